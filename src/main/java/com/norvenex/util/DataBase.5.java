package com.norvenex.util;
import android.database.sqlite.SQLiteOpenHelper;

/**
 This create and maintain local database.
 */

public class DataBase extends SQLiteOpenHelper {

    /**
     * Log tag for messages from this helper.
     */
    private static final String TAG = "DataBase";

    /**
     * Table names here mix camel case, snake case and lower case. Queries must use the constant
     * rather than retyping the value. SQLite matches identifiers without regard to case, so "Tips"
     * and "tips" would still name the same table.
     */
    private static final String TABLE_TIP_TRANSACTION = "TipTransaction";
    private static final String TABLE_TIP_PERCENTAGE = "table_tip_percentage";
    private static final String TABLE_COMMON_DATA = "CommonData";
    private static final String TABLE_LOCATION_TERMINAL = "LocationTerminal";


    private static final String TABLE_PAYMENT_METHOD = "PaymentMethod";
    private static final String TABLE_CUSTOMER = "Customer";
    private static final String TABLE_PRODUCT_PRICING = "Product_pricing";

    private static final String TABLE_PAYMENT_GATEWAY = "payment_gateway";
    private static final String TABLE_INVOICE_ITEM_ADDONS_TEMP = "InvoiceItemAddonsTemp";
    private static final String TABLE_INVOICE_TEMP = "InvoiceTemp";
    private static final String TABLE_PRODUCT_TEMP = "ProductTemp";
    private static final String TABLE_PAYMENT_TYPE_PG_DATA = "paymentTypesPgData";
    private static final String TABLE_SYSTEM_PAYMENT_GATEWAY_DATA = "systemPaymentGatewayData";
    private static final String TABLE_PAY_OPT = "paymentOption";
    /**
     * The value is spelled "dateTimeFomat" and must stay that way to reach the existing table.
     */
    private static final String TABLE_DATE_TIME_FORMAT = "dateTimeFomat";
    private static final String TABLE_CURRENCY_MAP = "currency_map";
    private static final String TABLE_CREDIT_NOTE = "CreditNote";
    private static final String TABLE_MAX_INVOICE_ID = "MaxInvoiceId";
    /**
     * Public, so other classes build SQL against this name directly. Changing the value affects
     * them as well.
     */
    public static final String TABLE_KOT_BILL = "KotTemp";
    private static final String TABLE_FREE_BILL = "PreBillTemp";

    private static final String TABLE_STOCK = "Stock";
    private static final String TABLE_CUSTOMER_ARCHIVE = "CustomerArchive";


    private static final String TABLE_MEDIAX = "mediax";
    //invoice:
    private static final String TABLE_INVOICE = "Invoice";
    private static final String TABLE_INVOICE_CREDIT = "InvoiceCredit";
    private static final String TABLE_INVOICE_ITEM_ADDONS = "InvoiceItemAddons";

    private static final String TABLE_MSG = "MSG";
    private static final String TABLE_ALERT = "Alert";
    private static final String TABLE_ALERT_SETTINGS = "AlertSettings";
    private static final String TABLE_ALERT_EVENT = "Event";
    /**
     * Although prefixed TABLE_, the values from here to TABLE_ALERT_EVENT_STATUS read as column
     * names of the Alert table, not separate tables.
     */
    private static final String TABLE_ALERT_TIME = "Time";
    private static final String TABLE_ALERT_DATETIME = "DateTime";
    private static final String TABLE_ALERT_CONTENT = "Content";
    private static final String TABLE_ALERT_SEND_TYPE = "Send_Type";
    /**
     * Same string as SYSTEM__USER_USERNAME. The two stay independent only because they are used
     * against different tables.
     */
    private static final String TABLE_ALERT_USER_NAME = "Username";
    private static final String TABLE_ALERT_IS_SEND = "Is_Send";
    private static final String TABLE_ALERT_EVENT_CATEGORY = "Event_Category";
    /**
     * SQLite treats "Status" and the lower-case "status" used by SUBCATEGORY_STATUS and
     * SUPPLIER_STATUS as the same identifier. They collide if they ever appear in one table.
     */
    private static final String TABLE_ALERT_EVENT_STATUS = "Status";


    private static final String TABLE_USER_MODULE = "user_module";

    private static final String TABLE_CATEGORY = "Category";

    private static final String TABLE_SUB_CATEGORY = "sub_Category";

    private static final String TABLE_PRODUCT = "Product";


