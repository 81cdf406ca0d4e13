/*
 * Authorizes a card payment with a remote card-payment service while a blocking progress dialog is
 * shown. The constructor stores the card details, the amount and the secret key, and builds the
 * endpoint url from the UserFunction template and merchant_account. doInBackground posts the JSON
 * built by createAuthorizeJsonObject through HttpsServerConnection with secret_key. onPostExecute
 * closes the dialog and reports success or failure to the subclass through result.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.util.DataBase;
import com.norvenex.util.HttpsServerConnection;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public  abstract  class PaysafeCardPaymentAuth extends AsyncTask<String, String, String> {

    private ProgressDialog pDialog;
    String cardNumber;
    int cardExpMonth;
    int cardExpYear;
    String cardCVC;
    Context context;
    String merchant_account,url;

    private DataBase database ;

    private String currentDateandTime,appKey,uname,PayMethod,payment_currency,secret_key,MainInvoiceNumber,stock_maintain;

    private ArrayList<PaymentAdapter> paymentList = new ArrayList<>();

    private Double TotalValue = 0.00d;

    private TextView text;
    private View layout;
    private Typeface face;

    private boolean isSuccess;

    public PaysafeCardPaymentAuth(String cardNumber, int cardExpMonth, int cardExpYear, String cardCVC, Context context, String merchant_account, String payment_id, ArrayList<PaymentAdapter> paymentList, Double totalValue, String appKey, String payment_currency, String secret_key, String MainInvoiceNumber, String uname, String currentDateandTime, String stock_maintain, DataBase database, View toastlayout, TextView toasttext, Typeface mFont) {
        this.cardNumber = cardNumber;
        this.cardExpMonth = cardExpMonth;
        this.cardExpYear = cardExpYear;
        this.cardCVC = cardCVC;
        this.context = context;
        this.merchant_account = merchant_account;
        this.PayMethod = payment_id;
        this.paymentList = paymentList;
        this.TotalValue = totalValue;
        this.appKey = appKey;
        this.payment_currency = payment_currency;
        this.secret_key = secret_key;
        this.MainInvoiceNumber = MainInvoiceNumber;
        this.uname = uname;
        this.currentDateandTime = currentDateandTime;
        this.stock_maintain = stock_maintain;
        this.database = database;
        this.text = toasttext;
        this.layout = toastlayout;
        this.face = mFont;
        // String.format inserts merchant_account into the template, so the template must hold one
        // format specifier for it. The url is built only once, here.
        url = String.format(UserFunction.paysafe_cardpayment_auth, merchant_account);
    }

    /**
     * The user cannot cancel the dialog. Calling setContentView after show lets the custom
     * progress layout replace the one ProgressDialog installs when first shown. The transparent
     * window background leaves only that layout visible.
     */
    protected void onPreExecute() {
        View view = LayoutInflater.from(context).inflate(R.layout.progress, null);
        pDialog = new ProgressDialog(context);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        pDialog.setContentView(view);
        super.onPreExecute();
    }

    protected String doInBackground(String... param) {
        return new HttpsServerConnection().requestUrl(secret_key, url, createAuthorizeJsonObject(), "POST");
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        pDialog.dismiss();

        // An empty reply, or one containing the text error anywhere, counts as a failed
        // authorization. Every other reply counts as success.
        if (Utility.isEmpty(result) || result.contains("error")) {
            // Payment authorize failed;
        result(false);
        } else {
            result(true);
        }
    }

    private JSONObject createAuthorizeJsonObject() {
        JSONObject authorizeJsonObject = new JSONObject();
        try {
            // A new random twelve-character reference is made for each request, so two requests
            // for the same sale carry different references.
            authorizeJsonObject.put("merchantRefNum", Utility.twelveDigitRandomAlphanumeric());
            // The amount is sent as the Double total exactly as passed in, with no rounding or
            // unit conversion.
            authorizeJsonObject.put("amount", TotalValue);
            authorizeJsonObject.put("settleWithAuth", true);
            JSONObject cardJsonObject = new JSONObject();
            cardJsonObject.put("cardNum", cardNumber);
            JSONObject cardExpiryJsonObject = new JSONObject();
            cardExpiryJsonObject.put("month", cardExpMonth);
            cardExpiryJsonObject.put("year", cardExpYear);
            cardJsonObject.put("cardExpiry", cardExpiryJsonObject);
            authorizeJsonObject.put("card", cardJsonObject);
            JSONObject billingDetailsJsonObject = new JSONObject();
            // The billing details carry a fixed zip value rather than one taken from the customer.
            billingDetailsJsonObject.put("zip", "M5H 2N2");
            authorizeJsonObject.put("billingDetails", billingDetailsJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return authorizeJsonObject;
    }

    public abstract void result(boolean success) ;
}
