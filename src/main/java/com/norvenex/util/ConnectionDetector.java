/*
 * Wraps a context so callers can ask about connectivity without passing the context each time.
 */
package com.norvenex.util;

import android.content.Context;

/**
 * Tells whether the device has an active network connection (see NetworkUtility.isDeviceOnline).
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        // A null context answers false without reaching NetworkUtility.
        return context != null && NetworkUtility.isDeviceOnline(context);
    }
}
