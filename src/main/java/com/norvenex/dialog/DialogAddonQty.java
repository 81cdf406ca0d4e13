/*
 * Shows a non-cancelable alert-style dialog that reads a number from one text field and reports
 * the user's choice through the abstract result callback, then closes. The OK button parses the
 * field and passes the value as the new quantity with the basket-update flag set. The delete
 * button sends the delete flag with zero, and the cancel view sends both flags false with zero.
 * Each handler calls result before dismiss, so a subclass decides what each outcome does.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class DialogAddonQty extends Dialog  {

    private DataBase dataBase;
    private String uname;
    private Context context;
    private Typeface face,faceIcon;
    String addon,cost,lineNo;
    Double price;
    /**
     * aT styles the title, body, field and both buttons, while the last argument, face, styles the
     * cancel view. addon, price, cost and lineNo are kept in package-visible fields.
     */
    public DialogAddonQty(Context aC, Typeface aT,String addon,Double price,String cost,String lineNo,Typeface face) {
        super(aC, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = aC;
        this.face = aT;
        this.dataBase = new DataBase(aC);
        this.addon = addon;
        this.price = price;
        this.cost = cost;
        this.lineNo = lineNo;
        this.faceIcon = face;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.addon_qty);
        // Back press and outside taps are ignored, so closing from the UI always goes through one
        // of the three click handlers below.
        setCancelable(false);
        TextView tvTitle = findViewById(R.id.title);
        TextView tvBody = findViewById(R.id.txtBody);
        TextView cancel = findViewById(R.id.cancel);
        TextView edtOpeningBalance = findViewById(R.id.edtOpeningBalance);
        Button btnOk = findViewById(R.id.btnOk);
        Button btnDelete = findViewById(R.id.btnDelete);

        tvTitle.setTypeface(face);
        tvBody.setTypeface(face);
        edtOpeningBalance.setTypeface(face);
        btnOk.setTypeface(face);
        btnDelete.setTypeface(face);
        cancel.setTypeface(faceIcon);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String strDate = sdf.format(new Date());

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Utility.getNumuricString turns the field text into a double; what it returns for
            // empty or non-numeric text depends on that helper.
            double openingBalance = Utility.getNumuricString(edtOpeningBalance.getText().toString());
            result(false,true,openingBalance);

            dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result(false,false,0.0);
                dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result(true,false,0.0);
                dismiss();
            }
        });
    }

    /**
     * Called once per button press: OK gives (false, true, parsed value), delete gives (true,
     * false, 0.0), cancel gives (false, false, 0.0). Being package-private, it can only be
     * implemented by subclasses in this package.
     */
    abstract void result(boolean isDelete, boolean isBasketUpdate, Double newQty);

}
