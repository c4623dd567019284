package com.mellalia.star.utility;

/**
 * The share type picked in DialogSelectShareType (1, 2 or 3).
 */
public interface ShareTypeInterface {
    void select(byte type);
}
