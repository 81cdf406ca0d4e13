package com.norvenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.LoyaltyProgramsAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.dialog.ConformDiolog;
import com.norvenex.dialog.DialogAddPickupPerson;
import com.norvenex.dialog.DialogSelectCustomer;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.VerifyPayment;
import com.norvenex.wifi.WifiConnector;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Payment keypad dialog. It collects single or split payments for an invoice in a base currency
 * and an alternative display currency (base = display × alternativeValue), then saves or prints
 * the sale. Advance and order types take separate paths.
 */
public abstract class KeyBoad_payment extends Dialog {
    /**
     * The keyboadType values select the advance or order flows. ADVANCE, CUSTOMER_ORDER_ADVANCE,
     * CUSTOMER_ORDER_ADVANCE_EDIT and RESERVATION_ADVANCE skip the normal bill save and print.
     */
    public static int ADVANCE = 6;
    public static int CUSTOMER_ORDER = 5;
    public static int CUSTOMER_ORDER_ADVANCE = 9;
    public static int CUSTOMER_ORDER_ADVANCE_EDIT = 10;
    public static int RESERVATION_ADVANCE = 11;
    private static String TAG1 = "KeyBoad_payment";
    private String Currency;
    private String CurrentDate;
    private String CurrentTime;
    String CusID;
    private double InvoiceTotalDiscount;
    String MainInvoiceNumber;
    private TextView SubTotal;
    private double TotalDiscount;
    private double TotalValueMain;
    private ImageView add;
    private ImageView addTo;
    public String alternativeCurrency;
    private String appKey;
    private Button btnPayment;
    private String card_CVC;
    private String card_number;
    private TextView cashBalance;
    private LinearLayout cashBalanceLayout;
    private View cash_balance_dev;
    private EditText cashierTypeAmount;
    private Button clear;
    private Button confirm;
    private TextView count;
    private String currentDateandTime;
    private ImageView cusImg;
    TextView cusPhone;
    private String device_type;
    private Integer emailBill;
    public EditText etEmail;
    private EditText etReceivedAmount;
    private Button fifty;
    private Button fivehundred;
    private Button hundred;
    int kot;
    int kot_printer;
    int kot_type;
    View layout;
    private String layout_tag;
    private String locationId;
    private TextView oAmount;
    private Double outstanding;
    private Button payPrint;
    private TextView paymentDiscount;
    private Button paymentOk;
    private TextView paymentTitle;
    private Button payment_1;
    private Button payment_2;
    private Button payment_3;
    private LinearLayout payment_amount_wrapper;
    private TextView payment_total;
    private TextView payment_total_text;
    private Button pickup_data;
    SQLiteDatabase searchDB;
    private Integer smsBill;
    private TextView split;
    private EditText split_email;
    private TextView split_remaining;
    private String stock_maintain;
    private TextView subTotalLabel;
    TextView text;
    private Button thousand;
    TextView tvBalance;
    private TextView tvCashBalance;
    private TextView tvRBalance;
    private Button twothousand;
    String uname;
    TextView viewCusName;
    private LinearLayout wrapperEmail;
    private LinearLayout wrapperKeyBoard;
    private LinearLayout wrapperPayAmount;
    private String TAG = "KeyBoad_payment";
    private Double pointPurchasingValue;
    public int keyboadType;
    private String selectedPaymentMethod;
    private double amount;
    int decimalP;
    private ArrayList<PaymentAdapter> paymentList;
    private Double balance;
    ArrayList<Button> btnList;
    private String creditNotId;
    Double totalValue;
    private double pointBuyingValue1;
    String cus_email;
    Boolean send_email;
    public double alternativeValue;
    double creditAmount;
    private String devicePrinterType;
    private int card_expMonth;
    private int card_expYear;
    private String action;
    private String payment_currency;
    private String secret_key;
    private String publish_key;
    private boolean is_expand_more;
    private int loyaltiMode;
    private int autoPrint;
    private Locale langFormat;
    private String pickup_details;
    boolean isIncompleteOrder;
    private Double pay_amount;
    Context context;
    Typeface face;
    RelativeLayout Payment;
    private TextView txt_charge;
    DataBase database;
    Activity activity;
    private final ExternalPrinterAdapter ext_printer;
    private String zomotoPaymentType;
    private double redeemLoyaltyPoint;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.payment_layout);
        findViews();
        initial();
        errorManagement();
        setItemListData();
        clickAction();
        paymentTypeConditions();
        setAlternativeCurrency();
        keyBoard();
        selectPaymentMethod();
        redeemLoyaltyPoint();
        split();
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // In landscape, only on screens of 7.5 or more, the soft keyboard is kept hidden (input
        // mode 3 is the platform's always-hidden state), because the dialog's own keypad is used
        // there.
        if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
           { if (!(Utility.getDisplaSize(activity) < 7.5))
        { getWindow().setSoftInputMode(3); }}

        Log.d("CCC","keyboard ..locale :"+langFormat);
        ViewGroup.LayoutParams params = getWindow().getAttributes();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes((WindowManager.LayoutParams) params);

        // Setting gravity of dialog at the top
        getWindow().setGravity(Gravity.TOP);
        // ------toast message--
        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout,

                (ViewGroup) findViewById(R.id.toastText));

        text = (TextView) layout.findViewById(R.id.toastText);
        // alternativeCurrency starts as the base currency. setAlternativeCurrency runs earlier in
        // onCreate, so any value it stored in this field is replaced here.
        alternativeCurrency = Currency;
