/*
 * Prints a list of text lines on an external printer and reports the outcome through two abstract
 * callbacks that a subclass supplies. print() picks the route: for the SUNMI and EPSON - TM-U220
 * models with style printing enabled it hands the lines to KOTStringUtils and stops; otherwise it
 * builds a TCP, USB or Bluetooth DeviceConnection from the adapter's settings and starts
 * plain-text, ESC/POS or big-image printing on it. The context, adapter and line list are set once
 * in the constructor and read by every printing path, and each async job forwards its own success
 * or error to printSuccess or printError.
 */
package com.norvenex.printers.dantsu_printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.connection.tcp.TcpConnection;
import com.dantsu.escposprinter.connection.usb.UsbConnection;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.async.AsyncBigImagePrinting;
import com.norvenex.printers.dantsu_printer.async.AsyncBluetoothEscPosPrint;
import com.norvenex.printers.dantsu_printer.async.AsyncEscPosPrint;
import com.norvenex.printers.dantsu_printer.async.AsyncEscPosPrinter;
import com.norvenex.printers.dantsu_printer.async.AsyncPlainTextPrinting;
import com.norvenex.printers.dantsu_printer.async.AsyncTcpEscPosPrint;
import com.norvenex.printers.dantsu_printer.async.AsyncUsbEscPosPrint;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.printers.dantsu_printer.connect.Connect;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.printers.print_string_utils.KOTStringUtils;
import com.norvenex.util.Constant;

import java.util.ArrayList;
import java.util.List;

public abstract class KOTPrinter {
    private final static String TAG = "KOTPrinter";

    private Context context;
    private ExternalPrinterAdapter kotPrinter;
    /**
     * The empty list is replaced by the constructor argument, so the field holds whatever list the
     * caller passed, including null.
     */
    private List<String> printString = new ArrayList<>();

    public KOTPrinter(Context context, ExternalPrinterAdapter kotPrinter, List<String> printString) {
        this.context = context;
        this.kotPrinter = kotPrinter;
        this.printString = printString;

        Log.d(TAG, "KOTPrinter_printString " + printString);
    }

