package com.epson.epos2;

/**
 * Stand-in for the Epson ePOS SDK exception: carries the error status code.
 */
public class Epos2Exception extends Exception {
    public static final int ERR_CONNECT = 2;
    public static final int ERR_ILLEGAL = 5;
    public static final int ERR_PROCESSING = 6;

    private final int errorStatus;

    public Epos2Exception(int errorStatus) {
        super("Epos2Exception " + errorStatus);
        this.errorStatus = errorStatus;
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}
