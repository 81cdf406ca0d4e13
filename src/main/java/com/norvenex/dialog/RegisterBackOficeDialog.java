/*
 * A dialog that registers the device with a back-office web portal, using the signed-in user's
 * stored profile plus an email, business type and printer the user picks. Submit validates the
 * email and starts userRegistration. Its reply picks one of two paths. Status 1 saves the profile
 * and settings, then runs Trial_products_download and DowloadIconTask to seed sample catalogue
 * data. Status 2 saves the profile, keeps a password-reset URL, fetches a terminal list and lets
 * the user confirm one via the upload button. Listeners and tasks share the device, terminal and
 * email fields. Every path ends in the abstract submit() or close() callbacks, and onCreate must
 * run before any task because it builds pDialog and progressView.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetor.SerialPortFinder;
import com.norvenex.adapter.ProductIcon;
import com.norvenex.job.CommonJob;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.IconDownload;
import com.norvenex.util.SalesPay;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Subclasses decide what happens when the flow ends: submit() is reached after a confirmed
 * terminal, after sample data is stored, and also after most download failures, while close() is
 * reached only from the close and cancel buttons.
 */
public abstract class RegisterBackOficeDialog extends Dialog {

    /**
     * userRegistration writes the raw reply and its parsed object into these static fields, so
     * they are shared by every instance of this dialog; Trial_products_download declares its own
     * fields of the same names and does not touch these.
     */
    static String json = "";
    static JSONObject jObj;
    /**
     * Created in the constructor; read for the profile and login key in onCreate and written by
     * both tasks and the icon download.
     */
    DataBase db;
    /**
     * Both activity and context hold the same Activity passed to the constructor.
     */
    Activity activity;
    /**
     * One custom toast view, inflated once in onCreate; each message sets text and then shows a
     * new Toast wrapping this same view.
     */
    View layout;
    TextView text;
    public abstract void submit();
    public abstract void close();
    Activity context;

    /**
     * wrapper_reg holds the registration form and is hidden once a terminal list arrives;
     * wrapper_reset is hidden at start.
     */
    View wrapper_reg;
    View wrapper_reset;

    /**
     * pDialog is first built in onCreate and shown with progressView; Trial_products_download
     * replaces it with a new instance carrying its own message view, and later dismiss calls act
     * on whichever instance is current.
     */
    View progressView;
    private ProgressDialog pDialog;

    /**
     * Panel holding the web view that shows the password-reset page; onPageFinished makes it
     * visible and btn_back hides it.
     */
    View wrapper_web;
    WebView webView;
    private Button btn_back;

    TextView tvMsg1;
    TextView tvMsg2;

    TextView tvMsg3;

    private Spinner spinnerPrinter;
    private EditText email;
    private EditText etName;
    private Button btnCancel;
    private Button submit;
    private Button upload;
    public String mobile;
    private Typeface face;
    Typeface faceIcon;
    String country;
    /**
     * Profile values sent with the registration request; each keeps its "" default when the stored
     * profile lacks the key, while mobile and country stay null in that case.
     */
    protected String bEmail = "";
    /**
     * Not assigned anywhere in this class, so it keeps "" unless a subclass sets it; it prefills
     * etName and is stored with the terminal id and profile after a successful registration.
     */
    protected String terminalName = "";
    protected String bName = "";
    protected String name = "";
    Spinner businessType;
    /**
     * Captured from the business-type spinner at submit time; "Restaurant" selects a different set
     * of flag values after registration.
     */
    String business_type = "";
    /**
     * Passed through unchanged as one argument of addProductData for every downloaded product.
     */
    int addfavoriteList = 0;
    ImageView btnClose;
    /**
     * Stays empty until a status-2 registration reply supplies it; the "reset" link does nothing
     * while it is empty.
     */
    String resetUrl = "";
    public String appKey;
    /**
     * Set by the printer spinner listener; they keep these initial values until one of its
     * branches assigns them, and are saved only on the status-1 path.
     */
    private String device_type = "N/A";
    private String device_name = "";
    /**
     * Chosen by the caller; decides whether btnClose is shown when the dialog is built.
     */
    boolean isVisibleClose = true;

