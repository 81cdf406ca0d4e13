package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.Customer;
import com.norvenex.adapter.GetAppMSG;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.models.InvoiceCharges;
import com.norvenex.models.ProfileDetails;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Local SQLite access for customers, products, profile, messages and invoice charges. Each method
 * takes the connection from DatabaseManager and hands it back with closeDatabase when done, so
 * every openDatabase must be matched by one closeDatabase on each path.
 */
public class DataBase extends SQLiteOpenHelper {

    // get all details of available customers
    public ArrayList<GetCustomers> getAllCustomers() {
        ArrayList<GetCustomers> contactList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String selectQuery = "SELECT * FROM Customer where status<2 AND customer_id != 'COM1'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst runs before the count check; with no rows it just returns false and the
        // do/while is skipped.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                // Adding contact to list
                String customer_id = cursor.getString(cursor.getColumnIndex("customer_id"));
                String customer_name = cursor.getString(cursor.getColumnIndex("customer_name"));
                String customer_lname = cursor.getString(cursor.getColumnIndex("customer_lname"));
                String jobTitle = cursor.getString(cursor.getColumnIndex("jobTitle"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String company_name = cursor.getString(cursor.getColumnIndex("company_name"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String city = cursor.getString(cursor.getColumnIndex("city"));
                String region = cursor.getString(cursor.getColumnIndex("region"));
                String postalcode = cursor.getString(cursor.getColumnIndex("postalcode"));
                String country = cursor.getString(cursor.getColumnIndex("country"));
                String notes = cursor.getString(cursor.getColumnIndex("notes"));
                String customer_type = cursor.getString(cursor.getColumnIndex("customer_type"));
                String loyalty_point = cursor.getString(cursor.getColumnIndex("loyalty_point"));
                String total_loyalty_point = cursor.getString(cursor.getColumnIndex("total_loyalty_point"));
                Double customer_outstanding = cursor.getDouble(cursor.getColumnIndex("customer_outstanding"));
                int loyality_status = cursor.getInt(cursor.getColumnIndex("loyality_status"));
                String loyality_status1 = cursor.getString(cursor.getColumnIndex("loyalty_program"));
                String customerCode = cursor.getString(cursor.getColumnIndex("customer_code"));

                // The loyalty_program column goes in as the last constructor argument, after the
                // loyality_status integer.
                GetCustomers list = new GetCustomers(customer_id, customer_name, customer_lname,
                        jobTitle, phone, email, company_name, address, city, region, postalcode, country, notes,
                        customer_type, loyalty_point, total_loyalty_point, customer_outstanding, loyality_status, loyality_status1);
                // customer_code is set after construction because the constructor takes no code
                // argument.
                list.setCustomerCode(customerCode);

                contactList.add(list);
                if (customer_outstanding > 0) {
                    customer_outstanding += 0;
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();

        return contactList;
    }

    /**
     * Returns the first customer whose phone matches, or null when none does. Unlike the other
     * lookups, status is not filtered here.
     */
    public GetCustomers getCustomerByPhone(String telNo) {
        String selectQuery = "SELECT * FROM Customer WHERE phone=" + DatabaseUtils.sqlEscapeString(telNo);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        GetCustomers irem = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String customer_id = cursor.getString(cursor.getColumnIndex("customer_id"));
            String customer_name = cursor.getString(cursor.getColumnIndex("customer_name"));
            String customer_lname = cursor.getString(cursor.getColumnIndex("customer_lname"));
            String jobTitle = cursor.getString(cursor.getColumnIndex("jobTitle"));
            String phone = cursor.getString(cursor.getColumnIndex("phone"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            String company_name = cursor.getString(cursor.getColumnIndex("company_name"));
            String address = cursor.getString(cursor.getColumnIndex("address"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            String region = cursor.getString(cursor.getColumnIndex("region"));
            String postalcode = cursor.getString(cursor.getColumnIndex("postalcode"));
            String country = cursor.getString(cursor.getColumnIndex("country"));
            String notes = cursor.getString(cursor.getColumnIndex("notes"));
            String customer_type = cursor.getString(cursor.getColumnIndex("customer_type"));
            String loyalty_point = cursor.getString(cursor.getColumnIndex("loyalty_point"));
            String total_loyalty_point = cursor.getString(cursor.getColumnIndex("total_loyalty_point"));
            Double customer_outstanding = cursor.getDouble(cursor.getColumnIndex("customer_outstanding"));
            int loyality_status = cursor.getInt(cursor.getColumnIndex("loyality_status"));
            String loyality_status1 = cursor.getString(cursor.getColumnIndex("loyalty_program"));

            irem = new GetCustomers(customer_id, customer_name, customer_lname, jobTitle, phone, email, company_name, address,
                    city, region, postalcode, country, notes, customer_type, loyalty_point, total_loyalty_point, customer_outstanding, loyality_status, loyality_status1);
        }
        // The cursor is returned without close and without closeDatabase on every path here.
        return irem;
    }

    /**
     * Single-customer outstanding update; also sets isBackup to 1 on that row.
     */
    public void updateCustomerOutstanding(String customerId, Double mAmount) {
        Log.d("DataBase", "_updateCustomerOutstanding_ " + customerId + " - " + mAmount);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues data = new ContentValues();
        data.put("customer_outstanding", mAmount);
        data.put("isBackup", 1);
        Log.d("DataBase", "addPoint_is_backup_" + " " + 2);
        // The id is quoted by sqlEscapeString, so ids containing quotes still form a valid
        // literal.
        db.update("Customer", data, "customer_id =" + DatabaseUtils.sqlEscapeString(customerId), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Bulk form of the outstanding update; unlike the single-customer version it sets isBackup to
     * 0 rather than 1.
     */
    public boolean updateCustomerOutstanding(List<Customer> customers) {
        // An empty list leaves "(CASE END)" and "IN ()", which SQLite rejects, so callers should
        // pass at least one customer.
        StringBuilder whereClause = new StringBuilder("(");
        StringBuilder sb = new StringBuilder("(CASE");
        String delimiter = "";
        for (Customer customer : customers) {
            sb.append(" WHEN customer_id = ").append(DatabaseUtils.sqlEscapeString(customer.customerId));
            // The amount is appended as Java's text form of the value, not quoted, so it must be
            // numeric; a null total would write the word null into the SQL.
            sb.append(" THEN ").append(customer.customerTotalOutstanding);
            whereClause.append(delimiter).append(DatabaseUtils.sqlEscapeString(customer.customerId));
            delimiter = ",";
        }
        whereClause.append(")");
        // Builds one UPDATE that sets each customer's outstanding in a CASE keyed by customer_id.
        // For customers A=10.5 and B=0 the SQL is "UPDATE Customer SET customer_outstanding =
        // (CASE WHEN customer_id = 'A' THEN 10.5 WHEN customer_id = 'B' THEN 0.0 END),isBackup = 0
        // WHERE customer_id IN ('A','B')". The WHERE list must name exactly the ids in the CASE,
        // or rows outside it would get NULL from a CASE with no ELSE.
        String updateSQL1 = "UPDATE Customer SET customer_outstanding = " + sb.append(" END)");
        String updateSQL2 = ",isBackup = 0 WHERE customer_id IN " + whereClause.toString();

        // The combined statement runs through backupTable with an empty second argument; its
        // result is what this method returns.
        return backupTable(updateSQL1 + updateSQL2, "");
    }

    public void updateCustomerLoyaltyType(String customerId, String loyalty_type) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues data = new ContentValues();
        data.put("customer_type", loyalty_type);
        db.update("Customer", data, "customer_id =" + DatabaseUtils.sqlEscapeString(customerId), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * True when another customer already uses this phone. An empty phone always counts as free; an
     * empty customerId checks all customers, otherwise that customer's own row is excluded so
     * editing keeps its number.
     */
    public boolean checkCustomerPhoneNumber(String customerId, String phone) {
        boolean chk = false;
        if (phone.length() == 0) {
            return false;
        }
        String selectQuery;
        if (customerId.equals("")) {
            selectQuery = "SELECT * FROM Customer WHERE phone = " + DatabaseUtils.sqlEscapeString(phone);
        } else {
            selectQuery = "SELECT * FROM Customer WHERE phone = " + DatabaseUtils.sqlEscapeString(phone)
                    + " AND customer_id != " + DatabaseUtils.sqlEscapeString(customerId);
        }
        System.out.println("____checkCustomerPhoneNumber___ " + selectQuery);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            chk = true;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return chk;
    }

    /**
     * Same rule as the phone check, applied to email.
     */
    public boolean checkCustomerEmail(String customerId, String email) {
        boolean chk = false;
        if (email.length() == 0) {
            return false;
        }
        String selectQuery;
        if (customerId.equals("")) {
            selectQuery = "SELECT * FROM Customer WHERE email = " + DatabaseUtils.sqlEscapeString(email);
        } else {
            selectQuery = "SELECT * FROM Customer WHERE email = " + DatabaseUtils.sqlEscapeString(email)
                    + " AND customer_id != " + DatabaseUtils.sqlEscapeString(customerId);
        }
        System.out.println("____checkCustomerEmail___ " + selectQuery);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            chk = true;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return chk;
    }

    /**
     * True when a customer other than customerId has this code. String.valueOf turns a null
     * argument into the text "null" before quoting, so null never reaches sqlEscapeString.
     */
    public boolean checkCustomerCodeUniqueness(String customerId, String customerCode) {
        boolean chk = false;
        String selectQuery = "SELECT id FROM Customer WHERE customer_code = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(customerCode))
                + " AND customer_id != " + DatabaseUtils.sqlEscapeString(String.valueOf(customerId));

        System.out.println("____checkCustomerEmail___ " + selectQuery);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            chk = true;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return chk;
    }

    /**
     * True when any product, whatever its status, already has this code.
     */
    public boolean checkProductCode(String code) {
        String selectQuery = "SELECT product_code FROM Product WHERE product_code = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(code));
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean chk = cursor.getCount() > 0;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return chk;
    }

    /**
     * True when an active product (status 1) other than item_code has this barcode. An empty
     * barcode is treated as free, and an empty item_code checks all products.
     */
    public boolean checkProductBarCode(String item_code, String Barcode) {
        boolean chk = false;
        if (Barcode.length() == 0) {
            return false;
        }
        String selectQuery;
        if (item_code.equals("")) {
            selectQuery = "SELECT * FROM Product WHERE barcode = " + DatabaseUtils.sqlEscapeString(Barcode) + " AND status = 1";
        } else {
            selectQuery = "SELECT * FROM Product WHERE barcode = " + DatabaseUtils.sqlEscapeString(Barcode)
                    + " AND product_code != " + DatabaseUtils.sqlEscapeString(item_code) + " AND status = 1";
        }
        System.out.println("____checkCustomerPhoneNumber___ " + selectQuery);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            chk = true;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return chk;
    }

    /**
     * Messages not marked deleted, newest id first. Columns other than code are read by position,
     * so the AppMSG column order must stay fixed; position 6 is skipped.
     */
    public ArrayList<GetAppMSG> getAppMSGData() {
        ArrayList<GetAppMSG> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT  * FROM AppMSG Where msg_delete=0  ORDER BY id desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                GetAppMSG product = new GetAppMSG(cursor.getInt(0), cursor.getString(cursor.getColumnIndex("code")),
                        cursor.getString(2), cursor.getString(3), cursor.getInt(4),
                        cursor.getInt(5), cursor.getInt(7));
                list.add(product);
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return list;
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return list;
        }
    }

    /**
     * The connection opened here is closed inside getUserDetailsDB, so the two must stay paired.
     */
    public HashMap<String, String> getUserDetails() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        return getUserDetailsDB(db);
    }

    /**
     * Copies the first Profile row into a map keyed by fixed names. With no profile row the map is
     * empty.
     */
    private HashMap<String, String> getUserDetailsDB(SQLiteDatabase db) {
        HashMap<String, String> user = new HashMap<>();
        String selectQuery = "SELECT  * FROM Profile";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int rountCount = cursor.getCount();
        if (rountCount > 0) {
            cursor.moveToFirst();
            // If any column is missing, the exception is printed and the keys already read stay in
            // the map, so callers can get a partial map.
            try {
                user.put("PROFILE_ID", cursor.getString(cursor.getColumnIndex("id")));
                user.put("PROFILE_COMPANY_NAME", cursor.getString(cursor.getColumnIndex("companyname")));
                user.put("PROFILE_NAME", cursor.getString(cursor.getColumnIndex("name")));
                user.put("PROFILE_JOB", cursor.getString(cursor.getColumnIndex("job")));
                user.put("PROFILE_ADDRESS", cursor.getString(cursor.getColumnIndex("address")));
                user.put("PROFILE_CITY", cursor.getString(cursor.getColumnIndex("city")));
                user.put("PROFILE_COUNTRY", cursor.getString(cursor.getColumnIndex("country")));
                user.put("PROFILE_PHONE", cursor.getString(cursor.getColumnIndex("phone")));
                user.put("PROFILE_EMAIL", cursor.getString(cursor.getColumnIndex("email")));
                user.put("PROFILE_NOTES", cursor.getString(cursor.getColumnIndex("notes")));
                user.put("PROFILE_CURRENCY", cursor.getString(cursor.getColumnIndex("currency")));
                user.put("PROFILE_DISCOUNT_TYPE", cursor.getString(cursor.getColumnIndex("discountType")));
                user.put("PROFILE_LANGUAGE", cursor.getString(cursor.getColumnIndex("language")));
                user.put("CASHIER_MODE", cursor.getString(cursor.getColumnIndex("cashier_mode")));
                user.put("HEADER_IMG_PATH", cursor.getString(cursor.getColumnIndex("header_img_path")));
                user.put("TERMINAL_ID", cursor.getString(cursor.getColumnIndex("terminal_id")));
                user.put("SET_FLAG", cursor.getString(cursor.getColumnIndex("set_flag")));
                user.put("SET_PWD", cursor.getString(cursor.getColumnIndex("set_password")));
                user.put("SEC_QUES", cursor.getString(cursor.getColumnIndex("sec_question")));
                user.put("SEC_ANSWER", cursor.getString(cursor.getColumnIndex("sec_answer")));
                user.put("INV_ITEM_NO", cursor.getString(cursor.getColumnIndex("inv_item_no")));
                user.put("DSMR_PRINT_BY", cursor.getString(cursor.getColumnIndex("dsmr_print_by")));
                user.put("EXTERNAL_BARCODE", cursor.getString(cursor.getColumnIndex("external_barcode")));
                user.put("STOCK_CONTROL", cursor.getString(cursor.getColumnIndex("stock_control")));
                user.put("TAX_MODE", cursor.getString(cursor.getColumnIndex("tax_mod")));
                user.put("INV_INPUT_MODE", cursor.getString(cursor.getColumnIndex("inv_input_mode")));
                user.put("DUPLICATE_PRINT", cursor.getString(cursor.getColumnIndex("invoice_duplicate_print")));
                user.put("HOTEL_MODE", cursor.getString(cursor.getColumnIndex("hotel_mode")));
                user.put("SIGNATURE", cursor.getString(cursor.getColumnIndex("signature")));
                user.put("ALERT", cursor.getString(cursor.getColumnIndex("sms_alert_number")));
                user.put("CASH_DRAWER", cursor.getString(cursor.getColumnIndex("cash_drawer")));
                user.put("STOCK_MOVEMENT_REPORT", cursor.getString(cursor.getColumnIndex("stock_movement_report")));
                user.put("ALERT_TYPE", cursor.getString(cursor.getColumnIndex("alert_type")));
                user.put("ALERT_EMAIL", cursor.getString(cursor.getColumnIndex("alert_email")));
                user.put("MULTI_ORDER_TYPE", cursor.getString(cursor.getColumnIndex("multiple_order_type")));
                user.put("CUSTOMER_FEEDBACK", cursor.getString(cursor.getColumnIndex("customer_feedBack")));
                user.put("KOT", cursor.getString(cursor.getColumnIndex("kot")));
                user.put("ST_EXPIRE_MODE", cursor.getString(cursor.getColumnIndex("st_expire_date")));
                user.put("BLOCK_EXPIRE_STOCK", cursor.getString(cursor.getColumnIndex("block_expier_stock")));
                user.put("DELETE_FREE_BILL", cursor.getString(cursor.getColumnIndex("delete_free_bill")));
                user.put("LOYALITY_MODULE", cursor.getString(cursor.getColumnIndex("loyality_module")));
                user.put("HEADER1", cursor.getString(cursor.getColumnIndex("header_line1")));
                user.put("HEADER2", cursor.getString(cursor.getColumnIndex("header_line2")));
                user.put("RECIPE", cursor.getString(cursor.getColumnIndex("recipe_on")));
                user.put("AVERI_BARCODE", cursor.getString(cursor.getColumnIndex("averi_barcode")));
                user.put("PORTAL_USER_NAME", cursor.getString(cursor.getColumnIndex("portal_username")));
                user.put("PORTAL_URL", cursor.getString(cursor.getColumnIndex("portal_url")));
                user.put("PERSONAL_PHONE", cursor.getString(cursor.getColumnIndex("personal_phone")));
                user.put("PERSONAL_EMAIL", cursor.getString(cursor.getColumnIndex("personal_email")));
                user.put("MEASUREMENT", cursor.getString(cursor.getColumnIndex("measurement")));
                user.put("CUSTOMER_DISPLAY_PORT", cursor.getString(cursor.getColumnIndex("customer_display_port")));
                user.put("EMAIL_BILL", cursor.getString(cursor.getColumnIndex("email_bill")));
                user.put("SMS_BILL", cursor.getString(cursor.getColumnIndex("sms_bill")));
                user.put("CAMPAIGN", cursor.getString(cursor.getColumnIndex("campaign")));
                user.put("DAY_END", cursor.getString(cursor.getColumnIndex("day_end")));
                user.put("HEADER_IMG_URL", cursor.getString(cursor.getColumnIndex("header_img_url")));
                user.put("CREATE_USER", cursor.getString(cursor.getColumnIndex("create_user")));
                user.put("KEY_TIMESTAMP", cursor.getString(cursor.getColumnIndex("customizeTime")));
                user.put("PROFILE_IS_BACKUP", cursor.getString(cursor.getColumnIndex("isBackup")));
                user.put("ORIENTATION", cursor.getString(cursor.getColumnIndex("orientation")));
                user.put("TERMINAL_NAME", cursor.getString(cursor.getColumnIndex("terminal_name")));
                user.put("RECEIPT_SUMMARY", cursor.getString(cursor.getColumnIndex("receipt_summary")));
                user.put("AUTO_PRINT", cursor.getString(cursor.getColumnIndex("auto_print")));
                user.put("DECI_PLACE", cursor.getString(cursor.getColumnIndex("decimalPlace")));
                user.put("NUM_FORMAT", cursor.getString(cursor.getColumnIndex("numFormat")));
                user.put("QTY_AUTO_CHANGE", cursor.getString(cursor.getColumnIndex("qty_auto_change")));
                user.put("CREADIT_BASE_LOYALTY", cursor.getString(cursor.getColumnIndex("creadit_base_loyalty")));
                user.put("BUSINESS_START_TIME", cursor.getString(cursor.getColumnIndex("business_start_time")));
                user.put("BUSINESS_END_TIME", cursor.getString(cursor.getColumnIndex("business_end_time")));
                user.put("OPENING_BALENCE_MANDATORY", cursor.getString(cursor.getColumnIndex("opening_balance_mandatory")));
                user.put("RECEIPT_COMMENT", cursor.getString(cursor.getColumnIndex("receipt_comment")));
                user.put("THOUSAND_SEPARATOR", cursor.getString(cursor.getColumnIndex("thousand_separator")));
                user.put("DECIMAL_SEPARATOR", cursor.getString(cursor.getColumnIndex("decimal_separator")));
                user.put("KOT_PRINT_STYLE", cursor.getString(cursor.getColumnIndex("kot_style_printer")));
                user.put("IS_SIGNATURE", cursor.getString(cursor.getColumnIndex("is_signature")));
                user.put("RECEIPT_STYLE_HEADER", cursor.getString(cursor.getColumnIndex("receipt_style_header")));
                user.put("DUAL_DISPLAY", cursor.getString(cursor.getColumnIndex("dual_display")));
                user.put("QR_ENABLE", cursor.getString(cursor.getColumnIndex("qr_enable")));
                user.put("IS_CUSTOMER_MANDATORY", cursor.getString(cursor.getColumnIndex("is_customer_mandatory")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        // Closes the connection opened by the caller, getUserDetails.
        DatabaseManager.getInstance(this).closeDatabase();
        Log.d("array ", user.toString());
        return user;
    }

    // get profile details into ProfileDetails model
    public ProfileDetails getUserDetailsByModel() {
        ProfileDetails profileDetails = null;

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // Falls back to getReadableDatabase when the manager gives no connection; closeDatabase is
        // still called on the manager afterwards.
        if (db == null) {
            db = this.getReadableDatabase();
        }

        String selectQuery = "SELECT  * FROM Profile";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            // ProfileDetails is a single shared instance, so filling it here changes what every
            // holder of it sees.
            profileDetails = ProfileDetails.getInstance();
            profileDetails.initProfileDetails(cursor);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return profileDetails;
    }

    /**
     * True when Profile has no rows. The null checks keep a null cursor from throwing.
     */
    public boolean isProfileEmpty() {
        boolean isProfileEmpty = true;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT  * FROM Profile";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            isProfileEmpty = false;
            cursor.moveToFirst();
        }
        if (cursor != null)
            cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return isProfileEmpty;
    }

    /**
     * True when MSG has no rows; same pattern as isProfileEmpty.
     */
    public boolean isMSGEmpty() {
        boolean isMSGEmpty = true;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT  * FROM MSG";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            isMSGEmpty = false;
            cursor.moveToFirst();
        }
        if (cursor != null)
            cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return isMSGEmpty;
    }

    /**
     * Sums ItemPrice per itemcode for lines of TypeNumber 2 that are not deleted, between the two
     * dates inclusive, ordered by itemcode. BETWEEN compares InvoiceDate as text, so both bounds
     * must use the same stored format for the range to be correct. Each row becomes one
     * InvoiceCharges; no matches give an empty list.
     */
    public ArrayList<InvoiceCharges> getInvServiceCharges(String startDate, String endDate) {
        ArrayList<InvoiceCharges> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String selectQuery = "SELECT itemcode AS charge,SUM(ItemPrice) AS total FROM Invoice WHERE flag_delete = 0 AND TypeNumber = 2 AND InvoiceDate BETWEEN "
                + DatabaseUtils.sqlEscapeString(String.valueOf(startDate)) + " AND "
                + DatabaseUtils.sqlEscapeString(String.valueOf(endDate)) + " GROUP BY itemcode ORDER BY itemcode ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                InvoiceCharges invoiceCharges = new InvoiceCharges();
                invoiceCharges.charge_name = cursor.getString(cursor.getColumnIndex("charge"));
                invoiceCharges.total_amount = cursor.getDouble(cursor.getColumnIndex("total"));

                list.add(invoiceCharges);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

}
