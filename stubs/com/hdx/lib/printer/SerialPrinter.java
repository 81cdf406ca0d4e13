package com.hdx.lib.printer;

import pos.stubs.DeviceLog;

/**
 * Stand-in for the HDX built-in serial printer: printed text goes to the device log
 * (pos.stubs.DeviceLog).
 */
public class SerialPrinter {
    private static SerialPrinter instance;

    public static synchronized SerialPrinter GetSerialPrinter() {
        if (instance == null) {
            instance = new SerialPrinter();
        }
        return instance;
    }

    public void enlargeFontSize(int width, int height) {
    }

    public void printString(String text) {
        DeviceLog.append("hdx serial printer", text);
    }
}
