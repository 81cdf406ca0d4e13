/*
 * Prints a receipt on a USB thermal printer as an AsyncTask: onPreExecute shows a blocking
 * progress dialog, doInBackground checks for paper and then sends, in order, an optional header
 * image, the body, an optional QR image and an optional footer, and onPostExecute closes the
 * dialog and hands the result to the subclass's printFinish. Body and footer go out as GBK text
 * when the stored profile language is empty or English. Otherwise their first string is drawn into
 * bitmaps, saved to a PNG in external storage and printed as images. All images reach the printer
 * through the UsbController as ESC/POS raster rows.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;
import com.zj.usbsdk.PrintPic;
import com.zj.usbsdk.UsbController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply printFinish, which receives true only when the paper check passed and no
 * exception escaped the print steps.
 */
public abstract class PrintTaskSPLH12B extends AsyncTask<String, String, Boolean> {

    ArrayList<String> arr;
    String path;
    Context context;
    ProgressDialog pDialog;
    String pathImg;
    ArrayList<String> footer;
    Bitmap qrImage;

    UsbController usbCtrl;

    UsbDevice dev;
    private static UsbEndpoint mEndPoint;
    static UsbDeviceConnection mConnection;

    private DataBase database;
    private String language = "";

    /**
     * The context is later cast to Activity in onPostExecute, so it must be an Activity. If
     * reading PROFILE_LANGUAGE throws, language stays "". If the lookup returns null, language is
     * null. Both cases take the English text path in doInBackground.
     */
    public PrintTaskSPLH12B(ArrayList<String> body, String img_path, Context con, UsbController cntrlr, UsbDevice usb, Bitmap QRcode, ArrayList<String> footerbody, String imageQR) {
        arr = body;
        path = img_path;
        context = con;
        usbCtrl = cntrlr;
        dev = usb;
        footer = footerbody;
        qrImage = QRcode;
        pathImg = imageQR;

            database = new DataBase(context);
            try {
                language = database.getUserDetails().get("PROFILE_LANGUAGE");
            } catch (Exception e) {
            }
    }

