/*
 * Runs a screen for taking payments against one credit receipt of one customer. It shows the
 * receipt total, the outstanding balance and the paid percentage, takes a settlement amount and
 * payment method, and posts the settlement to the server. onCreateView loads the arguments,
 * profile and login data into fields and wires the listeners. A confirmed payment goes through
 * save(); on success an invoice download runs, then refreshFragment() and
 * showCustomerSettledRecipts(), which replace the history list and balance with the server's
 * figures and print when printEnable is set. History entries can be cancelled through the server,
 * printed, emailed or shared as a PDF, and the make*Object methods and BackUpThree build and send
 * JSON payloads of local invoices and settlements.
 */
package com.norvenex.fragments.custormer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.ActionItem;
import com.google.zxing.integration.android.QuickAction;
import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.adapter.CreditSettlementHistoryRecyclerAdapter;
import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.PaymentGateway1;
import com.norvenex.adapter.pastreceipt.RecyclerItemDecoration;
import com.norvenex.api.apiCaller.DownloadSettlementsCreditReceiptAPICaller;
import com.norvenex.api.model.request.CustomerReceiptEmailCreditSettlementRequest;
import com.norvenex.api.model.response.DownloadSettlementsCreditReceiptResponse;
import com.norvenex.dialog.CardDetailsDialog;
import com.norvenex.dialog.CreditSettlementShareDialog;
import com.norvenex.dialog.PinValidationDialog;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.CommonJob;
import com.norvenex.job.CustomerReceiptEmailCreditSettlementAPI;
import com.norvenex.job.DownloadFile;
import com.norvenex.job.GenerateStockTransferId;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.job.UploadCustomer;
import com.norvenex.job.VerifyPayment;
import com.norvenex.models.PaymentMethod;
import com.norvenex.printers.print_string_utils.CreditSettlementPrintUtils;
import com.norvenex.util.CashDrawer;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.Constant;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Per-screen state lives in fields. onCreateView fills most of them, and the listeners and network
 * callbacks read and rewrite the same fields. A callback therefore sees the values the fields hold
 * when it runs, not the values they held when its request started.
 */
public class Credit_setlment extends Fragment {
    static final int DATE_PICKER = 1;
    Activity activity;
    View rootView,layout;
    Context context;
    DataBase database;
    private static final String TAG = "Credit_setlment";
    Locale langFormat = Locale.ENGLISH;
    /**
     * Starts at 2 and is replaced by the profile's DECI_PLACE value partway through onCreateView.
     * It is the precision used for parsing, rounding and formatting every amount on this screen.
     */
    private int decimalP = 2;
    List<String> paymentList = new ArrayList<String>();
    private Spinner st_spinnerType,PaymentType;
    /**
     * Name of the payment method currently picked. It starts as "Cash", is replaced by the first
     * spinner entry and then by each selection. It is compared with "Cash" (cash-drawer and
     * cash-transaction records), "Card" and PaymentMethod.cardPayment (gateway verification).
     */
    protected String dia_PayMethod="Cash";
    /**
     * dia_cID is the customer id from the arguments. When it is empty, the OK button only shows a
     * select-customer toast. dia_dateTime is stamped when the user confirms a payment and is sent
     * as settle_dateTime.
     */
    protected String dia_chequeNumber,dia_chequeDate,dia_cID = "",dia_dateTime;
    private ImageView btn_back,moreImageView;
    EditText editDisplay;
    TextView text,tv_invoice_outstanding,tv_invoice_outstanding_text;
    Typeface face;
    String uname = "admin";
    SessionManager session;
    private HashMap<String, String> hm;

    SQLiteDatabase searchDB;
    String settlement_des = "",
            Currency = "";

    private Button btnViewHistory;
    Double newOustanding = 0.0;
    /**
     * Receipt total passed in the arguments. It is shown as the receipt amount and is the
     * denominator of the paid percentage in setCustomerData.
     */
    private double invoiceTotal = 0.0;
    private double total;
    private TextView recipt_amount, txt_invoice_outstanding_percentage;
    private ProgressBar progress_bar_invoice_outstanding_percentage;
    private TextInputLayout amount_wrapper;
    private EditText payment_amount, password;

    /**
     * from is compared with FROM_INVOICE to decide which container a replacement fragment goes
     * into: container_body_main when opened from an invoice, container_body otherwise.
     */
    int FROM_INVOICE = 1;
    int from = 0;
    private String setlementInvoiceNo = "", invoiceDate = "";
    LinearLayout otherAmount, payDaysLayout;
    /**
     * Balance still owed on this receipt. It comes from the arguments, is reduced locally by
     * paymentValue when the server accepts a settlement, and is then overwritten with the server's
     * balance in showCustomerSettledRecipts. The OK button, the amount watcher and save() all
     * reject an amount larger than this value.
     */
    double invoiceCreditAmount = 0.00;
    boolean isPrint = false;
    private GetCustomers customer = new GetCustomers();
    /**
     * Settlements for this customer and receipt read from the local database at the end of
     * showCustomerSettledRecipts. They feed the payment_history array of the history PDF and email
     * request.
     */
    private ArrayList<CreditSettlementAdapter> invoiceArrayList = new ArrayList<>();
    private HashMap<String, String> loginData, profileData;
    private TextView txt_cus_name;
    private ConnectionDetector cd;
    private boolean isInternetPresent;
    private Dialog settlmentCancelDialog;
    private ProgressDialog progressDialog;
    private CustomSpinner customTypeSpinner;
    private int signature;
    String device_type;
    private String appKey,stock_maintain;
    /**
     * arreas is not read in the code shown. paymentValue is the amount parsed when a payment is
     * confirmed, and it is reused by save(), the JSON payload, the receipt request and the printer
     * helper.
     */
    private double arreas = 0,paymentValue = 0;
    /**
     * invoiceInitialCreditAmount is fixed to invoiceTotal when the view is created and serves as
     * the baseline for paid = initial - outstanding. creditRollBackValue is the sum of history
     * entries flagged isOtherSettlementOption == 1; it is subtracted from the paid figure on
     * printouts and history reports.
     */
    private double invoiceInitialCreditAmount  = 0,creditRollBackValue  = 0;
    /**
     * Date of the last settlement taken from the downloaded history. The first is 12-hour with
     * AM/PM for printing; the second has no AM/PM marker and goes into the receipt request.
     */
    private String lastUpdateDateTime = "",lastUpdateDateTime24Hr = "";
    private CardView settlement_history_wrapper, settle_wrapper;
    private View wrapperSetlementType;
    /**
     * Server-side history of this receipt. It stays null until the first successful download, so
     * the history adapter, the printer helper and deleteCreditSettlement must only run after
     * showCustomerSettledRecipts has succeeded.
     */
    private ArrayList<CreditSettlementAdapter> settlementsArrayList;
    private CardView wrapperBtnHistory, emptySettlementHistoryWrapper;

    private RecyclerView recyclerViewSettlements;
    private CreditSettlementHistoryRecyclerAdapter creditSettlementHistoryRecyclerAdapter;

    private ExternalPrinterAdapter ext_printer;
    private String payment_currency;
    private String publish_key;
    private String paymentGateway;
    private String secret_key;
    private int card_expMonth;
    private int card_expYear;
    private String card_number;
    private String card_CVC;
    /**
     * 1 by default, or the external printer's own setting when a printer is configured. With 1,
     * receipts print at once; with any other value, a confirmation or share dialog is shown first.
     */
    private int autoPrint = 1;
    private String device_location_id = "";
    /**
     * Server transaction id sent with CREATE_CREDIT_SETTLEMENT. It comes from the arguments and is
     * replaced by a freshly generated id after every refresh when the device is online, so two
     * settlements made in a row do not share an id.
     */
    private String transactionId = "";
    /**
     * Key of the terminal that issued the receipt. It is sent as original_key in the settlement
     * payload and used to download that receipt's history.
     */
    private String originalTerminalKey = "";
    private int settlement_id;
    /**
     * One-shot flag that stops the amount watcher from showing its zero-amount error when the
     * field is reset to zero after a settlement. save() and refreshFragment set it, and the next
     * text change clears it without validating.
     */
    private boolean isSettled = false;
    private boolean showReceiptNumber = true;
    /**
     * Set after the invoice download that follows a successful settlement. The next history
     * download then calls print(), and print() clears it again.
     */
    private boolean printEnable = false;


    /**
     * Action ids for the more-menu; its click listener compares the chosen actionId against these
     * values.
     */
    private final int OPTION_DELETE = 1;
    private final int OPTION_PRINT = 2;
    private final int OPTION_SEND_EMAIL = 3;
    private final int OPTION_SHARE_PDF = 4;

    /**
     * Only created when no external printer is configured or its model is not one of the listed
     * models. updateCreditSettlement() opens the drawer under the same condition, so the field is
     * set whenever it is used there.
     */
    CashDrawer cashDrawer;


