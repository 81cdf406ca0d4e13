/*
 * Backs up the local product catalog to the server and, when the server accepts it, marks the
 * uploaded rows as backed up. Constructing the object starts the whole flow: startAPI clears
 * MainActivity.autoBackupOn, and setDataForRequest builds seven JSON payloads with the
 * make*JsonObject methods. Each payload is URL-encoded and packed into an UploadProductRequest,
 * which UploadProductController sends before calling back onSuccess or OnFailure. onSuccess reads
 * the id lists the server accepted, sets backup flags, deletes acknowledged archive rows and
 * starts one CustomerImgUpload per pending product image. The context must be an Activity because
 * the constructor casts it.
 */
package com.norvenex.job;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.adapter.DeleteData;
import com.norvenex.adapter.GetCategoryData;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.ProductIcon;
import com.norvenex.adapter.ProductIconChange;
import com.norvenex.adapter.ProductTaxesAdapter;
import com.norvenex.adapter.SubCategory;
import com.norvenex.api.callback.UploadProductCallBack;
import com.norvenex.api.controller.products.UploadProductController;
import com.norvenex.api.model.request.UploadProductRequest;
import com.norvenex.util.DataBase;
import com.norvenex.util.UserFunction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;

public class UploadProduct implements UploadProductCallBack {

    private static final String TAG = "UploadProduct";
    /**
     * Sent as the request key and passed on to every image upload started from onSuccess.
     */
    String appKey;
    DataBase database;
    Context context;
    private JSONObject jObj;
    /**
     * These encode fields hold URL-encoded JSON text; setDataForRequest assigns them and then
     * copies them into the request.
     */
    private String encodeProduct;
    private String encodeCategory;
    private String encodeSubCategory;
    private String encodeTax;
    private String encodeProductTax;
    private String encodeProductIcon;
    private String encodeArchiveData;
    /**
     * Same object as context, cast once; a non-Activity context throws ClassCastException in the
     * constructor.
     */
    Activity activity;

    /**
     * Constructing this object starts the network call, so callers need no further method call.
     */
    public UploadProduct(String appKey, DataBase database, Context context) {
        this.appKey = appKey;
        this.database = database;
        this.context = context;
        this.activity = (Activity) context;
        startAPI();
    }


    private void startAPI() {
        // The flag is cleared before anything is sent, and only onSuccess sets it back to true.
        MainActivity.autoBackupOn = false;
        UploadProductRequest request = setDataForRequest();
        new UploadProductController(this).start(request);
    }


