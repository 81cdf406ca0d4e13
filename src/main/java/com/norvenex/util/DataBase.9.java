package com.norvenex.util;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Subclass of SQLiteOpenHelper that holds the schema and seed SQL as instance String fields. Every
 * CREATE uses IF NOT EXISTS, so running one again against an existing table does nothing and
 * leaves the old column layout unchanged. Column changes therefore need their own ALTER
 * statements. The INSERT strings below have no such guard and no conflict clause.
 */
public class DataBase extends SQLiteOpenHelper {

    // create invoice signature table
    String CREATE_TABLE_INVOICE_SIGNATURE = "CREATE TABLE IF NOT EXISTS invoice_signature(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "date_time TEXT DEFAULT ''," +  //date_time
            "customer_name TEXT DEFAULT ''," +  //customer_name
            "image_path TEXT DEFAULT ''," +  //image_path
            "image_url TEXT DEFAULT ''," +  //image_url
            "backend_image_name TEXT DEFAULT ''," +  //backend_image_name
            "invoice_cashier_name TEXT DEFAULT ''," +  //invoice_cashier_name
            "flag_delete INTEGER DEFAULT 0," +  //flag_delete
            "isBackup INTEGER DEFAULT 0," +  //isBackup
            "MainInvoiceNumber TEXT DEFAULT ''," +  //MainInvoiceNumber
            "app_key TEXT DEFAULT ''," +  //app_key
            "customer_id TEXT DEFAULT ''," +  //customer_id

            "UNIQUE(MainInvoiceNumber,app_key,customer_id)" +
            ");";

    // create table DateTimeFormat
    String CREATE_TABLE_DATE_TIME_FORMAT = "CREATE TABLE IF NOT EXISTS dateTimeFomat(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "date_format TEXT DEFAULT 'yyyy-MM-dd'," +  //date_format
            "time_format TEXT DEFAULT 'hh:mm a'" +  //time_format
            ");";

