package com.norvenex.util;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema owner for the app's local SQLite database. onUpgrade carries any installed schema from
 * version 27 onward up to the current one. Everything it runs goes through the one handle passed
 * in by the framework.
 */
public class DataBase extends SQLiteOpenHelper {
    /**
     * Holds the handle given to onUpgrade. It is only usable while that callback is running,
     * because the framework owns the connection and its transaction.
     */
    private SQLiteDatabase dbOnUpgrade;
    /**
     * Runs with no WHERE clause, so every Profile row gets recipe_on=1. It is issued as the last
     * but one step of each legacy switch case.
     */
    String updateRecipe = "Update Profile SET recipe_on=1";
    /**
     * Turns on block_expier_stock for every Profile row. It runs straight after updateRecipe at
     * the end of each legacy case.
     */
    String updateStockExpire = "Update Profile SET block_expier_stock=1";
    /**
     * The id has no AUTOINCREMENT and is written with an explicit value, so the table holds one
     * row per id. The upgrade always uses id 1, which lets REPLACE overwrite that row instead of
     * adding another.
     */
    String CREATE_TABLE_PAYMENT_METHOD_ORDER = "CREATE TABLE IF NOT EXISTS paymentMethodOrder(id INTEGER PRIMARY KEY UNIQUE,payment_method_order TEXT DEFAULT '');";
    /**
     * In SQLite, LONG is not a real type. The column gets INTEGER affinity from its name, so
     * counts stored here compare as numbers.
     */
    String CREATE_INSERT_QUERY_RESULT_TABLE = "CREATE TABLE IF NOT EXISTS InsertQueryResult(id INTEGER PRIMARY KEY AUTOINCREMENT,table_name TEXT,insert_query TEXT,error TEXT,effected_count LONG,execute_time TEXT);";
    /**
     * UNIQUE(location_id, customer_id) gives each customer at most one outstanding row per
     * location. A second insert for the same pair fails unless the statement uses a conflict
     * clause. The outstanding amount is stored as TEXT.
     */
    String CREATE_LOCATION_CREDIT_TABLE = "CREATE TABLE IF NOT EXISTS CustomerLocationCredit(id INTEGER PRIMARY KEY AUTOINCREMENT,location_id TEXT,customer_id TEXT ,location_outstanding TEXT,UNIQUE(location_id,customer_id));";
    /**
     * Amounts here are TEXT, so sums or comparisons must cast them. Nothing stops several credit
     * rows for the same mainInvoiceNumber.
     */
    String CREATE_INVOICE_CREDIT_TABLE = "CREATE TABLE IF NOT EXISTS InvoiceCredit(id INTEGER PRIMARY KEY AUTOINCREMENT,mainInvoiceNumber TEXT,added_date TEXT ,customer_id TEXT,invoice_amount TEXT,added_credit TEXT);";
    /**
     * Quantity and date are TEXT. Ordering by transaction_date is only chronological if the stored
     * format sorts the same way as the dates.
     */
    String CREATE_STOCK_TRANSACTION_TABLE = "CREATE TABLE IF NOT EXISTS StockTransaction(id INTEGER PRIMARY KEY AUTOINCREMENT,location_id TEXT,item_code TEXT ,transaction_qty TEXT,transaction_type TEXT,transaction_reference TEXT,transaction_date TEXT,transaction_user TEXT);";
    /**
     * shift_id is UNIQUE, so each shift stores one report. Inserting the same shift_id again fails
     * unless the insert replaces the row.
     */
    String CREATE_SHIFT_REPORTS_TABLE = "CREATE TABLE IF NOT EXISTS ShiftEndReports(id INTEGER PRIMARY KEY AUTOINCREMENT,shift_id TEXT UNIQUE,start_time TEXT ,end_time  TEXT,user TEXT,report TEXT);";
    /**
     * addon_group_id is UNIQUE, and isEnable defaults to 1, so new groups start enabled.
     */
    String CREATE_ADDON_GROUP_TABLE = "CREATE TABLE IF NOT EXISTS AddonGroup(id INTEGER PRIMARY KEY AUTOINCREMENT,addon_group_id TEXT UNIQUE,addon_group_name TEXT ,isEnable  INTEGER DEFAULT 1,date_time TEXT);";
    /**
     * Links add-ons to groups. UNIQUE(addon_group_id, code) stops the same add-on being attached
     * to one group twice.
     */
    String CREATE_ADDON_GROUP_ADDON_TABLE = "CREATE TABLE IF NOT EXISTS AddonGroupAddon(id INTEGER PRIMARY KEY AUTOINCREMENT,addon_group_id TEXT,code TEXT,isEnable  INTEGER DEFAULT 1,date_time TEXT,UNIQUE(addon_group_id,code));";
    /**
     * Links groups to products. A product can belong to many groups, but only once to each.
     */
    String CREATE_ADDON_GROUP_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS AddonGroupProduct(id INTEGER PRIMARY KEY AUTOINCREMENT,addon_group_id TEXT,product_code TEXT,isEnable  INTEGER DEFAULT 1,date_time TEXT,UNIQUE(addon_group_id,product_code));";
    /**
     * One row per customer and discount plan pair, enabled by default. A repeated assignment is
     * rejected by the UNIQUE pair.
     */
    String CREATE_CUSTOMER_DISCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS Discount_plan_customer(id INTEGER PRIMARY KEY AUTOINCREMENT,customer_id TEXT ,plan_id TEXT,isEnable INTEGER DEFAULT 1,create_date TEXT ,UNIQUE(customer_id,plan_id));";
    /**
     * is_enable is TEXT '1' here, unlike the INTEGER isEnable flags in other tables. Filters
     * should compare against the same kind of value. Uniqueness of (plan_id, product_code) is
     * added later as a separate index.
     */
    String CREATE_DISCOUNT_PLAN_PRODUCT = "CREATE TABLE IF NOT EXISTS Discount_plan_product(id INTEGER PRIMARY KEY AUTOINCREMENT,product_code TEXT DEFAULT '',plan_id TEXT DEFAULT '',create_date TEXT DEFAULT '',is_enable TEXT DEFAULT '1');";
    /**
     * Every column defaults to an empty string or '1', so a row inserted with only some values
     * never holds NULL text. isEnable is TEXT here as well.
     */
    String CREATE_TABLE_EXTRA_DEVICE = "CREATE TABLE IF NOT EXISTS Extra_devices(id INTEGER PRIMARY KEY AUTOINCREMENT,device_type TEXT DEFAULT '',connection_type TEXT DEFAULT '',device_id TEXT DEFAULT '',isEnable TEXT DEFAULT '1');";
    /**
     * UNIQUE(pool_id, combo_code) means a pool id can be reused across combos but appears once per
     * combo. Quantities and flags are stored as TEXT.
     */
    String CREATE_TABLE_POOL = "CREATE TABLE IF NOT EXISTS PoolTable(id INTEGER PRIMARY KEY AUTOINCREMENT,pool_id TEXT ,combo_code TEXT,pool_name TEXT,isEnable TEXT,date_time TEXT,select_qty TEXT  ,UNIQUE(pool_id,combo_code));";
    /**
     * An item can appear once per pool within a combo. The three-column UNIQUE rejects repeats of
     * the same product, pool and combo.
     */
    String CREATE_TABLE_POOL_ITEM = "CREATE TABLE IF NOT EXISTS PoolItemTable(id INTEGER PRIMARY KEY AUTOINCREMENT,product_code TEXT,combo_code TEXT,item_qty TEXT,isEnable TEXT,date_time TEXT,pool_id TEXT ,UNIQUE(product_code,pool_id,combo_code));";

