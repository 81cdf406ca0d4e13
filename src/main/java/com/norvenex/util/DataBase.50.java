package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.DeleteData;
import com.norvenex.models.GRN;
import com.norvenex.models.GRNItem;
import com.norvenex.models.SAReason;
import com.norvenex.models.SAType;
import com.norvenex.models.STStatus;
import com.norvenex.models.STType;
import com.norvenex.models.StockAdjustment;
import com.norvenex.models.StockRecord;
import com.norvenex.models.StockTransaction;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper of the app. Among others it holds the queries and record mapping for goods
 * receipts, stock adjustments, stock transfers and stock records.
 */
public class DataBase extends SQLiteOpenHelper {

    private static final String GRN = "grn";
    private final Context context;

    /**
     * Reads pending delete records (isBackup = 0) in batches for upload. Each open of the shared
     * database is paired with one closeDatabase call.
     */
    public ArrayList<DeleteData> getTempDataDeleteForUpload(
            String whereConditionData) {
        ArrayList<DeleteData> list = new ArrayList<DeleteData>();
        DeleteData deleteData = null;
        // whereConditionData is pasted into the SQL as it stands, so the caller must pass a valid
        // condition. At most 1000 rows are returned on each call, so a caller loops until it gets
        // an empty list.
        String selectQuery = "SELECT * FROM TempDeleteData WHERE isBackup = 0 AND "
                + whereConditionData + " Limit 1000";
        Log.d("DataBase",
                "_getTempDataDeleteForUpload_ " + selectQuery);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    deleteData = new DeleteData();
                    deleteData.id = cursor.getInt(cursor.getColumnIndex("id"));
                    deleteData.table = cursor.getString(cursor
                            .getColumnIndex("table_name"));
                    deleteData.column = cursor.getString(cursor
                            .getColumnIndex("table_column"));
                    deleteData.value1 = cursor.getString(cursor
                            .getColumnIndex("data_value"));
                    deleteData.create_date = cursor.getString(cursor
                            .getColumnIndex("create_date"));
                    deleteData.locationID = cursor.getString(cursor
                            .getColumnIndex("location_id"));
                    deleteData.invoiceType = cursor.getString(cursor
                            .getColumnIndex("invoiceType"));
                    deleteData.tempInvoiceNumber = cursor.getString(cursor
                            .getColumnIndex("temp_invoice_number"));
                    list.add(deleteData);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Rewrites Invoice.ItemCost values stored with a comma, using the user's DECI_PLACE setting.
     * Runs on the handle passed in, so it fits inside an upgrade or transaction held by the
     * caller.
     */
    public void updateItemCost(SQLiteDatabase db) {

        // parseInt throws when DECI_PLACE is missing or not a number, which aborts the whole
        // rewrite.
        int deciPlace = Integer.parseInt(getUserDetails().get("DECI_PLACE"));
        Cursor cursor = db.rawQuery("SELECT id,ItemCost FROM Invoice where ItemCost LIKE '%,%'",
                null);

        if (cursor.getCount() > 0) {
            // Runs only when the count is above zero, so moveToFirst always has a row here.
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));

                // The converted value is put into the SQL unquoted, so the result of
                // convertLocaleDouble must be plain numeric text.
                db.execSQL("UPDATE Invoice set ItemCost=" +
                        Utility.convertLocaleDouble(cursor.getString(cursor.getColumnIndex("ItemCost")), deciPlace) +
                        " WHERE id =" + id);

            } while (cursor.moveToNext());
        }
        cursor.close();

    }

    /**
     * Runs any single SQL statement and reports false instead of throwing when SQLite raises an
     * SQLException. The tableName argument is never read.
     */
    public boolean backupTable(String query, String tableName) {
        boolean isSuccess = false;
        SQLiteDatabase sqLiteDB = DatabaseManager.getInstance(this).openDatabase();
        try {
            sqLiteDB.execSQL(query);
            System.out.println("___backupTable__ " + query);
            isSuccess = true;
        } catch (SQLException e) {
            System.out.println("___backupTable__ " + e.toString());
            Log.e("___backupTable__", e.toString());
            isSuccess = false;
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return isSuccess;
    }

    /**
     * The shared manager's connections are closed first, because the database file is deleted
     * right after.
     */
    public void resetAppData() {
        DatabaseManager.getInstance(this).closeAllDatabase();
        context.deleteDatabase("NorveNexDB");
    }

    /**
     * Marks the open credit invoices of every customer whose outstanding amount is zero or below
     * as complete, and sets isBackup back to 0 so they are sent again. Runs on the handle it is
     * given and does not open or close the shared database itself.
     */
    public void creditInvoiceComplete(SQLiteDatabase db) {
        // The customer with id COM1 is always left out, so its invoices are never marked complete
        // here.
        Cursor cursor = db.rawQuery(
                "SELECT group_concat(customer_id,',') as id_list FROM Customer WHERE CAST(customer_outstanding AS decimal) <=0.0 AND customer_id != 'COM1'",
                null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String id_list = cursor.getString(cursor.getColumnIndex("id_list"));

            // group_concat returns one row even when no customer matches, with a null id_list, so
            // the null check is what stops the update from running.
            if (id_list != null && !id_list.equals("")) {
                // The comma-joined id list is turned into a quoted IN list: "A,B" becomes
                // IN('A','B'). An id that itself contains a comma or a quote would split or break
                // this list.
                db.execSQL("UPDATE Invoice set credit_compelete = 1 ,isBackup = 0 WHERE CustomerID IN('"
                        + id_list.replace(",", "','") + "') AND credit_compelete = 0;");
            }
        }
        cursor.close();
    }

    public void deleteOrderLog() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderLog", "status = 1", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public boolean addStock(List<StockRecord> stockList) {
        StringBuilder stockContentList = new StringBuilder();
        // REPLACE deletes any existing row that clashes on a unique key before inserting, so a
        // resent stock record overwrites the stored one instead of adding a second row.
        stockContentList.append("REPLACE INTO ShopStock(");
        stockContentList.append("stock_id,location_id,product_code,purchased_qty,inhand_qty,hold_qty,sold_qty,return_qty,adjust_qty,transfer_qty,average_cost,stock_finish) VALUES ");

        String perfix = "";
        for (StockRecord stock : stockList) {
            stockContentList.append(perfix);
            stockContentList.append("(");
            stockContentList.append(DatabaseUtils.sqlEscapeString(stock.stockId));
            stockContentList.append(",");
            stockContentList.append(DatabaseUtils.sqlEscapeString(stock.locationId));
            stockContentList.append(",");
            stockContentList.append(DatabaseUtils.sqlEscapeString(stock.itemCode));
            stockContentList.append(",");
            // Numeric fields are appended bare while the others go through sqlEscapeString, so the
            // bare ones must be numbers, since their text is placed in the SQL as it stands.
            stockContentList.append(stock.purchasedQty);
            stockContentList.append(",");
            stockContentList.append(stock.inHandQty);
            stockContentList.append(",");
            stockContentList.append(DatabaseUtils.sqlEscapeString(stock.holdQty));
            stockContentList.append(",");
            stockContentList.append(stock.soldQty);
            stockContentList.append(",");
            stockContentList.append(stock.returnQty);
            stockContentList.append(",");
            stockContentList.append(DatabaseUtils.sqlEscapeString(stock.adjustQty));
            stockContentList.append(",");
            stockContentList.append(DatabaseUtils.sqlEscapeString(stock.transferQty));
            stockContentList.append(",");
            stockContentList.append(DatabaseUtils.sqlEscapeString(stock.averageCost));
            stockContentList.append(",");
            stockContentList.append(stock.stockFinish);
            stockContentList.append(")");
            // The separator is empty before the first tuple and a comma after it, so three records
            // give "(..),(..),(..)".
            perfix = ",";
        }
        // Runs the whole list as a single multi-row statement, so a failure stores none of the
        // rows and yields false. The table name passed is unused by backupTable. With an empty
        // list the text ends in "VALUES " with no rows, which SQLite rejects, so the call returns
        // false.
        return backupTable(stockContentList.toString(), "");
    }

    public void addStockTransaction(StockTransaction stockTransaction) {
        SQLiteDatabase sqLiteDB = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("location_id", stockTransaction.locationId);
        values.put("item_code", stockTransaction.itemCode);
        values.put("transaction_qty", Double.valueOf(stockTransaction.quantity));
        values.put("transaction_type", stockTransaction.type);
        values.put("transaction_reference", stockTransaction.reference);
        values.put("transaction_date", stockTransaction.date);
        values.put("transaction_user", stockTransaction.user);
        values.put("average_cost", stockTransaction.averageCost);

        Log.d("DataBase",
                "_addStockTransaction_ " + stockTransaction.averageCost);

        sqLiteDB.insert("StockTransaction", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public String getColumnNames(String tableName) {
        String selectQuery = "PRAGMA table_info(" + tableName + ")";
        System.out.println("__getColumnNames__ " + selectQuery);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String colulmnName = "";
        StringBuilder builder = new StringBuilder();
        String prefix = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            builder.append("REPLACE INTO ");
            builder.append(tableName);
            builder.append("(");
            do {
                colulmnName = cursor.getString(cursor.getColumnIndex("name"));
                // The prefix only becomes a comma after the first column that is kept, so skipping
                // id never leaves a leading comma.
                if (!colulmnName.equals("id")) {
                    builder.append(prefix);
                    builder.append(colulmnName);
                    prefix = ",";
                }
            } while (cursor.moveToNext());
            builder.append(") VALUES ");
            System.out.println("__get_TABLE_GRN_HEADER_columnNames___ " + builder.toString());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return builder.toString();
    }

    public GRN getGRNById(String id) {
        return getGRN("SELECT * FROM Grn_header WHERE " + GRN + "_id = ?", new String[]{id});
    }

    public List<GRN> getAllGRNs(String startDate, String endDate) {
        // date() cuts the stored timestamp down to YYYY-MM-DD, so the bounds must use that form.
        // BETWEEN includes both ends, so "2020-01-01" to "2020-01-31" covers the whole of the
        // 31st.
        String query = "SELECT * FROM Grn_header WHERE date(" + GRN + "_date) BETWEEN ? AND ? ORDER BY id DESC";
        System.out.println("__getAllGRNs__ " + query);
        return getGRNList(query, new String[]{startDate, endDate});
    }

    public List<GRN> getAllSearchGRNs(String search) {
        // Quotes are removed even though the value is bound as a parameter. The % and _ wildcards
        // stay, so they still act as LIKE patterns.
        search = search.replace("\'", "");
        String pattern = "%" + search + "%";
        String query = "SELECT * FROM Grn_header WHERE " + GRN + "_id LIKE ? OR " + GRN + "_number LIKE ? OR Supplier_name LIKE ? OR supplier_invoice_no LIKE ? OR Supplier_phone LIKE ? ORDER BY id DESC";
        System.out.println("__getAllSearchGRNs__ " + query);
        return getGRNList(query, new String[]{pattern, pattern, pattern, pattern, pattern});
    }

    public List<GRN> getGRNsBySupplier(String supplierID) {
        return getGRNList("SELECT * FROM Grn_header WHERE Supplier_id = ? ORDER BY id DESC", new String[]{supplierID});
    }

    private List<GRN> getGRNList(String query) {
        return getGRNList(query, null);
    }

    private List<GRN> getGRNList(String query, String[] args) {
        List<GRN> grnList = new ArrayList<GRN>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    grnList.add(getGRN(cursor));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return grnList;
    }

    private GRN getGRN(String query) {
        return getGRN(query, null);
    }

    /**
     * Maps the first row only and returns null when the query finds nothing.
     */
    private GRN getGRN(String query, String[] args) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, args);
        GRN grn = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            grn = getGRN(cursor);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return grn;
    }

    /**
     * Reads the column at the cursor's current row. The "_satus" spelling must match the stored
     * column name.
     */
    private GRN getGRN(Cursor cursor) {
        GRN grn = new GRN();
        grn.locationId = cursor.getString(cursor.getColumnIndex("location_id"));
        grn.grnId = cursor.getString(cursor.getColumnIndex(GRN + "_id"));
        grn.grnNumber = cursor.getString(cursor.getColumnIndex(GRN + "_number"));
        grn.grnAmount = cursor.getDouble(cursor.getColumnIndex(GRN + "_amount"));
        grn.paymentMethod = cursor.getString(cursor.getColumnIndex("payment_method"));
        grn.grnDate = cursor.getString(cursor.getColumnIndex(GRN + "_date"));
        grn.grnStatus = cursor.getInt(cursor.getColumnIndex(GRN + "_satus"));
        grn.supplierInvoiceNumber = cursor.getString(cursor.getColumnIndex("supplier_invoice_no"));
        grn.getGrnComment = cursor.getString(cursor.getColumnIndex(GRN + "_comment"));
        grn.masterUserName = cursor.getString(cursor.getColumnIndex("master_username"));
        grn.supplierId = cursor.getString(cursor.getColumnIndex("Supplier_id"));
        grn.supplierName = cursor.getString(cursor.getColumnIndex("Supplier_name"));
        grn.supplierEmail = cursor.getString(cursor.getColumnIndex("Supplier_email"));
        grn.supplierPhoneNumber = cursor.getString(cursor.getColumnIndex("Supplier_phone"));
        grn.supplierAddress = cursor.getString(cursor.getColumnIndex("Supplier_address"));
        grn.locationName = cursor.getString(cursor.getColumnIndex("location"));
        // location_address is written into supplierAddress, so it replaces the Supplier_address
        // value read above.
        grn.supplierAddress = cursor.getString(cursor.getColumnIndex("location_address"));
        grn.grnType = cursor.getString(cursor.getColumnIndex(GRN + "_type"));
        grn.poId = cursor.getString(cursor.getColumnIndex("po_id"));
        grn.poNumber = cursor.getString(cursor.getColumnIndex("po_number"));
        grn.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
        grn.createUser = cursor.getString(cursor.getColumnIndex("create_user"));
        grn.lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
        return grn;
    }

    public List<GRNItem> getGRNItemsByGRNID(String grnID) {
        return getGRNItemList("SELECT * FROM Grn_items WHERE " + GRN + "_id = ?", new String[]{grnID});
    }

    private List<GRNItem> getGRNItemList(String query) {
        return getGRNItemList(query, null);
    }

    private List<GRNItem> getGRNItemList(String query, String[] args) {
        List<GRNItem> list = new ArrayList<GRNItem>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(getGRNItem(cursor));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    private GRNItem getGRNItem(Cursor cursor) {
        GRNItem item = new GRNItem();
        item.locationId = cursor.getString(cursor.getColumnIndex("location_id"));
        item.grnId = cursor.getString(cursor.getColumnIndex(GRN + "_id"));
        item.productCode = cursor.getString(cursor.getColumnIndex("product_code"));
        item.productName = cursor.getString(cursor.getColumnIndex("product_name"));
        item.quantity = cursor.getDouble(cursor.getColumnIndex(GRN + "_qty"));
        item.unitCost = cursor.getDouble(cursor.getColumnIndex("unit_cost"));
        item.totalUnitCost = cursor.getDouble(cursor.getColumnIndex("total_unit_cost"));
        item.averageCost = cursor.getDouble(cursor.getColumnIndex("average_cost"));
        item.expireMode = cursor.getString(cursor.getColumnIndex("expire_mode"));
        item.expireDate = cursor.getString(cursor.getColumnIndex("expireDate"));
        item.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
        item.lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
        return item;
    }

    public boolean addSAReason(SAReason obj) {
        SQLiteDatabase sqLiteDB = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("reason_id", obj.reasonId);
        values.put("reason", obj.name);
        values.put("reason_desc", obj.description);
        values.put("isEnable", obj.isEnable);
        values.put("type_id", obj.typeId);
        values.put("create_date", obj.createDate);
        values.put("last_update", obj.lastUpdate);
        // replace() returns -1 on failure, so only a positive row id counts as success. A row with
        // the same key is overwritten, not duplicated.
        boolean isSuccess = sqLiteDB.replace("stock_adjustment_reasons", null, values) > 0;
        System.out.println("____TABLE_GRN_ITEMS____ " + isSuccess);
        DatabaseManager.getInstance(this).closeDatabase();
        return isSuccess;
    }

    public List<SAReason> getSAReasonListByTypeId(String typeId) {
        // Only enabled reasons (isEnable = 1) are returned. Disabled ones stay stored but never
        // show up here.
        return getSAReasonList("SELECT * FROM stock_adjustment_reasons WHERE isEnable = 1 AND type_id = ?", new String[]{typeId});
    }

    public List<SAReason> getAllSAReasonList() {
        return getSAReasonList("SELECT * FROM stock_adjustment_reasons WHERE isEnable = 1");
    }

    public List<SAReason> getSAReasonList(String query) {
        return getSAReasonList(query, null);
    }

    private List<SAReason> getSAReasonList(String query, String[] args) {
        List<SAReason> list = new ArrayList<SAReason>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(getSAReson(cursor));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    private SAReason getSAReson(Cursor cursor) {
        SAReason obj = new SAReason();
        obj.reasonId = cursor.getString(cursor.getColumnIndex("reason_id"));
        obj.name = cursor.getString(cursor.getColumnIndex("reason"));
        obj.description = cursor.getString(cursor.getColumnIndex("reason_desc"));
        obj.typeId = cursor.getString(cursor.getColumnIndex("type_id"));
        obj.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
        obj.lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
        obj.isEnable = cursor.getInt(cursor.getColumnIndex("isEnable"));
        return obj;
    }

    /** Stock adjustment types. */
    public boolean addSAType(SAType obj) {
        SQLiteDatabase sqLiteDB = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("type_id", obj.id);
        values.put("type_name", obj.name);
        values.put("type_desc", obj.description);
        values.put("isEnable", obj.isEnable);
        values.put("create_date", obj.createDate);
        values.put("last_update", obj.lastUpdate);
        boolean isSuccess = sqLiteDB.replace("stock_adjustment_types", null, values) > 0;
        System.out.println("____TABLE_GRN_ITEMS____ " + isSuccess);
        DatabaseManager.getInstance(this).closeDatabase();
        return isSuccess;
    }

    public List<SAType> getSATypeList() {
        List<SAType> list = new ArrayList<SAType>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM stock_adjustment_types WHERE isEnable = 1", null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    SAType obj = new SAType();
                    obj.id = cursor.getString(cursor.getColumnIndex("type_id"));
                    obj.name = cursor.getString(cursor.getColumnIndex("type_name"));
                    obj.description = cursor.getString(cursor.getColumnIndex("type_desc"));
                    obj.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
                    obj.lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
                    obj.isEnable = cursor.getInt(cursor.getColumnIndex("isEnable"));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Stock transfer types.
     */
    public boolean addSTType(STType obj) {
        SQLiteDatabase sqLiteDB = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("type_id", obj.id);
        values.put("type_name", obj.name);
        values.put("type_desc", obj.description);
        values.put("isEnable", obj.isEnable);
        values.put("create_date", obj.createDate);
        values.put("last_update", obj.lastUpdate);
        boolean isSuccess = sqLiteDB.replace("stock_transfer_types", null, values) > 0;
        System.out.println("____addSTType____ " + isSuccess);
        DatabaseManager.getInstance(this).closeDatabase();
        return isSuccess;
    }

    public List<STType> getSTTypeList() {
        List<STType> list = new ArrayList<STType>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // Ordering by type_id keeps the list order stable from one call to the next. Because the
        // column is read as text, the order may be by text rather than by number.
        Cursor cursor = db.rawQuery("SELECT * FROM stock_transfer_types WHERE isEnable = 1 ORDER BY type_id", null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    STType obj = new STType();
                    obj.id = cursor.getString(cursor.getColumnIndex("type_id"));
                    obj.name = cursor.getString(cursor.getColumnIndex("type_name"));
                    obj.description = cursor.getString(cursor.getColumnIndex("type_desc"));
                    obj.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
                    obj.lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
                    obj.isEnable = cursor.getInt(cursor.getColumnIndex("isEnable"));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Stock transfer statuses.
     */
    public boolean addSTStatus(STStatus obj) {
        SQLiteDatabase sqLiteDB = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("status_id", obj.id);
        values.put("status_name", obj.name);
        values.put("status_desc", obj.description);
        values.put("isEnable", obj.isEnable);
        values.put("create_date", obj.createDate);
        values.put("last_update", obj.lastUpdate);
        boolean isSuccess = sqLiteDB.replace("stock_transfer_status", null, values) > 0;
        System.out.println("____addSTStatus____ " + isSuccess);
        DatabaseManager.getInstance(this).closeDatabase();
        return isSuccess;
    }

    public StockAdjustment getSABySaId(String saId) {
        // Returns null when no adjustment has this id.
        return getSA("SELECT * FROM stock_adjustment_header WHERE  sa_id = ?", new String[]{saId});
    }

    public List<StockAdjustment> getAllSAByType(String startDate, String endDate, String typeId) {
        return getSAList("SELECT * FROM stock_adjustment_header WHERE date(sa_date) BETWEEN ? AND ? AND type_id = ? ORDER BY id DESC",
                new String[]{startDate, endDate, typeId});
    }

    public List<StockAdjustment> getAllSAByDate(String startDate, String endDate) {
        String query = "SELECT * FROM stock_adjustment_header WHERE date(sa_date) BETWEEN ? AND ? ORDER BY id DESC";
        System.out.println("__getAllGRNs__ " + query);
        return getSAList(query, new String[]{startDate, endDate});
    }

    public List<StockAdjustment> getAllSearchSAs(String search) {
        // Same pattern rules as the goods receipt search: quotes are dropped and LIKE wildcards
        // are kept.
        search = search.replace("\'", "");
        String pattern = "%" + search + "%";
        String query = "SELECT * FROM stock_adjustment_header WHERE " +
                "sa_id LIKE ? OR " +
                "sa_number LIKE ? OR " +
                "reason LIKE ? OR " +
                "type_name LIKE ? OR " +
                "location LIKE ? ORDER BY id DESC";
        System.out.println("__getAllSearchGRNs__ " + query);
        return getSAList(query, new String[]{pattern, pattern, pattern, pattern, pattern});
    }

    private List<StockAdjustment> getSAList(String query) {
        return getSAList(query, null);
    }

    /**
     * Returns an empty list, never null, when nothing matches. Every call pairs one open with one
     * close on the shared manager.
     */
    private List<StockAdjustment> getSAList(String query, String[] args) {
        List<StockAdjustment> saList = new ArrayList<StockAdjustment>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    saList.add(getSA(cursor));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return saList;
    }

    private StockAdjustment getSA(String query) {
        return getSA(query, null);
    }

    /**
     * Maps only the first matching row and returns null when there is none.
     */
    private StockAdjustment getSA(String query, String[] args) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, args);
        StockAdjustment adjustment = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            adjustment = getSA(cursor);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return adjustment;
    }

}