    /**
     * Continues the CommonData code sequence. sqlCommonData uses codes 1 to 11, sqlCommonData2
     * uses 12 and sqlCommonData3 uses 13, so this row takes 14. A new row should take the next
     * free code (18 after sqlCommonData6) so that no code is used twice. The value 0 means the row
     * starts switched off; the rows seeded with 1 start switched on.
     */
    String sqlCommonData4 = "INSERT INTO CommonData (type,code,description,value)"
            + " VALUES ('Extra','14','KOT',0)";
    /**
     * Takes code 15 in the CommonData sequence and starts at 0, so the row is present but switched
     * off.
     */
    String sqlCommonData5 = "INSERT INTO CommonData (type,code,description,value)"
            + " VALUES ('Extra','15','INVOICE HOLDING',0)";
    /**
     * Adds two rows in one statement, codes 16 and 17, in two different type groups. The statement
     * either inserts both rows or fails as a whole. The type text must match the group spelling
     * used elsewhere, such as 'Pay Method' and 'Extra', for the row to be grouped with the others.
     */
    String sqlCommonData6 = "INSERT INTO CommonData (type,code,description,value)"
            + " VALUES ('Pay Method','16','Points',0),('Extra','17','CREDIT SETTLEMENT',0)";
    /**
     * Seeds one Activation row per function name and relies on the table's defaults for every
     * other column. There is no conflict clause, so running it again adds duplicate names unless
     * Activation has a unique constraint on FunctionName. If it does, the second run raises an
     * error instead.
     */
    String sql = "INSERT INTO Activation (FunctionName)"
            + " VALUES ('Invoices'), ('Inventory'), "
            + "('Customers'), ('Reports'), ('Suppliers')";
    /**
     * Seeds the ten base report names in a single multi-row INSERT. Later report names are added
     * by sqlR2 and sqlR3 as separate statements, so running only this one leaves those two reports
     * out. The rules for running it twice are the same as for the Activation seed.
     */
    String sqlR = "INSERT INTO ReportActivation (ReportName)"
            + " VALUES ('Daily Stock Movement Report'), "
            + "('Daily Sales Report'), ('Cashier Daily Sales Report'), "
            + "('Monthly Sales Report'), ('View Past Invoices'),('View Past GRN'), "
            + "('View Past Stock Transfer'), "
            + "('Stock Movement Report'), ('Revenue Report'), "
            + "('Supplier Report')";
    /**
     * Seeds three selectable security questions. Apostrophes inside the text would end the SQL
     * literal early, so any new question must double its single quotes.
     */
    String sqlQ = "INSERT INTO securityQuestions (question) VALUES "
            + "('What is your pet name?'), ('What is your hometown?'), "
            + "('Who is your favorite athlete?')";
    /**
     * Adds one report on its own statement on top of the set seeded by sqlR. It must run only once
     * for each database, or the name appears twice unless ReportActivation enforces uniqueness.
     */
    String sqlR2 = "INSERT INTO ReportActivation (ReportName) VALUES "
            + "('View Past Credit Notes')";
    /**
     * Adds one more report on its own statement, after the same pattern and with the same run-once
     * rule as sqlR2.
     */
    String sqlR3 = "INSERT INTO ReportActivation (ReportName) VALUES "
            + "('Stock Return Report')";
    /**
     * All three tax values are written as quoted text, so they are stored according to the column
     * affinity of Tax, which is not declared here. The first row has an empty taxValue and status
     * '1'. The second has taxValue '0' and status '0'. Code that reads taxValue must handle the
     * empty string in the first row.
     */
    String sqlTax = "INSERT INTO Tax (taxCode, taxValue, status) VALUES "
            + "('SELECT', '', '1'), ('N/A','0', '0')";
    /**
     * Builds the SQL by pasting Constant.DEFAULT_CATEGORY straight into a quoted literal. The
     * constant must not contain a single quote, or the statement will not parse. The category's
     * status is seeded as '0'.
     */
    String sqlCat = "INSERT INTO Category (category_name, status) VALUES "
            + "('" + Constant.DEFAULT_CATEGORY + "','0')";
    /**
     * Seeds three alert event names with every other AlertSettings column left at its default, so
     * each event starts in whatever state that default gives.
     */
    String sqlSMSEvent = "INSERT INTO AlertSettings (Event) VALUES "
            + "('Daily Sales Summary'), ('Log in Alert'), ('Log out Alert')";
    /**
     * Base CommonData seed, codes 1 to 11, in three groups: 'Invoice Print', 'Extra' and 'Pay
     * Method'. For example, ITEM NAME is printed (1) while ITEM CODE is not (0). Cash, Cheque,
     * Credit Card, Credit and Credit Note start enabled, and Staff starts disabled. The codes are
     * quoted text, so the code column holds them as text unless its affinity converts them.
     */
    String sqlCommonData = "INSERT INTO CommonData (type,code,description,value)"
            + " VALUES ('Invoice Print','1','ITEM NAME',1), "
            + "('Invoice Print','2','ITEM CODE',0),('Extra','3','PRE BILL',0),('Extra','4','ADD STOCK',0),"
            + "('Extra','5','BARCODE',1),('Pay Method','6','Cash',1), "
            + "('Pay Method','7','Cheque',1),('Pay Method','8','Credit Card',1),"
            + "('Pay Method','9','Credit',1),('Pay Method','10','Credit Note',1),"
            + "('Pay Method','11','Staff',0)";
    /**
     * Takes code 12 in the CommonData sequence and starts disabled (0).
     */
    String sqlCommonData2 = "INSERT INTO CommonData (type,code,description,value)"
            + " VALUES ('Extra','12','CASH TRANSACTION',0)";
    /**
     * Seeds a single fallback reason so the Reason table is never empty after seeding.
     */
    String sqlReason = "INSERT INTO Reason (transaction_reason) VALUES "
            + "('Other')";
    /**
     * Takes code 13 in the CommonData sequence and starts disabled (0). The description text is
     * stored exactly as written, so any lookup by description must match it character for
     * character.
     */
    String sqlCommonData3 = "INSERT INTO CommonData (type,code,description,value)"
            + " VALUES ('Extra','13','TABLE VICE INVOICE',0)";
    /**
     * Seeds three order types, all starting disabled (enable 0) and credited to the user 'System'.
     * SQLite's datetime('now') returns UTC as text in the form 'YYYY-MM-DD HH:MM:SS', for example
     * '2000-01-01 12:00:00'. It does not use the device's local time zone, so any code that shows
     * or compares these values against local times must convert them first.
     */
    String insert_order_type = "INSERT INTO OrderType (order_type_name,enable, date_time, create_user)"
            + " VALUES ('Takeaway',0, datetime('now'), 'System'), ('Dine in',0,datetime('now'), 'System'), "
            + "('Delivery',0,datetime('now'), 'System')";
    /**
     * Rewrites only those Profile rows whose numFormat is exactly '.', setting them to 'en'. Every
     * other value is left alone. Running it a second time changes nothing, because no '.' rows
     * remain, and it is a no-op on an empty table.
     */
    String sqlRemoveComma = "UPDATE Profile SET numFormat = 'en' "
            + "WHERE numFormat ='.'";

