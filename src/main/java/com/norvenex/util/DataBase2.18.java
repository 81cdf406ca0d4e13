package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.Customer1;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers over the shared SQLite connection. Public overloads without a db argument open
 * through DatabaseManager and close again, so every open is matched by a close. Overloads that
 * take a db leave it open for the caller.
 */
public class DataBase2 {

    // Renumbers the rows of the table after lastTableId and moves the table's id counter past them
    private static void updateTempTableId(SQLiteDatabase db, int lastTableId, String tablename) {
        Cursor cursorUnsyncedTempItems = db.rawQuery("SELECT id FROM " + tablename,null);
        if(cursorUnsyncedTempItems.getCount() > 0) {
            cursorUnsyncedTempItems.moveToFirst();
            do {
                ContentValues idValues = new ContentValues();
                // Rows take consecutive ids starting at lastTableId + 1, in the order the SELECT
                // returns them. If a new id equals an id not yet visited, the update raises a
                // constraint error.
                idValues.put("id", ++lastTableId);
                db.update(tablename, idValues, "id = '" + cursorUnsyncedTempItems.getInt(cursorUnsyncedTempItems.getColumnIndexOrThrow("id")) + "'", null);
            } while (cursorUnsyncedTempItems.moveToNext());
        }
        // This runs even when the table is empty, so the counter is still moved to lastTableId +
        // 1.
        lastTableId++;
        // The REPLACE then DELETE of one row past the last renumbered id moves SQLite's
        // AUTOINCREMENT counter, so the next plain insert continues after the renumbered rows.
        // Example: three rows renumbered after 10 become 11, 12 and 13; a row with id 14 is
        // written and removed, and the next insert gets 15.
        db.execSQL("REPLACE INTO "+tablename+" (id) VALUES ("+lastTableId+")");
        db.delete(tablename,  "id = '" + String.valueOf(lastTableId) + "'", null);
        cursorUnsyncedTempItems.close();
    }


