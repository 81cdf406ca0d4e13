package com.norvenex.util;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import java.net.URLDecoder;
import java.util.HashMap;
import org.json.JSONObject;

public abstract class CloudUpload {

    private String device_location_id="";
    public String backup_id;
    private String success_measurement_ids;
    public String success_category_ids,success_sub_category_ids,success_product_ids,
            success_table_ids,success_tax_ids,success_msg_ids,success_recipe_ids,success_recipe_item_ids,success_bundle_item_ids,
            success_product_image_ids,success_product_tax_ids;
    public int success_activation,success_profile;
    public String success_archive_category_ids,success_archive_sub_category_ids,success_archive_product_ids,
            success_archive_tax_ids,success_archive_dining_table_ids;
    public String success_external_printer_ids,success_kot_notes_ids,success_drawer_transaction_ids,
            success_order_type_ids,success_order_charge_ids,success_alternative_ids,success_payment_gateway_ids,success_kot_target_ids;

    public String success_payment_type_ids,success_product_addon_ids,success_customer_display_ids;

    public String success_archive_data_table_ids;

    DataBase database;
    HashMap<String, String> LoginData;
    public String appKey;
    HashMap<String, String> Profiledata;
    public JSONObject jObj;
    public String json;
    boolean isAuto = true;
    String backup_type = "START";

    Context context;
    String encodeProduct;
    String encodeCategory;
    String encodeActivation;
    String encodeLogin;
    String encodeTax;
    String encodeAppMSG;
    String encodesubCategory;
    String encodeDiningTables;
    String encodePaymentOptTables;
    String encodeRecipe;
    String encodeRecipeItem;
    String encodeBundleItem;
    String encodeProductIcon;
    String encodeMeasurement;

    String encodeArchiveData;
    String encodeExternalPrinterData;
    String encodeKotNotesData;
    String encodeDrawerReasonData;
    String encodeOrderTypeData;
    String encodeOrderChargesData;
    String encodeAlternativeCurrencyData;
    String encodePaymentGatewayData;
    String encodeProductTaxes;
    String encodeKotTarget;

    String encodeCusDisplayTables;
    String encodeKOTGroupDeviceJsonObject;

    String encodeAddonTables;

    /**
     * One backup round trip: posts every encoded table in a single request, then either copies the
     * server's per-table success id lists into the public fields and starts BackUpFinish, or
     * reports failure through finalResult(false, backup_type).
     */
    class BackUp0ne extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            LoginData = database.getLoginDetails();

            try {

                // A missing APP_ID entry or a null login map throws here; the catch below turns
                // that into a null or stale jObj rather than a crash.
                appKey = LoginData.get("APP_ID").toString().trim();

                String url = UserFunction.backupActivationURL;

                HashMap<String, String> paramsList = new HashMap<String, String>();

                paramsList.put("action", "backup");
                paramsList.put("key", appKey);
                paramsList.put("backup_id", backup_id);
                paramsList.put("location_id", device_location_id);
                // These fields are dereferenced with toString(), so each must be assigned before
                // execute() or the whole request is abandoned in the catch; the fields passed
                // without toString() may be null.
                paramsList.put("activation", encodeActivation.toString());
                paramsList.put("category", encodeCategory.toString());
                paramsList.put("login", encodeLogin.toString());
                paramsList.put("product", encodeProduct.toString());
                paramsList.put("tax", encodeTax.toString());
                paramsList.put("msg", encodeAppMSG.toString());
                paramsList.put("sub_category", encodesubCategory.toString());
                paramsList.put("dining_tables", encodeDiningTables.toString());
                paramsList.put("payment_types", encodePaymentOptTables.toString());
                paramsList.put("customer_displays", encodeCusDisplayTables.toString());
                paramsList.put("kot_target_groups", encodeKOTGroupDeviceJsonObject);
                paramsList.put("product_addons", encodeAddonTables.toString());
                paramsList.put("recipes", encodeRecipe);
                paramsList.put("recipe_items", encodeRecipeItem);
                paramsList.put("bundle_items", encodeBundleItem);
                paramsList.put("product_image_ids", encodeProductIcon);
                paramsList.put("product_measurements", encodeMeasurement);

                paramsList.put("archive_data", encodeArchiveData);
                paramsList.put("external_printers", encodeExternalPrinterData);
                paramsList.put("kot_notes", encodeKotNotesData);
                paramsList.put("drawer_reasons", encodeDrawerReasonData);
                paramsList.put("order_types", encodeOrderTypeData);
                paramsList.put("order_type_charges", encodeOrderChargesData);
                paramsList.put("alternative_currencies", encodeAlternativeCurrencyData);
                paramsList.put("payment_gateway", encodePaymentGatewayData);
                paramsList.put("product_tax", encodeProductTaxes);
                paramsList.put("kot_targets", encodeKotTarget);

                // the app key is left out of the printed request
                HashMap<String, String> logParams = new HashMap<String, String>(paramsList);
                logParams.remove("key");
                System.out.println("__backup_activation_manual__ " + logParams.toString());

                ServiceHandler1 service = new ServiceHandler1(context);
                // The 2 selects the request method of ServiceHandler1; the whole response body
                // must be a JSON object or the constructor below throws.
                json = service.makeHttpRequest(url, 2, paramsList);
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }

