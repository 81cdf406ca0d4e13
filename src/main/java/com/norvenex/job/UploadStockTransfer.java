/*
 * Sends one stock transfer with its item lines to the server and reports the outcome. The
 * constructor stores the locations, user, key and transaction id, and wraps the single
 * StockTransfer in a list. doInBackground builds three JSON payloads (header, items and product
 * codes), URL-encodes them as UTF-8 and posts them with a freshly formatted timestamp.
 * onPostExecute parses the reply and calls the abstract success hook on status 1 or 2, or shows a
 * toast otherwise. It then closes the progress dialog that onPreExecute opened.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.models.StockTransfer;
import com.norvenex.models.TOGItem;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class UploadStockTransfer extends AsyncTask<String, String, String> {
    private Context context;
    /**
     * action is fixed; the from and to location ids start as empty strings and are set by the
     * constructor.
     */
    private String action = "STOCK_TRANSFER", from_location_id = "", to_location_id = "";
    private String key_id, userName, app_version = "";
    private String stock_header = "", stock_items = "", stock_product_codes = "", transaction_id = "";
    private ProgressDialog progressDialog;
    private DataBase dataBase;
    private List<StockTransfer> stockTransferList = new ArrayList<>();
    private List<TOGItem> TOGItemList;

    public UploadStockTransfer(Context context, String fromLocationId, String toLocationId, List<TOGItem> TOGItemList, StockTransfer stockTransfer, String keyId, String userName, String transactionId) {
        this.context = context;
        this.from_location_id = fromLocationId;
        this.to_location_id = toLocationId;
        this.TOGItemList = TOGItemList;
        this.key_id = keyId;
        this.userName = userName;
        this.transaction_id = transactionId;

        // The list holds exactly one entry, the transfer passed in, and makeStockHeaderJsonArray
        // reads only index 0.
        stockTransferList.clear();
        stockTransferList.add(stockTransfer);
    }

    @Override
    protected void onPreExecute() {
        // This dialog is dismissed at the end of onPostExecute on every reply path, including a
        // null reply and a parse failure.
        progressDialog = Utility.showProgress(context);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            // If building or encoding fails, that payload and every one after it keep their
            // initial empty-string value, and the request is still sent.
            stock_header = URLEncoder.encode(makeStockHeaderJsonArray().toString(), "UTF-8");
            stock_items = URLEncoder.encode(makeStockItemJsonArray().toString(), "UTF-8");
            stock_product_codes = URLEncoder.encode(makeStockProductCodeJsonArray().toString(), "UTF-8");

        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale; the time is formatted
        // in the device's default time zone.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String date = df.format(new Date());

        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("key_id", key_id);
        params.put("from_location_id", from_location_id);
        params.put("to_location_id", to_location_id);
        params.put("user_name", userName);
        params.put("transaction_date", date);
        params.put("transaction_id", transaction_id);
        // The version sent is this literal string, not a value read from the package.
        params.put("app_version", "112.3");
        params.put("stock_header", stock_header);
        params.put("stock_items", stock_items);
        params.put("stock_product_codes", stock_product_codes);

        System.out.println("___UploadStockTransfer___ params " + params.toString());

        // Returns the raw reply body unchanged to onPostExecute, which treats null as a failed
        // request.
        return new ServiceHandler1(context).makeHttpRequest(UserFunction.shop_stock_transfer, ServiceHandler1.POST, params);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        System.out.println("___UploadStockTransfer___ result " + s);

        if (s != null) {

            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject result = jsonObject.getJSONObject("result");
                // Status 1 carries the transfer number and id. Status 2 passes the top-level error
                // text to success with an empty id. Any other status shows that error as a toast.
                // Any exception, such as a missing key, falls through to the generic retry toast.
                int status = result.getInt("Status");

                if (status == 1) {
                    String description = result.getString("Description");
                    String stock_transfer_number = result.getString("stock_transfer_number");
                    String stock_transfer_id = result.getString("stock_transfer_id");
                    // The message is the localized success string with the transfer number
                    // appended in brackets; e.g. transfer number 42 gives "... (42)".
                    success(context.getString(R.string.upload_stock_transfer_tog_created_success) + " (" + stock_transfer_number + ")", stock_transfer_id);

                } else if (status == 2) {
                    success(jsonObject.getString("error"), "");

                } else {
                    CommonMethod.showToast(context, jsonObject.getString("error"));
                }

            } catch (Exception e) {
                CommonMethod.showToast(context, R.string.upload_stock_transfer_toast_try_agin);
                System.out.println("___AddShopStock___ Exception " + e);
            }
        } else {
            CommonMethod.showToast(context, R.string.upload_stock_transfer_toast_try_agin);
        }

        progressDialog.dismiss();
    }

    /**
     * Builds {"stock_header":{...}} from the single transfer; an empty list would give {} with no
     * stock_header key.
     */
    private JSONObject makeStockHeaderJsonArray() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject stockHeaderJsonObject = new JSONObject();


        if (stockTransferList.size() > 0) {

            try {
                StockTransfer stockTransfer = stockTransferList.get(0);
                jsonObject.put("transfer_date", stockTransfer.transferDate);
                jsonObject.put("is_schedule", stockTransfer.isSchedule);
                jsonObject.put("schedule_date", stockTransfer.scheduleDate);
                jsonObject.put("transfer_type_id", stockTransfer.transferTypeId);
                jsonObject.put("transfer_type_name", stockTransfer.transferTypeName);
                jsonObject.put("transfer_note", stockTransfer.transferNote);
                jsonObject.put("transfer_total_qty", stockTransfer.transferTotalQty);
                jsonObject.put("transfer_status", stockTransfer.transferStatus);
                jsonObject.put("grn_id", stockTransfer.grnId);
                jsonObject.put("grn_number", stockTransfer.grnNumber);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            stockHeaderJsonObject.put("stock_header", jsonObject);
        }

        return stockHeaderJsonObject;
    }

    /**
     * Builds {"stock_items":[...]} with one object per TOG item. Only the code, name and transfer
     * quantity come from the item; table_id, source_qty and to_location_current_inhand are always
     * empty strings. An empty list gives {}.
     */
    private JSONObject makeStockItemJsonArray() throws JSONException {
        JSONArray jsonEntities = new JSONArray();
        JSONObject allEntities = new JSONObject();

        if (TOGItemList.size() > 0) {
            for (int i = 0, TOGItemListSize = TOGItemList.size(); i < TOGItemListSize; i++) {

                JSONObject jsonObject = new JSONObject();
                try {
                    TOGItem togItem = TOGItemList.get(i);

                    jsonObject.put("table_id", "");
                    jsonObject.put("product_code", togItem.productCode);
                    jsonObject.put("product_name", togItem.productName);
                    jsonObject.put("source_qty", "");
                    jsonObject.put("to_location_current_inhand", "");
                    jsonObject.put("transfer_qty", togItem.transferQty);
                    jsonEntities.put(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            allEntities.put("stock_items", jsonEntities);
        }

        return allEntities;
    }

    /**
     * Builds {"stock_product_codes":[...]} in list order. Duplicate codes are kept, and an empty
     * list gives {}.
     */
    private JSONObject makeStockProductCodeJsonArray() throws JSONException {
        JSONObject allEntities = new JSONObject();
        JSONArray jsonEntities = new JSONArray();


        if (TOGItemList.size() > 0) {
            for (int i = 0, TOGItemListSize = TOGItemList.size(); i < TOGItemListSize; i++) {
                jsonEntities.put(TOGItemList.get(i).productCode);
            }

            allEntities.put("stock_product_codes", jsonEntities);
        }
        return allEntities;

    }

    /**
     * Main-thread callback for status 1 and status 2; stockTransferId is empty for status 2.
     */
    public abstract void success(String desc, String stockTransferId);
}
