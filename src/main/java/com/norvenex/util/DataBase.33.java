package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.adapter.GetReturnStock;
import com.norvenex.adapter.GetSupplierData;
import com.norvenex.models.Supplier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    public ArrayList<GetCustomers> getCustomerDataForUpload() {
        ArrayList<GetCustomers> list = new ArrayList();
        // Selects only customers not yet backed up and not attached to a shop; an empty result
        // still closes the cursor and database and returns an empty list.
        Cursor rawQuery = DatabaseManager.getInstance(this).openDatabase().rawQuery("SELECT  * FROM Customer WHERE isBackup = 0 AND customer_attach_to_shop = 0", null);
        if (rawQuery.getCount() > 0) {
            rawQuery.moveToFirst();
            do {
                // Column 0 is read by position rather than by name, so this depends on the
                // Customer table keeping its first column in place.
                String string = rawQuery.getString(0);
                String string2 = rawQuery.getString(rawQuery.getColumnIndex("customer_id"));
                String string3 = rawQuery.getString(rawQuery.getColumnIndex("customer_name"));
                String string4 = rawQuery.getString(rawQuery.getColumnIndex("customer_lname"));
                String string5 = rawQuery.getString(rawQuery.getColumnIndex("jobTitle"));
                String string6 = rawQuery.getString(rawQuery.getColumnIndex("phone"));
                String string7 = rawQuery.getString(rawQuery.getColumnIndex("email"));
                String string8 = rawQuery.getString(rawQuery.getColumnIndex("company_name"));
                String string9 = rawQuery.getString(rawQuery.getColumnIndex("address"));
                String string10 = rawQuery.getString(rawQuery.getColumnIndex("city"));
                String string11 = rawQuery.getString(rawQuery.getColumnIndex("region"));
                String string12 = rawQuery.getString(rawQuery.getColumnIndex("postalcode"));
                String string13 = rawQuery.getString(rawQuery.getColumnIndex("country"));
                String string14 = rawQuery.getString(rawQuery.getColumnIndex("notes"));
                String string15 = rawQuery.getString(rawQuery.getColumnIndex("customer_type"));
                String string16 = rawQuery.getString(rawQuery.getColumnIndex("loyalty_point"));
                Log.d("DataBase", "_getCustomerDataForUpload_ point:" + string16);
                String string17 = rawQuery.getString(rawQuery.getColumnIndex("total_loyalty_point"));
                Log.d("DataBase", "_getCustomerDataForUpload_ totalPoint:" + string17);
                // getDouble turns a NULL outstanding amount into 0.0, so a missing value uploads
                // as zero rather than null.
                Double valueOf = Double.valueOf(rawQuery.getDouble(rawQuery.getColumnIndex("customer_outstanding")));
                int i = rawQuery.getInt(rawQuery.getColumnIndex("loyality_status"));
                String string18 = rawQuery.getString(rawQuery.getColumnIndex("start"));
                String string19 = rawQuery.getString(rawQuery.getColumnIndex("end"));
                String string20 = rawQuery.getString(rawQuery.getColumnIndex("duration"));
                int i2 = rawQuery.getInt(rawQuery.getColumnIndex("status"));
                String string21 = rawQuery.getString(rawQuery.getColumnIndex("loyalty_program"));
                int i3 = rawQuery.getInt(rawQuery.getColumnIndex("qr_status"));
                String string22 = rawQuery.getString(rawQuery.getColumnIndex("credit_limit"));
                String string23 = rawQuery.getString(rawQuery.getColumnIndex("customer_business_name"));
                String string24 = rawQuery.getString(rawQuery.getColumnIndex("customer_birthday"));
                int i4 = rawQuery.getInt(rawQuery.getColumnIndex("customer_attach_to_shop"));
                String string25 = rawQuery.getString(rawQuery.getColumnIndex("customer_code"));
                String string26 = rawQuery.getString(rawQuery.getColumnIndex("img"));
                // Duration, start, end, credit limit, business name, birthday, shop attachment and
                // image are not constructor arguments. They are set on the entry just added, so
                // this add must stay ahead of the lines below.
                list.add(new GetCustomers(string, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, string16, string17, valueOf, i, i2, string21, i3, string25));
                // list.size() - 1 is the customer added above, because each pass adds exactly one
                // element.
                list.get(list.size() - 1).setDuration(string20);
                list.get(list.size() - 1).setStart(string18);
                list.get(list.size() - 1).setEnd(string19);
                list.get(list.size() - 1).creditLimit = string22;
                list.get(list.size() - 1).customerBusinessName = string23;
                list.get(list.size() - 1).customerBirthday = string24;
                list.get(list.size() - 1).attachToShop = i4;
                list.get(list.size() - 1).setImageURL(string26);
            } while (rawQuery.moveToNext());
            // Both branches close the cursor before releasing the database through
            // DatabaseManager, so every openDatabase call in this method is paired with one
            // closeDatabase.
            rawQuery.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            rawQuery.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return list;
    }

    /**
     * Returns suppliers whose isBackup is 0, or an empty list when there are none.
     */
    public ArrayList<GetSupplierData> getAllSuppliersForBackup() {
        ArrayList<GetSupplierData> list = new ArrayList();
        Cursor rawQuery = DatabaseManager.getInstance(this).openDatabase().rawQuery("SELECT * FROM Supplier WHERE isBackup = 0", null);
        if (rawQuery.getCount() > 0) {
            rawQuery.moveToFirst();
            do {
                // The first seven fields are read by position, so they rely on the Supplier
                // table's column order matching GetSupplierData's constructor. Only supplier_type
                // is looked up by name.
                String string = rawQuery.getString(0);
                String string2 = rawQuery.getString(1);
                String string3 = rawQuery.getString(2);
                String string4 = rawQuery.getString(3);
                String string5 = rawQuery.getString(4);
                String string6 = rawQuery.getString(5);
                String string7 = rawQuery.getString(6);
                String string8 = rawQuery.getString(rawQuery.getColumnIndex("supplier_type"));
                GetSupplierData getSupplierData = new GetSupplierData(string, string2, string3, string4, string5, string6, string7, string8);
                list.add(getSupplierData);
            } while (rawQuery.moveToNext());
            rawQuery.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return list;
        }
        rawQuery.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Unlike getAllSuppliersForBackup, this returns every supplier whatever its backup flag.
     */
    public List<Supplier> getAllSuppliers2() {
        return getAllSuppliers("SELECT * FROM Supplier");
    }

    /**
     * Reads the row the cursor is on now and does not move it, so the caller positions the cursor.
     * Columns are matched by exact name, including the capitalised Supplier_ prefix. A query
     * missing any of them gives getColumnIndex a -1, and the read then fails.
     */
    public Supplier getSupplier(Cursor cursor) {
        Supplier supplier = new Supplier();
        supplier.id = cursor.getString(cursor.getColumnIndex("id"));
        supplier.supplierID = cursor.getString(cursor.getColumnIndex("Supplier_id"));
        supplier.supplierName = cursor.getString(cursor.getColumnIndex("Supplier_name"));
        supplier.supplierPhone = cursor.getString(cursor.getColumnIndex("Supplier_phone"));
        supplier.supplierAddress = cursor.getString(cursor.getColumnIndex("Supplier_address"));
        supplier.supplierEmail = cursor.getString(cursor.getColumnIndex("Supplier_email"));
        supplier.supplierNote = cursor.getString(cursor.getColumnIndex("Supplier_notes"));
        supplier.supplierType = cursor.getString(cursor.getColumnIndex("supplier_type"));
        return supplier;
    }

    /**
     * The query must return every column getSupplier reads. Zero rows give an empty list, and the
     * cursor and database are closed in either case.
     */
    public List<Supplier> getAllSuppliers(String str) {
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = DatabaseManager.getInstance(this).openDatabase().rawQuery(str, null);
        if (rawQuery.getCount() > 0) {
            rawQuery.moveToFirst();
            do {
                arrayList.add(getSupplier(rawQuery));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return arrayList;
    }

    public ArrayList<CreditSettlementAdapter> getCreditSettlementForUpload() {
        ArrayList<CreditSettlementAdapter> list = new ArrayList();
        // Every settlement not yet backed up is collected, cancelled ones included. isCancel is
        // carried on the object and not used as a filter.
        Cursor rawQuery = DatabaseManager.getInstance(this).openDatabase().rawQuery("SELECT * FROM CreditSettlement WHERE isBackup = 0", null);
        if (rawQuery.getCount() > 0) {
            rawQuery.moveToFirst();
            do {
                int i = rawQuery.getInt(rawQuery.getColumnIndex("id"));
                String string = rawQuery.getString(rawQuery.getColumnIndex("customer_id"));
                String string2 = rawQuery.getString(rawQuery.getColumnIndex("previous_outstanding"));
                String string3 = rawQuery.getString(rawQuery.getColumnIndex("settlement_amount"));
                String string4 = rawQuery.getString(rawQuery.getColumnIndex("settlement_method"));
                String string5 = rawQuery.getString(rawQuery.getColumnIndex("settlement_reference"));
                String string6 = rawQuery.getString(rawQuery.getColumnIndex("cheque_date"));
                // The column names trsnsaction_type and trsnsaction_date are spelled as stored in
                // the table, so they must stay as written or getColumnIndex returns -1.
                String string7 = rawQuery.getString(rawQuery.getColumnIndex("trsnsaction_type"));
                String string8 = rawQuery.getString(rawQuery.getColumnIndex("trsnsaction_date"));
                String string9 = rawQuery.getString(rawQuery.getColumnIndex("MainInvoiceNumber"));
                int i2 = rawQuery.getInt(rawQuery.getColumnIndex("isCancel"));
                String string10 = rawQuery.getString(rawQuery.getColumnIndex("date_time"));
                String string11 = rawQuery.getString(rawQuery.getColumnIndex("license_key"));
                String string12 = rawQuery.getString(rawQuery.getColumnIndex("unique_id"));
                String string13 = rawQuery.getString(rawQuery.getColumnIndex("original_key"));
                // The constructor takes the first ten values. Cancel flag, time, key and ids
                // follow through setters on the same object before it is added.
                CreditSettlementAdapter creditSettlementAdapter = new CreditSettlementAdapter(i, string, string2, string3, string4, string5, string6, string7, string8, string9);
                creditSettlementAdapter.setIs_cancel(i2);
                creditSettlementAdapter.setDate_time(string10);
                // The license_key column is stored as the terminal id on the upload object.
                creditSettlementAdapter.setTerminal_id(string11);
                creditSettlementAdapter.setUnique_id(string12);
                creditSettlementAdapter.setOriginal_key(string13);
                list.add(creditSettlementAdapter);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public ArrayList<GetReturnStock> getReturnListForUpload() {
        ArrayList<GetReturnStock> list = new ArrayList();
        // Only rows with ReturnType 'return' that are not yet backed up are picked, so other
        // return types in the same table are never uploaded here.
        Cursor rawQuery = DatabaseManager.getInstance(this).openDatabase().rawQuery("SELECT * FROM Return WHERE isBackup = 0 AND ReturnType='return'", null);
        if (rawQuery.getCount() > 0) {
            rawQuery.moveToFirst();
            do {
                String string = rawQuery.getString(rawQuery.getColumnIndex("id"));
                // Columns 1 to 6 are read by position and passed in the order 1, 6, 2, 3, 4, 5.
                // Changing the Return table's column order would silently shift these fields.
                String string2 = rawQuery.getString(1);
                String string3 = rawQuery.getString(6);
                Double valueOf = Double.valueOf(rawQuery.getDouble(2));
                String string4 = rawQuery.getString(3);
                String string5 = rawQuery.getString(4);
                String string6 = rawQuery.getString(5);
                String string7 = rawQuery.getString(rawQuery.getColumnIndex("ReturnDate"));
                String string8 = rawQuery.getString(rawQuery.getColumnIndex("ReturnType"));
                String string9 = rawQuery.getString(rawQuery.getColumnIndex("TargetLocation"));
                String string10 = rawQuery.getString(rawQuery.getColumnIndex("TransferId"));
                String string11 = rawQuery.getString(rawQuery.getColumnIndex("Return_User"));
                String string12 = rawQuery.getString(rawQuery.getColumnIndex("reason"));
                // The eighth constructor argument is always 0.0 here, whatever the row holds.
                list.add(new GetReturnStock(string, string2, string3, valueOf, string4, string5, string6, Double.valueOf(0.0d), string7, string8, string9, string10, string11, string12));
            } while (rawQuery.moveToNext());
            rawQuery.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return list;
        }
        rawQuery.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public ArrayList<GetOtherTaxData> getOtherTaxDataForBackup() {
        ArrayList<GetOtherTaxData> list = new ArrayList();
        // Collects every tax row not yet backed up; an empty table yields an empty list.
        Cursor rawQuery = DatabaseManager.getInstance(this).openDatabase().rawQuery("SELECT  * FROM OtherTax WHERE isBackup = 0", null);
        if (rawQuery.getCount() > 0) {
            rawQuery.moveToFirst();
            // This is the same walk as the do-while loops above: take the current row, then stop
            // once moveToNext reports no further row.
            while (true) {
                int i = rawQuery.getInt(rawQuery.getColumnIndex("id"));
                String string = rawQuery.getString(rawQuery.getColumnIndex("name"));
                String string2 = rawQuery.getString(rawQuery.getColumnIndex("type"));
                // defualt_value is the column name as stored and must be kept with this spelling.
                String string3 = rawQuery.getString(rawQuery.getColumnIndex("defualt_value"));
                String string4 = rawQuery.getString(rawQuery.getColumnIndex("category"));
                int i2 = rawQuery.getInt(rawQuery.getColumnIndex("status"));
                int i3 = rawQuery.getInt(rawQuery.getColumnIndex("flag"));
                int i4 = rawQuery.getInt(rawQuery.getColumnIndex("deleteRecord"));
                int i5 = rawQuery.getInt(rawQuery.getColumnIndex("isRegular"));
                int i6 = rawQuery.getInt(rawQuery.getColumnIndex("vat_receipt"));
                String string5 = rawQuery.getString(rawQuery.getColumnIndex("vat_registration_no"));
                String string6 = rawQuery.getString(rawQuery.getColumnIndex("company_registration_no"));
                int i7 = rawQuery.getInt(rawQuery.getColumnIndex("tax_mode"));
                int i8 = rawQuery.getInt(rawQuery.getColumnIndex("other_tax_method"));
                // other_tax_method is not a constructor argument. It is set on taxMethod after
                // construction.
                GetOtherTaxData getOtherTaxData = new GetOtherTaxData(i, string, string2, string3, string4, i2, i3, i4, i5, i6, string5, string6, i7);
                getOtherTaxData.taxMethod = i8;
                list.add(getOtherTaxData);
                if (!rawQuery.moveToNext()) {
                    break;
                }
            }
        }
        rawQuery.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public HashMap<String, String> getUserDetailsForUpload() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Only the first matching Profile row is read, even if several have isBackup 0. With none,
        // the map comes back empty rather than holding null values.
        Cursor rawQuery = DatabaseManager.getInstance(this).openDatabase().rawQuery("SELECT  * FROM Profile WHERE isBackup = 0", null);
        if (rawQuery.getCount() > 0) {
            rawQuery.moveToFirst();
            // Keys are the upload names and often differ from the column names, for example
            // TAX_MODE from tax_mod and ST_EXPIRE_MODE from st_expire_date. A rename on either
            // side must be matched here.
            hashMap.put("PROFILE_COMPANY_NAME", rawQuery.getString(rawQuery.getColumnIndex("companyname")));
            hashMap.put("PROFILE_NAME", rawQuery.getString(rawQuery.getColumnIndex("name")));
            hashMap.put("PROFILE_JOB", rawQuery.getString(rawQuery.getColumnIndex("job")));
            hashMap.put("PROFILE_ADDRESS", rawQuery.getString(rawQuery.getColumnIndex("address")));
            hashMap.put("PROFILE_CITY", rawQuery.getString(rawQuery.getColumnIndex("city")));
            hashMap.put("PROFILE_COUNTRY", rawQuery.getString(rawQuery.getColumnIndex("country")));
            hashMap.put("PROFILE_PHONE", rawQuery.getString(rawQuery.getColumnIndex("phone")));
            hashMap.put("PROFILE_EMAIL", rawQuery.getString(rawQuery.getColumnIndex("email")));
            hashMap.put("PROFILE_NOTES", rawQuery.getString(rawQuery.getColumnIndex("notes")));
            hashMap.put("PROFILE_CURRENCY", rawQuery.getString(rawQuery.getColumnIndex("currency")));
            hashMap.put("PROFILE_DISCOUNT_TYPE", rawQuery.getString(rawQuery.getColumnIndex("discountType")));
            hashMap.put("PROFILE_LANGUAGE", rawQuery.getString(rawQuery.getColumnIndex("language")));
            hashMap.put("CASHIER_MODE", rawQuery.getString(rawQuery.getColumnIndex("cashier_mode")));
            hashMap.put("HEADER_IMG_PATH", rawQuery.getString(rawQuery.getColumnIndex("header_img_path")));
            hashMap.put("TERMINAL_ID", rawQuery.getString(rawQuery.getColumnIndex("terminal_id")));
            hashMap.put("SET_FLAG", rawQuery.getString(rawQuery.getColumnIndex("set_flag")));
            hashMap.put("SET_PWD", rawQuery.getString(rawQuery.getColumnIndex("set_password")));
            hashMap.put("SEC_QUES", rawQuery.getString(rawQuery.getColumnIndex("sec_question")));
            hashMap.put("SEC_ANSWER", rawQuery.getString(rawQuery.getColumnIndex("sec_answer")));
            hashMap.put("INV_ITEM_NO", rawQuery.getString(rawQuery.getColumnIndex("inv_item_no")));
            hashMap.put("DSMR_PRINT_BY", rawQuery.getString(rawQuery.getColumnIndex("dsmr_print_by")));
            hashMap.put("EXTERNAL_BARCODE", rawQuery.getString(rawQuery.getColumnIndex("external_barcode")));
            hashMap.put("STOCK_CONTROL", rawQuery.getString(rawQuery.getColumnIndex("stock_control")));
            hashMap.put("TAX_MODE", rawQuery.getString(rawQuery.getColumnIndex("tax_mod")));
            hashMap.put("INV_INPUT_MODE", rawQuery.getString(rawQuery.getColumnIndex("inv_input_mode")));
            hashMap.put("DUPLICATE_PRINT", rawQuery.getString(rawQuery.getColumnIndex("invoice_duplicate_print")));
            hashMap.put("HOTEL_MODE", rawQuery.getString(rawQuery.getColumnIndex("hotel_mode")));
            hashMap.put("SIGNATURE", rawQuery.getString(rawQuery.getColumnIndex("signature")));
            hashMap.put("ALERT", rawQuery.getString(rawQuery.getColumnIndex("sms_alert_number")));
            hashMap.put("CASH_DRAWER", rawQuery.getString(rawQuery.getColumnIndex("cash_drawer")));
            hashMap.put("STOCK_MOVEMENT_REPORT", rawQuery.getString(rawQuery.getColumnIndex("stock_movement_report")));
            hashMap.put("ALERT_TYPE", rawQuery.getString(rawQuery.getColumnIndex("alert_type")));
            hashMap.put("ALERT_EMAIL", rawQuery.getString(rawQuery.getColumnIndex("alert_email")));
            hashMap.put("MULTI_ORDER_TYPE", rawQuery.getString(rawQuery.getColumnIndex("multiple_order_type")));
            hashMap.put("CUSTOMER_FEEDBACK", rawQuery.getString(rawQuery.getColumnIndex("customer_feedBack")));
            hashMap.put("KOT", rawQuery.getString(rawQuery.getColumnIndex("kot")));
            hashMap.put("ST_EXPIRE_MODE", rawQuery.getString(rawQuery.getColumnIndex("st_expire_date")));
            // block_expier_stock and loyality_module are spelled as in the table.
            hashMap.put("BLOCK_EXPIRE_STOCK", rawQuery.getString(rawQuery.getColumnIndex("block_expier_stock")));
            hashMap.put("DELETE_FREE_BILL", rawQuery.getString(rawQuery.getColumnIndex("delete_free_bill")));
            hashMap.put("LOYALITY_MODULE", rawQuery.getString(rawQuery.getColumnIndex("loyality_module")));
            hashMap.put("HEADER1", rawQuery.getString(rawQuery.getColumnIndex("header_line1")));
            hashMap.put("HEADER2", rawQuery.getString(rawQuery.getColumnIndex("header_line2")));
            hashMap.put("RECIPE", rawQuery.getString(rawQuery.getColumnIndex("recipe_on")));
            hashMap.put("AVERI_BARCODE", rawQuery.getString(rawQuery.getColumnIndex("averi_barcode")));
            hashMap.put("PORTAL_USER_NAME", rawQuery.getString(rawQuery.getColumnIndex("portal_username")));
            hashMap.put("PORTAL_URL", rawQuery.getString(rawQuery.getColumnIndex("portal_url")));
            hashMap.put("PERSONAL_PHONE", rawQuery.getString(rawQuery.getColumnIndex("personal_phone")));
            hashMap.put("PERSONAL_EMAIL", rawQuery.getString(rawQuery.getColumnIndex("personal_email")));
            hashMap.put("MEASUREMENT", rawQuery.getString(rawQuery.getColumnIndex("measurement")));
            hashMap.put("CUSTOMER_DISPLAY_PORT", rawQuery.getString(rawQuery.getColumnIndex("customer_display_port")));
            hashMap.put("EMAIL_BILL", rawQuery.getString(rawQuery.getColumnIndex("email_bill")));
            hashMap.put("SMS_BILL", rawQuery.getString(rawQuery.getColumnIndex("sms_bill")));
            hashMap.put("CAMPAIGN", rawQuery.getString(rawQuery.getColumnIndex("campaign")));
            hashMap.put("AUTO_PRINT", rawQuery.getString(rawQuery.getColumnIndex("auto_print")));
            hashMap.put("RECEIPT_COMMENT", rawQuery.getString(rawQuery.getColumnIndex("receipt_comment")));
        }
        rawQuery.close();
        DatabaseManager.getInstance(this).closeDatabase();
        // Only the keys are logged: the values hold the password and security answer
        Log.d("array ", hashMap.keySet().toString());
        return hashMap;
    }

    /**
     * Returns the header image path while isImgUpload is 0. An empty string means no row is
     * waiting, and a stored NULL path comes back as null, not "".
     */
    public String getHeaderImgForUpload() {
        String str;
        // When several Profile rows match, only the first one's path is returned.
        Cursor rawQuery = DatabaseManager.getInstance(this).openDatabase().rawQuery("SELECT  header_img_path FROM Profile WHERE isImgUpload = 0", null);
        if (rawQuery.getCount() > 0) {
            rawQuery.moveToFirst();
            str = rawQuery.getString(rawQuery.getColumnIndex("header_img_path"));
        } else {
            str = "";
        }
        rawQuery.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return str;
    }

    /**
     * The table name and the contents of the IN list are joined into the SQL exactly as given.
     * str2 must already be a comma-separated list of recode_id values in SQL form, and rows are
     * matched on recode_id, not id.
     */
    public void deleteArchiveData(String str, String str2) {
        DatabaseManager.getInstance(this).openDatabase().execSQL("DELETE FROM " + str + " WHERE recode_id IN(" + str2 + ")");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Works like the overload above, but always targets ArchiveTable and matches on archive_id.
     */
    public void deleteArchiveData(String str) {
        DatabaseManager.getInstance(this).openDatabase().execSQL("DELETE FROM ArchiveTable WHERE archive_id IN(" + str + ")");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * The table name and IN list are joined into the SQL as given, and rows are matched on the id
     * column.
     */
    public void deleteData(String str, String str2) {
        DatabaseManager.getInstance(this).openDatabase().execSQL("DELETE FROM " + str + " WHERE id IN(" + str2 + ")");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * The null where clause sets isBackup to i on every row of the table, not only the rows just
     * uploaded.
     */
    public void updateBackupFlag(String str, int i) {
        SQLiteDatabase openDatabase = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isBackup", Integer.valueOf(i));
        // The name is wrapped in single quotes, which SQLite accepts as a table name in this
        // position.
        openDatabase.update("'" + str + "'", contentValues, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * The same openDatabase handle is passed into updateTablesIsBackup, and the database is closed
     * only once both steps are done.
     */
    public void updateInvoiceSequenceId(int i) {
        SQLiteDatabase openDatabase = DatabaseManager.getInstance(this).openDatabase();
        updateTablesIsBackup(openDatabase, 1, "updateInvoiceSequenceId");
        ContentValues contentValues = new ContentValues();
        // Fixing id to 1 makes replace overwrite the same row each time, so the table keeps one
        // sequence value instead of growing.
        contentValues.put("id", (Integer) 1);
        contentValues.put("invoice_sequence", Integer.valueOf(i));
        openDatabase.replace("centralized_invoice_sequence", null, contentValues);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Unlike the int overload, this does not write a new sequence. It sets is_backup to 1 on rows
     * whose invoice_sequence equals str, and with no match no row changes.
     */
    public void updateInvoiceSequenceId(String str) {
        SQLiteDatabase openDatabase = DatabaseManager.getInstance(this).openDatabase();
        updateTablesIsBackup(openDatabase, 1, "updateInvoiceSequenceId");
        ContentValues contentValues = new ContentValues();
        // This table's flag column is is_backup, not the isBackup used by the other tables.
        contentValues.put("is_backup", (Integer) 1);
        Log.d("DataBase", "updateInvoiceSequenceId: " + str);
        openDatabase.update("centralized_invoice_sequence", contentValues, "invoice_sequence=?", new String[]{str});
        DatabaseManager.getInstance(this).closeDatabase();
    }

}
