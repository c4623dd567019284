/*
 * Callback that setUrl invokes with true on success, false on failure.
 */
package com.mellalia.star.network;

public interface FinishGetUrlInterface {
    void finish(Boolean status);
}
