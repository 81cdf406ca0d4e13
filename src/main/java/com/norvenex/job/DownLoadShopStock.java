/*
 * Downloads stock changes for one location and stores them. doInBackground posts CHANGES_DOWNLOAD
 * with the key and location id. onPostExecute, on the main thread, turns the reply into
 * StockRecord rows and a comma-separated list of their table ids, then stores the rows with
 * addStock. It then sends a CONFIRM for those ids through CommonJob. Every path ends in exactly
 * one downloadFinish call: directly on failure or on an empty download, or from the confirm reply
 * once rows are stored.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.models.StockRecord;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the stock of this location (ShopStock rows: in hand, sold, held, ... per product) that
 * changed on the back office, stores it and confirms the received rows. downloadFinish gets the
 * number of rows and the server's count of pending calls.
 */
public abstract class DownLoadShopStock extends AsyncTask<String, String, String> {
    private static final String TAG = "DownLoadShopStock";

    private Context context;
    private String locationId;
    private String keyId;
    private DataBase dataBase;

    public DownLoadShopStock(Context context, String locationId, String keyId) {
        this.context = context;
        this.locationId = locationId;
        this.keyId = keyId;
        // Each task opens its own DataBase on the given context.
        dataBase = new DataBase(context);
    }

    @Override
    protected String doInBackground(String... strings) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "CHANGES_DOWNLOAD");
        params.put("key_id", keyId);
        params.put("location_id", locationId);
        return new ServiceHandler1(context).makeHttpRequest(UserFunction.shop_stock_changes_download, ServiceHandler1.POST, params);
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        Log.d(TAG, "result " + json);
        try {
            JSONObject result = new JSONObject(json).getJSONObject("result");
            // Any status other than 1 is reported as a failure with zero counts, and nothing is
            // stored.
            if (result.getInt("Status") != 1) {
                downloadFinish(false, 0, 0);
                return;
            }
            // Pending is read before the count check, so even an empty download tells the caller
            // whether to call again.
            final int pending = result.getInt("no_of_time_api_call_pending");
            final int count = result.getInt("shop_stock_count");
            // With no rows the method returns before shop_stock is read, so nothing is stored or
            // confirmed.
            if (count == 0) {
                downloadFinish(true, 0, pending);
                return;
            }
            JSONArray records = result.getJSONArray("shop_stock");
            List<StockRecord> stockList = new ArrayList<>();
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < records.length(); i++) {
                JSONObject s = records.getJSONObject(i);
                // Joins the table ids with commas and no leading comma. For example, ids 7, 9 and
                // 12 give "7,9,12".
                ids.append(i == 0 ? "" : ",").append(s.getString("table_id"));
                StockRecord stock = new StockRecord();
                stock.stockId = s.getString("stock_id");
                stock.locationId = s.getString("location_id");
                stock.itemCode = s.getString("product_code");
                // Missing quantities become 0. Hold, adjust and transfer quantities and average
                // cost stay strings, and become "" when absent.
                stock.purchasedQty = s.optDouble("purchased_qty", 0);
                stock.inHandQty = s.optDouble("inhand_qty", 0);
                stock.holdQty = s.optString("hold_qty");
                stock.soldQty = s.optDouble("sold_qty", 0);
                stock.returnQty = s.optDouble("return_qty", 0);
                stock.adjustQty = s.optString("adjust_qty");
                stock.transferQty = s.optString("transfer_qty");
                stock.averageCost = s.optString("average_cost");
                stock.stockFinish = s.optInt("stock_finish");
                stockList.add(stock);
            }
            // If storing fails, no CONFIRM is sent.
            if (!dataBase.addStock(stockList)) {
                downloadFinish(false, 0, 0);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "CONFIRM");
            params.put("key", keyId);
            params.put("upload_list_type", "AUTO");
            params.put("auto_shop_stock_ids", ids.toString());
            // The confirm reply is not inspected. Success is reported with the server's
            // shop_stock_count, not the number of array entries parsed.
            new CommonJob(context, UserFunction.downloadConform, params, ServiceHandler1.POST, false, false) {
                @Override
                public void response(String response) {
                    downloadFinish(true, count, pending);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // Reply text that is not JSON, or a missing required key, lands here and is reported
            // as failure.
            Log.e(TAG, "" + e);
            downloadFinish(false, 0, 0);
        }
    }

    /**
     * Called once per run on the main thread with the rows stored and the calls still pending.
     */
    public abstract void downloadFinish(boolean success, int countShopStock, int countPending);
}
