/*
 * Runs the key entry and device activation screen: it reads the key and mode passed in the
 * starting Intent, lets the user type or confirm a key, authenticates the device with a remote
 * server and, on success, stores the returned licence data and moves on to MainActivity. onCreate
 * sets orientation and font from the stored profile, then picks one of several start-button
 * handlers from the "AppKey" and "msg" extras. Most handlers run LoadAJson, which posts device
 * details and the key to the login URL on a background thread, saves the user and invoice data,
 * and starts a SalesInfoAPI download whose save callback runs downloadLoyaltyData, which finally
 * opens MainActivity. The pre-activation and "Online" handlers instead chain two CommonJob
 * requests, KEY_AUTHENTICATION then AUTH_CONFIRM, and open MainActivity when both report Status 1.
 * Fields such as AppKey, isOnline, isSuccess and error_res carry state from the click handlers
 * into the tasks and back to the UI.
 */
package dranetia.shreyans;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.dialog.DiologRequestPassword;
import com.norvenex.job.CommonJob;
import com.norvenex.job.LoyalityDataDownload;
import com.norvenex.job.SalesInfoAPI;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.DotsProgressBar;
import com.norvenex.util.SalesPay;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handlers, the AsyncTask inner classes and the DataBase callbacks all read and write this
 * activity's fields directly, so a field set in one handler (AppKey, isOnline) is what the next
 * task sends to the server.
 */
public class LoginNewActivity extends Activity {

    /**
     * Field initialisers run at construction, before onCreate, so context is already this activity
     * when the DataBase below is built from it.
     */
    Context context = this;
    Button btnCancel, startButton;
    EditText TypeKey;
    Typeface face;

    LinearLayout ETWrapper;
    LinearLayout agrementLayout;

    /**
     * One DataBase helper is shared by onCreate, every click handler and the background tasks; the
     * auto-launch dialog and the tasks all write through this same instance.
     */
    DataBase database = new DataBase(context);
    /**
     * ProfileData decides orientation and font, LoginData supplies APP_ID, and MSGdata is only
     * filled in the TRIAL branch.
     */
    HashMap<String, String> ProfileData, LoginData, MSGdata;
    /**
     * These contact and trial texts are set only when appKey is "TRIAL"; in every other branch
     * they stay null, and the "" + value concatenation used to display them then shows the word
     * null.
     */
    String MSG_EMAIL, MSG_PHONE, MSG_LAND, MSG_WEB, MSG_TRIAL;
    TextView HaveKeyLink, BackLink;
    UserFunction userFunction;
    private static final String TAG = "LoginNewActivity";
    /**
     * layout and text are the inflated custom toast view and its label; every toast in this class
     * reuses this one view, so each toast shows whatever text was set on it last.
     */
    View layout;
    TextView text;
    TextView loginErrorMsg;

    TextView termsCondition;
    CheckBox checkAgree;
    /**
     * appKey is the key passed in the Intent and is what the "normal", msg "2" and existing-key
     * paths send; msg selects the handler and also changes what LoadAJson sends.
     */
    public String appKey, msg;
    /**
     * Holds the stored APP_ID, or stays empty when none is stored; an empty value hides the master
     * key label. The "Online" handler later overwrites it with the key it sends to the server.
     */
    private String master_key = "";

    /**
     * Read once when the class is loaded, so a later change to UserFunction.terminalRegURL does
     * not reach TerminalReg.
     */
    public static String terminalURL = UserFunction.terminalRegURL;
    /**
     * date_time is the creation time formatted as yyyy-MM-dd HH:mm:ss and sent as "date";
     * device_id is filled from the server reply inside LoadAJson and then handed to SalesInfoAPI.
     */
    private String date_time, device_id;
    /**
     * Device identifier sent to the server; it is rebuilt from ANDROID_ID at the start of every
     * background request.
     */
    public String imei;


    Dialog dia;
    /**
     * Connectivity is sampled once in onCreate; only the pre-activation and "Online" handlers
     * sample it again at click time, so the other handlers act on the value seen when the screen
     * opened.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * CurrentDate is today as yyyy-MM-dd; AppKey is the key actually sent by LoadAJson and
     * downloadLoyaltyData, which may differ from the Intent's appKey when the user typed a new
     * one.
     */
    public String CurrentDate, AppKey;
    public String mobile;
    /**
     * isSuccess and error_res are written by LoadAJson on its worker thread and read in
     * onPostExecute on the UI thread to decide whether to show an error.
     */
    public boolean isSuccess = false;
    public String error_res = "";

    static String json = "";
    /**
     * Static, so it is shared by all three task classes and by every instance of this activity; it
     * is only replaced when a reply parses, so after a failed request a task returns the object
     * left by an earlier reply.
     */
    static JSONObject jObj = null;
    // JSON Node names
    private static String KEY_ERROR = "error";
    public String ip;
    private SQLiteDatabase searchDB;
    /**
     * Set true only by the "0" and "online" handlers; LoadAJson then sends an empty
     * online_app_existing_key instead of the Intent's appKey.
     */
    protected boolean isOnline = false;
    private TextView tvAutoLaunch;
    private DotsProgressBar progressBar;
    /**
     * Starts from UserFunction.online_app_customer and is replaced by the stored
     * IS_ONLINE_CUSTOMER value when one exists; LoadAJson sends it unless msg is "3".
     */
    private int online_app_customer;
    /**
     * Defaults to true when the Intent omits "isExpire"; only a false value makes the back button
     * reopen MainActivity.
     */
    private boolean isExpire = true;


