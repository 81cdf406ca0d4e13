/*
 * Shows a full-screen, non-cancelable dialog where the user types a new password twice, then
 * stores it for the "admin" system user and for the login row of the current app ID. The
 * constructor reads the app ID and profile name from the DataBase object, and onCreate builds the
 * views and wires the two buttons. On confirm, CheckUname decides whether the admin row is updated
 * through DataBase or inserted by AddUser, and updateLoginPassword then writes the login table.
 * Each database helper opens and closes its own connection through the DatabaseManager singleton,
 * sharing only the searchDB field.
 */
package com.norvenex.dialog;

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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;

import dranetia.shreyans.R;

public class ChangePasswordDialog extends Dialog
{
    View layout;
    Activity activity;
    DataBase dataBase;
    private Typeface face;
    private TextView text;
    SQLiteDatabase searchDB;
/**
 * Profile name captured at construction; AddUser writes it into the Name column of a new admin
 * row.
 */
String name;
    /**
     * App ID read from the login details at construction; updateLoginPassword uses it to select
     * which login rows change.
     */
    String CompanyKey;

    public String getCompanyKey() {
        return CompanyKey;
    }



    public void setCompanyKey(String companyKey) {
        CompanyKey = companyKey;
    }

    public ChangePasswordDialog(Activity activity, DataBase db)
    {

        super(activity, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.activity = activity;
        this.dataBase =db;
        // Both values are read once here, so later changes to the login or user details are not
        // seen by this dialog instance.
        this.CompanyKey = dataBase.getLoginDetails().get("APP_ID").toString();
        this.name =dataBase.getUserDetails().get("PROFILE_NAME").toString();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_business_type);
        setCancelable(false);
        this.face = Typeface.createFromAsset(this.activity.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        // The toast layout is inflated once and its TextView kept in text; every toast below
        // reuses this view and only swaps the message.
        layout = getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);


        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // This second setContentView replaces the dialog_business_type content set above, so every
        // findViewById from here on searches the alert_four layout.
        setContentView(R.layout.alert_four);
        setCancelable(false);
        TextView title = (TextView)findViewById(R.id.tvTitle);
        title.setTypeface(this.face);
        title.setText(activity.getResources().getString(R.string.change_password_dialog_set_pwrd_title));
        TextView body = (TextView)findViewById(R.id.tvBody);
        body.setTypeface(this.face);
        body.setText(activity.getResources().getString(R.string.change_password_dialog_set_pwrd_body));

        final EditText password =(EditText)findViewById(R.id.etValue);
        final TextView hintOne =(TextView)findViewById(R.id.tvText1);
        final TextView hintTwo =(TextView)findViewById(R.id.tvText2);
        // Both fields use the web-password input type plus an explicit
        // PasswordTransformationMethod so typed characters are masked.
        password.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        password.setTransformationMethod(new PasswordTransformationMethod());
        password.setTypeface(this.face);
        hintOne.setTypeface(this.face);
        hintTwo.setTypeface(this.face);
        final EditText repassword =(EditText)findViewById(R.id.etValueTwo);
        repassword.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        repassword.setTypeface(this.face);
        repassword.setTransformationMethod(new PasswordTransformationMethod());
        hintOne.setText(activity.getResources().getString(R.string.change_password_dialog_set_pwrd_hint));
        hintTwo.setText(activity.getResources().getString(R.string.change_password_dialog_set_pwrd_re_hint));

        Button cancel = (Button)findViewById(R.id.btnCancel);
        cancel.setTypeface(this.face);
        cancel.setText(activity.getResources().getString(R.string.change_password_dialog_btn_cancel));
        cancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The keyboard is hidden for both fields before cancelling, since either one may
                // hold focus.
                InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(repassword.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                cancel();

            }
        });

        Button confirm = (Button)findViewById(R.id.btnConfirm);
        confirm.setTypeface(this.face);
        confirm.setText(activity.getResources().getString(R.string.change_password_dialog_btn_ok));
        confirm.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Input is trimmed, so "  abc" and "abc " both become "abc" and count as matching,
                // while whitespace-only input counts as empty.
                String paraone = password.getText().toString().trim();
                String paratwo = repassword.getText().toString().trim();
                if(!paraone.isEmpty() && !paratwo.isEmpty() && !paratwo.equals("") && !paraone.equals("")){

                    // equals is case-sensitive, so "Abc" against "abc" takes the not-matching
                    // branch and leaves the dialog open.
                    if(paraone.equals(paratwo)){


                        // CheckUname returns false when an admin row exists, so an existing row is
                        // updated and a missing one is inserted; both paths then fall through to
                        // the login update.
                        if(!ChangePasswordDialog.this.CheckUname("admin")){
                            ChangePasswordDialog.this.dataBase.updateSystemUser(paraone , "admin",0);

                        }else{
                            ChangePasswordDialog.this.AddUser(paraone);

                        }
                        // Runs on both branches, keeping the login table's password in step with
                        // the admin user's.
                        ChangePasswordDialog.this.updateLoginPassword(paraone);
                        text.setText(activity.getResources().getString(R.string.change_password_dialog_set_pwrd_creation_done));
                        Toast toastone = new Toast(activity);
                        toastone.setGravity(Gravity.CENTER, 0, 0);
                        toastone.setDuration(Toast.LENGTH_SHORT);
                        toastone.setView(layout);
                        toastone.show();
                    }else{
                        text.setText(activity.getResources().getString(R.string.change_password_dialog_set_pwrd_not_matching));

                        Toast toastone = new Toast(activity);
                        toastone.setGravity(Gravity.CENTER, 0, 0);
                        toastone.setDuration(Toast.LENGTH_SHORT);
                        toastone.setView(layout);
                        toastone.show();


                    }
                }else{
                    text.setText(activity.getResources().getString(R.string.change_password_dialog_toast_validate_fill_required));

                    Toast toastone = new Toast(activity);
                    toastone.setGravity(Gravity.CENTER, 0, 0);
                    toastone.setDuration(Toast.LENGTH_SHORT);
                    toastone.setView(layout);
                    toastone.show();
                }

                InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(repassword.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                // The dialog closes only after a successful save; an empty or mismatched entry
                // leaves it open so the user can retry after the toast.
                if(!paraone.isEmpty() && paraone.equals(paratwo)){ cancel(); }
            }
        });

    }

    // returns false when the user name already exists
    protected boolean CheckUname(
            String username) {
        // Each branch below closes the cursor and calls closeDatabase, so every open through the
        // singleton is paired with one close.
        this.searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery("SELECT * FROM SystemUser WHERE Username=?", new String[]{String.valueOf(username)});
        boolean bool;
        // Any row count above zero means the name is taken; the columns fetched by SELECT * are
        // never read.
        if (cursor.getCount() > 0) {
            bool = false;
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

        }else{
            bool = true;
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

        }
        return bool;
    }
    protected void AddUser(String paraone) {

        searchDB = DatabaseManager.getInstance().openDatabase();


        // The new row gets Name from the profile, both Username and User_type set to "admin", and
        // Password as entered.
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("Username", "admin");
        values.put("User_type", "admin");
        values.put("Password", paraone);
        this.searchDB.insert("SystemUser", null, values);
        DatabaseManager.getInstance().closeDatabase();


    }

    public void updateLoginPassword(String paraone) {
        this.searchDB = DatabaseManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        // The column key here is lowercase "password", unlike the "Password" column that AddUser
        // writes into SystemUser.
        values.put("password", paraone);

        // Updates every login row whose app_id equals CompanyKey; if none match, nothing changes
        // and no error is raised.
        searchDB.update("login", values, "app_id =?", new String[]{String.valueOf(this.CompanyKey)});
        DatabaseManager.getInstance().closeDatabase();

    }
}
