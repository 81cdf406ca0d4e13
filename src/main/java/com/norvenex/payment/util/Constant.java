/*
 * Shared string constants, with no behaviour, for the terminal code.
 */
package com.norvenex.payment.util;

/**
 * Tags and markers of the card terminal messages.
 */
public class Constant {
    public static final String LOG_TAG = "WalleeTerminal";
    /**
     * Returned instead of a message when the terminal could not be reached.
     */
    public static final String CONN_FAIL = "CONN_FAIL";
    /**
     * These three tag names can be passed to StringSplitter.split to read a value from a reply.
     */
    public static final String EP2AUTH_RES_CODE = "ep2AuthResCode";
    public static final String ERR_CODE = "errorCode";
    public static final String ERR_TEXT = "errorText";
}
