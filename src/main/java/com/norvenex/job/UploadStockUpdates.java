/*
 * Sends locally recorded stock changes to a central stock endpoint in one POST. The constructor
 * reads every updated-stock row from the database, serializes the rows as {"stock_records":[...]},
 * URL-encodes that into the params map and, if asked, prepares a progress dialog. doInBackground
 * only posts the prepared params, and onPostExecute closes the dialog and parses the result.
 * Because the payload is built in the constructor, the database read runs on whichever thread
 * creates the task, and rows changed after that point are not sent.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.norvenex.adapter.UpdatedStock;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public class UploadStockUpdates extends AsyncTask<String, String, String> {

    Context context;
    DataBase database;
    private String stockBucket;
    public HashMap<String, String> params = new HashMap<>();
    /**
     * POST and method both hold 2; only method is passed to makeHttpRequest.
     */
    int POST = 2, method = 2;
    private ProgressDialog pDialog;
    String url = UserFunction.pos_centralize_stock_manage;
    boolean progessWheel;
    private View progressView;


    public UploadStockUpdates(String key, String locationID, String date, Context context, boolean progessWheel) {

// The database is opened from the constructor's context argument before this.context is assigned,
// because the payload is built straight away.
database=new DataBase(context);

        try {
            stockBucket = makeStockBucketJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The params are fixed at construction and doInBackground sends them as they stand.
        // Because params is public, callers can still change fields before execute.
        params.put("action", "MANAGE_CENTRALISE_STOCK");
        params.put("key_id", key);
        params.put("location_id", locationID);
        params.put("device_time", date);
        params.put("stock_records", URLEncoder.encode(stockBucket));

        this.context = context;
        this.progessWheel = progessWheel;
        // The dialog and its view are created only when a progress wheel is requested; otherwise
        // pDialog stays null, which onPostExecute checks for.
        if (progessWheel) {
            pDialog = new ProgressDialog(context);
            LayoutInflater li = LayoutInflater.from(context);
            progressView = li.inflate(R.layout.progress, null);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progessWheel) {
            pDialog.setIndeterminate(false);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.show();
            // This is set after show() so the inflated progress layout replaces the content the
            // dialog installs when it is first shown.
            pDialog.setContentView(progressView);
        }
    }

    @Override
    protected String doInBackground(String... args) {


        String json = new ServiceHandler1(context).makeHttpRequest(url, method, params);

        return json;

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        JSONObject jsonObject_result = null;
        System.out.println("pointssss" + s);
        try {
            // Dismissed before parsing, so the dialog closes even when the reply is null or not
            // valid JSON.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            if (s != null) {
                JSONObject jObj = new JSONObject(s);
                jsonObject_result = jObj.getJSONObject("result");
                int result = jsonObject_result.getInt("Status");
                // Only status 1 is inspected; any other status, or a null reply, ends without a
                // callback or message.
                if (result == 1) {
                    int count = jsonObject_result.getInt("email_send");
                    String msg = jsonObject_result.getString("Description");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds one object per UpdatedStock row, with the fields renamed to the request keys (e.g.
     * getQty is sent as invoice_qty); a row whose put throws is left out.
     */
    public JSONObject makeStockBucketJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();

        ArrayList<UpdatedStock> stockList = database.getUpdatedStock();

        for (UpdatedStock stock : stockList) {
            JSONObject jsonbj = new JSONObject();
            try {

                jsonbj.put("unique_id", stock.getId());
                jsonbj.put("terminal_key", stock.getTerminal_key());
                jsonbj.put("action_type", stock.getAction_type());
                jsonbj.put("invoice_reference_number", stock.getRef_number());
                jsonbj.put("product_code", stock.getProduct_code());
                jsonbj.put("invoice_qty", stock.getQty());
                jsonbj.put("app_stock_id", stock.getStock_id());
                jsonbj.put("invoice_username", stock.getUser());
                jsonbj.put("data_type", stock.getData_type());
                jsonArray.put(jsonbj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stock_records", jsonArray);

        return jsonObject;

    }


}
