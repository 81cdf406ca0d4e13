package com.norvenex.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import com.norvenex.api.callback.UploadInvoiceCallBack;
import com.norvenex.api.controller.invoices.UploadInvoiceController;
import com.norvenex.api.model.request.UploadInvoiceRequest;
import com.norvenex.job.UploadCustomerCreditInvoice;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one cloud backup run. The nested tasks read the encode* payloads and ids from
 * these fields and write the success_* id lists back into them, so the fields must be filled
 * before a stage starts. The abstract finalResult is called with false on every failure path.
 */
public abstract class CloudUpload {

    DataBase database;
    HashMap<String, String> LoginData;
    Context context;
    private String device_location_id = "";
    public JSONObject jObj;
    public String backup_id;
    public String appKey;
    public String json;
    public String success_customer_ids;
    public String success_supplier_ids;
    public String success_type_ids;
    public String success_emp_ids;
    public String success_system_user_ids;
    public String success_user_role_ids;
    public String success_login_ids;
    public String success_user_log_ids;
    public String success_invoice_ids;
    public String success_credit_note_ids;
    public String success_payment_ids;
    public String success_settlement_ids;
    public String success_other_tax_ids;
    public String success_cash_transaction_ids;
    public String success_kot_transaction_ids;
    public String success_advance_ids;
    public String success_split_payment_ids;
    public String success_points_ids;
    public String success_composite_sale_ids;
    public String success_combo_sale_ids;
    public String success_invoice_addon_ids;
    public String success_cash_transaction_delete_ids;
    public String success_archive_customer_ids;
    public String success_archive_supplier_ids;
    public String success_archive_system_user_ids;
    public String success_archive_emp_type_ids;
    public String success_archive_employee_ids;
    public String success_invoice_tax_ids;
    private String success_invoice_customer_signature_ids;
    public String success_status_update_tab_order_ids;
    String encodeSupplier;
    String encodeCustomer;
    String encodeCreditSettlement;
    String encodeInvoice;
    String encodeSignature;
    String encodeOtherTax;
    String encodeUserLogin;
    String encodeUserLog;
    String encodePaymentMethod;
    String encodeCreditNote;
    String encodeCashTransaction;
    String encodeEmp;
    String encodeEmpType;
    String encodeUserModule;
    String encodeFinishOrderStatus;
    String encodeAdvanceData;
    String encodeSplitPayment;
    String encodeLoyaltyPoint;
    String encodeCompositeSale;
    String encodeInvoiceAddons;
    String encodeCashTransDelete;
    String encodeInvoiceTax;
    String encodeInvoiceCredit;
    String combo_sale;
    String archiveSystemUserList;
    String archiveEmployeeTypeList = "";
    String archiveEmployeeList;
    boolean isAuto = true;
    String backup_type = "START";

    /**
     * Second backup stage. It posts customers, suppliers, employees, logins, user logs, user
     * modules and archive lists in one "backup2" request. When the server reports Status 1, it
     * starts BackUpFinish.
     */
    class BackUpTwo extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {

            // This throws outside the try if LoginData has no "APP_ID". appKey is set here and
            // reused by BackUpThree, so this stage must run before BackUpThree builds its request.
            appKey = LoginData.get("APP_ID").toString().trim();

