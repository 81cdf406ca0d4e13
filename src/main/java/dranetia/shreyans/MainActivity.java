/*
 * Hosts the point-of-sale app's main screen. onCreate loads profile, login and message-table
 * settings from the local database into shared singletons, builds the navigation drawer from the
 * user's module access, and shows the first screen as a fragment in one container. A timer ticks
 * once a second and posts to the main thread; each tick polls flags kept in SharedPref, turns them
 * into download and upload jobs, and uses counters to space out slower work. firstTimeCallApi is
 * the central sync: a sales-info check updates licence state and, on success, starts the download
 * and upload chain. The activity also handles scanner keys, NFC loyalty cards, shift opening,
 * logout and licence routing.
 */
package dranetia.shreyans;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.DiscoveryListener;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norvenex.ActivityResultLauncherMain;
import com.norvenex.DTOs.DownloadSoftwareSetupDTO;
import com.norvenex.NFC.M1CardUtils;
import com.norvenex.NFC.NFCManager;
import com.norvenex.NFC.StringUtil;
import com.norvenex.activity.AccountDeleteActivity;
import com.norvenex.activity.ActivityInsertPin;
import com.norvenex.activity.AppBlockedActivity;
import com.norvenex.activity.AppRemovedActivity;
import com.norvenex.activity.DBAdapter;
import com.norvenex.activity.NewUpdateAvailable;
import com.norvenex.activity.PackageExpireActivity;
import com.norvenex.adapter.AppDataAdapter;
import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.QueryResultAdapter;
import com.norvenex.api.apiCaller.DeviceRestructuringConversionAPICaller;
import com.norvenex.api.apiCaller.DownloadExternalChannelWiseOrders;
import com.norvenex.api.apiCaller.ECommerceChannelOrderStatusAPICaller;
import com.norvenex.api.apiCaller.UploadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.dialog.DialogSelectCustomer;
import com.norvenex.dialog.SubscribePackageDialog;
import com.norvenex.dualDisplay.DualDisplayManager;
import com.norvenex.flavours.FlavourValidator;
import com.norvenex.fragments.CommonInventoryFragment;
import com.norvenex.fragments.CommonInventoryFragment2;
import com.norvenex.fragments.CommonReportFragment;
import com.norvenex.fragments.CommonRestoreFragment;
import com.norvenex.fragments.CommonSalesFragment;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.fragments.OtherApps;
import com.norvenex.fragments.PaymentGateway;
import com.norvenex.fragments.UpdateFragment;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.BackupUpload;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.CheckUpdate;
import com.norvenex.job.CommonJob;
import com.norvenex.job.DeviceStatusUpload;
import com.norvenex.job.DownLoadShopStock;
import com.norvenex.job.DownloadCompletedKot;
import com.norvenex.job.DownloadCustermer;
import com.norvenex.job.DownloadShopStockAdjustment;
import com.norvenex.job.DownloadShopTerminal;
import com.norvenex.job.DownloadSoftwareSetup;
import com.norvenex.job.DownloadStockTransfer;
import com.norvenex.job.DownloadUserJob;
import com.norvenex.job.EmailAlert;
import com.norvenex.job.FileDownload;
import com.norvenex.job.GRNDownload;
import com.norvenex.job.GenerateBackOfficeLoginUrl;
import com.norvenex.job.LoyalityDataDownload;
import com.norvenex.job.OnlineQueryExecution;
import com.norvenex.job.PriceChangeDownload;
import com.norvenex.job.ProductDownload;
import com.norvenex.job.QueueUploadConfirmAuto;
import com.norvenex.job.SalesInfoAPI;
import com.norvenex.job.SendResult;
import com.norvenex.job.StockAdjustmentDownload;
import com.norvenex.job.StockDownload;
import com.norvenex.job.StockTransferOutDownload;
import com.norvenex.job.UploadProfileData;
import com.norvenex.job.UploadShopStockChanges;
import com.norvenex.job.UploadTimeCardsClockingLogs;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.observers.HoldSyncObserver;
import com.norvenex.observers.PermissionObserver;
import com.norvenex.observers.ProductSyncObserver;
import com.norvenex.observers.TabletConversionCallBack;
import com.norvenex.observers.TabletConversionObserver;
import com.norvenex.printers.sunmi.util.SunmiPrintHelper;
import com.norvenex.util.CashDrawer;
import com.norvenex.util.CloudUpload;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.CustomTypefaceSpan;
import com.norvenex.util.DataBase;
import com.norvenex.util.DynamicData;
import com.norvenex.util.IconDownload;
import com.norvenex.util.KOTDynamicData;
import com.norvenex.util.MSGTableData;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SecondaryDisplayService;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;
import com.norvenex.validator.ShiftStarted;
import com.norvenex.validator.Validator;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer clicks arrive through onNavigationItemSelected. The animation callbacks at the end of the
 * class are empty, so registering this activity as the blink animation's listener in onCreate adds
 * no behaviour.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, Animation.AnimationListener {
    private static final String TAG = "MainActivity";
    public static boolean autoBackupOn = true;
    /**
     * Read only in onBackPressed. When popping the back stack throws IllegalArgumentException and
     * this is true, a new HomeFragment is shown instead of the exit prompt.
     */
    public static boolean isInBucket = false;
    /**
     * When false, the back key and drawer navigation go through conformExit first, and its confirm
     * button sets this back to true. The static block below starts it at true. Because it is
     * static, its value carries over to a recreated activity.
     */
    public static boolean enableExit;
    private static final String TAGBB = "backPress";
    /**
     * Request codes that requestBluetoothPermission passes to ActivityCompat.requestPermissions,
     * one per permission. onRequestPermissionsResult here acts only on the external permission
     * code, so these results reach just the superclass.
     */
    public static final int PERMISSION_BLUETOOTH = 1;
    public static final int PERMISSION_BLUETOOTH_ADMIN = 2;
    public static final int PERMISSION_BLUETOOTH_CONNECT = 3;
    public static final int PERMISSION_BLUETOOTH_SCAN = 4;

    static {
        enableExit = true;
    }
    /**
     * Static, so stoptimertask in any instance cancels whichever timer was stored last, including
     * one started by an earlier instance. ownTimer keeps this instance's own reference for
     * onDestroy.
     */
    protected static Timer timer;
    /**
     * Tick period in seconds. startTimer multiplies it by 1000, so with 1 each tick is one second
     * and the counters in the tick task count seconds.
     */
    protected static int REFRESH_TIME = 1;
    /**
     * Created on the main thread when the activity is constructed. Timer ticks post through it, so
     * every tick body, and every counter it touches, runs on the UI thread without locking.
     */
    protected final Handler handler = new Handler();
    /**
     * Bound customer-display service, filled by mConn. It is static and not cleared in onDestroy,
     * so it outlives this instance, and a later onCreate on the same device type reuses it instead
     * of binding again.
     */
    public static SecondaryDisplayService mService;
    /**
     * Request code that onActivityResult matches to hand a picked file's URI to mUploadMessage.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    HashMap<String, String> MSGdata;
    HashMap<String, String> LoginData;
    Typeface face;
    protected TimerTask timerTask;
    private Timer ownTimer;
    private String device_id = "";
    private String shop_name = "";
    /**
     * Set by the network callback registered in onCreate: true after onAvailable, false after
     * onLost.
     */
    public boolean isNetworkAvailable = false;
    String CompanyKey;
    private String appKey;
    TextView text;
    String business_start_time = "";
    String business_end_time = "";
    int credit_based_loyalty = 0;
    int opening_balance_mandatory = 0;
    private String business_type;
    private String device_type = "";
    String Licence;
    private String phone, alert_email, alert_type;
    private String stock_maintain = "NORMAL";
    String dateTime, CurrentDate;
    private String portal_username, portal_url;
    View layout;
    SessionManager session;
    /**
     * Passed as the method argument to every job and API caller started in this class.
     */
    int POST = 2;
    /**
     * When true, the next replaceFragment pops the whole back stack before committing and then
     * resets this to false. onCreate and the back handling set it false; drawer navigation and
     * sync set it true.
     */
    private boolean pop = false;
    public Fragment fragment = null;
    /**
     * Counts backgroundTask runs since the last successful database upload. Once it passes 60,
     * uploadDb is called on every run. It returns to 0 only when BackupUpload reports success, so
     * a failing upload is retried on each later run.
     */
    private int dbBackupCount = 0;
    private LocalBroadcastManager broadcaster;
    /**
     * Counts backgroundTask runs and wraps to 0 when it reaches uploadRepeatTime; with
     * uploadRepeatTime 3 it goes 1, 2, 0, 1, 2, 0.
     */
    private int uploadCount = 0;
    private int online_app_customer;
    /**
     * Licence state set by afterSavedToDataBase. appExpire treats "0" as blocked and "2" as
     * deleted, and the sync chain in firstTimeCallApi runs only while this is "1".
     */
    private String is_active = "1";
    /**
     * Fallback user when the session has no username. getUserEnable gives "admin" full access
     * without consulting moduleData.
     */
    String uname = "admin";
    private int cashDrawer = 0, isAppRemove = 0;
    /**
     * Number of backgroundTask runs in one uploadCount cycle. It is read from AUTO_BACKUP_TIME in
     * onCreate and stays 1 when that key is absent.
     */
    private int uploadRepeatTime = 1;
    /**
     * Comma-joined request IDs collected by clearRequest; IDs 7 then 9 give "7,9". Sent as
     * request_ids in CLEAR_CONFIRM.
     */
    String id_list = "";
    String terminalName;
    private NFCManager nfcMger;
    private FloatingActionButton fab;
    private SearchView searchView;
    private String devicePrinterType = "";
    private String Software_type = "STANDARD";
    boolean isRunninTask = false; //for a time one task allow to run
    /**
     * Armed by the first back press in AppExit and disarmed 2000 ms later. A second press inside
     * that window finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    public HomeFragment homeFragment = null;
    /**
     * Callback waiting for a file chooser result. onActivityResult delivers one URI, or null, then
     * clears the callback so it is answered only once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private String strSMSBody;

    private NavigationView navigationView;
    private DrawerLayout drawer;
    private DayEndAdapter dayEndData;
    private CashDrawer cashDrawerTemp;
    private ExternalPrinterAdapter ext_printer;

    private String alertTime = "";

    private TextView tv_version;

    private List<ManageQueue> queueList;

    private TextView terminal_id;

    private TextView txt_user_name;

    private ImageView btn_switch_user;
    /**
     * When true, the next NFC tag delivered to onNewIntent is written by writeNfc instead of read.
     * writeNfc sets this back to false whether or not the write worked.
     */
    public boolean writeNfc = false;
    private Context context = this;
    /**
     * Built during construction with this activity as context, before onCreate runs. onCreate
     * calls intialDbManager on it before any other query, so no field initialiser may query it.
     */
    private DataBase database = new DataBase(context);
    private HashMap<String, String> hm;
    private boolean isAuto = false;
    /**
     * Rows from getQueryResultsList, replaced in requestQuery's result callback and turned into
     * JSON by makeQueryResultJsonObject.
     */
    private ArrayList<QueryResultAdapter> resultList = new ArrayList<>();
    private TextView tvVersion;
    private ImageView imgDrawerLogo;
    private LinearLayout drawerLogoWrapper;
    private TextView tvDrawerLogo;
    private TextView tvPoweredBy;
    private DualDisplayManager dualDisplayManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // If the base class fails to create, the activity opens the splash screen and returns at
        // once, so none of the setup below runs on a half-built activity.
        try {
            super.onCreate(savedInstanceState);
        }
        catch (Exception ignore) {
            openSplashScreen();
            return;
        }
        setContentView(R.layout.activity_main);

        // Must run first, because setProfileData, init and the rest of onCreate all query the
        // database.
        database.intialDbManager();
        findViews();
        // Fills the ProfileData singleton. The dual-display, printer, business-time and terminal
        // reads further down all depend on it.
        setProfileData();
        updateAndroidSecurityProvider(this);

        nfcMger = new NFCManager(this);

        session = new SessionManager(getApplicationContext());
        // The session username decides which user's module rights are loaded. A missing map, a
        // null name or an empty name falls back to "admin".
        hm = session.getLoginDetails();
        if (hm != null) {
            uname = hm.get("username");
        }

        if (uname == null || uname.equals("")) {
            uname = "admin";
        }
        init();
        // The hold-sync and e-commerce flags are reset to false on every creation, so a flag left
        // set by a previous run does not carry into this one.
        SharedPref.setUploadHoldReceiptAPIStatus(context, false);
        SharedPref.setHoldSyncEnable(context, false);
        SharedPref.setECommerceEnable(context, false);
        Log.i("HoldSync", "Status changed MainActivity: false");

        // The user's type selects the module-access map. This must run before the first
        // getUserEnable call below, which reads moduleData for any non-admin user.
        String userType = database.getUser(uname).getUser_type();

        moduleData = database.getModule(userType);
        MSGdata = database.getMSGDetails();
        // The dual display manager is created only when the profile flag is 1. onResume and
        // onPause check the same flag and also guard against null.
        if (ProfileData.getInstance().getDualDisplay() == 1) {
            dualDisplayManager = new DualDisplayManager(this);
            dualDisplayManager.callOnCreate();
            Log.d(TAG, "_dualDisplayManager_ 1 " + dualDisplayManager);
        }


        TabletConversionObserver tabletConversionObserver = TabletConversionObserver.getTabletConversionObserver();
        // When a tablet or POS conversion is reported, a dialog that cannot be cancelled shows the
        // matching message: id 1 picks the tablet text and any other id the POS text. OK restarts
        // the activity by finishing it and launching its own current intent.
        tabletConversionObserver.setTabletConversionCallBack(new TabletConversionCallBack() {
            @Override
            public void onTabletConversion(int id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog alertDialog = builder.setMessage(
                                id == 1 ?
                                        getString(R.string.main_tablet_conversion_message) :
                                        getString(R.string.main_pos_conversion_message))
                        .setPositiveButton(R.string.main_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent refresh = getIntent();
                                finish();
                                startActivity(refresh);
                            }
                        }).show();
                alertDialog.setCancelable(false);
            }
        });


        // Typeface for the device language. It is applied to the drawer titles, the version labels
        // and the dialogs built later.
        face = CommonMethod.userLanguage(this, CommonMethod.LanguageUtils.getDeviceLanguage());

        /*For Shifts*/
        credit_based_loyalty = ProfileData.getInstance().getCreditBaseLoyalty();
        business_start_time = ProfileData.getInstance().getBusinessStartTime();
        business_end_time = ProfileData.getInstance().getBusinessEndTime();
        opening_balance_mandatory = ProfileData.getInstance().getOpeningBalanceMandatory();
        ext_printer = ProfileData.getInstance().getExternalPrinter();
        // With a saved external printer, its model also drives openCashDrawer. For a USB
        // connection on the model checked here, a discovery listener is built. For each discovered
        // device, it updates the saved printer on the UI thread when "USB:" plus the device target
        // differs from the stored address.
        if(ext_printer!=null){
            devicePrinterType = ext_printer.getPrinterModel();
            final String device = ext_printer.getDeviceAddress();
            String printerConnecionMethod = ext_printer.getPrinterConnectionMethod();
            if(printerConnecionMethod.equals("USB")){
                if(devicePrinterType.equals("TM-T20II")){
                    DiscoveryListener mDiscoveryListener = new DiscoveryListener() {
                        @Override
                        public void onDiscovery(final DeviceInfo deviceInfo) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public synchronized void run() {
                                    // The stored address carries the "USB:" prefix, so a target
                                    // "001" matches only "USB:001"; the bare target is what goes
                                    // to updatePrinters.
                                    if (!device.equals("USB:"+deviceInfo.getTarget())){
                                        database.updatePrinters( ext_printer.getId(),deviceInfo.getTarget());
                                    }
                                }
                            });
                        }
                    };

                }
            }


        }

        DBAdapter db = new DBAdapter(getApplicationContext());
        db.open();

        // APP_TYPE overrides the "STANDARD" default, and APP_STOCK_MAINTAIN, trimmed, overrides
        // "NORMAL". stock_maintain is later passed to the product and supplier stock downloads.
        if (MSGdata.get("APP_TYPE") != null) {
            Software_type = MSGdata.get("APP_TYPE").toString();
        }
        if (MSGdata.get("APP_STOCK_MAINTAIN") != null) {
            stock_maintain = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
        }



        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (UserFunction.white_label_enable.equals("1")) {
            String white_label_partner_id = UserFunction.white_label_partner_id;
        } else {
            UserFunction.app_category_code.equals("POS");
        }

        HashMap<String, String> map1 = database.getMSGDetails();

        // Starts from the compiled default and is overridden by IS_ONLINE_CUSTOMER;
        // Integer.parseInt throws on a non-numeric value. The result selects the licence branch in
        // appExpire and the subscription check in drawer navigation.
        online_app_customer = UserFunction.online_app_customer;
        if (map1.get("IS_ONLINE_CUSTOMER") != null) {
            online_app_customer = Integer.parseInt(map1.get("IS_ONLINE_CUSTOMER").toString());
        }



        System.out.println("icon dir " + Utility.ICON_DIR);
        // File.mkdir creates only the last element of the path, so the icon folder is made only
        // when its parent already exists.
        File icnFolder = new File(Utility.ICON_DIR);
        //If Directory(Folder) does not exists then only it will create
        if (!icnFolder.exists()) {
            icnFolder.mkdir();
            System.out.println("icon created" + Utility.ICON_DIR);
        } else {
            System.out.println("icon not created" + Utility.ICON_DIR);
        }
        isRunninTask = false;


        tvVersion.setTypeface(face);
        database.getAllSuppliers();
        LayoutInflater inflater = getLayoutInflater();
        // The toast layout and its text view are inflated once here and kept in layout and text.
        layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
        text = (TextView)layout.findViewById(R.id.toastText);



        // The alert contact and portal settings are read in order. If one getter throws, that
        // field and the ones after it keep their previous values, which start out null.
        try {
            phone = ProfileData.getInstance().getSmsAlertNumber();
            alert_email = ProfileData.getInstance().getAlertEmail();
            alert_type = ProfileData.getInstance().getAlertType();
            portal_url = ProfileData.getInstance().getPortalUrl();
            portal_username = ProfileData.getInstance().getPortalUsername();

        } catch (Exception er) {
            er.printStackTrace();
        }

        LoginData = database.getLoginDetails();
        // APP_ID becomes both CompanyKey and appKey. appKey is sent with most API calls below, so
        // both stay null when the key is missing.
        if (LoginData.get("APP_ID") != null) {
            CompanyKey = LoginData.get("APP_ID").toString();
            appKey = CompanyKey;
        }



        if (LoginData.get("DEVICE_TYPE") != null) {
            device_type = LoginData.get("DEVICE_TYPE").toString();

        }
        if (LoginData.get("LOGIN_LICENCE") != null) {
            Licence = LoginData.get("LOGIN_LICENCE").toString();
        }
        business_type = database.getBusinessType();
        // LOGIN_IMEI becomes device_id, which is passed to both SalesInfoAPI calls.
        if (LoginData.get("LOGIN_IMEI") != null) {
            device_id = LoginData.get("LOGIN_IMEI").toString();
        }
        if (database.isUnreadMsg()) {
            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
            a.setAnimationListener(this);
        }

        // Replaces this thread's StrictMode policy with one that permits all operations, so disk
        // and network access on the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // only this device type has a secondary customer display
        switch (device_type) {
            case "SYTETRA":
                // If a service is still bound from an earlier instance, it is reset with play(3,
                // "", "", "0.00"). Otherwise it is started and bound, and mConn makes the same
                // call once connected.
                SecondaryDisplayService msgService = MainActivity.mService;
                if (msgService != null) {
                    MainActivity.mService.play(3, "", "", "0.00");
                } else {
                    Intent startIntent = new Intent(MainActivity.this, SecondaryDisplayService.class);
                    startService(startIntent);
                    bindService(startIntent, mConn, BIND_AUTO_CREATE);
                }
                break;
            default:
                break;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND, 10);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = new Date();
        // CurrentDate (yyyy-MM-dd) feeds the inventory subscription check in drawer navigation;
        // dateTime keeps the same moment with seconds.
        CurrentDate = df1.format(date);
        dateTime = dateFormat.format(date);

        // The value is trimmed before parsing, so " 5 " gives 5; a non-numeric value throws
        // NumberFormatException.
        if (MSGdata.get("AUTO_BACKUP_TIME") != null) {
            uploadRepeatTime = Integer.parseInt(MSGdata.get("AUTO_BACKUP_TIME").toString().trim());
        }

        // Cancelling first keeps a single timer ticking, even when an earlier instance's timer is
        // still stored in the static field.
        this.stoptimertask();
        this.startTimer();
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            // Each drawer title is wrapped in a span. For any language other than English, the
            // span applies the loaded typeface across the whole title, from 0 to its length.
            SpannableString mNewTitle = new SpannableString(mi.getTitle());
            String userLang = CommonMethod.LanguageUtils.getDeviceLanguage();

            if (userLang !=null){
                if (!userLang.equals("English")) {
                    mNewTitle.setSpan(new CustomTypefaceSpan("", face), 0 , mNewTitle.length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            mi.setTitle(mNewTitle);
        }

        /**
         * show hide drawer views
         */
        if (ProfileData.getInstance().getConvertToTabOrder() == Constant.POS_APP){

            // In POS mode the sales, inventory and report items are visible and the invoice item
            // reads as creating a receipt. Otherwise those three are hidden and the invoice item
            // reads as creating a new order.
            m.findItem(R.id.sales).setVisible(true);
            m.findItem(R.id.inventory).setVisible(true);
            m.findItem(R.id.nav_report).setVisible(true);
            m.findItem(R.id.invoice).setTitle(context.getResources().getString(R.string.main_drawer_create_receipt));
        }else {
            m.findItem(R.id.sales).setVisible(false);
            m.findItem(R.id.inventory).setVisible(false);
            m.findItem(R.id.nav_report).setVisible(false);
            m.findItem(R.id.invoice).setTitle(context.getResources().getString(R.string.main_drawer_create_new_order));
        }

        m.findItem(R.id.sales).setTitle(context.getResources().getString(R.string.main_drawer_manage_sales));
        m.findItem(R.id.product).setTitle(context.getResources().getString(R.string.main_drawer_products));
        m.findItem(R.id.inventory).setTitle(context.getResources().getString(R.string.main_drawer_inventory));
        m.findItem(R.id.nav_report).setTitle(context.getResources().getString(R.string.main_drawer_reports));
        m.findItem(R.id.nav_extra).setTitle(context.getResources().getString(R.string.main_drawer_settings));
        m.findItem(R.id.nav_back_office).setTitle(context.getResources().getString(R.string.main_drawer_back_office));
        m.findItem(R.id.nav_apps).setTitle(context.getResources().getString(R.string.main_drawer_sales_play_app));
        m.findItem(R.id.nav_help).setTitle(context.getResources().getString(R.string.main_drawer_help_center));
        m.findItem(R.id.nav_log_out).setTitle(context.getResources().getString(R.string.main_drawer_loginout));

        // A white-label build with a non-empty partner id hides the key, payment, privacy-policy
        // and apps items.
        if (UserFunction.white_label_enable.equals("1")) {
            String white_label_partner_id = UserFunction.white_label_partner_id;
            if (!white_label_partner_id.equals("")) {
                m.findItem(R.id.nav_key).setVisible(false);
                m.findItem(R.id.nav_payment).setVisible(false);
                m.findItem(R.id.nav_privacy_policy).setVisible(false);
                m.findItem(R.id.nav_apps).setVisible(false);
            }
        }
        // Users with no access to module 1101 lose the invoice item. The same check later sends
        // them to getDefaultFragment instead of the home screen.
        if (getUserEnable("1101") ==Constant.noAccess){
            m.findItem(R.id.invoice).setVisible(false);
        }
        // The help item appears only when HELP_CENTER_URL is present and non-empty; this is the
        // URL that onNavigationItemSelected opens.
        String help_center_url = database.getMSGDetails().get("HELP_CENTER_URL");
        if (help_center_url!=null && !help_center_url.equals("")){
            m.findItem(R.id.nav_help).setVisible(true);
        }else {
            m.findItem(R.id.nav_help).setVisible(false);
        }

        String version = "";
        int versioncode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            // The build number shown here, and sent by checkUpdate, is fixed at 761 regardless of
            // the package info. A failed lookup leaves version "" and versioncode 0.
            versioncode = 761;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With appKey "K1" and versionName "2.3", the label reads "K1 | V. 1.2.3 | 761".
        tvVersion.setText(appKey + " | V. 1." + version + " | " + versioncode);

        // The header views must be found before initDrawerLogoAndPoweredByText, which writes to
        // the three logo fields.
        View headerView = navigationView.getHeaderView(0);
        tv_version = (TextView) headerView.findViewById(R.id.tv_version);
        terminal_id = (TextView) headerView.findViewById(R.id.terminal_id);
        txt_user_name = (TextView) headerView.findViewById(R.id.user_name);
        btn_switch_user = (ImageView) headerView.findViewById(R.id.btn_switch_user);

        drawerLogoWrapper = headerView.findViewById(R.id.drawer_logo_wrapper);
        imgDrawerLogo = headerView.findViewById(R.id.img_drawer_logo);
        tvDrawerLogo = headerView.findViewById(R.id.tv_drawer_logo);
        initDrawerLogoAndPoweredByText();

        terminal_id.setTypeface(face);
        tv_version.setTypeface(face);
        txt_user_name.setTypeface(face);

        txt_user_name.setText(uname);

        // A missing terminal name leaves the header line empty rather than failing onCreate.
        try{
            terminalName = ProfileData.getInstance().getTerminalName();
        }catch (Exception e){
            terminalName = "";
        }

        shop_name = database.getShopName(ProfileData.getInstance().getLocationID());
        tv_version.setText(terminalName);
        terminal_id.setText(shop_name);
        // The switch-user button logs out. That finishes this activity, and opens the PIN screen
        // first when the login has a password.
        btn_switch_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
                Log.d(TAG,"_logout_ call 1");
            }
        });

        // Both branches choose the first screen the same way. Without access to module 1101, the
        // user gets getDefaultFragment, which may be null and leave the container empty. Otherwise
        // the user gets a HomeFragment, which is also stored in homeFragment for the network
        // callbacks.
        if (business_type == null) {

            if (getUserEnable("1101") == Constant.noAccess) {
                Fragment fragment = getDefaultFragment();
                if (fragment != null) {
                    pop = false;
                    this.fragment = fragment;
                    replaceFragment(fragment);
                    session.createFragmentSession(0);
                }
            } else {
                HomeFragment homeFragment = new HomeFragment();
                this.homeFragment = homeFragment;
                pop = false;
                this.fragment = homeFragment;
                replaceFragment(homeFragment);
                session.createFragmentSession(0);
            }

        } else {
            if (getUserEnable("1101") == Constant.noAccess) {
                Fragment fragment = getDefaultFragment();
                if (fragment != null) {
                    pop = false;
                    this.fragment = fragment;
                    replaceFragment(fragment);
                    session.createFragmentSession(0);
                }
            } else {
                Log.d(TAG, "onCreate: HomeFragment");
                // When a business type is set, the home screen receives CALL_CLEAR_CART set to
                // true in its arguments.
                HomeFragment homeFragment = new HomeFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("CALL_CLEAR_CART", true);
                homeFragment.setArguments(bundle);
                this.homeFragment = homeFragment;
                pop = false;
                this.fragment = homeFragment;
                replaceFragment(homeFragment);
                session.createFragmentSession(0);
            }
        }


        // Startup sync passes the new, failed and still-uploading statuses, whereas the network
        // callback below passes only new and failed.
        firstTimeCallApi(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD, DataSyncStatus.UPLOADING_RECORD});
        System.out.println("_firstTimeCallApi_ 1");
        // Hooks the keyboard-hiding touch listener onto every view under the activity's content
        // root.
        setupUI(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));

        System.out.println("_chek_auto_API_ _device_status_ 1");
        // Starts a device status upload and a version check without a progress dialog, then logs
        // out if the current user no longer exists locally.
        uploadDeviceStatus();
        checkUpdate(false);

        System.out.println("___refreshUser___ " + uname);

        forceLogout();
        Log.d(TAG, "_MainActivityCrash_ 5");


        // onAvailable sets the flag and starts the sync before touching homeFragment. When
        // onCreate chose a non-home screen and homeFragment is null, the exception is swallowed
        // only after the sync has started. onLost shows the offline banner before clearing the
        // flag.
        Utility.isNetworkAvailable(this,new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                try {
                    isNetworkAvailable = true;
                    firstTimeCallApi(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD});
                    homeFragment.showOffline(false,MainActivity.this);

                }catch (Exception er){

                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                try {
                    homeFragment.showOffline(true,MainActivity.this);

                    isNetworkAvailable = false;
                    uploadError();
                }catch (Exception er){

                }
            }
        });
        setDynamicData();
        // Gallery and camera result launchers are registered with this activity during onCreate.
        ActivityResultLauncherMain.getActivityResultLauncherMain().setActivityResultLauncherGallery(this);
        ActivityResultLauncherMain.getActivityResultLauncherMain().setActivityResultLauncherCamera(this);

        sampleMethod();
    }

    private void findViews() {
        // Drawer clicks are routed to onNavigationItemSelected from here. The drawer and version
        // label found here are used by onCreate and the back handling.
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        tvVersion = findViewById(R.id.tvVersion);
        tvPoweredBy = findViewById(R.id.tv_powered_by);
        drawer = findViewById(R.id.drawer_layout);
    }

    private void initDrawerLogoAndPoweredByText() {
        // The build flavour, not a setting, decides whether the logo block and the powered-by text
        // appear.
        if (FlavourValidator.isDrawerLogoVisible()) {
            imgDrawerLogo.setImageResource(R.drawable.drawer_logo_tugo_digital);
            tvDrawerLogo.setText(context.getString(R.string.main_tugo_drawer_logo_text));
            drawerLogoWrapper.setVisibility(View.VISIBLE);
        } else {
            drawerLogoWrapper.setVisibility(View.GONE);
        }

        if (FlavourValidator.isDrawerPoweredByTextVisible()) {
            tvPoweredBy.setText(context.getString(R.string.main_tugo_powered_by_text));
            tvPoweredBy.setVisibility(View.VISIBLE);
        } else {
            tvPoweredBy.setVisibility(View.GONE);
        }
    }

