package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.ComboItem;
import com.norvenex.models.CompositeItem;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SelectedReservationModel;
import com.norvenex.models.StockTransaction;
import java.util.List;

public class DataBase2 {

    /**
     * Delete the child table records of an unsuccessfully synced invoice.
     * Returns true only if rows were deleted from every child table.
     */
    public static boolean deleteUnSuccessChildTableRecords(SQLiteDatabase db, String invoiceNumber) {
        // The result starts as true and becomes false at the first child table where nothing was
        // deleted. An invoice with no payment rows therefore reports false even when every other
        // delete succeeded.
        boolean track = true;

        // The escaped value already carries its own quotes. It is concatenated into each WHERE
        // clause instead of being passed as a bound argument.
        String sqlEscapedInvNo = DatabaseUtils.sqlEscapeString(invoiceNumber);

        // All six deletes run before any result is checked, so every child table is cleared even
        // when an earlier one had no rows.
        boolean trackAddons = db.delete("InvoiceItemAddons",
                "MainInvoiceNumber = "
                        + sqlEscapedInvNo, null) > 0;

        // The invoice-number column is named differently in each child table, so each WHERE clause
        // must match its own table.
        boolean trackDiscount = db.delete("InvoiceDiscount",
                "invoiceNumber = "
                        + sqlEscapedInvNo, null) > 0;

        boolean trackTax = db.delete("InvoiceTax",
                "invoice_number = "
                        + sqlEscapedInvNo, null) > 0;

        boolean trackCombo = db.delete("SelectedComboItem",
                "inv_no = "
                        + sqlEscapedInvNo, null) > 0;

        boolean trackComposite = db.delete("CompositeItemSale",
                "mainInvoiceNumber = "
                        + sqlEscapedInvNo, null) > 0;

        boolean trackPayment = db.delete("PaymentMethod",
                "InvoiceNumber = "
                        + sqlEscapedInvNo, null) > 0;

        if (!trackAddons) {
            track = false;
        } else if (!trackDiscount) {
            track = false;
        } else if (!trackTax) {
            track = false;
        } else if (!trackCombo) {
            track = false;
        } else if (!trackComposite) {
            track = false;
        } else if (!trackPayment) {
            track = false;
        }

        return track;
    }

