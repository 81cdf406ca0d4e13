/*
 * Saves a split on a background thread and then continues on the main thread. For each split
 * receipt, it works out whether the receipt is the original by comparing main invoice numbers,
 * sets the shared ReceiptDynamicData edit flag to match, and stores the receipt through DataBase2.
 * The flag the caller had is put back afterwards. All callbacks run on the main looper. A failed
 * save ends in splitDismiss() with no upload. Otherwise finished() runs first, and then the upload
 * outcome arrives in exactly one of the other three callbacks.
 */
package com.norvenex.invoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvenex.api.apiCaller.UploadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ReceiptDynamicData;

import java.util.ArrayList;

/**
 * Saves the receipts of a split: the original bill is saved again as an edit (an emptied one is
 * removed), each new receipt that has items is stored as a new open bill. Then the open bills are
 * uploaded. A failed save calls splitDismiss.
 */
public abstract class SaveSplit {

    private final Context context;
    private final DataBase dataBase;
    private final ArrayList<OpenBillReceipt> splitReceipts;
    private final OpenBillReceipt originalReceipt;

    public SaveSplit(Context context, DataBase dataBase, ArrayList<OpenBillReceipt> splitReceipts, OpenBillReceipt originalReceipt) {
        this.context = context;
        this.dataBase = dataBase;
        this.splitReceipts = splitReceipts;
        this.originalReceipt = originalReceipt;
    }

    public void save() {
        new Thread(() -> {
            // The flag starts true and is ANDed with each save, so one failing receipt marks the
            // whole split as failed, but the receipts after it are still saved.
            boolean success = true;
            ReceiptDynamicData receiptDynamicData = ReceiptDynamicData.getInstance();
            // The caller's edit flag is captured here because the loop overwrites it for every
            // receipt.
            boolean editing = receiptDynamicData.isEditReceipt();
            try {
                for (OpenBillReceipt receipt : splitReceipts) {
                    // the original bill is saved again as an edit, leaving delete records for its old lines
                    boolean original = receipt.getMainInvoiceNumber().equals(originalReceipt.getMainInvoiceNumber());
                    receiptDynamicData.setEditReceipt(original);
                    receipt.setIsEditReceipt(original ? 1 : 0);
                    // This runs even when the original has been emptied, so its old lines are
                    // still cleared although nothing new is saved for it.
                    if (original) DataBase2.deletePreviousHoldReceipt(context, receipt);
                    // Receipts with no items never reach saveKOTData, so an empty new receipt is
                    // never stored and never affects success.
                    if (!receipt.getReceiptItemList().isEmpty()) {
                        // saveKOTData returns a map of results, and a single false value anywhere
                        // in it counts as a failed save.
                        success &= !DataBase2.saveKOTData(context, receipt).containsValue(false);
                    }
                }
            } finally {
                // This is in finally so the caller's flag is restored even if a save throws.
                receiptDynamicData.setEditReceipt(editing);
            }
            // The result is copied into an effectively final local so the posted lambda can read
            // it.
            final boolean saved = success;
            // Posting to the main looper lets the subclass callbacks touch views.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!saved) {
                    splitDismiss();
                    return;
                }
                finished();
                // The status array limits the upload to new records and records whose earlier
                // upload failed.
                new UploadHoldReceiptCustomerOrderAPICaller(context, dataBase, new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD}) {
                    @Override
                    public void success() {
                        uploadFinished();
                    }

                    @Override
                    public void fail() {
                        uploadFailed();
                    }

                    @Override
                    public void noDataToUpload() {
                        noDataToUploadSplit();
                    }
                };
            });
        }).start();
    }

    public abstract void finished();

    public abstract void uploadFinished();

    public abstract void uploadFailed();

    public abstract void splitDismiss();

    public abstract void noDataToUploadSplit();
}
