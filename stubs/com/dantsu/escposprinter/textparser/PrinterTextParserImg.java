package com.dantsu.escposprinter.textparser;

import android.graphics.Bitmap;

import com.dantsu.escposprinter.EscPosPrinterCommands;
import com.dantsu.escposprinter.EscPosPrinterSize;

/**
 * Stand-in for the DantSu ESC/POS library's image tag helper: a bitmap as the hexadecimal text of
 * its ESC/POS raster bytes, to put between <img> and </img> in formatted text.
 */
public class PrinterTextParserImg {

    public static String bitmapToHexadecimalString(EscPosPrinterSize printerSize, Bitmap bitmap) {
        if (bitmap.getWidth() > printerSize.getPrinterWidthPx()) {
            int height = Math.max(1, bitmap.getHeight() * printerSize.getPrinterWidthPx() / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, printerSize.getPrinterWidthPx(), height, true);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : EscPosPrinterCommands.bitmapToBytes(bitmap)) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    public static byte[] hexadecimalStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
