package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.CustomerTypeAdapter;
import com.norvenex.adapter.LoyaltyProgramsAdapter;
import com.norvenex.adapter.ReasonAdapter;
import com.norvenex.models.OrderDestination;
import java.util.ArrayList;
import java.util.HashMap;

public class DataBase extends SQLiteOpenHelper {

    private final Context context;

    /**
     * replace deletes any row that conflicts on a unique key and then inserts. The stored row
     * therefore holds only the columns put here, and every other column is reset to its default.
     */
    public void addCustomerLevels(String level_id, String program_code,String level_name, String minimum_points ,int is_enable){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("level_id", level_id);
        cv.put("program_code", program_code);
        cv.put("level_name", level_name);
        cv.put("minimum_points", minimum_points);
        cv.put("is_enable",is_enable);

        // Every DatabaseManager openDatabase call in this class is paired with closeDatabase on
        // every return path. Keep that pairing when adding early returns.
        db.replace("CustomerLevels", null, cv);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Only enabled programs with this exact code are returned. An empty list means none matched.
     */
    public ArrayList<LoyaltyProgramsAdapter> getLoyaltyPrograms(String program_code) {
        ArrayList<LoyaltyProgramsAdapter> al_loyalty_program = new ArrayList<LoyaltyProgramsAdapter>();

        final String query = "SELECT * FROM LoyaltyPrograms WHERE is_enable=1 AND program_code=" + DatabaseUtils.sqlEscapeString(program_code);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // The column name must match the table's spelling exactly, because getColumnIndex
                // returns -1 for an unknown name.
                String program_name = cursor.getString(cursor.getColumnIndex("programe_name"));
                Double bill_value = cursor.getDouble(cursor.getColumnIndex("bill_value"));
                Double purchasing_value = cursor.getDouble(cursor.getColumnIndex("purchasing_value"));
                LoyaltyProgramsAdapter loyalty_program_adapter = new LoyaltyProgramsAdapter(program_code, program_name, bill_value, purchasing_value);
                al_loyalty_program.add(loyalty_program_adapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return al_loyalty_program;
    }

    /**
     * When no program is enabled, the default-constructed adapter is returned instead of null.
     * With more than one enabled program, the one returned depends on SQLite's row order.
     */
    public LoyaltyProgramsAdapter getLoyaltyProgram() {
        LoyaltyProgramsAdapter loyalty_program_adapter = new LoyaltyProgramsAdapter();
        final String query = "SELECT * FROM LoyaltyPrograms WHERE is_enable=1 LIMIT 1";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            loyalty_program_adapter.loyalty_name = cursor.getString(cursor.getColumnIndex("programe_name"));
            loyalty_program_adapter.bill_value = cursor.getDouble(cursor.getColumnIndex("bill_value"));
            loyalty_program_adapter.purchasing_value = cursor.getDouble(cursor.getColumnIndex("purchasing_value"));
            loyalty_program_adapter.loyalty_code = cursor.getString(cursor.getColumnIndex("program_code"));
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return loyalty_program_adapter;
    }

    /**
     * Returns the enabled levels across all programs. No program_code filter is applied.
     */
    public ArrayList<CustomerTypeAdapter> getCustomerLevels() {
        ArrayList<CustomerTypeAdapter> al_customer_levels = new ArrayList<CustomerTypeAdapter>();

        final String query = "SELECT * FROM CustomerLevels WHERE is_enable=1";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String level_id = cursor.getString(cursor.getColumnIndex("level_id"));
                String program_code = cursor.getString(cursor.getColumnIndex("program_code"));
                Double minimum_points = cursor.getDouble(cursor.getColumnIndex("minimum_points"));
                String level_name = cursor.getString(cursor.getColumnIndex("level_name"));
                CustomerTypeAdapter customer_levels_adapter = new CustomerTypeAdapter(id, level_id, program_code, level_name, minimum_points);
                al_customer_levels.add(customer_levels_adapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return al_customer_levels;
    }

    /**
     * isEnable and isBackup are camel-cased here, while CustomerLevels uses is_enable. Column
     * names must match each table as written.
     */
    public void addOrderDestination(final String code, final String description, final String type, final int isEnable, final int isBackup, final String reservation_name, final int is_advance_layout) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("code", code);
        cv.put("description", description);
        cv.put("isEnable", isEnable);
        cv.put("isBackup", isBackup);
        cv.put("type", type);
        cv.put("reservation_name", reservation_name);
        cv.put("is_advance_layout", is_advance_layout);

        db.replace("OrderDestination", null, cv);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Only rows with is_advance_layout 0 are listed.
     */
    public ArrayList<OrderDestination> getOrderDestination() {
        ArrayList<OrderDestination> al_order_destination = new ArrayList<OrderDestination>();

        final String query = "SELECT * FROM OrderDestination WHERE is_advance_layout = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String code = cursor.getString(cursor.getColumnIndex("code"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                OrderDestination orderDestination = new OrderDestination(id, code, description);
                al_order_destination.add(orderDestination);
            } while (cursor.moveToNext());
        }
        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
        return al_order_destination;
    }
    /**
     * Uses the same filter as getOrderDestination, so this is true exactly when that list would be
     * non-empty.
     */
    public boolean hasTables() {
        final String query = "SELECT id FROM OrderDestination WHERE is_advance_layout = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return true;
        }
        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
        return false;
    }

