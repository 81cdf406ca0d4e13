package com.norvenex.util;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper around the app's SQLite database. The string constants below are the literal names the
 * database code uses for stored fields. Changing a value renames what is read or written, so a
 * device already holding data under the old name would no longer find it.
 */
public class DataBase extends SQLiteOpenHelper {
    /**
     * Name under which an IP address value is stored.
     */
    private static final String IP_ADDRESS = "ip_address";

    private static final String IS_VAT_RECEIPT = "vat_receipt";
    private static final String MASTER_USERNAME = "master_username";
    /**
     * The two key names differ only by their numeric suffix, so a value stored under one is never
     * found under the other.
     */
    private static final String KEY_1 = "key_1";
    private static final String KEY_2 = "key_2";

    /**
     * Flag name whose value selects between inserting and updating an item record.
     */
    private static final String ITEM_INSERT_OR_UPDATE = "item_insert_or_update";

    /**
     * The message keys below hold texts as separate entries, so each can be stored and replaced on
     * its own.
     */
    private static final String MSG_TRIAL = "trial_msg";
    private static final String MSG_PREMIUM = "premium_msg";
    private static final String MSG_LIMITED = "limited_msg";
    private static final String MSG_ACTIVATION = "activation_msg";
    private static final String MSG_ACTIVATED = "active_msg";
    /**
     * The stored name is "trial_expired", not the constant's own spelling, so lookups must use the
     * constant rather than a typed string.
     */
    private static final String MSG_EXPIERD = "trial_expired";
    private static final String MSG_APP_LOCK = "lock";
    /**
     * Header and footer lines are stored as separate numbered entries, one key per printed line.
     */
    private static final String MSG_HEADER1 = "header_line1";
    private static final String MSG_HEADER2 = "header_line2";
    private static final String MSG_FOOTER1 = "footer_line1";
    private static final String MSG_FOOTER_MOBILE = "footer_mobile";
    private static final String MSG_FOOTER2 = "footer_line2";
    private static final String MSG_STRIPE_CURRENCY_URL = "stripe_currency_url";
    private static final String MSG_STRIPE_CURRENCY = "stripe_currency";
    private static final String MSG_WEB = "sales_web";
    private static final String MSG_EMAIL = "sales_email";
    private static final String MSG_PHONE = "sales_phone";
    private static final String MSG_LAND = "sales_land";

    /**
     * Public, so code outside this class can refer to the same name instead of repeating the
     * literal.
     */
    public static final String INVOICING_ENABLE = "invoicing_enable";
    private static final String IS_CUSTOMER_MANDATORY = "is_customer_mandatory";
    private static final String IS_SHIFT_OPEN = "is_shift_open";
    private static final String IS_OTHER_SETTLMENT_OPTION = "is_other_settlement_option";
    private static final String IS_ONLINE_CUSTOMER = "is_online_customer";
    private static final String IS_DISTRIBUTOR_CUSTOMER = "is_distributor_customer";
    private static final String IS_APP_REMOVE = "is_app_remove";
    /**
     * Unlike its neighbours this value is camel case, "isDemo"; SQLite matches identifiers without
     * regard to case, but any other lookup by exact string must keep this spelling.
     */
    private static final String IS_DEMO = "isDemo";

    /**
     * LOCATION and LOCATION_NAME both resolve to "location". They always name the same field, and
     * editing one value without the other would split them.
     */
    private static final String LOCATION = "location";
    private static final String LOCATION_NAME = "location";
    private static final String LOCATION_DEVICE_KEY = "device_key";
    private static final String LOCATION_STATUS = "location_status";
    private static final String LOCATION_ADDRESS = "location_address";

    private static final String LOYALTY_ENABLE = "loyalty_enable";
    /**
     * The stored value keeps the spelling "loyality_module", which differs from the "loyalty_"
     * prefix of the neighbouring keys.
     */
    private static final String LOYALITY_MODULE = "loyality_module";
    private static final String LOYALTY_LEVEL = "loyalty_level";
    private static final String LOYALTY_POINT_CODE = "point_code";
    private static final String LOYALTY_POINT_TYPE = "point_type";

    private static final String MODULE_NAME = "main_module";
    private static final String MODULE_VALUE = "value";

