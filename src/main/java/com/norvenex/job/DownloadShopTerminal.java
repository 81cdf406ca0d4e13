/*
 * Fetches the account's terminals and locations by login email and replaces the local copies of
 * both lists with them. The request parameters are fixed in the constructor, and doInBackground
 * only posts them. onPostExecute parses the reply on the main thread, clears and refills each
 * table whose count is above zero, and reports through finalResult. finalResult is called exactly
 * once on every path, success or failure.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.adapter.Terminal;
import com.norvenex.models.Location;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DownloadShopTerminal extends AsyncTask<String, String, String> {

    /**
     * Filled once in the constructor and reused as is, so running the same instance again would
     * resend identical values.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String url = UserFunction.download_account_terminals;
    private Context context;
    private ProgressDialog pDialog;
    private DataBase dataBase;

    public DownloadShopTerminal(Context context, String email) {
        // The device time is taken when the task is built, not when the request is sent.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        this.context = context;
        dataBase = new DataBase(context);
        params.put("action", "DOWNLOAD_TERMINALS");
        params.put("login_email", email);
        params.put("login_password", "");
        params.put("login_password_skip", "1"); // skip password verification
        params.put("app_version", "112.3");
        params.put("device_date_time", date.format(new Date()));
        params.put("white_label_enable", UserFunction.white_label_enable);
        params.put("white_label_partner_id", UserFunction.white_label_partner_id);
    }

    @Override
    protected String doInBackground(String... strings) {
        ServiceHandler1 serviceHandler1 = new ServiceHandler1(context);
        return serviceHandler1.makeHttpRequest(url, ServiceHandler1.POST, params);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                System.out.println("______DownloadShopTerminal_______ " + result);
                JSONObject mainRes = new JSONObject(result);
                // Reading "result" first means a reply without that object fails before the error
                // check below.
                JSONObject jObject = mainRes.getJSONObject("result");
                // throws if the response has no "error" field
                mainRes.getString("error");
                // Because the error check comes first, a reply that lacks an "error" field reports
                // false even when Status is 1.
                int status = jObject.getInt("Status");
                if (status == 1) {

                    int terminalCount = jObject.getInt("location_terminal_count");
                    // The terminal table is cleared only when the server returns at least one
                    // terminal, so a count of zero leaves the stored terminals as they were.
                    if (terminalCount > 0) {

                        // Deleting before inserting makes the stored list an exact copy of this
                        // reply. If an exception happens part-way, the table holds only the rows
                        // added before it.
                        dataBase.deleteLocationTerminal();

                        JSONArray location_terminal_list = jObject.getJSONArray("location_terminal_list");
                        // The server's count bounds the loop, and a count larger than the array
                        // throws into the catch, which reports false.
                        for (int i = 0; i < terminalCount; i++) {
                            JSONObject jsonObject_terminal = location_terminal_list.getJSONObject(i);
                            Terminal accountTerminal = new Terminal();
                            accountTerminal.terminal_id = jsonObject_terminal.getString("terminal_key");
                            accountTerminal.terminal_name = jsonObject_terminal.getString("terminal_name");
                            accountTerminal.current_app_version = jsonObject_terminal.getString("current_app_version");
                            accountTerminal.locationId = jsonObject_terminal.getString("location_id");

                            dataBase.addLocationTerminal(accountTerminal);
                        }
                    }
                    // Locations are handled independently of terminals, with the same
                    // clear-only-when-non-empty rule.
                    int locationCount = jObject.getInt("location_count");

                    if (locationCount > 0) {
                        dataBase.deleteLocation();

                        JSONArray location_list = jObject.getJSONArray("location_list");
                        for (int i = 0; i < locationCount; i++) {
                            JSONObject jsonObject_location = location_list.getJSONObject(i);
                            Location location = new Location();
                            location.locationId = jsonObject_location.getString("location_id");
                            location.locationName = jsonObject_location.getString("location_name");
                            location.locationStatus = jsonObject_location.getInt("location_status");
                            dataBase.addLocation(location);
                        }
                    }
                    // Success is reported even when both counts were zero and nothing was changed.
                    finalResult(true);
                } else {
                    finalResult(false);
                }
            } catch (Exception e) {
                // Any parsing or database exception reports false, but deletions and inserts
                // already made are not undone.
                finalResult(false);
                System.out.println("______DownloadShopTerminal_______ " + e.toString());
            }
        } else {
            finalResult(false);
        }
    }

    /**
     * Implemented by the caller. success is true only when Status was 1 and every step finished
     * without an exception.
     */
    public abstract void finalResult(boolean success);
}
