/*
 * Holds the app's shared codes as public static fields: string keys and labels that are compared
 * by text, and small int codes grouped under the comments above them. Most fields are not final,
 * so they are plain mutable statics rather than compile-time constants. Only the final ones, such
 * as LOCATION_PRODUCTS or the *_SALES_INFO_API codes, can serve as switch case labels. Int codes
 * are unique only inside their own group, because 0, 1 and 2 recur across groups, so a stored code
 * must be checked against the constant of the group it came from. The payment and discount names
 * at the end are copied from PaymentMethod and Discount1.
 */
package com.norvenex.util;

import com.norvenex.models.Discount1;
import com.norvenex.models.PaymentMethod;

/**
 * Holds only static members, which are read as Constant.NAME without creating an instance.
 */
public class Constant {
    //payment gateway
    public static String PG_STRIPE = "STRIPE";
    public static String PG_WALLEE = "WALLEE";
    public static String PG_PAX = "PAX";
    public static String PG_SKIP_PG = "PG_SKIP_PG";
    public static int PAX_REFUND = 2;


    //PAX keys

    public static String PAX_SUCCESS = "000000";
    /**
     * Result codes stay strings so that leading zeros survive: parsed as ints, PAX_SUCCESS
     * "000000" and WALLEE_SUCCESS "00" would both turn into 0.
     */
    public static String PAX_DUP_TRANSACTION = "100011";

    //Wallee keys
    public static String WALLEE_SUCCESS = "00";

    /**
     * Cloud is 2 and POS is 1.
     */
    public static int DATA_SAVED_FROM_CLOUD = 2;
    public static int DATA_SAVED_FROM_POS = 1;

    public static int POPUP_ITEM_CUSTOMIZE_DIALOG = 1;
    public static int OPEN_BILL_DIALOG = 0;

    public static String SELECT_EMPLOYEE = "Select Employee";

    public static String DEFAULT_CATEGORY = "No category";
    public static String defualtOrderDestination = "No type";
    //Previous and Last
    public static int PRE_BILL_FROM_MENU = 1;
    public static int PRE_BILL_FROM_KOT = 2;

    /**
     * Two pairs share values here: PREVIOUS and SUCCESS are both 1, and LAST and FAILED are both
     * 0. A stored 1 or 0 therefore reads correctly only against the field it was set from.
     * RECEIPT_PRINT_* below repeats the same layout.
     */
    public static int KOT_PRINT_PREVIOUS = 1;
    public static int KOT_PRINT_LAST = 0;
    public static int KOT_PRINT_FAILED = 0;
    public static int KOT_PRINT_SUCCESS = 1;

    public static int RECEIPT_PRINT_PREVIOUS = 1;
    public static int RECEIPT_PRINT_LAST = 0;
    public static int RECEIPT_PRINT_FAILED = 0;
    public static int RECEIPT_PRINT_SUCCESS = 1;

    public static int NOT_REPORTS = 0;
    public static int REPORTS = 1;

    public static int CASH_REFUND = 1;
    public static String CASH_RETURN = "Cash Return";

    /**
     * 0 allows stock to go below zero and 1 blocks it; any other value matches neither constant.
     */
    public static int ALLOW_NEGATIVE_STOCK = 0;
    public static int BLOCK_NEGATIVE_STOCK = 1;


    //Stock type
    public static String STOCK_TRANSACTION_TYPE_CREATE_INVOICE = "CREATE_INVOICE";


    //offline_stock transactions

    public static final int LOCATION_PRODUCTS = 4001;
    public static final int LOCATION_REPORTS = 4002;

    //user limitations
    public static final int employee = 1;
    public static final int inventory = 2;


    //sales plus APP intent
    public static String INTENT_PARAM_EXIT = "EXIT_EXTRA";

    //variations
    public static int CN = 1;
    public static int CR = 2;
    public static int CN_FINISHED = 1;
    public static int CN_NOT_FINISHED = 0;

    //invoice source
    public static int INVOICE_FROM_HOLD = 12;
    public static int INVOICE_FROM_CLOUD = 15;

    /**
     * Together with POS_CASH_REFUND_REPORT_TYPE_TO_SHARE (1) and
     * POS_CREDIT_NOTE_REPORT_TYPE_TO_SHARE (2) further down, these give report types 0 to 4 with
     * no value used twice.
     */
    public static int CUSTOMER_ORDER_REPORT_TYPE_TO_SHARE = 3;
    public static int HOLD_INVOICE_REPORT_TYPE_TO_SHARE = 4;
    public static int DEFAULT_REPORT_TYPE_TO_SHARE = 0;
    public static String COMBO_SWITCH_SHARED_PREFERENCE_KEY = "comboPrintItem";

    public static String ALL_PROCESSING_RECEIPTS = "All";
    public static String USER_PROCESSING_RECEIPTS = "USER";