    /**
     * Login field names. Several are generic words such as "username", "password" and "status",
     * and the same literals appear again under other constants further down.
     */
    private static final String LOGIN_NAME = "username";
    private static final String LOGIN_PASSWORD = "password";
    private static final String LOGIN_DATE = "LoginDate";
    private static final String LOGIN_TIME = "LoginTime";
    private static final String LOGIN_LICENCE_QTY = "licence_qty";
    private static final String LOGIN_LICENCE = "licence";
    /**
     * Same literal "status" as INVOICE_HOLD_STATUS, KOT_STATUS, KOT_ITEMS_STATUS,
     * KOT_TARGET_STATUS, MENU_STATUS and INVOICE_ADVANCE_STATUS. Changing this one leaves the
     * others on the old name.
     */
    private static final String LOGIN_STATUS = "status";
    private static final String LOGIN_IMEI = "imei";
    private static final String LOGIN_EMAIL = "email";
    private static final String LOGIN_EXP_DATE = "exp_date";
    /**
     * Public, like KEY_ID below, so other classes can build queries against the same names.
     */
    public static final String LICENSE_KEY = "license_key";
    private static final String LICENSE_NAME = "license_name";
    /**
     * Generic name "id". Any table using it shares the literal with every other constant whose
     * value is "id".
     */
    public static final String KEY_ID = "id";
    private static final String KEY_EXPIRE_DATE = "expireDate";
    /**
     * The constant is called KEY_TIMESTAMP, but the stored name is "customizeTime".
     */
    private static final String KEY_TIMESTAMP = "customizeTime";
    private static final String KEY_FIRST_LOGIN_DATE = "firstLoginDate";
    /**
     * Same literal "type" as KOT_TARGET_TYPE.
     */
    private static final String LOG_TYPE = "type";

    private static final String MULTIPLE_ORDER_TYPE = "multiple_order_type";

    private static final String IS_NEW_PRINTER_MODEL = "is_new_printer_model";

    private static final String ITEM_NAME = "item_name";
    public static final String ITEM_QTY = "item_qty";
    private static final String ITEM_CATEGORY = "item_category";
    private static final String ITEM_SUB_CATEGORY = "item_sub_category";
    public static final String IS_NEW_HOLD_RECEIPT = "is_new_hold_receipt";

    public static final String IS_CHANNEL_WISE_ORDER = "is_channelwise_order";
    private static final String IS_SURCHARGE = "is_surcharge";
    public static final String MERGE_POS_KEY = "merge_pos_key";

    private static final String INVOICE_ID_O = "invoice_id";
    private static final String IS_EBT = "is_ebt";
    private static final String MAX_ID = "max_id";
    private static final String KEY_VALUE = "key_value";

    public static final String INVOICE_ITEM_ADDONS = "item_addons";
    public static final String MERGE_INVOICE_NUMBER = "merge_invoice_number";

