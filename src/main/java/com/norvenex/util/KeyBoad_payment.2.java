package com.norvenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.adapter.InvoiceSplitItemAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.dialog.CardDetailsDialog;
import com.norvenex.dialog.ConformDiolog;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class KeyBoad_payment extends Dialog {

    public static int PAYMENT = 1;
    private String Currency;
    private ImageView add, remove;
    private String card_number, card_CVC;
    private EditText cashierTypeAmount;
    private Button confirm, split_done;
    private TextView tvRBalance, count, split_remaining;
    public EditText etEmail;
    private EditText etReceivedAmount;
    View layout;
    private ArrayList<GetInvoiceTempData> listQTY;
    private LinearLayout multi_payment_list_wrapper;
    private List<String> payOptionListSplit;
    private List<String> paymentMethodsList;
    private ListView paymentitemList, splitList;
    private Double remainingPoint;
    SQLiteDatabase searchDB;
    private LinearLayout split_list_wrapper, wrapper_confirm;
    private String TAG = "KeyBoad_payment";

    Double defaultVal = 0.00;

    private Double pointPurchasingValue = 1.0;

    public int keyboadType = PAYMENT;

    private String selectedPaymentMethod = "";
    private double amount = 0;
    String employeeId = "";
    int decimalP = 2, credit_based_loyalty = 0;

    private ArrayList<PaymentAdapter> paymentList = new ArrayList<PaymentAdapter>();
    private Double balance = 0.00;
    ArrayList<Button> btnList = new ArrayList<>();
    ArrayList<Button> payMethodList = new ArrayList<>();
    private String creditNotId = "";
    Double totalValue = 0.00;
    private double pointBuyingValue1 = 1.0;
    String cus_email = "";
    Boolean send_email = false;
    ArrayList<String> DisablePayMethods = new ArrayList<>();
    public double alternativeValue = 1.0;
    private ArrayList<AlternativeCurrencyAdapter> currencyList = new ArrayList<>();
    ArrayList<String> usedCreditNoteList = new ArrayList<>();
    double creditAmount = 0;
    private String devicePrinterType = "";
    private boolean isSuccess = false;
    public boolean live_sync = true;

    //  payment gateway
    private int card_expMonth = 0, card_expYear = 0;
    private String action = "";
    private String payment_currency = "";
    private String secret_key = "", publish_key = "";
    private Double pg_amount = 0.00;
    private String paymentGateway = "N/A";
    private boolean isButton = false;

    private int split_count = 2;
    ArrayList<InvoiceSplitItemAdapter> split_list = new ArrayList<>();
    boolean isSplit = false;
    private boolean is_expand_more = false;
    boolean isEditAmount = false;
    private boolean isFinish = false;

    // this var uses to store previous Keyboard type
    public int preKeyboadType = PAYMENT;

    private boolean isSplitPayment = false;
    private int loyaltiMode = 0;
    private int autoPrint = 1;
    private Locale langFormat = Locale.ENGLISH;
    private String pickup_details = "";
    /**
     * This is set from pg_amount when the field is initialized, which gives 0.00 because pg_amount
     * is declared above it.
     */
    private Double remaining_payment = pg_amount;
    boolean isIncompleteOrder = true;

    private BaseAdapter paymentAdapter = new BaseAdapter() {

        @Override
        public View getView(int i, View view, ViewGroup parent) {

            if (paymentList.size() != 0) {
                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.payment_list_item, null);

                ImageView cancelImage = view.findViewById(R.id.cancelImage);
                TextView type = view.findViewById(R.id.lblListItem2);
                TextView ref = view.findViewById(R.id.lblListItem3);
                TextView amount = view.findViewById(R.id.lblListItem4);
                // newest payment first
                final int pos = paymentList.size() - (i + 1);

                // Card payments are stored under the type "Credit Card" but shown with the shorter
                // label "Card".
                if (paymentList.get(pos).getType().equals("Credit Card")) {
                    type.setText("Card");
                } else {
                    type.setText(paymentList.get(pos).getType());
                }
                ref.setText(paymentList.get(pos).getReferance());
                // Stored amounts are in the base currency. Dividing by alternativeValue shows them
                // in the selected currency, e.g. 500 stored with alternativeValue 250 shows as
                // 2.00.
                amount.setText("" + String.format(langFormat, "%,." + decimalP + "f", paymentList.get(pos).getAmount() / alternativeValue));
                Log.d("Balla", "List payment  :" + paymentList.get(pos).getAmount() / alternativeValue);
                // Advance payments get no cancel icon, so they cannot be removed from this list.
                if (paymentList.get(pos).getIs_advance() == 1) {
                    cancelImage.setVisibility(View.GONE);
                } else {
                    cancelImage.setVisibility(View.VISIBLE);
                }
                cancelImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Removing the payment's reference releases a credit note it used, so the
                        // note can be picked again.
                        usedCreditNoteList.remove(paymentList.get(pos).getReferance());
                        refreshCreditNoteList();
                        // Points are stored as a money amount. Dividing by pointPurchasingValue
                        // gives back the points, e.g. 20.00 at 2.0 per point returns 10 points.
                        if (paymentList.get(pos).getType().equals("Points")) {
                            remainingPoint = remainingPoint + paymentList.get(pos).getAmount() / pointPurchasingValue;
                        }

                        deletePayment(paymentList.get(pos).getId());
                        // The balance is recomputed from the payment bucket after the delete, so
                        // the deleted amount is already gone from the total.
                        double total = KeyBoad_payment.this.totalValue - getPaymentBucketTotal();
                        tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(total / alternativeValue, decimalP)));
                        // With Points selected, the suggested amount is capped by the customer's
                        // remaining points, not the outstanding balance.
                        if (selectedPaymentMethod.equals("Points")) {
                            double currentVal = (remainingPoint * pointPurchasingValue) / alternativeValue;
                            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", currentVal));
                            Log.d(TAG, "_set_cashierTypeAmount_ 14");
                        } else {

                            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(total / alternativeValue, decimalP)));
                            cashierTypeAmount.setSelection(cashierTypeAmount.getText().length());
                            Log.d(TAG, "_set_cashierTypeAmount_ 15");
                        }
                        cashierTypeAmount.setSelection(cashierTypeAmount.getText().length());
                        getPayment();
                        // Setting the adapter again and re-measuring the height makes the list
                        // redraw at its new length.
                        paymentitemList.setAdapter(paymentAdapter);
                        Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                        // The payment list wrapper is hidden once its last payment is removed.
                        if (paymentList.size() == 0) {
                            multi_payment_list_wrapper.setVisibility(View.GONE);
                        }
                    }

                });
                return view;
            } else {
                return null;
            }

        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public int getCount() {
            return paymentList.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    };

    private int edit_pos = -1;
    private Double pay_amount = 0.00;
    private int charge_pos = 0;
    private boolean isCharge = false;

    private BaseAdapter splitAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return split_list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup parent) {

            // The split-enabled payment methods are read from the database again on every row
            // bind.
            payOptionListSplit = database.getPaymentMethods("split_enable");

            if (split_list.size() != 0) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.invoice_split_item, null);

                final Spinner payMethod = view.findViewById(R.id.payMethod);
                final EditText split_amount = view.findViewById(R.id.amount);
                final Button charge = view.findViewById(R.id.charge);
                LinearLayout wrapperPaid = view.findViewById(R.id.wrapperPaid);
                TextView payText = view.findViewById(R.id.payText);
                ImageView split_cancel = view.findViewById(R.id.cancel);
                charge.setTypeface(face);
                payText.setTypeface(face);
                payText.setText(context.getResources().getString(R.string.paid));

                Log.d("splitNew", "split amount: " + split_list.get(pos).getAmount());
                System.out.println("getAmount >>>" + split_list.get(pos).getAmount());

                split_amount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(split_list.get(pos).getAmount() / alternativeValue, decimalP)));
                split_amount.setSelection(split_amount.getText().length());


                // Status 1 marks a paid split. Its method and amount are locked and the charge
                // button is swapped for the paid marker.
                if (split_list.get(pos).getStatus() == 1) {
                    charge.setVisibility(View.GONE);
                    wrapperPaid.setVisibility(View.VISIBLE);
                    payMethod.setEnabled(false);
                    split_amount.setEnabled(false);
                } else {
                    charge.setVisibility(View.VISIBLE);
                    wrapperPaid.setVisibility(View.GONE);
                    payMethod.setEnabled(true);
                    split_amount.setEnabled(true);
                }
                // While anything is still unpaid, "add split" stays enabled only if the current
                // splits do not yet cover the total. Once all is paid, done is enabled and both
                // add and remove are disabled.
                if ((totalValue - getPayedTotal()) > 0) {
                    if ((totalValue - getAddedTotal()) == 0) {
                        setEnableSplitPlusMinus(add, false);
                    } else {
                        setEnableSplitPlusMinus(add, true);
                    }
                } else {
                    split_done.setEnabled(true);
                    setEnableSplitPlusMinus(add, false);
                    setEnableSplitPlusMinus(remove, false);
                }


                // A single split cannot be removed.
                if (split_list.size() == 1) {
                    setEnableSplitPlusMinus(remove, false);
                }


                final ArrayAdapter adapterMethod = new ArrayAdapter<>(context, R.layout.custom_spinner_item, payOptionListSplit);
                adapterMethod.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
                payMethod.setAdapter(adapterMethod);

                split_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // There must always be at least one split left.
                        if (split_count > 1) {
                            // Removing a split that has already been paid needs confirmation
                            // first. An unpaid split is removed at once.
                            if (split_list.get(pos).getStatus() == 1) {
                                ConformDiolog conformDiolog = new ConformDiolog(activity) {
                                    @Override
                                    public void conform(String tag) {
                                        split_count--;
                                        count.setText(String.valueOf(split_count));
                                        split_list.remove(pos);
                                        // spread the remaining balance over the unpaid, unedited splits;
                                        // the first of them also takes the rounding remainder
                                        double remainBalance = (totalValue - getAddedTotal());
                                        // The split is floored to 2 decimals, and the first
                                        // unedited unpaid split takes the leftover. Example:
                                        // 100.00 over 3 splits gives 33.33 each, remainder 0.01,
                                        // so the first split gets 33.34.
                                        double rounded = Math.floor(remainBalance / getNotEditCount() * 100) / 100;
                                        double remainder = Utility.round(remainBalance - (rounded * getNotEditCount()), decimalP);
                                        int k = 0;
                                        for (int i = 0; i < split_list.size(); i++) {

                                            if (split_list.get(i).getStatus() == 0) {
                                                if (!split_list.get(i).isEdit()) {
                                                    double balance = rounded;
                                                    if (k == 0) {
                                                        // The remainder goes to one split only: k stops any
                                                        // later split from taking it.
                                                        if (remainder != 0) {
                                                            balance = Utility.round(rounded + remainder, decimalP);
                                                            k++;
                                                        }
                                                    }

                                                    split_list.get(i).setAmount(balance);
                                                }
                                            }
                                        }

                                        splitList.setAdapter(splitAdapter);
                                        Utility.justifyListViewHeightBasedOnChildren(splitList);
                                        // After a paid split is removed, the remaining amount is
                                        // shown again and done stays hidden until the splits are
                                        // settled.
                                        split_remaining.setText(Utility.getDecimalPlaceString(langFormat, decimalP, Utility.round((totalValue - getPayedTotal()) / alternativeValue, decimalP)));
                                        split_done.setEnabled(false);
                                        split_done.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void cancle() {

                                    }
                                };
                                conformDiolog.setTitle(context.getResources().getString(R.string.delete_payment));
                                conformDiolog.setMsgBody(context.getResources().getString(R.string.delete_payment_body));
                                conformDiolog.setBtnConformText(context.getResources().getString(R.string.btn_yes_si));
                                conformDiolog.setBtnCancelText("No");
                                conformDiolog.show();
                            } else {
                                split_count--;
                                count.setText(String.valueOf(split_count));
                                split_list.remove(pos);
                                // This is the same redistribution as in the confirmed branch:
                                // floor to 2 decimals, and the remainder goes to the first
                                // unedited unpaid split.
                                double remainBalance = (totalValue - getAddedTotal());
                                double rounded = Math.floor(remainBalance / getNotEditCount() * 100) / 100;
                                double remainder = Utility.round(remainBalance - (rounded * getNotEditCount()), decimalP);
                                int k = 0;
                                for (int i = 0; i < split_list.size(); i++) {

                                    if (split_list.get(i).getStatus() == 0) {
                                        if (!split_list.get(i).isEdit()) {
                                            double balance = rounded;
                                            if (k == 0) {
                                                if (remainder != 0) {
                                                    balance = Utility.round(rounded + remainder, decimalP);
                                                    split_list.get(i).setAmount(balance);
                                                    k++;
                                                    continue;
                                                }
                                            }

                                            split_list.get(i).setAmount(balance);
                                        }
                                    }
                                }

                                splitList.setAdapter(splitAdapter);
                                Utility.justifyListViewHeightBasedOnChildren(splitList);
                            }
                        }


                    }
                });
                charge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("step1 >>>ok");
                        System.out.println("___split_charge___ str val " + split_list.get(pos).getAmount().toString());
                        System.out.println("___split_charge___ double val " + split_list.get(pos).getAmount());

                        pay_amount = split_list.get(pos).getAmount();
                        // A zero split cannot be charged. The user gets a message and the charge
                        // screen does not open.
                        if (pay_amount == 0) {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            return;
                        }
                        System.out.println("step2 >>>ok");

                        // A split stores the method under Constant.cardPayment. It is renamed to
                        // "Credit Card" because the payment list uses that name.
                        selectedPaymentMethod = split_list.get(pos).getPaymentMethod();
                        if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                            selectedPaymentMethod = "Credit Card";
                        }
                        System.out.println("___split_selectedPaymentMethod__ 1 " + split_list.get(pos).getPaymentMethod());
                        // charge_pos and isCharge record which split is being charged, so that
                        // split can be updated when the payment completes.
                        charge_pos = pos;
                        isCharge = true;


                        System.out.println("step2.1 >>>ok");
                        // The currency watcher formats what is typed into the received-amount
                        // field with decimalP places.
                        etReceivedAmount.addTextChangedListener(new CurrencyWatcherNew(etReceivedAmount, decimalP, "Value"));
                        System.out.println("step2.2 >>>ok");
                        etReceivedAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(pay_amount / alternativeValue, decimalP)));
                        System.out.println("step2.3 >>>ok");

                        System.out.println("step3 >>>ok");


                        split_list_wrapper.setVisibility(View.GONE);
                        wrapper_confirm.setVisibility(View.VISIBLE);
                        split_done.setVisibility(View.GONE);


                        split_remaining.setText(Utility.getDecimalPlaceString(langFormat, decimalP, Utility.round(pay_amount / alternativeValue, decimalP)));

                        // Only cash allows a received amount different from the split amount, for
                        // example to give change. Other methods charge the exact split.
                        if (selectedPaymentMethod.equals("Cash")) {
                            etReceivedAmount.setEnabled(true);
                        } else {
                            etReceivedAmount.setEnabled(false);
                        }

                        System.out.println("step4 >>>ok");

                        System.out.println("step5 >>>ok");

                    }
                });


                // Only unpaid splits react to method changes. A paid split just shows its stored
                // method.
                if (split_list.get(pos).getStatus() == 0) {

                    payMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int k, long id) {
                            System.out.println("___split_selectedPaymentMethod__ 2 " + payOptionListSplit.get(k) + " - " + split_list.get(pos).getStatus());
                            split_list.get(pos).setPaymentMethod(payOptionListSplit.get(k));
                            // Picking card opens the card-details dialog only when a payment
                            // gateway is enabled. isButton skips the dialog once and is then
                            // reset.
                            if (payOptionListSplit.get(k).equals(Constant.cardPayment)) {
                                int cardEnable = database.getEnablePaymentGateways().size();
                                if (cardEnable > 0) {
                                    if (!isButton) {
                                        CardDetailsDialog alert = new CardDetailsDialog(activity, Currency) {

                                            @Override
                                            public void confirm(String number, int expireMonth, int expireYear, String CVC, String fee, String selectedMethod) {
                                                card_number = number;
                                                card_expMonth = expireMonth;
                                                card_expYear = expireYear;
                                                card_CVC = CVC;
                                                // The dialog's fee value is stored as
                                                // paymentGateway.
                                                paymentGateway = fee;
                                            }
                                        };
                                        alert.show();
                                    }
                                }
                                isButton = false;


                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    payMethod.setSelection(Utility.getIndex(payMethod, split_list.get(pos).getPaymentMethod()));
                }


                split_amount.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Action 1 is MotionEvent.ACTION_UP. The touched row becomes edit_pos, so
                        // only that row's text watcher acts on changes.
                        if (event.getAction() == 1) {
                            try {
                                split_amount.setSelection(split_amount.getText().length());
                                split_amount.setSelectAllOnFocus(true);
                                split_amount.selectAll();
                            } catch (Exception e) {
                                System.out.println("__splitListamount__ handled " + e.toString());
                            }
                            edit_pos = pos;
                        }

                        return false;
                    }
                });

                split_amount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        System.out.println("__amount__ beforeTextChanged ");
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        System.out.println("__amount__ onTextChanged");
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        System.out.println("__amount__ afterTextChanged A " + edit_pos + " - " + pos);
                        // Amount fields filled in by code on other rows have a different pos, so
                        // their watchers skip the redistribution. This stops the rows from
                        // updating each other in a loop.
                        if (edit_pos == pos) {
                            // A split the user has typed into is marked edited and keeps its
                            // amount when the rest is redistributed.
                            split_list.get(pos).setEdit(true);
                            System.out.println("__amount__ afterTextChanged B " + editable.toString().length());
                            if (editable.toString().length() <= 0) {
                                return;
                            }
                            if (isNumeric(Utility.convertLocaleDouble(split_amount.getText().toString().trim(), langFormat).toString())) {
                                double splitBalance = Utility.convertLocaleDouble(split_amount.getText().toString().trim(), langFormat);
                                // The limit is the total minus every other split, so one split can
                                // never take more than what is left.
                                double remainBalance = (totalValue - getAddedTotal(pos));
                                // An amount above the limit is set to the limit, and edit_pos is
                                // cleared so the programmatic setText does not run this watcher
                                // again.
                                if (splitBalance > remainBalance) {
                                    edit_pos = -1;
                                    View v = splitList.getChildAt(pos);
                                    split_list.get(pos).setAmount(remainBalance);
                                    // If the row has scrolled off screen its view is gone, so only
                                    // the data is updated.
                                    if (v == null) {
                                        return;
                                    }
                                    ((EditText) v.findViewById(R.id.amount)).setText(String.format(langFormat, "%,." + decimalP + "f", remainBalance));
                                    remove(pos);
                                    splitList.setAdapter(splitAdapter);
                                    Utility.justifyListViewHeightBasedOnChildren(splitList);
                                    setEnableSplitPlusMinus(add, false);

                                } else {
                                    split_list.get(pos).setAmount(splitBalance);
                                }
                                // The unedited unpaid splits share whatever balance is left after
                                // the edited amounts, using the same 2-decimal floor and remainder
                                // rule.
                                double remainBalance1 = (totalValue - getAddedTotal());
                                double rounded = Math.floor(remainBalance1 / getNotEditCount() * 100) / 100;
                                double remainder = Utility.round(remainBalance1 - (rounded * getNotEditCount()), decimalP);
                                int k = 0;
                                for (int i = 0; i < split_list.size(); i++) {
                                    if (split_list.get(i).getStatus() == 0) {
                                        if (!split_list.get(i).isEdit()) {
                                            double remBalance = rounded;
                                            if (k == 0) {
                                                if (remainder != 0) {
                                                    remBalance = Utility.round(rounded + remainder, decimalP);
                                                    k++;
                                                }
                                            }
                                            split_list.get(i).setAmount(remBalance);
                                            View v = splitList.getChildAt(i);
                                            // Stops at the first row whose view is not on screen.
                                            // The amounts of later rows are then not updated by
                                            // this pass.
                                            if (v == null) {
                                                return;
                                            }
                                            EditText amount = (EditText) v.findViewById(R.id.amount);
                                            amount.setText(String.format(langFormat, "%,." + decimalP + "f", remBalance));
                                            amount.setSelection(amount.getText().length());
                                        }
                                    }
                                }
                                // Another split can be added only while this split leaves part of
                                // the balance uncovered.
                                if (splitBalance < remainBalance) {
                                    setEnableSplitPlusMinus(add, true);

                                } else {
                                    setEnableSplitPlusMinus(add, false);
                                }
                            }
                        }
                        System.out.println("__amount__ afterTextChanged");
                    }

                });


                return view;
            } else {
                return null;
            }

        }
    };

    private BaseAdapter invoiceAdapter = new BaseAdapter() {
        String color = "#ffffff";

        @Override
        public int getCount() {
            return listQTY.size();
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
            // newest item first
            int pos = listQTY.size() - (position + 1);
            if (pos > -1) {
                ViewHolder holder = null;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.payment_item_card, null);
                    holder = new ViewHolder();

                    holder.ProductName = (TextView) convertView.findViewById(R.id.Name);
                    holder.Total = (TextView) convertView.findViewById(R.id.etTotal);
                    holder.addons = (TextView) convertView.findViewById(R.id.addons);

                    convertView.setTag(holder);
                } else {

                    holder = (ViewHolder) convertView.getTag();
                }

                // The addons text lists items separated by commas and is shown with "/" instead. A
                // row with no addons hides the field.
                if (listQTY.get(pos).getAddons() != null && !listQTY.get(pos).getAddons().equals("")) {
                    holder.addons.setTypeface(face);
                    holder.addons.setText(listQTY.get(pos).getAddons().replace(",", "/"));
                } else {
                    holder.addons.setVisibility(View.GONE);
                }

                // Product names longer than 18 characters are cut to 18 to fit the row.
                if (listQTY.get(pos).getTemp_ProductName().length() > 18) {
                    holder.ProductName.setText(listQTY.get(pos).getTemp_ProductName().substring(0, 18));
                } else {
                    holder.ProductName.setText(listQTY.get(pos).getTemp_ProductName());
                }

                // Whole quantities are shown without decimals, e.g. "x 2". Fractional quantities
                // are rounded to 3 places, e.g. 1.2504 shows as "x 1.25".
                int realQty = (int) Math.round((double) listQTY.get(pos).getTemp_ItemQTY());
                double floatQty = listQTY.get(pos).getTemp_ItemQTY() - realQty;

                if (floatQty == 0) {
                    holder.ProductName.setText(holder.ProductName.getText() + " x " + realQty);
                } else {
                    holder.ProductName.setText(holder.ProductName.getText() + " x " + Utility.round(listQTY.get(pos).getTemp_ItemQTY(), 3));
                }


                // The line total is computed from quantity, price and discount, and shown with
                // decimalP places.
                double val = getLineTotal(listQTY.get(pos).getTemp_ItemQTY().toString(), listQTY.get(pos).getTemp_ItemPrice().trim(), listQTY.get(pos).getTemp_ItemDiscount(), listQTY.get(pos).getTemp_Discount_type());

                holder.Total.setText("" + String.format(langFormat, "%,." + decimalP + "f", val));


            }

            return convertView;
        }

        class ViewHolder {
            TextView ProductName;
            TextView Total;
            TextView addons;
        }
    };

    private BaseAdapter otherPayAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return paymentMethodsList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (paymentMethodsList.size() != 0) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.one_column_list_item, null);
                TextView textView = view.findViewById(R.id.text1);
                textView.setTypeface(face);
                String payType = paymentMethodsList.get(i);

                // Built-in method keys are shown with their localized labels. Any other method
                // name is shown as stored.
                if (payType.equals("Cheque")) {
                    textView.setText(context.getResources().getString(R.string.pro_cheque_si));
                } else if (payType.equals("Credit")) {
                    textView.setText(context.getResources().getString(R.string.pro_credit_si));
                } else if (payType.equals("Credit Note")) {
                    textView.setText(context.getResources().getString(R.string.pro_credit_note_si));
                } else if (payType.equals("Points")) {
                    textView.setText(context.getResources().getString(R.string.pro_point_si));
                } else if (payType.equals("Staff")) {
                    textView.setText(context.getResources().getString(R.string.pro_staff_si));
                } else if (payType.equals("Add new")) {
                    textView.setText(context.getResources().getString(R.string.add_new_si));
                } else {
                    textView.setText(paymentMethodsList.get(i));
                }


            } else {
                return null;
            }
            return view;
        }
    };

    Context context;
    Typeface face;
    Typeface faceIcon;
    RelativeLayout Payment;
    private TextView txt_charge;
    DataBase database;
    Activity activity;
    private final ExternalPrinterAdapter ext_printer;
    private TextView tText;
    private String zomotoPaymentType;
    private double redeemLoyaltyPoint;
    String advanceNo;
    String payment_ref;

    public KeyBoad_payment(final Context context, RelativeLayout Payment, TextView txt_charge, TextView tText,
                           String zomotoPaymentType, boolean isIncompleteOrder, double redeemLoyaltyPoint) {
        super(context, R.style.AppTheme);
        this.context = context;
        face = Typeface.createFromAsset(context.getAssets(),
                "fonts/BhashitaComplexBoldEnglish.ttf");

        faceIcon = Typeface.createFromAsset(context.getAssets(),
                "Font-Awesome-5-Free-Solid-900.otf");

        this.Payment = Payment;
        this.txt_charge = txt_charge;
        database = new DataBase(context);
        activity = (Activity) context;
        ext_printer = database.getExternalPrinter(true);
        this.tText = tText;
        this.zomotoPaymentType = zomotoPaymentType;
        this.redeemLoyaltyPoint = redeemLoyaltyPoint;
        creditAmount = 0.0;
        advanceNo = "";
        payment_ref = "";
        this.isIncompleteOrder = isIncompleteOrder;
        Log.d("Zomoto", "================================= zomotoPaymentType--" + zomotoPaymentType);
    }

    @Override
    public void cancel() {
        super.cancel();
        Log.d("bPress", "....cancle.........");
        // The keyboard is hidden only if the email field can take focus.
        if (etEmail.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
        }
        searchDB = database.getReadableDatabase();
        searchDB.delete("PaymentTemp", null, null);
        Payment.setEnabled(true);
        txt_charge.setTextColor(context.getResources().getColor(R.color.charge_btn_active));
        dismiss();
    }

}
