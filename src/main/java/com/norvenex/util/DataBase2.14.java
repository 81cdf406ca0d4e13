package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.ReceiptItem1;
import java.util.ArrayList;
import java.util.List;

public class DataBase2 {
    /**
     * Cancels an open bill: KotTemp rows are flagged deleted and incomplete, printed KOT text is
     * marked cancelled, and the reservation link is dropped.
     */
    public static void updateKotCancel(String MainInvoiceNumber, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String[] invoiceArgs = new String[]{String.valueOf(MainInvoiceNumber)};

        ContentValues cv = new ContentValues();
        cv.put("is_complete_invoice", 0);

        cv.put("hold_invoice_delete_flag", 1);
        // isBackup is reset to 0 so the changed rows are picked up again by backup.
        cv.put("isBackup", 0);
        db.update("KotTemp", cv, "MainInvoiceNumber = ?", invoiceArgs);

        ContentValues contentValues = new ContentValues();
        contentValues.put("kot_bill_status", Constant.KOT_BILL_CANCEL);
        db.update("kot_print_text", contentValues, "InvoiceNumber = ?", invoiceArgs);

        // The reservation row is removed directly here and again through deleteSelectedReservation
        // with the open-bill hold type.
        db.delete("SelectedReservation", "inv_no = ?", invoiceArgs);
        deleteSelectedReservation(context, MainInvoiceNumber, Constant.HOLD_TYPE_OPEN_BILL);
        // Runs on the same open connection, before it is closed.
        updateKOTPrinterTextCancel(db,MainInvoiceNumber);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Cancels a customer order: the order is flagged deleted and incomplete, its payment methods
     * are flagged deleted, and the reservation link is removed.
     */
    public static void updateCOCancel(String MainInvoiceNumber, Context context){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String[] invoiceArgs = new String[]{String.valueOf(MainInvoiceNumber)};

        ContentValues contentValues = new ContentValues();
        contentValues.put("is_customer_order_complete", 0);
        contentValues.put("customer_order_delete_flag", 1);
        contentValues.put("isBackup", 0);
        db.update("customerOrder", contentValues, "MainInvoiceNumber = ?", invoiceArgs);

        ContentValues cv = new ContentValues();
        cv.put("flag_delete", 1);
        cv.put("isBackup", 0);
        db.update("PaymentMethod", cv, "InvoiceNumber = ?", invoiceArgs);

        db.delete("SelectedReservation", "inv_no = ?", invoiceArgs);
        deleteSelectedReservation(context, MainInvoiceNumber, Constant.HOLD_TYPE_OPEN_BILL);

        DatabaseManager.getInstance().closeDatabase();
    }

    // Collects already sent, newly added and cancelled KOT items of the given invoice
    public static List<ReceiptItem1> getKOTReceiptToSendKOTTarget(String referNo) {

        // One connection is shared by all three queries and closed once after they finish.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // Sent items come first, then new, then cancelled; each group keeps its item_order
        // sorting, so the list is in that order.
        List<ReceiptItem1> readyToprintReceiptItems = new ArrayList<>();
        readyToprintReceiptItems.addAll(getOtherKotItem(referNo, db));
        Log.d("DataBase2", "_getKOTReceiptToSendKOTTarget_ 1: " + readyToprintReceiptItems.size());
        readyToprintReceiptItems.addAll(getNewKotItem(db));
        Log.d("DataBase2", "_getKOTReceiptToSendKOTTarget_ 2: " + readyToprintReceiptItems.size());
        readyToprintReceiptItems.addAll(getCancelKotItem(referNo, db));
        Log.d("DataBase2", "_getKOTReceiptToSendKOTTarget_ 3:" + readyToprintReceiptItems.size());

        DatabaseManager.getInstance().closeDatabase();

        return readyToprintReceiptItems;
    }

    private static List<ReceiptItem1> getOtherKotItem(String referenceNo, SQLiteDatabase db) {

        // Lines already sent to a KOT target: KotTemp rows of this invoice with TypeNumber 1 and
        // is_kot above zero, joined to their current InvoiceTemp line by originalLineNo, flagged
        // as neither new nor cancelled.
        String getOtherKotItemSql = "SELECT InvoiceTemp.itemcode AS itemcode,InvoiceTemp.originalLineNo AS originalLineNo,InvoiceTemp.kot_note AS kot_note,InvoiceTemp.qty AS qty,InvoiceTemp.kot_target,KotTemp.id, Product.product_name, 0 AS is_new_item, 0 AS is_cancel_item, KotTemp.item_remark,Product.is_variant, Product.variant_product_code,0 AS CreditNoteStatus "
                + " FROM KotTemp "
                + " INNER JOIN InvoiceTemp ON (KotTemp.originalLineNo=InvoiceTemp.originalLineNo)"
                + " INNER JOIN Product ON (KotTemp.itemcode = Product.product_code)"
                + " WHERE KotTemp.MainInvoiceNumber=" + DatabaseUtils.sqlEscapeString(String.valueOf(referenceNo)) + " AND KotTemp.TypeNumber=1 AND KotTemp.is_kot > 0 ORDER BY InvoiceTemp.item_order";

        System.out.println("_____getOtherKotItem______ " + getOtherKotItemSql);
        return getItemListSimple(db, getOtherKotItemSql, referenceNo);

    }

    private static List<ReceiptItem1> getNewKotItem(SQLiteDatabase db) {

        // New lines are InvoiceTemp rows with no kot_item_id yet, a positive qty and a KOT target;
        // this query has no invoice filter, so it reads every such row in InvoiceTemp.
        String sql = "SELECT InvoiceTemp.itemcode AS itemcode,InvoiceTemp.originalLineNo AS originalLineNo,InvoiceTemp.kot_note AS kot_note,InvoiceTemp.qty AS qty,InvoiceTemp.kot_target, Product.product_name , 1 AS is_new_item, 0 AS is_cancel_item, InvoiceTemp.item_remark,Product.is_variant, Product.variant_product_code"
                + " FROM InvoiceTemp " + " INNER JOIN Product ON (InvoiceTemp.itemcode = Product.product_code) WHERE InvoiceTemp.kot_item_id IS NULL AND InvoiceTemp.qty>0 AND InvoiceTemp.kot_target > 0 ORDER BY InvoiceTemp.item_order";
        System.out.println("_____getNewKotItem______ 1 " + sql);
        return getOnGoingItemListSimple(db, sql);
    }

    private static List<ReceiptItem1> getCancelKotItem(String referenceNo, SQLiteDatabase sqlLiteDatabase) {

        // Cancelled lines are KotTemp rows already sent for this invoice whose line no longer has
        // an unsent InvoiceTemp match; the LEFT JOIN keeps rows with no InvoiceTemp line at all,
        // and is_kot is returned as kot_target.
        String getCancelKotItemSql = "SELECT KotTemp.itemcode AS itemcode,KotTemp.originalLineNo AS originalLineNo,KotTemp.kot_note AS kot_note,KotTemp.qty AS qty,KotTemp.is_kot AS kot_target,KotTemp.id, Product.product_name, 0 AS is_new_item, 1 AS is_cancel_item, KotTemp.item_remark,Product.is_variant, Product.variant_product_code,0 AS CreditNoteStatus"
                + " FROM KotTemp LEFT JOIN InvoiceTemp ON (KotTemp.originalLineNo=InvoiceTemp.originalLineNo)"
                + " INNER JOIN Product ON (KotTemp.itemcode = Product.product_code) WHERE InvoiceTemp.kot_item_id IS NULL AND " + "KotTemp.MainInvoiceNumber="
                + DatabaseUtils.sqlEscapeString(String.valueOf(referenceNo)) + " AND KotTemp.TypeNumber=1 AND KotTemp.is_kot > 0 AND KotTemp.data_saved_from = " + Constant.DATA_SAVED_FROM_POS + " ORDER BY InvoiceTemp.item_order";
        System.out.println("_____getCancelKotItem______ 1 " + getCancelKotItemSql);
        return getItemListSimple(sqlLiteDatabase, getCancelKotItemSql, referenceNo);
    }

}
