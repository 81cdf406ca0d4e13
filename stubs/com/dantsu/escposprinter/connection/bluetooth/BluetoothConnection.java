package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.dantsu.escposprinter.connection.DeviceLogConnection;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

/**
 * Stand-in for the DantSu ESC/POS library's Bluetooth printer connection: no radio is used, the
 * bytes sent go to the device log under "bluetooth:" and the device address.
 */
public class BluetoothConnection extends DeviceLogConnection {
    private final BluetoothDevice device;

    public BluetoothConnection(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Opens no socket here; the library opens an RFCOMM socket to the device.
     */
    @Override
    public BluetoothConnection connect() throws EscPosConnectionException {
        super.connect();
        return this;
    }

    @Override
    protected String deviceName() {
        return "bluetooth:" + device.getAddress();
    }
}
