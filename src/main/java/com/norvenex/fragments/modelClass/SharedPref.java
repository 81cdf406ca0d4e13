/*
 * Keeps the login name, many sync and upload flags, two counters, two conversion statuses and a
 * scale reading in the context's default SharedPreferences file, so the values survive restarts
 * and every caller in the process sees the same entries. Each accessor pair fetches that file,
 * then either reads its key with a fixed default for when nothing has been stored, or writes
 * through an editor and finishes with apply(). The class holds no state of its own, so callers
 * share state only through these keys. A setter followed at once by the matching getter already
 * returns the new value, because apply() updates the in-memory copy before the disk write
 * finishes.
 */
package com.norvenex.fragments.modelClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norvenex.util.Utility;

public class SharedPref {

    /**
     * Public key strings let other code read or write the same entries directly. Changing one of
     * these strings makes existing installs fall back to the getter default, because the old entry
     * is no longer looked up.
     */
    public static final String LOGGED_USER = "LOGGED_USER";

    /**
     * The hold-sync keys this class touches are read and written only as booleans. Storing another
     * type under one of them elsewhere would make getBoolean throw ClassCastException on the next
     * read.
     */
    public static final String HOLD_SYNC_API_STATUS = "holdSyncAPIStatus";
    public static final String HOLD_SYNC_DOWNLOAD_API_STATUS = "holdSyncDownloadAPIStatus";
    public static final String HOLD_SYNC_OPEN_BILL_STATUS = "holdSyncOpenBillStatus";
    public static final String HOLD_SYNC_OPEN_BILL_EDIT = "holdSyncOpenBillEdit";

    /**
     * The two ecommerce keys used below are booleans with a false default. ECOMMERCE_API_STATUS
     * and ECOMMERCE_DOWNLOAD_API_STATUS are separate entries, so setting one never changes the
     * other.
     */
    public static final String ECOMMERCE_API_STATUS = "ecommerceAPIStatus";
    public static final String ECOMMERCE_DOWNLOAD_API_STATUS = "ecommerceDownloadAPIStatus";
    public static final String ECOMMERCE_OPEN_BILL_STATUS = "ecommerceOpenBillStatus";
    public static final String ECOMMERCE_OPEN_BILL_EDIT = "ecommerceOpenBillEdit";

    /**
     * UPLOAD_HOLD_RECEIPT_API_STATUS is read and written below as a boolean that defaults to
     * false. It is a separate entry from CALLING_UPLOAD_ORDERS.
     */
    public static final String UPLOAD_HOLD_RECEIPT_API_STATUS = "UploadHoldReceiptAPIStatus";
    public static final String UPLOAD_ECOMMERCE_API_STATUS = "UploadEcommerceReceiptAPIStatus";

    /**
     * Despite the word flag, this entry is stored as an int by getOtherDataDownloadFlag and
     * setOtherDataDownloadFlag. An absent entry reads as 1, not 0.
     */
    public static final String OTHER_TERMINAL_DATA_DOWNLOAD_FLAG = "otherTerminalsOldDataFlag";

    /**
     * Private, so the all-sync entry is reached only through getAllSyncStatus and
     * setAllSyncStatus.
     */
    private static final  String ALL_SYNC = "allsync";
    /**
     * Both conversion keys hold ints that read as 0 until a setter stores something, so a fresh
     * install reports 0 for each.
     */
    public static final  String TABLET_CONVERSION_STATUS = "tabletConversionStatus";
    public static final  String RESTRUCTURING_CONVERSION_STATUS = "deviceRestructuringConversionStatus";



    /**
     * Returns "admin" until setLoggedUser has stored a name, so a fresh install reports admin.
     * Passing null to setLoggedUser makes putString remove the entry, and this getter then returns
     * "admin" again.
     */
    public static String getLoggedUser(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getString(LOGGED_USER, "admin");
    }

    /**
     * apply() returns before the disk write completes. A getter called right after in the same
     * process still sees the new name, but a process killed before the write lands can lose it.
     */
    public static void setLoggedUser(Context context, String value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(LOGGED_USER, value);
        editor.apply();
    }

    //Invoice Api
    private static final String INVOICE_API = "invoiceApi";

