/*
 * Backs up local stock data to a server in one background POST and marks the rows the server
 * accepted. doInBackground turns five database sets into JSON through the make* builders: stock
 * rows, returns, recipe stock, recipe GRN rows and per-code hold quantities. It URL-encodes each
 * one and posts them together with the archive id lists, the key and the app version.
 * onPostExecute reads the reply's result object; on status 1 it calls the subclass hook apiSucess,
 * then sets backup flags or deletes archive rows for the ids the server returns.
 * MainActivity.autoBackupOn is cleared in onPreExecute and set again in onPostExecute, so it is
 * false while an upload runs.
 */
package com.norvenex.job;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.adapter.GetReturnStock;
import com.norvenex.adapter.GetStockForBackup;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;

/**
 * Subclasses supply apiSucess; as an AsyncTask, each instance can be executed only once.
 */
public abstract class UploadStock extends AsyncTask<String, Void, JSONObject> {

    DataBase database;
    String appKey;
    /**
     * Holds the parsed server reply; it stays null when the request or the parsing throws, and
     * that null is what onPostExecute receives.
     */
    private JSONObject jObj;
    Context context;
    /**
     * When true, the installed versionCode is sent as app_version; otherwise 0 is sent.
     */
    boolean isAuto;

    /**
     * URL-encoded JSON payloads filled in by doInBackground, one for each request parameter of the
     * same kind.
     */
    private String encodeStock, encodeRecipeStockItem, encodeRecipeGrnItem, encodeReturnStock, encodeHoldStock;

    public UploadStock(String key, DataBase dataBase, Context context, boolean isAuto) {
        this.appKey = key;
        this.database = dataBase;
        this.context = context;
        this.isAuto = isAuto;
    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Restored in onPostExecute, which still runs when doInBackground catches a failure,
        // because that method returns normally.
        MainActivity.autoBackupOn=false;
    }

