package com.norvenex.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import com.norvenex.adapter.AdvanceAdapter;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.CreditSettlementAdapter;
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
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.KotTarget;
import com.norvenex.adapter.OrderAdapter;
import com.norvenex.adapter.OrderType;
import com.norvenex.adapter.PackedItemAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.PaymentGateway1;
import com.norvenex.adapter.PaymentOption;
import com.norvenex.adapter.PoolItem;
import com.norvenex.adapter.ProductIconChange;
import com.norvenex.adapter.ReasonAdapter;
import com.norvenex.adapter.Recipe;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.adapter.StockTransactionAdapter;
import com.norvenex.adapter.SubCategory;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.models.OrderDestination;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for pushing locally held data to the backup server in stages. The lists are filled
 * elsewhere, and the first non-empty group decides which stage a backup run starts with.
 */
public abstract class CloudUpload {

    /**
     * Set only when the server's "result" holds Status 1 and a non-blank "backup_id". The stage
     * task chosen afterwards runs under this id.
     */
    public String backup_id;

    Context context;


    public JSONObject jObj;
    public String json;

    /**
     * Sent as "location_id" in the start request. An empty string is sent as is.
     */
    private String device_location_id = "";

    HashMap<String, String> Profiledata;
    public String appKey;


    List<GetProductAdapter> productArrayList = new ArrayList<GetProductAdapter>();
    ArrayList<Recipe> recipes = new ArrayList<Recipe>();
    ArrayList<Recipe> itemList = new ArrayList<Recipe>();
    ArrayList<PackedItemAdapter> packedItemList = new ArrayList<PackedItemAdapter>();
    ArrayList<GetCategoryData> categoryArrayList = new ArrayList<GetCategoryData>();
    ArrayList<GetActivationData> activationArrayList = new ArrayList<GetActivationData>();
    ArrayList<GetCustomers> customerArrayList = new ArrayList<GetCustomers>();
    ArrayList<GetReturnStock> returnList = new ArrayList<GetReturnStock>();
    ArrayList<GetSupplierData> supplierArrayList = new ArrayList<GetSupplierData>();
    ArrayList<GetInvoiceDataAdapter> invoiceArrayList = new ArrayList<GetInvoiceDataAdapter>();
    ArrayList<GetStockForBackup> stockArrayList = new ArrayList<GetStockForBackup>();
    ArrayList<GetTaxData> taxArrayList = new ArrayList<GetTaxData>();
    ArrayList<GetAppMSG> appmsgArrayList = new ArrayList<GetAppMSG>();
    ArrayList<GetOtherTaxData> otherChargesArrayList = new ArrayList<GetOtherTaxData>();
    ArrayList<GetUserAdapter> UserArrayList = new ArrayList<GetUserAdapter>();
    ArrayList<GetUserLoginDataAdapter> LoginDataArrayList = new ArrayList<GetUserLoginDataAdapter>();
    ArrayList<GetUserLogAdapter> LogDataArrayList = new ArrayList<GetUserLogAdapter>();
    ArrayList<PaymentAdapter> PaymentArrayList = new ArrayList<PaymentAdapter>();
    ArrayList<CreditNoteAdapter> CreditNoteArrayList = new ArrayList<CreditNoteAdapter>();
    ArrayList<CashTransactionAdapter> cashTransaction = new ArrayList<CashTransactionAdapter>();
    ArrayList<SubCategory> subCategoryList = new ArrayList<SubCategory>();
    ArrayList<OrderDestination> tableList = new ArrayList<OrderDestination>();
    ArrayList<CreditSettlementAdapter> settlementList = new ArrayList<CreditSettlementAdapter>();
    List<PaymentOption> payOptList = new ArrayList<PaymentOption>();
    ArrayList<Employe> empList = new ArrayList<Employe>();
    ArrayList<EmployeeType> list = new ArrayList<EmployeeType>();
    ArrayList<RecipeStock> recipeStocksList = new ArrayList<RecipeStock>();
    ArrayList<RecipeStock> recipeGrnList = new ArrayList<RecipeStock>();
    ArrayList<ProductIconChange> productIconList = new ArrayList<ProductIconChange>();
    ArrayList<StockTransactionAdapter> stockTransactionList = new ArrayList<StockTransactionAdapter>();
    ArrayList<DayEndLogAdapter> dayEndLogList = new ArrayList<DayEndLogAdapter>();
    ArrayList<DayEndLogAdapter> dayEndCancelLogList = new ArrayList<DayEndLogAdapter>();
    ArrayList<DeleteData> archiveArrayList = new ArrayList<DeleteData>();
    ArrayList<ExternalPrinterAdapter> printerList = new ArrayList<ExternalPrinterAdapter>();
    ArrayList<ReasonAdapter> commentList = new ArrayList<ReasonAdapter>();
    ArrayList<ReasonAdapter> ReasonList = new ArrayList<ReasonAdapter>();
    ArrayList<OrderType> orderTypelist = new ArrayList<OrderType>();
    ArrayList<GetOtherTaxData> OrderChargeslist = new ArrayList<GetOtherTaxData>();
    ArrayList<AlternativeCurrencyAdapter> alternativeCurrencyList = new ArrayList<AlternativeCurrencyAdapter>();
    ArrayList<AdvanceAdapter> advanceList = new ArrayList<AdvanceAdapter>();
    ArrayList<PaymentGateway1> paymentGateway1List = new ArrayList<PaymentGateway1>();
    ArrayList<KotTarget> kotTargetlist = new ArrayList<KotTarget>();
    ArrayList<CashTransactionAdapter> cashDList = new ArrayList<CashTransactionAdapter>();
    ArrayList<FinishOrder> orderList = new ArrayList<>();
    ArrayList<GetSoldStockData> comboSalesList = new ArrayList<GetSoldStockData>();
    private ArrayList<CreditNoteAdapter> CRArrayList = new ArrayList<CreditNoteAdapter>();
    ArrayList<CreditNoteAdapter> CreditNoteIdList = new ArrayList<CreditNoteAdapter>();
    List<ExternalDevice> externalDevices = new ArrayList<ExternalDevice>();
    ArrayList<String> grnIdList = new ArrayList<String>();
    ArrayList<InvHoldItemAdapter> holdList = new ArrayList<InvHoldItemAdapter>();
    ArrayList<KotDataAdapter> kotList = new ArrayList<KotDataAdapter>();
    ArrayList<GetInvoiceDataAdapter> preBillArrayList = new ArrayList<GetInvoiceDataAdapter>();
    List<ManageQueue> qList = new ArrayList<ManageQueue>();
    List<ManageQueue> qManagerList = new ArrayList<ManageQueue>();
    ArrayList<PoolItem> advanceComboItemlist = new ArrayList<PoolItem>();
    ArrayList<OrderAdapter> tempCustomerOrderList = new ArrayList<OrderAdapter>();
    ArrayList<OrderAdapter> tempCustomerOrderKotList = new ArrayList<OrderAdapter>();
    ArrayList<OrderAdapter> customerOrderList = new ArrayList<OrderAdapter>();
    ArrayList<String> kotIdList = new ArrayList<String>();
    private ProgressDialog pDialog;

