/*
 * Uploads the locally stored sales records to a backup endpoint in one POST and marks the rows
 * that the server reports as saved. onPreExecute runs on the UI thread: it can show a blocking
 * progress dialog and it clears MainActivity.autoBackupOn. doInBackground calls fourteen builder
 * methods. Each builder reads one record set from DataBase and wraps it under a single key. The
 * results are URL-encoded and posted as form fields through ServiceHandler1. onPostExecute reads
 * one id list per record kind from the reply, reports the outcome through the abstract response
 * callback, writes the backup flags and sets autoBackupOn back to true.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.AdvanceAdapter;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.InvoicePointAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.SplitPaymentAdapter;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Subclasses implement only response(boolean). As an AsyncTask, each instance can be executed
 * once, so a new upload needs a new instance.
 */
public abstract class InvoiceUpload  extends AsyncTask<String, Void, JSONObject> {

    private static final String TAG = "InvoiceUpload";

    /**
     * Sent as the "key" form field. makeCreditSettlementObject also copies it into every row as
     * original_key.
     */
    private String appKey;
    /**
     * Supplies every payload and receives the backup-flag updates after a successful reply.
     */
    private DataBase database;
    /**
     * Used to inflate the dialog layout, build the dialog, read the package name and build
     * ServiceHandler1. It must be an Activity, because the constructor casts it.
     */
    private Context context;

    private Activity activity;
    /**
     * Created only when isAuto is true, and dismissed in onPostExecute under the same condition.
     */
    private ProgressDialog pDialog;
    /**
     * Parsed server reply returned by doInBackground. It stays null when the request or the
     * parsing throws, which onPostExecute treats as failure.
     */
    private JSONObject jObj;
    /**
     * Posted unchanged as the location_id form field.
     */
    private String device_location_id;
    /**
     * Controls only whether the progress dialog is shown. The request always sends backup_id
     * "AUTO", whatever this flag is.
     */
    private boolean isAuto = false;

    /**
     * These fourteen fields hold the URL-encoded JSON payloads. They are written and read only
     * inside doInBackground, in the same order as the form fields.
     */
    private String encodeInvoice;
    private String encodeCreditSettlement;
    private String encodePaymentMethod;
    private String encodeCreditNote;
    private String encodeCashTransaction;
    private String encodeOtherTax;
    private String encodeAdvanceData;
    private String encodeSplitPayment;
    private String encodeLoyaltyPoint;
    private String encodeCompositeSale;
    private String encodeInvoiceAddons;
    private String encodeCashTransDelete;
    private String encodeCombo;
    private String encodeInvoiceTax;


    /**
     * Number of fraction digits used when the invoice money fields are rounded and formatted. It
     * is read once, so a profile change after construction does not affect this upload.
     */
    private int decimalPlace;

    /**
     * Stores its arguments and snapshots the decimal-place setting. Passing a Context that is not
     * an Activity fails here with a ClassCastException.
     */
    public InvoiceUpload(String appKey, DataBase database, Context context,String device_location_id,boolean isAuto) {
        this.appKey = appKey;
        this.database = database;
        this.context = context;
        this.activity = (Activity) context;
        this.device_location_id = device_location_id;
        this.isAuto = isAuto;
        decimalPlace = ProfileData.getInstance().getDecimalPlaces();
    }

    /**
     * Runs on the UI thread before the background work. While an upload is in progress, a bar is
     * shown only for uploads built with isAuto true.
     */
    @Override
    protected void onPreExecute() {
        // The dialog is built only in this mode, so pDialog stays null otherwise.
        if(isAuto){
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            View loginView = mLayoutInflater.inflate(R.layout.progress, null);
            pDialog = new ProgressDialog(context);
            // The transparent window background leaves only the inflated progress layout visible.
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            pDialog.setIndeterminate(false);
            // Not cancelable, so a back press cannot hide the dialog while the upload is running.
            pDialog.setCancelable(false);
            pDialog.show();
            // Set after show(), because a ProgressDialog installs its own layout when it is first
            // shown. Setting the custom view earlier would be replaced.
            pDialog.setContentView(loginView);
        }
        super.onPreExecute();
        // Cleared here and set back to true only in onPostExecute. If the task is cancelled,
        // AsyncTask calls onCancelled instead of onPostExecute and the flag stays false.
        MainActivity.autoBackupOn = false;
    }

