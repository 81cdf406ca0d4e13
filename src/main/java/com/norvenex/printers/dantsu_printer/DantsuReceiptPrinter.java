package com.norvenex.printers.dantsu_printer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.tcp.TcpConnection;
import com.dantsu.escposprinter.connection.usb.UsbConnection;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.async.AsyncBigImagePrinting1;
import com.norvenex.printers.dantsu_printer.async.AsyncBluetoothEscPosPrint;
import com.norvenex.printers.dantsu_printer.async.AsyncBulkPlainTextPrinting;
import com.norvenex.printers.dantsu_printer.async.AsyncEscPosPrint;
import com.norvenex.printers.dantsu_printer.async.AsyncEscPosPrinter;
import com.norvenex.printers.dantsu_printer.async.AsyncPlainTextPrinting;
import com.norvenex.printers.dantsu_printer.async.AsyncTcpEscPosPrint;
import com.norvenex.printers.dantsu_printer.async.AsyncUsbEscPosPrint;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.printers.dantsu_printer.connect.Connect;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;

import java.util.List;

import dranetia.shreyans.R;

/**
 * DantsuReceiptPrinter is an abstract helper class used to print receipts or KOTs
 * using either plain text, styled, or image printing over Bluetooth, USB, or network devices.
 *
 * This class handles connection setup, permission handling, and printing logic
 * delegation to the appropriate asynchronous tasks.
 */
public abstract class DantsuReceiptPrinter {

    // USB permission action identifier
    private static final String ACTION_USB_PERMISSION = "dranetia.norvenexUSB_PERMISSION";

    // Logger tag
    private static final String TAG = "ReceiptPrinter";

    // Index of the receipt currently being printed in bulk printing mode
    private int bulkPrintingCount = 0;

