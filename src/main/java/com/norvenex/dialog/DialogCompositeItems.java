/*
 * Shows a full-screen, top-anchored list of the packed items recorded for one product code.
 * onCreate loads the rows with DataBase.getPackedItem(code) and puts the name and code in the
 * header. It then hands the rows to a CompositeItemAdapter that also receives the database helper.
 * The dialog ignores back press and outside taps, so the back view is its close control.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvenex.adapter.CompositeItemAdapter;
import com.norvenex.adapter.PackedItemAdapter;
import com.norvenex.adapter.PriceList;
import com.norvenex.util.DataBase;

import java.util.ArrayList;

import dranetia.shreyans.R;

public class DialogCompositeItems extends Dialog {

    private final Context context;
    private final Typeface face;
    private final Typeface faceIcon;
    private String code = "";
    private String name;
    private View layout;

    private TextView text;
    private ListView list;
    private SQLiteDatabase searchDB;
    private final Activity activity;
    private DataBase database;
    private Double inHand;
    private ArrayList<PriceList> stockInHand;

    private String regular_price;
    private String currency;

    /**
     * Both typefaces are loaded from the activity's assets on every construction, and each dialog
     * gets its own DataBase helper. code and name identify the product whose parts are listed.
     */
    public DialogCompositeItems(Activity a, String code, String name) {
        super(a, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.context = a;
        this.activity =a;
        this.face = Typeface.createFromAsset(a.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        this.faceIcon = Typeface.createFromAsset(a.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        this.database = new DataBase(context);
        this.code = code;
        this.name = name;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_price_layout);
        setCancelable(false);

        // Rows are fetched in onCreate, which runs when the dialog is first shown, not when it is
        // constructed, so the list reflects the database at that point.
        ArrayList<PackedItemAdapter> packedItemList = database.getPackedItem(code);

        TextView tvBack = findViewById(R.id.back_payment);
        CardView cd = findViewById(R.id.regular);
        TextView tvTitle = findViewById(R.id.inHand);
        TextView tvPrice = findViewById(R.id.price);
        TextView numpadTitle = findViewById(R.id.paymentTitle);

        tvTitle.setTypeface(face);
        tvPrice.setTypeface(face);
        numpadTitle.setTypeface(face);
        tvBack.setTypeface(faceIcon);

        // The header reads name, a spaced hyphen, then code; for example, name "Tea Pack" and code
        // "TP01" show as "Tea Pack - TP01".
        numpadTitle.setText(name+ " - "+ code);
        // The shared stock_price_layout's views are relabelled: the price view gets the quantity
        // heading and the inHand view gets the product-name heading.
        tvPrice.setText(context.getResources().getString(R.string.in_qty_si));
        tvTitle.setText(context.getResources().getString(R.string.prod_l_name_si));

        CompositeItemAdapter adapter = new CompositeItemAdapter(packedItemList,context,database);
        list = findViewById(R.id.select_price);
        list.setAdapter(adapter);





        // Window settings follow setContentView: a transparent background, the keyboard kept
        // hidden, full width, and placement at the top of the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
        getWindow().setGravity(Gravity.TOP);

        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toastText));

        text = layout.findViewById(R.id.toastText);

        // The back view only dismisses; nothing is written or reported on close.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
