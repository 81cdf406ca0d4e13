/*
 * Downloads the buying-product catalogue with action download_buying_products and hands the
 * products to the abstract result method as AppProduct objects. onPreExecute shows a
 * non-cancelable progress dialog with a custom layout. doInBackground posts the request and parses
 * the JSON, and onPostExecute dismisses the dialog and builds the list. result is called only when
 * result.Status is 1 and product_count is above zero. Every failure is just logged or printed.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.norvenex.adapter.AppProduct;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class SPProductDownload extends AsyncTask<String, Void, JSONObject> {

    private JSONObject jObj = null;
    private String json;

    Context context;
    String appKey;

    private ProgressDialog pDialog;
    @Override
    protected void onPreExecute() {
        View view = LayoutInflater.from(context).inflate(R.layout.progress, null);
        pDialog = new ProgressDialog(context);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        pDialog.setContentView(view);
        super.onPreExecute();
    }

    public SPProductDownload(Context context, String app_key){
        this.context = context;
        this.appKey = app_key;
    }


    @Override
    protected JSONObject doInBackground(String... args) {
        try {
            String url = UserFunction.downloadOnlineBuyingProductURL;
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "download_buying_products");
            params.put("key", appKey);
            ServiceHandler1 sh = new ServiceHandler1(context);
            // The args passed to execute are ignored; the request depends only on the app key
            // given to the constructor.
            json = sh.makeHttpRequest(url, ServiceHandler1.POST, params);

            jObj = new JSONObject(json);
            Log.e("JSON Parser", "parsing data " + jObj.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // jObj stays null if the request or the parse fails. onPostExecute then only dismisses the
        // dialog.
        return jObj;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        pDialog.dismiss();
        if (json != null) {
            System.out.println("json_object " + json.toString());
            try {
                json = json.getJSONObject("result");
                // Status is read as a string and then parsed. A non-numeric value throws
                // NumberFormatException, which the JSONException handler below does not catch.
                if (Integer.parseInt(json.getString("Status"))==1) {
                    String qty = json.getString("product_count");
                    int newQty = Integer.parseInt(qty);
                    System.out.println("QTY " + qty);
                    if (newQty>0) {
                        ArrayList<AppProduct> myPList = new ArrayList<>();
                        for (int i = 0; i < newQty; i++) {
                            // Products are stored under index keys; for example, product_count 3
                            // reads the keys "0", "1" and "2". A missing key or field throws, so
                            // no list is delivered at all.
                            JSONObject single = json.getJSONObject("" + i);
                            myPList.add(new AppProduct(single.getString("product_code"),
                                    single.getString("product_name"),
                                    single.getString("product_price"),
                                    single.getInt("is_enable")));
                        }
                        result(myPList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void result(ArrayList<AppProduct> myProductList);
}
