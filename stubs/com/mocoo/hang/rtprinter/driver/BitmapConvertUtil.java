package com.mocoo.hang.rtprinter.driver;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the RT printer driver's bitmap helper: scales an image to the print width and
 * packs it into 1-bit raster rows ((width + 7) / 8 bytes per row, dark pixels set).
 */
public class BitmapConvertUtil {
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap bitmap, int reqWidth) {
        if (bitmap.getWidth() <= reqWidth) {
            return bitmap;
        }
        int h = Math.max(1, bitmap.getHeight() * reqWidth / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, reqWidth, h, true);
    }

    public static byte[] convert(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int rowBytes = (w - 1) / 8 + 1;
        byte[] out = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 127 && Color.red(c) + Color.green(c) + Color.blue(c) < 384) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
