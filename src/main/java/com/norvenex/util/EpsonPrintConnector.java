/*
 * Builds ePOS2 print jobs for receipts and cash-drawer pulses, sends them to a printer at a given
 * target and reports the outcome through the abstract printFinish. Every run follows the same
 * order: initializeObject creates the Printer, print or till fills its command buffer, and
 * printData connects, opens a transaction and sends the buffer. The printer's receive callback,
 * onPtrReceive, then ends the transaction, disconnects and finalizeObject releases the Printer.
 * mPrinter is the shared state across these steps, and once finalizeObject sets it to null every
 * later step returns false.
 */
package com.norvenex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import dranetia.shreyans.R;

/**
 * Subclasses supply printFinish; constructing an instance starts a print at once, so the caller
 * gets no chance to configure it first.
 */
public abstract class EpsonPrintConnector implements ReceiveListener {

    /**
     * The Context passed in must be an Activity, because both constructors cast it and would throw
     * ClassCastException otherwise.
     */
    private Context mContext = null;
    Activity activity = null;
    private int cashBox = 0;
    /**
     * Created by initializeObject and set back to null by finalizeObject, so a null here means no
     * job is in progress.
     */
    private Printer mPrinter = null;
    ArrayList<String> body;
    String img_path = "";
    Bitmap printQrCode;
    int printerSeries;
    int lang;
    String target;
    String device_type = "";
    ArrayList<String> billfooter;
    boolean isTill = false;
    /**
     * Passed to Utility.drawTextToBitmap when non-English text is rendered as images.
     */
    int paperSize = 2;
    String language = "";

