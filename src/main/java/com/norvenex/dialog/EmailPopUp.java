/*
 * Asks for an email address in a non-cancelable dialog. When the entry matches emailPattern, it
 * copies the text into the caller's EditText and calls the abstract sendEmail before closing. An
 * entry that fails the check reveals the error message and keeps the dialog open, and cancel
 * closes without touching the caller's field.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import dranetia.shreyans.R;

public abstract class EmailPopUp extends Dialog {
    TextView emailMsg;
    EditText editDisplay;
    EditText textField;
    Context context;
    /**
     * Requires a local part of letters, digits, dots, underscores or hyphens, then an @, then a
     * domain with at least one dot that ends in letters only; a domain with no dot fails.
     */
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";

    Typeface face;
    /**
     * et is the caller's field that receives an accepted address; t styles the title and the error
     * message.
     */
    public EmailPopUp(Context c, EditText et, Typeface t) {

        super(c);
        textField = et;
        context = c;
        face = t;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.email_pop_up_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        emailMsg = findViewById(R.id.tv_email_msg);
        editDisplay = findViewById(R.id.editDisplay);
        TextView title = findViewById(R.id.tvTitle);

        title.setTypeface(face);
        emailMsg.setTypeface(face);

        Button btn_send = findViewById(R.id.ok);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // TYPE_NULL turns off keyboard editing of the entry field before the dialog
                // closes.
                editDisplay.setInputType(InputType.TYPE_NULL);
                dismiss();
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs on the trimmed text, but the untrimmed text is what gets copied,
                // so surrounding spaces reach textField.
                if (!editDisplay.getText().toString().trim().matches(emailPattern)) {
                    emailMsg.setVisibility(View.VISIBLE);
                } else {
                    textField.setText(editDisplay.getText().toString());
                    editDisplay.setInputType(InputType.TYPE_NULL);
                    // sendEmail runs after textField is updated, so an implementation can read the
                    // accepted address from it.
                    sendEmail();
                    dismiss();
                }
            }
        });

    }



    public abstract void sendEmail();
}
