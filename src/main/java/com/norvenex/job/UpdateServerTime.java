/*
 * Sends the device's current local time and the app key to the server's date-time endpoint, with a
 * non-cancelable progress dialog shown while the request runs. On a Status of 1, the server's
 * current date is stored as the last login and then passed to the database date check. If that
 * check returns false, the current activity is restarted by finishing it and starting its own
 * launch intent again. The constructor casts the context to Activity, so the task must be created
 * with an Activity.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public class UpdateServerTime extends AsyncTask<String, String, String> {

    private static final String TAG = "UpdateServerTime";

    private ProgressDialog pDialog;
    String appKey;
    Activity activity;
    DataBase database;
    Context context;
    public HashMap<String, String> params;

    public UpdateServerTime(String appKey, DataBase database, Context context) {
        this.appKey = appKey;
        this.database = database;
        this.context = context;
        // The cast throws ClassCastException for a non-Activity context; onPostExecute needs the
        // activity for isFinishing, getIntent and finish.
        activity = (Activity)context;

        Log.d(TAG, "_UpdateServerTime_ ");
    }


    @Override
    protected void onPreExecute() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View progress = inflater.inflate(R.layout.progress, null);
        pDialog = new ProgressDialog(context);
        // A transparent background leaves only the inflated progress layout visible.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        // The custom view is set after show(), once the dialog's window has been created.
        pDialog.setContentView(progress);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {

        String result = "";
        ServiceHandler1 sh = new ServiceHandler1(context);
        // Making a request to url and getting response

        HashMap<String, String> params = new HashMap<String, String>();

        // Locale.ENGLISH keeps the digits and format fixed whatever the device language is; the
        // time is in the device's own time zone.
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

        params.put("action", "CURRENT_DATE_TIME");
        params.put("key", appKey);
        params.put("device_date_time", currentDateTimeString);

        result = sh.makeHttpRequest(UserFunction.current_date_time, ServiceHandler1.POST, params);

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // The dialog is dismissed only while the activity is not finishing; otherwise it is left
        // alone.
        if (!activity.isFinishing()) {
            if ((pDialog != null)) {
                pDialog.dismiss();
            }
        }
        System.out.println("ttttttt time" + s);

        if (s != null) {
            try {
                JSONObject jObj = new JSONObject(s);
                JSONObject result = jObj.getJSONObject("result");
                String status = result.getString("Status");
                String error = jObj.getString("error");
                int stat = Integer.parseInt(status);
                if (stat == 1) {

                    String description = result.getString("Description");
                    String Current_date = result.getString("current_date");
                    String current_datetime = result.getString("current_datetime");

                    // The server date is written first, and the same value is then given to
                    // checkDate.
                    database.updateLastLogin(Current_date);

                   boolean timeMatches =  database.checkDate(Current_date);

                    if (!timeMatches){

                        // The launch intent is read before finish() so the same screen can be
                        // started again through the context, which is that same activity.
                        Intent i= activity.getIntent();
                        activity.finish();

                        context.startActivity(i);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
