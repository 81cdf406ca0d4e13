package com.fenravel.smartpos.sdk;

/**
 * <p>
 * This class describes an exception within smartpos SDK. <br>
 *
 */
public class SmartPosException extends Exception {
    /**
     * Stays 0xFF unless the int constructor is used; the message and cause constructors never set
     * it.
     */
    private int mErrorCode = 0xFF;
    private static final long serialVersionUID = 1L;

    public SmartPosException() {
        super();
    }

    /**
     * Only constructor that records a caller-supplied error code.
     */
    public SmartPosException(int errorCode) {
        super();
        mErrorCode = errorCode;
    }

    public SmartPosException(String message) {
        super(message);
    }

    public SmartPosException(String message, Throwable cause) {
        super(message, cause);
    }

    public SmartPosException(Throwable cause) {
        super(cause);
    }

    /**
     * get error code of exception
     *
     * @return error code
     */
    public int getErrorCode() {
        return mErrorCode;
    }

}
