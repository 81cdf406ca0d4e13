/*
 * Lists the base class's Bluetooth printers and opens the first one that connects.
 * selectFirstPaired calls the overridden getList, which rebuilds each BluetoothConnection from its
 * device. It then tries connect() on each in order and returns the first success, or null when the
 * list is null, empty, or every attempt fails.
 */
package com.norvenex.printers.dantsu_printer.connect;

import android.bluetooth.BluetoothDevice;

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnections;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

public class MyBluetoothPrintersConnections extends BluetoothConnections {

    public static BluetoothConnection selectFirstPaired() {
        BluetoothConnection[] bluetoothPrinters = new MyBluetoothPrintersConnections().getList();

        if (bluetoothPrinters != null && bluetoothPrinters.length > 0) {
            for (BluetoothConnection printer : bluetoothPrinters) {
                try {
                    // On success the connection from connect() is returned at once; on failure the
                    // stack trace is printed and the next printer is tried.
                    return printer.connect();
                } catch (EscPosConnectionException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public BluetoothConnection[] getList() {
        BluetoothConnection[] source = super.getList();
        // A null list is passed straight through, and selectFirstPaired treats it the same as an
        // empty one.
        if (source == null) {
            return null;
        }
        BluetoothConnection[] array = new BluetoothConnection[source.length];
        int size = 0;

        for (BluetoothConnection printer : source) {
            BluetoothDevice device = printer.getDevice();

            device.getBluetoothClass().getMajorDeviceClass();
            device.getBluetoothClass().getDeviceClass();

            array[size++] = new BluetoothConnection(device);
        }

        BluetoothConnection[] output = new BluetoothConnection[size];
        System.arraycopy(array, 0, output, 0, size);
        return output;
    }
}
