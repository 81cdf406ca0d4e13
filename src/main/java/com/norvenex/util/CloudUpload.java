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

/**
 * Abstract base that holds the per-run state for a cloud upload: source lists, JSON strings,
 * encoded payloads and server result ids. Subclasses reach every field that is not private.
 */
public abstract class CloudUpload {

    private static final String TAG = "CloudUpload";
    /**
     * Private, so subclasses cannot use this database handle directly. The DataBase field below is
     * package-private and visible to subclasses in the same package.
     */
    private SQLiteDatabase searchDB;
    DataBase database;

    public JSONObject jObj;
    public String json;

    // Json object response
    public int success_profile, success_activation;
    public String success_login_ids, success_msg_ids, success_emp_ids;
    public String success_product_ids, success_category_ids, success_sub_category_ids,success_return_ids;
    public String success_customer_ids, success_supplier_ids, success_invoice_ids, success_stock_ids;
    public String success_recipe_ids, success_tax_ids, success_bundle_item_ids, success_system_user_ids;
    public String success_recipe_item_ids, success_recipe_stock_ids, success_user_role_ids;
    public String success_archive_system_user_ids, success_archive_product_ids, success_user_log_ids;
    public String success_archive_supplier_ids, success_archive_stock_ids;
    public String success_archive_tax_ids, success_archive_category_ids;
    public String success_archive_sub_category_ids;
    public String success_archive_customer_ids, success_archive_emp_type_ids, success_archive_employee_ids;
    public String success_archive_dining_table_ids, success_table_ids;
    public String success_product_image_ids, success_payment_type_ids,success_kot_transaction_ids;
    public String success_order_type_ids, success_split_payment_ids, success_archive_data_table_ids;
    public String success_product_addon_ids, success_customer_display_ids, success_drawer_transaction_ids;
    public String success_external_printer_ids, success_cash_transaction_ids;
    public String success_advance_ids, success_combo_sale_ids, success_composite_sale_ids, success_product_tax_ids;
    public String success_order_charge_ids, success_type_ids, success_settlement_ids;
    public String success_kot_target_ids, success_cash_transaction_delete_ids, success_payment_ids;
    public String success_alternative_ids, success_points_ids;
    public String success_other_tax_ids, success_payment_gateway_ids;
    public String success_credit_note_ids, success_invoice_addon_ids, success_invoice_tax_ids, success_invoice_wise_credit_ids;
    public String success_kot_notes_ids, success_recipe_stock_grn_ids, success_status_update_tab_order_ids;
    /**
     * These result id fields are private, so unlike the public ones above, subclasses and other
     * classes cannot read them.
     */
    private String success_archive_return_ids, success_archive_temp_data_table_ids, success_cash_return_ids;
    private String success_centralizedinvoice_sequence_ids, success_centralizedinvoiceid_ids, success_creditnoteid_ids;
    private String success_customerorder_ids, success_day_end_cancel_log_ids, success_day_end_log_ids;
    private String success_extra_devices_ids, success_grnid_ids, success_holdinvoice_ids, success_insertqueryresult_ids;
    private String success_invoice_customer_signature_ids, success_invoice_tip_transaction_ids, success_invoicediscount_ids;
    private String success_invoiceid_ids, success_invoicelineno_ids, success_kot_numbers_ids, success_kottemp_ids;
    private String success_measurement_ids, success_payment_gateway_log_ids, success_prebilltemp_ids;
    private String success_queuelist_ids, success_queuemanagement_ids, success_selected_table_ids;
    private String success_selectedadvancetempcomboitem_ids, success_shift_report_table_ids, success_stock_balance_ids;
    private String success_stocktransferid_ids, success_stocktransferitem_ids, success_tempCustomerorderkot_ids, success_tempcustomerorder_ids;

    private int casher_mode;
    String archiveSystemUserList, archiveEmployeeList;
    /**
     * This one starts as an empty string, while archiveSystemUserList and archiveEmployeeList
     * start as null. Code that appends to or reads those two must handle null.
     */
    String archiveEmployeeTypeList = "";
    private String idList;
    String cash_drawer, cus_signature, customer_feedBack, stock_control, block_expier_stock;
    String stock_movement_report, tax_mode, sms_alert_number, multiple_order_type;
    String language, currency, inv_input_mode, discount_type, loyalty_enable;
    String MSG_LAND, MSG_ACTIVATED, MSG_PREMIUM,profile_email;
    String MSG_WEB, MSG_EMAIL, MSG_PHONE, alert_email, alert_type;
    String MSG_ACTIVATION, cname, name, address, city, country, phone,job_title;
    String st_expire_date, terminal_id;
    public String appKey, backup_id;
    /**
     * Defaults to a single space, not an empty string, so an emptiness check on it is false until
     * it is reassigned.
     */
    String note = " ";
    private String stock_maintain;
    private String returnArchiveList;

