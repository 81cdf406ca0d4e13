/*
 * Pulls open bills and customer orders down from the server into the local database, after first
 * pushing up any local hold records that are new or failed to upload. Building an instance starts
 * the upload at once. Only when the upload succeeds or has nothing to send is the DOWNLOAD request
 * passed to the download controller, which reports back through onSuccess or OnFailure. onSuccess
 * replaces the local kottemp and customer order rows of every downloaded invoice, saves the
 * related tables through CommonJson helpers, and collects the server row ids of what was stored.
 * It posts those ids back in two confirmation calls, and the open-bill edit flag stays off while
 * this runs.
 */
package com.norvenex.api.apiCaller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.api.callback.DownloadHoldReceiptCustomerOrderCallBack;
import com.norvenex.api.controller.holdReceiptsCustomerOrders.DownloadHoldReceiptCustomerOrderController;
import com.norvenex.api.model.request.HoldReceiptCustomerOrder.DownloadHoldReceiptCustomerOrderRequest;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.CommonJob;
import com.norvenex.models.CustomerOrderModel;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.KOTTempModel;
import com.norvenex.observers.HoldSyncObserver;
import com.norvenex.util.CommonJson;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Acts as its own callback for the download controller, so the controller's results arrive in
 * onSuccess and OnFailure below. The fields carry state that is built up while one response is
 * processed and then read when the confirm parameters are assembled. Subclasses decide what a
 * failed download or the server's pending-call count means.
 */
public abstract class DownloadHoldReceiptCustomerOrderAPICaller implements DownloadHoldReceiptCustomerOrderCallBack {
    private final String TAG = "DownloadHoldReceiptCO";
    /**
     * Used only to look up the package version code; it is the same object as context, cast in the
     * constructor.
     */
    private Activity activity;
    private Context context;
    private ProfileData profileData;
    private DataBase dataBase;
    /**
     * Filled in the kottemp loop, keyed by MainInvoiceNumber with empty-string values, so each
     * invoice number appears once however many item rows it has.
     */
    private HashMap<String, String> seenKotInvoiceNumbers;
    /**
     * kotInsert starts true, so a response with no kottemp records does not by itself block the
     * confirm ids of the other tables; it is overwritten by the kottemp save result when kottemp
     * records are present.
     */
    private boolean kotInsert, coInsert;
    /**
     * This field and the string fields below it, down to
     * auto_selectedadvancetempcomboitem_records_id, each hold a comma-separated list of server row
     * ids that were stored locally, for example "7,9". They are sent back in the confirm calls,
     * and an empty string means there is nothing of that kind to confirm.
     */
    private String auto_customer_order_records_id = "";
    private String auto_kot_temp_records_id = "";
    private String auto_invoicediscount_records_id = "";
    private String addonIdList = "";
    private String tax_invoice_ids = "";
    private String auto_selected_table_records_id = "";
    private String comboIdList = "";
    private String auto_queuelist_records_id = "";
    private String auto_queuemanagement_records_id = "";
    private String payment_ids = "";
    private String compositeIdList = "";
    private String auto_selectedadvancetempcomboitem_records_id = "";
    /**
     * Hold receipt status to request from the server; an empty value is sent as "0". Must not be
     * null, because setDataForRequest calls isEmpty on it.
     */
    private String status = "";

    /**
     * Construction has a side effect: it starts the upload-then-download sequence right away, so a
     * new instance is needed for each sync run.
     */
    public DownloadHoldReceiptCustomerOrderAPICaller(Context context, DataBase dataBase, String status) {
        this.kotInsert = true;
        this.coInsert = true;
        // The cast throws ClassCastException unless the given context is an Activity.
        this.activity = (Activity) context;
        this.dataBase = dataBase;
        profileData = ProfileData.getInstance();
        this.context = context;
        this.status = status;
        seenKotInvoiceNumbers = new HashMap<>();
        // Runs last so that every field, including status and the dedup map, is set before any
        // callback can use it.
        callUploadHoldReceiptsAPI();
    }

