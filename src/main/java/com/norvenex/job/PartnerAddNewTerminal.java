/*
 * Registers this device as a new terminal with the server and prepares the local DataBase for
 * first use. callAPI stamps the request time and starts LoadAJson, which shows a progress dialog
 * and posts an authentication request. In the background it stores the licence, the invoice
 * numbering and an admin user from the reply, then creates a SalesInfoAPI. Its
 * afterSavedToDataBase callback starts downloadLoyaltyData, whose completion closes the dialog and
 * the splash screen and calls openMainActivity. The shared fields errorRes and isSuccess decide
 * whether onPostExecute shows an error toast instead.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;
import dranetia.shreyans.SplashScreen;

public abstract class PartnerAddNewTerminal {
    private static final String TAG = "PartnerAddNewTerminal";

    /**
     * doInBackground changes androidId in place, so the suffixed id is the one sent to the server
     * and passed to addUser.
     */
    private String appKey, androidId, onlineAppCustomer, dateTime;
    private Context context;
    private DataBase dataBase;
    private ProgressDialog progressDialog;
    /**
     * The background step and the SalesInfoAPI callbacks write errorRes and isSuccess.
     * onPostExecute reads them to decide whether to close the dialog and show errorRes as a toast.
     */
    private String errorRes = "";
    private boolean isSuccess = false;

    public PartnerAddNewTerminal(String appKey, String androidId, Context context, DataBase dataBase, String onlineAppCustomer) {
        this.appKey = appKey;
        this.androidId = androidId;
        this.context = context;
        this.dataBase = dataBase;
        this.onlineAppCustomer = onlineAppCustomer;
    }

    /**
     * dateTime is captured here on the calling thread before the task starts, so the request
     * carries the time of this call.
     */
    public void callAPI() {
        dateTime = Utility.getCurrentDateTime();
        new LoadAJson().execute();
    }

    /**
     * This is the last step of a successful registration. It downloads loyalty types for this key,
     * and on completion it closes the progress dialog, finishes the splash screen and hands
     * control to openMainActivity.
     */
    private void downloadLoyaltyData() {
        String loyaltyTypesURL = UserFunction.loyaltyTypesURL;
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "loyalty");
        map.put("key", this.appKey);

        LoyalityDataDownload ld = new LoyalityDataDownload(loyaltyTypesURL, map, 2, context, appKey) {
            public void result() {
                if (PartnerAddNewTerminal.this.progressDialog != null) {
                    PartnerAddNewTerminal.this.progressDialog.dismiss();
                }
                // If the splash screen reference is null or finishing fails, the exception is
                // swallowed, so openMainActivity still runs.
                try {
                    SplashScreen.splashScreen.finish();
                } catch (Exception ex) {
                    System.out.println("");
                }
                openMainActivity();
            }
        };
        ld.execute();
    }

    /**
     * The caller implements this to open the main screen once loyalty data has been downloaded.
     */
    public abstract void openMainActivity();

    /**
     * This one-shot task shows a progress dialog, posts the authentication request and applies the
     * reply to the local DataBase, all inside doInBackground.
     */
    class LoadAJson extends AsyncTask<String, Void, JSONObject> {

        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Utility.showProgress(context);
            Log.d(TAG, "_LoadAJson_ called");
        }

        @Override
        protected JSONObject doInBackground(String... param) {
            // The suffix depends on two settings. With white labelling on, the partner id is
            // appended, so id abc with partner 7 becomes abc-7. Otherwise any category other than
            // POS gets -n, and POS ids stay unchanged.
            if (UserFunction.white_label_enable.equals("1")) {
                androidId += "-" + UserFunction.white_label_partner_id;
            } else if (!UserFunction.app_category_code.equals("POS")) {
                androidId += "-n";
            }
            // The Calendar's GMT zone does not change the text, because the Z pattern formats in
            // the formatter's default zone. So gmt_time is the device's own offset, for example
            // +0530.
            Calendar cl = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = cl.getTime();
            SimpleDateFormat date = new SimpleDateFormat("Z", Locale.ENGLISH);
            String gmt_time = date.format(currentLocalTime);
            String osVersion = System.getProperty("os.version");
            String os_version = Build.VERSION.RELEASE;
            String deviceName = Build.DEVICE;
            String deviceModel = Build.MODEL;
            String product = Build.BRAND;
            try {
                // Name and password are sent empty. The device is identified by imei, which holds
                // the suffixed androidId, and by the app key, which is also sent as
                // online_app_existing_key.
                String loginURL = UserFunction.loginURL;
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "authentication");
                map.put("name", "");
                map.put("password", "");
                map.put("imei", androidId);
                map.put("key", appKey);
                map.put("email", "email");
                map.put("date", dateTime);
                map.put("os_version", os_version);
                map.put("product_model", deviceModel);
                map.put("product_brand", product);
                map.put("product_name", deviceName);
                map.put("gmt_time", gmt_time);
                map.put("app_version", Utility.getVersion(context));
                map.put("white_label_enable", UserFunction.white_label_enable);
                map.put("white_label_partner_id", UserFunction.white_label_partner_id);
                map.put("online_app_customer", String.valueOf(onlineAppCustomer));
                map.put("online_app_existing_key", appKey);

                ServiceHandler1 sh = new ServiceHandler1(context);

                String json = sh.makeHttpRequest(loginURL, 2, map);
                jsonObject = new JSONObject(json);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                Log.d(TAG, "_loadJson_ 1 " + ex.toString());
            } catch (JSONException ex) {
                Log.d(TAG, "_loadJson_ 3 " + ex.toString());
                ex.printStackTrace();
            } catch (Exception ex) {
                Log.d(TAG, "_loadJson_ 2 " + ex.toString());
                ex.printStackTrace();
            }
            // jsonObject stays null when the request throws or the body is not JSON, which leads
            // to the internet-problem message below.
            if (jsonObject != null) {
                try {
                    // The server's error text is kept first, so a reply whose Status is not 1
                    // shows that text as the toast, with isSuccess unchanged.
                    errorRes = jsonObject.getString("error");
                    JSONObject data = jsonObject.getJSONObject("result");
                    int i = Integer.parseInt(data.getString("Status"));

                    if (i == 1) {

                        String licence = data.getString("licence");
                        String device_type = data.getString("device_type");
                        String device_name = data.getString("device_name");

                        String invoice_number = data.getString("invoice_number");
                        String invoice_main_number = data.getString("invoice_main_number");
                        String invoice_date = data.getString("invoice_date");
                        String device_id = data.getString("device_id");

                        // A starting invoice is added only when the server sends a non-empty
                        // number. A non-numeric number or a failed insert is ignored, so
                        // registration carries on.
                        if (invoice_number != null && !invoice_number.equals("")) {
                            try {
                                dataBase.addInvoiceId(Integer.parseInt(invoice_number), invoice_date, invoice_main_number, "");
                            } catch (Exception ex) {
                            }
                        }
                        // get start invoice number from server;
                        int last_invoice_id = data.getInt("last_invoice_id");
                        // update start invoice number;
                        dataBase.updateInvoiceId(last_invoice_id);

                        String licence_date = "", licence_qty = "";

                        // TRIAL licences carry an expiry date and set four common settings to 1.
                        // LIMITED licences carry a quantity. Any other licence leaves both strings
                        // empty for addUser.
                        if (licence.equals("TRIAL")) {
                            licence_date = data.getString("exp_date");

                            // --------------Load Profile data---------------------------
                            int profile_data_available = data.getInt("profile_data_available");

                            if (profile_data_available == 1) {
                                JSONArray profile_arr = data.getJSONArray("profile_data");
                                JSONObject profile_data = profile_arr.getJSONObject(0);
                                String profile_company_name = profile_data.getString("profile_company_name");
                                String profile_name = profile_data.getString("profile_name");
                                String profile_job = profile_data.getString("profile_job");
                                String profile_address = profile_data.getString("profile_address");
                                String profile_city = profile_data.getString("profile_city");
                                String profile_country = profile_data.getString("profile_country");
                                String profile_phone = profile_data.getString("profile_phone");
                                String profile_email = profile_data.getString("profile_email");

                                String profile_currency = profile_data.getString("profile_currency");
                                String profile_notes = profile_data.getString("profile_notes");
                                String profile_discount_type = profile_data.getString("profile_discount_type");
                                int profile_stock_control_mode = profile_data.getInt("profile_stock_control_mode");
                                String profile_tax_mode = profile_data.getString("profile_tax_mode");
                                String profile_inv_input_mode = profile_data.getString("profile_inv_input_mode");
                                int customer_signature = profile_data.getInt("customer_signature");
                                int loyalty_enable = profile_data.getInt("loyalty_enable");
                            }
                            // -------------Load profile end-------------------------------------
                            dataBase.updateCommonData("12", 1);
                            dataBase.updateCommonData("13", 1);
                            dataBase.updateCommonData("15", 1);
                            dataBase.updateCommonData("17", 1);
                        } else if (licence.equals("LIMITED")) {

                            licence_qty = data.getString("licence_qty");
                        }
                        // The device is registered locally as user admin, with the licence details
                        // taken from the reply.
                        dataBase.addUser("admin", "", androidId, appKey, "", licence, licence_qty, licence_date, device_type, device_name);
                        dataBase.addPopUp("1", "MainPopUp");
                        Log.d(TAG, "_call_SalesInfoAPI ");
                        // The SalesInfoAPI callbacks continue the flow. afterSavedToDataBase
                        // starts the loyalty download, and downloadFinished records its status and
                        // shows the internet-problem toast when it failed.
                        new SalesInfoAPI(appKey, dataBase, context, device_id, 3) {

                            @Override
                            public void downloadFinished(boolean status) {
                                PartnerAddNewTerminal.this.isSuccess = status;
                                PartnerAddNewTerminal.this.errorRes = context.getString(R.string.partner_add_new_terminal_toast_login_internet_problem);
                                if (!PartnerAddNewTerminal.this.isSuccess)
                                    CommonMethod.showToast(context, PartnerAddNewTerminal.this.errorRes);
                            }

                            @Override
                            public void afterSavedToDataBase(int pos_enable, int sri_lanka_enable, String group_item_enable,
                                                             String business_classification, String auto_inv_no_settings_edit_enable,
                                                             String expire_enable, int stock_minus_allowing_enable, String free_issued_enable,
                                                             String customer_purchase_limit, String not_given_product_enable, String disable_pos_license_check_for_pos, int offline_enable) {
                                downloadLoyaltyData();
                            }
                        };
                        // This is set as soon as SalesInfoAPI is created, so onPostExecute leaves
                        // the progress dialog open for downloadLoyaltyData to close later.
                        isSuccess = true;
                    }
                } catch (NumberFormatException ex) {
                    errorRes = "Something went wrong,try again.";
                    ex.printStackTrace();
                    Log.d(TAG, "_loadJson_ 5 " + ex.toString());
                } catch (JSONException ex) {
                    Log.d(TAG, "_loadJson_ 6 " + ex.toString());
                    errorRes = "Something went wrong,try again.";
                    ex.printStackTrace();
                }

            } else {
                isSuccess = false;
                errorRes = context.getString(R.string.partner_add_new_terminal_toast_login_internet_problem);
                Log.d(TAG, "_loadJson_ 4 ");
            }

            return jsonObject;
        }

        protected void onPostExecute(JSONObject json) {
            // On failure the dialog is closed and errorRes is shown. On success nothing happens
            // here, because the later callbacks own the dialog.
            if (!isSuccess) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                CommonMethod.showToast(context, errorRes);
            }
        }
    }

}
