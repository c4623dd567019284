package com.mellalia.star.utility;

/**
 * Called once when the work it is handed to ends, with its result.
 */
public interface  getDataInterface<T> {
    void finish(T data);
}
