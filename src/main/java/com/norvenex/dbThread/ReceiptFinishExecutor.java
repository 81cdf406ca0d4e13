/*
 * Saves the receipt data for one MainInvoiceId on a new background thread. The resulting map of
 * named Boolean flags is then delivered to a callback on the main thread. The nested
 * QueryResultCallback is also the type the CO and KOT executors accept.
 */
package com.norvenex.dbThread;

import android.os.Handler;
import android.os.Looper;

import com.norvenex.models.MainInvoiceId;
import com.norvenex.util.DataBase2;

import java.util.HashMap;

public class ReceiptFinishExecutor {
    private static final String TAG = "ReceiptFinishExecutor";
    private MainInvoiceId mainInvoiceId;

    public ReceiptFinishExecutor(MainInvoiceId mainInvoiceId) {
        this.mainInvoiceId = mainInvoiceId;
    }

    public void executeQueryInBackground(final QueryResultCallback callback) {
        // Run the code on a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The invoice id is fixed at construction, so every call saves the same invoice.
                HashMap<String, Boolean> resultMap = DataBase2.saveReceiptData(mainInvoiceId);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onQueryResult(resultMap);
                    }
                });
            }
        }).start();
    }

    /**
     * One callback shape serves this class and the CO and KOT executors.
     */
    public interface QueryResultCallback {
        void onQueryResult(HashMap<String, Boolean> resultMap);
    }
}
