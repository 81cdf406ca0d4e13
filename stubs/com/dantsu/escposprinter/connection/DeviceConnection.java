package com.dantsu.escposprinter.connection;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the DantSu ESC/POS library's DeviceConnection: a printer connection that collects
 * the bytes written to it and sends them to the device's output stream.
 */
public abstract class DeviceConnection {
    protected OutputStream outputStream;
    private byte[] data = new byte[0];

    public abstract DeviceConnection connect() throws EscPosConnectionException;

    public abstract DeviceConnection disconnect();

    public boolean isConnected() {
        return outputStream != null;
    }

    public void write(byte[] bytes) {
        byte[] joined = new byte[data.length + bytes.length];
        System.arraycopy(data, 0, joined, 0, data.length);
        System.arraycopy(bytes, 0, joined, data.length, bytes.length);
        data = joined;
    }

    public void send() throws EscPosConnectionException {
        if (!isConnected()) {
            throw new EscPosConnectionException("Unable to send data to device.");
        }
        try {
            // This returns once the bytes are flushed, while the library also waits afterwards for
            // a time that grows with the number of bytes sent.
            outputStream.write(data);
            outputStream.flush();
            data = new byte[0];
        } catch (IOException e) {
            throw new EscPosConnectionException(e.getMessage());
        }
    }
}
