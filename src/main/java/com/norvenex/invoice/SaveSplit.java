package com.norvenex.invoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvenex.api.apiCaller.UploadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import java.util.ArrayList;

/**
 * Saves the receipts of a split: each receipt that has items is stored again as an open bill, an
 * emptied one is removed. Then the open bills are uploaded. A failed save calls splitDismiss.
 */
public abstract class SaveSplit {

    private final Context context;
    private final DataBase dataBase;
    private final ArrayList<OpenBillReceipt> splitReceipts;

    public SaveSplit(Context context, DataBase dataBase, ArrayList<OpenBillReceipt> splitReceipts, OpenBillReceipt originalReceipt) {
        this.context = context;
        this.dataBase = dataBase;
        this.splitReceipts = splitReceipts;
    }

    public void save() {
        new Thread(() -> {
            boolean success = true;
            for (OpenBillReceipt receipt : splitReceipts) {
                DataBase2.deletePreviousHoldReceipt(context, receipt);
                if (!receipt.getReceiptItemList().isEmpty()) {
                    success &= !DataBase2.saveKOTData(context, receipt).containsValue(false);
                }
            }
            final boolean saved = success;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!saved) {
                    splitDismiss();
                    return;
                }
                finished();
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
