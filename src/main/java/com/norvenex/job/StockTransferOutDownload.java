/*
 * Pulls a pending stock transfer-out request from the server and records it locally, through a
 * chain of POST calls to UserFunction.downloadStockTranfer. Each call is started from the previous
 * call's response callback on the thread pool executor. The normal path is CHECK_STOCK_TRANSFER,
 * then an UploadStock run followed by CONFIRM_STOCK_UPLOAD, then CHECK_STATUS until the server
 * reports status 2, then DOWNLOAD_TRANSFER_RECORDS, and finally CONFIRM_TRANSFER_RECORDS with the
 * accepted and cancelled record ids. The fields requestId and uniqueId carry the server's request
 * across these callbacks, and they are also saved in SharedPref so that a repeated request id is
 * skipped. The chain starts from the constructor, and only when a network connection is active.
 */
package com.norvenex.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.fragments.modelClass.TransferStockWeb;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public class StockTransferOutDownload {

    public static final String TAG_Q = "StockTransferOut";
    Context context;
    DataBase database;
    private String type;
    private String appKey;
    /**
     * Read from the user profile; when it is numeric it is prefixed to the local transfer number
     * to form StockTId.
     */
    private String terminalId = "";
    private HashMap<String, String> ProfileData;
    /**
     * Transfer number given to all lines of one download; it starts as the database's next
     * transfer number and may be prefixed with the terminal id.
     */
    private int StockTId;
    /**
     * Server request and unique keys shared by every step of the chain; callbacks overwrite
     * requestId from server replies, so later steps send whatever value the last reply carried.
     */
    private int requestId;
    private int uniqueId;
    String CurrentDate;
    private SQLiteDatabase updateDB;
    String json;

    /**
     * Reads the app key and terminal id from the stored login and profile data, then starts the
     * chain straight away; no separate start call is needed.
     */
    public StockTransferOutDownload(Context context, DataBase dataBase, String type) {
        this.context = context;
        this.database = dataBase;
        this.type = type;

        this.appKey = database.getLoginDetails().get("APP_ID").toString();
        ProfileData = database.getUserDetails();
        terminalId = ProfileData.get("TERMINAL_ID").toString();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        CurrentDate = sdf.format(new Date());

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        // With no active connection the constructor stops here and no request is made.
        if (activeNetwork != null && activeNetwork.isConnected()) {

            // A "firebase" trigger skips the check and confirm steps and downloads directly, using
            // the keys saved in SharedPref by an earlier check; any other type starts from the
            // availability check.
            if (type.equals("firebase")) {
                requestId = SharedPref.getUpdateRequestKey(context);
                uniqueId = SharedPref.getUpdateUniqueKey(context);
                downloadStockTransferOut();
            } else checkStockTranferRequest();

        }
    }

    /**
     * Asks the server whether a transfer request is waiting, and either begins a new
     * upload-and-confirm cycle or resends confirmations for locally stored rows.
     */
    public void checkStockTranferRequest() {
        String url = UserFunction.downloadStockTranfer;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "CHECK_STOCK_TRANSFER");
        params.put("key", appKey);
        CommonJob commonJob = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {

            @Override
            public void response(String response) {

                Log.d(TAG_Q, "--API 92 --- json_res " + response);
                try {
                    JSONObject json_object = new JSONObject(response);
                    String status = json_object.getString("status");
                    if (status.equals("SUCCESS")) {
                        JSONObject json_result = json_object.getJSONObject("result");
                        // The chain continues only when a request is available and its id differs
                        // from the one saved in SharedPref. For example, saved 41 and received 41
                        // is logged and stops here, while received 42 continues. The new keys are
                        // saved before the upload starts.
                        int stock_transfer_available = json_result.getInt("stock_transfer_available");
                        if (stock_transfer_available == 1) {
                            requestId = json_result.getInt("request_id");
                            uniqueId = json_result.getInt("unique_id");
                            if (SharedPref.getUpdateRequestKey(context) == requestId) {
                                Log.d(TAG_Q, "--API 92 ---this api called before ");
                            } else {
                                SharedPref.setUpdateRequestKey(context, requestId);
                                SharedPref.setUpdateUniqueKey(context, uniqueId);
                                confrimStockAfterUploadStock();
                            }
                        } else {
                            // With no request available, rows fetched with the "fail" argument are
                            // confirmed again, one call per row, each with its own ids, request,
                            // unique and transfer numbers. Integer.parseInt throws on a
                            // non-numeric request id, which ends the loop in the catch below.
                            ArrayList<TransferStockWeb> dataList = database.getTransferStockRecords("fail");
                            if (dataList.size() > 0) {
                                for (TransferStockWeb t : dataList) {
                                    Log.d(TAG_Q, "--API 92 ---if confirm api fail ");
                                    confrimDownloadStockTranfer(t.getSuccessIds(),
                                            t.getCancleIds(), Integer.parseInt(t.getRequestId()), t.getUniqueId(), t.getTranferId());
                                }
                            }
                        }
                        // The shared database is closed here only when the reply status is
                        // SUCCESS.
                        DatabaseManager.getInstance().closeDatabase();
                    }

                } catch (Exception e) {
                    Log.e(TAG_Q, "1 --------------error -----------------", e);
                }
            }
        };
        commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs UploadStock, and through its apiSucess override sends CONFIRM_STOCK_UPLOAD for the
     * current requestId. On a SUCCESS reply it moves on to the status poll. When apiSucess runs is
     * decided by UploadStock.
     */
    public void confrimStockAfterUploadStock() {
        final UploadStock uploadStock = new UploadStock(appKey, database, context, false) {
            @Override
            public String apiSucess() {
                String url = UserFunction.downloadStockTranfer;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", "CONFIRM_STOCK_UPLOAD");
                params.put("key", appKey);
                params.put("request_id", String.valueOf(requestId));
                CommonJob commonJob = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {
                    @Override
                    public void response(String response) {

                        if (response != null) {
                            try {
                                JSONObject json_object = new JSONObject(response);
                                String status = json_object.getString("status");
                                Log.d(TAG_Q, " ---API 93--- " + json_object.toString());

                                if (status.equals("SUCCESS")) {
                                    JSONObject json_result = json_object.getJSONObject("result");
                                    int status_ = json_result.getInt("Status");
                                    // This local requestId shadows the field, so the field keeps
                                    // the value saved by the availability check, and the status
                                    // poll sends that value.
                                    int requestId = json_result.getInt("request_id");
                                    checkStockTransferStatus();
                                } else {
                                    Toast.makeText(context, " CONFIRM_STOCK_UPLOAD Error", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG_Q, "-----error ----", e);
                            }
                        } else {
                            Toast.makeText(context, " Internet connection Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The return value is not used by this class; the confirm call carries on
                // asynchronously.
                return null;
            }
        };
        uploadStock.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Polls CHECK_STATUS for the current request and branches on current_status. Status 1 repeats
     * the poll unless type is "firebStart", 2 downloads the records, 3 to 5 end the chain without
     * any action, and any other value is only logged. A repeated poll is sent as soon as the
     * previous reply arrives, with no delay.
     */
    public void checkStockTransferStatus() {
        String url = UserFunction.downloadStockTranfer;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "CHECK_STATUS");
        params.put("key", appKey);
        params.put("request_id", String.valueOf(requestId));
        CommonJob commonJob = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {

            @Override
            public void response(String response) {

                if (response != null) {

                    try {
                        Log.d(TAG_Q, "json_object API 94 " + response.toString());
                        JSONObject json_object = new JSONObject(response);
                        String status = json_object.getString("status");
                        if (status.equals("SUCCESS")) {
                            JSONObject json_result = json_object.getJSONObject("result");
                            // The field is updated from the reply, so the next poll and the
                            // download send the server's request id.
                            requestId = json_result.getInt("request_id");
                            int current_status = json_result.getInt("current_status");
                            Log.d(TAG_Q, "----------- API 94: Status :" + String.valueOf(current_status));

                            if (current_status == 1) {
                                if (type.equals("firebStart")) {
                                    Log.d(TAG_Q, "------if----- nnnnnnnnnn");

                                } else {
                                    checkStockTransferStatus();
                                    Log.d(TAG_Q, "---------nnnnn-- else");
                                }

                            } else if (current_status == 2) {
                                downloadStockTransferOut();

                            } else if (current_status == 3
                                    || current_status == 4
                                    || current_status == 5
                                    ) {

                            } else {
                                Log.d(TAG_Q, "API 76: Status else :" + String.valueOf(current_status));
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG_Q, "3 --------------error -----------------", e);
                    }

                } else {
                    Toast.makeText(context, " Internet connection Error", Toast.LENGTH_SHORT).show();
                }

            }
        };
        commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Downloads the transfer lines for requestId and uniqueId, writes locally each line whose
     * product has enough stock, and then confirms the accepted and rejected record ids to the
     * server.
     */
    public void downloadStockTransferOut() {
        String url = UserFunction.downloadStockTranfer;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "DOWNLOAD_TRANSFER_RECORDS");
        params.put("key", appKey);
        params.put("request_id", String.valueOf(requestId));
        params.put("unique_id", String.valueOf(uniqueId));
        Log.d(TAG_Q, "---API 95--uniqueId- " + uniqueId + "--req key " + requestId);

        CommonJob commonJob = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {

            @Override
            public void response(String response) {

                Log.d(TAG_Q, "---API 95--- " + response);
                if (response != null) {
                    try {
                        JSONObject json_object = new JSONObject(response);
                        String status = json_object.getString("status");

                        if (status.equals("SUCCESS")) {

                            JSONObject json_result = json_object.getJSONObject("result");
                            int status_ = json_result.getInt("Status");
                            requestId = json_result.getInt("request_id");
                            int transfer_stock_count = json_result.getInt("transfer_stock_count");
                            String target_location_name = json_result.getString("target_location_name");
                            String target_location_key = json_result.getString("target_location_key");

                            // A count of zero sends no confirmation, but the database is still
                            // closed below.
                            if (transfer_stock_count > 0) {

                                // Builds one transfer number for all lines of this download: with
                                // terminal id "12" and next number 345, the string "12345" becomes
                                // 12345. If the joined string does not fit an int, parseInt fails
                                // and StockTId keeps the plain local number.
                                StockTId = database.getStockTransferNo();
                                if (Utility.getNumuricString(terminalId) > 0) {
                                    String stockTrId = terminalId + StockTId + "";
                                    try {
                                        StockTId = Integer.parseInt(stockTrId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                JSONArray json_transfer_stock_list = json_result.getJSONArray("transfer_stock_list");
                                StringBuilder successBul = new StringBuilder();
                                StringBuilder canceLBul = new StringBuilder();

                                // The loop runs up to the count the server sent, not the array
                                // length. A list shorter than the count throws JSONException,
                                // which skips the confirmation, and lines already passed to
                                // updateTableStockTransfer stay written.
                                for (int i = 0; i < transfer_stock_count; i++) {
                                    JSONObject json_stock_transfer = json_transfer_stock_list.getJSONObject(i);
                                    String record_id = json_stock_transfer.getString("record_id");
                                    String product_code = json_stock_transfer.getString("product_code");
                                    Double transfer_qty = json_stock_transfer.getDouble("transfer_qty");
                                    Double current_stock = database.getStockInHandByCode(product_code);

                                    // Local stock is divided by 1000 before it is compared with
                                    // the transfer quantity. With stock 5000 and quantity 3 the
                                    // difference is 2 and the line is accepted; with quantity 6 it
                                    // is -1 and the line is cancelled. A difference of exactly
                                    // zero is accepted.
                                    Double differenceStock = (current_stock / 1000) - transfer_qty;
                                    if (differenceStock > 0 || differenceStock == 0) {
                                        // Record ids are joined with commas and no leading comma,
                                        // giving for example "11,14"; the cancel list below is
                                        // built the same way.
                                        if (successBul.length() != 0) {
                                            successBul.append("," + record_id);
                                        } else {
                                            successBul.append(record_id);
                                        }
                                        // Only accepted lines are written locally, all under the
                                        // same StockTId, request id and unique id.
                                        database.updateTableStockTransfer(transfer_qty, product_code, StockTId, record_id,
                                                String.valueOf(requestId), target_location_key, target_location_name, String.valueOf(StockTId),
                                                String.valueOf(uniqueId));

                                    } else {
                                        if (canceLBul.length() != 0) {
                                            canceLBul.append("," + record_id);
                                        } else {
                                            canceLBul.append(record_id);
                                        }

                                    }
                                }
                                String recordIDListSuc = successBul.toString();
                                String recordIDListCancle = canceLBul.toString();


                                Log.d(TAG_Q, "-----recordIDList list----suc---" + recordIDListSuc);
                                Log.d(TAG_Q, "-----recordIDList list---cancle---" + recordIDListCancle);
                                // Both lists are sent even when one is empty; an empty list goes
                                // as an empty string.
                                confrimDownloadStockTranfer(recordIDListSuc, recordIDListCancle, requestId
                                        , String.valueOf(uniqueId), String.valueOf(StockTId));

                            }
                            DatabaseManager.getInstance().closeDatabase();

                        } else {
                            Toast.makeText(context, "Sock Transfer Upload Error", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG_Q, "-----error ----", e);
                    }
                } else {
                    Toast.makeText(context, " Internet connection Error", Toast.LENGTH_SHORT).show();
                }


            }
        };
        commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends CONFIRM_TRANSFER_RECORDS with the comma-separated accepted and cancelled ids, plus the
     * local rows for requestID as URL-encoded JSON, then records the outcome on the temp rows. It
     * is called after a fresh download, and again from the availability check for stored rows.
     */
    public void confrimDownloadStockTranfer(String recordIDListSuc, String recordIDListCancle
            , int requestID, String uniqueId, String transferStId) {

        String url = UserFunction.downloadStockTranfer;
        HashMap<String, String> params = new HashMap<String, String>();

        String json_array = null;
        try {
            // The one-argument URLEncoder.encode uses the platform default charset. If building
            // the JSON throws, json_array stays null and that null is put into the parameters.
            json_array = URLEncoder.encode(makeTransferStockRecordsArray(String.valueOf(requestID)).toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("action", "CONFIRM_TRANSFER_RECORDS");
        params.put("key", appKey);
        params.put("request_id", String.valueOf(requestID));
        params.put("unique_id", uniqueId);
        params.put("confirm_record_ids", recordIDListSuc);
        params.put("cancel_record_ids", recordIDListCancle);
        params.put("transfer_number", transferStId);
        params.put("transfer_stock_records", json_array);

        CommonJob commonJob = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {

            @Override
            public void response(String response) {

                // A null response fails to parse below and is caught, so the temp rows are left
                // unmarked.
                Log.d(TAG_Q, "--- API 96 -- " + response);
                try {
                    JSONObject json_object = new JSONObject(response);
                    String status = json_object.getString("status");

                    if (status.equals("SUCCESS")) {
                        JSONObject result = json_object.getJSONObject("result");
                        Toast.makeText(context, context.getResources().getString(R.string.stock_tranfer_out_download_msg),
                                Toast.LENGTH_SHORT).show();
                        // Marks and deletes rows by the requestID parameter.
                        database.updateTempStockWeb(String.valueOf(requestID), 1, recordIDListSuc, recordIDListCancle);
                        database.deleteStockTranferWebTemp(requestID);
                        // Created but not executed
                        UploadStock uploadStock = new UploadStock(appKey, database, context, false) {
                            @Override
                            public String apiSucess() {
                                Log.d(TAG_Q, "--------- API Final ------------- ");
                                return null;
                            }
                        };
                    } else {
                        // A non-SUCCESS reply marks the same rows with 0 and keeps them, whereas
                        // the success branch deletes them after marking.
                        database.updateTempStockWeb(String.valueOf(requestID), 0, recordIDListSuc, recordIDListCancle);
                        Toast.makeText(context, "Stock Transfer Confirm Failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG_Q, " -----error ------Sock TransferDownload--", e);

                }
            }
        };
        commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Collects every locally stored transfer row for requestId into
     * {"transfer_stock_records":[...]}, with the record id, product and supplier codes, quantity
     * and expiry of each row. An empty lookup yields an empty array, and a row whose put throws is
     * dropped without stopping the rest.
     */
    public JSONObject makeTransferStockRecordsArray(String requestId) throws JSONException {

        JSONArray transferStockRecords = new JSONArray();
        ArrayList<TransferStockWeb> list = database.getTransferStockRecords(requestId);
        for (TransferStockWeb data : list) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("record_id", data.getRecord_id());
                jsonObject.put("product_code", data.getProduct_code());
                jsonObject.put("supplier_code", data.getSupplier_code());
                jsonObject.put("qty", data.getQty());
                jsonObject.put("expire_date", data.getExpire_date());
                transferStockRecords.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("transfer_stock_records", transferStockRecords);
        Log.d(TAG_Q, "--Encode --Stock " + " Array" + transferStockRecords.toString());

        return jsonObject;
    }

}
