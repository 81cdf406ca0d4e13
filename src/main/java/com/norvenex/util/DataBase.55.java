package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.DTOs.ShiftReportsDTO;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.models.CustomerTimeCardsLog;
import com.norvenex.models.OrderChannel;
import com.norvenex.models.Receipt1;
import com.norvenex.observers.LogObserver;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBase extends SQLiteOpenHelper
{
    private void dilan(SQLiteDatabase db) {
    }

    private void ishan(SQLiteDatabase db) {
    }

    public boolean addNewSystemPaymentGatewayData(String key, String name, int paymentType) {
        return true;
    }

    public void madhura(SQLiteDatabase db) {
    }

    /**
     * replace overwrites the stored pair when the table's key clashes. Otherwise a new row is
     * added, and the readers below then take the last row.
     */
    public void saveDateTimeFormat(String format, String timFormat) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("date_format", format);
        cv.put("time_format", timFormat);

        db.replace("dateTimeFomat", null, cv);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * Returns the date pattern of the last row read. It falls back to MM-dd-yyyy when the table is
     * empty or the stored value is null or empty.
     */
    public String getDateFormat() {
        String query = "SELECT * FROM dateTimeFomat ";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        String pattern = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                pattern = cursor.getString(cursor.getColumnIndex("date_format"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        if (pattern == null || pattern.isEmpty())
            pattern = "MM-dd-yyyy";

        return pattern;
    }

    /**
     * Same fallback rule as getDateFormat. The default kk:mm:ss uses a 1-24 hour clock in
     * SimpleDateFormat patterns.
     */
    public String getTimeFormat() {
        String query = "SELECT * FROM dateTimeFomat ";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        String pattern = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                pattern = cursor.getString(cursor.getColumnIndex("time_format"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        if (pattern == null || pattern.isEmpty())
            pattern = "kk:mm:ss";

        return pattern;
    }

    /**
     * Builds the QR payload from the Profile rows that have QR enabled and a data type of 2 or 3.
     * If there are no such rows, the result is an empty string.
     */
    public String getQRCodeString(Receipt1 receipt1) {

        String qr_order = "";

        String query = "SELECT qr_data_value,qr_data_type FROM Profile WHERE qr_enable = 1 AND (qr_data_type = 2 OR qr_data_type = 3)";

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {


            cursor.moveToFirst();
            // Each row overwrites qr_order, so when several rows match, the last row the cursor
            // returns decides the payload.
            do {

                int dataType = cursor.getInt(cursor.getColumnIndex("qr_data_type"));

                // Type 3 encodes the receipt's own number. Any other row (type 2 here) encodes the
                // fixed qr_data_value stored in Profile.
                if (dataType == 3) {
                    // data table 0 holds e-commerce receipts, which are identified by their reference number
                    if (receipt1.getDataTable() == 0) {
                        qr_order = receipt1.getEComReferenceNumber();
                    } else {
                        qr_order = receipt1.getMainInvoiceNumber();
                    }

                } else {
                    qr_order = cursor.getString(cursor.getColumnIndex("qr_data_value"));
                }


            } while (cursor.moveToNext());

        }
        cursor.close();

        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return qr_order;
    }

    /**
     * Builds the receipt link from the first MSG row. If MSG is empty the result is "", and the
     * replacement below then has nothing to act on.
     */
    public String getQRCodeStringReceiptURL(String receiptNo, String terminalKey) {

        String query = "SELECT receipt_url FROM MSG";

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        String receipt_url = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            receipt_url = cursor.getString(cursor.getColumnIndex("receipt_url"));

        }
        cursor.close();

        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        // The receipt data goes out as a JSON array holding one object. The array form is kept
        // even though there is only ever a single entry.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("terminal_key", terminalKey);
            jsonObject.put("receipt_no", receiptNo);
            jsonObject.put("white_label_enable", "0");
            jsonObject.put("white_label_partner_id", "");
            jsonObject.put("is_restructuring", 1);
            jsonArray.put(jsonObject);

            // the "XXXXXX" placeholder in the stored URL is replaced by the encoded receipt data
            receipt_url = receipt_url.replaceAll("X{6}", URLEncoder.encode(String.valueOf(jsonArray)));

        } catch (JSONException e) {
            // If a JSON put fails, the URL is returned with its placeholder still in place.
            e.printStackTrace();
        }


        return receipt_url;
    }

    /**
     * Single quotes are removed because the search text is pasted straight into SQL string
     * literals. For example, "O'Neil" is searched as "ONeil". The customer with id COM1 and
     * disabled customers never appear in the results.
     */
    public List<GetCustomers> getAllSearchCustomerForProduct(String search) {
        String s = search.replace("'", "");
        String query = "SELECT * FROM Customer WHERE customer_id != 'COM1' AND status = 1 AND (customer_name LIKE '%" + s +
                "%' OR customer_lname LIKE '%" + s +
                "%' OR phone LIKE '%" + s +
                "%' OR email LIKE '%" + s +
                "%' OR customer_code LIKE '%" + s +
                "%' OR customer_name " + "||" + " ' ' "+"||" + " customer_lname LIKE '%" + s +
                "%') ORDER BY LOWER(customer_name) ASC";
        System.out.println("___Products_ForStock___ " + 2 + " " + query);

        return getAllCustomerSimple(query);

    }

    /**
     * Runs a complete customer query and maps every row. The query must select all columns read by
     * getCustomerFromSesrch, or getColumnIndex returns -1.
     */
    private List<GetCustomers> getAllCustomerSimple(String query) {
        List<GetCustomers> allCustomers = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                GetCustomers customers = getCustomerFromSesrch(cursor);
                allCustomers.add(customers);
            } while (cursor.moveToNext());
        }
        return allCustomers;
    }

    /**
     * Maps one Customer row. The cursor must already be positioned on a row; this method does not
     * move it.
     */
    private GetCustomers getCustomerFromSesrch(Cursor cursor) {

        String id = cursor.getString(cursor.getColumnIndex("customer_id"));
        String name = cursor.getString(cursor.getColumnIndex("customer_name"));
        String l_name = cursor.getString(cursor.getColumnIndex("customer_lname"));
        String j_title = cursor.getString(cursor.getColumnIndex("jobTitle"));
        String phone = cursor.getString(cursor.getColumnIndex("phone"));
        String email = cursor.getString(cursor.getColumnIndex("email"));
        String c_name = cursor.getString(cursor.getColumnIndex("company_name"));
        String address = cursor.getString(cursor.getColumnIndex("address"));
        String city = cursor.getString(cursor.getColumnIndex("city"));
        String region = cursor.getString(cursor.getColumnIndex("region"));
        String postal_code = cursor.getString(cursor.getColumnIndex("postalcode"));
        String country = cursor.getString(cursor.getColumnIndex("country"));
        String notes = cursor.getString(cursor.getColumnIndex("notes"));
        String customerCode = cursor.getString(cursor.getColumnIndex("customer_code"));
        String c_type = cursor.getString(cursor.getColumnIndex("customer_type"));
        String loyalty_point = cursor.getString(cursor.getColumnIndex("loyalty_point"));
        String total_loyalty_point = cursor.getString(cursor.getColumnIndex("total_loyalty_point"));
        Double outstanding = cursor.getDouble(cursor.getColumnIndex("customer_outstanding"));
        int loyality_status = cursor.getInt(cursor.getColumnIndex("loyality_status"));
        int billing = cursor.getInt(cursor.getColumnIndex("billing"));
        String img = cursor.getString(cursor.getColumnIndex("img"));
        String duration = cursor.getString(cursor.getColumnIndex("duration"));
        String start = cursor.getString(cursor.getColumnIndex("start"));
        String end = cursor.getString(cursor.getColumnIndex("end"));
        cursor.getString(cursor.getColumnIndex("img_backup"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        // A customer counts as having outstanding credit only when the balance is strictly
        // positive. Zero or negative means none.
        boolean hasCreditOutStanding = (outstanding > 0) ? true : false;
        String loyalty_program = cursor.getString(cursor.getColumnIndex("loyalty_program"));
        int qr_status = cursor.getInt(cursor.getColumnIndex("qr_status"));
        String credit_limit = cursor.getString(cursor.getColumnIndex("credit_limit"));
        String customer_business_name = cursor.getString(cursor.getColumnIndex("customer_business_name"));
        String customer_birthday = cursor.getString(cursor.getColumnIndex("customer_birthday"));
        int customer_attach_to_shop = cursor.getInt(cursor.getColumnIndex("customer_attach_to_shop"));

        String imgName = cursor.getString(cursor.getColumnIndex("img"));


        GetCustomers customers = new GetCustomers(id, name, l_name, j_title, phone, email, c_name,
                address, city, region, postal_code, country, notes, c_type, loyalty_point, total_loyalty_point, outstanding, loyality_status,
                billing, img, duration, start, end, status, loyalty_program, qr_status, credit_limit, customer_business_name, customer_birthday, customer_attach_to_shop);
        customers.setCustomerCode(customerCode);
        customers.setHasCreditOutStanding(hasCreditOutStanding);
        customers.setImageName(imgName);

        // With no image name the URL stays empty instead of being just the base URL. With a name,
        // the name is appended to the base directly; for example, base "…/img/" plus "a.png" gives
        // "…/img/a.png".
        if (imgName == null || imgName.isEmpty()) {
            customers.setImageURL("");
        } else {
            String customerImageBaseUrl = ProfileData.getInstance().getCustomerImageBaseURL() + imgName;
            customers.setImageURL(customerImageBaseUrl);
        }
        return customers;
    }

    /**
     * replace acts as insert-or-replace, so a row that clashes with an existing unique key
     * overwrites it instead of failing.
     */
    public void addCustomerTimeCardsLogs(String employee_username,String employee_name, String clock_in_date, String clock_in_time, String clock_out_date,
                                         String clock_out_time, String transaction_type, String transaction_date) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Log.d("DataBase", "_addCustomerData_ customerBirthday:" + employee_username);
        ContentValues values = new ContentValues();
        values.put("employee_username", employee_username);
        values.put("employee_name", employee_name);
        values.put("clock_in_date", clock_in_date);
        values.put("clock_in_time", clock_in_time);
        values.put("clock_out_date", clock_out_date);
        values.put("clock_out_time", clock_out_time);
        values.put("transaction_type", transaction_type);
        values.put("transaction_date", transaction_date);

        db.replace("employee_timecards", null, values);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * Returns only time card rows whose isBackup is 0. The list is empty when there are none.
     */
    public List<CustomerTimeCardsLog> getCustomerTimeCardsLogs() {

        List<CustomerTimeCardsLog> customerLogs = new ArrayList<>();
        String que = "SELECT " +
                " * FROM employee_timecards WHERE isBackup = 0";


        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(que, null);


        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CustomerTimeCardsLog log = new CustomerTimeCardsLog();
                log.setId(cursor.getInt(cursor.getColumnIndex("id")));
                log.setEmployee_username(cursor.getString(cursor.getColumnIndex("employee_username")));
                log.setEmployee_name(cursor.getString(cursor.getColumnIndex("employee_name")));
                log.setClock_in_date(cursor.getString(cursor.getColumnIndex("clock_in_date")));
                log.setClock_in_time(cursor.getString(cursor.getColumnIndex("clock_in_time")));
                log.setClock_out_date(cursor.getString(cursor.getColumnIndex("clock_out_date")));
                log.setClock_out_time(cursor.getString(cursor.getColumnIndex("clock_out_time")));
                log.setTransaction_date(cursor.getString(cursor.getColumnIndex("transaction_date")));
                log.setTransaction_type(cursor.getString(cursor.getColumnIndex("transaction_type")));
                log.setTransaction_id(cursor.getString(cursor.getColumnIndex("transaction_id")));
                customerLogs.add(log);

            }
            while (cursor.moveToNext());
        }

        return customerLogs;
    }


    /**
     * Synchronizing on this instance keeps two log updates from this helper from running at the
     * same time.
     */
    private void onUpdateLogTable() {
        synchronized (this) {
            LogObserver.getLogObserver().updateLog();
        }
    }

    /**
     * Calls itself again each time updateCustomerCode returns true, so it keeps going until that
     * call returns false. Every true result adds one stack frame.
     */
    private void copyCustomerIdToCustomerCode(SQLiteDatabase db) {
        if (updateCustomerCode(db))
            copyCustomerIdToCustomerCode(db);
    }


    /**
     * Split receipts are flagged as deleted, not removed. isBackup is reset to 0 so the row
     * returns to the not-backed-up state.
     */
    public void deleteSplitReceipts(String split_invoice_number, String licence_key) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        String query = "UPDATE KotTemp SET hold_invoice_delete_flag = 1 , isBackup = 0 WHERE split_invoice_number = ? AND license_key = ?";
        db.execSQL(query, new Object[]{split_invoice_number, licence_key});
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        Log.d("DataBase", "_hold_merge_ 19 " + split_invoice_number + " - " + licence_key);
    }

    /**
     * Editing is allowed only when no KotTemp row for this invoice has been completed or flagged
     * as deleted. An invoice with no rows at all is therefore editable.
     */
    public boolean editAllowedHoldReceipt(String MainInvoiceNumber) {
        boolean editAllowed = false;
        String query = "SELECT id FROM KotTemp  WHERE MainInvoiceNumber = ? AND (is_complete_invoice = 1 OR hold_invoice_delete_flag = 1)";

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{MainInvoiceNumber});
        if (cursor.getCount() <= 0) {
            editAllowed = true;
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return editAllowed;
    }

    /**
     * Reads the status from the first matching row only, and returns 0 when nothing matches.
     */
    public int getKotTempReceiptCompleteStatus(String MainInvoiceNumber, String licence_key) {
        int complete_status = 0;
        String query = "SELECT  * FROM KotTemp  WHERE MainInvoiceNumber = ? AND license_key = ?";

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{MainInvoiceNumber, licence_key});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            complete_status = cursor.getInt(cursor.getColumnIndex("is_complete_invoice"));
        } else {
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
            Log.d("DataBase", "_hold_merge_ 20");
        }

        return complete_status;
    }

    /**
     * Reads the flag from the first matching row only, and returns 0 when nothing matches, the
     * same value as "not deleted".
     */
    public int getKotTempReceiptDeleteStatus(String MainInvoiceNumber, String licence_key) {
        int delete_status = 0;
        String query = "SELECT  * FROM KotTemp  WHERE MainInvoiceNumber=? AND license_key = ?";

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{MainInvoiceNumber, licence_key});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            delete_status = cursor.getInt(cursor.getColumnIndex("hold_invoice_delete_flag"));
        } else {

            Log.d("DataBase", "_hold_merge_ 21");
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        }

        return delete_status;
    }

    /**
     * Marking the invoice as merged also clears table_code, so the receipt is no longer tied to a
     * table.
     */
    public void setIsCompleteStatus(String MainInvoiceNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        String query = "UPDATE KotTemp SET is_complete_invoice = " + Constant.MERGE_RECEIPT_STATUS + ", table_code = '' , isBackup = 0 WHERE MainInvoiceNumber = ?";
        db.execSQL(query, new Object[]{MainInvoiceNumber});
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * Saving under an existing urlCode replaces the stored URL when urlCode is a unique key.
     */
    public void addBaseURL(int urlCode, String url) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Log.d("DataBase", "_baseURL_ :" + url);
        ContentValues values = new ContentValues();
        values.put("urlCode", urlCode);
        values.put("url", url);

        db.replace("BaseURLS", null, values);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * urlCode is an int, so concatenating it into the query cannot change the SQL. The method
     * returns "" when no URL is stored for the code.
     */
    public String getBaseURL(int urlCode) {
        String retVal = "";
        String query = "SELECT * FROM BaseURLS WHERE urlCode = " + urlCode;
        Log.d("DataBase", "_query_ " + query);
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor fbLoginCursor = db.rawQuery(query, null);


        if (fbLoginCursor.getCount() > 0) {
            fbLoginCursor.moveToFirst();
            retVal = fbLoginCursor.getString(fbLoginCursor.getColumnIndex("url"));
        } else {
            fbLoginCursor.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        }

        return retVal;
    }

    /**
     * Returns only enabled channels, and an empty list when none are enabled.
     */
    public List<OrderChannel> getECommerceChannelNames() {
        String query = "SELECT channel_name,channel_code FROM ECommerceOrderingChannels WHERE isEnable = 1";
        Log.d("DataBase", "_query_ " + query);
        List<OrderChannel> channels = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);


        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                OrderChannel channel = new OrderChannel();
                channel.setEComOrderChannelName(cursor.getString(cursor.getColumnIndex("channel_name")));
                channel.seteComChannelChannelCode(cursor.getString(cursor.getColumnIndex("channel_code")));
                channels.add(channel);

            }
            while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return channels;
    }

    /**
     * Maps table code to reservation name. If a code appears more than once, the last row read
     * wins.
     */
    public HashMap<String, String> getTablesHashMap() {
        HashMap<String, String> tablesHashMap = new HashMap<>();

        String query = "SELECT code, reservation_name FROM OrderDestination";
        Log.d("DataBase", "_query_ " + query);
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                tablesHashMap.put(cursor.getString(cursor.getColumnIndex("code")),
                        cursor.getString(cursor.getColumnIndex("reservation_name")));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return tablesHashMap;

    }

    public ArrayList<ShiftReportsDTO> getShiftReportsListAll() {
        ArrayList<ShiftReportsDTO> shiftReportsDTOList = new ArrayList<>();

        // Only the 30 latest reports are returned, ordered by end_time. Because end_time is
        // compared as stored, the order is chronological only if its text sorts that way.
        String query = "SELECT * FROM ShiftEndReports ORDER BY end_time DESC LIMIT 30";
        Log.d("DataBase", "_query_ " + query);
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {


                String shiftId = cursor.getString(cursor.getColumnIndex("shift_id"));
                String startTime = cursor.getString(cursor.getColumnIndex("start_time"));
                String endTime = cursor.getString(cursor.getColumnIndex("end_time"));
                String user = cursor.getString(cursor.getColumnIndex("user"));
                String report = cursor.getString(cursor.getColumnIndex("report"));

                int isBackup = cursor.getInt(cursor.getColumnIndex("isBackup"));

                ShiftReportsDTO shiftReportsDTO = new ShiftReportsDTO();
                shiftReportsDTO.setShiftID(shiftId);
                shiftReportsDTO.setStartTime(startTime);
                shiftReportsDTO.setEndTime(endTime);
                shiftReportsDTO.setUser(user);
                shiftReportsDTO.setReportJson(report);
                shiftReportsDTO.setIsBackup(isBackup);

                shiftReportsDTOList.add(shiftReportsDTO);

            }
            while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return shiftReportsDTOList;

    }

    public void updateTableInReceipt(String tableCode, String maininvoice) {
        String query = "UPDATE KotTemp SET table_code = ?, isBackup = 0  WHERE MainInvoiceNumber = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        db.execSQL(query, new Object[]{tableCode, maininvoice});

        DatabaseManager.getInstance(DataBase.this).closeDatabase();

    }

    /**
     * At least one of the two employees must be non-null. When both are null, the final branch
     * calls oldEmployee.getName() and throws. With no old employee only emp_id changes; with no
     * new employee only cashierName changes. Every branch resets isBackup to 0.
     */
    public void updateEmployeeInReceipt(Employe oldEmployee, Employe newEmployee, String mainInvoice) {
        String query = "";
        Object[] args;

        if(oldEmployee==null){
            query = "UPDATE KotTemp SET " +
                    "emp_id = ?, " +
                    "isBackup = 0  WHERE MainInvoiceNumber = ?";
            args = new Object[]{String.valueOf(newEmployee.getId()), mainInvoice};
        }else if(newEmployee==null){
            query = "UPDATE KotTemp SET " +
                    "cashierName = ?, " +
                    "isBackup = 0  WHERE MainInvoiceNumber = ?";
            args = new Object[]{String.valueOf(oldEmployee.getName()), mainInvoice};
        }else {
            query = "UPDATE KotTemp SET " +
                    "cashierName = ?, " +
                    "emp_id = ?, " +
                    "isBackup = 0  WHERE MainInvoiceNumber = ?";
            args = new Object[]{String.valueOf(oldEmployee.getName()), String.valueOf(newEmployee.getId()), mainInvoice};
        }

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        db.execSQL(query, args);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * Lists only enabled system users.
     */
    public ArrayList<Employe> getEmployeeList() {

        ArrayList<Employe> employes = new ArrayList<>();

        String query = "SELECT * FROM SystemUser WHERE Is_Enable = 1";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                String id = cursor.getString(cursor.getColumnIndex("id"));
                String username = cursor.getString(cursor.getColumnIndex("Username"));
                String full_name = cursor.getString(cursor.getColumnIndex("Name"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                // The admin account may have no stored full name, so it is shown as "admin"
                // instead of a blank name.
                if(full_name.isEmpty() && username.equals("admin")){
                    full_name = "admin";
                }

                Employe employe = new Employe();
                employe.setId(id);
                employe.setName(full_name);
                employe.setEmail(email);


                employes.add(employe);

            }
            while (cursor.moveToNext());
        }
        cursor.close();

        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return employes;
    }

    /**
     * True when there is any enabled user other than staffAdminId, or any row at all in employe.
     * sqlEscapeString wraps the id in quotes and doubles any quotes inside it, so the id is
     * compared as a literal.
     */
    public boolean hasEmployees(String staffAdminId) {

        boolean hasEmployees = false;

        String query = "SELECT * FROM SystemUser WHERE Is_Enable = 1 AND Username != " + DatabaseUtils.sqlEscapeString(staffAdminId);
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Cursor cursor2 = db.rawQuery("SELECT * FROM employe", null);
        if (cursor.getCount() > 0 || cursor2.getCount() > 0) {
            hasEmployees = true;
        }

        cursor.close();
        cursor2.close();

        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return hasEmployees;

    }

}
