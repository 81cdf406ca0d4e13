package com.norvenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.InvoiceSplitItemAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.dialog.ConformDiolog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Abstract payment dialog that also drives splitting one invoice into several partial payments.
 * Amounts are kept in the base currency, and they are divided by alternativeValue only for display
 * or multiplied by it when read from input.
 */
public abstract class KeyBoad_payment extends Dialog {
    String MainInvoiceNumber;
    public String alternativeCurrency;
    public EditText etEmail;
    public int keyboadType;

    public int preKeyboadType;
    private boolean isSplitPayment;

    private LinearLayout formSplit;
    private LinearLayout wrapper_confirm;
    private TextView split;
    private LinearLayout cashBalanceLayout;
    private LinearLayout cashLayout;
    private TextView tvRBalance;
    private LinearLayout paymentWrapper;
    private View cash_balance_dev;
    private LinearLayout multi_payment_list_wrapper;
    public double alternativeValue;
    private EditText etReceivedAmount, cashierTypeAmount;
    private TextView split_remaining, text_split_remaining, count;
    private ImageView add, remove;
    private EditText split_email;
    private Button confirm, split_done, clear;
    private LinearLayout split_list_wrapper, payment_amount_wrapper;
    private TextInputLayout split_amount_wrapper;
    private ImageView split_back;
    private ListView splitList;
    public static int SPLIT_PAYMENT = 8;
    private int charge_pos;
    private BaseAdapter splitAdapter;
    ArrayList<InvoiceSplitItemAdapter> split_list;
    private boolean isCharge, isFinish;
    boolean isSplit;
    private Double pay_amount;
    private String selectedPaymentMethod;
    private String currentDateandTime;
    private String appKey;
    String uname;
    private String table, order_type;
    private String device_type;
    String cus_email;
    TextView tvBalance;
    int decimalP;
    Double totalValue;
    private double amount;
    Boolean send_email;
    private String TAG = "KeyBoad_payment";
    private int autoPrint;
    private int split_count;
    private Locale langFormat;
    private Double balance;
    private ArrayList<PaymentAdapter> paymentList;
    private BaseAdapter paymentAdapter;

    private final ExternalPrinterAdapter ext_printer;
    Activity activity;
    Context context;
    DataBase database;
    private void selectCashierTypeAmount() {
        cashierTypeAmount.setSelectAllOnFocus(true);

        cashierTypeAmount.selectAll();
        cashierTypeAmount.requestFocus();
    }



