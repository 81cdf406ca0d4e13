/*
 * Holds app-wide configuration as static fields: server endpoint strings, flags, and fixed labels
 * and codes. During class initialization basicURL comes from the pos.backoffice.url system
 * property or falls back to the live address. Each endpoint below it is built once by appending a
 * path, so the property has to be set before the class is first used. The media address follows
 * its own rule, and terminalRegURL is built from it. Every field but basicMTestURL is non-final,
 * so the public ones can be reassigned at runtime. Reassigning basicURL later leaves the endpoints
 * already built unchanged.
 */
package com.norvenex.util;

public class UserFunction {

    /**
     * A plain int flag that starts at 1; because it is not final, it holds whatever code last
     * assigned to it.
     */
    public static int online_app_customer = 1;// for identifying online app customer

    /**
     * Kept as the text "0" rather than a boolean, so checks have to compare strings with equals.
     */
    public static String white_label_enable = "0";// for identifying customer:other customer white_label_enable or not
    /**
     * Starts empty, and nothing in this class sets it.
     */
    public static String white_label_partner_id = "";

    /**
     * Unlike the other base addresses, this one already ends in the modules/ segment, so only a
     * file name would follow it.
     */
    public static String QATestURL = "https://qaapi.devhost.example/modules/";

    // live
    public static String basicLiveURL = "https://dev.posvendor.example/";

    // development
    public static String newDevelopment = "https://posapi.devhost.example/";

    /**
     * Ends with a slash, like basicLiveURL, so a relative path can be appended directly.
     */
    public static String preProduction = "https://sandboxapi.posvendor.example/";

    //backoffice url

    public static String backOfficeUrlDevelopment = "https://backoffice-dev.devhost.example";
    /**
     * The back office addresses end without a slash, so any path appended to them needs a leading
     * one.
     */
    public static String backOfficeUrlLive = "https://cloud.posvendor.example";

    // *********** New Base URL ***********
    // The setting pos.backoffice.url (a system property, e.g. http://127.0.0.1:8765/) points the
    // app at another back office, such as the stand-in in stubs/backoffice.
    public static String basicURL = System.getProperty("pos.backoffice.url", basicLiveURL);

    // *********** Media Engine URL ***********
    public static String basicMURL = System.getProperty("pos.backoffice.url") == null ? UserFunction.basicMTestURL : basicURL + "Media_Engine_Test";

    // ************ Old Base URLs ************

    // AWS Server
    private static String basicAwsURL = "http://aws.devhost.example/pos/API/";

    // development
    private static String basicDevelopment = "https://dev.devhost.example/pos_test/API/";

    /**
     * A compile-time constant, so it is set before the other static initializers run. That is why
     * basicMURL above can read it through the class name even though it is declared later.
     * basicMURL uses it only when pos.backoffice.url is unset; otherwise basicMURL is basicURL
     * followed by Media_Engine_Test.
     */
    private static final String basicMTestURL = "http://sub.devhost.example/Media_Engine_Test";

    /**
     * Has no trailing slash, so a path joined to a media address starts with /, as terminalRegURL
     * does.
     */
    private static String basicMLiveURL = "http://media.mediahost.example/Media_Engine";

    // QA server
    private static String basicQaURL = "https://dev.devhost.example/pos_qa/API/";

    // pre - production
    private static String basicPreLiveURL = "https://dev.devhost.example/pos_pre_live/API/";

    private static String testapi = "https://testapi.posvendor.example/";

    // test server
    private static String test = "http://test.devhost.example/pos/API/";

    /**
     * Built from basicMURL. With the property unset it is the media test address plus
     * /Client_API/device.php. With the property set to a base B it is B followed by
     * Media_Engine_Test/Client_API/device.php.
     */
    public static String terminalRegURL = basicMURL + "/Client_API/device.php";

    // auth tag
    private static String login_tag = "authentication";

