package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.Terminal;
import com.norvenex.models.Location;
import com.norvenex.models.StockAdjustment;
import com.norvenex.models.StockAdjustmentItem;
import com.norvenex.models.StockTransfer;
import com.norvenex.models.TOGItem;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    /**
     * Maps one stock adjustment row. The cursor must already be positioned on a row and include
     * every column named here; the adjusted quantity comes from the adjustedQty column.
     */
    private StockAdjustment getSA(Cursor cursor) {
        StockAdjustment adjustment = new StockAdjustment();
        adjustment.stockAdjustmentId = cursor.getString(cursor.getColumnIndex("sa_id"));
        adjustment.saNumber = cursor.getString(cursor.getColumnIndex("sa_number"));
        adjustment.date = cursor.getString(cursor.getColumnIndex("sa_date"));
        adjustment.locationId = cursor.getString(cursor.getColumnIndex("location_id"));
        adjustment.typeId = cursor.getString(cursor.getColumnIndex("type_id"));
        adjustment.typeName = cursor.getString(cursor.getColumnIndex("type_name"));
        adjustment.reasonId = cursor.getString(cursor.getColumnIndex("reason_id"));
        adjustment.reasonName = cursor.getString(cursor.getColumnIndex("reason"));
        adjustment.comment = cursor.getString(cursor.getColumnIndex("sa_comment"));
        adjustment.totalQty = cursor.getDouble(cursor.getColumnIndex("adjustedQty"));
        adjustment.transferStatus = cursor.getString(cursor.getColumnIndex("transfer_status"));
        adjustment.masterUserName = cursor.getString(cursor.getColumnIndex("master_username"));
        adjustment.locationName = cursor.getString(cursor.getColumnIndex("location"));
        adjustment.locationAddress = cursor.getString(cursor.getColumnIndex("location_address"));
        adjustment.createUser = cursor.getString(cursor.getColumnIndex("create_user"));
        adjustment.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
        adjustment.lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
        return adjustment;
    }

    public List<StockAdjustmentItem> getSAItemBySAId(String saId) {
        // The id is escaped and quoted, so it is compared as a string literal.
        String sql = "SELECT * FROM stock_adjustment_items WHERE sa_id = " + DatabaseUtils.sqlEscapeString(saId);
        System.out.println("____getSAItemBySAId___ " + sql);
        return getSAItemList(sql);
    }

    private List<StockAdjustmentItem> getSAItemList(String sql) {
        List<StockAdjustmentItem> list = new ArrayList();
        // Each openDatabase() call here is paired with the closeDatabase() below. The cursor must
        // be closed before the database is released.
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(sql, null);
        // An empty result skips the loop; without this check, moveToFirst on an empty cursor would
        // leave the do-while reading a nonexistent row.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                list.add(getSAItem(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Maps one adjustment line; the cursor must be positioned on a row that carries all of these
     * columns.
     */
    private StockAdjustmentItem getSAItem(Cursor cursor) {
        StockAdjustmentItem item = new StockAdjustmentItem();
        item.locationId = cursor.getString(cursor.getColumnIndex("location_id"));
        item.saId = cursor.getString(cursor.getColumnIndex("sa_id"));
        item.productCode = cursor.getString(cursor.getColumnIndex("product_code"));
        item.productName = cursor.getString(cursor.getColumnIndex("product_name"));
        item.currentInHandQty = cursor.getDouble(cursor.getColumnIndex("current_inhand_qty"));
        item.newUnitCost = cursor.getDouble(cursor.getColumnIndex("new_unit_cost"));
        item.adjustQty = cursor.getDouble(cursor.getColumnIndex("adjustedQty"));
        item.newInHandQty = cursor.getDouble(cursor.getColumnIndex("new_inhand_qty"));
        item.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
        item.lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
        return item;
    }

    /**
     * With groupByShop set, lists transfers that did not originate at the user's shop; otherwise,
     * only those sent from it. An empty shopId means any destination; otherwise only transfers to
     * that shop. Scheduled transfers (is_schedule = 1) are always included whatever their date.
     */
    public List<StockTransfer> getAllTOGByDateAndShop(String fromDate, String toDate, String shopId, boolean groupByShop,String userShopId) {
        String sql;
        String from = DatabaseUtils.sqlEscapeString(fromDate);
        String to = DatabaseUtils.sqlEscapeString(toDate);
        String userShop = DatabaseUtils.sqlEscapeString(userShopId);
        if (groupByShop) {
            // shopId must not be null; the empty string is what selects "all destinations".
            if (shopId.equals("")) {
                // date() drops any time part, so BETWEEN compares whole days and includes both end
                // dates. The date strings must be in a form SQLite's date() accepts for rows to
                // match.
                sql = "SELECT * FROM stock_transfer_header WHERE (is_schedule = 1 OR (date(transfer_date) BETWEEN " + from + " AND " + to + ")) AND from_location_id != " + userShop + " ORDER BY id DESC";
            } else {
                sql = "SELECT * FROM stock_transfer_header WHERE (is_schedule = 1 OR (date(transfer_date) BETWEEN " + from + " AND " + to + ")) AND to_location_id = " + DatabaseUtils.sqlEscapeString(shopId) + " AND from_location_id != " + userShop + " ORDER BY id DESC";
            }
        } else {
            if (shopId.equals("")) {
                sql = "SELECT * FROM stock_transfer_header WHERE (is_schedule = 1 OR (date(transfer_date) BETWEEN " + from + " AND " + to + ")) AND from_location_id = " + userShop + " ORDER BY id DESC";
            } else {
                sql = "SELECT * FROM stock_transfer_header WHERE (is_schedule = 1 OR (date(transfer_date) BETWEEN " + from + " AND " + to + ")) AND to_location_id = " + DatabaseUtils.sqlEscapeString(shopId) + " AND from_location_id = " + userShop + " ORDER BY id DESC";
            }
        }
        System.out.println("__getAllGRNs__ " + sql);
        return getTOGList(sql);
    }

    /**
     * Searches transfer headers by id, number, creating user or destination name. Matches may
     * occur anywhere in a field and the OR'd columns return a row if any one matches.
     */
    public List<StockTransfer> getAllSearchTOGs(String query) {
        // Single quotes are stripped before the pattern is built, so "O'Neil" is searched as
        // '%ONeil%'. Percent and underscore in the query stay active as LIKE wildcards.
        query = query.replace("'", "");
        String pattern = DatabaseUtils.sqlEscapeString("%" + query + "%");
        String sql = "SELECT * FROM stock_transfer_header WHERE TransferId LIKE " + pattern + " OR transfer_number LIKE " + pattern + " OR create_user LIKE " + pattern + " OR to_location_name LIKE " + pattern + " ORDER BY id DESC";
        System.out.println("__getAllSearchGRNs__ " + sql);
        return getTOGList(sql);
    }

    private List<StockTransfer> getTOGList(String sql) {
        List<StockTransfer> list = new ArrayList();
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                list.add(getTOG(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public StockTransfer getTOGById(String togId) {
        String sql = "SELECT * FROM stock_transfer_header WHERE TransferId = " + DatabaseUtils.sqlEscapeString(togId);
        System.out.println("__getTOGById__ " + sql);
        return getTOG(sql);
    }

    /**
     * Returns only the first matching row, or null when the query finds nothing.
     */
    private StockTransfer getTOG(String sql) {
        StockTransfer grn = null;
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            grn = getTOG(cursor);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return grn;
    }

    /**
     * Maps one transfer header row. is_schedule and transfer_status are read as integers, and
     * quantities as doubles.
     */
    private StockTransfer getTOG(Cursor cursor) {
        StockTransfer tog = new StockTransfer();
        tog.TOGId = cursor.getString(cursor.getColumnIndex("TransferId"));
        tog.TOGNumber = cursor.getString(cursor.getColumnIndex("transfer_number"));
        tog.transferDate = cursor.getString(cursor.getColumnIndex("transfer_date"));
        tog.scheduleDate = cursor.getString(cursor.getColumnIndex("schedule_date"));
        tog.isSchedule = cursor.getInt(cursor.getColumnIndex("is_schedule"));
        tog.fromLocationId = cursor.getString(cursor.getColumnIndex("from_location_id"));
        tog.toLocationId = cursor.getString(cursor.getColumnIndex("to_location_id"));
        tog.transferTypeId = cursor.getString(cursor.getColumnIndex("transfer_type_id"));
        tog.transferTypeName = cursor.getString(cursor.getColumnIndex("transfer_type"));
        tog.transferNote = cursor.getString(cursor.getColumnIndex("transfer_note"));
        tog.transferTotalQty = cursor.getDouble(cursor.getColumnIndex("transfer_qty"));
        tog.transferStatus = cursor.getInt(cursor.getColumnIndex("transfer_status"));
        tog.masterUserName = cursor.getString(cursor.getColumnIndex("master_username"));
        tog.fromLocationName = cursor.getString(cursor.getColumnIndex("from_location_name"));
        tog.fromLocationAddress = cursor.getString(cursor.getColumnIndex("from_location_address"));
        tog.toLocationName = cursor.getString(cursor.getColumnIndex("to_location_name"));
        tog.toLocationAddress = cursor.getString(cursor.getColumnIndex("to_location_address"));
        tog.grnId = cursor.getString(cursor.getColumnIndex("grn_id"));
        tog.grnNumber = cursor.getString(cursor.getColumnIndex("grn_number"));
        tog.createUser = cursor.getString(cursor.getColumnIndex("create_user"));
        tog.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
        tog.lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
        return tog;
    }

    /**
     * Looks up transfer lines by TransferId in shop_stock_transfer_items and returns an empty list
     * when none exist.
     */
    public List<TOGItem> getTOGItemBySAId(String tog_id) {
        String sql = "SELECT * FROM shop_stock_transfer_items WHERE TransferId = " + DatabaseUtils.sqlEscapeString(tog_id);
        System.out.println("____getTOGItemByTOGbyId___ " + sql);
        return getTOGItemList(sql);
    }

    private List<TOGItem> getTOGItemList(String sql) {
        List<TOGItem> list = new ArrayList();
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                list.add(getTOGItem(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Maps one transfer line, with source and transfer quantities read as doubles.
     */
    private TOGItem getTOGItem(Cursor cursor) {
        TOGItem item = new TOGItem();
        item.transferId = cursor.getString(cursor.getColumnIndex("TransferId"));
        item.productCode = cursor.getString(cursor.getColumnIndex("product_code"));
        item.productName = cursor.getString(cursor.getColumnIndex("product_name"));
        item.sourceQty = cursor.getDouble(cursor.getColumnIndex("source_qty"));
        item.transferQty = cursor.getDouble(cursor.getColumnIndex("transfer_qty"));
        return item;
    }

    /**
     * Clears the whole Location table; used before reloading the full location list.
     */
    public void deleteLocation() {
        DatabaseManager.getInstance(this).openDatabase().delete("Location", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public boolean addLocation(Location location) {
        boolean returnValue = false;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put("location_id", location.locationId);
        contentValue.put("location", location.locationName);
        contentValue.put("location_status", Integer.valueOf(location.locationStatus));
        // replace() first deletes any row that conflicts on a unique key, then inserts. It returns
        // the new row id, or -1 on failure, so true means the row was written.
        long val = db.replace("Location",null,contentValue);
        if (val > 0) {
            returnValue = true;
        } else {
            returnValue = false;
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return returnValue;
    }

    public Location getLocationById(String id) {
        String sql = "SELECT * FROM Location WHERE location_id =  " + DatabaseUtils.sqlEscapeString(id);
        return getLocation(sql);
    }

    public List<Location> getAllLocationList() {
        // Only locations with a non-zero status are listed; status 0 rows are hidden.
        String sql = "SELECT * FROM Location WHERE location_status != 0 ";
        System.out.println("____getLocationListForTOG___ " + sql);
        return getLocationList(sql);
    }

    public List<Location> getLocationListForTOG(String location_id) {
        // Excludes the given location so a transfer cannot target its own source.
        String sql = "SELECT * FROM Location WHERE location_status != 0 AND location_id != " + DatabaseUtils.sqlEscapeString(location_id);
        System.out.println("____getLocationListForTOG___ " + sql);
        return getLocationList(sql);
    }

    private List<Location> getLocationList(String sql) {
        List<Location> list = new ArrayList();
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                list.add(getLocation(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Never returns null. When no row matches, callers get a blank Location with default field
     * values, unlike getTOG(String), which returns null.
     */
    private Location getLocation(String sql) {
        Location location = new Location();
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            location = getLocation(cursor);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return location;
    }

    private Location getLocation(Cursor cursor) {
        Location location = new Location();
        location.locationId = cursor.getString(cursor.getColumnIndex("location_id"));
        location.locationName = cursor.getString(cursor.getColumnIndex("location"));
        location.locationStatus = cursor.getInt(cursor.getColumnIndex("location_status"));
        return location;
    }

    /**
     * Clears the whole LocationTerminal table before a full reload.
     */
    public void deleteLocationTerminal() {
        DatabaseManager.getInstance(this).openDatabase().delete("LocationTerminal", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public boolean addLocationTerminal(Terminal terminal) {
        boolean returnValue = false;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put("terminal_id", terminal.terminal_id);
        contentValue.put("terminal_name", terminal.terminal_name);
        contentValue.put("location_id", terminal.locationId);
        contentValue.put("current_app_version", terminal.current_app_version);
        // Same replace semantics as addLocation: an existing row with a conflicting key is
        // overwritten, not duplicated.
        long val = db.replace("LocationTerminal",null,contentValue);
        if (val > 0) {
            returnValue = true;
        } else {
            returnValue = false;
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return returnValue;
    }

    public List<Terminal> getAllTerminalList() {
        String sql = "SELECT * FROM LocationTerminal";
        System.out.println("____getAllTerminalList___ " + sql);
        return getLocationTerminalList(sql);
    }

    private List<Terminal> getLocationTerminalList(String sql) {
        List<Terminal> list = new ArrayList();
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                list.add(getTerminal(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Maps one terminal row from LocationTerminal.
     */
    private Terminal getTerminal(Cursor cursor) {
        Terminal terminal = new Terminal();
        terminal.locationId = cursor.getString(cursor.getColumnIndex("location_id"));
        terminal.terminal_id = cursor.getString(cursor.getColumnIndex("terminal_id"));
        terminal.terminal_name = cursor.getString(cursor.getColumnIndex("terminal_name"));
        terminal.current_app_version = cursor.getString(cursor.getColumnIndex("current_app_version"));
        return terminal;
    }

    /**
     * Returns the net quantity change for one item code, summed over all of its StockTransaction
     * rows. An item with no rows gives 0.0.
     */
    public double getChangeQty(String itemCode) {
        String sql = "SELECT transaction_qty,transaction_type FROM StockTransaction WHERE item_code=" + DatabaseUtils.sqlEscapeString(itemCode);
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(sql, null);
        double qty = 0.0d;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Quantities are stored scaled by 1000, so a stored 2500 reads as 2.5 units here.
                double prodqty = cursor.getDouble(cursor.getColumnIndex("transaction_qty")) / 1000.0d;
                String transaction_type = cursor.getString(cursor.getColumnIndex("transaction_type"));
                // Reversing transaction types (deleted invoices, orders, KOTs, holds, pre-bills,
                // credit notes, cash refunds) subtract from the net change; every other type adds
                // to it. A new reversing type must be added to this list, or it will be counted as
                // an addition.
                if (transaction_type.equals("DELETE_INVOICE") || transaction_type.equals("CREDIT_NOTE") || transaction_type.equals("CASH_REFUND") || transaction_type.equals("DELETE_KOT") || transaction_type.equals("DELETE_HOLD_INVOICE") || transaction_type.equals("DELETE_PREBILL_INVOICE") || transaction_type.equals("DELETE_CUSTOMER_ORDER") || transaction_type.equals("DELETE_TABLET_ORDER")) {
                    qty -= prodqty;
                } else {
                    qty += prodqty;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return qty;
    }

    /**
     * Marks every existing row as backed up before inserting, so only the new row keeps the
     * column's default isBackup value. Reversing these two steps would mark the new row as well.
     */
    public void addCentralizedInvoiceId(int InvoiceId, String date, String id, String username) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        updateCentralizedInvoiceIdBackup(db, 1);
        ContentValues cv = new ContentValues();
        cv.put("InvoiceId", Integer.valueOf(InvoiceId));
        cv.put("MainInvoiceNumber", id);
        cv.put("Date", date);
        cv.put("CreateUser", username);
        db.insert("CentralizedInvoiceId", null, cv);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Updates every row in the table, since there is no WHERE clause. A failing statement is only
     * logged, so callers get no signal that the flag was not set. The caller owns db and must keep
     * it open; it is not closed here.
     */
    public void updateCentralizedInvoiceIdBackup(SQLiteDatabase db, int status) {
        try {
            db.execSQL("UPDATE CentralizedInvoiceId set isBackup = " + status);
        } catch (SQLException e) {
            Log.d("updateIsBackup", e.toString());
        }
    }

    /**
     * Stamps every Invoice row with the app_id from login as license_key and copies the row's own
     * id into unique_id. Uses the first login row only. Does nothing at all when login is empty.
     * Works on the caller's db and does not close it, so it can run inside an upgrade or open
     * transaction.
     */
    public void addInvoiceUniqueFeilds(SQLiteDatabase db) {
        Cursor rs = db.rawQuery("SELECT app_id FROM login", null);
        if (rs.getCount() > 0) {
            rs.moveToFirst();
            String app_id = rs.getString(rs.getColumnIndex("app_id"));
            Cursor cursor = db.rawQuery("SELECT id FROM Invoice", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    db.execSQL("UPDATE Invoice set license_key=?,unique_id=? WHERE id =?", new Object[]{app_id, id, id});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        rs.close();
    }

    /**
     * Same stamping as for Invoice, applied to PaymentMethod rows: license_key from the first
     * login row and unique_id equal to the row id. A no-op when login has no rows.
     */
    public void addPaymentUniqueFeilds(SQLiteDatabase db) {
        Cursor rs = db.rawQuery("SELECT app_id FROM login", null);
        if (rs.getCount() > 0) {
            rs.moveToFirst();
            String app_id = rs.getString(rs.getColumnIndex("app_id"));
            Cursor cursor = db.rawQuery("SELECT id FROM PaymentMethod", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    db.execSQL("UPDATE PaymentMethod set license_key=?,unique_id=? WHERE id =?", new Object[]{app_id, id, id});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        rs.close();
    }

    /**
     * Same stamping applied to SplitPayment rows; skipped entirely when login is empty.
     */
    public void addSplitPaymentUniqueFeilds(SQLiteDatabase db) {
        Cursor rs = db.rawQuery("SELECT app_id FROM login", null);
        if (rs.getCount() > 0) {
            rs.moveToFirst();
            String app_id = rs.getString(rs.getColumnIndex("app_id"));
            Cursor cursor = db.rawQuery("SELECT id FROM SplitPayment", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    db.execSQL("UPDATE SplitPayment set license_key=?,unique_id=? WHERE id =?", new Object[]{app_id, id, id});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        rs.close();
    }

    /**
     * Same stamping applied to CompositeItemSale rows; skipped entirely when login is empty.
     */
    public void addCompositeSaleUniqueFeilds(SQLiteDatabase db) {
        Cursor rs = db.rawQuery("SELECT app_id FROM login", null);
        if (rs.getCount() > 0) {
            rs.moveToFirst();
            String app_id = rs.getString(rs.getColumnIndex("app_id"));
            Cursor cursor = db.rawQuery("SELECT id FROM CompositeItemSale", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    db.execSQL("UPDATE CompositeItemSale set license_key=?,unique_id=? WHERE id =?", new Object[]{app_id, id, id});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        rs.close();
    }

    /**
     * Same stamping applied to InvoiceItemAddons rows; skipped entirely when login is empty.
     */
    private void addInvoiceItemAddonUniqueFeilds(SQLiteDatabase db) {
        Cursor rs = db.rawQuery("SELECT app_id FROM login", null);
        if (rs.getCount() > 0) {
            rs.moveToFirst();
            String app_id = rs.getString(rs.getColumnIndex("app_id"));
            Cursor cursor = db.rawQuery("SELECT id FROM InvoiceItemAddons", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    db.execSQL("UPDATE InvoiceItemAddons set license_key=?,unique_id=? WHERE id =?", new Object[]{app_id, id, id});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        rs.close();
    }

    /**
     * Same stamping applied to CreditNote rows; skipped entirely when login is empty.
     */
    private void addCreditNoteUniqueFeilds(SQLiteDatabase db) {
        Cursor rs = db.rawQuery("SELECT app_id FROM login", null);
        if (rs.getCount() > 0) {
            rs.moveToFirst();
            String app_id = rs.getString(rs.getColumnIndex("app_id"));
            Cursor cursor = db.rawQuery("SELECT id FROM CreditNote", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    db.execSQL("UPDATE CreditNote set license_key=?,unique_id=? WHERE id =?", new Object[]{app_id, id, id});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        rs.close();
    }

    /**
     * Same stamping applied to CreditSettlement rows; skipped entirely when login is empty.
     */
    private void addCreditSettlementUniqueFeilds(SQLiteDatabase db) {
        Cursor rs = db.rawQuery("SELECT app_id FROM login", null);
        if (rs.getCount() > 0) {
            rs.moveToFirst();
            String app_id = rs.getString(rs.getColumnIndex("app_id"));
            Cursor cursor = db.rawQuery("SELECT id FROM CreditSettlement", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    db.execSQL("UPDATE CreditSettlement set license_key=?,unique_id=? WHERE id =?", new Object[]{app_id, id, id});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        rs.close();
    }

}
