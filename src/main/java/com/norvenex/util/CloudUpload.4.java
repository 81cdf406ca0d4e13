package com.norvenex.util;

import android.util.Log;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.adapter.DeleteData;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.GetReturnStock;
import com.norvenex.adapter.GetUserLogAdapter;
import com.norvenex.adapter.GetUserLoginDataAdapter;
import com.norvenex.adapter.MeasurementAdapter;
import com.norvenex.adapter.OrderType;
import com.norvenex.adapter.PackedItemAdapter;
import com.norvenex.adapter.PaymentGateway1;
import com.norvenex.adapter.ProductIconChange;
import com.norvenex.adapter.ReasonAdapter;
import com.norvenex.adapter.Recipe;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies for the cloud upload, one method per kind of record. Each method wraps a
 * JSONArray under a single top-level key. The receiving side reads those key names and the per-row
 * field names, so they must stay exactly as written, mixed case included ("Return", "Product",
 * "UserLogin", "UserLog" next to snake_case keys). An empty source list still yields the wrapper
 * key with an empty array, never a missing key.
 */
public abstract class CloudUpload {

    /**
     * Except for the two recipe lists, these lists are serialized as they stand: the make methods
     * read them but never load, clear or trim them. Whatever they hold when a method runs is what
     * gets uploaded.
     */
    List<GetProductAdapter> productArrayList = new ArrayList<>();
    ArrayList<Recipe> recipes = new ArrayList<>();
    ArrayList<Recipe> itemList = new ArrayList<>();
    ArrayList<PackedItemAdapter> packedItemList = new ArrayList<>();
    ArrayList<GetReturnStock> returnList = new ArrayList<>();
    ArrayList<GetUserLoginDataAdapter> LoginDataArrayList = new ArrayList<>();
    ArrayList<GetUserLogAdapter> LogDataArrayList = new ArrayList<>();
    ArrayList<CreditSettlementAdapter> settlementList = new ArrayList<>();
    ArrayList<ProductIconChange> productIconList = new ArrayList<>();
    ArrayList<DeleteData> archiveArrayList = new ArrayList<>();
    ArrayList<ExternalPrinterAdapter> printerList = new ArrayList<>();

    ArrayList<ReasonAdapter> commentList = new ArrayList<>();
    ArrayList<ReasonAdapter> ReasonList = new ArrayList<>();
    ArrayList<OrderType> orderTypelist = new ArrayList<>();
    ArrayList<GetOtherTaxData> OrderChargeslist = new ArrayList<>();
    ArrayList<AlternativeCurrencyAdapter> alternativeCurrencyList = new ArrayList<>();
    ArrayList<PaymentGateway1> paymentGateway1List = new ArrayList<>();

    /**
     * Used only by the recipe methods, which reload their lists from it. It must be set before
     * either of them runs.
     */
    DataBase database;
    /**
     * Written into every credit settlement row as "original_key". If it is null, org.json's put
     * drops the key from each row.
     */
    public String appKey;
    private ArrayList<MeasurementAdapter> measurementList = new ArrayList<>();