    /**
     * Builds the request from the current database contents, so rows changed after this point are
     * not part of this upload.
     */
    private UploadProductRequest setDataForRequest() {
        try {
            // The one-argument encode uses the platform default charset. For example,
            // {"Category":[]} becomes %7B%22Category%22%3A%5B%5D%7D, and spaces become '+'.
            encodeProduct = URLEncoder.encode(makeProductJsonObject().toString());
            encodeCategory = URLEncoder.encode(makeCategoryJsonObject().toString());
            encodeSubCategory = URLEncoder.encode(makeSubCategoryJsonObject().toString());
            encodeTax = URLEncoder.encode(makeTaxJsonObject().toString());
            encodeProductTax = URLEncoder.encode(makeProductTaxJsonObject().toString());
            encodeProductIcon = URLEncoder.encode(makeProductIconJsonObject().toString());
            encodeArchiveData = URLEncoder.encode(makeArchiveJsonObject().toString());
        } catch (JSONException e) {
            Log.d(TAG, "_product_ " + e.toString());
        }
        // If the package lookup fails, the version stays 0 and is sent as the string "0".
        int app_version = 0;
        try {
            app_version = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UploadProductRequest request = new UploadProductRequest();
        request.setAction("backup");
        request.setKey(appKey);
        request.setBackupId("AUTO");
        // toString on a String returns the same string; the value is already the encoded text.
        request.setCategory(encodeCategory.toString());
        request.setSubCategory(encodeSubCategory.toString());
        request.setProduct(encodeProduct.toString());
        request.setProductImageIds(encodeProductIcon);
        request.setTax(encodeTax.toString());
        request.setProductTax(encodeProductTax.toString());
        request.setArchiveData(encodeArchiveData);
        request.setAppVersion(String.valueOf(app_version));
        request.setAppType(UserFunction.app_type);
        return request;
    }

    /**
     * Expects a body shaped like {"result":{"Status":...,"success_*_ids":...}}. Any parse failure
     * is printed and ignored, so no flags change and no images upload.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            System.out.println("tttt invoice " + jObject);
            // The flag is restored as soon as the body parses as JSON, before Status is checked,
            // so a reply with Status 0 also re-enables auto backup.
            MainActivity.autoBackupOn = true;
            try {
                JSONObject result = jObject.getJSONObject("result");
                // Status is read with getString and then parsed, so a JSON number 1 and a string
                // "1" both pass. A non-numeric value throws NumberFormatException, which is caught
                // below.
                int Status = Integer.parseInt(result.getString("Status"));
                if (Status == 1) {
                    try {
                        // Each id list is URL-decoded as UTF-8. If any of the seven keys is
                        // missing, getString throws and every flag update and image upload below
                        // is skipped.
                        String success_category = URLDecoder.decode(result.getString("success_category_ids"), "UTF-8");
                        String success_sub_category = URLDecoder.decode(result.getString("success_sub_category_ids"), "UTF-8");
                        String success_product = URLDecoder.decode(result.getString("success_product_ids"), "UTF-8");
                        String success_tax = URLDecoder.decode(result.getString("success_tax_ids"), "UTF-8");
                        String success_product_tax = URLDecoder.decode(result.getString("success_product_tax_ids"), "UTF-8");
                        String success_product_image = URLDecoder.decode(result.getString("success_product_image_ids"), "UTF-8");
                        String success_archive_table_id = URLDecoder.decode(result.getString("success_archive_data_table_ids"), "UTF-8");
                        System.out.println("___success_product_ids___ " + success_product);

                        try {
                            // Category goes through its own update method, while the other five
                            // tables share updateBackupFlag with a table name and flag value 1.
                            // Acknowledged archive rows are deleted instead of flagged. An
                            // exception stops the remaining updates, but the image upload loop
                            // still runs.
                            database.updateCategoryBackupFlag("Category", success_category, 1);
                            database.updateBackupFlag("sub_Category", success_sub_category, 1);
                            database.updateBackupFlag("Product", success_product, 1);
                            database.updateBackupFlag("Tax", success_tax, 1);
                            database.updateBackupFlag("ProductTax", success_product_tax, 1);
                            database.updateBackupFlag("product_icon_changes", success_product_image, 1);
                            database.deleteData("DeleteData", success_archive_table_id);
                        } catch (SQLiteException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // upload product Icon
                        List<ProductIcon> productIconList = database.getProductImage();
                        for (ProductIcon productIcon : productIconList) {
                            new CustomerImgUpload(context, productIcon, appKey, false, 0) {
                                @Override
                                public void result(boolean result, String productCode, String production_icon, String table_id, String status) {
                                    // The stored icon is updated only when the upload succeeded,
                                    // reported the PRODUCT_IMAGE status and returned a product
                                    // code.
                                    if (result && status.equals("PRODUCT_IMAGE")) {
                                        if (productCode != null) {
                                            UploadProduct.this.database.updateProductIcon(productCode, production_icon, table_id);
                                        }
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void OnFailure(String appErrorMessage, int errorCode) {

    }


    /**
     * Create Product Json Object
     */
    public JSONObject makeProductJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        List<GetProductAdapter> allProducts = database.getProductDataForBackup();
        for (int i = 0; i < allProducts.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", allProducts.get(i).getId());
                jsonObject.put("product_code", allProducts.get(i).getpCode());
                jsonObject.put("product_name", allProducts.get(i).getpName());
                jsonObject.put("product_category", allProducts.get(i).getpCategory());
                jsonObject.put("status", allProducts.get(i).getpState());
                jsonObject.put("product_price", allProducts.get(i).getpPrice());
                jsonObject.put("product_end", allProducts.get(i).getpState());
                jsonObject.put("product_notes", allProducts.get(i).getpNote());
                jsonObject.put("product_tax_code", allProducts.get(i).getpTaxCode());
                jsonObject.put("product_tax_value", allProducts.get(i).getpTaxValue());
                jsonObject.put("product_barcode", allProducts.get(i).getpBarcode());
                jsonObject.put("invoice_order", allProducts.get(i).getInvoiceOrder());
                jsonObject.put("safty_stock_level", allProducts.get(i).getSafty_level());
                jsonObject.put("price_change", allProducts.get(i).getPriceChange());
                jsonObject.put("kot_item", allProducts.get(i).getIs_kot());
                jsonObject.put("product_sub_category", allProducts.get(i).getSubCotergory());
                jsonObject.put("create_date", allProducts.get(i).getRecordDate());
                jsonObject.put("measurement", allProducts.get(i).getMeasurement());
                jsonObject.put("stock_control", allProducts.get(i).getStock_control());
                jsonObject.put("expire_mode", allProducts.get(i).getExpireMode());
                jsonObject.put("product_image", allProducts.get(i).getpImagePath());
                jsonObject.put("is_demo", allProducts.get(i).getIsDemo());
                jsonObject.put("create_by", allProducts.get(i).getCreateBy());
                jsonObject.put("quick_stock_add", allProducts.get(i).getInvoiceStock());
                jsonObject.put("max_qty", allProducts.get(i).getMaxQty());
                jsonObject.put("default_cost", allProducts.get(i).getCost());
                jsonObject.put("is_composite", allProducts.get(i).getIs_composite());
                jsonObject.put("vat_product", allProducts.get(i).getVat_product());
                jsonObject.put("qty_change_option", allProducts.get(i).getQty_change());
                jsonObject.put("is_favourite", allProducts.get(i).getIsfavoriteList());
                jsonObject.put("is_combo", allProducts.get(i).getIs_combo());
                jsonObject.put("is_ingredient", allProducts.get(i).getIs_ingredient());

                // These six values are read straight from public fields rather than through
                // getters.
                jsonObject.put("is_production", allProducts.get(i).isProduction);
                jsonObject.put("is_variant", allProducts.get(i).isVariant);
                jsonObject.put("variant_product_code", allProducts.get(i).variantProductCode);
                jsonObject.put("variant_option_1", allProducts.get(i).variantOption1);
                jsonObject.put("variant_option_2", allProducts.get(i).variantOption2);
                jsonObject.put("variant_option_3", allProducts.get(i).variantOption3);

                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The wrapper key is what the server sees after encoding; the other builders use the keys
        // "Category", "sub_category", "tax", "product_tax", "product_image_ids" and
        // "archive_data".
        JSONObject productObject = new JSONObject();
        productObject.put("Product", jsonArray);
        Log.d(TAG, "_makeProductJsonObject_ " + productObject);
        return productObject;
    }

    /**
     * Create Category Json Object
     */
    public JSONObject makeCategoryJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<GetCategoryData> categoryList = database.getCategoryListForBackup();
        for (int i = 0; i < categoryList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("category_id", categoryList.get(i).getcategoryID());
                jsonObject.put("category_name", categoryList.get(i).getcategoryName());
                jsonObject.put("category_status", categoryList.get(i).getCategoryStatus());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        JSONObject categoryObject = new JSONObject();
        categoryObject.put("Category", jsonArray);
        return categoryObject;
    }

    /**
     * Create Sub Category Json Object
     */
    public JSONObject makeSubCategoryJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<SubCategory> subCategoryList = database.getAllSubCategoryListForBackup();
        for (int i = 0; i < subCategoryList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sub_category_id", subCategoryList.get(i).getId());
                jsonObject.put("sub_category_name", subCategoryList.get(i).getSub_category());
                jsonObject.put("category_name", subCategoryList.get(i).getCategory());
                jsonObject.put("create_date", subCategoryList.get(i).getCreateDate());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // As in the category builder, a partly filled object is still appended when a put
            // fails.
            jsonArray.put(jsonObject);
        }
        JSONObject subCategoryObject = new JSONObject();
        subCategoryObject.put("sub_category", jsonArray);
        return subCategoryObject;
    }

