/*
 * Callback with a string result for success (finish) or failure (faild).
 */
package com.mellalia.star.utility;

public interface getTokenInterface {
    void finish(String data);
    void faild(String data);
}
