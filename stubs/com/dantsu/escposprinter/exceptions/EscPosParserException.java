package com.dantsu.escposprinter.exceptions;

/** Stand-in for the DantSu ESC/POS library's EscPosParserException. */
public class EscPosParserException extends Exception {
    public EscPosParserException(String message) {
        super(message);
    }
}
