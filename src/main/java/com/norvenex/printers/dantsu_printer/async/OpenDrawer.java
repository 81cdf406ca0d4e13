/*
 * Background task that opens a cash drawer through the connection given at construction. It
 * connects, resets the printer, sends the cash-box command and disconnects, and returns true only
 * when all four steps finish.
 */
package com.norvenex.printers.dantsu_printer.async;

import android.os.AsyncTask;
import android.util.Log;

import com.dantsu.escposprinter.EscPosPrinterCommands;
import com.dantsu.escposprinter.connection.DeviceConnection;

public class OpenDrawer extends AsyncTask<AsyncEscPosPrinter, Integer, Boolean> {

    private final String TAG = "OpenDrawer";
    private DeviceConnection printerConnection;

    public OpenDrawer(DeviceConnection printerConnection){
        this.printerConnection = printerConnection;
    }

    @Override
    protected Boolean doInBackground(AsyncEscPosPrinter... printers) {
        // With no connection the task reports false without building any printer commands.
        if (this.printerConnection == null) {
            return false;
        }
        try {
            EscPosPrinterCommands printer = new EscPosPrinterCommands(this.printerConnection);
            printer.connect();
            printer.reset();
            printer.openCashBox();
            printer.disconnect();

            Log.d(TAG, "_OpenDrawer_ ");

            return true;
        } catch (Exception e) {
            Log.d(TAG, "_OpenDrawer_: "+e.toString());
            return false;
        }
    }
}