    /**
     * The invoice field names below are reused with identical values by the hold, KOT, temp and
     * advance groups. For example, INVOICE_NUMBER, INVOICE_TEMP_NUMBER,
     * INVOICE_HOLD_INVOICE_NUMBER and KOT_INVOICE_NUMBER are all "InvoiceNumber". Each group has
     * its own constant, so a rename has to be made in every group that must stay aligned.
     */
    private static final String INVOICE_ID = "InvoiceId";
    private static final String INVOICE_NUMBER = "InvoiceNumber";
    /**
     * The constant name says "line no", but the stored value is "stock_id". That is distinct from
     * INVOICE_STOCK_ID, whose value is "stockID".
     */
    public static final String ITEM_STOCK_LINE_NO = "stock_id";
    private static final String ITEM_EXPIRE_DATE = "expire_date";
    private static final String INVOICE_CUSTOMER_ID = "CustomerID";
    private static final String INVOICE_SUPPLIER_ID = "SupplierID";
    private static final String INVOICE_ITEMCODE = "itemcode";
    private static final String INVOICE_ITEMTYPE_NUMBER = "TypeNumber";
    private static final String INVOICE_STOCK_ID = "stockID";
    private static final String INVOICE_QTY = "qty";
    private static final String INVOICE_PRICE = "ItemPrice";
    /**
     * "ItemCost" here and "itemcost" in INVOICE_TEMP_ITEM_COST differ only in case. SQLite treats
     * them as the same column name, but a plain Java string comparison does not.
     */
    private static final String INVOICE_ITEM_COST = "ItemCost";
    private static final String INVOICE_PAYMENT_METHOD = "PayMethod";
    private static final String INVOICE_PAYMENT_CARD_NO = "cardNo";
    private static final String INVOICE_PAYMENT_CHEQUE_NO = "ChequeNo";
    private static final String INVOICE_PAYMENT_CREDIT_DAYS = "creditDays";
    public static final String INVOICE_DATE = "InvoiceDate";
    private static final String INVOICE_TIME = "InvoiceTime";
    private static final String INVOICE_CASHIER = "cashierName";
    private static final String INVOICE_TOTAL = "InvoiceTotal";
    private static final String INVOICE_REFERENCE = "Reference";
    private static final String INVOICE_ST_CONTROL = "stControlMode";
    private static final String INVOICE_TABLE_CODE = "table_code";
    /**
     * Same literal as MAIN_NUMBER and the *_MAIN_NUMBER constants, "MainInvoiceNumber". It is
     * distinct from MAIN_INVOICE_NUMBER, whose value is "main_invoice_number".
     */
    public static final String INVOICE_MAIN_NUMBER = "MainInvoiceNumber";
    private static final String INVOICE_KOT_NUMBER = "kot_number";
    private static final String INVOICE_INPUTP_MODE = "inv_input_mode";
    private static final String INVOICE_START_DATE_TIME = "start_date_time";
    public static final String INVOICE_PICKUP_DETAILS = "pickup_details";
    private static final String INVOICE_PRODUCT_CODE = "product_code";
    private static final String INVOICE_PRODUCT_TAX = "product_tax";

    /**
     * The advance-group constants repeat invoice literals: "InvoiceTime", "InvoiceTotal",
     * "ItemPrice" and "qty" are the same names as INVOICE_TIME, INVOICE_TOTAL, INVOICE_PRICE and
     * INVOICE_QTY.
     */
    private static final String INVOICE_ADVANCE_TIME = "InvoiceTime";
    private static final String INVOICE_CHARGE_TOTAL_CHARGE = "ChargeTotalCharge";
    private static final String INVOICE_CHARGE_TOTAL_TAX = "ChargeTotalTax";
    private static final String INVOICE_ADVANCE_TOTAL = "InvoiceTotal";
    private static final String INVOICE_ADVANCE_PRICE = "ItemPrice";
    private static final String INVOICE_ADVANCE_QTY = "qty";


