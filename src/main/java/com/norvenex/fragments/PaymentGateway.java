/*
 * Hosts a WebView that opens a payment dashboard portal when the stripe image is tapped, with an
 * error panel and a retry button for offline or failed loads. The tap on the image creates the
 * ConnectionDetector, the progress dialog and its view, and sets portal_url; the retry button, the
 * error callback and the page-finished callback reuse those fields, so they depend on that tap
 * having happened first. File uploads from the page start a chooser on the host activity and keep
 * the page's pending callback in mUploadMessage until onActivityResult hands back the picked Uri.
 * Downloads go to an external viewer, and a configuration change swaps in a fresh instance.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.UserFunction;

import dranetia.shreyans.R;

public class PaymentGateway extends Fragment {
    private View rootView;
    Context context;
    Activity activity;
    private Typeface face;
    TextView tvMsg, text;
    WebView webview;
    private ImageView stripe;
    View layout;
    ProgressDialog pDialog;
    View progressView;
    ConnectionDetector cd;
    String portal_url;
    DataBase db;
    /**
     * Only one upload request can be pending at a time: each chooser request overwrites this
     * field, and onActivityResult clears it after delivery, so a result reaches the page at most
     * once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * This request code is what onActivityResult checks to pick chooser results out from other
     * activity results.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    View wrapperError, wrapperDashBoard;
    Button btnTry;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.payment_gateway,
                container, false);

        System.out.println(UserFunction.currentFrag + " PaymentGateway");

        // Unlike screens that read the profile language, this screen always uses the bold English
        // font for its title, message, retry button and toast text.
        face = Typeface.createFromAsset(context.getAssets(),
                "fonts/BhashitaComplexBoldEnglish.ttf");


        db = new DataBase(context);
        LayoutInflater inflater1 = activity.getLayoutInflater();
        // A toast view is prepared once here, and its text view is kept in a field with the same
        // typeface applied.
        layout = inflater1.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        webview = (WebView) rootView.findViewById(R.id.webView);
        tvMsg = (TextView) rootView.findViewById(R.id.tvMsg);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        btnTry = (Button) rootView.findViewById(R.id.btnTry);
        wrapperError = (View) rootView.findViewById(R.id.wrapperError);
        wrapperDashBoard = (View) rootView.findViewById(R.id.wrapperDashBoard);
        stripe = (ImageView) rootView.findViewById(R.id.stripe);

        tvTitle.setTypeface(face);
        tvMsg.setTypeface(face);
        btnTry.setTypeface(face);

        stripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView is shown and the dashboard wrapper hidden before connectivity is
                // checked; if the device is offline, the else branch then hides the WebView again
                // and shows the error panel.
                webview.setVisibility(View.VISIBLE);
                wrapperDashBoard.setVisibility(View.GONE);

                portal_url = "https://dashboard.stripe.com";
                cd = new ConnectionDetector(context);
                boolean isConnected = cd.isConnectingToInternet();
                // A new dialog is built on each tap and replaces the earlier reference. It is not
                // cancelable, so it stays up until onPageFinished or onReceivedError dismisses it.
                pDialog = new ProgressDialog(activity);
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                progressView = LayoutInflater.from(context).inflate(R.layout.progress, null);

                // The transparent window background leaves only the custom progress layout
                // visible.
                pDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));

                if (isConnected) {
                    // portal_url was set just above, so this check passes here; the same guard in
                    // the retry handler is where it can matter.
                    if (portal_url != null) {
                        pDialog.show();
                        // The content is set after show() so that the custom progress layout
                        // replaces the dialog's default content rather than being replaced when
                        // the dialog is first created.
                        pDialog.setContentView(progressView);
                        webview.loadUrl(portal_url);
                    }
                }
                // Otherwise show the offline message
                else {
                    tvMsg.setText(getResources().getString(R.string.payment_gateway_login_internet_chk));
                    wrapperError.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                }
            }
        });
        // WebView client
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // On a load error the progress dialog is closed and the bundled error page is
                // loaded, but the WebView is then hidden in favour of the native error panel,
                // which shows the try-again message.
                pDialog.dismiss();
                webview.loadUrl("file:///android_asset/error.html");
                tvMsg.setText(getResources().getString(R.string.payment_gateway_toast_try_agin));
                wrapperError.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This also runs when the bundled error page finishes loading; dismissing a dialog
                // that is already closed has no effect.
                pDialog.dismiss();
            }

        });

        // JavaScript is enabled so the portal's scripted pages can run inside the WebView.
        webview.getSettings().setJavaScriptEnabled(true);

        // Legacy file chooser callbacks; the result arrives in onActivityResult
        webview.setWebChromeClient(new WebChromeClient() {
            // All three openFileChooser overloads store the page's callback and open an
            // ACTION_GET_CONTENT chooser. The one- and three-argument forms limit the choice to
            // images, while the two-argument form accepts any type; none of them carries
            // @Override.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                activity.startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);

            }

            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType) {

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                activity.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                activity.startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             final ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The array callback is adapted to the single-Uri field so that onActivityResult
                // treats every path the same way. Picking one file u gives new Uri[]{u}, and a
                // cancel gives null, which tells the page that nothing was chosen.
                mUploadMessage = new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                    }
                };
                // Unlike the openFileChooser overloads, this path takes the type filter from the
                // page through fileChooserParams.createIntent.
                Intent i = fileChooserParams.createIntent();
                activity.startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
                // Returning true tells the WebView that the app has taken the request and will
                // call filePathCallback itself.
                return true;
            }
        });

        // For File downloading
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                // Downloads are not saved inside the app; the URL goes to whatever activity
                // handles ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        //Load Portal Again
        btnTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The retry handler reuses the detector, dialog and progress view created by the
                // tap on the stripe image.
                boolean isConnected = cd.isConnectingToInternet();
                // Retry only when an internet connection is available
                if (isConnected) {
                    if (portal_url != null) {
                        pDialog.show();
                        pDialog.setContentView(progressView);
                        webview.loadUrl(portal_url);
                        // A successful retry reverses the error state: the error panel is hidden
                        // and the WebView is shown again.
                        wrapperError.setVisibility(View.GONE);
                        webview.setVisibility(View.VISIBLE);
                    }
                }
                // Otherwise show the offline message
                else {
                    tvMsg.setText(getResources().getString(R.string.payment_gateway_login_internet_chk));
                    wrapperError.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // Results with any other request code are ignored here.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // If the user cancels, or no intent comes back, the result is null, and it is still
            // delivered so that the page's pending request finishes. For example, RESULT_CANCELED
            // gives null, which the onShowFileChooser wrapper passes on as a null array.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Clearing the callback makes the null check above drop any later result with this
            // code.
            mUploadMessage = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshFragment();
    }

    /**
     * A new PaymentGateway is put into container_body_main, so the loaded page, portal_url and
     * dialog are lost, and the portal has to be opened again by tapping the image. As in
     * OtherApps, any exception from the transaction is swallowed.
     */
    public void refreshFragment() {
        try {
            PaymentGateway frag = new PaymentGateway();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.container_body_main, frag);
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }
}
