/*
 * Deletes a past sales invoice on the server and then in the local database. deletePastReceipt
 * turns away credit notes and settled invoices, then asks for consent through a confirm dialog, a
 * PIN dialog or a password prompt, depending on the user's access and on whether a PIN is stored.
 * Each route that succeeds calls execDeletion, which runs an InvoiceUpload job, uploads any local
 * invoice credits, and then has uploadDelete post the delete request. Only a server reply
 * reporting at least one deleted invoice triggers invoiceDeletion's local cleanup of credits,
 * flags, discounts, customer outstanding and loyalty points. Subclasses supply refresh, which runs
 * last.
 */
package com.norvenex.helpers.pastReceipts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norvenex.adapter.InvoiceCreditAdapter;
import com.norvenex.dialog.PinValidationDialog;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.CommonJob;
import com.norvenex.job.InvoiceUpload;
import com.norvenex.job.UploadCustomerCreditInvoice;
import com.norvenex.models.Customer1;
import com.norvenex.models.LoyaltyProgram;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.Receipt1;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * All state is set once in the constructor, and the asynchronous callbacks read invoiceNumber,
 * dataBase and the keys from these fields. The object therefore carries the whole flow across
 * threads.
 */
public abstract class DeletePastReceiptFunc {
    private final String TAG = "DeletePastReceiptFunc";
    private DataBase dataBase;
    private String invoiceNumber;
    private Context context;
    private Activity activity;
    /**
     * Terminal key of this device, sent as key_id with the delete request and as terminal_key on
     * every invoice credit row.
     */
    private String appKey;
    private String device_location_id;
    /**
     * Terminal key stored with the invoice. It is used only as terminal_key inside the delete
     * payload and is kept separate from appKey.
     */
    private String invoiceTerminalId;
    private String userName;
    /**
     * Customer whose outstanding balance and loyalty points invoiceDeletion adjusts.
     */
    private String selectedCustomerId;
    /**
     * Read only for its current outstanding balance. When it is null, the balance is taken as 0.
     */
    private Customer1 customer;
    /**
     * Supplies the payment lines and the customer loyalty settings that invoiceDeletion reverses.
     * Its customer must be non-null, because that code calls getCustomer() without a check.
     */
    private Receipt1 receipt1;
    private ProfileData profileDataInstance;
    public DeletePastReceiptFunc(Context context, Activity activity, DataBase dataBase,
                                 String invoiceNumber, String appKey, String device_location_id, String invoiceTerminalId, String userName,String selectedCustomerId,Customer1 customer,Receipt1 receipt1,ProfileData profileDataInstance){
        this.dataBase = dataBase;
        this.invoiceNumber = invoiceNumber;
        this.context = context;
        this.activity = activity;
        this.appKey = appKey;
        this.device_location_id = device_location_id;
        this.invoiceTerminalId = invoiceTerminalId;
        this.userName = userName;
        this.selectedCustomerId=selectedCustomerId;
        this.customer=customer;
        this.receipt1=receipt1;
        this.profileDataInstance=profileDataInstance;
    }
    /**
     * Entry point. A non-zero isCreditNote result or a settled invoice ends here with a toast, and
     * nothing is deleted. Otherwise the user must confirm before execDeletion runs.
     */
    public void deletePastReceipt(){
        int creditNote = dataBase.isCreditNote(invoiceNumber);
        boolean settledInvoice = dataBase.isSettledInvoice(invoiceNumber);
        if(creditNote == 0 && !settledInvoice){
            MainActivity mainActivity = (MainActivity) activity;
            // Users who pass the access check for code 2050 only confirm, or enter the PIN if one
            // is stored. All other users must type a password in the prompt below.
            if (mainActivity.checkFullAccessStatus("2050", false)) {
                boolean pinAvailable = dataBase.pinAvailable();
                // With no stored PIN, a plain Delete/Cancel dialog is the only confirmation.
                if(!pinAvailable){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle(context.getString(R.string.delete_past_receipt_Invoice_hold_cancel_title_new));
                    alertDialog.setMessage(context.getString(R.string.delete_past_receipt_Invoice_hold_cancel_body_new));
                    // The dialog is not cancelable, so it closes only through one of its two
                    // buttons.
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(context.getString(R.string.delete_past_receipt_delete), (dialog, which) -> {
                        execDeletion();
                    });
                    alertDialog.setNegativeButton(context.getString(R.string.delete_past_receipt_cancel), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    alertDialog.create().show();
                }else {
                    // Only a verified PIN leads to execDeletion. A failed check does nothing here.
                    new PinValidationDialog(dataBase, context, context.getString(R.string.delete_past_receipt_inv_history_deleted_title_new), context.getString(R.string.delete_past_receipt_inv_del_body_new)) {
                        @Override
                        public void onResult(String pin, boolean isVerified) {
                            if (isVerified) {
                                execDeletion();
                            }
                        }

                        @Override
                        public void onClose() {
                            // Closing the PIN dialog only dismisses it and leaves the invoice
                            // untouched.
                            dismissDialog();
                        }
                    };
                }
            } else {
                // Fallback for users without access. The typed password is accepted if pinChecker
                // approves it for code 3011, or if the logged-in name is admin and the text
                // matches the stored login password.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                View dialog = activity.getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
                alertDialog.setView(dialog);
                alertDialog.setTitle(R.string.delete_past_receipt_inv_history_deleted_title_new);
                alertDialog.setMessage(R.string.delete_past_receipt_inv_del_body_new);
                EditText password = (EditText) dialog.findViewById(R.id.user_input_dialog);
                password.setHint(context.getResources().getString(R.string.delete_past_receipt_provide_user_password));
                password.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the keyboard open so the user can type at once. The Delete handler hides
                // it again at its end, whatever the outcome.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                alertDialog.setPositiveButton(R.string.delete_past_receipt_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface inDialog, int whichButton) {
                        String pass = password.getText().toString().trim();
                        // Input is trimmed first, so whitespace-only text such as "  " counts as
                        // empty, shows the fill-required toast and deletes nothing.
                        if (pass.isEmpty()) {
                            CommonMethod.showToast(context, context.getString(R.string.delete_past_receipt_toast_validate_fill_required));
                        } else {
                            String user_pass = dataBase.getLoginDetails().get("LOGIN_PASSWORD");
                            String loginName = dataBase.getLoginDetails().get("LOGIN_NAME");
                            if (dataBase.pinChecker(pass, "3011") || (loginName.equals("admin") && pass.equals(user_pass))) {
                                // Unlike the confirm and PIN routes, this route also checks
                                // connectivity before deleting. With no connection, only a toast
                                // is shown.
                                new CheckInternet(context) {
                                    @Override
                                    public void result(Boolean isInternet) {
                                        if (isInternet) {
                                            execDeletion();
                                        } else {
                                            CommonMethod.showToast(context, context.getString(R.string.delete_past_receipt_internet_required));
                                        }
                                    }
                                }.execute();
                            } else {
                                CommonMethod.showToast(context, context.getString(R.string.delete_past_receipt_login_error_pwd));
                            }
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                    }
                });

                // A null listener lets Cancel simply close the dialog.
                alertDialog.setNegativeButton(R.string.delete_past_receipt_cancel, null);
                alertDialog.create().show();
            }
        }else if(settledInvoice){
            CommonMethod.showToast(context, context.getString(R.string.delete_past_receipt_settled_inv_history_delete_access));
        }else { // credit note delete message
            // isCreditNote returns an int. A value of 1 gets one message, and any other non-zero
            // value gets the other.
            if(creditNote==1){
                CommonMethod.showToast(context, context.getString(R.string.delete_past_receipt_inv_history_delete_access));
            }else{
                CommonMethod.showToast(context, context.getString(R.string.delete_past_receipt_inv_history_delete_access_cr));
            }
        }
    }
    /**
     * Runs InvoiceUpload on the thread pool. Its response, whatever isInvoiceUpdate holds, either
     * uploads pending invoice credits first or goes straight to uploadDelete.
     */
    private void execDeletion(){
        new InvoiceUpload(appKey, dataBase, context, device_location_id, true) {
            @Override
            public void response(boolean isInvoiceUpdate) {
                // When InvoiceCredit rows exist, they are uploaded first. uploadDelete then runs
                // only from that upload's result callback, after the ids it returns are deleted
                // from the InvoiceCredit table.
                if (dataBase.getInvoiceCredit().size() > 0) {
                    try {
                        String invoiceJsonData = URLEncoder.encode(makeInvoiceCreditJsonObject().toString());
                        new UploadCustomerCreditInvoice(appKey, activity, device_location_id, invoiceJsonData) {
                            @Override
                            public void result(String invoices) {
                                dataBase.deleteData("InvoiceCredit", invoices);
                                uploadDelete();
                            }
                        };
                    } catch (JSONException e) {
                        // If the credit JSON cannot be built, the exception is only printed and
                        // uploadDelete is not reached, so no delete request is sent.
                        e.printStackTrace();
                    }
                } else {
                    uploadDelete();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Builds one object per InvoiceCredit row and wraps them in an invoice_wise_credits array. A
     * null list gives an empty array.
     */
    private JSONObject makeInvoiceCreditJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<InvoiceCreditAdapter> invoiceCredit = dataBase.getInvoiceCredit();
        if (invoiceCredit != null) {
            for (int i = 0; i < invoiceCredit.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data_confirm_id", invoiceCredit.get(i).getId());
                    // terminal_key here is this device's appKey, not invoiceTerminalId.
                    jsonObject.put("terminal_key", appKey);
                    jsonObject.put("invoice_main_number", invoiceCredit.get(i).getMainInvoiceNumber());
                    jsonObject.put("invoice_date", invoiceCredit.get(i).getDate_time());
                    jsonObject.put("customer_id", invoiceCredit.get(i).getCustomerId());
                    jsonObject.put("invoice_amount", invoiceCredit.get(i).getInvoice_total());
                    jsonObject.put("credit_amount", invoiceCredit.get(i).getCredit_amount());
                } catch (JSONException e) {
                    // A field that fails to be added leaves the object partly filled, but it is
                    // still appended to the array.
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        JSONObject finalJson = new JSONObject();
        finalJson.put("invoice_wise_credits", jsonArray);

        return finalJson;
    }
    /**
     * Posts action DELETE_INVOICE to the shop_invoice_manage endpoint on the thread pool. The
     * request carries the URL-encoded delete payload, the app version, the current time and the
     * user name.
     */
    private void uploadDelete() {
        String deleteData = null;
        try {
            // If the payload cannot be built, deleteData stays null and delete_invoices is sent as
            // null.
            deleteData = URLEncoder.encode(makeDeleteInvoiceJsonObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String versionName = "";
        try {
            // If the package lookup fails, app_version is sent as an empty string.
            versionName = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Locale.ENGLISH keeps the digits and the layout of the timestamp independent of the
        // device locale.
        String transactionDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        String action = UserFunction.shop_invoice_manage;
        HashMap<String, String> postDataParams = new HashMap<>();
        postDataParams.put("action", "DELETE_INVOICE");
        postDataParams.put("key_id", appKey);
        postDataParams.put("location_id", device_location_id);
        postDataParams.put("app_version", versionName);
        postDataParams.put("transaction_date", transactionDate);
        postDataParams.put("delete_invoices", deleteData);
        postDataParams.put("user_name", userName);
        new CommonJob(context, action, postDataParams, ServiceHandler1.POST, true, false) {
            @Override
            public void response(String result) {
                // A null result is ignored without any message.
                if (result != null) {
                    try {
                        JSONObject resultJsonObject = new JSONObject(result);
                        JSONObject resultObject = resultJsonObject.getJSONObject("result");
                        // Both the result and error keys must be present. A missing key throws
                        // JSONException, which the catch below only prints, so no toast or cleanup
                        // follows.
                        String serverError = resultJsonObject.getString("error");
                        if (resultObject.getInt("Status") == 1) {
                            int itemCount = resultObject.getInt("success_invoices_count");
                            String serverMsg = resultObject.getString("Description");
                            // Local cleanup happens only when the server reports at least one
                            // deleted invoice. A count of 0 shows the server's Description instead
                            // and leaves local data unchanged.
                            if (itemCount > 0) {
                                String transactionDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                                // The steps run in this order: the audit log entry, then
                                // invoiceDeletion, then cancelling credit-note payments and
                                // setting the KOT status to 2. refresh comes last, so it sees
                                // every change.
                                dataBase.insertLogData(userName, "Delete invoice " + invoiceNumber, transactionDate);
                                invoiceDeletion();
                                dataBase.cancelCreditNotePayments(invoiceNumber);
                                dataBase.updateKotStatus(2, invoiceNumber);
                                CommonMethod.showToast(context, context.getString(R.string.delete_past_receipt_inv_history_deleted_sucess));
                                refresh();
                            } else {
                                CommonMethod.showToast(context, serverMsg);
                            }

                        } else {
                            CommonMethod.showToast(context, serverError);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a delete_invoices array with exactly one entry for this invoice. The entry is keyed
     * by the invoice's own terminal id and its main number.
     */
    private JSONObject makeDeleteInvoiceJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("terminal_key", invoiceTerminalId);
            jsonObject.put("invoice_main_number", invoiceNumber);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            // If a put fails, the entry may still have been added without the invoice number. The
            // outer object is built either way.
            e.printStackTrace();
        }
        JSONObject finalJson = new JSONObject();
        finalJson.put("delete_invoices", jsonArray);
        Log.d(TAG, "_makeDeleteInvoiceJsonObject_ " + finalJson.toString());
        return finalJson;
    }
    /**
     * Reverses the invoice locally after the server has accepted the delete. It removes the
     * invoice's credits, updates its addon, invoice and payment-method flags, and deletes its POS
     * invoice discount rows. It then adjusts the customer's outstanding balance, loyalty points
     * and any agent record.
     */
    private void invoiceDeletion() {
        dataBase.deleteInvoiceCredit(invoiceNumber);
        dataBase.updateInvoiceAddonDelete(invoiceNumber, false);
        dataBase.updateInvoiceDeleteFlag(invoiceNumber, false);
        dataBase.updatePaymentMethodDeleteFlag(invoiceNumber, false);
        dataBase.deleteInvoiceDiscount(invoiceNumber.toString(),"INVOICE",Constant.DATA_FROM_POS);
        double outstanding=0,remainingBalance=0;
        if(customer!=null){
            outstanding=customer.getCustomerOutstanding();
        }
        double points = 0;
        LoyaltyProgram loyaltyProgram = DataBase2.getLoyaltyPrograms(receipt1.getCustomer().getLoyaltyProgram());
        double valueForPoint;
        // Points are the payment amount divided by the program's purchasing value. Without a
        // program, each unit of money counts as one point.
        if (loyaltyProgram != null) {
            valueForPoint = loyaltyProgram.getPurchasingValue();
        } else {
            valueForPoint = 1;
        }
        for (PaymentMethod pay : receipt1.getPaymentMethodList()) {
            // For a credit payment, the paid amount is taken off the customer's starting
            // outstanding. For example, an outstanding of 500 and a credit payment of 200 store
            // 300, and the invoice's credit settlement is marked cancelled.
            if(pay.getPaymentMethod().equals(PaymentMethod.creditPayment)){
                remainingBalance=outstanding-pay.getPayAmount();
                dataBase.updateCustomerOutstanding(selectedCustomerId, remainingBalance);
                dataBase.updateIsCancelCreditSettlement(invoiceNumber.toString());
            }
            // Loyalty reversal applies when the customer's loyalty status is 1 or the profile's
            // credit-based loyalty is 1.
            if (receipt1.getCustomer().getLoyaltyStatus() == 1 ||
                    profileDataInstance.getCreditBaseLoyalty() == 1) {
                if(pay.getPaymentMethod().equals(PaymentMethod.pointsPayment)){
                    // Points spent as payment are given back, and points earned on loyalty-enabled
                    // payments are taken back. With a purchasing value of 10, a points payment of
                    // 50 adds 5 and a loyalty-enabled payment of 200 removes 20, netting -15.
                    points = points + (pay.getPayAmount() / valueForPoint);
                } else {
                    // Earned points are taken back only when the customer's own loyalty status is
                    // 1, not when only the profile flag is set.
                    if(receipt1.getCustomer().getLoyaltyStatus() == 1 && pay.getLoyaltyEnable() == 1){
                        points = points - (pay.getPayAmount() / valueForPoint);
                    }
                }
            }
        }
        if (receipt1.getCustomer().getLoyaltyStatus() == 1 ||
                profileDataInstance.getCreditBaseLoyalty() == 1) {
            // The net total, which can be negative, is passed once to addPoint for
            // selectedCustomerId.
            dataBase.addPoint(points, selectedCustomerId);
        }
        String agentId = dataBase.getAgentId(String.valueOf(invoiceNumber));
        // Agent handling runs only when an agent id is recorded for the invoice. In that case,
        // updateDeleteFlag is applied to the invoice.
        if(!agentId.equals("")){
            dataBase.getAgentDetails(agentId);
            dataBase.updateDeleteFlag(String.valueOf(invoiceNumber));
        }
    }
    /**
     * Called only after a successful server delete and all local updates. The subclass decides
     * what to reload.
     */
    public abstract void refresh();
}
