/*
 * Shows a one-button message dialog that cannot be cancelled. The caller sets the body and button
 * text, and onCreate applies them once with a font loaded from the app's assets. The button
 * dismisses the dialog and then calls the subclass's ok(). A cancel button in the layout is hidden
 * but wired to the same action.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norvenex.util.DataBase;

import dranetia.shreyans.R;

public abstract class MesageDialog extends Dialog {
    private final Context context;
    private final DataBase database;
    private final Activity activity;
    /**
     * Defaults to "GO" and an empty body. The setters only take effect when called before
     * onCreate, because the texts are applied there once.
     */
    String button_text = "GO";
    String body = "";
    private View layout;
    private TextView text;
    private Typeface face;

    public MesageDialog(Activity activity) {
        super(activity);
        this.context = activity;
        this.activity = activity;
        database = new DataBase(activity);
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_msg);


        // Keeps the soft keyboard hidden while the dialog is open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and outside touches do not close the dialog, so the button is the only way
        // out.
        setCancelable(false);


        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
        text = layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        TextView tvBody = findViewById(R.id.tvBody);
        Button ok = findViewById(R.id.ok);
        Button cancel = findViewById(R.id.cancel);
        // The cancel button is hidden, yet its listener below also calls ok(), so either button
        // leads to the same result.
        cancel.setVisibility(View.GONE);
        tvBody.setTypeface(face);
        ok.setTypeface(face);
        tvBody.setText(body);
        ok.setText(button_text);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then calls ok().
                dismiss();
                ok();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ok();
            }
        });
    }

    /**
     * Subclass action run after the dialog has been dismissed.
     */
    public abstract void ok();
}
