/*
 * Lets the user type a replacement value for a total and reports it back scaled to the original
 * units. The shown value is availableAmount / alternativeValue, formatted to the profile's decimal
 * places. It fills the entry field and the bill-total label. While the user edits, the watcher
 * shows the signed gap between that value and the typed one. Done converts the typed value back by
 * multiplying by alternativeValue and hands it to the subclass's onRound. onCreate must bind views
 * before attaching listeners and setting values, because the setters dereference the bound fields.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

public abstract class ManualRoundDialog extends Dialog {

    private Context context;
    private TextView bill_total;
    private EditText amount;
    private Button done;
    private Button cancel;
    private TextView rounding_amount;
    /**
     * Numerator of the displayed value; alternativeValue is its divisor, and a zero divisor gives
     * Infinity or NaN because double division does not throw.
     */
    private double availableAmount;
    private double alternativeValue;
    private static final String TAG = "ManualRoundDialog";

    public ManualRoundDialog(Context context, double availableAmount, double alternativeValue) {
        super(context);
        this.context = context;
        this.availableAmount = availableAmount;
        this.alternativeValue = alternativeValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.manul_rounding_dialog);
        // A transparent window background lets only the layout's own shape show around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViews();
        clickAction();
        // Runs after clickAction, so this initial setText already passes through the amount
        // watcher.
        setValues();

    }

    private void setValues() {
        // Example: availableAmount 250 and alternativeValue 2 give 125, which is formatted to the
        // profile's decimal places and also shown as the bill total.
        amount.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),
                (availableAmount / alternativeValue)));
        bill_total.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),
                (availableAmount / alternativeValue)));
        Utility.decimalPointSelection(amount);
    }

    private void clickAction() {
        amount.addTextChangedListener(new CurrencyWatcherNew(amount,
                ProfileData.getInstance().getDecimalPlaces(), "Value") {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "_amount_ text:" + s.toString());
                // diff is the shown value minus the typed value, rounded to the profile's decimal
                // places; typed text is parsed through the locale-aware converter first.
                double diff = Utility.round(((availableAmount / alternativeValue) -
                        Utility.convertLocaleDouble(s.toString(), ProfileData.getInstance().getDecimalPlaces())),
                        ProfileData.getInstance().getDecimalPlaces());
                // An exact match is shown as a plain formatted zero with no sign prefix.
                if (diff == 0.0) {
                    rounding_amount.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), Utility.round(diff, ProfileData.getInstance().getDecimalPlaces())));
                } else if (diff <= 0.0) {
                    // A negative diff means the user raised the value, and it is prefixed with
                    // "+". Example: shown 125, typed 130, so diff is -5 and this branch runs; a
                    // typed 120 gives diff 5 and the "-" branch below.
                    rounding_amount.setText("+" + String.valueOf(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), Utility.round(diff, ProfileData.getInstance().getDecimalPlaces()))));
                } else {
                    rounding_amount.setText("-" + String.valueOf(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), Utility.round(diff, ProfileData.getInstance().getDecimalPlaces()))));
                }

            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChange(Editable editable) {

            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before parsing and calling onRound, so onRound runs with
                // the dialog already closing.
                dismiss();
                double selectedValue = Utility.convertLocaleDouble(amount.getText().toString(),
                        ProfileData.getInstance().getDecimalPlaces());
                // Scales back to the caller's units. Example: typed 130 with alternativeValue 2
                // gives onRound(260).
                onRound(selectedValue * alternativeValue);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void onRound(double amounts);

    private void findViews() {
        amount = findViewById(R.id.amount);
        done = findViewById(R.id.button_submit);
        cancel = findViewById(R.id.button_cancel);
        bill_total = findViewById(R.id.bill_total);
        rounding_amount = findViewById(R.id.rounding_amount);
    }
}
