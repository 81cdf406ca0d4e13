/*
 * Uploads the KotTemp and customer-order rows, with their discounts, add-ons, taxes, payments,
 * queue, table, combo and delete records, in one UPLOAD request, then writes upload flags back per
 * table from the id lists the server returns. The constructor does nothing while the SharedPref
 * hold-upload calling flag is set. Otherwise it gathers the rows from DataUploadDB and DataBase
 * and calls noDataToUpload() when there are neither KOT nor customer-order rows. If there are
 * rows, startAPI raises two SharedPref flags, prepareJSONData turns each list into JSON text and
 * URL-encodes it, and the controller starts with this object as its callback. onSuccess or
 * OnFailure then update flags through DataBase, clear the SharedPref flags and hand off to the
 * subclass's success() or fail().
 */
package com.norvenex.api.apiCaller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.DeleteData;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.InvoiceId;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.OrderAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.PoolItem;
import com.norvenex.api.callback.UploadHoldReceiptCustomerOrderCallBack;
import com.norvenex.api.controller.holdReceiptsCustomerOrders.UploadHoldReceiptCustomerOrderController;
import com.norvenex.api.model.request.HoldReceiptCustomerOrder.UploadHoldReceiptCustomerOrderRequest;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.CustomerOrderNumber;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.KOTUpload;
import com.norvenex.models.OrderDestination;
import com.norvenex.util.CommonJson;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataUploadDB;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Subclasses supply only the three outcome hooks, and creating an instance is what starts the
 * upload. One instance serves one upload: kot_temp_ids is only ever appended to, and the callbacks
 * read the lists and ids built during that single run.
 */
public abstract class UploadHoldReceiptCustomerOrderAPICaller implements UploadHoldReceiptCustomerOrderCallBack {

    /**
     * Used as the log tag and also passed to every CommonJson builder call in prepareJSONData.
     */
    private static final String TAG = "HoldReceiptCustomerOrderUpload";
    private DataBase dataBase;
    private Context context;
    private Activity activity;
    /**
     * Passed unchanged to DataUploadDB.getKOTData to choose which KOT temp rows are read; the
     * customer-order read takes no such argument.
     */
    private int[] dataSet;

    /**
     * Profile singleton; setDataForRequest reads the app key and location id from it when the
     * request is built.
     */
    private ProfileData profileData;

    /**
     * These lists start empty so the addAll merges and size checks in the constructor work even
     * when a temp-table read returns null. When a read succeeds, the constructor replaces them
     * with the lists it returns.
     */
    private List<KotDataAdapter> kotList = new ArrayList<>();
    private List<OrderAdapter> customerOrderList = new ArrayList<>();
    private List<InvoiceDiscount> invoiceDiscountList = new ArrayList<>();
    private ArrayList<PaymentAdapter> paymentArrayList = new ArrayList<>();
    private ArrayList<String> kotIdList = new ArrayList<>();
    private List<Addons> addonsArrayList = new ArrayList<>();
    private List<GetTaxData> invoiceTax = new ArrayList<>();
    private List<ManageQueue> queueList = new ArrayList<>();
    private List<ManageQueue> queueManagerList = new ArrayList<>();
    private List<GetSoldStockData> comboItemList = new ArrayList<>();
    private List<OrderDestination> selectedTableList = new ArrayList<>();
    private ArrayList<String> invoiceLineNumberList = new ArrayList<>();
    private ArrayList<InvoiceId> invoiceIdList = new ArrayList<>();
    private ArrayList<PoolItem> advanceComboItemlist = new ArrayList<>();
    /**
     * Quoted, comma-joined ids of every KOT row placed in the request, filled by
     * kotItemJsonObject. onSuccess and OnFailure pass it to updateBackupFlag to flag sent rows. It
     * is created only in the constructor's guarded branch.
     */
    private StringBuilder kot_temp_ids;
    private List<DeleteData> deleteTempDataList = new ArrayList<>();


    /**
     * Plain JSON text for each part of the request, filled by prepareJSONData.
     */
    private String customerOrderNumberObject;
    private String kotMainInvoiceNumbersObject;
    private String customerOrderMainInvoiceNumbersObject;
    private String kotIdObject;
    private String kotBillObject;
    private String customerOrderObject;
    private String invoiceDiscountObject;
    private String invoiceAddonObject;
    private String invoiceTaxObject;
    private String comboItemListObject;
    private String selectedTableObject;
    private String archiveTempDataObject;
    private String paymentObject;
    private String queueListObject;
    private String manageQueueObject;
    private String invoiceLineNumberListObject;
    private String invoiceIdObject;
    private String compositeSaleObject;
    private String advanceComboItemObject;

    /**
     * URL-encoded forms of the JSON strings above, computed in prepareJSONData and copied onto the
     * request by setDataForRequest.
     */
    private String encodedCustomerOrderNumberObject;
    private String encodedKOTMainInvoiceNumbers;
    private String encodedCustomerOrderMainInvoiceNumbers;
    private String encodedKOTBill;
    private String encodedCustomerOrder;
    private String encodeInvoiceDiscount;
    private String encodePaymentObject;
    private String encodeKotIdObject;
    private String encodeInvoiceAddonObject;
    private String encodeInvoiceTaxObject;
    private String encodeQueueListObject;
    private String encodeQueueManageObject;
    private String encodeComboItemListObject;
    private String encodeSelectedTableObject;
    private String encodeInvoiceLineNumberObject;
    private String encodedInvoiceIdObject;
    private String encodeCompositeSale;
    private String encodeAdvanceComboItemObject;
    private String encodeArchiveTempData;

