/*
 * A non-cancelable dialog where the user types a tip, which CurrencyWatcherNew formats to the
 * configured decimal places, and picks one of the supplied payment gateway logs from a vertical
 * card list. Add passes the raw tip text and the chosen log to the abstract finished callback and
 * then dismisses; Cancel dismisses without calling it. onCreate builds the views, then the
 * adapter, then the listeners, because each step uses fields set by the one before.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.PayCardsRecyclerAdapter;
import com.norvenex.payment.model.PaxPaymentGatewayLogs;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class DialogAddTip extends Dialog {
    private EditText etAddTip;
    private TextView tvAdd, tvCancel;
    private int decimalP;
    private Locale langFormat;
    private RecyclerView rvPaymentCards;
    List<PaxPaymentGatewayLogs> paxPaymentGatewayLogs;
    PayCardsRecyclerAdapter payCardsRecyclerAdapter;
    /**
     * The card tapped in the list. It stays null until the user picks one and is passed to
     * finished as is.
     */
    private PaxPaymentGatewayLogs paxPaymentGatewayLog;
    private String transactionId;

    public DialogAddTip(Context context, Locale langDecimal, int decimalPlaces, List<PaxPaymentGatewayLogs> paxPaymentGatewayLogs) {
        super(context);
        langFormat = langDecimal;
        decimalP = decimalPlaces;
        this.paxPaymentGatewayLogs = paxPaymentGatewayLogs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_tip_dialog);
        setCancelable(false);

        initViews();
        initObjects();
        initListeners();
    }

    private void initViews() {
        etAddTip = (EditText) findViewById(R.id.etAddTip);
        rvPaymentCards = (RecyclerView) findViewById(R.id.rvPaymentCards);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        etAddTip.setHint(getContext().getResources().getString(R.string.dialog_add_tip_body_opening_balance_new_hint));
        // Starts the field at a zero amount, formatted by Utility.getDecimalPlaceString for
        // decimalP places.
        etAddTip.setText(Utility.getDecimalPlaceString(decimalP, 0.00));
        // The watcher does the currency formatting itself; the overridden hooks are left empty, so
        // no extra work runs on each keystroke.
        etAddTip.addTextChangedListener(new CurrencyWatcherNew(etAddTip, decimalP, "Value") {
            @Override
            public void afterTextChange(Editable e) {
            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
            }
        });
        etAddTip.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void initObjects() {
        payCardsRecyclerAdapter = new PayCardsRecyclerAdapter(paxPaymentGatewayLogs) {
            @Override
            public void onCheckedCard(PaxPaymentGatewayLogs paxPaymentGatewayLog) {
                DialogAddTip.this.paxPaymentGatewayLog = paxPaymentGatewayLog;
                // This is the adapter's own refresh, so the rows redraw to reflect the newly
                // checked card.
                notifyDataSetChanged();
            }
        };
        rvPaymentCards.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvPaymentCards.setHasFixedSize(true);
        rvPaymentCards.setAdapter(payCardsRecyclerAdapter);
    }

    private void initListeners() {
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected. Because the field starts with a formatted zero,
                // this case occurs only when the user clears it. A null card is not checked here.
                if (etAddTip.getText() != null && !etAddTip.getText().toString().equals("")) {
                    // The callback runs before dismissal, while the dialog is still showing.
                    finished(etAddTip.getText().toString(), paxPaymentGatewayLog);
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "Tip should not be empty", Toast.LENGTH_LONG).show();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void finished(String tip, PaxPaymentGatewayLogs paxPaymentGatewayLog);
}
