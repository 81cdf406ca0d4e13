package com.fentavel.sdk.print;

/**
 * Stand-in for the smart-POS SDK's text fonts; CUSTOM means the font file named in PrnStrFormat.
 */
public enum PrnTextFont {
    DEFAULT, DEFAULT_BOLD, MONOSPACE, SANS_SERIF, SERIF, CUSTOM
}