    /**
     * Image upload progress starts at 20, while currentProgress and jobProgress start at 0.0.
     */
    double imgUploadProgress = 20;
    double currentProgress;
    double jobProgress;
    /**
     * Uploads count as automatic unless a caller clears this flag.
     */
    boolean isAuto = true;
    /**
     * Each run starts with this backup type until it is reassigned.
     */
    String backup_type = "START";

    // HashMap object for upload profile details //
    HashMap<String, String> Profiledata, MSGdata, LoginData;

    /**
     * Every list is created empty when the object is built, so it is non-null unless reassigned.
     * Its contents persist for the life of the instance, so a reused instance still holds the
     * earlier entries unless they are cleared.
     */
    List<GetProductAdapter> productArrayList = new ArrayList<>();
    ArrayList<Recipe> recipes = new ArrayList<>();
    ArrayList<Recipe> itemList = new ArrayList<>();
    ArrayList<PackedItemAdapter> packedItemList = new ArrayList<>();
    ArrayList<GetCategoryData> categoryArrayList = new ArrayList<>();
    ArrayList<GetActivationData> activationArrayList = new ArrayList<>();
    ArrayList<GetCustomers> customerArrayList = new ArrayList<>();
    ArrayList<GetReturnStock> returnList = new ArrayList<>();
    ArrayList<GetSupplierData> supplierArrayList = new ArrayList<>();
    ArrayList<GetInvoiceDataAdapter> invoiceArrayList = new ArrayList<>();
    ArrayList<GetStockForBackup> stockArrayList = new ArrayList<>();
    ArrayList<GetTaxData> taxArrayList = new ArrayList<>();
    ArrayList<GetAppMSG> appmsgArrayList = new ArrayList<>();
    ArrayList<GetOtherTaxData> otherChargesArrayList = new ArrayList<>();
    ArrayList<GetUserAdapter> UserArrayList = new ArrayList<>();
    ArrayList<GetUserLoginDataAdapter> LoginDataArrayList = new ArrayList<>();
    ArrayList<GetUserLogAdapter> LogDataArrayList = new ArrayList<>();
    ArrayList<PaymentAdapter> PaymentArrayList = new ArrayList<>();
    ArrayList<CreditNoteAdapter> CreditNoteArrayList = new ArrayList<>();
    ArrayList<CashTransactionAdapter> cashTransaction = new ArrayList<>();
    ArrayList<SubCategory> subCategoryList = new ArrayList<>();
    ArrayList<OrderDestination> tableList = new ArrayList<>();
    List<PaymentOption> payOptList = new ArrayList<>();
    ArrayList<CreditSettlementAdapter> settlementList = new ArrayList<>();
    ArrayList<Employe> empList = new ArrayList<>();
    ArrayList<EmployeeType> list = new ArrayList<>();
    ArrayList<UserModuleAdapter> moduleList = new ArrayList<>();
    ArrayList<ProductIcon> customerImgList = new ArrayList<>();
    ArrayList<ProductIcon> iconDataList = new ArrayList<>();
    ArrayList<RecipeStock> recipeStocksList = new ArrayList<>();
    ArrayList<RecipeStock> recipeGrnList = new ArrayList<>();
    ArrayList<ProductIconChange> productIconList = new ArrayList<>();
    ArrayList<StockTransactionAdapter> stockTransactionList = new ArrayList<>();
    ArrayList<DayEndLogAdapter> dayEndLogList = new ArrayList<>();
    ArrayList<DayEndLogAdapter> dayEndCancelLogList = new ArrayList<>();
    ArrayList<DeleteData> archiveArrayList = new ArrayList<>();
    ArrayList<ExternalPrinterAdapter> printerList = new ArrayList<>();
    ArrayList<ReasonAdapter> commentList = new ArrayList<>();
    ArrayList<ReasonAdapter> ReasonList = new ArrayList<>();
    ArrayList<OrderType> orderTypelist = new ArrayList<>();
    ArrayList<GetOtherTaxData> OrderChargeslist = new ArrayList<>();
    ArrayList<AlternativeCurrencyAdapter> alternativeCurrencyList = new ArrayList<>();
    ArrayList<AdvanceAdapter> advanceList = new ArrayList<>();
    ArrayList<PaymentGateway1> paymentGateway1List = new ArrayList<>();
    ArrayList<SplitPaymentAdapter> splitPaymentList = new ArrayList<>();
    ArrayList<ProductTaxesAdapter> productTaxes = new ArrayList<>();
    ArrayList<KotTarget> kotTargetlist = new ArrayList<>();
    ArrayList<CustomerDisplayAdapter> cusDisplayList = new ArrayList<>();
    ArrayList<Addons> addonsList = new ArrayList<>();
    ArrayList<CashTransactionAdapter> cashDList = new ArrayList<>();
    ArrayList<Addons> addonsArrayList = new ArrayList<>();
    ArrayList<GetTaxData> invoiceTax = new ArrayList<>();
    ArrayList<GetSoldStockData> comboItemList = new ArrayList<>();
    ArrayList<String> stockHoldList = new ArrayList<>();
    ArrayList<FinishOrder> orderList = new ArrayList<>();
    ArrayList<GetSoldStockData> comboSalesList = new ArrayList<>();
    /**
     * Private, so only this class can fill or read this list, unlike CreditNoteIdList below.
     */
    private ArrayList<CreditNoteAdapter> CRArrayList = new ArrayList<>();
    ArrayList<CreditNoteAdapter> CreditNoteIdList = new ArrayList<>();
    List<ExternalDevice> externalDevices = new ArrayList<>();
    ArrayList<String> grnIdList = new ArrayList<>();
    ArrayList<InvHoldItemAdapter> holdList = new ArrayList<>();
    ArrayList<KotDataAdapter> kotList = new ArrayList<>();
    ArrayList<GetInvoiceDataAdapter> preBillArrayList = new ArrayList<>();
    List<ManageQueue> qList = new ArrayList<>();
    List<ManageQueue> qManagerList = new ArrayList<>();
    ArrayList<PoolItem> advanceComboItemlist = new ArrayList<>();
    ArrayList<OrderAdapter> tempCustomerOrderList = new ArrayList<>();
    ArrayList<OrderAdapter> tempCustomerOrderKotList = new ArrayList<>();
    ArrayList<OrderAdapter> customerOrderList = new ArrayList<>();
    ArrayList<String> kotIdList = new ArrayList<>();
    ArrayList<OrderDestination> tableIdList = new ArrayList<>();
    ArrayList<InvoiceDiscount> invoiceDiscountList = new ArrayList<>();
    ArrayList<String> invoiceLineNoList = new ArrayList<>();
    ArrayList<String> invoiceSequenceNoList = new ArrayList<>();
    ArrayList<String> transferIdList = new ArrayList<>();
    ArrayList<InvoiceId> invoiceIdList = new ArrayList<>();
    ArrayList<InvoiceId> centralizedInvoiceIdList = new ArrayList<>();

