package com.norvenex.util;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {
    /**
     * Shared across all instances and incremented without synchronization, so it counts
     * constructions only approximately when several threads create helpers.
     */
    private static int counter = 0;

    private final Context context;
    /**
     * The UNIQUE pair (system_unique_id, originalLineNo) lets one order hold many lines while a
     * repeated line of the same order is rejected or replaced instead of duplicated; the tax,
     * addon, discount and composite tables extend this key with their own code column.
     */
    private final String CREATE_E_COMMERCE_KOT_TEMP_TABLE = "CREATE TABLE IF NOT EXISTS ECommerceKotTemp(id INTEGER PRIMARY KEY AUTOINCREMENT,license_key TEXT DEFAULT '',order_channel TEXT DEFAULT '',system_unique_id TEXT DEFAULT '',location_id TEXT DEFAULT '',originalLineNo TEXT DEFAULT '',itemcode TEXT DEFAULT '',product_name TEXT DEFAULT '',qty DOUBLE DEFAULT 0,product_price TEXT DEFAULT '',product_cost TEXT DEFAULT '',product_type_number INTEGER DEFAULT 1,is_composite INTEGER DEFAULT 0,is_combo INTEGER DEFAULT 0,item_remark TEXT DEFAULT '',order_total DOUBLE DEFAULT 0,order_date TEXT DEFAULT '',order_time TEXT DEFAULT '',order_date_time TEXT DEFAULT '',customer_id TEXT DEFAULT '',order_reference_number TEXT DEFAULT '',order_reference_id TEXT DEFAULT '',order_type TEXT DEFAULT '',channel_order_status_id INTEGER DEFAULT 0,channel_order_status_name TEXT DEFAULT '',system_order_status INTEGER DEFAULT 0,comment TEXT DEFAULT '',table_code TEXT DEFAULT '',UNIQUE (system_unique_id,originalLineNo));";
    /**
     * Every text column defaults to the empty string and numbers to 0, so rows inserted with
     * missing fields never hold NULL there.
     */
    private String CREATE_TABLE_E_COMMERCE_ORDER_STATUS = "CREATE TABLE IF NOT EXISTS ECommerceOrderStatus(id INTEGER PRIMARY KEY AUTOINCREMENT,system_unique_id TEXT DEFAULT '',order_reference_number TEXT DEFAULT '',order_channel TEXT DEFAULT '',status_name TEXT DEFAULT '',status_comment TEXT DEFAULT '',license_key TEXT DEFAULT '',date_time TEXT DEFAULT '',isBackup INTEGER DEFAULT 0,status INTEGER DEFAULT 0);";
    private String CREATE_E_COMMERCE_INVOICE_ITEM_ADDONS_TABLE = "CREATE TABLE IF NOT EXISTS ECommerceInvoiceAddonsItems(id INTEGER PRIMARY KEY AUTOINCREMENT,system_unique_id TEXT DEFAULT '',originalLineNo TEXT DEFAULT '',product_code TEXT DEFAULT '',code TEXT DEFAULT '',addon_name TEXT DEFAULT '',qty DOUBLE DEFAULT 0,item_qty DOUBLE DEFAULT 0,price DOUBLE DEFAULT 0,cost DOUBLE DEFAULT 0,UNIQUE (system_unique_id,originalLineNo,code));";

    private String CREATE_E_COMMERCE_INVOICE_TAX_TABLE = "CREATE TABLE IF NOT EXISTS ECommerceInvoiceTax(id INTEGER PRIMARY KEY AUTOINCREMENT,system_unique_id TEXT DEFAULT '',originalLineNo TEXT DEFAULT '',product_code TEXT DEFAULT '',tax_code TEXT DEFAULT '',tax_name TEXT DEFAULT '',tax_value_type TEXT DEFAULT '',tax_percentage TEXT DEFAULT '',tax_type INTEGER DEFAULT 0,item_tax TEXT DEFAULT '',UNIQUE (system_unique_id,originalLineNo,tax_code));";

    private String CREATE_TABLE_E_COMMERCE_INVOICE_DISCOUNT = "CREATE TABLE IF NOT EXISTS ECommerceInvoiceDiscount(id INTEGER PRIMARY KEY AUTOINCREMENT,system_unique_id TEXT DEFAULT '',originalLineNo TEXT DEFAULT '',plan_id TEXT DEFAULT '',plan_name TEXT DEFAULT '',discount_type TEXT DEFAULT '',discount_value TEXT DEFAULT '',discount_ref TEXT DEFAULT '1',UNIQUE (system_unique_id,originalLineNo,plan_id));";
    private final String CREATE_E_COMMERCE_COMPOSITE_ITEM_SALE_TABLE = "CREATE TABLE IF NOT EXISTS ECommerceCompositeItemSale(id INTEGER PRIMARY KEY AUTOINCREMENT,system_unique_id TEXT DEFAULT '',originalLineNo TEXT DEFAULT '',product_code TEXT DEFAULT '',item_qty DOUBLE DEFAULT 0,seperate_item_qty DOUBLE DEFAULT 0,UNIQUE (system_unique_id,originalLineNo,product_code));";

    private final String CREATE_TABLE_E_COMMERCE_ORDERING_CHANNELS = "CREATE TABLE IF NOT EXISTS ECommerceOrderingChannels(id INTEGER PRIMARY KEY AUTOINCREMENT,channel_code TEXT UNIQUE,channel_name TEXT DEFAULT '',channel_prefix TEXT DEFAULT '',isEnable INTEGER DEFAULT 1);";

    private final String CREATE_TABLE_E_COMMERCE_ORDERING_CHANNELS_STATUS = "CREATE TABLE IF NOT EXISTS OrderingChannelsStatus(id INTEGER PRIMARY KEY AUTOINCREMENT,status_id INTEGER UNIQUE,status_name TEXT DEFAULT '',status_desc TEXT DEFAULT '',isEnable INTEGER DEFAULT 0);";

    private final String CREATE_TABLE_FAVOURITE_PRODUCTS = "CREATE TABLE IF NOT EXISTS FavoriteProducts(id INTEGER PRIMARY KEY AUTOINCREMENT,product_code TEXT DEFAULT '');";

    String CREATE_CREDIT_NOTE_PAYMENT_METHOD_TABLE = "CREATE TABLE IF NOT EXISTS CreditNotePaymentMethod(id INTEGER PRIMARY KEY AUTOINCREMENT,terminal_key TEXT DEFAULT '',original_key TEXT DEFAULT '',credit_note_number TEXT DEFAULT '',credit_note_invoice_number TEXT DEFAULT '',type TEXT DEFAULT '',payment_method TEXT DEFAULT '',payment_method_amount DOUBLE DEFAULT 0.0,user TEXT DEFAULT '',date TEXT DEFAULT '',credit_note_flag_delete INTEGER DEFAULT 0, UNIQUE(original_key, credit_note_number, payment_method));";
    /**
     * Here key is the INTEGER PRIMARY KEY itself, so it aliases the rowid and inserting an
     * existing key fails unless a conflict clause is used.
     */
    String CREATE_MEDIAX_TABLE = "CREATE TABLE IF NOT EXISTS mediax (key INTEGER PRIMARY KEY,value TEXT);";

    public DataBase(Context context) {
        // The name and version are passed to SQLiteOpenHelper, which compares the version with the
        // one stored in the database file and calls onUpgrade when it is higher, so any schema
        // change here must raise 197 or existing installs keep the old tables.
        super(context, "NorveNexDB", null, 197);
        this.context = context;
        // Every new DataBase raises the count and prints it, which shows when more than one helper
        // is being opened.
        counter++;
        System.out.println("__getNumOfInstances__ "+counter);
    }
    /**
     * Hands this helper to DatabaseManager; call it before code that reads the database through
     * DatabaseManager.
     */
    public void intialDbManager(){
        DatabaseManager.initializeInstance(this);
    }
}
