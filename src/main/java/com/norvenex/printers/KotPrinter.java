/*
 * Sends kitchen ticket text to a network printer over TCP, without logo, QR or cash drawer.
 */
package com.norvenex.printers;

import android.content.Context;

import com.dantsu.escposprinter.connection.tcp.TcpConnection;
import com.norvenex.printers.dantsu_printer.async.AsyncPlainTextPrinting;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.SalesPay;

import java.util.Collections;

import dranetia.shreyans.R;

/**
 * Network kitchen printer at the saved KOT address (SalesPay.KOT_IP), raw TCP on port 9100.
 * connect() must run before print().
 */
public class KotPrinter {
    private Context context;
    private TcpConnection connection;

    public KotPrinter(Context context) {
        this.context = context;
    }

    public void connect() {
        String ip = new DataBase(context).getDraneTiaData(SalesPay.KOT_IP);
        // Only builds the connection object; the socket is opened later inside each print job, so
        // a wrong address shows up as a print error.
        connection = new TcpConnection(ip, 9100, PrinterConstant.NETWORK_TIME_OUT);
    }

    /**
     * Sends the ticket text, then feeds and cuts, in the background. A failure only shows a toast.
     */
    public void print(String text) {
        // If connect() was never called the connection is null, the job returns false at once and
        // the error toast appears. The KOT category skips the logo step, so the empty image path
        // is never read.
        new AsyncPlainTextPrinting(connection, Collections.singletonList(text), "", context, 1, false, Constant.kot_printer) {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                CommonMethod.showToast(context, R.string.print_string_msg_kot_printer_connection_error);
            }
        }.execute();
    }
}
