package com.norvenex.util;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds SQLite table DDL and column-name constants; column names are plain strings, so several
 * constants share one value (such as "qty", "code", "type", "user") and only pick out a column
 * once paired with a table.
 */
public class DataBase extends SQLiteOpenHelper {
    public static final String CREATE_USER = "create_user";

    /**
     * The column string is spelled "appoiment" and has to stay as written to match existing
     * columns.
     */
    public static final String APPOIMENT_DURATION = "appoiment_duration";

    private static final String ACTIVATION_KEY = "activation_key";
    private static final String ACTIVATION_STATUS = "activation_status";

    private static final String CATEGORY_ID = "category_id";
    private static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_ORDER = "category_order";
    private static final String CATEGORY_STATUS = "status";

    private static final String CASHIER_MODE = "cashier_mode";
    private static final String CASHIER_NAME = "cashier_name";

    public static final String COMBO_CODE = "combo_code";
    private static final String COMBO_NAME = "combo_name";
    private static final String COMBO_UNIT_PRICE = "combo_unit_price";

    private static final String APP_KEY = "app_key";
    private static final String CHARGES_TAXES_TYPE = "tax_charge_type";
    private static final String APP_ID = "app_id";

    // currency table
    private static final String CURRENCY_CODE = "code";
    private static final String CURRENCY_NAME = "name";
    // Bundle values
    private static final String BUNDLE_ITEM_GRN = "bundle_grn";
    private static final String BUNDLE_ITEM_QTY = "qty";
    private static final String BUNDLE_ITEM_UNIT_QTY = "unit_qty";
    /**
     * urlCode is UNIQUE, so a second row with the same code fails on a plain insert and needs a
     * conflict strategy such as replace to overwrite the existing URL.
     */
    private static final String CREATE_TABLE_BASE_URLS = "CREATE TABLE IF NOT EXISTS BaseURLS(id INTEGER PRIMARY KEY AUTOINCREMENT,urlCode INTEGER UNIQUE,url TEXT DEFAULT '' );";
    private static final String CREATE_TABLE_APP_IMAGE = "CREATE TABLE IF NOT EXISTS AppImage(id INTEGER PRIMARY KEY AUTOINCREMENT,image_name TEXT UNIQUE,image_url TEXT DEFAULT '',status INTEGER DEFAULT 0 );";
    /**
     * subscription_type is UNIQUE, giving at most one row per type; dates are stored as TEXT with
     * an empty-string default, so an unset date reads back as an empty string rather than null.
     */
    private static final String CREATE_TABLE_SUBSCRIBE = "CREATE TABLE IF NOT EXISTS Subscribe(id INTEGER PRIMARY KEY AUTOINCREMENT,subscription_type TEXT UNIQUE,trial_start_date TEXT DEFAULT '',trial_end_date TEXT DEFAULT '',subscribe_date TEXT DEFAULT '',unsubscribe_date TEXT DEFAULT '',is_subscribe INTEGER DEFAULT 1,activation_status INTEGER DEFAULT 0,last_subscribe_date TEXT DEFAULT '',isEnable INTEGER DEFAULT 1);";
    /**
     * The UNIQUE pair lets one subscription type hold many activation values but blocks the same
     * value twice for one type.
     */
    private static final String CREATE_TABLE_SUBSCRIBE_ACTIVATION = "CREATE TABLE IF NOT EXISTS Subscribe_activations(id INTEGER PRIMARY KEY AUTOINCREMENT,subscription_type INTEGER DEFAULT 0,activation_value TEXT DEFAULT '',activation_key TEXT DEFAULT '',start_date TEXT DEFAULT '',end_date TEXT DEFAULT '',isEnable INTEGER DEFAULT 1, UNIQUE (subscription_type,activation_value));";
    /**
     * Every text column defaults to an empty string, so a log row inserted with only some fields
     * set never carries nulls in the others.
     */
    private static final String CREATE_TABLE_LOG = "CREATE TABLE IF NOT EXISTS log(id INTEGER PRIMARY KEY AUTOINCREMENT,type TEXT DEFAULT '',key_1 TEXT DEFAULT '',key_2 TEXT DEFAULT '',date_time TEXT DEFAULT '',uname TEXT DEFAULT '',log TEXT DEFAULT '');";
    /**
     * product_type defaults to 'ADDON', so a row inserted without a type is treated as that type
     * by anything that filters on it.
     */
    private static final String CREATE_TABLE_SUBSCRIBE_PRODUCT_DATA = "CREATE TABLE IF NOT EXISTS Subscribe_product_data(id INTEGER PRIMARY KEY AUTOINCREMENT,data_type INTEGER DEFAULT 0,title_name TEXT DEFAULT '',title_desc TEXT DEFAULT '',product_type TEXT DEFAULT 'ADDON',order_no INTEGER DEFAULT 0,isEnable INTEGER DEFAULT 1);";
    /**
     * One row per subscription_type because of the UNIQUE constraint.
     */
    private static final String CREATE_TABLE_SUBSCRIBE_PACKAGES = "CREATE TABLE IF NOT EXISTS Subscribe_packages(id INTEGER PRIMARY KEY AUTOINCREMENT,subscription_type TEXT UNIQUE,activation_key TEXT DEFAULT '',start_date TEXT DEFAULT '',end_date TEXT DEFAULT '',isEnable INTEGER DEFAULT 1);";
    /**
     * KOT_group_id is UNIQUE and separate from the autoincrement id, so rows are matched by the
     * group code and not by the row id.
     */
    private static final String CREATE_TABLE_KOT_GROUP = "CREATE TABLE IF NOT EXISTS KOT_group(id INTEGER PRIMARY KEY AUTOINCREMENT,KOT_group_id TEXT UNIQUE ,KOT_group_name TEXT DEFAULT '',status INTEGER DEFAULT 1)";
    /**
     * The UNIQUE pair keeps a device from being listed twice in the same group while still
     * allowing one device in several groups.
     */
    private static final String CREATE_TABLE_KOT_GROUP_DEVICE = "CREATE TABLE IF NOT EXISTS KOT_group_device(id INTEGER PRIMARY KEY AUTOINCREMENT,KOT_group_id TEXT DEFAULT '',device_id TEXT DEFAULT '',isBackup INTEGER DEFAULT 0,status INTEGER DEFAULT 1,UNIQUE (KOT_group_id,device_id));";
    /**
     * tip_percentage is declared DOUBLE, which SQLite maps to REAL affinity, so fractional
     * percentages keep their decimals.
     */
    private static final String CREATE_TABLE_TIP_PERCENTAGE = "CREATE TABLE IF NOT EXISTS table_tip_percentage(id INTEGER PRIMARY KEY AUTOINCREMENT,tip_code TEXT UNIQUE ,tip_name TEXT DEFAULT '' ,isEnable INTEGER DEFAULT 1 ,tip_percentage DOUBLE DEFAULT 0);";
    /**
     * taxCode is UNIQUE, so each tax code has at most one status row.
     */
    private static final String CREATE_TABLE_TAX_TEMP = "CREATE TABLE IF NOT EXISTS TaxTemp(id INTEGER PRIMARY KEY AUTOINCREMENT,taxCode TEXT UNIQUE,status INTEGER DEFAULT 0)";
    /**
     * The UNIQUE pair lets a line number map to several tax codes while rejecting the same pair
     * twice.
     */
    private static final String CREATE_TABLE_TAX_LINE_NUMBER_MAP = "CREATE TABLE IF NOT EXISTS TaxLineNumberMap(id INTEGER PRIMARY KEY AUTOINCREMENT,originalLineNo TEXT DEFAULT '',taxCode TEXT DEFAULT '', UNIQUE (originalLineNo,taxCode));";
    /**
     * id is the primary key without AUTOINCREMENT, so the caller picks the id; reusing a fixed id
     * with a replace keeps this at a single row per id.
     */
    private static final String CREATE_TABLE_FIREBASE_TOKEN = "CREATE TABLE IF NOT EXISTS FireBaseToken(id INTEGER PRIMARY KEY UNIQUE,token TEXT DEFAULT '',isBackup INTEGER DEFAULT 0);";
    /**
     * Like FireBaseToken, id is chosen by the caller and InvoiceId starts at 0 when not set.
     */
    private static final String CREATE_TABLE_MAX_INVOICE_ID = "CREATE TABLE IF NOT EXISTS MaxInvoiceId(id INTEGER PRIMARY KEY UNIQUE,InvoiceId INTEGER DEFAULT 0);";
    /**
     * These max-id tables each hold only an autoincrement id and a max_id that defaults to 0;
     * nothing in the schema limits them to one row.
     */
    private static final String CREATE_TABLE_MAX_INVOICE_ADDON_ID = "CREATE TABLE IF NOT EXISTS MaxInvoiceAddonId(id INTEGER PRIMARY KEY AUTOINCREMENT,max_id INTEGER DEFAULT 0);";
    private static final String CREATE_TABLE_MAX_COMPOSITE_ID = "CREATE TABLE IF NOT EXISTS MaxCompositeId(id INTEGER PRIMARY KEY AUTOINCREMENT,max_id INTEGER DEFAULT 0);";
    private static final String CREATE_TABLE_MAX_COMBO_ITEM_ID = "CREATE TABLE IF NOT EXISTS MaxComboItemId(id INTEGER PRIMARY KEY AUTOINCREMENT,max_id INTEGER DEFAULT 0);";
    private static final String CREATE_TABLE_MAX_PAYMENT_METHOD = "CREATE TABLE IF NOT EXISTS MaxPaymentMethod(id INTEGER PRIMARY KEY AUTOINCREMENT,max_id INTEGER DEFAULT 0);";
    private static final String CREATE_TABLE_MAX_DISCOUNT = "CREATE TABLE IF NOT EXISTS MaxDiscount(id INTEGER PRIMARY KEY AUTOINCREMENT,max_id INTEGER DEFAULT 0);";
    /**
     * Amounts are stored as TEXT, so sorting or summing them in SQL compares strings unless they
     * are cast first.
     */
    private static final String CREATE_TABLE_TIP_TRANSACTION = "CREATE TABLE IF NOT EXISTS TipTransaction(id INTEGER PRIMARY KEY AUTOINCREMENT,cashier_name TEXT DEFAULT '',emp_id TEXT DEFAULT '',invoice_temp_number TEXT DEFAULT '',main_invoice_number TEXT DEFAULT '',invoice_amount TEXT DEFAULT '',tip_amount TEXT DEFAULT '',payment_type TEXT DEFAULT '',payment_gateway TEXT DEFAULT '',license_key TEXT DEFAULT '',created_at TEXT DEFAULT '',isBackup INTEGER DEFAULT 0);";
    /**
     * The digit-count defaults add up to a 12-digit layout: 2 prefix + 5 product code + 2 weight +
     * 3 weight decimals = 12, plus 1 checksum digit = 13.
     */
    private static final String CREATE_TABLE_WEIGHT_BAR_CODE_SETTINGS = "CREATE TABLE IF NOT EXISTS weight_barcode_settings(id INTEGER PRIMARY KEY AUTOINCREMENT,barcode_type_id TEXT UNIQUE,barcode_type_name TEXT DEFAULT '',number_of_digits_for_prefix INTEGER DEFAULT 2,number_of_digits_for_product_code INTEGER DEFAULT 5,number_of_digits_for_weight INTEGER DEFAULT 2,number_of_decimal_for_weight INTEGER DEFAULT 3,number_of_digits_for_checksum INTEGER DEFAULT 1,isEnable INTEGER DEFAULT 1);";