    public EpsonPrintConnector(Context c, ArrayList<String> body1, String imgPath1, int printerSeries, int lang, String target, int cashBox, Bitmap printQrCode, ArrayList<String> billfooter, String language) {
        mContext = c;
        this.body = body1;
        this.img_path = imgPath1;
        this.printerSeries = printerSeries;
        this.lang = lang;
        this.target = target;
        this.cashBox = cashBox;
        this.printQrCode = printQrCode;
        this.billfooter = billfooter;
        this.activity = (Activity) c;
        this.language = language;

        // The sequence runs synchronously on the constructing thread, and Handler() binds to that
        // thread's Looper. On success printFinish(true) fires 5000 ms later, which only means the
        // data was sent; on failure it fires immediately with false.
        if (runPrintReceiptSequence()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    printFinish(true);
                }
            }, 5000);
        } else {
            printFinish(false);
        }
    }

    public EpsonPrintConnector(Context c, int printerSeries, int lang, String target) {
        mContext = c;
        this.printerSeries = printerSeries;
        this.lang = lang;
        this.target = target;
        this.activity = (Activity) c;
        // The result of the till sequence is discarded and printFinish is never called by this
        // constructor.
        runTillSequence();
    }

    /**
     * Each failure after initialization calls finalizeObject so the Printer and its listener are
     * released before returning false.
     */
    private boolean runPrintReceiptSequence() {
        if (!initializeObject()){
            System.out.println("Init fail");
            return false;
        }
        if (!print()) {
            finalizeObject();
            return false;
        }
        if (!printData()) {
            finalizeObject();
            return false;
        }
        return true;
    }

    /**
     * Same steps as the receipt sequence, except that the buffer holds only a drawer pulse.
     */
    private boolean runTillSequence() {
        if (!initializeObject()){
            System.out.println("Init fail");
            return false;
        }
        if (!till()) {
            finalizeObject();
            return false;
        }
        if (!printData()) {
            finalizeObject();
            return false;
        }
        return true;
    }

    public abstract void printFinish(Boolean status);

    /**
     * Runs the receipt sequence off the main thread and delivers the result to printFinish on the
     * main thread via onPostExecute.
     */
    public class Task extends AsyncTask<String, Boolean, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            if (runPrintReceiptSequence()) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            printFinish(result);
            super.onPostExecute(result);
        }
    }

    /**
     * Requires a filled command buffer; sendData queues it and the printer answers later through
     * onPtrReceive, where the connection is closed.
     */
    private boolean printData() {
        if (mPrinter == null) {
            return false;
        }
        if (!connectPrinter()) {
            return false;
        }
        try {
            // If sending fails the connection is closed here, because no onPtrReceive would arrive
            // to do it.
            mPrinter.sendData(Printer.PARAM_DEFAULT);
        } catch (Exception e) {
            try {
                mPrinter.disconnect();
            } catch (Exception ex) {
            }
            return false;
        }
        return true;
    }

    /**
     * Registering this object as listener is what routes the printer's completion callback to
     * onPtrReceive.
     */
    private boolean initializeObject() {
        try {
            mPrinter = new Printer(printerSeries, lang, mContext);
        } catch (Exception e) {
            System.out.println("Exception Init : " + e);
            return false;
        }
        mPrinter.setReceiveEventListener(this);
        return true;
    }

    private void finalizeObject() {
        System.out.println("finalizeObject ");
        if (mPrinter == null) {
            return;
        }
        // Clearing the buffer drops any queued commands so a failed job cannot be sent later.
        mPrinter.clearCommandBuffer();

        mPrinter.setReceiveEventListener(null);

        mPrinter = null;
    }

    private boolean connectPrinter() {
        boolean isBeginTransaction = false;

        if (mPrinter == null) {
            System.out.println("Printer null");
            return false;
        }
        try {
            mPrinter.connect(target, Printer.PARAM_DEFAULT);
        } catch (Exception e) {
            System.out.println("Exception : " + e);
            System.out.println("target : " + target);

            System.out.println("Printer connection fail");
            return false;
        }

        // A beginTransaction failure is swallowed; only the flag records it.
        try {
            mPrinter.beginTransaction();
            isBeginTransaction = true;
        } catch (Exception e) {
        }

        // Without a transaction the connection is dropped again
        if (!isBeginTransaction) {
            try {
                // In this branch the method returns false only if the disconnect itself throws,
                // otherwise it still returns true.
                mPrinter.disconnect();
            } catch (Epos2Exception e) {
                System.out.println("Printer disconnect fail");
                return false;
            }
        }
        return true;
    }

    /**
     * Errors from endTransaction and disconnect are ignored so that finalizeObject always runs
     * when a Printer exists.
     */
    private void disconnectPrinter() {
        System.out.println("disconnect ");
        if (mPrinter == null) {
            System.out.println("disconnect : null");
            return;
        }

        try {
            mPrinter.endTransaction();
        } catch (Exception e) {
        }

        try {
            mPrinter.disconnect();
        } catch (Exception e) {
        }
        finalizeObject();
    }

    /**
     * Returns false for a null status, a lost connection or an offline printer.
     */
    private boolean isPrintable(PrinterStatusInfo status) {
        if (status == null) {
            return false;
        }
        if (status.getConnection() == Printer.FALSE) {
            return false;
        } else if (status.getOnline() == Printer.FALSE) {
            return false;
        }
        return true;
    }

    private void dispPrinterWarnings(PrinterStatusInfo status) {
        String warningsMsg = "";
        if (status == null) {
            return;
        }
        if (status.getPaper() == 1) {
            warningsMsg += mContext.getString(R.string.epson_print_connector_handlingmsg_warn_receipt_near_end);
        }
        if (status.getBatteryLevel() == 1) {
            warningsMsg += mContext.getString(R.string.epson_print_connector_handlingmsg_warn_battery_near_end);
        }

    }

    @Override
    public void onPtrReceive(Printer printerObj, final int code, final PrinterStatusInfo status, final String printJobId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                disconnectPrinter();
            }
        }).start();
    }

    /**
     * Queues only a drawer-kick pulse; it does not connect or send.
     */
    public boolean till() {
        if (mPrinter == null) {
            return false;
        }
        try {
            mPrinter.addPulse(0, 0);
        } catch (Epos2Exception e) {
            System.out.println("Exception in print: " + e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Fills the command buffer in order: optional image from img_path, body, optional QR bitmap,
     * optional footer, cut and optional pulse, each separated by feed lines.
     */
    public boolean print() {
        if (mPrinter == null) {
            return false;
        }

        try {
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            if (!img_path.equals("")) {
                FileInputStream fis = null;
                try {
                    // If the file cannot be opened fis stays null, decodeStream then yields null
                    // and the image is skipped rather than failing the print.
                    fis = new FileInputStream(new File(img_path));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bmp = BitmapFactory.decodeStream(fis);
                if (bmp != null) {
                    mPrinter.addImage(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), 1, 0, 0, -2.0, 2);
                }

            }

            mPrinter.addFeedLine(1);
            // Non-English text is rendered to bitmaps before printing
            if (language == null || language.equals("English") || language.equals("")) {
                mPrinter.addTextAlign(Printer.ALIGN_LEFT);

                for (String s : body) {
                    mPrinter.addText(s.toString());
                }
            }else {
                // Only the first body entry is rendered; an empty list throws
                // IndexOutOfBoundsException, which is not caught here.
                String data = body.get(0);

                ArrayList<Bitmap> arrayList = Utility.drawTextToBitmap(data,mContext,paperSize);
                for (Bitmap bitmap : arrayList) {
                    if (bitmap != null) {
                        mPrinter.addImage(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 1, 0, 0, -2.0, 2);
                    }
                }
            }
            mPrinter.addFeedLine(2);
            if (printQrCode != null) {
                mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                mPrinter.addImage(printQrCode, 0, 0, printQrCode.getWidth(), printQrCode.getHeight(), 1, 0, 0, -2.0, 2);
            }
            mPrinter.addFeedLine(3);
            if (billfooter != null) {

                if (language == null || language.equals("English") || language.equals("")) {
                    mPrinter.addTextAlign(Printer.ALIGN_LEFT);

                    for (String s : billfooter) {
                        mPrinter.addText(s.toString());
                    }
                }else {
                    // As with the body, only the first footer entry is rendered as images in this
                    // branch.
                    String data = billfooter.get(0);

                    ArrayList<Bitmap> arrayList = Utility.drawTextToBitmap(data,mContext,paperSize);
                    for (Bitmap bitmap : arrayList) {
                        if (bitmap != null) {
                            mPrinter.addImage(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 1, 0, 0, -2.0, 2);
                        }
                    }
                }
                mPrinter.addFeedLine(4);

            }

            mPrinter.addCut(1);
            // A cashBox value of 1 appends a drawer pulse after the cut; any other value leaves
            // the drawer alone.
            if (cashBox == 1) {
                mPrinter.addPulse(0, 0);
            }
        } catch (Epos2Exception e) {
            System.out.println("Exception in print: " + e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isTill() {
        return isTill;
    }

    public void setTill(boolean till) {
        isTill = till;
    }
}
