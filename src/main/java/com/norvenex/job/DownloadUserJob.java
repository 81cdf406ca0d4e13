/*
 * Downloads the device's users and role modules, writes them to the local database, and confirms
 * the stored ids to the server. Construction alone starts the work: the constructor calls
 * downloadUser, which loads the module map for the session user's role and then sends the request
 * through CommonJob. The reply handler inserts users and role modules, rebuilds moduleData from
 * the downloaded roles, and sends a confirmation listing the ids whose insert succeeded. It then
 * calls finishUserDownload.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DownloadUserJob {

    private HashMap<String, Integer> moduleData;
    int POST = 2;
    Context context;
    String appKey;
    DataBase database;
    /**
     * Used when the session has no login details or an empty username.
     */
    String uname = "admin";
    SessionManager session;
    private HashMap<String, String> hm;

    public DownloadUserJob(String appKey, Context context, DataBase database) {
        this.appKey = appKey;
        this.context = context;
        this.database = database;
        // The request is already under way when the constructor returns; each further call to
        // downloadUser sends another request.
        downloadUser();
    }

    public void downloadUser() {

        session = new SessionManager(context.getApplicationContext());
        hm = session.getLoginDetails();

        if (hm != null) {
            uname = hm.get("username");
        }

        if (TextUtils.isEmpty(uname)) {
            uname = "admin";
        }

        // getUser's result is used without a null check, so a stored user must exist for uname,
        // including the "admin" fallback.
        String user_type = database.getUser(uname).getUser_type();
        moduleData = database.getModule(user_type);
        String url = UserFunction.deviceUserList;

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "DOWNLOAD_USERS");
        params.put("key", appKey);

        new CommonJob(context, url, params, POST, false, false) {

            @Override
            public void response(String result) {
                // A null reply, a Status other than 1, or a JSONException ends the handler with no
                // confirmation and no finishUserDownload.
                if (result != null) {

                    try {
                        System.out.println(" ttttt Users : received");
                        JSONObject object = new JSONObject(result);
                        JSONObject results = object.getJSONObject("result");
                        object.getString("error");
                        int status = results.getInt("Status");

                        if (status == 1) {
                            int no_of_users = results.getInt("no_of_users");
                            int no_of_roles = results.getInt("no_of_roles");
                            ArrayList<String> user_id_list = new ArrayList<>();
                            ArrayList<String> role_id_list = new ArrayList<>();

                            if (no_of_users > 0) {
                                JSONArray jsonArray = results.getJSONArray("user_list");
                                // Bound by the server's user count. A count above the array length
                                // throws a JSONException, which is caught below; users inserted
                                // before that point stay in the database.
                                for (int i = 0; i < no_of_users; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String userid = jsonObject.getString("user_id");
                                    String user_name = jsonObject.getString("login_username");
                                    int emp_code_status = jsonObject.getInt("account_status");
                                    String account_name = jsonObject.getString("user_full_name");
                                    String user_type = jsonObject.getString("user_role");
                                    int discount_enable = jsonObject.getInt("discount_enable");
                                    String max_value = jsonObject.getString("max_value");
                                    String max_percentage = jsonObject.getString("max_percentage");

                                    String password = jsonObject.getString("login_password");
                                    String user_email = jsonObject.getString("user_email");
                                    String pin_number = jsonObject.getString("pin_number");

                                    long insert = database.addSystemUser(userid, account_name, user_name, user_type, password, discount_enable, max_value, max_percentage, emp_code_status, user_email, 1, pin_number);
                                    // addSystemUser returning -1 marks a failed insert. Any other
                                    // result adds the id to the confirmation list, and for a user
                                    // whose role is "admin" the password is also stored through
                                    // updateLoginPassword under appKey.
                                    if (insert != -1) {
                                        if (user_type.equals("admin")) {
                                            database.updateLoginPassword(appKey, password);
                                        }
                                        user_id_list.add(userid);
                                    }
                                }
                            }

                            if (no_of_roles > 0) {
                                JSONArray jsonArray = results.getJSONArray("role_list");
                                // moduleData is rebuilt only when at least one role arrives; with
                                // no roles it keeps the map loaded for the session user's role.
                                // When two entries share a module_name, the later entry's value
                                // wins in the map.
                                moduleData = new HashMap<>();
                                for (int i = 0; i < no_of_roles; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String role_id = jsonObject.getString("role_id");
                                    String role_name = jsonObject.getString("user_role");
                                    String module_name = jsonObject.getString("module_name");
                                    int module_value = jsonObject.getInt("module_value");
                                    moduleData.put(module_name, module_value);
                                    long insert = database.addModule(role_id, role_name, module_name, module_value, 1);
                                    if (insert != -1) {
                                        role_id_list.add(role_id);
                                    }
                                }
                            }

                            String url = UserFunction.deviceUserList;
                            HashMap<String, String> params = new HashMap<>();
                            params.put("action", "DOWNLOAD_CONFIRMATION");
                            params.put("key", appKey);
                            // Ids are joined with a comma and a space: 7 and 9 give "7, 9", and an
                            // empty list gives an empty string. The confirmation is sent whenever
                            // Status is 1, even if nothing was inserted.
                            params.put("user_ids", TextUtils.join(", ", user_id_list));
                            params.put("role_ids", TextUtils.join(", ", role_id_list));
                            new CommonJob(context, url, params, POST, false, false) {
                                @Override
                                public void response(String result) {

                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            // Called right after the confirmation is queued, without waiting for
                            // its reply.
                            finishUserDownload();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public abstract void finishUserDownload();
}