    private static final String ARCHIVE_ITEM_ID = "archive_id";
    private static final String ARCHIVE_STOCK_TRANSFER_ID = "transfer_id";

    private static final String CREDIT_MAIN_INVOICE_NUMBER = "mainInvoiceNumber";
    private static final String CREDIT_CUSTOMER_ID = "customer_id";
    private static final String ADDED_CREDIT = "added_credit";

    private static final String CREDIT_NOTE_INVOICE_NO = "InvoiceNumber";
    private static final String CREDIT_NOTE_CREDITS_REVERSE = "credit_note_credits_reverse";

    private static final String BUNDLE_TEMP_LINE_ID = "line_id";
    private static final String BUNDLE_TEMP_STOCK_ID = "stock_id";
    private static final String BUNDLE_TEMP_ITEM_CODE = "item_code";
    private static final String BUNDLE_TEMP_ITEM_QTY = "qty";
    private static final String BUNDLE_TEMP_PRODUCT_CODE = "product_code";
    private static final String BUNDLE_STOCK_ID = "bundle_stock_id";

    /**
     * The column string is spelled "creadit" and has to stay as written to match existing columns.
     */
    private static final String CREADIT_BASE_LOYALTY = "creadit_base_loyalty";

    private static final String CANCEL_BY = "cancel_by";
    private static final String CANCEL_DATE = "cancel_date";

