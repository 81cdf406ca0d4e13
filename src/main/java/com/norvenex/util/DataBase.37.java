package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.PaymentAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    public boolean checkPayMethodExist(String payMethod) {

        // Only non-advance rows count, so a method that exists only as an advance payment gives
        // false. The escaping turns O'Neil into 'O''Neil', so a quote in the name stays inside the
        // string literal.
        String selectQuery = "SELECT * FROM PaymentTemp WHERE paymentType = " + DatabaseUtils.sqlEscapeString(payMethod) + " AND is_advance = " + 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean status;
        if (cursor.getCount() > 0) {
            status = true;
        } else {
            status = false;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return status;

    }

    public boolean checkPayMethod(String payRef) {

        // String.valueOf turns a null reference into the text "null", so a null payRef is looked
        // up as that literal string.
        String selectQuery = "SELECT * FROM PaymentTemp WHERE PaymentReference=" + DatabaseUtils.sqlEscapeString(String.valueOf(payRef));
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {

            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return true;
        } else {

            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return false;
        }

    }

    public ArrayList<PaymentAdapter> getTempPaymentListForPrint() {
        // Rows are grouped by initial_payment_type, so Amount is the sum of that group's rows. The
        // other plain PT columns come from one of the group's rows, picked by SQLite.
        // initial_payment_type is aliased as paymentType so the row reader finds it under that
        // name.
        String selectQuery = "SELECT PT.id AS id,PT.initial_payment_type AS paymentType,SUM(PT.Amount) AS Amount,PT.PaymentReference AS PaymentReference,PT.Balance AS Balance,PT.is_advance AS is_advance,PT.is_rounding AS is_rounding,PT.pg_code AS pg_code,PT.is_surcharge AS is_surcharge,PT.default_surcharge_value AS default_surcharge_value, PT.initial_payment_type AS initial_payment_type, PO.loyalty_enable AS loyalty_enable,PO.cash_drawer_enable AS cash_drawer_enable ,PO.surcharge_payment_type AS surcharge_payment_type FROM PaymentTemp AS PT INNER JOIN (SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * FROM paymentOption) AS PO ON(PT.paymentType = PO.paymentMethodCorrect) GROUP BY PT.initial_payment_type";
        return getTempPaymentListSimple(selectQuery);
    }

    public ArrayList<PaymentAdapter> getTempPaymentList() {
        String selectQuery = "SELECT PT.*,PO.loyalty_enable AS loyalty_enable,PO.cash_drawer_enable AS cash_drawer_enable ,PO.surcharge_payment_type AS surcharge_payment_type FROM PaymentTemp AS PT INNER JOIN (SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * FROM paymentOption) AS PO ON(PT.paymentType = PO.paymentMethodCorrect)";
        return getTempPaymentListSimple(selectQuery);
    }

    public ArrayList<PaymentAdapter> getTempPaymentListForPayment() {
        // Rounding rows (is_rounding != 0) are kept out of this list but still appear in
        // getTempPaymentList.
        String selectQuery = "SELECT PT.*,PO.loyalty_enable AS loyalty_enable,PO.cash_drawer_enable AS cash_drawer_enable ,PO.surcharge_payment_type AS surcharge_payment_type FROM PaymentTemp AS PT INNER JOIN (SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * FROM paymentOption) AS PO ON(PT.paymentType = PO.paymentMethodCorrect) WHERE PT.is_rounding == 0";
        return getTempPaymentListSimple(selectQuery);
    }

    /**
     * Each query passed here must expose every column that getTempPaymentObjectSimple reads, under
     * the same names. The shared database handle is opened and closed inside this call. An empty
     * result gives an empty list, never null.
     */
    private ArrayList<PaymentAdapter> getTempPaymentListSimple(String selectQuery) {
        DatabaseManager databseManager = DatabaseManager.getInstance(this);
        ArrayList<PaymentAdapter> tempList = new ArrayList<>();
        SQLiteDatabase db = databseManager.openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            Log.d("DataBase", "getPayment_cursor_count = " + cursor.getCount());
            cursor.moveToFirst();
            do {
                tempList.add(getTempPaymentObjectSimple(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        databseManager.closeDatabase();
        return tempList;
    }

    private PaymentAdapter getTempPaymentObjectSimple(Cursor cursor) {
        PaymentAdapter tempObj = new PaymentAdapter();
        // getColumnIndex returns -1 for a column the query did not select, and the getter then
        // fails. Any new query feeding this reader must alias its columns to these exact names.
        tempObj.id = cursor.getString(cursor.getColumnIndex("id"));
        tempObj.type = cursor.getString(cursor.getColumnIndex("paymentType"));
        tempObj.amount = cursor.getDouble(cursor.getColumnIndex("Amount"));
        tempObj.balance = cursor.getDouble(cursor.getColumnIndex("Balance"));
        tempObj.referance = cursor.getString(cursor.getColumnIndex("PaymentReference"));
        tempObj.is_advance = cursor.getInt(cursor.getColumnIndex("is_advance"));
        tempObj.loyaltyEnable = cursor.getInt(cursor.getColumnIndex("loyalty_enable"));
        tempObj.cashDrawerEnable = cursor.getInt(cursor.getColumnIndex("cash_drawer_enable"));
        tempObj.isRounding = cursor.getInt(cursor.getColumnIndex("is_rounding"));
        tempObj.pgCode = cursor.getString(cursor.getColumnIndex("pg_code"));
        tempObj.isSurcharge = cursor.getInt(cursor.getColumnIndex("is_surcharge"));
        tempObj.defaultSurchargeValue = cursor.getDouble(cursor.getColumnIndex("default_surcharge_value"));
        tempObj.surchargePaymentType = cursor.getString(cursor.getColumnIndex("surcharge_payment_type"));
        tempObj.initialPaymentType = cursor.getString(cursor.getColumnIndex("initial_payment_type"));
        return tempObj;
    }

    public HashMap<String, Double> getAllAdvanceCash(String fromdate, String todate, String cashier) {

        String escapedFrom = DatabaseUtils.sqlEscapeString(String.valueOf(fromdate));
        String escapedTo = DatabaseUtils.sqlEscapeString(String.valueOf(todate));
        // DATE(DateTime) compares only the date part. A todate of a given day therefore takes in
        // every time on that day. The shift variant below compares the full DateTime instead.
        String selectQuery = "SELECT DateTime as day, Amount AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE Cashier=" + DatabaseUtils.sqlEscapeString(cashier) + " AND is_advance!=0 AND DATE(DateTime) BETWEEN " + escapedFrom + " and " + escapedTo + " and PaymentType ='Cash' ORDER BY DATE(DateTime)";
        // "All" drops the cashier filter altogether. The cashier filter is already escaped above,
        // so a null cashier reaches this equals call and throws NullPointerException.
        if (cashier.equals("All")) {
            selectQuery = "SELECT DateTime as day, Amount AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE is_advance!=0 AND  DATE(DateTime) BETWEEN " + escapedFrom + " and " + escapedTo + " and PaymentType ='Cash' ORDER BY  DATE(DateTime)";

        }
        System.out.println("__cashreport__ 3 " + selectQuery);

        return getAllAdvanceCash(selectQuery);

    }

    public HashMap<String, Double> getAllAdvanceInShiftCash(String fromdate, String todate, String cashier) {

        String escapedFrom = DatabaseUtils.sqlEscapeString(String.valueOf(fromdate));
        String escapedTo = DatabaseUtils.sqlEscapeString(String.valueOf(todate));
        // The full timestamp is compared here, so fromdate and todate must use the same text
        // format as DateTime for BETWEEN to order them correctly.
        String selectQuery = "SELECT DateTime as day, Amount AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE Cashier=" + DatabaseUtils.sqlEscapeString(cashier) + " AND is_advance!=0 AND DateTime BETWEEN " + escapedFrom + " and " + escapedTo + " and PaymentType ='Cash' ORDER BY DateTime";
        if (cashier.equals("All")) {
            selectQuery = "SELECT DateTime as day, Amount AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE is_advance!=0 AND  DateTime BETWEEN " + escapedFrom + " and " + escapedTo + " and PaymentType ='Cash' ORDER BY  DateTime";

        }
        return getAllAdvanceCash(selectQuery);
    }

    // Sums the cash amounts of the query's rows per day
    public HashMap<String, Double> getAllAdvanceCash(String selectQuery) {

        HashMap<String, Double> map = new HashMap<>();
        DatabaseManager.getInstance(this).closeDatabase();
        DatabaseManager databseManager = DatabaseManager.getInstance(this);
        SQLiteDatabase db = databseManager.openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                // Rows whose PaymentType is not exactly 'Cash' are skipped. A query passed here
                // without that filter still sums only cash.
                if (cursor.getString(cursor.getColumnIndex("PaymentType")).equals("Cash")) {
                    // The key is the raw day column. Rows whose DateTime differs only in the time
                    // therefore end up under separate keys.
                    String day = cursor.getString(cursor.getColumnIndex("day"));
                    Double amount = 0.0;
                    if (map.containsKey(day)) {

                        amount = map.get(day);
                    }
                    amount = amount + cursor.getDouble(cursor.getColumnIndex("Amount"));
                    map.put(day, amount);
                }


            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return map;
        }
        return map;
    }

    public HashMap<String, Double> getAllCashsales(String fromdate, String todate, String cashier) {
        HashMap<String, Double> cashsale = new HashMap<String, Double>();

        String escapedFrom = DatabaseUtils.sqlEscapeString(String.valueOf(fromdate));
        String escapedTo = DatabaseUtils.sqlEscapeString(String.valueOf(todate));

        // GROUP BY MainInvoiceNumber gives one row per invoice, and InvoiceTotal is taken from one
        // row of that group. Only cash_sale is read below. The CASE leaves it NULL for every other
        // pay method.
        String selectQuery = "SELECT (InvoiceTotal-credit_note_value) AS total_sales,customizeTime as day, (CASE WHEN PayMethod ='Cash' THEN InvoiceTotal END) AS cash_sale, (CASE WHEN  PayMethod ='Cheque' THEN InvoiceTotal END) AS cheque_sale, (CASE WHEN PayMethod ='Paypal' THEN InvoiceTotal END) AS paypal_sale, (CASE WHEN PayMethod ='Credit Card' THEN InvoiceTotal END) AS credit_card_sale, (CASE WHEN  PayMethod ='Credit' THEN InvoiceTotal END) AS credit_sale,(CASE WHEN  PayMethod ='Credit Note' THEN InvoiceTotal END) AS credit_note_sale,(CASE WHEN  PayMethod ='Staff' THEN InvoiceTotal END) AS staff,SUM(qty-credit_note_qty) AS Sold_qty FROM  Invoice WHERE cashierName = " + DatabaseUtils.sqlEscapeString(cashier) + " AND InvoiceDate BETWEEN " + escapedFrom + " and " + escapedTo + " AND TypeNumber =1 AND flag_delete = 0 GROUP BY MainInvoiceNumber ORDER BY InvoiceDate";

        // This query uses is_advance=0, so advance payments are kept apart from getAllAdvanceCash,
        // which takes the is_advance!=0 rows.
        String inOut = "SELECT DateTime as day, Amount AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE Cashier=" + DatabaseUtils.sqlEscapeString(cashier) + " AND is_advance=0  AND DATE(DateTime) BETWEEN " + escapedFrom + " and " + escapedTo + " and  PaymentType ='Cash' ORDER BY DATE(DateTime)";

        if (cashier.equals("All")) {
            selectQuery = "SELECT (InvoiceTotal-credit_note_value) AS total_sales,customizeTime as day, (CASE WHEN PayMethod ='Cash' THEN InvoiceTotal END) AS cash_sale, (CASE WHEN  PayMethod ='Cheque' THEN InvoiceTotal END) AS cheque_sale, (CASE WHEN PayMethod ='Credit Card' THEN InvoiceTotal END) AS credit_card_sale,(CASE WHEN PayMethod ='Paypal' THEN InvoiceTotal END) AS paypal_sale, (CASE WHEN  PayMethod ='Credit' THEN InvoiceTotal END) AS credit_sale,(CASE WHEN  PayMethod ='Credit Note' THEN InvoiceTotal END) AS credit_note_sale,(CASE WHEN  PayMethod ='Staff' THEN InvoiceTotal END) AS staff,SUM(qty-credit_note_qty) AS Sold_qty FROM  Invoice WHERE InvoiceDate BETWEEN " + escapedFrom + " and " + escapedTo + " AND TypeNumber =1 AND flag_delete = 0 GROUP BY MainInvoiceNumber ORDER BY InvoiceDate";

            inOut = "SELECT DateTime as day, Amount AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE DATE(DateTime) BETWEEN " + escapedFrom + " and " + escapedTo + " AND is_advance=0  and  PaymentType ='Cash' ORDER BY DATE(DateTime)";
        }

        System.out.println("__cashreport__ 2 " + selectQuery);
        System.out.println("__cashreport__ 2 " + inOut);


        DatabaseManager databseManager = DatabaseManager.getInstance(this);
        SQLiteDatabase db = databseManager.openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.i("count====", "" + cursor.getCount());
        // The cash in/out payments are merged only when at least one invoice row exists. With no
        // invoices in range, an empty map is returned even if payments exist.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String day;
            do {

                day = cursor.getString(cursor.getColumnIndex("day"));
                Double stSale = 0.0;

                if (cashsale.containsKey(day)) {
                    stSale = cashsale.get(day);
                }

                // A NULL cash_sale means the invoice was not paid in cash, so it adds nothing. The
                // day key is still created with its running value.
                if (cursor.getString(cursor.getColumnIndex("cash_sale")) == null) {
                    stSale = stSale + 0.0;
                } else {
                    stSale = stSale + cursor.getDouble(cursor.getColumnIndex("cash_sale"));
                }

                cashsale.put(day, stSale);

            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();

            DatabaseManager databseManagerinOut = DatabaseManager.getInstance(this);
            SQLiteDatabase dbinOut = databseManagerinOut.openDatabase();
            Cursor cursorPayment = dbinOut.rawQuery(inOut, null);
            if (cursorPayment.getCount() > 0) {
                cursorPayment.moveToFirst();

                do {

                    if (cursorPayment.getString(cursorPayment.getColumnIndex("PaymentType")).equals("Cash")) {
                        // Payment rows are keyed by DateTime while invoice rows are keyed by
                        // customizeTime. They add into the same entry only when the two strings
                        // are exactly equal.
                        day = cursorPayment.getString(cursorPayment.getColumnIndex("day"));
                        Double amount = 0.0;
                        if (cashsale.containsKey(day)) {

                            amount = cashsale.get(day);
                        }
                        amount = amount + cursorPayment.getDouble(cursorPayment.getColumnIndex("Amount"));
                        cashsale.put(day, amount);
                    }


                } while (cursorPayment.moveToNext());
                cursorPayment.close();
                DatabaseManager.getInstance(this).closeDatabase();
            } else {
                cursorPayment.close();
                DatabaseManager.getInstance(this).closeDatabase();
            }

        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return cashsale;
        }


        return cashsale;
    }

    public HashMap<String, Double> getAllCashsalesInShift(String fromdate, String todate, String cashier) {
        HashMap<String, Double> cashsale = new HashMap<String, Double>();

        String escapedFrom = DatabaseUtils.sqlEscapeString(String.valueOf(fromdate));
        String escapedTo = DatabaseUtils.sqlEscapeString(String.valueOf(todate));

        // Cash is already filtered in SQL here, so cash_sale is NULL only if InvoiceTotal itself
        // is NULL.
        String selectQuery = "SELECT InvoiceTotal AS cash_sale,customizeTime as day, SUM(qty-credit_note_qty) AS Sold_qty FROM  Invoice WHERE cashierName = " + DatabaseUtils.sqlEscapeString(cashier) + " AND customizeTime BETWEEN " + escapedFrom + " and " + escapedTo + " AND TypeNumber =1 AND flag_delete = 0 AND PayMethod ='Cash' GROUP BY MainInvoiceNumber ORDER BY customizeTime";

        String inOut = "SELECT DateTime as day, Amount AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE Cashier=" + DatabaseUtils.sqlEscapeString(cashier) + " AND is_advance=0  AND DateTime BETWEEN " + escapedFrom + " and " + escapedTo + " and  PaymentType ='Cash' ORDER BY DateTime";

        if (cashier.equals("All")) {
            selectQuery = "SELECT InvoiceTotal AS cash_sale,customizeTime as day,SUM(qty-credit_note_qty) AS Sold_qty FROM  Invoice WHERE customizeTime BETWEEN " + escapedFrom + " and " + escapedTo + " AND TypeNumber =1 AND flag_delete = 0 AND PayMethod ='Cash' GROUP BY MainInvoiceNumber ORDER BY customizeTime";
            inOut = "SELECT DateTime as day, Amount AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE DateTime BETWEEN " + escapedFrom + " and " + escapedTo + " AND is_advance=0  and  PaymentType ='Cash' ORDER BY DateTime";
        }
        System.out.println("___selectQueryaa__ " + selectQuery);
        System.out.println("___selectMultiaa__ " + inOut);
        DatabaseManager databseManager = DatabaseManager.getInstance(this);
        SQLiteDatabase db = databseManager.openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.i("count====", "" + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String day;
            // One running total covers all rows rather than one per day, because a shift is
            // reported as a single figure.
            Double stSale = 0.0;
            do {

                day = cursor.getString(cursor.getColumnIndex("day"));

                if (cursor.getString(cursor.getColumnIndex("cash_sale")) == null) {
                    stSale = stSale + 0.0;
                } else {
                    stSale = stSale + cursor.getDouble(cursor.getColumnIndex("cash_sale"));
                }

            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();

            DatabaseManager databseManagerinOut = DatabaseManager.getInstance(this);
            SQLiteDatabase dbinOut = databseManagerinOut.openDatabase();
            Cursor cursorPayment = dbinOut.rawQuery(inOut, null);
            if (cursorPayment.getCount() > 0) {
                cursorPayment.moveToFirst();

                do {

                    if (cursorPayment.getString(cursorPayment.getColumnIndex("PaymentType")).equals("Cash")) {
                        day = cursorPayment.getString(cursorPayment.getColumnIndex("day"));
                        // Payments add into the same shift total. The day is updated only to pick
                        // the key for the final put.
                        stSale = stSale + cursorPayment.getDouble(cursorPayment.getColumnIndex("Amount"));
                    }


                } while (cursorPayment.moveToNext());
                cursorPayment.close();
                DatabaseManager.getInstance(this).closeDatabase();
            } else {
                cursorPayment.close();
                DatabaseManager.getInstance(this).closeDatabase();
            }

            // The whole shift total is stored under the last day read
            cashsale.put(day, stSale);

        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return cashsale;
        }


        return cashsale;
    }

    public void deleteCustomer(String customer_id) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        // UNION across every table that can reference a customer. Any single row anywhere blocks
        // the hard delete.
        Cursor cursor = db.rawQuery("SELECT id FROM Invoice where CustomerID=" + DatabaseUtils.sqlEscapeString(customer_id) +
                " UNION SELECT id FROM KotTemp where CustomerID=" + DatabaseUtils.sqlEscapeString(customer_id) +
                " UNION SELECT id FROM PreBillTemp where CustomerId=" + DatabaseUtils.sqlEscapeString(customer_id) +
                " UNION SELECT id FROM HoldInvoice where CustomerId=" + DatabaseUtils.sqlEscapeString(customer_id) +
                " UNION SELECT id FROM AdvanceInvoice where CustomerID=" + DatabaseUtils.sqlEscapeString(customer_id) + ";", null);
        if (cursor.getCount() > 0) {

            // Customer is referenced elsewhere, so it is only marked instead of removed
            ContentValues value = new ContentValues();
            // The row is kept with status 2 and isBackup reset to 0. Other records that point to
            // this customer_id still resolve.
            value.put("isBackup", 0);
            value.put("status", 2);
            db.update("Customer", value, "customer_id =" + DatabaseUtils.sqlEscapeString(customer_id), null);

        } else {
            db.delete("Customer", "customer_id =" + DatabaseUtils.sqlEscapeString(customer_id), null);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteSupplier(String supplier_id) {

        String escapedId = DatabaseUtils.sqlEscapeString(String.valueOf(supplier_id));
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        // Any stock row with this supplierID keeps the supplier. It is then marked with status 0
        // instead of being removed.
        Cursor cursor = db.rawQuery("SELECT supplierID FROM Stock where supplierID=" + escapedId + ";", null);
        if (cursor.getCount() > 0) {

            ContentValues value = new ContentValues();
            value.put("isBackup", 0);
            value.put("status", 0);
            db.update("Supplier", value, "Supplier_id =" + escapedId, null);

        } else {
            db.delete("Supplier", "Supplier_id =" + escapedId, null);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteTax(String tax_id) {

        String escapedId = DatabaseUtils.sqlEscapeString(tax_id);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        // Only products with status=1 block the delete. When none are active, the tax row is
        // deleted and inactive products keep the old taxcode.
        Cursor cursor = db.rawQuery("SELECT taxcode FROM Product where taxcode=" + escapedId + " and status=1;", null);
        if (cursor.getCount() > 0) {

            ContentValues value = new ContentValues();
            value.put("status", 2);
            db.update("Tax", value, "taxCode =" + escapedId, null);

            ContentValues values = new ContentValues();
            // Every product with this code is cleared to "N/A" with a value of 0, inactive ones
            // included. This way no product keeps a reference to the retired tax.
            values.put("taxcode", "N/A");
            values.put("taxvalue", 0);
            db.update("Product", values, "taxCode =" + escapedId, null);

        } else {
            db.delete("Tax", "taxCode =" + escapedId, null);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteChages(String name) {
        String escapedName = DatabaseUtils.sqlEscapeString(name);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();


        // The charge counts as used if any sale, KOT, pre-bill, hold, temp or advance line carries
        // its name as itemcode, or if an order type charge is linked to it.
        Cursor cursor = db.rawQuery("SELECT id FROM Invoice WHERE itemcode=" + escapedName +
                " UNION SELECT id FROM KotTemp where itemcode=" + escapedName +
                " UNION SELECT id FROM PreBillTemp where itemcode=" + escapedName +
                " UNION SELECT id FROM HoldInvoice where itemcode=" + escapedName +
                " UNION SELECT id FROM InvoiceTemp where itemcode=" + escapedName +
                " UNION SELECT OC.id FROM OrderTypeCharges OC INNER JOIN OtherTax OT on(OC.id=charges_id AND name=" + escapedName + " ) UNION SELECT id FROM AdvanceInvoice where itemcode=" + escapedName + ";", null);
        if (cursor.getCount() > 0) {

            ContentValues value = new ContentValues();
            // A used charge is only flagged with deleteRecord = 1, and its name stays in place for
            // the records that refer to it.
            value.put("deleteRecord", 1);
            db.update("OtherTax", value, "name =" + escapedName, null);

        } else {
            db.delete("OtherTax", "name =" + escapedName, null);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Every value is escaped. String.valueOf makes a null become the text 'null' rather than SQL
     * NULL. All rows share one timestamp from a single getTime call.
     */
    public void addDeleteData(String type, String dataValue1, List<String> dataValue2, String user) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String date = getTime();

        // One multi-row insert, one row per value in dataValue2
        StringBuilder insertDataBuilder = new StringBuilder();
        insertDataBuilder.append("INSERT INTO DeleteData (type, data_value1, data_value2, create_date, user) VALUES ");
        // An empty dataValue2 leaves the statement ending at VALUES. execSQL then throws
        // SQLException, and no row is written.
        for (int i = 0; i < dataValue2.size(); i++){
            insertDataBuilder.append("(");
            insertDataBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(type)));
            insertDataBuilder.append(", ");
            insertDataBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(dataValue1)));
            insertDataBuilder.append(", ");
            insertDataBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(dataValue2.get(i))));
            insertDataBuilder.append(", ");
            insertDataBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(date)));
            insertDataBuilder.append(", ");
            insertDataBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(user)));
            insertDataBuilder.append(")");
            // A separator goes between rows but not after the last one. For example, three values
            // give (…), (…), (…).
            if (i < dataValue2.size() - 1) {
                insertDataBuilder.append(", ");
            }
        }
        db.execSQL(insertDataBuilder.toString());
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addDeleteData(String type, String dataValue1, String dataValue2, String user) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        String date = getTime();

        values.put("type", type);
        values.put("data_value1", dataValue1);
        values.put("data_value2", dataValue2);
        values.put("create_date", date);
        values.put("user", user);
        // insert returns -1 on failure. That result is not checked here, so a failed write goes
        // unreported.
        db.insert("DeleteData", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

}
