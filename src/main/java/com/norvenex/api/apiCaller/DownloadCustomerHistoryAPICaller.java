/*
 * Downloads a customer's history records and passes them to the subclass as
 * DownloadCustomerHistoryRecord objects. The progress dialog is created in the constructor and
 * always shown when startDownload sends the request through DownloadCustomerHistoryController. The
 * controller answers on onSuccess(String), where Status 1 leads to parsing and a call to success.
 * It may instead answer on OnFailure, which calls failed() and shows a toast.
 */
package com.norvenex.api.apiCaller;

import android.content.Context;

import com.norvenex.api.callback.CustomerHistoryDownloadCallBack;
import com.norvenex.api.controller.customerHistory.DownloadCustomerHistoryController;
import com.norvenex.api.model.request.DownloadCustomerHistoryRequest;
import com.norvenex.api.model.response.DownloadCustomerHistoryRecord;
import com.norvenex.dialog.DraneTiaProgressDialog;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.ProfileData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class DownloadCustomerHistoryAPICaller implements CustomerHistoryDownloadCallBack {
    private Context context;
    private DraneTiaProgressDialog draneTiaProgressDialog;
    private String action;
    private String customerId;

    public DownloadCustomerHistoryAPICaller(Context context, String action,String customerId) {
        this.context = context;
        this.action = action;
        this.customerId = customerId;
        // The dialog is created here and shown for every download, with no option to skip it.
        draneTiaProgressDialog = new DraneTiaProgressDialog(context);
    }

    /**
     * The request goes out only when this is called, not on construction.
     */
    public void startDownload() {
        startAPI();
    }

    private void startAPI() {
        draneTiaProgressDialog.show();
        DownloadCustomerHistoryRequest request = setData();
        new DownloadCustomerHistoryController(this).start(request);
    }

    private DownloadCustomerHistoryRequest setData() {
        DownloadCustomerHistoryRequest request = new DownloadCustomerHistoryRequest();
        request.setAction(action);
        // The profile's app key is sent in the request's key ID field.
        request.setKeyId(ProfileData.getInstance().getAppKey());
        request.setLocationId(ProfileData.getInstance().getLocationID());
        request.setCustomerId(customerId);
        return request;
    }

    @Override
    public void onSuccess(String jsonObject) {
        if(draneTiaProgressDialog!=null&&draneTiaProgressDialog.isShowing()){
            draneTiaProgressDialog.dismiss();
        }
        if (jsonObject != null) {
            try {
                JSONObject obj = new JSONObject(jsonObject);
                JSONObject resultObject = obj.getJSONObject("result");
                // A missing "error" key throws here and leads to failed(), even with Status 1.
                String errorMessage = obj.getString("error");
                int status = resultObject.getInt("Status");
                // Any status other than 1, a parse error, or a null body calls failed().
                if (status == 1) {
                    try {
                        System.out.println(resultObject);
                        // setResponseDataToModel throws instead of catching, so any bad record
                        // aborts the whole list and failed() runs; success never receives a
                        // partial list.
                        success(setResponseDataToModel(resultObject));//send success message
                    } catch (JSONException e) {
                        e.printStackTrace();
                        failed();
                    }
                } else {
                    failed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                failed();
            }
        } else {
            failed();
        }
    }

    private List<DownloadCustomerHistoryRecord> setResponseDataToModel(JSONObject resultObject) throws JSONException {
        List<DownloadCustomerHistoryRecord> provinceRecordList = new ArrayList<>();
        // The loop count comes from customer_history_records_count; if it exceeds the array
        // length, getJSONObject throws and the download counts as failed. With a count of 0 the
        // array must still be present, and success receives an empty list.
        int count = resultObject.getInt("customer_history_records_count");
        JSONArray  creditReceiptsArray = resultObject.getJSONArray("customer_history_records");

        for (int i = 0; i < count; i++) {
            JSONObject customerHistoryData = creditReceiptsArray.getJSONObject(i);
            String customerID = customerHistoryData.getString("customer_id");
            String firstReceiptDate = customerHistoryData.getString("first_receipt_date");
            String lastReceiptDate = customerHistoryData.getString("last_receipt_date");
            // Every value, counts and totals included, is read as a string and kept unparsed in
            // the record.
            String noOfReceipts = customerHistoryData.getString("no_of_receipts");
            String totalSpending = customerHistoryData.getString("total_spendings");

            DownloadCustomerHistoryRecord history = new DownloadCustomerHistoryRecord(
                    customerID,
                    firstReceiptDate,
                    lastReceiptDate,
                    noOfReceipts,
                    totalSpending
            );

            provinceRecordList.add(history);
        }
        return provinceRecordList;
    }

    @Override
    public void OnFailure(String s, int i) {
        if(draneTiaProgressDialog!=null&&draneTiaProgressDialog.isShowing()){
            draneTiaProgressDialog.dismiss();
        }
        // The subclass hears failed() before the toast is shown.
        failed();
        CommonMethod.showToast(context, R.string.download_customer_history_api_internet_required);
    }
    public abstract void success(List<DownloadCustomerHistoryRecord> provinceRecordList);
    public abstract void failed();
}