    /**
     * Same string as CREDIT_MAIN_INVOICE_NUMBER; the two constants name the same column text in
     * different tables.
     */
    private static final String COMPOSITE_INVOICE_NUMBER = "mainInvoiceNumber";

    private static final String CARD_NUMBER = "card_number";

    private static final String CASH_DRAWER = "cash_drawer";
    private static final String CASH_DRAWER_ENABLE = "cash_drawer_enable";
    private static final String CASH_DRAWER_ID = "drawer_id";
    private static final String BLOCK_NEGATIVE_STOCK = "block_negative_stock";
    /**
     * The constant ends in "EXPIRE" but the column string is "block_expier_stock", and the string
     * is what has to match.
     */
    private static final String BLOCK_EXPIRE_STOCK = "block_expier_stock";

    private static final String COUNTRY = "country";

    // Advertisement
    private static final String AD_ID = "ad_id";
    private static final String AD_NAME = "ad_name";
    private static final String AD_TYPE = "ad_type";
    private static final String AD_DURATION = "ad_duration";
    private static final String AD_CATEGORY = "ad_category";
    private static final String AD_STATUS = "ad_status";
    private static final String ANIMATION = "animation";

    /**
     * The column string is spelled "cancleIds" and has to stay as written to match existing
     * columns.
     */
    private static final String CANCLE_IDS = "cancleIds";
    private static final String COMPANY_REGISTRATION_NO = "company_registration_no";

