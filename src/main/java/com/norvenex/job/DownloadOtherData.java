/*
 * Downloads a batch of records for the current location from the server, writes them into the
 * local database, and reports the outcome to a subclass through downloadFinish. doInBackground
 * posts the download request off the main thread. onPostExecute parses the reply on the main
 * thread and stores each record group in one of three ways: row by row, through CommonJson
 * helpers, or as one multi-row REPLACE statement passed to backupTable. While storing, it collects
 * the server table_id of every stored row into comma-separated strings, one per group. In NORMAL
 * stock mode those strings are posted back in a confirm request whose reply triggers
 * downloadFinish; in any other mode downloadFinish is called at once. Runs started with
 * isAutomatic false show a progress dialog and, on a server error, a toast, so they need an
 * Activity context.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.util.CommonJson;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Subclasses supply downloadFinish. Each instance is an AsyncTask and so can be executed only
 * once, and the id strings and success flag below are per-instance state that a single run builds
 * up.
 */
public abstract class DownloadOtherData extends AsyncTask<String, String, String> {
    private View layout;
    private TextView text;
    public HashMap<String, String> params;

    private static final String TAG = "DownloadOtherData";
    /**
     * Created only for non-automatic runs. onPreExecute creates it and onPostExecute dismisses it,
     * both under the same isAuto check, so it is never touched while null.
     */
    private ProgressDialog pDialog;

    DataBase database;
    boolean isAuto;
    Activity activity;
    Context context;
    /**
     * Sent as the key parameter in both the download request and the confirm request.
     */
    String appKey;
    /**
     * Compared against "NORMAL" in onPostExecute to choose between confirming with the server and
     * finishing directly; it must be non-null because equals is called on it.
     */
    String stock_maintain;

