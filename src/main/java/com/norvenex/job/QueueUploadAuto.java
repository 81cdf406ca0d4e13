/*
 * Registers an upload queue entry with UserFunction.deviceOrdersForQueue using action
 * QUEUE_UPLOAD, then records the server's queue id in the local queue-management table. The first
 * constructor posts immediately. The second runs CheckInternet first and, only when online, both
 * posts and writes the local row. Both request methods build the same parameter map and parse the
 * same reply. On status SUCCESS with result.Status 1, they call updateQueueManagement with the row
 * id, the server queue_id and queue_status. All network work is asynchronous, so the constructors
 * return before any reply arrives.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class QueueUploadAuto {
    Integer queue_status;
    Integer queue_number;
    String start_time;
    Context context;
    DataBase database;
    Integer id;
    /**
     * appKey comes from the APP_ID entry of the stored login details and is sent as the key
     * parameter in every request.
     */
    String appKey, json;
    public static final String TAG_Q = "QueueAuto";

    String dataType;
    String invoiceDate;
    String invoiceRef;

    /**
     * The argument order differs from the second constructor, where the id comes before
     * invoice_ref and the data type comes before the dates. getLoginDetails must hold an APP_ID
     * value, because toString is called on it directly.
     */
    public QueueUploadAuto(Context ctx, final DataBase db, String invoice_ref, final Integer Id, final Integer queue_no, String start, String invoice_date, String data_type, int queue_status) {
        context = ctx;
        database = db;
        appKey = db.getLoginDetails().get("APP_ID").toString();
        queue_number = queue_no;
        start_time = start;
        id = Id;
        // These go into dataType and invoiceDate. The data_type and invoice_date fields that the
        // request methods print in their logs are set only by the second constructor.
        this.dataType = data_type;
        invoiceDate = invoice_date;
        invoiceRef = invoice_ref;
        Log.d(TAG_Q, "CONS 79 auto " + queue_number.toString()+": start_time "+start_time);
        // The request goes out at once, with no connectivity check. The local row is touched only
        // if the server's reply passes the SUCCESS and Status checks.
        queueStatusUpdateApi79(queue_no, start, invoice_date, data_type, queue_status);

    }

    /**
     * Holds the construction-time date formatted as yyyy-MM-dd. It is set only by the second
     * constructor.
     */
    String CurrentDate;

    String data_type, invoice_date;

    public QueueUploadAuto(Context ctx, final DataBase db, final Integer Id, final Integer queue_no, String data_Type, String invoice_date, String start, String invoice_ref, int queue_status) {
        context = ctx;
        database = db;
        appKey = db.getLoginDetails().get("APP_ID").toString();
        // Locale.ENGLISH fixes the formatting locale instead of using the device default.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = new Date();
        CurrentDate = formatter.format(date);
        queue_number = queue_no;
        data_type = data_Type;
        this.invoice_date = invoice_date;
        start_time = start;
        id = Id;
        invoiceRef = invoice_ref;
        Log.d(TAG_Q, "CONS 1 queue_no --++--" + queue_no +"Invoice No"+invoice_ref);
        // CheckInternet reports the connectivity result through result. When offline, nothing is
        // sent and the local table is left unchanged.
        new CheckInternet(ctx) {
            @Override
            public void result(Boolean isOnline) {
                if (isOnline) {
                    // The post is only queued here, so the local write on the next line runs
                    // before any reply and uses queue_no as the queue id. If the reply later
                    // succeeds, the handler calls updateQueueManagement again for the same row id,
                    // this time with the server's queue_id.
                    queueUpdateApi79(queue_no, start_time, invoice_date, data_Type, queue_status);

                    db.updateQueueManagement(Id, queue_no, queue_status);

                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posts QUEUE_UPLOAD with the given values. unique_number always comes from the invoiceRef
     * field, not from an argument.
     */
    public void queueStatusUpdateApi79(final Integer queue_no, String start, final String invoice_date, final String data_type, final int queue_status) {
        String url = UserFunction.deviceOrdersForQueue;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "QUEUE_UPLOAD");
        params.put("key", appKey);
        params.put("queue_number", queue_no.toString());
        params.put("data_type", data_type);
        params.put("invoice_date", invoice_date);
        params.put("start_time", start);
        params.put("unique_number", invoiceRef);
        // logs the stored fields, not the arguments
        Log.d(TAG_Q, "79 auto queue_number " + queue_no.toString() + " data_type :" + this.data_type + " invoice_date : " + this.invoice_date + " start_time :" + start);
        CommonJob queueUpdateApi = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String json_queueupdate) {
                Log.d(TAG_Q, "json_ API 79 " + json_queueupdate.toString());
                try {
                    JSONObject json_object = new JSONObject(json_queueupdate);
                    String status = json_object.getString("status");

                    // Only a SUCCESS status touches the database. closeDatabase runs on SUCCESS
                    // even when result.Status is not 1. Any other status is ignored without a log
                    // line.
                    if (status.equals("SUCCESS")) {
                        json_object = json_object.getJSONObject("result");
                        if (json_object.getInt("Status") == 1) {
                            int queue_id = json_object.getInt("queue_id");
                            // The value is discarded, but getInt still throws if queue_number is
                            // missing. That happens before updateQueueManagement and
                            // closeDatabase, so both are skipped and the catch below logs the
                            // error.
                            json_object.getInt("queue_number");
                            database.updateQueueManagement(id,queue_id, queue_status);
                            Log.d(TAG_Q, "json_object API 79 auto " + json_queueupdate.toString());
                        }
                        DatabaseManager.getInstance().closeDatabase();
                    }
                } catch (Exception e) {
                    // Unparsable JSON and missing keys end up here. The request is not retried.
                    Log.e(TAG_Q, "79 auto --------------error -----------------", e);
                }
            }


        };

        // Any exception thrown while submitting the task is caught and dropped, so the constructor
        // that calls this method always completes.
        try {
            queueUpdateApi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same request and parses the reply the same way as queueStatusUpdateApi79. The
     * differences are the log text and that an exception from executeOnExecutor reaches the
     * caller, here the CheckInternet callback.
     */
    public void queueUpdateApi79(final Integer queue_no, String start, final String invoice_date, final String data_type, final int queue_status) {
        String url = UserFunction.deviceOrdersForQueue;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "QUEUE_UPLOAD");
        params.put("key", appKey);
        params.put("queue_number", queue_no.toString());
        params.put("data_type", data_type);
        params.put("invoice_date", invoice_date);
        params.put("start_time", start);
        params.put("unique_number", invoiceRef);
        // logs the stored fields, not the arguments
        Log.d(TAG_Q, "79 queue_number " + queue_no.toString() + " data_type :" + this.data_type + " invoice_date : " + this.invoice_date + " start_time :" + start);
        CommonJob queueUpdateApi = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String json_queueupdate) {
                Log.d(TAG_Q, "json_ API 79 " + json_queueupdate.toString());
                try {
                    JSONObject json_object = new JSONObject(json_queueupdate);
                    String status = json_object.getString("status");

                    if (status.equals("SUCCESS")) {
                        json_object = json_object.getJSONObject("result");
                        if (json_object.getInt("Status") == 1) {
                            int queue_id = json_object.getInt("queue_id");
                            json_object.getInt("queue_number");
                            database.updateQueueManagement(id,queue_id, queue_status);
                            Log.d(TAG_Q, "json_object API 79  " + json_queueupdate.toString());
                        }
                        DatabaseManager.getInstance().closeDatabase();
                    }
                } catch (Exception e) {
                    Log.e(TAG_Q, "1 --------------error -----------------", e);
                }
            }


        };
        queueUpdateApi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

}