    /**
     * Id lists the server reports as accepted, one per local table. They are URL-decoded in
     * onSuccess and then passed to updateBackupFlag for the matching table.
     */
    private String success_customer_order_ids,
            success_invoicediscount_ids,
            success_queuemanagement_ids,
            success_payment_ids,
            success_invoice_addon_ids,
            success_combo_sale_ids,
            success_invoice_tax_ids,
            success_kot_numbers_ids,
            success_invoiceid_ids,
            success_invoicelineno_ids,
            success_queuelist_ids,
            success_selected_table_ids,
            success_order_number_ids,
            success_selectedadvancetempcomboitem_ids,
            success_composite_sale_ids,
            success_kot_temp_ids;

    /**
     * Starts as an empty string, so if decoding the archive ids fails on a fresh instance,
     * deleteData receives this empty string rather than null.
     */
    private String success_archive_temp_data_table_ids = "";



    /**
     * Precondition: context must be an Activity, because it is cast to one below and a
     * ClassCastException would escape the constructor. dataSet selects the KOT rows; everything
     * else is read from the current local tables.
     */
    public UploadHoldReceiptCustomerOrderAPICaller(final Context context, DataBase dataBase, int[] dataSet) {
        // While the calling flag from an earlier upload is still set, nothing happens. No field is
        // assigned, no request is sent, and none of success(), fail() or noDataToUpload() is
        // called.
        if (!SharedPref.getHoldReceiptUploadApiCallingStatus(context)) {
            this.context = context;
            this.dataBase = dataBase;
            this.dataSet = dataSet;
            // A fresh builder for this instance; kotItemJsonObject appends to it while the request
            // is prepared.
            this.kot_temp_ids = new StringBuilder();

            //get data from temp tables
            KOTUpload kotUpload = DataUploadDB.getKOTData(this.dataSet);
            // When the KOT read returns null, the lists keep their empty defaults, so the
            // customer-order merge below still has lists to add into.
            if (kotUpload != null) {
                this.kotList = kotUpload.getKotItemList();
                this.invoiceDiscountList = kotUpload.getDiscountList();
                this.addonsArrayList = kotUpload.getAddonsList();
                this.invoiceTax = kotUpload.getTaxList();
                this.comboItemList = kotUpload.getComboSaleList();
                this.selectedTableList = kotUpload.getSelectedReservationList();
                this.deleteTempDataList = kotUpload.getDeleteDataList();
            }

            // Customer-order rows are kept in their own list. Their discounts, add-ons, taxes,
            // combo sales, reserved tables and delete records are appended to the same lists as
            // the KOT ones, so each kind goes up as one combined array.
            KOTUpload coUpload = DataUploadDB.getCOData();
            if (coUpload != null) {
                this.customerOrderList = coUpload.getCOList();
                this.invoiceDiscountList.addAll(coUpload.getDiscountList());
                this.addonsArrayList.addAll(coUpload.getAddonsList());
                this.invoiceTax.addAll(coUpload.getTaxList());
                this.comboItemList.addAll(coUpload.getComboSaleList());
                this.selectedTableList.addAll(coUpload.getSelectedReservationList());
                this.deleteTempDataList.addAll(coUpload.getDeleteDataList());
            }

            Log.d(TAG, "_hold_sync_missing_issue_find_ 1: size=" + kotList.size());

            // These tables are read straight from DataBase, whichever KOT rows dataSet picked. The
            // order-number table is read later, inside customerOrderNumbersJsonObject.
            this.paymentArrayList = dataBase.getAllPaymentDataForUpload();
            this.kotIdList = dataBase.getAllKotNoForUpload();
            this.queueList = dataBase.getAllQueueListForUpload();
            this.queueManagerList = dataBase.getAllQueueManagementForUpload();
            this.invoiceLineNumberList = dataBase.getAllInvoiceLineNoForUpload();
            this.invoiceIdList = dataBase.getInvoiceIdForUpload();
            this.advanceComboItemlist = dataBase.getALLAdvanceComboItemForUpload();

            // The Activity is used only for getPackageManager in setDataForRequest.
            activity = (Activity) context;
            profileData = ProfileData.getInstance();
            // Only the two main row lists decide whether to upload; pending payments, queue or
            // table rows alone never start a request. Example: 0 customer-order rows and 3 KOT
            // rows leads to startAPI.
            if (customerOrderList.size() <= 0 && kotList.size() <= 0) {
                noDataToUpload();
            } else {
                startAPI();
            }
        }
    }

    private void startAPI() {
        Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api start");
        // Both flags are raised before the request is built. The calling flag blocks new instances
        // through the constructor guard and is lowered first thing in onSuccess or in OnFailure.
        // The upload flag stays up until onSuccess has run success() or fail(), or until OnFailure
        // clears it.
        SharedPref.setHoldReceiptUploadApiCallingStatus(context, true);
        SharedPref.setUploadHoldReceiptAPIStatus(context, true);
        // setDataForRequest runs here on the calling thread, before the controller starts. This
        // object is the callback that later receives onSuccess or OnFailure.
        new UploadHoldReceiptCustomerOrderController(this).start(setDataForRequest());
        Log.d(TAG, "_UploadHoldReceiptCustomerOrderAPICaller_ " + "startAPI" );
    }

