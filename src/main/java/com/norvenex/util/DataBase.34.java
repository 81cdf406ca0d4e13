package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.GetCashierData;
import com.norvenex.adapter.QueryResultAdapter;
import com.norvenex.adapter.UserModuleAdapter;
import com.norvenex.models.DataSyncStatus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DataBase extends SQLiteOpenHelper {

    public void updateBackupFlag(String Table, String id,int isBackup) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        if(!id.equals("")) {
            if (Table.equals("CreditNoteId") || Table.equals("GRNId") || Table.equals("InvoiceId") || Table.equals("InvoiceLineNo") || Table.equals("StockTransferId") || Table.equals("kot_numbers")) {
                Log.d("invoiceLineno", "updateBackupFlag(String Table, String id, int isBackup)");
                String invoiceLineno = "UPDATE " + Table + " SET isBackup='" + isBackup + "' WHERE id <=" + id;
                db.execSQL(invoiceLineno);
            } else {
                String sql = "UPDATE " + Table + " SET isBackup='" + isBackup + "' WHERE id IN(" + id + ")";
                db.execSQL(sql);
            }
        }
        Log.d("DataBase", "_updateBackupFlag_aasasasas 1 Table:" + Table+" id:"+id);

        if (Table.equals("KotTemp")){
            String sqlQueryHeld = "SELECT MainInvoiceNumber FROM " + Table + " WHERE id IN (" + id + ") GROUP BY MainInvoiceNumber";

            Cursor cursor2 = db.rawQuery(sqlQueryHeld, null);
            if (cursor2.getCount() > 0) {

                List<DataSyncStatus> dataUploadList = new ArrayList<DataSyncStatus>();
                cursor2.moveToFirst();
                do {
                    DataSyncStatus dataUpload = new DataSyncStatus();
                    dataUpload.setDataType("HOLD_RECEIPT");
                    dataUpload.setKey(cursor2.getString(cursor2.getColumnIndex("MainInvoiceNumber")));
                    dataUpload.setUploadStatus(isBackup);
                    dataUploadList.add(dataUpload);
                } while (cursor2.moveToNext());
                if (dataUploadList.size() > 0) {
                    DataUploadDB.insertDataSyncStatus(db, dataUploadList);
                    Log.d("DataBase", "_hold_sync_missing_issue_find_ 3");
                }
            }
            cursor2.close();
        }

        Log.d("DataBase", "_updateBackupFlag_aasasasas 2");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateBackupFlag2(String Table, String id,int isBackup) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "UPDATE "+Table+" SET uploadFlag='"+isBackup+"' WHERE id IN("+id+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateCategoryBackupFlag(String Table, String categoryId,int isBackup) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "UPDATE "+Table+" SET isBackup='"+isBackup+"' WHERE category_id IN("+categoryId+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateBackupFlag(String Table, String ColumnName, String id,int isBackup) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "UPDATE "+Table+" SET is_backup='"+isBackup+"' WHERE "+ColumnName+" IN("+id+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteUserLog(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String deleteSql2 = "Delete FROM UserLog WHERE id IN("+id+")";
        db.execSQL(deleteSql2);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updatePortal(String portal, String portal_user) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // updating row
        ContentValues values = new ContentValues();
        values.put("portal_username", portal_user);
        values.put("portal_url", portal);

        db.update("Profile", values, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateTerminalId(String terminal_id, String terminal_name){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // updating row
        ContentValues values = new ContentValues();
        values.put("terminal_id", terminal_id);
        values.put("terminal_name", terminal_name);

        db.update("Profile", values, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public long addModule(String id, String role, String main_module, int value, int isbackup) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("role", role);
        values.put("main_module", main_module);
        values.put("value", value);
        values.put("isBackup", isbackup);

        long user = db.replace("user_module", null, values);

        DatabaseManager.getInstance(this).closeDatabase();

        return user;
    }

    public HashMap<String, Integer> getModule(String role) {

        HashMap<String, Integer> userModule = new HashMap<>();
        String selectQuery = "SELECT  * FROM user_module WHERE role =" + DatabaseUtils.sqlEscapeString(String.valueOf(role));
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                int value = c.getInt((c.getColumnIndex("value")));
                String main_module = c.getString(c.getColumnIndex("main_module"));
                userModule.put(main_module, value);
            } while (c.moveToNext());

            c.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            c.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }

        return userModule;
    }

    public void deleteUserRole(String userRole) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("user_module", "role =" + DatabaseUtils.sqlEscapeString(userRole), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public GetCashierData getUser(String userName) {

        GetCashierData cashier =  new GetCashierData();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT * FROM SystemUser WHERE Username = " + DatabaseUtils.sqlEscapeString(userName);
        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null && !c.isClosed()) {
            if (c.getCount() > 0) {
                c.moveToFirst();

                String _id = c.getString(c.getColumnIndex("id"));
                String _Name = c.getString(c.getColumnIndex("Name"));
                String _Username = c.getString(c.getColumnIndex("Username"));
                int _Is_Enable = c.getInt(c.getColumnIndex("Is_Enable"));
                int _Discount = c.getInt(c.getColumnIndex("Discount"));
                String _User_type = c.getString(c.getColumnIndex("User_type"));
                String _Password = c.getString(c.getColumnIndex("Password"));
                String _email = c.getString(c.getColumnIndex("email"));

                cashier = new GetCashierData(_id,_Name,_Username,_Is_Enable,_Discount);
                cashier.setUser_type(_User_type);
                cashier.setPassword(_Password);
                cashier.setEmail(_email);
            }
            c.close();
        }

        DatabaseManager.getInstance(this).closeDatabase();
        return cashier;
    }

    public QueryResultAdapter queryExecute(String Table, String Query) {
        String message = "";
        long count = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        try {
            db.execSQL(Query);
            SQLiteStatement statement = db.compileStatement("SELECT changes()");
            count = statement.simpleQueryForLong();
        } catch (SQLException mSQLException) {
            message = mSQLException.toString();
            count = 0;
        }

        QueryResultAdapter qResult = new QueryResultAdapter(Table,message,count);

        DatabaseManager.getInstance(this).closeDatabase();
        return qResult;
    }

    public void addStockControlColumnToProduct(SQLiteDatabase db) {
        String sql_stock = "SELECT  stock_control FROM Profile";
        Cursor stock_Cursor = db.rawQuery(sql_stock, null);
        if (stock_Cursor.getCount() > 0) {
            stock_Cursor.moveToFirst();
            int stock_control = stock_Cursor.getInt(stock_Cursor.getColumnIndex("stock_control"));
            if (stock_control == 1) {
                db.execSQL("ALTER TABLE Product ADD COLUMN stock_control INTEGER DEFAULT 1");
            } else {
                db.execSQL("ALTER TABLE Product ADD COLUMN stock_control INTEGER DEFAULT 0");
            }
        }
        stock_Cursor.close();
    }

    public int checkDuplicateBarcode(String barcode) {

        int count = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM Product WHERE status = 1 AND (barcode =" + DatabaseUtils.sqlEscapeString(barcode) + " OR product_code = " + DatabaseUtils.sqlEscapeString(barcode) + ")";
        Cursor cursor = db.rawQuery(query, null);
        Log.d("DataBase", "_checkDuplicateBarcode_ " + query);

        count = cursor.getCount();

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return count;
    }

    public double getProductPrice(String barcode) {

        double  price = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT price FROM Product WHERE status = 1 AND (barcode =" + DatabaseUtils.sqlEscapeString(barcode) + " OR product_code = " + DatabaseUtils.sqlEscapeString(barcode) + ")";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            price = cursor.getDouble(cursor.getColumnIndex("price"));
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return price;
    }

    public ArrayList<UserModuleAdapter> getUserModule(boolean isTask) {
        ArrayList<UserModuleAdapter> list = new ArrayList<>();
        String sql = "";
        if (isTask) {
            sql = "SELECT  * FROM user_module WHERE isBackup = 0";
        } else {
            sql = "SELECT  * FROM user_module";
        }

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                int id = c.getInt(c.getColumnIndex("id"));
                String role = c.getString((c.getColumnIndex("role")));
                int value = c.getInt((c.getColumnIndex("value")));
                String main_module = c.getString((c.getColumnIndex("main_module")));
                UserModuleAdapter module = new UserModuleAdapter(id, role, main_module, value);
                list.add(module);
            } while (c.moveToNext());

            c.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            c.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return list;
    }

    public boolean isUnreadMsg() {
        boolean flag = false;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "SELECT * FROM AppMSG WHERE read = 0";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            flag = true;
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            flag = false;
        }

        return flag;
    }

    public ArrayList<String> getEnableOrderType() {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "SELECT * FROM OrderType where enable=1";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String order_type_name = cursor.getString(cursor.getColumnIndex("order_type_name"));
                list.add(order_type_name);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return list;
    }

    public ArrayList<CashTransactionAdapter> getCashTransaction(String from_date, String to_date, String cashier) {
        ArrayList<CashTransactionAdapter> list = new ArrayList<>();
        String sql = "SELECT * FROM Cash WHERE date(datetime) BETWEEN ? and ?";
        String[] args = new String[]{from_date, to_date};
        if (!cashier.equals("All")) {
            sql = "SELECT * FROM Cash WHERE date(datetime) BETWEEN ? and ? AND cashier = ?";
            args = new String[]{from_date, to_date, cashier};
        }

        System.out.println("__cashreport__ 1 " + sql);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String reason = cursor.getString(cursor.getColumnIndex("reason"));
                String datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                Double amount = cursor.getDouble(cursor.getColumnIndex("amount"));

                CashTransactionAdapter cashTran = new CashTransactionAdapter(type, reason, "", amount, datetime, cashier, id);
                list.add(cashTran);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return list;
    }

    public ArrayList<CashTransactionAdapter> getCashTransactionReortInShift(String from_date, String to_date, String cashier) {
        ArrayList<CashTransactionAdapter> list = new ArrayList<>();
        String sql = "SELECT * FROM Cash WHERE datetime BETWEEN ? and ?";

        System.out.println("__cash_report__ 1 " + sql);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{from_date, to_date});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String reason = cursor.getString(cursor.getColumnIndex("reason"));
                String datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                Double amount = cursor.getDouble(cursor.getColumnIndex("amount"));

                CashTransactionAdapter cashTran = new CashTransactionAdapter(type, reason, "", amount, datetime, cashier, id);
                list.add(cashTran);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return list;
    }

    public ArrayList<CashTransactionAdapter> getCashDrawerTransaction() {
        ArrayList<CashTransactionAdapter> list = new ArrayList<>();
        String sql = "SELECT * FROM Cash WHERE day_end_id = 0 AND is_delete = 1 ORDER BY id DESC";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String reason = cursor.getString(cursor.getColumnIndex("reason"));
                String datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                String cashier = cursor.getString(cursor.getColumnIndex("cashier"));
                Double amount = cursor.getDouble(cursor.getColumnIndex("amount"));

                CashTransactionAdapter cashTran = new CashTransactionAdapter(type, reason, description, amount, datetime, cashier, id);
                list.add(cashTran);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }


    public ArrayList<CashTransactionAdapter> getCashTransDeleteList() {
        ArrayList<CashTransactionAdapter> list = new ArrayList<>();
        String sql = "SELECT * FROM Cash_draw_delete WHERE  uploadFlag = 0";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int drawer_id = cursor.getInt(cursor.getColumnIndex("drawer_id"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String reason = cursor.getString(cursor.getColumnIndex("reason"));
                String createTime = cursor.getString(cursor.getColumnIndex("Create_time"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                Double amount = cursor.getDouble(cursor.getColumnIndex("amount"));
                String cashier = cursor.getString(cursor.getColumnIndex("cashier"));
                String datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                String deleted_by = cursor.getString(cursor.getColumnIndex("deleted_by"));
                CashTransactionAdapter cashTran = new CashTransactionAdapter(type, reason, description, amount, createTime, cashier, id, datetime, deleted_by, drawer_id);
                list.add(cashTran);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public int getInvoiceLineCount() {
        int count = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String sql = "SELECT MainInvoiceNumber FROM Invoice WHERE isBackup=0";
        Cursor cursor = db.rawQuery(sql, null);

        count = cursor.getCount();
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return count;
    }

    public void updateCommonData(HashMap<String, Integer> commomnData){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Set< String > keys = commomnData.keySet();
        for( String code : keys ) {
            // updating row
            ContentValues values = new ContentValues();
            values.put("value", commomnData.get(code));
            db.update("CommonData", values, "code = ?", new String[]{code});
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }


    public void updateTempItemKotNote(String originalLineNo, String kotNote) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // updating row
        ContentValues values = new ContentValues();
        values.put("kot_note", kotNote);

        Log.d("DataBase", "_updateTempItemKotNote_originalLineNo " + originalLineNo + " - " + kotNote);

        db.update("InvoiceTemp", values, "originalLineNo = ?", new String[]{originalLineNo});
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void updateCustomerImg(String customerID, int imgBackUp, String img, SQLiteDatabase db){

        ContentValues values = new ContentValues();
        values.put("img_backup", imgBackUp);
        values.put("img", img);

        db.update("Customer", values, "customer_id =" + DatabaseUtils.sqlEscapeString(customerID), null);
    }

    public void deleteBulkKOTTemp(String invoiceNumbers){
        Log.d("kottemp_delete",invoiceNumbers);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "DELETE FROM KotTemp WHERE MainInvoiceNumber IN ("+invoiceNumbers+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

        Log.d("DataBase", "_hold_merge_ 8");
    }

    public void deleteBulkCustomerOrder(String invoiceNumbers){
        Log.d("kottemp_delete",invoiceNumbers);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "DELETE FROM customerOrder WHERE MainInvoiceNumber IN ("+invoiceNumbers+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

        Log.d("DataBase", "_hold_merge_ 8");
    }

    public void deleteBulkInvoiceDiscount(String invoiceNumbers){
        Log.d("BulkInvoiceDiscount",invoiceNumbers);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Log.d("invoiceDiscount","mainInvoiceNumberList");
        String sql = "DELETE FROM InvoiceDiscount WHERE invoiceNumber IN ("+invoiceNumbers+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

        Log.d("DataBase", "_hold_merge_ 8");
    }

    public void deleteBulkInvoiceAddon(String invoiceNumbers){
        Log.d("kottemp_delete",invoiceNumbers);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "DELETE FROM InvoiceItemAddons WHERE MainInvoiceNumber IN ("+invoiceNumbers+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

        Log.d("DataBase", "_hold_merge_ 8");
    }

    public void deleteBulkInvoiceTax(String invoiceNumbers){
        Log.d("kottemp_delete",invoiceNumbers);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "DELETE FROM InvoiceTax WHERE invoice_number IN ("+invoiceNumbers+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

        Log.d("DataBase", "_hold_merge_ 8");
    }

    public void deleteBulkQueueManagement(String invoiceNumbers){
        Log.d("kottemp_delete",invoiceNumbers);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "DELETE FROM QueueManagement WHERE invoiceNo IN ("+invoiceNumbers+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

        Log.d("DataBase", "_hold_merge_ 8");
    }

    public void deleteBulkComboItem(String invoiceNumbers){
        Log.d("kottemp_delete",invoiceNumbers);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "DELETE FROM SelectedComboItem WHERE inv_no IN ("+invoiceNumbers+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

        Log.d("DataBase", "_hold_merge_ 8");
    }

    public void deleteBulkCompositeSale(String invoiceNumbers){
        Log.d("kottemp_delete",invoiceNumbers);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "DELETE FROM CompositeItemSale WHERE mainInvoiceNumber IN ("+invoiceNumbers+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

        Log.d("DataBase", "_hold_merge_ 8");
    }

    public void deleteBulkAdvanceComboItem(String invoiceNumbers){
        Log.d("kottemp_delete",invoiceNumbers);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "DELETE FROM SelectedAdvanceTempComboItem WHERE inv_no IN ("+invoiceNumbers+")";
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

        Log.d("DataBase", "deleteBulkAdvanceComboItem_ 8 " + invoiceNumbers);
    }

    public void deleteItemKOTTemp(String invoiceNumber, String itemCode){
        Log.d("kottemp_delete",invoiceNumber);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        long deleted = db.delete("KotTemp","MainInvoiceNumber = ? AND itemcode = ?", new String[]{invoiceNumber, itemCode});
        Log.d("DataBase", "_deleteItemKOTTemp_ " + invoiceNumber + " - " + itemCode + " - " + deleted);
        DatabaseManager.getInstance(this).closeDatabase();

        Log.d("DataBase", "_hold_merge_ 8");
    }


}
