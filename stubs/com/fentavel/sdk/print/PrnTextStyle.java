package com.fentavel.sdk.print;

/**
 * Stand-in for the smart-POS SDK's text styles, in the order of the android.graphics.Typeface
 * style constants (the printer passes the ordinal as the Typeface style).
 */
public enum PrnTextStyle {
    NORMAL, BOLD, ITALIC, BOLD_ITALIC
}