    //table customer locations
    private static final String TABLE_LOCATION = "Location";

    private static final String TABLE_ORDER_TYPE = "OrderType";
    private static final String TABLE_ORDER_DESTINATION = "OrderDestination";
    private static final String TABLE_ORDER_TYPE_CHARGES = "OrderTypeCharges";
    /**
     * The value is spelled "OrderDestinatonArchive", without the second "i", and must keep that
     * spelling to match stored data.
     */
    private static final String TABLE_ORDER_DESTINATION_ARCHIVE = "OrderDestinatonArchive";
    private static final String TABLE_ORDER_LOG = "OrderLog";
    private static final String TABLE_RESERVATION_ORDER = "ReservationOrder";
    private static final String TABLE_COMPOSITE_ITEM_SALE = "CompositeItemSale";
    private static final String TABLE_COMBO_ITEM = "ComboTable";
    private static final String TABLE_POOL_ITEM = "PoolItemTable";
    private static final String TABLE_POOL = "PoolTable";
    private static final String TABLE_SELECTED_RESERVATION = "SelectedReservation";
    private static final String TABLE_MAX_COMPOSITE_ID = "MaxCompositeId";
    private static final String TABLE_MAX_COMBO_ITEM_ID = "MaxComboItemId";
    private static final String TABLE_INVOICE_ADVANCE = "AdvanceInvoice";
    private static final String TABLE_CUSTOMER_ORDER_ADVANCE = "CustomerOrderAdvance";
    private static final String TABLE_CREDIT_SETTLEMENT = "CreditSettlement";
    private static final String TABLE_RETURN = "Return";
    private static final String TABLE_CREDIT_NOTE_PAYMENT_METHOD = "CreditNotePaymentMethod";
    private static final String TABLE_CREDIT_NOTE_ID = "CreditNoteId";
    private static final String TABLE_TEMP_DELETE_DATA = "TempDeleteData";
    private static final String TABLE_STOCK_TRANSFER_ARCHIVE = "StockTransferArchive";
    private static final String TABLE_CREDIT_LOYALTY_POINT = "Credit_loyalty_point";
    private static final String TABLE_FIREBASE_TOKEN = "FireBaseToken";


    private static final String TABLE_MENU_ITEM = "MenuItem";
    private static final String TABLE_MEDIA = "Media";


    private static final String TABLE_ICON_CHANGE = "product_icon_changes";

    private static final String TABLE_LAST_LOGIN = "LastLogin";

    /**
     * The stock adjustment table names are public for use outside this class.
     */
    public static final String TABLE_STOCK_ADJUSTMENT_HEADER = "stock_adjustment_header";
    public static final String TABLE_STOCK_ADJUSTMENT_ITEMS = "stock_adjustment_items";
    public static final String TABLE_STOCK_ADJUSTMENT_REASONS = "stock_adjustment_reasons";
    public static final String TABLE_STOCK_ADJUSTMENT_TYPE = "stock_adjustment_types";

    // app messages table and its columns
    private static final String TABLE_APP_MSG = "AppMSG";
    /**
     * These TABLE_APP_MSG_* values are column names of the AppMSG table, despite the TABLE_
     * prefix.
     */
    private static final String TABLE_APP_MSG_BODY = "msg";
    private static final String TABLE_APP_MSG_CODE = "code";
    private static final String TABLE_APP_MSG_DELETEFLAG = "msg_delete";
    /**
     * The column is named "read".
     */
    private static final String TABLE_APP_MSG_READFLAG = "read";
    private static final String TABLE_APP_MSG_TITLE = "msg_title";
    private static final String TABLE_APP_MSG_TYPE = "msg_type";


    private static final String TABLE_SOFTWARE_SETTINGS = "SoftwareSettings";
    private static final String TABLE_RECIPE = "recipe";
    private static final String TABLE_RECIPE_ITEM = "recipe_item";
    private static final String TABLE_RECIPE_STOCK = "recipe_stock";
    private static final String TABLE_AUTH_KEY = "AuthKey";
    private static final String TABLE_BASE_URLS = "BaseURLS";

    private static final String TABLE_RECIPE_STOCK_LINE = "Recipe_stock_grn";



    private static final String TABLE_EMP_TYPE = "employe_type";

