/*
 * Turns text into barcode images through ZXing. encode produces a BitMatrix of on/off modules at
 * the requested size, createBitmap paints that matrix into an opaque black-and-white Android
 * Bitmap, and encodeBitmap chains the two. The class holds no state, so one instance can serve any
 * number of calls.
 */
package com.norvenex.barcode_zwing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public class BarcodeEncoder {

    /**
     * Colours are packed ARGB ints with alpha 0xFF, so every pixel is fully opaque.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    public BarcodeEncoder() {
    }

    public Bitmap createBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for(int y = 0; y < height; ++y) {
            // Pixels are stored row by row, so module (x, y) lands at y * width + x. In a 3-wide
            // matrix the point (2, 1) fills index 5.
            int offset = y * width;

            for(int x = 0; x < width; ++x) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        try {
            return (new MultiFormatWriter()).encode(contents, format, width, height);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            throw new WriterException(e);
        }
    }

    /**
     * Works like the four-argument encode but forwards hints, such as margin or character set, to
     * the writer.
     */
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        try {
            return (new MultiFormatWriter()).encode(contents, format, width, height, hints);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            throw new WriterException(e);
        }
    }

    public Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix bitmap = this.encode(contents, format, width, height);
        return this.createBitmap(bitmap);
    }

    public Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        BitMatrix bitmap = this.encode(contents, format, width, height, hints);
        return this.createBitmap(bitmap);
    }

}
