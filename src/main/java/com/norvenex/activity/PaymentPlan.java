/*
 * Shows a web page whose address comes from the PAYMENT_PLAN_URL entry of the local database's
 * message details. A shared progress dialog appears while the page loads and is closed by the
 * WebViewClient when the page finishes or fails. When there is no connection or loading fails, the
 * web view is hidden and an error panel with a message and a retry button is shown instead. The
 * retry button repeats the connectivity check and the load, and the back button simply finishes
 * the activity.
 */
package com.norvenex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import dranetia.shreyans.R;

public class PaymentPlan extends Activity {

    /**
     * Created once in onCreate and shown before each load; the WebViewClient callbacks dismiss it,
     * and they check isShowing because both the error path and onPageFinished can fire for one
     * load.
     */
    ProgressDialog pDialog;

    WebView webview;
    TextView tvMsg;
    Button btnTry, btn_back;
    View wrapperError;

    Context context;
    ConnectionDetector cd;
    DataBase db;
    /**
     * Read once in onCreate; when it is null, neither the first load nor the retry button does
     * anything, so the error panel stays as it was.
     */
    String portal_url;

    Typeface face, faceIcon;
    TextView text;
    /**
     * The progress view is inflated once and reused as the dialog's content on every show.
     */
    View layout, progressView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        System.out.println(UserFunction.currentFrag + " PaymentPlan");

        setContentView(R.layout.payment_plan);
		context = PaymentPlan.this;
        face = Typeface.createFromAsset(getAssets(),"fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        context = PaymentPlan.this;
        db = new DataBase(context);

        LayoutInflater inflater = getLayoutInflater();
        // This layout and its text field get the bold font here but are not shown by any code in
        // this class.
        layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        webview = findViewById(R.id.webView);
        tvMsg = findViewById(R.id.tvMsg);
        TextView tvTitle = findViewById(R.id.tvTitle);
        btnTry = findViewById(R.id.btnTry);
        wrapperError = findViewById(R.id.wrapperError);

        btn_back = findViewById(R.id.btn_back);


        tvTitle.setTypeface(face);
        tvMsg.setTypeface(face);
        btnTry.setTypeface(face);
        btn_back.setTypeface(faceIcon);

        HashMap<String ,String > msgDetails = db.getMSGDetails();
        // The value is read once, so a change to the stored URL is picked up only when the
        // activity is recreated.
        portal_url = msgDetails.get("PAYMENT_PLAN_URL").toString();



        pDialog = new ProgressDialog(context);
        pDialog.setIndeterminate(false);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        progressView = LayoutInflater.from(context).inflate(R.layout.progress, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A transparent window background leaves only the custom progress view visible around
            // the spinner.
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAppCacheEnabled(false);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Closes the spinner first so the user is not blocked by a non-cancelable dialog
                // after a failed load.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A local error page replaces the failed content before the web view is hidden and
                // the retry panel with the try-again message is shown.
                webview.loadUrl("file:///android_asset/error.html");
                tvMsg.setText(getResources().getString(R.string.toast_try_agin_si));
                wrapperError.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // This also runs after the local error page loads, and the isShowing check makes
                // that second call a no-op.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        });


        cd = new ConnectionDetector(context);
        if (cd.isConnectingToInternet()) {
            if (portal_url != null) {
                pDialog.show();
                // The custom view is set after show() because the dialog builds its own default
                // content the first time it is shown, which would replace a view set earlier.
                pDialog.setContentView(progressView);
                webview.loadUrl(portal_url);
            }

        } else {
            tvMsg.setText(getResources().getString(R.string.login_internet_chk_si));
            wrapperError.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }


        btnTry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {

                    if (portal_url != null) {

                        pDialog.show();
                        pDialog.setContentView(progressView);
                        webview.loadUrl(portal_url);
                        // Swapping visibility back hides the error panel while the new load runs;
                        // if that load fails, onReceivedError shows the panel again.
                        wrapperError.setVisibility(View.GONE);
                        webview.setVisibility(View.VISIBLE);
                    }

                } else {
                    tvMsg.setText(getResources().getString(R.string.login_internet_chk_si));
                    wrapperError.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);

                }

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

              // Only finishes this activity, returning to whatever screen started it.
              finish();
            }
        });

		
	}

}
