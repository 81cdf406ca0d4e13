package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

/**
 * Stand-in for the DantSu ESC/POS library's BluetoothConnections: one connection for each device
 * paired with the default adapter; null when there is no adapter or it is off.
 */
public class BluetoothConnections {

    public BluetoothConnection[] getList() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        Set<BluetoothDevice> paired = adapter.getBondedDevices();
        BluetoothConnection[] list = new BluetoothConnection[paired.size()];
        int i = 0;
        for (BluetoothDevice device : paired) {
            list[i++] = new BluetoothConnection(device);
        }
        return list;
    }
}