    @Override
    protected void onPreExecute() {

        // The dialog is not cancelable, so the user cannot dismiss it while rows are still being
        // sent; onPostExecute and cancelDialog are where it gets closed.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Printing, Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        // ESC ! n selects the print mode; the third byte is filled in only on the English path
        // below.
        byte[] bits = new byte[3];
        bits[0] = 0x1B; // ESC
        bits[1] = 0x21;
        Boolean printed = false;
        try {

            // A reply of 56 from revByte is taken as out of paper. Nothing is printed and printed
            // stays false.
            int len = usbCtrl.revByte(dev);
            if (len == 56) {
                Toast.makeText(context, "The printer has no paper", Toast.LENGTH_SHORT).show();
            } else {
                // An empty path skips the header. A null path throws and is caught below, which
                // returns false.
                if (!path.equals("")) {
                    printImageSPLH12B(path);
                }

                // Only arr.get(0) is rendered on this path, so the whole body must arrive as one
                // string. drawTextToBitmap may split it into several bitmaps, and each one is
                // printed in turn.
                if (language != null && !language.equals("English") && !language.equals("")) {
                    List<Bitmap> billBitmap = Utility.drawTextToBitmap(arr.get(0), context, PrinterConstant.ppr_size_58_mm);
                    for (Bitmap lBitmap : billBitmap) {
                        if (lBitmap != null) {
                            String root = Environment.getExternalStorageDirectory().toString();
                            // The name is always bill1.png, so each bitmap overwrites the previous
                            // file before printImageSPLH12B reads it back.
                            File myDir = new File(root, "bill" + 1 + ".png");
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(myDir);
                                System.out.println("sasaSAS 1");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                System.out.println("sasaSAS 2 " + e);
                            }
                            // Bitmap.compress throws on a null stream, so a file that could not be
                            // opened ends the job in the catch below with false.
                            lBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            printImageSPLH12B(myDir.getPath());
                        }

                    }
                } else {
                    // bits[2] starts as 0 and masking keeps it 0, so the command sent before the
                    // text lines is ESC ! 0, the default mode.
                    bits[2] &= (byte) 0xEF; // 取消倍高
                    usbCtrl.sendByte(bits, dev);
                    for (String aArr : arr) {
                        usbCtrl.sendMsg(aArr, "GBK", dev);
                    }
                }
                // The QR is read from the image file at pathImg and goes through the same raster
                // routine as the header.
                if (pathImg != null) {
                    printQRSPLH12B(pathImg);
                }
                if (footer != null) {
                    // The footer uses the same language test and the same bill1.png file as the
                    // body, so it overwrites the body's last image file.
                    if (language != null && !language.equals("English") && !language.equals("")) {
                        List<Bitmap> footerBitmaps = Utility.drawTextToBitmap(footer.get(0), context, PrinterConstant.ppr_size_58_mm);
                        for (Bitmap lBitmap : footerBitmaps) {
                            if (lBitmap != null) {
                                String root = Environment.getExternalStorageDirectory().toString();
                                File myDir = new File(root, "bill" + 1 + ".png");
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(myDir);
                                    System.out.println("sasaSAS 1");
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    System.out.println("sasaSAS 2 " + e);
                                }
                                lBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                printImageSPLH12B(myDir.getPath());
                            }

                        }
                    } else {
                    for (String aFooter : footer) {
                        usbCtrl.sendMsg(aFooter, "GBK", dev);
                    }
                }
                }

                // Reached only after every section was sent; any exception before this point
                // leaves printed false.
                printed = true;
            }

        } catch (SecurityException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return printed;
    }

    @Override
    protected void onPostExecute(Boolean printed) {
        pDialog.cancel();
        if (printed == false) {
            // A failed print calls Utility.checkFilePemision with the context cast to Activity;
            // printFinish then runs whether or not printing succeeded.
            Utility.checkFilePemision((Activity) context);
        }
        printFinish(printed);
        super.onPostExecute(printed);
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        super.onCancelled(aBoolean);
    }

    public abstract void printFinish(Boolean printed);

    /**
     * Draws the image file onto a PrintPic canvas that is 384 dots wide and sends it one raster
     * row per command, stepping offset through the packed row bytes from printDraw.
     */
    private void printImageSPLH12B(String fileName) {

        //打印图片前调用
        //initCanvas方法的入参是所打印二维码纸的宽度
        PrintPic pg = new PrintPic();
        //初始化画布
        pg.initCanvas(384);
        pg.initPaint();
        pg.drawImage(0, 0, fileName);
        byte[] codecontent = pg.printDraw();
        // Each command is GS v 0 with m = 0, xL = width/8 bytes per row, xH = 0, yL = 1 and yH =
        // 0, followed by that row's bytes. For a 384-dot width that is 384 / 8 = 48 data bytes
        // plus 8 header bytes, which fills the 56-byte buffer exactly.
        byte[] bits = new byte[56];//打印图片指令

        int offset = 0;
        for (int i = 0; i < pg.getLength(); i++) {
            //指定打印图片
            bits[0] = 0x1d;
            bits[1] = 0x76;
            bits[2] = 0x30;
            bits[3] = 0x0;
            bits[4] = (byte) (pg.getWidth() / 8);
            bits[5] = 0x0;
            bits[6] = 0x01;
            bits[7] = 0x0;
            int k = 0;
            // Copies one row's width/8 bytes after the 8-byte header; offset then advances by the
            // same amount to the next row.
            for (int j = 8; j < pg.getWidth() / 8 + 8; j++) {
                bits[j] = codecontent[k + offset];
                k++;
            }
            offset += pg.getWidth() / 8;
            usbCtrl.sendByte(bits, dev);
        }
    }

    /**
     * Uses the same raster-row scheme as printImageSPLH12B, but the row bytes come from
     * Utility.genBitmapCode, and the row count and width come from the bitmap itself. The bitmap
     * must be at most 384 dots wide for a row to fit the 56-byte buffer.
     */
    private void printBody(Bitmap japaneseBitmap) {

            byte[] bits = new byte[56];//打印图片指令

        byte[] codecontent = Utility.genBitmapCode(japaneseBitmap, false, false);
        int offset = 0;

        for (int i = 0; i < japaneseBitmap.getHeight(); i++) {
            //指定打印图片
            bits[0] = 0x1d;
            bits[1] = 0x76;
            bits[2] = 0x30;
            bits[3] = 0x0;
            bits[4] = (byte) (japaneseBitmap.getWidth() / 8);
            bits[5] = 0x0;
            bits[6] = 0x01;
            bits[7] = 0x0;
            int k = 0;
            for (int j = 8; j < japaneseBitmap.getWidth() / 8 + 8; j++) {
                bits[j] = codecontent[k + offset];
                k++;
            }
            offset += japaneseBitmap.getWidth() / 8;
            usbCtrl.sendByte(bits, dev);
        }
    }

    /**
     * Sends the QR file the same way as printImageSPLH12B; one 56-byte buffer is reused for every
     * row, and only bytes 4 and 8 onward change between rows.
     */
    private void printQRSPLH12B(String fileName) {
        byte[] bits = new byte[56];

        //打印图片前调用
        //initCanvas方法的入参是所打印二维码纸的宽度
        PrintPic pg = new PrintPic();
        //初始化画布
        pg.initCanvas(384);
        pg.initPaint();
        pg.drawImage(0, 0, fileName);
        byte[] codecontent = pg.printDraw();
        int offset = 0;

        for (int i = 0; i < pg.getLength(); i++) { //指定打印图片

            bits[0] = 0x1d;
            bits[1] = 0x76;
            bits[2] = 0x30;
            bits[3] = 0x0;
            bits[4] = (byte) (pg.getWidth() / 8);
            bits[5] = 0x0;
            bits[6] = 0x01;
            bits[7] = 0x0;
            int k = 0;
            for (int j = 8; j < pg.getWidth() / 8 + 8; j++) {
                bits[j] = codecontent[k + offset];
                k++;
            }
            offset += pg.getWidth() / 8;
            usbCtrl.sendByte(bits, dev);
        }

    }

    /**
     * Closes the USB controller only when a dialog exists, that is, after onPreExecute has run.
     */
    public void cancelDialog() {
        if (pDialog != null) {
            pDialog.cancel();
            usbCtrl.close();
        }
    }

    public void drawImage2(float x, float y, Bitmap bimap) {
        try {

            Canvas canvas = null;   //画布
            canvas.drawBitmap(bimap, x, y, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
