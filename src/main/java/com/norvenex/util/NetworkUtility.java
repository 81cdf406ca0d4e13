/*
 * Reports whether the device has an active network, using the capabilities API from Android 6.0
 * (API 23) and the older NetworkInfo checks below it.
 */
package com.norvenex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtility {

    public static boolean isDeviceOnline(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any non-null capability set counts as online; no particular capability, such as internet
        // access, is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (nc == null)
                return false;

            return true;
        } else {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            // A missing NetworkInfo means no active network and falls through to false; otherwise
            // the network must be both connected-or-connecting and available.
            if (networkInfo != null) {
                if ((!networkInfo.isConnectedOrConnecting() || !networkInfo.isAvailable())) {
                    return false;
                } else {
                    return true;
                }

            }
            return false;
        }
    }
}
