/*
 * Uploads one stock adjustment, made of a header and its line items, to the server as a background
 * POST, and reports the result to a subclass or to the user. The constructor wraps the single
 * StockAdjustment in a one-element list. doInBackground turns that list and the item list into two
 * JSON objects, URL-encodes each as UTF-8, and posts them with the location, user, transaction id
 * and current time. onPreExecute shows a progress dialog that onPostExecute dismisses after
 * reading the response. Status 1 and 2 both call the abstract success; any other status, a null
 * response or a parse error shows a toast.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.models.StockAdjustment;
import com.norvenex.models.StockAdjustmentItem;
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

/**
 * Subclasses supply success; as an AsyncTask it must be started from the main thread so
 * onPreExecute can show the dialog.
 */
public abstract class UploadShopStockAdjustment extends AsyncTask<String, String, String> {
    private Context context;
    /**
     * Null until onPreExecute, then dismissed at the end of onPostExecute.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds just the adjustment given to the constructor; makeStockHeaderJsonArray reads only
     * index 0.
     */
    private List<StockAdjustment> stockAdjustmentList;
    private String action = "STOCK_ADJUSTMENT";
    private String key_id;
    private String location_id = "";
    private String userName;
    private String app_version = "";
    private String transaction_id = "";
    private List<StockAdjustmentItem> stockAdjustmentItemList;
    /**
     * Filled with URL-encoded JSON in doInBackground; each keeps its previous value, initially "",
     * if building or encoding throws, and that value is posted as is.
     */
    private String stock_header = "";
    private String stock_items = "";
    private DataBase dataBase;

    /**
     * The item list is kept by reference, so its contents are read when doInBackground runs.
     */
    public UploadShopStockAdjustment(Context context, String location_id, List<StockAdjustmentItem> stockAdjustmentItemList,
                                     StockAdjustment stockAdjustment, String key_id, String userName, String transaction_id) {
        this.context = context;
        stockAdjustmentList = new ArrayList<>();
        this.location_id = location_id;
        this.stockAdjustmentItemList = stockAdjustmentItemList;
        this.key_id = key_id;
        this.userName = userName;
        this.transaction_id = transaction_id;
        stockAdjustmentList.clear();
        stockAdjustmentList.add(stockAdjustment);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = Utility.showProgress(context);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // Both payloads are encoded inside one try, so a failure on the header also skips
            // encoding the items.
            stock_header = URLEncoder.encode(makeStockHeaderJsonArray().toString(), "UTF-8");
            stock_items = URLEncoder.encode(makeStockItemJsonArray().toString(), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> _params = new HashMap<>();
        _params.put("action", action);
        _params.put("key_id", key_id);
        _params.put("location_id", location_id);
        _params.put("user_name", userName);
        // transaction_date is the device's local time at sending; the adjustment's own date
        // travels inside stock_header.
        SimpleDateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date now = new Date();
        _params.put("transaction_date", _sdf.format(now));
        _params.put("transaction_id", transaction_id);
        // Sent as a fixed string, not read from the installed package.
        _params.put("app_version", "112.3");
        _params.put("stock_header", stock_header);
        _params.put("stock_items", stock_items);
        System.out.println("___UploadShopStockAdjustment___ params " + _params.toString());
        ServiceHandler1 sh = new ServiceHandler1(context);
        return sh.makeHttpRequest(UserFunction.shop_stock_adjustment, ServiceHandler1.POST, _params);
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);

        System.out.println("___UploadShopStockAdjustment___ result " + json);

        // A null response goes straight to the retry toast and never reaches success.
        if (json != null) {
            try {
                JSONObject root = new JSONObject(json);
                JSONObject result = root.getJSONObject("result");
                // Status 1 means created, 2 is passed to success with the root error text and no
                // id, and anything else shows the error text as a toast.
                int Status = result.getInt("Status");
                if (Status == 1) {
                    String Description = result.getString("Description");
                    String stock_adj_number = result.getString("stock_adj_number");
                    String stock_adj_id = result.getString("stock_adj_id");
                    // The message is the resource string followed by the number in brackets; for
                    // example, number 45 gives the resource text plus "(45)", and the id is passed
                    // separately.
                    success(context.getString(R.string.upload_shop_stock_adjust_sa_created_success) + "(" + stock_adj_number + ")", stock_adj_id);
                } else if (Status == 2) {
                    // The text comes from the root object's error field, not from result, and
                    // success receives an empty id, so a subclass has to handle "".
                    String description = root.getString("error");
                    success(description, "");
                } else {
                    String description = root.getString("error");
                    CommonMethod.showToast(context, description);
                }


            } catch (Exception e) {
                CommonMethod.showToast(context, R.string.upload_shop_stock_adjust_toast_try_agin);
                System.out.println("___UploadShopStockAdjustment___ Exception " + e);
            }
        } else {
            CommonMethod.showToast(context, R.string.upload_shop_stock_adjust_toast_try_agin);
        }
        // Reached after each branch above, including the null case, so the dialog opened in
        // onPreExecute is closed.
        progressDialog.dismiss();
    }

