/*
 * Shows the account-deletion screen and holds helpers that restart the app or wipe its stored
 * data. The action button is hidden on creation; a click schedules SplashScreen through
 * AlarmManager and then ends the process, so the app starts again from the splash screen. Two
 * private helpers remove data: one deletes the NorveNexDB database and the files in the
 * shared_prefs folder, the other asks ActivityManager to clear all user data.
 */
package com.norvenex.activity;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import dranetia.shreyans.R;
import dranetia.shreyans.SplashScreen;

public class AccountDeleteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_delete);

        Button resetButton = findViewById(R.id.action);
        resetButton.setVisibility(View.GONE);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reLaunch(AccountDeleteActivity.this);
            }
        });
    }

    public void reLaunch(Context context){
        // relaunch the app from the splash screen
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 123456, new Intent(context, SplashScreen.class), PendingIntent.FLAG_CANCEL_CURRENT);
        //mgr is AlarmManager Object
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The 100 ms delay lets the alarm be registered before System.exit(0) kills the process,
        // and FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 123456.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    private void deleteDataManually() {
        // Clear SQLite database
        deleteDatabase("NorveNexDB");

        // Clear SharedPreferences
        File sharedPrefsDir = new File("/data/data/" + getPackageName() + "/shared_prefs/");
        File[] prefsFiles = sharedPrefsDir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, so the loop is skipped
        // then, and the result of each delete is ignored.
        if (prefsFiles != null) {
            for (File file : prefsFiles) {
                file.delete();
            }
        }
    }
    private void clearData() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.clearApplicationUserData();
    }
}
