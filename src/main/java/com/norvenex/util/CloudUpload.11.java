package com.norvenex.util;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

// Inner AsyncTask classes that send backup requests to the server, read the JSON replies,
// and record the returned success id lists, together with the shared fields these tasks use.

public abstract class CloudUpload {
    Context context;
    public JSONObject jObj;
    public String json;
    DataBase database;
    private boolean isClearRecode = false;

    public String backup_id;

    private String success_creditnoteid_ids;
    private String success_grnid_ids;
    private String success_invoiceid_ids;
    private String success_invoicelineno_ids;
    private String success_centralizedinvoice_sequence_ids;
    private String success_holdinvoice_ids;

    private String success_invoicediscount_ids;
    private String success_kottemp_ids;
    private String success_prebilltemp_ids;
    private String success_extra_devices_ids;
    private String success_stocktransferid_ids;

    private String success_stocktransferitem_ids;
    private String success_queuelist_ids;
    private String success_queuemanagement_ids;
    private String success_selectedadvancetempcomboitem_ids;
    private String success_tempcustomerorder_ids;

    private String success_tempCustomerorderkot_ids;
    private String success_customerorder_ids;
    private String success_cash_return_ids;
    private String success_kot_numbers_ids;
    private String success_archive_temp_data_table_ids;

    private String success_shift_report_table_ids;
    private String success_centralizedinvoiceid_ids;

    private String success_insertqueryresult_ids;
    private String success_payment_gateway_log_ids;
    private String success_invoice_tip_transaction_ids;

    private String success_selected_table_ids;
    private String device_location_id = "";

    public String success_return_ids;
    public String success_stock_ids;
    public String success_archive_stock_ids;
    public String success_recipe_stock_ids;
    public String success_recipe_stock_grn_ids;
    private String success_stock_balance_ids;
    private String success_day_end_log_ids;
    private String success_day_end_cancel_log_ids;
    private String success_archive_return_ids;

    public String appKey;
    HashMap<String, String> LoginData;

    private String returnArchiveList;
    private String idList;

    String encodeReturnStock, encodeStock,  encodeRecipeStockItem,encodeRecipeGrnItem, encodeStockTransaction,encodeDayEndLogs, encodeDayEndCancelLogs,
            encodeHoldStock,
            encodecashReturn, encodecreditNoteId, encodeexternalDevice, encodegrnId, encodeholdInvoice, encodepreBill,
            encodequeue, encodequeueManager,
            encodeadvanceComboItem, encodetempCustomerOrder, encodetempCustomerOrderKot, encodekotId,encodeselectedTable,
            encodeinvoiceDiscount, encodeinvoiceLineNo, encodeInvoiceSequence, encodetransferId, encodestockTransferItem, encodeinvoiceId,
            encodeArchiveTempData,encodeShiftReportData,encodeCentralizedInvoiceId,encodeInsertQueryResult,
            encodePaxPaymentGatewayLogs,encodeTipTransactionJsonObject;
    boolean isAuto = true;
    String backup_type = "START";

