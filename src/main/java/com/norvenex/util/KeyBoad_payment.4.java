package com.norvenex.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.job.CheckInternet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class KeyBoad_payment extends Dialog {

    public static int ADVANCE = 6;
    public static int CUSTOMER_ORDER_ADVANCE = 9;
    public static int CUSTOMER_ORDER_ADVANCE_EDIT = 10;
    public static int RESERVATION_ADVANCE = 11;
    public int keyboadType;
    private TextView payment_list_title;

    Double totalValue;
    String CusID;
    private Button split_done;
    private EditText split_email;
    public EditText etEmail;
    private TextView tvCashBalance;
    private TextView tvRBalance;
    Context context;
    private Locale langFormat;
    private TextView number;
    private TextInputLayout split_email_wrapper;
    private TextView txt_list_total;
    private TextView txt_tax;
    private ListView invoiceItemList;
    private TextView txt_order_type;
    private String order_type;
    private String totalItemQty;

    private LinearLayout wrapperKeyBoard;

    private String creditNotId;
    private double amount;
    private Double balance;
    private EditText cashierTypeAmount;
    private LinearLayout multi_payment_list_wrapper;
    private LinearLayout discount_wrapper;
    private TextView txt_discount;
    private ListView paymentitemList;
    ArrayList<String> usedCreditNoteList;
    private String layout_tag;
    HashMap<String, String> ProfileData;
    private Double CH_TotalChargesValue;
    private Double CH_TotalTaxValue;
    private String TAG = "KeyBoad_payment";
    private Double TotalTaxValue;
    private double TotalDiscount;
    public double alternativeValue;
    private double InvoiceTotalDiscount;
    private LinearLayout tax_wrapper, cashBalanceLayout;
    private View dev_order_type;
    private View cash_balance_dev;
    private View dev_discount_wrapper_top, dev_tax_wrapper_top;
    private String selectedPaymentMethod;
    private Double remainingPoint;
    private double redeemLoyaltyPoint;
    private BaseAdapter invoiceAdapter;
    private BaseAdapter paymentAdapter;
    private Double pointPurchasingValue;
    int decimalP;
    int credit_based_loyalty;
    Double defaultVal;
    DataBase database;
    /**
     * Reads locale, decimal places and the loyalty setting from the user profile, then sets which
     * views are visible. DECI_PLACE and CREADIT_BASE_LOYALTY must be integer strings, or parseInt
     * throws.
     */
    private void initial() {
        langFormat = database.getLocaleCurrency();
        layout_tag = findViewById(R.id.payment_layout).getTag().toString();


        split_done.setVisibility(View.GONE);
        ProfileData = database.getUserDetails();
        decimalP = Integer.parseInt(ProfileData.get("DECI_PLACE").toString());
        credit_based_loyalty = Integer.parseInt(ProfileData.get("CREADIT_BASE_LOYALTY"));
        int layoutSize = context.getResources().getInteger(R.integer.loading_layout);
        // These layout sizes hide the on-screen keypad. Any other size shows it and turns off the
        // soft input on the amount field, so only one keypad appears.
        if (layoutSize == Constant.layout_normal || layoutSize == Constant.layout_land || layoutSize == Constant.layout_600_normal || layoutSize == Constant.layout_820_normal) {
            wrapperKeyBoard.setVisibility(View.GONE);
        } else {
            Utility.disableSoftInputFromAppearing(cashierTypeAmount);
            wrapperKeyBoard.setVisibility(View.VISIBLE);
        }

        if (order_type != null) {
            // An order type of "NA", like null, hides the order-type row.
            if (order_type.equals("NA")) {
                txt_order_type.setVisibility(View.GONE);
                dev_order_type.setVisibility(View.GONE);
            } else {
                txt_order_type.setText(order_type);
                txt_order_type.setVisibility(View.VISIBLE);
                dev_order_type.setVisibility(View.VISIBLE);
            }

        } else {
            txt_order_type.setVisibility(View.GONE);
            dev_order_type.setVisibility(View.GONE);
        }
        cashBalanceLayout.setVisibility(View.GONE);
        cash_balance_dev.setVisibility(View.GONE);

    }


    /**
     * Adds the amount typed in cashierTypeAmount to the payment bucket for selectedPaymentMethod.
     * Checks run in order and the first one that fails shows a toast and stops. After a successful
     * add, the remaining balance is shown, written back as the next suggested amount and selected,
     * and the payment list is reloaded.
     */
    private void addPaymentMethod() {

        // Credit payment may appear in the payment bucket at most once; a second credit line is
        // refused before any amount is checked.
        if (database.checkPayMethodExist(selectedPaymentMethod) && selectedPaymentMethod.equals(Constant.creditPayment)) {
            Toast.makeText(context, context.getString(R.string.credit_payment_not_allowed_multi_payment), Toast.LENGTH_LONG).show();

        } else if (selectedPaymentMethod.equals("Staff")) {
            Toast.makeText(context, context.getString(R.string.toast_staff_multi_si), Toast.LENGTH_LONG).show();
        } else if (selectedPaymentMethod.equals(Constant.creditPayment) && (keyboadType == ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE)) {
            Toast.makeText(context, context.getString(R.string.advance_payment_credit_not_allowed), Toast.LENGTH_LONG).show();

        } else if (selectedPaymentMethod.equals("Credit") && (CusID == null || CusID.equals("COM1"))) {
            Toast.makeText(context, context.getString(R.string.select_customer_cr_invoice), Toast.LENGTH_LONG).show();
        } else if (tvRBalance.getText().toString().equals(String.format(langFormat, "%,." + decimalP + "f", defaultVal))) {
            Toast.makeText(context, context.getString(R.string.toast_payment_complete_si), Toast.LENGTH_LONG).show();
        } else {


            double payAmountT = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(), langFormat);
            // Remaining balance if this entry were accepted, in base currency: the amounts already
            // in the payment bucket plus the typed amount are scaled by alternativeValue before
            // being taken from totalValue. For example, totalValue 100, bucket 40, typed 30 and
            // alternativeValue 1 give 30; typed 70 gives -10 and the entry is refused.
            double balanceT = Utility.round(totalValue - ((getPaymentBucketTotal() + payAmountT) * alternativeValue), decimalP);
            System.out.println("___check_mull__ " + payAmountT + " - " + balanceT + " - " + getPaymentBucketTotal() + " - " + alternativeValue + " " + ((getPaymentBucketTotal() + payAmountT)));

            if (balanceT < 0) {

                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                Log.d(TAG, "_addTo_ 1");
                enableKeyboad(true);

            } else {
                if (validateField()) {
                    System.out.println("PayMethod >>>" + selectedPaymentMethod);
                    double payAmount = 0;
                    double totalAmount = getPaymentBucketTotal();


                    if (selectedPaymentMethod.equals(Constant.creditNotePayment)) {
                        if (creditNotId.equals("")) {
                            Toast.makeText(context, context.getString(R.string.toast_inv_crid_empty_chk_si), Toast.LENGTH_LONG).show();
                        } else {

                            amount = getCreditNoteValue(creditNotId).doubleValue();
                            // A credit note with zero value, or one whose id is already in the
                            // bucket, is refused, so one note cannot be used twice.
                            if (amount == 0 || checkPayMethod(creditNotId)) {
                                Toast.makeText(context, context.getString(R.string.toast_inv_crid_invalid_chk_si), Toast.LENGTH_LONG).show();
                                cashierTypeAmount.setText("");
                                Log.d(TAG, "_set_cashierTypeAmount_ 3");
                            } else {
                                // The credit note's full stored value is applied, not the typed
                                // amount; the typed amount only has to be non-zero. The value is
                                // scaled by alternativeValue the same way as other entries.
                                double remainBalance = totalValue - (amount * alternativeValue + totalAmount);

                                double amount1 = 0;
                                if (!Utility.checkEditableEmpty(cashierTypeAmount.getEditableText()))
                                    amount1 = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
                                if (amount1 == 0) {
                                    Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si), Toast.LENGTH_LONG).show();
                                } else {


                                    // Only the note's own value is compared with totalValue;
                                    // amounts already in the bucket are not part of this test.
                                    if (totalValue > (amount * alternativeValue)) {
                                        multi_payment_list_wrapper.setVisibility(View.VISIBLE);

                                        tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round((remainBalance / alternativeValue), decimalP)));
                                        // A credit note is stored with its unscaled amount and its
                                        // id, which later lets checkPayMethod detect reuse. Other
                                        // methods store amount * alternativeValue.
                                        database.addPayment(selectedPaymentMethod, amount, balance, creditNotId);
                                        Log.d("Balla", "add------new payment --1-----mm- :amount" + amount + "  balance" + balance);
                                        getPayment();
                                        paymentitemList.setAdapter(paymentAdapter);
                                        Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                                        double remainAmount = 0;
                                        remainAmount = Utility.round((remainBalance / alternativeValue), decimalP);
                                        cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", remainAmount));
                                        Log.d(TAG, "_set_cashierTypeAmount_ 4");
                                        selectCashierTypeAmount();
                                        // The note id is recorded and the note list refreshed, so
                                        // this note is no longer offered.
                                        usedCreditNoteList.add(creditNotId);
                                        refreshCreditNoteList();
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();
                                        cashierTypeAmount.setText("");
                                        Log.d(TAG, "_set_cashierTypeAmount_ 5");

                                    }
                                }
                            }

                        }
                    } else {
                        System.out.println("PayMethod1 >>>" + selectedPaymentMethod);
                        if (selectedPaymentMethod.equals(Constant.cashPayment)) {
                            if (!Utility.checkEditableEmpty(cashierTypeAmount.getEditableText()))
                                amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
                            if (amount != 0) {
                                double remainBalance = totalValue - (amount * alternativeValue + totalAmount);
                                // The remaining balance is clamped at 0 so that overpayment never
                                // shows as a negative balance.
                                if (remainBalance < 0) remainBalance = 0;
                                if (totalValue > (amount * alternativeValue)) {
                                    multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                                    payment_list_title.setText(context.getString(R.string.multi_payment));
                                    Log.d("Balla", "TotalValue 2 :" + totalValue + "amount :" + amount);
                                    tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round((remainBalance / alternativeValue), decimalP)));
                                    Log.d("Balla", "balance 2 :" + balance);
                                    Log.d("Balla", "TotalValue 2 :" + totalValue);

                                    database.addPayment(selectedPaymentMethod, amount * alternativeValue, balance, "");
                                    Log.d("Balla", "add------new payment -----0----mm- :amount" + amount + "  balance" + balance);
                                    getPayment();
                                    paymentitemList.setAdapter(paymentAdapter);
                                    Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                                    double remainAmount = 0;
                                    remainAmount = Utility.round((remainBalance / alternativeValue), decimalP);
                                    cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", remainAmount));
                                    Log.d(TAG, "_set_cashierTypeAmount_ 6");
                                    selectCashierTypeAmount();

                                    // The cash-balance row is cleared and hidden after a
                                    // multi-payment cash entry.
                                    tvCashBalance.setText("");
                                    cashBalanceLayout.setVisibility(View.GONE);
                                    cash_balance_dev.setVisibility(View.GONE);

                                } else
                                    Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si), Toast.LENGTH_LONG).show();
                            }
                        } else if (selectedPaymentMethod.equals(Constant.pointsPayment)) {

                            double payAmount1 = 0;
                            if (!Utility.checkEditableEmpty(cashierTypeAmount.getEditableText()))
                                payAmount1 = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
                            if (payAmount1 == 0) {
                                Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si), Toast.LENGTH_LONG).show();
                            } else {
                                payAmount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
                                // The typed value is in points; pointPurchasingValue turns it into
                                // money. For example, 200 points at 0.5 give 100.
                                double pointAmount = payAmount * pointPurchasingValue;


                                // The balance is checked in points, against the typed value rather
                                // than the converted money amount.
                                if (remainingPoint < payAmount) {
                                    Toast.makeText(context, context.getString(R.string.insufficient_point_si), Toast.LENGTH_LONG).show();

                                } else if (totalValue > pointAmount) {

                                    double remainBalance = totalValue - (pointAmount + totalAmount);


                                    // The customer's remaining points are reduced only in memory,
                                    // once the payment is accepted.
                                    remainingPoint = Utility.round((remainingPoint - payAmount), decimalP);
                                    multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                                    tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round((remainBalance / alternativeValue), decimalP)));
                                    double remainAmount = 0;

                                    remainAmount = Utility.round((remainBalance / alternativeValue), decimalP);
                                    cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", remainAmount));
                                    Log.d(TAG, "_set_cashierTypeAmount_ 7");
                                    selectCashierTypeAmount();
                                    // amount is set to the money value so that code reading it
                                    // later sees the points payment in currency.
                                    amount = pointAmount;
                                    database.addPayment(selectedPaymentMethod, pointAmount, balance, "");
                                    Log.d("Balla", "add------new payment ----3------mmm- :amount" + amount);

                                    getPayment();
                                    paymentitemList.setAdapter(paymentAdapter);
                                    Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                                } else
                                    Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();

                            }
                        } else {

                            System.out.println("PayMethod2 >>>" + selectedPaymentMethod);
                            // The parsed double is turned back into a string only for the numeric
                            // check; the value is parsed again below.
                            String payAmount1 = (Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat)).toString();

                            if (!Utility.isNumeric(payAmount1)) {
                                Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si), Toast.LENGTH_LONG).show();
                            } else {
                                double payAmount2 = 0;
                                if (!Utility.checkEditableEmpty(cashierTypeAmount.getEditableText()))
                                    payAmount2 = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
                                if (payAmount2 == 0) {
                                    Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si), Toast.LENGTH_LONG).show();

                                } else {

                                    payAmount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
                                    System.out.println("PayMethod2 >>>" + selectedPaymentMethod);
                                    double remainBalance = totalValue - (payAmount * alternativeValue + totalAmount);
                                    if (remainBalance < 0) remainBalance = 0;
                                    if (totalValue > (payAmount * alternativeValue)) {
                                        Log.d("Balla", "amount :" + amount);
                                        multi_payment_list_wrapper.setVisibility(View.VISIBLE);

                                        tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round((remainBalance / alternativeValue), decimalP)));
                                        double remainAmount = 0;

                                        remainAmount = Utility.round((remainBalance / alternativeValue), decimalP);
                                        cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", remainAmount));
                                        Log.d(TAG, "_set_cashierTypeAmount_ 8");
                                        selectCashierTypeAmount();
                                        // Every branch stores the same scaled amount; they differ
                                        // only in their log output.
                                        if (selectedPaymentMethod.equals("Cheque")) {
                                            database.addPayment(selectedPaymentMethod, payAmount * alternativeValue, balance, "");
                                            Log.d("Balla", "add--------Cheque-------- :amo" + payAmount1+ " balance "+balance);

                                        } else if (selectedPaymentMethod.equals("Credit Card")) {
                                            System.out.println("PayMethod3 >>>" + selectedPaymentMethod);
                                            database.addPayment(selectedPaymentMethod, payAmount * alternativeValue, balance, "");
                                            Log.d("Balla", "add----------Credit Card-------- :amo" + payAmount+ " balance "+balance);
                                            Log.d("Balla", "add----------Credit Card-------- :amo  ===" + (Utility.convertLocaleDouble(payAmount1, langFormat))+ " balance "+balance);

                                        } else if (selectedPaymentMethod.equals("Credit")) {
                                            database.addPayment(selectedPaymentMethod, payAmount * alternativeValue, balance, "");
                                            Log.d("Balla", "add--------Credit-------- :amo" + payAmount+ " balance "+balance);

                                        } else if (selectedPaymentMethod.equals("Paypal")) {
                                            database.addPayment(selectedPaymentMethod, payAmount * alternativeValue, balance, "");
                                            Log.d("Balla", "add----------Paypal-------- :amo" + payAmount+ " balance "+balance);

                                        } else {
                                            database.addPayment(selectedPaymentMethod, payAmount * alternativeValue, balance, "");
                                            Log.d("Balla", "add--------Paypal other-------- :amo" + payAmount+ " balance "+balance);

                                        }
                                        getPayment();
                                        paymentitemList.setAdapter(paymentAdapter);
                                        Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                                    } else
                                        Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Applies a loyalty redemption that was set up beforehand. If the points cover less than the
     * invoice total, they are added as a points payment with balance 0. Otherwise the redemption
     * is capped at totalValue and points is selected as the single payment method rather than
     * added to the bucket.
     */
    private void redeemLoyaltyPoint() {
        Log.d(TAG, "_call_redeemLoyaltyPoint 1");
        if (redeemLoyaltyPoint > 0) {
            if (totalValue > redeemLoyaltyPoint) {
                database.addPayment(Constant.pointsPayment, redeemLoyaltyPoint, 0D, "");
                getPayment();
                paymentitemList.setAdapter(paymentAdapter);
                Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                multi_payment_list_wrapper.setVisibility(View.VISIBLE);


                Log.d(TAG, "_call_redeemLoyaltyPoint 2");
            } else {
                redeemLoyaltyPoint = totalValue;
                selectedPaymentMethod = Constant.pointsPayment;
                selectOtherPaymentMethod();
                setSelectedPaymentMethodButton();
            }
        }
    }

    private void errorManagement() {
        split_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                // An empty email field clears the error, so the email stays optional.
                if (s.toString().equals("")) {
                    split_email_wrapper.setErrorEnabled(false);
                } else if (Utility.validateEmail(s.toString().trim())) {
                    split_email_wrapper.setErrorEnabled(false);

                    // A valid address starts an internet check on the thread pool. This only warns
                    // with a toast; it never blocks the entry.
                    new CheckInternet(context) {
                        @Override
                        public void result(Boolean netstat) {

                            if (!netstat)
                                Toast.makeText(context,
                                        context.getString(R.string.login_internet_chk_si),
                                        Toast.LENGTH_LONG).show();
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    split_email_wrapper.setError(context.getString(R.string.invaild_email));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the error icon may throw, for example if the drawable lookup fails. The
                // error is logged and the field keeps its previous icon.
                try {
                    if (!Utility.validateEmail(s.toString()) && !s.toString().equals("")) {


                        // The error icon is drawn at 20dp by 20dp on the right side of the field;
                        // it has to be given bounds because setCompoundDrawables uses them.
                        int h = (int) Utility.convertDpToPixel(20, context);
                        int w = (int) Utility.convertDpToPixel(20, context);
                        Drawable img = context.getResources().getDrawable(R.drawable.edit_text_error);
                        img.setBounds(0, 0, h, w);
                        etEmail.setCompoundDrawables(null, null, img, null);
                    } else {
                        etEmail.setCompoundDrawables(null, null, null, null);
                    }

                } catch (Exception e) {
                    Log.d("", "Customer Email error");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    private void clickAction() {
        cashierTypeAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectCashierTypeAmount();

            }
        });

    }

    private void setItemListData() {
        invoiceItemList.setAdapter(invoiceAdapter);
        Utility.justifyListViewHeightBasedOnChildren(invoiceItemList);
        // Tax and charges are converted into the display currency by dividing by alternativeValue.
        // For example, a total of 12 with alternativeValue 2 shows 6.
        double tax = (CH_TotalTaxValue + TotalTaxValue + CH_TotalChargesValue) / alternativeValue;

        // Only InvoiceTotalDiscount is divided by alternativeValue; TotalDiscount is added as it
        // is.
        double discount = TotalDiscount + InvoiceTotalDiscount / alternativeValue;

        if (discount > 0) {
            discount_wrapper.setVisibility(View.VISIBLE);
            dev_discount_wrapper_top.setVisibility(View.VISIBLE);
        } else {
            discount_wrapper.setVisibility(View.GONE);
            dev_discount_wrapper_top.setVisibility(View.GONE);
        }
        // Whether the tax row is shown depends on the unconverted sum, which has the same sign as
        // the displayed value when alternativeValue is positive.
        double totalTax = CH_TotalTaxValue + TotalTaxValue + CH_TotalChargesValue;
        if (totalTax > 0) {
            tax_wrapper.setVisibility(View.VISIBLE);
            dev_tax_wrapper_top.setVisibility(View.VISIBLE);
        } else {
            tax_wrapper.setVisibility(View.GONE);
            dev_tax_wrapper_top.setVisibility(View.GONE);
        }

        number.setText(totalItemQty);


        txt_list_total.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalValue));
        txt_discount.setText(Utility.getDecimalPlaceString(langFormat, decimalP, discount));
        txt_tax.setText(Utility.getDecimalPlaceString(langFormat, decimalP, tax));
        System.out.println("___TotalDiscount___ " + tax + " - " + discount);

    }
}
