/*
 * Runs entirely from the constructor, which reads the app key and calls download. download posts
 * DOWNLOAD through CommonJob. For each completed order in the reply it sets the KotTemp status to
 * 1 by main invoice number and collects the order ids. It then passes the ids to confirm, which
 * posts a CONFIRM and only logs the answer. The caller gets no result or callback.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the back office which kitchen orders of this terminal were completed elsewhere, marks their
 * KotTemp rows complete and confirms them. Starts from the constructor.
 */
public class DownloadCompletedKot {
    private static final String TAG = "DownloadCompletedKot";

    private Context context;
    private DataBase database;
    private String appKey;

    public DownloadCompletedKot(Context context, DataBase database) {
        this.context = context;
        this.database = database;
        // Must be read before download(), which puts it in the request.
        this.appKey = database.getLoginDetails().get("APP_ID");
        // Constructing the object is enough to start the network calls.
        download();
    }

    private void download() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "DOWNLOAD");
        params.put("key", appKey);
        new CommonJob(context, UserFunction.downloadKotOrders, params, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String json) {
                try {
                    JSONObject result = new JSONObject(json).getJSONObject("result");
                    // A failed status or zero completed orders ends the run quietly, without
                    // updates or a confirm.
                    if (result.getInt("Status") != 1 || result.getInt("completed_kot_orders_count") == 0) {
                        return;
                    }
                    JSONArray orders = result.getJSONArray("completed_kot_orders");
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.getJSONObject(i);
                        // Each row is updated before its id is added. If a later order is missing
                        // a key, the earlier rows stay updated and no confirm is sent.
                        database.updateKotTempStatus(order.getString("main_invoice_number"), 1);
                        ids.append(i == 0 ? "" : ",").append(order.getString("id"));
                    }
                    // Runs only after every order in the array has been updated.
                    confirm(ids.toString());
                } catch (Exception e) {
                    Log.e(TAG, "" + e);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void confirm(String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "CONFIRM");
        params.put("key", appKey);
        params.put("upload_list_type", "AUTO");
        params.put("auto_completed_kot_orders_id", ids);
        new CommonJob(context, UserFunction.downloadConform, params, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String json) {
                Log.d(TAG, "confirm " + json);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
