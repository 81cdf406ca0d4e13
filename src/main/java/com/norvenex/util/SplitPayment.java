/*
 * Runs a point-of-sale screen that divides one bill into several payment rows, lets the cashier
 * change each row's amount and method, charges the rows one at a time and records each charge in
 * DataBase. The shared state is splitList: rows with status 1 are paid, rows flagged edit hold
 * amounts the cashier typed, and every other unpaid row shares what is left of billTotal through
 * one rule, applied by plus, minus, cancel and the amount watcher: floor the share to cents and
 * add the leftover cent to the first free row. Clicks come in through onClick and swap between the
 * list panel and the confirm panel. Charge stores the row position and amount, splitConfirm marks
 * that row paid, writes it out and calls splitPayment, and once done has been pressed the next
 * confirm calls finishSplitPayment. Amounts in splitList stay in bill currency, while the confirm
 * panel shows them divided by alternativeValue.
 */
package com.norvenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.adapter.InvoiceSplitItemAdapter;
import com.norvenex.dialog.CardDetailsDialog;
import com.norvenex.dialog.ConformDiolog;
import com.norvenex.dialog.DraneTiaProgressDialog;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.SingletonReceipt;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Subclasses supply the three callbacks finishSplitPayment, splitBack and splitPayment. The
 * instance is also the click listener that findViews registers on the header and confirm buttons.
 */
public abstract class SplitPayment implements View.OnClickListener {
    private String TAG = "SplitPayment";
    private ImageView split_back;
    private TextView split_title;
    private Button split_done;
    private TextView split_remaining;
    private TextView text_split_remaining;
    private View cash_balance_confirm_split_view;
    private LinearLayout payment_confirm_split_charge;
    private TextView split_balance;
    private LinearLayout split_list_wrapper;
    private ImageView split_minus;
    private TextView count;
    private ImageView split_plus;
    private ListView split_list;
    private EditText split_cashier_type_amount;
    private LinearLayout wrapper_confirm;
    private TextInputLayout split_amount_wrapper;
    private TextInputLayout split_email_wrapper;
    private EditText split_email;
    private Button split_confirm;
    private Context context;
    private DataBase dataBase;
    private double billTotal;
    /**
     * Number shown in the count view. init sets it to 2, and plus, minus, cancel and remove keep
     * it in step with the number of rows.
     */
    private int splitCount = 2;
    /**
     * Read once at construction and used for every rounding and every formatted amount in this
     * class.
     */
    private int decimalPlaces = ProfileData.getInstance().getDecimalPlaces();
    /**
     * Exchange rate between the entered currency and the bill currency. Typed cash is multiplied
     * by it and shown amounts are divided by it, so payAmount 20 at rate 2 is shown as 10.00.
     */
    private double alternativeValue;
    private String uname;
    private String table;
    private String orderType;
    private String mainInvoiceNumber;
    private String invoiceDateTime;
    private String alternativeCurrency;
    private double totalDiscount;
    /**
     * Restored from splitReceiptPreProcessingType whenever the split is left or finished, so
     * callers reading getReceiptProcessingType see the pre-split value again.
     */
    public int splitReceiptProcessingType;
    public int splitReceiptPreProcessingType;

    /**
     * One entry per payment row, indexed the same as the ListView positions. getStatus 1 means
     * paid and isEdit means the cashier typed the amount; only rows with neither flag are
     * reshared.
     */
    private ArrayList<InvoiceSplitItemAdapter> splitList = new ArrayList<>();
    /**
     * Reloaded from the database on every getView call and used both as the spinner data and to
     * look up the picked method by index.
     */
    private List<String> payOptionListSplit = new ArrayList<>();
    /**
     * Row whose amount field was last touched, or -1. Every row's watcher acts only when editPos
     * equals its own position, so amounts the code writes into other rows do not count as cashier
     * edits.
     */
    private int editPos = -1;
    /**
     * Bill-currency amount of the row being charged. The change display and splitConfirm compare
     * the entered cash against it.
     */
    private double payAmount = 0;
    /**
     * Change due on the last confirmed charge: entered cash in bill currency minus payAmount,
     * rounded.
     */
    private double balance = 0.00;
    /**
     * Position of the row being charged. splitConfirm marks this row paid, so it must be set by
     * the charge button first.
     */
    private int chargePos = 0;
    /**
     * True while the confirm panel is open for a row charge. gotoBack uses it to go back to the
     * list instead of leaving the split.
     */
    private boolean isCharge = false;
    private String appKey = ProfileData.getInstance().getAppKey();

    /**
     * Set after a charge is confirmed and cleared on exit or finish.
     */
    private boolean isSplit;
    /**
     * Method of the row being charged, with card mapped to credit card before it is recorded.
     */
    private String splitSelectedPaymentMethod;

