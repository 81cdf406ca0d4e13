/*
 * Downloads a customer's credit receipts and turns them into selectable list rows, together with
 * the sum of their outstanding balances. The caller is built with the action and invoice type,
 * given a customer ID through setCustomerID, then started with startDownload.
 * CreditReceiptController delivers the body to onSuccess(String) or reports OnFailure. On Status 1
 * the receipts are parsed, and success receives the list, the customer ID and the total. A Status
 * other than 1, unreadable JSON, a null body or a network failure all end in failed().
 */
package com.norvenex.api.apiCaller;

import android.content.Context;
import android.util.Log;

import com.norvenex.api.callback.CreditReceiptDownloadCallBack;
import com.norvenex.api.controller.creditReceipt.CreditReceiptController;
import com.norvenex.api.model.request.CreditReceiptRequest;
import com.norvenex.dialog.DraneTiaProgressDialog;
import com.norvenex.models.CustomerCreditOutStandingDTO;
import com.norvenex.models.WrapperCustomerCreditOutStandingDTO;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.ProfileData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract  class DownloadCreditReceiptAPICaller implements CreditReceiptDownloadCallBack {
    private Context context;
    private DraneTiaProgressDialog draneTiaProgressDialog;
    private String action;
    private static final String TAG = "DownloadCreditReceipt";
    private String customerID;

    private int downloadCreditInvoiceType;
    private boolean showProgress;
    /**
     * Running sum of the credit_balance values; it starts at 0 and is only ever added to, so a
     * second download on the same instance adds onto the first total.
     */
    private double totalOutstanding = 0;


    public DownloadCreditReceiptAPICaller(Context context, String action,int downloadCreditInvoiceType,boolean showProgress) {
        this.context = context;
        this.action = action;
        this.downloadCreditInvoiceType = downloadCreditInvoiceType;
        this.showProgress = showProgress;
    }

    /**
     * Nothing is sent until this is called, so setCustomerID can run between construction and
     * here.
     */
    public void startDownload(){
        startAPI();
    }

    private void startAPI() {
        if(showProgress){
            draneTiaProgressDialog = new DraneTiaProgressDialog(context);
            draneTiaProgressDialog.show();
        }
        CreditReceiptRequest request = setData();
        new CreditReceiptController(this).start(request);
    }

    private CreditReceiptRequest setData() {
        CreditReceiptRequest request = new CreditReceiptRequest();
        request.setAction(action);
        request.setAppKey(ProfileData.getInstance().getAppKey());
        request.setLocationID(ProfileData.getInstance().getLocationID());
        // customerID is null unless setCustomerID ran first.
        request.setCustomerID(customerID);
        request.setDownloadCreditInvoiceType(downloadCreditInvoiceType);
        return request;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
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
                // A body without "error" throws here and leads to failed(), even when Status is 1.
                String errorMessage = obj.getString("error");
                int status = resultObject.getInt("Status");
                if (status == 1) {
                    System.out.println("credit receipts ======> "+ resultObject);
                    // setResponseDataToModel runs before success is called, so totalOutstanding
                    // already includes this response's balances when it is passed in.
                    success(setResponseDataToModel(resultObject),customerID,totalOutstanding);//send success message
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

    private ArrayList<WrapperCustomerCreditOutStandingDTO> setResponseDataToModel(JSONObject resultObject) {
        ArrayList<WrapperCustomerCreditOutStandingDTO> provinceRecordList = new ArrayList<>();
        try {
            // The loop is bounded by credit_receipts_count, not by the array length; if the count
            // is larger, getJSONObject throws once i passes the last element.
            int count  = resultObject.getInt("credit_receipts_count");
            for (int i = 0; i<count ; i++){
                JSONArray creditReceiptsArray = resultObject.getJSONArray("credit_receipts");
                JSONObject creditReceiptData = creditReceiptsArray.getJSONObject(i);
                String originalKey = creditReceiptData.getString("original_key");
                String invoiceMainNumber = creditReceiptData.getString("invoice_main_number");
                String invoiceDate = creditReceiptData.getString("invoice_date");
                String creditBalance = creditReceiptData.getString("credit_balance");
                String invoiceTotal = creditReceiptData.getString("invoice_total");
                String  creditTotal = creditReceiptData.getString("credit_total");

                // Balances arrive as strings, so "10.50" and "4.25" leave totalOutstanding at
                // 14.75 when it started at 0.
                totalOutstanding+=Double.parseDouble(creditBalance);
                CustomerCreditOutStandingDTO creditOutStandingDTO = new CustomerCreditOutStandingDTO(context);
                creditOutStandingDTO.setMainInvoiceNumber(invoiceMainNumber);
                creditOutStandingDTO.setPrice(creditBalance);
                creditOutStandingDTO.setDate(invoiceDate);
                creditOutStandingDTO.setOriginalKey(originalKey);
                Log.d(TAG, "_setResponseDataToModel_ 1 "+originalKey);
                creditOutStandingDTO.setInvoiceTotal(invoiceTotal);
                creditOutStandingDTO.setCreditTotal(creditTotal);

                WrapperCustomerCreditOutStandingDTO wCustomerCreditOutStandingDTO = new WrapperCustomerCreditOutStandingDTO();
                wCustomerCreditOutStandingDTO.setReceipt(creditOutStandingDTO);
                wCustomerCreditOutStandingDTO.setMainInvoiceNumber(invoiceMainNumber);
                // Each row starts unselected and carries its main invoice number alongside the
                // receipt.
                wCustomerCreditOutStandingDTO.setSelected(false);

                provinceRecordList.add(wCustomerCreditOutStandingDTO);
            }

        } catch (JSONException e) {
            // A parse error stops the loop and returns the rows built so far; their balances are
            // already in the total, and success is still called with them.
            e.printStackTrace();
        }
        return provinceRecordList;
    }

    @Override
    public void OnFailure(String s, int i) {
        if(draneTiaProgressDialog!=null&&draneTiaProgressDialog.isShowing()){
            draneTiaProgressDialog.dismiss();
        }
        // failed() runs before the toast, so the subclass hears of network errors too.
        failed();
        CommonMethod.showToast(context, R.string.download_credit_receipt_api_internet_required);
    }

    public abstract void success(ArrayList<WrapperCustomerCreditOutStandingDTO> recordList, String customerID,double totalOutstandingPrice);
    public abstract void failed();
}
