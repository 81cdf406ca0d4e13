/*
 * Custom purchase prompt dialog with no title bar and a transparent window, filled from the
 * alert_two layout. The Exit button only dismisses it. The purchase button starts BuyApp with the
 * app key and isExpire set to 2, then dismisses it. All views are set up in onCreate, which runs
 * when the dialog is first shown.
 */
package com.norvenex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import dranetia.shreyans.BuyApp;
import dranetia.shreyans.R;

public class BuyNowAlert extends Dialog {

    Context context;
    String app_key;
    private Typeface face;

    public BuyNowAlert(Context context, String app_key) {
        super(context);
        this.context = context;
        this.app_key = app_key;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; once content is set, the window rejects feature
        // requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setContentView(R.layout.alert_two);
        // The font asset is loaded on every onCreate, and a missing file throws, so the dialog
        // fails to build.
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");

        TextView title = (TextView)findViewById(R.id.tvTitle);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(face);
        // The title string comes from com.hbb20's R class, not from this app's R.
        title.setText(context.getResources().getString(com.hbb20.R.string.app_name));

        TextView body = (TextView) findViewById(R.id.tvBody);
        body.setTypeface(face);
        body.setText(context.getResources().getString(R.string.not_available_si));

        Button no = (Button)findViewById(R.id.btnReturn33);
        no.setTypeface(face);
        no.setText("Exit");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button btnYes = (Button) findViewById(R.id.btnConfirm);
        btnYes.setTypeface(face);
        btnYes.setText(context.getResources().getString(R.string.btn_purchase_si));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the context given to the constructor.
                Intent intent = new Intent(context, BuyApp.class);
                intent.putExtra("AppKey",app_key);
                intent.putExtra("isExpire",2);
                context.startActivity(intent);
                dismiss();

            }
        });
    }
}
