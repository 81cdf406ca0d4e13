package com.norvenex.util;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the column names used by the SQLite schema, one constant per column, grouped roughly by
 * table. Each value must match the stored column name exactly. Changing a string here changes the
 * SQL built from it, so rows already saved under the old name stop matching.
 */
public class DataBase extends SQLiteOpenHelper{

    /**
     * These settings size the parts of a scanned code: PLU, prefix, checksum, weight digits,
     * weight decimals and product code. They are kept as separate columns, so each part can be
     * read on its own.
     */
    private static final String NUMBER_OF_DIGITS_FOR_PLU = "number_of_digits_for_PLU";
    private static final String NUMBER_OF_DIGITS_FOR_PREFIX = "number_of_digits_for_prefix";
    private static final String NUMBER_OF_DIGITS_FOR_CHECKSUM = "number_of_digits_for_checksum";
    private static final String NUMBER_OF_DIGITS_FOR_WEIGHT = "number_of_digits_for_weight";
    private static final String NUMBER_OF_DECIMAL_FOR_WEIGHT = "number_of_decimal_for_weight";
    private static final String NUMBER_OF_DIGITS_FOR_PRODUCT_CODE = "number_of_digits_for_product_code";
    /**
     * The constant name and its value differ in spelling. Code refers to the constant, but the
     * stored column is the value, so keep the value as it stands.
     */
    private static final String NUMER_OF_POOL = "number_of_pool";
    private static final String PORT = "port";
    private static final String PO_NUMBER = "po_number";
    /**
     * "status" is reused by many constants in this class for different tables. The value is only
     * unique within a single table. Two constants with this value used on the same table point at
     * the same column.
     */
    private static final String STOCK_ADJ_STATUS = "status";

    private static final String QUESTION = "question";
    private static final String REASON = "reason";
    private static final String SET_PWD = "set_password";
    private static final String SET_FLAG = "set_flag";
    private static final String SET_SEC_QUESTION = "sec_question";
    private static final String SET_ANSWER = "sec_answer";

    private static final String PRODUCT_ID = "product_id";
    private static final String PRODUCT_NAME = "product_name";
    private static final String PRODUCT_CATEGORY = "category";
    private static final String PRODUCT_PRICE = "price";
    private static final String PRODUCT_COST = "default_cost";
    private static final String PRODUCT_BARCODE = "barcode";
    private static final String PRODUCT_TAX_CODE = "taxcode";
    private static final String PRODUCT_TAX_VALUE = "taxvalue";
    private static final String PRODUCT_STOCK_CONTROL = "stock_control";
    private static final String PRODUCT_UPLOAD_FLAG = "uploadFlag";
    private static final String PRODUCT_INVOICE_STOCK_ADD = "invoice_stock";
    private static final String PO_ID = "po_id";
    private static final String PRODUCT_PRICE_CHANGE = "price_change";
    private static final String PRODUCT_CREATE_BY = "create_by";
    private static final String PRODUCT_ITEM_CODE = "item_code";
    private static final String PRODUCT_STOCK_EXPIRE = "stock_expire";
    /**
     * The stored column name is "product_oder". Any rename needs a schema change for existing
     * databases, not just an edit here.
     */
    private static final String PRODUCT_ORDER = "product_oder";

    private static final String REASON_ID = "reason_id";
    private static final String REASON_DESC = "reason_desc";
    private static final String RECORDS_ID = "recordId";
    private static final String REF_INDEX = "f_id";

    /**
     * The queue management columns follow, stored in camelCase. SQLite matches column names
     * case-insensitively, but the rest of the code may compare them by exact string.
     */
    private static final String RID = "rid";
    private static final String Q_MANAGE_QUEUE_ID = "queueId";
    private static final String Q_MANAGE_ORDER_ID = "orderId";
    private static final String Q_MANAGE_SEQ_NO = "seqNo";
    private static final String Q_MANAGE_INVOICE_NO = "invoiceNo";
    private static final String Q_MANAGE_STATUS = "status";
    private static final String Q_MANAGE_DATE = "date";
    private static final String Q_KOT_NO = "kotNo";
    private static final String Q_MANAGE_TYPE = "type";
    private static final String Q_TARGET_ID = "targetId";

