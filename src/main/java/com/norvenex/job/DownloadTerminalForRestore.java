/*
 * Fetches the account's terminals and locations using login credentials and hands them to the
 * caller for a restore choice. The constructor fills the request parameters, onPreExecute shows a
 * modal progress dialog, doInBackground posts the request, and onPostExecute parses the reply and
 * reports through the callbacks. Every failure is reported as null lists after a toast: a null
 * reply, a Status other than 1, or a parse error. Implementations must therefore accept null.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.norvenex.adapter.Terminal;
import com.norvenex.models.Location;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class DownloadTerminalForRestore extends AsyncTask<String, String, String> {

    private static final String TAG = "DownloadTerminalForRe";

    /**
     * Filled once in the constructor and read only in doInBackground; the white-label values are
     * taken from UserFunction at construction time.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * Passed as the method code to makeHttpRequest.
     */
    int POST = 2;
    String url = UserFunction.download_account_terminals;
    Context context;

    private ProgressDialog pDialog;

    public DownloadTerminalForRestore(Context context, String login_email, String login_password, String app_version, String device_date_time){
        this.context = context;
        params.put("action", "DOWNLOAD_TERMINALS");
        params.put("login_email", login_email);
        params.put("login_password", login_password);
        params.put("app_version", app_version);
        params.put("device_date_time", device_date_time);
        params.put("all_account_terminals_download_enable", "1");
        params.put("white_label_enable", UserFunction.white_label_enable);
        params.put("white_label_partner_id", UserFunction.white_label_partner_id);
        params.put("is_check_other_user_login", "1");
    }

    @Override
    protected void onPreExecute() {
        Log.d(TAG, UserFunction.callingAPI+" download_account_terminals");

        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View dialogview = layoutInflater.inflate(R.layout.progress, null);

            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            // setContentView follows show so the inflated progress layout replaces the dialog's
            // default content. Any exception here is ignored and the request still runs, with
            // pDialog possibly left null.
            pDialog = new ProgressDialog(context);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            pDialog.setContentView(dialogview);
        }catch (Exception ex){

        }

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String result;
        ServiceHandler1 sh = new ServiceHandler1(context);
        result = sh.makeHttpRequest(url, POST, params);
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        try {
            // Guarded because pDialog can be null when building the dialog failed.
            pDialog.dismiss();
        }catch (Exception ex){

        }

        if(s != null) {
            try {
                System.out.println("___DownloadTerminalForRestore___" + s);
                JSONObject object = new JSONObject(s);
                JSONObject result = object.getJSONObject("result");
                // error is read from the top-level object while Status comes from the nested
                // result. A missing error key therefore throws and takes the catch path even when
                // Status is 1.
                String error = object.getString("error");
                int status = result.getInt("Status");
                if (status == 1) {
                    String master_email = result.getString("master_email");

                    result.getInt("is_employee_login");

                    int count = result.getInt("location_terminal_count");
                    List<Terminal> terminalList = new ArrayList<>();
                    List<Terminal> registeredTerminalList = new ArrayList<>();
                    if (count > 0) {
                        JSONArray jsonArray = result.getJSONArray("location_terminal_list");
                        // The loop bound is the server count; a count above the array length
                        // throws, and the caller receives null lists.
                        for (int i = 0; i < count; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Terminal terminal = new Terminal();
                            terminal.terminal_id = jsonObject.getString("terminal_key");
                            terminal.terminal_name = jsonObject.getString("terminal_name");
                            terminal.current_app_version = jsonObject.getString("current_app_version");
                            terminal.locationId = jsonObject.getString("location_id");
                            terminal.appRegistered = jsonObject.getInt("app_registered");
                            terminalList.add(terminal);

                            // Terminals whose app_registered is 0 go into the second list as well
                            // as the first. For three terminals with values 1, 0 and 0, the first
                            // list holds three entries and the second holds two.
                            if(terminal.appRegistered == 0){
                                registeredTerminalList.add(terminal);
                            }
                        }
                    }

                    int location_count = result.getInt("location_count");
                    List<Location> locationList = new ArrayList<>();
                    if (location_count > 0) {
                        JSONArray jsonArray = result.getJSONArray("location_list");
                        for (int i = 0; i < location_count; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Location location = new Location();
                            location.locationId = jsonObject.getString("location_id");
                            location.locationName = jsonObject.getString("location_name");
                            location.locationStatus = jsonObject.getInt("location_status");
                            location.countryCode = jsonObject.getString("country_code");
                            locationList.add(location);
                        }
                    }

                    // On success the callbacks run in this order: locations, terminals, then the
                    // master e-mail. A zero count yields an empty list, never null.
                    getLocationList(locationList);
                    getRegisteredTerminalList(terminalList, registeredTerminalList);
                    getMasterEmail(master_email);
                } else {
                    // Shows the server's error text. The callbacks then receive nulls with
                    // terminals reported first, and getMasterEmail is not called on this or any
                    // failure path.
                    CommonMethod.showToast(context, error);
                    getRegisteredTerminalList(null, null);
                    getLocationList(null);
                }
            } catch (Exception ex) {
                System.out.println("____DownloadTerminalForRestore___ " + ex.toString());
                CommonMethod.showToast(context, R.string.download_terminal_restore_toast_try_agin);
                getRegisteredTerminalList(null, null);
                getLocationList(null);
            }
        }else{
            System.out.println("____DownloadTerminalForRestore___ ");
            CommonMethod.showToast(context, R.string.download_terminal_restore_toast_try_agin);
            getRegisteredTerminalList(null, null);
            getLocationList(null);
        }

        super.onPostExecute(s);
    }

    /**
     * Receives either two lists or two nulls, never one of each.
     */
    public abstract void getRegisteredTerminalList(List<Terminal> terminals, List<Terminal> registeredTerminalList);
    public abstract void getLocationList(List<Location> locations);
    /** The account's master e-mail; only callers that need it override this. */
    public void getMasterEmail(String masterEmail) {
    }
}
