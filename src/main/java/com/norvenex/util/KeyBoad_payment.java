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

    /**
     * Boxed Double fields start as null, not 0. Reading one as a double before it is assigned
     * throws a NullPointerException.
     */
    private Double balance;
    ArrayList<GetCustomers> customerArrayList;
    private Double outstanding;

    RelativeLayout Payment;

    Typeface face;
    Typeface faceIcon;
    Context context;

    private TextView subTotalLabel, oAmount, SubTotal;
    Double totalValue;
    private TextView txt_order_type, txt_charge;
    private Button fifty, hundred, fivehundred, thousand, twothousand;
    private Button pickup_data, paymentOk, payPrint;
    private Button confirm;
    private TextView payment_total;
    private TextView payment_total_text;
    private TextView count;
    private TextView number;

    private ArrayList<PaymentAdapter> paymentList;
    private ArrayList<AlternativeCurrencyAdapter> currencyList;
    private ListView paymentitemList;
    private ListView splitList;
    private ArrayList<GetInvoiceTempData> listQTY;


    private BaseAdapter invoiceAdapter;
    private BaseAdapter otherPayAdapter;
    private BaseAdapter paymentAdapter;
    private BaseAdapter splitAdapter;
    Activity activity;
    private List<String> paymentMethodsList;
    private String assigneEmp;
    private LinearLayout paymentWrapper, formSplit;
    private Button payment_1, payment_2, payment_3;
    ArrayList<Button> payMethodList;

    private String selectedPaymentMethod;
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
    ArrayList<Button> btnList;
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
    int decimalP;
    private Dialog dia;
    private View dev_discount_wrapper_top, dev_tax_wrapper_top, dev_tax_wrapper_bottom;
    double creditAmount;
    private TextView tText;
    private String selectType;



    public double alternativeValue;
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
    Double defaultVal;
    private String locationId;

    private Double remainingPoint;
    private Double nuberOfpoints;
    private Double pg_amount;
    private String paymentGateway;
    private boolean isButton;
    private int split_count;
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

    private double pointBuyingValue1;
    private Double pointPurchasingValue;

    private int loyaltiMode;
    int kot_type;

    private String payment_currency;
    private double amount;

    public boolean live_sync;

    String employeeId;
    int credit_based_loyalty;

    private int edit_pos;
    private static final String TAGNu = "NumNum";

    private int autoPrint;

    boolean isEditAmount;
    String payment_ref;

    private boolean isFinish;
    private String devicePrinterType;

    private String pickup_details;

    /**
     * Locale kept for number formatting. Amounts formatted with different locales may use
     * different decimal separators.
     */
    private Locale langFormat;

    private LinearLayout wrapper_confirm;




    private String action;
    private String publish_key;
    private String secret_key;
    private boolean isSuccess;
    private int card_expYear;
    private int card_expMonth;


    private boolean isSplitPayment;
    boolean isSplit;
 /**
  * Primitive boolean, so the list starts collapsed (false) until it is set.
  */
 private boolean is_expand_more;

    /**
     * Like the other boxed amounts, these are null until assigned, so arithmetic on them needs a
     * prior assignment.
     */
    private  Double pay_amount;
    private Double remaining_payment;
    boolean isIncompleteOrder;
    private int charge_pos;
    private boolean isCharge;

    ArrayList<InvoiceSplitItemAdapter> split_list;
    private List<String> idList;

    private List<String> payOptionListSplit;

    /**
     * keyboadType holds the current mode, and preKeyboadType keeps the previous one. Both are
     * public and default to 0, which matches none of the mode codes above.
     */
    public int keyboadType;
    public int preKeyboadType;

    private String creditNotId;
    String cus_email;
    /**
     * Boxed Boolean, so it can be null in addition to true or false. Using it directly in a
     * condition before it is set throws.
     */
    Boolean send_email;
    ArrayList<String> DisablePayMethods;
    ArrayList<String> usedCreditNoteList;

    private String zomotoPaymentType;
    private double redeemLoyaltyPoint;
    String advanceNo;

    private TelephonyManager telMgr;
    private int simState;
    SQLiteDatabase searchDB;
}
