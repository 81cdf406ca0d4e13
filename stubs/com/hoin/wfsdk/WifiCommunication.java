package com.hoin.wfsdk;

import android.os.Handler;

import pos.stubs.EscPosText;

/**
 * Stand-in for the HOIN Wi-Fi printer SDK: no socket is opened; the handler is told the
 * connection is made (message 0) or closed (1), and what is sent goes to the device log
 * (pos.stubs.DeviceLog).
 */
public class WifiCommunication {
    private final Handler handler;
    private String device = "wifi printer";

    public WifiCommunication(Handler handler) {
        this.handler = handler;
    }

    public void initSocket(String ip, int port) {
        device = "wifi printer " + ip + ":" + port;
        handler.obtainMessage(0).sendToTarget();
    }

    public void sndByte(byte[] data) {
        EscPosText.log(device, data, "GBK");
    }

    public void sendMsg(String msg, String charset) {
        EscPosText.log(device, msg, charset);
    }

    /** Next status byte from the printer, or -1 when none came. */
    public int revByte() {
        return -1;
    }

    public void close() {
        handler.obtainMessage(1).sendToTarget();
    }
}
