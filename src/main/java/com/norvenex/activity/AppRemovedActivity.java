/*
 * Shows a static app-removed screen from its layout, with no logic beyond inflating it.
 */
package com.norvenex.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dranetia.shreyans.R;

public class AppRemovedActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_removed);
    }

}
