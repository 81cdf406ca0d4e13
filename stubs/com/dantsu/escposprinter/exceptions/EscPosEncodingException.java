package com.dantsu.escposprinter.exceptions;

/** Stand-in for the DantSu ESC/POS library's EscPosEncodingException. */
public class EscPosEncodingException extends Exception {
    public EscPosEncodingException(String message) {
        super(message);
    }
}