    /**
     * Runs before onCreateView in the fragment lifecycle. It keeps the activity as both activity
     * and context and creates the DataBase that onCreateView immediately reads from.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        this.activity = activity;
        database = new DataBase(context);

    }

    public Credit_setlment() {
    }

    /**
     * Builds the screen in a fixed order: read arguments, load session, profile and login
     * settings, style and label the views, set up both spinners, attach the OK and more-menu
     * handlers, and finally start the watcher, fill the summary and start the downloads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_credit_setlment, container, false);
        System.out.println(UserFunction.currentFrag + " Credit_setlment");
        findView();
        // decimalP still holds its default of 2 at this point because the profile precision is
        // read further down, so the zero is formatted with two places.
        payment_amount.setText(Utility.getDecimalPlaceString(decimalP, 0));

        Bundle args = getArguments();
        // Without arguments the screen starts with no customer, no receipt number and zero credit.
        // The OK button then refuses to settle because dia_cID is empty.
        if (args != null) {
            from = args.getInt("from", 0);
            setlementInvoiceNo = args.getString("setlementInvoiceNo", "");
            invoiceCreditAmount = args.getDouble("creditAmount", 0);
            Log.d(TAG, "onCreateView: invoiceCreditAmount:" + invoiceCreditAmount);
            dia_cID = args.getString("CusId", "");
            invoiceTotal = args.getDouble("invoiceTotal", 0);
            transactionId = args.getString("transactionId", "");
            invoiceDate = args.getString("invoiceDate", "");
            originalTerminalKey = args.getString("originalTerminalKey", "");
        } else {
            from = 0;
            invoiceCreditAmount = 0;
            dia_cID = "";
            setlementInvoiceNo = "";
            originalTerminalKey = "";
        }

        customer = database.getCustomer(dia_cID);
        // The receipt total is used as the original credit, so the paid amount is always measured
        // from the full total.
        invoiceInitialCreditAmount = invoiceTotal;

        session = new SessionManager(context);
        hm = session.getLoginDetails();
        if (hm != null) {
            uname = hm.get("username");
        }

        // Falls back to "admin" when the session has no user or an empty name; the name is stored
        // on cash transactions and requests.
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }

        langFormat = database.getLocaleCurrency();
        profileData = database.getUserDetails();
        // The profile and login maps must contain these keys, because toString() is called on
        // their values directly; LOCATION_ID is the only one checked for null.
        Currency = profileData.get("PROFILE_CURRENCY").toString();

        loginData = database.getLoginDetails();
        device_type = loginData.get("DEVICE_TYPE").toString();
        appKey = loginData.get("APP_ID").toString().trim();

        signature = Integer.parseInt(profileData.get("SIGNATURE").toString());
        if(loginData.get("LOCATION_ID")!=null){
            device_location_id = loginData.get("LOCATION_ID").toString();
        }

        isPrint = false;
        cd = new ConnectionDetector(context);
        // From here on, all parsing and formatting uses the profile's precision instead of the
        // default of 2.
        decimalP = Integer.valueOf(profileData.get("DECI_PLACE").toString());

        // An external printer's auto-print setting overrides the default of printing immediately.
        ext_printer = ProfileData.getInstance().getExternalPrinter();
        if(ext_printer != null){
            autoPrint = ext_printer.getAutoPrint();
        }

        stock_maintain = database.getMSGDetails().get("APP_STOCK_MAINTAIN").toString().trim();


        // Keeps the soft keyboard closed when the screen opens; the amount field opens it on touch
        // instead.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        LayoutInflater inflater1 = activity.getLayoutInflater();
        // Custom toast view and its text view, handed to VerifyPayment for card-payment messages.
        layout = inflater1.inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));

        text = layout.findViewById(R.id.toastText);

        // A cash drawer helper is only made when there is no external printer or its model is
        // outside this list. updateCreditSettlement repeats the same test before opening the
        // drawer.
        if (ext_printer == null || (!ext_printer.getPrinterModel().equals("SPR-350IIOBE")
                && !ext_printer.getPrinterModel().equals("TM-T20II")
                && !ext_printer.getPrinterModel().equals("OTHER1")
                && !ext_printer.getPrinterModel().equals("ZEBRA ZQ110")
                && !ext_printer.getPrinterModel().equals("IssyzonePOS")
                && !ext_printer.getPrinterModel().equals("Star mPOP")
                && !ext_printer.getPrinterModel().equals("CK710-UB71"))) {
            cashDrawer = new CashDrawer(context, database);
        }

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitleOne);
        CardView btnPaymentPrint = (CardView) rootView.findViewById(R.id.btnPaymentPrint);
        Button btnPaymentOk = (Button) rootView.findViewById(R.id.btnPaymentOk);
        TextView no = (TextView) rootView.findViewById(R.id.no);
        TextView pType = (TextView) rootView.findViewById(R.id.pType);
        TextView pRef = (TextView) rootView.findViewById(R.id.pRef);
        TextView tAmount = (TextView) rootView.findViewById(R.id.tAmount);
        TextView outstandingAmount = (TextView) rootView.findViewById(R.id.outstandingAmount);
        TextView tvSetlementType = (TextView) rootView.findViewById(R.id.tvSetlementType);

        TextView txtBtnPrint = (TextView) rootView.findViewById(R.id.txtBtnPrint);
        TextView btnPrint = (TextView) rootView.findViewById(R.id.txt_print_icon);
        txtBtnPrint.setTypeface(face);

        btnPaymentOk.setTypeface(face);
        outstandingAmount.setTypeface(face);
        recipt_amount.setTypeface(face);
        tvTitle.setTypeface(face);
        txt_cus_name.setTypeface(face);
        tv_invoice_outstanding_text.setTypeface(face);
        no.setTypeface(face);
        pType.setTypeface(face);
        tAmount.setTypeface(face);
        pRef.setTypeface(face);
        tv_invoice_outstanding.setTypeface(face);
        tvSetlementType.setTypeface(face);

        // The receipt number is appended to the title only when the app setting allows showing
        // receipt numbers.
        showReceiptNumber = CommonMethod.showReceiptNumber(0);

        if (showReceiptNumber) {

            tvTitle.setText(context.getResources().getString(R.string.credit_settlement_settle_receipt) + " #" + setlementInvoiceNo);
        } else {
            tvTitle.setText(context.getResources().getString(R.string.credit_settlement_settle_receipt));
        }

        amount_wrapper.setHint(context.getResources().getString(R.string.credit_settlement_print_inv_amount) + " (" + Currency + ")");
        txtBtnPrint.setText(context.getResources().getString(R.string.credit_settlement_btn_print));
        no.setText("" + context.getResources().getString(R.string.credit_settlement_rep_payment_number));
        pType.setText("" + context.getResources().getString(R.string.credit_settlement_in_payment_type));
        pRef.setText("" + context.getResources().getString(R.string.credit_settlement_pay_refrence));
        tAmount.setText("" + context.getResources().getString(R.string.credit_settlement_print_inv_amount));

        // Only payment methods enabled for settlement are offered. The raw List cast lets a
        // List<String> be passed to the adapter's declared element type.
        paymentList = database.getPaymentMethods("settlement_enable");
        ArrayAdapter<List<String>> payArrayAdapter = new ArrayAdapter<List<String>>(context, R.layout.custom_spinner_dropdown_item, (List) paymentList);
        PaymentType.setAdapter(payArrayAdapter);

        // The first method in the list becomes the default. If the list is empty,
        // getItemAtPosition throws, the exception is swallowed and "Cash" stays selected.
        try {
            dia_PayMethod = PaymentType.getItemAtPosition(0).toString();
        } catch (Exception e) {
        }

        // The back arrow shows when the screen is about a specific receipt, when it was opened
        // from an invoice, or when Utility.showBackArrow allows it; otherwise it is hidden.
        if (setlementInvoiceNo.length() > 0) {
            btn_back.setVisibility(View.VISIBLE);
        }

        else if (from == FROM_INVOICE) {

            btn_back.setVisibility(View.VISIBLE);
        } else if (Utility.showBackArrow(activity, context)) {
            btn_back.setVisibility(View.VISIBLE);
        } else {
            btn_back.setVisibility(View.GONE);
        }

        // Settlement-type spinner built from a string array. Position 0 keeps this screen, and
        // position 1 swaps to the credit invoice list.
        ArrayAdapter<String> payArrayType = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, context.getResources().getStringArray(R.array.credit_settlement_settlement_type));
        st_spinnerType.setAdapter(payArrayType);
        st_spinnerType.setSelection(0);
        // Don't restore the saved selection of the settlement type spinner
        st_spinnerType.setSaveEnabled(false);
        st_spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Selecting the second type replaces this fragment with CreditInvoiceFragment for
                // the same customer, passing along from so that fragment knows its origin. The
                // initial selection of position 0 fires this listener too and does nothing.
                if (position == 1) {
                    try {

                        Fragment fragment = new CreditInvoiceFragment();
                        Bundle args = new Bundle();
                        args.putString("CusId", dia_cID);
                        args.putInt("from", from);
                        // If setArguments throws, the arguments are merged into the bundle the new
                        // fragment already holds.
                        try {
                            fragment.setArguments(args);
                        } catch (Exception e) {
                            fragment.getArguments().putAll(args);
                        }
                        // Opened from an invoice, the screen lives in container_body_main;
                        // otherwise it lives in container_body, so the replacement must target the
                        // same container.
                        if (from == FROM_INVOICE) {
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container_body_main, fragment);
                            fragmentTransaction.commit();
                        } else {
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container_body, fragment);
                            fragmentTransaction.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Every payment-method change updates dia_PayMethod and resets the hint.
        // clickCreditPaymentType then opens the card dialog when the card method is chosen and a
        // gateway exists.
        PaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                dia_PayMethod = PaymentType.getItemAtPosition(pos).toString();
                customTypeSpinner.setHint(getString(R.string.credit_settlement_in_payment_type));
                clickCreditPaymentType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Entry point of a settlement. It checks the shift, validates the amount, asks for
        // confirmation and then calls save(), either directly or after a card check.
        btnPaymentOk.setOnClickListener(v -> {
            // When the shift is closed and the drawer-reason feature is on, the shift-close dialog
            // is shown and nothing else happens.
            DayEndAdapter dayData = database.getDayEndData();
            if (dayData != null) {
                if (dayData.isShiftOpen == 0) {
                    if(database.getFeature(Constant.featureDrawerReason)){
                        ((MainActivity) getActivity()).showShiftCloseDialog();
                        return;
                    }
                }
            }
            System.out.println("___btnPaymentOk___ ");
            isPrint = false;


            // Validation in order: a customer is required, then a non-empty, non-zero amount, then
            // an amount no larger than the outstanding balance. For example, with 50 outstanding,
            // typing 60 shows the invalid-amount error and resets the field to 50.00 with decimalP
            // 2.
            if (dia_cID.length() == 0) {
                CommonMethod.showToast(context, R.string.credit_settlement_cr_select_customer);
            } else if (payment_amount.getText().toString().length() == 0 || Utility.convertLocaleDouble(payment_amount.getText().toString(), decimalP) == 0.00) {
                amount_wrapper.setError(getString(R.string.credit_settlement_enter_amount));
            } else if (Utility.convertLocaleDouble(payment_amount.getText().toString(), decimalP) > invoiceCreditAmount) {
                amount_wrapper.setError(getString(R.string.credit_settlement_tost_credit_setlement_invalit_amount));
                payment_amount.setText(Utility.getDecimalPlaceString(decimalP, invoiceCreditAmount));
            } else {

                // Confirm before settling
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                alertDialog.setTitle(R.string.credit_settlement_popup_credit_settlement_inv);
                alertDialog.setMessage(R.string.credit_settlement_confirm_cash_dialog_body);
                alertDialog.setPositiveButton(context.getResources().getString(R.string.credit_settlement_continue), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        // Confirmation time in a 24-hour format. It is stored in dia_dateTime and
                        // sent as the settlement's settle_dateTime.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        Date date = new Date();
                        dia_dateTime = sdf.format(date);

                        // The amount is parsed into paymentValue before the payment-method branch,
                        // because every path ends in save(), which reads that field.
                        if (Utility.checkEditableEmpty(payment_amount.getText()) && !Utility.isNumeric(payment_amount.getText().toString())) {
                            CommonMethod.showToast(context, R.string.credit_settlement_inv_enter_amount);
                        } else {
                            paymentValue = Utility.convertLocaleDouble(payment_amount.getText().toString().trim(), decimalP);
                            // For card payments with a usable gateway, the card is verified online
                            // first and save() runs only if VerifyPayment reports completion.
                            // Without a usable gateway, isCardPayment() returns false and the
                            // settlement is saved directly.
                            if (dia_PayMethod.equals(PaymentMethod.cardPayment)) {
                                if (isCardPayment()) {
                                    isInternetPresent = cd.isConnectingToInternet();
                                    if (isInternetPresent) {
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                                Locale.ENGLISH);
                                        String dateTime = sdf1.format(new Date());
                                        new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC,
                                                context, publish_key, dia_PayMethod, paymentValue, appKey,
                                                payment_currency, secret_key, "Credit Setlement", uname,
                                                dateTime, stock_maintain, database, layout,
                                                text, face) {
                                            @Override
                                            public void result(boolean isComplete) {
                                                if (isComplete) {
                                                    save();
                                                }
                                            }
                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                    } else {
                                        CommonMethod.showToast(context, R.string.credit_settlement_toast_login_internet_problem);
                                    }
                                } else {
                                    save();
                                }

                            } else {

                                save();
                            }
                        }
                    }
                });

                alertDialog.setNegativeButton(R.string.credit_settlement_cancel, null)
                        .show();
            }
        });
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);




        // The more button is disabled while its menu is open; both the item click and dismissal
        // enable it again, so only one menu can be open at a time.
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreImageView.setEnabled(false);
                ActionItem share_pdf = new ActionItem(OPTION_PRINT, getString(R.string.credit_settlement_print));
                ActionItem share_email = new ActionItem(OPTION_SEND_EMAIL, getString(R.string.credit_settlement_send_receipt));
                ActionItem share_image = new ActionItem(OPTION_SHARE_PDF, getString(R.string.credit_settlement_share));

                 QuickAction quickActionPrint = new QuickAction(context, QuickAction.VERTICAL);
                 quickActionPrint.addActionItem(share_pdf, false);
                 quickActionPrint.addActionItem(share_email, false);
                 quickActionPrint.addActionItem(share_image, false);

                quickActionPrint.show(view);
                quickActionPrint.setAnimStyle(4);
                 quickActionPrint.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(View source, QuickAction quickAction, int pos, int actionId) {
                        moreImageView.setEnabled(true);
                        if (actionId == OPTION_PRINT) {
                            // Prints the whole settlement history right away when auto-print is
                            // on; otherwise the user is asked first.
                            if (autoPrint == 1) {
                                initCreditSettlemtsPrintUtils().printCustomerCreditSettlementHistory(true);
                            } else {
                                new AlertDialog.Builder(context)
                                        .setTitle(R.string.credit_settlement_customer_credit_setl)
                                        .setMessage(R.string.credit_settlement_settlement_print_body)
                                        .setPositiveButton(context.getResources().getString(R.string.credit_settlement_btn_yes), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                initCreditSettlemtsPrintUtils().printCustomerCreditSettlementHistory(true);
                                            }
                                        })
                                        .setNegativeButton(R.string.credit_settlement_btn_no, null)
                                        .show();
                            }
                        } else if (actionId == OPTION_SEND_EMAIL) {
                            // The email request carries the full history, built from local
                            // settlements, together with the current balances.
                            CustomerReceiptEmailCreditSettlementRequest shareRequest =  setHistoryDataForPDFOrEmail();
                            sendEmailDialog(shareRequest);
                        } else if (actionId == OPTION_SHARE_PDF) {
                            shareHistoryPDF();
                        }
                    }
                });
                quickActionPrint.setOnDismissListener(new QuickAction.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        moreImageView.setEnabled(true);
                    }
                });
            }
        });
        // errorManagement attaches the amount watcher, setCustomerData shows the figures from the
        // arguments, downloadSettment refreshes the invoice, and clickAction wires the amount
        // field and history button.
        errorManagement();
        setCustomerData();
        downloadSettment();
        clickAction();
        // The root view takes focus so that it receives the hardware back key, which pops the back
        // stack instead of leaving the activity.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                getActivity().getSupportFragmentManager().popBackStack();
                return true;
            } else {
                return false;
            }
        });
        return rootView;
    }

    /**
     * Rebuilds the history list from settlementsArrayList after every download. Delete taps go to
     * deleteCreditSettlement with the row position, and entries are grouped under date headers.
     */
    private void initAdapters() {
        creditSettlementHistoryRecyclerAdapter = new CreditSettlementHistoryRecyclerAdapter(settlementsArrayList, context, face, langFormat, decimalP) {
            @Override
            public void onDelete(int position) {
                deleteCreditSettlement(position);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewSettlements.setLayoutManager(linearLayoutManager);
        RecyclerItemDecoration recyclerItemDecoration = new RecyclerItemDecoration(
                context,
                context.getResources().getDimensionPixelSize(R.dimen.header_height),
                true
                , new RecyclerItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // A header starts at the first row and wherever the date part of a row differs
                // from the row above. For example, two payments on one day followed by one on the
                // next day give two headers, at positions 0 and 2.
                return position == 0
                        || !Utility.convertDateTimeToDate(settlementsArrayList.get(position).getDate()).equalsIgnoreCase(Utility.convertDateTimeToDate(settlementsArrayList.get(position - 1).getDate()));
            }

            @Override
            public String getSectionHeaderName(int position) {
                return Utility.convertDateTimeToDate(
                        settlementsArrayList.get(position).getDate()
                );
            }
        });
        // This method runs after every download, so earlier decorations are removed before the new
        // header decoration is added.
        int count = recyclerViewSettlements.getItemDecorationCount();
        if (count > 0) {
            for (int i = 0; i < count; i++)
                recyclerViewSettlements.removeItemDecorationAt(i);
        }
        recyclerViewSettlements.addItemDecoration(recyclerItemDecoration);
        recyclerViewSettlements.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSettlements.setHasFixedSize(true);
        recyclerViewSettlements.setAdapter(creditSettlementHistoryRecyclerAdapter);
        recyclerViewSettlements.setNestedScrollingEnabled(false);
        creditSettlementHistoryRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * The amount field consumes touches itself: it shows the keyboard, selects the text and places
     * the caret at the end, and it pops the back stack on the back key.
     */
    private void clickAction() {
        payment_amount.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(payment_amount, 1);
            payment_amount.setSelectAllOnFocus(true);

            payment_amount.selectAll();
            payment_amount.requestFocus();
            payment_amount.setSelection(payment_amount.getText().length());

            payment_amount.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            return true;
        });

