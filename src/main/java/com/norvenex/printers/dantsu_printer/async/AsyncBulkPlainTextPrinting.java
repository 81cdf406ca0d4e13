/*
 * Prints one round of a multi-part plain text job on an ESC/POS printer. Each round is a separate
 * task that connects, resets, prints and disconnects. Round 0 opens the cash drawer if requested
 * and prints the centred logo. Every round prints its text. The round equal to printingQueueSize -
 * 1 prints the QR set through setQR, then the configured feed, then cuts. Example: with a queue
 * size of 3, round 0 gets the logo and round 2 gets the QR and the cut. With a queue size of 1,
 * round 0 does both. The result reaches the abstract onSuccess or onError.
 */
package com.norvenex.printers.dantsu_printer.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.dantsu.escposprinter.EscPosPrinterCommands;
import com.dantsu.escposprinter.connection.DeviceConnection;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

public abstract class AsyncBulkPlainTextPrinting extends AsyncTask<AsyncEscPosPrinter, Integer, Boolean> {
    private final String TAG = "AsyncBulkPlainTextPrin";
    private DeviceConnection printerConnection;
    private Context context;
    private String imagePath;
    private Bitmap QR;
    private int selectedPaperSize;
    private boolean openCashDrawer;

    private String printingText;

    private int printingRound;
    private int printingQueueSize;
    private int printerCategory;

    /**
     * Width passed to centerPrintPicture for Utility.LARGE paper; any other paper size value uses
     * SMALL_PPR_SIZE.
     */
    private int LARGE_PPR_SIZE = 550;
    private final int SMALL_PPR_SIZE = 400;
    private DataBase dataBase;

    public AsyncBulkPlainTextPrinting(DeviceConnection printerConnection, String printingText, String imagePath, Context context, int selectedPaperSize, boolean openCashDrawer,
                                      int printerCategory, int printingRound, int printingQueueSize) {
        this.printingText = printingText;
        this.context = context;
        this.selectedPaperSize = selectedPaperSize;
        this.printerConnection = printerConnection;
        this.imagePath = imagePath;
        this.openCashDrawer = openCashDrawer;

        this.printerCategory = printerCategory;
        this.printingRound = printingRound;
        this.printingQueueSize = printingQueueSize;
        dataBase = new DataBase(context);
        Log.d(TAG, "AsyncBulkPlainTextPrinting: " + printingText);
    }

    @Override
    protected Boolean doInBackground(AsyncEscPosPrinter... printers) {
        // Without a connection the round fails at once and onError runs.
        if (this.printerConnection == null) {
            return false;
        }

        try {
            EscPosPrinterCommands printerInstance = new EscPosPrinterCommands(this.printerConnection);
            printerInstance.connect();
            printerInstance.reset();

            Log.d(TAG, "_AsyncBulkPlainTextPrinting_ " + printingRound);
            // Cash drawer and logo only on the first round
            if (printingRound == 0) {
                if (openCashDrawer) {
                    printerInstance.openCashBox();
                }

                Log.d(TAG, "_imagePath_ " + imagePath);
                Log.d(TAG, "_receiptPrint_ 1");
                Bitmap logo = PrinterCommonMethods.getLogo(imagePath);
                if (logo != null) {
                    // Same size rule as for the QR below: only Utility.LARGE selects the large
                    // width.
                    if (selectedPaperSize == Utility.LARGE) {
                        logo = PrinterCommonMethods.centerPrintPicture(logo, logo.getWidth(), logo.getHeight(), LARGE_PPR_SIZE);
                    } else {
                        logo = PrinterCommonMethods.centerPrintPicture(logo, logo.getWidth(), logo.getHeight(), SMALL_PPR_SIZE);
                    }

                    printerInstance.printImage(EscPosPrinterCommands.bitmapToBytes(logo, false));

                    // Leaves the configured space between the logo and the first text.
                    printerInstance.feedPaper(Constant.receiptLogoSpace);
                }
            }

            // The text is printed on every round, including the first and last.
            printerInstance.printText(printingText);
            printerInstance.feedPaper(1);

            Log.d(TAG, "_AsyncBulkPlainTextPrinting_ "+ (printingQueueSize-1) +" - "+printingRound);
            // QR, feed and cut only on the last round
            if (printingQueueSize - 1 == printingRound) {
                if (QR != null) {
                    if (selectedPaperSize == Utility.LARGE) {
                        QR = PrinterCommonMethods.centerPrintPicture(QR, QR.getWidth(), QR.getHeight(), LARGE_PPR_SIZE);
                    } else {
                        QR = PrinterCommonMethods.centerPrintPicture(QR, QR.getWidth(), QR.getHeight(), SMALL_PPR_SIZE);
                    }
                    printerInstance.printImage(EscPosPrinterCommands.bitmapToBytes(QR, false));
                    // Feeds by the QR bitmap height after the image.
                    printerInstance.feedPaper(QR.getHeight());
                }
                // The feed text comes from the external printer held by the ProfileData singleton,
                // not from a constructor argument.
                printerInstance.printText(Utility.getPrinterFeed(ProfileData.getInstance().getExternalPrinter()));
                printerInstance.cutPaper();
            }

            printerInstance.disconnect();
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "AsyncPlainTextPrinting: printer " +ex.toString());
            return false;
        }
    }

    public abstract void onSuccess();

    public abstract void onError();

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        Log.d(TAG, "_onPostExecute_ " +aBoolean);
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            onSuccess();
        } else {
            onError();
        }
    }

    /**
     * Must be called before execute, because doInBackground reads QR only on the last round.
     */
    public void setQR(Bitmap QR) {
        this.QR = QR;
    }
}