    /**
     * Parallel to the entries of spinnerTerminal: the terminal name at spinner position i was
     * added in the same loop step as the id at id_list index i.
     */
    private ArrayList<String> id_list=new ArrayList();
    private Spinner spinnerTerminal;
    /**
     * terminal_id is the spinner's current choice; terminal_number comes from the registration
     * reply; both are sent by the upload button.
     */
    private String terminal_id="";
    private String terminal_number="";
    private LinearLayout wrapperForm;
    private LinearLayout wrapperTerminal;

    /**
     * Only stores references and opens the database; all views and listeners are set up in
     * onCreate.
     */
    public RegisterBackOficeDialog(Activity context,boolean isVisibleClose) {
        super(context);
        this.context = context;
        this.activity = context;
        db = new DataBase(context);
        this.isVisibleClose=isVisibleClose;
    }

    /**
     * Builds the whole UI: reads the stored profile, binds views and fonts, fills both spinners
     * and wires every listener. It also sets up the web view and the clickable reset link, and
     * creates the shared progress dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is added, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.user_regitration_dialog);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The back key and outside touches do not dismiss the dialog, so only btnClose and
        // btnCancel leave it through close().
        this.setCancelable(false);

        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon= Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");

        // Each profile value below is copied only when its key is present, so missing keys leave
        // the field defaults in place.
        HashMap<String, String> details = db.getUserDetails();
        appKey = db.getLoginDetails().get("APP_ID").toString();

        if (details.get("PROFILE_PHONE") != null) {
            mobile = details.get("PROFILE_PHONE").toString();
        }
        if (details.get("PROFILE_COUNTRY") != null) {
            country = details.get("PROFILE_COUNTRY").toString();
        }
        if (details.get("PROFILE_EMAIL") != null) {
            bEmail = details.get("PROFILE_EMAIL").toString();
        }
        if (details.get("PROFILE_NAME") != null) {
            name = details.get("PROFILE_NAME").toString();
        }
        if (details.get("PROFILE_COMPANY_NAME") != null) {
            bName = details.get("PROFILE_COMPANY_NAME").toString();
        }


        email = findViewById(R.id.etEmail);
       etName = findViewById(R.id.etName);
        submit = findViewById(R.id.bSubmit);
        btnCancel = findViewById(R.id.btnCancel);
        TextView textTitle = findViewById(R.id.textTitle);
        TextView tvCName = findViewById(R.id.tvCName);
        TextView tvEMail = findViewById(R.id.tvEMail);
        TextView tvBisnuessType = findViewById(R.id.tvBisnuessType);

        tvMsg1 = findViewById(R.id.tvMsg1);
        webView = findViewById(R.id.webView);
        btn_back = findViewById(R.id.btn_back);
        tvMsg2 = findViewById(R.id.tvMsg2);
        wrapper_web = findViewById(R.id.wrapper_web);
        btnClose = findViewById(R.id.btnClose);
        businessType = findViewById(R.id.spinnerPCategory);
        wrapper_reg = findViewById(R.id.wrapper_reg);
        wrapper_reset = findViewById(R.id.wrapper_reset);
        tvMsg3= findViewById(R.id.tvMsg3);
        spinnerPrinter=findViewById(R.id.spinnerPrinter);
        TextView tvViewBP= findViewById(R.id.tvViewBP);
        TextView tvTerminal= findViewById(R.id.tvTerminal);
        spinnerTerminal=findViewById(R.id.spinnerTerminal);
        wrapperForm=findViewById(R.id.wrapperForm);
        wrapperTerminal=findViewById(R.id.wrapperTerminal);
        upload=findViewById(R.id.upload);


        // The reset wrapper starts hidden, and no step in this class makes it visible again.
        wrapper_reset.setVisibility(View.GONE);
       tvTerminal.setTypeface(face);
        tvCName.setTypeface(face);
        tvEMail.setTypeface(face);
        textTitle.setTypeface(face);
        btnCancel.setTypeface(face);
        tvMsg2.setTypeface(face);
        tvMsg1.setTypeface(face);
        tvMsg3.setTypeface(face);
        tvBisnuessType.setTypeface(face);
        btn_back.setTypeface(faceIcon);
        tvViewBP.setTypeface(face);

       // Prefills the inputs from the profile values read above; bEmail is the stored profile
       // email, if any.
       etName.setText(terminalName);
        email.setText(bEmail);

        tvViewBP.setText(context.getResources().getString(R.string.device_type_si));
        tvEMail.setText(context.getResources().getString(R.string.v_pro_Email_si));
      etName.setHint(context.getResources().getString(R.string.tarminal_name_hint_si));

        email.requestFocus();


        // The toast layout is inflated once here and reused by every toast this dialog shows.
        LayoutInflater inflater = context.getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);

        textTitle.setText(context.getResources().getString(R.string.user_register_title_si));
        //Spinner Business Type
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                R.layout.custom_spinner_dropdown_item, context.getResources().getStringArray(R.array.business_types));
        businessType.setAdapter(dataAdapter);

        //Spinner printer
        ArrayAdapter<String> printerSpinner = new ArrayAdapter<String>(context,
                R.layout.custom_spinner_dropdown_item, context.getResources().getStringArray(R.array.printers_online));
        spinnerPrinter.setAdapter(printerSpinner);
        // btnClose is hidden when the caller asked for it; onPageFinished shows it again whenever
        // a reset page loads.
        if (isVisibleClose){
            btnClose.setVisibility(View.VISIBLE);
        }else {
            btnClose.setVisibility(View.GONE);
        }
        // The position indexes id_list directly, which holds only because the adapter and id_list
        // are filled together in the terminal-download response.
        spinnerTerminal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                terminal_id=id_list.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Confirms the chosen terminal by posting CONFIRM_TERMINAL with the selected terminal_id
        // and the terminal_number from the status-2 reply. Status 1 calls submit(); any other
        // status shows the reply's top-level error text; a parse or key error shows the generic
        // retry toast; a null result does nothing.
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = UserFunction.download_new_terminals;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("action", "CONFIRM_TERMINAL");
                hashMap.put("key", appKey);
                hashMap.put("email_address", bEmail);
                hashMap.put("terminal_id", terminal_id);
                hashMap.put("terminal_number", terminal_number);
                 new CommonJob(context, url, hashMap, 2, false,false) {
                    @Override
                    public void response(String result) {
                        if (result != null) {
                            try {
                                System.out.println("ttttt profile update" + result);
                                JSONObject object = new JSONObject(result);
                                // The reply shape is {"error": text, "result": {"Status": n,
                                // ...}}, and a missing key throws into the catch below.
                                JSONObject jsonObject = object.getJSONObject("result");
                                String errorText = object.getString("error");
                                int status = jsonObject.getInt("Status");
                                if (status == 1) {
                                    String description = jsonObject.getString("Description");
                                   submit();
                                } else {
                                    text.setText(errorText);
                                    Toast toast = new Toast(context);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setView(layout);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.show();
                                }

                            } catch (Exception e) {
                                text.setText(context.getResources().getString(R.string.toast_try_agin_si));
                                Toast toast = new Toast(context);

                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(layout);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // Hides the keyboard, lets the subclass react through close(), then cancels the dialog;
        // btnCancel does the same without the keyboard step.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyboad(RegisterBackOficeDialog.this,context);
                close();
              RegisterBackOficeDialog.this.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
                RegisterBackOficeDialog.this.cancel();
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wrapper_web.setVisibility(View.GONE);
            }
        });

        // Maps the selected printer's display name to a device_type code and keeps the name in
        // device_name. The Model 12B, 15A, 10C, 13A and 13AS entries are accepted only when
        // Build.MODEL matches. On a mismatch the spinner is moved back toward the earlier choice,
        // a device_validate toast appears, and device_type keeps its old value. For example,
        // picking "POS - Model 15A" on a device whose model is not "WTA902" leaves device_type
        // unchanged.
        spinnerPrinter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String printer = spinnerPrinter.getItemAtPosition(i).toString();
                    if (printer.equals("BLUE BAMBOO POCKETPOS P25MINI")) {
                        device_type = "P10-005434-02";
                        device_name = printer;
                    } else if (printer.equals("BIXOLON - SPR-350IIOBE")) {
                        device_type = "SPR-350IIOBE";
                        device_name = printer;
                    } else if (printer.equals("SCANGLE - SGT-B58V")) {
                        device_type = "SGT-B58V";
                        device_name = printer;
                    } else if (printer.equals("POS - Model 12B")) {

                        // Model 12B is accepted on three device models; any exception thrown while
                        // probing serial ports is handled like a model mismatch.
                        try {
                            if (Build.MODEL.equals("rk3288")||Build.MODEL.equals("M2")||Build.MODEL.equals("NS PRO")) {
                                SerialPortFinder mSerialPortFinder = new SerialPortFinder();
                                String[] entryValues = mSerialPortFinder.getAllDevicesPath();
                                ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, R.layout.custom_spinner_dropdown_item, entryValues);

                                device_type = "SPLH12B";
                                device_name = printer;
                            } else {
                                spinnerPrinter.setSelection(getPrinterIndex(device_name));
                                text.setText(context.getResources().getString(R.string.device_validate));
                                Toast toast = new Toast(context.getApplicationContext());
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                        } catch (Exception e) {
                            spinnerPrinter.setSelection(getPrinterIndex(device_type));
                            text.setText(context.getResources().getString(R.string.device_validate));
                            Toast toast = new Toast(context.getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    } else if (printer.equals("POS - Model 15A")) {
                        if (Build.MODEL.equals("WTA902")) {
                            device_type = "SPLH15A";
                            device_name = printer;

                        } else {
                            spinnerPrinter.setSelection(getPrinterIndex(device_type));
                            text.setText(context.getResources().getString(R.string.device_validate));
                            Toast toast = new Toast(context.getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    } else if (printer.equals("POS - Model 10C")) {
                        if (Build.MODEL.equals("FH100H-A")) {

                            device_type = "SYTETRA";
                            device_name = printer;

                        } else {
                            spinnerPrinter.setSelection(getPrinterIndex(device_type));
                            text.setText(context.getResources().getString(R.string.device_validate));
                            Toast toast = new Toast(context.getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    } else if (printer.equals("POS - Model 13A")) {
                        if (Build.MODEL.equals("JAW-A133L")) {

                            device_type = "SPLH13A";
                            device_name = printer;

                        } else {
                            spinnerPrinter.setSelection(getPrinterIndex(device_type));
                            text.setText(context.getResources().getString(R.string.device_validate));
                            Toast toast = new Toast(context.getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    } else if (printer.equals("POS - Model 13AS")) {
                        if (Build.MODEL.equals("JAW-A133")) {
                            device_type = "SPLH13AS";
                            device_name = printer;

                        } else {
                            spinnerPrinter.setSelection(getPrinterIndex(device_type));
                            text.setText(context.getResources().getString(R.string.device_validate));
                            Toast toast = new Toast(context.getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    } else if (printer.equals("PHONE/TAB")) {
                        device_type = "NA";
                        device_name = printer;
                    } else if (printer.equals("Desktop/Laptop")) {
                        device_type = "NA";
                        device_name = printer;
                    } else if (printer.equals("OTHER")) {
                        device_type = "NA";
                        device_name = printer;
                    } else {
                        device_type = "NA";

                        device_name = printer;
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Validation runs in order: empty email, then email format. Only a valid email is stored,
        // together with the chosen business type. The connectivity result read first is used only
        // after validation passes.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utility.hideKeyboad(RegisterBackOficeDialog.this,context);

                ConnectionDetector cd = new ConnectionDetector(context);
                boolean internet = cd.isConnectingToInternet();

                if (Utility.checkEditableEmpty(email.getEditableText())) {
                    email.setError("This field is required");
                    email.requestFocus();
                } else if (!Utility.validateEmail(email.getText().toString())) {
                    email.setError("Invalid email");
                    email.requestFocus();
                } else {
                    bEmail = email.getText().toString();
                    business_type = businessType.getSelectedItem().toString();
                    if (internet) {
                        // Disabling the form blocks a second submit while the request runs;
                        // userRegistration.onPostExecute re-enables it whatever the outcome.
                        form(false);
                        new userRegistration().execute();
                    } else {
                        text.setText("No Internet Connection");
                        Toast toast = new Toast(context.getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                }

            }
        });

        // JavaScript is on, and wide viewport with overview mode makes the loaded page fit the
        // panel's width; the app cache is turned off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webView.setWebViewClient(new WebViewClient());

        // This progress dialog is shared by the reset link and userRegistration, so both need
        // onCreate to have run first.
        pDialog = new ProgressDialog(context);
        pDialog.setIndeterminate(false);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        progressView = LayoutInflater.from(context).inflate(R.layout.progress, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Page load errors dismiss the progress dialog, load a bundled error page and hide the
        // panel; a finished load dismisses progress and reveals both the panel and the close
        // button.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pDialog.dismiss();
                webView.loadUrl("file:///android_asset/error.html");
                wrapper_web.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pDialog.dismiss();
                wrapper_web.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.VISIBLE);
            }

        });

        String message = context.getResources().getString(R.string.reg_msg2);
        // The literal " reset or close" must keep "reset" right after a single space, because the
        // span offsets below are counted from the length of message.
        String linkedMessage = message +" reset or close";

        SpannableString ss = new SpannableString(linkedMessage);

        // Clicks work only after a status-2 reply has filled resetUrl; with a connection it shows
        // progress and starts loading, and the web client reveals the panel when the page
        // finishes.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                if (resetUrl.length() > 0) {
                    ConnectionDetector cd = new ConnectionDetector(context);
                    boolean internetAvailable = cd.isConnectingToInternet();
                    if (internetAvailable) {
                        pDialog.show();
                        pDialog.setContentView(progressView);
                        webView.loadUrl(resetUrl);

                    } else {
                        text.setText(context.getResources().getString(R.string.login_internet_chk_si));
                        Toast toast = new Toast(context.getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                }
            }
        };
        // All three spans cover [message.length() + 1, message.length() + 6), end exclusive. For a
        // 20-character message, index 20 is the space and indices 21 to 25 are exactly "reset".
        ss.setSpan(clickableSpan, message.length() + 1, message.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), message.length() + 1, message.length() + 6, 0); // Underline
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), message.length() + 1, message.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg2.setText(ss);
        // LinkMovementMethod is what routes taps on the ClickableSpan to its onClick; without it
        // the link text would not respond.
        tvMsg2.setMovementMethod(LinkMovementMethod.getInstance());

        // Hides any keyboard that the requestFocus call above might have raised.
        InputMethodManager imm1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(email.getWindowToken(), 0);


    }

    /**
     * Toggles only the submit button and the two text inputs; the spinners stay enabled either
     * way.
     */
    public void form(boolean enabled) {
        submit.setEnabled(enabled);
        email.setEnabled(enabled);
     etName.setEnabled(enabled);

    }

