package com.norvenex.util;
import android.database.sqlite.SQLiteOpenHelper;
import com.norvenex.models.GRN;

/**
 * Holds the column and table names as constants. Many constants in different groups share one
 * string value, such as "status", "customer_id", "is_enable" or "InvoiceNumber". Renaming one
 * value therefore affects only the tables that use that constant; any other constant with the same
 * string stays unchanged.
 */
public class DataBase extends SQLiteOpenHelper {
    /**
     * The CUSTOMER_ORDER_ columns use the same strings as the matching FREE_BILL_ and
     * INVOICE_ADVANCE_ columns below, so the invoice, free bill and advance tables share column
     * names. Keep these groups in step when changing any of these strings.
     */
    public static final String CUSTOMER_ORDER_TIME = "InvoiceTime";
    public static final String CUSTOMER_ORDER_CASHIER = "cashierName";
    public static final String CUSTOMER_ORDER_TOTAL_DISCOUNT = "TotalDiscount";
    public static final String CUSTOMER_ORDER_FULL_INVOICE_DISCOUNT = "FinalTotalDiscount";
    public static final String CUSTOMER_ORDER_TOTAL_TAX = "ChargeTotalTax";
    public static final String CUSTOMER_ORDER_CHARGE_TOTAL_CHARGE = "ChargeTotalCharge";
    public static final String CUSTOMER_ORDER_SUPPLIER_ID = "SupplierID";
    public static final String CUSTOMER_ORDER_CUSTOMER_ID = "CustomerID";
    public static final String CUSTOMER_ORDER_STOCK_ID = "stockID";
    public static final String CUSTOMER_ORDER_ITEM_COST = "ItemCost";
    public static final String CUSTOMER_ORDER_PAYMENT_METHOD = "PayMethod";
    public static final String CUSTOMER_ORDER_TOTAL = "InvoiceTotal";
    public static final String CUSTOMER_ORDER_TYPE = "customer_order_type";
    public static final String CUSTOMER_ORDER_INVOICE_NUMBER = "InvoiceNumber";
    public static final String CUSTOMER_ORDER_NUMBER = "orderNumber";
    /**
     * The same string as FINISH_ORDER_UNIQUE_ID. Both groups name this column "unique_id".
     */
    public static final String CUSTOMER_ORDER_UNIQUE_ID = "unique_id";
    public static final String CUSTOMER_ORDER_ITEMTYPE_NUMBER = "TypeNumber";
    public static final String CUSTOMER_ORDER_ORDER_TYPE = "order_type";
    public static final String CUSTOMER_ORDER_VALUE_TYPE = "ValueType";
    /**
     * "MainInvoiceNumber" is also used by FREE_BILL_MAIN_NUMBER. INVOICE_ADVANCE_MAIN_NUMBER maps
     * to a different column, "TempInvoiceNumber".
     */
    public static final String CUSTOMER_ORDER_MAIN_NUMBER = "MainInvoiceNumber";
    public static final String CUSTOMER_ORDER_QTY = "qty";
    public static final String CUSTOMER_ORDER_PRICE = "ItemPrice";
    public static final String CUSTOMER_ORDER_ITEMCODE = "itemcode";
    public static final String CUSTOMER_ORDER_DELETE_FLAG = "customer_order_delete_flag";
    public static final String CUSTOMER_ORDER_COMENT = "comment";
    public static final String CUSTOMER_ORDER_DISCOUNT = "Discount";
    public static final String CUSTOMER_ORDER_ITEM_STATUS = "item_status";
    public static final String CUSTOMER_ORDER_TAX_MODE = "tax_mode";
    public static final String CUSTOMER_ORDER_ST_CONTROL = "stControlMode";
    public static final String CUSTOMER_ORDER_TAX_VALUE = "taxValue";
    public static final String CUSTOMER_ORDER_IS_FINISH = "isFinish";
    public static final String CUSTOMER_ORDER_REFERENCE = "Reference";
    public static final String CUSTOMER_ORDER_TABLE_CODE = "table_code";
    public static final String CUSTOMER_ORDER_STATUS = "status";
    public static final String CUSTOMER_ORDER_IP = "device_ip";
    /**
     * The same string as FINISH_ORDER_KOT_NO. The order and finish-order groups share "kot_no".
     */
    public static final String CUSTOMER_ORDER_KOT_NO = "kot_no";
    public static final String CUSTOMER_ORDER_ITEM_IS_KOT = "is_kot";
    public static final String CUSTOMER_ORDER_KOT_TARGET = "kot_target";
    public static final String CUSTOMER_ORDER_CREATE_BY = "create_by";
    /**
     * These e-commerce order names are public, unlike the other E_COM_ columns further down, so
     * code outside this class can refer to them.
     */
    public static final String E_COM_SYSTEM_UNIQUE_ID = "system_unique_id";
    public static final String E_COM_ORDER_CHANNEL = "order_channel";
    public static final String E_COM_ORDER_REF_ID = "order_reference_id";
    public static final String E_COM_ORDER_REF_NUM = "order_reference_number";

