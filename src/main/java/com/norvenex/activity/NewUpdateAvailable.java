/*
 * Shows two buttons: update opens the store page through openStore, and "Not now" closes the
 * screen. forced is read once in onCreate and then governs both the "Not now" button and the back
 * key.
 */
package com.norvenex.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import dranetia.shreyans.R;

/**
 * Tells the user a newer version is out and opens its store page. With extra
 * "version_update_forced" 1 the update cannot be put off: "Not now" is hidden and back does nothing.
 */
public class NewUpdateAvailable extends AppCompatActivity {

    private Context context = this;
    private boolean forced;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_update_available);
        // A missing extra counts as 0, so the update is optional unless the caller passes 1.
        forced = getIntent().getIntExtra("version_update_forced", 0) == 1;
        Button update = findViewById(R.id.update);
        Button notNow = findViewById(R.id.notNow);
        notNow.setVisibility(forced ? View.GONE : View.VISIBLE);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays open after the store opens, so returning to the app lands here
                // again.
                openStore(context);
            }
        });
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When forced, back is ignored and the screen stays open.
        if (!forced) super.onBackPressed();
    }

    /**
     * Opens this app's page in the store app, or in the browser when no store app is installed.
     */
    public static void openStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // This is thrown when no installed app handles the store scheme, and the web page is
            // the fallback. If nothing handles the web page either, the second call throws to the
            // caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
