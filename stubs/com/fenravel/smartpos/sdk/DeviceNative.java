package com.fenravel.smartpos.sdk;

import pos.stubs.EscPosText;

/**
 * Stand-in for the smart-POS SDK's native printer driver: the driver opens, has paper, and what
 * is written goes to the device log (pos.stubs.DeviceLog), read as CP437 like the app's text.
 * The printer-setup block (starting 0x03 0xFF) is not printed matter and is not logged.
 */
public class DeviceNative {
    private static final EscPosText.Stream out = new EscPosText.Stream("smartpos printer", "IBM437");

    public static int nativePrinterInit() {
        return 0;
    }

    public static int nativePrinterDeinit() {
        return 0;
    }

    /** 0 means paper is present. */
    public static int nativePrinterPaperStatus() {
        return 0;
    }

    public static int nativePrinterWrite(byte[] data, int length) {
        if (!(length > 1 && data[0] == 0x03 && data[1] == (byte) 0xFF)) {
            out.write(data, length);
        }
        return length;
    }
}