    /**
     * Each endpoint from here on is basicURL plus a relative path, computed once in textual order
     * after basicURL. For a base B this gives B followed by modules/authentication.php. Afterwards
     * the values stay fixed strings.
     */
    public static String loginURL = basicURL + "modules/authentication.php";

    public static String InvoiceLogURL = basicURL + "modules/invoice_log.php";

    public static String downloaded_customer_order = basicURL
            + "modules/download_orders.php";

    public static String deviceKotOrderUploadURL = basicURL
            + "modules/device_kot_order_upload.php";

    public static String loyaltyTypesURL = basicURL
            + "modules/download_loyalty_types.php";

    public static String invoiceLogAutoURL = basicURL
            + "modules/invoice_log_auto.php";

    public static String supplierLogURL = basicURL
            + "modules/supplier_log.php";

    public static String customerLogURL = basicURL
            + "modules/customer_log.php";

    public static String productLogURL = basicURL
            + "modules/products_log.php";

    public static String creditNoteLogURL = basicURL
            + "modules/invoice_log_auto_credit_note.php";

    public static String paymentLogURL = basicURL
            + "modules/invoice_log_auto_payment.php";

    public static String profileLogURL = basicURL
            + "modules/profile_log.php";

    public static String messagesURL = basicURL + "modules/messages.php";

    public static String raedMsgURL = basicURL + "modules/messages_read.php";

    public static String deviceStatusURL = basicURL + "modules/device_status.php";

    public static String salesInfoURL = basicURL + "modules/sales_info.php";

    public static String emailAlertURL = basicURL + "modules/notification_email_send.php";

    public static String requestKeyURL = basicURL
            + "modules/request_key.php";

    public static String sendEmailURL = basicURL + "modules/send_contact_us_email.php";

    public static String downloadStockAdjustment = basicURL + "modules/download_stock_adjustments.php";
    public static String downloadStockTranfer = basicURL + "modules/cloud_stock_transfer_manage.php";
    public static String stockTransferURL = basicURL + "modules/transfer_stock.php";

    public static String uploadProductCategoryTaxURL = basicURL + "modules/upload_product_category_tax.php";

    public static String deviceOrdersForQueue = basicURL + "modules/device_orders_for_queue.php";

    // download
    public static String downloadKotOrders = basicURL + "modules/download_completed_kot_orders.php";

    public static String downloadPriceChangesURL = basicURL
            + "modules/download_price_changed_products.php";

    public static String downloadProductURL = basicURL
            + "modules/download_products.php";

    public static String downloadStockURL = basicURL
            + "modules/download_stock.php";

    public static String shop_stock_transfer_schedule_complete = basicURL
            + "modules/shop_stock_transfer_schedule_complete.php";

    public static String versionURL = basicURL + "modules/version.php";

    public static String backupActivationURL = basicURL + "modules/backup_activation_manual.php";

    public static String backupCustomerURL = basicURL + "modules/backup_customer_manual.php";

    public static String backupInvoiceURL = basicURL + "modules/backup_invoice_manual.php";

    public static String backupStockURL = basicURL + "modules/backup_stock_manual.php";

    public static String backupOtherManual = basicURL + "modules/backup_other_manual.php";

    public static String backupInfoURL = basicURL + "modules/backup_info.php";

    public static String downloadCustomerURL = basicURL + "modules/download_customer.php";

    public static String employeeLogURL = basicURL + "modules/employee_log.php";

    public static String trialCustomerRegistrationURL = basicURL + "modules/trial_customer_registration.php";

    public static String ActivationKeyAuthenticationURL = basicURL + "modules/buying_products_activation_key_authentication.php";

    /**
     * This and the next two endpoints sit under PG/ on the same base rather than under modules/.
     */
    public static String downloadOnlineBuyingProductURL = basicURL + "PG/online_buying_download_products.php";

    public static String buyingProductURL = basicURL + "PG/online_buying_product_order_upload.php";

    public static String checkProductStatus = basicURL + "PG/online_buying_order_status.php";