    private static final String CREATE_DATE_TIME = "date_time";
    private static final String CREATE_DATE = "create_date";


    // App Msg Code Table
    private static final String APP_MSG_CODE_TABLE = "AppMsgCode";


    // PAX Table
    private static final String CREATE_TABLE_PAX_TERMINAL = "CREATE TABLE IF NOT EXISTS PaxTerminal(id INTEGER PRIMARY KEY AUTOINCREMENT,pg_code TEXT DEFAULT '',terminal_name TEXT DEFAULT '',ip_address TEXT DEFAULT '',port INTEGER DEFAULT 0,status INTEGER DEFAULT 1);";
    /**
     * Keeps the raw request and response with their times, codes and status for each terminal
     * call; isBackup defaults to 0 on every new row.
     */
    private static final String CREATE_TABLE_PAX_TERMINAL_LOGS = "CREATE TABLE IF NOT EXISTS PaxTerminalLogs(id INTEGER PRIMARY KEY AUTOINCREMENT,request TEXT DEFAULT '',requestedTime TEXT DEFAULT '',response TEXT DEFAULT '',responseCode TEXT DEFAULT '',responseStatus TEXT DEFAULT '',responseTime TEXT DEFAULT '',pg_code TEXT DEFAULT '',payment_type TEXT DEFAULT '',serialNumber TEXT DEFAULT '',ip_address TEXT DEFAULT '',port INTEGER DEFAULT 0,braudRate INTEGER DEFAULT 0,temp_invoice_number TEXT DEFAULT '',license_key TEXT DEFAULT '',invoice_cashier_name TEXT DEFAULT '',isBackup INTEGER DEFAULT 0);";
    private static final String CREATE_TABLE_WALLEE_TERMINAL = "CREATE TABLE IF NOT EXISTS WalleeTerminal(id INTEGER PRIMARY KEY AUTOINCREMENT,pg_code TEXT DEFAULT '',terminal_name TEXT DEFAULT '',ip_address TEXT DEFAULT '',port INTEGER DEFAULT 0,status INTEGER DEFAULT 1);";
    private static final String CREDIT_NOTE_DATE = "date";
    private static final String CREDIT_NOTE_USER = "user";
    private static final String CREDIT_NOTE_UPLOAD_FLAG = "flag_upload";
    private static final String CREDIT_NOTE_DELETE_FLAG = "flag_delete";
    private static final String CREDIT_NOTE_COMMENT = "comment";
    private static final String CREDIT_NOTE_ID = "cnId";
    /**
     * Same value as CREDIT_NOTE_ID, so both constants name the same column.
     */
    private static final String CREDIT_NOTE_ID_CNID = "cnId";
    private static final String CREDIT_NOTE_ISFINISH = "isfinish";
    private static final String CREDIT_NOTE_ITEM_CODE = "itemcode";
    private static final String CREDIT_NOTE_ITEM_PRICE = "itemprice";
    private static final String CREDIT_NOTE_PRICE = "cnPrice";
    private static final String CREDIT_NOTE_QTY = "qty";
    private static final String CREDIT_NOTE_TOTAL = "crnTotal";
    private static final String CREDIT_NOTE_CUSTOMER_ID = "credit_note_customer_id";
    private static final String CREDIT_NOTE_IS_CREDIT_INVOICE = "is_credit_invoice";
    private static final String CREDIT_NOTE_INVOICE_NUMBER = "credit_note_invoice_number";
    private static final String CREDIT_NOTE_PAYMENT_AMOUNT = "payment_method_amount";
    private static final String CREDIT_NOTE_PAYMENT_USER = "user";
    private static final String CREDIT_NOTE_PAYMENT_FLAG_DELETE = "credit_note_flag_delete";
    private static final String CREDIT_NOTE_PAYMENT_INVOICE_NO = "payment_invoice";
    private static final String CREDIT_NOTE_PAYMENT_DATE = "date";
    private static final String CREDIT_NOTE_PAYMENT_TERMINAL = "terminal_key";
    private static final String CREDIT_NOTE_PAYMENT_TYPE = "type";
    private static final String BATCH_CLOSE_TIME = "batch_close_time";
    private static final String AUTO_BATCH_STATUS = "auto_batch_status";
    private static final String BATCH_CLOSE = "batch_close";