    private static final String INVOICE_DISCOUNT = "Discount";
    private static final String INVOICE_TOTAL_DISCOUNT = "TotalDiscount";
    private static final String INVOICE_FULL_INVOICE_DISCOUNT = "FinalTotalDiscount";
    private static final String INVOICE_VALUE_TYPE = "ValueType";
    private static final String INVOICE_TAX_VALUE = "taxValue";
    /**
     * INVOICE_TOTAL_TAX and INVOICE_CHARGE_TOTAL_TAX both hold "ChargeTotalTax", so they always
     * name the same field.
     */
    private static final String INVOICE_TOTAL_TAX = "ChargeTotalTax";
    private static final String INVOICE_TAX_MODE = "tax_mode";
    private static final String INVOICE_UPLOAD_FLAG = "flag_upload";
    private static final String INVOICE_DELETE_FLAG = "flag_delete";
    private static final String INVOICE_REDEEM_POINT = "invoice_redeem_point";
    private static final String INVOICE_EARN_POINT = "invoice_earn_point";
    private static final String INVOICE_KOT_TARGET = "kot_target";
    /**
     * Temp invoice field names. The mixed case ("itemprice", "itemtax") sits alongside the
     * "ItemPrice" spelling used elsewhere, and only case-insensitive matching treats them as one.
     */
    private static final String INVOICE_TEMP_NUMBER = "InvoiceNumber";
    private static final String INVOICE_TEMP_STOCK_ID = "stockID";
    /**
     * "invoice_temp_number" is a separate name from INVOICE_TEMP_NUMBER, whose value is
     * "InvoiceNumber". The two constants must not be swapped.
     */
    private static final String INVOICE_NUMBER_TEMP = "invoice_temp_number";
    private static final String INVOICE_CASHIER_NAME = "invoice_cashier_name";
    private static final String INVOICE_TEMP_KOT_REF_NO = "kot_item_id";
    private static final String INVOICE_TEMP_ITEMCODE = "itemcode";
    private static final String INVOICE_TEMP_SUPPLIER_ID = "SupplierID";
    private static final String INVOICE_TEMP_ITEM_COST = "itemcost";
    private static final String INVOICE_TEMP_ITEM_PRICE = "itemprice";
    private static final String INVOICE_TEMP_ITEM_TAX = "itemtax";
    private static final String INVOICE_TEMP_DISCOUNT = "Discount";
    private static final String INVOICE_TEMP_INVOICE_FLAG = "flag";
    private static final String INVOICE_TEMP_QTY = "qty";
    private static final String INVOICE_TEMP_PRICING_PLAN_ID = "pricingPlanID";
    private static final String INVOICE_TEMP_DISCOUNT_TYPE = "discount_type";
    private static final String INVOICE_TEMP_IS_KOT = "is_kot";
    private static final String INVOICE_TEMP_KOT_TARGET = "kot_target";
    private static final String INVOICE_TEMP_KOT_NOTE = "kot_note";
    private static final String INVOICE_TEMP_STOCK_FINISH = "stockFinish";
    private static final String INVOICE_TEMP_STOCK_IGNORE = "stock_ignore";
    public static final String INV_NO = "inv_no";
    /**
     * MAIN_INVOICE_NUMBER ("main_invoice_number") and MAIN_NUMBER ("MainInvoiceNumber") are two
     * different stored names despite their similar constant names.
     */
    private static final String MAIN_INVOICE_NUMBER = "main_invoice_number";
    private static final String INVOICE_REF_NUMBER = "invoice_reference_number";
    private static final String MAIN_NUMBER = "MainInvoiceNumber";
    private static final String INV_ITEM_NO = "inv_item_no";
    private static final String INVOICE_ORDER_NUMBER = "order_number";
    private static final String INVOICE_COMPLETE_DISABLE = "invoice_complete_disable";
    private static final String INVOICE_DUPLICATE_PRINT = "invoice_duplicate_print";
    private static final String INVOICE_ORDER_TYPE = "order_type";
    private static final String INVOICE_LAST_ACTION = "invoice_last_action";
    /**
     * Stored as "Key_Status" and "Value". "Value" differs from MODULE_VALUE and MEDIAX_VALUE
     * ("value") only by case.
     */
    private static final String INVOICE_KEY_BOARD_VALUE_STATUS = "Key_Status";
    private static final String INVOICE_KEY_BOARD_VALUE_KEY_VALUE = "Value";

    /**
     * The hold group mirrors the invoice field names value for value. Its public members let other
     * classes read hold rows by the same names.
     */
    private static final String INVOICE_HOLD_CASHIER = "cashierName";
    private static final String INVOICE_HOLD_CHARGE_TOTAL_CHARGE = "ChargeTotalCharge";
    private static final String INVOICE_HOLD_CUSTOMER_ID = "CustomerID";
    public static final String INVOICE_HOLD_DATE = "InvoiceDate";
    public static final String INVOICE_HOLD_DISCOUNT = "Discount";
    private static final String INVOICE_HOLD_FULL_INVOICE_DISCOUNT = "FinalTotalDiscount";
    public static final String INVOICE_HOLD_INVOICE_NUMBER = "InvoiceNumber";
    public static final String INVOICE_HOLD_ITEMCODE = "itemcode";
    private static final String INVOICE_HOLD_ITEMTYPE_NUMBER = "TypeNumber";
    public static final String INVOICE_HOLD_ITEM_COST = "ItemCost";
    private static final String INVOICE_HOLD_ITEM_STATUS = "item_status";
    private static final String INVOICE_HOLD_MAIN_NUMBER = "MainInvoiceNumber";
    private static final String INVOICE_HOLD_ORDER_TYPE = "order_type";
    private static final String INVOICE_HOLD_PAYMENT_METHOD = "PayMethod";
    public static final String INVOICE_HOLD_PRICE = "ItemPrice";
    public static final String INVOICE_HOLD_QTY = "qty";
    private static final String INVOICE_HOLD_REFERENCE = "Reference";
    private static final String INVOICE_HOLD_STATUS = "status";
    private static final String INVOICE_HOLD_STOCK_ID = "stockID";
    private static final String INVOICE_HOLD_ST_CONTROL = "stControlMode";
    private static final String INVOICE_HOLD_SUPPLIER_ID = "SupplierID";
    private static final String INVOICE_HOLD_TABLE_CODE = "table_code";
    private static final String INVOICE_HOLD_TAX_MODE = "tax_mode";
    private static final String INVOICE_HOLD_TAX_VALUE = "taxValue";
    public static final String INVOICE_HOLD_TIME = "InvoiceTime";
    public static final String INVOICE_HOLD_TOTAL = "InvoiceTotal";
    private static final String INVOICE_HOLD_TOTAL_DISCOUNT = "TotalDiscount";
    private static final String INVOICE_HOLD_TOTAL_TAX = "ChargeTotalTax";
    private static final String INVOICE_HOLD_VALUE_TYPE = "ValueType";