    ArrayList<StockTransferItem> transferItemList = new ArrayList<>();
    ArrayList<DeleteData> deleteTempDataList = new ArrayList<>();
    ArrayList<ShiftReport> shiftReportList = new ArrayList<>();
    ArrayList<QueryResultAdapter> insertQueryResultList = new ArrayList<>();
    /**
     * Private lists, hidden from subclasses like the private id fields above.
     */
    private ArrayList<InvoiceSignatureModel> signatureArrayList = new ArrayList<>();
    private ArrayList<MeasurementAdapter> measurementList = new ArrayList<>();

    // json string
    String productobject, categoryobject, activationobject,profileobject, loginobject, supplierobject, returnobject;
    String customerobject, invoiceobject,signatureObject, stockobject, empobject, taxobject, appmsgobject, empTypeobject;
    String otherTaxObject, userLoginObject, userLogObject, paymentObject, creditNoteObject, cashTransactionObject;
    String creditSettlementObject, userModuleObject, recipeObject, recipeItemObject, bundleItemObject, recipeStockItemObject, recipeGrnItemObject, productIconObject;
    String stockTransactionObject, dayEndLogObject,dayEndCancelLogObject, measurementObject, ArchiveDataObject, subCategoryObject, diningTablesObject, paymentOptObject;
    String externalPrinterObject,kotNotesObject,drawerReasonObject, orderTypeObject, orderChrgesObject, alternativeCurrencyObject, advanceObject;
    String paymentGatewayObject,splitPaymentObject,productTaxesObject,loyaltyPointObject;
    String kotTargetObject,cusDisplayObject, kotGroupDeviceJsonObject,addonObject,cashTransactionDeleteObject,holdStockObject,finishOrderObject,cashReturnObject,creditNoteIdObject,externalDeviceObject,grnIdObject,holdInvoiceObject,preBillObject,queueObject,queueManagerObject,advanceComboItemObject,tempCustomerOrderObject,tempCustomerOrderKotObject,customerOrderObject,kotIdObject,selectedTableObject,invoiceDiscountObject,invoiceLineNoObject,invoiceSequenceNoObject,transferIdObject,stockTransferItemObject,invoiceIdObject,centralizedInvoiceIdObject,archiveTempDataObject,shiftReportObject,invoiceCreditObject,insertQueryResultObject;
    String kot, kotBillObject;
    List<PaxPaymentGatewayLogs> paxPaymentGatewayLogsList = new ArrayList<>();
    List<TipTransaction> allTipTransactionForUpload= new ArrayList<>();
    String paxPaymentGatewayLogsJsonObject,tipTransactionJsonObject;