    public static final String CHANEL = "channel";

    public static final String CASH_ROUNDING_ENABLE = "cash_rounding_enable";
    public static final String CASH_ROUNDING_PAYMENT_TYPE = "rounding_payment_type";
    public static final String CASH_ROUNDING_RULE_ID = "cash_rounding_rule_id";
    public static final String CASH_ROUNDING_INTERVAL_ID = "cash_rounding_interval_id";

    private static final String ALERT_EMAIL = "alert_email";
    private static final String ALERT_TYPE = "alert_type";
    private static final String APP_TYPE = "software_type";
    private static final String APP_STOCK_MAINTAIN = "stock_maintain";

    private static final String ADVANCE_VALUE = "advance_value";
    private static final String AUTO_PRINT = "auto_print";
    private static final String AUTO_PRINT_PRE_BILL = "auto_print_pre_bill";
    private static final String CONNECTION_TYPE = "connection_type";

    private static final String BARCODE_TYPE_ID = "barcode_type_id";
    private static final String BARCODE_TYPE_NAME = "barcode_type_name";

    private static final String AD_AVAILABLE = "ad_available";


    private static final String ACTUAL_CASH_AMOUNT = "actual_cash_amount";


    //PAX
    private static final String BRAUD_RATE = "braudRate";

    private static final String CREDIT_ADDED_DATE = "added_date";

