/*
 * Reads and resets the ongoing cart receipt through DataBase2, using the stored Context. Each
 * receipt it loads is also stored in SingletonReceipt, so other code works with the same object.
 */
package com.norvenex.repositories;

import android.content.Context;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

public class ReceiptRepository {
    public Context context;
    private DataBase dataBase;

    public ReceiptRepository(DataBase dataBase, Context context) {
        this.context = context;
        this.dataBase = dataBase;
    }

    public OpenBillReceipt getHomeCartReceipt() {
        OpenBillReceipt receiptRespons = DataBase2.getOnGoingReceipt(context);
        SingletonReceipt.getInstance().setReceipt(receiptRespons);
        return receiptRespons;
    }

    /**
     * The receipt read after clearing is not kept. SingletonReceipt holds its earlier receipt
     * until getHomeCartReceipt or syncReceipt runs.
     */
    public void clearHomeCartData() {
        DataBase2.clearCart(context);
        DataBase2.getOnGoingReceipt(context);
    }

    public OpenBillReceipt syncReceipt() {
        OpenBillReceipt receiptRespons = DataBase2.getOnGoingReceipt(context);
        SingletonReceipt.getInstance().setReceipt(receiptRespons);
        return receiptRespons;
    }

    public boolean removeHomeCartItem(ReceiptItem1 receiptItemData) {
        return true;
    }

}
