/*
 * Pulls product and configuration changes for one location from the server, applies them to the
 * local DataBase, then tells the server which records it took in. The constructor builds a
 * ProductDownloadRequest and passes this object to ProductDownloadController as its callback, so
 * control comes back through onSuccess or OnFailure. onSuccess first runs the server's remove and
 * update requests, then stores each section of the response, appending each stored row's server id
 * to a comma-separated field, and finally posts all those lists in one CONFIRM call through
 * CommonJob. In manual mode (isAuto false) a progress dialog and an error toast are shown.
 * Subclasses get the outcome through downloadFinish.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvenex.adapter.Employe;
import com.norvenex.adapter.KotTarget;
import com.norvenex.adapter.Pool;
import com.norvenex.adapter.PoolItem;
import com.norvenex.adapter.ProductIcon;
import com.norvenex.api.callback.ProductDownloadCallBack;
import com.norvenex.api.controller.products.ProductDownloadController;
import com.norvenex.api.model.request.ProductDownloadRequest;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.EComOrderStatus;
import com.norvenex.models.Feature;
import com.norvenex.models.ItemTax;
import com.norvenex.models.KOTGroup;
import com.norvenex.models.OrderChannel;
import com.norvenex.models.ProductAddonModel;
import com.norvenex.models.ProductDiscountPlanDaysModel;
import com.norvenex.models.ProductDiscountPlanItemsModel;
import com.norvenex.models.ProductDiscountPlanModel;
import com.norvenex.models.ProductPricingModel;
import com.norvenex.models.ProductPricingPlanModel;
import com.norvenex.models.ProductVariantModel;
import com.norvenex.models.ProductVariantOptionModel;
import com.norvenex.models.ReservationOrder;
import com.norvenex.models.SAReason;
import com.norvenex.models.SAType;
import com.norvenex.models.STStatus;
import com.norvenex.models.STType;
import com.norvenex.models.SubscribeProductData;
import com.norvenex.models.TipPercentage;
import com.norvenex.models.WeightBarCode;
import com.norvenex.observers.FeatureObserver;
import com.norvenex.observers.OrderTypeObserver;
import com.norvenex.observers.ProductSyncObserver;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DeleteInvoice;
import com.norvenex.util.DynamicData;
import com.norvenex.util.IconDownload;
import com.norvenex.util.KOTDynamicData;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SalesPay;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.File;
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
 * Abstract only so that a subclass can supply downloadFinish and decide what happens after a run.
 * An instance is single-use: its constructor starts the one request it will ever make, so every id
 * list below starts empty and describes exactly one server response.
 */
public abstract class ProductDownload implements ProductDownloadCallBack {

    private static final String TAG = "ProductDownload";
    private static final String TAG0 = "Addon";
    private static final String TAG2 = "ProductDownload";
    /**
     * Created by showProgressBar only in manual mode and left null in auto mode, which is why
     * every dismiss call below is guarded by a check of isAuto.
     */
    private ProgressDialog pDialog;
    public HashMap<String, String> params;
    /**
     * Each of these strings collects, as comma-separated text, the server table ids of rows taken
     * from this response. The pattern used throughout is to assign the first id and prefix later
     * ones with a comma, so ids 12, 15 and 20 give "12", then "12,15", then "12,15,20". The
     * finished strings go into the CONFIRM params; an empty string means there is nothing to
     * confirm for that section.
     */
    String upload_id_list = "";
    String upload_product_list = "";
    String auto_feature_table_ids = "";
    String auto_weight_barcode_setting_table_ids = "";
    String upload_cat_id_list = "";
    String upload_subCat_id_list = "";
    String upload_tax_id_list = "";
    String upload_other_tax_id_list = "";
    String upload_kot_notes_id_list = "";
    String upload_stock_id_list = "";
    String upload_table_id_list = "";
    /**
     * Filled from the product_images, product_bundles and product_measurements sections and sent
     * under image_ids, bundle_ids and measurement_ids. The image and measurement lists are set
     * back to "" just before their loops; the bundle list relies on its starting value.
     */
    private String upload_icon_list = "", upload_bundle_list = "", upload_measurements_list = "";
    String upload_employee_types_id_list = "";
    String upload_employee_id_list = "";
    String upload_drawer_reasons_id_list = "";
    String upload_alternative_currency_id_list = "";
    String upload_sales_agents_id_list = "";
    /**
     * Gets the request_id of every entry in remove_data_requests, whether or not its data_type
     * matched any branch or did any work, so the server is told about every request it sent.
     */
    String remove_id_list = "";
    String upload_product_taxes_id_list = "";
    String upload_order_type_id_list = "";
    String upload_order_charges_id_list = "";
    String upload_recipe_items_id_list = "";
    String upload_recipes_id_list = "";
    String upload_recipe_stock_id_list = "";
    /**
     * Set to true by the removal branches for products, variant products, categories, deleted
     * sub-categories, the addon family and discount plans and days. It is read only in the CONFIRM
     * response, where it is one of the reasons to write a PRODUCT download log in auto mode.
     */
    private boolean isRemove = false;
    String upload_kot_target_id_list = "";
    String auto_kot_group_ids = "";
    String upload_display_id_list = "";
    String upload_customer_display_id_list = "";
    String upload_product_addon_id_list = "";
    String auto_product_combo_set_id = "";
    String auto_product_combo_set_items_id = "";
    String auto_product_price_plane_id = "";
    String auto_product_price_id = "";
    String auto_discount_plan_id = "";
    String auto_discount_date_id = "";
    String auto_discount_product_id = "";
    String auto_addon_product_id = "";
    String auto_payment_type_id = "";
    String auto_invoice_delete_id = "";
    String auto_addon_group_id = "";
    String auto_addon_group_addons_id = "";
    String auto_addon_group_items_id = "";
    /**
     * Same comma-list pattern as the fields above. For most of these sections an id is added only
     * when the database call for that row returns true, or the whole list is set back to "" when a
     * batch save returns false.
     */
    private String auto_stock_adjustment_types_records_id = "";
    private String auto_shop_stock_adjustment_reasons_records_id = "";
    private String auto_stock_transfer_types_records_id = "";
    private String auto_shop_stock_transfer_status_records_id = "";
    private String auto_payment_types_order_ids = "";
    private String auto_category_order_ids = "";
    private String auto_subscriptions_product_data_ids = "";
    private String auto_app_icon_image_data_ids = "";
    private String auto_product_variant_table_ids = "";
    private String auto_product_variant_options_table_ids = "";
    private String auto_payment_type_pg_ids = "";
    private String auto_system_payment_gateway_ids = "";
    private String auto_invoice_tip_codes_ids = "";
    private String auto_tables_order_ids = "";
    private String auto_order_channel_ids = "";
    private String auto_ordering_channels_status_table_ids = "";
    /**
     * Starts true and is set to false on each failure path just before downloadFinish(false, 0).
     * The CONFIRM response passes its current value, which is still true on that path because
     * nothing there sets it false.
     */
    boolean success = true;

    /**
     * Sent to the server through setLocationId in setDataForRequest, so the response covers only
     * this location.
     */
    private final String location_id;
    String appKey;
    DataBase database;
    /**
     * True for background runs with no user interface: no progress dialog, no error toast and no
     * need for context to be an Activity. It also gates the PRODUCT download log written in the
     * CONFIRM response.
     */
    boolean isAuto;
    Context context;
    Activity activity;
    /**
     * Built in the constructor only in manual mode; the Status branch that reports a server error
     * puts the error text into text and shows layout as a toast.
     */
    private TextView text;
    private View layout;
    private ProfileData profileDataInstance;
    /**
     * Local broadcast manager for this context, used by refreshData and featureChange to send
     * refresh intents inside the app.
     */
    private LocalBroadcastManager broadcaster;
    String stock_maintain;