    private static final String APP_AUTO_DB_UPLOAD_TIME = "auto_db_upload_time";
    private static final String APP_BACKUP_PATH = "app_backup_path";

    public static final String BILL_TYPE = "bill_type";
    private static final String CHANNEL_PREFIX = "channel_prefix";
    private static final String AUTO_UPDATE_TIME = "auto_update_time";
    private static final String CAMPAIGN = "campaign";

    public static final String ADDONS_CODE = "code";
    public static final String ADDONS_NAME = "name";
    public static final String ADDONS_PRICE = "price";
    public static final String ADDONS_STATUS = "status";
    public static final String ADDONS_QTY = "qty";
    public static final String ADDONS_IS_UNIVERSAL = "is_universal";
    public static final String ADDONS_COST = "cost";

    private static final String ALTERNATIVE_CURRENCY_CODE = "code";

    private static final String CHARGES_ID = "charges_id";
    private static final String COST_AMOUNT = "cost_amount";
    /**
     * The column behind this constant is "unit_cost".
     */
    private static final String COST_NAME = "unit_cost";
    private static final String AVERAGE_COST = "average_cost";

    private static final String COMMENT = "comment";

    private static final String BARCODE_TYPE = "barcode_type";
    private static final String AVERI_BARCODE = "averi_barcode";

    private static final String CASH_UPLOAD_FLAG = "is_upload";
    private static final String CLOCK_IN_DATE = "clock_in_date";
    private static final String CLOCK_IN_TIME = "clock_in_time";


    private static final String CREDIT_LIMIT = "credit_limit";

    /**
     * The constant is spelled "STRAT" but its column string is "business_start_time".
     */
    private static final String BUSINESS_STRAT_TIME = "business_start_time";
    private static final String BUSINESS_END_TIME = "business_end_time";
    private static final String CASH_TRANSACTION_TYPE = "type";


    private static final String BACKEND_IMAGE_NAME = "backend_image_name";
    private static final String CURRENCY_MAP_STRIPE = "stripe_currency";
    private static final String CURRENCY_MAP_SYSTEM_CURRENCY = "system_currency";

    private static final String BUSINESS_TYPE = "business_type";

    private static final String ACTIVATION_VALUE = "activation_value";
    /**
     * The column names here are capitalized; SQLite column names are matched without regard to
     * case, so these match their columns either way.
     */
    private static final String ACTIVATION_STATE = "Status";
    private static final String ACTIVATION_NAME = "FunctionName";

    private static final String CREDIT_SETTLEMENT_METHOD = "settlement_method";


    private static final String CREATED_AT = "created_at";

    //CURRENCY
    private static final String CURRENCY_IS_ENABLE = "isEnable";
    private static final String CURRENCY_SYMBOL = "symbol";