    /**
     * Opens a backup session on the server. It picks the backup type from the pending data,
     * requests a backup id, then starts the stage task for that type.
     */
    class BackUpStart extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgress != null) {
                pDialog = null;
            } else {
                System.out.println("onPreend");
            }
        }

        /**
         * Returns the parsed reply, or the shared jObj left from an earlier run if the request or
         * the parsing fails. When the type stays "START", no request is made and jObj is returned
         * unchanged, so onPostExecute may act on an older reply or on null.
         */
        protected JSONObject doInBackground(String... args) {
            // pick the backup type from the first group of lists that holds data
            if (backup_type.equals("START")) {
                // Profiledata counts only when it is non-null and holds at least one entry. A null
                // or empty map does not select ACTIVATION.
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

            // Reached with "START" only when every group was empty. In that case no session is
            // requested.
            if (!backup_type.equals("START")) {
                System.out.println("doin>>>start");
                LoginData = database.getLoginDetails();
                try {
                    // Throws if "APP_ID" is missing from the login details. The outer catch then
                    // only logs, and the method returns whatever jObj held before.
                    appKey = LoginData.get("APP_ID").toString().trim();


                    String backupURL = UserFunction.backupInfoURL;

                    // Stays "" when the package info cannot be read. The request is still sent,
                    // with an empty version.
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
                    // The + "" turns a null type into the text "null" instead of failing.
                    params.put("backup_type", backup_type + "");

                    // Tells the server whether this run was scheduled or started by the user.
                    if (isAuto) {
                        params.put("backup_run", "AUTO");

                    } else {
                        params.put("backup_run", "MANUAL");
                    }

                    ServiceHandler1 httpServic = new ServiceHandler1(context);
                    // The second argument selects the request method inside ServiceHandler1.
                    json = httpServic.makeHttpRequest(backupURL, 2, params);

                    // Overwrites the shared jObj. A later run that fails before this line returns
                    // this reply again.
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

            // A null reply counts as a failed start and ends the run through finalResult(false,
            // ...).
            if (jsonObject != null) {
                try {
                    // The status and id sit inside a "result" object. If it is missing, a
                    // JSONException is thrown and handled below as a failure.
                    jsonObject = jsonObject.getJSONObject("result");

                    // Status arrives as a string. Non-numeric text gives a NumberFormatException,
                    // which ends the run as failed.
                    int jStatus = Integer.parseInt(jsonObject.getString("Status"));

                    if (jStatus == 1) {
                        backup_id = jsonObject.getString("backup_id");

                        // The server may send a JSON null, which getString returns as the text
                        // "null", so both "null" and "" mean no id was assigned.
                        if (backup_id.equals("null") || backup_id.equals("")) {
                            // no backup id from the server: ask for a new one
                            new BackUpStart().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            Log.d("CloudUpload", "_BackUpStart_ 2");

                        } else {
                            // The progress is updated once per accepted session, before the stage
                            // task starts.
                            updateProgress();
                            // Each type maps to one stage task that runs on the thread pool. A
                            // type outside these five starts nothing and does not call
                            // finalResult.
                            if (backup_type.equals("ACTIVATION")) {
                                new BackUp0ne().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else if (backup_type.equals("CUSTOMER")) {
                                new BackUpTwo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else if (backup_type.equals("INVOICE")) {
                                new BackUpThree();
                            } else if (backup_type.equals("STOCK")) {
                                new BackUpFour().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else if (backup_type.equals("OTHER")) {
                                new BackUpFive().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    } else {
                        // Any Status other than 1 reports failure, whether the run was automatic
                        // or manual.
                        boolean status = false;
                        if (isAuto) {

                        } else {

                        }
                        Log.d("CloudUpload", "_finalResult_ 1");
                        // finalResult receives the type chosen for this run, so the handler knows
                        // which stage was refused.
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
}
