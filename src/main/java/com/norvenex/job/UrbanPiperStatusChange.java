/*
 * Sends one order status change to a server as soon as the object is built. The constructor stores
 * the order, status, location and key, stamps device_time with the current local time and calls
 * OrderStatusChange. That method posts those values as form parameters through CommonJob on
 * AsyncTask's thread pool. The reply is only logged and parsed, and nothing is stored or reported
 * back to the caller.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class UrbanPiperStatusChange {

    Context context;
    String appKey, order_id, order_status, location_id, device_time;
    DataBase database;

    public UrbanPiperStatusChange(String key, Context context, String order_id, String order_status, String location_id) {
        this.appKey = key;
        this.context = context;
        this.order_id = order_id;
        this.order_status = order_status;
        this.location_id = location_id;

        // Locale.ENGLISH keeps the digits ASCII on every device locale. The pattern gives
        // year-month-day and a 24-hour time with seconds.
        device_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

        OrderStatusChange();


        // This log runs right after the request is queued, so it does not mean the server has
        // answered.
        Log.d("Zomoto", "================================= confrim status---order_id--" + order_id+"  loca  "+location_id);

    }

    public void OrderStatusChange() {

        String url = UserFunction.status_order_Urban_piper;

        HashMap<String, String> p = new HashMap<String, String>();

        p.put("action", "ORDER_STATUS");
        p.put("key_id", appKey);
        p.put("order_status", order_status);
        p.put("order_id", order_id);
        p.put("device_time", device_time);
        p.put("location_id", location_id);

        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the post run in parallel instead of
        // queuing behind other AsyncTasks on the default serial executor.
        new CommonJob(context, url, p, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String responce) {
                Log.d("Zomoto", "-------status Api responce------" + responce);

                try {
                    JSONObject json = new JSONObject(responce);

                    // A reply without a "status" key throws, and the exception is only printed by
                    // the catch below.
                    if (json.getString("status").equals("SUCCESS")) {
                        json.getJSONObject("result");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


}
