/*
 * Saves an open bill as CO data on a fresh background thread and reports back on the main thread.
 * The previous CO receipt for the bill is deleted first, then DataBase2 saves the new data and
 * returns a map of named Boolean results. That map goes to the caller's callback through a Handler
 * bound to the main looper.
 */
package com.norvenex.dbThread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.DataBase2;

import java.util.HashMap;

public class CreateCOExecutor {
    private static final String TAG = "CreateCOExecutor";
    private Context context;

    public CreateCOExecutor(Context context) {
        this.context = context;
    }

    public void executeQueryInBackground(final OpenBillReceipt openBillReceipt, final ReceiptFinishExecutor.QueryResultCallback callback) {
        // Run the code on a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Delete and save run one after the other on this worker thread. Each call starts
                // its own thread, so two calls made close together can overlap.
                DataBase2.deletePreviousCOReceipt(context,openBillReceipt);
                HashMap<String, Boolean> resultMap = DataBase2.saveCOData(context,openBillReceipt);

                // Posting through the main looper lets the callback update views directly.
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
