/*
 * Shows a non-cancelable dialog that loads a remote privacy policy page into a WebView when the
 * device is online. A progress dialog covers the load until the page finishes or fails. Everything
 * is built in onCreate, and the close icon dismisses the dialog, since setCancelable(false) blocks
 * back-press and outside-touch cancelling.
 */
package com.norvenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import dranetia.shreyans.R;

public class PrivacyPolicyDialog extends Dialog {

    private final Context context;
    private final Activity activity;
    private Typeface face;
    private View layout;

    private TextView text;

    private ConnectionDetector cd;
    private ProgressDialog pDialog;
    private View progressView;

    /**
     * The Activity serves both as the themed dialog's context and for font and resource lookups;
     * context and activity are the same object.
     */
    public PrivacyPolicyDialog(Activity activity) {
        super(activity, R.style.Theme_Dialog);
        this.context = activity;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_privacy_dialog);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setCancelable(false);

        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the toast layout and applies the custom font to its text view; the view is kept
        // in fields.
        layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        TextView title = (TextView) findViewById(R.id.textTitle);
        title.setTypeface(face);
        title.setText(context.getResources().getString(R.string.privacy_policy_dialog_privacy_policy));

        final WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled, and the wide viewport and overview mode make the page scale to
        // the dialog width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());

        /*** progress ***/
        pDialog = new ProgressDialog(context);
        pDialog.setIndeterminate(false);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        // The custom progress view is applied after pDialog.show(), so it replaces the layout
        // ProgressDialog installs when first shown.
        progressView = LayoutInflater.from(context).inflate(R.layout.progress, null);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        /*** progress ***/

        ImageView close = (ImageView) findViewById(R.id.closeView);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyPolicyDialog.this.dismiss();
            }
        });

        // Replaces the plain client set above. On a load error the progress dialog is dismissed,
        // the bundled error page is loaded and the WebView is hidden.
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pDialog.dismiss();
                webView.loadUrl("file:///android_asset/error.html");
                webView.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pDialog.dismiss();
            }
        });

        cd = new ConnectionDetector(context);
        // When offline, the WebView is hidden and no progress dialog appears, so only the title
        // and close icon remain.
        if (cd.isConnectingToInternet()) {
            pDialog.show();
            pDialog.setContentView(progressView);

            webView.loadUrl("https://pos-vendor.example/docs/privacy_policy.html");
        } else {
            webView.setVisibility(View.GONE);
        }
    }
}
