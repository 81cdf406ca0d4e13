/*
 * Uploads every time card clocking log stored on the device in one server request and, when the
 * server answers, deletes the rows it reports as saved. Building the object starts the work:
 * startAPI clears MainActivity.autoBackupOn, then setDataForRequest calls
 * makeEmployeeTimeCardsJsonObject, which loads the rows into customerTimeCardsLogs and turns them
 * into JSON. That JSON is URL-encoded into the request, and UploadTimeCardsClockingLogsController
 * is started only if rows were found. The controller reports back through onSuccess or OnFailure.
 */
package com.norvenex.job;

import android.content.Context;

import com.norvenex.api.callback.TimeCardClockingLogsCallBack;
import com.norvenex.api.controller.timeCardsClockingLogs.UploadTimeCardsClockingLogsController;
import com.norvenex.api.model.request.TimeCardClockingLogsRequest;
import com.norvenex.models.CustomerTimeCardsLog;
import com.norvenex.util.DataBase;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;

public class UploadTimeCardsClockingLogs implements TimeCardClockingLogsCallBack {

    private Context context;
    /**
     * encodeEmployeeTimeCard holds the URL-encoded JSON text of the whole batch and is set in
     * setDataForRequest.
     */
    private String appVersion, apiKey, deviceLocationId, encodeEmployeeTimeCard;
    private DataBase dataBase;
    /**
     * Stays null until makeEmployeeTimeCardsJsonObject assigns it, so startAPI must build the
     * request before it reads this list.
     */
    private List<CustomerTimeCardsLog> customerTimeCardsLogs;

    /**
     * No separate start call exists, because the constructor runs the whole upload itself.
     */
    public UploadTimeCardsClockingLogs(String apiKey, String deviceLocationId, DataBase dataBase, Context context, String appVersion) {
        this.apiKey = apiKey;
        this.dataBase = dataBase;
        this.context = context;
        this.appVersion = appVersion;
        this.deviceLocationId = deviceLocationId;
        startAPI();
    }

    private void startAPI() {
        // The flag is cleared on every attempt, including attempts that find no rows to send.
        MainActivity.autoBackupOn = false;
        TimeCardClockingLogsRequest timeCardClockingLogsRequest = setDataForRequest();
        // The request is always built, but with an empty list no network call is made.
        if (!customerTimeCardsLogs.isEmpty()) {
            new UploadTimeCardsClockingLogsController(this).start(timeCardClockingLogsRequest);
        }
    }

    private TimeCardClockingLogsRequest setDataForRequest() {
        try {
            // The single-argument URLEncoder.encode uses the platform default charset. For
            // example, the text {"timecards_logs":[]} becomes %7B%22timecards_logs%22%3A%5B%5D%7D.
            encodeEmployeeTimeCard = URLEncoder.encode(makeEmployeeTimeCardsJsonObject().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TimeCardClockingLogsRequest timeCardClockingLogsRequest = new TimeCardClockingLogsRequest();
        timeCardClockingLogsRequest.setAction("TIMECARDS_UPLOAD");
        timeCardClockingLogsRequest.setKey(apiKey);
        timeCardClockingLogsRequest.setLocationId(deviceLocationId);
        timeCardClockingLogsRequest.setAppVersion(appVersion);
        // Both username fields are sent as empty strings, so the request carries only the key and
        // location to identify the device.
        timeCardClockingLogsRequest.setMasterUsername("");
        timeCardClockingLogsRequest.setUsername("");
        timeCardClockingLogsRequest.setApiCallingFrom("APP");
        timeCardClockingLogsRequest.setTimeCardsLogs(encodeEmployeeTimeCard.toString());

        return timeCardClockingLogsRequest;
    }

    @Override
    public void onSuccess(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkk" + object);

            // The reply must look like {"result":{"success_employee_clocking_ids":...}}. If either
            // key is missing, a JSONException is caught below and nothing is deleted.
            JSONObject result = object.getJSONObject("result");
            String successIdsString = result.getString("success_employee_clocking_ids");

            // The id string goes unchanged to deleteData, so rows are removed only when the server
            // names them.
            dataBase.deleteData("employee_timecards", successIdsString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnFailure(String responseString, int errorResponse) {
        // A failed upload is only printed, and this class deletes nothing on this path.
        System.out.println("pppppppppppppppppppppppp" + responseString.toString() + "\n" + errorResponse);
    }


    /**
     * Returns {"timecards_logs":[...]} with one object per stored row, where table_id carries the
     * local row id. As a side effect, it replaces the customerTimeCardsLogs field with a fresh
     * database read.
     */
    public JSONObject makeEmployeeTimeCardsJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();
        customerTimeCardsLogs = dataBase.getCustomerTimeCardsLogs();
        for (int i = 0; i < customerTimeCardsLogs.size(); i++) {
            JSONObject messageObject = new JSONObject();
            try {
                messageObject.put("table_id", customerTimeCardsLogs.get(i).getId());
                messageObject.put("employee_username", customerTimeCardsLogs.get(i).getEmployee_username());

                // Rows clocked by the "admin" user always send "admin" as the name, whatever name
                // is stored.
                if (customerTimeCardsLogs.get(i).getEmployee_username().equals("admin")) {
                    messageObject.put("employee_name", "admin");
                } else {
                    messageObject.put("employee_name", customerTimeCardsLogs.get(i).getEmployee_name());
                }

                messageObject.put("clock_in_date", customerTimeCardsLogs.get(i).getClock_in_date());
                messageObject.put("clock_in_time", customerTimeCardsLogs.get(i).getClock_in_time());
                messageObject.put("clock_out_date", customerTimeCardsLogs.get(i).getClock_out_date());
                messageObject.put("clock_out_time", customerTimeCardsLogs.get(i).getClock_out_time());
                messageObject.put("transaction_date", customerTimeCardsLogs.get(i).getTransaction_date());
                messageObject.put("transaction_type", customerTimeCardsLogs.get(i).getTransaction_type());
                // transaction_id is always sent as an empty string.
                messageObject.put("transaction_id", "");
                jsonArray.put(messageObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject messageContainerObject = new JSONObject();
        messageContainerObject.put("timecards_logs", jsonArray);
        return messageContainerObject;
    }
}
