/*
 * Runs a bottom-anchored, non-cancelable dialog that hosts a chat web page in a WebView and lets
 * the user drag its title bar around the screen. One second after creation it checks connectivity
 * and either loads the portal page behind a progress dialog or shows an error panel. The retry
 * button repeats that check and reloads the page. Load failures swap in a local error page and the
 * same error panel. Close and minimize both dismiss the dialog and re-enable a view on
 * MainActivity. Drag events move the title bar by changing its RelativeLayout margins, clamped to
 * the display size.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class LiveChatDialog extends Dialog {

    Typeface face , faceIcon;
    Activity activity;
    Context context;
    TextView text;
    View layout;
    View progressView;
    ProgressDialog pDialog;
    WebView webview;
    Button btnTry;
    DataBase db;
    String portal_url;
    ConnectionDetector cd;
    View wrapperChat, wrapperError , wrapper_title;
    TextView tvMsg , btnClose , btnMinimize , tv_help_center;

    /**
     * This holds the title bar's layout params, captured at the start of each drag and then
     * changed at drop and at drag end.
     */
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout wrapperParent ;

    int screenHeight, screenWith;

    /**
     * These hold the title bar's width and height from its layout params, read on the first drag
     * only; they stay 0 until then.
     */
    int w = 0 , h = 0 ;


    public LiveChatDialog(Context context) {
        // The DialogSlideAnim style and bottom gravity make the dialog open from the bottom of the
        // screen. The context must be an Activity, because it is cast here.
        super(context , R.style.DialogSlideAnim);
        this.context = context;
        activity = (Activity) context;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.live_chat);
        setCancelable(false);

        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(),"Font-Awesome-5-Free-Solid-900.otf");

        db = new DataBase(this.context);
        layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        webview =(WebView)findViewById(R.id.webView);
        tvMsg   =(TextView)findViewById(R.id.tvMsg);
        TextView title   =(TextView)findViewById(R.id.tvTitle);
        btnTry  =(Button) findViewById(R.id.btnTry);
        wrapperError = findViewById(R.id.wrapperError);
        btnClose = (TextView) findViewById(R.id.btnClose);
        btnMinimize = (TextView) findViewById(R.id.btnMinimize);
        tv_help_center = (TextView) findViewById(R.id.tv_help_center);
        wrapperChat = findViewById(R.id.wrapperChat);
        wrapper_title = findViewById(R.id.wrapper_title);
        wrapperParent = (RelativeLayout) findViewById(R.id.wrapperParent);

        title.setTypeface(face);
        tvMsg.setTypeface(face);
        btnTry.setTypeface(face);
        tv_help_center.setTypeface(face);
        btnClose.setTypeface(faceIcon);
        btnMinimize.setTypeface(faceIcon);

        portal_url = "https://chat-portal.example/chat/index.php";

        // The progress dialog covers each page load. onPageFinished or onReceivedError dismisses
        // it.
        pDialog = new ProgressDialog(this.context);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);

        // This view is inflated once and set as the progress dialog's content after each show(),
        // replacing the default layout that show() installs.
        progressView = LayoutInflater.from( this.context).inflate(R.layout.progress, null);


        // The transparent progress window background is applied only on KitKat and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The drag listener captures these final locals for clamping. They shadow the fields of
        // the same names, which are never assigned.
        final int screenWith=outMetrics.widthPixels;
        final int screenHeight=outMetrics.heightPixels;

        // On a load error the view switches to the bundled error.html, shows the try-again message
        // and error panel, and hides the chat panel.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pDialog.dismiss();
                webview.loadUrl("file:///android_asset/error.html");
                tvMsg.setText( LiveChatDialog.this.context.getResources().getString(R.string.toast_try_agin_si));
                wrapperError.setVisibility(View.VISIBLE);
                wrapperChat.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri urlToLoad = Uri.parse(url);
                // Returning true stops the WebView from following a link. Only URLs whose address
                // contains this string load inside the view.
                if (url.contains("tawk.to/?utm_source=visitor-widget&utm_medium=link&utm_campaign=referral")) {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pDialog.dismiss();
            }
        });

        // JavaScript is turned on so scripts on the chat page can run.
        webview.getSettings().setJavaScriptEnabled(true);

        // After a 1000 ms delay this creates the ConnectionDetector that the retry button also
        // uses. With a connection it shows the progress dialog and loads the portal. Without one
        // it shows the connectivity message and error panel instead.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // get Internet status
                cd = new ConnectionDetector(context);
                if(cd.isConnectingToInternet()){
                    if(portal_url !=null){

                        pDialog.show();
                        pDialog.setContentView(progressView);
                        webview.loadUrl(portal_url);
                    }
                }else{

                    tvMsg.setText( context.getResources().getString(R.string.login_internet_chk_si));
                    wrapperError.setVisibility(View.VISIBLE);
                    wrapperChat.setVisibility(View.GONE);
                }
            }
        } , 1000);

        // Retry runs the same connectivity check as the delayed start. On success it also switches
        // back from the error panel to the chat panel before the page finishes loading.
        btnTry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // get Internet status
                if(cd.isConnectingToInternet()){
                    if(portal_url !=null){

                        pDialog.show();
                        pDialog.setContentView(progressView);
                        webview.loadUrl(portal_url);

                        wrapperError.setVisibility(View.GONE);
                        wrapperChat.setVisibility(View.VISIBLE);
                    }
                }else{

                    tvMsg.setText( LiveChatDialog.this.context.getResources().getString(R.string.login_internet_chk_si));
                    wrapperError.setVisibility(View.VISIBLE);
                    wrapperChat.setVisibility(View.GONE);
                }
            }
        });

        // Close and minimize do the same thing: dismiss, then re-enable MainActivity's user-guide
        // view. Both cast activity to MainActivity, so the dialog must be opened from that
        // activity.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((MainActivity)activity).getUser_guide().setEnabled(true);
            }
        });

        btnMinimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((MainActivity)activity).getUser_guide().setEnabled(true);
            }
        });

        // The help-center text is the prompt string followed by the link string. The clickable,
        // underline and blue spans cover only the appended part. For example, a 12-character
        // prompt and a 6-character link give a span from 12 to 18.
        String starttx = context.getResources().getString(R.string.chat_helpcenter);
        String endtx =  starttx + context.getResources().getString(R.string.help_center_si);


        final Spannable ssb = new SpannableString(endtx);

        ClickableSpan forgetPassword = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dismiss();
            }
        };

        UnderlineSpan underlineSpan = new UnderlineSpan();
        ssb.setSpan(forgetPassword, starttx.length(), endtx.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(underlineSpan, starttx.length(), endtx.length(), 0);
        ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue)),starttx.length(), endtx.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_help_center.setText(ssb);
        // Tapping anywhere on the help-center text dismisses the dialog, the same as the span's
        // own click action.
        tv_help_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A long press starts a drag whose plain-text clip uses the title bar's tag as both text
        // and label, so the tag must be a non-null CharSequence.
        wrapper_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipData.Item item = new ClipData.Item((CharSequence)v.getTag());
                String[] mimeTypes={ ClipDescription.MIMETYPE_TEXT_PLAIN};
                ClipData data = new ClipData(v.getTag().toString(), mimeTypes, item);
                View.DragShadowBuilder dragshadow = new View.DragShadowBuilder(wrapper_title);

                v.startDrag(data//ClipData
                        ,dragshadow//View.DragShadowBuilder
                        , null//Object myLocalState
                        ,0);//flags

                return true;
            }
        });

        wrapper_title.setOnDragListener(new View.OnDragListener() {

            // These keep the last pointer position across drag events. DRAG_ENDED uses whatever
            // the most recent event stored.
            int x_cord = 0, y_cord = 0;

            @Override
            public boolean onDrag(View v, DragEvent event) {

                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // The title bar's size is taken only once, guarded by h being 0. Switching
                        // the parent gravity to LEFT makes the left margin position the bar from
                        // the left edge.
                        layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        System.out.println("ccccccc.ACTION_DRAG_STARTED" + layoutParams.leftMargin);
                        if (h == 0) {
                            h = layoutParams.height;
                            w = layoutParams.width;
                            wrapperParent.setGravity(Gravity.LEFT);
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        System.out.println("cccccccc.ACTION_DRAG_ENTERED");
                        x_cord = (int) event.getX();
                        y_cord = (int) event.getY();
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        x_cord = (int) event.getX();
                        y_cord = (int) event.getY();
                        System.out.println(y_cord + "ccccccl" + " : " + x_cord);
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        x_cord = (int) event.getX();
                        y_cord = (int) event.getY();
                        System.out.println(y_cord + "cccccce" + x_cord);
                        break;
                    // Drop coordinates are relative to the title bar, so adding its left and top
                    // turns them into the parent-relative margins applied here.
                    case DragEvent.ACTION_DROP:
                        x_cord = v.getLeft() + (int) event.getX();
                        y_cord = v.getTop() + (int) event.getY();
                        System.out.println(x_cord + "cccccc ACTION_DROP event" + y_cord);
                        layoutParams.leftMargin = x_cord;
                        layoutParams.topMargin = y_cord;
                        v.setLayoutParams(layoutParams);
                        wrapper_title.setVisibility(View.VISIBLE);
                        break;
                    // The bar is clamped so its far edge stays on the display. For example, with a
                    // width of 1080, w of 600 and x_cord of 700, 700 + 600 = 1300 exceeds 1080, so
                    // x_cord becomes 480. Height is handled the same way. The margins are then
                    // applied and the bar shown again.
                    case DragEvent.ACTION_DRAG_ENDED:
                        System.out.println(y_cord + "ccccccDRAG_ENDED" + x_cord);
                        // keep the title bar inside the screen
                        if ((x_cord + w) > screenWith) {
                            x_cord = screenWith - w;
                        }
                        if ((y_cord + h) > screenHeight) {
                            y_cord = screenHeight - h;
                        }
                        layoutParams.leftMargin = x_cord;
                        layoutParams.topMargin = y_cord;
                        wrapperParent.setGravity(Gravity.LEFT);
                        v.setLayoutParams(layoutParams);
                        wrapper_title.setVisibility(View.VISIBLE);
                        break;
                    default:
                        System.out.println("cccccc other");
                        break;
                }
                return true;
            }
        });
        // Pressing the title bar starts a drag at once, with an empty clip and the bar itself as
        // local state, and hides the bar while its shadow moves. Up or cancel makes it visible
        // again. Both are consumed, while other touch actions return false.
        wrapper_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(wrapper_title);
                    wrapper_title.startDrag(data, shadowBuilder, wrapper_title, 0);
                    wrapper_title.setVisibility(View.INVISIBLE);
                    System.out.println("cccccccc.ACTION_DOWN");
                    return true;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    System.out.println("cccccccc.ACTION_HOVER_EXIT");
                    wrapper_title.setVisibility(View.VISIBLE);
                    int locX = (int) motionEvent.getX();
                    int locY = (int) motionEvent.getY();
                    System.out.println(locY + "cccccct" + locX);
                    return true;
                } else {
                    System.out.println("cccccccc.OnTouch");
                    return false;
                }
            }
        });
    }
}
