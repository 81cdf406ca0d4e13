/*
 * Builds a two-button confirmation dialog whose title, body, button labels and options are stored
 * through setters and read once, when onCreate runs at the first show. onCreate applies a bundled
 * font, sets the title and a body that may end in bold-italic text, optionally centres them, and
 * shows or hides the cancel button and a text input. Cancel dismisses and then calls cancle;
 * confirm reads the input text, dismisses and passes that text to conform, both left to
 * subclasses.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import dranetia.shreyans.R;

public abstract class ConformDiolog extends Dialog {

    /**
     * Default label for the confirm button, kept unless setBtnConformText is called before the
     * dialog is shown.
     */
    String btnConformText = "Confirm";
    boolean cancelButtonVisible = true;
    boolean viewInput = false;
    /**
     * "Cancel" doubles as a marker: if it is still this value in onCreate it is swapped for the
     * localized string resource, so setting exactly "Cancel" also yields the resource text.
     */
    String btnCancelText = "Cancel";
    TextView text;
    Typeface face;
    View layout;
    Context context;
    Activity activity;
    String msgBody,title;
    String inputValue;
    EditText textInput;
    private Button Cancel;
    boolean color = false;
    boolean isCenter = false;
    String bold_text = null;


    /**
     * The Activity serves as both the dialog's context and the source of assets and resources.
     */
    public ConformDiolog(Activity activity) {
        super(activity);
        context = activity;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_two);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(false);

        // The font file must exist under assets/fonts; Typeface.createFromAsset throws if it
        // cannot be found.
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");

        // inflate the toast layout and apply the font
        layout = getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        if (btnCancelText.equals("Cancel")) {
            btnCancelText = context.getResources().getString(R.string.confirm_dialog_btn_cancel);
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_03);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(face);
        tvTitle.setText(title);
        // When color is set the title is drawn in table_red; otherwise the layout's own color is
        // kept.
        if (color) {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.table_red));
        }
        TextView tvBody = (TextView) findViewById(R.id.tvBody);
        textInput = (EditText) findViewById(R.id.textInput);
        tvBody.setTypeface(face);

        // With msgBody "Delete item" (11 chars) and bold_text "Pizza", alert is "Delete item
        // Pizza" (17 chars), and the span covers 12 to 17, styling only "Pizza" and not the
        // joining space.
        if (bold_text != null) {
            String alert = msgBody + " " + bold_text;
            Spannable spannable = new SpannableStringBuilder(alert);

            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD_ITALIC),
                    msgBody.length() + 1,
                    alert.length(),
                    0
            );
            tvBody.setText(spannable);
        } else {
            tvBody.setText(msgBody);
        }

        // Centring is applied to the title, the body and the layout_03 container together.
        if (isCenter) {
            tvTitle.setGravity(Gravity.CENTER);
            tvBody.setGravity(Gravity.CENTER);
            linearLayout.setGravity(Gravity.CENTER);
        }

        Cancel = (Button) findViewById(R.id.btnReturn33);
        Cancel.setTypeface(face);


        Cancel.setText(btnCancelText);

        // Only the cancel button can be hidden; the confirm button is always shown.
        if (cancelButtonVisible) {
            Cancel.setVisibility(View.VISIBLE);
        } else {
            Cancel.setVisibility(View.GONE);
        }

        if (viewInput) {
            textInput.setVisibility(View.VISIBLE);
        } else {
            textInput.setVisibility(View.GONE);
        }

        Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConformDiolog.this.dismiss();
                cancle();
            }
        });

        Button conform = (Button) findViewById(R.id.btnConfirm);
        conform.setTypeface(face);

        conform.setText(btnConformText);

        conform.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The input is read even when the field is hidden, and must be read before dismiss
                // so conform receives it.
                inputValue = textInput.getText().toString();
                ConformDiolog.this.dismiss();
                conform(inputValue);
            }
        });
    }

    /**
     * Invoked after the dialog has been dismissed by the cancel button.
     */
    public abstract void cancle();

    /**
     * Receives the text from the input field, read at the moment confirm was tapped.
     */
    public abstract void conform(String input);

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
     * Overloads Dialog's setTitle for String only to store the text for tvTitle, since onCreate
     * removes the window's own title bar.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This and the other setters take effect only if called before the first show, because
     * onCreate reads the fields once.
     */
    public void setVisibleCancelBtn(boolean flag) {
        this.cancelButtonVisible = flag;
    }

    public void setVisibleInput(boolean flag) {
        this.viewInput = flag;
    }

    public String getBtnConformText() {
        return btnConformText;
    }

    public void setBtnConformText(String btnConformText) {
        this.btnConformText = btnConformText;
    }

    public String getBtnCancelText() {
        return btnCancelText;
    }

    public void setBtnCancelText(String btnCancelText) {
        this.btnCancelText = btnCancelText;
    }

    public boolean isColor() {
        return color;
    }

    public void setColor(boolean color) {
        this.color = color;
    }

    public boolean isCenter() {
        return isCenter;
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }

    public String getBold_text() {
        return bold_text;
    }

    public void setBold_text(String bold_text) {
        this.bold_text = bold_text;
    }
}