    /**
     * BroadcastReceiver to listen for USB permission response.
     * Once permission is granted, proceeds with the USB printing process.
     */
    private BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "_onReceive_action_ " + action);
            if (ACTION_USB_PERMISSION.equals(action)) {
                // The response arrives on the main thread. Permission is checked again with
                // hasPermission instead of relying on EXTRA_PERMISSION_GRANTED, so a denied
                // request starts no print.
                synchronized (this) {
                    UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                    UsbDevice usbDevice = Connect.getUSBDevice(context, ext_printer.deviceId);
                    Log.d(TAG, "_onReceive_ " + intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
                    if (usbManager != null && usbDevice != null && usbManager.hasPermission(usbDevice)) {
                        selectPrintingMethod(new UsbConnection(usbManager, usbDevice));
                    } else {
                        printUnSuccess();
                        CommonMethod.showToast(context, R.string.dantsu_receipt_printer_printer_con_fail);
                    }
                }
            }
            // The receiver unregisters itself after the first response, whether or not permission
            // was granted. Each requestUSBPermission call must register it again before asking.
            context.unregisterReceiver(usbReceiver);
        }
    };

    // Context for accessing system services and UI
    private Context context;

    // Receipt content list (e.g., for bulk printing)
    private List<String> rInfoList;

    // Cash drawer flag
    private int cashDrawer;

    // Bitmap of the receipt (printed directly in big image mode)
    private Bitmap receiptBitmap;

    // Header path passed to the print tasks
    private String hPath;

    // External printer configuration
    private ExternalPrinterAdapter ext_printer;

    // QR code image to be printed with receipt
    private Bitmap QR;

    // Receipt type (1 = header receipt, otherwise KOT)
    private int receiptType;

    /**
     * Constructor
     * @param context - App context for UI and system services
     * @param ext_printer - External printer configuration
     * @param rInfoList - List of receipts or content to print
     * @param cashDrawer - Whether to open cash drawer (1 = open)
     * @param hPath - Header path passed to the print tasks
     * @param receiptBitmap - Bitmap image of the receipt
     * @param receiptType - Type of receipt (1 = header receipt, otherwise KOT)
     */
    public DantsuReceiptPrinter(Context context, ExternalPrinterAdapter ext_printer, List<String> rInfoList, int cashDrawer, String hPath, Bitmap receiptBitmap, int receiptType) {
        this.context = context;
        this.rInfoList = rInfoList;
        this.cashDrawer = cashDrawer;
        this.receiptBitmap = receiptBitmap;
        this.hPath = hPath;
        this.ext_printer = ext_printer;
        this.receiptType = receiptType;
    }

    /**
     * Determines printing method based on connection type
     * and initiates the appropriate printer setup.
     */
    public void print() {
        // A connection method other than Wifi, Network, USB or Bluetooth starts no print and calls
        // neither printSuccess nor printUnSuccess.
        String connectionMethod = ext_printer.getPrinterConnectionMethod();
        String address = ext_printer.deviceAddress;
        boolean isNetwork = connectionMethod.equals("Wifi") || connectionMethod.equals("Network");

        if (isNetwork) {
            // Raw TCP to port 9100 with a 4000 ms connection timeout.
            selectPrintingMethod(new TcpConnection(address, 9100, PrinterConstant.NETWORK_TIME_OUT));
        } else {
            if (connectionMethod.equals("USB")) {
                // USB printing continues asynchronously in usbReceiver once the user answers the
                // permission prompt.
                requestUSBPermission();
            } else if (connectionMethod.equals("Bluetooth")) {
                selectPrintingMethod(Connect.getBluetoothDevice(context, address));
            }
        }
    }

    /**
     * Configures and returns an AsyncEscPosPrinter instance.
     * Adjusts paper width based on selected paper size (58mm or 80mm).
     * @param printerConnection The connection to the printer (TCP, USB, or Bluetooth)
     * @return Configured AsyncEscPosPrinter instance
     */
    public AsyncEscPosPrinter getAsyncEscPosPrinter(DeviceConnection printerConnection) {
        // The defaults are for 58 mm paper (paperSize == 1): 48 mm printable width and 32
        // characters per line. Any other paperSize uses 80 mm paper with a 78 mm width and 47
        // characters per line.
        float ppr_width = 48f;
        int ppr_chars = 32;
        Log.d(TAG, "printBluetooth_speed 6");
        if(ext_printer.paperSize == PrinterConstant.ppr_size_58_mm){
            Log.d(TAG, "getAsyncEscPosPrinter: ppr_size_58_mm");
        }else{
            Log.d(TAG, "getAsyncEscPosPrinter: ppr_size_80_mm");
            ppr_width = 78f;
            ppr_chars = 47;
        }
        Log.d(TAG, "printBluetooth_speed 7");

        // 203 is the printer resolution in dots per inch. The content is attached at this point,
        // so QR must be set before the print task is built.
        return  new AsyncEscPosPrinter(printerConnection, 203, ppr_width, ppr_chars)
                .addTextToPrint(rInfoList,receiptBitmap,cashDrawer == 1,hPath,QR,receiptType);
    }

    /**
     * Prints the receipt as a single large image.
     * On success, proceeds with successful print handling.
     * On failure, triggers an error and stops operation.
     * @param printerConnection The connection to the printer
     */
    private void bigImagePrinting(DeviceConnection printerConnection) {
        Log.d(TAG, "bigImagePrinting: printer 1");
        AsyncBigImagePrinting1 asyncBigImagePrinting;
        Log.d(TAG, "bigImagePrinting: printer 1");
        // Without a bitmap nothing is sent to the printer, and the failure callback runs right
        // away.
        if(receiptBitmap != null) {
            asyncBigImagePrinting = new AsyncBigImagePrinting1(printerConnection, receiptBitmap, QR, hPath,cashDrawer == 1, ext_printer.paperSize,ext_printer) {
                @Override
                public void onError() {
                    printUnSuccess();
                    CommonMethod.showToast(DantsuReceiptPrinter.this.context, R.string.dantsu_receipt_printer_printer_con_fail);
                    Log.d(TAG, "bigImagePrinting: fail");
                }

                @Override
                public void onSuccess() {
                    printSuccess();
                    Log.d(TAG, "bigImagePrinting: pass");
                }
            };
            asyncBigImagePrinting.execute();
        }else {
            Log.d(TAG, "Bitmap null");
            printUnSuccess();
            CommonMethod.showToast(context, R.string.dantsu_receipt_printer_printer_con_fail);
        }
    }

    /**
     * Prints the receipt using plain text.
     * If multiple receipts exist in the list, uses bulk printing.
     * On success or failure, proceeds with the corresponding callback.
     * @param printerConnection The connection to the printer
     */
    private void plainTextPrinting(DeviceConnection printerConnection) {
        AsyncPlainTextPrinting asyncPlainTextPrinting;
        // A list with more than one entry goes to bulk printing. A list with one entry, or an
        // empty list, is passed whole to the single plain-text task.
        if (rInfoList.size() > 1) {
            printBulk(printerConnection);
        } else {
            asyncPlainTextPrinting = new AsyncPlainTextPrinting(printerConnection, rInfoList, hPath, context, ext_printer.paperSize, cashDrawer == 1, Constant.receipts_printer, ext_printer) {
                @Override
                public void onError() {
                    printUnSuccess();
                    CommonMethod.showToast(DantsuReceiptPrinter.this.context, R.string.dantsu_receipt_printer_printer_con_fail);
                }

                @Override
                public void onSuccess() {
                    printSuccess();
                }
            };
            asyncPlainTextPrinting.setQR(QR);
            asyncPlainTextPrinting.execute();
        }
    }

    /**
     * Prints each receipt in the list one by one using AsyncBulkPlainTextPrinting.
     * After all have been printed, triggers final success callback.
     * @param printerConnection The connection to the printer
     */
    private void printBulk(DeviceConnection printerConnection) {
        AsyncBulkPlainTextPrinting asyncPlainTextPrinting;
        // bulkPrintingCount is never reset in this class. It starts at 0 for a new instance, so
        // calling print again on the same instance resumes from the last index.
        asyncPlainTextPrinting = new AsyncBulkPlainTextPrinting(printerConnection, rInfoList.get(bulkPrintingCount), hPath, context, ext_printer.paperSize, cashDrawer == 1, Constant.receipts_printer, bulkPrintingCount, rInfoList.size()) {
            @Override
            public void onError() {
                printUnSuccess();
                CommonMethod.showToast(DantsuReceiptPrinter.this.context, R.string.dantsu_receipt_printer_printer_con_fail);
            }

            @Override
            public void onSuccess() {
                // Bulk printing runs strictly one receipt after another. The next task starts only
                // from the previous task's onSuccess, and an error ends the chain. For example,
                // with 3 receipts the indices run 0, 1, 2, and printSuccess fires when the index
                // equals size - 1 = 2.
                if ((DantsuReceiptPrinter.this.rInfoList.size() - 1) == DantsuReceiptPrinter.this.bulkPrintingCount) {
                    printSuccess();
                } else {
                    DantsuReceiptPrinter.this.bulkPrintingCount++;
                    printBulk(printerConnection);
                }
            }
        };
        asyncPlainTextPrinting.setQR(QR);
        asyncPlainTextPrinting.execute();
    }

    /**
     * Requests permission to access the USB printer device.
     * Registers a broadcast receiver to handle the permission response.
     * Uses SDK-specific flags for the PendingIntent.
     */
    private void requestUSBPermission() {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            CommonMethod.showToast(context, R.string.dantsu_receipt_printer_printer_con_fail);
        } else {
            UsbDevice usbDevice = Connect.getUSBDevice(context, ext_printer.deviceId);
            if (usbDevice == null) {
                CommonMethod.showToast(context, R.string.dantsu_receipt_printer_printer_con_fail);
                printUnSuccess();
            } else {
                int flag = 0;
                // SDK 34 and above get FLAG_IMMUTABLE, SDK 31 to 33 get FLAG_MUTABLE, and older
                // versions pass no flag. The system still adds the grant extra to the result
                // intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    flag = PendingIntent.FLAG_IMMUTABLE;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flag = PendingIntent.FLAG_MUTABLE;
                }
                Intent permissionResult = new Intent(ACTION_USB_PERMISSION);
                // The intent is made explicit to this package so the broadcast reaches only this
                // app's receiver.
                permissionResult.setPackage(context.getPackageName());
                // Request code 123 is fixed, so repeated requests reuse the same PendingIntent
                // slot.
                PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 123, permissionResult, flag);

                IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                // The receiver is registered before requestPermission so the reply cannot arrive
                // before anything is listening. RECEIVER_NOT_EXPORTED keeps other apps from
                // delivering this action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(usbReceiver, filter);
                }
                usbManager.requestPermission(usbDevice, permissionIntent);
            }
        }
    }

    /**
     * Chooses the correct printing method based on:
     * - Receipt type (header or KOT)
     * - Text vs image print mode
     * - Whether styled printing is enabled or not
     * @param printerConnection The connection to the printer
     */
    private void selectPrintingMethod(DeviceConnection printerConnection) {
        // textOrGraphic 0 means text mode. Text mode uses styled ESC/POS printing only when the
        // matching styled flag equals 2, and plain text otherwise. Graphic mode prints one big
        // image when printingMethod is 0, and uses styled ESC/POS otherwise.
        if (ext_printer.textOrGraphic == PrinterConstant.PRINTER_TEXT) {
            boolean is_styled;
            if (receiptType == 1) {
                // receiptType 1 uses the header receipt setting, and every other type uses the KOT
                // setting.
                is_styled = ext_printer.isStyledHeaderReceiptEnable == PrinterConstant.receiptPrintStyleText;
            } else {
                is_styled = ext_printer.isStyledKOTEnable == PrinterConstant.kotPrintStyleText;
            }
            if (is_styled) {
                connectionMethod(printerConnection);
            } else {
                plainTextPrinting(printerConnection);
            }
        } else {
            if (ext_printer.printingMethod == 0) {
                bigImagePrinting(printerConnection);
            } else {
                connectionMethod(printerConnection);
            }
        }
    }

    /**
     * QR is read when each print task is created, so this must be called before print() for the
     * code to appear on the receipt.
     */
    public void setQR(Bitmap qr){
        QR = qr;
    }

    /**
     * Initiates the appropriate async print task based on the connection type.
     * Supports TCP (network), Bluetooth, and USB.
     * Uses the provided onPrintFinished callback for result handling.
     * @param printerConnection The connection to the printer (TCP, Bluetooth, or USB)
     */
    private void connectionMethod(DeviceConnection printerConnection) {
        // Any connection that is not TCP or Bluetooth is treated as USB.
        if (printerConnection instanceof TcpConnection) {
            new AsyncTcpEscPosPrint(context, onPrintFinished, ext_printer).execute(getAsyncEscPosPrinter(printerConnection));
        } else if (printerConnection instanceof BluetoothConnection) {
            new AsyncBluetoothEscPosPrint(context, onPrintFinished, ext_printer).execute(getAsyncEscPosPrinter(printerConnection));
        } else {
            new AsyncUsbEscPosPrint(context, onPrintFinished, ext_printer).execute(getAsyncEscPosPrinter(printerConnection));
        }
    }

    /**
     * Callback invoked when a print operation finishes.
     * Handles success or error cases.
     */
    AsyncEscPosPrint.OnPrintFinished onPrintFinished = new AsyncEscPosPrint.OnPrintFinished() {
        // Every async path reports here, so each print ends in exactly one of printSuccess or
        // printUnSuccess.
        @Override
        public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
            Log.d("Async.OnPrintFinished", "AsyncBluetoothEscPosPrint.OnPrintFinished : An error occurred !");
            printUnSuccess();
            CommonMethod.showToast(context, R.string.dantsu_receipt_printer_printer_con_fail);
        }

        @Override
        public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
            Log.d("Async.OnPrintFinished", "AsyncBluetoothEscPosPrint.OnPrintFinished : Print is finished !");
            printSuccess();

        }
    };

    // Abstract callback methods for success and failure
    public abstract void printSuccess();

    /**
     * Subclasses receive these callbacks once per print, or once per bulk run. Failures also show
     * a toast before or after the call.
     */
    public abstract void printUnSuccess();
}
