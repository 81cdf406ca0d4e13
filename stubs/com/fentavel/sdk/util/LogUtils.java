package com.fentavel.sdk.util;

import android.util.Log;

/**
 * Stand-in for the smart-POS SDK's logger: debug output only while enabled (Sys.showLog).
 */
public class LogUtils {
    private static final String TAG = "SmartPosSdk";
    private static boolean debugEnable = false;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debugEnable) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