    /**
     * Wraps the upload in an anonymous subclass whose callbacks decide whether the download
     * happens. The upload object is only constructed here and its reference is not kept.
     */
    private void callUploadHoldReceiptsAPI() {
        // Only records whose sync status is NEW_RECORD or UPLOAD_FAILED_RECORD are uploaded before
        // the download.
        UploadHoldReceiptCustomerOrderAPICaller uploadHoldReceiptCustomerOrderAPICaller = new UploadHoldReceiptCustomerOrderAPICaller(context, dataBase, new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD}) {
            @Override
            public void success() {
                startAPI();
            }

            // On upload failure the download is never started and downloadFail is not called. The
            // open-bill edit flag has not been touched yet, so it keeps its earlier value.
            @Override
            public void fail() {
                Log.d("downloadhold", "failed");
            }

            // An empty upload counts as success, so the download still runs.
            @Override
            public void noDataToUpload() {
                startAPI();
            }
        };
    }

    /**
     * Clears the edit flag before the request goes out, so no open bill can be edited while local
     * rows may be deleted and re-inserted.
     */
    private void startAPI() {
        Log.i(Constant.LOG_CAT_HOLD_SYNC, "download hold api start");
        // Editing open bills is blocked while the download runs. Every path that finishes
        // (success, JSON or number errors, and OnFailure) sets the flag back to true. The path
        // where the server returns Status other than 1 or a null body also resets it.
        SharedPref.setEditOpenBill(context, false);
        // Passing this makes the controller deliver its results to onSuccess or OnFailure of this
        // instance.
        DownloadHoldReceiptCustomerOrderController downloadHoldReceiptCustomerOrderController = new DownloadHoldReceiptCustomerOrderController(this);
        downloadHoldReceiptCustomerOrderController.start(setDataForRequest());
    }

    /**
     * Builds the DOWNLOAD request from the profile's app key and location id, the installed
     * version code, the stored other-terminals flag and the requested hold receipt status. The
     * open-bills-only and data-sync fields are always set to 1.
     */
    private DownloadHoldReceiptCustomerOrderRequest setDataForRequest() {
        DownloadHoldReceiptCustomerOrderRequest downloadHoldReceiptCustomerOrderRequest = new DownloadHoldReceiptCustomerOrderRequest();
        // Stays 0 if the package lookup fails, so the request still goes out with app version "0".
        int code = 0;
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        downloadHoldReceiptCustomerOrderRequest.setAction("DOWNLOAD");
        downloadHoldReceiptCustomerOrderRequest.setKey(profileData.getAppKey());
        downloadHoldReceiptCustomerOrderRequest.setLocationID(profileData.getLocationID());
        downloadHoldReceiptCustomerOrderRequest.setAppVersion(String.valueOf(code));
        // This flag is reset to 0 in onSuccess once a response body parses as JSON.
        downloadHoldReceiptCustomerOrderRequest.setOther_terminals_old_data_flag(SharedPref.getOtherDataDownloadFlag(context));
        downloadHoldReceiptCustomerOrderRequest.setIs_open_bills_related_data_only(1);
        // Example: status "" sends "0", while status "2" is sent unchanged.
        if (status.isEmpty()) {
            downloadHoldReceiptCustomerOrderRequest.setHoldReceiptStatus("0");
        } else {
            downloadHoldReceiptCustomerOrderRequest.setHoldReceiptStatus(status);
        }
        downloadHoldReceiptCustomerOrderRequest.setIs_data_sync_enable(1);
        return downloadHoldReceiptCustomerOrderRequest;
    }

    /**
     * The parameter named status is the raw response body; it hides the field of the same name,
     * which is not used in this method.
     */
    @Override
    public void onSuccess(String status) {
        Log.i(Constant.LOG_CAT_HOLD_SYNC, "download hold api onSuccess");
        // A null body gets no failure callback; only the flag is reset.
        if (status != null) {
            try {
                JSONObject returnedObject = new JSONObject(status);
                // Cleared as soon as the body parses, before Status is checked, so a response with
                // Status other than 1 also resets the other-terminals flag.
                SharedPref.setOtherDataDownloadFlag(context, 0);
                Log.d(TAG, "_" + TAG + "_ " + returnedObject.toString());
                JSONObject resultJson = returnedObject.getJSONObject("result");

                // Only Status 1 stores data and sends confirmations; any other value just
                // re-enables editing and shows a toast.
                if (resultJson.getInt("Status") == 1) {
                    int holdInvoiceCount, count = 0;
                    // holdInvoiceQuery collects the kottemp invoice numbers. It stays empty when
                    // there are no kottemp records, and the rollback branch further down reuses
                    // it.
                    StringBuilder holdInvoiceQuery = new StringBuilder();
                    //KotTemp
                    holdInvoiceCount = resultJson.getInt("kottemp_records_count");
                    Log.d(TAG, "_kottemp_records_ count " + holdInvoiceCount);
                    // The loops trust the count field. If the array holds fewer entries than
                    // kottemp_records_count, getJSONObject throws JSONException, which goes to the
                    // catch at the end.
                    if (holdInvoiceCount > 0) {
                        JSONArray holdInvoiceData = resultJson.getJSONArray("kottemp_records");
                        Log.d(TAG, "_kottemp_records_ " + holdInvoiceData);
                        // Builds an SQL IN-style list. For example, invoice numbers A1 and B'2
                        // give 'A1','B''2', because sqlEscapeString quotes each value and doubles
                        // embedded quotes; the prefix adds a comma before every entry after the
                        // first.
                        while (count < holdInvoiceCount) {
                            JSONObject holdInvoiceJSON = holdInvoiceData.getJSONObject(count);
                            String mainInvoiceNumber = holdInvoiceJSON.getString("MainInvoiceNumber");
                            String prefix = "";
                            if (count >= 1) {
                                prefix = ",";
                            }
                            holdInvoiceQuery.append(prefix)
                                    .append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
                            count++;
                        }

                        // Deletes the existing local kottemp rows and their related rows for these
                        // invoices before inserting, so a re-downloaded bill replaces its local
                        // copy instead of adding duplicate lines.
                        dataBase.deleteBulkKOTTemp(holdInvoiceQuery.toString());
                        deleteOthers(holdInvoiceQuery.toString());
                        List<KOTTempModel> kotTempModelList = new ArrayList<>();
                        // Maps each JSON record field by field. getString and getInt throw
                        // JSONException on a missing key, which aborts the whole response after
                        // the deletions above have already run.
                        for (int i = 0; i < holdInvoiceCount; i++) {
                            JSONObject holdInvoiceJSON = holdInvoiceData.getJSONObject(i);
                            Log.d(TAG, "_kottemp_records_ " + holdInvoiceJSON.toString());
                            KOTTempModel kotTempModel = new KOTTempModel();
                            // table_id is the server-side row id; it is collected for the confirm
                            // call and not stored in the model.
                            String tableID = holdInvoiceJSON.getString("table_id");
                            kotTempModel.setId(holdInvoiceJSON.getInt("id"));
                            kotTempModel.setLicenseKey(holdInvoiceJSON.getString("license_key"));
                            kotTempModel.setUniqueID(holdInvoiceJSON.getString("unique_id"));
                            kotTempModel.setKotNumber(holdInvoiceJSON.getString("KotNumber"));
                            kotTempModel.setInvoiceNumber(holdInvoiceJSON.getString("InvoiceNumber"));
                            kotTempModel.setItemCode(holdInvoiceJSON.getString("itemcode"));
                            Log.d(TAG, "_hold_merge_ 101 itemcode = " + kotTempModel.getItemCode());
                            kotTempModel.setQty(Utility.convertToDouble(holdInvoiceJSON.getString("qty")));
                            kotTempModel.setItemPrice(holdInvoiceJSON.getString("ItemPrice"));
                            kotTempModel.setItemCost(holdInvoiceJSON.getString("ItemCost"));
                            kotTempModel.setInvoiceTotal(holdInvoiceJSON.getString("InvoiceTotal"));
                            kotTempModel.setDiscount(holdInvoiceJSON.getString("Discount"));
                            kotTempModel.setInvoiceDate(holdInvoiceJSON.getString("InvoiceDate"));
                            kotTempModel.setInvoiceTime(holdInvoiceJSON.getString("InvoiceTime"));
                            kotTempModel.setCustomerID(holdInvoiceJSON.getString("CustomerID"));
                            kotTempModel.setSupplierID(holdInvoiceJSON.getString("SupplierID"));
                            kotTempModel.setPayMethod(holdInvoiceJSON.getString("PayMethod"));
                            kotTempModel.setTotalDiscount(holdInvoiceJSON.getString("TotalDiscount"));
                            kotTempModel.setTaxValue(holdInvoiceJSON.getString("taxValue"));
                            kotTempModel.setStockID(holdInvoiceJSON.getString("stockID"));
                            kotTempModel.setMainInvoiceNumber(holdInvoiceJSON.getString("MainInvoiceNumber"));
                            Log.d(TAG, "_hold_merge_ 100 MainInvoiceNumber = " + kotTempModel.getMainInvoiceNumber());
                            kotTempModel.setTypeNumber(holdInvoiceJSON.getInt("TypeNumber"));
                            kotTempModel.setValueType(holdInvoiceJSON.getString("ValueType"));
                            kotTempModel.setChargeTotalTax(holdInvoiceJSON.getString("ChargeTotalTax"));
                            kotTempModel.setChargeTotalCharge(holdInvoiceJSON.getString("ChargeTotalCharge"));
                            kotTempModel.setFinalTotalDiscount(holdInvoiceJSON.getString("FinalTotalDiscount"));
                            kotTempModel.setReference(holdInvoiceJSON.getString("Reference"));
                            kotTempModel.setCashierName(holdInvoiceJSON.getString("cashierName"));
                            kotTempModel.setStControlMode(holdInvoiceJSON.getInt("stControlMode"));
                            kotTempModel.setTaxMode(holdInvoiceJSON.getString("tax_mode"));
                            kotTempModel.setTableCode(holdInvoiceJSON.getString("table_code"));
                            kotTempModel.setOrderType(holdInvoiceJSON.getString("order_type"));
                            kotTempModel.setStatus(holdInvoiceJSON.getInt("status"));
                            kotTempModel.setItemStatus(holdInvoiceJSON.getInt("item_status"));
                            kotTempModel.setEmpID(holdInvoiceJSON.getString("emp_id"));
                            kotTempModel.setItemAddons(holdInvoiceJSON.getString("item_addons"));
                            kotTempModel.setItemRemark(holdInvoiceJSON.getString("item_remark"));
                            kotTempModel.setIsCombo(holdInvoiceJSON.getInt("is_combo"));
                            kotTempModel.setComment(holdInvoiceJSON.getString("comment"));
                            kotTempModel.setKotNote(holdInvoiceJSON.getString("kot_note"));
                            kotTempModel.setIsKot(holdInvoiceJSON.getInt("is_kot"));
                            kotTempModel.setStartTime(holdInvoiceJSON.getString("start_time"));
                            kotTempModel.setEndTime(holdInvoiceJSON.getString("end_time"));
                            kotTempModel.setBillType(holdInvoiceJSON.getString("bill_type"));
                            kotTempModel.setIsCompleteInvoice(holdInvoiceJSON.getInt("is_complete_invoice"));
                            kotTempModel.setHoldInvoiceDeleteFlag(holdInvoiceJSON.getInt("hold_invoice_delete_flag"));
                            kotTempModel.setIsNewHoldReceipt(holdInvoiceJSON.getInt("is_new_hold_receipt"));
                            kotTempModel.setMergePosKey(holdInvoiceJSON.getString("merge_pos_key"));
                            kotTempModel.setMergeInvoiceNumber(holdInvoiceJSON.getString("merge_invoice_number"));
                            kotTempModel.setReceiptName(holdInvoiceJSON.getString("receipt_name"));
                            kotTempModel.setOriginalReceiptNumber(holdInvoiceJSON.getString("original_receipt_number"));
                            kotTempModel.setSplitPOSKey(holdInvoiceJSON.getString("split_pos_key"));
                            kotTempModel.setSplitInvoiceNumber(holdInvoiceJSON.getString("split_invoice_number"));
                            kotTempModel.setLocationID(holdInvoiceJSON.getString("location_id"));
                            kotTempModel.setDateTime(holdInvoiceJSON.getString("date_time"));
                            // An empty originalLineNo falls back to lineNo, so rows that were
                            // never split or moved still carry a line reference.
                            String originalLineNo = holdInvoiceJSON.getString("originalLineNo");
                            if (originalLineNo != null && originalLineNo.equals("")) {
                                originalLineNo = holdInvoiceJSON.getString("lineNo");
                            }
                            kotTempModel.setOriginalLineNo(originalLineNo);
                            kotTempModel.setLastEditPOSKey(holdInvoiceJSON.getString("last_edit_pos_key"));
                            kotTempModel.setIsEditBill(holdInvoiceJSON.getInt("is_edit_bill"));
                            kotTempModel.setDateTime(holdInvoiceJSON.getString("date_time"));
                            kotTempModel.setIsRestructuring(holdInvoiceJSON.getInt("is_restructuring"));
                            kotTempModel.setVersionCode(holdInvoiceJSON.getInt("version_code"));
                            kotTempModel.setIsChannelWiseOrder(holdInvoiceJSON.getInt("is_channelwise_order"));
                            kotTempModel.setOrderChannel(holdInvoiceJSON.getString("order_channel"));
                            kotTempModel.setSystemUniqueID(holdInvoiceJSON.getString("system_unique_id"));
                            kotTempModel.setChannelOrderReferenceNumber(holdInvoiceJSON.getString("channel_order_reference_number"));
                            kotTempModel.setChannelOrderReferenceID(holdInvoiceJSON.getString("channel_order_reference_id"));
                            kotTempModel.setSubTotal(holdInvoiceJSON.getDouble("invoice_subtotal"));
                            Log.d(TAG, "_hold_merge_ 102 license_key = " + kotTempModel.getLicenseKey());

                            Log.i("reservedTable", "download kottemp inv no : " + kotTempModel.getMainInvoiceNumber() + " is_complete : " + kotTempModel.getIsCompleteInvoice() + " tablecode : " + kotTempModel.getTableCode());
                            // Removes the local table selection of this invoice for the open-bill
                            // hold type. The reservations in the response are added back later by
                            // addSelectedReservation.
                            dataBase.deleteSelectedTableDownload(kotTempModel.getMainInvoiceNumber(), Constant.HOLD_TYPE_OPEN_BILL);
                            Log.d("kottemp_delete_download", "invoice number : " + kotTempModel.getMainInvoiceNumber() + " Itemcode : " + kotTempModel.getItemCode());
                            kotTempModelList.add(kotTempModel);
                            // Appends with a comma only after the first id. For example, table_ids
                            // 7 then 9 give "7" and then "7,9".
                            if (auto_kot_temp_records_id.length() > 0) {
                                auto_kot_temp_records_id += "," + tableID;
                            } else {
                                auto_kot_temp_records_id = tableID;
                            }
                            seenKotInvoiceNumbers.put(kotTempModel.getMainInvoiceNumber(), "");
                        }
                        // All rows are saved in one call. If the save fails, the id list is
                        // cleared, so the server is not told these kottemp rows arrived.
                        kotInsert = dataBase.saveKOTTemp(kotTempModelList, 1);
                        if (!kotInsert) {
                            auto_kot_temp_records_id = "";
                        }
                    }

                    //CustomerOrder
                    holdInvoiceCount = resultJson.getInt("customerorder_records_count");
                    Log.d(TAG, "_customerorder_records_ count " + holdInvoiceCount);
                    if (holdInvoiceCount > 0) {
                        JSONArray holdInvoiceData = resultJson.getJSONArray("customerorder_records");
                        List<CustomerOrderModel> customerOrderModelList = new ArrayList<>();
                        StringBuilder coMainInvoiceNumbers = new StringBuilder();
                        String separator = "";
                        // Same quoted, comma-joined list as the kottemp one, built with a
                        // separator that becomes a comma after the first entry.
                        for (int coCount = 0; coCount < holdInvoiceCount; coCount++) {
                            JSONObject holdInvoiceInfo = holdInvoiceData.getJSONObject(coCount);
                            String mainInvoice = holdInvoiceInfo.getString("MainInvoiceNumber");
                            coMainInvoiceNumbers
                                    .append(separator)
                                    .append(DatabaseUtils.sqlEscapeString(mainInvoice));
                            separator = ",";
                        }
                        // Bulk delete of the customer orders and their related rows for every
                        // downloaded invoice, before any record is mapped.
                        dataBase.deleteBulkCustomerOrder(coMainInvoiceNumbers.toString());
                        deleteOthers(coMainInvoiceNumbers.toString());
                        for (int i = 0; i < holdInvoiceCount; i++) {
                            JSONObject holdInvoice = holdInvoiceData.getJSONObject(i);
                            Log.d(TAG, "_customerorder_records_ " + holdInvoice.toString());
                            CustomerOrderModel customerOrderModel = new CustomerOrderModel();
                            // Server row id for the confirm list, kept apart from the model's id.
                            String tableID = holdInvoice.getString("table_id");
                            customerOrderModel.setId(holdInvoice.getInt("id"));
                            customerOrderModel.setOrderNumber(holdInvoice.getString("orderNumber"));
                            customerOrderModel.setInvoiceNumber(holdInvoice.getString("InvoiceNumber"));
                            customerOrderModel.setItemCode(holdInvoice.getString("itemcode"));
                            customerOrderModel.setQty(holdInvoice.getInt("qty"));
                            customerOrderModel.setItemPrice(holdInvoice.getString("ItemPrice"));
                            customerOrderModel.setItemCost(holdInvoice.getString("ItemCost"));
                            customerOrderModel.setInvoiceTotal(holdInvoice.getString("InvoiceTotal"));
                            customerOrderModel.setDiscount(holdInvoice.getString("Discount"));
                            customerOrderModel.setInvoiceDate(holdInvoice.getString("InvoiceDate"));
                            customerOrderModel.setInvoiceTime(holdInvoice.getString("InvoiceTime"));
                            customerOrderModel.setCustomerID(holdInvoice.getString("CustomerID"));
                            customerOrderModel.setSupplierID(holdInvoice.getString("SupplierID"));
                            customerOrderModel.setPayMethod(holdInvoice.getString("PayMethod"));
                            customerOrderModel.setTotalDiscount(holdInvoice.getString("TotalDiscount"));
                            customerOrderModel.setTaxValue(holdInvoice.getString("taxValue"));
                            customerOrderModel.setStockID(holdInvoice.getString("stockID"));
                            customerOrderModel.setMainInvoiceNumber(holdInvoice.getString("MainInvoiceNumber"));
                            customerOrderModel.setTypeNumber(holdInvoice.getInt("TypeNumber"));
                            customerOrderModel.setValueType(holdInvoice.getString("ValueType"));
                            customerOrderModel.setChargeTotalTax(holdInvoice.getString("ChargeTotalTax"));
                            customerOrderModel.setChargeTotalCharge(holdInvoice.getString("ChargeTotalCharge"));
                            customerOrderModel.setFinalTotalDiscount(holdInvoice.getString("FinalTotalDiscount"));
                            customerOrderModel.setReference(holdInvoice.getString("Reference"));
                            customerOrderModel.setCashierName(holdInvoice.getString("cashierName"));
                            customerOrderModel.setStControlMode(holdInvoice.getInt("stControlMode"));
                            customerOrderModel.setTaxMode(holdInvoice.getString("tax_mode"));
                            customerOrderModel.setTableCode(holdInvoice.getString("table_code"));
                            customerOrderModel.setOrderType(holdInvoice.getString("order_type"));
                            customerOrderModel.setStatus(holdInvoice.getInt("status"));
                            customerOrderModel.setComment(holdInvoice.getString("comment"));
                            customerOrderModel.setIsKot(holdInvoice.getInt("is_kot"));
                            customerOrderModel.setItemStatus(holdInvoice.getInt("item_status"));
                            customerOrderModel.setEmpID(holdInvoice.getString("emp_id"));
                            customerOrderModel.setKotNo(holdInvoice.getString("kot_no"));
                            customerOrderModel.setUniqueID(holdInvoice.getString("unique_id"));
                            customerOrderModel.setKotNote(holdInvoice.getString("kot_note"));
                            customerOrderModel.setDeviceIP(holdInvoice.getString("device_ip"));
                            customerOrderModel.setKotTarget(holdInvoice.getString("kot_target"));
                            customerOrderModel.setItemAddons(holdInvoice.getString("item_addons"));
                            customerOrderModel.setCreateBy(holdInvoice.getString("create_by"));
                            customerOrderModel.setItemRemark(holdInvoice.getString("item_remark"));
                            customerOrderModel.setIsCombo(holdInvoice.getInt("is_combo"));
                            customerOrderModel.setDueDateTime(holdInvoice.getString("due_date_time"));
                            customerOrderModel.setAppointmentDuration(holdInvoice.getString("appoiment_duration"));
                            customerOrderModel.setEndDateTime(holdInvoice.getString("end_date_time"));
                            customerOrderModel.setHourList(holdInvoice.getString("hour_list"));
                            customerOrderModel.setChannel(holdInvoice.getString("channel"));
                            customerOrderModel.setPickupDetails(holdInvoice.getString("pickup_details"));
                            customerOrderModel.setIsFinish(holdInvoice.getInt("isFinish"));
                            customerOrderModel.setOrderDeleteFlag(holdInvoice.getInt("order_delete_flag"));
                            customerOrderModel.setCustomerOrderType(holdInvoice.getInt("customer_order_type"));
                            customerOrderModel.setIsNewCustomerOrder(holdInvoice.getInt("is_new_customer_order"));
                            customerOrderModel.setLicenseKey(holdInvoice.getString("license_key"));
                            customerOrderModel.setTableUniqueID(holdInvoice.getString("table_unique_id"));
                            customerOrderModel.setIsCustomerOrderComplete(holdInvoice.getInt("is_customer_order_complete"));
                            customerOrderModel.setLocationID(holdInvoice.getString("location_id"));
                            customerOrderModel.setDateTime(holdInvoice.getString("date_time"));
                            String originalLineNo = holdInvoice.getString("originalLineNo");
                            if (originalLineNo != null && originalLineNo.equals("")) {
                                originalLineNo = holdInvoice.getString("lineNo");
                            }
                            customerOrderModel.setOriginalLineNo(originalLineNo);
                            customerOrderModel.setLastEditPOSKey(holdInvoice.getString("last_edit_pos_key"));
                            customerOrderModel.setIsEditBill(holdInvoice.getInt("is_edit_bill"));
                            customerOrderModel.setIsRestructuring(holdInvoice.getInt("is_restructuring"));
                            customerOrderModel.setVersionCode(holdInvoice.getInt("version_code"));
                            customerOrderModel.setSubTotal(holdInvoice.getDouble("invoice_subtotal"));
                            Log.i("reservedTable", "download kottemp inv no : " + customerOrderModel.getMainInvoiceNumber() + " is_complete : " + customerOrderModel.getIsCustomerOrderComplete() + " tablecode : " + customerOrderModel.getTableCode());

                            // For each record it also clears the customer-order table selection,
                            // the kottemp row with the same invoice and item code, and the related
                            // rows of that single invoice number.
                            dataBase.deleteSelectedTableDownload(customerOrderModel.getMainInvoiceNumber(), Constant.HOLD_TYPE_CUSTOMER_ORDER);
                            dataBase.deleteItemKOTTemp(customerOrderModel.getMainInvoiceNumber(), customerOrderModel.getItemCode());
                            deleteOthers(customerOrderModel.getMainInvoiceNumber());
                            customerOrderModelList.add(customerOrderModel);

                            // Builds the comma-separated customer order id list in the same way as
                            // the kottemp list.
                            if (auto_customer_order_records_id.length() > 0) {
                                auto_customer_order_records_id += "," + tableID;
                            } else {
                                auto_customer_order_records_id = tableID;
                            }
                        }
                        // On a failed save only the customer order id list is cleared; the
                        // deletions made above stay in place.
                        if (!dataBase.saveCustomerOrder(customerOrderModelList, 1)) {
                            auto_customer_order_records_id = "";
                        }
                    }
                    Log.i("reservedTable", "download :" + resultJson);
                    // Each helper reads its own section of the response, saves it to the original
                    // transaction tables and returns a Result with a success flag and a
                    // comma-separated confirm-id string.
                    CommonJson.Result invoiceDiscountResult = CommonJson.saveInvoiceDiscount(dataBase, resultJson, TAG, Constant.originalTransactionTable);
                    CommonJson.Result addonsResult = CommonJson.insertInvoiceAddonData(dataBase, resultJson, TAG, Constant.originalTransactionTable);
                    CommonJson.Result taxResult = CommonJson.invoiceTaxData(dataBase, resultJson, TAG, Constant.originalTransactionTable);
                    CommonJson.Result selectedTableResult = CommonJson.addSelectedReservation(dataBase, resultJson, TAG, Constant.originalTransactionTable);
                    CommonJson.Result comboItemResult = CommonJson.saveComboInvoiceItem(dataBase, resultJson, TAG, Constant.originalTransactionTable);
                    Log.d(TAG, "_" + "onSuccess_" + "confirm_" + " kotInsert=" + kotInsert + " _ invoiceDiscountResult=" + invoiceDiscountResult.isSuccess() + " - addonResult=" + addonsResult.isSuccess() + " - taxResult=" + taxResult.isSuccess() + " - comboResult" + comboItemResult.isSuccess());
                    // The five helper id lists are kept only if the kottemp save and all five
                    // helpers succeeded. If any of them fails, none of the five is confirmed.
                    if (kotInsert && invoiceDiscountResult.isSuccess() && addonsResult.isSuccess() && taxResult.isSuccess() && selectedTableResult.isSuccess() && comboItemResult.isSuccess()) {
                        auto_invoicediscount_records_id = invoiceDiscountResult.getConfirmId();
                        addonIdList = addonsResult.getConfirmId();
                        tax_invoice_ids = taxResult.getConfirmId();
                        comboIdList = comboItemResult.getConfirmId();
                        auto_selected_table_records_id = selectedTableResult.getConfirmId();
                    } else {
                        // The rollback removes the kottemp rows, their related rows and the table
                        // selections for the kottemp invoice list, and clears the kottemp and
                        // helper ids. The customer order rows and auto_customer_order_records_id
                        // are left as they were saved.
                        dataBase.deleteBulkKOTTemp(holdInvoiceQuery.toString());
                        deleteOthers(holdInvoiceQuery.toString());
                        dataBase.deleteSelectedTableDownload(holdInvoiceQuery.toString());
                        auto_kot_temp_records_id = "";
                        auto_invoicediscount_records_id = "";
                        addonIdList = "";
                        tax_invoice_ids = "";
                        auto_selected_table_records_id = "";
                        comboIdList = "";
                    }

                    // These five savers are not part of the success check above; each returns its
                    // confirm-id string directly, and that string is sent whatever happened to the
                    // other tables.
                    payment_ids = CommonJson.saveMultiPayment(dataBase, resultJson, TAG, Constant.originalTransactionTable);
                    auto_queuelist_records_id = CommonJson.insertQueueList(dataBase, resultJson, TAG, Constant.originalTransactionTable);
                    auto_queuemanagement_records_id = CommonJson.insertQueueManagement(dataBase, resultJson, TAG, Constant.originalTransactionTable);
                    compositeIdList = CommonJson.insertCompositeSale(dataBase, resultJson, TAG, Constant.originalTransactionTable);
                    auto_selectedadvancetempcomboitem_records_id = CommonJson.saveAdvanceComboItem(dataBase, resultJson, TAG, Constant.originalTransactionTable);
                    // The first confirmation reports the AUTO-type record ids: invoice discount,
                    // customer order, table selection, both queue tables, kottemp and advance
                    // combo items.
                    String url = UserFunction.downloadConform;
                    HashMap<String, String> confirmCallParam = new HashMap<>();
                    confirmCallParam.put("action", "CONFIRM");
                    confirmCallParam.put("key", profileData.getAppKey());
                    confirmCallParam.put("upload_list_type", "AUTO");
                    confirmCallParam.put("auto_invoicediscount_records_id", auto_invoicediscount_records_id);
                    confirmCallParam.put("auto_customerorder_records_id", auto_customer_order_records_id);
                    confirmCallParam.put("auto_selected_table_records_id", auto_selected_table_records_id);
                    confirmCallParam.put("auto_queuelist_records_id", auto_queuelist_records_id);
                    confirmCallParam.put("auto_queuemanagement_records_id", auto_queuemanagement_records_id);
                    confirmCallParam.put("auto_kottemp_records_id", auto_kot_temp_records_id);
                    confirmCallParam.put("auto_selectedadvancetempcomboitem_records_id",auto_selectedadvancetempcomboitem_records_id);
                    Log.d(TAG, "_downloadConform_ " + confirmCallParam.toString());
                    // Runs on the shared thread pool without waiting; its response is only logged,
                    // so a failed confirmation has no effect here.
                    new CommonJob(context, url, confirmCallParam, ServiceHandler1.POST, false, false) {
                        @Override
                        public void response(String result) {
                            Log.i(Constant.LOG_CAT_HOLD_SYNC, "download hold api onSuccess confirm  UserFunction.downloadConform" + result);
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // The second confirmation covers the invoice-level ids (payments, composite
                    // sales, combos, addons and taxes), sent under key_id rather than key.
                    String invoiceURL = UserFunction.downloadInvoiceURL;
                    HashMap<String, String> confirmInvoiceCallParam = new HashMap<>();
                    confirmInvoiceCallParam.put("action", "DOWNLOAD_CONFIRMATION");
                    confirmInvoiceCallParam.put("key_id", profileData.getAppKey());
                    confirmInvoiceCallParam.put("upload_list_type", "AUTO");
                    confirmInvoiceCallParam.put("payment_ids", payment_ids);
                    confirmInvoiceCallParam.put("invoice_composite_ids", compositeIdList);
                    confirmInvoiceCallParam.put("invoice_combo_ids", comboIdList);
                    confirmInvoiceCallParam.put("invoice_addon_ids", addonIdList);
                    confirmInvoiceCallParam.put("invoice_tax_ids", tax_invoice_ids);
                    new CommonJob(context, invoiceURL, confirmInvoiceCallParam, ServiceHandler1.POST, false, false) {
                        @Override
                        public void response(String result) {
                            Log.d(TAG, "_confirm_ " + invoiceURL + " - " + result);
                            Log.i(Constant.LOG_CAT_HOLD_SYNC, "download hold api onSuccess confirm  UserFunction.downloadInvoiceURL" + result);
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Log.d(TAG, "_downloadConform_ " + confirmInvoiceCallParam.toString());
                    // Runs as soon as both confirm jobs are queued; it does not wait for their
                    // responses.
                    SharedPref.setEditOpenBill(context, true);//set true when download and confirm success
                    if (SharedPref.getHoldSyncEnable(context)) {
                        /**
                         * Update the hold sync on all the dialog boxes that shows hold receipts
                         * when new hold receipts are downloaded from the server.
                         * {@see HoldSyncObserver}
                         */
                        Log.d("HoldSync", "hold receipts downloaded, updateHoldSync() called on dialogs");
                        // Here status is the downloaded response body.
                        Log.i(Constant.LOG_CAT_HOLD_SYNC, "download hold api onSuccess updateHoldSync()" + status);
                        HoldSyncObserver.getHoldSyncObserver().updateHoldSync();
                    }
                } else {
                    // This branch resets the edit flag but does not call downloadFail.
                    Log.i(Constant.LOG_CAT_HOLD_SYNC, "download hold api failed");
                    SharedPref.setEditOpenBill(context, true);
                    CommonMethod.showToast(context, context.getResources().getString(R.string.dwnload_hold_receipt_cus_api_toast_backup_problem));
                }
                // Reached after either Status branch. If no_of_time_api_call_pending is missing,
                // the JSONException below calls downloadFail even though the data was already
                // saved and the confirm jobs queued.
                getNumberOfAPICallingCount(resultJson.getInt("no_of_time_api_call_pending"));
            } catch (NumberFormatException e) {
                Log.i(Constant.LOG_CAT_HOLD_SYNC, "download hold api failed" + e.toString());
                SharedPref.setEditOpenBill(context, true);
                downloadFail();
                Log.d(TAG, "_" + TAG + "_ " + e.toString());
            } catch (JSONException e) {
                Log.i(Constant.LOG_CAT_HOLD_SYNC, "download hold api failed" + e.toString());
                SharedPref.setEditOpenBill(context, true);
                downloadFail();
                Log.d(TAG, "_" + TAG + "_ " + e.toString());

            }
        } else {
            SharedPref.setEditOpenBill(context, true);
        }
    }

    /**
     * Deletes the invoice discount, addon, tax, queue management, combo, composite sale and
     * advance combo rows for the given argument. The argument is either a comma list of quoted
     * invoice numbers or a single invoice number, and payments, queue lists and table selections
     * are left untouched.
     */
    private void deleteOthers(String invoiceNumber) {
        dataBase.deleteBulkInvoiceDiscount(invoiceNumber);
        dataBase.deleteBulkInvoiceAddon(invoiceNumber);
        dataBase.deleteBulkInvoiceTax(invoiceNumber);
        dataBase.deleteBulkQueueManagement(invoiceNumber);
        dataBase.deleteBulkComboItem(invoiceNumber);
        dataBase.deleteBulkCompositeSale(invoiceNumber);
        dataBase.deleteBulkAdvanceComboItem(invoiceNumber);
    }

    /**
     * Returns true when the kottemp completion status stored for this invoice and item code equals
     * the split receipt status.
     */
    private boolean checkSplitStatus(String invoiceNumber, String itemCode) {
        int splitStatus = dataBase.getKotTempReceiptCompleteStatus(invoiceNumber, itemCode);
        return splitStatus == Constant.SPLIT_RECEIPT_STATUS;
    }

    /**
     * Deletes the split receipts of the given invoice for the given hold type.
     */
    private void removeSplitReceipts(String invoiceNumber, String holdType) {
        Log.d(TAG, "removeSplitReceipts: ");
        dataBase.deleteSplitReceipts(invoiceNumber, holdType);
    }

    /**
     * Transport or server failure reported by the controller: only the message is logged,
     * statusCode is ignored, and editing is re-enabled before the subclass is told.
     */
    @Override
    public void OnFailure(String status, int statusCode) {
        Log.i(Constant.LOG_CAT_HOLD_SYNC, "download hold api failed" + status);
        SharedPref.setEditOpenBill(context, true);
        downloadFail();
    }

    /**
     * Called from OnFailure and from the two catch branches of onSuccess. It is not called when
     * the upload fails, when Status is not 1, or when the body is null.
     */
    public abstract void downloadFail();

    /**
     * Receives the server's no_of_time_api_call_pending value after a parsed response, whether or
     * not its Status was 1.
     */
    public abstract void getNumberOfAPICallingCount(int value);
}