    /**
     * Binds the views before init runs, because init writes to the remaining label, the count and
     * the list.
     */
    public SplitPayment(Context context, DataBase dataBase, int splitReceiptPreProcessingType, String mainInvoiceNumber, View view, double billTotal,
                        String alterCurrency, double alterCurrencyVal, String unam, String table, String orderType,
                        String invoiceDateTime, double totalDiscount) {
        this.context = context;
        this.dataBase = dataBase;
        this.splitReceiptPreProcessingType = splitReceiptPreProcessingType;
        this.mainInvoiceNumber = mainInvoiceNumber;
        this.billTotal = billTotal;
        Log.d(TAG, "_SplitPayment_ " + billTotal);
        this.alternativeCurrency = alterCurrency;
        this.alternativeValue = alterCurrencyVal;
        this.uname = unam;
        this.table = table;
        this.orderType = orderType;
        this.invoiceDateTime = invoiceDateTime;
        this.totalDiscount = totalDiscount;

        findViews(view);
        init();
    }

    /**
     * Resets the screen to its starting state: the full bill as remaining, two cash rows made by
     * splitInvoice, and the change panel and done button hidden. splitList is cleared first
     * because splitInvoice only appends.
     */
    private void init() {
        splitList.clear();
        split_remaining.setText(Utility.getDecimalPlaceString(decimalPlaces, billTotal));
        splitCount = 2;
        count.setText(String.valueOf(splitCount));
        splitInvoice(splitCount);
        payment_confirm_split_charge.setVisibility(View.GONE);
        cash_balance_confirm_split_view.setVisibility(View.GONE);
        split_done.setVisibility(View.GONE);
    }

    /**
     * Adds a cash row and reshares the unpaid, unedited amount. Example: bill 100 with two
     * untouched rows gives remaining 100 over three free rows, 100/3 floored to 33.33, leftover
     * 100 - 99.99 = 0.01, so the rows become 33.34, 33.33 and 33.33.
     */
    private void plus() {
        splitCount++;
        count.setText(String.valueOf(splitCount));
        
        // getAddedTotal counts only edited or paid rows, so it makes no difference that the new
        // zero row is added after this line.
        double remaining = Utility.round(billTotal - getAddedTotal(), decimalPlaces);

        InvoiceSplitItemAdapter adapter = new InvoiceSplitItemAdapter("Cash", 0.0);
        splitList.add(adapter);

        // Floors to two places no matter what decimalPlaces holds. The cents lost by flooring end
        // up in rm and are put on one row.
        double eachValue = remaining / getNotEditCount();
        eachValue = Math.floor(eachValue * 100) / 100;

        double rm = remaining - (getNotEditCount() * eachValue);
        rm = Utility.round(rm, decimalPlaces);

        boolean isFirstSet = false;

        for (int i = 0; i < splitList.size(); i++) {
            if (splitList.get(i).getStatus() == 0 && !splitList.get(i).isEdit()) {
                // Only the first free row takes the leftover, so the free rows still add up to
                // remaining.
                if (isFirstSet == false && rm != 0) {
                    Double val = Utility.round(eachValue + rm, decimalPlaces);
                    splitList.get(i).setAmount(val);
                    isFirstSet = true;
                } else {
                    splitList.get(i).setAmount(eachValue);
                }

            }
        }

        // Setting the adapter again rebuilds every row view from splitList, and the height is then
        // recomputed so that all rows are shown.
        split_list.setAdapter(splitAdapter);
        Utility.justifyListViewHeightBasedOnChildren(split_list);
        setEnableSplitPlusMinus(split_minus, true);
    }

    /**
     * Takes away one row, but only while more than one is counted, then reshares as plus does.
     * Example: three untouched rows 33.34, 33.33 and 33.33 of a 100 bill become 50.00 and 50.00.
     */
    private void minus() {
        if (splitCount > 1) {
            splitCount--;
            count.setText(String.valueOf(splitCount));
            
            int last = splitList.size() - 1;
            // Walks back past paid rows to find the last row to drop. The walk stops at index 0,
            // so if every later row is paid, row 0 is removed whatever its status.
            while (last > 0 && splitList.get(last).getStatus() == 1) {
                last--;
            }
            splitList.remove(last);

            double remaining = Utility.round(billTotal - getAddedTotal(), decimalPlaces);

            // When no free row is left the quotient is not finite, but then the loop below assigns
            // nothing.
            double eachValue = remaining / getNotEditCount();
            eachValue = Math.floor(eachValue * 100) / 100;

            double rm = remaining - (getNotEditCount() * eachValue);
            rm = Utility.round(rm, decimalPlaces);

            boolean isFirstSet = false;

            for (int i = 0; i < splitList.size(); i++) {
                if (splitList.get(i).getStatus() == 0 && !splitList.get(i).isEdit()) {
                    if (isFirstSet == false && rm != 0) {
                        Double val = Utility.round(eachValue + rm, decimalPlaces);
                        splitList.get(i).setAmount(val);
                        isFirstSet = true;
                    } else {
                        splitList.get(i).setAmount(eachValue);
                    }
                }
            }

            split_list.setAdapter(splitAdapter);
            Utility.justifyListViewHeightBasedOnChildren(split_list);

            // Once every remaining row is paid there is nothing left to remove, so minus is greyed
            // out.
            if (isSplitDone()) {
                setEnableSplitPlusMinus(split_minus, false);
            }
        }
    }

