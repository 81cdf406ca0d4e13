package com.brinetor;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the customer-display SDK's serial port: opens the device file through the
 * serial-port replacement (android_serialport_api.SerialPort).
 */
public class MySerialPort {
    private final SerialPort port;

    public MySerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        port = new SerialPort(device.getPath(), baudrate, flags);
    }

    public InputStream getInputStream() {
        return port.getInputStream();
    }

    public OutputStream getOutputStream() {
        return port.getOutputStream();
    }

    public void close() {
        port.close();
    }
}
