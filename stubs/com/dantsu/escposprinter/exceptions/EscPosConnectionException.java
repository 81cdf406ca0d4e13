package com.dantsu.escposprinter.exceptions;

/** Stand-in for the DantSu ESC/POS library's EscPosConnectionException. */
public class EscPosConnectionException extends Exception {
    public EscPosConnectionException(String message) {
        super(message);
    }
}
