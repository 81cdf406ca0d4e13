/*
 * Sends a prepared receipt, given as a list of text pieces, to a Sunmi printer either through the
 * Sunmi print service or over Bluetooth as encoded bytes with code page commands. printByService
 * joins the pieces, centers an optional logo and QR bitmap to the paper width, and queues logo,
 * text, QR, feed, cut and an optional cash-drawer opening before finishing with a callback.
 * Subclasses receive the service outcome through printSuccess or printUnSuccess, run on the UI
 * thread.
 */
package com.norvenex.printers.sunmi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.sunmi.util.BluetoothUtil;
import com.norvenex.printers.sunmi.util.ESCUtil;
import com.norvenex.printers.sunmi.util.SunmiPrintHelper;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;
import com.sunmi.peripheral.printer.InnerResultCallback;

import java.io.IOException;
import java.util.List;

public abstract class SunmiReceiptPrinter {

    private Context context;
    private Bitmap QR;
    private DataBase dataBase;
    private List<String> rInfoList;

    private String imagePath;
    private int openCashDrawer;
    /**
     * Target widths passed to centerPrintPicture: 550 for the large paper size, 400 for any other
     * size.
     */
    private int LARGE_PPR_SIZE = 550;
    private final int SMALL_PPR_SIZE = 400;

    private int record;
    private String charSet;

    public SunmiReceiptPrinter(Context context, DataBase dataBase, List<String> rInfoList, int openCashDrawer, String imagePath) {
        this.context = context;
        this.dataBase = dataBase;
        this.imagePath = imagePath;
        this.rInfoList = rInfoList;
        this.openCashDrawer = openCashDrawer;
        // The code page index and character set are read once here from the profile, so later
        // profile changes don't reach this instance; paper size and text size are read at print
        // time instead.
        this.record = ProfileData.getInstance().getExternalPrinter().charSetPosition;
        this.charSet = ProfileData.getInstance().getExternalPrinter().charSet;
    }

    /**
     * Must be called before printByService for a QR image to be printed; printByBluTooth never
     * uses it.
     */
    public void setQR(Bitmap QR){
        this.QR = QR;
    }

    /**
     * Only onPrintResult acts; the other callbacks ignore what they receive.
     */
    InnerResultCallback mCallback = new InnerResultCallback() {
        @Override
        public void onRunResult(final boolean b) throws RemoteException {

        }

        @Override
        public void onReturnString(final String s) throws RemoteException {

        }

        @Override
        public void onRaiseException(int code, final String msg) throws RemoteException {
        }

        @Override
        public void onPrintResult(final int code, final String msg) throws RemoteException {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A result code of 0 counts as success; any other code reports failure.
                    if (code == 0) {
                        printSuccess();
                    } else {
                      printUnSuccess();
                    }
                }
            });
        }

    };

    public abstract void printSuccess();
    public abstract void printUnSuccess();

    public void printByService() {

        StringBuffer str =  new StringBuffer();
        for (String spInfo : rInfoList){
            str.append(spInfo);
        }

        // When getLogo returns null the centering is skipped and null is passed on to printBitmap.
        Bitmap logo = PrinterCommonMethods.getLogo(imagePath);

        if (logo!=null){
            if (ProfileData.getInstance().getExternalPrinter().paperSize== Utility.LARGE){
                logo =  PrinterCommonMethods.centerPrintPicture(logo,logo.getWidth(),logo.getHeight(),LARGE_PPR_SIZE);
            }else {
                logo =  PrinterCommonMethods.centerPrintPicture(logo,logo.getWidth(),logo.getHeight(),SMALL_PPR_SIZE);
            }
        }

        if (QR!=null){
            if (ProfileData.getInstance().getExternalPrinter().paperSize== Utility.LARGE){
                QR =  PrinterCommonMethods.centerPrintPicture(QR,QR.getWidth(),QR.getHeight(),LARGE_PPR_SIZE);
            }else {
                QR =  PrinterCommonMethods.centerPrintPicture(QR,QR.getWidth(),QR.getHeight(),SMALL_PPR_SIZE);
            }
        }

        // Commands are queued in print order and completed by finishPrinter, which reports back
        // through mCallback.
        SunmiPrintHelper.getInstance().cleanPrinter();
        SunmiPrintHelper.getInstance().printBitmap(logo);
        SunmiPrintHelper.getInstance().printText(str.toString(), ProfileData.getInstance().getExternalPrinter().textSize, false, false, null);
        SunmiPrintHelper.getInstance().printBitmap(QR);
        SunmiPrintHelper.getInstance().feedPaper();
        SunmiPrintHelper.getInstance().cutpaper();

        // Only the value 1 opens the drawer.
        if (openCashDrawer == 1) {
            SunmiPrintHelper.getInstance().openCashBox();
        }

        SunmiPrintHelper.getInstance().finishPrinter(mCallback);

    }


    /**
     * Sends only the joined text: no logo, QR, cut or cash-drawer command, and no success or
     * failure callback.
     */
    public void printByBluTooth() {

        StringBuffer strBuilder = new StringBuffer();
        for (String spInfo : this.rInfoList) {
            strBuilder.append(spInfo);
        }

        try {
            // An unknown charset name makes getBytes throw UnsupportedEncodingException, a
            // subclass of IOException, so control goes to the catch below and nothing is sent.
            byte[] data = strBuilder.toString().getBytes(this.charSet);
            // Code pages below 17 use the single-byte character mode
            if (this.record < 17) {
                BluetoothUtil.sendData(ESCUtil.singleByte());
                BluetoothUtil.sendData(ESCUtil.setCodeSystemSingle(ESCUtil.codeParse(record)));
            } else {
                BluetoothUtil.sendData(ESCUtil.singleByteOff());
                BluetoothUtil.sendData(ESCUtil.setCodeSystem(ESCUtil.codeParse(record)));
            }
            BluetoothUtil.sendData(data);

            BluetoothUtil.sendData(ESCUtil.nextLine(3));

        } catch (IOException e) {
            // Failures are only printed as a stack trace; the caller isn't told the send failed.
            e.printStackTrace();
        }

    }


}
