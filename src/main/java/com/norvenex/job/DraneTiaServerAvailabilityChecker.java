/*
 * Decides whether the backend at UserFunction.basicURL can be reached. It returns true only when
 * the device has an active network and an HTTP request to that URL answers with status 200. Every
 * other outcome shows the same toast string and returns false, so callers get a plain yes or no
 * and the user sees one message. Those outcomes are no active network, a non-200 code, or an
 * IOException while connecting or reading.
 */
package com.norvenex.job;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.norvenex.util.CommonMethod;
import com.norvenex.util.UserFunction;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import dranetia.shreyans.R;

public class DraneTiaServerAvailabilityChecker {

    private final String TAG = "server_availability";
    /**
     * Used both to look up the connectivity service and to load the toast text, so it must be
     * non-null before check is called.
     */
    private Context context;

    public DraneTiaServerAvailabilityChecker(Context con){
        this.context = con;
    }

    public boolean check(){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so no request is attempted at all.
        if (netInfo != null){
            try {
                URL url = new URL(UserFunction.basicURL);
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                // Only the connect phase is bounded at 1000 ms; no read timeout is set, so waiting
                // for the response code is not limited here.
                urlc.setConnectTimeout(1000);
                urlc.connect();
                Log.i(TAG, "" + urlc.getResponseCode());
                // HttpURLConnection caches the response code after the first getResponseCode call,
                // so this second call does not send another request.
                if (urlc.getResponseCode() == 200) {
                    return true;
                }else {
                    CommonMethod.showToast(context, context.getString(R.string.dranetia_server_availability_checker_login_internet_chk));
                    return false;
                }
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                CommonMethod.showToast(context, context.getString(R.string.dranetia_server_availability_checker_login_internet_chk));
                return false;
            }
        }else {
            CommonMethod.showToast(context, context.getString(R.string.dranetia_server_availability_checker_login_internet_chk));
            return false;
        }
    }
}
