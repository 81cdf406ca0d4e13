/*
 * Shows a form for registering a web portal account, prefilled from the user profile in the local
 * database, and sends it to a server. Submit checks the inputs, disables the form and starts an
 * AsyncTask that posts the fields and parses the JSON reply. Status 1 stores the portal details
 * and switches to UserProfile. Status 2 shows a reset link that opens the returned URL in the
 * embedded WebView. Other statuses show the server's error text in a custom toast. Cancel, the
 * BACK key and configuration changes each swap a new fragment into container_body_main.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.SalesPay;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * The host activity must be a MainActivity, because onCreateView casts to it. Fields such as
 * bEmail and terminalName are written on the UI thread at submit time and read later by the
 * background task.
 */
public class RegisterBackOfice extends Fragment {
    private Button btnCancel;
    private Button submit;
    private Typeface face;
    private EditText email;
    private EditText etName;
    View layout;
    private Button btn_back;
    private Activity activity;
    WebView webView;
    /**
     * Starts as the profile email and is overwritten with the email field's text on each submit
     * that passes validation; doInBackground sends this value.
     */
    protected String bEmail = "";
    /**
     * Starts empty, so the name field opens blank; it is set from the field only on a submit that
     * passes validation.
     */
    protected String terminalName = "";
    Activity context;
    TextView text;
    public String mobile;
    public String appKey;
    String country;
    protected String bName = "";
    protected String name = "";
    /**
     * Stays empty until a status 2 reply supplies a reset URL, and the reset link does nothing
     * while it is empty.
     */
    String resetUrl = "";
    TextView tvMsg2;
    /**
     * The registration task and the reset link share this dialog; onPostExecute or one of the
     * WebView callbacks dismisses it.
     */
    private ProgressDialog pDialog;
    View progressView;
    View wrapper_web;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so db exists by the time the profile and login
        // details are read there.
        this.context = activity;
        this.activity = activity;
        db = new DataBase(context);
    }

    DataBase db;
    Typeface faceIcon;
    View rootView;
    static JSONObject jObj;
    static String json = "";
    /**
     * Stays 0 if the package lookup fails, and that 0 is then sent as app_version.
     */
    int curVersionCode = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.user_regitration_fragment, container,
                false);
        System.out.println(UserFunction.currentFrag
                + " RegisterBackOfice");

        ((MainActivity) activity).visibleSearchButton(false);
        ((MainActivity)activity).visibleBill(false);
        ((MainActivity)activity).visibleClearFab(false);

        face = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/BhashitaComplexBoldEnglish.ttf");

        faceIcon = Typeface.createFromAsset(context.getAssets(),
                "Font-Awesome-5-Free-Solid-900.otf");

        HashMap<String, String> user = db.getUserDetails();
        HashMap<String, String> map = db.getLoginDetails();
        // APP_ID must be present in the login details, because toString is called on it with no
        // null check.
        appKey = map.get("APP_ID").toString();


        // Each profile field is copied only when present. A missing one keeps its initial value,
        // empty for bEmail, name and bName and null for mobile and country, and that value is what
        // the request sends.
        if (user.get("PROFILE_PHONE") != null) {
            mobile = user.get("PROFILE_PHONE").toString();
        }
        if ( user.get("PROFILE_COUNTRY") != null) {
            country = user.get("PROFILE_COUNTRY").toString();
        }
        if (user.get("PROFILE_EMAIL")!= null) {
            bEmail = user.get("PROFILE_EMAIL").toString();
        }
        if ( user.get("PROFILE_NAME") != null) {
            name = user.get("PROFILE_NAME").toString();

        }
        if (user.get("PROFILE_COMPANY_NAME") != null) {
            bName = user.get("PROFILE_COMPANY_NAME")
                    .toString();

        }

        email = (EditText) rootView.findViewById(R.id.etEmail);
        etName = (EditText) rootView.findViewById(R.id.etName);
        submit = (Button) rootView.findViewById(R.id.bSubmit);
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.textTitle);
        TextView etCName = (TextView) rootView.findViewById(R.id.tvCName);
        TextView etEmail = (TextView) rootView.findViewById(R.id.tvEMail);
        webView = (WebView) rootView.findViewById(R.id.webView);
        btn_back = (Button) rootView.findViewById(R.id.btn_back);
        tvMsg2 =(TextView) rootView.findViewById(R.id.tvMsg2);
        wrapper_web = rootView.findViewById(R.id.wrapper_web);

        etCName.setTypeface(face);
        etEmail.setTypeface(face);
        tvTitle.setTypeface(face);
        btnCancel.setTypeface(face);
        tvMsg2.setTypeface(face);
        btn_back.setTypeface(faceIcon);

        // terminalName is still empty here, so the name field opens blank while the email field
        // shows the profile email.
        etName.setText(terminalName);
        email.setText(bEmail);
        etEmail.setText(context.getResources().getString(R.string.v_pro_Email_si));
        LayoutInflater inflater1 = context.getLayoutInflater();

        // This one toast view is reused by every toast in the fragment, and its single label,
        // text, is set before each show.
        layout = inflater1.inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));

        text = (TextView) layout.findViewById(R.id.toastText);

        tvTitle.setText(context.getResources().getString(R.string.register_title_si));

        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Read once per view creation; the registration request reports this value as
            // app_version.
            curVersionCode = pinfo.versionCode;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The back icon only hides the web wrapper and leaves this fragment in place.
        btn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wrapper_web.setVisibility(View.GONE);
            }
        });



        // Checks run in order: name empty, email empty, email format. The first failure sets an
        // error on that field, focuses it and stops there. The internet check is made first but
        // only matters once all checks pass.
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utility.hideKeyboad(RegisterBackOfice.this.context);
                boolean isInternetPresent = new ConnectionDetector(
                        RegisterBackOfice.this.context).isConnectingToInternet();

                if (Utility.checkEditableEmpty(etName.getEditableText())) {

                    etName.setError("This field is required");
                    etName.requestFocus();

                } else if (Utility.checkEditableEmpty(email.getEditableText())) {

                    email.setError("This field is required");
                    email.requestFocus();

                } else if (!Utility.validateEmail(email.getText().toString())) {
                    email.setError("Invalid email");
                    email.requestFocus();

                } else {

                    // The field values are copied only after validation, so the task never sends
                    // text that failed a check.
                    bEmail = email.getText().toString();
                    terminalName = etName.getText().toString();

                    if (isInternetPresent) {

                        // Disabling the inputs keeps a second tap from starting another task while
                        // one is running. onPostExecute re-enables them in every outcome.
                        form(false);
                        new userRegistration().execute();
                    } else {
                        text.setText("No Internet Connection");
                        Toast toast = new Toast(context.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();

                    }

                }

            }
        });

        // JavaScript and the wide-viewport and overview settings let the reset page render inside
        // this WebView.
        webView.getSettings().setJavaScriptEnabled(true);// Enable javascript


        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setAppCacheEnabled(false);

        webView.setWebViewClient(new WebViewClient());
        pDialog = new ProgressDialog(context);
        pDialog.setIndeterminate(false);

        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        LayoutInflater i = LayoutInflater.from(context);
        progressView = i.inflate(R.layout.progress,
                null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
        // Both callbacks dismiss the dialog that the reset link shows. A finished page reveals the
        // web wrapper, while a load error loads the bundled error page and hides the wrapper.
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                pDialog.dismiss();
                webView.loadUrl("file:///android_asset/error.html");
                wrapper_web.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public void onPageFinished(WebView view, String url) {

                pDialog.dismiss();
                wrapper_web.setVisibility(View.VISIBLE);
            }



        });

        // The clickable tail is a fixed English word appended after the localized message.
        String message = getResources().getString(R.string.reg_msg2);
        String resetWord = "reset";
        String linkedMessage = message + "  " + resetWord;

        SpannableString ss = new SpannableString(linkedMessage);

        ClickableSpan clickableSpan = new ClickableSpan() {
            // click event
            public void onClick(View textView) {
                // Clicks are ignored until a status 2 reply has filled resetUrl.
                if (resetUrl.length() > 0) {

                    boolean isInternetPresent = new ConnectionDetector(RegisterBackOfice.this.context).isConnectingToInternet();
                    if (isInternetPresent) {
                        pDialog.show();
                        pDialog.setContentView(progressView);
                        webView.loadUrl(resetUrl);

                    } else {
                        text.setText(getResources().getString(R.string.login_internet_chk_si));
                        Toast toast = new Toast(context.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                }

            }
        };



        // The text is message, two spaces, then "reset". Starting at message.length()+1 skips only the first
        // space, so the link covers the second space and the word. For example, if message is 10 chars,
        // linkedMessage is 17 chars and the span is 11..17.
        ss.setSpan(clickableSpan, message.length()+1, linkedMessage.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The underline and colour cover the same range as the clickable span, so the visible link
        // matches the area that can be tapped.
        ss.setSpan(new UnderlineSpan(), message.length()+1, linkedMessage.length(), 0);
        ss.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.blue)),
                message.length()+1, linkedMessage.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



        tvMsg2.setText(ss);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
        tvMsg2.setMovementMethod(LinkMovementMethod.getInstance());

        // The root view must be focusable and hold focus, or the key listener never receives BACK.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // BACK is consumed on both down and up but acts only on up, so one press navigates
                // once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });


        return rootView;
    }


    /**
     * Sends the portal verification request. onPreExecute and onPostExecute run on the UI thread,
     * and doInBackground runs on a worker thread and reads the fields captured at submit.
     */
    class userRegistration extends AsyncTask<String, Void, JSONObject> {

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {

            pDialog.show();
            pDialog.setContentView(progressView);
            // Hiding the reset message at the start of each attempt removes a link left over from
            // an earlier status 2 reply. resetUrl itself keeps its old value.
            tvMsg2.setVisibility(View.GONE);

            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... arg0) {
            try {
                ServiceHandler1 jsonParser = new ServiceHandler1(context);


                // getting JSON string from URL
                String registrationURL = UserFunction.registrationURL;
                HashMap<String, String> params = new HashMap<String, String>();
                // Every field goes in as a form parameter, and profile values that were never
                // loaded are sent as null.
                params.put("action", "PORTAL_VERIFICATION");
                params.put("email_address", bEmail);
                params.put("terminal_name", terminalName);
                params.put("app_key", appKey);
                params.put("customer_country", country);
                params.put("customer_mobile", mobile);
                params.put("web_portal_registration", "1");
                params.put("business_name", bName);
                params.put("customer_name", name);
                params.put("app_version", String.valueOf(curVersionCode));

                System.out.println("tttttt em " + bEmail + " country " + country + " name " + terminalName);



                // json holds the raw reply text, and a null reply becomes a null jObj below.
                json = jsonParser.makeHttpRequest(registrationURL, ServiceHandler1.POST, params);

                // jObj and json are static, so every instance of this fragment shares them. If
                // the response is missing or parsing throws, the method returns null.
                jObj = json != null ? new JSONObject(json) : null;
                Log.e("JSON Parser", "parsing data " + jObj);
            } catch (JSONException e) {
                jObj = null;
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(JSONObject result) {
            // The dialog is dismissed and the form re-enabled before the reply is examined, so the
            // inputs come back in every outcome, including parse errors.
            pDialog.dismiss();
            form(true);
            if (result != null) {
                System.out.println("tttttt "+result);

                try {

                    // Both error and result are read before the status is checked, so a reply that
                    // lacks either key goes to the JSONException handler, which only prints a
                    // stack trace.
                    String error = result.getString("error");

                    JSONObject innerJson = result.getJSONObject("result");

                    String status = innerJson.getString("Status");
                    Log.i("Registration details", innerJson.toString());

                    // Status arrives as a string and is parsed each time it is compared. For
                    // example, "1" takes this branch, "2" the reset branch, and "0" the error
                    // toast. Text that is not a number throws NumberFormatException, which is
                    // caught below.
                    if (Integer.parseInt(status) == 1) {

                        String username = innerJson.getString("portal_username");
                        String purl = innerJson.getString("portal_url");
                        String description = innerJson.getString("Description");

                        // Stores the submitted name and email together with the portal URL and
                        // username from the reply.
                        db.registerProfile(terminalName,bEmail,purl,username);
                        db.updateAutoHelp(2);

                        text.setText(description);

                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        try {
                            UserProfile fragment = new UserProfile();
                            try {
                                Bundle bundle = new Bundle();
                                // UserProfile receives the SalesPay.REGISTER tag under the
                                // "Fragment" key.
                                bundle.putString("Fragment", SalesPay.REGISTER);
                                fragment.setArguments(bundle);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            FragmentManager fragmentManager = RegisterBackOfice.this.getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager
                                    .beginTransaction();
                            // Replacing the container after the toast is shown means the toast
                            // stays visible over the new screen.
                            fragmentTransaction.replace(R.id.container_body_main, fragment);
                            fragmentTransaction.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (Integer.parseInt(status) == 2) {
                        tvMsg2.setVisibility(View.VISIBLE);
                        resetUrl = innerJson.getString("password_reset_url");

                    } else {


                        text.setText(error);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.CENTER_HORIZONTAL, 0, 0);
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

                // A null result means the request returned nothing or the reply could not be
                // parsed as JSON, and both cases show the same connection message.
                text.setText(context.getString(R.string.toast_login_internet_problem_si));
                text.setTypeface(face);
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }

        }

    }

    /**
     * Both Cancel and BACK always go to the sale screen, whatever screen came before.
     */
    private void onBackPressed() {

        try {

            HomeFragment fragment = new HomeFragment();

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            // The replace is not added to the back stack, so BACK from the home screen does not
            // return here.
            fragmentTransaction.replace(R.id.container_body_main, fragment);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the submit button and both inputs together; Cancel stays enabled throughout.
     */
    public void form(boolean status) {

        submit.setEnabled(status);
        email.setEnabled(status);
        etName.setEnabled(status);


    }


    /**
     * A fresh instance replaces this one, so any typed text is lost, and the new view is built
     * again from the database with an empty name field.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshFragment();
    }

    /**
     * Any exception while swapping in the new instance, for example when no fragment manager is
     * available, is ignored.
     */
    public void refreshFragment() {

        try {

            RegisterBackOfice  fragment = new RegisterBackOfice ();

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.container_body_main, fragment);
            fragmentTransaction.commit();

        } catch (Exception e) {

        }
    }

}
