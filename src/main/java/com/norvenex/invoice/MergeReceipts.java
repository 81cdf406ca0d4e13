package com.norvenex.invoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Merges open bills (hold receipts) into one: the items of every selected bill move to the base
 * bill, the other bills are removed and the base bill is saved again. onMerged gets the outcome
 * on the main thread.
 */
public abstract class MergeReceipts {

    private final Context context;
    private final ArrayList<OpenBillReceipt> selectedReceipts;
    private final OpenBillReceipt baseReceipt;

    public MergeReceipts(Context context, ArrayList<OpenBillReceipt> selectedReceipts, OpenBillReceipt baseReceipt, DataBase dataBase) {
        this.context = context;
        this.selectedReceipts = new ArrayList<>(selectedReceipts);
        this.baseReceipt = baseReceipt;
    }

    public void merge() {
        new Thread(() -> {
            boolean success = true;
            try {
                String baseNumber = baseReceipt.getMainInvoiceNumber();
                for (OpenBillReceipt selected : selectedReceipts) {
                    if (selected.getMainInvoiceNumber().equals(baseNumber)) continue;
                    OpenBillReceipt other = DataBase2.getKOTByMainInvoiceNumber(selected.getMainInvoiceNumber());
                    for (ReceiptItem1 item : other.getReceiptItemList()) {
                        item.setMainInvoiceNumber(baseNumber);
                        baseReceipt.getReceiptItemList().add(item);
                    }
                    DataBase2.deletePreviousHoldReceipt(context, other);
                }
                DataBase2.deletePreviousHoldReceipt(context, baseReceipt);
                HashMap<String, Boolean> result = DataBase2.saveKOTData(context, baseReceipt);
                success = !result.containsValue(false);
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            final boolean merged = success;
            new Handler(Looper.getMainLooper()).post(() -> onMerged(merged, baseReceipt));
        }).start();
    }

    public abstract void onMerged(boolean isSuccess, OpenBillReceipt openBillReceipt);
}
