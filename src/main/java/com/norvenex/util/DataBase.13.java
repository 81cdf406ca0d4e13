package com.norvenex.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.ItemTax;
import com.norvenex.models.ReceiptItem1;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    String CREATE_TABLE_CATEGORY_ORDER = "CREATE TABLE IF NOT EXISTS CategoryOrder(" +
            "id INTEGER PRIMARY KEY UNIQUE," +
            "category_order TEXT DEFAULT ''" +
            ");";

    String CREATE_TABLE_RESERVATION_ORDER = "CREATE TABLE IF NOT EXISTS ReservationOrder(" +
            "id INTEGER PRIMARY KEY," +
            "table_group_code TEXT UNIQUE," +
            "reservation_order TEXT DEFAULT ''" +
            ");";

    private String CREATE_TABLE_DATA_SYNC_STATUS = "CREATE TABLE IF NOT EXISTS DataSyncStatus(" +
            "id INTEGER PRIMARY KEY," +
            "data_type TEXT DEFAULT ''," +
            "key_value TEXT DEFAULT ''," +
            "date_time TEXT DEFAULT ''," +
            "upload_status INTEGER DEFAULT 0" +
            ");";

    private String CREATE_TABLE_E_COMMERCE_ORDER_STATUS;

    private String CREATE_E_COMMERCE_INVOICE_ITEM_ADDONS_TABLE;

    private String CREATE_E_COMMERCE_INVOICE_TAX_TABLE;

    private String CREATE_TABLE_E_COMMERCE_INVOICE_DISCOUNT;

    /**
     * Raises each temp table's id sequence to the largest unique_id already saved in its main
     * table, so ids handed out by the temp tables keep climbing past every stored record.
     */
    public void updateMaxId(SQLiteDatabase db) {

        updateMainTransactionTableUniqueId(db);

        getMaxUniqueId(db, "SelectedComboItem", "unique_id",
                "SelectedTempComboItem", "id");

        getMaxUniqueId(db, "InvoiceItemAddons", "unique_id",
                "InvoiceItemAddonsTemp", "id");

        getMaxUniqueId(db, "PaymentMethod", "unique_id",
                "PaymentTemp", "id");


    }

    /*
     * Inserting the current max unique id into the temp table and deleting it again
     * moves the temp table's id sequence up to that value.
     * */
    private void getMaxUniqueId(SQLiteDatabase db, String mainTable, String uniqueIdColumn,
                                String tempTable, String tempIdColumn) {

        // Emptied first so the REPLACE below cannot clash with or sit under an existing row.
        db.execSQL("DELETE FROM " + tempTable);
        Cursor uniqueIdCursor = db.rawQuery("SELECT MAX(CAST(" + uniqueIdColumn +
                " AS DECIMAL)) AS maxUniqueId FROM " + mainTable, null);

        int lastId = 0;
        // MAX() always returns one row, so this branch always runs; on an empty main table lastId
        // is 0 and a row with id 0 is written and removed again.
        if (uniqueIdCursor.getCount() > 0) {
            uniqueIdCursor.moveToFirst();
            lastId = uniqueIdCursor.getInt(uniqueIdCursor.getColumnIndex("maxUniqueId"));
            db.execSQL("REPLACE INTO " + tempTable + " (" + tempIdColumn + ") VALUES (" +
                    String.valueOf(lastId) + ")");
        }

        uniqueIdCursor.close();

        // Only the raised sequence is wanted, so the seeding row is deleted again and the temp
        // table is left empty.
        db.execSQL("DELETE FROM " + tempTable);

    }

    /**
     * Seeds the InvoiceTemp id sequence from the largest numeric unique_id across Invoice, KotTemp
     * and customerOrder, so all three share one numbering and a new temp row never reuses an id
     * already stored in any of them.
     */
    private void updateMainTransactionTableUniqueId(SQLiteDatabase db) {

        int lastId = 0;
        List<Integer> mainTableIds = new ArrayList<>();

        // The temp table is emptied first so the REPLACE below is the row with the highest id when
        // it goes in, which sets its id sequence to that value.
        db.execSQL("DELETE FROM InvoiceTemp");

        // unique_id is cast to a number so MAX compares numerically; as text, "9" would sort above
        // "10".
        Cursor invoiceIdCursor = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) " +
                "AS maxUniqueId FROM Invoice", null);

        if (invoiceIdCursor.getCount() > 0) {
            invoiceIdCursor.moveToFirst();
            lastId = invoiceIdCursor.getInt(invoiceIdCursor.getColumnIndex("maxUniqueId"));
            mainTableIds.add(lastId);
        }

        invoiceIdCursor.close();


        Cursor kotIdCursor = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) " +
                "AS maxUniqueId FROM KotTemp", null);

        if (kotIdCursor.getCount() > 0) {
            kotIdCursor.moveToFirst();
            lastId = kotIdCursor.getInt(kotIdCursor.getColumnIndex("maxUniqueId"));
            mainTableIds.add(lastId);
        }

        kotIdCursor.close();


        Cursor orderIdCursor = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) " +
                "AS maxUniqueId FROM customerOrder", null);

        if (orderIdCursor.getCount() > 0) {
            orderIdCursor.moveToFirst();
            lastId = orderIdCursor.getInt(orderIdCursor.getColumnIndex("maxUniqueId"));
            mainTableIds.add(lastId);
        }

        orderIdCursor.close();

        // Collections.max would throw on an empty list, but MAX() with no FROM filter always
        // returns exactly one row, so each of the three queries adds one value and the list holds
        // three entries. A table with no rows yields NULL, which getInt reads as 0.
        lastId = Collections.max(mainTableIds);

        // A max of 0 means no invoice, KOT or order has a unique id yet, so the sequence is left
        // as it is. For example, with maxima 57, 120 and 0, id 120 is written and the next
        // InvoiceTemp row gets 121.
        if (lastId > 0) {
            db.execSQL("REPLACE INTO InvoiceTemp (id) VALUES ("
                    + String.valueOf(lastId) + ")");
        }

        // The temp row exists only to raise the id sequence; removing it leaves the table empty
        // while the raised sequence stays, so new temp rows continue after the largest existing
        // unique id.
        db.execSQL("DELETE FROM InvoiceTemp");

    }

    /**
     * Each Vnnn method applies the schema changes for one database version. ALTER TABLE ADD COLUMN
     * fails if the column already exists, so each step must run only once, on a database still
     * below that version.
     */
    private void V170(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS FireBaseToken(" +
                "id INTEGER PRIMARY KEY UNIQUE," +
                "token TEXT DEFAULT ''," +
                "isBackup INTEGER DEFAULT 0" +
                ");");
        //Copy old firebase token to new created table
        updateFirebaseTokenToNewTable(db);
        // KotItems is emptied here and again in V171, so after either step it starts with no rows.
        db.execSQL("DELETE FROM KotItems");

    }

    private void V171(SQLiteDatabase db) {

        db.execSQL("DELETE FROM KotItems");
        // The new column defaults to 0, so rows already in the table get item_order 0.
        db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN item_order INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE KotTemp ADD COLUMN item_order INTEGER DEFAULT 0");

    }

    private void V172(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE Partner ADD COLUMN support_phone_international TEXT DEFAULT ''");

    }

    /**
     * These rows are added without a uniqueness check, so running V173 twice inserts codes 33 and
     * 34 twice.
     */
    String sqlCommonData33 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('Number of Items','33','Number of Items',0)";
    String sqlCommonData34 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('Number of Qty','34','Number of Qty',0)";

    private void V173(SQLiteDatabase db) {

        db.execSQL(sqlCommonData33);
        db.execSQL(sqlCommonData34);

    }

    private void V174(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE KotTemp ADD COLUMN date_time TEXT DEFAULT ''");

    }

    private void V175(SQLiteDatabase db) {

        // Existing rows get ReceiptItem1.ITEM_INSERT_NEW_LINE as their item_insert_or_update
        // value.
        db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN item_insert_or_update INTEGER DEFAULT " + ReceiptItem1.ITEM_INSERT_NEW_LINE);

        db.execSQL("CREATE TABLE IF NOT EXISTS MaxInvoiceAddonId(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "max_id INTEGER DEFAULT 0" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS MaxPaymentMethod(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "max_id INTEGER DEFAULT 0" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS MaxComboItemId(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "max_id INTEGER DEFAULT 0" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS MaxCompositeId(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "max_id INTEGER DEFAULT 0" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS TaxLineNumberMap(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "originalLineNo TEXT DEFAULT ''," +
                "taxCode TEXT DEFAULT ''," +
                " UNIQUE (originalLineNo,taxCode)" +
                ");");

        // taxCode is UNIQUE, so each tax code can appear only once in TaxTemp.
        db.execSQL("CREATE TABLE IF NOT EXISTS TaxTemp(id INTEGER PRIMARY KEY AUTOINCREMENT,taxCode TEXT UNIQUE,status INTEGER DEFAULT 0)");
        // Existing discount rows in both tables are marked as item discounts through the column
        // default.
        db.execSQL("ALTER TABLE InvoiceDiscountTemp ADD COLUMN " +
                "discount_record_type INTEGER DEFAULT " + Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT);
        db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN " +
                "discount_record_type INTEGER DEFAULT " + Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT);

        db.execSQL("ALTER TABLE InvoicePoint ADD COLUMN is_backup INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE InvoicePoint ADD COLUMN invoice_redeem_point DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE InvoicePoint ADD COLUMN invoice_earn_point DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN pricingPlanID TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE Tax ADD COLUMN tax_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE Tax ADD COLUMN tax_value_type TEXT DEFAULT '" + ItemTax.PERCENTAGE + "'");
        // tax_name is filled from taxCode for rows that already exist; it must run after the
        // column above is added.
        db.execSQL("UPDATE Tax SET tax_name = taxCode");

        db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN tax_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN tax_value_type TEXT DEFAULT '" + ItemTax.PERCENTAGE + "'");
        db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN version_code INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN invoice_date_time TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN invoice_delete_flag INTEGER DEFAULT 0");

        // Same backfill for invoice taxes, from tax_code. This must follow the ADD COLUMN for
        // tax_name.
        db.execSQL("UPDATE InvoiceTax SET tax_name = tax_code");

        db.execSQL("ALTER TABLE Invoice ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE Invoice ADD COLUMN version_code INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN version_code INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN invoice_date_time TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN invoice_delete_flag INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN version_code INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN version_code INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE KotTemp ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE KotTemp ADD COLUMN version_code INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE customerOrder ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE customerOrder ADD COLUMN version_code INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN version_code INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN version_code INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE TipTransaction ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE TipTransaction ADD COLUMN version_code INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE SplitPayment ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE SplitPayment ADD COLUMN version_code INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE invoice_signature ADD COLUMN is_restructuring INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE invoice_signature ADD COLUMN version_code INTEGER DEFAULT 0");

    }

    private void V177(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS MaxDiscount(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "max_id INTEGER DEFAULT 0" +
                ");");

        // Wrapped so that, if customerOrder already has date_time, the resulting error is
        // swallowed and the rest of the upgrade still runs.
        try {
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN date_time TEXT DEFAULT ''");
        } catch (Exception ignored) {
        }

    }

    private void V178(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE_RESERVATION_ORDER);

    }

    private void V179(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE KotTemp ADD COLUMN " +
                "data_saved_from INTEGER DEFAULT " +
                Constant.DATA_SAVED_FROM_POS);

    }

    private void V180(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE ShiftEndReports ADD COLUMN isBackup INTEGER DEFAULT 0");

    }

    private void V181(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN item_qty DOUBLE DEFAULT 1");

    }

    private void V182(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE PaymentTemp ADD COLUMN DateTime TEXT DEFAULT ''");

    }

    private void V183(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE Tax ADD COLUMN tax_after_add_other_tax INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN tax_after_add_other_tax INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE PaymentTemp ADD COLUMN rounding_method INTEGER DEFAULT -1");

    }

    private void V184(SQLiteDatabase db) {

        // The ECommerce table-creation strings are fields that must hold their SQL before this
        // method runs.
        db.execSQL(CREATE_TABLE_E_COMMERCE_ORDER_STATUS);

        db.execSQL("CREATE TABLE IF NOT EXISTS ECommerceOrderingChannels(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "channel_code TEXT UNIQUE," +
                "channel_name TEXT DEFAULT ''," +
                "channel_prefix TEXT DEFAULT ''," +
                "isEnable INTEGER DEFAULT 1" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS OrderingChannelsStatus(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "status_id INTEGER UNIQUE," +
                "status_name TEXT DEFAULT ''," +
                "status_desc TEXT DEFAULT ''," +
                "isEnable INTEGER DEFAULT 0" +
                ");");


        // A line is identified by system_unique_id together with originalLineNo, so one order
        // cannot hold the same line number twice.
        String eCommerceKotTemp = "CREATE TABLE IF NOT EXISTS ECommerceKotTemp(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "license_key TEXT DEFAULT ''," +
                "order_channel TEXT DEFAULT ''," +
                "system_unique_id TEXT DEFAULT ''," +
                "location_id TEXT DEFAULT ''," +
                "originalLineNo TEXT DEFAULT ''," +
                "itemcode TEXT DEFAULT ''," +
                "product_name TEXT DEFAULT ''," +
                "qty DOUBLE DEFAULT 0," +
                "product_price TEXT DEFAULT ''," +
                "product_cost TEXT DEFAULT ''," +
                "product_type_number INTEGER DEFAULT 1," +
                "is_composite INTEGER DEFAULT 0," +
                "is_combo INTEGER DEFAULT 0," +
                "item_remark TEXT DEFAULT ''," +
                "order_total DOUBLE DEFAULT 0," +
                "order_date TEXT DEFAULT ''," +
                "order_time TEXT DEFAULT ''," +
                "order_date_time TEXT DEFAULT ''," +
                "customer_id TEXT DEFAULT ''," +
                "order_reference_number TEXT DEFAULT ''," +
                "order_reference_id TEXT DEFAULT ''," +
                "order_type TEXT DEFAULT ''," +
                "channel_order_status_id INTEGER DEFAULT 0," +
                "channel_order_status_name TEXT DEFAULT ''," +
                "system_order_status INTEGER DEFAULT 0," +
                "comment TEXT DEFAULT ''," +
                "table_code TEXT DEFAULT ''," +
                "UNIQUE (system_unique_id,originalLineNo)" +
                ");";
        db.execSQL(eCommerceKotTemp);

        db.execSQL(CREATE_E_COMMERCE_INVOICE_ITEM_ADDONS_TABLE);

        db.execSQL(CREATE_E_COMMERCE_INVOICE_TAX_TABLE);

        db.execSQL(CREATE_TABLE_E_COMMERCE_INVOICE_DISCOUNT);

        // A composite component is unique per order, line and product_code.
        db.execSQL("CREATE TABLE IF NOT EXISTS ECommerceCompositeItemSale(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "system_unique_id TEXT DEFAULT ''," +
                "originalLineNo TEXT DEFAULT ''," +
                "product_code TEXT DEFAULT ''," +
                "item_qty DOUBLE DEFAULT 0," +
                "seperate_item_qty DOUBLE DEFAULT 0," +
                "UNIQUE (system_unique_id,originalLineNo,product_code)" +
                ");");

        db.execSQL("ALTER TABLE KotTemp ADD COLUMN is_channelwise_order INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE KotTemp ADD COLUMN order_channel TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE KotTemp ADD COLUMN system_unique_id TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE KotTemp ADD COLUMN order_reference_number TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE KotTemp ADD COLUMN order_reference_id TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE Invoice ADD COLUMN is_channelwise_order INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE Invoice ADD COLUMN order_channel TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE Invoice ADD COLUMN system_unique_id TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE Invoice ADD COLUMN order_reference_number TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE Invoice ADD COLUMN order_reference_id TEXT DEFAULT ''");

    }

    private void V185(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_DATA_SYNC_STATUS);
    }

    private void V186(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CATEGORY_ORDER);
    }

    /* External printer settings and favorite products */
    private void V187(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN feed INTEGER DEFAULT 0");

        db.execSQL("CREATE TABLE IF NOT EXISTS FavoriteProducts(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "product_code TEXT DEFAULT ''" +
                ");");

        db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN kot_style_printer INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN receipt_style_header INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN cash_drawer INTEGER DEFAULT 0");
    }

    /*
     * Main config table Added Web Table Link
     * Order Destination table Added is_advance_layout & Reservation name
     * Selected Reservation table Added floor id
     *
     * */
    private void V188(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE MSG ADD COLUMN web_table_url TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE OrderDestination ADD COLUMN reservation_name TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE OrderDestination ADD COLUMN is_advance_layout INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE SelectedReservation ADD COLUMN floor_id TEXT DEFAULT ''");

        /* Reservation name starts out as the existing code */
        db.execSQL("UPDATE OrderDestination SET reservation_name = code");

    }

    /* external printer -- auto print */
    private void V189(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN auto_print INTEGER DEFAULT 1");
    }

    private void V190(SQLiteDatabase db) {

        // Existing stock transactions start with the DataSyncStatus.NEW_RECORD status.
        db.execSQL("ALTER TABLE StockTransaction ADD COLUMN " +
                "isBackup INTEGER DEFAULT " + DataSyncStatus.NEW_RECORD);

    }

    /* Taxes */
    private void V191(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE Tax ADD COLUMN " +
                "is_charge INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN " +
                "is_charge  INTEGER DEFAULT 0");

    }

    private void V192(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE CreditNote ADD COLUMN " +
                "originalLineNo TEXT DEFAULT ''");
    }

    private void V193(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE ECommerceInvoiceTax ADD COLUMN " +
                "is_charge INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE ECommerceInvoiceTax ADD COLUMN " +
                "apply_tax_after_other_taxes  INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE MSG ADD COLUMN " +
                "is_distributor_customer INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE MSG ADD COLUMN " +
                "distributor_code_status INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN " +
                "item_wise_kot_receipt INTEGER DEFAULT 0");

    }


    private void V194(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE weight_barcode_settings ADD COLUMN " +
                "number_of_digits_for_PLU INTEGER DEFAULT 0");
    }

    String CREATE_CREDIT_NOTE_PAYMENT_METHOD_TABLE;

    private void V195(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE KotTemp ADD COLUMN subtotal DOUBLE DEFAULT 0");

        db.execSQL("ALTER TABLE customerOrder ADD COLUMN subtotal DOUBLE DEFAULT 0");

        // CREATE_RECEIPT_PRINTER_TEXT and CREATE_CREDIT_NOTE_PAYMENT_METHOD_TABLE must hold their
        // SQL by the time this runs.
        db.execSQL(CREATE_RECEIPT_PRINTER_TEXT);

        db.execSQL("ALTER TABLE Tax ADD COLUMN " +
                "is_tax_price_change INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE Tax ADD COLUMN " +
                "apply_automatically_products INTEGER DEFAULT 0");

        db.execSQL(CREATE_CREDIT_NOTE_PAYMENT_METHOD_TABLE);

        db.execSQL("ALTER TABLE Profile ADD COLUMN " +
                "table_layout_as_default INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE Invoice ADD COLUMN subtotal DOUBLE DEFAULT 0");

    }

}