    private static final String PROD_TAX_CODE = "Product_tax_code";
    /**
     * This constant is public, so code outside this class reads it. Renaming the value affects
     * those callers as well as the schema.
     */
    public static final String SPLIT_ENABLE = "split_enable";
    public static final String SPLIT_INVOICE_NUMBER_SPLIT = "split_invoice_number";

    private static final String OTHER_TAX_NAME = "name";
    private static final String OTHER_TAX_FLAG = "flag";
    private static final String OTHER_TAX_INVOICE_ENABLE = "status";
    private static final String OTHER_TAX_ENABLE = "isEnable";
    private static final String OTHER_TAX_DELETE = "deleteRecord";
    private static final String OTHER_TAX_CATEGORY = "category";
    /**
     * The stored column name is "defualt_value". It must stay spelled this way to keep matching
     * existing rows.
     */
    private static final String OTHER_TAX_DEFUALT_VALUE = "defualt_value";

    private static final String REPORT_HIDE = "report_hide";
    public static final String NEW_INHAND_QTY = "new_inhand_qty";
    public static final String NEW_UNIT_COST = "new_unit_cost";

    private static final String STOCK_ITEM_CODE = "stockItemCode";
    private static final String STOCK_SUPPLIER_ID = "supplierID";
    private static final String STOCK_GRN_NO = "grnNo";
    private static final String STOCK_COST = "itemCost";
    private static final String STOCK_STATUS = "status";
    private static final String STOCK_IS_CORRECT = "isCorrect";
    private static final String STOCK_IS_BACKUP = "isBackup";
    /**
     * This has the same value as STOCK_DATETIME. Both resolve to one column name,
     * "stock_datetime", wherever they are used on the same table.
     */
    private static final String STOCKARCHIVE_DATETIME = "stock_datetime";
    private static final String STOCKARCHIVE_DELETE_DATETIME = "delete_datetime";


    /**
     * PRODUCT_END maps to the column "status", not to a column named after the constant.
     */
    private static final String PRODUCT_END = "status";
    private static final String PRODUCT_MEASUREMENT = "measurement";
    private static final String PRODUCT_IS_KOT = "is_kot";
    private static final String PRODUCT_IMAGE_PATH = "imagePath";
    private static final String PRODUCT_NOTES = "notes";
    private static final String ORIENTATION = "orientation";

    private static final String PAY_STATUS = "status";
    private static final String PAY_METHOD = "paymentMethod";
    private static final String PAY_CODE = "payCode";

    private static final String STOCK_PURCHASED_QTY = "purchQTY";
    private static final String STOCK_SOLD_QTY = "soldQTY";
    private static final String STOCK_IN_QTY = "inQTY";
    private static final String STOCK_RETURN_QTY = "returnQTY";
    private static final String STOCK_BUNDLE_QTY = "bundleQTY";
    private static final String STOCK_DATETIME = "stock_datetime";
    private static final String STOCK_EXPIRE_DATE = "expire_date";
    private static final String STOCK_FINISH = "finish";
    private static final String STOCK_CONTROL = "stock_control";
    private static final String STOCK_UNIT_PRICE = "stock_unit_price";
    private static final String STOCK_PORTAL_UNIQUE_ID = "portal_unique_id";
    private static final String STOCK_MOVEMENT_REPORT = "stock_movement_report";
    private static final String STOCK_ADD_TYPE = "stockAddType";
    private static final String STOCK_ADD_USER = "user";

