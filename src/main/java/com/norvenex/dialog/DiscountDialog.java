/*
 * A keypad dialog for entering a custom invoice-wide discount, either as a percentage or as a
 * currency value. The input field is not focusable, so digits arrive only through the on-screen
 * buttons. The currency watcher and the type radio group both run setMaxDiscount, which clamps the
 * entry to the allowed ceiling. Add builds a Discount1 marked as a custom raw invoice discount and
 * first deletes any existing custom receipt discount. It then either stores the new discount and
 * calls discountAdded, or, when the value is zero, calls discountRemoved. Both callbacks are left
 * to subclasses.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvenex.models.Discount1;
import com.norvenex.models.Receipt1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.util.Constant;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.Locale;

import dranetia.shreyans.R;

public abstract class DiscountDialog extends Dialog {

    private Context context;
    private Locale langFormat = Locale.ENGLISH;
    private int decimalP;

    private Receipt1 receipt;

    private DataBase dataBase;

    /**
     * The current discount type, which drives the title, the hint, the clamping rule in
     * setMaxDiscount and the type saved by Add.
     */
    private String discountType = Discount1.DISCOUNT_TYPE_PERCENTAGE;
    private static final String TAG = "DiscountDialog";


    public DiscountDialog(Context context, DataBase dataBase, Receipt1 receipt) {
        super(context);
        this.context = context;
        this.receipt = receipt;
        this.dataBase = dataBase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_discount_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final TextView titleTV = (TextView) findViewById(R.id.title);
        final Button one = findViewById(R.id.one);
        final Button two = findViewById(R.id.two);
        final Button three = findViewById(R.id.three);
        final Button four = findViewById(R.id.four);
        final Button five = findViewById(R.id.five);
        final Button six = findViewById(R.id.six);
        final Button seven = findViewById(R.id.seven);
        final Button eight = findViewById(R.id.eight);
        final Button nine = findViewById(R.id.nine);
        final Button zero = findViewById(R.id.zero);
        final Button clear = findViewById(R.id.clear);

        final RadioGroup discountTypeRG = findViewById(R.id.radioGroup);
        final EditText inputEditText = findViewById(R.id.input_edittext);
        ImageButton close = findViewById(R.id.close);

        Button add = findViewById(R.id.add);

        hideDeviceSoftKeyboard(inputEditText);


        // Decimal places come from the shared profile and are used for every conversion and every
        // formatted value in this dialog.
        decimalP = ProfileData.getInstance().getDecimalPlaces();

        // Each opening resets the type to percentage, so the percentage branch below is the one
        // that runs when the dialog is created.
        discountType = Discount1.DISCOUNT_TYPE_PERCENTAGE;
        // Without focus the user cannot type or position the cursor, so the keypad buttons are the
        // only input.
        inputEditText.setFocusable(false);
        inputEditText.setText(Utility.getDecimalPlaceString(decimalP, 0.00));

        if(discountType.equals(Discount1.DISCOUNT_TYPE_VALUE)){
            titleTV.setText(context.getResources().getString(R.string.discount_dialog_alert_title_inv_discount));
            discountTypeRG.check(R.id.value);
        }else {
            titleTV.setText(context.getResources().getString(R.string.discount_dialog_alert_title_inv_discount)+" (%)");
            discountTypeRG.check(R.id.percentage);
        }

        inputEditText.setText(Utility.getDecimalPlaceString(decimalP, 0.00));


        discountTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i == R.id.value){
                    titleTV.setText(context.getResources().getString(R.string.discount_dialog_alert_title_inv_discount));
                    discountType  = Discount1.DISCOUNT_TYPE_VALUE;
                    inputEditText.setHint(ProfileData.getInstance().getCurrency()+" "+Utility.getDecimalPlaceString(decimalP, 0.00));
                }else {
                    titleTV.setText(context.getResources().getString(R.string.discount_dialog_alert_title_inv_discount)+" (%)");
                    discountType  = Discount1.DISCOUNT_TYPE_PERCENTAGE;
                    inputEditText.setHint("0%");
                }
                // Re-clamps the existing entry under the new type. For example, a value entry of
                // 500 switched to percentage with a user maximum of 30 becomes 30.
                setMaxDiscount(inputEditText.getText().toString(), inputEditText);
            }
        });

        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each digit is appended at the end of the text, regardless of any selection.
                inputEditText.getText().insert(inputEditText.length(),"1");
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEditText.getText().insert(inputEditText.length(),"2");
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEditText.getText().insert(inputEditText.length(),"3");
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEditText.getText().insert(inputEditText.length(),"4");
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEditText.getText().insert(inputEditText.length(),"5");
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEditText.getText().insert(inputEditText.length(),"6");
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEditText.getText().insert(inputEditText.length(),"7");
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEditText.getText().insert(inputEditText.length(),"8");
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEditText.getText().insert(inputEditText.length(),"9");
            }
        });

        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEditText.getText().insert(inputEditText.length(),"0");
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editable editable = inputEditText.getText();
                // When the selection start is greater than 0, the character just before it is
                // deleted; a start of 0 or less clears the whole field instead.
                int charCount = inputEditText.getSelectionStart();
                if (charCount > 0)
                    editable.delete(charCount - 1, charCount);
                else
                    inputEditText.setText("");
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDeviceSoftKeyboard(inputEditText);
                dismiss();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "_onClickAdd_ "+Utility.convertLocaleDouble(inputEditText.getText().toString(),decimalP));

                Discount1 discount = new Discount1();
                // The discount is tied to no customer or plan and no original line, and it is
                // labelled "Custom".
                discount.setCustomerOn(0);
                discount.setApplyToInvoice(0);
                discount.setDiscountValue(Utility.convertLocaleDouble(inputEditText.getText().toString(),decimalP));
                discount.setDiscountType(discountType);
                discount.setPlanId("");
                discount.setPlanName("Custom");
                discount.setOriginalLineNo("");
                Log.d(TAG, "_setDiscountRecordType_ 2");
                discount.setDiscountRecordType(Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT);
                // The existing custom receipt discount is always deleted first, so at most one
                // custom discount is added by this dialog. A zero entry therefore acts as removal.
                DataBase2.deleteCustomReceiptDiscount();
                // The zero test uses the converted double, so an entry such as the formatted 0.00
                // counts as zero.
                if (discount.getDiscountValue() == 0) {
                    discountRemoved();
                }else {
                    DataBase2.addAutoReceiptDiscount(discount);
                    discountAdded();
                }
                dismiss();

            }
        });




        // Every text change is checked against the ceiling as it happens, so an over-limit entry
        // is replaced right away.
        inputEditText.addTextChangedListener(new CurrencyWatcherNew(inputEditText, decimalP, "Values") {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {

                setMaxDiscount(s.toString(), inputEditText);

            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChange(Editable editable) {
            }


        });



    }

    /**
     * Clamps the entry for the current type. For a percentage, an entry at or above 100, or at or
     * above the user's maximum percentage, becomes the smaller of the two; with a maximum of 30,
     * entering 45 yields 30. For a value, the ceiling is the receipt item subtotal minus the total
     * line discounts; with a subtotal of 200 and line discounts of 20, entering 250 yields 180.
     */
    private void setMaxDiscount(String value, EditText inputEditText) {

        Log.d(TAG, "_setMaxDiscount_ MaxDiscountValue = "+ProfileData.getInstance().getUser(context).getMaxDiscountValue());
        Log.d(TAG, "_setMaxDiscount_ MaxDiscountPercentage = "+ProfileData.getInstance().getUser(context).getMaxDiscountPercentage());
        // Despite its name, this holds the user's maximum discount percentage.
        double percentagePartPayment = ProfileData.getInstance().getUser(context).getMaxDiscountPercentage();

        if (discountType.equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {
            if (Utility.convertLocaleDouble(value, decimalP) >= 100 || Utility.convertLocaleDouble(value, decimalP) >= percentagePartPayment) {
                inputEditText.setText(Utility.getDecimalPlaceString(decimalP, Math.min(100, percentagePartPayment)));
            }
        }else {


            double totalWithOutTax = SingletonReceipt.getInstance().getReceipt().getReceiptWrapper().getReceiptItemSubtotal() - SingletonReceipt.getInstance().getReceipt().getReceiptWrapper().getTotalLineDiscount();
            if (Utility.convertLocaleDouble(value, decimalP) >= totalWithOutTax) {
                inputEditText.setText(Utility.getDecimalPlaceString(decimalP, totalWithOutTax));
                Log.d(TAG, "_setMaxDiscount_value_ if");
            }else {
                Log.d(TAG, "_setMaxDiscount_value_ else");
            }
        }
    }

    private void hideDeviceSoftKeyboard(View v){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the given view's window token.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Called after the existing custom discount is deleted and the entered value is zero, just
     * before the dialog dismisses.
     */
    public abstract void discountRemoved();

    /**
     * Called after the new custom discount is stored, just before the dialog dismisses.
     */
    public abstract void discountAdded();



}
