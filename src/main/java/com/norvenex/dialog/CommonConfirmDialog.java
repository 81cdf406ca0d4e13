/*
 * Wraps a configurable confirm dialog with up to three buttons, an optional text field and an
 * optional top divider. Callers set title, body, button labels and visibility flags through the
 * setters, then call showDialog, which builds a fresh Dialog and applies those values. Each button
 * click and the final dismiss are routed to abstract methods that the subclass implements. The
 * dialog stays open until the subclass calls dismissDialog, because it is non-cancelable and no
 * button dismisses it on its own.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import dranetia.shreyans.R;

public abstract class CommonConfirmDialog {
    private Context context;
    private Activity activity;
    private Dialog commonDialog;
    private String title;
    private String body;
    private Typeface face;
    /**
     * These flags and the labels below are read only in showDialog, so they must be set before it
     * is called; changing them afterwards does not affect a dialog already shown.
     */
    boolean showBtnLTR1 = false;
    boolean showBtnLTR2 = false;
    boolean showBtnLTR3 = false;
    boolean show_top_line = true;
    boolean showEditText = false;
    private String strBtnLTR1;
    private String strBtnLTR2;
    private String strBtnLTR3;
    /**
     * Assigned in showDialog; getEditTextText reads it, so calling that method first fails on a
     * null field.
     */
    private EditText editText;

    public CommonConfirmDialog(Context context) {
        this.context = context;
        // The context is cast to Activity, so passing a non-Activity Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
    }

    public void showDialog() {
        // Every call builds a new Dialog and overwrites commonDialog, so dismissDialog acts on the
        // most recent one.
        commonDialog = new Dialog(context, R.style.Theme_Dialog);


        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commonDialog.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.common_confirm_dialog, null);
        commonDialog.setContentView(view);

        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        // The title view is looked up with an id from the com.hbb20 R class, while the other views
        // use this app's R ids.
        TextView title_view = commonDialog.findViewById(com.hbb20.R.id.title);
        title_view.setTypeface(face);
        TextView body_view = (TextView) commonDialog.findViewById(R.id.body);
        body_view.setTypeface(face);
        Button buttonLTR2 = (Button) commonDialog.findViewById(R.id.btn_ltr_2);
        buttonLTR2.setTypeface(face);
        Button buttonLTR3 = (Button) commonDialog.findViewById(R.id.btn_ltr_3);
        buttonLTR3.setTypeface(face);
        Button buttonLTR1 =(Button) commonDialog.findViewById(R.id.btn_ltr_1);
        buttonLTR1.setTypeface(face);
        editText =(EditText) commonDialog.findViewById(R.id.edit_text);
        System.out.println("dewfwfwe "+title+" "+body+" "+buttonLTR3+" "+buttonLTR2);
        View topViewDev=(View) commonDialog.findViewById(R.id.dev_top);

        // The divider is visible by default because show_top_line starts true, and it is hidden
        // only when a caller turns it off.
        if(!show_top_line){
            topViewDev.setVisibility(View.GONE);
        }


        // Buttons are hidden by default; each one shows only when its flag was set to true.
        if(showBtnLTR1){
            buttonLTR1.setVisibility(View.VISIBLE);
        }else{
            buttonLTR1.setVisibility(View.GONE);
        }
        if(showBtnLTR2){
            buttonLTR2.setVisibility(View.VISIBLE);
        }else{
            buttonLTR2.setVisibility(View.GONE);
        }
        if(showBtnLTR3){
            buttonLTR3.setVisibility(View.VISIBLE);
        }else{
            buttonLTR3.setVisibility(View.GONE);
        }
        if(showEditText){
            editText.setVisibility(View.VISIBLE);

        }else{
            editText.setVisibility(View.GONE);
        }
        // Text and listener setup are wrapped so that an exception there is logged and the dialog
        // is still shown.
        try {
            body_view.setText(body);
            title_view.setText(title);

            buttonLTR1.setText(strBtnLTR1);
            buttonLTR2.setText(strBtnLTR2);
            buttonLTR3.setText(strBtnLTR3);
            System.out.println("___ffff___ " +title);
            // Listeners are attached even to hidden buttons; clicks only delegate to the subclass
            // and never dismiss the dialog themselves.
            buttonLTR2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLTR2();
                }
            });

            buttonLTR3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLTR3();
                }
            });
            buttonLTR1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLTR1();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("___ffff___ " +ex);

        }

        commonDialog.show();

        // The dismiss listener is attached after show and fires for dismissDialog as well as any
        // other dismissal, so dismissListener is the single place to react to closing.
        commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissListener();
            }
        });
    }

    public abstract void dismissListener();

    public abstract void clickLTR2();

    public abstract void clickLTR3();

    public abstract void clickLTR1();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setShowBtnLTR1(boolean showBtnLTR1) {
        this.showBtnLTR1 = showBtnLTR1;
    }

    public void setShowBtnLTR2(boolean showBtnLTR2) {
        this.showBtnLTR2 = showBtnLTR2;
    }

    public void setShowBtnLTR3(boolean showBtnLTR3) {
        this.showBtnLTR3 = showBtnLTR3;
    }

    public void setStrBtnLTR1(String strBtnLTR1) {
        this.strBtnLTR1 = strBtnLTR1;
    }

    public void setStrBtnLTR2(String strBtnLTR2) {
        this.strBtnLTR2 = strBtnLTR2;
    }

    public void setStrBtnLTR3(String strBtnLTR3) {
        this.strBtnLTR3 = strBtnLTR3;
    }

    public void setShowEditText(boolean showEditText) {
        this.showEditText = showEditText;
    }

    /**
     * Returns the field's current text even when the field is hidden, or an empty string if
     * nothing was typed.
     */
    public String getEditTextText(){
        return editText.getText().toString();
    }

    public boolean isShow_top_line() {
        return show_top_line;
    }

    public void setShow_top_line(boolean show_top_line) {
        this.show_top_line = show_top_line;
    }

    /**
     * Requires showDialog to have run first, since commonDialog is null until then.
     */
    public void dismissDialog(){
        commonDialog.dismiss();
    }
}