    public static int getLastCompositeTableId() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int lastTableId = getLastCompositeTableId(db);
        DatabaseManager.getInstance().closeDatabase();
        return  lastTableId;
    }

    private static int getLastCompositeTableId(SQLiteDatabase db) {
        int itemTableId = 0;
        // unique_id is cast to a number so MAX compares numerically; as text, "9" would sort above
        // "10". If the table has no rows, MAX returns NULL and getInt reads it as 0.
        Cursor cursorSelectedItemId = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM CompositeItemSale", null);
        if (cursorSelectedItemId.getCount() > 0) {
            cursorSelectedItemId.moveToFirst();
            itemTableId =  cursorSelectedItemId .getInt(cursorSelectedItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorSelectedItemId.close();

        int tempTableId = 0;
        Cursor cursorTempItemId = db.rawQuery("SELECT max_id FROM MaxCompositeId", null);
        if (cursorTempItemId.getCount() > 0) {
            cursorTempItemId.moveToFirst();
            tempTableId =  cursorTempItemId .getInt(cursorTempItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorTempItemId.close();

        // The next id is one above the larger of the highest id in use and the stored counter, so
        // an id is not handed out twice after rows are deleted. Example: highest unique_id 41 and
        // stored max_id 45 give 46. An empty table and an empty counter give 1.
        return Math.max(itemTableId,tempTableId) + 1;
    }

    public static int getLastComboTableId() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int lastTableId = getLastComboTableId(db);
        DatabaseManager.getInstance().closeDatabase();
        return  lastTableId;
    }

    public static int getLastComboTableId(SQLiteDatabase db) {
        int itemTableId = 0;
        Cursor cursorSelectedComboItemId = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM SelectedComboItem", null);
        if (cursorSelectedComboItemId.getCount() > 0) {
            cursorSelectedComboItemId.moveToFirst();
            itemTableId =  cursorSelectedComboItemId .getInt(cursorSelectedComboItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorSelectedComboItemId.close();

        int tempTableId = 0;
        Cursor cursorTempItemId = db.rawQuery("SELECT max_id FROM MaxComboItemId", null);
        if (cursorTempItemId.getCount() > 0) {
            cursorTempItemId.moveToFirst();
            tempTableId =  cursorTempItemId .getInt(cursorTempItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorTempItemId.close();

        return Math.max(itemTableId,tempTableId) + 1;
    }

    public static int getLastModifierTableId() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int lastTableId = getLastModifierTableId(db);
        DatabaseManager.getInstance().closeDatabase();
        return  lastTableId;
    }

    public static int getLastModifierTableId(SQLiteDatabase db) {
        int itemTableId = 0;
        Cursor cursorSelectedItemId = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM InvoiceItemAddons", null);
        if (cursorSelectedItemId.getCount() > 0) {
            cursorSelectedItemId.moveToFirst();
            itemTableId =  cursorSelectedItemId .getInt(cursorSelectedItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorSelectedItemId.close();

        int tempTableId = 0;
        Cursor cursorTempItemId = db.rawQuery("SELECT max_id FROM MaxInvoiceAddonId", null);
        if (cursorTempItemId.getCount() > 0) {
            cursorTempItemId.moveToFirst();
            tempTableId =  cursorTempItemId .getInt(cursorTempItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorTempItemId.close();

        return Math.max(itemTableId,tempTableId) + 1;
    }

    public static int getLastPaymentTempTableId(SQLiteDatabase db) {
        int invoiceTableId = 0;
        Cursor cursorInvoice = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM PaymentMethod", null);
        if (cursorInvoice.getCount() > 0) {
            cursorInvoice.moveToFirst();
            invoiceTableId =  cursorInvoice.getInt(cursorInvoice.getColumnIndexOrThrow("max_id"));
        }
        cursorInvoice.close();

        int tempTableId = 0;
        Cursor cursorTempItemId = db.rawQuery("SELECT max_id FROM MaxPaymentMethod", null);
        if (cursorTempItemId.getCount() > 0) {
            cursorTempItemId.moveToFirst();
            tempTableId =  cursorTempItemId .getInt(cursorTempItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorTempItemId.close();

        return Math.max(invoiceTableId,tempTableId) + 1;
    }

    public static int getLastInvoiceTempTableId() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int lastTableId = getLastInvoiceTempTableId(db);
        DatabaseManager.getInstance().closeDatabase();
        return  lastTableId;
    }

    public static int getLastInvoiceTempTableId(SQLiteDatabase db) {
        int kotTempTableId = 0;
        Cursor cursorKot = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM KotTemp", null);
        if (cursorKot.getCount() > 0) {
            cursorKot.moveToFirst();
            kotTempTableId =  cursorKot.getInt(cursorKot.getColumnIndexOrThrow("max_id"));
        }
        cursorKot.close();

        // This overwrites the KotTemp maximum instead of comparing with it, so only the
        // customerOrder maximum reaches the result below.
        Cursor cursorKotInvoice = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM customerOrder", null);
        if (cursorKotInvoice.getCount() > 0) {
            cursorKotInvoice.moveToFirst();
            kotTempTableId = cursorKotInvoice.getInt(cursorKotInvoice.getColumnIndexOrThrow("max_id"));
        }
        cursorKotInvoice.close();

        int invoiceTableId = 0;
        Cursor cursorInvoice = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM Invoice", null);
        if (cursorInvoice.getCount() > 0) {
            cursorInvoice.moveToFirst();
            invoiceTableId =  cursorInvoice.getInt(cursorInvoice.getColumnIndexOrThrow("max_id"));
        }
        cursorInvoice.close();

        int tempTableId = 0;
        // The counter in this table is read from the column InvoiceId, not max_id as in the other
        // counter tables.
        Cursor cursorTempItemId = db.rawQuery("SELECT InvoiceId FROM MaxInvoiceId", null);
        if (cursorTempItemId.getCount() > 0) {
            cursorTempItemId.moveToFirst();
            tempTableId =  cursorTempItemId .getInt(cursorTempItemId.getColumnIndexOrThrow("InvoiceId"));
        }
        cursorTempItemId.close();

        // Taking max with 0 keeps a negative value read from the order tables from pulling the
        // result below zero. Example: order 7, invoice 12 and stored counter 15 give 16.
        return Math.max(Math.max(Math.max(kotTempTableId, 0), invoiceTableId), tempTableId) + 1;
    }

    private static void addInsertQueryResult(SQLiteDatabase db, String table, String query, String error, String executeTime, int count) {
        ContentValues values = new ContentValues();
        values.put("table_name", table);
        values.put("insert_query", query);
        values.put("error", error);
        values.put("effected_count", count);
        values.put("execute_time", executeTime);
        db.insertWithOnConflict("InsertQueryResult", null,  values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static boolean executeQueryWithErrorReporting(SQLiteDatabase db, String query) {
        try {
            Log.d("DataBase2","_executeQueryWithErrorReporting_ " + query);
            db.execSQL(query);

            // The value of changes() is read and then discarded; the method returns true whenever
            // execSQL does not throw.
            SQLiteStatement statement = db.compileStatement("SELECT changes()");
            statement.simpleQueryForLong();
            return true;

        }catch (SQLException e){
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            addInsertQueryResult(db, "Invoice", query, e.toString(), timestamp, 0);
            Log.d("DataBase2","_executeQueryWithErrorReporting_" + e.toString());
            return false;
        }
    }

    /**
     * Reserves the next line number by inserting it into InvoiceLineNo, so two calls never return
     * the same number. The result is prefixed with the terminal id, for example terminal "T1" with
     * highest id 8 gives "T1-9". On an empty table MAX is NULL, read as 0, so the first number is
     * 1.
     */
    private static String getLineNo(SQLiteDatabase db) {
        int lastId = 1;
        Cursor cursor = db.rawQuery("SELECT MAX(id) AS max_id FROM InvoiceLineNo",null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0){
            lastId =  cursor.getInt(cursor.getColumnIndexOrThrow("max_id")) + lastId;
        }
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("id", lastId);
        db.insert("InvoiceLineNo", null, values);
        Log.d("invoiceLineno", "getLineNo() : " + ProfileData.getInstance().getTerminalId() + "-" + lastId);
        return ProfileData.getInstance().getTerminalId() + "-" + lastId;

    }

    /**
     * Only computes the next KOT number and does not store it, so two calls made before a KOT row
     * is written return the same value.
     */
    private static int getKotNo(SQLiteDatabase db) {
        int lastId = 1;
        Cursor cursor = db.rawQuery("SELECT MAX(id) AS max_id FROM kot_numbers",null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0){
            lastId =  cursor.getInt(cursor.getColumnIndexOrThrow("max_id")) + lastId;
        }
        cursor.close();
        return lastId;

    }

    /**
     * Returns the stored sequence plus one, or 0 when row id 1 is missing, so a caller cannot tell
     * a missing row from a stored value of -1.
     */
    private static int getInvoiceSequenceId(SQLiteDatabase db) {
        int id = 0;
        Cursor cursor = db.rawQuery("SELECT invoice_sequence FROM centralized_invoice_sequence WHERE id = 1",null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            id =  cursor.getInt(cursor.getColumnIndexOrThrow("invoice_sequence")) + 1 ;
        }
        cursor.close();

        return id;
    }

    /**
     * A missing column gives index 0 instead of -1, so the read that follows returns the first
     * column's value, not an error.
     */
    private static int getColumnIndex(Cursor cursor, String name) {
        try {
            return Math.max(cursor.getColumnIndex(name), 0);

        } catch (Exception e){
            Log.d("DataBase2","_getColumnIndex_ " + e.toString());
            return  0;
        }
    }

    /**
     * These return 0, "" or 0.0 when the column is missing or cannot be read, so callers never see
     * an exception from a lookup.
     */
    private static int getInt(Cursor cursor, String name) {
        try {
            return cursor.getInt(cursor.getColumnIndexOrThrow(name));

        } catch (Exception e){
            Log.d("DataBase2","_getInt_ " + e.toString());
            return  0;
        }
    }
    private static String getString(Cursor cursor, String name) {
        try {
            return cursor.getString(cursor.getColumnIndexOrThrow(name));

        } catch (Exception e){
            Log.d("DataBase2","_getString_ " + e.toString());
            return  "";
        }
    }

    private static double getDouble(Cursor cursor, String name) {
        try {
            return cursor.getDouble(cursor.getColumnIndexOrThrow(name));

        } catch (Exception e){
            Log.d("DataBase2","_getDouble_ " + e.toString());
            return  0.0d;
        }
    }

    /**
     * Only orders with no row in ECommerceOrderStatus are listed. User text is escaped with
     * sqlEscapeString before it goes into the SQL. When there is no search text the result has no
     * row limit; a search caps it at 25 rows.
     */
    public static List<OpenBillReceipt> getAllEComReceipts1(String searchText, String tableCode){
        String where = "WHERE ECommerceKotTemp.system_unique_id NOT IN(SELECT system_unique_id FROM ECommerceOrderStatus)";
        if (!tableCode.isEmpty()) where = where + " AND  OrderDestination.reservation_name = " + DatabaseUtils.sqlEscapeString(tableCode);
        String limit = "";
        if (!searchText.equals("")){
            String like = DatabaseUtils.sqlEscapeString("%" + searchText + "%");
            where = where + " AND (order_channel LIKE " + like + " OR order_reference_number LIKE " + like + " OR OrderDestination.reservation_name LIKE " + like + " OR Customer.customer_name LIKE " + like + " OR Customer.customer_lname LIKE " + like + " OR Customer.phone LIKE " + like + " OR Customer.customer_code LIKE " + like + " OR Customer.email LIKE " + like + ")";
            limit = "LIMIT 25";
        }
        // The joins can repeat an order, for example once for each item row, so GROUP BY
        // system_unique_id keeps one row per order. The constant dataTable 0 marks the rows as
        // coming from the e-commerce table.
        String query = "SELECT ECommerceOrderingChannels.channel_name AS channel_name, ECommerceKotTemp.system_unique_id,ECommerceKotTemp.order_channel," +
                "ECommerceKotTemp.order_total,ECommerceKotTemp.order_date_time, ECommerceKotTemp.order_reference_number, " +
                "0 AS dataTable,ECommerceKotTemp.customer_id,OrderDestination.reservation_name " +
                "FROM ECommerceKotTemp LEFT JOIN ECommerceOrderingChannels ON ECommerceKotTemp.order_channel = ECommerceOrderingChannels.channel_code LEFT JOIN OrderDestination ON ECommerceKotTemp.table_code = OrderDestination.code LEFT JOIN Customer ON ECommerceKotTemp.customer_id = Customer.customer_id "
                + where + " GROUP BY ECommerceKotTemp.system_unique_id ORDER BY ECommerceKotTemp.order_date_time DESC " + limit;
        Log.d("DataBase2","_getAllEComReceipts_ " + query);
        return getAllEComReceiptsSimple(query);
    }
    /**
     * True if at least one unprocessed order exists; an empty tableCode checks all tables.
     */
    public static boolean hasEComReceipts(String tableCode){
        boolean hasData = false;
        String query = "SELECT system_unique_id FROM ECommerceKotTemp " +
                "LEFT JOIN OrderDestination ON ECommerceKotTemp.table_code = OrderDestination.code " +
                "WHERE system_unique_id NOT IN(SELECT system_unique_id FROM ECommerceOrderStatus) " + (tableCode.isEmpty() ? "" : " AND  OrderDestination.reservation_name = " + DatabaseUtils.sqlEscapeString(tableCode));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if(cursor.getCount() > 0) hasData = true;
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return hasData;
    }


    /**
     * The query must be built by the caller, who is responsible for escaping any values in it.
     * Each row triggers a separate customer lookup on the same connection, so the connection stays
     * open until the loop ends. Callers always get a list back, which is empty when nothing
     * matches.
     */
    public static List<OpenBillReceipt> getAllEComReceiptsSimple(String query) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<OpenBillReceipt> billList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                OpenBillReceipt bill = new OpenBillReceipt();
                bill.setMainInvoiceNumber(cursor.getString(getColumnIndex(cursor, "system_unique_id")));
                bill.seteComChannelChannelCode(cursor.getString(getColumnIndex(cursor, "order_channel")));
                bill.setEComOrderChannelName(cursor.getString(getColumnIndex(cursor, "channel_name")));
                bill.setReceiptTotal(cursor.getDouble(getColumnIndex(cursor, "order_total")));
                bill.setDateTime(cursor.getString(getColumnIndex(cursor, "order_date_time")));
                bill.setDataTable(cursor.getInt(getColumnIndex(cursor, "dataTable")));
                bill.setEComReferenceNumber(cursor.getString(getColumnIndex(cursor, "order_reference_number")));
                String customerId = cursor.getString(getColumnIndex(cursor, "customer_id"));
                // String.valueOf turns a null customer_id into the text "null" before it is
                // escaped, so the lookup still runs. The id from the order row is then set on the
                // customer, even when the lookup found nothing.
                Customer1 customer = getCustomerSimple(db, "SELECT * FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(customerId)));
                customer.setCustomerId(customerId);
                bill.setCustomer(customer);
                bill.setTableNames(cursor.getString(getColumnIndex(cursor, "reservation_name")));
                bill.setEComChannelWiseOrder(1);
                billList.add(bill);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return billList;
    }

    /**
     * Returns an empty OpenBillReceipt, not null, when no row matches. Only a row with
     * product_type_number 1 is used as the order header.
     */
    public static OpenBillReceipt getEComReceiptByOrderReferenceNumber(Context context, String mainInvoiceNumber) {
        OpenBillReceipt bill = new OpenBillReceipt();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String query = "" +
                "SELECT ECommerceOrderingChannels.channel_name AS channel_name, " +
                "system_unique_id,license_key,location_id,order_total,order_date," +
                "order_time,order_date_time,order_type,comment,table_code,customer_id,order_channel," +
                "order_reference_number,order_reference_id,channel_order_status_id,channel_order_status_name," +
                "system_order_status,0 AS dataTable,reservation_name " +
                "FROM ECommerceKotTemp " +
                "LEFT JOIN ECommerceOrderingChannels ON ECommerceKotTemp.order_channel = ECommerceOrderingChannels.channel_code " +
                "LEFT JOIN OrderDestination ON ECommerceKotTemp.table_code = OrderDestination.code " +
                "WHERE system_unique_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber)) + " AND product_type_number = 1 " +
                "LIMIT 1";
        Log.d("DataBase2","_getReceiptByMainInvoiceNumber_ " + query);
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            bill = getEComReceiptSimple(context, db, cursor);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return bill;
    }

    /**
     * The cursor must already be on the header row. Items, the customer, discounts, taxes and the
     * terminal are read through the same open db, which the caller closes.
     */
    private static OpenBillReceipt getEComReceiptSimple(Context context, SQLiteDatabase db, Cursor cursor) {
        String systemUniqueId = cursor.getString(getColumnIndex(cursor, "system_unique_id"));
        OpenBillReceipt bill = new OpenBillReceipt();
        bill.setMainInvoiceNumber(systemUniqueId);
        bill.setOriginalLicenseKey(cursor.getString(getColumnIndex(cursor, "license_key")));
        bill.setLocationId(cursor.getString(getColumnIndex(cursor, "location_id")));
        bill.setReceiptTotal(cursor.getDouble(getColumnIndex(cursor, "order_total")));
        bill.setDate(cursor.getString(getColumnIndex(cursor, "order_date")));
        bill.setTime(cursor.getString(getColumnIndex(cursor, "order_time")));
        bill.setDateTime(cursor.getString(getColumnIndex(cursor, "order_date_time")));
        bill.setOrderType(cursor.getString(getColumnIndex(cursor, "order_type")));
        bill.setBillNote(cursor.getString(getColumnIndex(cursor, "comment")));
        bill.setTableCodes(cursor.getString(getColumnIndex(cursor, "table_code")));
        bill.setDataTable(cursor.getInt(getColumnIndex(cursor, "dataTable")));
        bill.setCashier(SharedPref.getLoggedUser(context));
        bill.setEComSystemUniqueId(cursor.getString(getColumnIndex(cursor, "system_unique_id")));
        bill.seteComChannelChannelCode(cursor.getString(getColumnIndex(cursor, "order_channel")));
        bill.setEComReferenceNumber(cursor.getString(getColumnIndex(cursor, "order_reference_number")));
        bill.setEComReferenceId(cursor.getString(getColumnIndex(cursor, "order_reference_id")));
        bill.setEComChannelOrderStatusId(cursor.getInt(getColumnIndex(cursor, "channel_order_status_id")));
        bill.setEComChannelOrderStatusName(cursor.getString(getColumnIndex(cursor, "channel_order_status_name")));
        bill.setEComSystemOrderStatus(cursor.getInt(getColumnIndex(cursor, "system_order_status")));
        bill.setEComOrderChannelName(cursor.getString(getColumnIndex(cursor, "channel_name")));
        bill.setEComChannelWiseOrder(1);
        bill.setTableNames(cursor.getString(getColumnIndex(cursor, "reservation_name")));

        List<ReceiptItem1> itemList = getEComReceiptItems(db, systemUniqueId);
        bill.setReceiptItemList(itemList);

        String customerId = cursor.getString(getColumnIndex(cursor, "customer_id"));
        Customer1 customer = getCustomerSimple(db, "SELECT * FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(customerId)));
        customer.setCustomerId(customerId);
        bill.setCustomer(customer);

        // originalLineNo = '' selects discounts that apply to the whole bill, not to a single
        // line.
        bill.setDiscountList(getEComDiscountListSimple(db, "SELECT * FROM ECommerceInvoiceDiscount WHERE system_unique_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(systemUniqueId)) + " AND originalLineNo = ''"));

        bill.setFixedCharges(getEComTaxes(db, "SELECT * FROM ECommerceInvoiceTax WHERE system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId) + " AND originalLineNo = ''"));

        bill.setTerminal(getTerminal(db, bill.getOriginalLicenseKey()));

        int numberOfItems = getNumberOfItems(db, systemUniqueId, "ECommerceKotTemp", "system_unique_id");
        bill.setNumberOfItem(numberOfItems);
        int qtySum = getNumberOfQty(db, systemUniqueId, "ECommerceKotTemp", "system_unique_id");
        bill.setNumberOfQty(qtySum);

        return bill;
    }

    /**
     * The INNER JOIN leaves out items whose itemcode has no matching Product row, and IFNULL gives
     * measurement "" when Product.measurement is null.
     */
    private static List<ReceiptItem1> getEComReceiptItems(SQLiteDatabase db, String systemUniqueId) {
        String query = "SELECT ECommerceKotTemp.*,Product.is_kot, IFNULL(Product.measurement,'') AS measurement " +
                "FROM ECommerceKotTemp INNER JOIN Product ON ECommerceKotTemp.itemcode = Product.product_code " +
                "WHERE system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId);
        Log.d("DataBase2","_getEComReceiptItems_ " + query);

        List<ReceiptItem1> itemList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ReceiptItem1 item = getEComReceiptItemList(db, cursor, systemUniqueId);
                itemList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return itemList;
    }
}
