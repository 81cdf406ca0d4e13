/*
 * Uploads pending e-commerce order status rows, read from DataUploadDB, to the server and flags
 * the rows the server accepts as backed up. Constructing the object starts the work at once.
 * startAPI checks that rows are pending, and setDataForRequest packs them into a URL-encoded JSON
 * array through makeEComOrderStatusJsonObject. ECommerceChannelOrderStatusController then sends
 * the request with this object as the callback. A Status 1 reply passes its
 * success_order_history_ids string to the DataBase given to the constructor; failures and parse
 * errors leave the rows unflagged.
 */
package com.norvenex.api.apiCaller;

import android.content.Context;
import android.util.Log;

import com.norvenex.api.callback.ECommerceChannelOrderStatusCallBack;
import com.norvenex.api.controller.eCommerce.ECommerceChannelOrderStatusController;
import com.norvenex.api.model.request.eCommerce.ECommerceChannelOrderStatusRequest;
import com.norvenex.models.EComOrderStatus;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataUploadDB;
import com.norvenex.util.ProfileData;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ECommerceChannelOrderStatusAPICaller implements ECommerceChannelOrderStatusCallBack {

    private final Context context;
    private final DataBase dataBase;
    private final String TAG = "channelOrderStatus";

    public ECommerceChannelOrderStatusAPICaller(Context context, DataBase dataBase) {
        this.context = context;
        this.dataBase = dataBase;
        // The upload is triggered from the constructor, so creating an instance is enough to send;
        // there is no separate start call.
        startAPI();
    }
    private void startAPI(){
        // With nothing pending, no request is built or sent and neither callback runs.
        if (!DataUploadDB.getEComOrderStatusToUpload().isEmpty()){
            new ECommerceChannelOrderStatusController(ECommerceChannelOrderStatusAPICaller.this).start(setDataForRequest());
        }
    }

    private ECommerceChannelOrderStatusRequest setDataForRequest() {

        ECommerceChannelOrderStatusRequest channelOrderStatusRequest = new ECommerceChannelOrderStatusRequest();
        channelOrderStatusRequest.setAction("UPLOAD_CHANNEL_ORDER_STATUS");
        channelOrderStatusRequest.setKeyId(ProfileData.getInstance().getAppKey());
        channelOrderStatusRequest.setLocationId(ProfileData.getInstance().getLocationID());
        channelOrderStatusRequest.setCustomerOrdersStatusHistory("POS");
        // The JSON array is serialised and URL-encoded with the single-argument URLEncoder.encode,
        // which uses the platform default charset, before it goes into the request.
        channelOrderStatusRequest.setCustomerOrdersStatusHistory(URLEncoder.encode(makeEComOrderStatusJsonObject().toString()));

        return channelOrderStatusRequest;
    }


    @Override
    public void onSuccess(String response) {
        Log.i(TAG, "_upload_channel_order_onSuccess_ " + response);
        if (response != null) {
            // Any exception from parsing or from the database update is swallowed without logging,
            // leaving the flags as they were.
            try {
                JSONObject jsonObjectMain = new JSONObject(response);
                JSONObject jsonObjectResult = jsonObjectMain.getJSONObject("result");

                int status = jsonObjectResult.getInt("Status");

                if (status == 1){
                    // The ids come back as one string and are handed to updateBackupFlag
                    // unchanged.
                    String order_history_ids = jsonObjectResult.getString("success_order_history_ids");
                    Log.d(TAG, "_success_order_history_ids_ " + order_history_ids);
                    // mark the uploaded status rows as backed up
                    dataBase.updateBackupFlag("ECommerceOrderStatus", order_history_ids, 1);
                }
            }catch (Exception e){}
        }
    }

    /**
     * Nothing is done on failure, so the pending rows stay unflagged.
     */
    @Override
    public void OnFailure(String errorMsg, int errorCode) {

    }


    public JSONArray makeEComOrderStatusJsonObject(){
        JSONArray jsonArray = new JSONArray();
        // The pending list is read again here, separately from the emptiness check in startAPI.
        List<EComOrderStatus> unUploadedEComList = DataUploadDB.getEComOrderStatusToUpload();

        try {
            for (EComOrderStatus orderStatus: unUploadedEComList){
                JSONObject statusObject = new JSONObject();
                // table_id carries the local row id of each status entry.
                statusObject.put("table_id", orderStatus.getId());
                statusObject.put("key_id", orderStatus.getLicenseKey());
                statusObject.put("order_channel", orderStatus.getChannel());
                statusObject.put("system_unique_id", orderStatus.getSystemUniqueId());
                statusObject.put("order_status", orderStatus.getStatus());
                statusObject.put("order_status_comment", orderStatus.getComment());
                statusObject.put("receipt_reference_number", orderStatus.getOrderReferenceNumber());
                statusObject.put("transaction_date_time", orderStatus.getDateTime());

                jsonArray.put(statusObject);
            }
        }catch (Exception e){
            // An exception stops the loop, but the objects built so far are still returned and
            // sent.
            Log.d(TAG, "_makeEComOrderStatusJsonObject_: "+e.toString());
        }
        Log.d(TAG, "_makeEComOrderStatusJsonObject_ "+jsonArray);

        return jsonArray;
    }

}
