/*
 * Fetches an id for the trial registration flow from the trial_customer_registration_id endpoint
 * and passes it to the subclass through getTransactionId. The request carries the fixed action
 * TRANSACTION_ID, app_type "1" and the caller's transaction_type. A progress dialog is shown only
 * when isAuto is false. getTransactionId is called only for a reply whose result.Status is 1, so a
 * null reply, another status or a parse error gives the caller no callback at all.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import org.json.JSONObject;

import dranetia.shreyans.R;

/*
    get registration id for trial version
* */
public abstract class GenerateRegistrationId extends AsyncTask<String, String, String> {

    private ProgressDialog pDialog;
    private Context context;
    private String transaction_type;
    private String key_id;
    private String location_id;
    private String action = "TRANSACTION_ID";
    private static final String TAG = "GenerateRegistrationId";
    boolean isAuto;

    public GenerateRegistrationId(Context context, String transaction_type, boolean isAuto) {
        this.transaction_type = transaction_type;

        this.context = context;
        this.isAuto = isAuto;
    }

    @Override
    protected void onPreExecute() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.progress, null); // null is the root view, which in this case is not needed
        if (!isAuto) {

            // A WindowManager.BadTokenException from a window that is no longer valid is
            // swallowed, so the request still runs without a visible dialog.
            try {
                pDialog = new ProgressDialog(context);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);

                // show() comes before setContentView because the dialog builds its own layout when
                // first shown; setting the view afterwards replaces that layout with the custom
                // progress view.
                pDialog.show();
                pDialog.setContentView(customView); // Use setContentView to set the custom view
            } catch (WindowManager.BadTokenException e) {

            }
        }

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        Log.d(TAG, UserFunction.callingAPI + " trial_customer_registration_id");
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("app_type", "1");
        params.put("transaction_type", transaction_type);


        System.out.println("___GenerateStockTransferId___ params " + params.toString());
        return new ServiceHandler1(context).makeHttpRequest(UserFunction.trial_customer_registration_id, 2, params);

    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
        // pDialog is created only when isAuto is false, so the dismiss is guarded by the same
        // flag.
        if (!isAuto)
            pDialog.dismiss();
        System.out.println("___GenerateStockTransferId___ result " + result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                if (resultJsonObject.getInt("Status") == 1) {
                    getTransactionId(resultJsonObject.getString("transaction_id"));
                }

            } catch (Exception e) {

                System.out.println("___GenerateStockTransferId___ Exception " + e);
            }
        }
    }

    public abstract void getTransactionId(String transaction_id);


}
