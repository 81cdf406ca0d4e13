/*
 * Prints text, image files, in-memory bitmaps and generated QR codes through a PrinterManager
 * supplied by the caller. prepare runs init and a paper check, destroy runs deinit, and the print
 * methods send their commands to that same manager. Every print method is synchronized on this
 * instance and ends with a fixed sleep while still holding the lock, so jobs from several threads
 * run strictly one after another. Images pass through bitmap2Binary to become grayscale RGB_565
 * bitmaps before cmdBitmapPrint. createQrCodeBitmap builds a black-and-white bitmap with ZXing
 * that printQRImg can print.
 */
package com.norvenex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.fenravel.smartpos.sdk.SmartPosException;
import com.fenravel.smartpos.sdk.printer.PrinterManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class PrinterSYTETRA {

    private PrinterManager mPrinterManager;
    private Context mContext;
    private static final String dividingLine = "-------------------------------";


    public PrinterSYTETRA(Context context, PrinterManager pm) {
        this.mContext = context;
        mPrinterManager = pm;
    }


    /**
     * Initializing printer device
     *
     * @return init result --- 0 on success, otherwise an error code
     */
    public int prepare() {
        // Returns the SmartPosException error code when init fails, and then paper is not checked.
        // After a successful init it returns 7 if paperStatus reports false, and 0 otherwise.
        try {
            mPrinterManager.init();
        } catch (SmartPosException e) {
            return e.getErrorCode();
        }
        if (! mPrinterManager.paperStatus()) {
            return 7;
        }

        return 0;
    }

    /**
     * Calls deinit unconditionally and always reports 0, so the return value carries no
     * information.
     */
    public int destroy() {
        mPrinterManager.deinit();
        return 0;
    }


    /**
     * Print text
     *
     * @throws SmartPosException
     */
    public synchronized void print(String text) throws SmartPosException {
        // Heating parameters are sent at the start of each print job, so a job does not depend on
        // settings left by an earlier one.
        mPrinterManager.cmdSetHeatingParam(7, 110, 2);


        // Language 0, CP437 encoding, print mode 0 and alignment 0 are set again on every call.
        // This replaces whatever code page languageTest last left selected.
        mPrinterManager.cmdSetPrinterLanguage(0);
        mPrinterManager.setStringEncoding("CP437");
        mPrinterManager.cmdSetPrintMode(0);
        mPrinterManager.cmdSetAlignMode(0);
        mPrinterManager.sendData(text);
        mPrinterManager.cmdLineFeed(1);

        // The 5000 ms pause holds this object's lock, so other print calls wait behind it. An
        // interrupt only shortens the pause and is not passed on.
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        }
    }


    /**
     * Decodes the image from a file path, converts it with bitmap2Binary and prints it. A line
     * feed and a 1000 ms pause under the lock follow.
     */
    public synchronized void printImg(String Imgpath) throws SmartPosException {
        mPrinterManager.cmdSetHeatingParam(7, 110, 2);


        Bitmap bm = null;
        try {
            // If the file is missing, the error is logged and nothing is printed, so the rest of
            // the job goes on. The input stream is never closed.
            bm = BitmapFactory.decodeStream(new FileInputStream(new File(Imgpath)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        Bitmap bimap=bitmap2Binary(bm);
        // cmdBitmapPrint receives the grayscale copy, not the decoded original.
        mPrinterManager.cmdBitmapPrint(bimap, 0, 0, 0);
        mPrinterManager.cmdLineFeed();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

    }

    /**
     * Same steps as printImg for a bitmap already in memory. The caller's bitmap is only read,
     * because bitmap2Binary writes into a new one.
     */
    public synchronized void printImgBitMap(Bitmap bm) throws SmartPosException {
        mPrinterManager.cmdSetHeatingParam(7, 110, 2);

        Bitmap bimap=bitmap2Binary(bm);
        mPrinterManager.cmdBitmapPrint(bimap, 0, 0, 0);
        mPrinterManager.cmdLineFeed();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

    }


    public synchronized void printQRImg(Bitmap QRImg) throws SmartPosException {
        mPrinterManager.cmdSetHeatingParam(7, 110, 2);

        // A bitmap from createQrCodeBitmap holds only black and white, which bitmap2Binary keeps
        // unchanged: (0+0+0)/3 = 0 and (255+255+255)/3 = 255.
        Bitmap bimap=bitmap2Binary(QRImg);

        mPrinterManager.cmdBitmapPrint(bimap, 0, 0, 0);
        mPrinterManager.cmdLineFeed();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

    }

    /**
     * Prints a heading and sample characters for several languages. Before each block it pairs a
     * setStringEncoding charset with a cmdSetPrinterLanguage code: CP437 with 0, CP775 with 31,
     * CP1251 with 6, CP874 with 45, CP1258 with 35, and CP864 with 22. The last encoding chosen
     * stays set on the manager after this method returns.
     */
    public synchronized void languageTest() throws SmartPosException {


        ////////english/////////////////////
        mPrinterManager.setStringEncoding("CP437");
        mPrinterManager.cmdSetPrinterLanguage(0);
        mPrinterManager.cmdLineFeed(1);

        String englishsTrs ="----English----";
        mPrinterManager.sendData(englishsTrs);

        mPrinterManager.cmdLineFeed(1);

        String engStrs="abcdefghijklmnopqrstuvwxyz" + "`1234567890-=~!@#$%^&*()_+[]{};':\"," +
                "./<>?\\|";
        mPrinterManager.sendData(engStrs);

        //////////////////////////////German///////////////////////////
        mPrinterManager.setStringEncoding("CP437");
        mPrinterManager.cmdSetPrinterLanguage(0);
        mPrinterManager.cmdLineFeed(1);
        String germanTrs="-----German special---";
        mPrinterManager.sendData(germanTrs);

        mPrinterManager.cmdLineFeed(1);

        mPrinterManager.sendData("\u00c3\u201e \u00c3\u00a4 \u00c3\u2013 \u00c3\u00b6 \u00c3\u0153 \u00c3\u00bc \u00c3\u0178");

        ///////////// Latvian/////////////////////
        mPrinterManager.setStringEncoding("CP775");
        mPrinterManager.cmdSetPrinterLanguage(31);
        mPrinterManager.cmdLineFeed(1);
        String latvianStrs ="----Latvian Alphabet----";
        mPrinterManager.sendData(latvianStrs);

        mPrinterManager.cmdLineFeed(1);

        String strlv="A\u00c4\u20acBC\u00c4\u0152DE\u00c4\u2019FG\u00c4\u00a2HI\u00c4\u00aaJK\u00c4\u00b6L\u00c4\u00bbMN\u00c5\u2026OPRS\u00c5\u00a0TU\u00c5\u00aaVZ\u00c5\u00bd";
        mPrinterManager.sendData(strlv);

        mPrinterManager.cmdLineFeed(1);


        String strlv2="a\u00c4\ufffdbc\u00c4\ufffdde\u00c4\u201cfg\u00c4\u00a3hi\u00c4\u00abjk\u00c4\u00b7l\u00c4\u00bcmn\u00c5\u2020oprs\u00c5\u00a1tu\u00c5\u00abvz\u00c5\u00be";
        mPrinterManager.sendData(strlv2);

        /////////////French/////////////////////////
        mPrinterManager.setStringEncoding("CP437");
        mPrinterManager.cmdSetPrinterLanguage(0);
        mPrinterManager.cmdLineFeed(1);
        String franchsTrs ="---French----";
        mPrinterManager.sendData(franchsTrs);

        mPrinterManager.cmdLineFeed(1);

        String frString="abcdefghijklmnopqrstuvwxyz";
        mPrinterManager.sendData(frString);

        /////////////russian//////////////////////////////////

        mPrinterManager.setStringEncoding("CP1251");
        mPrinterManager.cmdSetPrinterLanguage(6);
        mPrinterManager.cmdLineFeed(1);
        String rutStrs ="----Russian Alphabet----";
        mPrinterManager.sendData(rutStrs);

        mPrinterManager.cmdLineFeed(1);

        String strRU="\u00d0\ufffd\u00d0\u00b0 \u00d0\u2018\u00d0\u00b1 \u00d0\u2019\u00d0\u00b2 \u00d0\u201c\u00d0\u00b3 \u00d0\u201d\u00d0\u00b4 \u00d0\u2022\u00d0\u00b5 \u00d0\ufffd\u00d1\u2018 \u00d0\u2013\u00d0\u00b6 \u00d0\u2014\u00d0\u00b7 \u00d0\u02dc\u00d0\u00b8 \u00d0\u2122\u00d0\u00b9 \u00d0\u0161\u00d0\u00ba \u00d0\u203a\u00d0\u00bb\u00e2\u20ac\u00a0 \u00d0\u0153\u00d0\u00bc \u00d0\ufffd\u00d0\u00bd \u00d0\u017e\u00d0\u00be";
        mPrinterManager.sendData(strRU);

        mPrinterManager.cmdLineFeed(1);


        String strRU2="\u00d0\u0178\u00d0\u00bf \u00d0\u00a0\u00d1\u20ac \u00d0\u00a1\u00d1\ufffd \u00d0\u00a2\u00d1\u201a \u00d0\u00a3\u00d1\u0192 \u00d0\u00a4\u00d1\u201e \u00d0\u00a5\u00d1\u2026 \u00d0\u00a6\u00d1\u2020 \u00d0\u00a7\u00d1\u2021 \u00d0\u00a8\u00d1\u02c6 \u00d0\u00a9\u00d1\u2030 \u00d0\u00aa\u00d1\u0160 \u00d0\u00ab\u00d1\u2039 \u00d0\u00ac\u00d1\u0152 \u00d0\u00ad\u00d1\ufffd \u00d0\u00ae\u00d1\u017d \u00d0\u00af\u00d1\ufffd";
        mPrinterManager.sendData(strRU2);

        ///////////////////// Thai//////////////////////////////////////////
        mPrinterManager.setStringEncoding("CP874");
        mPrinterManager.cmdSetPrinterLanguage(45);
        mPrinterManager.cmdLineFeed(1);
        String strTh ="----Thai alphabet----";
        mPrinterManager.sendData(strTh);

        mPrinterManager.cmdLineFeed(1);

        String strTh2="\u00e0\u00b8\ufffd \u00e0\u00b8\u201a \u00e0\u00b8\u0192 \u00e0\u00b8\u201e \u00e0\u00b8\u2026 \u00e0\u00b8\u2020 \u00e0\u00b8\u2021 \u00e0\u00b8\u02c6 \u00e0\u00b8\u2030 \u00e0\u00b8\u0160 \u00e0\u00b8\u2039 \u00e0\u00b8\u0152 \u00e0\u00b8\ufffd \u00e0\u00b8\u017d \u00e0\u00b8\ufffd \u00e0\u00b8\ufffd \u00e0\u00b8\u2018 \u00e0\u00b8\u2019 \u00e0\u00b8\u201c \u00e0\u00b8\u201d \u00e0\u00b8\u2022 \u00e0\u00b8\u2013 \u00e0\u00b8\u2014 \u00e0\u00b8\u02dc \u00e0\u00b8\u2122 \u00e0\u00b8\u0161 \u00e0\u00b8\u203a \u00e0\u00b8\u0153 \u00e0\u00b8\ufffd \u00e0\u00b8\u017e \u00e0\u00b8\u0178 \u00e0\u00b8\u00a0 \u00e0\u00b8\u00a1 \u00e0\u00b8\u00a2 \u00e0\u00b8\u00a3 \u00e0\u00b8\u00a4 \u00e0\u00b8\u00a5 \u00e0\u00b8\u00a6 \u00e0\u00b8\u00a7 \u00e0\u00b8\u00a8 \u00e0\u00b8\u00a9 \u00e0\u00b8\u00aa \u00e0\u00b8\u00ab \u00e0\u00b8\u00ac \u00e0\u00b8\u00ad \u00e0\u00b8\u00ae \u00e0\u00b9\ufffd \u00e0\u00b9\u2018 \u00e0\u00b9\u2019 \u00e0\u00b9\u201c \u00e0\u00b9\u201d \u00e0\u00b9\u2022 \u00e0\u00b9\u2013 \u00e0\u00b9\u2014 \u00e0\u00b9\u02dc \u00e0\u00b9\u2122 \u00e0\u00b9\u0161 \u00e0\u00b9\u203a ";

        mPrinterManager.sendData(strTh2);

        ///////////////////// Vietnam/////////////////////////////////////////////
        mPrinterManager.setStringEncoding("CP1258");
        mPrinterManager.cmdSetPrinterLanguage(35);
        mPrinterManager.cmdLineFeed(1);
        String strVietnam ="----Vietnamese alphabet----";
        mPrinterManager.sendData(strVietnam);

        mPrinterManager.cmdLineFeed(1);

        String strVM1="b o \u00c3\u00b4 \u00c6\u00a1 a \u00c3\u00a2 \u00c4\u0192 \u00c3\u00aa e u \u00c6\u00b0 i y r l c";
        mPrinterManager.sendData(strVM1);

        ///////////////////// Arabia/////////////////////////////////////////////
        mPrinterManager.setStringEncoding("CP864");
        mPrinterManager.cmdSetPrinterLanguage(22);
        mPrinterManager.cmdLineFeed(1);
        String strArbia ="----Arabic Common----";
        mPrinterManager.sendData(strArbia);

        mPrinterManager.cmdLineFeed(1);


        String strRia="\u00ef\u00ba\u017d \u00ef\u00ba\ufffd \u00ef\u00ba\u2022 \u00ef\u00ba\u2122 \u00ef\u00ba\ufffd \u00ef\u00ba\u00a1 \u00ef\u00ba\u00a5 \u00d9\u00a0 \u00d9\u00a1 \u00d9\u00a2 \u00d9\u00a3 \u00d9\u00a4 \u00d9\u00a5 \u00d9\u00a6 \u00d9\u00a7 \u00d9\u00a8 \u00d9\u00a9";
        mPrinterManager.sendData(strRia);

        /////////////////////////// ROMANIA ///////////////////////////////////////////////
        mPrinterManager.cmdSetPrinterLanguage(36);
        mPrinterManager.cmdLineFeed(1);
        String strRomania ="----Romanian Common----";
        mPrinterManager.sendData(strRomania);

        mPrinterManager.cmdLineFeed(1);


        String strRObia="\u00c4\u201a \u00c4\u0192 \u00c3\u201a \u00c3\u00a2 \u00c3\u017d \u00c3\u00ae \u00c5\u017e \u00c5\u0178 \u00c5\u00a2 \u00c5\u00a3";
        mPrinterManager.sendData(strRObia, "ISO-8859-2");


        ////////////////////////Traditional Chinese//////////////////////////////////////////////////
        mPrinterManager.cmdSetPrinterLanguage(98);
        mPrinterManager.cmdLineFeed(1);
        String streti ="----Traditional Chinese----";
        mPrinterManager.sendData(streti);

        mPrinterManager.cmdLineFeed(1);

        String streCH1="\u00e7\u00b9\ufffd\u00e9\u00ab\u201d\u00e5\u00ad\u2014";
        mPrinterManager.sendData(streCH1, "BIG5");

        ////////////////////////simplified Chinese//////////////////////////////////////////////////
        mPrinterManager.cmdSetPrinterLanguage(99);
        mPrinterManager.cmdLineFeed(1);
        String strecis ="----Simplified Chinese----";
        mPrinterManager.sendData(strecis);

        mPrinterManager.cmdLineFeed(1);

        String strCHS1="\u00e7\u00ae\u20ac\u00e4\u00bd\u201c\u00e5\u00ad\u2014";
        mPrinterManager.sendData(strCHS1, "GB18030");

        // An argumentless line feed and a two-line feed end the test. The 2800 ms pause after them
        // holds the lock like the others.
        mPrinterManager.cmdLineFeed();
        mPrinterManager.cmdLineFeed(2);

        try {
            Thread.sleep(2800);
        } catch (InterruptedException e) {
        }
    }




    /**
     * Converts to grayscale only; no threshold is applied, so the printer does the actual
     * dithering or cut-off. Transparent pixels become white. A null bitmap throws.
     */
    public static Bitmap bitmap2Binary(Bitmap orgBitmap)
    {
        int height = orgBitmap.getHeight();
        int width = orgBitmap.getWidth();
        int[] orgPixels = new int[height*width];
        // getPixels copies the pixels into orgPixels row by row with stride width, so pixel (w, h)
        // sits at index w + h * width. The method never writes to orgBitmap.
        orgBitmap.getPixels(orgPixels, 0, width, 0, 0, width, height);
        for (int h = 0; h <height; h++) {
            for (int w = 0; w < width; w++) {
                //get one pixel color
                int color = orgPixels[w + h * width];
                // a transparent pixel is blank paper, so it counts as white
                if ((color >>> 24) < 128) {
                    color = 0xFFFFFFFF;
                }
                // The unsigned shift makes alpha read 0 to 255, so an alpha of 127 or less turns
                // the pixel white. The channels are then averaged without weighting: 0xFF336699
                // gives (51 + 102 + 153) / 3 = 102, written back as 0xFF666666.
                int red = ((color & 0x00FF0000) >> 16);
                int green = ((color & 0x0000FF00) >> 8);
                int blue = color & 0x000000FF;

                color = red + green + blue;//rgb-->grey
                color /= 3;
                //write the gray color to present data
                color = 0xFF000000 | color << 16 | color << 8 | color;
                orgPixels[w + h * width] = color;
            }
        }

        // RGB_565 keeps 5 bits of red, 6 of green and 5 of blue, so gray levels are stored at
        // reduced precision and alpha is dropped. Every pixel is already opaque at this point.
        Bitmap binaryBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        binaryBitmap.setPixels(orgPixels, 0, width, 0, 0, width, height);
        return binaryBitmap;
    }





    /**
     * Create a QR Code
     */
    public Bitmap createQrCodeBitmap(String contents, int width, int height) {
        try {
            // Bitmap转换，调用Zxing包中的方法
            QRCodeWriter writer = new QRCodeWriter();
            // Only WriterException is caught below; any other exception thrown by encode reaches
            // the caller.
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, width, height);

            int[] colors = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // A set module becomes opaque black and any other cell becomes opaque white,
                    // since -1 is 0xFFFFFFFF. colors is filled row by row at y * width + x,
                    // matching the stride given to setPixels.
                    if (matrix.get(x, y)){
                        //设置二维码的黑点颜色
                        colors[y * width + x] = 0xff000000;
                    }
                    else{
                        //设置二维码的白点颜色
                        colors[y * width + x] = -1;
                    }
                }
            }

            //Bitmap.Config.RGB_565表示使用16位来存储一个颜色
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            //调用下列方法设置二维码的所有像素点
            bitmap.setPixels(colors, 0, width, 0, 0, width, height);

            return bitmap;
        }
        catch (WriterException e) {
            // A null result passed on to printQRImg would throw in bitmap2Binary.
            return null;
        }
    }

}
