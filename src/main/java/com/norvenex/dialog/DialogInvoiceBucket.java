/*
 * A full-width, top-anchored dialog that toggles one add-on name on invoice lines. Each row is a
 * GetInvoiceTempData line. Tapping a row adds the name to the front of that line's comma-separated
 * add-on string, or removes it if present. The dialog then reports the line's original line number
 * and new add-on string through the abstract getLineNumber callback and redraws the list. Back and
 * Done only dismiss; changes are reported on each tap, not on close.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.adapter.InvoiceBucketAdapter;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dranetia.shreyans.R;

public abstract class DialogInvoiceBucket extends Dialog {
    private ListView list;
    private View layout;
    private TextView text;
    private final Typeface face;
    private DataBase database;
    private SQLiteDatabase searchDB;
    private String currency, regular_price, code="", name;
    private final Activity activity;
    private final Context context;
    private Double inHand;
    /**
     * Holds the caller's own list object, so the add-on edits made on tap are visible to the
     * caller as well.
     */
    ArrayList<GetInvoiceTempData> listQTY;

    public DialogInvoiceBucket(Activity context, ArrayList<GetInvoiceTempData> lisQTY, String name) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.context = context;
        this.activity = context;
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        database = new DataBase(context);
        this.code = code;
        this.name = name;
        this.listQTY = lisQTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_price_layout);
        setCancelable(false);
        ImageView backPayment = (ImageView) findViewById(R.id.back_payment);
        CardView regular = (CardView) findViewById(R.id.regular);
        TextView inHand_text = (TextView) findViewById(R.id.inHand);
        TextView price = (TextView) findViewById(R.id.price);
        TextView paymentTitle = (TextView) findViewById(R.id.paymentTitle);
        RelativeLayout tvDone = (RelativeLayout) findViewById(R.id.tvDone);
        TextView tvDoneIcon = (TextView) findViewById(R.id.tvDoneIcon);
        TextView tvDoneText = (TextView) findViewById(R.id.tvDoneText);

        tvDone.setVisibility(View.VISIBLE);
        inHand_text.setTypeface(face);
        price.setTypeface(face);
        paymentTitle.setTypeface(face);
        tvDoneText.setTypeface(face);
        paymentTitle.setText(name);
        price.setText(context.getResources().getString(R.string.dialog_invoice_bucket_in_qty));
        inHand_text.setText(context.getResources().getString(R.string.dialog_invoice_bucket_select_item));
        // The quantity header is hidden; only the item-selection prompt remains.
        price.setVisibility(View.GONE);

        final InvoiceBucketAdapter adapter = new InvoiceBucketAdapter(listQTY, context, database, name);

        list = (ListView) findViewById(R.id.select_price);

        list.setAdapter(adapter);

        // Uses a transparent background, keeps the keyboard hidden, spans the full width and pins
        // the dialog to the top of the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.TOP);
        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);

        backPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String sLineNo = listQTY.get(position).getOriginalLineNo();
                boolean exist = false;
                String addOns = listQTY.get(position).getAddons();
                // Splits on commas and trims surrounding spaces, e.g. "Onion , Cheese" becomes
                // ["Onion", "Cheese"]. It is copied into an ArrayList so entries can be removed;
                // an empty string yields one empty entry.
                List<String> myList = new ArrayList<String>(Arrays.asList(addOns.split("\\s*,\\s*")));
                for (int i=0;i<myList.size();i++) {
                    // The match is exact and case-sensitive.
                    if(myList.get(i).equals(name)) {
                        myList.remove(i);
                        exist = true;
                    }
                }
                // Rejoins with bare commas, so the spacing of the stored string is normalized.
                String newTags = TextUtils.join(",", myList);
                // Example with name "Cheese": "Onion" becomes "Cheese,Onion", and tapping again
                // turns "Cheese,Onion" back into "Onion".
                if(exist) {
                    listQTY.get(position).setAddons(newTags);
                } else {
                    // An empty remainder, such as from an originally empty string, stores just the
                    // name and avoids a trailing comma.
                    if(newTags != null && !newTags.equals("")) {
                        listQTY.get(position).setAddons(name+","+newTags);
                    } else {
                        listQTY.get(position).setAddons(name);
                    }
                }
                // The callback receives the already-updated add-on string, not the previous one.
                getLineNumber(sLineNo, listQTY.get(position).getAddons());
                adapter.notifyDataSetChanged();
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Called once per tapped row, with that line's original line number and its full add-on string
     * after the toggle.
     */
    public abstract void getLineNumber(String lineNumber, String tags);
}
