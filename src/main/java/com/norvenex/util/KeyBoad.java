/*
 * Shows a modal numeric keypad dialog that builds a value in its own display field and, on OK,
 * copies it into the caller's EditText. The caller's field is disabled in onCreate and enabled
 * again only by the cancel and OK paths. Each digit, dot and clear button edits whichever view has
 * focus in the dialog window, at its cursor. numberType picks the mode: 1 adds a
 * CurrencyTextWatcher limited by decimalP and needs a non-empty value, while any other value needs
 * Utility.isNumeric to accept the text.
 */
package com.norvenex.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import dranetia.shreyans.R;

public class KeyBoad extends Dialog {

    /**
     * Field that receives the result; it is disabled while the dialog is open and written only by
     * the OK handler.
     */
    EditText textField;
    EditText editDisplay;
    TextView display_error;
    Context context;
    /**
     * 1 selects the currency-formatted mode; every other value selects the plain mode that is
     * checked by Utility.isNumeric on OK.
     */
    int numberType;
    /**
     * Decimal places passed to the CurrencyTextWatcher; used only when numberType is 1.
     */
    int decimalP;
    String title;

    /**
     * Only stores its arguments; the views are looked up later in onCreate, after setContentView.
     */
    public KeyBoad(Context context, EditText textField, int numberType, int decimalP, String title) {
        super(context);
        this.textField = textField;
        this.context = context;
        this.numberType = numberType;
        this.decimalP = decimalP;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, which follows; the
        // layout supplies its own title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.numaric_key_board);
        // A transparent window background leaves only the layout's drawn content visible, without
        // the default dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches can't close the dialog, so it ends only through cancel
        // or OK, the two paths that re-enable textField.
        this.setCancelable(false);
        // Disabling the target means its own input can't change the value while the keypad works
        // on editDisplay, whose text replaces the target's only on OK.
        textField.setEnabled(false);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(this.title);

        display_error = (TextView) findViewById(R.id.txt_display_error);
        // Holds the value being built; it starts from the layout's contents, not from textField's
        // current text.
        editDisplay = (EditText) findViewById(R.id.editDisplay);
        Button one = (Button) findViewById(R.id.one);
        Button two = (Button) findViewById(R.id.two);
        Button three = (Button) findViewById(R.id.three);
        Button four = (Button) findViewById(R.id.four);
        Button five = (Button) findViewById(R.id.five);
        Button six = (Button) findViewById(R.id.six);
        Button seven = (Button) findViewById(R.id.seven);
        Button eight = (Button) findViewById(R.id.eight);
        Button nine = (Button) findViewById(R.id.nine);
        Button zero = (Button) findViewById(R.id.zero);
        Button dot = (Button) findViewById(R.id.dot);
        Button clear = (Button) findViewById(R.id.clear);
        Button ok = (Button) findViewById(R.id.ok);
        Button cancel = (Button) findViewById(R.id.cancel);

        // Keeps the system keyboard hidden when the window opens, since the buttons below supply
        // all input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // In mode 1 every change to editDisplay passes through a CurrencyTextWatcher built from
        // decimalP and the label "Value". Both branches focus editDisplay, which the button
        // handlers depend on because they write into the focused view.
        if (numberType == 1) {
            editDisplay.requestFocus();
            editDisplay.addTextChangedListener(new CurrencyTextWatcher(decimalP, "Value"));
            editDisplay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    event.getAction();
                    // consume the touch so the soft keyboard stays hidden
                    return true;
                }
            });
        } else {
            editDisplay.requestFocus();
        }

        // Closes without changing textField's text, restoring only its enabled state.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textField.setEnabled(true);
                cancel();
            }
        });

        // Inserts the digit at the focused view's cursor, so digits can go mid-value: with "12"
        // and the cursor at 1, pressing 5 gives "152". The handlers for two to nine and zero below
        // follow the same steps with their own digit.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    // Matches only the exact AppCompatEditText class, not its subclasses; with any
                    // other focused view the press is ignored.
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        // The dialog's getCurrentFocus() reads the same window focus as the call
                        // above, so this is the view that was just checked.
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, "1");
                    }
                }
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, "2");
                    }
                }
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, "3");
                    }
                }
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, "4");
                    }
                }
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, "5");
                    }
                }
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, "6");
                    }
                }
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, "7");
                    }
                }
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, "8");
                    }
                }
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, "9");
                    }
                }
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, "0");
                    }
                }
            }
        });
        // Inserts a dot at the cursor in the same way; this handler itself does not look for a dot
        // already in the text.
        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        int start = editText.getSelectionStart();
                        editText.getText().insert(start, ".");
                    }
                }
            }
        });
        // Acts as backspace and removes the one character before the cursor: with "125" and the
        // cursor at 3 it deletes the range 2 to 3, leaving "12".
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int selectStart = editText.getSelectionStart();
                        // At position 0 there is nothing before the cursor, so the press does
                        // nothing.
                        if (selectStart > 0)
                            text.delete(selectStart - 1, selectStart);
                    }
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG_IN", "iput ---is Num----" + numberType);

                // Mode 1 accepts any non-empty display text; when the text is empty it shows the
                // error line instead and keeps the dialog open.
                if (numberType == 1) {
                    if (!editDisplay.getText().toString().equals("")) {
                        textField.setEnabled(true);
                        textField.setText(editDisplay.getText().toString());
                        cancel();
                    } else {
                        display_error.setVisibility(View.VISIBLE);
                        display_error.setText(R.string.keyboard_empty_field);
                    }
                } else {
                    // Plain mode copies the text only when Utility.isNumeric accepts it; otherwise
                    // no message is shown and the dialog stays open with textField still disabled.
                    if (Utility.isNumeric(editDisplay.getText().toString())) {
                        textField.setEnabled(true);
                        textField.setText(editDisplay.getText().toString());
                        cancel();
                    }
                }
            }
        });
    }
}
