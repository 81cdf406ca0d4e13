package com.fentavel.sdk.util;

import android.graphics.Bitmap;

/**
 * Stand-in for the smart-POS SDK's bitmap helper.
 */
public class BitmapUtils {
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, height), true);
    }
}