    /**
     * Renames every row whose code equals oldcode. If no row matches, nothing changes.
     */
    public void updateOrderDestination2(String oldcode, String newCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String strFilter = "code =" + DatabaseUtils.sqlEscapeString(oldcode);

        ContentValues args = new ContentValues();
        args.put("code", newCode);
        db.update("OrderDestination", args, strFilter, null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * When isCode is 1, the argument is matched against code. Any other value matches it against
     * id, quoted as a string literal.
     */
    public void deleteOrderDestination(String stringToRemove, final int isCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        if (isCode == 1) {
            db.delete("OrderDestination", "code =" + DatabaseUtils.sqlEscapeString(stringToRemove), null);
        } else {
            db.delete("OrderDestination", "id =" + DatabaseUtils.sqlEscapeString(stringToRemove), null);
        }

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * replace is used, so a unique-key conflict overwrites the existing reason row instead of
     * failing.
     */
    public void addReason(final String reason, final String date_time, final String create_user, final int isBackup) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("transaction_reason", reason);
        cv.put("date_time", date_time);
        cv.put("create_user", create_user);
        cv.put("isBackup", isBackup);

        db.replace("Reason", null, cv);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * The argument is compared with transaction_reason, not id, so every row with that exact text
     * is removed.
     */
    public void deleteReason(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Reason", "transaction_reason =" + DatabaseUtils.sqlEscapeString(id), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<ReasonAdapter> getReason() {
        ArrayList<ReasonAdapter> al_reasons = new ArrayList<ReasonAdapter>();

        final String query = "SELECT * FROM Reason";
        System.out.println("__getReason__ "+query);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String reason = cursor.getString(cursor.getColumnIndex("transaction_reason"));
                ReasonAdapter reason_adapter = new ReasonAdapter(id, reason);
                al_reasons.add(reason_adapter);
            } while (cursor.moveToNext());
        }
        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
        return al_reasons;
    }

    /**
     * Reasons with isBackup 0 are the ones not yet uploaded.
     */
    public ArrayList<ReasonAdapter> getReasonForUpload() {
        ArrayList<ReasonAdapter> al_reasons = new ArrayList<ReasonAdapter>();

        final String query = "SELECT * FROM Reason WHERE isBackup = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String reason = cursor.getString(cursor.getColumnIndex("transaction_reason"));
                String date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                String create_user = cursor.getString(cursor.getColumnIndex("create_user"));
                ReasonAdapter reason_adapter = new ReasonAdapter(id, reason, date_time, create_user);
                al_reasons.add(reason_adapter);
            } while (cursor.moveToNext());
        }
        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
        return al_reasons;
    }

    /**
     * Inserts a new cash row and lets the table assign id, isBackup and day_end_id. updateDayEndId
     * relies on day_end_id being 0 for rows not yet closed out.
     */
    public void addCashTransaction(final String type, final String reason, final String description, final Double amount, final String date_time, final String cashier, final int is_delete) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("reason", reason);
        cv.put("description", description);
        cv.put("amount", amount);
        cv.put("cashier", cashier);
        cv.put("datetime", date_time);
        cv.put("is_delete", is_delete);
        System.out.println("date_time 1>>"+date_time);
        db.insert("Cash", null, cv);
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * Stamps every Cash row still holding day_end_id 0 with the given id. It also resets isBackup
     * to 0, so getCashtransactionToUpload returns those rows again with their new day-end id.
     */
    public void updateDayEndId(String dayEndId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("day_end_id", dayEndId);
        newValues.put("isBackup", 0);

        String whereClause = "day_end_id = 0";
        long is_valid = db.update("Cash", newValues, whereClause, null);
        System.out.println("__update_dayendId___ "+is_valid);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Writes a row that carries its own id and day-end id. isBackup is forced to 1, so the row is
     * kept out of getCashtransactionToUpload. Because replace is used, a row with the same id is
     * overwritten rather than duplicated.
     */
    public void addCashTransaction(final int id, final String type, final String reason, final String description, final Double amount, final String date_time, final String cashier, final String day_end_id_c, final int is_delete) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("type", type);
        cv.put("reason", reason);
        cv.put("description", description);
        cv.put("amount", amount);
        cv.put("cashier", cashier);
        cv.put("datetime", date_time);
        cv.put("day_end_id", day_end_id_c);
        cv.put("is_delete", is_delete);
        cv.put("isBackup", 1);
        System.out.println("date_time 2>>"+date_time);
        db.replace("Cash", null, cv);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns the net cash for one calendar day. Rows with type "1" add their amount, rows with
     * type "0" subtract it, and any other type is ignored. For example, rows (1, 500.0), (0,
     * 120.0) and (2, 80.0) give 380.0. The result is 0.0 when no row matches.
     */
    public Double getCash(String date, String cashier) {
        Double amount = 0.0;
        String query;

        // date(datetime) drops the time part, so the date argument must be in SQLite's YYYY-MM-DD
        // form for any row to match.
        String queryAll = "SELECT amount AS amount,type AS type FROM Cash WHERE date(datetime)=" + DatabaseUtils.sqlEscapeString(String.valueOf(date));

        // The literal "All" is a sentinel and is not matched as a cashier name. A null cashier
        // throws here before the database is opened.
        if (!cashier.equals("All")) {
            query = "SELECT amount AS amount,type AS type FROM Cash WHERE date(datetime)=" + DatabaseUtils.sqlEscapeString(String.valueOf(date)) + " AND cashier = " + DatabaseUtils.sqlEscapeString(cashier);
        } else {
            query = queryAll;  // "All" takes the transactions of every cashier
        }

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String type = cursor.getString(cursor.getColumnIndex("type"));
                if (type.equals("1")) {
                    amount = amount + cursor.getDouble(cursor.getColumnIndex("amount"));
                } else if (type.equals("0")) {
                    amount = amount - cursor.getDouble(cursor.getColumnIndex("amount"));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return amount;
    }

    /**
     * Returns every Cash row with isBackup 0. This includes rows with is_delete set, so deletions
     * are uploaded as well.
     */
    public ArrayList<CashTransactionAdapter> getCashtransactionToUpload() {

        ArrayList<CashTransactionAdapter> al_cashtransactions = new ArrayList<CashTransactionAdapter>();

        final String query = "SELECT * FROM Cash WHERE isBackup=0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String reason = cursor.getString(cursor.getColumnIndex("reason"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                Double amount = cursor.getDouble(cursor.getColumnIndex("amount"));
                String cashier = cursor.getString(cursor.getColumnIndex("cashier"));
                String date_time = cursor.getString(cursor.getColumnIndex("datetime"));
                String day_end_id_c = cursor.getString(cursor.getColumnIndex("day_end_id"));
                int is_delete = cursor.getInt(cursor.getColumnIndex("is_delete"));

                CashTransactionAdapter cash_transaction_adapter = new CashTransactionAdapter(id, type, reason, description, amount, date_time, cashier);
                cash_transaction_adapter.setDay_end_id(day_end_id_c);
                cash_transaction_adapter.setIs_delete(is_delete);
                al_cashtransactions.add(cash_transaction_adapter);
            } while (cursor.moveToNext());
        }
        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
        return al_cashtransactions;
    }

    // region CommonData table
    public void updateCommonData(String code, int value) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues args = new ContentValues();
        args.put("value", value);
        db.update("CommonData", args, "code =" + DatabaseUtils.sqlEscapeString(String.valueOf(code)), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * This overload neither opens nor closes the database. The caller owns db and can use it
     * inside its own open/close span or transaction.
     */
    public void updateCommonData(String code, int value, SQLiteDatabase db) {
        ContentValues args = new ContentValues();
        args.put("value", value);
        db.update("CommonData", args, "code =" + DatabaseUtils.sqlEscapeString(String.valueOf(code)), null);
    }

    /**
     * Returns null rather than an empty map when CommonData has no rows, so callers must check for
     * null. If a code appears twice, the later row wins.
     */
    public HashMap<String, Integer> getAllCommonData() {
        final String query = "SELECT * FROM CommonData";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cs = db.rawQuery(query, null);
        HashMap<String, Integer> commonDataList = new HashMap<>();
        if (cs.getCount() > 0) {
            cs.moveToFirst();
            do {
                String commonDataCode = cs.getString(cs.getColumnIndex("code"));
                int commonDataValue = cs.getInt(cs.getColumnIndex("value"));
                commonDataList.put(commonDataCode, commonDataValue);
            } while (cs.moveToNext());
            cs.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return commonDataList;
        } else {
            cs.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return null;
        }
    }
    // endregion

    public boolean getSMSStatus(String event) {
        boolean status = false;
        final String query = "SELECT  * FROM AlertSettings WHERE Event=" + DatabaseUtils.sqlEscapeString(String.valueOf(event)) + " AND Status = 1";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            status = true;
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return status;
    }

    /**
     * Uses insert, not replace, so each call adds another login row.
     */
    public void addUser(String userName, String password, String imei, String appId, String email, String licence, String licenceQty, String expDate, String deviceType, String deviceName) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE);

        ContentValues values = new ContentValues();
        values.put("username", userName);
        values.put("password", password);
        values.put("imei", imei);
        values.put("app_id", appId);
        values.put("email", email);
        values.put("licence", licence);
        values.put("licence_qty", licenceQty);
        values.put("exp_date", expDate);
        values.put("device_type", deviceType);
        values.put("device_name", deviceName);
        db.insert("login", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns the replace result, which is the row id or -1 on failure. Passing an existing id
     * overwrites that user.
     */
    public long addSystemUser(String id, String name, String userName, String userType, String pass, int discount, String maxValue, String maxPercentage, int is_enable, String email, int isBackup, String pin) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("Name", name);
        values.put("Username", userName);
        values.put("User_type", userType);
        values.put("Password", pass);
        values.put("Discount", discount);
        values.put("max_value", maxValue);
        values.put("max_percentage", maxPercentage);
        values.put("email", email);
        values.put("Is_Enable", is_enable);
        values.put("pin", pin);
        values.put("isBackup", isBackup);
        long is_valid = db.replace("SystemUser", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
        return is_valid;
    }

    /**
     * The update has no where clause, so the licence is set on every login row.
     */
    public void updateLicenceType(String licence) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("licence", licence);
        db.update("login", values, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * Only enabled users are matched, and only the first matching row is read. With no match, the
     * returned map is empty, not null.
     */
    public HashMap<String, String> checkUserPin(String pin) {

        HashMap<String, String> user = new HashMap<String, String>();
        final String query = "SELECT * FROM SystemUser WHERE pin = " + DatabaseUtils.sqlEscapeString(String.valueOf(pin)) + " AND Is_Enable = 1";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // If anything inside this block throws, the exception is printed and the map built so far
        // is returned. In that case the cursor and the database are not closed by this method.
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String userUsername = cursor.getString(cursor.getColumnIndex("Username"));
                String userUserType = cursor.getString(cursor.getColumnIndex("User_type"));
                String userPwd = cursor.getString(cursor.getColumnIndex("Password"));
                String userName = cursor.getString(cursor.getColumnIndex("Name"));
                String user_is_enable = cursor.getString(cursor.getColumnIndex("Is_Enable"));
                String user_discount = cursor.getString(cursor.getColumnIndex("Discount"));
                String max_value = cursor.getString(cursor.getColumnIndex("max_value"));
                String max_percentage = cursor.getString(cursor.getColumnIndex("max_percentage"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String userPin = cursor.getString(cursor.getColumnIndex("pin"));
                user.put("SYSTEM__USER_USERNAME", userUsername);
                user.put("SYSTEM_USER_PWD", userPwd);
                user.put("SYSTEM_USER_NAME", userName);
                user.put("SYSTEM_USER_IS_ENABLE", user_is_enable);
                user.put("SYSTEM_USERTYPE", userUserType);
                user.put("SYSTEM_USER_DISCOUNT", user_discount);
                user.put("SYSTEM_USER_MAX_DISCOUNT_VALUE", max_value);
                user.put("SYSTEM_USER_MAX_DISCOUNT_PERCENTAGE", max_percentage);
                user.put("SYSTEM_USER_EMAIL", email);
                user.put("SYSTEM_USER_PIN", userPin);
            }
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            Log.d("array print ", user.keySet().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Unlike checkUserPin, this ignores Is_Enable. It returns "" when no user has the pin.
     */
    public String getUserNameFromPin(String pin) {
        String user_name = "";
        final String query = "SELECT Username FROM SystemUser WHERE pin = " + DatabaseUtils.sqlEscapeString(pin);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            user_name = cursor.getString(cursor.getColumnIndex("Username"));
        }
        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
        return user_name;
    }

    public void addPopUp(String tip_id, String tip_name) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("Tip_id", tip_id);
        values.put("Tip_name", tip_name);
        db.insert("Tips", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * tip_id is an int and is joined into the clause directly. Rows with no matching Tip_id are
     * left unchanged.
     */
    public void updateTip(int state, int tip_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("Tip_state", state);
        db.update("Tips", values, "Tip_id =" + tip_id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * A Tip_state of 0 counts as enabled. A tip with no row at all reports false.
     */
    public Boolean isTipEnable(int tip_id) {
        boolean state = false;
        final String query = "SELECT  * FROM Tips WHERE Tip_state = 0 AND Tip_id=" + tip_id;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            state = true;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return state;
    }

}
