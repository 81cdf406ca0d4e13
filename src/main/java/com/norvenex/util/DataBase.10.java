package com.norvenex.util;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds every schema string and seed statement for the app database. The CREATE statements all use
 * IF NOT EXISTS, so running them again leaves an existing table exactly as it is. A column added
 * to one of these strings therefore reaches only fresh installs unless it is also added with ALTER
 * TABLE.
 */
public class DataBase extends SQLiteOpenHelper {


    /**
     * Final, so it is assigned once in the constructor and cannot be swapped afterwards.
     */
    private final Context context;


    /**
     * Currency has no UNIQUE on code. Running currencyQuery a second time doubles every row
     * instead of failing.
     */
    String CREATE_CURRENCY_TABLE = "CREATE TABLE IF NOT EXISTS Currency" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,code TEXT,symbol TEXT );";


    /**
     * sqlHelp seeds one row with flag 0. Nothing in this table stops a second row from being
     * added.
     */
    String CREATE_HELP_AUTO_LOANCH_TABLE = "CREATE TABLE IF NOT EXISTS HelpAuto" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,flag INTEGER DEFAULT 0);";

    String CREATE_APP_DATA_TABLE = "CREATE TABLE IF NOT EXISTS AppData" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,app_key TEXT DEFAULT '',firstLoginDate TEXT DEFAULT '',expireDate TEXT DEFAULT '');";


    String CREATE_AUTH_KEY_TABLE = "CREATE TABLE IF NOT EXISTS AuthKey" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,app_key TEXT DEFAULT '');";

    String CREATE_PRE_APP_DATA_TABLE = "CREATE TABLE IF NOT EXISTS PreAppData" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,app_key TEXT UNIQUE,firstLoginDate TEXT DEFAULT '',expireDate TEXT DEFAULT '');";


    String CREATE_LAST_LOGIN_DATE_TABLE = "CREATE TABLE IF NOT EXISTS LastLogin" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,last_login_date TEXT DEFAULT '');";


    String CREATE_MSG_TABLE = "CREATE TABLE IF NOT EXISTS MSG" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,trial_msg TEXT,limited_msg TEXT,activation_msg TEXT,sales_email TEXT,sales_land TEXT" +
            ",sales_phone TEXT, sales_web TEXT,trial_expired TEXT,active_msg TEXT,premium_msg TEXT,footer_line1 TEXT,footer_line2 TEXT,footer_mobile TEXT,lock INTEGER DEFAULT 1,customizeTime timestamp default current_timestamp,RecordDate timestamp default CURRENT_DATE" +
            ",auto_update_time INTEGER DEFAULT 20" +
            ",hide_percentage INTEGER DEFAULT 0" +
            ",report_hide INTEGER DEFAULT 0" +
            ",icon_url TEXT" +
            ",app_backup_path TEXT DEFAULT 'http://api.posbackup.example/APP_BACKUP/app_db_API'" +
            ",online_standard_license_period INTEGER DEFAULT 180" +
            ",help_center_url TEXT" +
            ");";

    String CREATE_ADVERTISEMENT_TABLE = "CREATE TABLE IF NOT EXISTS Advertisement" +
            "(rid INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,ad_name TEXT,ad_category TEXT,ad_type TEXT,ad_duration INTEGER,number_of_media" +
            " INTEGER,start_date DATETIME,end_date DATETIME,start_time INTEGER,end_time INTEGER,priority TEXT,ad_status INTEGER DEFAULT 1,ad_available INTEGER DEFAULT 0" +
            ",f_id TEXT DEFAULT 'F4',template_id TEXT,verify INTEGER DEFAULT 0" +
            ");";
    String CREATE_MEDIA_TABLE = "CREATE TABLE IF NOT EXISTS Media" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,ad_id TEXT,file_path TEXT,media_status INTEGER DEFAULT 0" +
            ");";
    String CREATE_DAY_TABLE = "CREATE TABLE IF NOT EXISTS Day" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "ad_id " +
            "TEXT,date TEXT);";

    String CREATE_HIT_TABLE = "CREATE TABLE IF NOT EXISTS Hit" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT" +
            ",ad_id TEXT" +
            ",hit_time DATETIME" +
            ");";
    /**
     * This table uses INTEGER PRIMARY KEY without AUTOINCREMENT, unlike Hit. An explicit id can be
     * written here, and SQLite may reuse the ids of deleted rows.
     */
    String CREATE_HIT_ARCHIVE_TABLE = "CREATE TABLE IF NOT EXISTS Hit_archive" +
            "(id INTEGER PRIMARY KEY" +
            ",ad_id TEXT" +
            ",hit_time DATETIME" +
            ");";
    String CREATE_FRAME_TABLE = "CREATE TABLE IF NOT EXISTS frames" +
            "(rid INTEGER PRIMARY KEY AUTOINCREMENT" +
            ",f_id INTEGER" +
            ",frame_id TEXT" +
            ",template_id TEXT" +
            ",frame_width INTEGER" +
            ",frame_height INTEGER" +
            ",x_codinate INTEGER" +
            ",y_codinates_ INTEGER" +
            ",frame_type TEXT" +
            ",animation TEXT" + "," +
            "unique(frame_id,template_id)" +
            ");";
    String CREATE_TEMPLATE_GROUPS_TABLE = "CREATE TABLE IF NOT EXISTS template_groups" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT" +
            ",template_id TEXT" +
            ",group_id TEXT" +
            ",duration INTEGER" + "," +
            "unique(template_id,group_id)" +
            ");";
    /**
     * group_id is a TEXT primary key, so it is not the rowid. In SQLite a non-integer primary key
     * can still hold NULL.
     */
    String CREATE_GROUPS_TABLE = "CREATE TABLE IF NOT EXISTS groups" +
            "(group_id TEXT PRIMARY KEY " +
            ",status INTEGER" +
            ");";

    String CREATE_TERMINAL_TABLE = "CREATE TABLE IF NOT EXISTS Terminal" +
            "(terminal_code TEXT);";

    String CREATE_EMP_TYPE_TABLE = "CREATE TABLE IF NOT EXISTS employe_type" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE" +
            ",is_backup INTEGER DEFAULT 0" +
            ",flag_upload INTEGER DEFAULT 0" +
            ",customizeTime TEXT" +
            ");";

    String CREATE_RECIPE_TABLE = "CREATE TABLE IF NOT EXISTS recipe" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,item_id TEXT" +
            ",product_id TEXT" +
            ",qty DOUBLE" +
            ");";

    String CREATE_RECIPE_ITEM_TABLE = "CREATE TABLE IF NOT EXISTS recipe_item" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,item_id TEXT UNIQUE" +
            ",item_name TEXT" +
            ",mesurement TEXT" +
            ");";

    String CREATE_SUB_CATAGORY_TABLE = "CREATE TABLE IF NOT EXISTS sub_Category" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,sub_category_name TEXT" +
            ",category_name TEXT" +
            ",  UNIQUE(sub_category_name,category_name)" +
            ");";

    String CREATE_MODULE_TABLE = "CREATE TABLE IF NOT EXISTS user_module" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,role TEXT" +
            ",main_module TEXT" +
            ",value INTEGER DEFAULT 0" +
            ", UNIQUE(role,main_module)" +
            ");";


    String CREATE_TABLE_PAY_OPT = "CREATE TABLE IF NOT EXISTS paymentOption" +
            "(payCode INTEGER PRIMARY KEY AUTOINCREMENT," +
            "paymentMethod TEXT UNIQUE" +
            ", is_backup INTEGER DEFAULT 0" +
            ", status INTEGER DEFAULT 0" +
            ");";


    /**
     * The CommonData table is not created by any string in this group. These inserts run only
     * after that table already exists.
     */
    String sqlCommonData7 = "INSERT INTO CommonData (type,code,description,value) VALUES ('Extra','18','EMP',0)";
    String sqlCommonData8 = "INSERT INTO CommonData (type,code,description,value) VALUES ('Extra','19','CUSTOMER ORDER',0)";
    String sqlCommonData9 = "INSERT INTO CommonData (type,code,description,value) VALUES ('Extra','20','AGENT',0)";
    /**
     * This statement inserts two rows at once. The multi-row VALUES form needs SQLite 3.7.11 or
     * newer, and currencyQuery relies on the same form.
     */
    String sqlCommonData10 = "INSERT INTO CommonData (type,code,description,value) VALUES ('Kot','21','PRINTER',1), ('Kot','22','DISPLAY',0)";
    /**
     * This uses the same type and description as the PRINTER row in sqlCommonData10 but with code
     * 23. The two rows are told apart only by code.
     */
    String sqlCommonData11 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('Kot','23','PRINTER',0)";
    String sqlCommonData12 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('CURRENCY','24','ALTERNATIVE CURRENCY',0)";
    String sqlHelp = "INSERT INTO HelpAuto (flag) VALUES (0)";


    /**
     * All rows go in a single statement. One bad row rolls back the whole insert.
     */
    String currencyQuery = "INSERT INTO Currency " +
            " (name, code, symbol) VALUES " +
            "('NAD','NAD','$'),\n" +
            "('ZAR','ZAR','R'),\n" +
            "('XAF','XAF','FCFA'),\n" +
            "('GHS','GHS','GH₵'),\n" +
            "('ETB','ETB','ብር'),\n" +
            "('AED','AED','د.إ.‏'),\n" +
            "('BHD','BHD','د.ب.‏'),\n" +
            "('DJF','DJF','Fdj'),\n" +
            "('DZD','DZD','دج'),\n" +
            "('EGP','EGP','ج.م.‏'),\n" +
            "('MAD','MAD','د.م.‏'),\n" +
            "('ERN','ERN','Nfk'),\n" +
            "('ILS','ILS','₪'),\n" +
            "('IQD','IQD','د.ع.‏'),\n" +
            "('JOD','JOD','د.أ.‏'),\n" +
            "('KMF','KMF','ف.ج.ق.‏'),\n" +
            "('KWD','KWD','د.ك.‏'),\n" +
            "('LBP','LBP','ل.ل.‏'),\n" +
            "('LYD','LYD','د.ل.‏'),\n" +
            "('MRO','MRO','أ.م.‏'),\n" +
            "('OMR','OMR','ر.ع.‏'),\n" +
            "('QAR','QAR','ر.ق.‏'),\n" +
            "('SAR','SAR','ر.س.‏'),\n" +
            "('SDG','SDG','ج.س.'),\n" +
            "('SOS','SOS','S'),\n" +
            "('SSP','SSP','£'),\n" +
            "('SYP','SYP','ل.س.‏'),\n" +
            "('TND','TND','د.ت.‏'),\n" +
            "('YER','YER','ر.ي.‏'),\n" +
            "('INR','INR','Rs.'),\n" +
            "('TZS','TZS','TSh'),\n" +
            "('AZN','AZN','ман.'),\n" +
            "('BYR','BYR','р.'),\n" +
            "('ZMW','ZMW','K'),\n" +
            "('BGN','BGN','лв.'),\n" +
            "('XOF','XOF','CFA'),\n" +
            "('BDT','BDT','৳'),\n" +
            "('CNY','CNY','¥'),\n" +
            "('EUR','EUR','€'),\n" +
            "('BAM','BAM','КМ'),\n" +
            "('UGX','UGX','USh'),\n" +
            "('USD','USD','$'),\n" +
            "('CZK','CZK','Kč'),\n" +
            "('GBP','GBP','£'),\n" +
            "('DKK','DKK','kr'),\n" +
            "('KES','KES','Ksh'),\n" +
            "('CHF','CHF','CHF'),\n" +
            "('BTN','BTN','Nu.'),\n" +
            "('XCD','XCD','EC$'),\n" +
            "('AUD','AUD','$'),\n" +
            "('BBD','BBD','$'),\n" +
            "('BMD','BMD','$'),\n" +
            "('BSD','BSD','$'),\n" +
            "('BWP','BWP','P'),\n" +
            "('BZD','BZD','$'),\n" +
            "('CAD','CAD','$'),\n" +
            "('NZD','NZD','$'),\n" +
            "('FJD','FJD','$'),\n" +
            "('FKP','FKP','£'),\n" +
            "('GIP','GIP','£'),\n" +
            "('GMD','GMD','D'),\n" +
            "('GYD','GYD','$'),\n" +
            "('HKD','HKD','$'),\n" +
            "('JMD','JMD','$'),\n" +
            "('KYD','KYD','$'),\n" +
            "('LRD','LRD','$'),\n" +
            "('MGA','MGA','Ar'),\n" +
            "('MOP','MOP','MOP$'),\n" +
            "('MUR','MUR','Rs'),\n" +
            "('MWK','MWK','MK'),\n" +
            "('NGN','NGN','₦'),\n" +
            "('PGK','PGK','K'),\n" +
            "('PHP','PHP','₱'),\n" +
            "('PKR','PKR','Rs'),\n" +
            "('RWF','RWF','RF'),\n" +
            "('SBD','SBD','$'),\n" +
            "('SCR','SCR','SR'),\n" +
            "('SGD','SGD','$'),\n" +
            "('SHP','SHP','£'),\n" +
            "('SLL','SLL','Le'),\n" +
            "('ANG','ANG','NAf.'),\n" +
            "('SZL','SZL','E'),\n" +
            "('TOP','TOP','T$'),\n" +
            "('TTD','TTD','$'),\n" +
            "('VUV','VUV','VT'),\n" +
            "('WST','WST','WS$'),\n" +
            "('ARS','ARS','$'),\n" +
            "('BOB','BOB','Bs'),\n" +
            "('CLP','CLP','$'),\n" +
            "('COP','COP','$'),\n" +
            "('CRC','CRC','₡'),\n" +
            "('CUP','CUP','$'),\n" +
            "('DOP','DOP','$'),\n" +
            "('GTQ','GTQ','Q'),\n" +
            "('HNL','HNL','L'),\n" +
            "('MXN','MXN','$'),\n" +
            "('NIO','NIO','C$'),\n" +
            "('PAB','PAB','B/.'),\n" +
            "('PEN','PEN','S/.'),\n" +
            "('PYG','PYG','₲'),\n" +
            "('UYU','UYU','$'),\n" +
            "('VEF','VEF','Bs.'),\n" +
            "('AFN','AFN','؋'),\n" +
            "('IRR','IRR','ریال'),\n" +
            "('BIF','BIF','FBu'),\n" +
            "('CDF','CDF','FC'),\n" +
            "('GNF','GNF','FG'),\n" +
            "('HTG','HTG','G'),\n" +
            "('XPF','XPF','FCFP'),\n" +
            "('HRK','HRK','kn'),\n" +
            "('HUF','HUF','Ft'),\n" +
            "('AMD','AMD','դր.'),\n" +
            "('IDR','IDR','Rp'),\n" +
            "('ISK','ISK','kr'),\n" +
            "('JPY','JPY','￥'),\n" +
            "('GEL','GEL','GEL'),\n" +
            "('CVE','CVE','CVE'),\n" +
            "('KZT','KZT','₸'),\n" +
            "('KHR','KHR','៛'),\n" +
            "('KPW','KPW','KPW'),\n" +
            "('KRW','KRW','₩'),\n" +
            "('KGS','KGS','сом'),\n" +
            "('AOA','AOA','Kz'),\n" +
            "('LAK','LAK','₭'),\n" +
            "('LTL','LTL','Lt'),\n" +
            "('MZN','MZN','MTn'),\n" +
            "('MKD','MKD','ден'),\n" +
            "('MNT','MNT','₮'),\n" +
            "('BND','BND','$'),\n" +
            "('MYR','MYR','RM'),\n" +
            "('MMK','MMK','K'),\n" +
            "('NOK','NOK','kr'),\n" +
            "('NPR','NPR','नेरू'),\n" +
            "('AWG','AWG','Afl.'),\n" +
            "('SRD','SRD','$'),\n" +
            "('PLN','PLN','zł'),\n" +
            "('BRL','BRL','R$'),\n" +
            "('STD','STD','Db'),\n" +
            "('MDL','MDL','L'),\n" +
            "('RON','RON','RON'),\n" +
            "('RUB','RUB','руб.'),\n" +
            "('UAH','UAH','₴'),\n" +
            "('ALL','ALL','Lekë'),\n" +
            "('RSD','RSD','дин.'),\n" +
            "('SEK','SEK','kr'),\n" +
            "('LKR','LKR','Rs.'),\n" +
            "('THB','THB','฿'),\n" +
            "('TRY','TRY','₺'),\n" +
            "('UZS','UZS','сўм'),\n" +
            "('VND','VND','₫'),\n" +
            "('TWD','TWD','NT$');";


    String sqlCommonData13 = "INSERT INTO CommonData (type,code,description,value) VALUES ('Pay Method','25','Paypal',0)";
    String sqlCommonData26 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('advance','26','Extra',0)";
    /**
     * sqlCommonData27_1 and sqlCommonData27_2 write the same type and code triples and differ only
     * in value, 1 versus 0. Running both leaves two rows for each code.
     */
    String sqlCommonData27_1 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('Bill Name','27','Bill',1),('Bill Phone','28','Bill',1),('Bill Address','29','Bill',1)";
    String sqlCommonData27_2 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('Bill Name','27','Bill',0),('Bill Phone','28','Bill',0),('Bill Address','29','Bill',0)";

    String sqlCommonData30 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('Item add','30','Cart',0)";
    String sqlCommonData31 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('Extra','31','Queue',0)";
    String sqlCommonData32 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('Bill Note','32','Receipt Note',0)";
    String sqlCommonData33 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('Number of Items','33','Number of Items',0)";
    String sqlCommonData34 = "INSERT INTO CommonData (type,code,description,value) VALUES  ('Number of Qty','34','Number of Qty',0)";

    /**
     * Each user has at most one row per location, so is_clicked is kept separately for every user
     * and location pair.
     */
    String CREATE_TABLE_NOTIFICATION_FIRST_TIME = "CREATE TABLE IF NOT EXISTS notification_first_time" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,uname TEXT" +
            ",location INTEGER" +
            ",is_clicked INTEGER DEFAULT 0" +
            ", UNIQUE(uname,location)" +
            ");";



    /**
     * These column-name constants are concatenated into the CREATE strings below. Renaming one
     * changes the column name only for tables created after the change.
     */
    String TABLE_PRODUCT_VARIANT = "product_variant";
    String IS_VARIANT = "is_variant";
    String DEFAULT_COST = "default_cost";
    String NO_OF_VARIANTS = "no_of_variants";
    String VARIANT_PRODUCT_CODE = "variant_product_code";
    String VARIANT_OPTION_1 = "variant_option_1";
    String VARIANT_OPTION_2 = "variant_option_2";
    String VARIANT_OPTION_3 = "variant_option_3";
    /**
     * product_code is UNIQUE, while variant_product_code is not. Many rows can share a
     * variant_product_code.
     */
    String CREATE_TABLE_PRODUCT_VARIANT = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_VARIANT +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT,product_code TEXT UNIQUE,product_name TEXT" +
            " DEFAULT '',category TEXT DEFAULT '',sub_category_name TEXT DEFAULT '',price TEXT DEFAULT ''," +
            "status " +
            "INTEGER DEFAULT 0," +
            "notes TEXT DEFAULT '',taxcode TEXT DEFAULT ''," +
            "taxvalue REAL,barcode TEXT DEFAULT ''," +
            "imagePath TEXT DEFAULT ''," +
            "safty_stock_level INTEGER DEFAULT 0," +
            "price_change INTEGER DEFAULT 0," +
            "is_kot INTEGER DEFAULT 1," +
            "measurement TEXT DEFAULT ''," +
            "stock_control INTEGER DEFAULT 0," +
            "stock_expire INTEGER " + "DEFAULT 0," + DEFAULT_COST + " TEXT DEFAULT ''," +
            "invoice_stock INTEGER DEFAULT 0" +
            "," + "max_qty" + " INTEGER," +
            "is_favorite" + " INTEGER DEFAULT 0," +
            "is_composite " + " INTEGER DEFAULT 0" + "," +
            "vat_product" + " INTEGER DEFAULT 0" + "," +
            "is_demo" + " INTEGER DEFAULT 0" + "," +
            "qty_change" + " INTEGER DEFAULT 0,is_combo " + "INTEGER DEFAULT '0'" +
            ",is_ingredient " + " INTEGER DEFAULT 0,is_production INTEGER DEFAULT 0,"
            + IS_VARIANT + " INTEGER DEFAULT 0," +
            "" + VARIANT_PRODUCT_CODE + " TEXT DEFAULT ''," +
            "" + NO_OF_VARIANTS + "  INTEGER DEFAULT 0" + "," +
            "product_oder  INTEGER DEFAULT 0" + "," +
            "isBackup INTEGER DEFAULT 0" + ");";

    String TABLE_PRODUCT_VARIANT_OPTION = "product_variant_option";
    String OPTION_NAME = "option_name";
    String OPTION_VALUES = "option_values";
    String OPTION_ORDER = "option_order";
    /**
     * The UNIQUE pair allows each option_name only once per variant_product_code.
     */
    String CREATE_TABLE_PRODUCT_VARIANT_OPTION = "CREATE TABLE IF NOT EXISTS " +
            "" + TABLE_PRODUCT_VARIANT_OPTION +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "" + VARIANT_PRODUCT_CODE + " TEXT," +
            "" + OPTION_NAME + " TEXT DEFAULT ''," +
            "" + OPTION_VALUES + " TEXT DEFAULT ''," +
            "" + OPTION_ORDER + " INTEGER DEFAULT 0," +
            "isEnable INTEGER DEFAULT 0" + "," +
            "isBackup INTEGER DEFAULT 0," +
            " UNIQUE (" + VARIANT_PRODUCT_CODE + "," + OPTION_NAME + ")" +
            ");";



    /**
     * The final fields below get no initializer here. Java requires every constructor to assign
     * each of them exactly once.
     */
    private final String CREATE_E_COMMERCE_KOT_TEMP_TABLE;
    /**
     * The non-final fields here are not assigned at declaration and stay null until code sets
     * them.
     */
    private String CREATE_TABLE_E_COMMERCE_ORDER_STATUS;
    private String CREATE_E_COMMERCE_INVOICE_ITEM_ADDONS_TABLE;
    private String CREATE_E_COMMERCE_INVOICE_TAX_TABLE;
    private String CREATE_TABLE_E_COMMERCE_INVOICE_DISCOUNT;
    private final String CREATE_E_COMMERCE_COMPOSITE_ITEM_SALE_TABLE;
    private final String CREATE_TABLE_E_COMMERCE_ORDERING_CHANNELS;
    private final String CREATE_TABLE_E_COMMERCE_ORDERING_CHANNELS_STATUS;
    private final String CREATE_TABLE_FAVOURITE_PRODUCTS;




    String CREATE_TIME_CARDS_TABLE = "CREATE TABLE IF NOT EXISTS employee_timecards" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT" +
            ",employee_username TEXT" +
            ",employee_name TEXT" +
            ",clock_in_date TEXT" +
            ",clock_in_time TEXT" +
            ",clock_out_date TEXT" +
            ",clock_out_time TEXT" +
            ",transaction_date TEXT" +
            ",transaction_type TEXT" +
            ",transaction_id  INTEGER DEFAULT 0" +
            ",isBackup INTEGER DEFAULT 0" +
            " );";


    /**
     * The kot_bill_status default is copied from Constant.KOT_PRINT_LAST into the SQL text when
     * this string is built. Tables that already exist keep whatever value was baked in when they
     * were created.
     */
    private String CREATE_KOT_PRINTER_TEXT =
            "CREATE TABLE IF NOT EXISTS kot_print_text" +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",KotNumber TEXT DEFAULT ''" +
                    ",InvoiceNumber TEXT DEFAULT ''" +
                    ",display_name TEXT DEFAULT ''" +
                    ",device_id TEXT DEFAULT ''" +
                    ",device_type INTEGER DEFAULT 1" +
                    ",KOT_bill_string TEXT DEFAULT ''" +
                    ",date_time TEXT DEFAULT ''" +
                    ",kot_bill_status INTEGER DEFAULT " + Constant.KOT_PRINT_LAST +
                    ",status INTEGER DEFAULT 0" + " );";

    private String CREATE_RECEIPT_PRINTER_TEXT =
            "CREATE TABLE IF NOT EXISTS receipt_print_text" +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",InvoiceNumber TEXT DEFAULT ''" +
                    ",display_name TEXT DEFAULT ''" +
                    ",device_id TEXT DEFAULT ''" +
                    ",bill_string TEXT DEFAULT ''" +
                    ",bill_type TEXT DEFAULT ''" +
                    ",date_time TEXT DEFAULT ''" +
                    ",bill_status INTEGER DEFAULT 0" + " );";


    String CREATE_PAYMENT_TYPE_PG_DATA_TABLE = "CREATE TABLE IF NOT EXISTS paymentTypesPgData" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT" +
            ",payment_type TEXT" +
            ",pg_code TEXT" +
            ",is_enable INTEGER DEFAULT 0" + "," +
            " UNIQUE (payment_type,pg_code)" +
            ");";


    String CREATE_SYSTEM_PAYMENT_GATEWAY_DATA_TABLE = "CREATE TABLE IF NOT EXISTS systemPaymentGatewayData" +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT" +
            ",pg_code TEXT UNIQUE" +
            ",pg_name TEXT" +
            ",is_enable INTEGER DEFAULT 0" +
            " );";



    /**
     * This field and CREATE_MEDIAX_TABLE have no value at declaration, so they are null until
     * assigned.
     */
    String CREATE_CREDIT_NOTE_PAYMENT_METHOD_TABLE;


    String CREATE_MEDIAX_TABLE;




}
