package com.norvenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.adapter.InvoiceSplitItemAdapter;
import com.norvenex.adapter.PaymentAdapter;

import it.sephiroth.android.library.tooltip.Tooltip;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import com.google.zxing.integration.android.ActionItem;
import com.google.zxing.integration.android.QuickAction;
import com.lib.gif.GifImageView;
import com.norvenex.adapter.AdvanceAdapter;
import com.norvenex.adapter.Discount;
import com.norvenex.adapter.LoyaltyProgramsAdapter;
import com.norvenex.adapter.PaymentGateway;
import com.norvenex.dialog.CardDetailsDialog;
import com.norvenex.dialog.ConformDiolog;
import com.norvenex.dialog.DialogAddPickupPerson;
import com.norvenex.dialog.DialogSelectCustomer;
import com.norvenex.dialog.InputDialog;
import com.norvenex.fragments.InvoiceFragment;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.VerifyPayment;
import com.norvenex.wifi.WifiConnector;
import dranetia.shreyans.R;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Abstract dialog, so a concrete subclass must supply any abstract members before it can be shown.
 */
public abstract class KeyBoad_payment extends Dialog {

    private static String TAG1 = "KeyBoad_payment";
    /**
     * This and DATE_PICKER both equal 1; they can only coexist because they are matched against
     * different request codes.
     */
    static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    static final int DATE_PICKER = 1;
    /**
     * These mode codes run from 1 to 11 and must stay distinct. Being public, static and not
     * final, any code can reassign one, and every dialog instance would see the change.
     * The keyboadType values select the advance or order flows. ADVANCE, CUSTOMER_ORDER_ADVANCE,
     * CUSTOMER_ORDER_ADVANCE_EDIT and RESERVATION_ADVANCE skip the normal bill save and print.
     * Value of keyboadType for an advance payment. In that mode bill_print() records nothing while
     * an amount is still left to pay.
     * Value of keyboadType for a customer order. Split payments are taken only while
     * remaining_payment is below totalValue.
     */
    public static int KOT = 3, FREE_BILL = 2, PAYMENT = 1, HOLD_INVOICE = 4,
            CUSTOMER_ORDER = 5, ADVANCE = 6, ADVANCE_PAYMENT = 7, SPLIT_PAYMENT=8,CUSTOMER_ORDER_ADVANCE=9,CUSTOMER_ORDER_ADVANCE_EDIT=10
            ,RESERVATION_ADVANCE=11;
    /**
     * Static, so one tooltip is shared across all instances of this dialog. It can outlive the
     * dialog that created it, which holds on to its view.
     */
    private static Tooltip.TooltipView tip;
    private TextView cashBalance;
    private String TAG = "KeyBoad_payment";
    private Button btnPayment;
    private String CurrentDate;
    private String CurrentTime;
    private String device_type;
    private TextView txt_list_total;
    private EditText split_email;
    private TextInputLayout split_amount_wrapper, split_email_wrapper;
    private TextView text_split_remaining;
    private LinearLayout wrapperEmail,
            wrapperPayAmount, wrapperKeyBoard, split_list_wrapper;
    private Button clear;
    private LinearLayout cashBalanceLayout;
    private Button zero;
    private Button dot;
    private Button one;
    private Button two;
    private Button three;
    private Button four;
    private Button five;
    private Button six;
    private Button seven;
    private Button eight;
    private Button nine;
    private ImageView remove;
    DataBase database;
    private LinearLayout multi_payment_list_wrapper, tax_wrapper, discount_wrapper;
    private TextView txt_tax, txt_discount;
    private View dev_order_type;
    private String order_type;
    private String layout_tag;
    private LinearLayout payment_amount_wrapper;
    private EditText etReceivedAmount;
    HashMap<String, String> ProfileData;
    ArrayList<GetCustomers> customerArrayList;
    private Double outstanding;

    RelativeLayout Payment;

    Typeface face;
    Typeface faceIcon;
    Context context;

    private TextView subTotalLabel, oAmount, SubTotal;
    private TextView txt_order_type, txt_charge;
    private Button fifty, hundred, fivehundred, thousand, twothousand;
    private Button pickup_data, paymentOk, payPrint;
    private Button confirm;
    private TextView payment_total;
    private TextView payment_total_text;
    private TextView count;
    private TextView number;
    private ListView paymentitemList;
    private ListView splitList;
    private ArrayList<GetInvoiceTempData> listQTY;
    Activity activity;
    private List<String> paymentMethodsList;
    private String assigneEmp;
    private LinearLayout paymentWrapper, formSplit;
    private Button payment_1, payment_2, payment_3;
    int kot_printer;
    private String Currency;
    private String table;

    private String totalItemQty;
    /**
     * Primitive totals start at 0, so an unset total reads as zero rather than failing.
     */
    private double totalItemsValue;
    private TextView payment_list_title;
    int invoiceNumber;
    private LinearLayout cashLayout, itemList;
    private TextView split;
    private ListView invoiceItemList;
    private TextView paymentDiscount;
    private double TotalDiscount;
    /**
     * Kept separate from CH_TotalTaxValue and CH_TotalChargesValue, so tax and charges can be
     * tracked apart. All three are boxed and start as null.
     */
    private Double TotalTaxValue;
    private Double CH_TotalTaxValue;
    private Double CH_TotalChargesValue;
    private double InvoiceTotalDiscount;
    private Double InvoiceTrueTotalDiscount;

    private String DiscountType;
    private double TotalValueMain;
    TextView text;
    private static final String TAG_SP = "splitNew";
    private Dialog dia;
    private View dev_discount_wrapper_top, dev_tax_wrapper_top, dev_tax_wrapper_bottom;
    private TextView tText;
    private String selectType;
    public String alternativeCurrency;
    ArrayList<GetCustomers> filtarable_StockData;
    int kot;

    private String stock_maintain;
    private RelativeLayout alternative_currency_wrapper;
    TextView tvBalance;
    private EditText cashierTypeAmount;
    private Spinner spCurrency;
    /**
     * Integer rather than int, so a third state, null, exists beside the set values. Compare with
     * equals or unbox only after a null check.
     */
    private Integer emailBill;
    private Integer smsBill;
    View layout;
    ArrayList<GetOtherTaxData> chargesArrayList;
    private String card_number;
    private String card_CVC;
    private TextView tvCashBalance;
    private TextView tvRBalance;
    private String currentDateandTime;
    private static final String TAG3 = "SIM_CHECK";
    String CusID;
    String uname;
    private View cash_balance_dev;
    private TextView paymentTitle;
    private String locationId;

    private Double remainingPoint;
    private Double nuberOfpoints;
    private ImageView add, addTo;
    private ImageView split_back;
    private Button split_done;
    private TextView split_remaining;
    public EditText etEmail;

    String MainInvoiceNumber;

    private ImageView cusImg;
    TextView viewCusName, cusPhone;

    private String appKey;
    /**
     * Final, so every constructor must assign it exactly once. The reference can never be swapped
     * after construction.
     */
    private final ExternalPrinterAdapter ext_printer;

    private double totalWithOG;

    EditText editDisplay;
    int kot_type;
    private static final String TAGNu = "NumNum";
    String payment_ref;

    private LinearLayout wrapper_confirm;
    private List<String> idList;

    private List<String> payOptionListSplit;

    private String zomotoPaymentType;
    private double redeemLoyaltyPoint;
    String advanceNo;

    private TelephonyManager telMgr;
    private int simState;
    SQLiteDatabase searchDB;

    /**
     * Formatted the same way as the remaining balance. If tvRBalance shows exactly this text, the
     * split payment is treated as already complete.
     */
    Double defaultVal = 0.00;

    private Double pointPurchasingValue = 1.0;

    /**
     * keyboadType holds the current mode, and preKeyboadType keeps the previous one.
     */
    public int keyboadType = PAYMENT;

    private String selectedPaymentMethod = "";
    private double amount = 0;
    String employeeId = "";
    /**
     * Number of decimal places used in every "%,.Nf" pattern in this class. With 2 places, 1234.5
     * is formatted as "1,234.50" in an English locale.
     */
    int decimalP = 2, credit_based_loyalty = 0;

    private ArrayList<PaymentAdapter> paymentList = new ArrayList<PaymentAdapter>();
    private Double balance = 0.00;
    ArrayList<Button> btnList = new ArrayList<>();
    ArrayList<Button> payMethodList = new ArrayList<>();
    private String creditNotId = "";
    /**
     * Invoice total in base currency. Every amount typed in the field is multiplied by
     * alternativeValue before it is compared with this.
     */
    Double totalValue = 0.00;
    private double pointBuyingValue1 = 1.0;
    String cus_email = "";
    Boolean send_email = false;
    ArrayList<String> DisablePayMethods = new ArrayList<>();
    /**
     * Rate from the entered currency to the base currency. Base figures are divided by it for
     * display and entered figures are multiplied by it. With a rate of 2, a remaining base amount
     * of 100 shows as 50.00. The divisions below give Infinity or NaN if the rate is zero.
     */
    public double alternativeValue = 1.0;
    private ArrayList<AlternativeCurrencyAdapter> currencyList = new ArrayList<>();
    /**
     * Credit notes already added to the current split payment, kept so the same note is not
     * offered again.
     */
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
    /**
     * Primitive boolean, so the list starts collapsed (false) until it is set.
     */
    private boolean is_expand_more = false;
    boolean isEditAmount = false;
    private boolean isFinish = false;

    // this var uses to store previous Keyboard type
    public int preKeyboadType = PAYMENT;