    public static String HOLD_TYPE_CUSTOMER_ORDER = "CUSTOMER_ORDER";
    public static String HOLD_TYPE_OPEN_BILL = "OPEN_BILL";


    //mobile pos product database
    public static String FAVOURITE_PRODUCTS_CATEGORY = "favourite_category_0x00002";
    public static String ALL_PRODUCTS_CATEGORY = "all_category_0x00001";
    //user processing receipts
    public static String MY_RECEIPTS_ONLY = "My receipts only";
    public static String MY_OPEN_BILLS = "My open bills";
    //discount implementations
    public static String TYPE_VALUE = "Value";
    /**
     * CurrencyTextWatcher compares its input type with TYPE_PERCENTAGE to choose clamping at 100
     * over currency formatting. DISCOUNT_TYPE_PERCENTAGE at the end is a separate field copied
     * from Discount1.
     */
    public static String TYPE_PERCENTAGE = "Percentage";
    //invoice table identification
    public static int temporaryTransactionTable = 1;
    public static int originalTransactionTable = 2;
    //hard copy file directory
    public static String INVOICE_PDF_FILES_DIRECTORY_NAME = "invoice_files";
    //mobile pos invoice signatures save directory
    public static String INVOICE_SIGNATURE_IMAGES_DIRECTORY_NAME = "invoice_signature_images";
    //mobile pos type
    public static String ANDROID_APP_TYPE = "1";
    //featur_ids
    public static String featureOpenReceipts = "1";
    /**
     * Feature ids are strings, so checks need equals(). featureOpenReceipts holds "1", the same
     * text as ANDROID_APP_TYPE, so ids are unique only within this block.
     */
    public static String featureMultiPayment = "2";
    public static String featureWeightEmbedded = "14";
    public static String featureWebTable = "29";
    public static String myfsPOS = "1192";
    public static String selmoPOS = "1498";
    public static String nineThreeFourPos = "1508";
    public static String tugoDigital = "1742";
    public static String featureCreditNote = "13";
    public static String featureDrawerReason = "11";
    /**
     * This is the one int in the block; the ids around it are strings.
     */
    public static int features = 6;
    public static String cero = "1545";
    public static String feetoBistro = "1524";

    /**
     * Each value repeats its field name, so all texts in this block differ from one another.
     */
    public static String refreshSAList = "refreshSAList";
    public static String refreshUserList = "refreshUserList";
    public static String refreshProfileData = "refreshProfileData";
    public static String refreshCommonData = "refreshCommonData";
    public static String refreshGRNList = "refreshGRNList";
    public static String refreshTOGList = "refreshTOGList";
    public static String openReceiptsChange = "openReceiptsChange";
    public static String packageUserDelete = "packageUserDelete";
    public static String loginUserDelete = "loginUserDelete";
    public static String refreshProductStockShowing = "refreshProductStockShowing";
    public static String dayEndDataChange = "dayEndDataChange";


    public static String orderTypeDining = "Dine in";
    public static String orderTypeTakeaway = "Takeaway";
    public static String orderTypeDelivery = "Delivery";
    //serializable print data
    public static int BILL_TYPE_RECEIPT = 1;
    public static int BILL_TYPE_HOLD = 2;
    public static int BILL_TYPE_CUSTOMER_ORDER = 3;

    /**
     * RECEIPT_SOFT_COPY and RECEIPT_BILL_FINISH share 2, and KOT_BILL_FINISH and KOT_BILL_CANCEL
     * reuse 2 and 3. A stored 2 alone therefore does not say whether it is a copy kind or a bill
     * state.
     */
    public static int RECEIPT_HARD_COPY = 1;
    public static int RECEIPT_SOFT_COPY = 2;
    public static int RECEIPT_BILL_FINISH = 2;
    public static int RECEIPT_BILL_CANCEL = 3;

    public static int KOT_BILL_FINISH = 2;
    public static int KOT_BILL_CANCEL = 3;

    //receipt name change dialog status
    public static int HIDE_RECEIPT_NAME_CHANGE_DIALOG = 1;
    public static int SHOW_RECEIPT_NAME_CHANGE_DIALOG = 0;

    //Type of receipts to merge
    public static int MERGE_RECEIPT_STATUS = 2;

    //Type of receipts to split
    public static int SPLIT_RECEIPT_STATUS = 3;

    //exsisting user package
    public static int package_expire_activity = 4;
    /**
     * These dialog and screen codes take 1 to 5, each once; package_expire_activity is 4 and
     * add_terminal is 5.
     */
    public static int user_package_dialog = 3;
    public static int inventory_package_dialog = 2;
    public static int nav_drawer = 1;
    public static int add_terminal = 5;
    public static final int CUSTOMER_ORDER_DEFAULT = 1;
    public static final int CUSTOMER_ORDER_BOOK_APPOINTMENT = 2;

