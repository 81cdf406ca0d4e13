package com.norvenex.util;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.norvenex.adapter.InvoiceCreditAdapter;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.InvoiceId;
import com.norvenex.adapter.OrderAdapter;
import com.norvenex.adapter.ProductIcon;
import com.norvenex.adapter.QueryResultAdapter;
import com.norvenex.adapter.ShiftReport;
import com.norvenex.adapter.StockTransferItem;
import com.norvenex.job.CustomerImgUpload;
import com.norvenex.models.TipTransaction;
import com.norvenex.payment.model.PaxPaymentGatewayLogs;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for one cloud upload run. Each make/…JsonObject method turns one pending list into a
 * JSONObject that holds a single array under a fixed key. A null or empty list still gives that
 * key, with an empty array. The subclass supplies finalResult, which receives the run's outcome
 * together with backup_type.
 */
public abstract class CloudUpload {

    Context context;
    DataBase database;
    public String appKey;
    ArrayList<ProductIcon> customerImgList = new ArrayList<>();
    ArrayList<ProductIcon> iconDataList = new ArrayList<>();
    ArrayList<OrderAdapter> customerOrderList = new ArrayList<>();
    ArrayList<InvoiceDiscount> invoiceDiscountList = new ArrayList<>();
    ArrayList<String> transferIdList = new ArrayList<>();
    ArrayList<InvoiceId> centralizedInvoiceIdList = new ArrayList<>();
    ArrayList<StockTransferItem> transferItemList = new ArrayList<>();
    ArrayList<ShiftReport> shiftReportList = new ArrayList<>();
    ArrayList<QueryResultAdapter> insertQueryResultList = new ArrayList<>();
    List<PaxPaymentGatewayLogs> paxPaymentGatewayLogsList = new ArrayList<>();
    List<TipTransaction> allTipTransactionForUpload = new ArrayList<>();
    /**
     * isAuto is passed unchanged to every chained ImageUpload.
     */
    boolean isAuto = true;
    /**
     * backup_type is handed back unchanged to finalResult on both success and failure.
     */
    String backup_type = "START";
    ProgressBar mProgress;
    TextView tv;
    double currentProgress;
    String APP_ID;
    /**
     * Progress points added per finished image. It is also the width of each new task's start and
     * end band.
     */
    double imgUploadProgress = 20;

