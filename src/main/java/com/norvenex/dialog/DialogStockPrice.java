/*
 * A full-screen dialog that lets the user pick a unit price for an item, either the regular price
 * shown on a card or one entry from the stockInHand list shown through CustomPriceListAdapter. The
 * constructor only stores the display data, and onCreate builds the views and wires the listeners.
 * Picking the regular card or any list row passes that price string to the abstract getUnitPrice
 * and then dismisses, so a subclass receives the choice through that callback. The close icon
 * dismisses without calling getUnitPrice.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvenex.adapter.CustomPriceListAdapter;
import com.norvenex.adapter.PriceList;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class DialogStockPrice extends Dialog {

    /**
     * Starts as English and is replaced in onCreate by the locale that the database returns.
     */
    Locale langFormat = Locale.ENGLISH;
    private final Context context;
    private final Typeface face;
    private View layout;
    private TextView text;
    private DataBase db;
    /**
     * Number of decimal places used when showing the regular price; the default of 2 is always
     * overwritten by the constructor argument.
     */
    private int decimalP = 2;
    private final Activity activity;
    private String code = "";
    private String regular_price;
    private Double inHand;
    private String currency;
    private String name;
    private ArrayList<PriceList> stockInHand;
    private ListView list;
    private SQLiteDatabase searchDB;


    public DialogStockPrice(Activity context, String code, String regular_price,
                            Double inHand, String currency, String name, int decimalP, ArrayList<PriceList> stockInHand) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.context = context;
        this.activity = context;
        // The font is loaded from assets once per dialog instance and reused for the title and
        // both price labels in onCreate.
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        // Opened here so that onCreate can read the locale currency from it.
        db = new DataBase(context);
        this.code  = code;
        this.regular_price = regular_price;
        this.inHand = inHand;
        this.currency = currency;
        this.name = name;
        this.stockInHand = stockInHand;
        this.decimalP = decimalP;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_price_layout);
        // Back presses do not close this dialog, so the only exits are the close icon, the
        // regular-price card and a list row.
        setCancelable(false);
        langFormat = db.getLocaleCurrency();

        //_____________Get Views
        ImageView close = (ImageView) findViewById(R.id.back_payment);
        CardView regularCard = findViewById(R.id.regular);
        TextView inHandTV = findViewById(R.id.inHand);
        TextView reqularTV = findViewById(R.id.price);
        TextView main_title = findViewById(R.id.paymentTitle);

        //_____________Set Fonts
        inHandTV.setTypeface(face);
        reqularTV.setTypeface(face);
        main_title.setTypeface(face);

        //_____________Set Content
        main_title.setText(context.getResources().getString(R.string.dialog_stock_price_select_price) + " for '"+name +"'" );
        // regular_price must parse as a double, because a null or non-numeric string throws here
        // before the dialog finishes building.
        reqularTV.setText(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(regular_price)));
        inHandTV.setText("Regular Price"+" (" + currency+")");

        // The adapter is built from the same stockInHand list that the item click handler indexes,
        // which keeps each row position matched to its PriceList entry.
        CustomPriceListAdapter adaptor = new CustomPriceListAdapter(stockInHand, context, currency);
        list = findViewById(R.id.select_price);
        list.setAdapter(adaptor);
        // The window is made transparent, the keyboard is kept hidden, and the dialog is stretched
        // to full width and pinned to the top of the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((android.view.WindowManager.LayoutParams) lp);
        getWindow().setGravity(Gravity.TOP);

        //_______________Toast message
        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));

        text = (TextView) layout.findViewById(R.id.toastText);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        regularCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw regular_price string is passed on, not the text formatted to decimalP
                // places on screen.
                getUnitPrice(regular_price);
                dismiss();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long searchId) {
                // position indexes stockInHand directly, so for example tapping the third row
                // reports stockInHand.get(2).getPrice().
                String priceValue = stockInHand.get(position).getPrice();
                getUnitPrice(priceValue);
                dismiss();
            }
        });

    }

    /**
     * Receives the chosen price as a string; it is called just before the dialog dismisses, once
     * per selection.
     */
    public abstract void getUnitPrice(String price);

    public String getCurrency() {
        return currency;
    }
}