    /**
     * Appends type rows of cash, each floored to cents, and puts the leftover on the first one.
     * Example: bill 100.01 with type 2 gives 50.005 floored to 50.00 and leftover 0.01, so the
     * rows are 50.01 and 50.00.
     */
    public void splitInvoice(int type) {

        double basePrice = billTotal / type;
        basePrice = Math.floor(basePrice * 100) / 100;

        double rm = billTotal - (basePrice * type);
        rm = Utility.round(rm, decimalPlaces);

        for (int i = 0; i < type; i++) {
            InvoiceSplitItemAdapter adapter = new InvoiceSplitItemAdapter(PaymentMethod.cashPayment, basePrice);
            if (i == 0 && rm != 0) {
                adapter = new InvoiceSplitItemAdapter(PaymentMethod.cashPayment, basePrice + rm);
            }
            splitList.add(adapter);
        }

        split_list.setAdapter(splitAdapter);
        Utility.justifyListViewHeightBasedOnChildren(split_list);
    }

    /**
     * Total already fixed by rows that are edited or paid. Free rows share billTotal minus this
     * value.
     */
    public double getAddedTotal() {
        double addTotal = 0;
        for (int i = 0; i < splitList.size(); i++) {
            if (splitList.get(i).isEdit() || splitList.get(i).getStatus() == 1) {
                addTotal += splitList.get(i).getAmount();
            }
        }

        return Utility.round(addTotal, decimalPlaces);
    }

    /**
     * Same as getAddedTotal but leaves out the row at pos. The amount watcher uses it so that a
     * row can take at most billTotal minus all other fixed rows.
     */
    public double getAddedTotal(int pos) {
        double addTotal = 0;
        for (int i = 0; i < splitList.size(); i++) {
            if ((splitList.get(i).isEdit() || splitList.get(i).getStatus() == 1) && i != pos) {
                addTotal += splitList.get(i).getAmount();
            }
        }

        return Utility.round(addTotal, decimalPlaces);
    }