    /**
     * Serialises customerOrderList under "customerorder", one object per order line, in list
     * order.
     */
    public JSONObject customerOrderJsonObject() throws JSONException {
        JSONArray orderJsonArray = new JSONArray();
        if (customerOrderList != null) {
            for (int i = 0; i < customerOrderList.size(); i++) {
                JSONObject orderJsonObject = new JSONObject();
                // A put that throws is only printed. The partly filled object is still added to
                // the array, so the server may receive a row with missing fields instead of the
                // whole call failing.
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
                    // customerOrderType is read as a field, not through a getter.
                    orderJsonObject.put("customer_order_type", customerOrderList.get(i).customerOrderType);
                    // Always sent as the string "1" for every row, whatever the order holds.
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
        // The outer put can throw JSONException out of this method. Only the per-row puts are
        // caught.
        jsonObject.put("customerorder", orderJsonArray);
        System.out.println("customerOrder " + orderJsonArray);
        return jsonObject;
    }

    /**
     * Serialises invoiceDiscountList under "invoicediscount". Each row is tied to its invoice by
     * invoiceNumber and line_number.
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
     * transferIdList holds bare ids. Each one is wrapped as {"id": value} under "stocktransferid".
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
     * Serialises transferItemList under "stocktransferitem". transferId links each item to an id
     * sent by transferIdJsonObject.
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
     * Serialises centralizedInvoiceIdList under the key "CentralizedInvoiceId", which is
     * case-sensitive as written.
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
     * Serialises shiftReportList under "ShiftEndReports". The start_date and end_date fields are
     * sent as start_time and end_time.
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
     * Unlike the other builders, this one reads the credits from the database on every call
     * instead of from a preloaded field. It returns an empty array if the query gives null.
     */
    public JSONObject makeInvoiceCreditJsonObject() throws JSONException {
        JSONArray invoiceCreditArray = new JSONArray();
        ArrayList<InvoiceCreditAdapter> creditAdapterArrayList = database.getInvoiceCredit();
        if (creditAdapterArrayList != null) {
            for (int i = 0; i < creditAdapterArrayList.size(); i++) {
                JSONObject all_credit = new JSONObject();
                try {
                    all_credit.put("data_confirm_id", creditAdapterArrayList.get(i).getId());

                    // APP_ID is stamped on every credit row as terminal_key. If APP_ID has not
                    // been set, the value is null.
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
     * Serialises insertQueryResultList under "InsertQueryResult". The whole payload is also
     * written to the debug log.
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
     * Serialises paxPaymentGatewayLogsList under "payment_gateway_logs". Each row carries the full
     * request and response data along with the card fields.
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
     * Serialises allTipTransactionForUpload under "invoice_tip_transactions". The whole payload is
     * also written to the debug log.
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

    /**
     * Empty hook that a subclass may override.
     */
    public void showStartToast(String type) {

    }


    /**
     * Receives the overall result of the image chain along with backup_type. It is called exactly
     * once for each chain that ends.
     */
    public abstract void finalResult(boolean result, String type);


    class ImageUpload extends CustomerImgUpload {
        public ImageUpload(Context context, ProductIcon iconData, String key, boolean isAuto, int type) {
            super(context, iconData, key, isAuto, type);
        }


        /**
         * Called once for each finished image upload. On success it records the result, then
         * starts the next queued image, so at most one upload from this chain runs at any time.
         * The queues drain strictly one item per callback, and finalResult fires once the queues
         * are empty or on the first failure.
         */
        @Override
        public void result(boolean result, String icon_id, String connection_key, String id, String type) {
            // Progress advances by imgUploadProgress whether or not the upload succeeded. With the
            // default of 20, the position goes 0, 20, 40 and so on. Nothing here caps it, so more
            // than five images go past 100.
            currentProgress = currentProgress + imgUploadProgress;
            if (result) {
                // The type string sent back by the finished task decides which table is updated.
                // Any value other than the two named ones falls through to the generic update.
                if (type.equals("PRODUCT_IMAGE")) {
                    database.updateProductIcon(icon_id, connection_key, id);
                } else if (type.equals("CUSTOMER_IMAGE")) {
                    database.updateCustomerIcon(icon_id, connection_key, id);
                } else {
                    database.updateImgUpload(connection_key, id);
                }

                // Customer images are always drained before product icons. The head of a queue is
                // read before the new task starts and removed only after executeOnExecutor.
                // Removing it first would make get(0) return the next item or throw on a list of
                // one.
                if (customerImgList.size() > 0) {
                    // Type 1 is passed for customer images and type 0 for product icons below.
                    // These numbers stand as they are; the task is built from them.
                    ImageUpload imageUpload = new ImageUpload(CloudUpload.this.context, customerImgList.get(0), appKey, CloudUpload.this.isAuto, 1);
                    // The new task covers the band from currentProgress to currentProgress plus
                    // one step. For example, at 40 its start is 40 and its end is 60. The cast to
                    // int truncates any fraction.
                    imageUpload.setStart((int) currentProgress);
                    imageUpload.setEnd((int) (currentProgress + imgUploadProgress));
                    imageUpload.setmProgress(CloudUpload.this.mProgress);
                    imageUpload.setTv(CloudUpload.this.tv);
                    // THREAD_POOL_EXECUTOR lets this upload run alongside other AsyncTasks,
                    // instead of waiting behind them on the serial default executor.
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
                    // Both branches make the same call, so isAuto does not change the outcome
                    // here.
                    if (!CloudUpload.this.isAuto) {
                        finalResult(true, backup_type);
                    } else {
                        finalResult(true, backup_type);
                    }
                }
            } else {
                // A single failed image ends the chain. The remaining queued images are not
                // attempted, and finalResult reports false.
                Log.d("CloudUpload", "_finalResult_ 36: ");
                finalResult(false, backup_type);
            }
        }
    }

}