    private static final String TABLE_INVOICE_LINE_NO_ID = "InvoiceLineNo";
    private static final String TABLE_MAX_INVOICE_ADDON_ID = "MaxInvoiceAddonId";
    private static final String TABLE_INVOICE_KEY_BOARD_VALUE = "InvoiceKeyBoardValue";
    private static final String TABLE_SPLIT_PAYMENT = "SplitPayment";
    private static final String TABLE_INVOICE_ID = "InvoiceId";
    private static final String TABLE_CENTRALIZED_INVOICE_ID = "CentralizedInvoiceId";
    /**
     * Separate from TABLE_CENTRALIZED_INVOICE_ID, so invoice ids and their sequence live in two
     * tables.
     */
    private static final String TABLE_CENTRALIZED_INVOICE_SEQUENCE = "centralized_invoice_sequence";




    private static final String TABLE_HIT = "Hit";
    private static final String TABLE_HIT_ARCHIVE = "Hit_archive";
    private static final String TABLE_INSERT_QUERY_RESULT = "InsertQueryResult";
    private static final String TABLE_QUERY_RESULT = "QueryResult";
    private static final String TABLE_ADVERTISEMENT = "Advertisement";
    private static final String TABLE_DELETE_DATA = "DeleteData";



    private static final String TABLE_STOCK_UPDATE = "Stock_update";
    private static final String TABLE_DAY_END_CANCEL_LOGS = "DayEndCancelLogs";
    private static final String TABLE_CUSTOMER_IDEA = "CustomerIdea";
    private static final String TABLE_PRODUCT_TAX = "ProductTax";
    private static final String TABLE_EXTRA_DEVICE = "Extra_devices";

    private static final String TABLE_PARTNER = "Partner";

    private static final String TABLE_CUSTOMER_EMAIL = "CustomerEmail";
    public static final String TABLE_INVOICE_TAX = "InvoiceTax";
    private static final String TABLE_INVOICE_DISCOUNT_TEMP = "InvoiceDiscountTemp";
    public static final String TABLE_INVOICE_DISCOUNT = "InvoiceDiscount";
    private static final String TABLE_ADDONS = "Addons";
    private static final String TABLE_PRODUCT_ADDONS = "ProductAddons";
    private static final String TABLE_DOWNLOAD_LOG = "DownloadLog";
    private static final String TABLE_CUSTOMER_ORDER = "customerOrder";

    public static final String TABLE_E_COMMERCE_INVOICE_TAX = "ECommerceInvoiceTax";
    public static final String TABLE_E_COMMERCE_INVOICE_DISCOUNT = "ECommerceInvoiceDiscount";
    public static final String TABLE_E_COMMERCE_INVOICE_ITEM_ADDONS = "ECommerceInvoiceAddonsItems";
    public static final String TABLE_E_COMMERCE_COMPOSITE_ITEM_SALE = "ECommerceCompositeItemSale";
    private static final String TABLE_SYSTEM_USER_LOG = "UserLog";
    private static final String TABLE_FINISH_ORDER = "FinishOrder";
    private static final String TABLE_STOCK_TRANSACTION = "StockTransaction";
    private static final String TABLE_TEMP_KOT = "TempCustomerOrderKOT";
    private static final String TABLE_SELECTED_TABLE = "selected_table";
    private static final String TABLE_ARCHIVE = "ArchiveTable";
    private static final String TABLE_ORDER_NUM = "orderNumTable";
    private static final String TABLE_E_COMMERCE_ORDER_STATUS = "ECommerceOrderStatus";
    private static final String TABLE_E_COMMERCE_STATUS_COMMENT = "status_comment";
    private static final String TABLE_E_COMMERCE_STATUS_NAME = "status_name";
    private static final String TABLE_E_COMMERCE_KOT_TEMP = "ECommerceKotTemp";
    private static final String TABLE_CASH = "Cash";
    private static final String TABLE_SYSTEM_USER_ARCHIVE = "SystemUserArchive";
    private static final String TABLE_DAY_END_LOGS = "DayEndLogs";
    private static final String TABLE_PAX_TERMINAL = "PaxTerminal";
    private static final String TABLE_PAX_TERMINAL_LOGS = "PaxTerminalLogs";
    private static final String TABLE_WALLEE_TERMINAL = "WalleeTerminal";

