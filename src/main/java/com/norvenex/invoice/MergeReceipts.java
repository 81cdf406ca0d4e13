/*
 * merge does all its work on a new thread and posts onMerged through the main looper, so a
 * subclass can update views in the callback. The shared ReceiptDynamicData edit flag is forced
 * true for the save and restored in finally, even when the merge throws. baseReceipt is changed in
 * place: its item list, table codes, totals and edit flag are all modified.
 */
package com.norvenex.invoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Merges open bills (hold receipts) into one: the items of every selected bill move to the base
 * bill, each other bill is marked merged into it (so the back office closes it too) and its tables
 * go to the base bill (its lines' table codes too, which the hold download checks before it keeps a
 * bill's tables), and the base bill is saved again as an edit, leaving delete records for its
 * old lines. onMerged gets the outcome on the main thread.
 */
public abstract class MergeReceipts {

    private final Context context;
    private final DataBase dataBase;
    private final ArrayList<OpenBillReceipt> selectedReceipts;
    private final OpenBillReceipt baseReceipt;

    public MergeReceipts(Context context, ArrayList<OpenBillReceipt> selectedReceipts, OpenBillReceipt baseReceipt, DataBase dataBase) {
        this.context = context;
        this.dataBase = dataBase;
        // The selection is copied, so changes the caller makes to its own list while the thread
        // runs do not affect the loop.
        this.selectedReceipts = new ArrayList<>(selectedReceipts);
        this.baseReceipt = baseReceipt;
    }

    public void merge() {
        new Thread(() -> {
            boolean success = true;
            ReceiptDynamicData receiptDynamicData = ReceiptDynamicData.getInstance();
            boolean editing = receiptDynamicData.isEditReceipt();
            try {
                String baseNumber = baseReceipt.getMainInvoiceNumber();
                ArrayList<String> mergedNumbers = new ArrayList<>();
                for (OpenBillReceipt selected : selectedReceipts) {
                    // The base bill is skipped if it is among the selection, so its items are not
                    // added to itself.
                    if (selected.getMainInvoiceNumber().equals(baseNumber)) continue;
                    // Each other bill is reloaded from storage by its main invoice number rather
                    // than taken from the passed object.
                    OpenBillReceipt other = DataBase2.getKOTByMainInvoiceNumber(selected.getMainInvoiceNumber());
                    for (ReceiptItem1 item : other.getReceiptItemList()) {
                        item.setMainInvoiceNumber(baseNumber);
                        baseReceipt.getReceiptItemList().add(item);
                    }
                    dataBase.mergedKotTempItemStatusChange(other.getMainInvoiceNumber(), ProfileData.getInstance().getAppKey(), baseNumber);
                    mergedNumbers.add(other.getMainInvoiceNumber());
                    // E.g. base "T1, T2" and other "T2,T3" split on commas with any surrounding
                    // spaces and give T1,T2,T3 in first-seen order; empty pieces from blank code
                    // strings are dropped.
                    Set<String> codes = new LinkedHashSet<>(Arrays.asList((baseReceipt.getTableCodes() + "," + other.getTableCodes()).split("\\s*,\\s*")));
                    codes.remove("");
                    baseReceipt.setTableCodes(String.join(",", codes));
                }
                // Totals are recalculated once, after every bill's items have been added.
                baseReceipt.getReceiptWrapper().calculateAll();
                baseReceipt.setIsEditReceipt(1);
                receiptDynamicData.setEditReceipt(true);
                // The previous hold copy is deleted before saveKOTData writes the merged bill.
                DataBase2.deletePreviousHoldReceipt(context, baseReceipt);
                HashMap<String, Boolean> result = DataBase2.saveKOTData(context, baseReceipt);
                // The merge counts as failed if any save step reports false.
                success = !result.containsValue(false);
                // Each merged bill's tables are moved to the base bill only after the save.
                for (String mergedNumber : mergedNumbers) dataBase.updateSelectedTable(baseNumber, mergedNumber);
            } catch (Exception e) {
                // Any exception reports failure; steps finished before it are not undone.
                e.printStackTrace();
                success = false;
            } finally {
                receiptDynamicData.setEditReceipt(editing);
            }
            // An effectively final copy that the posted lambda can capture.
            final boolean merged = success;
            new Handler(Looper.getMainLooper()).post(() -> onMerged(merged, baseReceipt));
        }).start();
    }

    public abstract void onMerged(boolean isSuccess, OpenBillReceipt openBillReceipt);
}
