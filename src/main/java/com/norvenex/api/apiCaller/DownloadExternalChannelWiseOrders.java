/*
 * Downloads the pending external-channel orders for the current app key and location, stores them
 * in six local tables, and then confirms the stored order ids back to the server. Construction
 * sends a DOWNLOAD_CHANNEL_ORDERS request through the controller, with this object as the
 * callback. onSuccess parses the result and writes each record group with one multi-row REPLACE
 * statement. It also collects the server_table_id of each written row into a comma-separated list
 * per group. If any of the first five lists is non-empty, a CONFIRM_CHANNEL_ORDERS POST runs on
 * the AsyncTask thread pool and its reply calls downloadFinish; otherwise downloadFinish is called
 * directly, and every failure path calls it with false and a pending count of zero.
 */
package com.norvenex.api.apiCaller;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.api.callback.DownloadExternalChannelWiseOrdersCallBack;
import com.norvenex.api.controller.eCommerce.DownloadExternalChannelWiseOrdersController;
import com.norvenex.api.model.request.eCommerce.DownloadExternalChannelWiseOrdersRequest;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.CommonJob;
import com.norvenex.observers.ECommerceObserver;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.DynamicData;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply only downloadFinish; the response handling is fixed here. The id-list fields
 * are not cleared at the start of onSuccess, so they hold state for one download run, and a second
 * response delivered to the same object would add its ids in front of the earlier ones.
 */
public abstract class DownloadExternalChannelWiseOrders implements DownloadExternalChannelWiseOrdersCallBack {
    private final String TAG = "DownExtChanWiseOrders";

    /**
     * Used only for the backupTable calls that write each record group.
     */
    private final DataBase dataBase;
    /**
     * Used for the SharedPref e-commerce check and as the context handed to the confirm job.
     */
    private final Context context;

    /**
     * Comma-separated server_table_id values of the order rows written to ECommerceKotTemp, sent
     * as channelwise_order_table_ids in the confirm call. It is empty when the response had no
     * orders or when their table write failed.
     */
    private String externalChannelOrderIdListString = "";
    /**
     * These five lists follow the same pattern for the tax, addon, discount, composite and
     * status-history tables. Each is reset to empty when its own table write fails. Together with
     * the order list, the tax, addon, discount and composite lists decide whether a confirm call
     * is made.
     */
    private String channelWiseOrderTaxesIdListString = "";
    private String channelWiseOrderAddonsIdListString = "";
    private String channelWiseOrderDiscountsIdListString = "";
    private String channelWiseOrderCompositesIdListString = "";
    private String channelWiseOrderStatusHistoryIdListString = "";

    /**
     * Set from a Status 1 response and passed to downloadFinish on that path; every failure path
     * passes 0 instead of this field.
     */
    private int no_of_time_api_call_pending = 0;
    /**
     * Starts true and is only ever set to false, on a null response, a JSON error or a request
     * failure; the confirm reply passes its current value on.
     */
    private boolean success = true;

    /**
     * The request is sent from inside the constructor, so it starts before any subclass
     * constructor body or subclass field initializer has run.
     */
    public DownloadExternalChannelWiseOrders(Context context, DataBase dataBase) {
        this.context = context;
        this.dataBase = dataBase;
        startAPI();
    }

    /**
     * The controller receives this object as its DownloadExternalChannelWiseOrdersCallBack, which
     * is how onSuccess and OnFailure are reached.
     */
    private void startAPI() {
        DownloadExternalChannelWiseOrdersController controller = new DownloadExternalChannelWiseOrdersController(this);
        controller.start(setDataForRequest());
    }

