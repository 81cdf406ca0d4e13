package com.fentavel.sdk.print;

/**
 * Stand-in for the smart-POS SDK's print alignment codes.
 */
public enum PrnAlignTypeEnum {
    LEFT(0), CENTER(1), RIGHT(2);

    private final int type;

    PrnAlignTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