    /**
     * Started only after a status-1 registration. Downloads a sample catalogue, then stores fast
     * keys, categories, sub-categories and products in the database and queues product icons.
     * Every outcome eventually calls submit(): through DowloadIconTask when products arrived,
     * otherwise directly.
     */
    class Trial_products_download extends AsyncTask<String, Void, JSONObject> {
        String error_text;
        boolean isSuccess;
        /**
         * These shadow the outer static json and jObj, so this task's result never overwrites
         * userRegistration's.
         */
        String json  = "";
        JSONObject jObj = null;

        /**
         * When the activity is finishing, no dialog is created and pDialog stays the earlier
         * instance.
         */
        @Override
        protected void onPreExecute() {
            if (!context.isFinishing()) {
                View progressView = LayoutInflater.from(context).inflate(R.layout.progress, null);
                TextView tvMsg = progressView.findViewById(com.hbb20.R.id.text);
                tvMsg.setText(context.getResources().getString(R.string.sample_data_download_si));
                pDialog = new ProgressDialog(context);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
                pDialog.setContentView(progressView);
                super.onPreExecute();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            try {
                String url = UserFunction.trial_products;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("action", "DOWNLOAD");
                hashMap.put("key", appKey);
                // Always requests the "Restaurant" sample set, whatever business type the user
                // chose.
                hashMap.put("business_type", "Restaurant");
                ServiceHandler1 serviceHandler1 = new ServiceHandler1(context);
                String response = serviceHandler1.makeHttpRequest(url, ServiceHandler1.POST, hashMap);
                jObj = new JSONObject(response);

            } catch (JSONException e) {

            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();

            }

            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (jsonObject != null) {
                System.out.println("ttttttt" + jsonObject.toString());
                int qty = 0,qty_sub=0,product_qty=0,fast_key=0;
                try {
                    String responseError = jsonObject.getString("error");
                    JSONObject result = jsonObject.getJSONObject("result");
                    String error_code = result.getString("Status");
                    // Status arrives as a string; a non-numeric value throws
                    // NumberFormatException, which is handled below as a failure.
                    if (Integer.parseInt(error_code) == 1) {

                        qty = result.getInt("no_of_categories");
                        qty_sub = result.getInt("no_of_sub_categories");
                        product_qty = result.getInt("no_of_products");
                        fast_key = result.getInt("no_of_fast_keys");
                        // Fast keys are stored only when the local key list is empty. Every loop
                        // here runs to the server's count, not the array length, so a count of 5
                        // with only 3 array entries throws JSONException at index 3 and takes the
                        // failure path.
                        if (fast_key > 0 && db.getKeyList().size() < 1){
                            JSONArray jsonArray = result.getJSONArray("fast_keys");
                            for (int t = 0; t < fast_key; t++) {
                                JSONObject object_fast_key = jsonArray.getJSONObject(t);
                                String key_value = object_fast_key.getString("key_value");

                                db.addFastKey(key_value);
                            }
                        }

                        //SUCCESS
                        if (qty > 0) {
                            JSONArray jsonArray = result.getJSONArray("categories");

                            for (int i = 0; i < qty; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String main_cat = object.getString("main_category");
                                db.addCategory(main_cat,0);
                            }
                        }
                        if (qty_sub > 0) {
                            JSONArray jsonArray = result.getJSONArray("sub_categories");
                            for (int i = 0; i < qty_sub; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String sub_category = object.getString("sub_category");
                                String main_category = object.getString("main_category");

                                db.insertSubCatergory(main_category,sub_category,0);

                            }
                        }
                        // For each product the image reference is updated, the product row is
                        // added, and a pending online icon record is queued. Its URL is
                        // download_url followed by the product_image value, so a base ending in
                        // "/" and image "p1.png" gives that base plus "p1.png".
                        if (product_qty > 0) {
                            String download_url=result.getString("product_img_download_url");
                            JSONArray jsonArray = result.getJSONArray("products");

                            for (int i = 0; i < product_qty; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String product_code = object.getString("product_code");
                                String product_name = object.getString("product_name");
                                String category = object.getString("product_category");
                                String sub_category = object.getString("product_sub_category");
                                String price = object.getString("selling_price");
                                int product_status = object.getInt("status");
                                String product_notes = object.getString("notes");
                                String tax_code = object.getString("tax_code");
                                String tax_value = object.getString("tax_value");
                                String barcode = object.getString("barcode");
                                String safty_level = object.getString("safety_level");
                                int price_change = object.getInt("price_change");
                                int kot_item = object.getInt("kot_item");
                                String product_icon = object.getString("product_image");
                                String measurement_type_code = object.getString("measurement");
                                int stock_control=object.getInt("stock_control");
                                int isVatCode=object.getInt("vat_product");

                                db.updateProductImg(product_code, product_icon,0);

                                db.addProductData(product_code,product_name,category,price,product_status,product_notes,tax_code,tax_value,barcode,product_icon,safty_level,price_change,0,Double.valueOf(0),kot_item,sub_category,measurement_type_code,stock_control, 0,0.0,"WEB",1,0,addfavoriteList,0,isVatCode,0,0,0);
                                ProductIcon productIcon=new ProductIcon();
                                productIcon.iconId = product_icon;
                                productIcon.path = "";
                                productIcon.type = SalesPay.ICON_ONLINE;
                                productIcon.status = SalesPay.ICON_PENDING;
                                productIcon.url = download_url+productIcon.iconId;
                                db.AddIcon(productIcon);

                            }
                            // After product insert download icon
                            DowloadIconTask dowloadIconTask = new DowloadIconTask(db,context);
                            dowloadIconTask.execute();
                            db.orderProductTable();

                        }else {
                            // With no products there is nothing to download, so the flow ends here
                            // directly.
                            submit();
                            if (!activity.isFinishing()) {
                                if (pDialog != null) {
                                    pDialog.dismiss();
                                }
                            }
                        }
                        isSuccess = true;

                    } else {
                        error_text = responseError;
                        isSuccess = false;

                        if (!context.isFinishing()){
                            if (pDialog != null) {
                                pDialog.dismiss();
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    isSuccess = false;
                    if (!context.isFinishing()){
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                    }
                    System.out.println("ttttttt" + e.getMessage());
                    e.printStackTrace();
                    error_text = context.getString(R.string.toast_try_agin_si);
                } catch (JSONException e) {
                    System.out.println("ttttttt" + e.getMessage());
                    isSuccess = false;
                    if (!context.isFinishing()){
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                    }
                    e.printStackTrace();
                    error_text = context.getString(R.string.toast_try_agin_si);
                }
            } else {
                isSuccess = false;
                if (!context.isFinishing()){
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                }
            }

            // Even on failure submit() is still called, so registration completes without sample
            // data and the user only sees a retry toast.
            if (!isSuccess) {
                submit();
                text.setText(context.getString(R.string.toast_try_agin_si));
                text.setTypeface(face);
                Toast toast = new Toast(context);

                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }


        }
    }

    /**
     * Posts PORTAL_VERIFICATION with the profile, email, business type and app version. Status 1
     * saves everything and starts Trial_products_download. Status 2 saves the profile, keeps the
     * reset URL and fetches terminals to pick from. Any other status shows the server's error
     * text.
     */
    class userRegistration extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {

            // Relies on the pDialog and progressView built in onCreate.
            pDialog.show();
            pDialog.setContentView(progressView);
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            // Stays 0 when the package lookup fails, and 0 is then sent as app_version.
            int versionCode = 0;
            try {
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            try {
                String url = UserFunction.registrationURL;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("action", "PORTAL_VERIFICATION");
                hashMap.put("email_address", bEmail);
                // The terminal name is always sent empty; terminalName is used only when saving
                // locally.
                hashMap.put("terminal_name", "");
                hashMap.put("app_key", appKey);
                hashMap.put("customer_country", country);
                hashMap.put("customer_mobile", mobile);
                hashMap.put("web_portal_registration", "1");
                hashMap.put("business_name", bName);
                hashMap.put("customer_name", name);
                hashMap.put("business_type", business_type);
                hashMap.put("app_version", String.valueOf(versionCode));

                System.out.println("tttttt em " + bEmail + " key " + appKey + " country " + country + " name " + terminalName);
                ServiceHandler1 serviceHandler1 = new ServiceHandler1(context);
                // Both results go into the outer static fields; if parsing fails, jObj keeps
                // whatever value it held before, which is null on the first run.
                json = serviceHandler1.makeHttpRequest(url, ServiceHandler1.POST, hashMap);
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());

            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }

            return jObj;
        }

        /**
         * The progress dialog is dismissed and the form re-enabled before the reply is inspected,
         * so every outcome leaves the form usable again.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            pDialog.dismiss();
            form(true);
            if (jsonObject != null) {
                try {

                    String error = jsonObject.getString("error");
                    JSONObject resultObj = jsonObject.getJSONObject("result");
                    String error_code = resultObj.getString("Status");
                    Log.i("Registration details", resultObj.toString());

                    if (Integer.parseInt(error_code) == 1) {
                        String portal_user_name = resultObj.getString("portal_username");
                        String portal_url = resultObj.getString("portal_url");
                        terminal_number = resultObj.getString("terminal_number");
                        String description = resultObj.getString("Description");
                        db.updateTerminalId(terminal_number,terminalName);
                        db.registerProfile(terminalName,bEmail,portal_url,portal_user_name);
                        db.addBusinessType(business_type);
                        db.updateDeviceType(device_type,device_name);
                        // Settings flags keyed by string codes are written in one call: "12", "18"
                        // and "5" are always 0, and the other seven are 0 for "Restaurant". Any
                        // other type sets "4", "26" and "20" to 1.
                        HashMap<String, Integer> commonData = new HashMap<>();
                        commonData.put("12", 0);
                        commonData.put("18", 0);
                        commonData.put("5", 0);

                        if (business_type.equals("Restaurant")) {
                            commonData.put("13", 0);
                            commonData.put("3", 0);
                            commonData.put("4", 0);
                            commonData.put("26", 0);
                            commonData.put("15", 0);
                            commonData.put("17", 0);
                            commonData.put("20", 0);
                        } else {
                            commonData.put("13", 0);
                            commonData.put("3", 0);
                            commonData.put("4", 1);
                            commonData.put("26", 1);
                            commonData.put("15", 0);
                            commonData.put("17", 0);
                            commonData.put("20", 1);
                        }
                        db.updateCommonData(commonData);
                        // Status 1 stores 0 here, while the status-2 path stores 1.
                        db.profileCustomerFeedbackEnable(0);

                        Trial_products_download trialProductsDownload = new Trial_products_download();
                        trialProductsDownload.execute();
                    } else if(Integer.parseInt(error_code) == 2) {
                        String description = resultObj.getString("Description");
                        String portal_user_name = resultObj.getString("portal_username");
                        String portal_url = resultObj.getString("portal_url");
                        terminal_number = resultObj.getString("terminal_number");
                        resetUrl = resultObj.getString("password_reset_url");
                        tvMsg3.setText(description);
                        db.updateTerminalId(terminal_number,terminalName);
                        db.registerProfile(terminalName,bEmail,portal_url,portal_user_name);
                        db.updateAutoHelp(2);
                        db.addBusinessType(business_type);
                        HashMap<String, Integer> commonData = new HashMap<>();
                        commonData.put("12", 0);
                        commonData.put("18", 0);
                        commonData.put("5", 0);

                        if (business_type.equals("Restaurant")) {
                            commonData.put("13", 0);
                            commonData.put("3", 0);
                            commonData.put("4", 0);
                            commonData.put("26", 0);
                            commonData.put("15", 0);
                            commonData.put("17", 0);
                            commonData.put("20", 0);
                        } else {
                            commonData.put("13", 0);
                            commonData.put("3", 0);
                            commonData.put("4", 1);
                            commonData.put("26", 1);
                            commonData.put("15", 0);
                            commonData.put("17", 0);
                            commonData.put("20", 1);
                        }
                        db.updateCommonData(commonData);

                        db.profileCustomerFeedbackEnable(1);
                        String url = UserFunction.download_new_terminals;
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("action", "DOWNLOAD_TERMINALS");
                        hashMap.put("key", appKey);
                        hashMap.put("email_address", bEmail);
                        new CommonJob(context, url, hashMap, 2, false,false) {
                            @Override
                            public void response(String result) {
                                // With at least one terminal, the spinner and id_list are filled
                                // together, the registration form is hidden and the terminal
                                // picker shown, leaving upload to finish the flow. A zero count, a
                                // non-1 status, any exception or a null result calls submit()
                                // instead.
                                if (result != null) {
                                    try {
                                        System.out.println("ttttt profile update" + result);
                                        JSONObject object = new JSONObject(result);
                                        JSONObject jsonObject = object.getJSONObject("result");
                                        String errorText = object.getString("error");
                                        int status = jsonObject.getInt("Status");
                                        if (status == 1) {
                                           int new_terminal_qty = jsonObject.getInt("new_terminal_qty");
                                            ArrayList<String> stringArrayList = new ArrayList<>();
                                            if (new_terminal_qty > 0) {
                                                JSONArray jsonArray = jsonObject.getJSONArray("new_terminal_list");
                                                for (int i = 0; i < new_terminal_qty; i++) {
                                                    JSONObject object1 = jsonArray.getJSONObject(i);
                                                    String terminal_id = object1.getString("terminal_id");
                                                    String terminal_name = object1.getString("terminal_name");
                                                    id_list.add(terminal_id);
                                                    stringArrayList.add(terminal_name);
                                                }
                                                ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context,
                                                        R.layout.custom_spinner_dropdown_item, stringArrayList);
                                                spinnerTerminal.setAdapter(stringArrayAdapter);
                                                wrapper_reg.setVisibility(View.GONE);
                                                wrapperTerminal.setVisibility(View.VISIBLE);
                                            } else {
                                               submit();
                                            }

                                        } else {
                                            submit();
                                        }

                                    } catch (Exception e) {
                                       submit();
                                    }
                                } else {
                                  submit();
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {
                        text.setText(error);
                        Toast toast = new Toast(context);

                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (NumberFormatException e) {

                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            } else {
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
     * Ties the shared icon downloader into this dialog: when IconDownload calls close(), the
     * registration flow ends with submit() and the progress dialog is dismissed if the activity is
     * still running.
     */
    class DowloadIconTask  extends IconDownload {

        public DowloadIconTask(DataBase db, Context context) {
            super(db, context);
        }

        @Override
        public void close() {
          submit();
            if (!activity.isFinishing()) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }
        }


    }

    /**
     * Scans the printers_online array with a substring match and returns the last matching index,
     * or -1 when nothing matches. For entries ["A", "AB"] and input "A", both match and 1 is
     * returned.
     */
    private int getPrinterIndex(String printer){
        int selection = -1;
        String[] printers=context.getResources().getStringArray(R.array.printers_online);
        for (int i = 0; i < printers.length; i++) {
            if(printers[i].contains(printer)){

                selection = i;

            }
        }
        return selection;
    }
    /**
     * Locks the activity to its current orientation, portrait or landscape, before the dialog
     * appears, so the screen cannot rotate while the dialog is up.
     */
    @Override
    public void show() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.show();
    }
}