    private static final String CHANNEL_CODE = "channel_code";
    private static final String CHANNEL_NAME = "channel_name";
    private static final String CONFIRM_TRANSFER_ID = "transfer_id";
    private static final String CHANGED_STOCK_ID = "app_stock_id";
    private static final String CHANGED_QTY = "invoice_qty";
    private static final String ADJUST_QTY = "adjustedQty";
    private static final String AGENT_NAME = "name";
    private static final String AGENT_IS_ENABLE = "is_enable";
    private static final String AGENT_CONTACT = "contact";
    private static final String AGENT_NIC = "agent_nic";
    private static final String AGENT_FLAG_UPLOAD = "flag_upload";
    private static final String AGENT_COMMISSION_RATE = "commission_rate";
    private static final String AGENT_PAYMENT_AMOUNT = "amount";
    private static final String AGENT_PAYMENT_COMMENT = "comment";
    private static final String ADDED_INVOICE_AMOUNT = "invoice_amount";
    private static final String ADDED_POINT = "added_point";
    private static final String COMMON_DATA_CODE = "code";
    private static final String ADDING_METHOD = "adding_method";
    private static final String COMMON_DATA_TYPE = "type";
    // CREDIT NOTE TYPE
    private static final String CREDIT_NOTE_TYPE = "type";
    private static final String ADDON_GROUP_ID = "addon_group_id";
    private static final String ADDON_GROUP_NAME = "addon_group_name";
    private static final String COMMON_DATA_VALUE = "value";
    private static final String COMMON_DATA_DESCRIPTION = "description";
    private static final String ARCHIVE_DATE_TIME = "date_time";
    private static final String ARCHIVE_USER = "user";
    private static final String ARCHIVE_TYPE = "type";
    private static final String ARCHIVE_RECODE_ID = "recode_id";
    // customer credit settlement payment
    private static final String CREDIT_SETTLEMENT_CHEQUE_DATE = "cheque_date";
    // customer credit transaction
    private static final String CREDIT_TRANSACTION_DATE = "trsnsaction_date";
    private static final String CREDIT_TRANSACTION_TYPE = "trsnsaction_type";
    /**
     * Differs only in case from "mainInvoiceNumber" above; SQLite treats the two as the same
     * column name.
     */
    private static final String CREDIT_INVOICE_NUMBER = "MainInvoiceNumber";
    private static final String CREDIT_INVOICE_AMOUNT = "invoice_amount";
    private static final String CREDIT_NOTE_PAYMENT_ORIGINAL_KEY = "original_key";
    private static final String AGENT_TOTAL_COMMISSION = "total_commission";
    private static final String BUNDLE_ITEM_STOCK_ID = "stock_id";
    private static final String CREDIT_NOTE_PAYMENT_METHOD = "payment_method";
    private static final String CREDIT_SETTLEMENT_PRE_OUTSTANDING = "previous_outstanding";
    private static final String CREDIT_SETTLEMENT_AMOUNT = "settlement_amount";
    private static final String CREDIT_SETTLEMENT_CUS_ID = "customer_id";
    private static final String CREDIT_SETTLEMENT_REFERENCE = "settlement_reference";
    private static final String CARD_TYPE = "card_type";
    private static final String CREDIT_NOTE_NUMBER = "credit_note_number";
    private static final String CASH_REASON = "reason";
    private static final String CASH_AMOUNT = "amount";
    private static final String CASH_DESCRIPTION = "description";
    private static final String CASH_CASHIER = "cashier";
    private static final String CASH_DATETIME = "datetime";
    private static final String CASH_DIFFERENCE = "cash_difference";
    private static final String CLOSING_BALANCE = "closing_balance";
    private static final String CLOCK_OUT_DATE = "clock_out_date";
    private static final String CLOCK_OUT_TIME = "clock_out_time";

    private static final String CASH_RETURN_INVOICE = "invoice";
    private static final String CASH_RETURN_DESCRIPTION = "description";
    private static final String CASH_RETURN_CASHIER = "cashier";
    private static final String CASH_RETURN_AMOUNT = "amount";
    private static final String CASH_RETURN_DATETIME = "return_date";

}
