/*
 * Shows a non-cancelable confirmation that splits a bill into its EBT amount and tax, then passes
 * the cashier's choice to a subclass. The constructor only stores the amounts. onCreate inflates
 * the layout, findViews binds the widgets and registers this dialog as their click listener, and
 * init writes the formatted amounts. onClick closes the dialog and then calls continueWithOther or
 * continueWithEBT, so subclasses supply what each choice does.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

public abstract class EBTConfirmDialog extends Dialog implements View.OnClickListener {

    private Button cancel, continue_with_ebt, continue_with_other;
    private TextView title, ebt_payment_value, other_payment_value, tax_value;
    private double billTotal, ebtProductPriceWithTax, ebtProductTaxTotal;

    public EBTConfirmDialog(Context context, double billTotal, double ebtProductPriceWithTax, double ebtProductTaxTotal) {
        super(context);
        this.billTotal = billTotal;
        this.ebtProductTaxTotal = ebtProductTaxTotal;
        this.ebtProductPriceWithTax = ebtProductPriceWithTax;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ebt_confirm_dialog);
        Log.d("_currentFrag_", "ProductInformationDialog");
        // Back and outside taps do not close it, so it ends only through one of the three buttons.
        setCancelable(false);
        // findViews must run before init, since init writes into the text views that findViews
        // assigns.
        findViews();
        init();
    }

    private void init() {

        other_payment_value.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), ebtProductPriceWithTax));
        // The EBT line is the price with tax minus the tax, rounded to the profile's decimal
        // places; for 10.80 with 0.80 tax at two places it shows 10.00, while the other line shows
        // the full 10.80.
        ebt_payment_value.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), Utility.round((ebtProductPriceWithTax - ebtProductTaxTotal), ProfileData.getInstance().getDecimalPlaces())));
        tax_value.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), Utility.round(ebtProductTaxTotal, ProfileData.getInstance().getDecimalPlaces())));
    }

    private void findViews() {
        title = (TextView) findViewById(R.id.title);
        ebt_payment_value = (TextView) findViewById(R.id.ebt_payment_value);
        other_payment_value = (TextView) findViewById(R.id.other_payment_value);
        cancel = (Button) findViewById(R.id.cancel);
        continue_with_other = (Button) findViewById(R.id.continue_with_other);
        continue_with_ebt = (Button) findViewById(R.id.continue_with_ebt);
        tax_value = (TextView) findViewById(R.id.tax_value);

        cancel.setOnClickListener(this);
        continue_with_other.setOnClickListener(this);
        continue_with_ebt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the three fields bound in findViews.
        if (v == cancel) {
            dismiss();
        } else if (v == continue_with_other) {
            dismiss();
            continueWithOther();
        } else if (v == continue_with_ebt) {
            dismiss();
            continueWithEBT();
        }
    }

    public abstract void continueWithOther();

    public abstract void continueWithEBT();
}