    public static String downloadConform = basicURL + "modules/download_lists_confirmation.php";

    public static String downloadEcommerceConform = basicURL + "modules/shop_channelwise_orders_download.php";

    public static String trial_products = basicURL + "modules/trial_products_download.php";

    public static String image_library = basicURL + "modules/download_product_image_library.php";

    public static String uploadInvoiceURL = basicURL + "modules/customer_invoice_email.php";

    public static String customer_receipt_email = basicURL + "modules/customer_receipt_email.php";

    public static String downloadInvoiceURL = basicURL + "modules/download_invoices.php";

    //Centralize online download api url
    public static String centralize_stock_download = basicURL + "pos_centralize_stock_changes_download.php";

    /**
     * Returns to the modules/ directory, while the entry just above sits at the base root without
     * it.
     */
    public static String downloadQueries = basicURL + "modules/download_db_queries.php";

    public static String centralizeStockManage = basicURL + "modules/centralize_stock_manage.php";

    public static String shop_invoice_manage = basicURL + "modules/shop_invoice_manage.php";

    public static String centralizeInvoiceDownload = basicURL + "modules/centralize_invoice_list_download.php";

    public static String centralizeUserLogin = basicURL + "modules/centralize_user_login_authentication.php";

    public static String centralizeUserManagement = basicURL + "modules/device_user_management.php";

    public static String deviceUserList = basicURL + "modules/device_user_list_download.php";

    public static String centralizeSoftwareDataUpdate = basicURL + "modules/software_setup_data_update.php";

    public static String centralizeSoftwareDataDownload = basicURL + "modules/software_setup_data_download.php";

    public static String backupInfo = basicURL + "modules/download_app_db_backups.php";

    public static String file_upload = basicURL + "modules/upload_files.php";

    public static String stock_transfer = basicURL + "modules/stock_transfer_in_out.php";

    // stripe endpoint
    public static String stripe_payment = basicURL + "STRIPE/CHARGE/";

    /**
     * Names a single script, whereas the payment entry above ends in a directory path with a
     * trailing slash.
     */
    public static String current_date_time = basicURL + "modules/customer_current_date_time.php";

    public static String clearRequest = basicURL + "modules/download_db_data_clear_requests.php";

    // device password reset email
    public static String device_password_reset_email = basicURL + "modules/device_password_reset_email.php";
    //ecommerce
    public static String download_order_from_ecommerce = basicURL + "modules/ecommerce_download_orders.php";
    /**
     * One script changes an order's status; the next downloads status changes.
     */
    public static String ecommerce_order_status_change = basicURL + "modules/ecommerce_order_status_change.php";
    public static String ecommerce_order_status_upload = basicURL + "modules/ecommerce_download_order_status_changes.php";

    //urban piper
    public static String download_order_Urban_piper = basicURL + "modules/urban_piper_download_orders.php";
    public static String status_order_Urban_piper = basicURL + "modules/urban_piper_order_status_change.php";

    public static String pos_centralize_stock_manage = basicURL + "modules/pos_centralize_stock_manage.php";

    /**
     * In this group of six, each field name equals its script name without .php.
     */
    public static String download_terminals_db_restore = basicURL + "modules/download_terminals_db_restore.php";
    public static String download_account_terminals = basicURL + "modules/download_account_terminals.php";
    public static String replace_device_data_migration = basicURL + "modules/replace_device_data_migration.php";
    public static String download_other_data = basicURL + "modules/download_other_data.php";
    public static String download_api_calling_times = basicURL + "modules/download_api_calling_times.php";
    public static String replace_device_data_migration_error_upload = basicURL + "modules/replace_device_data_migration_error_upload.php";

    ////////// Paysafe card payment API ////////////////////
    //authentication api
    public static String paysafe_cardpayment_auth = "https://api.test.paysafe.com/cardpayments/v1/accounts/%s/auths";

    //verification api
    public static String paysafe_cardpayment_verification = "https://api.test.paysafe.com/cardpayments/v1/accounts/%s/verifications";

