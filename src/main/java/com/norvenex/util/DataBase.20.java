package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.AppDataAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.PackedItemAdapter;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.adapter.StockTransactionAdapter;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    /**
     * Returns only rows not yet uploaded (isBackup 0). An empty table gives an empty list, never
     * null. Numeric NULLs come back as 0.0 from getDouble.
     */
    public ArrayList<StockTransactionAdapter> getAllStockTransactionForBackup() {
        ArrayList<StockTransactionAdapter> arrayList = new ArrayList<>();
        // Every open through DatabaseManager is paired with closeDatabase before returning, so
        // that open and close calls stay balanced.
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT * FROM DailyStockTransaction WHERE isBackup = 0";
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                int id = c.getInt(c.getColumnIndex("id"));
                String item_code = c.getString(c.getColumnIndex("item_code"));
                String item_name = c.getString(c.getColumnIndex("item_name"));
                String item_category = c.getString(c.getColumnIndex("item_category"));
                String item_sub_category = c.getString(c.getColumnIndex("item_sub_category"));
                Double opening_balance = c.getDouble(c.getColumnIndex("opening_balance"));
                Double grn = c.getDouble(c.getColumnIndex("grn"));
                Double sale = c.getDouble(c.getColumnIndex("sale"));
                Double return_ = c.getDouble(c.getColumnIndex("return"));
                Double transfer_in = c.getDouble(c.getColumnIndex("transfer_in"));
                Double transfer_out = c.getDouble(c.getColumnIndex("transfer_out"));
                Double closing_balance = c.getDouble(c.getColumnIndex("closing_balance"));
                String date = c.getString(c.getColumnIndex("date"));
                String date_time = c.getString(c.getColumnIndex("date_time"));
                String uname = c.getString(c.getColumnIndex("uname"));

                StockTransactionAdapter stockTransactionAdapter = new StockTransactionAdapter(id, item_code, item_name, item_category, item_sub_category,
                        opening_balance, grn, sale, return_, transfer_in, transfer_out,
                        closing_balance, date, date_time, uname);

                arrayList.add(stockTransactionAdapter);
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return arrayList;
    }

    public ArrayList<RecipeStock> getRcipeGrnForUpload() {
        ArrayList<RecipeStock> recipeStock = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // Only rows still to upload are read. The cursor and the database are closed on both
        // paths, and an empty result gives an empty list.
        String selectQuery = "SELECT * FROM Recipe_stock_grn WHERE isBackup = 0";
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                RecipeStock stock = new RecipeStock();
                stock.setId(c.getInt(c.getColumnIndex("id")));
                stock.setItemId(c.getString(c.getColumnIndex("item_id")));
                stock.setCost(c.getDouble(c.getColumnIndex("cost")));
                stock.setStock(c.getDouble(c.getColumnIndex("stock")));
                stock.setTime(c.getString(c.getColumnIndex("date_time")));
                stock.setStockInhand(c.getDouble(c.getColumnIndex("inhand_stock")));
                stock.setReturnQty(c.getDouble(c.getColumnIndex("return_stock")));
                recipeStock.add(stock);
            } while (c.moveToNext());
            c.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            c.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }

        return recipeStock;

    }


    public void addPreAppKeyData(String id,String firstLoginDate,String app_key, String expireDate) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("firstLoginDate", firstLoginDate);
        contentValues.put("app_key", app_key);
        contentValues.put("expireDate", expireDate);
        // replace deletes any row that clashes on a unique key before inserting, so calling this
        // again with the same key overwrites the earlier record instead of failing.
        db.replace("PreAppData", null, contentValues);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public AppDataAdapter getPreAppKeyData(String now) {
        // The comparison is textual, so now, firstLoginDate and expireDate must share one sortable
        // format with fields ordered from largest to smallest, or the range test gives wrong
        // answers. Both ends are inclusive: now equal to expireDate still matches. If several rows
        // match, only the first one the cursor returns is used.
        String selectQuery = "SELECT * FROM PreAppData WHERE ? BETWEEN firstLoginDate AND expireDate";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        AppDataAdapter appDataAdapter = null;
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(now)});
        // Null is returned when no stored record's range contains now.
        if (c.getCount() > 0) {

            c.moveToFirst();
            String id = c.getString(c.getColumnIndex("id"));
            String app_key = c.getString(c.getColumnIndex("app_key"));
            String firstLoginDate =  c.getString(c.getColumnIndex("firstLoginDate"));
            String expireDate =  c.getString(c.getColumnIndex("expireDate"));
            appDataAdapter = new AppDataAdapter(id, firstLoginDate,app_key,expireDate);
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return appDataAdapter;
    }



    public long addPackageData(String app_key, String softwareType, String startDate, String expireDate) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_key", app_key);
        contentValues.put("softwareType", softwareType);
        contentValues.put("startDate", startDate);
        contentValues.put("expireDate", expireDate);
        // Returns the row id of the row that was inserted, or -1 if the insert failed.
        long id = db.replace("PackageData", null, contentValues);
        DatabaseManager.getInstance(this).closeDatabase();
        return id;
    }

    public AppDataAdapter getPackageData(String now) {
        // Expiry is compared as text, so the dates need one sortable format. The equal branch
        // keeps a package valid on its last day. When several rows qualify, the one with the
        // highest id wins, which should be the one stored most recently.
        String selectQuery = "SELECT * FROM PackageData WHERE expireDate > ? OR expireDate = ? " + "ORDER BY id  DESC LIMIT 1";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        AppDataAdapter appDataAdapter = null;
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(now), String.valueOf(now)});

        if (c != null && c.getCount() > 0) {

            c.moveToFirst();
            String softwareType = c.getString(c.getColumnIndex("softwareType"));
            String expireDate = c.getString(c.getColumnIndex("expireDate"));
            String startDate = c.getString(c.getColumnIndex("startDate"));
            String app_key = c.getString(c.getColumnIndex("app_key"));
            // The softwareType value goes into the constructor slot that getPreAppKeyData fills
            // with id, so a caller gets different meanings in that slot depending on which method
            // produced the object.
            appDataAdapter = new AppDataAdapter(softwareType, startDate, app_key, expireDate);
        }
        if (c != null) {
            c.close();
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return appDataAdapter;
    }

    public ArrayList<ExternalPrinterAdapter> getKOTPrinterList(int kotGroupID) {
        // kotGroupID is an int, so joining it into the query cannot add SQL text. Only rows whose
        // group link is active (status 1) and whose printer is enabled and set to print orders are
        // returned. A printer linked to the group twice shows up twice.
        String selectQuery = "SELECT ExternalPrinter.*, KOT_group_device.KOT_group_id,KOT_group.KOT_group_name  FROM ExternalPrinter INNER JOIN KOT_group_device ON ExternalPrinter.id = KOT_group_device.device_id" +
                " INNER JOIN KOT_group ON KOT_group_device.KOT_group_id = KOT_group.KOT_group_id WHERE KOT_group_device.KOT_group_id = '" + kotGroupID + "'" +
                " AND KOT_group_device.status = 1 AND ExternalPrinter.print_orders = 1 AND ExternalPrinter.is_enable = 1";

        Log.d("DataBase", "_sendKot_group_ : query=" + selectQuery);
        ArrayList<ExternalPrinterAdapter> adapterArrayList = new ArrayList<>();
        Cursor c = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                ExternalPrinterAdapter adapter = new ExternalPrinterAdapter();
                adapter.id = c.getInt(c.getColumnIndex("id"));
                adapter.printerDisplayName = c.getString(c.getColumnIndex("display_name"));
                adapter.printerModel = c.getString(c.getColumnIndex("printer_name"));
                adapter.deviceAddress = c.getString(c.getColumnIndex("printer_device"));
                adapter.printerConnectionMethod = c.getString(c.getColumnIndex("printer_type"));
                adapter.isEnable = c.getInt(c.getColumnIndex("is_enable"));
                adapter.dateTime = c.getString(c.getColumnIndex("date_time"));
                adapter.user = c.getString(c.getColumnIndex("create_user"));
                adapter.paperSize = c.getInt(c.getColumnIndex("paper_size"));
                adapter.deviceId = c.getString(c.getColumnIndex("device_id"));
                adapter.textOrGraphic = c.getInt(c.getColumnIndex("text_graphic"));
                adapter.printingMethod = c.getInt(c.getColumnIndex("printing_technology"));
                adapter.stringArrayPrint = c.getInt(c.getColumnIndex("data_sending_method"));
                adapter.charSet = c.getString(c.getColumnIndex("char_set"));
                adapter.charSetPosition = c.getInt(c.getColumnIndex("char_set_position"));
                adapter.textSize = c.getFloat(c.getColumnIndex("text_size"));
                adapter.deviceType = c.getInt(c.getColumnIndex("device_type"));
                adapter.printReceipts = c.getInt(c.getColumnIndex("print_receipts"));
                adapter.printOrders = c.getInt(c.getColumnIndex("print_orders"));
                adapter.kotTargetId = c.getString(c.getColumnIndex("kot_target_id"));
                // KOT_group_id appears in both ExternalPrinter.* and the joined columns only if
                // ExternalPrinter has such a column; here it is read from the joined
                // KOT_group_device value that was selected by name.
                adapter.kotGroupID = c.getInt(c.getColumnIndex("KOT_group_id"));
                adapter.KOTGroupName = c.getString(c.getColumnIndexOrThrow("KOT_group_name"));
                adapter.isStyledKOTEnable = c.getInt(c.getColumnIndex("kot_style_printer"));
                adapter.isStyledHeaderReceiptEnable = c.getInt(c.getColumnIndex("receipt_style_header"));
                adapter.isCashDrawerEnable = c.getInt(c.getColumnIndex("cash_drawer"));
                adapter.setItemWiseKotReceipt(c.getInt(c.getColumnIndex("item_wise_kot_receipt")));
                adapterArrayList.add(adapter);
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return adapterArrayList;
    }
    public ExternalPrinterAdapter getEnabledReceiptPrinter() {
        // Can match more than one row; getReceiptPrinterSimple keeps only the first, so which
        // printer comes back depends on row order when the one-printer rule from
        // disableOtherPrinters has not been kept.
        String selectQuery = "SELECT * FROM ExternalPrinter WHERE is_enable = 1 AND print_receipts = 1 AND device_type = " + Constant.PRINTER;
        return getReceiptPrinterSimple(selectQuery);
    }

    public ExternalPrinterAdapter getReceiptPrinterById(String id) {
        // sqlEscapeString quotes the id and escapes embedded quotes, so the value is compared as a
        // text literal.
        String selectQuery = "SELECT * FROM ExternalPrinter WHERE id = " + DatabaseUtils.sqlEscapeString(id);
        return getReceiptPrinterSimple(selectQuery);
    }

    public ArrayList<ExternalPrinterAdapter> getAllExternalPrinters() {
        String selectQuery = "SELECT * FROM ExternalPrinter";
        return getAllReceiptPrintersSimple(selectQuery);
    }

    public ArrayList<ExternalPrinterAdapter> getAllExternalPrintersForUpload() {
        String selectQuery = "SELECT * FROM ExternalPrinter WHERE isBackup = 0";
        return getAllReceiptPrintersSimple(selectQuery);
    }

    public ArrayList<ExternalPrinterAdapter> getAllReceiptPrintersSimple(String selectQuery) {
        ArrayList<ExternalPrinterAdapter> externalPrinterAdapters = new ArrayList<>();
        Cursor c = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        // The empty check matters because moveToFirst on an empty cursor fails and the do-while
        // would read from an invalid row; an empty result returns an empty list.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                externalPrinterAdapters.add(getReceiptPrinterSimple(c));
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return externalPrinterAdapters;
    }

    public ExternalPrinterAdapter getReceiptPrinterSimple(String selectQuery) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ExternalPrinterAdapter externalPrinterAdapter = null;
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            externalPrinterAdapter = getReceiptPrinterSimple(c);
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return externalPrinterAdapter;
    }

    /**
     * Reads the current row only and never moves the cursor, so callers position it first. Every
     * ExternalPrinter column read here must exist in the result set, or getColumnIndex gives -1
     * and the getter fails; only the two KOT group columns may be absent.
     */
    public ExternalPrinterAdapter getReceiptPrinterSimple(Cursor c) {
        ExternalPrinterAdapter adapter = new ExternalPrinterAdapter();
        adapter.id = c.getInt(c.getColumnIndex("id"));
        adapter.printerDisplayName = c.getString(c.getColumnIndex("display_name"));
        adapter.printerModel = c.getString(c.getColumnIndex("printer_name"));
        adapter.deviceAddress = c.getString(c.getColumnIndex("printer_device"));
        adapter.printerConnectionMethod = c.getString(c.getColumnIndex("printer_type"));
        adapter.isEnable = c.getInt(c.getColumnIndex("is_enable"));
        adapter.dateTime = c.getString(c.getColumnIndex("date_time"));
        adapter.user = c.getString(c.getColumnIndex("create_user"));
        adapter.paperSize = c.getInt(c.getColumnIndex("paper_size"));
        adapter.deviceId = c.getString(c.getColumnIndex("device_id"));
        adapter.textOrGraphic = c.getInt(c.getColumnIndex("text_graphic"));
        adapter.printingMethod = c.getInt(c.getColumnIndex("printing_technology"));
        adapter.stringArrayPrint = c.getInt(c.getColumnIndex("data_sending_method"));
        adapter.charSet = c.getString(c.getColumnIndex("char_set"));
        adapter.charSetPosition = c.getInt(c.getColumnIndex("char_set_position"));
        adapter.textSize = c.getFloat(c.getColumnIndex("text_size"));
        adapter.deviceType = c.getInt(c.getColumnIndex("device_type"));
        adapter.printReceipts = c.getInt(c.getColumnIndex("print_receipts"));
        adapter.printOrders = c.getInt(c.getColumnIndex("print_orders"));
        adapter.kotTargetId = c.getString(c.getColumnIndex("kot_target_id"));
        adapter.isStyledKOTEnable = c.getInt(c.getColumnIndex("kot_style_printer"));
        adapter.isStyledHeaderReceiptEnable = c.getInt(c.getColumnIndex("receipt_style_header"));
        adapter.isCashDrawerEnable = c.getInt(c.getColumnIndex("cash_drawer"));
        adapter.feed = c.getInt(c.getColumnIndex("feed"));
        adapter.autoPrint = c.getInt(c.getColumnIndex("auto_print"));
        adapter.itemWiseKotReceipt = c.getInt(c.getColumnIndex("item_wise_kot_receipt"));

        // KOT group columns exist only when the query joins the KOT group tables
        try {
            // getColumnIndex returns -1 for a missing column rather than throwing, so the name
            // lookup below uses getColumnIndexOrThrow to make the catch fire when the join is
            // absent. If that lookup is reordered or changed, a plain query would fail on the
            // first read instead.
            adapter.kotGroupID = c.getInt(c.getColumnIndex("KOT_group_id"));
            adapter.KOTGroupName = c.getString(c.getColumnIndexOrThrow("KOT_group_name"));
        } catch (Exception ignored) {
        }

        return adapter;
    }

    public List<String> getKOTTargetId(String kotGroupId) {
        List<String> kotTargets = new ArrayList<>();
        // device_type 3 picks the devices that have a KOT target id; printers of other types in
        // the same group are left out. A null target id from a row is added to the list as null.
        String selectQuery = "SELECT ExternalPrinter.kot_target_id FROM ExternalPrinter INNER JOIN KOT_group_device ON ExternalPrinter.id = KOT_group_device.device_id WHERE ExternalPrinter.device_type = 3 AND KOT_group_device.KOT_group_id = " +
                "? AND KOT_group_device.status = 1";
        Log.d("DataBase", "_getKOTTargetId_ " + selectQuery);
        Cursor c = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, new String[]{String.valueOf(kotGroupId)});
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                kotTargets.add(c.getString(c.getColumnIndex("kot_target_id")));
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return kotTargets;
    }

    public void updatePrinters(int id, String addressNew) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("printer_device", addressNew);
        // Resetting isBackup to 0 puts the row back in the upload queue that
        // getAllExternalPrintersForUpload reads. updatePrintersAddress does not reset it, so an
        // address change made there is not queued again.
        cv.put("isBackup", 0);

        // The int id is put inside quotes; SQLite's type affinity still matches it against an
        // integer id column.
        db.update("ExternalPrinter", cv, "id ='" + id + "'", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updatePrintersAddress(String deviceId, String addressNew) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("printer_device", addressNew);

        // Every row with this device_id gets the new address, not only one printer.
        db.update("ExternalPrinter", cv, "device_id = " + DatabaseUtils.sqlEscapeString(deviceId), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void disableOtherPrinters(int id) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("isBackup", 0);
        cv.put("print_receipts", 0);
        // An id of 0 clears print_receipts on every printer-type device; any other id keeps that
        // row's flag as it is and clears all the others, leaving it as the only receipt printer.
        if (id == 0) {
            db.update("ExternalPrinter", cv, "device_type = " + Constant.PRINTER, null);
        } else {
            db.update("ExternalPrinter", cv, "id !='" + id + "' AND device_type = " + Constant.PRINTER, null);
        }

        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void updatePrinterEnable(int id, int isEnable) {

        System.out.println("__updatePrinterEnable__ " + id + " - " + isEnable);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("is_enable", isEnable);
        cv.put("isBackup", 0);

        ContentValues cv1 = new ContentValues();
        cv1.put("is_enable", 0);
        cv1.put("isBackup", 0);

        // The other printers are switched off before this one is set, so at most one device of
        // type Constant.PRINTER is left enabled. Disabling (isEnable 0) touches only this row and
        // can leave no printer enabled.
        if (isEnable == 1) {
            db.update("ExternalPrinter", cv1, "id !='" + id + "' AND device_type = " + Constant.PRINTER, null);
        }
        db.update("ExternalPrinter", cv, "id ='" + id + "'", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deletePrinter(int id) {
        DatabaseManager.getInstance(this).openDatabase().delete("ExternalPrinter", "id ='" + id + "'", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }


    public void addItemToPacked(String item_id, String product_id, Double qty, String date_time) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("item_id", item_id);
        contentValues.put("product_id", product_id);
        contentValues.put("qty", qty);
        contentValues.put("date_time", date_time);
        // Rows are stored already marked as backed up (isBackup 1), so getPackedItemForUpload,
        // which reads isBackup 0, never returns rows added here.
        contentValues.put("isBackup", 1);

        db.replace("Packed_item", null, contentValues);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void deletePackedItems(String productID, String itemID) {
        DatabaseManager.getInstance(this).openDatabase()
                .delete("Packed_item", "product_id=" + DatabaseUtils.sqlEscapeString(productID) + " AND item_id= " + DatabaseUtils.sqlEscapeString(itemID), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<PackedItemAdapter> getPackedItemForUpload() {
        ArrayList<PackedItemAdapter> arrayList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT * FROM Packed_item WHERE isBackup = 0 ";
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                int id = c.getInt(c.getColumnIndex("id"));
                String item_id = c.getString(c.getColumnIndex("item_id"));
                String product_id = c.getString(c.getColumnIndex("product_id"));
                Double qty = c.getDouble(c.getColumnIndex("qty"));
                String date_time = c.getString(c.getColumnIndex("date_time"));

                PackedItemAdapter appDataAdapter = new PackedItemAdapter(id, item_id, product_id, qty, date_time);
                arrayList.add(appDataAdapter);
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return arrayList;
    }
    public void addAlternativeCurrency(String code, Double value, int isEnable, String dateTime, String user, int isBackup) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", code);
        contentValues.put("value", value);
        contentValues.put("isEnable", isEnable);
        contentValues.put("date_time", dateTime);
        contentValues.put("create_user", user);
        // isBackup comes from the caller, so a row arriving from a download can be saved as
        // already uploaded, while a local edit saved with 0 is queued for upload.
        contentValues.put("isBackup", isBackup);
        db.replace("AlternativeCurrency", null, contentValues);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /*
     * _Remove Currency
     * mode:(1)==> Unique_ID
     * mode:(2)==> Ind_ID
     * */
    public void deleteCurrency(String uniqueID, int mode) {
        /*
         * _1 = code
         * _2 = id
         * mode:(1)==> Unique_ID
         * mode:(2)==> Ind_ID
         * */

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        // Mode 1 deletes by code, so every row with that code goes. Any other mode value, not only
        // 2, deletes by id.
        if (mode == 1) {
            db.delete("AlternativeCurrency", "code = " + DatabaseUtils.sqlEscapeString(uniqueID), null);
        } else {
            db.delete("AlternativeCurrency", "id = " + DatabaseUtils.sqlEscapeString(uniqueID), null);
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<AlternativeCurrencyAdapter> getAlternativeCurrencyForUpload() {
        ArrayList<AlternativeCurrencyAdapter> arrayList = new ArrayList<>();

        String selectQuery = "SELECT * FROM AlternativeCurrency WHERE isBackup = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                String id = c.getString(c.getColumnIndex("id"));
                String code = c.getString(c.getColumnIndex("code"));
                Double value = c.getDouble(c.getColumnIndex("value"));
                int isEnable = c.getInt(c.getColumnIndex("isEnable"));
                String dateTime = c.getString(c.getColumnIndex("date_time"));
                String user = c.getString(c.getColumnIndex("create_user"));

                AlternativeCurrencyAdapter alternativeCurrencyAdapter = new AlternativeCurrencyAdapter(id, code, value, isEnable, dateTime, user);
                arrayList.add(alternativeCurrencyAdapter);
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return arrayList;
    }

}