    private static final String DUAL_DISPLAY = "dual_display";
    private static final String CUSTOMER_DISPLAY_PORT = "customer_display_port";
    private static final String CUSTOMER_BILLING = "billing";

    private static final String CUSTOMER_BUSINESS_NAME = "customer_business_name";

    private static final String CUSTOMER_CITY = "city";

    private static final String ICON_BASE_URL = "icon_url";
    /**
     * "status" is also used by GROUP_STATUS, CUSTOMER_STATUS, FINISH_ORDER_STATUS and
     * CUSTOMER_ORDER_STATUS. Each one is tied to its own table.
     */
    private static final String ICON_STATUS = "status";
    private static final String ICON_PATH = "path";
    private static final String ICON_TYPE = "icon_type";

    private static final String CUSTOMER_FEEDBACK = "customer_feedBack";

    private static final String DB_ERROR = "error";

    private static final String CUSTOMER_IMG_BACKUP = "img_backup";
    private static final String CUSTOMER_CODE = "customer_code";

    /**
     * The same string as DATA_TYPE. Both resolve to the column "data_type".
     */
    private static final String DOWNLOAD_DATA_TYPE = "data_type";

    private static final String CUSTOMER_DISPLAY_LOGO = "customer_display_logo";

    private static final String CUSTOMER_TYPE = "customer_type";

    private static final String HELP_CENTER_URL = "help_center_url";
    private static final String CURRENT_APP_VERSION = "current_app_version";

    private static final String HEADER_IMG_PATH = "header_img_path";
    private static final String HEADER_IMG_STATUS = "header_img_status";

    private static final String HEADER_IMG_URL = "header_img_url";

    private static final String HOTEL_MODE = "hotel_mode";
    private static final String FROM_LOCATION_ID = "from_location_id";
    private static final String FROM_LOCATION_NAME = "from_location_name";
    private static final String FROM_LOCATION_ADDRESS = "from_location_address";

    public static final String DELETE_DATA_INVOICE_TYPE = "invoiceType";

    private static final String DATA_SAVED_FROM = "data_saved_from";

    public static final String CURRENT_INHAND_QTY = "current_inhand_qty";

    private static final String CUS_DISPLAY_KEY = "display_key";
    private static final String CUS_DISPLAY_IP = "display_ip";
    private static final String CUS_DISPLAY_NAME = "name";

    private static final String FEATURE_ID = "featuresId";
    private static final String IMG_ID = "imgId";

    private static final String CUS_ORDER_NO = "custOrderNo";

    private static final String ICON_URL = "url";

    private static final String FINISH_ORDER_IP = "tab_ip";

    private static final String DECIMAL_SEPARATOR = "decimal_separator";
    private static final String FIRST_LOGIN_DATE = "firstLoginDate";

    /**
     * Duplicates DOWNLOAD_DATA_TYPE's value. Changing one of them without the other gives two
     * different column names.
     */
    private static final String DATA_TYPE = "data_type";
    public static final String FLAG_INVOICE_DELETE ="invoice_delete_flag";

