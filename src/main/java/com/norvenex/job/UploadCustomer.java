/*
 * Backs up customer records to the server: CommonJson serializes them from the database, and they
 * are posted as a URL-encoded string with action "backup2". On a Status of 1, the server's list of
 * accepted customer ids is URL-decoded and used to set the backup flag for those customers before
 * success() is called. Every other outcome calls failed(): no response, bad JSON, a non-numeric
 * status or a status other than 1. Both callbacks run on the UI thread from onPostExecute.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.util.CommonJson;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadCustomer extends AsyncTask<String, Void, JSONObject> {

    private static final String TAG = "UploadCustomer";
    private final DataBase database;
    private final Context context;
    private final String appKey;
    String location_id;
    private String success_customer_ids;
    private JSONObject jObj = null;
    private String json = null;
    private String encodeCustomer;

    public UploadCustomer(String appKey, DataBase dataBase, Context con, String location_id) {
        this.appKey = appKey;
        this.database = dataBase;
        this.context = con;
        this.location_id = location_id;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... args) {

        try {
            // If serialization throws, encodeCustomer stays null; the toString() call below then
            // throws and is caught by the broad catch, so jObj stays null and failed() runs.
            encodeCustomer = URLEncoder.encode(CommonJson.makeCustomerJsonObject(database, "UploadCustomer").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String url = UserFunction.backupCustomerURL;

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "backup2");
            params.put("key", appKey);
            params.put("backup_id", "AUTO");
            params.put("customer", encodeCustomer.toString());
            params.put("location_id", location_id);

            ServiceHandler1 sh = new ServiceHandler1(context);
            json = sh.makeHttpRequest(url, ServiceHandler1.POST, params);
            // A response that is not JSON leaves jObj null, which onPostExecute treats as failure.
            jObj = new JSONObject(json);
            Log.e("JSON Parser", "parsing data " + jObj.toString());
        } catch (Exception e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        return jObj;
    }


    @Override
    protected void onPostExecute(JSONObject result) {

        if (!(result == null)) {

            try {
                JSONObject jResult = result.getJSONObject("result");
                String Status = jResult.getString("Status");
                // Status arrives as a string; a non-numeric value is caught below as
                // NumberFormatException and ends in failed().
                int intStatus = Integer.parseInt(Status);
                if (intStatus == 1) {
                    success_customer_ids = jResult.getString("success_customer_ids");
                    // The ids come back URL-encoded and are decoded as UTF-8 before being passed
                    // to updateBackupFlag.
                    success_customer_ids = URLDecoder.decode(success_customer_ids, "UTF-8");

                    //updating flag for uploaded backup customer/s
                    database.updateBackupFlag("Customer", success_customer_ids, 1);
                    this.success();
                } else {
                    this.failed();
                }

            } catch (NumberFormatException ne) {
                this.failed();
                ne.printStackTrace();
            } catch (JSONException e) {
                this.failed();
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                this.failed();
                e.printStackTrace();
            }
        } else {
            this.failed();
        }

    }

    public abstract void success();

    public abstract void failed();
}
