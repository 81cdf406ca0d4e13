/*
 * The dialog is built from R.layout.progress on a transparent, non-cancelable window. The request
 * and its result are logged, and response() always runs, even when the result is null.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.norvenex.util.ServiceHandler1;

import java.util.HashMap;

import dranetia.shreyans.R;

/*
    sends the form to the url in the background (method: ServiceHandler1.GET / POST) and hands the
    answer to response(); a long request (device data migration) gets longer time-outs
* */
public abstract class CommonJob extends AsyncTask<String, String, String> {

    private ProgressDialog pDialog;
    private Context context;
    private String url;
    private HashMap<String, String> params;
    private int method;
    private boolean showProgress;
    private boolean isLongRequest;

    public CommonJob(Context context, String url, HashMap<String, String> params, int method, boolean showProgress, boolean isLongRequest) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.method = method;
        this.showProgress = showProgress;
        this.isLongRequest = isLongRequest;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            View customView = LayoutInflater.from(context).inflate(R.layout.progress, null);
            try {
                pDialog = new ProgressDialog(context);
                // getWindow() is available before show(), so the transparent background is set on
                // the window the dialog will use.
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
                // The content view is set after show() so it replaces the layout ProgressDialog
                // installs when it is created.
                pDialog.setContentView(customView);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        ServiceHandler1 serviceHandler = new ServiceHandler1(context);
        if (isLongRequest) {
            // Only long requests change ServiceHandler1's default limits; every other call keeps
            // them.
            serviceHandler.setTimeOut(330);
            serviceHandler.setReadTimeOut(300);
        }
        System.out.println("___CommonJob___ " + url + " params " + params);
        return serviceHandler.makeHttpRequest(url, method, params);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The isShowing check skips a dialog that failed to show, and a failed dismiss is ignored
        // so that response() still runs.
        if (pDialog != null && pDialog.isShowing()) {
            try {
                pDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        System.out.println("___CommonJob___ result " + result);
        response(result);
    }

    public abstract void response(String result);
}