    protected JSONObject doInBackground(String... args) {

        try {
            // Each builder reads the database and wraps its array under a single key, e.g.
            // {"Stock":[...]}, which URLEncoder.encode then escapes for the form body. A
            // JSONException from any builder skips the builders after it, so their fields are
            // never assigned.
            encodeStock = URLEncoder.encode(makeStockJsonObject().toString());
            encodeReturnStock = URLEncoder.encode(makeStockReturnJsonObject().toString());
            encodeRecipeStockItem = URLEncoder.encode(makeRecipeStockJsonObject().toString());
            encodeRecipeGrnItem = URLEncoder.encode(makeRecipeGrnJsonObject().toString());
            encodeHoldStock = URLEncoder.encode(makeStockHoldJsonObject().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The backup id sent is always the constant AUTO, whether or not isAuto is set.
        String backup_id="AUTO";
        // The archive id lists come from the database as plain strings and are not passed through
        // URLEncoder here, unlike the JSON payloads.
        String archiveStockIDList = database.getStockArchiveIdList();
        String returnArchiveList = database.getReturnArchiveData();

        int versionCode =0;
        // Only an automatic run looks up the package versionCode. A manual run, or a lookup that
        // fails, sends app_version 0.
        if (isAuto) {
            PackageInfo pInfo;
            try {
                pInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                versionCode = pInfo.versionCode;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }


        try {
            String url = UserFunction.backupStockURL;

            HashMap<String, String> params = new HashMap<>();
            params.put("action","backup4");
            params.put("key", appKey);
            params.put("backup_id", backup_id);
            params.put("stock", encodeStock.toString());
            params.put("return", encodeReturnStock.toString());
            params.put("archive_stock_id_list",archiveStockIDList);
            params.put("recipe_stock", encodeRecipeStockItem.toString());
            params.put("recipe_stock_grn", encodeRecipeGrnItem);
            params.put("stock_hold", encodeHoldStock);
            params.put("archive_return_id_list", returnArchiveList);
            params.put("app_version", String.valueOf(versionCode));
            params.put("app_type", UserFunction.app_type);

            ServiceHandler1 serviceHandler1 = new ServiceHandler1(context);
            // This blocking HTTP call is acceptable because doInBackground runs off the main
            // thread. A reply that is not valid JSON makes the JSONObject constructor throw; the
            // catch below logs it and jObj keeps its previous value.
            String json = serviceHandler1.makeHttpRequest(url, ServiceHandler1.POST, params);
            jObj = new JSONObject(json);

            //Check json
            Log.e("JSON Parser", "parsing data " + jObj.toString());
        } catch (Exception e) {

            Log.e("JSON Parser", "Error parsing data " + e.toString());
            System.out.println("tttttt invoice upload " + e.getMessage());

        }

        // return JSON Object
        return jObj;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        System.out.println("tttt invoice " + jsonObject);
        // Re-enabled before any parsing, so a malformed reply below cannot leave automatic backup
        // switched off.
        MainActivity.autoBackupOn=true;

        if (jsonObject != null) {

            try {
                JSONObject result = jsonObject.getJSONObject("result");
                // Status arrives as a string and is parsed here; a non-numeric value throws
                // NumberFormatException, which is caught below, and nothing is flagged.
                int status = Integer.parseInt(result.getString("Status"));

                if (status == 1) {
                    // The hook runs before the database is updated. It is called on status 1 even
                    // when one of the id lists below turns out to be missing.
                    apiSucess();
                    try {

                        // Each id list is URL-decoded as UTF-8 and handed to the database as one
                        // string. All six lists are read before any update, so a missing key
                        // throws JSONException and leaves every row unflagged.
                        String success_stock_ids = URLDecoder.decode(result.getString("success_stock_ids"), "UTF-8");
                        String success_return_ids = URLDecoder.decode(result.getString("success_return_ids"), "UTF-8");
                        String success_archive_stock_ids = URLDecoder.decode(result.getString("success_archive_stock_ids"), "UTF-8");
                        String success_archive_return_ids = URLDecoder.decode(result.getString("success_archive_return_ids"), "UTF-8");
                        String success_recipe_stock_ids = URLDecoder.decode(result.getString("success_recipe_stock_ids"), "UTF-8");
                        String success_recipe_stock_grn_ids = URLDecoder.decode(result.getString("success_recipe_stock_grn_ids"), "UTF-8");
                        // A flag value of 1 marks the listed rows as backed up. Accepted archived
                        // returns are deleted instead of flagged.
                        database.updateBackupFlag("recipe_stock", success_recipe_stock_ids, 1);
                        database.updateBackupFlag("Recipe_stock_grn", success_recipe_stock_grn_ids, 1);
                        database.updateBackupFlag("Stock", success_stock_ids, 1);
                        database.updateBackupFlag("StockArchive", success_archive_stock_ids, 1);
                        database.deleteArchiveData(success_archive_return_ids);
                        database.updateBackupFlag("Return", success_return_ids, 1);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds {"Stock":[...]} with one object per stock row; stock_invoice_flag is always 0. A
     * JSONException on a row drops only that row, while the final put can still throw to the
     * caller.
     */
    public JSONObject makeStockJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        ArrayList<GetStockForBackup> stockList = database.getStockData();

        for (int i = 0; i < stockList.size(); i++) {
            JSONObject jsonbj = new JSONObject();
            try {
                Double temp_qty = database.getTempQty(stockList.get(i).getST_Code());
                Double tempCustomerQty = database.getTempCustomerOderQty(stockList.get(i).getST_Code());

                // The hold quantity is the sum of the two temporary quantities for the row's item
                // code; e.g. a temp qty of 3.0 and a customer-order qty of 2.5 give a hold_qty of
                // 5.5.
                Double holdQty = tempCustomerQty + temp_qty;

                jsonbj.put("stock_id", stockList.get(i).getST_ID());
                jsonbj.put("stock_item_code", stockList.get(i).getST_Code());
                jsonbj.put("stock_in_qty", stockList.get(i).getST_InHand_QTY());
                jsonbj.put("stock_sold_qty", stockList.get(i).getST_Sold_QTY());
                jsonbj.put("stock_cost", stockList.get(i).getST_Cost());
                jsonbj.put("stock_finish", stockList.get(i).getST_STATE());
                jsonbj.put("stock_supplier_id", stockList.get(i).getST_SUPPLIER_ID());
                jsonbj.put("stock_return_qty", stockList.get(i).getST_Return_QTY());
                jsonbj.put("stock_datetime", stockList.get(i).getST_TimeDate());
                jsonbj.put("stock_invoice_flag", 0);
                jsonbj.put("stock_grn_no", stockList.get(i).getST_GRN_NO());
                jsonbj.put("stock_purch_qty", stockList.get(i).getST_PURCHASED_QTY());
                jsonbj.put("stock_add_type", stockList.get(i).getST_ADD_TYPE());
                jsonbj.put("stock_add_user", stockList.get(i).getST_ADD_USER());
                jsonbj.put("stock_is_return_item", stockList.get(i).getST_IS_RETURN());
                jsonbj.put("stock_expire_date", stockList.get(i).getST_Ex_Date());
                jsonbj.put("transfer_from", stockList.get(i).getST_Transfer_location());
                jsonbj.put("transfer_no", stockList.get(i).getST_Transfer_id());
                jsonbj.put("unit_price", stockList.get(i).getUnit_price());
                jsonbj.put("stock_variance", stockList.get(i).getST_Variance());
                jsonbj.put("hold_qty", holdQty);
                jsonbj.put("stock_adjust_qty", stockList.get(i).getStockAdjustQty());
                jsonbj.put("composite_sold_qty", stockList.get(i).getBundleQTY());
                jsonbj.put("stock_confirm", stockList.get(i).getAdjustment_confirm());

                jsonArray.put(jsonbj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Stock", jsonArray);

        return jsonObject;

    }

    /**
     * Builds {"stock_hold":[...]}, pairing each product code with the same hold sum used in
     * makeStockJsonObject, sent as pending_invoice_qty. Every code returned gets an entry,
     * including codes whose sum is 0, and duplicate codes are repeated.
     */
    public JSONObject makeStockHoldJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        ArrayList<String> stockList = database.getStockProductCodes();

        for (String code : stockList) {

            Double temp_qty = database.getTempQty(code);
            Double tempCustomerQty = database.getTempCustomerOderQty(code);

            Double holdQty = tempCustomerQty + temp_qty;

            JSONObject jsonbj = new JSONObject();
            try {

                jsonbj.put("stock_item_code", code);
                jsonbj.put("pending_invoice_qty", holdQty);
                jsonArray.put(jsonbj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stock_hold", jsonArray);

        return jsonObject;

    }



    /**
     * Builds {"Return":[...]} from the returns awaiting upload, one object per row; a row whose
     * put throws is left out.
     */
    public JSONObject makeStockReturnJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        ArrayList<GetReturnStock> returnList = database.getReturnListForUpload();
        for (int i = 0; i < returnList.size(); i++) {
            JSONObject jsonbj = new JSONObject();
            try {

                jsonbj.put("id", returnList.get(i).getId());
                jsonbj.put("return_code", returnList.get(i).getreturnCode());
                jsonbj.put("return_unit_value", returnList.get(i).getreturnUnitValue());
                // The stored quantity is divided by 1000 in double arithmetic, so fractions are
                // kept; e.g. 2500 becomes 2.5.
                jsonbj.put("return_qty", (returnList.get(i).getreturnQTY().doubleValue() / 1000d));
                jsonbj.put("return_supplier_id", returnList.get(i).getreturnSupplierID());
                jsonbj.put("return_cost", returnList.get(i).getcost());
                jsonbj.put("return_product_name", returnList.get(i).getreturnProductName());
                jsonbj.put("return_date", returnList.get(i).getDate());
                jsonbj.put("return_type", returnList.get(i).getReturnType());
                jsonbj.put("target_location", returnList.get(i).getTargetLocation());
                jsonbj.put("transfer_id", returnList.get(i).getTransferId());
                jsonbj.put("return_user", returnList.get(i).getUser());
                jsonbj.put("return_reason", returnList.get(i).getReson());
                jsonArray.put(jsonbj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Return", jsonArray);

        return jsonObject;

    }

    /**
     * Builds {"recipe_stock":[...]}; these rows also carry the in-hand and returned quantities
     * that makeRecipeGrnJsonObject leaves out.
     */
    public JSONObject makeRecipeStockJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<RecipeStock> list = database.getRcipeStockForUpload();
        for (int i = 0; i < list.size(); i++) {
            JSONObject jsonbj = new JSONObject();
            try {
                jsonbj.put("stock_id", list.get(i).getId());
                jsonbj.put("item_code", list.get(i).getItemId());
                jsonbj.put("grn_qty", list.get(i).getStock());
                jsonbj.put("grn_datetime", list.get(i).getTime());
                jsonbj.put("unit_cost", list.get(i).getCost());
                jsonbj.put("inhand_qty", list.get(i).getStockInhand());
                jsonbj.put("return_qty", list.get(i).getReturnQty());
                jsonArray.put(jsonbj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("recipe_stock", jsonArray);
        return jsonObject;
    }

    /**
     * Uses the same fields as makeRecipeStockJsonObject minus inhand_qty and return_qty, with rows
     * from getRcipeGrnForUpload, wrapped under recipe_stock_grn.
     */
    public JSONObject makeRecipeGrnJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<RecipeStock> list = database.getRcipeGrnForUpload();
        for (int i = 0; i < list.size(); i++) {
            JSONObject jsonbj = new JSONObject();
            try {
                jsonbj.put("stock_id", list.get(i).getId());
                jsonbj.put("item_code", list.get(i).getItemId());
                jsonbj.put("grn_qty", list.get(i).getStock());
                jsonbj.put("grn_datetime", list.get(i).getTime());
                jsonbj.put("unit_cost", list.get(i).getCost());
                jsonArray.put(jsonbj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("recipe_stock_grn", jsonArray);
        return jsonObject;
    }

    /**
     * Called on the main thread from onPostExecute when the server reports status 1; the string it
     * returns is ignored.
     */
    public abstract String apiSucess();


}
