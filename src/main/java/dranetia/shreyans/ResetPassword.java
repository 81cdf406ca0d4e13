/*
 * Resets a user's password in three stages: emailing a verification code, checking the typed code
 * before it expires, and saving a new password. onCreate fixes the screen orientation, loads the
 * stored user, login and message details, and pre-fills the name and email fields. It then shows
 * only the send stage and wires the buttons to sendCode, submitCode and changePassword. A
 * successful sendCode response stores the code and a 24-hour expiry in fields that submitCode
 * reads, so the code must be sent before it can be checked. changePassword validates the entries,
 * then either writes locally at once or waits for the server's answer.
 */
package dranetia.shreyans;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvenex.job.CommonJob;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.UserFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends AppCompatActivity {

    /**
     * The activity itself; the casts to Activity in onCreate depend on this.
     */
    Context context = this;
    TextView tvTitele;
    DataBase database = new DataBase(context);
    EditText etPassword;
    EditText repassword;
    TextView tvUserNmae;
    EditText etUserName;
    Button btnSubmit;
    Button btnSubmit2;
    Button btnSend;
    /**
     * Read from APP_STOCK_MAINTAIN; the value "NORMAL" makes changePassword write locally without
     * contacting the server.
     */
    String stock_maintain;
    /**
     * APP_ID from the login details, sent as the request key and used as the row selector in
     * updateLoginPassword.
     */
    public String appKey;
    /**
     * Profile email, used when the user has no email of their own.
     */
    String bEmail = "";

    /**
     * Kept as a field because the server callback in changePassword reads it after the click
     * handler has returned.
     */
    String Password;
    private boolean isInternetPresent = false;

    private ConnectionDetector cd;
    private Typeface face;

    EditText etEmail,etCode;
    View wrapper_code,wrapper_reset_request,wrapper_email;
    /**
     * Verification code returned by the server; stays empty until sendCode gets a status of 1.
     */
    String code="";
    /**
     * Null until a send succeeds; btnSubmit stays hidden until then, which keeps submitCode from
     * comparing against null.
     */
    Date expireTime;
    /**
     * Minute precision: formatting and then parsing drops seconds, so 10:15:42 becomes 10:15.
     */
    SimpleDateFormat sdf;
    /**
     * Replaced by the caller's uname extra in onCreate.
     */
    String uname = "admin";
    /**
     * A non-admin user's own email; when it is non-empty, it takes precedence over bEmail in
     * sendCode.
     */
    String userEmail = "";
    TextView tvMsg;
    /**
     * Is 1 in the email stage and becomes 2 once a code is sent. It returns to 1 when the code is
     * accepted or the screen is cancelled.
     */
    int activity_status = 1;
    /**
     * Server message shown before the resend link; the span offsets are computed from its length.
     */
    private String Description = "";
    /**
     * The text and layout of a custom toast are reused for every message: the code sets the text,
     * then passes the layout to a new Toast.
     */
    private TextView text;
    private View layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> userdetails = database.getUserDetails();
        // With saved user details, ORIENTATION 1 means portrait. Without them, the current
        // configuration decides, where 1 is Configuration.ORIENTATION_PORTRAIT; any other value
        // gives landscape.
        if (!userdetails.isEmpty()) {
            // parseInt throws if ORIENTATION is missing or not numeric.
            int orientation = Integer.parseInt(userdetails.get("ORIENTATION"));
            if (orientation == 1) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            int rotation = context.getResources().getConfiguration().orientation;
            if (rotation == 1) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        setContentView(R.layout.reset_password);

        Intent intent = this.getIntent();
        if(intent != null){
            uname =  intent.getStringExtra("uname");
        }

        // The toast view is inflated once here and reused by every toast on this screen.
        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text =  layout
                .findViewById(R.id.toastText);
        // Connection detector class
        cd = new ConnectionDetector(getApplicationContext());


        // Check for Internet Connection
        isInternetPresent = cd.isConnectingToInternet();
        String fontPath = "fonts/BhashitaComplexBoldEnglish.ttf";
        face = Typeface.createFromAsset(getAssets(), fontPath);

        sdf=new SimpleDateFormat("yyyy:MM:dd:HH:mm",Locale.ENGLISH);


        HashMap<String, String> loginDetails = database.getLoginDetails();
        HashMap msgDetails = database.getMSGDetails();

        // Trimmed so that the exact comparison with "NORMAL" in changePassword is not broken by
        // surrounding whitespace.
        stock_maintain = ((String) msgDetails.get("APP_STOCK_MAINTAIN")).toString().trim();

        appKey = loginDetails.get("APP_ID").toString();

        tvTitele = findViewById(R.id.tvTitele);
        final TextView tvEmail = findViewById(R.id.tvEmail);
        final TextView tvCode = findViewById(R.id.tvCode);
        etEmail = findViewById(R.id.etEmail);
        etCode = findViewById(R.id.etCode);
        wrapper_code = findViewById(R.id.wrapper_code);
        wrapper_reset_request = findViewById(R.id.wrapper_reset_request);
        final TextView tvTex1 = (TextView) findViewById(R.id.tvText1);
        final TextView tvTex2 = (TextView) findViewById(R.id.tvText2);
        etPassword = findViewById(R.id.etValue);
        repassword = findViewById(R.id.etValueOne);
        tvUserNmae = findViewById(R.id.tvUserNmae);
        etUserName = findViewById(R.id.etUserName);
        wrapper_email = findViewById(R.id.wrapper_email);
        tvMsg = findViewById(R.id.tvMsg);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit2 = (Button) findViewById(R.id.btnSubmit2);
        btnSend = (Button) findViewById(R.id.btnSend);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        Button btnCancel2 = (Button) findViewById(R.id.btnCancel2);
        final TextView tvName = (TextView) findViewById(R.id.tvName);
        final EditText etName = (EditText) findViewById(R.id.etName);



        // Starting stage: the code entry and Submit are hidden, and only Send is offered.
        wrapper_code.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        btnSend.setVisibility(View.VISIBLE);

        etName.setTypeface(this.face);
        tvName.setTypeface(this.face);
        tvTitele.setTypeface(this.face);
        tvEmail.setTypeface(this.face);
        tvCode.setTypeface(this.face);
        etEmail.setTypeface(this.face);
        etCode.setTypeface(this.face);

        tvTex1.setTypeface(this.face);
        tvTex2.setTypeface(this.face);
        etPassword.setTypeface(this.face);
        repassword.setTypeface(this.face);
        btnCancel.setTypeface(this.face);
        btnCancel2.setTypeface(this.face);
        btnSubmit.setTypeface(this.face);
        btnSubmit2.setTypeface(this.face);
        tvUserNmae.setTypeface(this.face);
        etUserName.setTypeface(this.face);
        tvMsg.setTypeface(this.face);

        etName.setText(uname);
        etUserName.setText(uname);
        tvTitele.setText(getResources().getString(R.string.reset_password_reset_title_send));

        // The profile email is pre-filled only when one is stored; otherwise the field shows an
        // empty string.
        if (userdetails.get("PROFILE_EMAIL") != null) {
            bEmail = userdetails.get("PROFILE_EMAIL").toString();
        }
        etEmail.setText(bEmail);

        // Only users other than admin have their own stored email looked up; an empty result keeps
        // the profile email and the default label.
        if(!uname.equals("admin")){
            userEmail = database.getUser(uname).getEmail();
            if(userEmail.length() > 0) {
                etEmail.setText(userEmail);
                tvEmail.setText(getResources().getString(R.string.reset_password_reset_your_email));
            }
        }

        // Submit checks the code, the second Submit saves the password, and Send requests a code.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCode();
            }
        });

        btnSubmit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassword();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });

        // Both cancel buttons reset the stage and close the screen without saving anything.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_status = 1;
                finish();
            }
        });

        btnCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_status = 1;
                finish();
            }
        });

        // Rebuilds the code-entry stage the same way the success path of sendCode does, using the
        // stored Description and a fresh 24-hour expiry.
        if(activity_status == 2){
            wrapper_code.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
            wrapper_email.setVisibility(View.GONE);

            // Format then parse truncates the time to whole minutes, matching the precision used
            // in submitCode.
            String currentDate = sdf.format(new Date());
            Date sysDate = null;
            try {
                sysDate = sdf.parse(currentDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(sysDate);
            // A send at 10:15:42 gives a sysDate of 10:15 and an expireTime of 10:15 the next day.
            cal.add(Calendar.HOUR, 24);
            expireTime = cal.getTime();
            String fullTxt = Description+" "+getResources().getString(R.string.reset_password_btn_resend);
            SpannableString ss = new SpannableString(fullTxt);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    sendCode();
                }
            };
            // The spans start just past Description and its space. For Description "Code sent"
            // (length 9), they cover index 10 to the end, which is only the resend word.
            ss.setSpan(clickableSpan, Description.length()+1, fullTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), Description.length()+1, fullTxt.length(), 0);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), Description.length()+1, fullTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvMsg.setText(ss);
            // Without LinkMovementMethod, the ClickableSpan would not receive taps.
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            tvTitele.setText(getResources().getString(R.string.reset_password_reset_title_enter));

        }

    }

    /**
     * Sends the verification request to the user's own email if there is one, otherwise to the
     * profile email. The response handler either switches the screen to code entry or shows the
     * server's error.
     */
    public void sendCode(){
        String txtUrl = UserFunction.device_password_reset_email;
        HashMap map = new HashMap();
        map.put("action", "SEND_VERIFICATION");
        map.put("key", appKey);
        map.put("user_name", uname);
        if (userEmail.length() == 0) {
            map.put("email_address", bEmail );
        }else{
            map.put("email_address", userEmail);
        }

        map.put("white_label_enable", UserFunction.white_label_enable);
        map.put("white_label_partner_id", UserFunction.white_label_partner_id);
        // response() receives the raw server reply. A null reply is ignored, so the screen stays
        // in the send stage.
        CommonJob commonJob = new CommonJob(ResetPassword.this.context, txtUrl, map, 2, true, false) {
            @Override
            public void response(String result) {
                if (result != null) {
                    System.out.println("tttttt verification code response received");
                    try {
                        JSONObject jObr = new JSONObject(result);
                        // Expects a "result" object and a top-level "error" string. A missing key
                        // or malformed JSON is caught below and only logged, which leaves the
                        // screen unchanged.
                        JSONObject resultObj = jObr.getJSONObject("result");
                        String error = jObr.getString("error");
                        int status = resultObj.getInt("Status");
                        // Status 1 switches to the code stage; any other status shows the server's
                        // error text in the toast.
                        if (status == 1) {
                            wrapper_code.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSend.setVisibility(View.GONE);
                            wrapper_email.setVisibility(View.GONE);

                            // The expiry is measured from the moment the response arrives,
                            // truncated to the minute, not from the click.
                            String currentDate = sdf.format(new Date());
                            Date sysDate = null;
                            sysDate = sdf.parse(currentDate);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(sysDate);
                            cal.add(Calendar.HOUR, 24);
                            expireTime = cal.getTime();
                            Description = resultObj.getString("Description");
                            // Stored for the exact comparison in submitCode; a later resend
                            // replaces it and the expiry.
                            code = resultObj.getString("verification_code");
                            String fullTxt = Description+" "+getResources().getString(R.string.reset_password_btn_resend);
                            SpannableString ss = new SpannableString(fullTxt);
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // The resend link calls sendCode again, which sends a new
                                    // request.
                                    sendCode();
                                }
                            };
                            ss.setSpan(clickableSpan, Description.length()+1, fullTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new UnderlineSpan(), Description.length()+1, fullTxt.length(), 0);
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), Description.length()+1, fullTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tvMsg.setText(ss);
                            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                            tvTitele.setText(getResources().getString(R.string.reset_password_reset_title_enter));
                            activity_status = 2;
                        } else {
                            text.setText(error);
                            Toast toastBasicPro = new Toast(getApplicationContext());
                            toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
                            toastBasicPro.setView(layout);
                            toastBasicPro.show();
                        }
                    } catch (Exception e) {
                        System.out.println("tttttt verification code " + e.getMessage());

                    }
                }
            }
        };
        // Connectivity is checked again at click time, so a change since onCreate is respected.
        cd = new ConnectionDetector(context);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // The thread-pool executor lets this job run alongside other AsyncTasks instead of
            // waiting in the serial default queue.
            commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // When offline, the message depends only on the profile email: with one, it is an
            // internet alert; without one, it is the no-email message. userEmail is not checked
            // here.
            if(bEmail != null && bEmail.length() != 0){
                text.setText(getResources().getString(R.string.reset_password_login_internet_alert_title));
                Toast toastBasicPro = new Toast(getApplicationContext());
                toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
                toastBasicPro.setView(layout);
                toastBasicPro.show();
            }else{
                text.setText(getResources().getString(R.string.reset_password_toast_reset_code_no_email));
                Toast toastBasicPro = new Toast(getApplicationContext());
                toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
                toastBasicPro.setView(layout);
                toastBasicPro.show();
            }
        }
    }

    /**
     * Checks expiry before the code, so an expired but correct code is still refused.
     */
    public void submitCode(){
        String currentDate = sdf.format(new Date());
        Date sysDate = new Date();
        try {
            sysDate=sdf.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // At 10:15 the next day sysDate equals expireTime, so after() is false and the code is
        // still accepted; at 10:16 it is rejected.
        if(sysDate.after(expireTime)) {
            text.setText(getResources().getString(R.string.reset_password_toast_reset_code_expire));
            Toast toastBasicPro = new Toast(getApplicationContext());
            toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
            toastBasicPro.setView(layout);
            toastBasicPro.show();
        }else if(code.equals(etCode.getText().toString())) {
            // Hides the request section and switches the title; the password stage is handled by
            // btnSubmit2 and changePassword.
            wrapper_reset_request.setVisibility(View.GONE);
            tvTitele.setText(getResources().getString(R.string.reset_password_reset_title));
            activity_status = 1;
        }else{
            text.setText(getResources().getString(R.string.reset_password_toast_reset_invalid_code));
            Toast toastBasicPro = new Toast(getApplicationContext());
            toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
            toastBasicPro.setView(layout);
            toastBasicPro.show();
        }
    }

    /**
     * Checks run in order: empty, mismatch, then shorter than 6. The first failure shows its toast
     * and stops. For example, "abc" typed twice passes the first two checks and fails on length.
     */
    public void changePassword() {


        Password = etPassword.getText().toString();
        String Password2 = repassword.getText().toString();

        if (Password.equals("")) {
            text.setText(context.getResources().getString(R.string.reset_password_toast_validate_fill_required));
            Toast toastBasicPro = new Toast(context);
            toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
            toastBasicPro.setDuration(Toast.LENGTH_SHORT);
            toastBasicPro.setView(layout);
            toastBasicPro.show();
        } else if (!Password.equals(Password2)) {
            text.setText(context.getResources().getString(R.string.reset_password_change_pwrd_not_matching));

            Toast toastBasicPro = new Toast(context);
            toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
            toastBasicPro.setDuration(Toast.LENGTH_SHORT);
            toastBasicPro.setView(layout);
            toastBasicPro.show();
        } else if (Password.length() < 6) {

            text.setText(context.getResources().getString(R.string.reset_password_toast_validate_password_length));
            Toast toastBasicPro = new Toast(context);
            toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
            toastBasicPro.setDuration(Toast.LENGTH_SHORT);
            toastBasicPro.setView(layout);
            toastBasicPro.show();
        } else {

            // NORMAL mode updates the local user with flag 0 and the login table, logs the reset,
            // and closes the screen without any network call.
            if (stock_maintain.equals("NORMAL")) {
                database.updateSystemUser(Password, uname, 0);
                updateLoginPassword(Password);
                // The log timestamp uses the same minute-precision format, for example
                // 2024:05:01:10:15.
                String currentDate = sdf.format(new Date());
                database.insertLogData(uname, "PASSWORD RESET", currentDate);


                text.setText(context.getResources().getString(R.string.reset_password_change_pwrd_change_done));

                Toast toastBasicPro = new Toast(context);
                toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
                toastBasicPro.setDuration(Toast.LENGTH_SHORT);
                toastBasicPro.setView(layout);
                toastBasicPro.show();

                finish();
            } else {
                // Otherwise the server is asked first, and local data changes only if it replies
                // with status 1.
                cd = new ConnectionDetector(context);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {

                    String txtUrl = UserFunction.centralizeUserManagement;
                    HashMap map = new HashMap();
                    map.put("action", "CHANGE_PASSWORD");
                    map.put("key", appKey);
                    map.put("user_id", uname);
                    map.put("new_password", Password);
                    map.put("action_by", "RESET");


                    CommonJob commonJob = new CommonJob(context, txtUrl, map, 2, true, false) {
                        @Override
                        public void response(String result) {
                            if (result != null) {
                                try {
                                    JSONObject jObr = new JSONObject(result);
                                    JSONObject resultObj = jObr.getJSONObject("result");
                                    String error = jObr.getString("error");
                                    int status = resultObj.getInt("Status");
                                    if (status == 1) {
                                        // The returned user_id is read but not kept; a missing key
                                        // still throws and skips the local update.
                                        resultObj.getString("user_id");
                                        String Description = resultObj.getString("Description");
                                        // Unlike the NORMAL branch, the local user is updated with
                                        // flag 1 here.
                                        ResetPassword.this.database.updateSystemUser(Password, uname, 1);
                                        updateLoginPassword(Password);
                                        String currentDate = sdf.format(new Date());
                                        ResetPassword.this.database.insertLogData(uname, "PASSWORD RESET", currentDate);
                                        // The screen closes first, and then the toast shows the
                                        // server's Description.
                                        finish();

                                        text.setText(Description);
                                        text.setTypeface(face);
                                        Toast toastBasicPro = new Toast(ResetPassword.this.context);
                                        toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
                                        toastBasicPro.setDuration(Toast.LENGTH_SHORT);
                                        toastBasicPro.setView(layout);
                                        toastBasicPro.show();
                                    } else {
                                        // A non-1 status leaves the local password unchanged and
                                        // shows the server's error for a longer duration.
                                        text.setText(error);
                                        text.setTypeface(face);
                                        Toast toastBasicPro = new Toast(ResetPassword.this.context);
                                        toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
                                        toastBasicPro.setDuration(Toast.LENGTH_LONG);
                                        toastBasicPro.setView(layout);
                                        toastBasicPro.show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    // Uses plain execute(), unlike the thread-pool executor used in sendCode.
                    commonJob.execute();

                } else {
                    // When offline, nothing is saved, and the user can retry on the same screen.
                    text.setText(context.getResources().getString(R.string.reset_password_toast_login_internet_problem));
                    text.setTypeface(face);
                    Toast toastBasicPro = new Toast(context);
                    toastBasicPro.setGravity(Gravity.CENTER, 0, 0);
                    toastBasicPro.setDuration(Toast.LENGTH_SHORT);
                    toastBasicPro.setView(layout);
                    toastBasicPro.show();
                }

            }

        }
    }

    /**
     * Writes the new password into every login row whose app_id equals appKey. The shared database
     * is opened and then closed through DatabaseManager, so the two calls must stay paired.
     */
    public void updateLoginPassword(String newPassword) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("password", newPassword);
        db.update("login", values, "app_id = ?", new String[]{String.valueOf(appKey)});
        DatabaseManager.getInstance().closeDatabase();
    }


}