    /**
     * Creating an instance is the only way to start a download; there is no separate start method.
     * The constructor stores its arguments, prepares the toast view in manual mode, grabs the
     * ProfileData singleton and broadcaster, and calls startAPI last of all.
     */
    public ProductDownload(String appKey, DataBase database, boolean isAuto, Context context, String stock_maintain, String location_id) {
        this.appKey = appKey;
        this.database = database;
        this.isAuto = isAuto;
        this.context = context;
        this.location_id = location_id;
        this.stock_maintain = stock_maintain;

        if (!isAuto) {
            // In manual mode context must be an Activity; any other Context makes this cast throw
            // ClassCastException before any request is sent.
            activity = (Activity) context;
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflates the custom toast layout once up front; text is its TextView with id
            // toastText, which the error branch of onSuccess fills with the server's error string.
            layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toastText));
            text = layout.findViewById(R.id.toastText);
        }
        // The ProfileData singleton is used later to refresh the default surcharge value after
        // payment types and the weight-barcode data after those settings change.
        profileDataInstance = ProfileData.getInstance();
        broadcaster = LocalBroadcastManager.getInstance(context);
        // startAPI comes after every field is set because the callbacks it leads to read
        // broadcaster, profileDataInstance, pDialog, text and layout.
        startAPI();
    }

    /**
     * Clears the product API clearance flag before sending; onSuccess and OnFailure each set it
     * back to true as their first step, so in this class the flag is false exactly while a request
     * is outstanding.
     */
    private void startAPI() {
        SharedPref.APIClearance.setProductApiClearance(context, false);
        showProgressBar();
        // The request carries action "download", the app key, the location id and app type "1";
        // the response is the big result object parsed in onSuccess.
        ProductDownloadRequest productDownloadRequest = setDataForRequest();
        // The controller is given this object as its ProductDownloadCallBack, so the answer
        // arrives in onSuccess with the raw body or in OnFailure with an error text and code.
        new ProductDownloadController(this).start(productDownloadRequest);
        Log.d(TAG2, UserFunction.callingAPI + " download_products");
    }

    /**
     * Does nothing visible in auto mode. In manual mode it shows an indeterminate-style dialog
     * whose window background is transparent, so only the inflated progress layout is seen.
     */
    private void showProgressBar() {
        View progView = LayoutInflater.from(context).inflate(R.layout.progress, null);
        if (!isAuto) {
            {
                pDialog = new ProgressDialog(context);
                //noinspection ConstantConditions
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.setIndeterminate(false);
                // The dialog cannot be cancelled, so it stays up until onSuccess or OnFailure
                // dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();
                // The custom progress layout replaces the dialog's content after show(), so the
                // default ProgressDialog body is not displayed.
                pDialog.setContentView(progView);
            }
        }
    }

    /**
     * Builds the request from the fields set in the constructor; no server response is involved
     * yet.
     */
    private ProductDownloadRequest setDataForRequest() {
        ProductDownloadRequest productDownloadRequest = new ProductDownloadRequest();
        productDownloadRequest.setAction("download");
        productDownloadRequest.setKey(appKey);
        productDownloadRequest.setLocationId(location_id);
        productDownloadRequest.setAppType("1");
        return productDownloadRequest;
    }

    @Override
    public void onSuccess(String result) {
        Log.d(TAG2, "__ProductDownload_ -" + result + "-");
        SharedPref.APIClearance.setProductApiClearance(context, true);
        if (!isAuto) {
            pDialog.dismiss();
        }
        // A null body goes straight to the failure path at the end: success becomes false and
        // downloadFinish(false, 0) is called.
        if (result != null) {
            try {
                JSONObject responseObject = new JSONObject(result);
                // The body must be a JSON object with a "result" object and a top-level "error"
                // string; a missing key makes getJSONObject or getString throw JSONException,
                // which lands in the catch below and reports failure.
                JSONObject data = responseObject.getJSONObject("result");
                Log.d(TAG2, "response_product " + data.toString());
                String Status = data.getString("Status");
                // The error text is read on every response, even a successful one, so the server
                // has to send the "error" key each time.
                String Error = responseObject.getString("error");
                Log.d(TAG0, "Status Integer  " + Integer.parseInt(Status));

                // Status arrives as a string and is compared as an integer; only 1 means success,
                // any other number takes the else branch that reports the server error.
                if (Integer.parseInt(Status) == 1) {
                    // This count is not used here except to be handed unchanged to downloadFinish
                    // at the end of the success path; every failure path passes 0 instead.
                    int no_of_time_api_call_pending = data.getInt("no_of_time_api_call_pending");
                    String Description = data.getString("Description");
                    int remove_data_requests_count = data.getInt("remove_data_requests_count");
                    System.out.println("___remove_data_requests___ count " + remove_data_requests_count);
                    // Removal and update requests run before any section is stored, so if a
                    // response both removes a record and sends it again, the stored copy is what
                    // remains.
                    if (remove_data_requests_count > 0) {
                        JSONArray remove_data_requests = data.getJSONArray("remove_data_requests");
                        System.out.println("___remove_data_requests___ " + remove_data_requests);
                        // Cleared before the loop so that only this response's request ids are
                        // confirmed.
                        remove_id_list = "";
                        for (int i = 0; i < remove_data_requests.length(); i++) {
                            JSONObject j_remove_data_requests = remove_data_requests.getJSONObject(i);
                            // Each request supplies data_type to pick a branch, request_type to
                            // narrow it to REMOVE or UPDATE, and up to three positional values
                            // whose meaning changes per type. All six keys must be present on
                            // every entry, or getString throws and the whole response fails.
                            String data_type = j_remove_data_requests.getString("data_type");
                            String data_value = j_remove_data_requests.getString("data_value");
                            String request_id = j_remove_data_requests.getString("request_id");
                            String data_value2 = j_remove_data_requests.getString("data_value2");
                            String request_type = j_remove_data_requests.getString("request_type");
                            String data_value3 = j_remove_data_requests.getString("data_value3");
                            Log.d("TBDelete", data_type + " :" + data_value + " -" + request_id + "-" + data_value2 + "-" + request_type);
                            // PRODUCT removes the product whatever request_type says.
                            if (data_type.equals("PRODUCT")) {
                                database.deleteProduct(data_value, 1, Constant.productDeleteFromAPI);
                                isRemove = true;
                            } else if (data_type.equals("VARIANT_PRODUCT")) {
                                // A variant product is removed only for REMOVE with a non-empty
                                // data_value; any other case does nothing but is still confirmed.
                                if (request_type.equals("REMOVE")) {
                                    if (data_value != null && !data_value.equals("")) {
                                        database.deleteVariantProduct(data_value);
                                        isRemove = true;
                                    }

                                }
                            } else if (data_type.equals("CATEGORY")) {
                                // REMOVE deletes the category and UPDATE passes data_value then
                                // data_value2, the same order the SUB_CATEGORY branch logs as old
                                // and new names.
                                if (request_type.equals("REMOVE")) {
                                    database.deleteCategory(data_value, false);
                                } else if (request_type.equals("UPDATE")) {
                                    database.updateCatergory(data_value, data_value2);
                                }

                                // isRemove is set for any CATEGORY request, including UPDATE and
                                // unknown request types.
                                isRemove = true;
                            } else if (data_type.equals("SUB_CATEGORY")) {
                                // For SUB_CATEGORY only UPDATE renames; every other request_type,
                                // REMOVE included, falls into the delete branch.
                                if (request_type.equals("UPDATE")) {
                                    database.updateSubCatergory(data_value, data_value2);
                                    Log.d("TBDelete", " old :" + data_value + " -new" + data_value2);
                                } else {
                                    /*delete*/
                                    Log.d("TBDelete", "else SUB_CATEGORY");
                                    data_value2 = j_remove_data_requests.getString("data_value2");
                                    // Deletion needs both values, data_value and data_value2, in
                                    // that order.
                                    database.deleteSubCatergory(data_value, data_value2, false);
                                    isRemove = true;
                                }
                            } else if (data_type.equals("CUSTOMER")) {
                                // After a customer is removed the cached customer display data in
                                // ProfileData is rebuilt from the database.
                                database.deleteCustomer(data_value);
                                ProfileData.getInstance().setCustomerDisplay(database);
                            } else if (data_type.equals("SUPPLIER")) {
                                database.deleteSupplier(data_value);
                            } else if (data_type.equals("PRODUCT_TAX")) {
                                database.deleteTax(data_value);
                            } else if (data_type.equals("PRODUCTWISE_TAX")) {
                                if (request_type.equals("REMOVE")) {
                                    // Argument order is data_value2 then data_value, the reverse
                                    // of the order they are read.
                                    database.deleteProductTax(data_value2, data_value);
                                }
                            } else if (data_type.equals("OTHER_TAX")) {
                                database.deleteChages(data_value);
                            } else if (data_type.equals("PRODUCT_AVERAGE_COST")) {
                                if (request_type.equals("UPDATE")) {

                                }
                            } else if (data_type.equals("PRODUCT_IMAGE")) {
                                if (request_type.equals("REMOVE")) {
                                    // Removing a product image clears the stored image name to ""
                                    // through the same updateProductImg call that the image
                                    // section below uses to attach new names.
                                    database.updateProductImg(data_value, "", 1);
                                }
                            } else if (data_type.equals("CONVERT_INGREDIENT_TO_COMPOSITE")) {
                                if (request_type.equals("UPDATE")) {
                                    // Only UPDATE converts the ingredient named by data_value to a
                                    // composite product.
                                    database.updateProductComposite(data_value);
                                }

                            } else if (data_type.equals("USER_NAME")) {
                                if (request_type.equals("REMOVE")) {
                                    // A removed login user is disabled with state 2 rather than
                                    // deleted, and a loginUserDelete broadcast carrying the user
                                    // value is sent through refreshData.
                                    database.updateUserEnable(data_value, 2);
                                    refreshData(Constant.loginUserDelete, data_value);
                                }
                            } else if (data_type.equals("SUBSCRIPTION_USER_NAME")) {
                                // A subscription user is deleted outright, for any request_type,
                                // followed by a packageUserDelete broadcast.
                                database.deleteUser(data_value);
                                refreshData(Constant.packageUserDelete, data_value);
                            } else if (data_type.equals("USER_ROLE")) {
                                database.deleteUserRole(data_value);
                            } else if (data_type.equals("KOT_Display")) {
                                database.deleteKotTarget(data_value);
                            } else if (data_type.equals("CUSTOMER_DISPLAY")) {
                                // The customer display key is parsed as an integer before the
                                // delete, then the cached display data is rebuilt.
                                database.deleteCusDisplayByKey(Integer.parseInt(data_value));
                                ProfileData.getInstance().setCustomerDisplay(database);
                            } else if (data_type.equals("ALTERNATIVE_CURRENCY")) {
                                database.deleteCurrency(data_value, 1);
                            } else if (data_type.equals("TABLE")) {
                                if (request_type.equals("UPDATE")) {
                                    // UPDATE passes data_value2 then data_value; any other
                                    // request_type deletes. The cached table map is rebuilt in
                                    // both cases so table screens see the change.
                                    database.updateOrderDestination2(data_value2, data_value);
                                } else {
                                    database.deleteOrderDestination(data_value, 1);
                                }
                                DynamicData.getInstance().setTablesHashMap(database);
                            } else if (data_type.equals("DRAWER_NOTE")) {
                                database.deleteReason(data_value);
                            } else if (data_type.equals("ORDER_TYPE")) {
                                // Order type observers are notified right after the delete so open
                                // screens drop the removed type.
                                database.deleteOrderType(data_value);
                                OrderTypeObserver.getOrderTypeObserver().updateOrderTypes();
                            } else if (data_type.equals("ORDER_TYPE_CHARGE")) {
                                // This branch gets names from the server and turns them into local
                                // ids with getOrderTypeId and getOtherTaxId before deleting the
                                // link between the order type and the charge.
                                String order_type_id = database.getOrderTypeId(data_value);
                                data_value2 = j_remove_data_requests.getString("data_value2");
                                String other_tax_id = database.getOtherTaxId(data_value2);
                                database.deleteOrdercharge(order_type_id, other_tax_id);
                            } else if (data_type.equals("KOT_NOTE")) {
                                database.deleteComment(data_value);
                            } else if (data_type.equals("EMPLOYEE")) {
                                database.deleteEmploye(data_value);
                            } else if (data_type.equals("SALES_AGENT")) {
                                database.deleteAgent(data_value);
                            } else if (data_type.equals("BUNDLE")) {
                                data_value2 = j_remove_data_requests.getString("data_value2");
                                // isUsedProduct picks between the delete for bundles that have
                                // been used and the plain delete; both take the bundle value and
                                // data_value2.
                                if (database.isUsedProduct(data_value)) {
                                    database.deleteUsedPackedItems(data_value, data_value2);
                                } else {
                                    database.deletePackedItems(data_value, data_value2);
                                }
                            } else if (data_type.equals("ADDON")) {
                                // data_value is looked up as a name to find the addon code; the
                                // addon is deleted by that code, while its product links and group
                                // links are deleted using data_value itself.
                                String addon_code = database.getAddonCodeByName(data_value);
                                database.deleteAddon(addon_code);
                                database.deleteProductAddon(data_value);
                                database.deleteAddonGroupAddon("", data_value);
                                Log.d("ADDON_D", "data_value :" + data_value + " :name:" + addon_code);
                                isRemove = true;
                            } else if (data_type.equals("ADDON_ITEMS")) {
                                if (request_type.equals("REMOVE")) {
                                    database.deleteProductAddon(data_value, data_value2);
                                    isRemove = true;
                                }
                            } else if (data_type.equals("ADDON_GROUP")) {
                                database.deleteAddonGroup(data_value);
                                isRemove = true;
                            } else if (data_type.equals("ADDON_GROUP_ADDONS")) {
                                database.deleteAddonGroupAddon(data_value, data_value2);
                                isRemove = true;
                            } else if (data_type.equals("ADDON_GROUP_ITEMS")) {
                                database.deleteProductAddonGroup(data_value, data_value2);
                                isRemove = true;
                            } else if (data_type.equals("MEASUREMENT")) {
                                Log.d("mesure", "***********************" + data_value);
                                // Deleting a measurement is followed by updateProductMessurement
                                // with the same value so products that referred to it are updated.
                                database.deleteMesurement(data_value);
                                database.updateProductMessurement(data_value);
                            } else if (data_type.equals("INGREDIENTS")) {
                                // The recipe item is deleted only when checkRecipeItem returns
                                // false for it; otherwise the request is only confirmed.
                                if (!database.checkRecipeItem(data_value)) {
                                    database.deleteRecipeItem(data_value);
                                }
                            } else if (data_type.equals("ORDER_TYPE_CHARGES")) {
                                Log.d("mesure", "*****ORDER_TYPE_******" + data_value + " other charge " + data_value2);
                                // Unlike ORDER_TYPE_CHARGE above, these values go to
                                // deleteOrdercharge as they are, and a local delete record marked
                                // "web" is written only when at least one row was removed.
                                if (database.deleteOrdercharge(data_value, data_value2) > 0) {
                                    database.addDeleteData("ORDER_TYPE_CHARGE", data_value, data_value2, "web");
                                }
                            } else if (data_type.equals("PRODUCTS_QTY_CHANGE")) {
                                Log.d("mesure", "******qty change*******" + data_value);
                                database.updateAllQtyChange(data_value);
                            } else if (data_type.equals("ATTACH_KOT_GROUP_PRODUCTWISE") || data_type.equals("ATTACH_KOT_TARGET_PRODUCTWISE")) {
                                Log.d("mesure", "*****kot target*****" + data_value + "===" + data_value2);
                                // KOT group and KOT target requests share one call; the third
                                // argument chooses the level, "product" here and the literal
                                // "catergory" in the next branch, which must be spelled as the
                                // database expects.
                                database.acttachKotTragetToProduct(data_value, data_value2, "product");
                            } else if (data_type.equals("ATTACH_KOT_GROUP_CATEGORYWISE") || data_type.equals("ATTACH_KOT_TARGET_CATEGORYWISE")) {
                                // Category-wise attach; same call as above with the category level
                                // string.
                                database.acttachKotTragetToProduct(data_value, data_value2, "catergory");
                            } else if (data_type.equals("COMBO_SET")) {
                                // Arguments go as data_value2 then data_value.
                                database.deletePool(data_value2, data_value);
                            } else if (data_type.equals("COMBO_SET_ITEM")) {
                                // A combo set item needs all three values, starting with
                                // data_value2.
                                database.deletePoolItem(data_value2, data_value, data_value3);
                            } else if (data_type.equals("PRICING_PLAN")) {
                                if (request_type.equals("REMOVE")) {
                                    // A removed pricing plan also has its product prices removed
                                    // using the same plan value.
                                    database.deletePricePlan(data_value);
                                    database.deleteProductPrice(data_value);
                                }

                            } else if (data_type.equals("PAYMENT TYPE")) {
                                Log.d("typePay", "---remove---- " + request_type + "==dataT===" + data_value);
                                if (request_type.equals("REMOVE")) {
                                    database.deletePaymentType(data_value);
                                }

                            } else if (data_type.equals("DISCOUNT_PLAN")) {
                                if (request_type.equals("REMOVE")) {
                                    // Removing a discount plan also removes its days and product
                                    // entries; the empty first or second argument tells those
                                    // calls to match by plan only. UPDATE passes both values to
                                    // updateDiscountPlan.
                                    database.deleteDiscountPlan(data_value);
                                    database.deleteDiscountDays(data_value, "");
                                    database.deleteProductDiscount(data_value, "");
                                } else if (request_type.equals("UPDATE")) {
                                    database.updateDiscountPlan(data_value, data_value2);
                                }
                                isRemove = true;
                            } else if (data_type.equals("DISCOUNT_PLAN_DAYS")) {
                                if (request_type.equals("REMOVE")) {
                                    // Single days are removed by passing an empty plan argument
                                    // and data_value as the second argument.
                                    database.deleteDiscountDays("", data_value);
                                }
                                isRemove = true;
                            } else if (data_type.equals("DISCOUNT_PLAN_ITEMS")) {
                                if (request_type.equals("REMOVE")) {
                                    // Single product entries of a plan are removed the same way,
                                    // with the plan argument empty.
                                    database.deleteProductDiscount("", data_value);
                                }
                            } else if (data_type.equals("PRODUCT_IMAGE_REMOVE")) {
                                if (request_type.equals("REMOVE")) {
                                    database.removeProductImage(data_value);
                                }
                            } else if (data_type.equals("LOYALTY")) {
                                if (request_type.equals("REMOVE")) {
                                    database.deleteLoyaltyProgram(data_value);
                                }
                            } else if (data_type.equals("KOT_GROUP")) {
                                if (request_type.equals("REMOVE")) {
                                    // After a KOT group is deleted the cached group list in
                                    // KOTDynamicData is rebuilt.
                                    database.deleteKotGroup(data_value);
                                    KOTDynamicData.getInstance().setKotGroupList(database);
                                }
                            } else if (data_type.equals("PAYMENT_TYPE_PG")) {
                                if (request_type.equals("REMOVE")) {
                                    // A payment type to gateway link is removed by both values.
                                    database.deletePaymentTypePg(data_value, data_value2);
                                }
                            } else if (data_type.equals("ENABLE_PRODUCT_EBT")) {
                                if (request_type.equals("UPDATE")) {
                                    // ENABLE sets the EBT flag to 1 and DISABLE below sets it to
                                    // 0, each only for UPDATE.
                                    database.updateIsEbt(data_value, 1);
                                }
                            } else if (data_type.equals("DISABLE_PRODUCT_EBT")) {
                                if (request_type.equals("UPDATE")) {
                                    database.updateIsEbt(data_value, 0);
                                }
                            } else if (data_type.equals("INVOICE_TIP_CODE")) {
                                if (request_type.equals("REMOVE")) {
                                    // After a tip code is removed the cached tip list in
                                    // DynamicData is rebuilt.
                                    database.deleteTip(data_value);
                                    DynamicData.getInstance().setTipPercentageList(database);
                                }
                            } else if (data_type.equals("PRODUCT_STATUS")) {
                                if (request_type.equals("UPDATE")) {
                                    // Only UPDATE changes the status of the product named by
                                    // data_value to data_value2.
                                    database.updateProductStatus(data_value, data_value2);
                                }
                            }

                            // Runs for every request, including types that matched no branch or
                            // did nothing, so with request ids 8 and 9 the list ends as "8,9".
                            if (remove_id_list.length() == 0) {
                                remove_id_list = request_id;
                            } else {
                                remove_id_list += "," + request_id;
                            }
                        }
                    }

                    // qty arrives as a string and is parsed as the number of product objects that
                    // follow.
                    String QTYAV = data.getString("qty");

                    int QTY = Integer.parseInt(QTYAV);
                    System.out.println(QTY + " aaaatttt QTY " + QTYAV);
                    Log.d(TAG0, "Status QTY  " + QTY);
                    if (QTY > 0) {
                        // One REPLACE INTO statement holds every product row; values are matched
                        // to these 36 columns by position, so adding a column means editing this
                        // header and both value builders below in the same order.
                        String qry = "REPLACE INTO Product (product_code,product_name,category,price,status,notes,taxcode,taxvalue,barcode,imagePath," +
                                "safty_stock_level,price_change,invoice_stock,max_qty,is_kot,sub_category_name,measurement,stock_control,stock_expire,default_cost,create_by," +
                                "is_demo,isBackup,is_favorite,is_composite,vat_product,qty_change,is_combo,is_ingredient,is_production, " +
                                "is_variant,variant_option_1, variant_option_2, variant_option_3, variant_product_code,is_ebt) VALUES ";

                        // Products are not in an array: they are objects keyed "0", "1" and so on
                        // up to QTY - 1 inside the result object, and a missing key throws
                        // JSONException.
                        for (int i = 0; i < QTY; i++) {

                            JSONObject product_data = data.getJSONObject("" + i);
                            System.out.println("___product____ " + product_data.toString());
                            String var_table_id = product_data.getString("table_id");

                            // Every product's table_id is collected before the statement runs; the
                            // list is cleared below if the statement fails.
                            if (upload_product_list.length() > 0) {
                                upload_product_list += "," + var_table_id;
                            } else {
                                upload_product_list = var_table_id;
                            }
                            Log.d(TAG0, "*****upload_product_list 1---" + product_data.names());
                            String pid = product_data.getString("product_code");
                            String pname = product_data.getString("product_name");
                            System.out.println("_product_name_ " + pname);
                            String pcategory = product_data.getString("product_category");
                            String price = product_data.getString("selling_price");
                            int status = product_data.getInt("status");
                            String notes = product_data.getString("notes");
                            String taxcode = product_data.getString("tax_code");
                            String taxvalue = product_data.getString("tax_value");
                            String barcode = product_data.getString("barcode");

                            String imagePath = product_data.getString("image_path");
                            // org.json getInt and getDouble also accept numeric strings; a value
                            // that cannot be read as a number throws JSONException and fails the
                            // whole response.
                            Double SaftyStock = product_data.getDouble("safety_level");
                            int priceChange = product_data.getInt("price_change");
                            int invoiceStock = product_data.getInt("kot_item");
                            String subCatName = product_data.getString("sub_catergory");
                            String measurement = product_data.getString("measurement");
                            int stockControl = product_data.getInt("stock_control");
                            int stockDate = product_data.getInt("expire_mode");
                            double defaultCost = product_data.getDouble("default_cost");
                            int quickStockAdd = product_data.getInt("quick_stock_add");
                            double maxQty = product_data.getDouble("max_qty");
                            int isFavourite = product_data.getInt("is_favourite");
                            int isComposite = product_data.getInt("is_composite");
                            int vatProduct = product_data.getInt("vat_product");
                            int isDemo = product_data.getInt("is_demo");
                            int qtyChangeOption = product_data.getInt("qty_change_option");
                            int isCombo = product_data.getInt("is_combo");
                            int isIngredient = product_data.getInt("is_ingredient");
                            int isProduction = product_data.getInt("is_production");
                            int is_variant = product_data.getInt("is_variant");
                            String variant_option_1 = product_data.getString("variant_option_1");
                            String variant_option_2 = product_data.getString("variant_option_2");
                            String variant_option_3 = product_data.getString("variant_option_3");
                            String variant_product_code = product_data.getString("variant_product_code");
                            int isEbt = product_data.getInt("is_ebt");

                            // The first row has no leading comma and later rows start with one, so
                            // QTY = 2 gives "... VALUES (...),(...)" as a single statement.
                            if (i == 0) {
                                // Text values go through DatabaseUtils.sqlEscapeString, which
                                // quotes them and doubles embedded single quotes; numbers are
                                // wrapped in literal quotes; create_by is fixed to 'WEB' and
                                // isBackup to '1'. By position invoice_stock gets quick_stock_add
                                // and is_kot gets kot_item.
                                qry += "(" + DatabaseUtils.sqlEscapeString(pid) + ", " + DatabaseUtils.sqlEscapeString(pname) + ", "
                                        + DatabaseUtils.sqlEscapeString(pcategory) + ", " + DatabaseUtils.sqlEscapeString(price) + ", '" + status + "', "
                                        + DatabaseUtils.sqlEscapeString(notes) + ", " + DatabaseUtils.sqlEscapeString(taxcode)
                                        + ", " + DatabaseUtils.sqlEscapeString(taxvalue) + ", " + DatabaseUtils.sqlEscapeString(barcode) + ", " + DatabaseUtils.sqlEscapeString(imagePath) + ", '" +
                                        SaftyStock + "', '" + priceChange + "', '" + quickStockAdd + "', '" + maxQty + "', '" + invoiceStock + "', " +
                                        DatabaseUtils.sqlEscapeString(subCatName) + ", " + DatabaseUtils.sqlEscapeString(measurement) + ", '" +
                                        stockControl + "', '" + stockDate + "', '" + defaultCost + "', 'WEB', '" + isDemo +
                                        "', '1','" + isFavourite + "','" + isComposite + "','" + vatProduct + "','" + qtyChangeOption + "','" + isCombo +
                                        "','" + isIngredient + "','" + isProduction + "','" + is_variant + "', " + DatabaseUtils.sqlEscapeString(variant_option_1) + ", " + DatabaseUtils.sqlEscapeString(variant_option_2) + ", " + DatabaseUtils.sqlEscapeString(variant_option_3) +
                                        ", " + DatabaseUtils.sqlEscapeString(variant_product_code) + ",'" + isEbt + "')";
                            } else {
                                // Same values as the first row, prefixed by a comma.
                                qry += ",(" + DatabaseUtils.sqlEscapeString(pid) + ", " + DatabaseUtils.sqlEscapeString(pname) + ", "
                                        + DatabaseUtils.sqlEscapeString(pcategory) + ", " + DatabaseUtils.sqlEscapeString(price) + ", '" + status + "', "
                                        + DatabaseUtils.sqlEscapeString(notes) + ", " + DatabaseUtils.sqlEscapeString(taxcode)
                                        + ", " + DatabaseUtils.sqlEscapeString(taxvalue) + ", " + DatabaseUtils.sqlEscapeString(barcode) + ", " + DatabaseUtils.sqlEscapeString(imagePath) + ", '" +
                                        SaftyStock + "', '" + priceChange + "', '" + quickStockAdd + "', '" + maxQty + "', '" + invoiceStock + "', " +
                                        DatabaseUtils.sqlEscapeString(subCatName) + ", " + DatabaseUtils.sqlEscapeString(measurement) + ", '" +
                                        stockControl + "', '" + stockDate + "', '" + defaultCost + "', 'WEB', '" + isDemo +
                                        "', '1','" + isFavourite + "','" + isComposite + "','" + vatProduct + "','" + qtyChangeOption + "','" + isCombo +
                                        "','" + isIngredient + "','" + isProduction + "','" + is_variant + "'," + DatabaseUtils.sqlEscapeString(variant_option_1) + ", " + DatabaseUtils.sqlEscapeString(variant_option_2) + ", " + DatabaseUtils.sqlEscapeString(variant_option_3) +
                                        ", " + DatabaseUtils.sqlEscapeString(variant_product_code) + ",'" + isEbt + "')";
                            }

                        }
                        System.out.println("download 1 data create");
                        // If backupTable returns false the product id list is emptied, so no
                        // product row of this response is confirmed to the server.
                        if (!database.backupTable(qry, "Product")) {
                            upload_product_list = "";
                        }
                        System.out.println("download 1 data insert");
                    }
                    //download image
                    int product_image_count = data.getInt("product_image_count");
                    // The image base URL is read even when the image count is 0, so the key must
                    // always be sent.
                    String product_img_download_url = data.getString("product_img_download_url");
                    // Each image becomes a pending online icon record and is attached to its
                    // product by name; the actual files are fetched afterwards by IconDownload.
                    if (product_image_count > 0) {
                        upload_icon_list = "";
                        JSONArray product_images = data.getJSONArray("product_images");
                        for (int i = 0; i < product_images.length(); i++) {
                            JSONObject j_product_images = product_images.getJSONObject(i);
                            String image_id = j_product_images.getString("image_id");
                            String pcode = j_product_images.getString("product_code");
                            String image_name = j_product_images.getString("image_name");
                            int is_variant = j_product_images.getInt("is_variant");
                            // iconId holds the image name, and the ICON_ONLINE type with
                            // ICON_PENDING status marks the record as still to be fetched.
                            ProductIcon icon = new ProductIcon();
                            icon.iconId = image_name;
                            // The full URL is the base string followed directly by the image name;
                            // no separator is added, so the base has to end with whatever
                            // separator the server needs.
                            icon.url = product_img_download_url + image_name;
                            icon.type = SalesPay.ICON_ONLINE;
                            icon.status = SalesPay.ICON_PENDING;
                            icon.isVariant = is_variant;
                            database.AddIcon(icon);
                            // The product's image name is set here, before the file exists
                            // locally.
                            database.updateProductImg(pcode, image_name, 1);
                            if (upload_icon_list.length() > 0) {
                                upload_icon_list += "," + image_id;
                            } else {
                                upload_icon_list = image_id;
                            }
                        }
                        // Runs on the shared thread pool, separately from the rest of this method,
                        // so the image ids are put into CONFIRM as soon as the records are stored,
                        // not when files arrive.
                        new IconDownload(database, context) {
                            @Override
                            public void close() {
                                // When the icon task finishes it records an IMAGE download log and
                                // tells product sync observers to reload.
                                ProductDownload.this.database.addDownloadLog("IMAGE");
                                ProductSyncObserver.getProductSyncObserver().updateProducts();
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    //product_measurements_count
                    int product_measurements_count = data.getInt("product_measurements_count");
                    // Each measurement is inserted with creator "WEB" and backup flag 1, and every
                    // row's upload_id is confirmed.
                    if (product_measurements_count > 0) {
                        JSONArray product_measurements = data.getJSONArray("product_measurements");
                        upload_measurements_list = "";
                        for (int i = 0; i < product_measurements.length(); i++) {
                            JSONObject j_product_measurements = product_measurements.getJSONObject(i);
                            String upload_id = j_product_measurements.getString("upload_id");
                            if (upload_measurements_list.length() > 0) {
                                upload_measurements_list += "," + upload_id;
                            } else {
                                upload_measurements_list = upload_id;
                            }
                            String measurement_name = j_product_measurements.getString("measurement_name");
                            int measurement_status = j_product_measurements.getInt("measurement_status");
                            String dateTime = j_product_measurements.getString("create_date");
                            // Measurements are inserted one at a time; the insert result is not
                            // used for the id list.
                            database.insertMeasurement(measurement_name, measurement_status, dateTime, "WEB", 1);
                        }
                    }
                    // Links products to tax codes; every table_id is confirmed whatever
                    // addProductTaxes does.
                    int product_taxes_count = data.getInt("product_taxes_count");
                    Log.d(TAG0, "---product_taxes_count**** :" + product_taxes_count);
                    if (product_taxes_count > 0) {
                        JSONArray product_taxes = data.getJSONArray("product_taxes");
                        upload_product_taxes_id_list = "";
                        for (int i = 0; i < product_taxes.length(); i++) {
                            JSONObject taxes = product_taxes.getJSONObject(i);
                            String table_id = taxes.getString("table_id");
                            String product_code = taxes.getString("product_code");
                            String tax_code = taxes.getString("tax_code");

                            if (upload_product_taxes_id_list.length() > 0) {
                                upload_product_taxes_id_list += "," + table_id;
                            } else {
                                upload_product_taxes_id_list = String.valueOf(table_id);
                            }

                            // The link is keyed by product code and tax code.
                            database.addProductTaxes(product_code, tax_code);
                        }

                    }
                    // Combo sets are collected into one list and saved in one call.
                    int product_combo_set_count = data.getInt("product_combo_set_count");
                    Log.d(TAG2, "_product_combo_set_ count" + product_combo_set_count);
                    if (product_combo_set_count > 0) {
                        JSONArray product_combo_set = data.getJSONArray("product_combo_set");
                        Log.d(TAG2, "_product_combo_set_ " + product_combo_set);
                        List<Pool> pools = new ArrayList<>();
                        for (int i = 0; i < product_combo_set.length(); i++) {
                            JSONObject jsonObj = product_combo_set.getJSONObject(i);
                            Pool pool = new Pool();
                            // table_id is used only for the confirm list; the Pool itself is keyed
                            // by combo code and set id.
                            int table_id = jsonObj.getInt("table_id");
                            pool.comboCode = jsonObj.getString("combo_code");
                            pool.poolId = jsonObj.getString("combo_set_id");
                            pool.poolName = jsonObj.getString("combo_set_name");
                            pool.maxSelectableQty = jsonObj.getDouble("combo_item_qty");
                            pool.isEnable = jsonObj.getInt("is_enable");
                            pool.dateTime = jsonObj.getString("create_date");
                            pools.add(pool);

                            if (auto_product_combo_set_id.length() > 0) {
                                auto_product_combo_set_id += "," + table_id;
                            } else {
                                auto_product_combo_set_id = String.valueOf(table_id);
                            }
                        }
                        // A failed batch save empties the whole list, so none of these sets is
                        // confirmed and the server may send them again.
                        if (!database.addPoolData(pools)) {
                            auto_product_combo_set_id = "";
                        }
                    }
                    // Combo set items follow the same collect, save and clear-on-failure pattern
                    // as the sets above.
                    int product_combo_set_items_count = data.getInt("product_combo_set_items_count");
                    Log.d(TAG2, "_product_combo_set_items_ count " + product_combo_set_items_count);
                    if (product_combo_set_items_count > 0) {
                        JSONArray product_combo_set_items = data.getJSONArray("product_combo_set_items");
                        Log.d(TAG2, "_product_combo_set_items_ " + product_combo_set_items);
                        List<PoolItem> poolItems = new ArrayList<>();
                        for (int i = 0; i < product_combo_set_items.length(); i++) {
                            JSONObject jsonObj = product_combo_set_items.getJSONObject(i);
                            PoolItem poolItem = new PoolItem();
                            int table_id = jsonObj.getInt("table_id");
                            poolItem.comboCode = jsonObj.getString("combo_code");
                            poolItem.poolId = jsonObj.getString("combo_set_id");
                            poolItem.isEnable = jsonObj.getInt("is_enable");
                            // The field name dateTiem is as declared on PoolItem.
                            poolItem.dateTiem = jsonObj.getString("create_date");
                            poolItem.productCode = jsonObj.getString("combo_item");

                            if (auto_product_combo_set_items_id.length() > 0) {
                                auto_product_combo_set_items_id += "," + table_id;
                            } else {
                                auto_product_combo_set_items_id = String.valueOf(table_id);
                            }
                            poolItems.add(poolItem);
                        }
                        if (!database.addPoolItemData(poolItems)) {
                            auto_product_combo_set_items_id = "";
                        }
                    }
                    //product bundles
                    int product_bundle_count = data.getInt("product_bundle_count");
                    // Bundle rows are added one by one with addItemToPacked and every upload_id is
                    // confirmed.
                    if (product_bundle_count > 0) {
                        JSONArray product_bundles = data.getJSONArray("product_bundles");
                        for (int i = 0; i < product_bundles.length(); i++) {
                            JSONObject j_product_bundle = product_bundles.getJSONObject(i);
                            String upload_id = j_product_bundle.getString("upload_id");

                            if (upload_bundle_list.length() > 0) {
                                upload_bundle_list += "," + upload_id;
                            } else {
                                upload_bundle_list = upload_id;
                            }

                            String bundle_code = j_product_bundle.getString("bundle_code");
                            String product_code = j_product_bundle.getString("product_code");
                            Double product_qty = j_product_bundle.getDouble("product_qty");
                            String create_date = j_product_bundle.getString("create_date");
                            // Links a product with its quantity to a bundle code.
                            database.addItemToPacked(product_code, bundle_code, product_qty, create_date);
                        }
                    }
                    // These counts are read together before their sections run later in a
                    // different order; every key must be present even when its count is 0.
                    int product_category_count = data.getInt("product_category_count");
                    int sub_category_count = data.getInt("product_sub_category_count");
                    int product_tax_count = data.getInt("product_tax_count");
                    int invoice_other_tax_count = data.getInt("invoice_other_tax_count");
                    int order_types_count = data.getInt("order_types_count");
                    int order_type_charges_count = data.getInt("order_type_charges_count");
                    int kot_notes_count = data.getInt("kot_notes_count");
                    int invoicing_tables_count = data.getInt("invoicing_tables_count");
                    int employee_types_count = data.getInt("employee_types_count");
                    int employees_count = data.getInt("employees_count");
                    int drawer_reason_count = data.getInt("drawer_reason_count");

                    Log.d(TAG2, "Drawer Resion count " + String.valueOf(drawer_reason_count));
                    int alternative_currency_count = data.getInt("alternative_currency_count");
                    int sales_agent_count = data.getInt("sales_agent_count");
                    int recipe_item_count = data.getInt("recipe_item_count");
                    int recipes_count = data.getInt("recipes_count");
                    int recipe_stock_count = data.getInt("recipe_stock_count");
                    int kot_target_count = data.getInt("kot_target_count");
                    int display_data_count = data.getInt("display_data_count");
                    //customer display
                    int customer_display_count = data.getInt("customer_display_count");
                    // Customer displays are stored one by one and the cached display data is
                    // rebuilt once after the loop.
                    if (customer_display_count > 0) {
                        JSONArray customer_display = data.getJSONArray("customer_display");
                        for (int i = 0; i < customer_display.length(); i++) {
                            JSONObject j_customer_display = customer_display.getJSONObject(i);
                            int table_id = j_customer_display.getInt("table_id");
                            String display_id = j_customer_display.getString("display_id");
                            String display_name = j_customer_display.getString("display_name");
                            String network_ip = j_customer_display.getString("network_ip");
                            String create_date = j_customer_display.getString("create_date");
                            int is_enable = j_customer_display.getInt("is_enable");
                            if (upload_customer_display_id_list.length() > 0) {
                                upload_customer_display_id_list += "," + table_id;
                            } else {
                                upload_customer_display_id_list = String.valueOf(table_id);
                            }
                            // The server table_id is passed as the first argument, next to the
                            // name, IP, display id and enable flag.
                            database.addCustomerDisplay(table_id, display_name, network_ip, display_id, is_enable);
                        }
                        // Rebuilt once here rather than per row, since nothing in the loop reads
                        // the cache.
                        ProfileData.getInstance().setCustomerDisplay(database);
                    }
                    // Pricing plans are saved as one batch; a false result empties the confirm
                    // list.
                    int product_pricing_plan_count = data.getInt("product_pricing_plan_count");
                    if (product_pricing_plan_count > 0) {
                        JSONArray product_pricing_plan = data.getJSONArray("product_pricing_plan");
                        List<ProductPricingPlanModel> productPricingPlanModelList = new ArrayList<>();
                        for (int i = 0; i < product_pricing_plan.length(); i++) {
                            JSONObject pricingPlanObject = product_pricing_plan.getJSONObject(i);
                            ProductPricingPlanModel productPricingPlanModel = new ProductPricingPlanModel();
                            int table_id = pricingPlanObject.getInt("table_id");
                            productPricingPlanModel.setTableId(table_id);
                            productPricingPlanModel.setPlanId(pricingPlanObject.getString("plan_id"));
                            productPricingPlanModel.setPlanName(pricingPlanObject.getString("plan_name"));
                            productPricingPlanModel.setStartDate(pricingPlanObject.getString("start_date"));
                            productPricingPlanModel.setEndDate(pricingPlanObject.getString("end_date"));
                            productPricingPlanModel.setCreateDate(pricingPlanObject.getString("create_date"));
                            productPricingPlanModel.setIsEnable(pricingPlanObject.getInt("is_enable"));
                            productPricingPlanModelList.add(productPricingPlanModel);

                            if (auto_product_price_plane_id.length() > 0) {
                                auto_product_price_plane_id += "," + table_id;
                            } else {
                                auto_product_price_plane_id = String.valueOf(table_id);
                            }

                        }
                        // saveProductPricingPlans takes the whole list, so one failure un-confirms
                        // every plan in this response.
                        if (!database.saveProductPricingPlans(productPricingPlanModelList)) {
                            auto_product_price_plane_id = "";
                        }
                    }
                    // Plan prices per product follow the same batch pattern.
                    int product_pricing_plan_items_count = data.getInt("product_pricing_plan_items_count");
                    if (product_pricing_plan_items_count > 0) {
                        JSONArray product_pricing_plan_items = data.getJSONArray("product_pricing_plan_items");
                        List<ProductPricingModel> productPricingModelList = new ArrayList<>();
                        for (int i = 0; i < product_pricing_plan_items.length(); i++) {
                            JSONObject jsonObject = product_pricing_plan_items.getJSONObject(i);
                            ProductPricingModel model = new ProductPricingModel();
                            int table_id = jsonObject.getInt("table_id");
                            model.setTableId(table_id);
                            model.setPlanId(jsonObject.getString("plan_id"));
                            model.setProductCode(jsonObject.getString("product_code"));
                            model.setProductPrice(jsonObject.getString("product_price"));
                            model.setCreateDate(jsonObject.getString("create_date"));
                            productPricingModelList.add(model);
                            if (auto_product_price_id.length() > 0) {
                                auto_product_price_id += "," + table_id;
                            } else {
                                auto_product_price_id = String.valueOf(table_id);
                            }
                        }
                        if (!database.saveProductPricing(productPricingModelList)) {
                            auto_product_price_id = "";
                        }
                    }
                    // Discount plans carry type, value type, value, invoice and customer flags,
                    // saved as one batch.
                    int product_discount_plan_count = data.getInt("product_discount_plan_count");
                    if (product_discount_plan_count > 0) {
                        JSONArray product_discount_plan = data.getJSONArray("product_discount_plan");
                        List<ProductDiscountPlanModel> productDiscountPlanModelList = new ArrayList<>();
                        for (int i = 0; i < product_discount_plan.length(); i++) {
                            JSONObject jsonObject = product_discount_plan.getJSONObject(i);
                            ProductDiscountPlanModel model = new ProductDiscountPlanModel();
                            int table_id = jsonObject.getInt("table_id");
                            model.setTableId(table_id);
                            model.setPlanId(jsonObject.getString("plan_id"));
                            model.setPlanName(jsonObject.getString("plan_name"));
                            model.setStartDate(jsonObject.getString("start_date"));
                            model.setEndDate(jsonObject.getString("end_date"));
                            model.setPlanType(jsonObject.getString("plan_type"));
                            model.setValueType(jsonObject.getString("value_type"));
                            model.setValue(jsonObject.getString("value"));
                            model.setApplyToInvoice(jsonObject.getInt("apply_to_invoice"));
                            model.setIsEnable(jsonObject.getInt("is_enable"));
                            model.setCustomerApply(jsonObject.getInt("customer_apply"));
                            model.setCreateDate(jsonObject.getString("create_date"));
                            productDiscountPlanModelList.add(model);

                            if (auto_discount_plan_id.length() > 0) {
                                auto_discount_plan_id += "," + table_id;
                            } else {
                                auto_discount_plan_id = String.valueOf(table_id);
                            }
                        }
                        if (!database.saveDiscountPlan(productDiscountPlanModelList)) {
                            auto_discount_plan_id = "";
                        }
                    }
                    // Day and time windows of discount plans, saved as one batch.
                    int product_discount_plan_days_count = data.getInt("product_discount_plan_days_count");
                    if (product_discount_plan_days_count > 0) {
                        JSONArray product_discount_plan_days = data.getJSONArray("product_discount_plan_days");
                        List<ProductDiscountPlanDaysModel> pdpdm_list = new ArrayList<>();
                        for (int i = 0; i < product_discount_plan_days.length(); i++) {
                            JSONObject jsonObject = product_discount_plan_days.getJSONObject(i);
                            ProductDiscountPlanDaysModel pdpdm = new ProductDiscountPlanDaysModel();
                            int table_id = jsonObject.getInt("table_id");
                            pdpdm.setTableId(table_id);
                            pdpdm.setPlanId(jsonObject.getString("plan_id"));
                            pdpdm.setDayId(jsonObject.getString("day_id"));
                            pdpdm.setDayName(jsonObject.getString("day_name"));
                            pdpdm.setStartTime(jsonObject.getString("start_time"));
                            pdpdm.setEndTime(jsonObject.getString("end_time"));
                            pdpdm.setIsEnable(jsonObject.getInt("is_enable"));
                            pdpdm.setCreateDate(jsonObject.getString("create_date"));
                            pdpdm_list.add(pdpdm);
                            if (auto_discount_date_id.length() > 0) {
                                auto_discount_date_id += "," + table_id;
                            } else {
                                auto_discount_date_id = String.valueOf(table_id);
                            }
                        }
                        if (!database.saveProductDiscountPlanDays(pdpdm_list)) {
                            auto_discount_date_id = "";
                        }
                    }
                    // Product entries of discount plans, saved as one batch.
                    int product_discount_plan_items_count = data.getInt("product_discount_plan_items_count");
                    if (product_discount_plan_items_count > 0) {
                        JSONArray product_discount_plan_items = data.getJSONArray("product_discount_plan_items");
                        List<ProductDiscountPlanItemsModel> pdpim_list = new ArrayList<>();
                        for (int i = 0; i < product_discount_plan_items.length(); i++) {
                            JSONObject jsonObject = product_discount_plan_items.getJSONObject(i);
                            ProductDiscountPlanItemsModel pdpim = new ProductDiscountPlanItemsModel();
                            int table_id = jsonObject.getInt("table_id");
                            pdpim.setTableId(table_id);
                            pdpim.setPlanId(jsonObject.getString("plan_id"));
                            pdpim.setProductCode(jsonObject.getString("product_code"));
                            pdpim.setIsEnable(jsonObject.getInt("is_enable"));
                            pdpim.setCreateDate(jsonObject.getString("create_date"));
                            pdpim_list.add(pdpim);

                            if (auto_discount_product_id.length() > 0) {
                                auto_discount_product_id += "," + table_id;
                            } else {
                                auto_discount_product_id = String.valueOf(table_id);
                            }
                        }
                        if (!database.saveProductDiscountPlanItems(pdpim_list)) {
                            auto_discount_product_id = "";
                        }
                    }
                    // Addons are saved as one batch after a common-data flag may be set.
                    int product_addon_count = data.getInt("product_addon_count");
                    Log.d(TAG0, "addon count " + String.valueOf(product_addon_count));
                    if (product_addon_count > 0) {
                        // When no addon exists locally yet, common-data entry "30" is set to 1
                        // through updateCommonData before the first addons are saved.
                        if (database.getAddons().size() == 0) {
                            HashMap<String, Integer> hashMap = new HashMap<>();
                            hashMap.put("30", 1);
                            database.updateCommonData(hashMap);
                        }
                        JSONArray product_addon = data.getJSONArray("product_addon");
                        List<ProductAddonModel> productAddonModelList = new ArrayList<>();
                        for (int i = 0; i < product_addon.length(); i++) {
                            JSONObject pa_object = product_addon.getJSONObject(i);
                            ProductAddonModel model = new ProductAddonModel();
                            int table_id = pa_object.getInt("table_id");
                            model.setTableId(table_id);
                            model.setAddonCode(pa_object.getString("addon_code"));
                            model.setAddonName(pa_object.getString("addon_name"));
                            model.setAddonPrice(pa_object.getString("addon_price"));
                            model.setAddonCost(pa_object.getString("addon_cost"));
                            model.setIsEnable(pa_object.getInt("is_enable"));
                            // Downloaded addons are marked as backed up with isBackup 1, and
                            // creator and date time are left empty.
                            model.setIsBackup(1);
                            model.setImageName(pa_object.getString("image_name"));
                            model.setCreateDate(pa_object.getString("create_date"));
                            model.setCreateUser("");
                            model.setDateTime("");
                            model.setIsUniversal(pa_object.getInt("is_universal"));
                            productAddonModelList.add(model);

                            if (upload_product_addon_id_list.length() > 0) {
                                upload_product_addon_id_list += "," + table_id;
                            } else {
                                upload_product_addon_id_list = String.valueOf(table_id);
                            }

                        }
                        if (!database.saveProductAddon(productAddonModelList)) {
                            upload_product_addon_id_list = "";
                        }
                    }
                    // Payment types are added one at a time; a table_id is confirmed only when
                    // addNewPaymentType returns true.
                    int payment_types_count = data.getInt("payment_types_count");
                    Log.d(TAG2, "_payment_types_ count:" + payment_types_count);
                    if (payment_types_count > 0) {
                        JSONArray payment_types = data.getJSONArray("payment_types");
                        Log.d(TAG2, "_payment_types_ :" + payment_types.toString());
                        for (int i = 0; i < payment_types.length(); i++) {
                            JSONObject payment_type = payment_types.getJSONObject(i);
                            int table_id = payment_type.getInt("table_id");
                            String payType = payment_type.getString("payment_type");
                            int is_foc = payment_type.getInt("is_foc");
                            int payment_type_status = payment_type.getInt("payment_type_status");
                            int is_enable = payment_type.getInt("is_enable");
                            int delete_flag = payment_type.getInt("delete_flag");
                            String create_date = payment_type.getString("create_date");
                            int invoicing_enable = payment_type.getInt("invoicing_enable");
                            int inventory_enable = payment_type.getInt("inventory_enable");
                            int settlement_enable = payment_type.getInt("settlement_enable");
                            int split_enable = payment_type.getInt("split_enable");
                            int e_signature_enable = payment_type.getInt("e_signature_enable");
                            int loyalty_enable = payment_type.getInt("loyalty_enable");
                            int cash_drawer_enable = payment_type.getInt("cash_drawer_enable");
                            int cash_rounding_enable = payment_type.getInt("cash_rounding_enable");
                            int cash_rounding_internal_id = payment_type.getInt("cash_rounding_internal_id");
                            int cash_rounding_rule_id = payment_type.getInt("cash_rounding_rule_id");
                            String rounding_payment_type = payment_type.getString("rounding_payment_type");
                            int payment_gateway_enable = payment_type.getInt("payment_gateway_enable");
                            int surcharge_fee_enable = payment_type.getInt("surcharge_fee_enable");
                            double surcharge_fee_value = payment_type.getDouble("surcharge_fee_value");
                            String surcharge_fee_payment_type = payment_type.getString("surcharge_fee_payment_type");
                            int ebt_enable = payment_type.getInt("ebt_enable");
                            int is_tax_remove = payment_type.getInt("is_tax_remove");


                            // All the flags read above are passed in the same order as declared by
                            // addNewPaymentType, so a new flag means editing both.
                            boolean paymentTypeAdded = database.addNewPaymentType(payType, is_foc, payment_type_status, is_enable, delete_flag, create_date,
                                    invoicing_enable, inventory_enable, settlement_enable, split_enable, e_signature_enable,
                                    loyalty_enable, cash_drawer_enable, cash_rounding_enable,
                                    cash_rounding_internal_id, cash_rounding_rule_id, rounding_payment_type,
                                    payment_gateway_enable, surcharge_fee_enable, surcharge_fee_value,
                                    surcharge_fee_payment_type, ebt_enable, is_tax_remove);

                            if (paymentTypeAdded) {
                                if (auto_payment_type_id.length() > 0) {
                                    auto_payment_type_id += "," + table_id;
                                } else {
                                    auto_payment_type_id = String.valueOf(table_id);
                                }
                            }
                        }
                        // After any payment type is stored, the "Points" type is updated with 0.
                        database.updatePaymentType("Points", 0);
                        // The default surcharge value in ProfileData is refreshed from the
                        // database so new surcharge settings take effect.
                        profileDataInstance.setDefaultSurchargeValue(database);
                        Log.d("typePay", "auto_payment_type_id ******** " + auto_payment_type_id);
                    }

                    // Payment type to gateway links; an id is confirmed only when
                    // addNewPaymentTypePgData returns true.
                    int payment_types_pg_data_count = data.getInt("payment_types_pg_data_count");
                    System.out.println("_____payment_types_pg_data____ count " + payment_types_pg_data_count);
                    if (payment_types_pg_data_count > 0) {
                        JSONArray payment_types_pg_data_list = data.getJSONArray("payment_types_pg_data");
                        Log.d(TAG2, "_payment_types_pg_data_ :" + payment_types_pg_data_list.toString());
                        for (int i = 0; i < payment_types_pg_data_list.length(); i++) {
                            JSONObject payment_pg_object = payment_types_pg_data_list.getJSONObject(i);
                            int table_id = payment_pg_object.getInt("table_id");
                            String payment_type = payment_pg_object.getString("payment_type");
                            String pg_code = payment_pg_object.getString("pg_code");
                            int is_enable = payment_pg_object.getInt("is_enable");

                            // The link is stored by payment type name and gateway code.
                            if (database.addNewPaymentTypePgData(payment_type, pg_code, is_enable)) {
                                if (auto_payment_type_pg_ids.length() > 0) {
                                    auto_payment_type_pg_ids += "," + table_id;
                                } else {
                                    auto_payment_type_pg_ids = String.valueOf(table_id);
                                }
                            }
                        }
                    }

                    // Gateways known to the system; an id is confirmed only when the add returns
                    // true.
                    int system_payment_gateway_data_count = data.getInt("system_payment_gateway_data_count");
                    System.out.println("_____system_payment_gateway_data____ count " + system_payment_gateway_data_count);
                    if (system_payment_gateway_data_count > 0) {
                        JSONArray system_payment_gateway_data_list = data.getJSONArray("system_payment_gateway_data");
                        Log.d(TAG2, "_system_payment_gateway_data_list_ :" + system_payment_gateway_data_list.toString());
                        for (int i = 0; i < system_payment_gateway_data_list.length(); i++) {
                            JSONObject system_pg_object = system_payment_gateway_data_list.getJSONObject(i);
                            int table_id = system_pg_object.getInt("table_id");
                            String pg_code = system_pg_object.getString("pg_code");
                            String pg_name = system_pg_object.getString("pg_name");
                            int is_enable = system_pg_object.getInt("is_enable");

                            if (database.addNewSystemPaymentGatewayData(pg_code, pg_name, is_enable)) {
                                if (auto_system_payment_gateway_ids.length() > 0) {
                                    auto_system_payment_gateway_ids += "," + table_id;
                                } else {
                                    auto_system_payment_gateway_ids = String.valueOf(table_id);
                                }
                            }
                        }
                    }

                    // Only the first element of payment_types_order is read; it holds the whole
                    // ordering as one string.
                    int payment_types_order_count = data.getInt("payment_types_order_count");
                    System.out.println("_____payment_types_order____ count " + payment_types_order_count);
                    if (payment_types_order_count > 0) {
                        JSONArray payment_types_order = data.getJSONArray("payment_types_order");
                        // Extra elements beyond index 0 are ignored.
                        JSONObject payment = payment_types_order.getJSONObject(0);
                        System.out.println("_____payment_types_order____ " + payment_types_order.toString());

                        String tableId = payment.getString("table_id");
                        if (database.addPaymentTypeOrder(payment.getString("payment_type_order_string"))) {
                            if (auto_payment_types_order_ids.length() > 0) {
                                auto_payment_types_order_ids += "," + tableId;
                            } else {
                                auto_payment_types_order_ids = tableId;
                            }
                        }
                    }

                    // Category order works like payment type order: the first element's order
                    // string is stored and its table_id confirmed on success.
                    int category_order_count = data.getInt("category_order_count");
                    System.out.println("_____category_order____ count " + category_order_count);
                    if (category_order_count > 0) {
                        JSONArray category_order = data.getJSONArray("category_order");
                        JSONObject category = category_order.getJSONObject(0);
                        System.out.println("_____category_order____ " + category_order.toString());

                        String tableId = category.getString("table_id");
                        if (database.addCategoryOrder(category.getString("category_order_string"))) {
                            if (auto_category_order_ids.length() > 0) {
                                auto_category_order_ids += "," + tableId;
                            } else {
                                auto_category_order_ids = tableId;
                            }
                        }
                    }
                    // Receipts deleted on the server: invoices go through DeleteInvoice and credit
                    // notes get a delete flag.
                    int deleted_receipts_count = data.getInt("deleted_receipts_count");
                    if (deleted_receipts_count > 0) {
                        JSONArray deleted_receipts = data.getJSONArray("deleted_receipts");
                        for (int i = 0; i < deleted_receipts.length(); i++) {
                            JSONObject jsonObject = deleted_receipts.getJSONObject(i);
                            int table_id = jsonObject.getInt("table_id");
                            String invoice_no = jsonObject.getString("invoice_main_number");
                            String delete_from = jsonObject.getString("delete_from");
                            String deleted_by = jsonObject.getString("deleted_by");
                            String deleted_date = jsonObject.getString("deleted_date");
                            String data_type = jsonObject.getString("data_type");
                            String cn_no = jsonObject.getString("credit_note_number");
                            // A data_type other than INVOICE or CREDIT_NOTE is skipped and not
                            // confirmed.
                            if (data_type.equals("INVOICE")) {
                                // The DeleteInvoice object is created and not kept; its table_id
                                // is added only when it calls downloadFinish with true.
                                new DeleteInvoice(database, invoice_no, delete_from, deleted_date, context) {
                                    @Override
                                    public void downloadFinish(boolean isSuccess) {
                                        if (isSuccess) {
                                            if (auto_invoice_delete_id.length() > 0) {
                                                auto_invoice_delete_id += "," + table_id;
                                            } else {
                                                auto_invoice_delete_id = String.valueOf(table_id);
                                            }
                                        }
                                    }
                                };
                            } else if (data_type.equals("CREDIT_NOTE")) {
                                // A credit note is confirmed only when updateCreditNoteDeleteFlag
                                // changed at least one row.
                                if (database.updateCreditNoteDeleteFlag(cn_no) > 0) {
                                    if (auto_invoice_delete_id.length() > 0) {
                                        auto_invoice_delete_id += "," + table_id;
                                    } else {
                                        auto_invoice_delete_id = String.valueOf(table_id);
                                    }
                                }
                            }

                        }
                    }

                    // Addon to product links are added one by one and every table_id is confirmed.
                    int product_addon_items_count = data.getInt("product_addon_items_count");
                    if (product_addon_items_count > 0) {
                        JSONArray product_addon_items = data.getJSONArray("product_addon_items");
                        for (int i = 0; i < product_addon_items.length(); i++) {
                            JSONObject jsonObject = product_addon_items.getJSONObject(i);
                            int table_id = jsonObject.getInt("table_id");
                            String addon_code = jsonObject.getString("addon_code");
                            String product_code = jsonObject.getString("product_code");
                            int is_enable = jsonObject.getInt("is_enable");
                            String create_date = jsonObject.getString("create_date");

                            if (auto_addon_product_id.length() > 0) {
                                auto_addon_product_id += "," + table_id;
                            } else {
                                auto_addon_product_id = String.valueOf(table_id);
                            }
                            // Stores the link by addon code and product code.
                            database.addProductAddon(addon_code, product_code, is_enable, create_date);
                        }
                    }

                    // Addon groups are stored through addModifierGroup; every table_id is
                    // confirmed.
                    int product_addon_groups_count = data.getInt("product_addon_groups_count");
                    if (product_addon_groups_count > 0) {
                        JSONArray product_addon_groups = data.getJSONArray("product_addon_groups");
                        for (int i = 0; i < product_addon_groups.length(); i++) {
                            JSONObject jsonObject = product_addon_groups.getJSONObject(i);
                            int table_id = jsonObject.getInt("table_id");
                            String addon_group_id = jsonObject.getString("addon_group_id");
                            String addon_group_name = jsonObject.getString("addon_group_name");
                            int is_enable = jsonObject.getInt("is_enable");
                            String create_date = jsonObject.getString("create_date");

                            if (auto_addon_group_id.length() > 0) {
                                auto_addon_group_id += "," + table_id;
                            } else {
                                auto_addon_group_id = String.valueOf(table_id);
                            }
                            // Group id, name, enable flag and create date are stored.
                            database.addModifierGroup(addon_group_id, addon_group_name, is_enable, create_date);
                        }
                    }

                    // Addons inside groups, stored through addModifierGroupModifier.
                    int product_addon_group_addons_count = data.getInt("product_addon_group_addons_count");
                    if (product_addon_group_addons_count > 0) {
                        JSONArray product_addon_group_addons = data.getJSONArray("product_addon_group_addons");
                        for (int i = 0; i < product_addon_group_addons.length(); i++) {
                            JSONObject jsonObject = product_addon_group_addons.getJSONObject(i);
                            int table_id = jsonObject.getInt("table_id");
                            String addon_group_id = jsonObject.getString("addon_group_id");
                            String addon_code = jsonObject.getString("addon_code");
                            int is_enable = jsonObject.getInt("is_enable");
                            String create_date = jsonObject.getString("create_date");

                            if (auto_addon_group_addons_id.length() > 0) {
                                auto_addon_group_addons_id += "," + table_id;
                            } else {
                                auto_addon_group_addons_id = String.valueOf(table_id);
                            }
                            database.addModifierGroupModifier(addon_group_id, addon_code, is_enable, create_date);
                        }
                    }

                    // Products attached to addon groups, stored through addModifierGroupProduct.
                    int product_addon_group_products_count = data.getInt("product_addon_group_products_count");
                    if (product_addon_group_products_count > 0) {
                        JSONArray product_addon_group_products = data.getJSONArray("product_addon_group_products");
                        for (int i = 0; i < product_addon_group_products.length(); i++) {
                            JSONObject jsonObject = product_addon_group_products.getJSONObject(i);
                            int table_id = jsonObject.getInt("table_id");
                            String addon_group_id = jsonObject.getString("addon_group_id");
                            String product_code = jsonObject.getString("product_code");
                            int is_enable = jsonObject.getInt("is_enable");
                            String create_date = jsonObject.getString("create_date");

                            if (auto_addon_group_items_id.length() > 0) {
                                auto_addon_group_items_id += "," + table_id;
                            } else {
                                auto_addon_group_items_id = String.valueOf(table_id);
                            }
                            database.addModifierGroupProduct(addon_group_id, product_code, is_enable, create_date);
                        }
                    }
                    // Display data updates existing KOT targets or customer displays by display
                    // key; every table_id is confirmed, including rows whose display_type matches
                    // neither branch.
                    if (display_data_count > 0) {
                        JSONArray display_data = data.getJSONArray("display_data");
                        for (int i = 0; i < display_data.length(); i++) {
                            JSONObject j_display_data = display_data.getJSONObject(i);
                            int table_id = j_display_data.getInt("table_id");
                            String display_key = j_display_data.getString("display_key");
                            String display_type = j_display_data.getString("display_type");
                            String network_ip = j_display_data.getString("network_ip");
                            if (upload_display_id_list.length() > 0) {
                                upload_display_id_list += "," + table_id;
                            } else {
                                upload_display_id_list = String.valueOf(table_id);
                            }
                            // The type strings are compared exactly, and "CUSTOMER DISPLAY"
                            // contains a space.
                            if (display_type.equals("KOT")) {
                                database.updateKotTarget(network_ip, table_id, display_key);
                            } else if (display_type.equals("CUSTOMER DISPLAY")) {
                                database.updateCustomerDisplay("", network_ip, table_id, display_key);
                            }
                        }
                    }
                    // KOT targets are built into KotTarget objects and stored one by one; every
                    // table_id is confirmed.
                    if (kot_target_count > 0) {
                        JSONArray kot_target = data.getJSONArray("kot_target");
                        for (int i = 0; i < kot_target.length(); i++) {
                            JSONObject j_kot_target = kot_target.getJSONObject(i);
                            int table_id = j_kot_target.getInt("table_id");
                            String target_id = j_kot_target.getString("target_id");
                            String target_name = j_kot_target.getString("target_name");
                            int target_type = j_kot_target.getInt("target_type");
                            String printer_type = j_kot_target.getString("printer_type");
                            String printer_ip = j_kot_target.getString("printer_ip");
                            String device_id = j_kot_target.getString("device_id");
                            String create_date = j_kot_target.getString("create_date");
                            int is_enable = j_kot_target.getInt("is_enable");
                            String print_size = j_kot_target.getString("paper_size");
                            KotTarget ktTagret = new KotTarget();
                            ktTagret.name = target_name;
                            ktTagret.type = target_type;
                            ktTagret.status = is_enable;
                            ktTagret.ip = printer_ip;
                            ktTagret.deviceId = device_id;
                            // paper_size is applied only when numeric; otherwise the KotTarget
                            // keeps its default.
                            if (Utility.isNumeric(print_size)) {
                                ktTagret.paperSize = Integer.parseInt(print_size);
                            }
                            // A non-numeric printer_type falls back to 1.
                            if (Utility.isNumeric(printer_type)) {
                                ktTagret.printer_type = Integer.parseInt(printer_type);
                            } else {
                                ktTagret.printer_type = 1;
                            }
                            ktTagret.isBackup = 1;
                            // target_id must be numeric; a non-numeric value makes parseInt throw.
                            ktTagret.id = Integer.parseInt(target_id);

                            // KOT display targets are also stored as displays
                            if (target_type == 2) {
                                // Printer type 1 is stored as a WIFI_DISPLAY target and any other
                                // value as WEB_DISPLAY.
                                int targetType = ktTagret.printer_type == 1 ? Constant.WIFI_DISPLAY : Constant.WEB_DISPLAY;
                                database.addKOTDisplay(target_id, target_name, printer_ip, targetType);
                            }
                            if (upload_kot_target_id_list.length() > 0) {
                                upload_kot_target_id_list += "," + table_id;
                            } else {
                                upload_kot_target_id_list = String.valueOf(table_id);
                            }
                            database.addKotTarget(ktTagret);
                        }
                    }
                    // KOT groups are saved as one batch, then the cached group list is rebuilt.
                    int kot_groups_count = data.getInt("kot_groups_count");
                    Log.d(TAG2, "_kot_groups_ count: " + kot_groups_count);
                    if (kot_groups_count > 0) {
                        JSONArray kot_groups = data.getJSONArray("kot_groups");
                        Log.d(TAG2, "_kot_groups_ " + kot_groups.toString());
                        List<KOTGroup> groupList = new ArrayList<>();
                        // The loop runs to kot_groups_count rather than the array length: a count
                        // above the length throws JSONException and fails the response, a lower
                        // count leaves the extra rows unread.
                        for (int i = 0; i < kot_groups_count; i++) {
                            JSONObject jsonObject = kot_groups.getJSONObject(i);
                            int table_id = jsonObject.getInt("table_id");
                            KOTGroup kotGroup = new KOTGroup();
                            kotGroup.groupId = jsonObject.getString("group_id");
                            kotGroup.groupName = jsonObject.getString("group_name");
                            kotGroup.status = jsonObject.getInt("is_enable");
                            groupList.add(kotGroup);

                            if (auto_kot_group_ids.length() > 0) {
                                auto_kot_group_ids += "," + table_id;
                            } else {
                                auto_kot_group_ids = String.valueOf(table_id);
                            }
                        }
                        if (!database.addKOTGroups(groupList)) {
                            auto_kot_group_ids = "";
                        }
                        // Rebuilt even if the batch save returned false.
                        KOTDynamicData.getInstance().setKotGroupList(database);
                    }

                    //category
                    if (product_category_count > 0) {
                        // Categories use category_id, not table_id, for both the local add and the
                        // confirm list.
                        JSONArray product_categories = data.getJSONArray("product_categories");
                        for (int i = 0; i < product_categories.length(); i++) {
                            JSONObject j_product_Categories = product_categories.getJSONObject(i);
                            int category_id = j_product_Categories.getInt("category_id");
                            String category_name = j_product_Categories.getString("category_name");
                            int is_enable = j_product_Categories.getInt("is_enable");

                            if (upload_cat_id_list.length() > 0) {
                                upload_cat_id_list += "," + category_id;
                            } else {
                                upload_cat_id_list = String.valueOf(category_id);
                            }

                            database.addCategory(category_id, category_name, is_enable, 1);
                        }
                    }
                    //sub-category
                    if (sub_category_count > 0) {
                        // Sub-categories are stored with their parent category name and confirmed
                        // by sub_category_id.
                        JSONArray sub_categories = data.getJSONArray("sub_categories");
                        for (int i = 0; i < sub_categories.length(); i++) {
                            JSONObject j_sub_category = sub_categories.getJSONObject(i);

                            int sub_category_id = j_sub_category.getInt("sub_category_id");
                            String sub_category_name = j_sub_category.getString("sub_category_name");
                            String category_name = j_sub_category.getString("category_name");
                            int is_enable = j_sub_category.getInt("is_enable");

                            if (upload_subCat_id_list.length() > 0) {
                                upload_subCat_id_list += "," + sub_category_id;
                            } else {
                                upload_subCat_id_list = String.valueOf(sub_category_id);
                            }

                            database.insertSubCatergory(sub_category_id, category_name, sub_category_name, is_enable, 1);
                        }
                    }
                    //tax codes
                    Log.d(TAG2, "_product_tax_codes_ count: " + product_tax_count);

                    // Tax codes are copied into ItemTax objects and stored one by one; they are
                    // confirmed by the "id" key.
                    if (product_tax_count > 0) {
                        JSONArray product_tax_codes = data.getJSONArray("product_tax_codes");
                        Log.d(TAG2, "_product_tax_codes_ " + product_tax_codes);
                        for (int i = 0; i < product_tax_codes.length(); i++) {
                            JSONObject j_productTaxCode = product_tax_codes.getJSONObject(i);
                            int id = j_productTaxCode.getInt("id");
                            String tax_code = j_productTaxCode.getString("tax_code");
                            String tax_name = j_productTaxCode.getString("tax_name");
                            String tax_value_type = j_productTaxCode.getString("tax_value_type");
                            String tax_value = j_productTaxCode.getString("tax_value");
                            int is_enable = j_productTaxCode.getInt("is_enable");
                            int tax_type = j_productTaxCode.getInt("tax_type");
                            int vat_receipt = j_productTaxCode.getInt("vat_receipt");
                            String vatRegistrationNumber = j_productTaxCode.getString("vat_registration_no");
                            String companyRegistrationNumber = j_productTaxCode.getString("company_registration_no");
                            int apply_tax_after_other_taxes = j_productTaxCode.getInt("apply_tax_after_other_taxes");
                            int is_charge = j_productTaxCode.getInt("is_charge");
                            int is_tax_price_change = j_productTaxCode.getInt("is_tax_price_change");
                            int apply_automatically_products = j_productTaxCode.getInt("apply_automatically_products");

                            ItemTax tax = new ItemTax();
                            tax.setTaxMapTableId(id);
                            tax.setTaxCode(tax_code);
                            tax.setTaxName(tax_name);
                            tax.setTaxValueType(tax_value_type);
                            tax.setTaxValue(tax_value);
                            tax.setIsEnable(is_enable);
                            tax.setTaxMode(tax_type);
                            tax.setIsVat(vat_receipt);
                            tax.setVatRegistrationNumber(vatRegistrationNumber);
                            tax.setCompanyRegistrationNumber(companyRegistrationNumber);
                            tax.setTaxApplyTime(apply_tax_after_other_taxes);
                            tax.setIsChargeORTax(is_charge);
                            tax.setIsTaxPriceChange(is_tax_price_change);
                            tax.setApplyAutomaticallyProducts(apply_automatically_products);
                            if (upload_tax_id_list.length() > 0) {
                                upload_tax_id_list += "," + id;
                            } else {
                                upload_tax_id_list = String.valueOf(id);
                            }

                            Log.d(TAG0, "---upload_tax_id_list:***--" + upload_tax_id_list);
                            database.addTax(tax);
                        }

                    }
                    //invoice_other_tax_codes
                    Log.d(TAG2, "****invoice_other_tax_count: " + invoice_other_tax_count);

                    // Other taxes are matched by name against existing local rows before being
                    // stored.
                    if (invoice_other_tax_count > 0) {
                        JSONArray invoice_other_tax_codes = data.getJSONArray("invoice_other_tax_codes");
                        Log.d(TAG2, "****other_tax_A: " + invoice_other_tax_codes.toString());
                        for (int i = 0; i < invoice_other_tax_codes.length(); i++) {
                            JSONObject j_invoice_other_tax_codes = invoice_other_tax_codes.getJSONObject(i);
                            int id = j_invoice_other_tax_codes.getInt("id");
                            String other_tax_name = j_invoice_other_tax_codes.getString("other_tax_name");
                            String other_tax_type = j_invoice_other_tax_codes.getString("other_tax_type");
                            Double other_tax_defualt_value = j_invoice_other_tax_codes.getDouble("other_tax_defualt_value");
                            int other_tax_invoice_enable = j_invoice_other_tax_codes.getInt("other_tax_invoice_enable");
                            String other_tax_category = j_invoice_other_tax_codes.getString("other_tax_category");
                            int other_tax_delete = j_invoice_other_tax_codes.getInt("other_tax_delete");
                            int other_tax_status = j_invoice_other_tax_codes.getInt("other_tax_status");
                            int is_regular = j_invoice_other_tax_codes.getInt("is_regular");
                            int vat_receipt = j_invoice_other_tax_codes.getInt("vat_receipt");
                            String vat_registration_no = j_invoice_other_tax_codes.getString("vat_registration_no");
                            String company_registration_no = j_invoice_other_tax_codes.getString("company_registration_no");
                            int other_tax_method = j_invoice_other_tax_codes.getInt("other_tax_method");


                            if (upload_other_tax_id_list.length() > 0) {
                                upload_other_tax_id_list += "," + id;
                            } else {
                                upload_other_tax_id_list = String.valueOf(id);
                            }
                            // getOtherTaxId returns "" when no local tax has this name.
                            String other_tax_id_old = database.getOtherTaxId(other_tax_name);
                            // A new name is stored under the server id; an existing name keeps its
                            // local id, so a tax renamed on the server is stored as a new row
                            // rather than replacing the old one.
                            if (other_tax_id_old.equals("")) {
                                database.addOtherTax(id, other_tax_name, other_tax_category, other_tax_type,
                                        other_tax_defualt_value, other_tax_invoice_enable,
                                        other_tax_delete, 1, other_tax_status, is_regular,
                                        vat_receipt, vat_registration_no, company_registration_no, 1, other_tax_method);
                            } else {
                                database.addOtherTax(Integer.parseInt(other_tax_id_old), other_tax_name, other_tax_category, other_tax_type,
                                        other_tax_defualt_value, other_tax_invoice_enable,
                                        other_tax_delete, 1, other_tax_status, is_regular,
                                        vat_receipt, vat_registration_no,
                                        company_registration_no, 1, other_tax_method);
                            }
                        }

                    }

                    //order_type
                    Log.d(TAG2, "****order_type count: " + order_types_count);

                    // Order types are added by name with creator "admin".
                    if (order_types_count > 0) {
                        JSONArray order_types = data.getJSONArray("order_types");

                        for (int i = 0; i < order_types.length(); i++) {
                            JSONObject j_order_type = order_types.getJSONObject(i);
                            int table_id = j_order_type.getInt("table_id");
                            String order_type_name = j_order_type.getString("order_type_name");
                            int order_type_status = j_order_type.getInt("is_enable");
                            String date_time = j_order_type.getString("date_time");
                            int orderTypeDefault = j_order_type.getInt("is_default");
                            if (upload_order_type_id_list.length() > 0) {
                                upload_order_type_id_list += "," + table_id;
                            } else {
                                upload_order_type_id_list = String.valueOf(table_id);
                            }

                            database.addOrderType(order_type_name, date_time, "admin", order_type_status, orderTypeDefault, 1);
                            // Observers are notified once per row, inside the loop.
                            OrderTypeObserver.getOrderTypeObserver().updateOrderTypes();
                        }

                    }
                    //order_type_charges
                    Log.d(TAG2, "_order_type_charges_ count  " + order_type_charges_count);

                    // Order type charges link order types and other taxes by name.
                    if (order_type_charges_count > 0) {
                        JSONArray order_type_charges = data.getJSONArray("order_type_charges");
                        Log.d(TAG2, "_order_type_charges_ count  " + order_type_charges);
                        // deleteOrderCharge runs before any charge row of this response is added.
                        database.deleteOrderCharge();
                        for (int i = 0; i < order_type_charges.length(); i++) {
                            JSONObject j_order_type_charges = order_type_charges.getJSONObject(i);
                            int table_id = j_order_type_charges.getInt("table_id");
                            String order_type_name = j_order_type_charges.getString("order_type_name");
                            String other_tax_name = j_order_type_charges.getString("other_tax_name");
                            String date_time = j_order_type_charges.getString("date_time");
                            if (upload_order_charges_id_list.length() > 0) {
                                upload_order_charges_id_list += "," + table_id;
                            } else {
                                upload_order_charges_id_list = String.valueOf(table_id);
                            }


                            // Both sides of the link are passed as names, with creator "admin".
                            database.addOrderCharges(order_type_name, other_tax_name, date_time, "admin");
                            Log.d(TAG2, "++++order_type charge_id " + other_tax_name + " order_type_id: " + order_type_name);
                        }

                    }

                    //kot_notes
                    if (kot_notes_count > 0) {
                        // KOT notes are stored with their server table_id and confirmed by it.
                        JSONArray kot_notes = data.getJSONArray("kot_notes");
                        for (int i = 0; i < kot_notes.length(); i++) {
                            JSONObject j_kot_note = kot_notes.getJSONObject(i);

                            int table_id = j_kot_note.getInt("table_id");
                            String kot_note = j_kot_note.getString("kot_note");
                            int is_enable = j_kot_note.getInt("is_enable");
                            String date_time = j_kot_note.getString("date_time");

                            if (upload_kot_notes_id_list.length() > 0) {
                                upload_kot_notes_id_list += "," + table_id;
                            } else {
                                upload_kot_notes_id_list = String.valueOf(table_id);
                            }
                            // The server id, text, date, creator "admin", enable flag and backup
                            // flag 1 are stored.
                            database.addComment(table_id, kot_note, date_time, "admin", is_enable, 1);
                        }
                    }
                    //invoicing_tables
                    if (invoicing_tables_count > 0) {
                        // Invoicing tables are added by name and the cached table map is rebuilt
                        // after each row.
                        JSONArray invoicing_tables = data.getJSONArray("invoicing_tables");
                        for (int i = 0; i < invoicing_tables.length(); i++) {
                            JSONObject j_invoicing_tables = invoicing_tables.getJSONObject(i);

                            int table_id = j_invoicing_tables.getInt("table_id");
                            String table_name = j_invoicing_tables.getString("table_name");
                            String table_description = j_invoicing_tables.getString("table_desc");
                            int is_enable = j_invoicing_tables.getInt("is_enable");
                            String date_time = j_invoicing_tables.getString("date_time");
                            String table_type = j_invoicing_tables.getString("table_type");
                            String reservation_name = j_invoicing_tables.getString("reservation_name");
                            int is_advance_layout = j_invoicing_tables.getInt("is_advance_layout");

                            if (upload_table_id_list.length() > 0) {
                                upload_table_id_list += "," + table_id;
                            } else {
                                upload_table_id_list = String.valueOf(table_id);
                            }

                            // Table type, reservation name and advance-layout flag are stored with
                            // the name and description.
                            database.addOrderDestination(table_name, table_description, table_type, is_enable, 1, reservation_name, is_advance_layout);
                            DynamicData.getInstance().setTablesHashMap(database);
                        }
                    }
                    //employee_types
                    if (employee_types_count > 0) {
                        // Employee types are inserted by name with backup flag 1.
                        JSONArray employee_types = data.getJSONArray("employee_types");
                        Log.d("TBDelete", "-employee_types--" + employee_types.toString());
                        for (int i = 0; i < employee_types.length(); i++) {
                            JSONObject j_employee_types = employee_types.getJSONObject(i);

                            int table_id = j_employee_types.getInt("table_id");
                            String emp_type_id = j_employee_types.getString("emp_type_id");
                            String emp_type_name = j_employee_types.getString("emp_type_name");
                            int delete_flag = j_employee_types.getInt("delete_flag");


                            if (upload_employee_types_id_list.length() > 0) {
                                upload_employee_types_id_list += "," + table_id;
                            } else {
                                upload_employee_types_id_list = String.valueOf(table_id);
                            }

                            // Only the type name is passed to insertEmployeType.
                            database.insertEmployeType(emp_type_name, 1);
                        }
                    }
                    //employees
                    if (employees_count > 0) {
                        // Employees are copied into Employe objects marked as backed up and
                        // inserted one by one.
                        JSONArray employees = data.getJSONArray("employees");
                        for (int i = 0; i < employees.length(); i++) {
                            JSONObject j_employees = employees.getJSONObject(i);

                            int table_id = j_employees.getInt("table_id");
                            String emp_type_id = j_employees.getString("emp_type_id");
                            String emp_id = j_employees.getString("emp_id");
                            String emp_name = j_employees.getString("emp_name");
                            String emp_mobile = j_employees.getString("emp_mobile");
                            int delete_flag = j_employees.getInt("delete_flag");
                            Employe employe = new Employe();
                            employe.setContactNo(emp_mobile);
                            employe.setName(emp_name);
                            employe.setId(emp_id);
                            employe.setType(emp_type_id);
                            employe.setDelete_flag(delete_flag);
                            employe.setIsBackup(1);

                            Log.d("TBDelete", "-emp--" + employees.toString());
                            if (upload_employee_id_list.length() > 0) {
                                upload_employee_id_list += "," + table_id;
                            } else {
                                upload_employee_id_list = String.valueOf(table_id);
                            }

                            // Every employee's table_id is confirmed whatever insertEmploye does.
                            database.insertEmploye(employe);
                        }
                    }
                    //drawer_reasons
                    if (drawer_reason_count > 0) {
                        // Drawer reasons are added with creator "admin" and backup flag 1.
                        JSONArray drawer_reasons = data.getJSONArray("drawer_reasons");

                        for (int i = 0; i < drawer_reasons.length(); i++) {
                            JSONObject j_drawer_reasons = drawer_reasons.getJSONObject(i);

                            int table_id = j_drawer_reasons.getInt("table_id");
                            String transaction_reason = j_drawer_reasons.getString("transaction_reason");
                            String date_time = j_drawer_reasons.getString("date_time");

                            if (upload_drawer_reasons_id_list.length() > 0) {
                                upload_drawer_reasons_id_list += "," + table_id;
                            } else {
                                upload_drawer_reasons_id_list = String.valueOf(table_id);
                            }

                            database.addReason(transaction_reason, date_time, "admin", 1);
                        }
                    }
                    //alternative_currency
                    if (alternative_currency_count > 0) {
                        // Alternative currencies are stored with their value, enable flag, creator
                        // "admin" and backup flag 1.
                        JSONArray alternative_currency = data.getJSONArray("alternative_currency");

                        for (int i = 0; i < alternative_currency.length(); i++) {
                            JSONObject j_alternative_currency = alternative_currency.getJSONObject(i);

                            int table_id = j_alternative_currency.getInt("table_id");
                            String currency_code = j_alternative_currency.getString("currency_code");
                            Double currency_value = j_alternative_currency.getDouble("currency_value");
                            int is_enable = j_alternative_currency.getInt("is_enable");
                            String date_time = j_alternative_currency.getString("date_time");

                            if (upload_alternative_currency_id_list.length() > 0) {
                                upload_alternative_currency_id_list += "," + table_id;
                            } else {
                                upload_alternative_currency_id_list = String.valueOf(table_id);
                            }

                            database.addAlternativeCurrency(currency_code, currency_value, is_enable, date_time, "admin", 1);
                        }
                    }
                    //sales agents
                    if (sales_agent_count > 0) {
                        // Sales agents keep their server table_id as the first stored value.
                        JSONArray sales_agents = data.getJSONArray("sales_agents");

                        for (int i = 0; i < sales_agents.length(); i++) {
                            JSONObject j_sales_agent = sales_agents.getJSONObject(i);

                            int table_id = j_sales_agent.getInt("table_id");
                            String unique_reference = j_sales_agent.getString("unique_reference");
                            String name = j_sales_agent.getString("name");
                            String contact_number = j_sales_agent.getString("contact_number");
                            String commission_rate = j_sales_agent.getString("commission_rate");
                            String total_commission = j_sales_agent.getString("total_commission");
                            int is_enable = j_sales_agent.getInt("is_enable");

                            if (upload_sales_agents_id_list.length() > 0) {
                                upload_sales_agents_id_list += "," + table_id;
                            } else {
                                upload_sales_agents_id_list = String.valueOf(table_id);
                            }

                            // Commission rate and total are passed as the strings the server sent.
                            database.addAgent(table_id, unique_reference, name, contact_number, commission_rate, total_commission, is_enable, 1);
                        }
                    }
                    //recipe_item
                    if (recipe_item_count > 0) {
                        // Recipe items are inserted only when checkRecipeItemCode reports the code
                        // is not yet stored; every table_id is confirmed either way.
                        JSONArray recipe_items = data.getJSONArray("recipe_items");

                        for (int i = 0; i < recipe_items.length(); i++) {
                            JSONObject j_recipe_item = recipe_items.getJSONObject(i);

                            int table_id = j_recipe_item.getInt("table_id");
                            String recipe_item_code = j_recipe_item.getString("recipe_item_code");
                            String recipe_item_name = j_recipe_item.getString("recipe_item_name");
                            String measurement = j_recipe_item.getString("measurement");
                            String date_time = j_recipe_item.getString("date_time");

                            if (upload_recipe_items_id_list.length() > 0) {
                                upload_recipe_items_id_list += "," + table_id;
                            } else {
                                upload_recipe_items_id_list = String.valueOf(table_id);
                            }
                            // A true result means the item code is already known locally, so
                            // nothing is inserted.
                            Boolean recipe_item_code_ADD = database.checkRecipeItemCode(recipe_item_code);
                            if (recipe_item_code_ADD) {


                            } else {
                                database.insertRecipeItem(recipe_item_code, recipe_item_name, measurement, date_time, 1);
                            }
                        }
                    }
                    //recipes
                    if (recipes_count > 0) {
                        // Recipes are written with one REPLACE INTO statement, built the same way
                        // as the product statement.
                        JSONArray recipes = data.getJSONArray("recipes");
                        // Values go to id, item_id, product_id, qty, date_time and isBackup by
                        // position; the server table_id becomes the row id.
                        String snigleStr = "REPLACE INTO recipe (id,item_id,product_id,qty,date_time,isBackup) VALUES ";
                        for (int i = 0; i < recipes.length(); i++) {
                            JSONObject j_recipe = recipes.getJSONObject(i);

                            int table_id = j_recipe.getInt("table_id");
                            String product_code = j_recipe.getString("product_code");
                            String recipe_item_code = j_recipe.getString("receipe_item_code");
                            Double recipe_qty = j_recipe.getDouble("recipe_qty");
                            String date_time = j_recipe.getString("date_time");

                            if (upload_recipes_id_list.length() > 0) {
                                upload_recipes_id_list += "," + table_id;
                            } else {
                                upload_recipes_id_list = String.valueOf(table_id);
                            }

                            // First row without a leading comma, later rows with one; text values
                            // go through sqlEscapeString and the quantity is quoted.
                            if (i == 0) {
                                snigleStr += "('" + table_id + "', " + DatabaseUtils.sqlEscapeString(recipe_item_code) + ", " + DatabaseUtils.sqlEscapeString(product_code) + ", '" + recipe_qty + "', " + DatabaseUtils.sqlEscapeString(date_time) + ", '1')";
                            } else {
                                snigleStr += ",('" + table_id + "', " + DatabaseUtils.sqlEscapeString(recipe_item_code) + ", " + DatabaseUtils.sqlEscapeString(product_code) + ", '" + recipe_qty + "', " + DatabaseUtils.sqlEscapeString(date_time) + ", '1')";
                            }
                        }
                        // Unlike the product statement, the return value is not checked, so
                        // upload_recipes_id_list is sent whatever backupTable returns.
                        database.backupTable(snigleStr, "recipe");
                    }
                    //recipe_stock
                    if (recipe_stock_count > 0) {
                        // Recipe stock rows are inserted only when recipe_grn_qty is non-empty;
                        // every table_id is confirmed either way.
                        JSONArray recipe_stock = data.getJSONArray("recipe_stock");

                        for (int i = 0; i < recipe_stock.length(); i++) {
                            JSONObject j_recipe_stock = recipe_stock.getJSONObject(i);

                            int table_id = j_recipe_stock.getInt("table_id");
                            String recipe_item_code = j_recipe_stock.getString("receipe_item_code");
                            String recipe_qty = j_recipe_stock.getString("recipe_grn_qty");
                            Double unit_cost = j_recipe_stock.getDouble("unit_cost");
                            String date_time = j_recipe_stock.getString("date_time");

                            if (upload_recipe_stock_id_list.length() > 0) {
                                upload_recipe_stock_id_list += "," + table_id;
                            } else {
                                upload_recipe_stock_id_list = String.valueOf(table_id);
                            }
                            Log.d("Recepe", "***recipe_id list ---" + upload_recipe_stock_id_list + "recipe_qty == " + recipe_qty);

                            // An empty quantity skips the insert for that row.
                            if (recipe_qty != null && !recipe_qty.equals("")) {

                                database.insertRecipeStock(recipe_item_code, Utility.getNumuricString(recipe_qty), unit_cost, date_time, 1);
                            }

                            Log.d("Recepe", "result----xxxxxx ---" + result);
                        }
                    }


                    // Stock adjustment types are added one by one; an id is confirmed only when
                    // addSAType returns true.
                    int stock_adjustment_types_count = data.getInt("stock_adjustment_types_count");
                    System.out.println("____stock_adjustment_types___ count " + stock_adjustment_types_count);
                    if (stock_adjustment_types_count > 0) {
                        JSONArray stock_adjustment_types = data.getJSONArray("stock_adjustment_types");
                        System.out.println("____stock_adjustment_types___ count " + stock_adjustment_types.toString());
                        // This loop and the stock ones below run to the count the server sent, not
                        // the array length; a count above the length throws JSONException and
                        // fails the whole response.
                        for (int i = 0; i < stock_adjustment_types_count; i++) {
                            JSONObject saObject = stock_adjustment_types.getJSONObject(i);
                            SAType saType = new SAType();
                            String table_id = saObject.getString("table_id");
                            saType.id = saObject.getString("type_id");
                            saType.name = saObject.getString("type_name");
                            saType.description = saObject.getString("type_desc");
                            saType.isEnable = saObject.getInt("is_enable");
                            saType.createDate = saObject.getString("create_date");
                            saType.lastUpdate = saObject.getString("last_update");
                            // table_id is kept as a string here and put into the list as it is.
                            if (database.addSAType(saType)) {
                                if (auto_stock_adjustment_types_records_id.length() > 0) {
                                    auto_stock_adjustment_types_records_id += "," + table_id;
                                } else {
                                    auto_stock_adjustment_types_records_id = table_id;
                                }
                            }
                        }
                    }

                    // Stock adjustment reasons link to a type id; an id is confirmed only when
                    // addSAReason returns true.
                    int stock_adjustment_reasons_count = data.getInt("stock_adjustment_reasons_count");
                    System.out.println("____stock_adjustment_reasons____ count " + stock_adjustment_reasons_count);
                    if (stock_adjustment_reasons_count > 0) {
                        JSONArray stock_adjustment_reasons = data.getJSONArray("stock_adjustment_reasons");
                        System.out.println("____stock_adjustment_reasons____  " + stock_adjustment_reasons.toString());
                        for (int i = 0; i < stock_adjustment_reasons_count; i++) {
                            JSONObject saObject = stock_adjustment_reasons.getJSONObject(i);
                            SAReason saReason = new SAReason();
                            String table_id = saObject.getString("table_id");
                            saReason.reasonId = saObject.getString("reason_id");
                            saReason.name = saObject.getString("reason");
                            saReason.description = saObject.getString("reason_desc");
                            saReason.typeId = saObject.getString("type_id");
                            saReason.isEnable = saObject.getInt("is_enable");
                            saReason.createDate = saObject.getString("create_date");
                            saReason.lastUpdate = saObject.getString("last_update");
                            if (database.addSAReason(saReason)) {
                                if (auto_shop_stock_adjustment_reasons_records_id.length() > 0) {
                                    auto_shop_stock_adjustment_reasons_records_id += "," + table_id;
                                } else {
                                    auto_shop_stock_adjustment_reasons_records_id = table_id;
                                }
                            }
                        }
                    }

                    // Stock transfer types, confirmed only when addSTType returns true.
                    int stock_transfer_types_count = data.getInt("stock_transfer_types_count");
                    System.out.println("____stock_transfer_types____  " + stock_transfer_types_count);
                    if (stock_transfer_types_count > 0) {
                        JSONArray stock_transfer_types = data.getJSONArray("stock_transfer_types");
                        System.out.println("____stock_transfer_types____  " + stock_transfer_types.toString());
                        for (int i = 0; i < stock_transfer_types_count; i++) {
                            JSONObject stObject = stock_transfer_types.getJSONObject(i);
                            STType stType = new STType();
                            String table_id = stObject.getString("table_id");
                            stType.name = stObject.getString("type_name");
                            stType.description = stObject.getString("type_desc");
                            stType.id = stObject.getString("type_id");
                            stType.isEnable = stObject.getInt("is_enable");
                            stType.createDate = stObject.getString("create_date");
                            stType.lastUpdate = stObject.getString("last_update");
                            if (database.addSTType(stType)) {
                                if (auto_stock_transfer_types_records_id.length() > 0) {
                                    auto_stock_transfer_types_records_id += "," + table_id;
                                } else {
                                    auto_stock_transfer_types_records_id = table_id;
                                }
                            }
                        }
                    }

                    // Stock transfer statuses, confirmed only when addSTStatus returns true.
                    int stock_stock_transfer_status_count = data.getInt("stock_stock_transfer_status_count");
                    System.out.println("____stock_stock_transfer_status____  " + stock_stock_transfer_status_count);
                    if (stock_stock_transfer_status_count > 0) {
                        JSONArray stock_stock_transfer_status = data.getJSONArray("stock_stock_transfer_status");
                        System.out.println("____stock_stock_transfer_status____  " + stock_stock_transfer_status.toString());
                        for (int i = 0; i < stock_stock_transfer_status_count; i++) {
                            JSONObject stObject = stock_stock_transfer_status.getJSONObject(i);
                            STStatus stStatus = new STStatus();
                            String table_id = stObject.getString("table_id");
                            stStatus.name = stObject.getString("status_name");
                            stStatus.description = stObject.getString("status_desc");
                            stStatus.id = stObject.getString("status_id");
                            stStatus.isEnable = stObject.getInt("is_enable");
                            stStatus.createDate = stObject.getString("create_date");
                            stStatus.lastUpdate = stObject.getString("last_update");
                            if (database.addSTStatus(stStatus)) {
                                if (auto_shop_stock_transfer_status_records_id.length() > 0) {
                                    auto_shop_stock_transfer_status_records_id += "," + table_id;
                                } else {
                                    auto_shop_stock_transfer_status_records_id = table_id;
                                }
                            }
                        }
                    }

                    // Rows are gathered into subscriptions_product_data_list and passed to
                    // addSubscribeProductData inside the loop; each table_id is confirmed without
                    // checking a result.
                    int subscriptions_product_data_count = data.getInt("subscriptions_product_data_count");
                    System.out.println("____subscriptions_product_data____ count " + subscriptions_product_data_count);
                    if (subscriptions_product_data_count > 0) {
                        JSONArray subscriptions_product_data = data.getJSONArray("subscriptions_product_data");
                        System.out.println("____subscriptions_product_data____  " + subscriptions_product_data.toString());
                        List<SubscribeProductData> subscriptions_product_data_list = new ArrayList<>();
                        for (int i = 0; i < subscriptions_product_data_count; i++) {
                            JSONObject subObject = subscriptions_product_data.getJSONObject(i);
                            SubscribeProductData subscribeProductData = new SubscribeProductData();
                            String table_id = subObject.getString("table_id");
                            subscribeProductData.dataType = subObject.getInt("data_type");
                            subscribeProductData.titleName = subObject.getString("title_name");
                            subscribeProductData.titleDesc = subObject.getString("title_desc");
                            subscribeProductData.productType = subObject.getString("product_type");
                            subscribeProductData.orderNo = subObject.getInt("order_no");
                            subscribeProductData.isEnable = subObject.getInt("is_enable");
                            subscriptions_product_data_list.add(subscribeProductData);
                            database.addSubscribeProductData(subscriptions_product_data_list);
                            if (auto_subscriptions_product_data_ids.length() > 0) {
                                auto_subscriptions_product_data_ids += "," + table_id;
                            } else {
                                auto_subscriptions_product_data_ids = table_id;
                            }
                        }
                    }

                    // The app icon base URL is read even when the count is 0, so the key must
                    // always be present.
                    int app_icon_image_data_count = data.getInt("app_icon_image_data_count");
                    String app_icon_img_download_url = data.getString("app_icon_img_download_url");
                    System.out.println("____app_icon_image_data____ count " + subscriptions_product_data_count);
                    if (app_icon_image_data_count > 0) {
                        JSONArray app_icon_image_data = data.getJSONArray("app_icon_image_data");
                        System.out.println("____app_icon_image_data____  " + app_icon_image_data.toString());
                        List<String> imgList = new ArrayList<>();
                        for (int i = 0; i < app_icon_image_data_count; i++) {
                            JSONObject subObject = app_icon_image_data.getJSONObject(i);

                            String table_id = subObject.getString("table_id");
                            String image_name = subObject.getString("image_name");

                            imgList.add(image_name);

                            if (auto_app_icon_image_data_ids.length() > 0) {
                                auto_app_icon_image_data_ids += "," + table_id;
                            } else {
                                auto_app_icon_image_data_ids = table_id;
                            }

                        }
                        // Image names and the base URL are stored first; whatever getAppImageList
                        // then returns is handed to FileDownload.
                        database.addAppImage(imgList, app_icon_img_download_url);
                        List fileList = database.getAppImageList();
                        System.out.println("__fileList__ " + fileList.size());
                        if (fileList.size() > 0) {
                            // When no folder can be made the download is skipped, but the image
                            // ids are still confirmed.
                            File folder = Utility.CreateAppImageDIR(context);
                            if (folder != null) {
                                // Runs on the shared thread pool, separately from the rest of this
                                // method and the CONFIRM call.
                                new FileDownload(context, fileList, folder.getAbsolutePath()) {
                                    @Override
                                    public void downloadSuccessAll() {
                                    }

                                    @Override
                                    public void downloadSuccess(String fileName) {
                                        System.out.println("__downloadSuccess__" + fileName);
                                        ProductDownload.this.database.updateAppImage(fileName);
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }

                    // Feature flags are stored one by one, and changes to the drawer-reason and
                    // open-receipt features also trigger local side effects.
                    int app_features_data_count = data.getInt("app_features_data_count");
                    Log.d("ProductDownload", "__app_features_data__ count: " + app_features_data_count);
                    if (app_features_data_count > 0) {
                        JSONArray app_features_data = data.getJSONArray("app_features_data");
                        Log.d("ProductDownload", "__app_features_data__ : " + app_features_data.toString());
                        for (int i = 0; i < app_features_data_count; i++) {
                            JSONObject joApp = app_features_data.getJSONObject(i);
                            Feature feature = new Feature();
                            String table_id = joApp.getString("table_id");
                            feature.featureId = joApp.getString("feature_id");
                            feature.status = joApp.getInt("feature_status");
                            feature.title = joApp.getString("feature_title");

                            // Both feature states are read before each row is stored, so every row
                            // is compared with the state just before it.
                            boolean dayEndBefore = database.getFeature(Constant.featureDrawerReason);
                            boolean dayEndAfter;
                            boolean openInvoiceBefore = database.getFeature(Constant.featureOpenReceipts);

                            // Observers are told about the feature only when addFeatureData
                            // returns true, and only then is its id confirmed.
                            if (database.addFeatureData(feature)) {
                                FeatureObserver.getFeatureObserver().updateFeature(feature.featureId);
                                if (auto_feature_table_ids.length() > 0) {
                                    auto_feature_table_ids += "," + table_id;
                                } else {
                                    auto_feature_table_ids = table_id;
                                }
                            }

                            dayEndAfter = database.getFeature(Constant.featureDrawerReason);
                            boolean openInvoiceAfter = database.getFeature(Constant.featureOpenReceipts);
                            Log.d(TAG2, "_dayEndDataChange_ " + dayEndBefore + " - " + dayEndAfter);

                            // XOR is true only when the state changed: before false and after true
                            // turns the day-end flag on and starts a day-end log; before true and
                            // after false turns it off; no change does nothing.
                            if (dayEndBefore ^ dayEndAfter) {
                                // Locale.ENGLISH keeps ASCII digits in the timestamp whatever the
                                // device language is.
                                String workingTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                                if (dayEndAfter) {
                                    database.updateDayEndFlag(1);
                                    // The new day-end log uses the same time for both of its time
                                    // arguments and creator "admin"; its id is then stored as the
                                    // current day-end id.
                                    String dayEndId = database.addDayEndLogs(workingTime, workingTime, "admin", 0, 0);
                                    database.updateDayEndId(dayEndId);
                                } else {
                                    database.updateDayEndFlag(0);
                                }

                                featureChange(Constant.dayEndDataChange);
                                Log.d(TAG2, "_dayEndDataChange_ " + true);
                            }

                            // An open-receipts feature change only sends the openReceiptsChange
                            // broadcast.
                            if (openInvoiceBefore ^ openInvoiceAfter) {
                                featureChange(Constant.openReceiptsChange);
                            }
                        }
                    }

                    // Weight barcode settings: digit counts for prefix, product code, PLU, weight,
                    // weight decimals and checksum; ids are confirmed without checking a result.
                    int weight_barcode_settings_data_count = data.getInt("weight_barcode_settings_data_count");
                    System.out.println("____weight_barcode_settings_data____ count " + weight_barcode_settings_data_count);
                    if (weight_barcode_settings_data_count > 0) {
                        JSONArray weight_barcode_settings_data = data.getJSONArray("weight_barcode_settings_data");
                        System.out.println("____weight_barcode_settings_data____  " + weight_barcode_settings_data.toString());
                        List<WeightBarCode> weightBarCodeList = new ArrayList<>();
                        for (int i = 0; i < weight_barcode_settings_data_count; i++) {
                            JSONObject j = weight_barcode_settings_data.getJSONObject(i);
                            WeightBarCode weightBarCode = new WeightBarCode();
                            String table_id = j.getString("table_id");
                            weightBarCode.barcodeTypeId = j.getString("barcode_type_id");
                            weightBarCode.barcodeTypeName = j.getString("barcode_type_name");
                            weightBarCode.numberOfDigitsForPrefix = j.getInt("no_of_digit_prefix");
                            weightBarCode.numberOfDigitsForProductCode = j.getInt("no_of_digit_product_code");
                            weightBarCode.numberOfDigitsForPLU = j.getInt("no_of_digit_plu");
                            weightBarCode.numberOfDigitsForWeight = j.getInt("no_of_digit_weight");
                            weightBarCode.numberOfDecimalForWeight = j.getInt("no_of_decimal_weight");
                            weightBarCode.numberOfDigitsForChecksum = j.getInt("no_of_digit_checksum");
                            weightBarCode.barcodeType = j.getInt("barcode_type");
                            weightBarCode.isEnable = j.getInt("is_enable");
                            weightBarCodeList.add(weightBarCode);
                            database.addWeightBarcodeData(weightBarCodeList);
                            profileDataInstance.setWeightBarcodeData(database);
                            if (auto_weight_barcode_setting_table_ids.length() > 0) {
                                auto_weight_barcode_setting_table_ids += "," + table_id;
                            } else {
                                auto_weight_barcode_setting_table_ids = table_id;
                            }
                        }
                    }

                    // Variant products are saved as one batch with flag 1; a false result empties
                    // the confirm list.
                    int product_variant_data_count = data.getInt("product_variant_data_count");
                    System.out.println("____product_variant_data_count____ count " + product_variant_data_count);
                    if (product_variant_data_count > 0) {
                        JSONArray product_variant_data = data.getJSONArray("product_variant_data");
                        System.out.println("____product_variant_data____  " + product_variant_data.toString());
                        List<ProductVariantModel> productVariantModelList = new ArrayList<>();
                        for (int i = 0; i < product_variant_data_count; i++) {
                            JSONObject j = product_variant_data.getJSONObject(i);
                            ProductVariantModel productVariantModel = new ProductVariantModel();
                            String table_id = j.getString("table_id");
                            productVariantModel.setProductCode(j.getString("product_code"));
                            productVariantModel.setProductName(j.getString("product_name"));
                            productVariantModel.setProductCategory(j.getString("product_category"));
                            productVariantModel.setSubCategory(j.getString("sub_catergory"));
                            productVariantModel.setSellingPrice(j.getString("selling_price"));
                            productVariantModel.setStatus(j.getInt("status"));
                            productVariantModel.setNotes(j.getString("notes"));
                            productVariantModel.setTaxCode(j.getString("tax_code"));
                            productVariantModel.setTaxValue(j.getString("tax_value"));
                            productVariantModel.setBarcode(j.getString("barcode"));
                            productVariantModel.setImagePath(j.getString("image_path"));
                            productVariantModel.setSafetyLevel(j.getInt("safety_level"));
                            productVariantModel.setPriceChange(j.getInt("price_change"));
                            productVariantModel.setKotItem(j.getInt("kot_item"));
                            productVariantModel.setMeasurement(j.getString("measurement"));
                            productVariantModel.setStockControl(j.getInt("stock_control"));
                            productVariantModel.setExpireMode(j.getInt("expire_mode"));
                            productVariantModel.setDefaultCost(j.getString("default_cost"));
                            productVariantModel.setQuickStockAdd(j.getInt("quick_stock_add"));
                            productVariantModel.setMaxQty(j.getInt("max_qty"));
                            productVariantModel.setIsFavourite(j.getInt("is_favourite"));
                            productVariantModel.setIsComposite(j.getInt("is_composite"));
                            productVariantModel.setVatProduct(j.getInt("vat_product"));
                            productVariantModel.setIsDemo(j.getInt("is_demo"));
                            productVariantModel.setQtyChangeOption(j.getInt("qty_change_option"));
                            productVariantModel.setIsCombo(j.getInt("is_combo"));
                            productVariantModel.setIsIngredient(j.getInt("is_ingredient"));
                            productVariantModel.setIsProduction(j.getInt("is_production"));
                            productVariantModel.setIsVariant(j.getInt("is_variant"));
                            productVariantModel.setVariantProductCode(j.getString("variant_product_code"));
                            productVariantModel.setNumberOfVariants(j.getInt("no_of_variants"));
                            productVariantModelList.add(productVariantModel);
                            if (auto_product_variant_table_ids.length() > 0) {
                                auto_product_variant_table_ids += "," + table_id;
                            } else {
                                auto_product_variant_table_ids = table_id;
                            }
                        }
                        // One failure un-confirms every variant row in this response.
                        if (!database.saveProductVariants(productVariantModelList, 1)) {
                            auto_product_variant_table_ids = "";
                        }
                    }

                    // Variant options are saved as one batch with flag 1; a false result empties
                    // the confirm list.
                    int product_variant_options_data_count = data.getInt("product_variant_options_data_count");
                    System.out.println("____product_variant_options_data_count____ count " + product_variant_options_data_count);
                    if (product_variant_options_data_count > 0) {
                        JSONArray product_variant_options_data = data.getJSONArray("product_variant_options_data");
                        System.out.println("____product_variant_options_data____  " + product_variant_options_data.toString());
                        List<ProductVariantOptionModel> productVariantOptionModelList = new ArrayList<>();
                        for (int i = 0; i < product_variant_options_data_count; i++) {
                            JSONObject j = product_variant_options_data.getJSONObject(i);
                            ProductVariantOptionModel productVariantOptionModel = new ProductVariantOptionModel();
                            String table_id = j.getString("table_id");
                            productVariantOptionModel.setTableID(table_id);
                            productVariantOptionModel.setVariantProductCode(j.getString("variant_product_code"));
                            productVariantOptionModel.setOptionName(j.getString("option_name"));
                            productVariantOptionModel.setOptionValues(j.getString("option_values"));
                            productVariantOptionModel.setOptionOrder(j.getInt("option_order"));
                            productVariantOptionModel.setIsEnable(j.getInt("is_enable"));
                            productVariantOptionModelList.add(productVariantOptionModel);
                            if (auto_product_variant_options_table_ids.length() > 0) {
                                auto_product_variant_options_table_ids += "," + table_id;
                            } else {
                                auto_product_variant_options_table_ids = table_id;
                            }
                        }
                        if (!database.saveProductVariantOptions(productVariantOptionModelList, 1)) {
                            auto_product_variant_options_table_ids = "";
                        }
                    }

                    // Tip codes are saved as one batch and the cached tip list is rebuilt
                    // afterwards, even when the save fails.
                    int invoice_tip_codes_data_count = data.getInt("invoice_tip_codes_data_count");
                    System.out.println("____pinvoice_tip_codes_data_count_count____ count " + invoice_tip_codes_data_count);
                    if (invoice_tip_codes_data_count > 0) {
                        JSONArray invoice_tip_codes_data = data.getJSONArray("invoice_tip_codes_data");
                        System.out.println("____product_variant_options_data____  " + invoice_tip_codes_data.toString());
                        List<TipPercentage> tipPercentageList = new ArrayList<>();
                        for (int i = 0; i < invoice_tip_codes_data_count; i++) {
                            JSONObject j = invoice_tip_codes_data.getJSONObject(i);
                            TipPercentage tipPercentage = new TipPercentage();
                            String table_id = j.getString("table_id");
                            tipPercentage.setTipCode(j.getString("tip_code"));
                            tipPercentage.setTipName(j.getString("tip_name"));
                            tipPercentage.setTipPercentage(j.getDouble("tip_value"));
                            tipPercentage.setIsEnable(j.getInt("is_enable"));
                            tipPercentageList.add(tipPercentage);
                            if (auto_invoice_tip_codes_ids.length() > 0) {
                                auto_invoice_tip_codes_ids += "," + table_id;
                            } else {
                                auto_invoice_tip_codes_ids = table_id;
                            }
                        }
                        if (!database.addTipPercentage(tipPercentageList)) {
                            auto_invoice_tip_codes_ids = "";
                        }
                        // Rebuilt so payment screens see the new tip percentages.
                        DynamicData.getInstance().setTipPercentageList(database);
                    }

                    // Table ordering per table type, saved as one batch.
                    int tables_order_count = data.getInt("tables_order_count");
                    Log.d(TAG2, "_tables_order_ count " + tables_order_count);
                    if (tables_order_count > 0) {
                        JSONArray tables_order = data.getJSONArray("tables_order");
                        Log.d(TAG2, "_tables_order_ " + tables_order);
                        List<ReservationOrder> reservationOrderList = new ArrayList<>();
                        for (int i = 0; i < tables_order_count; i++) {
                            JSONObject jsonObject = tables_order.getJSONObject(i);
                            ReservationOrder reservationOrder = new ReservationOrder();
                            String table_id = jsonObject.getString("table_id");
                            reservationOrder.setTableType(jsonObject.getString("table_type"));
                            reservationOrder.setTableOrder(jsonObject.getString("tables_order_string"));
                            reservationOrderList.add(reservationOrder);
                            if (auto_tables_order_ids.length() > 0) {
                                auto_tables_order_ids += "," + table_id;
                            } else {
                                auto_tables_order_ids = table_id;
                            }
                        }
                        if (!database.addReservationOrder(reservationOrderList)) {
                            auto_tables_order_ids = "";
                        }
                    }

                    // Ordering channels: code, name, prefix and enable flag, saved as one batch.
                    int ordering_channels_count = data.getInt("ordering_channels_count");
                    Log.d(TAG2, "_ordering_channels_count " + ordering_channels_count);
                    if (ordering_channels_count > 0) {
                        JSONArray ordering_channels = data.getJSONArray("ordering_channels");
                        Log.d(TAG2, "_ordering_channels_ " + ordering_channels);
                        List<OrderChannel> orderChannelList = new ArrayList<>();
                        for (int i = 0; i < ordering_channels_count; i++) {
                            OrderChannel orderChannel = new OrderChannel();
                            JSONObject jsonObject = ordering_channels.getJSONObject(i);
                            String table_id = jsonObject.getString("table_id");
                            String channel_code = jsonObject.getString("channel_code");
                            String channel_name = jsonObject.getString("channel_name");
                            String channel_prefix = jsonObject.getString("channel_prefix");
                            int is_enable = jsonObject.getInt("is_enable");
                            orderChannel.seteComChannelChannelCode(channel_code);
                            orderChannel.setEComOrderChannelName(channel_name);
                            orderChannel.seteComChannelChannelPrefix(channel_prefix);
                            orderChannel.seteComChannelChanneIsEnable(is_enable);
                            orderChannelList.add(orderChannel);
                            if (auto_order_channel_ids.length() > 0) {
                                auto_order_channel_ids += "," + table_id;
                            } else {
                                auto_order_channel_ids = table_id;
                            }
                        }
                        if (!database.addOrderChannels(orderChannelList)) {
                            auto_order_channel_ids = "";
                        }
                    }

                    // Ordering channel statuses, saved as one batch.
                    int ordering_channels_status_count = data.getInt("ordering_channels_status_count");
                    Log.d(TAG2, "_ordering_channels_status_count_ " + ordering_channels_status_count);
                    if (ordering_channels_status_count > 0) {
                        JSONArray ordering_channels_status = data.getJSONArray("ordering_channels_status");
                        Log.d(TAG2, "_ordering_channels_status_ " + ordering_channels_status);
                        List<EComOrderStatus> ecomOrderStatusList = new ArrayList<>();
                        for (int i = 0; i < ordering_channels_status_count; i++) {
                            EComOrderStatus ecomOrderStatus = new EComOrderStatus();
                            JSONObject jsonObject = ordering_channels_status.getJSONObject(i);
                            String table_id = jsonObject.getString("table_id");
                            String status_id = jsonObject.getString("status_id");
                            String status_name = jsonObject.getString("status_name");
                            String status_desc = jsonObject.getString("status_desc");
                            int is_enable = jsonObject.getInt("is_enable");
                            ecomOrderStatus.setId(status_id);
                            ecomOrderStatus.setName(status_name);
                            ecomOrderStatus.setStatusDesc(status_desc);
                            ecomOrderStatus.setIsEnable(is_enable);
                            ecomOrderStatusList.add(ecomOrderStatus);
                            if (auto_ordering_channels_status_table_ids.length() > 0) {
                                auto_ordering_channels_status_table_ids += "," + table_id;
                            } else {
                                auto_ordering_channels_status_table_ids = table_id;
                            }
                        }
                        if (!database.addOrderChannelsStatus(ecomOrderStatusList)) {
                            auto_ordering_channels_status_table_ids = "";
                        }
                    }
/*-------------------- Call download confirm api update server start---------------------*/

                    String downloadConform = UserFunction.downloadConform;

                    // This local map shadows the params field; only this map is sent.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "CONFIRM");
                    params.put("key", appKey);
                    // upload_list_type is "AUTO" in both manual and auto mode.
                    params.put("upload_list_type", "AUTO");
                    params.put("auto_product_table_ids", upload_product_list);
                    params.put("category_ids", upload_cat_id_list);
                    params.put("sub_category_ids", upload_subCat_id_list);
                    params.put("tax_ids", upload_tax_id_list);
                    params.put("product_tax_id", upload_product_taxes_id_list);
                    params.put("other_ids", upload_other_tax_id_list);
                    params.put("image_ids", upload_icon_list);
                    params.put("bundle_ids", upload_bundle_list);
                    params.put("measurement_ids", upload_measurements_list);
                    // The ids of every removal request of this response go back under
                    // remove_request_ids.
                    params.put("remove_request_ids", remove_id_list);
                    params.put("auto_invoicing_table_id", upload_table_id_list);
                    params.put("auto_order_type_id", upload_order_type_id_list);
                    params.put("auto_order_type_charge_id", upload_order_charges_id_list);
                    params.put("auto_drawer_reason_id", upload_drawer_reasons_id_list);
                    params.put("auto_kot_note_id", upload_kot_notes_id_list);
                    params.put("auto_currency_bill_id", upload_alternative_currency_id_list);
                    params.put("auto_sales_agent_id", upload_sales_agents_id_list);
                    params.put("auto_employee_id", upload_employee_id_list);
                    params.put("auto_employee_type_id", upload_employee_types_id_list);
                    params.put("auto_recipe_item_id", upload_recipe_items_id_list);
                    params.put("auto_recipe_id", upload_recipes_id_list);
                    params.put("auto_recipe_stock_id", upload_recipe_stock_id_list);
                    params.put("auto_kot_target_id", upload_kot_target_id_list);
                    params.put("auto_kot_group_ids", auto_kot_group_ids);
                    params.put("auto_display_data_unique_id", upload_display_id_list);
                    params.put("auto_customer_display_id", upload_customer_display_id_list);
                    params.put("auto_product_addon_id", upload_product_addon_id_list);
                    params.put("auto_product_combo_set_id", auto_product_combo_set_id);
                    params.put("auto_product_combo_set_items_id", auto_product_combo_set_items_id);
                    params.put("auto_product_pricing_plan_id", auto_product_price_plane_id);
                    params.put("auto_product_pricing_plan_items_id", auto_product_price_id);
                    params.put("auto_product_discount_plan_id", auto_discount_plan_id);
                    params.put("auto_product_discount_plan_days_id", auto_discount_date_id);
                    params.put("auto_product_discount_plan_items_id", auto_discount_product_id);
                    params.put("auto_product_addon_items_id", auto_addon_product_id);
                    params.put("auto_payment_type_id", auto_payment_type_id);
                    params.put("auto_deleted_receipt_id", auto_invoice_delete_id);
                    params.put("auto_addon_group_id", auto_addon_group_id);
                    params.put("auto_addon_group_addons_id", auto_addon_group_addons_id);
                    params.put("auto_addon_group_items_id", auto_addon_group_items_id);
                    params.put("auto_stock_adjustment_types_records_id", auto_stock_adjustment_types_records_id);
                    params.put("auto_shop_stock_adjustment_reasons_records_id", auto_shop_stock_adjustment_reasons_records_id);
                    params.put("auto_stock_transfer_types_records_id", auto_stock_transfer_types_records_id);
                    params.put("auto_shop_stock_transfer_status_records_id", auto_shop_stock_transfer_status_records_id);
                    params.put("auto_payment_types_order_ids", auto_payment_types_order_ids);
                    params.put("auto_subscriptions_product_data_ids", auto_subscriptions_product_data_ids);
                    params.put("auto_app_icon_image_data_ids", auto_app_icon_image_data_ids);
                    params.put("auto_feature_table_ids", auto_feature_table_ids);
                    params.put("auto_weight_barcode_setting_table_ids", auto_weight_barcode_setting_table_ids);
                    params.put("auto_product_variant_table_ids", auto_product_variant_table_ids);
                    params.put("auto_product_variant_options_table_ids", auto_product_variant_options_table_ids);
                    params.put("auto_payment_type_pg_ids", auto_payment_type_pg_ids);
                    params.put("auto_system_payment_gateway_ids", auto_system_payment_gateway_ids);
                    params.put("auto_invoice_tip_codes_ids", auto_invoice_tip_codes_ids);
                    params.put("auto_tables_order_ids", auto_tables_order_ids);
                    params.put("auto_ordering_channels_table_ids", auto_order_channel_ids);
                    params.put("auto_ordering_channels_status_table_ids", auto_ordering_channels_status_table_ids);

                    // The job is built here but runs only if the check below finds a non-zero
                    // count; its response is where the success path ends.
                    CommonJob downloadConfirem = new CommonJob(context, downloadConform, params, ServiceHandler1.POST, false, false) {
                        @Override
                        public void response(String result) {
                            Log.d("ProductDownload", "\nparams  result :" + result);
                            // In auto mode a PRODUCT download log is written only when products,
                            // discounts, removals, taxes, charges or order types arrived; for
                            // example a response with only product_tax_count 3 writes it, and one
                            // with only kot_notes_count 2 does not.
                            if (ProductDownload.this.isAuto && (QTY > 0 || product_discount_plan_count > 0 || product_discount_plan_days_count > 0 || ProductDownload.this.isRemove || remove_data_requests_count > 0 || product_taxes_count > 0 || product_tax_count > 0 || invoice_other_tax_count > 0 || order_type_charges_count > 0 || order_types_count > 0)) {
                                ProductDownload.this.database.addDownloadLog("PRODUCT");
                                System.out.println("down-->2 ok");
                            }
                            // success is still true on this path and no_of_time_api_call_pending
                            // is the value read at the start of the response.
                            ProductDownload.this.downloadFinish(ProductDownload.this.success, no_of_time_api_call_pending);
                            // Product sync observers are told to reload after downloadFinish.
                            ProductSyncObserver.getProductSyncObserver().updateProducts();
                        }
                    };
                    // CONFIRM is sent only when at least one section had a non-zero count. If
                    // every count is 0, the CONFIRM job never starts, and downloadFinish is
                    // called directly instead.
                    if (product_category_count > 0 || product_combo_set_count > 0 || kot_groups_count > 0 || invoice_other_tax_count > 0 || sub_category_count > 0 || product_bundle_count > 0 || product_measurements_count > 0 || product_image_count > 0 || product_tax_count > 0 || QTY > 0 || remove_data_requests_count > 0 || order_types_count > 0 || order_type_charges_count > 0 || kot_notes_count > 0 || invoicing_tables_count > 0 || employee_types_count > 0 || employees_count > 0 || drawer_reason_count > 0 || alternative_currency_count > 0 || sales_agent_count > 0
                            || kot_target_count > 0 || recipes_count > 0 || recipe_item_count > 0 || recipe_stock_count > 0 || product_combo_set_count > 0 || product_combo_set_items_count > 0 || product_pricing_plan_count > 0 || product_pricing_plan_items_count > 0 || product_discount_plan_count > 0 || product_discount_plan_days_count > 0 || product_discount_plan_items_count > 0
                            || product_addon_items_count > 0 || payment_types_count > 0 || deleted_receipts_count > 0 || product_addon_groups_count > 0 || product_addon_group_addons_count > 0 || product_addon_group_products_count > 0 || invoice_tip_codes_data_count > 0 || stock_transfer_types_count > 0
                            || stock_stock_transfer_status_count > 0 || payment_types_order_count > 0 || subscriptions_product_data_count > 0 || app_icon_image_data_count > 0 || app_features_data_count > 0 || weight_barcode_settings_data_count > 0 || invoice_other_tax_count > 0
                            || stock_adjustment_types_count > 0 || product_taxes_count > 0 || payment_types_count > 0 || category_order_count > 0
                            || display_data_count > 0 || customer_display_count > 0 || product_addon_count > 0 || payment_types_pg_data_count > 0 || system_payment_gateway_data_count > 0 || stock_adjustment_reasons_count > 0
                            || product_variant_data_count > 0 || product_variant_options_data_count > 0 || tables_order_count > 0 || ordering_channels_count > 0 || ordering_channels_status_count > 0) {

                        System.out.println("___params___ downloadConform " + params.toString());
                        // Runs on the shared thread pool, so onSuccess returns before the server
                        // answers.
                        downloadConfirem.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // With nothing to confirm, the subclass is told right away with the same
                        // arguments the CONFIRM response would use.
                        downloadFinish(success, no_of_time_api_call_pending);
                    }
/*-------------------- Call download confirm api update server end---------------------*/
                } else {
                    // A Status other than 1 reports failure with a pending count of 0.
                    success = false;
                    downloadFinish(false, 0);
                    if (!isAuto) {
                        // In manual mode the server's error string is shown in the custom toast,
                        // centred and long.
                        text.setText(Error);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                }
            } catch (JSONException e) {
                // Any missing key or value that cannot be read as the needed type ends the whole
                // response here; database changes already made by the sections above stay in place
                // and nothing is confirmed.
                success = false;
                downloadFinish(false, 0);
                e.printStackTrace();
                Log.e("___DownloadProduct___", "error : " + e);
            }
        } else {
            // The null-body case from the check at the start of onSuccess.
            success = false;
            downloadFinish(false, 0);
        }
    }

    @Override
    public void OnFailure(String error, int errorCode) {
        Log.d(TAG2, "__ProductDownload_ _OnFailure_ " + error + " - " + errorCode);
        // Restores the clearance flag cleared in startAPI so later downloads are not blocked.
        SharedPref.APIClearance.setProductApiClearance(context, true);
        if (!isAuto) {
            pDialog.dismiss();
        }
        success = false;
        downloadFinish(false, 0);
    }

    /**
     * Sends a local broadcast on the Firebase refresh action carrying a refresh point and a value;
     * used by the user-removal branches.
     */
    public void refreshData(String point, String value) {
        Intent intent = new Intent(Constant.broadcasterFireBaseAction);
        intent.putExtra(Constant.broadcasterFireBaseRefreshPoint, point);
        intent.putExtra(Constant.broadcasterFireBaseRefreshValue, value);
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Same broadcast as refreshData but with the refresh point only; used when the drawer-reason
     * or open-receipt feature changes.
     */
    public void featureChange(String point) {
        Intent intent = new Intent(Constant.broadcasterFireBaseAction);
        intent.putExtra(Constant.broadcasterFireBaseRefreshPoint, point);
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Receives the outcome: false with 0 on any failure, or success with the pending count from
     * the server at the end of the success path.
     */
    public abstract void downloadFinish(boolean isSuccess, int no_of_time_api_call_pending);

}