    /**
     * Called by SQLiteOpenHelper when the stored version is below the version the helper was built
     * with. The framework runs it inside one transaction. If any statement throws, every change is
     * rolled back, the stored version stays at oldVersion, and the next open tries again from the
     * start. Most steps are plain ALTER TABLE ADD COLUMN, which fails if the column already
     * exists. So each step must run exactly once for a given starting version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Kept on the instance so code running during this upgrade can reach the same handle, not
        // just code given db as a parameter.
        dbOnUpgrade = db;
        // legacy versions: each case applies every step up to version 45 on its own
        switch (oldVersion) {
            // Starting from 27 adds the customer order, auth key and agent tables before the steps
            // shared with 28. Each case is a full, self-contained list. A step added to one case
            // has to be added to every case whose starting version lacks it.
            case 27:
                db.execSQL(CREATE_CUSTOMER_ORDER_TABLE);
                // The sqlCommonData strings are executed, not bound. They must be complete
                // statements that succeed against the schema existing at this point in the case.
                db.execSQL(sqlCommonData8);
                db.execSQL(CREATE_AUTH_KEY_TABLE);
                db.execSQL(CREATE_AGENT_TABLE);
                db.execSQL(sqlCommonData9);
                db.execSQL(CREATE_AGENT_PAYMENT_TABLE);
                db.execSQL(CREATE_AGENT_INVOICE_TABLE);
                // ALTER TABLE ADD COLUMN in SQLite needs a constant default. Existing rows read
                // the default immediately, with no separate backfill.
                db.execSQL("ALTER TABLE Profile ADD COLUMN averi_barcode INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEASUREMENT_TABLE);
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN mesurement TEXT DEFAULT ''");
                // The recipe table is dropped and rebuilt from CREATE_RECIPE_TABLE. Any recipe
                // rows stored at this version are discarded, not migrated. The recipe_item and
                // recipe_stock columns nearby are altered in place and keep their rows.
                db.execSQL("DROP TABLE IF EXISTS recipe");
                // This has to follow the DROP. If the table still existed and the statement used
                // IF NOT EXISTS, the old shape would be kept and the later ALTERs on recipe could
                // clash with it.
                db.execSQL(CREATE_RECIPE_TABLE);
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN return_stock INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData10);
                db.execSQL("ALTER TABLE MSG ADD COLUMN stock_maintain TEXT DEFAULT 'NORMAL'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN auto_db_upload_time TEXT DEFAULT '02:30 PM'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN portal_username TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN portal_url TEXT DEFAULT ''");
                db.execSQL(CREATE_HELP_AUTO_LOANCH_TABLE);
                db.execSQL(sqlHelp);
                db.execSQL(CREATE_CURRENCY_TABLE);
                // Inserts the currency rows into the table created on the previous line, so it
                // must stay after CREATE_CURRENCY_TABLE.
                db.execSQL(currencyQuery);
                // Added with no default, so existing products get NULL in product_oder until
                // orderProductTable fills it on the next line.
                db.execSQL("ALTER TABLE Product ADD COLUMN product_oder INTEGER");
                // Depends on product_oder existing, so it must stay after the ALTER above it.
                orderProductTable(db);
                db.execSQL(CREATE_SOFTWARE_SETTINGS_TABLE);
                db.execSQL(CREATE_PRICE_UPDATE_TABLE);
                db.execSQL(CREATE_PRODUCT_ICON_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_phone TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_email TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN software_type TEXT DEFAULT 'BASIC'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN icon_url TEXT DEFAULT ''");
                db.execSQL(CREATE_CASH_RETURN_TABLE);
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_value TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_percentage TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Product ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN measurement INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE sub_Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderDestination ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Product ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Tax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE AppMSG ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Activation ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Supplier ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Return ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OtherTax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Cash ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Profile ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_SYSTEM_USER_ARCHIVE_TABLE);
                db.execSQL(CREATE_EMPLOYEE_ARCHIVE_TABLE);
                db.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
                db.execSQL(CREATE_MODULE_TABLE);
                // Existing Profile rows take this port path as their value. Only rows with no
                // stored value would need it set again.
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                // Adds the stock control column to Product through a helper rather than inline
                // SQL. Later steps in this case update Profile.stock_control, so the columns used
                // by those updates must exist by then.
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                // Runs after Profile.isBackup is added earlier in this case. Setting it to '0' on
                // every row marks the profile as not backed up, so it is picked up by the next
                // backup.
                db.execSQL("UPDATE Profile SET isBackup='0'");
                // Depends on Product.measurement and Product.isBackup, both added earlier in this
                // case. Only products with a non-empty measurement are reset for backup. Rows
                // still holding the '' default are left as they are.
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                // Enables stock control for every Profile row. This replaces any value a helper or
                // default gave the column.
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                // end is a keyword in SQLite. It is accepted as a column name here, but queries
                // may need to quote it in some positions.
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                // Helper counterpart to the stock_expire column added to ProductTemp on the next
                // line. Both tables get the flag in the same step.
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                // The last two statements of each legacy case turn recipe and expired-stock
                // blocking on for every profile. They have to come after all the Profile ALTERs in
                // the case.
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                // Every legacy case ends with break, so no case falls through into the next. Each
                // one lists its own steps in full.
                break;
            // Starting from 28 the customer order and auth key tables already exist, so this case
            // begins at the agent tables. Everything after that matches case 27.
            case 28:
                db.execSQL(CREATE_AGENT_TABLE);
                db.execSQL(sqlCommonData9);
                db.execSQL(CREATE_AGENT_PAYMENT_TABLE);
                db.execSQL(CREATE_AGENT_INVOICE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN averi_barcode INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEASUREMENT_TABLE);
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN mesurement TEXT DEFAULT ''");
                db.execSQL("DROP TABLE IF EXISTS recipe");
                db.execSQL(CREATE_RECIPE_TABLE);
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN return_stock INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData10);
                db.execSQL("ALTER TABLE MSG ADD COLUMN stock_maintain TEXT DEFAULT 'NORMAL'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN auto_db_upload_time TEXT DEFAULT '02:30 PM'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN portal_username TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN portal_url TEXT DEFAULT ''");
                db.execSQL(CREATE_HELP_AUTO_LOANCH_TABLE);
                db.execSQL(sqlHelp);
                db.execSQL(CREATE_CURRENCY_TABLE);
                db.execSQL(currencyQuery);
                db.execSQL("ALTER TABLE Product ADD COLUMN product_oder INTEGER");
                orderProductTable(db);
                db.execSQL(CREATE_SOFTWARE_SETTINGS_TABLE);
                db.execSQL(CREATE_PRICE_UPDATE_TABLE);
                db.execSQL(CREATE_PRODUCT_ICON_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_phone TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_email TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN software_type TEXT DEFAULT 'BASIC'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN icon_url TEXT DEFAULT ''");
                db.execSQL(CREATE_CASH_RETURN_TABLE);
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_value TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_percentage TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Product ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN measurement INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE sub_Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderDestination ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Product ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Tax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE AppMSG ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Activation ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Supplier ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Return ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OtherTax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Cash ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Profile ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_SYSTEM_USER_ARCHIVE_TABLE);
                db.execSQL(CREATE_EMPLOYEE_ARCHIVE_TABLE);
                db.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Starting from 29 the agent, measurement and recipe rebuild steps are already
            // present. This case begins at sqlCommonData10.
            case 29:
                db.execSQL(sqlCommonData10);
                db.execSQL("ALTER TABLE MSG ADD COLUMN stock_maintain TEXT DEFAULT 'NORMAL'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN auto_db_upload_time TEXT DEFAULT '02:30 PM'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN portal_username TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN portal_url TEXT DEFAULT ''");
                db.execSQL(CREATE_HELP_AUTO_LOANCH_TABLE);
                db.execSQL(sqlHelp);
                db.execSQL(CREATE_CURRENCY_TABLE);
                db.execSQL(currencyQuery);
                db.execSQL("ALTER TABLE Product ADD COLUMN product_oder INTEGER");
                orderProductTable(db);
                db.execSQL(CREATE_SOFTWARE_SETTINGS_TABLE);
                db.execSQL(CREATE_PRICE_UPDATE_TABLE);
                db.execSQL(CREATE_PRODUCT_ICON_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_phone TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_email TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN software_type TEXT DEFAULT 'BASIC'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN icon_url TEXT DEFAULT ''");
                db.execSQL(CREATE_CASH_RETURN_TABLE);
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_value TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_percentage TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Product ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN measurement INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE sub_Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderDestination ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Product ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Tax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE AppMSG ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Activation ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Supplier ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Return ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OtherTax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Cash ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Profile ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_SYSTEM_USER_ARCHIVE_TABLE);
                db.execSQL(CREATE_EMPLOYEE_ARCHIVE_TABLE);
                db.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 30 already has sqlCommonData10 applied, so this case begins with the MSG
            // columns.
            case 30:
                db.execSQL("ALTER TABLE MSG ADD COLUMN stock_maintain TEXT DEFAULT 'NORMAL'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN auto_db_upload_time TEXT DEFAULT '02:30 PM'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN portal_username TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN portal_url TEXT DEFAULT ''");
                db.execSQL(CREATE_HELP_AUTO_LOANCH_TABLE);
                db.execSQL(sqlHelp);
                db.execSQL(CREATE_CURRENCY_TABLE);
                db.execSQL(currencyQuery);
                db.execSQL("ALTER TABLE Product ADD COLUMN product_oder INTEGER");
                orderProductTable(db);
                db.execSQL(CREATE_SOFTWARE_SETTINGS_TABLE);
                db.execSQL(CREATE_PRICE_UPDATE_TABLE);
                db.execSQL(CREATE_PRODUCT_ICON_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_phone TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_email TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN software_type TEXT DEFAULT 'BASIC'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN icon_url TEXT DEFAULT ''");
                db.execSQL(CREATE_CASH_RETURN_TABLE);
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_value TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_percentage TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Product ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN measurement INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE sub_Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderDestination ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Product ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Tax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE AppMSG ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Activation ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Supplier ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Return ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OtherTax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Cash ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Profile ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_SYSTEM_USER_ARCHIVE_TABLE);
                db.execSQL(CREATE_EMPLOYEE_ARCHIVE_TABLE);
                db.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 31 already has the MSG stock_maintain and upload time columns, so only the
            // Profile portal columns onward are added.
            case 31:
                db.execSQL("ALTER TABLE Profile ADD COLUMN portal_username TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN portal_url TEXT DEFAULT ''");
                db.execSQL(CREATE_HELP_AUTO_LOANCH_TABLE);
                db.execSQL(sqlHelp);
                db.execSQL(CREATE_CURRENCY_TABLE);
                db.execSQL(currencyQuery);
                db.execSQL("ALTER TABLE Product ADD COLUMN product_oder INTEGER");
                orderProductTable(db);
                db.execSQL(CREATE_SOFTWARE_SETTINGS_TABLE);
                db.execSQL(CREATE_PRICE_UPDATE_TABLE);
                db.execSQL(CREATE_PRODUCT_ICON_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_phone TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_email TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN software_type TEXT DEFAULT 'BASIC'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN icon_url TEXT DEFAULT ''");
                db.execSQL(CREATE_CASH_RETURN_TABLE);
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_value TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_percentage TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Product ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN measurement INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE sub_Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderDestination ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Product ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Tax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE AppMSG ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Activation ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Supplier ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Return ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OtherTax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Cash ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Profile ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_SYSTEM_USER_ARCHIVE_TABLE);
                db.execSQL(CREATE_EMPLOYEE_ARCHIVE_TABLE);
                db.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // From 32 this case also adds CreditNote.payment_invoice, which cases 27 to 31 never
            // add. Databases that started below 32 finish without that column.
            case 32:
                db.execSQL(CREATE_HELP_AUTO_LOANCH_TABLE);
                db.execSQL(sqlHelp);
                db.execSQL(CREATE_CURRENCY_TABLE);
                db.execSQL(currencyQuery);
                db.execSQL("ALTER TABLE Product ADD COLUMN product_oder INTEGER");
                orderProductTable(db);
                db.execSQL(CREATE_SOFTWARE_SETTINGS_TABLE);
                db.execSQL(CREATE_PRICE_UPDATE_TABLE);
                db.execSQL(CREATE_PRODUCT_ICON_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_phone TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_email TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN software_type TEXT DEFAULT 'BASIC'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN icon_url TEXT DEFAULT ''");
                // Only cases 32 and 33 add this column.
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN payment_invoice TEXT DEFAULT ''");
                db.execSQL(CREATE_CASH_RETURN_TABLE);
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_value TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_percentage TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Product ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN measurement INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE sub_Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderDestination ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Product ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Tax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE AppMSG ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Activation ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Supplier ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Return ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OtherTax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Cash ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Profile ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_SYSTEM_USER_ARCHIVE_TABLE);
                db.execSQL(CREATE_EMPLOYEE_ARCHIVE_TABLE);
                db.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Unlike the earlier cases, this path clears Currency and reloads it instead of
            // creating the table. The rows inserted by currencyQuery replace whatever a version-33
            // database held.
            case 33:
                db.execSQL("ALTER TABLE Product ADD COLUMN product_oder INTEGER");
                orderProductTable(db);
                db.execSQL(CREATE_SOFTWARE_SETTINGS_TABLE);
                db.execSQL(CREATE_PRICE_UPDATE_TABLE);
                db.execSQL(CREATE_PRODUCT_ICON_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_phone TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN personal_email TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN software_type TEXT DEFAULT 'BASIC'");
                db.execSQL("ALTER TABLE MSG ADD COLUMN icon_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN payment_invoice TEXT DEFAULT ''");
                db.execSQL(CREATE_CASH_RETURN_TABLE);
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_value TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN max_percentage TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Product ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN measurement TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Profile ADD COLUMN measurement INTEGER DEFAULT 0");
                // Deleting every row first keeps currencyQuery from adding a second copy of each
                // currency. Passing null as the where clause to delete removes all rows.
                db.delete("Currency", null, null);
                db.execSQL(currencyQuery);
                db.execSQL("ALTER TABLE Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE sub_Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderDestination ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Product ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Tax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE AppMSG ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Activation ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Supplier ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Return ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OtherTax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Cash ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Profile ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_SYSTEM_USER_ARCHIVE_TABLE);
                db.execSQL(CREATE_EMPLOYEE_ARCHIVE_TABLE);
                db.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 34 already has the Product and ProductTemp measurement columns. Only the
            // Profile measurement flag is added before the currency reload.
            case 34:
                db.execSQL("ALTER TABLE Profile ADD COLUMN measurement INTEGER DEFAULT 0");
                db.delete("Currency", null, null);
                db.execSQL(currencyQuery);
                db.execSQL("ALTER TABLE Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE sub_Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderDestination ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Product ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Tax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE AppMSG ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Activation ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Supplier ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Return ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OtherTax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Cash ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Profile ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_SYSTEM_USER_ARCHIVE_TABLE);
                db.execSQL(CREATE_EMPLOYEE_ARCHIVE_TABLE);
                db.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                // From 34 on, icons also gets an isBackup column. Cases 27 to 33 do not add it, so
                // databases starting there finish without it.
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 35 already has the Profile measurement column. The case starts with the
            // currency reload.
            case 35:
                db.delete("Currency", null, null);
                db.execSQL(currencyQuery);
                db.execSQL("ALTER TABLE Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE sub_Category ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderDestination ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Product ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE AppMSG ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Activation ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Supplier ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Tax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Return ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SystemUser ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OtherTax ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Cash ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Profile ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_SYSTEM_USER_ARCHIVE_TABLE);
                db.execSQL(CREATE_EMPLOYEE_ARCHIVE_TABLE);
                db.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 36 already has the isBackup columns, so it only resets Product.isBackup for
            // every row before continuing with the module tables.
            case 36:
                db.execSQL(CREATE_CUSTOMER_EMAIL_TABLE);
                // Clears the backup flag on all products, not just those with a measurement as in
                // the later step. Every product is backed up again.
                db.execSQL("UPDATE Product SET isBackup='0'");
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Same as case 36 except that the customer email table already exists.
            case 37:
                db.execSQL("UPDATE Product SET isBackup='0'");
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 38 already has the Product isBackup reset applied. The case begins at the
            // module table.
            case 38:
                db.execSQL(CREATE_MODULE_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_port TEXT DEFAULT '/dev/ttyS4'");
                db.execSQL("ALTER TABLE Profile ADD COLUMN email_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Profile ADD COLUMN sms_bill INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE Customer ADD COLUMN billing INTEGER DEFAULT 0");
                db.execSQL(CREATE_MEDIAX_TABLE);
                db.execSQL("ALTER TABLE Profile ADD COLUMN campaign INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE CreditNote ADD COLUMN type TEXT DEFAULT 'CN'");
                db.execSQL(CREATE_QUERY_RESULT_TABLE);
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 39 already has the module, media and query result tables. The case begins
            // with sqlCommonData11.
            case 39:
                db.execSQL(sqlCommonData11);
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Starts with the Product stock control helper. sqlCommonData11 is already applied at
            // version 40.
            case 40:
                addStockControlColumnToProduct(db);
                db.execSQL("ALTER TABLE Supplier ADD COLUMN supplier_type  TEXT DEFAULT 'N/A'");
                db.execSQL("UPDATE Profile SET isBackup='0'");
                db.execSQL("UPDATE Product SET isBackup='0' WHERE measurement <> ''");
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 41 already has the Supplier type column and the Profile and Product isBackup
            // resets. The case begins at the user_module column.
            case 41:
                db.execSQL("ALTER TABLE user_module ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Same as case 41 without the user_module isBackup column, which version 42 already
            // has.
            case 42:
                db.execSQL(CREATE_DRANETIA_TABLE);
                db.execSQL(spData1);
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 43 already has the dranetia table and its seed data. The case begins with
            // sqlCommonData12.
            case 43:
                db.execSQL(sqlCommonData12);
                db.execSQL(CREATE_ALTERNATIVE_CURRENCY_TABLE);
                db.execSQL(CREATE_PACKED_ITEM_TABLE);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_control INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE OrderType ADD COLUMN enable INTEGER DEFAULT 1");
                db.execSQL("UPDATE Profile SET stock_control='1'");
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 44 only needs the steps from the Invoice kot_number column onward, plus a
            // unique index on Packed_item.
            case 44:
                db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_number TEXT DEFAULT ''");
                db.execSQL(CREATE_EXTERNAL_PRINTER_TABLE);
                db.execSQL(CREATE_PACKAGE_DATA_TABLE);
                db.execSQL("ALTER TABLE UserLogin ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN duration TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN start TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN end TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MSG ADD COLUMN online_standard_license_period INTEGER DEFAULT 180");
                db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE KotTemp ADD COLUMN kot_note TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Customer ADD COLUMN img_backup INTEGER DEFAULT 0");
                db.execSQL(CREATE_KOT_ITEM_TABLE);
                // Created without IF NOT EXISTS, so it throws if an index with this name already
                // exists. It also throws if Packed_item already holds two rows with the same
                // (item_id, product_id). Either failure rolls back the whole upgrade.
                db.execSQL("create unique index unique_name on Packed_item(item_id,product_id);");
                db.execSQL("ALTER TABLE MSG ADD COLUMN help_center_url TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE icons ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE recipe ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN date_time TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Packed_item ADD COLUMN isBackup INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE recipe_stock ADD COLUMN isBackup INTEGER DEFAULT 0");
                addStockExpireToProduct(db);
                db.execSQL("ALTER TABLE ProductTemp ADD COLUMN stock_expire INTEGER DEFAULT 0");
                db.execSQL(sqlCommonData13);
                db.execSQL(CREATE_PRE_APP_DATA_TABLE);
                db.execSQL(CREATE_RECIPE_STOCK_LINE_TABLE);
                db.execSQL(updateRecipe);
                db.execSQL(updateStockExpire);
                break;
            // Version 45, and any version not listed, skip the legacy block. They start directly
            // at the cumulative checks below.
            default:
                break;
        }
        // From here on each block is guarded by oldVersion < N with no else, so an old database
        // runs every block in turn. A block may rely on tables or columns created by an earlier
        // one. Order is part of the contract, and a new version's changes go in a new block at the
        // end.
        if (oldVersion < 46) {
            db.execSQL(CREATE_DAILY_STOCK_TRANSACTION_TABLE);
            db.execSQL("ALTER TABLE Invoice ADD COLUMN credit_amount DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE MSG ADD COLUMN privacy_policy_url TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE MSG ADD COLUMN payment_plan_url TEXT DEFAULT ''");
            db.execSQL(CREATE_ICON_CHANGE_TABLE);
            db.execSQL(CREATE_TRANSFER_LOCATION_TABLE);
            db.execSQL("ALTER TABLE Stock ADD COLUMN transferId TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Stock ADD COLUMN transferLocation TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Return ADD COLUMN transfer_date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Return ADD COLUMN TargetLocationKey TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Return ADD COLUMN expire_date TEXT DEFAULT ''");
            db.execSQL(CREATE_STOCK_TRANSFER_ARCHIVE_TABLE);
            db.execSQL(CREATE_STOCK_TRANSFER_ITEM_TABLE);
            db.execSQL(CREATE_DAY_END_LOGS_TABLE);
            db.execSQL(CREATE_CONFIREM_TRANSFER_TABLE);
            db.execSQL("ALTER TABLE Product ADD COLUMN default_cost DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE ProductTemp ADD COLUMN default_cost DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE Profile ADD COLUMN day_end INTEGER DEFAULT 0");
            db.execSQL(CREATE_DAY_END_CANCEL_LOGS_TABLE);
            // Declared type DOUBLE gives REAL affinity in SQLite. The default 0 is stored as a
            // number, not text.
            db.execSQL("ALTER TABLE Invoice ADD COLUMN credit_compelete DOUBLE DEFAULT 0");
        }
        if (oldVersion < 47) {
            db.execSQL("ALTER TABLE Product ADD COLUMN create_by TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Product ADD COLUMN is_demo INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE icons ADD COLUMN icon_type INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Customer ADD COLUMN status INTEGER DEFAULT 1");
            // Runs after icons.icon_type and Product.is_demo exist, since moving images into the
            // icon table may write those columns.
            moveImageToIconTable(db);
            db.execSQL(CREATE_INVOICE_ADVANCE_TABLE);
            db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN is_advance TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE PaymentTemp ADD COLUMN is_advance TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE measurement ADD COLUMN measurement_status INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE measurement ADD COLUMN date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE measurement ADD COLUMN create_user TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE measurement ADD COLUMN isBackup INTEGER DEFAULT 0");
            // Must follow the measurement ALTERs above if the statement touches the new
            // measurement columns.
            db.execSQL(sqlCommonData26);
        }
        if (oldVersion < 48) {
            db.execSQL(CREATE_LAST_LOGIN_DATE_TABLE);
            db.execSQL(CREATE_DELETE_DATA_TABLE);
            //ADD STATUS TO SUB CATEGORY
            db.execSQL("ALTER TABLE sub_Category ADD COLUMN status INTEGER DEFAULT 1");
            //ADD STATUS TO Supplier Table
            db.execSQL("ALTER TABLE Supplier ADD COLUMN status INTEGER DEFAULT 1");

            //DROP OLD ARCHIVE
            db.execSQL("DROP TABLE IF EXISTS CategoryArchive");
            // These archive tables are dropped with all their rows and never recreated in this
            // method. Any code that still reads them must create them again first.
            db.execSQL("DROP TABLE IF EXISTS ProductArchive");
            db.execSQL("DROP TABLE IF EXISTS CustomerArchive");
            db.execSQL("DROP TABLE IF EXISTS SubCategoryArchive");
            db.execSQL("DROP TABLE IF EXISTS SupplierArchive");
            db.execSQL("ALTER TABLE Profile ADD COLUMN isImgUpload INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Profile ADD COLUMN imgId TEXT DEFAULT ''");
            db.execSQL("DROP TABLE IF EXISTS OrderDestinatonArchive");
            db.execSQL("ALTER TABLE Stock ADD COLUMN status INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE Packed_item ADD COLUMN status INTEGER DEFAULT 1");
            db.execSQL(CREATE_PAYMENT_STATUS_TABLE);
            db.execSQL(CREATE_PAYMENT_GATEWAY_TABLE);
            db.execSQL("ALTER TABLE MSG ADD COLUMN stripe_currency TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE MSG ADD COLUMN stripe_currency_url TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE sub_Category ADD COLUMN customizeTime TEXT DEFAULT ''");
            db.execSQL(CREATE_CURRENCY_MAP_TABLE);
            // The default 0.0 lets arithmetic on bundleQTY work for existing stock rows without
            // NULL checks.
            db.execSQL("ALTER TABLE Stock ADD COLUMN bundleQTY DOUBLE DEFAULT 0.0");

            db.execSQL("ALTER TABLE Return ADD COLUMN reason TEXT DEFAULT ''");

            db.execSQL(CREATE_BUNDLE_TEMP_STOCK_TABLE);
            db.execSQL(CREATE_BUNDLE_ITEM_STOCK_TABLE);

            db.execSQL("ALTER TABLE MSG ADD COLUMN license_name TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN create_user TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN isBackup INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE Kot_comment ADD COLUMN date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Kot_comment ADD COLUMN create_user TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Kot_comment ADD COLUMN isBackup INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE Reason ADD COLUMN date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Reason ADD COLUMN create_user TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Reason ADD COLUMN isBackup INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE OrderType ADD COLUMN date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE OrderType ADD COLUMN create_user TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE OrderType ADD COLUMN isBackup INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE OrderTypeCharges ADD COLUMN date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE OrderTypeCharges ADD COLUMN create_user TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE OrderTypeCharges ADD COLUMN isBackup INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE AlternativeCurrency ADD COLUMN date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE AlternativeCurrency ADD COLUMN create_user TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE AlternativeCurrency ADD COLUMN isBackup INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE AdvanceInvoice ADD COLUMN isBackup INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN paper_size INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Profile ADD COLUMN header_img_status INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Profile ADD COLUMN header_img_url TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Profile ADD COLUMN create_user TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Profile ADD COLUMN terminal_name TEXT DEFAULT ''");
        }
        if (oldVersion < 49) {
            //CREATE LoyaltyProgram Table
            db.execSQL("ALTER TABLE Customer ADD COLUMN loyalty_program TEXT DEFAULT ''");
            db.execSQL(CREATE_LOYALTY_PROGRAM_TABLE);
            db.execSQL(CREATE_CUSTOMER_LEVELS_TABLE);
        }
        if (oldVersion < 50) {
            db.execSQL("ALTER TABLE Stock ADD COLUMN portal_unique_id TEXT DEFAULT ''");
            // The first argument is a string id and the second an int value. Both are passed as
            // given to updateCommonData.
            updateCommonData("14", 1, db);
            updateCommonData("24", 1, db);
            //update printer name
            db.execSQL("UPDATE ExternalPrinter SET printer_name='OTHER1' WHERE printer_name='OTHER'");
            db.execSQL("ALTER TABLE login ADD COLUMN device_name TEXT DEFAULT ''");
        }
        if (oldVersion < 51) {
            //create kot target table
            db.execSQL(CREATE_KOT_TARGET_TABLE);
            // Runs after the kot target table exists, in case the version-51 helper writes to it.
            updateVerssion51(db);
            db.execSQL(sqlCommonData27_2);
            db.execSQL("ALTER TABLE SystemUser ADD COLUMN email TEXT DEFAULT ''");
        }
        if (oldVersion < 52) {
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN device_id TEXT DEFAULT ''");
            // Runs orderProductTable a second time, for every database below 52. The ordering it
            // writes must be safe to recompute over existing product_oder values.
            orderProductTable(db);
        }

        if (oldVersion < 53) {
            //OTHER TAX
            db.execSQL("ALTER TABLE OtherTax ADD COLUMN isEnable INTEGER DEFAULT 1");//add isEnable
            db.execSQL(sqlCommonData30);
            db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN isCancel INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Stock ADD COLUMN stock_unit_price TEXT DEFAULT ''");
            //tables for split payment and product tax
            db.execSQL(CREATE_SPLIT_PAYMENT_TABLE);
            db.execSQL(CREATE_PROD_TAX_TABLE);
        }

        if (oldVersion < 54) {
            db.execSQL("ALTER TABLE Kot_comment ADD COLUMN isEnable INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE OrderDestination ADD COLUMN isEnable INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE OrderDestination ADD COLUMN date_time TEXT DEFAULT ''");
            // Runs between the OrderDestination columns and the employe column. It only depends on
            // what exists by this point in the chain.
            updateDeletePayment(db);
            db.execSQL("ALTER TABLE employe ADD COLUMN flag_delete INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Agent ADD COLUMN is_enable INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE OtherTax ADD COLUMN isRegular INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE TempOtherTax ADD COLUMN isRegular INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE Agent ADD COLUMN isBackup INTEGER DEFAULT 0");


            // The default stored for every existing profile depends on how the device is held at
            // the moment the upgrade runs: 1 for portrait, 0 otherwise. This needs the context
            // field to be set before onUpgrade is called.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                db.execSQL("ALTER TABLE Profile ADD COLUMN orientation INTEGER DEFAULT 1");
            } else {
                db.execSQL("ALTER TABLE Profile ADD COLUMN orientation INTEGER DEFAULT 0");
            }
            // Throws, and rolls back the upgrade, if OrderDestination already holds two rows with
            // the same code. IF NOT EXISTS only skips the step when an index with this name
            // already exists.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_code ON OrderDestination (code)");
            // Same rule for Reason: duplicate transaction_reason values make this statement fail.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_reason ON Reason (transaction_reason)");

        }
        if (oldVersion < 55) {
            db.execSQL("ALTER TABLE Stock ADD COLUMN issue_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Stock ADD COLUMN stock_variance DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE Stock ADD COLUMN stock_confirm DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE Customer ADD COLUMN customer_lname TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE MSG ADD COLUMN is_online_customer INTEGER DEFAULT 1");
            updateCommonData("5", 1, db);
            // Turns external_barcode on for every profile, whatever was stored before.
            db.execSQL("UPDATE Profile SET external_barcode=1");
            db.execSQL(CREATE_DOWNLOAD_LOG_TABLE);
        }
        if (oldVersion < 56) {
            db.execSQL(CREATE_ARCHIVE_TABLE);
        }
        if (oldVersion < 57) {
            db.execSQL("ALTER TABLE Product ADD COLUMN is_favorite INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Profile ADD COLUMN receipt_summary INTEGER DEFAULT 1");
        }
        if (oldVersion < 58) {
            db.execSQL(CREATE_INVOICE_POINT_TABLE);
        }
        if (oldVersion < 59) {
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN kot_note TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Product ADD COLUMN is_composite INTEGER DEFAULT 0");
            db.execSQL(CREATE_COMPOSITE_ITEM_SALE_TABLE);
            db.execSQL("ALTER TABLE Invoice ADD COLUMN is_composite INTEGER DEFAULT 0");

            db.execSQL(CREATE_TABLE_MENU_ITEM);
            db.execSQL(CREATE_TEMP_CUSTOMER_ORDER_TABLE);

            db.execSQL(CREATE_TABLE_STOCK_ADJUSTMENT);
            db.execSQL("ALTER TABLE Stock ADD COLUMN adjustedQty DOUDLE DEFAULT 0");

            db.execSQL("ALTER TABLE recipe_item ADD COLUMN recipe_cost  TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE OrderType ADD COLUMN is_default INTEGER DEFAULT 0");


            // Seeds MenuItem rows after the menu table is created earlier in this block. It must
            // not run before CREATE_TABLE_MENU_ITEM.
            addMenuListData(db);
        }
        if (oldVersion < 60) {
            db.execSQL("ALTER TABLE Stock_adjustment ADD COLUMN productsIDs TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN kot_no TEXT DEFAULT ''");
        }
        if (oldVersion < 61) {
            db.execSQL(CREATE_TABLE_PAY_OPT);

            // Inserts one menu row each time this block runs. The block runs once per database
            // because of the version guard.
            db.execSQL("INSERT INTO MenuItem (category, menu_name,status) VALUES ('Sales','Payment types',2)");
            db.execSQL(CREATE_CUS_DISPLAY_TABLE);
        }
        if (oldVersion < 62) {
            db.execSQL("ALTER TABLE Customer ADD COLUMN qr_status INTEGER DEFAULT 0");

            db.execSQL(CREATE_ADDONS_TABLE);

            db.execSQL("ALTER TABLE paymentOption ADD COLUMN delete_flag INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN CreateUser TEXT DEFAULT ''");
            //fix stock finish transaction
            db.execSQL("UPDATE Stock set finish=0,isBackup=0 where inQTY>0 and finish=1");
            //fix minus stock finish transaction
            db.execSQL("UPDATE Stock set inQTY =0,finish=1,isBackup=0 where inQTY<0");

            // Only invoices with a non-empty order_type that were already backed up are marked for
            // backup again.
            db.execSQL("UPDATE Invoice set isBackup=0 where length(order_type)>0 and isBackup=1");
        }
        if (oldVersion < 63) {
            //generate queue management
            db.execSQL(CREATE_TABLE_QUEUE_MANAGE);

            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN unique_number TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN unique_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Addons ADD COLUMN cost TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN device_ip TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN device_ip TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE customerOrder ADD COLUMN kot_target TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN kot_target TEXT DEFAULT ''");

            db.execSQL(sqlCommonData31);

            db.execSQL(CREATE_TEMP_CUSTOMER_ORDER_KOT_TABLE);

            //customer display
            db.execSQL("ALTER TABLE CustomerDisplay ADD COLUMN display_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Invoice ADD COLUMN kot_target INTEGER DEFAULT 0");

            // Marks every profile row for backup after the schema changes above.
            db.execSQL("UPDATE Profile set isBackup=0");

        }
        if (oldVersion < 64) {

            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_code ON Addons (code)");

            db.execSQL("ALTER TABLE Addons ADD COLUMN imagePath TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE Invoice ADD COLUMN item_addons TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN item_addons TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE HoldInvoice ADD COLUMN item_addons TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN item_addons TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE PreBillTemp ADD COLUMN item_addons TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN item_addons TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN item_addons TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN item_addons TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE AdvanceInvoice ADD COLUMN item_addons TEXT DEFAULT ''");

            db.execSQL(CREATE_INVOICE_ADDONS_TABLE);

            db.execSQL("ALTER TABLE Profile ADD COLUMN auto_print INTEGER DEFAULT 1");

            db.execSQL("ALTER TABLE Addons ADD COLUMN create_user TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Addons ADD COLUMN date_time TEXT DEFAULT ''");

            // This overload takes category, menu name and status. Status 0 is passed for the new
            // Addons entry.
            addMenuListData(db, "Product", "Create Addons", 0);

            db.execSQL(CREATE_TABLE_QUEUE_LIST);

            // Removes the composite products menu entry by exact name. A row with any other
            // spelling stays.
            db.execSQL("DELETE FROM MenuItem WHERE menu_name='Composite Products'");

        }
        if (oldVersion < 65) {

            db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN status INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN create_user TEXT DEFAULT ''");
            updateMenuList(db);
            db.execSQL("ALTER TABLE StockTemp ADD COLUMN stock_unit_price TEXT DEFAULT '0.00'");
        }
        if (oldVersion < 66) {

            db.execSQL("ALTER TABLE Profile ADD COLUMN decimalPlace INTEGER DEFAULT 2");
            db.execSQL("ALTER TABLE Profile ADD COLUMN numFormat TEXT DEFAULT '.'");
        }
        if (oldVersion < 67) {

            db.execSQL("ALTER TABLE OtherTax ADD COLUMN vat_receipt INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE OtherTax ADD COLUMN vat_registration_no TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE OtherTax ADD COLUMN company_registration_no TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE TempOtherTax ADD COLUMN vat_receipt INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE TempOtherTax ADD COLUMN vat_registration_no TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempOtherTax ADD COLUMN company_registration_no TEXT DEFAULT ''");
        }
        if (oldVersion < 68) {
            db.execSQL("ALTER TABLE Tax ADD COLUMN vat_receipt INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Tax ADD COLUMN vat_registration_no TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Tax ADD COLUMN company_registration_no TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE Product ADD COLUMN vat_product INTEGER DEFAULT 0");
        }
        if (oldVersion < 69) {
            db.execSQL("ALTER TABLE Invoice ADD COLUMN order_number TEXT DEFAULT ''");
        }
        if (oldVersion < 70) {
            db.execSQL("ALTER TABLE Invoice ADD COLUMN product_tax TEXT DEFAULT ''");
        }
        if (oldVersion < 71) {
            db.execSQL("ALTER TABLE Product ADD COLUMN qty_change INTEGER DEFAULT 0");
        }
        if (oldVersion < 72) {
            // sqlRemoveComma is executed as one statement, for all databases below 72.
            db.execSQL(sqlRemoveComma);
        }
        if (oldVersion < 73) {
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN item_price TEXT DEFAULT ''");
        }
        if (oldVersion < 74) {
            db.execSQL(CREATE_CASH_DELETE_TABLE);
            // d_report_cash_si is a menu key stored as given, not a display label built here.
            addMenuListData(db, "Sales", "d_report_cash_si", 0);

        }
        if (oldVersion < 75) {
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN create_by TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN create_by TEXT DEFAULT ''");
            db.execSQL(CREATE_ORDER_NUM_GENERATION);
        }
        if (oldVersion < 76) {
            db.execSQL("ALTER TABLE Cash_draw_delete ADD COLUMN Create_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Cash_draw_delete ADD COLUMN drawer_id INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Cash ADD COLUMN is_delete INTEGER DEFAULT 0");
        }
        if (oldVersion < 77) {
            db.execSQL(CREATE_FINISH_ORDER_TABLE);
        }

        if (oldVersion < 78) {
            db.execSQL("ALTER TABLE login ADD COLUMN token TEXT DEFAULT ''");
            db.execSQL(CREATE_FIREBASE_TABLE);
        }
        if (oldVersion < 79) {
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN discountValue TEXT DEFAULT '0.0'");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN discountType TEXT DEFAULT 'Percentage'");

            db.execSQL(CREATE_TEMP_STOCK_TRANSFER_WEB);
        }
        if (oldVersion < 80) {
            db.execSQL(CREATE_TABLE_ORDER_LOG);
            // Only stock rows with a positive adjusted quantity are queued for backup again.
            // adjustedQty was added with the default 0 earlier, so other rows are skipped.
            db.execSQL("UPDATE Stock SET isBackup=0 WHERE adjustedQty>0");
        }
        if (oldVersion < 81) {
            // Renames the stored payment type 'Card' to 'Credit Card' and marks the changed rows
            // for backup. Rows already named otherwise are untouched.
            db.execSQL("UPDATE PaymentMethod set PaymentType='Credit Card',isBackup=0 WHERE PaymentType = 'Card'");

            // is_advance was added as TEXT '0', but the comparison with 1 still matches rows
            // holding '1' because SQLite converts the value for a column whose declared type is
            // TEXT.
            db.execSQL("UPDATE PaymentMethod set isBackup=0 WHERE is_advance = 1");

            checkLocaleCurrency(db);

        }
        if (oldVersion < 82) {
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN totalDiscountValue TEXT DEFAULT '0.0'");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN totalDiscountType TEXT DEFAULT 'Percentage'");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN customer TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE FinishOrder ADD COLUMN status INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE FinishOrder ADD COLUMN isSend INTEGER DEFAULT 0");
        }
        // No block is guarded by 83, so versions 82 and 83 go straight to the Kot_target paper
        // size column.
        if (oldVersion < 84) {
            db.execSQL("ALTER TABLE Kot_target ADD COLUMN paper_size INTEGER DEFAULT 0");
        }
        /**
         * pricing plan tables
         */
        if (oldVersion < 89) {
            // These two pricing plan tables are the only changes between 85 and 89.
            db.execSQL(CREATE_TABLE_PRICING_PLANE);
            db.execSQL(CREATE_TABLE_PRODUCT_PRICING);
        }

