/*
 * Sends a prepared parameter map to a given URL through ServiceHandler1 as an AsyncTask. When the
 * reply's result.Status is 1, it deletes the local query rows listed in succees_query_ids. A null
 * response changes nothing.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendResult extends AsyncTask<String, String, String> {
    String url;
    int method;
    /**
     * Public, so callers can change the parameters before execute is called; doInBackground reads
     * this map as it is at that moment.
     */
    public HashMap<String, String> params;
    private ProgressDialog pDialog;
    Context context;
    DataBase database;

    public SendResult(String url, HashMap<String,String> params, int method, Context context) {
        System.out.println("pointssss");
        this.params = params;
        this.method = method;
        this.url = url;
        this.context = context;
        database = new DataBase(context);
        System.out.println("url>>" + url);

    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
    @Override
    protected String doInBackground(String... arg0) {
        String response = null;

        ServiceHandler1 sh = new ServiceHandler1(context);
        // The method value is passed straight through to ServiceHandler1, for example
        // ServiceHandler1.POST.
        response = sh.makeHttpRequest(url, method, params);

        return response;
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        System.out.println("Kotresult>>" + result);
        if(result != null) {
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject jobj = obj.getJSONObject("result");
                int id = jobj.getInt("Status");
                if (id == 1){
                    // The key is read exactly as it is spelled here, and the string is passed
                    // unchanged to deleteQueryData.
                    String succQueryId = jobj.getString("succees_query_ids");
                    database.deleteQueryData(succQueryId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }}
    }
}
