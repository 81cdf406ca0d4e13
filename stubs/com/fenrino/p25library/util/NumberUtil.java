package com.fenrino.p25library.util;

/**
 * Stand-in for the P25 library's number parser of ASCII digits in a byte array.
 */
public class NumberUtil {
    public static int parseInt(byte[] data, int offset, int length, int radix) {
        return Integer.parseInt(new String(data, offset, length).trim(), radix);
    }
}
