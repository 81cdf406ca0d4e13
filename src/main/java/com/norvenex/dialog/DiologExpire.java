/*
 * Shows a non-cancelable alert whose body is the text set through setMsgBody, followed by a
 * tappable pricing link, plus a pricing button and a cancel button. The link span and the pricing
 * button both start the PaymentPlan activity and then close the dialog; the cancel button only
 * closes it. setMsgBody must be called before the dialog is first shown, because onCreate reads
 * msgBody to build the body.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvenex.activity.PaymentPlan;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

public class DiologExpire extends Dialog {
    Context context;
    Activity activity;
    TextView text, btnMore;
    Typeface face;
    View layout;
    String title;
    String msgBody;

    /**
     * The title starts empty. The Activity is kept both as the Context and to start PaymentPlan.
     */
    public DiologExpire(Activity c, String msg) {
        super(c);
        this.context = c;
        this.activity = c;
        title = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_expire);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        // The font is loaded from assets each time onCreate runs.
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");

        layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
        text = layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        TextView tvTitle = findViewById(R.id.tvTitle);
        btnMore = findViewById(R.id.btnMore);
        tvTitle.setTypeface(face);
        btnMore.setTypeface(face);
        tvTitle.setText(title);
        // btnMore is styled by Utility.createBackLink, using the same pricing label that ends the
        // body text.
        Utility.createBackLink(btnMore, activity.getResources().getString(R.string.link_pricing_now));

        // The title text is set, but the view is hidden, so a title passed to setTitle is not
        // shown.
        tvTitle.setVisibility(View.GONE);

        TextView tvBody = findViewById(R.id.tvBody);
        tvBody.setTypeface(face);
        tvBody.setText(msgBody);

        // The body is the message, one space, then the link label. For example, message "Plan
        // ended" (10 characters) and label "Pay now" give an 18-character string whose link spans
        // indexes 11 to 18.
        String complementLeftString = msgBody + " " + activity.getResources().getString(R.string.link_pricing_now);

        SpannableString spanStrng = new SpannableString(complementLeftString);

        ClickableSpan clickSpn = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, PaymentPlan.class);
                activity.startActivity(intent);
                dismiss();

            }
        };

        // Each span starts at msgBody.length() + 1 to skip the joining space, so only the label is
        // clickable, underlined and blue.
        spanStrng.setSpan(clickSpn, msgBody.length() + 1, complementLeftString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStrng.setSpan(new android.text.style.UnderlineSpan(), msgBody.length() + 1, complementLeftString.length(), 0);
        spanStrng.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.blue)), msgBody.length() + 1, complementLeftString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spanned text replaces the plain message set a few lines earlier.
        tvBody.setText(spanStrng);

        // Without LinkMovementMethod, taps on the ClickableSpan would not reach its onClick.
        tvBody.setMovementMethod(LinkMovementMethod.getInstance());

        Button btnConfirm = findViewById(R.id.btnConfirm);
        btnConfirm.setTypeface(face);
        btnConfirm.setText(context.getResources().getString(R.string.btn_cancel_si));

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

      btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, PaymentPlan.class);
                activity.startActivity(intent);
                dismiss();
            }
        });

    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This setTitle takes a String, so String arguments resolve to it rather than to
     * Dialog.setTitle(CharSequence). It only stores the text for tvTitle, and the window title is
     * left unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
