package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.InvoiceCreditAdapter;
import com.norvenex.models.LocationCredit;
import com.norvenex.models.Subscribe;
import com.norvenex.models.SubscribeActivation;
import com.norvenex.models.SubscribePackages;
import com.norvenex.models.SubscribeProductData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataBase extends SQLiteOpenHelper {

    private void addSelectedComboItemUniqueFeilds(SQLiteDatabase database) {
        Cursor ckCursor = database.rawQuery("SELECT app_id FROM login", null);
        if (ckCursor.getCount() > 0) {
            ckCursor.moveToFirst();
            String appKey = ckCursor.getString(ckCursor.getColumnIndex("app_id"));
            Cursor itemCart = database.rawQuery("SELECT id FROM SelectedComboItem", null);
            if (itemCart.getCount() > 0) {
                itemCart.moveToFirst();
                do {
                    String cartItemId = itemCart.getString(itemCart.getColumnIndex("id"));
                    String updateQuery = "UPDATE SelectedComboItem set license_key='" + appKey + "',unique_id='" + cartItemId + "' WHERE id ='" + cartItemId + "'";
                    database.execSQL(updateQuery);
                } while (itemCart.moveToNext());
            }
            itemCart.close();
        }
        ckCursor.close();
    }

    public void addMaxInvoiceId(int invoiceId) {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",1);
        contentValues.put("InvoiceId",invoiceId);
        db.replace("MaxInvoiceId", null, contentValues);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addMaxTempId(String tb_name, int invoiceId) {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",invoiceId);
        db.replace(tb_name, null, contentValues);
        db.delete(tb_name, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addMaxId(String table_name, int max_id) {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("max_id", max_id);
        db.replace(table_name, null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addId(int id, String tb_name) {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        updateTablesIsBackup(db, 1, tb_name);
        ContentValues values = new ContentValues();
        values.put("id", id);
        db.replace(tb_name, null, values);
        db.delete(tb_name, "id='" + id +"'", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateTablesIsBackup(SQLiteDatabase database, int isBackup, String tableName) {
        if (!tableName.equals("StockTransaction")) {
            try {
                String updateTableBackup = "UPDATE " + tableName + " set isBackup = " + isBackup;
                database.execSQL(updateTableBackup);
            } catch (SQLException e) {
                Log.d("updateIsBackup", e.toString());
            }
        }
    }

    public String getInvoiceAppKey(String mainInvoice) {
        String app_key = "";
        String invoiceAppKey = "SELECT license_key FROM Invoice WHERE MainInvoiceNumber=?";
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(invoiceAppKey, new String[]{String.valueOf(mainInvoice)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            app_key = cursor.getString(cursor.getColumnIndex("license_key"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return app_key;
    }

    private void addKotUniqueFeilds(SQLiteDatabase database) {
        Cursor ckCursor = database.rawQuery("SELECT app_id FROM login", null);
        if (ckCursor.getCount() > 0) {
            ckCursor.moveToFirst();
            String appKey = ckCursor.getString(ckCursor.getColumnIndex("app_id"));
            Cursor itemCart = database.rawQuery("SELECT id FROM KotTemp", null);
            if (itemCart.getCount() > 0) {
                itemCart.moveToFirst();
                do {
                    String cartItemId = itemCart.getString(itemCart.getColumnIndex("id"));
                    String updateQuery = "UPDATE KotTemp set license_key='" + appKey + "',unique_id='" + cartItemId + "' WHERE id ='" + cartItemId + "'";
                    database.execSQL(updateQuery);
                } while (itemCart.moveToNext());
            }
            itemCart.close();
        }
        ckCursor.close();
    }

    public void updateDevicelId(String id) {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("imei", id);
        db.update("login", values, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateProductComposite(String code) {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_composite", 1);
        db.update("Product", contentValues, "product_code = ?", new String[]{String.valueOf(code)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public String getShopName(String locId) {
        String shop="";
        String qrGetKotSqr = "Select location FROM Location WHERE location_id = ?";
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(qrGetKotSqr, new String[]{String.valueOf(locId)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            shop = cursor.getString(cursor.getColumnIndex("location"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return shop;
    }

    public void updateCreditNoteIsFinish(String cnId, int type, String paymentInvoice, String adSuffix) {
        Log.d("DataBase", "_updateCreditNoteIsFinish_ " +cnId+ " - " +paymentInvoice+ " - " +type+ " - ");
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("isfinish", 1);
        if (type == 9) {
            values.put("payment_invoice", "Advance" +adSuffix);
        } else {
            values.put("payment_invoice", paymentInvoice);
            values.put("flag_upload", 0);
        }
        db.update("CreditNote", values, "cnId =?", new String[]{String.valueOf(cnId)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<InvoiceCreditAdapter> getInvoiceCredit() {
        ArrayList<InvoiceCreditAdapter> invoiceCreditAdapter = new ArrayList<>();
        String getInvoiceCredit = "SELECT * FROM InvoiceCredit GROUP BY mainInvoiceNumber";
        System.out.println("__getInvoiceCredit__ " +getInvoiceCredit);
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        Cursor clickCursor = db.rawQuery(getInvoiceCredit, null);
        if (clickCursor.getCount() > 0) {
            clickCursor.moveToFirst();
            do {
                int id = clickCursor.getInt(clickCursor.getColumnIndex("id"));
                String mainInvoiceNumber = clickCursor.getString(clickCursor.getColumnIndex("mainInvoiceNumber"));
                String added_date = clickCursor.getString(clickCursor.getColumnIndex("added_date"));
                String customer_id = clickCursor.getString(clickCursor.getColumnIndex("customer_id"));
                String invoice_amount = clickCursor.getString(clickCursor.getColumnIndex("invoice_amount"));
                String added_credit = clickCursor.getString(clickCursor.getColumnIndex("added_credit"));
                invoiceCreditAdapter.add(new InvoiceCreditAdapter(id, mainInvoiceNumber, customer_id, added_date, invoice_amount, added_credit));
            } while (clickCursor.moveToNext());
        }
        clickCursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return invoiceCreditAdapter;
    }

    public void deleteInvoiceCredit(String mainInvoiceNo) {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("InvoiceCredit", "mainInvoiceNumber = ?", new String[]{String.valueOf(mainInvoiceNo)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public boolean addLocationCredit(List<LocationCredit> locationCredit ) {
        StringBuilder sql = new StringBuilder("REPLACE INTO CustomerLocationCredit(location_id,customer_id,location_outstanding) VALUES ");
        String prefix = "";
        for (LocationCredit locationCredit1 : locationCredit) {
            sql.append(prefix);
            sql.append("(");
            sql.append(DatabaseUtils.sqlEscapeString(locationCredit1.locationId));
            prefix = ",";
            sql.append(",");
            sql.append(DatabaseUtils.sqlEscapeString(locationCredit1.customerId));
            sql.append(",");
            sql.append(locationCredit1.totalOutstanding);
            sql.append(")");
        }
        return backupTable(sql.toString(), "");
    }

    public String getInvoiceOriginalKey(String mainInvoice) {
        String appKey = "";
        String qrSelect = "Select license_key FROM Invoice WHERE MainInvoiceNumber = ?";
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        Cursor clickCursor = db.rawQuery(qrSelect, new String[]{String.valueOf(mainInvoice)});

        if (clickCursor.getCount() > 0) {
            clickCursor.moveToFirst();
            appKey = clickCursor.getString(clickCursor.getColumnIndex("license_key"));
        }
        clickCursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return appKey;
    }

    public int updateCreditNoteDeleteFlag(String cnId) {
        int execCnt;
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("flag_upload", 0);
        values.put("flag_delete", 1);
        execCnt = db.update("CreditNote", values, "cnId =?", new String[]{String.valueOf(cnId)});
        DatabaseManager.getInstance(this).closeDatabase();
        return execCnt;
    }

    public boolean isSettledInvoice(String invoiceNo) {
        boolean setted = false;
        String checkSetteled = "Select * FROM CreditSettlement WHERE MainInvoiceNumber = ? AND trsnsaction_type = 'SETTLEMENT' AND isCancel = 0 ";
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        Cursor clickCursor = db.rawQuery(checkSetteled, new String[]{String.valueOf(invoiceNo)});
        if (clickCursor.getCount() > 0) {
            clickCursor.moveToFirst();
            setted = true;
        }
        clickCursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return setted;
    }

    public boolean getOtherInvoiceByInvoiceNo(String invoiceNo) {
        boolean status = false;
        String getInv = "SELECT * FROM InvoiceOther WHERE MainInvoiceNumber=?";
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(getInv, new String[]{String.valueOf(invoiceNo)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            status = true;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return status;
    }

    public void setCentralizeInvoiceId(SQLiteDatabase db) {
        String invoiceCen=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        String getCentralizeInvoiceId="SELECT * FROM InvoiceId WHERE Date='"+invoiceCen+"' ORDER BY InvoiceId DESC LIMIT 1;";
        Cursor cursor = db.rawQuery(getCentralizeInvoiceId,null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int invoiceId=cursor.getInt(cursor.getColumnIndex("InvoiceId"));
            String maiInvoiceNumber=cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
            String date=cursor.getString(cursor.getColumnIndex("Date"));
            String createUser=cursor.getString(cursor.getColumnIndex("CreateUser"));
            ContentValues contentValues=new ContentValues();
            contentValues.put("InvoiceId",invoiceId);
            contentValues.put("MainInvoiceNumber",maiInvoiceNumber);
            contentValues.put("Date",date);
            contentValues.put("CreateUser",createUser);
            db.insert("CentralizedInvoiceId",null,contentValues);
        }
        cursor.close();
    }

    public double getCashRefundAmount(String fromDate, String toDate, String type) {
        double casRefund = 0.00;
        String getCashRefund;
        String[] args;
        if (type.equals("")) {
            getCashRefund = "SELECT SUM(cnPrice) AS cashRefund  FROM CreditNote WHERE flag_delete = 0 AND DATE(date) BETWEEN ? AND ?";
            args = new String[]{String.valueOf(fromDate), String.valueOf(toDate)};
        } else {
            getCashRefund = "SELECT SUM(cnPrice) AS cashRefund  FROM CreditNote WHERE flag_delete = 0 AND type = ? AND DATE(date) BETWEEN ? AND ?";
            args = new String[]{type, String.valueOf(fromDate), String.valueOf(toDate)};
        }
        System.out.println("___getCashRefundAmount___ " +getCashRefund);
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(getCashRefund, args);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                casRefund = cursor.getDouble(cursor.getColumnIndex("cashRefund"));
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return casRefund;
    }

    public boolean userPinAvailable() {
        boolean userPin = false;
        String getPin = "SELECT * FROM SystemUser WHERE pin !='' AND Is_Enable = 1";
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(getPin, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            userPin = true;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return userPin;
    }

    public void deleteTempOrder() {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("TempCustomerOrder", "date_time <= datetime('now','-1 month')", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addSubscribe(Subscribe subscribe) {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("subscription_type" , subscribe.subscriptionType);
        contentValues.put("trial_start_date" , subscribe.trialStartDate);
        contentValues.put("trial_end_date" , subscribe.trialEndDate);
        contentValues.put("subscribe_date" , subscribe.subscribeDate);
        contentValues.put("unsubscribe_date" , subscribe.unsubscribeDate);
        contentValues.put("is_subscribe" , subscribe.isSubscribe);
        contentValues.put("activation_status" , subscribe.activationStatus);
        contentValues.put("last_subscribe_date" , subscribe.lastSubscribeDate);
        contentValues.put("isEnable" , subscribe.isEnable);
        db.replace("Subscribe", null, contentValues);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addBulkSubscribeActivation(List<SubscribeActivation> subscribeActivations) {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        StringBuilder sql = new StringBuilder("REPLACE INTO Subscribe_activations(subscription_type,activation_value,activation_key,start_date,end_date,isEnable)" + " VALUES ");
        if(subscribeActivations.size() > 0) {
            String prefix = "";
            for (SubscribeActivation subscribeActivation1 : subscribeActivations) {
                sql.append(prefix);
                sql.append("(");
                sql.append(subscribeActivation1.subscriptionType);
                prefix = ",";
                sql.append(",");
                sql.append(DatabaseUtils.sqlEscapeString(subscribeActivation1.activateValue));
                sql.append(",");
                sql.append(DatabaseUtils.sqlEscapeString(subscribeActivation1.activationKey));
                sql.append(",");
                sql.append(DatabaseUtils.sqlEscapeString(subscribeActivation1.startDate));
                sql.append(",");
                sql.append(DatabaseUtils.sqlEscapeString(subscribeActivation1.endDate));
                sql.append(",");
                sql.append(subscribeActivation1.isEnable);
                sql.append(")");
            }
            db.execSQL(sql.toString());
            System.out.println("_addBulkSubscribeActivation_ " +sql.toString());
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteSubscribeActivation() {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Subscribe_activations" ,null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addSubscribePackages(SubscribePackages packages) {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("subscription_type" , packages.packageType);
        contentValues.put("activation_key" , packages.activationKey);
        contentValues.put("start_date" , packages.startDate);
        contentValues.put("end_date" , packages.endDate);
        contentValues.put("isEnable" , packages.isEnable);
        db.replace("Subscribe_packages", null, contentValues);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteSubscribePackages() {
        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Subscribe_packages" ,null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public boolean isActiveSubscription(String date, String activationValue, int subscriptionType) {
        boolean paid = false;

        if ((UserFunction.white_label_enable.equals("1")) && (UserFunction.online_app_customer == 1)) {
            return true;
        } else {
            if (UserFunction.online_app_customer == 0) {
                return true;
            }
        }

        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();

        //check package and check is active package
        String queryCheckPackage = "SELECT id FROM Subscribe_packages WHERE (? <= end_date) AND isEnable = 1";
        System.out.println("isActiveAdvanceInventory ___queryCheckPackage1___ " +queryCheckPackage);
        Cursor cursor = db.rawQuery(queryCheckPackage, new String[]{String.valueOf(date)});
        if (cursor.getCount() > 0) {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return true; //have subscribe_packages and active
        } else {
            cursor.close();
            queryCheckPackage = "SELECT id FROM Subscribe_packages WHERE isEnable = 1";
            System.out.println("isActiveAdvanceInventory ___queryCheckPackage2___ " +queryCheckPackage);
            cursor = db.rawQuery(queryCheckPackage, null);
            if (cursor.getCount() > 0) {
                cursor.close();
                DatabaseManager.getInstance(this).closeDatabase();
                return false; // have subscribe_packages but not active
            }
        }

        cursor.close();
        //check trial
        String queryCheckTrail = "SELECT id FROM Subscribe WHERE isEnable = 1 AND activation_status = 0 AND (? <= trial_end_date) AND subscription_type = " +subscriptionType;
        System.out.println("isActiveAdvanceInventory ___queryCheckTrail___ " +queryCheckTrail);
        cursor = db.rawQuery(queryCheckTrail, new String[]{String.valueOf(date)});
        if (cursor.getCount() > 0) {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return true;
        }

        cursor.close();
        //check active paid
        String queryCheckPaid = "SELECT S.id FROM Subscribe AS S INNER JOIN Subscribe_activations AS SA ON (S.subscription_type = SA.subscription_type) " +
                "WHERE S.isEnable = 1 AND S.activation_status = 1 AND SA.isEnable=1 " +
                "AND SA.activation_value= " +DatabaseUtils.sqlEscapeString(activationValue)+ " AND (? <= SA.end_date) AND SA.subscription_type = " +subscriptionType;
        System.out.println("isActiveAdvanceInventory ___queryCheckPaid___ " +queryCheckPaid);
        cursor = db.rawQuery(queryCheckPaid, new String[]{String.valueOf(date)});
        if (cursor.getCount() > 0) {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return true;
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return paid;
    }

    public boolean showExtraReport() {
        boolean showReport = false;

        if ((UserFunction.white_label_enable.equals("1")) && (UserFunction.online_app_customer == 1)) {
            return true;
        } else {
            if (UserFunction.online_app_customer == 0) {
                return true;
            }
        }

        SQLiteDatabase db;
        db = DatabaseManager.getInstance(this).openDatabase();
        String queryCheckPackage = "SELECT id FROM Subscribe_packages WHERE isEnable = 1";
        Cursor cursor = db.rawQuery(queryCheckPackage, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            showReport = true;
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return showReport;
    }

    public boolean chekAppExpire(String date) {
        boolean expire = false;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String queryCheckPackage1 = "SELECT id FROM Subscribe_packages WHERE (? <= end_date) AND isEnable = 1";
        System.out.println("chekAppExpire ___queryCheckPackage1___ " +queryCheckPackage1);
        Cursor cursor = db.rawQuery(queryCheckPackage1, new String[]{String.valueOf(date)});
        if (cursor.getCount() > 0) {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return expire; //have subscribe_packages and active
        } else {
            cursor.close();
            queryCheckPackage1 = "SELECT id FROM Subscribe_packages WHERE isEnable = 1";
            System.out.println("chekAppExpire ___queryCheckPackage2___ " +queryCheckPackage1);
            cursor = db.rawQuery(queryCheckPackage1, null);
            if (cursor.getCount() > 0) {
                cursor.close();
                DatabaseManager.getInstance(this).closeDatabase();
                return true; // have subscribe_packages but not active
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return expire;
    }

    public void addSubscribeProductData(List<SubscribeProductData> subscribeProductDataList) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Subscribe_product_data" ,null, null);
        StringBuilder sql = new StringBuilder( "INSERT INTO Subscribe_product_data(data_type,title_name,title_desc,product_type,order_no,isEnable)" + " VALUES ");
        if(subscribeProductDataList.size() > 0) {
            String prefix = "";
            for (SubscribeProductData productData : subscribeProductDataList) {
                sql.append(prefix);
                sql.append("(");
                sql.append(productData.dataType);
                prefix = ",";
                sql.append(",");
                sql.append(DatabaseUtils.sqlEscapeString(productData.titleName));
                sql.append(",");
                sql.append(DatabaseUtils.sqlEscapeString(productData.titleDesc));
                sql.append(",");
                sql.append(DatabaseUtils.sqlEscapeString(productData.productType));
                sql.append(",");
                sql.append(productData.orderNo);
                sql.append(",");
                sql.append(productData.isEnable);
                sql.append(")");
            }
            db.execSQL(sql.toString());
            System.out.println("_addSubscribeProductData_ " +sql.toString());
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

}
