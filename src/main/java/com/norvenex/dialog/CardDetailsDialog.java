/*
 * Abstract dialog whose subclass supplies confirm; the dialog calls it once when Confirm passes
 * its checks, then dismisses itself. onCreate inflates the layout, shows the currency passed to
 * the constructor, and fills the gateway spinner with the names of the enabled gateways read from
 * DataBase. The confirm click strips spaces from the card number and parses month and year. It
 * rejects bad input by setting an error on a field instead of closing.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvenex.adapter.PaymentGateway1;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Takes the card number, expiry month/year and CVC for a card payment, and the enabled payment
 * gateway to charge through. confirm gets (number, month, year, CVC, gateway name, currency).
 */
public abstract class CardDetailsDialog extends Dialog {

    private final Activity activity;
    private final String currency;
    private EditText cardNumber, expMonth, expYear, cvc;
    private Spinner gatewaySpinner;

    public CardDetailsDialog(Activity activity, String currency) {
        super(activity);
        this.activity = activity;
        this.currency = currency;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_card_details);
        cardNumber = findViewById(R.id.card_number);
        expMonth = findViewById(R.id.exp_month);
        expYear = findViewById(R.id.exp_year);
        cvc = findViewById(R.id.cvc);
        gatewaySpinner = findViewById(R.id.payment_gateway);
        TextView currencyText = findViewById(R.id.currency);
        Button confirm = findViewById(R.id.confirm);
        Button cancel = findViewById(R.id.cancel);
        currencyText.setText(currency);

        List<String> gateways = new ArrayList<>();
        // Gateways are read once per onCreate; a gateway enabled later does not appear until the
        // dialog is created again.
        for (PaymentGateway1 gateway : new DataBase(activity).getEnablePaymentGateways()) {
            gateways.add(gateway.name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, gateways);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gatewaySpinner.setAdapter(adapter);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only spaces are removed, so "1234 5678" becomes "12345678"; dashes and other
                // characters stay.
                String number = cardNumber.getText().toString().replace(" ", "");
                int month, year;
                try {
                    month = Integer.parseInt(expMonth.getText().toString().trim());
                    year = Integer.parseInt(expYear.getText().toString().trim());
                } catch (NumberFormatException e) {
                    expMonth.setError(activity.getString(R.string.card_details_dialog_invalid_expiry));
                    return;
                }
                // An empty number, or a month outside 1..12 (for example 0 or 13), stops here,
                // with the error set on the card number field.
                if (number.isEmpty() || month < 1 || month > 12) {
                    cardNumber.setError(activity.getString(R.string.card_details_dialog_invalid_card));
                    return;
                }
                // With no gateway enabled the spinner has no selection, and "N/A" is passed on.
                String gateway = gatewaySpinner.getSelectedItem() != null ? gatewaySpinner.getSelectedItem().toString() : "N/A";
                confirm(number, month, year, cvc.getText().toString().trim(), gateway, currency);
                // dismiss follows confirm, so confirm runs while the dialog is still showing.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void confirm(String number, int expMonth, int expYear, String cvc, String paymentGateway, String currency);
}
