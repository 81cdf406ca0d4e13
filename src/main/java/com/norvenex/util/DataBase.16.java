package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.QueryResultAdapter;
import com.norvenex.adapter.ShiftReport;
import com.norvenex.models.KOTPrinterText;
import com.norvenex.models.ReceiptPrinterText;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataBase extends SQLiteOpenHelper {

    /**
     * Copies each row's current line number into originalLineNo, so later renumbering of lineNo
     * still leaves the first position on record. InvoiceTax, InvoiceDiscount and
     * InvoiceDiscountTemp name their source column differently (line_no, line_number), so each
     * table needs its own statement rather than one shared template.
     */
    private void updateOriginalLineNumber(SQLiteDatabase db){
        db.execSQL("UPDATE KotTemp SET originalLineNo=lineNo");
        db.execSQL("UPDATE InvoiceTemp SET originalLineNo=lineNo");
        db.execSQL("UPDATE TempCustomerOrder SET originalLineNo=lineNo");
        db.execSQL("UPDATE Invoice SET originalLineNo=lineNo");
        db.execSQL("UPDATE customerOrder SET originalLineNo=lineNo");
        db.execSQL("UPDATE InvoiceTax SET originalLineNo=line_no");
        db.execSQL("UPDATE SelectedAdvanceTempComboItem SET originalLineNo=lineNo");
        db.execSQL("UPDATE CompositeItemSale SET originalLineNo=lineNo");
        db.execSQL("UPDATE SelectedComboItem SET originalLineNo=lineNo");
        db.execSQL("UPDATE InvoiceItemAddons SET originalLineNo=lineNo");
        db.execSQL("UPDATE InvoiceDiscount SET originalLineNo=line_number");
        db.execSQL("UPDATE InvoiceDiscountTemp SET originalLineNo=line_number");
        db.execSQL("UPDATE InvoiceItemAddonsTemp SET originalLineNo=lineNo");
        db.execSQL("UPDATE AdvanceInvoice SET originalLineNo=lineNo");
        db.execSQL("UPDATE SelectedTempComboItem SET originalLineNo=lineNo");
        db.execSQL("UPDATE KotItems SET originalLineNo=lineNo");
    }

    /**
     * Expands each selected_table row into one SelectedReservation row per table id. Nothing
     * happens when selected_table is empty.
     */
    public void copySelectedTableData(SQLiteDatabase db) {
        Log.i("reservedTable", "copySelectedTableData(SQLiteDatabase db)");
        // This resets the type of every OrderDestination row to the default, not just rows linked
        // to selected tables, because the UPDATE has no WHERE clause.
        db.execSQL("UPDATE OrderDestination SET type = '" + Constant.defualtOrderDestination + "'");

        Cursor selectTableCursor = db.rawQuery("SELECT * FROM selected_table", null);

        if (selectTableCursor.getCount() > 0) {
            selectTableCursor.moveToFirst();

            do {
                String inv_no = selectTableCursor.getString(selectTableCursor.getColumnIndex("inv_no"));
                String bill_type = selectTableCursor.getString(selectTableCursor.getColumnIndex("bill_type"));
                String start_time = selectTableCursor.getString(selectTableCursor.getColumnIndex("start_time"));
                String end_time = selectTableCursor.getString(selectTableCursor.getColumnIndex("end_time"));
                String table_ids = selectTableCursor.getString(selectTableCursor.getColumnIndex("table_id"));

                // table_id holds a comma-separated list, and the regex also strips spaces around
                // each comma. For example, "3, 5 ,7" becomes "3", "5" and "7", giving three
                // SelectedReservation rows that share one invoice and one time span. An empty
                // string still yields one element, so one row is written with an empty table_id.
                List<String> table_ids_array = Arrays.asList(table_ids.split("\\s*,\\s*"));
                for (String table_id : table_ids_array) {
                    ContentValues values = new ContentValues();
                    values.put("table_id", table_id);
                    values.put("inv_no", inv_no);
                    values.put("bill_type", bill_type);
                    values.put("start_time", start_time);
                    values.put("end_time", end_time);
                    // replace() rather than insert(), so a row that clashes with a unique key on
                    // SelectedReservation overwrites the earlier one instead of failing. Running
                    // this again does not pile up duplicates where such a key exists.
                    db.replace("SelectedReservation", null, values);
                }
            } while (selectTableCursor.moveToNext());
        }
        selectTableCursor.close();
    }

    /**
     * Clears the backup flag on held KOT and customer-order lines. It then writes one
     * StockTransaction per stock-controlled line with TypeNumber 1, so the stock those lines held
     * is recorded against their invoice.
     */
    private void rollbackHoldStock(SQLiteDatabase db){
        db.execSQL("UPDATE KotTemp SET isBackup = 0");
        db.execSQL("UPDATE customerOrder SET isBackup = 0");

        Cursor loginUserCursor = db.rawQuery("SELECT location_id FROM login", null);

        // Stays empty when the login table has no rows. Only the first login row is read when
        // there are several.
        String location_id = "";

        if (loginUserCursor.getCount() > 0) {
            loginUserCursor.moveToFirst();
            location_id = loginUserCursor.getString(loginUserCursor.getColumnIndex("location_id"));
        }
        loginUserCursor.close();

        // One timestamp is taken before both loops, so every transaction written in this pass
        // carries the same transaction_date.
        Date date1 = new Date();
        SimpleDateFormat forTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String transaction_date = forTime.format(date1);

        // The join keeps only lines whose product exists and has stock_control set. Lines for
        // products without stock control, or with no matching product, get no transaction.
        Cursor kotTemp = db.rawQuery("SELECT KT.* FROM KotTemp KT INNER JOIN Product P ON KT.itemcode = P.product_code WHERE KT.TypeNumber = 1 AND P.stock_control", null);

        if (kotTemp.getCount() > 0) {
            kotTemp.moveToFirst();

            do {
                double transaction_qty_int = kotTemp.getDouble(kotTemp.getColumnIndex("qty"));

                String bill_type      = kotTemp.getString(kotTemp.getColumnIndex("bill_type"));
                String MainInvoice    = kotTemp.getString(kotTemp.getColumnIndex("MainInvoiceNumber"));
                String item_code      = kotTemp.getString(kotTemp.getColumnIndex("itemcode"));
                // Stays empty for any bill_type other than HOLD or KOT, and the row is still
                // inserted with that empty type.
                String transaction_type = "";

                if (bill_type.equals("HOLD")) {
                    transaction_type = "DELETE_HOLD_INVOICE";
                } else if (bill_type.equals("KOT")) {
                    transaction_type = "DELETE_KOT";
                }

                ContentValues contentValues = new ContentValues();
                contentValues.put("location_id",           location_id);
                contentValues.put("item_code",             item_code);
                // The line quantity is stored exactly as read, with no sign change. Any reversal
                // is therefore read from transaction_type, not from the amount.
                contentValues.put("transaction_qty",       transaction_qty_int);
                contentValues.put("transaction_type",      transaction_type);
                contentValues.put("transaction_reference", MainInvoice);
                contentValues.put("transaction_date",      transaction_date);
                contentValues.put("transaction_user",      "admin");
                contentValues.put("average_cost",          "");
                db.insert("StockTransaction", null, contentValues);

            } while (kotTemp.moveToNext());
        }
        kotTemp.close();

        // Same filter as the KOT pass. Every line here is tagged DELETE_CUSTOMER_ORDER whatever
        // its bill type.
        Cursor customerOrder = db.rawQuery("SELECT CO.* FROM customerOrder CO INNER JOIN Product P ON CO.itemcode = P.product_code WHERE CO.TypeNumber = 1 AND P.stock_control", null);

        if (customerOrder.getCount() > 0) {
            customerOrder.moveToFirst();

            do {
                double transaction_qty_int = customerOrder.getDouble(customerOrder.getColumnIndex("qty"));

                String MainInvoice    = customerOrder.getString(customerOrder.getColumnIndex("MainInvoiceNumber"));
                String item_code      = customerOrder.getString(customerOrder.getColumnIndex("itemcode"));

                String transaction_type = "DELETE_CUSTOMER_ORDER";

                ContentValues contentValues = new ContentValues();
                contentValues.put("location_id",           location_id);
                contentValues.put("item_code",             item_code);
                contentValues.put("transaction_qty",       transaction_qty_int);
                contentValues.put("transaction_type",      transaction_type);
                contentValues.put("transaction_reference", MainInvoice);
                contentValues.put("transaction_date",      transaction_date);
                contentValues.put("transaction_user",      "admin");
                contentValues.put("average_cost",          "");
                db.insert("StockTransaction", null, contentValues);

            } while (customerOrder.moveToNext());
        }
        customerOrder.close();
    }

    private void updateReceiptComment(SQLiteDatabase db){
        // Only the first matching CommonData row is used. When code '32' has no row, Profile is
        // left untouched.
        Cursor getReceiptComment = db.rawQuery("SELECT value FROM CommonData WHERE code = '32'", null);
        // Check if result has data
        if (getReceiptComment.getCount() > 0) {
            // It has data
            getReceiptComment.moveToFirst();
            // The value is read as an int, so non-numeric text in CommonData reads as 0.
            int Value = getReceiptComment.getInt(getReceiptComment.getColumnIndex("value"));
            // This has no WHERE clause, so every Profile row gets the same receipt_comment.
            String sql = "UPDATE Profile SET receipt_comment = " + Value;
            db.execSQL(sql);
        }
        // Close the cursor
        getReceiptComment.close();
    }

    /**
     * Records the outcome of one insert batch: target table, error text, affected row count and
     * time taken.
     */
    public void addInsertQueryResult(String table, String query, String error, long effectedCount, String executeTime) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("table_name", table);
        values.put("error", error);
        values.put("effected_count", effectedCount);
        values.put("execute_time", executeTime);
        values.put("insert_query", query);

        // With CONFLICT_IGNORE, a row that breaks a constraint is skipped, and the logged id is
        // then -1 instead of an exception being thrown.
        long id = db.insertWithOnConflict("InsertQueryResult", null,
                values, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("DataBase", "_addInsertQueryResult_ "+id);
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * Returns every logged insert result in storage order. The list is empty, not null, when there
     * are none.
     */
    public ArrayList<QueryResultAdapter> getInsertQueryResults() {
        ArrayList<QueryResultAdapter> resultArrayList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        Cursor data = db.rawQuery("SELECT * FROM InsertQueryResult", null);

        if(data.getCount() > 0) {
            data.moveToFirst();
            do{
                String id = data.getString(data.getColumnIndex("id"));
                String table = data.getString(data.getColumnIndex("table_name"));
                String error = data.getString(data.getColumnIndex("error"));
                long count = data.getLong(data.getColumnIndex("effected_count"));
                String time = data.getString(data.getColumnIndex("execute_time"));
                String query = data.getString(data.getColumnIndex("insert_query"));

                QueryResultAdapter resultAdapter = new QueryResultAdapter(id, error, count, time);
                resultAdapter.setQuery(query);
                resultAdapter.setTable(table);

                resultArrayList.add(resultAdapter);
            } while (data.moveToNext());
        }
        data.close();

        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return  resultArrayList;
    }

    public void addReceiptPrinterText(ReceiptPrinterText receiptPrinterText){

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("InvoiceNumber" , receiptPrinterText.getInvoiceNumber());
        contentValues.put("display_name" , receiptPrinterText.getPrinterName());
        contentValues.put("device_id" , receiptPrinterText.getPrinterId());
        contentValues.put("bill_type" , receiptPrinterText.getBillType());
        contentValues.put("bill_string" , receiptPrinterText.getBillString());
        contentValues.put("date_time" , receiptPrinterText.getDateTime());
        contentValues.put("bill_status" , receiptPrinterText.getReceiptBillStatus());

        db.insert("receipt_print_text" , null , contentValues);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public List<ReceiptPrinterText> getAllReceiptPrinterListForLog(){
        String query = "SELECT * FROM receipt_print_text ORDER BY date_time DESC";
        return getReceiptPrinterListSimple(query);
    }

    public List<ReceiptPrinterText> getFailedReceiptPrintForLastLog(){
        // At most one row is returned: the newest receipt whose status equals the failed constant.
        String query = "SELECT * FROM receipt_print_text WHERE bill_status = '"+Constant.RECEIPT_PRINT_FAILED+"' ORDER BY date_time DESC LIMIT 1";
        return getReceiptPrinterListSimple(query);
    }

    public ReceiptPrinterText getReceiptPrinterObjectByTableId(String id){
        // Single quotes are doubled so the id can sit inside a SQL string literal.
        String query = "SELECT * FROM receipt_print_text WHERE id = '"+String.valueOf(id).replace("'", "''")+"'";
        return getReceiptPrinterObjectSimple(query);
    }

    /**
     * Runs any full SELECT on receipt_print_text and maps every row. Column names read in the row
     * mapper must be present in the result.
     */
    public List<ReceiptPrinterText> getReceiptPrinterListSimple(String query){
        Log.d("DataBase", "_getReceiptPrinterListSimple_ "+query);
        List<ReceiptPrinterText> receiptPrinterTextList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        Cursor loginUserCursor = db.rawQuery(query, null);

        if (loginUserCursor.getCount() > 0) {
            loginUserCursor.moveToFirst();

            do {
                ReceiptPrinterText receiptPrinterText = getReceiptPrinterListSimple(loginUserCursor);
                receiptPrinterTextList.add(receiptPrinterText);

            } while (loginUserCursor.moveToNext());
        }

        loginUserCursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return receiptPrinterTextList;
    }

    /**
     * When no row matches, a freshly constructed, unfilled ReceiptPrinterText is returned instead
     * of null. Callers must tell that apart from a real hit.
     */
    public ReceiptPrinterText getReceiptPrinterObjectSimple(String query){
        Log.d("DataBase", "_getReceiptPrinterListSimple_ "+query);
        ReceiptPrinterText receiptPrinterText = new ReceiptPrinterText();

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        Cursor loginUserCursor = db.rawQuery(query, null);

        if (loginUserCursor.getCount() > 0) {
            loginUserCursor.moveToFirst();
            receiptPrinterText = getReceiptPrinterListSimple(loginUserCursor);
        }

        loginUserCursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return receiptPrinterText;
    }

    /**
     * Maps the cursor's current row and does not move the cursor. The caller positions it and
     * closes it.
     */
    public ReceiptPrinterText getReceiptPrinterListSimple(Cursor loginUserCursor){
        ReceiptPrinterText receiptPrinterText = new ReceiptPrinterText();
        receiptPrinterText.setId(loginUserCursor.getString(loginUserCursor.getColumnIndex("id")));
        receiptPrinterText.setInvoiceNumber(loginUserCursor.getString(loginUserCursor.getColumnIndex("InvoiceNumber")));
        receiptPrinterText.setPrinterName(loginUserCursor.getString(loginUserCursor.getColumnIndex("display_name")));
        receiptPrinterText.setPrinterId(loginUserCursor.getInt(loginUserCursor.getColumnIndex("device_id")));
        receiptPrinterText.setBillType(loginUserCursor.getString(loginUserCursor.getColumnIndex("bill_type")));
        receiptPrinterText.setBillString(loginUserCursor.getString(loginUserCursor.getColumnIndex("bill_string")));
        receiptPrinterText.setDateTime(loginUserCursor.getString(loginUserCursor.getColumnIndex("date_time")));
        receiptPrinterText.setReceiptBillStatus(loginUserCursor.getInt(loginUserCursor.getColumnIndex("bill_status")));

        return receiptPrinterText;
    }

    /**
     * Changes only bill_status of the row with this id. An unknown id updates nothing.
     */
    public void updateReceiptPrinterSuccessFailed(String id, int receiptPrintStatus){
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("bill_status" , receiptPrintStatus);

        db.update("receipt_print_text" , contentValues , "id = ?" , new String[]{String.valueOf(id)});

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void addKOTPrinterText(KOTPrinterText kotPrinterText){

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("KotNumber" , kotPrinterText.getKotNumber());
        contentValues.put("InvoiceNumber" , kotPrinterText.getInvoiceNumber());
        contentValues.put("display_name" , kotPrinterText.getPrinterName());
        contentValues.put("device_id" , kotPrinterText.getPrinterId());
        contentValues.put("device_type" , kotPrinterText.getDeviceType());
        contentValues.put("KOT_bill_string" , kotPrinterText.getKotBillString());
        contentValues.put("date_time" , kotPrinterText.getDateTime());
        contentValues.put("status" , kotPrinterText.getStatus());
        contentValues.put("kot_bill_status" , kotPrinterText.getKotBillStatus());

        db.insert("kot_print_text" , null , contentValues);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void updateKOTPrinterSuccessFailed(String kot_id, int kotStatus){
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("status" , kotStatus);

        db.update("kot_print_text" , contentValues , "id = ?" , new String[]{String.valueOf(kot_id)});

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * The kotNumber argument is matched against the InvoiceNumber column, not KotNumber. Only rows
     * on the same device strictly older than dateTime are changed, so the entry stamped exactly at
     * dateTime keeps its own status.
     */
    public void updateKOTPrinterBillStatus(String kotNumber, String printerId, String dateTime, int kotBillStatus){
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("kot_bill_status" , kotBillStatus);

        // update previous printer texts
        db.update("kot_print_text" , contentValues ,
                "InvoiceNumber = ? AND device_id = ? AND date_time < ?" ,
                new String[]{String.valueOf(kotNumber), String.valueOf(printerId), String.valueOf(dateTime)});

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public List<KOTPrinterText> getAllKOTPrinterListForLog(){
        // The log shows entries marked either previous or last, newest first. Rows in any other
        // bill status are left out.
        String query = "SELECT * FROM kot_print_text WHERE kot_bill_status = '"+Constant.KOT_PRINT_PREVIOUS+"' OR kot_bill_status = '"+Constant.KOT_PRINT_LAST+"' ORDER BY date_time DESC";
        return getKOTPrinterListSimple(query);
    }

    public List<KOTPrinterText> getAllFailedKOTPrinterList(){
        // Filters on the print status column, not kot_bill_status, so failed prints show up
        // whichever bill status they carry.
        String query = "SELECT * FROM kot_print_text WHERE status = '"+Constant.KOT_PRINT_FAILED+"' ORDER BY date_time DESC";
        return getKOTPrinterListSimple(query);
    }

    public List<KOTPrinterText> getKOTPrinterListByInvoiceNumber(String invoiceNumber){
        // Only entries marked last are kept for the invoice. The invoice number has its quotes
        // doubled for the literal.
        String query = "SELECT * FROM kot_print_text WHERE InvoiceNumber = '"+String.valueOf(invoiceNumber).replace("'", "''")+"' AND kot_bill_status = '"+Constant.KOT_PRINT_LAST+"' ORDER BY date_time DESC";

        Log.d("DataBase", "_getKOTPrinterListByInvoiceNumber_ "+query);

        return getKOTPrinterListSimple(query);
    }

    public KOTPrinterText getKOTPrinterObjectByTableId(String id){
        String query = "SELECT * FROM kot_print_text WHERE id = '"+String.valueOf(id).replace("'", "''")+"'";
        return getKOTPrinterObjectSimple(query);
    }

    public List<KOTPrinterText> getKOTPrinterListSimple(String query){
        Log.d("DataBase", "_getKOTPrinterListSimple_ "+query);
        List<KOTPrinterText> kotPrinterTextList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        Cursor loginUserCursor = db.rawQuery(query, null);

        if (loginUserCursor.getCount() > 0) {
            loginUserCursor.moveToFirst();

            do {
                KOTPrinterText kotPrinterText = getKOTPrinterListSimple(loginUserCursor);
                kotPrinterTextList.add(kotPrinterText);

            } while (loginUserCursor.moveToNext());
        }

        loginUserCursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return kotPrinterTextList;
    }

    /**
     * As with receipts, an empty KOTPrinterText comes back when nothing matches.
     */
    public KOTPrinterText getKOTPrinterObjectSimple(String query){
        Log.d("DataBase", "_getKOTPrinterListSimple_ "+query);
        KOTPrinterText kotPrinterText = new KOTPrinterText();

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        Cursor loginUserCursor = db.rawQuery(query, null);

        if (loginUserCursor.getCount() > 0) {
            loginUserCursor.moveToFirst();

            kotPrinterText = getKOTPrinterListSimple(loginUserCursor);
        }

        loginUserCursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return kotPrinterText;
    }

    /**
     * Maps the current row only. kot_bill_status is not read into the object here.
     */
    public KOTPrinterText getKOTPrinterListSimple(Cursor loginUserCursor){
        KOTPrinterText kotPrinterText = new KOTPrinterText();
        kotPrinterText.setId(loginUserCursor.getString(loginUserCursor.getColumnIndex("id")));
        kotPrinterText.setKotNumber(loginUserCursor.getString(loginUserCursor.getColumnIndex("KotNumber")));
        kotPrinterText.setInvoiceNumber(loginUserCursor.getString(loginUserCursor.getColumnIndex("InvoiceNumber")));
        kotPrinterText.setPrinterName(loginUserCursor.getString(loginUserCursor.getColumnIndex("display_name")));
        kotPrinterText.setPrinterId(loginUserCursor.getInt(loginUserCursor.getColumnIndex("device_id")));
        kotPrinterText.setKotBillString(loginUserCursor.getString(loginUserCursor.getColumnIndex("KOT_bill_string")));
        kotPrinterText.setDateTime(loginUserCursor.getString(loginUserCursor.getColumnIndex("date_time")));
        kotPrinterText.setDeviceType(loginUserCursor.getInt(loginUserCursor.getColumnIndex("device_type")));
        kotPrinterText.setStatus(loginUserCursor.getInt(loginUserCursor.getColumnIndex("status")));

        return kotPrinterText;
    }

    /**
     * replace() means a row that clashes on a unique key of ShiftEndReports, such as a repeated
     * shift, overwrites the stored report.
     */
    public void addShiftReports(String shift_id, String start_time, String end_time, String user, String report){

        SimpleDateFormat forTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date;

        date = new Date();
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("shift_id", shift_id);
        values.put("start_time", start_time);
        values.put("end_time", end_time);
        values.put("user", user);
        values.put("report", report);

        db.replace("ShiftEndReports", null, values);
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public ArrayList<ShiftReport> getShiftReportsList() {
        ArrayList<ShiftReport> reports = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        // Only reports not yet flagged as backed up are listed.
        Cursor shiftEndReports = db.rawQuery("SELECT * FROM ShiftEndReports WHERE isBackup = 0", null);

        if(shiftEndReports.getCount() > 0) {
            shiftEndReports.moveToFirst();
            do {
                ShiftReport defReport = new ShiftReport();
                defReport.id = shiftEndReports.getInt(shiftEndReports.getColumnIndex("id"));
                defReport.shift_id = shiftEndReports.getString(shiftEndReports.getColumnIndex("shift_id"));
                defReport.start_date = shiftEndReports.getString(shiftEndReports.getColumnIndex("start_time"));
                defReport.end_date = shiftEndReports.getString(shiftEndReports.getColumnIndex("end_time"));
                defReport.user = shiftEndReports.getString(shiftEndReports.getColumnIndex("user"));
                defReport.report = shiftEndReports.getString(shiftEndReports.getColumnIndex("report"));
                reports.add(defReport);
            } while (shiftEndReports.moveToNext());
        }
        shiftEndReports.close();

        return reports;
    }

    /**
     * Logs a row to delete later: the table, the column and the value to match, stamped with the
     * current time and the profile's location.
     */
    public void addDeleteTempTable(String table_name, String table_column, String data_value, String invoiceType, String tempInvoiceNumber){

        SimpleDateFormat forTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date;

        date = new Date();
        String create_date = forTime.format(date);

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("table_name", table_name);
        values.put("table_column", table_column);
        values.put("data_value", data_value);
        values.put("create_date", create_date);
        values.put("invoiceType", invoiceType);
        values.put("location_id", ProfileData.getInstance().getLocationID());
        values.put("temp_invoice_number", tempInvoiceNumber);

        // replace() keeps a repeated entry from adding a second row where a unique key covers it.
        db.replace("TempDeleteData", null, values);
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void addModifierGroup(String addon_group_id, String addon_group_name, int isEnable, String dateTIme) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("addon_group_id", addon_group_id);
        values.put("addon_group_name", addon_group_name);
        values.put("isEnable", isEnable);
        values.put("date_time", dateTIme);

        // replace() lets a resent group with the same key overwrite its name, enable flag and
        // time.
        db.replace("AddonGroup", null, values);
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void addModifierGroupModifier(String addon_group_id, String code, int isEnable, String dateTIme) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("addon_group_id", addon_group_id);
        values.put("code", code);
        values.put("isEnable", isEnable);
        values.put("date_time", dateTIme);

        db.replace("AddonGroupAddon", null, values);
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void addModifierGroupProduct(String addon_group_id, String product_code, int isEnable, String dateTIme) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("addon_group_id", addon_group_id);
        values.put("product_code", product_code);
        values.put("isEnable", isEnable);
        values.put("date_time", dateTIme);

        db.replace("AddonGroupProduct", null, values);
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void deleteProductAddonGroup(String addon_group_id, String product_code) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        String query = "addon_group_id=? AND product_code = ?";

        // Removes only the link between this group and this product. The group and its addons
        // stay.
        db.delete("AddonGroupProduct",query, new String[]{String.valueOf(addon_group_id), String.valueOf(product_code)});

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void deleteAddonGroup(String addon_group_id) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        String query = "addon_group_id=?";
        String[] args = new String[]{String.valueOf(addon_group_id)};

        // The same id is removed from the group table and both link tables, so no addon or product
        // links stay pointing at a deleted group.
        db.delete("AddonGroup",query, args);
        db.delete("AddonGroupAddon",query, args);
        db.delete("AddonGroupProduct",query, args);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void deleteAddonGroupAddon(String addon_group_id, String code) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        // An empty group id removes this addon code from every group. Otherwise only the link to
        // the given group is removed.
        if(addon_group_id.equals("")) {
            String query = "code = ?";
            db.delete("AddonGroupAddon",query, new String[]{String.valueOf(code)});
        } else {
            String query = "addon_group_id=? AND code = ?";
            db.delete("AddonGroupAddon",query, new String[]{addon_group_id, String.valueOf(code)});
        }

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }
}
