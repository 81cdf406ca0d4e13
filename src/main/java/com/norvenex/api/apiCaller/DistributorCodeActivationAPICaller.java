/*
 * Activates the given distributor code with the server as soon as the caller is constructed,
 * showing a progress dialog the user can't cancel when asked to. The request carries the
 * ACTIVATE_DISTRIBUTOR_CODE action, the profile's app key and the code. It goes through
 * DistributorCodeActivationController, which calls back onSuccess(String) or OnFailure. A Status
 * of 1 passes result.Description to onSuccessResult, and any other Status passes the top-level
 * error text to onFailed.
 */
package com.norvenex.api.apiCaller;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.norvenex.api.callback.DistributorCodeActivationCallback;
import com.norvenex.api.controller.distributorCodeActivation.DistributorCodeActivationController;
import com.norvenex.api.model.request.DistributorCodeActivationRequest;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.ProfileData;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class DistributorCodeActivationAPICaller implements DistributorCodeActivationCallback {
    private final Context context;
    private final String distributorCode;
    private ProgressDialog draneTiaProgressDialog;
    private static final String TAG = "_DCodeAAPICaller_";
    private boolean showProgress;

    public DistributorCodeActivationAPICaller(Context context, String distributorCode,boolean showProgress) {
        this.context = context;
        this.distributorCode = distributorCode;
        this.showProgress = showProgress;
        // The call starts here, so the distributor code has to be given to the constructor and
        // can't be set afterwards.
        startAPI();
    }

    private void startAPI() {
        if(showProgress){
            draneTiaProgressDialog = new ProgressDialog(context);
            draneTiaProgressDialog.setCancelable(false);
            draneTiaProgressDialog.setMessage(context.getResources().getString(R.string.distributor_code_activation_processing));
            draneTiaProgressDialog.show();
        }
        DistributorCodeActivationRequest request = setData();
        new DistributorCodeActivationController(this).start(request);
    }

    private DistributorCodeActivationRequest setData() {
        DistributorCodeActivationRequest request = new DistributorCodeActivationRequest();
        request.setAction("ACTIVATE_DISTRIBUTOR_CODE");
        request.setAppKey(ProfileData.getInstance().getAppKey());
        // Unlike the restructuring request, this one sends no location, app version or device
        // time.
        request.setDistributorCode(distributorCode);

        return request;
    }

    @Override
    public void onSuccess(String jsonObject) {
        Log.d(TAG,"_DCodeAAPICaller_ "+jsonObject);
        // The dialog is dismissed first so it closes whatever the body holds.
        if(draneTiaProgressDialog!=null&&draneTiaProgressDialog.isShowing()){
            draneTiaProgressDialog.dismiss();
        }

        if (jsonObject != null) {
            try {
                JSONObject obj = new JSONObject(jsonObject);
                JSONObject resultObject = obj.getJSONObject("result");
                // "error" is read before Status, so a body lacking it throws and neither
                // onSuccessResult nor onFailed runs.
                String errorMessage = obj.getString("error");
                int status = resultObject.getInt("Status");
                if (status == 1) {
                    // Description must also be present; if it is missing, getString throws before
                    // the callback and the catch only logs.
                    onSuccessResult(resultObject.getString("Description"));//send success message
                    Log.d(TAG, resultObject.toString());
                } else {
                    Log.d(TAG, errorMessage);
                    onFailed(errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null body reaches neither abstract callback.
            Log.d(TAG, "empty data");
        }
    }

    @Override
    public void OnFailure(String s, int i) {
        if(draneTiaProgressDialog!=null&&draneTiaProgressDialog.isShowing()){
            draneTiaProgressDialog.dismiss();
        }

        // A network failure shows only a toast and does not call onFailed, so onFailed does not
        // cover every failure.
        CommonMethod.showToast(context, R.string.distributor_code_activation_internet_required);
    }

    public abstract void onSuccessResult(String results);
    public abstract void onFailed(String results);
}