    /**
     * getBoolean returns a primitive that is boxed here, so the result is never null. It is false
     * until setInvoiceApiStatus stores a value.
     */
    public static Boolean getInvoiceApiStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(INVOICE_API, false);
    }

    /**
     * The value must not be null. putBoolean takes a primitive, so a null Boolean throws
     * NullPointerException on unboxing, as in every setter in this class that takes a Boolean.
     */
    public static void setInvoiceApiStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(INVOICE_API, value);
        editor.apply();
    }


    /**
     * The stored key text differs from the constant name. This entry is separate from
     * UPLOAD_HOLD_RECEIPT_API_STATUS, so setting the calling status leaves the upload status as it
     * was.
     */
    private static final String CALLING_UPLOAD_ORDERS = "calling_API_upload_order";

    public static Boolean getHoldReceiptUploadApiCallingStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(CALLING_UPLOAD_ORDERS, false);
    }

    public static void setHoldReceiptUploadApiCallingStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(CALLING_UPLOAD_ORDERS, value);
        editor.apply();
    }


    /**
     * Unlike most flags here, this one defaults to true.
     */
    private static final String CREATE_NEW_HOLD_RECEIPT = "CREATE_NEW_HOLD_RECEIPT";

    /**
     * On a fresh install this returns true before anything has been written. It turns false only
     * after setNewHoldReceiptCreateStatus(context, false).
     */
    public static Boolean getNewHoldReceiptCreateStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(CREATE_NEW_HOLD_RECEIPT, true);
    }

    public static void setNewHoldReceiptCreateStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(CREATE_NEW_HOLD_RECEIPT, value);
        editor.apply();
    }

    //API CleaRence
    public static class APIClearance{
        /**
         * Uses its own entry, apart from PRODUCT_API, and the defaults differ. On a fresh install
         * getProductApiClearance returns true while getProductApiStatus returns false. Both
         * entries sit in the same default preferences file even though this one is reached through
         * the nested class.
         */
        private static final String PRODUCT_API_START = "productApiStart";

        public static Boolean getProductApiClearance(Context context) {
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
            return shared.getBoolean(PRODUCT_API_START, true);
        }

        /**
         * Writes only productApiStart. The product status read by getProductApiStatus is
         * untouched.
         */
        public static void setProductApiClearance(Context context, Boolean value) {
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean(PRODUCT_API_START, value);
            editor.apply();
        }
    }

    //Product Api
    private static final String PRODUCT_API = "productApi";

    /**
     * Returns false until setProductApiStatus stores true. This entry has no link to the clearance
     * entry in APIClearance.
     */
    public static Boolean getProductApiStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(PRODUCT_API, false);
    }

    public static void setProductApiStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(PRODUCT_API, value);
        editor.apply();
    }


    //Customer Api
    private static final String CUSTOMER_API = "customerApi";

    /**
     * The customer flag starts false and changes only through setCustomerApiStatus. Its key text
     * is "customerApi", so any code writing that key directly shares this entry.
     */
    public static Boolean getCustomerApiStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(CUSTOMER_API, false);
    }

    public static void setCustomerApiStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(CUSTOMER_API, value);
        editor.apply();
    }

    //Supplier Api
    private static final String SUPPLIER_API = "supplierApi";

    /**
     * Defaults to false. The supplier entry has no tie to the customer or product flags.
     */
    public static Boolean getSupplierApiStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(SUPPLIER_API, false);
    }

    public static void setSupplierApiStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(SUPPLIER_API, value);
        editor.apply();
    }

    //Price Api
    private static final String PRICE_API = "priceApi";

    /**
     * Defaults to false until setPriceApiStatus writes a value.
     */
    public static Boolean getPriceApiStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(PRICE_API, false);
    }

    public static void setPriceApiStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(PRICE_API, value);
        editor.apply();
    }

    //Stock Api
    private static final String STOCK_API = "stockApi";

    /**
     * The stock flag is its own entry, apart from the STOCK_GRN, STOCK_TRANSFER and
     * STOCK_ADJUSTMENT entries further down, so each needs its own setter call.
     */
    public static Boolean getStockApiStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(STOCK_API, false);
    }

    public static void setStockApiStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(STOCK_API, value);
        editor.apply();
    }

    //STOCK_ADJ_API
    private static final String STOCK_ADJ_API = "stockAdjApi";

    /**
     * Reads stockAdjApi. This is a different entry from STOCK_ADJUSTMENT, which getSAStatus reads,
     * so the two can hold different values.
     */
    public static Boolean getStockAdjustStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(STOCK_ADJ_API, false);
    }

    /**
     * Writes the same stockAdjApi entry that getStockAdjustStatus reads, despite the repeated word
     * in the method name.
     */
    public static void setStockAdjustStatusStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(STOCK_ADJ_API, value);
        editor.apply();
    }

    // Software Setup API
    private static final String SOFTWARE_SETUP = "softwareSetup";

    /**
     * Defaults to false until setSoftwareSetupStatus runs.
     */
    public static Boolean getSoftwareSetupStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(SOFTWARE_SETUP, false);
    }

    public static void setSoftwareSetupStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(SOFTWARE_SETUP, value);
        editor.apply();
    }

    // Clear Request
    private static final String CLEAR_REQ = "clearReq";

    /**
     * Defaults to false, so an unset clear request reads as not requested.
     */
    public static Boolean getClearRequestStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(CLEAR_REQ, false);
    }

    public static void setClearRequestStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(CLEAR_REQ, value);
        editor.apply();
    }

    //All Sync
    public static Boolean getAllSyncStatus(Context context) {
        // Reads only the ALL_SYNC entry. Its value is not derived from the individual API flags
        // above, so setting those leaves it unchanged, and setting it leaves them unchanged.
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(ALL_SYNC, false);
    }

    public static void setAllSyncStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(ALL_SYNC, value);
        editor.apply();
    }

    // Query
    private static final String QUERY = "query";

    /**
     * Defaults to false until setQueryStatus writes a value.
     */
    public static Boolean getQueryStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(QUERY, false);
    }

    public static void setQueryStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(QUERY, value);
        editor.apply();
    }

    //Loyalty Download
    private static final String LOYALTY_DOWNLOAD = "LOYALTY_DOWNLOAD";

    /**
     * The loyalty download flag reads false until set.
     */
    public static Boolean getLoyaltyStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(LOYALTY_DOWNLOAD, false);
    }

    public static void setLoyaltyStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(LOYALTY_DOWNLOAD, value);
        editor.apply();
    }

    //Sales Info
    private static final String SALES_INFO = "SALES_INFO";

    /**
     * The sales info flag reads false until set.
     */
    public static Boolean getSalesInfoStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(SALES_INFO, false);
    }

    public static void setSalesInfoStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(SALES_INFO, value);
        editor.apply();
    }

    //GRN Upload
    private static final String STOCK_GRN = "STOCK_GRN";

    /**
     * Reads STOCK_GRN, defaulting to false.
     */
    public static Boolean getGRNStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(STOCK_GRN, false);
    }

    public static void setGRNStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(STOCK_GRN, value);
        editor.apply();
    }

    //Stock Transfer
    private static final String STOCK_TRANSFER = "STOCK_TRANSFER";

    /**
     * Reads the STOCK_TRANSFER entry, defaulting to false. setTOGStatus writes that same key.
     */
    public static Boolean getTOGStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(STOCK_TRANSFER, false);
    }

    public static void setTOGStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(STOCK_TRANSFER, value);
        editor.apply();
    }

    //Stock Adjustment
    private static final String STOCK_ADJUSTMENT = "STOCK_ADJUSTMENT";

    /**
     * Reads the STOCK_ADJUSTMENT entry, defaulting to false. setSAStatus writes that same key.
     */
    public static Boolean getSAStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(STOCK_ADJUSTMENT, false);
    }

    public static void setSAStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(STOCK_ADJUSTMENT, value);
        editor.apply();
    }

    // Device Status Request
    private static final String ONLINE_STATUS_REQUEST = "ONLINE_STATUS_REQUEST";

    /**
     * Reads ONLINE_STATUS_REQUEST with a false default. setDeviceStatusStatus below writes that
     * same key.
     */
    public static Boolean getDeviceStatusStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(ONLINE_STATUS_REQUEST, false);
    }

    public static void setDeviceStatusStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(ONLINE_STATUS_REQUEST, value);
        editor.apply();
    }

    // User Download
    private static final String USERS = "USERS";

    /**
     * The USERS entry holds the user download flag, defaulting to false.
     */
    public static Boolean getUserDownloadStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(USERS, false);
    }

    public static void setUserDownloadStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(USERS, value);
        editor.apply();
    }

    /**
     * The stored key is "TOKEN_CREATE", not the constant's name. Lookups go by that string alone.
     */
    private static final String FCM_TOKEN_CREATE = "TOKEN_CREATE";

    /**
     * Returns false until setUpdateFCMStatus stores a value.
     */
    public static Boolean getUpdateFCMStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(FCM_TOKEN_CREATE, false);
    }

    public static void setUpdateFCMStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(FCM_TOKEN_CREATE, value);
        editor.apply();
    }

    /**
     * Holds an int counter rather than a flag.
     */
    private static final String REQUEST_KEY = "REQUEST_KEY";

    /**
     * Returns 1 when nothing has been stored, so a fresh install starts at 1, not 0.
     */
    public static int getUpdateRequestKey(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getInt(REQUEST_KEY, 1);
    }

    /**
     * putInt takes a primitive, so a null Integer throws NullPointerException on unboxing.
     */
    public static void setUpdateRequestKey(Context context, Integer value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(REQUEST_KEY, value);
        editor.apply();
    }

    /**
     * A separate int entry from REQUEST_KEY, also read with a default of 1. On a fresh install
     * both getUpdateRequestKey and getUpdateUniqueKey return 1.
     */
    private static final String UNIQUE_ID = "UNIQUE_ID";

    public static int getUpdateUniqueKey(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getInt(UNIQUE_ID, 1);
    }

    /**
     * The same null rule as setUpdateRequestKey applies: a null Integer fails on unboxing before
     * anything is written.
     */
    public static void setUpdateUniqueKey(Context context, Integer value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(UNIQUE_ID, value);
        editor.apply();
    }

    /**
     * Returns 1 when unset, so callers see 1 until setOtherDataDownloadFlag has stored another
     * int.
     */
    public static int getOtherDataDownloadFlag(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getInt(OTHER_TERMINAL_DATA_DOWNLOAD_FLAG, 1);
    }

    public static void setOtherDataDownloadFlag(Context context, int value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(OTHER_TERMINAL_DATA_DOWNLOAD_FLAG, value);
        editor.apply();
    }

    private static final String BLUETOOTH_WEIGHT_SCALE = "bluetooth_weight_scale";

    /**
     * The weight is stored as text and read back with "0" as its default. That string goes to
     * Utility.getNumuricString, which produces the double. For example, after
     * setBluetoothWeightScaleValue(context, 2.5) the stored "2.5" is what gets passed on; on a
     * fresh install "0" is passed instead.
     */
    public static double getBluetoothWeightScaleValue(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        String weight = shared.getString(BLUETOOTH_WEIGHT_SCALE, "0");

        return Utility.getNumuricString(weight);

    }

    /**
     * String.valueOf formats the double before storing it, so 2.5 becomes "2.5", 0 becomes "0.0",
     * and very large or tiny values come out in exponent form, such as 1.0E7. That exact text is
     * what getBluetoothWeightScaleValue later hands to Utility.getNumuricString.
     */
    public static void setBluetoothWeightScaleValue(Context context, double value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(BLUETOOTH_WEIGHT_SCALE, String.valueOf(value));
        editor.apply();
    }

    private static final String PRINT_CASH_REPORT = "print_cash_report";

    /**
     * The setter for the cash-report flag is declared before its getter. Both use
     * print_cash_report.
     */
    public static void setPrintCahReport(Context context, Boolean status) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(PRINT_CASH_REPORT, status);
        editor.apply();
    }

    /**
     * Defaults to true, so the cash report counts as enabled until it is explicitly set to false.
     */
    public static Boolean getPrintCahReport(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(PRINT_CASH_REPORT, true);
    }

    private static final String REPLACE_TERMINAL_BLOCK = "REPLACE_TERMINAL_BLOCK";
    /**
     * Defaults to false until setReplaceBlockStatus stores a value.
     */
    public static Boolean getReplaceBlockStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(REPLACE_TERMINAL_BLOCK, false);
    }

    public static void setReplaceBlockStatus(Context context, Boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(REPLACE_TERMINAL_BLOCK, value);
        editor.apply();
    }

    private static final String DELETE_SALES_PLAY_ACCOUNT = "delete_sales_play_account";
    /**
     * Reads the DELETE_SALES_PLAY_ACCOUNT entry with a false default. setDeleteDraneTiaAccount
     * writes the same key.
     */
    public static Boolean getDeleteDraneTiaAccount(Context context){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(DELETE_SALES_PLAY_ACCOUNT, false);
    }

    public static void setDeleteDraneTiaAccount(Context context, Boolean status){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(DELETE_SALES_PLAY_ACCOUNT, status);
        editor.apply();
    }


    /**
     * Reads UPLOAD_HOLD_RECEIPT_API_STATUS, defaulting to false. It is independent of the calling
     * flag kept under CALLING_UPLOAD_ORDERS.
     */
    public static Boolean getUploadHoldReceiptAPIStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(UPLOAD_HOLD_RECEIPT_API_STATUS, false);
    }

    public static void setUploadHoldReceiptAPIStatus(Context context, Boolean status) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(UPLOAD_HOLD_RECEIPT_API_STATUS, status);
        editor.apply();
    }

    /**
     * Reads HOLD_SYNC_DOWNLOAD_API_STATUS, not HOLD_SYNC_API_STATUS. The latter belongs to
     * getFireBaseHoldSyncAPIStatus, so enabling hold sync and setting that API status are two
     * separate writes.
     */
    public static Boolean getHoldSyncEnable(Context context){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(HOLD_SYNC_DOWNLOAD_API_STATUS, false);
    }

    public static void setHoldSyncEnable(Context context,Boolean status){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(HOLD_SYNC_DOWNLOAD_API_STATUS, status);
        editor.apply();
    }

    /**
     * Reads ECOMMERCE_DOWNLOAD_API_STATUS. ECOMMERCE_API_STATUS is a different entry, read by
     * getECommerceAPIStatus.
     */
    public static Boolean getECommerceEnable(Context context){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(ECOMMERCE_DOWNLOAD_API_STATUS, false);
    }

    public static void setECommerceEnable(Context context,Boolean status){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(ECOMMERCE_DOWNLOAD_API_STATUS, status);
        editor.apply();
    }

    /**
     * Reads HOLD_SYNC_API_STATUS with a false default, independent of the enable flag read by
     * getHoldSyncEnable.
     */
    public static Boolean getFireBaseHoldSyncAPIStatus(Context context){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(HOLD_SYNC_API_STATUS, false);
    }

    public static void setFireBaseHoldSyncAPIStatus(Context context,Boolean status){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(HOLD_SYNC_API_STATUS, status);
        editor.apply();
    }

    /**
     * Reads ECOMMERCE_API_STATUS with a false default, independent of getECommerceEnable's entry.
     */
    public static Boolean getECommerceAPIStatus(Context context){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(ECOMMERCE_API_STATUS, false);
    }

    public static void setECommerceAPIStatus(Context context,Boolean status){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(ECOMMERCE_API_STATUS, status);
        editor.apply();
    }

    /**
     * Defaults to true, so open bills count as editable until setEditOpenBill(context, false) is
     * called.
     */
    public static boolean editOpenBill(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(HOLD_SYNC_OPEN_BILL_EDIT, true);
    }

    /**
     * Takes a primitive boolean, so unlike the Boolean setters it has no null case.
     */
    public static void setEditOpenBill(Context context, boolean status) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(HOLD_SYNC_OPEN_BILL_EDIT, status);
        editor.apply();
    }


    /**
     * Returns 0 until setTabletConversionStatus stores another int.
     */
    public static int getTabletConversionStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getInt(TABLET_CONVERSION_STATUS, 0);
    }

    public static void setTabletConversionStatus(Context context, int status) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(TABLET_CONVERSION_STATUS, status);
        editor.apply();
    }

    /**
     * Writes the int that getDeviceRestructuringConversionStatus below reads back.
     */
    public static void setDeviceRestructuringConversionStatus(Context context, int status) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(RESTRUCTURING_CONVERSION_STATUS, status);
        editor.apply();
    }



    /**
     * Returns 0 when unset, matching the tablet conversion default.
     */
    public static int getDeviceRestructuringConversionStatus(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getInt(RESTRUCTURING_CONVERSION_STATUS, 0);
    }

}
