package com.zj.usbsdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import pos.stubs.EscPosText;

/**
 * Stand-in for the USB receipt-printer SDK's controller: devices are looked up through
 * UsbManager, and what the app sends is appended as text to the device log
 * (pos.stubs.DeviceLog) instead of going over USB.
 */
public class UsbController {
    public static final int USB_CONNECTED = 0;
    public static final int USB_PERMISSION = 1;
    public static final int MSG_D_SUCCEED = 2;
    public static final int MSG_D_FAIL = 3;
    public static final int MSG_U_SUCCEED = 4;
    public static final int MSG_U_FAIL = 5;

    private final Activity activity;
    private final Handler handler;
    private final UsbManager manager;
    private final EscPosText.Stream out = new EscPosText.Stream("usb printer", "GBK");

    public UsbController(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
    }

    public UsbDevice getDev(int vid, int pid) {
        if (manager == null) {
            return null;
        }
        for (UsbDevice d : manager.getDeviceList().values()) {
            if (d.getVendorId() == vid && d.getProductId() == pid) {
                return d;
            }
        }
        return null;
    }

    public void getPermission(UsbDevice dev) {
        if (dev == null || manager == null) {
            return;
        }
        if (manager.hasPermission(dev)) {
            handler.obtainMessage(USB_CONNECTED).sendToTarget();
        } else {
            manager.requestPermission(dev, PendingIntent.getBroadcast(activity, 0,
                    new Intent("com.zj.usbsdk.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE));
        }
    }

    public void sendByte(byte[] data, UsbDevice dev) {
        // The device argument is ignored, so the bytes go to the log whether or not a printer is
        // attached.
        out.write(data, data.length);
    }

    public void sendMsg(String msg, String charset, UsbDevice dev) {
        EscPosText.log("usb printer", msg, charset);
    }

    /** Printer status byte; 0 means ready. */
    public int revByte(UsbDevice dev) {
        return 0;
    }

    /**
     * Releases nothing here; the real controller closes its USB connection.
     */
    public void close() {
    }
}
