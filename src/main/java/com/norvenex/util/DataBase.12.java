package com.norvenex.util;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {

    String CREATE_TABLE_PAYMENT_METHOD_ORDER = "CREATE TABLE IF NOT EXISTS paymentMethodOrder(id INTEGER PRIMARY KEY UNIQUE," +
            "payment_method_order TEXT DEFAULT '');";

    private SQLiteDatabase dbOnCreate;
    String CREATE_INSERT_QUERY_RESULT_TABLE = "CREATE TABLE IF NOT EXISTS InsertQueryResult(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,table_name TEXT," +
            "insert_query TEXT,error TEXT,effected_count LONG,execute_time TEXT);";

    String CREATE_LOCATION_CREDIT_TABLE = "CREATE TABLE IF NOT EXISTS CustomerLocationCredit(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,location_id TEXT,customer_id TEXT ," +
            "location_outstanding TEXT,UNIQUE(location_id,customer_id));";

    String CREATE_INVOICE_CREDIT_TABLE = "CREATE TABLE IF NOT EXISTS InvoiceCredit(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,mainInvoiceNumber TEXT,added_date TEXT " +
            ",customer_id TEXT,invoice_amount TEXT,added_credit TEXT);";

    String CREATE_STOCK_TRANSACTION_TABLE = "CREATE TABLE IF NOT EXISTS StockTransaction(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,location_id TEXT,item_code TEXT ," +
            "transaction_qty TEXT,transaction_type TEXT,transaction_reference TEXT," +
            "transaction_date TEXT,transaction_user TEXT);";

    String CREATE_SHIFT_REPORTS_TABLE = "CREATE TABLE IF NOT EXISTS ShiftEndReports(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,shift_id TEXT UNIQUE,start_time TEXT " +
            ",end_time  TEXT,user TEXT,report TEXT);";

    String CREATE_ADDON_GROUP_TABLE = "CREATE TABLE IF NOT EXISTS AddonGroup(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,addon_group_id TEXT UNIQUE,addon_group_name TEXT " +
            ",isEnable  INTEGER DEFAULT 1,date_time TEXT);";

    String CREATE_ADDON_GROUP_ADDON_TABLE = "CREATE TABLE IF NOT EXISTS AddonGroupAddon(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,addon_group_id TEXT," +
            "code TEXT,isEnable  INTEGER DEFAULT 1,date_time TEXT,UNIQUE(addon_group_id,code));";

    String CREATE_ADDON_GROUP_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS AddonGroupProduct(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,addon_group_id TEXT,product_code TEXT" +
            ",isEnable  INTEGER DEFAULT 1,date_time TEXT,UNIQUE(addon_group_id,product_code));";

    String CREATE_CUSTOMER_DISCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS Discount_plan_customer(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,customer_id TEXT ,plan_id TEXT" +
            ",isEnable INTEGER DEFAULT 1,create_date TEXT ,UNIQUE(customer_id,plan_id));";


    String CREATE_DISCOUNT_PLAN_PRODUCT = "CREATE TABLE IF NOT EXISTS Discount_plan_product(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,product_code TEXT DEFAULT '',plan_id TEXT DEFAULT ''," +
            "create_date TEXT DEFAULT ''," +
            "is_enable TEXT DEFAULT '1');";

    String CREATE_TABLE_EXTRA_DEVICE = "CREATE TABLE IF NOT EXISTS Extra_devices(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,device_type TEXT DEFAULT '',connection_type TEXT DEFAULT ''," +
            "device_id TEXT DEFAULT ''," +
            "isEnable TEXT DEFAULT '1');";

    String CREATE_TABLE_POOL = "CREATE TABLE IF NOT EXISTS PoolTable(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,pool_id TEXT ,combo_code TEXT," +
            "pool_name TEXT,isEnable TEXT,date_time TEXT" +
            ",select_qty TEXT  ,UNIQUE(pool_id,combo_code));";

    String CREATE_TABLE_POOL_ITEM = "CREATE TABLE IF NOT EXISTS PoolItemTable(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,product_code TEXT,combo_code TEXT," +
            "item_qty TEXT,isEnable TEXT,date_time TEXT" +
            ",pool_id TEXT ,UNIQUE(product_code,pool_id,combo_code));";

    String sqlCommonData4 = "INSERT INTO CommonData (type,code,description,value) VALUES ('Extra','14','KOT',0)";

    /**
     * Builds the whole schema on a fresh database file by replaying every creation and upgrade
     * step in order. SQLiteOpenHelper runs onCreate inside one transaction, so a single failing
     * statement throws and rolls back every table. The next open then calls onCreate again from
     * the start.
     */
    @Override
    public void onCreate(SQLiteDatabase dbOnCreate) {
        // Keeps the handle on the instance so helpers called later in this method can reach the
        // same database.
        this.dbOnCreate = dbOnCreate;
        dbOnCreate.execSQL(CREATE_PRODUCT_TABLE);
        dbOnCreate.execSQL(CREATE_ACTIVATION_TABLE);
        dbOnCreate.execSQL(CREATE_PROFILE_TABLE);
        dbOnCreate.execSQL(CREATE_CUSTOMER_TABLE);
        dbOnCreate.execSQL(CREATE_CATEGORY_TABLE);
        dbOnCreate.execSQL(CREATE_STOCK_TABLE);
        dbOnCreate.execSQL(CREATE_INVOICE_TABLE);
        dbOnCreate.execSQL(CREATE_INVOICE_TEMP_TABLE);
        dbOnCreate.execSQL(CREATE_SUPPLIER_TABLE);
        dbOnCreate.execSQL(CREATE_LOGIN_TABLE);
        dbOnCreate.execSQL(CREATE_STOCK_RETURN_TABLE);
        dbOnCreate.execSQL(CREATE_APP_MSG_TABLE);
        dbOnCreate.execSQL(CREATE_MSG_TABLE);
        dbOnCreate.execSQL(CREATE_TAX_TABLE);
        dbOnCreate.execSQL(CREATE_TIP_TABLE);
        dbOnCreate.execSQL(CREATE_OTHER_TAX_TABLE);
        dbOnCreate.execSQL(CREATE_TEMP_OTHER_TAX_TABLE);
        // The statements that are not CREATE_ constants (sql, sqlQ, sqlR and the others) are
        // interleaved on purpose. Each must run after the table it touches exists, so keep them
        // after their CREATE.
        dbOnCreate.execSQL(sql);
        dbOnCreate.execSQL(CREATE_INVOICE_LINE_NO_ID_TABLE);
        dbOnCreate.execSQL(CREATE_PRODUCT_TEMP_TABLE);
        dbOnCreate.execSQL(CREATE_STOCK_TEMP_TABLE);
        dbOnCreate.execSQL(CREATE_SYSTEM_USERS_TABLE);
        dbOnCreate.execSQL(CREATE_USER_LOG_TABLE);
        dbOnCreate.execSQL(CREATE_USER_LOGIN_TABLE);
        dbOnCreate.execSQL(CREATE_STOCK_TRANSFER_ID_TABLE);
        dbOnCreate.execSQL(CREATE_GRN_ID_TABLE);
        dbOnCreate.execSQL(CREATE_STOCK_ARCHIVE_TABLE);
        dbOnCreate.execSQL(CREATE_QUESTON_TABLE);
        dbOnCreate.execSQL(sqlQ);
        dbOnCreate.execSQL(CREATE_REPORT_ACTIVATION_TABLE);
        dbOnCreate.execSQL(sqlR);

        dbOnCreate.execSQL(CREATE_CREDIT_NOTE_TABLE);
        dbOnCreate.execSQL(CREATE_CREDIT_NOTE_ID_TABLE);

        dbOnCreate.execSQL(CREATE_PAYMENT_METHOD_TABLE);
        dbOnCreate.execSQL(CREATE_PAYMENT_TEMP_TABLE);

        dbOnCreate.execSQL(CREATE_INVOICE_KEY_BOARD_VALUE_TABLE);
        dbOnCreate.execSQL(sqlR2);

        dbOnCreate.execSQL(sqlR3);
        dbOnCreate.execSQL(sqlTax);
        dbOnCreate.execSQL(sqlCat);

        dbOnCreate.execSQL(CREATE_INVOICE_ID_TABLE);

        dbOnCreate.execSQL(CREATE_ALERT_TABLE);
        dbOnCreate.execSQL(CREATE_ALERT_SETTINGS_TABLE);

        dbOnCreate.execSQL(sqlSMSEvent);

        dbOnCreate.execSQL(CREATE_FREE_BILL_TABLE);

        // CommonData must be created before sqlCommonData and the later sqlCommonDataN inserts.
        // sqlCommonData4 inserts into it with type, code, description and value columns.
        dbOnCreate.execSQL(CREATE_COMMON_DATA_TABLE);
        dbOnCreate.execSQL(sqlCommonData);

        dbOnCreate.execSQL(CREATE_CASH_TABLE);
        dbOnCreate.execSQL(sqlCommonData2);

        dbOnCreate.execSQL(CREATE_REASON_TABLE);
        dbOnCreate.execSQL(sqlReason);

        dbOnCreate.execSQL(CREATE_ORDER_DESTINATION_TABLE);

        dbOnCreate.execSQL(CREATE_CUSTOMER_IDEA_TABLE);
        dbOnCreate.execSQL(sqlCommonData3);

        dbOnCreate.execSQL(CREATE_ADVERTISEMENT_TABLE);
        dbOnCreate.execSQL(CREATE_MEDIA_TABLE);
        dbOnCreate.execSQL(CREATE_DAY_TABLE);
        dbOnCreate.execSQL(CREATE_HIT_TABLE);
        dbOnCreate.execSQL(CREATE_HIT_ARCHIVE_TABLE);
        dbOnCreate.execSQL(CREATE_FRAME_TABLE);
        dbOnCreate.execSQL(CREATE_TEMPLATE_GROUPS_TABLE);
        dbOnCreate.execSQL(CREATE_GROUPS_TABLE);
        dbOnCreate.execSQL(CREATE_TEMPLATE_GROUPS_TABLE);
        dbOnCreate.execSQL(CREATE_GROUPS_TABLE);
        dbOnCreate.execSQL(CREATE_TERMINAL_TABLE);
        dbOnCreate.execSQL(CREATE_APP_MSG_CODE_TABLE);
        // Seeds the CommonData row of type 'Extra', code '14', description 'KOT' with value 0. It
        // relies on CommonData having been created further up.
        dbOnCreate.execSQL(sqlCommonData4);
        dbOnCreate.execSQL(CREATE_COMMENT_TABLE);
        dbOnCreate.execSQL(CREATE_KOT_BILL_TABLE);
        dbOnCreate.execSQL(CREATE_KOTNUMBER_TABLE);
        dbOnCreate.execSQL(CREATE_INVOICE_HOLD_TABLE);
        dbOnCreate.execSQL(sqlCommonData5);
        // Every ALTER TABLE ... ADD COLUMN here must come after the CREATE of its table. SQLite
        // rejects adding a column to a missing table, and rejects adding a name that already
        // exists. Moving a CREATE below its ALTERs, or repeating an ALTER, aborts onCreate.
        dbOnCreate.execSQL("ALTER TABLE Cash ADD COLUMN is_upload INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN st_expire_date INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN expire_date TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN block_expier_stock INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE StockTemp ADD COLUMN expire_date TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN header_line1 TEXT");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN header_line2 TEXT");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN delete_free_bill INTEGER DEFAULT 0");
        dbOnCreate.execSQL(CREATE_CUSTOMER_TYPE_TABLE);
        dbOnCreate.execSQL(CREATE_LOYALTY_POINT_TABLE);
        // A DEFAULT on an added column is what existing rows read for that column. Customer
        // loyalty and outstanding values start as the text '0', not NULL.
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN customer_type TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN loyalty_point TEXT DEFAULT '0'");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN total_loyalty_point TEXT DEFAULT '0'");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN customer_outstanding TEXT DEFAULT '0'");
        dbOnCreate.execSQL(sqlCommonData6);
        dbOnCreate.execSQL(CREATE_CREDIT_SETTLEMENT_TABLE);
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN loyality_module INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN loyality_status INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN is_kot INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE ProductTemp ADD COLUMN is_kot INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE PreBillTemp ADD COLUMN is_kot INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE PaymentMethod ADD COLUMN Balance TEXT DEFAULT '0'");
        dbOnCreate.execSQL("ALTER TABLE PaymentTemp ADD COLUMN Balance TEXT DEFAULT '0'");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN emp_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN emp_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE HoldInvoice ADD COLUMN emp_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN emp_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE PreBillTemp ADD COLUMN emp_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN sub_category_name TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE ProductTemp ADD COLUMN sub_category_name TEXT DEFAULT ''");
        dbOnCreate.execSQL(CREATE_EMPLOYE_TABLE_TEMP);
        dbOnCreate.execSQL(CREATE_EMP_TYPE_TABLE);
        dbOnCreate.execSQL(CREATE_EMPLOYE_TABLE);
        dbOnCreate.execSQL(CREATE_RECIPE_TABLE);
        dbOnCreate.execSQL(CREATE_RECIPE_ITEM_TABLE);
        dbOnCreate.execSQL(CREATE_RECIPE_STOCK_TABLE);
        dbOnCreate.execSQL(CREATE_SUB_CATAGORY_TABLE);
        dbOnCreate.execSQL(sqlCommonData7);
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN recipe_on INTEGER DEFAULT 1");
        dbOnCreate.execSQL(CREATE_ORDER_TYPE_TABLE);
        dbOnCreate.execSQL(CREATE_ORDER_TYPE_CHARGES_TABLE);
        dbOnCreate.execSQL(CREATE_TEMP_ORDER_TYPE_CHARGES_TABLE);
        dbOnCreate.execSQL(CREATE_APP_DATA_TABLE);
        dbOnCreate.execSQL(CREATE_CUSTOMER_ORDER_TABLE);
        dbOnCreate.execSQL(sqlCommonData8);
        dbOnCreate.execSQL(CREATE_AUTH_KEY_TABLE);
        dbOnCreate.execSQL(CREATE_AGENT_TABLE);
        dbOnCreate.execSQL(sqlCommonData9);
        dbOnCreate.execSQL(CREATE_AGENT_PAYMENT_TABLE);
        dbOnCreate.execSQL(CREATE_AGENT_INVOICE_TABLE);
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN averi_barcode INTEGER DEFAULT 0");
        dbOnCreate.execSQL(CREATE_MEASUREMENT_TABLE);
        dbOnCreate.execSQL(sqlCommonData10);
        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN stock_maintain TEXT DEFAULT 'NORMAL'");
        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN auto_db_upload_time TEXT DEFAULT '02:30 PM'");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN portal_username TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN portal_url TEXT DEFAULT ''");
        dbOnCreate.execSQL(CREATE_HELP_AUTO_LOANCH_TABLE);
        dbOnCreate.execSQL(sqlHelp);

        dbOnCreate.execSQL(CREATE_CURRENCY_TABLE);
        dbOnCreate.execSQL(currencyQuery);
        dbOnCreate.execSQL(CREATE_SOFTWARE_SETTINGS_TABLE);
        dbOnCreate.execSQL(CREATE_PRICE_UPDATE_TABLE);
        dbOnCreate.execSQL(CREATE_PRODUCT_ICON_TABLE);
        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN software_type TEXT DEFAULT 'BASIC'");
        dbOnCreate.execSQL(CREATE_CASH_RETURN_TABLE);
        dbOnCreate.execSQL("ALTER TABLE SystemUser ADD COLUMN max_value TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SystemUser ADD COLUMN max_percentage TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN measurement TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE ProductTemp ADD COLUMN measurement TEXT DEFAULT ''");

        // isBackup starts at 0 on every row of these tables.
        dbOnCreate.execSQL("ALTER TABLE Category ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE sub_Category ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE OrderDestination ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Product  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Tax  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE AppMSG  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Activation  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Customer  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Supplier  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Return  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE SystemUser  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE CreditSettlement  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE CreditNote  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE PaymentMethod  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE OtherTax  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Cash  ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Profile  ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL(CREATE_SYSTEM_USER_ARCHIVE_TABLE);
        dbOnCreate.execSQL(CREATE_EMPLOYEE_ARCHIVE_TABLE);
        dbOnCreate.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
        dbOnCreate.execSQL(CREATE_MODULE_TABLE);

        // The serial port path is only a starting value stored per profile. It can be overwritten
        // like any other Profile setting.
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");

        dbOnCreate.execSQL(CREATE_MEDIAX_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");

        dbOnCreate.execSQL(CREATE_QUERY_RESULT_TABLE);
        dbOnCreate.execSQL(sqlCommonData11);

        dbOnCreate.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");

        dbOnCreate.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL(CREATE_DRANETIA_TABLE);

        dbOnCreate.execSQL(sqlCommonData12);

        dbOnCreate.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);

        dbOnCreate.execSQL(CREATE_PACKED_ITEM_TABLE);
        dbOnCreate.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);

        dbOnCreate.execSQL(CREATE_PACKAGE_DATA_TABLE);

        dbOnCreate.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
        dbOnCreate.execSQL(CREATE_KOT_ITEM_TABLE);


        dbOnCreate.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN stock_expire INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");

        dbOnCreate.execSQL(sqlCommonData13);

        dbOnCreate.execSQL(CREATE_PRE_APP_DATA_TABLE);
        dbOnCreate.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
        dbOnCreate.execSQL(CREATE_DAILY_STOCK_TRANSACTION_TABLE);
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN credit_amount DOUBLE DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN privacy_policy_url TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN payment_plan_url TEXT DEFAULT ''");
        dbOnCreate.execSQL(CREATE_ICON_CHANGE_TABLE);
        dbOnCreate.execSQL(CREATE_TRANSFER_LOCATION_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN transferId TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN transferLocation TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Return ADD COLUMN transfer_date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Return ADD COLUMN TargetLocationKey TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Return ADD COLUMN expire_date TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_STOCK_TRANSFER_ARCHIVE_TABLE);
        dbOnCreate.execSQL(CREATE_STOCK_TRANSFER_ITEM_TABLE);
        dbOnCreate.execSQL(CREATE_DAY_END_LOGS_TABLE);
        dbOnCreate.execSQL(CREATE_CONFIREM_TRANSFER_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN default_cost DOUBLE DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE ProductTemp ADD COLUMN default_cost DOUBLE DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN day_end INTEGER DEFAULT 0");
        dbOnCreate.execSQL(CREATE_DAY_END_CANCEL_LOGS_TABLE);
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN credit_compelete DOUBLE DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN create_by TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN is_demo INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN status INTEGER DEFAULT 1");
        dbOnCreate.execSQL(CREATE_INVOICE_ADVANCE_TABLE);


        dbOnCreate.execSQL("ALTER TABLE PaymentMethod ADD COLUMN is_advance TEXT DEFAULT '0'");
        dbOnCreate.execSQL("ALTER TABLE PaymentTemp ADD COLUMN is_advance TEXT DEFAULT '0'");

        dbOnCreate.execSQL("ALTER TABLE measurement ADD COLUMN measurement_status INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE measurement ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE measurement ADD COLUMN create_user TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE measurement ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL(sqlCommonData26);
        dbOnCreate.execSQL(CREATE_LAST_LOGIN_DATE_TABLE);
        dbOnCreate.execSQL(CREATE_DELETE_DATA_TABLE);

        dbOnCreate.execSQL("ALTER TABLE sub_Category ADD COLUMN status INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE Supplier ADD COLUMN status INTEGER DEFAULT 1");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN isImgUpload INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN imgId TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN status INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE Packed_item ADD COLUMN status INTEGER DEFAULT 1");

        dbOnCreate.execSQL(CREATE_PAYMENT_STATUS_TABLE);
        dbOnCreate.execSQL(CREATE_PAYMENT_GATEWAY_TABLE);

        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN stripe_currency TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN stripe_currency_url TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE sub_Category ADD COLUMN customizeTime TEXT DEFAULT ''");
        dbOnCreate.execSQL(CREATE_CURRENCY_MAP_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN bundleQTY DOUBLE DEFAULT 0.0");
        dbOnCreate.execSQL("ALTER TABLE Return ADD COLUMN reason TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_BUNDLE_TEMP_STOCK_TABLE);
        dbOnCreate.execSQL(CREATE_BUNDLE_ITEM_STOCK_TABLE);

        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN license_name TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN create_user TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Kot_comment ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Kot_comment ADD COLUMN create_user TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Kot_comment ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Reason ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Reason ADD COLUMN create_user TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Reason ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE OrderType ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE OrderType ADD COLUMN create_user TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE OrderType ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE OrderTypeCharges ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE OrderTypeCharges ADD COLUMN create_user TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE OrderTypeCharges ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE AlternativeCurrency ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE AlternativeCurrency ADD COLUMN create_user TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE AlternativeCurrency ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE AdvanceInvoice ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN paper_size INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN header_img_status INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN header_img_url TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN create_user TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN terminal_name TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN loyalty_program TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_LOYALTY_PROGRAM_TABLE);
        dbOnCreate.execSQL(CREATE_CUSTOMER_LEVELS_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN portal_unique_id TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_KOT_TARGET_TABLE);

        dbOnCreate.execSQL(sqlCommonData27_1);

        dbOnCreate.execSQL("ALTER TABLE SystemUser ADD COLUMN email TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN device_id TEXT DEFAULT ''");

        dbOnCreate.execSQL(insert_order_type);

        dbOnCreate.execSQL(sqlCommonData30);

        dbOnCreate.execSQL(CREATE_PROD_TAX_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN stock_unit_price TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_SPLIT_PAYMENT_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Kot_comment ADD COLUMN isEnable INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE OrderDestination ADD COLUMN isEnable INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE OrderDestination ADD COLUMN date_time TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE OtherTax ADD COLUMN isRegular INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE TempOtherTax ADD COLUMN isRegular INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN orientation INTEGER DEFAULT 1");


        // IF NOT EXISTS makes this index statement harmless to repeat. Any duplicate
        // OrderDestination code or Reason transaction_reason inserted afterwards is rejected.
        dbOnCreate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_code ON OrderDestination (code)");
        dbOnCreate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_reason ON Reason (transaction_reason)");

        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN issue_id TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN stock_variance DOUBLE DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN stock_confirm DOUBLE DEFAULT 0");

        // Seeds four measurement units with isBackup already 1. These rows are set apart from rows
        // whose isBackup takes the column default of 0.
        dbOnCreate.execSQL("INSERT INTO measurement (name,measurement_status,date_time,create_user,isBackup) VALUES ('kg',1,'','admin',1),('l',1,'','admin',1),('m',1,'','admin',1),('lb',1,'','admin',1)");


        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN is_online_customer INTEGER DEFAULT 1");
        dbOnCreate.execSQL(CREATE_DOWNLOAD_LOG_TABLE);
        dbOnCreate.execSQL(CREATE_ARCHIVE_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN receipt_summary INTEGER DEFAULT 1");

        // Runs after the tables and columns it depends on have been created above.
        createDefaultUserRole(dbOnCreate);

        dbOnCreate.execSQL(CREATE_INVOICE_POINT_TABLE);

        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN kot_note TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_COMPOSITE_ITEM_SALE_TABLE);
        dbOnCreate.execSQL(CREATE_TABLE_MENU_ITEM);

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN is_composite INTEGER DEFAULT 0");

        // The menu list is filled only after its table (CREATE_TABLE_MENU_ITEM) exists. Later
        // addMenuListData calls with explicit arguments add single entries to the same list.
        addMenuListData(dbOnCreate);
        dbOnCreate.execSQL(CREATE_TEMP_CUSTOMER_ORDER_TABLE);
        dbOnCreate.execSQL(CREATE_TABLE_STOCK_ADJUSTMENT);

        dbOnCreate.execSQL("ALTER TABLE Stock ADD COLUMN adjustedQty DOUDLE DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE recipe_item ADD COLUMN recipe_cost TEXT DEFAULT '0'");
        dbOnCreate.execSQL("ALTER TABLE OrderType ADD COLUMN is_default INTEGER DEFAULT 0");

        dbOnCreate.execSQL(CREATE_TABLE_PAY_OPT);
        dbOnCreate.execSQL("ALTER TABLE Stock_adjustment ADD COLUMN productsIDs TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_CUS_DISPLAY_TABLE);
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN qr_status INTEGER DEFAULT 0");

        dbOnCreate.execSQL(CREATE_ADDONS_TABLE);

        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN delete_flag INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN CreateUser TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN unique_number TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN device_ip TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN device_ip TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN kot_target TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_target TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_TABLE_QUEUE_MANAGE);
        dbOnCreate.execSQL(sqlCommonData31);

        dbOnCreate.execSQL(CREATE_TEMP_CUSTOMER_ORDER_KOT_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Addons ADD COLUMN cost TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN kot_target INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Addons ADD COLUMN imagePath TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN item_addons TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN item_addons TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE HoldInvoice ADD COLUMN item_addons TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN item_addons TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE PreBillTemp ADD COLUMN item_addons TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN item_addons TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN item_addons TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN item_addons TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_INVOICE_ADDONS_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN auto_print INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE Addons ADD COLUMN create_user TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Addons ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE AdvanceInvoice ADD COLUMN item_addons TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE CustomerDisplay ADD COLUMN display_key TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_TABLE_QUEUE_LIST);

        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN status INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN create_user TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE StockTemp ADD COLUMN stock_unit_price TEXT DEFAULT '0.00'");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN decimalPlace INTEGER DEFAULT 2");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN numFormat TEXT DEFAULT 'en'");

        dbOnCreate.execSQL("ALTER TABLE OtherTax ADD COLUMN vat_receipt INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE OtherTax ADD COLUMN vat_registration_no TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE OtherTax ADD COLUMN company_registration_no TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE TempOtherTax ADD COLUMN vat_receipt INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE TempOtherTax ADD COLUMN vat_registration_no TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempOtherTax ADD COLUMN company_registration_no TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Tax ADD COLUMN vat_receipt INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Tax ADD COLUMN vat_registration_no TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Tax ADD COLUMN company_registration_no TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN vat_product INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN order_number TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN product_tax TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN qty_change INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN item_price TEXT DEFAULT ''");
        dbOnCreate.execSQL(CREATE_CASH_DELETE_TABLE);
        // Adds one menu entry: group "Sales", key "d_report_cash_si", flag 0.
        addMenuListData(dbOnCreate, "Sales", "d_report_cash_si", 0);
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN create_by TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN create_by TEXT DEFAULT ''");
        dbOnCreate.execSQL(CREATE_ORDER_NUM_GENERATION);
        dbOnCreate.execSQL("ALTER TABLE Cash_draw_delete ADD COLUMN Create_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Cash_draw_delete ADD COLUMN drawer_id INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Cash ADD COLUMN is_delete INTEGER DEFAULT 0");
        dbOnCreate.execSQL(CREATE_FINISH_ORDER_TABLE);
        dbOnCreate.execSQL("ALTER TABLE login ADD COLUMN token TEXT DEFAULT ''");
        dbOnCreate.execSQL(CREATE_FIREBASE_TABLE);
        dbOnCreate.execSQL(CREATE_TEMP_STOCK_TRANSFER_WEB);
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN discountValue TEXT DEFAULT '0.0'");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN discountType TEXT DEFAULT 'Percentage'");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN totalDiscountValue TEXT DEFAULT '0.0'");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN totalDiscountType TEXT DEFAULT 'Percentage'");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN customer TEXT DEFAULT ''");
        dbOnCreate.execSQL(CREATE_TABLE_ORDER_LOG);
        dbOnCreate.execSQL("ALTER TABLE FinishOrder ADD COLUMN status INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE FinishOrder ADD COLUMN isSend INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN item_remark TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN item_remark TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE HoldInvoice ADD COLUMN item_remark TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN item_remark TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE PreBillTemp ADD COLUMN item_remark TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN item_remark TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN item_remark TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN item_remark TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_TABLE_SELECTED_TABLE);
        dbOnCreate.execSQL(CREATE_TABLE_DELIVERY_ADDRESS);

        dbOnCreate.execSQL(CREATE_TABLE_POOL);
        dbOnCreate.execSQL(CREATE_TABLE_POOL_ITEM);
        dbOnCreate.execSQL(CREATE_TABLE_SELECTED_COMBO_ITEM);

        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN is_combo TEXT DEFAULT '0'");
        dbOnCreate.execSQL(CREATE_TEMP_TABLE_SELECTED_COMBO_ITEM);
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN is_combo INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN is_combo INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE HoldInvoice ADD COLUMN is_combo INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN is_combo INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE PreBillTemp ADD COLUMN is_combo INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN is_combo INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN is_combo INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN is_combo INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Kot_target ADD COLUMN paper_size INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN qty_auto_change INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN isDemo INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN demo_invoice_count INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN due_date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL(CREATE_TABLE_CREDIT_LOYALTY_POINT);
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN creadit_base_loyalty TEXT DEFAULT '0'");

        dbOnCreate.execSQL(CREATE_TABLE_EXTRA_DEVICE);

        dbOnCreate.execSQL(CREATE_TEMP_TABLE_ADVANCE_SELECTED_COMBO_ITEM);

        dbOnCreate.execSQL(CREATE_TABLE_PRICING_PLANE);
        dbOnCreate.execSQL(CREATE_TABLE_PRODUCT_PRICING);

        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN appoiment_duration TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN end_date_time TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN due_date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN appoiment_duration TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN end_date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN hour_list TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN hour_list TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN business_start_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN business_end_time TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_TABLE_DISCOUNT_PLAN);
        dbOnCreate.execSQL(CREATE_TABLE_DISCOUNT_PLAN_DAYS);
        dbOnCreate.execSQL(CREATE_DISCOUNT_PLAN_PRODUCT);
        dbOnCreate.execSQL(CREATE_TABLE_INVOICE_DISCOUNT);
        dbOnCreate.execSQL(CREATE_TABLE_INVOICE_DISCOUNT_TEMP);
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN opening_balance_mandatory TEXT DEFAULT '0'");

        dbOnCreate.execSQL("ALTER TABLE Addons ADD COLUMN is_universal INTEGER DEFAULT 1");

        dbOnCreate.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN item_addons TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SelectedTempComboItem ADD COLUMN item_addons TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN item_addons TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_PRODUCT_ADDONS_TABLE);

        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN qty TEXT DEFAULT '1'");

        dbOnCreate.execSQL(CREATE_INVOICE_ADDONS_TEMP_TABLE);

        // These two index statements have no IF NOT EXISTS, so running them a second time on the
        // same file throws. They are safe here only because onCreate runs once per new database.
        // Any duplicate (plan_id, day_id, start_time, end_time) or (plan_id, product_code) already
        // present also makes them fail.
        dbOnCreate.execSQL("create unique index unique_name on Discount_plan_days (plan_id,day_id,start_time,end_time);");
        dbOnCreate.execSQL("create unique index unique_index on Discount_plan_product (plan_id,product_code);");

        dbOnCreate.execSQL(CREATE_OTHER_INVOICE_TABLE);

        // paymentOption needs is_foc and isEnable before addPaymentList fills it.
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN is_foc INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN isEnable INTEGER DEFAULT 1");
        // The later UPDATEs on paymentOption flags (inventory_enable, settlement_enable,
        // split_enable) act on the rows inserted here, so this call must stay before them.
        addPaymentList(dbOnCreate);

        // InvoiceOther is dropped and rebuilt from CREATE_OTHER_INVOICE_TABLE, so it holds no rows
        // and none of its earlier column changes. ALTERs on InvoiceOther must therefore come after
        // this point, as they do below.
        dbOnCreate.execSQL("DROP TABLE IF EXISTS InvoiceOther");
        dbOnCreate.execSQL(CREATE_OTHER_INVOICE_TABLE);

        //location
        dbOnCreate.execSQL("ALTER TABLE login ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TransferLocation ADD COLUMN location_id TEXT DEFAULT ''");

        dbOnCreate.execSQL(TABLE_PaymentMethod_Other);
        dbOnCreate.execSQL(TABLE_CreditNote_Other);
        dbOnCreate.execSQL(TABLE_CreditSettlement_Other);
        dbOnCreate.execSQL(TABLE_SplitPayment_Other);
        dbOnCreate.execSQL(TABLE_ItemAddonsOther);
        dbOnCreate.execSQL(TABLE_Advance_Other);
        dbOnCreate.execSQL(TABLE_Composite_Othere);
        dbOnCreate.execSQL(TABLE_KotItems_Othere);
        dbOnCreate.execSQL(TABLE_ComboItem_Othere);

        // Each call resets the backup flag for the named table. The tables listed must already
        // exist and carry isBackup.
        updateTableBackUpZero(dbOnCreate, "SelectedComboItem");
        updateTableBackUpZero(dbOnCreate, "AdvanceInvoice");
        updateTableBackUpZero(dbOnCreate, "SplitPayment");
        updateTableBackUpZero(dbOnCreate, "CreditSettlement");
        updateTableBackUpZero(dbOnCreate, "InvoiceItemAddons");

        dbOnCreate.execSQL(CREATE_CUSTOMER_DISCOUNT_TABLE);
        dbOnCreate.execSQL("ALTER TABLE Discount_plan ADD COLUMN customer_on INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE login ADD COLUMN urban_piper_location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN location_id TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN orderTypeStatus INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN total_order_value TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN channel TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN total_taxes TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN tax_charge_type TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN total_charges TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN order_subtotal TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN o_level_total_taxes TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN orderTypeStatus TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN total_order_value TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN tax_charge_type TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE OrderDeliveryAddress ADD COLUMN zip_postal TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE OrderDeliveryAddress ADD COLUMN country TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN channel TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscountTemp ADD COLUMN apply_to_invoice INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscountTemp ADD COLUMN customer_on INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN apply_to_invoice INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN customer_on INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN invoice_centralise_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN invoice_last_action TEXT DEFAULT 'CREATE'");
        dbOnCreate.execSQL("ALTER TABLE InvoiceOther ADD COLUMN invoice_centralise_id TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_STOCK_UPDATE_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN pickup_details TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN pickup_details TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN pickup_details TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN isFinish INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN isFinish INTEGER DEFAULT 0");

        // Adds report menu entries in the "Reports" group, each with flag 0.
        addMenuListData(dbOnCreate, "Reports", "ecommerce_sales", 0);
        addMenuListData(dbOnCreate, "Reports", "outstanding_creditors_si", 0);

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN channel TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN stock_ignore INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN InvoiceNumber TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN mainInvoiceNumber TEXT DEFAULT ''");

        dbOnCreate.execSQL(sqlCommonData32);

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN bill_note TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceOther ADD COLUMN bill_note TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceOther ADD COLUMN pickup_details TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceOther ADD COLUMN channel TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceOther ADD COLUMN invoice_last_action TEXT DEFAULT 'CREATE'");
        dbOnCreate.execSQL(CREATE_PARTNER_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN start_date_time TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Tax ADD COLUMN tax_mode INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE OtherTax ADD COLUMN tax_mode INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE TempOtherTax ADD COLUMN tax_mode INTEGER DEFAULT 1");

        dbOnCreate.execSQL(CREATE_INVOICE_TAX_TABLE);

        dbOnCreate.execSQL(CREATE_ADDON_GROUP_TABLE);
        dbOnCreate.execSQL(CREATE_ADDON_GROUP_ADDON_TABLE);
        dbOnCreate.execSQL(CREATE_ADDON_GROUP_PRODUCT_TABLE);

        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddonsTemp ADD COLUMN addon_group_id TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Cash_return ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE CreditNoteId ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Extra_devices ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE GRNId ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE HoldInvoice ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE PreBillTemp ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE QueueList ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE QueueManagement ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE InvoiceLineNo ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE kot_numbers ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE selected_table ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE InvoiceId ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE StockTransferId ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE StockTransferItem ADD COLUMN isBackup INTEGER DEFAULT 0");

        dbOnCreate.execSQL(CREATE_DELETE_TEMP_DATA_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Cash ADD COLUMN day_end_id INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE DayEndLogs ADD COLUMN actual_cash_amount DOUBLE DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE DayEndLogs ADD COLUMN cash_difference DOUBLE DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE DayEndLogs ADD COLUMN is_shift_open INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE DayEndLogs ADD COLUMN shift_open_time TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE CreditSettlement ADD COLUMN date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Cash_return ADD COLUMN is_delete INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Cash_return ADD COLUMN cnId TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_SHIFT_REPORTS_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN invoice_complete_disable INTEGER DEFAULT 1");

        dbOnCreate.execSQL("ALTER TABLE HoldInvoice ADD COLUMN start_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE HoldInvoice ADD COLUMN end_time TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE selected_table ADD COLUMN start_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE selected_table ADD COLUMN end_time TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN start_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN end_time TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_STOCK_TRANSACTION_TABLE);

        dbOnCreate.execSQL(CREATE_SHOP_STOCK_TABLE);

        dbOnCreate.execSQL(CREATE_TABLE_GRN_HEADER);
        dbOnCreate.execSQL(CREATE_TABLE_GRN_ITEMS);

        dbOnCreate.execSQL(CREATE_CENTRALIZED_INVOICE_ID_TABLE);

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN unique_id TEXT DEFAULT ''");

        // A unique index on (license_key, unique_id) fails to build if two rows share that pair.
        // Both columns default to '', so the pair must be unique for every row before the index is
        // created.
        dbOnCreate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_row ON Invoice (license_key,unique_id)");

        dbOnCreate.execSQL("ALTER TABLE PaymentMethod ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE PaymentMethod ADD COLUMN unique_id TEXT DEFAULT ''");

        // Fills the new license_key/unique_id fields on PaymentMethod rows before the unique index
        // on that pair is built. Swapping the two lines makes index creation fail as soon as two
        // rows still hold the empty defaults.
        addPaymentUniqueFeilds(dbOnCreate);
        dbOnCreate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_pay_row ON PaymentMethod (license_key,unique_id)");

        dbOnCreate.execSQL("ALTER TABLE InvoiceOther ADD COLUMN start_date_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceOther ADD COLUMN start_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceOther ADD COLUMN end_time TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_TABLE_GRN_EXTRA_COST);
        dbOnCreate.execSQL("ALTER TABLE Grn_header ADD COLUMN grn_from TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE SplitPayment ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SplitPayment ADD COLUMN unique_id TEXT DEFAULT ''");

        // Same order as for PaymentMethod: fill the pair first, then build the unique index.
        addSplitPaymentUniqueFeilds(dbOnCreate);
        dbOnCreate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_split_pay_row ON SplitPayment (license_key,unique_id)");

        dbOnCreate.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN unique_id TEXT DEFAULT ''");

        // Fill before index, as above. Existing CompositeItemSale rows would otherwise share ('',
        // '').
        addCompositeSaleUniqueFeilds(dbOnCreate);
        dbOnCreate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_composite_item_sale ON CompositeItemSale (license_key,unique_id)");

        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN unique_id TEXT DEFAULT ''");

        // Fill before index, as above, for InvoiceItemAddons.
        addInvoiceItemAddonUniqueFeilds(dbOnCreate);
        dbOnCreate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_invoice_item_addons ON InvoiceItemAddons (license_key,unique_id)");

        dbOnCreate.execSQL("ALTER TABLE CreditNote ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE CreditNote ADD COLUMN unique_id TEXT DEFAULT ''");

        // Fill before index, as above, for CreditNote.
        addCreditNoteUniqueFeilds(dbOnCreate);
        dbOnCreate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_credit_note ON CreditNote (license_key,unique_id)");

        dbOnCreate.execSQL("ALTER TABLE CreditSettlement ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE CreditSettlement ADD COLUMN unique_id TEXT DEFAULT ''");

        // Fill before index, as above, for CreditSettlement.
        addCreditSettlementUniqueFeilds(dbOnCreate);
        dbOnCreate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_credit_settlement ON CreditSettlement (license_key,unique_id)");

        dbOnCreate.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN unique_id TEXT DEFAULT ''");

        // Fill before index, as above, for SelectedComboItem.
        addSelectedComboItemUniqueFeilds(dbOnCreate);
        dbOnCreate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_selected_combo_item ON SelectedComboItem (license_key,unique_id)");

        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN start_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN end_time TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN bill_type TEXT DEFAULT 'KOT'");

        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN unique_id TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_TABLE_STOCK_ADJUSTMENT_TYPE);
        dbOnCreate.execSQL(CREATE_TABLE_STOCK_ADJUSTMENT_REASONS);
        dbOnCreate.execSQL(CREATE_TABLE_STOCK_ADJUSTMENT_HEADER);
        dbOnCreate.execSQL(CREATE_TABLE_STOCK_ADJUSTMENT_ITEMS);

        dbOnCreate.execSQL(CREATE_TABLE_STOCK_TRANSFER_TYPE);
        dbOnCreate.execSQL(CREATE_TABLE_STOCK_TRANSFER_STATUS);
        dbOnCreate.execSQL(CREATE_TABLE_STOCK_TRANSFER_HEADER);
        dbOnCreate.execSQL(CREATE_TABLE_STOCK_TRANSFER_ITEMS);

        dbOnCreate.execSQL(CREATE_TABLE_LOCATION);
        dbOnCreate.execSQL(CREATE_TABLE_LOCATION_TERMINAL);

        dbOnCreate.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN seperate_item_qty TEXT DEFAULT '0'");

        dbOnCreate.execSQL(CREATE_INVOICE_CREDIT_TABLE);
        dbOnCreate.execSQL(CREATE_LOCATION_CREDIT_TABLE);

        dbOnCreate.execSQL("ALTER TABLE CreditSettlement ADD COLUMN original_key TEXT DEFAULT ''");
        // CreditSettlementOther exists only because TABLE_CreditSettlement_Other was executed
        // earlier.
        dbOnCreate.execSQL("ALTER TABLE CreditSettlementOther ADD COLUMN original_key TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN is_ingredient INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN is_centralise INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE SystemUser ADD COLUMN pin TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_INSERT_QUERY_RESULT_TABLE);

        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN invoicing_enable INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN inventory_enable INTEGER DEFAULT 1");

        // Rows with paymentMethod 'Points', 'Staff' or 'Credit Note' get inventory_enable 0. Every
        // other row keeps the column default of 1. The match is on the exact stored method name.
        dbOnCreate.execSQL("UPDATE paymentOption SET inventory_enable = 0 WHERE paymentMethod = 'Points' OR paymentMethod = 'Staff' OR paymentMethod = 'Credit Note'");
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN settlement_enable INTEGER DEFAULT 1");
        // Settlement and split are disabled for the same three methods plus 'Credit'. Inventory is
        // not disabled for 'Credit'.
        dbOnCreate.execSQL("UPDATE paymentOption SET settlement_enable = 0 WHERE paymentMethod = 'Points' OR paymentMethod = 'Staff' OR paymentMethod = 'Credit Note' OR paymentMethod = 'Credit'");
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN split_enable INTEGER DEFAULT 1");
        dbOnCreate.execSQL("UPDATE paymentOption SET split_enable = 0 WHERE paymentMethod = 'Points' OR paymentMethod = 'Staff' OR paymentMethod = 'Credit Note' OR paymentMethod = 'Credit'");

        dbOnCreate.execSQL(CREATE_TABLE_PAYMENT_METHOD_ORDER);

        // REPLACE with the fixed id 1 keeps exactly one ordering row; a later REPLACE overwrites
        // it instead of adding another. The value is a JSON array of method names held as text.
        dbOnCreate.execSQL("REPLACE INTO paymentMethodOrder (id,payment_method_order)" +
                " VALUES (1,'[\"Cash\",\"Card\",\"Credit\",\"Cheque\",\"Credit Note\",\"Points\",\"Staff\"]')");

        //Subscribe
        dbOnCreate.execSQL("CREATE TABLE IF NOT EXISTS Subscribe(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "subscription_type TEXT UNIQUE,trial_start_date TEXT DEFAULT ''," +
                "trial_end_date TEXT DEFAULT ''," +
                "subscribe_date TEXT DEFAULT ''," +
                "unsubscribe_date TEXT DEFAULT ''," +
                "is_subscribe INTEGER DEFAULT 1," +
                "activation_status INTEGER DEFAULT 0," +
                "last_subscribe_date TEXT DEFAULT ''," +
                "isEnable INTEGER DEFAULT 1);");

        // A subscription_type can appear with many activation values, but each (subscription_type,
        // activation_value) pair only once.
        dbOnCreate.execSQL("CREATE TABLE IF NOT EXISTS Subscribe_activations(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "subscription_type INTEGER DEFAULT 0," +
                "activation_value TEXT DEFAULT ''," +
                "activation_key TEXT DEFAULT ''," +
                "start_date TEXT DEFAULT ''," +
                "end_date TEXT DEFAULT ''," +
                "isEnable INTEGER DEFAULT 1, " +
                "UNIQUE " + "(subscription_type,activation_value));");

        dbOnCreate.execSQL("CREATE TABLE IF NOT EXISTS Subscribe_packages(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "subscription_type TEXT UNIQUE," +
                "activation_key TEXT DEFAULT ''," +
                "start_date TEXT DEFAULT ''," +
                "end_date TEXT DEFAULT ''," +
                "isEnable INTEGER DEFAULT 1);");

        dbOnCreate.execSQL("CREATE TABLE IF NOT EXISTS Subscribe_product_data(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "data_type INTEGER DEFAULT 0," +
                "title_name TEXT DEFAULT ''," +
                "title_desc TEXT DEFAULT ''," +
                "product_type TEXT DEFAULT 'ADDON',order_no INTEGER DEFAULT 0,isEnable INTEGER DEFAULT 1);");

        dbOnCreate.execSQL("ALTER TABLE StockTransaction ADD COLUMN average_cost TEXT DEFAULT ''");

        dbOnCreate.execSQL("CREATE TABLE IF NOT EXISTS AppImage(id INTEGER PRIMARY KEY AUTOINCREMENT,image_name TEXT UNIQUE,image_url TEXT DEFAULT '',status INTEGER DEFAULT 0 );");

        dbOnCreate.execSQL("ALTER TABLE InvoiceTax ADD COLUMN itemTaxTotal DOUBLE DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN receipt_comment INTEGER DEFAULT 0");
        // Must run after receipt_comment is added to Profile.
        updateReceiptComment(dbOnCreate);

        dbOnCreate.execSQL(CREATE_TABLE_FEATURE_DATA);
        // Seeds four feature rows, all with status 0. featuresId is stored as text ('1', '2',
        // '11', '13'), so lookups must compare strings.
        dbOnCreate.execSQL("INSERT INTO FeaturesData (featuresId,featureTitle,status) VALUES" +
                "('1','Open Receipts (Bills)',0)," +
                "('2','Multipayment',0)," +
                "('11','Drawer reason',0)," +
                "('13','Credit note',0)");

        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN customer_order_type INTEGER DEFAULT 1");

        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN is_production INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN is_production INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE InvoiceOther ADD COLUMN is_production INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN text_graphic INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN printing_technology INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN data_sending_method INTEGER DEFAULT 1");

        dbOnCreate.execSQL("ALTER TABLE Kot_target ADD COLUMN text_graphic INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Kot_target ADD COLUMN printing_technology INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Kot_target ADD COLUMN data_sending_method INTEGER DEFAULT 1");

        dbOnCreate.execSQL(CREATE_TABLE_NOTIFICATION_FIRST_TIME);

        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN is_new_printer_model INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE OtherTax ADD COLUMN other_tax_method INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE TempOtherTax ADD COLUMN other_tax_method INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN credit_limit TEXT DEFAULT ''");

        dbOnCreate.execSQL(CREATE_TABLE_SELECTED_RESERVATION);
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN is_complete_invoice INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN hold_invoice_delete_flag INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN is_new_hold_receipt INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN customer_business_name TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN customer_birthday TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE SelectedTempComboItem ADD COLUMN is_composite INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE SelectedTempComboItem ADD COLUMN is_production INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN is_composite INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN is_production INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN is_composite INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN is_production INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE ComboItemOther ADD COLUMN is_composite INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE ComboItemOther ADD COLUMN is_production INTEGER DEFAULT 0");
        dbOnCreate.execSQL("CREATE TABLE IF NOT EXISTS MaxInvoiceId(id INTEGER PRIMARY KEY UNIQUE," +
                "InvoiceId INTEGER DEFAULT 0);");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN thousand_separator TEXT DEFAULT ','");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN decimal_separator TEXT DEFAULT '.'");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN kot_style_printer INTEGER DEFAULT 1");

        // Digit counts per weight-barcode part default to prefix 2, product code 5, weight 2,
        // weight decimals 3 and checksum 1.
        dbOnCreate.execSQL("CREATE TABLE IF NOT EXISTS weight_barcode_settings" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "barcode_type_id TEXT UNIQUE," +
                "barcode_type_name TEXT DEFAULT ''," +
                "number_of_digits_for_prefix INTEGER DEFAULT 2," +
                "number_of_digits_for_product_code INTEGER DEFAULT 5," +
                "number_of_digits_for_weight INTEGER DEFAULT 2," +
                "number_of_decimal_for_weight INTEGER DEFAULT 3," +
                "number_of_digits_for_checksum INTEGER DEFAULT 1," +
                "isEnable INTEGER DEFAULT 1);");

        // digital signature
        dbOnCreate.execSQL(CREATE_TABLE_INVOICE_SIGNATURE);
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN is_signature INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN is_signature INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN receipt_style_header INTEGER DEFAULT 1");

        // variant
        dbOnCreate.execSQL(CREATE_TABLE_PRODUCT_VARIANT);
        dbOnCreate.execSQL(CREATE_TABLE_PRODUCT_VARIANT_OPTION);
        // Column names come from constants. Changing a constant changes the schema of new
        // databases only.
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN " + IS_VARIANT + " INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN " + VARIANT_OPTION_1 + " TEXT DEFAULT '' ");
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN " + VARIANT_OPTION_2 + " TEXT DEFAULT '' ");
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN " + VARIANT_OPTION_3 + " TEXT DEFAULT '' ");
        dbOnCreate.execSQL("ALTER TABLE Product ADD COLUMN " + VARIANT_PRODUCT_CODE + " TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN loyalty_enable INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN customer_attach_to_shop INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE icons ADD COLUMN " + IS_VARIANT + " INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN is_customer_order_complete INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN customer_order_delete_flag INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN is_new_customer_order INTEGER DEFAULT 1");

        // date and time format
        dbOnCreate.execSQL(CREATE_TABLE_DATE_TIME_FORMAT);

        // barcode type option
        dbOnCreate.execSQL("ALTER TABLE weight_barcode_settings ADD COLUMN barcode_type INTEGER DEFAULT " + Constant.WEIGHT_EMBEDDED);

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN qr_enable INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN qr_data_type INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN qr_data_value TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN receipt_url TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN dual_display INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN is_customer_mandatory INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE orderNumTable ADD COLUMN isBackup INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE Customer ADD COLUMN customer_code TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN invoice_number_reference TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN cash_drawer_enable INTEGER DEFAULT 1");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN receipt_sequence INTEGER DEFAULT 0");
        dbOnCreate.execSQL(CREATE_TABLE_CENTRALIZED_INVOICE_SEQUENCE);

        dbOnCreate.execSQL(CREATE_TIME_CARDS_TABLE);

        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN char_set TEXT DEFAULT 'GB18030'");
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN char_set_position INTEGER DEFAULT 17");
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN text_size FLOAT DEFAULT 24");

        // The default device type is whatever Constant.PRINTER holds.
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN device_type INTEGER DEFAULT " + Constant.PRINTER);

        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN print_receipts INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN print_orders INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN display_name TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN kot_target_id TEXT DEFAULT ''");

        dbOnCreate.execSQL("CREATE TABLE IF NOT EXISTS KOT_group(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "KOT_group_id TEXT UNIQUE ,KOT_group_name TEXT DEFAULT '',status INTEGER DEFAULT 1)");

        // A device can belong to a KOT group only once per (KOT_group_id, device_id).
        dbOnCreate.execSQL("CREATE TABLE IF NOT EXISTS KOT_group_device(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "KOT_group_id TEXT DEFAULT ''," +
                "device_id TEXT DEFAULT ''," +
                "isBackup INTEGER DEFAULT 0," +
                "status INTEGER DEFAULT 1," +
                "UNIQUE (KOT_group_id,device_id));");

        dbOnCreate.execSQL("ALTER TABLE CreditNote ADD COLUMN is_credit_invoice INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE CreditNote ADD COLUMN credit_note_credits_reverse INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE CreditNote ADD COLUMN credit_note_customer_id TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE CreditSettlement ADD COLUMN is_other_settlement_option INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE CreditSettlement ADD COLUMN other_option_type TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE CreditSettlement ADD COLUMN other_option_reference TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN cash_rounding_enable INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN cash_rounding_interval_id INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN cash_rounding_rule_id INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE PaymentMethod ADD COLUMN is_rounding INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE PaymentMethodOther ADD COLUMN is_rounding INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE PaymentTemp ADD COLUMN is_rounding INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE paymentOption ADD COLUMN rounding_payment_type TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN merge_pos_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN merge_invoice_number TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN receipt_name TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN original_receipt_number TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN split_pos_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN split_invoice_number TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_header TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_logo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_bg_logo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_image_base_url TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN bill_type INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE PaymentMethod ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE PaymentMethod ADD COLUMN bill_type INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE kot_numbers ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN bill_type INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE InvoiceTax ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceTax ADD COLUMN bill_type INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE QueueList ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE QueueManagement ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE QueueManagement ADD COLUMN bill_type INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN bill_type INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE SelectedReservation ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN bill_type INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE TempDeleteData ADD COLUMN location_id TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE TempDeleteData ADD COLUMN invoiceType TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN location_id TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN bill_type INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceTax ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscountTemp ADD COLUMN originalLineNo TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddonsTemp ADD COLUMN originalLineNo TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN last_edit_pos_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN last_edit_pos_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE KotTemp ADD COLUMN is_edit_bill INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE customerOrder ADD COLUMN is_edit_bill INTEGER DEFAULT 1");

        dbOnCreate.execSQL("ALTER TABLE TempDeleteData ADD COLUMN temp_invoice_number  TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE InvoiceTax ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE QueueList ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE QueueManagement ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SelectedReservation ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceItemAddonsTemp ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN license_key TEXT DEFAULT ''");
        dbOnCreate.execSQL("ALTER TABLE InvoiceDiscountTemp ADD COLUMN license_key TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE AdvanceInvoice ADD COLUMN originalLineNo TEXT DEFAULT ''");

        dbOnCreate.execSQL("ALTER TABLE SelectedTempComboItem ADD COLUMN originalLineNo INTEGER DEFAULT 0");
        dbOnCreate.execSQL("ALTER TABLE KotItems ADD COLUMN originalLineNo INTEGER DEFAULT 0");

        dbOnCreate.execSQL(CREATE_KOT_PRINTER_TEXT);

        dbOnCreate.execSQL("ALTER TABLE Profile ADD COLUMN auto_print_pre_bill INTEGER DEFAULT 0");

        dbOnCreate.execSQL("ALTER TABLE Invoice ADD COLUMN is_new_sync_enable INTEGER DEFAULT 1");
        dbOnCreate.execSQL("ALTER TABLE InvoiceOther ADD COLUMN is_new_sync_enable INTEGER DEFAULT 1");

        // New login rows default to Constant.POS_APP.
        dbOnCreate.execSQL("ALTER TABLE login ADD COLUMN is_tablet_conversion INTEGER DEFAULT " + Constant.POS_APP);

        dbOnCreate.execSQL("ALTER TABLE MSG ADD COLUMN is_app_remove INTEGER DEFAULT 0");

        // Applies each versioned step in ascending order so a new database ends with the same
        // schema as an upgraded one. Each step assumes everything above it, and the steps before
        // it, has already run.
        V166(dbOnCreate);
        V167(dbOnCreate);
        V168(dbOnCreate);
        V169(dbOnCreate);
        V170(dbOnCreate);
        V171(dbOnCreate);
        V172(dbOnCreate);
        V173(dbOnCreate);
        V174(dbOnCreate);
        V175(dbOnCreate);
        V177(dbOnCreate);
        V178(dbOnCreate);
        V179(dbOnCreate);
        V180(dbOnCreate);
        V181(dbOnCreate);
        V182(dbOnCreate);
        V183(dbOnCreate);
        V184(dbOnCreate);
        V185(dbOnCreate);
        V186(dbOnCreate);
        V187(dbOnCreate);
        V188(dbOnCreate);
        V189(dbOnCreate);
        V190(dbOnCreate);
        V191(dbOnCreate);
        V192(dbOnCreate);
        V193(dbOnCreate);
        V194(dbOnCreate);
        V195(dbOnCreate);
        V196(dbOnCreate);
        V197(dbOnCreate);


        madhura(dbOnCreate);
        ishan(dbOnCreate);
        dilan(dbOnCreate);
    }

}