    private static final String STOCKARCHIVE_USER = "soldQTY";
    private static final String STOCKARCHIVE_GRN_NO = "grnNo";
    private static final String STOCKARCHIVE_ITEM_CODE = "stockItemCode";
    private static final String STOCKARCHIVE_SUPPLIER_ID = "supplierID";
    private static final String STOCKARCHIVE_IN_QTY = "inQTY";
    private static final String STOCKARCHIVE_COST = "itemCost";
    private static final String STOCKARCHIVE_IS_BACKUP = "isBackup";
    private static final String ORDER_TYPE_ID = "order_type_id";
    private static final String ORDER_TYPE_NAME = "order_type_name";
    private static final String ORDER_TYPE_ENABLE = "enable";

    private static final String STATUS = "status";
    private static final String STATUS_ID = "status_id";
    private static final String STATUS_NAME = "status_name";
    private static final String STATUS_DESC = "status_desc";

    private static final String ORDER_NO = "order_no";
   /**
    * Some lines in this block are indented differently. That has no effect, since only the string
    * values reach the schema.
    */
   private static final String ORDER_SUB_TOTAL = "order_subtotal";
   private static final String ORDER_QUERY = "in_query";
   private static final String ORDER_LEVEL_TOTAL_TAX = "o_level_total_taxes";

   private static final String PAX_REQUEST = "request";
   private static final String PAX_RESPONSE = "response";

    private static final String STOCK_TRANSFER_ID = "transferId";
    private static final String STOCK_TRANSFER_LOCATION = "transferLocation";
   private static final String ORDER_ID = "Order_id";
   private static final String ORDER_JSON = "json";
   private static final String ORDER_TYPE = "orderTypeStatus";
    //Stock Adjustment
    private static final String STOCK_ADJ_REQUEST_ID = "request_id";
    private static final String STOCK_ADJ_DATE = "create_date";
    private static final String STOCK_ADJ_UNIQUE_ID = "unique_id";
    private static final String STOCK_ADJ_AVAILBLE = "stock_available";

    public static final String POOL_ID = "pool_id";
    private static final String POOL_NAME = "pool_name";

    private static final String ROUNDING_METHOD = "rounding_method";

    private static final String PRODUCT_TYPE = "product_type";
    private static final String PAX_RESPONSE_CODE = "responseCode";
    private static final String PAX_SN = "serialNumber";

    /**
     * The value is "productsIDs", in camelCase with a plural. Queries must use it exactly as
     * written.
     */
    private static final String  PRODUCT_IDS= "productsIDs";
    private static final String STOCK_IS_RETURN_ITEM = "isReturnItem";
    public static final String SOURCE_QTY = "source_qty";
    private static final String PRODUCT_INVOICE_MAX_QTY = "max_qty";

    private static final String RESPONSE_TIME = "responseTime";
    private static final String REQUEST_TIME = "requestedTime";

    private static final String REQUEST_ID = "requestId";
    private static final String PAX_RESPONSE_STATUS = "responseStatus";
    private static final String PAX_TRANSACTION_ID = "transaction_id";

    private static final String PRODUCT_IS_DEMO = "is_demo";

    private static final String PG_DATA_PAYMENT_TYPE = "payment_type";
    private static final String PAYMENT_GATEWAY_ENABLE = "payment_gateway_enable";
    private static final String PAYMENT_GATEWAY = "payment_gateway";

    /**
     * The stored column name is "pre_outstating". Keep that spelling so existing rows stay
     * readable.
     */
    private static final String PRE_OUTSTANDING = "pre_outstating";
    private static final String PRE_APP_KEY = "app_key";

    private static final String OTHER_TAX_MODE = "tax_mode";

    public static final String START_TIME = "start_time";

    private static final String PORTAL_USER_NAME = "portal_username";
    private static final String PORTAL_URL = "portal_url";

    public static final String SPLIT_POS_KEY = "split_pos_key";

   private static final String PRODUCT_TEMP_IS_CORRECT = "isCorrect";

