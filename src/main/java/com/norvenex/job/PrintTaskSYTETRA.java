/*
 * Prints a receipt in a background task through a PrinterSYTETRA, in this order: an optional image
 * from a file path, the body lines, an optional QR bitmap, then optional footer lines. A
 * non-cancellable progress dialog covers the run. On completion or cancellation the dialog is
 * closed, the printer is destroyed and printFinish is called; it receives true only when every
 * print call finished without a SmartPosException. The file also holds a routine that sends a
 * drawn image row by row through a USB controller.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.AsyncTask;

import com.fenravel.smartpos.sdk.SmartPosException;
import com.fenravel.smartpos.sdk.printer.PrinterManager;
import com.norvenex.util.PrinterSYTETRA;
import com.zj.usbsdk.PrintPic;
import com.zj.usbsdk.UsbController;

import java.util.ArrayList;

import dranetia.shreyans.R;

public abstract class PrintTaskSYTETRA extends AsyncTask<String, String, Boolean> {
    ArrayList<String> arr, footer;
    Bitmap qrImage;
    String path;
    Context context;
    ProgressDialog pDialog;
    private PrinterManager mPrinterManager;
    /**
     * usbCtrl and dev start as null and are used only by printImageSPLH12B, so both must be set
     * before that method runs.
     */
    UsbController usbCtrl = null;
    UsbDevice dev = null;
    PrinterSYTETRA printer;

    public PrintTaskSYTETRA(ArrayList<String> arr, String path, Context context, PrinterManager mPrinterManager, PrinterSYTETRA printer, Bitmap qrImage, ArrayList<String> footer){
        this.arr = arr;
        this.path = path;
        this.context = context;
        this.mPrinterManager = mPrinterManager;
        this.printer = printer;
        this.qrImage = qrImage;
        this.footer = footer;
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(context.getResources().getString(R.string.printing_toast_si));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... args) {
        // A task cancelled before it starts prints nothing; onCancelled then closes the dialog and
        // reports false.
        if (isCancelled()) {
            return false;
        }
        try {
            // An empty path skips the image step.
            if (!path.equals("")) {
                printer.printImg(path);
            }
            // With more than three entries, each entry gets its own print call. With three or
            // fewer, they are joined with no separator and printed once; for example,
            // ["A\n","B\n"] becomes "A\nB\n", so each entry must carry its own line breaks.
            if (arr.size() > 3) {
                for (String ar : arr
                ) {
                    printer.print(ar);
                }
            } else {
                StringBuffer invoiceDetail = new StringBuffer();
                for (String ar : arr
                ) {
                    invoiceDetail.append(ar);
                }
                printer.print(invoiceDetail.toString());
            }
            if (qrImage != null) {
                printer.printQRImg(qrImage);
            }
            // A null footer is skipped. Otherwise the same rule as the body applies: more than
            // three entries are printed one by one, and fewer are joined.
            if (footer != null) {
                if (footer.size() > 3) {
                    for (String ar : footer
                    ) {
                        printer.print(ar);
                    }
                } else {
                    StringBuffer invoiceDetail = new StringBuffer();
                    for (String ar : footer
                    ) {
                        invoiceDetail.append(ar);
                    }
                    printer.print(invoiceDetail.toString());
                }
            }
        } catch (SmartPosException e) {
            // Only SmartPosException is turned into false; any other exception is not caught here.
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The printer is released after every task whatever the result, so the same PrinterSYTETRA
        // cannot be reused for a second print.
        pDialog.cancel();
        printer.destroy();
        printFinish(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled(Boolean result) {
        pDialog.cancel();
        printer.destroy();
        // A cancelled task always reports false, whatever result value it received.
        printFinish(false);
        super.onCancelled(result);
    }

    public abstract void printFinish(Boolean result);

    /**
     * Draws the image file on a canvas 384 dots wide and turns it into bytes. Then, for each row,
     * it sends 8 header bytes followed by width/8 data bytes. With a width of 384 that is 48 data
     * bytes, which together with the header exactly fills the 56-byte buffer.
     */
    private void printImageSPLH12B(String imageURI) {

        byte[] sendData = new byte[56];
        int nHeight = 0;
        byte[] bytes = null;
        int position;
        PrintPic printPic = new PrintPic();
        printPic.initCanvas(384);
        printPic.initPaint();
        printPic.drawImage(0, 0, imageURI);
        bytes = printPic.printDraw();
        nHeight = printPic.getLength();

        int k = 0;
        for (int m = 0; m < nHeight; m++) {
            position = 0;
            sendData[position++] = 0x1D;
            sendData[position++] = 0x76;
            sendData[position++] = 0x30;
            sendData[position++] = 0x00;
            sendData[position++] = (byte) (printPic.getWidth() / 8);
            sendData[position++] = 0x00;
            sendData[position++] = 1;
            sendData[position++] = 0x00;

            // k is not reset per row, so it walks through the whole byte array; row m reads bytes
            // m*48 to m*48+47 when the width is 384.
            for (int n = 0; n < (printPic.getWidth() / 8); n++, k++) {
                sendData[position++] = bytes[k];

            }

            // Each row is sent as its own transfer to dev through usbCtrl.
            usbCtrl.sendByte(sendData, dev);
        }
    }


}
