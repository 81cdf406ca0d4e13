/*
 * Downloads catalogue data for one app key from the server on a background thread. On the UI
 * thread it parses the JSON reply and writes products, icons, measurements, product-tax links,
 * addons, removal requests, bundles, categories, sub-categories, taxes and other taxes into the
 * local database. While parsing, the server ids of each section are appended to comma-separated
 * strings held in fields. These strings are posted back in a single confirmation request when at
 * least one tested count is positive. When isAuto is false, a blocking progress dialog stays up
 * until parsing ends and a toast shows the server's error text on failure. Subclasses supply
 * downloadFinish, which is called once parsing ends, except when the reply is null.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.adapter.ProductIcon;
import com.norvenex.models.ItemTax;
import com.norvenex.models.ProductAddonModel;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.IconDownload;
import com.norvenex.util.SalesPay;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Subclasses implement downloadFinish. The id strings are fields that keep growing, so one
 * instance covers one run, and AsyncTask itself allows only a single execute per instance.
 */
public abstract class ExistingProductDownload extends AsyncTask<String, String, String> {

    /**
     * The constructor casts the context to an Activity, so a non-Activity context throws
     * ClassCastException before the task can start.
     */
    Activity activity;
    Context context;

    /**
     * pDialog is created only when isAuto is false, and every dismiss call is guarded the same
     * way.
     */
    private ProgressDialog pDialog;
    private TextView text;
    /**
     * layout is inflated once in the constructor and reused as the custom toast view in the
     * failure branch, where only the text is changed.
     */
    private View layout;
    public HashMap<String, String> params;
    /**
     * When true, the run is silent: no progress dialog and no toast are shown, and downloadFinish
     * is still called.
     */
    boolean isAuto = true;

    String upload_id_list = "";
    /**
     * Each of these strings starts empty and grows to the form "12", then "12,15", as rows are
     * parsed. Only the icon, measurement and removal lists are cleared again before their loops;
     * the others keep whatever they already hold.
     */
    String upload_product_list = "";
    String upload_cat_id_list = "";
    String upload_subCat_id_list = "";
    String upload_tax_id_list = "";
    String upload_other_tax_id_list = "";
    String upload_stock_id_list = "";
    String upload_product_addon_id_list = "";
    private String upload_icon_list = "";
    private String upload_bundle_list = "", upload_measurements_list = "";
    private String upload_product_taxes_id_list = "";
    String remove_id_list = "";
    /**
     * This field is not assigned anywhere in this class, so every downloaded product is added with
     * the value 0 in this position.
     */
    int addfavoriteList = 0;

    DataBase database;

    /**
     * appKey is sent as the "key" parameter in both the download request and the confirmation
     * request.
     */
    String appKey;