   private static final String PRINTER_ENABLE = "is_enable";
   private static final String PRINTER_DEVICE = "printer_device";
   private static final String PRINTER_NAME = "printer_name";
   private static final String PRINTER_DATA_SENDING_METHOD ="data_sending_method";
   private static final String PRINTER_PRINTING_TECHNOLOGY = "printing_technology";
   private static final String PRINTER_TYPE = "printer_type";
   private static final String PRINTER_CHAR_SET = "char_set";

   public static final String RECEIPT_NAME = "receipt_name";
    private static final String RECEIPT_SEQUENCE = "receipt_sequence";

    private static final String STOCK_INVOICE_FLAG = "invoice_flag";

    private static final String RESERVATION_ORDER = "reservation_order";

    private static final String SMS_BILL ="sms_bill";
    private static final String SMS_ALERT ="sms_alert_number";

    /**
     * The generic names "key" and "value" hold settings stored as key/value rows. The meaning of
     * each row comes from the key string, not from a dedicated column.
     */
    private static final String DRANETIA_KEY = "key";
    private static final String DRANETIA_VALUE = "value";

    private static final String PRINTER_DEVICE_ID = "device_id";
    private static final String PRINTER_TEXT_SIZE = "text_size";
    private static final String PRINTER_PAPER_SIZE = "paper_size";
    private static final String PRINTER_DISPLAY_NAME = "display_name";
    private static final String PRINTER_CHAR_SET_POSITION = "char_set_position";
    private static final String PRINTER_TEXT_GRAPHIC = "text_graphic";

    public static final String ORIGINAL_RECEIPT_NUMBER = "original_receipt_number";

    public static final String SCHEDULE_DATE = "schedule_date";
    public static final String ORIGINAL_LINE_NUMBER = "originalLineNo";

    private static final String SETTLEMENT_INVOICE_ORIGINAL_KEY = "original_key";
    public static final String SETTLEMENT_ENABLE = "settlement_enable";

    private static final String QR_ENABLE = "qr_enable";
    private static final String QR_DATA_TYPE = "qr_data_type";
    private static final String QR_DATA_VALUE = "qr_data_value";

    private static final String QUERY_ID = "query_id";
    private static final String START_DATE = "start_date";
    public static final String SA_NUMBER = "sa_number";
    public static final String SA_DATE = "sa_date";
    public static final String SA_COMMENT = "sa_comment";
    public static final String SA_ID = "sa_id";

    private static final String SHIFT_USER = "user";

   public static final String RESERVATION_NAME = "reservation_name";

   private static final String OTHER_TAX_TYPE = "type";
   private static final String OTHER_TAX_METHOD = "other_tax_method";

   private static final String PACKAGE_EXPIRE_DATE = "expireDate";
   private static final String PACKAGE_START_DATE = "startDate";
   private static final String PACKAGE_KEY = "app_key";
   private static final String PACKAGE_TYPE = "subscription_type";

   private static final String QUERY_EXECUTE_TIME = "execute_time";
   /**
    * QUERY_STATUS also resolves to "status", the same as the other status constants.
    */
   private static final String QUERY_STATUS = "status";
   private static final String QUERY_ERROR = "error";
   /**
    * The stored column name is "effected_count". Keep that spelling so existing rows stay
    * readable.
    */
   private static final String QUERY_AFFECTED_COUNT = "effected_count";

    private static final String SHOP_LOCATION_ID =  "location_id";
    private static final String SHOP_STOCK_PRODUCT_CODE =  "product_code";
    private static final String SHOP_STOCK_PURCHASED_QTY = "purchased_qty";
    private static final String SHOP_STOCK_SOLD_QTY =  "sold_qty";
    private static final String SHOP_STOCK_ID = "stock_id";
    private static final String SHOP_STOCK_INHAND_QTY = "inhand_qty";
    private static final String SHOP_STOCK_RETURN_QTY = "return_qty";
    private static final String SHOP_STOCK_TRANSFER_QTY = "transfer_qty";
    private static final String SHOP_STOCK_ADJUST_QTY = "adjust_qty";
    private static final String SHOP_STOCK_FINISH = "stock_finish";