        // The history button hides itself and starts the download; on success the download also
        // hides its wrapper card.
        btnViewHistory.setOnClickListener(v -> {
            btnViewHistory.setVisibility(View.GONE);
            showCustomerSettledRecipts();
        });
    }

    /**
     * Email dialog for a prepared receipt request. The address is prefilled from the customer
     * record and checked as the user types, and sending requires a valid address.
     */
    private void sendEmailDialog(CustomerReceiptEmailCreditSettlementRequest customerReceiptEmailCreditSettlementRequest) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.user_input_dialog_edittext, null);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setTitle(R.string.credit_settlement_send_receipt);
        view.findViewById(R.id.password_wrapper_dialog).setVisibility(View.GONE);
        view.findViewById(R.id.user_input_dialog).setVisibility(View.GONE);
        EditText email = view.findViewById(R.id.user_text_input_dialog);
        TextInputLayout emailWrapper = view.findViewById(R.id.user_text_input_wrapper);
        emailWrapper.setErrorEnabled(true);
        email.setInputType(InputType.TYPE_CLASS_TEXT);
        email.setVisibility(View.VISIBLE);

        email.setHint(getResources().getString(R.string.credit_settlement_pro_Email));

        String getCustomerEmail = customer.getemail();
        if (getCustomerEmail != null && !getCustomerEmail.isEmpty()) {
            email.setText(getCustomerEmail);
        }

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                String email_id = text.toString().trim();
                if (!email_id.isEmpty()) {
                    // An empty field clears the error so that the dialog does not open showing an
                    // error; only non-empty, malformed text is flagged.
                    if (!Utility.validateEmail(email_id)) {
                        emailWrapper.setError(getString(R.string.credit_settlement_invaild_email));
                    } else {
                        emailWrapper.setError("");
                    }
                } else {
                    emailWrapper.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.credit_settlement_send_receipt, (dialog, id) -> {
            String email_address = email.getText().toString().trim();
            // An empty address and a malformed one get different toasts, and only a valid address
            // is passed to sendEmail.
            if (!Utility.validateEmail(email_address)) {
                if (email_address.isEmpty()) {
                    CommonMethod.showToast(context, getString(R.string.credit_settlement_please_enter_email));
                } else {
                    CommonMethod.showToast(context, getString(R.string.credit_settlement_invaild_email));
                }
            } else {
                sendEmail(email_address, false, customerReceiptEmailCreditSettlementRequest);
            }
        });

        alertDialogBuilder.setNegativeButton(R.string.credit_settlement_cancel, null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Generates the history PDF on the server, downloads it and hands it to the system share
     * sheet. The progress dialog is dismissed on every failure and after the share starts.
     */
    private void shareHistoryPDF() {
        progressDialog = Utility.showProgress(context);
        CustomerReceiptEmailCreditSettlementRequest customerReceiptEmailCreditSettlementRequest = setHistoryDataForPDFOrEmail();
        new CustomerReceiptEmailCreditSettlementAPI(database, true, customerReceiptEmailCreditSettlementRequest, progressDialog, false) {
            @Override
            public void onEmailSendSuccess() {

            }

            @Override
            public void onEmailSendFail() {

            }

            @Override
            public void onFileURLDownloadFail() {
                progressDialog.dismiss();
                CommonMethod.showToast(context, R.string.credit_settlement_cannot_download_pdf);
            }

            @Override
            public void onFileURLDownloadSuccess(String downloadPDFFileUrl, String downloadPDFFileName) {
                String fileName = "";
                try {
                    // A failed decode leaves the name empty rather than aborting the share.
                    fileName = URLDecoder.decode(downloadPDFFileName, "UTF-8");
                } catch (UnsupportedEncodingException ignored) {
                }

                DownloadFile m_DownloadFile = new DownloadFile(context, downloadPDFFileUrl, fileName, progressDialog, false) {
                    @Override
                    public void onFileSaveSuccess() {

                        // The file to share is found under the invoice-PDF directory by the
                        // temporary name kept in ProfileData. It is exposed through the app's
                        // FileProvider, whose authority is the package name plus ".provider", with
                        // read permission granted to the receiving app.
                        File path = context.getFilesDir();
                        File imageDirectory = new File(path, Constant.INVOICE_PDF_FILES_DIRECTORY_NAME + File.separator + ProfileData.getInstance().getTempPDFFileNameForSharing());
                        File newFile = new File(imageDirectory.getAbsolutePath());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", newFile));
                        intent.setType("application/pdf");
                        Intent shareIntent = Intent.createChooser(intent, null);
                        context.startActivity(shareIntent);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFileSaveFail() {
                        progressDialog.dismiss();
                        CommonMethod.showToast(context, R.string.credit_settlement_cannot_save_pdf);
                    }

                    @Override
                    public void onFileDownloadingExternally() {
                        progressDialog.dismiss();
                        CommonMethod.showToast(context, context.getString(R.string.credit_settlement_file_downloading));
                    }
                };
            }
        };

    }

    /**
     * Sends a prepared request as an email. It sets the address and changes the file-only flag,
     * which both builders set to 1, to 0. Success and failure are reported by toast.
     */
    private void sendEmail(String email_address, boolean isGenerateFileOnly, CustomerReceiptEmailCreditSettlementRequest customerReceiptEmailCreditSettlementRequest) {
        customerReceiptEmailCreditSettlementRequest.setCustomerEmail(email_address);
        customerReceiptEmailCreditSettlementRequest.setIsShareFileGenerateOnly(String.valueOf(0));
        progressDialog = Utility.showProgress(context);
        new CustomerReceiptEmailCreditSettlementAPI(database, false, customerReceiptEmailCreditSettlementRequest, progressDialog, false) {

            @Override
            public void onEmailSendSuccess() {
                CommonMethod.showToast(context, getString(R.string.credit_settlement_share_receipt_success));
            }

            @Override
            public void onEmailSendFail() {
                CommonMethod.showToast(context, getString(R.string.credit_settlement_cannot_send_receipt));
            }

            @Override
            public void onFileURLDownloadFail() {

            }

            @Override
            public void onFileURLDownloadSuccess(String downloadPDFFileUrl, String downloadPDFFileName) {

            }
        };

    }


    /**
     * Request for the whole history report. Paid is initial credit minus outstanding minus
     * rollbacks; for example 100 - 30 - 10 gives 60. Each local settlement becomes a
     * payment_history entry, and the wrapping object is URL-encoded before it is attached.
     */
    private CustomerReceiptEmailCreditSettlementRequest setHistoryDataForPDFOrEmail() {
        CustomerReceiptEmailCreditSettlementRequest customerReceiptEmailCreditSettlementRequest = new CustomerReceiptEmailCreditSettlementRequest();
        customerReceiptEmailCreditSettlementRequest.setAppKey(appKey);
        customerReceiptEmailCreditSettlementRequest.setAction("EMAIL_OTHER_FOMATS");
        customerReceiptEmailCreditSettlementRequest.setReceiptType("CREDIT_SETTLEMENT_HISTORY_REPORT");
        customerReceiptEmailCreditSettlementRequest.setCustomerName(customer.getCname());
        customerReceiptEmailCreditSettlementRequest.setReceiptID(setlementInvoiceNo);
        customerReceiptEmailCreditSettlementRequest.setCreditReceipt(invoiceInitialCreditAmount);
        customerReceiptEmailCreditSettlementRequest.setIsShareFileGenerateOnly(String.valueOf(1));
        customerReceiptEmailCreditSettlementRequest.setCustomerSignatureImgName(database.getSignatureImageName(setlementInvoiceNo));

        customerReceiptEmailCreditSettlementRequest.setBusinessName(profileData.get("PROFILE_COMPANY_NAME").toString());
        customerReceiptEmailCreditSettlementRequest.setBusinessAddress(profileData.get("PROFILE_ADDRESS").toString());
        customerReceiptEmailCreditSettlementRequest.setBusinessTelNumber(profileData.get("PROFILE_PHONE").toString());
        customerReceiptEmailCreditSettlementRequest.setCustomerEmail(customer.getemail());
        customerReceiptEmailCreditSettlementRequest.setCurrencyCode(profileData.get("PROFILE_CURRENCY").toString());

        double paymentReceived = invoiceInitialCreditAmount - invoiceCreditAmount - creditRollBackValue;

        customerReceiptEmailCreditSettlementRequest.setPaymentReceived(paymentReceived);
        customerReceiptEmailCreditSettlementRequest.setReceiptOutstanding(invoiceCreditAmount);
        customerReceiptEmailCreditSettlementRequest.setCreditRollback(creditRollBackValue);

        Log.d(TAG, "_creditRollBackValue_ " + creditRollBackValue);


        JSONArray paymentHistoryJsonArray = new JSONArray();
        for (CreditSettlementAdapter historyRecord : invoiceArrayList) {
            JSONObject paymentHistoryJsonObject = new JSONObject();
            try {
                paymentHistoryJsonObject.put("payment_method_name", historyRecord.getPayMethod());
                paymentHistoryJsonObject.put("payment_value", Utility.convertLocaleDouble(historyRecord.getAmount(), decimalP));
                paymentHistoryJsonObject.put("payment_date_time", historyRecord.getDate_time());
                paymentHistoryJsonArray.put(paymentHistoryJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject paymentHistoryMainJsonObject = new JSONObject();

        try {
            paymentHistoryMainJsonObject.put("payment_history", paymentHistoryJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        customerReceiptEmailCreditSettlementRequest.setPaymentHistory(URLEncoder.encode(paymentHistoryMainJsonObject.toString()));


        customerReceiptEmailCreditSettlementRequest.setActionBy(uname);
        // lowercase hh is a 12-hour hour with no AM/PM marker, so morning and evening times of the
        // same hour print the same.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
        String currentDateTimeString = dateFormat.format(new Date());
        customerReceiptEmailCreditSettlementRequest.setActionDate(currentDateTimeString);
        return customerReceiptEmailCreditSettlementRequest;
    }

    /**
     * Request for a single-settlement receipt. It assumes invoiceCreditAmount already has
     * paymentValue subtracted. With initial 100, paymentValue 20 and new outstanding 30, received
     * is 100 - 30 - 20 = 50 and the previous outstanding is 30 + 20 = 50.
     */
    private CustomerReceiptEmailCreditSettlementRequest setDataForPDFOrEmail() {
        CustomerReceiptEmailCreditSettlementRequest customerReceiptEmailCreditSettlementRequest = new CustomerReceiptEmailCreditSettlementRequest();
        customerReceiptEmailCreditSettlementRequest.setAppKey(appKey);
        customerReceiptEmailCreditSettlementRequest.setAction("EMAIL_OTHER_FOMATS");
        customerReceiptEmailCreditSettlementRequest.setReceiptType("CREDIT_SETTLEMENT_RECEIPT");
        customerReceiptEmailCreditSettlementRequest.setCustomerName(customer.getCname());
        customerReceiptEmailCreditSettlementRequest.setReceiptID(setlementInvoiceNo);
        customerReceiptEmailCreditSettlementRequest.setCashierName(uname);
        customerReceiptEmailCreditSettlementRequest.setCreditReceipt(invoiceInitialCreditAmount);
        double paymentReceived = invoiceInitialCreditAmount - invoiceCreditAmount - paymentValue;
        customerReceiptEmailCreditSettlementRequest.setPaymentReceived(paymentReceived);
        double previousOustanding = invoiceCreditAmount + paymentValue;
        customerReceiptEmailCreditSettlementRequest.setPreviousOutstanding(previousOustanding);
        customerReceiptEmailCreditSettlementRequest.setLastUpdateDate(lastUpdateDateTime24Hr);
        customerReceiptEmailCreditSettlementRequest.setPaymentType(dia_PayMethod);
        customerReceiptEmailCreditSettlementRequest.setSettlementAmount(paymentValue);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
        String currentDateTimeString = dateFormat.format(new Date());
        customerReceiptEmailCreditSettlementRequest.setSettlementDate(currentDateTimeString);
        customerReceiptEmailCreditSettlementRequest.setNewOutstanding(invoiceCreditAmount);
        customerReceiptEmailCreditSettlementRequest.setCustomerTotalOutstanding(customer.getOutstanding());
        customerReceiptEmailCreditSettlementRequest.setSettlementRefID(dia_cID);
        customerReceiptEmailCreditSettlementRequest.setIsShareFileGenerateOnly(String.valueOf(1));
        customerReceiptEmailCreditSettlementRequest.setCustomerSignatureImgName(database.getSignatureImageName(setlementInvoiceNo));

        customerReceiptEmailCreditSettlementRequest.setBusinessName(profileData.get("PROFILE_COMPANY_NAME").toString());
        customerReceiptEmailCreditSettlementRequest.setBusinessAddress(profileData.get("PROFILE_ADDRESS").toString());
        customerReceiptEmailCreditSettlementRequest.setBusinessTelNumber(profileData.get("PROFILE_PHONE").toString());
        customerReceiptEmailCreditSettlementRequest.setCustomerEmail(customer.getemail());
        customerReceiptEmailCreditSettlementRequest.setCurrencyCode(profileData.get("PROFILE_CURRENCY").toString());
        return customerReceiptEmailCreditSettlementRequest;
    }

    /**
     * Builds the printer helper from current state; both history and single-receipt printing go
     * through it. Paid subtracts rollbacks, and the previous outstanding adds the last
     * paymentValue back to the current balance.
     */
    private CreditSettlementPrintUtils initCreditSettlemtsPrintUtils() {

        CreditSettlementPrintUtils creditSettlementPrintUtils = new CreditSettlementPrintUtils(context, langFormat) {
            @Override
            public void receiptStringUtilsPrintingEnd(String base64EncodedString) {

            }
        };
        creditSettlementPrintUtils.setSettlements(settlementsArrayList);
        creditSettlementPrintUtils.setUserName(uname);
        creditSettlementPrintUtils.setCustomerName(customer.getCname());
        creditSettlementPrintUtils.setReceiptId(setlementInvoiceNo);
        creditSettlementPrintUtils.setTotalCreditReceipt(invoiceInitialCreditAmount);
        double paymentReceived = invoiceInitialCreditAmount - invoiceCreditAmount - creditRollBackValue;
        creditSettlementPrintUtils.setPayedAmount(paymentReceived);
        creditSettlementPrintUtils.setReceiptOutstanding(invoiceCreditAmount);
        creditSettlementPrintUtils.setCreditRollback(creditRollBackValue);
        double previousOustanding = invoiceCreditAmount + paymentValue;
        creditSettlementPrintUtils.setPreviousOutstanding(previousOustanding);
        // lastUpdateDateTime is stored in 12-hour form with AM/PM and is converted to the
        // profile's date-time format for printing.
        String date = Utility.formatDate("yyyy-MM-dd hh:mm a", ProfileData.getInstance().getDateTimeFormat(), lastUpdateDateTime);
        creditSettlementPrintUtils.setLastUpdateDate(date);
        creditSettlementPrintUtils.setPaymentType(dia_PayMethod);
        creditSettlementPrintUtils.setSettlementAmount(paymentValue);

        Date currentDate = new Date();
        String dateString = currentDate.toString(); // default format all locals.

        // Date.toString() output is parsed with the matching pattern and reformatted into the
        // profile's date-time format.
        String finalDate = Utility.formatDate("EEE MMM dd HH:mm:ss zzzz yyyy", ProfileData.getInstance().getDateTimeFormat(), dateString);

        creditSettlementPrintUtils.setSettlementDate(finalDate);
        creditSettlementPrintUtils.setNewOutstanding(invoiceCreditAmount);
        creditSettlementPrintUtils.setCustomerTotalOutstanding(customer.getOutstanding());
        creditSettlementPrintUtils.setCustomerID(dia_cID);

        return creditSettlementPrintUtils;
    }

    // Text watchers listens to any change in text fields and validates them

    private void errorManagement() {
        payment_amount.addTextChangedListener(new CurrencyWatcherNew(payment_amount, decimalP, "Value") {
            @Override
            public void onTextChange(CharSequence text, int start, int before, int count) {
                if(!isSettled){
                    if (Utility.convertLocaleDouble(text.toString(), decimalP) == 0.00) {
                        amount_wrapper.setErrorEnabled(true);
                        amount_wrapper.setError(getString(R.string.credit_settlement_this_field_should_be_greater_zero));
                    } else if (Utility.convertLocaleDouble(text.toString(), decimalP) > invoiceCreditAmount) {
                        amount_wrapper.setError(getString(R.string.credit_settlement_tost_credit_setlement_invalit_amount));
                    } else {
                        amount_wrapper.setErrorEnabled(false);
                    }
                }else{
                    isSettled = false;
                }
            }

            @Override
            public void afterTextChange(Editable text) {}

            @Override
            public void beforeTextChange(CharSequence text, int start, int before, int count) {}
        });
    }

    // When card payment is selected the card details dialog is opened
    public void clickCreditPaymentType() {
        System.out.println("__clickCreditPaymentType___ " + dia_PayMethod);
        if (dia_PayMethod.equals(PaymentMethod.cardPayment)) {
            if (database.getEnablePaymentGateways().size() > 0)
            {

                CardDetailsDialog dialog = new CardDetailsDialog(activity, Currency) {
                    @Override
                    public void confirm(String number, int expMonth, int expYear, String cVC, String gateway, String currency) {
                        card_number = number;
                        card_expMonth = expMonth;
                        card_expYear = expYear;
                        card_CVC = cVC;
                        paymentGateway = gateway;

                    }

                };
                dialog.show();
            }
        }
    }

    // When the credit is paid relevant details are added to the database
    // Credit and outstanding amounts of the  customer are updated
    // Cash drawer is opened unless one of the listed printer models is configured
    public void updateCreditSettlement() {
        if (dia_PayMethod.equals("Cash")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = new Date();
            String currentTime = sdf.format(date);

            database.addCashTransaction("1", (customer.getCname() + " - Credit Settlement"), settlement_des, Double.valueOf(paymentValue), currentTime, uname, 0);
        }

        database.updateCustomerOutstanding(dia_cID, Double.valueOf(Utility.round(customer.getOutstanding() - paymentValue, decimalP)));
        database.addCreditSttlement(dia_cID, String.valueOf(customer.getOutstanding()),
                String.valueOf(paymentValue), dia_PayMethod, dia_chequeNumber, dia_chequeDate, "SETTLEMENT", dia_dateTime, setlementInvoiceNo, appKey, originalTerminalKey);

        if (ext_printer == null || (!ext_printer.getPrinterModel().equals("SPR-350IIOBE")
                && !ext_printer.getPrinterModel().equals("TM-T20II")
                && !ext_printer.getPrinterModel().equals("OTHER1")
                && !ext_printer.getPrinterModel().equals("ZEBRA ZQ110")
                && !ext_printer.getPrinterModel().equals("IssyzonePOS")
                && !ext_printer.getPrinterModel().equals("Star mPOP") && !ext_printer.getPrinterModel().equals("CK710-UB71"))) {
            cashDrawer.openCashDrawer();
        }

    }

    /**
     * Posts the current settlement to the server. Only a Status of 1 in the response's result
     * changes local state: the balance drops, cash is recorded, and an invoice download leads to
     * printing and a refresh. The response must contain both result and error, or the
     * JSONException is only logged.
     */
    public void save() {
        // Checked again here because save() can also run from the card-verification callback after
        // the field was validated.
        if (invoiceCreditAmount < paymentValue) {
            CommonMethod.showToast(context, R.string.credit_settlement_tost_credit_setlement_invalit_amount);
        } else {
            if (new ConnectionDetector(context).isConnectingToInternet()) {
                String encodeCreditSettlement = null;
                try {
                    encodeCreditSettlement = URLEncoder.encode(makeCentralizedCreditSettlementObject().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String versionName = "";
                try {
                    versionName = activity.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


                // Device time of the request, separate from the confirmation time already inside
                // the settlement payload.
                String transactionDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                String url = UserFunction.shop_invoice_manage;
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "CREATE_CREDIT_SETTLEMENT");
                map.put("key_id", ProfileData.getInstance().getAppKey());
                map.put("location_id", device_location_id);
                map.put("app_version", versionName);
                map.put("transaction_date", transactionDate);
                map.put("transaction_id", transactionId);
                map.put("credit_settlements", encodeCreditSettlement);

                Log.d(TAG, "_CREATE_CREDIT_SETTLEMENT_ " + map.toString());

                new CommonJob(context, url, map, 2, true, false) {
                    @Override
                    public void response(String response) {
                        if (response != null) {
                            Log.d(TAG, "_CREATE_CREDIT_SETTLEMENT_ " + response);
                            JSONObject jObj;
                            try {
                                jObj = new JSONObject(response);
                                JSONObject jobject = jObj.getJSONObject("result");
                                String error = jObj.getString("error");

                                if (jobject.getInt("Status") == 1) {

                                    jobject.getString("Description");
                                    // The local balance drops right away so that the receipt and
                                    // print figures are correct before the server balance is
                                    // downloaded again.
                                    invoiceCreditAmount -= paymentValue;

                                    // Only cash settlements create a cash-in record, so
                                    // cash-drawer totals match what was physically taken.
                                    if (dia_PayMethod.equals("Cash")) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                        Date date = new Date();
                                        String currentTime = sdf.format(date);
                                        database.addCashTransaction("1", (customer.getCname() + " - Credit Settlement"), settlement_des, Double.valueOf(paymentValue), currentTime, uname, 0);
                                    }

                                    // Set before refreshFragment resets the amount to zero, so
                                    // that the watcher does not flag the reset as an error.
                                    isSettled = true;
                                    CommonMethod.showToast(context, R.string.credit_settlement_tost_credit_setlement_success);
                                    // Pulls the updated receipt from the server. When it finishes,
                                    // printEnable makes the next history download print the
                                    // receipt, and refreshFragment starts that download.
                                    new OtherInvoiceDownload(context, database, device_location_id, stock_maintain, appKey, setlementInvoiceNo, dia_cID, "", "", 1,"","") {
                                        @Override
                                        public void downloadFinish(boolean is_success, int total_records_downloaded) {
                                            Log.d("OtherInvoiceDownload", "_CREATE_CREDIT_SETTLEMENT_ OtherInvoiceDownload finish");
                                            printEnable = true;
                                            refreshFragment();
                                        }
                                    };
                                } else {
                                    CommonMethod.showToast(context, error);
                                }

                            } catch (JSONException e1) {
                                Log.d(TAG, "_CREATE_CREDIT_SETTLEMENT_ " + e1.toString());
                                e1.printStackTrace();
                            }
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                CommonMethod.showToast(context, R.string.credit_settlement_toast_login_internet_problem);
            }
        }
    }

    // If auto print enabled instantly prints the payment information as a string. Detailed print utils are called
    // Otherwise a share dialog lets the user print or email the receipt
    public void print() {

        if (autoPrint == 1) {
            initCreditSettlemtsPrintUtils().printCustomerCreditSettlements(true);
            refreshFragment();
        } else {
            CustomerReceiptEmailCreditSettlementRequest customerReceiptEmailCreditSettlementRequest = setDataForPDFOrEmail();
            CreditSettlementShareDialog creditSettlementShareDialog = new CreditSettlementShareDialog(context, database, customerReceiptEmailCreditSettlementRequest) {
                @Override
                public void print() {
                    initCreditSettlemtsPrintUtils().printCustomerCreditSettlements(true);
                }

                @Override
                public void sendEmail() {
                    sendEmailDialog(customerReceiptEmailCreditSettlementRequest);
                }
            };
            creditSettlementShareDialog.show();
        }
        printEnable = false;
    }

    // Payment screen will be refreshed after each settlement
    // The settlement history is reloaded and a new transaction id is requested
    public void refreshFragment() {
        customer = database.getCustomer(dia_cID);
        System.out.println("__customer_id_ " + customer.getCid() + " - " +invoiceCreditAmount+ " "+customer.getOutstanding());
        isSettled = true;
        payment_amount.setText(Utility.getDecimalPlaceString(decimalP, 0));

        showCustomerSettledRecipts();


        CheckInternet checkInternet = new CheckInternet(context) {
            @Override
            public void result(Boolean success) {
                if (success) {
                    new GenerateStockTransferId(context, appKey, device_location_id, "CREDIT_SETTLEMENT ", false) {
                        @Override
                        public void getTransactionId(String id) {
                            transactionId = id;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        };
        checkInternet.execute();

    }

    /**
     * Shows the name, receipt total, outstanding and paid percentage. The percentage is (initial -
     * outstanding) / total * 100, truncated by the int cast; for example, a total of 200 with 50
     * outstanding shows 75%. With a total and outstanding of zero, 0/0 is NaN and the cast shows
     * 0%. The settle panel is hidden once nothing is owed.
     */
    private void setCustomerData() {
        txt_cus_name.setText(customer.getCname());
        Log.d(TAG, "_setCustomerData_ invoiceTotal:" + invoiceTotal+ " invoiceCreditAmount:" + invoiceCreditAmount);
        recipt_amount.setText(Utility.getDecimalPlaceString(decimalP, invoiceTotal));
        tv_invoice_outstanding.setText(Utility.getDecimalPlaceString(decimalP, invoiceCreditAmount));
        double outstandingOur = customer.getOutstanding();
        double paidPercentage = (invoiceInitialCreditAmount - invoiceCreditAmount) / (invoiceTotal) * 100;
        txt_invoice_outstanding_percentage.setText((int) paidPercentage + "%");
        progress_bar_invoice_outstanding_percentage.setProgress((int) paidPercentage);

        System.out.println("____setCustomerData____ " + customer.getOutstanding() + " - "+ invoiceCreditAmount + " - " + invoiceTotal + " "+(invoiceTotal - invoiceCreditAmount ));

        if (invoiceCreditAmount > 0) {
            settle_wrapper.setVisibility(View.VISIBLE);
        } else {
            settle_wrapper.setVisibility(View.GONE);
        }

    }


    /**
     * Opened from an invoice, it returns to the home screen in container_body_main; otherwise it
     * shows the credit invoice list in container_body.
     */
    public void back() {
        if (from == FROM_INVOICE) {
            try {
                Fragment fragment = null;
                fragment = new HomeFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container_body_main, fragment);
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("___back___ 1");
        } else {
            Fragment fragment = null;
            fragment = new CreditInvoiceFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (from == FROM_INVOICE)
                fragmentTransaction.replace(R.id.container_body_main, fragment);
            else
                fragmentTransaction.replace(R.id.container_body, fragment);

            fragmentTransaction.commit();
        }


    }


    /**
     * True only when a gateway was chosen in the card dialog, it is not "N/A", the database knows
     * it, and the method is "Card". As a side effect, it loads that gateway's currency and keys
     * for VerifyPayment.
     */
    public boolean isCardPayment() {
        boolean status = false;
        if (paymentGateway != null) {
            if (!paymentGateway.equals("N/A")) {
                PaymentGateway1 pg = database.getPaymentGateway(paymentGateway);
                if (pg != null) {
                    payment_currency = pg.Currency;
                    secret_key = pg.secretKey;
                    publish_key = pg.publishKey;
                    if (dia_PayMethod.equals("Card"))
                        status = true;
                }
            }
        }

        return status;
    }


    // Downloads the settlements of this receipt and refreshes the summary and history list
    private void showCustomerSettledRecipts() {
        View LT = LayoutInflater.from(context).inflate(R.layout.sales_play_progress_transparent_dialog_layout,settlement_history_wrapper,false);
        wrapperBtnHistory.addView(LT);
        LT.setVisibility(View.VISIBLE);

        DownloadSettlementsCreditReceiptAPICaller downloadSettlementsCreditReceiptAPICaller = new DownloadSettlementsCreditReceiptAPICaller(context, "DOWNLOAD_CREDITS_SETTLEMENTS", dia_cID, originalTerminalKey, setlementInvoiceNo) {
            @Override
            public void success(DownloadSettlementsCreditReceiptResponse downloadSettlementsCreditReceiptResponse) {


                LT.setVisibility(View.GONE);
                wrapperBtnHistory.setVisibility(View.GONE);

                settlementsArrayList = downloadSettlementsCreditReceiptResponse.getCreditSettlementAdapterList();

                // The server's balance replaces the local one, undoing any drift from the earlier
                // local subtraction.
                invoiceCreditAmount = downloadSettlementsCreditReceiptResponse.getInvoiceCreditBalance();
                setCustomerData();
                initAdapters();
                // Reset before summing so that repeated downloads do not add up. For example, two
                // rollback entries of "10" and "5" give 15. Amounts must be plain numbers for
                // Double.parseDouble.
                creditRollBackValue = 0;
                settlementsArrayList.forEach(s -> {
                    if (s.isOtherSettlementOption == 1) {
                        creditRollBackValue += Double.parseDouble(s.getAmount());
                    }
                });

                // An empty history shows the empty-state card instead of the list.
                if (settlementsArrayList.size() > 0) {
                    emptySettlementHistoryWrapper.setVisibility(View.GONE);
                    settlement_history_wrapper.setVisibility(View.VISIBLE);
                } else {
                    settlement_history_wrapper.setVisibility(View.GONE);
                    emptySettlementHistoryWrapper.setVisibility(View.VISIBLE);
                }

                // With two or more entries, the last-update date comes from the second entry; with
                // one entry, from the first. With none, the previous values are kept.
                for(int count = 0; count < settlementsArrayList.size(); count++) {
                    if(settlementsArrayList.size() > 1) {
                        lastUpdateDateTime = Utility.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm a",
                                settlementsArrayList.get(1).getDate_time());
                        lastUpdateDateTime24Hr = Utility.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm",
                                settlementsArrayList.get(1).getDate_time());
                    } else {
                        lastUpdateDateTime = Utility.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm a",
                                settlementsArrayList.get(0).getDate_time());
                        lastUpdateDateTime24Hr = Utility.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm",
                                settlementsArrayList.get(0).getDate_time());
                    }
                }

                // Only the download that follows a successful settlement prints, because
                // printEnable is set just before that refresh.
                if (printEnable) {
                    print();
                }

            }

        };
        downloadSettlementsCreditReceiptAPICaller.startDownload();
        invoiceArrayList = database.getAllSettlements(customer.getCid(), setlementInvoiceNo);
    }

    /* When deleting Payment creditAmount and cashTransactions updated accordingly */
    public void updateCreditSettlement(String DPayType, Double dOs, Double dValue, String dIn, int s_id) {

        if (DPayType.equals("Cash")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = new Date();
            String currentTime = sdf.format(date);

            database.addCashTransaction("0", "Cancel Settlement", "Cancel Settlement", dValue, currentTime, uname, 0);
        }
        database.updateCustomerOutstanding(dIn, Double.valueOf(Utility.round(dOs, decimalP)));

        if (stock_maintain.equals("CENTRALIZED")) {
            database.deleteCreditSettlement(s_id);
        } else {
            database.deleteCreditSettlement(s_id);
        }


    }


    /**
     * Binds view fields. It must run before any code that touches them, which is why onCreateView
     * calls it right after inflation.
     */
    private void findView() {

        recipt_amount = (TextView) rootView.findViewById(R.id.recipt_amount);
        btn_back = (ImageView) rootView.findViewById(R.id.btn_back);
        st_spinnerType = (Spinner) rootView.findViewById(R.id.st_spinnerType);
        tv_invoice_outstanding = (TextView) rootView.findViewById(R.id.tv_invoice_outstanding);
        wrapperSetlementType = rootView.findViewById(R.id.wrapperSetlementType);

        txt_cus_name = (TextView) rootView.findViewById(R.id.txt_cus_name);
        tv_invoice_outstanding_text = (TextView) rootView.findViewById(R.id.tv_invoice_outstanding_text);
        moreImageView = (ImageView) rootView.findViewById(R.id.more);
        customTypeSpinner  = new CustomSpinner(rootView.findViewById(R.id.spPaymentType),context,R.color.input_under_line);
        // The payment-type spinner is created inside a CustomSpinner wrapper, and the wrapper's
        // hint is reset on each selection.
        PaymentType = customTypeSpinner.getSpinner();
        otherAmount = (LinearLayout) rootView.findViewById(R.id.wrapper12);
        payment_amount = (EditText) rootView.findViewById(R.id.payment_amount);
        txt_invoice_outstanding_percentage = (TextView) rootView.findViewById(R.id.txt_invoice_outstanding_percentage);
        progress_bar_invoice_outstanding_percentage = (ProgressBar) rootView.findViewById(R.id.progress_bar_invoice_outstanding_percentage);

        settlement_history_wrapper = (CardView) rootView.findViewById(R.id.settlement_history_wrapper);
        settle_wrapper = (CardView) rootView.findViewById(R.id.settle_wrapper);
        amount_wrapper = (TextInputLayout) rootView.findViewById(R.id.amount_wrapper);
        wrapperBtnHistory = (CardView) rootView.findViewById(R.id.wrapper_btn_history);

        btnViewHistory = (Button) rootView.findViewById(R.id.btnViewHistory);

        recyclerViewSettlements = (RecyclerView) rootView.findViewById(R.id.recycler_view_settlements);

        emptySettlementHistoryWrapper = (CardView) rootView.findViewById(R.id.empty_settlement_history_wrapper);

    }

    /**
     * One JSON object per stored line of this receipt, wrapped under "Invoice". Money fields are
     * rounded and printed with decimalP places in Locale.ENGLISH so that the decimal separator is
     * always a dot; for example, a price of "12.5" with decimalP 2 becomes "12.50".
     */
    public JSONObject makeInvoiceJsonObject() throws JSONException {
        JSONArray invoice = new JSONArray();
        //get saved invoice as array List
        ArrayList<GetInvoiceDataAdapter> list = database.getInvoices(setlementInvoiceNo, true);
        for (int i = 0; i < list.size(); i++) {

            //create new json object
            JSONObject jobj = new JSONObject();

            try {
                String invoice_price = "";
                try {
                    // A value that is missing or not a number leaves the field as an empty string
                    // instead of dropping the line.
                    invoice_price = String.format(Locale.ENGLISH, "%." + decimalP + "f", Double.valueOf(Utility.round(Double.parseDouble(list.get(i).getINVOICE_PRICE()), decimalP)));
                } catch (Exception ex) {
                }

                String invoice_item_cost = "";
                try {
                    invoice_item_cost = String.format(Locale.ENGLISH, "%." + decimalP + "f", Double.valueOf(Utility.round(Double.parseDouble(list.get(i).getINVOICE_ITEM_COST()), decimalP)));
                } catch (Exception ex) {
                }

                String invoice_total = "";
                try {
                    invoice_total = String.format(Locale.ENGLISH, "%." + decimalP + "f", Double.valueOf(Utility.round(Double.parseDouble(list.get(i).getINVOICE_TOTAL()), decimalP)));
                } catch (Exception ex) {
                }

                String invoice_discount = "";
                try {
                    invoice_discount = String.format(Locale.ENGLISH, "%." + decimalP + "f", Utility.round(Double.parseDouble(list.get(i).getINVOICE_DISCOUNT()), decimalP));
                } catch (Exception ex) {
                }

                String invoice_total_discount = "";
                try {
                    invoice_total_discount = String.format(Locale.ENGLISH, "%." + decimalP + "f", Utility.round(Double.parseDouble(list.get(i).getINVOICE_TOTAL_DISCOUNT()), decimalP));
                } catch (Exception ex) {
                }

                String invoice_charge_total_tax = "";
                try {
                    invoice_charge_total_tax = String.format(Locale.ENGLISH, "%." + decimalP + "f", Utility.round(Double.parseDouble(list.get(i).getINVOICE_CHARGE_TOTAL_TAX()), decimalP));
                } catch (Exception ex) {
                }

                String invoice_full_discount = "";
                try {
                    invoice_full_discount = String.format(Locale.ENGLISH, "%." + decimalP + "f", Double.valueOf(Utility.round(Double.parseDouble(list.get(i).getINVOICE_FULL_INVOICE_DISCOUNT()), decimalP)));
                } catch (Exception ex) {
                }

                String invoice_customer_cash = "";
                try {
                    invoice_customer_cash = String.format(Locale.ENGLISH, "%." + decimalP + "f", Utility.round(Double.parseDouble(list.get(i).getINVOICE_CUSTOMER_CASH()), decimalP));
                } catch (Exception ex) {
                }

                String invoice_customer_balance = "";
                try {
                    invoice_customer_balance = String.format(Locale.ENGLISH, "%." + decimalP + "f", Utility.round(Double.parseDouble(list.get(i).getINVOICE_CUSTOMER_BALANCE()), decimalP));
                } catch (Exception ex) {
                }

                //add to json object
                jobj.put("data_confirm_id", list.get(i).getINVOICE_ID());
                jobj.put("invoice_number", list.get(i).getINVOICE_NUMBER());
                jobj.put("invoice_itemcode", list.get(i).getINVOICE_ITEMCODE());
                jobj.put("invoice_qty", list.get(i).getINVOICE_QTY());
                jobj.put("invoice_price", invoice_price);
                jobj.put("invoice_item_cost", invoice_item_cost);
                jobj.put("invoice_total", invoice_total);
                jobj.put("invoice_discount", invoice_discount);
                jobj.put("invoice_customer_id", list.get(i).getINVOICE_CUSTOMER_ID());
                jobj.put("invoice_payment_method", list.get(i).getINVOICE_PAYMENT_METHOD());
                jobj.put("invoice_total_discount", invoice_total_discount);
                jobj.put("invoice_payment_cheque_no", list.get(i).getINVOICE_PAYMENT_CHEQUE_NO());
                jobj.put("invoice_payment_card_no", list.get(i).getINVOICE_PAYMENT_CARD_NO());
                jobj.put("invoice_payment_credit_days", list.get(i).getINVOICE_PAYMENT_CREDIT_DAYS());
                jobj.put("invoice_supplier_id", list.get(i).getINVOICE_SUPPLIER_ID());
                jobj.put("invoice_main_number", list.get(i).getINVOICE_MAIN_NUMBER());
                jobj.put("invoice_delete_flag", list.get(i).getINVOICE_DELETE_FLAG());
                jobj.put("invoice_date", list.get(i).getINVOICE_DATE());
                jobj.put("invoice_time", list.get(i).getINVOICE_TIME());
                jobj.put("invoice_tax_value", Utility.round(list.get(i).getINVOICE_TAX_VALUE(), decimalP));
                jobj.put("invoice_stock_id", list.get(i).getINVOICE_STOCK_ID());
                jobj.put("invoice_itemtype_number", list.get(i).getINVOICE_ITEMTYPE_NUMBER());
                jobj.put("invoice_value_type", list.get(i).getINVOICE_VALUE_TYPE());
                jobj.put("invoice_charge_total_tax", invoice_charge_total_tax);
                jobj.put("invoice_charge_total_charge", list.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                jobj.put("invoice_full_discount", invoice_full_discount);
                jobj.put("invoice_line_no", list.get(i).getORIGINAL_LINE_NUMBER());
                jobj.put("invoice_ref_value", list.get(i).getINVOICE_REF_VALUE());
                jobj.put("invoice_customer_cash", invoice_customer_cash);
                jobj.put("invoice_customer_balance", invoice_customer_balance);
                jobj.put("cashier", list.get(i).getINVOICE_CASHIER());
                jobj.put("stock_control_mode", list.get(i).getINVOICE_ST_CONTROL());

                jobj.put("credit_note", list.get(i).getINVOICE_CREDIT_NOTE());
                jobj.put("credit_note_qty", list.get(i).getINVOICE_CREDIT_NOTE_QTY());

                jobj.put("crnId", list.get(i).getINVOICE_CREDIT_NOTE_ID());
                jobj.put("tax_mode", list.get(i).getINVOICE_TAX_MODE());

                jobj.put("credit_note_value", list.get(i).getINVOICE_CREDIT_NOTE_VALUE());
                jobj.put("crnItem", list.get(i).getINVOICE_CREDIT_NOTE_ITEM());
                jobj.put("emp_id", list.get(i).getEmpId());
                jobj.put("payment_credit_note_id", list.get(i).getCrnId());
                jobj.put("table", list.get(i).getINVOICE_TABLE_CODE());
                jobj.put("order_type", list.get(i).getINVOICE_ORDER_TYPE());
                jobj.put("credit_balance", list.get(i).getCreditAmount());

                jobj.put("is_composite", list.get(i).getIsComposite());
                jobj.put("is_production", list.get(i).isProduction);

                jobj.put("invoice_addons", list.get(i).getAddons());
                jobj.put("product_tax", list.get(i).getINVOICE_PRODUCT_TAX());

                jobj.put("is_combo", list.get(i).getIs_combo());

                jobj.put("kot_number", list.get(i).getKot_number());
                jobj.put("kot_target", list.get(i).getKot_target());
                jobj.put("item_addons", list.get(i).getAddons());
                jobj.put("item_remark", list.get(i).getItem_remark());
                jobj.put("credit_complete", list.get(i).getCredit_compelete());
                jobj.put("pickup_details", list.get(i).getPickup_details());
                jobj.put("channel", list.get(i).getChannelId());
                jobj.put("invoice_order_no", list.get(i).getOrder_number());
                jobj.put("invoice_note", list.get(i).getBill_note());
                jobj.put("start_date_time", list.get(i).getStart_date_time());
                jobj.put("invoice_complete_disable", list.get(i).getInvoice_complete_disable());
                jobj.put("invoice_last_action", list.get(i).getLast_action());
                jobj.put("start_time", list.get(i).getStart_time());
                jobj.put("end_time", list.get(i).getEnd_time());
                jobj.put("invoice_id", list.get(i).getCentrelized_unique_id());
                jobj.put("terminal_key", list.get(i).getTerminal_id());
                jobj.put("invoice_number_reference", list.get(i).invoiceNumberReference);
                jobj.put("is_new_sync_enable",list.get(i).getIsNewSyncEnable());


                //add object to array
                invoice.put(jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //create main object
        JSONObject jmain = new JSONObject();
        //put array to object
        jmain.put("Invoice", invoice);
        return jmain;
    }

    /**
     * Every settlement the database returns as waiting for upload, wrapped under
     * "credit_settlements". This device's appKey is sent as original_key, and each row's own
     * terminal id as terminal_key.
     */
    public JSONObject makeCreditSettlementObject() throws JSONException {
        JSONArray creditSettlement = new JSONArray();
        //get credit settlements waiting for upload
        ArrayList<CreditSettlementAdapter> list = database.getCreditSettlementForUpload();
        for (int i = 0; i < list.size(); i++) {

            //create new json object
            JSONObject jobj = new JSONObject();

            try {

                //add to json object
                jobj.put("id", list.get(i).getUnique_id());
                jobj.put("data_confirm_id", list.get(i).getId());
                jobj.put("original_key", appKey);
                jobj.put("customer_id", list.get(i).getCusId());
                jobj.put("settle_amount", list.get(i).getAmount());
                jobj.put("settle_dateTime", list.get(i).getDate());
                jobj.put("previous_outstanding", list.get(i).getOutstanding());
                jobj.put("transaction_type", list.get(i).getTransactionType());
                jobj.put("payment_type", list.get(i).getPayMethod());
                jobj.put("payment_reference", list.get(i).getRef());
                jobj.put("cheque_date", list.get(i).getCheqeDate());
                jobj.put("is_cancel", list.get(i).getIs_cancel());
                jobj.put("invoice_number", list.get(i).getMainInvoiceNumber());
                jobj.put("terminal_key", list.get(i).getTerminal_id());
                jobj.put("transaction_type", list.get(i).getTransactionType());
                jobj.put("date_time", list.get(i).getDate_time());


                //add object to array
                creditSettlement.put(jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //create main object
        JSONObject jmain = new JSONObject();
        //put array to object
        jmain.put("credit_settlements", creditSettlement);
        return jmain;
    }

    /**
     * Payload for the single settlement being saved, wrapped in a one-element "credit_settlements"
     * array. terminal_key is this device and original_key is the terminal that issued the receipt.
     * settle_dateTime is the confirmation time and date_time is the time the payload is built.
     */
    public JSONObject makeCentralizedCreditSettlementObject() throws JSONException {
        JSONArray creditSettlement = new JSONArray();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String addedDate = sdf.format(cal.getTime());

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("terminal_key", ProfileData.getInstance().getAppKey());
            jobj.put("original_key", originalTerminalKey);
            jobj.put("customer_id", dia_cID);
            jobj.put("settle_amount", String.valueOf(paymentValue));
            jobj.put("settle_dateTime", dia_dateTime);
            jobj.put("transaction_type", "SETTLEMENT");
            jobj.put("payment_type", dia_PayMethod);
            jobj.put("payment_reference", dia_chequeNumber);
            jobj.put("cheque_date", dia_chequeDate);
            jobj.put("invoice_number", setlementInvoiceNo);
            jobj.put("date_time", addedDate);


            //add object to array
            creditSettlement.put(jobj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //create main object
        JSONObject jmain = new JSONObject();
        //put array to object
        jmain.put("credit_settlements", creditSettlement);
        return jmain;
    }

    /**
     * Payload for cancelling one settlement by its unique id, wrapped under
     * "cancel_credit_settlements". The amount is sent as a number, unlike the string amount in the
     * create payload.
     */
    public JSONObject makeCancelCreditSettlementObject(String terminal_key, String original_key, String id,
                                                       String invoice_number, String customerID,
                                                       Double payment_amount) throws JSONException {
        JSONArray creditSettlement = new JSONArray();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String addedDate = sdf.format(cal.getTime());

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("terminal_key", terminal_key);
            jobj.put("original_key", original_key);
            jobj.put("settle_id", id);
            jobj.put("invoice_main_number", invoice_number);
            jobj.put("customer_id", customerID);
            jobj.put("settle_amount", payment_amount);


            //add object to array
            creditSettlement.put(jobj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //create main object
        JSONObject jmain = new JSONObject();
        //put array to object
        jmain.put("cancel_credit_settlements", creditSettlement);
        return jmain;
    }

    /**
     * Uploads the local invoice lines and pending settlements with action backup3.
     * MainActivity.autoBackupOn is switched off while it runs and back on in every outcome handled
     * in onPostExecute. On success, it marks the uploaded settlement and invoice rows as backed up
     * and then uploads customers.
     */
    class BackUpThree extends AsyncTask<String, Void, JSONObject> {
        private JSONObject jObj = null;
        private String encodeCreditSettlement;
        private String encodedInvoiceBucket;
        private String encodePayment;
        private String encodeLoyaltyPoint;
        private String encodeSplitPayment;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MainActivity.autoBackupOn = false;
        }


        @Override
        protected JSONObject doInBackground(String... params) {
            // If either payload fails to build, its encoded string stays null. The map then fails
            // on encodedInvoiceBucket.toString(), the general catch logs it, jObj stays null, and
            // onPostExecute shows the sync-problem toast.
            try {
                encodedInvoiceBucket = URLEncoder.encode(makeInvoiceJsonObject().toString());
                encodeCreditSettlement = URLEncoder.encode(makeCreditSettlementObject().toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            int versionCode = 0;
            try {
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;

            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            try {
                String url = UserFunction.backupInvoiceURL;

                HashMap<String, String> map = new HashMap<>();
                map.put("action", "backup3");
                map.put("key", appKey);
                map.put("backup_id", "AUTO");
                map.put("location_id", device_location_id);
                map.put("invoice", encodedInvoiceBucket.toString());
                map.put("credit_settlements", encodeCreditSettlement);
                map.put("payment", "");
                map.put("credit_note", "");
                map.put("cash_transaction", "");
                map.put("other_tax", "");
                map.put("app_version", String.valueOf(versionCode));
                map.put("app_type", UserFunction.app_type);
                map.put("split_payment", "");
                map.put("loyalty_points", "");
                map.put("composite_sale", "");
                map.put("invoice_addons", "");
                map.put("cash_transaction_delete", "");
                map.put("combo_sale", "");

                System.out.println("report history " + map);

                // Making a request to url and getting response
                String jsonStr = new ServiceHandler1(context).makeHttpRequest(url, ServiceHandler1.POST, map);

                jObj = new JSONObject(jsonStr);
                Log.e("JSON Parser", "parsing data " + jObj.toString());

            } catch (Exception ex) {
                Log.e("JSON Parser", "Error parsing data " + ex.toString());
                System.out.println("tttttt invoice upload " + ex.getMessage());
            }

            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            System.out.println("invoice " + json);

            if (json != null) {
                try {
                    JSONObject jobject = json.getJSONObject("result");

                    // The status arrives as a string. A non-numeric value throws
                    // NumberFormatException, which is caught below and still turns auto-backup
                    // back on.
                    if (Integer.parseInt(jobject.getString("Status")) == 1) {
                        try {
                            String invoiceIds = jobject.getString("success_invoice_ids");
                            invoiceIds = URLDecoder.decode(invoiceIds, "UTF-8");

                            String settlementIds = jobject.getString("success_settlement_ids");
                            settlementIds = URLDecoder.decode(settlementIds, "UTF-8");

                            // update settlement backup flag sync key
                            database.updateBackupFlag("CreditSettlement", settlementIds, 1);

                            updateInvoiceUploadFlag(invoiceIds);

                            if (invoiceIds.length() > 0)
                                database.addDownloadLog("INVOICE");

                            MainActivity.autoBackupOn = true;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            MainActivity.autoBackupOn = true;
                        }


                        new UploadCustomer(appKey, database, context, device_location_id) {
                            @Override
                            public void success() {

                            }

                            @Override
                            public void failed() {

                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                    } else {


                        CommonMethod.showToast(context, R.string.credit_settlement_toast_sync_problem);
                        MainActivity.autoBackupOn = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    MainActivity.autoBackupOn = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    MainActivity.autoBackupOn = true;
                }
            } else {
                CommonMethod.showToast(context, R.string.credit_settlement_toast_sync_problem);
                MainActivity.autoBackupOn = true;
            }
        }
    }

    /**
     * Marks the given invoice rows as backed up. The comma list is split, trimmed and stripped of
     * empty parts; for example, "12, 15,,20" becomes three ids and the placeholders "?,?,?", bound
     * as arguments. The database opened here is closed in both branches.
     */
    public void updateInvoiceUploadFlag(String invoiceIds) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        if (invoiceIds != null && !invoiceIds.isEmpty()) {
            List<String> idList = new ArrayList<>();
            for (String id : invoiceIds.split(",")) {
                String trimmed = id.trim();
                if (!trimmed.isEmpty()) {
                    idList.add(trimmed);
                }
            }
            if (!idList.isEmpty()) {
                StringBuilder placeholders = new StringBuilder();
                for (int i = 0; i < idList.size(); i++) {
                    placeholders.append(i == 0 ? "?" : ",?");
                }
                searchDB.execSQL("UPDATE Invoice SET " +
                        "isBackup='1' " +
                        "WHERE " +
                        "id " +
                        "IN" +
                        "(" + placeholders + ")", idList.toArray(new Object[0]));
            }

            DatabaseManager.getInstance().closeDatabase();

            System.out.println("Done");
        } else {
            DatabaseManager.getInstance().closeDatabase();

            System.out.println("Zero value");
        }
    }

    /**
     * Refreshes this receipt's invoice data from the server and updates the summary when the
     * download finishes.
     */
    private void downloadSettment() {
        new OtherInvoiceDownload(context, database, device_location_id, stock_maintain, appKey, setlementInvoiceNo, dia_cID, "", "", 1, "", "") {
            @Override
            public void downloadFinish(boolean is_success, int total_records_downloaded) {
                setCustomerData();
            }
        };

    }

    // Delete a payment from credit settlement screen
    private void deleteCreditSettlement(int creditSettlementArrayIndex) {
        DayEndAdapter dayData = database.getDayEndData();
        if (dayData != null) {
            if (dayData.isShiftOpen == 0) {
                if(database.getFeature(Constant.featureDrawerReason)){
                    ((MainActivity) getActivity()).showShiftCloseDialog();
                    return;
                }
            }
        }
        if (!database.pinAvailable()) {
            AlertDialog.Builder dialogDeleteSettlement = new AlertDialog.Builder(context);

            dialogDeleteSettlement.setTitle(getString(R.string.credit_settlement_popup_credit_settlement_cancel));
            dialogDeleteSettlement.setMessage(getString(R.string.credit_settlement_popup_credit_settlement_cancel_body_new));
            dialogDeleteSettlement.setCancelable(false);
            dialogDeleteSettlement.setPositiveButton(context.getString(R.string.credit_settlement_delete), (dialog, which) -> {


                String DPayType = settlementsArrayList.get(creditSettlementArrayIndex).getPayMethod();



                // dValue is the entry's amount parsed from its display string. It is both sent as
                // the cancelled amount and recorded as the outgoing cash for cash entries.
                double dValue = Utility.getNumuricString(settlementsArrayList.get(creditSettlementArrayIndex).getAmount());
                Log.d(TAG, "_cash_amount_ " + dValue+" - "+settlementsArrayList.get(creditSettlementArrayIndex).getAmount());
                double dOs = customer.getOutstanding();

                String cusId =  settlementsArrayList.get(creditSettlementArrayIndex).getCusId();
                settlementsArrayList.get(creditSettlementArrayIndex).getId();
                String invoice_number =  settlementsArrayList.get(creditSettlementArrayIndex).getMainInvoiceNumber();
                String unique_id = settlementsArrayList.get(creditSettlementArrayIndex).getUnique_id();
                String terminal_id = settlementsArrayList.get(creditSettlementArrayIndex).getTerminal_id();
                String original_key = settlementsArrayList.get(creditSettlementArrayIndex).getOriginal_key();

                // For an entry from another terminal nothing happens. For an entry from this
                // terminal with no connection, the use-original-terminal toast is shown.
                if (terminal_id.equals(appKey)) {
                    if (new ConnectionDetector(context).isConnectingToInternet()) {

                        String payment_object_paidCustomerOptimizedCalculation = null;
                        try {
                            payment_object_paidCustomerOptimizedCalculation = URLEncoder.encode(makeCancelCreditSettlementObject(terminal_id, original_key, unique_id, invoice_number, cusId, dValue).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        String versionName = "";
                        try {
                            versionName = activity.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        String transactionDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                        String url = UserFunction.shop_invoice_manage;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("action", "CANCEL_CREDIT_SETTLEMENT");
                        map.put("key_id", appKey);
                        map.put("location_id", device_location_id);
                        map.put("app_version", versionName);
                        map.put("transaction_date", transactionDate);
                        map.put("cancel_credit_settlements", payment_object_paidCustomerOptimizedCalculation);

                        Log.d(TAG, "_CANCEL_CREDIT_SETTLEMENT_ " + map.toString());
                        new CommonJob(context, url, map, 2, true, false) {
                            @Override
                            public void response(String response) {
                                if (response != null) {
                                    try {
                                        JSONObject jObj = new JSONObject(response);
                                        JSONObject jobject = jObj.getJSONObject("result");
                                        String error = jObj.getString("error");

                                        if (jobject.getInt("Status") == 1) {
                                            String msg = jobject.getString("Description");
                                            // A result of Status 1 with a zero cancel count means
                                            // nothing was cancelled, so the server's description
                                            // is shown and no cash record is written. A receipt
                                            // download and refresh follow either way.
                                            int success_version_count = jobject.getInt("success_canel_settlements_count");
                                            if (success_version_count > 0) {
                                                if (DPayType.equals("Cash")) {
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                                    Date date = new Date();
                                                    String currentTime = sdf.format(date);
                                                    database.addCashTransaction("0", "Cancel Settlement", "Cancel Settlement", Double.valueOf(dValue), currentTime, uname, 0);
                                                }
                                                CommonMethod.showToast(context, R.string.credit_settlement_tost_credit_settlement_cancel);
                                            } else {
                                                CommonMethod.showToast(context, msg);
                                            }
                                            new OtherInvoiceDownload(context, database, device_location_id, stock_maintain, appKey, setlementInvoiceNo, dia_cID, "", "", 1, "", "") {
                                                @Override
                                                public void downloadFinish(boolean is_success, int total_records_downloaded) {
                                                    refreshFragment();
                                                }
                                            };

                                        }else {
                                            CommonMethod.showToast(context, error);
                                        }
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    else {
                        // Location name looked up for the entry's terminal; the toast uses a fixed
                        // message.
                        String location_name = database.getLocationName(terminal_id);
                        CommonMethod.showToast(context, R.string.credit_settlement_use_original_terminal);
                    }
                }

            });
            dialogDeleteSettlement.setNegativeButton(context.getString(R.string.credit_settlement_cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog alertDialog = dialogDeleteSettlement.create();
            alertDialog.show();
        } else {
            PinValidationDialog pinValidationDialog = new PinValidationDialog(database, context, getString(R.string.credit_settlement_popup_credit_settlement_cancel),
                    getString(R.string.credit_settlement_popup_credit_settlement_cancel_body_new)) {
                @Override
                public void onResult(String pin, boolean bool) {
                    // Runs the same cancellation as the confirmation-dialog path, but only when
                    // the PIN was accepted.
                    if (bool) {
                        String DPayType = settlementsArrayList.get(creditSettlementArrayIndex).getPayMethod();



                        double dValue = Utility.getNumuricString(settlementsArrayList.get(creditSettlementArrayIndex).getAmount());
                        Log.d(TAG, "_cash_amount_ " + dValue+" - "+settlementsArrayList.get(creditSettlementArrayIndex).getAmount());
                        double dOs = customer.getOutstanding();

                        String cusId =  settlementsArrayList.get(creditSettlementArrayIndex).getCusId();
                        settlementsArrayList.get(creditSettlementArrayIndex).getId();
                        String invoice_number =  settlementsArrayList.get(creditSettlementArrayIndex).getMainInvoiceNumber();
                        String unique_id = settlementsArrayList.get(creditSettlementArrayIndex).getUnique_id();
                        String terminal_id = settlementsArrayList.get(creditSettlementArrayIndex).getTerminal_id();
                        String original_key = settlementsArrayList.get(creditSettlementArrayIndex).getOriginal_key();

                        // Same rule as the dialog path: only entries from this terminal are sent,
                        // and only when a connection exists.
                        if (terminal_id.equals(appKey)) {
                            if (new ConnectionDetector(context).isConnectingToInternet()) {

                                String payment_object_paidCustomerOptimizedCalculation = null;
                                try {
                                    payment_object_paidCustomerOptimizedCalculation = URLEncoder.encode(makeCancelCreditSettlementObject(terminal_id, original_key, unique_id, invoice_number, cusId, dValue).toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                String versionName = "";
                                try {
                                    versionName = activity.getPackageManager()
                                            .getPackageInfo(context.getPackageName(), 0).versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }


                                String transactionDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                                String url = UserFunction.shop_invoice_manage;
                                HashMap<String, String> map = new HashMap<>();
                                map.put("action", "CANCEL_CREDIT_SETTLEMENT");
                                map.put("key_id", appKey);
                                map.put("location_id", device_location_id);
                                map.put("app_version", versionName);
                                map.put("transaction_date", transactionDate);
                                map.put("cancel_credit_settlements", payment_object_paidCustomerOptimizedCalculation);

                                Log.d(TAG, "_CANCEL_CREDIT_SETTLEMENT_ " + map.toString());
                                new CommonJob(context, url, map, 2, true, false) {
                                    @Override
                                    public void response(String response) {
                                        if (response != null) {
                                            try {
                                                JSONObject jObj = new JSONObject(response);
                                                JSONObject jobject = jObj.getJSONObject("result");
                                                String error = jObj.getString("error");

                                                if (jobject.getInt("Status") == 1) {
                                                    String msg = jobject.getString("Description");
                                                    int success_version_count = jobject.getInt("success_canel_settlements_count");
                                                    if (success_version_count > 0) {
                                                        if (DPayType.equals("Cash")) {
                                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                                            Date date = new Date();
                                                            String currentTime = sdf.format(date);
                                                            database.addCashTransaction("0", "Cancel Settlement", "Cancel Settlement", Double.valueOf(dValue), currentTime, uname, 0);
                                                        }
                                                        CommonMethod.showToast(context, R.string.credit_settlement_tost_credit_settlement_cancel);
                                                    } else {
                                                        CommonMethod.showToast(context, msg);
                                                    }
                                                    new OtherInvoiceDownload(context, database, device_location_id, stock_maintain, appKey, setlementInvoiceNo, dia_cID, "", "", 1, "", "") {
                                                        @Override
                                                        public void downloadFinish(boolean is_success, int total_records_downloaded) {
                                                            refreshFragment();
                                                        }
                                                    };

                                                } else {
                                                    CommonMethod.showToast(context, error);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            else {
                                String location_name = database.getLocationName(terminal_id);
                                CommonMethod.showToast(context, R.string.credit_settlement_use_original_terminal);
                            }
                        }

                    }
                }
                @Override
                public void onClose() {
                    // Closing the PIN dialog dismisses it without cancelling anything.
                    dismissDialog();
                }
            };
        }
    }
}
