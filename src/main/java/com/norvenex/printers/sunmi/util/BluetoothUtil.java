/*
 * Pushes one ready-made ESC/POS byte block to the external printer saved in ProfileData, resolving
 * it through Connect on every call.
 */
package com.norvenex.printers.sunmi.util;

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.norvenex.printers.dantsu_printer.connect.Connect;
import com.norvenex.util.ProfileData;

/**
 * Sends raw bytes to the Sunmi printer over Bluetooth: the paired device at the external
 * printer's address.
 */
public class BluetoothUtil {

    /**
     * Each call connects, sends and disconnects. A printer that is not paired gets nothing.
     */
    public static void sendData(byte[] bytes) {
        // getBluetoothDevice never reads its context, so passing null is accepted here.
        BluetoothConnection printer = Connect.getBluetoothDevice(null, ProfileData.getInstance().getExternalPrinter().getDeviceAddress());
        if (printer == null) {
            return;
        }
        try {
            printer.connect();
            printer.write(bytes);
            printer.send();
        } catch (EscPosConnectionException e) {
            e.printStackTrace();
        } finally {
            // Also runs after a failed connect or write, so no connection is left open between
            // calls.
            printer.disconnect();
        }
    }
}
