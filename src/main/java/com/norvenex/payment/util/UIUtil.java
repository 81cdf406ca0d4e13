package com.norvenex.payment.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class UIUtil {

    public static void showToast(final Context context, final String msg, final int time) {
        // Using a WeakReference to the context to avoid memory leaks
        final WeakReference<Context> contextRef = new WeakReference<>(context);

        // The runnable only touches the weak reference, so a queued toast never keeps a finished
        // Activity or other context alive.
        final Runnable toastRunnable = new Runnable() {
            @Override
            public void run() {
                Context ctx = contextRef.get();
                // If the context has been collected before the runnable runs, the toast is
                // silently dropped.
                if (ctx != null) {
                    Toast.makeText(ctx, msg, time).show();
                }
            }
        };

        // If the context is an Activity, run the toast on the UI thread
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(toastRunnable);
        } else {
            // For non-Activity contexts, post the toast using a Handler
            new Handler(Looper.getMainLooper()).post(toastRunnable);
        }
    }


    /**
     * Returns -1 when the value is absent; matching uses equals, so a null value matches the first
     * null entry.
     */
    public static int findStringId(String[] list, String value) {
        return Arrays.asList(list).indexOf(value);
    }
}