    private static final String KOT_TYPE = "kot";
    private static final String KOT_BILL_STATUS = "kot_bill_status";
    private static final String KOT_BILL_STRING = "KOT_bill_string";

    /**
     * The KOT group is public and repeats the invoice literals, so a hold, KOT or invoice row can
     * be read with the same names.
     */
    public static final String KOT_CASHIER = "cashierName";
    public static final String KOT_CHARGE_TOTAL_CHARGE = "ChargeTotalCharge";
    public static final String KOT_COMENT = "comment";
    public static final String KOT_CUSTOMER_ID = "CustomerID";
    public static final String KOT_DATE = "InvoiceDate";
    public static final String KOT_DISCOUNT = "Discount";
    public static final String KOT_FULL_INVOICE_DISCOUNT = "FinalTotalDiscount";
    public static final String KOT_INVOICE_NUMBER = "InvoiceNumber";
    public static final String KOT_ITEMCODE = "itemcode";
    public static final String KOT_ITEMTYPE_NUMBER = "TypeNumber";
    public static final String KOT_ITEM_COST = "ItemCost";
    public static final String KOT_ITEM_IS_KOT = "is_kot";
    public static final String KOT_MAIN_NUMBER = "MainInvoiceNumber";
    public static final String KOT_NOTE = "kot_note";
    /**
     * "KotNumber" is separate from INVOICE_KOT_NUMBER, whose value is "kot_number".
     */
    public static final String KOT_NUMBER = "KotNumber";
    public static final String KOT_ORDER_TYPE = "order_type";
    public static final String KOT_PAYMENT_METHOD = "PayMethod";
    public static final String KOT_PRICE = "ItemPrice";
    public static final String KOT_QTY = "qty";
    public static final String KOT_REFERENCE = "Reference";
    public static final String KOT_STATUS = "status";
    public static final String KOT_STOCK_ID = "stockID";
    public static final String KOT_ST_CONTROL = "stControlMode";
    public static final String KOT_SUPPLIER_ID = "SupplierID";
    public static final String KOT_TABLE_CODE = "table_code";
    public static final String KOT_TAX_MODE = "tax_mode";
    public static final String KOT_TAX_VALUE = "taxValue";
    public static final String KOT_TIME = "InvoiceTime";
    public static final String KOT_TOTAL = "InvoiceTotal";
    public static final String KOT_TOTAL_DISCOUNT = "TotalDiscount";
    public static final String KOT_TOTAL_TAX = "ChargeTotalTax";
    public static final String KOT_VALUE_TYPE = "ValueType";

    /**
     * KOT item cashier is stored as "cashier", unlike the "cashierName" used by the invoice, hold
     * and KOT groups.
     */
    private static final String KOT_ITEMS_CASHIER = "cashier";
    private static final String KOT_ITEMS_COMMENT = "comment";
    private static final String KOT_ITEMS_DATE = "InvoiceDate";
    private static final String KOT_ITEMS_FINISH_TIME = "finishTime";
    private static final String KOT_ITEMS_ITEMCODE = "itemcode";
    private static final String KOT_ITEMS_MAIN_NUMBER = "MainInvoiceNumber";
    private static final String KOT_ITEMS_NOTE = "kot_note";
    private static final String KOT_ITEMS_NUMBER = "KotNumber";
    private static final String KOT_ITEMS_PRICE = "ItemPrice";
    private static final String KOT_ITEMS_QTY = "qty";
    private static final String KOT_ITEMS_STATUS = "status";
    private static final String KOT_ITEMS_TIME = "InvoiceTime";

