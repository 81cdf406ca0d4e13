package com.norvenex.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Restricts decimal input to maxDigitsBeforeDecimal integer digits and decimalDigits fraction
 * digits, treating '.' or ',' as the separator.
 */
public class LimitNumbersInputFilter implements InputFilter {

    private final int decimalDigits;
    private final int maxDigitsBeforeDecimal;

    public LimitNumbersInputFilter(int maxDigitsAfterDecimal, int maxDigitsBeforeDecimal) {
        this.decimalDigits = maxDigitsAfterDecimal;
        this.maxDigitsBeforeDecimal = maxDigitsBeforeDecimal;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Checks run against the text before the edit, and source is compared as a whole, so
        // pasted multi-character input is judged as if one key.
        int len = dest.length();

        // Search for existing decimal separator
        int dotPos = -1;

        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }

        // Counts every character except the separator, fraction digits included.
        int integerDigits = len - (dotPos >= 0 ? 1 : 0);

        // Case 1 — NO decimal yet
        if (dotPos < 0) {

            // A separator is always allowed while none exists
            if (source.equals(".") || source.equals(",")) {
                return null; // allow
            }

            // Typing digits
            if (integerDigits >= maxDigitsBeforeDecimal) {
                return ""; // block extra digits
            }

            return null; // allow
        }

        // Case 2 — Decimal already exists
        if (source.equals(".") || source.equals(",")) {
            return ""; // only one decimal allowed
        }

        // Editing before decimal
        if (dend <= dotPos) {

            // With limits 2 and 5 and text "12.34", the integer part holds 2 digits, so an insert
            // at dstart 1 passes because 2 < 5.
            if (dotPos - (dend - dstart) < maxDigitsBeforeDecimal) {
                return null;
            }

            return "";
        }

        // Editing after decimal
        int decimalDigitsEntered = len - dotPos;

        if (decimalDigitsEntered <= decimalDigits) {
            return null; // allow until decimal limit
        }

        return "";
    }
}
