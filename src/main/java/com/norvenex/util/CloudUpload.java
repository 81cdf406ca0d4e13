/*
 * Backs up local database rows to a server in stages. The constructor loads each table's pending
 * rows into the list fields, builds one JSON payload per table, URL-encodes it into an encode
 * field and starts BackUpStart. BackUpStart picks a stage in the fixed order ACTIVATION, INVOICE,
 * STOCK, CUSTOMER, OTHER, obtains a backup_id and runs that stage's task, which posts its payloads
 * and keeps the id lists the server confirms. BackUpFinish closes the stage, flags or deletes
 * those rows, then starts the next stage or, at FINISH, starts the image uploads and calls the
 * abstract finalResult.
 */
package com.norvenex.util;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.AdvanceAdapter;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.adapter.CustomerDisplayAdapter;
import com.norvenex.adapter.DayEndLogAdapter;
import com.norvenex.adapter.DeleteData;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.EmployeeType;
import com.norvenex.adapter.ExternalDevice;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.FinishOrder;
import com.norvenex.adapter.GetActivationData;
import com.norvenex.adapter.GetAppMSG;
import com.norvenex.adapter.GetCategoryData;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.GetReturnStock;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.GetStockForBackup;
import com.norvenex.adapter.GetSupplierData;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.GetUserAdapter;
import com.norvenex.adapter.GetUserLogAdapter;
import com.norvenex.adapter.GetUserLoginDataAdapter;
import com.norvenex.adapter.InvHoldItemAdapter;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.InvoiceId;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.KotTarget;
import com.norvenex.adapter.MeasurementAdapter;
import com.norvenex.adapter.OrderAdapter;
import com.norvenex.adapter.OrderType;
import com.norvenex.adapter.PackedItemAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.PaymentGateway1;
import com.norvenex.adapter.PaymentOption;
import com.norvenex.adapter.PoolItem;
import com.norvenex.adapter.ProductIcon;
import com.norvenex.adapter.ProductIconChange;
import com.norvenex.adapter.ProductTaxesAdapter;
import com.norvenex.adapter.QueryResultAdapter;
import com.norvenex.adapter.ReasonAdapter;
import com.norvenex.adapter.Recipe;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.adapter.ShiftReport;
import com.norvenex.adapter.SplitPaymentAdapter;
import com.norvenex.adapter.StockTransactionAdapter;
import com.norvenex.adapter.StockTransferItem;
import com.norvenex.adapter.SubCategory;
import com.norvenex.adapter.UserModuleAdapter;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.models.InvoiceSignatureModel;
import com.norvenex.models.OrderDestination;
import com.norvenex.models.TipTransaction;
import com.norvenex.payment.model.PaxPaymentGatewayLogs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.norvenex.adapter.InvoiceCreditAdapter;
import com.norvenex.adapter.InvoicePointAdapter;
import com.norvenex.api.callback.UploadInvoiceCallBack;
import com.norvenex.api.controller.invoices.UploadInvoiceController;
import com.norvenex.api.model.request.UploadInvoiceRequest;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.CustomerImgUpload;
import com.norvenex.job.UploadCustomerCreditInvoice;
import com.norvenex.models.KOTGroup;
import dranetia.shreyans.R;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Abstract only for finalResult, which a subclass supplies to learn how the run ended. Creating an
 * instance is the whole entry point: the constructor loads, builds and starts the first task, and
 * every later step is chained from task callbacks. The inner tasks share this instance's fields,
 * so backup_type, backup_id, appKey, jObj and the success id lists change as the run moves from
 * stage to stage and are read by whichever task runs next.
 */
public abstract class CloudUpload {

    private static final String TAG = "CloudUpload";
    /**
     * Working handle for the three update flag methods below. Each of them opens it through
     * DatabaseManager.getInstance().openDatabase() and calls closeDatabase() on both of its
     * branches, so the open and the close stay paired whether or not there were ids to update.
     */
    private SQLiteDatabase searchDB;
    /**
     * Used only by the recipe methods, which reload their lists from it. It must be set before
     * either of them runs.
     * Only makeCreditNoteJsonObject reads this field. The other builders work without it.
     * The database is used only by the loyalty point and stock hold payloads. It must be set
     * before either is called.
     */
    DataBase database;

    /**
     * Parsed server reply shared by every AsyncTask stage. BackUpStart, BackUp0ne, BackUpTwo,
     * BackUpFour, BackUpFive and BackUpFinish each assign it in doInBackground and return it, so
     * the object handed to onPostExecute is whatever this field holds at that moment. It starts
     * null, which is what BackUpStart returns when no stage was selected on a fresh instance.
     */
    public JSONObject jObj;
    /**
     * Raw response text from the latest ServiceHandler1 request, overwritten by each task before
     * it is parsed into jObj. BackUpFour and BackUpFive declare a local JSONObject with this same
     * name inside onPostExecute, so in those two methods json means the local result object, not
     * this field.
     */
    public String json;

    // Json object response
    public int success_profile, success_activation;
    /**
     * Id lists the server reports as stored, one field per table. Each is set in its stage's
     * onPostExecute from the "result" object and read only by BackUpFinish, which passes it to the
     * matching DataBase flag or delete call for the stage just finished. A field stays null until
     * its stage's reply has been read. success_login_ids and success_emp_ids come from BackUpTwo;
     * success_msg_ids comes from BackUp0ne and flags AppMSG rows.
     */
    public String success_login_ids, success_msg_ids, success_emp_ids;
    /**
     * success_product_ids, success_category_ids and success_sub_category_ids are read from
     * BackUp0ne's reply and flag Product, Category and sub_Category rows; success_return_ids is
     * read from BackUpFour's reply and flags Return rows in the STOCK branch of BackUpFinish.
     */
    public String success_product_ids, success_category_ids, success_sub_category_ids,success_return_ids;
    /**
     * success_customer_ids and success_supplier_ids come from BackUpTwo, success_invoice_ids from
     * BackUpThree and success_stock_ids from BackUpFour. success_invoice_ids is the one list this
     * class splits itself: updateInvoiceUploadFlag breaks it on commas, and its length decides
     * whether an INVOICE download log entry is written.
     */
    public String success_customer_ids, success_supplier_ids, success_invoice_ids, success_stock_ids;
    /**
     * success_recipe_ids, success_tax_ids and success_bundle_item_ids are set by BackUp0ne and
     * flag recipe, Tax and Packed_item rows; success_system_user_ids is set by BackUpTwo and flags
     * SystemUser rows.
     */
    public String success_recipe_ids, success_tax_ids, success_bundle_item_ids, success_system_user_ids;
    /**
     * success_recipe_item_ids (BackUp0ne) flags recipe_item rows, success_recipe_stock_ids
     * (BackUpFour) flags recipe_stock rows, and success_user_role_ids (BackUpTwo) flags
     * user_module rows, the ones sent in the user_modules payload built from moduleList.
     */
    public String success_recipe_item_ids, success_recipe_stock_ids, success_user_role_ids;
    /**
     * success_archive_system_user_ids from BackUpTwo drives deleteArchiveData for
     * SystemUserArchive; success_user_log_ids, also from BackUpTwo, is handed to deleteUserLog, so
     * confirmed user log rows are removed rather than flagged. success_archive_product_ids is
     * stored by BackUp0ne exactly as received.
     */
    public String success_archive_system_user_ids, success_archive_product_ids, success_user_log_ids;
    /**
     * success_archive_supplier_ids is stored by BackUpTwo as received, without URL-decoding;
     * success_archive_stock_ids is URL-decoded by BackUpFour and flags StockArchive rows in the
     * STOCK branch of BackUpFinish.
     */
    public String success_archive_supplier_ids, success_archive_stock_ids;
    /**
     * Both are read by BackUp0ne with getString and kept as received, without URL-decoding.
     */
    public String success_archive_tax_ids, success_archive_category_ids;
    /**
     * Also read by BackUp0ne with getString and kept as received.
     */
    public String success_archive_sub_category_ids;
    /**
     * success_archive_customer_ids and success_archive_emp_type_ids are stored by BackUpTwo as
     * received; success_archive_employee_ids, also from BackUpTwo, drives deleteArchiveData for
     * EmployeeArchive once the CUSTOMER stage is confirmed.
     */
    public String success_archive_customer_ids, success_archive_emp_type_ids, success_archive_employee_ids;
    /**
     * success_archive_dining_table_ids is read by BackUp0ne as received; success_table_ids is
     * URL-decoded there and flags OrderDestination rows, which are the dining tables sent from
     * tableList.
     */
    public String success_archive_dining_table_ids, success_table_ids;
    /**
     * success_product_image_ids flags product_icon_changes rows and success_payment_type_ids flags
     * paymentOption rows matched on payCode, both from BackUp0ne; success_kot_transaction_ids
     * comes from BackUpThree and flags KotItems rows.
     */
    public String success_product_image_ids, success_payment_type_ids,success_kot_transaction_ids;
    /**
     * success_order_type_ids (BackUp0ne) flags OrderType rows, success_split_payment_ids
     * (BackUpThree) flags SplitPayment rows, and success_archive_data_table_ids (BackUp0ne) names
     * DeleteData rows that BackUpFinish deletes outright rather than flags.
     */
    public String success_order_type_ids, success_split_payment_ids, success_archive_data_table_ids;
    /**
     * success_product_addon_ids flags Addons, success_customer_display_ids flags CustomerDisplay,
     * and success_drawer_transaction_ids flags Reason rows, the drawer reasons; BackUp0ne reads
     * all three with getString and no URL-decoding.
     */
    public String success_product_addon_ids, success_customer_display_ids, success_drawer_transaction_ids;
    /**
     * success_external_printer_ids (BackUp0ne) flags ExternalPrinter rows;
     * success_cash_transaction_ids (BackUpThree) flags Cash rows, the ones sent in the
     * cash_transaction payload.
     */
    public String success_external_printer_ids, success_cash_transaction_ids;
    /**
     * success_product_tax_ids is set by BackUp0ne and flags ProductTax rows; the other three are
     * set by BackUpThree and flag AdvanceInvoice, SelectedComboItem and CompositeItemSale rows.
     */
    public String success_advance_ids, success_combo_sale_ids, success_composite_sale_ids, success_product_tax_ids;
    /**
     * success_order_charge_ids (BackUp0ne) flags OrderTypeCharges, success_type_ids (BackUpTwo)
     * flags employe_type rows matched on id, and success_settlement_ids (BackUpThree) flags
     * CreditSettlement rows.
     */
    public String success_order_charge_ids, success_type_ids, success_settlement_ids;
    /**
     * success_kot_target_ids (BackUp0ne) flags Kot_target; success_cash_transaction_delete_ids
     * (BackUpThree) goes to updateBackupFlag2 for Cash_draw_delete, the only table here that uses
     * that variant; success_payment_ids (BackUpThree) flags PaymentMethod.
     */
    public String success_kot_target_ids, success_cash_transaction_delete_ids, success_payment_ids;
    /**
     * success_alternative_ids (BackUp0ne) flags AlternativeCurrency rows; success_points_ids
     * (BackUpThree) is kept without URL-decoding and flags InvoicePoint rows matched on id.
     */
    public String success_alternative_ids, success_points_ids;
    /**
     * success_other_tax_ids comes from BackUpThree and flags OtherTax rows;
     * success_payment_gateway_ids comes from BackUp0ne and flags payment_gateway rows.
     */
    public String success_other_tax_ids, success_payment_gateway_ids;
    /**
     * success_credit_note_ids, success_invoice_addon_ids and success_invoice_tax_ids are set by
     * BackUpThree and flag CreditNote, InvoiceItemAddons and InvoiceTax rows.
     * success_invoice_wise_credit_ids is passed to deleteData for InvoiceCredit in the INVOICE
     * branch of BackUpFinish.
     */
    public String success_credit_note_ids, success_invoice_addon_ids, success_invoice_tax_ids, success_invoice_wise_credit_ids;
    /**
     * success_kot_notes_ids (BackUp0ne) flags Kot_comment rows, success_recipe_stock_grn_ids
     * (BackUpFour) flags Recipe_stock_grn rows, and success_status_update_tab_order_ids
     * (BackUpTwo) is passed to deleteFinishOrder, so confirmed tab order statuses are removed.
     */
    public String success_kot_notes_ids, success_recipe_stock_grn_ids, success_status_update_tab_order_ids;
    /**
     * Private lists read only inside this class. success_archive_return_ids (BackUpFour) goes to
     * the one-argument deleteArchiveData; success_archive_temp_data_table_ids (BackUpFive) names
     * TempDeleteData rows to delete; success_cash_return_ids (BackUpFive) flags Cash_return rows.
     */
    private String success_archive_return_ids, success_archive_temp_data_table_ids, success_cash_return_ids;
    /**
     * All three come from BackUpFive. success_centralizedinvoice_sequence_ids is applied through
     * updateInvoiceSequenceId only when it is non-empty; the other two flag CentralizedInvoiceId
     * and CreditNoteId rows.
     */
    private String success_centralizedinvoice_sequence_ids, success_centralizedinvoiceid_ids, success_creditnoteid_ids;
    /**
     * success_customerorder_ids (BackUpFive) flags customerOrder rows;
     * success_day_end_cancel_log_ids and success_day_end_log_ids (BackUpFour) flag
     * DayEndCancelLogs and DayEndLogs rows.
     */
    private String success_customerorder_ids, success_day_end_cancel_log_ids, success_day_end_log_ids;
    /**
     * All from BackUpFive. The first three flag Extra_devices, GRNId and HoldInvoice rows, while
     * success_insertqueryresult_ids names InsertQueryResult rows that are deleted.
     */
    private String success_extra_devices_ids, success_grnid_ids, success_holdinvoice_ids, success_insertqueryresult_ids;
    /**
     * success_invoice_customer_signature_ids is set by BackUpThree and flags invoice_signature
     * rows; success_invoice_tip_transaction_ids and success_invoicediscount_ids come from
     * BackUpFive and flag TipTransaction and InvoiceDiscount rows.
     */
    private String success_invoice_customer_signature_ids, success_invoice_tip_transaction_ids, success_invoicediscount_ids;
    /**
     * BackUpFive sets all four; they flag InvoiceId, InvoiceLineNo, kot_numbers and KotTemp rows.
     */
    private String success_invoiceid_ids, success_invoicelineno_ids, success_kot_numbers_ids, success_kottemp_ids;
    /**
     * success_measurement_ids (BackUp0ne) flags measurement rows; success_payment_gateway_log_ids
     * (BackUpFive) flags PaxTerminalLogs, the rows built from paxPaymentGatewayLogsList;
     * success_prebilltemp_ids (BackUpFive) flags PreBillTemp rows.
     */
    private String success_measurement_ids, success_payment_gateway_log_ids, success_prebilltemp_ids;
    /**
     * From BackUpFive; they flag QueueList, QueueManagement and SelectedReservation rows, the last
     * one for the selected tables payload.
     */
    private String success_queuelist_ids, success_queuemanagement_ids, success_selected_table_ids;
    /**
     * success_selectedadvancetempcomboitem_ids and success_shift_report_table_ids come from
     * BackUpFive and flag SelectedAdvanceTempComboItem and ShiftEndReports;
     * success_stock_balance_ids comes from BackUpFour and flags DailyStockTransaction, the rows
     * sent as stock_balance.
     */
    private String success_selectedadvancetempcomboitem_ids, success_shift_report_table_ids, success_stock_balance_ids;
    /**
     * All from BackUpFive, flagging StockTransferId, StockTransferItem, TempCustomerOrderKOT and
     * TempCustomerOrder rows in the OTHER branch of BackUpFinish.
     */
    private String success_stocktransferid_ids, success_stocktransferitem_ids, success_tempCustomerorderkot_ids, success_tempcustomerorder_ids;

    /**
     * Parsed from CASHIER_MODE by makeProfileJsonObject and sent as casher_mode; it keeps 0 when
     * the profile is empty, and a stored value that is not a plain integer throws
     * NumberFormatException out of that method.
     */
    private int casher_mode;
    /**
     * Read from the SystemUserArchive and EmployeeArchive data in the constructor and posted by
     * BackUpTwo as plain strings, not URL-encoded. The stage checks only test them for null, so
     * any non-null value, even an empty string, is enough to select CUSTOMER.
     */
    String archiveSystemUserList, archiveEmployeeList;
    /**
     * Nothing in this class reassigns it, so BackUpTwo posts it as archive_emp_type_id_list with
     * whatever it holds. The stage checks require a non-null, non-empty value, so this empty
     * default never selects CUSTOMER on its own.
     */
    String archiveEmployeeTypeList = "";
    /**
     * Stock archive ids from getStockArchiveIdList, posted raw by BackUpFour as
     * archive_stock_id_list. The stage checks test only idList != null, so a non-null value, even
     * an empty one, routes the run through STOCK.
     */
    private String idList;
    /**
     * Profile settings copied out of Profiledata by makeProfileJsonObject and written into the
     * profile payload. The ones read with a plain get, such as cash_drawer and stock_control,
     * become null when their key is missing, and org.json's put then leaves that key out of the
     * JSON.
     */
    String cash_drawer, cus_signature, customer_feedBack, stock_control, block_expier_stock;
    String stock_movement_report, tax_mode, sms_alert_number, multiple_order_type;
    String language, currency, inv_input_mode, discount_type, loyalty_enable;
    String MSG_LAND, MSG_ACTIVATED, MSG_PREMIUM,profile_email;
    String MSG_WEB, MSG_EMAIL, MSG_PHONE, alert_email, alert_type;
    /**
     * cname, name, address, city, country, phone and job_title are read with toString(), so a
     * missing PROFILE_* key throws NullPointerException and makeProfileJsonObject stops before
     * building anything.
     */
    String MSG_ACTIVATION, cname, name, address, city, country, phone,job_title;
    /**
     * st_expire_date holds ST_EXPIRE_MODE and terminal_id holds TERMINAL_ID; both are read with a
     * plain get and may therefore be null.
     */
    String st_expire_date, terminal_id;
    /**
     * Written into every credit settlement row as "original_key". If it is null, org.json's put
     * drops the key from each row.
     * Set only when the server's "result" holds Status 1 and a non-blank "backup_id". The stage
     * task chosen afterwards runs under this id.
     */
    public String appKey, backup_id;
    /**
     * makeProfileJsonObject overwrites this with PROFILE_NOTES when a profile exists; with no
     * profile the space is never sent, because the empty-profile branch sends Profile as an empty
     * string.
     */
    String note = " ";
    /**
     * Trimmed APP_STOCK_MAINTAIN value from the message table. NORMAL makes the constructor load
     * products, categories, sub-categories, taxes and other charges; CENTRALIZED makes
     * makeInvoiceJsonObject add action_type, terminal_key and centralize_unique_id to each row.
     * Any other value does neither.
     */
    private String stock_maintain;
    /**
     * Archived return ids from getReturnArchiveData, posted unencoded as archive_return_id_list
     * alongside the STOCK payloads.
     */
    private String returnArchiveList;

    /**
     * Image upload progress starts at 20, while currentProgress and jobProgress start at 0.0.
     * Progress points added per finished image. It is also the width of each new task's start and
     * end band.
     */
    double imgUploadProgress = 20;
    /**
     * Percentage shown on the progress bar. updateProgress adds jobProgress and caps the total at
     * 70, while each finished image upload adds imgUploadProgress with no cap, so image uploads
     * can take it past 70.
     */
    double currentProgress;
    /**
     * Step supplied by the caller; updateProgress adds it once per accepted start reply, which
     * happens once per stage.
     */
    double jobProgress;
    /**
     * Uploads count as automatic unless a caller clears this flag.
     * isAuto is passed unchanged to every chained ImageUpload.
     */
    boolean isAuto = true;
    /**
     * Each run starts with this backup type until it is reassigned.
     * backup_type is handed back unchanged to finalResult on both success and failure.
     */
    String backup_type = "START";

    // HashMap object for upload profile details //
    HashMap<String, String> Profiledata, MSGdata, LoginData;

    /**
     * Every list is created empty when the object is built, so it is non-null unless reassigned.
     * Its contents persist for the life of the instance, so a reused instance still holds the
     * earlier entries unless they are cleared.
     * Except for the two recipe lists, these lists are serialized as they stand: the make methods
     * read them but never load, clear or trim them. Whatever they hold when a method runs is what
     * gets uploaded.
     */
    List<GetProductAdapter> productArrayList = new ArrayList<>();
    /**
     * Filled in the constructor, then replaced by a fresh read inside makeRecipeDataJsonObject;
     * BackUpStart's stage check sees the list from that second read.
     */
    ArrayList<Recipe> recipes = new ArrayList<>();
    /**
     * Same pattern for recipe items: makeRecipeItemDataJsonObject reloads it before building
     * recipe_items, and the stage checks see that reload.
     */
    ArrayList<Recipe> itemList = new ArrayList<>();
    /**
     * Bundle definitions; each entry becomes one bundle_items row carrying bundle_code and
     * product_code.
     */
    ArrayList<PackedItemAdapter> packedItemList = new ArrayList<>();
    /**
     * Loaded only when stock_maintain is NORMAL; otherwise it stays empty and the Category payload
     * is an empty array. productArrayList, subCategoryList, taxArrayList and otherChargesArrayList
     * follow the same rule.
     */
    ArrayList<GetCategoryData> categoryArrayList = new ArrayList<>();
    /**
     * Loaded only on manual runs, so automatic runs send an empty Activation array and this list
     * cannot select ACTIVATION for them.
     */
    ArrayList<GetActivationData> activationArrayList = new ArrayList<>();
    ArrayList<GetCustomers> customerArrayList = new ArrayList<>();
    /**
     * Stock returns for the Return payload of the STOCK stage; a non-empty list is enough to
     * select STOCK.
     */
    ArrayList<GetReturnStock> returnList = new ArrayList<>();
    ArrayList<GetSupplierData> supplierArrayList = new ArrayList<>();
    /**
     * Each entry becomes one row of the Invoice payload in makeInvoiceJsonObject; a non-empty list
     * makes INVOICE the first stage when no ACTIVATION data exists.
     */
    ArrayList<GetInvoiceDataAdapter> invoiceArrayList = new ArrayList<>();
    /**
     * Stock rows for the Stock payload; building that payload costs two DataBase reads per row for
     * hold_qty.
     */
    ArrayList<GetStockForBackup> stockArrayList = new ArrayList<>();
    ArrayList<GetTaxData> taxArrayList = new ArrayList<>();
    /**
     * App messages, loaded only for manual runs, so automatic runs send an empty msg array.
     */
    ArrayList<GetAppMSG> appmsgArrayList = new ArrayList<>();
    ArrayList<GetOtherTaxData> otherChargesArrayList = new ArrayList<>();
    /**
     * Only its size is read: a non-empty list counts toward selecting CUSTOMER, but no payload in
     * this class is built from it.
     */
    ArrayList<GetUserAdapter> UserArrayList = new ArrayList<>();
    /**
     * Login history, loaded only on manual runs; feeds the UserLogin payload and the CUSTOMER
     * stage check.
     */
    ArrayList<GetUserLoginDataAdapter> LoginDataArrayList = new ArrayList<>();
    /**
     * User action log, loaded only on manual runs; after the CUSTOMER stage the confirmed rows are
     * deleted, not flagged.
     */
    ArrayList<GetUserLogAdapter> LogDataArrayList = new ArrayList<>();
    /**
     * Payments; turned into the payment payload by CommonJson.createPaymentMethodJsonObject rather
     * than by a builder in this class.
     */
    ArrayList<PaymentAdapter> PaymentArrayList = new ArrayList<>();
    /**
     * Loaded with getCreditNoteDataForManualBackup on every run, manual or automatic, and sent as
     * credit_note in the INVOICE stage.
     */
    ArrayList<CreditNoteAdapter> CreditNoteArrayList = new ArrayList<>();
    /**
     * Cash drawer transactions for the cash_transaction payload of the INVOICE stage.
     */
    ArrayList<CashTransactionAdapter> cashTransaction = new ArrayList<>();
    ArrayList<SubCategory> subCategoryList = new ArrayList<>();
    /**
     * Dining tables; table_name in the payload is each entry's code, not its description.
     */
    ArrayList<OrderDestination> tableList = new ArrayList<>();
    /**
     * Payment options; table_id in the payload is the pay code, which is also the column
     * BackUpFinish matches when flagging them.
     */
    List<PaymentOption> payOptList = new ArrayList<>();
    /**
     * Credit settlements for the INVOICE stage; each row also carries appKey as original_key.
     */
    ArrayList<CreditSettlementAdapter> settlementList = new ArrayList<>();
    /**
     * Employees returned by getNotBukupEmployeList; sent as the employees payload in the CUSTOMER
     * stage.
     */
    ArrayList<Employe> empList = new ArrayList<>();
    /**
     * Employee types, fed to makeEmpTypeJsonObject and the CUSTOMER stage check.
     */
    ArrayList<EmployeeType> list = new ArrayList<>();
    ArrayList<UserModuleAdapter> moduleList = new ArrayList<>();
    /**
     * Customer images waiting for upload. BackUpFinish and ImageUpload take entries from the front
     * and remove each one after starting its upload, so the list shrinks as the chain runs. Its
     * size, added to iconDataList's, sets imgUploadProgress.
     */
    ArrayList<ProductIcon> customerImgList = new ArrayList<>();
    /**
     * Product images; uploaded only after customerImgList is empty, in the same one-at-a-time
     * chain.
     */
    ArrayList<ProductIcon> iconDataList = new ArrayList<>();
    /**
     * Recipe stock rows, sent with in-hand and return quantities under recipe_stock.
     */
    ArrayList<RecipeStock> recipeStocksList = new ArrayList<>();
    /**
     * Recipe GRN rows; same element type as recipeStocksList but sent with fewer fields under
     * recipe_stock_grn.
     */
    ArrayList<RecipeStock> recipeGrnList = new ArrayList<>();
    /**
     * Product icon changes for the product_image_ids payload of the ACTIVATION stage.
     */
    ArrayList<ProductIconChange> productIconList = new ArrayList<>();
    /**
     * Daily stock movement rows, sent under the key stock_balance in the STOCK stage.
     */
    ArrayList<StockTransactionAdapter> stockTransactionList = new ArrayList<>();
    /**
     * Day-end runs for the day_end_logs payload; dayEndCancelLogList below holds the cancelled
     * ones for day_end_cancel_logs.
     */
    ArrayList<DayEndLogAdapter> dayEndLogList = new ArrayList<>();
    ArrayList<DayEndLogAdapter> dayEndCancelLogList = new ArrayList<>();
    /**
     * Deleted-record entries for archive_data in the ACTIVATION stage; confirmed entries are
     * removed from DeleteData afterwards.
     */
    ArrayList<DeleteData> archiveArrayList = new ArrayList<>();
    ArrayList<ExternalPrinterAdapter> printerList = new ArrayList<>();
    /**
     * KOT notes; makeKotNotesJsonObject reads them as kot_notes rows.
     */
    ArrayList<ReasonAdapter> commentList = new ArrayList<>();
    /**
     * Drawer reasons; read by makeDrawerReasonJsonObject and flagged in the Reason table after
     * ACTIVATION.
     */
    ArrayList<ReasonAdapter> ReasonList = new ArrayList<>();
    ArrayList<OrderType> orderTypelist = new ArrayList<>();
    ArrayList<GetOtherTaxData> OrderChargeslist = new ArrayList<>();
    /**
     * Alternative currencies with code, value and enable flag for the ACTIVATION stage.
     */
    ArrayList<AlternativeCurrencyAdapter> alternativeCurrencyList = new ArrayList<>();
    ArrayList<AdvanceAdapter> advanceList = new ArrayList<>();
    /**
     * Payment gateway settings, including both key fields of each row, for the payment_gateway
     * payload.
     */
    ArrayList<PaymentGateway1> paymentGateway1List = new ArrayList<>();
    /**
     * Split payments for the split_payment payload of the INVOICE stage.
     */
    ArrayList<SplitPaymentAdapter> splitPaymentList = new ArrayList<>();
    ArrayList<ProductTaxesAdapter> productTaxes = new ArrayList<>();
    ArrayList<KotTarget> kotTargetlist = new ArrayList<>();
    ArrayList<CustomerDisplayAdapter> cusDisplayList = new ArrayList<>();
    ArrayList<Addons> addonsList = new ArrayList<>();
    /**
     * Deleted cash drawer entries, sent in the INVOICE stage as cash_transaction_delete.
     */
    ArrayList<CashTransactionAdapter> cashDList = new ArrayList<>();
    /**
     * Per-invoice addons, encoded through CommonJson.invoiceAddonsJsonObject straight into
     * encodeInvoiceAddons.
     */
    ArrayList<Addons> addonsArrayList = new ArrayList<>();
    /**
     * Per-invoice taxes, encoded through CommonJson.makeInvoiceTaxJsonObject straight into
     * encodeInvoiceTax.
     */
    ArrayList<GetTaxData> invoiceTax = new ArrayList<>();
    /**
     * Filled by the same getComboSaleForUpload call as comboSalesList; this one is turned into the
     * combo_sale payload, while comboSalesList is only tested by the stage checks.
     */
    ArrayList<GetSoldStockData> comboItemList = new ArrayList<>();
    /**
     * Each list below feeds one payload method. Each is read as it stands at call time and never
     * changed here.
     * A non-empty list here is enough on its own to route the run into the STOCK stage.
     */
    ArrayList<String> stockHoldList = new ArrayList<>();
    /**
     * Finished tab orders; each becomes a status_update_tab_orders row, and confirmed ones are
     * removed by deleteFinishOrder.
     */
    ArrayList<FinishOrder> orderList = new ArrayList<>();
    ArrayList<GetSoldStockData> comboSalesList = new ArrayList<>();
    /**
     * Cash refunds; private, read only by cashRefundJsonObject and the OTHER stage checks.
     */
    private ArrayList<CreditNoteAdapter> CRArrayList = new ArrayList<>();
    /**
     * Credit note ids for the creditnoteid payload of the OTHER stage.
     */
    ArrayList<CreditNoteAdapter> CreditNoteIdList = new ArrayList<>();
    List<ExternalDevice> externalDevices = new ArrayList<>();
    /**
     * GRN ids as plain strings; each becomes an object with a single id key.
     */
    ArrayList<String> grnIdList = new ArrayList<>();
    ArrayList<InvHoldItemAdapter> holdList = new ArrayList<>();
    ArrayList<KotDataAdapter> kotList = new ArrayList<>();
    /**
     * Pre-bill lines, same element type as invoiceArrayList, sent as prebilltemp.
     */
    ArrayList<GetInvoiceDataAdapter> preBillArrayList = new ArrayList<>();
    List<ManageQueue> qList = new ArrayList<>();
    List<ManageQueue> qManagerList = new ArrayList<>();
    ArrayList<PoolItem> advanceComboItemlist = new ArrayList<>();
    ArrayList<OrderAdapter> tempCustomerOrderList = new ArrayList<>();
    ArrayList<OrderAdapter> tempCustomerOrderKotList = new ArrayList<>();
    ArrayList<OrderAdapter> customerOrderList = new ArrayList<>();
    /**
     * KOT numbers, turned into their payload by CommonJson.kotNoJsonObject.
     */
    ArrayList<String> kotIdList = new ArrayList<>();
    ArrayList<OrderDestination> tableIdList = new ArrayList<>();
    ArrayList<InvoiceDiscount> invoiceDiscountList = new ArrayList<>();
    ArrayList<String> invoiceLineNoList = new ArrayList<>();
    ArrayList<String> invoiceSequenceNoList = new ArrayList<>();
    ArrayList<String> transferIdList = new ArrayList<>();
    ArrayList<InvoiceId> invoiceIdList = new ArrayList<>();
    ArrayList<InvoiceId> centralizedInvoiceIdList = new ArrayList<>();

