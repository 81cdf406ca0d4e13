/*
 * Runs terminal registration in three modes held in registration_method: "1" applies the full
 * sign-up form checks, "2" (ADD_NEW_TERMINAL) is a sign-in that lists the account's terminals, and
 * "3" (REPLACE_TERMINAL) replaces a registered terminal. Submitting checks connectivity, then
 * either posts TrialCustomerRegistration, which chains into LoadAJson, SalesInfoAPI and
 * DownloadSoftwareSetup, or downloads shops and terminals for the user to pick. Picking a terminal
 * flips the mode between "2" and "3", and the upload button then runs the replace migration or a
 * partner or trial registration. Both routes reach DownloadLoyaltyData, whose result leads to
 * submit() and then MainActivity. Fields such as AppKey, device_id, bEmail and password carry
 * state between these asynchronous steps.
 */
package com.norvenex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.brinetor.SerialPortFinder;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.jaredrummler.android.device.DeviceName;
import com.norvenex.DTOs.DownloadSoftwareSetupDTO;
import com.norvenex.adapter.Terminal;
import com.norvenex.dialog.DataRestoreDialog;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.BackupUpload;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.CommonJob;
import com.norvenex.job.DownloadSoftwareSetup;
import com.norvenex.job.DownloadTerminalForRestore;
import com.norvenex.job.GenerateBackOfficeLoginUrl;
import com.norvenex.job.GenerateRegistrationId;
import com.norvenex.job.LoyalityDataDownload;
import com.norvenex.job.PartnerAddNewTerminal;
import com.norvenex.job.ProductDownload;
import com.norvenex.job.SalesInfoAPI;
import com.norvenex.models.Location;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * The activity keeps all registration state itself; the inner AsyncTask classes and the anonymous
 * job subclasses read and write its fields directly, so most fields below are shared between
 * asynchronous steps rather than being plain view state, and a step only works if the steps before
 * it have already filled the fields it reads.
 */
public class UserRegitration extends Activity {

    private static final String TAG = "UserRegitration";
    /**
     * Static response holder shared by LoadAJson, TrialCustomerRegistration and userRegistration.
     * userRegistration clears it to null just before its request, while the other two only assign
     * it once a response parses as JSON, and each then branches on whether it is null.
     */
    static JSONObject jObj = null;
    /**
     * Raw response text from the portal verification request in userRegistration, kept only until
     * it is parsed into jObj.
     */
    static String json = "";
    /**
     * Top-level response key holding the server's error message; LoadAJson and
     * TrialCustomerRegistration read it before checking Status so the message is already at hand
     * for the toast when Status is not 1.
     */
    private static String KEY_ERROR = "error";
    /**
     * bEmail is filled from the trimmed email field on submit and is then sent as the login or
     * registration email by every later request; terminalName is what userRegistration passes to
     * the terminal-id and profile writes.
     */
    protected String name = "", bName = "", bEmail = "", terminalName = "";
    private final int returnFromAddNewTerminal = 1;
    /**
     * layout is the inflated custom toast view and text is the TextView inside it; every toast
     * here writes text first and then attaches layout, so the message shown is whatever was last
     * written to text.
     */
    View layout;
    TextView text, tvMsg1, tvMsg2, tvMsg3;
    private ImageView app_logo;
    private Button btnCancel, upload;
    private Button submit, replaceTerminal, addNewTerminal;
    private TextView etPwd, tbTitle;
    private EditText email, etName, business_name;
    private ProgressDialog pDialog;
    private LinearLayout wrapperForm, wrapper_reg, wrapperTerminal, wrapperSelectTerminal;
    /**
     * Outcome flag written on background threads by the registration tasks and by the SalesInfoAPI
     * callbacks, then read in onPostExecute to decide whether to dismiss the progress dialog and
     * show error_text.
     */
    private boolean isSuccess;
    private HashMap<String, String> ProfileData_2;
    /**
     * AppKey is the terminal key returned by the server (new_key in trial registration,
     * new_terminal_key in the replace migration) and keys every later request and the login row;
     * device_id also comes from those responses; error_text holds the message for a failed task's
     * toast.
     */
    private String AppKey, error_text, country_code, currency, time_zone, device_id;
    private CheckBox tc;
    /**
     * Set to 1 when the no-terminal dialog sends the user to the browser; onRestart then downloads
     * the terminal list again once and resets it to 0.
     */
    private int restartStatus = 0;
    /**
     * Login password captured exactly as typed on submit; it is sent to the terminal download and
     * the trial registration and later stored by updateLoginPassword and AddUser.
     */
    private String password;
    String business_type = "";
    int addfavoriteList = 0;
    private TextInputLayout email_wrapper, password_wrapper, business_name_wrapper;
    private String profile_company_name = "";
    private String profile_name = "";
    private String profile_job = "";
    private String profile_address = "";
    private String profile_city = "";
    private String profile_country = "";
    private String profile_phone = "";
    private String profile_email = "";
    private String profile_notes = "";
    private String loyalty_enable = "";
    private String customer_signature = "";
    private String profile_inv_input_mode = "";
    private String profile_tax_mode = "";
    private String profile_stock_control_mode = "";
    private String profile_discount_type = "";
    private Button btn_back;
    private String privacy_policy_url;
    private String terms_condition_url;
    String resetUrl = "";
    private Typeface face, faceIcon;
    View progressView;
    private Spinner spinnerPrinter, spinnerShop;
    Spinner businessType;
    CountryCodePicker ccp;
    private CustomSpinner customSpinnerRegisteredTerminal, customSpinnerSelectShop, customSpinnerSelectBusinessType;
    private View spinnerTerminalWrapper, spinnerShopWrapper;
    private Spinner spinnerTerminal;
    private LinearLayout wrapperPrinter;
    View wrapper10;
    private View wrapperTC;
    /**
     * Printer code and label chosen through spinnerPrinter; the defaults apply when no specific
     * printer is chosen, and both values go to addUser in LoadAJson, the replace migration and
     * updateDeviceType in userRegistration.
     */
    private String device_type = "NA";
    private String device_name = "PHONE/TAB";
    private CardView wrapper_parent;
    View wrapper_web, wrapper_reset;
    boolean isVisibleClose = true;
    /**
     * Mode codes compared against registration_method; mode "1" has no constant and is compared as
     * a literal throughout the class.
     */
    private static final String ADD_NEW_TERMINAL = "2";
    private static final String REPLACE_TERMINAL = "3";
    public String appKey, mobile;
    String country;
    /**
     * Starts as the intent extra and must be non-null because onCreate calls equals on it;
     * selecting a registered terminal overwrites it with ADD_NEW_TERMINAL or REPLACE_TERMINAL,
     * which then decides the upload branch, the branch in DownloadLoyaltyData and the branch in
     * submit().
     */
    private String registration_method;
    /**
     * Parallel to the terminal spinner: index i-1 holds the terminal id shown at spinner position
     * i, because position 0 is always the select placeholder.
     */
    private ArrayList<String> registeredTerminalIdList = new ArrayList<>();
    /**
     * locationIdList and locationList are filled together in getDownloadTerminalForRestore, so
     * shop spinner position i maps to index i-1 in both lists.
     */
    private ArrayList<String> locationIdList = new ArrayList<>();
    /**
     * Full terminal list from the last download; setRegisteredTerminalSpinnerData filters it per
     * shop each time the shop changes.
     */
    private List<Terminal> terminalList = new ArrayList<>();
    private List<Location> locationList = new ArrayList<>();
    private Terminal selectedTerminal = null;
    /**
     * An empty string means nothing is selected; the upload handler refuses to continue while
     * either selectedTerminalId or selectedLocationId is empty.
     */
    private String selectedTerminalId = "";
    /**
     * Terminal number returned by portal verification; stored in the terminal and profile rows and
     * sent with CONFIRM_TERMINAL.
     */
    private String terminal_number = "";
    private String selectedLocationId = "";
    /**
     * Chosen once in onCreate from the screen orientation and later sent with the trial
     * registration, passed to SalesInfoAPI and stored in the profile.
     */
    private String item_display_mode_billing_interface;
    /**
     * The database helper is built in a field initializer with this activity as its context, so it
     * already exists when onCreate runs.
     */
    private Context context = this;
    DataBase database = new DataBase(context);
    private boolean is_new = false;
    /**
     * Copied from the trial or replace response; submit() takes the restore or per-mode
     * product-download path only when it is 0.
     */
    private int web_registration = 0;
    /**
     * Defaults used until countryList() reads the picker: selectedCountry is the display name sent
     * as country, localeCountryCode the name code used for the currency formatter and profile, and
     * decimalPlace the decimal places stored in the profile until a response overrides it.
     */
    String selectedCountry = "United Kingdom";
    String localeCountryCode = "en";
    int decimalPlace = 2;
    /**
     * Parsed app version of the selected terminal; the replace path refuses versions below 99.1
     * and chooses replace_type at 100 or above.
     */
    private double terminal_version = 0;
    /**
     * Passed to SalesInfoAPI and used as the base URL for the log upload when a restore fails; an
     * empty value skips that upload.
     */
    private String app_backup_path = "";
    /**
     * Transaction id from the intent, replaced by GenerateRegistrationId after a failed mode "1"
     * attempt, and sent with both the replace and the trial requests.
     */
    private String transactionId = "";
    /**
     * Kept as a field so the clickable span in askAddTerminal can dismiss the dialog after
     * starting the link generation.
     */
    private AlertDialog alertDialog;
    private ProfileData profileDataInstance = ProfileData.getInstance();

