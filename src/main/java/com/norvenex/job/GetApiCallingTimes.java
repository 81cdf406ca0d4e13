/*
 * Downloads per-API calling times, as pairs of api_id and api_calling_time for a key, location and
 * filter_type, and delivers them as a map through downloadFinish. doInBackground posts the
 * request. onPostExecute dismisses the progress dialog and then either builds the map or calls
 * downloadFinish(null) for a null reply, a JSONException or a Status other than 1. When isAuto is
 * false the context must be an Activity, because the constructor casts it to inflate the toast
 * layout and onPreExecute shows a dialog on it.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class GetApiCallingTimes extends AsyncTask<String, String, String> {

    String appKey;

    /**
     * doInBackground builds its own local map, so values set in this public field are not what
     * gets sent.
     */
    public HashMap<String, String> params;
    Context context;
    Activity activity;
    boolean isAuto;
    private ProgressDialog pDialog;
    private static final String TAG = "GetApiCallingTimes";
    String api_id;
    String location_id;
    int filter_type;

    public GetApiCallingTimes(String appKey, boolean isAuto, Context context, String api_id, int filter_type, String location_id) {
        this.appKey = appKey;
        this.isAuto = isAuto;
        this.context = context;
        this.api_id = api_id;
        this.filter_type = filter_type;
        this.location_id = location_id;
        if (!isAuto) {
            // A context that is not an Activity throws ClassCastException here when isAuto is
            // false.
            activity = (Activity) context;
            LayoutInflater inflater = activity.getLayoutInflater();
            // If the activity has a view with id toastText, inflate attaches the layout to it and
            // returns that parent; otherwise the newly inflated layout itself is returned.
            layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toastText));
            text = (TextView) layout.findViewById(R.id.toastText);
        }
    }

    @Override
    protected void onPreExecute() {
        Log.d(TAG, UserFunction.callingAPI + " download_api_calling_times");
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.progress, null); // null is the root view, which in this case is not needed
        if (!isAuto) {
            pDialog = new ProgressDialog(context);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

            pDialog.setContentView(customView); // Use setContentView to set the custom view
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        ServiceHandler1 serviceHandler = new ServiceHandler1(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "DOWNLOAD");
        params.put("key_id", appKey);
        params.put("api_id", api_id);
        // filter_type is sent as a decimal string, so 2 becomes "2".
        params.put("filter_type", String.valueOf(filter_type));
        params.put("location_id", location_id);
        return serviceHandler.makeHttpRequest(UserFunction.download_api_calling_times, ServiceHandler1.POST, params);

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!isAuto)
            pDialog.dismiss();
        System.out.println("_API_count_ " + result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                // a response without an "error" entry is treated as a failed download
                jsonObject.getString("error");

                // Status is fetched with getString, which also turns a numeric 1 into "1", so both
                // forms pass the check.
                if (Integer.parseInt(resultJsonObject.getString("Status")) == 1) {
                    JSONArray api_calling_array = resultJsonObject.getJSONArray("api_data");
                    HashMap<String, Integer> output = new HashMap<String, Integer>();

                    for (int ii = 0; ii < api_calling_array.length(); ii++) {
                        JSONObject api_calling_object = api_calling_array.getJSONObject(ii);

                        String apiId = api_calling_object.getString("api_id");
                        Integer callingTime = api_calling_object.getInt("api_calling_time");
                        // A repeated api_id overwrites the earlier entry: entries ("a", 5) then
                        // ("a", 9) leave {a=9}.
                        output.put(apiId, callingTime);

                    }
                    // When Status is not 1, downloadFinish is called with null.
                    downloadFinish(output);

                } else {
                    downloadFinish(null);
                }

            } catch (JSONException e) {
                downloadFinish(null);
            }
        } else {
            downloadFinish(null);
        }

    }
    /**
     * layout and text are set only in the constructor and only when isAuto is false; otherwise
     * they stay null.
     */
    private View layout;
    private TextView text;

    public abstract void downloadFinish(HashMap<String, Integer> output);
}
