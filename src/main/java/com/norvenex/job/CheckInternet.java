/*
 * Returns false at once when there is no Context or no network, and otherwise makes one request to
 * basicURL with 5-second limits.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.util.NetworkUtility;
import com.norvenex.util.UserFunction;

import java.net.HttpURLConnection;
import java.net.URL;

/*
    checks in the background that the device is online and the back office answers,
    then hands the answer to result() on the main thread
* */
public abstract class CheckInternet extends AsyncTask<String, String, Boolean> {

    private Context context;

    public CheckInternet(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // A null Context counts as offline, so the network is never touched.
        if (context == null || !NetworkUtility.isDeviceOnline(context)) {
            return false;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(UserFunction.basicURL).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int code = conn.getResponseCode();
            conn.disconnect();
            // Any HTTP status, even 404 or 500, counts as reachable. Only a failed connection, a
            // time-out or an invalid reply (code -1) gives false.
            return code > 0;
        } catch (Exception e) {
            Log.e("CheckInternet", "" + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isOnline) {
        super.onPostExecute(isOnline);
        result(isOnline);
    }

    public abstract void result(Boolean isOnline);
}
