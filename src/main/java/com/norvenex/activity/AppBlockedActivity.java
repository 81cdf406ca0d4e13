/*
 * Shows a blocked-app screen with the app key and partner contact details, and asks the server for
 * the app's current state. onCreate builds the text from ProfileData and the local DataBase, then
 * reads LOGIN_IMEI from the stored login details and starts a SalesInfoAPI request with the app
 * key and that value. Once the response is saved, the callback logs the returned flags and, if
 * app_lock is "1", opens SplashScreen and finishes this screen so it is not left on the back
 * stack.
 */
package com.norvenex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvenex.job.SalesInfoAPI;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;

import dranetia.shreyans.R;
import dranetia.shreyans.SplashScreen;

public class AppBlockedActivity extends AppCompatActivity {
    private static final String TAG = "AppBlockedActivity";
    private TextView contact_partner;

    private DataBase dataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_blocked);

        contact_partner = findViewById(R.id.contact_partner);

        dataBase = new DataBase(this);

        // If reading the partner contact details throws, the text falls back to the app key alone.
        try {
            contact_partner.setText(getString(R.string.app_blocked_activity_master_key_is) + " " + ProfileData.getInstance().getAppKey() + "\n" + dataBase.getPartnerContactDetails());
        } catch (Exception e) {
            contact_partner.setText(getString(R.string.app_blocked_activity_master_key_is) + " " + ProfileData.getInstance().getAppKey());
        }

        //Get Login Imei
        String loginImei = dataBase.getLoginDetails().get("LOGIN_IMEI").toString();

        // Ask the server for the current app state; reopen the app once it reports app_lock "1"
        new SalesInfoAPI(ProfileData.getInstance().getAppKey(), dataBase, this, loginImei, 6) {
            @Override
            public void afterSavedToDataBase(int isDemo, int demo_days_remaining, String trial_expired, String app_lock, String demo_expired_message, String is_active, int sales_mode, String partner_name, String partner_contact_no, String partner_email, String partner_help_link, int print_kot) {

                Log.d(TAG, "_afterSavedToDataBase_ is_active=" + is_active);
                Log.d(TAG, "_afterSavedToDataBase_ isDemo=" + isDemo);
                Log.d(TAG, "_afterSavedToDataBase_ trial_expired=" + trial_expired);
                Log.d(TAG, "_afterSavedToDataBase_ app_lock=" + app_lock);
                if (app_lock.equals("1")) {

                    Intent intent = new Intent(AppBlockedActivity.this, SplashScreen.class);

                    startActivity(intent);

                    finish();
                }

            }

            // Download completion needs no action here, because the reopen decision is made in
            // afterSavedToDataBase.
            @Override
            public void downloadFinished(boolean success) {
            }
        };
    }
}
