package com.fenrino.p25library.util;

/**
 * Stand-in for the P25 library's hex helper.
 */
public class StringUtil {
    /** Hex digit of the low four bits of b. */
    public static char toHexChar(byte b) {
        return Character.toUpperCase(Character.forDigit(b & 0x0F, 16));
    }
}