    /**
     * Create Tax Json Object
     */
    public JSONObject makeTaxJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<GetTaxData> taxList = database.getTaxListForBackup();
        for (int i = 0; i < taxList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", taxList.get(i).gettaxID());
                jsonObject.put("tax_code", taxList.get(i).gettaxCode());
                jsonObject.put("tax_value", taxList.get(i).gettaxValue());
                jsonObject.put("tax_status", taxList.get(i).gettaxStatus());
                jsonObject.put("vat_receipt", taxList.get(i).getVat_receipt());
                jsonObject.put("vat_registration_no", taxList.get(i).getVat_registration_no());
                jsonObject.put("company_registration_no", taxList.get(i).getCompany_registration_no());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The append is outside the try, so every tax row from the database yields one array
            // entry.
            jsonArray.put(jsonObject);
        }
        JSONObject taxObject = new JSONObject();
        taxObject.put("tax", jsonArray);
        System.out.println("tttttt taxobject " + taxObject);
        return taxObject;
    }

    /**
     * Create Product Tax Json Object
     */
    public JSONObject makeProductTaxJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<ProductTaxesAdapter> productTaxList = database.getProductTaxesForUpload();
        for (int i = 0; i < productTaxList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", productTaxList.get(i).getId());
                jsonObject.put("tax_code", productTaxList.get(i).getTax_code());
                jsonObject.put("product_code", productTaxList.get(i).getProduct());
                // Both creation fields are always sent as empty strings, whatever the stored row
                // holds.
                jsonObject.put("create_datetime", "");
                jsonObject.put("create_user", "");
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject productTaxObject = new JSONObject();
        productTaxObject.put("product_tax", jsonArray);
        System.out.println("tttttt product_taxobject " + productTaxObject);
        return productTaxObject;
    }


    /**
     * Create Product Icon Json Object
     */
    public JSONObject makeProductIconJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<ProductIconChange> productIcons = database.getProducutIconForUpload();
        for (int i = 0; i < productIcons.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("table_id", productIcons.get(i).id);
                jsonObject.put("product_code", productIcons.get(i).product_code);
                jsonObject.put("image_name", productIcons.get(i).icon_id);
                jsonObject.put("status", productIcons.get(i).getStatus());
                jsonObject.put("create_datetime", productIcons.get(i).create_datetime);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject productIconObject = new JSONObject();
        productIconObject.put("product_image_ids", jsonArray);
        return productIconObject;
    }


    /**
     * Create Delete Data Json Object
     */
    public JSONObject makeArchiveJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<DeleteData> deleteDataList = database.getDeleteData();
        for (int i = 0; i < deleteDataList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("table_id", deleteDataList.get(i).id);
                jsonObject.put("data_type", deleteDataList.get(i).type);
                jsonObject.put("data_value", deleteDataList.get(i).value1);
                jsonObject.put("data_value2", deleteDataList.get(i).value2);
                jsonObject.put("create_date", deleteDataList.get(i).create_date);
                jsonObject.put("create_user", deleteDataList.get(i).create_user);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The variable name is reused from the icon builder, but this wrapper holds the
        // "archive_data" array.
        JSONObject productIconObject = new JSONObject();
        productIconObject.put("archive_data", jsonArray);
        System.out.println("ttttttt archive_data" + productIconObject);
        return productIconObject;
    }
}
