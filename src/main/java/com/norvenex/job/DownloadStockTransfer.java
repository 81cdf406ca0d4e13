/*
 * Downloads stock transfer headers and their item lines for one location and date range, stores
 * both in the local database, then tells the server which rows were stored. doInBackground posts
 * the filter parameters and returns the raw reply. onPostExecute runs on the main thread; it turns
 * each JSON array into one multi-row SQL statement and runs it through dataBase.backupTable. Ids
 * from a batch whose write returned true are kept in the two id fields and sent in a confirmation
 * request that nothing waits on. Subclasses learn that the download ended through finishDownload.
 */
package com.norvenex.job;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.norvenex.models.StockTransfer;
import com.norvenex.models.TOGItem;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DownloadStockTransfer extends AsyncTask<String, String, String> {
    private Context context;
    private String appKey;
    private String startDate, endDate;
    private String locationId;
    private int dateFilter;
    private DataBase dataBase;

    /**
     * Comma-separated server ids sent back in the confirmation. Each stays empty when its batch is
     * absent or its write returns false, and the confirmation then carries an empty string for it.
     */
    private String auto_stock_transfer_records_id = "";
    private String auto_stock_transfer_items_records_id = "";

    /**
     * Only stores the filter values and opens the DataBase helper; no request starts until the
     * task is executed. An AsyncTask instance can be executed only once, so these fields are
     * filled at most once per instance.
     */
    public DownloadStockTransfer(Context context, String appKey, String locationId, int dateFilter, String startDate, String endDate) {
        this.context = context;
        this.appKey = appKey;
        this.locationId = locationId;
        this.dateFilter = dateFilter;
        this.startDate = startDate;
        this.endDate = endDate;
        dataBase = new DataBase(context);
    }

    @Override
    protected String doInBackground(String... strings) {
        String result = null;
        // Locale.ENGLISH keeps the formatted device date in ASCII digits whatever the device
        // locale is, so the server always receives the yyyy-MM-dd shape.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "DOWNLOAD_STOCK_TRANSFER");
        params.put("key_id", appKey);
        params.put("location_id", locationId);
        params.put("current_device_date", sdf.format(new Date()));
        params.put("date_filter", String.valueOf(dateFilter));
        params.put("start_date", startDate);
        params.put("end_date", endDate);

        System.out.println("___TOGDownload___ params " + locationId+ " - " + appKey);

        String url = UserFunction.shop_stock_transfer_download;
        ServiceHandler1 sh = new ServiceHandler1(context);
        // The return value, which may be null, becomes the argument of onPostExecute.
        result = sh.makeHttpRequest(url, ServiceHandler1.POST, params);
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // A null reply leaves the method without any callback, so finishDownload is not called in
        // that case.
        if (s != null) {
            System.out.println("___TOGDownload___ result" + s);
            try {
                JSONObject object = new JSONObject(s);
                JSONObject result = object.getJSONObject("result");
                int status = result.getInt("Status");
                // Status 1 is the only value that leads to parsing and writing; any other value
                // returns without writes, confirmation or finishDownload.
                if (status == 1) {
                    int tog_record_count = result.getInt("stock_transfer_records_count");
                    // The loop trusts this count rather than the array length. If the count
                    // exceeds the array, getJSONObject throws and the catch block runs; only
                    // batches written before the throw stay in the database.
                    if (tog_record_count > 0) {
                        JSONArray records = result.getJSONArray("stock_transfer_records");
                        StringBuilder sb_tog_header = new StringBuilder();
                        String record_ids = "";
                        String delim = "";
                        for (int i = 0; i < tog_record_count; i++) {
                            JSONObject jsonObj = records.getJSONObject(i);

                            // The record's own id is collected only for the confirmation; the
                            // stored key is transfer_id. The list has no leading comma: for ids 12
                            // and 15 it reads "12" after the first record and "12,15" after the
                            // second.
                            if (record_ids.length() > 0) {
                                record_ids = record_ids + "," + jsonObj.getString("id");
                            } else {
                                record_ids = jsonObj.getString("id");
                            }

                            // delim is empty for the first tuple and a comma afterwards, so two
                            // records give "(...),(...)" with no trailing separator.
                            sb_tog_header.append(delim).append("(");

                            StockTransfer togHeader = new StockTransfer();

                            togHeader.TOGId = jsonObj.getString("transfer_id");
                            // sqlEscapeString wraps each value in single quotes and doubles any
                            // quote inside it, so a note containing an apostrophe stays a valid
                            // SQL literal.
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.TOGId)).append(",");

                            togHeader.TOGNumber = jsonObj.getString("transfer_number");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.TOGNumber)).append(",");

                            togHeader.transferDate = jsonObj.getString("transfer_date");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.transferDate)).append(",");

                            togHeader.scheduleDate = jsonObj.getString("schedule_date");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.scheduleDate)).append(",");

                            togHeader.isSchedule = jsonObj.getInt("is_schedule");
                            // Numeric fields are quoted as strings too. For example, is_schedule 1
                            // becomes '1' and transfer_qty 5 becomes '5.0', which leaves any
                            // conversion to the column's SQLite type affinity.
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(String.valueOf(togHeader.isSchedule))).append(",");

                            togHeader.fromLocationId = jsonObj.getString("from_location_id");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.fromLocationId)).append(",");

                            togHeader.toLocationId = jsonObj.getString("to_location_id");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.toLocationId)).append(",");

                            togHeader.transferTypeId = jsonObj.getString("transfer_type_id");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.transferTypeId)).append(",");

                            togHeader.transferTypeName = jsonObj.getString("transfer_type");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.transferTypeName)).append(",");

                            togHeader.transferNote = jsonObj.getString("transfer_note");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.transferNote)).append(",");

                            togHeader.transferTotalQty = jsonObj.getDouble("transfer_qty");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(String.valueOf(togHeader.transferTotalQty))).append(",");

                            togHeader.transferStatus = jsonObj.getInt("transfer_status");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(String.valueOf(togHeader.transferStatus))).append(",");

                            togHeader.masterUserName = jsonObj.getString("master_username");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.masterUserName)).append(",");

                            togHeader.fromLocationName = jsonObj.getString("from_location_name");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.fromLocationName)).append(",");

                            togHeader.fromLocationAddress = jsonObj.getString("from_location_address");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.fromLocationAddress)).append(",");

                            togHeader.toLocationName = jsonObj.getString("to_location_name");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.toLocationName)).append(",");

                            togHeader.toLocationAddress = jsonObj.getString("to_location_address");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.toLocationAddress)).append(",");

                            togHeader.grnId = jsonObj.getString("grn_id");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.grnId)).append(",");

                            togHeader.grnNumber = jsonObj.getString("grn_number");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.grnNumber)).append(",");

                            togHeader.createUser = jsonObj.getString("create_user");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.createUser)).append(",");

                            togHeader.createDate = jsonObj.getString("create_date");
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.createDate)).append(",");

                            togHeader.lastUpdate = jsonObj.getString("last_update");
                            // The last value takes no trailing comma. The 22 values of each tuple
                            // must stay in the same order as the 22 columns named in the REPLACE
                            // statement below.
                            sb_tog_header.append(DatabaseUtils.sqlEscapeString(togHeader.lastUpdate));

                            sb_tog_header.append(")");

                            delim = ",";
                        }

                        // REPLACE INTO is SQLite's INSERT OR REPLACE: a tuple that clashes with an
                        // existing row on a unique or primary key deletes that row and inserts the
                        // new one, so downloading the same transfer again overwrites it instead of
                        // failing.
                        String insertQuery = "REPLACE INTO stock_transfer_header(TransferId,transfer_number,transfer_date,schedule_date,is_schedule,from_location_id,to_location_id,transfer_type_id,transfer_type,transfer_note,transfer_qty,transfer_status,master_username,from_location_name,from_location_address,to_location_name,to_location_address,grn_id,grn_number,create_user,create_date,last_update) VALUES " + sb_tog_header.toString();
                        System.out.println("___tog__ " + insertQuery);

                        // All headers go in one statement, and only a true result copies their ids
                        // into the confirmation field.
                        boolean insert_status = dataBase.backupTable(insertQuery, "");

                        if (insert_status) {
                            auto_stock_transfer_records_id = record_ids;
                        }
                        System.out.println("__insert__ " + insert_status);
                    }

                    // Read whether or not headers came, so items are stored independently of the
                    // header batch and its result.
                    int tog_item_count = result.getInt("stock_transfer_items_records_count");
                    if(tog_item_count > 0){
                        JSONArray items = result.getJSONArray("stock_transfer_items_records");
                        StringBuilder sb_tog_item = new StringBuilder();
                        String item_ids = "";
                        String delim = "";
                        // Bound by the server count, as with headers; a count above the array
                        // length throws before the items statement runs.
                        for(int i = 0; i < tog_item_count; i++){
                            JSONObject itemObj = items.getJSONObject(i);

                            if (item_ids.length() > 0) {
                                item_ids = item_ids + "," + itemObj.getString("id");
                            } else {
                                item_ids = itemObj.getString("id");
                            }

                            sb_tog_item.append(delim).append("(");

                            TOGItem item = new TOGItem();

                            // Unlike header tuples, item tuples start with the server id itself,
                            // followed by nine more values in a fixed order.
                            item.id = itemObj.getString("id");
                            sb_tog_item.append(DatabaseUtils.sqlEscapeString(item.id)).append(",");

                            item.transferId = itemObj.getString("transfer_id");
                            sb_tog_item.append(DatabaseUtils.sqlEscapeString(item.transferId)).append(",");

                            item.productCode = itemObj.getString("product_code");
                            sb_tog_item.append(DatabaseUtils.sqlEscapeString(item.productCode)).append(",");

                            item.productName = itemObj.getString("product_name");
                            sb_tog_item.append(DatabaseUtils.sqlEscapeString(item.productName)).append(",");

                            item.sourceQty = itemObj.getDouble("source_qty");
                            sb_tog_item.append(DatabaseUtils.sqlEscapeString(String.valueOf(item.sourceQty))).append(",");

                            item.toLocationCurrentInHand = itemObj.getDouble("to_location_current_inhand");
                            sb_tog_item.append(DatabaseUtils.sqlEscapeString(String.valueOf(item.toLocationCurrentInHand))).append(",");

                            item.transferQty = itemObj.getDouble("transfer_qty");
                            sb_tog_item.append(DatabaseUtils.sqlEscapeString(String.valueOf(item.transferQty))).append(",");

                            item.createUser = itemObj.getString("create_user");
                            sb_tog_item.append(DatabaseUtils.sqlEscapeString(item.createUser)).append(",");

                            item.createDate = itemObj.getString("create_date");
                            sb_tog_item.append(DatabaseUtils.sqlEscapeString(item.createDate)).append(",");

                            item.lastUpdate = itemObj.getString("last_update");
                            sb_tog_item.append(DatabaseUtils.sqlEscapeString(item.lastUpdate));

                            sb_tog_item.append(")");

                            delim = ",";
                        }

                        // The items statement begins with the text returned by getColumnNames for
                        // shop_stock_transfer_items, and the tuples are appended directly after
                        // it. That text must therefore end just where the value tuples begin and
                        // name the ten columns in the order the values are appended above.
                        String itemsTableString = dataBase.getColumnNames("shop_stock_transfer_items");

                        System.out.println("___sb_tog_item_ " + itemsTableString);
                        itemsTableString = itemsTableString + sb_tog_item.toString();
                        boolean items_insert_status = dataBase.backupTable(itemsTableString, "");
                        if(items_insert_status){
                            auto_stock_transfer_items_records_id = item_ids;
                        }

                        System.out.println("___insert_tog_items___ " + items_insert_status);
                    }

                    // The confirmation goes out whenever either count is positive, even if a write
                    // returned false; that batch's parameter is then empty. For example, two
                    // headers written and an items write that returns false send "12,15" and "".
                    if (tog_record_count > 0 || tog_item_count > 0) {
                        String url = UserFunction.downloadConform;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "CONFIRM");
                        params.put("key", appKey);
                        params.put("upload_list_type", "AUTO");
                        params.put("auto_stock_transfer_records_id", auto_stock_transfer_records_id);
                        params.put("auto_stock_transfer_items_records_id", auto_stock_transfer_items_records_id);

                        System.out.println("____TOG_Confirm____ " + params.toString());
                        // The confirmation runs on the thread pool and its reply is only logged;
                        // finishDownload below does not wait for it.
                        new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {
                            @Override
                            public void response(String result) {
                                System.out.println("___GRNDownload___ confirm" + result.toString());
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // Reached only when Status is 1 and none of the parsing or writing above
                    // threw.
                    finishDownload();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("___TOGDownload___ error" + ex.toString());
                // A malformed reply also ends with finishDownload, so the subclass still hears
                // that the download ended, while any batch written before the exception remains
                // stored.
                finishDownload();
            }
        }
    }

    /**
     * Subclasses put their follow-up work here; it is always called from onPostExecute, on the
     * main thread.
     */
    public abstract void finishDownload();
}