    /**
     * Chooses the printing path from model, connection method, print mode and printing method; if
     * the connection method is none of Wifi, Network, USB or Bluetooth, nothing is printed and
     * neither callback runs.
     */
    public void print() {
        //For sunmi and epson printers
        if (kotPrinter.printerModel.equals("SUNMI") || kotPrinter.printerModel.equals("EPSON - TM-U220")) {
            // With the style flag off, these two models fall through to the generic connection
            // logic below like any other printer.
            if (PrinterCommonMethods.getKOTStylePrintEnable(kotPrinter)) {
                // The instance is not kept; its result reaches this object only through the
                // onSuccess and onError overrides.
                new KOTStringUtils(context, printString, kotPrinter) {

                    @Override
                    public void onSuccess() {
                        KOTPrinter.this.printSuccess();
                    }

                    @Override
                    public void onError() {
                        KOTPrinter.this.printError();
                    }
                };

                // Without this return the same lines would also go through the generic path and
                // print twice.
                return;
            }
        }

        String connectionMethod = kotPrinter.getPrinterConnectionMethod();
        // Used as the IP address for network printers and as a labelled string holding the
        // Bluetooth address.
        String macAddress = kotPrinter.deviceAddress;
        String deviceSerial = kotPrinter.deviceId;
        int printMode = kotPrinter.textOrGraphic;
        int printingMethod = kotPrinter.printingMethod;
        int paperSize = kotPrinter.paperSize;
        int stringArrayPrint = kotPrinter.stringArrayPrint;

        Log.d(TAG, "_DANTSU_ A:" + connectionMethod + " - " + printingMethod + ":" + printMode + " - " + paperSize);
        // Wifi and Network are treated the same: both become a TcpConnection to port 9100 with
        // PrinterConstant.NETWORK_TIME_OUT.
        boolean network = false;
        if (connectionMethod.equals("Wifi") || connectionMethod.equals("Network")) {
            network = true;
        }

        // In text mode the style flag decides: off sends the lines through AsyncPlainTextPrinting,
        // on sends them as ESC/POS with PRINTER_TEXT, so getAsyncEscPosPrinter builds no bitmap.
        if (printMode == PrinterConstant.PRINTER_TEXT) { // text mode
            if (network) {
                if (!PrinterCommonMethods.getKOTStylePrintEnable(kotPrinter))
                    planeTextPrinting(new TcpConnection(macAddress, 9100, PrinterConstant.NETWORK_TIME_OUT), paperSize);
                else
                    new AsyncTcpEscPosPrint(context, new AsyncEscPosPrint.OnPrintFinished() {
                        @Override
                        public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                            printError();
                        }

                        @Override
                        public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                            printSuccess();
                        }
                    }, kotPrinter).execute(getAsyncEscPosPrinter(new TcpConnection(macAddress, 9100, PrinterConstant.NETWORK_TIME_OUT), PrinterConstant.PRINTER_TEXT, stringArrayPrint, paperSize));
            } else if (connectionMethod.equals("USB")) {
                // The USB device is looked up by the stored serial each time a print starts, since
                // the adapter keeps only that serial.
                final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                final UsbDevice usbDevice = Connect.getUSBDevice(context, deviceSerial);
                if (!PrinterCommonMethods.getKOTStylePrintEnable(kotPrinter))
                    planeTextPrinting(new UsbConnection(usbManager, usbDevice), paperSize);
                else
                    new AsyncUsbEscPosPrint(context, new AsyncEscPosPrint.OnPrintFinished() {

                        @Override
                        public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                            printError();
                        }

                        @Override
                        public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                            printSuccess();
                        }
                    }, kotPrinter).execute(getAsyncEscPosPrinter(new UsbConnection(usbManager, usbDevice), PrinterConstant.PRINTER_TEXT, stringArrayPrint, paperSize));
            } else if (connectionMethod.equals("Bluetooth")) {
                // Takes the text after the last " -", so "Printer - 00:11" gives " 00:11" and a
                // value without " -" is used whole; a value of just " -" splits into no parts, and
                // the guard then yields an empty address.
                String[] parts = macAddress.split(" -");
                String btAddress = (parts.length > 0) ? parts[parts.length - 1] : "";

                if (!PrinterCommonMethods.getKOTStylePrintEnable(kotPrinter))
                    planeTextPrinting(Connect.getBluetoothDevice(context, btAddress), paperSize);
                else
                    new AsyncBluetoothEscPosPrint(context, new AsyncEscPosPrint.OnPrintFinished() {
                        @Override
                        public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                            Log.d("Async.OnPrintFinished",
                                    "AsyncBluetoothEscPosPrint.OnPrintFinished : An error occurred !");
                            printError();
                        }

                        @Override
                        public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                            Log.d("Async.OnPrintFinished",
                                    "AsyncBluetoothEscPosPrint.OnPrintFinished : Print is finished !");
                            printSuccess();
                        }
                    }, kotPrinter).execute(getAsyncEscPosPrinter(Connect.getBluetoothDevice(context, btAddress), PrinterConstant.PRINTER_TEXT, stringArrayPrint, paperSize));
            }
        } else if (printMode == PrinterConstant.PRINTER_GRAPHIC && printingMethod == 1) { // mix print method
            Log.d(TAG, "_printingMethod_ PRINTER_ASYNC_POS_PRINT");

            // mix print
            if (network) {
                // Same TCP target as text mode: the stored address on port 9100.
                new AsyncTcpEscPosPrint(context, new AsyncEscPosPrint.OnPrintFinished() {
                    @Override
                    public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                        printError();
                    }

                    @Override
                    public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                        printSuccess();
                    }
                }, kotPrinter).execute(getAsyncEscPosPrinter(new TcpConnection(macAddress, 9100, PrinterConstant.NETWORK_TIME_OUT), printMode, stringArrayPrint, paperSize));
            } else if (connectionMethod.equals("USB")) {
                final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                final UsbDevice usbDevice = Connect.getUSBDevice(context, deviceSerial);
                new AsyncUsbEscPosPrint(context, new AsyncEscPosPrint.OnPrintFinished() {

                    @Override
                    public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                        printError();
                    }

                    @Override
                    public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                        printSuccess();
                    }
                }, kotPrinter).execute(getAsyncEscPosPrinter(new UsbConnection(usbManager, usbDevice), printMode, stringArrayPrint, paperSize));
            } else if (connectionMethod.equals("Bluetooth")) {
                // Same address extraction as the text-mode Bluetooth branch.
                String[] parts = macAddress.split(" -");
                String bluetoothId = (parts.length > 0) ? parts[parts.length - 1] : "";

                Log.d(TAG, "printBluetooth_speed 2");
                new AsyncBluetoothEscPosPrint(context, new AsyncEscPosPrint.OnPrintFinished() {
                    @Override
                    public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                        Log.e("Async.OnPrintFinished", "AsyncEscPosPrint.OnPrintFinished : An error occurred !");
                        printError();
                    }

                    @Override
                    public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                        Log.i("Async.OnPrintFinished", "AsyncEscPosPrint.OnPrintFinished : Print is finished !");
                        printSuccess();
                    }
                }, kotPrinter).execute(getAsyncEscPosPrinter(Connect.getBluetoothDevice(context, bluetoothId), printMode, stringArrayPrint, paperSize));
            }
        } else {
            // Every other mode and method combination, such as graphic with printing method 0 or
            // an unknown printMode, is printed as one large image.
            Log.d(TAG, "_printingMethod_ PRINTER_BIG_IMAGE");
            if (network) {
                bigImagePrinting(new TcpConnection(macAddress, 9100, PrinterConstant.NETWORK_TIME_OUT), paperSize);
            } else if (connectionMethod.equals("USB")) {
                final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                final UsbDevice usbDevice = Connect.getUSBDevice(context, deviceSerial);
                bigImagePrinting(new UsbConnection(usbManager, usbDevice), paperSize);
            } else if (connectionMethod.equals("Bluetooth")) {
                String[] parts = macAddress.split(" -");
                String bluetoothId = (parts.length > 0) ? parts[parts.length - 1] : "";
                bigImagePrinting(Connect.getBluetoothDevice(context, bluetoothId), paperSize);
            }
        }

    }

    /**
     * Builds the ESC/POS job for a connection: a 58 mm paper size gives width 48f and 32
     * characters per line, and any other size gives 78f and 47. The lines are always taken from
     * printString; in graphic mode a bitmap of the full ticket is attached.
     */
    public AsyncEscPosPrinter getAsyncEscPosPrinter(DeviceConnection deviceConnection, int printMode, int kotString, int paperSize) {
        int lineCount;
        float horizontalLines;
        Log.d(TAG, "printBluetooth_speed 6");

        if (paperSize == PrinterConstant.ppr_size_58_mm) {
            horizontalLines = 48f;
            lineCount = 32;
            Log.d(TAG, "getAsyncEscPosPrinter: ppr_size_58_mm");
        } else {
            horizontalLines = 78f;
            lineCount = 47;
            Log.d(TAG, "getAsyncEscPosPrinter: ppr_size_80_mm");
        }

        Log.d(TAG, "printBluetooth_speed 7");

        // 203 is passed unchanged for both paper sizes; only width and characters per line depend
        // on paperSize.
        AsyncEscPosPrinter aescp = new AsyncEscPosPrinter(deviceConnection, 203, horizontalLines, lineCount);
        // Graphic mode (printMode 1) prints the ticket as a bitmap built from the text.
        Bitmap ticket = printMode == PrinterConstant.PRINTER_GRAPHIC ? new GraphicPrinterBuild(kotPrinter, context, printString).getFullBillBitMap() : null;
        // In text mode ticket is null, so only the text lines are passed for printing.
        return aescp.addTextToPrint(printString, ticket, false, null, null, 2);
    }

    /**
     * Starts the big-image job right away on the given connection; its onError and onSuccess
     * overrides forward to this object's abstract callbacks.
     */
    private void bigImagePrinting(DeviceConnection deviceConnection, int paperSize) {

        Log.d(TAG, "bigImagePrinting: printer 1");
        new AsyncBigImagePrinting(deviceConnection, printString, "", context, paperSize, false, Constant.kot_printer, null, 2) {
            @Override
            public void onError() {
                Log.d(TAG, "_bigImagePrinting_onError_ ");
                KOTPrinter.this.printError();
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "_bigImagePrinting_onSuccess_ ");
                KOTPrinter.this.printSuccess();
            }
        }.execute();
    }

    /**
     * The plain-text counterpart of bigImagePrinting: it gets the same lines, paper size and
     * Constant.kot_printer, but not the trailing null and 2, and forwards results the same way.
     */
    private void planeTextPrinting(DeviceConnection deviceConnection, int paperSize) {
        Log.d(TAG, "bigImagePrinting: printer 1");
        new AsyncPlainTextPrinting(deviceConnection, printString, "", context, paperSize, false, Constant.kot_printer) {
            @Override
            public void onError() {
                Log.d(TAG, "_bigImagePrinting_onError_ ");
                KOTPrinter.this.printError();
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "_bigImagePrinting_onSuccess_ ");
                KOTPrinter.this.printSuccess();
            }
        }.execute();
    }

    /**
     * Called by each printing path when its job reports success; the subclass decides what follows
     * a finished print.
     */
    public abstract void printSuccess();

    /**
     * Called by each printing path when its job reports failure, including the model-specific
     * KOTStringUtils path.
     */
    public abstract void printError();

}