            try {
                String URL = UserFunction.backupCustomerURL;

                // Every encode* field sent here must be non-null, because toString() is called on
                // it inside the try. A null field ends up in the catch, which only logs, so the
                // request is never sent.
                final HashMap<String, String> nvp = new HashMap<String, String>();
                nvp.put("action", "backup2");
                nvp.put("key", appKey);
                nvp.put("backup_id", backup_id);
                nvp.put("location_id", device_location_id);
                nvp.put("customer", encodeCustomer.toString());
                nvp.put("supplier", encodeSupplier.toString());
                nvp.put("employee_types", encodeEmpType.toString());
                nvp.put("employees", encodeEmp.toString());
                nvp.put("user_login", encodeUserLogin.toString());
                nvp.put("user_log", encodeUserLog.toString());
                nvp.put("archive_system_user_id_list", archiveSystemUserList);
                nvp.put("archive_emp_type_id_list", archiveEmployeeTypeList);
                nvp.put("archive_employee_id_list", archiveEmployeeList);
                nvp.put("user_modules", encodeUserModule.toString());
                nvp.put("status_update_tab_orders", encodeFinishOrderStatus.toString());

                ServiceHandler1 handler = new ServiceHandler1(context);
                // 2 selects the POST request method
                json = handler.makeHttpRequest(URL, 2, nvp);

                // If the request or parsing throws, jObj keeps whatever value it already had. That
                // value can be null or the result of an earlier run, and it is what gets returned.
                jObj = new JSONObject(json);

                Log.e("JSON Parser", "parsing data " + jObj.toString());

            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            // Runs on the worker thread. The returned object goes to onPostExecute on the main
            // thread.
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            // A null result means no request succeeded and no earlier value was left in jObj. It
            // is reported as a failed backup.
            if (object != null) {
                Log.d("CloudUpload", "_success_id_ " + object.toString());
                try {
                    JSONObject jsonObject = object.getJSONObject("result");
                    // The server sends "Status" as a string, so it is parsed. A non-numeric value
                    // throws NumberFormatException and the backup is reported as failed.
                    if (Integer.parseInt(jsonObject.getString("Status")) == 1) {
                        // The id lists arrive URL-encoded and are decoded as UTF-8. Any key
                        // missing from "result" throws JSONException before BackUpFinish starts.
                        // In that case none of the later fields are updated, but the fields
                        // assigned before the missing key keep their new values.
                        success_customer_ids = URLDecoder.decode(jsonObject.getString("success_customer_ids"), "UTF-8");
                        success_supplier_ids = URLDecoder.decode(jsonObject.getString("success_supplier_ids"), "UTF-8");
                        success_type_ids = URLDecoder.decode(jsonObject.getString("success_type_ids"), "UTF-8");
                        success_emp_ids = URLDecoder.decode(jsonObject.getString("success_emp_ids"), "UTF-8");
                        success_system_user_ids = URLDecoder.decode(jsonObject.getString("success_system_user_ids"), "UTF-8");
                        success_user_role_ids = URLDecoder.decode(jsonObject.getString("success_user_role_ids"), "UTF-8");
                        success_login_ids = URLDecoder.decode(jsonObject.getString("success_login_ids"), "UTF-8");
                        success_user_log_ids = URLDecoder.decode(jsonObject.getString("success_user_log_ids"), "UTF-8");
                        // The archive and tab-order id lists are stored exactly as received,
                        // without URL decoding.
                        success_archive_customer_ids = jsonObject.getString("success_archive_customer_ids");
                        success_archive_supplier_ids = jsonObject.getString("success_archive_supplier_ids");
                        success_archive_system_user_ids = jsonObject.getString("success_archive_system_user_ids");
                        success_archive_emp_type_ids = jsonObject.getString("success_archive_emp_type_ids");
                        success_archive_employee_ids = jsonObject.getString("success_archive_employee_ids");
                        success_status_update_tab_order_ids = jsonObject.getString("success_status_update_tab_order_ids");
                        // BackUpFinish runs on the thread pool executor, so it does not wait
                        // behind other tasks on the default serial executor.
                        new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                    } else {
                        Log.d("CloudUpload", "_finalResult_ 8: ");
                        finalResult(false,backup_type);
                    }

                } catch (NumberFormatException e) {
                    Log.d("CloudUpload", "_finalResult_ 9: ");
                    finalResult(false,backup_type);

                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 10: "+e.toString());
                    finalResult(false,backup_type);
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    Log.d("CloudUpload", "_finalResult_ 11: "+e.toString());
                    finalResult(false,backup_type);
                    e.printStackTrace();
                }

            } else {
                Log.d("CloudUpload", "_finalResult_ 12: ");
                finalResult(false,backup_type);
            }
        }
    }

    /**
     * Third backup stage: invoices and related sales data, sent as "backup3". The upload starts as
     * soon as the object is constructed, so creating a BackUpThree sends the request.
     */
    class BackUpThree implements UploadInvoiceCallBack {

        public BackUpThree(){
            startAPI();
        }

        /**
         * Starts the invoice upload API.
         */
        private void startAPI(){
            UploadInvoiceRequest request = setDataForRequest();
            // The controller reports back through onSuccess or OnFailure on this instance.
            new UploadInvoiceController(this).start(request);
        }

        /**
         * Builds the invoice upload request.
         */
        private UploadInvoiceRequest setDataForRequest(){
            UploadInvoiceRequest request = new UploadInvoiceRequest();

            request.setAction("backup3");
            request.setKey(appKey);
            request.setBackupId(backup_id);
            request.setLocationId(device_location_id);
            // These fields are dereferenced, so they must be non-null. Fields passed without
            // toString() go into the request as they are.
            request.setInvoice(encodeInvoice.toString());
            request.setCreditSettlements(encodeCreditSettlement.toString());
            request.setPayment(encodePaymentMethod.toString());
            request.setCreditNote(encodeCreditNote.toString());
            request.setCashTransaction(encodeCashTransaction);
            request.setOtherTax(encodeOtherTax.toString());
            request.setAdvanceInvoice(encodeAdvanceData.toString());
            request.setSplitPayment(encodeSplitPayment);
            request.setLoyaltyPoints(encodeLoyaltyPoint);
            request.setCompositeSale(encodeCompositeSale);
            request.setInvoiceAddons(encodeInvoiceAddons);
            request.setCashTransactionDelete(encodeCashTransDelete);
            request.setComboSale(combo_sale);
            request.setInvoiceTax(encodeInvoiceTax);
            request.setInvoiceCustomerSignatures(encodeSignature);
            Log.d( "signature_upload_date",encodeSignature);

            return request;
        }

