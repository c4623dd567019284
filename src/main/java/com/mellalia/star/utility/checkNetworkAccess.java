/*
 * Callback that receives whether the network was found available.
 */
package com.mellalia.star.utility;

public interface checkNetworkAccess {
    void onFinish(boolean isNetworkAvailable);
}
