/*
 * Blocks the app behind a subscribe button. For the admin user, the button opens the back-office
 * site in a browser. The live or development address is chosen by whether the active base URL is
 * the live one. Any other user is logged out, their session and draft invoice data are cleared,
 * and the PIN screen opens. onCreate binds the button and its listener before initials() sets the
 * username and database, which works because the listener reads them only when clicked.
 */
package com.norvenex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public class PackageExpireActivity extends AppCompatActivity {

    private Context context = this;
    private Button subscribe;
    private SessionManager session;
    private String userName;
    private DataBase dataBase;
    private HashMap<String, String> loginData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_expire);
        findVies();
        buttonClick();
        initials();
    }

    /**
     * A missing or empty stored username falls back to "admin", so userName is never null by the
     * time a click is handled.
     */
    private void initials() {
        session = new SessionManager(context);
        HashMap<String, String> user = session.getLoginDetails();
        if(user != null){
            userName = user.get("username");
        }
        if (userName != null && userName.equals("")) {
            userName = "admin";
        }else if(userName == null){
            userName = "admin";
        }
        dataBase = new DataBase(context);
    }

    private void buttonClick() {
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userName.equals("admin")){
                    try {
                        Intent browserIntent;
                        String url = "";
                        // Choosing the back-office address from the live base URL keeps the
                        // browser on the same environment as the app's server calls.
                        if(UserFunction.basicURL.equals(UserFunction.basicLiveURL)){
                            url = UserFunction.backOfficeUrlLive;
                        }else{
                            url = UserFunction.backOfficeUrlDevelopment;
                        }
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // An exception here, such as no app able to open the URL, is caught, and
                        // the click then does nothing.
                        context.startActivity(browserIntent);
                    }catch (Exception e){

                    }
                }else {
                    logOut();
                }
            }
        });
    }

    /**
     * Logout marks the login for this APP_ID and stamps the logout time on the last login record.
     * It then clears saved customer and invoice state and empties the invoice, charges and payment
     * temp tables before showing the PIN screen.
     */
    private void logOut() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String currentTime = dateFormatter.format(date);
        loginData = dataBase.getLoginDetails();
        String appId = loginData.get("APP_ID");
        dataBase.updateLoginFlag(appId);
        // The logout time is written only when a login record exists, meaning the last id is above
        // 0.
        if (dataBase.getLastid() > 0) {
            dataBase.updateLoginData(dataBase.getLastid(), currentTime);
        }

        session.clearCustermer();
        session.clearInvoice();
        dataBase.resetInvoiceTemp();
        dataBase.resetChargesTemp();
        dataBase.resetPayementTemp();

        Intent openPin = new Intent(this, ActivityInsertPin.class);
        startActivity(openPin);
    }

    private void findVies() {
        subscribe = findViewById(R.id.subscribe);
    }
}
