/*
 * Uploads one goods received note as an AsyncTask. A progress dialog shows first, then the form is
 * POSTed to shop_stock_grn through ServiceHandler1 in the background. The dialog is closed when
 * the reply arrives and the reply is parsed on the main thread. The header and the items are each
 * built as JSON wrapped in an object under their own key, URL-encoded, and sent as form fields
 * next to the terminal, location and user fields.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.models.GRN;
import com.norvenex.models.GRNItem;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.TimeUtility;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Uploads one goods received note (header and item lines) to the back office, which adds the
 * stock. Subclasses get the server's message and the new GRN id through success(); errors are
 * shown as toasts here.
 */
public abstract class AddShopStock extends AsyncTask<String, String, String> {
    private Context context;
    private ProgressDialog progressDialog;
    private String location_id;
    private List<GRNItem> grnItemList;
    private GRN grn;
    private String key_id;
    private String userName;
    private String transaction_id;

    public AddShopStock(Context context, String location_id, List<GRNItem> grnItemList, GRN grn, String key_id, String userName, String transaction_id) {
        this.context = context;
        this.location_id = location_id;
        this.grnItemList = grnItemList;
        this.grn = grn;
        this.key_id = key_id;
        this.userName = userName;
        this.transaction_id = transaction_id;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = Utility.showProgress(context);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        HashMap<String, String> params = new HashMap<>();
        try {
            // The JSON is URL-encoded here, on top of the form encoding. If building it throws,
            // neither stock field is added and the rest of the form is still sent.
            params.put("stock_header", URLEncoder.encode(makeStockHeaderJson().toString(), "UTF-8"));
            params.put("stock_items", URLEncoder.encode(makeStockItemJson().toString(), "UTF-8"));
        } catch (Exception e) {
            System.out.println("___AddShopStock___ " + e);
        }
        params.put("action", "GRN");
        params.put("key_id", key_id);
        params.put("location_id", location_id);
        params.put("user_name", userName);
        // The transaction date is the device clock at send time, not the GRN date carried in the
        // header.
        params.put("transaction_date", TimeUtility.getCurrentDateTime());
        params.put("transaction_id", transaction_id);
        params.put("app_version", Utility.getVersion(context));
        return new ServiceHandler1(context).makeHttpRequest(UserFunction.shop_stock_grn, ServiceHandler1.POST, params);
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        progressDialog.dismiss();
        try {
            // A null, non-JSON or incomplete reply throws here and ends in the generic try-again
            // toast.
            JSONObject root = new JSONObject(json);
            JSONObject result = root.getJSONObject("result");
            int status = result.getInt("Status");
            if (status == 1) {
                // For example, Description "Saved" and grn_number "G12" produce the message
                // "Saved(G12)", with no space before the bracket.
                success(result.getString("Description") + "(" + result.getString("grn_number") + ")", result.getString("grn_id"));
            } else {
                // The error text is read from the root object rather than from result; if it is
                // missing, the catch shows the generic toast instead.
                CommonMethod.showToast(context, root.getString("error"));
            }
        } catch (Exception e) {
            CommonMethod.showToast(context, R.string.upload_shop_stock_adjust_toast_try_agin);
        }
    }

    public abstract void success(String message, String grnID);

    /**
     * With org.json, putting a null value removes the key, so unset GRN fields are left out of the
     * header. The supplier fields appear only when a supplier is attached.
     */
    private JSONObject makeStockHeaderJson() throws Exception {
        JSONObject header = new JSONObject();
        header.put("grn_date", grn.grnDate);
        header.put("grn_type", grn.grnType);
        header.put("grn_amount", grn.grnAmount);
        header.put("payment_method", grn.paymentMethod);
        header.put("supplier_invoice_no", grn.supplierInvoiceNumber);
        header.put("grn_comment", grn.getGrnComment);
        header.put("po_id", grn.poId);
        header.put("po_number", grn.poNumber);
        if (grn.supplier != null) {
            header.put("supplier_id", grn.supplier.supplierID);
            header.put("supplier_name", grn.supplier.supplierName);
            header.put("supplier_address", grn.supplier.supplierAddress);
            header.put("supplier_email", grn.supplier.supplierEmail);
            header.put("supplier_phone", grn.supplier.supplierPhone);
        }
        JSONObject root = new JSONObject();
        root.put("stock_header", header);
        return root;
    }

    /**
     * One object is built per GRN item, in list order; an empty list sends an empty stock_items
     * array.
     */
    private JSONObject makeStockItemJson() throws Exception {
        JSONArray items = new JSONArray();
        for (GRNItem item : grnItemList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("product_code", item.productCode);
            jsonObject.put("product_name", item.productName);
            jsonObject.put("grn_qty", item.quantity);
            jsonObject.put("unit_cost", item.unitCost);
            jsonObject.put("total_unit_cost", item.totalUnitCost);
            jsonObject.put("average_cost", item.averageCost);
            jsonObject.put("expire_mode", item.expireMode);
            jsonObject.put("expire_date", item.expireDate);
            items.put(jsonObject);
        }
        JSONObject root = new JSONObject();
        root.put("stock_items", items);
        return root;
    }
}
