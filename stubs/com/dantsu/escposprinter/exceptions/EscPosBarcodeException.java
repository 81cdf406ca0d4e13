package com.dantsu.escposprinter.exceptions;

/** Stand-in for the DantSu ESC/POS library's EscPosBarcodeException. */
public class EscPosBarcodeException extends Exception {
    public EscPosBarcodeException(String message) {
        super(message);
    }
}