    /**
     * Builds the form, wires every listener and sets the initial layout from registration_method;
     * no network call starts here, only later from submit, upload or the reset link.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println(UserFunction.currentFrag + " UserRegitration");
        setContentView(R.layout.activity_user_regitration);
        System.out.println(UserFunction.currentFrag + " UserRegitration");

        layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup)findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);

        // Portrait selects a list-style billing layout and landscape a menu style; the value is
        // fixed at creation and travels with the trial registration and the profile rows.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            item_display_mode_billing_interface = "Img_List";
        }else {
            item_display_mode_billing_interface = "Img_Menu";
        }
        // All extras come from the launching screen; registration_method is compared with equals
        // right afterwards, so the caller must always supply it.
        Intent intent = getIntent();
        currency = intent.getStringExtra("currency");
        country_code = intent.getStringExtra("country_code");
        time_zone = intent.getStringExtra("time_zone");
        registration_method = intent.getStringExtra("registration_method");
        System.out.println("__registration_method__ " + registration_method);
        privacy_policy_url = intent.getStringExtra("privacy_policy_url");
        terms_condition_url = intent.getStringExtra("terms_condition_url");
        transactionId = intent.getStringExtra("transactionId");

        wrapper_parent = (CardView) findViewById(R.id.wrapper_parent);
        email = (EditText) findViewById(R.id.etEmail);
        etName = (EditText) findViewById(R.id.etName);
        submit = (Button) findViewById(R.id.bSubmit);
        addNewTerminal = (Button) findViewById(R.id.addNewTerminal);
        replaceTerminal = (Button) findViewById(R.id.replaceTerminal);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        TextView tvCName = (TextView) findViewById(R.id.tvCName);
        tvMsg1 = (TextView) findViewById(R.id.tvMsg1);
        btn_back = (Button) findViewById(R.id.btn_back);
        tvMsg2 = (TextView) findViewById(R.id.tvMsg2);
        app_logo = (ImageView) findViewById(R.id.app_logo);
        wrapper_web = (View) findViewById(R.id.wrapper_web);
        wrapper_reg = (LinearLayout) findViewById(R.id.wrapper_reg);
        wrapper_reset = (View) findViewById(R.id.wrapper_reset);
        tvMsg3 = (TextView) findViewById(R.id.tvMsg3);
        spinnerPrinter = (Spinner) findViewById(R.id.spinnerPrinter);
        TextView tvViewBP = (TextView) findViewById(R.id.tvViewBP);
        spinnerTerminalWrapper = (View) findViewById(R.id.spinnerRegisteredTerminal);
        // CustomSpinner wraps each included layout and exposes the inner Spinner plus the hint and
        // error helpers that the listeners below rely on.
        customSpinnerRegisteredTerminal = new CustomSpinner(spinnerTerminalWrapper, context, R.color.text_color);
        spinnerTerminal = customSpinnerRegisteredTerminal.getSpinner();
        spinnerShopWrapper = (View) findViewById(R.id.spinnerShops);
        customSpinnerSelectShop = new CustomSpinner(spinnerShopWrapper, context, R.color.text_color);
        spinnerShop = customSpinnerSelectShop.getSpinner();
        spinnerShop.setSelection(0);
        customSpinnerSelectBusinessType = new CustomSpinner(findViewById(R.id.business_type), context, R.color.text_color);
        businessType = customSpinnerSelectBusinessType.getSpinner();
        wrapperForm = (LinearLayout) findViewById(R.id.wrapperForm);
        wrapperTerminal = (LinearLayout) findViewById(R.id.wrapperTerminal);
        wrapperSelectTerminal = (LinearLayout) findViewById(R.id.wrapperSelectTerminal);
        wrapperPrinter = (LinearLayout) findViewById(R.id.wrapperPrinter);
        etPwd = (TextView) findViewById(R.id.etPwd);
        LinearLayout wrapperBt = (LinearLayout) findViewById(R.id.wrapperBt);
        tbTitle = (TextView) findViewById(R.id.tbTitle);
        ImageView back_payment = (ImageView) findViewById(R.id.back_payment);
        TextView tcText = (TextView) findViewById(R.id.tcText);
        tc = (CheckBox) findViewById(R.id.tc);
        wrapper10 = (View) findViewById(R.id.wrapper10);
        wrapperTC = (View) findViewById(R.id.wrapperTC);
        // The printer row is hidden here and nothing in this class shows it again.
        wrapperPrinter.setVisibility(View.GONE);
        email_wrapper = (TextInputLayout) findViewById(R.id.email_wrapper);
        password_wrapper = (TextInputLayout) findViewById(R.id.password_wrapper);
        business_name = (EditText) findViewById(R.id.business_name);
        business_name_wrapper = (TextInputLayout) findViewById(R.id.business_name_wrapper);
        // White-label builds hide the terms and policy links.
        if(UserFunction.white_label_enable.equals("1")){
            wrapperTC.setVisibility(View.GONE);
        }
        upload = (Button) findViewById(R.id.upload);
        wrapper_reset.setVisibility(View.GONE);


        etPwd.setTypeface(face);
        addNewTerminal.setTypeface(face);
        replaceTerminal.setTypeface(face);
        tvCName.setTypeface(face);
        btnCancel.setTypeface(face);
        tvMsg2.setTypeface(face);
        tvMsg1.setTypeface(face);
        tvMsg3.setTypeface(face);
        btn_back.setTypeface(faceIcon);
        tvViewBP.setTypeface(face);
        etPwd.setTypeface(face);
        tbTitle.setTypeface(face);
        tcText.setTypeface(face);
        etName.setText(terminalName);
        email.setText(bEmail);
        tvViewBP.setText(getResources().getString(R.string.device_type_si));
        etName.setHint(getResources().getString(R.string.tarminal_name_hint_si));
        tbTitle.setText(getResources().getString(R.string.registration_si));
        app_logo.setVisibility(View.GONE);
        // countryList() assigns ccp, so it has to run before the country-change listener is
        // attached further down.
        countryList();

        // Mode "2" turns the screen into a sign-in: registration-only widgets are hidden, the
        // title switches, the logo appears and the email field gets an email keyboard.
        if(registration_method.equals(ADD_NEW_TERMINAL)){
            wrapperBt.setVisibility(View.GONE);
            tvMsg1.setVisibility(View.GONE);
            tcText.setVisibility(View.GONE);
            tc.setVisibility(View.GONE);
            wrapper10.setVisibility(View.GONE);
            tbTitle.setText(getResources().getString(R.string.sign_in_si));
            email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            app_logo.setVisibility(View.VISIBLE);
        }

        String haveKeyText = getResources().getString(R.string.have_key_si);
        SpannableString content = new SpannableString(haveKeyText);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        // Index 0 of business_types acts as the placeholder; the listener below treats only
        // positions above 0 as a real business type.
        List<String> business_list = Arrays.asList(getResources().getStringArray(R.array.business_types));
        ArrayAdapter<String> adaptercat = new ArrayAdapter<>(UserRegitration.this, R.layout.custom_spinner_item, business_list);
        adaptercat.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        businessType.setAdapter(adaptercat);
        //-----------Printer Set-------------
        String[] printerArray = getResources().getStringArray(R.array.printers_online);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(UserRegitration.this, R.layout.custom_spinner_dropdown_item, printerArray);
        spinnerPrinter.setAdapter(adapter);
        String termsText = getString(R.string.terms_condition_);
        String termsUseText = getString(R.string.terms_use);
        String andText = getString(R.string.and);
        String privacyText = getString(R.string.privacy_policy);
        // Builds one line of the form termsText + " " + linked termsUseText + " " + andText + " "
        // + linked privacyText; each linked part carries its own clickable and blue colour spans,
        // so only those words react to taps.
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(termsText);
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(termsUseText);
        SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder(privacyText);

        // Opens terms_condition_url from the intent in a browser; the span only receives taps
        // because tcText is given LinkMovementMethod below.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(terms_condition_url));
                startActivity(browserIntent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_policy_url));
                startActivity(browserIntent);
            }
        };

        spannableStringBuilder2.setSpan(clickableSpan,0,termsUseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),0,termsUseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder3.setSpan(clickableSpan2,0,privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder3.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),0,privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder1.append(" ");
        spannableStringBuilder1.append(spannableStringBuilder2);
        spannableStringBuilder1.append(" ");
        spannableStringBuilder1.append(andText);
        spannableStringBuilder1.append(" ");
        spannableStringBuilder1.append(spannableStringBuilder3);
        tcText.setText(spannableStringBuilder1);
        tcText.setMovementMethod(LinkMovementMethod.getInstance());
        back_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps selectedCountry in step with the picker; the trial registration and
        // userRegistration send it as the country.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                selectedCountry = ccp.getSelectedCountryName();
            }
        });
        customSpinnerSelectBusinessType.setHint("");

        // A real business type clears the error and shows a hint label; the placeholder resets
        // business_type to empty, which the submit check reports as missing.
        businessType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (i > 0) {
                    business_type = business_list.get(i);
                    // The error is hidden before the hint is set so a previously shown
                    // missing-type message does not stay under a valid choice.
                    customSpinnerSelectBusinessType.hideError();
                    customSpinnerSelectBusinessType.setHint(context.getString(R.string.select_business_type));
                } else {
                    business_type = "";
                    customSpinnerSelectBusinessType.hideHint();
                    customSpinnerSelectBusinessType.setHint("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Maps spinner position i to locationList index i-1. A shop with locationStatus 1 loads
        // its terminals and enables the terminal spinner; any other status shows a toast, empties
        // the terminal list and leaves no shop selected. For example, with two shops, choosing
        // position 2 reads locationList.get(1).
        spinnerShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (i > 0) {
                    if (locationList.get(i-1).locationStatus == 1) {
                        selectedLocationId = locationIdList.get(i-1);
                        setRegisteredTerminalSpinnerData(selectedLocationId);
                        spinnerTerminal.setEnabled(true);
                    } else {
                        // Picking a disabled shop clears selectedLocationId, so the upload check
                        // later marks the shop as missing.
                        CommonMethod.showToast(context, R.string.enable_your_shop_to_add_new_terminal);
                        setRegisteredTerminalSpinnerData("");
                        spinnerTerminal.setEnabled(false);
                        selectedLocationId = "";
                    }

                    // A non-empty shop country code replaces localeCountryCode, which the
                    // add-terminal path later passes to updateCurrencyFormatter; an empty code
                    // keeps the previous value.
                    System.out.println("___localeCountryCode___ 1 "+ locationList.get(i-1).countryCode);
                    if(!locationList.get(i-1).countryCode.equals("")){
                        localeCountryCode = locationList.get(i-1).countryCode;
                    }
                    System.out.println("___localeCountryCode___ 2 "+ localeCountryCode);
                } else {
                    spinnerTerminal.setEnabled(false);
                    setRegisteredTerminalSpinnerData("");
                    selectedLocationId = "";
                }


                // The shop hint is only shown when a shop id was actually kept, so a disabled shop
                // looks unselected.
                if(selectedLocationId.equals("")){
                    customSpinnerSelectShop.hideHint();
                }else {
                    customSpinnerSelectShop.hideError();
                    customSpinnerSelectShop.setHint(context.getString(R.string.select_shop));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs the action for the currently selected terminal: the replace migration when
        // registration_method is REPLACE_TERMINAL, otherwise a partner or trial registration.
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block repeat taps; the cancel button, failed validation, a too-old
                // terminal, the migration response and a failed trial registration each enable it
                // again.
                upload.setEnabled(false);

                if(registration_method.equals(REPLACE_TERMINAL)){

                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    LayoutInflater inflater = getLayoutInflater();
                    View alertDialogView = inflater.inflate(R.layout.alert_box_sub_message_textview, null);
                    dialog.setView(alertDialogView);
                    dialog.setTitle(R.string.replace_confirm_title);
                    TextView message = alertDialogView.findViewById(R.id.message);
                    TextView subMessage = alertDialogView.findViewById(R.id.sub_message);
                    // The confirmation dialog only explains the replacement; nothing is sent until
                    // its positive button is pressed.
                    message.setText(getString(R.string.replace_confirm_msg));
                    subMessage.setText(getString(R.string.replace_confirm_des));

                    dialog.setNegativeButton(R.string.btn_cancel_si, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            upload.setEnabled(true);
                        }
                    });

                    dialog.setPositiveButton(R.string.btn_login, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Validation runs after confirmation so both missing selections get
                            // their error marks at once before returning.
                            if(selectedTerminalId.equals("")){
                                customSpinnerRegisteredTerminal.setError(getString(R.string.terminal_not_selecting));
                            }
                            if(selectedLocationId.equals("")){
                                customSpinnerSelectShop.setError(context.getString(R.string.shop_not_selected));
                            }

                            if(selectedTerminalId.equals("") || selectedLocationId.equals("")){
                                upload.setEnabled(true);
                               return;
                            }

                            // Terminals whose parsed version is below 99.1 cannot be migrated; the
                            // user is told to update that terminal and the button is re-enabled.
                            if (terminal_version < 99.1) {
                                text.setText(getResources().getString(R.string.update_terminal));
                                Toast toast = new Toast(context);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(layout);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.show();
                                upload.setEnabled(true);
                            } else {
                                String API_URL = UserFunction.replace_device_data_migration;
                                HashMap<String, String> nameValuePair = new HashMap<>();
                                // ------ get token -------------//
                                SharedPreferences preferences1 = context.getSharedPreferences("FCM_TOKEN", MODE_PRIVATE);
                                String refreshedToken = preferences1.getString("fcm_token", "");

                                // - get date time ---- //
                                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

                                // -- get device id -//
                                String deviceImei = Settings.Secure.getString(UserRegitration.this.getContentResolver(),
                                        Settings.Secure.ANDROID_ID);
                                if (UserFunction.white_label_enable.equals("1")) {
                                    deviceImei += "-" + UserFunction.white_label_partner_id;
                                } else {
                                    if (!UserFunction.app_category_code.equals("POS")) {
                                        deviceImei += "-n";
                                    }
                                }
                                System.getProperty("os.version");
                                String version = Build.VERSION.RELEASE;
                                String deviceName = Build.DEVICE;
                                String model = Build.MODEL;
                                String product = Build.BRAND;
                                // The request names the terminal to replace by its key and carries
                                // the push token, device details and the transaction id from the
                                // intent.
                                nameValuePair.put("action", "NEW_DEVICE_REPLACE");
                                nameValuePair.put("login_email", bEmail);
                                nameValuePair.put("select_replace_app_key", selectedTerminalId);
                                nameValuePair.put("fcm_token", refreshedToken);
                                nameValuePair.put("app_version", Utility.getVersion(context));
                                nameValuePair.put("os_version", version);
                                nameValuePair.put("product_model", model);
                                nameValuePair.put("product_brand", product);
                                nameValuePair.put("product_name", deviceName);
                                nameValuePair.put("screen_size", String.valueOf(Utility.getDisplaSize(UserRegitration.this)));
                                nameValuePair.put("device_name", DeviceName.getDeviceName());
                                nameValuePair.put("device_imei", deviceImei);
                                nameValuePair.put("device_date_time", currentDateTimeString);
                                nameValuePair.put("white_label_enable", UserFunction.white_label_enable);
                                nameValuePair.put("white_label_partner_id", UserFunction.white_label_partner_id);
                                nameValuePair.put("transaction_id", transactionId);
                                // replace_type depends on the parsed version: 100.0 or more sends
                                // "2", while anything from 99.1 up to below 100, such as 99.5,
                                // sends "1".
                                if (terminal_version >= 100) {
                                    nameValuePair.put("replace_type", "2");
                                } else {
                                    nameValuePair.put("replace_type", "1");
                                }
                                Log.d(TAG, UserFunction.callingAPI + " replace_device_data_migration");
                                // The response callback is where the whole replace flow continues;
                                // every local write below happens only when the server reports
                                // Status 1.
                                new CommonJob(context, API_URL, nameValuePair, 2, true, true) {
                                    @Override
                                    public void response(String result) {
                                        // Re-enabled as soon as any response arrives, before
                                        // parsing, so later failures also leave the button usable.
                                        upload.setEnabled(true);
                                        if (result != null) {
                                            try {
                                                System.out.println("ttttt profile update");
                                                // A missing result, error or Status key throws and
                                                // lands in the outer catch, which shows the generic
                                                // retry toast.
                                                JSONObject jsonObject = new JSONObject(result);
                                                JSONObject jsonRes = jsonObject.getJSONObject("result");
                                                String err = jsonObject.getString("error");
                                                int Status = jsonRes.getInt("Status");
                                                String Description = "";

                                                if (Status == 1) {
                                                    Description = jsonRes.getString("Description");
                                                    String licence = jsonRes.getString("licence");
                                                    // These values drive the rest of the replace flow:
                                                    // AppKey and device_id key the new login row and all
                                                    // later requests, and web_registration decides the
                                                    // branch inside submit().
                                                    web_registration = jsonRes.getInt("web_registration");
                                                    AppKey = jsonRes.getString("new_terminal_key");
                                                    String admin_password = jsonRes.getString("admin_password");
                                                    device_id = jsonRes.getString("device_id");

                                                    // Each optional counter block is skipped when the
                                                    // server sends an empty string; otherwise its value
                                                    // is read as an object or integer and stored in the
                                                    // local database. Android's org.json getString
                                                    // returns the text form of a nested object, so a
                                                    // present object passes the empty check.
                                                    if (!jsonRes.getString("InvoiceId").equals("")) {
                                                        JSONObject invoiceIdObj = jsonRes.getJSONObject("InvoiceId");
                                                        int table_id = invoiceIdObj.getInt("table_id");
                                                        int InvoiceId = invoiceIdObj.getInt("InvoiceId");
                                                        String MainInvoiceNumber = invoiceIdObj.getString("MainInvoiceNumber");
                                                        String date = invoiceIdObj.getString("Date");
                                                        // The invoice id row is stored with its table id,
                                                        // number, date and main invoice number, tagged
                                                        // "WEB".
                                                        database.addInvoiceId(table_id, InvoiceId, date, MainInvoiceNumber, "WEB");
                                                    }
                                                    if (!jsonRes.getString("CentralizedInvoiceId").equals("")) {
                                                        JSONObject CentralizedInvoiceId = jsonRes.getJSONObject("CentralizedInvoiceId");
                                                        int cc_table_id = CentralizedInvoiceId.getInt("table_id");
                                                        int cc_InvoiceId = CentralizedInvoiceId.getInt("InvoiceId");
                                                        String cc_MainInvoiceNumber = CentralizedInvoiceId.getString("MainInvoiceNumber");
                                                        String cc_date = CentralizedInvoiceId.getString("Date");
                                                        database.addCentralizedInvoiceId(cc_InvoiceId, cc_date, cc_MainInvoiceNumber, "WEB");
                                                    }
                                                    // Unlike the other blocks, a malformed
                                                    // order_number_table is ignored inside its own try,
                                                    // so it cannot abort the rest of the migration.
                                                    if (!jsonRes.getString("order_number_table").equals("")) {
                                                        try {
                                                            JSONObject orderNumberTableObj = jsonRes.getJSONObject("order_number_table");
                                                            int table_id = orderNumberTableObj.getInt("table_id");
                                                            int CustomerOrderNumber = orderNumberTableObj.getInt("custorderno");
                                                            String date = orderNumberTableObj.getString("date");
                                                            database.insertCusOrderNu(CustomerOrderNumber, date, 1);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    if (!jsonRes.getString("InvoiceLineNo").equals("")) {
                                                        int InvoiceLineNo = jsonRes.getInt("InvoiceLineNo");
                                                        Log.d(TAG, "_InvoiceLineNo_ " + InvoiceLineNo);
                                                        // The invoice line number arrives as a plain
                                                        // integer, not an object.
                                                        database.addInvoiceLineNo(InvoiceLineNo);
                                                    }
                                                    if (!jsonRes.getString("CreditNoteId").equals("")) {
                                                        JSONObject cnobj = jsonRes.getJSONObject("CreditNoteId");
                                                        int CreditNote_table_id = cnobj.getInt("table_id");
                                                        int CreditNote_Id = cnobj.getInt("cnId");
                                                        database.addCreditNoteId(CreditNote_table_id, CreditNote_Id);
                                                    }
                                                    if (!jsonRes.getString("GRNId").equals("")) {
                                                        int grnId = jsonRes.getInt("GRNId");
                                                        database.addGrnId(grnId);
                                                    }
                                                    if (!jsonRes.getString("StockTransferId").equals("")) {
                                                        int StockTransferId = jsonRes.getInt("StockTransferId");
                                                        database.addStockTransferId(StockTransferId);
                                                    }
                                                    if (!jsonRes.getString("kot_numbers").equals("")) {
                                                        int kot_number = jsonRes.getInt("kot_numbers");
                                                        database.addkotNo(kot_number, 1);
                                                    }

                                                    // The three maxima feed one shared starting id: for
                                                    // instance invoice 120, kottemp 95 and customerOrder
                                                    // 130 give maxValue 130, which is written as the max
                                                    // invoice id and the InvoiceTemp temp id. When all
                                                    // three are absent or 0, nothing is written.
                                                    int invoiceMax = 0;
                                                    if (!jsonRes.getString("max_Invoice_id").equals("")) {
                                                        invoiceMax = jsonRes.getInt("max_Invoice_id");
                                                        database.addId(invoiceMax, "Invoice");
                                                    }
                                                    int kettempMax = 0;
                                                    if (!jsonRes.getString("max_kottemp_id").equals("")) {
                                                        kettempMax = jsonRes.getInt("max_kottemp_id");
                                                        database.addId(kettempMax, "KotTemp");
                                                    }
                                                    int customerOrderMax = 0;
                                                    if (!jsonRes.getString("max_customerorder_id").equals("")) {
                                                        customerOrderMax = jsonRes.getInt("max_customerorder_id");
                                                        database.addId(customerOrderMax, "customerOrder");
                                                    }
                                                    int maxValue = Math.max(Math.max(invoiceMax, kettempMax), customerOrderMax);
                                                    if (maxValue > 0) {
                                                        database.addMaxInvoiceId(maxValue);
                                                        database.addMaxTempId("InvoiceTemp", maxValue);
                                                    }
                                                    // From here each max_* value, when present, is
                                                    // stored by addId under its table label, and some
                                                    // also seed a temp-table id or a named max id; a
                                                    // value that is present but not numeric throws and
                                                    // aborts the flow in the outer catch.
                                                    if (!jsonRes.getString("max_invoicediscount_id").equals("")) {
                                                        int invoicediscountMax = jsonRes.getInt("max_invoicediscount_id");
                                                        database.addId(invoicediscountMax, "InvoiceDiscount");
                                                        database.addMaxTempId("InvoiceDiscountTemp", invoicediscountMax);
                                                        database.addMaxId("MaxDiscount", invoicediscountMax);
                                                    }
                                                    if (!jsonRes.getString("max_PaymentMethod_id").equals("")) {
                                                        int PaymentMethodMax = jsonRes.getInt("max_PaymentMethod_id");
                                                        database.addId(PaymentMethodMax, "PaymentMethod");
                                                        database.addMaxTempId("PaymentTemp", PaymentMethodMax);
                                                        database.addMaxId("MaxPaymentMethod", PaymentMethodMax);
                                                    }
                                                    if (!jsonRes.getString("max_SplitPayment_id").equals("")) {
                                                        int SplitPaymentMax = jsonRes.getInt("max_SplitPayment_id");
                                                        database.addId(SplitPaymentMax, "SplitPayment");
                                                    }
                                                    if (!jsonRes.getString("max_CompositeItemSale_id").equals("")) {
                                                        int CompositeItemSaleMax = jsonRes.getInt("max_CompositeItemSale_id");
                                                        database.addId(CompositeItemSaleMax, "CompositeItemSale");
                                                        database.addMaxId("MaxCompositeId", CompositeItemSaleMax);
                                                    }
                                                    if (!jsonRes.getString("max_InvoiceItemAddons_id").equals("")) {
                                                        int InvoiceItemAddonsMax = jsonRes.getInt("max_InvoiceItemAddons_id");
                                                        database.addId(InvoiceItemAddonsMax, "InvoiceItemAddons");
                                                        database.addMaxTempId("InvoiceItemAddonsTemp", InvoiceItemAddonsMax);
                                                        database.addMaxId("MaxInvoiceAddonId", InvoiceItemAddonsMax);
                                                    }
                                                    if (!jsonRes.getString("max_CreditNote_id").equals("")) {
                                                        int CreditNoteMax = jsonRes.getInt("max_CreditNote_id");
                                                        database.addId(CreditNoteMax, "CreditNote");
                                                    }
                                                    if (!jsonRes.getString("max_CreditSettlement_id").equals("")) {
                                                        int CreditSettlementMax = jsonRes.getInt("max_CreditSettlement_id");
                                                        database.addId(CreditSettlementMax, "CreditSettlement");
                                                    }
                                                    if (!jsonRes.getString("max_SelectedComboItem_id").equals("")) {
                                                        int SelectedComboItemMax = jsonRes.getInt("max_SelectedComboItem_id");
                                                        database.addId(SelectedComboItemMax, "SelectedComboItem");
                                                        database.addMaxTempId("SelectedTempComboItem", SelectedComboItemMax);
                                                        database.addMaxId("MaxComboItemId", SelectedComboItemMax);
                                                    }
                                                    if (!jsonRes.getString("max_kot_target_groups_id").equals("")) {
                                                        int kotTargetGroupsIdMax = jsonRes.getInt("max_kot_target_groups_id");
                                                        database.addId(kotTargetGroupsIdMax, "KOT_group_device");
                                                    }
                                                    if (!jsonRes.getString("CentralizedInvoice_Sequence_Id").equals("")) {
                                                        int interfaceSequenceIdMax = jsonRes.getInt("CentralizedInvoice_Sequence_Id");
                                                        database.updateInvoiceSequenceId(interfaceSequenceIdMax);
                                                    }
                                                    if (!jsonRes.getString("max_stock_changes_id").equals("")) {
                                                        int StockChangesMax = jsonRes.getInt("max_stock_changes_id");
                                                        database.addId(StockChangesMax, "StockTransaction");
                                                    }
                                                    if (!jsonRes.getString("max_time_cards_logs_id").equals("")) {
                                                        int max_time_cards_logs_id = jsonRes.getInt("max_time_cards_logs_id");
                                                        database.addId(max_time_cards_logs_id, "employee_timecards");
                                                    }
                                                    if (!jsonRes.getString("max_cash_transactions_id").equals("")) {
                                                        int max_cash_transactions_id = jsonRes.getInt("max_cash_transactions_id");
                                                        database.addId(max_cash_transactions_id, "Cash");
                                                    }
                                                    if (!jsonRes.getString("max_cash_transactions_delete_id").equals("")) {
                                                        int max_cash_transactions_delete_id = jsonRes.getInt("max_cash_transactions_delete_id");
                                                        database.addId(max_cash_transactions_delete_id, "Cash_draw_delete");
                                                    }
                                                    if (!jsonRes.getString("max_day_end_logs_id").equals("")) {
                                                        int max_day_end_logs_id = jsonRes.getInt("max_day_end_logs_id");
                                                        database.addId(max_day_end_logs_id, "DayEndLogs");
                                                    }
                                                    if (!jsonRes.getString("max_day_end_cancel_logs_id").equals("")) {
                                                        int max_day_end_cancel_logs_id = jsonRes.getInt("max_day_end_cancel_logs_id");
                                                        database.addId(max_day_end_cancel_logs_id, "DayEndCancelLogs");
                                                    }
                                                    if (!jsonRes.getString("max_shift_report_id").equals("")) {
                                                        int max_shift_report_id = jsonRes.getInt("max_shift_report_id");
                                                        database.addId(max_shift_report_id, "ShiftEndReports");
                                                    }
                                                    if (!jsonRes.getString("max_payment_gateway_logs_id").equals("")) {
                                                        int max_payment_gateway_logs_id = jsonRes.getInt("max_payment_gateway_logs_id");
                                                        database.addId(max_payment_gateway_logs_id, "PaxTerminalLogs");
                                                    }
                                                    if (!jsonRes.getString("max_invoice_tip_transactions_id").equals("")) {
                                                        int max_invoice_tip_transactions_id = jsonRes.getInt("max_invoice_tip_transactions_id");
                                                        database.addId(max_invoice_tip_transactions_id, "TipTransaction");
                                                    }
                                                    if (!jsonRes.getString("max_open_bill_data_archive_id").equals("")) {
                                                        int max_open_bill_data_archive_id = jsonRes.getInt("max_open_bill_data_archive_id");
                                                        database.addId(max_open_bill_data_archive_id, "TempDeleteData");
                                                    }

                                                    Settings.Secure.getString(UserRegitration.this.getContentResolver(),
                                                            Settings.Secure.ANDROID_ID);
                                                    // resetUser is called before addUser, which stores
                                                    // the admin row with admin_password, device_id,
                                                    // licence, the new AppKey and the current printer
                                                    // choice.
                                                    Context mContext = getApplicationContext();
                                                    DataBase mdb = new DataBase(mContext);
                                                    mdb.resetUser();
                                                    mdb.addUser("admin", admin_password, device_id, AppKey, "", licence, "", "", device_type, device_name);

                                                    isSuccess = true;

                                                    // SalesInfoAPI receives the profile fields,
                                                    // currency, display mode, decimal places and locale
                                                    // code from activity state. Its downloadFinished
                                                    // callback only acts on failure, dismissing the
                                                    // dialog and toasting; success continues through
                                                    // afterSavedToDataBase.
                                                    new SalesInfoAPI(AppKey, database, context, device_id, app_backup_path,
                                                            profile_company_name, profile_name, profile_address, profile_phone,
                                                            profile_email, currency, item_display_mode_billing_interface, decimalPlace, localeCountryCode, 8) {
                                                        @Override
                                                        public void downloadFinished(boolean isSuccess_salesInfo) {
                                                            isSuccess = isSuccess_salesInfo;
                                                            error_text = getResources().getString(R.string.toast_login_internet_problem_si);
                                                            if (isSuccess) {
                                                            } else {
                                                                if (!isFinishing() && pDialog != null) {
                                                                    pDialog.dismiss();
                                                                }
                                                                CommonMethod.showToast(context, error_text);
                                                            }
                                                        }

                                                        @Override
                                                        public void afterSavedToDataBase(int id, int item_num_pad_status, String device_type, String device_name, String
                                                                id_auto_step1, String id_auto_step2, int id_auto_step3, String id_auto_step4, String id_auto_step5,
                                                                                         String id_auto_step6, String id_auto_step7, int id_auto_step8) {

                                                            HashMap<String, String> nameValuePair = new HashMap<>();
                                                            nameValuePair.put("action", "loyalty");
                                                            nameValuePair.put("key", AppKey);
                                                            // Sets a fixed set of common-data entries to 1;
                                                            // entry "20" instead mirrors
                                                            // UserFunction.online_app_customer.
                                                            // DownloadLoyaltyData then continues the chain
                                                            // toward submit().
                                                            database.updateCommonData("12", 1);
                                                            database.updateCommonData("13", 1);
                                                            database.updateCommonData("15", 1);
                                                            database.updateCommonData("17", 1);
                                                            database.updateCommonData("14", 1);
                                                            database.updateCommonData("24", 1);
                                                            if (UserFunction.online_app_customer == 1) {
                                                                database.updateCommonData("20", 1);
                                                            } else {
                                                                database.updateCommonData("20", 0);
                                                            }
                                                            DownloadLoyaltyData();
                                                        }

                                                    };

                                                    // addProfileData takes a long positional argument
                                                    // list; only company, name, address,
                                                    // selectedCountry, phone, email, currency, language,
                                                    // terminal_number, display mode, decimalPlace and
                                                    // localeCountryCode come from state and the rest are
                                                    // fixed defaults, so any change to its parameter
                                                    // order must be mirrored here.
                                                    try {
                                                        database.addProfileData(profile_company_name, profile_name, "",
                                                                profile_address, "", selectedCountry, profile_phone, profile_email,
                                                                "", currency, "Both", profileDataInstance.getLanguage(),
                                                                1, "", terminal_number, "", "", "", 0, 1, "Item Code",
                                                                1, 1, "Exclude Tax", item_display_mode_billing_interface, 0, 0, 0, "",
                                                                1, "date", "E-MAIL", "", 1, 0, 1,
                                                                0, 1, 1, 1,
                                                                1, 0, "", "", "",
                                                                "", 1, "/dev/ttyS4", 1, 1, 0, 0, 0, "", 1,
                                                                1, decimalPlace, localeCountryCode, 0, 0, "", "",
                                                                0, 0,
                                                                ",", ".", 1, 0, 1, 0,
                                                                0,
                                                                Constant.ALLOW_NEGATIVE_STOCK, Constant.SHOW_RECEIPT_NAME_CHANGE_DIALOG);
                                                        // getUserDetails runs after addProfileData because
                                                        // its PROFILE_ID entry is what the software-setup
                                                        // DTO carries.
                                                        ProfileData_2 = database.getUserDetails();
                                                        DownloadSoftwareSetupDTO downloadSoftwareSetupDTO = new DownloadSoftwareSetupDTO();
                                                        downloadSoftwareSetupDTO.setBusinessType(business_type);
                                                        downloadSoftwareSetupDTO.setContext(context);
                                                        downloadSoftwareSetupDTO.setDataBase(database);
                                                        downloadSoftwareSetupDTO.setProfileID(ProfileData_2.get("PROFILE_ID"));
                                                        downloadSoftwareSetupDTO.setProfileData(profileDataInstance);

                                                        // All callbacks are left empty; the setup job is
                                                        // given the DTO and the key, and its results are not
                                                        // consumed here.
                                                        new DownloadSoftwareSetup(context, AppKey, downloadSoftwareSetupDTO) {
                                                            @Override
                                                            public void resultValues(int id, String taxMode, String invoiceMode, String stockControlMode,
                                                                                     int id_alternate_bs,
                                                                                     String id_payment_method_1, String id_payment_method_2, String id_payment_method_3,
                                                                                     String id_payment_method_4, String id_customer_enable, String id_discount_type, String profile_max_backup_files_limit) {

                                                            }

                                                            @Override
                                                            public void callAPI(String callingApi, String params) {

                                                            }

                                                            @Override
                                                            public void featureChangeAPIMethod(String params) {

                                                            }

                                                            @Override
                                                            public void triggerDSSRAPIMethod(String role, String status, String userID) {

                                                            }

                                                            @Override
                                                            public void nfcOnResumeAPIMethod() {

                                                            }
                                                        };

                                                    } catch (Exception e) {
                                                        isSuccess = false;
                                                        CommonMethod.showToast(context, R.string.toast_try_agin_si);
                                                    }
                                                } else {
                                                    // Any Status other than 1 shows the server's error
                                                    // string.
                                                    isSuccess = false;
                                                    text.setText(err);
                                                    CommonMethod.showToast(context, err);
                                                }
                                            } catch (Exception e) {
                                                isSuccess = false;
                                                CommonMethod.showToast(context, R.string.toast_try_agin_si);
                                            }
                                        }

                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                        }
                    });

                    // Not cancelable, so the user has to choose one of the two buttons to leave
                    // the dialog.
                    AlertDialog alert = dialog.create();
                    alert.setCancelable(false);
                    alert.show();
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            upload.setEnabled(true);
                        }
                    });


                }else {
                    // Any other mode needs both a shop and a terminal; missing choices only get
                    // error marks and re-enable the button.
                    Log.d(TAG, "onClick: addNewTerminal ");
                    if(selectedLocationId.equals("")){
                        customSpinnerSelectShop.setError(context.getString(R.string.shop_not_selected));
                    }
                    if(selectedTerminalId.equals("")){
                        customSpinnerRegisteredTerminal.setError(getString(R.string.terminal_not_selecting));
                    }
                    if(!selectedTerminalId.equals("") && !selectedLocationId.equals("")){
                        // White-label builds add the terminal through PartnerAddNewTerminal and go
                        // straight to MainActivity on success; other builds run the same
                        // TrialCustomerRegistration as the sign-up form, now carrying
                        // selectedTerminalId and selectedLocationId.
                        if (UserFunction.white_label_enable.equals("1")) {

                            String device_id = Settings.Secure.getString(UserRegitration.this.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            if (UserFunction.white_label_enable.equals("1")) {
                                device_id += "-" + UserFunction.white_label_partner_id;
                            } else {
                                if (!UserFunction.app_category_code.equals("POS")) {
                                    device_id += "-n";
                                }
                            }

                            new PartnerAddNewTerminal (selectedTerminalId, device_id, context, database, String.valueOf(UserFunction.online_app_customer)){
                                @Override
                                public void openMainActivity(){
                                    // Clearing the task makes MainActivity the only screen left;
                                    // bundle key 1 is what every exit from this activity passes.
                                    SharedPref.setDeviceRestructuringConversionStatus(context,1);
                                    Log.d(TAG, "_partnerAddNewTerminal_ ");
                                    Intent intent = new Intent(UserRegitration.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("key", 1);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                }
                            }.callAPI();
                        }else {
                            new TrialCustomerRegistration().execute();
                        }
                        // updateCurrencyFormatter runs right after the registration is started,
                        // using the shop's country code chosen above, without waiting for the
                        // request to finish.
                        Log.d(TAG, "_terminal_restore_ 4");
                        System.out.println("____localeCountryCode___ 1 "+ localeCountryCode + " - " + selectedCountry);
                        database.updateCurrencyFormatter(localeCountryCode);
                    }else {
                        upload.setEnabled(true);
                    }
                }

            }
        });

        // Only hides the web panel; it does not leave the activity.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wrapper_web.setVisibility(View.GONE);
            }
        });


        // Maps the chosen label to device_type and device_name. Plain entries map directly;
        // entries tied to particular POS hardware are accepted only when Build.MODEL matches the
        // expected model, otherwise the spinner is moved back to the entry matching the current
        // value and a device-validation toast is shown.
        spinnerPrinter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = spinnerPrinter.getItemAtPosition(position).toString();
                if (selectedItem.equals("BLUE BAMBOO POCKETPOS P25MINI")) {
                    device_type = "P10-005434-02";
                    device_name = selectedItem;
                } else if (selectedItem.equals("BIXOLON - SPR-350IIOBE")) {
                    device_type = "SPR-350IIOBE";
                    device_name = selectedItem;
                } else if (selectedItem.equals("SCANGLE - SGT-B58V")) {
                    device_type = "SGT-B58V";
                    device_name = selectedItem;
                } else if (selectedItem.equals("POS - Model 12B")) {
                    // The serial-port lookup sits in a try so a failure on this branch reverts the
                    // selection just like a model mismatch.
                    try {
                        if (Build.MODEL.equals("rk3288") || Build.MODEL.equals("M2") || Build.MODEL.equals("NS PRO")) {
                            SerialPortFinder serialPortFinder = new SerialPortFinder();
                            String[] entries = serialPortFinder.getAllDevicesPath();
                            ArrayAdapter<String> adapter12B = new ArrayAdapter<>(context, R.layout.custom_spinner_dropdown_item, entries);
                            device_type = "SPLH12B";
                            device_name = selectedItem;
                        } else {
                            // getPrinterIndex returns -1 when no label contains the given text.
                            int index = getPrinterIndex(device_name);
                            spinnerPrinter.setSelection(index);
                            text.setText(context.getResources().getString(R.string.device_validate));
                            Toast toast = new Toast(context.getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    } catch (Exception e) {
                        int index = getPrinterIndex(device_type);
                        spinnerPrinter.setSelection(index);
                        text.setText(context.getResources().getString(R.string.device_validate));
                        Toast toast = new Toast(context.getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }

                } else if (selectedItem.equals("POS - Model 15A")) {
                    if (Build.MODEL.equals("WTA902")) {
                        device_type = "SPLH15A";
                        device_name = selectedItem;
                    } else {
                        int index = getPrinterIndex(device_type);
                        spinnerPrinter.setSelection(index);
                        text.setText(context.getResources().getString(R.string.device_validate));
                        Toast toast = new Toast(context.getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else if (selectedItem.equals("POS - Model 10C")) {
                    if (Build.MODEL.equals("FH100H-A")) {
                        device_type = "SYTETRA";
                        device_name = selectedItem;
                    } else {
                        int index = getPrinterIndex(device_type);
                        spinnerPrinter.setSelection(index);
                        text.setText(context.getResources().getString(R.string.device_validate));
                        Toast toast = new Toast(context.getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else if (selectedItem.equals("POS - Model 13A")) {
                    if (Build.MODEL.equals("JAW-A133L")) {
                        device_type = "SPLH13A";
                        device_name = selectedItem;
                    } else {
                        int index = getPrinterIndex(device_type);
                        spinnerPrinter.setSelection(index);
                        text.setText(context.getResources().getString(R.string.device_validate));
                        Toast toast = new Toast(context.getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else if (selectedItem.equals("POS - Model 13AS")) {
                    if (Build.MODEL.equals("JAW-A133")) {
                        device_type = "SPLH13AS";
                        device_name = selectedItem;
                    } else {
                        int index = getPrinterIndex(device_type);
                        spinnerPrinter.setSelection(index);
                        text.setText(context.getResources().getString(R.string.device_validate));
                        Toast toast = new Toast(context.getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else if (selectedItem.equals("JEPOWER - T508AC")) {
                    device_type = "T508AC";
                    device_name = selectedItem;
                } else if (selectedItem.equals("Z91")) {
                    device_type = "Z91";
                    device_name = selectedItem;
                } else if (selectedItem.equals("PHONE/TAB")) {
                    device_type = "NA";
                    device_name = selectedItem;
                } else if (selectedItem.equals("Desktop/Laptop")) {
                    device_type = "NA";
                    device_name = selectedItem;
                } else if (selectedItem.equals("OTHER")) {
                    device_type = "NA";
                    device_name = selectedItem;
                } else {
                    device_type = "NA";
                    device_name = selectedItem;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Validates the form, collecting every error first and focusing one field, then checks
        // connectivity before choosing between the terminal download and trial registration.
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Utility.hideKeyboad(UserRegitration.this);
                boolean email_error = false;
                boolean password_error = false;
                boolean business_type_error = false;
                boolean business_name_error = false;

                // An empty email is always an error; the format check applies only in mode "1", so
                // other modes accept any non-empty text here.
                if (Utility.checkEditableEmpty(email.getEditableText())) {
                    email_wrapper.setError(getString(R.string.this_field_cannot_blank));
                    email_error = true;
                }else {
                    if(registration_method.equals("1")){
                        if (!Utility.validateEmail(email.getText().toString().trim())) {
                            email_wrapper.setError(getString(R.string.email_invalid));
                            email_error = true;
                        }
                    }
                }

                // Password length is only enforced in mode "1": a 6-character password passes in
                // mode "2" but fails in mode "1".
                if (Utility.checkEditableEmpty(etPwd.getEditableText())) {
                    password_wrapper.setError(getString(R.string.this_field_cannot_blank));
                    password_error = true;
                }else {

                    if (etPwd.length() < 8 && registration_method.equals("1")) {
                        password_wrapper.setError(context.getResources().getString(R.string.validate_password_length));
                        password_error = true;
                    }
                }
                System.out.println("__business_type___ "+business_type);
                // Business type and name errors are marked in every mode but only block submission
                // in mode "1".
                if(business_type.equals("")){
                    System.out.println("__business_type___ 2 ");
                    customSpinnerSelectBusinessType.setError(getString(R.string.select_business_type_si));
                    business_type_error = true;
                }

                if(Utility.checkEditableEmpty(business_name.getEditableText())){
                    business_name_wrapper.setError(getString(R.string.this_field_cannot_blank));
                    business_name_error = true;
                }

                // Only one field gets focus, in the order email, password, business type, business
                // name; when both email and password fail, email wins.
                if(password_error && email_error){
                    email.requestFocus();
                }else if(password_error){
                    etPwd.requestFocus();
                }else if(email_error){
                    email.requestFocus();
                } else if(business_type_error){
                    businessType.requestFocus();
                } else if(business_name_error){
                    business_name.requestFocus();
                }
                if (!password_error && !email_error ) {
                    if(registration_method.equals("1")){
                        if (business_type_error || business_name_error){
                            return;
                        }
                    }
                    // Mode "1" also requires the terms checkbox; without it only a toast appears
                    // and nothing is sent.
                    if (registration_method.equals("1") && !tc.isChecked()) {
                        CommonMethod.showToast(context, R.string.toast_login_tc_apply_si);
                    } else {
                        // The email is trimmed but the password is taken exactly as typed, so
                        // surrounding spaces become part of it.
                        bEmail = email.getText().toString().trim();
                        password = etPwd.getText().toString();
                        new CheckInternet(context) {
                            @Override
                            public void result(Boolean networkStatus) {

                                if (networkStatus) {
                                    // Mode "2" downloads the account's shops and terminals for
                                    // selection; every other mode registers right away and then
                                    // stores the picker's country code as the currency formatter.
                                    if (registration_method.equals(ADD_NEW_TERMINAL)) {
                                        getDownloadTerminalForRestore();
                                        Log.d(TAG, "_terminal_restore_ 1");

                                    }else {
                                        new TrialCustomerRegistration().execute();
                                        Log.d(TAG, "_terminal_restore_ 3");
                                        // Here the locale code comes from the picker, whereas the
                                        // upload path takes it from the chosen shop.
                                        localeCountryCode = ccp.getSelectedCountryNameCode();
                                        System.out.println("____localeCountryCode___ 1 "+ localeCountryCode + " - " + selectedCountry);
                                        database.updateCurrencyFormatter(localeCountryCode);
                                    }
                                    Log.d("CCC", "save locale '''' ---" + localeCountryCode);
                                } else {
                                    // Offline attempts only show a toast; the form stays filled in
                                    // as it was.
                                    text.setText("No Internet Connection");
                                    Toast toast = new Toast(context.getApplicationContext());
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                }
                            }
                        }.execute();
                    }

                }
            }
        }
        );

        // This dialog serves the reset link; TrialCustomerRegistration replaces the pDialog field
        // with its own instance, and later dismissals act on whichever one is current.
        pDialog = new ProgressDialog(context);
        pDialog.setIndeterminate(false);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        LayoutInflater mInflaterForProgressBar = LayoutInflater.from(context);
        progressView = mInflaterForProgressBar.inflate(R.layout.progress, null);
        // The transparent background lets the custom progress layout set through setContentView
        // show without the default frame.
        if (Build.VERSION.SDK_INT >= 19) {
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The appended text is fixed in code so the link offsets below can be computed from the
        // length of s alone.
        String s = context.getResources().getString(R.string.reg_msg2);
        String s2 = " " + "reset or close";
        String addform = s + s2;
        SpannableString ss2 = new SpannableString(addform);

        // only the word "reset" is clickable
        ClickableSpan resetClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // resetUrl stays empty until portal verification returns Status 2, so the link
                // does nothing before that; when online it only shows the progress dialog.
                if (resetUrl.length() > 0) {
                    new CheckInternet(context) {
                        @Override
                        public void result(Boolean networkStatus) {
                            if (networkStatus) {
                                pDialog.show();
                                pDialog.setContentView(progressView);
                            } else {
                                text.setText(context.getResources().getString(R.string.login_internet_chk_si));
                                Toast toast = new Toast(context.getApplicationContext());
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                        }
                    }.execute();
                }
            }
        };
        // The text is s followed by " reset or close"; the space sits at index s.length(), so
        // "reset" spans s.length()+1 up to s.length()+6 exclusive. For example, with an s of 20
        // characters the span runs from 21 up to 26, covering exactly the five letters.
        ss2.setSpan(resetClickableSpan, s.length() + 1, s.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new UnderlineSpan(), s.length() + 1, s.length() + 6, 0);
        ss2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), s.length() + 1, s.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg2.setText(ss2);
        tvMsg2.setMovementMethod(LinkMovementMethod.getInstance());

        // Keeps the soft keyboard closed when the screen first appears.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
        // Card width and live field validation are set up last, once every view reference exists.
        manageCardWidth();
        errorManagement();
    }

    /**
     * Returning from the browser opened by askAddTerminal refreshes the terminal list once; any
     * other restart only clears the flag.
     */
    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart: called");
        super.onRestart();
        if(restartStatus == 1){
            getDownloadTerminalForRestore();
            Log.d(TAG, "_terminal_restore_ 5");
        }
        restartStatus = 0;
    }

    /**
     * Rebuilds the terminal spinner for one shop: position 0 is the select placeholder, and
     * registeredTerminalIdList is cleared and refilled so its index i-1 matches spinner position
     * i.
     */
    private void setRegisteredTerminalSpinnerData(String locationID){
        registeredTerminalIdList.clear();
        ArrayList<String> terminal_name_list = new ArrayList<>();
        terminal_name_list.add(getString(R.string.select_terminal));
        List<Terminal> terminalList_temp = getFilteredTerminalList(locationID, terminalList);
        for (Terminal m: terminalList_temp) {
            String id = m.getTerminal_id();
            String name = m.getTerminal_name();
            // Labels combine name, active marker and id: a terminal named Till with id T9 and
            // appRegistered 1 shows "Till(active) - T9"; with no name it shows "T9(active)", and
            // an unregistered one drops the marker.
            if(name.equals("")){
                if(m.appRegistered == 1){
                    terminal_name_list.add(id+"(active)");
                }else {
                    terminal_name_list.add(id);
                }
            }else{
                if(m.appRegistered == 1){
                    terminal_name_list.add(name+"(active)"+" - "+id);
                }else {
                    terminal_name_list.add(name + " - " + id);
                }
            }
            // The id is appended in the same order as its label, which keeps both lists aligned.
            registeredTerminalIdList.add( id);
        }
        System.out.println("___terminal_name_list___ "+ terminal_name_list.size());
        ArrayAdapter<String> customSpinnerAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, terminal_name_list);
        customSpinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerTerminal.setAdapter(customSpinnerAdapter);
        // The listener captures this call's filtered list, so positions always index the terminals
        // shown for the current shop.
        spinnerTerminal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (i > 0) {
                    selectedTerminal = terminalList_temp.get(i-1);
                    selectedTerminalId = registeredTerminalIdList.get(i-1);
                    // The version string is parsed to a number so the replace path can compare it
                    // against 99.1 and 100.
                    terminal_version = Utility.getNumuricString(terminalList_temp.get(i-1).getCurrent_app_version());
                    customSpinnerRegisteredTerminal.hideError();
                    customSpinnerRegisteredTerminal.setHint(context.getString(R.string.terminal_name));
                    registeredTerminalIdList.get(i-1);
                    // An already registered terminal switches the screen to replace mode, any
                    // other to add mode; the upload handler reads this choice.
                    if(selectedTerminal.appRegistered == 1){
                        registration_method = REPLACE_TERMINAL;
                    }else {
                        registration_method = ADD_NEW_TERMINAL;
                    }
                }else {
                    // Choosing the placeholder clears the selection so the upload check reports a
                    // missing terminal.
                    selectedTerminalId = "";
                    selectedTerminal = null;
                    customSpinnerRegisteredTerminal.hideHint();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Keeps terminals whose locationId equals the given id exactly; passing "" keeps only
     * terminals whose locationId is empty, which is how the spinner is reset when no shop is
     * chosen.
     */
    private List<Terminal> getFilteredTerminalList(String locationId, List<Terminal> terminalList) {
        List<Terminal> filteredList = new ArrayList<>();
        for (Terminal terminal : terminalList) {
            if (terminal.locationId.equals(locationId)) {
                filteredList.add(terminal);
            }
        }
        return filteredList;
    }

    /**
     * Live validation: each field checks itself on focus loss and clears or updates its error
     * while typing, independently of the checks done on submit.
     */
    private void errorManagement() {
        email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("__email_focus__ "+hasFocus);
                // On focus loss the email format is checked in every mode, unlike the submit
                // check, which applies it only in mode "1".
                if(!hasFocus){
                    if(Utility.checkEditableEmpty(email.getEditableText())){
                        email_wrapper.setError(getString(R.string.this_field_cannot_blank));
                    }else {
                        if (!Utility.validateEmail(email.getText().toString().trim())) {
                            email_wrapper.setError(getString(R.string.email_invalid));
                        }
                    }
                }
            }
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("__validate_email__ "+Utility.validateEmail(s.toString()));
                // Typing never sets an email error; it only clears one once the trimmed text
                // becomes a valid address.
                if (Utility.validateEmail(email.getText().toString().trim())) {
                    email_wrapper.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("__pw_focus__ "+hasFocus);
                if(!hasFocus){
                    if (Utility.checkEditableEmpty(etPwd.getEditableText())) {
                        password_wrapper.setError(context.getResources().getString(R.string.this_field_cannot_blank));
                    }else {
                        // Same rule as on submit: the length limit of 8 applies only in mode "1".
                        if (etPwd.length() < 8 && registration_method.equals("1")) {
                            password_wrapper.setError(context.getResources().getString(R.string.validate_password_length));
                        }
                    }
                }
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks run in the order empty, short (mode "1" only), contains a space, and only
                // the first failing one is shown. For example "abc def" in mode "1" shows the
                // length error, while "abcd efgh" shows the space error.
                if (etPwd.getText().toString().equals("")) {
                    password_wrapper.setError(context.getResources().getString(R.string.this_field_cannot_blank));
                } else if (etPwd.getText().length() < 8 && registration_method.equals("1")) {
                    password_wrapper.setError(context.getResources().getString(R.string.validate_password_length));
                } else if (etPwd.getText().toString().contains(" ")) {
                    password_wrapper.setError(context.getResources().getString(R.string.pwd_validate));
                } else {
                    password_wrapper.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        business_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("__terminal_name_focus__ "+hasFocus);
                if(!hasFocus){
                    // Leaving a blank business name marks it; leaving a filled one clears any
                    // earlier error.
                    if (Utility.checkEditableEmpty(business_name.getEditableText())) {
                        business_name_wrapper.setError(context.getResources().getString(R.string.this_field_cannot_blank));
                    }else {
                        business_name_wrapper.setErrorEnabled(false);
                    }
                }
            }
        });

        business_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text clears the business name error; the blank error returns only
                // on focus loss or submit.
                if (!s.toString().equals("")) {
                    business_name_wrapper.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows a one-button dialog whose icon follows status; the local alertDialog shadows the field
     * of the same name, so askAddTerminal's dialog is not touched.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * layout must be a TextView because it is cast directly; a null msg clears both errors,
     * otherwise both views receive the message and request focus, leaving errorView focused last.
     */
    public void SetError(String msg, View layout, TextView errorView) {
        TextView et = (TextView) layout;
        if (msg != null) {
            et.setError(msg);
            et.requestFocus();
            errorView.requestFocus();
            errorView.setError(msg);
        } else {
            et.setError(null);
            errorView.setError(null);
        }
    }

    /**
     * Downloads loyalty data for the new AppKey and, when done, continues the chain: replace mode
     * goes straight to submit(), every other mode first runs portal verification in
     * userRegistration.
     */
    private void DownloadLoyaltyData() {
        String urlAppLoyltyTypes = UserFunction.loyaltyTypesURL;
        HashMap<String, String> LoyaltyParams = new HashMap<>();
        LoyaltyParams.put("action", "loyalty");
        LoyaltyParams.put("key", AppKey);
        Log.d(TAG, UserFunction.callingAPI + " download_loyalty_types 2");
        new LoyalityDataDownload(urlAppLoyltyTypes, LoyaltyParams, 2, context, AppKey) {

            @Override
            public void result() {
                if(registration_method.equals(REPLACE_TERMINAL)){
                    submit();
                }else {
                    new userRegistration().execute();
                }
            }
        }.execute();
    }

    /**
     * Enables or disables the submit button and the two text fields together; the registration
     * tasks lock them while a request runs.
     */
    public void form(boolean flag) {

        submit.setEnabled(flag);
        email.setEnabled(flag);
        etName.setEnabled(flag);
    }

    /**
     * Scans printers_online for labels containing the text and returns the last match, or -1 when
     * none contains it; for example, if labels 2 and 5 both contain it, 5 is returned.
     */
    private int getPrinterIndex(String printer) {
        // Get the array of printer items from resources
        String[] printerArray = context.getResources().getStringArray(R.array.printers_online);
        // Loop through the array to find the index of the printer
        int index = -1;
        for (int i = 0; i < printerArray.length; i++) {
            if (printerArray[i].contains(printer)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Final step of every successful path. The login password and the SystemUser admin row are
     * written first, so AppKey and password must already be set; then web_registration and the
     * mode choose between a data restore and a product download.
     */
    public void submit() {
        updateLoginPassword();
        AddUser();
        if (web_registration == 0) {
            if (registration_method.equals(REPLACE_TERMINAL)) {
                // The popup entry and login details are stored before the restore dialog opens so
                // the dialog works from the new login.
                database.addPopUp("2", "Data Restore");
                profileDataInstance.setLoginDetails(database);
                // The restore dialog is skipped entirely when the activity is already finishing.
                if (!isFinishing()) {
                    new DataRestoreDialog(context, AppKey, database, face, selectedLocationId) {
                        @Override
                        public void downloadSuccess(boolean success, String error) {
                            if (success) {
                                // On a successful restore the tip setting and a default supplier
                                // profile are written before MainActivity opens; dismiss is
                                // wrapped because the dialog may already be gone.
                                UserRegitration.this.database.updateTip(1, 2);
                                UserRegitration.this.database.addSupplierData("COM1", "N/A", "xxxx-xxxxxxx",
                                        "supplier@mail.com", "", "This is a default profile", "N/A");
                                try {
                                    dismiss();
                                } catch (Exception e) {
                                }
                                Intent intent = new Intent(UserRegitration.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putInt("key", 1);
                                intent.putExtras(bundle);
                                UserRegitration.this.startActivity(intent);
                                UserRegitration.this.finish();
                            } else {
                                // report the failed restore, then try to upload the device log
                                String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                                String API_URL = UserFunction.replace_device_data_migration_error_upload;
                                HashMap<String, String> params = new HashMap<>();
                                params.put("action", "ERROR_UPLOAD");
                                params.put("key_id", UserRegitration.this.AppKey);
                                params.put("error_api", error);
                                params.put("error_desc", error);
                                params.put("device_date_time", currentDateTime);
                                params.put("app_version", Utility.getVersion(UserRegitration.this.context));
                                Log.d(TAG, UserFunction.callingAPI + " replace_device_data_migration_error_upload");
                                new CommonJob(UserRegitration.this.context, API_URL, params, 2, false, false) {
                                    @Override
                                    public void response(String result) {
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                String backupPath = UserRegitration.this.app_backup_path;
                                // With no backup path the log upload is skipped and the screen
                                // closes at once.
                                if (backupPath != null && !backupPath.equals("")) {
                                    try {
                                        // The upload URL is the backup path plus "?filename=", and
                                        // the file name is AppKey + "_logcat" + the current date
                                        // as yyyyMMdd + ".txt".
                                        String uploadUrl = backupPath + "?filename=";
                                        String dateString = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
                                        String fileName = UserRegitration.this.AppKey + "_logcat" + dateString + ".txt";
                                        File logDir = Utility.Create_LOG_DIR(UserRegitration.this.context);
                                        // The log content is read from Logcat.txt in the app's log
                                        // directory; a missing directory skips the upload.
                                        if (logDir.exists()) {
                                            String logFilePath = logDir.getAbsolutePath() + "/Logcat.txt";
                                            new BackupUpload(uploadUrl, UserRegitration.this.context, logFilePath, fileName, true) {
                                                @Override
                                                public void result(boolean uploaded) {
                                                    dismiss();
                                                    UserRegitration.this.finish();
                                                    UserRegitration.this.text.setText(UserRegitration.this.context.getResources()
                                                            .getString(R.string.toast_try_agin_si));
                                                    UserRegitration.this.text.setTypeface(UserRegitration.this.face);
                                                    Toast toast = new Toast(UserRegitration.this.getApplicationContext());
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.setDuration(Toast.LENGTH_SHORT);
                                                    toast.setView(UserRegitration.this.layout);
                                                    toast.show();
                                                }
                                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        } else {
                                            dismiss();
                                            UserRegitration.this.finish();
                                            UserRegitration.this.text.setText(UserRegitration.this.context.getResources()
                                                    .getString(R.string.toast_try_agin_si));
                                            UserRegitration.this.text.setTypeface(UserRegitration.this.face);
                                            Toast toast = new Toast(UserRegitration.this.getApplicationContext());
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setDuration(Toast.LENGTH_SHORT);
                                            toast.setView(UserRegitration.this.layout);
                                            toast.show();
                                        }
                                    } catch (Exception e) {
                                        dismiss();
                                        UserRegitration.this.finish();
                                        UserRegitration.this.text.setText(UserRegitration.this.context.getResources()
                                                .getString(R.string.toast_try_agin_si));
                                        UserRegitration.this.text.setTypeface(UserRegitration.this.face);
                                        Toast toast = new Toast(UserRegitration.this.getApplicationContext());
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(UserRegitration.this.layout);
                                        toast.show();
                                    }
                                } else {
                                    dismiss();
                                    UserRegitration.this.finish();
                                    UserRegitration.this.text.setText(UserRegitration.this.context.getResources()
                                            .getString(R.string.toast_try_agin_si));
                                    UserRegitration.this.text.setTypeface(UserRegitration.this.face);
                                    Toast toast = new Toast(UserRegitration.this.getApplicationContext());
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(UserRegitration.this.layout);
                                    toast.show();
                                }
                            }
                        }
                    }.show();
                }
            } else {
                // For a non-replace registration with web_registration 0, products are downloaded
                // first; mode "1" then shows the thank-you dialog, other modes open MainActivity
                // directly.
                new ProductDownload(AppKey, database, true, context, "NORMAL", profileDataInstance.getLocationID()) {
                    @Override
                    public void downloadFinish(boolean finished, int count) {
                        try {
                            // The mode is read through the outer instance at completion time, so a
                            // change made before the download finishes would be honoured.
                            if (UserRegitration.this.registration_method.equals("1")) {
                                if (!UserRegitration.this.isFinishing() && UserRegitration.this.pDialog != null) {
                                    UserRegitration.this.pDialog.dismiss();
                                }
                                registrationSuccessDialog();
                            } else {
                                Intent intent = new Intent(UserRegitration.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putInt("key", 1);
                                intent.putExtras(bundle);
                                UserRegitration.this.startActivity(intent);
                                UserRegitration.this.finish();
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                };
            }
        } else {
            // When the server reports a web registration, the same product download and exit run
            // in every mode, replace included.
            new ProductDownload(AppKey, database, true, context, "NORMAL", profileDataInstance.getLocationID()) {
                @Override
                public void downloadFinish(boolean finished, int count) {
                    try {
                        if (UserRegitration.this.registration_method.equals("1")) {
                            if (!UserRegitration.this.isFinishing() && UserRegitration.this.pDialog != null) {
                                UserRegitration.this.pDialog.dismiss();
                            }
                            registrationSuccessDialog();
                        } else {
                            Intent intent = new Intent(UserRegitration.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Bundle bundle = new Bundle();
                            bundle.putInt("key", 1);
                            intent.putExtras(bundle);
                            UserRegitration.this.startActivity(intent);
                            UserRegitration.this.finish();
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            };
        }
    }

    /**
     * Authenticates the new AppKey after a successful trial registration, stores the licence and
     * any profile data, then hands off to SalesInfoAPI and DownloadSoftwareSetup.
     */
    class LoadAJson extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // Same device-id rule as the replace request.
            String deviceImei = Settings.Secure.getString(UserRegitration.this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (UserFunction.white_label_enable.equals("1")) {
                deviceImei += "-" + UserFunction.white_label_partner_id;
            } else {
                if (!UserFunction.app_category_code.equals("POS")) {
                    deviceImei += "-n";
                }
            }
            // ------- current date time ----------//
            String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            // The Calendar's zone does not affect formatting; the formatter uses the device zone,
            // so "Z" yields the device offset, for example "+0100".
            Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date date = gmt.getTime();
            String dateGMT = new SimpleDateFormat("Z", Locale.ENGLISH).format(date);
            // -------- get device details -----------//
            System.getProperty("os.version");
            String version = Build.VERSION.RELEASE;
            String deviceName = Build.DEVICE; // Device name
            String model = Build.MODEL; // product model
            String product = Build.BRAND;
            try {
                String urlAuthentication = UserFunction.loginURL;
                HashMap<String, String> nameValuePair = new HashMap<>();
                nameValuePair.put("action", "authentication");
                nameValuePair.put("name", "");
                nameValuePair.put("password", "");
                // The app key is sent both as imei and as key, while name and password go out
                // empty.
                nameValuePair.put("imei", AppKey);
                nameValuePair.put("device_imei", deviceImei);
                nameValuePair.put("key", AppKey);
                nameValuePair.put("email", bEmail);
                nameValuePair.put("date", currentDateTimeString);
                nameValuePair.put("os_version", version);
                nameValuePair.put("product_model", model);
                nameValuePair.put("product_brand", product);
                nameValuePair.put("product_name", deviceName);
                nameValuePair.put("gmt_time", dateGMT);
                nameValuePair.put("screen_size", String.valueOf(Utility.getDisplaSize(UserRegitration.this)));
                // The readable device name comes from the DeviceName library and is sent alongside
                // the raw Build fields.
                String deviceNames = DeviceName.getDeviceName();
                System.out.println("ttttttt" + deviceNames);
                nameValuePair.put("device_name", deviceNames);
                nameValuePair.put("app_version", Utility.getVersion(context));
                nameValuePair.put("white_label_enable", UserFunction.white_label_enable);
                nameValuePair.put("white_label_partner_id", UserFunction.white_label_partner_id);
                nameValuePair.put("app_type", "1");
                ServiceHandler1 serviceClient = new ServiceHandler1(context);
                // Any failure is only printed; jObj then keeps its earlier value and the null
                // check below decides the outcome.
                String response = serviceClient.makeHttpRequest(urlAuthentication, 2, nameValuePair);
                jObj = new JSONObject(response);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (jObj != null) {
                try {
                    String err = jObj.getString(KEY_ERROR);
                    JSONObject jsonRes = jObj.getJSONObject("result");
                    // Status arrives as a string and is parsed; a non-numeric value reaches the
                    // NumberFormatException handler with a generic message.
                    int Status = Integer.parseInt(jsonRes.getString("Status"));
                    if (Status == 1) {
                        String licence = jsonRes.getString("licence");
                        jsonRes.getString("device_type");
                        jsonRes.getString("device_name");
                        String licence_qty = "";
                        String exp_date = "";
                        // Only a TRIAL licence carries exp_date and only a LIMITED one
                        // licence_qty; any other licence leaves both empty in the stored user row.
                        if (licence.equals("TRIAL")) {
                            exp_date = jsonRes.getString("exp_date");
                        } else if (licence.equals("LIMITED")) {
                            licence_qty = jsonRes.getString("licence_qty");
                        }
                        int profile_data_available = jsonRes.getInt("profile_data_available");
                        // When profile data exists, its first entry overwrites the profile fields,
                        // currency and decimalPlace that SalesInfoAPI receives next.
                        if (profile_data_available == 1) {
                            JSONArray daposit = jsonRes.getJSONArray("profile_data");
                            JSONObject object = daposit.getJSONObject(0);
                            Log.d("POPP", "ww 111 " + object.toString());
                            profile_company_name = object.getString("profile_company_name");
                            profile_name = object.getString("profile_name");
                            profile_job = object.getString("profile_job");
                            profile_address = object.getString("profile_address");
                            profile_city = object.getString("profile_city");
                            profile_country = object.getString("profile_country");
                            profile_phone = object.getString("profile_phone");
                            profile_email = object.getString("profile_email");
                            // Currency is trimmed because it is stored and passed on as a plain
                            // code.
                            currency = object.getString("profile_currency").trim();
                            profile_notes = object.getString("profile_notes");
                            profile_discount_type = object.getString("profile_discount_type");
                            profile_stock_control_mode = object.getString("profile_stock_control_mode");
                            profile_tax_mode = object.getString("profile_tax_mode");
                            profile_inv_input_mode = object.getString("profile_inv_input_mode");
                            customer_signature = object.getString("customer_signature");
                            loyalty_enable = object.getString("loyalty_enable");
                            decimalPlace = object.getInt("decimal_place");
                        }
                        Context mContext = getApplicationContext();
                        DataBase mdb = new DataBase(mContext);
                        // The admin row is added with an empty password here; submit() later
                        // writes the real one through updateLoginPassword and AddUser.
                        mdb.addUser("admin", "", device_id, AppKey, "", licence, licence_qty, exp_date, device_type, device_name);
                        mdb.addPopUp("1", "MainPopUp");
                        isSuccess = true;

                        // Same callbacks as in the replace path: failure dismisses the dialog and
                        // toasts, while afterSavedToDataBase sets the common-data entries and
                        // moves on to DownloadLoyaltyData.
                        new SalesInfoAPI(AppKey, database, context, device_id, app_backup_path,
                                profile_company_name, profile_name, profile_address, profile_phone,
                                profile_email, currency, item_display_mode_billing_interface, decimalPlace, localeCountryCode, 8) {
                            @Override
                            public void downloadFinished(boolean isSuccess_salesInfo) {
                                isSuccess = isSuccess_salesInfo;
                                error_text = getResources().getString(R.string.toast_login_internet_problem_si);
                                if (isSuccess) {
                                } else {
                                    if (!isFinishing() && pDialog != null) {
                                        pDialog.dismiss();
                                    }
                                    CommonMethod.showToast(context, error_text);
                                }
                            }

                            @Override
                            public void afterSavedToDataBase(int id, int item_num_pad_status, String device_type, String device_name, String
                                    id_auto_step1, String id_auto_step2, int id_auto_step3, String id_auto_step4, String id_auto_step5,
                                                             String id_auto_step6, String id_auto_step7, int id_auto_step8) {

                                HashMap<String, String> nameValuePair = new HashMap<>();
                                nameValuePair.put("action", "loyalty");
                                nameValuePair.put("key", AppKey);
                                database.updateCommonData("12", 1);
                                database.updateCommonData("13", 1);
                                database.updateCommonData("15", 1);
                                database.updateCommonData("17", 1);
                                database.updateCommonData("14", 1);
                                database.updateCommonData("24", 1);
                                if (UserFunction.online_app_customer == 1) {
                                    database.updateCommonData("20", 1);
                                } else {
                                    database.updateCommonData("20", 0);
                                }
                                DownloadLoyaltyData();
                            }

                        };

                        // PROFILE_ID read from the stored user details is what the software-setup
                        // DTO carries.
                        ProfileData_2 = database.getUserDetails();

                        DownloadSoftwareSetupDTO downloadSoftwareSetupDTO = new DownloadSoftwareSetupDTO();
                        downloadSoftwareSetupDTO.setBusinessType(business_type);
                        downloadSoftwareSetupDTO.setContext(context);
                        downloadSoftwareSetupDTO.setDataBase(database);
                        downloadSoftwareSetupDTO.setProfileID(ProfileData_2.get("PROFILE_ID"));
                        downloadSoftwareSetupDTO.setProfileData(profileDataInstance);

                        new DownloadSoftwareSetup(context, AppKey, downloadSoftwareSetupDTO) {
                            @Override
                            public void resultValues(int id, String taxMode, String invoiceMode, String stockControlMode,
                                                     int id_alternate_bs,
                                                     String id_payment_method_1, String id_payment_method_2, String id_payment_method_3,
                                                     String id_payment_method_4,
                                                     String id_customer_enable,
                                                     String id_discount_type, String profile_max_backup_files_limit) {
                            }

                            @Override
                            public void callAPI(String callingApi, String params) {

                            }

                            @Override
                            public void featureChangeAPIMethod(String params) {

                            }

                            @Override
                            public void triggerDSSRAPIMethod(String role, String status, String userID) {

                            }

                            @Override
                            public void nfcOnResumeAPIMethod() {

                            }
                        };
                        Log.d("SalesRes", "----rr------");

                    } else {
                        isSuccess = false;
                        error_text = err;
                    }
                } catch (NumberFormatException e) {
                    isSuccess = false;
                    e.printStackTrace();
                    error_text = "Something went wrong,try again";
                } catch (JSONException e) {
                    isSuccess = false;
                    e.printStackTrace();
                    error_text = "Something went wrong,try again";
                }
            } else {
                isSuccess = false;
                error_text = getResources().getString(R.string.toast_login_internet_problem_si);
            }
            return jObj;
        }

        /**
         * Success shows nothing because the flow continues through the callbacks above; failure
         * dismisses the progress dialog and toasts error_text.
         */
        @Override
        protected void onPostExecute(JSONObject jObj) {
            if (isSuccess) {
            } else {
                if (!isFinishing() && pDialog != null) {
                    pDialog.dismiss();
                }
                text.setText(error_text);
                text.setTypeface(face);
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }
        }

    }

    /**
     * TRUE greys out and disables submit; FALSE or null enables it with the normal background.
     */
    public void btnColorChange(Boolean state) {
        if (Boolean.TRUE.equals(state)) {
            submit.setEnabled(false);
            submit.setBackground(getResources().getDrawable(R.drawable.disable_btn));
        } else {
            submit.setEnabled(true);
            submit.setBackground(getResources().getDrawable(R.drawable.positive_btn));
        }

    }


    /**
     * Back always closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sets the password column of the login row whose app_id is AppKey, so it must run after
     * AppKey and password are both set; every openDatabase is paired with closeDatabase.
     */
    public void updateLoginPassword() {
        SQLiteDatabase mdb = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("password", password);
        mdb.update("login", values, "app_id = ?", new String[]{String.valueOf(AppKey)});

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Posts the registration request for every mode except replace. On Status 1 it stores the new
     * key and settings and starts LoadAJson; on failure in mode "1" it fetches a fresh transaction
     * id for the next try.
     */
    class TrialCustomerRegistration extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new progress dialog replaces the field, so later dismissals close this one; the
            // form stays locked until onPostExecute.
            if (!isFinishing()) {
                LayoutInflater mInflaterForProgressBar = LayoutInflater.from(context);
                View progressView = mInflaterForProgressBar.inflate(R.layout.progress, null);
                TextView text = (TextView) progressView.findViewById(R.id.text);
                text.setText(context.getResources().getString(R.string.loading_si));
                pDialog = new ProgressDialog(context);
                if (Build.VERSION.SDK_INT >= 19) {
                    pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
                pDialog.setContentView(progressView);
                form(false);
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            String deviceImei = Settings.Secure.getString(UserRegitration.this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (UserFunction.white_label_enable.equals("1")) {
                deviceImei += "-" + UserFunction.white_label_partner_id;
            } else {
                if (!UserFunction.app_category_code.equals("POS")) {
                    deviceImei += "-n";
                }
            }

            String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

            Log.i("dd", deviceImei);
            try {
                // The push token defaults to an empty string when none has been stored yet.
                SharedPreferences preferences = context.getSharedPreferences("FCM_TOKEN", MODE_PRIVATE);
                String refreshedToken = preferences.getString("fcm_token", "");
                Log.d(TAG, UserFunction.callingAPI + " trial_customer_registration");
                String urlTrial = UserFunction.trialCustomerRegistrationURL;
                HashMap<String, String> nameValuePair = new HashMap<>();
                nameValuePair.put("action", "register");
                nameValuePair.put("device_imei", deviceImei);
                nameValuePair.put("business_name", business_name.getText().toString());
                nameValuePair.put("customer_email", bEmail);
                nameValuePair.put("country", selectedCountry);
                nameValuePair.put("currency", currency);
                nameValuePair.put("country_code", localeCountryCode);
                nameValuePair.put("time_zone", time_zone);
                nameValuePair.put("app_version", Utility.getVersion(context));
                nameValuePair.put("login_password", password);
                nameValuePair.put("registration_method", registration_method);
                nameValuePair.put("business_type", business_type);
                nameValuePair.put("device_time", currentDateTimeString);
                nameValuePair.put("white_label_enable", UserFunction.white_label_enable);
                nameValuePair.put("white_label_partner_id", UserFunction.white_label_partner_id);
                nameValuePair.put("fcm_token", refreshedToken);
                nameValuePair.put("app_type", "1");
                // selected_terminal_key and location_id are empty for mode "1" and carry the
                // spinner choices when started from the upload button.
                nameValuePair.put("selected_terminal_key", selectedTerminalId);
                nameValuePair.put("location_id", selectedLocationId);
                nameValuePair.put("transaction_id", transactionId);
                nameValuePair.put("item_display_mode_billing_interface", item_display_mode_billing_interface);
                nameValuePair.put("customer_language", profileDataInstance.getLanguage());

                // The printed copy drops login_password; the request itself still carries it.
                HashMap<String, String> logParams = new HashMap<>(nameValuePair);
                logParams.remove("login_password");
                System.out.println("__TrialCustomerRegistration_params__"+logParams.toString());
                ServiceHandler1 serviceClient = new ServiceHandler1(context);
                String response = serviceClient.makeHttpRequest(urlTrial, 2, nameValuePair);
                // A non-JSON or null response throws here and leaves jObj as it was.
                jObj = new JSONObject(response);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jObj != null) {
                try {
                    String err = jObj.getString(KEY_ERROR);
                    JSONObject jsonRes = jObj.getJSONObject("result");
                    String Status = jsonRes.getString("Status");
                    Log.i("Registration details", jsonRes.toString());
                    // Success sets the device restructuring conversion status to 1, copies key,
                    // business type, currency, device id and decimal places from the response and
                    // chains into LoadAJson.
                    if (Integer.parseInt(Status) == 1) {
                        SharedPref.setDeviceRestructuringConversionStatus(context,1);
                        Log.d("POPP", "ww " + jsonRes);
                        AppKey = jsonRes.getString("new_key");
                        jsonRes.getString("license_type");
                        web_registration = jsonRes.getInt("web_registration");
                        // The server's business type replaces the one picked in the form for the
                        // later setup and verification steps.
                        business_type = jsonRes.getString("business_type");
                        currency = jsonRes.getString("currency");
                        device_id = jsonRes.getString("device_id");
                        decimalPlace = jsonRes.getInt("decimal_place");
                        new LoadAJson().execute();
                        isSuccess = true;
                    }else {
                        // After a failed mode "1" attempt a new transaction id is requested,
                        // replacing transactionId for the next submission; offline, a toast is
                        // shown instead.
                        if(registration_method.equals("1")){
                            new CheckInternet(context) {
                                @Override
                                public void result(Boolean networkStatus) {
                                    if (networkStatus) {
                                        new GenerateRegistrationId(context, "REGISTRATION", false) {
                                            @Override
                                            public void getTransactionId(String transactionId_res) {
                                                UserRegitration.this.transactionId = transactionId_res;
                                            }
                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        text.setText(context.getResources().getString(R.string.login_internet_chk_si));
                                        Toast toast = new Toast(context.getApplicationContext());
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    }
                                }
                            }.execute();
                        }
                        isSuccess = false;
                        error_text = err;
                    }
                } catch (NumberFormatException e) {
                    isSuccess = false;
                    error_text = "Something went wrong,try again";
                    e.printStackTrace();
                } catch (JSONException e) {
                    isSuccess = false;
                    error_text = "Something went wrong,try again";
                    e.printStackTrace();
                }
            } else {
                isSuccess = false;
                error_text = getResources()
                        .getString(R.string.toast_login_internet_problem_si);
            }
            return jObj;
        }

        /**
         * The form is unlocked in both outcomes; on failure the dialog is dismissed, the upload
         * button re-enabled and error_text shown.
         */
        @Override
        protected void onPostExecute(JSONObject jObj) {
            form(true);
            if (isSuccess) {
            } else {
                try {
                    if (!isFinishing() && pDialog != null) {
                        pDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
                form(true);
                upload.setEnabled(true);

                text.setText(error_text);
                text.setTypeface(face);

                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }

        }
    }

    /**
     * Writes the admin SystemUser row with name and the captured password; SQLite replace
     * overwrites an existing row that collides on a unique key instead of failing.
     */
    protected void AddUser() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues userrecord = new ContentValues();
        userrecord.put("Name", name);
        userrecord.put("Username", "admin");
        userrecord.put("User_type", "admin");
        userrecord.put("Password", password);
        db.replace("SystemUser", null, userrecord);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Verifies the account on the portal after loyalty data is downloaded, stores terminal and
     * profile details, then either finishes through submit() or lets the user pick among new
     * terminals.
     */
    class userRegistration extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                int versionCode = getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Same device-id rule, held in a local that shadows the device_id field.
            String device_id = Settings.Secure.getString(UserRegitration.this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (UserFunction.white_label_enable.equals("1")) {
                device_id += "-" + UserFunction.white_label_partner_id;
            } else {
                if (!UserFunction.app_category_code.equals("POS")) {
                    device_id += "-n";
                }
            }
            try {
                String urlRegister = UserFunction.registrationURL;
                HashMap<String, String> nameValuePair = new HashMap<>();
                // The portal request sends the email, AppKey, country, business details and mode.
                nameValuePair.put("action", "PORTAL_VERIFICATION");
                nameValuePair.put("email_address", bEmail);
                nameValuePair.put("terminal_name", "");
                nameValuePair.put("app_key", AppKey);
                nameValuePair.put("customer_country", selectedCountry);
                nameValuePair.put("customer_mobile", mobile);
                nameValuePair.put("web_portal_registration", "1");
                nameValuePair.put("business_name", bName);
                System.out.println("__business_name__ 2");
                nameValuePair.put("customer_name", name);
                nameValuePair.put("business_type", business_type);
                nameValuePair.put("registration_method", registration_method);
                nameValuePair.put("app_version", Utility.getVersion(context));
                nameValuePair.put("white_label_enable", UserFunction.white_label_enable);
                nameValuePair.put("white_label_partner_id", UserFunction.white_label_partner_id);
                nameValuePair.put("device_imei", device_id);
                System.out.println("tttttt em " + bEmail + " key " + AppKey + " country " + country + " name " + terminalName);
                Log.d(TAG, UserFunction.callingAPI + " portal_account_verification_email");
                ServiceHandler1 serviceClient = new ServiceHandler1(UserRegitration.this.context);
                jObj = null;
                // jObj is cleared first so a failed request leaves it null and onPostExecute shows
                // the retry toast.
                json = serviceClient.makeHttpRequest(urlRegister, 2, nameValuePair);
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }


        /**
         * Status 1 stores the terminal and profile and calls submit(); Status 2 does the same
         * stores plus a reset URL and message, then asks the server for new terminals; other
         * statuses toast the error.
         */
        @Override
        protected void onPostExecute(JSONObject jObj) {
            form(true);
            if (jObj != null) {
                try {
                    String err = jObj.getString("error");
                    JSONObject jsonRes = jObj.getJSONObject("result");
                    String Description = "";
                    String Status = jsonRes.getString("Status");
                    Log.i("Registration details", jsonRes.toString());
                    if (Integer.parseInt(Status) == 1) {
                        String portal_username = jsonRes.getString("portal_username");
                        String portal_url = jsonRes.getString("portal_url");
                        // The terminal number is kept in the field because CONFIRM_TERMINAL sends
                        // it later.
                        terminal_number = jsonRes.getString("terminal_number");
                        Description = jsonRes.getString("Description");

                        // Status 1 stores the terminal number, portal login, business type and
                        // printer choice and registers the push token before the step flags are
                        // set.
                        database.updateTerminalId(terminal_number, terminalName);
                        database.registerProfile(terminalName, bEmail, portal_url, portal_username);
                        database.addBusinessType(business_type);
                        database.updateDeviceType(device_type, device_name);
                        Utility.addFirebaseToken(context, database);
                        // The step flags differ only by business type: a Restaurant gets 0 for
                        // entries "4" and "20", any other type gets 1; all remaining entries are
                        // the same.
                        HashMap<String, Integer> stepsMap  = new HashMap<>();
                        stepsMap.put("12", 0);
                        stepsMap.put("18", 0);
                        stepsMap.put("5", 0);
                        if (business_type.equals("Restaurant")){
                            stepsMap.put("13", 0);
                            stepsMap.put("3", 1);
                            stepsMap.put("4", 0);
                            stepsMap.put("26", 1);
                            stepsMap.put("15", 1);
                            stepsMap.put("17", 0);
                            stepsMap.put("20", 0);
                        }else {
                            stepsMap.put("13", 0);
                            stepsMap.put("3", 1);
                            stepsMap.put("4", 1);
                            stepsMap.put("26", 1);
                            stepsMap.put("15", 1);
                            stepsMap.put("17", 0);
                            stepsMap.put("20", 1);
                        }
                        database.updateCommonData(stepsMap);
                        database.profileCustomerFeedbackEnable(0);
                        submit();
                        is_new = true;
                    } else if (Integer.parseInt(Status) == 2) {
                        Description = jsonRes.getString("Description");
                        String portal_username = jsonRes.getString("portal_username");
                        String portal_url = jsonRes.getString("portal_url");
                        terminal_number = jsonRes.getString("terminal_number");
                        // Status 2 also supplies the reset URL that activates the reset link and
                        // the description shown in tvMsg3.
                        resetUrl = jsonRes.getString("password_reset_url");
                        tvMsg3.setText(Description);
                        database.updateTerminalId(terminal_number, terminalName);
                        database.registerProfile(terminalName, bEmail, portal_url, portal_username);
                        database.updateAutoHelp(2);
                        database.addBusinessType(business_type);
                        HashMap<String, Integer> stepsMap = new HashMap<>();
                        stepsMap.put("12", 0);
                        stepsMap.put("18", 0);
                        stepsMap.put("5", 0);
                        if (business_type.equals("Restaurant")){
                            stepsMap.put("13", 0);
                            stepsMap.put("3", 1);
                            stepsMap.put("4", 0);
                            stepsMap.put("26", 1);
                            stepsMap.put("15", 1);
                            stepsMap.put("17", 0);
                            stepsMap.put("20", 0);
                        }else {
                            stepsMap.put("13", 0);
                            stepsMap.put("3", 1);
                            stepsMap.put("4", 1);
                            stepsMap.put("26", 1);
                            stepsMap.put("15", 1);
                            stepsMap.put("17", 0);
                            stepsMap.put("20", 1);
                        }
                        database.updateCommonData(stepsMap);
                        database.profileCustomerFeedbackEnable(0);
                        // DOWNLOAD_TERMINALS lists the new terminals on the account; every
                        // unreadable, failed or empty result falls back to submit().
                        String API_URL = UserFunction.download_new_terminals;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "DOWNLOAD_TERMINALS");
                        params.put("key", AppKey);
                        params.put("email_address", bEmail);
                        new CommonJob(context, API_URL, params, 2, false, false) {
                            @Override
                            public void response(String result) {
                                if (result != null) {
                                    try {
                                        System.out.println("ttttt profile update" + result);
                                        JSONObject jsonObject = new JSONObject(result);
                                        JSONObject jsonRes_v1 = jsonObject.getJSONObject("result");
                                        jsonObject.getString("error");
                                        int Status_v1 = jsonRes_v1.getInt("Status");
                                        if (Status_v1 == 1) {
                                            int new_terminal_qty = jsonRes_v1.getInt("new_terminal_qty");
                                            ArrayList<String> terminal_name_list = new ArrayList<>();
                                            // Exactly one new terminal is confirmed automatically
                                            // with CONFIRM_TERMINAL before submit() runs; two or
                                            // more are shown in the terminal spinner for the user;
                                            // none means submit() at once.
                                            if (new_terminal_qty > 0) {
                                                JSONArray array = jsonRes_v1.getJSONArray("new_terminal_list");
                                                if (new_terminal_qty == 1) {
                                                    JSONObject terminal_obj = array.getJSONObject(0);
                                                    String terminal_id = terminal_obj.getString("terminal_id");
                                                    terminal_obj.getString("terminal_name");
                                                    String API_URL = UserFunction.download_new_terminals;
                                                    HashMap<String, String> params = new HashMap<>();
                                                    params.put("action", "CONFIRM_TERMINAL");
                                                    params.put("key", AppKey);
                                                    params.put("email_address", bEmail);
                                                    params.put("terminal_id", terminal_id);
                                                    params.put("terminal_number", terminal_number);
                                                    new CommonJob(context, API_URL, params, 2, false, false) {
                                                        @Override
                                                        public void response(String result) {
                                                            // The progress dialog closes when the confirmation
                                                            // answers; only Status 1 continues to submit(),
                                                            // while any other result or parse failure just
                                                            // toasts.
                                                            if (!isFinishing() && UserRegitration.this.pDialog != null) {
                                                                UserRegitration.this.pDialog.dismiss();
                                                            }
                                                            if (result != null) {
                                                                try {
                                                                    System.out.println("ttttt profile update" + result);
                                                                    JSONObject jsonObject = new JSONObject(result);
                                                                    JSONObject jsonRes = jsonObject.getJSONObject("result");
                                                                    String err = jsonObject.getString("error");
                                                                    int Status = jsonRes.getInt("Status");
                                                                    if (Status == 1) {
                                                                        jsonRes.getString("Description");
                                                                        submit();
                                                                    } else {
                                                                        text.setText(err);
                                                                        Toast toast = new Toast(context);
                                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                                        toast.setView(layout);
                                                                        toast.setDuration(Toast.LENGTH_LONG);
                                                                        toast.show();
                                                                    }
                                                                } catch (Exception e) {
                                                                    text.setText(context.getResources()
                                                                            .getString(R.string.toast_try_agin_si));
                                                                    Toast toast = new Toast(context);
                                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                                    toast.setView(layout);
                                                                    toast.setDuration(Toast.LENGTH_LONG);
                                                                    toast.show();
                                                                }
                                                            }
                                                        }
                                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } else {
                                                    if (!isFinishing() && UserRegitration.this.pDialog != null) {
                                                        UserRegitration.this.pDialog.dismiss();
                                                    }
                                                    // Here the names are listed without a placeholder,
                                                    // and ids are appended to registeredTerminalIdList
                                                    // in the same order as the names.
                                                    for (int i = 0; i < new_terminal_qty; i++) {
                                                        JSONObject terminal_obj = array.getJSONObject(i);
                                                        String terminal_id = terminal_obj.getString("terminal_id");
                                                        String terminal_name = terminal_obj.getString("terminal_name");
                                                        registeredTerminalIdList.add(terminal_id);
                                                        terminal_name_list.add(terminal_name);

                                                    }
                                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.custom_spinner_dropdown_item, terminal_name_list);
                                                    spinnerTerminal.setAdapter(adapter);
                                                    // Switches from the form to the terminal panel so
                                                    // the user can choose.
                                                    wrapper_reg.setVisibility(View.GONE);
                                                    wrapperTerminal.setVisibility(View.VISIBLE);
                                                    tbTitle.setText(context.getString(R.string.terminal_informations));
                                                    app_logo.setVisibility(View.GONE);
                                                }
                                            }else {
                                                submit();
                                            }
                                        } else {
                                            submit();
                                        }
                                    } catch (Exception e) {
                                        submit();
                                    }
                                }else {
                                    submit();
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // Unknown status: dismiss the dialog and show the server's error text.
                        if (!isFinishing() && pDialog != null) {
                            pDialog.dismiss();
                        }
                        text.setText(err);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (NumberFormatException e) {
                    // Parse failures only close the progress dialog; no message is shown.
                    if (!isFinishing() && pDialog != null) {
                        pDialog.dismiss();
                    }
                    e.printStackTrace();

                } catch (JSONException e) {
                    if (!isFinishing() && pDialog != null) {
                        pDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            } else {
                // No response at all shows the generic retry toast.
                if (!isFinishing() && pDialog != null) {
                    pDialog.dismiss();
                }
                text.setText(context.getString(R.string.toast_try_agin_si));
                text.setTypeface(face);
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Selects the picker country from the country_code extra and copies its name code and display
     * name into localeCountryCode and selectedCountry; the device locale is only logged.
     */
    public void countryList() {
        ccp = (CountryCodePicker) findViewById(R.id.ccp);

        Locale loc = Locale.getDefault();
        String localeCountrycode = loc.getCountry();

        ccp.setCountryForNameCode(country_code);
        ccp.getSelectedCountryName();
        ccp.setTypeFace(face);
        // Reading back from the picker means an unknown extra still leaves whatever country the
        // picker ends up on.
        localeCountryCode = ccp.getSelectedCountryNameCode();
        selectedCountry = ccp.getSelectedCountryName();
        System.out.println("____localeCountryCode___ 1 "+ localeCountryCode + " - " + selectedCountry);
        Log.d("CCC", "device locale  ---" + localeCountrycode);
        Log.d("CCC", "country  " + ccp.getSelectedCountryName() + " country locale " + ccp.getSelectedCountryNameCode());
    }

    /**
     * Sets the card width from the loading_layout resource: full width for the normal layout,
     * otherwise 500 or 600 dp converted to pixels. For example, at density 2.0, 500 dp becomes
     * (int)(1000 + 0.5) = 1000 px.
     */
    private void manageCardWidth() {
        final float scale = context.getResources().getDisplayMetrics().density;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (context.getResources().getInteger(R.integer.loading_layout) == UserFunction.LAYOUT_NORMAL) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            System.out.println("__layoutType__ "+UserFunction.layout_normal);
        } else if (context.getResources().getInteger(R.integer.loading_layout) == UserFunction.LAYOUT_LAND) {
            width = (int) (500 * scale + 0.5f);
            System.out.println("__layoutType__ "+UserFunction.layout_land);
        } else if (context.getResources().getInteger(R.integer.loading_layout) == UserFunction.LAYOUT_SW450_LAND) {
            width = (int) (500 * scale + 0.5f);
            System.out.println("__layoutType__ "+UserFunction.layout_sw450dp_land);
        } else if (context.getResources().getInteger(R.integer.loading_layout) == UserFunction.LAYOUT_SW600) {
            width = (int) (500 * scale + 0.5f);
            System.out.println("__layoutType__ sw600");
        } else if (context.getResources().getInteger(R.integer.loading_layout) == UserFunction.LAYOUT_SW600_LAND) {
            width = (int) (600 * scale + 0.5f);
            System.out.println("__layoutType__ sw600-land");
        } else if (context.getResources().getInteger(R.integer.loading_layout) == UserFunction.LAYOUT_W820) {
            width = (int) (600 * scale + 0.5f);
            System.out.println("__layoutType__ w820");
        }else {
            System.out.println("__layoutType__ else");
        }

        // Height wraps the content and weight 0 keeps the parent from stretching the card past the
        // computed width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
        wrapper_parent.setLayoutParams(params);
    }

    /**
     * Signs in with bEmail and password to download the account's terminals and shops. Terminals
     * are stored for later filtering per shop; shops fill the shop spinner and switch the screen
     * to the terminal selection panel.
     */
    private void getDownloadTerminalForRestore() {
        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        new DownloadTerminalForRestore(context, bEmail, password, Utility.getVersion(context), currentDateTime) {
            @Override
            public void getRegisteredTerminalList(List<Terminal> terminalListRes, List<Terminal> failedLogsRes) {
                spinnerTerminal.setEnabled(false);
                // An empty, non-null failedLogsRes opens the no-terminal dialog; null skips it,
                // and the terminal spinner stays disabled until a shop is chosen.
                if (failedLogsRes!= null && failedLogsRes.size() == 0){
                    askAddTerminal();
                }
                // A null terminal list keeps the previous one.
                if (terminalListRes != null) {
                    UserRegitration.this.terminalList = terminalListRes;
                }
            }

            @Override
            public void getLocationList(List<Location> locationListRes) {
                // Position 0 is the select placeholder and each shop shows its name, or its id
                // when the name is empty; locationIdList is rebuilt in the same order.
                if (locationListRes != null){
                    UserRegitration.this.locationIdList.clear();
                    UserRegitration.this.locationList = locationListRes;
                    ArrayList<String> location_name_list = new ArrayList<>();
                    location_name_list.add(context.getString(R.string.select_shop));
                    for (Location m: locationListRes) {
                        String name = m.locationName;
                        if(name.equals("")){
                            location_name_list.add(m.locationId);
                        }else{
                            location_name_list.add(name);
                        }
                        System.out.println("___response__ "+m.locationName);
                        UserRegitration.this.locationIdList.add( m.locationId);
                    }
                    System.out.println("___response__ location_name_list size "+ location_name_list.size());
                    ArrayAdapter<String> customSpinnerAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, location_name_list);
                    customSpinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
                    spinnerShop.setAdapter(customSpinnerAdapter);
                    wrapper_reg.setVisibility(View.GONE);
                    wrapperTerminal.setVisibility(View.VISIBLE);
                    tbTitle.setText(context.getString(R.string.terminal_informations));
                    app_logo.setVisibility(View.GONE);
                    // The terminal spinner starts with no shop chosen; with exactly one shop it is
                    // auto-selected at position 1, which runs the shop listener and loads its
                    // terminals.
                    setRegisteredTerminalSpinnerData("");
                    if(UserRegitration.this.locationList.size() == 1){
                        spinnerShop.setSelection(1);
                    }
                }
            }
        }.execute();
    }

    /**
     * Tells the user the account has no terminal to use. Non-white-label builds turn part of the
     * message into a link that generates a back-office URL, opens it in the browser and sets
     * restartStatus so onRestart reloads the list.
     */
    private void askAddTerminal() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.alert_box_sub_message_textview, null);
        dialog.setView(alertDialogView);
        dialog.setTitle(R.string.no_terminal_title);
        SpannableString spannable;

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL is generated on a background executor; the browser opens only when
                // getLink delivers it, while the dialog is dismissed immediately.
                GenerateBackOfficeLoginUrl generateLinkCreateNewAppKey = new GenerateBackOfficeLoginUrl(context, Constant.add_terminal, bEmail) {
                    @Override
                    public void getLink(String url) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                        restartStatus = 1;
                    }
                };
                generateLinkCreateNewAppKey.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                alertDialog.dismiss();
            }
        };

        if (UserFunction.white_label_enable.equals("0")) {
            spannable = new SpannableString(getString(R.string.no_terminal_msg));
            // The link covers characters 31 to 40 of no_terminal_msg, fixed offsets tied to that
            // resource's text; the partner message gets no link at all.
            spannable.setSpan(clickableSpan, 31,41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new UnderlineSpan(), 31,41, 0);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 31,41, 0);
        }else {
            spannable = new SpannableString(getString(R.string.no_terminal_msg_partner));
        }

        TextView message = alertDialogView.findViewById(R.id.message);
        TextView subMessage = alertDialogView.findViewById(R.id.sub_message);
        subMessage.setVisibility(View.GONE);
        message.setText(spannable);
        message.setMovementMethod(LinkMovementMethod.getInstance());

        // OK only closes the dialog.
        dialog.setPositiveButton(R.string.btn_ok_si, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        alertDialog = dialog.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shown after a mode "1" registration finishes its product download; it repeats the email
     * address, and since it cannot be dismissed otherwise, its only button opens MainActivity and
     * clears the task.
     */
    private void registrationSuccessDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.alert_box_sub_message_textview, null);
        dialog.setView(alertDialogView);
        dialog.setTitle(R.string.thank_you_for_register);

        TextView message = alertDialogView.findViewById(R.id.message);
        TextView subMessage = alertDialogView.findViewById(R.id.sub_message);
        message.setText(getString(R.string.email_confirm_body)+" "+bEmail);
        subMessage.setText(context.getString(R.string.email_confirm_sub_body));

        dialog.setPositiveButton(R.string.btn_ok_si, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(UserRegitration.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Bundle bundle = new Bundle();
                bundle.putInt("key", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

        AlertDialog alertDialog = dialog.create();
        // Both outside taps and back are blocked, so leaving always goes through the button.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
