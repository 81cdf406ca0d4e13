/*
 * Runs a whole ESC/POS print job on an AsyncTask. doInBackground opens the given connection, sends
 * every command in a fixed order and closes it. onPostExecute then maps the true or false outcome
 * to onSuccess or onError. Any exception in the job becomes false, as does a null connection, so
 * each execute() ends in exactly one of the two callbacks.
 */
package com.norvenex.printers.dantsu_printer.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.dantsu.escposprinter.EscPosPrinterCommands;
import com.dantsu.escposprinter.connection.DeviceConnection;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.util.Constant;
import com.norvenex.util.Utility;

import java.util.List;

/**
 * Prints a receipt or KOT as plain text in one job: drawer kick, logo (receipts only), every
 * text entry, QR, feed and cut. Subclasses get the result through onSuccess or onError on the
 * main thread.
 */
public abstract class AsyncPlainTextPrinting extends AsyncTask<AsyncEscPosPrinter, Integer, Boolean> {
    private final String TAG = "AsyncPlainTextPrinting";
    private DeviceConnection printerConnection;
    private List<String> printingText;
    private String imagePath;
    private Context context;
    private int selectedPaperSize;
    private boolean openCashDrawer;
    private int printerCategory;
    private ExternalPrinterAdapter externalPrinterAdapter;
    private Bitmap QR;

    /**
     * Chosen when selectedPaperSize equals Utility.LARGE; any other size, including an unknown
     * one, uses SMALL_PPR_SIZE. Either value is the last argument to centerPrintPicture for the
     * logo and the QR.
     */
    private int LARGE_PPR_SIZE = 550;
    private final int SMALL_PPR_SIZE = 400;

    public AsyncPlainTextPrinting(DeviceConnection printerConnection, List<String> printingText, String imagePath, Context context, int selectedPaperSize, boolean openCashDrawer,
                                  int printerCategory) {
        // With no printer settings, null is passed on to Utility.getPrinterFeed at the end of the
        // job.
        this(printerConnection, printingText, imagePath, context, selectedPaperSize, openCashDrawer, printerCategory, null);
    }

    public AsyncPlainTextPrinting(DeviceConnection printerConnection, List<String> printingText, String imagePath, Context context, int selectedPaperSize, boolean openCashDrawer,
                                  int printerCategory, ExternalPrinterAdapter externalPrinterAdapter) {
        this.printerConnection = printerConnection;
        this.printingText = printingText;
        this.imagePath = imagePath;
        this.context = context;
        this.selectedPaperSize = selectedPaperSize;
        this.openCashDrawer = openCashDrawer;
        this.printerCategory = printerCategory;
        this.externalPrinterAdapter = externalPrinterAdapter;
    }

    @Override
    protected Boolean doInBackground(AsyncEscPosPrinter... printers) {
        // CommonUsbPrinter passes null when the device is missing or not yet allowed; this ends as
        // onError without touching any printer.
        if (this.printerConnection == null) {
            return false;
        }

        try {
            EscPosPrinterCommands printerInstance = new EscPosPrinterCommands(this.printerConnection);
            printerInstance.connect();
            // Resets the printer's modes before any output.
            printerInstance.reset();

            // The drawer kick is sent first, so the drawer opens even if a later step fails.
            if (openCashDrawer) {
                printerInstance.openCashBox();
            }

            // Only receipt jobs look for a logo; KOT jobs skip it even when imagePath is set.
            if (printerCategory == Constant.receipts_printer) {
                Bitmap logo = PrinterCommonMethods.getLogo(imagePath);
                // A null logo skips both the image and the receiptLogoSpace feed.
                if (logo != null) {
                    logo = PrinterCommonMethods.centerPrintPicture(logo, logo.getWidth(), logo.getHeight(), selectedPaperSize == Utility.LARGE ? LARGE_PPR_SIZE : SMALL_PPR_SIZE);
                    printerInstance.printImage(EscPosPrinterCommands.bitmapToBytes(logo, false));
                    printerInstance.feedPaper(Constant.receiptLogoSpace);
                }
            }

            for (String text : printingText) {
                printerInstance.printText(text);
            }
            // A feed of 1 separates the text from the QR or the trailing feed.
            printerInstance.feedPaper(1);

            if (QR != null) {
                Bitmap qr = PrinterCommonMethods.centerPrintPicture(QR, QR.getWidth(), QR.getHeight(), selectedPaperSize == Utility.LARGE ? LARGE_PPR_SIZE : SMALL_PPR_SIZE);
                printerInstance.printImage(EscPosPrinterCommands.bitmapToBytes(qr, false));
                // The feed equals the QR bitmap's height after centering.
                printerInstance.feedPaper(qr.getHeight());
            }
            // Printed before cutPaper, so the trailing feed belongs to this receipt.
            printerInstance.printText(Utility.getPrinterFeed(externalPrinterAdapter));
            printerInstance.cutPaper();

            printerInstance.disconnect();
            return true;
        } catch (Exception ex) {
            // The exception is only logged; the caller sees plain false.
            Log.d(TAG, "AsyncPlainTextPrinting: printer " + ex.toString());
            return false;
        }
    }

    public abstract void onSuccess();

    public abstract void onError();

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs on the main thread, so subclasses may touch views in onSuccess and onError.
        if (aBoolean) {
            onSuccess();
        } else {
            onError();
        }
    }

    /**
     * Must be called before execute, since the QR is read in the background step.
     */
    public void setQR(Bitmap QR) {
        this.QR = QR;
    }
}