    /**
     * Add stock transaction query converted into string with multiple entries
     */
    private static String addStockTransaction(Receipt1 receipt, ReceiptItem1 item, SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();

        double qty;

        Log.d("DataBase2", "_addStockTransaction_ " + item.getIsProduction() + " - " + item.getProductCode());

        // The composite check comes before the combo check, so an item flagged as both is handled
        // only as a composite.
        if (item.getIsComposite() == 1) {
            List<CompositeItem> compositeItems = item.getCompositeItemList();

            // A production composite deducts the finished item itself, and only when it is
            // stock-controlled. A non-production composite deducts each component instead.
            if (item.getIsProduction() == 1) {
                if (item.getStockControl() == 1) {
                    StockTransaction stockTransaction = new StockTransaction();
                    stockTransaction.setUser(receipt.getCashier());
                    stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
                    // Quantities are stored scaled by 1000, so a selected quantity of 2.5 becomes
                    // 2500.0.
                    qty = item.getSelectedQuantity() * 1000.0;
                    stockTransaction.setQuantity(qty);
                    stockTransaction.setItemCode(item.getProductCode());
                    stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
                    stockTransaction.setReference(receipt.getMainInvoiceNumber());
                    stockTransaction.setDate(receipt.getDateTime());

                    String query = buildStockTransactionQuery(stockTransaction);
                    stringBuilder.append(query);

                    Log.d("DataBase2", "_addStockTransaction_is_production Quantity = " + stockTransaction.getQuantity());
                    Log.d("DataBase2", "_addStockTransaction_is_production ItemCode = " + stockTransaction.getItemCode());
                    Log.d("DataBase2", "_addStockTransaction_is_production MainInvoiceNumber = " + receipt.getMainInvoiceNumber());
                }
            } else {
                int i = 0;
                for (CompositeItem compositeItem : compositeItems) {
                    // A comma goes before every tuple except the first. The result can be dropped
                    // straight into a VALUES list. An empty composite list yields an empty string.
                    if (i != 0) stringBuilder.append(",");

                    StockTransaction stockTransaction = new StockTransaction();
                    stockTransaction.setUser(receipt.getCashier());
                    stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
                    qty = compositeItem.getQty() * 1000.0;
                    stockTransaction.setQuantity(qty);
                    stockTransaction.setItemCode(compositeItem.getItemId());
                    stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
                    stockTransaction.setReference(receipt.getMainInvoiceNumber());
                    stockTransaction.setDate(receipt.getDateTime());

                    String query = buildStockTransactionQuery(stockTransaction);
                    stringBuilder.append(query);

                    i++;
                }
            }

        } else if (item.getIsCombo() == 1) {

            Log.d("DataBase2", "_isCombo_ 2");

            List<ComboItem> comboItems = item.getComboItemList();
            // separator is only written once an entry has been added before
            String separator = "";
            for (ComboItem comboItem : comboItems) {
                // Only non-production composite combo entries expand into components. Every other
                // combo entry deducts its own product code.
                if (comboItem.getIsComposite() == 1 && comboItem.getIsProduction() == 0) {
                    List<CompositeItem> compositeItemList = item.getCompositeItemList();
                    for (CompositeItem compositeItem : compositeItemList) {
                        stringBuilder.append(separator);

                        StockTransaction stockTransaction = new StockTransaction();
                        stockTransaction.setUser(receipt.getCashier());
                        stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
                        qty = item.getSelectedQuantity() * comboItem.getItemQty() * compositeItem.getQty() * 1000.0;
                        stockTransaction.setQuantity(qty);
                        stockTransaction.setItemCode(compositeItem.getItemId());
                        stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
                        stockTransaction.setReference(receipt.getMainInvoiceNumber());
                        stockTransaction.setDate(receipt.getDateTime());

                        String query = buildStockTransactionQuery(stockTransaction);
                        stringBuilder.append(query);
                        separator = ",";
                    }
                } else {
                    stringBuilder.append(separator);

                    Log.d("DataBase2", "_addStockTransaction_combo_n getSelectedQuantity = " + item.getSelectedQuantity());
                    Log.d("DataBase2", "_addStockTransaction_combo_n getItemQty = " + comboItem.getItemQty());

                    // combo products use only the separate quantity here
                    StockTransaction stockTransaction = new StockTransaction();
                    stockTransaction.setUser(receipt.getCashier());
                    stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
                    // For example, 3 selected with a separate quantity of 2 gives 6000.0.
                    qty = item.getSelectedQuantity() * comboItem.getSeparateItemQty() * 1000.0;
                    stockTransaction.setQuantity(qty);
                    stockTransaction.setItemCode(comboItem.getProductCode());
                    stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
                    stockTransaction.setReference(receipt.getMainInvoiceNumber());
                    stockTransaction.setDate(receipt.getDateTime());

                    String query = buildStockTransactionQuery(stockTransaction);
                    stringBuilder.append(query);
                    separator = ",";
                }
            }
        } else if (item.getStockControl() == 1) {

            StockTransaction stockTransaction = new StockTransaction();
            stockTransaction.setUser(receipt.getCashier());
            stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
            qty = item.getSelectedQuantity() * 1000.0;
            stockTransaction.setQuantity(qty);
            stockTransaction.setItemCode(item.getProductCode());
            stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
            stockTransaction.setReference(receipt.getMainInvoiceNumber());
            stockTransaction.setDate(receipt.getDateTime());

            Log.d("DataBase2", "_addStockTransaction_normal_product Quantity = " + stockTransaction.getQuantity());
            Log.d("DataBase2", "_addStockTransaction_normal_product ItemCode = " + stockTransaction.getItemCode());
            Log.d("DataBase2", "_addStockTransaction_normal_product MainInvoiceNumber = " + receipt.getMainInvoiceNumber());

            String query = buildStockTransactionQuery(stockTransaction);
            stringBuilder.append(query);
        }

        return stringBuilder.toString();
    }