    /**
     * One JSON row per entry of returnList, in list order.
     */
    public JSONObject makeStockReturnJsonObject() throws JSONException {
        JSONArray returnJsonArray = new JSONArray();
        for (int i = 0; i < returnList.size(); i++) {
            JSONObject jo = new JSONObject();
            // The catch sits inside the loop, so a row whose put throws is left out and the next
            // row is still built. The array can then be shorter than the list. Only the final
            // wrapper put can throw JSONException to the caller.
            try {
                jo.put("id", returnList.get(i).getId());
                jo.put("return_code", returnList.get(i).getreturnCode());
                jo.put("return_unit_value", returnList.get(i).getreturnUnitValue());
                // A null quantity throws NullPointerException here, which the JSONException catch
                // does not handle, so the whole method fails. A stored value of 2500 is sent as
                // 2.5.
                double qty = returnList.get(i).getreturnQTY().doubleValue();
                // quantity is kept in thousandths locally
                jo.put("return_qty", qty / 1000.0);
                jo.put("return_supplier_id", returnList.get(i).getreturnSupplierID());
                jo.put("return_cost", returnList.get(i).getcost());
                jo.put("return_product_name", returnList.get(i).getreturnProductName());
                jo.put("return_date", returnList.get(i).getDate());
                jo.put("return_type", returnList.get(i).getReturnType());
                jo.put("target_location", returnList.get(i).getTargetLocation());
                jo.put("transfer_id", returnList.get(i).getTransferId());
                jo.put("return_user", returnList.get(i).getUser());
                jo.put("return_reason", returnList.get(i).getReson());

                returnJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject returnJsonObject = new JSONObject();

        returnJsonObject.put("Return", returnJsonArray);

        return returnJsonObject;
    }

    /**
     * One row per settlement. "id" takes the unique id and "data_confirm_id" takes the local row
     * id, so the two are not interchangeable.
     */
    public JSONObject makeCreditSettlementObject() throws JSONException {
        JSONArray creditJsonArray = new JSONArray();
        for (int i = 0; i < settlementList.size(); i++) {
            JSONObject jo = new JSONObject();
            // org.json's put with a null value removes the key rather than storing JSON null. A
            // row can therefore lack any field whose getter returned null.
            try {
                jo.put("id", settlementList.get(i).getUnique_id());
                jo.put("data_confirm_id", settlementList.get(i).getId());
                jo.put("original_key", appKey);
                jo.put("customer_id", settlementList.get(i).getCusId());
                jo.put("settle_amount", settlementList.get(i).getAmount());
                jo.put("settle_dateTime", settlementList.get(i).getDate());
                jo.put("previous_outstanding", settlementList.get(i).getOutstanding());
                jo.put("transaction_type", settlementList.get(i).getTransactionType());
                jo.put("payment_type", settlementList.get(i).getPayMethod());
                jo.put("payment_reference", settlementList.get(i).getRef());
                jo.put("cheque_date", settlementList.get(i).getCheqeDate());
                jo.put("is_cancel", settlementList.get(i).getIs_cancel());
                jo.put("invoice_number", settlementList.get(i).getMainInvoiceNumber());
                jo.put("terminal_key", settlementList.get(i).getTerminal_id());
                jo.put("transaction_type", settlementList.get(i).getTransactionType());
                jo.put("date_time", settlementList.get(i).getDate_time());
                creditJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject creditJsonObject = new JSONObject();

        creditJsonObject.put("credit_settlements", creditJsonArray);

        return creditJsonObject;
    }

    /**
     * Serializes productArrayList field by field. The last five values are read straight from
     * public fields rather than through getters.
     */
    public JSONObject makeProductJsonObject() throws JSONException {
        JSONArray productJsonArray = new JSONArray();
        for (int i = 0; i < productArrayList.size(); i++) {
            JSONObject jo = new JSONObject();
            // put(String, double) throws JSONException for NaN or infinite values. Such a product
            // is dropped from the array while the loop carries on.
            try {
                jo.put("id", productArrayList.get(i).getId());
                jo.put("product_code", productArrayList.get(i).getpCode());
                jo.put("product_name", productArrayList.get(i).getpName());
                jo.put("product_category", productArrayList.get(i).getpCategory());
                jo.put("status", productArrayList.get(i).getpState());
                jo.put("product_price", productArrayList.get(i).getpPrice());
                jo.put("product_end", productArrayList.get(i).getpState());
                jo.put("product_notes", productArrayList.get(i).getpNote());
                jo.put("product_tax_code", productArrayList.get(i).getpTaxCode());
                jo.put("product_tax_value", productArrayList.get(i).getpTaxValue());
                jo.put("product_barcode", productArrayList.get(i).getpBarcode());
                jo.put("invoice_order", productArrayList.get(i).getInvoiceOrder());
                jo.put("safty_stock_level", productArrayList.get(i).getSafty_level());
                jo.put("price_change", productArrayList.get(i).getPriceChange());
                jo.put("kot_item", productArrayList.get(i).getIs_kot());
                jo.put("product_sub_category", productArrayList.get(i).getSubCotergory());
                jo.put("create_date", productArrayList.get(i).getRecordDate());
                jo.put("measurement", productArrayList.get(i).getMeasurement());
                jo.put("stock_control", productArrayList.get(i).getStock_control());
                jo.put("expire_mode", productArrayList.get(i).getExpireMode());
                jo.put("product_image", productArrayList.get(i).getpImagePath());
                jo.put("is_demo", productArrayList.get(i).getIsDemo());
                jo.put("create_by", productArrayList.get(i).getCreateBy());
                jo.put("quick_stock_add", productArrayList.get(i).getInvoiceStock());
                jo.put("max_qty", productArrayList.get(i).getMaxQty());
                jo.put("default_cost", productArrayList.get(i).getCost());
                jo.put("is_composite", productArrayList.get(i).getIs_composite());
                jo.put("vat_product", productArrayList.get(i).getVat_product());
                jo.put("qty_change_option", productArrayList.get(i).getQty_change());
                jo.put("is_favourite", productArrayList.get(i).getIsfavoriteList());
                jo.put("is_combo", productArrayList.get(i).getIs_combo());
                jo.put("is_ingredient", productArrayList.get(i).getIs_ingredient());
                jo.put("is_production", productArrayList.get(i).isProduction);
                jo.put("is_variant", productArrayList.get(i).isVariant);
                jo.put("variant_product_code", productArrayList.get(i).variantProductCode);
                jo.put("variant_option_1", productArrayList.get(i).variantOption1);
                jo.put("variant_option_2", productArrayList.get(i).variantOption2);
                jo.put("variant_option_3", productArrayList.get(i).variantOption3);

                productJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject productJsonObject = new JSONObject();

        productJsonObject.put("Product", productJsonArray);

        return productJsonObject;
    }

    /**
     * Replaces the recipes field with a fresh database read before serializing. Anything put in
     * the field earlier is discarded, and a second call reads the database again.
     */
    public JSONObject makeRecipeDataJsonObject() throws JSONException {
        JSONArray recipeJsonArray = new JSONArray();
        recipes = database.getRecipeForUpload();

        for (int i = 0; i < recipes.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("recipe_id", recipes.get(i).getId());
                jo.put("item_code", recipes.get(i).getItemId());
                jo.put("product_code", recipes.get(i).getProductId());
                jo.put("product_qty", recipes.get(i).getQty());
                jo.put("create_datetime", recipes.get(i).getCreateTime());

                recipeJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject recipeJsonObject = new JSONObject();
        // Logs the whole recipe array before it is wrapped, so the log size grows with the number
        // of recipes.
        Log.d("Recepe", "Recepe--product  " + recipeJsonArray.toString());
        recipeJsonObject.put("recipes", recipeJsonArray);

        return recipeJsonObject;
    }

    /**
     * Like the recipe method, this replaces itemList with a fresh database read each call. Items
     * are keyed by "item_code", which recipe rows refer to under the same name.
     */
    public JSONObject makeRecipeItemDataJsonObject() throws JSONException {
        JSONArray itemJsonArray = new JSONArray();
        itemList = database.getRecipeItemForUpload();

        for (int i = 0; i < itemList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("item_id", itemList.get(i).getId());
                jo.put("item_code", itemList.get(i).getItemId());
                jo.put("item_name", itemList.get(i).getItemName());
                jo.put("measurement", itemList.get(i).getMeasurement());
                jo.put("create_datetime", itemList.get(i).getCreateTime());

                itemJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject itemJsonObject = new JSONObject();
        itemJsonObject.put("recipe_items", itemJsonArray);
        Log.d("Recepe", "Recepe--item " + itemJsonArray.toString());
        return itemJsonObject;
    }

    /**
     * The getter names differ from the JSON names: getProduct_id goes out as "bundle_code" and
     * getItem_id as "product_code". Keep that mapping when changing either side.
     */
    public JSONObject makeBundleItemDataJsonObject() throws JSONException {
        JSONArray packItemsJsonArray = new JSONArray();

        for (int i = 0; i < packedItemList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("bundle_id", packedItemList.get(i).getId());
                jo.put("bundle_code", packedItemList.get(i).getProduct_id());
                jo.put("product_code", packedItemList.get(i).getItem_id());
                jo.put("product_qty", packedItemList.get(i).getQty());
                jo.put("create_date_time", packedItemList.get(i).getDateTime());

                packItemsJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject packItemsJsonObject = new JSONObject();
        packItemsJsonObject.put("bundle_items", packItemsJsonArray);

        return packItemsJsonObject;
    }

    /**
     * "image_name" carries the icon_id field, not a file name taken from the product. The row id
     * goes out as "table_id".
     */
    public JSONObject makeProductIconJsonObject() throws JSONException {
        JSONArray iconJsonArray = new JSONArray();
        for (int i = 0; i < productIconList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", productIconList.get(i).id);
                jo.put("product_code", productIconList.get(i).product_code);
                jo.put("image_name", productIconList.get(i).icon_id);
                jo.put("status", productIconList.get(i).getStatus());
                jo.put("create_datetime", productIconList.get(i).create_datetime);

                iconJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject productIconJsonObject = new JSONObject();
        productIconJsonObject.put("product_image_ids", iconJsonArray);
        return productIconJsonObject;
    }

    /**
     * Both login_time and logout_time are sent as the adapter returns them. A null logout time
     * leaves that key out of the row.
     */
    public JSONObject makeUserLoginDataJsonObject() throws JSONException {

        JSONArray loginJsonArray = new JSONArray();
        for (int i = 0; i < LoginDataArrayList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", LoginDataArrayList.get(i).getId());
                jo.put("user_name", LoginDataArrayList.get(i).getUserName());
                jo.put("login_time", LoginDataArrayList.get(i).getLoginTime());
                jo.put("logout_time", LoginDataArrayList.get(i).getLogoutTime());

                loginJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject productLoginObject = new JSONObject();

        productLoginObject.put("UserLogin", loginJsonArray);

        return productLoginObject;
    }

    /**
     * One row per log entry with the user, action type and time. Entries are sent in list order.
     */
    public JSONObject makeUserLogJsonObject() throws JSONException {

        JSONArray logJsonArray = new JSONArray();
        for (int i = 0; i < LogDataArrayList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", LogDataArrayList.get(i).getId());
                jo.put("user_name", LogDataArrayList.get(i).getUserName());
                jo.put("action_type", LogDataArrayList.get(i).getActionType());
                jo.put("create_time", LogDataArrayList.get(i).getCreateTime());

                logJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject logJsonObject = new JSONObject();

        logJsonObject.put("UserLog", logJsonArray);

        return logJsonObject;
    }

    /**
     * measurementList is private, unlike the other lists. Nothing shown here fills it, so it is
     * empty unless this class assigns it elsewhere, and an empty list uploads an empty
     * "product_measurements" array.
     */
    public JSONObject makeMeasurementJsonObject() throws JSONException {
        JSONArray measurementJsonArray = new JSONArray();
        for (int i = 0; i < measurementList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", measurementList.get(i).getId());
                jo.put("measurement_name", measurementList.get(i).getName());
                jo.put("measurement_status", measurementList.get(i).getStatus());
                jo.put("create_datetime", measurementList.get(i).getDate_time());
                jo.put("create_user", measurementList.get(i).getCreate_user());

                measurementJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject measurementJsonObject = new JSONObject();
        measurementJsonObject.put("product_measurements", measurementJsonArray);
        return measurementJsonObject;
    }

    /**
     * Each archive row carries a type and up to two values (value1, value2). A null value omits
     * that key.
     */
    public JSONObject makeArchiveJsonObject() throws JSONException {
        JSONArray archiveJsonArray = new JSONArray();
        for (int i = 0; i < archiveArrayList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", archiveArrayList.get(i).id);
                jo.put("data_type", archiveArrayList.get(i).type);
                jo.put("data_value", archiveArrayList.get(i).value1);
                jo.put("data_value2", archiveArrayList.get(i).value2);
                jo.put("create_date", archiveArrayList.get(i).create_date);
                jo.put("create_user", archiveArrayList.get(i).create_user);

                archiveJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject archiveJsonObject = new JSONObject();
        archiveJsonObject.put("archive_data", archiveJsonArray);
        // Prints the complete archive payload to standard output on every call.
        System.out.println("ttttttt archive_data" + archiveJsonObject);

        return archiveJsonObject;
    }

    /**
     * printer_name is taken from the printer model and printer_type from the connection method.
     * The server-side keys do not match the adapter names.
     */
    public JSONObject makePrintersJsonObject() throws JSONException {
        JSONArray printerJsonArray = new JSONArray();
        for (int i = 0; i < printerList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", printerList.get(i).getId());
                jo.put("printer_name", printerList.get(i).getPrinterModel());
                jo.put("printer_type", printerList.get(i).getPrinterConnectionMethod());
                jo.put("printer_device", printerList.get(i).getDeviceAddress());
                jo.put("is_enable", printerList.get(i).getIsEnable());
                jo.put("create_datetime", printerList.get(i).getDateTime());
                jo.put("create_user", printerList.get(i).getUser());
                jo.put("paper_size", printerList.get(i).getPaperSize());
                jo.put("device_id", printerList.get(i).getDeviceId());
                printerJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject printerJsonObject = new JSONObject();
        printerJsonObject.put("external_printers", printerJsonArray);
        return printerJsonObject;
    }

    /**
     * Both this method and makeDrawerReasonJsonObject serialize ReasonAdapter rows. They read
     * separate lists (commentList and ReasonList) and differ only in the note key and the wrapper
     * key.
     */
    public JSONObject makeKotNotesJsonObject() throws JSONException {
        JSONArray kotJsonArray = new JSONArray();
        for (int i = 0; i < commentList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", commentList.get(i).getId());
                jo.put("kot_note", commentList.get(i).getReason());
                jo.put("create_datetime", commentList.get(i).getDate_time());
                jo.put("create_user", commentList.get(i).getUser());
                kotJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject kotJsonObject = new JSONObject();
        kotJsonObject.put("kot_notes", kotJsonArray);
        return kotJsonObject;
    }

    /**
     * The reason text goes out as "transaction_reason" under "drawer_reasons".
     */
    public JSONObject makeDrawerReasonJsonObject() throws JSONException {
        JSONArray rasonJsonArray = new JSONArray();
        for (int i = 0; i < ReasonList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", ReasonList.get(i).getId());
                jo.put("transaction_reason", ReasonList.get(i).getReason());
                jo.put("create_datetime", ReasonList.get(i).getDate_time());
                jo.put("create_user", ReasonList.get(i).getUser());
                rasonJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject rasonJsonObject = new JSONObject();
        rasonJsonObject.put("drawer_reasons", rasonJsonArray);
        return rasonJsonObject;
    }

    /**
     * is_default is sent as the adapter reports it. This method does not check that only one order
     * type is marked default.
     */
    public JSONObject makeOrderTypeJsonObject() throws JSONException {
        JSONArray OrderTypeJsonArray = new JSONArray();
        for (int i = 0; i < orderTypelist.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", orderTypelist.get(i).getId());
                jo.put("order_type_name", orderTypelist.get(i).getName());
                jo.put("is_enable", orderTypelist.get(i).getEnable());
                jo.put("create_datetime", orderTypelist.get(i).getDate_time());
                jo.put("create_user", orderTypelist.get(i).getUser());
                jo.put("is_default", orderTypelist.get(i).getIsDefault());

                OrderTypeJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject rasonJsonObject = new JSONObject();
        rasonJsonObject.put("order_types", OrderTypeJsonArray);
        return rasonJsonObject;
    }

    /**
     * Each charge row links an order type (getCH_Type, sent as "order_type_name") to a tax entry
     * by name ("other_tax_name"), not by id.
     */
    public JSONObject makeOrderTypeChargesJsonObject() throws JSONException {
        JSONArray OrderChargesTypeJsonArray = new JSONArray();
        for (int i = 0; i < OrderChargeslist.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", OrderChargeslist.get(i).getCH_id());
                jo.put("order_type_name", OrderChargeslist.get(i).getCH_Type());
                jo.put("other_tax_name", OrderChargeslist.get(i).getCH_Name());
                jo.put("create_datetime", OrderChargeslist.get(i).getDate_time());
                jo.put("create_user", OrderChargeslist.get(i).getUser());

                OrderChargesTypeJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject rasonJsonObject = new JSONObject();
        rasonJsonObject.put("order_type_charges", OrderChargesTypeJsonArray);
        return rasonJsonObject;
    }

    /**
     * currency_value is put as the adapter returns it. If it is a non-finite double, put throws
     * and that currency is dropped from the array.
     */
    public JSONObject makeAlternativeCurrencyJsonObject() throws JSONException {
        JSONArray AlternativeCurrencyJsonArray = new JSONArray();
        for (int i = 0; i < alternativeCurrencyList.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", alternativeCurrencyList.get(i).getId());
                jo.put("currency_code", alternativeCurrencyList.get(i).getCode());
                jo.put("currency_value", alternativeCurrencyList.get(i).getValue());
                jo.put("is_enable", alternativeCurrencyList.get(i).getIsEnable());
                jo.put("create_datetime", alternativeCurrencyList.get(i).getDate_time());
                jo.put("create_user", alternativeCurrencyList.get(i).getUser());

                AlternativeCurrencyJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject alternativeCurrencyObject = new JSONObject();
        alternativeCurrencyObject.put("alternative_currencies", AlternativeCurrencyJsonArray);
        return alternativeCurrencyObject;
    }

    /**
     * Fields are read directly from PaymentGateway1's public members. The publish and secret keys
     * are placed in the payload as they are held in memory.
     */
    public JSONObject makePaymentGatewayJsonObject() throws JSONException {
        JSONArray PaymentGatewayJsonArray = new JSONArray();
        for (int i = 0; i < paymentGateway1List.size(); i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("table_id", paymentGateway1List.get(i).id);
                jo.put("gateway_name", paymentGateway1List.get(i).name);
                jo.put("publish_key", paymentGateway1List.get(i).publishKey);
                jo.put("secret_key", paymentGateway1List.get(i).secretKey);
                jo.put("create_datetime", paymentGateway1List.get(i).createTime);
                jo.put("create_user", paymentGateway1List.get(i).createUser);
                jo.put("currency_code", paymentGateway1List.get(i).Currency);
                jo.put("is_enable", paymentGateway1List.get(i).isEnable);

                PaymentGatewayJsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject paymentGatewayObject = new JSONObject();
        paymentGatewayObject.put("payment_gateway", PaymentGatewayJsonArray);
        return paymentGatewayObject;
    }


}
