/*
 * Turns a failed printer call into a short toast that names the call and the failure, mapping the
 * Epson SDK's numeric error status to a label for three common cases.
 */
package com.norvenex.printers.epson.msgHandler;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.epson.epos2.Epos2Exception;

/**
 * Tells the user which printer call failed and why. An Epos2Exception shows its error status,
 * any other exception its own text.
 */
public class DisplayMessage {

    /**
     * May be called from a worker thread: the toast is posted to the UI thread when the context
     * is an Activity.
     */
    public void showException(Exception e, String method, Context context) {
        // Without a context no toast can be built, so the error is dropped without any message.
        if (context == null) {
            return;
        }
        final String msg;
        if (e instanceof Epos2Exception) {
            msg = method + ": " + getEposExceptionText(((Epos2Exception) e).getErrorStatus());
        } else {
            msg = method + ": " + e.toString();
        }
        // A toast needs a thread with a Looper; other contexts are used directly, so those callers
        // must already be on the UI thread.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private String getEposExceptionText(int state) {
        switch (state) {
            case Epos2Exception.ERR_CONNECT:
                return "ERR_CONNECT";
            case Epos2Exception.ERR_ILLEGAL:
                return "ERR_ILLEGAL";
            case Epos2Exception.ERR_PROCESSING:
                return "ERR_PROCESSING";
            default:
                // Any other status is shown as its bare number.
                return String.format("%d", state);
        }
    }
}
