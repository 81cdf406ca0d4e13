/*
 * Acts as its own controller callback. The constructor stores the mode flags and starts the
 * controller, which later answers through onSuccess or OnFailure. onSuccess picks one outcome in a
 * fixed order: a Status other than 1 fails, then file sharing, then link sharing, then e-mail.
 * Failures are routed to the callback that matches the mode.
 */
package com.norvenex.job;

import android.app.ProgressDialog;

import com.norvenex.api.callback.CustomerReceiptEmailCreditSettlementCallBack;
import com.norvenex.api.controller.customerReceiptEmail.CustomerReceiptEmailCreditSettlementController;
import com.norvenex.api.model.request.CustomerReceiptEmailCreditSettlementRequest;
import com.norvenex.util.DataBase;

import org.json.JSONObject;

/**
 * Sends a credit settlement / credit note receipt to customer_receipt_other_email.php and turns
 * the reply into the callbacks: the generated file (fileSharing), the receipt link (link sharing)
 * or whether the e-mail went out. Starts from the constructor.
 */
public abstract class CustomerReceiptEmailCreditSettlementAPI implements CustomerReceiptEmailCreditSettlementCallBack {

    private boolean fileSharing;
    private boolean isLinkSharing;
    private ProgressDialog progressDialog;

    /**
     * The dataBase argument is ignored; this overload delegates to the other constructor.
     */
    public CustomerReceiptEmailCreditSettlementAPI(DataBase dataBase, boolean fileSharing, CustomerReceiptEmailCreditSettlementRequest request,
                                                  ProgressDialog progressDialog, boolean isLinkSharing) {
        this(fileSharing, request, progressDialog, isLinkSharing);
    }

    public CustomerReceiptEmailCreditSettlementAPI(boolean fileSharing, CustomerReceiptEmailCreditSettlementRequest request,
                                                  ProgressDialog progressDialog, boolean isLinkSharing) {
        this.fileSharing = fileSharing;
        this.isLinkSharing = isLinkSharing;
        this.progressDialog = progressDialog;
        // The request starts as soon as the object is created, with this object as the callback.
        new CustomerReceiptEmailCreditSettlementController(this).start(request);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject result = new JSONObject(response).getJSONObject("result");
            if (result.getInt("Status") != 1) {
                fail();
            } else if (fileSharing) {
                onFileURLDownloadSuccess(result.getString("share_generate_file_name"), result.getString("share_generate_file_download_url"));
            } else if (isLinkSharing) {
                // Link sharing has no file, so the file name is passed as an empty string.
                onFileURLDownloadSuccess("", result.getString("share_receipt_link"));
            } else if (result.getInt("email_send") == 1) {
                onEmailSendSuccess();
            } else {
                onEmailSendFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    @Override
    public void OnFailure(String message, int code) {
        fail();
    }

    /**
     * The progress dialog is closed only on failure paths; on success, closing it is left to the
     * subclass callback.
     */
    private void fail() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (fileSharing || isLinkSharing) {
            onFileURLDownloadFail();
        } else {
            onEmailSendFail();
        }
    }

    public abstract void onEmailSendSuccess();

    public abstract void onEmailSendFail();

    public abstract void onFileURLDownloadSuccess(String fileName, String fileUrl);

    public abstract void onFileURLDownloadFail();
}