        // One large block for every database below 106. Its statements have to stay in this order
        // because later ALTERs and indexes use tables created earlier in the same block.
        if (oldVersion < 106) {
            db.execSQL(CREATE_TABLE_SELECTED_TABLE);
            db.execSQL(CREATE_TABLE_DELIVERY_ADDRESS);
            db.execSQL("ALTER TABLE Invoice ADD COLUMN item_remark TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN item_remark TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE HoldInvoice ADD COLUMN item_remark TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN item_remark TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE PreBillTemp ADD COLUMN item_remark TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN item_remark TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN item_remark TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN item_remark TEXT DEFAULT ''");
            // combo feature implements : pool table creation
            db.execSQL(CREATE_TABLE_POOL);
            db.execSQL(CREATE_TABLE_POOL_ITEM);
            db.execSQL(CREATE_TABLE_SELECTED_COMBO_ITEM);
            db.execSQL("ALTER TABLE Product ADD COLUMN is_combo TEXT DEFAULT '0'");
            db.execSQL(CREATE_TEMP_TABLE_SELECTED_COMBO_ITEM);
            db.execSQL("ALTER TABLE Invoice ADD COLUMN is_combo INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN is_combo INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE HoldInvoice ADD COLUMN is_combo INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN is_combo INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE PreBillTemp ADD COLUMN is_combo INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN is_combo INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN is_combo INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN is_combo INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Profile ADD COLUMN qty_auto_change INTEGER DEFAULT 0"); // qty auto calculation

            db.execSQL("ALTER TABLE MSG ADD COLUMN isDemo INTEGER DEFAULT 0");// for demo users
            db.execSQL("ALTER TABLE MSG ADD COLUMN demo_invoice_count INTEGER DEFAULT 0");// for demo users
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN due_date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL(CREATE_TABLE_CREDIT_LOYALTY_POINT);
            db.execSQL("ALTER TABLE Profile ADD COLUMN creadit_base_loyalty TEXT DEFAULT '0'");// for credit base enable and disable option
            db.execSQL(CREATE_TABLE_EXTRA_DEVICE);
            db.execSQL(CREATE_TEMP_TABLE_ADVANCE_SELECTED_COMBO_ITEM);// for advance invoice combo feature
            addBusinessType(db);// for business type
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN appoiment_duration TEXT DEFAULT ''");// reservation duration and end time
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN end_date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN due_date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN appoiment_duration TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN end_date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN hour_list TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN hour_list TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Profile ADD COLUMN business_start_time TEXT DEFAULT ''");//business hours
            db.execSQL("ALTER TABLE Profile ADD COLUMN business_end_time TEXT DEFAULT ''");
            db.execSQL(CREATE_TABLE_DISCOUNT_PLAN);
            db.execSQL(CREATE_TABLE_DISCOUNT_PLAN_DAYS);
            db.execSQL(CREATE_DISCOUNT_PLAN_PRODUCT);
            db.execSQL("ALTER TABLE Profile ADD COLUMN opening_balance_mandatory TEXT DEFAULT '0'");
            db.execSQL(CREATE_TABLE_INVOICE_DISCOUNT);
            db.execSQL(CREATE_TABLE_INVOICE_DISCOUNT_TEMP);
            // date('now') gives the current date in UTC, in YYYY-MM-DD form. On devices far from
            // UTC, the stored last login date can differ from the local date.
            db.execSQL("UPDATE LastLogin set last_login_date=date('now')");


            /**
             * universal addons and addon modifiers
             */
            db.execSQL("ALTER TABLE Addons ADD COLUMN is_universal INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN item_addons TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE SelectedTempComboItem ADD COLUMN item_addons TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN item_addons TEXT DEFAULT ''");
            /**
             * add new table for create product modifiers
             */
            db.execSQL(CREATE_PRODUCT_ADDONS_TABLE);
            db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN qty TEXT DEFAULT '1'");
            db.execSQL(CREATE_INVOICE_ADDONS_TEMP_TABLE);
            // Creation fails if Discount_plan_days already has duplicate (plan_id, day_id,
            // start_time, end_time) rows, or if an index named unique_name already exists.
            db.execSQL("create unique index unique_name on Discount_plan_days (plan_id,day_id,start_time,end_time);");
            // Adds the product and plan uniqueness that CREATE_DISCOUNT_PLAN_PRODUCT leaves out.
            // Duplicate pairs already in the table make this step throw.
            db.execSQL("create unique index unique_index on Discount_plan_product (plan_id,product_code);");

            //other invoice
            db.execSQL(CREATE_OTHER_INVOICE_TABLE);
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN is_foc INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN isEnable INTEGER DEFAULT 1");
            addPaymentList(db);
            //invoice other
            db.execSQL("DROP TABLE IF EXISTS InvoiceOther");
            // Must run straight after the DROP. The ALTERs on InvoiceOther further down need the
            // table to exist.
            db.execSQL(CREATE_OTHER_INVOICE_TABLE);

            //add location id
            db.execSQL("ALTER TABLE login ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TransferLocation ADD COLUMN location_id TEXT DEFAULT ''");

            db.execSQL(TABLE_PaymentMethod_Other);
            db.execSQL(TABLE_CreditNote_Other);
            db.execSQL(TABLE_CreditSettlement_Other);
            db.execSQL(TABLE_SplitPayment_Other);
            db.execSQL(TABLE_ItemAddonsOther);
            db.execSQL(TABLE_Advance_Other);
            db.execSQL(TABLE_Composite_Othere);
            db.execSQL(TABLE_KotItems_Othere);
            db.execSQL(TABLE_ComboItem_Othere);

            // Marks each of these tables for backup after their columns change in this block.
            updateTableBackUpZero(db, "SelectedComboItem");
            updateTableBackUpZero(db, "AdvanceInvoice");
            updateTableBackUpZero(db, "SplitPayment");
            updateTableBackUpZero(db, "CreditSettlement");
            updateTableBackUpZero(db, "InvoiceItemAddons");

            db.execSQL("ALTER TABLE login ADD COLUMN urban_piper_location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN orderTypeStatus INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN total_order_value TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN channel TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN total_taxes TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN tax_charge_type TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN total_charges TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN order_subtotal TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN o_level_total_taxes TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN location_id TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN orderTypeStatus TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN total_order_value TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN tax_charge_type TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE OrderDeliveryAddress ADD COLUMN zip_postal TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE OrderDeliveryAddress ADD COLUMN country TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN channel TEXT DEFAULT ''");

            db.execSQL(CREATE_CUSTOMER_DISCOUNT_TABLE);
            db.execSQL("ALTER TABLE Discount_plan ADD COLUMN customer_on INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE InvoiceDiscountTemp ADD COLUMN apply_to_invoice INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE InvoiceDiscountTemp ADD COLUMN customer_on INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN apply_to_invoice INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN customer_on INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Invoice ADD COLUMN invoice_centralise_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Invoice ADD COLUMN invoice_last_action TEXT DEFAULT 'CREATE'");

            db.execSQL("ALTER TABLE InvoiceOther ADD COLUMN invoice_centralise_id TEXT DEFAULT ''");


            db.execSQL(CREATE_STOCK_UPDATE_TABLE);

            db.execSQL("ALTER TABLE Invoice ADD COLUMN pickup_details TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN pickup_details TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN pickup_details TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE customerOrder ADD COLUMN isFinish INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN isFinish INTEGER DEFAULT 0");

            addMenuListData(db, "Reports", "ecommerce_sales", 0);
            db.execSQL("ALTER TABLE Invoice ADD COLUMN channel TEXT DEFAULT ''");
            // Removes temporary customer order lines with an empty item code. Lines with NULL
            // itemcode are not matched by = ''.
            db.execSQL("DELETE FROM TempCustomerOrder WHERE itemcode = ''");

            addMenuListData(db, "Reports", "outstanding_creditors_si", 0);
            db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN stock_ignore INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN InvoiceNumber TEXT DEFAULT ''");
            db.execSQL(sqlCommonData32);
            db.execSQL("ALTER TABLE Invoice ADD COLUMN bill_note TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceOther ADD COLUMN bill_note TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceOther ADD COLUMN pickup_details TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceOther ADD COLUMN channel TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceOther ADD COLUMN invoice_last_action TEXT DEFAULT 'CREATE'");
            db.execSQL(CREATE_PARTNER_TABLE);
            db.execSQL("ALTER TABLE Invoice ADD COLUMN start_date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Tax ADD COLUMN tax_mode INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE OtherTax ADD COLUMN tax_mode INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE TempOtherTax ADD COLUMN tax_mode INTEGER DEFAULT 1");
            db.execSQL(CREATE_INVOICE_TAX_TABLE);
            db.execSQL(CREATE_ADDON_GROUP_TABLE);
            db.execSQL(CREATE_ADDON_GROUP_ADDON_TABLE);
            db.execSQL(CREATE_ADDON_GROUP_PRODUCT_TABLE);
            db.execSQL("ALTER TABLE InvoiceItemAddonsTemp ADD COLUMN addon_group_id TEXT DEFAULT ''");

        }