    // Json encode for each object
    String encodeProduct, encodeCategory, encodeActivation,encodeProfile, encodeLogin, encodeSupplier;
    String encodeCustomer, encodeCreditSettlement, encodeReturnStock, encodeInvoice, encodeSignature, encodeStock, encodeTax;
    String encodeAppMSG, encodeOtherTax, encodeUserLogin, encodeUserLog, encodePaymentMethod, encodeCreditNote, encodeCashTransaction;
    String encodeEmp, encodeEmpType, encodesubCategory, encodeDiningTables, encodePaymentOptTables;
    String encodeUserModule, encodeRecipe, encodeRecipeItem, encodeBundleItem, encodeRecipeStockItem, encodeRecipeGrnItem, encodeProductIcon;
    String encodeStockTransaction, encodeDayEndLogs, encodeDayEndCancelLogs,encodeMeasurement,encodeArchiveData,encodeExternalPrinterData,encodeKotNotesData;
    String encodeDrawerReasonData,encodeOrderTypeData,encodeOrderChargesData,encodeAlternativeCurrencyData,encodeAdvanceData,encodePaymentGatewayData,encodeSplitPayment,encodeProductTaxes;
    String encodeLoyaltyPoint,encodeCompositeSale,encodeInvoiceAddons,encodeKotTarget,encodeCusDisplayTables,encodeKOTGroupDeviceJsonObject,encodeAddonTables;
    String encodeCashTransDelete,encodeHoldStock,encodeFinishOrderStatus,combo_sale,encodeInvoiceTax,encodecashReturn,encodecreditNoteId,encodeexternalDevice,encodegrnId;
    String encodeholdInvoice,encodepreBill,encodequeue,encodequeueManager,encodeadvanceComboItem,encodetempCustomerOrder,encodetempCustomerOrderKot,encodekotId,encodeselectedTable,encodeinvoiceDiscount;
    String encodeinvoiceLineNo,encodeInvoiceSequence,encodetransferId,encodestockTransferItem,encodeinvoiceId,encodeArchiveTempData,encodeShiftReportData,encodeInvoiceCredit,encodeCentralizedInvoiceId,encodeInsertQueryResult;
    String encodePaxPaymentGatewayLogs,encodeTipTransactionJsonObject;
    String encodeKot, encodecustomerOrder, encodekotBill;

    Context context;
    /**
     * Login fields start as null until assigned.
     */
    String LOGIN_PASSWORD, LOGIN_NAME, LOGIN_IMEI, APP_ID, LOGIN_EMAIL, LOGIN_STATUS, LOGIN_LICENCE, LOGIN_LICENCE_QTY,
            LOGIN_EXP_DATE;

    ProgressBar mProgress;
    TextView tv;
    /**
     * Private, so a subclass cannot show or dismiss this dialog directly. mProgress and tv are
     * package-private.
     */
    private ProgressDialog pDialog;
    /**
     * This is final with no initializer, so every constructor must assign it exactly once or the
     * class will not compile.
     */
    private final String currentDate;

    /**
     * Starts at 0 like the other int fields here that have no initializer, such as casher_mode and
     * setFlag.
     */
    private int invItemNo;
    /**
     * Static, so one flag is shared by every instance and subclass in the process, not kept per
     * upload.
     */
    public static boolean isRunning = false;

    private String sec_ques, sec_ans, set_pwd;
    private int setFlag;


    /**
     * Starts as an empty string rather than null, so string methods can be called on it before it
     * is assigned.
     */
    private String device_location_id = "";
    /**
     * Defaults to 45 until another value is assigned.
     */
    private int online_standard_license_period = 45;
    /**
     * Defaults to 2 until another value is assigned.
     */
    private int decimalP = 2;
    /**
     * Defaults to 0.
     */
    private int noformat = 0;
    /**
     * Starts false.
     */
    private boolean isClearRecode = false;
    /**
     * Starts as an empty string rather than null.
     */
    private String hPath = "";
}