    /**
     * Ignores args. It builds every payload, posts them to UserFunction.backupInvoiceURL and
     * returns the parsed JSON reply, or null on any failure.
     */
    @Override
    protected JSONObject doInBackground(String... args) {
        // The builders run in this fixed order inside one try. If one throws a JSONException, the
        // payload fields after it keep null and are still put into the parameter map.
        try {
            encodeInvoice = URLEncoder.encode(makeInvoiceJsonObject().toString());
            encodeCreditSettlement = URLEncoder.encode(makeCreditSettlementObject().toString());
            encodePaymentMethod = URLEncoder.encode(makePaymentMethodJsonObject().toString());
            encodeCreditNote = URLEncoder.encode(makeCreditNoteJsonObject().toString());
            encodeCashTransaction = URLEncoder.encode(makeCashTransactionObject().toString());
            encodeOtherTax = URLEncoder.encode(makeOtherChargesJsonObject().toString());
            encodeAdvanceData = URLEncoder.encode(makeAdvanceJsonObject().toString());
            encodeSplitPayment = URLEncoder.encode(makeSplitPaymentJsonObject().toString());
            encodeLoyaltyPoint = URLEncoder.encode(makeCustomerPointJsonObject().toString());
            encodeCompositeSale = URLEncoder.encode(makeCompositeJsonObject().toString());
            encodeInvoiceAddons = URLEncoder.encode(invoiceAddonsJsonObject().toString());
            encodeCashTransDelete = URLEncoder.encode(makeCashTransDeleteJsonObject().toString());
            encodeCombo = URLEncoder.encode(makeComboJsonObject().toString());
            encodeInvoiceTax = URLEncoder.encode(makeInvoiceTaxJsonObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int versionCode = 0;
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Any exception from the request or the JSON parsing is only logged. jObj then stays null
        // and the result is reported as a failure.
        try {
            String url    = UserFunction.backupInvoiceURL;
            HashMap<String, String> params = new HashMap<>();
            // Constant values: action "backup3" and backup_id "AUTO" are sent on every call. The
            // other fields carry the location, the key and the fourteen encoded payloads.
            params.put("action", "backup3");
            params.put("key", appKey);
            params.put("backup_id", "AUTO");
            params.put("location_id", device_location_id);
            params.put("invoice", encodeInvoice);
            params.put("credit_settlements", encodeCreditSettlement);
            params.put("payment", encodePaymentMethod);
            params.put("credit_note", encodeCreditNote);
            params.put("cash_transaction", encodeCashTransaction);
            params.put("other_tax", encodeOtherTax);
            params.put("advance_invoice", encodeAdvanceData);
            params.put("split_payment", encodeSplitPayment);
            params.put("loyalty_points", encodeLoyaltyPoint);
            params.put("composite_sale", encodeCompositeSale);
            params.put("invoice_addons", encodeInvoiceAddons);
            params.put("cash_transaction_delete", encodeCashTransDelete);
            params.put("combo_sale", encodeCombo);
            params.put("invoice_tax", encodeInvoiceTax);

            // makeHttpRequest returns the raw response body, which must be a JSON object for the
            // next parse to succeed.
            ServiceHandler1 sh = new ServiceHandler1(context);
            String invoice = sh.makeHttpRequest(url, ServiceHandler1.POST, params); // here sending request
            Log.d(TAG, "_InvoiceUpload_ "+invoice);
            // A body that is not JSON, for example an error page, throws here and is caught below.
            jObj = new JSONObject(invoice);  // converting string to json obj
        } catch (Exception e) {
            Log.d(TAG, "_InvoiceUpload_ "+e.toString());
        }
       return jObj;
    }

    /**
     * Called on the UI thread with the overall outcome. On success it runs before the backup flags
     * are written, so code inside it that reads those flags still sees the old values.
     */
    public abstract void response(boolean isSuccess);

    /**
     * Reads result.result.Status. Only a Status that parses to 1 counts as success. A null result,
     * any other number, a non-numeric Status or a missing key all lead to response(false).
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        System.out.println("tttt invoice "+result);
        // Re-enables auto backup first, whatever the outcome of this upload.
        MainActivity.autoBackupOn = true;
        try {
            // A null result means the request or the parsing failed in doInBackground.
            if (result != null) {
                JSONObject jObj = result.getJSONObject("result");
                // Status is read as a string and parsed. For example, "1" succeeds, "0" falls to
                // the else branch and "ok" throws NumberFormatException, which is caught at the
                // end.
                if (Integer.parseInt(jObj.getString("Status")) == 1) {
                    try {
                        // Every success id list is read and decoded before response(true) is
                        // called. A single missing key therefore raises a JSONException and the
                        // whole result becomes a failure, with no flags written.
                        String id = URLDecoder.decode(jObj.getString("success_invoice_ids"), "UTF-8");
                        String idCN = URLDecoder.decode(jObj.getString("success_credit_note_ids"), "UTF-8");
                        String idPM = URLDecoder.decode(jObj.getString("success_payment_ids"), "UTF-8");
                        String idCS = URLDecoder.decode(jObj.getString("success_settlement_ids"), "UTF-8");
                        String idOT = URLDecoder.decode(jObj.getString("success_other_tax_ids"), "UTF-8");
                        String idCash = URLDecoder.decode(jObj.getString("success_cash_transaction_ids"), "UTF-8");
                        String kot_items = URLDecoder.decode(jObj.getString("success_kot_transaction_ids"), "UTF-8");
                        String advance_invoice = URLDecoder.decode(jObj.getString("success_advance_ids"), "UTF-8");
                        String split_payment = URLDecoder.decode(jObj.getString("success_split_payment_ids"), "UTF-8");
                        // The loyalty id list is used as received, without URL decoding, unlike
                        // the other fourteen lists.
                        String invoice_point = jObj.getString("success_points_ids");
                        String composite_sale = URLDecoder.decode(jObj.getString("success_composite_sale_ids"), "UTF-8");
                        String combo_sale = URLDecoder.decode(jObj.getString("success_combo_sale_ids"), "UTF-8");
                        String invoice_addons = URLDecoder.decode(jObj.getString("success_invoice_addon_ids"), "UTF-8");
                        String cash_trans_delete = URLDecoder.decode(jObj.getString("success_cash_transaction_delete_ids"), "UTF-8");
                        String invoice_tax = URLDecoder.decode(jObj.getString("success_invoice_tax_ids"), "UTF-8");
                        // Success is reported here, ahead of the fifteen flag updates below.
                        response(true);
                        // Each call marks the ids in one table's list with flag 1. Any exception
                        // thrown by these updates is discarded without changing the reported
                        // outcome. The KotItems list comes from the server reply, although no
                        // builder here sends KOT rows.
                        try {
                            database.updateBackupFlag("Invoice", id, 1);
                            database.updateBackupFlag("CreditSettlement", idCS, 1);
                            database.updateBackupFlag("CreditNote", idCN, 1);
                            database.updateBackupFlag("PaymentMethod", idPM, 1);
                            database.updateBackupFlag("OtherTax", idOT, 1);
                            database.updateBackupFlag("Cash", idCash, 1);
                            database.updateBackupFlag("KotItems", kot_items, 1);
                            database.updateBackupFlag("AdvanceInvoice", advance_invoice, 1);
                            database.updateBackupFlag("SplitPayment", split_payment, 1);
                            database.updateBackupFlag("CompositeItemSale", composite_sale, 1);
                            database.updateBackupFlag("InvoiceItemAddons",invoice_addons,1);
                            database.updateBackupFlag("SelectedComboItem",combo_sale,1);
                            // The cash-drawer delete table uses updateBackupFlag2 rather than
                            // updateBackupFlag.
                            database.updateBackupFlag2("Cash_draw_delete",cash_trans_delete,1);
                            // The loyalty table uses the four-argument overload, with "id" passed
                            // as an extra argument.
                            database.updateBackupFlag("InvoicePoint","id",invoice_point,1);
                            database.updateBackupFlag("InvoiceTax",invoice_tax,1);
                        } catch (Exception e) {
                        }
                    } catch (UnsupportedEncodingException e) {
                        // Thrown only if the runtime does not recognise the UTF-8 charset name.
                        response(false);
                        e.printStackTrace();
                    }
                } else {
                    // Reached when Status parses to any number other than 1.
                    response(false);
                }
            } else {
                // Reached when doInBackground could not get or parse a reply.
                response(false);
            }
        } catch (NumberFormatException np) {
            // A Status that cannot be parsed as an integer counts as failure.
            response(false);
            np.printStackTrace();
        } catch (JSONException e) {
            response(false);
            e.printStackTrace();
        }
        // Only auto-mode runs created the dialog, so only they dismiss it. This runs after
        // response for both outcomes.
        if(isAuto) {
            pDialog.dismiss();
        }
    }


    /**
     * Builds one JSON object per row returned by getAllInvoices, under the key "Invoice". Nine
     * money fields are formatted as fixed-decimal strings; the other fields are sent as the
     * getters return them.
     */
    public JSONObject makeInvoiceJsonObject() throws JSONException {
        ArrayList<GetInvoiceDataAdapter> al_query = database.getAllInvoices();
        JSONArray jsonArray = new JSONArray();
        final int size = al_query.size();
        for (int i = 0; i < size; i++) {
            // Each money string starts empty, so a value that fails to parse or format is sent as
            // "" instead of dropping the row.
            String price = "";
            String cost = "";
            String total = "";
            String discount = "";
            String totalDiscount = "";
            String totalTax = "";
            String invoiceDiscount = "";
            String CUCash = "";
            String CUBalance = "";

            // Each value is parsed, rounded to decimalPlace and printed with "%.<n>f" in
            // Locale.ENGLISH, so the separator is always a dot. With decimalPlace 2, a rounded 7.5
            // prints as "7.50". A null or non-numeric string throws, and the field stays "".
            try {
                price = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(al_query.get(i).getINVOICE_PRICE()), decimalPlace));
            } catch (Exception e) {}
            try {
                cost = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(al_query.get(i).getINVOICE_ITEM_COST()), decimalPlace));
            } catch (Exception e) {}
            try {
                total = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(al_query.get(i).getINVOICE_TOTAL()), decimalPlace));
            } catch (Exception e) {}
            try {
                discount = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(al_query.get(i).getINVOICE_DISCOUNT()), decimalPlace));
            } catch (Exception e) {}
            try {
                totalDiscount = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(al_query.get(i).getINVOICE_TOTAL_DISCOUNT()), decimalPlace));
            } catch (Exception e) {}
            try {
                totalTax = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(al_query.get(i).getINVOICE_CHARGE_TOTAL_TAX()), decimalPlace));
            } catch (Exception e) {}
            try {
               invoiceDiscount  = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(al_query.get(i).getINVOICE_FULL_INVOICE_DISCOUNT()), decimalPlace));
            } catch (Exception e) {}
            try {
                CUCash = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(al_query.get(i).getINVOICE_CUSTOMER_CASH()), decimalPlace));
            } catch (Exception e) {
            }
            try {
                CUBalance = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(al_query.get(i).getINVOICE_CUSTOMER_BALANCE()), decimalPlace));
            } catch (Exception e) {
            }

            // The object is added to the array inside the same try. If any put throws, this row is
            // left out rather than sent half-filled.
            final JSONObject jobj = new JSONObject();
            try {
                // data_confirm_id carries getINVOICE_ID, while invoice_id further down carries
                // getCentrelized_unique_id. The two keys hold different identifiers.
                jobj.put("data_confirm_id", al_query.get(i).getINVOICE_ID());
                jobj.put("invoice_number", al_query.get(i).getINVOICE_NUMBER());
                jobj.put("invoice_itemcode", al_query.get(i).getINVOICE_ITEMCODE());
                jobj.put("invoice_qty", al_query.get(i).getINVOICE_QTY());
                jobj.put("invoice_price", price);
                jobj.put("invoice_item_cost", cost);
                jobj.put("invoice_total", total);
                jobj.put("invoice_discount", discount);
                jobj.put("invoice_customer_id", al_query.get(i).getINVOICE_CUSTOMER_ID());
                jobj.put("invoice_payment_method", al_query.get(i).getINVOICE_PAYMENT_METHOD());
                jobj.put("invoice_total_discount", totalDiscount);
                jobj.put("invoice_payment_cheque_no", al_query.get(i).getINVOICE_PAYMENT_CHEQUE_NO());
                jobj.put("invoice_payment_card_no", al_query.get(i).getINVOICE_PAYMENT_CARD_NO());
                jobj.put("invoice_payment_credit_days", al_query.get(i).getINVOICE_PAYMENT_CREDIT_DAYS());
                jobj.put("invoice_supplier_id", al_query.get(i).getINVOICE_SUPPLIER_ID());
                jobj.put("invoice_main_number", al_query.get(i).getINVOICE_MAIN_NUMBER());
                jobj.put("invoice_delete_flag", al_query.get(i).getINVOICE_DELETE_FLAG());
                jobj.put("invoice_date", al_query.get(i).getINVOICE_DATE());
                jobj.put("invoice_time", al_query.get(i).getINVOICE_TIME());
                // The tax value is rounded but not formatted, so it is sent as a number, not as a
                // fixed-digit string.
                jobj.put("invoice_tax_value", Utility.round(al_query.get(i).getINVOICE_TAX_VALUE(), decimalPlace));
                jobj.put("invoice_stock_id", al_query.get(i).getINVOICE_STOCK_ID());
                jobj.put("invoice_itemtype_number", al_query.get(i).getINVOICE_ITEMTYPE_NUMBER());
                jobj.put("invoice_value_type", al_query.get(i).getINVOICE_VALUE_TYPE());
                jobj.put("invoice_charge_total_tax", totalTax);
                jobj.put("invoice_charge_total_charge", al_query.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                jobj.put("invoice_full_discount", invoiceDiscount);
                // The original line number is sent twice, as invoice_line_no here and again as
                // originalLineNo below.
                jobj.put("invoice_line_no", al_query.get(i).getORIGINAL_LINE_NUMBER());
                jobj.put("invoice_ref_value", al_query.get(i).getINVOICE_REF_VALUE());
                jobj.put("invoice_customer_cash", CUCash);
                jobj.put("invoice_customer_balance", CUBalance);
                jobj.put("cashier", al_query.get(i).getINVOICE_CASHIER());
                jobj.put("stock_control_mode", al_query.get(i).getINVOICE_ST_CONTROL());
                jobj.put("credit_note", al_query.get(i).getINVOICE_CREDIT_NOTE());
                jobj.put("credit_note_qty", al_query.get(i).getINVOICE_CREDIT_NOTE_QTY());
                jobj.put("crnId", al_query.get(i).getINVOICE_CREDIT_NOTE_ID());
                jobj.put("tax_mode", al_query.get(i).getINVOICE_TAX_MODE());
                jobj.put("credit_note_value", al_query.get(i).getINVOICE_CREDIT_NOTE_VALUE());
                jobj.put("crnItem", al_query.get(i).getINVOICE_CREDIT_NOTE_ITEM());
                jobj.put("emp_id", al_query.get(i).getEmpId());
                jobj.put("payment_credit_note_id", al_query.get(i).getCrnId());
                jobj.put("table", al_query.get(i).getINVOICE_TABLE_CODE());
                jobj.put("order_type", al_query.get(i).getINVOICE_ORDER_TYPE());
                jobj.put("credit_balance", al_query.get(i).getCreditAmount());
                Log.d(TAG,"_credit_balance_ A: "+al_query.get(i).getCreditAmount());
                jobj.put("is_composite",al_query.get(i).getIsComposite());
                jobj.put("is_production",al_query.get(i).isProduction);
                System.out.println("invoice_addons >>> "+al_query.get(i).getAddons());
                // getAddons is sent under both invoice_addons and item_addons with the same value.
                jobj.put("invoice_addons",al_query.get(i).getAddons());
                jobj.put("product_tax",al_query.get(i).getINVOICE_PRODUCT_TAX());
                jobj.put("is_combo",al_query.get(i).getIs_combo());
                jobj.put("kot_number",al_query.get(i).getKot_number());
                jobj.put("kot_target",al_query.get(i).getKot_target());
                jobj.put("item_addons",al_query.get(i).getAddons());
                jobj.put("item_remark",al_query.get(i).getItem_remark());
                jobj.put("credit_complete",al_query.get(i).getCredit_compelete());
                jobj.put("pickup_details",al_query.get(i).getPickup_details());
                jobj.put("channel",al_query.get(i).getChannelId());
                jobj.put("invoice_order_no",al_query.get(i).getOrder_number());
                jobj.put("invoice_note",al_query.get(i).getBill_note());
                jobj.put("start_date_time",al_query.get(i).getStart_date_time());
                jobj.put("invoice_complete_disable",al_query.get(i).getInvoice_complete_disable());
                jobj.put("invoice_last_action",al_query.get(i).getLast_action());
                jobj.put("start_time",al_query.get(i).getStart_time());
                jobj.put("end_time",al_query.get(i).getEnd_time());
                jobj.put("invoice_id",al_query.get(i).getCentrelized_unique_id());
                jobj.put("terminal_key",al_query.get(i).getTerminal_id());
                jobj.put("invoice_date_time",al_query.get(i).getINVOICE_DATETIME());
                jobj.put("invoice_number_reference",al_query.get(i).invoiceNumberReference);
                jobj.put("originalLineNo",al_query.get(i).getORIGINAL_LINE_NUMBER());
                jobj.put("is_new_sync_enable",al_query.get(i).getIsNewSyncEnable());
                jsonArray.put(jobj);
                Log.d("", "_makeInvoiceJsonObject_ " + jobj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The wrapper key is "Invoice", while doInBackground posts the payload under the form
        // field "invoice".
        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("Invoice", jsonArray);
        return jobjFinal;
    }

    /**
     * Builds one object per credit settlement from getCreditSettlementForUpload, under
     * "credit_settlements". A row whose puts throw is left out.
     */
    public JSONObject makeCreditSettlementObject() throws JSONException {
        ArrayList<CreditSettlementAdapter> list = database.getCreditSettlementForUpload();
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            final JSONObject jobj = new JSONObject();
            try {
                // id carries the unique id and data_confirm_id carries getId. original_key is
                // always this task's appKey, whereas credit notes look their key up per invoice.
                jobj.put("id", list.get(i).getUnique_id());
                jobj.put("data_confirm_id",list.get(i).getId());
                jobj.put("original_key",appKey);
                jobj.put("customer_id", list.get(i).getCusId());
                jobj.put("settle_amount", list.get(i).getAmount());
                jobj.put("settle_dateTime", list.get(i).getDate());
                jobj.put("previous_outstanding", list.get(i).getOutstanding());
                jobj.put("transaction_type", list.get(i).getTransactionType());
                jobj.put("payment_type", list.get(i).getPayMethod());
                jobj.put("payment_reference", list.get(i).getRef());
                jobj.put("cheque_date", list.get(i).getCheqeDate());
                jobj.put("is_cancel", list.get(i).getIs_cancel());
                jobj.put("invoice_number", list.get(i).getMainInvoiceNumber());
                jobj.put("terminal_key", list.get(i).getTerminal_id());
                jobj.put("transaction_type", list.get(i).getTransactionType());
                jobj.put("date_time", list.get(i).getDate_time());
                jsonArray.put(jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("credit_settlements", jsonArray);
        return jobjFinal;
    }

    /**
     * Builds one object per payment row from getAllPaymentDataForUpload, under "payment".
     */
    public JSONObject makePaymentMethodJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<PaymentAdapter> list = database.getAllPaymentDataForUpload();
        final int lsize = list.size();
        for (int i = 0; i < lsize; i++) {
            final JSONObject jobj = new JSONObject();
            try {
                // id is the centralized unique id and data_confirm_id the getId value, the same
                // pairing the other record kinds use.
                jobj.put("id", list.get(i).getCentralized_unique_id());
                jobj.put("data_confirm_id", list.get(i).getId());
                jobj.put("Type", list.get(i).getType());
                jobj.put("amount", list.get(i).getAmount());
                jobj.put("InvoiceNumber", list.get(i).getInvoiceNumber());
                jobj.put("dateTime", list.get(i).getDateTime());
                jobj.put("deleteflag", list.get(i).getDeleteflag());
                jobj.put("referance", list.get(i).getReferance());
                jobj.put("user", list.get(i).getUser());
                jobj.put("is_advance", list.get(i).getIs_advance());
                jobj.put("terminal_key",list.get(i).getTerminal_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike makeInvoiceJsonObject, the object is added outside the try. A row whose put
            // fails is still sent with the keys set before the failure.
            jsonArray.put(jobj);
        }
        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("payment", jsonArray);
        Log.d(TAG,"makePaymentMethodJsonObject: 2 "+jobjFinal.toString());
        return jobjFinal;
    }

    /**
     * Builds one object per credit-note row from getCreditNoteDataForManualBackup, under
     * "credit_note". A row whose put fails is still added with the keys set so far.
     */
    public JSONObject makeCreditNoteJsonObject() throws JSONException {
        ArrayList<CreditNoteAdapter> list = database.getCreditNoteDataForManualBackup();
        JSONArray jsonArray = new JSONArray();
        final int lsize = list.size();
        for (int i = 0; i < lsize; i++) {
            final JSONObject jobj = new JSONObject();
            try {
                jobj.put("id", list.get(i).getCentralized_unique_id());
                jobj.put("cnId", list.get(i).getCnId());
                jobj.put("InvoiceNumber", list.get(i).getInvoiceNumber());
                jobj.put("itemcode", list.get(i).getItemcode());
                jobj.put("qty", list.get(i).getQty());
                jobj.put("itemprice", list.get(i).getItemprice());
                jobj.put("cnPrice", list.get(i).getCnPrice());
                jobj.put("user", list.get(i).getUser());
                jobj.put("date", list.get(i).getDate());
                jobj.put("comment", list.get(i).getComment());
                jobj.put("isfinish", list.get(i).getIsfinish());
                jobj.put("crnTotal", list.get(i).getCrnTotal());
                jobj.put("flag_delete", list.get(i).getFlag_delete());
                jobj.put("type", list.get(i).getType());
                jobj.put("invoice_id", list.get(i).getPayment_invoice());
                jobj.put("data_confirm_id", list.get(i).getId());
                jobj.put("terminal_key", list.get(i).getTerminal_id());
                // original_key costs one extra database lookup per row, based on that row's
                // invoice number. It can therefore differ from this task's appKey.
                jobj.put("original_key", database.getInvoiceAppKey(list.get(i).getInvoiceNumber()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jobj);
        }

        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("credit_note", jsonArray);
        return jobjFinal;
    }

    /**
     * Builds one object per cash-drawer transaction from getCashtransactionToUpload, under
     * "cash_transaction".
     */
    public JSONObject makeCashTransactionObject() throws JSONException {
        ArrayList<CashTransactionAdapter> al_query = database.getCashtransactionToUpload();
        final JSONArray jsonArray = new JSONArray();
        for (int k = 0; k < al_query.size(); k++) {
            final JSONObject obj = new JSONObject();
            try {
                // Cash transactions send only getId as "id", with no data_confirm_id or
                // terminal_key, unlike most other record kinds.
                obj.put("id", al_query.get(k).getId());
                obj.put("type", al_query.get(k).getType());
                obj.put("reason", al_query.get(k).getReason());
                obj.put("description", al_query.get(k).getDescription());
                obj.put("amount", al_query.get(k).getAmount());
                obj.put("cashier", al_query.get(k).getCashier());
                obj.put("datetime", al_query.get(k).getDateTime());
                obj.put("day_end_id", al_query.get(k).getDay_end_id());
                obj.put("is_delete", al_query.get(k).getIs_delete());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Added outside the try, so a partially filled object is still sent.
            jsonArray.put(obj);
        }
        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("cash_transaction", jsonArray);
        System.out.println("cash_transaction >>" + jsonArray);
        return jobjFinal;
    }

    /**
     * Builds one object per other-charge or tax setting from getOtherTaxDataForBackup, under
     * "other_tax". It also carries the VAT receipt and registration fields of each row.
     */
    public JSONObject makeOtherChargesJsonObject() throws JSONException {
        ArrayList<GetOtherTaxData> al_query = database.getOtherTaxDataForBackup();
        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < al_query.size(); i++) {
            final JSONObject jobj = new JSONObject();
            try {
                // The row id is sent as "id". This set also has no data_confirm_id key.
                jobj.put("id", al_query.get(i).getCH_id());
                jobj.put("other_tax_name", al_query.get(i).getCH_Name());
                jobj.put("other_tax_type", al_query.get(i).getCH_Type());
                jobj.put("other_tax_defualt_value", al_query.get(i).getCH_Value());
                jobj.put("other_tax_invoice_enable", al_query.get(i).getCH_Status());
                jobj.put("other_tax_category", al_query.get(i).getCH_Category());
                jobj.put("other_tax_delete", al_query.get(i).getCH_IsDelete());
                jobj.put("other_tax_flag", al_query.get(i).getCH_Flag());
                jobj.put("other_tax_status", al_query.get(i).getIsEnable());
                jobj.put("is_regular", al_query.get(i).getIsReguar());
                jobj.put("vat_receipt", al_query.get(i).getVat_receipt());
                jobj.put("vat_registration_no", al_query.get(i).getVat_registration_no());
                jobj.put("company_registration_no", al_query.get(i).getCompany_registration_no());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jobj);
        }
        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("other_tax", jsonArray);
        System.out.println("other_tax >> " + jobjFinal);
        return jobjFinal;
    }

    /**
     * Builds one object per advance-invoice line from getAdvanceInvoiceForBackup, under
     * "advance_invoice". Fields are read directly from the adapter's public fields, not through
     * getters.
     */
    public JSONObject makeAdvanceJsonObject() throws JSONException {
        ArrayList<AdvanceAdapter> al_query = database.getAdvanceInvoiceForBackup();
        final JSONArray jsonArray = new JSONArray();
        final int lsize = al_query.size();
        for (int i = 0; i < lsize; i++) {
            final JSONObject jobj = new JSONObject();
            try {
                // The row id goes out as table_id, and the advance number goes out as
                // TempInvoiceNumber further down.
                jobj.put("table_id", al_query.get(i).id);
                jobj.put("InvoiceNumber", al_query.get(i).invoice_number);
                jobj.put("itemcode", al_query.get(i).invoice_itemcode);
                jobj.put("qty", al_query.get(i).invoice_qty);
                jobj.put("ItemPrice", al_query.get(i).invoice_price);
                jobj.put("payment_ref", al_query.get(i).payment_ref);
                jobj.put("InvoiceTotal", al_query.get(i).invoice_total);
                jobj.put("Discount", al_query.get(i).invoice_discount);
                jobj.put("InvoiceDate", al_query.get(i).invoice_date);
                jobj.put("InvoiceTime", al_query.get(i).invoice_time);
                jobj.put("CustomerID", al_query.get(i).invoice_customer_id);
                jobj.put("PayMethod", al_query.get(i).invoice_payment_method);
                jobj.put("TotalDiscount", al_query.get(i).invoice_total_discount);
                jobj.put("taxValue", al_query.get(i).invoice_tax_value);
                // advanceNo is the temporary number of the advance. bind_invoice_no below carries
                // the invoice it is bound to.
                jobj.put("TempInvoiceNumber", al_query.get(i).advanceNo);
                jobj.put("TypeNumber", al_query.get(i).ItemTypeNumber);
                jobj.put("ValueType", al_query.get(i).invoice_value_type);
                jobj.put("ChargeTotalTax", al_query.get(i).invoice_charge_total_tax);
                jobj.put("ChargeTotalCharge", al_query.get(i).invoice_charge_total_charge);
                jobj.put("FinalTotalDiscount", al_query.get(i).invoice_full_invoice_discount);
                jobj.put("Reference", al_query.get(i).reference);
                jobj.put("cashierName", al_query.get(i).cashier);
                jobj.put("stControlMode", al_query.get(i).stControlMode);
                jobj.put("tax_mode", al_query.get(i).tax_mode);
                jobj.put("table_code", al_query.get(i).table_code);
                jobj.put("order_type", al_query.get(i).order_type);
                jobj.put("status", al_query.get(i).status);
                jobj.put("emp_id", al_query.get(i).empId);
                jobj.put("item_status", al_query.get(i).item_status);
                jobj.put("amount", al_query.get(i).amount);
                jobj.put("bind_invoice_no", al_query.get(i).bind_invoice_no);
                jobj.put("invoice_addons", al_query.get(i).addons);
                jobj.put("line_no",al_query.get(i).originalLineNumber);
                jobj.put("payment_ref",al_query.get(i).payment_ref);
                jobj.put("status",al_query.get(i).status);
                jobj.put("status",al_query.get(i).status);
                jobj.put("originalLineNo",al_query.get(i).originalLineNumber);
                jsonArray.put(jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("advance_invoice", jsonArray);
        return jobjFinal;
    }

    /**
     * Builds one object per split-payment part from getSplitPayment, under "split_payment". A row
     * whose put fails is left out.
     */
    public JSONObject makeSplitPaymentJsonObject() throws JSONException {
        ArrayList<SplitPaymentAdapter> al_query = database.getSplitPayment();
        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < al_query.size(); i++) {
            final JSONObject jobj = new JSONObject();
            try {
                jobj.put("id", al_query.get(i).getCentralizes_unique_id());
                jobj.put("payment_type", al_query.get(i).getPay_method());
                // The payment reference is always sent as an empty string, whatever the row holds.
                jobj.put("payment_reference", "");
                jobj.put("payment_amount", al_query.get(i).getAmount());
                jobj.put("invoice_number", al_query.get(i).getInvoice_number());
                jobj.put("create_datetime", al_query.get(i).getDate_time());
                jobj.put("invoice_delete_flag", al_query.get(i).getDelete_flag());
                jobj.put("cashier", al_query.get(i).getUser());
                jobj.put("data_confirm_id", al_query.get(i).getId());
                jobj.put("terminal_key", al_query.get(i).getTerminal_id());
                jobj.put("customer_email", al_query.get(i).getEmail());
                jobj.put("status", al_query.get(i).getStatus());
                jsonArray.put(jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("split_payment", jsonArray);
        return jobjFinal;
    }

    /**
     * Builds one object per loyalty record from getInvoicePoint, under "loyalty_points". Each
     * object has the earned points, the redeemed points and the resulting point total and level.
     */
    public JSONObject makeCustomerPointJsonObject() throws JSONException {
        final JSONArray jsonArray = new JSONArray();
        ArrayList<InvoicePointAdapter> al_query = database.getInvoicePoint();
        for (InvoicePointAdapter allpay : al_query) {
            final JSONObject jobj = new JSONObject();
            try {
                // table_id carries getId. The server's success_points_ids list is later matched
                // through the "id" column in the four-argument flag update.
                jobj.put("table_id", allpay.getId());
                jobj.put("invoice_main_number", allpay.getMainInvoiceNumber());
                jobj.put("invoice_date", allpay.getDate());
                jobj.put("customer_id", allpay.getCusId());
                jobj.put("invoice_amount", allpay.getInvoiceValue());
                jobj.put("loyalty_point", allpay.getPoint());
                jobj.put("loyalty_level", allpay.getLevel());
                jobj.put("invoice_earn_point", allpay.getEranPoint());
                jobj.put("invoice_redeem_point", allpay.getRedeemPoint());
                jsonArray.put(jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("loyalty_points", jsonArray);
        Log.d(TAG, "_makeCustomerPointJsonObject_ " + jobjFinal.toString());
        return jobjFinal;
    }

    /**
     * Builds one object per composite-item sale line from getComposteSaleForUpload, under
     * "composite_sale".
     */
    public JSONObject makeCompositeJsonObject() throws JSONException {
        final JSONArray jsonArray = new JSONArray();
        ArrayList<GetSoldStockData> al_query = database.getComposteSaleForUpload();
        // A null list from the database yields an empty array rather than an exception. The same
        // guard appears in the addon, combo and tax builders.
        if(al_query != null){
            for (int i = 0; i < al_query.size(); i++) {
                final JSONObject jobj = new JSONObject();
                try {
                    jobj.put("id", al_query.get(i).getCentralized_unique_id());
                    jobj.put("mainInvoiceNumber", al_query.get(i).getInvoice_number());
                    // lineId and originalLineNo both carry getOriginalLineNo, so each row is tied
                    // to its invoice line twice.
                    jobj.put("lineId", al_query.get(i).getOriginalLineNo());
                    jobj.put("item_code", al_query.get(i).getST_Code());
                    jobj.put("stock_id", al_query.get(i).getST_ID());
                    jobj.put("item_qty", al_query.get(i).getST_SOLD_QTY());
                    jobj.put("crn_qty", al_query.get(i).getCrn_qty());
                    jobj.put("invoice_delete_flag", al_query.get(i).getDelete_flag());
                    jobj.put("data_confirm_id", al_query.get(i).getId());
                    jobj.put("terminal_key", al_query.get(i).getTerminal_id());
                    jobj.put("seperate_item_qty",al_query.get(i).getSeperate_item_qty());
                    jobj.put("originalLineNo", al_query.get(i).getOriginalLineNo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jobj);
            }
        }
        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("composite_sale", jsonArray);
        return jobjFinal;
    }

    /**
     * Builds one object per addon on an invoice line from getInvoiceAddons, under
     * "invoice_addons".
     */
    public JSONObject invoiceAddonsJsonObject() throws JSONException {
        final JSONArray jsonArray = new JSONArray();
        ArrayList<Addons> al_query = database.getInvoiceAddons();
        if(al_query != null){
            for (int i = 0; i < al_query.size(); i++) {
                final JSONObject jobj = new JSONObject();
                try {
                    jobj.put("id", al_query.get(i).getCentralized_unique_id());
                    jobj.put("addon_code", al_query.get(i).getCode());
                    jobj.put("mainInvoiceNumber", al_query.get(i).getInvoiceNumber());
                    jobj.put("invoice_line_no", al_query.get(i).getOriginalLineNo());
                    jobj.put("addon_price", al_query.get(i).getPrice());
                    jobj.put("addon_cost", al_query.get(i).getCost());
                    jobj.put("create_datetime", al_query.get(i).getDateTime());
                    // getStatus is sent both as invoice_delete_flag and as status.
                    jobj.put("invoice_delete_flag", al_query.get(i).getStatus());
                    jobj.put("invoice_cashier_name", al_query.get(i).getUser());
                    jobj.put("qty", al_query.get(i).getAddon_qty());
                    jobj.put("status", al_query.get(i).getStatus());
                    jobj.put("data_confirm_id", al_query.get(i).getId());
                    jobj.put("terminal_key", al_query.get(i).getTerminal_id());
                    jobj.put("originalLineNo", al_query.get(i).getOriginalLineNo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jobj);
            }
        }
        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("invoice_addons", jsonArray);
        System.out.println("invoice_addons >> "+jsonArray);
        return jobjFinal;
    }

    /**
     * Builds one object per deleted cash-drawer entry from getCashTransDeleteList, under
     * "cash_transaction_delete". The flags for this set are written with updateBackupFlag2.
     */
    public JSONObject makeCashTransDeleteJsonObject() throws JSONException {
        ArrayList<CashTransactionAdapter> all = database.getCashTransDeleteList();
        final JSONArray jsonArray = new JSONArray();
        for (CashTransactionAdapter allm : all) {
            final JSONObject jobj = new JSONObject();
            try {
                // table_id is the row's own id and transaction_id is the drawer id taken from
                // getDrawerId.
                jobj.put("table_id",allm.getId());
                jobj.put("transaction_id", allm.getDrawerId());
                jobj.put("type", allm.getType());
                jobj.put("reason", allm.getReason());
                jobj.put("description", allm.getDescription());
                jobj.put("amount", allm.getAmount());
                jobj.put("cashier", allm.getCashier());
                jobj.put("datetime", allm.getDateTime());
                jobj.put("deleted_date", allm.getDeleted_date());
                jobj.put("deleted_by", allm.getDeleted_by());
                jsonArray.put(jobj);
                Log.d("CashDrawerDeleteApi","CashDrawerDeleteApi --respon:---"+allm.getId()+"transaction_id "+allm.getId()+"amount"+allm.getAmount()+"type"+allm.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("cash_transaction_delete", jsonArray);
        return jobjFinal;
    }

    /**
     * Builds one object per combo component line from getComboSaleForUpload, under "combo_sale",
     * including its addon, composite and production markers.
     */
    public JSONObject makeComboJsonObject() throws JSONException {
        final JSONArray jsonArray = new JSONArray();
        ArrayList<GetSoldStockData> al_query = database.getComboSaleForUpload();
        if(al_query != null){
            for (int i = 0; i < al_query.size(); i++) {
                final JSONObject jobj = new JSONObject();
                try {
                    jobj.put("id", al_query.get(i).getCentralized_unique_id());
                    jobj.put("mainInvoiceNumber", al_query.get(i).getInvoice_number());
                    jobj.put("lineId", al_query.get(i).getOriginalLineNo());
                    // combo_set_id is read from the public poolId field and pool_id from
                    // getPoolId.
                    jobj.put("combo_code", al_query.get(i).comboCode);
                    jobj.put("combo_set_id", al_query.get(i).poolId);
                    jobj.put("item_code", al_query.get(i).getST_Code());
                    jobj.put("stock_id", al_query.get(i).getST_ID());
                    jobj.put("item_qty", al_query.get(i).getST_SOLD_QTY());
                    jobj.put("crn_qty", al_query.get(i).getCrn_qty());
                    jobj.put("item_addons", al_query.get(i).getItem_addons());
                    jobj.put("date_time", al_query.get(i).getDateTime());
                    jobj.put("pool_id", al_query.get(i).getPoolId());
                    jobj.put("seperate_item_qty", al_query.get(i).getSeperate_item_qty());
                    jobj.put("terminal_key", al_query.get(i).getTerminal_id());
                    jobj.put("data_confirm_id", al_query.get(i).getId());
                    jobj.put("is_composite", al_query.get(i).isComposite);
                    jobj.put("is_production", al_query.get(i).isProduction);
                    jobj.put("originalLineNo", al_query.get(i).getOriginalLineNo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jobj);
            }
        }
        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("combo_sale", jsonArray);
        Log.d(TAG, "_makeComboJsonObject_ " + jobjFinal.toString());
        return jobjFinal;
    }

    /**
     * Builds one object per tax line of an invoice from getInvoiceTaxForUpload, under
     * "invoice_tax". Each object carries the tax code, the percentage, the method and the item's
     * total tax.
     */
    public JSONObject makeInvoiceTaxJsonObject() throws JSONException {
        final JSONArray jsonArray = new JSONArray();
        ArrayList<GetTaxData> al_query = database.getInvoiceTaxForUpload();
        if(al_query != null){
            for (int i = 0; i < al_query.size(); i++) {
                final JSONObject jobj = new JSONObject();
                try {
                    // Only getId is sent as "id", with no data_confirm_id, unlike most other
                    // record kinds.
                    jobj.put("id", al_query.get(i).getId());
                    jobj.put("invoice_main_number", al_query.get(i).getInvoice_number());
                    jobj.put("invoice_line_no", al_query.get(i).getOriginalLineNo());
                    jobj.put("invoice_itemcode", al_query.get(i).getpCode());
                    jobj.put("tax_code", al_query.get(i).gettaxCode());
                    jobj.put("tax_percentage", al_query.get(i).gettaxValue());
                    jobj.put("tax_type", al_query.get(i).getTax_method());
                    jobj.put("is_vat", al_query.get(i).getVat_receipt());
                    jobj.put("invoiceDate", al_query.get(i).getInvoiceDate());
                    jobj.put("item_tax", al_query.get(i).itemTotalTax);
                    jobj.put("originalLineNo", al_query.get(i).getOriginalLineNo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jobj);
            }
        }
        final JSONObject jobjFinal = new JSONObject();
        jobjFinal.put("invoice_tax", jsonArray);
        return jobjFinal;
    }


}
