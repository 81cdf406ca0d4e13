package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {
    String CREATE_SYSTEM_PAYMENT_GATEWAY_DATA_TABLE = "CREATE TABLE IF NOT EXISTS systemPaymentGatewayData(id INTEGER PRIMARY KEY AUTOINCREMENT,pg_code TEXT UNIQUE,pg_name TEXT,is_enable INTEGER DEFAULT 0 );";
   String CREATE_PAYMENT_TYPE_PG_DATA_TABLE = "CREATE TABLE IF NOT EXISTS paymentTypesPgData(id INTEGER PRIMARY KEY AUTOINCREMENT,payment_type TEXT,pg_code TEXT,is_enable INTEGER DEFAULT 0, UNIQUE (payment_type,pg_code));";

    /**
     * Each step runs once during an upgrade; an ALTER ADD COLUMN fails if the column already
     * exists, so this method must not run twice on the same database.
     */
    private void V166(SQLiteDatabase db) {
       db.execSQL("ALTER TABLE paymentOption ADD COLUMN payment_gateway_enable INTEGER DEFAULT 0");
       db.execSQL("ALTER TABLE paymentOption ADD COLUMN ebt_enable INTEGER DEFAULT 0");
       db.execSQL("ALTER TABLE paymentOption ADD COLUMN is_tax_remove INTEGER DEFAULT 0");
       // Both tables are created with IF NOT EXISTS, so these two statements are harmless if the
       // tables already exist, unlike the ALTER statements around them.
       db.execSQL(CREATE_PAYMENT_TYPE_PG_DATA_TABLE);
       db.execSQL(CREATE_SYSTEM_PAYMENT_GATEWAY_DATA_TABLE);
       db.execSQL("CREATE TABLE IF NOT EXISTS PaxTerminal(id INTEGER PRIMARY KEY AUTOINCREMENT,pg_code TEXT DEFAULT '',terminal_name TEXT DEFAULT '',ip_address TEXT DEFAULT '',port INTEGER DEFAULT 0,status INTEGER DEFAULT 1);");
       db.execSQL("CREATE TABLE IF NOT EXISTS WalleeTerminal(id INTEGER PRIMARY KEY AUTOINCREMENT,pg_code TEXT DEFAULT '',terminal_name TEXT DEFAULT '',ip_address TEXT DEFAULT '',port INTEGER DEFAULT 0,status INTEGER DEFAULT 1);");
       db.execSQL("CREATE TABLE IF NOT EXISTS PaxTerminalLogs(id INTEGER PRIMARY KEY AUTOINCREMENT,request TEXT DEFAULT '',requestedTime TEXT DEFAULT '',response TEXT DEFAULT '',responseCode TEXT DEFAULT '',responseStatus TEXT DEFAULT '',responseTime TEXT DEFAULT '',pg_code TEXT DEFAULT '',payment_type TEXT DEFAULT '',serialNumber TEXT DEFAULT '',ip_address TEXT DEFAULT '',port INTEGER DEFAULT 0,braudRate INTEGER DEFAULT 0,temp_invoice_number TEXT DEFAULT '',license_key TEXT DEFAULT '',invoice_cashier_name TEXT DEFAULT '',isBackup INTEGER DEFAULT 0);");

        db.execSQL("ALTER TABLE Invoice ADD COLUMN temp_invoice_number TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE PaymentTemp ADD COLUMN pg_code TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE PaymentTemp ADD COLUMN is_surcharge INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE PaymentTemp ADD COLUMN default_surcharge_value DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE PaymentTemp ADD COLUMN initial_payment_type TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE PaymentTemp ADD COLUMN initial_payment_type_id TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN pg_code TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN is_surcharge INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN default_surcharge_value DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN initial_payment_type TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE paymentOption ADD COLUMN surcharge_enable INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE paymentOption ADD COLUMN surcharge_value DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE paymentOption ADD COLUMN surcharge_payment_type TEXT DEFAULT ''");

        // Runs after initial_payment_type is added, copying each method's current PaymentType so
        // the original type is kept even if PaymentType changes later.
        db.execSQL("UPDATE PaymentMethod SET initial_payment_type = PaymentType");

        db.execSQL("ALTER TABLE Product ADD COLUMN is_ebt INTEGER DEFAULT 0");

    }

    private void V167(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE PaxTerminalLogs ADD COLUMN batch_close INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE PaxTerminalLogs ADD COLUMN transaction_id TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE PaxTerminal ADD COLUMN batch_close_time TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE PaxTerminal ADD COLUMN auto_batch_status INTEGER DEFAULT 0");

        // The default comes from a constant, so existing Profile rows get that value at upgrade
        // time; changing the constant later only affects columns added afterwards.
        db.execSQL("ALTER TABLE Profile ADD COLUMN block_negative_stock INTEGER DEFAULT "+ Constant.ALLOW_NEGATIVE_STOCK);
        db.execSQL("ALTER TABLE Profile ADD COLUMN open_bill_popup INTEGER DEFAULT "+ Constant.SHOW_RECEIPT_NAME_CHANGE_DIALOG);
    }

    private void V168(SQLiteDatabase db) {
        // tip_code is UNIQUE, so inserting an existing code fails unless the insert uses replace
        // or ignore semantics.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_tip_percentage(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "tip_code TEXT UNIQUE ," +
                "tip_name TEXT DEFAULT '' ," +
                "isEnable INTEGER DEFAULT 1 ," +
                "tip_percentage DOUBLE DEFAULT 0" +
                ");");
        db.execSQL("CREATE TABLE IF NOT EXISTS TipTransaction(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "cashier_name TEXT DEFAULT ''," +
                "emp_id TEXT DEFAULT ''," +
                "invoice_temp_number TEXT DEFAULT ''," +
                "main_invoice_number TEXT DEFAULT ''," +
                "invoice_amount TEXT DEFAULT ''," +
                "tip_amount TEXT DEFAULT ''," +
                "payment_type TEXT DEFAULT ''," +
                "payment_gateway TEXT DEFAULT ''," +
                "license_key TEXT DEFAULT ''," +
                "created_at TEXT DEFAULT ''," +
                "isBackup INTEGER DEFAULT 0" +
                ");");

        db.execSQL("ALTER TABLE PaxTerminalLogs ADD COLUMN tender_type TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE PaxTerminalLogs ADD COLUMN card_number TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE PaxTerminalLogs ADD COLUMN card_type TEXT DEFAULT ''");
    }


    private void V169(SQLiteDatabase db) {
        // urlCode is UNIQUE, so each code maps to a single url row.
        db.execSQL("CREATE TABLE IF NOT EXISTS BaseURLS(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "urlCode INTEGER UNIQUE," +
                "url TEXT DEFAULT '' " +
                ");");
    }

    private void V197(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_image_qr_url TEXT DEFAULT ''");
    }

    private void V196(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS log(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "type TEXT DEFAULT ''," +
                "key_1 TEXT DEFAULT ''," +
                "key_2 TEXT DEFAULT ''," +
                "date_time TEXT DEFAULT ''," +
                "uname TEXT DEFAULT ''," +
                "log TEXT DEFAULT ''" +
                ");");
    }


    // Copies the permission of module 1093 to module 3014
    private void updateShiftReportPermission(SQLiteDatabase db) {
        // Only the first matching row is copied. If several roles hold module 1093, the other
        // roles get no 3014 entry.
        Cursor cursor1 = db.rawQuery("SELECT * FROM user_module WHERE main_module = "
                + DatabaseUtils.sqlEscapeString("1093"), null);

        if (cursor1.getCount() > 0) {
            cursor1.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("role", cursor1.getString(cursor1.getColumnIndex("role")));
            values.put("main_module", "3014");
            values.put("value", cursor1.getInt(cursor1.getColumnIndex("value")));
            values.put("isBackup", "1");

            // replace deletes any row that conflicts on a unique constraint before inserting, so
            // repeating this overwrites rather than duplicates only if user_module has such a
            // constraint.
            db.replace("user_module", null, values);
        }
        cursor1.close();
    }

    private void updateFirebaseTokenToNewTable(SQLiteDatabase db) {
        Cursor cursor1 = db.rawQuery("SELECT token FROM login", null);

        // Only the first login row's token is moved. An empty or null token leaves FireBaseToken
        // untouched.
        if (cursor1.getCount() > 0) {
            cursor1.moveToFirst();
            String firebaseToken = cursor1.getString(cursor1.getColumnIndex("token"));
            if (firebaseToken != null && !firebaseToken.equals("")) {
                // The fixed id of 1 keeps FireBaseToken to a single row, and REPLACE overwrites it
                // each time.
                db.execSQL("REPLACE INTO FireBaseToken (id, token, isBackup) VALUES (1, ?, 0)", new Object[]{firebaseToken});
            }
        }
        cursor1.close();
    }

    private void updatePrinterTableWithProfileTableOldTableData(SQLiteDatabase db) {
        // Reads the first Profile row only. Its values are pushed to every ExternalPrinter row,
        // since the UPDATE has no WHERE clause.
        Cursor cursor = db.rawQuery("SELECT receipt_style_header, kot_style_printer, cash_drawer FROM Profile", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int receipt_style_header = cursor.getInt(cursor.getColumnIndex("receipt_style_header"));
            int kot_style_printer = cursor.getInt(cursor.getColumnIndex("kot_style_printer"));
            int cash_drawer = cursor.getInt(cursor.getColumnIndex("cash_drawer"));

            // Values are ints read from the cursor, so concatenating them into the SQL cannot
            // inject text.
            db.execSQL("UPDATE ExternalPrinter SET receipt_style_header = " + receipt_style_header + ", kot_style_printer = " + kot_style_printer + ", cash_drawer = " + cash_drawer);
        }
        cursor.close();
    }

    private void updatePrinterTableWithProfileTableOldTableData2(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT auto_print FROM Profile", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // As above, one Profile value is applied to all printers. With no Profile row the
            // printers keep their current value.
            int auto_print = cursor.getInt(cursor.getColumnIndex("auto_print"));
            db.execSQL("UPDATE ExternalPrinter SET auto_print = " + auto_print);
        }
        cursor.close();
    }

    private void updateNullAppKeyInvoice(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT app_id FROM login", null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String appKey = cursor.getString(cursor.getColumnIndex("app_id"));
            if (appKey != null && !appKey.equals("")) {
                // Matches the literal four-character text 'null', not SQL NULL. Rows whose
                // license_key is actually NULL are not changed.
                db.execSQL("UPDATE Invoice SET license_key = ? WHERE license_key = " + "'null'", new Object[]{appKey});
            }
        }
        cursor.close();
    }
}