        if(oldVersion < 108){
            db.execSQL("ALTER TABLE Cash_return ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE CreditNoteId ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Extra_devices ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE GRNId ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE HoldInvoice ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE PreBillTemp ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE QueueList ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE QueueManagement ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE InvoiceLineNo ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE TempCustomerOrderKOT ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE kot_numbers ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE selected_table ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE InvoiceId ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE StockTransferId ADD COLUMN isBackup INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE StockTransferItem ADD COLUMN isBackup INTEGER DEFAULT 0");
            updateItemCost(db);
        }
        if(oldVersion < 109){
            db.execSQL(CREATE_DELETE_TEMP_DATA_TABLE);
        }
        if(oldVersion < 110){
            db.execSQL("ALTER TABLE Cash ADD COLUMN day_end_id INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE DayEndLogs ADD COLUMN actual_cash_amount DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE DayEndLogs ADD COLUMN cash_difference DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE DayEndLogs ADD COLUMN is_shift_open INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN date_time TEXT DEFAULT ''");
        }
        if(oldVersion < 111){
            db.execSQL("ALTER TABLE DayEndLogs ADD COLUMN shift_open_time TEXT DEFAULT ''");
        }
        if(oldVersion < 112){
            db.execSQL("ALTER TABLE Cash_return ADD COLUMN is_delete INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Cash_return ADD COLUMN cnId TEXT DEFAULT ''");
            db.execSQL(CREATE_SHIFT_REPORTS_TABLE);
        }
        if(oldVersion < 113){
            db.execSQL("ALTER TABLE Invoice ADD COLUMN invoice_complete_disable INTEGER DEFAULT 1");
            db.execSQL("UPDATE Invoice set invoice_complete_disable=0");
        }
        if(oldVersion < 114){
            db.execSQL("UPDATE Cash SET isBackup=0");
            db.execSQL("UPDATE CompositeItemSale SET isBackup=0");
            db.execSQL("UPDATE CreditNote SET isBackup=0");
            db.execSQL("UPDATE Customer SET isBackup=0");
            // Only invoices that were edited after creation, or that contain combo lines, are
            // queued for backup again.
            db.execSQL("UPDATE Invoice SET isBackup=0 WHERE invoice_last_action != 'CREATE' OR is_combo = 1");
            db.execSQL("UPDATE InvoiceTax SET isBackup=0");
            db.execSQL("UPDATE Kot_target SET isBackup=0");
            // Resets backup for combo or favourite products only. Other products keep their stored
            // flag.
            db.execSQL("UPDATE Product SET isBackup=0 WHERE is_combo = 1 OR is_favorite = 1");
            db.execSQL("UPDATE SelectedComboItem SET isBackup=0");
            db.execSQL("UPDATE Agent SET isBackup=0");
            db.execSQL("UPDATE CreditNote SET isBackup=0");
            db.execSQL("UPDATE Cash_return SET isBackup=0");
            // Cash_draw_delete tracks upload with uploadFlag, not isBackup, so it is reset here
            // under that name.
            db.execSQL("UPDATE Cash_draw_delete SET uploadFlag=0");
            // stock_confirm is DOUBLE, so = 1 matches a stored 1.0 as well.
            db.execSQL("UPDATE Stock SET isBackup=0 WHERE bundleQTY > 0 OR stock_confirm = 1");
            db.execSQL("UPDATE Category SET isBackup=0");
            db.execSQL("UPDATE sub_Category SET isBackup=0");
        }
        if(oldVersion < 115){
            // Maps old business type labels to the names used from 115 on. The match is exact and
            // case-sensitive.
            db.execSQL("UPDATE SoftwareSettings SET business_type = 'Restaurant' where business_type = 'Food and Beverage'");
            db.execSQL("UPDATE SoftwareSettings SET business_type = 'Salon and personal care' where business_type = 'Saloon'");
        }
        if(oldVersion < 116){
            db.execSQL("ALTER TABLE HoldInvoice ADD COLUMN start_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE HoldInvoice ADD COLUMN end_time TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE selected_table ADD COLUMN start_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE selected_table ADD COLUMN end_time TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE Invoice ADD COLUMN start_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Invoice ADD COLUMN end_time TEXT DEFAULT ''");
            // Runs after the Invoice start and end time columns are added, in case the helper uses
            // them.
            creditInvoiceComplete(db);
        }
        if(oldVersion < 117){
            db.execSQL(CREATE_STOCK_TRANSACTION_TABLE);
            db.execSQL(CREATE_SHOP_STOCK_TABLE);
            db.execSQL(CREATE_TABLE_GRN_HEADER);
            db.execSQL(CREATE_TABLE_GRN_ITEMS);
        }

