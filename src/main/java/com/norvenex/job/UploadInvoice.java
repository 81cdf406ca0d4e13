/*
 * Posts the given params to the given url with the given method, optionally behind a
 * non-cancelable progress dialog. It then reports through the abstract result() whether the server
 * says an email was sent, along with the server's Description. The dialog and its view are built
 * in the constructor, while onPreExecute only shows them when progessWheel is true. The defaults
 * of false and "" are reported whenever the response is missing, is not JSON, or has a Status
 * other than 1.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class UploadInvoice extends AsyncTask<String, String, String> {

    String url;
    int method;
    boolean progessWheel;
    Context context;
    DataBase database;

    private ProgressDialog pDialog;
    private View progressView;
    public HashMap<String, String> params;

    public UploadInvoice(String url, HashMap<String, String> params, int mehod, Context context, boolean progessWheel) {
        System.out.println("pointssss");
        this.params = params;
        this.method = mehod;
        this.url = url;
        this.database = new DataBase(context);
        this.context = context;
        this.progessWheel = progessWheel;
        // The dialog is created even when progessWheel is false; onPostExecute dismisses it only
        // if it is showing.
        this.pDialog = new ProgressDialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        progressView = inflater.inflate(R.layout.progress, null);


    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progessWheel) {
            pDialog.setIndeterminate(false);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            pDialog.show();
            pDialog.setContentView(progressView);
        }

    }

    @Override
    protected String doInBackground(String... args) {

        String result = "";
        ServiceHandler1 sh = new ServiceHandler1(context);
        // Making a request to url and getting response
        result = sh.makeHttpRequest(url, method, params);

        return result;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        System.out.println("pointssss" + s);
        // Stays false when the wheel was disabled, so no dismiss happens then.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }

        boolean isEmailSent = false;
        String description = "";
        if (!(s == null)) {
            try {
                JSONObject jObj = new JSONObject(s);
                JSONObject jResult = jObj.getJSONObject("result");

                int intStatus = jResult.getInt("Status");
                if (intStatus == 1) {
                    // With a Status of 1, email_send must be present. If it is missing, the
                    // exception is thrown before Description is read, so both defaults are
                    // reported.
                    int email_send = jResult.getInt("email_send");
                    description = jResult.getString("Description");
                    isEmailSent = (email_send == 1);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Called exactly once per execution, on success and failure alike.
        result(isEmailSent, description);
    }

    public abstract void result(boolean isEmailSent, String description);


}