    /**
     * RECIPE_PRODUCT_ID and PACKED_PRODUCT_ID both resolve to "product_id", the same value as
     * PRODUCT_ID. They are interchangeable in SQL even though their names suggest different
     * tables.
     */
    private static final String RECIPE_PRODUCT_ID =  "product_id";
    private static final String RECIPE_ON =  "recipe_on";

    private static final String RECIPE_ITEM_NAME =  "item_name";
    private static final String RECIPE_STOCK =  "stock";
    private static final String RECIPE_ITEM_ID = "item_id";
    private static final String RECIPE_QTY = "qty";
    private static final String RECIPE_COST = "cost";
    private static final String RECIPE_ITEM_COST = "recipe_cost";
    /**
     * The stored column name is "mesurement", which differs from PRODUCT_MEASUREMENT
     * ("measurement"). The two are distinct columns and cannot be swapped.
     */
    private static final String RECIPE_MESUREMENT = "mesurement";
    /**
     * RECIPE_DATE_TIME and RECIPE_STOCK_TIME share the value "date_time". On one table they are
     * the same column.
     */
    private static final String RECIPE_DATE_TIME = "date_time";
    private static final String RECIPE_STOCK_INHAND = "inhand_stock";
    private static final String RECIPE_STOCK_RETURN = "return_stock";
    private static final String RECIPE_STOCK_TIME = "date_time";

    private static final String SHIFT_ID =  "shift_id";
    private static final String SHIFT_START_TIME = "start_time";
    private static final String SHIFT_END_TIME = "end_time";

    private static final String REPORT_HIDE_PERCENTAGE = "hide_percentage";
    private static final String ONLINE_STANDERD_LICENSE_PERIOD = "online_standard_license_period";

    private static final String RETURN = "return";

    private static final String SELECT_QTY = "select_qty";
    private static final String STOCK_ISSUE_ID = "issue_id";

    private static final String SHOP_STOCK_HOLD_QTY = "hold_qty";

    private static final String PAYMENT_TYPE = "payment_type";
    private static final String RECORD_DATE = "RecordDate";
    private static final String PAYMENT_METHOD = "payment_method";

    private static final String RETURN_LOCATION = "TargetLocation";
    private static final String RETURN_LOCATION_KEY = "TargetLocationKey";
    private static final String RETURN_CODE = "ItemCode";
    private static final String RETURN_COST = "ItemCost";
    private static final String RETURN_DATE = "ReturnDate";
    private static final String RETURN_PRODUCT_NAME = "ProductName";
    private static final String RETURN_QTY = "QTY";
    private static final String RETURN_RESON = "reason";
    private static final String RETURN_SUPPLIER_ID = "SupplierID";
    private static final String RETURN_TYPE = "ReturnType";
    private static final String RETURN_UNIT_VALUE = "UnitValue";
    private static final String RETURN_USER = "Return_User";
    private static final String PRICE_PRODUCT_CODE = "product_code";
    /**
     * PRICE_PLANE_ID and PLANE_ID share the value "plan_id". They name the same column wherever
     * both apply to one table.
     */
    private static final String PRICE_PLANE_ID = "plan_id";
    private static final String PRICE = "price";
    private static final String REPORT_ACTIVATION_NAME = "ReportName";
    private static final String REPORT_ACTIVATION_STATE = "Status";

    private static final String PACKED_PRODUCT_ID = "product_id";
    private static final String PACKED_ITEM_ID = "item_id";
    private static final String PACKED_ITEM_QTY = "qty";
    private static final String PACKED_STATUS = "status";

    private static final String QTY_CHANGE = "qty_change";

    private static final String PRINT_ORDERS = "print_orders";
    private static final String PRINT_RECEIPTS = "print_receipts";

