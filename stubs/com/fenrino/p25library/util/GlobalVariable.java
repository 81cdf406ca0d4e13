package com.fenrino.p25library.util;

/**
 * Stand-in for the P25 library's flags of the request now waiting for the printer's answer.
 */
public class GlobalVariable {
    public static boolean PRINTING = false;
    public static boolean PRINTING_BMP = false;
    public static boolean LINEAR_BARCODE_PRINTING = false;
    public static boolean PDF47_BARCODE_PRINTING = false;
    public static boolean FEED_LINE = false;
    public static boolean MSR = false;
}