    private static final String IS_CANCEL = "isCancel";
    private static final String ITEM_DELETE_FLAG = "is_delete";
    private static final String IS_IMG_UPLOAD = "isImgUpload";


    private static final String KOT_PRINTER_TEXT = "kot_print_text";

    private static final String LAST_LOGIN_DATE = "last_login_date";
    private static final String LAST_SUBSCRIBE_DATE = "last_subscribe_date";
    private static final String IS_CONFIRM = "is_confirm";
    private static final String IS_SUBSCRIBE = "is_subscribe";
    private static final String LAST_UPDATE = "last_update";

    /**
     * Generic names "key" and "value"; MODULE_VALUE shares the "value" literal.
     */
    private static final String MEDIAX_KEY = "key";
    private static final String MEDIAX_VALUE = "value";

    private static final String MEDIA_STATUS = "media_status";

    public static final String IS_EDIT_BILL = "is_edit_bill";
    private static final String INVOICE_NOTE = "bill_note";
    public static final String INVOICE_ITEM_REMARK = "item_remark";

    /**
     * Same literal "name" as MEASEUREMENT_NAME.
     */
    private static final String KOT_TARGET_NAME = "name";
    private static final String KOT_TARGET_STATUS = "status";

    private static final String MENU_ITEM_NAME = "menu_name";
    private static final String MENU_CATEGORY = "category";
    private static final String MENU_STATUS = "status";
    private static final String ITEM_CODE = "item_code";
    private static final String ITEM_ORDER = "item_order";

    private static final String IS_BACKUP = "is_backup";
    private static final String IS_SCHEDULE = "is_schedule";

    private static final String KOT_GROUP_ID = "KOT_group_id";
    private static final String KOT_GROUP_NAME = "KOT_group_name";
    private static final String KOT_TARGET_ID = "kot_target_id";

    private static final String IS_FAVORITE = "is_favorite";
    private static final String IS_REGULAR_CHARGE = "isRegular";
    private static final String IS_CHARGE_OR_TAX = "is_charge";
    public static final String IS_COMBO = "is_combo";
    public static final String IS_COMPOSITE = "is_composite";
    private static final String IS_TAX_REMOVE = "is_tax_remove";

    private static final String IS_CLICKED = "is_clicked";

    private static final String IS_TABLET_CONVERSION = "is_tablet_conversion";
    private static final String IS_CENTRALISE = "is_centralise";
    private static final String INVOICE_CENTRALISE_ID = "invoice_centralise_id";
    private static final String IS_NEW_SYNC_ENABLE = "is_new_sync_enable";

    public static final String INVOICE_DATE_TIME = "invoice_date_time";
    private static final String IS_SIGNATURE = "is_signature";
    private static final String INVOICE_SEQUENCE = "invoice_sequence";

    /**
     * IS_ENABLE is "isEnable", while LOYALTY_PROGRAM_ENABLE is "is_enable". These are different
     * names.
     */
    private static final String IS_ENABLE = "isEnable";
    /**
     * INVOICE_IS_BACKUP, IS_BACK and IS_BACKUP_DATA all resolve to "isBackup", which is a
     * different name from IS_BACKUP ("is_backup").
     */
    private static final String INVOICE_IS_BACKUP = "isBackup";
    public static final String IS_COMPLETE_INVOICE = "is_complete_invoice";

    private static final String KOT_STYLE_PRINTER = "kot_style_printer";

    private static final String KOT_PAPER_SIZE = "paper_size";

    private static final String KOT_TARGET_IP = "printer_ip";
    private static final String KOT_TARGET_DEVICE_ID = "device_id";
    private static final String KOT_TARGET_PRINTER = "printer_type";
    private static final String KOT_TARGET_TYPE = "type";


