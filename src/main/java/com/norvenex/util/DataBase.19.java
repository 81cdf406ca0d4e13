package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.adapter.DayEndLogAdapter;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.InvoicePointAdapter;
import com.norvenex.adapter.SplitPaymentAdapter;
import java.util.ArrayList;

public class DataBase extends SQLiteOpenHelper {

    /**
     * Stores one component line of a composite item sale. Returns 0 on success and 1 when execSQL
     * throws.
     */
    public int addCompositeSale(GetSoldStockData compositeSale)
    {
        // Every method pairs one openDatabase with one closeDatabase on the shared
        // DatabaseManager; any early return that skips the close leaves that pairing unbalanced
        // for later callers.
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String mainInvoiceNumber = DatabaseUtils.sqlEscapeString(compositeSale.getMainInvoiceNumber());
        String item_qty = String.valueOf(compositeSale.getST_SOLD_QTY());
        String item_code  = DatabaseUtils.sqlEscapeString(compositeSale.getST_Code());
        String crn_qty = String.valueOf(compositeSale.getCrn_qty());
        String stock_id = DatabaseUtils.sqlEscapeString(compositeSale.getST_ID());
        int is_delete = compositeSale.getIsDelete();
        String license_key = DatabaseUtils.sqlEscapeString(compositeSale.getLicenseKey());
        String unique_id = DatabaseUtils.sqlEscapeString(compositeSale.getCentralized_unique_id());
        String sepereate_item_qty = DatabaseUtils.sqlEscapeString(compositeSale.getSeperate_item_qty());
        String originalLineNo = DatabaseUtils.sqlEscapeString(compositeSale.getOriginalLineNo());

        // Values are spliced into the SQL text, so every string field goes through sqlEscapeString
        // first, which adds the surrounding quotes; item_qty, crn_qty and is_delete are numbers
        // and are inserted bare. isBackup is always written as 0 so the row is picked up by
        // getComposteSaleForUpload.
        String sql = "REPLACE INTO CompositeItemSale (mainInvoiceNumber, item_qty, item_code, crn_qty, stock_id, is_delete, isBackup," +
                "license_key, unique_id, seperate_item_qty, originalLineNo) VALUES " +
                 "(" + mainInvoiceNumber + "," +  item_qty  + "," + item_code + "," + crn_qty + "," + stock_id + "," + is_delete + "," + "0" + "," + license_key +
                 "," + unique_id + "," + sepereate_item_qty + "," + originalLineNo + ")";
        try {
            db.execSQL(sql);
        }catch (SQLException e){
            Log.e("___CompositeItemSale__", e.toString());
            // Returning here skips closeDatabase and the unique_id pass below, so a failed insert
            // returns 1 with the database still counted as open.
            return 1;
        }
        DatabaseManager.getInstance(this).closeDatabase();

        // Runs after the insert so the new row's id exists; it is then copied into unique_id,
        // which overwrites the unique_id just inserted for every row of this invoice.
        updateCompositeSaleUniqueID(compositeSale.getMainInvoiceNumber());

        return 0;
    }

    /**
     * Sets unique_id equal to the row id for every CompositeItemSale row of the invoice, one
     * UPDATE per row. A null invoice_no becomes the text "null" through String.valueOf and matches
     * nothing unless that text is stored.
     */
    public void updateCompositeSaleUniqueID(String invoice_no)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String interId = null;

        Cursor cursor = db.rawQuery("SELECT id from CompositeItemSale  WHERE  mainInvoiceNumber = ?", new String[]{String.valueOf(invoice_no)});