            // On any exception above the previous jObj is returned unchanged, so a failed request
            // can hand onPostExecute a stale response from an earlier run, or null if none
            // succeeded yet.
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            if (json != null) {

                Log.d("CloudUpload", "_success_id_ " + json.toString());

                try {

                    // Any missing key or non-numeric Status from here down jumps to the catch, so
                    // a partial response is treated as a failed backup and no success field after
                    // the failing one is updated.
                    JSONObject jObjResult = json.getJSONObject("result");

                    // Status arrives as a string and is parsed; only the value 1 counts as
                    // success.
                    if (Integer.parseInt(jObjResult.getString("Status")) == 1) {

                        // These id lists are URL-decoded as UTF-8, while the archive and later
                        // lists below are stored exactly as received.
                        success_category_ids = URLDecoder.decode(jObjResult.getString("success_category_ids"), "UTF-8");
                        success_sub_category_ids = URLDecoder.decode(jObjResult.getString("success_sub_category_ids"), "UTF-8");
                        success_table_ids = URLDecoder.decode(jObjResult.getString("success_table_ids"), "UTF-8");
                        success_product_ids = URLDecoder.decode(jObjResult.getString("success_product_ids"), "UTF-8");
                        success_tax_ids = URLDecoder.decode(jObjResult.getString("success_tax_ids"), "UTF-8");
                        success_msg_ids = URLDecoder.decode(jObjResult.getString("success_msg_ids"), "UTF-8");
                        success_recipe_ids = URLDecoder.decode(jObjResult.getString("success_recipe_ids"), "UTF-8");
                        success_recipe_item_ids = URLDecoder.decode(jObjResult.getString("success_recipe_item_ids"), "UTF-8");
                        success_bundle_item_ids = URLDecoder.decode(jObjResult.getString("success_bundle_item_ids"), "UTF-8");
                        success_product_image_ids = URLDecoder.decode(jObjResult.getString("success_product_image_ids"), "UTF-8");
                        success_measurement_ids = URLDecoder.decode(jObjResult.getString("success_measurement_ids"), "UTF-8");
                        success_archive_data_table_ids = URLDecoder.decode(jObjResult.getString("success_archive_data_table_ids"), "UTF-8");
                        success_product_tax_ids = URLDecoder.decode(jObjResult.getString("success_product_tax_ids"), "UTF-8");

                        success_activation = jObjResult.getInt("success_activation");

                        // success_profile is read only when profile data was supplied, so the
                        // server is expected to omit it otherwise; when skipped the field keeps
                        // its previous value.
                        if (Profiledata != null && !Profiledata.isEmpty()) {
                            success_profile = jObjResult.getInt("success_profile");
                        }

                        success_archive_category_ids = jObjResult.getString("success_archive_category_ids");
                        success_archive_sub_category_ids = jObjResult.getString("success_archive_sub_category_ids");
                        success_archive_product_ids = jObjResult.getString("success_archive_product_ids");
                        success_archive_tax_ids = jObjResult.getString("success_archive_tax_ids");
                        success_archive_dining_table_ids = jObjResult.getString("success_archive_dining_table_ids");

                        success_external_printer_ids = jObjResult.getString("success_external_printer_ids");
                        success_kot_notes_ids = jObjResult.getString("success_kot_notes_ids");
                        success_drawer_transaction_ids = jObjResult.getString("success_drawer_transaction_ids");
                        success_order_type_ids = jObjResult.getString("success_order_type_ids");
                        success_order_charge_ids = jObjResult.getString("success_order_charge_ids");
                        success_alternative_ids = jObjResult.getString("success_alternative_ids");
                        success_payment_gateway_ids = jObjResult.getString("success_payment_gateway_ids");
                        success_kot_target_ids = jObjResult.getString("success_kot_target_ids");

                        success_payment_type_ids = jObjResult.getString("success_payment_type_ids");
                        success_product_addon_ids = jObjResult.getString("success_product_addon_ids");
                        success_customer_display_ids = jObjResult.getString("success_customer_display_ids");

                        // BackUpFinish runs on the thread pool rather than the default serial
                        // executor, so it does not queue behind other AsyncTasks; it starts only
                        // after every success field above was set.
                        new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

                    } else {
                        Log.d("CloudUpload", "_finalResult_ 5: ");
                        // Each failure path reports false with the current backup_type; the
                        // numbered log tags 5, 6 and 7 tell apart a rejected status, a malformed
                        // response and no response at all.
                        finalResult(false, backup_type);

                        if (isAuto) {

                        }

                    }

                } catch (Exception e) {
                    Log.d("CloudUpload", "_finalResult_ 6: " + e.toString());
                    finalResult(false, backup_type);

                    if (isAuto) {

                    }
                }

            } else {

                Log.d("CloudUpload", "_finalResult_ 7: ");
                finalResult(false, backup_type);

                if (isAuto) {

                }
            }
        }

    }

}
