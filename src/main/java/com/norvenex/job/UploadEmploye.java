/*
 * Works in two passes over pending records read from its own DataBase: every employee first, then
 * every employee type. Both passes post to the same employee log URL with action "employee", the
 * company key and the device imei. A record's upload flag is set only after its own response
 * parses. A JSONException skips just that record, while any other exception ends the remaining
 * uploads. The last response that parsed is returned, and onPostExecute only prints it.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.adapter.Employe;
import com.norvenex.adapter.EmployeeType;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends each pending employee and then each pending employee type to the server one request at a
 * time, marking each one whose response parsed as uploaded.
 */
public class UploadEmploye extends AsyncTask<String, Void, JSONObject> {

    /**
     * Shared by both loops, so after the run it holds the last successfully parsed response from
     * either pass, or null if none parsed.
     */
    private JSONObject jObj = null;
    private String json = null;
    private DataBase database;
    String appKey;
    Context context;
    /**
     * Sent as imei with every employee and type request.
     */
    String imei;

    public UploadEmploye(String appKey, Context context, String imei) {
        this.appKey = appKey;
        this.context = context;
        database = new DataBase(context);
        this.imei = imei;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... args) {

        try {
            ArrayList<Employe> employeList = new ArrayList<>();
            employeList = database.getEmployeListForUpload();

            if (employeList.size() > 0) {
                for (int a = 0; a < employeList.size(); a++) {
                    try {

                        String url = UserFunction.employeeLogURL;

                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("action", "employee");
                        params.put("company_key", appKey);
                        params.put("imei", imei);
                        // The local employee id is sent as emp_id and also used to find the row
                        // whose flag is set.
                        params.put("emp_id", employeList.get(a).getId());
                        params.put("emp_name", employeList.get(a).getName());
                        params.put("emp_mobile", employeList.get(a).getContactNo());
                        params.put("emp_type_id", employeList.get(a).getType());
                        params.put("emp_create_date_time", employeList.get(a).getDateTime());


                        ServiceHandler1 sh = new ServiceHandler1(context);
                        json = sh.makeHttpRequest(url, ServiceHandler1.POST, params);
                        // A failed request answers "" and a non-JSON response throws JSONException
                        // here, which is caught just below for this record only.
                        jObj = new JSONObject(json);
                        Log.e("JSON Parser", "parsing data " + jObj.toString());
                        // The upload flag is set only once the response parsed, so a failed record
                        // is picked up again by the next run.
                        database.updateEmployeUploadFlag("flag_upload", 1, employeList.get(a).getId());
                    } catch (JSONException e) {
                        Log.e("JSON Parser", "Error parsing data " + e.toString());
                    }
                }
            }
            // Types are sent even when some employee uploads failed, because per-record errors are
            // caught inside the first loop.
            ArrayList<EmployeeType> employeListType = new ArrayList<>();
            employeListType = database.getEmpTypeListForUpload();

            for (int a = 0; a < employeListType.size(); a++) {
                try {

                    String url = UserFunction.employeeLogURL;

                    HashMap<String, String> params = new HashMap<String, String>();
                    // Types use the same action as employees; they are told apart by the
                    // emp_type_name and type_create_date_time keys in place of emp_id.
                    params.put("action", "employee");
                    params.put("company_key", appKey);
                    params.put("imei", imei);
                    params.put("emp_type_name", employeListType.get(a).getName());
                    params.put("emp_type_id", employeListType.get(a).getId());
                    params.put("type_create_date_time", employeListType.get(a).getTime());

                    ServiceHandler1 sh = new ServiceHandler1(context);
                    json = sh.makeHttpRequest(url, ServiceHandler1.POST, params);
                    jObj = new JSONObject(json);
                    Log.e("JSON Parser", "parsing data " + jObj.toString());
                    // As for employees, a type is marked uploaded only once the response parsed.
                    database.updateEmpTypeUploadFlag("flag_upload", 1, employeListType.get(a).getId());
                } catch (JSONException e) {
                    Log.e("JSON Parser", "Error parsing data " + e.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only json is reset here; jObj keeps the last parsed response and is still returned.
            json = null;
        }

        return jObj;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        System.out.println("ttttttt auto emp" + result);
    }
}