        if(cursor.getCount() > 0){
            cursor.moveToFirst();

            do{
                interId = cursor.getString(cursor.getColumnIndex("id"));
                db.execSQL("UPDATE CompositeItemSale SET unique_id = '" + interId + "' WHERE id = '" + interId + "'");

            }while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns the composite rows for one invoice line, matched on both invoice number and
     * originalLineNo; the list is empty, not null, when nothing matches.
     */
    public ArrayList<GetSoldStockData> getCompositeSale(String mainInvoiceNumber, String originalLineNo)
    {
        ArrayList<GetSoldStockData> arrayList = new ArrayList<>();
        String sql = "SELECT * FROM CompositeItemSale "+ "WHERE mainInvoiceNumber=? AND originalLineNo = ?";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(mainInvoiceNumber), String.valueOf(originalLineNo)});
        if (cursor.getCount()>0)
        {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                Double item_qty = cursor.getDouble(cursor.getColumnIndex("item_qty"));
                String item_ID = cursor.getString(cursor.getColumnIndex("stock_id"));
                String item_code = cursor.getString(cursor.getColumnIndex("item_code"));
                Double composite_item_qty = cursor.getDouble(cursor.getColumnIndex("crn_qty"));
                String sepereate_Item_Qty = cursor.getString(cursor.getColumnIndex("seperate_item_qty"));
                String main_InvoiceNumber = cursor.getString(cursor.getColumnIndex("mainInvoiceNumber"));
                String org_line_no = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                int is_delete = cursor.getInt(cursor.getColumnIndex("is_delete"));
                String licencs_key = cursor.getString(cursor.getColumnIndex("license_key"));
                String unique_id = cursor.getString(cursor.getColumnIndex("unique_id"));

                GetSoldStockData newComposite = new GetSoldStockData(id, item_ID, item_qty, item_code, composite_item_qty);

                newComposite.setMainInvoiceNumber(main_InvoiceNumber);
                newComposite.setSeperate_item_qty(sepereate_Item_Qty);
                newComposite.setIsDelete(is_delete);
                newComposite.setLicenseKey(licencs_key);
                newComposite.setCentralized_unique_id(unique_id);
                newComposite.setOriginalLineNo(org_line_no);

                arrayList.add(newComposite);

            }while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return arrayList;
    }

    /**
     * Collects every composite row not yet backed up (isBackup = 0). The license key is passed on
     * as the terminal id, and originalLineNo is set both in the constructor and again by setter.
     */
    public ArrayList<GetSoldStockData> getComposteSaleForUpload()
    {
        ArrayList<GetSoldStockData> arrayList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM CompositeItemSale WHERE isBackup = 0" , null);

        if (cursor.getCount()>0)
        {
            cursor.moveToFirst();
            do {
                int id= cursor.getInt(cursor.getColumnIndex("id"));
                Double item_qty= cursor.getDouble(cursor.getColumnIndex("item_qty"));
                String item_id= cursor.getString(cursor.getColumnIndex("stock_id"));
                String org_line_no = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String item_code= cursor.getString(cursor.getColumnIndex("item_code"));
                String main_invoice_no= cursor.getString(cursor.getColumnIndex("mainInvoiceNumber"));
                Double crn_qty= cursor.getDouble(cursor.getColumnIndex("crn_qty"));
                String licence_key= cursor.getString(cursor.getColumnIndex("license_key"));
                String unique_id= cursor.getString(cursor.getColumnIndex("unique_id"));
                int is_delete = cursor.getInt(cursor.getColumnIndex("is_delete"));
                String seperate_item_qty = cursor.getString(cursor.getColumnIndex("seperate_item_qty"));
                String locationID = cursor.getString(cursor.getColumnIndex("location_id"));
                int bill_type = cursor.getInt(cursor.getColumnIndex("bill_type"));
                int is_restructuring = cursor.getInt(cursor.getColumnIndex("is_restructuring"));
                int version_code = cursor.getInt(cursor.getColumnIndex("version_code"));

                GetSoldStockData newSaleData = new GetSoldStockData( id, item_id, item_qty, item_code, crn_qty, org_line_no, main_invoice_no, is_delete);
                newSaleData.setCentralized_unique_id(unique_id);
                newSaleData.setTerminal_id(licence_key);
                newSaleData.setSeperate_item_qty(seperate_item_qty);
                newSaleData.locationID = locationID;
                newSaleData.billType = bill_type;
                newSaleData.setOriginalLineNo(org_line_no);
                newSaleData.setIsRestructuring(is_restructuring);
                newSaleData.setVersionCode(version_code);


                arrayList.add(newSaleData);
            }while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return arrayList;
    }

    /**
     * Returns loyalty point rows with is_backup = 0; note this table spells the flag is_backup
     * while the others use isBackup.
     */
    public ArrayList<InvoicePointAdapter> getInvoicePoint()
    {
        ArrayList<InvoicePointAdapter> arrayList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM InvoicePoint WHERE is_backup = 0" , null);

        if (cursor.getCount()>0)
        {
            cursor.moveToFirst();
            do {

                int invoice_point_id= cursor.getInt(cursor.getColumnIndex("id"));
                String invoice_number= cursor.getString(cursor.getColumnIndex("mainInvoiceNumber"));
                String customer_id= cursor.getString(cursor.getColumnIndex("customer_id"));
                String added_date= cursor.getString(cursor.getColumnIndex("added_date"));
                String invoice_amount= cursor.getString(cursor.getColumnIndex("invoice_amount"));
                String added_point= cursor.getString(cursor.getColumnIndex("added_point"));
                String loyalty_level= cursor.getString(cursor.getColumnIndex("loyalty_level"));

                InvoicePointAdapter newInvoicePoint = new InvoicePointAdapter(invoice_point_id, invoice_number, customer_id, added_date, invoice_amount, added_point, loyalty_level);

                newInvoicePoint.setEranPoint(cursor.getDouble(cursor.getColumnIndex("invoice_earn_point")));
                newInvoicePoint.setRedeemPoint(cursor.getDouble(cursor.getColumnIndex("invoice_redeem_point")));

                arrayList.add(newInvoicePoint);

            }while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return arrayList;
    }

    /**
     * GROUP_CONCAT always yields exactly one row, so the count check always passes; the result is
     * a comma separated list of archive_id values, or null when no Return rows exist.
     */
    public String getReturnArchiveData(){
        String f= null;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT GROUP_CONCAT(`archive_id`) as f FROM ArchiveTable WHERE type='Return'", null);
        if (cursor.getCount()>0)
        {
            cursor.moveToFirst();
            f= cursor.getString(cursor.getColumnIndex("f"));
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return f;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return null;
    }

    /**
     * Inserts a log row, then calls onUpdateLogTable after the database has been released.
     */
    public void addDownloadLog(String dataType)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("data_type", dataType);

        db.insert("DownloadLog", null,cv);
        DatabaseManager.getInstance(this).closeDatabase();

        onUpdateLogTable();

    }

    /**
     * Saves one part of a split payment and returns the row id from replace, which is -1 if it
     * fails. unique_id must not be null, since equals is called on it.
     */
    public long addInvoiceSplitPayment(String splitInvoice, String splitPaymentType, Double splitAmount, String customerEmail, String date, String user,
                                       String lisenceKey, String unique_id)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("splitInvoiceNumber", splitInvoice);
        cv.put("splitPaymentType", splitPaymentType);
        cv.put("splitAmount", splitAmount);
        cv.put("customerEmail", customerEmail);
        cv.put("dateTime", date);
        cv.put("user", user);
        cv.put("license_key", lisenceKey);
        cv.put("unique_id", unique_id);
        cv.put("is_restructuring",1);
        cv.put("version_code",761);

        // A non-empty unique_id marks the row as already backed up so it is not uploaded again; an
        // empty one leaves isBackup at the table default.
        if (!unique_id.equals("")){
            cv.put("isBackup",1);
        }

        long id =  db.replace("SplitPayment", null, cv);

        // With no unique_id given, the row's own id is used as its unique_id, written in a second
        // update once the id is known. For example, replace returning 42 sets unique_id to "42".
        if (unique_id.equals("")){
            ContentValues unique = new ContentValues();
            unique.put("unique_id", String.valueOf(id));
            db.update("SplitPayment", unique, "id ='" + id + "'",null);
        }

        DatabaseManager.getInstance(this).closeDatabase();
        return id;
    }

    /**
     * Lists split payments not yet backed up. Both the backup value and the initializer value are
     * read from the status column.
     */
    public ArrayList<SplitPaymentAdapter> getSplitPayment()
    {
        ArrayList<SplitPaymentAdapter> arrayList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM SplitPayment WHERE isBackup = 0" , null);

        if (cursor.getCount()>0)
        {
            cursor.moveToFirst();
            do {

                int id= cursor.getInt(cursor.getColumnIndex("id"));
                String invoiceSplitNo= cursor.getString(cursor.getColumnIndex("splitInvoiceNumber"));
                String customerEmail= cursor.getString(cursor.getColumnIndex("customerEmail"));
                String paymentType= cursor.getString(cursor.getColumnIndex("splitPaymentType"));
                Double splitAmount= cursor.getDouble(cursor.getColumnIndex("splitAmount"));
                String dateNtime= cursor.getString(cursor.getColumnIndex("dateTime"));
                String user= cursor.getString(cursor.getColumnIndex("user"));
                int backup = cursor.getInt(cursor.getColumnIndex("status"));
                String centralized_unique_id = cursor.getString(cursor.getColumnIndex("unique_id"));
                String terminal_id = cursor.getString(cursor.getColumnIndex("license_key"));
                int intializer = cursor.getInt(cursor.getColumnIndex("status"));
                int is_restructuring = cursor.getInt(cursor.getColumnIndex("is_restructuring"));
                int version_code = cursor.getInt(cursor.getColumnIndex("version_code"));

                SplitPaymentAdapter addToArray = new SplitPaymentAdapter(id, invoiceSplitNo, paymentType, splitAmount, customerEmail, dateNtime, user, backup, intializer);
                addToArray.setCentralizes_unique_id(centralized_unique_id);
                addToArray.setTerminal_id(terminal_id);
                addToArray.setIsRestructuring(is_restructuring);
                addToArray.setVersionCode(version_code);

                 arrayList.add(addToArray);

            }while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return arrayList;
    }

    /**
     * Removes all split payment rows for the invoice, whatever their backup state.
     */
    public void deleteSplitInvoice(String invoiceNumber)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        db.delete("SplitPayment", "splitInvoiceNumber=?", new String[]{String.valueOf(invoiceNumber)});
        DatabaseManager.getInstance(this).closeDatabase();
    }



    /**
     * Sets staus to 1 on every PaymentStaus row for the invoice; table and column names are
     * spelled as the schema has them.
     */
    public void updatePaymentStatus(String mainInvoiceNumber)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("staus", 1);
        db.update("PaymentStaus", cv, "mainInvoiceNumber =?", new String[]{String.valueOf(mainInvoiceNumber)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Has no WHERE clause, so every Profile row gets the same image flag, URL and id.
     */
    public void updateImgUpload(String imgId, String imgUrl)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("isImgUpload", 1);
        cv.put("header_img_url", imgUrl);
        cv.put("imgId", imgId);
        db.update("Profile", cv, null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addLastLogin(String login_date)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("last_login_date", login_date);
        db.insert("LastLogin", null,cv);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * True only when LastLogin has no rows, that is before addLastLogin has ever run.
     */
    public boolean isFirstLogin(){
        boolean temp = false;
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery("SELECT * FROM LastLogin", null);
        if (c.getCount() <= 0){
            temp = true;
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return temp;
    }

    /**
     * Has no WHERE clause, so every LastLogin row is updated; the table is expected to hold a
     * single row.
     */
    public void updateLastLogin(String login_date)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("last_login_date", login_date);
        db.update("LastLogin", cv, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * The dates are compared as text, so they are ordered by value only when both use the same
     * fixed-width, most-significant-first format. Returns true when a stored login is later than
     * system_date.
     */
    public boolean checkDate(String system_date){
        boolean temp = false;
        String sql= "SELECT * FROM LastLogin WHERE last_login_date > ?" ;

        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(system_date)});
        if (c.getCount() > 0){
            temp = true;
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return temp;
    }

    /**
     * Closes a shift as a day-end row and returns the newest id as a string, or "" if the table is
     * empty. The id is read as the highest id, not from the value replace returns, so a concurrent
     * insert would change it.
     */
    public String addDayEndLogs(String transactionDate, String runDate, String runBy, double cash_difference, double actualCashAmount)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String id = "";

        ContentValues cv = new ContentValues();
        cv.put("transaction_date", transactionDate);
        cv.put("run_date", runDate);
        cv.put("run_by",runBy);
        cv.put("cash_difference",cash_difference);
        cv.put("actual_cash_amount",actualCashAmount);
        cv.put("is_shift_open",0);

        db.replace("DayEndLogs",null,cv);

        // This cursor is never closed before the database is released.
        Cursor cursor = db.rawQuery("SELECT id FROM DayEndLogs ORDER BY id DESC LIMIT 1",null);
        if (cursor.getCount()>0){
            cursor.moveToFirst();
            id = cursor.getString(cursor.getColumnIndex("id"));
        }

        DatabaseManager.getInstance(this).closeDatabase();
        return id;
    }

    /**
     * Rewrites an existing day-end row and resets isBackup to 0 so the changed row is uploaded
     * again.
     */
    public void updateDayEndLogs(int id, String transactionDate, String runDate, String runBy, double cash_difference, double actualCashAmount)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("transaction_date", transactionDate);
        cv.put("run_date", runDate);
        cv.put("run_by",runBy);
        cv.put("cash_difference",cash_difference);
        cv.put("actual_cash_amount",actualCashAmount);
        cv.put("is_shift_open",0);
        cv.put("isBackup",0);
        db.update("DayEndLogs",cv,"id ='" + id + "'",null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Opens a shift by adding a row with is_shift_open = 1, with shiftOpenTime also used as the
     * transaction and run dates. Returns true only for a positive row id; replace returns -1 on
     * failure.
     */
    public boolean openShift(String shiftOpenTime, String runBy)
    {
        boolean ret = false;

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("shift_open_time", shiftOpenTime);
        cv.put("is_shift_open", 1);
        cv.put("run_by", runBy);
        cv.put("transaction_date", shiftOpenTime);
        cv.put("run_date", shiftOpenTime);

        long r = db.replace("DayEndLogs", null, cv);
        if (r > 0){
            ret = true;
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return ret;
    }

    public ArrayList<DayEndLogAdapter> getDayEndLogsForUpload()
    {
        ArrayList<DayEndLogAdapter> arrayList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM DayEndLogs WHERE isBackup = 0" , null);

        if (cursor.getCount()>0)
        {
            cursor.moveToFirst();
            do {

                String id= cursor.getString(cursor.getColumnIndex("id"));
                String transactionDate= cursor.getString(cursor.getColumnIndex("transaction_date"));
                String runDate= cursor.getString(cursor.getColumnIndex("run_date"));
                String runBy= cursor.getString(cursor.getColumnIndex("run_by"));
                String cash_difference= cursor.getString(cursor.getColumnIndex("cash_difference"));
                String actual_cash_amount= cursor.getString(cursor.getColumnIndex("actual_cash_amount"));
                String is_shift_open= cursor.getString(cursor.getColumnIndex("is_shift_open"));
                String shift_open_time= cursor.getString(cursor.getColumnIndex("shift_open_time"));

                DayEndLogAdapter dayEndLogAdapter = new DayEndLogAdapter(id,transactionDate,runDate,runBy);
                dayEndLogAdapter.setCash_difference(cash_difference);
                dayEndLogAdapter.setActual_cash_amount(actual_cash_amount);
                dayEndLogAdapter.setIs_shift_open(is_shift_open);
                dayEndLogAdapter.setShift_open_time(shift_open_time);

                arrayList.add(dayEndLogAdapter);

            }while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return arrayList;
    }

    /**
     * Reads only the first pending cancel row: there is no loop, so at most one entry is returned,
     * and the cursor is not closed.
     */
    public ArrayList<DayEndLogAdapter> getDayEndCancelLogsForUpload()
    {
        ArrayList<DayEndLogAdapter> arrayList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM DayEndCancelLogs WHERE isBackup = 0" , null);

        if (cursor.getCount()>0)
        {
            cursor.moveToFirst();

                String id= cursor.getString(cursor.getColumnIndex("id"));
                String transactionDate= cursor.getString(cursor.getColumnIndex("transaction_date"));
                String runDate= cursor.getString(cursor.getColumnIndex("run_date"));
                String runBy= cursor.getString(cursor.getColumnIndex("run_by"));
                String cancel_date= cursor.getString(cursor.getColumnIndex("cancel_date"));
                String cancel_by= cursor.getString(cursor.getColumnIndex("cancel_by"));


                DayEndLogAdapter dayEndLogAdapter = new DayEndLogAdapter(id,transactionDate,runDate,runBy,cancel_date,cancel_by);
                arrayList.add(dayEndLogAdapter);

        }

        DatabaseManager.getInstance(this).closeDatabase();

        return arrayList;
    }

    /**
     * Returns the newest DayEndLogs row, open shift or closed day, or null when the table is
     * empty. The cursor is not closed.
     */
    public DayEndAdapter getDayEndData(){
        System.out.println("____getDayEndData____ SELECT * FROM DayEndLogs ORDER BY id DESC LIMIT 1");
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        DayEndAdapter dayEndAdapter = null;
        Cursor cursor = db.rawQuery("SELECT * FROM DayEndLogs ORDER BY id DESC LIMIT 1",null);
        if (cursor.getCount()>0) {
            cursor.moveToFirst();
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String transactionDate = cursor.getString(cursor.getColumnIndex("transaction_date"));
            String date = cursor.getString(cursor.getColumnIndex("run_date"));
            String user = cursor.getString(cursor.getColumnIndex("run_by"));
            double actual_amount = cursor.getDouble(cursor.getColumnIndex("actual_cash_amount"));
            double cash_difference = cursor.getDouble(cursor.getColumnIndex("cash_difference"));
            dayEndAdapter = new DayEndAdapter(id, transactionDate, date, user, actual_amount, cash_difference);
            dayEndAdapter.isShiftOpen = cursor.getInt(cursor.getColumnIndex("is_shift_open"));
            dayEndAdapter.shiftOpenTime = cursor.getString(cursor.getColumnIndex("shift_open_time"));
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return dayEndAdapter;
    }

    /**
     * Each call adds or replaces one line of a stock transfer; replace only overwrites when a
     * unique constraint on the table matches.
     */
    public void addTransferItem(String transferId, String ST_ID, Double qty)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("transferId",transferId);
        cv.put("stock_id", ST_ID);
        cv.put("qty", qty);

        db.replace("StockTransferItem", null, cv);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addTransferLocation(String device_key, String location, String locationId)
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("device_key", device_key);
        cv.put("location", location);
        cv.put("location_id", locationId);

        db.replace("TransferLocation", null, cv);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Clears every TransferLocation row, usually before the list is downloaded again.
     */
    public void resetTransferLocation()
    {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("TransferLocation", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * The selected terminal is always the first entry, followed by every stored device_key, so it
     * may appear twice if it is also stored.
     */
    public ArrayList<String> getLocationTerminal(String selectedterminal)
    {
        ArrayList<String> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM TransferLocation",null);
        list.add(selectedterminal);

        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            String device_key = "";
            do {
                device_key = cursor.getString(cursor.getColumnIndex("device_key"));
                list.add(device_key);

            }while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * The key is escaped and quoted before it is spliced into the SQL. When several rows match,
     * the last row's location wins; with no match the result is "".
     */
    public String getLocationName(String deviceId)
    {
        String location = "";

        deviceId = DatabaseUtils.sqlEscapeString(deviceId);
        String sql = "SELECT * FROM TransferLocation WHERE device_key=" + deviceId;

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql,null);

        if (cursor.getCount() > 0){
            cursor.moveToFirst();

            do {
                location = cursor.getString(cursor.getColumnIndex("location"));

            }while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return location;
    }

}