    private static final String TABLE_KOT_GROUP = "KOT_group";
    private static final String TABLE_NOTIFICATION_FIRST_TIME = "notification_first_time";
    private static final String TABLE_TRANSFER_LOCATION = "TransferLocation";
    private static final String TABLE_PAYMENT_METHOD_ORDER = "paymentMethodOrder";
    private static final String TABLE_Terminal = "Terminal";
    private static final String TABLE_REASON = "Reason";
    private static final String TABLE_BUNDLE_ITEM_STOCK = "BundleItemStock";
    private static final String TABLE_BUNDLE_TEMP_STOCK = "BundleStockTemp";
    private static final String TABLE_STOCK_TRANSFER_ITEM = "StockTransferItem";
    private static final String TABLE_STOCK_TRANSFER_ID = "StockTransferId";
    /**
     * The value is spelled "stockTranferWebTemp" and has to stay as is to address the existing
     * table.
     */
    private static final String TABLE_TEMP_STOCK_TRANSFER_WEB = "stockTranferWebTemp";
    private static final String TABLE_ACTIVATION = "Activation";
    private static final String TABLE_SYSTEM_USER = "SystemUser";
    private static final String TABLE_SYSTEM_USER_LOGIN = "UserLogin";
    public static final String TABLE_INVOICE_HOLD = "HoldInvoice";
    private static final String TABLE_KOT_ITEMS = "KotItems";
    private static final String TABLE_KOT_GROUP_DEVICE = "KOT_group_device";
    private static final String TABLE_DATA_SYNC_STATUS = "DataSyncStatus";
    private static final String TABLE_CUS_DISPLAY = "CustomerDisplay";
    /**
     * The value is spelled "PaymentStaus" and has to stay as is to address the existing table.
     */
    private static final String TABLE_PAYMENT_STATUS = "PaymentStaus";
    private static final String TABLE_CUSTOMER_LEVELS = "CustomerLevels";
    private static final String TABLE_MAX_PAYMENT_METHOD = "MaxPaymentMethod";
    private static final String TABLE_LOCATION_CREDIT = "CustomerLocationCredit";
    private static final String TABLE_STOCK_TEMP = "StockTemp";
    private static final String TABLE_HELP_AUTO_LOANCH = "HelpAuto";
    private static final String TABLE_SHOP_STOCK = "ShopStock";
    private static final String TABLE_LOYALTY_PROGRAMS = "LoyaltyPrograms";
    private static final String TABLE_WEIGHT_BAR_CODE_SETTINGS = "weight_barcode_settings";

    private static final String TABLE_TEMP_OTHER_TAX = "TempOtherTax";
    private static final String TABLE_TEMP_ORDER_TYPE_CHARGES = "TempOrderTypeCharges";
    private static final String TABLE_KOT_TARGET = "Kot_target";

    public static final String TABLE_E_COMMERCE_ORDERING_CHANNELS = "ECommerceOrderingChannels";
    public static final String TABLE_E_COMMERCE_ORDERING_CHANNELS_STATUS = "OrderingChannelsStatus";


    private static final String TABLE_PRODUCT_ICON = "icons";


    private static final String TABLE_QUEUE_MANAGE = "QueueManagement";
    private static final String TABLE_QUEUE_LIST = "QueueList";
    private static final String TABLE_KOTNUBERS = "kot_numbers";
    private static final String TABLE_MEASEUREMENT = "measurement";

    private static final String TABLE_FRAME = "frames";

    private static final String TABLE_GROUP = "groups";
    private static final String TABLE_TEMPLATE_GROUPS = "template_groups";

    private static final String TABLE_LAYOUT = "table_layout_as_default";

    /**
     * Despite the TABLE_ prefix, TABLE_ID and TABLE_NAME hold column names, "table_id" and
     * "table_name". TABLE_ID is public, so other classes reference it.
     */
    public static final String TABLE_ID = "table_id";
    private static final String TABLE_NAME = "table_name";


    /**
     * Column name shared with callers outside this class.
     */
    public static final String SUB_TOTAL = "subtotal";


    private static final String TABLE_PAYMENT_TEMP = "PaymentTemp";


    private static final String TABLE_SUBSCRIBE = "Subscribe";

    private static final String TABLE_INVOICE_POINT = "InvoicePoint";

    private static final String ST_EXPIRE_DATE = "st_expire_date";


    private static final String TABLE_TAX_TEMP = "TaxTemp";
    private static final String TABLE_TAX_LINE_NUMBER_MAP = "TaxLineNumberMap";

