/*
 * Prints a bitmap on a Bluetooth printer. The bitmap is run through BitmapConvertUtil with a size
 * of 384 and converted to raster bytes. An 8-byte header of fixed command bytes plus the resulting
 * image size is written, followed by the image data.
 */
package com.norvenex.util;

import android.graphics.Bitmap;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.mocoo.hang.rtprinter.driver.BitmapConvertUtil;

public class RTPintImage {

    public static void printImage(Bitmap bitmap) {
        bitmap = BitmapConvertUtil.decodeSampledBitmapFromBitmap(bitmap, 384);

        // Width is sent in bytes of eight pixels, rounded up, then split into low and high bytes:
        // 384 pixels give 48 and 0, and a height of 600 gives 88 and 2.
        byte xL = (byte) (((bitmap.getWidth() - 1) / 8 + 1) % 256);
        byte xH = (byte) (((bitmap.getWidth() - 1) / 8 + 1) / 256);
        byte yL = (byte) (bitmap.getHeight() % 256);
        byte yH = (byte) (bitmap.getHeight() / 256);

        System.out.println("aaaa_lenth_aaa xL - " + ((bitmap.getWidth() - 1) / 8 + 1) % 256 + " xH - " + ((bitmap.getWidth() - 1) / 8 + 1) / 256 + " yL - " + bitmap.getHeight() % 256 + " yH - " + bitmap.getHeight() / 256);

        byte[] image = BitmapConvertUtil.convert(bitmap);

        byte[] head = new byte[8];
        head[0] = 29;
        head[1] = 118;
        head[2] = 48;
        head[3] = 0;
        head[4] = xL;
        head[5] = xH;
        head[6] = yL;
        head[7] = yH;

        BluetoothPrintDriver.BT_Write(head);
        BluetoothPrintDriver.BT_Write(image);
    }
}