    private static final String IMAGE_URL = "image_url";
    private static final String IMAGE_PATH = "image_path";

    private static final String ICON_CHANGE_ICON = "icon_id";
    private static final String ICON_CHANGE_PRODUCT = "product_code";
    private static final String ICON_CHANGE_DATE_TIME = "date_time";

    private static final String FEED = "feed";

    private static final String INSERT_QUERY = "insert_query";

    private static final String IMAGE_NAME = "image_name";

    private static final String DATE_FORMAT = "date_format";

    private static final String DISTRIBUTOR_CODE_STATUS = "distributor_code_status";

    private static final String DSMR_PRINT_BY = "dsmr_print_by";

    private static final String GROUP_ID = "group_id";
    private static final String GROUP_STATUS = "status";

    /**
     * This constant shares its simple name with the imported models GRN class. Inside this class,
     * a bare GRN used as a value means this String, while GRN used as a type still means the model
     * class.
     */
    private static final String GRN = "grn";
    private static final String F_ID = "f_id";

    private static final String HELP_AUTO_LOANCH_FLAG = "flag";
    private static final String FRAME_ID = "frame_id";
    private static final String HEIGHT = "frame_height";

    private static final String DEVICE_ID = "device_id";

    private static final String GRN_DATE = "grn_date";
    private static final String GRN_NUMBER = "grn_number";
    private static final String GRN_COMMENT = "grn_comment";
    private static final String GRN_FROM = "grn_from";
    private static final String GRN_TYPE = "grn_type";
    private static final String GRN_STATUS = "grn_satus";
    private static final String GRN_QTY = "grn_qty";
    private static final String GRN_AMOUNT = "grn_amount";
    private static final String GRN_ID = "grn_id";

    private static final String E_COM_ORDER_DATE = "order_date";
    private static final String E_COM_ORDER_TIME = "order_time";
    private static final String E_COM_ORDER_STATUS_NAME = "channel_order_status_name";
    private static final String E_COM_PRODUCT_TYPE_NUM = "product_type_number";
    private static final String E_COM_PRODUCT_COST = "product_cost";
    private static final String E_COM_PRODUCT_PRICE = "product_price";
    private static final String E_COM_SYSTEM_ORDER_STATUS = "system_order_status";
    private static final String E_COM_ORDER_STATUS_ID = "channel_order_status_id";
    private static final String E_COM_ADDON_NAME = "addon_name";
    private static final String E_COM_IS_CHARGE = "is_charge";
    private static final String E_COM_CUSTOMER_ID = "customer_id";
    private static final String E_COM_ORDER_TOTAL = "order_total";
    private static final String E_COM_TAX_TYPE = "tax_type";
    private static final String E_COM_ITEM_TAX = "item_tax";
    /**
     * This value is used exactly as written, character for character, wherever the constant builds
     * SQL.
     */
    private static final String E_COM_APPLY_TAX_AFTER_OTHER_TAXES = "apply_tax_after_other_taxes ";
    private static final String E_COM_SEPARATE_ITEM_QTY = "seperate_item_qty";
    private static final String E_COM_ORDER_DATE_TIME = "order_date_time";
    /**
     * The same "comment" string as CUSTOMER_ORDER_COMENT.
     */
    private static final String E_COM_COMMENT = "comment";
    /**
     * The same "order_type" string as CUSTOMER_ORDER_ORDER_TYPE, FREE_BILL_ORDER_TYPE and
     * INVOICE_ADVANCE_ORDER_TYPE.
     */
    private static final String E_COM_ORDER_TYPE = "order_type";

    private static final String IDEA_CUSTOMER_NAME = "cus_name";
    private static final String IDEA_CUSTOMER_CONTACT = "cus_conntact";
    private static final String IDEA_DESCRIPTION = "description";
    private static final String IDEA_TYPE = "type";

    private static final String CUSTOMER_ORG_NAME = "company_name";

    private static final String EMAIL_BILL = "email_bill";
    private static final String CUSTOMER_EMAIL_ADDRESS = "email_address";

