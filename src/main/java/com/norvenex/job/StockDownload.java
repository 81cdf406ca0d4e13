/*
 * Downloads supplier data for this device's key, stores each supplier in the local database, and
 * confirms the received supplier table ids back to the server. Subclasses learn the result only
 * through downloadFinish. Each failure path calls it with success false and zeros, and the success
 * path calls it with the pending-call count and supplier count. In manual mode (isAuto false) the
 * task shows a progress dialog and a custom error toast, which needs an Activity. In auto mode it
 * shows no UI.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class StockDownload extends AsyncTask<String, String, String> {
    private static final String TAG = "StockDownload";

    private ProgressDialog pDialog;
    public HashMap<String, String> params;
    String appKey, stock_maintain;
    DataBase database;
    /**
     * When true, no dialog or toast is created, so the context passed in need not be an Activity.
     */
    boolean isAuto;
    Context context;
    private int GRN_id;
    private boolean success;
    /**
     * Only the supplier list is filled; it holds the comma-joined table_id values sent in the
     * confirm request.
     */
    private String upload_stock_id_list = "", upload_sup_id_list = "", upload_replace_stock_id_list = "", upload_replace_receipe_stock_id_list = "";
    private View layout;
    private TextView text;
    Activity activity;

    public StockDownload(String appkey, DataBase db, boolean autoDowenload, Context con, String stock) {

        success = true;
        appKey = appkey;
        database = db;
        isAuto = autoDowenload;
        context = con;
        stock_maintain = stock;
        // The toast view is inflated up front only for manual runs, because the error path sets
        // its text and shows it.
        if (!isAuto) {
            activity = (Activity) context;
            LayoutInflater inflater = activity.getLayoutInflater();
            layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toastText));
            text = (TextView) layout.findViewById(R.id.toastText);
        }
    }

    @Override
    protected void onPreExecute() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.progress, null);
        // The progress layout is inflated in both modes but attached only to the manual-mode
        // dialog.
        if (!isAuto) {
            pDialog = new ProgressDialog(context);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            pDialog.setContentView(dialogView);
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {
        // POSTs action download with the app key and returns the raw body, which may be null;
        // onPostExecute treats null as failure.
        ServiceHandler1 sh = new ServiceHandler1(context);
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("action", "download");
        requestParams.put("key", appKey);
        String response = sh.makeHttpRequest(UserFunction.downloadStockURL, ServiceHandler1.POST, requestParams);
        Log.d(TAG, UserFunction.callingAPI + " download_stock");
        return response;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        if (!isAuto) {
            // Closes the dialog before parsing, so it closes on every outcome.
            pDialog.dismiss();
        }
        System.out.println("ttttttt stock" + json);
        if (json != null) {
            try {
                JSONObject jObj = new JSONObject(json);
                JSONObject objResult = jObj.getJSONObject("result");
                String StatusNo = objResult.getString("Status");
                // The top-level error field is read before Status is checked. A reply without it
                // throws JSONException even when Status is 1, and the catch reports failure.
                String msg = jObj.getString("error");
                if (Integer.parseInt(StatusNo) == 1) {

                    String status = objResult.getString("Description");
                    String qty = objResult.getString("qty");
                    // qty must be an integer string; for example "3.5" throws
                    // NumberFormatException, which is caught and reported as failure.
                    int qtys = Integer.parseInt(qty);
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date date = new Date();
                    System.out.println("QTY " + qty);
                    final int supplier_count = objResult.getInt("supplier_count");
                    final int no_of_time_api_call_pending = objResult.getInt("no_of_time_api_call_pending");
                    upload_sup_id_list = "";

                    if (supplier_count > 0) {
                        JSONArray syncArray = objResult.getJSONArray("suppliers");

                        System.out.println("ttttttt supplier" + syncArray);
                        // Iterates the array's own length, while supplier_count only decides
                        // whether the block runs.
                        for (int i = 0; i < syncArray.length(); i++) {
                            JSONObject productArray = syncArray.getJSONObject(i);
                            String table_id = productArray.getString("table_id");

                            // Joins table ids with commas; ids 4 and 8 give "4,8".
                            if (i == 0) {
                                upload_sup_id_list = table_id;
                            } else {
                                upload_sup_id_list += "," + table_id;
                            }

                            String supplier_code = productArray.getString("supplier_code");
                            String supplier_name = productArray.getString("supplier_name");
                            String supplier_email = productArray.getString("supplier_email");
                            String supplier_mobile_no = productArray.getString("supplier_mobile_no");
                            String supplier_address = productArray.getString("supplier_address");
                            String supplier_note = productArray.getString("supplier_note");
                            String supplier_type = productArray.getString("supplier_type");
                            int is_enable = productArray.getInt("is_enable");
                            database.addSupplierData(supplier_code, supplier_name, supplier_mobile_no, supplier_email, supplier_address, supplier_note, supplier_type);

                        }
                    }

                    // Suppliers are confirmed only when some were received. The callback calls
                    // downloadFinish whatever the confirm response holds, passing the supplier
                    // count.
                    if (supplier_count > 0) {
                        String downloadConform = UserFunction.downloadConform;
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("action", "CONFIRM");
                        params.put("key", appKey);
                        params.put("upload_list_type", "AUTO");
                        params.put("auto_supplier_table_ids", upload_sup_id_list);
                        new CommonJob(context, downloadConform, params, ServiceHandler1.POST, false, false) {
                            @Override
                            public void response(String resultJSONStr) {
                                downloadFinish(success, no_of_time_api_call_pending, supplier_count);
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // With no suppliers there is nothing to confirm, so the result is reported
                        // directly with a count of 0.
                        downloadFinish(success, no_of_time_api_call_pending, 0);
                    }
                } else {
                    // A Status other than 1 is a server-side failure; the server's error text is
                    // shown only in manual mode.
                    success = false;
                    downloadFinish(false, 0, 0);
                    if (!isAuto) {
                        text.setText(msg);

                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                }
            } catch (JSONException | NumberFormatException e) {
                // Parse failures report failure with zero counts and show no toast.
                success = false;
                e.printStackTrace();
                downloadFinish(success, 0, 0);
            }

        } else {
            // A null body, such as from a failed request, is reported as failure.
            success = false;
            downloadFinish(false, 0, 0);
        }
    }

    /**
     * Called with the overall success flag, the server's no_of_time_api_call_pending value and the
     * number of suppliers received, or zero for both counts on failure.
     */
    public abstract void downloadFinish(boolean success, int no_of_time_api_call_pending, int count);
}
