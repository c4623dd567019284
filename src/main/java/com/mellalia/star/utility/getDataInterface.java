package com.mellalia.star.utility;

/**
 * Declares no methods, and T only parameterizes the type.
 */
public interface  getDataInterface<T> {
}
