/*
 * Runs at app launch to prepare the local database and send the user to the right next screen.
 * onCreate fixes the orientation and calls init, which restarts log capture, clears temporary
 * order data, prunes old records and wires the register and sign-in buttons. Unless one build-flag
 * combination with a stored app lock of "0" applies, init then calls runJob. runJob checks the
 * device date and may run a data-restore dialog; otherwise it posts progressRunnable after two
 * seconds, which reads the login and message tables and opens the account-delete, removed,
 * blocked, lock, package-expiry, PIN or main screen, or, with no login row, asks the server for a
 * key through GenarateKey and shows the buttons. Most results pass through shared fields such as
 * LoginData, MSGdata, AppKey, device_id, pDialog, isSuccess and error_text, which async callbacks
 * write and later steps read.
 */
package dranetia.shreyans;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaredrummler.android.device.DeviceName;
import com.norvenex.activity.AccountDeleteActivity;
import com.norvenex.activity.ActivityInsertPin;
import com.norvenex.activity.AppBlockedActivity;
import com.norvenex.activity.AppRemovedActivity;
import com.norvenex.activity.PackageExpireActivity;
import com.norvenex.activity.UserRegistration;
import com.norvenex.adapter.AppDataAdapter;
import com.norvenex.adapter.QueryResultAdapter;
import com.norvenex.dialog.DataRestoreDialog;
import com.norvenex.fragments.modelClass.LocaleHelper;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.BackupUpload;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.CommonJob;
import com.norvenex.job.GenerateRegistrationId;
import com.norvenex.job.LoyalityDataDownload;
import com.norvenex.job.OnlineQueryExecution;
import com.norvenex.job.SalesInfoAPI;
import com.norvenex.job.SendResult;
import com.norvenex.job.UpdateServerTime;
import com.norvenex.observers.CustomerOrderObserver;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the lifecycle overrides, only onCreate, onRestart and onDestroy do work of their own;
 * onStart, onStop, onResume, onPause and onBackPressed just call through to the superclass.
 */
