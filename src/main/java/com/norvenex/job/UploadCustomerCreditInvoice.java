/*
 * Posts an invoice-wise credits payload with action "INVOICE_CREDITS", together with the app
 * version and the current transaction time. The constructor calls upload() itself, so creating an
 * instance sends the request at once, and each further upload() call sends another. The response
 * is handled in the CommonJob callback. A Status of 1 hands the URL-decoded list of accepted
 * credit ids to the abstract result(). Every failure path hands it an empty string, so result() is
 * called once per request.
 */
package com.norvenex.job;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadCustomerCreditInvoice {

    private String encodeInvoiceCredit;

    Context context;
    Activity activity;
    String appKey;
    String device_location_id;

    /**
     * encode is sent unchanged as invoice_wise_credits, so it must already be in the form the
     * server expects.
     */
    public UploadCustomerCreditInvoice(String appKey, Activity context, String device_location_id, String encode) {
        this.appKey = appKey;
        this.context = context;
        // The same Activity serves as both the context and the source of the package manager.
        this.activity = context;
        this.device_location_id = device_location_id;
        this.encodeInvoiceCredit = encode;

        upload();
    }

    public void upload(){

        //get app version.
        String version = "";
        // version stays "" if the package lookup fails, and the request is still sent.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //transaction date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String transDateTime = sdf.format(new Date());

        String url = UserFunction.shop_invoice_manage;

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "INVOICE_CREDITS");
        params.put("key_id", appKey);
        params.put("location_id", device_location_id);
        params.put("app_version", version);
        params.put("invoice_wise_credits", encodeInvoiceCredit);
        params.put("transaction_date", transDateTime);

        CommonJob commonJob = new CommonJob(context, url, params, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String result) {
                if (result != null) {
                    JSONObject jObj = null;
                    try {
                        jObj = new JSONObject(result);
                        JSONObject jResult = jObj.getJSONObject("result");
                        // A missing "error" key throws here, even when the status would have been
                        // 1, and ends in result("").
                        String error = jObj.getString("error");
                        int status = jResult.getInt("Status");
                        if (status == 1) {
                            String description = jResult.getString("Description");
                            try {
                                String success_invoice_wise_credit_ids = jResult.getString("success_invoice_wise_credit_ids");
                                // The ids come back URL-encoded and are decoded as UTF-8 before
                                // being reported.
                                success_invoice_wise_credit_ids = URLDecoder.decode(success_invoice_wise_credit_ids, "UTF-8");

                                UploadCustomerCreditInvoice.this.result(success_invoice_wise_credit_ids);

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();

                                UploadCustomerCreditInvoice.this.result("");
                            }
                        }else {
                            UploadCustomerCreditInvoice.this.result("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        UploadCustomerCreditInvoice.this.result("");
                    }
                }else {
                    UploadCustomerCreditInvoice.this.result("");
                }
            }
        };
        // The thread pool executor lets this request run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public abstract void result(String success_invoice_wise_credit_ids);

}