    /**
     * Counts the rows that take part in resharing: unpaid and not typed by the cashier.
     */
    public int getNotEditCount() {

        int count = 0;
        for (int i = 0; i < splitList.size(); i++) {
            if (splitList.get(i).getStatus() == 0 && !splitList.get(i).isEdit()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Enables or disables the button and tints it with the normal text colour or the separator
     * colour, so that a disabled button also looks disabled.
     */
    private void setEnableSplitPlusMinus(ImageView v, boolean action) {
        v.setEnabled(action);
        if (action) {
            v.setColorFilter(ContextCompat.getColor(context, R.color.text_color), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            v.setColorFilter(ContextCompat.getColor(context, R.color.bg_separator), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * True when no row has status 0, and also when the list is empty.
     */
    public boolean isSplitDone() {
        boolean splitDone = true;

        for (int i = 0; i < splitList.size(); i++) {
            if (splitList.get(i).getStatus() == 0) {
                splitDone = false;
                break;
            }
        }

        return splitDone;
    }

    /**
     * Sum of paid rows only, in bill currency. billTotal minus this is what the screen shows as
     * still owed.
     */
    public double getPayedTotal() {
        double addTotal = 0;
        for (int i = 0; i < splitList.size(); i++) {
            if (splitList.get(i).getStatus() == 1) {
                addTotal += splitList.get(i).getAmount();
            }
        }

        return Utility.round(addTotal, decimalPlaces);
    }

    /**
     * Drops every free row other than pos, walking from the end so that each removal leaves the
     * indexes still to be visited unchanged. Paid and edited rows stay. The count is then synced
     * and 0 is returned.
     */
    private double remove(int pos) {

        for (int i = splitList.size() - 1; i >= 0; i--) {
            if (!splitList.get(i).isEdit() && splitList.get(i).getStatus() != 1) {
                if (i != pos) {
                    splitList.remove(i);
                }
            }
        }

        splitCount = splitList.size();
        count.setText(String.valueOf(splitCount));
        return Utility.round(0, decimalPlaces);
    }

    /**
     * Selects the whole amount so that new typing replaces it.
     */
    private void selectAmount() {
        split_cashier_type_amount.setSelectAllOnFocus(true);
        split_cashier_type_amount.selectAll();
        split_cashier_type_amount.requestFocus();

    }

    /**
     * Builds a new row view on every call without reusing convertView, so each call attaches fresh
     * listeners that capture the position given to it.
     */
    private BaseAdapter splitAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return splitList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The payment method list is read again for each row, so a change in the enabled
            // methods shows up on the next rebuild.
            payOptionListSplit = dataBase.getPaymentMethods("split_enable");

            // An empty list yields no view.
            if (splitList.size() != 0) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View splitMessageView = inflater.inflate(R.layout.invoice_split_item, null);
                Spinner payMethod = (Spinner) splitMessageView.findViewById(R.id.payMethod);

                final EditText splitListamount = (EditText) splitMessageView
                        .findViewById(R.id.amount);
                Button charge = (Button) splitMessageView
                        .findViewById(R.id.charge);

                LinearLayout wrapperPaid = (LinearLayout) splitMessageView
                        .findViewById(R.id.wrapperPaid);
                TextView payText = (TextView) splitMessageView
                        .findViewById(R.id.payText);
                ImageView cancel = (ImageView) splitMessageView
                        .findViewById(R.id.cancel);

                payText.setText(context.getResources().getString(R.string.split_payment_paid));

                // Puts the cursor after the amount.
                splitListamount.setText(Utility.getDecimalPlaceString(decimalPlaces, splitList.get(position).getAmount()));
                splitListamount.setSelection(splitListamount.getText().length());

                // Paid rows lose the charge button and show the paid badge, and their method and
                // amount are locked.
                if (splitList.get(position).getStatus() == 1) {
                    charge.setVisibility(View.GONE);
                    wrapperPaid.setVisibility(View.VISIBLE);
                    payMethod.setEnabled(false);
                    splitListamount.setEnabled(false);
                } else {
                    charge.setVisibility(View.VISIBLE);
                    wrapperPaid.setVisibility(View.GONE);
                    payMethod.setEnabled(true);
                    splitListamount.setEnabled(true);
                }


                // While part of the bill is unpaid, plus is allowed only if the fixed rows do not
                // already cover the whole bill. Once everything is paid, done is enabled and both
                // plus and minus are turned off.
                if (Utility.round(billTotal - getPayedTotal(), decimalPlaces) > 0) {
                    if (Utility.round(billTotal - getAddedTotal(), decimalPlaces) == 0) {
                        setEnableSplitPlusMinus(split_plus, false);
                    } else {
                        setEnableSplitPlusMinus(split_plus, true);
                    }
                } else {
                    split_done.setEnabled(true);
                    setEnableSplitPlusMinus(split_plus, false);
                    setEnableSplitPlusMinus(split_minus, false);
                }

                // A single row can't be removed.
                if (splitList.size() == 1) {
                    setEnableSplitPlusMinus(split_minus, false);
                }


                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context,
                        R.layout.custom_spinner_item, payOptionListSplit);
                dataAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
                payMethod.setAdapter(dataAdapter);

                // Removes this row while more than one is counted, then reshares what is left
                // among the free rows. A paid row needs a confirmation first, and an unpaid row
                // goes at once.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (splitCount > 1) {
                            if (splitList.get(position).getStatus() == 1) {

                                ConformDiolog d = new ConformDiolog((Activity) context) {
                                    @Override
                                    public void conform(String name) {
                                        splitCount--;
                                        count.setText(String.valueOf(splitCount));

                                        // position is the index captured when this view was built.
                                        // It still matches splitList because every change to the
                                        // list is followed by a full rebuild.
                                        splitList.remove(position);

                                        double remaining = Utility.round(billTotal - getAddedTotal(), decimalPlaces);
                                        double eachValue = remaining / getNotEditCount();
                                        eachValue = Math.floor(eachValue * 100) / 100;

                                        double rm = remaining - (getNotEditCount() * eachValue);
                                        rm = Utility.round(rm, decimalPlaces);

                                        boolean isFirstSet = false;

                                        for (int i = 0; i < splitList.size(); i++) {
                                            if (splitList.get(i).getStatus() == 0 && !splitList.get(i).isEdit()) {
                                                double val = eachValue;
                                                if (isFirstSet == false && rm != 0) {
                                                    val = Utility.round(eachValue + rm, decimalPlaces);
                                                    isFirstSet = true;
                                                }
                                                splitList.get(i).setAmount(val);
                                            }
                                        }

                                        split_list.setAdapter(splitAdapter);
                                        Utility.justifyListViewHeightBasedOnChildren(split_list);

                                        // After a paid row is removed, the amount still owed is
                                        // shown in the alternative currency and done is hidden,
                                        // since the bill is no longer fully paid.
                                        double remainingDou1e = (billTotal - getPayedTotal()) / alternativeValue;
                                        split_remaining.setText(Utility.getDecimalPlaceString(decimalPlaces, Utility.round(remainingDou1e, decimalPlaces)));
                                        split_done.setEnabled(false);
                                        split_done.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void cancle() {

                                    }
                                };
                                d.setTitle(context.getResources().getString(R.string.split_payment_delete_payment));
                                d.setMsgBody(context.getResources().getString(R.string.split_payment_delete_payment_body));
                                d.setBtnConformText(context.getResources().getString(R.string.split_payment_btn_yes));
                                d.setBtnCancelText("No");

                                d.show();


                            } else {
                                // Unpaid row: removed without asking, then the same resharing as
                                // the paid branch.
                                splitCount--;
                                count.setText(String.valueOf(splitCount));

                                splitList.remove(position);

                                double remaining = Utility.round(billTotal - getAddedTotal(), decimalPlaces);
                                double eachValue = remaining / getNotEditCount();
                                eachValue = Math.floor(eachValue * 100) / 100;

                                double rm = remaining - (getNotEditCount() * eachValue);
                                rm = Utility.round(rm, decimalPlaces);

                                boolean isFirstSet = false;

                                for (int i = 0; i < splitList.size(); i++) {
                                    if (splitList.get(i).getStatus() == 0 && !splitList.get(i).isEdit()) {

                                        if (isFirstSet == false && rm != 0) {
                                            Double val = Utility.round(eachValue + rm, decimalPlaces);
                                            splitList.get(i).setAmount(val);
                                            isFirstSet = true;
                                        } else {
                                            splitList.get(i).setAmount(eachValue);
                                        }

                                    }
                                }

                                split_list.setAdapter(splitAdapter);
                                Utility.justifyListViewHeightBasedOnChildren(split_list);
                            }
                        }
                    }
                });

                // Opens the confirm panel for this row. A zero amount is refused with a toast
                // before any state changes.
                charge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        payAmount = splitList.get(position).getAmount();

                        if (payAmount == 0) {
                            CommonMethod.showToast(context, R.string.split_payment_tost_inv_wrong_cash);
                            return;
                        }

                        splitSelectedPaymentMethod = splitList.get(position).getPaymentMethod();
                        Log.d(TAG, "_finishSplitPayment_ 2 " + splitSelectedPaymentMethod);
                        // Card is recorded as credit card. splitConfirm applies the same mapping
                        // again before writing.
                        if (splitSelectedPaymentMethod.equals(PaymentMethod.cardPayment)) {
                            splitSelectedPaymentMethod = PaymentMethod.creditCardPayment;
                        }
                        Log.d(TAG, "_finishSplitPayment_ 3 " + splitSelectedPaymentMethod);

                        // Remembers which row splitConfirm has to mark paid.
                        chargePos = position;
                        isCharge = true;
                        // Shows the change as the cashier types: entered × alternativeValue −
                        // payAmount, rounded. Example: payAmount 45 at rate 1 with 50 typed gives
                        // 5, so the change panel appears, while 45 or less hides it.
                        split_cashier_type_amount.addTextChangedListener(new CurrencyWatcherNew(split_cashier_type_amount, decimalPlaces, "Value") {
                            @Override
                            public void afterTextChange(Editable editable) {
                                
                            }

                            @Override
                            public void beforeTextChange(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChange(CharSequence s, int start, int before, int count) {
                                if (s.toString().length() > 0) {
                                    double change = Utility.round(Utility.convertLocaleDouble(s.toString().trim(), decimalPlaces) * alternativeValue - payAmount, decimalPlaces);

                                    if (change > 0) {
                                        split_balance.setText(Utility.getDecimalPlaceString(decimalP, change));
                                        payment_confirm_split_charge.setVisibility(View.VISIBLE);
                                        cash_balance_confirm_split_view.setVisibility(View.VISIBLE);

                                    } else {
                                        payment_confirm_split_charge.setVisibility(View.GONE);
                                        cash_balance_confirm_split_view.setVisibility(View.GONE);
                                    }

                                } else {
                                    payment_confirm_split_charge.setVisibility(View.GONE);
                                    cash_balance_confirm_split_view.setVisibility(View.GONE);

                                }

                            }
                        });

                        // Fills in the row amount in the alternative currency, so the change
                        // starts at zero and the change panel stays hidden.
                        split_cashier_type_amount.setText(Utility.getDecimalPlaceString(decimalPlaces, Utility.round(payAmount / alternativeValue, decimalPlaces)));

                        //charge
                        split_list_wrapper.setVisibility(View.GONE);
                        wrapper_confirm.setVisibility(View.VISIBLE);
                        split_cashier_type_amount.requestFocus();
                        split_cashier_type_amount.selectAll();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                        split_done.setVisibility(View.GONE);
                        split_remaining.setText(Utility.getDecimalPlaceString(decimalPlaces, Utility.round(payAmount / alternativeValue, decimalPlaces)));

                        // Only cash lets the cashier type a larger amount to get change. Other
                        // methods are charged at exactly the row amount.
                        if (splitSelectedPaymentMethod.equals(PaymentMethod.cashPayment)) {
                            split_cashier_type_amount.setEnabled(true);
                        } else {
                            split_cashier_type_amount.setEnabled(false);
                        }
                    }
                });

                // Unpaid rows show their stored method and listen for changes, while paid rows
                // only show it.
                if (splitList.get(position).getStatus() == 0) {
                    payMethod.setSelection(Utility.getIndex(payMethod, splitList.get(position).getPaymentMethod()));
                    payMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            // Returns early when the reported item is the method already stored,
                            // such as the callback a Spinner delivers when it is first laid out,
                            // so nothing is reset or reopened.
                            if (payOptionListSplit.get(pos).equals(splitList.get(position).getPaymentMethod())) {
                                return;
                            }
                            splitList.get(position).setPaymentMethod(payOptionListSplit.get(pos));
                            // Choosing card opens CardDetailsDialog only when at least one payment
                            // gateway is enabled. Its confirm callback does nothing here.
                            if (payOptionListSplit.get(pos).equals(PaymentMethod.cardPayment)) {
                                if (dataBase.getEnablePaymentGateways().size() > 0) {
                                    CardDetailsDialog d = new CardDetailsDialog((Activity) context, ProfileData.getInstance().getCurrency()) {
                                        @Override
                                        public void confirm(String currency, int amount, int maxNumLength,
                                                            String pinNumLength,
                                                            String empId,
                                                            String SecretID) {
                                        }
                                    };
                                    d.show();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    payMethod.setSelection(Utility.getIndex(payMethod, splitList.get(position).getPaymentMethod()));
                }

                // On finger lift, selects the field text and makes this row the one being edited.
                // Returning false lets the EditText handle the touch as usual.
                splitListamount.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            try {
                                splitListamount.setSelection(splitListamount.getText().length());
                                splitListamount.setSelectAllOnFocus(true);
                                splitListamount.selectAll();
                            } catch (Exception ignored) {
                            }
                            editPos = position;
                        }

                        return false;
                    }
                });

                // Applies cashier edits of this row's amount. The row is fixed, capped at what the
                // other fixed rows leave, and the free rows are reshared. Example: bill 100, rows
                // 50/50, typing 30 in row 0 leaves 70 for row 1, while typing 120 caps row 0 at
                // 100 and removes the other free rows.
                splitListamount.addTextChangedListener(new CurrencyWatcherNew(splitListamount, decimalPlaces, "Values") {
                    @Override
                    public void afterTextChange(Editable editable) {

                        if (editPos == position) {
                            // The row is flagged as edited before the number is checked, so it is
                            // already left out of resharing.
                            splitList.get(position).setEdit(true);

                            if (editable.toString().length() > 0 && Utility.isNumeric(Utility.convertLocaleDouble(splitListamount.getText().toString().trim(), decimalPlaces).toString())) {
                                double amount = Utility.convertLocaleDouble(splitListamount.getText().toString().trim(), decimalPlaces);
                                double maxAmount = Utility.round(billTotal - getAddedTotal(position), decimalPlaces);
                                if (amount > maxAmount) {
                                    // Cleared before writing the capped value into the field, so
                                    // this row's watcher ignores that write.
                                    editPos = -1;
                                    // getChildAt takes a child index of the ListView. If no child
                                    // view is found, the model keeps the capped amount and
                                    // resharing is skipped.
                                    View splitMessageView = split_list.getChildAt(position);
                                    splitList.get(position).setAmount(maxAmount);

                                    if (splitMessageView == null)
                                        return;

                                    EditText splitAmount = (EditText) splitMessageView
                                            .findViewById(R.id.amount);

                                    splitAmount.setText(Utility.getDecimalPlaceString(decimalPlaces, maxAmount));
                                    // After capping, this row covers the rest of the bill, so the
                                    // other free rows are dropped and the list is rebuilt.
                                    remove(position);

                                    split_list.setAdapter(splitAdapter);
                                    Utility.justifyListViewHeightBasedOnChildren(split_list);

                                    setEnableSplitPlusMinus(split_plus, false);
                                } else {
                                    splitList.get(position).setAmount(amount);
                                }

                                // Reshares among the free rows and writes each new amount straight
                                // into that row's visible field instead of rebuilding the list, so
                                // the row being typed in is not inflated again.
                                double remaining = Utility.round(billTotal - getAddedTotal(), decimalPlaces);

                                double eachValue = remaining / getNotEditCount();
                                eachValue = Math.floor(eachValue * 100) / 100;

                                double rm = remaining - (getNotEditCount() * eachValue);
                                rm = Utility.round(rm, decimalPlaces);
                                boolean isFirstSet = false;

                                for (int i = 0; i < splitList.size(); i++) {
                                    if (splitList.get(i).getStatus() == 0 && !splitList.get(i).isEdit()) {
                                        double val = eachValue;
                                        if (isFirstSet == false && rm != 0) {
                                            val = Utility.round(eachValue + rm, decimalPlaces);
                                            isFirstSet = true;
                                        }
                                        splitList.get(i).setAmount(val);

                                        View splitMessageView = split_list.getChildAt(i);
                                        // A free row with no child view ends the pass, so later
                                        // free rows keep their old amounts.
                                        if (splitMessageView == null)
                                            return;

                                        EditText splitAmount = (EditText) splitMessageView
                                                .findViewById(R.id.amount);

                                        splitAmount.setText(Utility.getDecimalPlaceString(decimalPlaces, val));
                                        splitAmount.setSelection(splitAmount.getText().length());
                                    }
                                }

                                // Plus stays usable only while this row leaves part of its cap for
                                // a new row.
                                if (amount < maxAmount) {
                                    setEnableSplitPlusMinus(split_plus, true);
                                } else {
                                    setEnableSplitPlusMinus(split_plus, false);
                                }
                            }
                        }

                    }

                    @Override
                    public void beforeTextChange(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChange(CharSequence charSequence, int i, int i1, int i2) {
                    }
                });

                return splitMessageView;
            }
            return null;
        }
    };

    /**
     * Switches the confirm panel to completion mode. isFinish sends the next confirm press to the
     * finish branch of splitConfirm, the whole bill is shown in the alternative currency, and the
     * cash, change and amount fields are hidden.
     */
    private void doneSplit() {
        isFinish = true;
        split_list_wrapper.setVisibility(View.GONE);
        wrapper_confirm.setVisibility(View.VISIBLE);
        text_split_remaining.setText(context.getString(R.string.split_payment_inv_payment_titel) + " (" + alternativeCurrency + ")");
        split_amount_wrapper.setVisibility(View.GONE);
        split_done.setVisibility(View.GONE);
        split_remaining.setText(Utility.getDecimalPlaceString(decimalPlaces, Utility.round(billTotal / alternativeValue, decimalPlaces)));
        split_cashier_type_amount.setVisibility(View.GONE);
        split_balance.setVisibility(View.GONE);
        cash_balance_confirm_split_view.setVisibility(View.GONE);
        payment_confirm_split_charge.setVisibility(View.GONE);

        split_confirm.setText(context.getResources().getString(R.string.split_payment_btn_complete));
    }

    /**
     * With a charge open, closes it and goes back to the list with the owed amount updated and the
     * keyboard hidden. With money still owed, asks before leaving if any row is paid, or otherwise
     * deletes the temporary payment and split invoice data and leaves. When the bill is fully
     * paid, only shows a dialog and stays on the screen.
     */
    private void gotoBack() {
        Log.d(TAG, "_gotoBack_ called");
        if (isCharge == true) {
            split_remaining.setText(Utility.getDecimalPlaceString(decimalPlaces, Utility.round((billTotal - getPayedTotal()) / alternativeValue, decimalPlaces)));
            wrapper_confirm.setVisibility(View.GONE);
            split_list_wrapper.setVisibility(View.VISIBLE);
            isCharge = false;
            split_cashier_type_amount.setSelectAllOnFocus(false);
            payment_confirm_split_charge.setVisibility(View.GONE);
            cash_balance_confirm_split_view.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(split_cashier_type_amount.getWindowToken(), 0);
        } else {
            if (Utility.round(billTotal - getPayedTotal(), decimalPlaces) > 0) {
                if (isSplitInProgress()) {
                    conformExit();
                } else {
                    dataBase.deletePaymentTempDataWithoutAdvance();

                    dataBase.deleteSplitInvoice(mainInvoiceNumber);
                    splitList.clear();

                    isSplit = false;
                    splitReceiptProcessingType = splitReceiptPreProcessingType;

                    splitBack();
                }
            } else {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.split_payment_payment_complet_titile)
                        .setMessage(wrapper_confirm.getVisibility() == View.VISIBLE ? R.string.split_payment_payment_complet_body :
                                R.string.split_payment_payment_done_body)
                        .setPositiveButton(context.getResources().getString(R.string.split_payment_btn_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                return;
                            }
                        }).show();
            }
        }

    }

    /**
     * Set only by doneSplit. It decides which branch splitConfirm takes.
     */
    private boolean isFinish;

    /**
     * In the charge branch, needs a non-empty amount whose bill-currency value covers payAmount.
     * Then it marks the row paid, records the split payment and the payment with its change, and
     * calls splitPayment. Example: payAmount 45 at rate 1 with 50 entered gives balance 5. In the
     * finish branch, it resets the split flags and finishes only if the fixed rows match the bill
     * to within 0.01.
     */
    private void splitConfirm() {
        if (!isFinish) {
            if (split_cashier_type_amount.getText() != null && !split_cashier_type_amount.getText().toString().equals("")) {
                double cashAmount = Utility.convertLocaleDouble(split_cashier_type_amount.getText().toString().trim(), decimalPlaces) * alternativeValue;

                if (cashAmount >= payAmount) {

                    String email = "";
                    // An email that fails validation is recorded as an empty string, and then no
                    // receipt email is prepared.
                    if (Utility.validateEmail(split_email.getText().toString().trim())) {
                        email = split_email.getText().toString().trim();
                    }

                    String currentDateTime = Utility.getCurrentDateTime();

                    wrapper_confirm.setVisibility(View.GONE);
                    split_list_wrapper.setVisibility(View.VISIBLE);
                    // chargePos was set by the charge button. Marking the row paid here is what
                    // takes it out of resharing and adds it to getPayedTotal.
                    splitList.get(chargePos).setStatus(1);

                    balance = Utility.round(cashAmount - payAmount, decimalPlaces);
                    double remaining = Utility.round(billTotal - getPayedTotal(), decimalPlaces);
                    split_remaining.setText(Utility.getDecimalPlaceString(decimalPlaces, Utility.round(remaining / alternativeValue, decimalPlaces)));
                    isSplit = true;

                    if (splitSelectedPaymentMethod.equals(PaymentMethod.cardPayment)) {
                        splitSelectedPaymentMethod = PaymentMethod.creditCardPayment;
                    }

                    dataBase.addInvoiceSplitPayment(mainInvoiceNumber, splitSelectedPaymentMethod, payAmount, email, currentDateTime, uname, appKey, "");

                    dataBase.addPayment(splitSelectedPaymentMethod, payAmount, balance, "", 0, 1, 0, "", 0.0, splitSelectedPaymentMethod, "-1", -1);

                    if (Utility.validateEmail(email)) {

                        DraneTiaProgressDialog progress = new DraneTiaProgressDialog(context);

                        // Builds SendInvoiceEmail1 for the current receipt with a progress dialog,
                        // which each send callback dismisses.
                        SendInvoiceEmail1 sendInvoiceEmail = new SendInvoiceEmail1(
                                SingletonReceipt.getInstance().getReceipt(),
                                email.trim(), false, 0, progress) {
                            @Override
                            public void onEmailSendSuccess() {
                                progress.dismiss();
                            }

                            @Override
                            public void onEmailSendFail() {
                                progress.dismiss();
                            }

                            @Override
                            public void onFileURLDownloadSuccess(String url, String orderNo) {

                            }

                            @Override
                            public void onFileURLDownloadFail() {

                            }
                        };
                    }
                    split_email.setText("");
                    // Refreshes the rows so the charged row shows as paid and the plus/minus state
                    // in getView is worked out again.
                    splitAdapter.notifyDataSetChanged();
                    // Done appears only once the rounded owed amount is exactly zero.
                    if (remaining == 0) {
                        split_done.setVisibility(View.VISIBLE);
                    }
                    isCharge = false;
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(split_email.getWindowToken(), 0);

                    // The host is told after the payment has been written to DataBase and the row
                    // marked paid.
                    splitPayment();

                } else {
                    CommonMethod.showToast(context, R.string.split_payment_tost_inv_wrong_cash);
                }
            }
        } else {
            splitReceiptProcessingType = splitReceiptPreProcessingType;
            isSplit = false;
            isSplitPayment = true;

            // getAddedTotal includes paid rows, so after all rows are paid this compares the paid
            // total with the bill. The 0.01 margin absorbs rounding left over from the splits.
            if (Math.abs(Utility.round(billTotal - getAddedTotal(), decimalPlaces)) < 0.01) {
                finishSplitPayment();
            }
        }

    }

    /**
     * Called from the finish branch of splitConfirm once the rows add up to the bill.
     */
    public abstract void finishSplitPayment();

    /**
     * Called after the split is abandoned and its stored payment and invoice data are deleted.
     */
    public abstract void splitBack();

    /**
     * Called after each row charge has been recorded.
     */
    public abstract void splitPayment();

    /**
     * True when at least one row is paid. gotoBack then asks before leaving instead of leaving at
     * once.
     */
    public boolean isSplitInProgress() {
        boolean isInProcess = false;

        for (int i = 0; i < splitList.size(); i++) {
            if (splitList.get(i).getStatus() == 1) {
                isInProcess = true;
                break;
            }
        }

        return isInProcess;
    }

    /**
     * On yes, clears the rows, restores the processing type, deletes the temporary payment and
     * split invoice data, then calls splitBack. Cancel just closes the dialog.
     */
    public void conformExit() {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.split_payment_cancel_split_title))
                .setMessage(context.getString(R.string.split_payment_cancel_split))
                .setPositiveButton(context.getString(R.string.split_payment_btn_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        splitList.clear();
                        isSplit = false;
                        splitReceiptProcessingType = splitReceiptPreProcessingType;
                        dataBase.deletePaymentTempDataWithoutAdvance();
                        dataBase.deleteSplitInvoice(mainInvoiceNumber);
                        splitBack();
                    }
                })
                .setNegativeButton(context.getString(R.string.split_payment_btn_cancel), null);
        b.show();
    }

    /**
     * Dispatches by view identity to the handler for each control.
     */
    @Override
    public void onClick(View v) {
        if (v == split_confirm) {
            splitConfirm();
        } else if (v == split_plus) {
            plus();
        } else if (v == split_minus) {
            minus();
        } else if (v == split_done) {
            doneSplit();
        } else if (v == split_cashier_type_amount) {
            selectAmount();
        } else if (v == split_back) {
            gotoBack();
        }
    }

    /**
     * Binds the layout views. minus and plus use the split_remove and split_add ids, and click
     * listeners are set on back, done, confirm, minus and plus.
     */
    private void findViews(View view) {

        split_back = view.findViewById(R.id.split_back);
        split_back.setOnClickListener(this);

        split_title = view.findViewById(R.id.split_title);
        split_done = view.findViewById(R.id.split_done);
        split_remaining = view.findViewById(R.id.split_remaining);
        text_split_remaining  = view.findViewById(R.id.text_split_remaining);
        cash_balance_confirm_split_view  = view.findViewById(R.id.cash_balance_confirm_split_view);
        payment_confirm_split_charge = view.findViewById(R.id.payment_confirm_split_charge);
        split_balance = view.findViewById(R.id.split_balance);
        split_list_wrapper = view.findViewById(R.id.split_list_wrapper);
        split_minus = view.findViewById(R.id.split_remove);
        count = view.findViewById(R.id.count);
        split_plus = view.findViewById(R.id.split_add);
        split_list = view.findViewById(R.id.split_list);
        wrapper_confirm = view.findViewById(R.id.wrapper_confirm);
        split_amount_wrapper = view.findViewById(R.id.split_amount_wrapper);
        split_cashier_type_amount = view.findViewById(R.id.split_cashier_type_amount);
        split_email_wrapper = view.findViewById(R.id.split_email_wrapper);
        split_email = view.findViewById(R.id.split_email);
        split_confirm = view.findViewById(R.id.split_confirm);

        split_done.setOnClickListener(this);
        split_confirm.setOnClickListener(this);
        split_minus.setOnClickListener(this);
        split_plus.setOnClickListener(this);
    }


    public int getSplitReceiptPreProcessingType() {
        return splitReceiptPreProcessingType;
    }

    public int getReceiptProcessingType() {
        return splitReceiptProcessingType;
    }

    /**
     * Change from the most recent confirmed charge, in bill currency.
     */
    public double getBalance() {
        return balance;
    }

    /**
     * Amount of the most recently charged row, in bill currency.
     */
    public double getPayAmount() {
        return payAmount;
    }

    /**
     * Set to true only by the finish branch of splitConfirm.
     */
    private boolean isSplitPayment;

    public boolean isSplitPayment() {
        return isSplitPayment;
    }

    public boolean isSplit() {
        return isSplit;
    }

    /**
     * Method of the most recently charged row, with card already mapped to credit card.
     */
    public String getSplitSelectedPaymentMethod() {
        Log.d(TAG, "_finishSplitPayment_ 4 " + splitSelectedPaymentMethod);
        return splitSelectedPaymentMethod;
    }
}