    /**
     * Wires all split-mode listeners: enter split, add or remove a share, finish, back and
     * confirm. It must run after the views and split_list are set, because every handler
     * dereferences them.
     */
    private void split() {
        split.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // keyboadType is saved so that backing out of split mode, or completing it,
                // restores the keypad mode that was active before.
                preKeyboadType = keyboadType;
                split_list.clear();
                paymentWrapper.setVisibility(View.GONE);
                formSplit.setVisibility(View.VISIBLE);

                // A split always starts with two shares. For example, a total of 100.00 gives
                // 50.00 and 50.00.
                split_count = 2;
                count.setText(String.valueOf(split_count));
                splitInvoice(split_count);
                split_remaining.setText(Utility.getDecimalPlaceString(langFormat, decimalP, Utility.round(totalValue / alternativeValue, decimalP)));
                etReceivedAmount.setSelectAllOnFocus(false);


                // The cashier amount is prefilled with the full total in the alternative currency.
                // The cursor is placed at the end so typing appends to the value.
                cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(totalValue / alternativeValue, decimalP)));
                cashierTypeAmount.setSelection(cashierTypeAmount.getText().length());
                Log.d(TAG,"_set_cashierTypeAmount_ 30");
                tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(totalValue / alternativeValue, decimalP)));
                cashBalanceLayout.setVisibility(View.GONE);
                cash_balance_dev.setVisibility(View.GONE);
                payment_amount_wrapper.setVisibility(View.VISIBLE);
                cashLayout.setVisibility(View.VISIBLE);

                // Entering split mode discards any multi-payment rows already added, both in the
                // database and on screen, so they are not counted twice.
                if (paymentList != null) {
                    deleteAllPayment();
                    paymentList.clear();
                    paymentAdapter.notifyDataSetChanged();
                    multi_payment_list_wrapper.setVisibility(View.GONE);
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double bal, new_amount;
                split_count = split_count + 1;
                count.setText(String.valueOf(split_count));

                // Only the shares not yet fixed are redistributed. Edited or already-paid amounts,
                // as returned by getAddedTotal, are taken off the total first.
                bal = Utility.round(totalValue - getAddedTotal(), decimalP);

                InvoiceSplitItemAdapter invoiceSplitItemAdapter = new InvoiceSplitItemAdapter("Cash", 0.00);
                split_list.add(invoiceSplitItemAdapter);

                // Each free share is floored to two decimals so the shares never add up to more
                // than the balance. For example, 100.00 over 3 gives 33.33 each.
                new_amount = Math.floor(bal / getNotEditCount() * 100) / 100;
                // Rounding remainder added to the first unedited split
                double rest = Utility.round(bal - (getNotEditCount() * new_amount), decimalP);
                System.out.println("balance >>" + bal);
                System.out.println("new_amount >>" + new_amount);
                System.out.println("getNotEditCount >>" + getNotEditCount());
                System.out.println("bal >>" + rest);
                Double amount;
                boolean isAddedValue = false;
                for (int i = 0; i < split_list.size(); i++) {
                    // A share is rewritten only if it is unpaid (status 0) and the user has not
                    // edited it, so manual amounts survive adding or removing shares.
                    if (split_list.get(i).getStatus() == 0 && !split_list.get(i).isEdit()) {
                        if (!isAddedValue && rest != 0d) {
                            amount = Utility.round(new_amount + rest, decimalP);

                            split_list.get(i).setAmount(amount);
                            isAddedValue = true;
                        } else {
                            split_list.get(i).setAmount(new_amount);
                        }
                    }
                }

                // Resetting the adapter and then fixing the ListView height is needed because the
                // list sits inside a scrolling layout and would otherwise not grow.
                splitList.setAdapter(splitAdapter);
                Utility.justifyListViewHeightBasedOnChildren(splitList);

                setEnableSplitPlusMinus(remove, true);
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one share is always kept. Removal drops the last row, even if that row
                // is paid or edited.
                if (split_count > 1) {
                    double bal, new_amount;


                    split_count = split_count - 1;
                    count.setText(String.valueOf(split_count));
                    split_list.remove(split_list.size() - 1);

                    bal = Utility.round(totalValue - getAddedTotal(), decimalP);


                    // Same floor-and-remainder spreading as in the add handler, so the shares
                    // again add up exactly to the balance.
                    new_amount = Math.floor(bal / getNotEditCount() * 100) / 100;
                    bal = Utility.round(bal - (getNotEditCount() * new_amount), decimalP);
                    Double amount;
                    boolean isAddedValue = false;
                    for (int i = 0; i < split_list.size(); i++) {
                        if (split_list.get(i).getStatus() == 0 && !split_list.get(i).isEdit()) {
                            if (!isAddedValue && bal != 0d) {
                                amount = Utility.round(new_amount + bal, decimalP);

                                split_list.get(i).setAmount(amount);
                                isAddedValue = true;
                            } else {
                                split_list.get(i).setAmount(new_amount);
                            }
                        }
                    }

                    splitList.setAdapter(splitAdapter);
                    Utility.justifyListViewHeightBasedOnChildren(splitList);
                    // Once the split is done the minus button is disabled, so no further shares
                    // can be removed.
                    if (isSplitDone()) {

                        setEnableSplitPlusMinus(remove, false);
                    }
                }
            }
        });

        /*** Split done button ***/
        split_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFinish switches the confirm button from charging one share to completing the
                // whole invoice.
                isFinish = true;
                split_list_wrapper.setVisibility(View.GONE);
                wrapper_confirm.setVisibility(View.VISIBLE);
                // After completion the remaining label shows the full invoice total in the
                // alternative currency, not what is left to pay.
                text_split_remaining.setText(context.getString(R.string.inv_payment_titel_si)+" (" + alternativeCurrency + ")");
                split_amount_wrapper.setVisibility(View.GONE);
                split_done.setVisibility(View.GONE);
                split_remaining.setText(Utility.getDecimalPlaceString(langFormat, decimalP, Utility.round(totalValue / alternativeValue, decimalP)));
                etReceivedAmount.setVisibility(View.GONE);
                tvBalance.setVisibility(View.GONE);
                confirm.setText(context.getResources().getString(R.string.btn_complete));

            }
        });

        etReceivedAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    etReceivedAmount.setSelectAllOnFocus(true);
                    // Touching the received field moves focus and selection to cashierTypeAmount,
                    // so input always goes into the cashier field. Returning false lets the touch
                    // be handled normally too.
                    cashierTypeAmount.selectAll();
                    cashierTypeAmount.requestFocus();
                }
                return false;
            }
        });

        /*** Back button split ***/
        split_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isCharge means a single share's charge screen is open. Back then returns to the
                // share list and shows what is still unpaid.
                if (isCharge) {
                    double split_bal = Utility.round((totalValue - getPayedTotal()) / alternativeValue, decimalP);

                    split_remaining.setText(Utility.getDecimalPlaceString(langFormat, decimalP, split_bal));
                    wrapper_confirm.setVisibility(View.GONE);
                    split_list_wrapper.setVisibility(View.VISIBLE);
                    isCharge = false;
                    etReceivedAmount.setSelectAllOnFocus(false);
                    Utility.hideKeyboad(KeyBoad_payment.this, activity);
                } else {
                    // While part of the total is still unpaid, backing out either asks for
                    // confirmation (if shares are in progress) or deletes all split payments and
                    // the split invoice and leaves split mode.
                    if ((totalValue - getPayedTotal()) > 0) {
                        if (isSplitInProgress()) {
                            conformExit();
                        } else {
                            deleteAllPayment();
                            database.deleteSplitInvoice(MainInvoiceNumber);

                            split_list.clear();
                            isSplit = false;
                            paymentWrapper.setVisibility(View.VISIBLE);
                            formSplit.setVisibility(View.GONE);
                            keyboadType = preKeyboadType;
                        }
                    } else {
                        //################ SHOW SUCCESS SPLIT INVOICE DIALOG #################
                        ConformDiolog conformDiolog = new ConformDiolog(activity) {
                            @Override
                            public void conform(String userPin) {
                            }

                            @Override
                            public void cancle() {

                            }
                        };
                        conformDiolog.setVisibleCancelBtn(false);
                        conformDiolog.setTitle(context.getResources().getString(R.string.payment_complet_titile));
                        conformDiolog.setMsgBody(context.getResources().getString(R.string.payment_complet_body));
                        conformDiolog.setBtnConformText(context.getResources().getString(R.string.btn_ok_si));
                        conformDiolog.show();
                    }
                    Utility.hideKeyboad(KeyBoad_payment.this, activity);
                }
            }
        });
        /*** Confirm payment button ***/
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println( "_____is_finish____ " + isFinish);
                if (!isFinish) {
                    Log.d(TAG,"_isFinish_ 1");

                    // An empty received amount makes the click do nothing. The entered value is
                    // converted from the alternative currency back into the base currency.
                    if (etReceivedAmount.getText() != null && !etReceivedAmount.getText().toString().equals("")) {
                        Double payment = Utility.convertLocaleDouble(etReceivedAmount.getText().toString().trim(), langFormat) * alternativeValue;
                        System.out.println( "payment>>" + payment);
                        System.out.println( "pay_amount>>" + pay_amount);

                        // Paying less than the share amount is refused. Overpaying is allowed, and
                        // the surplus is kept as change in balance.
                        if (payment < pay_amount) {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                        } else {
                            System.out.println( "confirm s2ok");
                            String email = "";
                            // An invalid or empty email is stored as an empty string, and no email
                            // is sent.
                            if (Utility.validateEmail(split_email.getText().toString().trim())) {
                                email = split_email.getText().toString().trim();
                            }

                            SimpleDateFormat formatting = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//getting current date and time using Date class
                            Date dateobj = new Date();
                            currentDateandTime = formatting.format(dateobj);
                            wrapper_confirm.setVisibility(View.GONE);
                            split_list_wrapper.setVisibility(View.VISIBLE);
                            keyboadType = SPLIT_PAYMENT;
                            // The share at charge_pos is marked paid (status 1). This excludes it
                            // from later redistribution and counts it in getPayedTotal.
                            split_list.get(charge_pos).setStatus(1);
                            balance = Utility.round(payment - pay_amount, decimalP);
                            amount = payment;
                            double split_bal = totalValue - getPayedTotal();

                            split_remaining.setText(Utility.getDecimalPlaceString(langFormat, decimalP, Utility.round(split_bal / alternativeValue, decimalP)));
                            isSplit = true;

                            System.out.println( "___split_remaining___ " + totalValue + " - " + getPayedTotal());

                            // "Card" is stored as "Credit Card". Other method names are stored
                            // unchanged.
                            if (selectedPaymentMethod.equals("Card")) {
                                selectedPaymentMethod = "Credit Card";
                            }

                            // Both branches record the split payment and the payment. With no
                            // device and no external printer, nothing is printed or shown.
                            // Otherwise autoPrint 0 shows a success dialog and any other value
                            // prints.
                            if (device_type.equals("NA") && ext_printer == null) {
                                database.addInvoiceSplitPayment(MainInvoiceNumber, selectedPaymentMethod, pay_amount, email, currentDateandTime, uname, appKey, "");
                                database.addPayment(selectedPaymentMethod, pay_amount, balance, "");
                                Log.d("Balla", "add------new payment ----4---mm- :amount" + amount + "  balance" + balance);
                            } else {
                                database.addInvoiceSplitPayment(MainInvoiceNumber, selectedPaymentMethod, pay_amount, email, currentDateandTime, uname, appKey, "");
                                database.addPayment(selectedPaymentMethod, pay_amount, balance, "");
                                Log.d("Balla", "add------new payment ---3----mm- :amount" + amount + "  balance" + balance);
                                if (autoPrint == 0) {
                                    displaySuccessSplit(pay_amount, balance);
                                } else {
                                    print();

                                }
                            }

                            if (Utility.validateEmail(email)) {
                                new SendInvoiceSplitEmail(context, MainInvoiceNumber, getCurrentDate(), getCurrentTime(), totalValue, payment.toString(), pay_amount, balance, getInvoiceTotalDiscount(), "", selectedPaymentMethod, uname, appKey, table, email, false, order_type);
                            }
                            System.out.println( "confirm s4ok");

                            split_email.setText("");
                            splitAdapter.notifyDataSetChanged();
                            // The done button appears only when the remaining balance is exactly
                            // zero. Floating-point leftovers from the subtraction can keep it
                            // hidden.
                            if (split_bal == 0) {
                                split_done.setVisibility(View.VISIBLE);
                            }

                            isCharge = false;
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);


                            System.out.println( "confirm s5ok");
                        }
                    }
                } else {
                    Log.d(TAG,"_isFinish_ 2");
                    keyboadType = preKeyboadType;
                    isSplit = false;
                    // Completing the split restores the previous keypad mode, then builds the
                    // final payment from the collected shares.
                    getPayment();
                    isSplitPayment = true;
                    if (Utility.validateEmail(split_email.getText().toString().trim())) {
                        send_email = true;
                        cus_email = split_email.getText().toString().trim();
                    }
                    if (paymentList != null && paymentList.size() > 0) {
                        // A tolerance of 0.01 absorbs rounding in the summed shares. The invoice
                        // is saved as a "Multi" payment only when the shares match the total.
                        if (Math.abs(totalValue-getAddedTotal()) < 0.01) {
                            selectedPaymentMethod = "Multi";
                            // The invoice is saved without printing when autoPrint is 0 or when
                            // there is no printer at all. Otherwise it is printed.
                            if (autoPrint == 0 || (device_type.equals("NA") && ext_printer == null)) {
                                addMutipayment();
                                save();
                            } else {
                                addMutipayment();
                                print();
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        }
                    }
                }
            }
        });
    }


}