    /**
     * Add reservation query converted into string with multiple entries
     */
    private static String addReservation(OpenBillReceipt openBillReceipt) {
        StringBuilder stringBuilder = new StringBuilder();

        Log.d("DataBase2", "_addReservation_ " + openBillReceipt.getMainInvoiceNumber());

        List<SelectedReservationModel> selectedReservationList = openBillReceipt.getSelectedReservationList();
        int i = 0;
        while (i < selectedReservationList.size()) {
            SelectedReservationModel reservationModel = selectedReservationList.get(i);
            String query = buildReservationQuery(reservationModel, openBillReceipt);
            stringBuilder.append(query);
            i++;
            // The comma is written after an entry only while more entries follow, so the result
            // never ends with a comma. An empty list yields an empty string.
            if (selectedReservationList.size() > 1 && i < selectedReservationList.size()) {
                stringBuilder.append(",");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Common function to calculate Average cost for a receipt item
     */
    private static double calAvgCost(SQLiteDatabase db, ReceiptItem1 item) {
        double avgCost = 0.00;

        if (item.getIsComposite() == 1) {
            double tot = 0.00;
            List<CompositeItem> compositeItems = item.getCompositeItemList();
            for (CompositeItem compositeItem : compositeItems) {
                tot += compositeItem.getQty() * getProductDefaultCost(db, compositeItem.getItemId());

                Log.d("DataBase2", "_calAvgCost_ 1: " + tot + " - " + item.getSelectedQuantity() + " - "
                        + compositeItem.getQty() + " - " + getProductDefaultCost(db, compositeItem.getItemId()));
            }

            // The summed component cost is for the whole selected quantity, so it is divided by
            // that quantity to get a per-unit cost. For example, a total of 30 for 3 units gives
            // 10. The result is rounded to the profile's decimal places. A selected quantity of 0
            // makes this division non-finite.
            avgCost = Utility.round(tot / item.getSelectedQuantity(), ProfileData.getInstance().getDecimalPlaces());
            return avgCost;
        } else if (item.getIsCombo() == 1) {
            double tot = 0.00;

            double tot_2 = 0.00;
            List<ComboItem> comboItems = item.getComboItemList();
            for (ComboItem comboItem : comboItems) {
                if (comboItem.getIsComposite() == 1 && comboItem.getIsProduction() == 0) {
                    List<CompositeItem> compositeItems = item.getCompositeItemList();
                    for (CompositeItem compositeItem : compositeItems) {
                        // The composite components of a combo are costed with the combo item's
                        // separate quantity as an extra multiplier.
                        tot_2 += getProductDefaultCost(db, compositeItem.getItemId()) * compositeItem.getQty() * comboItem.getSeparateItemQty();
                    }
                } else {
                    // only the separate quantity is used here
                    Log.d("DataBase2", "_calAvgCost_combo_ getProductCode=" + comboItem.getProductCode() + " getItemQty=" + comboItem.getSeparateItemQty());
                    tot += getProductDefaultCost(db, comboItem.getProductCode()) * comboItem.getSeparateItemQty();
                }
            }
            Log.d("DataBase2", "_calAvgCost_ 2: " + tot + tot_2);
            // The combo total is the plain-item sum plus the composite-component sum, returned
            // without rounding.
            return tot + tot_2;
        } else {
            Log.d("DataBase2", "_calAvgCost_ 3: " + item.getItemCost());
            // Items that are neither composite nor combo use the cost already held on the item,
            // without a database lookup.
            return item.getItemCost();
        }
    }

    /**
     * Common function to get the stock transaction data in string
     */
    private static String setStockTransactionData(String MainInvoiceNumber, String productCode, double qty, String cashier, String datetime) {
        // Takes the quantity as given, so any 1000 scaling must already have been applied by the
        // caller.
        StockTransaction stockTransaction = new StockTransaction();
        stockTransaction.setUser(cashier);
        stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
        stockTransaction.setQuantity(qty);
        stockTransaction.setItemCode(productCode);
        stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
        stockTransaction.setReference(MainInvoiceNumber);
        stockTransaction.setDate(datetime);

        String query = buildStockTransactionQuery(stockTransaction);

        return query;
    }

    /**
     * Build the String for Stock Transaction
     */
    private static String buildStockTransactionQuery(StockTransaction stockTransaction) {
        // Produces one parenthesised row tuple for a multi-row VALUES clause. Every text field
        // goes through sqlEscapeString, which quotes it and doubles embedded single quotes; the
        // quantity is appended as a raw double. The location always comes from ProfileData, not
        // from the transaction.
        return ("("
                + DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID())
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getItemCode())
                + ","
                + stockTransaction.getQuantity()
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getType())
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getReference())
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getDate())
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getUser())
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getAverageCost())
                + ")");
    }

    /**
     * Build the String for Reservation Query
     */
    private static String buildReservationQuery(SelectedReservationModel reservationModel, OpenBillReceipt openBillReceipt) {
        return ("("
                + DatabaseUtils.sqlEscapeString(openBillReceipt.getMainInvoiceNumber())
                + ","
                + DatabaseUtils.sqlEscapeString(openBillReceipt.getBillType())
                + ","
                + DatabaseUtils.sqlEscapeString(reservationModel.getCode())
                + ","
                + DatabaseUtils.sqlEscapeString(reservationModel.getStart_time())
                + ","
                + DatabaseUtils.sqlEscapeString(reservationModel.getEnd_time())
                + ","
                + 0
                + ","
                + DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID())
                + ","
                + DatabaseUtils.sqlEscapeString(openBillReceipt.getOriginalLicenseKey())
                + ")");
    }

    /**
     * Common function to get the Default Cost of a product
     */
    private static double getProductDefaultCost(SQLiteDatabase db, String productCode) {
        // Items without stock control take their default cost, while stock-controlled items take
        // the shop average cost. The LEFT JOIN keeps the product row when it has no ShopStock row,
        // and IFNULL then turns the missing average into 0.
        String sqlQuery = "SELECT IFNULL((CASE WHEN "
                + "Product.stock_control"
                + " = 0 THEN " + "Product.default_cost"
                + " ELSE " + "ShopStock.average_cost"
                + " END),0) AS cost"
                + " FROM " + "Product"
                + " LEFT JOIN " + "ShopStock"
                + " ON " + "Product.product_code"
                + " = " + "ShopStock.product_code"
                + " WHERE " + "Product.product_code"
                + " =" + DatabaseUtils.sqlEscapeString(productCode);

        Cursor cursor = db.rawQuery(sqlQuery, null);

        double avgCost;
        // An unknown product code returns no rows and costs 0. If several ShopStock rows match,
        // only the first is read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int indexAverageCost = getColumnIndex(cursor, "cost");
            avgCost = cursor.getDouble(indexAverageCost);
            Log.d("DataBase2", "_getProductDefaultCost_ " + avgCost);
        } else {
            avgCost = 0.00;
        }

        cursor.close();
        return avgCost;
    }

    /**
     * Mark the KOT order as a completed invoice and its printed KOT as finished
     */
    public static void completeKOTOrder(String MainInvoiceNumber, String centralizeMainInvoiceNumber) {

        // The open here must be balanced by the closeDatabase call at the end, because the
        // connection is shared through DatabaseManager.
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        Log.d("DataBase2", "_completeKOTOrder_ tempInvoiceNumber = " + MainInvoiceNumber + " - centralizeMainInvoiceNumber = " + centralizeMainInvoiceNumber);

        ContentValues cv = new ContentValues();
        // The hold-delete flag and isBackup are reset so that the completed order is treated as
        // live and backed up again.
        cv.put("is_complete_invoice", 1);
        cv.put("hold_invoice_delete_flag", 0);
        cv.put("original_receipt_number", centralizeMainInvoiceNumber);

        cv.put("isBackup", 0);
        // Every KotTemp row for the temporary invoice is updated and linked to the centralised
        // receipt number.
        sqLiteDatabase.update("KotTemp", cv, "MainInvoiceNumber"
                + " = ?", new String[]{String.valueOf(MainInvoiceNumber)});

        ContentValues cv1 = new ContentValues();
        // The printed KOT rows are matched on the same temporary invoice number, not on the
        // centralised one.
        cv1.put("kot_bill_status", Constant.KOT_BILL_FINISH);
        sqLiteDatabase.update("kot_print_text", cv1, "InvoiceNumber"
                + " = ?", new String[]{String.valueOf(MainInvoiceNumber)});

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Mark the customer order as complete
     */
    public static void completeCO(String MainInvoiceNumber, String orderNumber) {

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        Log.d("DataBase2", "_saveCOData_ MainInvoiceNumber = " + MainInvoiceNumber);
        Log.d("DataBase2", "_saveCOData_ getOrderNumber = " + orderNumber);

        ContentValues cv = new ContentValues();
        // isBackup is reset to 0 so that the completed customer order is picked up again for
        // backup.
        cv.put("is_customer_order_complete", 1);
        cv.put("customer_order_delete_flag", 0);
        cv.put("isBackup", 0);
        sqLiteDatabase.update("customerOrder", cv, "MainInvoiceNumber"
                + " = ?", new String[]{String.valueOf(MainInvoiceNumber)});

        DatabaseManager.getInstance().closeDatabase();
    }

}
