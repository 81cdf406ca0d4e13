package com.norvenex.util;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import dranetia.shreyans.R;

/*
 * Payment dialog with an on-screen keyboard. Looks up the dialog's views by id
 * and declares the abstract actions that the payment dialog must provide.
 */
public abstract class KeyBoad_payment extends Dialog {

    private TextView payment_total_text;
    private LinearLayout payment_amount_wrapper, wrapperKeyBoard, wrapperPayAmount, wrapperEmail, itemList;
    private Button payPrint, confirm, paymentOk, payment_1, payment_2, payment_3;
    private LinearLayout paymentWrapper, tax_wrapper, discount_wrapper;
    private RelativeLayout alternative_currency_wrapper;
    private TextView payment_total, split, paymentDiscount, paymentTitle, txt_order_type, txt_tax, txt_discount, txt_list_total;
    private LinearLayout formSplit;
    private ListView paymentitemList, invoiceItemList, splitList;
    private LinearLayout split_list_wrapper, cashLayout, wrapper_confirm, multi_payment_list_wrapper;
    private EditText cashierTypeAmount, split_email, etReceivedAmount;
    private TextView cashBalance;
    private View dev_tax_wrapper_bottom, dev_tax_wrapper_top, dev_discount_wrapper_top, dev_order_type, cash_balance_dev;
    TextView cusPhone;
    private TextView subTotalLabel, split_remaining, text_split_remaining, tvRBalance, count;
    private Button split_done;
    private ImageView add, remove, addTo, cusImg;
    private Button btnPayment;
    public EditText etEmail;
    TextView viewCusName;
    private ImageView split_back;
    private Spinner spCurrency;
    private Button pickup_data;
    private TextInputLayout split_amount_wrapper, split_email_wrapper;
    private TextView payment_list_title, oAmount, tvCashBalance;
    private LinearLayout cashBalanceLayout;
    private Button one, two, three, four, five, six, seven, eight, nine, zero, dot, clear;
    private Button fifty, hundred, fivehundred, thousand, twothousand;
    private TextView number;

