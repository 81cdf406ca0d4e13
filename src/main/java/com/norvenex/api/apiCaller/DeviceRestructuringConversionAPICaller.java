/*
 * Sends the ENABLE_RESTRUCTURING request as soon as the caller is constructed, optionally behind a
 * progress dialog that the user can't cancel. It reports back through the no-argument onSuccess
 * that the subclass implements. The request is filled from ProfileData and the current device
 * time, then handed to DeviceRestructuringConversionController, which answers on onSuccess(String)
 * or OnFailure. Only a response whose result.Status is 1 reaches the subclass. Other outcomes are
 * only logged, or shown as a toast on network failure.
 */
package com.norvenex.api.apiCaller;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.norvenex.api.callback.DeviceRestructuringConversionCallBack;
import com.norvenex.api.controller.restructuringConv.DeviceRestructuringConversionController;
import com.norvenex.api.model.request.DeviceRestructuringConversionRequest;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public abstract class DeviceRestructuringConversionAPICaller implements DeviceRestructuringConversionCallBack {
    private Context context;
    private static final String TAG = "DevResConversion";
    private ProgressDialog draneTiaProgressDialog;
    private boolean showProgress;

    public DeviceRestructuringConversionAPICaller(Context context,boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
        // The request goes out from the constructor, so creating the object is what starts the
        // call, and there is no separate start method.
        startAPI();
    }

    private void startAPI() {
        if(showProgress){
            draneTiaProgressDialog = new ProgressDialog(context);
            // The dialog can't be dismissed by the user, so only the two callbacks below close it.
            draneTiaProgressDialog.setCancelable(false);
            draneTiaProgressDialog.setMessage(context.getResources().getString(R.string.device_restruct_conver_api_processing));
            draneTiaProgressDialog.show();
        }
        DeviceRestructuringConversionRequest request = setData();
        new DeviceRestructuringConversionController(this).start(request);
    }

    private DeviceRestructuringConversionRequest setData() {
        DeviceRestructuringConversionRequest request  = new DeviceRestructuringConversionRequest();
        request.setAction("ENABLE_RESTRUCTURING");
        request.setAppKey(ProfileData.getInstance().getAppKey());
        request.setLocationId(ProfileData.getInstance().getLocationID());
        // The same app type and version strings are sent with every request.
        request.setAppType("1");
        request.setAppVersion("112.3");
        request.setDeviceDateTime(Utility.getDateTime());
        return request;
    }

    @Override
    public void onSuccess(String jsonObject) {
        Log.d(TAG, "_DeviceRestructuringConversion_ "+jsonObject);
        // The null check covers showProgress being false, when no dialog was created.
        if(draneTiaProgressDialog!=null&&draneTiaProgressDialog.isShowing()){
            draneTiaProgressDialog.dismiss();
        }

        if (jsonObject != null) {
            try {
                JSONObject obj = new JSONObject(jsonObject);
                JSONObject resultObject = obj.getJSONObject("result");
                // "error" is read before Status, so a body without it throws JSONException and the
                // subclass is not told even when Status is 1.
                String errorMessage = obj.getString("error");
                int status = resultObject.getInt("Status");
                if (status == 1) {
                    onSuccess();//send success message
                    Log.d(TAG, resultObject.toString());
                } else {
                    // For a Status other than 1 the subclass gets no callback, and only the log
                    // shows the error text.
                    Log.d(TAG, errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "empty data");
        }
    }

    @Override
    public void OnFailure(String s, int i) {
        if(draneTiaProgressDialog!=null&&draneTiaProgressDialog.isShowing()){
            draneTiaProgressDialog.dismiss();
        }
        // No subclass callback runs here either, so the user sees only the toast.
        CommonMethod.showToast(context, R.string.device_restruct_conver_api_internet_required);
    }

    public abstract void onSuccess();
}
