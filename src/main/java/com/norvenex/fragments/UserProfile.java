/*
 * Shows and edits the signed-in business profile, the license status, the web-portal details and,
 * for a cashier login, that cashier's own account. It also lets the user set or change the admin
 * password and send a help message by email. onAttach builds the DataBase helper that onCreateView
 * reads to fill fields, choose fonts and wire every button. setDataFormDB copies the stored
 * profile into the views and into the fields that save, send and AddUser read later. Password
 * flows write locally when APP_STOCK_MAINTAIN is NORMAL; otherwise they post to the central
 * user-management URL first and update local tables only on a Status 1 reply.
 */
package com.norvenex.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.AppDataAdapter;
import com.norvenex.adapter.GetCashierData;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.job.CommonJob;
import com.norvenex.job.EmailAlert;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.SalesPay;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.BuyApp;
import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * State is kept in fields shared by the listeners built in onCreateView and by the helper methods
 * below. onCreateView and setDataFormDB must fill those fields before any listener can read them.
 */
public class UserProfile extends Fragment {
    private TextView tvBName, tvUpgrate, tvName, tvEmail, tvAddress, tvCountry, tvTp, tvUname;
    private EditText etBName, etName, etEmail, etAddress, etTp;
    View wraper1, wraper_cashier;
    Spinner spCountry;
    private View rootView;
    /**
     * Created in onAttach, which runs before onCreateView. Every later read of profile, login,
     * message and user data goes through this one helper.
     */
    DataBase database;
    private TextView header1, header2, header3, header4, header5;
    private Typeface face;
    Context context;
    Activity activity;
    Typeface faceIcon;
    Button buy, btnCancel, btnSend, btnEditAdress, SetPassword, ChangePassword, btnEditBname, btnEditName, btnCashirPassword, btnEditEmail,
            btnEditCountry, btnEditPhone;
    /**
     * A single Dialog reference shared by the set-password, cashier-password and change-password
     * flows. Each click replaces it, and the CommonJob callbacks cancel whatever dialog the field
     * holds when the reply arrives.
     */
    Dialog dia;
    /**
     * fragment and fromInvoice come from the arguments bundle, with "" when absent. terminalName
     * is copied from the profile map and shown in terminalId.
     */
    String fragment, fromInvoice, terminalName = "";
    /**
     * text and layout form the content of every custom toast in this class. Each toast writes its
     * message into this one TextView and reuses layout as its view, so the last message written is
     * the one shown.
     */
    private TextView text;
    private View layout;
    private TextView tvUrl, txtUname, txtUrl, tvAStatus;
    private TextView etAStatus, etSdate, etEdate;
    private TextView tvSdate, tvEdate, tvCashierUameLabel, tvCashier, tvCachierPwrd, tvCashierUname, tvCashierName, tvRole, tvRoleLable, terminalId, tvTerminalId;
    TextView btn_back;
    private EditText editNote, editSubject;
    /**
     * The login row as a map. ChangePassword's confirm reloads it, so the old-password check
     * compares against the newest stored value rather than the one read when the view was built.
     */
    private HashMap<String, String> loginData;
    private String CompanyKey;
    /**
     * Assigned only in the non-admin branch of onCreateView. btnCashirPassword's confirm reads its
     * stored password and updates it after a change.
     */
    GetCashierData user;
    /**
     * Holds the handle from DatabaseManager.openDatabase. Each raw-SQL helper reassigns it and
     * pairs the open with a closeDatabase call before returning.
     */
    SQLiteDatabase searchDB;
    /**
     * The stored login password. An empty value means no admin password exists yet; it decides
     * whether SetPassword or ChangePassword is shown.
     */
    private String getOldPassword, Licence;
    private HashMap<String, String> ProfileData;
    /**
     * Connectivity is checked once in onCreateView. The password flows check again before their
     * network calls, but buy, tvUrl and send read whatever value was stored last.
     */
    private ConnectionDetector cd;
    private boolean isInternetPresent;
    /**
     * appKey is APP_ID trimmed, while CompanyKey is the same value untrimmed. The profile strings
     * are filled by setDataFormDB and overwritten by save, and they are what send and the
     * USER_CREATE request read.
     */
    private String appKey, cname, address, country, phone, email, portal_url, portal_username, name, device_type;
    /**
     * The trimmed APP_STOCK_MAINTAIN value. "NORMAL" selects local-only password writes; any other
     * value sends the password through the central user-management URL first.
     */
    private String stock_maintain;
    HashMap<String, String> MSGdata;
    /**
     * Defaults to UserFunction.online_app_customer and is replaced by IS_ONLINE_CUSTOMER from the
     * message row when that key is present. A value of 0 shows the date rows.
     */
    private int online_app_customer;
    private String software_type;
    /**
     * Starts as "", so setDataFormDB replaces the ACTIVATED label only when the message row
     * carries a non-empty LICENSE_NAME.
     */
    private String license_name = "";

    /**
     * Display country names gathered from the device's locales, deduplicated and sorted. Spinner
     * positions index directly into this list, and setDataFormDB searches it by name.
     */
    ArrayList<String> countries = new ArrayList<>();
    String uname;
    int seletedPos;

    /**
     * Codes carried in the int argument "from". Each one decides which view gets focus, whether
     * btn_back shows and which screen onBackPressed returns to.
     */
    int FROM_CLEAR_RECODE = 1;
    int FROM_RESTORE = 2;
    int FROM_AUTO_LAUNCH = 3;
    int FROM_DELETE_STOCK_TRANSFER = 4;
    int FROM_DELETE_INVOICE = 5;
    int FROM_REQUEST_PASSWORD = 6;

    /**
     * Defaults to 0, which matches none of the codes above, so no from-based branch runs.
     */
    int from = 0;

