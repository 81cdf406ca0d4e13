package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothClass;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

/**
 * Stand-in for the DantSu ESC/POS library's BluetoothPrintersConnections: the paired devices whose
 * class is a printer; selectFirstPaired gives the first of them that connects, or null.
 */
public class BluetoothPrintersConnections extends BluetoothConnections {

    public static BluetoothConnection selectFirstPaired() {
        BluetoothConnection[] list = new BluetoothConnections().getList();
        if (list == null) {
            return null;
        }
        for (BluetoothConnection printer : list) {
            BluetoothClass deviceClass = printer.getDevice().getBluetoothClass();
            if (deviceClass == null || deviceClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                // connect never fails here, unlike the library's socket connect, so the first
                // matching device is returned.
                try {
                    return printer.connect();
                } catch (EscPosConnectionException e) {
                    // the next paired printer is tried
                }
            }
        }
        return null;
    }
}
