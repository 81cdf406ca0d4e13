/*
 * Asks the device form validation endpoint for the next generated code of a given data_type at a
 * key and location. A reply whose result.Status is 1 goes to getId with next_generate_code. A null
 * reply, another status or any exception goes to error(). The progress dialog is optional through
 * showProgress, and a failure to show it is ignored so the request still runs.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import org.json.JSONObject;

import dranetia.shreyans.R;

/*
    generate id running on background for device create
* */
public abstract class GetNextId extends AsyncTask<String, String, String> {

    private ProgressDialog pDialog;
    private Context context;
    private String action;
    private String key_id;
    private String location_id;
    private String data_type;
    private boolean showProgress;

    public GetNextId(Context context, String action, String key_id, String location_id, String data_type, boolean showProgress) {
        this.context = context;
        this.action = action;
        this.key_id = key_id;
        this.location_id = location_id;
        this.data_type = data_type;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View customView = inflater.inflate(R.layout.progress, null); // null is the root view, which in this case is not needed

            // pDialog is assigned before show(), so even when show() throws BadTokenException the
            // field is non-null and is dismissed later.
            try {
                pDialog = new ProgressDialog(context);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);

                pDialog.show();
                pDialog.setContentView(customView); // Use setContentView to set the custom view
            } catch (WindowManager.BadTokenException ignored) {
            }
        }

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        HashMap<String, String> params = new HashMap<>();
        // The action comes from the constructor, so the same task serves whatever action the
        // caller names instead of a fixed one.
        params.put("action", action);
        params.put("key_id", key_id);
        params.put("location_id", location_id);
        params.put("data_type", data_type);


        System.out.println("___GetNextId___ params " + params.toString());
        return new ServiceHandler1(context).makeHttpRequest(UserFunction.device_form_validation, ServiceHandler1.POST, params);

    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
        // pDialog stays null when showProgress is false, so this null check takes the place of the
        // flag test used by the other tasks.
        if (pDialog != null)
            pDialog.dismiss();
        System.out.println("___GetNextId___ result " + result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                if (resultJsonObject.getInt("Status") == 1) {
                    getId(resultJsonObject.getString("next_generate_code"));
                } else {
                    error();
                }

            } catch (Exception e) {
                // Exceptions thrown by getId also land here, in which case error() runs after a
                // getId call that has already happened.
                error();
                System.out.println("___GetNextId___ Exception " + e);
            }
        } else {
            error();
        }
    }

    public abstract void getId(String transaction_id);

    public abstract void error();

}