    // create feature data table
    String CREATE_TABLE_FEATURE_DATA = "CREATE TABLE IF NOT EXISTS FeaturesData(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "featuresId TEXT UNIQUE ," + //featuresId
            "featureTitle TEXT DEFAULT ''," + //featureTitle
            "status INTEGER DEFAULT 0" + //status
            ")";


    // create terminal location table
    String CREATE_TABLE_LOCATION_TERMINAL = "CREATE TABLE IF NOT EXISTS LocationTerminal(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "terminal_id TEXT UNIQUE "+"," + //terminal_id
            "terminal_name TEXT DEFAULT ''," + //terminal_name
            "location_id TEXT DEFAULT ''," + //location_id
            "current_app_version ITEXT DEFAULT ''"+ //current_app_version
            ")";

    // create location table
    String CREATE_TABLE_LOCATION = "CREATE TABLE IF NOT EXISTS Location(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "location_id TEXT UNIQUE "+"," + //location_id
            "location TEXT DEFAULT ''," + //location
            "location_status INTEGER DEFAULT 0" + //location_status
            ")";


    // create stock transfer items table
    String CREATE_TABLE_STOCK_TRANSFER_ITEMS = "CREATE TABLE IF NOT EXISTS shop_stock_transfer_items(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "table_id TEXT UNIQUE "+"," + //table_id
            "TransferId TEXT DEFAULT ''"+"," +//TransferId
            "product_code TEXT DEFAULT ''"+"," +//product_code
            "product_name TEXT DEFAULT ''"+"," +//product_name
            "source_qty DOUBLE DEFAULT 0"+"," +//source_qty
            "to_location_current_inhand DOUBLE DEFAULT 0"+"," +//to_location_current_inhand
            "transfer_qty DOUBLE DEFAULT 0"+"," +//transfer_qty
            "create_user TEXT DEFAULT ''"+"," +//created user
            "create_date TEXT DEFAULT ''"+","+ //created_date
            "last_update TEXT DEFAULT ''" + //last_update
            ")";

    // create stock transfer table
    String CREATE_TABLE_STOCK_TRANSFER_HEADER = "CREATE TABLE IF NOT EXISTS stock_transfer_header(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "TransferId TEXT UNIQUE"+","+ //TransferId
            "transfer_number TEXT DEFAULT ''"+"," +//transfer_number
            "transfer_date TEXT DEFAULT ''"+"," +//transfer_date
            "schedule_date TEXT DEFAULT ''"+"," +//schedule_date
            "is_schedule TEXT DEFAULT ''"+"," +//is_schedule
            "from_location_id TEXT DEFAULT ''"+"," +//from_location_id
            "to_location_id TEXT DEFAULT ''"+"," +//to_location_id
            "transfer_type_id TEXT DEFAULT ''"+"," +//transfer_type_id
            "transfer_type TEXT DEFAULT ''"+"," +//transfer_type
            "transfer_note TEXT DEFAULT ''"+"," +//transfer_note
            "transfer_qty TEXT DEFAULT ''"+"," +//transfer_qty
            "transfer_status DOUBLE DEFAULT 0"+"," +//transfer_status
            "master_username TEXT DEFAULT ''"+"," +//master_username
            "from_location_name TEXT DEFAULT ''"+"," +//from_location_name
            "from_location_address TEXT DEFAULT ''"+"," +//from_location_address
            "to_location_name TEXT DEFAULT ''"+"," +//to_location_name
            "to_location_address TEXT DEFAULT ''"+"," +//to_location_address
            "grn_id TEXT DEFAULT ''"+"," +//grn_id
            "grn_number TEXT DEFAULT ''"+"," +//grn_number
            "create_user TEXT DEFAULT ''"+"," +//created_user
            "create_date TEXT DEFAULT ''"+","+ //created_date
            "last_update TEXT DEFAULT ''" + //last_update
            ")";