    private boolean isSplitPayment = false;
    private int loyaltiMode = 0;
    private int autoPrint = 1;
    /**
     * Locale kept for number formatting. Amounts formatted with different locales may use
     * different decimal separators.
     * Locale used both for formatting and for parsing amounts. Parsing with a different locale
     * would misread the grouping and decimal separators.
     */
    private Locale langFormat = Locale.ENGLISH;
    private String pickup_details = "";
    /**
     * This is set from pg_amount when the field is initialized, which gives 0.00 because pg_amount
     * is declared above it.
     * Compared with totalValue to decide whether a customer order goes through the split payment
     * branch.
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


    private void paymentTypeConditions() {
        double divideBalance;
        // divideBalance is the amount due in the alternative unit, less any redeemed loyalty
        // points. Points are only subtracted when the total exceeds them, so the figure never goes
        // below totalValue / alternativeValue minus a larger number. Example: total 1000,
        // alternativeValue 1, 200 points redeemed gives 800.
        if (totalValue > redeemLoyaltyPoint)
            divideBalance = (totalValue / alternativeValue) - redeemLoyaltyPoint;
        else
            divideBalance = totalValue / alternativeValue;

        // The branch order matters: ADVANCE_PAYMENT, CUSTOMER_ORDER_ADVANCE_EDIT, CUSTOMER_ORDER
        // and HOLD_INVOICE reload an existing invoice, while ADVANCE only does so once it has an
        // advance number.
        if (keyboadType == ADVANCE_PAYMENT) {
            loadAdvanceInvoice(advanceNo);
        } else if (keyboadType == ADVANCE) {
            // An empty advanceNo marks a new advance, so a fresh number is taken from the database
            // here. A null advanceNo throws at this point.
            if (advanceNo.length() == 0) {
                tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round((totalValue / alternativeValue), decimalP))));
                cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round(divideBalance, decimalP))));
                Log.d(TAG, "_set_cashierTypeAmount_ 9");
                selectCashierTypeAmount();
                // The number is fetched after the amount field is filled, so every later write to
                // PaymentTemp or CreditNote for this advance uses it.
                advanceNo = String.valueOf(database.getAdvanceInvoiceNo());
                // remaining_payment stays in the base currency (totalValue), not in the divided
                // alternative unit shown on screen.
                remaining_payment = totalValue;
            } else {
                loadAdvanceInvoice(advanceNo);
            }
        } else if (keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT) {
            loadAdvanceInvoice(MainInvoiceNumber);
        } else if (keyboadType == CUSTOMER_ORDER) {
            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round((totalValue / alternativeValue), decimalP))));
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round(divideBalance, decimalP))));
            Log.d(TAG, "_set_cashierTypeAmount_ 10");
            selectCashierTypeAmount();
            // For CUSTOMER_ORDER the default amount is shown first and loadAdvanceInvoice runs
            // afterwards, so whatever it loads can override these fields.
            loadAdvanceInvoice(MainInvoiceNumber);
        } else if (keyboadType == HOLD_INVOICE) {
            System.out.println("___tvRBalance___ " + tvRBalance);
            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round((totalValue / alternativeValue), decimalP))));
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round(divideBalance, decimalP))));
            Log.d(TAG, "_set_cashierTypeAmount_ 11");
            selectCashierTypeAmount();
            loadAdvanceInvoice(MainInvoiceNumber);
        } else {
            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round((totalValue / alternativeValue), decimalP))));
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round(divideBalance, decimalP))));
            Log.d(TAG, "_set_cashierTypeAmount_ 12");
            selectCashierTypeAmount();
            remaining_payment = totalValue;
        }
        // Split and add-to stay hidden for every advance type, because an advance is a single
        // payment and not a multi-payment invoice.
        if (database.getFeature(Constant.featureMultiPayment)) {
            if (keyboadType == ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE) {
                split.setVisibility(View.GONE);
                paymentTitle.setText(context.getResources().getString(R.string.popup_advance_invoice));
                addTo.setVisibility(View.GONE);
            } else {
                split.setVisibility(View.VISIBLE);
                addTo.setVisibility(View.VISIBLE);
            }
        } else {
            addTo.setVisibility(View.GONE);
        }
    }

    public void addCustomer(String cusID) {
        CusID = cusID;
        // An empty or null id is treated as the walk-in customer "COM1", with zero points and zero
        // outstanding.
        if (cusID != null && !cusID.equals("")) {
            GetCustomers customers = database.getCustomer(CusID);
            InvoiceFragment.CusName = customers.getCname();
            InvoiceFragment.CusID = CusID;
            InvoiceFragment.CusCity = customers.getcity();
            InvoiceFragment.CusShop = customers.getcompanyname();
            InvoiceFragment.CusAddress = customers.getaddress();


            // The walk-in customer "COM1" never carries loyalty points, so its point fields are
            // left unchanged here.
            if (!CusID.equals("COM1")) {
                remainingPoint = nuberOfpoints = Utility.getNumuricString(customers.getLoyalty_point());
                if (selectedPaymentMethod.equals("Points")) {
                    // The points balance is shown as money: points times purchasing value, divided
                    // by alternativeValue. Example: 50 points at 2.0 with alternativeValue 1 gives
                    // 100.0. pointPurchasingValue must already be set, or unboxing it throws.
                    double balance = (double) (remainingPoint * (pointPurchasingValue) / alternativeValue);
                    oAmount.setVisibility(View.VISIBLE);
                    oAmount.setText(context.getResources().getString(R.string.available_points_si) + ": " + (balance));
                }
            }
            System.out.println("asalkakahjsa keyboard 1 " + nuberOfpoints);

            outstanding = customers.getOutstanding();
            loyaltiMode = customers.getLoyalityStatus();
            // Loyalty mode 1 needs a matching programme row. Without one the mode falls back to 0,
            // so the points rates are never read from an empty list.
            if (loyaltiMode == 1) {
                String loyaltyProgramsID = customers.getLoyalty_programe();
                ArrayList<LoyaltyProgramsAdapter> loyaltyProgramsAdapterList = database.getLoyaltyPrograms(loyaltyProgramsID);
                if (loyaltyProgramsAdapterList.size() > 0) {
                    pointBuyingValue1 = (double) (loyaltyProgramsAdapterList.get(0).getBill_value());
                    pointPurchasingValue = (loyaltyProgramsAdapterList.get(0).getPurchasing_value());

                } else {
                    loyaltiMode = 0;
                }
                System.out.println("asalkakahjsa keyboard 2 " + credit_based_loyalty + " " + loyaltiMode + " " + pointBuyingValue1 + " " + pointPurchasingValue);
            }
        } else {
            CusID = "COM1";
            InvoiceFragment.CusName = "N/A";
            InvoiceFragment.CusCity = "";
            InvoiceFragment.CusShop = "";
            InvoiceFragment.CusAddress = "";
            nuberOfpoints = (double) 0;
            outstanding = (double) 0;
            remainingPoint = nuberOfpoints;
            if (selectedPaymentMethod.equals("Points")) {
                this.cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", nuberOfpoints));
                Log.d(TAG, "_set_cashierTypeAmount_ 13");
                cashierTypeAmount.setSelection(cashierTypeAmount.getText().length());
                oAmount.setVisibility(View.VISIBLE);
                oAmount.setText(context.getResources().getString(R.string.available_points_si) + ": " + nuberOfpoints);
            }
        }
        // setCustomer(CusID) runs before the UI is updated, and getCusID() below is expected to
        // return the id it stored.
        setCustomer(CusID);
        if (getCusID().equals("COM1")) {
            setCustomerSelectImage(false);
            viewCusName.setVisibility(View.GONE);
            etEmail.setText("");
            cusPhone.setVisibility(View.GONE);
        } else {
            viewCusName.setVisibility(View.VISIBLE);
            viewCusName.setText(InvoiceFragment.CusName);
            etEmail.setText(database.getCustomer(getCusID()).getemail());
            setCustomerSelectImage(true);
            // The customer is looked up again for each field. A customer with a null phone throws
            // on equals.
            if (!database.getCustomer(getCusID()).getphone().equals("")) {
                cusPhone.setVisibility(View.VISIBLE);
                // Orientation value 2 is landscape, where the phone number is shown without the
                // leading separator.
                if (context.getResources().getConfiguration().orientation == 2) {
                    cusPhone.setText(database.getCustomer(getCusID()).getphone());
                } else {
                    cusPhone.setText(" -  " + database.getCustomer(getCusID()).getphone());
                }
            } else cusPhone.setVisibility(View.GONE);
        }
    }

    private void setCustomerSelectImage(boolean status) {
        if (cusImg != null) {
            if (status) {
                cusImg.setImageResource(R.drawable.bottom_icon_selected_customer);
            } else {
                cusImg.setImageResource(R.drawable.bottom_icon_add_customer);
            }
        }
    }

    public ArrayList<GetCustomers> getAllCustomers() {
        customerArrayList = new ArrayList<GetCustomers>();
        // The ORDER BY on the boolean expression customer_id='COM1' DESC puts the walk-in customer
        // first, ahead of all active customers.
        String query = "SELECT * FROM Customer where status=1 ORDER BY customer_id='COM1' DESC";
        searchDB = database.getWritableDatabase();
        Cursor cursor = searchDB.rawQuery(query, null);
        // moveToFirst runs before the count check. With no rows the loop is skipped and an empty
        // list is returned.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                String cid = cursor.getString(cursor.getColumnIndex("customer_id"));
                String cname = cursor.getString(cursor.getColumnIndex("customer_name"));
                String clname = cursor.getString(cursor.getColumnIndex("customer_lname"));
                String jobtitle = cursor.getString(cursor.getColumnIndex("jobTitle"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String companyname = cursor.getString(cursor.getColumnIndex("company_name"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String city = cursor.getString(cursor.getColumnIndex("city"));
                String region = cursor.getString(cursor.getColumnIndex("region"));
                String postalcode = cursor.getString(cursor.getColumnIndex("postalcode"));
                String country = cursor.getString(cursor.getColumnIndex("country"));
                String notes = cursor.getString(cursor.getColumnIndex("notes"));
                String customertype = cursor.getString(cursor.getColumnIndex("customer_type"));
                String loyaltypoint = cursor.getString(cursor.getColumnIndex("loyalty_point"));
                String totalLoyaltyPoint = cursor.getString(cursor.getColumnIndex("total_loyalty_point"));
                Double outstanding = cursor.getDouble(cursor.getColumnIndex("customer_outstanding"));
                int loyality_status = cursor.getInt(cursor.getColumnIndex("loyality_status"));
                String loyalty_programe = cursor.getString(cursor.getColumnIndex("loyalty_program"));
                GetCustomers customer_list = new GetCustomers(cid, cname, clname, jobtitle, phone, email, companyname, address, city, region, postalcode, country, notes, customertype, loyaltypoint, totalLoyaltyPoint, outstanding, loyality_status, loyalty_programe);
                customerArrayList.add(customer_list);
            } while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
        } else {
            cursor.close();
            searchDB.close();
        }
        return customerArrayList;
    }


    /**
     * This rebuilds paymentList from the PaymentTemp staging table, which holds the split payments
     * of the current sale.
     */
    private void getPayment() {
        paymentList = new ArrayList<>();
        searchDB = database.getReadableDatabase();
        String query = "SELECT * FROM PaymentTemp";
        Cursor cursor = searchDB.rawQuery(query, null);
        // With rows present, the cursor and database are closed inside the branch and then closed
        // again below.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String paymentType = cursor.getString(cursor.getColumnIndex("paymentType"));
                Double Amount = cursor.getDouble(cursor.getColumnIndex("Amount"));
                Double Balance = cursor.getDouble(cursor.getColumnIndex("Balance"));
                String ref = cursor.getString(cursor.getColumnIndex("PaymentReference"));
                int isAdvance = cursor.getInt(cursor.getColumnIndex("is_advance"));
                PaymentAdapter paymentAdapter = new PaymentAdapter(id, paymentType, Amount, Balance, ref);
                paymentAdapter.setIs_advance(isAdvance);
                paymentList.add(paymentAdapter);
                Log.d("Balla", "database :" + Amount + "Balance  " + Balance);
            } while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
        }
        cursor.close();
        searchDB.close();
    }

    /**
     * A getReadableDatabase handle is used here for writes, and this method leaves the handle
     * open.
     */
    private void deletePayment(String id) {
        searchDB = database.getReadableDatabase();
        searchDB.delete("PaymentTemp", "id = ?", new String[]{String.valueOf(id)});
    }

    private void deleteAllPayment() {
        searchDB = database.getReadableDatabase();
        searchDB.delete("PaymentTemp", null, null);
        Log.d(TAG, "_deleteAllPayment_");
    }

    private double getPaymentBucketTotal() {
        searchDB = database.getReadableDatabase();
        double totalAmount = 0;
        // SUM returns NULL when there are no rows, so getDouble gives 0 for an empty bucket.
        Cursor cursor = searchDB.rawQuery("SELECT SUM(Amount) AS amount FROM PaymentTemp", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            totalAmount = cursor.getDouble(cursor.getColumnIndex("amount"));
        }
        cursor.close();
        searchDB.close();
        return totalAmount;
    }


    public Double getCreditNoteValue(String creditNote) {
        // Only open credit notes count: type CN, not finished, not deleted. An unknown, used or
        // deleted id gives 0.0, which validatePayment rejects.
        String query = "SELECT * FROM CreditNote WHERE type = 'CN' AND cnId=? AND isfinish = 0 AND flag_delete=0 ";
        searchDB = database.getReadableDatabase();
        Cursor cursor = searchDB.rawQuery(query, new String[]{String.valueOf(creditNote)});
        Double value = 0.0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            value = cursor.getDouble(cursor.getColumnIndex("crnTotal"));
        }
        cursor.close();
        searchDB.close();
        return value;
    }

    private ArrayList<String> getCreditNoteList() {
        ArrayList<String> creditNote = new ArrayList<String>();
        // GROUP BY cnId lists each note once even if it has several rows.
        String query = "SELECT * FROM CreditNote WHERE type = 'CN'  AND isfinish = 0 AND flag_delete=0 GROUP BY cnId";
        searchDB = database.getReadableDatabase();
        Cursor cursor = searchDB.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String cID = cursor.getString(cursor.getColumnIndex("cnId"));
                String cTotal = cursor.getString(cursor.getColumnIndex("crnTotal"));
                // Notes already picked in this multi-payment are skipped, so one note cannot be
                // used twice.
                if (!usedCreditNoteList.contains(cID)) {  // check that credit note is not used alrdy in mutipayment
                    creditNote.add(cID + " - " + Currency + cTotal);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        searchDB.close();
        return creditNote;
    }

    /**
     * A string is numeric only when the default-locale parser consumes all of it. "12a" stops at
     * index 2 and fails. An empty string parses nothing, stays at index 0 and so passes.
     */
    public static boolean isNumeric(String str) {
        NumberFormat formatter = NumberFormat.getInstance();
        ParsePosition pos = new ParsePosition(0);
        formatter.parse(str, pos);
        return str.length() == pos.getIndex();
    }

    public void addMutipayment() {
        selectedPaymentMethod = "Multi";
        creditAmount = 0.0;
        // Credit lines add to a running outstanding starting from the customer's current value, so
        // two credit lines of 100 on an outstanding of 50 store 150 and then 250.
        Double cus_outstanding = outstanding;
        for (int x = 0; x < paymentList.size(); x++) {

            // Lines flagged is_advance were already paid as an advance and are not recorded again.
            // Their credit note and credit side effects below still apply.
            if (paymentList.get(x).getIs_advance() == 0) {
                addPaymentMethod(paymentList.get(x).getType(), paymentList.get(x).getAmount(), paymentList.get(x).getBalance(), paymentList.get(x).getReferance(), uname);
                Log.d("Balla", "add------new payment ---2-----qqqqq- :amount" + paymentList.get(x).getAmount() + "  balance" + paymentList.get(x).getBalance());
            }
            if (paymentList.get(x).getType().equals("Credit Note")) {
                updatCreditNoteIsFinish(paymentList.get(x).getReferance());
            }
            if (paymentList.get(x).getType().equals("Credit")) {
                cus_outstanding = cus_outstanding + paymentList.get(x).getAmount();
                creditAmount = creditAmount + paymentList.get(x).getAmount();
                database.updateCustomerOutstanding(CusID, cus_outstanding);
                database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), paymentList.get(x).getAmount().toString());
                // The settlement row records the outstanding from before this sale (outstanding),
                // not the running cus_outstanding.
                database.addCreditSttlement(CusID, outstanding.toString(), paymentList.get(x).getAmount().toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
            }
        }
    }

    public boolean validateField() {
        if (selectedPaymentMethod.equals(Constant.creditNotePayment) && creditNotId.equals("")) {
            Toast.makeText(context, context.getString(R.string.toast_inv_crid_empty_chk_si), Toast.LENGTH_LONG).show();
            return false;
        } else if (selectedPaymentMethod.equals(Constant.pointsPayment) && (remainingPoint == 0 || remainingPoint < 0)) {
            Toast.makeText(context, context.getString(R.string.toast_insufficient_point_si), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public boolean validatePayment() {
        // For cash, amount is kept as already set elsewhere. For every other method it is read
        // from the typed field using the dialog locale.
        if (!selectedPaymentMethod.equals("Cash")) {
            amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
        }
        if (!validateField()) {
            return false;
        } else if ((totalValue / alternativeValue) - amount > 0.01 && !(keyboadType == ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE)) {
            Log.e("Pay CASH", "balance >> " + ((totalValue / alternativeValue) - amount));
            System.out.println("saasdfefer 1");
            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
            return false;
        } else if (selectedPaymentMethod.equals("Credit Note")) {
            // For a credit note the typed amount is replaced by the note's stored value, so the
            // whole note is used.
            double crdnote_value_old = getCreditNoteValue(creditNotId);
            amount = crdnote_value_old;
            if (amount == 0) {
                Toast.makeText(context, context.getString(R.string.toast_inv_crid_invalid_chk_si), Toast.LENGTH_LONG).show();
                return false;
            } else if (amount < totalValue && keyboadType != ADVANCE) {
                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (selectedPaymentMethod.equals("Points")) {

            // amount is in points here. Multiplying by pointPurchasingValue gives its money value,
            // which is compared with the base total.
            double total_amount = (amount * pointPurchasingValue);

            if (total_amount == 0 || remainingPoint < amount) {
                Toast.makeText(context, context.getString(R.string.insufficient_point_si), Toast.LENGTH_LONG).show();
                return false;
            } else if (total_amount < totalValue && keyboadType != ADVANCE) {
                Toast.makeText(context, context.getString(R.string.insufficient_point_si), Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            if (isCardPayment()) {
                // Card details count as missing only when null or zero. No format or expiry check
                // is done here.
                if (card_number == null || card_expMonth == 0 || card_expYear == 0 || card_CVC == null) {
                    Toast.makeText(context, context.getString(R.string.invalid_card_details_si), Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (selectedPaymentMethod.equals(Constant.creditPayment) && (keyboadType == ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE)) {
                Toast.makeText(context, context.getString(R.string.advance_payment_credit_not_allowed), Toast.LENGTH_LONG).show();
                return false;
            } else if (isCreditPayment() && (CusID == null || CusID.equals("COM1"))) {
                Toast.makeText(context, context.getString(R.string.select_customer_cr_invoice), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }


    private void updatCreditNoteIsFinish(String creditNoteID) {
        System.out.println("___updatCreditNoteIsFinish___ " + creditNoteID);
        searchDB = database.getReadableDatabase();
        ContentValues update_cus_or = new ContentValues();
        update_cus_or.put("isfinish", 1);
        // An advance links the note to "Advance" + advanceNo and leaves flag_upload unchanged.
        // Other sales link it to the invoice number and set flag_upload to 0.
        if (keyboadType == ADVANCE) {
            update_cus_or.put("payment_invoice", "Advance" + advanceNo);
        } else {
            update_cus_or.put("payment_invoice", MainInvoiceNumber);
            update_cus_or.put("flag_upload", 0);
        }
        searchDB.update("CreditNote", update_cus_or, "cnId = ?", new String[]{String.valueOf(creditNoteID)});
        searchDB.close();

    }

    private ArrayList<String> getPastKey() {
        ArrayList<String> values = new ArrayList<>();
        searchDB = database.getReadableDatabase();
        // The five lowest active quick-amount keys, sorted by numeric value rather than as text.
        // With none, null is returned, not an empty list.
        String query = "SELECT * FROM InvoiceKeyBoardValue WHERE Key_Status = 1 ORDER BY CAST(Value AS INTEGER) ASC LIMIT 5";
        Cursor cursor = searchDB.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String f_Value = cursor.getString(cursor.getColumnIndex("Value"));
                values.add(f_Value);
            } while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
            return values;
        }
        cursor.close();
        searchDB.close();
        return null;
    }

    /**
     * True when any staged payment already uses this reference.
     */
    private boolean checkPayMethod(String refCode) {
        String query = "SELECT * FROM PaymentTemp WHERE PaymentReference=?";
        searchDB = database.getReadableDatabase();
        Cursor cursor = searchDB.rawQuery(query, new String[]{String.valueOf(refCode)});
        if (cursor.getCount() > 0) {
            cursor.close();
            searchDB.close();
            return true;
        }
        cursor.close();
        searchDB.close();
        return false;
    }


    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCurrency() {

        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public int getKot_type() {
        return kot_type;
    }

    public void setKot_type(int kot_type) {
        this.kot_type = kot_type;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }


    public String getMainInvoiceNumber() {
        return MainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        MainInvoiceNumber = mainInvoiceNumber;
    }


    public Double getNuberOfpoints() {
        return nuberOfpoints;
    }

    public void setNuberOfpoints(Double nuberOfpoints) {
        this.nuberOfpoints = nuberOfpoints;
        // Loading a new point balance also resets the remaining points to the full balance.
        remainingPoint = nuberOfpoints;
    }

    private void addPaymentMethod(String type, Double amount, Double balance, String payRef, String authUsername) {

        searchDB = database.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("PaymentType", type);
        values.put("Amount", amount);
        values.put("Balance", balance);
        values.put("PaymentReference", payRef);
        values.put("DateTime", currentDateandTime);
        values.put("Cashier", authUsername);
        values.put("license_key", appKey);

        // Stand-alone advances are keyed by advanceNo. Customer order and reservation advances are
        // keyed by MainInvoiceNumber but still flagged is_advance. All other payments carry only
        // the main invoice number and no is_advance flag.
        if (keyboadType == ADVANCE) {
            values.put("is_advance", 1);
            values.put("InvoiceNumber", advanceNo);
        } else if (keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE) {
            values.put("is_advance", 1);
            values.put("InvoiceNumber", MainInvoiceNumber);
        } else {
            values.put("InvoiceNumber", MainInvoiceNumber);
        }

        long tId = searchDB.insert("PaymentMethod", null, values);

        //update unique_id
        ContentValues values2 = new ContentValues();
        // The row id exists only after the insert, so unique_id is set by a second statement that
        // copies the new id into it. If the insert fails, tId is -1 and the update matches no row.
        values2.put("unique_id", String.valueOf(tId));
        searchDB.update("PaymentMethod", values2, "id ='" + tId + "'", null);

        searchDB.close();
    }

    public double getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.TotalDiscount = totalDiscount;
    }

    public double getInvoiceTotalDiscount() {
        return InvoiceTotalDiscount;
    }

    public void setInvoiceTotalDiscount(double InvoiceTotalDiscount) {
        this.InvoiceTotalDiscount = InvoiceTotalDiscount;
    }

    public double getTotalValueMain() {
        return TotalValueMain;
    }

    public void setTotalValueMain(double TotalValueMain) {
        this.TotalValueMain = TotalValueMain;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
        this.devicePrinterType = device_type;
        // When an external printer is attached, its name replaces device_type in the later
        // printer-model checks. device_type itself is kept.
        if(null != ext_printer) devicePrinterType = ext_printer.getPrinter_name();
    }

    public Double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Double totalValue) {
        this.totalValue = totalValue;
    }

    public String getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public ArrayList<PaymentAdapter> getPaymentList() {
        return paymentList;
    }


    public int getKeyboadType() {
        return keyboadType;
    }

    public void setKeyboadType(int keyboadType) {
        this.keyboadType = keyboadType;
    }

    public Double getOutstanding() {
        return outstanding;
    }


    public void setOutstanding(Double outstanding) {
        this.outstanding = outstanding;
    }

    public int getKot() {
        return kot;
    }

    public void setKot(int kot) {
        this.kot = kot;
    }


    public double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    /**
     * Returns the amount converted by the alternative currency rate. For example, amount 10 with
     * alternativeValue 2.5 gives 25.
     */
    public double getAmount() {
        return amount * alternativeValue;
    }


    public void setCurrentDate(String CurrentDate) {
        this.CurrentDate = CurrentDate;
    }

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentTime(String CurrentTime) {
        this.CurrentTime = CurrentTime;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }


    public void setKotPrinterType(int kotPrinter) {
        kot_printer = kotPrinter;
    }

    public int getKotPrinter() {
        return kot_printer;
    }

    public boolean getIsSendEmail() {
        return send_email;
    }

    public String getCus_email() {
        return cus_email;
    }

    public void setCus_email(String cus_email) {
        this.cus_email = cus_email;
        // The email field may only be changed on the UI thread, so activity and etEmail must be
        // set before this is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                etEmail.setText(cus_email);
            }
        });
        System.out.println("Email >>>>>" + cus_email);
    }


    public void setChargesArrayList(ArrayList<GetOtherTaxData> chargesArrayList) {
        this.chargesArrayList = chargesArrayList;
    }

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String discountType) {
        DiscountType = discountType;
    }

    public Double getCH_TotalTaxValue() {
        return CH_TotalTaxValue;
    }

    public void setCH_TotalTaxValue(Double CH_TotalTaxValue) {
        this.CH_TotalTaxValue = CH_TotalTaxValue;
    }

    public Double getCH_TotalChargesValue() {
        return CH_TotalChargesValue;
    }

    public void setCH_TotalChargesValue(Double CH_TotalChargesValue) {
        this.CH_TotalChargesValue = CH_TotalChargesValue;
    }

    public String getAssigneEmp() {
        return assigneEmp;
    }

    public void setAssigneEmp(String assigneEmp) {
        this.assigneEmp = assigneEmp;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public double getTotalItemsValue() {
        return totalItemsValue;
    }

    public void setTotalItemsValue(double totalItemsValue) {
        this.totalItemsValue = totalItemsValue;
    }

    public void setTotalWithOG(double totalWithOG) {
        this.totalWithOG = totalWithOG;
    }

    public void setInvoiceTrueTotalDiscount(Double totalDisValue) {
        this.InvoiceTrueTotalDiscount = totalDisValue;
    }


    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public void setListQTY(ArrayList<GetInvoiceTempData> listQTY) {
        this.listQTY = listQTY;
    }

    public void setStock_maintain(String stock_maintain) {

        this.stock_maintain = stock_maintain;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> id) {
        idList = id;
    }

    public double getAlternativeValue() {
        return alternativeValue;
    }

    public void setAlternativeValue(double alternativeValue) {
        this.alternativeValue = alternativeValue;
    }

    public String getAlternativeCurrency() {
        return alternativeCurrency;
    }

    public void setAlternativeCurrency(String alternativeCurrency) {
        this.alternativeCurrency = alternativeCurrency;
    }

    public void setTotalItemQty(String totalItemQty) {
        this.totalItemQty = totalItemQty;
    }


    public boolean isLive_sync() {
        return live_sync;
    }

    public void setLive_sync(boolean live_sync) {
        this.live_sync = live_sync;
    }


    /**
     * Unlike enableKeyboad, this method also toggles clickability and the Payment layout, but it
     * leaves btnPayment untouched.
     */
    public void setEnableButton(boolean ok) {
        payPrint.setEnabled(ok);
        paymentOk.setEnabled(ok);
        payPrint.setClickable(ok);
        Payment.setClickable(ok);
        Payment.setEnabled(ok);
    }

    public boolean isCardPayment(){
        // A gateway of "N/A" means card verification is never needed. Otherwise the gateway keys
        // and currency are loaded as a side effect, even when no card payment is found.
        if(!paymentGateway.equals("N/A")) {
            PaymentGateway amore = database.getPaymentGateway(paymentGateway);
            if (amore != null) {
                payment_currency = amore.Currency;
                secret_key = amore.secretKey;
                publish_key = amore.publishKey;
            }

            if (selectedPaymentMethod.equals("Credit Card")) {
                return true;
            } else if (selectedPaymentMethod.equals("Multi")) {
                // In a multi payment, a single Credit Card entry is enough to require online
                // verification.
                for (int i = 0; i < paymentList.size(); i++) {

                    if (paymentList.get(i).getType().equals("Credit Card")) {

                        return true;
                    }

                }
            }
        }
        return false;
    }



    public boolean isCreditPayment(){

        if(selectedPaymentMethod.equals("Credit")){

            return true;
        }else if(selectedPaymentMethod.equals("Multi")){
            for(int i=0;i<paymentList.size();i++){

                if(paymentList.get(i).getType().equals("Credit")){

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a single Credit payment, the whole invoice total counts as credit. For Multi, only the
     * first Credit entry in the list is counted, because the loop returns at the first match.
     */
    public Double invoiceCreditValue(){
        Double creditValue =0.0;
        if(selectedPaymentMethod.equals("Credit")){

            creditValue = totalValue;
        }else if(selectedPaymentMethod.equals("Multi")){
            for(int i=0;i<paymentList.size();i++){

                if(paymentList.get(i).getType().equals("Credit")){
                    creditValue+= paymentList.get(i).getAmount();
                    return creditValue;
                }
            }
        }
        return creditValue;
    }



    public boolean getStockControlOn() {

        boolean vreturn=false;
        // True as soon as any line has stock control 1. An empty list gives false.
        for(int i=0;i<listQTY.size();i++){
            if(listQTY.get(i).getStock_control()==1){

                vreturn = true;
                break;
            }
        }
        return vreturn;
    }


    public void refreshCreditNoteList(){

        ArrayList<String> lst = getCreditNoteList();
        ArrayAdapter<String> dataAdapter_sepinner = new ArrayAdapter<>(context, R.layout.custom_spinner_dropdown_item, lst);

    }


    public void enableKeyboad(boolean enable){

        btnPayment.setEnabled(enable);
        payPrint.setEnabled(enable);
        paymentOk.setEnabled(enable);

    }


    public void saveAdvancePayment(boolean is_print) {

        // The buttons stay disabled for the whole save. Every rejected or failed path below
        // enables them again, while success continues to print() or save().
        enableKeyboad(false);

        // This timestamp is written into every PaymentMethod row added during this save.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentDateandTime = df.format(new Date());
        getPayment();

        Log.d("ADVANCE", "---PayMethod " + selectedPaymentMethod);
        Log.d("ADVANCE", "---paymentList.size() ");

        // Only cheque, card, credit and PayPal payments keep a payment reference. For every other
        // method the reference is cleared.
        if (!selectedPaymentMethod.equals("Cheque") && !selectedPaymentMethod.equals("Credit Card") && !selectedPaymentMethod.equals("Credit")
                && !selectedPaymentMethod.equals("Paypal")) {

            payment_ref = "";
        }

        // A cash entry is rejected when it is larger than the remaining payment, or when it is
        // zero while something is still owed. For example, with 50 remaining, entries of 60 or 0
        // are refused.
        if (selectedPaymentMethod.equals("Cash") && (remaining_payment < amount || (remaining_payment > 0 && amount == 0))) { // Cash Payment check amount
            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
            enableKeyboad(true);

        } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Paypal")) &&
                Utility.checkEditableEmpty(cashierTypeAmount.getEditableText()) && ((Utility.getNumuricString(cashierTypeAmount.getText().toString()) > remaining_payment) || (remaining_payment > 0 && Utility.getNumuricString(cashierTypeAmount.getText().toString()) == 0))) {
            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
            enableKeyboad(true);

        } else {

            if (validatePayment()) {

                if (selectedPaymentMethod.equals("Credit Note")) {
                    updatCreditNoteIsFinish(creditNotId);
                }

                if (selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) {
                    // For these methods and cash, the typed text is parsed with the dialog locale,
                    // so grouping and decimal marks follow langFormat.
                    this.amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                }

                if (selectedPaymentMethod.equals("Cash")) {
                    this.amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                }
                // The stored amount is in the alternative currency, meaning the typed value
                // multiplied by alternativeValue.
                database.addPayment(selectedPaymentMethod, amount * alternativeValue, balance, payment_ref);

                Log.d("ADVAA", "add------qqqqq- :amount" + (amount * alternativeValue) + "  balance" + balance + " TotalValue " + (totalValue));

                // The list is reloaded so the new row is included. The sum of all rows then
                // replaces amount, so from here on amount is the paid total rather than the last
                // entry.
                getPayment();
                if (paymentList != null && paymentList.size() > 0) {
                    double totalPay = 0;
                    for (int i = 0; i < paymentList.size(); i++) {
                        totalPay = totalPay + paymentList.get(i).getAmount();
                    }
                    amount = totalPay;
                    // If nothing has been paid in total, nothing is saved and the keypad is
                    // enabled again.
                    if (amount > 0) {
                        // Card payments must pass network and gateway verification before anything
                        // is printed or saved. A failed check or a lost connection only enables
                        // the keypad again.
                        if (isCardPayment()) {
                            new CheckInternet(context) {

                                @Override
                                public void result(Boolean networkStatus) {
                                    if (networkStatus) {

                                        new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, "Multi", paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber,
                                                uname, currentDateandTime, stock_maintain, database, layout, text, face) {
                                            @Override
                                            public void result(boolean response) {
                                                if (response) {
                                                    // The method is switched to Multi before
                                                    // addMutipayment, so even a single verified payment
                                                    // is recorded as a multi payment.
                                                    selectedPaymentMethod = "Multi";
                                                    addMutipayment();
                                                    if (is_print) {
                                                        print();
                                                    } else {
                                                        save();
                                                    }
                                                } else {

                                                    enableKeyboad(true);
                                                }
                                            }

                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                    } else {
                                        Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
                                        enableKeyboad(true);
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                        } else {

                            selectedPaymentMethod = "Multi";
                            addMutipayment();
                            if (is_print) {
                                print();
                            } else {
                                save();
                            }
                        }
                    } else {
                        enableKeyboad(true);
                    }
                }


            } else {
                enableKeyboad(true);
            }

        }
    }

    public void printAdvancePayment() {

        // "NA" with no external printer means no printer at all, so printing is refused before any
        // payment is saved.
        if(device_type.equals("NA") && null == ext_printer){
            Toast.makeText(context,context.getString(R.string.toast_printer_connection_si), Toast.LENGTH_LONG).show();
            enableKeyboad(true);

        }else {
            // These two printer models print over Bluetooth. The adapter must exist and be enabled
            // before the payment is saved and printed.
            if(devicePrinterType.equals("SGT-B58V") || devicePrinterType.equals("P10-005434-02")){
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if(mBluetoothAdapter == null) {
                    Toast.makeText(context, context.getString(R.string.toast_not_support_si), Toast.LENGTH_LONG).show();
                    enableKeyboad(true);
                }else if (!mBluetoothAdapter.isEnabled()) {
                    Toast.makeText(context, context.getString(R.string.bluetooth_connection_fail_si), Toast.LENGTH_LONG).show();
                    enableKeyboad(true);
                }else {
                    saveAdvancePayment(true);
                }
            }else{

                saveAdvancePayment(true);
            }

        }
    }


    public void loadAdvanceInvoice(String invoiceNumber){

        // invoiceNumber must be a numeric string, because Long.valueOf throws on anything else.
        ArrayList<PaymentAdapter> pay = database.getAdvancePaymentData(Long.valueOf(invoiceNumber));

        // For order, reservation and hold types with no stored advance payments, the full total is
        // still due.
        if(pay==null && (keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE || keyboadType == HOLD_INVOICE)){

                remaining_payment = totalValue;

        }else if(pay==null && !(keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT)) {
            // no stored advance payments: take the payment from the advance invoice itself

            AdvanceAdapter p = database.getAdvanceInvoice(Long.valueOf(invoiceNumber));
            // Balance is the advance amount minus its total, rounded to decimalP places. For
            // example, 120 paid on a total of 100 gives 20.
            balance= Utility.round(p.amount-p.total,decimalP);

            // This is the invoice total still unpaid after the advance. For example, a total of
            // 300 with 120 paid leaves 180, shown divided by alternativeValue.
            Double aFinalBalance = totalValue-p.amount;

            // The final argument 1 is passed for payments copied from an advance, the same as in
            // the stored-payment branch below.
            database.addPayment(p.invoice_payment_method,p.amount,balance,p.payment_ref,1);

            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(aFinalBalance / alternativeValue, decimalP)));
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(aFinalBalance / alternativeValue, decimalP)));

            Log.d(TAG, "_set_cashierTypeAmount_ 16");
            selectCashierTypeAmount();
            // Here remaining_payment is set to the whole total, although the field shows only the
            // unpaid remainder.
            remaining_payment = totalValue;
        }else{
            // copy every stored advance payment into the current payment list

            Double creditRemainder = 0.0;

            // Every stored advance payment is copied into the current payment table, and the
            // running sum of their amounts is what has already been paid.
            for(int k=0;k<pay.size();k++){
                database.addPayment(pay.get(k).getType(), pay.get(k).getAmount(), pay.get(k).getBalance(), pay.get(k).getReferance(), 1);
                creditRemainder += pay.get(k).getAmount();
            }

            multi_payment_list_wrapper.setVisibility(View.VISIBLE);
            payment_list_title.setText(context.getString(R.string.advance_payment));

            // For example, a total of 500 with advances of 200 and 100 leaves 200. That value
            // becomes both the displayed remainder and remaining_payment.
            double aFinalBalance = totalValue-creditRemainder;
            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(aFinalBalance / alternativeValue, decimalP)));
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(aFinalBalance / alternativeValue, decimalP)));

            Log.d(TAG, "_set_cashierTypeAmount_ 17");
            selectCashierTypeAmount();

            remaining_payment = aFinalBalance;
        }


        // The payment list is reloaded after the copies above, so the adapter shows the added
        // rows. The list height is then recalculated to fit them.
        getPayment();

        paymentitemList.setAdapter(paymentAdapter);
        Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
    }

    public boolean isSplitPayment() {
        return isSplitPayment;
    }

    public void setSplitPayment(boolean isSplitPayment) {
        this.isSplitPayment = isSplitPayment;

    }


    public String getAdvanceNo() {
        return advanceNo;
    }

    public void setAdvanceNo(String advanceNo) {
        this.advanceNo = advanceNo;
    }

    public String getPayment_ref() {
        return payment_ref;
    }

    public boolean getIsSplit() {
        return isSplit;
    }

    public void setIsSplit(boolean isSplit) {
        this.isSplit = isSplit;
    }


    public Double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(Double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public int getLoyaltiMode() {
        return loyaltiMode;
    }

    public void setLoyaltiMode(int loyaltiMode) {
        this.loyaltiMode = loyaltiMode;
    }


    public Double getPointPurchasingValue() {
        return pointPurchasingValue;
    }

    public void setPointPurchasingValue(Double pointPurchasingValue) {
        this.pointPurchasingValue = pointPurchasingValue;
    }

    public Double getPointBuyingValue() {
        return pointBuyingValue1;
    }

    public void setPointBuyingValue(Double pointBuyingValue) {
        this.pointBuyingValue1 = pointBuyingValue;
    }

    public void setTotalTaxValue(Double totalTaxValue) {
        TotalTaxValue = totalTaxValue;
    }


    /**
     * Each call replaces the shared static tooltip reference. Id 101 is reused, and a touch inside
     * or outside closes the tooltip, or it closes after 4000 ms.
     */
    public void toolTipShow(View v, String text) {

        tip = Tooltip.make(context,
                new Tooltip.Builder(101)
                        .anchor(v, Tooltip.Gravity.BOTTOM)
                        .closePolicy(new Tooltip.ClosePolicy()
                                .insidePolicy(true, false)
                                .outsidePolicy(true, false), 4000)
                        .activateDelay(900)
                        .showDelay(400)
                        .text(text)
                        .maxWidth(600)
                        .withArrow(true)
                        .withOverlay(true)
                        .build()
        );

        tip.show();
    }

    /**
     * Sums the rows that are either edited by hand or already paid (status 1). The remaining
     * untouched rows share whatever is left of the total.
     */
    public Double getAddedTotal() {
        Double amount = 0.0;
        for (int i = 0; i < split_list.size(); i++) {
            if (split_list.get(i).isEdit() || split_list.get(i).getStatus() == 1) {
                amount += split_list.get(i).getAmount();
            }
        }
        return amount;
    }

    /**
     * Counts rows that are unpaid and unedited, which are the ones left to take the leftover
     * amount. This pairs with getAddedTotal.
     */
    public int getNotEditCount() {
        int c = 0;
        for (int i = 0; i < split_list.size(); i++) {
            if (split_list.get(i).getStatus() == 0 &&
                    !split_list.get(i).isEdit()) {
                c++;
            }
        }
        return c;
    }

    /**
     * True when no row has status 0, so an empty split list also counts as done.
     */
    public boolean isSplitDone() {
        for (int i = 0; i < split_list.size(); i++) {
            if (split_list.get(i).getStatus() == 0) {
                return false;
            }
        }
        return true;
    }

    public boolean isSplitInProgress() {
        for (int i = 0; i < split_list.size(); i++) {
            if (split_list.get(i).getStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same sum as getAddedTotal(), but row p is left out and the result is rounded. The row being
     * edited can then be checked against what the others already hold.
     */
    public Double getAddedTotal(int p) {
        Double amount = 0.0;
        for (int i = 0; i < split_list.size(); i++) {
            if ((split_list.get(i).isEdit() || split_list.get(i).
                    getStatus() == 1) && i != p) {
                amount += split_list.get(i).getAmount();
            }
        }
        return Utility.round(amount, decimalP);
    }

    private void setEnableSplitPlusMinus(ImageView plus, boolean enable) {
        plus.setEnabled(enable);
        if (enable) {
            plus.setColorFilter(ContextCompat.getColor(context, R.color.text_color), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            plus.setColorFilter(ContextCompat.getColor(context, R.color.bg_separator), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    private double remove(int p) {
        System.out.println("___remove___ size " + split_list.size());
        // Walks backwards so that removing an element does not shift the indexes still to be
        // visited.
        for (int i = split_list.size() - 1; i >= 0; i--) {
            // Only rows that are neither edited nor paid (status 1) are candidates for removal.
            // Row p is always kept, even when it is one of them.
            if (!split_list.get(i).isEdit() &&
                    split_list.get(i).getStatus() != 1) {
                System.out.println("___remove___ " + i + " - " + p);
                if (i != p) {
                    split_list.remove(i);
                }
            }
        }
        // The stored count and its label follow the list after removal, so they can go down to the
        // number of edited and paid rows plus p.
        split_count = split_list.size();
        count.setText(String.valueOf(split_count));
        // Always returns 0 rounded to decimalP, whatever was removed.
        return Utility.round(0.0, decimalP);
    }

    /**
     * Only paid rows (status 1) count. The debug print shows getAmount(), not the row's amount.
     */
    public Double getPayedTotal() {
        Double amount = 0.0;
        for (int i = 0; i < split_list.size(); i++) {
            if (split_list.get(i).getStatus() == 1) {
                amount += split_list.get(i).getAmount();
                System.out.println("amount " + i + " >>>>" + getAmount());
            }
        }
        return Utility.round(amount, decimalP);
    }

    /**
     * Locks the activity to its current orientation before showing, so a rotation while paying
     * does not recreate the activity under the open dialog. The context must be an Activity, or
     * the cast throws.
     */
    public void show() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.show();
    }

    /**
     * Every dismiss path, including back and cancel, also runs dismissPayment().
     */
    public void dismiss() {
        super.dismiss();
        System.out.println("___dismiss___ keyboardpayment");
        dismissPayment();
    }


    public void conformExit() {
        final Dialog dia = new Dialog(context);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dia.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dia.setContentView(R.layout.alert_two);
        dia.setCancelable(false);

        TextView tvTitle = dia.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(face);
        tvTitle.setText(context.getResources().getString(R.string.cancel_split_title));
        TextView tvBody = dia.findViewById(R.id.tvBody);
        tvBody.setTypeface(face);
        tvBody.setText(context.getResources().getString(R.string.cancel_split));

        Button btnCancel = dia.findViewById(R.id.btnReturn33);
        btnCancel.setTypeface(face);
        btnCancel.setText(context.getResources().getString(R.string.btn_cancel_si));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dia.cancel();
            }
        });

        Button btnConfirm = dia.findViewById(R.id.btnConfirm);
        btnConfirm.setTypeface(face);
        btnConfirm.setText(context.getResources().getString(R.string.btn_yes_si));
        // Order matters here: the in-memory rows, the split flag and the keyboard type are reset
        // first, then the stored payments and the saved split invoice are deleted. The payment
        // form only comes back after that.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                split_list.clear();
                isSplit = false;
                keyboadType = preKeyboadType;
                deleteAllPayment();
                database.deleteSplitInvoice(MainInvoiceNumber);
                paymentWrapper.setVisibility(View.VISIBLE);
                formSplit.setVisibility(View.GONE);

                dia.cancel();

                // The soft keyboard is reopened only for layouts other than the four landscape
                // variants. The layout_tag must be set before this dialog is confirmed, or
                // equals() throws.
                if(!layout_tag.equals("layout_land_720") &&
                        !layout_tag.equals("layout_land_800") &&
                        !layout_tag.equals("layout_land_600") &&
                        !layout_tag.equals("layout_land")) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(cashierTypeAmount, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        dia.show();
    }


    public void splitInvoice(int number_of_splits) {
        // Each share is truncated, not rounded, to two decimals, whatever decimalP is. Example:
        // totalValue 100 split 3 gives 33.33 per share, and 100 - 99.99 leaves 0.01 for the
        // remainder.
        double amount = Math.floor((totalValue / number_of_splits) * 100) / 100;
        // The remainder is never negative because the shares are floored, so the first split can
        // only grow. Zero splits divides by zero and gives a non-finite share, so callers must
        // pass at least one.
        Double rem_value = Utility.round(totalValue - amount * number_of_splits, decimalP);
        for (int i = 0; i < number_of_splits; i++) {
            // Every new split starts with the payment method "Cash" no matter which method is
            // selected in the keyboard.
            InvoiceSplitItemAdapter data = new InvoiceSplitItemAdapter("Cash", amount);
            // the rounding remainder goes to the first split
            if (i == 0 && rem_value != 0) {
                data = new InvoiceSplitItemAdapter("Cash", amount + rem_value);
            }
            split_list.add(data);
        }

        // Resetting the adapter and then recomputing the height is what makes the ListView show
        // every new row. Its height is set by hand from the children, so skipping the second call
        // leaves the list clipped.
        splitList.setAdapter(splitAdapter);
        Utility.justifyListViewHeightBasedOnChildren(splitList);
    }


    /**
     * A "Value" discount is a flat amount for the whole line. Any other type is a percentage of
     * price times quantity. Example: price 50, qty 2, 10% gives 100 - 10 = 90. The numeric strings
     * must parse, or parseDouble throws.
     */
    public double getLineTotal(String p_price, String p_qty, String l_discount_value, String l_discount_type) {
        double p_line_discount = 0;

        if (l_discount_type.equals("Value")) {
            p_line_discount = Double.parseDouble(l_discount_value);
        } else {
            p_line_discount = (Double.parseDouble(p_price) * Utility.getNumuricString(p_qty) * Double.parseDouble(l_discount_value)) / 100;
        }
        return (Double.parseDouble(p_price) * Utility.getNumuricString(p_qty)) - p_line_discount;
    }

    public void displaySuccessSplit(Double actualAmount, Double remBalance) {


        final Dialog pd = new Dialog(activity, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.msg_success, null);

        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.getWindow().setBackgroundDrawableResource(R.color.white);
        pd.setContentView(view);

        ImageView imgView = (ImageView) pd.findViewById(R.id.imgView_shareBill);
        Button btnDoneProceed = (Button) pd.findViewById(R.id.btn_next_invoice);
        RelativeLayout btnDoneProceedPrint = (RelativeLayout) pd.findViewById(R.id.btn_print);
        TextView tv_total_balance = (TextView) pd.findViewById(R.id.tv_total_balance);
        TextView tv_remain_balance = (TextView) pd.findViewById(R.id.tv_remain_balance);
        TextView tv_total_b = (TextView) pd.findViewById(R.id.tv_total_b);
        TextView tv_remain_b = (TextView) pd.findViewById(R.id.tv_remain_b);
        TextView ern_point_by_peyment = (TextView) pd.findViewById(R.id.tv_point_ern);
        LinearLayout wrapperDetails = (LinearLayout) pd.findViewById(R.id.wrapperDetails);
        TextView tv_note = (TextView) pd.findViewById(R.id.tv_note);
        TextView icon_printer = (TextView) pd.findViewById(R.id.icon_printer);
        Button btn_next_invoice = (Button) pd.findViewById(com.hbb20.R.id.text);

        tv_total_balance.setTypeface(face);
        tv_remain_balance.setTypeface(face);
        tv_total_b.setTypeface(face);
        tv_remain_b.setTypeface(face);
        ern_point_by_peyment.setTypeface(face);
        tv_note.setTypeface(face);
        btn_next_invoice.setTypeface(face);
        icon_printer.setTypeface(faceIcon);
        icon_printer.setText(context.getString(R.string.fa_print_btn));

        tv_note.setText(context.getResources().getString(R.string.re_success_note_si));
        imgView.setVisibility(View.GONE);
        ern_point_by_peyment.setVisibility(View.GONE);

        btnDoneProceed.setText(R.string.continue_si);
        btnDoneProceed.setVisibility(View.VISIBLE);
        btn_next_invoice.setText(context.getResources().getString(R.string.duplicate_receipt_si));
        tv_note.setVisibility(View.GONE);
        // Amounts are held in the base currency and divided by alternativeValue for display, so
        // alternativeValue must not be zero. Example: 1000 at rate 250 shows 4.00 with decimalP 2.
        tv_total_balance.setText(" " + alternativeCurrency + " " + String.format(langFormat, "%,." + decimalP + "f", Utility.round(actualAmount.doubleValue() / (alternativeValue), decimalP)));
        tv_remain_balance.setText("" + String.format(langFormat, " " + alternativeCurrency + " %,." + decimalP + "f", remBalance / alternativeValue));

        pd.show();


        try {

            InputStream inputStream = context.getAssets().open("gif_right_tick.gif");
            // available() is treated as the full file size and a single read() is trusted to fill
            // the buffer. This works for the bundled asset stream.
            int size = inputStream.available();
            final byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            final GifImageView gifView = (GifImageView) pd.findViewById(R.id.gifImageView);
            gifView.setBytes(bytes);
            gifView.setVisibility(View.VISIBLE);

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        gifView.startAnimation();
                    } catch (Exception e) {
                        // a failed animation start is ignored
                    }
                }
            };
            // The animation starts 500 ms after the dialog is shown, on a Handler bound to the
            // calling thread's looper.
            new Handler().postDelayed(runnable, 500);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnDoneProceed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd.dismiss();
            }
        });

        btnDoneProceedPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                print();

            }
        });

    }

    /**
     * Discount plans are looked up for the current date, the current HH:mm time, the product and
     * the customer. The time uses the default locale, and CurrentDate comes from the field.
     */
    public Double addAutoLineDiscount(int p, String proid, double qty, String x_price) {
        Double total_line_discount = 0.0;
        Double l_discount_value = 0.0;

        Date date = new Date();
        SimpleDateFormat dformat = new SimpleDateFormat("HH:mm");
        String currentTime = dformat.format(date);
        ArrayList<Discount> discounts = database.getProductDiscountPlans(CurrentDate, currentTime, proid, CusID, true);


        if (discounts.size() > 0) {
            for (Discount d : discounts) {
                l_discount_value = 0.0;
                if (d.getPlan_type().equals("Value")) {
                    l_discount_value = Utility.getNumuricString(d.getValue());
                } else {
                    // A percentage plan applies to x_price times qty. Example: price 20, qty 3, 5%
                    // gives 3.0.
                    l_discount_value = (Utility.getNumuricString(x_price) * qty * Utility.getNumuricString(d.getValue())) / 100;
                }
                total_line_discount = total_line_discount + l_discount_value;

                // stores the running total of the line discounts
                database.addInvoiceDiscountTemp(MainInvoiceNumber, String.valueOf(p), d.getValue_type(), total_line_discount.toString(), d.getValue(), d.getPlan_name(), d.getPlan_id(), d.getApply_to_invoice(), d.getCustomer_on());
            }


        }

        // Returns 0.0 when no plan matches, and nothing is written to the temp discounts.
        return total_line_discount;
    }

    public void updatePaymentDetails() {

        // Payments entered earlier are dropped from storage and the list before the totals are
        // redrawn. Changed totals therefore restart the multi-payment list.
        if (paymentList != null && paymentList.size() > 0) {
            deleteAllPayment();
            paymentList.clear();
            paymentAdapter.notifyDataSetChanged();
            multi_payment_list_wrapper.setVisibility(View.GONE);
        }

        Double cashValue = totalValue;
        payment_total.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round(totalValue / alternativeValue, decimalP)));
        // Only InvoiceTotalDiscount is converted by alternativeValue. TotalDiscount is added as it
        // stands.
        paymentDiscount.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round(TotalDiscount + (InvoiceTotalDiscount / alternativeValue), decimalP)));
        SubTotal.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round((TotalValueMain) / alternativeValue, decimalP)));
        tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(cashValue / alternativeValue, decimalP)));

        // In points mode, the available points are shown as currency: points times the purchasing
        // value divided by alternativeValue. The amount field is left unchanged, and
        // remainingPoint and pointPurchasingValue must be set or unboxing throws.
        if (selectedPaymentMethod.equals(Constant.pointsPayment)) {
            double amountAvailable = remainingPoint * pointPurchasingValue / alternativeValue;

            oAmount.setVisibility(View.VISIBLE);
            oAmount.setText(context.getResources().getString(R.string.available_points_si) + ": " + amountAvailable);

        } else {
            // Outside points mode, the amount field is prefilled with the whole outstanding total
            // in the display currency.
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round((cashValue / alternativeValue), decimalP)));
            Log.d(TAG, "_set_cashierTypeAmount_ 18");
        }

    }

    public String getPickup_details() {
        return pickup_details;
    }

    public void setPickup_details(String pickup_details) {
        this.pickup_details = pickup_details;
    }


    /**
     * Handles the pay button. It first records one part of a split payment when that mode applies,
     * then checks the email, and then settles the sale. Settling takes one of three routes:
     * closing a split payment as "Multi", taking a single payment, or reporting an error. On a
     * validation failure it returns early after enabling the button again.
     */
    public void bill_print() {
        // An empty email field means no receipt is emailed. cus_email is set to "" in that case,
        // which also skips the format check further down.
        if (!Utility.checkEditableEmpty(etEmail.getEditableText())) {
            cus_email = etEmail.getText().toString();
            send_email = true;
        } else {
            cus_email = "";
            send_email = false;
        }
        // Split payments apply to advance payments and to customer orders not yet fully paid.
        // Every other case goes straight to the final settlement.
        if (keyboadType == ADVANCE_PAYMENT || ( remaining_payment< totalValue && keyboadType == CUSTOMER_ORDER )) {
            // The part payment is taken only while some balance is left. The shown balance is
            // converted back to base currency before checking that it is nonzero.
            if (((double) Math.abs(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue) > 0.0) ) {

                // Points cannot be one part of a split payment, so the operator is told and the
                // button is enabled again.
                if (selectedPaymentMethod.equals(Constant.pointsPayment)){
                    Toast.makeText(context, context.getString(R.string.toast_staff_multi_si), Toast.LENGTH_LONG).show();
                    btnPayment.setEnabled(true);
                    return;
                }
                // The balance shown equals the formatted default value, so nothing is left to pay.
                // The string comparison depends on both sides using the same locale and decimalP.
                if (tvRBalance.getText().toString().equals(String.format(langFormat,"%,." + decimalP + "f", defaultVal))) {
                    Toast.makeText(context, context.getString(R.string.toast_payment_complete_si), Toast.LENGTH_LONG).show();
                    btnPayment.setEnabled(true);
                    return;
                }else {
                    if (validateField()) {
                        System.out.println("PayMethod >>>" + selectedPaymentMethod);
                        // Sum of the payments already recorded. It is subtracted from the total
                        // with each new payment to find what is left.
                        double invoiceDetailList = getPaymentBucketTotal();
                        if (selectedPaymentMethod.equals(Constant.creditNotePayment)) {
                            // A credit note payment needs a selected note ID.
                            if (creditNotId.equals("")) {
                                Toast.makeText(context, context.getString(R.string.toast_inv_crid_empty_chk_si), Toast.LENGTH_LONG).show();
                               return;
                            } else {
                                amount = getCreditNoteValue(creditNotId);
                                // A note with no value, or one already used in this payment, is
                                // rejected and the amount field is cleared.
                                if(amount == 0 || checkPayMethod(creditNotId)) {
                                    Toast.makeText(context, context.getString(R.string.toast_inv_crid_invalid_chk_si), Toast.LENGTH_LONG).show();
                                    cashierTypeAmount.setText("");
                                    Log.d(TAG, "_set_cashierTypeAmount_ 19");
                                    return;
                                }else{
                                    // Amount left in base currency after this note and the earlier
                                    // payments. For example, 500 - (200*1 + 100) = 200.
                                    double remaining = totalValue-(amount*  alternativeValue+invoiceDetailList);
                                    setBalance(0.0);
                                    // An advance payment with money still owing records nothing
                                    // here. This same pattern repeats for each payment method
                                    // below.
                                    if ((keyboadType == ADVANCE_PAYMENT) && (remaining > 0)) {

                                    }else {
                                        // The note alone must be worth less than the whole total.
                                        // Otherwise the operator is told it exceeds the amount and
                                        // the split entry is refused.
                                        if (totalValue > (amount * alternativeValue)) {
                                            multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                                            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(remaining / alternativeValue, decimalP)));
                                            // Stored in entered currency units with no balance,
                                            // unlike Cash, which stores a base amount.
                                            database.addPayment(selectedPaymentMethod, amount , 0.0, creditNotId);
                                            Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+amount+"  balance"+balance);
                                            getPayment();
                                            paymentitemList.setAdapter(paymentAdapter);
                                            Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                                            // The amount field is prefilled with what is still
                                            // due, in entered currency, ready for the next part
                                            // payment.
                                            cashierTypeAmount.setText(String.format(langFormat,"%,." + decimalP + "f", Utility.round(remaining/alternativeValue,decimalP)));
                                            Log.d(TAG, "_set_cashierTypeAmount_ 19");
                                            selectCashierTypeAmount();
                                            // Order matters here: the note is marked as used
                                            // before refreshCreditNoteList() runs, so it drops out
                                            // of the choices.
                                            usedCreditNoteList.add(creditNotId);
                                            refreshCreditNoteList();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();
                                            cashierTypeAmount.setText("");
                                            Log.d(TAG, "_set_cashierTypeAmount_ 20");
                                            btnPayment.setEnabled(true);
                                            return ;
                                        }
                                    }

                                }

                            }
                        } else {
                            System.out.println("PayMethod1 >>>" + selectedPaymentMethod);
                            if (selectedPaymentMethod.equals("Cash")) {
                                // If the field is empty, amount keeps whatever value it had
                                // before.
                                if (!Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                    amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat) ;
                                    Log.d("NumNum", "cash value 3 " + cashierTypeAmount.getText().toString());
                                }

                                Double remaining;
                                // A cash part payment of zero is rejected.
                                if (amount == 0) {
                                    Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si), Toast.LENGTH_LONG).show();
                                    btnPayment.setEnabled(true);
                                    return ;
                                } else {
                                    remaining = (totalValue - ((amount * alternativeValue) + invoiceDetailList));
                                    // The absolute value of the remainder becomes the cash
                                    // balance. When the cash exceeds what is due, this is the
                                    // change. It is stored with the payment below.
                                    setBalance(Math.abs(remaining));
                                }
                                // Overpayment is clamped to zero so the displayed remaining
                                // balance never goes negative.
                                if (remaining < 0)
                                    remaining=0.0;
                                if ((keyboadType == ADVANCE_PAYMENT) && (remaining > 0)) {

                                }else {
                                    // The cash alone must be below the total. A single cash
                                    // payment that covers the total is refused as a part payment.
                                    if (totalValue > (amount *  alternativeValue)) {
                                        multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                                        tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(remaining / alternativeValue, decimalP)));
                                        // Stored in base currency: the amount times
                                        // alternativeValue, plus the change held in balance.
                                        database.addPayment(selectedPaymentMethod, amount*  alternativeValue , Math.abs(balance), "");
                                        Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+amount+"  balance"+balance);
                                        getPayment();
                                        paymentitemList.setAdapter(paymentAdapter);
                                        Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                                        cashierTypeAmount.setText(String.format(langFormat,"%,." + decimalP + "f", Utility.round(remaining/alternativeValue,decimalP)));
                                        Log.d(TAG, "_set_cashierTypeAmount_ 21");
                                        selectCashierTypeAmount();
                                        // The cash change display is cleared once the amount has
                                        // been recorded as a split part.
                                        tvCashBalance.setText("");
                                        cashBalanceLayout.setVisibility(View.GONE);
                                        cash_balance_dev.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();
                                        btnPayment.setEnabled(true);
                                        return ;
                                    }
                                }

                            } else if (selectedPaymentMethod.equals("Points")) {
                                // The entered number is a count of points, converted to money
                                // using pointPurchasingValue. For example, 50 points at 2.0 gives
                                // 100.
                                Double amount1 = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                Double balance1 = amount1 *  pointPurchasingValue;
                                // A payment larger than the customer's remaining points is
                                // rejected.
                                if (remainingPoint < amount1) {
                                    Toast.makeText(context, context.getString(R.string.insufficient_point_si), Toast.LENGTH_LONG).show();
                                    btnPayment.setEnabled(true);
                                    return ;
                                } else {
                                    if (totalValue > balance1) {
                                        Double remaining = totalValue-(balance1+invoiceDetailList);
                                        setBalance(0.0);
                                        if ((keyboadType == ADVANCE_PAYMENT) && (remaining > 0)) {

                                        }
                                        else {
                                            // Points are deducted locally, rounded to decimalP,
                                            // before the payment is saved.
                                            remainingPoint = Utility.round(remainingPoint - amount1, decimalP);
                                            multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                                            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(remaining / alternativeValue, decimalP)));
                                            // amount is set to the money value so that the stored
                                            // payment is in currency units, not points.
                                            amount = balance1;
                                            database.addPayment(selectedPaymentMethod, amount , 0.0, "");
                                            Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+amount+"  balance"+balance);
                                            getPayment();
                                            paymentitemList.setAdapter(paymentAdapter);
                                            Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                                            // The field is prefilled from the remaining points
                                            // divided by the rate, not from the remaining balance.
                                            cashierTypeAmount.setText(String.format(langFormat,"%,." + decimalP + "f", remainingPoint/alternativeValue));
                                            cashierTypeAmount.setSelection(cashierTypeAmount.length());
                                            Log.d(TAG, "_set_cashierTypeAmount_ 22");

                                        }
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();
                                        btnPayment.setEnabled(true);
                                        return ;
                                    }
                                }
                            } else {
                                System.out.println("PayMethod2 >>>" + selectedPaymentMethod);
                                // The input is parsed and then turned back into a string so that
                                // isNumeric can check it. val is the input in normalised form.
                                String val = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat).toString();
                               if(!Utility.isNumeric(val)) {
                                    Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si), Toast.LENGTH_LONG).show();
                                    btnPayment.setEnabled(true);
                                    return ;
                                } else {
                                    System.out.println("PayMethod2 >>>" + selectedPaymentMethod);
                                    // Remainder in base currency for Cheque, card, Credit, Paypal
                                    // and any other method, clamped at zero below.
                                    Double remaining = totalValue - ((Utility.convertLocaleDouble(val,langFormat) * alternativeValue + invoiceDetailList));
                                    if(remaining < 0)
                                        remaining = 0.0;
                                   setBalance(0.0);


                                    if ((keyboadType == ADVANCE_PAYMENT) && (remaining > 0)) {

                                    }
                                    else {
                                        if (totalValue > (Utility.convertLocaleDouble(val,langFormat) *  alternativeValue)) {
                                            multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                                            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(remaining / alternativeValue, decimalP)));
                                            cashierTypeAmount.setText(String.format(langFormat,"%,." + decimalP + "f", Utility.round(remaining/alternativeValue,decimalP)));
                                            Log.d(TAG, "_set_cashierTypeAmount_ 23");
                                            selectCashierTypeAmount();
                                            // Every branch below saves the same base-currency
                                            // amount. Only the log line differs between them.
                                            if (selectedPaymentMethod.equals("Cheque")) {
                                                database.addPayment(selectedPaymentMethod, Utility.convertLocaleDouble(val,langFormat) *  alternativeValue , 0.0,"");
                                                Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+val+"  balance"+balance);
                                            } else if (selectedPaymentMethod.equals("Credit Card")) {
                                                System.out.println("PayMethod3 >>>" + selectedPaymentMethod);
                                                database.addPayment(selectedPaymentMethod, Utility.convertLocaleDouble(val,langFormat) *  alternativeValue , 0.0, "");
                                                Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+val+"  balance"+balance);
                                            } else if (selectedPaymentMethod.equals("Credit")) {
                                                database.addPayment(selectedPaymentMethod, Utility.convertLocaleDouble(val,langFormat) *  alternativeValue , 0.0, "");
                                                Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+val+"  balance"+balance);
                                            }else if (selectedPaymentMethod.equals("Paypal")) {
                                                database.addPayment(selectedPaymentMethod, Utility.convertLocaleDouble(val,langFormat) *  alternativeValue , 0.0, "");
                                                Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+val+"  balance"+balance);
                                            } else {
                                                database.addPayment(selectedPaymentMethod, Utility.convertLocaleDouble(val,langFormat) *  alternativeValue , 0.0, "");
                                                Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+val+"  balance"+balance);
                                            }
                                            getPayment();
                                            paymentitemList.setAdapter(paymentAdapter);
                                            Utility.justifyListViewHeightBasedOnChildren(paymentitemList);

                                        } else {
                                            Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();
                                            btnPayment.setEnabled(true);
                                            return ;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // An email that is given must be valid, or nothing is settled and the keypad is enabled
        // again.
        if (!(cus_email).equals("")) {
            if (!Utility.validateEmail(cus_email)) {
                enableKeyboad(true);
                Toast.makeText(context, context.getString(R.string.toast_alert_setting_check_email_si), Toast.LENGTH_LONG).show();
                return ;
            }
        }

        // Timestamp of the sale, passed to card verification.
        currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        // These two printer types use Bluetooth, so they need an adapter before anything is
        // printed. Every other type uses the branch further down.
        if (devicePrinterType.equals("SGT-B58V") || devicePrinterType.equals("P10-005434-02")) {
            if (BluetoothAdapter.getDefaultAdapter() == null) {
                Toast.makeText(context, context.getString(R.string.bluetooth_not_supported), Toast.LENGTH_LONG).show();
            } else {
                // kot_type 0 settles and prints directly. kot_type 1 settles the same way but,
                // when kot is 0 and kot_printer is 1, also requires the Wi-Fi printer to be
                // connected. Any other value only shows the printer warning.
                if (kot_type == 0) {
                    getPayment();
                    // Split payment parts exist. The sale closes as "Multi" only when what is left
                    // is under 0.01 in base currency, which allows for rounding.
                    if (paymentList != null && paymentList.size() > 0) {
                        if (Math.abs(Utility.getNumuricString(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat).toString()) * alternativeValue) < 0.01) {
                            selectedPaymentMethod = "Multi";
                            // The split parts are saved under the "Multi" method before printing.
                            // The buttons are disabled to stop a second submission.
                            addMutipayment();
                            payPrint.setEnabled(false);
                            paymentOk.setEnabled(false);
                            print();
                            payPrint.setClickable(false);
                            Payment.setClickable(false);
                            Payment.setEnabled(true);
                        } else {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        }
                    } else {
                        // Single payment path: an empty amount field is rejected for Cash and for
                        // the entry-based methods.
                        if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        } else {
                            // Cash is read again from the field, because validatePayment() checks
                            // this amount.
                            if (selectedPaymentMethod.equals("Cash")) {
                                amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                Log.d("NumNum", "cash value 4 " + cashierTypeAmount.getText().toString());
                                Log.d("NumNum", "cash value 4 getNumuricString " + amount);
                            }
                            if (validatePayment()) {
                                // A used credit note is marked as finished so it cannot be spent
                                // again.
                                if (selectedPaymentMethod.equals("Credit Note")) {
                                    updatCreditNoteIsFinish(creditNotId);
                                }
                                // On credit, the whole total is added to the customer's
                                // outstanding balance. It is also saved as an invoice credit and
                                // as an INVOICE settlement entry, which records the previous
                                // outstanding amount.
                                if (selectedPaymentMethod.equals("Credit")) {
                                    double totalOutstanding = (outstanding + totalValue);
                                    creditAmount = totalValue;
                                    database.updateCustomerOutstanding(CusID, totalOutstanding);
                                    database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                    database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
                                }
                                // Both buttons are disabled before the asynchronous card check, so
                                // taps made while it runs cannot settle the sale twice.
                                payPrint.setEnabled(false);
                                paymentOk.setEnabled(false);
                                // Card payments need internet access and a successful
                                // VerifyPayment before printing. If either fails, the keypad is
                                // enabled again so the operator can retry.
                                if (isCardPayment()) {
                                    new CheckInternet(context) {
                                        @Override
                                        public void result(Boolean internet) {
                                            if (internet) {
                                                new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                    @Override
                                                    public void result(boolean isVarify) {
                                                        if (isVarify) {
                                                            print();
                                                        } else {
                                                            enableKeyboad(true);
                                                        }
                                                    }
                                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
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

                } else if (kot_type == 1) {
                    if (kot == 0 && kot_printer == 1) {
                        // The Wi-Fi printer must be connected. Otherwise the sale is not settled
                        // and only a warning is shown.
                        if (!WifiConnector.isConnect) {
                            Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
                        } else {
                            getPayment();
                            if (paymentList != null && paymentList.size() > 0) {
                                if (Math.abs(Utility.getNumuricString(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat).toString()) * alternativeValue) < 0.01) {
                                    selectedPaymentMethod = "Multi";
                                    addMutipayment();
                                    payPrint.setEnabled(false);
                                    paymentOk.setEnabled(false);
                                    print();
                                    payPrint.setClickable(false);
                                    Payment.setClickable(false);
                                    Payment.setEnabled(true);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                    enableKeyboad(true);
                                }
                            } else {
                                if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                    Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                    enableKeyboad(true);
                                } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                    Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                    enableKeyboad(true);
                                } else {
                                    if (selectedPaymentMethod.equals("Cash")) {
                                        amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                        Log.d("NumNum", "cash value getNumuricString " + cashierTypeAmount.getText().toString() + "------" + amount);
                                    }
                                    if (validatePayment()) {
                                        if (selectedPaymentMethod.equals("Credit Note")) {
                                            updatCreditNoteIsFinish(creditNotId);
                                        }
                                        if (selectedPaymentMethod.equals("Credit")) {
                                            Double totalOutstanding = (outstanding + totalValue);
                                            creditAmount = totalValue;
                                            database.updateCustomerOutstanding(CusID, totalOutstanding);
                                            database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                            database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
                                        }
                                        payPrint.setEnabled(false);
                                        paymentOk.setEnabled(false);
                                        if (isCardPayment()) {
                                            new CheckInternet(context) {
                                                @Override
                                                public void result(Boolean internet) {
                                                    if (internet) {
                                                        new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                            @Override
                                                            public void result(boolean isVarify) {
                                                                if (isVarify) {
                                                                    print();
                                                                } else {
                                                                    enableKeyboad(true);
                                                                }
                                                            }
                                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    } else {
                                                        Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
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
                    } else {
                        getPayment();
                        if (paymentList != null && paymentList.size() > 0) {
                            if (Math.abs(Utility.getNumuricString(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat).toString()) * alternativeValue) < 0.01) {
                                selectedPaymentMethod = "Multi";
                                addMutipayment();
                                payPrint.setEnabled(false);
                                paymentOk.setEnabled(false);
                                print();
                                payPrint.setClickable(false);
                                Payment.setClickable(false);
                                Payment.setEnabled(true);
                            } else {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            }
                        } else {
                            if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            } else {
                                if (selectedPaymentMethod.equals("Cash")) {
                                    amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                    Log.d("NumNum", "cash value getNumuricString " + cashierTypeAmount.getText().toString() + "------" + amount);
                                }
                                if (validatePayment()) {
                                    if (selectedPaymentMethod.equals("Credit Note")) {
                                        updatCreditNoteIsFinish(creditNotId);
                                    }
                                    if (selectedPaymentMethod.equals("Credit")) {
                                        Double totalOutstanding = (outstanding + totalValue);
                                        creditAmount = totalValue;
                                        database.updateCustomerOutstanding(CusID, totalOutstanding);
                                        database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                        database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
                                    }
                                    payPrint.setEnabled(false);
                                    paymentOk.setEnabled(false);
                                    if (isCardPayment()) {
                                        new CheckInternet(context) {
                                            @Override
                                            public void result(Boolean internet) {
                                                if (internet) {
                                                    new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                        @Override
                                                        public void result(boolean isVarify) {
                                                            if (isVarify) {
                                                                print();
                                                            } else {
                                                                enableKeyboad(true);
                                                            }
                                                        }
                                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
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
                } else {
                    //Wifi printer
                    Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();

                }
            }

        } else {
            if (kot_type == 0) {
                getPayment();
                if (paymentList != null && paymentList.size() > 0) {
                    // Same check as in the Bluetooth branch. Here the parsed balance is used
                    // directly, without getNumuricString.
                    if (Math.abs(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue) < 0.01) {
                        selectedPaymentMethod = "Multi";
                        addMutipayment();
                        payPrint.setEnabled(false);
                        paymentOk.setEnabled(false);
                        print();
                        payPrint.setClickable(false);
                        Payment.setClickable(false);
                        Payment.setEnabled(true);
                    } else {
                        Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                        enableKeyboad(true);
                    }
                } else {
                    if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                        Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                        enableKeyboad(true);
                    } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                        Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                        enableKeyboad(true);
                    } else {
                        if (selectedPaymentMethod.equals("Cash")) {
                            amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                            Log.d("NumNum", "cash value getNumuricString 77" + cashierTypeAmount.getText().toString() + "------" + amount);
                        }
                        if (validatePayment()) {
                            if (selectedPaymentMethod.equals("Credit Note")) {
                                updatCreditNoteIsFinish(creditNotId);
                            }
                            if (selectedPaymentMethod.equals("Credit")) {
                                Double totalOutstanding = (outstanding + totalValue);
                                creditAmount = totalValue;
                                database.updateCustomerOutstanding(CusID, totalOutstanding);
                                database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
                            }
                            payPrint.setEnabled(false);
                            paymentOk.setEnabled(false);
                            if (isCardPayment()) {
                                new CheckInternet(context) {
                                    @Override
                                    public void result(Boolean internet) {
                                        if (internet) {
                                            new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                @Override
                                                public void result(boolean isVarify) {
                                                    if (isVarify) {
                                                        print();
                                                    } else {
                                                        enableKeyboad(true);
                                                    }
                                                }
                                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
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

            } else if (kot_type == 1) {
                if (kot == 0 && kot_printer == 1) {
                    if (!WifiConnector.isConnect) {
                        Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
                    } else {
                        getPayment();
                        if (paymentList != null && paymentList.size() > 0) {
                            if (Math.abs(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue) < 0.01) {
                                selectedPaymentMethod = "Multi";
                                addMutipayment();
                                payPrint.setEnabled(false);
                                paymentOk.setEnabled(false);
                                print();
                                payPrint.setClickable(false);
                                Payment.setClickable(false);
                                Payment.setEnabled(true);
                            } else {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            }
                        } else {
                            if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            } else {
                                if (selectedPaymentMethod.equals("Cash")) {
                                    amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                    Log.d("NumNum", "cash value getNumuricString 88  " + cashierTypeAmount.getText().toString() + "------" + amount);
                                }
                                if (validatePayment()) {
                                    if (selectedPaymentMethod.equals("Credit Note")) {
                                        updatCreditNoteIsFinish(creditNotId);
                                    }
                                    if (selectedPaymentMethod.equals("Credit")) {
                                        Double totalOutstanding = (outstanding + totalValue);
                                        creditAmount = totalValue;
                                        database.updateCustomerOutstanding(CusID, totalOutstanding);
                                        database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                        database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
                                    }
                                    payPrint.setEnabled(false);
                                    paymentOk.setEnabled(false);
                                    if (isCardPayment()) {
                                        new CheckInternet(context) {
                                            @Override
                                            public void result(Boolean internet) {
                                                if (internet) {
                                                    new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                        @Override
                                                        public void result(boolean isVarify) {
                                                            if (isVarify) {
                                                                print();
                                                            } else {
                                                                enableKeyboad(true);
                                                            }
                                                        }
                                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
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
                } else {
                    getPayment();
                    if (paymentList != null && paymentList.size() > 0) {
                        if (Math.abs(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue) < 0.01) {
                            selectedPaymentMethod = "Multi";
                            addMutipayment();
                            payPrint.setEnabled(false);
                            paymentOk.setEnabled(false);
                            print();
                            payPrint.setClickable(false);
                            Payment.setClickable(false);
                            Payment.setEnabled(true);
                        } else {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        }
                    } else {
                        if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        } else {
                            if (selectedPaymentMethod.equals("Cash")) {
                                amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                Log.d("NumNum", "cash value getNumuricString 88  " + cashierTypeAmount.getText().toString() + "------" + amount);
                            }
                            if (validatePayment()) {
                                if (selectedPaymentMethod.equals("Credit Note")) {
                                    updatCreditNoteIsFinish(creditNotId);
                                }
                                if (selectedPaymentMethod.equals("Credit")) {
                                    Double totalOutstanding = (outstanding + totalValue);
                                    creditAmount = totalValue;
                                    database.updateCustomerOutstanding(CusID, totalOutstanding);
                                    database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                    database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);

                                }
                                payPrint.setEnabled(false);
                                paymentOk.setEnabled(false);
                                if (isCardPayment()) {
                                    new CheckInternet(context) {
                                        @Override
                                        public void result(Boolean internet) {
                                            if (internet) {
                                                new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                    @Override
                                                    public void result(boolean isVarify) {
                                                        if (isVarify) {
                                                            print();
                                                        } else {
                                                            enableKeyboad(true);
                                                        }
                                                    }
                                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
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
            } else {
                //Wifi printer
                Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
            }
        }
    }

	/**
	 * Validates the payment entered for the selected method, adds it to the multi-payment list
	 * when it leaves a balance, then checks email, verifies card payments online where needed, and
	 * saves. Every early exit re-enables the payment button or keyboard so the user can try again.
	 */
	public void bill_save(){

		// The multi-payment step runs for advance payments always, and for customer orders or hold
		// invoices only while the amount still to pay is below the bill total.
		if (this.keyboadType == ADVANCE_PAYMENT || ((remaining_payment < totalValue && keyboadType == CUSTOMER_ORDER) || (remaining_payment < totalValue && keyboadType == HOLD_INVOICE))) {

		// The remaining balance shown on screen is in the display currency; multiplying by
		// alternativeValue brings it back to base currency. For example, a shown 12.50 with
		// alternativeValue 2 gives 25.00.
		double tot = Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(), langFormat) * alternativeValue;
			setBalance(balance);
			Log.d("ADVANCE","---balance "+balance);
			// A zero remaining balance means nothing is left to split, so the multi-payment step
			// is skipped and the bill goes straight to saving.
			if (Math.abs(tot) > 0.00 ) {

				// Staff payments are refused here, so they cannot be combined with other payment
				// methods.
				if (selectedPaymentMethod.equals("Staff")) {
					Toast.makeText(context, context.getString(R.string.toast_staff_multi_si),
							Toast.LENGTH_LONG)
							.show();
					btnPayment.setEnabled(true);
					return;
				} else {
					// If the balance text equals defaultVal formatted the same way, the payment is
					// treated as complete. This is a string comparison, so it depends on the same
					// locale and decimal count used in the display.
					if (tvRBalance.getText().toString()
							.equals(String.format(langFormat, "%,." + decimalP + "f", defaultVal))) {
						Toast.makeText(context, context.getString(R.string.toast_payment_complete_si),
								Toast.LENGTH_LONG)
								.show();
						btnPayment.setEnabled(true);
						return;

					} else if (validateField()) {
						System.out.println("PayMethod >>>" + selectedPaymentMethod);
						// This is the sum already recorded in the payment list. Each new part
						// payment is subtracted from what is left after it.
						Double totalReceivedAmount = getPaymentBucketTotal();
						if(selectedPaymentMethod.equals("Credit Note")){
							if(creditNotId.equals("")){
								Toast.makeText(context,context.getString( R.string.toast_inv_crid_empty_chk_si),
										Toast.LENGTH_LONG).show();
								return;
							}    amount=getCreditNoteValue(creditNotId);
							if(amount==0 || checkPayMethod(creditNotId)){
								Toast.makeText(context,context.getString( R.string.toast_inv_crid_invalid_chk_si),
										Toast.LENGTH_LONG).show();
								cashierTypeAmount.setText("");
								Log.d(TAG,"_set_cashierTypeAmount_ 24");
								return;
							}
							else{
								// Base-currency balance after this note, for example a total of
								// 100, 30 already received and a note of 20 at rate 1 leave a
								// balance of 50.
								double rBalance =  totalValue - (totalReceivedAmount + (amount*alternativeValue));
								setBalance(0.00);
								Log.d("ADVANCE","---cash rBalance  "+rBalance);

								// For an advance payment that still leaves a balance, nothing is
								// recorded here; the flow falls through to the saving checks
								// below.
								if (this.keyboadType == ADVANCE_PAYMENT && rBalance>0){
									// nothing is added
								}
								else {
									// A single part payment must be below the bill total. A
									// payment that covers everything belongs in single-payment
									// saving, not in the split list.
									if(totalValue>(amount*alternativeValue)){
										multi_payment_list_wrapper.setVisibility(View.VISIBLE);
										tvRBalance.setText(String.format(langFormat,
												"%,." + decimalP + "f", Utility.round((rBalance/alternativeValue), decimalP)));
										database.addPayment(selectedPaymentMethod, amount, balance, creditNotId);
										Log.d("Balla","add----payment-------- :amo"+amount);
										this.getPayment();
										paymentitemList.setAdapter(paymentAdapter);
    									Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
										cashierTypeAmount.setText(String.format(langFormat,
												"%,." + decimalP + "f", Utility.round((rBalance/alternativeValue), decimalP)));
										Log.d(TAG,"_set_cashierTypeAmount_ 25");
										selectCashierTypeAmount();

										// Marking the note as used keeps it from being picked
										// again in the same bill.
										usedCreditNoteList.add(creditNotId);
										refreshCreditNoteList();
									}

									else {
										Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment),Toast.LENGTH_LONG).show();
										Log.d(TAG,"_set_cashierTypeAmount_ 26");
										cashierTypeAmount.setText("");
										btnPayment.setEnabled(true);
										return;
									}
									}

							}
						}
						else {
							System.out.println("PayMethod1 >>>" + selectedPaymentMethod);
							if (selectedPaymentMethod.equals("Cash")) {

								Log.d("ADVANCE","---cash   ");

								// An empty field keeps the previous amount value, so the zero
								// check below catches only a parsed or left-over zero.
								if (!Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
									amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
								}


								if (amount == 0) {
									Log.d("ADVANCE","---check va;ue    ");
									Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si),
											Toast.LENGTH_LONG).show();
									btnPayment.setEnabled(true);
									return;
								}
								else {
									Double rBalance = totalValue - ((amount*alternativeValue) + totalReceivedAmount);
									// Overpayment is clamped to zero, so the displayed balance
									// never goes negative.
									rBalance = rBalance < 0 ? 0.00 : rBalance;
									setBalance(Math.abs(balance));

									if (this.keyboadType == ADVANCE_PAYMENT && rBalance>0){
										// nothing is added
									}
									else {
										if(totalValue>(amount*alternativeValue)){
											multi_payment_list_wrapper.setVisibility(View.VISIBLE);
											tvRBalance.setText(String.format(langFormat,
													"%,." + decimalP + "f", Utility.round((rBalance/alternativeValue), decimalP)));
											// Cash is stored in base currency, while the credit
											// note branch stores the note's own amount.
											database.addPayment(selectedPaymentMethod,(amount*alternativeValue), balance, "");
											Log.d("Balla","add----payment-------2- :amo"+amount);
											this.getPayment();
											paymentitemList.setAdapter(paymentAdapter);
    										Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
											selectCashierTypeAmount();
											tvCashBalance.setText("");
											cashBalanceLayout.setVisibility(View.GONE);
											cash_balance_dev.setVisibility(View.GONE);
										}
										else {
											Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment),
													Toast.LENGTH_LONG).show();
											btnPayment.setEnabled(true);
											return;
										}
									}
								}

							} 
							else	if (selectedPaymentMethod.equals("Points")) {
								double amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
								// The typed value is a point count; pointPurchasingValue turns it
								// into money. For example, 50 points at 0.5 equal 25.00.
								double actualPoint = pointPurchasingValue*amount;
								setBalance(0.00);

							  // The check is against the customer's remaining points, not the
							  // money value.
							  if (remainingPoint < amount) {
								Toast.makeText(context, context.getString(R.string.insufficient_point_si),
										Toast.LENGTH_LONG)
										.show();
								btnPayment.setEnabled(true);
								return;
							}
							else {

								if(totalValue>actualPoint){
                            Double rBalance = totalValue - ((actualPoint) + totalReceivedAmount);
                          
                                if (this.keyboadType == ADVANCE_PAYMENT && rBalance>0){
                                	// nothing is added
                                }
                                else {
                                	 // Points are deducted only once the payment is accepted, then
                                	 // the field is refilled with the points still available.
                                	 remainingPoint = Utility.round((remainingPoint - amount), decimalP);
                              		multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                					tvRBalance.setText(String.format(langFormat, "%,." + decimalP
                							+ "f", Utility.round((rBalance/alternativeValue), decimalP)));
                					cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP
                							+ "f", Utility.round((rBalance/alternativeValue), decimalP)));
                					Log.d(TAG,"_set_cashierTypeAmount_ 27");
                					selectCashierTypeAmount();
                					// The field amount holds the money value of the points, not
                					// the point count.
                					this.amount = actualPoint;
                                	database.addPayment(selectedPaymentMethod,actualPoint, 0.00, "");
									Log.d("Balla","add----payment-------3- :amo"+actualPoint);
                					this.getPayment();
                					paymentitemList.setAdapter(paymentAdapter);
									Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                					cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP
                							+ "f", (remainingPoint/alternativeValue)));
                					cashierTypeAmount.setSelection(cashierTypeAmount.length());
                					Log.d(TAG,"_set_cashierTypeAmount_ 28");


                                }

								}
								else{
									Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment),
											Toast.LENGTH_LONG).show();
									btnPayment.setEnabled(true);
									return;
								}

							  }	

                				 
                              
							}
							else {
								System.out.println("PayMethod2 >>>"+selectedPaymentMethod);
								Double amount;
								
								// The parsed number is turned back into text so isNumeric can
								// catch input that did not parse.
								String cashText = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat).toString();
								amount=Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
								// validation if cashText is blank. 
								if(!Utility.isNumeric(cashText)) {
									Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si),
											Toast.LENGTH_LONG).show();
									btnPayment.setEnabled(true);
									return;
								}
								else{
									System.out.println("PayMethod2 >>>"+selectedPaymentMethod);
									Double rBalance = totalValue - ((amount*alternativeValue) + totalReceivedAmount);
									rBalance = rBalance < 0 ? 0.00 : rBalance;
									setBalance(rBalance);
									if (this.keyboadType == ADVANCE_PAYMENT && rBalance>0){
										// nothing is added
									}
									else {
										if(totalValue>(amount*alternativeValue)){
											multi_payment_list_wrapper.setVisibility(View.VISIBLE);


											tvRBalance
													.setText(String.format(langFormat,
															"%,." + decimalP + "f", Utility.round((rBalance/alternativeValue), decimalP)));

											cashierTypeAmount.setText(String.format(langFormat,
													"%,." + decimalP + "f", Utility.round((rBalance/alternativeValue), decimalP)));
											Log.d(TAG,"_set_cashierTypeAmount_ 29");
											selectCashierTypeAmount();

											// Every method is stored the same way, in base
											// currency with zero balance; the branches differ only
											// in logging.
											if(selectedPaymentMethod.equals("Cheque"))
											{
												database.addPayment(selectedPaymentMethod,
														(amount*alternativeValue), 0.00, "");
												Log.d("Balla","add------Cheque-------nnn- :amo"+cashText);
											}
											else if(selectedPaymentMethod.equals("Credit Card")){
												System.out.println("PayMethod3 >>>"+selectedPaymentMethod);
												database.addPayment(selectedPaymentMethod,
														(amount*alternativeValue), 0.00, "");
												Log.d("Balla","add---Credit Card-------nnn- :amo"+cashText);
											}
											else if(selectedPaymentMethod.equals("Credit")){
												database.addPayment(selectedPaymentMethod,
														(amount*alternativeValue), 0.00, "");
												Log.d("Balla","add------------Credit -------nnn- :amo"+cashText);
											}
											else if(selectedPaymentMethod.equals("Paypal")){
												database.addPayment(selectedPaymentMethod,
														(amount*alternativeValue), 0.00, "");
												Log.d("Balla","add---------Paypal -------nnn- :amo"+cashText);
											}
											else{
												database.addPayment(selectedPaymentMethod,
														(amount*alternativeValue), 0.00, "");
												Log.d("Balla","add------Paypal other -------nnn- :amo"+cashText);
											}
											this.getPayment();
											paymentitemList.setAdapter(paymentAdapter);
    										Utility.justifyListViewHeightBasedOnChildren(paymentitemList);


										}
										else {
											Log.d("ADVANCE","---elser than payment  ");
											Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment),
													Toast.LENGTH_LONG).show();
											btnPayment.setEnabled(true);
											return;
										}
									}


								}

							
								
							}
						}
					}
				}
			}

		}//check->multiple
		// Any non-empty email switches on sending the receipt, but it must pass validation before
		// saving goes on.
		if (!Utility.checkEditableEmpty(etEmail.getEditableText())){
			cus_email = etEmail.getText().toString();
			send_email = true;
		}else {
			cus_email = "";
			send_email = false;
		}

		if (!cus_email.equals("")){
			if (!Utility.validateEmail(cus_email)){
				enableKeyboad(true);
				Toast.makeText(context, context.getString(R.string.toast_alert_setting_check_email_si), Toast.LENGTH_LONG).show();
				return;
			}
		}

		// This timestamp is passed to card verification for the invoice.
		currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

		// kot_type 0 saves an invoice and kot_type 1 saves a KOT. Any other value is rejected with
		// the printer toast at the end.
		if (kot_type == 0){
			//check if multiple selected
			this.getPayment();
			// A non-empty payment list means a split payment, and the whole bill is saved as
			// "Multi".
			if (paymentList != null && paymentList.size() > 0){
				//if multiple selected
				double alter_cashierTypeAmount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat) * alternativeValue;
				double alter_payment_total = Utility.convertLocaleDouble(payment_total.getText().toString().trim(),langFormat) * alternativeValue;
				//calculate paid total
				double paid = 0;
				for (int i = 0; i < paymentList.size(); i++) {
					paid = paid + paymentList.get(i).getAmount();
				}
				Double balance = Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue;

                // Customer orders may stay partly unpaid as long as the typed amount plus the
                // recorded payments reach the total. Other bill types need the remaining balance
                // under 0.01.
                if ((keyboadType  == CUSTOMER_ORDER_ADVANCE || keyboadType  == CUSTOMER_ORDER_ADVANCE_EDIT
                        || keyboadType  == CUSTOMER_ORDER ) && (alter_payment_total <= alter_cashierTypeAmount + paid))  {
					//Do Nothing
				}
				else if (keyboadType  != CUSTOMER_ORDER_ADVANCE && keyboadType  != CUSTOMER_ORDER_ADVANCE_EDIT
						&& keyboadType  != CUSTOMER_ORDER && Math.abs(balance) < 0.01) {
					//Do Nothing
				}
				else{
					Toast.makeText(context,context.getString( R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}
				// Card payments are verified online before saving, and saving happens only in the
				// verification callback. Going offline or failing verification re-enables the
				// keyboard and saves nothing.
				if (isCardPayment() == true) {
					new CheckInternet(context) {
						@Override
						public void result(Boolean isOnline) {
							if (isOnline) {
								new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, "Multi", paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database, layout, text, face){
									@Override
									public void result(boolean t) {
										if(t){
											// The method is set to "Multi" before addMutipayment
											// and save so that the saved bill reflects the split.
											selectedPaymentMethod = "Multi";
											addMutipayment();
											save();

										}
										else{
											enableKeyboad(true);

										}
									}
								}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}else {
								Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si),
										Toast.LENGTH_LONG).show();
								enableKeyboad(true);
							}
						}
					}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					selectedPaymentMethod = "Multi";
					addMutipayment();
					save();
				}

			}else{
				//if multiple not selected
				if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())){
					Log.e("Pay CASH", "cash >> "+cashierTypeAmount.getText());

					Toast.makeText(context,context.getString( R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) &&  Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())){
					Toast.makeText(context,context.getString( R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}else{
					if (selectedPaymentMethod.equals("Cash")) {
						amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
						Log.e("Pay CASH","amount>> "+amount);
					}
					if (validatePayment()) {
						if(selectedPaymentMethod.equals("Credit Note")){
							// The credit note is closed before saving, and this also happens ahead
							// of any card verification.
							updatCreditNoteIsFinish(creditNotId);
						}
						if(selectedPaymentMethod.equals("Credit")){
							// On credit sales the whole bill total is added to the customer's
							// outstanding, and both the invoice credit and a settlement record are
							// written before saving.
							double current = outstanding + totalValue;

							creditAmount = totalValue;
							database.updateCustomerOutstanding(CusID, current);
							database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());

							database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime,
									MainInvoiceNumber, appKey,appKey);
						}
						if (isCardPayment() == true) {
							new CheckInternet(context) {
								@Override
								public void result(Boolean isOnline) {

									if (isOnline) {
										new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database, layout, text, face){
											@Override
											public void result(boolean t) {
												if(t){
													save();
												}
												else{
													enableKeyboad(true);

												}
											}
										}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}else {
										Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si),
												Toast.LENGTH_LONG).show();
										enableKeyboad(true);
									}
								}
							}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}else{
							save();
						}
					}else{
						enableKeyboad(true);
					}
				}
			}
		}else if(kot_type == 1){
			//kot start
			if (kot == 0 && kot_printer == 1) {
				if (!WifiConnector.isConnect) {
					Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect),
							Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}
			}
			//kot end
			//check if multiple selected
			this.getPayment();
			if (paymentList != null && paymentList.size() > 0){
				//if multiple selected
				double alter_cashierTypeAmount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat) * alternativeValue;
				double alter_payment_total = Utility.convertLocaleDouble(payment_total.getText().toString().trim(),langFormat) * alternativeValue;
				//calculate paid total
				double paid = 0;
				for (int i = 0; i < paymentList.size(); i++) {
					paid = paid + paymentList.get(i).getAmount();
				}
				// Unlike the invoice path, KOT split payments save directly, with no online card
				// verification.
				setBalance(balance);
				Double balance = Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue;
                System.out.println("saasdfefer q "+((alter_payment_total <= alter_cashierTypeAmount + paid)) + " "+( Math.abs(balance) < 0.01)+" "+alter_payment_total);

                if ((keyboadType  == CUSTOMER_ORDER_ADVANCE || keyboadType  == CUSTOMER_ORDER_ADVANCE_EDIT
                        || keyboadType  == CUSTOMER_ORDER )
						&& (alter_payment_total <= alter_cashierTypeAmount + paid))  {
					selectedPaymentMethod = "Multi";
					System.out.println("saasdfefer card");
					addMutipayment();
					save();
				}
				else if (keyboadType  != CUSTOMER_ORDER_ADVANCE && keyboadType  != CUSTOMER_ORDER_ADVANCE_EDIT
                        && keyboadType  != CUSTOMER_ORDER && Math.abs(balance) < 0.01) {
					selectedPaymentMethod = "Multi";
					System.out.println("saasdfefer card");
					addMutipayment();
					save();
				}
				else {
					Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}

			}else{
				//if multiple not selected
				if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())){
					Toast.makeText(context,context.getString( R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) &&  Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())){
					Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}else{
					if (selectedPaymentMethod.equals("Cash")) {
						amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
						Log.d("NumNum", "cash value 1 "+cashierTypeAmount.getText().toString());
					}
					if (validatePayment()) {
						if(selectedPaymentMethod.equals("Credit Note")){
							updatCreditNoteIsFinish(creditNotId);
						}
						if(selectedPaymentMethod.equals("Credit")){
							double current = outstanding + totalValue;

							creditAmount = totalValue;
							database.updateCustomerOutstanding(CusID, current);
							database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());

							database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime,
									MainInvoiceNumber, appKey, appKey);
						}
						if (isCardPayment() == true) {
							new CheckInternet(context) {
								@Override
								public void result(Boolean isOnline) {
									if (isOnline) {
										new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database, layout, text, face){
											@Override
											public void result(boolean t) {
												if(t){
													save();
												}
												else{
													enableKeyboad(true);

												}
											}
										}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}else {
										Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si),
												Toast.LENGTH_LONG).show();
										enableKeyboad(true);
									}
								}
							}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}else{
							save();
						}
					}else{
						enableKeyboad(true);
					}
				}
			}
		}else {
			Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect),
					Toast.LENGTH_LONG)
					.show();
			enableKeyboad(true);
		}
	}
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

    private void selectPaymentMethod() {

        paymentMethodsList = database.getPaymentMethods("invoicing_enable");
        // A default is picked only when nothing is selected yet, so a selection made earlier is
        // kept. The card method is always stored under the label "Credit Card", and every
        // comparison below relies on that.
        if (paymentMethodsList.size()>0 && selectedPaymentMethod.equals("")) {
            selectedPaymentMethod = paymentMethodsList.get(0);
            if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                selectedPaymentMethod = "Credit Card";
            }
        }
        // check the payment method list size
        System.out.println("____paymentMethodsList___ " + paymentMethodsList.size());
        // All three buttons start hidden so that a shorter list after a reload leaves no stale
        // buttons showing.
        payment_1.setVisibility(View.GONE);
        payment_2.setVisibility(View.GONE);
        payment_3.setVisibility(View.GONE);
        if (paymentMethodsList.size() == 0) {
            // no payment methods: leave all buttons hidden and without listeners
            return;
        } else if (paymentMethodsList.size() == 1) {
            payment_1.setVisibility(View.VISIBLE);
            payment_1.setText(paymentMethodsList.get(0));
            payment_2.setVisibility(View.GONE);
            payment_3.setVisibility(View.GONE);
        } else if (paymentMethodsList.size() == 2) {
            payment_1.setVisibility(View.VISIBLE);
            payment_1.setText(paymentMethodsList.get(0));
            payment_2.setVisibility(View.VISIBLE);
            payment_2.setText(paymentMethodsList.get(1));
            payment_3.setVisibility(View.GONE);
        } else if (paymentMethodsList.size() == 3) {
            payment_1.setVisibility(View.VISIBLE);
            payment_1.setText(paymentMethodsList.get(0));
            payment_2.setVisibility(View.VISIBLE);
            payment_2.setText(paymentMethodsList.get(1));
            payment_3.setVisibility(View.VISIBLE);
            payment_3.setText(paymentMethodsList.get(2));
        } else {
            payment_1.setVisibility(View.VISIBLE);
            payment_1.setText(paymentMethodsList.get(0));
            payment_2.setVisibility(View.VISIBLE);
            payment_2.setText(paymentMethodsList.get(1));
            payment_3.setVisibility(View.VISIBLE);
            payment_3.setText(context.getString(R.string.more_si));
        }

        payment_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPaymentMethod = ((Button) v).getText().toString().trim();
                if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                    selectedPaymentMethod = "Credit Card";
                }
                selectOtherPaymentMethod();
                setPaymentTypeButtonBackground(payment_1);
            }
        });
        payment_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPaymentMethod = ((Button) v).getText().toString().trim();
                if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                    selectedPaymentMethod = "Credit Card";
                }
                selectOtherPaymentMethod();
                setPaymentTypeButtonBackground(payment_2);
            }
        });
        payment_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the list size rather than the button text, because the button text may
                // show a method chosen from the popup.
                if (paymentMethodsList.size() > 3) {
                    setMorePaymentMethods(v);
                } else {
                    selectedPaymentMethod = ((Button) v).getText().toString().trim();
                    if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                        selectedPaymentMethod = "Credit Card";
                    }
                    selectOtherPaymentMethod();
                    setPaymentTypeButtonBackground(payment_3);
                }
            }
        });


    }

    private void setMorePaymentMethods(View v) {
        QuickAction quickAction = new QuickAction(context, 1);
        String PaymentName;
        for (int i = 0; i < paymentMethodsList.size(); i++) {
            // Only methods from index 2 onward go in the popup, since the first two already have
            // their own buttons and payment_3 opens this popup once there are more than three.
            if (i >= 2) {
                PaymentName = paymentMethodsList.get(i);
                if (PaymentName.equals(Constant.chequePayment)) {
                    PaymentName = context.getString(R.string.pro_cheque_si);
                } else if (PaymentName.equals(Constant.creditPayment)) {
                    PaymentName = context.getString(R.string.pro_credit_si);
                } else if (PaymentName.equals(Constant.creditNotePayment)) {
                    PaymentName = context.getString(R.string.pro_credit_note_si);
                } else if (PaymentName.equals(Constant.pointsPayment)) {
                    PaymentName = context.getString(R.string.pro_point_si);

                } else if (PaymentName.equals(Constant.staffPayment)) {
                    PaymentName = context.getString(R.string.pro_staff_si);
                }
                ActionItem edit = new ActionItem(i, PaymentName);
                quickAction.addActionItem(edit, false);
            }

        }

        quickAction.show(v);
        quickAction.setAnimStyle(4);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(View anchor, QuickAction source, int pos, int actionId) {
                // actionId is the list index given to the ActionItem, so it maps straight back
                // into paymentMethodsList; pos would be off by two because the popup starts at the
                // third method.
                selectedPaymentMethod = paymentMethodsList.get(actionId);
                if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                    selectedPaymentMethod = "Credit Card";
                }
                // The chosen method's text is written onto payment_3, so the selection stays
                // visible after the popup closes.
                payment_3.setText(selectedPaymentMethod);
                setPaymentTypeButtonBackground(payment_3);
                selectOtherPaymentMethod();
            }
        });
    }

    private void selectOtherPaymentMethod() {

        if (selectedPaymentMethod.equals(Constant.creditNotePayment)) {

            InputDialog dialog = new InputDialog(activity, KeyBoad_payment.this) {
                @Override
                public void conform(String creditNoteNumber) {
                    oAmount.setVisibility(View.GONE);
                    creditNotId = creditNoteNumber;
                    double creditValue = getCreditNoteValue(creditNotId);
                    // The credit note amount is put in only when it cannot cover the whole total;
                    // otherwise the current amount is left as it is. Dividing by alternativeValue
                    // converts it to the displayed currency, and the format uses decimalP decimals
                    // with the locale's grouping.
                    if (totalValue > creditValue) {
                        cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(creditValue / alternativeValue, decimalP)));
                    }
                    Log.d(TAG, "_set_cashierTypeAmount_ " + 31);
                }

                @Override
                public void cancle() {
                    System.out.println("___InputDialog___ cancel");
                    // Cancelling the credit note falls back to the first button's method and marks
                    // it, but does not run selectOtherPaymentMethod again for it.
                    selectedPaymentMethod = payment_1.getText().toString();
                    if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                        selectedPaymentMethod = "Credit Card";
                    }
                    setPaymentTypeButtonBackground(payment_1);
                }
            };

            dialog.setMsgBody(context.getResources().getString(R.string.toast_inv_crid_empty_chk_si));
            dialog.setTitle(context.getResources().getString(R.string.pro_credit_note_si));
            dialog.setBtnConformText(context.getResources().getString(R.string.btn_ok_si));
            dialog.show();

        } else if (selectedPaymentMethod.equals(Constant.pointsPayment)) {

            double equPoints;

            // Converts remaining points into the displayed currency: with 200 points, a purchasing
            // value of 0.5 and an alternativeValue of 2, the label shows 200 * 0.5 / 2 = 50.0.
            equPoints = remainingPoint * pointPurchasingValue / alternativeValue;
            oAmount.setVisibility(View.VISIBLE);
            oAmount.setText(context.getResources().getString(R.string.available_points_si) + ": " + equPoints);

            // Rounds the points needed up to whole points, so a total of 10.2 at a purchasing
            // value of 1 needs 11 points.
            long no = (long) Math.ceil(totalValue / pointPurchasingValue);
            // The result is not used further in this method; only the label and the wrapper
            // visibility change here.
            double equivalentAmount = Utility.round(remainingPoint - (double) no, decimalP) * pointPurchasingValue;

            payment_amount_wrapper.setVisibility(View.VISIBLE);
            creditNotId = "";

        } else if (selectedPaymentMethod.equals(Constant.cashPayment)) {
            creditNotId = "";
        } else if (selectedPaymentMethod.equals("Credit Card")) {

            // The card dialog opens only when at least one gateway is enabled and isButton is
            // false; the card fields are filled only when the user confirms it.
            if (database.getEnablePaymentGateways().size() > 0 && !isButton) {
                new CardDetailsDialog(activity, Currency) {

                    @Override
                    public void confirm(String number, int expMonth, int expYear, String CVC, String provider, String imagePath) {
                        card_number = number;
                        card_expMonth = expMonth;
                        card_expYear = expYear;
                        card_CVC = CVC;
                        paymentGateway = provider;
                    }
                }.show();
            }

            creditNotId = "";
        }

        // This runs for every method, including credit note, before its input dialog has been
        // confirmed.
        selectCashierTypeAmount();
    }

    /**
     * Highlights only the given button and greys out the other two, comparing by reference. Once
     * another button is chosen, payment_3 goes back to the "more" text when a popup exists.
     */
    private void setPaymentTypeButtonBackground(Button view) {
        List<Button> paymentMethodViews = new ArrayList<Button>();
        paymentMethodViews.add(payment_1);
        paymentMethodViews.add(payment_2);
        paymentMethodViews.add(payment_3);

        for (int i = 0; i < paymentMethodViews.size(); i++) {
            if (paymentMethodViews.get(i) == view) {
                paymentMethodViews.get(i).setBackgroundResource(R.drawable.box_blue_line_bg);
                paymentMethodViews.get(i).setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                paymentMethodViews.get(i).setBackgroundResource(R.drawable.box_gray_line_bg);
                paymentMethodViews.get(i).setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }
        if (payment_3 != view) {
            if (paymentMethodsList.size() > 3) {
                payment_3.setText(context.getString(R.string.more_si));

            }
        }
    }

    /**
     * Matches the selection against the button texts. If none matches, the method must have come
     * from the popup, so payment_3 is highlighted and takes its name.
     */
    private void setSelectedPaymentMethodButton() {

        List<Button> paymentMethodViews = new ArrayList<Button>();
        paymentMethodViews.add(payment_1);
        paymentMethodViews.add(payment_2);
        paymentMethodViews.add(payment_3);
        boolean isSelected = false;
        String Ptype = "";
        for (int i = 0; i < paymentMethodViews.size(); i++) {
            Ptype = paymentMethodViews.get(i).getText().toString();

            if (Ptype.equals(selectedPaymentMethod)) {
                paymentMethodViews.get(i).setBackgroundResource(R.drawable.box_blue_line_bg);

                paymentMethodViews.get(i).setTextColor(context.getResources().getColor(R.color.colorAccent));
                isSelected = true;
            } else {
                paymentMethodViews.get(i).setBackgroundResource(R.drawable.box_gray_line_bg);

                paymentMethodViews.get(i).setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }
        if (!isSelected) {
            Log.d(TAG, "_selectButton_");
            payment_3.setBackgroundResource(R.drawable.box_blue_line_bg);
            payment_3.setTextColor(context.getResources().getColor(R.color.colorAccent));
            payment_3.setText(selectedPaymentMethod);
        }
    }

    /**
     * Wires every pad button to edit whichever field has focus. Buttons do nothing unless the
     * focused view's class is exactly AppCompatEditText, so subclasses of it and other views are
     * left alone.
     */
    private void keyBoard() {
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    // This is an exact class match, not instanceof, so a subclass of
                    // AppCompatEditText would not receive the keystroke.
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        // A cursor at position 0 replaces the whole field, even if it already
                        // holds text. For example, "45" with the cursor at the start becomes "1",
                        // not "145". This lets a freshly focused, prefilled field be overwritten
                        // by the first key.
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "1");
                        } else { // Cursor at the start: replace the text
                            editText.setText("1");
                            // After replacing the text, the cursor is moved to the end so the next
                            // key appends instead of replacing again.
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "2");
                        } else { // Cursor at the start: replace the text
                            editText.setText("2");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here on the focus is read through the window. The cast below still uses the
                // dialog's getCurrentFocus().
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "3");
                        } else { // Cursor at the start: replace the text
                            editText.setText("3");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "4");
                        } else { // Cursor at the start: replace the text
                            editText.setText("4");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "5");
                        } else { // Cursor at the start: replace the text
                            editText.setText("5");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "6");
                        } else { // Cursor at the start: replace the text
                            editText.setText("6");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "7");
                        } else { // Cursor at the start: replace the text
                            editText.setText("7");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "8");
                        } else { // Cursor at the start: replace the text
                            editText.setText("8");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "9");
                        } else { // Cursor at the start: replace the text
                            editText.setText("9");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "0");
                        } else { // Cursor at the start: replace the text
                            editText.setText("0");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            // The dot is inserted like a digit, so nothing here stops a second
                            // decimal point from being typed.
                            text.insert(cursorPosition, ".");
                        } else { // Cursor at the start: replace the text
                            editText.setText(".");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        // Acts as backspace. With the cursor at position 0 there is nothing before
                        // it, so the whole field is emptied instead.
                        if (cursorPosition > 0) { // Delete the character before the cursor
                            text.delete(cursorPosition - 1, cursorPosition);
                        } else { // Cursor at the start: clear the text
                            editText.setText("");
                        }
                    }
                }
            }
        });

        // Quick-amount buttons replace the field's content with the button's own label. The label
        // text therefore has to be a value the amount field can parse.
        fifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        // Emptying first puts the cursor at 0, so the insert below yields exactly
                        // the label, with nothing left over from before.
                        editText.setText("");
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        text.insert(cursorPosition, fifty.getText().toString());
                    }
                }
            }
        });

        hundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        editText.setText("");
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        text.insert(cursorPosition, hundred.getText().toString());

                    }
                }
            }
        });

        fivehundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        editText.setText("");
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        text.insert(cursorPosition, fivehundred.getText().toString());

                    }
                }
            }
        });

        thousand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        editText.setText("");
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        text.insert(cursorPosition, thousand.getText().toString());

                    }
                }
            }
        });

        twothousand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        editText.setText("");
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        text.insert(cursorPosition, twothousand.getText().toString());

                    }
                }
            }
        });
    }

    /**
     * Fills the currency spinner. The base currency is always entry 0, followed by each enabled
     * alternative currency in the order the database returns them. The selector is only shown when
     * at least one alternative currency exists.
     */
    private void setAlternativeCurrency() {
        List<String> categories = new ArrayList<String>();
        // Position 0 is reserved for the base currency. Because of this, spinner positions are
        // offset by one from currencyList indexes.
        categories.add(Currency);
        currencyList = database.getEnabledAlternativeCurrency();
        if (currencyList.size() > 0) {
            alternative_currency_wrapper.setVisibility(View.VISIBLE);
            for (int i = 0; i < currencyList.size(); i++) {
                categories.add(currencyList.get(i).getCode());
            }
            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<>(
                    context, R.layout.custom_spinner_dropdown_item, categories);
            spCurrency.setAdapter(dataAdapter);
            // A selection recomputes every displayed amount as a base amount divided by the
            // selected currency's value. For example, with a total of 1000 and a value of 250, the
            // display shows 4.00 when decimalP is 2.
            spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long it) {
                    // The base currency uses a divisor of 1, so amounts show unchanged.
                    if (position == 0) {
                        alternativeCurrency = Currency;
                        alternativeValue = 1;
                    } else {
                        // This uses position - 1 to undo the offset added by putting the base
                        // currency first.
                        alternativeCurrency = currencyList.get(position - 1).getCode();
                        alternativeValue = currencyList.get(position - 1).getValue();
                    }
                    // With no payments recorded yet, the balance due is the full total.
                    double balance = (double) (totalValue);
                    if (paymentList != null) {
                        if (paymentList.size() > 0) {
                            // The payment rows are refreshed first so they redraw with the new
                            // currency before the balance is recomputed.
                            paymentAdapter.notifyDataSetChanged();
                            double totalAmt = getPaymentBucketTotal();
                            // The balance is kept in the base currency. It is only converted when
                            // shown, below.
                            balance = (double) (totalValue - totalAmt);
                        }
                    }

                    cashBalance.setText(context.getResources().getString(R.string.in_balance_si));
                    payment_total_text.setText(context.getString(R.string.total_amount_due));
                    // The sub-total label carries the selected currency code in brackets.
                    subTotalLabel.setText(context.getResources().getString(R.string.in_sub_total_si) + " (" + alternativeCurrency + ")");
                    // Each amount is rounded to decimalP places and then formatted with that many
                    // decimals, using grouping separators for langFormat. For example, 12345.678
                    // with 2 decimals shows as "12,345.68" in an English locale.
                    payment_total.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round((totalValue / alternativeValue), decimalP)));
                    // Only InvoiceTotalDiscount is divided by the currency value here.
                    // TotalDiscount is added as it stands.
                    paymentDiscount.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round((TotalDiscount+(InvoiceTotalDiscount/alternativeValue)), decimalP)));
                    SubTotal.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round(TotalValueMain / alternativeValue, decimalP)));
                    tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(balance / alternativeValue, decimalP)));
                    // The entry field is prefilled with the converted balance, so the cashier can
                    // accept the remaining amount as is.
                    cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(balance / alternativeValue, decimalP)));
                    Log.d(TAG, "_set_cashierTypeAmount_ 32");
                    // Called after the field is prefilled, so it acts on the new text.
                    selectCashierTypeAmount();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            // With no alternative currencies, the selector stays hidden and no listener is set.
            // Amounts then remain in the base currency.
            alternative_currency_wrapper.setVisibility(View.GONE);
        }
    }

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