        if(oldVersion < 118){
            db.execSQL(CREATE_CENTRALIZED_INVOICE_ID_TABLE);
            db.execSQL("ALTER TABLE Invoice ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Invoice ADD COLUMN unique_id TEXT DEFAULT ''");
            // Fills license_key and unique_id on existing invoices before the unique index on the
            // next line. If two rows end up with the same pair, including both left at '', the
            // index creation throws and the upgrade rolls back.
            addInvoiceUniqueFeilds(db);
            // Must follow addInvoiceUniqueFeilds. Otherwise every existing invoice would share
            // ('', '') and the index could not be built.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_row ON Invoice (license_key,unique_id)");

            db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN unique_id TEXT DEFAULT ''");
            // Same order for PaymentMethod: fill the pair first, then index it.
            addPaymentUniqueFeilds(db);
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_pay_row ON PaymentMethod (license_key,unique_id)");

            db.execSQL("ALTER TABLE InvoiceOther ADD COLUMN start_date_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceOther ADD COLUMN start_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceOther ADD COLUMN end_time TEXT DEFAULT ''");
        }

        if(oldVersion < 119){
            db.execSQL(CREATE_TABLE_GRN_EXTRA_COST);
            db.execSQL("ALTER TABLE Grn_header ADD COLUMN grn_from TEXT DEFAULT ''");
        }