/**
 * Buffer for scanner input. Every printable key-down anywhere in the activity is appended,
 * including normal typing. The buffer is emptied on each ENTER or TAB, whether or not it was used.
 */
String barcode = "";
    // collects characters typed by a hardware barcode scanner until ENTER or TAB
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "dispatchKeyEvent: " + event.toString());
            // getUnicodeChar returns 0 for keys with no character, such as shift, so those are
            // skipped. ENTER and TAB can map to newline and tab characters, which are appended
            // before the switch below; trim() removes them.
            int i = event.getUnicodeChar();
            if (i != 0) {
                Character c = (char) i;
                Log.d(TAG,"_pressedKey_ "+ c);
                barcode+=c;
            }
        }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {

                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_TAB:
                        Log.d(TAG,"_dispatchKeyEvent_ -"+barcode+"-");
                        try {
                           Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_body_main);
                            if (fragment instanceof HomeFragment) {
                               HomeFragment homeFragment = (HomeFragment) fragment;
                               // The buffer goes to the validator, with mode 2, only when the
                               // focused view is the home screen's barcode field; a scanner
                               // sending "12345" then ENTER gives setBarcode("12345", 2). With no
                               // focus or another screen, the check throws or fails, and the
                               // buffer is still cleared.
                               if (getCurrentFocus().getId() == homeFragment.getEdtBarcode().getId()){
                                   homeFragment.getBarcodeValidator().setBarcode(barcode.trim(), 2);

                               }
                            }


                        }catch (Exception e){

                        }
                        barcode = "";
                        break;
                }
            }



        // The event still reaches the focused view, so the barcode field also receives the
        // characters as typed input.
        return super.dispatchKeyEvent(event);
    }

    private void setProfileData() {
        // ProfileData is filled section by section from the database; onCreate and the timer later
        // read these values instead of querying again.
        ProfileData.getInstance().setProfileData(database);
        ProfileData.getInstance().setLoginDetails(database);
        ProfileData.getInstance().setLoggedUser(context);
        ProfileData.getInstance().setWalleeTerminal(database);
        ProfileData.getInstance().setPAXTerminal(database);
        ProfileData.getInstance().setCommonData(database);
        ProfileData.getInstance().setLoginDetails(database);
        ProfileData.getInstance().setLocationData(database);
        ProfileData.getInstance().setWeightBarcodeData(database);
        ProfileData.getInstance().setDateTimeFormat(database);
        ProfileData.getInstance().setExternalPrinter(database);
        ProfileData.getInstance().setDefaultSurchargeValue(database);
        ProfileData.getInstance().setCustomerDisplay(database);
        // Tags Crashlytics reports with this device's app key.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("App_key", ProfileData.getInstance().getAppKey());
    }

    private void init() {
        // broadcaster must exist before featureChange sends anything; the tables loaded here are
        // shared through singletons.
        broadcaster = LocalBroadcastManager.getInstance(context);
        MSGTableData.getInstance().setMSGTableData(database);
        // The printer helper service starts only when the saved external printer has the model
        // string checked here.
        if (ProfileData.getInstance().getExternalPrinter() != null && ProfileData.getInstance().getExternalPrinter().printerModel != null && ProfileData.getInstance().getExternalPrinter().printerModel.equals("SUNMI")) {
            startSunmiPrinterService();
        }
        DynamicData.getInstance().setTipPercentageList(database);
        DynamicData.getInstance().setTablesHashMap(database);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode_, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode_, permissions, grantResults);
        System.out.println("___requestCode__ Main " + requestCode_);
        switch (requestCode_) {
            // The permission counts as granted only if no result is -1
            // (PackageManager.PERMISSION_DENIED), so results [0, -1] report false. The outcome
            // goes to PermissionObserver. Other request codes, including the Bluetooth ones, get
            // no handling here.
            case Constant.EXTERNAL_PERMISSION_REQUEST_CODE: {
                boolean isPermissionGranted = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == -1) {
                        isPermissionGranted = false;
                    }
                }

                PermissionObserver permissionObserver = PermissionObserver.getPermissionObserver();
                permissionObserver.updatePermission(isPermissionGranted);

                return;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Closing the drawer does not end the handling; the same press continues to the exit or
        // back logic below.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            Log.d(TAGBB, "isDrawerOpen...............1");
        }

        // While exit is disabled, the press only opens the confirmation dialog, and its confirm
        // button then pops or returns home.
        if (!enableExit) {
            conformExit(null, 1);
        } else {

            // With an empty back stack, AppExit needs a second press within two seconds. Otherwise
            // the stack is popped. If the pop throws, a new home screen is shown when isInBucket
            // is set, and AppExit runs otherwise.
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                AppExit();
                Log.d(TAGBB, "...................HomeFragment...............");
            } else {
                Log.d(TAGBB, "...................else.else..............");
                try {
                    getFragmentManager().popBackStack();
                    Log.d(TAGBB, "...................try...............");
                } catch (IllegalArgumentException e) {
                    if(isInBucket ){
                        HomeFragment homeFragment = new HomeFragment();
                        this.homeFragment = homeFragment;
                        pop = false;
                        this.fragment = homeFragment;
                        replaceFragment(homeFragment);

                    }else{
                        AppExit();
                    }
                    Log.d(TAGBB, "...................try catch...............");
                }
            }
        }

    }


    @Override
    public void onStart() {
        // Login and message data are reread on each start so afterSavedToDataBase compares fresh
        // licence and software-type values. A missing key throws on toString and is swallowed,
        // which keeps the earlier values.
        try {
            super.onStart();
            drawer.closeDrawer(GravityCompat.START);

            LoginData = database.getLoginDetails();
            MSGdata = database.getMSGDetails();
            Licence = LoginData.get("LOGIN_LICENCE").toString();
            Software_type = MSGdata.get("APP_TYPE").toString();

        } catch (Exception er) {
        }
        // Registered here and unregistered in onStop, so featureChange broadcasts reach
        // mMessageReceiver only while the activity is started.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter(Constant.broadcasterFireBaseAction));

    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("MainActivity","_call_override_ onResume");
        // NFC foreground dispatch is enabled here and disabled in onPause only when credit-based
        // loyalty is 1, because Android accepts foreground dispatch only while the activity is
        // resumed.
        if ( credit_based_loyalty == 1 ) {
            nfcOnResume();

        }
        if (ProfileData.getInstance().getDualDisplay() == 1 ) {
            if (dualDisplayManager != null){
                dualDisplayManager.callInOnResume();
            }
            Log.d(TAG, "_dualDisplayManager_ 2 " + dualDisplayManager);
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        Log.d("MainActivity","_call_override_ onPause");
        // Dispatch is disabled under the same loyalty condition used in onResume; any error is
        // printed and ignored.
        if( credit_based_loyalty == 1 ) {
            try {
                if(nfcMger != null){
                    nfcMger.disableDispatch();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (ProfileData.getInstance().getDualDisplay() == 1 ) {
            if (dualDisplayManager != null){
            dualDisplayManager.callInOnPause();
            }
            Log.d(TAG, "_dualDisplayManager_ 3 " + dualDisplayManager);
        }
    }

    public DualDisplayManager getDualDisplayManager() {
        return dualDisplayManager;
    }

    private void setDynamicData() {
        // Loads the KOT group list from the database into its singleton, once per creation.
        KOTDynamicData kotDynamicData = KOTDynamicData.getInstance();
        kotDynamicData.setKotGroupList(database);
    }





    private void featureChange(String refreshPoint) {

        // This is the action mMessageReceiver listens for, so the broadcast also reaches this
        // activity while it is started, besides any other receivers of that action.
        Intent i = new Intent(Constant.broadcasterFireBaseAction);
        i.putExtra(Constant.broadcasterFireBaseRefreshPoint, refreshPoint);
        broadcaster.sendBroadcast(i);
    }

    // handler for received Intents for the "featureChange" event
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent

            String refreshPoint = intent.getExtras().getString(Constant.broadcasterFireBaseRefreshPoint);
            // Only the two user-delete refresh points have an effect. The user is logged out when
            // the deleted name equals the current user and is not "admin": deleting "cashier1"
            // while "cashier1" is signed in logs out, and "admin" never does.
            if (refreshPoint.equals(Constant.packageUserDelete) || refreshPoint.equals(Constant.loginUserDelete)) {
                String refreshValue = intent.getExtras().getString(Constant.broadcasterFireBaseRefreshValue);
                if (refreshValue != null) {
                    String valueToCompare = uname;
                    if (!refreshValue.equals("admin")) {
                        if (refreshValue.equals(valueToCompare)) {
                            logout();
                            Log.d(TAG,"_logout_ call 2");
                        }
                    }
                }
                System.out.println("___refreshUser___ " + refreshPoint + " - " + refreshValue + " - " + uname);
            }
        }
    };

    int backup_count = 0;

    private void uploadDeviceStatus() {
        // Runs on the shared thread-pool executor, so it can overlap with the other jobs started
        // by the timer and the sync chain.
        new DeviceStatusUpload(context, appKey, database).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void AppExit() {
        // The first press arms the flag and shows the toast, and a new Handler on the main thread
        // clears the flag after 2000 ms.
        if (doubleBackToExitPressedOnce) {
            finish();
        } else {
            doubleBackToExitPressedOnce = true;
            CommonMethod.showToast(context, R.string.main_click_again_exit);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when nothing has focus; the resulting exception is
            // swallowed, since there is no window token to hide the keyboard from.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * hides the keyboard when touching anything that is not an EditText
     */
    public void setupUI(View view) {
        // The listener returns false so the touch still reaches the view. setOnTouchListener
        // replaces any touch listener the view already had. EditTexts are skipped so that tapping
        // them keeps the keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(MainActivity.this);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(group.getChildAt(i));
            }
        }
    }

    /**
     * Each of these redirects adds INTENT_PARAM_EXIT and finishes this activity, so the back key
     * cannot return to the main screen.
     */
    private void openSplashScreen() {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.putExtra(Constant.INTENT_PARAM_EXIT, Constant.INTENT_PARAM_EXIT);
        startActivity(intent);
        finish();
    }

    private void openAppBlockedActivity() {
        Intent intent = new Intent(this, AppBlockedActivity.class);
        intent.putExtra(Constant.INTENT_PARAM_EXIT, Constant.INTENT_PARAM_EXIT);
        startActivity(intent);
        finish();
    }

    private void openAccountDelete() {
        Intent intent = new Intent(this, AccountDeleteActivity.class);
        intent.putExtra(Constant.INTENT_PARAM_EXIT, Constant.INTENT_PARAM_EXIT);
        startActivity(intent);
        finish();
    }

    private void openAppRemovedActivity() {
        Intent intent = new Intent(this, AppRemovedActivity.class);
        intent.putExtra(Constant.INTENT_PARAM_EXIT, Constant.INTENT_PARAM_EXIT);
        startActivity(intent);
        finish();
    }

    public void appExpire() {
        System.out.println("___CheckAppLock___ 2 " + UserFunction.white_label_enable + "-" + online_app_customer);
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        // Checks run in priority order: removed, blocked ("0"), deleted ("2"), the white-label
        // online package check, the local-licence check, and last chekAppExpire. Only the first
        // matching branch runs.
        if (isAppRemove == 1) {
            openAppRemovedActivity();
        } else if (is_active.equals("0")) {
            openAppBlockedActivity();
        } else if (is_active.equals("2")) {
            openAccountDelete();
        } else if (UserFunction.white_label_enable.equals("1") && online_app_customer == 1) {
            // With no package row for today, the lock screen opens with isExpire 2 and this
            // activity finishes.
            if (database.getPackageData(currentDate) == null) {
                Log.d(TAG, "__getReplaceBlockStatus__ 4 ");
                Intent intent = new Intent(this, AppLockActivity.class);
                intent.putExtra("AppKey", CompanyKey);
                intent.putExtra("isExpire", 2);
                startActivity(intent);
                finish();
            }
            System.out.println("___CheckAppLock___ 4");
        } else if (online_app_customer == 0) {
            System.out.println("___CheckAppLock___ 3");
            // An empty auth key leaves expireDate "". Only then is the first login date read, so
            // the age check below applies solely when there is no expiry date.
            String authKey = database.getAuthKey();
            String expireDate = "";
            if (!authKey.equals("")) {
                expireDate = database.getExpireDate(authKey);
            }
            String firstLoginDate = "";
            if (expireDate.equals("")) {
                firstLoginDate = database.getFirstLoginDate();
            }
            System.out.println("__get_count_of_days__ " + Utility.get_count_of_days(currentDate, expireDate));
            // This branch applies when an expiry date exists and localCustomerAppExpire reports
            // true for today. A stored key from getPreAppKeyData, if there is one, is recorded and
            // becomes the auth key. The lock screen opens only when there is no such key.
            if (!expireDate.equals("") && database.localCustomerAppExpire(authKey, currentDate)) {
                AppDataAdapter preAppKeyData = database.getPreAppKeyData(currentDate);
                if (preAppKeyData == null) {
                    Log.d(TAG, "__getReplaceBlockStatus__ 5 ");
                    Intent intent = new Intent(this, AppLockActivity.class);
                    intent.putExtra("AppKey", CompanyKey);
                    intent.putExtra("isExpire", 2);
                    startActivity(intent);
                    finish();
                } else {
                    database.addAppKeyData(preAppKeyData.getId(), preAppKeyData.getDate(), preAppKeyData.getApp_key(), preAppKeyData.getExp_date());
                    database.updateAuthKey(preAppKeyData.getApp_key());
                }
                System.out.println("___CheckAppLock___ 6");
            } else if (!firstLoginDate.equals("") && Utility.get_count_of_days(firstLoginDate, currentDate) > 379) {
                System.out.println("___CheckAppLock___ 5");
                AppDataAdapter preAppKeyData = database.getPreAppKeyData(currentDate);
                if (preAppKeyData == null) {
                    Log.d(TAG, "__getReplaceBlockStatus__ 6 ");
                    Intent intent = new Intent(this, AppLockActivity.class);
                    intent.putExtra("isExpire", 2);
                    intent.putExtra("AppKey", CompanyKey);
                    startActivity(intent);
                    finish();
                } else {
                    database.addAppKeyData(preAppKeyData.getId(), preAppKeyData.getDate(), preAppKeyData.getApp_key(), preAppKeyData.getExp_date());
                    database.updateAuthKey(preAppKeyData.getApp_key());
                }
            }
        } else if (database.chekAppExpire(currentDate)) {
            startActivity(new Intent(this, PackageExpireActivity.class));
            finish();
        }
        // Runs after the branches above, even after a redirect. A non-admin user on a
        // non-white-label online install with no active subscription is logged out.
        if (!uname.equals("admin") && UserFunction.white_label_enable.equals("0") && online_app_customer == 1
                && !database.isActiveSubscription(currentDate, uname, 1)) {
            logout();
            Log.d(TAG, "_logout_ call 3");
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every drawer click clears the saved search and the chosen fragment. Each branch sets a
        // fragment only when access allows; branches that open another activity leave it null.
        session.createSearchSession("");
        this.fragment = null;
        if (id == R.id.invoice) {
            // The invoice screen needs the Invoices activation and access above none to module
            // 1101.
            if (database.getAccessState("Invoices", "Activation", "FunctionName") && getUserEnable("1101") > 0) {
                HomeFragment homeFragment = new HomeFragment();
                this.fragment = homeFragment;
                this.homeFragment = homeFragment;
            }
        } else if (id == R.id.product) {
            if (database.getAccessState("Inventory", "Activation", "FunctionName")) {
                this.fragment = new CommonInventoryFragment();
            }
        } else if (id == R.id.inventory) {
            // Online customers outside white label also need an active subscription, checked with
            // argument 2 for this location; without one, the subscribe dialog opens. Everyone else
            // needs only the Invoices activation.
            if (!UserFunction.white_label_enable.equals("1") && online_app_customer != 0) {
                if (database.isActiveSubscription(CurrentDate, ProfileData.getInstance().getLocationID(), 2)) {
                    if (database.getAccessState("Invoices", "Activation", "FunctionName")) {
                        this.fragment = new CommonInventoryFragment2();
                    }
                } else {
                    new SubscribePackageDialog(context, 2).show();
                }
            } else if (database.getAccessState("Invoices", "Activation", "FunctionName")) {
                this.fragment = new CommonInventoryFragment2();
            }
        } else if (id == R.id.sales) {
            if (database.getAccessState("Invoices", "Activation", "FunctionName")) {
                this.fragment = new CommonSalesFragment();
            }
        } else if (id == R.id.nav_report) {
            if (database.getAccessState("Reports", "Activation", "FunctionName")) {
                this.fragment = new CommonReportFragment();
            }
        } else if (id == R.id.nav_help) {
            // The help URL is read again here; a null or bad URL throws inside the try and nothing
            // opens.
            try {
                String help_center_url = database.getMSGDetails().get("HELP_CENTER_URL");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(help_center_url)));
            } catch (Exception e) {
            }
            this.fragment = null;
        } else if (id == R.id.nav_extra) {
            this.fragment = new ExtraItemFragment();
        } else if (id == R.id.nav_update) {
            // The update screen needs a connection. When there is none, checConection shows its
            // own toast and fragment stays null.
            if (checConection()) {
                this.fragment = new UpdateFragment();
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("uname", uname);
                    bundle.putString("appKey", appKey);
                    this.fragment.setArguments(bundle);
                } catch (Exception e) {
                    CommonMethod.showToast(context, R.string.main_toast_try_agin);
                }
            }
        } else if (id == R.id.nav_upload_data) {
            this.fragment = new CommonRestoreFragment();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("uname", uname);
                this.fragment.setArguments(bundle);
            } catch (Exception e) {
            }
        } else if (id == R.id.nav_back_office) {
            // The back-office link is built asynchronously and opened in a browser when getLink
            // returns; no fragment changes.
            new GenerateBackOfficeLoginUrl(context, Constant.nav_drawer, uname) {
                @Override
                public void getLink(String link) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            this.fragment = null;
        } else if (id == R.id.nav_payment_gateway) {
            this.fragment = new PaymentGateway();
        } else if (id == R.id.nav_apps) {
            this.fragment = new OtherApps();
        } else if (id == R.id.nav_key) {
            Intent intent = new Intent(getApplicationContext(), LoginNewActivity.class);
            // Local customers open the login screen with an empty key and "Local"; online
            // customers open it with the current key and "Online".
            if (online_app_customer == 0) {
                intent.putExtra("AppKey", "");
                intent.putExtra("msg", "Local");
            } else {
                intent.putExtra("AppKey", appKey);
                intent.putExtra("msg", "Online");
            }
            intent.putExtra("isExpire", true);
            startActivity(intent);
        } else if (id == R.id.nav_log_out) {
            logout();
            Log.d(TAG, "_logout_ call 4");
        }
        // A chosen screen replaces everything, because pop clears the back stack first. While exit
        // is disabled, the confirmation dialog performs the replace instead, with type 0.
        if (this.fragment != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            session.createFragmentSession(0);
            if (enableExit) {
                Utility.hideKeyboad(this);
                pop = true;
                replaceFragment(this.fragment);
            } else {
                conformExit(this.fragment, 1);
            }
        }
        // The drawer closes 50 ms later through a new main-thread handler; returning true marks
        // the item as selected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawer.closeDrawer(GravityCompat.START);
            }
        }, 50);
        return true;
    }

    private void logout() {
        // The login flag is updated and the last login record is closed with the current time
        // before anything else, so the record is closed even if a later step throws.
        HashMap<String, String> loginDetails = database.getLoginDetails();
        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        database.updateLoginFlag(CompanyKey);
        if (database.getLastid() > 0) {
            database.updateLoginData(database.getLastid(), currentDateTime);
        }
        // When the logout alert is enabled, an email alert is sent with the device, user and time.
        // Its response is parsed but does not change the logout.
        if (database.getSMSStatus("Log out Alert")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            String logoutDate = dateFormat.format(new Date());
            String logoutTime = timeFormat.format(new Date());
            String name = database.getName(uname);
            String url = UserFunction.emailAlertURL;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "alert_email");
            params.put("device_key", CompanyKey);
            params.put("device_name", terminalName);
            params.put("transaction_date", logoutDate);
            params.put("notification_type", "2");
            params.put("notification_name", "Logout Alert");
            params.put("user_name", name);
            params.put("logout_time", logoutTime);
            params.put("customer_email", alert_email);
            new EmailAlert(url, params, 2, context, true) {
                @Override
                public void response(String results) {
                    if (results != null) {
                        try {
                            JSONObject jResult = new JSONObject(results);
                            JSONObject jobjRet = jResult.getJSONObject("result");
                            jResult.getString("error");
                            jobjRet.getInt("Status");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.execute();
        }
        // Every logout clears the temporary invoice and charges and the session's customer and
        // invoice. With an empty password the activity finishes without the PIN screen; otherwise
        // ActivityInsertPin opens first. LOGIN_PASSWORD must be present, since toString is called
        // on it.
        String password = loginDetails.get("LOGIN_PASSWORD").toString();
        session.clearCustermer();
        session.clearInvoice();
        database.resetInvoiceTemp();
        database.resetChargesTemp();
        if (password.equals("")) {
            database.updateLoginFlag(CompanyKey);
            if (database.getLastid() > 0) {
                database.updateLoginData(database.getLastid(), currentDateTime);
            }
        } else {
            startActivity(new Intent(this, ActivityInsertPin.class));
        }
        finish();
    }

    public void getNavDrawer() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            Log.d(TAGBB, "isDrawerOpen...............1");
        } else {
            drawer.openDrawer(GravityCompat.START);
            Log.d(TAGBB, "isDrawerOpen...............2");
            // The switch-user button shows only when some user has a PIN, checked each time the
            // drawer opens.
            if (database.userPinAvailable()) {
                btn_switch_user.setVisibility(View.VISIBLE);
            } else {
                btn_switch_user.setVisibility(View.GONE);
            }
        }
    }

    public void conformExit(final Fragment fragment, final int type) {
        // Confirming discards the temporary stock data and enables exit again. Cancelling only
        // closes the dialog, so exit stays disabled and the next back press asks again.
        final Dialog dia = new Dialog(context);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dia.setContentView(R.layout.alert_two);
        dia.setCancelable(false);
        TextView tvTitle = (TextView) dia.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(face);
        tvTitle.setText("Exit");
        TextView tvBody = (TextView) dia.findViewById(R.id.tvBody);
        tvBody.setTypeface(face);
        tvBody.setText(getResources().getString(R.string.main_msg_exit_grn));
        Button btnCancel = (Button) dia.findViewById(R.id.btnReturn33);
        btnCancel.setTypeface(face);
        btnCancel.setText(getResources().getString(R.string.main_btn_cancel));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.cancel();
            }
        });
        Button btnConfirm = (Button) dia.findViewById(R.id.btnConfirm);
        btnConfirm.setTypeface(face);
        btnConfirm.setText(getResources().getString(R.string.main_btn_yes));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                database.resetStockTemp();
                // Type 0 replaces the screen with the fragment passed in by drawer navigation.
                // Type 1 acts like a back press: home when the back stack is empty, otherwise a
                // pop, and AppExit when the pop throws.
                if (type == 0) {
                    pop = false;
                    MainActivity.this.fragment = fragment;
                    replaceFragment(fragment);
                } else if (getFragmentManager().getBackStackEntryCount() == 0) {
                    Log.d(TAGBB, "...................HomeFragment...............");
                    HomeFragment homeFragment = new HomeFragment();
                    MainActivity.this.homeFragment = homeFragment;
                    pop = false;
                    MainActivity.this.fragment = homeFragment;
                    replaceFragment(homeFragment);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.container_body_main, homeFragment);
                    ft.commit();
                    System.out.println("_fragment_replace_ 1");
                } else {
                    Log.d(TAGBB, "...................else.else..............");
                    try {
                        getFragmentManager().popBackStack();
                        Log.d(TAGBB, "...................try...............");
                    } catch (IllegalArgumentException e) {
                        AppExit();
                        Log.d(TAGBB, "...................try catch...............");
                    }
                }
                drawer.closeDrawer(GravityCompat.START);
                enableExit = true;
                dia.cancel();
            }
        });
        dia.show();
    }

    public boolean checConection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnectedOrConnecting counts a network that is still connecting as connected.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (!isConnected) {
            CommonMethod.showToast(context, R.string.main_login_internet_chk);
        }
        return isConnected;
    }

    public int getUserEnable(String moduleId) {
        // Admin always has full access. Any other user gets the level stored for the module id, or
        // no access when the id is missing, so moduleData must already be loaded.
        if (uname.equals("admin")) {
            return Constant.fullAccess;
        }
        return moduleData.containsKey(moduleId) ? moduleData.get(moduleId) : Constant.noAccess;
    }

    public boolean checkFullAccessStatus(String moduleId, boolean showMessage) {
        // Requires full access, not just some access; showMessage decides whether the denial toast
        // appears.
        if (getUserEnable(moduleId) == Constant.fullAccess) {
            return true;
        }
        if (showMessage) {
            CommonMethod.showToast(context, R.string.main_access_denied);
        }
        return false;
    }

    public boolean checkAccessStatus(String moduleId) {
        // Passes for any level other than no access, and always shows the toast on denial.
        if (getUserEnable(moduleId) == Constant.noAccess) {
            CommonMethod.showToast(context, R.string.main_access_denied);
            return false;
        }
        return true;
    }

    public Fragment getDefaultFragment() {
        // Each array entry's module id runs from its second character up to the first "-", so
        // "x204-Name" gives "204". Inventory is tried first, then reports, then sales starting
        // from its second entry. The first module with access picks the screen, and null means
        // none matched.
        String[] inventoryModules = getResources().getStringArray(R.array.main_module_inventory);
        for (int i = 0; i < inventoryModules.length; i++) {
            int index = inventoryModules[i].indexOf("-");
            if (getUserEnable(inventoryModules[i].substring(1, index)) > 0) {
                return new CommonInventoryFragment();
            }
        }
        String[] reportModules = getResources().getStringArray(R.array.main_module_Report);
        for (int i = 0; i < reportModules.length; i++) {
            int index = reportModules[i].indexOf("-");
            if (getUserEnable(reportModules[i].substring(1, index)) > 0) {
                return new CommonReportFragment();
            }
        }
        String[] salesModules = getResources().getStringArray(R.array.main_module_Sales);
        for (int i = 1; i < salesModules.length; i++) {
            int index = salesModules[i].indexOf("-");
            if (getUserEnable(salesModules[i].substring(1, index)) > 0) {
                return new CommonSalesFragment();
            }
        }
        return null;
    }

    public JSONObject makeQueryResultJsonObject() throws JSONException {
        JSONArray queryDetails = new JSONArray();
        // Each result becomes an object with query_id, status, description and execute_time. A
        // non-empty error gives "FAIL" with that error; otherwise the status is "SUCCESS", with
        // "Affected Rows 3" for three rows. A row that fails to serialise is skipped.
        for (int i = 0; i < resultList.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("query_id", resultList.get(i).getId());
                if (resultList.get(i).getError() != null && !resultList.get(i).getError().equals("")) {
                    object.put("query_status", "FAIL");
                    object.put("query_execute_desc", resultList.get(i).getError());
                } else {
                    object.put("query_status", "SUCCESS");
                    object.put("query_execute_desc", "Affected Rows " + resultList.get(i).getEffected_count());
                }
                object.put("execute_time", resultList.get(i).getDateTime());
                queryDetails.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject result = new JSONObject();
        result.put("query_details", queryDetails);
        return result;
    }

    /**
     * Clears the checked state of each top-level drawer item.
     */
    public void unselectDrawer() {
        int size = navigationView.getMenu().size();
        for (int i = 0; i < size; i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
    }


    /**
     * Tick counters, all incremented at the end of each tick. count drives backgroundTask at 60,
     * offlineCount the offline check at 300, FCMAPICall callFCMAPI at 5, and autoBatchCount the
     * batch-close check at 60. At one tick a second, these are one minute, five minutes, five
     * seconds and one minute.
     */
    int count = 0;
    int offlineCount = 0;
    int FCMAPICall = 0;
    int autoBatchCount = 0;

    /**
     * Starts the timer that drives the periodic data sync checks.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();
        // onDestroy compares this with the static field to tell whether the stored timer is still
        // this instance's own.
        ownTimer = timer;

        //initialize the TimerTask's job
        initializeTimerTask();
        // The first tick comes after 10000 ms, then one every REFRESH_TIME * 1000 ms, on the
        // Timer's own thread.
        timer.schedule(timerTask, 10000, REFRESH_TIME * 1000);
    }

    /**
     * Creates the timer task that runs the periodic sync checks on the main thread.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                // The Timer thread only posts; everything below runs on the main thread, where the
                // fragment and view changes must happen.
                handler.post(new Runnable() {
                    public void run() {

                        // pending FCM triggered APIs are handled every fifth tick
                        if (FCMAPICall == 5){
                            callFCMAPI();
                            // The counter is reset before the end-of-tick increment, so the first
                            // call comes on the sixth tick (counter 5) and later calls every five
                            // ticks.
                            FCMAPICall = 0;
                        }
                        // Account deletion takes priority over everything: it opens the delete
                        // screen, finishes, and returns before the counters advance. The
                        // replace-block flag instead locks the app and opens the removed screen,
                        // and the counters still advance.
                        if(SharedPref.getDeleteDraneTiaAccount(context)) {
                            openAccountDelete();
                            return;
                        } else if (SharedPref.getReplaceBlockStatus(context)) {
                            Log.d(TAG,"__getReplaceBlockStatus__ 1 ");
                            database.updateLockFlag();
                            openAppRemovedActivity();
                        }else {

                            // Every 60 ticks, count resets and backgroundTask runs unless a clear
                            // request is in progress; a skipped run is not made up later.
                            if (count == 60) {
                                Log.d("DEVICE_STATUS", "----------------" + count);
                                count = 0;

                                if(!isClearInProgress){
                                    backgroundTask();
                                }
                            }
                            if (offlineCount == 300) {
                                Log.d("DEVICE_OFFLINE_STATUS", "----------------" + offlineCount);
                                offlineCount = 0;
                                try {
                                    uploadError();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }



                                // This is an else-if chain, so at most one of these flags is acted
                                // on per tick, in this order. The others wait for later ticks or
                                // for the five-tick callFCMAPI, which checks several of the same
                                // flags.
                                if(SharedPref.getStockAdjustStatus(context)){
                                    StockAdjustmentDownload stockAdjustmentDownload = new StockAdjustmentDownload(context,database);
                                    stockAdjustmentDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    SharedPref.setStockAdjustStatusStatus(context,false);
                                }
                                else if(SharedPref.getSoftwareSetupStatus(context)){
                                    downloadSoftwareSetup();
                                    SharedPref.setSoftwareSetupStatus(context, false);
                                }else if(SharedPref.getClearRequestStatus(context)){
                                    clearRequest();
                                    Log.d(TAG,"_chek_auto_API_ _clearRequest_ 2");
                                    System.out.println("_chek_auto_API_ _clearRequest_ 3");
                                    SharedPref.setClearRequestStatus(context, false);
                                }
                                else if(SharedPref.getAllSyncStatus(context)){
                                    firstTimeCallApi(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD, DataSyncStatus.UPLOADING_RECORD});
                                    System.out.println("_firstTimeCallApi_ 3");
                                    SharedPref.setAllSyncStatus(context,false);
                                }

                                else if(SharedPref.getQueryStatus(context)){
                                    requestQuery();
                                    SharedPref.setQueryStatus(context,false);
                                }
                                else if(SharedPref.getUpdateFCMStatus(context)){
                                    System.out.println("_chek_auto_API_ _device_status_ 2");
                                    uploadDeviceStatus();
                                }

                            // Every 60 ticks, with auto batch on and a close time set, the current
                            // hour and minute, as unpadded numbers, are compared with those taken
                            // from the close time converted to 24-hour form. Helper results "14"
                            // and "5" match at 14:05.
                            if (autoBatchCount == 60) {
                                int autoBatchStatus = ProfileData.getInstance().getPAXTerminalAutoBatchStatus();
                                if (autoBatchStatus == 1) {
                                    String batchCloseTime = ProfileData.getInstance().getPAXTerminalBatchCloseTime();
                                    if (!batchCloseTime.equals("")) {

                                        Calendar cal = Calendar.getInstance();
                                        int currentHours = cal.get(Calendar.HOUR_OF_DAY);
                                        int currentMinut = cal.get(Calendar.MINUTE);

                                        String batchCloseTime_12Hours_to_24Hours = Utility.convert_AM_PM_TimeTo_24(batchCloseTime);
                                        String batchCloseHour = Utility.getHourByTime(batchCloseTime_12Hours_to_24Hours);
                                        String batchCloseMinute = Utility.getMinutesByTime(batchCloseTime_12Hours_to_24Hours);

                                        if (String.valueOf(currentHours).equals(batchCloseHour) && String.valueOf(currentMinut).equals(batchCloseMinute)) {
                                            executeBatchClose();
                                        }
                                    }
                                }
                                autoBatchCount = 0;
                            }
                        }



                        //Timer Increase
                        count++;
                        offlineCount++;
                        FCMAPICall++;
                        autoBatchCount++;
                    }
                });
            }
        };
    }

    private void callFCMAPI(){
        // Each flag is checked independently and cleared as soon as its job starts, not when the
        // job succeeds. One call can therefore start several jobs, and a failed job is not retried
        // through its flag.
        if(SharedPref.getProductApiStatus(context)){
            downloadProduct();
            SharedPref.setProductApiStatus(context,false);
        }
        if(SharedPref.getPriceApiStatus(context)){
            downloadPriceChanges();
            SharedPref.setPriceApiStatus(context,false);
        }
        if(SharedPref.getCustomerApiStatus(context)){
            downloadCustomer();
            SharedPref.setCustomerApiStatus(context,false);
        }
        if(SharedPref.getStockApiStatus(context)){
            int[] stockUpload = new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD};
            uploadStock(stockUpload);
            SharedPref.setStockApiStatus(context,false);
        }
        if(SharedPref.getSupplierApiStatus(context)){
            downloadSupplier();
            SharedPref.setSupplierApiStatus(context,false);
        }
        if(SharedPref.getSoftwareSetupStatus(context)){
            downloadSoftwareSetup();
            SharedPref.setSoftwareSetupStatus(context, false);
        }
        if(SharedPref.getClearRequestStatus(context)){
            clearRequest();
            SharedPref.setClearRequestStatus(context, false);
        }
        if(SharedPref.getAllSyncStatus(context)){
            firstTimeCallApi(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD, DataSyncStatus.UPLOADING_RECORD});
            SharedPref.setAllSyncStatus(context,false);
        }

        if(SharedPref.getLoyaltyStatus(context)){

            downloadLoayality();
            SharedPref.setLoyaltyStatus(context,false);
        }
        if(SharedPref.getSalesInfoStatus(context)){
            downloadSalesInfoFirebase();
            SharedPref.setSalesInfoStatus(context,false);
        }
        if(SharedPref.getGRNStatus(context)){
            downloadGRN();
            SharedPref.setGRNStatus(context,false);
        }
        if(SharedPref.getTOGStatus(context)){
            downloadTOG();
            SharedPref.setTOGStatus(context,false);
        }
        if(SharedPref.getSAStatus(context)){
            downloadSA();
            SharedPref.setSAStatus(context,false);
        }
        if(SharedPref.getDeviceStatusStatus(context)){
            uploadDeviceStatus();
            SharedPref.setDeviceStatusStatus(context, false);
        }
        if(SharedPref.getQueryStatus(context)){
            requestQuery();
            SharedPref.setQueryStatus(context,false);
        }
        if(SharedPref.getUserDownloadStatus(context)){
            downloadUser();
            SharedPref.setUserDownloadStatus(context,false);
        }
    }


    /**
     * Stops the Task scheduler
     */
    public void stoptimertask() {
        // Timer.cancel drops any scheduled ticks, though a tick already posted to the handler
        // still runs. Nulling the field lets startTimer create a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void onDestroy() {
        // The timer this instance started is cancelled before destruction so its ticks stop
        // posting work to this activity. A timer started by a newer instance is left running.
        if (timer == ownTimer) {
            this.stoptimertask();
        } else if (ownTimer != null) {
            ownTimer.cancel();
        }
        super.onDestroy();
        System.out.println("Main Activity >>>>>>>>>>>>>>>>>>>>>> onDestroy");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.d("onActivityResult", "requestCode = " + requestCode + ", resultCode = " + resultCode);
        System.out.println("_____onActivityResult___M___");

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // The file chooser's result is null when the user cancels or no data comes back; the
            // callback is cleared after one delivery.
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == Constant.EXTERNAL_PERMISSION_REQUEST_CODE) {
            PermissionObserver permissionObserver = PermissionObserver.getPermissionObserver();
            permissionObserver.updatePermission(true);
        }
    }


    private void uploadProfileData() {
        // Sends the profile and common data with the app key and user. backgroundTask calls this
        // only while the profile's backup flag is 0.
        new UploadProfileData(context, database, ProfileData.getInstance().getAppKey(), uname, ProfileData.getInstance().getCommonData(), ProfileData.getInstance().getProfileDetails()) {
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * download software settup info
     */
    public void downloadSoftwareSetup() {
        Log.d(TAG, "_downloadSoftwareSetup_ ");
        System.out.println("_chek_auto_API_ _SoftwareSetup_ 1");
        // The DTO carries the current settings into the job. resultValues copies the downloaded
        // values back into these fields, so the next call sends the updated set.
        DownloadSoftwareSetupDTO dto = new DownloadSoftwareSetupDTO();
        dto.setAlertEmail(alert_email);
        dto.setPhone(phone);
        dto.setAlertType(alert_type);
        dto.setStrSMSBody(strSMSBody);
        dto.setAlertTime(alertTime);
        dto.setOpeningBalanceMandatory(opening_balance_mandatory);
        dto.setBusinessType(business_type);
        dto.setBusinessEndTime(business_end_time);
        dto.setBusinessStartTime(business_start_time);
        dto.setContext(context);
        dto.setDataBase(database);
        dto.setCreditBasedLoyalty(credit_based_loyalty);
        dto.setCashDrawer(cashDrawer);
        dto.setPortalURL(portal_url);
        dto.setPortalUserName(portal_username);
        dto.setProfileID(String.valueOf(ProfileData.getInstance().getProfileDetailsId()));
        dto.setProfileData(ProfileData.getInstance());


        new DownloadSoftwareSetup(context, appKey, dto) {
            @Override
            public void callAPI(String recipet_id, String dataTimeId) {
                // Confirms a downloaded setup by sending the setup id and the date-time format row
                // id under upload_list_type SOFTWARE_SETUPS; the response is ignored.
                String DownlaodConfirm = UserFunction.downloadConform;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("action", "CONFIRM");
                params.put("key", appKey);
                params.put("software_setup_id", recipet_id);
                params.put("upload_list_type", "SOFTWARE_SETUPS");

                params.put("auto_date_time_format_table_id", dataTimeId);
                int method = POST;
                new CommonJob(context, DownlaodConfirm, params, method, false, false) {
                    @Override
                    public void response(String responce) {

                    }

                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }

            @Override
            public void featureChangeAPIMethod(String refreshProfileData) {
                // Broadcasts the profile-data refresh point to local receivers; this activity's
                // own receiver acts only on the user-delete points.
                featureChange(Constant.refreshProfileData);


            }

            @Override
            public void nfcOnResumeAPIMethod() {
                nfcOnResume();
            }

            @Override
            public void resultValues(int creditBasedLoyalty, String business_start_time, String business_end_time, String businessType, int openingBalanceMandatory, String portalUserName, String portalUrl, String alertTime, String alert_type, String phone, String bbody, String alert_mail) {
                credit_based_loyalty = creditBasedLoyalty;
                MainActivity.this.business_start_time = business_start_time;
                MainActivity.this.business_end_time = business_end_time;
                business_type = businessType;
                opening_balance_mandatory = openingBalanceMandatory;
                portal_username = portalUserName;
                portal_url = portalUrl;
                MainActivity.this.alertTime = alertTime;
                MainActivity.this.phone = phone;
                strSMSBody = bbody;
                alert_email = alert_mail;
            }

            @Override
            public void triggerDSSRAPIMethod(String recipet_id_SS, String recipet_id_DF, String typeSoftwareSetup) {
            }
        };
    }


    public void uploadDb() {
        // The upload name is the app key, an underscore, the yyyyMMdd date and ".db". It is added
        // after APP_BACKUP_PATH plus "?filename=", and the file sent is the app's database file.
        isBackupUploading = true;
        String backupUrl = MSGdata.get("APP_BACKUP_PATH");
        if (backupUrl == null || backupUrl.equals("")) {
            return;
        }
        backupUrl += "?filename=";
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Date date = new Date();
        String currentDate = dateFormat.format(date);
        String fileName = appKey + "_" + currentDate + ".db";
        File currentDBPath = context.getApplicationContext().getDatabasePath("NorveNexDB");
        new BackupUpload(backupUrl, context, currentDBPath.getAbsolutePath(), fileName, isAuto) {
            @Override
            public void result(boolean isUploaded) {
                // Only a successful upload resets dbBackupCount. isBackupUploading clears either
                // way, which lets requestQuery's own uploads run again.
                if (isUploaded) {
                    dbBackupCount = 0;
                }
                isBackupUploading = false;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void downloadLoayality() {
        // Fetches the loyalty types for CompanyKey; the result callback is empty.
        String url = UserFunction.loyaltyTypesURL;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "loyalty");
        params.put("key", CompanyKey);
        new LoyalityDataDownload(url, params, POST, context, appKey) {
            @Override
            public void result() {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void downloadSalesInfoFirebase() {
        // Fetches sales info with mode 7, and both callbacks are empty, unlike the mode-1 call in
        // firstTimeCallApi, which drives licence state and the sync chain.
        new SalesInfoAPI(appKey, database, context, device_id, 7) {
            @Override
            public void afterSavedToDataBase(int recipet_id, int len, String date, String time, String itemNo, String isActive, int status, String dbLicence, String accessToken, String softwareType, String terminalName, int IS_REMOVED) {
            }

            @Override
            public void downloadFinished(boolean success) {
            }
        };
        Log.i("saplshOldSalesInfo", "firebase");
    }

    public void queueConfirm() {
        // Queues loaded with argument 4 are confirmed only when the list is non-empty and the
        // internet check passes. Entries with id 0 or with unfinished items are skipped, and each
        // remaining entry gets its own confirm job.
        queueList = database.getQueueList(4);
        Log.d("QueueAutoC", "api  80******** fail due to internet queue.size  " + queueList.size());
        if (queueList.size() > 0) {
            new CheckInternet(context) {
                @Override
                public void result(Boolean r) {
                    Log.d("QueueAutoC", "api  =======  r " + r);
                    if (r) {
                        Log.d("QueueAutoC", "api  =======  ");
                        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                        for (ManageQueue queue : queueList) {
                            Log.d(TAG, "queue_getId " + queue.getId());
                            if (queue.getId() == 0 || !MainActivity.this.database.isAllQueueFinished(queue.getOrderId(), queue.getDate())) {
                                continue;
                            }
                            Log.i("confrimQ", "--------12");
                            try {
                                new QueueUploadConfirmAuto(MainActivity.this.context, MainActivity.this.database, queue.getInvoiceNo(), queue.getId(), queue.getQueue_id(), currentDateTime, 1) {
                                    @Override
                                    public void databaseUpdated() {
                                    }
                                };
                            } catch (Exception e) {
                                Log.d(TAG, "_QueueUploadConfirmAuto_ " + e.toString());
                            }
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * The add button of the main layout that list screens (KOT setup, customer displays) attach
     * their add action to and show; other screens hide it.
     */
    public FloatingActionButton getFab() {
        // Looked up on first use and cached; getSearchView works the same way.
        if (fab == null) {
            fab = findViewById(R.id.fab);
        }
        return fab;
    }

    public void visibleFab(boolean visible) {
        getFab().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The bill, delete and print buttons, the clear button and the search view of the main layout:
     * hidden until a screen shows the ones it uses.
     */
    public SearchView getSearchView() {
        if (searchView == null) {
            searchView = findViewById(R.id.search_view);
        }
        return searchView;
    }

    public void visibleSearchButton(boolean visible) {
        getSearchView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void visibleBill(boolean visible) {
        findViewById(R.id.bill).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void visibleDeleteButton(boolean visible) {
        findViewById(R.id.delete_button).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void visiblePrint(boolean visible) {
        findViewById(R.id.print_button).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void visibleClearFab(boolean visible) {
        findViewById(R.id.clear_fab).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The user guide button, which the live chat panel turns back on when it closes. */
    public View getUser_guide() {
        return findViewById(R.id.user_guide);
    }

    public void replaceFragment(Fragment fragment) {
        // With pop set, POP_BACK_STACK_INCLUSIVE with a null name pops every entry before
        // committing. The transaction is not added to the back stack, so each screen replaces the
        // last one. A commit after state is saved throws IllegalStateException, which is printed,
        // and the current screen stays.
        System.out.println("_replaceFragment_ ");
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_body_main, fragment);
            System.out.println("_fragment_replace_ 2");
            if (pop) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                pop = false;
            }
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set when a clear request starts and cleared in its confirm response; while it is set, the
     * 60-tick check skips backgroundTask.
     */
    private boolean isClearInProgress = false;

    /**
     * isRunninTask is set while the body runs and cleared when it ends, so one run at a time.
     */
    public void backgroundTask() {
        System.out.println("backgroundTask => IN");

        if (!isRunninTask) {
            isRunninTask = true;
            System.out.println("backgroundTask => aaaaaa running task");


            // uploadCount wraps at uploadRepeatTime; with the default of 1 it is reset to 0 on
            // every run.
            uploadCount++;
            if (uploadCount == uploadRepeatTime) {
                uploadCount = 0;
            }

            Log.d(TAG,"_chek_auto_API_ _clearRequest_ 2");
            System.out.println("_chek_auto_API_ _clearRequest_ 5");

            // dbBackupCount passes 60 on the 61st run. At one run per 60 ticks, that is about an
            // hour before the first upload, which then repeats on every run until one succeeds.
            dbBackupCount++;
            if (dbBackupCount > 60) {
                uploadDb();
            }
            syncForHuawei();
            if (ProfileData.getInstance().getIsBackup() == 0) {
                uploadProfileData();
            }

            queueConfirm();

            // Every job above is started asynchronously, so the flag clears once they are started,
            // not when they finish.
            isRunninTask = false;
        }
    }

    private void syncForHuawei() {
        Log.d(TAG,"_chek_auto_API_ _clearRequest_ 4");
        String fcm_id = database.getFCMToken();
        // With an empty or "No" push token, the full sync runs on every backgroundTask call, about
        // once a minute.
        if (fcm_id.equals("") || fcm_id.equals("No")) {
            firstTimeCallApi(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD, DataSyncStatus.UPLOADING_RECORD});
            System.out.println("_firstTimeCallApi_ 4");
        }
    }

    public void clearRequest() {
        String url = UserFunction.clearRequest;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "DOWNLOAD_REQUEST");
        params.put("key", appKey);
        Log.d(TAG,"_clearRequest_ 3");
        System.out.println("_chek_auto_API_ _clearRequest_ 1");
        new CommonJob(context, url, params, POST, false, false) {
            public int progressStatus;

            @Override
            public void response(String results) {
                if (results != null) {
                    System.out.println("tttttt clear request " + results);

                    try {
                        JSONObject jResult = new JSONObject(results);
                        JSONObject jobjRet = jResult.getJSONObject("result");
                        String jsonError = jResult.getString("error");

                        int status = jobjRet.getInt("Status");
                        int clear_request_available = jobjRet.getInt("clear_request_available");

                        // Data is cleared only on a successful response with a pending request.
                        // isClearInProgress pauses backgroundTask, and a progress dialog that
                        // cannot be cancelled appears.
                        if (status == 1 && clear_request_available == 1) {
                            Log.d(TAG,"_chek_auto_API_ _clearRequest_ 3");
                            isClearInProgress = true;
                            String clear_request_count = jobjRet.getString("Description");

                            //Start Code for Clear Request
                            final Dialog dia = new Dialog(MainActivity.this.context, R.style.Theme_Dialog);
                            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dia.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dia.setContentView(R.layout.clear_record_dialog);
                            final ProgressBar mProgress = (ProgressBar) dia.findViewById(R.id.circularProgressbar);
                            final TextView tv = (TextView) dia.findViewById(R.id.tv);
                            final TextView tvMsg1 = (TextView) dia.findViewById(R.id.tvMsg1);
                            final View progress_div_wrapper = dia.findViewById(R.id.wrapper_progress);
                            View input_div_wrapper = dia.findViewById(R.id.layout_01);
                            dia.setCancelable(false);
                            final EditText etValue = (EditText) dia.findViewById(R.id.etValue);
                            LinearLayout layout02 = (LinearLayout) dia.findViewById(R.id.wrapper2);
                            layout02.setVisibility(View.GONE);
                            Drawable progressDrawable = getResources().getDrawable(R.drawable.progress_pracentage);

                            mProgress.setProgress(0);
                            mProgress.setSecondaryProgress(100);
                            mProgress.setMax(100);
                            mProgress.setProgressDrawable(progressDrawable);
                            TextView tvTitle = (TextView) dia.findViewById(R.id.tvTitle);
                            tvTitle.setTypeface(face);
                            tvTitle.setText(getResources().getString(R.string.main_pro_clear_appication_data_from_cloud));
                            View wapper_msg = dia.findViewById(R.id.wapper_msg);
                            tvMsg1.setText(getResources().getString(R.string.main_pro_clear_appication_data_from_cloud_msg));
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dia.dismiss();
                                }
                            });
                            wapper_msg.setVisibility(View.GONE);
                            input_div_wrapper.setVisibility(View.GONE);
                            progress_div_wrapper.setVisibility(View.VISIBLE);
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            Date date = new Date();

                            String currentDateTime = dateFormat.format(date);

                            try {
                                // clear_request_count sets how many array entries are read. Each
                                // request is logged, clears records according to its
                                // clear_options, and adds its id to id_list. A count larger than
                                // the array throws and stops the loop, keeping what was already
                                // cleared.
                                int count = jobjRet.getInt("clear_request_count");

                                JSONArray requests = jobjRet.getJSONArray("clear_requests");
                                for (int a = 0; a < count; a++) {
                                    JSONObject object = requests.getJSONObject(a);
                                    String clear_request_id = object.getString("request_id");
                                    Integer pro_id = object.getInt("record_type");
                                    String clear_options = object.getString("clear_options");
                                    id_list = id_list.equals("") ? clear_request_id : id_list + "," + clear_request_id;
                                    MainActivity.this.database.insertLogData(uname, "CLEAR ALL RECORDS", currentDateTime);
                                    MainActivity.this.database.clearAllRecords(clear_options, MainActivity.this.context);
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            progressStatus = 0;
                            final Handler handler = new Handler();
                            // 100 steps with 16 ms sleeps take about 1.6 s on a background thread.
                            // Updates are posted to the main thread, and each shows progressStatus
                            // as it stands when the update runs.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {

                                    while (progressStatus < 100) {
                                        progressStatus++;
                                        handler.post(new Runnable() {
                                            @SuppressLint("SetTextI18n")
                                            @Override
                                            public void run() {
                                                // At 100, the ids are confirmed with CLEAR_CONFIRM.
                                                // Its response shows OK, ends the clear state and
                                                // returns to a fresh home screen with the back stack
                                                // cleared.
                                                if (progressStatus == 100) {
                                                    String url = UserFunction.clearRequest;
                                                    HashMap<String, String> params = new HashMap<String, String>();
                                                    params.put("action", "CLEAR_CONFIRM");
                                                    params.put("key", appKey);
                                                    params.put("request_ids", id_list);
                                                    int method = POST;
                                                    new CommonJob(MainActivity.this.context, url, params, method, false, false) {
                                                        @Override
                                                        public void response(String s) {

                                                            tv.setText("OK");
                                                            tvMsg1.setText(getResources().getString(R.string.main_pro_records_clear_msg));
                                                            isClearInProgress = false;
                                                            HomeFragment homeFragment = new HomeFragment();
                                                            MainActivity.this.homeFragment = homeFragment;

                                                            pop = true;
                                                            MainActivity.this.fragment = homeFragment;
                                                            replaceFragment(homeFragment);

                                                            session.createFragmentSession(0);
                                                        }
                                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } else {
                                                    tv.setText(progressStatus + "%");
                                                }
                                                mProgress.setProgress(progressStatus);
                                            }
                                        });
                                        try {
                                            // slows the progress down so it can be seen
                                            Thread.sleep(16);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();
                            dia.show();
                            //End Code for Clear Request

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * True while uploadDb has a backup running; requestQuery skips its database and log uploads in
     * the meantime.
     */
    private boolean isBackupUploading = false;

    /**
     * download user list
     */
    private void downloadUser() {
        // Downloads the user list for the app key; the finish callback is empty.
        new DownloadUserJob(appKey, context, database) {
            @Override
            public void finishUserDownload() {
            }
        };
    }

    /**
     * download e commerce orders
     */
    private void downloadEcommerceOrders() {
        new DownloadExternalChannelWiseOrders(context, database) {
            @Override
            public void downloadFinish(boolean success, int cnt) {
                // Keeps downloading while a page returns orders; a page with none clears the
                // e-commerce API status flag.
                if (cnt > 0) {
                    downloadEcommerceOrders();
                } else {
                    SharedPref.setECommerceAPIStatus(MainActivity.this.context, false);
                }
            }
        };
    }

    /**
     * upload e commerce order status
     */
    private void uploadEcommerceOrderStatus() {
        new ECommerceChannelOrderStatusAPICaller(context, database);
    }

    public void requestQuery() {
        // The local appKey shadows the field and is taken from CompanyKey, which holds the same
        // APP_ID.
        String appKey = CompanyKey;
        final String queryDownUrl = UserFunction.downloadQueries;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "DOWNLOAD_QUERY");
        params.put("key", appKey);

        new OnlineQueryExecution(queryDownUrl, params, POST, context) {
            @Override
            public void enableTask() {
            }

            @Override
            public void result(boolean success, int send_db, int send_log) {

                try {
                    // After the queries run, the stored results are reported back: the JSON is
                    // URL-encoded and sent as QUERY_STATUS.
                    resultList = MainActivity.this.database.getQueryResultsList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultList.size() > 0) {
                    try {
                        String s = makeQueryResultJsonObject().toString();
                        s = URLEncoder.encode(s); // encode string for special character

                        HashMap<String, String> mpp = new HashMap<>();
                        mpp.put("action", "QUERY_STATUS");
                        mpp.put("query_details", s);
                        new SendResult(queryDownUrl, mpp, POST, MainActivity.this.context)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // send_db 1 uploads the database file and send_log 1 uploads Logcat.txt from the
                // log folder. Each goes under APP_BACKUP_PATH and only when no backup upload is
                // running.
                if (send_db == 1) {
                    if (!isBackupUploading) {
                        String backupUrl = MSGdata.get("APP_BACKUP_PATH");
                        if (backupUrl != null && !backupUrl.equals("")) {
                            backupUrl += "?filename=";
                            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                            Date date = new Date();
                            String currentDate = dateFormat.format(date);
                            String fileName = MainActivity.this.appKey + "_" + currentDate + ".db";
                            final File currentDBPath = MainActivity.this.context.getApplicationContext().getDatabasePath("NorveNexDB");
                            new BackupUpload(backupUrl, MainActivity.this.context, currentDBPath.getAbsolutePath(), fileName, isAuto) {
                                @Override
                                public void result(boolean isUploaded) {

                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }

                }
                //logCat.txt
                if (send_log == 1) {
                    if (!isBackupUploading) {
                        String backupUrl = MSGdata.get("APP_BACKUP_PATH");
                        if (backupUrl != null && !backupUrl.equals("")) {
                            try {
                                backupUrl += "?filename=";
                                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                                Date date = new Date();
                                String currentDate = dateFormat.format(date);
                                // The log is uploaded as the app key, "_logcat", the yyyyMMdd date
                                // and ".txt"; nothing is sent when the log folder does not exist.
                                String fileName = MainActivity.this.appKey + "_logcat" + currentDate + ".txt";
                                File f = Utility.Create_LOG_DIR(MainActivity.this.context);
                                if (f.exists()) {
                                    String fPath = f.getAbsolutePath();
                                    fPath += "/Logcat.txt";
                                    new BackupUpload(backupUrl, MainActivity.this.context, fPath, fileName, isAuto) {
                                        @Override
                                        public void result(boolean isUploaded) {

                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * status reaches only uploadStock. onCreate, the tick task and sync pass all three statuses;
     * the network callback passes only new and failed.
     */
    public void firstTimeCallApi(final int[] status) {
        Log.d(TAG,"_firstTimeCallApi_ ");
        // The mode-1 sales info call drives everything here: afterSavedToDataBase updates the
        // licence fields, and downloadFinished starts the sync chain.
        SalesInfoAPI salesInfoAPI = new SalesInfoAPI(appKey, database, context, device_id, 1) {
            @Override
            public void downloadFinished(boolean success) {
                System.out.println("convert to centralise >>eight");
                // The chain runs only on success while the licence is active and the app is not
                // removed. Downloads come first, then uploads. The product, customer, supplier and
                // price downloads each repeat while a page returns rows.
                if (success && is_active.equals("1") && isAppRemove == 0) {
                    downloadProduct();
                    downloadCustomer();
                    downloadSupplier();
                    downloadPriceChanges();
                    StockAdjustmentDownload stockAdjustmentDownload = new StockAdjustmentDownload(MainActivity.this.context, MainActivity.this.database);
                    stockAdjustmentDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    DownloadCompletedKot downloadCompletedKot = new DownloadCompletedKot(MainActivity.this.context, MainActivity.this.database);
                    StockTransferOutDownload stockTransferOutDownload = new StockTransferOutDownload(MainActivity.this.context, MainActivity.this.database, "auto");
                    downloadLoayality();
                    downloadSoftwareSetup();
                    requestQuery();
                    // When the shop name was empty at startup, a successful terminal download
                    // fills it from the database and updates the header.
                    DownloadShopTerminal downloadShopTerminal = new DownloadShopTerminal(MainActivity.this.context, ProfileData.getInstance().getPortalUsername()) {
                        @Override
                        public void finalResult(boolean success) {
                            if (success) {
                                if (shop_name.equals("")) {
                                    shop_name = MainActivity.this.database.getShopName(ProfileData.getInstance().getLocationID());
                                    terminal_id.setText(shop_name);
                                }
                            }
                        }
                    };
                    downloadShopTerminal.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // Pending app images are downloaded into the app image folder, and each is
                    // marked in the database as it arrives; a null folder skips them.
                    List fileList = MainActivity.this.database.getAppImageList();
                    System.out.println("__fileList__ " + fileList.size());
                    if (fileList.size() > 0) {
                        File f = Utility.CreateAppImageDIR(MainActivity.this.context);
                        if (f != null) {
                            new FileDownload(MainActivity.this.context, fileList, f.getAbsolutePath()) {
                                @Override
                                public void downloadSuccess(String name) {
                                    System.out.println("__downloadSuccess__" + name);
                                    MainActivity.this.database.updateAppImage(name);
                                }

                                @Override
                                public void downloadSuccessAll() {

                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }

                    downloadGRN();

                    uploadHoldCustomerOrder();

                    uploadToCloud();
                    uploadStock(status);
                    saveProductIcons();
                    downloadUser();
                    downloadEcommerceOrders();

                    // The restructuring conversion runs while its stored status is 0, and success
                    // stores 1, so it is requested only until it first succeeds.
                    if (SharedPref.getDeviceRestructuringConversionStatus(MainActivity.this.context) == 0) {
                        DeviceRestructuringConversionAPICaller deviceRestructuringAPICaller = new DeviceRestructuringConversionAPICaller(MainActivity.this.context, true) {
                            @Override
                            public void onSuccess() {
                                SharedPref.setDeviceRestructuringConversionStatus(MainActivity.this, 1);
                            }
                        };
                    }



                    uploadError();

                    uploadEcommerceOrderStatus();
                    UploadTimeCardsClockingLogs uploadTimeCardsClockingLogs = new UploadTimeCardsClockingLogs(MainActivity.this.appKey, ProfileData.getInstance().getLocationID(), MainActivity.this.database, MainActivity.this.context, ProfileData.getInstance().getAppVersion());
                }
            }

            @Override
            public void afterSavedToDataBase(int recipet_id, int len, String date, String time, String itemNo, String isActive, int status, String dbLicence, String accessToken, String softwareType, String terminalName, int IS_REMOVED) {
                // appExpire runs only when the licence or the software type differs from the
                // stored values. Licence, Software_type and terminalName are updated first, so the
                // next comparison uses the new values.
                is_active = isActive;
                isAppRemove = IS_REMOVED;
                if (!dbLicence.equals(Licence) || !softwareType.equals(Software_type)) {
                    Licence = dbLicence;
                    Software_type = softwareType;
                    MainActivity.this.terminalName = terminalName;
                    appExpire();
                }
            }
        };
    }


    private void uploadError() {
        if ( getSupportFragmentManager().findFragmentById(R.id.container_body_main) instanceof HomeFragment ){
            HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container_body_main);
        }
    }

    private void uploadHoldCustomerOrder() {
        // All three statuses are passed, so holds still marked as uploading are sent again. On
        // success, HoldSyncObserver's listeners are notified.
        int status[] = new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD, DataSyncStatus.UPLOADING_RECORD};
        UploadHoldReceiptCustomerOrderAPICaller uploadHoldReceiptCustomerOrderAPICaller = new UploadHoldReceiptCustomerOrderAPICaller(context, database, status) {
            @Override
            public void success() {
                HoldSyncObserver holdSyncObserver = HoldSyncObserver.getHoldSyncObserver();
                holdSyncObserver.updateHoldSync();
                uploadError();

            }

            @Override
            public void fail() {
            }

            @Override
            public void noDataToUpload() {

            }
        };
    }

    private void downloadGRN() {
        // The GRN, stock transfer and stock adjustment downloads take the same arguments: app key,
        // location id, 0 and two empty strings.
        GRNDownload downloadGRN = new GRNDownload(context, appKey, ProfileData.getInstance().getLocationID(), 0, "", "") {
            @Override
            public void finishDownload() {

            }
        };
        downloadGRN.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadTOG() {
        DownloadStockTransfer downloadStockTransfer = new DownloadStockTransfer(context, appKey, ProfileData.getInstance().getLocationID(), 0, "", "") {
            @Override
            public void finishDownload() {

            }
        };
        downloadStockTransfer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadSA() {
        DownloadShopStockAdjustment downloadShopStockAdjustment = new DownloadShopStockAdjustment(context, appKey, ProfileData.getInstance().getLocationID(), 0, "", "") {
            @Override
            public void finishDownload() {

            }
        };
        downloadShopStockAdjustment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * download price changes
     */
    private void downloadPriceChanges() {
        // Each round starts a new job and chains another while the last one succeeded with rows; a
        // failure or an empty page ends the chain.
        new PriceChangeDownload(context, database) {
            @Override
            public void downloadFinish(boolean success, int count) {
                if (success && count > 0) {
                    downloadPriceChanges();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadProduct() {
        // The product API clearance flag is checked on every page, so clearing it stops the chain
        // at the next page.
        if (SharedPref.APIClearance.getProductApiClearance(context)) {
            ProductDownload model = new ProductDownload(appKey, database, true, context, stock_maintain, ProfileData.getInstance().getLocationID()){
                @Override
                public void downloadFinish(boolean success, int count) {
                    if (success && count > 0) {
                        downloadProduct();
                    }
                }
            };
        }
    }

    private void downloadCustomer() {

        DownloadCustermer customer = new DownloadCustermer(appKey, context, this, true, ProfileData.getInstance().getLocationID()) {
            @Override
            public void downloadFinish(boolean success, int count) {
                if (success && count > 0) {
                    downloadCustomer();
                }
            }
        };
        customer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadSupplier() {

        // Supplier data arrives through StockDownload and repeats while suppliers keep coming; the
        // serial count is not used.
        StockDownload stock = new StockDownload(appKey, database, true, context, stock_maintain) {
            @Override
            public void downloadFinish(boolean success, int countSupplier, int snCount) {

                if (success && countSupplier > 0) {
                    downloadSupplier();
                }

            }
        };

        stock.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }






    public void sync() {

        CheckInternet checkInternet = new CheckInternet(context) {
            @Override
            public void result(Boolean r) {
                if (r) {
                    // pop stays true after the sync starts, so the next replaceFragment clears the
                    // back stack. With no connection, only a toast is shown.
                    pop = true;
                    firstTimeCallApi(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD, DataSyncStatus.UPLOADING_RECORD});
                    System.out.println("_firstTimeCallApi_ 5");
                } else {
                    CommonMethod.showToast(MainActivity.this.context, R.string.main_login_internet_alert_title);
                    return;
                }

            }
        };
        checkInternet.execute();
    }


    private void updateAndroidSecurityProvider(Activity callingActivity) {
        try {
            // installIfNeeded updates the platform security provider through Google Play services.
            // A repairable error asks Play services for an error dialog, and missing Play services
            // is only logged.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), callingActivity, 0);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("SecurityException", "Google Play Services not available.");
        }
    }

    private Tag currentTag;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current. With loyalty on, the tag from the intent is stored,
        // then written when write mode is on and read otherwise.
        setIntent(intent);
        if( credit_based_loyalty  == 1)
        {
            currentTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);


            if ( writeNfc == true )
            {
                writeNfc();
            }
            else
            {       // If there is no write mode, we try to READ the tag

                readTag(currentTag,MainActivity.this);

            }
        }



    }

    private void nfcOnResume() {
        try {
            // verifyNFC throws NFCNotSupported or NFCNotEnabled, and each is shown as a toast. The
            // pending intent reopens this activity with SINGLE_TOP, so tags arrive in onNewIntent;
            // from Android 12 it must be mutable so the system can add the tag extras.
            nfcMger.verifyNFC();
            nfcMger.enableDispatch();
            Intent nfcIntent = new Intent(this, getClass());
            nfcIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent =
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ?
                            PendingIntent.getActivity(this, 0, nfcIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                            :
                            PendingIntent.getActivity(this, 0, nfcIntent, 0);
            IntentFilter[] intentFiltersArray = new IntentFilter[]{};
            // Dispatch is limited to tags offering Ndef or NdefFormatable.
            String[][] techList = new String[][]{new String[]{Ndef.class.getName()}, new String[]{NdefFormatable.class.getName()}};
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
            adapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, techList);
        } catch (NFCManager.NFCNotSupported nfcNotSupported) {
            CommonMethod.showToast(context,"NFC not supported");
        } catch (NFCManager.NFCNotEnabled nfcNotEnabled) {
            CommonMethod.showToast(context,"NFC Not enabled");
        } catch (Exception e) {
            System.out.println("err 5 " + e.toString());
        }
    }

    // Reads the customer id from a Mifare Classic card and passes it to the home screen
    private void readTag(Tag tag, Activity callingActivity){
        final String mifareClassic = "MifareClassic";
        // Only MifareClassic tags are read. Entry [1][0] of readCard's result is converted from
        // hex, trimmed and passed to the home screen. A cast failure when another screen is
        // showing is caught and printed.
        if (M1CardUtils.hasCardType(tag, callingActivity, mifareClassic)) {
            try {
                String tagId = M1CardUtils.readCard(tag)[1][0];
                System.out.println("lalalalsksk " + StringUtil.convertHexToString1(tagId));
                try {
                        ((HomeFragment)getSupportFragmentManager().findFragmentById(R.id.container_body_main)).setCustomerFromNfc(StringUtil.convertHexToString1(tagId).trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("dddsdasdadsfd " + e);
                }
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("saklskjslakasah " + e);
            }
        }
    }
    private void writeNfc()
    {
        System.out.println("writeNfc 8");
        // Block 4 is overwritten with the spaces string encoded as UTF-8. Any failure, including
        // an IOException, takes the failed branch. Both branches end write mode and dismiss
        // DialogSelectCustomer.dialog, so that static dialog must still be set.
        final int blockNo = 0x04;
        final String dataToWrite = "                ";

        boolean boolWritten = false;
        try {
            boolWritten = M1CardUtils.writeBlock(currentTag, blockNo, dataToWrite.getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (boolWritten) {
            writeNfc = false;
            DialogSelectCustomer.dialog.dismiss();
            CommonMethod.showToast(context, R.string.main_tag_written_success);

        } else {
            writeNfc = false;
            DialogSelectCustomer.dialog.dismiss();
            CommonMethod.showToast(context, R.string.main_tag_written_failed);
        }
    }

    public void setDayEndData(DayEndAdapter dayEndData) {
        // Day-end data is set by callers and refreshed from the database when a shift is opened.
        this.dayEndData = dayEndData;
    }

    public DayEndAdapter getDayEndData() {
        return dayEndData;
    }

    public void showShiftCloseDialog() {
        // The open button starts a shift with a zero balance and opens the cash drawer; cancel
        // only closes the dialog.
        new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.main_shift_is_closed))
                .setMessage(context.getResources().getString(R.string.main_shift_is_closed_body))
                .setPositiveButton(context.getResources().getString(R.string.main_open_shift_button),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                openShift(0, true, null);
                            }
                        })
                .setNegativeButton(context.getResources().getString(R.string.main_cancel),
                        null).show();
    }

    public void openShift(double opening_balance, final boolean isDrawerOpen, DialogInterface.OnDismissListener callback) {
        // The cash drawer opens before the amount dialog appears.
        openCashDrawer(isDrawerOpen);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View openDialogView = getLayoutInflater().inflate(R.layout.user_number_input_dialog_edittext, null);
        alertDialogBuilder.setView(openDialogView);
        alertDialogBuilder.setTitle(R.string.main_opening_balance_new);
        alertDialogBuilder.setMessage(R.string.main_body_opening_balance_new);
        final EditText edtOpenBalance = (EditText) openDialogView.findViewById(R.id.user_number_input_dialog);
        edtOpenBalance.setHint(getResources().getString(R.string.main_body_opening_balance_new_hint));
        edtOpenBalance.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), 0));

        edtOpenBalance.addTextChangedListener(new CurrencyWatcherNew(edtOpenBalance, ProfileData.getInstance().getDecimalPlaces(), "Value") {
            @Override
            public void onTextChange(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChange(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChange(Editable editable) {
            }

        });

        // "###.###" shows up to three decimals without trailing zeros: 12.5 gives "12.5", 0 gives
        // "0" and 12.3456 gives "12.346". The result replaces the formatted zero set just above.
        DecimalFormat cf = new DecimalFormat("###.###");
        String pre_balance = cf.format(opening_balance);
        edtOpenBalance.setText(pre_balance);
        edtOpenBalance.requestFocus();

        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open for the amount field; the open-shift button hides it again.
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        alertDialogBuilder.setPositiveButton(R.string.main_body_opening_balance_new_open_shift, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String balance = edtOpenBalance.getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtOpenBalance.getWindowToken(), 0);
                // The entered text is parsed with the profile's decimal places and passed to the
                // confirmation dialog. The dismiss listener is attached after show.
                shiftStartSuccsess(Utility.convertLocaleDouble(balance, ProfileData.getInstance().getDecimalPlaces()));
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.main_cancel, null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(callback);

    }

    public void openCashDrawer(boolean isDrawerOpen) {
        ext_printer = ProfileData.getInstance().getExternalPrinter();
        // The drawer opens only with a cash-drawer-enabled external printer and isDrawerOpen true.
        // For the models listed below nothing happens here, and any other model uses CashDrawer.
        if(ext_printer != null && ext_printer.isCashDrawerEnable == 1){
            if(isDrawerOpen){
                cashDrawerTemp = new CashDrawer(context,database);
                if(ext_printer != null){
                    if(ext_printer.getPrinterModel().equals("SPR-350IIOBE")){

                    }else if(ext_printer.getPrinterModel().equals("TM-T20II")){

                    }else if(ext_printer.getPrinterModel().equals("OTHER1")){

                    }
                    else if(ext_printer.getPrinterModel().equals("ZEBRA ZQ110")){

                    }
                    else if(ext_printer.getPrinterModel().equals("IssyzonePOS")){

                    }
                    else if(ext_printer.getPrinterModel().equals("Star mPOP")){


                    }
                    else if(ext_printer.getPrinterModel().equals("CK710-UB71")){

                    }else{
                        if(cashDrawerTemp != null)
                            cashDrawerTemp.openCashDrawer();
                    }
                }else{
                    if(cashDrawerTemp != null)
                        cashDrawerTemp.openCashDrawer();
                }
            }
        }

    }

    private void shiftStartSuccsess(final double balance) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View openDialogView = getLayoutInflater().inflate(R.layout.alert_box_sub_message_textview, null);
        alertDialogBuilder.setView(openDialogView);
        alertDialogBuilder.setTitle(R.string.main_open_shift);
        TextView tvMessage = (TextView) openDialogView.findViewById(R.id.message);
        TextView tvSubMessage = (TextView) openDialogView.findViewById(R.id.sub_message);
        tvMessage.setText(getString(R.string.main_open_shift_confirmation_alert_msg));
        tvSubMessage.setText(getString(R.string.main_starting_cash_amount) + " : " + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), balance));
        alertDialogBuilder.setPositiveButton(R.string.main_start, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date date = new Date();
                String currentDateTime = dateFormat.format(date);
                // Start records the shift and a pay-in of the opening balance, then refreshes the
                // day-end data. If the home screen is showing, it also opens the table dialog when
                // table layout is on, shows the products and marks the shift as started in the
                // validator.
                if (database.openShift(currentDateTime, uname)) {
                    database.addCashTransaction(UserFunction.payIn, UserFunction.openBalance, "", balance, currentDateTime, uname, 0);
                    dayEndData = database.getDayEndData();
                    if (((getSupportFragmentManager().findFragmentById(R.id.container_body_main)) instanceof HomeFragment) ){
                        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container_body_main);

                        if(homeFragment!= null){
                            if(ProfileData.getInstance().isTableLayoutHomeEnable()){
                                homeFragment.showTableReservationDialog();
                            }
                            homeFragment.showProductsView();
                        }
                        Validator.getInstance().setShiftState(new ShiftStarted());
                    }

                    System.out.println("__open_shift__ 1");

                }
            }
        });
        // Cancel reopens the amount dialog with the same balance but without opening the drawer
        // again; this dialog cannot be dismissed any other way.
        alertDialogBuilder.setNegativeButton(R.string.main_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openShift(balance, false, null);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void uploadStock(int[] status) {
        UploadShopStockChanges uploadShopStock = new UploadShopStockChanges(context, ProfileData.getInstance().getLocationID(), appKey, status) {
            // Once stock changes have been uploaded, the shop stock download runs.
            @Override
            public void finishUpload(int count) {
                uploadError();
                downloadStock();
            }
        };
    }

    public void downloadStock() {
        DownLoadShopStock shopStockDownload = new DownLoadShopStock(context, ProfileData.getInstance().getLocationID(), appKey) {
            @Override
            public void downloadFinish(boolean success, int countShopStock, int countPending) {
                // Repeats while entries are pending, and notifies ProductSyncObserver when a page
                // changed any shop stock.
                if (success && countPending > 0) {
                    downloadStock();
                }
                if (success && countShopStock > 0) {
                    ProductSyncObserver productSyncObserver = ProductSyncObserver.getProductSyncObserver();
                    productSyncObserver.updateProducts();
                }
            }
        };
        shopStockDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void uploadToCloud() {

        // The start toast is labelled "Create Receipt"; any result just calls uploadError.
        CloudUpload cloudUpload = new CloudUpload(context, "", true, false, null, null, 0) {
            @Override
            public void finalResult(boolean success, String status) {
                    uploadError();
            }

        };
        cloudUpload.showStartToast("Create Receipt");
    }

    private void saveProductIcons() {
        final IconDownload downloadProductIcons = new IconDownload(database, context) {
            @Override
            public void close() {
                MainActivity.this.database.addDownloadLog("IMAGE");
            }
        };
        downloadProductIcons.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Maps module id to access level for the current user's type; it is loaded in onCreate before
     * the first access check.
     */
    private HashMap<String, Integer> moduleData;
    public String getUname() {
        return uname;
    }


    private void checkUpdate(boolean isProgress) {
        String url = UserFunction.versionURL;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "version");
        params.put("key", appKey);
        // Sends the fixed build 761 that the drawer shows, and a "POS" category is sent as
        // "POS-ONLINE". A mandatory update opens NewUpdateAvailable with the forced flag.
        params.put("version", String.valueOf(761));
        params.put("app_type", "ONLINE");
        params.put("new_version_method", "1");
        params.put("white_label_enable", UserFunction.white_label_enable);
        params.put("white_label_partner_id", UserFunction.white_label_partner_id);
        if (UserFunction.app_category_code.equals("POS")) {
            params.put("app_category_code", "POS-ONLINE");
        } else {
            params.put("app_category_code", UserFunction.app_category_code);
        }
        int method = POST;
        CheckUpdate checkUpdate = new CheckUpdate(url, params, method, this) {
            @Override
            public void mandatory(String url, int forced) {
                Intent intent = new Intent(MainActivity.this, NewUpdateAvailable.class);
                intent.putExtra("version_update_forced", forced);
                startActivity(intent);
            }

            @Override
            public void getVersion(String versionOfNew) {
            }



        };
        checkUpdate.setIsprogress(isProgress);
        checkUpdate.execute();

    }

    public void requestBluetoothPermission() {
        Log.d(TAG, "printBluetooth_speed 1");
        // Asks for one missing permission per call, in this order, so the caller must call again
        // after each answer. CONNECT and SCAN are requested only from Android 12.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.BLUETOOTH}, PERMISSION_BLUETOOTH);
        } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.BLUETOOTH_ADMIN}, PERMISSION_BLUETOOTH_ADMIN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.BLUETOOTH_CONNECT}, PERMISSION_BLUETOOTH_CONNECT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.BLUETOOTH_SCAN}, PERMISSION_BLUETOOTH_SCAN);
        }
    }

    /**
     * Logs out when the current user no longer exists in the local database.
     */
    private void forceLogout() {
        if (!database.checkUserNameExist(uname)) {
            logout();
            Log.d(TAG,"_logout_ call 5");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The device language is applied before resources load, so every getString in this
        // activity returns that language.
        Configuration configuration = new Configuration();
        configuration.setLocale(Locale.forLanguageTag(CommonMethod.LanguageUtils.getDeviceLanguageTag()));
        super.attachBaseContext(base.createConfigurationContext(configuration));

    }

    public void restartAppChangeLanguage() {

        try {
            // Clearing the task and starting from the splash screen recreates this activity, which
            // picks up the new language through attachBaseContext.
            Intent intent = new Intent(context, SplashScreen.class);
            intent.putExtra(Constant.INTENT_PARAM_EXIT, Constant.INTENT_PARAM_EXIT);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            Log.d(TAG,"_restartAppChangeLanguage_ "+ ex.toString());
        }

    }



    private void startSunmiPrinterService() {
        SunmiPrintHelper.getInstance().initSunmiPrinterService(MainActivity.this);
    }
    private void executeBatchClose(){

    }

    private ServiceConnection mConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the bound service statically, resets it with the same play call onCreate
            // uses, and gives it an empty confirm listener.
            MainActivity.mService = ((SecondaryDisplayService.MsgBinder) service).getService();
            if(MainActivity.mService != null){
                MainActivity.mService.play(3, "", "","0.00");
            }

            MainActivity.mService.setCustomerListener(new SecondaryDisplayService.CustomerListener() {
                @Override
                public void onConfirm(String title) {
                }
            });
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // this happens when service is turn off and we try to unbind from it
            if(MainActivity.mService != null) {
                MainActivity.mService.setCustomerListener(null);
                MainActivity.mService = null;
            }
        }
    };

    private void sampleMethod(){
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