    ////// centralize conversion api end points////

    public static String device_form_validation = basicURL + "modules/device_form_validation.php";

    /**
     * From here through trial_customer_registration_id, each field name also equals its script
     * name without .php.
     */
    public static String system_generate_backoffice_login_url = basicURL + "modules/system_generate_backoffice_login_url.php";
    public static String shop_stock_grn = basicURL + "modules/shop_stock_grn.php";
    public static String shop_stock_changes_upload = basicURL + "modules/shop_stock_changes_upload.php";
    public static String shop_stock_changes_download = basicURL + "modules/shop_stock_changes_download.php";
    public static String shop_stock_grn_download = basicURL + "modules/shop_stock_grn_download.php";
    public static String shop_stock_adjustment = basicURL + "modules/shop_stock_adjustment.php";
    public static String shop_stock_adjustment_download = basicURL + "modules/shop_stock_adjustment_download.php";
    public static String shop_stock_transfer_download = basicURL + "modules/shop_stock_transfer_download.php";
    public static String shop_stock_transfer = basicURL + "modules/shop_stock_transfer.php";
    public static String shop_stock_generate_transaction_id = basicURL + "modules/shop_stock_generate_transaction_id.php";
    public static String trial_customer_registration_id = basicURL + "modules/trial_customer_registration_id.php";
    //shop_other_terminals
    public static String shop_other_terminal_online_status = basicURL + "modules/shop_other_terminal_online_status.php";

    //***************** Centralize Conversion *******************//

    //conversion
    public static String device_centralize_conversion = basicURL + "modules/device_centralize_conversion.php";

    // web portal registration and the new terminals of a registered account
    public static String registrationURL = basicURL + "modules/registration.php";
    /**
     * Shares basicURL with registrationURL, so both follow the property when it is set.
     */
    public static String download_new_terminals = basicURL + "modules/download_new_terminals.php";

    // app category of this build (BuildConfig.PARTNER_TYPE) and the app type sent with uploads
    public static String app_category_code = dranetia.shreyans.BuildConfig.PARTNER_TYPE;
    /**
     * Read from Constant once, when this class initializes.
     */
    public static String app_type = Constant.ANDROID_APP_TYPE;

    private static String invoice_tag = "invoice";
    private static String info_tag = "sales";
    // ************ New Constants ***********

    // Device Layout Names
    public static String layout_normal = "normal";
    /**
     * These strings match Android resource qualifier names such as land and sw450dp-land, which
     * select layout folders by orientation and smallest width.
     */
    public static String layout_land = "land";
    public static String layout_sw450dp_land = "sw450dp-land";
    public static String layout_sw720dp_land = "sw720dp-land";

    //Payment Types
    public static String closeBalance = "Close Balance";
    /**
     * Payment type labels kept as text, so any equals comparison must match their case and spacing
     * exactly.
     */
    public static String openBalance = "Open Balance";

    //PayOut or PayIn
    public static String payIn = "1";
    /**
     * Direction codes held as strings: "1" for pay in and "0" for pay out.
     */
    public static String payOut = "0";

    //Closing Time of the Shop
    public static String shopCloseTime = "23:59:59";

    /**
     * Numeric layout codes from 1 to 6, each distinct. They are separate from the layout name
     * strings above.
     */
    public static int LAYOUT_NORMAL = 1;
    public static int LAYOUT_LAND = 2;
    public static int LAYOUT_W820 = 3;
    public static int LAYOUT_SW450_LAND = 4;
    public static int LAYOUT_SW600 = 5;
    public static int LAYOUT_SW600_LAND = 6;
    // Fragment//
    public static String currentFrag = "_currentFrag_ ";
    /**
     * Like currentFrag, the value ends with a space, which stays in any string it is concatenated
     * into.
     */
    public static String callingAPI = "_callingAPI_ ";

    /**
     * Starts false and, being public and non-final, can be switched by any code.
     */
    public static boolean showPushTitle = false;
}
