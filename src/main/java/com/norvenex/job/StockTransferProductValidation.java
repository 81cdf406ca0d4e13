/*
 * Asks the shop stock transfer endpoint which of the items' product codes are invalid for a target
 * location. It runs as an AsyncTask: it shows a progress dialog, posts a VALIDATE_PRODUCTS request
 * in the background, and parses the reply on the UI thread. The invalid codes are passed to the
 * abstract success method that callers implement. Every other outcome is reported with a toast,
 * and success is not called.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvenex.models.TOGItem;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class StockTransferProductValidation  extends AsyncTask<String, String, String> {

    private String action = "VALIDATE_PRODUCTS";

    private Context context;

    private String to_location_id = "";
    private String stock_product_codes = "";
    private String key_id = "";

    private List<TOGItem> TOGItemList;
    private ProgressDialog progressDialog;
    private DataBase dataBase;

    public StockTransferProductValidation(Context context, String to_location_id, List<TOGItem> TOGItemList, String key_id) {

        this.context = context;
        this.to_location_id = to_location_id;
        this.TOGItemList = TOGItemList;
        this.key_id = key_id;

    }

    @Override
    protected void onPreExecute() {
        progressDialog = Utility.showProgress(context);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            // The codes are sent as URL-encoded JSON of the form
            // {"stock_product_codes":["A1","B2"]}. If building or encoding fails, the parameter
            // keeps its empty string.
            stock_product_codes = URLEncoder.encode(makeStockProductCodeJsonArray().toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("action", action);
        params.put("key_id", key_id);
        params.put("to_location_id", to_location_id);
        params.put("stock_product_codes", stock_product_codes);

        System.out.println("___StockTransferProductValidation___ params " + params.toString());
        ServiceHandler1 serviceHandler = new ServiceHandler1(context);
        return serviceHandler.makeHttpRequest(UserFunction.shop_stock_transfer, ServiceHandler1.POST, params);

    }

    @Override
    protected void onPostExecute(String s) {

        super.onPostExecute(s);
        System.out.println("___StockTransferProductValidation___ result " + s);

        JSONObject json_object;
        JSONArray invalidProductCodes;

        String statusMessage = "";

        if (s != null) {
            try {

                json_object = new JSONObject(s);
                JSONObject result = json_object.getJSONObject("result");
                int status = result.getInt("Status");

                // Status 1 always reaches success, with an empty list when
                // invalid_product_codes_count is 0.
                if(status == 1){
                    List<String> invalidCodes = new ArrayList<>();
                    final int invalid_product_codes_count = result.getInt("invalid_product_codes_count");

                    if (invalid_product_codes_count > 0){

                        invalidProductCodes = result.getJSONArray("invalid_product_codes");

                        // Reads as many entries as the count says, so an array shorter than the
                        // count throws and falls through to the retry toast.
                        for (int i = 0; i < invalid_product_codes_count; i++) {
                            System.out.println("___invalid_product_codes___ " + invalidProductCodes.getString(i));
                            invalidCodes.add(invalidProductCodes.getString(i));
                        }

                    }

                    success(invalidCodes);

                }else {
                    // Any other status shows the top-level error text; a missing "error" key
                    // throws and also ends in the retry toast.
                    statusMessage = json_object.getString("error");
                    Toast.makeText(context, statusMessage, Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.stock_trans_product_valid_toast_try_agin), Toast.LENGTH_LONG).show();
                System.out.println("___StockTransferProductValidation___ Exception " + e);
            }
        } else {
            Toast.makeText(context, "Connection error", Toast.LENGTH_SHORT).show();
        }

        // Reached after each branch above, so the dialog opened in onPreExecute is dismissed
        // whether parsing succeeded, failed or got no reply.
        progressDialog.dismiss();

    }

    public abstract void success(List<String> i);

    /**
     * An empty item list gives {} with no stock_product_codes key.
     */
    private JSONObject makeStockProductCodeJsonArray() throws JSONException {

        JSONArray stockProductCodeArray = new JSONArray();
        final JSONObject jsonObject = new JSONObject();

        if (TOGItemList.size() > 0) {

            int size = TOGItemList.size();
            for (int i = 0; i < size; i++) {
                stockProductCodeArray.put(TOGItemList.get(i).productCode);
            }
            jsonObject.put("stock_product_codes", stockProductCodeArray);

        }

        return jsonObject;
    }

}
