package com.bixolon.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import pos.stubs.DeviceLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Bixolon printer SDK: answers through the caller's handler as the SDK does
 * (1 = connection state, arg1 2 connected / 0 none; 7, 10, 12 = Bluetooth, USB, network printers
 * found, obj null when none), and writes what is printed to the device log (pos.stubs.DeviceLog).
 */
public class BixolonPrinter {
    public static boolean D = false;

    private final Context context;
    private final Handler handler;
    private String device;

    public BixolonPrinter(Context context, Handler handler, Looper looper) {
        this.context = context;
        this.handler = handler;
    }

    public void findBluetoothPrinters() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
        handler.obtainMessage(7, bonded == null || bonded.isEmpty() ? null : bonded).sendToTarget();
    }

    public void findNetworkPrinters(int timeout) {
        // The timeout is ignored and no network printers are ever reported, while the SDK searches
        // the network for them.
        handler.obtainMessage(12, null).sendToTarget();
    }

    public void findUsbPrinters() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Set<UsbDevice> devices = manager == null ? null : new HashSet<>(manager.getDeviceList().values());
        handler.obtainMessage(10, devices == null || devices.isEmpty() ? null : devices).sendToTarget();
    }

    public void connect(String address) {
        connected("bixolon " + address);
    }

    public void connect(UsbDevice device) {
        connected("bixolon " + device.getDeviceName());
    }

    public void connect(String host, int port, int timeout) {
        connected("bixolon " + host + ":" + port);
    }

    /**
     * Every connect reports success at once and never fails, while the SDK opens a link to the
     * printer and can report that it failed.
     */
    private void connected(String name) {
        device = name;
        handler.obtainMessage(1, 2, 0).sendToTarget();
    }

    public void disconnect() {
        device = null;
        handler.obtainMessage(1, 0, 0).sendToTarget();
    }

    public String[] getDefinedNvImageKeyCodes() {
        return new String[0];
    }

    public void printDotMatrixBitmap(Bitmap bitmap, int alignment, int width, int level, boolean formFeed) {
        DeviceLog.append(String.valueOf(device), "[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
    }

    public void printDotMatrixBitmap(String path, int alignment, int width, int level, boolean formFeed) {
        DeviceLog.append(String.valueOf(device), "[image " + path + "]");
    }

    public void lineFeed(int lines, boolean formFeed) {
        DeviceLog.append(String.valueOf(device), "[feed " + lines + "]");
    }

    public void cutPaper(boolean formFeed) {
        DeviceLog.append(String.valueOf(device), "[cut]");
    }

    public void kickOutDrawer(int connector) {
        DeviceLog.append(String.valueOf(device), "[drawer " + connector + " open]");
    }
}