    // create stock transfer status table
    String CREATE_TABLE_STOCK_TRANSFER_STATUS = "CREATE TABLE IF NOT EXISTS stock_transfer_status(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "status_id TEXT UNIQUE"+","+//status_id
            "status_name TEXT DEFAULT ''"+"," +//status_name
            "status_desc TEXT DEFAULT ''"+"," +//status_desc
            "isEnable TEXT DEFAULT ''"+"," +//isEnable
            "create_date TEXT DEFAULT ''"+","+ //created_date
            "last_update TEXT DEFAULT ''" + //last_update
            ")";
    // create stock transfer type table
    String CREATE_TABLE_STOCK_TRANSFER_TYPE = "CREATE TABLE IF NOT EXISTS stock_transfer_types(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "type_id TEXT UNIQUE"+","+//type_id
            "type_name TEXT DEFAULT ''"+"," +//type_name
            "type_desc TEXT DEFAULT ''"+"," +//type_desc
            "isEnable TEXT DEFAULT ''"+"," +//isEnable
            "create_date TEXT DEFAULT ''"+","+ //created_date
            "last_update TEXT DEFAULT ''" + //last_update
            ")";

    // create stock adjustment items table
    String CREATE_TABLE_STOCK_ADJUSTMENT_ITEMS = "CREATE TABLE IF NOT EXISTS stock_adjustment_items(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "table_id TEXT UNIQUE "+"," + //table_id
            "sa_id TEXT DEFAULT ''"+"," +//sa_id
            "location_id TEXT DEFAULT ''"+"," + //location_id
            "product_code TEXT DEFAULT ''"+"," +//product_code
            "product_name TEXT DEFAULT ''"+"," +//product_name
            "current_inhand_qty DOUBLE DEFAULT 0"+"," +//current_inhand_qty
            "average_cost DOUBLE DEFAULT 0"+"," +//average_cost
            "new_unit_cost TEXT DEFAULT ''"+"," +//new_unit_cost
            "adjustedQty DOUBLE DEFAULT 0"+"," +//adjustedQty
            "new_inhand_qty DOUBLE DEFAULT 0"+"," +//new_inhand_qty
            "create_date TEXT DEFAULT ''"+","+ //created_date
            "last_update TEXT DEFAULT ''" + //last_update
            ")";

    // create stock adjustment table
    String CREATE_TABLE_STOCK_ADJUSTMENT_HEADER = "CREATE TABLE IF NOT EXISTS stock_adjustment_header(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sa_id TEXT UNIQUE"+","+ //sa_id
            "sa_number TEXT DEFAULT ''"+"," +//sa_number
            "sa_date TEXT DEFAULT ''"+"," +//sa_date
            "location_id TEXT DEFAULT ''"+"," +//location_id
            "type_id TEXT DEFAULT ''"+"," +//type_id
            "type_name TEXT DEFAULT ''"+"," +//type_name
            "reason_id TEXT DEFAULT ''"+"," +//reason_id
            "reason TEXT DEFAULT ''"+"," +//reason
            "sa_comment TEXT DEFAULT ''"+"," +//sa_comment
            "adjustedQty DOUBLE DEFAULT 0"+"," +//adjustedQty
            "transfer_status INTEGER DEFAULT 0"+"," +//transfer_status
            "master_username TEXT DEFAULT ''"+"," +//master_username
            "location TEXT DEFAULT ''"+"," +//location
            "location_address TEXT DEFAULT ''"+"," +//location_address
            "create_user TEXT DEFAULT ''"+"," +//created_user
            "create_date TEXT DEFAULT ''"+","+ //created_date
            "last_update TEXT DEFAULT ''" + //last_update
            ")";

    // create stock adjustment reasons table
    String CREATE_TABLE_STOCK_ADJUSTMENT_REASONS = "CREATE TABLE IF NOT EXISTS stock_adjustment_reasons(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "reason_id TEXT UNIQUE"+","+//reason_id
            "reason TEXT DEFAULT ''"+"," +//reason
            "reason_desc TEXT DEFAULT ''"+"," +//reason_desc
            "isEnable TEXT DEFAULT ''"+"," +//isEnable
            "type_id TEXT DEFAULT ''"+"," +//type_id
            "create_date TEXT DEFAULT ''"+","+ //created_date
            "last_update TEXT DEFAULT ''" + //last_update
            ")";

    // create stock adjustment type table
    String CREATE_TABLE_STOCK_ADJUSTMENT_TYPE = "CREATE TABLE IF NOT EXISTS stock_adjustment_types(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "type_id TEXT UNIQUE"+","+//type_id
            "type_name TEXT DEFAULT ''"+"," +//type_name
            "type_desc TEXT DEFAULT ''"+"," +//type_desc
            "isEnable TEXT DEFAULT ''"+"," +//isEnable
            "create_date TEXT DEFAULT ''"+","+ //created_date
            "last_update TEXT DEFAULT ''" + //last_update
            ")";

