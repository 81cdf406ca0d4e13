package com.norvenex.util;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for the local store. It keeps the CREATE TABLE statements for the tables below,
 * two Profile flag updates and column-name constants. Every statement uses IF NOT EXISTS, so
 * running it again on an existing database leaves the table and its rows as they are.
 */
public class DataBase extends SQLiteOpenHelper {

    //TABLE CREATION
    String CREATE_TABLE_PAYMENT_METHOD_ORDER = "CREATE TABLE IF NOT EXISTS paymentMethodOrder(id INTEGER PRIMARY KEY UNIQUE,payment_method_order TEXT DEFAULT '');";
    String CREATE_TABLE_CATEGORY_ORDER = "CREATE TABLE IF NOT EXISTS CategoryOrder(id INTEGER PRIMARY KEY UNIQUE,category_order TEXT DEFAULT '');";
    /**
     * One row per table_group_code: the UNIQUE constraint makes a second insert for the same group
     * fail unless the insert says how to resolve the conflict. The id is a plain INTEGER PRIMARY
     * KEY, so SQLite may reuse the id of a deleted last row.
     */
    String CREATE_TABLE_RESERVATION_ORDER = "CREATE TABLE IF NOT EXISTS ReservationOrder(id INTEGER PRIMARY KEY,table_group_code TEXT UNIQUE,reservation_order TEXT DEFAULT '');";
    /**
     * The only CREATE statement kept private. upload_status starts at 0 for every new row, and
     * every text column defaults to an empty string rather than NULL.
     */
    private String CREATE_TABLE_DATA_SYNC_STATUS = "CREATE TABLE IF NOT EXISTS DataSyncStatus(id INTEGER PRIMARY KEY,data_type TEXT DEFAULT '',key_value TEXT DEFAULT '',date_time TEXT DEFAULT '',upload_status INTEGER DEFAULT 0);";
    /**
     * AUTOINCREMENT keeps ids rising and never reuses one, even after deletes. LONG is not a
     * SQLite type keyword; by SQLite's affinity rules a column declared LONG gets NUMERIC
     * affinity.
     */
    String CREATE_INSERT_QUERY_RESULT_TABLE = "CREATE TABLE IF NOT EXISTS InsertQueryResult(id INTEGER PRIMARY KEY AUTOINCREMENT,table_name TEXT,insert_query TEXT,error TEXT,effected_count LONG,execute_time TEXT);";
    /**
     * A customer can have at most one row per location; the UNIQUE pair (location_id, customer_id)
     * enforces this. Amounts are stored as TEXT, so arithmetic on them needs conversion.
     */
    String CREATE_LOCATION_CREDIT_TABLE = "CREATE TABLE IF NOT EXISTS CustomerLocationCredit(id INTEGER PRIMARY KEY AUTOINCREMENT,location_id TEXT,customer_id TEXT ,location_outstanding TEXT,UNIQUE(location_id,customer_id));";
    String CREATE_INVOICE_CREDIT_TABLE = "CREATE TABLE IF NOT EXISTS InvoiceCredit(id INTEGER PRIMARY KEY AUTOINCREMENT,mainInvoiceNumber TEXT,added_date TEXT ,customer_id TEXT,invoice_amount TEXT,added_credit TEXT);";
    /**
     * product_code is UNIQUE across the whole table, so one product can have only one ShopStock
     * row no matter which location_id or stock_id it carries. Every quantity and the average cost
     * are TEXT.
     */
    String CREATE_SHOP_STOCK_TABLE = "CREATE TABLE IF NOT EXISTS ShopStock(id INTEGER PRIMARY KEY AUTOINCREMENT,stock_id TEXT,location_id TEXT ,product_code TEXT UNIQUE,purchased_qty TEXT,inhand_qty TEXT,hold_qty TEXT,sold_qty TEXT,return_qty TEXT,adjust_qty TEXT,transfer_qty TEXT,average_cost TEXT,stock_finish INTEGER DEFAULT 0);";
    String CREATE_STOCK_TRANSACTION_TABLE = "CREATE TABLE IF NOT EXISTS StockTransaction(id INTEGER PRIMARY KEY AUTOINCREMENT,location_id TEXT,item_code TEXT ,transaction_qty TEXT,transaction_type TEXT,transaction_reference TEXT,transaction_date TEXT,transaction_user TEXT);";
    /**
     * shift_id is UNIQUE, so a shift can hold only one stored report.
     */
    String CREATE_SHIFT_REPORTS_TABLE = "CREATE TABLE IF NOT EXISTS ShiftEndReports(id INTEGER PRIMARY KEY AUTOINCREMENT,shift_id TEXT UNIQUE,start_time TEXT ,end_time  TEXT,user TEXT,report TEXT);";
    String CREATE_ADDON_GROUP_TABLE = "CREATE TABLE IF NOT EXISTS AddonGroup(id INTEGER PRIMARY KEY AUTOINCREMENT,addon_group_id TEXT UNIQUE,addon_group_name TEXT ,isEnable  INTEGER DEFAULT 1,date_time TEXT);";
    /**
     * Membership table keyed by the pair (addon_group_id, code). Inserting the same pair twice
     * breaks that constraint.
     */
    String CREATE_ADDON_GROUP_ADDON_TABLE = "CREATE TABLE IF NOT EXISTS AddonGroupAddon(id INTEGER PRIMARY KEY AUTOINCREMENT,addon_group_id TEXT,code TEXT,isEnable  INTEGER DEFAULT 1,date_time TEXT,UNIQUE(addon_group_id,code));";
    /**
     * The string is split across two literals; a missing comma or space at the join would break
     * the SQL.
     */
    String CREATE_ADDON_GROUP_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS AddonGroupProduct(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "addon_group_id TEXT,product_code TEXT,isEnable  INTEGER DEFAULT 1,date_time TEXT,UNIQUE(addon_group_id,product_code));";
    /**
     * tax_mode defaults to 1 and isBackup to 0. InvoiceDate is declared DATE, which SQLite treats
     * as NUMERIC affinity, not as a real date type.
     */
    String CREATE_INVOICE_TAX_TABLE = "CREATE TABLE IF NOT EXISTS InvoiceTax(id INTEGER PRIMARY KEY AUTOINCREMENT,tax_code TEXT ,product_code TEXT ,invoice_number TEXT,tax_mode INTEGER DEFAULT 1,is_vat INTEGER,tax_percentage TEXT,InvoiceDate DATE,isBackup INTEGER DEFAULT 0);";
    /**
     * A customer is linked to each discount plan at most once.
     */
    String CREATE_CUSTOMER_DISCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS Discount_plan_customer(id INTEGER PRIMARY KEY AUTOINCREMENT,customer_id TEXT ,plan_id TEXT,isEnable INTEGER DEFAULT 1,create_date TEXT ,UNIQUE(customer_id,plan_id));";
    /**
     * Same columns as InvoiceDiscount below, so rows can move between the two tables column for
     * column. Changing one schema without the other breaks that match.
     */
    String CREATE_TABLE_INVOICE_DISCOUNT_TEMP = "CREATE TABLE IF NOT EXISTS InvoiceDiscountTemp(id INTEGER PRIMARY KEY AUTOINCREMENT,invoiceNumber TEXT DEFAULT '',plan_id TEXT DEFAULT '',plan_name TEXT DEFAULT '',discount_type TEXT DEFAULT '',discount_value TEXT DEFAULT '',discount_ref TEXT DEFAULT '1');";
    String CREATE_TABLE_INVOICE_DISCOUNT = "CREATE TABLE IF NOT EXISTS InvoiceDiscount(id INTEGER PRIMARY KEY AUTOINCREMENT,invoiceNumber TEXT DEFAULT '',plan_id TEXT DEFAULT '',plan_name TEXT DEFAULT '',discount_type TEXT DEFAULT '',discount_value TEXT DEFAULT '',discount_ref TEXT DEFAULT '1');";
    /**
     * plan_id is UNIQUE. is_enable is TEXT with default '1', not INTEGER, so comparisons must use
     * the string form.
     */
    String CREATE_TABLE_DISCOUNT_PLAN = "CREATE TABLE IF NOT EXISTS Discount_plan(id INTEGER PRIMARY KEY AUTOINCREMENT,plan_id TEXT UNIQUE,plan_name TEXT DEFAULT '',start_date TEXT DEFAULT '',end_date TEXT DEFAULT '',apply_to_invoice INTEGER DEFAULT 0,plan_type TEXT DEFAULT '',value_type TEXT DEFAULT '',value TEXT DEFAULT '',create_date TEXT DEFAULT '',is_enable TEXT DEFAULT '1');";
    String CREATE_TABLE_DISCOUNT_PLAN_DAYS = "CREATE TABLE IF NOT EXISTS Discount_plan_days(id INTEGER PRIMARY KEY AUTOINCREMENT,plan_id TEXT DEFAULT '',day_id TEXT DEFAULT '',create_date TEXT DEFAULT '',day_name TEXT DEFAULT '',start_time TEXT DEFAULT '',end_time TEXT DEFAULT '',is_enable TEXT DEFAULT '1');";
    /**
     * No uniqueness on (plan_id, product_code), so the same product can be linked to a plan more
     * than once.
     */
    String CREATE_DISCOUNT_PLAN_PRODUCT = "CREATE TABLE IF NOT EXISTS Discount_plan_product(id INTEGER PRIMARY KEY AUTOINCREMENT,product_code TEXT DEFAULT '',plan_id TEXT DEFAULT '',create_date TEXT DEFAULT '',is_enable TEXT DEFAULT '1');";
    /**
     * plan_id is UNIQUE. isEnable is TEXT with default '1'.
     */
    String CREATE_TABLE_PRICING_PLANE = "CREATE TABLE IF NOT EXISTS Pricing_plane(id INTEGER PRIMARY KEY AUTOINCREMENT,plan_id TEXT UNIQUE,plan_name TEXT DEFAULT '',start_date TEXT DEFAULT '',end_date TEXT DEFAULT '',create_date TEXT DEFAULT '',isEnable TEXT DEFAULT '1');";
    /**
     * Each product has at most one price per pricing plan; a second price for the same pair breaks
     * the constraint.
     */
    String CREATE_TABLE_PRODUCT_PRICING = "CREATE TABLE IF NOT EXISTS Product_pricing(id INTEGER PRIMARY KEY AUTOINCREMENT,plan_id TEXT DEFAULT '',product_code TEXT DEFAULT '',create_date TEXT DEFAULT '',product_price TEXT DEFAULT '',UNIQUE(plan_id,product_code));";
    String CREATE_TABLE_EXTRA_DEVICE = "CREATE TABLE IF NOT EXISTS Extra_devices(id INTEGER PRIMARY KEY AUTOINCREMENT,device_type TEXT DEFAULT '',connection_type TEXT DEFAULT '',device_id TEXT DEFAULT '',isEnable TEXT DEFAULT '1');";
    /**
     * unique_id is UNIQUE and identifies each loyalty-point entry.
     */
    String CREATE_TABLE_CREDIT_LOYALTY_POINT = "CREATE TABLE IF NOT EXISTS Credit_loyalty_point(id INTEGER PRIMARY KEY AUTOINCREMENT,unique_id TEXT UNIQUE,customer_id TEXT DEFAULT '',adding_method TEXT DEFAULT '',no_off_point TEXT DEFAULT '',pre_outstating TEXT DEFAULT '');";
    /**
     * This table has two extra columns, seperate_item_qty and stock_id. The two temp combo tables
     * below lack them, so copying rows between them must list the columns explicitly.
     */
    String CREATE_TABLE_SELECTED_COMBO_ITEM = "CREATE TABLE IF NOT EXISTS SelectedComboItem(id INTEGER PRIMARY KEY AUTOINCREMENT,inv_no TEXT DEFAULT '',date_time TEXT DEFAULT '',combo_code TEXT DEFAULT '',pool_id TEXT DEFAULT '',product_code TEXT DEFAULT '',crn_qty TEXT DEFAULT '',seperate_item_qty TEXT DEFAULT '',stock_id TEXT DEFAULT '',item_qty TEXT DEFAULT '');";
    String CREATE_TEMP_TABLE_SELECTED_COMBO_ITEM = "CREATE TABLE IF NOT EXISTS SelectedTempComboItem(id INTEGER PRIMARY KEY AUTOINCREMENT,inv_no TEXT DEFAULT '',date_time TEXT DEFAULT '',combo_code TEXT DEFAULT '',pool_id TEXT DEFAULT '',product_code TEXT DEFAULT '',crn_qty TEXT DEFAULT '',item_qty TEXT DEFAULT '');";
    String CREATE_TEMP_TABLE_ADVANCE_SELECTED_COMBO_ITEM = "CREATE TABLE IF NOT EXISTS SelectedAdvanceTempComboItem(id INTEGER PRIMARY KEY AUTOINCREMENT,inv_no TEXT DEFAULT '',date_time TEXT DEFAULT '',combo_code TEXT DEFAULT '',pool_id TEXT DEFAULT '',product_code TEXT DEFAULT '',crn_qty TEXT DEFAULT '',item_qty TEXT DEFAULT '');";
    /**
     * A pool_id is unique only within its combo_code, so the same pool_id may appear under
     * different combos.
     */
    String CREATE_TABLE_POOL = "CREATE TABLE IF NOT EXISTS PoolTable(id INTEGER PRIMARY KEY AUTOINCREMENT,pool_id TEXT ,combo_code TEXT,pool_name TEXT,isEnable TEXT,date_time TEXT,select_qty TEXT  ,UNIQUE(pool_id,combo_code));";
    /**
     * A product appears once per pool of a given combo, keyed by the triple (product_code,
     * pool_id, combo_code).
     */
    String CREATE_TABLE_POOL_ITEM = "CREATE TABLE IF NOT EXISTS PoolItemTable(id INTEGER PRIMARY KEY AUTOINCREMENT,product_code TEXT,combo_code TEXT,item_qty TEXT,isEnable TEXT,date_time TEXT,pool_id TEXT ,UNIQUE(product_code,pool_id,combo_code));";
    /**
     * At most one delivery address per order_id.
     */
    String CREATE_TABLE_DELIVERY_ADDRESS = "CREATE TABLE IF NOT EXISTS OrderDeliveryAddress(id INTEGER PRIMARY KEY AUTOINCREMENT,order_id TEXT UNIQUE,customer_name TEXT,phone_number TEXT,address_line1 TEXT,address_line2 TEXT,city_town TEXT,state_province_region TEXT );";
    /**
     * inv_no is UNIQUE, so each invoice maps to one selected table here. SelectedReservation below
     * allows several tables per invoice.
     */
    String CREATE_TABLE_SELECTED_TABLE = "CREATE TABLE IF NOT EXISTS selected_table(id INTEGER PRIMARY KEY AUTOINCREMENT,inv_no TEXT UNIQUE,bill_type TEXT DEFAULT '',table_id TEXT DEFAULT '' );";
    /**
     * Uniqueness is on the pair (inv_no, table_id), so an invoice may hold several reservations,
     * each on a different table.
     */
    String CREATE_TABLE_SELECTED_RESERVATION = "CREATE TABLE IF NOT EXISTS SelectedReservation(id INTEGER PRIMARY KEY AUTOINCREMENT,inv_no TEXT DEFAULT '',bill_type TEXT DEFAULT '',table_id TEXT DEFAULT '',start_time TEXT DEFAULT '',end_time TEXT DEFAULT '',isBackup INTEGER DEFAULT 0,UNIQUE(inv_no,table_id));";
    String CREATE_TABLE_ORDER_LOG = "CREATE TABLE IF NOT EXISTS OrderLog(id INTEGER PRIMARY KEY AUTOINCREMENT,Order_id TEXT,json TEXT,in_query TEXT,error TEXT,status INTEGER DEFAULT 1,date_time TEXT );";
    String CREATE_TEMP_STOCK_TRANSFER_WEB = "CREATE TABLE IF NOT EXISTS stockTranferWebTemp(id INTEGER PRIMARY KEY AUTOINCREMENT,recordId TEXT,requestId TEXT,TransferId TEXT,unique_id TEXT,product_code TEXT,qty TEXT,expireDate TEXT,Supplier_id TEXT,confirm INTEGER DEFAULT 0,cancleIds TEXT,productsIDs TEXT );";
    /**
     * An orderId may appear only once per date. The same orderId on a different date is allowed.
     */
    String CREATE_TABLE_QUEUE_MANAGE = "CREATE TABLE IF NOT EXISTS QueueManagement(id INTEGER PRIMARY KEY AUTOINCREMENT,seqNo INTEGER DEFAULT 0,orderId INTEGER DEFAULT 0,invoiceNo INTEGER DEFAULT 0,queueId INTEGER DEFAULT 0,date TEXT,type TEXT, status INTEGER DEFAULT 0,UNIQUE(orderId,date));";
    /**
     * No unique key, so the same order and KOT can be queued more than once.
     */
    String CREATE_TABLE_QUEUE_LIST = "CREATE TABLE IF NOT EXISTS QueueList(id INTEGER PRIMARY KEY AUTOINCREMENT,orderId TEXT,kotNo TEXT,targetId TEXT,date_time TEXT,status INTEGER DEFAULT 0);";

    /**
     * These run without a WHERE clause, so they set the flag on every Profile row.
     */
    String updateRecipe = "Update Profile SET recipe_on=1";
    String updateStockExpire = "Update Profile SET block_expier_stock=1";

    /**
     * Database handles kept for the create and upgrade paths.
     */
    private SQLiteDatabase dbOnCreate;
    private SQLiteDatabase dbOnUpgrade;

    /**
     * Static, so one counter is shared by every instance of this helper in the process.
     */
    private static int counter = 0;

    /**
     * TEMP_INVOICE_NUM below holds the same column name.
     */
    private static final String TEMP_INVOICE_NUMBER = "temp_invoice_number";
    private static final String TYPE_ID = "type_id";
    private static final String TYPE_NAME = "type_name";
    private static final String TYPE_DESC = "type_desc";
    private static final String TYPE = "frame_type";


    // Tax Table
    private static final String TAX_CODE = "taxCode";
    private static final String TAX_VALUE = "taxValue";
    private static final String TAX_MODE = "tax_mod";
    private static final String TAX_STATUS = "status";

    public static final String TAX_INVOICE_INVOICE_NUMBER = "invoice_number";
    public static final String TAX_INVOICE_PCODE = "product_code";
    public static final String TAX_INVOICE_TCODE = "tax_code";
    public static final String TAX_INVOICE_MODE = "tax_mode";
    public static final String TAX_INVOICE_IS_VAT = "is_vat";
    public static final String TAX_INVOICE_PERCENTAGE = "tax_percentage";
    public static final String TAX_INVOICE_ITEM_TAX_TOTAL = "itemTaxTotal";
    public static final String TAX_VALUE_TYPE = "tax_value_type";
    public static final String TAX_NAME = "tax_name";



    /**
     * Tempary order table filed name
     */

    private static final String TEMP_ID = "template_id";
    private static final String TEMP_CUSTOMER_ORDER_NUMBER = "orderNumber";
    private static final String TEMP_CUSTOMER_ORDER_INVOICE_NUMBER = "mainInvoiceNumber";
    private static final String TEMP_INVOICE_NUM = "temp_invoice_number";
    private static final String TEMP_CUSTOMER_ORDER_QTY = "qty";
    private static final String TEMP_CUSTOMER_ORDER_UNIQUE_NUMBER = "unique_number";
    private static final String TEMP_CUSTOMER_ORDER_KOT_NUMBER = "kot_number";
    private static final String TEMP_CUSTOMER_ORDER_ORDER_TYPE = "order_type";
    private static final String TEMP_ORDER_TYPE_ID = "order_type_id";
    private static final String TEMP_CUSTOMER_ORDER_ITEM_PRICE = "item_price";
    private static final String TEMP_CUSTOMER_ORDER_CUSTOMER = "customer";
    private static final String TEMP_CUSTOMER_ORDER_USER = "user";
    private static final String TEMP_CUSTOMER_ORDER_STATUS = "status";
    private static final String TEMP_CUSTOMER_ORDER_DATE_TIME = "date_time";
    private static final String TEMP_CUSTOMER_ORDER_ITEM_IS_KOT = "is_kot";
    private static final String TEMP_CUSTOMER_ORDER_ITEM_KOT_TARGET = "kot_target";
    private static final String TEMP_CUSTOMER_ORDER_ITEM_KOT_NOTE = "kot_note";
    private static final String TEMP_CUSTOMER_ORDER_COMMENT = "comment";
    private static final String TEMP_CUSTOMER_ORDER_TABLE_CODE = "table_code";
    private static final String TEMP_CUSTOMER_ORDER_TOTAL_DISCOUNT = "totalDiscountValue";
    private static final String TEMP_CUSTOMER_ORDER_TOTAL_DISCOUNT_TYPE = "totalDiscountType";
    private static final String TEMP_CUSTOMER_ORDER_ITEMCODE = "itemcode";
    private static final String TEMP_CUSTOMER_ORDER_IP = "device_ip";
    private static final String TEMP_CHARGES_ID = "charges_id";

    public static final String VERSION_CODE = "version_code";
    private static final String USER_NAME = "uname";
    private static final String USER_ROLE = "role";
    private static final String URL_CODE = "urlCode";


    private static final String VERIFY_STATUS = "verify";

    /**
     * USER_L0GIN_USERNAME is spelt with a zero, not the letter O. Its value, "Username", is the
     * same as USER_LOG_USERNAME.
     */
    private static final String USER_L0GIN_USERNAME = "Username";
    private static final String USER_LOGIN_TIME = "Login_time";
    private static final String USER_LOGOUT_TIME = "Logout_time";

    private static final String USER_LOG_USERNAME = "Username";
    private static final String USER_LOG_ACTION_TYPE = "Action_type";
    private static final String USER_LOG_CREATE_TIME = "Create_time";

    public static final String TRANSFER_DATE = "transfer_date";
    /**
     * TERMINAL_UNIQUE_ID holds the same column name, "unique_id".
     */
    public static final String UNIQUE_ID = "unique_id";
    public static final String TRANSFER_QTY = "transfer_qty";
    public static final String TRANSFER_STATUS = "transfer_status";
    public static final String TRANSFER_NUMBER = "transfer_number";
    public static final String TRANSFER_NOTE = "transfer_note";


    private static final String TRANSACTION_ID = "transaction_id";
    private static final String TRANSACTION_REASON = "transaction_reason";
    private static final String TRANSACTION_DATE = "date";
    private static final String TRANSACTION_TYPE = "transaction_type";

    private static final String TERMINAL_NAME = "terminal_name";
    private static final String TERMINAL_CODE = "terminal_code";
    private static final String TERMINAL_UNIQUE_ID = "unique_id";
    private static final String THOUSAND_SEPARATOR = "thousand_separator";
    private static final String TERMINAL_ID = "terminal_id";
    private static final String TERMINAL_KEY = "terminal_key";
    private static final String VAT_REGISTRATION_NO = "vat_registration_no";
    private static final String VAT_PRODUCT = "vat_product";
    private static final String ZIP_POSTAL = "zip_postal";
    private static final String TIP_CODE = "tip_code";
    private static final String TIP_NAME = "tip_name";
    private static final String TIP_PERCENTAGE = "tip_percentage";
    private static final String TIP_AMOUNT = "tip_amount";

    private static final String TIPS_ID = "Tip_id";
    private static final String TIPS_NAME = "Tip_name";
    private static final String TIPS_FLAG = "Tip_flag";
    private static final String TIPS_STATE = "Tip_state";



    private static final String TENDER_TYPE = "tender_type";
    private static final String TIME_FORMAT = "time_format";


    private static final String TIME_CLOCK_TRANSACTION_DATE = "transaction_date";



    private static final String USER = "CreateUser";


    private static final String UNIT_COST = "unit_cost";
    private static final String TOTAL_UNIT_COST = "total_unit_cost";
    private static final String TOTAL_CHARGES = "total_charges";
    private static final String TOTAL_TAXES = "total_taxes";
    private static final String TOTAL_ORDER_VALUE = "total_order_value";

    /**
     * Same column name as TEMP_CUSTOMER_ORDER_QTY, "qty".
     */
    private static final String TRANSFER_ITEM_QTY = "qty";


    private static final String TEMP_KOT_ITEM_NAME = "item_name";
    private static final String TEMP_KOT_ITEM_STATUS = "item_status";
    private static final String TEMP_KOT_TYPE = "type";
    private static final String TEMP_KOT_IS_SEND = "is_send";

    private static final String UPLOAD_STATUS = "upload_status";


    private static final String TEMP_OTHER_TAX_NAME = "Temp_name";
    private static final String TEMP_OTHER_TAX_FLAG = "Temp_flag";
    private static final String TEMP_OTHER_TAX_TYPE = "Temp_type";
    private static final String TEMP_OTHER_TAX_CATEGORY = "Temp_category";
    private static final String TEMP_OTHER_TAX_DEFUALT_VALUE = "Temp_value";
    private static final String TEMP_OTHER_TAX_INVOICE_ENABLE = "Temp_status";


    private static final String TYPE_VALUE = "value";

    /**
     * Same value as TEMP_ID, "template_id".
     */
    private static final String TEMPLATE_ID = "template_id";

    private static final String TITLE_NAME ="title_name";
    private static final String TITLE_DESC ="title_desc";
    /**
     * Column values such as "x_codinate" and "y_codinates_" (with its trailing underscore) are the
     * real stored names and must be matched exactly.
     */
    private static final String X = "x_codinate";
    private static final String Y = "y_codinates_";
    private static final String WIDTH = "frame_width";

    private static final String TRAIL_START_DATE = "trial_start_date";
    private static final String TRAIL_END_DATE = "trial_end_date";
    private static final String UNSUBSCRIBE_DATE = "unsubscribe_date";

    private static final String TRANSFER_STOCK_ID = "stock_id";
    private static final String TRANSFER_TYPE_ID = "transfer_type_id";
    private static final String TRANSFER_TYPE = "transfer_type";
    private static final String TRANSFER_DATE_TIME = "transfer_date_time";
    private static final String TO_LOCATION_NAME = "to_location_name";
    private static final String TO_LOCATION_ADDRESS = "to_location_address";
    private static final String TO_LOCATION_CURRENT_INHAND = "to_location_current_inhand";
    private static final String TO_LOCATION_ID = "to_location_id";
    private static final String TRANSFER_IN= "transfer_in";
    private static final String TRANSFER_OUT = "transfer_out";
    /**
     * Same spelling as the TransferId column of stockTranferWebTemp.
     */
    private static final String TRANSFER_ID = "TransferId";

    private static final String URL = "url";
    private static final String WEB_TABLE_URL = "web_table_url";
    private static final String UNIT_BUYING_PRICE = "buying_price";
    private static final String UNIT_SELLING_PRICE = "selling_price";

    private static final String urbanPiperLocationId = "urban_piper_location_id";
}