    /**
     * Keeps the attaching activity both as the Context and as the Activity, and creates the
     * DataBase helper here. Doing it here means database exists before onCreateView's first read.
     */
    @Override

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.activity = activity;
        database = new DataBase(this.context);
    }

    /**
     * Builds the whole screen in one pass: it reads the profile, login and message maps, chooses
     * fonts, finds views, sets visibility, fills data through setDataFormDB and attaches every
     * listener. text, layout and face are set before any listener can run, and the listeners read
     * them later from fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_user_profile, container, false);
        System.out.println(UserFunction.currentFrag + " UserProfile");

        // Each map lookup is followed by toString(), which throws NullPointerException when a key
        // is missing. PROFILE_LANGUAGE, APP_ID, LOGIN_PASSWORD, DEVICE_TYPE and TERMINAL_NAME must
        // therefore be present in the returned rows.
        ProfileData = database.getUserDetails();
        String language = ProfileData.get("PROFILE_LANGUAGE").toString();
        loginData = database.getLoginDetails();
        CompanyKey = loginData.get("APP_ID").toString();
        getOldPassword = loginData.get("LOGIN_PASSWORD").toString();
        device_type = loginData.get("DEVICE_TYPE").toString();
        terminalName = ProfileData.get("TERMINAL_NAME").toString();

        // Arguments are optional. Without them both mode strings are "" and from is 0, so no focus
        // branch below matches and btn_back keeps the visibility set in the layout.
        Bundle args = getArguments();
        if (args != null) {
            fromInvoice = args.getString("fromInvoice", "");
            fragment = args.getString("Fragment", "");
            from = args.getInt("from", 0);
        } else {
            fragment = "";
            from = 0;
            fromInvoice = "";
        }

        // The host must be a MainActivity, or this cast throws ClassCastException. uname names the
        // logged-in user and picks the admin or cashier layout below.
        MainActivity ma = (MainActivity) activity;
        uname = ma.getUname();
        // Licence drives the buy button here and the status text in setDataFormDB. appKey is
        // trimmed because it goes into BuyApp intents and request maps.
        Licence = loginData.get("LOGIN_LICENCE").toString();
        appKey = loginData.get("APP_ID").toString().trim();

        // Hides the host's bill, delete, print and search actions while this screen is shown.
        ma.visibleBill(false);
        ma.visibleDeleteButton(false);
        ma.visiblePrint(false);
        ma.visibleSearchButton(false);

        // Chooses the label font from the profile language. Any value other than English, Chinese
        // or Sinhala falls back to the English font file.
        if (language.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + "BhashitaComplexBoldEnglish.ttf");
        } else if (language.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + "BhashitaComplexBoldChinese.ttf");
        } else if (language.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + "BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + "BhashitaComplexBoldEnglish.ttf");
        }
        // An icon font. The edit buttons and the back arrow show glyphs from it as their text,
        // which is why edit() compares button text against the fa_pen string.
        faceIcon = Typeface.createFromAsset(context.getAssets(),
                "Font-Awesome-5-Free-Solid-900.otf");

        btnEditBname = (Button) rootView.findViewById(R.id.btn_edit_bname);
        btnEditAdress = (Button) rootView.findViewById(R.id.btn_edit_address);
        btnEditEmail = (Button) rootView.findViewById(R.id.btn_edit_email);
        btnEditCountry = (Button) rootView.findViewById(R.id.btn_edit_country);
        btnEditPhone = (Button) rootView.findViewById(R.id.btn_edit_tel);
        btnEditName = (Button) rootView.findViewById(R.id.btn_edit_name);

        LinearLayout wrapperUrl = (LinearLayout) rootView.findViewById(R.id.WrapperUrl);
        LinearLayout wrapperUName = (LinearLayout) rootView.findViewById(R.id.WrapperUName);
        LinearLayout wraperStartDate = (LinearLayout) rootView.findViewById(R.id.wraperStartDate);
        LinearLayout wraperEndDate = (LinearLayout) rootView.findViewById(R.id.wraperEndDate);
        View wrapper3Vew = (View) rootView.findViewById(R.id.wrapper3);
        LinearLayout wraper3 = (LinearLayout) rootView.findViewById(R.id.wraper3);
        TextView tvViewPwrd = (TextView) rootView.findViewById(R.id.tvViewPwrd);
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        btnSend = (Button) rootView.findViewById(R.id.btnSend);
        SetPassword = (Button) rootView.findViewById(R.id.setPassword);
        ChangePassword = (Button) rootView.findViewById(R.id.changePassword);

        btnEditAdress.setTypeface(faceIcon);
        btnEditBname.setTypeface(faceIcon);
        btnEditPhone.setTypeface(faceIcon);
        btnEditEmail.setTypeface(faceIcon);
        btnEditCountry.setTypeface(faceIcon);
        btnEditName.setTypeface(faceIcon);

        btnCancel.setTypeface(face);
        btnSend.setTypeface(face);
        SetPassword.setTypeface(face);
        ChangePassword.setTypeface(face);
        tvViewPwrd.setTypeface(face);

        // When IS_ONLINE_CUSTOMER is present it overrides the UserFunction default.
        // Integer.parseInt throws NumberFormatException if the stored value is not numeric.
        MSGdata = database.getMSGDetails();
        online_app_customer = UserFunction.online_app_customer;
        if (MSGdata.get("IS_ONLINE_CUSTOMER") == null) {
            online_app_customer = UserFunction.online_app_customer;
        } else {
            online_app_customer = Integer.parseInt(MSGdata.get("IS_ONLINE_CUSTOMER").toString());
        }

        // APP_TYPE must exist in the message row; setDataFormDB uses it to pick the ACTIVATED
        // label.
        software_type = MSGdata.get("APP_TYPE").toString();

        if (MSGdata.get("LICENSE_NAME") != null) {
            license_name = MSGdata.get("LICENSE_NAME").toString();
        }

        // Trimmed so a value stored with surrounding spaces still matches "NORMAL" in the password
        // flows.
        stock_maintain = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();

        // The start and end date rows show for white-label builds or for non-online customers. For
        // example, white_label_enable "0" with online_app_customer 1 hides both rows, while
        // online_app_customer 0 shows them whatever the white-label flag is.
        if (UserFunction.white_label_enable.equals("1") || online_app_customer == 0) {
            wraperStartDate.setVisibility(View.VISIBLE);
            wraperEndDate.setVisibility(View.VISIBLE);
        } else {
            wraperStartDate.setVisibility(View.GONE);
            wraperEndDate.setVisibility(View.GONE);
        }

        // Inflates the shared toast layout once. Every later toast sets its message on text and
        // passes layout to Toast.setView.
        LayoutInflater inflater2 = activity.getLayoutInflater();
        layout = inflater2.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        // All six edit buttons route to edit(), which tells them apart by view id and uses the
        // button's own text as its edit-mode flag.
        btnEditAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(v);
            }
        });
        btnEditBname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(v);
            }
        });
        btnEditPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(v);
            }
        });
        btnEditEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(v);
            }
        });
        btnEditCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(v);
            }
        });
        btnEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(v);
            }
        });

        // This one connectivity reading is what buy, tvUrl and send use for the rest of the view's
        // life.
        cd = new ConnectionDetector(context);
        isInternetPresent = cd.isConnectingToInternet();

        tvBName = (TextView) rootView.findViewById(R.id.tvBName);
        tvUpgrate = (TextView) rootView.findViewById(R.id.tvUpgrate);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvEmail = (TextView) rootView.findViewById(R.id.tvEmail);
        tvAddress = (TextView) rootView.findViewById(R.id.tvAddress);
        tvCountry = (TextView) rootView.findViewById(R.id.tvCountry);
        tvTp = (TextView) rootView.findViewById(R.id.tvTp);
        etAStatus = (TextView) rootView.findViewById(R.id.etAStatus);
        tvSdate = (TextView) rootView.findViewById(R.id.tvSdate);
        etSdate = (TextView) rootView.findViewById(R.id.etSdate);
        tvEdate = (TextView) rootView.findViewById(R.id.tvEdate);
        etEdate = (TextView) rootView.findViewById(R.id.etEdate);
        tvUrl = (TextView) rootView.findViewById(R.id.tvUrl);
        tvUname = (TextView) rootView.findViewById(R.id.tvUname);
        header1 = (TextView) rootView.findViewById(R.id.header1);
        header2 = (TextView) rootView.findViewById(R.id.header2);
        header3 = (TextView) rootView.findViewById(R.id.header3);
        header4 = (TextView) rootView.findViewById(R.id.header4);
        header5 = (TextView) rootView.findViewById(R.id.header5);
        txtUname = (TextView) rootView.findViewById(R.id.txtUname);
        txtUrl = (TextView) rootView.findViewById(R.id.txtUrl);
        editNote = (EditText) rootView.findViewById(R.id.editNote);
        editSubject = (EditText) rootView.findViewById(R.id.editSubject);
        tvAStatus = (TextView) rootView.findViewById(R.id.tvAStatus);
        tvCashierUameLabel = (TextView) rootView.findViewById(R.id.tvCashierUameLabel);
        tvCashier = (TextView) rootView.findViewById(R.id.tvCashier);
        tvRoleLable = (TextView) rootView.findViewById(R.id.tvRoleLable);
        tvCachierPwrd = (TextView) rootView.findViewById(R.id.tvCachierPwrd);
        wraper1 = (View) rootView.findViewById(R.id.wraper1);
        wraper_cashier = (View) rootView.findViewById(R.id.wraper_cashier);

        tvCashierUname = (TextView) rootView.findViewById(R.id.tvCashierUname);
        tvCashierName = (TextView) rootView.findViewById(R.id.tvCashierName);
        tvRole = (TextView) rootView.findViewById(R.id.tvRole);
        tvTerminalId = (TextView) rootView.findViewById(R.id.tv_terminal_id);
        terminalId = (TextView) rootView.findViewById(R.id.terminal_id);
        btnCashirPassword = (Button) rootView.findViewById(R.id.btnCashirPassword);

        etBName = (EditText) rootView.findViewById(R.id.etBName);
        etName = (EditText) rootView.findViewById(R.id.etName);
        etEmail = (EditText) rootView.findViewById(R.id.etEmail);
        etAddress = (EditText) rootView.findViewById(R.id.etAddress);
        etTp = (EditText) rootView.findViewById(R.id.etTp);
        buy = (Button) rootView.findViewById(R.id.buy);

        spCountry = (Spinner) rootView.findViewById(R.id.spCountry);

        btn_back = (TextView) rootView.findViewById(R.id.btn_back);
        btn_back.setTypeface(faceIcon);
        btn_back.setText(R.string.icon_arrow_back);

        // Only the literal user name "admin" sees the business block in wraper1. Any other user
        // sees only the cashier block, filled from database.getUser, which must return a non-null
        // user for that name.
        if (uname.equals("admin")) {
            wraper_cashier.setVisibility(View.GONE);
        } else {
            wraper1.setVisibility(View.GONE);
            user = database.getUser(uname);
            tvRole.setText("" + user.getUser_type());
            tvCashierName.setText("" + user.getName());
            tvCashierUname.setText("" + user.getUsername());
        }

        // Auto-help flag value 2 shows wraper3. tvUrl's click also does nothing unless this same
        // flag is 2.
        if (database.getAutoHelpFlag() == 2) {
            wraper3.setVisibility(View.VISIBLE);
        } else {
            wraper3.setVisibility(View.GONE);
        }

        // Sets focus and back-button visibility by entry mode. String and code checks run in one
        // interleaved chain, so REGISTER wins over any from value, and CONTACT_HELP is tested only
        // after FROM_CLEAR_RECODE. For example, fragment CONTACT_HELP with from 1 focuses
        // tvViewPwrd and shows btn_back.
        if (fragment.equals(SalesPay.REGISTER)) {
            header3.requestFocus();
            btn_back.setVisibility(View.GONE);
        } else if (from == FROM_CLEAR_RECODE) {
            tvViewPwrd.requestFocus();
            btn_back.setVisibility(View.VISIBLE);
        } else if (fragment.equals(SalesPay.CONTACT_HELP)) {
            wrapper3Vew.requestFocus();
            btn_back.setVisibility(View.GONE);
        } else if (from == FROM_RESTORE) {
            tvViewPwrd.requestFocus();
            btn_back.setVisibility(View.VISIBLE);
        } else if (from == FROM_AUTO_LAUNCH) {
            tvViewPwrd.requestFocus();
            btn_back.setVisibility(View.VISIBLE);
        } else if (from == FROM_DELETE_STOCK_TRANSFER) {
            tvViewPwrd.requestFocus();
            btn_back.setVisibility(View.VISIBLE);
        } else if (from == FROM_DELETE_INVOICE) {
            tvViewPwrd.requestFocus();
            btn_back.setVisibility(View.GONE);
        } else if (from == FROM_REQUEST_PASSWORD) {
            tvViewPwrd.requestFocus();
            btn_back.setVisibility(View.GONE);
        }

        // Closes any keyboard left open by the previous screen, so the read-only profile appears
        // without input showing.
        Utility.hideKeyboad(activity);

        // Every profile field starts disabled; edit() enables one field at a time when its pen
        // button is tapped.
        etBName.setEnabled(false);
        etName.setEnabled(false);
        etEmail.setEnabled(false);
        etAddress.setEnabled(false);
        spCountry.setEnabled(false);
        etTp.setEnabled(false);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Collects a name from every available locale. Language-only locales give an empty country
        // name and are skipped, as are repeats. The list is then sorted case-insensitively, so its
        // order does not depend on how the locales are listed.
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            String countryName = locale.getDisplayCountry();

            if (countryName.length() > 0 && !countries.contains(countryName)) {
                countries.add(countryName);
            }
        }
        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(context, R.layout.custom_spinner_item, countries);
        adapter3.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spCountry.setAdapter(adapter3);

        // A TRIAL licence shows buy here. setDataFormDB hides it for any other licence, so its
        // visibility ends up decided there.
        if (Licence.equals("TRIAL")) {
            buy.setVisibility(View.VISIBLE);
        }
        // Must run after the country list is filled, because it selects the spinner position by
        // searching that list for the stored country name.
        setDataFormDB();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // Opens BuyApp with the app key and isExpire 0 when the connection check from onCreateView
        // succeeded; otherwise it shows the no-internet toast.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetPresent) {
                    Intent intent = new Intent(context, BuyApp.class);
                    intent.putExtra("AppKey", appKey);
                    intent.putExtra("isExpire", 0);
                    startActivity(intent);
                } else {
                    text.setText(getResources().getString(R.string.login_internet_alert_title_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });

        // An empty stored password hides ChangePassword and leaves SetPassword as the layout has
        // it. Any stored password shows ChangePassword and hides SetPassword.
        if (getOldPassword.isEmpty() || getOldPassword.equals("")) {
            ChangePassword.setVisibility(View.GONE);
        } else {
            ChangePassword.setVisibility(View.VISIBLE);
            SetPassword.setVisibility(View.GONE);
        }
        // The set-password dialog. SetPassword is disabled while it is open so a second tap cannot
        // stack dialogs, and both dialog buttons enable it again.
        SetPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetPassword.setEnabled(false);
                dia = new Dialog(context);
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dia.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dia.setContentView(R.layout.alert_four);
                // Not cancelable, so only the two buttons close the dialog and each can re-enable
                // SetPassword.
                dia.setCancelable(false);

                TextView tvTitle = (TextView) dia
                        .findViewById(R.id.tvTitle);
                tvTitle.setTypeface(face);
                tvTitle.setText(getResources().getString(R.string.set_pwrd_title_si));

                TextView tvBody = (TextView) dia
                        .findViewById(R.id.tvBody);
                tvBody.setTypeface(face);
                tvBody.setText(getResources().getString(R.string.set_pwrd_body_si));

                final EditText password = (EditText) dia.findViewById(R.id.etValue);
                TextView tvText1 = (TextView) dia.findViewById(R.id.tvText1);
                TextView tvText2 = (TextView) dia.findViewById(R.id.tvText2);
                password.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                // The transformation method masks the typed characters in both password fields.
                password.setTransformationMethod(new PasswordTransformationMethod());
                password.setTypeface(face);
                tvText1.setTypeface(face);
                tvText2.setTypeface(face);
                final EditText repassword = (EditText) dia.findViewById(R.id.etValueTwo);
                repassword.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                repassword.setTypeface(face);
                repassword.setTransformationMethod(new PasswordTransformationMethod());
                tvText1.setText(getResources().getString(R.string.set_pwrd_hint_si));
                tvText2.setText(getResources().getString(R.string.set_pwrd_re_hint_si));
                Button btn2 = (Button) dia.findViewById(R.id.btnCancel);
                btn2.setTypeface(face);
                btn2.setText(getResources().getString(R.string.btn_cancel_si));
                // Cancel hides the keyboard from both fields, closes the dialog and gives
                // SetPassword back.
                btn2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(repassword.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                        dia.cancel();
                        SetPassword.setEnabled(true);
                    }
                });
                Button btn1 = (Button) dia.findViewById(R.id.btnConfirm);
                btn1.setTypeface(face);
                btn1.setText(getResources().getString(R.string.btn_ok_si));
                // Checks run in this order: both fields filled, then at least 6 characters after
                // trimming, then an exact match. For example, "12345" typed twice fails the length
                // check before any comparison. On failure a toast shows and the dialog stays open
                // for another try.
                btn1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String Password = password.getText().toString().trim();
                        String retypePassword = repassword.getText().toString().trim();
                        // Re-enabled before validation, because a failure leaves the dialog open
                        // and a success closes it. The button must be usable in either case.
                        SetPassword.setEnabled(true);
                        if (Password.isEmpty() || retypePassword.isEmpty() || retypePassword.equals("") || Password.equals("")) {
                            text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();

                        } else if (Password.length() < 6) {
                            text.setText(getResources().getString(R.string.toast_validate_password_length));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
                                    0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else if (!Password.equals(retypePassword)) {
                            text.setText(getResources().getString(R.string.set_pwrd_not_matching_si));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
                                    0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else {
                            // CheckUname returns false when the admin user already exists
                            if ((!CheckUname("admin"))) {
                                // With NORMAL stock handling the existing admin row and the login
                                // row are both rewritten locally at once, with 0 as
                                // updateSystemUser's third argument, and then the dialog closes.
                                if (stock_maintain.equals("NORMAL")) {
                                    database.updateSystemUser(Password, "admin", 0);
                                    updateLoginPassword(Password);
                                    text.setText(getResources().getString(R.string.change_pwrd_set_up));
                                    Toast toast = new Toast(context);
                                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
                                            0);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                    dia.cancel();
                                } else {
                                    // Connectivity is checked again here, and the stored
                                    // isInternetPresent is replaced with the fresh result.
                                    cd = new ConnectionDetector(context);
                                    isInternetPresent = cd.isConnectingToInternet();
                                    if (isInternetPresent) {
                                        // Builds the CHANGE_PASSWORD request, keyed by appKey and
                                        // by the local id of the admin row. action_by carries the
                                        // logged-in uname.
                                        String userId = database.getUserId("admin");
                                        String url=UserFunction.centralizeUserManagement;
                                        HashMap<String, String> hashMap= new HashMap<String, String>();
                                        hashMap.put("action","CHANGE_PASSWORD");
                                        hashMap.put("key",appKey);
                                        hashMap.put("user_id",userId);
                                        hashMap.put("new_password",Password);
                                        hashMap.put("action_by",uname);

                                        // The reply callback cancels the dialog first, whatever
                                        // the reply is. A null reply ends with no message. The
                                        // top-level "error" string is read before Status, so a
                                        // reply without it throws JSONException, which is only
                                        // printed. Local tables change only when Status is 1.
                                        new CommonJob(context,url,hashMap,2,true,false){
                                            @Override
                                            public void response(String response) {
                                                dia.cancel();
                                                if (response!=null){
                                                    try {
                                                        JSONObject jsonObject=new JSONObject(response);
                                                        JSONObject result=jsonObject.getJSONObject("result");
                                                        String error=jsonObject.getString("error");
                                                        int Status=result.getInt("Status");
                                                        if (Status==1){
                                                            String user_id=result.getString("user_id");
                                                            String Description=result.getString("Description");
                                                            // After a central success the same local writes as
                                                            // the NORMAL path run, but with 1 as the third
                                                            // argument, and the server's Description text
                                                            // becomes the toast.
                                                            database.updateSystemUser(Password, "admin", 1);
                                                            updateLoginPassword(Password);
                                                            text.setText(Description);
                                                            text.setTypeface(face);
                                                            Toast toast = new Toast(context);
                                                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                            toast.setDuration(Toast.LENGTH_SHORT);
                                                            toast.setView(layout);
                                                            toast.show();
                                                        }else {
                                                            text.setText(error);
                                                            text.setTypeface(face);
                                                            Toast toast = new Toast(context);
                                                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                            toast.setDuration(Toast.LENGTH_LONG);
                                                            toast.setView(layout);
                                                            toast.show();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }.execute();
                                    } else {
                                        text.setText(getResources().getString(R.string.toast_login_internet_problem_si));
                                        text.setTypeface(face);
                                        Toast toast = new Toast(context);
                                        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    }
                                }
                            } else {
                                // No admin row exists yet. With NORMAL stock handling it is
                                // inserted through AddUser, the login row gets the password, and
                                // SetPassword gives way to ChangePassword because a password now
                                // exists.
                                if (stock_maintain.equals("NORMAL")) {
                                    AddUser(Password);
                                    updateLoginPassword(Password);
                                    text.setText(getResources().getString(R.string.set_pwrd_creation_done_si));
                                    Toast toast = new Toast(context);
                                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
                                            0);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                    ChangePassword.setVisibility(View.VISIBLE);
                                    SetPassword.setVisibility(View.GONE);
                                    dia.cancel();
                                } else {
                                    cd = new ConnectionDetector(context);
                                    isInternetPresent = cd.isConnectingToInternet();
                                    if (isInternetPresent) {
                                        // The USER_CREATE request uses CompanyKey, the untrimmed
                                        // APP_ID, and the profile name loaded by setDataFormDB. It
                                        // asks for an admin role with discount enabled and blank
                                        // maximum value and percentage.
                                        String url= UserFunction.centralizeUserManagement;
                                        HashMap<String, String> hashMap= new HashMap<String, String>();
                                        hashMap.put("action","USER_CREATE");
                                        hashMap.put("key",CompanyKey);
                                        hashMap.put("new_user_name","admin");
                                        hashMap.put("new_password",Password);
                                        hashMap.put("login_status","1");
                                        hashMap.put("user_full_name",name);
                                        hashMap.put("user_role","admin");
                                        hashMap.put("discount_enable","1");
                                        hashMap.put("max_value","");
                                        hashMap.put("max_percentage","");
                                        hashMap.put("action_by",uname);

                                         // Reply handling matches the change-password path. Only
                                         // on Status 1 is the admin row inserted locally and the
                                         // buttons swapped, so a failed remote creation leaves
                                         // SetPassword visible for another try.
                                         new CommonJob(context,url,hashMap,2,true,false){
                                            @Override
                                            public void response(String response) {
                                                dia.cancel();
                                                if (response!=null){
                                                    try {
                                                        JSONObject jsonObject=new JSONObject(response);
                                                        JSONObject result=jsonObject.getJSONObject("result");
                                                        String error=jsonObject.getString("error");
                                                        int Status=result.getInt("Status");
                                                        if (Status==1){
                                                            String user_id=result.getString("user_id");
                                                            String Description=result.getString("Description");
                                                            AddUser(Password);
                                                            updateLoginPassword(Password);
                                                            text.setText(Description);
                                                            Toast toast = new Toast(context);
                                                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
                                                                    0);
                                                            toast.setDuration(Toast.LENGTH_SHORT);
                                                            toast.setView(layout);
                                                            toast.show();
                                                            ChangePassword.setVisibility(View.VISIBLE);
                                                            SetPassword.setVisibility(View.GONE);
                                                        }else {
                                                            text.setText(error);
                                                            text.setTypeface(face);
                                                            Toast toast = new Toast(context);
                                                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                            toast.setDuration(Toast.LENGTH_LONG);
                                                            toast.setView(layout);
                                                            toast.show();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }.execute();
                                    } else {
                                        text.setText(getResources().getString(R.string.toast_login_internet_problem_si));
                                        text.setTypeface(face);
                                        Toast toast = new Toast(context);
                                        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    }
                                }
                            }
                        }
                        // The keyboard is hidden after every confirm tap, including taps where
                        // validation failed and the dialog stayed open.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(repassword.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                    }
                });
                dia.show();
            }
        });
        // The cashier's self-service password change. It checks the old password against
        // user.getPassword(), so it depends on user having been loaded in the non-admin branch of
        // onCreateView.
        btnCashirPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dia = new Dialog(context);
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dia.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dia.setContentView(R.layout.alert_five);
                // Not cancelable; only the two buttons close it. Unlike the admin dialogs, this
                // one does not disable the button that opened it.
                dia.setCancelable(false);

                TextView tvTitle = (TextView) dia
                        .findViewById(R.id.tvTitle);
                tvTitle.setTypeface(face);
                tvTitle.setText(getResources().getString(R.string.change_pwrd_title_si));
                TextView tvText1 = (TextView) dia.findViewById(R.id.tvText1);
                TextView tvText2 = (TextView) dia.findViewById(R.id.tvText2);
                TextView tvText3 = (TextView) dia.findViewById(R.id.tvText3);

                final EditText oldpassword = (EditText) dia.findViewById(R.id.etValue);
                oldpassword.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                oldpassword.setTransformationMethod(new PasswordTransformationMethod());
                oldpassword.setTypeface(face);
                tvText1.setTypeface(face);
                tvText2.setTypeface(face);
                tvText3.setTypeface(face);

                final EditText password = (EditText) dia.findViewById(R.id.etValueOne);
                password.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                password.setTransformationMethod(new PasswordTransformationMethod());
                password.setTypeface(face);

                final EditText repassword = (EditText) dia.findViewById(R.id.etValueTwo);
                repassword.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                repassword.setTypeface(face);
                repassword.setTransformationMethod(new PasswordTransformationMethod());
                tvText1.setText(getResources().getString(R.string.change_pwrd_old_hint_si));
                tvText3.setText(getResources().getString(R.string.change_pwrd_re_hint_si));
                tvText2.setText(getResources().getString(R.string.change_pwrd_new_hint_si));
                Button btn2 = (Button) dia.findViewById(R.id.btnCancel);
                btn2.setTypeface(face);
                btn2.setText(getResources().getString(R.string.btn_cancel_si));
                btn2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(repassword.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(oldpassword.getWindowToken(), 0);
                        dia.cancel();
                    }
                });
                Button btn1 = (Button) dia.findViewById(R.id.btnConfirm);
                btn1.setTypeface(face);
                btn1.setText(getResources().getString(R.string.btn_ok_si));
                // Checks run in this order: new password not empty, old password equal to the
                // stored one, new equal to the repeat. There is no minimum length here. The dialog
                // closes at the end of every tap, including one where a check failed and a toast
                // explains why.
                btn1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String storedPassword = user.getPassword();
                        String Password = password.getText().toString().trim();
                        String retypePassword = repassword.getText().toString().trim();
                        String oldPass = oldpassword.getText().toString().trim();

                        if (Password.equals("")) {
                            text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else if (!oldPass.equals(storedPassword)) {
                            text.setText(getResources().getString(R.string.change_pwrd_incorrect_si));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else if (!Password.equals(retypePassword)) {
                            text.setText(getResources().getString(R.string.change_pwrd_not_matching_si));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else {
                            if (Password.isEmpty()) {
                                database.updateProfileData(0, getProfileid());
                            }
                            // Writes only to the local table, for this cashier's username with 0
                            // as the third argument. It then updates the cached user so a second
                            // change on the same screen is checked against the new password.
                            database.updateSystemUser(Password, user.getUsername(), 0);
                            user.setPassword(Password);
                            text.setText(getResources().getString(R.string.change_pwrd_change_done_si));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(repassword.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(oldpassword.getWindowToken(), 0);
                        dia.cancel();
                    }
                });
                dia.show();
            }
        });
        // The admin change-password dialog, shown once a login password exists. ChangePassword is
        // disabled while the dialog is open, and cancel and confirm both enable it again.
        ChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePassword.setEnabled(false);
                dia = new Dialog(context);
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dia.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dia.setContentView(R.layout.alert_five);
                dia.setCancelable(false);

                TextView tvTitle = (TextView) dia
                        .findViewById(R.id.tvTitle);
                tvTitle.setTypeface(face);
                tvTitle.setText(getResources().getString(R.string.change_pwrd_title_si));
                TextView tvText1 = (TextView) dia.findViewById(R.id.tvText1);
                TextView tvText2 = (TextView) dia.findViewById(R.id.tvText2);
                TextView tvText3 = (TextView) dia.findViewById(R.id.tvText3);

                final EditText oldpassword = (EditText) dia.findViewById(R.id.etValue);
                oldpassword.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                oldpassword.setTransformationMethod(new PasswordTransformationMethod());
                oldpassword.setTypeface(face);
                tvText1.setTypeface(face);
                tvText2.setTypeface(face);
                tvText3.setTypeface(face);

                final EditText password = (EditText) dia.findViewById(R.id.etValueOne);
                password.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                password.setTransformationMethod(new PasswordTransformationMethod());
                password.setTypeface(face);

                final EditText repassword = (EditText) dia.findViewById(R.id.etValueTwo);
                repassword.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                repassword.setTypeface(face);
                repassword.setTransformationMethod(new PasswordTransformationMethod());
                tvText1.setText(getResources().getString(R.string.change_pwrd_old_hint_si));
                tvText3.setText(getResources().getString(R.string.change_pwrd_re_hint_si));
                tvText2.setText(getResources().getString(R.string.change_pwrd_new_hint_si));
                Button btn2 = (Button) dia.findViewById(R.id.btnCancel);
                btn2.setTypeface(face);
                btn2.setText(getResources().getString(R.string.btn_cancel_si));
                btn2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(repassword.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(oldpassword.getWindowToken(), 0);
                        dia.cancel();
                        ChangePassword.setEnabled(true);
                    }
                });
                Button btn1 = (Button) dia.findViewById(R.id.btnConfirm);
                btn1.setTypeface(face);
                btn1.setText(getResources().getString(R.string.btn_ok_si));
                // Reloads the login row so the old-password check sees the newest stored value,
                // such as one created through SetPassword earlier on this screen.
                btn1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        loginData = database.getLoginDetails();
                        getOldPassword = loginData.get("LOGIN_PASSWORD").toString();
                        ChangePassword.setEnabled(true);
                        String Password = password.getText().toString().trim();
                        String retypePassword = repassword.getText().toString().trim();
                        String oldPass = oldpassword.getText().toString().trim();

                        // An empty new password is rejected here only when getCashierList has more
                        // than one entry. With one entry or none it falls through to the length
                        // check below, which also rejects it because it is shorter than 6
                        // characters.
                        if (Password.length() == 0 && database.getCashierList().size() > 1) {
                            text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                            return;
                        }
                        // Checks run in this order: old password filled, new password at least 6
                        // characters, old password equal to the stored login password, new
                        // password equal to the repeat. The first failure shows its toast and
                        // keeps the dialog open.
                        if (oldPass.isEmpty() || oldPass.equals("")) {
                            text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else if (Password.length() < 6) {
                            text.setText(getResources().getString(R.string.toast_validate_password_length));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
                                    0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else if (!oldPass.equals(getOldPassword)) {
                            text.setText(getResources().getString(R.string.change_pwrd_incorrect_si));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else if (!Password.equals(retypePassword)) {
                            text.setText(getResources().getString(R.string.change_pwrd_not_matching_si));
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else {
                            if (Password.isEmpty()) {
                                database.updateProfileData(0, getProfileid());
                            }
                            // With NORMAL stock handling the login row and then the admin row are
                            // written locally, and the dialog closes right away. Otherwise the
                            // dialog closes only when the central reply arrives.
                            if (stock_maintain.equals("NORMAL")) {
                                updateLoginPassword(Password);
                                database.updateSystemUser(Password, "admin", 0);
                                text.setText(getResources().getString(R.string.change_pwrd_change_done_si));
                                Toast toast = new Toast(context);
                                toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
                                        0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                                dia.cancel();
                            } else {
                                // Same central CHANGE_PASSWORD round trip as the set-password
                                // flow. A success writes locally with 1 as the third argument; a
                                // failure leaves the old password in both tables.
                                cd = new ConnectionDetector(context);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    String userId = database.getUserId("admin");
                                    String url= UserFunction.centralizeUserManagement;
                                    HashMap<String, String> hashMap= new HashMap<String, String>();
                                    hashMap.put("action","CHANGE_PASSWORD");
                                    hashMap.put("key",appKey);
                                    hashMap.put("user_id",userId);
                                    hashMap.put("new_password",Password);
                                    hashMap.put("action_by",uname);

                                    new CommonJob(context,url,hashMap,2,true,false){
                                        @Override
                                        public void response(String response) {
                                            dia.cancel();
                                            if (response!=null){
                                                try {
                                                    JSONObject jsonObject=new JSONObject(response);
                                                    JSONObject result=jsonObject.getJSONObject("result");
                                                    String error=jsonObject.getString("error");
                                                    int Status=result.getInt("Status");
                                                    if (Status==1){
                                                        String user_id=result.getString("user_id");
                                                        String Description=result.getString("Description");
                                                        database.updateSystemUser(Password, "admin", 1);
                                                        updateLoginPassword(Password);
                                                        text.setText(Description);
                                                        text.setTypeface(face);
                                                        Toast toast = new Toast(context);
                                                        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                        toast.setDuration(Toast.LENGTH_SHORT);
                                                        toast.setView(layout);
                                                        toast.show();
                                                    }else {
                                                        text.setText(error);
                                                        text.setTypeface(face);
                                                        Toast toast = new Toast(context);
                                                        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                        toast.setDuration(Toast.LENGTH_LONG);
                                                        toast.setView(layout);
                                                        toast.show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }.execute();
                                } else {
                                    text.setText(getResources().getString(R.string.toast_login_internet_problem_si));
                                    text.setTypeface(face);
                                    Toast toast = new Toast(context);
                                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                }
                            }
                        }
                        // Runs after every confirm tap, whatever branch was taken, so the keyboard
                        // never stays up over the toast.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(repassword.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(oldpassword.getWindowToken(), 0);
                    }
                });
                dia.show();
            }
        });
        // Opens portal_url with ACTION_VIEW only when the auto-help flag is 2, the URL is not
        // empty and the stored connection check succeeded. If startActivity throws, for example
        // because no app can handle the URL, a try-again toast appears instead.
        tvUrl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (database.getAutoHelpFlag() == 2) {
                    if (portal_url != null && portal_url.length() != 0) {
                        if (isInternetPresent) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(portal_url));
                                startActivity(i);
                            } catch (Exception e) {
                                text.setText(getResources().getString(R.string.toast_try_agin_si));
                                text.setTypeface(face);
                                Toast toast = new Toast(context);
                                toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                        } else {
                            text.setText(getResources().getString(R.string.login_internet_alert_title_si));
                            text.setTypeface(face);
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }
            }
        });
        // Opens BuyApp with the same extras as buy, but without checking connectivity first. It is
        // reachable once setDataFormDB has shown the link for a BASIC activation.
        tvUpgrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BuyApp.class);
                intent.putExtra("AppKey", appKey);
                intent.putExtra("isExpire", 0);
                startActivity(intent);
            }
        });

        // The root view takes focus in touch mode so it receives key events. The listener consumes
        // both the down and the up event of BACK but acts only on up, so one press navigates once.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        } );
        return rootView;
    }

    /**
     * Leaves this screen. The fromInvoice marker returns to HomeFragment. Otherwise it goes to
     * ExtraItemFragment with load 1 for clear-record and auto-launch, to CommonRestoreFragment
     * with load 2 for restore, or to ExtraItemFragment with an empty bundle for any other code.
     */
    private void onBackPressed() {
        if (fromInvoice.equals("fromInvoice")) {
            Fragment fragment = new HomeFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body_main, fragment);
            fragmentTransaction.commit();
        } else {
            Bundle bundle = new Bundle();
            Fragment fragment = new ExtraItemFragment();
            if (from == FROM_RESTORE) {
                fragment = new CommonRestoreFragment();
                bundle.putInt("load", 2);
            } else if (from == FROM_CLEAR_RECODE) {
                bundle.putInt("load", 1);
            } else if (from == FROM_AUTO_LAUNCH) {
                bundle.putInt("load", 1);
            }
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Attaches the bundle to the new fragment. If setArguments throws, the bundle's
            // entries are merged into the fragment's existing arguments instead.
            try {
                fragment.setArguments(bundle);
            } catch (Exception e) {
                fragment.getArguments().putAll(bundle);
            }
            fragmentTransaction.replace(R.id.container_body_main, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Copies the stored profile into fields and views, works out the start and end dates, applies
     * fonts and labels, and sets the license status text. Every profile key read here must exist,
     * or toString() throws.
     */
    private void setDataFormDB() {
        HashMap<String, String> profileData = database.getUserDetails();
        cname = profileData.get("PROFILE_COMPANY_NAME").toString();

        name = profileData.get("PROFILE_NAME").toString();
        address = profileData.get("PROFILE_ADDRESS").toString();
        country = profileData.get("PROFILE_COUNTRY").toString();
        phone = profileData.get("PROFILE_PHONE").toString();
        email = profileData.get("PROFILE_EMAIL").toString();
        portal_username = profileData.get("PORTAL_USER_NAME").toString();
        portal_url = profileData.get("PORTAL_URL").toString();

        // The start and end dates default to the values stored for the current auth key.
        String key = database.getAuthKey();
        String sdate = database.getStartDate(key);
        String edate = database.getExpireDate(key);

        HashMap<String, String> MSGdata = database.getMSGDetails();
        // Repeats the online-customer lookup into a local variable that hides the field of the
        // same name. The field set in onCreateView is not changed here.
        int online_app_customer = UserFunction.online_app_customer;
        if (MSGdata.get("IS_ONLINE_CUSTOMER") == null) {
            online_app_customer = UserFunction.online_app_customer;
        } else {
            online_app_customer = Integer.parseInt(MSGdata.get("IS_ONLINE_CUSTOMER").toString());
        }
        // Online customers take their dates from the package that getPackageData returns for
        // today's date, formatted as yyyy-MM-dd. Locale.ENGLISH keeps the digits ASCII on any
        // device locale. A null result keeps the auth-key dates.
        if(online_app_customer==1){
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
            AppDataAdapter obj;
            obj = this.database.getPackageData(date);
            if (obj != null) {
                sdate = obj.getDate();
                edate = obj.getExp_date();
            }
        }

        tvBName.setTypeface(face);
        tvName.setTypeface(face);
        tvEmail.setTypeface(face);
        tvAddress.setTypeface(face);
        tvCountry.setTypeface(face);
        tvTp.setTypeface(face);
        etAStatus.setTypeface(face);
        tvSdate.setTypeface(face);
        etSdate.setTypeface(face);
        tvEdate.setTypeface(face);
        etEdate.setTypeface(face);
        tvUrl.setTypeface(face);
        tvUname.setTypeface(face);
        header1.setTypeface(face);
        header2.setTypeface(face);
        header3.setTypeface(face);

        etBName.setTypeface(face);
        etName.setTypeface(face);
        etEmail.setTypeface(face);
        etAddress.setTypeface(face);
        etTp.setTypeface(face);
        txtUname.setTypeface(face);
        txtUrl.setTypeface(face);
        tvAStatus.setTypeface(face);
        editSubject.setTypeface(face);
        editNote.setTypeface(face);
        header5.setTypeface(face);

        tvCashierUameLabel.setTypeface(face);
        tvCashier.setTypeface(face);
        tvCachierPwrd.setTypeface(face);
        tvRoleLable.setTypeface(face);
        tvCashierUname.setTypeface(face);
        tvCashierName.setTypeface(face);
        tvRole.setTypeface(face);

        btnCashirPassword.setTypeface(face);
        tvTerminalId.setTypeface(face);
        terminalId.setTypeface(face);

        tvBName.setText(getResources().getString(R.string.v_pro_bus_name_si));
        tvName.setText(getResources().getString(R.string.v_pro_name_si));
        tvEmail.setText(getResources().getString(R.string.v_pro_Email_si));
        tvAddress.setText(getResources().getString(R.string.v_pro_address_si));
        tvCountry.setText(getResources().getString(R.string.v_pro_country_si));
        tvTp.setText(getResources().getString(R.string.v_pro_telephone_si));
        etAStatus.setText(Licence);
        tvSdate.setText(getResources().getString(R.string.rep_start_date_si));
        tvEdate.setText(getResources().getString(R.string.rep_end_date_si));

        txtUname.setText(getResources().getString(R.string.pro_uname));

        terminalId.setText(terminalName);

        // A non-empty portal URL is shown underlined to mark it as tappable; an empty one is set
        // as plain text.
        if (portal_url.length() > 0) {
            SpannableString content = new SpannableString(portal_url);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvUrl.setText(content);
        } else {
            tvUrl.setText(portal_url);
        }

        tvUname.setText(portal_username);

        header1.setText(getResources().getString(R.string.user_details_si));
        header2.setText(getResources().getString(R.string.app_details_si));
        header3.setText(getResources().getString(R.string.web_portal_si));

        tvAStatus.setText(getResources().getString(R.string.v_license_status_si));
        etBName.setText(cname);
        etName.setText(name);
        etEmail.setText(email);
        etAddress.setText(address);
        etTp.setText(phone);
        etSdate.setText(sdate);
        etEdate.setText(edate);

        // Selects the spinner entry equal to the stored country. The list holds each name only
        // once, so at most one position matches; with no match the spinner keeps its default
        // position.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).equals(country)) {
                spCountry.setSelection(i);
            }
        }

        // A TRIAL licence shows the raw licence text. Otherwise the label comes from
        // software_type; for example, PREMIUM with an empty license_name shows "ACTIVATED (Premium
        // Version) ". BASIC also shows the underlined upgrade link, any unlisted type gets the
        // Advanced label, a non-empty license_name replaces the label, and buy is hidden.
        if (Licence.equals("TRIAL")) {
            etAStatus.setText(Licence);
        } else {
            if (software_type.equals("BASIC")) {
                etAStatus.setText("ACTIVATED (Basic Version) ");

                String url = getResources().getString(R.string.upgrade_link_si);
                SpannableString content = new SpannableString(url);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                tvUpgrate.setText(content);
                tvUpgrate.setVisibility(View.VISIBLE);
            } else if (software_type.equals("STANDARD")) {
                etAStatus.setText("ACTIVATED (Standard Version) ");
            } else if (software_type.equals("PREMIUM")) {
                etAStatus.setText("ACTIVATED (Premium Version) ");
            } else {
                etAStatus.setText("ACTIVATED (Advanced Version) ");
            }

            if (!license_name.equals("")) {
                etAStatus.setText(license_name);
            }
            buy.setVisibility(View.GONE);
        }
    }

    /**
     * The button's text serves as its mode. Showing the fa_pen glyph means view mode, so a tap
     * enables the matching field, focuses it with the cursor at the end, opens the keyboard and
     * switches the glyph. Any other text means edit mode, so a tap saves and locks the field
     * again.
     */
    public void edit(View v) {
        Button b = (Button) v;

        if (b.getText().toString().equals(getResources().getString(R.string.fa_pen))) {
            b.setText("\uf00c");
            if (v.getId() == R.id.btn_edit_email) {
                etEmail.setEnabled(true);
                etEmail.setFocusable(true);
                etEmail.requestFocus();
                etEmail.setSelection(etEmail.getText().length());
                etEmail.setActivated(true);
                etEmail.setPressed(true);
                keboard();

            } else if (v.getId() == R.id.btn_edit_address) {
                etAddress.setEnabled(true);
                etAddress.setFocusable(true);
                etAddress.requestFocus();
                etAddress.setSelection(etAddress.getText().length());
                etAddress.setActivated(true);
                etAddress.setPressed(true);
                keboard();

            } else if (v.getId() == R.id.btn_edit_bname) {
                etBName.setEnabled(true);
                etBName.setFocusable(true);
                etBName.requestFocus();
                etBName.setSelection(etBName.getText().length());
                etBName.setActivated(true);
                etBName.setPressed(true);
                keboard();

            } else if (v.getId() == R.id.btn_edit_tel) {
                etTp.setEnabled(true);
                etTp.setFocusable(true);
                etTp.requestFocus();
                etTp.setSelection(etTp.getText().length());
                etTp.setActivated(true);
                etTp.setPressed(true);
                keboard();

            } else if (v.getId() == R.id.btn_edit_name) {
                etName.setEnabled(true);
                etName.setFocusable(true);
                etName.requestFocus();
                etName.setSelection(etName.getText().length());
                etName.setActivated(true);
                etName.setPressed(true);
                keboard();

            } else if (v.getId() == R.id.btn_edit_country) {
                // The country spinner needs no keyboard; enabling it lets the user pick from the
                // locale-derived list.
                spCountry.setEnabled(true);
            }
        } else {
            // save() writes every profile field, not only the one being edited, and shows a toast
            // if the email check fails. The button returns to the pen glyph either way.
            save();
            b.setEnabled(false);
            b.setText(getResources().getString(R.string.fa_pen));

            // Hides the keyboard for whichever view holds focus. A null focus view means there is
            // nothing to hide.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            if (v.getId() == R.id.btn_edit_email) {
                etEmail.setEnabled(false);
            } else if (v.getId() == R.id.btn_edit_address) {
                etAddress.setEnabled(false);
            } else if (v.getId() == R.id.btn_edit_bname) {
                etBName.setEnabled(false);
            } else if (v.getId() == R.id.btn_edit_tel) {
                etTp.setEnabled(false);
            } else if (v.getId() == R.id.btn_edit_name) {
                etName.setEnabled(false);
            } else if (v.getId() == R.id.btn_edit_country) {
                spCountry.setEnabled(true);
            }
            // The button stays disabled for 2000 ms while animateColor fades its background over
            // the same 2000 ms, so it cannot be tapped again until the fade ends.
            Runnable enableAction = new Runnable() {
                @Override
                public void run() {
                    b.setEnabled(true);
                }
            };
            Handler handler = new Handler();
            handler.postDelayed(enableAction, 2000);
            animateColor(b);
        }
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED so it opens for the field that edit() just
     * focused.
     */
    public void keboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Reads all five text fields and the spinner into the profile fields before validating. A
     * rejected email therefore still replaces the email field that send() uses next, even though
     * nothing was written to the database.
     */
    public void save() {
        cname = etBName.getText().toString();
        address = etAddress.getText().toString();
        email = etEmail.getText().toString();
        phone = etTp.getText().toString();
        name = etName.getText().toString();
        country = spCountry.getSelectedItem().toString();

        if (!Utility.validateEmail(email)) {
            text.setText(activity.getResources().getString(R.string.msg_business_type_email_validate));
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        } else {
            // Writes all six values in one call, with the business name first and the phone number
            // last.
            database.updateUserProfile(cname, name, country, address, email, phone);
            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Checks run in this order: the email field (from setDataFormDB or the last save) must be
     * valid, then the message and the subject must be non-empty, then the stored connection check
     * must have succeeded. The subject and note are URL-encoded before they go into the request
     * map.
     */
    public void send() {
        if (!Utility.validateEmail(email)) {
            text.setText(activity.getResources().getString(R.string.msg_email_validate));
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        } else if (Utility.checkEditableEmpty(editNote.getText())) {
            Toast.makeText(context, "Enter your message", Toast.LENGTH_SHORT).show();
        } else if (Utility.checkEditableEmpty(editSubject.getText())) {
            Toast.makeText(context, "Enter subject", Toast.LENGTH_SHORT).show();
        } else if (isInternetPresent) {
            String subject = URLEncoder.encode(editSubject.getText().toString());
            String note = URLEncoder.encode(editNote.getText().toString());
            String url = UserFunction.sendEmailURL;
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("action", "send_email");
            hashMap.put("device_key", appKey);
            hashMap.put("email_subject", subject);
            hashMap.put("email_message", note);
            hashMap.put("customer_name", name);
            hashMap.put("customer_email", email);
            hashMap.put("buiness_name", cname);

            // Only a reply with Status 1 clears both inputs and confirms the send. A null reply,
            // another status or a parse error leaves the text in place and shows no message.
            new EmailAlert(url, hashMap, 2, context, false) {
                public void response(String response) {
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject result = jsonObject.getJSONObject("result");
                            String error = jsonObject.getString("error");
                            int Status = result.getInt("Status");
                            if (Status == 1) {
                                editNote.setText("");
                                editSubject.setText("");
                                Toast.makeText(context, "Message is successfully sent", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }.execute();
        } else {
            text.setText(getResources().getString(R.string.login_internet_alert_title_si));
            text.setTypeface(face);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * Empties the message and subject inputs; the profile fields are not touched.
     */
    public void clear() {
        editNote.setText("");
        editSubject.setText("");
    }

    /**
     * The button's background must be a GradientDrawable, or the cast throws. ArgbEvaluator blends
     * anim_color into tool_bar2 over 2000 ms, and each update sets the drawable's fill to the
     * current blended color.
     */
    public void animateColor(View view) {
        final GradientDrawable circle = (GradientDrawable) view.getBackground();
        int colorFrom = context.getResources().getColor(R.color.anim_color);
        int colorTo = context.getResources().getColor(R.color.tool_bar2);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(2000);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                circle.setColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
    }

    // Returns true when no system user with this username exists yet
    protected boolean CheckUname(String uname) {
        // A parameterized query for rows with this username. Any count above zero means the user
        // exists, and both branches close the cursor and release the database before returning.
        String selectQuery = "SELECT * FROM SystemUser WHERE Username=?";
        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, new String[]{uname});

        if (cursor.getCount() > 0) {
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return false;
        } else {
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return true;
        }
    }

    /**
     * Inserts the admin row using the profile name that setDataFormDB loaded, so that method must
     * have run first. The database is released after the insert.
     */
    protected void AddUser(String pass) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("Username", "admin");
        values.put("User_type", "admin");
        values.put("Password", pass);
        searchDB.insert("SystemUser", null, values);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Writes the new password to the login row whose app_id equals CompanyKey, the untrimmed
     * APP_ID read in onCreateView.
     */
    public void updateLoginPassword(String Password) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("password", Password);
        searchDB.update("login", values, "app_id = ?", new String[]{CompanyKey});
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns the id of the first Profile row, or 0 when the table is empty. The password flows
     * pass it to updateProfileData.
     */
    private int getProfileid() {
        int id = 0;
        String selectQuery = "SELECT id AS id FROM Profile";
        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return id;
    }

    /**
     * Rebuilds the screen after a configuration change that the host handles itself, rather than
     * adjusting the existing views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshFragment();
    }

    /**
     * Replaces this fragment with a fresh UserProfile that has no arguments, so the entry mode
     * resets to the no-arguments defaults. Any exception from the transaction is swallowed,
     * leaving the current view in place.
     */
    public void refreshFragment() {
        try {
            UserProfile fragment = new UserProfile();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body_main, fragment);
            fragmentTransaction.commit();
        } catch (Exception ignored) {
        }
    }
}