        if(oldVersion < 120){
            db.execSQL("ALTER TABLE SplitPayment ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE SplitPayment ADD COLUMN unique_id TEXT DEFAULT ''");
            // Each table below follows the same order: add the two columns, fill unique values,
            // then build the unique index.
            addSplitPaymentUniqueFeilds(db);
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_split_pay_row ON SplitPayment (license_key,unique_id)");

            db.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN unique_id TEXT DEFAULT ''");
            addCompositeSaleUniqueFeilds(db);
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_composite_item_sale ON CompositeItemSale (license_key,unique_id)");

            db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN unique_id TEXT DEFAULT ''");
            addInvoiceItemAddonUniqueFeilds(db);
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_invoice_item_addons ON InvoiceItemAddons (license_key,unique_id)");

            db.execSQL("ALTER TABLE CreditNote ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE CreditNote ADD COLUMN unique_id TEXT DEFAULT ''");
            addCreditNoteUniqueFeilds(db);
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_credit_note ON CreditNote (license_key,unique_id)");

            db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN unique_id TEXT DEFAULT ''");
            addCreditSettlementUniqueFeilds(db);
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_credit_settlement ON CreditSettlement (license_key,unique_id)");

            db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN unique_id TEXT DEFAULT ''");
            addSelectedComboItemUniqueFeilds(db);
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_selected_combo_item ON SelectedComboItem (license_key,unique_id)");

            // These tables are dropped with their rows and created again below from the current
            // definitions. Any data they held is not copied over.
            db.execSQL("DROP TABLE IF EXISTS SplitPaymentOther");
            db.execSQL("DROP TABLE IF EXISTS PaymentMethodOther");
            db.execSQL("DROP TABLE IF EXISTS CreditNoteOther");
            db.execSQL("DROP TABLE IF EXISTS CreditSettlementOther");
            db.execSQL("DROP TABLE IF EXISTS InvoiceItemAddonsOther");
            db.execSQL("DROP TABLE IF EXISTS CompositeItemSaleOther");
            db.execSQL("DROP TABLE IF EXISTS ComboItemOther");
            db.execSQL("DROP TABLE IF EXISTS KotItemsOther");
            db.execSQL("DROP TABLE IF EXISTS AdvanceInvoiceOther");

            // Recreation must follow the drops. The CREATE statements would otherwise keep the old
            // shapes.
            db.execSQL(TABLE_PaymentMethod_Other);
            db.execSQL(TABLE_CreditNote_Other);
            db.execSQL(TABLE_CreditSettlement_Other);
            db.execSQL(TABLE_SplitPayment_Other);
            db.execSQL(TABLE_ItemAddonsOther);
            db.execSQL(TABLE_Advance_Other);
            db.execSQL(TABLE_Composite_Othere);
            db.execSQL(TABLE_KotItems_Othere);
            db.execSQL(TABLE_ComboItem_Othere);

            //updateTableBackUp
            updateTableBackUpZero(db,"SelectedComboItem");
            updateTableBackUpZero(db,"AdvanceInvoice");
            updateTableBackUpZero(db,"SplitPayment");
            updateTableBackUpZero(db,"CreditSettlement");
            updateTableBackUpZero(db,"InvoiceItemAddons");
        }

        if(oldVersion < 121){
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN start_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN end_time TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN bill_type TEXT DEFAULT 'KOT'");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN unique_id TEXT DEFAULT ''");
            // Fills the KotTemp key pair before the index statement that follows.
            addKotUniqueFeilds(db);
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_kot_row ON SelectedComboItem (license_key,unique_id)");

            db.execSQL(CREATE_TABLE_STOCK_ADJUSTMENT_TYPE);
            db.execSQL(CREATE_TABLE_STOCK_ADJUSTMENT_REASONS);
            db.execSQL(CREATE_TABLE_STOCK_ADJUSTMENT_HEADER);
            db.execSQL(CREATE_TABLE_STOCK_ADJUSTMENT_ITEMS);

            db.execSQL(CREATE_TABLE_STOCK_TRANSFER_TYPE);
            db.execSQL(CREATE_TABLE_STOCK_TRANSFER_STATUS);
            db.execSQL(CREATE_TABLE_STOCK_TRANSFER_HEADER);
            db.execSQL(CREATE_TABLE_STOCK_TRANSFER_ITEMS);

            // Clears the stored imei on every login row.
            db.execSQL("UPDATE login set imei=''");
            db.execSQL(CREATE_TABLE_LOCATION);
            db.execSQL(CREATE_TABLE_LOCATION_TERMINAL);
            db.execSQL(CREATE_INVOICE_CREDIT_TABLE);
            db.execSQL(CREATE_LOCATION_CREDIT_TABLE);