    public static final String TABLE_DISCOUNT_PLAN = "Discount_plan";
    private static final String TABLE_DISCOUNT_PLAN_PRODUCT = "Discount_plan_product";
    private static final String TABLE_DISCOUNT_PLAN_CUSTOMER = "Discount_plan_customer";
    private static final String TABLE_DISCOUNT_PLAN_DAYS = "Discount_plan_days";
    private static final String TABLE_PRODUCT_ARCHIVE = "ProductArchive";
    private static final String TABLE_FEATURE_DATA = "FeaturesData";
    private static final String TABLE_PACKAGE_DATA = "PackageData";
    private static final String TABLE_SELECTED_TEMP_COMBO_ITEM = "SelectedTempComboItem";
    private static final String TABLE_SHIFT_REPORTS = "ShiftEndReports";
    private static final String TABLE_SELECTED_COMBO_ITEM = "SelectedComboItem";
    private static final String TABLE_SELECTED_ADVANCE_TEMP_COMBO_ITEM = "SelectedAdvanceTempComboItem";
    private static final String TABLE_GRN_ID = "GRNId";
    private static final String TABLE_TEMP_CUSTOMER_ORDER = "TempCustomerOrder";
    public static final String TABLE_STOCK_TRANSFER_STATUS = "stock_transfer_status";
    private static final String TABLE_OTHER_TAX = "OtherTax";
    private static final String TABLE_GROUP_CODE = "table_group_code";
    private static final String TABLE_COMMENT = "Kot_comment";

    private static final String TABLE_TAX = "Tax";

    private static final String TABLE_FIREBASE = "firebase";
    private static final String TABLE_TIPS = "Tips";
    private static final String TABLE_INVOICE_OTHER = "InvoiceOther";

    public static final String TABLE_STOCK_TRANSFER_HEADER = "stock_transfer_header";
    public static final String TABLE_STOCK_TRANSFER_ITEMS = "shop_stock_transfer_items";
    public static final String TABLE_STOCK_TRANSFER_TYPE = "stock_transfer_types";
    private static final String TABLE_INVOICE_SIGNATURE = "invoice_signature";
    private static final String TABLE_SUBSCRIBE_ACTIVATION = "Subscribe_activations";
    private static final String TABLE_REPORT_ACTIVATION = "ReportActivation";
    private static final String TABLE_LOYALTY_POINT = "LoyaltyPoint";
    private static final String TABLE_PACKED_ITEM = "Packed_item";
    public static final String TABLE_GRN_HEADER = "Grn_header";
    public static final String TABLE_GRN_ITEMS = "Grn_items";
    public static final String TABLE_GRN_EXTRA_COST = "GRNExtraCost";
    private static final String TABLE_STOCK_ADJUSTMENT = "Stock_adjustment";
    private static final String TABLE_SUPPLIER = "Supplier";
    private static final String TABLE_SUPPLIER_ARCHIVE = "SupplierArchive";
    private static final String TABLE_CUSTOMER_TYPE = "CustomerType";
    private static final String TABLE_CURRENCY = "Currency";
    private static final String TABLE_ALTERNATIVE_CURRENCY = "AlternativeCurrency";
    public static final String TABLE_CATEGORY_ORDER = "CategoryOrder";
    private static final String TABLE_PRICING_PLANE = "Pricing_plane";
    private static final String TABLE_PRICE_UPDATE = "price_update";
    private static final String TABLE_CATEGORY_ARCHIVE = "CategoryArchive";
    private static final String TABLE_SUB_CATEGORY_ARCHIVE = "SubCategoryArchive";
    private static final String TABLE_APP_IMAGE = "AppImage";
    private static final String TABLE_APP_DATA = "AppData";
    private static final String TABLE_PRE_APP_DATA = "PreAppData";
    private static final String TABLE_DRANETIA = "salesplaydata";
    private static final String TABLE_LOGIN = "login";
    private static final String TABLE_LOG = "log";
    private static final String TABLE_DAY = "Day";
    private static final String TABLE_CASH_DELETE = "Cash_draw_delete";
    private static final String TABLE_STOCKARCHIVE = "StockArchive";
    private static final String TABLE_EMP = "employe";
    private static final String TABLE_DAILY_STOCK_TRANSACTION = "DailyStockTransaction";
    private static final String TABLE_EMP_TEMP = "Employe_temp";
    private static final String TABLE_TIME_CARDS = "employee_timecards";
    private static final String TABLE_CASH_RETURN = "Cash_return";
    private static final String TABLE_CONFIREM_TRANSFER = "ConfirmTransfer";
    private static final String TABLE_AGENT = "Agent";
    private static final String TABLE_AGENT_PAYMENT = "Agent_payment";
    private static final String TABLE_AGENT_INVOICE = "Agent_invoice";
    public static final String TABLE_FAVOURITE_PRODUCTS = "FavoriteProducts";
    private static final String TABLE_SECURITY_QUESTION = "securityQuestions";
    private static final String TABLE_EMPLOYEE_ARCHIVE = "EmployeeArchive";


