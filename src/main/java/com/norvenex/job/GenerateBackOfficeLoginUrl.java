/*
 * Asks the server for a back-office auto-login URL on a background thread and hands the decoded
 * link to the subclass through getLink. The constructor picks the user name to send from the
 * stored login and user details. doInBackground posts that name with the stored APP_ID and a page
 * tag chosen by location. onPostExecute parses the JSON reply, shows a toast on any failure and
 * closes the progress dialog opened in onPreExecute, so onPreExecute must run first, which
 * AsyncTask's normal execute path ensures.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class GenerateBackOfficeLoginUrl extends AsyncTask<String, String, String> {
    private Context context;
    private ProgressDialog progressDialog;
    private String finalUserName = "";
    private String appKey;
    private int location;
    private DataBase dataBase;
    private HashMap<String, String> LoginData;

    public GenerateBackOfficeLoginUrl(Context context, int location, String loginUserName) {
        this.context = context;
        this.location = location;
        finalUserName = loginUserName;
        dataBase = new DataBase(context);
        LoginData = dataBase.getLoginDetails();
        // appKey stays null when no APP_ID is stored, and that null is then put into the request
        // as key_id.
        if (LoginData.get("APP_ID") != null) {
            appKey = LoginData.get("APP_ID");
        }
        HashMap<String, String> USER_DETAILS = dataBase.getUserDetails();
        // The add-terminal location is checked first, so an "admin" login made from there is sent
        // unchanged rather than replaced by PORTAL_USER_NAME.
        if (location == Constant.add_terminal) {
            finalUserName = loginUserName;
        } else if (loginUserName.equals("admin")) {
            finalUserName = USER_DETAILS.get("PORTAL_USER_NAME");
        } else {
            // A null or empty email keeps the login name passed in.
            String email = dataBase.getUser(loginUserName).getEmail();
            if (email != null) {
                if (!email.isEmpty()) {
                    finalUserName = email;
                }
            } else {
                finalUserName = loginUserName;
            }
        }

    }


    @Override
    protected void onPreExecute() {
        // show progress dialog
        progressDialog = Utility.showProgress(context);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "GENERATE_AUTO_LOGIN_URL");
        params.put("key_id", appKey);
        params.put("login_username", finalUserName);
        // Only these three locations add access_page; any other location sends the request without
        // that field.
        if (location == Constant.inventory_package_dialog) {

            params.put("access_page", "stock");

        } else if (location == Constant.add_terminal) {
            params.put("access_page", "TERMINAL");

        } else if (location == Constant.features) {
            params.put("access_page", "features");

        }
        System.out.println("___GenerateBackOfficeLoginUrl___ " + params.toString());
        return new ServiceHandler1(context).makeHttpRequest(UserFunction.system_generate_backoffice_login_url, ServiceHandler1.POST, params);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        System.out.println("___GenerateBackOfficeLoginUrl___ result " + result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                // On a Status other than 1, the toast text comes from the top-level "error" field,
                // not from inside "result". If that field is absent, getString throws and the
                // generic retry toast is shown instead.
                if (resultJsonObject.getInt("Status") == 1) {
                    String link = resultJsonObject.getString("backoffice_login_url");
                    // The link arrives percent-encoded and is decoded as UTF-8 before use, so
                    // "%3A" becomes ":".
                    link = URLDecoder.decode(link, "UTF-8");
                    getLink(link);
                } else {
                    Toast.makeText(context, jsonObject.getString("error"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception ignored) {
                // Also reached when getLink itself throws, because it is called inside the try.
                Toast.makeText(context, context.getString(R.string.generate_back_office_login_url_toast_try_agin), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Connection error", Toast.LENGTH_SHORT).show();
        }

        // Runs on every path, after any toast and after getLink has returned.
        progressDialog.dismiss();
    }

    public abstract void getLink(String link);

}