        @Override
        public void onSuccess(String response) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                Log.d("CashDrawerDeleteApi", "CashDrawe ######## encode"+ encodeCashTransDelete);
                System.out.println("lasakalsjasajaksah re " + jsonObject);
                Log.d("CloudUpload", "_success_id_ "+jsonObject.toString());
                try {
                    jsonObject = jsonObject.getJSONObject("result");
                    // Status 1 is the only success value. Any other number is reported as a failed
                    // backup.
                    if (Integer.parseInt(jsonObject.getString("Status")) == 1) {
                        Log.d("CashDrawerDeleteApi", "CashDra-respon:"+jsonObject.toString());
                        try {
                            Log.i("invoice id list >>>>>", jsonObject.getString("success_invoice_ids"));
                            success_invoice_ids = URLDecoder.decode(jsonObject.getString("success_invoice_ids"), "UTF-8");
                            success_credit_note_ids = URLDecoder.decode(jsonObject.getString("success_credit_note_ids"), "UTF-8");
                            success_payment_ids = URLDecoder.decode(jsonObject.getString("success_payment_ids"), "UTF-8");
                            success_settlement_ids = URLDecoder.decode(jsonObject.getString("success_settlement_ids"), "UTF-8");
                            success_other_tax_ids = URLDecoder.decode(jsonObject.getString("success_other_tax_ids"), "UTF-8");
                            success_cash_transaction_ids = URLDecoder.decode(jsonObject.getString("success_cash_transaction_ids"), "UTF-8");
                            success_kot_transaction_ids = URLDecoder.decode(jsonObject.getString("success_kot_transaction_ids"), "UTF-8");
                            success_advance_ids = URLDecoder.decode(jsonObject.getString("success_advance_ids"), "UTF-8");

                            success_split_payment_ids = URLDecoder.decode(jsonObject.getString("success_split_payment_ids"), "UTF-8");
                            // Loyalty point ids are stored without URL decoding. The other id
                            // lists in this response are decoded.
                            success_points_ids = jsonObject.getString("success_points_ids");
                            success_composite_sale_ids = URLDecoder.decode(jsonObject.getString("success_composite_sale_ids"), "UTF-8");
                            success_combo_sale_ids = URLDecoder.decode(jsonObject.getString("success_combo_sale_ids"), "UTF-8");
                            success_invoice_addon_ids = URLDecoder.decode(jsonObject.getString("success_invoice_addon_ids"), "UTF-8");
                            success_cash_transaction_delete_ids = URLDecoder.decode(jsonObject.getString("success_cash_transaction_delete_ids"), "UTF-8");
                            success_invoice_tax_ids = URLDecoder.decode(jsonObject.getString("success_invoice_tax_ids"), "UTF-8");
                            success_invoice_customer_signature_ids = URLDecoder.decode(jsonObject.getString("success_invoice_customer_signature_ids"), "UTF-8");

                            Log.d( "signature_upload_date","success1 "+success_invoice_customer_signature_ids);
                            Log.d("CashDrawerDeleteApi", "LLList "+success_cash_transaction_delete_ids);
                            System.out.println("lasakalsjasajaksah " + success_combo_sale_ids);
                            // If there are pending invoice-credit rows, they are uploaded first.
                            // BackUpFinish starts only inside the result callback, after those
                            // rows are deleted by the returned ids. If the callback never fires,
                            // BackUpFinish never runs.
                            if (database.getInvoiceCredit().size() > 0) {
                                // The cast requires that context is an Activity. Any other Context
                                // throws ClassCastException, which is caught below and reported as
                                // a failure.
                                new UploadCustomerCreditInvoice(appKey, (Activity) context, device_location_id, encodeInvoiceCredit) {
                                    @Override
                                    public void result(String invoiceCreditIds) {
                                        database.deleteData("InvoiceCredit",invoiceCreditIds);
                                        new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                                    }
                                };
                            } else {
                                new BackUpFinish().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                            }
                        } catch (UnsupportedEncodingException e) {
                            Log.d("CloudUpload", "_finalResult_ 13: "+e.toString());
                            finalResult(false,backup_type);
                            e.printStackTrace();
                        }catch (Exception e) {
                            Log.d("CloudUpload", "_finalResult_ 14: "+e.toString());
                            finalResult(false,backup_type);

                        }
                    } else {
                        Log.d("CloudUpload", "_finalResult_ 15: ");
                        finalResult(false,backup_type);
                    }

                } catch (NumberFormatException e) {
                    Log.d("CloudUpload", "_finalResult_ 16: "+e.toString());
                    finalResult(false,backup_type);
                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 17: "+e.toString());
                    finalResult(false,backup_type);
                    e.printStackTrace();
                }


            } catch (JSONException e) {
                Log.d("CloudUpload", "_finalResult_ 19: "+e.toString());
                finalResult(false,backup_type);
                e.printStackTrace();
            }
        }

        @Override
        public void OnFailure(String error, int responseCode) {
            Log.d("CloudUpload", "_finalResult_ 20: "+responseCode);
            finalResult(false,backup_type);
        }
    }
}
