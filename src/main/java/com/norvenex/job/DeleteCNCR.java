/*
 * Builds one delete_credit_notes entry, URL-encodes it and posts it with the terminal and user
 * fields through CommonJob on the thread pool, with a dialog and the normal time-outs. Local
 * changes happen only in the response and only when Status is 1: the flag is set, a log line is
 * written, the server's description is toasted and deleteSuccess() runs. Any other reply toasts
 * the server's error and leaves local data untouched.
 */
package com.norvenex.job;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.TimeUtility;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Deletes a credit note / cash refund: the back office deletes it first (DELETE_CR/CN, with the
 * customer credit to give back when the invoice was on credit), then the local note is flagged
 * deleted, as a delete sent down from the back office is, and deleteSuccess() runs.
 */
public abstract class DeleteCNCR {

    private DataBase dataBase;
    private Context context;
    private String userName;
    private Activity activity;
    private String invoiceNumber;
    private String cnCrId;
    private String crType;
    private String total;
    private String dateTime;
    private String licenseKey;
    private String customerId;
    private int isCreditInvoice;
    private int creditsReverse;
    private String stockMaintain;

    public DeleteCNCR(DataBase dataBase, Context context, String userName, Activity activity, String invoiceNumber, String cnCrId,
                      String crType, String total, String dateTime, String licenseKey, String customerId, int isCreditInvoice,
                      int creditsReverse, String stockMaintain) {
        this.dataBase = dataBase;
        this.context = context;
        this.userName = userName;
        this.activity = activity;
        this.invoiceNumber = invoiceNumber;
        this.cnCrId = cnCrId;
        this.crType = crType;
        this.total = total;
        this.dateTime = dateTime;
        this.licenseKey = licenseKey;
        this.customerId = customerId;
        this.isCreditInvoice = isCreditInvoice;
        this.creditsReverse = creditsReverse;
        this.stockMaintain = stockMaintain;
    }

    public void delete() {
        String deleteData = "";
        try {
            JSONObject note = new JSONObject();
            note.put("terminal_key", licenseKey);
            note.put("credit_note_number", cnCrId);
            note.put("credit_note_type", crType);
            note.put("credit_note_invoice_main_number", invoiceNumber);
            note.put("credit_note_total", total);
            note.put("credit_note_date", dateTime);
            note.put("customer_id", customerId);
            note.put("is_credit_invoice", isCreditInvoice);
            note.put("credits_reverse", creditsReverse);
            note.put("stock_maintain", stockMaintain);
            JSONObject root = new JSONObject();
            // The back office receives an array even though only one note is deleted per call.
            root.put("delete_credit_notes", new JSONArray().put(note));
            // If building the JSON throws, deleteData stays empty and the request is still sent
            // with an empty delete_credit_notes field.
            deleteData = URLEncoder.encode(root.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "DELETE_CR/CN");
        params.put("key_id", licenseKey);
        // The location comes from the ProfileData singleton, not from a constructor argument.
        params.put("location_id", ProfileData.getInstance().getLocationID());
        // The activity is used only to read the app version.
        params.put("app_version", Utility.getVersion(activity));
        params.put("transaction_date", TimeUtility.getCurrentDateTime());
        params.put("delete_credit_notes", deleteData);
        params.put("user_name", userName);
        // CommonJob is called with POST, the progress dialog on, and no long time-outs.
        new CommonJob(context, UserFunction.shop_invoice_manage, params, ServiceHandler1.POST, true, false) {
            @Override
            public void response(String result) {
                try {
                    JSONObject root = new JSONObject(result);
                    JSONObject jResult = root.getJSONObject("result");
                    if (jResult.getInt("Status") == 1) {
                        // The local note is flagged only after the server has confirmed the
                        // delete, so a failed request changes nothing locally.
                        dataBase.updateCreditNoteDeleteFlag(cnCrId);
                        // The log text is "Delete ", then crType, a space and cnCrId, stamped with
                        // the current device time.
                        dataBase.insertLogData(userName, "Delete " + crType + " " + cnCrId, TimeUtility.getCurrentDateTime());
                        CommonMethod.showToast(context, jResult.getString("Description"));
                        deleteSuccess();
                    } else {
                        // When the reply has no error key, the exception is printed and no toast
                        // appears.
                        CommonMethod.showToast(context, root.getString("error"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public abstract void deleteSuccess();
}