    /**
     * Called on the main thread with a displayable message and the created adjustment id, or ""
     * when Status was 2.
     */
    public abstract void success(String description, String stock_id_number);

    /**
     * Produces {"stock_header":{...}} from the first adjustment, including its supplier's fields;
     * an empty list returns {}. If a put throws part-way, the fields already added are kept, and
     * that partial object is still attached.
     */
    private JSONObject makeStockHeaderJsonArray() throws JSONException {
        JSONObject rootJsonObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        if (stockAdjustmentList.size() > 0) {
            try {
                StockAdjustment sp = stockAdjustmentList.get(0);
                jsonObject.put("stock_adjustment_date", sp.date);
                jsonObject.put("stock_adjustment_type_id", sp.typeId);
                jsonObject.put("stock_adjustment_type_name", sp.typeName);
                jsonObject.put("stock_adjustment_reason_id", sp.reasonId);
                jsonObject.put("stock_adjustment_reason_name", sp.reasonName);
                jsonObject.put("stock_adjustment_comment", sp.comment);
                jsonObject.put("stock_adjustment_total_adjust_qty", sp.totalQty);
                jsonObject.put("supplier_id", sp.supplier.supplierID);
                jsonObject.put("supplier_name", sp.supplier.supplierName);
                jsonObject.put("supplier_address", sp.supplier.supplierAddress);
                jsonObject.put("supplier_email", sp.supplier.supplierEmail);
                jsonObject.put("supplier_phone", sp.supplier.supplierPhone);
                jsonObject.put("supplier_invoice_no", "");
                System.out.println("____makeStockHeaderJsonArray___ " + jsonObject.toString());
            } catch (JSONException e) {
                System.out.println("____makeStockHeaderJsonArray___ " + e.toString());
            }
            rootJsonObject.put("stock_header", jsonObject);
        }
        return rootJsonObject;
    }


    /**
     * Produces {"stock_items":[...]} with one object per item in list order, each with an empty
     * table_id; an empty list returns {}. An item whose put throws is left out of the array while
     * the rest are kept.
     */
    private JSONObject makeStockItemJsonArray() throws JSONException {
        JSONArray jsonArr = new JSONArray();
        JSONObject rootJsonObject = new JSONObject();
        if (stockAdjustmentItemList.size() > 0) {
            int orderDetailLength = stockAdjustmentItemList.size();
            for (int j = 0; j < orderDetailLength; j++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    StockAdjustmentItem sai = stockAdjustmentItemList.get(j);
                    jsonObject.put("table_id", "");
                    jsonObject.put("product_code", sai.productCode);
                    jsonObject.put("product_name", sai.productName);
                    jsonObject.put("current_inhand_qty", sai.currentInHandQty);
                    jsonObject.put("average_unit_cost", sai.averageUnitCost);
                    jsonObject.put("adjust_qty", sai.newUnitCost);
                    System.out.println("____adjustQty___ " + sai.newUnitCost);
                    jsonObject.put("new_unit_cost", sai.adjustQty);
                    System.out.println("____newUnitCost___ " + sai.adjustQty);
                    jsonObject.put("new_inhand_qty", sai.newInHandQty);
                    jsonArr.put(jsonObject);
                    System.out.println("____makeStockItemJsonArray___ " + jsonArr.toString());
                } catch (JSONException e) {
                    System.out.println("____makeStockItemJsonArray___ " + e.toString());
                }
            }
            rootJsonObject.put("stock_items", jsonArr);
        }
        return rootJsonObject;
    }


}