    /**
     * Advance-group names repeating invoice literals such as "table_code", "taxValue" and
     * "Reference". Only "payment_ref" is unique to this group.
     */
    private static final String INVOICE_ADVANCE_TABLE_CODE = "table_code";
    private static final String INVOICE_ADVANCE_TAX_VALUE = "taxValue";
    private static final String INVOICE_ADVANCE_TOTAL_TAX = "ChargeTotalTax";
    private static final String INVOICE_ADVANCE_TAX_MODE = "tax_mode";
    private static final String INVOICE_ADVANCE_REFERENCE = "Reference";
    private static final String INVOICE_ADVANCE_STATUS = "status";
    private static final String INVOICE_ADVANCE_VALUE_TYPE = "ValueType";
    private static final String INVOICE_ADVANCE_TOTAL_DISCOUNT = "TotalDiscount";
    private static final String INVOICE_ADVANCE_ST_CONTROL = "stControlMode";
    private static final String INVOICE_ADVANCE_PAYMENT_REF = "payment_ref";

    private static final String IS_BACK = "isBackup";

    private static final String IS_BACKUP_DATA = "isBackup";

    private static final String MEASEUREMENT_NAME = "name";
    private static final String MEASEUREMENT_STATUS = "measurement_status";
    private static final String MEASUREMENT = "measurement";
    public static final String KOT_ITEM_STATUS = "item_status";


    public static final String LOCATION_ID = "location_id";

    public static final String IS_PRODUCTION = "is_production";
    public static final String IS_CUSTOMER_ORDER_COMPLETE = "is_customer_order_complete";

    public static final String IS_RESTRUCTURING = "is_restructuring";
    public static final String LAST_EDIT_POS_KEY = "last_edit_pos_key";

    private static final String LOYALTY_PROGRAM_BILL_VALUE = "bill_value";
    private static final String LOYALTY_PROGRAM_PURCHASING_VALUE = "purchasing_value";
    private static final String LOYALTY_PROGRAM_CODE = "program_code";
    private static final String LOYALTY_PROGRAM_ENABLE = "is_enable";
    /**
     * The stored value keeps the spelling "programe_name", which lookups must match exactly.
     */
    private static final String LOYALTY_PROGRAM_NAME = "programe_name";

    private static final String ITEM_WISE_KOT_RECEIPT = "item_wise_kot_receipt";

    private static final String IS_FOC = "is_foc";

    private static final String IS_INGREDIENT = "is_ingredient";

    public static final String IS_ADVANCE_LAYOUT = "is_advance_layout";
    public static final String IS_NEW_CUSTOMER_ORDER = "is_new_customer_order";

    /**
     * The constant name starts with "Is_" in mixed case, unlike the other IS_ constants.
     */
    private static final String Is_TAX_PRICE_CHANGE = "is_tax_price_change";
    public static final String INVOICE_DISCOUNT_REF = "discount_ref";
    public static final String INVOICE_DISCOUNT_VALUE = "discount_value";
    private static final String INVOICE_CREDIT_NOTE = "credit_note";
    /**
     * The stored value keeps the spelling "credit_compelete", which lookups must match exactly.
     */
    private static final String INVOICE_CREDIT_COPLETETE = "credit_compelete";
    private static final String INVOICE_CREDIT_AMOUNT = "credit_amount";
    private static final String INVOICE_CASH = "customerCash";
    private static final String INVOICE_BALANCE = "customerBalance";
    private static final String INVOICE_ORDER = "invoiceOrder";
    private static final String INVOICE_AMOUNT = "invoice_amount";
    private static final String INVOICE_CREDIT_NOTE_ID = "crnId";
    private static final String INVOICE_CREDIT_NOTE_ITEM = "crnItem";
    /**
     * "crn_qty" and "credit_note_qty" are two separate names, one for ITEM_CRN_QTY and one for
     * INVOICE_CREDIT_NOTE_QTY.
     */
    public static final String ITEM_CRN_QTY = "crn_qty";
    private static final String INVOICE_CREDIT_NOTE_QTY = "credit_note_qty";
    private static final String INVOICE_CREDIT_NOTE_VALUE = "credit_note_value";
    private static final String INVOICE_NUMBER_REFERENCE = "invoice_number_reference";

}
