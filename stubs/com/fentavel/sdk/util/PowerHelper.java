package com.fentavel.sdk.util;

import android.os.Build;

/**
 * Stand-in for the smart-POS SDK's power control of the Z91 model's secure processor. Only a
 * device whose model name starts with "Z91" is one; there is no power line to switch here, so
 * the switches report success.
 */
public class PowerHelper {
    public static boolean isZ91() {
        return Build.MODEL != null && Build.MODEL.startsWith("Z91");
    }

    public static boolean z91mPowerOn() {
        return true;
    }

    public static boolean z91mPowerOff() {
        return true;
    }

    public static boolean z91mVoltsOn() {
        return true;
    }

    public static boolean z91mVoltsOff() {
        return true;
    }
}
