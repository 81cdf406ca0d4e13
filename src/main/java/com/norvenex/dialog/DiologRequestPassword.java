/*
 * A non-cancelable password check that gates an action. The caller sets the title, body, warning
 * and optional radio labels through the setters before show(), because onCreate reads those fields
 * once while building the views. The expected password comes from the login details, or from the
 * named user's record when a user name is given. Confirm compares the typed text exactly: a match
 * dismisses the dialog and calls conform(), and any other input shows a toast. Cancel calls
 * cancleDialog(), and the "set it" link calls setPassword(), cancels this dialog and opens
 * AdminPasswordDiolog.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.HashMap;

import dranetia.shreyans.R;

public abstract class DiologRequestPassword extends Dialog {

    /**
     * The expected password, resolved in onCreate from the login details or the user record.
     */
    private String getPassword;
    Context context;
    /**
     * An empty string means the login password is checked; a non-empty name selects that user's
     * stored password.
     */
    String uname = "";

    Activity activity;
    DataBase db;
    View layout;

    Typeface face;
    String title;
    TextView text;

    /**
     * Defaults to 6; this class only stores it and returns it through getFrom and setFrom.
     */
    int from = 6;

    String msgBody;
    String msgWarning;
    /**
     * The value 1 shows the warning block, and any other value hides it.
     */
    int isVisible = 0;

    /**
     * Stays 0 until a radio button is checked, then holds 1 or 2; it is public so that code
     * outside the dialog can read the choice.
     */
    public int radio_button_selection = 0;
    /**
     * Set to true only by visibelRadioButton, which must be called before show() for the radio
     * group to appear.
     */
    boolean visibleRadioButton = false;
    View wrapper_radio;
    RadioGroup radioGroup;

    String radioText1;
    String radioText2;

    public DiologRequestPassword(Activity context, DataBase db) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.activity = context;
        this.db = db;

    }


    public DiologRequestPassword(Activity context, DataBase db, String userName) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.activity = context;
        this.db = db;
        this.uname = userName;
    }


    /**
     * Called when the "set it" link is tapped, before this dialog is cancelled and the admin
     * password dialog opens.
     */
    public abstract void setPassword();

    /**
     * Called only after a correct password, and after dismiss() has already run.
     */
    public abstract void conform();

    /**
     * Called when Cancel is tapped, before the dialog dismisses.
     */
    public abstract void cancleDialog();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_admin_password);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(false);
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        LayoutInflater inflater = getLayoutInflater();
        // One toast view is inflated here and reused by every error toast the confirm button
        // shows.
        layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        if(visibleRadioButton){

            radioGroup = findViewById(R.id.radioGroup);
            wrapper_radio = findViewById(R.id.wrapper_radio);
            wrapper_radio.setVisibility(View.VISIBLE);

            RadioButton rdbtn1 = findViewById(R.id.radio1);
            RadioButton rdbtn2 = findViewById(R.id.radio2);

            rdbtn1.setTypeface(face);
            rdbtn2.setTypeface(face);

            rdbtn1.setText(radioText1);
            rdbtn2.setText(radioText2);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps the checked button id to 1 or 2; any other id leaves the previous
                    // selection unchanged.
                    switch (checkedId){
                        case R.id.radio1 : radio_button_selection = 1; break;
                        case R.id.radio2 : radio_button_selection = 2;break;
                        default: break;
                    }
                }
            });
        }


        // The login password is read first as the default; when a user name is set, that user's
        // password replaces it, and a null user password falls back to the login password again.
        HashMap<String, String> userDetails = db.getLoginDetails();
        getPassword = userDetails.get("LOGIN_PASSWORD");
        getPassword = getPassword.toString();

        if (!uname.equals("")) {
            getPassword = db.getUser(uname).getPassword();
            if (getPassword == null) {
                getPassword = userDetails.get("LOGIN_PASSWORD");
                getPassword = getPassword.toString();
            }

        }

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(face);
        tvTitle.setText(title);


        TextView tvBody = (TextView) findViewById(R.id.tvBody);
        tvBody.setTypeface(face);
        tvBody.setText(msgBody);

        TextView tvWaring = (TextView) findViewById(R.id.tv_waring);
        LinearLayout warning_wrapper =  (LinearLayout) findViewById(R.id.wrapper_waring);
        tvWaring.setTypeface(face);
        tvWaring.setText(geWarningMsg());

        // Only the flag value 1 passed through setWarningMsg makes the warning visible.
        if(isVisible() == 1){
            warning_wrapper.setVisibility(View.VISIBLE);
        }else{
            warning_wrapper.setVisibility(View.GONE);
        }

        final Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnConfirm.setTypeface(face);
        btnConfirm.setText(activity.getResources().getString(R.string.dialog_req_pwd_btn_confirm));

        final EditText pass = (EditText) findViewById(R.id.etValue);
        // The web-password input type together with PasswordTransformationMethod masks the typed
        // characters.
        pass.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        pass.setTypeface(face);
        pass.setTransformationMethod(new PasswordTransformationMethod());

        // The hint depends on whether the check is for a named user or for the general login
        // password.
        if (!uname.equals("")) {
            pass.setHint(activity.getResources().getString(R.string.dialog_req_pwd_toast_login_pwd_error_msg));
        } else {
            pass.setHint(activity.getResources().getString(R.string.dialog_req_pwd_pro_provide_password));
        }
        TextView tvMsg = (TextView) findViewById(R.id.tvMsg);
        TextView tvSet = (TextView) findViewById(R.id.tvSet);
        TextView tvBody2 = (TextView) findViewById(R.id.tvBody);
        View wapperMsg = findViewById(R.id.wapper_msg);
        tvBody2.setTypeface(face);

        final Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setTypeface(face);
        tvSet.setTypeface(face);
        tvMsg.setTypeface(face);
        btnCancel.setText(activity.getResources().getString(R.string.dialog_req_pwd_btn_cancel));
        SpannableString content = new SpannableString(activity.getResources().getString(R.string.dialog_req_pwd_set_pwrd_set_it));
        // The underline span covers the whole "set it" string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvSet.setText(content);

        // The "set it" prompt shows only when the expected password is empty. In that state no
        // non-empty entry can match, so the prompt is the only way forward.
        if (getPassword.length() > 0) {
            wapperMsg.setVisibility(View.GONE);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyboad(DiologRequestPassword.this, activity);
                String enteredPassword = pass.getText().toString();
                // An empty entry shows the fill-required toast and is never compared with the
                // expected password.
                if ((!enteredPassword.isEmpty() && !enteredPassword.equals(""))) {
                    if (enteredPassword.equals(getPassword)) {
                        // Dismissing before conform() means the callback runs with this dialog
                        // already closed.
                        dismiss();
                        conform();
                    } else {
                        text.setText(activity.getResources().getString(R.string.dialog_req_pwd_login_error_pwd));
                        text.setTypeface(face);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    text.setText(activity.getResources().getString(R.string.dialog_req_pwd_toast_validate_fill_required));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });

        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
                // cancel() closes this dialog through its cancel path before the admin password
                // dialog is shown in its place.
                cancel();
                new AdminPasswordDiolog(activity).show();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboad(DiologRequestPassword.this, activity);
                cancleDialog();
                dismiss();
            }
        });

    }

    public String getMsgBody() {
        return msgBody;
    }

    public int isVisible() {
        return isVisible;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    /**
     * The first parameter sets the warning text, not the body, and isVisible uses the same
     * 1-means-shown rule as onCreate.
     */
    public void setWarningMsg(String msgBody,int isVisible) {
        this.msgWarning = msgBody;
        this.isVisible = isVisible;
    }

    public String geWarningMsg() {
        return  msgWarning;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Stores both radio labels and turns the radio section on for the next onCreate.
     */
    public void visibelRadioButton(String rdbtn1,String rdbtn2){
        visibleRadioButton = true;
        radioText1 = rdbtn1;
        radioText2 = rdbtn2;
    }

}