    //__________________alert dialog box_______________________________
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // The status flag only picks the success or fail icon; the OK button finishes this
        // activity, so every no-internet alert built here also closes the key screen.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closing the activity rather than just the dialog returns the user to whatever
                // screen started this one.
                finish();

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate((savedInstanceState));
        System.out.println(UserFunction.currentFrag + " LoginNewActivity");
        // An empty profile means no stored settings yet, so the screen keeps its current
        // orientation; otherwise ORIENTATION "1" forces portrait and any other number landscape. A
        // missing or non-numeric ORIENTATION makes parseInt throw and stops onCreate.
        ProfileData = database.getUserDetails();
        if (ProfileData.isEmpty()) {
            // Requesting the orientation the device is already in locks it, so rotating the device
            // does not recreate the activity while a request is running.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (Integer.parseInt(ProfileData.get("ORIENTATION")) == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Must come before any findViewById call below, which would otherwise return null.
        setContentView(R.layout.login_new_layout);
        LoginData = database.getLoginDetails();
        HashMap<String, String> msgDetails;
        // Only IS_ONLINE_CUSTOMER is read from these details here; for example a stored "0"
        // replaces the default with 0.
        msgDetails = database.getMSGDetails();

        online_app_customer = UserFunction.online_app_customer;
        if (msgDetails.get("IS_ONLINE_CUSTOMER") != null) {
            online_app_customer = Integer.parseInt(msgDetails.get("IS_ONLINE_CUSTOMER").toString());
        }


        // Seeds the business type the first time the settings table is empty, so later screens
        // find a value.
        if (database.isEmptySoftwareSettings()) {
            database.addBusinessType("Restaurant");
        }
        // Read again after the seeding above; APP_ID becomes the master key shown on screen, and
        // its absence leaves master_key empty.
        LoginData = database.getLoginDetails();
        if (LoginData.get("APP_ID") != null) {
            master_key = LoginData.get("APP_ID").toString();
        }


        // Without a profile the English font is used; otherwise PROFILE_LANGUAGE picks one of four
        // fonts and any other language falls back to English. The chosen face is applied to the
        // labels, buttons and every custom toast.
        if (ProfileData.isEmpty()) {
            face = Typeface.createFromAsset(getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else {
            String SelectedLng = ProfileData.get("PROFILE_LANGUAGE").toString();
            if (SelectedLng.equals("English")) {
                face = Typeface.createFromAsset(getAssets(),
                        "fonts/BhashitaComplexBoldEnglish.ttf");
            } else if (SelectedLng.equals("Chinese")) {
                face = Typeface.createFromAsset(getAssets(),
                        "fonts/BhashitaComplexBoldChinese.ttf");
            } else if (SelectedLng.equals("Sinhala")) {
                face = Typeface.createFromAsset(getAssets(),
                        "fonts/BhashitaComplexBoldSinhala.ttf");
            } else if (SelectedLng.equals("Arabic")) {
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/BhashitaComplexBoldArabic.ttf");
            } else {
                face = Typeface.createFromAsset(getAssets(),
                        "fonts/BhashitaComplexBoldEnglish.ttf");
            }
        }
/*___________toast customize  ___________________________________*/
        LayoutInflater inflater = getLayoutInflater();
        // The toast layout is inflated once and kept in fields, so each toast below only sets text
        // and typeface on this shared view before showing it.
        layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);

        checkAgree = (CheckBox) findViewById(R.id.checkBox);
        termsCondition = (TextView) findViewById(R.id.tvCheck);
        loginErrorMsg = (TextView) findViewById(R.id.tvError);
        loginErrorMsg.setTypeface(face);
        startButton = (Button) findViewById(R.id.StartBtn);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        ETWrapper = (LinearLayout) findViewById(R.id.textWrapper);
        TypeKey = (EditText) findViewById(R.id.etKey);
        agrementLayout = (LinearLayout) findViewById(R.id.agrementLayout);
        HaveKeyLink = (TextView) findViewById(R.id.tvHaveKey);
        BackLink = (TextView) findViewById(R.id.tvHaveKeyBack);
        TextView key = (TextView) findViewById(R.id.tvKey);
        TextView masterKey = (TextView) findViewById(R.id.masterKey);
        TextView purchaseApp = (TextView) findViewById(R.id.tvPurchaseApp);


        // The agreement area is always hidden at start; the click handlers still read checkAgree,
        // so its checked state decides whether a login request is sent.
        agrementLayout.setVisibility(View.GONE);
        btnCancel.setTypeface(face);
        startButton.setTypeface(face);
        purchaseApp.setTypeface(face);
        masterKey.setTypeface(face);
        key.setTypeface(face);
        key.setText(R.string.login_new_activity_pro_key);
        // With no stored master key the label keeps the pro-key text and the master key line is
        // hidden; with one, the label switches to the new-key text and the line shows the label
        // text, a space and APP_ID.
        if (master_key.equals("")) {
            masterKey.setVisibility(View.GONE);
        } else {
            key.setText(R.string.login_new_activity_pro_new_key);
        }

        masterKey.setText(getResources().getString(R.string.login_new_activity_master_key) + " " + master_key);
       /* ******************************** Auto Launch On/Off ********************************* **/
        tvAutoLaunch = findViewById(R.id.tvAutoLaunch);
        tvAutoLaunch.setTypeface(face);
        // The notice is built as msg1, a space, then msg2, and only the msg2 part becomes a link;
        // for a msg1 of 10 characters the spans run from index 11 to the end.
        final String msg1 = getResources().getString(R.string.login_new_activity_msg_auto_launch);
        final String msg2 = getResources().getString(R.string.login_new_activity_msg_turn_off);

        SpannableString completeMessage = new SpannableString(msg1 + " " + msg2);

        // getDraneTiaData must not return null here. Only the exact value "1" shows the
        // auto-launch notice.
        if (database.getDraneTiaData(SalesPay.AUTO_LUANCH).equals("1")) {
            // INVISIBLE rather than GONE keeps the notice's space in the layout when auto launch
            // is off.
            tvAutoLaunch.setVisibility(View.VISIBLE);
        } else {
            tvAutoLaunch.setVisibility(View.INVISIBLE);
        }

        // Tapping the link opens a password dialog; only its conform callback changes anything,
        // while setPassword and cancleDialog do nothing.
        completeMessage.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DiologRequestPassword diolog = new DiologRequestPassword(LoginNewActivity.this, database, "") {
                    @Override
                    public void setPassword() {

                    }

                    @Override
                    public void conform() {
                        // Turning auto launch off clears the flag, resets the schedule option to
                        // "0" and clears the schedule time, so no schedule value is left behind.
                        database.addDraneTiaData(SalesPay.AUTO_LUANCH, "");
                        database.addDraneTiaData(SalesPay.AUTO_LUANCH_SHEDULE_OPTION, "0");
                        database.addDraneTiaData(SalesPay.AUTO_LUANCH_SHEDULE_TIME, "");

                        text.setText(getResources().getString(R.string.login_new_activity_msg_auto_launch_turn_off));
                        text.setTypeface(face);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                        // Once turned off the notice is removed from the layout for the rest of
                        // this screen's life.
                        tvAutoLaunch.setVisibility(View.GONE);

                    }

                    @Override
                    public void cancleDialog() {

                    }
                };
                diolog.setTitle(getResources().getString(R.string.login_new_activity_msg_title_auto_launch));
                diolog.setMsgBody(getResources().getString(R.string.login_new_activity_msg_body_auto_launch));
                diolog.show();
            }
        }, msg1.length() + 1, completeMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underline and colour cover the same range as the click span, so only the clickable
        // words look like a link.
        completeMessage.setSpan(new UnderlineSpan(), msg1.length() + 1, completeMessage.length(), 0);
        completeMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), msg1.length() + 1, completeMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAutoLaunch.setText(completeMessage);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan and the
        // link would not react.
        tvAutoLaunch.setMovementMethod(LinkMovementMethod.getInstance());
        /* ******************************* Auto Launch on/Off end ******************************** **/

        loginErrorMsg.setTextColor(Color.parseColor("#FF6600"));

        progressBar = findViewById(R.id.dotsProgressBar);
        // Dot count for the progress animation started by each background task.
        progressBar.setDotsCount(6);


        // Allowing everything on this thread means disk and network calls made on the UI thread
        // are not reported or blocked by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // check for internet connection
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        // CurrentDate (date only) is what the local key check compares against; date_time (with
        // seconds) is sent to the server as the request date. Both come from the same instant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date now = new Date();
        CurrentDate = sdf.format(now);
        date_time = sdfDate.format(now);

        Intent i = getIntent();
        // Both "AppKey" and "msg" extras are required: the equals calls below throw a
        // NullPointerException if either is missing.
        appKey = i.getStringExtra("AppKey");
        System.out.println("___appKey___ " + appKey);

        msg = i.getStringExtra("msg");
        isExpire = i.getBooleanExtra("isExpire", true);


        // The purchase notice is shown only when msg is "Online" and white labelling is off ("0");
        // its link span has an empty click handler, so tapping it does nothing.
        if (msg.equals("Online")) {
            if (UserFunction.white_label_enable.equals("0")){
                purchaseApp.setVisibility(View.VISIBLE);
                String purchaseMsg1 = getResources().getString(R.string.login_new_activity_purchase_key_dec);
                String purchaseMsg2 = getResources().getString(R.string.login_new_activity_puchase_link);
                SpannableString purchaseMessage = new SpannableString(purchaseMsg1 + " " + purchaseMsg2);
                purchaseMessage.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }
                }, purchaseMsg1.length() + 1, purchaseMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                purchaseMessage.setSpan(new UnderlineSpan(), purchaseMsg1.length() + 1, purchaseMessage.length(), 0);
                purchaseMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), purchaseMsg1.length() + 1, purchaseMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                purchaseApp.setText(purchaseMessage);
                purchaseApp.setMovementMethod(LinkMovementMethod.getInstance());
            }


        }

        // Cancel just closes the screen without saving anything.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Activation key layout show
        if (appKey.equals("0")) {
            // The handlers are tested in this order: appKey "0", appKey "TRIAL", msg "2", appKey
            // "", appKey "online", then msg "Online" or the normal path. So msg "2" wins over an
            // empty or "online" appKey, and the msg "Online" handler only applies when appKey
            // matches none of these.
            ETWrapper.setVisibility(View.VISIBLE);
            // In this mode msg is shown as the error text, so callers pass the reason the key is
            // needed in it.
            loginErrorMsg.setText(msg);
            Log.d(TAG, "_startButtonPoint_ 4");

            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed key is trimmed and upper-cased before use, so " ab12 " is sent as
                    // "AB12".
                    String enteredKey = TypeKey.getText().toString().trim().toUpperCase();
                    userFunction = new UserFunction();
                    // Checks run in order: an empty key shows a toast, missing connectivity shows
                    // the closing alert, an unchecked terms box shows a toast, and only then the
                    // request is sent.
                    if (enteredKey.equals("")) {
                        text.setText(getResources().getString(R.string.login_new_activity_toast_validate_fill_required));
                        text.setTypeface(face);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    } else if (isInternetPresent) {
                        if (checkAgree.isChecked()) {
                            // isOnline makes LoadAJson send an empty existing key, as a brand new
                            // key rather than a replacement of the Intent's key.
                            isOnline = true;
                            AppKey = enteredKey;
                            new LoadAJson().execute();
                        } else {
                            text.setText(getResources().getString(R.string.login_new_activity_toast_login_tc_apply));
                            text.setTypeface(face);
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }

                    } else {
                        showAlertDialog(LoginNewActivity.this,
                                getResources().getString(R.string.login_new_activity_login_internet_alert_title),
                                getResources().getString(R.string.login_new_activity_no_internet), false);
                    }

                }
            });
        }
        // Trial
        else if (appKey.equals("TRIAL")) {
            // TRIAL hides key entry and shows the trial contact dialog straight away; each MSG
            // value is read with toString, so a missing entry throws and stops onCreate.
            ETWrapper.setVisibility(View.GONE);
            agrementLayout.setVisibility(View.GONE);
            MSGdata = database.getMSGDetails();
            MSG_TRIAL = MSGdata.get("MSG_TRIAL").toString().trim();
            MSG_EMAIL = MSGdata.get("MSG_EMAIL").toString().trim();
            MSG_LAND = MSGdata.get("MSG_LAND").toString().trim();
            MSG_PHONE = MSGdata.get("MSG_PHONE").toString().trim();
            MSG_WEB = MSGdata.get("MSG_WEB").toString().trim();


            // This local dialog hides the dia field of the same name; the field is left untouched.
            final Dialog dia = new Dialog(context);
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dia.setContentView(R.layout.info_layout);
            // Not cancelable, so back and outside taps are ignored and only the return button
            // closes it.
            dia.setCancelable(false);

            TextView mainInfo = (TextView) dia.findViewById(R.id.tvInfoMSG);
            TextView mainInfo2 = (TextView) dia.findViewById(R.id.tvInfoEmail);
            TextView mainInfo3 = (TextView) dia.findViewById(R.id.tvInfoPh1);
            TextView mainInfo4 = (TextView) dia.findViewById(R.id.tvInfoPh2);
            TextView mainInfo5 = (TextView) dia.findViewById(R.id.tvInfoURL);

            mainInfo.setText("" + MSG_TRIAL);
            mainInfo2.setText("" + MSG_EMAIL);
            mainInfo3.setText("" + MSG_LAND);
            mainInfo4.setText("" + MSG_PHONE);
            mainInfo5.setText("" + MSG_WEB);

            Button returnNo = (Button) dia.findViewById(R.id.btnReturn33);
            returnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dia.dismiss();

                }
            });
            dia.show();


            Log.d(TAG, "_startButtonPoint_ 5");

            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In TRIAL mode the start button sends the stored APP_ID, not a typed key, and
                    // skips the terms check; a missing APP_ID makes toString throw.
                    userFunction = new UserFunction();
                    LoginData = database.getLoginDetails();
                    AppKey = LoginData.get("APP_ID").toString().trim();
                    if (isInternetPresent) {
                        new LoadAJson().execute();
                    } else {
                        showAlertDialog(LoginNewActivity.this,
                                getResources().getString(R.string.login_new_activity_login_internet_alert_title),
                                getResources().getString(R.string.login_new_activity_no_internet), false);
                    }

                }
            });

        }
        else if (msg.equals("2")) {
            // msg "2" starts with the key field hidden; the two links toggle it, and the start
            // button below acts on whichever state is showing.
            HaveKeyLink.setVisibility(View.VISIBLE);
            HaveKeyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ETWrapper.setVisibility(View.VISIBLE);
                    HaveKeyLink.setVisibility(View.GONE);
                    BackLink.setVisibility(View.VISIBLE);
                }
            });
            BackLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ETWrapper.setVisibility(View.GONE);
                    BackLink.setVisibility(View.GONE);
                    HaveKeyLink.setVisibility(View.VISIBLE);
                }
            });

            Log.d(TAG, "_startButtonPoint_ 6");
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a typed key is used while the key field is shown, otherwise the current app key
                    if (ETWrapper.getVisibility() == View.VISIBLE) {

                        // Same checks as the "0" handler, but isOnline is not set, so LoadAJson
                        // still sends the Intent's appKey as the existing key alongside the typed
                        // one.
                        String enteredKey = TypeKey.getText().toString().trim().toUpperCase();
                        userFunction = new UserFunction();
                        if (enteredKey.equals("")) {
                            text.setText(getResources().getString(R.string.login_new_activity_toast_validate_fill_required));
                            text.setTypeface(face);
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else if (isInternetPresent) {
                            if (checkAgree.isChecked()) {
                                AppKey = enteredKey;
                                new LoadAJson().execute();
                            } else {
                                text.setText(getResources().getString(R.string.login_new_activity_toast_login_tc_apply));
                                text.setTypeface(face);
                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }

                        } else {
                            showAlertDialog(LoginNewActivity.this,
                                    getResources().getString(R.string.login_new_activity_login_internet_alert_title),
                                    getResources().getString(R.string.login_new_activity_no_internet), false);
                        }
                    } else {
                        // With the key field hidden, the key passed in the Intent is sent
                        // unchanged.
                        userFunction = new UserFunction();
                        AppKey = appKey;
                        if (isInternetPresent) {
                            if (checkAgree.isChecked()) {
                                new LoadAJson().execute();
                            } else {
                                text.setText(getResources().getString(R.string.login_new_activity_toast_login_tc_apply));
                                text.setTypeface(face);
                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                        } else {
                            showAlertDialog(LoginNewActivity.this,
                                    getResources().getString(R.string.login_new_activity_login_internet_alert_title),
                                    getResources().getString(R.string.login_new_activity_no_internet), false);
                        }
                    }
                }
            });
        }
        // pre activation key
        else if (appKey.equals("")) {
            Log.d(TAG, "_startButtonPoint_ 7");

            // Pre-activation: the key is first checked against locally stored keys and only sent
            // to the server when that check fails.
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Emptiness is judged by Utility.checkEditableEmpty on the raw editable text,
                    // before the trim and upper-casing below.
                    if (Utility.checkEditableEmpty(TypeKey.getEditableText())) {
                        text.setText(getResources().getString(R.string.login_new_activity_toast_validate_fill_required));
                        text.setTypeface(face);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();

                    } else {
                        final String key = TypeKey.getText().toString().trim().toUpperCase();

                        // A key that passes the local check for today's date is stored as the auth
                        // key and MainActivity opens without any network request.
                        if (database.isKeyValied(key, CurrentDate)) {
                            database.updateAuthKey(key);
                            System.out.println("key>>>  " + key);
                            try {
                                // The splash screen is closed through its static reference; any
                                // exception, for example when no splash instance exists, is
                                // ignored so navigation still goes ahead.
                                SplashScreen.splashScreen.finish();
                            } catch (Exception e) {
                                System.out.println("");
                            }
                            Intent inh = new Intent(getApplicationContext(), MainActivity.class);
                            // CLEAR_TOP removes activities above an existing MainActivity instance
                            // in the back stack instead of stacking another copy on top of them.
                            inh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(inh);
                            finish();
                        } else {
                            // Connectivity is re-checked at click time here, unlike the handlers
                            // that rely on the value from onCreate.
                            cd = new ConnectionDetector(getApplicationContext());
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                final String currently_using_key = database.getAuthKey();
                                LoginData = database.getLoginDetails();
                                // This local master_key hides the field; APP_ID is read without a
                                // null check in this handler, so a missing value throws inside the
                                // click.
                                final String master_key = LoginData.get("APP_ID").toString();
                                String url = UserFunction.ActivationKeyAuthenticationURL;
                                HashMap<String, String> taskDataKey = new HashMap<>();
                                // First step: ask the server to authenticate the typed key against
                                // the master key and the key in use, for a POS app.
                                taskDataKey.put("action", "KEY_AUTHENTICATION");
                                taskDataKey.put("master_key", master_key);
                                taskDataKey.put("currently_using_key", currently_using_key);
                                taskDataKey.put("activation_key", key);
                                taskDataKey.put("app_type", "POS");

                                new CommonJob(context, url, taskDataKey, 2, true, false) {
                                    @Override
                                    public void response(String json) {
                                        System.out.println("___ActivationKeyAuthenticationURL___ 1 " + json);
                                        // A null reply ends the exchange silently: no toast, no
                                        // retry.
                                        if (json != null) {
                                            try {
                                                JSONObject jsonObj = new JSONObject(json);
                                                // "error" is read from the top level and Status from
                                                // "result"; a reply lacking either throws
                                                // JSONException, which is only printed, so the user
                                                // sees nothing.
                                                JSONObject jsonObj2 = jsonObj.getJSONObject("result");
                                                String error = jsonObj.getString("error");

                                                int status = jsonObj2.getInt("Status");
                                                if (status == 1) {

                                                    final String activation_id = jsonObj2.getString("activation_id");
                                                    final String key_id = jsonObj2.getString("key_id");
                                                    final String new_app_key = jsonObj2.getString("new_app_key");
                                                    final String software_type = jsonObj2.getString("software_type");
                                                    final String start_date = jsonObj2.getString("start_date");
                                                    final String end_date = jsonObj2.getString("end_date");
                                                    System.out.println("___ActivationKeyAuthenticationURL___ 2 " + new_app_key);
                                                    // The returned key data is stored before the
                                                    // confirmation step, so it stays stored even if
                                                    // AUTH_CONFIRM later fails.
                                                    database.addPreAppKeyData(key_id, start_date, new_app_key, end_date);

                                                    // Second step: confirm the activation by id on the
                                                    // same URL; only its Status 1 leads into the app.
                                                    HashMap<String, String> taskDataKey = new HashMap<>();
                                                    taskDataKey.put("action", "AUTH_CONFIRM");
                                                    taskDataKey.put("master_key", master_key);
                                                    taskDataKey.put("currently_using_key", currently_using_key);
                                                    taskDataKey.put("activation_id", activation_id);

                                                    new CommonJob(context, url, taskDataKey, 2, true, false) {
                                                        @Override
                                                        public void response(String json) {
                                                            if (json != null) {
                                                                try {
                                                                    JSONObject jsonObj = new JSONObject(json);
                                                                    JSONObject jsonObj2 = jsonObj.getJSONObject("result");
                                                                    String error = jsonObj.getString("error");

                                                                    int status = jsonObj2.getInt("Status");
                                                                    // Success closes the splash and opens MainActivity;
                                                                    // any other status shows the second reply's error
                                                                    // text.
                                                                    if (status == 1) {


                                                                        try {
                                                                            SplashScreen.splashScreen.finish();
                                                                        } catch (Exception e) {
                                                                            System.out.println("");
                                                                        }
                                                                        Intent inh = new Intent(getApplicationContext(), MainActivity.class);
                                                                        inh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                        startActivity(inh);
                                                                        finish();
                                                                    } else {
                                                                        text.setText(error);
                                                                        text.setTypeface(face);
                                                                        Toast toast = new Toast(getApplicationContext());
                                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                                        toast.setDuration(Toast.LENGTH_SHORT);
                                                                        toast.setView(layout);
                                                                        toast.show();

                                                                    }

                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } else {
                                                    // First-step failure: the server's error text is
                                                    // shown and no confirmation is sent.
                                                    text.setText(error);
                                                    text.setTypeface(face);
                                                    Toast toast = new Toast(getApplicationContext());
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.setDuration(Toast.LENGTH_SHORT);
                                                    toast.setView(layout);
                                                    toast.show();

                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                showAlertDialog(LoginNewActivity.this,
                                        getResources().getString(R.string.login_new_activity_login_internet_alert_title),
                                        getResources().getString(R.string.login_new_activity_no_internet), false);
                            }
                        }
                    }
                }
            });
        }
        //always online
        else if (appKey.equals("online")) {

            Log.d(TAG, "_startButtonPoint_ 1");
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String enteredKey = TypeKey.getText().toString().trim().toUpperCase();
                    userFunction = new UserFunction();
                    if (enteredKey.equals("")) {
                        text.setText(getResources().getString(R.string.login_new_activity_toast_validate_fill_required));
                        text.setTypeface(face);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    } else if (isInternetPresent) {
                        if (checkAgree.isChecked()) {
                            isOnline = true;
                            appKey = enteredKey;
                            AppKey = enteredKey;
                            new LoadAJson().execute();
                        } else {
                            text.setText(getResources().getString(R.string.login_new_activity_toast_login_tc_apply));
                            text.setTypeface(face);
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }

                    } else {
                        showAlertDialog(LoginNewActivity.this,
                                getResources().getString(R.string.login_new_activity_login_internet_alert_title),
                                getResources().getString(R.string.login_new_activity_no_internet), false);
                    }
                }

            });
        } else {
            // Reached only when appKey matched none of the earlier cases; msg "Online" activates a
            // typed key with the same two-step exchange, tagged as an ONLINE app.
            if (msg.equals("Online")) {
                Log.d(TAG, "_startButtonPoint_ 2");
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String enteredKey = TypeKey.getText().toString().trim().toUpperCase();
                        userFunction = new UserFunction();

                        //call the hide keyboard method
                        Utility.hideKeyboad(LoginNewActivity.this);
                        if (enteredKey.equals("")) {
                            text.setText(getResources().getString(R.string.login_new_activity_toast_validate_fill_required));
                            text.setTypeface(face);
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else {

                            cd = new ConnectionDetector(getApplicationContext());
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                final String currently_using_key = database.getAuthKey();
                                LoginData = database.getLoginDetails();
                                // The field master_key defaults to the Intent's appKey and is
                                // replaced by the stored APP_ID when one exists; for example, with
                                // no stored login the Intent key itself is sent as the master key.
                                master_key = appKey;
                                if (LoginData.get("APP_ID") != null) {
                                    master_key = LoginData.get("APP_ID").toString();
                                }

                                String url = UserFunction.ActivationKeyAuthenticationURL;
                                HashMap<String, String> taskDataKey = new HashMap<>();
                                taskDataKey.put("action", "KEY_AUTHENTICATION");
                                taskDataKey.put("master_key", master_key);
                                taskDataKey.put("currently_using_key", currently_using_key);
                                taskDataKey.put("activation_key", enteredKey);
                                // Same request shape as the pre-activation handler except app_type
                                // "ONLINE".
                                taskDataKey.put("app_type", "ONLINE");

                                new CommonJob(context, url, taskDataKey, 2, true, false) {
                                    @Override
                                    public void response(String json) {
                                        if (json != null) {
                                            try {
                                                JSONObject jsonObj = new JSONObject(json);
                                                JSONObject jsonObj2 = jsonObj.getJSONObject("result");
                                                String error = jsonObj.getString("error");

                                                int status = jsonObj2.getInt("Status");
                                                if (status == 1) {
                                                    // Description is captured now but only shown after
                                                    // the confirmation succeeds.
                                                    final String Description = jsonObj2.getString("Description");

                                                    final String activation_id = jsonObj2.getString("activation_id");
                                                    final String new_app_key = jsonObj2.getString("new_app_key");
                                                    final String software_type = jsonObj2.getString("software_type");
                                                    final String licence_type = jsonObj2.getString("licence_type");
                                                    final String licence_name = jsonObj2.getString("licence_name");
                                                    // valid_period is a day count from the reply; the
                                                    // end date is today plus that many days, and
                                                    // Calendar handles month and year rollover, so day
                                                    // 31 plus 1 lands on day 1 of the next month.
                                                    int valid_period = jsonObj2.getInt("valid_period");
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                                    Date now = new Date();
                                                    // CurrentDate is overwritten with the response-time
                                                    // date and sent to the server as start_date.
                                                    CurrentDate = sdf.format(now);

                                                    Calendar c = Calendar.getInstance();
                                                    c.add(Calendar.DATE, valid_period);
                                                    final String end_date = sdf.format(c.getTime());

                                                    // Licence type and name are written before
                                                    // confirmation and stay written even if the later
                                                    // steps fail.
                                                    database.updateLicenceType(licence_type);
                                                    database.updateLicenceName(licence_name);

                                                    // The package row is stored first; the confirmation
                                                    // is sent only when this returns something other
                                                    // than -1, so the server is never told of an
                                                    // activation the device failed to save.
                                                    long isPackageAdded = database.addPackageData(new_app_key, software_type, CurrentDate, end_date);

                                                    if (isPackageAdded != -1) {

                                                        // Confirmation for online activations also sends the
                                                        // computed dates and licence type, so the server
                                                        // records the same validity period the device
                                                        // stored.
                                                        HashMap<String, String> taskDataKey = new HashMap<>();
                                                        taskDataKey.put("action", "AUTH_CONFIRM");
                                                        taskDataKey.put("master_key", master_key);
                                                        taskDataKey.put("currently_using_key", currently_using_key);
                                                        taskDataKey.put("activation_id", activation_id);
                                                        taskDataKey.put("start_date", CurrentDate);
                                                        taskDataKey.put("end_date", end_date);
                                                        taskDataKey.put("licence_type", licence_type);
                                                        taskDataKey.put("app_type", "ONLINE");

                                                        new CommonJob(context, url, taskDataKey, 2, true, false) {
                                                            @Override
                                                            public void response(String json) {
                                                                if (json != null) {
                                                                    try {
                                                                        JSONObject jsonObj = new JSONObject(json);
                                                                        JSONObject jsonObj2 = jsonObj.getJSONObject("result");
                                                                        String error = jsonObj.getString("error");

                                                                        int status = jsonObj2.getInt("Status");
                                                                        if (status == 1) {
                                                                            // The success toast shows the first reply's
                                                                            // Description for a long duration; it is built on
                                                                            // the application context, so it can still appear
                                                                            // after this activity finishes.
                                                                            text.setText(Description);
                                                                            text.setTypeface(face);
                                                                            Toast toast = new Toast(getApplicationContext());
                                                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                                                            toast.setDuration(Toast.LENGTH_LONG);
                                                                            toast.setView(layout);
                                                                            toast.show();

                                                                            try {
                                                                                SplashScreen.splashScreen.finish();
                                                                            } catch (Exception e) {
                                                                                System.out.println("");
                                                                            }
                                                                            Intent inh = new Intent(getApplicationContext(), MainActivity.class);
                                                                            inh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                            startActivity(inh);
                                                                            finish();
                                                                        } else {
                                                                            text.setText(error);
                                                                            text.setTypeface(face);
                                                                            Toast toast = new Toast(getApplicationContext());
                                                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                                                            toast.setDuration(Toast.LENGTH_LONG);
                                                                            toast.setView(layout);
                                                                            toast.show();

                                                                        }

                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    } else {
                                                        // The local save failed, so the user is asked to try
                                                        // again and no confirmation is sent.
                                                        text.setText(getResources().getString(R.string.login_new_activity_toast_try_agin));
                                                        text.setTypeface(face);
                                                        Toast toast = new Toast(getApplicationContext());
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.setDuration(Toast.LENGTH_SHORT);
                                                        toast.setView(layout);
                                                        toast.show();

                                                    }
                                                } else {
                                                    text.setText(error);
                                                    text.setTypeface(face);
                                                    Toast toast = new Toast(getApplicationContext());
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.setDuration(Toast.LENGTH_SHORT);
                                                    toast.setView(layout);
                                                    toast.show();

                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                showAlertDialog(LoginNewActivity.this,
                                        getResources().getString(R.string.login_new_activity_login_internet_alert_title),
                                        getResources().getString(R.string.login_new_activity_no_internet), false);
                            }


                        }
                    }

                });
            } else {
                // Normal path: the key field stays hidden and the Intent's appKey is sent after
                // the terms check.
                ETWrapper.setVisibility(View.GONE);
                Log.d(TAG, "_startButtonPoint_ 3");
                // normal
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userFunction = new UserFunction();
                        AppKey = appKey;
                        if (isInternetPresent) {
                            if (checkAgree.isChecked()) {
                                new LoadAJson().execute();
                            } else {
                                text.setText(getResources().getString(R.string.login_new_activity_toast_login_tc_apply));
                                text.setTypeface(face);
                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                        } else {
                            showAlertDialog(LoginNewActivity.this,
                                    getResources().getString(R.string.login_new_activity_login_internet_alert_title),
                                    getResources().getString(R.string.login_new_activity_no_internet), false);
                        }
                    }
                });
            }
        }

        //  terms & Condition
        termsCondition.setOnClickListener(new View.OnClickListener() {
            // The terms text has an empty click handler, so tapping it does nothing.
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public void onBackPressed() {
        // When the key has not expired, going back reopens MainActivity before this screen closes;
        // with an expired key, back just leaves this screen.
        if (!isExpire) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        finish();
        // finish has already been called, so the base back handling does no further navigation
        // here.
        super.onBackPressed();
    }

    // download loyalty data, then open the main screen
    private void downloadLoyaltyData() {
        // Called from SalesInfoAPI's save callback as the last step of a LoadAJson login; posts
        // action "loyalty" with the current AppKey and, once the download reports its result,
        // stops the progress dots, closes the splash and opens MainActivity.
        String loyalty = UserFunction.loyaltyTypesURL;
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("action", "loyalty");
        dataMap.put("key", AppKey);

        new LoyalityDataDownload(loyalty, dataMap, 2, context, AppKey) {
            @Override
            public void result() {


                // The progress dots started by LoadAJson stay running through the sales download
                // and are only stopped here on the success path.
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
                try {
                    SplashScreen.splashScreen.finish();
                } catch (Exception e) {
                    System.out.println("");
                }
                Intent inh = new Intent(getApplicationContext(), MainActivity.class);
                inh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inh);
                finish();

            }
        }.execute();

    }

    /**
     * Marks every login row whose app_id equals the given key as a PREMIUM licence, then closes
     * the database handle it opened.
     */
    public void updateLoginActivate(String appKey) {
        searchDB = database.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("licence", "PREMIUM");
        searchDB.update("login", values, "app_id" + " = ?", new String[]{String.valueOf(appKey)});
        searchDB.close();
    }

    /**
     * Posts the same authentication request as LoadAJson, always marked as an online customer with
     * app_type "1"; a PREMIUM licence in the reply updates the login row and opens MainActivity,
     * any other licence shows the trial contact dialog.
     */
    class TrialActivate extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Progress dots are shown before the request and stopped in onPostExecute whatever the
            // outcome.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();


        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // Building Parameters

            String androidId = Settings.Secure.getString(LoginNewActivity.this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The identifier sent as imei is ANDROID_ID plus a suffix: "-" and the partner id when
            // white labelling is on, "-n" for non-POS builds, none otherwise; for example "abc"
            // with partner id "12" becomes "abc-12".
            if (UserFunction.white_label_enable.equals("1")) {
                imei = androidId + "-" + UserFunction.white_label_partner_id;
            } else if (!UserFunction.app_category_code.equals("POS")) {
                imei = androidId + "-n";
            } else {
                imei = androidId;
            }
            // The Calendar's time zone does not change the instant; SimpleDateFormat uses the
            // device's default zone, so the "Z" pattern yields the local offset such as "+0530",
            // which is sent as gmt_time.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date date = cal.getTime();
            SimpleDateFormat date_format_gmt = new SimpleDateFormat("Z", Locale.ENGLISH);
            String localTime = date_format_gmt.format(date);

            String androidOSVersion = System.getProperty("os.version");
            String osVersion = android.os.Build.VERSION.RELEASE;

            String deviceName1 = android.os.Build.DEVICE;

            String modelName = android.os.Build.MODEL;

            String deviceName = Build.BRAND;

            try {
                String authenticationUrl = UserFunction.loginURL;
                HashMap<String, String> taskDataKey = new HashMap<>();
                taskDataKey.put("action", "authentication");
                taskDataKey.put("name", "");
                taskDataKey.put("password", "");
                taskDataKey.put("imei", imei);
                taskDataKey.put("device_imei", imei);
                taskDataKey.put("key", AppKey);
                taskDataKey.put("email", "");
                taskDataKey.put("date", date_time);
                taskDataKey.put("os_version", osVersion);
                taskDataKey.put("product_model", modelName);
                taskDataKey.put("product_brand", deviceName);
                taskDataKey.put("product_name", deviceName1);
                taskDataKey.put("online_app_customer", "1");
                // The Intent's appKey is sent as the existing key alongside AppKey.
                taskDataKey.put("online_app_existing_key", appKey);
                taskDataKey.put("gmt_time", localTime);
                taskDataKey.put("screen_size", String.valueOf(Utility.getDisplaSize(LoginNewActivity.this)));
                taskDataKey.put("app_version", Utility.getVersion(context));
                taskDataKey.put("white_label_enable", UserFunction.white_label_enable);
                taskDataKey.put("white_label_partner_id", UserFunction.white_label_partner_id);
                taskDataKey.put("app_type","1");
                ServiceHandler1 sh = new ServiceHandler1(context);
                // Making a request to url and getting response
                String jsonStr = sh.makeHttpRequest(authenticationUrl, 2, taskDataKey);
                // Any failure in the request or parsing is only printed; jObj then keeps whatever
                // an earlier reply left, and that object is returned.
                jObj = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jObj;

        }

        @Override
        protected void onPostExecute(JSONObject json) {

            progressBar.stop();
            progressBar.setVisibility(View.GONE);
            if (json != null) {
                try {
                    // Status arrives as text and is parsed, so a non-numeric value raises
                    // NumberFormatException, which is caught and leaves the screen unchanged.
                    String error_res = json.getString(KEY_ERROR);
                    JSONObject jObj = json.getJSONObject("result");
                    int status = Integer.parseInt(jObj.getString("Status"));
                    if (status == 1) {
                        String licence = jObj.getString("licence");


                        // Only a PREMIUM licence leads into the app; TRIAL or any other licence
                        // keeps the user here with the contact details.
                        if (licence.equals("PREMIUM")) {
                            updateLoginActivate(AppKey);
                            Intent in = new Intent(LoginNewActivity.this,
                                    MainActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            // show message
                            final Dialog dia = new Dialog(context);
                            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dia.setContentView(R.layout.info_layout);
                            dia.setCancelable(false);

                            TextView mainInfo = (TextView) dia.findViewById(R.id.tvInfoMSG);
                            TextView mainInfo2 = (TextView) dia.findViewById(R.id.tvInfoEmail);
                            TextView mainInfo3 = (TextView) dia.findViewById(R.id.tvInfoPh1);
                            TextView mainInfo4 = (TextView) dia.findViewById(R.id.tvInfoPh2);
                            TextView mainInfo5 = (TextView) dia.findViewById(R.id.tvInfoURL);

                            mainInfo.setText("" + MSG_TRIAL);
                            mainInfo2.setText("" + MSG_EMAIL);
                            mainInfo3.setText("" + MSG_LAND);
                            mainInfo4.setText("" + MSG_PHONE);
                            mainInfo5.setText("" + MSG_WEB);

                            Button returnNo = (Button) dia.findViewById(R.id.btnReturn33);
                            returnNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dia.dismiss();

                                }
                            });
                            dia.show();
                        }
                    } else {

                        // A non-1 status shows the server's error text in the on-screen error
                        // label rather than a toast.
                        loginErrorMsg.setText(error_res);

                    }

                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null result means no reply was parsed, so a generic activation problem toast
                // is shown.
                text.setText(getResources().getString(R.string.login_new_activity_toast_login_act_problem));
                text.setTypeface(face);
                Context context = getApplicationContext();
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();

            }

        }
    }
    // Tearminal Reg
    class TerminalReg extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            // Posts a registration request carrying AppKey as the activation code to terminalURL
            // and reports the outcome in toasts; nothing from the reply is stored.
            super.onPreExecute();


            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();


        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // Building Parameters

            String androidId = Settings.Secure.getString(LoginNewActivity.this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            if (UserFunction.white_label_enable.equals("1")) {
                imei = androidId + "-" + UserFunction.white_label_partner_id;
            } else if (!UserFunction.app_category_code.equals("POS")) {
                imei = androidId + "-n";
            } else {
                imei = androidId;
            }

            String androidOSVersion = System.getProperty("os.version");
            String osVersion = android.os.Build.VERSION.RELEASE;
            String deviceName1 = android.os.Build.DEVICE;
            String modelName = android.os.Build.MODEL;
            String deviceName = Build.BRAND;
            try {
                HashMap<String, String> taskDataKey = new HashMap<>();
                taskDataKey.put("action", "registration");
                taskDataKey.put("login", "user01");
                taskDataKey.put("password", "PASSWORD_PLACEHOLDER");
                taskDataKey.put("activation_code", AppKey);
                ServiceHandler1 sh = new ServiceHandler1(context);
                // Making a request to url and getting response
                String jsonStr = sh.makeHttpRequest(terminalURL,
                        2, taskDataKey);

                // Errors are caught and printed only; as in the other tasks, jObj keeps its
                // earlier value when parsing fails.
                jObj = new JSONObject(jsonStr);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jObj;

        }

        @Override
        protected void onPostExecute(JSONObject json) {

            progressBar.stop();
            progressBar.setVisibility(View.GONE);
            if (json != null) {
                try {


                    // Status is parsed from text; a non-numeric value throws
                    // NumberFormatException, which this try only catches as JSONException, so it
                    // is not handled here.
                    JSONObject jObj1 = json.getJSONObject("result");

                    int status = Integer.parseInt(jObj1.getString("Status"));


                    if (status == 1) {
                        DataBase database = new DataBase(getApplicationContext());

                        String term_code = jObj1.getString("terminal_code");

                        if (term_code != null) {
                            // On success the registration message is followed directly by the
                            // returned terminal code.
                            Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.login_new_activity_registration_sucess) + term_code, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Any status other than 1 shows the fixed unsuccessful-registration
                        // message, not the server's text.
                        Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.login_new_activity_registration_u_sucess), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply shows the JSON parser's message in a long toast.
                    Toast.makeText(context.getApplicationContext(), "errr!" + e.getMessage(), Toast.LENGTH_LONG)
                            .show();
                    e.printStackTrace();
                }

            }
        }
    }

    // __________________webservice_return_______________________________
    class LoadAJson extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            // LoadAJson is the main login task: onPreExecute starts the dots, doInBackground sends
            // the request and does all parsing and storing off the UI thread, and onPostExecute
            // only reports failure.
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
            // The dots are not stopped on success by this task; downloadFinished(false) or the
            // loyalty download result stops them later.
            progressBar.start();

            Log.d(TAG, "_LoadAJson_ called");


        }

        @Override
        protected JSONObject doInBackground(String... args) {

            // Building Parameters
            String androidId = Settings.Secure.getString(LoginNewActivity.this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // Same identifier rule as the other tasks, so a given device always sends the same
            // imei for the same build settings.
            if (UserFunction.white_label_enable.equals("1")) {
                imei = androidId + "-" + UserFunction.white_label_partner_id;
            } else if (!UserFunction.app_category_code.equals("POS")) {
                imei = androidId + "-n";
            } else {
                imei = androidId;
            }

            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date date = cal.getTime();
            SimpleDateFormat date_format_gmt = new SimpleDateFormat("Z", Locale.ENGLISH);
            String localTime = date_format_gmt.format(date);

            String androidOSVersion = System.getProperty("os.version");
            String osVersion = android.os.Build.VERSION.RELEASE;

            String deviceName1 = android.os.Build.DEVICE;

            String modelName = android.os.Build.MODEL;

            String deviceName = Build.BRAND;


            try {
                String authenticationUrl = UserFunction.loginURL;
                HashMap<String, String> taskDataKey = new HashMap<>();
                // Unlike TrialActivate, "email" is sent as the literal text "email" and no screen
                // size or app_type is included.
                taskDataKey.put("action", "authentication");
                taskDataKey.put("name", "");
                taskDataKey.put("password", "");
                taskDataKey.put("imei", imei);
                taskDataKey.put("key", AppKey);
                taskDataKey.put("email", "email");
                taskDataKey.put("date", date_time);
                taskDataKey.put("os_version", osVersion);
                taskDataKey.put("product_model", modelName);
                taskDataKey.put("product_brand", deviceName);
                taskDataKey.put("product_name", deviceName1);
                taskDataKey.put("gmt_time", localTime);
                taskDataKey.put("app_version", Utility.getVersion(context));
                taskDataKey.put("white_label_enable", UserFunction.white_label_enable);
                taskDataKey.put("white_label_partner_id", UserFunction.white_label_partner_id);

                // With msg "3" neither online field is sent; otherwise online_app_customer is
                // sent, and the existing key is empty after the "0" or "online" handlers set
                // isOnline, or the Intent's appKey otherwise.
                if (!msg.equals("3")) {
                    taskDataKey.put("online_app_customer", String.valueOf(online_app_customer));
                    if (isOnline) {
                        taskDataKey.put("online_app_existing_key", "");
                    } else {
                        taskDataKey.put("online_app_existing_key", appKey);

                    }
                }

                ServiceHandler1 sh = new ServiceHandler1(context);
                // Making a request to url and getting response
                String jsonStr = sh.makeHttpRequest(authenticationUrl, 2, taskDataKey);
                // A failed request or unparsable reply is logged; jObj keeps its previous value,
                // so the checks below may run against an earlier reply.
                jObj = new JSONObject(jsonStr);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.d(TAG, "_loadJson_ 1 " + e.toString());
            } catch (JSONException e) {
                Log.d(TAG, "_loadJson_ 3 " + e.toString());
                e.printStackTrace();
            } catch (Exception e) {
                Log.d(TAG, "_loadJson_ 2 " + e.toString());
                e.printStackTrace();
            }
            // The reply is handled here on the worker thread, so database writes and the
            // SalesInfoAPI setup do not block the UI.
            if (jObj != null) {
                try {
                    // error_res takes the server's error text first, so for a non-1 status that
                    // text is what onPostExecute shows, provided isSuccess is still false.
                    error_res = jObj.getString(KEY_ERROR);
                    JSONObject jObj1 = jObj.getJSONObject("result");

                    // Only Status 1 stores anything; other statuses leave the database untouched
                    // and isSuccess as it was.
                    int status = Integer.parseInt(jObj1.getString("Status"));
                    if (status == 1) {
                        String licence = jObj1.getString("licence");
                        String device_type = jObj1.getString("device_type");
                        String device_name = jObj1.getString("device_name");
                        String invoice_number = jObj1.getString("invoice_number");
                        String invoice_main_number = jObj1.getString("invoice_main_number");
                        String invoice_date = jObj1.getString("invoice_date");
                        device_id = jObj1.getString("device_id");

                        // The invoice counter is stored only when the reply carries a non-empty
                        // number; a non-numeric value or a failed insert is swallowed and login
                        // continues.
                        if (invoice_number != null && !invoice_number.equals("")) {

                            try {
                                database.addInvoiceId(Integer.parseInt(invoice_number), invoice_date, invoice_main_number, "");
                            } catch (Exception e) {

                            }
                        }

                        String licence_qty = "";
                        String exp_date = "";
                        String comp_name;
                        String comp_add;
                        String comp_addTwo;
                        String country;
                        String city;
                        String phone;
                        String email;
                        String currency;
                        String notes;
                        String discount;
                        int stock;
                        String taxOnOff;
                        String invoiceInputMode;
                        int signature;
                        int loyalty;

                        // last_invoice_id is required: getInt throws when it is missing or not a
                        // number, and the whole login then ends with the generic "try again"
                        // message.
                        int last_invoice_id = jObj1.getInt("last_invoice_id");
                        database.updateInvoiceId(last_invoice_id);
                        // TRIAL replies must carry exp_date and profile_data_available; when
                        // profile data is flagged, the array must have at least one element or
                        // getJSONObject(0) throws and aborts the login.
                        if (licence.equals("TRIAL")) {
                            exp_date = jObj1.getString("exp_date");
                            int profile_available = jObj1.getInt("profile_data_available");
                            if (profile_available == 1) {
                                JSONArray profileData = jObj1.getJSONArray("profile_data");
                                JSONObject objData = profileData.getJSONObject(0);
                                comp_name = objData.getString("profile_company_name");
                                String profile_name = objData.getString("profile_name");
                                String profile_job = objData.getString("profile_job");
                                comp_add = objData.getString("profile_address");
                                comp_addTwo = objData.getString("profile_city");
                                country = objData.getString("profile_country");
                                phone = objData.getString("profile_phone");
                                email = objData.getString("profile_email");
                                currency = objData.getString("profile_currency");
                                notes = objData.getString("profile_notes");

                                discount = objData.getString("profile_discount_type");
                                stock = objData.getInt("profile_stock_control_mode");
                                taxOnOff = objData.getString("profile_tax_mode");
                                invoiceInputMode = objData.getString("profile_inv_input_mode");
                                signature = objData.getInt("customer_signature");
                                loyalty = objData.getInt("loyalty_enable");

                            }

                            // These four common-data entries are set to 1 only for TRIAL licences;
                            // other licences leave them as they were.
                            database.updateCommonData("12", 1);
                            database.updateCommonData("13", 1);
                            database.updateCommonData("15", 1);
                            database.updateCommonData("17", 1);

                        } else if (licence.equals("LIMITED")) {
                            // Only LIMITED licences carry a quantity; every other licence stores
                            // an empty licence_qty and, unless TRIAL, an empty expiry date.
                            licence_qty = jObj1.getString("licence_qty");
                        }


                        // The user is saved under the name "admin" with the device identifier, the
                        // key that was sent, and the licence details from the reply.
                        DataBase dataBase = new DataBase(getApplicationContext());
                        dataBase.addUser("admin", "",
                                imei, AppKey, "", licence, licence_qty,
                                exp_date, device_type, device_name);

                        dataBase.addPopUp("1", "MainPopUp");
                        // LoginData is refreshed so later reads in this activity see the user just
                        // added.
                        LoginData = database.getLoginDetails();

                        Log.d(TAG, "_call_SalesInfoAPI ");
                        // The sales data download is tied to the key and device id from this
                        // reply; its two callbacks decide what happens next: a failed download
                        // shows the internet-problem text, a completed save starts the loyalty
                        // download.
                        new SalesInfoAPI(AppKey, database, context, device_id, 3) {
                            @Override
                            public void downloadFinished(boolean isSuccess) {
                                LoginNewActivity.this.isSuccess = isSuccess;
                                // error_res is overwritten with the internet-problem text every
                                // time this callback runs, but it is only displayed when the
                                // download failed.
                                error_res = getResources().getString(R.string.login_new_activity_toast_login_internet_problem);
                                if (!LoginNewActivity.this.isSuccess) {
                                    loginErrorMsg.setText(error_res);
                                    progressBar.stop();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void afterSavedToDataBase(int pinCode, int updatable, String QR, String attribute1, String attribute2, String attribute3, int salesPriceType, String key, String keyValue, String defaultValue, String data2, int fullDownload) {
                                // Loyalty data is fetched only after the sales data has been
                                // saved, so MainActivity opens with both in place.
                                downloadLoyaltyData();
                            }
                        };
                        // Set right after the download is set up, so onPostExecute treats the
                        // login as successful and leaves the dots running for the download
                        // callbacks to stop.
                        isSuccess = true;

                    }
                } catch (NumberFormatException nfe) {
                    // A non-numeric Status or a missing field replaces the server's text with this
                    // fixed message.
                    error_res = "Something went wrong,try again.";
                    nfe.printStackTrace();
                    Log.d(TAG, "_loadJson_ 5 " + nfe.toString());
                } catch (JSONException e) {
                    Log.d(TAG, "_loadJson_ 6 " + e.toString());
                    error_res = "Something went wrong,try again.";
                    e.printStackTrace();
                }

            } else {
                // No reply at all: the login is marked failed and the internet-problem text is
                // queued for onPostExecute.
                isSuccess = false;
                error_res=getResources().getString(R.string.login_new_activity_toast_login_internet_problem);
                Log.d(TAG, "_loadJson_ 4 ");

            }
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Only failure is handled here: the error text is shown and the dots stopped; success
            // is left to the download callbacks.
            if (!isSuccess) {
                loginErrorMsg.setText(error_res);
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
