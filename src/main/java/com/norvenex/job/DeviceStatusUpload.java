/*
 * Runs once in the background. doInBackground gathers five values: the first login time from the
 * login details, the push token saved in shared preferences, the current Wi-Fi IP address, the app
 * version and the device clock. It posts them with the app key as action device_status and passes
 * the raw reply to onPostExecute. onPostExecute only logs that reply, so nothing is stored locally
 * and the caller gets no callback.
 */
package com.norvenex.job;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.util.Log;

import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.TimeUtility;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.HashMap;

/*
    reports this terminal's state (first login, app version, clock, local ip, push token) to the
    back office
* */
public class DeviceStatusUpload extends AsyncTask<String, String, String> {

    private Context context;
    private String appKey;
    private DataBase database;

    public DeviceStatusUpload(Context context, String appKey, DataBase database) {
        this.context = context;
        this.appKey = appKey;
        this.database = database;
    }

    @Override
    protected String doInBackground(String... strings) {
        HashMap<String, String> lDetails = database.getLoginDetails();
        // When nothing has been saved under fcm_token, the token is sent as "No" rather than left
        // out.
        String fcm_token = context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).getString("fcm_token", "No");
        // Sent unchanged when the login details have no LOGIN_DATE. It keeps the date, time and
        // seconds layout of a real login value.
        String first_login = "00/00/0000 00:00:00";
        if (lDetails.get("LOGIN_DATE") != null) {
            // The stored time gets ":00" appended as its seconds.
            first_login = lDetails.get("LOGIN_DATE") + " " + lDetails.get("LOGIN_TIME") + ":00";
        }
        String ip_address = "";
        // Any exception while reading the Wi-Fi connection is only logged. The IP address then
        // goes out as an empty string.
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ip_address = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        } catch (Exception e) {
            Log.e("DEVICE_STATUS", "" + e);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "device_status");
        params.put("key", appKey);
        params.put("first_login", first_login);
        params.put("app_version", Utility.getVersion(context));
        params.put("device_time", TimeUtility.getCurrentDateTime());
        params.put("local_ip_address", ip_address);
        params.put("fcm_token", fcm_token);
        return new ServiceHandler1(context).makeHttpRequest(UserFunction.deviceStatusURL, ServiceHandler1.POST, params);
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("DEVICE_STATUS", "result " + result);
    }
}