    /**
     * The toast layout is inflated here, on the calling (UI) thread, so that onPostExecute only
     * needs to set the message text.
     */
    public ExistingProductDownload(String key, final DataBase database, boolean isAuto, Context context) {
        this.appKey = key;
        this.database = database;
        this.isAuto = isAuto;
        this.context = context;

        activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);

    }

    @Override
    protected void onPreExecute() {
        // Only manual runs (isAuto false) show a dialog, and setCancelable(false) keeps the user
        // from dismissing it while data is written.
        if (!isAuto) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialoglayout = inflater.inflate(R.layout.progress, null);
            TextView statusText = (TextView) dialoglayout.findViewById(R.id.text);
            statusText.setText(context.getResources().getString(R.string.loading_si));
            pDialog = new ProgressDialog(context);
            // On KitKat and later, the dialog window is made transparent so that only the custom
            // progress layout is visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            // setContentView is called after show() because the dialog builds its default layout
            // when it is first shown, and that layout would replace a view set earlier.
            pDialog.setContentView(dialoglayout);
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {
        // Building Parameters
        ServiceHandler1 httpClass = new ServiceHandler1(context);
        // The POST body carries action=download and the app key. The reply string, or null, from
        // makeHttpRequest is passed unchanged to onPostExecute.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("action", "download");
        data.put("key", appKey);
        return httpClass.makeHttpRequest(UserFunction.downloadProductURL, ServiceHandler1.POST, data);
    }

    @Override
    protected void onPostExecute(String resultArray) {
        super.onPostExecute(resultArray);
        System.out.println("ttttttt icons"+resultArray);
        // If the reply is null, nothing further happens: no data is written, the dialog (if any)
        // stays open and downloadFinish is not called.
        if (resultArray != null) {

            try {
                // The expected shape is a top-level "result" object plus a top-level "error"
                // string. A missing key throws JSONException, which jumps to the catch block.
                JSONObject jsn = new JSONObject(resultArray);
                JSONObject resultset = jsn.getJSONObject("result");
                String status = resultset.getString("Status");
                String description = jsn.getString("error");

                // Status arrives as a string and is parsed to an int. Only the value 1 takes the
                // success path.
                int integerStatus = Integer.parseInt(status);
                if (integerStatus == 1) {
                    // The Description value is read and discarded, but the key must still exist or
                    // JSONException aborts parsing.
                    resultset.getString("Description");
                    String qty = resultset.getString("qty");
                    // qty is the number of product objects stored inside "result" itself under the
                    // keys "0" up to "qty-1".
                    int qty_int = Integer.parseInt(qty);
                    System.out.println("QTY " + qty);

                    if (qty_int > 0) {

                        // clearTestData runs only when at least one product is present, and always
                        // before any product is inserted.
                        database.clearTestData();

                        //Loop for insert the product data from json array to the sqlite table
                        for (int i = 0; i < qty_int; i++) {

                            // Products are looked up by string index, for example "0", "1", "2"
                            // when qty is 3. A missing index throws and ends the whole run,
                            // including every later section.
                            JSONObject jobject = resultset.getJSONObject("" + i);

                            // With upload ids 12 and then 15, upload_product_list becomes "12" and
                            // then "12,15".
                            String upload_id = jobject.getString("upload_id");
                            if (upload_product_list.length() > 0) {
                                upload_product_list = upload_product_list + "," + upload_id;
                            } else {
                                upload_product_list = upload_id;
                            }
                            String code = jobject.getString("product_code");
                            String name = jobject.getString("product_name");
                            String catergory = jobject.getString("product_category");
                            String price = jobject.getString("selling_price");
                            int stock = jobject.getInt("status");
                            String other = jobject.getString("notes");
                            String taxType = jobject.getString("tax_code");
                            String taxValue = jobject.getString("tax_value");
                            String barcode = jobject.getString("barcode");
                            String img = jobject.getString("image_path");
                            // The safety level is read as a double and stored through toString, so
                            // a value of 5 is passed as "5.0".
                            Double saftyLevel = jobject.getDouble("safety_level");
                            int saftyCheck = jobject.getInt("price_change");
                            int kotItem = jobject.getInt("kot_item");
                            String subCatrgotyName = jobject.getString("sub_catergory");
                            String measuremetUnit = jobject.getString("measurement");
                            int stockController = jobject.getInt("stock_control");
                            int expireMode = jobject.getInt("expire_mode");
                            double default_cost = jobject.getDouble("default_cost");
                            int quick_stock_add = jobject.getInt("quick_stock_add");
                            double max_order_qty = jobject.getDouble("max_qty");
                            int is_composite = jobject.getInt("is_composite");
                            int vat_product = jobject.getInt("vat_product");
                            int isCombo = jobject.getInt("is_combo");
                            int isIngredient = jobject.getInt("is_ingredient");

                            // The literal arguments ("WEB", 0, 1 and the trailing 0) are passed
                            // exactly as written for every product. Their order must match the
                            // parameter list of addProductData.
                            database.addProductData(code, name, catergory, price, stock, other, taxType, taxValue, barcode, img, saftyLevel.toString(), saftyCheck, quick_stock_add, max_order_qty, kotItem, subCatrgotyName, measuremetUnit, stockController, expireMode, default_cost, "WEB", 0, 1, addfavoriteList, is_composite, vat_product, 0,isCombo,isIngredient);

                        }
                    }

                    // The count and the base URL are read even when no images follow, so both keys
                    // are required in every successful reply.
                    int qty_image = resultset.getInt("product_image_count");
                    String product_img_download_url = resultset.getString("product_img_download_url");
                    //Loop for insert product icons to the sqlite table
                    if (qty_image > 0) {
                        upload_icon_list = "";
                        JSONArray array = resultset.getJSONArray("product_images");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            String upload_id = jObject.getString("image_id");
                            String prodCode = jObject.getString("product_code");
                            String img_name = jObject.getString("image_name");

                            ProductIcon pi = new ProductIcon();
                            pi.iconId = img_name;
                            // The base URL and the image name are joined directly, so the base
                            // must already end with its own separator; for example, a base ending
                            // in "/img/" plus "a.png" gives ".../img/a.png".
                            pi.url = product_img_download_url + img_name;
                            // Each icon is stored with online type and pending status before
                            // IconDownload is started, so every row of this reply is in the
                            // database when that task begins.
                            pi.type = SalesPay.ICON_ONLINE;
                            pi.status = SalesPay.ICON_PENDING;

                            database.AddIcon(pi);
                            // This links the product code to its image name with the flag 1,
                            // alongside the icon row added just before.
                            database.updateProductImg(prodCode, img_name,1);

                            if (upload_icon_list.length() > 0) {
                                upload_icon_list = upload_icon_list + "," + upload_id;
                            } else {
                                upload_icon_list = upload_id;
                            }
                        }

                        // IconDownload is started once, after the loop, on the thread pool, so it
                        // can run alongside the confirmation task. Its close override records an
                        // "IMAGE" entry in the download log.
                        new IconDownload(database, context) {
                            @Override
                            public void close() {
                                ExistingProductDownload.this.database.addDownloadLog("IMAGE");
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    //Get the product measurements and add to the database
                    int product_measurements_count = resultset.getInt("product_measurements_count");
                    if (product_measurements_count>0) {
                        JSONArray array = resultset.getJSONArray("product_measurements");
                        // The measurement id list is cleared before collecting, so it holds only
                        // the ids from this reply.
                        upload_measurements_list = "";
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            String upload_id = jObject.getString("upload_id");

                            if (upload_measurements_list.length() > 0) {
                                upload_measurements_list = upload_measurements_list + "," + upload_id;
                            } else {
                                upload_measurements_list = upload_id;
                            }
                            String measurement_name = jObject.getString("measurement_name");
                            int measurement_status = jObject.getInt("measurement_status");
                            String create_date = jObject.getString("create_date");

                            // Each measurement is inserted with the source "WEB" and the flag 1,
                            // keeping the server's name, status and creation date.
                            database.insertMeasurement(measurement_name, measurement_status, create_date,"WEB",1);
                        }
                    }
                    // The product-tax count is read inline. Its ids go into
                    // upload_product_taxes_id_list, which is sent as auto_product_tax_id.
                    if (resultset.getInt("product_taxes_count") > 0) {

                        JSONArray array = resultset.getJSONArray("product_taxes");
                        remove_id_list = "";
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            String table_id = jObject.getString("table_id");
                            String product_code = jObject.getString("product_code");
                            String tax_code = jObject.getString("tax_code");

                            if (upload_product_taxes_id_list.length() > 0) {
                                upload_product_taxes_id_list = upload_product_taxes_id_list + "," + table_id;
                            } else {
                                upload_product_taxes_id_list = table_id + "";
                            }

                            // One product-to-tax link is added per row; table_id is used only for
                            // the confirmation list.
                            database.addProductTaxes(product_code, tax_code);
                        }
                    }

                    int qty_addon = resultset.getInt("product_addon_count");
                    // The addon image base URL is read before the count is checked, so this key is
                    // also required in every successful reply.
                    String addon_img_download_url = resultset.getString("product_addon_img_download_url");
                    //Loop for insert add on data to the sqlite table
                    if (qty_addon > 0) {
                        JSONArray array = resultset.getJSONArray("product_addon");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            int table_id = jObject.getInt("table_id");
                            String addon_code = jObject.getString("addon_code");
                            String addon_name = jObject.getString("addon_name");
                            String addon_price = jObject.getString("addon_price");
                            String addon_cost = jObject.getString("addon_cost");
                            int is_enable = jObject.getInt("is_enable");
                            // create_date is read only to require the key; its value is not stored
                            // for addons.
                            jObject.getString("create_date");
                            String img_name = jObject.getString("image_name");
                            int is_universal = jObject.getInt("is_universal");

                            ProductIcon pi = new ProductIcon();
                            pi.iconId = img_name;
                            pi.url = addon_img_download_url + img_name;
                            pi.type = SalesPay.ICON_ONLINE;
                            pi.status = SalesPay.ICON_PENDING;
                            // Addon images are stored as pending online icons in the same way as
                            // product images, using the addon base URL.
                            database.AddIcon(pi);

                            if (upload_product_addon_id_list.length() > 0) {
                                upload_product_addon_id_list = upload_product_addon_id_list + "," + table_id;
                            } else {
                                upload_product_addon_id_list = table_id + "";
                            }
                            ProductAddonModel addon = new ProductAddonModel();
                            addon.setTableId(table_id);
                            addon.setAddonCode(addon_code);
                            addon.setAddonName(addon_name);
                            addon.setAddonPrice(addon_price);
                            addon.setAddonCost(addon_cost);
                            addon.setIsEnable(is_enable);
                            addon.setImageName(img_name);
                            addon.setIsBackup(1);
                            addon.setIsUniversal(is_universal);
                            // Addons are saved one at a time, each wrapped in a single-element
                            // list, so each row is written before the next one is parsed.
                            database.saveProductAddon(Collections.singletonList(addon));
                        }
                    }

                    // Each removal request carries data_type, data_value and request_id. data_type
                    // decides which local delete or update runs.
                    int qtyDeleteProdct = resultset.getInt("remove_data_requests_count");
                    //Loop to handle the remove data requests
                    if (qtyDeleteProdct > 0) {
                        JSONArray jsonArray = resultset.getJSONArray("remove_data_requests");
                        System.out.println("ttttt remove"+jsonArray);
                        // The removal id list is cleared so that only request ids from this reply
                        // are confirmed.
                        remove_id_list = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String type = obj.getString("data_type");
                            String value = obj.getString("data_value");
                            String id = obj.getString("request_id");
                            // Types are matched by exact, case-sensitive string. A type that
                            // matches no branch changes nothing, but its request_id is still added
                            // to remove_id_list below.
                            if (type.equals("PRODUCT")) {
                                // Product removal passes the flag 1 and
                                // Constant.productDeleteFromAPI as given.
                                database.deleteProduct(value, 1,Constant.productDeleteFromAPI);
                            } else if (type.equals("CATEGORY")) {
                                database.deleteCategory(value, false);
                            } else if (type.equals("SUB_CATEGORY")) {
                                String subCatName = obj.getString("data_value2");
                                // For SUB_CATEGORY, data_value is passed first and data_value2 is
                                // read as the sub-category name, so both keys are required.
                                database.deleteSubCatergory(value, subCatName, false);
                            } else if (type.equals("CUSTOMER")) {
                                database.deleteCustomer(value);
                            } else if (type.equals("SUPPLIER")) {
                                database.deleteSupplier(value);
                            } else if (type.equals("PRODUCT_TAX")) {
                                database.deleteTax(value);
                            } else if (type.equals("OTHER_TAX")) {
                                database.deleteChages(value);
                            } else if (type.equals("USER_NAME")) {
                                // A USER_NAME request does not delete the user; it calls
                                // updateUserEnable with the value 2.
                                database.updateUserEnable(value,2);
                            } else if (type.equals("USER_ROLE")) {
                                database.deleteUserRole(value);
                            } else if (type.equals("MEASUREMENT")) {
                                String measurementName = obj.getString(value);
                                database.deleteMesurement(measurementName);
                                database.updateProductMessurement(measurementName);
                                Log.d("mesure", "data_value22 :" + value + " :name:" + measurementName);
                            }

                            // Every processed request id is confirmed, whatever its type; for
                            // example, ids 4 and 9 give "4,9".
                            if (remove_id_list.length() == 0) {
                                remove_id_list = id;
                            } else {
                                remove_id_list = remove_id_list + "," + id;
                            }
                        }
                    }

                    int qtyBundle = resultset.getInt("product_bundle_count");
                    //Loop for insert the packed items to the sqlite table
                    if (qtyBundle > 0) {
                        JSONArray array = resultset.getJSONArray("product_bundles");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            String upload_id = jObject.getString("upload_id");
                            if (upload_bundle_list.length() > 0) {
                                upload_bundle_list = upload_bundle_list + "," + upload_id;
                            } else {
                                upload_bundle_list = upload_id;
                            }
                            String bundleCode = jObject.getString("bundle_code");
                            String itemCode = jObject.getString("product_code");
                            Double qty_item = jObject.getDouble("product_qty");
                            String create_date = jObject.getString("create_date");
                            // addItemToPacked takes the item code first and the bundle code
                            // second, with the quantity as a double.
                            database.addItemToPacked(itemCode, bundleCode, qty_item, create_date);
                        }

                    }


                    // All four counts are read before any of their sections is processed, so a
                    // missing key aborts categories, sub-categories and both tax sections
                    // together.
                    int qty_cat = resultset.getInt("product_category_count");
                    int qty_sub_cat = resultset.getInt("product_sub_category_count");
                    int qty_tax = resultset.getInt("product_tax_count");
                    int qty_other_tax = resultset.getInt("invoice_other_tax_count");


                    if (qty_cat > 0) {
                        JSONArray array = resultset.getJSONArray("product_categories");

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jObject = array.getJSONObject(i);

                            // Category ids are ints and are turned into strings through
                            // concatenation with "".
                            int category_id = jObject.getInt("category_id");
                            String category_name = jObject.getString("category_name");
                            int is_enable = jObject.getInt("is_enable");
                            if (upload_cat_id_list.length() > 0) {
                                upload_cat_id_list = upload_cat_id_list + "," + category_id;
                            } else {
                                upload_cat_id_list = category_id + "";
                            }
                            database.addCategory(category_id, category_name, is_enable, 1);
                        }
                    }
                    //Loop for add subcatergories to the sqlite table
                    if (qty_sub_cat > 0) {
                        JSONArray array = resultset.getJSONArray("sub_categories");

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jObject = array.getJSONObject(i);

                            int subCategory_id = jObject.getInt("sub_category_id");
                            String subCategory_name = jObject.getString("sub_category_name");
                            String category_name = jObject.getString("category_name");
                            int is_enable = jObject.getInt("is_enable");
                            if (upload_subCat_id_list.length() > 0) {
                                upload_subCat_id_list = upload_subCat_id_list + "," + subCategory_id;
                            } else {
                                upload_subCat_id_list = subCategory_id + "";
                            }
                            // Sub-categories are stored with the parent category name from the
                            // reply, not a category id.
                            database.insertSubCatergory(subCategory_id, category_name, subCategory_name, is_enable, 1);
                        }
                    }
                    //Loop for add taxes to the sqlite table
                    if (qty_tax > 0) {
                        JSONArray array = resultset.getJSONArray("product_tax_codes");

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jObject = array.getJSONObject(i);

                            // The server id becomes the tax map table id, and it is also added to
                            // upload_tax_id_list for confirmation.
                            int tax_id = jObject.getInt("id");
                            String tax_code = jObject.getString("tax_code");
                            String tax_value = jObject.getString("tax_value");
                            int is_enable = jObject.getInt("is_enable");
                            int tax_type = jObject.getInt("tax_type");
                            int vat_reciept = jObject.getInt("vat_receipt");
                            String vat_registration_no = jObject.getString("vat_registration_no");
                            String company_registration_no = jObject.getString("vat_registration_no");

                            String tax_name= jObject.getString("tax_name");
                            String tax_value_type = jObject.getString("tax_value_type");
                            if (upload_tax_id_list.length() > 0) {
                                upload_tax_id_list = upload_tax_id_list + "," + tax_id;
                            } else {
                                upload_tax_id_list = tax_id + "";
                            }

                            // The numeric tax_type is stored as the tax mode, and vat_receipt is
                            // stored as the VAT flag of the ItemTax.
                            ItemTax tax = new ItemTax();
                            tax.setTaxMapTableId(tax_id);
                            tax.setTaxCode(tax_code);
                            tax.setTaxName(tax_name);
                            tax.setTaxValue(tax_value);
                            tax.setIsEnable(is_enable);
                            tax.setIsVat(vat_reciept);
                            tax.setVatRegistrationNumber(vat_registration_no);
                            tax.setCompanyRegistrationNumber(company_registration_no);
                            tax.setTaxMode(tax_type);
                            tax.setTaxValueType(tax_value_type);
                            database.addTax(tax);
                        }
                    }
                    //Loop for add other taxes to the sqlite table
                    if (qty_other_tax > 0) {
                        JSONArray array = resultset.getJSONArray("invoice_other_tax_codes");

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jObject = array.getJSONObject(i);

                            int id = jObject.getInt("id");
                            String name = jObject.getString("other_tax_name");
                            String type = jObject.getString("other_tax_type");
                            // The default value is parsed as a Double, so a numeric string such as
                            // "2.5" is accepted by getDouble.
                            Double value = jObject.getDouble("other_tax_defualt_value");
                            int isEnable = jObject.getInt("other_tax_invoice_enable");
                            String category = jObject.getString("other_tax_category");
                            int isdeleted = jObject.getInt("other_tax_delete");
                            int isEnableOnline = jObject.getInt("other_tax_status");
                            int vatReceipt = jObject.getInt("vat_receipt");
                            String vatRegistrationNo = jObject.getString("vat_registration_no");
                            String companyRegistrationNo = jObject.getString("company_registration_no");
                            int otherTaxMethod = jObject.getInt("other_tax_method");

                            if (upload_other_tax_id_list.length() > 0) {
                                upload_other_tax_id_list = upload_other_tax_id_list + "," + id;
                            } else {
                                upload_other_tax_id_list = id + "";
                            }

                            // The literal 1 arguments are passed as written. The argument order
                            // (id, name, category, type, value, …) must match the parameter list
                            // of addOtherTax.
                            database.addOtherTax(id, name, category, type, value, isEnable, isdeleted, 1,isEnableOnline,1,vatReceipt,vatRegistrationNo,companyRegistrationNo,1,otherTaxMethod);

                        }
                    }


                    //Do the conformation
                    String conform_url = UserFunction.downloadConform;
                    // Every list is sent even when it is empty. A section with no rows is posted
                    // as an empty string under its key.
                    HashMap<String, String> dat = new HashMap<String, String>();
                    dat.put("action", "CONFIRM");
                    dat.put("key", appKey);
                    // upload_list_type is sent as "AUTO" for both manual and automatic runs.
                    dat.put("upload_list_type", "AUTO");
                    dat.put("product_ids", upload_product_list);
                    dat.put("category_ids", upload_cat_id_list);
                    dat.put("sub_category_ids", upload_subCat_id_list);
                    dat.put("tax_ids", upload_tax_id_list);
                    dat.put("other_ids", upload_other_tax_id_list);
                    dat.put("image_ids", upload_icon_list);
                    dat.put("bundle_ids", upload_bundle_list);
                    dat.put("measurement_ids", upload_measurements_list);
                    dat.put("remove_request_ids", remove_id_list);
                    dat.put("auto_product_tax_id", upload_product_taxes_id_list);
                    dat.put("auto_product_addon_id", upload_product_addon_id_list);
                    // The confirmation uses CommonJob with an empty response handler, so its reply
                    // is ignored and does not affect downloadFinish.
                    CommonJob downloadConform = new CommonJob(context,conform_url,dat,ServiceHandler1.POST,false,false) {
                        @Override
                        public void response(String result) {

                        }
                    };
                    // The confirmation is sent only when at least one of the tested counts is
                    // positive. A reply in which all of these counts are 0 sends nothing back.
                    if (qty_cat > 0 || qty_other_tax > 0 || qty_cat > 0 || qty_sub_cat > 0 || qtyBundle > 0 || product_measurements_count > 0 || qty_image > 0 || qty_tax > 0 || qty_int > 0 || qtyDeleteProdct > 0){
                        downloadConform.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    if (!isAuto) {
                        // The dialog is dismissed before downloadFinish is called, so the callback
                        // can safely start UI work of its own.
                        pDialog.dismiss();
                    }
                    // downloadFinish runs right after the confirmation task has been started, not
                    // after it completes.
                    this.downloadFinish();

                } else if (!isAuto) {
                    pDialog.dismiss();
                    // On a non-1 status, the top-level "error" text is shown in the custom centred
                    // toast for a long duration.
                    text.setText(description);

                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    this.downloadFinish();
                } else {
                    // Automatic runs fail silently but still call downloadFinish, so callers are
                    // told in both modes.
                    this.downloadFinish();
                }
            } catch (JSONException e) {

                // Any missing key or wrong type ends the run here. Rows already written stay in
                // the database, and no confirmation is sent for them.
                if (!isAuto) {
                    pDialog.dismiss();
                }
                this.downloadFinish();
                e.printStackTrace();
            }

        }
    }

    /**
     * Called on the UI thread once parsing ends, whether the status was 1, not 1, or the JSON was
     * malformed.
     */
    public abstract void downloadFinish();

}
