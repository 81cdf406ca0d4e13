/*
 * Settles a customer's outstanding credit invoices on the server and then mirrors the result
 * locally. settle runs a chain of asynchronous steps: an internet check, a transaction id request,
 * a POST of every invoice's settlement, and on success a local cash entry per invoice followed by
 * a re-download of those invoices. The constructor loads the customer, username and stock flag
 * once. The invoice list feeds the request body, the cash entries and the download. Each failure
 * branch calls settlementFailed, and success is reported five seconds after the invoice download
 * finishes.
 */
package com.norvenex.creditSettlement;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.norvenex.adapter.GetCustomers;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.CommonJob;
import com.norvenex.job.GenerateStockTransferId;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.models.CustomerCreditOutStandingDTO;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class SettleCredits {

    /**
     * The invoices being settled. Each one supplies the amount, main invoice number and original
     * key used below.
     */
    private final ArrayList<CustomerCreditOutStandingDTO> customerCreditOutStandingDTOS;
    private final Context context;
    private final DataBase dataBase;
    private final String TAG = "creditSettleAll";
    private GetCustomers customer;
    private String uname;
    private String stock_maintain;
    private String customerID;
    private String paymentType;
    /**
     * Cast from context in the constructor, so the context passed in must be an Activity.
     */
    private Activity activity;

    public abstract void settlementSuccess();

    public abstract void settlementFailed();

    /**
     * Runs inti immediately, so the database must already hold the customer and message settings
     * when this object is built.
     */
    public SettleCredits(Context context, DataBase dataBase, String paymentType, String customerID, ArrayList<CustomerCreditOutStandingDTO> customerCreditOutStandingDTOS) {
        this.context = context;
        activity = (Activity) context;
        this.dataBase = dataBase;
        this.customerID = customerID;
        this.paymentType = paymentType;
        this.customerCreditOutStandingDTOS = customerCreditOutStandingDTOS;
        inti();
    }

    private void inti() {
        // The stock maintenance flag, passed to the invoice download after a successful
        // settlement.
        stock_maintain = dataBase.getMSGDetails().get("APP_STOCK_MAINTAIN").toString().trim();
        customer = dataBase.getCustomer(customerID);
        SessionManager sessionManager = new SessionManager(context);
        HashMap<String, String> user = sessionManager.getLoginDetails();
        if (user != null) {
            uname = user.get("username");
        }

        // Falls back to admin when the session has no username or an empty one. This name is
        // recorded on each cash entry.
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }
    }

    /**
     * Entry point. Each nested step runs only if the previous one succeeded: the online check,
     * then a new transaction id, then a second connectivity check, then the POST.
     */
    public void settle() {
        new CheckInternet(context) {
            @Override
            public void result(Boolean netStatus) {
                if (netStatus) {

                    new GenerateStockTransferId(context, ProfileData.getInstance().getTerminalId(), ProfileData.getInstance().getLocationID(), "FULL_CREDIT_SETTLEMENT ", true) {
                        @Override
                        public void getTransactionId(String id) {
                            // A null or empty id ends the flow as a failure, with the same
                            // internet-problem toast.
                            if (id != null && !id.isEmpty()) {
                                ConnectionDetector connectionDetector = new ConnectionDetector(context);
                                if (connectionDetector.isConnectingToInternet()) {

                                    String creditSettlements = null;
                                    try {
                                        // The whole settlement object, including its own
                                        // credit_settlements key, is serialized and URL-encoded
                                        // into a single form parameter.
                                        creditSettlements = URLEncoder.encode(makeCentralizedCreditSettlementObject().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    String appVersion = "";
                                    try {
                                        appVersion = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // The request timestamp is in local time and formatted with
                                    // the English locale, so the digits stay ASCII whatever the
                                    // device language.
                                    String transactionDate = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new java.util.Date());
                                    String shop_invoice_manage_url = UserFunction.shop_invoice_manage;
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("action", "CREATE_CREDIT_SETTLEMENT");
                                    params.put("key_id", ProfileData.getInstance().getAppKey());
                                    params.put("location_id", ProfileData.getInstance().getLocationID());
                                    params.put("app_version", appVersion);
                                    params.put("transaction_date", transactionDate);
                                    // Ties the server record to the id just generated.
                                    params.put("transaction_id", id);
                                    params.put("credit_settlements", creditSettlements);

                                    Log.d(TAG, "_CREATE_CREDIT_SETTLEMENT_ALL_ " + params.toString());

                                    // POSTs on the thread pool. The response callback handles
                                    // every outcome, including a null response.
                                    new CommonJob(context, shop_invoice_manage_url, params, ServiceHandler1.POST, false, false) {

                                        @Override
                                        public void response(String responseData) {
                                            if (responseData != null) {
                                                Log.d(TAG, "_CREATE_CREDIT_SETTLEMENT_ALL_ " + responseData);
                                                try {
                                                    // The response must hold a result object and an
                                                    // error string, and on success the result must also
                                                    // carry Description. Any missing key throws
                                                    // JSONException, and the catch below reports it as a
                                                    // failure.
                                                    JSONObject jsonObject = new JSONObject(responseData);
                                                    JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                                                    String error = jsonObject.getString("error");

                                                    int Status = resultJsonObject.getInt("Status");
                                                    // Only Status 1 counts as success. Any other value
                                                    // shows the server's error text and fails.
                                                    if (Status == 1) {
                                                        resultJsonObject.getString("Description");
                                                        String sDate = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new java.util.Date());
                                                        // Writes one cash transaction per invoice, with that
                                                        // invoice's price and a shared timestamp. For
                                                        // example, invoices of 150.00 and 200.00 become two
                                                        // entries rather than one of 350.00.
                                                        for (CustomerCreditOutStandingDTO customerCreditOutStandingDTO : customerCreditOutStandingDTOS) {
                                                            dataBase.addCashTransaction("1", (customer.getCname() + " - Credit Settlement"), "", Double.parseDouble(customerCreditOutStandingDTO.getPrice()), sDate, uname, 0);
                                                        }
                                                        CommonMethod.showToast(context, R.string.settle_credits_tost_credit_setlement_success);
                                                        // Refreshes this customer's invoices from the
                                                        // server, passing the settled invoice numbers as a
                                                        // URL-encoded JSON array.
                                                        new OtherInvoiceDownload(context, dataBase, ProfileData.getInstance().getLocationID(), stock_maintain, ProfileData.getInstance().getAppKey(), "", customerID, "", "", 1, "", getURLEncodedInvoices()) {
                                                            @Override
                                                            public void downloadFinish(boolean status, int Length) {
                                                                Log.d("OtherInvoiceDownload", "_CREATE_CREDIT_SETTLEMENT_ALL_ " + "OtherInvoiceDownload finish");
                                                                // settlementSuccess fires five seconds after the
                                                                // download reports that it finished; the status flag
                                                                // is not checked.
                                                                new Handler().postDelayed(
                                                                        new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                settlementSuccess();
                                                                            }
                                                                        }, 5000);
                                                            }
                                                        };
                                                    } else {
                                                        CommonMethod.showToast(context, error);
                                                        settlementFailed();
                                                    }
                                                } catch (JSONException e) {
                                                    Log.d(TAG, "_CREATE_CREDIT_SETTLEMENT_ALL_ " + e.toString());
                                                    e.printStackTrace();
                                                    settlementFailed();
                                                }
                                            } else {
                                                // A null response is treated as a network problem.
                                                settlementFailed();
                                                CommonMethod.showToast(context, R.string.settle_credits_toast_login_internet_problem);
                                            }
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    settlementFailed();
                                    CommonMethod.showToast(context, R.string.settle_credits_toast_login_internet_problem);
                                }
                            } else {
                                CommonMethod.showToast(context, R.string.settle_credits_toast_login_internet_problem);
                                settlementFailed();
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethod.showToast(context, R.string.settle_credits_toast_login_internet_problem);
                    settlementFailed();
                }
            }
        }.execute();
    }

    /**
     * Two invoices yield a two-element JSON array of their main invoice numbers, which is then
     * URL-encoded as one string.
     */
    private String getURLEncodedInvoices(){
        return URLEncoder.encode(getInvoicesJsonArray().toString());
    }

    private JSONArray getInvoicesJsonArray(){
        JSONArray jsonArray = new JSONArray();
        for (CustomerCreditOutStandingDTO customerCreditOutStandingDTO : customerCreditOutStandingDTOS) {
            jsonArray.put(customerCreditOutStandingDTO.getMainInvoiceNumber());
        }
        return jsonArray;
    }

    /**
     * Builds {"credit_settlements": [...]} with one entry per invoice. Each entry carries the
     * terminal key, original key, customer, amount, payment type and invoice number.
     * settle_dateTime and date_time share one timestamp taken when the method starts, so every
     * entry in a request carries the same time.
     */
    public JSONObject makeCentralizedCreditSettlementObject() throws JSONException {
        String dateValue = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new java.util.Date());
        JSONArray jsonArrayC = new JSONArray();

        for (CustomerCreditOutStandingDTO customerCreditOutStandingDTO : customerCreditOutStandingDTOS) {
            dataBase.getInvoiceOriginalKey(customerCreditOutStandingDTO.getMainInvoiceNumber());
            JSONObject jsonObjectC = new JSONObject();
            try {

                jsonObjectC.put("terminal_key", ProfileData.getInstance().getAppKey());
                Log.d(TAG, "_setResponseDataToModel_ 2 " + customerCreditOutStandingDTO.getOriginalKey());
                jsonObjectC.put("original_key", customerCreditOutStandingDTO.getOriginalKey());
                jsonObjectC.put("customer_id", customerID);
                // The amount is sent as the invoice's price string, unchanged.
                jsonObjectC.put("settle_amount", customerCreditOutStandingDTO.getPrice());
                jsonObjectC.put("settle_dateTime", dateValue);
                jsonObjectC.put("transaction_type", "SETTLEMENT");
                jsonObjectC.put("payment_type", paymentType);
                // Reference and cheque date are always empty in this settlement flow.
                jsonObjectC.put("payment_reference", "");
                jsonObjectC.put("cheque_date", "");
                jsonObjectC.put("invoice_number", customerCreditOutStandingDTO.getMainInvoiceNumber());
                jsonObjectC.put("date_time", dateValue);

                jsonArrayC.put(jsonObjectC);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObjectCreditSettlement = new JSONObject();
        jsonObjectCreditSettlement.put("credit_settlements",jsonArrayC);
        return jsonObjectCreditSettlement;
    }

}
