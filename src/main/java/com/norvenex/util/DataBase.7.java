package com.norvenex.util;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {
    /**
     * Every column here, qty included, is TEXT apart from the flag columns, so any numeric sum or
     * comparison on qty needs a cast in SQL or parsing in Java.
     */
    String CREATE_TEMP_CUSTOMER_ORDER_KOT_TABLE = "CREATE TABLE IF NOT EXISTS TempCustomerOrderKOT(id INTEGER PRIMARY KEY AUTOINCREMENT,orderNumber TEXT,table_code TEXT,item_name TEXT,order_type TEXT,comment TEXT,user TEXT,itemcode TEXT,qty TEXT,is_kot  INTEGER DEFAULT 0,kot_note TEXT,kot_target TEXT,date_time TEXT,kot_number TEXT,status INTEGER DEFAULT 0,unique_number TEXT,device_ip TEXT,item_status INTEGER DEFAULT 0,is_send INTEGER DEFAULT 0,type INTEGER DEFAULT 0);";

    String CREATE_TABLE_MENU_ITEM = "CREATE TABLE IF NOT EXISTS MenuItem(id INTEGER PRIMARY KEY AUTOINCREMENT,category TEXT,menu_name TEXT,status INTEGER DEFAULT 0 );";

    String CREATE_COMPOSITE_ITEM_SALE_TABLE = "CREATE TABLE IF NOT EXISTS CompositeItemSale(id INTEGER PRIMARY KEY AUTOINCREMENT,mainInvoiceNumber TEXT,item_qty TEXT,item_code TEXT,crn_qty DOUBLE DEFAULT 0.00,stock_id TEXT,is_delete INTEGER DEFAULT 0,isBackup INTEGER DEFAULT 0);";

    String CREATE_INVOICE_POINT_TABLE = "CREATE TABLE IF NOT EXISTS InvoicePoint(id INTEGER PRIMARY KEY AUTOINCREMENT,mainInvoiceNumber TEXT,added_date TEXT,customer_id TEXT,invoice_amount TEXT,added_point TEXT,loyalty_level TEXT);";

    String CREATE_DOWNLOAD_LOG_TABLE = "CREATE TABLE IF NOT EXISTS DownloadLog(id INTEGER PRIMARY KEY AUTOINCREMENT,data_type TEXT);";

    /**
     * customerEmail is declared DOUBLE, but SQLite's flexible typing still stores text put in that
     * column as text, so it can hold an address string.
     */
    String CREATE_SPLIT_PAYMENT_TABLE = "CREATE TABLE IF NOT EXISTS SplitPayment(id INTEGER PRIMARY KEY AUTOINCREMENT,splitInvoiceNumber TEXT,splitPaymentType TEXT,splitAmount DOUBLE,customerEmail DOUBLE,dateTime TEXT,user TEXT,status  INTEGER DEFAULT 0,isBackup INTEGER DEFAULT 0);";
    String CREATE_BUNDLE_ITEM_STOCK_TABLE = "CREATE TABLE IF NOT EXISTS BundleItemStock(id INTEGER PRIMARY KEY AUTOINCREMENT,bundle_stock_id TEXT,bundle_grn TEXT,qty DOUBLE,unit_qty DOUBLE,stock_id TEXT);";

    String CREATE_BUNDLE_TEMP_STOCK_TABLE = "CREATE TABLE IF NOT EXISTS BundleStockTemp(id INTEGER PRIMARY KEY AUTOINCREMENT,product_code TEXT,item_code TEXT,qty DOUBLE,line_id INTEGER,stock_id TEXT);";

    /**
     * publish_key defaults to the empty string while secret_key has no default, so a row inserted
     * without secret_key leaves it NULL.
     */
    String CREATE_PAYMENT_GATEWAY_TABLE = "CREATE TABLE IF NOT EXISTS payment_gateway(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE,publish_key TEXT DEFAULT '',secret_key TEXT,currency TEXT,create_user TEXT,customizeTime TEXT,enable INTEGER,isBackup INTEGER DEFAULT 0);";
    String CREATE_STOCK_TRANSFER_ITEM_TABLE = "CREATE TABLE IF NOT EXISTS StockTransferItem(id INTEGER PRIMARY KEY AUTOINCREMENT,transferId TEXT,stock_id TEXT,qty DOUBLE );";

    /**
     * transfer_id is UNIQUE, so a transfer can be archived only once; its items live in
     * StockTransferItem keyed by transferId, which has no such limit.
     */
    String CREATE_STOCK_TRANSFER_ARCHIVE_TABLE = "CREATE TABLE IF NOT EXISTS StockTransferArchive(id INTEGER PRIMARY KEY AUTOINCREMENT,transfer_id TEXT UNIQUE,date_time TEXT,user TEXT );";

    /**
     * device_key is UNIQUE, so each device has at most one location row.
     */
    String CREATE_TRANSFER_LOCATION_TABLE = "CREATE TABLE IF NOT EXISTS TransferLocation(id INTEGER PRIMARY KEY AUTOINCREMENT,device_key TEXT UNIQUE,location TEXT );";

    String CREATE_ICON_CHANGE_TABLE = "CREATE TABLE IF NOT EXISTS product_icon_changes(id INTEGER PRIMARY KEY AUTOINCREMENT,product_code TEXT,icon_id TEXT,date_time TEXT,isBackup INTEGER DEFAULT 0);";

    /**
     * date_time is declared DOUBLE here and in recipe_stock, so any ordering or comparison on it
     * follows how the value was written rather than text date order.
     */
    String CREATE_RECIPE_STOCK_LINE_TABLE = "CREATE TABLE IF NOT EXISTS Recipe_stock_grn(id INTEGER PRIMARY KEY AUTOINCREMENT,item_id TEXT,stock DOUBLE,date_time DOUBLE,inhand_stock DOUBLE,return_stock DOUBLE DEFAULT 0,cost DOUBLE,isBackup INTEGER DEFAULT 0);";

    String CREATE_KOT_ITEM_TABLE = "CREATE TABLE IF NOT EXISTS KotItems(id INTEGER PRIMARY KEY AUTOINCREMENT,KotNumber TEXT,itemcode TEXT,qty INTEGER,ItemPrice TEXT,InvoiceDate DATE,InvoiceTime TEXT,MainInvoiceNumber INTEGER,cashier TEXT,kot_note TEXT DEFAULT '',isBackup INTEGER DEFAULT 0,status INTEGER DEFAULT 1,comment TEXT DEFAULT '',finishTime TEXT DEFAULT '');";
    /**
     * UNIQUE(item_id,product_id) allows at most one row per pairing, so adding the same item to
     * the same product again needs a conflict clause on insert.
     */
    String CREATE_PACKED_ITEM_TABLE = "CREATE TABLE IF NOT EXISTS Packed_item(id INTEGER PRIMARY KEY AUTOINCREMENT,item_id TEXT ,product_id TEXT,qty TEXT,UNIQUE(item_id,product_id));";

    //alternative currency table
    String CREATE_ALTERNATIVE_CURRENCY_TABLE = "CREATE TABLE IF NOT EXISTS AlternativeCurrency(id INTEGER PRIMARY KEY AUTOINCREMENT,code TEXT UNIQUE,value TEXT,isEnable INTEGER DEFAULT 1);";


    /**
     * key is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid itself; spData1
     * inserts key 1 directly, so running that insert twice fails with a constraint error.
     */
    String CREATE_DRANETIA_TABLE = "CREATE TABLE IF NOT EXISTS salesplaydata(key INTEGER PRIMARY KEY,value TEXT);";
    /**
     * Plain INSERT without OR IGNORE or OR REPLACE, so it must run only after the table is created
     * and only while no row with key 1 exists.
     */
    String spData1 = "INSERT INTO salesplaydata (key,value) VALUES  (1,'192.168.1.100')";

    /**
     * effected_count is declared LONG, which SQLite treats as INTEGER affinity, so large counts
     * are stored as 64-bit integers.
     */
    String CREATE_QUERY_RESULT_TABLE = "CREATE TABLE IF NOT EXISTS QueryResult(id INTEGER PRIMARY KEY AUTOINCREMENT,query_id TEXT UNIQUE,error TEXT,effected_count LONG,execute_time TEXT);";
    // IMAGE CREATE QUERY
    String CREATE_PRODUCT_ICON_TABLE = "CREATE TABLE IF NOT EXISTS icons(id INTEGER PRIMARY KEY AUTOINCREMENT,url TEXT,path TEXT,icon_id TEXT UNIQUE,status INTEGER DEFAULT 0,type INTEGER DEFAULT 0,icon_type INTEGER DEFAULT 0,isBackup INTEGER DEFAULT 0);";
    String CREATE_RECIPE_STOCK_TABLE = "CREATE TABLE IF NOT EXISTS recipe_stock(id INTEGER PRIMARY KEY AUTOINCREMENT,item_id TEXT,stock DOUBLE,date_time DOUBLE,inhand_stock DOUBLE,return_stock DOUBLE DEFAULT 0,cost DOUBLE);";

    String CREATE_MEASUREMENT_TABLE = "CREATE TABLE IF NOT EXISTS measurement(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE);";

    String CREATE_AGENT_INVOICE_TABLE = "CREATE TABLE IF NOT EXISTS Agent_invoice(id INTEGER PRIMARY KEY AUTOINCREMENT,agent_nic TEXT,MainInvoiceNumber TEXT UNIQUE,delete_flag INTEGER DEFAULT 0);";

    String CREATE_AGENT_PAYMENT_TABLE = "CREATE TABLE IF NOT EXISTS Agent_payment(id INTEGER PRIMARY KEY AUTOINCREMENT,agent_nic TEXT,comment TEXT,customizeTime TEXT,amount TEXT);";

    /**
     * commission_rate and total_commission are TEXT with a default of '0.00', so arithmetic on
     * them needs parsing, and a new agent starts at zero.
     */
    String CREATE_AGENT_TABLE = "CREATE TABLE IF NOT EXISTS Agent(id INTEGER PRIMARY KEY AUTOINCREMENT,agent_nic TEXT,name TEXT,contact TEXT,flag_upload INTEGER DEFAULT 0,commission_rate TEXT DEFAULT '0.00',total_commission TEXT DEFAULT '0.00',isBackup INTEGER DEFAULT 0,is_enable INTEGER DEFAULT 0);";

    String CREATE_TEMP_ORDER_TYPE_CHARGES_TABLE = "CREATE TABLE IF NOT EXISTS TempOrderTypeCharges(id INTEGER PRIMARY KEY AUTOINCREMENT,order_type_id TEXT,charges_id TEXT);";
    String CREATE_ORDER_TYPE_CHARGES_TABLE = "CREATE TABLE IF NOT EXISTS OrderTypeCharges(id INTEGER PRIMARY KEY AUTOINCREMENT,order_type_id TEXT,charges_id TEXT);";

    String CREATE_ORDER_TYPE_TABLE = "CREATE TABLE IF NOT EXISTS OrderType(id INTEGER PRIMARY KEY AUTOINCREMENT,order_type_name TEXT UNIQUE);";

    /**
     * emp_id is a TEXT primary key, so inserting the same employee id twice fails unless the
     * insert replaces or ignores conflicts.
     */
    String CREATE_EMPLOYE_TABLE_TEMP = "CREATE TABLE IF NOT EXISTS Employe_temp(emp_id TEXT PRIMARY KEY,name TEXT,contact TEXT,type TEXT);";

    /**
     * flag_delete marks removal instead of deleting the row, so reads that want active employees
     * must filter on it.
     */
    String CREATE_EMPLOYE_TABLE = "CREATE TABLE IF NOT EXISTS employe(emp_id TEXT PRIMARY KEY,name TEXT,contact TEXT,customizeTime TEXT,is_backup INTEGER DEFAULT 0,flag_upload INTEGER DEFAULT 0,type TEXT,flag_delete  INTEGER DEFAULT 0);";

    String CREATE_CREDIT_SETTLEMENT_TABLE = "CREATE TABLE IF NOT EXISTS CreditSettlement(id INTEGER PRIMARY KEY AUTOINCREMENT,customer_id TEXT,previous_outstanding TEXT,settlement_amount TEXT,settlement_method TEXT,settlement_reference TEXT,cheque_date TEXT,trsnsaction_type TEXT,trsnsaction_date TEXT,MainInvoiceNumber TEXT DEFAULT '',isCancel INTEGER DEFAULT 0);";

    String CREATE_CUSTOMER_TYPE_TABLE = "CREATE TABLE IF NOT EXISTS CustomerType(id INTEGER PRIMARY KEY AUTOINCREMENT,loyalty_code TEXT,loyalty_name TEXT,value TEXT,customer_point_type TEXT);";

    String CREATE_CUSTOMER_LEVELS_TABLE = "CREATE TABLE IF NOT EXISTS CustomerLevels(id INTEGER PRIMARY KEY AUTOINCREMENT,level_id TEXT,program_code TEXT,level_name TEXT,minimum_points TEXT,is_enable TEXT);";

    String CREATE_LOYALTY_POINT_TABLE = "CREATE TABLE IF NOT EXISTS LoyaltyPoint(id INTEGER PRIMARY KEY AUTOINCREMENT,point_code TEXT,point_type TEXT,selling_price TEXT,buying_price TEXT);";
    String CREATE_LOYALTY_PROGRAM_TABLE = "CREATE TABLE IF NOT EXISTS LoyaltyPrograms(id INTEGER PRIMARY KEY AUTOINCREMENT,program_code TEXT,programe_name TEXT,bill_value TEXT,purchasing_value TEXT,is_enable INTEGER DEFAULT 0);";

    /**
     * This table has only an autoincrement id, so each inserted row produces the next number and
     * no number is handed out twice, even after rows are deleted.
     */
    String CREATE_KOTNUMBER_TABLE = "CREATE TABLE IF NOT EXISTS kot_numbers(id INTEGER PRIMARY KEY AUTOINCREMENT);";
    String CREATE_CUSTOMER_IDEA_TABLE = "CREATE TABLE IF NOT EXISTS CustomerIdea(id INTEGER PRIMARY KEY AUTOINCREMENT,type TEXT,description TEXT,cus_name TEXT,cus_conntact TEXT);";

    /**
     * type defaults to 'TABLE', so a destination inserted without a type counts as a table.
     */
    String CREATE_ORDER_DESTINATION_TABLE = "CREATE TABLE IF NOT EXISTS OrderDestination(id INTEGER PRIMARY KEY AUTOINCREMENT,code TEXT,description TEXT,type TEXT DEFAULT 'TABLE');";

    String CREATE_REASON_TABLE = "CREATE TABLE IF NOT EXISTS Reason(id INTEGER PRIMARY KEY AUTOINCREMENT,transaction_reason TEXT);";

    /**
     * amount is INTEGER here and in Cash_return, so a fractional amount may keep its decimals when
     * stored, because SQLite's flexible typing keeps a non-integral REAL as REAL.
     */
    String CREATE_CASH_TABLE = "CREATE TABLE IF NOT EXISTS Cash(id INTEGER PRIMARY KEY AUTOINCREMENT,type TEXT,reason TEXT,description TEXT,amount INTEGER,cashier TEXT,datetime DATETIME);";

    String CREATE_CASH_RETURN_TABLE = "CREATE TABLE IF NOT EXISTS Cash_return(id INTEGER PRIMARY KEY AUTOINCREMENT,invoice TEXT,cashier TEXT,description TEXT,amount INTEGER,return_date TEXT);";

    String CREATE_COMMON_DATA_TABLE = "CREATE TABLE IF NOT EXISTS CommonData(id INTEGER PRIMARY KEY AUTOINCREMENT,type TEXT,code TEXT,description TEXT,value INTEGER DEFAULT 0);";

    /**
     * InvoiceId and MainInvoiceNumber are separate columns with no UNIQUE constraint, so nothing
     * at table level stops the same invoice id from being recorded twice.
     */
    String CREATE_INVOICE_ID_TABLE = "CREATE TABLE IF NOT EXISTS InvoiceId(id INTEGER PRIMARY KEY AUTOINCREMENT,InvoiceId INTEGER,MainInvoiceNumber TEXT,Date TEXT,CreateUser TEXT);";

    String CREATE_ALERT_TABLE = "CREATE TABLE IF NOT EXISTS Alert(id INTEGER PRIMARY KEY AUTOINCREMENT,Username TEXT,Event_Category TEXT,DateTime DATETIME,Content TEXT,Send_Type TEXT,Is_Send INTEGER DEFAULT 0 );";

    /**
     * UNIQUE(code,product_code) allows one row per addon and product pair, while the same addon
     * code can still be linked to many products.
     */
    String CREATE_PRODUCT_ADDONS_TABLE = "CREATE TABLE IF NOT EXISTS ProductAddons(id INTEGER PRIMARY KEY AUTOINCREMENT,code TEXT ,product_code TEXT,isEnable INTEGER DEFAULT 1,create_date TEXT ,UNIQUE(code,product_code));";
    String CREATE_ADDONS_TABLE = "CREATE TABLE IF NOT EXISTS Addons(id INTEGER PRIMARY KEY AUTOINCREMENT,code TEXT UNIQUE,name TEXT,price DOUBLE,status INTEGER DEFAULT 1,isBackup INTEGER DEFAULT 0);";
    String CREATE_INVOICE_ADDONS_TABLE = "CREATE TABLE IF NOT EXISTS InvoiceItemAddons(id INTEGER PRIMARY KEY AUTOINCREMENT,code TEXT,MainInvoiceNumber TEXT,cost TEXT,price TEXT,date_time TEXT,isBackup INTEGER DEFAULT 0);";
    String CREATE_INVOICE_ADDONS_TEMP_TABLE = "CREATE TABLE IF NOT EXISTS InvoiceItemAddonsTemp(id INTEGER PRIMARY KEY AUTOINCREMENT,code TEXT,qty TEXT,MainInvoiceNumber TEXT,cost TEXT,price TEXT,date_time TEXT,isBackup INTEGER DEFAULT 0);";
    /**
     * create_date falls back to current_timestamp, which SQLite records in UTC as text, so
     * local-time display needs a conversion.
     */
    String CREATE_TABLE_STOCK_ADJUSTMENT = "CREATE TABLE IF NOT EXISTS Stock_adjustment(id INTEGER PRIMARY KEY AUTOINCREMENT,request_id INTEGER DEFAULT 0,unique_id INTEGER DEFAULT 0,stock_available INTEGER DEFAULT 0,create_date timestamp default current_timestamp,status INTEGER DEFAULT 0, confirm INTEGER DEFAULT 0);";

    String CREATE_TEMP_CUSTOMER_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS TempCustomerOrder(id INTEGER PRIMARY KEY AUTOINCREMENT,orderNumber TEXT,table_code TEXT,order_type TEXT,comment TEXT,user TEXT,itemcode TEXT,qty TEXT,is_kot  INTEGER DEFAULT 0,kot_note TEXT,kot_target TEXT,date_time TEXT,kot_number TEXT,status INTEGER DEFAULT 0);";
    /**
     * Unlike the tables above, this statement has no IF NOT EXISTS, so running it when
     * AdvanceInvoiceOther already exists throws an SQLiteException; it may only run once per
     * database, as in onCreate or guarded by a check.
     */
    String TABLE_Advance_Other = "CREATE TABLE AdvanceInvoiceOther(id INTEGER PRIMARY KEY AUTOINCREMENT,terminal_id TEXT,InvoiceNumber INTEGER,itemcode TEXT,qty INTEGER, ItemPrice TEXT,payment_ref TEXT,InvoiceTotal TEXT,Discount TEXT,InvoiceDate DATE,InvoiceTime TEXT,CustomerID TEXT,PayMethod TEXT,TotalDiscount TEXT,taxValue REAL, TempInvoiceNumber INTEGER,TypeNumber INTEGER,ValueType TEXT,ChargeTotalTax TEXT,ChargeTotalCharge TEXT,FinalTotalDiscount TEXT,Reference TEXT, cashierName TEXT,stControlMode INTEGER DEFAULT 1,tax_mode TEXT DEFAULT 'Exclude Tax',table_code TEXT DEFAULT '',order_type TEXT DEFAULT '', status INTEGER DEFAULT 1,emp_id TEXT DEFAULT '',item_status INTEGER DEFAULT 0,amount TEXT DEFAULT '0',bind_invoice_no TEXT DEFAULT '',  isBackup INTEGER DEFAULT 0, item_addons TEXT DEFAULT '', unique_id TEXT DEFAULT '',UNIQUE(terminal_id,unique_id));";

    // create table other data
    String TABLE_SplitPayment_Other = "CREATE TABLE SplitPaymentOther(id INTEGER PRIMARY KEY AUTOINCREMENT,terminal_id TEXT,splitInvoiceNumber TEXT, splitPaymentType TEXT,splitAmount DOUBLE,customerEmail DOUBLE,dateTime TEXT,user TEXT,status  INTEGER DEFAULT 0,isBackup INTEGER DEFAULT 0, unique_id TEXT DEFAULT '',UNIQUE(terminal_id,unique_id));";
    String TABLE_CreditSettlement_Other = "CREATE TABLE CreditSettlementOther(id INTEGER PRIMARY KEY AUTOINCREMENT,terminal_id TEXT,customer_id TEXT, previous_outstanding TEXT,settlement_amount TEXT,settlement_method TEXT,settlement_reference TEXT,cheque_date TEXT,trsnsaction_type TEXT, trsnsaction_date TEXT,MainInvoiceNumber TEXT DEFAULT '',isCancel INTEGER DEFAULT 0, isBackup INTEGER DEFAULT 0, unique_id TEXT DEFAULT '',UNIQUE(terminal_id,unique_id));";
    String TABLE_PaymentMethod_Other = "CREATE TABLE PaymentMethodOther(id INTEGER PRIMARY KEY AUTOINCREMENT,terminal_id TEXT,InvoiceNumber  TEXT,PaymentType TEXT,Amount TEXT,PaymentReference TEXT,Cashier TEXT,DateTime TEXT,flag_delete INTEGER DEFAULT 0,flag_upload INTEGER DEFAULT 0,Balance TEXT DEFAULT '0', isBackup INTEGER DEFAULT 0, is_advance TEXT DEFAULT '0', unique_id TEXT DEFAULT '',UNIQUE(terminal_id,unique_id));";
    /**
     * type defaults to 'CN', so rows inserted without a type are taken as credit notes.
     */
    String TABLE_CreditNote_Other = "CREATE TABLE CreditNoteOther(id INTEGER PRIMARY KEY AUTOINCREMENT,terminal_id TEXT,cnId TEXT,InvoiceNumber INTEGER,itemcode TEXT, itemprice TEXT,cnPrice TEXT,user TEXT,date TEXT,comment TEXT,qty INTEGER,isfinish INTEGER DEFAULT 0,crnTotal TEXT,flag_upload INTEGER DEFAULT 0, flag_delete INTEGER DEFAULT 0,payment_invoice TEXT DEFAULT '', isBackup INTEGER DEFAULT 0, type TEXT DEFAULT 'CN', unique_id TEXT DEFAULT '',UNIQUE(terminal_id,unique_id));";
    String TABLE_KotItems_Othere = "CREATE TABLE KotItemsOther(id INTEGER PRIMARY KEY AUTOINCREMENT,terminal_id TEXT,KotNumber TEXT,itemcode TEXT,qty INTEGER,ItemPrice TEXT, InvoiceDate DATE,InvoiceTime TEXT,MainInvoiceNumber INTEGER,cashier TEXT,kot_note TEXT DEFAULT '',isBackup INTEGER DEFAULT 0, status INTEGER DEFAULT 1,comment TEXT DEFAULT '',finishTime TEXT DEFAULT '', unique_id TEXT DEFAULT '',UNIQUE(terminal_id,unique_id));";
    String TABLE_Composite_Othere = "CREATE TABLE CompositeItemSaleOther(id INTEGER PRIMARY KEY AUTOINCREMENT,terminal_id TEXT,mainInvoiceNumber TEXT,item_qty TEXT, item_code TEXT,crn_qty DOUBLE DEFAULT 0.00,stock_id TEXT,is_delete INTEGER DEFAULT 0,isBackup INTEGER DEFAULT 0, unique_id TEXT DEFAULT '',seperate_item_qty TEXT DEFAULT '0',UNIQUE(terminal_id,unique_id));";
    String TABLE_ComboItem_Othere = "CREATE TABLE ComboItemOther(id INTEGER PRIMARY KEY AUTOINCREMENT,terminal_id TEXT,inv_no TEXT DEFAULT '', date_time TEXT DEFAULT '',combo_code TEXT DEFAULT '',pool_id TEXT DEFAULT '',product_code TEXT DEFAULT '',crn_qty TEXT DEFAULT '', seperate_item_qty TEXT DEFAULT '',stock_id TEXT DEFAULT '',item_qty TEXT DEFAULT '', isBackup INTEGER DEFAULT 0, item_addons TEXT DEFAULT '', unique_id TEXT DEFAULT '',UNIQUE(terminal_id,unique_id));";
    String TABLE_ItemAddonsOther = "CREATE TABLE InvoiceItemAddonsOther(id INTEGER PRIMARY KEY AUTOINCREMENT,terminal_id TEXT,code TEXT,MainInvoiceNumber TEXT,cost TEXT,price TEXT,date_time TEXT,isBackup INTEGER DEFAULT 0, status INTEGER DEFAULT 1, create_user TEXT DEFAULT '', qty TEXT DEFAULT '1', unique_id TEXT DEFAULT '',UNIQUE(terminal_id,unique_id));";

}
