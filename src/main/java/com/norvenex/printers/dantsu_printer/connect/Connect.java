/*
 * Looks up a printer from a stored identifier. Bluetooth devices are found by scanning the
 * paired-device list from the DantSu library, and USB devices by walking the UsbManager's attached
 * devices. Both methods return the first match or null and never open a connection themselves, so
 * callers such as BluetoothUtil connect afterwards.
 */
package com.norvenex.printers.dantsu_printer.connect;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnections;

/**
 * Finds the printer a saved setting names: a paired Bluetooth printer by its address, or an
 * attached USB device by its id ("productId-vendorId", as the printer setup stores it).
 */
public class Connect {

    /**
     * null when no paired device has the address, or Bluetooth is off.
     */
    public static BluetoothConnection getBluetoothDevice(Context context, String address) {
        BluetoothConnection[] printers = new BluetoothConnections().getList();
        if (printers != null && address != null) {
            for (BluetoothConnection printer : printers) {
                // The stored address is trimmed and compared ignoring case, so surrounding spaces
                // or lower-case hex digits still match.
                if (printer.getDevice().getAddress().equalsIgnoreCase(address.trim())) {
                    return printer;
                }
            }
        }
        return null;
    }

    /**
     * null when no attached device has the id.
     */
    public static UsbDevice getUSBDevice(Context context, String deviceId) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null || deviceId == null) {
            return null;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            // The id is rebuilt for each device and matched exactly, with no trimming: product
            // 1234 and vendor 5678 give "1234-5678".
            if ((device.getProductId() + "-" + device.getVendorId()).equals(deviceId)) {
                return device;
            }
        }
        return null;
    }
}
