/*
 * Saves an open bill as KOT data on a fresh background thread and reports back on the main thread.
 * The previous hold receipt for the bill is removed first, then DataBase2 saves the KOT data and
 * returns a map of named Boolean results. That map is posted to the caller's callback on the main
 * looper.
 */
package com.norvenex.dbThread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.DataBase2;

import java.util.HashMap;

public class CreateKOTExecutor {
    private static final String TAG = "ReceiptFinishExecutor";
    private Context context;

    public CreateKOTExecutor(Context context) {
        this.context = context;
    }

    public void executeQueryInBackground(final OpenBillReceipt openBillReceipt, final ReceiptFinishExecutor.QueryResultCallback callback) {
        // Run the code on a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The hold receipt is removed before the KOT save on the same thread. A second
                // call starts a second thread that can interleave with this one.
                DataBase2.deletePreviousHoldReceipt(context,openBillReceipt);
                HashMap<String, Boolean> resultMap = DataBase2.saveKOTData(context,openBillReceipt);

                // The callback runs on the UI thread, never on the worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onQueryResult(resultMap);
                    }
                });
            }
        }).start();
    }

    public interface QueryResultCallback {
        void onQueryResult(HashMap<String, Boolean> resultMap);
    }
}
