/*
 * Downloads stock adjustment headers and their item rows for one location from the server, stores
 * them in the local database, then tells the server which records it stored. The HTTP POST runs in
 * doInBackground. Parsing and both multi-row REPLACE statements run in onPostExecute, which
 * AsyncTask calls on the main thread with the response body. The ids of the rows that were stored
 * are kept in two fields. A second request then sends them back as a CONFIRM. The subclass's
 * finishDownload is called only when the server reports Status 1 and parsing gets through without
 * an exception.
 */
package com.norvenex.job;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.norvenex.models.StockAdjustment;
import com.norvenex.models.StockAdjustmentItem;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract so that each caller must supply finishDownload, the only signal it gets that the
 * downloaded rows are in the database.
 */
public abstract class DownloadShopStockAdjustment extends AsyncTask<String, String, String> {

    private DataBase dataBase;
    private Context context;
    private String appKey, locationId, startDate, endDate;
    private int dateFilter;
    /**
     * Comma-separated server ids of the header and item rows whose REPLACE reported success. They
     * keep their empty default when a list was empty or its write failed, and that empty value is
     * then sent in the confirm request.
     */
    private String auto_stock_adjustment_records_id = "", auto_stock_adjustment_items_records_id = "";

    /**
     * The filter values are stored unchanged and sent as they are in the request. The DataBase
     * helper is created here, so later database work goes through this one instance.
     */
    public DownloadShopStockAdjustment(Context context, String appKey, String locationId, int dateFilter, String startDate, String endDate) {
        this.context = context;
        this.appKey = appKey;
        this.locationId = locationId;
        this.dateFilter = dateFilter;
        this.startDate = startDate;
        this.endDate = endDate;
        dataBase = new DataBase(context);
    }

