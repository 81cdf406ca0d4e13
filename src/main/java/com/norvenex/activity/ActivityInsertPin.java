/*
 * Reads a PIN and resolves it to a user name, then records the login in the session, shared
 * preferences and database. It then replaces the whole task with the next screen. Any failure
 * before the user name is known leaves this screen open with an error shown.
 */
package com.norvenex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Cashier PIN login. An enabled system user's PIN, or the stored admin password where
 * checkUserNameExist("admin") holds (as MainActivity.forceLogout tests), opens MainActivity as that
 * user, or PackageExpireActivity when the plan has ended (as SplashScreen routes).
 */
public class ActivityInsertPin extends AppCompatActivity {

    private Context context = this;
    private EditText et_pin;
    private Button btn_login;
    private TextView pinErrorTextView;
    private DataBase dataBase;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_pin);
        dataBase = new DataBase(context);
        session = new SessionManager(context);
        et_pin = findViewById(R.id.et_pin);
        btn_login = findViewById(R.id.btn_login);
        pinErrorTextView = findViewById(R.id.pinErrorTextView);
        // The entered characters are masked as they are typed.
        et_pin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pinErrorTextView.setVisibility(View.GONE);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so a PIN of only spaces counts as empty.
                login(et_pin.getText().toString().trim());
            }
        });
    }

    private void login(String pin) {
        // An empty PIN is rejected before any database lookup.
        if (pin.equals("")) {
            pinErrorTextView.setText(R.string.invald_pin);
            pinErrorTextView.setVisibility(View.VISIBLE);
            return;
        }
        HashMap<String, String> loginDetails = dataBase.getLoginDetails();
        String userName = null;
        // A matching system user takes priority, and the admin password is tried only when no user
        // has this PIN.
        HashMap<String, String> user = dataBase.checkUserPin(pin);
        if (!user.isEmpty()) {
            userName = user.get("SYSTEM__USER_USERNAME");
        } else if (pin.equals(String.valueOf(loginDetails.get("LOGIN_PASSWORD"))) && dataBase.checkUserNameExist("admin")) {
            userName = "admin";
        }
        if (userName == null) {
            // The field is cleared after a wrong PIN so the next attempt starts from an empty
            // field.
            et_pin.setText("");
            pinErrorTextView.setText(R.string.activity_insert_pin_wrong_pin);
            pinErrorTextView.setVisibility(View.VISIBLE);
            return;
        }
        // One timestamp serves both the login record and the expiry check, so the two agree.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        session.createLoginSession(userName);
        SharedPref.setLoggedUser(context, userName);
        dataBase.insertLoginData(userName, currentTime);

        // substring(0, 10) keeps the yyyy-MM-dd part of the timestamp, which is the date the
        // expiry check receives.
        Intent intent = new Intent(context, dataBase.chekAppExpire(currentTime.substring(0, 10)) ? PackageExpireActivity.class : MainActivity.class);
        // Clearing the task means pressing back on the next screen cannot return to this PIN
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (getIntent().getExtras() != null) {
            // Any extras this screen was started with are passed on unchanged.
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
