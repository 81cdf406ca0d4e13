package com.fentavel.sdk.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.fentavel.sdk.util.StringUtils;

import java.util.Arrays;

/**
 * Stand-in for the smart-POS SDK's USB reader thread: reads packets from the IN endpoint and
 * hands each reply to UsbHandler.setResponse as hex text, without the STX, length and LRC of the
 * frame (see UsbHandler.sendFrame).
 */
class UsbReader implements Runnable {
    private final UsbHandler handler;
    private final UsbEndpoint endpoint;
    private final UsbDeviceConnection connection;
    private volatile int timeout = 500;
    private volatile Thread thread;

    UsbReader(UsbHandler handler, UsbEndpoint endpoint, UsbDeviceConnection connection) {
        this.handler = handler;
        this.endpoint = endpoint;
        this.connection = connection;
    }

    void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    void start() {
        thread = new Thread(this, "UsbReader");
        thread.start();
    }

    void stop() {
        Thread t = thread;
        thread = null;
        if (t != null) {
            t.interrupt();
        }
    }

    @Override
    public void run() {
        byte[] packet = new byte[handler.getPackSize()];
        while (thread == Thread.currentThread()) {
            int n = connection.bulkTransfer(endpoint, packet, packet.length, timeout);
            if (n < 4 || packet[0] != 0x02) {
                continue;
            }
            int len = ((packet[1] & 0xFF) << 8 | (packet[2] & 0xFF));
            byte[] body = Arrays.copyOfRange(packet, 3, Math.min(n, 3 + len));
            handler.setResponse(StringUtils.convertBytesToHex(body));
        }
    }
}
