/*
 * Posts a "CREATE_CR/CN" request for the selected lines of a receipt and reports the resulting
 * credit note number through the abstract onFinish. The chain is: uploadCashRefund builds the
 * params and runs a CommonJob; its response goes to creditNoteCashRefundSuccess on Status 1. That
 * method records a cash return locally when the type is "CR" and starts an OtherInvoiceDownload
 * for the original invoice. Its downloadFinish callback finally calls onFinish with the number.
 * Every failed or unparsable response ends in onFinish(null) instead, so subclasses get exactly
 * one call per path shown here.
 */
package com.norvenex.job;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.models.PaymentMethod;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadCNCR {

    private static final String TAG = "UploadCNCR";

    private Context context;

    /**
     * Keys are indexes into receipt.getReceiptItemList(); values carry the quantity and remark
     * being credited for that line.
     */
    private HashMap<Integer, ReceiptItem1> selectedItemMap;

    private Receipt1 receipt;
    /**
     * Sent as both credit_note_type and crn_type; only the value "CR" triggers the local cash
     * bookkeeping on success.
     */
    private String CNCRType;
    /**
     * The whole credit note total: it is repeated on every item line and used as the value of the
     * single payment entry.
     */
    private double CRNTotal;
    private boolean alreadyCreateCnCr;

    private DataBase dataBase;

    public UploadCNCR(Context context, Receipt1 receipt, HashMap<Integer, ReceiptItem1> selectedItemMap, String CNCRType, double CRNTotal, boolean alreadyCreateCnCr) {
        this.context = context;
        this.receipt = receipt;
        this.selectedItemMap = selectedItemMap;
        this.CNCRType = CNCRType;
        this.CRNTotal = CRNTotal;
        this.alreadyCreateCnCr = alreadyCreateCnCr;

        dataBase = new DataBase(context);
    }

    /**
     * transactionId is passed through unchanged; the item list and, when present, the payment
     * methods are URL-encoded JSON strings inside the form params.
     */
    public void uploadCashRefund(String transactionId) {

        String encodeItem = null;

        try {
            // If building the item JSON throws, encodeItem stays null and that null goes into the
            // params map.
            encodeItem = URLEncoder.encode(makeCreditItemJsonObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stays "" when the package lookup fails, so the request is still sent.
        String version = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String transDateTime = sdf.format(new Date());

        final String url = UserFunction.shop_invoice_manage;

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("action", "CREATE_CR/CN");
        hashMap.put("key_id", ProfileData.getInstance().getAppKey());
        hashMap.put("location_id", ProfileData.getInstance().getLocationID());
        hashMap.put("app_version", version);
        hashMap.put("transaction_date", transDateTime);
        hashMap.put("credit_note_invoice_original_key", receipt.getOriginalLicenseKey());
        hashMap.put("credit_note_invoice_main_number", receipt.getMainInvoiceNumber());
        hashMap.put("user_name", ProfileData.getInstance().getUser(context).getUserName());
        hashMap.put("credit_note_type", CNCRType);
        hashMap.put("credit_note_items", encodeItem);
        hashMap.put("is_multiple_credit_notes", (alreadyCreateCnCr) ? "1" : "0");
        hashMap.put("transaction_id", transactionId);

        // Payment details are added only when the receipt has at least one payment method;
        // otherwise the key is omitted.
        if (!(receipt.getPaymentMethodList() == null || receipt.getPaymentMethodList().isEmpty())) {
            try {
                hashMap.put("credit_note_multi_payment_methods", URLEncoder.encode(makeCRCNPaymentDetailsJsonObject().toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "_uploadCashRefund_ params " + hashMap.toString());

        new CommonJob(context, url, hashMap, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String result) {
                Log.d(TAG, "_uploadEdit_ result " + result);
                // Status 1 leads to the success path; any other status shows the server's error
                // text and reports null.
                if (!(result == null)) {

                    try {
                        JSONObject jObj = null;
                        jObj = new JSONObject(result);
                        JSONObject jResult = jObj.getJSONObject("result");
                        String error = jObj.getString("error");
                        int stat = jResult.getInt("Status");

                        if (stat == 1) {
                            UploadCNCR.this.creditNoteCashRefundSuccess(jResult);
                        } else {
                            CommonMethod.showToast(context, error);
                            UploadCNCR.this.onFinish(null);
                        }

                    } catch (JSONException e) {
                        // This also catches a JSONException thrown by creditNoteCashRefundSuccess,
                        // such as a missing credit_note_number, so that case reports null too.
                        UploadCNCR.this.onFinish(null);
                    }

                } else {
                    UploadCNCR.this.onFinish(null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs only after a Status of 1 and takes the inner result object; the toast shows the
     * server's Description.
     */
    private void creditNoteCashRefundSuccess(JSONObject result) throws JSONException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String transDateTime = sdf.format(new Date());

        final String description = result.getString("Description");
        final String credit_note_number = result.getString("credit_note_number");

        CommonMethod.showToast(context, description);

        // Only a cash refund ("CR") writes the cash transaction and cash return rows, both for
        // CRNTotal; other types skip straight to the invoice download.
        if (CNCRType.equals("CR")) {
            dataBase.addCashTransaction("0", "Cash Return", "", CRNTotal, transDateTime, ProfileData.getInstance().getUser(context).getUserName(), 0);
            dataBase.addCashReturn("", CRNTotal, transDateTime, receipt.getMainInvoiceNumber(), ProfileData.getInstance().getUser(context).getUserName(), credit_note_number);
        }

        // A receipt without a customer sends an empty customer id.
        String customerId = receipt.getCustomer() != null ? receipt.getCustomer().getCustomerId() : "";

        // Nothing else is called on io; onFinish is reached only if this download calls
        // downloadFinish.
        OtherInvoiceDownload io = new OtherInvoiceDownload( context, dataBase, ProfileData.getInstance().getLocationID(), "NORMAL", ProfileData.getInstance().getAppKey(), receipt.getMainInvoiceNumber(), customerId,"", "", 1, "", "")
        {
            @Override
            public void downloadFinish(boolean succsess, int id) {

                // The credit note number is passed whether or not the download reports success.
                UploadCNCR.this.onFinish(credit_note_number);

            }
        };
    }

    public abstract void onFinish(String creditNoteNumber);

    /**
     * Builds one JSON object per selected entry, each stamped with the same dt time; the result is
     * wrapped as {"credit_note_items":[...]}.
     */
    private JSONObject makeCreditItemJsonObject() throws JSONException {
        JSONArray items = new JSONArray();

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String dt = sdf.format(date);

        for (Map.Entry<Integer, ReceiptItem1> itemEntrySet : selectedItemMap.entrySet()) {
            int key = itemEntrySet.getKey();
            JSONObject item = new JSONObject();

            try {

                item.put("terminal_key", ProfileData.getInstance().getAppKey());
                item.put("original_key", receipt.getOriginalLicenseKey());
                item.put("invoice_main_number", receipt.getMainInvoiceNumber());

                item.put("invoice_id", itemEntrySet.getValue().getUniqueId());
                // The line number comes from the receipt's own item at that index, not from the
                // selected copy.
                item.put("invoice_line_no", receipt.getReceiptItemList().get(key).getOriginalLineNo());
                item.put("item_code", itemEntrySet.getValue().getProductCode());
                item.put("crn_item_price", itemEntrySet.getValue().getPrice());

                // grand total of the original line, scaled to the returned quantity
                double itemTotal = receipt.getReceiptWrapper().getItemCalculation(receipt.getReceiptItemList().get(key)).getItemGrandTotal() / receipt.getReceiptItemList().get(key).getSelectedQuantity() * itemEntrySet.getValue().getSelectedQuantity();

                // For itemTotal above: an original line grand total of 30.00 over its selected
                // quantity 3 gives 10.00 per unit, so returning 2 units gives 20.00.
                item.put("crn_qty", itemEntrySet.getValue().getSelectedQuantity());
                item.put("crn_item_total_price", itemTotal);

                // The full credit note total, not this line's share, is sent with each line.
                item.put("crn_total", CRNTotal);
                item.put("crn_type", CNCRType);
                item.put("comment", itemEntrySet.getValue().getItemRemark());
                item.put("date_time", dt);
                item.put("crn_user", ProfileData.getInstance().getUser(context).getUserName());

                item.put("stock_control", itemEntrySet.getValue().getStockControl());
                item.put("is_composite", itemEntrySet.getValue().getIsComposite());
                item.put("is_production", itemEntrySet.getValue().getIsProduction());
                item.put("is_combo", itemEntrySet.getValue().getIsCombo());
                item.put("customer_id", receipt.getCustomer() != null ? receipt.getCustomer().getCustomerId() : "");

                // Any credit amount above zero on the receipt marks each line as a credit invoice
                // ("1").
                if (receipt.getCreditAmount() > 0)
                    item.put("is_credit_invoice", "1");
                else
                    item.put("is_credit_invoice", "0");

                item.put("credit_note_payment_method", "Multi");


            } catch (JSONException e) {

                e.printStackTrace();
            }

            items.put(item);
        }

        Log.d(TAG, "makeCreditItemJsonObject: " + items.toString());

        JSONObject object = new JSONObject();
        object.put("credit_note_items", items);

        return object;
    }

    /**
     * With exactly one payment method, that method's initial type is sent, with "Credit Card"
     * renamed "Card". With any other count, a single "Cash" entry is sent instead. Either way it
     * carries the full CRNTotal; for example, [Credit Card] gives Card for CRNTotal, and [Cash,
     * Card] gives Cash for CRNTotal.
     */
    private JSONObject makeCRCNPaymentDetailsJsonObject() throws JSONException {
        JSONArray paymentDetails = new JSONArray();

        List<PaymentMethod> paymentMethodList = receipt.getPaymentMethodList();

        // The loop runs exactly once here, since the list holds one element.
        if (paymentMethodList.size() == 1) {
            for (PaymentMethod paymentMethod : paymentMethodList) {
                JSONObject paymentDetail = new JSONObject();

                try {
                    paymentDetail.put("payment_method", paymentMethod.getInitialPaymentType().equals("Credit Card") ? "Card" : paymentMethod.getInitialPaymentType());
                    paymentDetail.put("payment_method_value", CRNTotal);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                paymentDetails.put(paymentDetail);
            }
        } else {
            JSONObject paymentDetail = new JSONObject();
            paymentDetail.put("payment_method", "Cash");
            paymentDetail.put("payment_method_value", CRNTotal);

            paymentDetails.put(paymentDetail);
        }

        Log.d(TAG, "makeCRCNPaymentDetailsJsonObject: " + paymentDetails.toString());

        JSONObject object = new JSONObject();
        object.put("credit_note_multi_payment_methods", paymentDetails);

        return object;
    }

}
