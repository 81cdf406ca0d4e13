/*
 * Prepares pictures from content URIs for storing and showing. It decodes a URI at bounded size
 * and turns it upright, crops the centre to a fixed size, and scales down to a pixel budget. The
 * decode opens the URI three times because each stream is used up by one read: bounds, then
 * pixels, then EXIF.
 */
package com.norvenex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps from the camera or gallery for product and customer pictures.
 */
public class GraphicsUtils {

    private static final int MAX_HEIGHT = 1024;
    private static final int MAX_WIDTH = 1024;

    /** Reads the picture scaled down to about 1024 px and turned upright as the camera saved it. */
    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size into outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        int inSampleSize = 1;
        // Keeps doubling while halving again would still leave a side of 1024 or more: 4000 x 3000
        // stops at 2 and decodes to 2000 x 1500.
        while (options.outHeight / (inSampleSize * 2) >= MAX_HEIGHT || options.outWidth / (inSampleSize * 2) >= MAX_WIDTH) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        // decodeStream returns null for data it cannot decode.
        if (img == null) {
            throw new IOException("not an image: " + selectedImage);
        }

        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei = new ExifInterface(input);
        input.close();
        // Only the three rotations are undone; mirrored orientations and a missing tag return the
        // picture as decoded.
        switch (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter true smooths the rotated pixels; width and height swap for 90 and 270.
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
    }

    /** Fills newWidth x newHeight with the middle of the picture, keeping its shape. */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // The larger factor makes the picture cover both sides (note that height comes before
        // width in the parameters): 400 x 300 into 200 x 200 gives 0.667, then 267 x 200 with left
        // at -33, so the sides are cut off.
        float scale = Math.max((float) newWidth / sourceWidth, (float) newHeight / sourceHeight);
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        // Keeps the source's pixel format, falling back to ARGB_8888 when it has none.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(dest).drawBitmap(source, null, targetRect, null);
        return dest;
    }

    /** Scales the picture down to at most maxSize pixels in all (160000 = 400 x 400). */
    public static Bitmap reduceBitmapSize(Bitmap bitmap, int maxSize) {
        // Example: 800 x 600 with 160000 gives 3, a ratio of about 1.732 and a result of 462 x
        // 346.
        double ratioSquare = (double) (bitmap.getHeight() * bitmap.getWidth()) / maxSize;
        if (ratioSquare <= 1) {
            // A picture already within the budget is returned as is, not copied.
            return bitmap;
        }
        double ratio = Math.sqrt(ratioSquare);
        int requiredHeight = (int) Math.round(bitmap.getHeight() / ratio);
        int requiredWidth = (int) Math.round(bitmap.getWidth() / ratio);
        return Bitmap.createScaledBitmap(bitmap, requiredWidth, requiredHeight, true);
    }
}