public class SplashScreen extends Activity {
    /**
     * JSON field name that both server-reply handlers read with getString. getString throws when
     * the field is absent, so a reply without it ends in the JSONException handlers instead of the
     * success path.
     */
    private static String KEY_ERROR = "error";
    /**
     * Delay in milliseconds before progressRunnable runs: 2000 keeps the splash on screen for two
     * seconds before routing.
     */
    private static int SPLASH_TIME_OUT = 2000;
    private static String TAGS = "saveLang";
    private static final String TAG = SplashScreen.class.getSimpleName();
    /**
     * Hold the parsed stored login date and today's date, compared in progressRunnable so the
     * login time is rewritten only when the stored date is earlier. A parse failure leaves
     * whatever values they held before.
     */
    private Date date1, date2;
    /**
     * Copy of the login table from database.getLoginDetails, reloaded before most uses. Keys read
     * here include APP_ID, LOGIN_LICENCE, LOGIN_PASSWORD, LOGIN_STATUS, LOGIN_IMEI, LOGIN_DATE,
     * LOGIN_EXP_DATE and LOCATION_ID.
     */
    HashMap<String, String> LoginData;
    /**
     * Copy of the message and settings values from database.getMSGDetails. Keys read include
     * MSG_APP_LOCK, IS_APP_REMOVE, IS_ONLINE_CUSTOMER, MSG_EXPIERD and APP_BACKUP_PATH. The
     * runQuery callback reads it, so it has to be loaded before runQuery starts, as
     * progressRunnable does.
     */
    HashMap<String, String> MSGdata;
    /**
     * Set to this activity in init, giving other code a static reference to the running splash
     * screen.
     */
    public static Activity splashScreen;
    String LoginStatus, Password;
    /**
     * Kept as a field so the restore dialog's own failure callbacks, including the nested
     * BackupUpload result, can dismiss it.
     */
    DataRestoreDialog rd;
    String Licence, ExpireDate;
    private TextView textError;
    static final int REQUEST_CODE = 10;
    /**
     * Formatted once at the start of runJob and reused by every date check in progressRunnable, so
     * all of those checks agree on a single "today".
     */
    String CurrentDate, CurrentTime;
    /**
     * Shared handle from DatabaseManager.openDatabase. updateLoginFlag, isLoginUser,
     * updateLoginTime and getKeyList each pair their open with DatabaseManager.closeDatabase.
     */
    private SQLiteDatabase searchDB;
    /**
     * Results of server-sent queries, loaded in the runQuery callback. makeQueryResultJsonObject
     * iterates over it, so it must be filled first.
     */
    private ArrayList<QueryResultAdapter> resultList;
    /**
     * The routing step that runJob posts. It runs on the looper of the thread that created hadler.
     */
    Runnable progressRunnable;
    /**
     * isSuccess and error_text are written by LoadAJson and by the SalesInfoAPI callbacks.
     * LoadAJson.onPostExecute reads them to decide whether to show the error toast.
     */
    public boolean isSuccess;
    public String error_text;
    /**
     * TextView inside the inflated toast layout. Each toast sets its text here before showing the
     * shared layout view.
     */
    private TextView text;
    /**
     * Device identifier sent to the server, built from ANDROID_ID plus an optional suffix in
     * LoadAJson and GenarateKey.
     */
    public String imei;
    static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    public static boolean repen_service_bound;
    public static Messenger reopen_Service = null;
    /**
     * Toast view inflated once in init and reused as the custom view of every toast this screen
     * shows.
     */
    private View layout;
    Handler hadler;
    /**
     * context is this activity itself, which the casts to Activity further down rely on.
     */
    Context context = this;
    /**
     * Field initialisers run before onCreate, so database is built with this activity as its
     * context before any lifecycle method uses it.
     */
    DataBase database = new DataBase(context);
    /**
     * The profile values start empty. LoadAJson fills them from profile_data when the server sends
     * it, and they are forwarded to SalesInfoAPI.
     */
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
    /**
     * Starts empty. start sends the user to ActivityInsertPin instead of MainActivity when it is
     * non-empty, and LoadAJson stores it as the admin password.
     */
    private String existing_admin_password = "";
    private String backupPath = "";
    private String getAppID = "";
    /**
     * Filled from LOGIN_IMEI when that key is present and passed to SalesInfoAPI; otherwise it
     * stays empty.
     */
    private String device_id = "";
    private String device_location_id = "";
    /**
     * first_login is loaded only when no expiry date is found. exp_date holds the expiry for the
     * current auth key and keeps its earlier value when no auth key exists.
     */
    protected String first_login = "";
    protected String exp_date = "";
    /**
     * Last parsed server reply, static so GenarateKey and LoadAJson write the same slot. It is
     * assigned only after a successful parse, so after a failed request doInBackground returns
     * whatever it held before.
     */
    static JSONObject jObj = null;
    /**
     * Set to false by GenarateKey. The loyalty callbacks that test it call start() in either case.
     */
    boolean isExistingCustomer = false;
    static String json = "";
    private ProgressDialog pDialog;
    /**
     * appKey is sent as online_app_existing_key in LoadAJson. AppKey is the current app key,
     * loaded from the login table's APP_ID whenever it is null or empty.
     */
    public String appKey = "";
    public String AppKey = "";
    public String country_name = "";
    public String currency = "";
    /**
     * LoadAJson adds the online_app_customer fields only when msg is empty, so with the starting
     * value "3" they are left out.
     */
    public String msg = "3";
    /**
     * Country, currency, code and zone come from the key reply in GenarateKey and are forwarded to
     * UserRegistration. decimalPlace stays 2 until profile_data supplies decimal_place.
     */
    String time_zone = "";
    String country_code = "";
    int decimalPlace = 2;
    private Typeface face;
    /**
     * Singleton holding profile and login values, refreshed from database in onCreate and again in
     * init.
     */
    private ProfileData profileDataInstance;
    private Button registraion, signIn;
    private TextView text_email, welcomemsg, foter;
    public String loginErrorMsg;
    /**
     * Both URLs come from the key reply and are passed to UserRegistration. They are null until
     * that reply arrives.
     */
    private String privacy_policy_url, terms_condition_url;
    /**
     * Loads profile data first because the orientation choice reads it, then hands everything else
     * to init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the base URL under the key App_type to later crash reports from this process.
        FirebaseCrashlytics.getInstance().setCustomKey("App_type", UserFunction.basicURL);

        profileDataInstance = ProfileData.getInstance();
        profileDataInstance.setProfileData(database);
        profileDataInstance.setLoginDetails(database);
        Log.d("orientation", "Splash screen onConfigurationChanged" + " profileDataInstance.getOrientation() == " + profileDataInstance.getOrientation());

        // A stored orientation of 1 forces portrait. Otherwise the screen is locked to the
        // orientation it had at launch, so rotating the device on the splash does not flip it.
        // Example: a device held sideways, with a stored value other than 1, is locked to
        // landscape.
        if (profileDataInstance.getOrientation() == 1) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // All setup and routing happen in init.
        init();
    }

    /**
     * Order matters here: the database manager is set up before any table access, preference flags
     * and temporary tables are reset before routing, and setContentView comes before every
     * findViewById.
     */
    private void init() {
        // Runs ahead of every table read and write that follows.
        database.intialDbManager();
        // Starts a fresh log capture into Logcat.txt. The log-upload paths later read that file.
        logText1();

        Utility.addFirebaseToken(context, database);

        //get data from profile
        profileDataInstance = ProfileData.getInstance();
        // Reloaded so that getAppKey reflects the current login row for the export just below.
        profileDataInstance.setProfileData(database);
        profileDataInstance.setLoginDetails(database);

        Utility.exportDB(this, profileDataInstance.getAppKey());

        //set default language
        CommonMethod.userLanguage(this, CommonMethod.LanguageUtils.getDeviceLanguage());

        // Each launch resets these shared-preference flags to fixed starting values, so an
        // in-progress or blocked state saved by an earlier run does not carry over.
        SharedPref.setHoldReceiptUploadApiCallingStatus(context, false);
        SharedPref.setFireBaseHoldSyncAPIStatus(context, true);

        SharedPref.setInvoiceApiStatus(context, true);
        SharedPref.APIClearance.setProductApiClearance(context, true);

        //Remove order data that was not uploaded to the main app
        database.deleteOrderLog();
        database.deleteTempOrder();

        Log.i("OberverCalls", "SplashScreen");
        onUpdateTempCustomerOrderTable();


        database.adddefaultCustomer();

        // Prunes old data and stale KOT temp records. Any exception is printed and startup
        // continues.
        try
        {
            database.DeleteDataBefore2Month();
            database.deleteOldKOTTempRecords();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Sets the first-login flag to true when it is false, so from here on it is true on every
        // launch.
        if(!LocaleHelper.getFirstLogin(this)){
            LocaleHelper.setFirstLogin(context, true);
        }

        // appLock is read here for the runJob gate at the end of init.
        MSGdata = database.getMSGDetails();
        String appLock = MSGdata.get("MSG_APP_LOCK");

        // The splash layout must be set before the findViewById calls that follow.
        setContentView(R.layout.app_splash);

        splashScreen = this;

        // The device language is applied a second time, after the layout is set.
        CommonMethod.userLanguage(this, CommonMethod.LanguageUtils.getDeviceLanguage());

        LayoutInflater inflater = getLayoutInflater();
        // The toast layout is inflated once; text and layout are reused by every toast below.
        layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        welcomemsg = (TextView) findViewById(R.id.welcomemsg);
        welcomemsg.setTypeface(face);
        welcomemsg.setText(getResources().getString(R.string.splash_welcome_header));
        // The welcome header and footer start hidden. GenarateKey keeps them hidden when it shows
        // the buttons.
        welcomemsg.setVisibility(View.GONE);
        textError = (TextView) findViewById(R.id.textError);
        foter = (TextView) findViewById(R.id.foter);

        ImageView icon = (ImageView) findViewById(R.id.imageView1);
        icon.setImageDrawable(context.getResources().getDrawable(R.drawable.splashlogo));

        registraion = (Button) findViewById(R.id.registraion);
        signIn = (Button) findViewById(R.id.signIn);
        registraion.setTypeface(face);
        signIn.setTypeface(face);

        foter.setVisibility(View.GONE);

        text_email = (TextView) findViewById(R.id.text);

        // Allows disk and network work on the main thread for the rest of this thread's life. The
        // synchronous database calls in this class run on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The register button is disabled at once so repeated taps cannot start several
        // registrations. It is enabled again when there is no connection, or in onRestart.
        registraion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registraion.setEnabled(false);

                // CheckInternet reports through result. Only a connected device goes on to fetch a
                // transaction id.
                new CheckInternet(context) {
                    @Override
                    public void result(Boolean isConnected) {
                        if (isConnected) {

                            // Fetches a transaction id tagged REGISTRATION, then opens
                            // UserRegistration with the country data and URLs from the key reply.
                            new GenerateRegistrationId(context, "REGISTRATION", false) {
                                @Override
                                public void getTransactionId(String id) {
                                    /*  registration method: registration is 1, sign in is 2.  */
                                    Intent i = new Intent(SplashScreen.this, UserRegistration.class);
                                    i.putExtra("country_name", country_name);
                                    i.putExtra("currency", currency);
                                    i.putExtra("country_code", country_code);
                                    i.putExtra("time_zone", time_zone);
                                    i.putExtra("registration_method", "1");
                                    i.putExtra("privacy_policy_url",privacy_policy_url);
                                    i.putExtra("terms_condition_url",terms_condition_url);

                                    i.putExtra("transactionId", id);
                                    startActivity(i);

                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            // With no connection, the button becomes usable again and the shared
                            // toast shows the connectivity message.
                            registraion.setEnabled(true);
                            text.setText(context.getResources().getString(R.string.splash_internet_chk_msg));

                            Toast toast = new Toast(context.getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }.execute();

            }
        });

        // Sign-in works like registration except for the SIGN_IN tag and registration_method 2.
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn.setEnabled(false);

                new CheckInternet(context) {
                    @Override
                    public void result(Boolean isConnected) {
                        if (isConnected) {

                            new GenerateRegistrationId(context, "SIGN_IN", false) {
                                @Override
                                public void getTransactionId(String id) {
                                    /*  registration method: registration is 1, sign in is 2.  */
                                    Intent i = new Intent(SplashScreen.this, UserRegistration.class);
                                    i.putExtra("country_name", country_name);
                                    i.putExtra("currency", currency);
                                    i.putExtra("country_code", country_code);
                                    i.putExtra("time_zone", time_zone);
                                    i.putExtra("registration_method", "2");
                                    i.putExtra("privacy_policy_url",privacy_policy_url);
                                    i.putExtra("terms_condition_url",terms_condition_url);
                                    i.putExtra("transactionId", id);
                                    startActivity(i);

                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            signIn.setEnabled(true);
                            text.setText(context.getResources().getString(R.string.splash_internet_chk_msg));

                            Toast toast = new Toast(context.getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }.execute();

            }
        });

        // runJob is skipped only when all four hold: category POS-PLUS, online customer 1, white
        // label "0" and a stored app lock of "0". In that case no date check, restore or delayed
        // routing is scheduled, and the splash stays on screen. Example: a POS-PLUS online build
        // with lock "1" still runs runJob.
        if (!(UserFunction.app_category_code.equals("POS-PLUS") && UserFunction.online_app_customer == 1 && UserFunction.white_label_enable.equals("0") && appLock != null && appLock.equals("0"))) {
            runJob();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The buttons were disabled when tapped, so coming back to this screen, for example from
        // UserRegistration, enables them again.
        registraion.setEnabled(true);
        signIn.setEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Checks the device date, then either starts the data-restore flow or schedules
     * progressRunnable. It also runs again from a SalesInfoAPI callback for a local customer
     * without an auth key, which repeats every check.
     */
    public void runJob() {

        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // KK is the hour 0-11 with no AM/PM marker, so 15:05 is stored as 03:05 in CurrentTime.
        SimpleDateFormat sdfTime = new SimpleDateFormat("KK:mm", Locale.ENGLISH);
        Date now = new Date();
        CurrentDate = sdfDate.format(now);
        CurrentTime = sdfTime.format(now);

        // On first login, today's date is stored. Otherwise checkDate decides whether the device
        // date is invalid against the stored last login; a date it accepts is written as the new
        // last login.
        if (database.isFirstLogin()) {
            database.addLastLogin(CurrentDate);

        } else if (database.checkDate(CurrentDate)) {

            // Invalid date: a toast is shown. With a login row, server time is requested and
            // runJob returns without scheduling routing, so the app stays on the splash. With no
            // login row it falls through to the checks below.
            text.setText(getResources().getString(R.string.splash_invalid_date_toast));
            text.setTypeface(face);

            Toast toast1 = new Toast(getApplicationContext());
            toast1.setGravity(Gravity.CENTER, 0, 0);
            toast1.setDuration(Toast.LENGTH_SHORT);
            toast1.setView(layout);
            toast1.show();

            java.util.TimeZone tz = java.util.TimeZone.getDefault();
            System.out.println("ccccc TimeZone" + tz.getDisplayName(false, TimeZone.SHORT));

            if (isLoginUser()) {
                LoginData = database.getLoginDetails();//  login db table
                String appKey = LoginData.get("APP_ID").toString();//get app key

                new UpdateServerTime(appKey, database, context).execute();

                // super.onStart() is called directly from runJob, both on this path and at the end
                // of the normal path.
                super.onStart();

                return;
            }

        } else {
            database.updateLastLogin(CurrentDate);
        }

        //data migration
        if (database.isTipEnable(2)) {
            // A pending migration (tip 2 enabled) takes over startup. The app id and location id
            // go to the restore dialog, and runJob returns afterwards, so progressRunnable is not
            // posted on this path.
            LoginData = database.getLoginDetails();//  login db table
            getAppID = LoginData.get("APP_ID").toString();//get app key
            device_location_id = LoginData.get("LOCATION_ID").toString();

            new CheckInternet(context) {
                @Override
                public void result(Boolean isConnected) {

                    if (isConnected) {

                        // The dialog reports through downloadSuccess. Success updates the tip,
                        // adds a default supplier and opens MainActivity; failure reports the
                        // error and may upload the log file.
                        rd = new DataRestoreDialog(context, getAppID, database, device_location_id) {
                            @Override
                            public void downloadSuccess(boolean isSuccess, String msg) {
                                if (isSuccess) {
                                    Log.d(TAG, "_openMinActivity_ 3");

                                    database.updateTip(1, 2);
                                    database.addSupplierData("COM1", "N/A", "xxxx-xxxxxxx", "supplier@mail.com", "", "This is a default profile", "N/A");

                                    Intent minIntent = new Intent(SplashScreen.this, MainActivity.class);
                                    // NEW_TASK with CLEAR_TASK empties the task, so Back from
                                    // MainActivity cannot return to the splash.
                                    minIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    Bundle extras = new Bundle();
                                    // Same key=1 extra that start() puts on a fresh MainActivity.
                                    extras.putInt("key", 1);
                                    minIntent.putExtras(extras);
                                    startActivity(minIntent);
                                    finish();
                                } else {
                                    // Failure report: msg fills both error_api and error_desc,
                                    // stamped with the device time and app version. The server's
                                    // reply is ignored.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                    String dateString = sdf.format(new Date());

                                    String Replace_device_data_migration_error_upload = UserFunction.replace_device_data_migration_error_upload;
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("action", "ERROR_UPLOAD");
                                    params.put("key_id", getAppID);
                                    params.put("error_api", msg);
                                    params.put("error_desc", msg);
                                    params.put("device_date_time", dateString);
                                    params.put("app_version", Utility.getVersion(context));

                                    new CommonJob(context, Replace_device_data_migration_error_upload, params, 2, false, false) {
                                        @Override
                                        public void response(String json) {
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                    // The log upload runs only when APP_BACKUP_PATH is non-null
                                    // and non-empty. With no path, nothing below runs and the
                                    // restore dialog stays open.
                                    MSGdata = database.getMSGDetails();
                                    String backupPath = MSGdata.get("APP_BACKUP_PATH");

                                    boolean isEbabled = false;
                                    if (backupPath != null) {
                                        if (!backupPath.equals("")) {
                                            isEbabled = true;
                                        }
                                    }

                                    if (isEbabled) {
                                        try {
                                            // The URL ends with ?filename= and the name is passed
                                            // separately. The name has the form appId_logcat
                                            // followed by the eight-digit yyyyMMdd date and .txt.
                                            String BackupURL = backupPath + "?filename=";
                                            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                                            String date = simpleDate.format(new Date());
                                            String BackupFileName = getAppID + "_logcat" + date + ".txt";

                                            File logFilePath = Utility.Create_LOG_DIR(context);

                                            // The outcome is the same whether the upload finishes,
                                            // the log directory is missing or an exception is
                                            // thrown: dismiss the dialog, finish, and show the
                                            // try-again toast.
                                            if (logFilePath.exists()) {

                                                String backup = logFilePath.getAbsolutePath() + "/Logcat.txt";

                                                new BackupUpload(BackupURL, context, backup, BackupFileName, isEbabled) {
                                                    @Override
                                                    public void result(boolean isSucess) {
                                                        rd.dismiss();
                                                        finish();
                                                        text.setText(context.getResources().getString(R.string.splash_try_again_toast));
                                                        text.setTypeface(face);
                                                        Toast toast = new Toast(getApplicationContext());
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.setDuration(Toast.LENGTH_SHORT);
                                                        toast.setView(layout);
                                                        toast.show();
                                                    }
                                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                rd.dismiss();
                                                finish();
                                                text.setText(context.getResources().getString(R.string.splash_try_again_toast));
                                                text.setTypeface(face);
                                                Toast toast = new Toast(getApplicationContext());
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.setDuration(Toast.LENGTH_SHORT);
                                                toast.setView(layout);
                                                toast.show();
                                            }

                                        } catch (Exception ex) {
                                            rd.dismiss();
                                            finish();
                                            text.setText(context.getResources().getString(R.string.splash_try_again_toast));
                                            text.setTypeface(face);
                                            Toast toast = new Toast(getApplicationContext());
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setDuration(Toast.LENGTH_SHORT);
                                            toast.setView(layout);
                                            toast.show();
                                        }
                                    }
                                }
                            }
                        };
                        rd.show();

                    } else {
                        // With no connection, only a long toast is shown and nothing more is
                        // scheduled.
                        text.setText(context.getResources().getString(R.string.splash_login_internet_alert_title));
                        text.setTypeface(face);
                        Toast toast1 = new Toast(context);
                        toast1.setGravity(Gravity.CENTER, 0, 0);
                        toast1.setDuration(Toast.LENGTH_LONG);
                        toast1.setView(layout);
                        toast1.show();

                    }

                }
            }.execute();

            return;
        }

        // Routing after the delay, checked in this order: account deletion flag, login row
        // present, then removal, lock value, licence and customer type.
        progressRunnable = new Runnable() {
            public void run() {

                // A pending account deletion overrides every other state.
                if (SharedPref.getDeleteDraneTiaAccount(context)) {
                    openAccountDelete();
                    return;
                }

                if (isLoginUser()) {
                    if (getIntent() != null) {
                        Intent intent = getIntent();
                        // A normal launch carries no INTENT_PARAM_EXIT extra. In that case a
                        // stored PIN triggers logout first, so the current session is closed
                        // before routing.
                        if (intent.getStringExtra(Constant.INTENT_PARAM_EXIT) == null) {
                            boolean isPinNumberAvailable = database.pinAvailable();
                            if(isPinNumberAvailable) {
                                logout();
                            }
                        }
                    }

                    // Fresh copies of both tables are loaded here because earlier steps, such as
                    // logout, may have changed them.
                    LoginData = database.getLoginDetails();//  login db table
                    MSGdata = database.getMSGDetails();
                    String key = LoginData.get("APP_ID").toString();//get app key
                    Licence = LoginData.get("LOGIN_LICENCE").toString().trim();//get licence

                    // Starts the server query download in the background. Routing carries on
                    // without waiting for it.
                    runQuery(key);

                    String appLock = MSGdata.get("MSG_APP_LOCK");
                    String IS_APP_REMOVE = MSGdata.get("IS_APP_REMOVE");
                    // A missing lock value goes straight to the lock screen with code 1.
                    if (appLock == null) {
                        Log.d(TAG, "_appExpire_ 3");
                        appExpire(key, 1);
                    } else {
                        String applock = appLock.toString().trim();

                        // Removal comes before the lock value. After that, lock "0" opens the
                        // blocked screen, "2" opens the account-delete screen, and any other value
                        // continues to the licence checks.
                        if (IS_APP_REMOVE != null && IS_APP_REMOVE.equals("1")) {
                            openAppRemovedActivity();
                        } else if (applock.equals("0")) {
                            Log.d(TAG, "_appExpire_ 1");
                            openAppBlockedActivity();
                        } else if (applock.equals("2")) {
                            Log.d(TAG, "_appExpire_ 2");
                            openAccountDelete();
                        } else {

                            // The customer type defaults to the build flag and is replaced by the
                            // stored IS_ONLINE_CUSTOMER when present. A non-numeric stored value
                            // throws NumberFormatException out of the runnable.
                            int isOnlineCustomer = UserFunction.online_app_customer;
                            if (MSGdata.get("IS_ONLINE_CUSTOMER") != null) {
                                isOnlineCustomer = Integer.parseInt(MSGdata.get("IS_ONLINE_CUSTOMER").toString());
                            }

                            // A trial licence is judged by the expiry date of the current auth key
                            // and by the MSG_EXPIERD flag.
                            if (Licence.equals("TRIAL")) {
                                String Exserror = MSGdata.get("MSG_EXPIERD").toString().trim();
                                String AuthKey = database.getAuthKey();

                                // With an empty auth key, exp_date is not reloaded and keeps its
                                // earlier value.
                                if (!AuthKey.equals("")) {
                                    exp_date = database.getExpireDate(AuthKey);
                                }

                                // get_count_of_days counts days from CurrentDate to exp_date, so
                                // zero or more means the trial has not yet passed. A MSG_EXPIERD
                                // of "1" overrides that.
                                if (get_count_of_days(CurrentDate, exp_date) >= 0 && !Exserror.equals("1")) {
                                    int days = Utility.get_count_of_days(CurrentDate, exp_date);

                                    // Fewer than 8 days left shows the purchase reminder: 5 days
                                    // shows it, while 8 goes straight to MainActivity.
                                    if (days < 8) {
                                        final Dialog dia = new Dialog(context);
                                        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dia.setContentView(R.layout.alert_two);
                                        // The dialog cannot be cancelled, so the user must choose
                                        // one of its two buttons.
                                        dia.setCancelable(false);
                                        TextView textEnd = (TextView) dia.findViewById(R.id.tvTitle);
                                        textEnd.setGravity(Gravity.CENTER);
                                        textEnd.setTypeface(face);
                                        textEnd.setText(getResources().getString(R.string.app_name));
                                        TextView textEnd2 = (TextView) dia.findViewById(R.id.tvBody);
                                        textEnd2.setTypeface(face);
                                        textEnd2.setText("Your trial period will be expired on " + exp_date + ".Do you want to purchase the license.");
                                        Button btnRetingBack = (Button) dia.findViewById(R.id.btnReturn33);
                                        btnRetingBack.setTypeface(face);
                                        btnRetingBack.setText(getString(R.string.splash_exit));
                                        // This button, labelled with splash_exit, opens
                                        // MainActivity and closes the splash.
                                        btnRetingBack.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Log.d(TAG, "_openMinActivity_ 5");
                                                Intent minIntent = new Intent(SplashScreen.this, MainActivity.class);
                                                startActivity(minIntent);
                                                finish();

                                                dia.cancel();
                                            }
                                        });

                                        Button btnPurchase = (Button) dia.findViewById(R.id.btnConfirm);
                                        btnPurchase.setTypeface(face);
                                        btnPurchase.setText(getResources().getString(R.string.splash_yes_btn_txt));
                                        btnPurchase.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Log.d(TAG, "_appExpire_ 5");
                                                // Choosing to purchase opens the lock screen with
                                                // code 0.
                                                appExpire(key, 0);

                                            }
                                        });
                                        dia.show();
                                    } else {
                                        Log.d(TAG, "_openMinActivity_ 6");
                                        Intent minIntent = new Intent(SplashScreen.this, MainActivity.class);
                                        startActivity(minIntent);
                                        finish();
                                    }

                                } else {
                                    // The trial has passed. If a stored key valid for today exists
                                    // and the expired flag is not "1", it is copied into the
                                    // app-key table, made the auth key, and MainActivity opens.
                                    AppDataAdapter data = database.getPreAppKeyData(CurrentDate);

                                    if (data != null && !Exserror.equals("1")) {
                                        try {
                                            Log.d(TAG, "_openMinActivity_ 4");
                                            String appKey = data.getApp_key();

                                            database.addAppKeyData(data.getId(), data.getDate(), data.getApp_key(), data.getExp_date());
                                            database.updateAuthKey(appKey);
                                            Intent minIntent = new Intent(SplashScreen.this, MainActivity.class);
                                            startActivity(minIntent);
                                            finish();

                                        } catch (Exception e) {
                                            // A failure while switching keys is only printed,
                                            // which leaves the splash on screen.
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // No usable replacement key: the app is flagged as expired
                                        // and the lock screen opens with code 1.
                                        database.updateExpiredFlag();

                                        Log.d(TAG, "_appExpire_ 4");
                                        appExpire(key, 1);
                                    }
                                }

                            } else if (UserFunction.white_label_enable.equals("1") && isOnlineCustomer == 1) {

                                // White-label online customer. With no package row for today and
                                // stored partner contact details, the lock screen opens with code
                                // 2; otherwise the PIN decision follows.
                                if (database.getPackageData(CurrentDate) == null && !database.getPartnerContactDetails().equals("")) {
                                    Log.d(TAG, "_appExpire_ 6");
                                    appExpire(key, 2);

                                } else {

                                    Password = LoginData.get("LOGIN_PASSWORD").toString();
                                    LoginStatus = LoginData.get("LOGIN_STATUS").toString().trim();

                                    // An empty password or a login status of "0" skips the PIN
                                    // screen; otherwise ActivityInsertPin opens.
                                    if (Password.equals("") || LoginStatus.equals("0")) {
                                        openMinActivity();
                                    } else {
                                        Intent minIntent = new Intent(SplashScreen.this, ActivityInsertPin.class);
                                        startActivity(minIntent);
                                        finish();
                                    }
                                }

                            } else if (isOnlineCustomer == 0) {

                                // Local customer (type 0): the auth key decides between fetching
                                // app key data from the server and checking expiry locally.
                                String AuthKey = database.getAuthKey();

                                // With no auth key, the stored key data is reset, AppKey and
                                // device_id are loaded if needed, and SalesInfoAPI is set up. Once
                                // it has saved data, runJob runs again from the top.
                                if (AuthKey.equals("")) {
                                    database.resetAppKeyData();

                                    if (AppKey == null || AppKey.equals("")) {
                                        LoginData = database.getLoginDetails();
                                        AppKey = LoginData.get("APP_ID").toString();

                                        if (LoginData.get("LOGIN_IMEI") != null) {
                                            device_id = LoginData.get("LOGIN_IMEI").toString();
                                        }
                                    }

                                    System.out.println("_salesinfor_ 11");
                                    new SalesInfoAPI(AppKey, database, context, device_id, 22) {
                                        @Override
                                        public void downloadFinished(boolean isSuccess) {
                                            // Whenever the download reports back, the server-down
                                            // message is shown, whatever isSuccess is.
                                            textError.setText(getResources().getString(R.string.splash_server_down_toast));
                                            textError.setVisibility(View.VISIBLE);

                                        }

                                        @Override
                                        public void afterSavedToDataBase(int company_id, int categories_last_updated, String categories_last_added_id, String delete_categories, String delete_items, String customer_last_updated, int customer_last_added_id, String last_updated_date_backup, String last_added_id_backup, String PosBusinesstype_Last_added_date, String Deleted_businesstype, int isOnlineCustomer) {
                                            // Runs the whole startup check again now that key data
                                            // is stored.
                                            runJob();
                                        }
                                    };

                                    Log.i("saplshOldSalesInfo", "AppKeyDownload");

                                } else {
                                    System.out.println("authKey>>>  " + (AuthKey.equals("") ? "" : "***"));

                                    if (!AuthKey.equals("")) {
                                        exp_date = database.getExpireDate(AuthKey);
                                    }

                                    // No expiry date recorded: the first login date is used for
                                    // the age check below.
                                    if(exp_date.equals("")){
                                        first_login = database.getFirstLoginDate();
                                    }

                                    System.out.println("exp_date>>>  " + exp_date + " - " + get_count_of_days(CurrentDate, exp_date));

                                    // When exp_date is set and localCustomerAppExpire returns
                                    // true, a stored key valid for today becomes the auth key and
                                    // MainActivity opens. If no such key exists, the lock screen
                                    // opens with code 2.
                                    if (!exp_date.equals("") && database.localCustomerAppExpire(AuthKey, CurrentDate)) {
                                        AppDataAdapter data = database.getPreAppKeyData(CurrentDate);

                                        if (data == null) {
                                            Log.d(TAG, "_appExpire_ 7");
                                            appExpire(key, 2);

                                        } else {
                                            try {
                                                String appKey = data.getApp_key();

                                                database.addAppKeyData(data.getId(), data.getDate(), data.getApp_key(), data.getExp_date());
                                                database.updateAuthKey(appKey);
                                                Log.d(TAG, "_openMinActivity_ 7");
                                                Intent minIntent = new Intent(SplashScreen.this, MainActivity.class);
                                                startActivity(minIntent);
                                                finish();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }else if(!first_login.equals("") && get_count_of_days(first_login, CurrentDate) > 379){
                                        // More than 379 days since first login is handled the same
                                        // way: 380 days qualifies, 379 does not.
                                        AppDataAdapter data = database.getPreAppKeyData(CurrentDate);

                                        if (data == null) {
                                            Log.d(TAG, "_appExpire_ 8");
                                            appExpire(key, 2);

                                        } else {
                                            try {
                                                String appKey = data.getApp_key();

                                                database.addAppKeyData(data.getId(), data.getDate(), data.getApp_key(), data.getExp_date());
                                                database.updateAuthKey(appKey);
                                                Log.d(TAG, "_openMinActivity_ 8");
                                                Intent minIntent = new Intent(SplashScreen.this, MainActivity.class);
                                                startActivity(minIntent);
                                                finish();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {

                                        if (LoginData.get("LOGIN_DATE") == null) {                                 //Add login date when none is stored
                                            updateLoginTime(CurrentDate, CurrentTime, key);
                                        } else {                                                                 // Update Login Date & Time
                                            String loginDate = LoginData.get("LOGIN_DATE").toString();

                                            try {
                                                // Both dates use yyyy-MM-dd, so only the day counts.
                                                // The login date and time are rewritten only when
                                                // the stored date is earlier than today.
                                                date1 = sdfDate.parse(loginDate);
                                                date2 = sdfDate.parse(CurrentDate);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            if(date1.compareTo(date2)<0){
                                                updateLoginTime(CurrentDate, CurrentTime, key);
                                            }
                                        }

                                        // Lock value "1" lets the user in, subject to the trial
                                        // check. "2" opens the lock screen with code 3, and any
                                        // other value, or none, uses code 1.
                                        String appLockState = MSGdata.get("MSG_APP_LOCK");

                                        if (appLockState != null) {
                                            String applocked = appLockState.toString().trim();

                                            if (applocked.equals("1")) {
                                                Password = LoginData.get("LOGIN_PASSWORD").toString();
                                                LoginStatus = LoginData.get("LOGIN_STATUS").toString().trim();
                                                Licence = LoginData.get("LOGIN_LICENCE").toString().trim();
                                                ExpireDate = LoginData.get("LOGIN_EXP_DATE").toString().trim();

                                                // A local trial has expired when MSG_EXPIERD is "1"
                                                // or LOGIN_EXP_DATE is before today. An expiry equal
                                                // to today still opens the app.
                                                if (Licence.equals("TRIAL")) {
                                                    String Exserror = MSGdata.get("MSG_EXPIERD").toString().trim();

                                                    Date date1 = null;
                                                    Date date2 = null;

                                                    try {
                                                        date1 = sdfDate.parse(ExpireDate);
                                                        date2 = sdfDate.parse(CurrentDate);
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }

                                                    if (Exserror.equals("1") || date1.compareTo(date2) < 0) {
                                                        Log.d(TAG, "_appExpire_ 9");
                                                        appExpire(key, 1);
                                                    } else {
                                                        openMinActivity();
                                                    }
                                                } else {
                                                    openMinActivity();
                                                }

                                            } else if (applocked.equals("2")) {
                                                Log.d(TAG, "_appExpire_ 10");
                                                appExpire(key, 3);

                                            } else {
                                                Log.d(TAG, "_appExpire_ 11");
                                                appExpire(key, 1);
                                            }

                                        } else {
                                            Log.d(TAG, "_appExpire_ 12");
                                            appExpire(key, 1);
                                        }

                                    }
                                }

                            } else {

                                // Remaining case, an online customer without white label: a
                                // SalesInfoAPI with empty callbacks is set up, then chekAppExpire
                                // chooses between the package-expired screen and the PIN decision.
                                System.out.println("_salesinfor_ 12 " + profileDataInstance.getAppKey() + " - ");
                                new SalesInfoAPI(profileDataInstance.getAppKey(), database, context, device_id, 22) {
                                    @Override
                                    public void downloadFinished(boolean isSuccess) {
                                    }

                                    @Override
                                    public void afterSavedToDataBase(int company_id, int categories_last_updated, String categories_last_added_id, String delete_categories, String delete_items, String customer_last_updated, int customer_last_added_id, String last_updated_date_backup, String last_added_id_backup, String PosBusinesstype_Last_added_date, String Deleted_businesstype, int isOnlineCustomer) {

                                    }
                                };

                                Log.i("saplshOldSalesInfo", "AppKeyDownload");

                                Boolean isExpire = database.chekAppExpire(CurrentDate);

                                if (isExpire) {
                                    packageAppExpire();
                                } else {

                                    Password = LoginData.get("LOGIN_PASSWORD");
                                    LoginStatus = LoginData.get("LOGIN_STATUS").trim();

                                    if (Password.equals("") || LoginStatus.equals("0")) {
                                        openMinActivity();
                                    } else {

                                        Intent minIntent = new Intent(SplashScreen.this, ActivityInsertPin.class);
                                        startActivity(minIntent);
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                } else if (UserFunction.online_app_customer == 1 || UserFunction.white_label_enable.equals("1")) {

                    // No login row. A POS-PLUS online build without white label does nothing here
                    // and stays on the splash. Other online or white-label builds wait for a
                    // network and then request a key.
                    if (UserFunction.app_category_code.equals("POS-PLUS") && UserFunction.online_app_customer == 1 && UserFunction.white_label_enable.equals("0")) {

                    } else {
                        textError.setText(getResources().getString(R.string.splash_server_down_toast));
                        textError.setVisibility(View.VISIBLE);

                        // Network callbacks arrive off the main thread, so the view changes are
                        // posted with runOnUiThread.
                        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

                            @Override
                            public void onAvailable(Network network) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        textError.setVisibility(View.GONE);
                                    }
                                });
                                // Each time a network becomes available, a new GenarateKey request
                                // starts.
                                new GenarateKey().execute();
                            }

                            // Losing the network shows the server-down text and text_email, and
                            // hides both buttons.
                            @Override
                            public void onLost(Network network) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        textError.setText(getResources().getString(R.string.splash_server_down_toast));
                                        textError.setVisibility(View.VISIBLE);

                                        text_email.setVisibility(View.VISIBLE);
                                        registraion.setVisibility(View.GONE);
                                        signIn.setVisibility(View.GONE);
                                    }
                                });
                            }
                        };
                        // The callback is handed to Utility.isNetworkAvailable together with this
                        // activity.
                        Utility.isNetworkAvailable(SplashScreen.this, networkCallback);
                    }

                } else {

                    // Builds that are neither online nor white-label and have no login row go to
                    // LoginNewActivity, with AppKey "0" and an empty msg.
                    Intent minIntent = new Intent(SplashScreen.this, LoginNewActivity.class);
                    minIntent.putExtra("AppKey", "0");
                    minIntent.putExtra("msg", "");
                    startActivity(minIntent);
                    finish();
                }
            }
        };

        // new Handler() binds to the calling thread's looper. The runnable runs once, 2000 ms
        // later.
        hadler = new Handler();
        hadler.postDelayed(progressRunnable, SPLASH_TIME_OUT);//millisec

        super.onStart();

    }

    /**
     * Closes the stored session. It sets the login flag and the logout time on the last login
     * record, clears the session's customer and invoice, resets the invoice and charges temp
     * tables, and deletes all PaymentTemp rows. With an empty password, the flag and logout time
     * are written a second time.
     */
    private void logout(){
        DataBase mDatabase = database;
        HashMap<String, String> logindata = mDatabase.getLoginDetails(); //login database table
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String Logout_Date = simpleDateFormat.format(new Date());
        String key = mDatabase.getLoginDetails().get("APP_ID").toString();

        mDatabase.updateLoginFlag(key);


        // getLastid is checked first, so a logout time is written only when a login record exists.
        if (mDatabase.getLastid() > 0) {
            mDatabase.updateLoginData(mDatabase.getLastid(), Logout_Date);
        }

        SessionManager session = new SessionManager(getApplicationContext());
        String loginpassword = logindata.get("LOGIN_PASSWORD").toString();
        session.clearCustermer();
        session.clearInvoice();
        mDatabase.resetInvoiceTemp();
        mDatabase.resetChargesTemp();
        // A null where clause deletes every row in PaymentTemp.
        searchDB = DatabaseManager.getInstance().openDatabase();
        searchDB.delete("PaymentTemp", null, null);

        if (loginpassword.equals("")) {
            mDatabase.updateLoginFlag(key);

            if (mDatabase.getLastid() > 0) {
                mDatabase.updateLoginData(mDatabase.getLastid(), Logout_Date);
            }
        }
    }

    /**
     * Adds INTENT_PARAM_EXIT to the intent and finishes, so Back cannot return to the splash.
     */
    private void openAppBlockedActivity() {
        Intent intent = new Intent(this, AppBlockedActivity.class);
        intent.putExtra(Constant.INTENT_PARAM_EXIT, Constant.INTENT_PARAM_EXIT);
        startActivity(intent);
        finish();
    }

    /**
     * Opens AppLockActivity with the app key and a code, and finishes the splash. This class
     * passes 0, 1, 2 or 3 as the code.
     */
    private void appExpire(String key, int expire) {
        Intent minIntent = new Intent(this, AppLockActivity.class);
        minIntent.putExtra("AppKey", key);
        minIntent.putExtra("isExpire", expire);
        startActivity(minIntent);
        finish();
    }

    /**
     * Same start-then-finish pattern as the other routing helpers.
     */
    private void openAccountDelete() {
        Intent intent = new Intent(this, AccountDeleteActivity.class);
        startActivity(intent);
        finish();
    }

    private void openAppRemovedActivity() {
        Intent intent = new Intent(this, AppRemovedActivity.class);
        intent.putExtra(Constant.INTENT_PARAM_EXIT, Constant.INTENT_PARAM_EXIT);
        startActivity(intent);
        finish();
    }

    private void packageAppExpire() {
        Intent minIntent = new Intent(this, PackageExpireActivity.class);
        startActivity(minIntent);
        finish();
    }

    /**
     * Sets status to 0 on the login row whose app_id equals key. With no matching row the table is
     * unchanged.
     */
    public void updateLoginFlag(String key) {
        searchDB = DatabaseManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        values.put("status", 0);
        searchDB.update("login", values, "app_id = ?", new String[]{String.valueOf(key)});

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * True when the login table has any row at all; the app_id values themselves are not read.
     */
    public boolean isLoginUser() {
        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery("SELECT app_id FROM login ;", null);

        // Both branches close the cursor and release the database before returning.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return true;
        } else {
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return false;
        }
    }

    /**
     * Writes LoginDate and LoginTime on the matching login row, in the yyyy-MM-dd and KK:mm forms
     * that runJob produced.
     */
    public void updateLoginTime(String Login_Date, String Login_Time, String key) {
        searchDB = DatabaseManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        values.put("LoginDate", Login_Date);
        values.put("LoginTime", Login_Time);
        searchDB.update("login", values, "app_id = ?", new String[]{String.valueOf(key)});

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Dismisses the dialog only if it exists and is showing, so a dialog that was never created or
     * is already gone is skipped.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Whole days from the first yyyy-MM-dd date to the second. Both dates are rebuilt as local
     * midnight, and the millisecond difference is divided by 86,400,000 and truncated. Example: a
     * start three days before the end gives 3, and an end two days earlier gives -2. If either
     * string fails to parse, setTime receives null, the resulting exception is swallowed and 0 is
     * returned.
     */
    public int get_count_of_days(String Created_date_String, String Expire_date_String) {
        float days_count = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date Created_convertedDate = null, Expire_CovertedDate = null, todayWithZeroTime = null;
            try {
                Created_convertedDate = formatter.parse(Created_date_String);
                Expire_CovertedDate = formatter.parse(Expire_date_String);

                Date today = new Date();

                todayWithZeroTime = formatter.parse(formatter.format(today));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c_Created_date = Calendar.getInstance();
            c_Created_date.setTime(Created_convertedDate);

            int Created_year = c_Created_date.get(Calendar.YEAR);
            int Created_month = c_Created_date.get(Calendar.MONTH);
            int Created_day = c_Created_date.get(Calendar.DAY_OF_MONTH);

            Calendar c_expire_date = Calendar.getInstance();
            c_expire_date.setTime(Expire_CovertedDate);

            int expire_year = c_expire_date.get(Calendar.YEAR);
            int expire_month = c_expire_date.get(Calendar.MONTH);
            int expire_day = c_expire_date.get(Calendar.DAY_OF_MONTH);

            Calendar date1 = Calendar.getInstance();
            Calendar date2 = Calendar.getInstance();

            date1.clear();
            date1.set(Created_year, Created_month, Created_day);
            date2.clear();
            date2.set(expire_year, expire_month, expire_day);

            long diff = date2.getTimeInMillis() - date1.getTimeInMillis();

            Log.i("date2", "" + date2.getTimeInMillis());
            Log.i("date1", "" + date1.getTimeInMillis());
            // The float cast keeps the fraction until the int cast, which truncates toward zero,
            // so -0.5 becomes 0.
            float dayCount = (float) diff / (24 * 60 * 60 * 1000);

            System.out.println("dayCount>>>  " + dayCount);
            days_count = dayCount;
            return (int) days_count;
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * With a stored profile, MainActivity opens straight away. Otherwise sales info is fetched
     * with the profile fields, then loyalty types, and then start() runs.
     */
    public void openMinActivity() {

        boolean isProfileEmpty = database.isProfileEmpty();

        if (!isProfileEmpty) {
            Log.d(TAG, "_openMinActivity_ 1");
            Intent iv = new Intent(this, MainActivity.class);
            startActivity(iv);
            finish();
        } else {
            // AppKey and device_id are loaded from the login table only while AppKey is still
            // empty.
            if (AppKey == null || AppKey.equals("")) {
                LoginData = database.getLoginDetails();
                AppKey = LoginData.get("APP_ID").toString();

                if (LoginData.get("LOGIN_IMEI") != null) {
                    device_id = LoginData.get("LOGIN_IMEI").toString();
                }
            }

            System.out.println("_salesinfor_ 13");
            new SalesInfoAPI(AppKey, database, context, device_id, profile_company_name, profile_name, profile_address, profile_phone, profile_email, currency, decimalPlace, 2) {
                @Override
                public void downloadFinished(boolean isSuccess) {
                    // The outcome is stored on the activity. On failure, the progress dialog is
                    // dismissed if present and a fixed message is toasted.
                    SplashScreen.this.isSuccess = isSuccess;
                    error_text = "Something went wrong,try again";

                    if (!SplashScreen.this.isSuccess) {
                        if (!isFinishing() && SplashScreen.this.pDialog != null) {
                            SplashScreen.this.pDialog.dismiss();
                        }
                        CommonMethod.showToast(context, error_text);
                    }

                }

                @Override
                public void afterSavedToDataBase(int company_id, int categories_last_updated, String categories_last_added_id, String delete_categories, String delete_items, String customer_last_updated, int customer_last_added_id, String last_updated_date_backup, String last_added_id_backup, String PosBusinesstype_Last_added_date, String Deleted_businesstype, int isOnlineCustomer) {

                    // Loyalty types are downloaded only after sales info has been saved, and
                    // start() runs when that download reports back.
                    String loyaltyURL = UserFunction.loyaltyTypesURL;

                    HashMap<String, String> params = new HashMap<>();
                    Log.d(TAG, UserFunction.callingAPI + " download_loyalty_types 3");
                    params.put("action", "loyalty");
                    params.put("key", AppKey); //app_key

                    new LoyalityDataDownload(loyaltyURL, params, 2, context, AppKey) {
                        @Override
                        public void result() {
                            if (!isFinishing() && SplashScreen.this.pDialog != null) {
                                SplashScreen.this.pDialog.dismiss();
                            }
                            if (isExistingCustomer) {
                                start();
                            } else {
                                start();
                            }
                        }

                    }.execute();

                }
            };

            Log.i("saplshOldSalesInfo", "salesInfoActivate");

        }
    }

    /**
     * Last step of setup. It picks the display type from the current orientation (portrait gives
     * Img_List, landscape gives Img_Menu) and records the business type. It then opens
     * MainActivity with key=1, or ActivityInsertPin when an admin password exists.
     */
    public void start() {
        String display_type = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                "Img_List" :
                "Img_Menu";
        database.updateDisplayType(display_type);

        database.addBusinessType("Restaurant");

        Intent iv = new Intent(this, MainActivity.class);
        Log.d(TAG, "_openMinActivity_ 2");
        if (!existing_admin_password.equals("")) {
            iv = new Intent(this, ActivityInsertPin.class);
        } else {
            Bundle extras = new Bundle();
            extras.putInt("key", 1);
            iv.putExtras(extras);
        }
        startActivity(iv);
        // The dialog is dismissed before finish so that its window does not outlive the activity.
        if (!isFinishing() && pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        finish();
    }

    /**
     * Reads the Value column of InvoiceKeyBoardValue. Rows are collected only when the first row's
     * first column is greater than 0; otherwise the list comes back empty.
     */
    public ArrayList<String> getKeyList() {
        ArrayList<String> Values = new ArrayList<>();

        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery("SELECT * FROM InvoiceKeyBoardValue ", null);

        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {

                cursor.moveToFirst();
                do {
                    Values.add(cursor.getString(cursor.getColumnIndex("Value")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return Values;
    }

    /**
     * Downloads the server-sent queries for this key. The result callback reports each query's
     * outcome to the same URL and, depending on the BackupFile and BackupLog flags, uploads the
     * database file and the log file.
     */
    public void runQuery(final String key) {

        String URL = UserFunction.downloadQueries;

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "DOWNLOAD_QUERY");
        params.put("key", key);

        new OnlineQueryExecution(URL, params, 2, context) {
            @Override
            public void result(boolean isSetError, int BackupFile, int BackupLog) {

                resultList = database.getQueryResultsList();

                // A status report is sent only when results exist. The JSON is URL-encoded into
                // query_details.
                if (resultList.size() > 0) {
                    try {

                        //calling API for sending status to server after sql executing
                        String JsonString = URLEncoder.encode(makeQueryResultJsonObject().toString());
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "QUERY_STATUS");
                        params.put("query_details", JsonString);
                        new SendResult(URL, params, 2, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // BackupFile 1 uploads the database file to the stored backup path, named key_
                // followed by the yyyyMMdd date and .db. With no path, nothing is uploaded.
                if (BackupFile == 1) {

                    String backupPath = MSGdata.get("APP_BACKUP_PATH");

                    boolean isEbabled = false;
                    if (backupPath != null) {
                        if (!backupPath.equals("")) {
                            isEbabled = true;
                        }
                    }

                    if (isEbabled) {
                        final String DB_NAME = "NorveNexDB";
                        String BackupURL = backupPath + "?filename=";
                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                        String date = simpleDate.format(new Date());
                        String BackupFileName = key + "_" + date + ".db";

                        Context contextNew = context.getApplicationContext();
                        // getDatabasePath resolves the database's file inside the app's database
                        // directory.
                        File file = contextNew.getDatabasePath(DB_NAME);
                        String backup = file.getAbsolutePath();

                        new BackupUpload(BackupURL, context, backup, BackupFileName, isEbabled) {
                            @Override
                            public void result(boolean isSucess) {

                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }

                // BackupLog 1 uploads Logcat.txt as key_logcat followed by the yyyyMMdd date and
                // .txt. A missing log directory or any exception skips the upload without a
                // message.
                if (BackupLog == 1) {
                    backupPath = MSGdata.get("APP_BACKUP_PATH");

                    boolean isEbabled = false;
                    if (backupPath != null) {
                        if (!backupPath.equals("")) {
                            isEbabled = true;
                        }
                    }

                    if (isEbabled) {
                        try {

                            backupPath = backupPath + "?filename=";
                            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                            String date = simpleDate.format(new Date());
                            String BackupFileName = key + "_logcat" + date + ".txt";

                            File logFilePath = Utility.Create_LOG_DIR(context);

                            if (logFilePath.exists()) {

                                String backup = logFilePath.getAbsolutePath() + "/Logcat.txt";

                                new BackupUpload(backupPath, context, backup, BackupFileName, isEbabled) {
                                    @Override
                                    public void result(boolean isSucess) {

                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }

            @Override
            public void enableTask() {
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds {"query_details":[...]} with one entry per result. An empty error gives SUCCESS with
     * "Affected Rows N" (3 rows gives "Affected Rows 3"); otherwise the entry is FAIL with the
     * error text. Each entry has query_id and execute_time, and an entry that throws while being
     * built is left out.
     */
    public JSONObject makeQueryResultJsonObject() throws JSONException {
        JSONArray allDetails = new JSONArray();


        for (int a = 0; a < resultList.size(); a++) {

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("query_id", resultList.get(a).getId());

                if (resultList.get(a).getError().equals("")) {
                    jsonObject.put("query_status", "SUCCESS");
                    jsonObject.put("query_execute_desc", "Affected Rows " + resultList.get(a).getEffected_count());
                } else {
                    jsonObject.put("query_status", "FAIL");
                    jsonObject.put("query_execute_desc", resultList.get(a).getError());
                }

                jsonObject.put("execute_time", resultList.get(a).getDateTime());

                allDetails.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
            }

        }

        JSONObject json = new JSONObject();

        json.put("query_details", allDetails);

        return json;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are not acted on
    }

    /**
     * Updates the password column of the login row that matches the AppKey field, so AppKey must
     * be loaded first.
     */
    public void updateLoginPassword(String password) {

        SQLiteDatabase searchDB = DatabaseManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        values.put("password", password);
        searchDB.update("login", values, "app_id = ?", new String[]{String.valueOf(AppKey)});

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Writes the admin user into SystemUser with REPLACE, which removes any row that conflicts on
     * a unique constraint before inserting.
     */
    public void AddUser(String temp_password) {

        SQLiteDatabase searchDB = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();

        values.put("Username", "admin");
        values.put("User_type", "admin");
        values.put("Password", temp_password);

        searchDB.replace("SystemUser", null, values);

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Deletes any old Logcat.txt, then launches a separate logcat process that writes to that
     * path. The process keeps running after this method returns.
     */
    public void logText1() {
        File logFilePath = Utility.Create_LOG_DIR(this);

        if (!logFilePath.exists()) {
            logFilePath.mkdir();
        }

        String clearLogPath = logFilePath.getAbsolutePath() + "/Logcat.txt";

        File clearFile = new File(clearLogPath);

        clearFile.delete();

        String logPath = logFilePath.getAbsolutePath() + "/Logcat.txt";

        try {
            Runtime.getRuntime().exec("logcat -f" + logPath);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an authentication request for this device and key. On Status 1 it stores the admin
     * user and licence data, then chains SalesInfoAPI, loyalty types and start(). Any failure
     * leaves isSuccess false, with a message that onPostExecute toasts.
     */
    class LoadAJson extends AsyncTask<String, Void, JSONObject> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {


            // The id sent as imei is ANDROID_ID plus a suffix. With white label it is '-' and the
            // partner id (abc with partner 7 gives abc-7). Otherwise '-n' is added unless the
            // category is POS, which sends the bare id.
            String android_Id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            if (UserFunction.white_label_enable.equals("1")) {
                android_Id = android_Id + "-" + UserFunction.white_label_partner_id;
            } else {
                if (!UserFunction.app_category_code.equals("POS")) {
                    android_Id = android_Id + "-" + "n";
                }
            }

            imei = android_Id;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = new Date();
            String Date = simpleDateFormat.format(date);

            // The Z pattern formats in the formatter's own time zone, the device default, not the
            // calendar's GMT, so gmtTime is the device offset, such as +0530.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = calendar.getTime();
            DateFormat date1 = new SimpleDateFormat("Z", Locale.ENGLISH);
            String gmtTime = date1.format(currentLocalTime);

            System.getProperty("os.version");
            String releaseVersion = Build.VERSION.RELEASE;
            String product_name = Build.DEVICE;
            String product_model = Build.MODEL;
            String product_brand = Build.BRAND;

            try {
                String login_url = UserFunction.loginURL;

                HashMap<String, String> params = new HashMap<>();
                params.put("action", "authentication");
                params.put("name", "");
                params.put("password", "");
                params.put("imei", imei);
                params.put("key", AppKey);
                params.put("email", "email");
                params.put("date", Date);
                params.put("os_version", releaseVersion);
                params.put("product_model", product_model);
                params.put("product_brand", product_brand);
                params.put("product_name", product_name);
                params.put("gmt_time", gmtTime);
                params.put("screen_size", String.valueOf(Utility.getDisplaSize(SplashScreen.this)));


                String deviceName = DeviceName.getDeviceName();
                System.out.println("ttttttt" + deviceName);

                params.put("device_name", deviceName);
                params.put("app_version", Utility.getVersion(context));
                params.put("white_label_enable", UserFunction.white_label_enable);
                params.put("white_label_partner_id", UserFunction.white_label_partner_id);
                params.put("app_type", "1");

                // online_app_customer and the existing key are sent only when msg is empty.
                if (msg.equals("")) {
                    params.put("online_app_customer", "1");
                    params.put("online_app_existing_key", appKey);
                }

                ServiceHandler1 serviceHandler1 = new ServiceHandler1(context);
                String response = serviceHandler1.makeHttpRequest(login_url, 2, params);

                jObj = new JSONObject(response);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fields are read with getString and getJSONObject, so any missing field goes to the
            // JSONException handler with a generic message.
            if (jObj != null) {
                try {
                    String error = jObj.getString(KEY_ERROR);

                    JSONObject json = jObj.getJSONObject("result");

                    // Status 1 means success. Any other number keeps the server's error text as
                    // error_text.
                    if (Integer.parseInt(json.getString("Status")) == 1) {

                        String licence = json.getString("licence");
                        String device_type = json.getString("device_type");
                        String device_name = json.getString("device_name");

                        String exp_date = "", licence_qty = "";

                        // TRIAL replies carry exp_date and LIMITED replies carry licence_qty. For
                        // any other licence, both stay empty.
                        if (licence.equals("TRIAL")) {
                            exp_date = json.getString("exp_date");
                        } else if (licence.equals("LIMITED")) {
                            licence_qty = json.getString("licence_qty");
                        }

                        int profile_data_available = json.getInt("profile_data_available");

                        // Only the first element of profile_data is read.
                        if (profile_data_available == 1) {
                            JSONArray profile_data = json.getJSONArray("profile_data");

                            JSONObject jdata = profile_data.getJSONObject(0);
                            Log.d("POPP", "ww 1 " + jdata.toString());
                            profile_company_name = jdata.getString("profile_company_name");
                            profile_name = jdata.getString("profile_name");
                            profile_job = jdata.getString("profile_job");
                            profile_address = jdata.getString("profile_address");
                            profile_city = jdata.getString("profile_city");
                            profile_country = jdata.getString("profile_country");
                            profile_phone = jdata.getString("profile_phone");
                            profile_email = jdata.getString("profile_email");
                            currency = jdata.getString("profile_currency").trim();
                            profile_notes = jdata.getString("profile_notes");
                            profile_discount_type = jdata.getString("profile_discount_type");
                            profile_stock_control_mode = jdata.getString("profile_stock_control_mode");
                            profile_tax_mode = jdata.getString("profile_tax_mode");
                            profile_inv_input_mode = jdata.getString("profile_inv_input_mode");
                            customer_signature = jdata.getString("customer_signature");
                            loyalty_enable = jdata.getString("loyalty_enable");
                            decimalPlace = jdata.getInt("decimal_place");
                        }

                        // A separate DataBase instance on the application context stores the user
                        // row and the popup entry.
                        DataBase localDatabase = new DataBase(getApplicationContext());

                        localDatabase.addUser("admin", existing_admin_password, device_id, AppKey, "", licence, licence_qty, exp_date, device_type, device_name);
                        // A non-empty admin password also creates the SystemUser row and sets the
                        // login flag.
                        if (!existing_admin_password.equals("")) {
                            AddUser(existing_admin_password);
                            database.updateLoginFlag(AppKey, 1);
                        }

                        localDatabase.addPopUp("1", "MainPopUp");

                        isSuccess = true;

                        if (AppKey == null || AppKey.equals("")) {
                            LoginData = database.getLoginDetails();
                            AppKey = LoginData.get("APP_ID").toString();

                            if (LoginData.get("LOGIN_IMEI") != null) {
                                device_id = LoginData.get("LOGIN_IMEI").toString();
                            }
                        }

                        System.out.println("_salesinfor_ 12");
                        // Same chain as openMinActivity, but using this task's profile values and
                        // the internet-problem message on failure.
                        new SalesInfoAPI(AppKey, database, context, device_id, profile_company_name, profile_name, profile_address, profile_phone, profile_email, currency, decimalPlace, 2) {
                            @Override
                            public void downloadFinished(boolean isSuccess) {
                                SplashScreen.this.isSuccess = isSuccess;
                                error_text = getResources().getString(R.string.splash_login_internet_problem_toast);

                                if (!SplashScreen.this.isSuccess) {
                                    if (!isFinishing() && SplashScreen.this.pDialog != null) {
                                        SplashScreen.this.pDialog.dismiss();
                                    }
                                    CommonMethod.showToast(context, error_text);
                                }

                            }

                            @Override
                            public void afterSavedToDataBase(int company_id, int categories_last_updated, String categories_last_added_id, String delete_categories, String delete_items, String customer_last_updated, int customer_last_added_id, String last_updated_date_backup, String last_added_id_backup, String PosBusinesstype_Last_added_date, String Deleted_businesstype, int isOnlineCustomer) {

                                String loyaltyURLRegistration = UserFunction.loyaltyTypesURL;

                                HashMap<String, String> params = new HashMap<>();
                                params.put("action", "loyalty");
                                params.put("key", AppKey); //app_key

                                Log.d(TAG, UserFunction.callingAPI + " download_loyalty_types 1");
                                new LoyalityDataDownload(loyaltyURLRegistration, params, 2, context, AppKey) {
                                    @Override
                                    public void result() {
                                        if (!isFinishing() && SplashScreen.this.pDialog != null) {
                                            SplashScreen.this.pDialog.dismiss();
                                        }
                                        if (isExistingCustomer) {
                                            start();
                                        } else {
                                            start();
                                        }
                                    }

                                }.execute();

                            }
                        };

                        Log.i("saplshOldSalesInfo", "salesInfoActivate");

                        Log.d("SalesRes", "----ww------");
                    } else {
                        isSuccess = false;
                        error_text = error;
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
                error_text = getResources().getString(R.string.splash_login_internet_problem_toast);
            }

            return jObj;
        }

        /**
         * Runs on the main thread. Nothing is shown on success; the chained callbacks handle
         * navigation.
         */
        protected void onPostExecute(JSONObject json) {

            if (!isSuccess) {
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
     * Requests a key for this device while a progress dialog shows, then updates the splash from
     * the reply. Status 1 shows the register and sign-in buttons, Status 2 opens the lock screen,
     * and any other status shows the server's description.
     */
    class GenarateKey extends AsyncTask<String, Void, JSONObject> {


        protected void onPreExecute() {

            // The dialog is built only while the activity is alive. setContentView comes after
            // show() because ProgressDialog installs its own layout when it is first shown.
            if (!isFinishing()) {
                View view = LayoutInflater.from(SplashScreen.this).inflate(R.layout.progress, null);
                TextView message = (TextView) view.findViewById(R.id.text);
                message.setText(getResources().getString(R.string.splash_application_setup_msg));
                message.setVisibility(View.GONE);
                pDialog = new ProgressDialog(SplashScreen.this);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
                pDialog.setContentView(view);
                // isExistingCustomer is reset for each key request.
                isExistingCustomer = false;
                super.onPreExecute();
            }

        }

        @Override
        protected JSONObject doInBackground(String... params) {

            imei = "";

            String android_Id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            if (UserFunction.white_label_enable.equals("1")) {
                android_Id = android_Id + "-" + UserFunction.white_label_partner_id;
            } else {
                if (!UserFunction.app_category_code.equals("POS")) {
                    android_Id = android_Id + "-" + "n";
                }
            }

            imei = android_Id;
            Log.i("dd",imei);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = new Date();

            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = calendar.getTime();
            DateFormat date1 = new SimpleDateFormat("Z", Locale.ENGLISH);
            String gmtTime = date1.format(currentLocalTime);

            System.getProperty("os.version");
            String releaseVersion = Build.VERSION.RELEASE;
            String product_name = Build.DEVICE;
            String product_model = Build.MODEL;
            String product_brand = Build.BRAND;


            try {
                // The stored messaging token goes with the request, or an empty string when none
                // has been saved.
                SharedPreferences prefs = context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE);
                String fcm_token = prefs.getString("fcm_token", "");

                String replace_request_key = UserFunction.requestKeyURL;

                HashMap<String, String> params1 = new HashMap<>();

                System.out.println("___sales_info__ Splash Screen");
                params1.put("action", "key");
                params1.put("imei", imei);
                params1.put("email", "");
                params1.put("app_version", Utility.getVersion(context));
                params1.put("fcm_token", fcm_token);
                params1.put("os_version", releaseVersion);
                params1.put("product_model", product_model);
                params1.put("product_brand", product_brand);
                params1.put("product_name", product_name);
                params1.put("gmt_time", gmtTime);
                params1.put("screen_size", String.valueOf(Utility.getDisplaSize(SplashScreen.this)));

                String deviceName = DeviceName.getDeviceName();
                params1.put("device_name", deviceName);

                System.out.println("_____request_key_____params " + params1.keySet());
                ServiceHandler1 serviceHandler1 = new ServiceHandler1(context);
                String response = serviceHandler1.makeHttpRequest(replace_request_key, 2, params1);

                System.out.println("_____request_key_____res " + response);
                Log.d(TAG, UserFunction.callingAPI + " request_key");
                jObj = new JSONObject(response);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jObj;
        }

        protected void onPostExecute(JSONObject json) {
            if (json != null) {
                try {
                    System.out.println("___json_object__ " + json.toString());

                    String error = json.getString(KEY_ERROR);

                    JSONObject jsonObject = json.getJSONObject("result");

                    String Status = jsonObject.getString("Status");

                    // Status 1 with key "1" or "0" is handled the same way: country data and URLs
                    // are stored and the buttons appear. Any other key value leaves the progress
                    // dialog showing.
                    if (Integer.parseInt(Status) == 1) {
                        String key = jsonObject.getString("key");
                        if (key.equals("1")) {
                            try {
                                // Dismissal is skipped once the activity is finishing or
                                // destroyed. An IllegalArgumentException from a detached window is
                                // caught.
                                if (!isFinishing() && !isDestroyed() && pDialog != null) {
                                    pDialog.dismiss();
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }

                            country_name = jsonObject.getString("country_name");
                            currency = jsonObject.getString("currency").trim();
                            country_code = jsonObject.getString("country_code");
                            time_zone = jsonObject.getString("time_zone");
                            privacy_policy_url = jsonObject.getString("privacy_policy_url");
                            terms_condition_url = jsonObject.getString("terms_condition_url");
                            isExistingCustomer = false;
                            foter.setVisibility(View.GONE);
                            text_email.setVisibility(View.GONE);
                            welcomemsg.setVisibility(View.GONE);
                            registraion.setVisibility(View.VISIBLE);
                            signIn.setVisibility(View.VISIBLE);


                        } else if (key.equals("0")) {
                            try {
                                if (!isFinishing() && !isDestroyed() && pDialog != null) {
                                    pDialog.dismiss();
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            country_name = jsonObject.getString("country_name");
                            currency = jsonObject.getString("currency").trim();
                            country_code = jsonObject.getString("country_code");
                            time_zone = jsonObject.getString("time_zone");
                            privacy_policy_url = jsonObject.getString("privacy_policy_url");
                            terms_condition_url = jsonObject.getString("terms_condition_url");
                            isExistingCustomer = false;
                            foter.setVisibility(View.GONE);
                            text_email.setVisibility(View.GONE);
                            welcomemsg.setVisibility(View.GONE);
                            registraion.setVisibility(View.VISIBLE);
                            signIn.setVisibility(View.VISIBLE);
                        }

                    }else if (Integer.parseInt(Status) == 2) {

                        // Status 2 supplies a key_id, which becomes AppKey and opens the lock
                        // screen with code 1.
                        if (!isFinishing() && !isDestroyed() && pDialog != null) {
                            pDialog.dismiss();
                        }

                        AppKey = jsonObject.getString("key_id");

                        Log.d(TAG, "_appExpire_ 13");
                        appExpire(AppKey, 1);

                    } else {
                        // Any other status shows the server's Description in textError and keeps
                        // it in loginErrorMsg.
                        if (!isFinishing() && !isDestroyed() && pDialog != null) {
                            pDialog.dismiss();
                        }
                        String message = jsonObject.getString("Description");
                        loginErrorMsg = message;

                        textError.setText(loginErrorMsg);
                        textError.setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException | JSONException e) {

                    // A malformed reply only closes the dialog; no message is shown.
                    if (!isFinishing() && !isDestroyed() && pDialog != null) {
                        pDialog.dismiss();
                    }

                    e.printStackTrace();
                }
            } else {
                // No parsed reply: the dialog closes and the server-down message is shown.
                if (!isFinishing() && !isDestroyed() && pDialog != null) {
                    pDialog.dismiss();
                }
                textError.setText(getResources().getString(R.string.splash_server_down_toast));
                textError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the customer-order observer to update the temp customer order table, serialised on this
     * activity's monitor.
     */
    private void onUpdateTempCustomerOrderTable(){
       synchronized (this) {
           CustomerOrderObserver customerOrderObserver = CustomerOrderObserver.getCustomerOrderObserver();
           customerOrderObserver.updateCustomerOrder();
       }
    }

}
