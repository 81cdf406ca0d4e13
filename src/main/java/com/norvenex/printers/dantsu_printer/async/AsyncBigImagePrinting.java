/*
 * Prints a receipt on an ESC/POS printer as a series of raster images. The work runs in a
 * background AsyncTask, and the result is reported to subclass callbacks. doInBackground connects
 * to and resets the printer, may open the cash box, prints a scaled logo, renders each text entry
 * to bitmaps through GraphicPrinterBuild, and prints those bitmaps in order. It then prints an
 * optional QR code, feeds paper, cuts and disconnects. Its boolean result reaches onPostExecute,
 * which calls onSuccess or onError. All inputs come from the constructor, and the varargs given to
 * execute are never read.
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
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.util.Constant;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncBigImagePrinting extends AsyncTask<AsyncEscPosPrinter, Integer, Boolean> {
    private final String TAG = "AsyncBigImagePrinting";

    private List<String> printingText;
    private String imagePath;
    private Context context;
    private int selectedPaperSize;
    private DeviceConnection printerConnection;
    private boolean openCashDrawer;
    private int printerCategory;
    private Bitmap QR;
    private int receiptType;

    /**
     * Target widths passed to centerPrintPicture: the large value is used when selectedPaperSize
     * equals Utility.LARGE, and the small value for every other paper size.
     */
    private int LARGE_PPR_SIZE = 550;
    private final int SMALL_PPR_SIZE = 400;

    public AsyncBigImagePrinting(DeviceConnection printerConnection, List<String> textToPrint, String imagePath, Context context, int selectedPaperSize, boolean openCashDrawer, int printerCategory, Bitmap QR, int receiptType) {
        this.printingText = textToPrint;
        this.context = context;
        this.selectedPaperSize = selectedPaperSize;
        this.printerConnection = printerConnection;
        this.imagePath = imagePath;
        this.openCashDrawer = openCashDrawer;
        this.printerCategory = printerCategory;
        this.QR = QR;
        this.receiptType = receiptType;
    }

    @Override
    protected Boolean doInBackground(AsyncEscPosPrinter... printerData) {
        Log.d(TAG, "_printing_ BIG_IMAGE_PRINTING");

        Boolean printingStatus = false;
        // Without a connection nothing is sent and false is returned, so onError runs.
        if (this.printerConnection == null) {
            return printingStatus;
        }

        try {
            EscPosPrinterCommands printer = new EscPosPrinterCommands(this.printerConnection);
            printer.connect();
            // The reset comes right after connect and before any content, so every later command
            // starts from the printer's initial state.
            printer.reset();

            if (openCashDrawer) {
                printer.openCashBox();
            }

            Log.d(TAG, "_imagePath_ "+imagePath);
            // When no logo can be loaded, both the logo and its trailing feed are skipped.
            Bitmap logo = PrinterCommonMethods.getLogo(imagePath);
            if (logo != null) {
                Bitmap scaledLogo = selectedPaperSize == Utility.LARGE ? PrinterCommonMethods.centerPrintPicture(logo,logo.getWidth(),logo.getHeight(),LARGE_PPR_SIZE) : PrinterCommonMethods.centerPrintPicture(logo,logo.getWidth(),logo.getHeight(),SMALL_PPR_SIZE);
                printer.printImage(EscPosPrinterCommands.bitmapToBytes(scaledLogo));

                printer.feedPaper(Constant.receiptLogoSpace);
            }

            // Each string is rendered on its own, and one string may yield several bitmaps. An
            // empty list prints no body, but the QR code or feed and the cut still follow.
            for (String msg : this.printingText) {
                List<String> bill = new ArrayList<String>();
                bill.add(msg);
                ExternalPrinterAdapter paper = new ExternalPrinterAdapter();
                paper.paperSize = selectedPaperSize;
                List<Bitmap> billPiece = new GraphicPrinterBuild(paper, context, bill).getPrinterListGraphic();

                for (Bitmap pieceBitmap : billPiece) {
                    Log.d(TAG, "bigImagePrinting_1 A");

                    printer.printImage(EscPosPrinterCommands.bitmapToBytes(pieceBitmap));

                    Log.d(TAG, "bigImagePrinting_1 B");

                    // The paper is fed by the bitmap's pixel height after each piece is printed.
                    printer.feedPaper(pieceBitmap.getHeight());
                }
            }

            // The QR field is replaced by its centred, scaled copy before printing, so the later
            // height feed uses the scaled height.
            if (this.QR != null) {
                if (selectedPaperSize == Utility.LARGE) {
                    QR = PrinterCommonMethods.centerPrintPicture(QR, QR.getWidth(), QR.getHeight(),LARGE_PPR_SIZE);
                }else{
                    QR = PrinterCommonMethods.centerPrintPicture(QR, QR.getWidth(), QR.getHeight(),SMALL_PPR_SIZE);
                }

                printer.printImage(EscPosPrinterCommands.bitmapToBytes(this.QR));
                printer.feedPaper(this.QR.getHeight());
                printer.printText("\n"+" "+"\n");
                // With a QR code the final feed is 100 after a blank line. Without one it is 300.
                printer.feedPaper(100);
            }else{
                printer.feedPaper(300);
            }

            // Receipt type 2 gets extra blank lines before the cut. Other types get none.
            if(receiptType == 2){
                printer.printText("\n"+" "+"\n"+" "+"\n");
            }

            printer.cutPaper();
            printer.disconnect();

            return true;

        } catch (Exception e) {
            Log.d(TAG, "bigImagePrinting: printer " + e.toString());
            return printingStatus;
        }
    }

    @Override
    protected void onPostExecute(Boolean status) {
        super.onPostExecute(status);

        // doInBackground only returns true or false, never null, so the unboxing here is sound.
        if(status){
            onSuccess();
        }else{
            onError();
        }
    }

    /**
     * Both callbacks run on the main thread through onPostExecute. Exactly one of them is called
     * per execution.
     */
    public abstract void onError();

    public abstract void onSuccess();
}
