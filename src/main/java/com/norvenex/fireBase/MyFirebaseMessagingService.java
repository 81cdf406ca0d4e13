/*
 * Receives Firebase Cloud Messaging callbacks for this app. A data message's "title" value picks
 * an action in callAPIJob, mostly setting a matching flag in SharedPref, while a few titles also
 * notify an observer or view model or start a download at once. onNewToken saves a refreshed token
 * to private preferences and the database and marks the token for update. refreshData sends a
 * local broadcast and needs the broadcaster that onCreate sets up.
 */
package com.norvenex.fireBase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.observers.ECommerceAPICaller;
import com.norvenex.observers.FirebasePushObserver;
import com.norvenex.observers.HoldSyncAPICaller;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.viewmodels.FirebasePushViewModel;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAGFI = "MyFirebase";
    private LocalBroadcastManager broadcaster;
    private Context context = this;
    private DataBase db = new DataBase(context);

    @Override
    public void onCreate() {
        broadcaster = LocalBroadcastManager.getInstance(this);
    }

    /**
     * Only messages whose data map is non-empty are handled; a message without a data payload is
     * just logged.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.

        Log.d(TAGFI, "From:" + remoteMessage.getFrom());

        String bodyFromJSON = "";
        String titleFromJSON = "";
        if (remoteMessage.getData().size() > 0) {

            Log.d(TAGFI, "Message data payload:" + remoteMessage.getData());


            // Map.get returns null for a missing key, and callAPIJob ignores a null title.
            titleFromJSON = remoteMessage.getData().get("title");
            bodyFromJSON = remoteMessage.getData().get("body");
            Log.d(TAGFI, "---------data payload:----" + titleFromJSON + " body :" + bodyFromJSON);

            Log.d(TAGFI, "---------true------");
            // Any exception thrown while handling the title is caught and printed, so it does not
            // escape the messaging callback.
            try {
                callAPIJob(titleFromJSON, bodyFromJSON);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAGFI, "Refreshed token received");
        SharedPreferences sharedPref = getSharedPreferences(
                "FCM_TOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // An empty token is not saved, yet the update flag below is still set.
        if (!token.equals("")) {

            editor.putString("fcm_token", token);
            editor.apply();
            db.addFireBaseToken(token);

        }
        SharedPref.setUpdateFCMStatus(context, true);
    }

    /**
     * Titles are matched exactly and case-sensitively, and each message triggers at most one
     * branch; an unknown title does nothing.
     */
    public void callAPIJob(String title, String msg) {
        if (title != null) {
            Log.i("firebase_push", "Title : " + title);
            if (title.equals("PRODUCT")) {
                SharedPref.setProductApiStatus(context, true);
            } else if (title.equals("PRICE_CHANGE")) {
                SharedPref.setPriceApiStatus(context, true);
            } else if (title.equals("CUSTOMER")) {
                SharedPref.setCustomerApiStatus(context, true);
            } else if (title.equals("STOCK")) {
                SharedPref.setStockApiStatus(context, true);
            } else if (title.equals("INVOICE")) {
                SharedPref.setInvoiceApiStatus(context, true);
            } else if (title.equals("SUPPLIER")) {
                SharedPref.setSupplierApiStatus(context, true);
            } else if (title.equals("SOFTWARE_SETUP")) {
                SharedPref.setSoftwareSetupStatus(context, true);
            } else if (title.equals("USERS")) {
                // USERS is the only title that also passes the title to FirebasePushViewModel,
                // before its flag is set.
                FirebasePushViewModel.sendMessage(title);
                SharedPref.setUserDownloadStatus(context, true);
            } else if (title.equals("CLEAR_RECORDS")) {
                SharedPref.setClearRequestStatus(context, true);
            } else if (title.equals("ALL_SYNC")) {
                SharedPref.setAllSyncStatus(context, true);
            } else if (title.equals("QUERY")) {
                SharedPref.setQueryStatus(context, true);
            } else if (title.equals("LOYALTY")) {
                SharedPref.setLoyaltyStatus(context, true);
            } else if (title.equals("SALES_INFO")) {
                SharedPref.setSalesInfoStatus(context, true);
            } else if (title.equals("REPLACE_TERMINAL_BLOCK")) {
                SharedPref.setReplaceBlockStatus(context, true);
            } else if (title.equals("TERMINAL_REMOVE")) {
                SharedPref.setDeleteDraneTiaAccount(context, true);
            } else if (title.equals("STOCK_GRN")) {
                SharedPref.setGRNStatus(context, true);
            } else if (title.equals("STOCK_TRANSFER")) {
                SharedPref.setTOGStatus(context, true);
            } else if (title.equals("STOCK_ADJUSTMENT")) {
                SharedPref.setSAStatus(context, true);
            } else if (title.equals("ONLINE_STATUS_REQUEST")) {
                SharedPref.setDeviceStatusStatus(context, true);
            } else if (title.equals("HOLD_RECEIPT")) {

                Log.i("HoldSync", "push notification called");
                Log.i(Constant.LOG_CAT_HOLD_SYNC, "push notification called");

                // The flag is set whether or not hold sync is enabled; the download starts at once
                // only when it is enabled.
                SharedPref.setFireBaseHoldSyncAPIStatus(context, true);
                if (SharedPref.getHoldSyncEnable(context)) {
                    Log.i("HoldSync", "API Called");
                    Log.i(Constant.LOG_CAT_HOLD_SYNC, "push notification called  then API Called");
                    HoldSyncAPICaller.getHoldSyncAPICaller().callInvoiceDownload();
                }
            } else if (title.equals("CHANNELWISE_ORDERS")) {

                Log.i("ecommerceSync", "push notification called");
                Log.i(Constant.LOG_CAT_ECOMMERCE_SYNC, "push notification called");

                // The flag is set and the observer notified before the enable check, so both
                // happen even when the download is skipped.
                SharedPref.setECommerceAPIStatus(context, true);
                FirebasePushObserver.getFirebasePushObserver().updateFirebasePushECommerce();

                if (SharedPref.getECommerceEnable(context)) {
                    Log.i("ecommerceSync", "API Called");
                    Log.i(Constant.LOG_CAT_ECOMMERCE_SYNC, "push notification called  then API Called");
                    ECommerceAPICaller.getECommerceAPICaller().callECommerceDownload();
                }
            }
        }
    }

    /**
     * Wraps the refresh point as an extra on an intent with the broadcast action constant and
     * sends it through LocalBroadcastManager, so it stays inside this app's process.
     */
    public void refreshData(String refreshPoint) {
        Intent intent = new Intent(Constant.broadcasterFireBaseAction);
        // add data
        intent.putExtra(Constant.broadcasterFireBaseRefreshPoint, refreshPoint);
        broadcaster.sendBroadcast(intent);
    }
}
