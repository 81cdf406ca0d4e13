package com.minipos.device;

import pos.stubs.EscPosText;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for the MiniPOS built-in printer: the bytes written to its stream are collected and,
 * on close, appended as text to the device log (pos.stubs.DeviceLog).
 */
public class Printer {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public static Printer newInstance() {
        return new Printer();
    }

    public boolean ready() {
        return true;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void close() {
        EscPosText.log("minipos printer", out.toByteArray(), "GB2312");
        out.reset();
    }
}
