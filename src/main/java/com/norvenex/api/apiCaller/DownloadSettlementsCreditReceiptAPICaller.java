/*
 * Builds a request for the credit settlements recorded against one customer receipt and sends it
 * through CreditReceiptSettlementsController, with this object as the callback. A successful JSON
 * reply is turned into a DownloadSettlementsCreditReceiptResponse. Calling startDownload runs
 * setDate, which fills the request from the constructor values plus the app key and location ID
 * held by ProfileData. Replies arrive at onSuccess or OnFailure, and both dismiss the progress
 * dialog first. A reply reaches the abstract success method only if its result Status is 1 and it
 * parses fully.
 */
package com.norvenex.api.apiCaller;

import android.content.Context;

import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.api.callback.CreditReceiptSettlementsDownloadCallBack;
import com.norvenex.api.controller.creditReceiptSettlements.CreditReceiptSettlementsController;
import com.norvenex.api.model.request.DownloadSettlementsRequest;
import com.norvenex.api.model.response.DownloadSettlementsCreditReceiptResponse;
import com.norvenex.dialog.DraneTiaProgressDialog;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.ProfileData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class DownloadSettlementsCreditReceiptAPICaller implements CreditReceiptSettlementsDownloadCallBack {

    private Context context;
    private String action;
    private String customerID;
    /**
     * Sent as the customer receipt original key, not under a terminal key name.
     */
    private String originalTerminalKey;
    private String receiptNo;

    private DraneTiaProgressDialog draneTiaProgressDialog;

    public DownloadSettlementsCreditReceiptAPICaller(Context context, String action, String customerID, String originalTerminalKey, String receiptNo) {
        this.context = context;
        this.action = action;
        this.customerID = customerID;
        this.originalTerminalKey = originalTerminalKey;
        this.receiptNo = receiptNo;
        draneTiaProgressDialog = new DraneTiaProgressDialog(context);
    }

    public void startDownload(){
        startAPI();
    }

    private void startAPI(){
        DownloadSettlementsRequest downloadSettlementsRequest = setDate();
        new CreditReceiptSettlementsController(DownloadSettlementsCreditReceiptAPICaller.this).start(downloadSettlementsRequest);
    }

    /**
     * Reads the app key and location ID from ProfileData at call time, so each startDownload picks
     * up the profile values current at that moment.
     */
    private DownloadSettlementsRequest setDate(){
        DownloadSettlementsRequest downloadSettlementsRequest = new DownloadSettlementsRequest();
        downloadSettlementsRequest.setAction(action);
        downloadSettlementsRequest.setAppKey(ProfileData.getInstance().getAppKey());
        downloadSettlementsRequest.setLocationID(ProfileData.getInstance().getLocationID());
        downloadSettlementsRequest.setCustomerID(customerID);
        downloadSettlementsRequest.setCustomerReceiptOriginalKey(originalTerminalKey);
        downloadSettlementsRequest.setCustomerReceiptNumber(receiptNo);
        return downloadSettlementsRequest;

    }


    @Override
    public void onSuccess(String result) {

        draneTiaProgressDialog.dismiss();
        // A null reply is ignored: the dialog closes, but success is not called and no message is
        // shown.
        if (result != null){

            try {
                JSONObject mainObj = new JSONObject(result);
                JSONObject object = mainObj.getJSONObject("result");

                int status = object.getInt("Status");
                String message = mainObj.getString("error");

                // Any Status other than 1 ends here silently. A JSONException from either parse
                // step is only printed, so success is never called for a malformed reply.
                if (status == 1){
                    try {

                        System.out.println(object);
                        success(setResponseDataToModel(object));

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the result object into the response model: the invoice credit balance plus one
     * CreditSettlementAdapter per settlement record.
     */
    private DownloadSettlementsCreditReceiptResponse setResponseDataToModel(JSONObject object)throws JSONException{
        DownloadSettlementsCreditReceiptResponse downloadSettlementsCreditReceiptResponse = new DownloadSettlementsCreditReceiptResponse();
        ArrayList<CreditSettlementAdapter> creditSettlementAdapterArrayList = new ArrayList<>();

        int count = object.getInt("credit_settlement_records_count");
        double invoice_credit_balance = object.getDouble("invoice_credit_balance");
        JSONArray creditSettlementRecords = object.getJSONArray("credit_settlement_records");

        // Loops up to the reported count, not the array length. With a count of 2 and three
        // records, only the first two are kept. With a count of 4 and three records,
        // getJSONObject(3) throws and the whole reply is dropped.
        for (int i = 0; i < count; i++) {
            JSONObject creditSettlementRecord = creditSettlementRecords.getJSONObject(i);

            String terminal_key = creditSettlementRecord.getString("terminal_key");
            String customer_id = creditSettlementRecord.getString("customer_id");
            String invoice_main_number = creditSettlementRecord.getString("invoice_main_number");
            String settle_date = creditSettlementRecord.getString("settle_date");
            String settle_amount = creditSettlementRecord.getString("settle_amount");
            String payment_type = creditSettlementRecord.getString("payment_type");
            String settlement_id = creditSettlementRecord.getString("settlement_id");
            String original_key = creditSettlementRecord.getString("original_key");
            // The only record field read as an int; a non-numeric value throws and drops the whole
            // reply.
            int is_other_settlement_option = creditSettlementRecord.getInt("is_other_settlement_option");
            String other_option_type = creditSettlementRecord.getString("other_option_type");

            // The arguments are not in the order the fields were read (customer_id comes first,
            // terminal_key fifth). Keep this call in step with any change to the constructor's
            // parameters.
            creditSettlementAdapterArrayList.add(new CreditSettlementAdapter(customer_id, settle_amount, settle_date, payment_type, terminal_key, original_key, settlement_id, invoice_main_number, is_other_settlement_option, other_option_type));
        }

        downloadSettlementsCreditReceiptResponse.setInvoiceCreditBalance(invoice_credit_balance);
        downloadSettlementsCreditReceiptResponse.setCreditSettlementAdapterList(creditSettlementAdapterArrayList);

        return  downloadSettlementsCreditReceiptResponse;
    }

    /**
     * After closing the dialog, shows the same resource string toast whatever the error text or
     * code.
     */
    @Override
    public void OnFailure(String s, int errorCode) {
        draneTiaProgressDialog.dismiss();
        CommonMethod.showToast(context, R.string.download_settle_credit_receipt_api_internet_required);
    }

    /**
     * Implemented by the creator of this object to consume the parsed settlements; runs only after
     * a Status 1 reply parses without error.
     */
    public abstract void success(DownloadSettlementsCreditReceiptResponse downloadSettlementsCreditReceiptResponse);
}
