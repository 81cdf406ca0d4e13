/*
 * Downloads pending product price changes for the app key, applies them to the local DataBase and
 * then tells the server which change records were read. doInBackground posts the download request
 * through ServiceHandler1 and returns the parsed reply, or null on any failure. onPostExecute
 * handles the reply on the main thread: it updates prices, starts a CommonJob confirmation and
 * notifies the product sync observer. Subclasses receive the outcome through downloadFinish,
 * together with the server's count of API calls still pending.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.models.ProductPrice;
import com.norvenex.observers.ProductSyncObserver;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PriceChangeDownload extends AsyncTask<String, Void, JSONObject> {

    private static final String TAG = "PriceChangeDownload";
    private DataBase database ;
    private Context context;
    /**
     * This holds the comma-separated table ids of every change row read, which are sent back in
     * the confirmation. It is cleared if the price update fails.
     */
    private String upload_id_list = "";
    private String json;
    private JSONObject jObj;

    public PriceChangeDownload(Context context , DataBase database) {
        this.context = context;
        this.database = database;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        try {
            String downloadPriceChangesURL = UserFunction.downloadPriceChangesURL;
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "download");
            map.put("key", ProfileData.getInstance().getAppKey());

            ServiceHandler1 sh;

            sh = new ServiceHandler1(context);
            json = sh.makeHttpRequest(downloadPriceChangesURL, ServiceHandler1.POST, map);
            jObj = new JSONObject(json);

        } catch (Exception ex) {
            Log.d(TAG, "_PriceChangeDownload_" + ex.toString());
        }

        // jObj stays null when the request throws or the body is not JSON, and onPostExecute
        // treats null as failure.
        return jObj;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        JSONObject data;

        if (null != json) {
            try {
                Log.d(TAG, "_PriceChangeDownload_" + json.toString());
                data = json.getJSONObject("result");
                int i = Integer.parseInt(data.getString("Status"));
                int no_of_time_api_call_pending = 0;
                if (i == 1) {
                    String qty_s = data.getString("qty");
                    no_of_time_api_call_pending = data.getInt("no_of_time_api_call_pending");
                    int QTY = Integer.parseInt(qty_s);

                    if (QTY > 0) {
                        List<ProductPrice> products = new ArrayList<>();
                        Map<String, ProductPrice> map = new HashMap<>();
                        for (int j = 0; j < QTY; j++) {
                            // Rows are objects keyed by their position as a string, "0" up to qty
                            // minus 1, not elements of a JSON array.
                            JSONObject inr_data = data.getJSONObject("" + j);
                            String product_code = inr_data.getString("product_code");
                            String new_selling_price = inr_data.getString("new_selling_price");
                            String table_id = inr_data.getString("table_id");
                            String effective_date = inr_data.getString("effective_date");

                            ProductPrice product = new ProductPrice();
                            product.setPrice(new_selling_price);
                            product.setProductCode(product_code);
                            // The map is keyed by product code, so for a duplicate code the last
                            // row wins. Rows A at 10 then A at 12 send only A at 12 to the
                            // DataBase, while both table ids are still confirmed.
                            map.put(product_code, product);

                            if (upload_id_list.length() > 0) {
                                upload_id_list += "," + table_id;
                            } else {
                                upload_id_list = table_id;
                            }
                        }
                        for (Map.Entry<String, ProductPrice> entry : map.entrySet()) {
                            ProductPrice productPrice = entry.getValue();
                            if (productPrice != null) {
                                products.add(productPrice);
                            }
                        }
                        // When the update fails the id list is emptied, so the confirmation still
                        // goes out but names no change records.
                        if (!database.updateProductPrice(products)) {
                            upload_id_list = "";
                        }

                        final int total = QTY;
                        final int time_call_pending = no_of_time_api_call_pending;
                        String downloadConformURL = UserFunction.downloadConform;
                        HashMap<String, String> parameters = new HashMap<>();
                        parameters.put("action", "CONFIRM");
                        parameters.put("key", ProfileData.getInstance().getAppKey());
                        parameters.put("upload_list_type", "AUTO");
                        parameters.put("auto_price_change_table_ids", upload_id_list);

                        // The confirmation runs in parallel on the thread pool, and its response
                        // is not inspected. Any response leads to a PRICE download log entry and
                        // to downloadFinish(true) with the pending count from the download reply.
                        // The total > 0 check always holds in this branch.
                        CommonJob productDataEntry = new CommonJob(context, downloadConformURL, parameters, ServiceHandler1.POST, false, false) {
                            public void response(String json) {
                                if (total > 0) {
                                    PriceChangeDownload.this.database.addDownloadLog("PRICE");
                                }
                                PriceChangeDownload.this.downloadFinish(true, time_call_pending);
                            }
                        };
                        productDataEntry.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // The observers are told to refresh right after the confirmation starts,
                        // without waiting for it to finish.
                        ProductSyncObserver.getProductSyncObserver().updateProducts();
                    } else {
                        // There are no rows to apply or confirm, but the download still counts as
                        // successful.
                        downloadFinish(true, no_of_time_api_call_pending);
                    }
                } else {
                    // A Status other than 1, a JSONException or a null reply all report failure
                    // with a pending count of 0.
                    downloadFinish(false, 0);
                }

            } catch (JSONException ex) {
                downloadFinish(false, 0);
                Log.d(TAG, "_PriceChangeDownload_" + ex.toString());
            }
        } else {
            downloadFinish(false, 0);
        }
    }

    public abstract void downloadFinish(boolean success, int no_of_time_api_call_pending);
}
