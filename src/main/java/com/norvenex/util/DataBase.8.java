package com.norvenex.util;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {

    // REM: Create alert settings table
    String CREATE_ALERT_SETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS AlertSettings(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Event TEXT," +
            "Status INTEGER DEFAULT 0," +
            "Time TEXT);";

    // REM: Create invoice Save key board value table
    String CREATE_INVOICE_KEY_BOARD_VALUE_TABLE = "CREATE TABLE IF NOT EXISTS InvoiceKeyBoardValue(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Value TEXT," +
            "Key_Status INTEGER DEFAULT 1);";

    // REM: Create login table
    String CREATE_LOGIN_TABLE = "CREATE TABLE IF NOT EXISTS login(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "username TEXT," +
            "password TEXT," +
            "imei TEXT," +
            "app_id TEXT UNIQUE," +
            "email TEXT," +
            "status INTEGER DEFAULT 0," +
            " licence TEXT," +
            "licence_qty INTEGER DEFAULT 0," +
            "exp_date DATE," +
            "LoginDate DATE," +
            "LoginTime TEXT," +
            "customizeTime timestamp default current_timestamp," +
            "RecordDate timestamp default CURRENT_DATE," +
            "device_type TEXT DEFAULT 'SPLH10A'," +
            "device_name TEXT DEFAULT '');";

    // REM: Create User Table
    String CREATE_SYSTEM_USERS_TABLE = "CREATE TABLE IF NOT EXISTS SystemUser(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Name TEXT," +
            "Username TEXT UNIQUE," +
            "User_type TEXT," +
            "Password TEXT," +
            "Is_Enable INTEGER DEFAULT 1," +
            "Discount INTEGER DEFAULT 1);";

    // REM: Create User log Table
    String CREATE_USER_LOG_TABLE = "CREATE TABLE IF NOT EXISTS UserLog(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Username TEXT," +
            "Action_type TEXT," +
            "Create_time TEXT);";

    // REM: Create User login Table
    String CREATE_USER_LOGIN_TABLE = "CREATE TABLE IF NOT EXISTS UserLogin(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Username TEXT," +
            "Login_time TEXT," +
            "Logout_time TEXT);";

    // REM: Create centralized_invoice_sequence table.
    private String CREATE_TABLE_CENTRALIZED_INVOICE_SEQUENCE = "CREATE TABLE IF NOT EXISTS centralized_invoice_sequence(" +
            "id INTEGER PRIMARY KEY UNIQUE," +
            "is_backup INTEGER DEFAULT 0 ," +
            "invoice_sequence INTEGER DEFAULT 0);";

    // *REM: Create Profile table
    String CREATE_PROFILE_TABLE = "CREATE TABLE IF NOT EXISTS Profile(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "companyname TEXT," +
            "name TEXT," +
            "job TEXT," +
            "address TEXT," +
            "city TEXT," +
            "country TEXT," +
            "personal_phone TEXT," +
            "personal_email TEXT," +
            "phone TEXT," +
            "email TEXT," +
            "serviceCharge TEXT DEFAULT '0'," +
            "serviceChargeStatus INTEGER DEFAULT 0," +
            "notes TEXT," +
            "customizeTime timestamp default current_timestamp," +
            "currency TEXT,discountType TEXT," +
            "language TEXT," +
            "cashier_mode INTEGER DEFAULT 0," +
            "header_img_path TEXT," +
            "terminal_id INTEGER," +
            "set_password TEXT,sec_question TEXT,sec_answer TEXT,set_flag INTEGER DEFAULT 0," +
            "inv_item_no INTEGER DEFAULT 1," +
            "dsmr_print_by TEXT DEFAULT 'Item Code'," +
            "external_barcode INTEGER DEFAULT 1," +
            "stock_control INTEGER DEFAULT 1," +
            "tax_mod TEXT DEFAULT 'Exclude Tax'," +
            "inv_input_mode TEXT DEFAULT 'Item_Menu'," +
            "fake_report INTEGER DEFAULT 0," +
            "fake_report_presentage INTEGER DEFAULT 0," +
            "invoice_duplicate_print INTEGER DEFAULT 0," +
            "hotel_mode INTEGER DEFAULT 0," +
            "signature INTEGER DEFAULT 0," +
            "sms_alert_number TEXT DEFAULT 'xxxxxxxxxx'," +
            "cash_drawer INTEGER DEFAULT 0," +
            "stock_movement_report TEXT DEFAULT 'date'," +
            "alert_email TEXT DEFAULT 'myemail@email.com'," +
            "alert_type TEXT DEFAULT 'E-MAIL'," +
            "multiple_order_type INTEGER DEFAULT 0," +
            "customer_feedBack INTEGER DEFAULT 1,measurement INTEGER DEFAULT 0,kot INTEGER DEFAULT 0);";

    // *REM: Create Product table.
    String CREATE_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS Product(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT UNIQUE," +
            "product_name TEXT," +
            "category TEXT," +
            "price TEXT," +
            "status INTEGER DEFAULT 0," +
            "notes TEXT," +
            "taxcode TEXT," +
            "taxvalue REAL," +
            "barcode TEXT," +
            "imagePath TEXT," +
            "customizeTime timestamp default current_timestamp," +
            "RecordDate timestamp default CURRENT_DATE," +
            "uploadFlag INTEGER DEFAULT 0," +
            "invoiceOrder INTEGER DEFAULT 0," +
            "safty_stock_level INTEGER DEFAULT 0," +
            "price_change INTEGER DEFAULT 0," +
            "invoice_stock INTEGER DEFAULT 0," +
            "max_qty INTEGER," +
            "product_oder INTEGER," +
            "stock_control INTEGER DEFAULT 0," +
            "is_favorite INTEGER DEFAULT 0," +
            "is_composite  INTEGER DEFAULT 0);";

    /**
     * ProductTemp repeats Product's columns up to price_change, adds isCorrect, and lacks the
     * columns Product has after price_change, such as max_qty, product_oder, stock_control,
     * is_favorite and is_composite. Because the two tables differ, copying rows from one to the
     * other with SELECT * fails on the column count; the shared columns have to be listed by name.
     * product_code is UNIQUE here as well, so one product_code can appear only once in this table,
     * and a repeated code is rejected.
     */
    String CREATE_PRODUCT_TEMP_TABLE = "CREATE TABLE IF NOT EXISTS ProductTemp(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT UNIQUE," +
            "product_name TEXT," +
            "category TEXT," +
            "price TEXT," +
            "status INTEGER DEFAULT 0," +
            "notes TEXT," +
            "taxcode TEXT," +
            "taxvalue REAL," +
            "barcode TEXT," +
            "imagePath TEXT," +
            "customizeTime timestamp default current_timestamp," +
            "RecordDate timestamp default CURRENT_DATE," +
            "uploadFlag INTEGER DEFAULT 0," +
            "invoiceOrder INTEGER DEFAULT 0," +
            "isCorrect INTEGER DEFAULT 0," +
            "safty_stock_level INTEGER DEFAULT 0," +
            "price_change INTEGER DEFAULT 0);";

    // *REM: Create Customer table
    String CREATE_CUSTOMER_TABLE = "CREATE TABLE IF NOT EXISTS Customer(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "customer_id TEXT UNIQUE," +
            "customer_name TEXT," +
            "customer_lname TEXT," +
            "jobTitle TEXT," +
            "phone TEXT," +
            "email TEXT," +
            "company_name TEXT," +
            "address TEXT," +
            "city TEXT," +
            "region TEXT," +
            "postalcode TEXT," +
            "country TEXT," +
            "notes TEXT," +
            "flag_upload INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp);";

    // *REM: Create Stock table
    String CREATE_STOCK_TABLE = "CREATE TABLE IF NOT EXISTS Stock(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "stockItemCode TEXT," +
            "inQTY INTEGER DEFAULT 0," +
            "soldQTY INTEGER DEFAULT 0," +
            "itemCost INTEGER," +
            "finish INTEGER DEFAULT 0," +
            "invoice_flag INTEGER DEFAULT 0," +
            "stock_datetime DATETIME, " +
            "supplierID TEXT," +
            "returnQTY INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp," +
            "RecordDate timestamp default CURRENT_DATE," +
            "grnNo INTEGER," +
            "isBackup INTEGER DEFAULT 0," +
            "purchQTY INTEGER DEFAULT 0," +
            "stockAddType TEXT," +
            "user TEXT DEFAULT 'admin'," +
            "isReturnItem INTEGER DEFAULT 0);";

    // *REM: Create Archive table
    String CREATE_ARCHIVE_TABLE = "CREATE TABLE IF NOT EXISTS ArchiveTable(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "archive_id TEXT," +
            "type TEXT," +
            "date_time TEXT);";

    // *REM: Create Stock Archive table
    String CREATE_STOCK_ARCHIVE_TABLE = "CREATE TABLE IF NOT EXISTS StockArchive(id INTEGER," +
            "stockItemCode TEXT," +
            "inQTY INTEGER DEFAULT 0," +
            "itemCost INTEGER," +
            "stock_datetime DATETIME," +
            "supplierID TEXT," +
            "soldQTY TEXT," +
            "delete_datetime DATETIME," +
            "grnNo INTEGER," +
            "isBackup INTEGER DEFAULT 0);";

    // *REM: Create Stock Temp table
    String CREATE_STOCK_TEMP_TABLE = "CREATE TABLE IF NOT EXISTS StockTemp(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "stockItemCode TEXT," +
            "inQTY INTEGER DEFAULT 0," +
            "soldQTY INTEGER DEFAULT 0," +
            "itemCost INTEGER," +
            "finish INTEGER DEFAULT 0," +
            "invoice_flag INTEGER DEFAULT 0," +
            "stock_datetime DATETIME, " +
            "supplierID TEXT," +
            "returnQTY INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp," +
            "RecordDate timestamp default CURRENT_DATE," +
            "isCorrect INTEGER DEFAULT 0);";

    // *REM: Create Stock Return table
    String CREATE_STOCK_RETURN_TABLE = "CREATE TABLE IF NOT EXISTS Return(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "ItemCode TEXT," +
            "QTY INTEGER DEFAULT 0," +
            "UnitValue REAL," +
            "SupplierID TEXT," +
            "ItemCost REAL," +
            "ProductName TEXT," +
            "ReturnDate DATE," +
            "customizeTime timestamp default current_timestamp," +
            "RecordDate timestamp default CURRENT_DATE," +
            "ReturnType TEXT," +
            "TargetLocation TEXT," +
            "TransferId INTEGER," +
            "Return_User TEXT DEFAULT 'admin');";

    // *REM: Create Stock Transfer Id table
    String CREATE_STOCK_TRANSFER_ID_TABLE = "CREATE TABLE IF NOT EXISTS StockTransferId(id INTEGER PRIMARY KEY AUTOINCREMENT);";

    // *REM: Create InvoiceTemp table
    String CREATE_INVOICE_TEMP_TABLE = "CREATE TABLE IF NOT EXISTS InvoiceTemp(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "InvoiceNumber INTEGER," +
            "itemcode TEXT," +
            "qty INTEGER," +
            "Discount INTEGER DEFAULT 0," +
            "SupplierID TEXT," +
            "stockID INTEGER," +
            "itemprice TEXT," +
            "itemcost TEXT," +
            "itemtax TEXT," +
            "flag INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp," +
            "stockFinish INTEGER DEFAULT 0," +
            "kot_item_id TEXT," +
            "is_kot INTEGER DEFAULT 0," +
            "discount_type TEXT DEFAULT 'Value');";

    // *REM: Create PaymentMethod table
    String CREATE_PAYMENT_METHOD_TABLE = "CREATE TABLE IF NOT EXISTS PaymentMethod(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "InvoiceNumber TEXT," +
            "PaymentType TEXT," +
            "Amount TEXT," +
            "PaymentReference TEXT," +
            "Cashier TEXT," +
            "DateTime TEXT," +
            "flag_delete INTEGER DEFAULT 0," +
            "flag_upload INTEGER DEFAULT 0);";

    // *REM: Create PaymentTemp table
    String CREATE_PAYMENT_TEMP_TABLE = "CREATE TABLE IF NOT EXISTS PaymentTemp(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "paymentType TEXT," +
            "Amount TEXT," +
            "PaymentReference TEXT);";

    // *REM: Create PreBillTemp table
    String CREATE_FREE_BILL_TABLE = "CREATE TABLE IF NOT EXISTS PreBillTemp(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "InvoiceNumber INTEGER," +
            "itemcode TEXT," +
            "qty INTEGER," +
            "ItemPrice TEXT," +
            "ItemCost TEXT," +
            "InvoiceTotal TEXT," +
            "Discount TEXT," +
            "InvoiceDate DATE," +
            "InvoiceTime TEXT," +
            "CustomerID TEXT," +
            "SupplierID TEXT," +
            "PayMethod TEXT," +
            "TotalDiscount TEXT," +
            "taxValue REAL," +
            "stockID INTEGER," +
            "MainInvoiceNumber INTEGER," +
            "TypeNumber INTEGER," +
            "ValueType TEXT," +
            "ChargeTotalTax TEXT," +
            "ChargeTotalCharge TEXT," +
            "FinalTotalDiscount TEXT," +
            "Reference TEXT," +
            "cashierName TEXT," +
            "stControlMode INTEGER DEFAULT 1," +
            "tax_mode TEXT DEFAULT 'Exclude Tax',table_code TEXT DEFAULT '',order_type TEXT DEFAULT '');";

    // *REM: Create Invoice table
    String CREATE_INVOICE_TABLE = "CREATE TABLE IF NOT EXISTS Invoice(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "InvoiceNumber INTEGER," +
            "itemcode TEXT," +
            "qty INTEGER," +
            "ItemPrice TEXT," +
            "ItemCost TEXT," +
            "InvoiceTotal TEXT," +
            "Discount TEXT," +
            "InvoiceDate DATE," +
            "InvoiceTime TEXT," +
            "CustomerID TEXT," +
            "SupplierID TEXT," +
            "PayMethod TEXT," +
            "TotalDiscount TEXT," +
            "ChequeNo TEXT DEFAULT '0'," +
            "cardNo INTEGER DEFAULT 0," +
            "creditDays INTEGER DEFAULT 0," +
            "flag_delete INTEGER DEFAULT 0," +
            "flag_upload INTEGER DEFAULT 0," +
            "taxValue REAL," +
            "stockID INTEGER," +
            "customizeTime timestamp default current_timestamp," +
            "MainInvoiceNumber INTEGER," +
            "TypeNumber INTEGER," +
            "ValueType TEXT," +
            "ChargeTotalTax TEXT," +
            "ChargeTotalCharge TEXT," +
            "FinalTotalDiscount TEXT," +
            "Reference TEXT," +
            "customerCash TEXT," +
            "customerBalance TEXT," +
            "cashierName TEXT," +
            "isBackup INTEGER DEFAULT 0," +
            "stControlMode INTEGER DEFAULT 1," +
            "credit_note INTEGER DEFAULT 0," +
            "credit_note_qty INTEGER DEFAULT 0," +
            "tax_mode TEXT DEFAULT 'Exclude Tax'," +
            "credit_note_value INTEGER DEFAULT 0," +
            "crnId TEXT," +
            "crnItem INTEGER DEFAULT 0," +
            "table_code TEXT DEFAULT ''," +
            "order_type TEXT DEFAULT '');";

    // *REM: Create InvoiceLineNo table
    String CREATE_INVOICE_LINE_NO_ID_TABLE = "CREATE TABLE IF NOT EXISTS InvoiceLineNo(id INTEGER PRIMARY KEY AUTOINCREMENT);";

    // *REM: Create Cash Delete table
    String CREATE_CASH_DELETE_TABLE = "CREATE TABLE IF NOT EXISTS Cash_draw_delete(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "type TEXT," +
            "reason TEXT," +
            "description TEXT," +
            "amount DOUBLE," +
            "cashier TEXT," +
            "datetime DATETIME," +
            "deleted_by TEXT," +
            "uploadFlag INTEGER);";

    // *REM: Create CreditNote table
    String CREATE_CREDIT_NOTE_TABLE = "CREATE TABLE IF NOT EXISTS CreditNote(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "cnId TEXT," +
            "InvoiceNumber INTEGER," +
            "itemcode TEXT," +
            "itemprice TEXT," +
            "cnPrice TEXT," +
            "user TEXT," +
            "date TEXT," +
            "comment TEXT," +
            "qty INTEGER," +
            "isfinish INTEGER DEFAULT 0," +
            "crnTotal TEXT," +
            "flag_upload INTEGER DEFAULT 0," +
            "flag_delete INTEGER DEFAULT 0," +
            "payment_invoice TEXT DEFAULT '');";

    // *REM: Create CreditNoteId table
    String CREATE_CREDIT_NOTE_ID_TABLE = "CREATE TABLE IF NOT EXISTS CreditNoteId(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "cnId TEXT);";

    // *REM: Create Category table
    String CREATE_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS Category(category_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "category_name TEXT UNIQUE," +
            "status INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp);";

    // *REM: Create OtherTax table
    String CREATE_OTHER_TAX_TABLE = "CREATE TABLE IF NOT EXISTS OtherTax(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT," +
            "type TEXT," +
            "status INTEGER DEFAULT 0," +
            "defualt_value REAL DEFAULT 0," +
            "category TEXT," +
            "deleteRecord INTEGER DEFAULT 0," +
            "flag INTEGER DEFAULT 0," +
            "isEnable INTEGER DEFAULT 1," +
            "customizeTime timestamp default current_timestamp);";


    // *REM: Create TempOtherTax table
    String CREATE_TEMP_OTHER_TAX_TABLE = "CREATE TABLE IF NOT EXISTS TempOtherTax(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Temp_name TEXT," +
            "Temp_type TEXT," +
            "Temp_status INTEGER DEFAULT 0," +
            "Temp_value TEXT," +
            "Temp_flag INTEGER DEFAULT 0," +
            "Temp_category TEXT);";

    // *REM: Create Tax table
    String CREATE_TAX_TABLE = "CREATE TABLE IF NOT EXISTS Tax(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "taxCode TEXT UNIQUE," +
            "taxValue REAL DEFAULT 0," +
            "status INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp);";

    // *REM: Create App MSG table
    String CREATE_APP_MSG_TABLE = "CREATE TABLE IF NOT EXISTS AppMSG(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "code TEXT," +
            "msg_title TEXT," +
            "msg TEXT," +
            "read INTEGER DEFAULT 0," +
            "msg_delete INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp," +
            "msg_type INTEGER DEFAULT 0," +
            "RecordDate timestamp default CURRENT_DATE );";

    // *REM: Create Supplier table
    String CREATE_SUPPLIER_TABLE = "CREATE TABLE IF NOT EXISTS Supplier(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Supplier_id TEXT UNIQUE," +
            "Supplier_name TEXT UNIQUE," +
            "Supplier_phone TEXT," +
            "Supplier_address TEXT," +
            "Supplier_email TEXT," +
            "Supplier_notes TEXT," +
            "flag_upload INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp);";

    // *REM: Create Activation table
    String CREATE_ACTIVATION_TABLE = "CREATE TABLE IF NOT EXISTS Activation(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "FunctionName TEXT UNIQUE," +
            "Status INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp);";

    // *REM: Create Report Activation table
    String CREATE_REPORT_ACTIVATION_TABLE = "CREATE TABLE IF NOT EXISTS ReportActivation(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "ReportName TEXT UNIQUE," +
            "Status INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp);";

    // *REM: Create tip table
    String CREATE_TIP_TABLE = "CREATE TABLE IF NOT EXISTS Tips(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Tip_id INTEGER," +
            "Tip_name TEXT," +
            "Tip_state INTEGER DEFAULT 0," +
            "Tip_flag INTEGER DEFAULT 0," +
            "customizeTime timestamp default current_timestamp);";

    // *REM: Create qustion table
    String CREATE_QUESTON_TABLE = "CREATE TABLE IF NOT EXISTS securityQuestions(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "question TEXT);";

    // *REM: Create grn id table
    String CREATE_GRN_ID_TABLE = "CREATE TABLE IF NOT EXISTS GRNId(id INTEGER PRIMARY KEY AUTOINCREMENT);";

    // *REM: Create app message code table
    String CREATE_APP_MSG_CODE_TABLE = "CREATE TABLE IF NOT EXISTS AppMsgCode(id INTEGER PRIMARY KEY AUTOINCREMENT);";

    // *REM: Create Kitchen Order  table
    String CREATE_KOT_BILL_TABLE = "CREATE TABLE IF NOT EXISTS KotTemp(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "KotNumber TEXT," +
            "InvoiceNumber INTEGER," +
            "itemcode TEXT," +
            "qty INTEGER," +
            "ItemPrice TEXT," +
            "ItemCost TEXT," +
            "InvoiceTotal TEXT," +
            "Discount TEXT," +
            "InvoiceDate DATE," +
            "InvoiceTime TEXT," +
            "CustomerID TEXT," +
            "SupplierID TEXT," +
            "PayMethod TEXT," +
            "TotalDiscount TEXT," +
            "taxValue REAL," +
            "stockID INTEGER," +
            "MainInvoiceNumber INTEGER," +
            "TypeNumber INTEGER," +
            "ValueType TEXT," +
            "ChargeTotalTax TEXT," +
            "ChargeTotalCharge TEXT," +
            "FinalTotalDiscount TEXT," +
            "Reference TEXT," +
            "cashierName TEXT," +
            "stControlMode INTEGER DEFAULT 1," +
            "tax_mode TEXT DEFAULT 'Exclude Tax'," +
            "table_code TEXT DEFAULT ''," +
            "order_type TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1,comment TEXT DEFAULT ''," +
            "item_status INTEGER DEFAULT 0," +
            "is_kot INTEGER DEFAULT 0);";


    // *REM: Create Customer Order table
    String CREATE_CUSTOMER_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS customerOrder(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "orderNumber TEXT," +
            "InvoiceNumber INTEGER," +
            "itemcode TEXT," +
            "qty INTEGER," +
            "ItemPrice TEXT," +
            "ItemCost TEXT," +
            "InvoiceTotal TEXT," +
            "Discount TEXT," +
            "InvoiceDate DATE," +
            "InvoiceTime TEXT," +
            "CustomerID TEXT," +
            "SupplierID TEXT," +
            "PayMethod TEXT," +
            "TotalDiscount TEXT," +
            "taxValue REAL," +
            "stockID INTEGER," +
            "MainInvoiceNumber INTEGER," +
            "TypeNumber INTEGER," +
            "ValueType TEXT," +
            "ChargeTotalTax TEXT," +
            "ChargeTotalCharge TEXT," +
            "FinalTotalDiscount TEXT," +
            "Reference TEXT," +
            "cashierName TEXT," +
            "stControlMode INTEGER DEFAULT 1," +
            "tax_mode TEXT DEFAULT 'Exclude Tax'," +
            "table_code TEXT DEFAULT ''," +
            "order_type TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1," +
            "comment TEXT DEFAULT ''," +
            "item_status INTEGER DEFAULT 0," +
            "is_kot INTEGER DEFAULT 0," +
            "emp_id TEXT," +
            "kot_no TEXT," +
            "unique_id TEXT DEFAULT '');";


    // *REM: Create Hold Invoice table
    String CREATE_INVOICE_HOLD_TABLE = "CREATE TABLE IF NOT EXISTS HoldInvoice(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "InvoiceNumber INTEGER," +
            "itemcode TEXT," +
            "qty INTEGER," +
            "ItemPrice TEXT," +
            "ItemCost TEXT," +
            "InvoiceTotal TEXT," +
            "Discount TEXT," +
            "InvoiceDate DATE," +
            "InvoiceTime TEXT," +
            "CustomerID TEXT," +
            "SupplierID TEXT," +
            "PayMethod TEXT," +
            "TotalDiscount TEXT," +
            "taxValue REAL," +
            "stockID INTEGER," +
            "MainInvoiceNumber INTEGER," +
            "TypeNumber INTEGER," +
            "ValueType TEXT," +
            "ChargeTotalTax TEXT," +
            "ChargeTotalCharge TEXT," +
            "FinalTotalDiscount TEXT," +
            "Reference TEXT," +
            "cashierName TEXT," +
            "stControlMode INTEGER DEFAULT 1," +
            "tax_mode TEXT DEFAULT 'Exclude Tax'," +
            "table_code TEXT DEFAULT ''," +
            "order_type TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1," +
            "item_status INTEGER DEFAULT 0);";

    // *REM: Create Kitchen Note table
    String CREATE_COMMENT_TABLE = "CREATE TABLE IF NOT EXISTS Kot_comment(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "comment TEXT);";

    // *REM: Create product tax table
    String CREATE_PROD_TAX_TABLE = "CREATE TABLE IF NOT EXISTS ProductTax(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT," +
            "Product_tax_code TEXT," +
            "isBackup INTEGER DEFAULT 0," +
            "unique(product_code,Product_tax_code));";

    // *REM: Create price update table
    String CREATE_PRICE_UPDATE_TABLE = "CREATE TABLE IF NOT EXISTS price_update(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_id TEXT," +
            "price TEXT DEFAULT '0.00'," +
            "efective_date DATE);";

}
