package com.fentavel.sdk.print;

/**
 * Stand-in for the smart-POS SDK's print speed codes.
 */
public enum PrnSpeedTypeEnum {
    LOW(0), MIDDLE(1), HIGH(2);

    private final int type;

    PrnSpeedTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