    ArrayList<StockTransferItem> transferItemList = new ArrayList<>();
    /**
     * Temporary-data deletions loaded with the invoiceType filter that excludes OPEN_BILL and
     * CUSTOMER_ORDER; a non-empty list counts toward selecting OTHER.
     */
    ArrayList<DeleteData> deleteTempDataList = new ArrayList<>();
    ArrayList<ShiftReport> shiftReportList = new ArrayList<>();
    /**
     * Logged results of insert queries; confirmed rows are deleted after the OTHER stage rather
     * than flagged.
     */
    ArrayList<QueryResultAdapter> insertQueryResultList = new ArrayList<>();
    private ArrayList<InvoiceSignatureModel> signatureArrayList = new ArrayList<>();
    private ArrayList<MeasurementAdapter> measurementList = new ArrayList<>();

    // json string
    String productobject, categoryobject, activationobject,profileobject, loginobject, supplierobject, returnobject;
    /**
     * Unencoded JSON text of each payload, set once by the constructor; only the encode fields
     * built from them are posted, so changing one of these afterwards has no effect on any
     * request.
     */
    String customerobject, invoiceobject,signatureObject, stockobject, empobject, taxobject, appmsgobject, empTypeobject;
    String otherTaxObject, userLoginObject, userLogObject, paymentObject, creditNoteObject, cashTransactionObject;
    String creditSettlementObject, userModuleObject, recipeObject, recipeItemObject, bundleItemObject, recipeStockItemObject, recipeGrnItemObject, productIconObject;
    String stockTransactionObject, dayEndLogObject,dayEndCancelLogObject, measurementObject, ArchiveDataObject, subCategoryObject, diningTablesObject, paymentOptObject;
    String externalPrinterObject,kotNotesObject,drawerReasonObject, orderTypeObject, orderChrgesObject, alternativeCurrencyObject, advanceObject;
    String paymentGatewayObject,splitPaymentObject,productTaxesObject,loyaltyPointObject;
    String kotTargetObject,cusDisplayObject, kotGroupDeviceJsonObject,addonObject,cashTransactionDeleteObject,holdStockObject,finishOrderObject,cashReturnObject,creditNoteIdObject,externalDeviceObject,grnIdObject,holdInvoiceObject,preBillObject,queueObject,queueManagerObject,advanceComboItemObject,tempCustomerOrderObject,tempCustomerOrderKotObject,customerOrderObject,kotIdObject,selectedTableObject,invoiceDiscountObject,invoiceLineNoObject,invoiceSequenceNoObject,transferIdObject,stockTransferItemObject,invoiceIdObject,centralizedInvoiceIdObject,archiveTempDataObject,shiftReportObject,invoiceCreditObject,insertQueryResultObject;
    /**
     * kot holds the KOT setting read from Profiledata and sent in the profile payload, not a
     * payload of its own.
     */
    String kot, kotBillObject;
    /**
     * Payment terminal log rows for the payment_gateway_logs payload of the OTHER stage.
     */
    List<PaxPaymentGatewayLogs> paxPaymentGatewayLogsList = new ArrayList<>();
    /**
     * Tip rows for the invoice_tip_transactions payload of the OTHER stage.
     */
    List<TipTransaction> allTipTransactionForUpload= new ArrayList<>();
    String paxPaymentGatewayLogsJsonObject,tipTransactionJsonObject;

    // Json encode for each object
    String encodeProduct, encodeCategory, encodeActivation,encodeProfile, encodeLogin, encodeSupplier;
    /**
     * URL-encoded copies posted by the stage tasks. Several are passed through toString() when
     * requests are built, so one left null by a failed build throws inside doInBackground and that
     * stage's request is not sent.
     */
    String encodeCustomer, encodeCreditSettlement, encodeReturnStock, encodeInvoice, encodeSignature, encodeStock, encodeTax;
    String encodeAppMSG, encodeOtherTax, encodeUserLogin, encodeUserLog, encodePaymentMethod, encodeCreditNote, encodeCashTransaction;
    String encodeEmp, encodeEmpType, encodesubCategory, encodeDiningTables, encodePaymentOptTables;
    String encodeUserModule, encodeRecipe, encodeRecipeItem, encodeBundleItem, encodeRecipeStockItem, encodeRecipeGrnItem, encodeProductIcon;
    String encodeStockTransaction, encodeDayEndLogs, encodeDayEndCancelLogs,encodeMeasurement,encodeArchiveData,encodeExternalPrinterData,encodeKotNotesData;
    String encodeDrawerReasonData,encodeOrderTypeData,encodeOrderChargesData,encodeAlternativeCurrencyData,encodeAdvanceData,encodePaymentGatewayData,encodeSplitPayment,encodeProductTaxes;
    String encodeLoyaltyPoint,encodeCompositeSale,encodeInvoiceAddons,encodeKotTarget,encodeCusDisplayTables,encodeKOTGroupDeviceJsonObject,encodeAddonTables;
    /**
     * combo_sale holds the encoded combo payload even though it lacks the encode prefix the others
     * use.
     */
    String encodeCashTransDelete,encodeHoldStock,encodeFinishOrderStatus,combo_sale,encodeInvoiceTax,encodecashReturn,encodecreditNoteId,encodeexternalDevice,encodegrnId;
    String encodeholdInvoice,encodepreBill,encodequeue,encodequeueManager,encodeadvanceComboItem,encodetempCustomerOrder,encodetempCustomerOrderKot,encodekotId,encodeselectedTable,encodeinvoiceDiscount;
    String encodeinvoiceLineNo,encodeInvoiceSequence,encodetransferId,encodestockTransferItem,encodeinvoiceId,encodeArchiveTempData,encodeShiftReportData,encodeInvoiceCredit,encodeCentralizedInvoiceId,encodeInsertQueryResult;
    String encodePaxPaymentGatewayLogs,encodeTipTransactionJsonObject;
    String encodeKot, encodecustomerOrder, encodekotBill;

    /**
     * Used for DataBase, ServiceHandler1, PackageManager lookups and toasts. BackUpThree casts it
     * to Activity when pending invoice credits must be uploaded, so on that path any other kind of
     * Context makes the cast throw and the stage reports false.
     */
    Context context;
    /**
     * Copied from getLoginDetails in the constructor and placed in the login payload; the tasks
     * read APP_ID from the LoginData map itself, not from these fields.
     */
    String LOGIN_PASSWORD, LOGIN_NAME, LOGIN_IMEI, APP_ID, LOGIN_EMAIL, LOGIN_STATUS, LOGIN_LICENCE, LOGIN_LICENCE_QTY,
            LOGIN_EXP_DATE;

    /**
     * May be null; updateProgress and BackUpStart.onPreExecute check for that, and the same
     * reference is handed to every ImageUpload.
     */
    ProgressBar mProgress;
    /**
     * Label paired with mProgress; updateProgress writes the percentage into it and every
     * ImageUpload receives it.
     */
    TextView tv;
    private ProgressDialog pDialog;
    /**
     * Construction date as yyyy-MM-dd in Latin digits; final, so it stays fixed for the life of
     * the instance.
     */
    private final String currentDate;

    /**
     * Starts at 0 like the other int fields here that have no initializer, such as casher_mode and
     * setFlag.
     */
    // profile setting general setting
    private int invItemNo;
    /**
     * Static, so one value is shared by every instance. updateProgress does nothing while it is
     * false, and nothing in this class sets it, so progress only moves when other code has set it
     * to true.
     */
    public static boolean isRunning = false;

    // user activation data
    private String sec_ques, sec_ans, set_pwd;
    /**
     * Parsed from SET_FLAG by makeProfileJsonObject and sent as setFlag.
     */
    private int setFlag;


    /**
     * Starts as an empty string rather than null, so string methods can be called on it before it
     * is assigned.
     * Sent as "location_id" in the start request. An empty string is sent as is.
     */
    private String device_location_id = "";
    /**
     * Defaults to 45 until another value is assigned.
     * Kept only when the message-table read below fails before assigning it.
     */
    private int online_standard_license_period = 45;
    /**
     * Defaults to 2 until another value is assigned.
     * Overwritten in the constructor from ProfileData. The 2 applies only until then.
     * Number of decimal places for the formatted invoice money fields; it is also passed to
     * Utility.round so rounding and formatting agree.
     */
    private int decimalP = 2;
    private int noformat = 0;
    /**
     * When true, BackUpFour and BackUpFive skip their problem toast after a missing reply, even on
     * a manual run.
     */
    private boolean isClearRecode = false;
    /**
     * Set to HEADER_IMG_PATH by makeProfileJsonObject when that key is present.
     */
    private String hPath = "";

