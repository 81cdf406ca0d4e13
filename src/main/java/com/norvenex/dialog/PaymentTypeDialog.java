/*
 * Lets the user pick one payment gateway from a list and reports its code to the subclass.
 * onCreate inflates the layout and makes the dialog non-cancelable. It then binds a vertical
 * RecyclerView to a PaymentOptionAdapter over the given gateways and wires OK and Cancel. Tapping
 * an item records its pgCode and refreshes the list. OK dismisses and passes the recorded code to
 * getSelectedPg, while Cancel only dismisses.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.DTOs.PaymentOption;
import com.norvenex.adapter.PaymentOptionAdapter;
import com.norvenex.helpers.PaymentOptionItemClickListener;
import com.norvenex.models.PaymentGateway;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public abstract class PaymentTypeDialog extends Dialog {
    private static final String TAG = "PaymentTypeDialog";
    private RecyclerView recyclerViewPaymentType;
    private TextView buttonOk, buttonCancel;
    private List<PaymentGateway> paymentGateways;
    private List<PaymentOption> paymentOptionList;
    private PaymentOptionAdapter paymentOptionAdapter;
    private PaymentOptionItemClickListener itemClickListener;
    /**
     * Starts empty and holds the last tapped code. Pressing OK before any tap passes "" to
     * getSelectedPg.
     */
    private String selectedPg = "";

    public PaymentTypeDialog(Context context, List<PaymentGateway> paymentGateways) {
        super(context);
        this.paymentGateways = paymentGateways;
        Log.d(TAG, "_paymentGateway_ PaymentTypeDialog size");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payment_type_dialog);
        // With cancel disabled, back and outside touches do nothing, so only the OK and Cancel
        // buttons close the dialog.
        setCancelable(false);
        initViews();
        initAdapters();
        initListeners();
    }

    private void initViews() {
        recyclerViewPaymentType = (RecyclerView) findViewById(R.id.recycler_view_payment_type);
        buttonOk = (TextView) findViewById(R.id.tvOk);
        buttonCancel = (TextView) findViewById(R.id.tvCancel);
    }

    private void initAdapters() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // The adapter calls this with the tapped gateway's code. notifyDataSetChanged is posted
        // rather than called directly, so the rebind runs after the current click handling
        // finishes.
        itemClickListener = new PaymentOptionItemClickListener() {
            @Override
            public void onClick(String pgCode) {
                recyclerViewPaymentType.post(new Runnable() {
                    @Override
                    public void run() {
                        paymentOptionAdapter.notifyDataSetChanged();
                    }
                });
                selectedPg = pgCode;
            }
        };

        recyclerViewPaymentType.setLayoutManager(layoutManager);
        recyclerViewPaymentType.setItemAnimator(new DefaultItemAnimator());
        paymentOptionAdapter = new PaymentOptionAdapter(paymentGateways, itemClickListener);
        recyclerViewPaymentType.setAdapter(paymentOptionAdapter);
    }

    private void initObjects() {
        paymentOptionList = new ArrayList<>();
        PaymentOption paymentOption = new PaymentOption();
        paymentOption.setPaymentOption("Card");
        paymentOptionList.add(paymentOption);

        paymentOption = new PaymentOption();
        paymentOption.setPaymentOption("PAX");
        paymentOptionList.add(paymentOption);

        paymentOption = new PaymentOption();
        paymentOption.setPaymentOption("STRIPE");
        paymentOptionList.add(paymentOption);

        for (PaymentGateway paymentGateway: paymentGateways){
            System.out.println("pg_code ->"+paymentGateway.pgCode);
        }
    }

    private void initListeners(){
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentTypeDialog.this.dismiss();
            }
        });
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first does not affect the callback, which reads the selectedPg field
                // after the dialog is gone.
                PaymentTypeDialog.this.dismiss();

                getSelectedPg(selectedPg);
            }
        });
    }

    /**
     * Receives the last tapped gateway code, or "" if nothing was chosen.
     */
    public abstract void getSelectedPg(String pgCode);

}