    private static final String OPEN_BILL_POPUP = "open_bill_popup";
    private static final String SHIFT_REPORT = "report";
    //RECEIPT HEADER
    private static final String RECEIPT_STYLE_HEADER = "receipt_style_header";
    private static final String RECEIPT_BILL_TYPE = "bill_type";
    private static final String RECEIPT_COMMENT = "receipt_comment";
    private static final String RECEIPT_PRINTER_TEXT = "receipt_print_text";
    private static final String RECEIPT_BILL_STRING = "bill_string";
    private static final String RECEIPT_BILL_STATUS = "bill_status";
    private static final String RECEIPT_URL = "receipt_url";
    private static final String RECEIPT_SUMMARY = "receipt_summary";

    /**
     * The stored column name is "staus", which is different from "status". The two constants are
     * not interchangeable.
     */
    private static final String PAYMENT_STATUS = "staus";
    private static final String PAYMENT_STATUS_INVOICE_NUMBER = "mainInvoiceNumber";
    private static final String SPLIT_PAYMENT_TYPE = "splitPaymentType";
    private static final String SPLIT_AMOUNT = "splitAmount";
    private static final String SPLIT_PAYMENT_DATE_TIME = "dateTime";
    private static final String SPLIT_PAYMENT_USER = "user";
    private static final String SPLIT_PAYMENT_STATUS = "status";
    private static final String SPLIT_INVOICE_NUMBER = "splitInvoiceNumber";
    private static final String SPLIT_CUSTOMER_EMAIL = "customerEmail";

    // Temp Payments
    private static final String PAYMENT_TEMP_AMOUNT = "Amount";
    private static final String PAYMENT_TEMP_TYPE = "paymentType";
    private static final String PAYMENT_TEMP_REF = "PaymentReference";
    private static final String PAYMENT_TEMP_AMOUNT_BALANCE = "Balance";

    //SHIFT
   private static final String SHIFT_OPEN_TIME =  "shift_open_time";

   //Qty
   private static final String SEPERATE_ITEM_QTY =  "seperate_item_qty";
   private static final String QUANTITY_AUTO_CHANGE =  "qty_auto_change";

    // currency format
    private static final String PROFILE_CURRENCY = "currency";
    private static final String PROFILE_DECI_PLACE = "decimalPlace";
    private static final String PROFILE_NUM_FORMAT = "numFormat";

    private static final String RUN_DATE = "run_date";
    private static final String RUN_BY = "run_by";

    /**
     * Amount, PaymentReference and Balance repeat the temporary payment values. The
     * PAYMENT_METHOD_* columns add invoice, flags, time, cashier and ordering data on top of
     * those.
     */
    private static final String PAYMENT_METHOD_AMOUNT = "Amount";
    private static final String PAYMENT_METHOD_TYPE = "PaymentType";
    private static final String PAYMENT_METHOD_REF = "PaymentReference";
    private static final String PAYMENT_METHOD_AMOUNT_BALANCE = "Balance";
    private static final String PAYMENT_METHOD_INVOICE_ID = "InvoiceNumber";
    private static final String PAYMENT_METHOD_DELETE_FLAG = "flag_delete";
    private static final String PAYMENT_METHOD_UPLOAD_FLAG = "flag_upload";
    private static final String PAYMENT_METHOD_DATETIME = "DateTime";
    private static final String PAYMENT_METHOD_CASHIER = "Cashier";
    private static final String PAYMENT_METHOD_ORDER = "payment_method_order";
    private static final String PAYMENT_METHOD_IS_ROUNDING = "is_rounding";
    private static final String PAYMENT_METHOD_IS_ADVANCE = "is_advance";
    private static final String PAYMENT_PLAN_URL = "payment_plan_url";

