/*
 * Sends one request to a caller-given URL with the given method and parameters and passes the raw
 * reply to response. isAuto decides whether a blocking progress dialog is shown while the request
 * runs.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.norvenex.util.ServiceHandler1;

import java.util.HashMap;

import dranetia.shreyans.R;

public abstract class EmailAlert extends AsyncTask<String, String, String> {
    String url;
    public HashMap<String, String> params;
    int method;
    Context context;

    private ProgressDialog pDialog;
    /**
     * The four-argument constructor keeps this true, so a dialog appears only when false is passed
     * explicitly.
     */
    boolean isAuto = true; // true for auto and false for manual

    public EmailAlert(String url, HashMap<String, String> params, int method, Context context){
        this.params = params;
        this.method = method;
        this.url = url;
        this.context = context;
    }

    public EmailAlert(String url, HashMap<String, String> params, int method, Context context, boolean isAuto){
        this.params = params;
        this.method = method;
        this.url = url;
        this.context = context;
        this.isAuto = isAuto;
    }

    @Override
    protected void onPreExecute() {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated on every run, though the view is used only when a dialog is shown.
        View dialogview = layoutInflater.inflate(R.layout.progress, null);

        if (!isAuto){
            pDialog = new ProgressDialog(context);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            pDialog.setContentView(dialogview);
        }

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String result;
        ServiceHandler1 sh = new ServiceHandler1(context);
        result = sh.makeHttpRequest(url, method, params);
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        if(!isAuto) {
            // pDialog exists only when isAuto is false, matching the condition in onPreExecute.
            pDialog.dismiss();
        }
        // s may be null. response runs on the main thread, after any dialog is dismissed.
        response(s);
        super.onPostExecute(s);
    }

    public abstract void response(String s);
}