    /**
     * The app key and location set here from ProfileData are read again in
     * confirmExternalChannelWiseOrdersDataDownload, so both calls identify the same store
     * location.
     */
    private DownloadExternalChannelWiseOrdersRequest setDataForRequest() {
        DownloadExternalChannelWiseOrdersRequest request = new DownloadExternalChannelWiseOrdersRequest();
        request.setAction("DOWNLOAD_CHANNEL_ORDERS");
        request.setKeyId(ProfileData.getInstance().getAppKey());
        request.setLocationId(ProfileData.getInstance().getLocationID());
        request.setApiCallingFrom("POS");
        return request;
    }

    /**
     * Groups are handled in a fixed order: orders, taxes, addons, discounts, composites, status
     * history. Each group with a positive count is written before the next count is read. A
     * JSONException in a later group therefore leaves the earlier groups stored while the run is
     * still reported as a failure.
     */
    @Override
    public void onSuccess(String response) {
        String localAPINameEcommerceOrders = "_download_ecom_api_onSuccess_ ";
        Log.i(TAG, localAPINameEcommerceOrders + response);
        // A null response gets the same result as a request failure: success becomes false and
        // downloadFinish gets 0.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                // Any status other than 1 skips the parse and is reported to downloadFinish as a
                // failure with zero pending calls.
                if (jsonObjectResult.getInt("Status") == 1) {
                    // Read before any table write; if this key is missing, getInt throws and the
                    // catch reports failure with 0 pending.
                    no_of_time_api_call_pending = jsonObjectResult.getInt("no_of_time_api_call_pending");
                    // The count field bounds the loop, not the array length. If the count is
                    // larger than the array, getJSONObject throws a JSONException and the whole
                    // response ends as a failure. A count of 0 skips the group without reading its
                    // array key.
                    int ecommerceOrderRecordsCount = jsonObjectResult.getInt("channelwise_order_records_count");
                    if (ecommerceOrderRecordsCount > 0) {
                        JSONArray jsonAdvanceArray = jsonObjectResult.getJSONArray("channelwise_order_records");
                        Log.d(TAG, "+++++++++++++++++++jsonAdvanceArray++++++++++++++++++++++" + jsonAdvanceArray.toString());

                        StringBuilder insertQuery = new StringBuilder();
                        // All orders go into one statement with a VALUES tuple per record. REPLACE
                        // makes a re-sent record overwrite any stored row that clashes with it on
                        // a unique key, rather than failing the whole batch.
                        insertQuery.append("REPLACE INTO  ECommerceKotTemp (license_key,order_channel,system_unique_id,location_id,originalLineNo,itemcode,product_name,qty,product_price,product_cost,product_type_number,is_composite,is_combo,item_remark,order_total,order_date,order_time,order_date_time,customer_id,order_reference_number,order_reference_id,order_type,channel_order_status_id,channel_order_status_name,system_order_status,comment,table_code) VALUES ");
                        // Empty before the first tuple and a comma after it, so two records give
                        // VALUES (...),(...) with no leading or trailing comma.
                        String comma = "";
                        for (int i = 0; i < ecommerceOrderRecordsCount; i++) {
                            JSONObject jsnOrder = jsonAdvanceArray.getJSONObject(i);
                            // The server id is not written to the table; it is kept only for the
                            // id list built below.
                            Integer serverId = jsnOrder.getInt("server_table_id");

                            insertQuery.append(comma);
                            insertQuery.append("(");
                            // sqlEscapeString wraps each text value in single quotes and doubles
                            // any single quote inside it, so a value such as it's stays one SQL
                            // literal.
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("license_key")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("order_channel")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_unique_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("location_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_product_line_no")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("product_code")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("product_name")));
                            insertQuery.append(",");
                            // Quantity is stored scaled by 1000 and appended as Java double text;
                            // for example, product_qty 2.5 is written as 2500.0. The other numeric
                            // fields are appended unquoted, as read.
                            insertQuery.append(jsnOrder.getDouble("product_qty") * 1000);
                            insertQuery.append(",");
                            insertQuery.append(jsnOrder.getDouble("product_price"));
                            insertQuery.append(",");
                            insertQuery.append(jsnOrder.getDouble("product_cost"));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("product_type_number")));
                            insertQuery.append(",");
                            insertQuery.append(jsnOrder.getInt("is_composite"));
                            insertQuery.append(",");
                            insertQuery.append(jsnOrder.getInt("is_combo"));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("item_remark")));
                            insertQuery.append(",");
                            // order_total is read as a string and written as a quoted literal,
                            // unlike the price and cost fields above, which are read as doubles.
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("order_total")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("order_date")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("order_time")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("order_date_time")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("customer_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("order_reference_number")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("order_reference_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("order_type")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("channel_order_status_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("channel_order_status_name")));
                            insertQuery.append(",");
                            insertQuery.append(jsnOrder.getInt("system_order_status"));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("comment")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("table_code")));
                            insertQuery.append(")");
                            comma = ",";
                            // Each new id goes in front of the list, so ids 5, 7 and 9 in array
                            // order give the list 9,7,5.
                            if (externalChannelOrderIdListString.length() > 0) {
                                externalChannelOrderIdListString = serverId + "," + externalChannelOrderIdListString;
                            } else {
                                externalChannelOrderIdListString = String.valueOf(serverId);
                            }
                        }
                        // A failed write empties the order list, so those ids are not sent for
                        // confirmation. A successful write sets the notification flag in
                        // DynamicData, and only the order group sets it.
                        boolean backupTable = dataBase.backupTable(insertQuery.toString(), "ECommerceKotTemp");
                        if (!backupTable) {
                            externalChannelOrderIdListString = "";
                        } else {
                            DynamicData.getInstance().setShowEcommerceOrderNotification();
                        }
                    }

                    // The tax, addon, discount, composite and status-history groups repeat the
                    // order pattern, each with its own count key, array key, target table and id
                    // list.
                    int ecommerceOrderTaxRecordsCount = jsonObjectResult.getInt("channelwise_order_taxes_records_count");
                    if (ecommerceOrderTaxRecordsCount > 0) {
                        JSONArray jsonAdvanceArray = jsonObjectResult.getJSONArray("channelwise_order_taxes_records");
                        StringBuilder insertQuery = new StringBuilder();
                        // Of these columns, tax_percentage and item_tax are appended as unquoted
                        // doubles, tax_type, is_charge and apply_tax_after_other_taxes as unquoted
                        // ints, and the rest as quoted text.
                        insertQuery.append("REPLACE INTO ECommerceInvoiceTax (system_unique_id,originalLineNo,product_code,tax_code,tax_name,tax_value_type,tax_percentage,tax_type,item_tax,is_charge,apply_tax_after_other_taxes) VALUES ");
                        String comma = "";
                        for (int i = 0; i < ecommerceOrderTaxRecordsCount; i++) {
                            JSONObject jsnOrder = jsonAdvanceArray.getJSONObject(i);
                            Integer serverId = jsnOrder.getInt("server_table_id");

                            insertQuery.append(comma);
                            insertQuery.append("(");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_unique_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_product_line_no")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("product_code")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("tax_code")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("tax_name")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("tax_value_type")));
                            insertQuery.append(",");
                            insertQuery.append(jsnOrder.getDouble("tax_percentage"));
                            insertQuery.append(",");
                            insertQuery.append(jsnOrder.getInt("tax_type"));
                            insertQuery.append(",");
                            insertQuery.append(jsnOrder.getDouble("item_tax"));
                            insertQuery.append(",");
                            insertQuery.append(jsnOrder.getInt("is_charge"));
                            insertQuery.append(",");
                            insertQuery.append(jsnOrder.getInt("apply_tax_after_other_taxes"));
                            insertQuery.append(")");
                            comma = ",";
                            if (channelWiseOrderTaxesIdListString.length() > 0) {
                                channelWiseOrderTaxesIdListString = serverId + "," + channelWiseOrderTaxesIdListString;
                            } else {
                                channelWiseOrderTaxesIdListString = String.valueOf(serverId);
                            }
                        }
                        // A failed tax write clears only the tax list; the order rows already
                        // written in this call stay in place.
                        boolean backupTable = dataBase.backupTable(insertQuery.toString(), "ECommerceInvoiceTax");
                        if (!backupTable) {
                            channelWiseOrderTaxesIdListString = "";
                        }
                    }

                    int ecommerceOrderAddonRecordsCount = jsonObjectResult.getInt("channelwise_order_addons_records_count");
                    if (ecommerceOrderAddonRecordsCount > 0) {
                        JSONArray jsonAdvanceArray = jsonObjectResult.getJSONArray("channelwise_order_addons_records");
                        StringBuilder insertQuery = new StringBuilder();
                        // The JSON fields addon_code and addon_qty map to the columns code and
                        // qty. Every value here, including quantities and prices, is written as
                        // quoted text, and quantities are not scaled by 1000 as order quantities
                        // are.
                        insertQuery.append("REPLACE INTO ECommerceInvoiceAddonsItems (system_unique_id,originalLineNo,product_code,code,addon_name,qty,item_qty,price,cost) VALUES ");
                        String comma = "";
                        for (int i = 0; i < ecommerceOrderAddonRecordsCount; i++) {
                            JSONObject jsnOrder = jsonAdvanceArray.getJSONObject(i);
                            Integer serverId = jsnOrder.getInt("server_table_id");

                            insertQuery.append(comma);
                            insertQuery.append("(");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_unique_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_product_line_no")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("product_code")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("addon_code")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("addon_name")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("addon_qty")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("item_qty")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("addon_price")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("addon_cost")));
                            insertQuery.append(")");
                            comma = ",";
                            if (channelWiseOrderAddonsIdListString.length() > 0) {
                                channelWiseOrderAddonsIdListString = serverId + "," + channelWiseOrderAddonsIdListString;
                            } else {
                                channelWiseOrderAddonsIdListString = String.valueOf(serverId);
                            }
                        }
                        // Clearing the addon list on failure only affects the empty-list check
                        // that decides whether a confirm call is made.
                        boolean backupTable = dataBase.backupTable(insertQuery.toString(), "ECommerceInvoiceAddonsItems");
                        if (!backupTable) {
                            channelWiseOrderAddonsIdListString = "";
                        }
                    }

                    int ecommerceOrderDiscountRecordsCount = jsonObjectResult.getInt("channelwise_order_discounts_records_count");
                    if (ecommerceOrderDiscountRecordsCount > 0) {
                        JSONArray jsonAdvanceArray = jsonObjectResult.getJSONArray("channelwise_order_discounts_records");
                        StringBuilder insertQuery = new StringBuilder();
                        // Every discount field, including discount_value, is read as a string and
                        // written quoted.
                        insertQuery.append("REPLACE INTO ECommerceInvoiceDiscount (system_unique_id,originalLineNo,plan_id,plan_name,discount_type,discount_value,discount_ref) VALUES ");
                        String comma = "";
                        for (int i = 0; i < ecommerceOrderDiscountRecordsCount; i++) {
                            JSONObject jsnOrder = jsonAdvanceArray.getJSONObject(i);
                            Integer serverId = jsnOrder.getInt("server_table_id");

                            insertQuery.append(comma);
                            insertQuery.append("(");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_unique_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_product_line_no")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("plan_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("plan_name")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("discount_type")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("discount_value")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("discount_ref")));
                            insertQuery.append(")");
                            comma = ",";
                            if (channelWiseOrderDiscountsIdListString.length() > 0) {
                                channelWiseOrderDiscountsIdListString = serverId + "," + channelWiseOrderDiscountsIdListString;
                            } else {
                                channelWiseOrderDiscountsIdListString = String.valueOf(serverId);
                            }
                        }
                        boolean backupTable = dataBase.backupTable(insertQuery.toString(), "ECommerceInvoiceDiscount");
                        if (!backupTable) {
                            channelWiseOrderDiscountsIdListString = "";
                        }
                    }

                    int ecommerceOrderCompositeRecordsCount = jsonObjectResult.getInt("channelwise_order_composites_records_count");
                    if (ecommerceOrderCompositeRecordsCount > 0) {
                        JSONArray jsonAdvanceArray = jsonObjectResult.getJSONArray("channelwise_order_composites_records");
                        StringBuilder insertQuery = new StringBuilder();
                        // The JSON field product_qty maps to the column item_qty and is stored as
                        // quoted text, without the 1000 scaling used for order lines.
                        insertQuery.append("REPLACE INTO ECommerceCompositeItemSale (system_unique_id,originalLineNo,product_code,item_qty,seperate_item_qty) VALUES ");
                        String comma = "";
                        for (int i = 0; i < ecommerceOrderCompositeRecordsCount; i++) {
                            JSONObject jsnOrder = jsonAdvanceArray.getJSONObject(i);
                            Integer serverId = jsnOrder.getInt("server_table_id");

                            insertQuery.append(comma);
                            insertQuery.append("(");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_unique_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_product_line_no")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("product_code")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("product_qty")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("seperate_item_qty")));
                            insertQuery.append(")");
                            comma = ",";
                            if (channelWiseOrderCompositesIdListString.length() > 0) {
                                channelWiseOrderCompositesIdListString = serverId + "," + channelWiseOrderCompositesIdListString;
                            } else {
                                channelWiseOrderCompositesIdListString = String.valueOf(serverId);
                            }
                        }
                        boolean backupTable = dataBase.backupTable(insertQuery.toString(), "ECommerceCompositeItemSale");
                        if (!backupTable) {
                            channelWiseOrderCompositesIdListString = "";
                        }
                    }

                    int ecommerceOrderChannelWiseOrderStatusHistoryRecordsCount = jsonObjectResult.getInt("channelwise_order_status_history_records_count");
                    if (ecommerceOrderChannelWiseOrderStatusHistoryRecordsCount > 0) {
                        JSONArray jsonAdvanceArray = jsonObjectResult.getJSONArray("channelwise_order_status_history_records");
                        StringBuilder insertQuery = new StringBuilder();
                        // Here key_id fills license_key, receipt_reference_number fills
                        // order_reference_number, and transaction_date_time fills date_time.
                        insertQuery.append("REPLACE INTO ECommerceOrderStatus (system_unique_id,license_key,status,status_comment,order_reference_number,date_time,isBackup) VALUES ");
                        String comma = "";
                        for (int i = 0; i < ecommerceOrderChannelWiseOrderStatusHistoryRecordsCount; i++) {
                            JSONObject jsnOrder = jsonAdvanceArray.getJSONObject(i);
                            Integer serverId = jsnOrder.getInt("server_table_id");

                            insertQuery.append(comma);
                            insertQuery.append("(");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("system_unique_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("key_id")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("order_status")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("order_status_comment")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("receipt_reference_number")));
                            insertQuery.append(",");
                            insertQuery.append(DatabaseUtils.sqlEscapeString(jsnOrder.getString("transaction_date_time")));
                            // Stored as backed up: the row came from the server, so it is not uploaded again.
                            insertQuery.append(",1");
                            insertQuery.append(")");
                            comma = ",";
                            if (channelWiseOrderStatusHistoryIdListString.length() > 0) {
                                channelWiseOrderStatusHistoryIdListString = serverId + "," + channelWiseOrderStatusHistoryIdListString;
                            } else {
                                channelWiseOrderStatusHistoryIdListString = String.valueOf(serverId);
                            }
                        }
                        // This list is cleared on a failed write like the others, but it is not
                        // part of the empty check that decides whether a confirm call is made.
                        boolean backupTable = dataBase.backupTable(insertQuery.toString(), "ECommerceOrderStatus");
                        if (!backupTable) {
                            channelWiseOrderStatusHistoryIdListString = "";
                        }
                    }

                    Log.d(TAG, "_data_download_confirm_ 2");

                    // Confirmation is skipped only when all five of these lists are empty, either
                    // because their counts were zero or because their writes failed.
                    // downloadFinish is then called at once with the server's pending count.
                    if (externalChannelOrderIdListString.equals("") && channelWiseOrderTaxesIdListString.equals("") && channelWiseOrderAddonsIdListString.equals("") && channelWiseOrderDiscountsIdListString.equals("") && channelWiseOrderCompositesIdListString.equals("")) {
                        downloadFinish(success, no_of_time_api_call_pending);
                    } else {
                        // The confirm request runs on a background executor, so the database close
                        // and observer update below can run before its reply and before
                        // downloadFinish on this path.
                        confirmExternalChannelWiseOrdersDataDownload();
                    }
                    // The database is closed only on the Status 1 path, after either branch above;
                    // the confirm job and this close do not wait for each other.
                    DatabaseManager.getInstance().closeDatabase();

                    // The observer update is made whenever e-commerce is enabled in SharedPref,
                    // whether or not any rows were written in this response.
                    if (SharedPref.getECommerceEnable(context)) {
                        Log.d("HoldSync", "ecommerce receipts downloaded, updateECommerce() called on dialogs");
                        Log.i(Constant.LOG_CAT_ECOMMERCE_SYNC, "download ecommerce api onSuccess updateECommerce()" + response);
                        ECommerceObserver.getECommerceObserver().updateECommerce();
                    }
                } else {
                    // Any status other than 1 leaves the success field unchanged but still reports
                    // false for this run.
                    downloadFinish(false, 0);
                }
            } catch (JSONException e) {
                // Lands here on any missing key, wrong value type or short array. The success
                // field stays false for this object, so a later confirm reply on the same object
                // would also report false.
                success = false;
                Log.i(TAG, localAPINameEcommerceOrders + e);
                downloadFinish(success, 0);
            }
        } else {
            // A null body reports failure the same way a failed request does.
            success = false;
            downloadFinish(false, 0);
        }
    }

    /**
     * The message and response code are not used; the result is the same as a null response.
     */
    @Override
    public void OnFailure(String failureMessage, int responseCode) {
        success = false;
        downloadFinish(false, 0);
    }

    /**
     * Sends the current order id list, for example 9,7,5, as channelwise_order_table_ids, with the
     * same key and location as the download request. The method is public and reads the fields as
     * they are when called, so calling it before onSuccess has filled the list sends an empty
     * value.
     */
    public void confirmExternalChannelWiseOrdersDataDownload() {
        String apiAction = UserFunction.downloadEcommerceConform;

        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("action", "CONFIRM_CHANNEL_ORDERS");
        mapParams.put("key_id", ProfileData.getInstance().getAppKey());
        mapParams.put("location_id", ProfileData.getInstance().getLocationID());
        mapParams.put("channelwise_order_table_ids", externalChannelOrderIdListString);

        Log.d(TAG, "_downloadConform_ecommerce " + mapParams.toString());

        // The reply text is only logged. downloadFinish gets the success flag and the pending
        // count from the download step, whatever the confirm reply contains.
        CommonJob task = new CommonJob(context, apiAction, mapParams, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String response) {
                Log.i(Constant.LOG_CAT_ECOMMERCE_SYNC, "download external channel wise order api onSuccess confirm " + " UserFunction.downloadEcommerceConform" + response);
                downloadFinish(success, no_of_time_api_call_pending);
            }
        };

        // THREAD_POOL_EXECUTOR lets this job run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called with false and 0 on each failure path. After a Status 1 response it is called with
     * the success flag and the server's pending count, either directly or from the confirm reply.
     */
    public abstract void downloadFinish(boolean successOrFalse, int noOfTimeApiCallPending);
}
