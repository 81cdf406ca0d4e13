/*
 * Shows a welcome banner or the current item's name, unit price and total on a secondary display.
 * The constructor keeps the context and opens the database; onCreate, run when the dialog is first
 * shown, reads the company name and currency from the profile map, binds the views and animates
 * the welcome line. setData then switches between the two panels and needs onCreate to have bound
 * the views first.
 */
package com.sytetra.secondarydisplay;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvenex.util.DataBase;

import java.util.HashMap;

import dranetia.shreyans.R;

/**
 * Present Text on secondary display
 */
public class TextPresentation extends Presentation {

    private static final String TAG = "TextPresentation";
    private Context mContext;

    DataBase database;
    private HashMap<String, String> ProfileData;
    private String CompanyName;
    private String Currency;

    //views
    private LinearLayout cashWrapper;
    private LinearLayout welcomeWrapper;
    private TextView textViewGoodsName;
    private TextView textViewGoodsPrice;
    private TextView textViewTotal;
    private TextView welcomeNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textview);

        // The profile map must hold the company name and currency keys, since a missing key yields
        // null and toString on it throws.
        ProfileData = database.getUserDetails();
        CompanyName = ProfileData.get("PROFILE_COMPANY_NAME").toString();
        ProfileData.get("PROFILE_LANGUAGE").toString();
        Currency = ProfileData.get("PROFILE_CURRENCY").toString();

        cashWrapper = (LinearLayout) findViewById(R.id.cashWrapper);
        welcomeWrapper = (LinearLayout) findViewById(R.id.welcomeWrapper);

        textViewGoodsName = (TextView) findViewById(R.id.item);
        textViewGoodsPrice = (TextView) findViewById(R.id.price);
        textViewTotal = (TextView) findViewById(R.id.total);
        welcomeNote = (TextView) findViewById(R.id.welcome);

        StringBuilder welcomeText = new StringBuilder();
        // The welcome line is the welcome string, a space, then the company name.
        welcomeText.append(String.format("%s %s", mContext.getString(R.string.test_present_welcome_txt), CompanyName));
        welcomeNote.setText(welcomeText);

        Animation shakeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.move);
        welcomeNote.startAnimation(shakeAnimation);

    }

    public TextPresentation(Context context, Display display, int theme) {
        super(context, display, theme);
        mContext = context;
        // Created here rather than in onCreate because onCreate reads the profile from it first.
        database = new DataBase(this.mContext);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDisplayRemoved() {
        Log.d(TAG, "Secondary display has removed!");
        // Closes the presentation when its display goes away; a display change below only logs.
        dismiss();
    }

    @Override
    public void onDisplayChanged() {
        Log.d(TAG, "Secondary display has changed!");
    }

    /**
     * total must not be null, as equals is called on it.
     */
    public void setData(String itemName, String itemPrice, String total) {

        // Exact string match: "0.00" shows the welcome panel, while "0", "0.0" or "0,00" show the
        // cash panel.
        if (!total.equals("0.00")) {

            cashWrapper.setVisibility(View.VISIBLE);
            welcomeWrapper.setVisibility(View.GONE);
            StringBuilder goodsNameText = new StringBuilder();
            goodsNameText.append(String.format("%s %s", mContext.getString(R.string.test_present_product), itemName));
            textViewGoodsName.setText(goodsNameText);

            StringBuilder unitPriceText = new StringBuilder();
            // Reads as the unit price label, the currency in brackets, then the price, as in label
            // (currency) : 12.50.
            unitPriceText.append(String.format("%s (%s) : %s", mContext.getString(R.string.test_present_unit_price), Currency, itemPrice));
            textViewGoodsPrice.setText(unitPriceText);

            StringBuilder totalText = new StringBuilder();
            totalText.append(String.format("%s (%s) : %s", mContext.getString(R.string.test_present_total), Currency, total));
            textViewTotal.setText(totalText);
        } else {
            cashWrapper.setVisibility(View.GONE);
            welcomeWrapper.setVisibility(View.VISIBLE);
        }
    }
}
