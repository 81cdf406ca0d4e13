/*
 * Turns a list of receipt text lines, an optional logo and an optional QR bitmap into one Epson
 * print job through the shared EpsonPrinterHelper singleton. printByService first initialises the
 * helper and registers this object as its listener, then queues logo, text, QR, feed, cut and the
 * optional drawer kick in that order, and finally sends the job with printData. Any callback event
 * from the helper calls the subclass's printSuccess.
 */
package com.norvenex.printers.epson;

import android.content.Context;
import android.graphics.Bitmap;

import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;

public abstract class EpsonReceiptPrinter implements EpsonCallbackListener {

    private List<String> rInfoList = null;
    private Bitmap QR = null;
    private Context context;
    private String imagePath;

    private int openCashDrawer;

    private int LARGE_FONT_SIZE = 2;
    private final int SMALL_FONT_SIZE = 1;
    private final int EPSON_IMG_SIZE = 100;


    public EpsonReceiptPrinter(Context context, List<String> rInfoList, String imagePath, int openCashDrawer) {

        this.context = context;
        this.rInfoList = rInfoList;
        this.imagePath = imagePath;
        this.openCashDrawer = openCashDrawer;
    }

    public abstract void printSuccess();

    public void setQR(Bitmap QR) {
        this.QR = QR;
    }

    public void printByService(){

        // When no external printer is configured, the helper is initialised with an empty address.
        EpsonPrinterHelper.getInstance().init(context, ProfileData.getInstance().getExternalPrinter() != null
                ? ProfileData.getInstance().getExternalPrinter().deviceAddress : "");

        EpsonPrinterHelper.getInstance().setCallbackListener(this);

        // Receipt lines are joined with no separator added, so any line breaks must already be in
        // each entry.
        StringBuffer stringBuffer = new StringBuffer();
        for (String info : rInfoList) {
            stringBuffer.append(info);
        }
        Bitmap logo = PrinterCommonMethods.getLogo(imagePath);
        if (logo != null) {
            EpsonPrinterHelper.getInstance().addImage(Utility.getResizedBitmap(logo, EPSON_IMG_SIZE));
        }

        EpsonPrinterHelper.getInstance().printTextLeftAlign(stringBuffer.toString(), SMALL_FONT_SIZE);

        if (QR != null) {
            EpsonPrinterHelper.getInstance().addImage(Utility.getResizedBitmap(QR, EPSON_IMG_SIZE));
        }

        EpsonPrinterHelper.getInstance().addFeedLine(0);
        EpsonPrinterHelper.getInstance().curPaper();
        // Only the value 1 opens the drawer; any other value leaves it shut.
        if (openCashDrawer == 1) {
            EpsonPrinterHelper.getInstance().openCashBox();
        }

        // Print all data
        EpsonPrinterHelper.getInstance().printData();

    }

    /**
     * The event string is ignored, so every callback is reported as success.
     */
    @Override
    public void onCallbackEvent(String s) {
        printSuccess();
    }

}