    /**
     * db receives every write made in onPostExecute. isAutomatic false marks a run that shows a
     * dialog and toasts, and it decides whether the context is treated as an Activity.
     */
    public DownloadOtherData(String key, DataBase db, boolean isAutomatic, Context c, String stock_maintain) {
        this.appKey = key;
        this.database = db;
        this.isAuto = isAutomatic;
        this.context = c;
        this.stock_maintain = stock_maintain;
        // Only manual runs need UI. The context is cast to Activity here, so a manual run with a
        // non-Activity context throws ClassCastException in the constructor. layout and text stay
        // null for automatic runs and are used only under the same !isAuto check in onPostExecute.
        if (!isAuto) {
            activity = (Activity) context;
            LayoutInflater inflater = activity.getLayoutInflater();
            // The toast view is inflated once here and reused by the error branch of
            // onPostExecute, which puts the server's error message into text before showing it.
            layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toastText));
            text = layout.findViewById(R.id.toastText);
        }
    }

    /**
     * Each auto_*_records_id field holds the comma-separated server table_id values of one record
     * group stored during this run, for example "12,15,18". They start empty so the first id is
     * written without a leading comma, and in NORMAL mode all of them are sent in the confirm
     * request, empty or not.
     */
    private String auto_invoicediscount_records_id = "";
    private String auto_holdinvoice_records_id = "";
    private String auto_prebilltemp_records_id = "";
    private String auto_kottemp_records_id = "";
    private String auto_tempcustomerorder_records_id = "";
    private String auto_finishorder_records_id = "";
    private String auto_customerorder_records_id = "";
    private String auto_tempCustomerorderkot_records_id = "";
    private String auto_cash_return_records_id = "";
    private String auto_stocktransferitem_records_id = "";
    private String auto_selectedadvancetempcomboitem_records_id = "";
    private String auto_extra_devices_records_id = "";
    private String auto_queuelist_records_id = "";
    private String auto_queuemanagement_records_id = "";
    private String auto_day_end_logs_records_id = "";
    private String auto_day_end_cancel_logs_records_id = "";
    private String auto_external_printers_records_id = "";
    private String auto_cash_records_id = "";
    private String auto_cash_draw_delete_records_id = "";
    private String auto_daily_stock_transaction_records_id = "";
    private String auto_return_records_id = "";
    private String auto_payment_gateway_logs_records_id = "";

    /**
     * Starts true and is set false on each failure path before downloadFinish is called. No
     * success path changes it, so the NORMAL-mode confirm callback reports true.
     */
    private boolean success = true;

    @Override
    protected void onPreExecute() {
        Log.d(TAG, UserFunction.callingAPI + " download_other_data");

        // The progress view is inflated on every run but attached only to the manual-run dialog.
        View loading_progress = LayoutInflater.from(context).inflate(R.layout.progress, null);
        if (!isAuto) {
            pDialog = new ProgressDialog(context);
            // The transparent window background lets the custom progress layout appear without the
            // default dialog frame behind it.
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss the dialog with Back while the request
            // runs; only onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            // setContentView comes after show because ProgressDialog builds its own layout when
            // first shown; calling it afterwards replaces that layout with the custom progress
            // view.
            pDialog.setContentView(loading_progress);
        }

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {
        // Runs on a background thread, so the blocking HTTP call does not hold the main thread.
        // The string it returns, possibly null, is passed to onPostExecute.
        ServiceHandler1 sh = new ServiceHandler1(context);

        HashMap<String, String> requestParams = new HashMap<>();
        // The request names the action and sends the app key given to the constructor and the
        // current location from the ProfileData singleton; app_version is a fixed literal.
        requestParams.put("action", "download");
        requestParams.put("key", appKey);
        requestParams.put("location_id", ProfileData.getInstance().getLocationID());
        requestParams.put("app_version", "112.3");

        // Making a request to url and getting response
        String json = sh.makeHttpRequest(UserFunction.download_other_data, ServiceHandler1.POST, requestParams);

        System.out.println("download_other_data call");

        // Returned unchanged; all parsing happens on the main thread in onPostExecute.
        return json;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread after doInBackground. The dialog is dismissed first so that it
        // closes on every outcome, including null and malformed replies.
        super.onPostExecute(result);
        if (!isAuto)
            pDialog.dismiss();

        System.out.println("_DownloadOtherData_ " + result);

        // A null reply is treated as a failed run: downloadFinish(false) is called and no toast is
        // shown, even on manual runs.
        if (result != null) {

            try {

                // Expected shape: a top-level object holding a "result" object and an "error"
                // string. getJSONObject and getString throw JSONException when a key is missing;
                // the catch below reports that as failure.
                JSONObject jsonObj = new JSONObject(result);
                JSONObject resultObject = jsonObj.getJSONObject("result");
                String status = resultObject.getString("Status");
                String error = jsonObj.getString("error");

                // Status arrives as a string. Only the value 1 takes the storing path; any other
                // number goes to the error branch, which shows the top-level error text on manual
                // runs.
                if (Integer.parseInt(status) == 1) {
                    // The value is discarded, but getString still throws JSONException if
                    // Description is absent, which sends the run to the catch block.
                    resultObject.getString("Description");

                    // Invoice discounts are stored by a shared CommonJson helper. A failed save
                    // clears the id list, so no discount ids are confirmed for this run.
                    CommonJson.Result invoiceDiscountResult = CommonJson.saveInvoiceDiscount(database, resultObject, "DownloadOtherData", Constant.originalTransactionTable);
                    if (invoiceDiscountResult.isSuccess()) {
                        auto_invoicediscount_records_id = invoiceDiscountResult.getConfirmId();
                    } else {
                        auto_invoicediscount_records_id = "";
                    }

                    // Each group is guarded by its *_count field. getInt throws JSONException when
                    // a count key is missing, which skips the remaining groups and reports
                    // failure; nothing here undoes the groups handled before it.
                    if (resultObject.getInt("cash_records_count") > 0) {
                        JSONArray cash_records = resultObject.getJSONArray("cash_records");
                        // Unlike the groups built into REPLACE statements, cash records are stored
                        // with one addCashTransaction call per row.
                        for (int i = 0; i < cash_records.length(); i++) {
                            JSONObject object = cash_records.getJSONObject(i);
                            // table_id goes only into the confirm list; the row itself is stored
                            // with its id field. Every field is read with a throwing getter, so a
                            // record missing any of them aborts the run.
                            int co_id = object.getInt("table_id");
                            if (auto_cash_records_id.length() > 0) {
                                auto_cash_records_id = auto_cash_records_id + "," + co_id;
                            } else {
                                auto_cash_records_id = String.valueOf(co_id);
                            }
                            int id = object.getInt("id");
                            String transaction_type = object.getString("transaction_type");
                            String transaction_reason = object.getString("transaction_reason");
                            String other_description = object.getString("other_description");
                            Double transaction_amount = object.getDouble("transaction_amount");
                            String cashier_username = object.getString("cashier_username");
                            String transaction_date = object.getString("transaction_date");
                            String day_end_id = object.getString("day_end_id");
                            int is_delete = object.getInt("is_delete");
                            database.addCashTransaction(id, transaction_type, transaction_reason, other_description, transaction_amount, transaction_date, cashier_username, day_end_id, is_delete);
                        }
                    }

                    if (resultObject.getInt("return_records_count") > 0) {
                        JSONArray return_records = resultObject.getJSONArray("return_records");
                        // One statement is built for the whole group. The first row is appended
                        // without a leading comma and each later row with one, so two records end
                        // as VALUES (...),(...). With REPLACE INTO, a row that conflicts with an
                        // existing unique key replaces it instead of failing.
                        String return_records_sqlQuery = "REPLACE INTO  Return (id,ItemCode,QTY,UnitValue,SupplierID,ItemCost,ProductName,ReturnDate,ReturnType,TargetLocation,TransferId,Return_User,reason,isBackup) VALUES ";
                        for (int i = 0; i < return_records.length(); i++) {
                            JSONObject object = return_records.getJSONObject(i);

                            // table_id is read first and appended to the return id list before the
                            // row's other fields, which are all read with throwing getters.
                            int co_id = object.getInt("table_id");
                            if (auto_return_records_id.length() > 0) {
                                auto_return_records_id = auto_return_records_id + "," + co_id;
                            } else {
                                auto_return_records_id = String.valueOf(co_id);
                            }

                            int id = object.getInt("id");
                            String return_code = object.getString("return_code");
                            Double unit_value = object.getDouble("return_unit_value");
                            String supplier_id = object.getString("return_supplier_id");
                            // The downloaded quantity is scaled by 1000 before storing, so a
                            // return_qty of 2.5 is written as '2500.0'; the Double is concatenated
                            // in its Java string form.
                            Double qty = object.getDouble("return_qty") * 1000;
                            Double cost = object.getDouble("return_cost");
                            String product_name = object.getString("return_product_name");
                            String date = object.getString("return_date");
                            String return_type = object.getString("return_type");
                            String reason = object.getString("return_reason");
                            String target_location = object.getString("target_location");
                            String transfer_id = object.getString("transfer_id");
                            String return_user = object.getString("return_user");

                            // Text values go through DatabaseUtils.sqlEscapeString, which wraps
                            // them in single quotes and doubles any embedded quote; numeric values
                            // are quoted directly. The value order must match the column list
                            // above, ending with the constant '1' for isBackup.
                            if (i == 0) {
                                return_records_sqlQuery += "('" + id
                                        + "'," + DatabaseUtils.sqlEscapeString(return_code)
                                        + ", '" + qty + "', '" + unit_value
                                        + "', " + DatabaseUtils.sqlEscapeString(supplier_id)
                                        + ", '" + cost
                                        + "'," + DatabaseUtils.sqlEscapeString(product_name)
                                        + ", " + DatabaseUtils.sqlEscapeString(date)
                                        + ", " + DatabaseUtils.sqlEscapeString(return_type)
                                        + ", " + DatabaseUtils.sqlEscapeString(target_location)
                                        + ", " + DatabaseUtils.sqlEscapeString(transfer_id)
                                        + ", " + DatabaseUtils.sqlEscapeString(return_user)
                                        + "," + DatabaseUtils.sqlEscapeString(reason)
                                        + ", '1')";
                            } else {
                                // Later rows differ from the first only by the leading comma. Keep
                                // both branches in step when a column changes, or rows in the same
                                // statement will carry different value counts.
                                return_records_sqlQuery += ",('" + id
                                        + "', " + DatabaseUtils.sqlEscapeString(return_code)
                                        + ", '" + qty + "', '" + unit_value
                                        + "', " + DatabaseUtils.sqlEscapeString(supplier_id)
                                        + ", '" + cost
                                        + "', " + DatabaseUtils.sqlEscapeString(product_name)
                                        + ", " + DatabaseUtils.sqlEscapeString(date)
                                        + ", " + DatabaseUtils.sqlEscapeString(return_type)
                                        + ", " + DatabaseUtils.sqlEscapeString(target_location)
                                        + ", " + DatabaseUtils.sqlEscapeString(transfer_id)
                                        + ", " + DatabaseUtils.sqlEscapeString(return_user)
                                        + ", " + DatabaseUtils.sqlEscapeString(reason)
                                        + ", '1')";
                            }
                        }
                        // The finished statement and the table name are handed to backupTable,
                        // once per group, and only when the count is positive.
                        database.backupTable(return_records_sqlQuery, "Return");
                    }

                    // This group and the next five are built generically from each object's own
                    // keys rather than from named fields. For each key in names() order, table_id
                    // is appended to the id list. The key at position 1 opens the row, with a
                    // leading comma after the first record. The last key closes it with ",'1')"
                    // for isBackup, and every other key adds its value and a comma.
                    if (resultObject.getInt("tempcustomerorder_records_count") > 0) {
                        JSONArray tempcustomerorder_records = resultObject.getJSONArray("tempcustomerorder_records");
                        String temp_customer_order_sqlQuery = "REPLACE INTO TempCustomerOrder (id,orderNumber,table_code,order_type,comment,user,itemcode,qty,is_kot,kot_note,kot_target,date_time,kot_number,status,unique_number,device_ip,item_addons,item_price,create_by,discountValue,discountType,totalDiscountValue,totalDiscountType,customer,item_remark,is_combo,due_date_time,appoiment_duration,end_date_time,hour_list,location_id,orderTypeStatus,total_order_value,channel,total_taxes,tax_charge_type,total_charges,order_subtotal,o_level_total_taxes,pickup_details,isFinish,lineNo,InvoiceNumber,mainInvoiceNumber,isBackup) VALUES ";
                        for (int i = 0; i < tempcustomerorder_records.length(); i++) {
                            JSONObject object = tempcustomerorder_records.getJSONObject(i);
                            // Row layout depends on key positions, not key names, so the keys must
                            // come back in column order with table_id at position 0 and one key
                            // per column before isBackup.
                            JSONArray name = object.names();

                            for (int j = 0; j < name.length(); j++) {
                                String key = name.get(j).toString();
                                if (key.equals("table_id")) {
                                    // This test runs for every key, so the id list gains one entry
                                    // per record that carries a table_id key.
                                    if (auto_tempcustomerorder_records_id.length() == 0) {
                                        auto_tempcustomerorder_records_id = object.optString(key);
                                    } else {
                                        auto_tempcustomerorder_records_id = auto_tempcustomerorder_records_id + "," + object.optString(key);
                                    }
                                } else {
                                    // Positions are counted over all keys, including table_id, so
                                    // j == 1 is the first stored value only when table_id sits at
                                    // position 0.
                                    if (j == 1) {
                                        if (i == 0) {
                                            temp_customer_order_sqlQuery = temp_customer_order_sqlQuery + "(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        } else {
                                            temp_customer_order_sqlQuery = temp_customer_order_sqlQuery + ",(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        }
                                    } else if (j == name.length() - 1) {
                                        // optString returns every value as text, so a number such
                                        // as 3 is written as the quoted string '3'.
                                        temp_customer_order_sqlQuery = temp_customer_order_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ",'1')";
                                    } else {
                                        temp_customer_order_sqlQuery = temp_customer_order_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                    }
                                }
                            }
                        }
                        database.backupTable(temp_customer_order_sqlQuery, "TempCustomerOrder");
                    }

                    // Built by the same key-position scheme as TempCustomerOrder, against the
                    // TempCustomerOrderKOT column list.
                    if (resultObject.getInt("tempCustomerorderkot_records_count") > 0) {
                        JSONArray tempCustomerorderkot_records = resultObject.getJSONArray("tempCustomerorderkot_records");
                        String temp_customer_order_kot_sqlQuery = "REPLACE INTO TempCustomerOrderKOT (id,orderNumber,table_code,item_name,order_type,comment,user,itemcode,qty,is_kot,kot_note,kot_target,date_time,kot_number,status,unique_number,device_ip,item_status,is_send,type,item_addons,item_remark,is_combo,location_id,orderTypeStatus,total_order_value,tax_charge_type,isBackup) VALUES ";
                        for (int i = 0; i < tempCustomerorderkot_records.length(); i++) {
                            JSONObject object = tempCustomerorderkot_records.getJSONObject(i);
                            JSONArray name = object.names();

                            for (int j = 0; j < name.length(); j++) {
                                String key = name.get(j).toString();
                                if (key.equals("table_id")) {
                                    if (auto_tempCustomerorderkot_records_id.length() == 0) {
                                        auto_tempCustomerorderkot_records_id = object.optString(key);
                                    } else {
                                        auto_tempCustomerorderkot_records_id = auto_tempCustomerorderkot_records_id + "," + object.optString(key);
                                    }
                                } else {
                                    if (j == 1) {
                                        if (i == 0) {
                                            temp_customer_order_kot_sqlQuery = temp_customer_order_kot_sqlQuery + "(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        } else {
                                            temp_customer_order_kot_sqlQuery = temp_customer_order_kot_sqlQuery + ",(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        }
                                    } else if (j == name.length() - 1) {
                                        temp_customer_order_kot_sqlQuery = temp_customer_order_kot_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ",'1')";
                                    } else {
                                        temp_customer_order_kot_sqlQuery = temp_customer_order_kot_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                    }
                                }
                            }
                        }
                        database.backupTable(temp_customer_order_kot_sqlQuery, "TempCustomerOrderKOT");
                    }

                    if (resultObject.getInt("cash_return_records_count") > 0) {
                        JSONArray cash_return_records = resultObject.getJSONArray("cash_return_records");
                        System.out.println("cash_return_records >> " + cash_return_records);
                        // Same key-position scheme; each object's keys after table_id must follow
                        // the Cash_return columns from id through cnId.
                        String cash_return_sqlQuery = "REPLACE INTO Cash_return (id,invoice,cashier,description,amount,return_date,is_delete,cnId,isBackup) VALUES ";
                        for (int i = 0; i < cash_return_records.length(); i++) {
                            JSONObject object = cash_return_records.getJSONObject(i);
                            JSONArray name = object.names();

                            for (int j = 0; j < name.length(); j++) {
                                String key = name.get(j).toString();
                                if (key.equals("table_id")) {
                                    if (auto_cash_return_records_id.length() == 0) {
                                        auto_cash_return_records_id = object.optString(key);
                                    } else {
                                        auto_cash_return_records_id = auto_cash_return_records_id + "," + object.optString(key);
                                    }
                                } else {
                                    if (j == 1) {
                                        if (i == 0) {
                                            cash_return_sqlQuery = cash_return_sqlQuery + "(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        } else {
                                            cash_return_sqlQuery = cash_return_sqlQuery + ",(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        }
                                    } else if (j == name.length() - 1) {
                                        cash_return_sqlQuery = cash_return_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ",'1')";
                                    } else {
                                        cash_return_sqlQuery = cash_return_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                    }
                                }
                            }
                        }
                        database.backupTable(cash_return_sqlQuery, "Cash_return");
                    }

                    if (resultObject.getInt("stocktransferitem_records_count") > 0) {
                        JSONArray stocktransferitem_records = resultObject.getJSONArray("stocktransferitem_records");
                        // Worked example: for an object whose names come back as table_id=9
                        // followed by values 5, T1, 2, 4, the 9 joins the id list, j=1 writes
                        // "('5', ", j=2 and j=3 add "'T1', '2', ", and j=4 closes with "'4','1')",
                        // giving ('5', 'T1', '2', '4','1').
                        String stocktransferitem_sqlQuery = "REPLACE INTO StockTransferItem (id,transferId,stock_id,qty,isBackup) VALUES ";
                        for (int i = 0; i < stocktransferitem_records.length(); i++) {
                            JSONObject object = stocktransferitem_records.getJSONObject(i);
                            JSONArray name = object.names();

                            for (int j = 0; j < name.length(); j++) {
                                String key = name.get(j).toString();
                                if (key.equals("table_id")) {
                                    if (auto_stocktransferitem_records_id.length() == 0) {
                                        auto_stocktransferitem_records_id = object.optString(key);
                                    } else {
                                        auto_stocktransferitem_records_id = auto_stocktransferitem_records_id + "," + object.optString(key);
                                    }
                                } else {
                                    if (j == 1) {
                                        if (i == 0) {
                                            stocktransferitem_sqlQuery = stocktransferitem_sqlQuery + "(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        } else {
                                            stocktransferitem_sqlQuery = stocktransferitem_sqlQuery + ",(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        }
                                    } else if (j == name.length() - 1) {
                                        stocktransferitem_sqlQuery = stocktransferitem_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ",'1')";
                                    } else {
                                        stocktransferitem_sqlQuery = stocktransferitem_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                    }
                                }
                            }
                        }
                        database.backupTable(stocktransferitem_sqlQuery, "StockTransferItem");
                    }

                    // Combo items are stored by a CommonJson helper, and its returned string
                    // becomes this group's id list as it stands. The two queue groups below are
                    // handled the same way.
                    auto_selectedadvancetempcomboitem_records_id = CommonJson.saveAdvanceComboItem(database, resultObject, "DownloadOtherData", Constant.originalTransactionTable);

                    if (resultObject.getInt("extra_devices_records_count") > 0) {
                        JSONArray extra_devices_records = resultObject.getJSONArray("extra_devices_records");
                        // Same key-position scheme against the Extra_devices columns.
                        String extra_device_sqlQuery = "REPLACE INTO Extra_devices (id,device_type,connection_type,device_id,isEnable,isBackup) VALUES ";
                        for (int i = 0; i < extra_devices_records.length(); i++) {
                            JSONObject object = extra_devices_records.getJSONObject(i);
                            JSONArray name = object.names();

                            for (int j = 0; j < name.length(); j++) {
                                String key = name.get(j).toString();
                                if (key.equals("table_id")) {
                                    if (auto_extra_devices_records_id.length() == 0) {
                                        auto_extra_devices_records_id = object.optString(key);
                                    } else {
                                        auto_extra_devices_records_id = auto_extra_devices_records_id + "," + object.optString(key);
                                    }
                                } else {
                                    if (j == 1) {
                                        if (i == 0) {
                                            extra_device_sqlQuery = extra_device_sqlQuery + "(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        } else {
                                            extra_device_sqlQuery = extra_device_sqlQuery + ",(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        }
                                    } else if (j == name.length() - 1) {
                                        extra_device_sqlQuery = extra_device_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ",'1')";
                                    } else {
                                        extra_device_sqlQuery = extra_device_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                    }
                                }
                            }
                        }
                        database.backupTable(extra_device_sqlQuery, "Extra_devices");
                    }

                    auto_queuelist_records_id = CommonJson.insertQueueList(database, resultObject, "DownloadOtherData", Constant.originalTransactionTable);
                    auto_queuemanagement_records_id = CommonJson.insertQueueManagement(database, resultObject, "DownloadOtherData", Constant.originalTransactionTable);

                    if (resultObject.getInt("day_end_logs_records_count") > 0) {
                        JSONArray day_end_logs_records = resultObject.getJSONArray("day_end_logs_records");
                        System.out.println("day_end_logs_records" + day_end_logs_records);
                        // Same key-position scheme; each object's keys after table_id must follow
                        // the DayEndLogs columns from id through shift_open_time.
                        String day_end_logs_sqlQuery = "REPLACE INTO DayEndLogs (id,transaction_date,run_date,run_by,cash_difference,actual_cash_amount,is_shift_open,shift_open_time,isBackup) VALUES ";
                        for (int i = 0; i < day_end_logs_records.length(); i++) {
                            JSONObject object = day_end_logs_records.getJSONObject(i);
                            JSONArray name = object.names();

                            for (int j = 0; j < name.length(); j++) {
                                String key = name.get(j).toString();
                                if (key.equals("table_id")) {
                                    if (auto_day_end_logs_records_id.length() == 0) {
                                        auto_day_end_logs_records_id = object.optString(key);
                                    } else {
                                        auto_day_end_logs_records_id = auto_day_end_logs_records_id + "," + object.optString(key);
                                    }
                                } else {
                                    if (j == 1) {
                                        if (i == 0) {
                                            day_end_logs_sqlQuery = day_end_logs_sqlQuery + "(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        } else {
                                            day_end_logs_sqlQuery = day_end_logs_sqlQuery + ",(" + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                        }
                                    } else if (j == name.length() - 1) {
                                        day_end_logs_sqlQuery = day_end_logs_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ",'1')";
                                    } else {
                                        day_end_logs_sqlQuery = day_end_logs_sqlQuery + DatabaseUtils.sqlEscapeString(object.optString(key)) + ", ";
                                    }
                                }
                            }
                        }
                        database.backupTable(day_end_logs_sqlQuery, "DayEndLogs");
                    }

                    // Payment gateway logs are built from named fields like the return records, so
                    // JSON key order does not matter here. Several JSON names differ from the
                    // columns: request_data fills request, key fills license_key, and
                    // serial_number fills serialNumber.
                    if (resultObject.getInt("payment_gateway_logs_records_count") > 0) {
                        JSONArray payment_gateway_logs_records = resultObject.getJSONArray("payment_gateway_logs_records");
                        String payment_gateway_logs_sqlQuery = "REPLACE INTO PaxTerminalLogs (id,request,requestedTime,response,responseCode,responseStatus,responseTime,pg_code,payment_type,serialNumber,ip_address,port,braudRate,temp_invoice_number,license_key,invoice_cashier_name,batch_close,transaction_id,tender_type,card_number,card_type,isBackup) VALUES ";

                        for (int i = 0; i < payment_gateway_logs_records.length(); i++) {
                            JSONObject object = payment_gateway_logs_records.getJSONObject(i);
                            // Every field of a log record is read with a throwing getter, so one
                            // record missing any field aborts the whole run through the catch
                            // block.
                            int co_id = object.getInt("table_id");
                            if (auto_payment_gateway_logs_records_id.length() > 0) {
                                auto_payment_gateway_logs_records_id = auto_payment_gateway_logs_records_id + "," + co_id;
                            } else {
                                auto_payment_gateway_logs_records_id = String.valueOf(co_id);
                            }
                            int id = object.getInt("id");
                            String temp_invoice_number = object.getString("temp_invoice_number");
                            String pg_code = object.getString("pg_code");
                            String request_time = object.getString("request_time");
                            String request_data = object.getString("request_data");
                            String response_time = object.getString("response_time");
                            String response_status = object.getString("response_status");
                            String response_code = object.getString("response_code");
                            String response_data = object.getString("response_data");
                            String serial_number = object.getString("serial_number");
                            // port, braud_rate and batch_close are read as ints and written
                            // quoted; a port of 9100, for example, is written as '9100'.
                            int braud_rate = object.getInt("braud_rate");
                            String payment_type = object.getString("payment_type");
                            String ip_address = object.getString("ip_address");
                            int port = object.getInt("port");
                            String license_key = object.getString("key");
                            String cashier_name = object.getString("invoice_cashier_name");
                            int batch_close = object.getInt("batch_close");
                            String transaction_id = object.getString("transaction_id");
                            String tender_type = object.getString("tender_type");
                            String card_number = object.getString("card_number");
                            String card_type = object.getString("card_type");

                            // The value order follows the column list: request_data before
                            // request_time, response_data before response_code and
                            // response_status, and port before braud_rate.
                            if (i == 0) {
                                payment_gateway_logs_sqlQuery += "('" + id
                                        + "'," + DatabaseUtils.sqlEscapeString(request_data)
                                        + ", " + DatabaseUtils.sqlEscapeString(request_time)
                                        + ", " + DatabaseUtils.sqlEscapeString(response_data)
                                        + ", " + DatabaseUtils.sqlEscapeString(response_code)
                                        + ", " + DatabaseUtils.sqlEscapeString(response_status)
                                        + "," + DatabaseUtils.sqlEscapeString(response_time)
                                        + ", " + DatabaseUtils.sqlEscapeString(pg_code)
                                        + ", " + DatabaseUtils.sqlEscapeString(payment_type)
                                        + ", " + DatabaseUtils.sqlEscapeString(serial_number)
                                        + ", " + DatabaseUtils.sqlEscapeString(ip_address)
                                        + ", '" + port
                                        + "','" + braud_rate
                                        + "', " + DatabaseUtils.sqlEscapeString(temp_invoice_number)
                                        + ", " + DatabaseUtils.sqlEscapeString(license_key)
                                        + ", " + DatabaseUtils.sqlEscapeString(cashier_name)
                                        + ",'" + batch_close
                                        + "', " + DatabaseUtils.sqlEscapeString(transaction_id)
                                        + ", " + DatabaseUtils.sqlEscapeString(tender_type)
                                        + ", " + DatabaseUtils.sqlEscapeString(card_number)
                                        + ", " + DatabaseUtils.sqlEscapeString(card_type)
                                        + ", '1')";
                            } else {
                                // Later rows differ from the first only by the leading comma; keep
                                // both branches in step when a column changes.
                                payment_gateway_logs_sqlQuery += ",('" + id
                                        + "', " + DatabaseUtils.sqlEscapeString(request_data)
                                        + ", " + DatabaseUtils.sqlEscapeString(request_time)
                                        + ", " + DatabaseUtils.sqlEscapeString(response_data)
                                        + ", " + DatabaseUtils.sqlEscapeString(response_code)
                                        + ", " + DatabaseUtils.sqlEscapeString(response_status)
                                        + ", " + DatabaseUtils.sqlEscapeString(response_time)
                                        + ", " + DatabaseUtils.sqlEscapeString(pg_code)
                                        + ", " + DatabaseUtils.sqlEscapeString(payment_type)
                                        + ", " + DatabaseUtils.sqlEscapeString(serial_number)
                                        + ", " + DatabaseUtils.sqlEscapeString(ip_address)
                                        + ", '" + port + "', '" + braud_rate
                                        + "', " + DatabaseUtils.sqlEscapeString(temp_invoice_number)
                                        + ", " + DatabaseUtils.sqlEscapeString(license_key)
                                        + ", " + DatabaseUtils.sqlEscapeString(cashier_name)
                                        + ",'" + batch_close
                                        + "', " + DatabaseUtils.sqlEscapeString(transaction_id)
                                        + ", " + DatabaseUtils.sqlEscapeString(tender_type)
                                        + ", " + DatabaseUtils.sqlEscapeString(card_number)
                                        + ", " + DatabaseUtils.sqlEscapeString(card_type)
                                        + ", '1')";
                            }
                        }
                        // Sent as one statement, like the other built groups.
                        database.backupTable(payment_gateway_logs_sqlQuery, "PaxTerminalLogs");
                    }
                    // When stock_maintain is "NORMAL", downloadFinish on the success path is
                    // reached through the confirm callback. Otherwise the rows are saved and the
                    // subclass is notified directly.
                    if (stock_maintain.equals("NORMAL")) {
                        // Confirm the downloaded records with the server
                        String downloadConform = UserFunction.downloadConform;
                        // Each group's id list is sent under its own key, empty strings included,
                        // alongside the app key, the CONFIRM action and upload_list_type AUTO.
                        HashMap confirmParams = new HashMap<>();
                        confirmParams.put("action", "CONFIRM");
                        confirmParams.put("key", appKey);
                        confirmParams.put("upload_list_type", "AUTO");
                        confirmParams.put("auto_invoicediscount_records_id", auto_invoicediscount_records_id);
                        confirmParams.put("auto_holdinvoice_records_id", auto_holdinvoice_records_id);
                        confirmParams.put("auto_prebilltemp_records_id", auto_prebilltemp_records_id);
                        confirmParams.put("auto_tempcustomerorder_records_id", auto_tempcustomerorder_records_id);
                        confirmParams.put("auto_finishorder_records_id", auto_finishorder_records_id);
                        confirmParams.put("auto_tempCustomerorderkot_records_id", auto_tempCustomerorderkot_records_id);
                        confirmParams.put("auto_cash_return_records_id", auto_cash_return_records_id);
                        confirmParams.put("auto_stocktransferitem_records_id", auto_stocktransferitem_records_id);
                        confirmParams.put("auto_selectedadvancetempcomboitem_records_id", auto_selectedadvancetempcomboitem_records_id);
                        confirmParams.put("auto_extra_devices_records_id", auto_extra_devices_records_id);
                        confirmParams.put("auto_queuelist_records_id", auto_queuelist_records_id);
                        confirmParams.put("auto_queuemanagement_records_id", auto_queuemanagement_records_id);
                        confirmParams.put("auto_cash_records_id", auto_cash_records_id);
                        confirmParams.put("auto_cash_draw_delete_records_id", auto_cash_draw_delete_records_id);
                        confirmParams.put("auto_day_end_logs_records_id", auto_day_end_logs_records_id);
                        confirmParams.put("auto_day_end_cancel_logs_records_id", auto_day_end_cancel_logs_records_id);
                        confirmParams.put("auto_daily_stock_transaction_records_id", auto_daily_stock_transaction_records_id);
                        confirmParams.put("auto_return_records_id", auto_return_records_id);
                        confirmParams.put("auto_external_printers_records_id", auto_external_printers_records_id);
                        confirmParams.put("auto_payment_gateway_logs_records_id", auto_payment_gateway_logs_records_id);

                        // The confirm job runs on THREAD_POOL_EXECUTOR, so it runs in parallel
                        // instead of queueing behind other AsyncTasks on the default serial
                        // executor. Its response callback calls downloadFinish with success
                        // without reading the confirm reply, so the reported outcome is that of
                        // the download.
                        new CommonJob(context, downloadConform, confirmParams, ServiceHandler1.POST, false, false) {
                            @Override
                            public void response(String result) {
                                downloadFinish(success);
                                System.out.println("otherJob confirmed");
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // Non-NORMAL modes skip the confirm request, so no id lists from this run
                        // are sent to the server.
                        downloadFinish(success);
                    }
                } else {
                    // Reached for any status other than 1: no records are stored, and the subclass
                    // is notified before the toast is shown.
                    success = false;
                    downloadFinish(success);
                    if (!isAuto) {
                        // text and layout were set up in the constructor for manual runs only. The
                        // top-level error string is shown centred for Toast.LENGTH_LONG.
                        text.setText(error);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                }
            } catch (JSONException e) {
                // Catches JSONException from any missing key or malformed value in the reply.
                // Groups stored before the throw are not undone here, and no toast is shown, even
                // on manual runs.
                success = false;
                downloadFinish(success);
                System.out.println("_DownloadOtherData_ " + e.toString());
                e.printStackTrace();
            }
        } else {
            success = false;
            downloadFinish(success);
        }
    }

    /**
     * This is called once per run with the final outcome. On success in the NORMAL stock mode it
     * runs after the confirm request has returned.
     */
    public abstract void downloadFinish(boolean isSuccess);
}
