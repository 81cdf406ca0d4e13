package com.norvenex.util;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.ProductIconChange;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * SQLite helper for the KOT, customer-order, invoice credit-note, stock and product-icon tables.
 * Each method opens through DatabaseManager and closes again before it returns, so every open must
 * be matched by one close even when a query finds no rows.
 */
public class DataBase extends SQLiteOpenHelper {

    public void updateKotTempUniqueID(String invoiceNumber) {
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        // Each line's unique_id is set to its own row id. This runs as one UPDATE per row while
        // the cursor is still open.
        Cursor c= db.rawQuery("SELECT id from KotTemp  WHERE MainInvoiceNumber = ?", new String[]{invoiceNumber});
        if (c.getCount() > 0) {
            c.moveToFirst();
            do{
                String id=c.getString(c.getColumnIndex("id"));
                db.execSQL("UPDATE KotTemp SET unique_id = ? WHERE id = ?", new Object[]{id, id});

            }while ((c.moveToNext()));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        Log.d("DataBase", "_hold_merge_ 13");
    }

    public void updateKotTempStatus(String invoiceNumber, int is_complete) {
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        // is_complete is an int, so adding it to the SQL text directly cannot break the quoting.
        // Resetting isBackup to 0 marks the rows as needing to be backed up again.
        db.execSQL("UPDATE KotTemp SET is_complete_invoice = "+is_complete+", isBackup = 0 WHERE MainInvoiceNumber = ?", new Object[]{invoiceNumber});
        DatabaseManager.getInstance(this).closeDatabase();
        Log.d("DataBase", "_hold_merge_ 15");
    }

    public ArrayList<KotDataAdapter> getKot(String mainInvoiceNumber, boolean newOrder) {
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        ArrayList<KotDataAdapter> kotList= new ArrayList<>();
        String query = "SELECT * FROM KotTemp WHERE MainInvoiceNumber=? AND TypeNumber=1";
        if (newOrder) {
            // For a new order, only lines assigned to a KOT group (is_kot > 0) are returned.
            // Otherwise every line of the invoice is returned.
            query = "SELECT * FROM KotTemp WHERE MainInvoiceNumber=? AND TypeNumber=1 AND is_kot > 0";
        }

        Log.d("DataBase", "_getKot_ "+query);
        Cursor c=db.rawQuery(query, new String[]{mainInvoiceNumber});

        if (c.getCount() > 0) {
            c.moveToFirst();
            do{
                // Quantity is stored multiplied by 1000, so it is divided here to give the real
                // amount; a stored 2500 becomes 2.5. Other amounts are read as strings and passed
                // on unchanged.
                KotDataAdapter kot = new KotDataAdapter(c.getString(c.getColumnIndex("id")), c.getString(c.getColumnIndex("KotNumber")), c.getString(c.getColumnIndex("InvoiceNumber")), c.getString(c.getColumnIndex("itemcode")), c.getDouble(c.getColumnIndex("qty"))/1000,        c.getString(c.getColumnIndex("ItemPrice")), c.getString(c.getColumnIndex("ItemCost")), c.getString(c.getColumnIndex("InvoiceTotal")), c.getString(c.getColumnIndex("Discount")), c.getString(c.getColumnIndex("InvoiceDate")), c.getString(c.getColumnIndex("InvoiceTime")), c.getString(c.getColumnIndex("CustomerID")), c.getString(c.getColumnIndex("PayMethod")), c.getString(c.getColumnIndex("TotalDiscount")), c.getString(c.getColumnIndex("MainInvoiceNumber")), c.getDouble(c.getColumnIndex("taxValue")), c.getString(c.getColumnIndex("SupplierID")), c.getString(c.getColumnIndex("stockID")),c.getInt(c.getColumnIndex("TypeNumber")),            c.getString(c.getColumnIndex("ValueType")), c.getString(c.getColumnIndex("ChargeTotalTax")), c.getString(c.getColumnIndex("ChargeTotalCharge")), c.getString(c.getColumnIndex("FinalTotalDiscount")), c.getString(c.getColumnIndex("Reference")), c.getString(c.getColumnIndex("cashierName")), c.getString(c.getColumnIndex("stControlMode")),c.getString(c.getColumnIndex("tax_mode")),c.getString(c.getColumnIndex("table_code")),c.getString(c.getColumnIndex("order_type")),c.getString(c.getColumnIndex("comment")), c.getInt(c.getColumnIndex("item_status")), c.getInt(c.getColumnIndex("is_kot")), c.getString(c.getColumnIndex("emp_id")),c.getString(c.getColumnIndex("kot_note")));
                kot.setAddons(c.getString(c.getColumnIndex("item_addons")));
                kot.setItem_remark(c.getString(c.getColumnIndex("item_remark")));
                kot.setIs_combo(c.getInt(c.getColumnIndex("is_combo")));
                kot.setStart_time(c.getString(c.getColumnIndex("start_time")));
                kot.setEnd_time(c.getString(c.getColumnIndex("end_time")));
                kot.setOriginalLineNo(c.getString(c.getColumnIndex("originalLineNo")));
                kot.setLastEditPOSKey(c.getString(c.getColumnIndex("last_edit_pos_key")));
                kot.setIsEditBill(c.getInt(c.getColumnIndex("is_edit_bill")));
                kot.setINVOICE_DATETIME(c.getString(c.getColumnIndex("date_time")));
                kotList.add(kot);
            }while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return kotList;
    }

    public boolean getAllKotListHasData(String orderType, boolean is_upcoming, String cashierName, String tableName){
        boolean status = false;
        String cashierNameKey = "";
        String tableNameKey = "";
        // "All" is a sentinel meaning no cashier filter. Any other value, including an empty
        // string, filters on that exact name. A null cashierName or tableName throws here.
        if (!cashierName.equals("All")) {
            cashierNameKey = " AND cashierName = "+ DatabaseUtils.sqlEscapeString(cashierName);
        }
        if (!tableName.isEmpty()){
            // The table name filter uses the OrderDestination column from the LEFT JOIN. When it
            // is applied, invoices with no reserved table drop out, because their NULL
            // reservation_name never matches.
            tableNameKey = tableNameKey + " AND  OrderDestination.reservation_name = "+ DatabaseUtils.sqlEscapeString(tableName);
        }
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String formattedDate = df.format(c);

        String query = "";
        if (is_upcoming) {
            // Upcoming means the start time is later than now. The comparison is done on text, so
            // it is only correct because start_time is stored in the same zero-padded "yyyy-MM-dd
            // HH:mm:ss" format produced above.
            query = "SELECT * FROM KotTemp LEFT JOIN SelectedReservation ON MainInvoiceNumber = SelectedReservation.inv_no LEFT JOIN OrderDestination ON SelectedReservation.table_id = OrderDestination.code  WHERE TypeNumber = 1 AND order_channel = "+DatabaseUtils.sqlEscapeString(orderType)+" AND hold_invoice_delete_flag = 0 AND is_complete_invoice = 0 AND KotTemp.start_time > '"+formattedDate+"' " + cashierNameKey + tableNameKey + " GROUP BY MainInvoiceNumber";
        } else {
            // Current orders are those with no start time (an empty string) or one that has
            // already passed. This is the exact complement of the upcoming query, so each held
            // invoice falls into exactly one of the two lists.
            query = "SELECT * FROM KotTemp LEFT JOIN SelectedReservation ON MainInvoiceNumber = SelectedReservation.inv_no LEFT JOIN OrderDestination ON SelectedReservation.table_id = OrderDestination.code  WHERE TypeNumber = 1 AND order_channel = "+DatabaseUtils.sqlEscapeString(orderType)+" AND hold_invoice_delete_flag = 0 AND is_complete_invoice = 0 AND (KotTemp.start_time == '' OR KotTemp.start_time <= '"+formattedDate+"') " + cashierNameKey + tableNameKey + " GROUP BY MainInvoiceNumber";
        }

        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        Cursor c2= db.rawQuery(query, null);
        if (c2.getCount() > 0) {
            status = true;
        }
        c2.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return status;
    }

    public boolean getKOTTempIsEmpty(){
        boolean status = false;
        String query = "SELECT * FROM KotTemp WHERE TypeNumber = 1 AND hold_invoice_delete_flag = 0 AND is_complete_invoice = 0";
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        Cursor c= db.rawQuery(query, null);
        if (c.getCount() <= 0) {
            status = true;
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return status;
    }

    public boolean isKOTTempHasReservedTables(String mainInvoiceNumber){
        boolean status = false;
        // This query looks for lines with no table code. The method returns true only when there
        // are none, including when the invoice has no lines at all.
        String query = "SELECT * FROM KotTemp WHERE MainInvoiceNumber = ? AND TypeNumber = 1 AND (table_code is null or table_code = '')";
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        Cursor c= db.rawQuery(query, new String[]{mainInvoiceNumber});
        if (c.getCount() > 0) {
            status = false;
        } else {
            status = true;
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        Log.i("reservedTable", "isKOTTempHasReservedTables() : "+status);
        return status;
    }

    public List<ExternalPrinterAdapter> getTargetList(String kot_number){
        // A KOT line's is_kot value is used as its KOT group id. Printers are linked to a group
        // through KOT_group_device, and only active links to printers that print orders are kept.
        // Grouping by printer id returns each printer once, even when several lines map to it.
        String query = "SELECT ExternalPrinter.* FROM ExternalPrinter INNER JOIN KOT_group_device ON ExternalPrinter.id = KOT_group_device.device_id INNER JOIN KotTemp ON KotTemp.is_kot = KOT_group_device.KOT_group_id WHERE KotTemp.KotNumber = "+DatabaseUtils.sqlEscapeString(kot_number)+" AND KOT_group_device.status = 1 AND ExternalPrinter.print_orders = 1 GROUP BY ExternalPrinter.id";
        Log.d("DataBase", "_getTargetList_ "+query);
        return getAllReceiptPrintersSimple(query);
    }

    public ArrayList<KotDataAdapter> getCustomerOrder(String mainInvoiceNumber, boolean newOrder) {
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        ArrayList<KotDataAdapter> kotList= new ArrayList<>();
        Cursor c;
        if (newOrder) {
            // For a new order, rows for the same original line and item are merged and their
            // quantities summed. The other columns come from one row of each group, so per-row
            // values such as id are not reliable here.
            c= db.rawQuery("SELECT *,SUM(qty) AS lQTY FROM customerOrder WHERE MainInvoiceNumber=? AND TypeNumber=1 GROUP BY originalLineNo,itemcode", new String[]{mainInvoiceNumber});
        } else {
            c= db.rawQuery("SELECT *,qty AS lQTY FROM customerOrder WHERE MainInvoiceNumber=? AND TypeNumber=1", new String[]{mainInvoiceNumber});
        }

        if (c.getCount() > 0) {
            c.moveToFirst();
            do{
                // Quantity comes from the lQTY alias, not from qty, so one constructor call serves
                // both queries: the summed quantity when rows are grouped, the single row's qty
                // otherwise. Like qty, it is stored multiplied by 1000 and divided back here.
                KotDataAdapter kot = new KotDataAdapter(c.getString(c.getColumnIndex("id")), c.getString(c.getColumnIndex("orderNumber")), c.getString(c.getColumnIndex("InvoiceNumber")), c.getString(c.getColumnIndex("itemcode")), c.getDouble(c.getColumnIndex("lQTY"))/1000,        c.getString(c.getColumnIndex("ItemPrice")), c.getString(c.getColumnIndex("ItemCost")), c.getString(c.getColumnIndex("InvoiceTotal")), c.getString(c.getColumnIndex("Discount")), c.getString(c.getColumnIndex("InvoiceDate")), c.getString(c.getColumnIndex("InvoiceTime")), c.getString(c.getColumnIndex("CustomerID")), c.getString(c.getColumnIndex("PayMethod")), c.getString(c.getColumnIndex("TotalDiscount")), c.getString(c.getColumnIndex("MainInvoiceNumber")), c.getDouble(c.getColumnIndex("taxValue")), c.getString(c.getColumnIndex("SupplierID")), c.getString(c.getColumnIndex("stockID")),c.getInt(c.getColumnIndex("TypeNumber")),            c.getString(c.getColumnIndex("ValueType")), c.getString(c.getColumnIndex("ChargeTotalTax")), c.getString(c.getColumnIndex("ChargeTotalCharge")), c.getString(c.getColumnIndex("FinalTotalDiscount")), c.getString(c.getColumnIndex("Reference")), c.getString(c.getColumnIndex("cashierName")), c.getString(c.getColumnIndex("stControlMode")),c.getString(c.getColumnIndex("tax_mode")),c.getString(c.getColumnIndex("table_code")),c.getString(c.getColumnIndex("order_type")),c.getString(c.getColumnIndex("comment")), c.getInt(c.getColumnIndex("item_status")), c.getInt(c.getColumnIndex("is_kot")), c.getString(c.getColumnIndex("emp_id")),c.getString(c.getColumnIndex("kot_note")));
                kot.setOrder_kot_no(c.getString(c.getColumnIndex("kot_no")));
                kot.setDevice_ip(c.getString(c.getColumnIndex("device_ip")));
                kot.setOrder_unique_id(c.getString(c.getColumnIndex("unique_id")));
                kot.setAddons(c.getString(c.getColumnIndex("item_addons")));
                kot.setCreatedBy(c.getString(c.getColumnIndex("create_by")));
                kot.setDueDate(c.getString(c.getColumnIndex("due_date_time")));
                kot.setChannelId(c.getString(c.getColumnIndex("channel")));
                kot.selectedCustomerOrderType = c.getInt(c.getColumnIndex("customer_order_type"));
                kot.appoimentDuration = c.getString(c.getColumnIndex("appoiment_duration"));
                kot.bookingHours = c.getString(c.getColumnIndex("hour_list"));
                kot.apoinmentEndDateTime = c.getString(c.getColumnIndex("end_date_time"));
                kot.setItem_remark(c.getString(c.getColumnIndex("item_remark")));
                kot.setOriginalLineNo(c.getString(c.getColumnIndex("originalLineNo")));
                kot.setLastEditPOSKey(c.getString(c.getColumnIndex("last_edit_pos_key")));
                kot.setIsEditBill(c.getInt(c.getColumnIndex("is_edit_bill")));
                kotList.add(kot);
            }while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return kotList;
    }

    public String getCustomerOrderInvoiceNumber(String unique_order_number, int backOrderTag){
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        Cursor c;
        // A backOrderTag of 1 looks the order up by its KOT number; any other value looks it up by
        // unique_id. If no row matches, the method returns an empty string.
        if (backOrderTag == 1) {
            c= db.rawQuery("SELECT * FROM customerOrder WHERE kot_no=? AND TypeNumber=1", new String[]{unique_order_number});
        } else {
            c= db.rawQuery("SELECT * FROM customerOrder WHERE unique_id=? AND TypeNumber=1", new String[]{unique_order_number});
        }
        String mainInvNo = "";
        if (c.getCount() > 0) {
            c.moveToFirst();
            mainInvNo = c.getString(c.getColumnIndex("MainInvoiceNumber"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return mainInvNo;
    }

    public boolean getAllCustomerOrderListHasData(String createdBy, String cashierName, String tableName){
        boolean status = false;
        String cashierNameKey = "";
        String tableNameKey = "";
        if (!cashierName.equals("All")) {
            cashierNameKey = " AND cashierName = "+ DatabaseUtils.sqlEscapeString(cashierName);
        }
        if (!tableName.isEmpty()){
            tableNameKey = tableNameKey + " AND  OrderDestination.reservation_name = "+ DatabaseUtils.sqlEscapeString(tableName);
        }
        // The list is grouped by unique_id, so one order counts once however many lines it has.
        // Only the presence of rows matters to the caller.
        String query = "SELECT * FROM customerOrder LEFT JOIN SelectedReservation ON MainInvoiceNumber = SelectedReservation.inv_no LEFT JOIN OrderDestination ON SelectedReservation.table_id = OrderDestination.code WHERE TypeNumber = 1 AND customer_order_delete_flag = 0 AND is_customer_order_complete = 0 AND create_by = ? "+cashierNameKey+tableNameKey+" GROUP BY unique_id ORDER BY id DESC";
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        Cursor c= db.rawQuery(query, new String[]{createdBy});
        if (c.getCount() > 0) {
            status = true;
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return status;
    }

    /**
     * This takes the caller's database and neither opens nor closes it through DatabaseManager, so
     * it can run while the schema is being changed. The new column's default follows the Profile
     * setting. If Profile has no row, the column is not added.
     */
    public void addStockExpireToProduct(SQLiteDatabase db){
        Cursor c=db.rawQuery("SELECT  st_expire_date FROM Profile", null);
        if (c.getCount()>0){
            c.moveToFirst();
            int expire = c.getInt(c.getColumnIndex("st_expire_date"));
            if (expire == 1) {
                db.execSQL("ALTER TABLE Product ADD COLUMN stock_expire INTEGER DEFAULT 1");
            } else {
                db.execSQL("ALTER TABLE Product ADD COLUMN stock_expire INTEGER DEFAULT 0");

            }
        }
        c.close();
    }

    public int getCreditNoteCount(String mainInvoce){
        int creditNoteCount= 0;
        String strSql= "SELECT credit_note FROM  Invoice WHERE  MainInvoiceNumber = ?";
        // This uses the DatabaseManager instance without passing this, unlike most other methods.
        // The matching close below must use the same form.
        SQLiteDatabase db= DatabaseManager.getInstance().openDatabase();
        Cursor c= db.rawQuery(strSql, new String[]{mainInvoce});

        if (c.getCount() > 0) {
            c.moveToFirst();
            // credit_note is read as text and parsed, so a NULL or non-numeric value throws
            // instead of giving 0.
            creditNoteCount = Integer.valueOf(c.getString(c.getColumnIndex("credit_note")));

        }

        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return creditNoteCount;
    }

    public double getCreditReturnValue(String mainInvoce, int lineNo){
        double QtyCNValue= 0;
        {
            // lineNo is an int, so putting it straight into the SQL is harmless. All
            // credit_note_value amounts for that returned line are added together, and the result
            // is 0 when there are none.
            String strSql = "SELECT * FROM Invoice WHERE mainInvoiceNumber = ? and crnItem=" + lineNo;
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor c = db.rawQuery(strSql, new String[]{mainInvoce});
            int cnQty = c.getCount();

            if (cnQty > 0) {
                c.moveToFirst();
                do {
                    double cnValue = c.getDouble(c.getColumnIndex("credit_note_value"));
                    QtyCNValue+=cnValue;
                }while (c.moveToNext());
            }

            c.close();
            DatabaseManager.getInstance().closeDatabase();
            return QtyCNValue;
        }
    }
    /**
     * The format and locale match the start_time comparisons above, so stored times can be
     * compared as text.
     */
    public String getTime(){
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String formattedDate = df.format(c);
        return formattedDate;
    }

    public ArrayList<ProductIconChange> getProducutIconForUpload() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ArrayList<ProductIconChange> icons = new ArrayList<>();
        // Only icon changes not yet backed up (isBackup = 0) are returned for upload.
        Cursor c= db.rawQuery("SELECT * FROM product_icon_changes WHERE isBackup = 0 ", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                ProductIconChange productIconChange = new ProductIconChange();
                productIconChange.id = c.getInt(c.getColumnIndex("id"));
                productIconChange.product_code = c.getString(c.getColumnIndex("product_code"));
                productIconChange.icon_id = c.getString(c.getColumnIndex("icon_id"));
                productIconChange.create_datetime = c.getString(c.getColumnIndex("date_time"));

                icons.add(productIconChange);

            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return icons;
    }

    public Double getStockInHandByCode(String categoryCode) {
        // Stock is looked up by product code, even though the parameter name says category. The
        // value comes from the first matching row, and it is 0.0 when there is no row.
        String query = "SELECT * FROM ShopStock WHERE product_code="+DatabaseUtils.sqlEscapeString(categoryCode);
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        Cursor c= db.rawQuery(query, null);
        Double stockInHand = 0.0;
        if (c.getCount() > 0) {
            c.moveToFirst();
            stockInHand = c.getDouble(c.getColumnIndex("inhand_qty"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return stockInHand;
    }

    public int getProductStockControl(String productCode) {
        String query = "SELECT stock_control FROM Product WHERE product_code="+DatabaseUtils.sqlEscapeString(productCode);
        SQLiteDatabase db= DatabaseManager.getInstance(this).openDatabase();
        Cursor c= db.rawQuery(query, null);
        int stockControl = 0;
        // A product that is not found is treated as stock_control 0.
        if (c.getCount() > 0) {
            c.moveToFirst();
            stockControl = c.getInt(c.getColumnIndex("stock_control"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return stockControl;
    }
}