    // employee permissions ID
    public static int halfAccess = 1;
    /**
     * Access levels rise with the value: noAccess is 0, halfAccess 1 and fullAccess 2.
     */
    public static int fullAccess = 2;
    public static int noAccess = 0;


    /**
     * These are final String literals, so unlike the non-final strings above they are compile-time
     * constants and can be case labels in a switch on a String.
     */
    public static final String ItemMenu = "Item_Menu";
    public static final String ItemGridWithImages = "Img_Menu";
    public static final String ItemListWithImages = "Img_List";
    public static final String NumberKeyPad = "Key_Pad";
    public static final int activated = 1;
    public static final int trail = 0;
    public static final int subscribe = 1;
    public static final int unSubscribe = 0;
    /**
     * This final group covers 0 to 8 plus 22 and 23, each once, with
     * USER_REGISTRATION_SALES_INFO_API (8) further down. Any of them can be a switch case label
     * without clashing.
     */
    public static final int MAIN_ACTIVITY_SALES_INFO_API = 1;
    public static final int SPLASH_SCREEN_SALES_INFO_ACTIVATION_API = 2;
    public static final int BUY_APP_SALES_INFO_API = 5;
    public static final int LOGIN_ACTIVITY_SALES_INFO_API = 4;
    public static final int LOGIN_NEW_ACTIVITY_SALES_INFO_API = 3;
    public static final int POS_PAST_RECEIPTS = 0;
    public static final int SPLASH_SCREEN_SALES_INFO_APP_KEY_DOWNLOAD_API = 22;
    public static final int SPLASH_SCREEN_SALES_INFO_DATA_DOWNLOAD_API = 23;
    public static final int APP_LOCK_ACTIVITY_SALES_INFO_API = 6;
    public static final int FIREBASE_MESSAGE_SERVICE_SALES_INFO_API = 7;
    public static int CUSTOMER_IMAGE_BASE_URL_CODE = 1;
    public static int PRODUCT_IMAGE_BASE_URL_CODE = 2;
    public static int SIGNATURE_IMAGE_BASE_URL_CODE = 3;
    /**
     * 41 and 42 stay clear of DATA_SAVED_FROM_POS (1) and DATA_SAVED_FROM_CLOUD (2), so values
     * from the two source pairs cannot be mistaken for each other.
     */
    public static int DATA_FROM_BACKEND = 41;
    public static int DATA_FROM_POS = 42;
    public static final int USER_REGISTRATION_SALES_INFO_API = 8;
    /**
     * This is 0, the same value as OPEN_BILL_DIALOG, while POPUP_ITEM_CUSTOMIZE_DIALOG is 1.
     */
    public static int SKIP_ITEM_CUSTOMIZE_DIALOG = 0;

    //adjust size 1st
    public static int layout_normal = 1;
    public static int layout_land = 2;
    public static int layout_820_normal = 3;
    public static int layout_450_land = 4;
    public static int layout_600_normal = 5;
    public static int layout_600_land = 6;

    //screen layout settings
    public static int screenLayoutHomeScreen = 1;
    public static int screenLayoutCartLayout = 2;
    public static int screenLayoutOrientation = 3;

    //ITEMS CART LAYOUT
    public static int ITEM_CART_LAYOUT_INCREASE_QTY = 0;
    public static int ITEM_CART_LAYOUT_MULTIPLE_LINE = 1;

    //productStockPrompt
    public static int productDeleteFromAPI = 1;
    public static int productDeleteFromPOS = 2;

    //Receipt/KOT/Report print
    public static int receipts_printer = 0;
    public static int kot_printer = 1;
    public static int receiptLogoSpace = 1;
    public static int typeReceiptItem = 1;

    //printer logs
    public static int VIEW_ALL_PRINTER_LOG = 1;
    public static int VIEW_ALL_FAILED_KOT = 2;
    public static int VIEW_ALL_FAILED_RECEIPT = 3;

    //ClickedFrom
    public static int fromInvoiceFragment = 1;
    public static int fromViewProductsFragment = 2;
    public static int fromCategoryFragment = 3;
    public static int fromAddProductInvoiceFragment = 4;
    public static int fromAddProductCategoryFragment = 5;

    //OPEN_PAST_RECEIPT
    public static int OPEN_PAST_RECEIPT_FROM_MENU = 1;
    public static int OPEN_PAST_RECEIPT_FROM_CREATE_CN_CR = 2;
    public static int OPEN_PAST_RECEIPT_FROM_BACK_CN_CR = 3;
    public static int OPEN_PAST_RECEIPT_FROM_VIEW_PURCHASE_HISTORY = 4;

