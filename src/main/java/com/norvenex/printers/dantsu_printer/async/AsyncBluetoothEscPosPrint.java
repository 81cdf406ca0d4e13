/*
 * Bluetooth variant of the shared ESC/POS print task. It first makes sure a connection exists and
 * then hands the printer array to the base doInBackground. If the printer has no connection, it is
 * replaced with a new AsyncEscPosPrinter on the first paired Bluetooth device, with the same DPI,
 * width, characters per line and texts array. Otherwise the existing connection is opened, and a
 * toast is shown if that fails.
 */
package com.norvenex.printers.dantsu_printer.async;

import android.content.Context;
import android.util.Log;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.util.CommonMethod;

import dranetia.shreyans.R;

public class AsyncBluetoothEscPosPrint extends AsyncEscPosPrint {
    private Context context;
    private String TAG = "AsyncBluetoothEscPosPrint";

    public AsyncBluetoothEscPosPrint(Context context, OnPrintFinished onPrintFinished, ExternalPrinterAdapter externalPrinterAdapter) {
        super(context, onPrintFinished, externalPrinterAdapter);
        this.context = context;
    }

    @Override
    protected PrinterStatus doInBackground(AsyncEscPosPrinter... bluetoothPrinters) {
        Log.d(TAG, "printBluetooth_speed 3");
        // An empty argument list ends the task with FINISH_NO_PRINTER before any connection work.
        if (bluetoothPrinters.length == 0) {
            return new PrinterStatus(null, AsyncEscPosPrint.FINISH_NO_PRINTER);
        }

        AsyncEscPosPrinter printerAsync = bluetoothPrinters[0];
        DeviceConnection printerConnection = printerAsync.getPrinterConnection();

        // The base class onProgressUpdate is empty, so this progress value has no visible effect
        // there.
        this.publishProgress(AsyncEscPosPrint.PROGRESS_CONNECTING);

        if (printerConnection == null) {
            // Only the sizing values and the texts array are copied onto the replacement, not the
            // receipt list, bitmaps or logo path.
            AsyncEscPosPrinter pairedPrinter = new AsyncEscPosPrinter(BluetoothPrintersConnections.selectFirstPaired(), printerAsync.getPrinterDpi(), printerAsync.getPrinterWidthMM(), printerAsync.getPrinterNbrCharactersPerLine());
            pairedPrinter.setTextsToPrint(printerAsync.getTextsToPrint());
            // Overwriting slot 0 makes the base doInBackground read the replacement printer.
            bluetoothPrinters[0] = pairedPrinter;
        } else {
            try {
                Log.d(TAG, "printBluetooth_speed 4");
                printerConnection.connect();
                Log.d(TAG, "printBluetooth_speed 5");

            } catch (Exception e) {
                CommonMethod.showToast(context, R.string.async_bluetooth_escpos_print_bluetooth_connection_fail);
                e.printStackTrace();
            }

        }
        return super.doInBackground(bluetoothPrinters);
    }
}