    // create table for centralized invoice id table
    String CREATE_CENTRALIZED_INVOICE_ID_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS CentralizedInvoiceId(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "InvoiceId INTEGER,"//InvoiceId
            + "MainInvoiceNumber TEXT,"//MainInvoiceNumber
            + "Date TEXT,"//Date
            + "CreateUser TEXT," //CreateUser
            + "isBackup INTEGER DEFAULT 0" +//isBackup
            ");";

    //create grn items table
    String CREATE_TABLE_GRN_ITEMS = "CREATE TABLE IF NOT EXISTS " +
            "Grn_items(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "location_id TEXT DEFAULT ''"+"," +//location_id
            "grn_id TEXT DEFAULT ''"+","//grn_id
            + "product_code TEXT DEFAULT ''"+","//product_code
            + "product_name TEXT DEFAULT ''"+","//product_name
            + "unit_cost TEXT DEFAULT ''"+","//unit_cost
            + "grn_qty DOUBLE DEFAULT 0"+","//grn_qty
            + "total_unit_cost TEXT DEFAULT ''"+","//total_unit_cost
            + "average_cost TEXT DEFAULT ''"+","//average_cost
            + "expire_mode TEXT DEFAULT ''"+","//expire_mode
            + "expireDate TEXT DEFAULT ''"+","//expireDate
            + "create_date TEXT DEFAULT ''"+","+ //created_date
            "last_update TEXT DEFAULT ''"  +","+  //last_update
            "UNIQUE(grn_id,product_code)" + //grn_id,product_code
            ");";

    //create grn header table
    String CREATE_TABLE_GRN_HEADER = "CREATE TABLE IF NOT EXISTS" +
            " Grn_header(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "grn_id TEXT UNIQUE"+","+//GRN_ID
            "location_id TEXT DEFAULT ''"+"," +//location_id
            "grn_number TEXT DEFAULT ''"+"," +//grn_number
            "grn_amount DOUBLE DEFAULT 0"+","//grn_amount
            + "grn_date TEXT DEFAULT ''"+","//grn_date
            + "payment_method TEXT DEFAULT ''"+","//payment_method
            + "grn_satus INTEGER DEFAULT 1"+","//grn_status
            + "supplier_invoice_no TEXT DEFAULT ''"+","//supplier_invoice_no
            + "grn_comment TEXT DEFAULT ''"+","//grn_comment
            + "master_username TEXT DEFAULT ''"+","//master_username
            + "Supplier_id TEXT DEFAULT ''"+","//Supplier_id
            + "Supplier_name TEXT DEFAULT ''"+","//Supplier_name
            + "Supplier_email TEXT DEFAULT ''"+","//Supplier_email
            + "Supplier_phone TEXT DEFAULT ''"+","//Supplier_phone
            + "Supplier_address TEXT DEFAULT ''"+","//Supplier_address
            + "location TEXT DEFAULT ''"+","//location
            + "location_address TEXT DEFAULT ''"+","//location_address
            + "grn_type INTEGER DEFAULT 1"+","//grn_type
            + "po_id TEXT DEFAULT ''"+","//po_id
            + "po_number TEXT DEFAULT ''"+","//po_number
            + "create_date TEXT DEFAULT ''"+","//created_date
            + "create_user TEXT DEFAULT ''"+"," //created_user
            + "last_update TEXT DEFAULT ''" + //last_update
            ");";

    //create table grn_extra_cost table
    String CREATE_TABLE_GRN_EXTRA_COST = "CREATE TABLE IF NOT EXISTS " +
            "GRNExtraCost(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "table_id TEXT UNIQUE"+","+//table_id
            "grn_id TEXT DEFAULT ''"+","+//grn_id
            "unit_cost TEXT DEFAULT ''"+","+//unit_cost
            "cost_amount DOUBLE DEFAULT 0"+","//cost_amount
            + "create_date TEXT DEFAULT ''"+","//created_date
            + "last_update TEXT DEFAULT ''" +//last_update
            ")";

    // create table for partner data
    String CREATE_PARTNER_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS Partner(" +
            "id TEXT UNIQUE,"//id
            + "business_name TEXT "+","//business_name
            + "email TEXT"+","//email
            + "contact_number TEXT" +//contact_number
            ");";

    // create table for stock update
    String CREATE_STOCK_UPDATE_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS Stock_update(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "terminal_key TEXT "+","//terminal_key
            + "action_type TEXT"+","//action_type
            + "invoice_reference_number TEXT"+","
            + "product_code TEXT"+","
            + "invoice_qty TEXT"+","
            + "app_stock_id TEXT"+","
            + "data_type TEXT"+","
            + "invoice_username TEXT" +
            ");";

    // create table for other invoice
    String CREATE_OTHER_INVOICE_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS InvoiceOther(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "InvoiceNumber INTEGER"+","//InvoiceNumber
            + "itemcode TEXT"+","//itemcode
            + "qty INTEGER"+","//qty
            + "ItemPrice TEXT"+","//ItemPrice
            + "ItemCost TEXT"+","//ItemCost
            + "InvoiceTotal TEXT"+","//InvoiceTotal
            + "Discount TEXT"+","//Discount
            + "InvoiceDate DATE"+","//InvoiceDate
            + "InvoiceTime TEXT"+","//InvoiceTime
            + "CustomerID TEXT"+ ","//CustomerID
            + "SupplierID TEXT" + ","//SupplierID
            + "PayMethod TEXT"+","//PayMethod
            + "TotalDiscount TEXT"+","//TotalDiscount
            + "ChequeNo TEXT DEFAULT '0'"+","//ChequeNo
            + "cardNo INTEGER DEFAULT 0"+","//cardNo
            + "creditDays INTEGER DEFAULT 0"+","//creditDays
            + "flag_delete INTEGER DEFAULT 0"+","//flag_delete
            + "flag_upload INTEGER DEFAULT 0"+","//flag_upload
            + "taxValue REAL"+","//taxValue
            + "stockID INTEGER"+","//stockID
            + "customizeTime timestamp default current_timestamp"+","//customizeTime
            + "MainInvoiceNumber INTEGER"+","//MainInvoiceNumber
            + "TypeNumber INTEGER"+","//TypeNumber
            + "ValueType TEXT"+","//ValueType
            + "ChargeTotalTax TEXT"+","//ChargeTotalTax
            + "ChargeTotalCharge TEXT"+","//ChargeTotalCharge
            + "FinalTotalDiscount TEXT"+","//FinalTotalDiscount
            + "Reference TEXT"+","//Reference
            + "customerCash TEXT"+","//customerCash
            + "customerBalance TEXT"+","//customerBalance
            + "cashierName TEXT"+","//cashierName
            + "isBackup INTEGER DEFAULT 0"+","//isBackup
            + "stControlMode INTEGER DEFAULT 1"+","//stControlMode
            + "credit_note INTEGER DEFAULT 0"+","//credit_note
            + "credit_note_qty INTEGER DEFAULT 0"+","//credit_note_qty
            + "tax_mode TEXT DEFAULT 'Exclude Tax'"+","//tax_mode
            + "credit_note_value TEXT DEFAULT '0'"+","//credit_note_value
            + "crnId TEXT"+","//crnId
            + "crnItem INTEGER DEFAULT 0"+","//crnItem
            + "table_code TEXT DEFAULT ''"+","//table_code
            + "order_type TEXT DEFAULT ''"+","//order_type
            + "emp_id TEXT DEFAULT ''"+","//emp_id
            + "kot_number TEXT DEFAULT ''"+","//kot_number
            + "credit_amount DOUBLE DEFAULT 0"+","//credit_amount
            + "credit_compelete DOUBLE DEFAULT 0"+","//credit_compelete
            + "is_composite INTEGER DEFAULT 0"+","//is_composite
            + "kot_target INTEGER DEFAULT 0"+","//kot_target
            + "item_addons TEXT DEFAULT ''"+","//item_addons
            + "order_number TEXT DEFAULT ''"+","//order_number
            + "product_tax TEXT DEFAULT ''"+","//product_tax
            + "item_remark TEXT DEFAULT ''"+","//item_remark
            + "is_combo INTEGER DEFAULT 0"+","//is_combo
            + "invoice_id TEXT DEFAULT '0'"+","//invoice_id
            + "terminal_id TEXT DEFAULT ''"+","+//terminal_id

            "UNIQUE(invoice_id,terminal_id)" + //invoice_id,terminal_id
            ");";

    // create table for firebase
    String CREATE_FIREBASE_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS firebase(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "type TEXT UNIQUE"+"," //type
            + "date_time TEXT" +//date_time
            ");";

    // create table for finished orders
    String CREATE_FINISH_ORDER_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS FinishOrder(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "unique_id TEXT UNIQUE"+","//unique_id
            + "kot_no TEXT"+","//kot_no
            + "tab_ip TEXT" +//tab_ip
            ");";

    // create CustomerDisplay table
    String CREATE_CUS_DISPLAY_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS CustomerDisplay(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "name TEXT UNIQUE"+","//name
            + "display_ip TEXT"+","//ip
            + "isEnable  INTEGER DEFAULT 1"+","//isEnable
            + "isBackup INTEGER DEFAULT 0" +//isBackup
            ");";

    // create table for order number
    String CREATE_ORDER_NUM_GENERATION = "CREATE TABLE " +
            "IF NOT EXISTS orderNumTable(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "Date TEXT "+","//Date
            + "custOrderNo INTEGER DEFAULT 0" +// custOrderNo
            ");";

    // create KotTarget table
    String CREATE_KOT_TARGET_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS Kot_target(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "name TEXT UNIQUE"+","//name
            + "status INTEGER DEFAULT 1"+","//status
            + "type INTEGER DEFAULT 1"+","//type
            + "printer_type INTEGER DEFAULT 1"+","//printer_type
            + "printer_ip TEXT DEFAULT ''"+","//printer_ip
            + "device_id TEXT DEFAULT ''"+","//device_id
            + "customizeTime timestamp default current_timestamp" +","//customizeTime
            + "isBackup INTEGER DEFAULT 0" +//isBackup
            ");";

    // create table for mapping currency with stripe
    String CREATE_CURRENCY_MAP_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS currency_map(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "system_currency TEXT UNIQUE"+","//system_currency
            + "stripe_currency TEXT " +//stripe_currency
            ");";

    // create table for payment status
    String CREATE_PAYMENT_STATUS_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS PaymentStaus(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "mainInvoiceNumber TEXT UNIQUE"+","//mainInvoiceNumber
            + "staus INTEGER DEFAULT 0" +//status
            ");";

    //table TempDeleteData
    String CREATE_DELETE_TEMP_DATA_TABLE = "CREATE TABLE IF NOT " +
            "EXISTS TempDeleteData(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "table_name TEXT"+","//table_name
            + "table_column TEXT"+","//table_column
            + "data_value TEXT"+","//data_value
            + "create_date TEXT"+","//created_date
            + "user TEXT"+"," //created_user
            + "isBackup INTEGER DEFAULT 0" +//isBackup
            ");";

    //table DeleteData
    String CREATE_DELETE_DATA_TABLE = "CREATE TABLE IF NOT " +
            "EXISTS DeleteData(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "type TEXT"+","//type
            + "data_value1 TEXT"+","//data_value1
            + "data_value2 TEXT"+","//data_value2
            + "create_date TEXT"+","//created_date
            + "user TEXT"+"," //created_user
            + "isBackup INTEGER DEFAULT 0" +//isBackup
            ");";

    //table AdvanceInvoice
    String CREATE_INVOICE_ADVANCE_TABLE = "CREATE TABLE IF NOT " +
            "EXISTS AdvanceInvoice(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "InvoiceNumber INTEGER"+","//InvoiceNumber
            + "itemcode TEXT"+","//itemcode
            + "qty INTEGER"+","//qty
            + "ItemPrice TEXT"+","//ItemPrice
            + "payment_ref TEXT"+","//payment_ref
            + "InvoiceTotal TEXT"+","//InvoiceTotal
            + "Discount TEXT"+","//Discount
            + "InvoiceDate DATE"+","//InvoiceDate
            + "InvoiceTime TEXT"+","//InvoiceTime
            + "CustomerID TEXT"+ ","//CustomerID
            + "PayMethod TEXT"+","//PayMethod
            + "TotalDiscount TEXT"+","//TotalDiscount
            + "taxValue REAL"+","//taxValue
            + "TempInvoiceNumber INTEGER"+","//TempInvoiceNumber
            + "TypeNumber INTEGER"+","//TypeNumber
            + "ValueType TEXT"+","//ValueType
            + "ChargeTotalTax TEXT"+","//ChargeTotalTax
            + "ChargeTotalCharge TEXT"+","//ChargeTotalCharge
            + "FinalTotalDiscount TEXT"+","//FinalTotalDiscount
            + "Reference TEXT"+","//Reference
            + "cashierName TEXT"+","//cashierName
            + "stControlMode INTEGER DEFAULT 1"+","//stControlMode
            + "tax_mode TEXT DEFAULT 'Exclude Tax'"+","//tax_mode
            + "table_code TEXT DEFAULT ''"+","//table_code
            + "order_type TEXT DEFAULT ''"+","//order_type
            + "status INTEGER DEFAULT 1"+","//status
            + "emp_id TEXT DEFAULT ''"+","//emp_id
            + "item_status INTEGER DEFAULT 0"+","//item_status
            + "amount TEXT DEFAULT '0'"+","//amount
            + "bind_invoice_no TEXT DEFAULT ''" +//bind_invoice_no
            ");";

    //table ConfirmTransfer
    String CREATE_CONFIREM_TRANSFER_TABLE = "CREATE TABLE IF NOT " +
            "EXISTS ConfirmTransfer(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "transfer_id TEXT UNIQUE"+","//transfer_id
            + "is_confirm INTEGER DEFAULT 0" +//is_confirm
            ");";

    //table DayEndLogs
    String CREATE_DAY_END_LOGS_TABLE = "CREATE TABLE IF NOT " +
            "EXISTS DayEndLogs(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "transaction_date TEXT UNIQUE"+","//transaction_date
            + "run_date TEXT"+","//run_date
            + "run_by TEXT"+"," //run_by
            + "isBackup INTEGER DEFAULT 0" +//isBackup
            ");";

    //table DayEndCancelLogs
    String CREATE_DAY_END_CANCEL_LOGS_TABLE = "CREATE TABLE IF NOT " +
            "EXISTS DayEndCancelLogs(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "transaction_date TEXT UNIQUE"+","//transaction_date
            + "run_date TEXT"+","//run_date
            + "run_by TEXT"+"," //run_by
            + "cancel_date TEXT"+"," //cancel_date
            + "cancel_by TEXT"+"," //cancel_by
            + "isBackup INTEGER DEFAULT 0" +//isBackup
            ");";

    //table DailyStockTransaction
    String CREATE_DAILY_STOCK_TRANSACTION_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS DailyStockTransaction(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "item_code TEXT "+","//item_code
            + "item_name TEXT"+","//item_name
            + "item_category TEXT"+","//item_category
            + "item_sub_category TEXT"+","//item_sub_category
            + "opening_balance TEXT"+", "//opening_balance
            + "grn TEXT"+","//grn
            + "sale TEXT"+","//sale
            + "return TEXT"+","//return
            + "transfer_in TEXT"+","//transfer_in
            + "transfer_out TEXT"+","//transfer_out
            + "closing_balance TEXT"+","//closing_balance
            + "date DATE"+","//date
            + "date_time DATETIME"+","//date_time
            + "uname TEXT"+","//uname
            + "isBackup INTEGER DEFAULT 0"//isBackup
            + ");";

    //table PackageData
    String CREATE_PACKAGE_DATA_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS PackageData(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "app_key TEXT UNIQUE"+","//app_key
            + "softwareType TEXT"+","//softwareType
            + "startDate TEXT"+", "//startDate
            + "expireDate TEXT" +//expireDate
            ");";

    //table ExternalPrinter
    String CREATE_EXTERNAL_PRINTER_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS ExternalPrinter(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "printer_name TEXT"+","//printer_name
            + "printer_type TEXT"+","//printer_type
            + "printer_device TEXT"+", " //printer_device
            + "is_enable INTEGER DEFAULT 1" +//is_enable
            ");";

    // create table for mapping customer email with invoice number
    String CREATE_CUSTOMER_EMAIL_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS CustomerEmail(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "mainInvoiceNumber TEXT UNIQUE"+","//mainInvoiceNumber
            + "email_address TEXT" +//email_address
            ");";

    // create table for archived system user records
    String CREATE_SYSTEM_USER_ARCHIVE_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS SystemUserArchive(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "recode_id TEXT UNIQUE" +//recode_id
            ");";

    // create table for archived employee records
    String CREATE_EMPLOYEE_ARCHIVE_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS EmployeeArchive(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "recode_id TEXT UNIQUE" +//recode_id
            ");";

    // create table for software type and business type
    String CREATE_SOFTWARE_SETTINGS_TABLE = "CREATE TABLE " +
            "IF NOT EXISTS SoftwareSettings(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"//id
            + "software_type TEXT" +","+//software_type
            "business_type TEXT"  +//business_type
            ");";
}