    /**
     * Binds every field to its view in the current content view. It must run after setContentView,
     * otherwise each findViewById returns null and the later calls on split_done and etEmail
     * throw. Casts assume each id has the listed widget type in the layout; a mismatch fails with
     * ClassCastException here, not at use.
     */
    private void findViews() {

        payment_total = (TextView) findViewById(R.id.payment_total);
        payment_total_text = (TextView) findViewById(R.id.payment_total_text);
        payment_1 = (Button) findViewById(R.id.payment_1);
        payment_2 = (Button) findViewById(R.id.payment_2);
        payment_3 = (Button) findViewById(R.id.payment_3);
        payment_amount_wrapper = (LinearLayout) findViewById(R.id.payment_amount_wrapper);
        split = (TextView) findViewById(R.id.split);
        split_done = (Button) findViewById(R.id.split_done);
        // Starts disabled so a split cannot be finished before any split amounts exist; the
        // enabling condition lives with the payment flow, not here.
        split_done.setEnabled(false);
        split_back = (ImageView) findViewById(R.id.split_back);
        confirm = (Button) findViewById(R.id.confirm);
        split_list_wrapper = (LinearLayout) findViewById(R.id.split_list_wrapper);
        wrapper_confirm = (LinearLayout) findViewById(R.id.wrapper_confirm);
        splitList = (ListView) findViewById(R.id.splitList);
        split_remaining = (TextView) findViewById(R.id.split_remaining);
        multi_payment_list_wrapper = (LinearLayout) findViewById(R.id.multi_payment_list_wrapper);
        split_email = (EditText) findViewById(R.id.split_email);
        // This id is resolved from the com.hbb20 library's R class rather than the app's own, so
        // it only finds a view if the dialog layout uses that same id value; renaming it in the
        // app layout will not affect this lookup.
        add = (ImageView) findViewById(com.hbb20.R.id.add);
        remove = (ImageView) findViewById(R.id.remove);
        count = (TextView) findViewById(R.id.count);
        // Field name and id differ: formSplit holds the view with id split_wrapper.
        formSplit = (LinearLayout) findViewById(R.id.split_wrapper);
        addTo = (ImageView) findViewById(R.id.addTo);
        paymentitemList = (ListView) findViewById(R.id.paymentList);
        cashierTypeAmount = (EditText) findViewById(R.id.etAmount);
        cashLayout = (LinearLayout) findViewById(R.id.cash_layout);
        alternative_currency_wrapper = (RelativeLayout) findViewById(R.id.alternative_currency_wrapper);
        // cashBalance binds tvbalanceL while tvCashBalance below binds tvbalance; the two are
        // different views despite the similar names.
        cashBalance = (TextView) findViewById(R.id.tvbalanceL);
        subTotalLabel = (TextView) findViewById(R.id.tvsubTotal);
        paymentTitle = (TextView) findViewById(R.id.paymentTitle);
        tvRBalance = (TextView) findViewById(R.id.tvRBalance);
        etEmail = (EditText) findViewById(R.id.etEmail);
        // Not focusable, so tapping the field does not raise the soft keyboard or let the cashier
        // type an email directly; any text must be set from code.
        etEmail.setFocusable(false);
        viewCusName = (TextView) findViewById(R.id.tv_view_cus_name);
        cusPhone = (TextView) findViewById(R.id.tv_cus_phone);
        btnPayment = (Button) findViewById(R.id.btnPayment);
        cusImg = (ImageView) findViewById(R.id.cusImg);
        pickup_data = (Button) findViewById(R.id.pickup_data);
        // The id is spelled wrapperKeyBoad, matching the class name, not wrapperKeyBoard as the
        // field is.
        wrapperKeyBoard = (LinearLayout) findViewById(R.id.wrapperKeyBoad);
        wrapperPayAmount = (LinearLayout) findViewById(R.id.wrapperPayAmount);
        wrapperEmail = (LinearLayout) findViewById(R.id.wrapperEmail);
        itemList = (LinearLayout) findViewById(R.id.itemList);
        paymentDiscount = (TextView) findViewById(R.id.tvPaymentTotalDiscount);

        paymentOk = (Button) findViewById(R.id.btnPaymentOk);
        payPrint = (Button) findViewById(R.id.btnPaymentPrint);
        spCurrency = (Spinner) findViewById(R.id.spCurrency);
        payment_list_title = (TextView) findViewById(R.id.payment_list_title);
        split_amount_wrapper = (TextInputLayout) findViewById(R.id.split_amount_wrapper);
        text_split_remaining = (TextView) findViewById(R.id.text_split_remaining);
        paymentWrapper = (LinearLayout) findViewById(R.id.payment_wrapper);
        txt_order_type = (TextView) findViewById(R.id.order_type);
        invoiceItemList = (ListView) findViewById(R.id.invoiceList);
        txt_tax = (TextView) findViewById(R.id.txt_tax);
        txt_discount = (TextView) findViewById(R.id.txt_discount);
        // These dev_* views are fetched as plain View because only their visibility or layout is
        // needed, not widget-specific methods.
        dev_tax_wrapper_bottom = findViewById(R.id.dev_tax_wrapper_bottom);
        dev_tax_wrapper_top = findViewById(R.id.dev_tax_wrapper_top);
        dev_discount_wrapper_top = findViewById(R.id.dev_discount_wrapper_top);
        tax_wrapper = (LinearLayout) findViewById(R.id.tax_wrapper);
        discount_wrapper = (LinearLayout) findViewById(R.id.discount_wrapper);
        txt_list_total = (TextView) findViewById(R.id.txt_list_total);
        number = (TextView) findViewById(R.id.number);
        dev_order_type = findViewById(R.id.dev_order_type);
        split_email_wrapper = (TextInputLayout) findViewById(R.id.split_email_wrapper);
        etReceivedAmount = (EditText) findViewById(R.id.etReceivedAmount);
        oAmount = (TextView) findViewById(R.id.oAmount);
        tvCashBalance = (TextView) findViewById(R.id.tvbalance);
        cash_balance_dev = findViewById(R.id.cash_balance_dev);
        cashBalanceLayout = (LinearLayout) findViewById(R.id.cash_balance_wrapper);
        // Digit, dot and clear keys of the on-screen keypad, followed by fixed-amount keys; each
        // must exist in the layout or the field stays null.
        one = (Button) findViewById(R.id.one);
        two = (Button) findViewById(R.id.two);
        three = (Button) findViewById(R.id.three);
        four = (Button) findViewById(R.id.four);
        five = (Button) findViewById(R.id.five);
        six = (Button) findViewById(R.id.six);
        seven = (Button) findViewById(R.id.seven);
        eight = (Button) findViewById(R.id.eight);
        nine = (Button) findViewById(R.id.nine);
        zero = (Button) findViewById(R.id.zero);
        dot = (Button) findViewById(R.id.dot);
        clear = (Button) findViewById(R.id.clear);
        fifty = (Button) findViewById(R.id.fifty);
        hundred = (Button) findViewById(R.id.hundred);
        fivehundred = (Button) findViewById(R.id.fivehundred);
        thousand = (Button) findViewById(R.id.thousand);
        twothousand = (Button) findViewById(R.id.twothousand);
    }

    /**
     * Implemented by the concrete payment dialog to persist the sale.
     */
    public abstract void save();

    /**
     * Closes the payment dialog; the subclass decides what cleanup accompanies it.
     */
    public abstract void dismissPayment();

    /**
     * Receives the chosen customer's name for display in the dialog.
     */
    public abstract void setCustomer(String cus_name);

    /**
     * Prints the receipt for the current payment.
     */
    public abstract void print();

}