    //CN CR
    public static int POS_CASH_REFUND = 1;
    public static int POS_CREDIT_NOTE = 2;
    public static int POS_CASH_REFUND_REPORT_TYPE_TO_SHARE = 1;
    public static int POS_CREDIT_NOTE_REPORT_TYPE_TO_SHARE = 2;

    public static String LOG_CAT_HOLD_SYNC = "hold_Sync";
    public static String LOG_CAT_ECOMMERCE_SYNC = "ecommerce_Sync";
    //customer orders sync
    public static int QUEUE_RECEIPTS_CREATE = 1;
    /**
     * Queue states are 1, 2, 5 and 9 with gaps, so they cannot be walked or range-checked as one
     * contiguous run.
     */
    public static int QUEUE_RECEIPTS_UPLOADED = 2;
    public static int QUEUE_RECEIPTS_FINISH = 5;
    public static int QUEUE_RECEIPTS_DELETE = 9;
    //kot sending
    public static int KOT_SENDING_FROM_HOLD = 1;
    public static int KOT_SENDING_FROM_INVOICE = 2;

    //add print configurations
    public static int x = 0;
    public static int y = 1;
    public static int am = 0;
    public static int pm = 1;
    public static int daysOnly = 1;
    public static int hoursMinutes = 2;
    public static int daysHoursMinutes = 3;
    public static int durationHoursMinutes = 4;

    //max available days
    public static int MAX_DURATION_IN_DAYS = 6;

    //service notifications
    public static String broadcasterFireBaseRefreshValue = "RefreshValue";
    public static String broadcasterFireBaseRefreshPoint = "RefreshPoint";
    public static String broadcasterFireBaseAction = "FIRE_BASE_DATA_SENDER";

    //request api codes
    public static int API_STATUS_NOT_RECORD_FOUND = -1;
    /**
     * No record found is -1, kept apart from failure at 0, so an empty answer is not read as a
     * failed call.
     */
    public static int API_STATUS_SUCCESS = 1;
    public static int API_STATUS_FAILED = 0;

    public static final int EXTERNAL_PERMISSION_REQUEST_CODE = 222;

    public static int TAB_ORDERING_APP = 1;
    public static int POS_APP = 0;

    /**
     * These are the same numbers as the standard HTTP status codes, so a response code can be
     * compared with them directly.
     */
    public static int FORBIDDEN = 403;
    public static int UNAUTHORIZED = 401;
    public static int NOT_FOUND = 404;
    public static int NOT_ACCEPTABLE = 406;
    public static int METHOD_NOT_ALLOWED = 405;
    public static int REQUEST_TIME_OUT = 408;
    public static int BAD_REQUEST = 400;
    public static int CONFLICT = 409;
    public static int PAYMENT_REQUIRED = 402;

    //api calls status
    public static final int API_CALLED_STATUS = 1;
    public static final int API_NOT_CALLED_STATUS = 0;

    //discount record type
    public static int DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT = 1;
    public static int DISCOUNT_RECORD_TYPE_FINAL_INVOICE_DISCOUNT = 2;
    public static int DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT = 0;

    //price embedded
    public static int PRICE_EMBEDDED = 2;
    public static int WEIGHT_EMBEDDED = 1;

    //displays
    public static int PRINTER = 1;
    public static int WIFI_DISPLAY = 2;
    public static int WEB_DISPLAY = 3;

    //tax and charges
    public static int taxAndChargeApplyToSubTotal = 1;
    public static int taxAndChargeApplyToGrandTotal = 0;

    //print related id's
    public static int CONTAINER_BODY = 2;
    public static int CONTAINER_BODY_MAIN = 1;

    //customer type
    public static String DEFAULT_CUSTOMER_TYPE = "COM1";

    //payment method and discount type names, as PaymentMethod and Discount1 hold them
    public static String cashPayment = PaymentMethod.cashPayment;
    /**
     * Each field takes the String reference its source holds when Constant is initialized.
     * Assigning a new value to the PaymentMethod or Discount1 field afterwards is not seen here.
     */
    public static String cardPayment = PaymentMethod.cardPayment;
    public static String chequePayment = PaymentMethod.chequePayment;
    public static String staffPayment = PaymentMethod.staffPayment;
    public static String paypalPayment = PaymentMethod.paypalPayment;
    public static String multiPayment = PaymentMethod.multiPayment;
    public static String pointsPayment = PaymentMethod.pointsPayment;
    public static String creditNotePayment = PaymentMethod.creditNotePayment;
    public static String creditPayment = PaymentMethod.creditPayment;
    public static String DISCOUNT_TYPE_PERCENTAGE = Discount1.DISCOUNT_TYPE_PERCENTAGE;
    public static String DISCOUNT_TYPE_VALUE = Discount1.DISCOUNT_TYPE_VALUE;

}