    private static final String TABLE_ORDER_DELIVERY_ADDRESS = "OrderDeliveryAddress";
    private static final String TABLE_EXTERNAL_PRINTER = "ExternalPrinter";

    private static final String TABLE_PROFILE = "Profile";

    //add addongroup Tables
    private static final String TABLE_ADDON_GROUP = "AddonGroup";
    private static final String TABLE_ADDON_GROUP_PRODUCT = "AddonGroupProduct";
    private static final String TABLE_ADDON_GROUP_ADDON = "AddonGroupAddon";

    private static final String TABLE_MAX_DISCOUNT = "MaxDiscount";

    /**
     * Column names of the Supplier table follow. Most carry a "Supplier_" prefix, but
     * SUPPLIER_UPLOAD_FLAG, SUPPLIER_TYPE, SUPPLIER_INVOICE_NUMBER and SUPPLIER_STATUS do not.
     * Lookups must use these exact values.
     */
    private static final String SUPPLIER_ID = "Supplier_id";
    private static final String SUB_CATEGORY_NAME = "sub_category_name";
    /**
     * Same value, "status", as SUPPLIER_STATUS, so both constants name one identifier when they
     * are used on a single table.
     */
    private static final String SUBCATEGORY_STATUS = "status";
    private static final String SUPPLIER_NAME = "Supplier_name";
    private static final String SUPPLIER_ADDRESS = "Supplier_address";
    private static final String SUPPLIER_EMAIL = "Supplier_email";
    private static final String SUPPLIER_PHONE = "Supplier_phone";
    private static final String SUPPLIER_UPLOAD_FLAG = "flag_upload";
    private static final String SUPPLIER_TYPE = "supplier_type";
    private static final String SUPPLIER_INVOICE_NUMBER = "supplier_invoice_no";
    private static final String SUPPLIER_NOTES = "Supplier_notes";
    private static final String SUPPLIER_STATUS = "status";

    /**
     * The constant is STOCK_VARIOUS, but the stored column is "stock_variance".
     */
    private static final String STOCK_VARIOUS = "stock_variance";

    /**
     * Column names of the SystemUser data follow, mixing capitalised and lower-case values.
     */
    private static final String SYSTEM_USERTYPE = "User_type";
    /**
     * The constant carries a double underscore. Its value, "Username", is the same as
     * TABLE_ALERT_USER_NAME.
     */
    private static final String SYSTEM__USER_USERNAME = "Username";
    private static final String SYSTEM_USER_NAME = "Name";
    private static final String SYSTEM_USER_PWD = "Password";
    private static final String SYSTEM_USER_PIN = "pin";
    private static final String SYSTEM_USER_EMAIL = "email";
    private static final String SYSTEM_USER_DISCOUNT = "Discount";

    private static final String SYSTEM_USER_IS_ENABLE = "Is_Enable";

    /**
     * Together with SYSTEM_USER_MAX_DISCOUNT_VALUE, this gives each user a percentage limit and a
     * value limit as two separate columns.
     */
    private static final String SYSTEM_USER_MAX_DISCOUNT_PERCENTAGE = "max_percentage";
    private static final String SYSTEM_USER_MAX_DISCOUNT_VALUE = "max_value";

    private static final String TABLE_SUBSCRIBE_PRODUCT_DATA = "Subscribe_product_data";
    private static final String TABLE_SUBSCRIBE_PACKAGES = "Subscribe_packages";

    private static final String SUBSCRIBE_DATE = "subscribe_date";
    private static final String SUBSCRIPTION_TYPE = "subscription_type";

    /**
     * Public column name, used by code outside this class.
     */
    public static final String TAX_AFTER_ADD_OTHER_TAX = "tax_after_add_other_tax";
    private static final String SURCHARGE_PAYMENT_TYPE = "surcharge_payment_type";
    private static final String SURCHARGE_ENABLE = "surcharge_enable";
    private static final String SURCHARGE_VALUE = "surcharge_value";
    private static final String TAX_APPLY_AUTOMATICALLY_PRODUCTS = "apply_automatically_products";

}
