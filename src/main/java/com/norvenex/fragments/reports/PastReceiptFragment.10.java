package com.norvenex.fragments.reports;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.job.UploadCustomer;
import com.norvenex.job.UploadShopStockChanges;
import com.norvenex.util.DataBase;
import com.norvenex.util.PrintString;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class PastReceiptFragment extends Fragment {

    private Context context;
    private Activity activity;
    private String appKey;
    private String device_location_id;

    private PrintString textPrinter;

    private String invoiceNumber;

    private int loyaltiMode;
    private int credit_based_loyalty;

    private ArrayList<GetInvoiceDataAdapter> invoiceArrayList;

    private ImageView print;
    private String device_type;
    private DataBase dataBase;
    private int decimalPlace;

    /**
     * Sums quantity times price for lines flagged as VAT products, skipping lines whose
     * INVOICE_CRITEM is "CRN" or "CR". The price is stored as text, so a blank or non-numeric
     * price throws NumberFormatException. An empty list returns 0.0.
     */
    public Double getTotalForVat(){
        Double total = 0.0;
        for (GetInvoiceDataAdapter invoiceLine : invoiceArrayList) {
            if (invoiceLine.getVat_product() == 1 && !invoiceLine.getINVOICE_CRITEM().equals("CRN") && !invoiceLine.getINVOICE_CRITEM().equals("CR")) {
                // Discount is not subtracted here, unlike in getTotalVat, so this is the gross
                // amount the VAT rate would be applied to. For example, 3 x "12.50" gives 37.5.
                double invoiceLineTotal = invoiceLine.getINVOICE_QTY() * Double.parseDouble(invoiceLine.getINVOICE_PRICE().trim());
                total = total + invoiceLineTotal;
            }
        }
        return total;
    }

    /**
     * Uses the same line filter as getTotalForVat. Each line's rate is looked up by invoice number
     * and line number, and lines with a rate of zero or less add nothing.
     */
    public Double getTotalVat(){
        Double totalVat = 0.0;
        for (GetInvoiceDataAdapter invoiceLine : invoiceArrayList) {
            if (invoiceLine.getVat_product() == 1 && !invoiceLine.getINVOICE_CRITEM().equals("CRN") && !invoiceLine.getINVOICE_CRITEM().equals("CR")) {
                Double vatPercentage = dataBase.getProductVatDataByInvoiceLine(invoiceNumber, invoiceLine.getINVOICE_LINE_NO());
                if (vatPercentage > 0) {
                    // Each line is rounded to decimalPlace before it is added, so the total is a
                    // sum of rounded lines and can differ from rounding the summed amount. For
                    // example, qty 2 at "10.00" with discount "1.00" and a rate of 15 gives (20 -
                    // 1) / 100 * 15 = 2.85.
                    Double product_vat = Utility.round(((invoiceLine.getINVOICE_QTY() * Double.parseDouble(invoiceLine.getINVOICE_PRICE().trim()) - Double.parseDouble(invoiceLine.getINVOICE_DISCOUNT())) / 100) * vatPercentage, decimalPlace);
                    totalVat = totalVat + product_vat;
                }
            }
        }
        return totalVat;
    }

    /**
     * Messages are handled on the thread whose Looper this handler is bound to. what 1 starts a
     * print and what 2 runs after printing. Other codes are ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 1: start printing, 2: printing finished
            switch (msg.what) {
                case 1:
                    textPrinter.print();
                    break;
                case 2:
                    if (textPrinter.getPrintFinish().equals("finish")) {
                        // The printer is closed only for these two device types, and only once the
                        // print reports "finish".
                        if (device_type.equals("SPLH10B") || device_type.equals("SPLH15A")) {
                            textPrinter.getPrint().getPrinter().PRN_Close();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Posts the auto backup ("backup3") to UserFunction.backupInvoiceURL. The finished result is
     * then used to mark local rows as uploaded.
     */
    class BackUpThree extends AsyncTask<String, Void, JSONObject> {

        private JSONObject jObj;

        private String
                encodedInvoiceBucket,
                encodePayment,
                encodeSplitPayment,
                encodeCompositeSale,
                encodeInvoiceAddons, encodeLoyaltyPoint,
                encodeCashTransDelete, encodeComboSales, encodeCreditNote;

        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the auto backup flag so no other auto backup starts while this one runs.
            // Every path through onPostExecute sets it back to true.
            MainActivity.autoBackupOn = false;
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                encodedInvoiceBucket = URLEncoder.encode(makeInvoiceJsonObject().toString());
                encodePayment = URLEncoder.encode(makePaymentMethodJsonObject().toString());
                encodeSplitPayment = URLEncoder.encode(makeSplitPaymentJsonObject().toString());
                encodeCompositeSale = URLEncoder.encode(makeCompositeJsonObject().toString());
                encodeInvoiceAddons = URLEncoder.encode(invoiceAddonsJsonObject().toString());
                encodeCashTransDelete = URLEncoder.encode(makeCashTransDeleteJsonObject().toString());
                encodeComboSales = URLEncoder.encode(makeComboJsonObject().toString());
                encodeCreditNote = URLEncoder.encode(makeCreditNoteJsonObject().toString());
                // Loyalty points are encoded only when a loyalty mode is on. Otherwise
                // encodeLoyaltyPoint stays null and that null is what gets put in the map.
                if (loyaltiMode == 1 || credit_based_loyalty == 1) {
                    encodeLoyaltyPoint = URLEncoder.encode(makeCustomerPointJsonObject().toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Stays 0 if the package lookup fails, and "0" is sent as app_version.
            int versionCode = 0;
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            try {
                String baseURL = UserFunction.backupInvoiceURL;

                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("action", "backup3");
                hashMap.put("key", appKey);
                hashMap.put("backup_id", "AUTO");
                hashMap.put("location_id", device_location_id);
                hashMap.put("invoice", encodedInvoiceBucket.toString());
                // These keys are always sent empty in this request.
                hashMap.put("credit_settlements", "");
                hashMap.put("payment", encodePayment);
                hashMap.put("credit_note", encodeCreditNote);
                hashMap.put("cash_transaction", "");
                hashMap.put("other_tax", "");
                hashMap.put("kot_transactions", "");
                hashMap.put("app_version", String.valueOf(versionCode));
                hashMap.put("app_type", UserFunction.app_type);
                hashMap.put("split_payment", encodeSplitPayment);
                hashMap.put("loyalty_points", encodeLoyaltyPoint);
                hashMap.put("composite_sale", encodeCompositeSale);
                hashMap.put("invoice_addons", encodeInvoiceAddons);
                hashMap.put("cash_transaction_delete", encodeCashTransDelete);
                hashMap.put("combo_sale", encodeComboSales);

                System.out.println("ttttttaaaaa report history "+hashMap.keySet());

                ServiceHandler1 jsonParser = new ServiceHandler1(context);
                // 2 = POST
                String json = jsonParser.makeHttpRequest(baseURL, 2, hashMap);
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                System.out.println("tttttt invoice upload "+e.getMessage());
            }
            // Returns null when the request or the JSON parse fails, and onPostExecute treats null
            // as a sync problem.
            return jObj;
        }

        protected void onPostExecute(JSONObject logJsonResult) {
            System.out.println("tttt invoice " + logJsonResult);
            if (logJsonResult != null) {
                try {
                    JSONObject jObject = logJsonResult.getJSONObject("result");
                    // Status is read as a string and parsed. A non-numeric value is caught below
                    // as NumberFormatException.
                    if (Integer.parseInt(jObject.getString("Status")) == 1) {
                        try {
                            // The server returns URL-encoded id lists, which are decoded and
                            // passed to the flag updates. A missing key throws JSONException, so
                            // no later flag in this block is updated.
                            String invoice_ids = URLDecoder.decode(jObject.getString("success_invoice_ids"), "UTF-8");
                            String payment_method_ids = URLDecoder.decode(jObject.getString("success_payment_ids"), "UTF-8");
                            String invoice_addons_ids = URLDecoder.decode(jObject.getString("success_invoice_addon_ids"), "UTF-8");

                            dataBase.updateInvoiceUploadFlag(invoice_ids);
                            dataBase.updateBackupFlag("PaymentMethod", payment_method_ids, 1);

                            String composite_sale_ids = URLDecoder.decode(jObject.getString("success_composite_sale_ids"), "UTF-8");
                            String credit_note_ids = URLDecoder.decode(jObject.getString("success_credit_note_ids"), "UTF-8");

                            dataBase.updateBackupFlag("CreditNote", credit_note_ids, 1);
                            dataBase.updateBackupFlag("CompositeItemSale", composite_sale_ids, 1);

                            dataBase.updateBackupFlag("InvoiceItemAddons", invoice_addons_ids, 1);

                            // A download log entry is added only when at least one invoice id came
                            // back.
                            if (invoice_ids.length() > 0) {
                                dataBase.addDownloadLog("INVOICE");
                            }
                            MainActivity.autoBackupOn = true;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            MainActivity.autoBackupOn = true;
                        }
                        // Stock changes and customers are uploaded only after a successful invoice
                        // backup. Both run on the thread pool, so they do not wait behind other
                        // AsyncTasks.
                        new UploadShopStockChanges(context, device_location_id, appKey) {
                            @Override
                            public void finishUpload(int num_updates) {
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        new UploadCustomer(appKey, dataBase, context, device_location_id
                        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        showToast(getString(R.string.toast_sync_problem_si));
                        MainActivity.autoBackupOn = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    MainActivity.autoBackupOn = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    MainActivity.autoBackupOn = true;
                }
            } else {
                showToast(getString(R.string.toast_sync_problem_si));
                MainActivity.autoBackupOn = true;
            }
        }
    }

}
