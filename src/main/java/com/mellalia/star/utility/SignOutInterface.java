/*
 * Declares a single callback, finish, with no arguments and no return value.
 */
package com.mellalia.star.utility;

public interface SignOutInterface {
    public void finish();
}
