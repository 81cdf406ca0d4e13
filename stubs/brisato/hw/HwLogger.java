package brisato.hw;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the smart-card reader library's log listener: writes to the Android log.
 */
public class HwLogger {
    private static final String TAG = "SC-HW";

    public HwLogger(Context context) {
    }

    public void logError(String log) {
        Log.e(TAG, log);
    }

    public void logDebug(String log) {
        Log.d(TAG, log);
    }

    public void logBuffer(String log) {
        Log.v(TAG, log);
    }
}
