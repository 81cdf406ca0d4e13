package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.AlertSettingsAdapter;
import com.norvenex.adapter.GetAppMSG;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetOtherTaxData;
import java.util.ArrayList;
import java.util.HashMap;

public class DataBase extends SQLiteOpenHelper {
    /**
     * Sets the flag on every Profile row, since no where clause is given, and clears isBackup at
     * the same time.
     */
    public void updateDayEndFlag(int dayEndFlag) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("day_end", Integer.valueOf(dayEndFlag));
        values.put("isBackup", Integer.valueOf(0));
        db.update("Profile", values, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Applies to every Profile row.
     */
    public void updateDisplayType(String type) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("inv_input_mode", type);
        db.update("Profile", values, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateProfileData(int cashierMode, int id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("cashier_mode", Integer.valueOf(cashierMode));
        // Only the Profile row with this id is changed.
        db.update("Profile", values, "id =" + id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * The boolean is stored as 1 or 0 on every Profile row.
     */
    public void updateTableLayoutEnable(boolean isEnabled) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        if (isEnabled) {
            values.put("table_layout_as_default", (Integer) 1);
        } else {
            values.put("table_layout_as_default", (Integer) 0);
        }
        db.update("Profile", values, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Reserves the next invoice line number by inserting MAX(id)+1 into InvoiceLineNo and returns
     * it prefixed with the terminal id, as "T1-42" when the terminal id is T1 and the largest id
     * is 41.
     */
    public String getLineNo() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT MAX(id) AS max_id FROM InvoiceLineNo", null);
        int lineNo = 1;
        // An aggregate query always yields one row, so count is 1 even on an empty table; MAX(id)
        // is then NULL, getInt reads it as 0 and the first number becomes 1.
        cursor.moveToFirst();
        int count = cursor.getCount();
        if (count > 0) {
            lineNo = 1 + cursor.getInt(cursor.getColumnIndex("max_id"));
        }
        cursor.close();
        // The reserved number is written back so the next call sees it as the new maximum; read
        // and insert are two separate steps with no transaction around them.
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(lineNo));
        db.insert("InvoiceLineNo", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
        Log.d("invoiceLineno", "getLineNo() : " + ProfileData.getInstance().getTerminalId() + "-" + lineNo);
        return ProfileData.getInstance().getTerminalId() + "-" + lineNo;
    }

    /**
     * Records a line number known from elsewhere, marked isBackup = 1 unlike the rows getLineNo
     * inserts.
     */
    public void addInvoiceLineNo(int lineNo) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(lineNo));
        values.put("isBackup", Integer.valueOf(1));
        db.insert("InvoiceLineNo", null, values);
        Log.d("invoiceLineno", "addInvoiceLineNo : " + lineNo);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Same MAX(id)+1 reservation as getLineNo, but for StockTransferId and without a terminal
     * prefix; an empty table gives 1.
     */
    public int getStockTransferNo() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT MAX(id) AS max_id FROM StockTransferId", null);
        int lineNo = 1;
        cursor.moveToFirst();
        int count = cursor.getCount();
        if (count > 0) {
            lineNo = 1 + cursor.getInt(cursor.getColumnIndex("max_id"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        // The database is closed and reopened between reading the maximum and inserting the new
        // id.
        SQLiteDatabase db2 = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(lineNo));
        db2.insert("StockTransferId", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
        return lineNo;
    }

    /**
     * Stores a transfer id obtained elsewhere, flagged isBackup = 1.
     */
    public void addStockTransferId(int lineNo) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(lineNo));
        values.put("isBackup", Integer.valueOf(1));
        db.insert("StockTransferId", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns true only if at least one Product row with this code was updated; the code is
     * escaped as a SQL literal.
     */
    public boolean UpdateProductPrice(String price, String product_code) {
        ContentValues valuesupdateTime = new ContentValues();
        valuesupdateTime.put("price", price);
        if (DatabaseManager.getInstance(this).openDatabase().update("Product", valuesupdateTime, "product_code =" + DatabaseUtils.sqlEscapeString(product_code), null) > 0) {
            DatabaseManager.getInstance(this).closeDatabase();
            return true;
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return false;
    }

    /**
     * Reads the first login row into a map keyed by fixed names; with no row, or on any exception,
     * the map comes back empty or partly filled.
     */
    public HashMap<String, String> getLoginDetails() {
        HashMap<String, String> hmp = new HashMap<>();
        String selectQuery = "SELECT  * FROM login";
        System.out.println("__getLoginDetails__ " + selectQuery);
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                hmp.put("LOGIN_NAME", cursor.getString(cursor.getColumnIndex("username")));
                hmp.put("LOGIN_PASSWORD", cursor.getString(cursor.getColumnIndex("password")));
                hmp.put("LOGIN_IMEI", cursor.getString(cursor.getColumnIndex("imei")));
                hmp.put("APP_ID", cursor.getString(cursor.getColumnIndex("app_id")));
                hmp.put("LOGIN_EMAIL", cursor.getString(cursor.getColumnIndex("email")));
                hmp.put("LOGIN_STATUS", cursor.getString(cursor.getColumnIndex("status")));
                hmp.put("LOGIN_LICENCE", cursor.getString(cursor.getColumnIndex("licence")));
                hmp.put("LOGIN_LICENCE_QTY", cursor.getString(cursor.getColumnIndex("licence_qty")));
                hmp.put("LOGIN_EXP_DATE", cursor.getString(cursor.getColumnIndex("exp_date")));
                hmp.put("LOGIN_DATE", cursor.getString(cursor.getColumnIndex("LoginDate")));
                hmp.put("LOGIN_TIME", cursor.getString(cursor.getColumnIndex("LoginTime")));
                hmp.put("DEVICE_TYPE", cursor.getString(cursor.getColumnIndex("device_type")));
                hmp.put("DEVICE_NAME", cursor.getString(cursor.getColumnIndex("device_name")));
                hmp.put("LOCATION_ID", cursor.getString(cursor.getColumnIndex("location_id")));
                hmp.put("Urban_Piper_LOCATION_ID", cursor.getString(cursor.getColumnIndex("urban_piper_location_id")));
                hmp.put("IS_TABLET_CONVERSION", cursor.getString(cursor.getColumnIndex("is_tablet_conversion")));
            }
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            // The password is kept out of the log
            HashMap<String, String> loggable = new HashMap<>(hmp);
            loggable.remove("LOGIN_PASSWORD");
            Log.d("array print ", loggable.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hmp;
    }

    /**
     * Columns are read by position, so the AlertSettings column order must match the constructor
     * arguments.
     */
    public ArrayList<AlertSettingsAdapter> getAlertSettingsData() {
        ArrayList<AlertSettingsAdapter> mGetAlertSettingsData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM AlertSettings";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                mGetAlertSettingsData.add(new AlertSettingsAdapter(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return mGetAlertSettingsData;
    }

    /**
     * Cash takings for one day: cash_sale of each invoice where PayMethod is 'Cash', plus the
     * summed PaymentMethod amounts whose PaymentType is 'Cash'. With invoices of 100 and 40 paid
     * in cash and a 25 cash payment row, the result is 165.
     */
    public Double getAllsales(String dateFilter, String user) {
        Double order = Double.valueOf(0.0d);
        // Rows are grouped by MainInvoiceNumber, so one row per main invoice is counted;
        // total_sales is selected but never read here.
        String selectQuery = "SELECT (InvoiceTotal-credit_note_value) AS total_sales, (CASE WHEN PayMethod ='Cash' THEN InvoiceTotal END) AS cash_sale " + " FROM  Invoice WHERE cashierName = " + DatabaseUtils.sqlEscapeString(user) + " AND InvoiceDate =" + DatabaseUtils.sqlEscapeString(String.valueOf(dateFilter)) + " AND TypeNumber =1" + " AND flag_delete = " + 0 + " GROUP BY MainInvoiceNumber";
        String paySelectQuery = "SELECT SUM(Amount) AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE Cashier=" + DatabaseUtils.sqlEscapeString(user) + " AND DATE(DateTime) =" + DatabaseUtils.sqlEscapeString(String.valueOf(dateFilter)) + " GROUP BY PaymentType";
        // The literal user "All" drops the cashier filter from both queries.
        if (user.equals("All")) {
            selectQuery = "SELECT (InvoiceTotal-credit_note_value) AS total_sales, (CASE WHEN PayMethod ='Cash' THEN InvoiceTotal END) AS cash_sale " + "  FROM  Invoice WHERE InvoiceDate =" + DatabaseUtils.sqlEscapeString(String.valueOf(dateFilter)) + " AND TypeNumber =1" + " AND flag_delete = " + 0 + " GROUP BY MainInvoiceNumber";
            paySelectQuery = "SELECT SUM(Amount) AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE DATE(DateTime) = " + DatabaseUtils.sqlEscapeString(String.valueOf(dateFilter)) + " GROUP BY PaymentType";
        }
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.i("count====", "" + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // The CASE yields NULL for non-cash invoices, and those add nothing to the total.
                if (cursor.getString(cursor.getColumnIndex("cash_sale")) == null) {
                    order = Double.valueOf(order.doubleValue() + 0.0d);
                } else {
                    order = Double.valueOf(order.doubleValue() + cursor.getDouble(cursor.getColumnIndex("cash_sale")));
                }
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            // The PaymentMethod query only runs when at least one invoice matched, so with no
            // invoices for the day the result stays 0.0 even if cash payments exist.
            Cursor cusCursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(paySelectQuery, null);
            if (cusCursor.getCount() > 0) {
                cusCursor.moveToFirst();
                do {
                    if (cusCursor.getString(cusCursor.getColumnIndex("PaymentType")).equals("Cash")) {
                        order = Double.valueOf(order.doubleValue() + cusCursor.getDouble(cusCursor.getColumnIndex("Amount")));
                    }
                } while (cusCursor.moveToNext());
                cusCursor.close();
                DatabaseManager.getInstance(this).closeDatabase();
            } else {
                cusCursor.close();
                DatabaseManager.getInstance(this).closeDatabase();
            }
            return order;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return order;
    }

    /**
     * Returns the id of the first OtherTax row with this name, or an empty string when none
     * matches.
     */
    public String getOtherTaxId(String name) {
        String escapedName = DatabaseUtils.sqlEscapeString(name);
        String otherTaxId = "";
        String selectQuery = "SELECT * FROM OtherTax WHERE name =" + escapedName;
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            otherTaxId = cursor.getString(cursor.getColumnIndex("id"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return otherTaxId;
    }

    public ArrayList<GetOtherTaxData> getTempOtherTaxData() {
        String selectTempOTaxQuery = "SELECT  * FROM TempOtherTax";
        ArrayList<GetOtherTaxData> mOTaxData = new ArrayList<>();
        SQLiteDatabase db1 = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor1_ = db1.rawQuery(selectTempOTaxQuery, null);
        if (cursor1_.getCount() > 0) {
            cursor1_.moveToFirst();
            do {
                // The eighth constructor argument is always 1 for rows from TempOtherTax.
                GetOtherTaxData mGetOtherTaxData = new GetOtherTaxData(cursor1_.getInt(cursor1_.getColumnIndex("id")), cursor1_.getString(cursor1_.getColumnIndex("Temp_name")), cursor1_.getString(cursor1_.getColumnIndex("Temp_type")), cursor1_.getString(cursor1_.getColumnIndex("Temp_value")), cursor1_.getString(cursor1_.getColumnIndex("Temp_category")), cursor1_.getInt(cursor1_.getColumnIndex("Temp_status")), cursor1_.getInt(cursor1_.getColumnIndex("Temp_flag")), 1, cursor1_.getInt(cursor1_.getColumnIndex("isRegular")), cursor1_.getInt(cursor1_.getColumnIndex("vat_receipt")), cursor1_.getString(cursor1_.getColumnIndex("vat_registration_no")), cursor1_.getString(cursor1_.getColumnIndex("company_registration_no")), cursor1_.getInt(cursor1_.getColumnIndex("tax_mode")));
                // other_tax_method is not a constructor argument and is set on the object
                // afterwards.
                mGetOtherTaxData.taxMethod = cursor1_.getInt(cursor1_.getColumnIndex("other_tax_method"));
                mOTaxData.add(mGetOtherTaxData);
            } while (cursor1_.moveToNext());
            cursor1_.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            cursor1_.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return mOTaxData;
    }

    /**
     * Returns at most the seven newest messages, by descending id.
     */
    public ArrayList<GetAppMSG> getMSGData() {
        ArrayList<GetAppMSG> mGetMSGData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM AppMSG ORDER BY id desc LIMIT 7";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Column 6 is skipped; positions 0 to 5 and 7 must keep their order in AppMSG.
                mGetMSGData.add(new GetAppMSG(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(7)));
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return mGetMSGData;
    }

    /**
     * A null or empty id falls back to customer id "COM1". Returns null when no customer matches.
     */
    public GetCustomers getCustomer(String id) {
        String type = "COM1";
        if (!(id == null || id.equals(""))) {
            type = id;
        }
        GetCustomers customer = null;
        String selectQuery = "SELECT * FROM Customer WHERE customer_id=" + DatabaseUtils.sqlEscapeString(type);
        System.out.println("selectQuery 1>>>>>>" + selectQuery);
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String customer_id = cursor.getString(cursor.getColumnIndex("customer_id"));
            String customer_name = cursor.getString(cursor.getColumnIndex("customer_name"));
            String customer_lname = cursor.getString(cursor.getColumnIndex("customer_lname"));
            String jobTitle = cursor.getString(cursor.getColumnIndex("jobTitle"));
            String phoneNumber = cursor.getString(cursor.getColumnIndex("phone"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            String company_name = cursor.getString(cursor.getColumnIndex("company_name"));
            String address = cursor.getString(cursor.getColumnIndex("address"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            String region = cursor.getString(cursor.getColumnIndex("region"));
            String postalCode = cursor.getString(cursor.getColumnIndex("postalcode"));
            String country = cursor.getString(cursor.getColumnIndex("country"));
            String note = cursor.getString(cursor.getColumnIndex("notes"));
            String masterId = cursor.getString(cursor.getColumnIndex("customer_code"));
            String type_ = cursor.getString(cursor.getColumnIndex("customer_type"));
            String lPoint = cursor.getString(cursor.getColumnIndex("loyalty_point"));
            String tPoint = cursor.getString(cursor.getColumnIndex("total_loyalty_point"));
            Double valueOf = Double.valueOf(cursor.getDouble(cursor.getColumnIndex("customer_outstanding")));
            double os = valueOf.doubleValue();
            int ls = cursor.getInt(cursor.getColumnIndex("loyality_status"));
            String lp = cursor.getString(cursor.getColumnIndex("loyalty_program"));
            String creditLimit = cursor.getString(cursor.getColumnIndex("credit_limit"));
            String customerBusinessName = cursor.getString(cursor.getColumnIndex("customer_business_name"));
            String customerBirthDay = cursor.getString(cursor.getColumnIndex("customer_birthday"));
            int attachToShop = cursor.getInt(cursor.getColumnIndex("customer_attach_to_shop"));
            String imageName = cursor.getString(cursor.getColumnIndex("img"));
            GetCustomers getCustomers = new GetCustomers(customer_id, customer_name, customer_lname, jobTitle, phoneNumber, email, company_name, address, city, region, postalCode, country, note, type_, lPoint, tPoint, os, ls, lp);
            customer = getCustomers;
            GetCustomers getCustomers2 = customer;
            getCustomers2.creditLimit = creditLimit;
            getCustomers2.customerBusinessName = customerBusinessName;
            getCustomers2.customerBirthday = customerBirthDay;
            getCustomers2.attachToShop = attachToShop;
            getCustomers2.setCustomerCode(masterId);
            getCustomers2.setImageName(imageName);
            // The image URL is left empty when there is no image name, otherwise the base URL from
            // ProfileData is prefixed.
            getCustomers2.setImageURL((imageName == null || imageName.isEmpty()) ? "" : ProfileData.getInstance().getCustomerImageBaseURL() + imageName);
            // A customer has outstanding credit only when customer_outstanding is above zero.
            getCustomers2.setHasCreditOutStanding(valueOf.doubleValue() > 0.0d);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return customer;
    }

    /**
     * Looks a customer up by customer_code; the extra condition keeps rows with an empty code from
     * matching an empty argument. Unlike getCustomer, the outstanding-credit flag is not set here.
     */
    public GetCustomers getCustomerByCode(String id) {
        GetCustomers customer = null;
        String selectQuery = "SELECT * FROM Customer WHERE customer_code=" + DatabaseUtils.sqlEscapeString(id) + " AND customer_code != ''";
        System.out.println("selectQuery 1>>>>>>" + selectQuery);
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String customer_id = cursor.getString(cursor.getColumnIndex("customer_id"));
            String customer_name = cursor.getString(cursor.getColumnIndex("customer_name"));
            String customer_lname = cursor.getString(cursor.getColumnIndex("customer_lname"));
            String jobTitle = cursor.getString(cursor.getColumnIndex("jobTitle"));
            String phoneNumber = cursor.getString(cursor.getColumnIndex("phone"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            String company_name = cursor.getString(cursor.getColumnIndex("company_name"));
            String address = cursor.getString(cursor.getColumnIndex("address"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            String region = cursor.getString(cursor.getColumnIndex("region"));
            String postalCode = cursor.getString(cursor.getColumnIndex("postalcode"));
            String country = cursor.getString(cursor.getColumnIndex("country"));
            String note = cursor.getString(cursor.getColumnIndex("notes"));
            String masterId = cursor.getString(cursor.getColumnIndex("customer_code"));
            String type_ = cursor.getString(cursor.getColumnIndex("customer_type"));
            String lPoint = cursor.getString(cursor.getColumnIndex("loyalty_point"));
            String tPoint = cursor.getString(cursor.getColumnIndex("total_loyalty_point"));
            double os = cursor.getDouble(cursor.getColumnIndex("customer_outstanding"));
            int ls = cursor.getInt(cursor.getColumnIndex("loyality_status"));
            String lp = cursor.getString(cursor.getColumnIndex("loyalty_program"));
            String creditLimit = cursor.getString(cursor.getColumnIndex("credit_limit"));
            String customerBusinessName = cursor.getString(cursor.getColumnIndex("customer_business_name"));
            String customerBirthDay = cursor.getString(cursor.getColumnIndex("customer_birthday"));
            int attachToShop = cursor.getInt(cursor.getColumnIndex("customer_attach_to_shop"));
            String imageName = cursor.getString(cursor.getColumnIndex("img"));
            GetCustomers getCustomers = new GetCustomers(customer_id, customer_name, customer_lname, jobTitle, phoneNumber, email, company_name, address, city, region, postalCode, country, note, type_, lPoint, tPoint, Double.valueOf(os), ls, lp);
            customer = getCustomers;
            GetCustomers getCustomers2 = customer;
            getCustomers2.creditLimit = creditLimit;
            getCustomers2.customerBusinessName = customerBusinessName;
            getCustomers2.customerBirthday = customerBirthDay;
            getCustomers2.attachToShop = attachToShop;
            getCustomers2.setCustomerCode(masterId);
            getCustomers2.setImageName(imageName);
            getCustomers2.setImageURL((imageName == null || imageName.isEmpty()) ? "" : ProfileData.getInstance().getCustomerImageBaseURL() + imageName);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return customer;
    }

    /**
     * Returns the settlement amount of the first INVOICE-type settlement for this main invoice, or
     * 0.0 when there is none.
     */
    public double getInvoiceInvoiceInitialCreditAmount(String mainInvoiceNumber) {
        String selectQuery = "SELECT settlement_amount FROM CreditSettlement WHERE MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber)) + " AND trsnsaction_type = 'INVOICE'";
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        double amount;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            amount = cursor.getDouble(cursor.getColumnIndex("settlement_amount"));
        } else {
            amount = 0.0d;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return amount;
    }
}