    @Override
    protected String doInBackground(String... params) {
        // Locale.ENGLISH keeps the formatted date in ASCII digits whatever the device locale is,
        // so the server always receives the yyyy-MM-dd form.
        SimpleDateFormat dateFormatForDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("action", "DOWNLOAD_STOCK_ADJUSTMENT");
        requestParams.put("key_id", appKey);
        requestParams.put("location_id", locationId);
        requestParams.put("current_device_date", dateFormatForDate.format(new Date()));
        requestParams.put("date_filter", String.valueOf(dateFilter));
        requestParams.put("start_date", startDate);
        requestParams.put("end_date", endDate);
        System.out.println("___SADownload___ params " + locationId);
        // The result string goes straight to onPostExecute, which checks it for null before
        // parsing.
        return new ServiceHandler1(context).makeHttpRequest(UserFunction.shop_stock_adjustment_download, ServiceHandler1.POST, requestParams);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // On a null response nothing is parsed or stored, no confirm is sent, and finishDownload
        // is not called.
        if (s != null) {
            System.out.println("___SADownload___ result" + s);
            try {
                JSONObject jRes = new JSONObject(s);
                JSONObject resultObj = jRes.getJSONObject("result");
                int statusMain = resultObj.getInt("Status");
                // Any Status other than 1 skips storing, confirming and finishDownload alike.
                if (statusMain == 1) {
                    int stockAdjustmentRecordsCount = resultObj.getInt("stock_adjustment_records_count");
                    if (stockAdjustmentRecordsCount > 0) {
                        JSONArray jsonArray = resultObj.getJSONArray("stock_adjustment_records");
                        StringBuilder sb = new StringBuilder();
                        String values = "";
                        String recordIds = "";
                        // The loop bound is the count the server reports, not the array length. If
                        // the count is larger than the array, getJSONObject throws, the catch
                        // below ends the run, and finishDownload is never reached.
                        for (int i = 0; i < stockAdjustmentRecordsCount; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Builds the id list without a leading comma. For example, ids 5 then
                            // 9 give "5" and then "5,9".
                            if (recordIds.length() > 0) {
                                recordIds = recordIds + "," + jsonObject.getString("id");
                            } else {
                                recordIds = jsonObject.getString("id");
                            }
                            // values is empty for the first row and a comma afterwards, so rows
                            // come out as "(...),(...)" with a separator only between rows.
                            sb.append(values);
                            sb.append("(");
                            // The model object only holds each parsed value on its way into the
                            // SQL text. It is not stored or returned.
                            StockAdjustment stockAdjustment = new StockAdjustment();
                            stockAdjustment.stockAdjustmentId = jsonObject.getString("sa_id");
                            // sqlEscapeString wraps the value in single quotes and doubles any
                            // quote inside it, so text from the server cannot end the SQL literal
                            // early.
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.stockAdjustmentId));
                            sb.append(",");
                            stockAdjustment.saNumber = jsonObject.getString("sa_number");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.saNumber));
                            sb.append(",");
                            stockAdjustment.date = jsonObject.getString("sa_date");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.date));
                            sb.append(",");
                            stockAdjustment.locationId = jsonObject.getString("location_id");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.locationId));
                            sb.append(",");
                            stockAdjustment.typeId = jsonObject.getString("sa_type_id");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.typeId));
                            sb.append(",");
                            stockAdjustment.typeName = jsonObject.getString("sa_type");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.typeName));
                            sb.append(",");
                            stockAdjustment.reasonId = jsonObject.getString("sa_reason_id");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.reasonId));
                            sb.append(",");
                            stockAdjustment.reasonName = jsonObject.getString("sa_reason");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.reasonName));
                            sb.append(",");
                            stockAdjustment.comment = jsonObject.getString("sa_comment");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.comment));
                            sb.append(",");
                            stockAdjustment.totalQty = jsonObject.getDouble("adjust_qty");
                            // Numbers are also turned into quoted strings. For example, an
                            // adjust_qty of 2.5 is written as '2.5'.
                            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(stockAdjustment.totalQty)));
                            sb.append(",");
                            stockAdjustment.transferStatus = jsonObject.getString("transfer_status");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.transferStatus));
                            sb.append(",");
                            stockAdjustment.masterUserName = jsonObject.getString("master_username");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.masterUserName));
                            sb.append(",");
                            stockAdjustment.locationName = jsonObject.getString("location_name");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.locationName));
                            sb.append(",");
                            stockAdjustment.locationAddress = jsonObject.getString("location_address");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.locationAddress));
                            sb.append(",");
                            stockAdjustment.createUser = jsonObject.getString("create_user");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.createUser));
                            sb.append(",");
                            stockAdjustment.createDate = jsonObject.getString("create_date");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.createDate));
                            sb.append(",");
                            stockAdjustment.lastUpdate = jsonObject.getString("last_update");
                            sb.append(DatabaseUtils.sqlEscapeString(stockAdjustment.lastUpdate));
                            // Each row must hold exactly 17 values, in the same order as the
                            // columns listed in the REPLACE statement below.
                            sb.append(")");
                            values = ",";
                        }
                        // REPLACE lets a row downloaded again overwrite a stored row that has the
                        // same key, where the table defines one, so repeated downloads do not fail
                        // on duplicates.
                        String sql = "REPLACE INTO stock_adjustment_header(sa_id,sa_number,sa_date,location_id,type_id,type_name,reason_id,reason,sa_comment,adjustedQty,transfer_status,master_username,location,location_address,create_user,create_date,last_update) VALUES " + sb.toString();
                        System.out.println("___sb__ " + sql);
                        // The header ids are kept for confirmation only when backupTable reports
                        // success for the whole statement.
                        boolean insert = dataBase.backupTable(sql, "");
                        if (insert) {
                            auto_stock_adjustment_records_id = recordIds;
                        }
                        System.out.println("__insert__ " + insert);
                    }
                    // Items are read whether or not any headers came back, so a response that
                    // holds only items is still stored.
                    int stockAdjustmentItemsRecordsCount = resultObj.getInt("stock_adjustment_items_records_count");
                    if (stockAdjustmentItemsRecordsCount > 0) {
                        JSONArray itemsArray = resultObj.getJSONArray("stock_adjustment_items_records");
                        StringBuilder itemRows = new StringBuilder();
                        String values = "";
                        String itemIds = "";
                        // The same count-as-bound rule applies here: an item count larger than the
                        // array throws and ends the run without finishDownload.
                        for (int j = 0; j < stockAdjustmentItemsRecordsCount; j++) {
                            JSONObject jsonObject = itemsArray.getJSONObject(j);
                            if (itemIds.length() > 0) {
                                itemIds = itemIds + "," + jsonObject.getString("id");
                            } else {
                                itemIds = jsonObject.getString("id");
                            }
                            itemRows.append(values);
                            itemRows.append("(");
                            StockAdjustmentItem stockAdjustmentItem = new StockAdjustmentItem();
                            stockAdjustmentItem.id = jsonObject.getString("id");
                            // The item's own server id goes into table_id, and its sa_id links it
                            // to a header row.
                            itemRows.append(DatabaseUtils.sqlEscapeString(stockAdjustmentItem.id));
                            itemRows.append(",");
                            stockAdjustmentItem.saId = jsonObject.getString("sa_id");
                            itemRows.append(DatabaseUtils.sqlEscapeString(stockAdjustmentItem.saId));
                            itemRows.append(",");
                            stockAdjustmentItem.locationId = jsonObject.getString("location_id");
                            itemRows.append(DatabaseUtils.sqlEscapeString(stockAdjustmentItem.locationId));
                            itemRows.append(",");
                            stockAdjustmentItem.productCode = jsonObject.getString("product_code");
                            itemRows.append(DatabaseUtils.sqlEscapeString(stockAdjustmentItem.productCode));
                            itemRows.append(",");
                            stockAdjustmentItem.productName = jsonObject.getString("product_name");
                            itemRows.append(DatabaseUtils.sqlEscapeString(stockAdjustmentItem.productName));
                            itemRows.append(",");
                            stockAdjustmentItem.currentInHandQty = jsonObject.getDouble("current_inhand_qty");
                            itemRows.append(DatabaseUtils.sqlEscapeString(String.valueOf(stockAdjustmentItem.currentInHandQty)));
                            itemRows.append(",");
                            stockAdjustmentItem.averageUnitCost = jsonObject.getDouble("average_unit_cost");
                            itemRows.append(DatabaseUtils.sqlEscapeString(String.valueOf(stockAdjustmentItem.averageUnitCost)));
                            itemRows.append(",");
                            stockAdjustmentItem.newUnitCost = jsonObject.getDouble("new_unit_cost");
                            itemRows.append(DatabaseUtils.sqlEscapeString(String.valueOf(stockAdjustmentItem.newUnitCost)));
                            itemRows.append(",");
                            stockAdjustmentItem.adjustQty = jsonObject.getDouble("adjust_qty");
                            itemRows.append(DatabaseUtils.sqlEscapeString(String.valueOf(stockAdjustmentItem.adjustQty)));
                            itemRows.append(",");
                            stockAdjustmentItem.newInHandQty = jsonObject.getDouble("new_inhand_qty");
                            itemRows.append(DatabaseUtils.sqlEscapeString(String.valueOf(stockAdjustmentItem.newInHandQty)));
                            itemRows.append(",");
                            stockAdjustmentItem.createDate = jsonObject.getString("create_date");
                            itemRows.append(DatabaseUtils.sqlEscapeString(stockAdjustmentItem.createDate));
                            itemRows.append(",");
                            stockAdjustmentItem.lastUpdate = jsonObject.getString("last_update");
                            itemRows.append(DatabaseUtils.sqlEscapeString(stockAdjustmentItem.lastUpdate));
                            itemRows.append(")");
                            values = ",";
                        }
                        // The items statement has 12 columns, and each row built above supplies 12
                        // values in this order.
                        String sql = "REPLACE INTO stock_adjustment_items(table_id,sa_id,location_id,product_code,product_name,current_inhand_qty,average_cost,new_unit_cost,adjustedQty,new_inhand_qty,create_date,last_update) VALUES ";
                        // This log prints the statement before the rows are appended, so it shows
                        // only the column list.
                        System.out.println("___sb_sa_item_ " + sql);
                        sql = sql + itemRows.toString();
                        // As with the headers, the item ids are kept only when backupTable reports
                        // success.
                        boolean insert_item = dataBase.backupTable(sql, "");
                        if (insert_item) {
                            auto_stock_adjustment_items_records_id = itemIds;
                        }
                        System.out.println("___insert_sa_items___ " + insert_item);
                    }
                    // A confirm is sent whenever either list was non-empty. If one list was empty
                    // or failed to store, its parameter goes out as the empty string.
                    if (stockAdjustmentRecordsCount > 0 || stockAdjustmentItemsRecordsCount > 0) {
                        String url = UserFunction.downloadConform;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "CONFIRM");
                        params.put("key", appKey);
                        params.put("upload_list_type", "AUTO");
                        params.put("auto_stock_adjustment_records_id", auto_stock_adjustment_records_id);
                        params.put("auto_stock_adjustment_items_records_id", auto_stock_adjustment_items_records_id);
                        System.out.println("___SADownload___ confirm params " + auto_stock_adjustment_records_id + " - " + auto_stock_adjustment_items_records_id);
                        // The confirm response is only logged, so a failed confirm changes no
                        // local data and nothing is retried.
                        CommonJob job = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {
                            @Override
                            public void response(String response) {
                                System.out.println("___SADownload___ confirm" + response.toString());
                            }
                        };
                        // Running on THREAD_POOL_EXECUTOR lets the confirm start without queueing
                        // behind other AsyncTasks on the default serial executor.
                        job.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    // Called straight after the confirm is started, without waiting for its reply.
                    // It also runs when both counts are zero.
                    finishDownload();
                }
            } catch (Exception ex) {
                // Any JSON or database exception ends the run here. Rows already written stay in
                // place, and no confirm or finishDownload follows.
                ex.printStackTrace();
                System.out.println("___SADownload___ error" + ex.toString());
            }
        }
    }

    /**
     * Called at most once per run, on the main thread, and only on the Status 1 path.
     */
    public abstract void finishDownload();
}
