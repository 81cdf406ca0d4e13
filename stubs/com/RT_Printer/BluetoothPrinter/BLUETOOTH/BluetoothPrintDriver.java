package com.RT_Printer.BluetoothPrinter.BLUETOOTH;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import pos.stubs.EscPosText;

/**
 * Stand-in for the RT Bluetooth printer driver: connect reports the connected state (3) to the
 * handler as message 1, and what is written goes to the device log (pos.stubs.DeviceLog).
 */
public class BluetoothPrintDriver {
    private static volatile int state = 0;
    private static final EscPosText.Stream out = new EscPosText.Stream("rt bluetooth printer", "GBK");
    private final Handler handler;

    public BluetoothPrintDriver(Context context, Handler handler) {
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void start() {
        state = 1;
    }

    public synchronized void connect(BluetoothDevice bluetoothDevice) {
        state = 3;
        handler.obtainMessage(1, 3, -1).sendToTarget();
    }

    public synchronized void stop() {
        state = 0;
        handler.obtainMessage(1, 0, -1).sendToTarget();
    }

    public static boolean IsNoConnection() {
        return state != 3;
    }

    public static void Begin() {
        BT_Write(new byte[]{0x1B, 0x40});
    }

    public static void BT_Write(byte[] data) {
        out.write(data, data.length);
    }
}
