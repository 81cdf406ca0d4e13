package com.norvenex.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.DeleteData;
import com.norvenex.adapter.Employe;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DataBase extends SQLiteOpenHelper {

    public void insertLogData(String userName, String actionType, String date) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("Username", userName);
        initialValues.put("Action_type", actionType);
        initialValues.put("Create_time", date);

        db.insert("UserLog", null, initialValues);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateSystemUser(String newPassCode, String username, int isBackup) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues args = new ContentValues();
        args.put("Password", newPassCode);
        args.put("isBackup", isBackup);
        // The username is quoted with sqlEscapeString before being placed in the where clause.
        // Every row with that username gets the new password and backup flag.
        db.update("SystemUser", args, "Username =" + DatabaseUtils.sqlEscapeString(username), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void insertLoginData(String userName, String loginTime) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("Username", userName);
        initialValues.put("Login_time", loginTime);

        // CONFLICT_IGNORE drops the insert without error when it would break a unique constraint,
        // so a duplicate login is not recorded.
        db.insertWithOnConflict("UserLogin", null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateLoginData(int id, String logoutTime) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues args = new ContentValues();
        args.put("Logout_time", logoutTime);
        db.update("UserLogin", args, "id =" + id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateAlertSettingsData(int id, int status, String time) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues args = new ContentValues();
        args.put("Time", time);
        args.put("Status", status);
        db.update("AlertSettings", args, "id =" + id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateLoginFlag(String appId, int flag) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues args = new ContentValues();
        args.put("status", flag);
        // app_id is escaped the same way. Every matching login row gets the same status.
        db.update("login", args, "app_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(appId)), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void resetInvoiceTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("InvoiceTemp", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void resetChargesTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("TempOtherTax", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void resetPayementTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PaymentTemp", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Both loyalty tables are cleared together. CustomerType is emptied before LoyaltyPoint.
     */
    public void resetLoyaltyTables() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("CustomerType", null, null);
        db.delete("LoyaltyPoint", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void resetProfile() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Profile", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteCompletedReservations() {
        // Collects invoice numbers of open bills and customer orders that still hold a
        // reservation, are backed up, have a table code and are either completed or flagged
        // deleted. Each row is tagged with its hold type so the two sources stay apart after the
        // UNION ALL.
        String sqlHold = "SELECT KotTemp.MainInvoiceNumber,'" + Constant.HOLD_TYPE_OPEN_BILL + "' AS bill_type FROM KotTemp INNER JOIN SelectedReservation ON KotTemp.MainInvoiceNumber = SelectedReservation.inv_no " +
                "WHERE KotTemp.isBackup = 1 AND (KotTemp.is_complete_invoice != 0 OR KotTemp.hold_invoice_delete_flag != 0) AND KotTemp.table_code != '' GROUP BY KotTemp.MainInvoiceNumber";
        String sqlCo = "SELECT customerOrder.MainInvoiceNumber,'" + Constant.HOLD_TYPE_CUSTOMER_ORDER + "' AS bill_type FROM customerOrder INNER JOIN " +
                "SelectedReservation ON customerOrder.MainInvoiceNumber = SelectedReservation.inv_no WHERE customerOrder.isBackup = 1 AND (customerOrder" +
                ".is_customer_order_complete != 0 OR customerOrder.customer_order_delete_flag != 0) AND customerOrder.table_code != '' GROUP BY " +
                "customerOrder.MainInvoiceNumber";
        // Each source query keeps its own GROUP BY, so an invoice appears at most once per source.
        // UNION ALL keeps an invoice that shows up in both sources twice.
        String sql = "SELECT * FROM (" + "SELECT * FROM (" + sqlHold + ") AS p " + "UNION ALL SELECT * FROM (" + sqlCo + ") AS q" + ")";
        Log.d("DataBase", "_deleteCompletedReservations_ " + sql);
        // One timestamp is taken before the loop, so every TempDeleteData row written by this call
        // shares the same create_date.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String strCreateTime = df.format(date);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        StringBuilder inValue = new StringBuilder();
        StringBuilder strInv = new StringBuilder();

        // The delete and the REPLACE run only when rows were found. An empty "IN ()" list or an
        // empty VALUES clause would not be valid SQL.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String prefix = "";
            do {
                String invoiceNumber = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                String tableList = cursor.getString(cursor.getColumnIndex("bill_type"));

                // The tuple order must match the column list in the REPLACE below: table name,
                // column, value, create date, invoice type, location, temp invoice number. The
                // invoice number fills both data_value and temp_invoice_number.
                inValue.append(prefix);
                inValue.append("(")
                       .append(DatabaseUtils.sqlEscapeString("selected_table")).append(",")
                       .append(DatabaseUtils.sqlEscapeString("inv_no")).append(",")
                       .append(DatabaseUtils.sqlEscapeString(invoiceNumber)).append(",")
                       .append(DatabaseUtils.sqlEscapeString(strCreateTime)).append(",")
                       .append(DatabaseUtils.sqlEscapeString(tableList)).append(",")
                       .append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID())).append(",")
                       .append(DatabaseUtils.sqlEscapeString(invoiceNumber))
                       .append(")");
                strInv.append(prefix).append("'").append(cursor.getString(cursor.getColumnIndex("MainInvoiceNumber")))
                      .append("'");

                // The comma prefix is set after the first row, so the built lists have no leading
                // or trailing comma.
                prefix = ",";
            } while (cursor.moveToNext());
            // The reservation rows are removed first, then a TempDeleteData record of each removal
            // is written. REPLACE overwrites an existing record that has the same unique key
            // instead of failing.
            db.delete("SelectedReservation", " inv_no IN (" + strInv.toString() + ")", null);
            db.execSQL("REPLACE INTO TempDeleteData(table_name,table_column,data_value,create_date,invoiceType,location_id,temp_invoice_number) VALUES " + inValue.toString());
        }
        cursor.close();
        Log.d("DataBase", "_deleteCompletedReservations_ " + inValue.toString());
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Despite the method name, every cutoff here is one month. All tables except InvoiceId remove
     * only rows already backed up (isBackup = 1). Multi and Credit invoices are always kept.
     */
    public void DeleteDataBefore2Month() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Invoice", "InvoiceDate <= datetime('now','-1 month') AND PayMethod NOT IN ('Multi','Credit') AND isBackup =1", null);
        db.delete("CreditNote", "date <= datetime('now','-1 month') AND isBackup =1", null);
        db.delete("InvoiceTax", "InvoiceDate <= datetime('now','-1 month') AND isBackup =1", null);
        db.delete("Cash", "datetime <= datetime('now','-1 month') AND isBackup =1", null);
        db.delete("InvoiceId", "Date <= datetime('now','-1 month')", null);
        db.delete("UserLogin", "Login_time <= datetime('now','-1 month') AND isBackup =1", null);
        // OrderTypeCharges rows with an empty charges_id are removed on every call, regardless of
        // age.
        db.delete("OrderTypeCharges", "charges_id = ''", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteOldKOTTempRecords() {
        // Selects held invoices older than three days that are backed up and either completed or
        // flagged deleted. GROUP BY yields each invoice number once.
        String sql = "SELECT MainInvoiceNumber FROM KotTemp WHERE InvoiceDate <= datetime('now','-3 day') AND isBackup = 1 AND (is_complete_invoice != 0 OR " +
                "hold_invoice_delete_flag != 0) GROUP BY MainInvoiceNumber";
        Log.d("DataBase", "_deleteOldKOTTempRecords_ " + sql);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        StringBuilder strInv = new StringBuilder();

        // The cleanup runs only when something matched, so deleteOtherTableData never gets an
        // empty list.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String prefix = "";
            do {
                strInv.append(prefix).append("'").append(cursor.getString(cursor.getColumnIndex("MainInvoiceNumber")))
                      .append("'");

                prefix = ",";
            } while (cursor.moveToNext());
            deleteOtherTableData(db, strInv.toString());
        }
        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * strInv must be a non-empty, comma-separated list of single-quoted invoice numbers, such as
     * "'A1','A2'". It is placed directly inside each IN clause.
     */
    private void deleteOtherTableData(SQLiteDatabase db, String strInv) {
        db.delete("KotTemp", " MainInvoiceNumber IN (" + strInv + ")", null);
        db.delete("InvoiceTax", " invoice_number IN (" + strInv + ")", null);
        db.delete("CompositeItemSale", " mainInvoiceNumber IN (" + strInv + ")", null);
        db.delete("SelectedComboItem", " inv_no IN (" + strInv + ")", null);
        db.delete("InvoiceItemAddons", " MainInvoiceNumber IN (" + strInv + ")", null);
        db.delete("InvoiceDiscount", " invoiceNumber IN (" + strInv + ")", null);
        db.delete("kot_print_text", " InvoiceNumber IN (" + strInv + ")", null);
        // Only sync-status rows of type HOLD_RECEIPT are removed. Other data types that share a
        // key value are kept.
        db.delete("DataSyncStatus", "data_type = 'HOLD_RECEIPT' AND key_value IN (" + strInv + ")", null);
    }

    public void adddefaultCustomer() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // Inserts the default customer COM1 only when it is absent, so repeated calls add at most
        // one row.
        Cursor cursor = db.rawQuery("SELECT id FROM Customer WHERE customer_id = 'COM1'", null);
        if (cursor.getCount() == 0) {
            db.execSQL("insert into Customer (customer_id,customer_name,jobTitle,phone,email,company_name,address,city,notes) values('COM1', 'N/A', '', " +
                               "'xxxx-xxxxxxx','customer@mail.com','','','','This is a default profile');");
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<String> getAllMedia() {
        ArrayList<String> temp = new ArrayList<>();
        String sql = "SELECT file_path FROM Media";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String temp1 = cursor.getString(cursor.getColumnIndex("file_path"));
                temp.add(temp1);
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return temp;
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return temp;
        }
    }

    public void updateHeaderMsg(String line1, String line2) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues args = new ContentValues();
        args.put("header_line1", line1);
        args.put("header_line2", line2);
        // The empty where clause updates every Profile row.
        db.update("Profile", args, "", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public int insertEmploye(Employe employe) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String strCreateTime = df.format(date);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues itemData = new ContentValues();
        itemData.put("emp_id", employe.getId());
        itemData.put("contact", employe.getContactNo());
        itemData.put("name", employe.getName());
        itemData.put("type", employe.getType());
        itemData.put("customizeTime", strCreateTime);
        itemData.put("is_backup", employe.getIsBackup());

        // replace() deletes any row that conflicts on a unique key and inserts a new one. The
        // returned row id, or -1 on failure, is narrowed to int.
        int inserted_id = (int) db.replace("employe", null, itemData);
        DatabaseManager.getInstance(this).closeDatabase();
        return inserted_id;
    }

    public int insertEmployeType(String name, int isBackup) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String strCreateTime = df.format(date);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues itemData = new ContentValues();
        itemData.put("name", name);
        itemData.put("customizeTime", strCreateTime);
        itemData.put("is_backup", isBackup);

        // Same replace semantics as insertEmploye. The new row gets the current time as
        // customizeTime.
        int inserted_id = (int) db.replace("employe_type", null, itemData);
        DatabaseManager.getInstance(this).closeDatabase();
        return inserted_id;
    }

    public ArrayList<Employe> getOtherStaffList() {
        ArrayList<Employe> temp = new ArrayList<>();
        String sql = "SELECT * FROM employe";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Employe temp1 = new Employe();
                temp1.setId(cursor.getString(cursor.getColumnIndex("emp_id")));
                temp1.setName(cursor.getString(cursor.getColumnIndex("name")));
                temp1.setContactNo(cursor.getString(cursor.getColumnIndex("contact")));
                temp1.setType(cursor.getString(cursor.getColumnIndex("type")));

                temp.add(temp1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return temp;
    }

    public ArrayList<Employe> getAllSearchEmployee(String search) {
        ArrayList<Employe> temp = new ArrayList<>();
        // Single quotes are stripped so the term cannot end the string literal. "%" and "_" in the
        // term still act as LIKE wildcards.
        search = search.replace("'", "");
        // The search matches emp_id, name or contact anywhere in the value. Results are sorted by
        // name without regard to case.
        String sql = "SELECT * FROM employe WHERE (emp_id LIKE '%" + search + "%' OR name LIKE '%" + search + "%' OR contact LIKE '%" + search + "%')" +
                " ORDER BY LOWER(name) ASC";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Employe temp1 = new Employe();
                temp1.setId(cursor.getString(cursor.getColumnIndex("emp_id")));
                temp1.setName(cursor.getString(cursor.getColumnIndex("name")));
                temp1.setContactNo(cursor.getString(cursor.getColumnIndex("contact")));
                temp1.setType(cursor.getString(cursor.getColumnIndex("type")));

                temp.add(temp1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return temp;
    }

    public void deleteEmploye(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("employe", "emp_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteSubCategory(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("sub_Category", "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<String> getAllCategoryList(boolean isCreate) {
        ArrayList<String> temp = new ArrayList<>();
        // The default category is excluded whatever its case, so when isCreate is true it appears
        // exactly once, at the top.
        String sql = "SELECT * FROM Category where UPPER(category_name) != '" + Constant.DEFAULT_CATEGORY.toUpperCase() + "' ORDER BY" + " category_name";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        if (isCreate) {
            temp.add(Constant.DEFAULT_CATEGORY);
        }

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Reads column index 1 of "SELECT *", so this depends on category_name being the
                // second column of Category.
                temp.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return temp;
    }

    public boolean checkSubCategoryCode(String code, String parent) {
        // Existence is checked against Product rows, not sub_Category, so the result is true only
        // if some product uses this sub-category under this parent.
        String sql = "SELECT sub_category_name FROM Product WHERE sub_category_name=" + DatabaseUtils.sqlEscapeString(String.valueOf(code))
                + " AND category=" + DatabaseUtils.sqlEscapeString(String.valueOf(parent));
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        boolean isFound;
        if (cursor.getCount() > 0) {
            isFound = true;
        } else {
            isFound = false;
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return isFound;
    }

    public ArrayList<String> getAllSubCategoryByCategory(String category) {
        ArrayList<String> temp = new ArrayList<>();
        String sql = "SELECT * FROM sub_Category WHERE category_name=" + DatabaseUtils.sqlEscapeString(category) + " " +
                "ORDER BY LOWER" + "(sub_category_name) ASC";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                temp.add(cursor.getString(cursor.getColumnIndex("sub_category_name")));
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return temp;
    }

    public ArrayList<String> getSubCategoryList(String category) {
        ArrayList<String> temp = new ArrayList<>();
        // Lists only sub-categories that have at least one active, non-ingredient product in the
        // given category. DISTINCT removes repeats coming from multiple products.
        String sql = "SELECT DISTINCT SC.sub_category_name AS sub_category_name FROM sub_Category SC INNER JOIN Product P ON SC" + "" +
                ".sub_category_name" + " = P.sub_category_name AND SC.category_name=" + DatabaseUtils.sqlEscapeString(category) + " AND P.status = 1" + " " +
                "AND P.is_ingredient = 0 ORDER BY SC.sub_category_name ASC";
        System.out.println("__getSubCategoryList__ " + sql);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                temp.add(cursor.getString(cursor.getColumnIndex("sub_category_name")));
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return temp;
    }

    public int getProductCount() {
        // Product codes are cast to integers, and only codes above 10000 are considered. Example:
        // when the highest such code is 10045, the method returns 10046.
        int next_code = 10000;
        String sql = "select (MAX(CAST(product_code AS INT))) AS Next_Code from Product where CAST(product_code AS INT)>10000 ";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // An aggregate query always returns one row, so the 10000 default is replaced by the MAX
        // value even when no code qualifies.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            next_code = cursor.getInt(cursor.getColumnIndex("Next_Code"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        next_code += 1;
        return next_code;
    }

    public DeleteData getDemoRecordsForClear() {
        DeleteData data = new DeleteData();
        // Each value is wrapped in single quotes before GROUP_CONCAT, so each result reads like
        // "'P1','P2'" and can be put into an IN list. The LEFT JOIN keeps demo products that have
        // no invoices. Their invoice value is NULL, and GROUP_CONCAT skips it.
        String sql = "SELECT GROUP_CONCAT(DISTINCT product_code) AS codes, GROUP_CONCAT(DISTINCT category) AS category," + "" +
                " GROUP_CONCAT(DISTINCT MainInvoiceNumber) AS invoices FROM (SELECT \"'\"||P.product_code||\"'\" AS product_code,\"'\"||P.category||\"'\"" + "" +
                " AS category,\"'\"||I.MainInvoiceNumber||\"'\" AS MainInvoiceNumber FROM Product AS P LEFT JOIN Invoice AS I ON(P.product_code = I" + ".itemcode) " + " WHERE P.is_demo =1 group by I.MainInvoiceNumber,P" + ".product_code)";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // value1 holds product codes, value2 holds invoice numbers, and type holds categories.
            // Any of them is null when no demo product exists.
            data.value1 = cursor.getString(cursor.getColumnIndex("codes"));
            data.value2 = cursor.getString(cursor.getColumnIndex("invoices"));
            data.type = cursor.getString(cursor.getColumnIndex("category"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return data;
    }

    public String getAdvanceInvoiceForDemoClear() {
        String invoice = "";
        // Grouping by TempInvoiceNumber gives one row per invoice, and only the first row is read,
        // so the result is a single invoice number or null, not a list.
        String sql = "SELECT GROUP_CONCAT(DISTINCT I.TempInvoiceNumber) AS invoices " + " FROM " +
                "Product AS P LEFT JOIN AdvanceInvoice AS I ON(P.product_code = I.itemcode) " + " WHERE P.is_demo =1 group by I.TempInvoiceNumber";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // When there are no demo products, the empty string default is returned.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            invoice = cursor.getString(cursor.getColumnIndex("invoices"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return invoice;
    }

    /**
     * Products with stock_control 0 use their default_cost. Stock-controlled products use the
     * average_cost from ShopStock. The result is 0 when the product or its stock row is missing.
     */
    public double getProductDefaultCost(String pid) {
        double cost = 0.00;
        String sql = "SELECT default_cost,stock_control FROM Product WHERE product_code =" + DatabaseUtils.sqlEscapeString(pid);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        Log.d("DataBase", "_getProductDefaultCost_ pid:" + pid);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int stockControl = cursor.getInt(cursor.getColumnIndex("stock_control"));
            if (stockControl == 0) {
                cost = cursor.getDouble(cursor.getColumnIndex("default_cost"));
                Log.d("DataBase", "_getProductDefaultCost_ cost1:" + cost);
            } else {
                String query = "SELECT average_cost FROM ShopStock WHERE product_code =" + DatabaseUtils.sqlEscapeString(pid);
                Cursor c = db.rawQuery(query, null);
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    cost = c.getDouble(c.getColumnIndex("average_cost"));
                    Log.d("DataBase", "_getProductDefaultCost_ cost2:" + cost);
                }
                c.close();
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return cost;
    }

    public void insertRecipeItem(String recepeCode, String recepiName, String mesurement, String date_time, int isBackUp) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues itemData = new ContentValues();
        itemData.put("item_id", recepeCode);
        itemData.put("item_name", recepiName);
        itemData.put("mesurement", mesurement);
        itemData.put("date_time", date_time);
        itemData.put("isBackup", isBackUp);
        // replace() overwrites a recipe item that conflicts on a unique key instead of adding a
        // second row.
        db.replace("recipe_item", null, itemData);
        Log.d("Recepe", "BDase recipe_item ");
        DatabaseManager.getInstance(this).closeDatabase();
    }

}
