/*
 * Shows a modal dialog that either sets a first admin password or changes the existing one. The
 * mode depends on whether the stored admin user has a password. On confirm it checks the new and
 * repeated entries. When the stored stock-maintain setting is NORMAL it writes straight to the
 * local SystemUser and login tables. Otherwise it first sends a USER_CREATE or CHANGE_PASSWORD
 * request to the central user-management endpoint, and writes locally only after the reply carries
 * Status 1. Every message reuses one inflated toast layout, so each toast shows whatever text was
 * set on it last.
 */
package com.norvenex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.adapter.GetCashierData;
import com.norvenex.job.CommonJob;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class AdminPasswordDiolog extends Dialog {

    public static final String TAGpw = "AdminPassword";
    Typeface face;
    View layout;
    TextView text;
    Context context;
    /**
     * getOldPassword holds the stored admin password, set to "" when null so that an empty check
     * picks set mode and a non-empty one picks change mode. name is the profile name written as
     * Name locally and sent as user_full_name.
     */
    String getOldPassword, name;
    Activity activity;
    GetCashierData user;
    private ConnectionDetector cd;
    /**
     * stock_maintain decides whether confirm writes locally only or goes to the server first.
     * CompanyKey is the APP_ID, used both as the request key and as the app_id filter on the login
     * table. user_id comes from the admin row and is sent on CHANGE_PASSWORD.
     */
    private String stock_maintain, CompanyKey, user_id;
    /**
     * Set only when confirm reaches a non-NORMAL branch. The network check is made once, at click
     * time.
     */
    private boolean isInternetPresent;
    DataBase database ;


    /**
     * Takes an Activity because onCreate casts it to MainActivity to read the user name, and
     * hideKeyboad gets the input method service from it.
     */
    public AdminPasswordDiolog(Activity context) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        activity = context;
        database = new DataBase(this.context);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_five);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back and outside taps cannot dismiss the dialog. Only the Cancel button or a successful
        // save closes it.
        setCancelable(false);
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        LayoutInflater inflater = getLayoutInflater();
        // The toast view is inflated once here. The layout and its text view are then shared by
        // every toast in the dialog, each of which first sets the text.
        layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        // The current user name becomes action_by in both server requests. The cast throws if the
        // host activity is not a MainActivity.
        String uname = ((MainActivity)activity).getUname();
        // The admin row supplies the current password for comparison and the id sent with
        // CHANGE_PASSWORD.
        user = database.getUser("admin");
        getOldPassword = user.getPassword();
        user_id = user.getId();

        // After this, getOldPassword is never null, so the length checks and the equals comparison
        // below cannot fail on it.
        if (getOldPassword == null) {
            getOldPassword = "";
        }

        HashMap<String, String> loginDetail = database.getLoginDetails();
        // Each of these maps must contain its key, because toString is called directly on the
        // looked-up value. APP_STOCK_MAINTAIN is trimmed so the NORMAL comparison ignores
        // surrounding spaces.
        CompanyKey = loginDetail.get("APP_ID").toString();

        HashMap<String, String> userDetails = database.getUserDetails();
        name = userDetails.get("PROFILE_NAME").toString();

        HashMap<String, String> msgDetails = database.getMSGDetails();
        stock_maintain = msgDetails.get("APP_STOCK_MAINTAIN").toString().trim();

        TextView tvTitle =  findViewById(R.id.tvTitle);
        tvTitle.setTypeface(face);

        // An empty stored password titles the dialog for setting one; anything else titles it for
        // changing one.
        if (getOldPassword.length() == 0) {
            tvTitle.setText(context.getResources().getString(R.string.admin_password_dialog_set_pwrd_title));

        } else {
            tvTitle.setText(context.getResources().getString(R.string.admin_password_dialog_change_pwrd_title));
        }

        TextView tvText1 =  findViewById(R.id.tvText1);
        TextView tvText2 =  findViewById(R.id.tvText2);
        TextView tvText3 =  findViewById(R.id.tvText3);

        final EditText oldpassword = (EditText) findViewById(R.id.etValue);
        oldpassword.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        // The transformation method masks the typed characters. All three fields are set up the
        // same way.
        oldpassword.setTransformationMethod(new PasswordTransformationMethod());
        oldpassword.setTypeface(face);

        tvText1.setTypeface(face);
        tvText2.setTypeface(face);
        tvText3.setTypeface(face);

        final EditText etPassword =(EditText) findViewById(R.id.etValueOne);
        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        etPassword.setTypeface(face);

        final EditText repassword = (EditText) findViewById(R.id.etValueTwo);
        repassword.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        repassword.setTypeface(face);
        repassword.setTransformationMethod(new PasswordTransformationMethod());

        tvText1.setText(context.getResources().getString(R.string.admin_password_dialog_change_pwrd_old_hint));
        tvText3.setText(context.getResources().getString(R.string.admin_password_dialog_change_pwrd_re_hint));
        tvText2.setText(context.getResources().getString(R.string.admin_password_dialog_change_pwrd_new_hint));

        // In set mode the old-password label and field are hidden. OldPassword then reads as "",
        // but it is never compared because the set branch is taken first.
        if (getOldPassword.length() == 0) {

            tvText1.setVisibility(View.GONE);
            oldpassword.setVisibility(View.GONE);
        }


        Button button = (Button) findViewById(R.id.btnCancel);
        button.setTypeface(face);
        button.setText(context.getResources().getString(R.string.admin_password_dialog_btn_cancel));
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View paramAnonymousView) {
                // Cancel writes nothing. It only toggles the keyboard and closes the dialog.
                hideKeyboad();
                cancel();
            }


        });


        Button button1 = (Button) findViewById(R.id.btnConfirm);
        button1.setTypeface(face);
        button1.setText(context.getResources().getString(R.string.admin_password_dialog_btn_ok));
        button1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View paramAnonymousView) {
                hideKeyboad();

                // Input is trimmed, so surrounding spaces do not count. For example, "  abc12 "
                // becomes "abc12", whose length of 5 fails the minimum of 6.
                final String Password = etPassword.getText().toString().trim();

                String RePassword = repassword.getText().toString().trim();

                String OldPassword = oldpassword.getText().toString().trim();

                // Checks run in order: empty new password, fewer than 6 characters, then a
                // mismatch with the repeat. The first failure shows its toast and leaves the
                // dialog open with nothing saved.
                if (Password.equals("")) {

                    text.setText(context.getResources().getString(R.string.admin_password_dialog_toast_validate_fill_required));

                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();

                } else if (Password.length() < 6) {

                    text.setText(context.getResources().getString(R.string.admin_password_dialog_toast_validate_password_length));

                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();

                } else if (!Password.equals(RePassword)) {

                    text.setText(context.getResources().getString(R.string.admin_password_dialog_change_pwrd_not_matching));

                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();

                } else {

                    Log.d(TAGpw, "pw 1 else   ");

                    // Set mode. There is no old password to verify, so it goes straight to saving.
                    if (getOldPassword.length() == 0) {
                        Log.d(TAGpw, "pw 1 else  getOldPassword.length()==0 ");

                        // The comparison is exact and case-sensitive. Any other value, including
                        // an empty one, takes the server route.
                        if (stock_maintain.equals("NORMAL")) {

                            // Inserts a new SystemUser row for admin and then updates the login
                            // password, before showing the done toast and closing.
                            AddUser(Password);

                            updateLoginPassword(Password);

                            text.setText(context.getResources().getString(R.string.admin_password_dialog_set_pwrd_creation_done));

                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();

                            cancelDialog();

                        } else {

                            // With no connection the user sees the internet-problem toast, and the
                            // dialog stays open with nothing written.
                            cd = new ConnectionDetector(context);

                            isInternetPresent = cd.isConnectingToInternet();

                            if (isInternetPresent) {

                                String baseUrl = UserFunction.centralizeUserManagement;

                                // USER_CREATE request: it creates the admin user with the profile
                                // name, discount enabled and empty max limits, recorded as done by
                                // the current user.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("action", "USER_CREATE");
                                map.put("key", CompanyKey);
                                map.put("new_user_name", "admin");
                                map.put("new_password", Password);
                                map.put("login_status", "1");
                                map.put("user_full_name", name);
                                map.put("user_role", "admin");
                                map.put("discount_enable", "1");
                                map.put("max_value", "");
                                map.put("max_percentage", "");
                                map.put("action_by", uname);

                                // response receives the server reply. A null result is ignored, so
                                // the dialog simply stays open with no message.
                                CommonJob job = new CommonJob(context, baseUrl, map, 2, true, false) {
                                    @Override
                                    public void response(String result) {
                                        if (result != null) {
                                            try {

                                                // The reply must have a "result" object and a
                                                // top-level "error" string. error is read before
                                                // Status, so even a success reply needs it. Any
                                                // missing key throws JSONException, which is only
                                                // printed, leaving the dialog open.
                                                JSONObject jsonObject = new JSONObject(result);
                                                JSONObject object = jsonObject.getJSONObject("result");
                                                String error = jsonObject.getString("error");
                                                int Status = object.getInt("Status");
                                                if (Status == 1) {

                                                    // The value is discarded, but getString still throws
                                                    // if "user_id" is absent, so a success reply must
                                                    // include it.
                                                    object.getString("user_id");
                                                    String Description = object.getString("Description");

                                                    // Local writes happen only after the server reports
                                                    // Status 1. A failed or unparsable reply leaves the
                                                    // local tables untouched.
                                                    AddUser(Password);
                                                    updateLoginPassword(Password);
                                                    // The toast is built from the activity context
                                                    // rather than the dialog window, so it still appears
                                                    // after the dialog has closed.
                                                    cancelDialog();
                                                    text.setText(Description);
                                                    text.setTypeface(face);
                                                    Toast toast = new Toast(context);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.setDuration(Toast.LENGTH_SHORT);
                                                    toast.setView(layout);
                                                    toast.show();

                                                } else {

                                                    // Shows the server's error text. The long duration
                                                    // gives more time to read it.
                                                    text.setText(error);
                                                    text.setTypeface(face);
                                                    Toast toast = new Toast(context);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.setDuration(Toast.LENGTH_LONG);
                                                    toast.setView(layout);
                                                    toast.show();

                                                }

                                            } catch (JSONException error) {
                                                error.printStackTrace();
                                            }
                                        }
                                    }
                                };
                                job.execute();

                            } else {

                                text.setText(context.getResources().getString(R.string.admin_password_dialog_toast_login_internet_problem));
                                text.setTypeface(face);
                                Toast toast = new Toast(context);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();

                            }

                        }

                    } else if (OldPassword.equals(getOldPassword)) {

                        // Change mode. The typed old password, trimmed, must equal the stored one
                        // exactly before anything is saved.
                        Log.d(TAGpw, "pw 1 else OldPassword.equals(getOldPassword) ");

                        if (Password.equals(RePassword)) {

                            // Same NORMAL split as set mode. The local path updates the existing
                            // admin row instead of inserting one.
                            if (stock_maintain.equals("NORMAL")) {

                                if (Password.isEmpty()) {
                                    database.updateProfileData(0, getProfileid());
                                }
                                // Updates the login table first, then the SystemUser row for
                                // admin. The third argument is 0 here and 1 on the
                                // server-confirmed path.
                                updateLoginPassword(Password);

                                database.updateSystemUser(Password, "admin", 0);

                                text.setText(context.getResources().getString(R.string.admin_password_dialog_change_pwrd_change_done));

                                Toast toast = new Toast(context);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();

                                cancelDialog();

                            } else {

                                // As in set mode, no connection means a toast and no changes.
                                cd = new ConnectionDetector(context);

                                isInternetPresent = cd.isConnectingToInternet();

                                if (isInternetPresent) {

                                    String baseUrl = UserFunction.centralizeUserManagement;

                                    HashMap<String, String> map = new HashMap<>();
                                    // CHANGE_PASSWORD identifies the account by the admin row's
                                    // user_id, not by user name.
                                    map.put("action", "CHANGE_PASSWORD");
                                    map.put("key", CompanyKey);
                                    map.put("user_id", user_id);
                                    map.put("new_password", Password);
                                    map.put("action_by", uname);

                                    CommonJob job = new CommonJob(context, baseUrl, map, 2, true, false) {
                                        @Override
                                        public void response(String result) {
                                            if (result != null) {
                                                try {

                                                    // The reply must have the same shape as the
                                                    // USER_CREATE reply, and parse failures likewise
                                                    // leave the dialog open.
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    JSONObject object = jsonObject.getJSONObject("result");
                                                    String error = jsonObject.getString("error");
                                                    int Status = object.getInt("Status");
                                                    if (Status == 1) {

                                                        object.getString("user_id");
                                                        String Description = object.getString("Description");

                                                        if (Password.isEmpty()) {
                                                            database.updateProfileData(0, getProfileid());
                                                        }
                                                        updateLoginPassword(Password);
                                                        // Passes 1 as the third argument, unlike the
                                                        // local-only path, which passes 0.
                                                        database.updateSystemUser(Password, "admin", 1);

                                                        cancelDialog();
                                                        text.setText(Description);
                                                        text.setTypeface(face);
                                                        Toast toast = new Toast(context);
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.setDuration(Toast.LENGTH_SHORT);
                                                        toast.setView(layout);
                                                        toast.show();

                                                    } else {

                                                        text.setText(error);
                                                        text.setTypeface(face);
                                                        Toast toast = new Toast(context);
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.setDuration(Toast.LENGTH_LONG);
                                                        toast.setView(layout);
                                                        toast.show();

                                                    }

                                                } catch (JSONException error) {
                                                    error.printStackTrace();
                                                }
                                            }
                                        }
                                    };
                                    job.execute();

                                } else {

                                    text.setText(context.getResources().getString(R.string.admin_password_dialog_toast_login_internet_problem));
                                    text.setTypeface(face);
                                    Toast toast = new Toast(context);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();

                                }

                            }

                        } else {

                            text.setText(context.getResources().getString(R.string.admin_password_dialog_change_pwrd_not_matching));

                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }

                    } else {

                        // A wrong old password shows the incorrect-password toast and saves
                        // nothing. The user can retry without reopening the dialog.
                        text.setText(context.getResources().getString(R.string.admin_password_dialog_change_pwrd_incorrect));
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }

                }

            }


        });

    }

    /**
     * Returns the id of the first row of Profile, or 0 when the table is empty. Open and close on
     * the shared DatabaseManager are paired within the call.
     */
    private int getProfileid() {

        int profile_id = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();


        final String upd = "SELECT id AS id FROM Profile";


        final Cursor cur = db.rawQuery(upd, null);

        if (cur.getCount() > 0) {

            cur.moveToFirst();

            // Only the first row is read, even when Profile holds several.
            profile_id = cur.getInt(cur
                    .getColumnIndex("id"));


        }


        DatabaseManager.getInstance().closeDatabase();


        return profile_id;
    }

    /**
     * Sets password on every login row whose app_id equals CompanyKey. When no row matches,
     * nothing changes and no error is raised.
     */
    public void updateLoginPassword(String Password) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues m_updateValue = new ContentValues();
        m_updateValue.put("password", Password);
        db.update("login", m_updateValue, "app_id = ?", new String[]{CompanyKey});
        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * Inserts one SystemUser row with the fixed user name and type admin, the profile name and the
     * given password.
     */
    protected void AddUser(String password) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("Name", name);
        newValues.put("Username", "admin");
        newValues.put("User_type", "admin");
        newValues.put("Password", password);
        db.insert("SystemUser", null, newValues);

        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * cancel() also runs any registered cancel listener before dismissing.
     */
    public void cancelDialog() {
        cancel();
    }

    /**
     * Asks the input method manager to toggle the soft keyboard's visibility. Both buttons call it
     * before doing anything else.
     */
    public void hideKeyboad() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggle the soft keyboard
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


}
