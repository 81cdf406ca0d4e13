/*
 * Downloads customers for one location and stores them. onPreExecute shows a progress dialog
 * unless the run is automatic. doInBackground posts a download request with the key and location
 * id. onPostExecute closes the dialog and parses each customer into a Customer. Where the customer
 * carries an outstanding amount for this location, it also builds a LocationCredit. It also
 * collects the table ids. After storing both lists it tells CustomerDownloadObserver listeners,
 * then sends a CONFIRM for the ids. downloadFinish is called once on each path, from the confirm
 * reply when rows were stored.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.adapter.Customer;
import com.norvenex.models.LocationCredit;
import com.norvenex.observers.CustomerDownloadObserver;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the customers of this location (the fields the customer backup sends), stores them with
 * each one's outstanding at this location (location_outstanding, when the customer has credit
 * here) and confirms which ones were received. downloadFinish gets the server's count of pending
 * calls, so the caller downloads again while it is above 0.
 */
public abstract class DownloadCustermer extends AsyncTask<String, String, String> {
    private static final String TAG = "DownloadCustermer";

    /**
     * Stays null in automatic runs, which is why it is checked before dismissing.
     */
    private ProgressDialog pDialog;
    private String appKey;
    private Context context;
    private Activity activity;
    /**
     * True skips the progress dialog, for downloads that run without the user waiting.
     */
    private boolean isAuto;
    private String locationId;
    private DataBase database;

    public DownloadCustermer(String appKey, Context context, Activity activity, boolean isAuto, String locationId) {
        this.appKey = appKey;
        this.context = context;
        this.activity = activity;
        this.isAuto = isAuto;
        this.locationId = locationId;
        // Each task opens its own DataBase on the given context.
        database = new DataBase(context);
    }

    @Override
    protected void onPreExecute() {
        if (!isAuto) {
            pDialog = Utility.showProgress(activity);
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "download");
        params.put("key", appKey);
        params.put("location_id", locationId);
        Log.d(TAG, UserFunction.callingAPI + " download_customer");
        return new ServiceHandler1(context).makeHttpRequest(UserFunction.downloadCustomerURL, ServiceHandler1.POST, params);
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // Closed before parsing, so the dialog goes away on every outcome, failures included.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        try {
            JSONObject objResult = new JSONObject(json).getJSONObject("result");
            if (objResult.getInt("Status") != 1) {
                downloadFinish(false, 0);
                return;
            }
            // Read before the count check, so an empty download still reports how many calls are
            // pending.
            final int pending = objResult.getInt("no_of_time_api_call_pending");
            int customerCount = objResult.getInt("customer_count");
            // Returns before customers is read, so nothing is stored, observed or confirmed.
            if (customerCount == 0) {
                downloadFinish(true, pending);
                return;
            }
            JSONArray customers = objResult.getJSONArray("customers");
            List<Customer> customerList = new ArrayList<>();
            List<LocationCredit> locationCredits = new ArrayList<>();
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < customers.length(); i++) {
                JSONObject c = customers.getJSONObject(i);
                // Joins the table ids with commas and no leading comma. For example, ids 4 and 11
                // give "4,11".
                ids.append(i == 0 ? "" : ",").append(c.getString("table_id"));
                Customer customer = new Customer();
                customer.customerId = c.getString("customer_id");
                customer.firstName = c.optString("customer_name");
                customer.lastName = c.optString("customer_last_name");
                customer.title = c.optString("customer_job");
                customer.phoneNumber = c.optString("customer_phone");
                customer.email = c.optString("customer_email");
                customer.orgName = c.optString("customer_org_name");
                customer.address = c.optString("customer_address");
                customer.city = c.optString("customer_city");
                customer.region = c.optString("customer_region");
                customer.postal_code = c.optString("customer_postal_code");
                customer.country = c.optString("customer_country");
                customer.note = c.optString("customer_notes");
                // Missing numbers become 0, missing int flags become 0 and missing text becomes
                // "".
                customer.customerTotalOutstanding = c.optDouble("customer_total_outstanding", 0);
                customer.totalPoint = c.optDouble("customer_total_loyalty_points", 0);
                customer.availablePoints = c.optDouble("customer_available_points", 0);
                customer.loyalty_type = c.optInt("customer_loyalty_type");
                customer.start_date = c.optString("start_date");
                customer.end_date = c.optString("end_date");
                customer.duration = c.optString("duration");
                customer.bill_enable = c.optInt("bill_enable");
                customer.loyalty_program = c.optString("loyalty_program");
                customer.customer_status = c.optInt("customer_status");
                customer.printQRCode = c.optInt("print_qr_code");
                customer.creditLimit = c.optString("credit_limit");
                customer.customerBirthday = c.optString("customer_birthday");
                customer.customerBusinessName = c.optString("customer_business_name");
                customer.attachToShop = c.optInt("attach_to_shop");
                customer.customerCode = c.optString("customer_code");
                customer.image_path = c.optString("customer_image");
                customerList.add(customer);
                // A customer with credit at this location comes with its outstanding here.
                if (c.has("location_outstanding")) {
                    LocationCredit locationCredit = new LocationCredit();
                    // The location comes from this task, not from the JSON entry.
                    locationCredit.locationId = locationId;
                    locationCredit.customerId = customer.customerId;
                    // A value that is not numeric throws here, and the whole run is reported as a
                    // failure.
                    locationCredit.totalOutstanding = c.getDouble("location_outstanding");
                    locationCredits.add(locationCredit);
                }
            }
            // Customers are stored first. Credits are written only when some were sent, so an
            // empty list is not a failure. If the credit write fails, the customers stay stored,
            // but no confirm is sent.
            if (!database.addCustomerData(customerList)
                    || (!locationCredits.isEmpty() && !database.addLocationCredit(locationCredits))) {
                downloadFinish(false, 0);
                return;
            }
            // Listeners are told after the rows are stored, before the confirm. They see the new
            // customers even if the confirm fails.
            CustomerDownloadObserver.getCustomerDownloadObserver().updateCustomerDownload();
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "CONFIRM");
            params.put("key", appKey);
            params.put("upload_list_type", "AUTO");
            params.put("auto_customer_table_ids", ids.toString());
            // The confirm reply is not inspected. Success and the pending count are reported
            // whenever it answers.
            new CommonJob(context, UserFunction.downloadConform, params, ServiceHandler1.POST, false, false) {
                @Override
                public void response(String result) {
                    downloadFinish(true, pending);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // Reply text that is not JSON, or a missing required key, ends here as a failure with
            // 0 pending.
            Log.e(TAG, "" + e);
            downloadFinish(false, 0);
        }
    }

    /**
     * Called once per run on the main thread: whether it worked and how many more calls the
     * server has pending.
     */
    public abstract void downloadFinish(boolean success, int count);
}