    private static final String CUSTOMER_IMAGE = "img";

    /**
     * DESTINATION_DESCRIPTION and DESTINATION_TYPE share "description" and "type" with
     * IDEA_DESCRIPTION and IDEA_TYPE.
     */
    private static final String DESTINATION_CODE = "code";
    private static final String DESTINATION_DESCRIPTION = "description";
    private static final String DESTINATION_TYPE = "type";

    private static final String DAY_END_ID = "day_end_id";

    private static final String FILE_PATH = "file_path";

    private static final String FAKE_REPORT = "fake_report";
    private static final String FAKE_REPORT_PRESENTAGE = "fake_report_presentage";

    /**
     * Public, so discount logic outside this class can name these columns directly.
     */
    public static final String DISCOUNT_APPLY_TO_INVOICE = "apply_to_invoice";
    public static final String DISCOUNT_TYPE = "discount_type";

    private static final String DEVICE_NAME = "device_name";
    private static final String DEVICE_TYPE = "device_type";

    /**
     * The same "value" string as DISCOUNT_VALUE.
     */
    private static final String CURRENCY_VALUE = "value";
    private static final String CUSTOMER_ADDRESS = "address";
    private static final String CUSTOMER_ATTACH_TO_SHOP = "customer_attach_to_shop";
    private static final String CUSTOMER_BIRTHDAY = "customer_birthday";
    private static final String CUSTOMER_COUNTRY = "country";
    private static final String CUSTOMER_DISPLAY_BASE_URL = "customer_display_image_base_url";
    private static final String CUSTOMER_DISPLAY_BG_LOGO = "customer_display_bg_logo";
    private static final String CUSTOMER_DISPLAY_HEADER = "customer_display_header";
    private static final String CUSTOMER_DISPLAY_QR_URL = "customer_display_image_qr_url";
    private static final String CUSTOMER_DURATION = "duration";
    private static final String CUSTOMER_EMAIL = "email";
    private static final String CUSTOMER_EMIAL_INVOICE_NUMBER = "mainInvoiceNumber";
    private static final String CUSTOMER_END_DATE = "end";
    /**
     * The same "customer_id" string as E_COM_CUSTOMER_ID and DISCOUNT_PLAN_CUSTOMER_ID.
     */
    private static final String CUSTOMER_ID = "customer_id";
    private static final String CUSTOMER_JOB = "jobTitle";
    private static final String CUSTOMER_LEVEL_ID = "level_id";
    private static final String CUSTOMER_LEVEL_IS_ENABLE = "is_enable";
    private static final String CUSTOMER_LEVEL_MINIMUM_POINTS = "minimum_points";
    private static final String CUSTOMER_LEVEL_NAME = "level_name";
    private static final String CUSTOMER_LOCATION_OUTSTANDING = "location_outstanding";
    private static final String CUSTOMER_LOYALITY_STATUS = "loyality_status";
    private static final String CUSTOMER_LOYALTY_POINT = "loyalty_point";
    private static final String CUSTOMER_LOYALTY_PROGRAM = "loyalty_program";
    private static final String CUSTOMER_LOYALTY_TYPE = "loyalty_name";
    private static final String CUSTOMER_LOYALTY_TYPE_CODE = "loyalty_code";
    private static final String CUSTOMER_L_NAME = "customer_lname";
    private static final String CUSTOMER_NAME = "customer_name";
    private static final String CUSTOMER_NOTES = "notes";
    public static final String CUSTOMER_ORDER_DATE = "InvoiceDate";
    private static final String CUSTOMER_ORDER_ITEM_DISCOUNT = "discountValue";
    private static final String CUSTOMER_ORDER_ITEM_DISCOUNT_TYPE = "discountType";
    private static final String CUSTOMER_OUTSTANDING = "customer_outstanding";
    private static final String CUSTOMER_PHONE = "phone";
    private static final String CUSTOMER_POINT_TYPE = "customer_point_type";
    private static final String CUSTOMER_POSTAL_CODE = "postalcode";
    private static final String CUSTOMER_PROGRAM_CODE = "program_code";
    private static final String CUSTOMER_QR_STATUS = "qr_status";
    private static final String CUSTOMER_REGION = "region";
    private static final String CUSTOMER_START_DATE = "start";
    private static final String CUSTOMER_STATUS = "status";
    private static final String CUSTOMER_TOTAL_LOYALTY_POINT = "total_loyalty_point";
    private static final String CUSTOMER_UPLOAD_FLAG = "flag_upload";
    /**
     * This is the file name passed to SQLiteOpenHelper. Changing it opens a new, empty database
     * instead of the existing one.
     */
    private static final String DATABASE_NAME = "NorveNexDB";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file. If it is
     * higher, onUpgrade runs. If it is lower, opening the database fails with a downgrade error
     * unless onDowngrade is overridden. Raise it by one with each schema change so that installed
     * databases move from 197 to 198 and get the new schema.
     */
    public static final int DATABASE_VERSION = 197;
    private static final String DATE = "Date";
    public static final String DATE_TIME = "date_time";
    private static final String DAY_END = "day_end";
    private static final String DAY_END_TRANSACTION_DATE = "transaction_date";
    private static final String DEFAULT_ORDER_TYPE = "is_default";
    private static final String DEFAULT_SURCHARGE_VALUE = "default_surcharge_value";
    /**
     * The DELETE_DATA_ columns that are public can be named from outside this class.
     * DELETE_DATA_TYPE, DELETE_DATA_USER and the VALUE1 and VALUE2 columns are private.
     */
    public static final String DELETE_DATA_COLUMN_VALUE = "data_value";
    public static final String DELETE_DATA_DATE = "create_date";
    public static final String DELETE_DATA_TABLE = "table_name";
    public static final String DELETE_DATA_TABLE_COLUMN = "table_column";
    public static final String DELETE_DATA_TEMP_INVOICE_NUMBER = "temp_invoice_number";
    private static final String DELETE_DATA_TYPE = "type";
    private static final String DELETE_DATA_USER = "user";
    private static final String DELETE_DATA_VALUE1 = "data_value1";
    private static final String DELETE_DATA_VALUE2 = "data_value2";
    /**
     * "delete_flag" is a separate column from CUSTOMER_ORDER_DELETE_FLAG
     * ("customer_order_delete_flag"), HOLD_INVOICE_DELETE_FLAG and FLAG_INVOICE_DELETE.
     */
    private static final String DELETE_FLAG = "delete_flag";
    private static final String DELETE_FREE_BILL = "delete_free_bill";
    private static final String DELETE_USER = "deleted_by";
    private static final String DELIVERY_ADDRESS_1 = "address_line1";
    private static final String DELIVERY_ADDRESS_2 = "address_line2";
    private static final String DELIVERY_CITY = "city_town";
    /**
     * This is the same "customer_name" string as CUSTOMER_NAME, so a query joining the delivery
     * and customer tables has two columns with this name.
     */
    private static final String DELIVERY_FULL_NAME = "customer_name";
    private static final String DELIVERY_ORDER_ID = "order_id";
    private static final String DELIVERY_PHONE = "phone_number";
    private static final String DELIVERY_PROVINCE = "state_province_region";
    private static final String DEMO_INVOICE_COUNT = "demo_invoice_count";
    public static final String DISCOUNT_INVOICE_NUMBER = "invoiceNumber";
    private static final String DISCOUNT_PLAN_CUSTOMER_ID = "customer_id";
    public static final String DISCOUNT_PLAN_CUSTOMER_ON = "customer_on";
    private static final String DISCOUNT_PLAN_DAY_ID = "day_id";
    /**
     * All the is_enable constants (plan, plan day, plan product and customer level) resolve to
     * "is_enable".
     */
    private static final String DISCOUNT_PLAN_DAY_IS_ENABLE = "is_enable";
    private static final String DISCOUNT_PLAN_DAY_NAME = "day_name";
    private static final String DISCOUNT_PLAN_END_DATE = "end_date";
    private static final String DISCOUNT_PLAN_END_TIME = "end_time";
    public static final String DISCOUNT_PLAN_ID = "plan_id";
    private static final String DISCOUNT_PLAN_IS_ENABLE = "is_enable";
    public static final String DISCOUNT_PLAN_NAME = "plan_name";
    private static final String DISCOUNT_PLAN_PRODUCT_CODE = "product_code";
    private static final String DISCOUNT_PLAN_PRODUCT_IS_ENABLE = "is_enable";
    private static final String DISCOUNT_PLAN_START_DATE = "start_date";
    private static final String DISCOUNT_PLAN_START_TIME = "start_time";
    private static final String DISCOUNT_PLAN_TYPE = "plan_type";
    public static final String DISCOUNT_RECORD_TYPE = "discount_record_type";
    private static final String DISCOUNT_VALUE = "value";
    private static final String DISCOUNT_VALUE_TYPE = "value_type";
    /**
     * "type" is also the value of DELETE_DATA_TYPE, EMP_TYPE, IDEA_TYPE and DESTINATION_TYPE.
     */
    private static final String DOWNLOAD_TYPE = "type";
    public static final String DUE_DATE_TIME = "due_date_time";
    private static final String DURATION = "duration";
    private static final String D_DATE = "date";
    private static final String EBT_ENABLE = "ebt_enable";
    private static final String EDIT_USER = "invoice_username";
    private static final String EFECTIVE_DATE = "efective_date";
    private static final String EMPLOYEE_NAME = "employee_name";
    private static final String EMPLOYEE_USERNAME = "employee_username";
    private static final String EMP_CONTACT = "contact";
    private static final String EMP_FLAG_DELETE = "flag_delete";
    /**
     * The same "flag_upload" string as CUSTOMER_UPLOAD_FLAG.
     */
    private static final String EMP_FLAG_UPLOAD = "flag_upload";
    public static final String EMP_ID = "emp_id";
    /**
     * EMP_NAME and EMP_TYPE_NAME are both "name", as are GATEWAY_NAME and CUS_DISPLAY_NAME.
     */
    private static final String EMP_NAME = "name";
    private static final String EMP_TYPE = "type";
    private static final String EMP_TYPE_NAME = "name";
    private static final String END_DATE = "end_date";
    public static final String END_DATE_TIME = "end_date_time";
    public static final String END_TIME = "end_time";
    private static final String EXPIRE_DATE = "expireDate";
    private static final String EXPIRE_MODE = "expire_mode";
    private static final String EXTERNAL_BARCODE = "external_barcode";
    private static final String FEATURE_TITLE = "featureTitle";
    private static final String FINISH_ORDER_KOT_NO = "kot_no";
    private static final String FINISH_ORDER_SEND = "isSend";
    private static final String FINISH_ORDER_STATUS = "status";
    private static final String FINISH_ORDER_UNIQUE_ID = "unique_id";
    private static final String FIREBASE_TOKEN = "token";
    public static final String FLOOR_ID = "floor_id";
    /**
     * The FREE_BILL_ strings match the CUSTOMER_ORDER_ ones exactly, for example "cashierName",
     * "InvoiceTotal" and "stControlMode". Column lists written for one of these tables can be used
     * for the other only while they stay equal.
     */
    private static final String FREE_BILL_CASHIER = "cashierName";
    private static final String FREE_BILL_CHARGE_TOTAL_CHARGE = "ChargeTotalCharge";
    private static final String FREE_BILL_CHARGE_TOTAL_TAX = "ChargeTotalTax";
    private static final String FREE_BILL_CUSTOMER_ID = "CustomerID";
    private static final String FREE_BILL_DATE = "InvoiceDate";
    private static final String FREE_BILL_DISCOUNT = "Discount";
    private static final String FREE_BILL_FULL_INVOICE_DISCOUNT = "FinalTotalDiscount";
    private static final String FREE_BILL_IS_KOT = "is_kot";
    private static final String FREE_BILL_ITEMCODE = "itemcode";
    private static final String FREE_BILL_ITEMTYPE_NUMBER = "TypeNumber";
    private static final String FREE_BILL_ITEM_COST = "ItemCost";
    private static final String FREE_BILL_MAIN_NUMBER = "MainInvoiceNumber";
    private static final String FREE_BILL_NUMBER = "InvoiceNumber";
    private static final String FREE_BILL_ORDER_TYPE = "order_type";
    private static final String FREE_BILL_PRICE = "ItemPrice";
    private static final String FREE_BILL_QTY = "qty";
    private static final String FREE_BILL_REFERENCE = "Reference";
    private static final String FREE_BILL_STOCK_ID = "stockID";
    private static final String FREE_BILL_ST_CONTROL = "stControlMode";
    private static final String FREE_BILL_SUPPLIER_ID = "SupplierID";
    private static final String FREE_BILL_TABLE_CODE = "table_code";
    private static final String FREE_BILL_TAX_MODE = "tax_mode";
    private static final String FREE_BILL_TAX_VALUE = "taxValue";
    private static final String FREE_BILL_TIME = "InvoiceTime";
    private static final String FREE_BILL_TOTAL = "InvoiceTotal";
    private static final String FREE_BILL_TOTAL_DISCOUNT = "TotalDiscount";
    private static final String FREE_BILL_VALUE_TYPE = "ValueType";
    private static final String GATEWAY_CURRENCY = "currency";
    private static final String GATEWAY_IS_ENABLE = "enable";
    private static final String GATEWAY_NAME = "name";
    private static final String GATEWAY_PUBLISH_KEY = "publish_key";
    private static final String GATEWAY_SECRET_KEY = "secret_key";
    private static final String HIT_TIME = "hit_time";
    public static final String HOLD_INVOICE_DELETE_FLAG = "hold_invoice_delete_flag";
    public static final String HOUR_LIST = "hour_list";
    private static final String ICON_ID = "icon_id";
    private static final String INITIAL_PAYMENT_TYPE = "initial_payment_type";
    private static final String INITIAL_PAYMENT_TYPE_ID = "initial_payment_type_id";
    public static final String INVENTORY_ENABLE = "inventory_enable";
    private static final String INVOICE_ACTION_TYPE = "action_type";
    private static final String INVOICE_ADVANCE_AMOUNT = "amount";
    private static final String INVOICE_ADVANCE_BIND_INVOICE_NO = "bind_invoice_no";
    /**
     * The INVOICE_ADVANCE_ columns reuse the order column strings, apart from MAIN_NUMBER. They
     * also add "amount" and "bind_invoice_no".
     */
    private static final String INVOICE_ADVANCE_CASHIER = "cashierName";
    private static final String INVOICE_ADVANCE_CHARGE_TOTAL_CHARGE = "ChargeTotalCharge";
    private static final String INVOICE_ADVANCE_CUSTOMER_ID = "CustomerID";
    private static final String INVOICE_ADVANCE_DATE = "InvoiceDate";
    private static final String INVOICE_ADVANCE_DISCOUNT = "Discount";
    private static final String INVOICE_ADVANCE_FULL_INVOICE_DISCOUNT = "FinalTotalDiscount";
    private static final String INVOICE_ADVANCE_INVOICE_NUMBER = "InvoiceNumber";
    private static final String INVOICE_ADVANCE_ITEMCODE = "itemcode";
    private static final String INVOICE_ADVANCE_ITEMTYPE_NUMBER = "TypeNumber";
    private static final String INVOICE_ADVANCE_ITEM_STATUS = "item_status";
    /**
     * This maps to "TempInvoiceNumber" even though the constant is named MAIN_NUMBER. The other
     * groups' MAIN_NUMBER constants use "MainInvoiceNumber".
     */
    private static final String INVOICE_ADVANCE_MAIN_NUMBER = "TempInvoiceNumber";
    private static final String INVOICE_ADVANCE_ORDER_TYPE = "order_type";
    private static final String INVOICE_ADVANCE_PAYMENT_METHOD = "PayMethod";
}
