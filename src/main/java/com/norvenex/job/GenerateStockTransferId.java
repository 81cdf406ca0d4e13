/*
 * Requests a new stock-transfer transaction id for a key and location from the shop stock endpoint
 * and reports it through getTransactionId. A progress dialog is shown only when isAuto is false,
 * and it is dismissed before the reply is parsed. Each outcome ends in a getTransactionId call. A
 * null reply, a Status other than 1 or a parse error all pass an empty string, so callers must
 * treat an empty id as failure.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import org.json.JSONObject;

import dranetia.shreyans.R;

/*
    generate id running on background
* */
public abstract class GenerateStockTransferId extends AsyncTask<String, String, String> {

    private ProgressDialog pDialog;
    private Context context;
    private String transaction_type;
    private String key_id;
    private String location_id;
    private String action = "TRANSACTION_ID";
    boolean isAuto;

    public GenerateStockTransferId(Context context, String key_id, String location_id, String transaction_type, boolean isAuto) {
        this.key_id = key_id;
        this.location_id = location_id;
        this.transaction_type = transaction_type;

        this.context = context;
        this.isAuto = isAuto;
    }

    @Override
    protected void onPreExecute() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.progress, null); // null is the root view, which in this case is not needed
        if (!isAuto) {
            // Unlike GenerateRegistrationId, show() is not wrapped here, so a
            // WindowManager.BadTokenException from an invalid window propagates out of
            // onPreExecute.
            pDialog = new ProgressDialog(context);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);

            pDialog.show();
            pDialog.setContentView(customView); // Use setContentView to set the custom view
        }

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("key_id", key_id);
        params.put("location_id", location_id);
        params.put("transaction_type", transaction_type);


        System.out.println("___GenerateStockTransferId___ params " + params.toString());
        return new ServiceHandler1(context).makeHttpRequest(UserFunction.shop_stock_generate_transaction_id, ServiceHandler1.POST, params);

    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
        // pDialog exists only when isAuto is false, hence the same guard here.
        if (!isAuto)
            pDialog.dismiss();
        System.out.println("___GenerateStockTransferId___ result " + result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                if (resultJsonObject.getInt("Status") == 1) {
                    getTransactionId(resultJsonObject.getString("transaction_id"));
                } else {
                    getTransactionId("");
                }

            } catch (Exception e) {
                // If getTransactionId throws on the success path, this catch calls it a second
                // time with an empty string.
                getTransactionId("");
                System.out.println("___GenerateStockTransferId___ Exception " + e);
            }
        } else {
            getTransactionId("");
        }
    }

    public abstract void getTransactionId(String transaction_id);


}