    /**
     * Builds the request: it prepares and encodes every JSON part first, then fills the header
     * fields and the encoded payload fields.
     */
    private UploadHoldReceiptCustomerOrderRequest setDataForRequest() {
        UploadHoldReceiptCustomerOrderRequest requestData = new UploadHoldReceiptCustomerOrderRequest();
        try {
            // If building any JSON part throws JSONException, the catch below skips every setter,
            // and the request is returned with only what its own constructor set.
            this.prepareJSONData();
            int versionCode = 0;
            // A failed package lookup leaves versionCode at 0, which is sent as "0".
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The local device clock is formatted as yyyy-MM-dd HH:mm:ss. Locale.ENGLISH keeps the
            // digits and layout independent of the device language.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            requestData.setAction("UPLOAD");
            // Key and location id are read from the ProfileData singleton at the moment the
            // request is built.
            requestData.setKey(profileData.getAppKey());
            requestData.setLocationID(profileData.getLocationID());
            requestData.setAppVersion(String.valueOf(versionCode));
            requestData.setAppType("1");
            requestData.setDeviceTime(date);


            requestData.setKotMainInvoiceNumbers(encodedKOTMainInvoiceNumbers);
            requestData.setCustomerOrderMainInvoiceNumbers(encodedCustomerOrderMainInvoiceNumbers);
            requestData.setKotTemp(encodedKOTBill);
            requestData.setCustomerOrder(encodedCustomerOrder);
            requestData.setInvoiceDiscount(encodeInvoiceDiscount);
            requestData.setPayment(encodePaymentObject);
            requestData.setKotNumbers(encodeKotIdObject);
            requestData.setInvoiceAddons(encodeInvoiceAddonObject);
            requestData.setInvoiceTax(encodeInvoiceTaxObject);
            requestData.setQueueList(encodeQueueListObject);
            requestData.setQueueManagement(encodeQueueManageObject);
            requestData.setComboSale(encodeComboItemListObject);
            requestData.setSelectedTable(encodeSelectedTableObject);
            requestData.setInvoiceLineNo(encodeInvoiceLineNumberObject);
            requestData.setInvoiceId(encodedInvoiceIdObject);
            requestData.setCompositeSale(encodeCompositeSale);
            requestData.setSelectedAdvanceTempComboItem(encodeAdvanceComboItemObject);
            requestData.setEncodedCustomerOrderNumberObject(customerOrderNumberObject);
            requestData.setEncodeArchiveTempData(encodeArchiveTempData);
            requestData.setIs_data_sync_enable(1);
            requestData.setIs_archive_table_id_validation(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestData;
    }

    /**
     * Builds each part in a fixed order and must run only once per instance. kotItemJsonObject
     * appends ids to kot_temp_ids, and a second run would add them again with no comma between the
     * two runs, giving '12','15''12','15'.
     */
    private void prepareJSONData() throws JSONException {

        // customerOrderNumbersJsonObject queries DataBase at this point, so the order numbers
        // reflect the table as it is when the request is built, not when the instance was created.
        customerOrderNumberObject = customerOrderNumbersJsonObject().toString();
        kotMainInvoiceNumbersObject = kotMainInvoiceNumbersJsonObject().toString();
        customerOrderMainInvoiceNumbersObject = customerOrderMainInvoiceNumbersJsonObject().toString();
        kotIdObject = CommonJson.kotNoJsonObject(kotIdList, TAG).toString();
        // This call also fills kot_temp_ids, which onSuccess and OnFailure read later to flag sent
        // rows.
        kotBillObject = kotItemJsonObject().toString();
        customerOrderObject = customerOrderJsonObject().toString();
        invoiceDiscountObject = CommonJson.createInvoiceDiscountJsonObject(invoiceDiscountList, TAG, Constant.INVOICE_FROM_HOLD).toString();
        invoiceAddonObject = CommonJson.invoiceAddonsJsonObject(addonsArrayList, TAG, Constant.INVOICE_FROM_HOLD).toString();
        invoiceTaxObject = CommonJson.makeInvoiceTaxJsonObject(invoiceTax, TAG, Constant.INVOICE_FROM_HOLD).toString();
        comboItemListObject = CommonJson.makeComboJsonObject(comboItemList, TAG, Constant.INVOICE_FROM_HOLD).toString();
        selectedTableObject = CommonJson.selectedTablesJsonObject(selectedTableList, TAG, Constant.INVOICE_FROM_HOLD).toString();
        // Built from the delete records of both KOT and customer-order rows. onSuccess passes the
        // ids the server confirms to deleteData for TempDeleteData.
        archiveTempDataObject = CommonJson.ArchiveDataTablesJsonObject(deleteTempDataList, TAG).toString();
        paymentObject = CommonJson.createPaymentMethodJsonObject(paymentArrayList, TAG, Constant.INVOICE_FROM_HOLD).toString();
        queueListObject = CommonJson.queueListJsonObject(queueList, TAG).toString();
        manageQueueObject = CommonJson.queueManagerListJsonObject(queueManagerList, TAG, Constant.INVOICE_FROM_HOLD).toString();
        invoiceLineNumberListObject = CommonJson.invoiceLineNoJsonObject(invoiceLineNumberList, TAG).toString();
        invoiceIdObject = CommonJson.invoiceIdJsonObject(invoiceIdList, TAG).toString();
        // Composite sales are read from dataBase inside CommonJson, not from a list gathered in
        // the constructor.
        compositeSaleObject = CommonJson.makeCompositeJsonObject(dataBase, TAG, Constant.INVOICE_FROM_HOLD).toString();
        advanceComboItemObject = CommonJson.advanceComboItemListJsonObject(advanceComboItemlist, TAG, Constant.INVOICE_FROM_HOLD).toString();

        //Encode prepared JSON data
        encodedKOTBill = URLEncoder.encode(kotBillObject);
        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into + and reserved characters into %XX escapes. For example, {"a":"b c"} becomes
        // %7B%22a%22%3A%22b+c%22%7D.
        encodedCustomerOrder = URLEncoder.encode(customerOrderObject);
        encodedCustomerOrderNumberObject = URLEncoder.encode(customerOrderNumberObject);
        encodedKOTMainInvoiceNumbers = URLEncoder.encode(kotMainInvoiceNumbersObject);
        encodedCustomerOrderMainInvoiceNumbers = URLEncoder.encode(customerOrderMainInvoiceNumbersObject);
        encodeInvoiceDiscount = URLEncoder.encode(invoiceDiscountObject);
        encodePaymentObject = URLEncoder.encode(paymentObject);
        encodeKotIdObject = URLEncoder.encode(kotIdObject);
        encodeInvoiceAddonObject = URLEncoder.encode(invoiceAddonObject);
        encodeInvoiceTaxObject = URLEncoder.encode(invoiceTaxObject);
        encodeQueueListObject = URLEncoder.encode(queueListObject);
        encodeQueueManageObject = URLEncoder.encode(manageQueueObject);
        encodeComboItemListObject = URLEncoder.encode(comboItemListObject);
        encodeSelectedTableObject = URLEncoder.encode(selectedTableObject);
        encodeInvoiceLineNumberObject = URLEncoder.encode(invoiceLineNumberListObject);
        encodedInvoiceIdObject = URLEncoder.encode(invoiceIdObject);
        encodeCompositeSale = URLEncoder.encode(compositeSaleObject);
        encodeAdvanceComboItemObject = URLEncoder.encode(advanceComboItemObject);
        encodeArchiveTempData = URLEncoder.encode(archiveTempDataObject);
    }

    /**
     * Handles any reply the controller delivers. The reply must be a JSON object whose result
     * object holds a Status string. For "1", rows are flagged per table from the returned id
     * lists. Any other number flags every sent KOT row as failed. Text that cannot be parsed takes
     * one of the catch paths below.
     */
    @Override
    public void onSuccess(String response) {
        // The calling flag is dropped first, so a new instance can start even from inside
        // success() or fail(). The upload flag is dropped only at the very end.
        SharedPref.setHoldReceiptUploadApiCallingStatus(context, false);
        Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api onSuccess");
        Log.d(TAG, "_UploadHoldReceiptCustomerOrderAPICaller_ result: " + response);
        // A null reply counts as a failure: every sent KOT row is flagged failed.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                try {
                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    // Status arrives as a string; a non-numeric value throws
                    // NumberFormatException, which is handled below.
                    int status = Integer.parseInt(resultObject.getString("Status"));
                    if (status == 1) {
                        // All id lists are decoded before any table is written, so a missing key
                        // throws JSONException here and no table is flagged. The KOT list alone
                        // uses the one-argument decode, which relies on the platform default
                        // charset.
                        success_kot_temp_ids = URLDecoder.decode(resultObject.getString("success_kottemp_ids"));
                        Log.i(TAG, "_onSuccess_success_kot_temp_ids " + success_kot_temp_ids);
                        success_customer_order_ids = URLDecoder.decode(resultObject.getString("success_customerorder_ids"), "UTF-8");
                        success_invoicediscount_ids = URLDecoder.decode(resultObject.getString("success_invoicediscount_ids"), "UTF-8");
                        success_queuemanagement_ids = URLDecoder.decode(resultObject.getString("success_queuemanagement_ids"), "UTF-8");
                        success_payment_ids = URLDecoder.decode(resultObject.getString("success_payment_ids"), "UTF-8");
                        success_invoice_addon_ids = URLDecoder.decode(resultObject.getString("success_invoice_addon_ids"), "UTF-8");
                        success_combo_sale_ids = URLDecoder.decode(resultObject.getString("success_combo_sale_ids"), "UTF-8");
                        success_invoice_tax_ids = URLDecoder.decode(resultObject.getString("success_invoice_tax_ids"), "UTF-8");
                        success_kot_numbers_ids = URLDecoder.decode(resultObject.getString("success_kot_numbers_ids"), "UTF-8");
                        success_invoiceid_ids = URLDecoder.decode(resultObject.getString("success_invoiceid_ids"), "UTF-8");
                        success_invoicelineno_ids = URLDecoder.decode(resultObject.getString("success_invoicelineno_ids"), "UTF-8");
                        success_queuelist_ids = URLDecoder.decode(resultObject.getString("success_queuelist_ids"), "UTF-8");
                        success_selected_table_ids = URLDecoder.decode(resultObject.getString("success_selected_table_ids"), "UTF-8");
                        success_selectedadvancetempcomboitem_ids = URLDecoder.decode(resultObject.getString("success_selectedadvancetempcomboitem_ids"), "UTF-8");
                        success_order_number_ids = URLDecoder.decode(resultObject.getString("success_order_number_ids"), "UTF-8");
                        success_composite_sale_ids = URLDecoder.decode(resultObject.getString("success_composite_sale_ids"), "UTF-8");
                        Log.d(TAG, "_hold_sync_missing_issue_find_ 2: " + "success_kot_temp_ids=" + success_kot_temp_ids + " kot_temp_ids=" + kot_temp_ids.toString());
                        // Accepted KOT ids are flagged finished. The sent list and the accepted
                        // list then go to Utility.getNotBelongsTo, and whatever it returns is
                        // flagged failed.
                        dataBase.updateBackupFlag("KotTemp", success_kot_temp_ids, DataSyncStatus.UPLOAD_FINISHED_RECORD);
                        dataBase.updateBackupFlag("KotTemp", Utility.getNotBelongsTo(kot_temp_ids.toString(), success_kot_temp_ids), DataSyncStatus.UPLOAD_FAILED_RECORD);
                        // The remaining tables use the literal flag 1, where KotTemp uses
                        // DataSyncStatus values.
                        dataBase.updateBackupFlag("customerOrder", success_customer_order_ids, 1);
                        dataBase.updateBackupFlag("orderNumTable", success_order_number_ids, 1);
                        dataBase.updateBackupFlag("InvoiceDiscount", success_invoicediscount_ids, 1);
                        dataBase.updateBackupFlag("QueueManagement", success_queuemanagement_ids, 1);
                        dataBase.updateBackupFlag("PaymentMethod", success_payment_ids, 1);
                        dataBase.updateBackupFlag("InvoiceItemAddons", success_invoice_addon_ids, 1);
                        dataBase.updateBackupFlag("SelectedComboItem", success_combo_sale_ids, 1);
                        dataBase.updateBackupFlag("InvoiceTax", success_invoice_tax_ids, 1);
                        dataBase.updateBackupFlag("kot_numbers", success_kot_numbers_ids, 1);
                        dataBase.updateBackupFlag("InvoiceId", success_invoiceid_ids, 1);
                        dataBase.updateBackupFlag("InvoiceLineNo", success_invoicelineno_ids, 1);
                        dataBase.updateBackupFlag("QueueList", success_queuelist_ids, 1);
                        dataBase.updateBackupFlag("SelectedReservation", success_selected_table_ids, 1);
                        dataBase.updateBackupFlag("SelectedAdvanceTempComboItem", success_selectedadvancetempcomboitem_ids, 1);
                        dataBase.updateBackupFlag("CompositeItemSale", success_composite_sale_ids, 1);
                        // The archive ids have their own try, so an UnsupportedEncodingException
                        // here still lets deleteData and success() run, using the field's current
                        // value.
                        try {
                            success_archive_temp_data_table_ids = URLDecoder.decode(resultObject.getString("success_archive_data_table_ids"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api onSuccess but success_archive_temp_data_table_ids failed : " + e.toString());
                            Log.d("unsupported", e.toString());
                            e.printStackTrace();
                        }
                        // deleteData is called even when decoding the archive ids failed, using
                        // whatever string the field holds.
                        dataBase.deleteData("TempDeleteData", success_archive_temp_data_table_ids);

                        Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api onSuccess saved ids");
                        // success() runs while the upload flag is still set; the flag is cleared
                        // after the hook returns.
                        success();
                    } else {
                        // Any status other than 1 flags every sent KOT row as failed and leaves
                        // the other tables untouched. fail() runs before the toast is shown.
                        dataBase.updateBackupFlag("KotTemp", kot_temp_ids.toString(), DataSyncStatus.UPLOAD_FAILED_RECORD);
                        Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api failed");
                        fail();
                        CommonMethod.showToast(this.context, this.context.getResources().getString(R.string.upload_hold_receipt_cus_api_toast_backup_problem));
                    }
                } catch (NumberFormatException e) {
                    Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api failed error : " + e.toString());
                    dataBase.updateBackupFlag("KotTemp", Utility.getNotBelongsTo(kot_temp_ids.toString(), success_kot_temp_ids), DataSyncStatus.UPLOAD_FAILED_RECORD);
                    fail();
                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api failed error : " + e.toString());
                    dataBase.updateBackupFlag("KotTemp", Utility.getNotBelongsTo(kot_temp_ids.toString(), success_kot_temp_ids), DataSyncStatus.UPLOAD_FAILED_RECORD);
                    fail();
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api failed error : " + e.toString());
                    dataBase.updateBackupFlag("KotTemp", Utility.getNotBelongsTo(kot_temp_ids.toString(), success_kot_temp_ids), DataSyncStatus.UPLOAD_FAILED_RECORD);
                    fail();
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api failed error : " + e.toString());
                dataBase.updateBackupFlag("KotTemp", kot_temp_ids.toString(), DataSyncStatus.UPLOAD_FAILED_RECORD);
                fail();
                e.printStackTrace();
            }
        } else {
            Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api failed");
            dataBase.updateBackupFlag("KotTemp", kot_temp_ids.toString(), DataSyncStatus.UPLOAD_FAILED_RECORD);
            fail();
        }
        // Reached on every handled path of onSuccess, after success() or fail() has returned.
        SharedPref.setUploadHoldReceiptAPIStatus(context, false);
    }

    /**
     * Failure before any reply: every sent KOT row is flagged failed. Unlike onSuccess, both flags
     * are cleared before fail() runs, so the hook sees no upload in progress. errorMessage is only
     * logged; failureStatus is not read.
     */
    @Override
    public void OnFailure(String errorMessage, int failureStatus) {
        Log.i(Constant.LOG_CAT_HOLD_SYNC, "upload hold api failed error : " + errorMessage);
        Log.d(TAG, "_UploadHoldReceiptCustomerOrderAPICaller_ result: " + errorMessage);
        dataBase.updateBackupFlag("KotTemp", kot_temp_ids.toString(), DataSyncStatus.UPLOAD_FAILED_RECORD);
        SharedPref.setHoldReceiptUploadApiCallingStatus(context, false);
        SharedPref.setUploadHoldReceiptAPIStatus(context, false);
        fail();
    }

    /**
     * Produces one entry per distinct main invoice number among the KOT rows, paired with a
     * licence key. Rows are keyed by invoice number in a HashMap, so duplicates collapse and the
     * last row's key wins: rows (A,K1), (A,K2), (B,K1) give two entries, A with K2 and B with K1.
     * Entry order follows HashMap iteration, not row order.
     */
    public JSONObject kotMainInvoiceNumbersJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();

        HashMap<String, String> kot_main_invoice_numbers = new HashMap<>();

        //collect unique original_licence_key and main invoice number from kot_temp table
        if (kotList != null) {
            for (int i = 0; i < kotList.size(); i++) {
                kot_main_invoice_numbers.put(kotList.get(i).getINVOICE_MAIN_NUMBER(), kotList.get(i).getLicenseKey());
            }
        }

        //set collected unique original_licence_key and main invoice number into JSON object
        for (Map.Entry<String, String> entry : kot_main_invoice_numbers.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            JSONObject jsonObject = new JSONObject();
            try {
                // Android's JSONObject.put removes the key when the value is null, so a row
                // without a licence key yields an entry that has only main_invoice_number.
                jsonObject.put("original_terminal_key", value);
                jsonObject.put("main_invoice_number", key);
                Log.d(TAG, "_kotItemJsonObject_ " + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        JSONObject kotMainInvoiceNumberObj = new JSONObject();
        kotMainInvoiceNumberObj.put("kot_main_invoice_numbers", jsonArray);
        Log.d(TAG, "_kotMainInvoiceNumbersJsonObject_ " + kotMainInvoiceNumberObj.toString());
        return kotMainInvoiceNumberObj;
    }

    /**
     * Unlike the KOT version, nothing is deduplicated: every customer-order row adds an entry, so
     * an order with three lines sends its main invoice number three times.
     */
    public JSONObject customerOrderMainInvoiceNumbersJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();

        if (customerOrderList != null) {
            for (int i = 0; i < customerOrderList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("original_terminal_key", customerOrderList.get(i).getLicenseKey());
                    jsonObject.put("main_invoice_number", customerOrderList.get(i).getMainInvoiceNumber());
                    Log.d(TAG, "_kotItemJsonObject_ " + jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject customerOrderMainInvoiceNumberObj = new JSONObject();
        customerOrderMainInvoiceNumberObj.put("customerorder_main_invoice_numbers", jsonArray);
        Log.d(TAG, "_customerOrderMainInvoiceNumbersJsonObject_ " + customerOrderMainInvoiceNumberObj.toString());
        return customerOrderMainInvoiceNumberObj;
    }

    /**
     * Reads the order-number rows from DataBase at call time and expects a non-null list. Each row
     * becomes an object with table_id, date and custorderno under order_number_table; an empty
     * list gives an empty array.
     */
    public JSONObject customerOrderNumbersJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();

        List<CustomerOrderNumber> numberList = dataBase.getCustomerOrderNumberForUpload();
        for (int i = 0; i < numberList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("table_id", numberList.get(i).id);
                jsonObject.put("date", numberList.get(i).date);
                jsonObject.put("custorderno", numberList.get(i).orderNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        JSONObject customerOrderNumberObj = new JSONObject();
        customerOrderNumberObj.put("order_number_table", jsonArray);
        Log.d(TAG, "_customerOrderNumbersJsonObject_ " + customerOrderNumberObj.toString());
        return customerOrderNumberObj;
    }

    /**
     * Serialises each KOT row into the kottemp array and, as a side effect, records every row's id
     * in kot_temp_ids.
     */
    public JSONObject kotItemJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (kotList != null) {
            for (int i = 0; i < kotList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Ids are quoted and joined with commas: ids 12 and 15 produce '12','15'.
                    if (i > 0) {
                        kot_temp_ids.append(",");
                    }
                    kot_temp_ids.append("'").append(kotList.get(i).getINVOICE_ID()).append("'");
                    // The id is recorded before any put, so a row whose object fails part-way is
                    // still listed in kot_temp_ids and is flagged along with the others.
                    jsonObject.put("id", kotList.get(i).getINVOICE_ID());
                    jsonObject.put("KotNumber", kotList.get(i).getKOT_NUMBER());
                    jsonObject.put("InvoiceNumber", kotList.get(i).getINVOICE_NUMBER());
                    jsonObject.put("itemcode", kotList.get(i).getINVOICE_ITEMCODE());
                    jsonObject.put("qty", kotList.get(i).getINVOICE_QTY());
                    jsonObject.put("ItemPrice", kotList.get(i).getINVOICE_PRICE());
                    jsonObject.put("ItemCost", kotList.get(i).getINVOICE_ITEM_COST());
                    jsonObject.put("InvoiceTotal", kotList.get(i).getINVOICE_TOTAL());
                    jsonObject.put("Discount", kotList.get(i).getINVOICE_DISCOUNT());
                    jsonObject.put("InvoiceDate", kotList.get(i).getINVOICE_DATE());
                    jsonObject.put("InvoiceTime", kotList.get(i).getINVOICE_TIME());
                    jsonObject.put("CustomerID", kotList.get(i).getINVOICE_CUSTOMER_ID());
                    jsonObject.put("SupplierID", kotList.get(i).getINVOICE_SUPPLIER_ID());
                    jsonObject.put("PayMethod", kotList.get(i).getINVOICE_PAYMENT_METHOD());
                    jsonObject.put("TotalDiscount", kotList.get(i).getINVOICE_TOTAL_DISCOUNT());
                    jsonObject.put("taxValue", kotList.get(i).getINVOICE_TAX_VALUE());
                    jsonObject.put("stockID", kotList.get(i).getINVOICE_STOCK_ID());
                    jsonObject.put("MainInvoiceNumber", kotList.get(i).getINVOICE_MAIN_NUMBER());
                    jsonObject.put("TypeNumber", kotList.get(i).getINVOICE_ITEMTYPE_NUMBER());
                    jsonObject.put("ValueType", kotList.get(i).getINVOICE_VALUE_TYPE());
                    jsonObject.put("ChargeTotalTax", kotList.get(i).getINVOICE_CHARGE_TOTAL_TAX());
                    jsonObject.put("ChargeTotalCharge", kotList.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                    jsonObject.put("FinalTotalDiscount", kotList.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());
                    // lineNo and originalLineNo both carry getOriginalLineNo.
                    jsonObject.put("lineNo", kotList.get(i).getOriginalLineNo());
                    jsonObject.put("Reference", kotList.get(i).getINVOICE_REF_VALUE());
                    jsonObject.put("cashierName", kotList.get(i).getINVOICE_CASHIER());
                    jsonObject.put("stControlMode", kotList.get(i).getINVOICE_ST_CONTROL());
                    jsonObject.put("tax_mode", kotList.get(i).getINVOICE_TAX_MODE());
                    jsonObject.put("table_code", kotList.get(i).getINVOICE_TABLE_CODE());
                    jsonObject.put("order_type", kotList.get(i).getINVOICE_ORDER_TYPE());
                    jsonObject.put("comment", kotList.get(i).getKOT_COMMENT());
                    jsonObject.put("item_status", kotList.get(i).getKOT_ITEM_STATUS());
                    jsonObject.put("is_kot", kotList.get(i).getIS_KOT());
                    jsonObject.put("emp_id", kotList.get(i).getEmpId());
                    jsonObject.put("kot_note", kotList.get(i).getNote());
                    jsonObject.put("item_addons", kotList.get(i).getAddons());
                    jsonObject.put("item_remark", kotList.get(i).getItem_remark());
                    jsonObject.put("is_combo", kotList.get(i).getIs_combo());
                    jsonObject.put("status", kotList.get(i).getStatus());
                    jsonObject.put("start_time", kotList.get(i).getStart_time());
                    jsonObject.put("end_time", kotList.get(i).getEnd_time());
                    jsonObject.put("bill_type", kotList.get(i).getBill_type());
                    jsonObject.put("license_key", kotList.get(i).licenseKey);
                    jsonObject.put("unique_id", kotList.get(i).getUnique_id());
                    jsonObject.put("is_new_hold_receipt", kotList.get(i).getIsNewHoldReceipt());
                    jsonObject.put("is_complete_invoice", kotList.get(i).getIsCompleteInvoice());
                    jsonObject.put("hold_invoice_delete_flag", kotList.get(i).getHoldInvoiceDeleteFlag());
                    jsonObject.put("merge_pos_key", kotList.get(i).getMergePosKey());
                    jsonObject.put("merge_invoice_number", kotList.get(i).getMergeInvoiceNumber());
                    jsonObject.put("receipt_name", kotList.get(i).getReceiptName());
                    jsonObject.put("original_receipt_number", kotList.get(i).getOriginalReceiptNumber());
                    jsonObject.put("split_pos_key", kotList.get(i).getSplitPOSKey());
                    jsonObject.put("split_invoice_number", kotList.get(i).getSplitInvoiceNumber());
                    jsonObject.put("location_id", kotList.get(i).locationID);
                    jsonObject.put("originalLineNo", kotList.get(i).getOriginalLineNo());
                    jsonObject.put("last_edit_pos_key", kotList.get(i).getLastEditPOSKey());
                    jsonObject.put("is_edit_bill", kotList.get(i).getIsEditBill());
                    jsonObject.put("date_time", kotList.get(i).getINVOICE_DATETIME());
                    jsonObject.put("is_restructuring", kotList.get(i).getIsRestructuring());
                    jsonObject.put("version_code", kotList.get(i).getVersionCode());
                    jsonObject.put("is_channelwise_order", kotList.get(i).getIsChannelWiseOrder());
                    jsonObject.put("order_channel", kotList.get(i).getOrderChannel());
                    jsonObject.put("system_unique_id", kotList.get(i).getSystemUniqueID());
                    jsonObject.put("channel_order_reference_number", kotList.get(i).getChannelOrderReferenceNumber());
                    jsonObject.put("channel_order_reference_id", kotList.get(i).getChannelOrderReferenceID());
                    jsonObject.put("invoice_subtotal", kotList.get(i).getSubTotal());
                    Log.d(TAG, "_kotItemJsonObject_ " + jsonObject.toString());
                } catch (JSONException e) {
                    // A failed put is recorded through addInsertQueryResult with the main invoice
                    // number and line number plus the row's date and time. The partly filled
                    // object is still added below.
                    dataBase.addInsertQueryResult("KotTemp", "kotItemJsonObject/" + e.toString(), kotList.get(i).getINVOICE_MAIN_NUMBER() + "/" + kotList.get(i).getOriginalLineNo(), 0L, kotList.get(i).getINVOICE_DATE() + " " + kotList.get(i).getINVOICE_TIME());
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("kottemp", jsonArray);
        Log.d(TAG, "_kotItemJsonObjectArray_ " + jsonObj.toString());
        return jsonObj;
    }

    /**
     * Shares many keys with kotItemJsonObject, such as id, InvoiceNumber and qty, and adds
     * order-only fields such as due_date_time and pickup_details. It records no ids locally;
     * accepted ids come back as success_customerorder_ids.
     */
    public JSONObject customerOrderJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (customerOrderList != null) {
            for (int i = 0; i < customerOrderList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", customerOrderList.get(i).getId());
                    jsonObject.put("orderNumber", customerOrderList.get(i).getOrder_number());
                    jsonObject.put("InvoiceNumber", customerOrderList.get(i).getInvoice_number());
                    jsonObject.put("itemcode", customerOrderList.get(i).getItem_code());
                    jsonObject.put("qty", customerOrderList.get(i).getInvoice_qty());
                    jsonObject.put("ItemPrice", customerOrderList.get(i).getPrice());
                    jsonObject.put("ItemCost", customerOrderList.get(i).getItem_cost());
                    jsonObject.put("InvoiceTotal", customerOrderList.get(i).getTotal_order_value());
                    jsonObject.put("Discount", customerOrderList.get(i).getItem_discount());
                    jsonObject.put("InvoiceDate", customerOrderList.get(i).getOrder_date());
                    jsonObject.put("InvoiceTime", customerOrderList.get(i).getOrder_time());
                    jsonObject.put("CustomerID", customerOrderList.get(i).getCustomer());
                    jsonObject.put("PayMethod", customerOrderList.get(i).getPay_method());
                    jsonObject.put("TotalDiscount", customerOrderList.get(i).getTotal_discount());
                    jsonObject.put("SupplierID", customerOrderList.get(i).getSupplier());
                    jsonObject.put("taxValue", customerOrderList.get(i).getTotal_taxes());
                    jsonObject.put("stockID", customerOrderList.get(i).getStock_id());
                    jsonObject.put("MainInvoiceNumber", customerOrderList.get(i).getMainInvoiceNumber());
                    jsonObject.put("TypeNumber", customerOrderList.get(i).getType_number());
                    jsonObject.put("ValueType", customerOrderList.get(i).getItem_discount_type());
                    jsonObject.put("ChargeTotalTax", customerOrderList.get(i).getO_level_total_taxes());
                    jsonObject.put("ChargeTotalCharge", customerOrderList.get(i).getTotal_charges());
                    jsonObject.put("FinalTotalDiscount", customerOrderList.get(i).getFinalTotalDiscount());
                    jsonObject.put("lineNo", customerOrderList.get(i).getOriginalLineNo());
                    jsonObject.put("Reference", customerOrderList.get(i).getReference());
                    jsonObject.put("cashierName", customerOrderList.get(i).getUser());
                    jsonObject.put("stControlMode", customerOrderList.get(i).getStock_control());
                    jsonObject.put("tax_mode", customerOrderList.get(i).getTax_charge_type());
                    jsonObject.put("table_code", customerOrderList.get(i).getTable());
                    jsonObject.put("order_type", customerOrderList.get(i).getOrder_type());
                    jsonObject.put("comment", customerOrderList.get(i).getOrder_comment());
                    jsonObject.put("item_status", customerOrderList.get(i).getItem_status());
                    jsonObject.put("is_kot", customerOrderList.get(i).getIs_kot());
                    jsonObject.put("emp_id", customerOrderList.get(i).getEmployee_id());
                    jsonObject.put("kot_note", customerOrderList.get(i).getKot_note());
                    jsonObject.put("kot_no", customerOrderList.get(i).getKot_no());
                    jsonObject.put("unique_id", customerOrderList.get(i).getUnique_id());
                    jsonObject.put("device_ip", customerOrderList.get(i).getDevice_ip());
                    jsonObject.put("kot_target", customerOrderList.get(i).getKot_target());
                    jsonObject.put("item_addons", customerOrderList.get(i).getAddons());
                    jsonObject.put("create_by", customerOrderList.get(i).getCreateBy());
                    jsonObject.put("item_remark", customerOrderList.get(i).getItem_remark());
                    jsonObject.put("is_combo", customerOrderList.get(i).getIs_combo());
                    jsonObject.put("due_date_time", customerOrderList.get(i).getDue_date_time());
                    jsonObject.put("appoiment_duration", customerOrderList.get(i).getAppoiment_duration());
                    jsonObject.put("end_date_time", customerOrderList.get(i).getEnd_date_time());
                    jsonObject.put("hour_list", customerOrderList.get(i).getHour_list());
                    jsonObject.put("channel", customerOrderList.get(i).getChannel());
                    jsonObject.put("isFinish", customerOrderList.get(i).getIsFinished());
                    jsonObject.put("pickup_details", customerOrderList.get(i).getPickup_data());
                    jsonObject.put("status", customerOrderList.get(i).getStatus());
                    jsonObject.put("customer_order_type", customerOrderList.get(i).customerOrderType);
                    jsonObject.put("is_new_customer_order", customerOrderList.get(i).getIsNewCustomerOrder());
                    jsonObject.put("license_key", customerOrderList.get(i).getLicenseKey());
                    jsonObject.put("table_unique_id", customerOrderList.get(i).getTableUniqueID());
                    jsonObject.put("order_delete_flag", customerOrderList.get(i).getOrderDeleteFlag());
                    jsonObject.put("is_customer_order_complete", customerOrderList.get(i).getIsCustomerOrderComplete());
                    jsonObject.put("location_id", customerOrderList.get(i).locationID);
                    jsonObject.put("originalLineNo", customerOrderList.get(i).getOriginalLineNo());
                    jsonObject.put("last_edit_pos_key", customerOrderList.get(i).getLastEditPOSKey());
                    jsonObject.put("is_edit_bill", customerOrderList.get(i).getIsEditBill());
                    jsonObject.put("date_time", customerOrderList.get(i).getDateTime());
                    jsonObject.put("is_restructuring", customerOrderList.get(i).getIsRestructuring());
                    jsonObject.put("version_code", customerOrderList.get(i).getVersionCode());
                    jsonObject.put("invoice_subtotal", customerOrderList.get(i).getSubTotal());

                    Log.d(TAG, "_customerOrder_ " + jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject customerOrderObj = new JSONObject();
        customerOrderObj.put("customerorder", jsonArray);
        Log.d(TAG, "_customerOrderJsonObject_ " + customerOrderObj.toString());
        return customerOrderObj;
    }

    /**
     * Called at the end of a Status 1 reply, after every table flag is written and deleteData has
     * run, while the upload flag is still set.
     */
    public abstract void success();

    /**
     * Called on every failure path: from onSuccess with the upload flag still set, and from
     * OnFailure with both flags already cleared.
     */
    public abstract void fail();

    /**
     * Called from inside the constructor, before it returns, when there are no KOT and no
     * customer-order rows. No flag is set and no request is sent.
     */
    public abstract void noDataToUpload();

}