    private static final String STOCK_CONFIRM = "stock_confirm";
    private static final String PROFILE_NAME = "name";
    private static final String PROFILE_EMAIL = "email";
    private static final String PROFILE_PHONE = "phone";
    private static final String PROFILE_ADDRESS = "address";
    private static final String PROFILE_COMPANY_NAME = "companyname";
    private static final String PROFILE_NOTES = "notes";
    private static final String PROFILE_CITY = "city";
    private static final String PROFILE_COUNTRY = "country";
    private static final String PROFILE_LANGUAGE = "language";
    private static final String PROFILE_DISCOUNT_TYPE = "discountType";
    private static final String PROFILE_SERVICE_CHARGE = "serviceCharge";
    private static final String PROFILE_SERVICE_CHARGE_STATUS = "serviceChargeStatus";
    private static final String PROFILE_IS_BACKUP = "isBackup";
    private static final String PROFILE_JOB = "job";

    private static final String PERSONAL_EMAIL = "personal_email";
    private static final String PERSONAL_PHONE = "personal_phone";

    private static final String PARTNER_BUSINESS_NAME = "business_name";
    private static final String PARTNER_CONTACT_NUMBER = "contact_number";
    private static final String PARTNER_CONTACT_NUMBER_INTERNATIONAL = "support_phone_international";
    private static final String PARTNER_EMAIL = "email";
    private static final String POLICY_URL = "privacy_policy_url";

    private static final String SIGNATURE = "signature";
    private static final String POINT_ADDED_DATE = "added_date";
    private static final String POINT_MAIN_INVOICE_NUMBER = "mainInvoiceNumber";
    private static final String POINT_CUSTOMER_ID = "customer_id";
    /**
     * The stored column name is "no_off_point". Keep that spelling so existing rows stay readable.
     */
    private static final String NO_OF_POINT = "no_off_point";

    private static final String PROCESS_CONFIRM = "confirm";
    private static final String SHOP_STOCK_AVERAGE_COST = "average_cost";

    // product table columns names
    public static final String PRODUCT_CODE = "product_code";

    /**
     * The stock transaction columns reuse "location_id", which also appears as SHOP_LOCATION_ID.
     * Both name the same column if they are used on one table.
     */
    private static final String STOCK_TRANSACTION_LOCATION_ID =  "location_id";
    private static final String STOCK_TRANSACTION_ITEM_CODE =  "item_code";
    private static final String STOCK_TRANSACTION_TYPE =  "transaction_type";
    private static final String STOCK_TRANSACTION_QTY =  "transaction_qty";
    private static final String STOCK_TRANSACTION_REFERENCE =  "transaction_reference";
    private static final String STOCK_TRANSACTION_DATE =  "transaction_date";
    private static final String STOCK_TRANSACTION_USER =  "transaction_user";

    private static final String PG_CODE = "pg_code";
    private static final String PG_NAME = "pg_name";
    private static final String PG_DATA_IS_ENABLE = "is_enable";

    private static final String PLANE_ID = "plan_id";
    private static final String PLANE_NAME = "plan_name";
    private static final String PLANE_PRODUCT_PRICE = "product_price";

    private static final String OPENING_BALANCE = "opening_balance";
    /**
     * The constant name uses a different spelling from the stored value
     * "opening_balance_mandatory". SQL uses the value.
     */
    private static final String OPENING_BALENCE_MANDATORY = "opening_balance_mandatory";

    private static final String OTHER_OPTION_TYPE = "other_option_type";
    private static final String OTHER_OPTION_REFERENCE = "other_option_reference";

    private static final String NUMBER_OF_MEDIA = "number_of_media";
    private static final String PRIORITY = "priority";
    private static final String SAFTY_STOCK_LEVEL = "safty_stock_level";
    private static final String SALE = "sale";

    /**
     * SOFTWARE_TYPE ("software_type") and SOFTWARE_PACKAGE_TYPE ("softwareType") are different
     * column names. They are not interchangeable, even though SQLite ignores case.
     */
    private static final String SOFTWARE_TYPE = "software_type";
    private static final String SOFTWARE_PACKAGE_TYPE = "softwareType";

}
