/*
 * Runs a caller-supplied request for loyalty data, stores the returned loyalty programs and
 * customer levels through DataBase, then confirms the stored ids back to the downloadConform
 * endpoint. Each stored unique_id is appended to a comma-separated list sent in a CONFIRM request.
 * That request runs as a separate CommonJob whose reply is ignored. result() is called at the end
 * of onPostExecute whether or not anything was stored, so it does not tell success from failure.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoyalityDataDownload extends AsyncTask<String, String, String> {
    public HashMap<String, String> params;
    int method;
    String url;
    DataBase database;
    Context context;
    String appKey;
    /**
     * These lists start empty for each task instance and are filled only in onPostExecute; since
     * an AsyncTask runs once, they never carry ids from an earlier run.
     */
    private String upload_loyalty_program_id_list = "";
    private String upload_customer_level_id_list = "";
    /**
     * Nothing in this class fills this list, so the confirmation sends it as an empty string.
     */
    private String auto_credit_loyalty_points_ids = "";

    public LoyalityDataDownload(String url, HashMap<String, String> params, int method, Context context, String appKey) {
        System.out.println("pointssss");
        this.params = params;
        this.method = method;
        this.url = url;
        this.database = new DataBase(context);
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    protected String doInBackground(String... strings) {
        return new ServiceHandler1(context).makeHttpRequest(url, method, params);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        System.out.println("pointssss " + result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                // Status is read with getString and then parsed, so a numeric 1 and the string "1"
                // are treated alike.
                if (Integer.parseInt(resultJsonObject.getString("Status")) == 1) {
                    int loyalty_programs_qty = resultJsonObject.getInt("loyalty_programs_qty");
                    if (loyalty_programs_qty > 0) {
                        // resetLoyaltyTables runs only when programs arrive, so customer levels
                        // received on their own are added without it.
                        database.resetLoyaltyTables();
                        JSONArray loyalty_programs = resultJsonObject.getJSONArray("loyalty_programs");

                        // Bounded by loyalty_programs_qty rather than the array length. A larger
                        // count makes getJSONObject throw, which skips the remaining entries and
                        // the confirmation, though result() still runs.
                        for (int ii = 0; ii < loyalty_programs_qty; ii++) {
                            JSONObject loyalty_program = loyalty_programs.getJSONObject(ii);
                            String unique_id = loyalty_program.getString("unique_id");
                            String loyalty_code = loyalty_program.getString("loyalty_code");
                            String loyalty_name = loyalty_program.getString("loyalty_name");
                            String bill_value = loyalty_program.getString("bill_value");
                            String purchasing_value = loyalty_program.getString("purchasing_value");
                            int is_enable = loyalty_program.getInt("is_enable");
                            database.addLoyaltyProgram(unique_id, loyalty_code, loyalty_name, bill_value, purchasing_value, is_enable);
                            // Builds the id list: ids 7, 9 and 12 give "7,9,12".
                            if (upload_loyalty_program_id_list.length() > 0) {
                                upload_loyalty_program_id_list += "," + unique_id;
                            } else {
                                upload_loyalty_program_id_list = String.valueOf(unique_id);
                            }
                        }
                    }
                    // customer_levels_qty is read even when no programs arrived, and a missing key
                    // throws and skips everything after it.
                    int customer_levels_qty = resultJsonObject.getInt("customer_levels_qty");
                    if (customer_levels_qty > 0) {
                        JSONArray customer_levels = resultJsonObject.getJSONArray("customer_levels");

                        for (int ii = 0; ii < customer_levels_qty; ii++) {
                            JSONObject loyalty_program = customer_levels.getJSONObject(ii);
                            String unique_id = loyalty_program.getString("unique_id");
                            String loyalty_code = loyalty_program.getString("loyalty_code");
                            String level_name = loyalty_program.getString("level_name");
                            String minimum_points = loyalty_program.getString("minimum_points");
                            int is_enable = loyalty_program.getInt("is_enable");
                            database.addCustomerLevels(unique_id, loyalty_code, level_name, minimum_points, is_enable);
                            if (upload_customer_level_id_list.length() > 0) {
                                upload_customer_level_id_list += "," + unique_id;
                            } else {
                                upload_customer_level_id_list = String.valueOf(unique_id);
                            }
                        }
                    }

                    String api = UserFunction.downloadConform;
                    // This local map shadows the params field, which keeps the original request
                    // parameters.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", "CONFIRM");
                    params.put("key", appKey);
                    params.put("upload_list_type", "AUTO");
                    params.put("loyalty_program_ids", upload_loyalty_program_id_list);
                    params.put("loyalty_customer_level_ids", upload_customer_level_id_list);
                    params.put("auto_credit_loyalty_points_ids", auto_credit_loyalty_points_ids);
                    CommonJob commonJob = new CommonJob(context, api, params, ServiceHandler1.POST, false, false) {
                        @Override
                        public void response(String result) {

                        }
                    };
                    // The confirmation runs only when at least one program or level was received.
                    // THREAD_POOL_EXECUTOR lets it run in parallel rather than queue behind other
                    // AsyncTasks.
                    if (loyalty_programs_qty > 0 || customer_levels_qty > 0) {
                        commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        result();
    }

    public abstract void result();
}