            db.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN seperate_item_qty TEXT DEFAULT '0'");
        }
        if(oldVersion < 122){
            db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN original_key TEXT DEFAULT ''");
            // CreditSettlementOther is recreated in the 120 block, so for databases below 120 this
            // column is added to the new table.
            db.execSQL("ALTER TABLE CreditSettlementOther ADD COLUMN original_key TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE Product ADD COLUMN is_ingredient INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE MSG ADD COLUMN is_centralise INTEGER DEFAULT 0");
            // Runs after MSG.is_centralise exists, since the helper may read or set it.
            setCentralizeInvoiceId(db);
        }

        if(oldVersion < 123){
            db.execSQL("ALTER TABLE SystemUser ADD COLUMN pin TEXT DEFAULT ''");
        }

        if(oldVersion < 125){
            db.execSQL(CREATE_INSERT_QUERY_RESULT_TABLE);
        }

        if(oldVersion < 126){
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN invoicing_enable INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN inventory_enable INTEGER DEFAULT 1");
            // inventory_enable is switched off for Points, Staff and Credit Note. Payment methods
            // with other names keep the default 1.
            db.execSQL("UPDATE paymentOption SET inventory_enable = 0 WHERE paymentMethod = 'Points' OR paymentMethod = 'Staff' OR paymentMethod = 'Credit Note'");
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN settlement_enable INTEGER DEFAULT 1");
            // Credit is also excluded from settlement and split, on top of the three methods
            // above.
            db.execSQL("UPDATE paymentOption SET settlement_enable = 0 WHERE paymentMethod = 'Points' OR paymentMethod = 'Staff' OR paymentMethod = 'Credit Note' OR paymentMethod = 'Credit'");
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN split_enable INTEGER DEFAULT 1");
            db.execSQL("UPDATE paymentOption SET split_enable = 0 WHERE paymentMethod = 'Points' OR paymentMethod = 'Staff' OR paymentMethod = 'Credit Note' OR paymentMethod = 'Credit'");
            db.execSQL(CREATE_TABLE_PAYMENT_METHOD_ORDER);
            // REPLACE with the fixed id 1 keeps a single ordering row, and running it again
            // overwrites that row instead of duplicating it. The stored value is a JSON array of
            // payment method names.
            db.execSQL("REPLACE INTO paymentMethodOrder (id,payment_method_order) VALUES (1,'[\"Cash\",\"Card\",\"Credit\",\"Cheque\",\"Credit Note\",\"Points\",\"Staff\"]')");
        }

        if(oldVersion < 127){
            // subscription_type is UNIQUE, so one row per subscription type. is_subscribe defaults
            // to 1 and activation_status to 0.
            db.execSQL("CREATE TABLE IF NOT EXISTS Subscribe(id INTEGER PRIMARY KEY AUTOINCREMENT,subscription_type TEXT UNIQUE,trial_start_date TEXT DEFAULT ''" +
                    ",trial_end_date TEXT DEFAULT '',subscribe_date TEXT DEFAULT '',unsubscribe_date TEXT DEFAULT ''" +
                    ",is_subscribe INTEGER DEFAULT 1,activation_status INTEGER DEFAULT 0,last_subscribe_date TEXT DEFAULT '',isEnable INTEGER DEFAULT 1);");
            // Each activation value may appear once per subscription type.
            db.execSQL("CREATE TABLE IF NOT EXISTS Subscribe_activations(id INTEGER PRIMARY KEY AUTOINCREMENT,subscription_type INTEGER DEFAULT 0,activation_value TEXT DEFAULT ''" +
                    ",activation_key TEXT DEFAULT '',start_date TEXT DEFAULT '',end_date TEXT DEFAULT ''" +
                    ",isEnable INTEGER DEFAULT 1, UNIQUE (subscription_type,activation_value));");
            db.execSQL("CREATE TABLE IF NOT EXISTS Subscribe_packages(id INTEGER PRIMARY KEY AUTOINCREMENT,subscription_type TEXT UNIQUE,activation_key TEXT DEFAULT ''" +
                    ",start_date TEXT DEFAULT '',end_date TEXT DEFAULT ''" +
                    ",isEnable INTEGER DEFAULT 1);");

            db.execSQL("CREATE TABLE IF NOT EXISTS Subscribe_product_data(id INTEGER PRIMARY KEY AUTOINCREMENT,data_type INTEGER DEFAULT 0,title_name TEXT DEFAULT ''" +
                    ",title_desc TEXT DEFAULT '',product_type TEXT DEFAULT 'ADDON',order_no INTEGER DEFAULT 0" +
                    ",isEnable INTEGER DEFAULT 1);");
            db.execSQL("ALTER TABLE StockTransaction ADD COLUMN average_cost TEXT DEFAULT ''");
        }

        if(oldVersion < 128){
            db.execSQL("CREATE TABLE IF NOT EXISTS AppImage(id INTEGER PRIMARY KEY AUTOINCREMENT,image_name TEXT UNIQUE,image_url TEXT DEFAULT '',status INTEGER DEFAULT 0 );");
        }

        if(oldVersion < 129){
            db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN itemTaxTotal DOUBLE DEFAULT 0");
        }
        if(oldVersion < 130){
            db.execSQL("ALTER TABLE Profile ADD COLUMN receipt_comment INTEGER DEFAULT 0");
            updateReceiptComment(db);
        }
        if(oldVersion < 131){
            db.execSQL(CREATE_TABLE_FEATURE_DATA);
            // Inserts four fixed feature rows with status 1. The ids are stored as text.
            db.execSQL("INSERT INTO FeaturesData (featuresId,featureTitle,status) VALUES('1','Open Receipts (Bills)',1),('2','Multipayment',1),('11','Drawer reason',1),('13','Credit note',1)");
        }

        if(oldVersion < 132){
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN customer_order_type INTEGER DEFAULT 1");
        }

        if(oldVersion < 133){

            db.execSQL("ALTER TABLE Product ADD COLUMN is_production INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Invoice ADD COLUMN is_production INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE InvoiceOther ADD COLUMN is_production INTEGER DEFAULT 0");
        }
        if(oldVersion < 134){
            rollbackHoldStock(db);
        }
        if(oldVersion < 135){

            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN text_graphic INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN printing_technology INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN data_sending_method INTEGER DEFAULT 1");

            db.execSQL("ALTER TABLE Kot_target ADD COLUMN text_graphic INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Kot_target ADD COLUMN printing_technology INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Kot_target ADD COLUMN data_sending_method INTEGER DEFAULT 1");
            db.execSQL(CREATE_TABLE_NOTIFICATION_FIRST_TIME);
            db.execSQL("ALTER TABLE MSG ADD COLUMN is_new_printer_model INTEGER DEFAULT 0");
        }
        if(oldVersion < 136){

            db.execSQL("ALTER TABLE OtherTax ADD COLUMN other_tax_method INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE TempOtherTax ADD COLUMN other_tax_method INTEGER DEFAULT 1");
        }
        if(oldVersion < 137){

            db.execSQL("ALTER TABLE Customer ADD COLUMN credit_limit TEXT DEFAULT ''");
        }
        if(oldVersion < 138){

            db.execSQL(CREATE_TABLE_SELECTED_RESERVATION);
            // Copies data into the reservation table created on the line before, so the order of
            // the two steps is required.
            copySelectedTableData(db);
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN is_complete_invoice INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN hold_invoice_delete_flag INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN is_new_hold_receipt INTEGER DEFAULT 1");
        }

        if(oldVersion < 139){
            db.execSQL("ALTER TABLE Customer ADD COLUMN customer_business_name TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Customer ADD COLUMN customer_birthday TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE SelectedTempComboItem ADD COLUMN is_composite INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE SelectedTempComboItem ADD COLUMN is_production INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN is_composite INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN is_production INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN is_composite INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN is_production INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE ComboItemOther ADD COLUMN is_composite INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE ComboItemOther ADD COLUMN is_production INTEGER DEFAULT 0");
        }
        if(oldVersion < 140){
            // id has no AUTOINCREMENT, so callers pick the row id themselves. InvoiceId defaults
            // to 0.
            db.execSQL("CREATE TABLE IF NOT EXISTS MaxInvoiceId(id INTEGER PRIMARY KEY UNIQUE,InvoiceId INTEGER DEFAULT 0);");
        }
        if(oldVersion < 141){
            db.execSQL("ALTER TABLE Profile ADD COLUMN thousand_separator TEXT DEFAULT ','");
            db.execSQL("ALTER TABLE Profile ADD COLUMN decimal_separator TEXT DEFAULT '.'");
            db.execSQL("ALTER TABLE Profile ADD COLUMN kot_style_printer INTEGER DEFAULT 1");
        }

        if(oldVersion < 142){
            // The digit counts in the defaults describe a barcode split into prefix, product code,
            // weight, decimals and checksum. The defaults are 2, 5, 2, 3 and 1, so the fields
            // total 2+5+2+1 = 10 digits, with 3 of the weight digits read as decimals.
            db.execSQL("CREATE TABLE IF NOT EXISTS weight_barcode_settings(id INTEGER PRIMARY KEY AUTOINCREMENT,barcode_type_id TEXT UNIQUE,barcode_type_name TEXT DEFAULT '',number_of_digits_for_prefix INTEGER DEFAULT 2,number_of_digits_for_product_code INTEGER DEFAULT 5,number_of_digits_for_weight INTEGER DEFAULT 2,number_of_decimal_for_weight INTEGER DEFAULT 3,number_of_digits_for_checksum INTEGER DEFAULT 1,isEnable INTEGER DEFAULT 1);");
        }
        if(oldVersion < 143){
            db.execSQL("ALTER TABLE Profile ADD COLUMN is_signature INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN is_signature INTEGER DEFAULT 0");
            db.execSQL(CREATE_TABLE_INVOICE_SIGNATURE);
        }

        if(oldVersion < 144){
            db.execSQL("ALTER TABLE Profile ADD COLUMN receipt_style_header INTEGER DEFAULT 1");
        }

        if(oldVersion < 145){
            db.execSQL(CREATE_TABLE_PRODUCT_VARIANT);
            db.execSQL(CREATE_TABLE_PRODUCT_VARIANT_OPTION);
            // The Product column names come from constants. Renaming a constant changes the column
            // added to databases upgraded after that change, while already-upgraded databases keep
            // the old name.
            db.execSQL("ALTER TABLE Product ADD COLUMN " + IS_VARIANT + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Product ADD COLUMN " + VARIANT_OPTION_1 + " TEXT DEFAULT '' ");
            db.execSQL("ALTER TABLE Product ADD COLUMN " + VARIANT_OPTION_2 + " TEXT DEFAULT '' ");
            db.execSQL("ALTER TABLE Product ADD COLUMN " + VARIANT_OPTION_3 + " TEXT DEFAULT '' ");
            db.execSQL("ALTER TABLE Product ADD COLUMN " + VARIANT_PRODUCT_CODE + " TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE paymentOption ADD COLUMN loyalty_enable INTEGER DEFAULT 0");
            // Only Cash, Card and Cheque earn loyalty by default. Every other payment method stays
            // at 0.
            db.execSQL("UPDATE paymentOption SET loyalty_enable = 1 WHERE paymentMethod = 'Cash' OR paymentMethod = 'Card' OR paymentMethod = 'Cheque'");

            db.execSQL("ALTER TABLE Customer ADD COLUMN customer_attach_to_shop INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE icons ADD COLUMN " + IS_VARIANT + " INTEGER DEFAULT 0");
        }
        if(oldVersion < 146){
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN is_customer_order_complete INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN customer_order_delete_flag INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN is_new_customer_order INTEGER DEFAULT 1");

            // The default is concatenated from Constant.WEIGHT_EMBEDDED, so that constant must be
            // a literal SQLite accepts as a column default.
            db.execSQL("ALTER TABLE weight_barcode_settings ADD COLUMN barcode_type INTEGER DEFAULT "+Constant.WEIGHT_EMBEDDED);

            db.execSQL(CREATE_TABLE_DATE_TIME_FORMAT);
            db.execSQL("ALTER TABLE Profile ADD COLUMN qr_enable INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Profile ADD COLUMN qr_data_type INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Profile ADD COLUMN qr_data_value TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE MSG ADD COLUMN receipt_url TEXT DEFAULT ''");
        }
        if(oldVersion < 147){
            db.execSQL("ALTER TABLE Profile ADD COLUMN dual_display INTEGER DEFAULT 0");
        }
        if(oldVersion < 148){
            db.execSQL("ALTER TABLE Profile ADD COLUMN is_customer_mandatory INTEGER DEFAULT 0");
        }
        if(oldVersion < 149){

            db.execSQL("ALTER TABLE orderNumTable ADD COLUMN isBackup INTEGER DEFAULT 0");
        }
        if(oldVersion < 150){
            db.execSQL("ALTER TABLE Customer ADD COLUMN customer_code TEXT DEFAULT ''");
            //copy customer id to customer code
            copyCustomerIdToCustomerCode(db);
        }

        if(oldVersion < 151){
            // Removes only Bluetooth printers with these three names. The same names on other
            // connection types stay.
            db.execSQL("DELETE FROM ExternalPrinter WHERE (printer_name = 'OTHER1' OR printer_name = 'OTHER2' OR printer_name = 'IssyzonePOS') AND printer_type = 'Bluetooth'");
        }
        if(oldVersion < 152){
            db.execSQL("ALTER TABLE Invoice ADD COLUMN invoice_number_reference TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN cash_drawer_enable INTEGER DEFAULT 1");
            //receipt sequence
            db.execSQL("ALTER TABLE Profile ADD COLUMN receipt_sequence INTEGER DEFAULT 0");
            db.execSQL(CREATE_TABLE_CENTRALIZED_INVOICE_SEQUENCE);
        }

        if(oldVersion < 153){
            db.execSQL(CREATE_TIME_CARDS_TABLE);
        }

        if(oldVersion < 154){
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN char_set TEXT DEFAULT 'GB18030'");
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN char_set_position INTEGER DEFAULT 17");
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN text_size FLOAT DEFAULT 24");
            // Like the barcode default, Constant.PRINTER is placed straight into the SQL and must
            // form a valid constant default.
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN device_type INTEGER DEFAULT " + Constant.PRINTER);
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN print_receipts INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN print_orders INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN display_name TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE ExternalPrinter ADD COLUMN kot_target_id TEXT DEFAULT ''");

            db.execSQL("CREATE TABLE IF NOT EXISTS KOT_group(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "KOT_group_id TEXT UNIQUE ,KOT_group_name TEXT DEFAULT '',status INTEGER DEFAULT 1)");

            db.execSQL("CREATE TABLE IF NOT EXISTS KOT_group_device(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "KOT_group_id TEXT DEFAULT ''," +
                    "device_id TEXT DEFAULT ''," +
                    "isBackup INTEGER DEFAULT 0," +
                    "status INTEGER DEFAULT 1," +
                    "UNIQUE (KOT_group_id,device_id));");
            // Runs after the KOT group tables and the new ExternalPrinter columns exist.
            addKOTDisplay(db);
        }

        if(oldVersion < 155){
            db.execSQL("ALTER TABLE CreditNote ADD COLUMN is_credit_invoice INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE CreditNote ADD COLUMN credit_note_credits_reverse INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE CreditNote ADD COLUMN credit_note_customer_id TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN is_other_settlement_option INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN other_option_type TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE CreditSettlement ADD COLUMN other_option_reference TEXT DEFAULT ''");
        }
        if(oldVersion < 156){
            //Cash Rounding
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN cash_rounding_enable INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN cash_rounding_interval_id INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN cash_rounding_rule_id INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN is_rounding INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE PaymentMethodOther ADD COLUMN is_rounding INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE PaymentTemp ADD COLUMN is_rounding INTEGER DEFAULT 0");
        }

        // No block is guarded by 157, so 156 and 157 both go from cash rounding straight to the
        // rounding name.
        if(oldVersion < 158){
            //Cash Rounding Name
            db.execSQL("ALTER TABLE paymentOption ADD COLUMN rounding_payment_type TEXT DEFAULT ''");

            // Backticks quote identifiers in SQLite. cash_rounding_enable has INTEGER affinity, so
            // the comparison with '1' matches a stored 1.
            db.execSQL("UPDATE paymentOption SET rounding_payment_type='Cash rounding' WHERE `paymentMethod` = 'Cash' AND `cash_rounding_enable`='1' ");

        }

        if(oldVersion < 159){
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN merge_pos_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN merge_invoice_number TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN receipt_name TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN original_receipt_number TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE KotTemp ADD COLUMN split_pos_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN split_invoice_number TEXT DEFAULT ''");
        }
        if(oldVersion < 161){
            db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_header TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_logo TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_bg_logo TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Profile ADD COLUMN customer_display_image_base_url TEXT DEFAULT ''");
        }
        if(oldVersion < 162){
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN originalLineNo TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE InvoiceTemp ADD COLUMN originalLineNo TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE customerOrder ADD COLUMN location_id TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN bill_type INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE PaymentMethod ADD COLUMN bill_type INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE kot_numbers ADD COLUMN location_id TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN bill_type INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN bill_type INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE QueueList ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE QueueManagement ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE QueueManagement ADD COLUMN bill_type INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN bill_type INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE SelectedReservation ADD COLUMN location_id TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN bill_type INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE TempDeleteData ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE TempDeleteData ADD COLUMN invoiceType TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN bill_type INTEGER DEFAULT 0");

            db.execSQL("ALTER TABLE TempCustomerOrder ADD COLUMN originalLineNo TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE Invoice ADD COLUMN originalLineNo TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE customerOrder ADD COLUMN originalLineNo TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN originalLineNo TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN originalLineNo TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE CompositeItemSale ADD COLUMN originalLineNo TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE SelectedComboItem ADD COLUMN originalLineNo TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceItemAddons ADD COLUMN originalLineNo TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN originalLineNo TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceDiscountTemp ADD COLUMN originalLineNo TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceItemAddonsTemp ADD COLUMN originalLineNo TEXT DEFAULT ''");
            //HOLD INVOICE
            db.execSQL("ALTER TABLE KotTemp ADD COLUMN last_edit_pos_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN last_edit_pos_key TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE KotTemp ADD COLUMN is_edit_bill INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE customerOrder ADD COLUMN is_edit_bill INTEGER DEFAULT 1");

            db.execSQL("ALTER TABLE TempDeleteData ADD COLUMN temp_invoice_number TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE InvoiceTax ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE QueueList ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE QueueManagement ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE SelectedReservation ADD COLUMN license_key TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE SelectedAdvanceTempComboItem ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceItemAddonsTemp ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceDiscount ADD COLUMN license_key TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE InvoiceDiscountTemp ADD COLUMN license_key TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE AdvanceInvoice ADD COLUMN originalLineNo TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE SelectedTempComboItem ADD COLUMN originalLineNo INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE KotItems ADD COLUMN originalLineNo INTEGER DEFAULT 0");

            db.execSQL(CREATE_KOT_PRINTER_TEXT);

            //auto print pre bill
            db.execSQL("ALTER TABLE Profile ADD COLUMN auto_print_pre_bill INTEGER DEFAULT 0");
            // Runs last in this block, after every originalLineNo column above exists.
            updateOriginalLineNumber(db);

        }
        if(oldVersion < 163){
            db.execSQL("ALTER TABLE Invoice ADD COLUMN is_new_sync_enable INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE InvoiceOther ADD COLUMN is_new_sync_enable INTEGER DEFAULT 1");
        }
        if(oldVersion < 164){
            // Every non-advance payment row is marked with bill_type 1 and queued for backup.
            db.execSQL("UPDATE PaymentMethod SET bill_type = 1, isBackup = 0 WHERE is_advance = 0");
        }
        if(oldVersion < 165){
            // Constant.POS_APP is concatenated as the column default.
            db.execSQL("ALTER TABLE login ADD COLUMN is_tablet_conversion INTEGER DEFAULT " + Constant.POS_APP);
            db.execSQL("ALTER TABLE MSG ADD COLUMN is_app_remove INTEGER DEFAULT 0");
        }

        if(oldVersion < 166){
            // From 166 on, each version's changes live in a V<number> helper, called in increasing
            // order like the blocks above.
            V166(db);
        }
        if(oldVersion < 167){
            V167(db);
        }
        if(oldVersion < 168){
            V168(db);
        }
        if (oldVersion < 169) {
            V169(db);
        }
        if(oldVersion < 170){
            V170(db);
            // Runs after V170, in case that helper adds what this update relies on.
            updateNullAppKeyInvoice(db);
        }
        if(oldVersion < 171){
            V171(db);
        }

        if (oldVersion < 172) {
            V172(db);
        }

        if (oldVersion < 173) {
            V173(db);
        }

        if (oldVersion < 174){
            V174(db);
        }

        if (oldVersion < 175){
            V175(db);
        }

        if (oldVersion < 176){
            // Version 176 has no V176 helper, only the max id update.
            updateMaxId(db);
        }

        if (oldVersion < 177){
            V177(db);
        }

        if (oldVersion < 178){
            V178(db);
        }

        if (oldVersion < 179){
            V179(db);
        }

        if (oldVersion < 180){
            V180(db);
        }

        if (oldVersion < 181){
            V181(db);
        }

        if (oldVersion < 182){
            V182(db);
        }

        if (oldVersion < 183){
            V183(db);
        }

        if (oldVersion < 184) {
            V184(db);
        }

        if (oldVersion < 185) {
            V185(db);
        }

        if (oldVersion < 186) {
            V186(db);
        }

        if (oldVersion < 187) {
            V187(db);
        }

        if (oldVersion < 188) {
            V188(db);
            // Copies old Profile printer settings into the printer table after V188 has set up its
            // columns.
            updatePrinterTableWithProfileTableOldTableData(db);
        }

        if (oldVersion < 189) {
            V189(db);
            // Second copy pass, run after V189.
            updatePrinterTableWithProfileTableOldTableData2(db);
        }

        if (oldVersion < 190) {
            V190(db);
        }

        if (oldVersion < 191) {
            V191(db);
        }

        if (oldVersion < 192) {
            V192(db);
            // Runs after V192 so the shift report permission can be written against that version's
            // schema.
            updateShiftReportPermission(db);
        }

        if (oldVersion < 193) {
            V193(db);
        }

        if (oldVersion < 194) {
            V194(db);
        }

        if (oldVersion < 195) {
            V195(db);
        }

        if (oldVersion < 196) {
            V196(db);
        }

        if (oldVersion < 197) {
            // The newest step. The next version's changes go in a new guarded block after this
            // one.
            V197(db);
        }
    }
}
