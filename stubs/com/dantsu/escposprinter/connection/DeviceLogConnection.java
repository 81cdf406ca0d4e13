package com.dantsu.escposprinter.connection;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.ByteArrayOutputStream;

import pos.stubs.EscPosText;

/**
 * Stand-in for a printer reached over Bluetooth or USB: what a print job sends between connect and
 * disconnect is appended as one entry, as text, to the device log (pos.stubs.DeviceLog).
 */
public abstract class DeviceLogConnection extends DeviceConnection {

    protected abstract String deviceName();

    /**
     * Never throws here; the library's Bluetooth and USB connections throw when the device cannot
     * open.
     */
    @Override
    public DeviceConnection connect() throws EscPosConnectionException {
        if (!isConnected()) {
            outputStream = new ByteArrayOutputStream();
        }
        return this;
    }

    @Override
    public DeviceConnection disconnect() {
        if (isConnected()) {
            byte[] sent = ((ByteArrayOutputStream) outputStream).toByteArray();
            outputStream = null;
            if (sent.length > 0) {
                EscPosText.log(deviceName(), sent, "UTF-8");
            }
        }
        return this;
    }
}
