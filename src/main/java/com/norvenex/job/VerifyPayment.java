/*
 * Charges a card through Stripe and then a server call, and reports the outcome through the
 * abstract result method. onPreExecute shows a progress dialog that cannot be cancelled.
 * doInBackground checks the card locally and starts asynchronous token creation, then returns
 * null, or "invalid" if the card fails the check. onPostExecute dismisses the dialog and calls
 * result(false) only for the "invalid" case. The real outcome arrives later, when the token
 * callback posts the charge and the server reply calls result.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class VerifyPayment extends AsyncTask<String, String, String> {

    String cardNumber,cardCVC,publish_key;
    private String PayMethod ,appKey,payment_currency,secret_key, MainInvoiceNumber,uname,currentDateandTime,stock_maintain;
    int cardExpMonth,cardExpYear;
    /**
     * Used as the charge amount only when PayMethod is "Credit Card".
     */
    private Double TotalValue=0.0;
    Context context;
    /**
     * Set from the charge reply just before it is passed to result.
     */
    private boolean isSuccess;
    private ProgressDialog pDialog;
    private View layout;
    private Typeface face;
    private TextView text;
    private DataBase database;
    /**
     * Only the second constructor replaces this list, and it is read only when PayMethod is
     * "Multi".
     */
    private ArrayList<PaymentAdapter> paymentList=new ArrayList<>();


    /**
     * Constructor for a single payment method; nothing runs until the caller executes the task.
     */
    public VerifyPayment(String cardNumber, int cardExpMonth, int cardExpYear, String cardCVC, Context context, String publish_key, String paymethod, Double totalValue, String appKey, String payment_currency, String secret_key, String MainInvoiceNumber, String uname, String currentDateandTime, String stock_maintain, DataBase database, View layout, TextView text, Typeface face)
    {
        this.cardNumber =cardNumber;
        this.cardExpMonth=cardExpMonth;
        this.cardExpYear=cardExpYear;
        this.cardCVC=cardCVC;
        this.context= context;
        this.publish_key=publish_key;
        this.PayMethod=paymethod;
        this.TotalValue=totalValue;
        this.appKey=appKey;
        this.payment_currency=payment_currency;
        this.secret_key=secret_key;
        this.MainInvoiceNumber=MainInvoiceNumber;
        this.uname=uname;
        this.currentDateandTime=currentDateandTime;
        this.stock_maintain=stock_maintain;
        this.database=database;
        this.text=text;
        this.layout=layout;
        this.face=face;


    }

    /**
     * Same as the first constructor, but also takes the split payment list whose "Credit Card"
     * entries are added up for a "Multi" payment.
     */
    public VerifyPayment(String cardNumber, int cardExpMonth, int cardExpYear, String cardCVC, Context context, String publish_key, String paymethod, ArrayList<PaymentAdapter> paymentList,Double totalValue, String appKey, String payment_currency, String secret_key, String MainInvoiceNumber, String uname, String currentDateandTime, String stock_maintain, DataBase database, View layout, TextView text, Typeface face)
    {
        this.cardNumber =cardNumber;
        this.cardExpMonth=cardExpMonth;
        this.cardExpYear=cardExpYear;
        this.cardCVC=cardCVC;
        this.context= context;
        this.publish_key=publish_key;
        this.PayMethod=paymethod;
        this.paymentList=paymentList;
        this.TotalValue=totalValue;
        this.appKey=appKey;
        this.payment_currency=payment_currency;
        this.secret_key=secret_key;
        this.MainInvoiceNumber=MainInvoiceNumber;
        this.uname=uname;
        this.currentDateandTime=currentDateandTime;
        this.stock_maintain=stock_maintain;
        this.database=database;
        this.text=text;
        this.layout=layout;
        this.face=face;



    }


    @Override
    protected void onPreExecute() {
        // start progress dialog
        View vi = LayoutInflater.from(context).inflate(R.layout.progress, null);
        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
        pDialog = new ProgressDialog(context);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        // The inflated progress layout replaces the dialog's default content.
        pDialog.setContentView(vi);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {


        // The card is built from the raw fields, and validateCard checks the number, expiry and
        // CVC locally before any network call.
        final com.stripe.android.model.Card card = new com.stripe.android.model.Card(cardNumber,cardExpMonth, cardExpYear, cardCVC);

        if (card.validateCard()) {

            isSuccess=false;

            Stripe stripe = new Stripe(context, publish_key);
            // createToken returns without waiting for its callback, so the outcome of the charge
            // never flows through this method's return value.
            stripe.createToken(card, new TokenCallback() {
                // Each token callback starts from 0.0 and adds up only the amount meant for the
                // card.
                public Double pg_amount=0.0;
                public void onSuccess(Token token) {


                    // For example, with "Multi" and entries Cash 10.00, Credit Card 15.50 and
                    // Credit Card 4.25, pg_amount is 19.75. A PayMethod other than "Multi" or
                    // "Credit Card" leaves it at 0.0.
                    if (PayMethod.equals("Multi")) {
                        for (int i = 0; i < paymentList.size();i++)
                        {
                            if (paymentList.get(i).getType().equals("Credit Card"))
                            {
                                pg_amount+=paymentList.get(i).getAmount();
                            }
                        }
                    }else if(PayMethod.equals("Credit Card"))
                    {
                        pg_amount=TotalValue;
                    }

                    String paymentUrl = UserFunction.stripe_payment;
                    HashMap<String, String> p = new HashMap<String, String>();
                    p.put("action", "STRIPE_CHARGE");
                    p.put("key", appKey);
                    // The amount is sent as text with two decimals, so 19.75 becomes "19.75".
                    p.put("payment_amount", String.format("%.2f", Utility.round(pg_amount,2)));
                    p.put("payment_currency", payment_currency);
                    // The server gets the token id in place of the card number and CVC.
                    p.put("stripe_token", token.getId().toString());
                    p.put("stripe_secret_key", secret_key);
                    p.put("invoice_number", MainInvoiceNumber);
                    p.put("invoice_cashier_name", uname);
                    p.put("invoice_datetime", currentDateandTime);
                    new CommonJob(context, paymentUrl, p, ServiceHandler1.POST, true, false) {
                        @Override
                        public void response(String responce) {
                            {
                                try {

                                    // The reply needs both a top-level "error" string and a
                                    // "result" object holding an integer "Status". If any of these
                                    // is missing, a JSONException is thrown and result(false) is
                                    // called.
                                    JSONObject json = new JSONObject(responce);
                                    JSONObject result=json.getJSONObject("result");
                                    String error=json.getString("error");
                                    int status=result.getInt("Status");

                                    // Status 1 means success, and any other number is treated as a
                                    // failure.
                                    if (status == 1) {

                                        isSuccess=true;
                                        result(isSuccess);

                                        // The local payment status is updated only in CENTRALIZED
                                        // stock mode, and only after result(true) has run.
                                        if (stock_maintain.equals("CENTRALIZED")) {
                                            database.updatePaymentStatus(MainInvoiceNumber);
                                        }


                                    } else {

                                        isSuccess=false;
                                        result(isSuccess);

                                        // The server's error text is shown in the caller's own
                                        // toast layout and TextView.
                                        Toast toast = new Toast(context);
                                        text.setText(error);
                                        text.setTypeface(face);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    }

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                    result(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                // A token failure reports false and shows the SDK's error message in a longer
                // toast.
                public void onError(Exception error) {
                    result(false);
                    Toast toast = new Toast( context);
                    text.setText(error.getMessage());
                    text.setTypeface(face);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

                }
            });
        } else {
            // "invalid" is the only non-null return value, and onPostExecute turns it into
            // result(false) with no toast.
            return "invalid";
        }

        return null;
    }

    @Override
    protected void onPostExecute(String aVoid) {

        // The dialog is dismissed every time this runs, whatever doInBackground returned.
        pDialog.dismiss();
        if (aVoid != null) {
            result(false);
        }
        super.onPostExecute(aVoid);
    }

    /**
     * Implemented by the caller. It receives true only when the charge reply has Status 1, and
     * false for an invalid card, a token error, another Status or an unreadable reply.
     */
    public abstract void result(boolean status);

}
