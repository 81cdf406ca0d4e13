package com.fenrino.p25library.util;

/**
 * Stand-in for the P25 library's number-to-bytes helper.
 */
public class ByteConvert {
    /** Low two bytes of value, low byte first. */
    public static byte[] int2byte2(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }
}
