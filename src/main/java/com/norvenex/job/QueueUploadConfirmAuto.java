/*
 * Confirms a queue entry with the server using action QUEUE_STATUS on
 * UserFunction.deviceOrdersForQueue. It reports local database writes through the abstract
 * databaseUpdated, which subclasses must implement. The first constructor posts at once through
 * orderStatusUpdateConfirm, which on SUCCESS also deletes the queue-list row for the returned
 * queue_id. The second constructor runs CheckInternet first; online or offline, it writes the
 * local queue-management row and calls databaseUpdated. When online, it also posts through
 * queueConfirmApi80. So databaseUpdated can run twice for one instance: once after the local write
 * and again after a SUCCESS reply.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class QueueUploadConfirmAuto {
    Integer queue_status;
    Integer queue_number;
    String start_time;
    Context context;
    DataBase database;
    Integer id;
    String appKey, json;
    public static final String TAG_Q = "QueueAutoC";


    /**
     * queue_no is sent to the server as queue_id, and Id is the local row that the reply updates.
     * getLoginDetails must hold an APP_ID value.
     */
    public QueueUploadConfirmAuto(Context ctx, final DataBase db, String invoice_ref, final Integer Id, final Integer queue_no, String start, Integer queue_status) {
        context = ctx;
        database = db;
        appKey = db.getLoginDetails().get("APP_ID").toString();
        queue_number = queue_no;
        start_time = start;
        id = Id;
        invoiceRef = invoice_ref;
        Log.d(TAG_Q, "CONS 1 auto80 : queue_number "+queue_no.toString() +"_id::" + Id.toString());
        Log.d(TAG_Q, "CONS 1auto80 isAllQueueFinished " + queue_no);
        orderStatusUpdateConfirm(Id, queue_no, start, queue_status);

    }

    String CurrentDate, invoiceRef;

    String data_type, invoice_date;

    /**
     * The outcome depends on connectivity: online, the request is queued and the local row is
     * written; offline, only the local row is written.
     */
    public QueueUploadConfirmAuto(Context ctx, final DataBase db, final Integer Id, final Integer queue_no,
                                  String start, String invoice_ref, int queue_status) {
        context = ctx;
        database = db;
        appKey = db.getLoginDetails().get("APP_ID").toString();
        queue_number = queue_no;
        start_time = start;
        id = Id;
        invoiceRef = invoice_ref;
        Log.d(TAG_Q, "CONS 2 queue_no " + queue_no.toString() + " : start_time " + start);
        new CheckInternet(ctx) {
            @Override
            public void result(Boolean isOnline) {
                if (isOnline) {
                    // The post is asynchronous, so the local write and the databaseUpdated call
                    // below run immediately, without waiting for the server.
                    queueConfirmApi80(queue_no, start_time, queue_status);
                    db.updateQueueManagement(Id, queue_no, queue_status);
                    databaseUpdated();

                } else {
                    db.updateQueueManagement(Id, queue_no, queue_status);
                    databaseUpdated();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }




    /**
     * The id parameter shadows the field of the same name; the constructor passes the same value
     * into both. The queue_id parameter receives the queue number given to the constructor.
     */
    public void orderStatusUpdateConfirm(final Integer id, final Integer queue_id, String start, final Integer queue_status) {
        String url = UserFunction.deviceOrdersForQueue;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "QUEUE_STATUS");
        params.put("key", appKey);
        params.put("queue_id", queue_id.toString());
        params.put("action_time", start);
        params.put("queue_status", queue_status.toString());
        params.put("unique_number", invoiceRef);
        CommonJob queueConfirmApi = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String json_queueconfirm) {
                Log.d(TAG_Q, " auto json API 80 1 " + json_queueconfirm.toString());
                try {
                    JSONObject json_object = new JSONObject(json_queueconfirm);
                    String status = json_object.getString("status");
                    if (status.equals("SUCCESS")) {
                        json_object = json_object.getJSONObject("result");
                        // The server's queue_id, not the value that was sent, is used both to
                        // delete the queue-list row and to update the management row. The delete
                        // happens first.
                        int q_Id = json_object.getInt("queue_id");
                        database.deleteQueueList(q_Id);
                        database.updateQueueManagement(id, q_Id, queue_status);
                        databaseUpdated();
                        Log.d(TAG_Q, " auto json API 80 if status=1 " + json_queueconfirm.toString());
                        DatabaseManager.getInstance().closeDatabase();
                    } else {
                        Log.d(TAG_Q, " Invalid Queue ID  api80 auto  ");
                    }
                } catch (Exception e) {
                    Log.e(TAG_Q, "1 auto 80--------------error -----------------", e);

                }
            }
        };
        queueConfirmApi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Sends the same QUEUE_STATUS request as orderStatusUpdateConfirm. On SUCCESS it updates only
     * the management row for the id field and does not delete from the queue list.
     */
    public void queueConfirmApi80(final Integer queue_id, String start, Integer queue_status) {
        String url = UserFunction.deviceOrdersForQueue;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "QUEUE_STATUS");
        params.put("key", appKey);
        params.put("queue_id", queue_id.toString());
        params.put("action_time", start);
        params.put("queue_status", queue_status.toString());
        params.put("unique_number", invoiceRef);
        CommonJob queueConfirmApi = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String json_queueconfirm) {

                Log.d(TAG_Q, "jsonAPI begin 80 " + json_queueconfirm.toString());
                try {
                    JSONObject json_object = new JSONObject(json_queueconfirm);

                    String status = json_object.getString("status");

                    if (status.equals("SUCCESS")) {
                        json_object = json_object.getJSONObject("result");
                        int q_id = json_object.getInt("queue_id");
                        database.updateQueueManagement(id, q_id, queue_status);
                        databaseUpdated();
                        Log.d(TAG_Q, "json API 80 if status=1 " + json_queueconfirm.toString());

                        DatabaseManager.getInstance().closeDatabase();
                    }
                } catch (Exception e) {
                    Log.e(TAG_Q, "1 --------------error -----------------", e);
                }
            }

        };

        queueConfirmApi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
    /**
     * Called after each local queue-management write, including both the immediate write and the
     * one made on a successful reply. Implementations must tolerate more than one call per
     * instance.
     */
    public abstract void databaseUpdated();

}