    /**
     * Sends the stock-side tables (stock, returns, hold stock, recipe stock, stock balance and
     * day-end logs) as one "backup4" request. When the server reports Status 1, it stores the
     * returned success id lists and starts BackUpFinish.
     */
    class BackUpFour extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            // LoginData must already be loaded before this task runs. Unlike BackUpFinish, this
            // task does not reload it from the database.
            appKey = LoginData.get("APP_ID").toString().trim();
            try {

                String url = UserFunction.backupStockURL;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", "backup4");
                params.put("key", appKey);
                params.put("backup_id", backup_id);
                // device_location_id starts as "", so the request still carries a location_id key
                // before any location is assigned.
                params.put("location_id", device_location_id);

                // The encode fields are read on the background thread. They must be filled before
                // execute is called and left unchanged until the request is sent.
                params.put("stock",encodeStock.toString());
                // The two archive id lists are sent as they are. Unlike the encoded payloads, they
                // get no toString call.
                params.put("archive_stock_id_list",idList);
                params.put("return",encodeReturnStock.toString());
                params.put("stock_hold",encodeHoldStock);
                params.put("recipe_stock",encodeRecipeStockItem.toString());
                params.put("recipe_stock_grn",encodeRecipeGrnItem.toString());
                params.put("stock_balance",encodeStockTransaction.toString());
                params.put("day_end_logs",encodeDayEndLogs.toString());
                params.put("day_end_cancel_logs",encodeDayEndCancelLogs.toString());
                params.put("archive_return_id_list",returnArchiveList);



                ServiceHandler1 jsonParser = new ServiceHandler1(context);
                json = jsonParser.makeHttpRequest(url, 2,params);
                // jObj and json are fields shared by every task in this class. If the request or
                // the parse throws, jObj keeps whatever it held before, and that value is what
                // gets returned.
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
                Log.d("RecepeS","encodeRecipeGrnItem   "+encodeRecipeGrnItem);

            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if (result != null) {

                Log.d("CloudUpload", "_success_id_ " + result.toString());

                try {
                    JSONObject json = result.getJSONObject("result");

                    // Status comes as a string and is parsed as an int. A value that is not
                    // numeric goes to the NumberFormatException branch and is reported as a failed
                    // backup.
                    int status = Integer.parseInt(json.getString("Status"));
                    // Only Status 1 counts as success. Any other value ends the run through
                    // finalResult(false, ...) and sends no finish request.
                    if (status == 1) {

                        // Each id list is URL-decoded before it is stored, so "%2C" becomes ","
                        // and "+" becomes a space. The lists are read one after another. If a key
                        // is missing, getString throws a JSONException and the run is reported as
                        // failed. Lists read before the missing key keep their new values.
                        success_return_ids = URLDecoder.decode(json.getString("success_return_ids"), "UTF-8");
                        success_stock_ids = URLDecoder.decode(json.getString("success_stock_ids"), "UTF-8");
                        success_archive_stock_ids = URLDecoder.decode(json.getString("success_archive_stock_ids"), "UTF-8");
                        success_recipe_stock_ids = URLDecoder.decode(json.getString("success_recipe_stock_ids"), "UTF-8");
                        success_recipe_stock_grn_ids = URLDecoder.decode(json.getString("success_recipe_stock_grn_ids"), "UTF-8");
                        success_stock_balance_ids = URLDecoder.decode(json.getString("success_stock_balance_ids"), "UTF-8");
                        success_day_end_log_ids = URLDecoder.decode(json.getString("success_day_end_log_ids"), "UTF-8");
                        success_day_end_cancel_log_ids = URLDecoder.decode(json.getString("success_day_end_cancel_log_ids"), "UTF-8");
                        success_archive_return_ids = URLDecoder.decode(json.getString("success_archive_return_ids"), "UTF-8");
                        // The finish request is sent only after every success list has been
                        // stored. It runs on the thread pool, so it is not queued behind other
                        // AsyncTasks that use the serial executor.
                        new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {
                        Log.d("CloudUpload", "_finalResult_ 21: ");
                        finalResult(false, backup_type);
                        // This branch is empty. A manual backup that gets a non-1 status shows no
                        // toast here.
                        if (!isAuto) {
                        }
                    }

                } catch (NumberFormatException e) {
                    Log.d("CloudUpload", "_finalResult_ 22: " + e.toString());
                    finalResult(false, backup_type);
                } catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 23: " + e.toString());
                    finalResult(false, backup_type);
                } catch (UnsupportedEncodingException e) {
                    Log.d("CloudUpload", "_finalResult_ 24: " + e.toString());
                    finalResult(false, backup_type);
                }

            } else {
                Log.d("CloudUpload", "_finalResult_ 25: ");
                finalResult(false, backup_type);
                // The toast appears only for a manual backup (isAuto false) when isClearRecode is
                // not set. Automatic runs fail without a message.
                if (!isAuto && !isClearRecode) {
                    Toast.makeText(context, context.getResources().getString(R.string.cloud_upload_toast_backup_problem), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends the invoice, order, queue, KOT, transfer, shift and payment-log tables as one
     * "backup5" request. Success handling is the same as in BackUpFour: store the returned lists,
     * then start BackUpFinish.
     */
    class BackUpFive extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // LoginData must already be loaded before this task runs. Unlike BackUpFinish, this
            // task does not reload it from the database.
            appKey = LoginData.get("APP_ID").toString().trim();
            try {

                String url = UserFunction.backupOtherManual;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", "backup5");
                params.put("key", appKey);
                params.put("backup_id", backup_id);
                params.put("location_id", device_location_id);

                params.put("creditnoteid",encodecreditNoteId);
                params.put("grnid",encodegrnId);
                params.put("invoiceid",encodeinvoiceId);
                params.put("invoicelineno",encodeinvoiceLineNo);
                params.put("centralizedinvoice_sequence",encodeInvoiceSequence);
                params.put("invoicediscount",encodeinvoiceDiscount);
                params.put("holdinvoice",encodeholdInvoice);
                params.put("prebilltemp",encodepreBill);
                params.put("extra_devices",encodeexternalDevice);
                params.put("queuelist",encodequeue);
                params.put("queuemanagement",encodequeueManager);
                params.put("selectedadvancetempcomboitem",encodeadvanceComboItem);
                params.put("tempcustomerorder",encodetempCustomerOrder);
                params.put("tempCustomerorderkot",encodetempCustomerOrderKot);
                params.put("kot_numbers",encodekotId);
                params.put("cash_return",encodecashReturn);
                params.put("selected_table",encodeselectedTable);
                params.put("stocktransferid",encodetransferId);
                params.put("stocktransferitem",encodestockTransferItem);
                // This flag is always sent as "1" with the archive_data payload.
                params.put("is_archive_table_id_validation","1");
                params.put("archive_data",encodeArchiveTempData);
                params.put("ShiftEndReports",encodeShiftReportData);
                params.put("CentralizedInvoiceId",encodeCentralizedInvoiceId);
                params.put("InsertQueryResult",encodeInsertQueryResult);

                // The keys here must match the names the server expects. They mix case styles, for
                // example "ShiftEndReports" and "payment_gateway_logs", so they cannot be derived
                // from the field names.
                params.put("payment_gateway_logs",encodePaxPaymentGatewayLogs);
                params.put("invoice_tip_transactions",encodeTipTransactionJsonObject);

                ServiceHandler1 jsonParser = new ServiceHandler1(context);
                json = jsonParser.makeHttpRequest(url, 2,params);
                // jObj and json are fields shared by every task in this class. If the request or
                // the parse throws, jObj keeps whatever it held before, and that value is what
                // gets returned.
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
                // This logs the recipe GRN payload from BackUpFour, not any of the fields sent by
                // this request.
                Log.d("RecepeS","encodeRecipeGrnItem   "+encodeRecipeGrnItem);
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            if (result != null) {

                Log.d("CloudUpload", "_success_id_ " + result.toString());

                try {
                    JSONObject json = result.getJSONObject("result");

                    // Status comes as a string and is parsed as an int. A value that is not
                    // numeric goes to the NumberFormatException branch and is reported as a failed
                    // backup.
                    int status = Integer.parseInt(json.getString("Status"));
                    if (status == 1) {

                        // Each id list is URL-decoded before it is stored. If any listed key is
                        // missing from the reply, a JSONException fails the whole run. Fields
                        // assigned before that key keep their new values.
                        success_creditnoteid_ids = URLDecoder.decode(json.getString("success_creditnoteid_ids"), "UTF-8");
                        success_grnid_ids = URLDecoder.decode(json.getString("success_grnid_ids"), "UTF-8");
                        success_invoiceid_ids = URLDecoder.decode(json.getString("success_invoiceid_ids"), "UTF-8");
                        success_invoicelineno_ids = URLDecoder.decode(json.getString("success_invoicelineno_ids"), "UTF-8");
                        success_centralizedinvoice_sequence_ids = URLDecoder.decode(json.getString("success_centralizedinvoice_sequence_ids"), "UTF-8");
                        success_holdinvoice_ids = URLDecoder.decode(json.getString("success_holdinvoice_ids"), "UTF-8");
                        success_invoicediscount_ids = URLDecoder.decode(json.getString("success_invoicediscount_ids"), "UTF-8");
                        // success_kottemp_ids and success_customerorder_ids are read from the
                        // reply, but this request sends no payload under a matching name.
                        success_kottemp_ids = URLDecoder.decode(json.getString("success_kottemp_ids"), "UTF-8");
                        success_prebilltemp_ids = URLDecoder.decode(json.getString("success_prebilltemp_ids"), "UTF-8");
                        success_extra_devices_ids = URLDecoder.decode(json.getString("success_extra_devices_ids"), "UTF-8");
                        success_stocktransferid_ids = URLDecoder.decode(json.getString("success_stocktransferid_ids"), "UTF-8");
                        success_stocktransferitem_ids = URLDecoder.decode(json.getString("success_stocktransferitem_ids"), "UTF-8");
                        success_queuelist_ids = URLDecoder.decode(json.getString("success_queuelist_ids"), "UTF-8");
                        success_queuemanagement_ids = URLDecoder.decode(json.getString("success_queuemanagement_ids"), "UTF-8");
                        success_selectedadvancetempcomboitem_ids = URLDecoder.decode(json.getString("success_selectedadvancetempcomboitem_ids"), "UTF-8");
                        success_tempcustomerorder_ids = URLDecoder.decode(json.getString("success_tempcustomerorder_ids"), "UTF-8");
                        success_tempCustomerorderkot_ids = URLDecoder.decode(json.getString("success_tempCustomerorderkot_ids"), "UTF-8");
                        success_customerorder_ids = URLDecoder.decode(json.getString("success_customerorder_ids"), "UTF-8");
                        success_cash_return_ids = URLDecoder.decode(json.getString("success_cash_return_ids"), "UTF-8");
                        success_kot_numbers_ids = URLDecoder.decode(json.getString("success_kot_numbers_ids"), "UTF-8");
                        success_selected_table_ids = URLDecoder.decode(json.getString("success_selected_table_ids"), "UTF-8");

                        // The server key is "success_archive_data_table_ids". It is stored in
                        // success_archive_temp_data_table_ids, so a search by the field name will
                        // not find the key.
                        success_archive_temp_data_table_ids = URLDecoder.decode(json.getString("success_archive_data_table_ids"), "UTF-8");

                        success_shift_report_table_ids = URLDecoder.decode(json.getString("success_shift_report_table_ids"), "UTF-8");
                        success_centralizedinvoiceid_ids = URLDecoder.decode(json.getString("success_centralizedinvoiceid_ids"), "UTF-8");
                        success_insertqueryresult_ids = URLDecoder.decode(json.getString("success_insertqueryresult_ids"), "UTF-8");

                        success_payment_gateway_log_ids = URLDecoder.decode(json.getString("success_payment_gateway_log_ids"), "UTF-8");
                        success_invoice_tip_transaction_ids = URLDecoder.decode(json.getString("success_invoice_tip_transaction_ids"), "UTF-8");

                        // The finish request starts only after all success lists are stored. It
                        // runs on the thread pool executor.
                        new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {
                        Log.d("CloudUpload", "_finalResult_ 26: ");
                        finalResult(false, backup_type);
                        // This branch is empty. A manual backup that gets a non-1 status shows no
                        // toast here.
                        if (!isAuto) {
                        }
                    }

                } catch (NumberFormatException e) {
                    Log.d("CloudUpload", "_finalResult_ 27: " + e.toString());
                    finalResult(false, backup_type);
                } catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 28: " + e.toString());
                    finalResult(false, backup_type);
                } catch (UnsupportedEncodingException e) {
                    Log.d("CloudUpload", "_finalResult_ 29: " + e.toString());
                    finalResult(false, backup_type);
                }

            } else {
                Log.d("CloudUpload", "_finalResult_ 30: ");
                finalResult(false, backup_type);
                // The toast appears only for a manual backup when isClearRecode is not set.
                if (!isAuto && !isClearRecode) {
                    Toast.makeText(context, context.getResources().getString(R.string.cloud_upload_toast_backup_problem), Toast.LENGTH_SHORT).show();
                }
            }



        }
    }

    /**
     * Sends the "backup_start" action with start_finish set to "finish" for the same backup_id and
     * location_id used by the data requests. It has no onPostExecute, so the server's reply is
     * stored in jObj and never checked.
     */
    class BackUpFinish extends AsyncTask<String, Void, JSONObject> {
        private String backupPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // This task reloads the login details from the database before reading APP_ID. Because
            // of this, it does not depend on the LoginData value the earlier tasks used.
            LoginData = database.getLoginDetails();
            try {
                appKey = LoginData.get("APP_ID").toString().trim();

                String url = UserFunction.backupInfoURL;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", "backup_start");
                params.put("key", appKey);
                // The same action name serves as both start and finish. The "finish" value is what
                // tells the two apart.
                params.put("start_finish", "finish");
                params.put("backup_id", backup_id);
                params.put("location_id", device_location_id);

                ServiceHandler1 jsonParser = new ServiceHandler1(context);
                // Like the other tasks, this overwrites the shared json and jObj fields.
                json = jsonParser.makeHttpRequest(url, 2, params);
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }

    }
}
