package com.fentavel.sdk.print;

/**
 * Stand-in for the smart-POS SDK's printer font size codes.
 */
public enum PrnFontSizeTypeEnum {
    SMALL(0), MIDDLE(1), LARGE(2);

    private final int type;

    PrnFontSizeTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