// cal points;
        GetCustomers customer = database.getCustomer(CusID);

        // Loyalty stays on only when the customer exists and its programme has at least one row.
        // Otherwise loyaltiMode is forced to 0. Only the first programme row supplies the bill and
        // purchasing values.
        if (customer!=null){
        String loyaltyPrograme = customer.getLoyalty_programe();
            loyaltiMode = customer.getLoyalityStatus();

            ArrayList<LoyaltyProgramsAdapter> loyaltyPrograms = database
                    .getLoyaltyPrograms(loyaltyPrograme);
            if (loyaltyPrograms.size() > 0) {

                pointBuyingValue1 = loyaltyPrograms.get(0).getBill_value();
                pointPurchasingValue = loyaltyPrograms.get(0)
                        .getPurchasing_value();
                System.out.println("seling" + pointBuyingValue1);
            }else {
            loyaltiMode = 0;
        }
        }else {
            loyaltiMode = 0;
        }

        // setting cus name,phone
        cusPhone.setTypeface(face);
        ImageView back = (ImageView) findViewById(R.id.back_payment);
        // "COM1" is handled as the walk-in customer: its picker image is shown and the unselected
        // state is drawn. Any other ID draws the selected state.
        if (CusID.equals("COM1")) {
            cusImg.setVisibility(View.VISIBLE);
            setCustomerSelectImage(false);
        } else {
            setCustomerSelectImage(true);
        }

        tvBalance = (TextView) findViewById(R.id.tvBalance);




        btnPayment.setTypeface(face);

        payment_1.setTypeface(face);
        payment_2.setTypeface(face);
        payment_3.setTypeface(face);
        split.setTypeface(face);
        clear.setTypeface(face);
        etEmail.setTypeface(face);
        viewCusName.setTypeface(face);

        btnPayment.setText(context.getResources().getString(R.string.charge));
        clear.setText(context.getResources().getString(
                R.string.btn_clear_key_si));



        btnList.add(fifty);
        btnList.add(hundred);
        btnList.add(fivehundred);
        btnList.add(thousand);
        btnList.add(twothousand);
        TextView subTotal = (TextView) findViewById(R.id.tvsubTotal);
        confirm.setTypeface(face);
        split_email.setTypeface(face);
        etReceivedAmount.setTypeface(face);
        split_remaining.setTypeface(face);
        count.setTypeface(face);
        paymentTitle.setTypeface(face);
        subTotal.setTypeface(face);
        cashBalance.setTypeface(face);
        tvCashBalance.setTypeface(face);
        tvBalance.setTypeface(face);
        oAmount.setTypeface(face);
        paymentTitle.setText(context.getResources().getString(
                R.string.inv_payment_titel_si));
        subTotal.setText(context.getResources().getString(R.string.in_sub_total_si));
        cashBalance.setText(context.getResources().getString(R.string.in_balance_si));



        // Name and phone are filled only for a real, non-"COM1" customer. Landscape shows the
        // phone alone. Portrait appends it after the name with a " -  " separator. An empty phone
        // hides the phone view.
        if (customer!=null) {
            if (!CusID.equals("COM1")) {
                etEmail.setText(customer.getemail());
                viewCusName.setVisibility(View.VISIBLE);
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The last name is added only when it is not null. An empty string still adds
                    // a trailing space.
                    if (customer.getLastName()!=null) {
                        viewCusName.setText(customer.getCname() + " " + customer.getLastName());
                    }
                    else {
                        viewCusName.setText(customer.getCname());
                    }
            if (!customer.getphone().equals("")) {
                cusPhone.setVisibility(View.VISIBLE);
                cusPhone.setText(customer.getphone());
            } else {
                cusPhone.setVisibility(View.GONE);
            }

        } else {

                    if (customer.getLastName()!=null) {
                        viewCusName.setText(customer.getCname() + " " + customer.getLastName());
                    }
                    else {
                        viewCusName.setText(customer.getCname());
                    }



            if (!customer.getphone().equals("")) {
                cusPhone.setVisibility(View.VISIBLE);
                cusPhone.setText(" -  " + customer.getphone());
            } else {
                cusPhone.setVisibility(View.GONE);
            }
        }
            }
        }

        payment_total_text.setText(context.getString(R.string.total_amount_due));



        // The starting remaining amount is the base total converted to the display currency and
        // rounded to decimalP places. For example, 1000 at a rate of 4 shows 250.
        split_remaining.setText(Utility.getDecimalPlaceString(langFormat, decimalP, Utility.round(totalValue/alternativeValue, decimalP)));

        SubTotal = (TextView) findViewById(R.id.tvSubTotal);
        subTotalLabel.setText(context.getResources().getString(R.string.in_sub_total_si)+" ("+alternativeCurrency+")");

        // The currency watcher formats typed input to decimalP places. The balance watcher added
        // below reads this text back with convertLocaleDouble, so both must agree on langFormat.
        cashierTypeAmount.addTextChangedListener(new CurrencyWatcherNew(cashierTypeAmount, decimalP, "Value"));
        cashierTypeAmount.setSelectAllOnFocus(true);

        HashMap<String, String> user = database.getUserDetails();
        // The EMAIL_BILL, SMS_BILL and AUTO_PRINT settings are read as integers. A missing key or
        // a non-numeric value throws during onCreate.
        emailBill =Integer.valueOf((user.get("EMAIL_BILL").toString()));
        smsBill =Integer.valueOf(user.get("SMS_BILL").toString());

        autoPrint = Integer.parseInt(user.get("AUTO_PRINT").toString());


