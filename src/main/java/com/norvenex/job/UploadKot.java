/*
 * Runs one HTTP request off the main thread and turns the server's JSON reply into a single
 * pass/fail flag for the subclass. The constructor stores the url, method and params,
 * doInBackground sends them through ServiceHandler1, and onPostExecute parses the reply on the UI
 * thread before calling the abstract result().
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadKot extends AsyncTask<String, String, String> {
    DataBase database;
    String url;
    int method;
    HashMap<String, String> params;
    Context context;

    public UploadKot(String url, HashMap<String, String> params, int method, Context context) {
        System.out.println("kot web>> 1");
        this.params = params;
        this.method = method;
        this.url = url;
        this.context = context;
        database = new DataBase(context);
    }


    @Override
    protected String doInBackground(String... args) {
        System.out.println("kot web>> 2");
        ServiceHandler1 serviceHandler = new ServiceHandler1(context);
        // Both timeouts are set on the handler before the request is made, so they apply to this
        // call.
        serviceHandler.setReadTimeOut(10);
        serviceHandler.setTimeOut(20);

        return serviceHandler.makeHttpRequest(url, method, params);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        System.out.println("kot web>>" + result);
        JSONObject jsonres = null;
        // res stays false unless the reply parses and result.Status equals 1. A null reply,
        // malformed JSON, a missing key or any other status all report false.
        boolean res = false;
        if (result != null) {
            try {
                jsonres = new JSONObject(result).getJSONObject("result");
                if (jsonres.getInt("Status") == 1) {
                    String invoice_number = jsonres.getString("invoice_number");
                    res = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result(res);
        } else {
            result(res);
        }
    }

    /**
     * Subclasses implement this; onPostExecute calls it once per run on the UI thread, on both the
     * null and non-null branch.
     */
    public abstract void result(boolean result);

}
