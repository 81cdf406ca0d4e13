/*
 * Lets the user pick a discount plan for an invoice, or review and remove discounts already
 * applied, in a full-screen list anchored to the top. The first constructor sets up pick mode with
 * the available plans and an invoice number, and the second sets up view mode with existing
 * InvoiceDiscount rows. onCreate chooses the adapter and headers by isView. Every exit except the
 * back view reports through getDiscount: the chosen plan, or null from the custom card or the save
 * row. The save row first deletes each temp discount id collected in the adapter's removeList.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvenex.adapter.Discount;
import com.norvenex.adapter.DiscountAdapter;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.InvoiceDiscountAdapter;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class DialogDiscountPlan extends Dialog {

    private final Context context;
    private final Typeface face;
    private final Typeface faceIcon;
    private String code = "";
    private String name;
    private String currency;
    private View layout;

    private TextView text;
    private ListView list;
    private SQLiteDatabase searchDB;
    private final Activity activity;
    private DataBase database;
    private Double inHand;

    private String regular_price;
    /**
     * This is only the starting locale; onCreate replaces it with DataBase.getLocaleCurrency
     * before any amount is formatted.
     */
    Locale langFormat = Locale.ENGLISH;

    /**
     * Digits after the decimal point in formatted amounts; both constructors overwrite the default
     * of 2.
     */
    private int decimalP = 2;
    private ArrayList<Discount>  discountPlan = new ArrayList<>();
    private InvoiceDiscountAdapter adapter;
    private ArrayList<InvoiceDiscount>  invoiceDiscountList ;
    /**
     * false by default, which means pick mode; only the second constructor can set it.
     */
    boolean isView = false;
    String InvoiceNumber;

    /**
     * Pick-mode constructor: isView stays false. The caller's discountPlan list is kept as the
     * same object, so setting is_add on a selected entry is visible to the caller.
     */
    public DialogDiscountPlan(Activity a, String currency, int decimalP,ArrayList<Discount>  discountPlan,String InvoiceNumber) {
        super(a, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.context = a;
        this.activity =a;
        this.face = Typeface.createFromAsset(a.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        this.faceIcon = Typeface.createFromAsset(a.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        this.database = new DataBase(context);
        this.currency = currency;
        this.discountPlan = discountPlan;
        this.decimalP = decimalP;
        this.InvoiceNumber = InvoiceNumber;


    }

    /**
     * View-mode constructor: lists the given invoice discounts. discountPlan stays the empty list
     * and InvoiceNumber stays null.
     */
    public DialogDiscountPlan(Activity a, String currency, int decimalP,ArrayList<InvoiceDiscount>  invoiceDiscountList,boolean isView) {
        super(a, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.context = a;
        this.activity =a;
        this.face = Typeface.createFromAsset(a.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        this.faceIcon = Typeface.createFromAsset(a.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        this.database = new DataBase(context);
        this.currency = currency;
        this.invoiceDiscountList = invoiceDiscountList;
        this.decimalP = decimalP;
        this.isView = isView;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_price_layout);
        setCancelable(false);

        // Read first so that the custom-discount figure below uses the stored locale's grouping
        // and decimal marks.
        langFormat  = database.getLocaleCurrency();

        TextView tvBack = findViewById(R.id.back_payment);
        CardView cd = findViewById(R.id.regular);
        TextView tvTitle = findViewById(R.id.inHand);
        TextView tvPrice = findViewById(R.id.price);
        TextView numpadTitle = findViewById(R.id.paymentTitle);
        TextView tvDoneText = findViewById(R.id.tvDoneText);
        TextView tvDone = findViewById(R.id.tvDoneIcon);
        RelativeLayout tvDoneMain = findViewById(R.id.tvDone);

        tvTitle.setTypeface(face);
        tvPrice.setTypeface(face);
        numpadTitle.setTypeface(face);
        tvDoneText.setTypeface(face);
        tvBack.setTypeface(faceIcon);
        tvDone.setTypeface(faceIcon);
        // The save row shows only its text label; the icon beside it is hidden.
        tvDone.setVisibility(View.GONE);
        tvDoneText.setText(context.getResources().getString(R.string.btn_save_si));

        numpadTitle.setText(context.getResources().getString(R.string.in_discount_si));

        list = findViewById(R.id.select_price);

        // View mode hides the custom card, shows the save row and lists the invoice's discounts
        // through InvoiceDiscountAdapter, created with its last flag set to true.
        if(isView){
            cd.setVisibility(View.GONE);
            tvDoneMain.setVisibility(View.VISIBLE);

            adapter = new InvoiceDiscountAdapter(invoiceDiscountList, context, currency, face, faceIcon, true);
            list.setAdapter(adapter);

        }else {

            // Pick mode fills the custom card from the temp discount stored for this invoice under
            // an empty second key. A null result means no custom discount has been set.
            InvoiceDiscount invoiceDiscountTemp = database.getAddedInvoiceDiscountTemp(InvoiceNumber, "");
            if (invoiceDiscountTemp != null) {
                // discount_ref is parsed as a double and formatted with grouping and decimalP
                // places, for example "%,.2f". A "Value" type puts the currency in the title, and
                // any other type gets a percent suffix. With type "Value", ref "1500", decimalP 2
                // and an English locale, the card shows "1,500.00". Another type with ref "10"
                // shows "10.00%". A non-numeric ref throws NumberFormatException here.
                if (invoiceDiscountTemp.getDiscount_type().equals("Value")) {
                    tvTitle.setText("Custom" + " (" + currency + ")");
                    tvPrice.setText(String.format(langFormat, "%,." + decimalP + "f", Double.parseDouble(invoiceDiscountTemp.getDiscount_ref())));
                } else {
                    tvTitle.setText("Custom");
                    tvPrice.setText(String.format(langFormat, "%,." + decimalP + "f", Double.parseDouble(invoiceDiscountTemp.getDiscount_ref())) + "%");
                }

            } else {
                tvTitle.setText("Custom" + " (" + currency + ")");
                // With no temp discount, the card shows the placeholder "-,%" under a title that
                // carries the currency.
                tvPrice.setText("-,%");
            }

            // Pick mode lists the plans through DiscountAdapter, which also receives
            // InvoiceNumber.
            DiscountAdapter adapterDiscount = new DiscountAdapter(discountPlan, context, currency, face, faceIcon, InvoiceNumber);
            list.setAdapter(adapterDiscount);

        }


        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
        getWindow().setGravity(Gravity.TOP);

        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toastText));

        text = layout.findViewById(R.id.toastText);

        tvDoneMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ids gathered in the adapter's removeList are deleted from the temp table
                // before getDiscount(null) runs, so the deletions are done by the time the
                // callback acts.
                for ( int i : adapter.removeList){
                    database.deleteInvoiceDiscountTemp(i);
                }

                getDiscount(null);
                dismiss();
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Tapping the custom card reports null without deleting anything, the same value the save
        // row sends.
        cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               getDiscount( null);

                dismiss();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A row is accepted only in pick mode, and only if DataBase.isDiscountAddTemp says
                // the plan is not already added to this invoice. Otherwise the tap does nothing
                // and the dialog stays open. On acceptance, is_add is set on the list entry itself
                // before that entry is passed to getDiscount.
                if (!isView && !database.isDiscountAddTemp(InvoiceNumber, discountPlan.get(i).getPlan_id())) {


                    discountPlan.get(i).setIs_add(true);
                    Discount discount = discountPlan.get(i);
                    getDiscount(discount);
                    dismiss();
                }


            }
        });

    }

    /**
     * Receives the chosen Discount, or null from the custom card or the save row; in each case it
     * runs before dismiss.
     */
    public abstract void getDiscount(Discount discount);

    public String getCurrency() {
        return currency;
    }

}