    /**
     * Prepares and starts a whole run: it loads every table, builds all payloads and launches
     * BackUpStart before returning. The loads and JSON building run on the caller's thread, so the
     * call takes longer as more rows are pending; only the network requests move to background
     * threads.
     */
    public CloudUpload(Context context, String device_id, boolean isAuto, boolean isClearRecode, ProgressBar progressBar, TextView tv, double jobProgress) {

        this.context = context;
        // A new DataBase per instance, used by the loads, the builders that read at call time and
        // every task's flag updates.
        this.database = new DataBase(context);
        this.isAuto = isAuto;
        this.isClearRecode = isClearRecode;
        this.mProgress = progressBar;
        this.tv = tv;
        this.jobProgress = jobProgress;
        this.decimalP = ProfileData.getInstance().getDecimalPlaces();

        // Two formats from one Date: the full timestamp goes only into the manual-run log entry,
        // the date-only string into currentDate. Locale.ENGLISH keeps the digits Latin whatever
        // the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Date currentDate = new Date();
        this.currentDate = sdf.format(currentDate);

        String cu = dateFormat.format(currentDate);

        // Only manual runs are logged, under the event name CLOUD BACKUP with the device id the
        // caller passed in.
        if (!isAuto) {
            this.database.insertLogData(device_id, "CLOUD BACKUP", cu);
        }

        System.out.println("ttttttaaaaa cloud upload >> in");

        // Every load below shares this one try, so the first exception skips all the loads after
        // it and those fields keep their initial values. Construction still continues into the
        // payload phase, which then serialises whatever was loaded.
        try {

            MSGdata = database.getMSGDetails();
            // The value is trimmed before parsing, so " 60 " gives 60; a non-numeric value throws
            // NumberFormatException and, through the shared catch, stops every load after this
            // one.
            online_standard_license_period = Integer.parseInt(MSGdata.get("ONLINE_STANDERD_LICENSE_PERIOD").toString().trim());
            stock_maintain = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
            // equals runs on the trimmed value, so "NORMAL " still matches but "normal" does not.
            if (stock_maintain.equals("NORMAL")) {
                productArrayList = database.getProductDataForBackup();
                categoryArrayList = database.getCategoryListForBackup();
                subCategoryList = database.getAllSubCategoryListForBackup();
                taxArrayList = database.getTaxListForBackup();
                otherChargesArrayList = database.getOtherTaxDataForBackup();
            }

            // These loads run in every stock mode. recipes and itemList are read again later by
            // their JSON builders, which replace these first reads.
            recipes = database.getRecipeForUpload();
            itemList = database.getRecipeItemForUpload();
            packedItemList = database.getPackedItemForUpload();
            tableList = database.getOrderDestinationForBackup();
            payOptList = database.getPaymentMethodsListForUpload();
            measurementList = database.getAllMessurementForUpload();
            productIconList = database.getProducutIconForUpload();
            archiveArrayList = database.getDeleteData();
            printerList = database.getAllExternalPrintersForUpload();
            commentList = database.getCommentsForUpload();
            ReasonList = database.getReasonForUpload();
            orderTypelist = database.getOrderTypeForUpload();
            OrderChargeslist = database.getOrderChargesForUpload1();
            alternativeCurrencyList = database.getAlternativeCurrencyForUpload();
            paymentGateway1List = database.getPaymentGatewaysForBackup();
            splitPaymentList = database.getSplitPayment();
            productTaxes = database.getProductTaxesForUpload();
            addonsList = database.getAddonsList();
            // Product codes only; makeStockHoldJsonObject looks up each code's held quantity when
            // the payload is built.
            stockHoldList = database.getStockProductCodes();
            orderList = database.getFinishOrderForUpload();
            // comboSalesList and comboItemList below come from the same call; the first only feeds
            // the stage checks, the second is what CommonJson turns into the combo_sale payload.
            comboSalesList = database.getComboSaleForUpload();
            cashDList = database.getCashTransDeleteList();
            addonsArrayList = database.getInvoiceAddons();
            invoiceTax = database.getInvoiceTaxForUpload();
            comboItemList = database.getComboSaleForUpload();

            // Messages, activation flags and login and log history are loaded only for manual
            // runs; on automatic runs these lists stay empty, so their payload arrays are empty
            // and they cannot select a stage.
            if (!isAuto) {
                appmsgArrayList = database.getMSGDataForBackup();
                activationArrayList = database.getActivationDataForBackup();
                LoginDataArrayList = database.getUserLoginDatalist();
                LogDataArrayList = database.getUserLoglist();
            }

            customerArrayList = database.getCustomerDataForUpload();
            supplierArrayList = database.getAllSuppliersForBackup();
            customerImgList = database.getCustomerImage();
            iconDataList = database.getProductImage();

            // Splits the 20 points reserved for images evenly. The division is done on ints before
            // widening, so 3 images give 20 / 3 = 6 and thus 6.0 each, while more than 20 images
            // give 0.0; with no images the initial 20 stays.
            if (customerImgList.size() > 0 || iconDataList.size() > 0)
                imgUploadProgress = 20 / (customerImgList.size() + iconDataList.size());

            UserArrayList = database.getUserlist();
            empList = database.getNotBukupEmployeList();
            list = database.getNotBukupEmpTypList();
            // Archived system user and employee ids come back as strings and are posted raw by
            // BackUpTwo.
            archiveSystemUserList = database.getArchiveData("SystemUserArchive");
            archiveEmployeeList = database.getArchiveData("EmployeeArchive");

            // Invoice lines, signatures, payments, credit notes, settlements, stock, returns and
            // cash transactions: the data behind the INVOICE and STOCK stages.
            invoiceArrayList = database.getAllInvoices();
            signatureArrayList = database.getAllSignatures();
            PaymentArrayList = database.getAllPaymentDataForUpload();
            CreditNoteArrayList = database.getCreditNoteDataForManualBackup();
            settlementList = database.getCreditSettlementForUpload();
            stockArrayList = database.getStockData();
            returnList = database.getReturnListForUpload();
            cashTransaction = database.getCashtransactionToUpload();
            // idList is a single string, not a list; see the field note for how it affects stage
            // choice.
            idList = database.getStockArchiveIdList();

            // User module rows; the true argument is passed through to getUserModule unchanged.
            moduleList = database.getUserModule(true);
            recipeStocksList = database.getRcipeStockForUpload();
            recipeGrnList = database.getRcipeGrnForUpload();
            stockTransactionList = database.getAllStockTransactionForBackup();
            dayEndLogList = database.getDayEndLogsForUpload();
            dayEndCancelLogList = database.getDayEndCancelLogsForUpload();
            advanceList = database.getAdvanceInvoiceForBackup();
            returnArchiveList = database.getReturnArchiveData();

            // From here on the lists feed the OTHER stage: id tables, hold and pre-bill invoices,
            // queues, temporary orders and transfers.
            CRArrayList = database.getAllCreditNoteForUpload();
            CreditNoteIdList = database.getAllCreditNoteIdForUpload();
            externalDevices = database.getAllExtraDeviceListForUpload();
            grnIdList = database.getAllGRNIdForUpload();
            holdList = database.getAllHoldInvoiceForUpload();
            kotList = database.getAllKotListForUpload();
            preBillArrayList = database.getAllPreBillForUpload();

            qList = database.getAllQueueListForUpload();
            qManagerList = database.getAllQueueManagementForUpload();
            advanceComboItemlist = database.getALLAdvanceComboItemForUpload();
            tempCustomerOrderList = database.getAllTempCustomerOrderForUpload();
            tempCustomerOrderKotList = database.getTempCustomerOrderKotListForUpload();
            customerOrderList = database.getCustomerOrdersForUpload();
            kotIdList = database.getAllKotNoForUpload();
            tableIdList = database.getSelectedTableListForUpload();
            invoiceDiscountList = database.getInvoiceDiscountListForUpload();
            invoiceLineNoList = database.getAllInvoiceLineNoForUpload();
            invoiceSequenceNoList = database.getInvoiceSequenceNoForUpload();
            transferIdList = database.getStockTransferIdForUpload();
            invoiceIdList = database.getInvoiceIdForUpload();
            centralizedInvoiceIdList = database.getCentralizedInvoiceIdForUpload();
            transferItemList = database.getTransferItemsForUpload();
            // The same invoiceType filter is used for the archive_data payload built a few steps
            // later, so the list and the payload describe the same rows.
            deleteTempDataList = database.getTempDataDeleteForUpload("invoiceType NOT IN ('OPEN_BILL','CUSTOMER_ORDER')");
            shiftReportList = database.getShiftReportsList();

            insertQueryResultList = database.getInsertQueryResults();

            paxPaymentGatewayLogsList = database.getAllPaxPaymentGatewayLogsForUpload();

            allTipTransactionForUpload = database.getAllTipTransactionForUpload();

            // Login details are read last. BackUpStart, BackUp0ne and BackUpFinish reload this map
            // before they use it; BackUpTwo, BackUpFour and BackUpFive read APP_ID from whatever
            // was loaded most recently.
            LoginData = database.getLoginDetails();
            LOGIN_PASSWORD = LoginData.get("LOGIN_PASSWORD").toString();
            LOGIN_NAME = LoginData.get("LOGIN_NAME").toString();
            LOGIN_IMEI = LoginData.get("LOGIN_IMEI").toString();
            APP_ID = LoginData.get("APP_ID").toString();
            LOGIN_EMAIL = LoginData.get("LOGIN_EMAIL").toString();
            LOGIN_STATUS = LoginData.get("LOGIN_STATUS").toString();
            LOGIN_LICENCE = LoginData.get("LOGIN_LICENCE").toString();
            LOGIN_LICENCE_QTY = LoginData.get("LOGIN_LICENCE_QTY").toString();
            LOGIN_EXP_DATE = LoginData.get("LOGIN_EXP_DATE").toString();
            // LOCATION_ID becomes device_location_id, which every request sends as location_id.
            device_location_id = LoginData.get("LOCATION_ID").toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Second phase: build every payload. Like the loads it is one try, so an exception in any
        // builder leaves that string and every string and encode field after it null; later
        // requests that call toString() on those nulls then fail inside their doInBackground.
        try {

            productobject = makeProductJsonObject().toString();
            categoryobject = makeCategoryJsonObject().toString();
            activationobject = makeActivationJsonObject().toString();
            // makeProfileJsonObject also loads Profiledata, which BackUpStart and BackUp0ne test,
            // so this phase must finish before BackUpStart is started at the end of the
            // constructor.
            profileobject = makeProfileJsonObject().toString();
            loginobject = makeLoginJsonObject().toString();
            supplierobject = makeSupplierJsonObject().toString();
            returnobject = makeStockReturnJsonObject().toString();
            // Customers go through CommonJson with the DataBase itself rather than
            // customerArrayList; the list only decides the CUSTOMER stage.
            customerobject = CommonJson.makeCustomerJsonObject(database, "CloudUpload").toString();
            invoiceobject = makeInvoiceJsonObject().toString();
            signatureObject = makeSignatureJsonObject().toString();
            stockobject = makeStockJsonObject().toString();
            empobject = makeEmpJsonObject().toString();
            empTypeobject = makeEmpTypeJsonObject().toString();
            taxobject = makeTaxJsonObject().toString();
            appmsgobject = makeAppMsgJsonObject().toString();
            otherTaxObject = makeOtherChargesJsonObject().toString();
            userLoginObject = makeUserLoginDataJsonObject().toString();
            userLogObject = makeUserLogJsonObject().toString();
            // Payments are serialised by CommonJson with Constant.INVOICE_FROM_CLOUD, as are
            // several other invoice-related payloads below.
            paymentObject = CommonJson.createPaymentMethodJsonObject(PaymentArrayList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString();
            creditNoteObject = makeCreditNoteJsonObject().toString();
            cashTransactionObject = makeCashTransactionObject().toString();
            creditSettlementObject = makeCreditSettlementObject().toString();
            userModuleObject = makeUserModuleJsonObject().toString();
            // Both recipe builders reload their lists from the DataBase before serialising them.
            recipeObject = makeRecipeDataJsonObject().toString();
            recipeItemObject = makeRecipeItemDataJsonObject().toString();
            bundleItemObject = makeBundleItemDataJsonObject().toString();
            recipeStockItemObject = makeRecipeStockJsonObject().toString();
            recipeGrnItemObject = makeRecipeGrnJsonObject().toString();
            productIconObject = makeProductIconJsonObject().toString();
            stockTransactionObject = makeStockTransactionObject().toString();
            dayEndLogObject = makeDayEndJsonObject().toString();
            dayEndCancelLogObject = makeDayEndCancelJsonObject().toString();
            measurementObject = makeMeasurementJsonObject().toString();
            ArchiveDataObject = makeArchiveJsonObject().toString();
            subCategoryObject = makeSubCategoryJsonObject().toString();
            diningTablesObject = makeTableJsonObject().toString();
            paymentOptObject = makePaymentOptJsonObject().toString();
            externalPrinterObject = makePrintersJsonObject().toString();
            kotNotesObject = makeKotNotesJsonObject().toString();
            drawerReasonObject = makeDrawerReasonJsonObject().toString();
            orderTypeObject = makeOrderTypeJsonObject().toString();
            orderChrgesObject = makeOrderTypeChargesJsonObject().toString();
            alternativeCurrencyObject = makeAlternativeCurrencyJsonObject().toString();
            advanceObject = makeAdvanceJsonObject().toString();
            paymentGatewayObject = makePaymentGatewayJsonObject().toString();
            splitPaymentObject = makeSplitPaymentJsonObject().toString();
            productTaxesObject = productTaxJsonObject().toString();
            loyaltyPointObject = makeCustomerPointJsonObject().toString();
            kotTargetObject = makeKotTargetJsonObject().toString();
            cusDisplayObject = makeCusDisplayJsonObject().toString();
            kotGroupDeviceJsonObject = makeKOTGroupJsonObject().toString();
            addonObject = makeAddonsJsonObject().toString();
            cashTransactionDeleteObject= makeCashTransDeleteJsonObject().toString();
            holdStockObject = makeStockHoldJsonObject().toString();
            finishOrderObject = makeOrderStatusJsonObject().toString();
            cashReturnObject = cashRefundJsonObject().toString();
            creditNoteIdObject = cashRefundIdJsonObject().toString();
            externalDeviceObject = externalDeviceJsonObject().toString();
            grnIdObject = grnIdJsonObject().toString();
            holdInvoiceObject = holdInvoiceJsonObject().toString();
            preBillObject = preBillJsonObject().toString();
            queueObject = CommonJson.queueListJsonObject(qList, "CloudUpload").toString();
            queueManagerObject = CommonJson.queueManagerListJsonObject(qManagerList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString();
            advanceComboItemObject = CommonJson.advanceComboItemListJsonObject(advanceComboItemlist, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString();
            tempCustomerOrderObject = customerOrderTempJsonObject().toString();
            tempCustomerOrderKotObject = customerOrderKotTempJsonObject().toString();
            customerOrderObject = customerOrderJsonObject().toString();
            kotIdObject = CommonJson.kotNoJsonObject(kotIdList, "CloudUpload").toString();
            selectedTableObject = CommonJson.selectedTablesJsonObject(tableIdList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString();
            invoiceDiscountObject = CommonJson.createInvoiceDiscountJsonObject(invoiceDiscountList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString();
            invoiceLineNoObject = CommonJson.invoiceLineNoJsonObject(invoiceLineNoList, "CloudUpload").toString();
            invoiceSequenceNoObject = CommonJson.centralizedInvoiceSequenceJsonObject(invoiceSequenceNoList, "CloudUpload").toString();
            transferIdObject = transferIdJsonObject().toString();
            stockTransferItemObject = stockTransferItemJsonObject().toString();
            invoiceIdObject = CommonJson.invoiceIdJsonObject(invoiceIdList, "CloudUpload").toString();
            centralizedInvoiceIdObject = centralizedInvoiceIdJsonObject().toString();

            // When the hold-receipt upload status flag is set, archive_data is sent as an empty
            // string in the OTHER stage; deleteTempDataList is still loaded and still counts
            // toward selecting OTHER.
            if(!SharedPref.getUploadHoldReceiptAPIStatus(context))
                archiveTempDataObject = CommonJson.ArchiveDataTablesJsonObject(database, "invoiceType NOT IN ('OPEN_BILL','CUSTOMER_ORDER')", "CloudUpload").toString();
            else
                archiveTempDataObject = "";

            shiftReportObject = shiftReportJsonObject().toString();
            invoiceCreditObject = makeInvoiceCreditJsonObject().toString();
            insertQueryResultObject = makeInsertQueryResultJsonObject().toString();
            paxPaymentGatewayLogsJsonObject = makePaxPaymentGatewayLogsJsonObject().toString();
            tipTransactionJsonObject = makeTipTransactionJsonObject().toString();

            Log.d("CashDrawerDeleteApi","CashDrawerDeleteApi ++ cash json"+ cashTransactionDeleteObject);

            // URLEncoder.encode(String) uses the platform default charset and form encoding, so
            // each JSON string becomes URL-safe text: a space becomes + and a double quote becomes
            // %22.
            encodeProduct = URLEncoder.encode(productobject);
            encodeCategory = URLEncoder.encode(categoryobject);
            encodeActivation = URLEncoder.encode(activationobject);
            encodeProfile = URLEncoder.encode(profileobject);
            encodeLogin = URLEncoder.encode(loginobject);
            encodeSupplier = URLEncoder.encode(supplierobject);
            encodeCustomer = URLEncoder.encode(customerobject);
            encodeCreditSettlement = URLEncoder.encode(creditSettlementObject);
            encodeReturnStock = URLEncoder.encode(returnobject);
            encodeInvoice = URLEncoder.encode(invoiceobject);
            encodeSignature = URLEncoder.encode(signatureObject);
            Log.d("signature_upload_date", encodeSignature);
            encodeStock = URLEncoder.encode(stockobject);
            encodeTax = URLEncoder.encode(taxobject);
            encodeAppMSG = URLEncoder.encode(appmsgobject);
            encodeOtherTax = URLEncoder.encode(otherTaxObject);
            encodeUserLogin = URLEncoder.encode(userLoginObject);
            encodeUserLog = URLEncoder.encode(userLogObject);
            encodePaymentMethod = URLEncoder.encode(paymentObject);
            encodeCreditNote = URLEncoder.encode(creditNoteObject);
            encodeCashTransaction = URLEncoder.encode(cashTransactionObject);
            encodeEmp = URLEncoder.encode(empobject);
            encodeEmpType = URLEncoder.encode(empTypeobject);
            encodesubCategory = URLEncoder.encode(subCategoryObject);
            encodeDiningTables = URLEncoder.encode(diningTablesObject);
            encodePaymentOptTables = URLEncoder.encode(paymentOptObject);
            encodeUserModule = URLEncoder.encode(userModuleObject);
            encodeRecipe = URLEncoder.encode(recipeObject);
            encodeRecipeItem = URLEncoder.encode(recipeItemObject);
            encodeBundleItem = URLEncoder.encode(bundleItemObject);
            encodeRecipeStockItem = URLEncoder.encode(recipeStockItemObject);
            encodeRecipeGrnItem = URLEncoder.encode(recipeGrnItemObject);
            encodeProductIcon = URLEncoder.encode(productIconObject);
            encodeStockTransaction = URLEncoder.encode(stockTransactionObject);
            encodeDayEndLogs = URLEncoder.encode(dayEndLogObject);
            encodeDayEndCancelLogs = URLEncoder.encode(dayEndCancelLogObject);
            encodeMeasurement = URLEncoder.encode(measurementObject);
            encodeArchiveData = URLEncoder.encode(ArchiveDataObject);
            encodeExternalPrinterData = URLEncoder.encode(externalPrinterObject);
            encodeKotNotesData = URLEncoder.encode(kotNotesObject);
            encodeDrawerReasonData = URLEncoder.encode(drawerReasonObject);
            encodeOrderTypeData = URLEncoder.encode(orderTypeObject);
            encodeOrderChargesData = URLEncoder.encode(orderChrgesObject);
            encodeAlternativeCurrencyData = URLEncoder.encode(alternativeCurrencyObject);
            encodeAdvanceData = URLEncoder.encode(advanceObject);
            encodePaymentGatewayData = URLEncoder.encode(paymentGatewayObject);
            encodeSplitPayment = URLEncoder.encode(splitPaymentObject);
            encodeProductTaxes = URLEncoder.encode(productTaxesObject);
            encodeLoyaltyPoint = URLEncoder.encode(loyaltyPointObject);
            // These payloads are built and encoded in one step, so no unencoded copy is kept in a
            // field.
            encodeCompositeSale = URLEncoder.encode(CommonJson.makeCompositeJsonObject(database, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString());
            encodeInvoiceAddons = URLEncoder.encode(CommonJson.invoiceAddonsJsonObject(addonsArrayList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString());
            encodeKotTarget = URLEncoder.encode(kotTargetObject);
            encodeCusDisplayTables = URLEncoder.encode(cusDisplayObject);
            encodeKOTGroupDeviceJsonObject = URLEncoder.encode(kotGroupDeviceJsonObject);
            encodeAddonTables = URLEncoder.encode(addonObject);
            encodeCashTransDelete = URLEncoder.encode(cashTransactionDeleteObject);
            encodeHoldStock = URLEncoder.encode(holdStockObject);
            encodeFinishOrderStatus = URLEncoder.encode(finishOrderObject);
            combo_sale = URLEncoder.encode(CommonJson.makeComboJsonObject(comboItemList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString());
            encodeInvoiceTax = URLEncoder.encode(CommonJson.makeInvoiceTaxJsonObject(invoiceTax, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString());
            encodecashReturn = URLEncoder.encode(cashReturnObject);
            encodecreditNoteId = URLEncoder.encode(creditNoteIdObject);
            encodeexternalDevice = URLEncoder.encode(externalDeviceObject);
            encodegrnId = URLEncoder.encode(grnIdObject);
            encodeholdInvoice = URLEncoder.encode(holdInvoiceObject);
            encodepreBill = URLEncoder.encode(preBillObject);
            encodequeue = URLEncoder.encode(queueObject);
            encodequeueManager = URLEncoder.encode(queueManagerObject);
            encodeadvanceComboItem = URLEncoder.encode(advanceComboItemObject);
            encodetempCustomerOrder = URLEncoder.encode(tempCustomerOrderObject);
            encodetempCustomerOrderKot = URLEncoder.encode(tempCustomerOrderKotObject);
            encodekotId = URLEncoder.encode(kotIdObject);
            encodeselectedTable = URLEncoder.encode(selectedTableObject);
            encodeinvoiceDiscount = URLEncoder.encode(invoiceDiscountObject);
            encodeinvoiceLineNo = URLEncoder.encode(invoiceLineNoObject);
            encodeInvoiceSequence = URLEncoder.encode(invoiceSequenceNoObject);
            encodetransferId = URLEncoder.encode(transferIdObject);
            encodestockTransferItem = URLEncoder.encode(stockTransferItemObject);
            encodeinvoiceId = URLEncoder.encode(invoiceIdObject);
            encodeArchiveTempData = URLEncoder.encode(archiveTempDataObject);
            encodeShiftReportData = URLEncoder.encode(shiftReportObject);
            encodeInvoiceCredit = URLEncoder.encode(invoiceCreditObject);
            encodeCentralizedInvoiceId = URLEncoder.encode(centralizedInvoiceIdObject);
            encodeInsertQueryResult = URLEncoder.encode(insertQueryResultObject);
            encodePaxPaymentGatewayLogs = URLEncoder.encode(paxPaymentGatewayLogsJsonObject);
            encodeTipTransactionJsonObject = URLEncoder.encode(tipTransactionJsonObject);

            Log.d("PaymentMethod=", encodePaymentMethod);

            Log.d("CashDrawerDeleteApi","CashDrawe *** encode"+ encodeCashTransDelete);

        } catch (Exception e) {
            Log.d("CloudUpload", "_CloudUpload_ " + e.toString());
        }

        // Started only after both phases, so BackUpStart sees the loaded lists and Profiledata.
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets it run beside other AsyncTasks instead
        // of queueing behind them on the serial executor.
        new BackUpStart().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.d("CloudUpload", "_BackUpStart_ 1");
    }

    /**
     * One row per stock entry from the constructor's load. hold_qty is computed here rather than
     * stored, at two DataBase reads per row, so 200 stock rows mean 400 extra queries while the
     * payload is built.
     */
    public JSONObject makeStockJsonObject() throws JSONException {

        JSONArray stocksJsonArray = new JSONArray();

        for (int i=0; i<stockArrayList.size(); i++) {

            JSONObject job = new JSONObject();

            try {

                // quantity held in temporary customer orders and temporary sales
                Double holderStockQty = database.getTempCustomerOderQty(stockArrayList.get(i).getST_Code()) +
                        database.getTempQty(stockArrayList.get(i).getST_Code());

                job.put("stock_id", stockArrayList.get(i).getST_ID());
                job.put("stock_item_code", stockArrayList.get(i).getST_Code());
                job.put("stock_in_qty", stockArrayList.get(i).getST_InHand_QTY());
                job.put("stock_sold_qty", stockArrayList.get(i).getST_Sold_QTY());
                job.put("stock_cost", stockArrayList.get(i).getST_Cost());
                job.put("stock_finish", stockArrayList.get(i).getST_STATE());
                job.put("stock_supplier_id", stockArrayList.get(i).getST_SUPPLIER_ID());
                job.put("stock_return_qty", stockArrayList.get(i).getST_Return_QTY());
                job.put("stock_datetime", stockArrayList.get(i).getST_TimeDate());
                // stock_invoice_flag is always sent as 0, whatever the stored row holds.
                job.put("stock_invoice_flag", 0);
                job.put("stock_grn_no", stockArrayList.get(i).getST_GRN_NO());
                job.put("stock_purch_qty", stockArrayList.get(i).getST_PURCHASED_QTY());
                job.put("stock_add_type", stockArrayList.get(i).getST_ADD_TYPE());
                job.put("stock_add_user", stockArrayList.get(i).getST_ADD_USER());
                job.put("stock_is_return_item", stockArrayList.get(i).getST_IS_RETURN());
                job.put("stock_expire_date", stockArrayList.get(i).getST_Ex_Date());
                job.put("transfer_from", stockArrayList.get(i).getST_Transfer_location());
                job.put("transfer_no", stockArrayList.get(i).getST_Transfer_id());
                job.put("unit_price", stockArrayList.get(i).getUnit_price());
                job.put("stock_variance", stockArrayList.get(i).getST_Variance());
                // hold_qty is the summed held quantity computed at the top of this row.
                job.put("hold_qty", holderStockQty);
                job.put("stock_adjust_qty", stockArrayList.get(i).getStockAdjustQty());
                job.put("composite_sold_qty", stockArrayList.get(i).getBundleQTY());
                job.put("stock_confirm", stockArrayList.get(i).getAdjustment_confirm());

                // The array put is inside the try, so a row whose put throws, such as org.json
                // rejecting a NaN or infinite number, is left out entirely.
                stocksJsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalStockObject = new JSONObject();
        // This outer put has no catch here; a JSONException from it goes to the caller.
        finalStockObject.put("Stock", stocksJsonArray);

        return finalStockObject;
    }

    /**
     * Recipe stock rows; unlike the GRN builder it also sends inhand_qty and return_qty, and the
     * array goes under recipe_stock.
     */
    public JSONObject makeRecipeStockJsonObject() throws JSONException {

        JSONArray recipeStockJsonArray = new JSONArray();

        Log.d("RecepeS", "recipeStocksList  "+recipeStocksList.size());

        for (int i=0; i<recipeStocksList.size(); i++) {

            JSONObject job = new JSONObject();

            try {

                job.put("stock_id", recipeStocksList.get(i).getId());
                job.put("item_code", recipeStocksList.get(i).getItemId());
                job.put("grn_qty", recipeStocksList.get(i).getStock());
                job.put("grn_datetime", recipeStocksList.get(i).getTime());
                job.put("unit_cost", recipeStocksList.get(i).getCost());

                job.put("inhand_qty", recipeStocksList.get(i).getStockInhand());
                job.put("return_qty", recipeStocksList.get(i).getReturnQty());

                Log.d("RecepeS", "inhand_qty  "+recipeStocksList.get(i).getStockInhand());

                recipeStockJsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalStockObject = new JSONObject();
        finalStockObject.put("recipe_stock", recipeStockJsonArray);

        return finalStockObject;
    }

    /**
     * Same row shape as the recipe stock payload without inhand_qty and return_qty, under
     * recipe_stock_grn; BackUpFour's reply for it fills success_recipe_stock_grn_ids.
     */
    public JSONObject makeRecipeGrnJsonObject() throws JSONException {

        JSONArray recipeStockJsonArray = new JSONArray();

        Log.d("RecepeS", "recipeGrnList  "+recipeGrnList.size());

        for (int i=0; i<recipeGrnList.size(); i++) {

            JSONObject job = new JSONObject();

            try {

                job.put("stock_id", recipeGrnList.get(i).getId());
                job.put("item_code", recipeGrnList.get(i).getItemId());
                job.put("grn_qty", recipeGrnList.get(i).getStock());
                job.put("grn_datetime", recipeGrnList.get(i).getTime());
                job.put("unit_cost", recipeGrnList.get(i).getCost());

                recipeStockJsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalStockObject = new JSONObject();
        finalStockObject.put("recipe_stock_grn", recipeStockJsonArray);

        return finalStockObject;
    }

    /**
     * One employees row per entry in empList with id, name, mobile, type id and creation time.
     */
    public JSONObject makeEmpJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();
        System.out.println("ttttt emp size"+empList.size());

        for(int i=0; i<empList.size(); i++){

            JSONObject job = new JSONObject();
            try {
                job.put("emp_id", empList.get(i).getId());
                job.put("emp_name", empList.get(i).getName());
                job.put("emp_mobile", empList.get(i).getContactNo());
                job.put("emp_type_id", empList.get(i).getType());
                job.put("create_date_time", empList.get(i).getDateTime());
                jsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("employees", jsonArray);

        return finalObject;
    }

    /**
     * Employee type rows from the field named list, sent under employee_types.
     */
    public JSONObject makeEmpTypeJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();
        System.out.println("ttttt emp size"+list.size());

        for(int i=0; i<list.size(); i++){

            JSONObject job = new JSONObject();
            try {
                job.put("emp_type_id", list.get(i).getId());
                job.put("emp_type_name", list.get(i).getName());
                job.put("create_date_time", list.get(i).getTime());
                jsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("employee_types", jsonArray);

        return finalObject;
    }

    /**
     * Builds the Invoice payload, one row per invoice line, with the money fields rounded and
     * formatted to decimalP places as strings.
     */
    public JSONObject makeInvoiceJsonObject() throws JSONException {

        JSONArray invoiceJsonArray = new JSONArray();

        for (int i=0; i<invoiceArrayList.size(); i++) {

            // Each formatted field starts as "" and keeps it when parsing fails, so a null or
            // non-numeric value goes out as an empty string instead of stopping the row. With
            // decimalP = 2, a price of "7.5" is formatted with "%.2f" and comes out as "7.50".
            String invoice_price = "";
            String invoice_item_cost = "";

            try {
                // Locale.ENGLISH keeps the decimal separator a dot even on devices whose locale
                // uses a comma, so the server always gets the same number format.
                invoice_price = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_PRICE()), decimalP));
            } catch (Exception e) { }

            try {
                invoice_item_cost = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_ITEM_COST()), decimalP));
            } catch (Exception e) { }

            String invoice_total_val = "";
            try {
                invoice_total_val = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_TOTAL()), decimalP));
            } catch (Exception e) { }

            String invoice_discount = "";
            try {
                invoice_discount = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()), decimalP));
            } catch (Exception e) { }

            String invoice_total_discount = "";
            try {
                invoice_total_discount = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_TOTAL_DISCOUNT()), decimalP));
            } catch (Exception e) { }

            String invoice_charge_total_tax = "";
            try {
                invoice_charge_total_tax = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_CHARGE_TOTAL_TAX()), decimalP));
            } catch (Exception e) { }

            String invoice_full_invoice_discount = "";
            try {
                invoice_full_invoice_discount = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_FULL_INVOICE_DISCOUNT()), decimalP));
            } catch (Exception e) { }

            String customer_cash = "";
            try {
                customer_cash = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_CUSTOMER_CASH()), decimalP));
            } catch (Exception e) { }


            String customer_balance = "";
            try {
                customer_balance = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_CUSTOMER_BALANCE()), decimalP));
            } catch (Exception e) { }


            JSONObject job = new JSONObject();

            try {

                // In CENTRALIZED mode three extra keys are added first; terminal_key is put again
                // further down from the row's own terminal id, and that later put replaces this
                // value.
                if(stock_maintain.equals("CENTRALIZED")){
                    job.put("action_type", invoiceArrayList.get(i).getLast_action());
                    job.put("terminal_key",  APP_ID);
                    job.put("centralize_unique_id",  invoiceArrayList.get(i).getInvoice_centralise_id());
                }

                job.put("data_confirm_id", invoiceArrayList.get(i).getINVOICE_ID());
                job.put("invoice_number", invoiceArrayList.get(i).getINVOICE_NUMBER());
                job.put("invoice_itemcode", invoiceArrayList.get(i).getINVOICE_ITEMCODE());
                job.put("invoice_qty", invoiceArrayList.get(i).getINVOICE_QTY());
                job.put("invoice_price", invoice_price);
                job.put("invoice_item_cost", invoice_item_cost);
                job.put("invoice_total", invoice_total_val);
                job.put("invoice_discount", invoice_discount);
                job.put("invoice_customer_id", invoiceArrayList.get(i).getINVOICE_CUSTOMER_ID());
                job.put("invoice_payment_method", invoiceArrayList.get(i).getINVOICE_PAYMENT_METHOD());
                job.put("invoice_total_discount", invoice_total_discount);
                job.put("invoice_payment_cheque_no", invoiceArrayList.get(i).getINVOICE_PAYMENT_CHEQUE_NO());
                job.put("invoice_payment_card_no", invoiceArrayList.get(i).getINVOICE_PAYMENT_CARD_NO());
                job.put("invoice_payment_credit_days", invoiceArrayList.get(i).getINVOICE_PAYMENT_CREDIT_DAYS());
                job.put("invoice_supplier_id", invoiceArrayList.get(i).getINVOICE_SUPPLIER_ID());
                job.put("invoice_main_number", invoiceArrayList.get(i).getINVOICE_MAIN_NUMBER());
                job.put("invoice_delete_flag", invoiceArrayList.get(i).getINVOICE_DELETE_FLAG());
                job.put("invoice_date", invoiceArrayList.get(i).getINVOICE_DATE());
                job.put("invoice_time", invoiceArrayList.get(i).getINVOICE_TIME());
                // invoice_tax_value is rounded but sent as a number, not as a formatted string
                // like the other money fields.
                job.put("invoice_tax_value", Utility.round(invoiceArrayList.get(i).getINVOICE_TAX_VALUE(), decimalP));
                job.put("invoice_stock_id", invoiceArrayList.get(i).getINVOICE_STOCK_ID());
                job.put("invoice_itemtype_number", invoiceArrayList.get(i).getINVOICE_ITEMTYPE_NUMBER());
                job.put("invoice_value_type", invoiceArrayList.get(i).getINVOICE_VALUE_TYPE());
                job.put("invoice_charge_total_tax", invoice_charge_total_tax);
                // invoice_charge_total_charge is sent as stored, without the rounding and
                // formatting its neighbours get.
                job.put("invoice_charge_total_charge", invoiceArrayList.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                job.put("invoice_full_discount", invoice_full_invoice_discount);
                job.put("invoice_line_no", invoiceArrayList.get(i).getORIGINAL_LINE_NUMBER());
                job.put("invoice_ref_value", invoiceArrayList.get(i).getINVOICE_REF_VALUE());
                job.put("invoice_customer_cash", customer_cash);
                job.put("invoice_customer_balance", customer_balance);
                job.put("cashier", invoiceArrayList.get(i).getINVOICE_CASHIER());
                job.put("stock_control_mode", invoiceArrayList.get(i).getINVOICE_ST_CONTROL());
                job.put("credit_note", invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE());
                job.put("credit_note_qty", invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE_QTY());
                job.put("crnId", invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE_ID());
                job.put("tax_mode", invoiceArrayList.get(i).getINVOICE_TAX_MODE());
                job.put("credit_note_value", invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE_VALUE());
                job.put("crnItem", invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE_ITEM());
                job.put("emp_id", invoiceArrayList.get(i).getEmpId());
                job.put("payment_credit_note_id", invoiceArrayList.get(i).getCrnId());
                job.put("table", invoiceArrayList.get(i).getINVOICE_TABLE_CODE());
                job.put("order_type", invoiceArrayList.get(i).getINVOICE_ORDER_TYPE());
                job.put("credit_balance", invoiceArrayList.get(i).getCreditAmount());
                Log.d("CloudUpload", "_credit_balance_ C "+invoiceArrayList.get(i).getCreditAmount());
                job.put("is_composite", invoiceArrayList.get(i).getIsComposite());
                job.put("is_production", invoiceArrayList.get(i).isProduction);

                System.out.println("invoice_addons >>> "+invoiceArrayList.get(i).getAddons());

                // invoice_addons and item_addons below both carry the same getAddons value under
                // two keys.
                job.put("invoice_addons", invoiceArrayList.get(i).getAddons());

                job.put("product_tax", invoiceArrayList.get(i).getINVOICE_PRODUCT_TAX());

                job.put("is_combo", invoiceArrayList.get(i).getIs_combo());
                job.put("kot_number", invoiceArrayList.get(i).getKot_number());
                job.put("kot_target", invoiceArrayList.get(i).getKot_target());
                job.put("item_addons", invoiceArrayList.get(i).getAddons());
                job.put("item_remark", invoiceArrayList.get(i).getItem_remark());

                job.put("credit_complete", invoiceArrayList.get(i).getCredit_compelete());
                job.put("pickup_details", invoiceArrayList.get(i).getPickup_details());

                job.put("channel", invoiceArrayList.get(i).getChannelId());
                job.put("invoice_order_no", invoiceArrayList.get(i).getOrder_number());
                job.put("invoice_note", invoiceArrayList.get(i).getBill_note());

                job.put("start_date_time", invoiceArrayList.get(i).getStart_date_time());
                job.put("invoice_complete_disable", invoiceArrayList.get(i).getInvoice_complete_disable());
                job.put("invoice_last_action", invoiceArrayList.get(i).getLast_action());
                job.put("start_time", invoiceArrayList.get(i).getStart_time());
                job.put("end_time", invoiceArrayList.get(i).getEnd_time());
                // invoice_id carries the centralized unique id, while data_confirm_id above
                // carries the local INVOICE_ID.
                job.put("invoice_id", invoiceArrayList.get(i).getCentrelized_unique_id());
                job.put("terminal_key", invoiceArrayList.get(i).getTerminal_id());

                job.put("invoice_date_time", invoiceArrayList.get(i).getINVOICE_DATETIME());
                job.put("invoice_number_reference", invoiceArrayList.get(i).invoiceNumberReference);
                job.put("is_new_sync_enable", invoiceArrayList.get(i).getIsNewSyncEnable());
                job.put("temp_invoice_number", invoiceArrayList.get(i).tempInvoiceNumber);
                job.put("is_restructuring", invoiceArrayList.get(i).getIsRestructuring());
                job.put("version_code", invoiceArrayList.get(i).getVersionCode());
                job.put("is_channelwise_order", invoiceArrayList.get(i).getIsChannelWiseOrder());
                job.put("order_channel", invoiceArrayList.get(i).getOrderChannel());
                job.put("system_unique_id", invoiceArrayList.get(i).getSystemUniqueID());
                job.put("channel_order_reference_number", invoiceArrayList.get(i).getChannelOrderReferenceNumber());
                job.put("channel_order_reference_id", invoiceArrayList.get(i).getChannelOrderReferenceID());
                job.put("invoice_subtotal", invoiceArrayList.get(i).getSubTotal());

                // As in the stock builder, a row whose put throws is dropped rather than added
                // half built.
                invoiceJsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finaStockObject = new JSONObject();
        finaStockObject.put("Invoice", invoiceJsonArray);

        Log.d("CloudUpload", "_makeInvoiceJsonObject_ "+finaStockObject.toString());

        return finaStockObject;
    }

    /**
     * Signature rows. There is no per-row try here, so a JSONException from any put leaves the
     * method, and the constructor's catch then skips every payload built after it.
     */
    public JSONObject makeSignatureJsonObject() throws JSONException {

        JSONArray invoiceJsonArray = new JSONArray();

        for (int i=0; i<signatureArrayList.size(); i++) {

            InvoiceSignatureModel signatureModel = signatureArrayList.get(i);


            JSONObject job = new JSONObject();

            job.put("data_confirm_id", signatureModel.getID());
            job.put("terminal_key", signatureModel.getAppKey());
            job.put("invoice_main_number", signatureModel.getInvoiceNumber());
            job.put("customer_id", signatureModel.getCustomerID());
            job.put("customer_name", signatureModel.getCustomerName());
            job.put("img_name", signatureModel.getBackendImageName());
            job.put("invoice_datetime", signatureModel.getDateTime());
            job.put("invoice_delete_flag", signatureModel.getInvoiceDeleteFlag());
            job.put("invoice_cashier_name", signatureModel.getInvoiceCashierName());

            job.put("is_restructuring", signatureModel.getIsRestructuring());
            job.put("version_code", signatureModel.getVersionCode());

            Log.d("signature_upload_date", signatureModel.getDateTime());

            invoiceJsonArray.put(job);
        }

        JSONObject finaStockObject = new JSONObject();
        finaStockObject.put("invoice_customer_signatures", invoiceJsonArray);

        return finaStockObject;
    }

    /**
     * Supplier rows for the CUSTOMER stage; id is the local row id and supplier_id the supplier's
     * own code.
     */
    public JSONObject makeSupplierJsonObject() throws JSONException {

        JSONArray supplierJsonArray = new JSONArray();

        for (int i=0; i<supplierArrayList.size(); i++) {

            JSONObject job = new JSONObject();

            try {

                job.put("id", supplierArrayList.get(i).getId());
                job.put("supplier_id", supplierArrayList.get(i).getsupplierID());
                job.put("supplier_name", supplierArrayList.get(i).getsupplierName());
                job.put("supplier_phone", supplierArrayList.get(i).getsupplierPhone());
                job.put("supplier_address", supplierArrayList.get(i).getsupplierAddress());
                job.put("supplier_email", supplierArrayList.get(i).getsupplierEmail());
                job.put("supplier_notes", supplierArrayList.get(i).getsupplierNote());
                job.put("supplier_type", supplierArrayList.get(i).getSupplier_type());

                supplierJsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finaSupplierObject = new JSONObject();
        finaSupplierObject.put("Supplier", supplierJsonArray);

        return finaSupplierObject;
    }


    /**
     * Stock return rows under Return, sent in the STOCK stage.
     */
    public JSONObject makeStockReturnJsonObject() throws JSONException {
        JSONArray returnJsonArray = new JSONArray();
        for (int i = 0; i < returnList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", returnList.get(i).getId());
                jo.put("return_code", returnList.get(i).getreturnCode());
                jo.put("return_unit_value", returnList.get(i).getreturnUnitValue());
                // getreturnQTY() is unboxed here; a null quantity throws NullPointerException,
                // which the JSONException catch below does not handle, so it leaves the method. A
                // stored 1250 is sent as 1.25.
                double qty = returnList.get(i).getreturnQTY().doubleValue();
                // quantity is kept in thousandths locally
                jo.put("return_qty", qty / 1000.0);
                jo.put("return_supplier_id", returnList.get(i).getreturnSupplierID());
                jo.put("return_cost", returnList.get(i).getcost());
                jo.put("return_product_name", returnList.get(i).getreturnProductName());
                jo.put("return_date", returnList.get(i).getDate());
                jo.put("return_type", returnList.get(i).getReturnType());
                jo.put("target_location", returnList.get(i).getTargetLocation());
                jo.put("transfer_id", returnList.get(i).getTransferId());
                jo.put("return_user", returnList.get(i).getUser());
                jo.put("return_reason", returnList.get(i).getReson());

                returnJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject returnJsonObject = new JSONObject();

        returnJsonObject.put("Return", returnJsonArray);

        return returnJsonObject;
    }

    /**
     * Credit settlement rows. id is the row's unique id, while data_confirm_id carries the local
     * row id.
     */
    public JSONObject makeCreditSettlementObject() throws JSONException {
        JSONArray creditJsonArray = new JSONArray();
        for (int i = 0; i < settlementList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", settlementList.get(i).getUnique_id());
                jo.put("data_confirm_id", settlementList.get(i).getId());
                jo.put("original_key", appKey);
                jo.put("customer_id", settlementList.get(i).getCusId());
                jo.put("settle_amount", settlementList.get(i).getAmount());
                jo.put("settle_dateTime", settlementList.get(i).getDate());
                jo.put("previous_outstanding", settlementList.get(i).getOutstanding());
                jo.put("transaction_type", settlementList.get(i).getTransactionType());
                jo.put("payment_type", settlementList.get(i).getPayMethod());
                jo.put("payment_reference", settlementList.get(i).getRef());
                jo.put("cheque_date", settlementList.get(i).getCheqeDate());
                jo.put("is_cancel", settlementList.get(i).getIs_cancel());
                jo.put("invoice_number", settlementList.get(i).getMainInvoiceNumber());
                jo.put("terminal_key", settlementList.get(i).getTerminal_id());
                jo.put("transaction_type", settlementList.get(i).getTransactionType());
                jo.put("date_time", settlementList.get(i).getDate_time());
                creditJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject creditJsonObject = new JSONObject();

        creditJsonObject.put("credit_settlements", creditJsonArray);

        return creditJsonObject;
    }

    /**
     * Product rows, loaded only in NORMAL stock mode. status and product_end are both taken from
     * getpState.
     */
    public JSONObject makeProductJsonObject() throws JSONException {
        JSONArray productJsonArray = new JSONArray();
        for (int i = 0; i < productArrayList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", productArrayList.get(i).getId());
                jo.put("product_code", productArrayList.get(i).getpCode());
                jo.put("product_name", productArrayList.get(i).getpName());
                jo.put("product_category", productArrayList.get(i).getpCategory());
                jo.put("status", productArrayList.get(i).getpState());
                jo.put("product_price", productArrayList.get(i).getpPrice());
                jo.put("product_end", productArrayList.get(i).getpState());
                jo.put("product_notes", productArrayList.get(i).getpNote());
                jo.put("product_tax_code", productArrayList.get(i).getpTaxCode());
                jo.put("product_tax_value", productArrayList.get(i).getpTaxValue());
                jo.put("product_barcode", productArrayList.get(i).getpBarcode());
                jo.put("invoice_order", productArrayList.get(i).getInvoiceOrder());
                jo.put("safty_stock_level", productArrayList.get(i).getSafty_level());
                jo.put("price_change", productArrayList.get(i).getPriceChange());
                jo.put("kot_item", productArrayList.get(i).getIs_kot());
                jo.put("product_sub_category", productArrayList.get(i).getSubCotergory());
                jo.put("create_date", productArrayList.get(i).getRecordDate());
                jo.put("measurement", productArrayList.get(i).getMeasurement());
                jo.put("stock_control", productArrayList.get(i).getStock_control());
                jo.put("expire_mode", productArrayList.get(i).getExpireMode());
                jo.put("product_image", productArrayList.get(i).getpImagePath());
                jo.put("is_demo", productArrayList.get(i).getIsDemo());
                jo.put("create_by", productArrayList.get(i).getCreateBy());
                jo.put("quick_stock_add", productArrayList.get(i).getInvoiceStock());
                jo.put("max_qty", productArrayList.get(i).getMaxQty());
                jo.put("default_cost", productArrayList.get(i).getCost());
                jo.put("is_composite", productArrayList.get(i).getIs_composite());
                jo.put("vat_product", productArrayList.get(i).getVat_product());
                jo.put("qty_change_option", productArrayList.get(i).getQty_change());
                jo.put("is_favourite", productArrayList.get(i).getIsfavoriteList());
                jo.put("is_combo", productArrayList.get(i).getIs_combo());
                jo.put("is_ingredient", productArrayList.get(i).getIs_ingredient());
                jo.put("is_production", productArrayList.get(i).isProduction);
                jo.put("is_variant", productArrayList.get(i).isVariant);
                jo.put("variant_product_code", productArrayList.get(i).variantProductCode);
                jo.put("variant_option_1", productArrayList.get(i).variantOption1);
                jo.put("variant_option_2", productArrayList.get(i).variantOption2);
                jo.put("variant_option_3", productArrayList.get(i).variantOption3);

                productJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject productJsonObject = new JSONObject();

        productJsonObject.put("Product", productJsonArray);

        return productJsonObject;
    }

    /**
     * Reloads recipes from the DataBase on each call, replacing what the constructor loaded, so
     * the payload and the later stage checks both reflect the rows as they were at build time.
     */
    public JSONObject makeRecipeDataJsonObject() throws JSONException {
        JSONArray recipeJsonArray = new JSONArray();
        recipes = database.getRecipeForUpload();

        for (int i = 0; i < recipes.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("recipe_id", recipes.get(i).getId());
                jo.put("item_code", recipes.get(i).getItemId());
                jo.put("product_code", recipes.get(i).getProductId());
                jo.put("product_qty", recipes.get(i).getQty());
                jo.put("create_datetime", recipes.get(i).getCreateTime());

                recipeJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject recipeJsonObject = new JSONObject();
        Log.d("Recepe", "Recepe--product  " + recipeJsonArray.toString());
        recipeJsonObject.put("recipes", recipeJsonArray);

        return recipeJsonObject;
    }

    /**
     * Reloads the recipe items the same way before serialising them under recipe_items.
     */
    public JSONObject makeRecipeItemDataJsonObject() throws JSONException {
        JSONArray itemJsonArray = new JSONArray();
        itemList = database.getRecipeItemForUpload();

        for (int i = 0; i < itemList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("item_id", itemList.get(i).getId());
                jo.put("item_code", itemList.get(i).getItemId());
                jo.put("item_name", itemList.get(i).getItemName());
                jo.put("measurement", itemList.get(i).getMeasurement());
                jo.put("create_datetime", itemList.get(i).getCreateTime());

                itemJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject itemJsonObject = new JSONObject();
        itemJsonObject.put("recipe_items", itemJsonArray);
        Log.d("Recepe", "Recepe--item " + itemJsonArray.toString());
        return itemJsonObject;
    }

    /**
     * Bundle rows: bundle_code is the bundle product and product_code the item inside it.
     */
    public JSONObject makeBundleItemDataJsonObject() throws JSONException {
        JSONArray packItemsJsonArray = new JSONArray();

        for (int i = 0; i < packedItemList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("bundle_id", packedItemList.get(i).getId());
                jo.put("bundle_code", packedItemList.get(i).getProduct_id());
                jo.put("product_code", packedItemList.get(i).getItem_id());
                jo.put("product_qty", packedItemList.get(i).getQty());
                jo.put("create_date_time", packedItemList.get(i).getDateTime());

                packItemsJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject packItemsJsonObject = new JSONObject();
        packItemsJsonObject.put("bundle_items", packItemsJsonArray);

        return packItemsJsonObject;
    }

    /**
     * Product icon rows; the fields are read directly, except status, which goes through its
     * getter.
     */
    public JSONObject makeProductIconJsonObject() throws JSONException {
        JSONArray iconJsonArray = new JSONArray();
        for (int i = 0; i < productIconList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", productIconList.get(i).id);
                jo.put("product_code", productIconList.get(i).product_code);
                jo.put("image_name", productIconList.get(i).icon_id);
                jo.put("status", productIconList.get(i).getStatus());
                jo.put("create_datetime", productIconList.get(i).create_datetime);

                iconJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject productIconJsonObject = new JSONObject();
        productIconJsonObject.put("product_image_ids", iconJsonArray);
        return productIconJsonObject;
    }

    /**
     * Login history rows under UserLogin; empty on automatic runs because the list is loaded only
     * for manual ones.
     */
    public JSONObject makeUserLoginDataJsonObject() throws JSONException {

        JSONArray loginJsonArray = new JSONArray();
        for (int i = 0; i < LoginDataArrayList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", LoginDataArrayList.get(i).getId());
                jo.put("user_name", LoginDataArrayList.get(i).getUserName());
                jo.put("login_time", LoginDataArrayList.get(i).getLoginTime());
                jo.put("logout_time", LoginDataArrayList.get(i).getLogoutTime());

                loginJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject productLoginObject = new JSONObject();

        productLoginObject.put("UserLogin", loginJsonArray);

        return productLoginObject;
    }

    /**
     * User action log rows under UserLog; also empty on automatic runs.
     */
    public JSONObject makeUserLogJsonObject() throws JSONException {

        JSONArray logJsonArray = new JSONArray();
        for (int i = 0; i < LogDataArrayList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", LogDataArrayList.get(i).getId());
                jo.put("user_name", LogDataArrayList.get(i).getUserName());
                jo.put("action_type", LogDataArrayList.get(i).getActionType());
                jo.put("create_time", LogDataArrayList.get(i).getCreateTime());

                logJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject logJsonObject = new JSONObject();

        logJsonObject.put("UserLog", logJsonArray);

        return logJsonObject;
    }

    /**
     * Measurement units under product_measurements, each with status, creation time and user.
     */
    public JSONObject makeMeasurementJsonObject() throws JSONException {
        JSONArray measurementJsonArray = new JSONArray();
        for (int i = 0; i < measurementList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", measurementList.get(i).getId());
                jo.put("measurement_name", measurementList.get(i).getName());
                jo.put("measurement_status", measurementList.get(i).getStatus());
                jo.put("create_datetime", measurementList.get(i).getDate_time());
                jo.put("create_user", measurementList.get(i).getCreate_user());

                measurementJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject measurementJsonObject = new JSONObject();
        measurementJsonObject.put("product_measurements", measurementJsonArray);
        return measurementJsonObject;
    }

    /**
     * Deleted-record entries under archive_data; each carries a data type and up to two values.
     */
    public JSONObject makeArchiveJsonObject() throws JSONException {
        JSONArray archiveJsonArray = new JSONArray();
        for (int i = 0; i < archiveArrayList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", archiveArrayList.get(i).id);
                jo.put("data_type", archiveArrayList.get(i).type);
                jo.put("data_value", archiveArrayList.get(i).value1);
                jo.put("data_value2", archiveArrayList.get(i).value2);
                jo.put("create_date", archiveArrayList.get(i).create_date);
                jo.put("create_user", archiveArrayList.get(i).create_user);

                archiveJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject archiveJsonObject = new JSONObject();
        archiveJsonObject.put("archive_data", archiveJsonArray);
        System.out.println("ttttttt archive_data" + archiveJsonObject);

        return archiveJsonObject;
    }

    /**
     * External printer rows; printer_name is the model and printer_type the connection method.
     */
    public JSONObject makePrintersJsonObject() throws JSONException {
        JSONArray printerJsonArray = new JSONArray();
        for (int i = 0; i < printerList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", printerList.get(i).getId());
                jo.put("printer_name", printerList.get(i).getPrinterModel());
                jo.put("printer_type", printerList.get(i).getPrinterConnectionMethod());
                jo.put("printer_device", printerList.get(i).getDeviceAddress());
                jo.put("is_enable", printerList.get(i).getIsEnable());
                jo.put("create_datetime", printerList.get(i).getDateTime());
                jo.put("create_user", printerList.get(i).getUser());
                jo.put("paper_size", printerList.get(i).getPaperSize());
                jo.put("device_id", printerList.get(i).getDeviceId());
                printerJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject printerJsonObject = new JSONObject();
        printerJsonObject.put("external_printers", printerJsonArray);
        return printerJsonObject;
    }

    /**
     * KOT notes taken from commentList; each note's text is read through getReason.
     */
    public JSONObject makeKotNotesJsonObject() throws JSONException {
        JSONArray kotJsonArray = new JSONArray();
        for (int i = 0; i < commentList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", commentList.get(i).getId());
                jo.put("kot_note", commentList.get(i).getReason());
                jo.put("create_datetime", commentList.get(i).getDate_time());
                jo.put("create_user", commentList.get(i).getUser());
                kotJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject kotJsonObject = new JSONObject();
        kotJsonObject.put("kot_notes", kotJsonArray);
        return kotJsonObject;
    }

    /**
     * Drawer reasons from ReasonList, sent as transaction_reason rows under drawer_reasons.
     */
    public JSONObject makeDrawerReasonJsonObject() throws JSONException {
        JSONArray rasonJsonArray = new JSONArray();
        for (int i = 0; i < ReasonList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", ReasonList.get(i).getId());
                jo.put("transaction_reason", ReasonList.get(i).getReason());
                jo.put("create_datetime", ReasonList.get(i).getDate_time());
                jo.put("create_user", ReasonList.get(i).getUser());
                rasonJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject rasonJsonObject = new JSONObject();
        rasonJsonObject.put("drawer_reasons", rasonJsonArray);
        return rasonJsonObject;
    }

    /**
     * Order type rows with their enable and default flags.
     */
    public JSONObject makeOrderTypeJsonObject() throws JSONException {
        JSONArray OrderTypeJsonArray = new JSONArray();
        for (int i = 0; i < orderTypelist.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", orderTypelist.get(i).getId());
                jo.put("order_type_name", orderTypelist.get(i).getName());
                jo.put("is_enable", orderTypelist.get(i).getEnable());
                jo.put("create_datetime", orderTypelist.get(i).getDate_time());
                jo.put("create_user", orderTypelist.get(i).getUser());
                jo.put("is_default", orderTypelist.get(i).getIsDefault());

                OrderTypeJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject rasonJsonObject = new JSONObject();
        rasonJsonObject.put("order_types", OrderTypeJsonArray);
        return rasonJsonObject;
    }

    /**
     * Charge links per order type: order_type_name comes from getCH_Type and other_tax_name from
     * getCH_Name.
     */
    public JSONObject makeOrderTypeChargesJsonObject() throws JSONException {
        JSONArray OrderChargesTypeJsonArray = new JSONArray();
        for (int i = 0; i < OrderChargeslist.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", OrderChargeslist.get(i).getCH_id());
                jo.put("order_type_name", OrderChargeslist.get(i).getCH_Type());
                jo.put("other_tax_name", OrderChargeslist.get(i).getCH_Name());
                jo.put("create_datetime", OrderChargeslist.get(i).getDate_time());
                jo.put("create_user", OrderChargeslist.get(i).getUser());

                OrderChargesTypeJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject rasonJsonObject = new JSONObject();
        rasonJsonObject.put("order_type_charges", OrderChargesTypeJsonArray);
        return rasonJsonObject;
    }

    /**
     * Alternative currency rows with code, value and enable flag.
     */
    public JSONObject makeAlternativeCurrencyJsonObject() throws JSONException {
        JSONArray AlternativeCurrencyJsonArray = new JSONArray();
        for (int i = 0; i < alternativeCurrencyList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", alternativeCurrencyList.get(i).getId());
                jo.put("currency_code", alternativeCurrencyList.get(i).getCode());
                jo.put("currency_value", alternativeCurrencyList.get(i).getValue());
                jo.put("is_enable", alternativeCurrencyList.get(i).getIsEnable());
                jo.put("create_datetime", alternativeCurrencyList.get(i).getDate_time());
                jo.put("create_user", alternativeCurrencyList.get(i).getUser());

                AlternativeCurrencyJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject alternativeCurrencyObject = new JSONObject();
        alternativeCurrencyObject.put("alternative_currencies", AlternativeCurrencyJsonArray);
        return alternativeCurrencyObject;
    }

    /**
     * Payment gateway rows; publish_key and secret_key are copied from each row as stored, as are
     * the currency and enable flag.
     */
    public JSONObject makePaymentGatewayJsonObject() throws JSONException {
        JSONArray PaymentGatewayJsonArray = new JSONArray();
        for (int i = 0; i < paymentGateway1List.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", paymentGateway1List.get(i).id);
                jo.put("gateway_name", paymentGateway1List.get(i).name);
                jo.put("publish_key", paymentGateway1List.get(i).publishKey);
                jo.put("secret_key", paymentGateway1List.get(i).secretKey);
                jo.put("create_datetime", paymentGateway1List.get(i).createTime);
                jo.put("create_user", paymentGateway1List.get(i).createUser);
                jo.put("currency_code", paymentGateway1List.get(i).Currency);
                jo.put("is_enable", paymentGateway1List.get(i).isEnable);

                PaymentGatewayJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject paymentGatewayObject = new JSONObject();
        paymentGatewayObject.put("payment_gateway", PaymentGatewayJsonArray);
        return paymentGatewayObject;
    }

    //New JSON Obj for send all split payments to cloud at once.
    public JSONObject makeSplitPaymentJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < splitPaymentList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", splitPaymentList.get(i).getCentralizes_unique_id());
                jsonOb.put("payment_type", splitPaymentList.get(i).getPay_method());
                jsonOb.put("payment_reference", "");
                jsonOb.put("payment_amount", splitPaymentList.get(i).getAmount());
                jsonOb.put("invoice_number", splitPaymentList.get(i).getInvoice_number());
                jsonOb.put("create_datetime", splitPaymentList.get(i).getDate_time());
                jsonOb.put("invoice_delete_flag", splitPaymentList.get(i).getDelete_flag());
                jsonOb.put("cashier", splitPaymentList.get(i).getUser());
                jsonOb.put("data_confirm_id", splitPaymentList.get(i).getId());
                jsonOb.put("terminal_key", splitPaymentList.get(i).getTerminal_id());
                jsonOb.put("customer_email", splitPaymentList.get(i).getEmail());
                jsonOb.put("status", splitPaymentList.get(i).getStatus());
                jsonOb.put("is_restructuring", splitPaymentList.get(i).getIsRestructuring());
                jsonOb.put("version_code", splitPaymentList.get(i).getVersionCode());

                jsonArray.put(jsonOb);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("split_payment", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all product_taxes to cloud at once.
    public JSONObject productTaxJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < productTaxes.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", productTaxes.get(i).getId());
                jsonOb.put("product_code", productTaxes.get(i).getProduct());
                jsonOb.put("tax_code", productTaxes.get(i).getTax_code());
                jsonOb.put("create_datetime", "");
                jsonOb.put("create_user", "");

                jsonArray.put(jsonOb);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("product_tax", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all credit notes to cloud at once.
    public JSONObject makeCreditNoteJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < CreditNoteArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", CreditNoteArrayList.get(i).getCentralized_unique_id());
                jsonOb.put("cnId", CreditNoteArrayList.get(i).getCnId());
                jsonOb.put("InvoiceNumber", CreditNoteArrayList.get(i).getInvoiceNumber());
                jsonOb.put("itemcode", CreditNoteArrayList.get(i).getItemcode());
                jsonOb.put("qty", CreditNoteArrayList.get(i).getQty());
                jsonOb.put("itemprice", CreditNoteArrayList.get(i).getItemprice());
                jsonOb.put("cnPrice", CreditNoteArrayList.get(i).getCnPrice());
                jsonOb.put("user", CreditNoteArrayList.get(i).getUser());
                jsonOb.put("date", CreditNoteArrayList.get(i).getDate());
                jsonOb.put("comment", CreditNoteArrayList.get(i).getComment());
                jsonOb.put("isfinish", CreditNoteArrayList.get(i).getIsfinish());
                jsonOb.put("crnTotal", CreditNoteArrayList.get(i).getCrnTotal());
                jsonOb.put("flag_delete", CreditNoteArrayList.get(i).getFlag_delete());
                jsonOb.put("type", CreditNoteArrayList.get(i).getType());
                jsonOb.put("invoice_id", CreditNoteArrayList.get(i).getPayment_invoice());
                jsonOb.put("data_confirm_id", CreditNoteArrayList.get(i).getId());
                jsonOb.put("terminal_key", CreditNoteArrayList.get(i).getTerminal_id());
                jsonOb.put("original_key", database.getInvoiceAppKey(CreditNoteArrayList.get(i).getInvoiceNumber()));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("credit_note", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all cash Transactions to cloud at once.
    public JSONObject makeCashTransactionObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < cashTransaction.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", cashTransaction.get(i).getId());
                jsonOb.put("type", cashTransaction.get(i).getType());
                jsonOb.put("reason", cashTransaction.get(i).getReason());
                jsonOb.put("description", cashTransaction.get(i).getDescription());
                jsonOb.put("amount", cashTransaction.get(i).getAmount());
                jsonOb.put("cashier", cashTransaction.get(i).getCashier());
                jsonOb.put("datetime", cashTransaction.get(i).getDateTime());
                jsonOb.put("day_end_id", cashTransaction.get(i).getDay_end_id());
                jsonOb.put("is_delete", cashTransaction.get(i).getIs_delete());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("cash_transaction", jsonArray);
        System.out.println("cash_transaction >>" + jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all stock Transactions to cloud at once.
    public JSONObject makeStockTransactionObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < stockTransactionList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("table_id", stockTransactionList.get(i).getId());
                jsonOb.put("product_code", stockTransactionList.get(i).getItemCode());
                jsonOb.put("product_name", stockTransactionList.get(i).getItemName());
                jsonOb.put("opening_balance", stockTransactionList.get(i).getOpeningBal());
                jsonOb.put("grn_qty", stockTransactionList.get(i).getGrn());
                jsonOb.put("sold_qty", stockTransactionList.get(i).getSale());
                jsonOb.put("return_qty", stockTransactionList.get(i).getReturnStock());
                jsonOb.put("transfer_in", stockTransactionList.get(i).getTransferIn());
                jsonOb.put("transfer_out", stockTransactionList.get(i).getTransferOut());
                jsonOb.put("closing_balance", stockTransactionList.get(i).getClosingBal());
                jsonOb.put("transaction_date", stockTransactionList.get(i).getDate());
                jsonOb.put("action_time", stockTransactionList.get(i).getTime());
                jsonOb.put("action_by", stockTransactionList.get(i).getUname());
                jsonOb.put("product_category", stockTransactionList.get(i).getCategory());
                jsonOb.put("product_sub_category", stockTransactionList.get(i).getSubCategory());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("stock_balance", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all day end logs to cloud at once.
    public JSONObject makeDayEndJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < dayEndLogList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("table_id", dayEndLogList.get(i).getTable_id());
                jsonOb.put("transaction_date", dayEndLogList.get(i).getTransaction_date());
                jsonOb.put("run_date", dayEndLogList.get(i).getRun_date());
                jsonOb.put("run_by", dayEndLogList.get(i).getRun_by());
                jsonOb.put("cash_difference", dayEndLogList.get(i).getCash_difference());
                jsonOb.put("actual_cash_amount", dayEndLogList.get(i).getActual_cash_amount());
                jsonOb.put("is_shift_open", dayEndLogList.get(i).getIs_shift_open());
                jsonOb.put("shift_open_time", dayEndLogList.get(i).getShift_open_time());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("day_end_logs", jsonArray);
        System.out.println("tttttt day_end_logs " + jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all day end Cancel logs to cloud at once.
    public JSONObject makeDayEndCancelJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < dayEndCancelLogList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("table_id", dayEndCancelLogList.get(i).getTable_id());
                jsonOb.put("transaction_date", dayEndCancelLogList.get(i).getTransaction_date());
                jsonOb.put("run_date", dayEndCancelLogList.get(i).getRun_date());
                jsonOb.put("run_by", dayEndCancelLogList.get(i).getRun_by());
                jsonOb.put("cancel_date", dayEndCancelLogList.get(i).getCancel_date());
                jsonOb.put("cancel_by", dayEndCancelLogList.get(i).getCancel_by());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("day_end_cancel_logs", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all categories to cloud at once.
    public JSONObject makeCategoryJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < categoryArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("category_id", categoryArrayList.get(i).getcategoryID());
                jsonOb.put("category_name", categoryArrayList.get(i).getcategoryName());
                jsonOb.put("category_status", categoryArrayList.get(i).getCategoryStatus());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }

        JSONObject mainObj = new JSONObject();
        mainObj.put("Category", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all Sub-categories to cloud at once.
    public JSONObject makeSubCategoryJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < subCategoryList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("sub_category_id", subCategoryList.get(i).getId());
                jsonOb.put("sub_category_name", subCategoryList.get(i).getSub_category());
                jsonOb.put("category_name", subCategoryList.get(i).getCategory());
                jsonOb.put("create_date", subCategoryList.get(i).getCreateDate());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("sub_category", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all payment options to cloud at once.
    public JSONObject makePaymentOptJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < payOptList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("table_id", payOptList.get(i).getPayCode());
                jsonOb.put("payment_type", payOptList.get(i).getPaymentName());
                jsonOb.put("payment_type_status", payOptList.get(i).getStatus());
                jsonOb.put("delete_flag", payOptList.get(i).getIsDelete());
                jsonOb.put("create_datetime", payOptList.get(i).getDate_time());
                jsonOb.put("create_user", payOptList.get(i).getUser());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("payment_types", jsonArray);
        Log.d("CloudUpload", "_makePaymentOptJsonObject_ " + mainObj.toString());
        return mainObj;
    }

    //New JSON Obj for send all tables to cloud at once.
    public JSONObject makeTableJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < tableList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", tableList.get(i).getId());
                jsonOb.put("table_name", tableList.get(i).getCode());
                jsonOb.put("table_desc", tableList.get(i).getDescription());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("dining_tables", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all Activation to cloud at once.
    public JSONObject makeActivationJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < activationArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("activation_name", activationArrayList.get(i).getFunctionName());
                jsonOb.put("activation_state", activationArrayList.get(i).getStatus());
                jsonOb.put("key_id", activationArrayList.get(i).getID());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("Activation", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all Other Tax to cloud at once.
    public JSONObject makeOtherChargesJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < otherChargesArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", otherChargesArrayList.get(i).getCH_id());
                jsonOb.put("other_tax_name", otherChargesArrayList.get(i).getCH_Name());
                jsonOb.put("other_tax_type", otherChargesArrayList.get(i).getCH_Type());
                jsonOb.put("other_tax_defualt_value", otherChargesArrayList.get(i).getCH_Value());
                jsonOb.put("other_tax_invoice_enable", otherChargesArrayList.get(i).getCH_Status());
                jsonOb.put("other_tax_category", otherChargesArrayList.get(i).getCH_Category());
                jsonOb.put("other_tax_delete", otherChargesArrayList.get(i).getCH_IsDelete());
                jsonOb.put("other_tax_flag", otherChargesArrayList.get(i).getCH_Flag());
                jsonOb.put("other_tax_status", otherChargesArrayList.get(i).getIsEnable());
                jsonOb.put("is_regular", otherChargesArrayList.get(i).getIsReguar());
                jsonOb.put("vat_receipt", otherChargesArrayList.get(i).getVat_receipt());
                jsonOb.put("vat_registration_no", otherChargesArrayList.get(i).getVat_registration_no());
                jsonOb.put("company_registration_no", otherChargesArrayList.get(i).getCompany_registration_no());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("other_tax", jsonArray);
        System.out.println("other_tax >> " + mainObj);
        return mainObj;
    }

    //New JSON Obj for send all Tax to cloud at once.
    public JSONObject makeTaxJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < taxArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", taxArrayList.get(i).gettaxID());
                jsonOb.put("tax_code", taxArrayList.get(i).gettaxCode());
                jsonOb.put("tax_value", taxArrayList.get(i).gettaxValue());
                jsonOb.put("tax_status", taxArrayList.get(i).gettaxStatus());
                jsonOb.put("vat_receipt", taxArrayList.get(i).getVat_receipt());
                jsonOb.put("vat_registration_no", taxArrayList.get(i).getVat_registration_no());
                jsonOb.put("company_registration_no", taxArrayList.get(i).getCompany_registration_no());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("tax", jsonArray);
        System.out.println("tttttt taxobject " + mainObj);
        return mainObj;
    }

    //New JSON Obj for send all app messages to cloud at once.
    public JSONObject makeAppMsgJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < appmsgArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", appmsgArrayList.get(i).getID());
                jsonOb.put("app_msg_code", appmsgArrayList.get(i).getCODE());
                jsonOb.put("app_msg_title", appmsgArrayList.get(i).getmsgTitle());
                jsonOb.put("app_msg_body", appmsgArrayList.get(i).getmsg());
                jsonOb.put("app_msg_readflag", appmsgArrayList.get(i).getreadFlag());
                jsonOb.put("app_msg_deleteflag", appmsgArrayList.get(i).getdeleteFlag());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("msg", jsonArray);
        return mainObj;
    }

    /**
     * Loads Profiledata from the DataBase on each call and, when it is non-empty, copies its
     * values into the profile fields and returns a one-element Profile array. Most numeric
     * settings go through Integer.parseInt, so a missing key (NullPointerException) or a
     * non-number (NumberFormatException) ends the method; neither is caught here.
     */
    public JSONObject makeProfileJsonObject() throws JSONException {

        Profiledata = database.getUserDetailsForUpload();
        if (Profiledata != null && !Profiledata.isEmpty()) {

            cname = Profiledata.get("PROFILE_COMPANY_NAME").toString();
            name = Profiledata.get("PROFILE_NAME").toString();
            job_title = Profiledata.get("PROFILE_JOB").toString();
            address = Profiledata.get("PROFILE_ADDRESS").toString();
            city = Profiledata.get("PROFILE_CITY").toString();
            country = Profiledata.get("PROFILE_COUNTRY").toString();
            phone = Profiledata.get("PROFILE_PHONE").toString();
            profile_email = Profiledata.get("PROFILE_EMAIL").toString();
            note = Profiledata.get("PROFILE_NOTES").toString();
            discount_type = Profiledata.get("PROFILE_DISCOUNT_TYPE").toString();
            currency = Profiledata.get("PROFILE_CURRENCY").toString();
            // Keys read with a plain get, without toString, may be null; such a value is left out
            // of the JSON by org.json's put.
            terminal_id = Profiledata.get("TERMINAL_ID");
            stock_control = Profiledata.get("STOCK_CONTROL");
            tax_mode = Profiledata.get("TAX_MODE");
            inv_input_mode = Profiledata.get("INV_INPUT_MODE");
            cus_signature = Profiledata.get("SIGNATURE");
            sms_alert_number = Profiledata.get("ALERT");
            cash_drawer = Profiledata.get("CASH_DRAWER");
            stock_movement_report = Profiledata.get("STOCK_MOVEMENT_REPORT");
            alert_type = Profiledata.get("ALERT_TYPE");
            alert_email = Profiledata.get("ALERT_EMAIL");
            multiple_order_type = Profiledata.get("MULTI_ORDER_TYPE");
            customer_feedBack = Profiledata.get("CUSTOMER_FEEDBACK");
            kot = Profiledata.get("KOT");
            st_expire_date = Profiledata.get("ST_EXPIRE_MODE");
            block_expier_stock = Profiledata.get("BLOCK_EXPIRE_STOCK");
            loyalty_enable = Profiledata.get("LOYALITY_MODULE");
            language = Profiledata.get("PROFILE_LANGUAGE").toString();
            // Nothing trims these values, so a stored " 1" throws NumberFormatException.
            casher_mode = Integer.parseInt(Profiledata.get("CASHIER_MODE"));

            setFlag = Integer.parseInt(Profiledata.get("SET_FLAG").toString());

            invItemNo = Integer.parseInt(Profiledata.get("INV_ITEM_NO").toString());

            String dsmr_barcode = Profiledata.get("DSMR_PRINT_BY").toString();

            int externalBarcode = Integer.parseInt(Profiledata.get("EXTERNAL_BARCODE").toString());

            int hotel_mode = Integer.parseInt(Profiledata.get("HOTEL_MODE").toString());

            int duplicate_print = Integer.parseInt(Profiledata.get("DUPLICATE_PRINT").toString());

            int delete_free_bill = Integer.parseInt(Profiledata.get("DELETE_FREE_BILL").toString());

            // The boxed Integer from valueOf is unboxed into the int, so it behaves like the
            // parseInt calls around it.
            int recipe = Integer.valueOf(Profiledata.get("RECIPE").toString());

            String restaurant_phone = "";
            // The personal phone and email are optional: a missing key sends an empty string
            // instead of throwing.
            if (Profiledata.get("PERSONAL_PHONE") != null) {
                restaurant_phone = Profiledata.get("PERSONAL_PHONE").toString();
            }

            String restaurant_email = "";
            if (Profiledata.get("PERSONAL_EMAIL") != null) {
                restaurant_email = Profiledata.get("PERSONAL_EMAIL").toString();
            }

            int avery_barcode = Integer.parseInt(Profiledata.get("AVERI_BARCODE").toString());

            int measurement = Integer.parseInt(Profiledata.get("MEASUREMENT").toString());

            String customerDisplayPort = Profiledata.get("CUSTOMER_DISPLAY_PORT").toString();

            int email_bill = Integer.valueOf(Profiledata.get("EMAIL_BILL").toString());

            int sms_bill = Integer.valueOf(Profiledata.get("SMS_BILL").toString());

            int campaing = Integer.valueOf(Profiledata.get("CAMPAIGN").toString());

            int receipt_comment = Integer.parseInt(Profiledata.get("RECEIPT_COMMENT").toString());

            // The three security settings are read together only when SET_PWD exists; otherwise
            // they keep their earlier values, null on a fresh instance, and org.json omits them
            // from the payload.
            if (Profiledata.get("SET_PWD") != null) {
                set_pwd = Profiledata.get("SET_PWD").toString();
                sec_ques = Profiledata.get("SEC_QUES").toString();
                sec_ans = Profiledata.get("SEC_ANSWER").toString();
            }

            // The value stored under common-data key "18" is taken straight as an Integer. A missing
            // entry makes the next line throw, and a value of another type throws
            // ClassCastException.
            Integer emp_wise_invoice = database.getAllCommonData().get("18");

            String val = emp_wise_invoice.toString();

            String ver_name = "";
            int verCode = 0;
            try {
                // A package lookup failure is caught here, leaving app_version as an empty string.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                ver_name = pInfo.versionName;
                verCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            JSONArray JAObject = new JSONArray();
            JSONObject JOBJava = new JSONObject();
            // Only records the header image path in hPath; the image itself is uploaded later by
            // BackUpFinish.
            if (Profiledata.get("HEADER_IMG_PATH") != null) {
                String profileLogoName = Profiledata.get("HEADER_IMG_PATH").toString();
                hPath = profileLogoName;
            }

            try {
                JOBJava.put("profile_company_name", cname);
                JOBJava.put("profile_name", name);
                JOBJava.put("profile_job", job_title);
                JOBJava.put("profile_address", address);
                JOBJava.put("profile_city", city);
                JOBJava.put("profile_country", country);
                JOBJava.put("profile_phone", phone);
                JOBJava.put("profile_email", profile_email);
                JOBJava.put("profile_notes", note);
                JOBJava.put("profile_currency", currency);
                JOBJava.put("profile_discount_type", discount_type);

                JOBJava.put("profile_terminal_id", terminal_id);
                JOBJava.put("app_version", ver_name);
                JOBJava.put("app_type", UserFunction.app_type);

                //feature controllers
                JOBJava.put("stock_control", stock_control);
                JOBJava.put("tax_mode", tax_mode);
                JOBJava.put("inv_input_mode", inv_input_mode);
                JOBJava.put("cus_signature", cus_signature);
                JOBJava.put("sms_alert_number", sms_alert_number);
                JOBJava.put("cash_drawer", cash_drawer);
                JOBJava.put("stock_movement_report", stock_movement_report);
                JOBJava.put("alert_type", alert_type);
                JOBJava.put("alert_email", alert_email);
                JOBJava.put("multiple_order_type", multiple_order_type);
                JOBJava.put("customer_feedBack", customer_feedBack);
                JOBJava.put("kot", kot);
                JOBJava.put("st_expire_date", st_expire_date);
                JOBJava.put("block_expier_stock", block_expier_stock);
                JOBJava.put("loyalty_enable", loyalty_enable);
                // emp_wise_invoice is sent as the string form of the common-data value, not as a
                // number.
                JOBJava.put("emp_wise_invoice", val);
                JOBJava.put("language", language);
                JOBJava.put("casher_mode", casher_mode);

                // user activation data
                JOBJava.put("set_pwd", set_pwd);
                JOBJava.put("sec_ques", sec_ques);
                JOBJava.put("sec_ans", sec_ans);

                // profile setting general setting

                JOBJava.put("setFlag", setFlag);
                JOBJava.put("invItemNo", invItemNo);


                // Profile information

                JOBJava.put("dsmrPrintBy", dsmr_barcode);
                JOBJava.put("exBarcode", externalBarcode);
                JOBJava.put("duplicatePrint", duplicate_print);
                JOBJava.put("hotel_mode", hotel_mode);
                JOBJava.put("deleteFreeBill", delete_free_bill);
                JOBJava.put("recipeOn", recipe);
                JOBJava.put("averi_barcode", avery_barcode);
                JOBJava.put("personalPhone", restaurant_phone);
                JOBJava.put("personalEmail", restaurant_email);
                JOBJava.put("unitOn", measurement);
                JOBJava.put("port_name", customerDisplayPort);
                JOBJava.put("emailBill", email_bill);
                JOBJava.put("smsBill", sms_bill);
                JOBJava.put("campaigns", campaing);

                // Receipt comment
                JOBJava.put("receipt_comment", receipt_comment);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            JAObject.put(JOBJava);

            JSONObject finalObject = new JSONObject();
            // On this path Profile is always an array holding exactly one object.
            finalObject.put("Profile", JAObject);

            return finalObject;
        } else {
            JSONObject finalObject = new JSONObject();
            // Here Profile is an empty string rather than an empty array. BackUpStart and
            // BackUp0ne test Profiledata itself, not this payload, to decide whether a profile was
            // sent.
            finalObject.put("Profile", "");
            return finalObject;
        }

    }

    /**
     * Builds a one-element login array from the LOGIN_* fields loaded in the constructor;
     * login_password is sent as stored, and any field still null is left out.
     */
    public JSONObject makeLoginJsonObject() throws JSONException {

        JSONArray JAObject = new JSONArray();
        JSONObject JOBependData = new JSONObject();

        try {
            JOBependData.put("login_password", LOGIN_PASSWORD);
            JOBependData.put("login_name", LOGIN_NAME);
            JOBependData.put("login_imei", LOGIN_IMEI);
            JOBependData.put("app_id", APP_ID);
            JOBependData.put("login_email", LOGIN_EMAIL);
            JOBependData.put("login_status", LOGIN_STATUS);
            JOBependData.put("login_licence", LOGIN_LICENCE);
            JOBependData.put("login_licence_qty", LOGIN_LICENCE_QTY);
            JOBependData.put("login_exp_date", LOGIN_EXP_DATE);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        JAObject.put(JOBependData);

        JSONObject finalObject = new JSONObject();
        finalObject.put("login", JAObject);

        return finalObject;
    }


    /**
     * Marks the listed Invoice rows as backed up. The comma list is split and trimmed, and one ?
     * placeholder is built per id so each id is bound as a value rather than pasted into the SQL.
     * For "12, 15,20" this gives ids {"12","15","20"} and the clause id IN(?,?,?).
     */
    public void updateInvoiceUploadFlag(String invoiceNo) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        // Null or empty input updates nothing but still closes the handle opened above.
        if (invoiceNo != null && !invoiceNo.isEmpty()) {
            String[] ids = invoiceNo.split(",");
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ids[i].trim();
                placeholders.append(i == 0 ? "?" : ",?");
            }
            searchDB.execSQL("UPDATE Invoice SET isBackup='1' WHERE id IN(" + placeholders + ")", ids);
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Done");
        } else {
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Zero value");
        }
    }

    /**
     * Binds the whole argument as one value, so it updates only rows whose id equals that exact
     * string.
     */
    public void updateStockUploadFlag(String stockId) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        if (stockId != null && !stockId.isEmpty()) {
            searchDB.execSQL("UPDATE Stock SET isBackup='1' WHERE id=?", new Object[]{stockId});
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Done");
        } else {
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Zero value");
        }
    }

    /**
     * The argument is only tested for null or empty; the statement itself marks every StockArchive
     * row that still has isBackup=0, whatever ids were passed.
     */
    public void updateStockArchiveFlag(String stockArchiveId) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        if (stockArchiveId != null && !stockArchiveId.isEmpty()) {
            searchDB.execSQL("UPDATE StockArchive SET isBackup= 1 WHERE id IN (SELECT `id` FROM StockArchive WHERE isBackup=0)");
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Done");
        } else {
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Zero value");
        }
    }

    /**
     * User module rows, one per role and module pair with its value.
     */
    public JSONObject makeUserModuleJsonObject() throws JSONException {
        JSONArray userModuleArray = new JSONArray();

        for (int i = 0; i < moduleList.size(); i++) {
            JSONObject userModuleObject = new JSONObject();
            try {

                userModuleObject.put("id", moduleList.get(i).getId());
                userModuleObject.put("user_role", moduleList.get(i).getRole());
                userModuleObject.put("module_name", moduleList.get(i).getModule_name());
                userModuleObject.put("module_value", moduleList.get(i).getModule_value());

                userModuleArray.put(userModuleObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("UserModule", userModuleArray);

        return finalObject;
    }

    /**
     * Called once per accepted start reply in BackUpStart. With jobProgress = 15 the values run
     * 15, 30, 45, 60, then 75 is capped to 70. A zero step would leave 0, which is raised to 1 so
     * the bar still moves.
     */
    public void updateProgress() {
        if (isRunning) {
            currentProgress += jobProgress;
            if (currentProgress == 0) {
                currentProgress = 1;
            }
            if (currentProgress > 70) {
                currentProgress = 70;
            }
            if (mProgress != null) {
                mProgress.setProgress((int) currentProgress);
                // currentProgress is a double, so the label reads like "15.0%".
                tv.setText(currentProgress + "%");
            }

            System.out.println("pppppppt " + currentProgress);
        }
    }

    /**
     * Advance invoice rows. payment_ref and status are put twice with the same getter, and the
     * second put simply replaces the first.
     */
    public JSONObject makeAdvanceJsonObject() throws JSONException {
        JSONArray advanceArray = new JSONArray();

        for (int i = 0; i < advanceList.size(); i++) {
            JSONObject advanceObject = new JSONObject();
            try {

                advanceObject.put("table_id", advanceList.get(i).id);
                advanceObject.put("InvoiceNumber", advanceList.get(i).invoice_number);
                advanceObject.put("itemcode", advanceList.get(i).invoice_itemcode);
                advanceObject.put("qty", advanceList.get(i).invoice_qty);
                advanceObject.put("ItemPrice", advanceList.get(i).invoice_price);
                advanceObject.put("payment_ref", advanceList.get(i).payment_ref);
                advanceObject.put("InvoiceTotal", advanceList.get(i).invoice_total);
                advanceObject.put("Discount", advanceList.get(i).invoice_discount);
                advanceObject.put("InvoiceDate", advanceList.get(i).invoice_date);
                advanceObject.put("InvoiceTime", advanceList.get(i).invoice_time);
                advanceObject.put("CustomerID", advanceList.get(i).invoice_customer_id);
                advanceObject.put("PayMethod", advanceList.get(i).invoice_payment_method);
                advanceObject.put("TotalDiscount", advanceList.get(i).invoice_total_discount);
                advanceObject.put("taxValue", advanceList.get(i).invoice_tax_value);
                advanceObject.put("TempInvoiceNumber", advanceList.get(i).advanceNo);
                advanceObject.put("TypeNumber", advanceList.get(i).ItemTypeNumber);
                advanceObject.put("ValueType", advanceList.get(i).invoice_value_type);
                advanceObject.put("ChargeTotalTax", advanceList.get(i).invoice_charge_total_tax);
                advanceObject.put("ChargeTotalCharge", advanceList.get(i).invoice_charge_total_charge);
                advanceObject.put("FinalTotalDiscount", advanceList.get(i).invoice_full_invoice_discount);
                advanceObject.put("Reference", advanceList.get(i).reference);
                advanceObject.put("cashierName", advanceList.get(i).cashier);
                advanceObject.put("stControlMode", advanceList.get(i).stControlMode);
                advanceObject.put("tax_mode", advanceList.get(i).tax_mode);
                advanceObject.put("table_code", advanceList.get(i).table_code);
                advanceObject.put("order_type", advanceList.get(i).order_type);
                advanceObject.put("status", advanceList.get(i).status);


                advanceObject.put("emp_id", advanceList.get(i).empId);
                advanceObject.put("item_status", advanceList.get(i).item_status);
                advanceObject.put("amount", advanceList.get(i).amount);
                advanceObject.put("bind_invoice_no", advanceList.get(i).bind_invoice_no);
                advanceObject.put("invoice_addons", advanceList.get(i).addons);
                advanceObject.put("line_no", advanceList.get(i).originalLineNumber);
                advanceObject.put("payment_ref", advanceList.get(i).payment_ref);
                advanceObject.put("status", advanceList.get(i).status);


                advanceArray.put(advanceObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("advance_invoice", advanceArray);

        return finalObject;
    }

    /**
     * KOT target rows from kotTargetlist; the loop variable is named advanceList but holds one
     * KotTarget, and is_new_kot_target is always 1.
     */
    public JSONObject makeKotTargetJsonObject() throws JSONException {
        JSONArray kotTargetArray = new JSONArray();

        for (KotTarget advanceList : kotTargetlist) {
            JSONObject kotTargetObject = new JSONObject();
            try {
                kotTargetObject.put("target_id", advanceList.id);
                kotTargetObject.put("target_name", advanceList.name);
                kotTargetObject.put("target_type", advanceList.type);
                kotTargetObject.put("printer_type", advanceList.printer_type);
                kotTargetObject.put("printer_ip", advanceList.ip);
                kotTargetObject.put("device_id", advanceList.deviceId);
                kotTargetObject.put("is_new_kot_target", 1);
                kotTargetObject.put("is_enable", advanceList.status);
                kotTargetObject.put("paper_size", advanceList.paperSize);
                kotTargetArray.put(kotTargetObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("kot_targets", kotTargetArray);

        return finalObject;
    }

    /**
     * Customer display rows; create_datetime is always empty and create_user is always "admin".
     */
    public JSONObject makeCusDisplayJsonObject() throws JSONException {
        JSONArray customerDisplayArray = new JSONArray();

        for (CustomerDisplayAdapter dList : cusDisplayList) {
            JSONObject customerDisplayObject = new JSONObject();
            try {
                customerDisplayObject.put("display_id", dList.id);
                customerDisplayObject.put("display_name", dList.name);
                customerDisplayObject.put("network_ip", dList.ip);
                customerDisplayObject.put("is_enable", dList.is_enable);
                customerDisplayObject.put("create_datetime", "");
                customerDisplayObject.put("create_user", "admin");
                customerDisplayArray.put(customerDisplayObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("customer_displays", customerDisplayArray);

        return finalObject;
    }

    /**
     * Reads the KOT group rows from the DataBase at call time rather than from a field.
     */
    public JSONObject makeKOTGroupJsonObject() throws JSONException {
        JSONArray KotTargetArray = new JSONArray();

        for (KOTGroup kotGroup : database.getKOTGroupDeviceForUpload()) {
            JSONObject KOTGroupObject = new JSONObject();
            try {
                KOTGroupObject.put("table_id", kotGroup.id);
                KOTGroupObject.put("kot_group_id", kotGroup.groupId);
                KOTGroupObject.put("target_table_id", kotGroup.deviceId);
                KOTGroupObject.put("is_enable", kotGroup.status);
                KotTargetArray.put(KOTGroupObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("kot_target_groups", KotTargetArray);

        Log.d("CloudUpload", "_makeKOTGroupJsonObject_ " + finalObject.toString());

        return finalObject;
    }

    /**
     * Product addon rows with price, cost, image name and enable flag.
     */
    public JSONObject makeAddonsJsonObject() throws JSONException {
        JSONArray addonsArray = new JSONArray();

        for (Addons aList : addonsList) {
            JSONObject addonsObject = new JSONObject();
            try {
                addonsObject.put("table_id", aList.getId());
                addonsObject.put("addon_code", aList.getCode());
                addonsObject.put("addon_name", aList.getName());
                addonsObject.put("addon_price", aList.getPrice());
                addonsObject.put("addon_cost", aList.getCost());
                addonsObject.put("is_enable", aList.getStatus());
                addonsObject.put("image_name", aList.getImg_path());
                addonsObject.put("create_datetime", aList.getDateTime());
                addonsObject.put("create_user", aList.getUser());
                addonsArray.put(addonsObject);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("product_addons", addonsArray);

        return finalObject;
    }

    /**
     * Deleted cash drawer entries; table_id is the row id and transaction_id the drawer
     * transaction id.
     */
    public JSONObject makeCashTransDeleteJsonObject() throws JSONException {
        JSONArray cashDArray = new JSONArray();
        for (CashTransactionAdapter cashList : cashDList) {
            JSONObject CashDObject = new JSONObject();
            try {
                CashDObject.put("table_id",
                        cashList.getId());
                CashDObject.put("transaction_id",
                        cashList.getDrawerId());
                CashDObject.put("type",
                        cashList.getType());
                CashDObject.put("reason",
                        cashList.getReason());
                CashDObject.put("description",
                        cashList.getDescription());
                CashDObject.put("amount",
                        cashList.getAmount());
                CashDObject.put("cashier",
                        cashList.getCashier());
                CashDObject.put("datetime",
                        cashList.getDateTime());
                CashDObject.put("deleted_date",
                        cashList.getDeleted_date());
                CashDObject.put("deleted_by",
                        cashList.getDeleted_by());

                cashDArray.put(CashDObject);
                Log.d("CashDrawerDeleteApi", "CashDrawerDeleteApi --respon:---" + cashList.getId() + "transaction_id " + cashList.getId() + "amount" + cashList.getAmount() + "type" + cashList.getType());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("cash_transaction_delete", cashDArray);

        return finalObject;
    }

    /**
     * Reads the loyalty point rows from the DataBase at call time rather than from a field.
     */
    public JSONObject makeCustomerPointJsonObject() throws JSONException {

        JSONArray jsonArrayPoints = new JSONArray();
        ArrayList<InvoicePointAdapter> pointArrayList = database.getInvoicePoint();
        for (InvoicePointAdapter invoicePointAdapter : pointArrayList) {

            JSONObject loyaltyPoints = new JSONObject();

            try {
                loyaltyPoints.put("table_id", invoicePointAdapter.getId());
                loyaltyPoints.put("invoice_main_number", invoicePointAdapter.getMainInvoiceNumber());
                loyaltyPoints.put("invoice_date", invoicePointAdapter.getDate());
                loyaltyPoints.put("customer_id", invoicePointAdapter.getCusId());
                loyaltyPoints.put("invoice_amount", invoicePointAdapter.getInvoiceValue());
                loyaltyPoints.put("loyalty_point", invoicePointAdapter.getPoint());
                loyaltyPoints.put("loyalty_level", invoicePointAdapter.getLevel());
                loyaltyPoints.put("invoice_earn_point", invoicePointAdapter.getEranPoint());
                loyaltyPoints.put("invoice_redeem_point", invoicePointAdapter.getRedeemPoint());

                jsonArrayPoints.put(loyaltyPoints);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObjectFinal = new JSONObject();
        jsonObjectFinal.put("loyalty_points", jsonArrayPoints);
        Log.d("CloudUpload", "_makeCustomerPointJsonObject_ " + jsonObjectFinal.toString());
        return jsonObjectFinal;

    }

    /**
     * For each product code, pending_invoice_qty is the sum of getTempCustomerOderQty and
     * getTempQty, the same pair makeStockJsonObject uses for hold_qty. For example 2.0 and 1.5
     * give 3.5.
     */
    public JSONObject makeStockHoldJsonObject() throws JSONException {

        JSONArray jsonArray_stock = new JSONArray();
        for(int i=0;i<stockHoldList.size();i++){
            String itemCode = stockHoldList.get(i);
            Double finalHoldQty = database.getTempCustomerOderQty(itemCode) + database.getTempQty(itemCode);

            JSONObject jsonObject_stock = new JSONObject();
            try {
                jsonObject_stock.put("stock_item_code", itemCode);
                jsonObject_stock.put("pending_invoice_qty", finalHoldQty);

                jsonArray_stock.put(jsonObject_stock);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject2_stock = new JSONObject();
        jsonObject2_stock.put("stock_hold", jsonArray_stock);
        return jsonObject2_stock;
    }

    /**
     * tab_id is the part of uniqueId before its first hyphen: "T2-0045" gives "T2", a value
     * without a hyphen is used whole, and "" gives "". A null uniqueId throws NullPointerException
     * before the try.
     */
    public JSONObject makeOrderStatusJsonObject() throws JSONException {

        JSONArray jsonArray_order = new JSONArray();
        for(int i=0;i<orderList.size();i++){
            FinishOrder finishOrder = orderList.get(i);
            String tabID = "";
            if(!finishOrder.uniqueId.equals("")){
                String[] sArray = finishOrder.uniqueId.split("-");
                tabID = sArray[0];
            }

            JSONObject jsonObject_order = new JSONObject();
            try {
                jsonObject_order.put("table_id", finishOrder.id);
                jsonObject_order.put("tab_id", tabID);
                jsonObject_order.put("order_unique_id", finishOrder.uniqueId);
                jsonObject_order.put("order_status", finishOrder.isFinished);

                jsonArray_order.put(jsonObject_order);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject2_order = new JSONObject();
        jsonObject2_order.put("status_update_tab_orders", jsonArray_order);
        return jsonObject2_order;
    }

    /**
     * Cash refund rows; amount is the credit note total and invoice the invoice number.
     */
    public JSONObject cashRefundJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (CRArrayList != null) {
            for (int i = 0; i < CRArrayList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", CRArrayList.get(i).getId());
                    jsonObject.put("return_date", CRArrayList.get(i).getDate());
                    jsonObject.put("amount", CRArrayList.get(i).getCrnTotal());
                    jsonObject.put("invoice", CRArrayList.get(i).getInvoiceNumber());
                    jsonObject.put("description", CRArrayList.get(i).getComment());
                    jsonObject.put("cashier", CRArrayList.get(i).getUser());
                    jsonObject.put("is_delete", CRArrayList.get(i).getIs_delete());
                    jsonObject.put("cnId", CRArrayList.get(i).getCnId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("cash_return", jsonArray);
        return jsonObject2;
    }

    /**
     * Credit note id rows, each with only id and cnId.
     */
    public JSONObject cashRefundIdJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (CreditNoteIdList != null) {
            for (int i = 0; i < CreditNoteIdList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", CreditNoteIdList.get(i).getId());
                    jsonObject.put("cnId", CreditNoteIdList.get(i).getCnId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("creditnoteid", jsonArray);
        return jsonObject2;
    }

    /**
     * Extra device rows with type, connection type and enable flag.
     */
    public JSONObject externalDeviceJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (externalDevices != null) {
            for (int i = 0; i < externalDevices.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", externalDevices.get(i).id);
                    jsonObject.put("device_id", externalDevices.get(i).deviceId);
                    jsonObject.put("device_type", externalDevices.get(i).deviceType);
                    jsonObject.put("connection_type", externalDevices.get(i).connectionType);
                    jsonObject.put("isEnable", externalDevices.get(i).isEnable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("extra_device", jsonArray);
        return jsonObject2;
    }

    /**
     * GRN ids; each plain string becomes an object with a single id key.
     */
    public JSONObject grnIdJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (grnIdList != null) {
            for (int i = 0; i < grnIdList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", grnIdList.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("grn_id", jsonArray);
        return jsonObject2;
    }

    /**
     * Hold invoice lines with the same fields as an invoice line plus KOT status and timing.
     */
    public JSONObject holdInvoiceJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (holdList != null) {
            for (int i = 0; i < holdList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", holdList.get(i).getINVOICE_ID());
                    jsonObject.put("InvoiceNumber", holdList.get(i).getINVOICE_NUMBER());
                    jsonObject.put("itemcode", holdList.get(i).getINVOICE_ITEMCODE());
                    jsonObject.put("qty", holdList.get(i).getINVOICE_QTY());
                    jsonObject.put("ItemPrice", holdList.get(i).getINVOICE_PRICE());
                    jsonObject.put("ItemCost", holdList.get(i).getINVOICE_ITEM_COST());
                    jsonObject.put("InvoiceTotal", holdList.get(i).getINVOICE_TOTAL());
                    jsonObject.put("Discount", holdList.get(i).getINVOICE_DISCOUNT());
                    jsonObject.put("InvoiceDate", holdList.get(i).getINVOICE_DATE());
                    jsonObject.put("InvoiceTime", holdList.get(i).getINVOICE_TIME());
                    jsonObject.put("CustomerID", holdList.get(i).getINVOICE_CUSTOMER_ID());
                    jsonObject.put("SupplierID", holdList.get(i).getINVOICE_SUPPLIER_ID());
                    jsonObject.put("PayMethod", holdList.get(i).getINVOICE_PAYMENT_METHOD());
                    jsonObject.put("TotalDiscount", holdList.get(i).getINVOICE_TOTAL_DISCOUNT());
                    jsonObject.put("taxValue", holdList.get(i).getINVOICE_TAX_VALUE());
                    jsonObject.put("stockID", holdList.get(i).getINVOICE_STOCK_ID());
                    jsonObject.put("MainInvoiceNumber", holdList.get(i).getINVOICE_MAIN_NUMBER());
                    jsonObject.put("TypeNumber", holdList.get(i).getINVOICE_ITEMTYPE_NUMBER());
                    jsonObject.put("ValueType", holdList.get(i).getINVOICE_VALUE_TYPE());
                    jsonObject.put("ChargeTotalTax", holdList.get(i).getINVOICE_CHARGE_TOTAL_TAX());
                    jsonObject.put("ChargeTotalCharge", holdList.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                    jsonObject.put("FinalTotalDiscount", holdList.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());
                    jsonObject.put("lineNo", holdList.get(i).getOriginalLineNo());
                    jsonObject.put("Reference", holdList.get(i).getINVOICE_REF_VALUE());
                    jsonObject.put("cashierName", holdList.get(i).getINVOICE_CASHIER());
                    jsonObject.put("stControlMode", holdList.get(i).getINVOICE_ST_CONTROL());
                    jsonObject.put("tax_mode", holdList.get(i).getINVOICE_TAX_MODE());
                    jsonObject.put("table_code", holdList.get(i).getINVOICE_TABLE_CODE());
                    jsonObject.put("order_type", holdList.get(i).getINVOICE_ORDER_TYPE());
                    jsonObject.put("item_status", holdList.get(i).getKOT_ITEM_STATUS());
                    jsonObject.put("emp_id", holdList.get(i).getEmployeId());
                    jsonObject.put("item_addons", holdList.get(i).getAddons());
                    jsonObject.put("item_remark", holdList.get(i).getItem_remark());
                    jsonObject.put("is_combo", holdList.get(i).getIs_combo());
                    jsonObject.put("status", holdList.get(i).getStatus());
                    jsonObject.put("start_time", holdList.get(i).getStart_time());
                    jsonObject.put("end_time", holdList.get(i).getEnd_time());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("holdinvoice", jsonArray);
        return jsonObject2;
    }

    /**
     * Pre-bill lines, read from the same element type as invoices, under prebilltemp.
     */
    public JSONObject preBillJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (preBillArrayList != null) {
            for (int i = 0; i < preBillArrayList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", preBillArrayList.get(i).getINVOICE_ID());
                    jsonObject.put("InvoiceNumber", preBillArrayList.get(i).getINVOICE_NUMBER());
                    jsonObject.put("itemcode", preBillArrayList.get(i).getINVOICE_ITEMCODE());
                    jsonObject.put("qty", preBillArrayList.get(i).getINVOICE_QTY());
                    jsonObject.put("ItemPrice", preBillArrayList.get(i).getINVOICE_PRICE());
                    jsonObject.put("ItemCost", preBillArrayList.get(i).getINVOICE_ITEM_COST());
                    jsonObject.put("InvoiceTotal", preBillArrayList.get(i).getINVOICE_TOTAL());
                    jsonObject.put("Discount", preBillArrayList.get(i).getINVOICE_DISCOUNT());
                    jsonObject.put("InvoiceDate", preBillArrayList.get(i).getINVOICE_DATE());
                    jsonObject.put("InvoiceTime", preBillArrayList.get(i).getINVOICE_TIME());
                    jsonObject.put("CustomerID", preBillArrayList.get(i).getINVOICE_CUSTOMER_ID());
                    jsonObject.put("SupplierID", preBillArrayList.get(i).getINVOICE_SUPPLIER_ID());
                    jsonObject.put("PayMethod", preBillArrayList.get(i).getINVOICE_PAYMENT_METHOD());
                    jsonObject.put("TotalDiscount", preBillArrayList.get(i).getINVOICE_TOTAL_DISCOUNT());
                    jsonObject.put("taxValue", preBillArrayList.get(i).getINVOICE_TAX_VALUE());
                    jsonObject.put("stockID", preBillArrayList.get(i).getINVOICE_STOCK_ID());
                    jsonObject.put("MainInvoiceNumber", preBillArrayList.get(i).getINVOICE_MAIN_NUMBER());
                    jsonObject.put("TypeNumber", preBillArrayList.get(i).getINVOICE_ITEMTYPE_NUMBER());
                    jsonObject.put("ValueType", preBillArrayList.get(i).getINVOICE_VALUE_TYPE());
                    jsonObject.put("ChargeTotalTax", preBillArrayList.get(i).getINVOICE_CHARGE_TOTAL_TAX());
                    jsonObject.put("ChargeTotalCharge", preBillArrayList.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                    jsonObject.put("FinalTotalDiscount", preBillArrayList.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());
                    jsonObject.put("lineNo", preBillArrayList.get(i).getORIGINAL_LINE_NUMBER());
                    jsonObject.put("Reference", preBillArrayList.get(i).getINVOICE_REF_VALUE());
                    jsonObject.put("cashierName", preBillArrayList.get(i).getINVOICE_CASHIER());
                    jsonObject.put("stControlMode", preBillArrayList.get(i).getINVOICE_ST_CONTROL());
                    jsonObject.put("tax_mode", preBillArrayList.get(i).getINVOICE_TAX_MODE());
                    jsonObject.put("table_code", preBillArrayList.get(i).getINVOICE_TABLE_CODE());
                    jsonObject.put("order_type", preBillArrayList.get(i).getINVOICE_ORDER_TYPE());
                    jsonObject.put("is_kot", preBillArrayList.get(i).getIS_KOT_ITEM());
                    jsonObject.put("emp_id", preBillArrayList.get(i).getEmpId());
                    jsonObject.put("item_addons", preBillArrayList.get(i).getAddons());
                    jsonObject.put("item_remark", preBillArrayList.get(i).getItem_remark());
                    jsonObject.put("is_combo", preBillArrayList.get(i).getIs_combo());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("prebilltemp", jsonArray);
        System.out.println("prebillTemp " + jsonArray);
        return jsonObject2;
    }

    /**
     * Temporary customer order lines, including order-level totals repeated on each line.
     */
    public JSONObject customerOrderTempJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (tempCustomerOrderList != null) {
            for (int i = 0; i < tempCustomerOrderList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", tempCustomerOrderList.get(i).getId());
                    jsonObject.put("orderNumber", tempCustomerOrderList.get(i).getOrder_number());
                    jsonObject.put("itemcode", tempCustomerOrderList.get(i).getItem_code());
                    jsonObject.put("table_code", tempCustomerOrderList.get(i).getTable());
                    jsonObject.put("qty", tempCustomerOrderList.get(i).getInvoice_qty());
                    jsonObject.put("order_type", tempCustomerOrderList.get(i).getOrder_type());
                    jsonObject.put("comment", tempCustomerOrderList.get(i).getOrder_comment());
                    jsonObject.put("is_kot", tempCustomerOrderList.get(i).getIs_kot());
                    jsonObject.put("kot_note", tempCustomerOrderList.get(i).getKot_note());
                    jsonObject.put("user", tempCustomerOrderList.get(i).getUser());
                    jsonObject.put("kot_target", tempCustomerOrderList.get(i).getKot_target());
                    jsonObject.put("date_time", tempCustomerOrderList.get(i).getDate_time());
                    jsonObject.put("kot_number", tempCustomerOrderList.get(i).getKot_no());
                    jsonObject.put("unique_number", tempCustomerOrderList.get(i).getUnique_id());
                    jsonObject.put("device_ip", tempCustomerOrderList.get(i).getDevice_ip());
                    jsonObject.put("item_addons", tempCustomerOrderList.get(i).getAddons());
                    jsonObject.put("item_price", tempCustomerOrderList.get(i).getPrice());
                    jsonObject.put("discountValue", tempCustomerOrderList.get(i).getItem_discount());
                    jsonObject.put("discountType", tempCustomerOrderList.get(i).getItem_discount_type());
                    jsonObject.put("totalDiscountValue", tempCustomerOrderList.get(i).getTotal_discount());
                    jsonObject.put("totalDiscountType", tempCustomerOrderList.get(i).getTotal_discount_type());
                    jsonObject.put("customer", tempCustomerOrderList.get(i).getCustomer());
                    jsonObject.put("MainInvoiceNumber", tempCustomerOrderList.get(i).getMainInvoiceNumber());
                    jsonObject.put("create_by", tempCustomerOrderList.get(i).getCreateBy());
                    jsonObject.put("isFinish", tempCustomerOrderList.get(i).getIsFinished());
                    jsonObject.put("pickup_details", tempCustomerOrderList.get(i).getPickup_data());
                    jsonObject.put("item_remark", tempCustomerOrderList.get(i).getItem_remark());
                    jsonObject.put("due_date_time", tempCustomerOrderList.get(i).getDue_date_time());
                    jsonObject.put("appoiment_duration", tempCustomerOrderList.get(i).getAppoiment_duration());
                    jsonObject.put("end_date_time", tempCustomerOrderList.get(i).getEnd_date_time());
                    jsonObject.put("hour_list", tempCustomerOrderList.get(i).getHour_list());
                    jsonObject.put("location_id", tempCustomerOrderList.get(i).getLocation_id());

                    jsonObject.put("total_order_value", tempCustomerOrderList.get(i).getTotal_order_value());
                    jsonObject.put("channel", tempCustomerOrderList.get(i).getChannel());
                    jsonObject.put("total_taxes", tempCustomerOrderList.get(i).getTotal_taxes());
                    jsonObject.put("tax_charge_type", tempCustomerOrderList.get(i).getTax_charge_type());
                    jsonObject.put("total_charges", tempCustomerOrderList.get(i).getTotal_charges());
                    jsonObject.put("order_subtotal", tempCustomerOrderList.get(i).getOrder_subtotal());
                    jsonObject.put("o_level_total_taxes", tempCustomerOrderList.get(i).getO_level_total_taxes());
                    jsonObject.put("InvoiceNumber", tempCustomerOrderList.get(i).getInvoice_number());
                    jsonObject.put("lineNo", tempCustomerOrderList.get(i).getOriginalLineNo());
                    jsonObject.put("orderTypeStatus", tempCustomerOrderList.get(i).getOrder_type_status());
                    jsonObject.put("status", tempCustomerOrderList.get(i).getStatus());
                    jsonObject.put("is_combo", tempCustomerOrderList.get(i).getIs_combo());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("tempcustomerorder", jsonArray);
        System.out.println("TempCustomerOrder " + jsonArray);
        return jsonObject2;
    }

    /**
     * Temporary customer order KOT lines under tempCustomerorderkot.
     */
    public JSONObject customerOrderKotTempJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (tempCustomerOrderKotList != null) {
            for (int i = 0; i < tempCustomerOrderKotList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", tempCustomerOrderKotList.get(i).getId());
                    jsonObject.put("orderNumber", tempCustomerOrderKotList.get(i).getOrder_number());
                    jsonObject.put("itemcode", tempCustomerOrderKotList.get(i).getItem_code());
                    jsonObject.put("table_code", tempCustomerOrderKotList.get(i).getTable());
                    jsonObject.put("qty", tempCustomerOrderKotList.get(i).getInvoice_qty());
                    jsonObject.put("order_type", tempCustomerOrderKotList.get(i).getOrder_type());
                    jsonObject.put("comment", tempCustomerOrderKotList.get(i).getOrder_comment());
                    jsonObject.put("is_kot", tempCustomerOrderKotList.get(i).getIs_kot());
                    jsonObject.put("kot_note", tempCustomerOrderKotList.get(i).getKot_note());
                    jsonObject.put("user", tempCustomerOrderKotList.get(i).getUser());
                    jsonObject.put("kot_target", tempCustomerOrderKotList.get(i).getKot_target());
                    jsonObject.put("date_time", tempCustomerOrderKotList.get(i).getDate_time());
                    jsonObject.put("kot_number", tempCustomerOrderKotList.get(i).getKot_no());
                    jsonObject.put("unique_number", tempCustomerOrderKotList.get(i).getUnique_id());
                    jsonObject.put("device_ip", tempCustomerOrderKotList.get(i).getDevice_ip());
                    jsonObject.put("type", tempCustomerOrderKotList.get(i).getKot_type());
                    jsonObject.put("item_status", tempCustomerOrderKotList.get(i).getItem_status());
                    jsonObject.put("status", tempCustomerOrderKotList.get(i).getStatus());
                    jsonObject.put("is_send", tempCustomerOrderKotList.get(i).getIs_send());
                    jsonObject.put("is_combo", tempCustomerOrderKotList.get(i).getIs_combo());
                    jsonObject.put("orderTypeStatus", tempCustomerOrderKotList.get(i).getOrder_type_status());
                    jsonObject.put("item_name", tempCustomerOrderKotList.get(i).getItem_name());
                    jsonObject.put("item_addons", tempCustomerOrderKotList.get(i).getAddons());
                    jsonObject.put("item_remark", tempCustomerOrderKotList.get(i).getItem_remark());
                    jsonObject.put("location_id", tempCustomerOrderKotList.get(i).getLocation_id());

                    jsonObject.put("total_order_value", tempCustomerOrderKotList.get(i).getTotal_order_value());
                    jsonObject.put("tax_charge_type", tempCustomerOrderKotList.get(i).getTax_charge_type());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("tempCustomerorderkot", jsonArray);
        System.out.println("TempCustomerOrderKOT " + jsonArray);
        return jsonObject2;
    }

    /**
     * Customer order lines; is_new_customer_order is always the string "1".
     */
    public JSONObject customerOrderJsonObject() throws JSONException {
        JSONArray orderJsonArray = new JSONArray();
        if (customerOrderList != null) {
            for (int i = 0; i < customerOrderList.size(); i++) {
                JSONObject orderJsonObject = new JSONObject();
                try {
                    orderJsonObject.put("id", customerOrderList.get(i).getId());
                    orderJsonObject.put("orderNumber", customerOrderList.get(i).getOrder_number());
                    orderJsonObject.put("InvoiceNumber", customerOrderList.get(i).getInvoice_number());
                    orderJsonObject.put("itemcode", customerOrderList.get(i).getItem_code());
                    orderJsonObject.put("qty", customerOrderList.get(i).getInvoice_qty());
                    orderJsonObject.put("ItemPrice", customerOrderList.get(i).getPrice());
                    orderJsonObject.put("ItemCost", customerOrderList.get(i).getItem_cost());
                    orderJsonObject.put("InvoiceTotal", customerOrderList.get(i).getTotal_order_value());
                    orderJsonObject.put("Discount", customerOrderList.get(i).getItem_discount());
                    orderJsonObject.put("InvoiceDate", customerOrderList.get(i).getOrder_date());
                    orderJsonObject.put("InvoiceTime", customerOrderList.get(i).getOrder_time());
                    orderJsonObject.put("CustomerID", customerOrderList.get(i).getCustomer());
                    orderJsonObject.put("PayMethod", customerOrderList.get(i).getPay_method());
                    orderJsonObject.put("TotalDiscount", customerOrderList.get(i).getTotal_discount());
                    orderJsonObject.put("SupplierID", customerOrderList.get(i).getSupplier());
                    orderJsonObject.put("taxValue", customerOrderList.get(i).getTotal_taxes());
                    orderJsonObject.put("stockID", customerOrderList.get(i).getStock_id());
                    orderJsonObject.put("MainInvoiceNumber", customerOrderList.get(i).getMainInvoiceNumber());
                    orderJsonObject.put("TypeNumber", customerOrderList.get(i).getType_number());
                    orderJsonObject.put("ValueType", customerOrderList.get(i).getItem_discount_type());
                    orderJsonObject.put("ChargeTotalTax", customerOrderList.get(i).getO_level_total_taxes());
                    orderJsonObject.put("ChargeTotalCharge", customerOrderList.get(i).getTotal_charges());
                    orderJsonObject.put("FinalTotalDiscount", customerOrderList.get(i).getFinalTotalDiscount());
                    orderJsonObject.put("lineNo", customerOrderList.get(i).getOriginalLineNo());
                    orderJsonObject.put("Reference", customerOrderList.get(i).getReference());
                    orderJsonObject.put("cashierName", customerOrderList.get(i).getUser());
                    orderJsonObject.put("stControlMode", customerOrderList.get(i).getStock_control());
                    orderJsonObject.put("tax_mode", customerOrderList.get(i).getTax_charge_type());
                    orderJsonObject.put("table_code", customerOrderList.get(i).getTable());
                    orderJsonObject.put("order_type", customerOrderList.get(i).getOrder_type());
                    orderJsonObject.put("comment", customerOrderList.get(i).getOrder_comment());
                    orderJsonObject.put("item_status", customerOrderList.get(i).getItem_status());
                    orderJsonObject.put("is_kot", customerOrderList.get(i).getIs_kot());
                    orderJsonObject.put("emp_id", customerOrderList.get(i).getEmployee_id());
                    orderJsonObject.put("kot_note", customerOrderList.get(i).getKot_note());
                    orderJsonObject.put("kot_no", customerOrderList.get(i).getKot_no());
                    orderJsonObject.put("unique_id", customerOrderList.get(i).getUnique_id());
                    orderJsonObject.put("device_ip", customerOrderList.get(i).getDevice_ip());
                    orderJsonObject.put("kot_target", customerOrderList.get(i).getKot_target());
                    orderJsonObject.put("item_addons", customerOrderList.get(i).getAddons());
                    orderJsonObject.put("create_by", customerOrderList.get(i).getCreateBy());
                    orderJsonObject.put("item_remark", customerOrderList.get(i).getItem_remark());
                    orderJsonObject.put("is_combo", customerOrderList.get(i).getIs_combo());
                    orderJsonObject.put("due_date_time", customerOrderList.get(i).getDue_date_time());
                    orderJsonObject.put("appoiment_duration", customerOrderList.get(i).getAppoiment_duration());
                    orderJsonObject.put("end_date_time", customerOrderList.get(i).getEnd_date_time());
                    orderJsonObject.put("hour_list", customerOrderList.get(i).getHour_list());
                    orderJsonObject.put("channel", customerOrderList.get(i).getChannel());
                    orderJsonObject.put("isFinish", customerOrderList.get(i).getIsFinished());
                    orderJsonObject.put("pickup_details", customerOrderList.get(i).getPickup_data());
                    orderJsonObject.put("status", customerOrderList.get(i).getStatus());
                    orderJsonObject.put("customer_order_type", customerOrderList.get(i).customerOrderType);
                    orderJsonObject.put("is_new_customer_order", String.valueOf(1));
                    orderJsonObject.put("is_restructuring", customerOrderList.get(i).getIsRestructuring());
                    orderJsonObject.put("version_code", customerOrderList.get(i).getVersionCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                orderJsonArray.put(orderJsonObject);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerorder", orderJsonArray);
        System.out.println("customerOrder " + orderJsonArray);
        return jsonObject;
    }

    /**
     * Invoice discount rows under invoicediscount; the constructor builds that payload with
     * CommonJson.createInvoiceDiscountJsonObject instead of this method.
     */
    public JSONObject invoiceDiscountJsonObject() throws JSONException {
        JSONArray invoiceDiscountJsonArray = new JSONArray();
        if (invoiceDiscountList != null) {
            for (int i = 0; i < invoiceDiscountList.size(); i++) {
                JSONObject invoiceDiscountJsonObject = new JSONObject();
                try {
                    invoiceDiscountJsonObject.put("id", invoiceDiscountList.get(i).getId());
                    invoiceDiscountJsonObject.put("invoiceNumber", invoiceDiscountList.get(i).getInvoice_number());
                    invoiceDiscountJsonObject.put("line_number", invoiceDiscountList.get(i).getOriginalLineNumber());
                    invoiceDiscountJsonObject.put("discount_type", invoiceDiscountList.get(i).getDiscount_type());
                    invoiceDiscountJsonObject.put("discount_value", invoiceDiscountList.get(i).getDiscount_value());
                    invoiceDiscountJsonObject.put("discount_ref", invoiceDiscountList.get(i).getDiscount_ref());
                    invoiceDiscountJsonObject.put("plan_id", invoiceDiscountList.get(i).getPlan_id());
                    invoiceDiscountJsonObject.put("plan_name", invoiceDiscountList.get(i).getPlan_name());
                    invoiceDiscountJsonObject.put("apply_to_invoice", invoiceDiscountList.get(i).getApply_to_invoice());
                    invoiceDiscountJsonObject.put("customer_on", invoiceDiscountList.get(i).getCustomer_on());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                invoiceDiscountJsonArray.put(invoiceDiscountJsonObject);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("invoicediscount", invoiceDiscountJsonArray);
        return jsonObject;
    }

    /**
     * Stock transfer ids; each plain string becomes an object with a single id key.
     */
    public JSONObject transferIdJsonObject() throws JSONException {
        JSONArray transferIdJsonArray = new JSONArray();
        if (transferIdList != null) {
            for (int i = 0; i < transferIdList.size(); i++) {
                JSONObject transferIdJsonObject = new JSONObject();
                try {
                    transferIdJsonObject.put("id", transferIdList.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                transferIdJsonArray.put(transferIdJsonObject);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stocktransferid", transferIdJsonArray);
        System.out.println("StockTransferId " + transferIdJsonArray);
        return jsonObject;
    }

    /**
     * Stock transfer items, each linking a stock id and quantity to its transfer id.
     */
    public JSONObject stockTransferItemJsonObject() throws JSONException {
        JSONArray transferItemJsonArray = new JSONArray();
        if (transferItemList != null) {
            for (int i = 0; i < transferItemList.size(); i++) {
                JSONObject transferItemJsonObject = new JSONObject();
                try {
                    transferItemJsonObject.put("id", transferItemList.get(i).getId());
                    transferItemJsonObject.put("stock_id", transferItemList.get(i).getSt_id());
                    transferItemJsonObject.put("qty", transferItemList.get(i).getQty());
                    transferItemJsonObject.put("transferId", transferItemList.get(i).getTransferId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                transferItemJsonArray.put(transferItemJsonObject);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stocktransferitem",transferItemJsonArray);
        System.out.println("StockTransferItem "+transferItemJsonArray);
        return jsonObject;
    }

    /**
     * Centralized invoice id rows under CentralizedInvoiceId.
     */
    public JSONObject centralizedInvoiceIdJsonObject() throws JSONException {
        JSONArray centralizeInvoiceIdJsonArray = new JSONArray();
        if (centralizedInvoiceIdList != null) {
            for (int i = 0; i < centralizedInvoiceIdList.size(); i++) {
                JSONObject centralizeInvoiceIdJsonObject = new JSONObject();
                try {
                    centralizeInvoiceIdJsonObject.put("id", centralizedInvoiceIdList.get(i).getId());
                    centralizeInvoiceIdJsonObject.put("InvoiceId", centralizedInvoiceIdList.get(i).getInvoiceId());
                    centralizeInvoiceIdJsonObject.put("MainInvoiceNumber", centralizedInvoiceIdList.get(i).getMainInvoiceNumber());
                    centralizeInvoiceIdJsonObject.put("Date", centralizedInvoiceIdList.get(i).getDate());
                    centralizeInvoiceIdJsonObject.put("CreateUser", centralizedInvoiceIdList.get(i).getCreateUser());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                centralizeInvoiceIdJsonArray.put(centralizeInvoiceIdJsonObject);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("CentralizedInvoiceId", centralizeInvoiceIdJsonArray);
        return jsonObject;
    }

    /**
     * Shift-end report rows; report carries the stored report as it is.
     */
    public JSONObject shiftReportJsonObject() throws JSONException {
        JSONArray shiftReportJsonArray = new JSONArray();
        if (shiftReportList != null) {
            for (int i = 0; i < shiftReportList.size(); i++) {
                JSONObject shiftReportJsonObject = new JSONObject();
                try {
                    shiftReportJsonObject.put("id", shiftReportList.get(i).id);
                    shiftReportJsonObject.put("shift_id", shiftReportList.get(i).shift_id);
                    shiftReportJsonObject.put("start_time", shiftReportList.get(i).start_date);
                    shiftReportJsonObject.put("end_time", shiftReportList.get(i).end_date);
                    shiftReportJsonObject.put("user", shiftReportList.get(i).user);
                    shiftReportJsonObject.put("report", shiftReportList.get(i).report);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                shiftReportJsonArray.put(shiftReportJsonObject);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ShiftEndReports", shiftReportJsonArray);
        System.out.println("_ShiftEndReports_ " + shiftReportJsonArray);
        return jsonObject;
    }

    /**
     * Reads credit rows from the DataBase at call time; terminal_key is the APP_ID loaded by the
     * constructor.
     */
    public JSONObject makeInvoiceCreditJsonObject() throws JSONException {
        JSONArray invoiceCreditArray = new JSONArray();
        ArrayList<InvoiceCreditAdapter> creditAdapterArrayList = database.getInvoiceCredit();
        if (creditAdapterArrayList != null) {
            for (int i = 0; i < creditAdapterArrayList.size(); i++) {
                JSONObject all_credit = new JSONObject();
                try {
                    all_credit.put("data_confirm_id", creditAdapterArrayList.get(i).getId());

                    all_credit.put("terminal_key", APP_ID);
                    all_credit.put("invoice_main_number", creditAdapterArrayList.get(i).getMainInvoiceNumber());
                    all_credit.put("invoice_date", creditAdapterArrayList.get(i).getDate_time());
                    all_credit.put("customer_id", creditAdapterArrayList.get(i).getCustomerId());
                    all_credit.put("invoice_amount", creditAdapterArrayList.get(i).getInvoice_total());
                    all_credit.put("credit_amount", creditAdapterArrayList.get(i).getCredit_amount());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                invoiceCreditArray.put(all_credit);
            }
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("invoice_wise_credits", invoiceCreditArray);
        return jsonObject;
    }

    /**
     * Insert query result rows; confirmed ones are deleted after the OTHER stage.
     */
    public JSONObject makeInsertQueryResultJsonObject() throws JSONException {
        JSONArray insertQueryResultJsonArray = new JSONArray();
        if (insertQueryResultList != null) {
            for (int i = 0; i < insertQueryResultList.size(); i++) {
                JSONObject insertQueryResultJsonObject = new JSONObject();
                try {
                    insertQueryResultJsonObject.put("id", insertQueryResultList.get(i).getId());
                    insertQueryResultJsonObject.put("table_name", insertQueryResultList.get(i).getTable());
                    insertQueryResultJsonObject.put("insert_query", insertQueryResultList.get(i).getQuery());
                    insertQueryResultJsonObject.put("error", insertQueryResultList.get(i).getError());
                    insertQueryResultJsonObject.put("effected_count", insertQueryResultList.get(i).getEffected_count());
                    insertQueryResultJsonObject.put("execute_time", insertQueryResultList.get(i).getDateTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                insertQueryResultJsonArray.put(insertQueryResultJsonObject);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("InsertQueryResult", insertQueryResultJsonArray);
        Log.d("CloudUpload", "_makeInsertQueryResultJsonObject_ " + jsonObject);
        return jsonObject;
    }

    /**
     * Payment terminal log rows with request, response and terminal connection details.
     */
    public JSONObject makePaxPaymentGatewayLogsJsonObject() throws JSONException {
        JSONArray paxPaymentGatewayLogsJsonArray = new JSONArray();
        if (paxPaymentGatewayLogsList != null) {
            for (int i = 0; i < paxPaymentGatewayLogsList.size(); i++) {
                JSONObject paxPaymentGatewayLogsJsonObject = new JSONObject();
                try {
                    paxPaymentGatewayLogsJsonObject.put("id", paxPaymentGatewayLogsList.get(i).getId());
                    paxPaymentGatewayLogsJsonObject.put("pg_code", paxPaymentGatewayLogsList.get(i).getPgCode());
                    paxPaymentGatewayLogsJsonObject.put("request_data", paxPaymentGatewayLogsList.get(i).getPaxRequest());
                    paxPaymentGatewayLogsJsonObject.put("request_time", paxPaymentGatewayLogsList.get(i).getRequestTime());
                    paxPaymentGatewayLogsJsonObject.put("response_time", paxPaymentGatewayLogsList.get(i).getResponseTime());
                    paxPaymentGatewayLogsJsonObject.put("response_code", paxPaymentGatewayLogsList.get(i).getPaxResponseCode());
                    paxPaymentGatewayLogsJsonObject.put("response_status", paxPaymentGatewayLogsList.get(i).getPaxResponseStatus());
                    paxPaymentGatewayLogsJsonObject.put("response_data", paxPaymentGatewayLogsList.get(i).getPaxResponse());
                    paxPaymentGatewayLogsJsonObject.put("serial_number", paxPaymentGatewayLogsList.get(i).getSerialNumber());
                    paxPaymentGatewayLogsJsonObject.put("braud_rate", paxPaymentGatewayLogsList.get(i).getBruadRate());
                    paxPaymentGatewayLogsJsonObject.put("payment_type", paxPaymentGatewayLogsList.get(i).getPaymentType());
                    paxPaymentGatewayLogsJsonObject.put("ip_address", paxPaymentGatewayLogsList.get(i).getIpAddress());
                    paxPaymentGatewayLogsJsonObject.put("port", paxPaymentGatewayLogsList.get(i).getPort());
                    paxPaymentGatewayLogsJsonObject.put("temp_invoice_number", paxPaymentGatewayLogsList.get(i).getTempInvoiceNumber());
                    paxPaymentGatewayLogsJsonObject.put("license_key", paxPaymentGatewayLogsList.get(i).getLicenceKey());
                    paxPaymentGatewayLogsJsonObject.put("invoice_cashier_name", paxPaymentGatewayLogsList.get(i).getInvoiceCashierName());
                    paxPaymentGatewayLogsJsonObject.put("batch_close", paxPaymentGatewayLogsList.get(i).getBatchCloseStatus());
                    paxPaymentGatewayLogsJsonObject.put("transaction_id", paxPaymentGatewayLogsList.get(i).getTransactionId());
                    paxPaymentGatewayLogsJsonObject.put("tender_type", paxPaymentGatewayLogsList.get(i).getTenderType());
                    paxPaymentGatewayLogsJsonObject.put("card_number", paxPaymentGatewayLogsList.get(i).getCardNumber());
                    paxPaymentGatewayLogsJsonObject.put("card_type", paxPaymentGatewayLogsList.get(i).getCardType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                paxPaymentGatewayLogsJsonArray.put(paxPaymentGatewayLogsJsonObject);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("payment_gateway_logs", paxPaymentGatewayLogsJsonArray);
        return jsonObject;
    }

    /**
     * Tip transaction rows linking each tip to its invoice and employee.
     */
    public JSONObject makeTipTransactionJsonObject() throws JSONException {
        JSONArray tipTransactionJsonArray = new JSONArray();
        if (allTipTransactionForUpload != null) {
            for (int i = 0; i < allTipTransactionForUpload.size(); i++) {
                JSONObject tipTransactionJSONObject = new JSONObject();
                try {
                    tipTransactionJSONObject.put("id", allTipTransactionForUpload.get(i).getId());
                    tipTransactionJSONObject.put("invoice_main_number", allTipTransactionForUpload.get(i).getMainInvoiceNumber());
                    tipTransactionJSONObject.put("emp_id", allTipTransactionForUpload.get(i).getEmployeeId());
                    tipTransactionJSONObject.put("license_key", allTipTransactionForUpload.get(i).getLicenceKey());
                    tipTransactionJSONObject.put("invoice_total", allTipTransactionForUpload.get(i).getInvoiceAmount());
                    tipTransactionJSONObject.put("tip_amount", allTipTransactionForUpload.get(i).getTipAmount());
                    tipTransactionJSONObject.put("invoice_payment_method", allTipTransactionForUpload.get(i).getPaymentType());
                    tipTransactionJSONObject.put("pg_code", allTipTransactionForUpload.get(i).getPaymentGateway());
                    tipTransactionJSONObject.put("invoice_date_time", allTipTransactionForUpload.get(i).getCreatedAt());
                    tipTransactionJSONObject.put("invoice_cashier_name", allTipTransactionForUpload.get(i).getCashierName());
                    tipTransactionJSONObject.put("temp_invoice_number", allTipTransactionForUpload.get(i).getTempInvoiceNumber());
                    tipTransactionJSONObject.put("is_restructuring", allTipTransactionForUpload.get(i).getIsRestructuring());
                    tipTransactionJSONObject.put("version_code", allTipTransactionForUpload.get(i).getVersionCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tipTransactionJsonArray.put(tipTransactionJSONObject);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("invoice_tip_transactions", tipTransactionJsonArray);
        Log.d("CloudUpload", "_makeTipTransactionJsonObject_ " + jsonObject);
        return jsonObject;
    }

    public void showStartToast(String type) {

    }


    /**
     * Reports how the run ended, with the stage current at that moment: "START" if no stage was
     * picked, a stage name on failure, "FINISH" on full success. It can be called more than once
     * per run: BackUpFinish reports true at FINISH while an image upload it started is still
     * running, and that upload reports again. A false from BackUpFinish can also be followed by
     * further stage requests.
     */
    public abstract void finalResult(boolean result, String type);


    /**
     * Uploads one image through CustomerImgUpload and, on success, starts the next one, so images
     * go strictly one at a time: customer images first, then product icons. Type 1 is passed for
     * customer images, 0 for product icons and 2 for the header image started by BackUpFinish.
     */
    class ImageUpload extends CustomerImgUpload {
        public ImageUpload(Context context, ProductIcon iconData, String key, boolean isAuto, int type) {
            super(context, iconData, key, isAuto, type);
        }


        @Override
        public void result(boolean result, String icon_id, String connection_key, String id, String type) {
            // Progress moves before the result is checked, so a failed upload still adds its
            // share.
            currentProgress = currentProgress + imgUploadProgress;
            if (result) {
                // The type string reported by the upload picks the table to update; anything other
                // than PRODUCT_IMAGE or CUSTOMER_IMAGE goes to updateImgUpload.
                if (type.equals("PRODUCT_IMAGE")) {
                    database.updateProductIcon(icon_id, connection_key, id);
                } else if (type.equals("CUSTOMER_IMAGE")) {
                    database.updateCustomerIcon(icon_id, connection_key, id);
                } else {
                    database.updateImgUpload(connection_key, id);
                }

                // The next image's band starts at the current progress and is imgUploadProgress
                // wide; at 64 with a step of 6.0 the band is 64 to 70. The list head is removed
                // only after its task is started, and customerImgList empties before any icon is
                // taken.
                if (customerImgList.size() > 0) {
                    ImageUpload imageUpload = new ImageUpload(CloudUpload.this.context, customerImgList.get(0), appKey, CloudUpload.this.isAuto, 1);
                    imageUpload.setStart((int) currentProgress);
                    imageUpload.setEnd((int) (currentProgress + imgUploadProgress));
                    imageUpload.setmProgress(CloudUpload.this.mProgress);
                    imageUpload.setTv(CloudUpload.this.tv);
                    imageUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    customerImgList.remove(0);
                } else if (iconDataList.size() > 0) {
                    ImageUpload imageUpload = new ImageUpload(CloudUpload.this.context, iconDataList.get(0), appKey, CloudUpload.this.isAuto, 0);
                    imageUpload.setStart((int) currentProgress);
                    imageUpload.setEnd((int) (currentProgress + imgUploadProgress));
                    imageUpload.setmProgress(CloudUpload.this.mProgress);
                    imageUpload.setTv(CloudUpload.this.tv);
                    imageUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    iconDataList.remove(0);
                } else {
                    // When both lists are empty the chain ends and reports success with the
                    // current backup_type.
                    if (!CloudUpload.this.isAuto) {
                        finalResult(true, backup_type);
                    } else {
                        finalResult(true, backup_type);
                    }
                }
            } else {
                // A failed upload stops the chain; images still in the lists are not attempted in
                // this run.
                Log.d("CloudUpload", "_finalResult_ 36: ");
                finalResult(false, backup_type);
            }
        }
    }

    /**
     * CUSTOMER stage: posts customers, suppliers, employees and their types, user logins, user
     * logs, user modules, tab order statuses and the raw archive id strings as action backup2,
     * then stores the confirmed ids and hands over to BackUpFinish.
     */
    class BackUpTwo extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {

            appKey = LoginData.get("APP_ID").toString().trim();

            try {
                String URL = UserFunction.backupCustomerURL;

                final HashMap<String, String> nvp = new HashMap<String, String>();
                nvp.put("action", "backup2");
                nvp.put("key", appKey);
                // backup_id is the one BackUpStart received for this stage, so the server files
                // these payloads under it.
                nvp.put("backup_id", backup_id);
                nvp.put("location_id", device_location_id);
                nvp.put("customer", encodeCustomer.toString());
                nvp.put("supplier", encodeSupplier.toString());
                nvp.put("employee_types", encodeEmpType.toString());
                nvp.put("employees", encodeEmp.toString());
                nvp.put("user_login", encodeUserLogin.toString());
                nvp.put("user_log", encodeUserLog.toString());
                // Archive id lists are posted as plain strings; only the JSON payloads went
                // through URLEncoder.
                nvp.put("archive_system_user_id_list", archiveSystemUserList);
                nvp.put("archive_emp_type_id_list", archiveEmployeeTypeList);
                nvp.put("archive_employee_id_list", archiveEmployeeList);
                nvp.put("user_modules", encodeUserModule.toString());
                nvp.put("status_update_tab_orders", encodeFinishOrderStatus.toString());

                ServiceHandler1 handler = new ServiceHandler1(context);
                // 2 selects the POST request method
                json = handler.makeHttpRequest(URL, 2, nvp);

                jObj = new JSONObject(json);

                Log.e("JSON Parser", "parsing data " + jObj.toString());

            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            // Any parse failure or a Status other than 1 reports false with backup_type still
            // CUSTOMER, and no BackUpFinish is started.
            if (object != null) {
                Log.d("CloudUpload", "_success_id_ " + object.toString());
                try {
                    JSONObject jsonObject = object.getJSONObject("result");
                    if (Integer.parseInt(jsonObject.getString("Status")) == 1) {
                        // The first eight lists are URL-decoded; the archive and tab-order lists
                        // are stored as received.
                        success_customer_ids = URLDecoder.decode(jsonObject.getString("success_customer_ids"), "UTF-8");
                        success_supplier_ids = URLDecoder.decode(jsonObject.getString("success_supplier_ids"), "UTF-8");
                        success_type_ids = URLDecoder.decode(jsonObject.getString("success_type_ids"), "UTF-8");
                        success_emp_ids = URLDecoder.decode(jsonObject.getString("success_emp_ids"), "UTF-8");
                        success_system_user_ids = URLDecoder.decode(jsonObject.getString("success_system_user_ids"), "UTF-8");
                        success_user_role_ids = URLDecoder.decode(jsonObject.getString("success_user_role_ids"), "UTF-8");
                        success_login_ids = URLDecoder.decode(jsonObject.getString("success_login_ids"), "UTF-8");
                        success_user_log_ids = URLDecoder.decode(jsonObject.getString("success_user_log_ids"), "UTF-8");
                        success_archive_customer_ids = jsonObject.getString("success_archive_customer_ids");
                        success_archive_supplier_ids = jsonObject.getString("success_archive_supplier_ids");
                        success_archive_system_user_ids = jsonObject.getString("success_archive_system_user_ids");
                        success_archive_emp_type_ids = jsonObject.getString("success_archive_emp_type_ids");
                        success_archive_employee_ids = jsonObject.getString("success_archive_employee_ids");
                        success_status_update_tab_order_ids = jsonObject.getString("success_status_update_tab_order_ids");
                        new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                    } else {
                        Log.d("CloudUpload", "_finalResult_ 8: ");
                        finalResult(false,backup_type);
                    }

                } catch (NumberFormatException e) {
                    Log.d("CloudUpload", "_finalResult_ 9: ");
                    finalResult(false,backup_type);

                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 10: "+e.toString());
                    finalResult(false,backup_type);
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    Log.d("CloudUpload", "_finalResult_ 11: "+e.toString());
                    finalResult(false,backup_type);
                    e.printStackTrace();
                }

            } else {
                Log.d("CloudUpload", "_finalResult_ 12: ");
                finalResult(false,backup_type);
            }
        }
    }

    /**
     * INVOICE stage. Unlike the other stages it is a callback object: constructing it sends the
     * request through UploadInvoiceController, which answers through onSuccess or OnFailure.
     */
    class BackUpThree implements UploadInvoiceCallBack {

        public BackUpThree(){
            // Starting from the constructor is what lets BackUpStart launch this stage with a bare
            // new BackUpThree().
            startAPI();
        }

        /**
         * Starts the invoice upload API.
         */
        private void startAPI(){
            try {
                UploadInvoiceRequest request = setDataForRequest();
                // Any exception while building or starting the request reports false at once with
                // INVOICE as the stage.
                new UploadInvoiceController(this).start(request);
            } catch (Exception e) {
                Log.d("CloudUpload", "_finalResult_ 18: " + e.toString());
                finalResult(false, backup_type);
            }
        }

        /**
         * Builds the invoice upload request.
         */
        private UploadInvoiceRequest setDataForRequest(){
            UploadInvoiceRequest request = new UploadInvoiceRequest();

            // The payloads come from the encode fields the constructor prepared. Those passed with
            // toString() throw if null and land in startAPI's catch; the others are passed to the
            // request even when null.
            request.setAction("backup3");
            request.setKey(appKey);
            request.setBackupId(backup_id);
            request.setLocationId(device_location_id);
            request.setInvoice(encodeInvoice.toString());
            request.setCreditSettlements(encodeCreditSettlement.toString());
            request.setPayment(encodePaymentMethod.toString());
            request.setCreditNote(encodeCreditNote.toString());
            request.setCashTransaction(encodeCashTransaction);
            request.setOtherTax(encodeOtherTax.toString());
            request.setAdvanceInvoice(encodeAdvanceData.toString());
            request.setSplitPayment(encodeSplitPayment);
            request.setLoyaltyPoints(encodeLoyaltyPoint);
            request.setCompositeSale(encodeCompositeSale);
            request.setInvoiceAddons(encodeInvoiceAddons);
            request.setCashTransactionDelete(encodeCashTransDelete);
            request.setComboSale(combo_sale);
            request.setInvoiceTax(encodeInvoiceTax);
            request.setInvoiceCustomerSignatures(encodeSignature);
            Log.d( "signature_upload_date",encodeSignature);

            return request;
        }

        @Override
        public void onSuccess(String response) {
            JSONObject jsonObject = null;
            try {
                // The outer try covers parsing the raw response; the inner one covers reading
                // result and its Status.
                jsonObject = new JSONObject(response);
                Log.d("CashDrawerDeleteApi", "CashDrawe ######## encode"+ encodeCashTransDelete);
                System.out.println("lasakalsjasajaksah re " + jsonObject);
                Log.d("CloudUpload", "_success_id_ "+jsonObject.toString());
                try {
                    jsonObject = jsonObject.getJSONObject("result");
                    if (Integer.parseInt(jsonObject.getString("Status")) == 1) {
                        Log.d("CashDrawerDeleteApi", "CashDra-respon:"+jsonObject.toString());
                        try {
                            Log.i("invoice id list >>>>>", jsonObject.getString("success_invoice_ids"));
                            // Each list is read with getString, so a key missing from the reply
                            // throws and the generic catch below reports false.
                            success_invoice_ids = URLDecoder.decode(jsonObject.getString("success_invoice_ids"), "UTF-8");
                            success_credit_note_ids = URLDecoder.decode(jsonObject.getString("success_credit_note_ids"), "UTF-8");
                            success_payment_ids = URLDecoder.decode(jsonObject.getString("success_payment_ids"), "UTF-8");
                            success_settlement_ids = URLDecoder.decode(jsonObject.getString("success_settlement_ids"), "UTF-8");
                            success_other_tax_ids = URLDecoder.decode(jsonObject.getString("success_other_tax_ids"), "UTF-8");
                            success_cash_transaction_ids = URLDecoder.decode(jsonObject.getString("success_cash_transaction_ids"), "UTF-8");
                            success_kot_transaction_ids = URLDecoder.decode(jsonObject.getString("success_kot_transaction_ids"), "UTF-8");
                            success_advance_ids = URLDecoder.decode(jsonObject.getString("success_advance_ids"), "UTF-8");

                            success_split_payment_ids = URLDecoder.decode(jsonObject.getString("success_split_payment_ids"), "UTF-8");
                            success_points_ids = jsonObject.getString("success_points_ids");
                            success_composite_sale_ids = URLDecoder.decode(jsonObject.getString("success_composite_sale_ids"), "UTF-8");
                            success_combo_sale_ids = URLDecoder.decode(jsonObject.getString("success_combo_sale_ids"), "UTF-8");
                            success_invoice_addon_ids = URLDecoder.decode(jsonObject.getString("success_invoice_addon_ids"), "UTF-8");
                            success_cash_transaction_delete_ids = URLDecoder.decode(jsonObject.getString("success_cash_transaction_delete_ids"), "UTF-8");
                            success_invoice_tax_ids = URLDecoder.decode(jsonObject.getString("success_invoice_tax_ids"), "UTF-8");
                            success_invoice_customer_signature_ids = URLDecoder.decode(jsonObject.getString("success_invoice_customer_signature_ids"), "UTF-8");

                            Log.d( "signature_upload_date","success1 "+success_invoice_customer_signature_ids);
                            Log.d("CashDrawerDeleteApi", "LLList "+success_cash_transaction_delete_ids);
                            System.out.println("lasakalsjasajaksah " + success_combo_sale_ids);
                            // With invoice credit rows pending, BackUpFinish starts only from the
                            // credit upload's result, which first deletes the confirmed
                            // InvoiceCredit rows. The context must be an Activity here, or the
                            // cast throws and the catch below reports false.
                            if (database.getInvoiceCredit().size() > 0) {
                                new UploadCustomerCreditInvoice(appKey, (Activity) context, device_location_id, encodeInvoiceCredit) {
                                    @Override
                                    public void result(String invoiceCreditIds) {
                                        database.deleteData("InvoiceCredit",invoiceCreditIds);
                                        new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                                    }
                                };
                            } else {
                                new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                            }
                        } catch (UnsupportedEncodingException e) {
                            Log.d("CloudUpload", "_finalResult_ 13: "+e.toString());
                            finalResult(false,backup_type);
                            e.printStackTrace();
                        }catch (Exception e) {
                            Log.d("CloudUpload", "_finalResult_ 14: "+e.toString());
                            finalResult(false,backup_type);

                        }
                    } else {
                        Log.d("CloudUpload", "_finalResult_ 15: ");
                        finalResult(false,backup_type);
                    }

                } catch (NumberFormatException e) {
                    Log.d("CloudUpload", "_finalResult_ 16: "+e.toString());
                    finalResult(false,backup_type);
                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 17: "+e.toString());
                    finalResult(false,backup_type);
                    e.printStackTrace();
                }


            } catch (JSONException e) {
                Log.d("CloudUpload", "_finalResult_ 19: "+e.toString());
                finalResult(false,backup_type);
                e.printStackTrace();
            }
        }

        @Override
        public void OnFailure(String error, int responseCode) {
            Log.d("CloudUpload", "_finalResult_ 20: "+responseCode);
            finalResult(false,backup_type);
        }
    }

    /**
     * Opens a server-side backup for one stage. On the first run it picks the stage; when
     * BackUpFinish restarts it, backup_type already names the next stage and is sent as it is.
     */
    class BackUpStart extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only clears pDialog when a progress bar is present; nothing is shown by this task.
            if (mProgress != null) {
                pDialog = null;
            } else {
                System.out.println("onPreend");
            }
        }

        protected JSONObject doInBackground(String... args) {
            // pick the backup type from the first group of lists that holds data
            if (backup_type.equals("START")) {
                // ACTIVATION also counts a non-empty Profiledata, so a device with profile data
                // always begins there. Example: no catalogue data, no profile and three pending
                // invoices select INVOICE. If nothing matches, backup_type stays START, no request
                // is sent and onPostExecute reports false with START.
                if (productArrayList.size() > 0 || categoryArrayList.size() > 0 || recipes.size() > 0 || itemList.size() > 0 || packedItemList.size() > 0 || appmsgArrayList.size() > 0 || subCategoryList.size() > 0 || tableList.size() > 0 || taxArrayList.size() > 0 || activationArrayList.size() > 0 || productIconList.size() > 0 || (Profiledata != null && !Profiledata.isEmpty()) || measurementList.size() > 0 || archiveArrayList.size() > 0 || printerList.size() > 0 || commentList.size() > 0 || ReasonList.size() > 0 || orderTypelist.size() > 0 || OrderChargeslist.size() > 0 || alternativeCurrencyList.size() > 0 || paymentGateway1List.size() > 0 || kotTargetlist.size() > 0 || payOptList.size() > 0) {
                    backup_type = "ACTIVATION";
                } else if (invoiceArrayList.size() > 0 || PaymentArrayList.size() > 0 || CreditNoteArrayList.size() > 0 || settlementList.size() > 0 || otherChargesArrayList.size() > 0 || cashTransaction.size() > 0 || cashDList.size() > 0 || comboSalesList.size() > 0 || advanceList.size() > 0 || signatureArrayList.size() > 0) {
                    backup_type = "INVOICE";
                } else if (stockArrayList.size() > 0 || returnList.size() > 0 || recipeStocksList.size() > 0 || recipeGrnList.size() > 0 || stockTransactionList.size() > 0 || dayEndLogList.size() > 0 || dayEndCancelLogList.size() > 0 || idList != null) {
                    backup_type = "STOCK";
                } else if (customerArrayList.size() > 0 || supplierArrayList.size() > 0 || LoginDataArrayList.size() > 0 || LogDataArrayList.size() > 0 || UserArrayList.size() > 0 || empList.size() > 0 || list.size() > 0 || orderList.size() > 0 || archiveSystemUserList != null || archiveEmployeeList != null || (archiveEmployeeTypeList != null && !archiveEmployeeTypeList.equals(""))) {
                    backup_type = "CUSTOMER";

                } else if (CRArrayList.size() > 0 || CreditNoteIdList.size() > 0 || externalDevices.size() > 0 || grnIdList.size() > 0 || holdList.size() > 0 || kotList.size() > 0 || preBillArrayList.size() > 0 || qList.size() > 0 || qManagerList.size() > 0 || advanceComboItemlist.size() > 0 || tempCustomerOrderList.size() > 0 || tempCustomerOrderKotList.size() > 0 || customerOrderList.size() > 0 || kotIdList.size() > 0 || tableIdList.size() > 0 || invoiceDiscountList.size() > 0 || invoiceLineNoList.size() > 0 || transferIdList.size() > 0 ||
                        invoiceIdList.size() > 0 ||
                        centralizedInvoiceIdList.size() > 0 ||
                        transferItemList.size() > 0 ||
                        deleteTempDataList.size() > 0 ||
                        shiftReportList.size() > 0 ||
                        insertQueryResultList.size() > 0 ||
                        paxPaymentGatewayLogsList.size() > 0 ||
                        allTipTransactionForUpload.size() > 0
                ) {
                    backup_type = "OTHER";
                }

            }

            // Skipped while backup_type is still START, which leaves the returned jObj null on a
            // fresh instance.
            if (!backup_type.equals("START")) {
                System.out.println("doin>>>start");
                // Login details are reread here so the key sent matches the currently stored
                // login.
                LoginData = database.getLoginDetails();
                try {
                    appKey = LoginData.get("APP_ID").toString().trim();


                    String backupURL = UserFunction.backupInfoURL;

                    String app_version = "";
                    HashMap<String, String> params = new HashMap<String, String>();
                    try {
                        String packageName = context.getPackageName();
                        PackageInfo pInfo = null;
                        pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                        int versionCode = pInfo.versionCode;
                        app_version = pInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    params.put("action", "backup_start");
                    params.put("key", appKey);
                    params.put("start_finish", "start");
                    params.put("app_version", app_version);
                    params.put("app_type", UserFunction.app_type);
                    params.put("location_id", device_location_id);
                    params.put("backup_type", backup_type + "");

                    // backup_run tells the server whether the caller flagged this run as automatic
                    // or manual.
                    if (isAuto) {
                        params.put("backup_run", "AUTO");

                    } else {
                        params.put("backup_run", "MANUAL");
                    }

                    ServiceHandler1 httpServic = new ServiceHandler1(context);
                    json = httpServic.makeHttpRequest(backupURL, 2, params);

                    jObj = new JSONObject(json);
                } catch (Exception inner) {
                    Log.e("JSON Parser", "Error parsing data " + inner.toString());
                }
            }
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            System.out.println("ttttttt BackUpStart" + jsonObject);

            if (jsonObject != null) {
                try {
                    jsonObject = jsonObject.getJSONObject("result");

                    int jStatus = Integer.parseInt(jsonObject.getString("Status"));

                    if (jStatus == 1) {
                        // Android's org.json getString returns the text "null" for a JSON null,
                        // which is why that literal is tested beside the empty string.
                        backup_id = jsonObject.getString("backup_id");

                        // There is no retry limit: each such reply starts another start request
                        // with the same backup_type.
                        if (backup_id.equals("null") || backup_id.equals("")) {
                            // no backup id from the server: ask for a new one
                            new BackUpStart().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            Log.d("CloudUpload", "_BackUpStart_ 2");

                        } else {
                            // Progress moves once per accepted start, before the stage's upload
                            // begins.
                            updateProgress();
                            if (backup_type.equals("ACTIVATION")) {
                                new BackUp0ne().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else if (backup_type.equals("CUSTOMER")) {
                                new BackUpTwo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else if (backup_type.equals("INVOICE")) {
                                // BackUpThree starts its request from its constructor, so creating
                                // it is enough.
                                new BackUpThree();
                            } else if (backup_type.equals("STOCK")) {
                                new BackUpFour().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else if (backup_type.equals("OTHER")) {
                                new BackUpFive().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    } else {
                        // status is always false here, so any Status other than 1 ends the run
                        // with the current stage name.
                        boolean status = false;
                        if (isAuto) {

                        } else {

                        }
                        Log.d("CloudUpload", "_finalResult_ 1");
                        finalResult(status, backup_type);
                    }
                } catch (NumberFormatException d) {
                    Log.d("CloudUpload", "_finalResult_ 2: " + d.toString());
                    finalResult(false, backup_type);
                } catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 3: " + e.toString());
                    finalResult(false, backup_type);
                }
            } else {
                Log.d("CloudUpload", "_finalResult_ 4: ");
                finalResult(false, backup_type);
            }
        }
    }

    /**
     * STOCK stage: posts stock, returns, stock holds, recipe stock and GRN, daily stock balances
     * and day-end logs as action backup4, together with the raw archive id strings, then hands
     * over to BackUpFinish with the confirmed ids.
     */
    class BackUpFour extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            appKey = LoginData.get("APP_ID").toString().trim();
            try {

                String url = UserFunction.backupStockURL;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", "backup4");
                params.put("key", appKey);
                params.put("backup_id", backup_id);
                params.put("location_id", device_location_id);

                params.put("stock",encodeStock.toString());
                // idList and returnArchiveList are raw strings from the DataBase, posted without
                // URL-encoding.
                params.put("archive_stock_id_list",idList);
                params.put("return",encodeReturnStock.toString());
                params.put("stock_hold",encodeHoldStock);
                params.put("recipe_stock",encodeRecipeStockItem.toString());
                params.put("recipe_stock_grn",encodeRecipeGrnItem.toString());
                params.put("stock_balance",encodeStockTransaction.toString());
                params.put("day_end_logs",encodeDayEndLogs.toString());
                params.put("day_end_cancel_logs",encodeDayEndCancelLogs.toString());
                params.put("archive_return_id_list",returnArchiveList);



                ServiceHandler1 jsonParser = new ServiceHandler1(context);
                json = jsonParser.makeHttpRequest(url, 2,params);
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
                Log.d("RecepeS","encodeRecipeGrnItem   "+encodeRecipeGrnItem);

            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if (result != null) {

                Log.d("CloudUpload", "_success_id_ " + result.toString());

                try {
                    JSONObject json = result.getJSONObject("result");

                    int status = Integer.parseInt(json.getString("Status"));
                    if (status == 1) {

                        // All nine lists are URL-decoded and read with getString, so a key missing
                        // from the reply throws JSONException and ends the run as false.
                        success_return_ids = URLDecoder.decode(json.getString("success_return_ids"), "UTF-8");
                        success_stock_ids = URLDecoder.decode(json.getString("success_stock_ids"), "UTF-8");
                        success_archive_stock_ids = URLDecoder.decode(json.getString("success_archive_stock_ids"), "UTF-8");
                        success_recipe_stock_ids = URLDecoder.decode(json.getString("success_recipe_stock_ids"), "UTF-8");
                        success_recipe_stock_grn_ids = URLDecoder.decode(json.getString("success_recipe_stock_grn_ids"), "UTF-8");
                        success_stock_balance_ids = URLDecoder.decode(json.getString("success_stock_balance_ids"), "UTF-8");
                        success_day_end_log_ids = URLDecoder.decode(json.getString("success_day_end_log_ids"), "UTF-8");
                        success_day_end_cancel_log_ids = URLDecoder.decode(json.getString("success_day_end_cancel_log_ids"), "UTF-8");
                        success_archive_return_ids = URLDecoder.decode(json.getString("success_archive_return_ids"), "UTF-8");
                        new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {
                        Log.d("CloudUpload", "_finalResult_ 21: ");
                        finalResult(false, backup_type);
                        if (!isAuto) {
                        }
                    }

                } catch (NumberFormatException e) {
                    Log.d("CloudUpload", "_finalResult_ 22: " + e.toString());
                    finalResult(false, backup_type);
                } catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 23: " + e.toString());
                    finalResult(false, backup_type);
                } catch (UnsupportedEncodingException e) {
                    Log.d("CloudUpload", "_finalResult_ 24: " + e.toString());
                    finalResult(false, backup_type);
                }

            } else {
                Log.d("CloudUpload", "_finalResult_ 25: ");
                finalResult(false, backup_type);
                // The toast appears only for manual runs that are not clearing records, and only
                // when there was no reply at all, not when Status was not 1.
                if (!isAuto && !isClearRecode) {
                    Toast.makeText(context, context.getResources().getString(R.string.cloud_upload_toast_backup_problem), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * OTHER stage: posts the id tables, temporary order and KOT tables, hold and pre-bill
     * invoices, queues, transfers, shift reports, query results, payment terminal logs and tip
     * transactions as action backup5, then hands over to BackUpFinish.
     */
    class BackUpFive extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            appKey = LoginData.get("APP_ID").toString().trim();
            try {

                String url = UserFunction.backupOtherManual;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", "backup5");
                params.put("key", appKey);
                params.put("backup_id", backup_id);
                params.put("location_id", device_location_id);

                params.put("creditnoteid",encodecreditNoteId);
                params.put("grnid",encodegrnId);
                params.put("invoiceid",encodeinvoiceId);
                params.put("invoicelineno",encodeinvoiceLineNo);
                params.put("centralizedinvoice_sequence",encodeInvoiceSequence);
                params.put("invoicediscount",encodeinvoiceDiscount);
                params.put("holdinvoice",encodeholdInvoice);
                params.put("prebilltemp",encodepreBill);
                params.put("extra_devices",encodeexternalDevice);
                params.put("queuelist",encodequeue);
                params.put("queuemanagement",encodequeueManager);
                params.put("selectedadvancetempcomboitem",encodeadvanceComboItem);
                params.put("tempcustomerorder",encodetempCustomerOrder);
                params.put("tempCustomerorderkot",encodetempCustomerOrderKot);
                params.put("kot_numbers",encodekotId);
                params.put("cash_return",encodecashReturn);
                params.put("selected_table",encodeselectedTable);
                params.put("stocktransferid",encodetransferId);
                params.put("stocktransferitem",encodestockTransferItem);
                // is_archive_table_id_validation is always sent as "1" in this stage.
                params.put("is_archive_table_id_validation","1");
                params.put("archive_data",encodeArchiveTempData);
                params.put("ShiftEndReports",encodeShiftReportData);
                params.put("CentralizedInvoiceId",encodeCentralizedInvoiceId);
                params.put("InsertQueryResult",encodeInsertQueryResult);

                params.put("payment_gateway_logs",encodePaxPaymentGatewayLogs);
                params.put("invoice_tip_transactions",encodeTipTransactionJsonObject);

                ServiceHandler1 jsonParser = new ServiceHandler1(context);
                json = jsonParser.makeHttpRequest(url, 2,params);
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
                Log.d("RecepeS","encodeRecipeGrnItem   "+encodeRecipeGrnItem);
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            if (result != null) {

                Log.d("CloudUpload", "_success_id_ " + result.toString());

                try {
                    JSONObject json = result.getJSONObject("result");

                    int status = Integer.parseInt(json.getString("Status"));
                    if (status == 1) {

                        success_creditnoteid_ids = URLDecoder.decode(json.getString("success_creditnoteid_ids"), "UTF-8");
                        success_grnid_ids = URLDecoder.decode(json.getString("success_grnid_ids"), "UTF-8");
                        success_invoiceid_ids = URLDecoder.decode(json.getString("success_invoiceid_ids"), "UTF-8");
                        success_invoicelineno_ids = URLDecoder.decode(json.getString("success_invoicelineno_ids"), "UTF-8");
                        success_centralizedinvoice_sequence_ids = URLDecoder.decode(json.getString("success_centralizedinvoice_sequence_ids"), "UTF-8");
                        success_holdinvoice_ids = URLDecoder.decode(json.getString("success_holdinvoice_ids"), "UTF-8");
                        success_invoicediscount_ids = URLDecoder.decode(json.getString("success_invoicediscount_ids"), "UTF-8");
                        success_kottemp_ids = URLDecoder.decode(json.getString("success_kottemp_ids"), "UTF-8");
                        success_prebilltemp_ids = URLDecoder.decode(json.getString("success_prebilltemp_ids"), "UTF-8");
                        success_extra_devices_ids = URLDecoder.decode(json.getString("success_extra_devices_ids"), "UTF-8");
                        success_stocktransferid_ids = URLDecoder.decode(json.getString("success_stocktransferid_ids"), "UTF-8");
                        success_stocktransferitem_ids = URLDecoder.decode(json.getString("success_stocktransferitem_ids"), "UTF-8");
                        success_queuelist_ids = URLDecoder.decode(json.getString("success_queuelist_ids"), "UTF-8");
                        success_queuemanagement_ids = URLDecoder.decode(json.getString("success_queuemanagement_ids"), "UTF-8");
                        success_selectedadvancetempcomboitem_ids = URLDecoder.decode(json.getString("success_selectedadvancetempcomboitem_ids"), "UTF-8");
                        success_tempcustomerorder_ids = URLDecoder.decode(json.getString("success_tempcustomerorder_ids"), "UTF-8");
                        success_tempCustomerorderkot_ids = URLDecoder.decode(json.getString("success_tempCustomerorderkot_ids"), "UTF-8");
                        success_customerorder_ids = URLDecoder.decode(json.getString("success_customerorder_ids"), "UTF-8");
                        success_cash_return_ids = URLDecoder.decode(json.getString("success_cash_return_ids"), "UTF-8");
                        success_kot_numbers_ids = URLDecoder.decode(json.getString("success_kot_numbers_ids"), "UTF-8");
                        success_selected_table_ids = URLDecoder.decode(json.getString("success_selected_table_ids"), "UTF-8");

                        // The server answers archive_data under success_archive_data_table_ids,
                        // the same key BackUp0ne reads, but here it goes into its own field so
                        // BackUpFinish deletes TempDeleteData rows rather than DeleteData rows.
                        success_archive_temp_data_table_ids = URLDecoder.decode(json.getString("success_archive_data_table_ids"), "UTF-8");

                        success_shift_report_table_ids = URLDecoder.decode(json.getString("success_shift_report_table_ids"), "UTF-8");
                        success_centralizedinvoiceid_ids = URLDecoder.decode(json.getString("success_centralizedinvoiceid_ids"), "UTF-8");
                        success_insertqueryresult_ids = URLDecoder.decode(json.getString("success_insertqueryresult_ids"), "UTF-8");

                        success_payment_gateway_log_ids = URLDecoder.decode(json.getString("success_payment_gateway_log_ids"), "UTF-8");
                        success_invoice_tip_transaction_ids = URLDecoder.decode(json.getString("success_invoice_tip_transaction_ids"), "UTF-8");

                        new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {
                        Log.d("CloudUpload", "_finalResult_ 26: ");
                        finalResult(false, backup_type);
                        if (!isAuto) {
                        }
                    }

                } catch (NumberFormatException e) {
                    Log.d("CloudUpload", "_finalResult_ 27: " + e.toString());
                    finalResult(false, backup_type);
                } catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 28: " + e.toString());
                    finalResult(false, backup_type);
                } catch (UnsupportedEncodingException e) {
                    Log.d("CloudUpload", "_finalResult_ 29: " + e.toString());
                    finalResult(false, backup_type);
                }

            } else {
                Log.d("CloudUpload", "_finalResult_ 30: ");
                finalResult(false, backup_type);
                // As in BackUpFour, the toast is shown only for a missing reply on a manual run
                // that is not clearing records.
                if (!isAuto && !isClearRecode) {
                    Toast.makeText(context, context.getResources().getString(R.string.cloud_upload_toast_backup_problem), Toast.LENGTH_SHORT).show();
                }
            }



        }
    }

    /**
     * Sends the "backup_start" action with start_finish set to "finish" for the same backup_id and
     * location_id used by the data requests.
     * Runs after each stage's upload. Because it overrides onPostExecute, the flag updates, the
     * stage choice and the start of the next task all happen on the main thread, one stage per
     * round trip.
     */
    class BackUpFinish extends AsyncTask<String, Void, JSONObject> {
        private String backupPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // LoginData and appKey are reloaded before the finish call so the key sent matches the
            // stored login.
            LoginData = database.getLoginDetails();
            try {
                appKey = LoginData.get("APP_ID").toString().trim();

                String url = UserFunction.backupInfoURL;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", "backup_start");
                params.put("key", appKey);
                params.put("start_finish", "finish");
                params.put("backup_id", backup_id);
                params.put("location_id", device_location_id);

                ServiceHandler1 jsonParser = new ServiceHandler1(context);
                json = jsonParser.makeHttpRequest(url, 2, params);
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if(jsonObject!=null) {
                try {
                    JSONObject result = jsonObject.getJSONObject("result");
                    int Status = Integer.parseInt(result.getString("Status"));
                    if (Status == 1) {
                        // Reading Description throws JSONException when the key is absent, which
                        // sends control to the catch below before any flag changes.
                        result.getString("Description");
                        if (backup_type.equals("ACTIVATION")) {
                            //method for table query backup
                            database.updateCategoryBackupFlag("Category", success_category_ids, 1);
                            database.updateBackupFlag("sub_Category", success_sub_category_ids, 1);
                            database.updateBackupFlag("OrderDestination", success_table_ids, 1);
                            database.updateBackupFlag("Product", success_product_ids, 1);
                            database.updateBackupFlag("Tax", success_tax_ids, 1);
                            database.updateBackupFlag("ProductTax", success_product_tax_ids, 1);
                            database.updateBackupFlag("AppMSG", success_msg_ids,  1);
                            database.updateBackupFlag("Activation", success_activation);
                            database.updateBackupFlag("recipe", success_recipe_ids, 1);
                            database.updateBackupFlag("recipe_item", success_recipe_item_ids, 1);
                            database.updateBackupFlag("Packed_item", success_bundle_item_ids, 1);
                            database.updateBackupFlag("product_icon_changes", success_product_image_ids, 1);
                            database.updateBackupFlag("measurement", success_measurement_ids, 1);

                            // Confirmed archive entries are deleted from DeleteData, not flagged.
                            database.deleteData("DeleteData",success_archive_data_table_ids);

                            database.updateBackupFlag("ExternalPrinter", success_external_printer_ids, 1);
                            database.updateBackupFlag("Kot_comment", success_kot_notes_ids, 1);
                            database.updateBackupFlag("Reason", success_drawer_transaction_ids, 1);
                            database.updateBackupFlag("OrderType", success_order_type_ids, 1);
                            database.updateBackupFlag("OrderTypeCharges", success_order_charge_ids, 1);
                            database.updateBackupFlag("AlternativeCurrency", success_alternative_ids, 1);
                            database.updateBackupFlag("payment_gateway", success_payment_gateway_ids, 1);
                            database.updateBackupFlag("Kot_target", success_kot_target_ids, 1);
                            // paymentOption rows are matched on payCode, the value sent as
                            // table_id in the payment types payload.
                            database.updateBackupFlag("paymentOption", "payCode", success_payment_type_ids, 1);
                            database.updateBackupFlag("CustomerDisplay", success_customer_display_ids, 1);
                            database.updateBackupFlag("Addons", success_product_addon_ids, 1);

                            //method for Profile backup
                            if (Profiledata != null && !Profiledata.isEmpty()) {
                                database.updateBackupFlag("Profile", success_profile);
                            }

                        } else if (backup_type.equals("CUSTOMER")) {
                            //method for table query backup
                            database.updateBackupFlag("Customer", success_customer_ids, 1);
                            database.updateBackupFlag("Supplier", success_supplier_ids, 1);
                            database.updateBackupFlag("employe_type", "id", success_type_ids, 1);
                            database.updateBackupFlag("employe", "emp_id", success_emp_ids, 1);
                            database.updateBackupFlag("SystemUser", success_system_user_ids, 1);
                            database.updateBackupFlag("user_module", success_user_role_ids, 1);
                            // User log rows are deleted once confirmed, while login rows below are
                            // flagged.
                            database.deleteUserLog(success_user_log_ids);
                            database.updateBackupFlag("UserLogin", success_login_ids, 1);
                            database.deleteArchiveData("SystemUserArchive", success_archive_system_user_ids);
                            database.deleteArchiveData("EmployeeArchive", success_archive_employee_ids);
                            database.deleteFinishOrder(success_status_update_tab_order_ids);

                        }  else if (backup_type.equals("INVOICE")) {
                            // Invoice rows are flagged by this class's own
                            // updateInvoiceUploadFlag, which binds each id as a parameter, rather
                            // than through DataBase.
                            updateInvoiceUploadFlag(success_invoice_ids);
                            database.updateBackupFlag("CreditSettlement", success_settlement_ids, 1);
                            database.updateBackupFlag("CreditNote", success_credit_note_ids, 1);
                            database.updateBackupFlag("PaymentMethod", success_payment_ids, 1);
                            database.updateBackupFlag("OtherTax", success_other_tax_ids, 1);
                            database.updateBackupFlag("Cash", success_cash_transaction_ids, 1);
                            database.updateBackupFlag("KotItems", success_kot_transaction_ids, 1);
                            database.updateBackupFlag("AdvanceInvoice", success_advance_ids, 1);
                            database.updateBackupFlag("SplitPayment", success_split_payment_ids, 1);
                            database.updateBackupFlag("CompositeItemSale", success_composite_sale_ids, 1);
                            database.updateBackupFlag("InvoiceItemAddons", success_invoice_addon_ids, 1);
                            database.updateBackupFlag("SelectedComboItem", success_combo_sale_ids, 1);
                            // Cash_draw_delete is the one table flagged through updateBackupFlag2.
                            database.updateBackupFlag2("Cash_draw_delete", success_cash_transaction_delete_ids, 1);
                            database.updateBackupFlag("InvoicePoint", "id", success_points_ids, 1);
                            database.updateBackupFlag("InvoiceTax", success_invoice_tax_ids, 1);
                            database.deleteData("InvoiceCredit", success_invoice_wise_credit_ids);
                            database.updateBackupFlag("invoice_signature", success_invoice_customer_signature_ids, 1);

                            // A non-empty invoice id list adds an INVOICE entry to the download
                            // log after the flags are written.
                            if(success_invoice_ids.length()>0){
                                database.addDownloadLog("INVOICE");
                            }
                        } else if (backup_type.equals("STOCK")) {
                            database.updateBackupFlag("Stock", success_stock_ids, 1);
                            database.updateBackupFlag("Return", success_return_ids, 1);
                            database.updateBackupFlag("StockArchive", success_archive_stock_ids, 1);
                            database.updateBackupFlag("recipe_stock", success_recipe_stock_ids, 1);
                            database.updateBackupFlag("Recipe_stock_grn", success_recipe_stock_grn_ids, 1);
                            database.updateBackupFlag("DailyStockTransaction", success_stock_balance_ids, 1);
                            database.updateBackupFlag("DayEndLogs", success_day_end_log_ids, 1);
                            database.updateBackupFlag("DayEndCancelLogs", success_day_end_cancel_log_ids, 1);
                            // Confirmed return archive entries are deleted through the
                            // one-argument deleteArchiveData.
                            database.deleteArchiveData(success_archive_return_ids);
                        }else if (backup_type.equals("OTHER")) {
                            database.updateBackupFlag("Cash_return", success_cash_return_ids, 1);
                            database.updateBackupFlag("CreditNoteId", success_creditnoteid_ids, 1);
                            database.updateBackupFlag("GRNId", success_grnid_ids, 1);
                            database.updateBackupFlag("InvoiceId", success_invoiceid_ids, 1);
                            database.updateBackupFlag("CentralizedInvoiceId", success_centralizedinvoiceid_ids, 1);
                            database.updateBackupFlag("InvoiceLineNo", success_invoicelineno_ids, 1);
                            // The sequence update runs only for a non-empty list; the other
                            // OTHER-stage lists are passed on whatever they hold.
                            if(!success_centralizedinvoice_sequence_ids.equals("")){
                                database.updateInvoiceSequenceId(success_centralizedinvoice_sequence_ids);
                            }
                            database.updateBackupFlag("HoldInvoice", success_holdinvoice_ids, 1);
                            database.updateBackupFlag("InvoiceDiscount", success_invoicediscount_ids, 1);
                            database.updateBackupFlag("KotTemp", success_kottemp_ids, 1);
                            database.updateBackupFlag("PreBillTemp", success_prebilltemp_ids, 1);
                            database.updateBackupFlag("Extra_devices", success_extra_devices_ids, 1);
                            database.updateBackupFlag("StockTransferId", success_stocktransferid_ids, 1);
                            database.updateBackupFlag("StockTransferItem", success_stocktransferitem_ids, 1);
                            database.updateBackupFlag("QueueList", success_queuelist_ids, 1);
                            database.updateBackupFlag("QueueManagement", success_queuemanagement_ids, 1);
                            database.updateBackupFlag("SelectedAdvanceTempComboItem", success_selectedadvancetempcomboitem_ids, 1);
                            database.updateBackupFlag("TempCustomerOrder", success_tempcustomerorder_ids, 1);
                            database.updateBackupFlag("TempCustomerOrderKOT", success_tempCustomerorderkot_ids, 1);
                            database.updateBackupFlag("customerOrder", success_customerorder_ids, 1);
                            database.updateBackupFlag("kot_numbers", success_kot_numbers_ids, 1);
                            database.updateBackupFlag("SelectedReservation", success_selected_table_ids, 1);
                            database.deleteData("TempDeleteData",success_archive_temp_data_table_ids);

                            database.updateBackupFlag("ShiftEndReports",success_shift_report_table_ids,1);

                            database.deleteData("InsertQueryResult",success_insertqueryresult_ids);

                            database.updateBackupFlag("PaxTerminalLogs",success_payment_gateway_log_ids,1);
                            database.updateBackupFlag("TipTransaction",success_invoice_tip_transaction_ids,1);

                        }
                    } else {
                        Log.d("CloudUpload", "_finalResult_ 31: ");
                        finalResult(false, backup_type);
                    }
                    // pick the next backup stage that still has data to upload
                    if (backup_type.equals("ACTIVATION")){
                        // Example: after ACTIVATION with no invoice or stock data but five
                        // customers, the next stage is CUSTOMER. The STOCK group here also counts
                        // pending stock holds.
                        if (invoiceArrayList.size() > 0 || PaymentArrayList.size() > 0 || CreditNoteArrayList.size() > 0
                                || settlementList.size() > 0 || otherChargesArrayList.size() > 0 || cashTransaction.size() > 0
                                || cashDList.size() > 0 || advanceList.size() > 0 || comboSalesList.size() > 0) {
                            backup_type = "INVOICE";
                        } else if (stockArrayList.size() > 0 || returnList.size() > 0 || recipeStocksList.size() > 0 || recipeGrnList.size() > 0
                                || stockTransactionList.size() > 0 || dayEndLogList.size() > 0 || dayEndCancelLogList.size() > 0
                                || idList != null  || stockHoldList.size() > 0) {
                            backup_type = "STOCK";
                        } else if (customerArrayList.size() > 0 || supplierArrayList.size() > 0 || LoginDataArrayList.size() > 0|| LogDataArrayList.size() > 0
                                || UserArrayList.size() > 0 || empList.size() > 0 || list.size() > 0 || orderList.size() > 0
                                || archiveSystemUserList != null || archiveEmployeeList != null
                        || (archiveEmployeeTypeList != null && !archiveEmployeeTypeList.equals(""))) {
                            backup_type = "CUSTOMER";
                        } else if (CRArrayList.size() > 0|| CreditNoteIdList.size() > 0 || externalDevices.size() > 0
                                || grnIdList.size() > 0 || holdList.size() > 0 || kotList.size() > 0 || preBillArrayList.size() > 0
                                || qList.size() > 0 || qManagerList.size() > 0 || advanceComboItemlist.size() > 0
                        || tempCustomerOrderList.size() > 0 || tempCustomerOrderKotList.size() > 0 || customerOrderList.size() > 0
                        || kotIdList.size() > 0 || tableIdList.size() > 0 || invoiceDiscountList.size() > 0
                        || invoiceLineNoList.size() > 0 || transferIdList.size() > 0 || invoiceIdList.size() > 0
                        || centralizedInvoiceIdList.size() > 0 || transferItemList.size() > 0 || deleteTempDataList.size() > 0
                        || shiftReportList.size() > 0 || insertQueryResultList.size() > 0) {
                            backup_type = "OTHER";
                        } else {
                            backup_type = "FINISH";
                        }
                    } else if (backup_type.equals("INVOICE")){
                        if (stockArrayList.size() > 0 || returnList.size() > 0 || recipeStocksList.size() > 0 || recipeGrnList.size() > 0
                                || stockTransactionList.size() > 0 || dayEndLogList.size() > 0 || dayEndCancelLogList.size() > 0
                                || idList != null || stockHoldList.size() > 0) {
                            backup_type = "STOCK";
                        } else if (customerArrayList.size() > 0 || supplierArrayList.size() > 0 || LoginDataArrayList.size() > 0
                                || LogDataArrayList.size() > 0
                                || UserArrayList.size() > 0 || empList.size() > 0 || list.size() > 0 || orderList.size() > 0
                                || archiveSystemUserList != null || archiveEmployeeList != null
                                || (archiveEmployeeTypeList != null && !archiveEmployeeTypeList.equals(""))) {
                            backup_type = "CUSTOMER";
                        } else if (CRArrayList.size() > 0|| CreditNoteIdList.size() > 0 || externalDevices.size() > 0
                                || grnIdList.size() > 0 || holdList.size() > 0 || kotList.size() > 0 || preBillArrayList.size() > 0
                                || qList.size() > 0 || qManagerList.size() > 0 || advanceComboItemlist.size() > 0
                                || tempCustomerOrderList.size() > 0 || tempCustomerOrderKotList.size() > 0 || customerOrderList.size() > 0
                                || kotIdList.size() > 0 || tableIdList.size() > 0 || invoiceDiscountList.size() > 0
                                || invoiceLineNoList.size() > 0 || transferIdList.size() > 0 || invoiceIdList.size() > 0
                                || centralizedInvoiceIdList.size() > 0 || transferItemList.size() > 0 || deleteTempDataList.size() > 0
                                || shiftReportList.size() > 0 || insertQueryResultList.size() > 0) {
                            backup_type = "OTHER";
                        }  else {
                            backup_type = "FINISH";
                        }
                    } else if (backup_type.equals("STOCK")){
                        if (customerArrayList.size() > 0 || supplierArrayList.size() > 0 || LoginDataArrayList.size() > 0|| LogDataArrayList.size() > 0
                                || UserArrayList.size() > 0 || empList.size() > 0 || list.size() > 0 || orderList.size() > 0
                                || archiveSystemUserList != null || archiveEmployeeList != null
                                || (archiveEmployeeTypeList != null && !archiveEmployeeTypeList.equals(""))) {
                            backup_type = "CUSTOMER";
                        } else if (CRArrayList.size() > 0|| CreditNoteIdList.size() > 0 || externalDevices.size() > 0
                                || grnIdList.size() > 0 || holdList.size() > 0 || kotList.size() > 0 || preBillArrayList.size() > 0
                                || qList.size() > 0 || qManagerList.size() > 0 || advanceComboItemlist.size() > 0
                                || tempCustomerOrderList.size() > 0 || tempCustomerOrderKotList.size() > 0 || customerOrderList.size() > 0
                                || kotIdList.size() > 0 || tableIdList.size() > 0 || invoiceDiscountList.size() > 0
                                || invoiceLineNoList.size() > 0 || transferIdList.size() > 0 || invoiceIdList.size() > 0
                                || centralizedInvoiceIdList.size() > 0 || transferItemList.size() > 0 || deleteTempDataList.size() > 0
                                || shiftReportList.size() > 0 || insertQueryResultList.size() > 0) {
                            backup_type = "OTHER";
                        } else {
                            backup_type = "FINISH";
                        }
                    } else if (backup_type.equals("CUSTOMER")){
                        if (CRArrayList.size() > 0|| CreditNoteIdList.size() > 0 || externalDevices.size() > 0
                                || grnIdList.size() > 0 || holdList.size() > 0 || kotList.size() > 0 || preBillArrayList.size() > 0
                                || qList.size() > 0 || qManagerList.size() > 0 || advanceComboItemlist.size() > 0
                                || tempCustomerOrderList.size() > 0 || tempCustomerOrderKotList.size() > 0 || customerOrderList.size() > 0
                                || kotIdList.size() > 0 || tableIdList.size() > 0 || invoiceDiscountList.size() > 0
                                || invoiceLineNoList.size() > 0 || transferIdList.size() > 0 || invoiceIdList.size() > 0
                                || centralizedInvoiceIdList.size() > 0 || transferItemList.size() > 0 || deleteTempDataList.size() > 0
                                || shiftReportList.size() > 0 || insertQueryResultList.size() > 0) {
                            backup_type = "OTHER";
                        } else {
                            backup_type = "FINISH";
                        }
                    } else if (backup_type.equals("OTHER")){
                        // OTHER is always the last data stage, so after it only FINISH remains.
                        backup_type = "FINISH";
                    }
                } catch (NumberFormatException e) {
                    // After any of these catches backup_type is unchanged, so the code below
                    // restarts BackUpStart for the same stage.
                    Log.d("CloudUpload", "_finalResult_ 32: "+e.toString());
                    finalResult(false, backup_type);
                }catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 33: "+e.toString());
                    finalResult(false, backup_type);
                }  catch (Exception e) {
                    Log.d("CloudUpload", "_finalResult_ 34: "+e.toString());
                    finalResult(false, backup_type);
                }
            }else {
                Log.d("CloudUpload", "_finalResult_ 35: ");
                // A missing reply also leaves backup_type unchanged and leads to the same restart
                // below.
                finalResult(false, backup_type);
            }

            if (backup_type.equals("FINISH")){
                // At FINISH at most one image upload is started here, the header image first;
                // ImageUpload then chains through the remaining customer images and product icons.
                String bkFlag = database.getHeaderImgForUpload();

                if (bkFlag != null && bkFlag.length() > 0) {
                    // The header image is wrapped in a ProductIcon built from the name
                    // getHeaderImgForUpload returned, and uploaded with type 2.
                    ProductIcon productIcon = new ProductIcon("", bkFlag, "", 2);
                    ImageUpload imageUpload = new ImageUpload(context, productIcon, appKey, isAuto, 2);
                    imageUpload.setStart((int) currentProgress);
                    // With no customer or product images, imgUploadProgress is still 20, so the
                    // header image gets a band 20 points wide.
                    imageUpload.setEnd((int) (currentProgress + imgUploadProgress));
                    imageUpload.setmProgress(mProgress);
                    imageUpload.setTv(tv);
                    imageUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if (customerImgList.size() > 0){
                    ImageUpload imageUpload = new ImageUpload(context, customerImgList.get(0), appKey, isAuto,1);
                    imageUpload.setStart((int) currentProgress);
                    imageUpload.setEnd((int) (currentProgress + imgUploadProgress));
                    imageUpload.setmProgress(mProgress);
                    imageUpload.setTv(tv);
                    imageUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    customerImgList.remove(0);
                }else if (iconDataList.size() > 0){
                    ImageUpload imageUpload = new ImageUpload(context, iconDataList.get(0), appKey, isAuto,0);
                    imageUpload.setStart((int) currentProgress);
                    imageUpload.setEnd((int) (currentProgress + imgUploadProgress));
                    imageUpload.setmProgress(mProgress);
                    imageUpload.setTv(tv);
                    imageUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    iconDataList.remove(0);
                }
                // Both branches report success with FINISH at once, without waiting for an image
                // upload started above; that upload reports again through ImageUpload.result.
                if(database.getAllInvoices().size() == 0) {
                    finalResult(true, backup_type);
                }else{
                    finalResult(true, backup_type);
                }
            }else {
                // Any other value, a new stage or an unchanged one after a failure, loops back
                // through BackUpStart to open a backup for it.
                new BackUpStart().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Log.d("CloudUpload", "_BackUpStart_ 3");
            }
        }
    
    }

    /**
     * ACTIVATION stage: posts activation flags, categories, login, products, taxes, messages,
     * tables, payment types, displays, KOT data, addons, recipes, bundles, product images,
     * measurements, archive entries, printers, notes, reasons, order types and charges,
     * currencies, gateways and product taxes as action backup, then hands over to BackUpFinish.
     */
    class BackUp0ne extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            // Login details are reread so the key sent with this stage matches the stored login.
            LoginData = database.getLoginDetails();

            try {

                appKey = LoginData.get("APP_ID").toString().trim();

                String url = UserFunction.backupActivationURL;

                HashMap<String, String> paramsList = new HashMap<String, String>();

                paramsList.put("action", "backup");
                paramsList.put("key", appKey);
                paramsList.put("backup_id", backup_id);
                paramsList.put("location_id", device_location_id);
                paramsList.put("activation", encodeActivation.toString());
                paramsList.put("category", encodeCategory.toString());
                paramsList.put("login", encodeLogin.toString());
                paramsList.put("product", encodeProduct.toString());
                paramsList.put("tax", encodeTax.toString());
                paramsList.put("msg", encodeAppMSG.toString());
                paramsList.put("sub_category", encodesubCategory.toString());
                paramsList.put("dining_tables", encodeDiningTables.toString());
                paramsList.put("payment_types", encodePaymentOptTables.toString());
                paramsList.put("customer_displays", encodeCusDisplayTables.toString());
                // This and several payloads below are passed without toString(), so a null among
                // them is put into the map as null instead of throwing.
                paramsList.put("kot_target_groups", encodeKOTGroupDeviceJsonObject);
                paramsList.put("product_addons", encodeAddonTables.toString());
                paramsList.put("recipes", encodeRecipe);
                paramsList.put("recipe_items", encodeRecipeItem);
                paramsList.put("bundle_items", encodeBundleItem);
                paramsList.put("product_image_ids", encodeProductIcon);
                paramsList.put("product_measurements", encodeMeasurement);

                paramsList.put("archive_data", encodeArchiveData);
                paramsList.put("external_printers", encodeExternalPrinterData);
                paramsList.put("kot_notes", encodeKotNotesData);
                paramsList.put("drawer_reasons", encodeDrawerReasonData);
                paramsList.put("order_types", encodeOrderTypeData);
                paramsList.put("order_type_charges", encodeOrderChargesData);
                paramsList.put("alternative_currencies", encodeAlternativeCurrencyData);
                paramsList.put("payment_gateway", encodePaymentGatewayData);
                paramsList.put("product_tax", encodeProductTaxes);
                paramsList.put("kot_targets", encodeKotTarget);

                // the app key and the payment gateway keys are left out of the printed request
                HashMap<String, String> logParams = new HashMap<String, String>(paramsList);
                logParams.remove("key");
                logParams.remove("payment_gateway");
                System.out.println("__backup_activation_manual__ " + logParams.toString());

                ServiceHandler1 service = new ServiceHandler1(context);
                json = service.makeHttpRequest(url, 2, paramsList);
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }

            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            if (json != null) {

                Log.d("CloudUpload", "_success_id_ " + json.toString());

                try {

                    JSONObject jObjResult = json.getJSONObject("result");

                    if (Integer.parseInt(jObjResult.getString("Status")) == 1) {

                        success_category_ids = URLDecoder.decode(jObjResult.getString("success_category_ids"), "UTF-8");
                        success_sub_category_ids = URLDecoder.decode(jObjResult.getString("success_sub_category_ids"), "UTF-8");
                        success_table_ids = URLDecoder.decode(jObjResult.getString("success_table_ids"), "UTF-8");
                        success_product_ids = URLDecoder.decode(jObjResult.getString("success_product_ids"), "UTF-8");
                        success_tax_ids = URLDecoder.decode(jObjResult.getString("success_tax_ids"), "UTF-8");
                        success_msg_ids = URLDecoder.decode(jObjResult.getString("success_msg_ids"), "UTF-8");
                        success_recipe_ids = URLDecoder.decode(jObjResult.getString("success_recipe_ids"), "UTF-8");
                        success_recipe_item_ids = URLDecoder.decode(jObjResult.getString("success_recipe_item_ids"), "UTF-8");
                        success_bundle_item_ids = URLDecoder.decode(jObjResult.getString("success_bundle_item_ids"), "UTF-8");
                        success_product_image_ids = URLDecoder.decode(jObjResult.getString("success_product_image_ids"), "UTF-8");
                        success_measurement_ids = URLDecoder.decode(jObjResult.getString("success_measurement_ids"), "UTF-8");
                        success_archive_data_table_ids = URLDecoder.decode(jObjResult.getString("success_archive_data_table_ids"), "UTF-8");
                        success_product_tax_ids = URLDecoder.decode(jObjResult.getString("success_product_tax_ids"), "UTF-8");

                        // success_activation is read as an int and must be present; getInt throws
                        // JSONException otherwise and the catch below reports false.
                        success_activation = jObjResult.getInt("success_activation");

                        // success_profile is read only when profile data was sent, matching the
                        // guard BackUpFinish uses before flagging Profile.
                        if (Profiledata != null && !Profiledata.isEmpty()) {
                            success_profile = jObjResult.getInt("success_profile");
                        }

                        // The archive lists and the remaining ids from here on are stored as
                        // received, without URL-decoding.
                        success_archive_category_ids = jObjResult.getString("success_archive_category_ids");
                        success_archive_sub_category_ids = jObjResult.getString("success_archive_sub_category_ids");
                        success_archive_product_ids = jObjResult.getString("success_archive_product_ids");
                        success_archive_tax_ids = jObjResult.getString("success_archive_tax_ids");
                        success_archive_dining_table_ids = jObjResult.getString("success_archive_dining_table_ids");

                        success_external_printer_ids = jObjResult.getString("success_external_printer_ids");
                        success_kot_notes_ids = jObjResult.getString("success_kot_notes_ids");
                        success_drawer_transaction_ids = jObjResult.getString("success_drawer_transaction_ids");
                        success_order_type_ids = jObjResult.getString("success_order_type_ids");
                        success_order_charge_ids = jObjResult.getString("success_order_charge_ids");
                        success_alternative_ids = jObjResult.getString("success_alternative_ids");
                        success_payment_gateway_ids = jObjResult.getString("success_payment_gateway_ids");
                        success_kot_target_ids = jObjResult.getString("success_kot_target_ids");

                        success_payment_type_ids = jObjResult.getString("success_payment_type_ids");
                        success_product_addon_ids = jObjResult.getString("success_product_addon_ids");
                        success_customer_display_ids = jObjResult.getString("success_customer_display_ids");

                        // new String[0] passes no arguments; BackUpFinish's doInBackground does
                        // not read its arguments.
                        new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

                    } else {
                        Log.d("CloudUpload", "_finalResult_ 5: ");
                        finalResult(false, backup_type);

                        if (isAuto) {

                        }

                    }

                } catch (Exception e) {
                    // Any failure while reading the reply, including a missing key, reports false
                    // with ACTIVATION as the stage and starts no BackUpFinish.
                    Log.d("CloudUpload", "_finalResult_ 6: " + e.toString());
                    finalResult(false, backup_type);

                    if (isAuto) {

                    }
                }

            } else {

                Log.d("CloudUpload", "_finalResult_ 7: ");
                finalResult(false, backup_type);

                if (isAuto) {

                }
            }
        }

    }
}
