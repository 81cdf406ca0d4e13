/*
 * Downloads the image library list for a business type and stores each image in the local database
 * as a pending online ProductIcon. The icon URL is the reply's images_base_url followed by each
 * image_name. close() is called only after all images_count entries are stored. A null reply, a
 * Status other than 1, a zero count or a JSONException ends the task with no callback.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.adapter.ProductIcon;
import com.norvenex.util.DataBase;
import com.norvenex.util.SalesPay;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class IconDataDownload extends AsyncTask<String, String, String> {
    public List<NameValuePair> params;
    Context context;
    DataBase database;
    String business_type;
    String appKey;

    public IconDataDownload(String business_type, String appKey, DataBase database, Context context) {
        this.params = params;
        this.appKey = appKey;
        this.business_type = business_type;
        this.database = database;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        ServiceHandler1 serviceHandler = new ServiceHandler1(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "DOWNLOAD_IMAGES");
        params.put("key", appKey);
        params.put("business_type", business_type);
        return serviceHandler.makeHttpRequest(UserFunction.image_library, ServiceHandler1.POST, params);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        System.out.println("ttttttt icons" + result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                if (Integer.parseInt(resultJsonObject.getString("Status")) == 1) {
                    int image_count = resultJsonObject.getInt("images_count");
                    if (image_count > 0) {
                        // resetLoyaltyTables runs once, before any icon is added, and only when
                        // images_count is positive.
                        database.resetLoyaltyTables();
                        JSONArray loyalty_programs = resultJsonObject.getJSONArray("image_list");
                        String url = resultJsonObject.getString("images_base_url");

                        // The loop is bounded by images_count, not the array length. If the count
                        // is larger, getJSONObject throws, close() is skipped and the icons
                        // already added stay stored.
                        for (int ii = 0; ii < image_count; ii++) {
                            JSONObject icon_object = loyalty_programs.getJSONObject(ii);
                            ProductIcon productIcon = new ProductIcon();
                            productIcon.iconId = icon_object.getString("image_name");
                            // With images_base_url "base/" and image_name "a.png", the stored url
                            // is "base/a.png", while iconId keeps just "a.png".
                            productIcon.url = url + icon_object.getString("image_name");
                            productIcon.type = SalesPay.ICON_ONLINE;
                            productIcon.status = SalesPay.ICON_PENDING;
                            database.AddIcon(productIcon);
                        }

                        close();
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public abstract void close();
}
