package com.fentavel.sdk;

/**
 * Stand-in for the smart-POS SDK's link types between the app processor and the secure
 * processor; getType is the code handed to SmartPosJni.sdkSysInitialize.
 */
public enum ConnectTypeEnum {
    SPI(0), COM(1), IIC(2), USB(3);

    private final int type;

    ConnectTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
