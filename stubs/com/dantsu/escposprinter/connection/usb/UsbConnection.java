package com.dantsu.escposprinter.connection.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.dantsu.escposprinter.connection.DeviceLogConnection;

/**
 * Stand-in for the DantSu ESC/POS library's USB printer connection: nothing is claimed on the bus,
 * the bytes sent go to the device log under "usb:" and the device name.
 */
public class UsbConnection extends DeviceLogConnection {
    private final UsbDevice usbDevice;

    /**
     * usbManager is ignored; the library uses it to open the device.
     */
    public UsbConnection(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    @Override
    protected String deviceName() {
        return "usb:" + (usbDevice == null ? "" : usbDevice.getDeviceName());
    }
}