// An empty zomotoPaymentType means an ordinary sale: the pickup button stays hidden and no
// controls are locked.
if (!zomotoPaymentType.equals("")){
    pickup_data.setVisibility(View.VISIBLE);

    // For Cash the non-cash method buttons, the amount field, email, customer picker, split and
    // add controls are turned off, so the payment stays cash-only.
    if (zomotoPaymentType.equals("Cash")){
        payment_2.setEnabled(false);
        payment_3.setEnabled(false);
        cashierTypeAmount.setEnabled(false);
        etEmail.setEnabled(false);
       cusImg.setEnabled(false);
        split.setEnabled(false);
        addTo.setEnabled(false);

    }else if ((zomotoPaymentType.equals("Card"))||(zomotoPaymentType.equals("Credit Card"))){
        selectedPaymentMethod = "Credit Card";
        payment_1.setEnabled(false);
        payment_3.setEnabled(false);
        cashierTypeAmount.setEnabled(false);
        etEmail.setEnabled(false);
        cusImg.setEnabled(false);
        split.setEnabled(false);
        addTo.setEnabled(false);
        // The field text is formatted with grouping and decimalP places in langFormat, but amount
        // stores the unrounded quotient. The watcher then overwrites amount with the value parsed
        // back from that text.
        cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(totalValue/alternativeValue,decimalP)));
        Log.d(TAG,"_set_cashierTypeAmount_ "+1);
        amount = totalValue/alternativeValue;
    }else {
        payment_1.setBackgroundResource(R.drawable.box_blue_line_bg);
        payment_1.setTextColor(context.getResources().getColor(R.color.colorAccent));
        selectedPaymentMethod = zomotoPaymentType;
        payment_amount_wrapper.setVisibility(View.VISIBLE);
        is_expand_more = false;

        // On the landscape layouts the pay-amount and email wrappers are shown. The keypad wrapper
        // is shown only on screens of 7.5 or more, as measured by Utility.getDisplaSize.
        if (layout_tag.equals("layout_land")||layout_tag.equals("layout_land_600")||layout_tag.equals("layout_land_800")||layout_tag.equals("layout_land_720")) {

            if (!(Utility.getDisplaSize(activity)<7.5)){
                wrapperKeyBoard.setVisibility(View.VISIBLE);
            }
            wrapperPayAmount.setVisibility(View.VISIBLE);
            wrapperEmail.setVisibility(View.VISIBLE);

        }

        cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(totalValue/alternativeValue,decimalP)));
        Log.d(TAG,"_set_cashierTypeAmount_ "+2);
        amount = totalValue/alternativeValue;

        payment_1.setEnabled(false);
        payment_3.setEnabled(false);
        payment_2.setEnabled(false);
        cashierTypeAmount.setEnabled(false);
        etEmail.setEnabled(false);
        cusImg.setEnabled(false);
        split.setEnabled(false);
        addTo.setEnabled(false);

    }

}else {
    pickup_data.setVisibility(View.GONE);
}




        cusImg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // The picker image is turned off while the customer dialog is open, and
                // enableCustomerButton turns it back on. This stops a second picker from opening.
                cusImg.setEnabled(false);
                new DialogSelectCustomer(activity, CusID,0,appKey,locationId,decimalP,langFormat) {
                    @Override
                    public void enableCustomerButton() {
                        cusImg.setEnabled(true);
                    }

                    @Override
                    public void selectedCustomer(String customer,double redeemPoint) {
                        addCustomer(customer);

                        // The redeem value must be stored before redeemLoyaltyPoint() runs so that
                        // method sees the new figure. The remaining balance is computed after it,
                        // using the updated row total.
                        redeemLoyaltyPoint = redeemPoint;

                        redeemLoyaltyPoint();

                        double paymentBucketTotal = getPaymentBucketTotal();

                        // The remaining balance is worked out in the base currency. The typed
                        // amount is scaled up by alternativeValue and the split rows already taken
                        // are added to it. For example, a total of 1000 with 300 typed at a rate
                        // of 2 and 200 in rows gives 1000 - (600 + 200) = 200. A negative result
                        // is clamped to 0 so the amount field never shows a negative figure.
                        double r_balance = totalValue - ((amount * alternativeValue) + paymentBucketTotal);
                        if (r_balance < 0) {
                            r_balance = 0;
                        }

                        if (redeemLoyaltyPoint > 0) {
                            // The remaining balance is written into the amount field only when the
                            // chosen customer brings a positive redeem value. It is divided by
                            // alternativeValue so the field stays in the display currency, like
                            // every other value typed into it.
                            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(r_balance/alternativeValue,decimalP)));
                        }
                    }
                }.show();
            }
        });

        pickup_data.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                new DialogAddPickupPerson(context,pickup_details){
                    @Override
                    public void getJson(String json) {
                        pickup_details = json;
                        // The pickup button background changes once details are saved, which marks
                        // that the charge check above will now pass.
                        pickup_data.setBackground(context.getResources().getDrawable(R.drawable.id_select));
                    }
                }.show();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                // Before closing, the keyboard is hidden for the email field, and all PaymentTemp
                // rows are deleted so half-entered split payments are not carried into the next
                // dialog. The Payment control on the calling screen is turned back on.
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
        });


        // The saved quick-amount keys fill the first buttons in order, and the rest up to five are
        // cleared. There are exactly five buttons, so more than five saved keys would run past the
        // list.
        ArrayList<String> previousKey = getPastKey();
        if (previousKey != null) {
            for (int i = 0; i < previousKey.size(); i++) {
                (btnList.get(i)).setText(getPastKey().get(i));
                (btnList.get(i)).setVisibility(View.VISIBLE);
            }

            for (int i = previousKey.size(); i < 5; i++) {
                (btnList.get(i)).setText("");
                (btnList.get(i)).setVisibility(View.VISIBLE);
            }
        }



        etEmail.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Each change to a non-empty email field starts a network check, so a missing
                // connection is reported before an emailed bill is attempted.
                if (!Utility.checkEditableEmpty(etEmail.getEditableText())) {
                    new CheckInternet(context) {
                        @Override
                        public void result(Boolean networkStatus) {
                            if (!networkStatus) {
                                Toast.makeText(
                                        context,
                                        context.getString(R.string.login_internet_chk_si),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            }
        });

        addTo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                addPaymentMethod();


            }
        });





        // recompute the cash balance while the amount is typed
        cashierTypeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty or unparseable amount resets both amount and change to 0 and hides the
                // change row, so a stale figure cannot reach the charge checks.
                if (s.toString().length() > 0) {
                    if (isNumeric(Utility.convertLocaleDouble(cashierTypeAmount
                            .getText().toString().trim(), langFormat).toString())){
                        amount = Utility.convertLocaleDouble(cashierTypeAmount
                                .getText().toString().trim(), langFormat);
                        Log.d("Balla","amount 1 :"+amount);

                        //  hide the balance text view and show when there is any balance
                        double total = 0.0;
                        // The remaining balance comes from the text of tvRBalance, parsed in the
                        // current locale. If that text does not parse as a number, total stays 0,
                        // so the whole typed amount counts as change.
                        if (isNumeric(Utility.convertLocaleDouble(tvRBalance
                                .getText().toString().trim(), langFormat).toString())){

                            // tvRBalance holds a display-currency figure, so it is multiplied by
                            // alternativeValue to match the base-currency amount it is compared
                            // with.
                            total = Utility.convertLocaleDouble(tvRBalance
                                    .getText().toString().trim(), langFormat) * alternativeValue;
                            Log.d("Balla","total Total 1111 :"+total);
                        }

                        Log.d("Balla","total if  >>> :"+((amount * alternativeValue ) ));
                        // have balance
                        if (((amount * alternativeValue ) ) > total) {

                            balance = Utility.round(((amount * alternativeValue) - total), decimalP);
                            // balance is kept in the base currency and rounded to decimalP places,
                            // but it is shown divided by alternativeValue so the change reads in
                            // the display currency.
                            tvCashBalance.setText(String.format(langFormat, "%,." + decimalP + "f", balance/alternativeValue));
                            Log.d("Balla","total in side :"+total);
                            Log.d("Balla","balance 1 round :"+String.valueOf(balance));
                            Log.d("Balla","balance 11 round :"+ balance/alternativeValue);
                            cashBalanceLayout.setVisibility(View.VISIBLE);
                            cash_balance_dev.setVisibility(View.VISIBLE);

                        } else {
                            // no balance
                            balance = 0.0;
                            tvCashBalance.setText("");
                            cashBalanceLayout.setVisibility(View.GONE);
                            cash_balance_dev.setVisibility(View.GONE);

                        }

                    }else {
                        amount = 0.0;
                        balance = 0.0;
                        tvCashBalance.setText("");
                        cashBalanceLayout.setVisibility(View.GONE);
                        cash_balance_dev.setVisibility(View.GONE);
                    }

                } else {
                    amount = 0.0;
                    balance = 0.0;
                    tvCashBalance.setText("");
                    cashBalanceLayout.setVisibility(View.GONE);
                    cash_balance_dev.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // The total is shown in the base currency, while the subtotal label carries
        // alternativeCurrency. The discount shown is the item discount plus the invoice discount.
        payment_total.setText("" + String.format(langFormat, "%,." + decimalP + "f", totalValue));
        paymentDiscount.setText("" + String.format(langFormat, "%,." + decimalP + "f", Double.valueOf(TotalDiscount + InvoiceTotalDiscount)));
        SubTotal.setText("" + String.format(langFormat, "%,." + decimalP + "f", Double.valueOf(TotalValueMain)));

        btnPayment.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Log.d(TAG,"___selectedPaymentMethod___ "+selectedPaymentMethod+" - "+keyboadType);
                // Orders with a zomoto payment type cannot be charged until pickup details have
                // been entered through the pickup dialog.
                if ((!zomotoPaymentType.equals("")) && (pickup_details.equals(""))){
                    Toast.makeText(context, context.getString(R.string.add_pickup_details), Toast.LENGTH_LONG).show();

                }else {
                    Log.d(TAG,"_addPaymentMethod_ auto "+0);
                    // Automatically adding the typed amount as a split row happens only for
                    // non-advance and non-order sales, when the temp table has no advance row and
                    // already holds rows. This keeps the last typed amount from being lost when
                    // the bucket sum already matches the total.
                    if ((keyboadType != ADVANCE)&&
                            (keyboadType != CUSTOMER_ORDER_ADVANCE)&&
                            (keyboadType != CUSTOMER_ORDER_ADVANCE_EDIT)&&
                            (keyboadType != RESERVATION_ADVANCE)&&
                    (keyboadType != CUSTOMER_ORDER))
                    {
                        if (!database.isAdvancePaymentTemp()) {

                            Log.d(TAG,"_addPaymentMethod_ auto "+1);
                            if(!database.isPaymentTempEmpty()){

                                // The full-settlement check compares the rounded invoice total in
                                // the display currency with the split rows already taken plus the
                                // amount typed now, using exact double equality. With a total of
                                // 1000 at a rate of 1 and 600 already split, only a typed 400 adds
                                // the typed amount as one more split row before the charge goes
                                // on.
                                if (Utility.round(totalValue/alternativeValue,decimalP) == (getPaymentBucketTotal() + Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat))){
                                    // A typed zero is not added as a row, even when the totals
                                    // match.
                                    if (0.0 != Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat))
                                    {
                                        Log.d(TAG,"_addPaymentMethod_ auto "+2);
                                        addPaymentMethod();

                                    }
                                }
                            }
                        }
                    }


                    // Only cash may go over the amount due, because the excess becomes change. Any
                    // other method that would push the paid sum above the rounded total is
                    // refused, and the keyboard is turned back on.
                    if (!selectedPaymentMethod.equals(Constant.cashPayment)) {
                        double currentBalAmount =
                                (Utility.round(totalValue / alternativeValue, decimalP)) -
                                        (getPaymentBucketTotal() + Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat));

                        if (currentBalAmount < 0) {
                            Toast.makeText(
                                    context,
                                    context.getString(R.string.tost_inv_wrong_cash_si),
                                    Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                            return;
                        }
                    }


                    // The charge button is turned off before printing or saving starts, so a
                    // second tap cannot run the same payment twice. The only branch shown that
                    // turns it back on is the advance-save branch.
                    btnPayment.setEnabled(false);

                    // Auto print is used only when AUTO_PRINT is non-zero and there is either a
                    // device printer (device_type other than "NA") or an external printer.
                    // Otherwise the sale is saved.
                    if ((autoPrint != 0) && ((!device_type.equals("NA")) || (ext_printer != null))) {
                        action = "Print";
                  if ((keyboadType != ADVANCE) &&
                            (keyboadType != CUSTOMER_ORDER_ADVANCE)&&
                            (keyboadType != CUSTOMER_ORDER_ADVANCE_EDIT)&&
                            (keyboadType != RESERVATION_ADVANCE)
                            ){

                            bill_print();

                        } else {
                            double chequeAmount = 0.0;
                            double cashAmount = 0.0;

                            if ((selectedPaymentMethod.equals(Constant.chequePayment))
                                    || (selectedPaymentMethod.equals("Credit Card"))
                                    || (selectedPaymentMethod.equals(Constant.creditPayment))
                                    || (selectedPaymentMethod.equals(Constant.paypalPayment))) {
                                chequeAmount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                            }

                            if (selectedPaymentMethod.equals(Constant.cashPayment)) {
                                cashAmount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                                amount = cashAmount;
                            }

                            // The balance here is the base total minus everything paid, where the
                            // sum of the rows plus the cheque-type and cash amounts is converted
                            // by alternativeValue. Any non-zero result, of either sign, means the
                            // advance flow is used instead of asking to complete the bill.
                            double balance = (totalValue)
                                    - ((getPaymentBucketTotal()) + chequeAmount + cashAmount
                            )
                                    * alternativeValue;

                            // For customer-order advance, reservation advance, an incomplete
                            // order, or a bill not exactly settled, the advance receipt is printed
                            // straight away. Only an exact settlement of other advance types asks
                            // whether to finish the bill.
                            if ((keyboadType == CUSTOMER_ORDER_ADVANCE)||(keyboadType == RESERVATION_ADVANCE)||(isIncompleteOrder)||(Math.abs(balance) > 0)) {
                                printAdvancePayment();

                            } else {

                                ConformDiolog conDialog = new ConformDiolog(activity) {
                                    @Override
                                    public void conform(String message) {
                                        // Choosing to complete the bill switches keyboadType to
                                        // CUSTOMER_ORDER before bill_print, so later checks treat
                                        // this sale as a normal order rather than an advance.
                                        keyboadType = CUSTOMER_ORDER;
                                        bill_print();
                                    }

                                    @Override
                                    public void cancle() {
                                        // On the no answer, amount is reloaded from the field for
                                        // both card-type and cash methods. This keeps the advance
                                        // receipt on the typed figure even if the text watcher
                                        // last reset amount.
                                        if ((selectedPaymentMethod.equals(Constant.chequePayment))
                                                || (selectedPaymentMethod.equals("Credit Card"))
                                                || (selectedPaymentMethod.equals(Constant.creditPayment))
                                                || (selectedPaymentMethod.equals(Constant.paypalPayment))) {
                                            amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                                        }

                                        if (selectedPaymentMethod.equals(Constant.cashPayment)) {
                                            amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                                        }
                                            printAdvancePayment();
                                    }
                                };

                                conDialog.setVisibleCancelBtn(true);
                                conDialog.setTitle(context.getResources().getString(R.string.receipt_invoice_si));
                                conDialog.setMsgBody(context.getResources().getString(R.string.bill_complete_body));
                                conDialog.setBtnConformText(context.getResources().getString(R.string.btn_yes_si));
                                conDialog.setBtnCancelText(context.getResources().getString(R.string.btn_no_si));
                                conDialog.show();


                            }


                        }
                    } else {
                        action = "save";
                        if ((keyboadType != ADVANCE)&&(keyboadType != CUSTOMER_ORDER_ADVANCE)&&(keyboadType != CUSTOMER_ORDER_ADVANCE_EDIT)&&(keyboadType != RESERVATION_ADVANCE)) {
                            bill_save();

                        } else {

                            double chequeAmount = 0.0;
                            double cashAmount = 0.0;

                            if ((selectedPaymentMethod.equals(Constant.chequePayment))
                                    || (selectedPaymentMethod.equals("Credit Card"))
                                    || (selectedPaymentMethod.equals(Constant.creditPayment))
                                    || (selectedPaymentMethod.equals(Constant.paypalPayment))) {
                                chequeAmount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                            }

                            if (selectedPaymentMethod.equals(Constant.cashPayment)) {
                                cashAmount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                                amount = cashAmount;
                            }

                            double balance = 0.0;
                            // This is the same balance rule as the print branch: the base total
                            // less the rows plus the cheque-type and cash amounts, all converted
                            // to the base currency through alternativeValue.
                            balance = (totalValue)
                                    - ((getPaymentBucketTotal()) + chequeAmount + cashAmount
                                    )
                                    * alternativeValue;
                            // The conditions for saving straight away match the print path. The
                            // charge button is turned back on here because
                            // saveAdvancePayment(false) is followed by no other code that does so.
                            if ((keyboadType == CUSTOMER_ORDER_ADVANCE) || (keyboadType == RESERVATION_ADVANCE) || (isIncompleteOrder) ||(Math.abs(balance) > 0)) {
                                saveAdvancePayment(false);
                                btnPayment.setEnabled(true);
                                Log.d("ADVANCE","---advance 111" );
                            } else {

                                ConformDiolog conDialog = new ConformDiolog(activity) {
                                    @Override
                                    public void conform(String message) {
                                        // Switching keyboadType to CUSTOMER_ORDER before bill_save
                                        // makes the save path handle the sale as a completed
                                        // order.
                                        keyboadType = CUSTOMER_ORDER;
                                        bill_save();
                                    }

                                    @Override
                                    public void cancle() {


                                        if ((selectedPaymentMethod.equals(Constant.chequePayment))
                                                || (selectedPaymentMethod.equals("Credit Card"))
                                                || (selectedPaymentMethod.equals(Constant.creditPayment))
                                                || (selectedPaymentMethod.equals(Constant.paypalPayment))) {
                                            amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                                        }

                                        if (selectedPaymentMethod.equals(Constant.cashPayment)) {
                                            amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                                        }
                                        saveAdvancePayment(false);
                                        btnPayment.setEnabled(true);
                                        Log.d("ADVANCE","---advance 111" );

                                    }
                                };
                                conDialog.setVisibleCancelBtn(true);
                                conDialog.setTitle(context.getResources().getString(R.string.receipt_invoice_si));
                                conDialog.setMsgBody(context.getResources().getString(R.string.bill_complete_body));
                                conDialog.setBtnConformText(context.getResources().getString(R.string.btn_yes_si));
                                conDialog.setBtnCancelText(context.getResources().getString(R.string.btn_no_si));
                                conDialog.show();

                            }
                        }

                    }
                }

            }

        });
        paymentOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The keyboard is turned off at the start of this handler, and every rejection
                // path below turns it back on, so the cashier can correct the entry.
                enableKeyboad(false);

                action = "save";
                // Advance-type sales skip all validation here and go straight to
                // saveAdvancePayment(false).
                if ((keyboadType != ADVANCE)&&(keyboadType != CUSTOMER_ORDER_ADVANCE)&&(keyboadType != CUSTOMER_ORDER_ADVANCE_EDIT)&&(keyboadType != RESERVATION_ADVANCE)) {

                    if (!Utility.checkEditableEmpty(etEmail
                            .getEditableText())) {
                        cus_email = etEmail.getText().toString();
                        send_email = true;
                    } else {
                        cus_email = "";
                        send_email = false;
                    }
                    // An entered email must pass validateEmail. An empty field just turns emailing
                    // off.
                    if ((!cus_email.equals(""))
                            && (!Utility.validateEmail(cus_email))) {
                        Toast.makeText(
                                context,
                                context.getString(R.string.toast_alert_setting_check_email_si),
                                Toast.LENGTH_LONG).show();
                        enableKeyboad(true);
                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        currentDateandTime = sdf.format(new Date());
                        // kot_type 0 and 1 run the same payment checks. Type 1 also refuses when
                        // kot is 0, kot_printer is 1 and the Wi-Fi printer is not connected. Any
                        // other kot_type is refused with the printer toast.
                        if (kot_type == 0) {
                            getPayment();
                            if ((paymentList != null) && (paymentList.size() > 0)) {
                                // A split payment is accepted only when the remaining balance,
                                // converted to the base currency, is within 0.01 of zero. This
                                // tolerance absorbs rounding left over after formatting with
                                // decimalP places. Any larger remainder, positive or negative, is
                                // refused with the wrong-cash toast.
                                if (Math.abs(Utility.convertLocaleDouble(tvRBalance
                                        .getText().toString().trim(), langFormat) * alternativeValue) < 0.01) {
                                    // Card payments are sent through VerifyPayment only after a
                                    // network check passes. The sale is saved only when
                                    // verification reports success. A failure or no network turns
                                    // the keyboard back on.
                                    if (isCardPayment()) {
                                        new CheckInternet(context) {

                                            @Override
                                            public void result(Boolean networkStatus) {


                                                if (networkStatus) {

                                                    VerifyPayment verifyPayment = new VerifyPayment(
                                                            card_number,
                                                            card_expMonth,
                                                            card_expYear,
                                                            card_CVC,
                                                            context,
                                                            publish_key,
                                                            "Multi",
                                                            paymentList,
                                                            totalValue,
                                                            appKey,
                                                            payment_currency,
                                                            secret_key,
                                                            MainInvoiceNumber,
                                                            uname,
                                                            currentDateandTime,
                                                            stock_maintain,
                                                            database,
                                                            layout,
                                                            text,
                                                            face) {
                                                        @Override
                                                        public void result(boolean paymentStatus) {

                                                            if (paymentStatus) {
                                                                // A verified split payment is recorded under the
                                                                // "Multi" method, and its rows are added before
                                                                // save().
                                                                selectedPaymentMethod = "Multi";
                                                                addMutipayment();
                                                                save();
                                                            } else {
                                                                enableKeyboad(true);
                                                            }
                                                        }
                                                    };
                                                    verifyPayment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } else {
                                                    Toast.makeText(
                                                            context,
                                                            context.getString(R.string.toast_login_internet_problem_si),
                                                            Toast.LENGTH_LONG).show();
                                                    enableKeyboad(true);
                                                }
                                            }
                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        selectedPaymentMethod = "Multi";
                                        addMutipayment();
                                        save();
                                    }
                                } else {
                                    Toast.makeText(
                                            context,
                                            context.getString(R.string.tost_inv_wrong_cash_si),
                                            Toast.LENGTH_LONG).show();
                                    enableKeyboad(true);
                                }
                            } else {

                                // A single cash payment needs a non-zero amount, and card-type or
                                // points methods need a non-empty amount field. Both failures show
                                // the same wrong-cash toast.
                                if ((selectedPaymentMethod
                                        .equals(Constant.cashPayment)) && (amount == 0.0)) {
                                    Toast.makeText(
                                            context,
                                            context.getString(R.string.tost_inv_wrong_cash_si),
                                            Toast.LENGTH_LONG).show();
                                    enableKeyboad(true);
                                } else {
                                    if (((selectedPaymentMethod
                                            .equals(Constant.chequePayment))
                                            || (selectedPaymentMethod
                                            .equals("Credit Card"))
                                            || (selectedPaymentMethod
                                            .equals(Constant.creditPayment))
                                            || (selectedPaymentMethod
                                            .equals(Constant.paypalPayment))|| (selectedPaymentMethod
                                            .equals(Constant.pointsPayment)))
                                            && (Utility.checkEditableEmpty(cashierTypeAmount
                                            .getEditableText()))) {
                                        Toast.makeText(
                                                context,
                                                context.getString(R.string.tost_inv_wrong_cash_si),
                                                Toast.LENGTH_LONG).show();
                                        enableKeyboad(true);
                                    } else {
                                        if (validatePayment()) {
                                            // A credit-note payment marks that note as finished
                                            // before saving.
                                            if (selectedPaymentMethod.equals(Constant.creditNotePayment)) {
                                                updatCreditNoteIsFinish(creditNotId);
                                            }
                                            // if credit go to cuz credit
                                            if (selectedPaymentMethod.equals(Constant.creditPayment)){
                                                // For example, an outstanding of 200 and an invoice
                                                // total of 150 store 350. The outstanding field must
                                                // be non-null here, because unboxing it would throw.
                                                Double newOutstanding = outstanding + totalValue;
                                                creditAmount = totalValue;
                                                database.updateCustomerOutstanding(CusID,newOutstanding);
                                                database.addInvoiceCredit(MainInvoiceNumber,CusID,totalValue.toString(),totalValue.toString());
                                                database.addCreditSttlement(CusID,outstanding.toString(),totalValue.toString(),"","","","INVOICE",CurrentDate+" "+CurrentTime,MainInvoiceNumber,appKey,appKey);}
                                            if (isCardPayment()) {
                                                new CheckInternet(context) {
                                                    @Override
                                                    public void result(Boolean networkStatus) {


                                                        if ((networkStatus)) {

                                                            VerifyPayment verifyPayment = new VerifyPayment(
                                                                    card_number,
                                                                    card_expMonth,
                                                                    card_expYear,
                                                                    card_CVC,
                                                                    context,
                                                                    publish_key,
                                                                    selectedPaymentMethod,
                                                                    paymentList,
                                                                    totalValue,
                                                                    appKey,
                                                                    payment_currency,
                                                                    secret_key,
                                                                    MainInvoiceNumber,
                                                                    uname,
                                                                    currentDateandTime,
                                                                    stock_maintain,
                                                                    database,
                                                                    layout,
                                                                    text,
                                                                    face) {
                                                                @Override
                                                                public void result(boolean paymentStatus) {

                                                                    if (paymentStatus) {
                                                                        save();
                                                                    } else {
                                                                        enableKeyboad(true);
                                                                    }
                                                                }
                                                            };
                                                            verifyPayment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                                        } else {
                                                            Toast.makeText(
                                                                    context,
                                                                    context.getString(R.string.toast_login_internet_problem_si),
                                                                    Toast.LENGTH_LONG).show();
                                                            enableKeyboad(true);
                                                        }
                                                    }
                                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {

                                                save();
                                            }
                                        } else {
                                            enableKeyboad(true);
                                        }


                                    }
                                }
                            }
                        } else if (kot_type == 1) {
                            // The Wi-Fi printer check applies only when kot is 0 and the KOT
                            // printer is type 1.
                            if (kot == 0 && kot_printer == 1 && !WifiConnector.isConnect) {
                                Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            } else {
                                getPayment();
                                if (paymentList != null && paymentList.size() > 0) {
                                    double ba = Utility.convertLocaleDouble(tvRBalance
                                            .getText().toString().trim(), langFormat) * alternativeValue;
                                    Log.d(TAG1, "onClick: rBalance " + String.valueOf(ba));
                                    if (Math.abs(Utility.convertLocaleDouble(tvRBalance
                                            .getText().toString().trim(), langFormat) *alternativeValue) < 0.01) {
                                        selectedPaymentMethod = "Multi";
                                        addMutipayment();
                                        save();
                                    } else {
                                        Toast.makeText(
                                                context,
                                                context.getString(R.string.tost_inv_wrong_cash_si),
                                                Toast.LENGTH_LONG).show();
                                        enableKeyboad(true);
                                    }
                                } else {

                                    if ((selectedPaymentMethod
                                            .equals("Cash")) && (amount == 0.0)) {
                                        Toast.makeText(
                                                context,
                                                context.getString(R.string.tost_inv_wrong_cash_si),
                                                Toast.LENGTH_LONG).show();
                                        enableKeyboad(true);
                                    } else {
                                        if (((selectedPaymentMethod
                                                .equals("Cheque"))
                                                || (selectedPaymentMethod
                                                .equals("Credit Card"))
                                                || (selectedPaymentMethod
                                                .equals("Credit"))
                                                || (selectedPaymentMethod
                                                .equals("Paypal")))
                                                && (Utility.checkEditableEmpty(cashierTypeAmount
                                                .getEditableText()))) {
                                            Toast.makeText(
                                                    context,
                                                    context.getString(R.string.tost_inv_wrong_cash_si),
                                                    Toast.LENGTH_LONG).show();
                                            enableKeyboad(true);
                                        } else {
                                            if (validatePayment()) {
                                                if (selectedPaymentMethod.equals("Credit Note")) {
                                                    updatCreditNoteIsFinish(creditNotId);
                                                }

                                                // if credit go to cuz credit
                                                if (selectedPaymentMethod.equals("Credit")){
                                                    Double newOutstanding = outstanding + totalValue;
                                                    creditAmount = totalValue;
                                                    database.updateCustomerOutstanding(CusID,newOutstanding);
                                                    database.addInvoiceCredit(MainInvoiceNumber,CusID,totalValue.toString(),totalValue.toString());
                                                    database.addCreditSttlement(CusID,outstanding.toString(),totalValue.toString(),"","","","INVOICE",CurrentDate+" "+CurrentTime,MainInvoiceNumber,appKey,appKey);}


                                                if (isCardPayment()) {
                                                    new CheckInternet(context) {
                                                        @Override
                                                        public void result(Boolean networkStatus) {


                                                            if ((networkStatus)) {

                                                                VerifyPayment verifyPayment = new VerifyPayment(
                                                                        card_number,
                                                                        card_expMonth,
                                                                        card_expYear,
                                                                        card_CVC,
                                                                        context,
                                                                        publish_key,
                                                                        selectedPaymentMethod,
                                                                        paymentList,
                                                                        totalValue,
                                                                        appKey,
                                                                        payment_currency,
                                                                        secret_key,
                                                                        MainInvoiceNumber,
                                                                        uname,
                                                                        currentDateandTime,
                                                                        stock_maintain,
                                                                        database,
                                                                        layout,
                                                                        text,
                                                                        face) {
                                                                    @Override
                                                                    public void result(boolean paymentStatus) {

                                                                        if (paymentStatus) {
                                                                            save();
                                                                        } else {
                                                                            enableKeyboad(true);
                                                                        }
                                                                    }
                                                                };
                                                                verifyPayment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                                            } else {
                                                                Toast.makeText(
                                                                        context,
                                                                       context.getString(R.string.toast_login_internet_problem_si),
                                                                        Toast.LENGTH_LONG).show();
                                                                enableKeyboad(true);
                                                            }
                                                        }
                                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } else {

                                                    save();
                                                }
                                            } else {
                                                enableKeyboad(true);
                                            }


                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        }

                    }
                } else {
                    saveAdvancePayment(false);
                    Log.d("ADVANCE","---advance" );
                }
            }

        });

        payPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                action = "Print";
                if ((keyboadType != ADVANCE)&&(keyboadType != CUSTOMER_ORDER_ADVANCE)&&(keyboadType != CUSTOMER_ORDER_ADVANCE_EDIT)&&(keyboadType != RESERVATION_ADVANCE)) {

                    // Printing needs a device printer or an external printer. Without either, only
                    // a toast is shown and nothing is saved.
                    if ((device_type.equals("NA")) && (ext_printer == null)) {
                        Toast.makeText(
                                context,
                                context.getString(R.string.toast_printer_connection_si),
                                Toast.LENGTH_LONG).show();
                    } else {

                        if (!Utility.checkEditableEmpty(etEmail
                                .getEditableText())) {
                            cus_email = etEmail.getText().toString();
                            send_email = true;
                        } else {
                            cus_email = "";
                            send_email = false;
                        }
                        if ((!cus_email.equals(""))
                                && (!Utility.validateEmail(cus_email))) {
                            Toast.makeText(
                                    context,
                                    context.getString(R.string.toast_alert_setting_check_email_si),
                                    Toast.LENGTH_LONG).show();

                        } else {


                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            currentDateandTime = sdf.format(new Date());

                            // These two printer models print over Bluetooth, so the adapter must
                            // exist and be turned on. A turned-off adapter falls through with no
                            // message.
                            if (devicePrinterType.equals("SGT-B58V")||devicePrinterType.equals("P10-005434-02")) {

                                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                if (mBluetoothAdapter == null) {
                                    Toast.makeText(context, context.getString(R.string.bluetooth_not_supported), Toast.LENGTH_LONG).show();
                                }else if(mBluetoothAdapter.isEnabled()) {
                                    if (kot_type == 0) {
                                        getPayment();
                                        if ((paymentList != null) && (paymentList.size() > 0)) {
                                            if (Math.abs(Utility.convertLocaleDouble(tvRBalance
                                                    .getText().toString().trim(), langFormat) * alternativeValue) < 0.01) {

                                                selectedPaymentMethod = "Multi";
                                                addMutipayment();
                                                // Both pay buttons are turned off before print() so
                                                // a printed split cannot be sent twice. The charge
                                                // control on the calling screen is then turned back
                                                // on.
                                                payPrint.setEnabled(false);
                                                paymentOk.setEnabled(false);

                                                print();

                                                payPrint.setClickable(false);
                                                Payment.setClickable(false);
                                                Payment.setEnabled(true);
                                                txt_charge.setTextColor(context.getResources().getColor(R.color.charge_btn_active));
                                            } else {
                                                Toast.makeText(
                                                        context,
                                                        context.getString(R.string.tost_inv_wrong_cash_si),
                                                        Toast.LENGTH_LONG).show();
                                                enableKeyboad(true);
                                            }
                                        } else {

                                            if ((selectedPaymentMethod
                                                    .equals("Cash")) && (amount == 0.0)) {
                                                Toast.makeText(
                                                        context,
                                                        context.getString(R.string.tost_inv_wrong_cash_si),
                                                        Toast.LENGTH_LONG).show();
                                                enableKeyboad(true);
                                            } else {
                                                if (((selectedPaymentMethod
                                                        .equals("Cheque"))
                                                        || (selectedPaymentMethod
                                                        .equals("Credit Card"))
                                                        || (selectedPaymentMethod
                                                        .equals("Credit"))
                                                        || (selectedPaymentMethod
                                                        .equals("Paypal")))
                                                        && (Utility.checkEditableEmpty(cashierTypeAmount
                                                        .getEditableText()))) {
                                                    Toast.makeText(
                                                            context,
                                                            context.getString(R.string.tost_inv_wrong_cash_si),
                                                            Toast.LENGTH_LONG).show();
                                                    enableKeyboad(true);
                                                } else {
                                                    if (validatePayment()) {
                                                        if (selectedPaymentMethod.equals("Credit Note")) {
                                                            updatCreditNoteIsFinish(creditNotId);
                                                        }
                                                        // if credit go to cuz credit
                                                        if (selectedPaymentMethod.equals("Credit")){
                                                            Double newOutstanding = outstanding + totalValue;
                                                            creditAmount = totalValue;
                                                            database.updateCustomerOutstanding(CusID,newOutstanding);
                                                            database.addInvoiceCredit(MainInvoiceNumber,CusID,totalValue.toString(),totalValue.toString());
                                                            database.addCreditSttlement(CusID,outstanding.toString(),totalValue.toString(),"","","","INVOICE",CurrentDate+" "+CurrentTime,MainInvoiceNumber,appKey,appKey);}


                                                        // The pay buttons are turned off before card
                                                        // verification. A failed verification turns only the
                                                        // keyboard back on.
                                                        payPrint.setEnabled(false);
                                                        paymentOk.setEnabled(false);

                                                        if (isCardPayment()) {
                                                            new CheckInternet(context) {
                                                                @Override
                                                                public void result(Boolean networkStatus) {


                                                                    if ((networkStatus)) {

                                                                        VerifyPayment verifyPayment = new VerifyPayment(
                                                                                card_number,
                                                                                card_expMonth,
                                                                                card_expYear,
                                                                                card_CVC,
                                                                                context,
                                                                                publish_key,
                                                                                selectedPaymentMethod,
                                                                                paymentList,
                                                                                totalValue,
                                                                                appKey,
                                                                                payment_currency,
                                                                                secret_key,
                                                                                MainInvoiceNumber,
                                                                                uname,
                                                                                currentDateandTime,
                                                                                stock_maintain,
                                                                                database,
                                                                                layout,
                                                                                text,
                                                                                face) {
                                                                            @Override
                                                                            public void result(boolean paymentStatus) {

                                                                                if (paymentStatus) {
                                                                                    print();
                                                                                } else {
                                                                                    enableKeyboad(true);
                                                                                }
                                                                            }
                                                                        };
                                                                        verifyPayment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                                                    } else {
                                                                        Toast.makeText(
                                                                                context,
                                                                                context.getString(R.string.toast_login_internet_problem_si),
                                                                                Toast.LENGTH_LONG).show();
                                                                        enableKeyboad(true);
                                                                    }
                                                                }
                                                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                        } else {

                                                            print();

                                                        }
                                                    } else {
                                                        enableKeyboad(true);
                                                    }


                                                }
                                            }
                                        }
                                    } else if (kot_type == 1) {
                                        if (kot == 0 && kot_printer == 1 && !WifiConnector.isConnect) {
                                            Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
                                        } else {
                                            getPayment();
                                            if ((paymentList != null) && (paymentList.size() > 0)) {
                                                if (Math.abs(Utility.convertLocaleDouble(tvRBalance
                                                        .getText().toString().trim(), langFormat) *alternativeValue) < 0.01) {

                                                    selectedPaymentMethod = "Multi";
                                                    addMutipayment();
                                                    payPrint.setEnabled(false);
                                                    paymentOk.setEnabled(false);

                                                    print();
                                                    payPrint.setClickable(false);
                                                    Payment.setClickable(false);
                                                    Payment.setEnabled(true);
                                                    txt_charge.setTextColor(context.getResources().getColor(R.color.charge_btn_active));
                                                } else {
                                                    Toast.makeText(
                                                            context,
                                                            context.getString(R.string.tost_inv_wrong_cash_si),
                                                            Toast.LENGTH_LONG).show();
                                                    enableKeyboad(true);
                                                }
                                            } else {

                                                if ((selectedPaymentMethod
                                                        .equals("Cash")) && (amount == 0.0)) {
                                                    Toast.makeText(
                                                            context,
                                                            context.getString(R.string.tost_inv_wrong_cash_si),
                                                            Toast.LENGTH_LONG).show();
                                                    enableKeyboad(true);
                                                } else {
                                                    if (((selectedPaymentMethod
                                                            .equals("Cheque"))
                                                            || (selectedPaymentMethod
                                                            .equals("Credit Card"))
                                                            || (selectedPaymentMethod
                                                            .equals("Credit"))
                                                            || (selectedPaymentMethod
                                                            .equals("Paypal")))
                                                            && (Utility.checkEditableEmpty(cashierTypeAmount
                                                            .getEditableText()))) {
                                                        Toast.makeText(
                                                                context,
                                                                context.getString(R.string.tost_inv_wrong_cash_si),
                                                                Toast.LENGTH_LONG).show();
                                                        enableKeyboad(true);
                                                    } else {
                                                        if (validatePayment()) {
                                                            if (selectedPaymentMethod.equals("Credit Note")) {
                                                                updatCreditNoteIsFinish(creditNotId);
                                                            }
                                                            // if credit go to cuz credit
                                                            if (selectedPaymentMethod.equals("Credit")){
                                                                Double newOutstanding = outstanding + totalValue;
                                                                creditAmount = totalValue;
                                                                database.updateCustomerOutstanding(CusID,newOutstanding);
                                                                database.addInvoiceCredit(MainInvoiceNumber,CusID,totalValue.toString(),totalValue.toString());
                                                                database.addCreditSttlement(CusID,outstanding.toString(),totalValue.toString(),"","","","INVOICE",CurrentDate+" "+CurrentTime,MainInvoiceNumber,appKey,appKey);}
                                                            payPrint.setEnabled(false);
                                                            paymentOk.setEnabled(false);

                                                            if (isCardPayment()) {
                                                                new CheckInternet(context) {
                                                                    @Override
                                                                    public void result(Boolean networkStatus) {


                                                                        if ((networkStatus)) {

                                                                            VerifyPayment verifyPayment = new VerifyPayment(
                                                                                    card_number,
                                                                                    card_expMonth,
                                                                                    card_expYear,
                                                                                    card_CVC,
                                                                                    context,
                                                                                    publish_key,
                                                                                    selectedPaymentMethod,
                                                                                    paymentList,
                                                                                    totalValue,
                                                                                    appKey,
                                                                                    payment_currency,
                                                                                    secret_key,
                                                                                    MainInvoiceNumber,
                                                                                    uname,
                                                                                    currentDateandTime,
                                                                                    stock_maintain,
                                                                                    database,
                                                                                    layout,
                                                                                    text,
                                                                                    face) {
                                                                                @Override
                                                                                public void result(boolean paymentStatus) {

                                                                                    if (paymentStatus) {
                                                                                        print();
                                                                                    } else {
                                                                                        enableKeyboad(true);
                                                                                    }
                                                                                }
                                                                            };
                                                                            verifyPayment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                                                        } else {
                                                                            Toast.makeText(
                                                                                    context,
                                                                                    context.getString(R.string.toast_login_internet_problem_si),
                                                                                    Toast.LENGTH_LONG).show();
                                                                            enableKeyboad(true);
                                                                        }
                                                                    }
                                                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                            } else {

                                                                print();

                                                            }
                                                        } else {
                                                            enableKeyboad(true);
                                                        }


                                                    }
                                                }
                                            }
                                        }

                                    } else {
                                        Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {

                                if (kot_type == 0) {
                                    getPayment();
                                    if ((paymentList != null) && (paymentList.size() > 0)) {
                                        if (Math.abs(Utility.convertLocaleDouble(tvRBalance
                                                .getText().toString().trim(), langFormat) * alternativeValue) < 0.01) {

                                            selectedPaymentMethod = "Multi";
                                            addMutipayment();
                                            payPrint.setEnabled(false);
                                            paymentOk.setEnabled(false);

                                            print();

                                            payPrint.setClickable(false);
                                            Payment.setClickable(false);
                                            Payment.setEnabled(true);
                                            txt_charge.setTextColor(context.getResources().getColor(R.color.charge_btn_active));
                                        } else {
                                            Toast.makeText(
                                                    context,
                                                    context.getString(R.string.tost_inv_wrong_cash_si),
                                                    Toast.LENGTH_LONG).show();
                                            enableKeyboad(true);
                                        }
                                    } else {

                                        if ((selectedPaymentMethod
                                                .equals("Cash")) && (amount == 0.0)) {
                                            Toast.makeText(
                                                    context,
                                                    context.getString(R.string.tost_inv_wrong_cash_si),
                                                    Toast.LENGTH_LONG).show();
                                            enableKeyboad(true);
                                        } else {
                                            if (((selectedPaymentMethod
                                                    .equals("Cheque"))
                                                    || (selectedPaymentMethod
                                                    .equals("Credit Card"))
                                                    || (selectedPaymentMethod
                                                    .equals("Credit"))
                                                    || (selectedPaymentMethod
                                                    .equals("Paypal")))
                                                    && (Utility.checkEditableEmpty(cashierTypeAmount
                                                    .getEditableText()))) {
                                                Toast.makeText(
                                                        context,
                                                        context.getString(R.string.tost_inv_wrong_cash_si),
                                                        Toast.LENGTH_LONG).show();
                                                enableKeyboad(true);
                                            } else {
                                                if (validatePayment()) {
                                                    if (selectedPaymentMethod.equals("Credit Note")) {
                                                        updatCreditNoteIsFinish(creditNotId);
                                                    }
                                                    // if credit go to cuz credit
                                                    if (selectedPaymentMethod.equals("Credit")){
                                                        Double newOutstanding = outstanding + totalValue;
                                                        creditAmount = totalValue;
                                                        database.updateCustomerOutstanding(CusID,newOutstanding);
                                                        database.addInvoiceCredit(MainInvoiceNumber,CusID,totalValue.toString(),totalValue.toString());
                                                        database.addCreditSttlement(CusID,outstanding.toString(),totalValue.toString(),"","","","INVOICE",CurrentDate+" "+CurrentTime,MainInvoiceNumber,appKey,appKey);}
                                                    payPrint.setEnabled(false);
                                                    paymentOk.setEnabled(false);

                                                    if (isCardPayment()) {
                                                        new CheckInternet(context) {
                                                            @Override
                                                            public void result(Boolean networkStatus) {


                                                                if ((networkStatus)) {

                                                                    VerifyPayment verifyPayment = new VerifyPayment(
                                                                            card_number,
                                                                            card_expMonth,
                                                                            card_expYear,
                                                                            card_CVC,
                                                                            context,
                                                                            publish_key,
                                                                            selectedPaymentMethod,
                                                                            paymentList,
                                                                            totalValue,
                                                                            appKey,
                                                                            payment_currency,
                                                                            secret_key,
                                                                            MainInvoiceNumber,
                                                                            uname,
                                                                            currentDateandTime,
                                                                            stock_maintain,
                                                                            database,
                                                                            layout,
                                                                            text,
                                                                            face) {
                                                                        @Override
                                                                        public void result(boolean paymentStatus) {

                                                                            if (paymentStatus) {
                                                                                print();
                                                                            } else {
                                                                                enableKeyboad(true);
                                                                            }
                                                                        }
                                                                    };
                                                                    verifyPayment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                                                } else {
                                                                    Toast.makeText(
                                                                            context,
                                                                            context.getString(R.string.toast_login_internet_problem_si),
                                                                            Toast.LENGTH_LONG).show();
                                                                    enableKeyboad(true);
                                                                }
                                                            }
                                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    } else {

                                                        print();

                                                    }
                                                } else {
                                                    enableKeyboad(true);
                                                }


                                            }
                                        }
                                    }
                                } else if (kot_type == 1) {
                                    if (kot == 0 && kot_printer == 1 && !WifiConnector.isConnect) {
                                        Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
                                    } else {
                                        getPayment();
                                        if ((paymentList != null) && (paymentList.size() > 0)) {
                                            if (Math.abs(Utility.convertLocaleDouble(tvRBalance
                                                    .getText().toString().trim(), langFormat) *alternativeValue) < 0.01) {

                                                selectedPaymentMethod = "Multi";
                                                addMutipayment();
                                                payPrint.setEnabled(false);
                                                paymentOk.setEnabled(false);

                                                print();
                                                payPrint.setClickable(false);
                                                Payment.setClickable(false);
                                                Payment.setEnabled(true);
                                                txt_charge.setTextColor(context.getResources().getColor(R.color.charge_btn_active));
                                            } else {
                                                Toast.makeText(
                                                        context,
                                                        context.getString(R.string.tost_inv_wrong_cash_si),
                                                        Toast.LENGTH_LONG).show();
                                                enableKeyboad(true);
                                            }
                                        } else {

                                            if ((selectedPaymentMethod
                                                    .equals("Cash")) && (amount == 0.0)) {
                                                Toast.makeText(
                                                        context,
                                                        context.getString(R.string.tost_inv_wrong_cash_si),
                                                        Toast.LENGTH_LONG).show();
                                                enableKeyboad(true);
                                            } else {
                                                if (((selectedPaymentMethod
                                                        .equals("Cheque"))
                                                        || (selectedPaymentMethod
                                                        .equals("Credit Card"))
                                                        || (selectedPaymentMethod
                                                        .equals("Credit"))
                                                        || (selectedPaymentMethod
                                                        .equals("Paypal")))
                                                        && (Utility.checkEditableEmpty(cashierTypeAmount
                                                        .getEditableText()))) {
                                                    Toast.makeText(
                                                            context,
                                                            context.getString(R.string.tost_inv_wrong_cash_si),
                                                            Toast.LENGTH_LONG).show();
                                                    enableKeyboad(true);
                                                } else {
                                                    if (validatePayment()) {
                                                        if (selectedPaymentMethod.equals("Credit Note")) {
                                                            updatCreditNoteIsFinish(creditNotId);
                                                        }
                                                        // if credit go to cuz credit
                                                        if (selectedPaymentMethod.equals("Credit")){
                                                            Double newOutstanding = outstanding + totalValue;
                                                            creditAmount = totalValue;
                                                            database.updateCustomerOutstanding(CusID,newOutstanding);
                                                            database.addInvoiceCredit(MainInvoiceNumber,CusID,totalValue.toString(),totalValue.toString());
                                                            database.addCreditSttlement(CusID,outstanding.toString(),totalValue.toString(),"","","","INVOICE",CurrentDate+" "+CurrentTime,MainInvoiceNumber,appKey,appKey);}
                                                        payPrint.setEnabled(false);
                                                        paymentOk.setEnabled(false);

                                                        if (isCardPayment()) {
                                                            new CheckInternet(context) {
                                                                @Override
                                                                public void result(Boolean networkStatus) {


                                                                    if ((networkStatus)) {

                                                                        VerifyPayment verifyPayment = new VerifyPayment(
                                                                                card_number,
                                                                                card_expMonth,
                                                                                card_expYear,
                                                                                card_CVC,
                                                                                context,
                                                                                publish_key,
                                                                                selectedPaymentMethod,
                                                                                paymentList,
                                                                                totalValue,
                                                                                appKey,
                                                                                payment_currency,
                                                                                secret_key,
                                                                                MainInvoiceNumber,
                                                                                uname,
                                                                                currentDateandTime,
                                                                                stock_maintain,
                                                                                database,
                                                                                layout,
                                                                                text,
                                                                                face) {
                                                                            @Override
                                                                            public void result(boolean paymentStatus) {

                                                                                if (paymentStatus) {
                                                                                    print();
                                                                                } else {
                                                                                    enableKeyboad(true);
                                                                                }
                                                                            }
                                                                        };
                                                                        verifyPayment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                                                    } else {
                                                                        Toast.makeText(
                                                                                context,
                                                                                context.getString(R.string.toast_login_internet_problem_si),
                                                                                Toast.LENGTH_LONG).show();
                                                                        enableKeyboad(true);
                                                                    }
                                                                }
                                                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                        } else {

                                                            print();

                                                        }
                                                    } else {
                                                        enableKeyboad(true);
                                                    }


                                                }
                                            }
                                        }
                                    }

                                } else {
                                    Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
                                }
                            }

                        }
                    }
                }else {
                    // Advance-type sales print the advance receipt without any printer or email
                    // checks.
                    printAdvancePayment();
                }

            }

        });

        // After setup, landscape always hides the soft keyboard, while portrait asks for it on the
        // amount field. This overrides the display-size rule applied earlier in this method.
        if (context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
          {getWindow().setSoftInputMode(3);}
        else {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(cashierTypeAmount, InputMethodManager.SHOW_IMPLICIT);
        }

        etReceivedAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (isNumeric(Utility.convertLocaleDouble(etReceivedAmount.getText().toString().trim(), langFormat).toString())){
                        amount = Utility.convertLocaleDouble(etReceivedAmount
                                .getText().toString().trim(), langFormat);

                        Log.d("Balla","amount :"+amount);
                        // In this received-amount field, pay_amount is taken from amount directly,
                        // with no alternativeValue scaling. For example, 500 received against a
                        // pay_amount of 450 shows a balance of 50. A balance of zero or less hides
                        // the line.
                        balance = Utility.round((amount - pay_amount), decimalP);
                        if (balance > 0) {

                            Log.d("Balla","balance :"+String.valueOf(balance));

                            tvBalance
                                    .setText("Balance " + Currency + " "
                                            + String.format(langFormat, "%,." + decimalP + "f", balance));
                            Log.d("Balla","Balance****** :"+String.valueOf(balance));
                            tvBalance.setVisibility(View.VISIBLE);
                        } else {
                            balance = 0.0;
                            tvBalance.setText("Balance 0.00");
                            tvBalance.setVisibility(View.GONE);
                        }

                    }else {
                        amount = 0.0;
                        balance = 0.0;
                        tvBalance.setText("Balance 0.00");
                        tvBalance.setVisibility(View.GONE);
                    }
                } else {
                    amount = 0.0;
                    balance = 0.0;
                    tvBalance.setText("Balance 0.00");
                    tvBalance.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
}
