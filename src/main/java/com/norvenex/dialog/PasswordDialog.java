/*
 * Shows an abstract modal dialog for entering a four-character PIN, one character per cell. Typing
 * in a cell moves focus to the next one, the delete key in cells two to four clears that cell and
 * steps back, and touches or edits tint the filled cells blue. The submit button joins the four
 * cells into one string and passes it to the subclass's onResult. If the PIN is rejected, the
 * subclass calls wrongPassword, which vibrates, turns every cell red and clears them after two
 * seconds. All listeners share the four cell fields, so init must run only after setContentView
 * has inflated the layout.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dranetia.shreyans.R;

/**
 * Subclasses supply onResult to check the joined PIN and decide whether to call wrongPassword.
 */
public abstract class PasswordDialog extends Dialog {

    private EditText one;
    private EditText two;
    private EditText three;
    private EditText four;
    private Button closeButton;
    private Button cancelButton;
    private Button deleteButton;
    /**
     * Source of colors, strings and the vibrator service for every styling and feedback step
     * below.
     */
    private Context context;

    private final String title;
    private final String message;
    private TextView wrongPasswordTextView;    //wrong password message view

    private LinearLayout pinWrapper;            //password field wrapper

    /**
     * Defaults to true; when false, init hides the PIN cells and the error text, so only the
     * title, message and buttons remain.
     */
    private boolean isWrapperPinVisible = true;


    /***
     * PasswordDialog constructor
     * @param context - dialog context
     * @param title - dialog title
     * @param message - dialog subtitle message
     */
    public PasswordDialog(Context context, String title, String message) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
    }

    /***
     * PasswordDialog constructor with all parameters
     * @param context - dialog context
     * @param title - dialog title
     * @param message - dialog subtitle message
     * @param isWrapperPinVisible - control the pinValidation ui
     */
    public PasswordDialog(Context context, String title, String message, boolean isWrapperPinVisible) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.isWrapperPinVisible = isWrapperPinVisible;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before init, because init finds every view by id in this layout and would get
        // null views otherwise.
        setContentView(R.layout.dialog_password_layout);

        // The framework's back and outside-touch cancelling is disabled, so closing happens only
        // through the two dismiss buttons, onTouchEvent and onBackPressed.
        setCancelable(false);

        init();
    }


    /**
     * Initialize dialog views
     */
    private void init() {

        one             = findViewById(R.id.password_1);
        two             = findViewById(R.id.password_2);
        three           = findViewById(R.id.password_3);
        four            = findViewById(R.id.password_4);
        TextView title   = findViewById(R.id.title);
        TextView message = findViewById(R.id.message);
        title.setText(this.title);
        message.setText(this.message);
        closeButton = findViewById(R.id.cancel);
        cancelButton = findViewById(R.id.cancel_bottom);
        deleteButton = findViewById(R.id.delete);
        wrongPasswordTextView =  findViewById(R.id.wrong_password);
        pinWrapper =  findViewById(R.id.pinWrapper);            //pin wrapper loaded here

        //if isWrapperPinVisible request focus to pin field 1 input
        if(isWrapperPinVisible){
            pinWrapper.setVisibility(View.VISIBLE);
            wrongPasswordTextView.setVisibility(View.VISIBLE);
            one.requestFocus();
            // Keeps the soft keyboard visible while the dialog window has focus, so the user can
            // type into cell one at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }else {
            pinWrapper.setVisibility(View.GONE);
            wrongPasswordTextView.setVisibility(View.GONE);
        }

        // Each cell shows asterisks, but getText still returns the real characters, so validate
        // sends the actual PIN.
        one.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        two.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        three.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        four.setTransformationMethod(new AsteriskPasswordTransformationMethod());


        // The button with the delete id submits the entry: it runs validate, which passes the
        // joined cells to onResult.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });

        // Closes without calling onResult, so the subclass gets no result on this path.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Returning false lets the EditText still handle the key itself. Cell one has no key
        // listener, so delete there only edits that cell.
        two.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
                if (keycode == KeyEvent.KEYCODE_DEL) {
                    two.setText("");
                    one.requestFocus();
                }
                return false;
            }
        });

        three.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
                if (keycode == KeyEvent.KEYCODE_DEL) {
                    three.setText("");
                    two.requestFocus();
                }
                return false;
            }
        });

        four.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
                if (keycode == KeyEvent.KEYCODE_DEL) {
                    four.setText("");
                    three.requestFocus();
                }
                return false;
            }
        });

        // Recolors filled cells on any touch; returning false keeps the EditText's normal focus
        // and cursor handling.
        one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setColorBackground();
                return false;
            }
        });

        two.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setColorBackground();
                return false;
            }
        });

        three.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setColorBackground();
                return false;
            }
        });

        four.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setColorBackground();
                return false;
            }
        });

        // Moves focus to cell two only when cell one becomes non-empty. Setting the text to "" (as
        // clearTexts does) leaves focus where it is, but the watcher still recolors.
        one.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!text.isEmpty()) {
                    two.requestFocus();
                }
                setColorBackground();
            }
        });
        two.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!text.isEmpty()) {
                    three.requestFocus();
                }

                setColorBackground();
            }
        });
        three.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = s.toString();
                if (!text.isEmpty()) {
                    four.requestFocus();
                }

                setColorBackground();
            }
        });
        // Last cell, so there is no focus to advance; it only recolors.
        four.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setColorBackground();
            }
        });

    }

    /**
     * Validate pin entered using onResult method
     */
    void validate() {
        // Joins the cells in order one to four, and empty cells add nothing: cells "1", "", "3",
        // "4" give "134". onResult must therefore check the length as well as the value.
        String password = one.getText().toString() + two.getText().toString() + three.getText().toString() + four.getText().toString();
        onResult(password);
    }

    /**
     * Response from dialog. Need to validate inside method
     *
     * @param password enter by user
     */
    public abstract void onResult(String password);


    /**
     * Set color background reactive to user input
     */
    void setColorBackground() {
        // Only paints non-empty cells blue. A cell that has been emptied keeps its last tint, and
        // only clearTexts restores the default colors.
        String itemOne = one.getText().toString();
        String itemTwo = two.getText().toString();
        String itemThree = three.getText().toString();
        String itemFour = four.getText().toString();

        if (!itemOne.isEmpty()) {
            one.setTextColor(context.getResources().getColor(R.color.blue));
            // SRC_ATOP tints only the drawable's opaque pixels, so the cell's underline or box
            // keeps its shape and takes the new color.
            one.getBackground().setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        }

        if (!itemTwo.isEmpty()) {
            two.setTextColor(context.getResources().getColor(R.color.blue));
            two.getBackground().setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        }

        if (!itemThree.isEmpty()) {
            three.setTextColor(context.getResources().getColor(R.color.blue));
            three.getBackground().setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        }

        if (!itemFour.isEmpty()) {
            four.setTextColor(context.getResources().getColor(R.color.blue));
            four.getBackground().setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        }
    }


    /**
     * When user provide wrong pin
     * Call this thing when user adding a wrong pin
     */
    protected void wrongPassword() {
        // Meant to be called from the subclass's onResult after a rejected PIN; it turns all four
        // cells red regardless of content.
        vibratePhone();//const vibration user experience
        wrongPasswordTextView.setText(context.getString(R.string.password_dialog_invald_pin));
        one.setTextColor(context.getResources().getColor(R.color.red));
        one.getBackground().setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);

        two.setTextColor(context.getResources().getColor(R.color.red));
        two.getBackground().setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);

        three.setTextColor(context.getResources().getColor(R.color.red));
        three.getBackground().setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);

        four.setTextColor(context.getResources().getColor(R.color.red));
        four.getBackground().setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);


        /**
         * Need to allow user, to update wrong pin field after 2 seconds
         */
        Handler handler = new Handler();
        // The no-argument Handler posts to the calling thread's Looper, so this must run on a
        // thread with one, normally the UI thread. For 2000 ms the cells stay red, then clearTexts
        // wipes them, including anything typed in the meantime. The Runnable that clearTexts
        // returns is not used.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        //initiate after 2000ms
                        clearTexts();

                    }
                },
                2000
        );

    }

    /**
     * wrong text field clean on wrong pin dialog
     */
    Runnable clearTexts() {
        // Empties the error message and all cells so the next attempt starts fresh.
        wrongPasswordTextView.setText("");
        one.setText("");
        two.setText("");
        three.setText("");
        four.setText("");
        // Colors are reset only after all four cells are empty. Each setText("") fires that cell's
        // watcher, which calls setColorBackground and repaints cells that still hold text blue;
        // resetting afterwards overrides those repaints.
        one.setTextColor(context.getResources().getColor(R.color.dialog_heading_color));
        one.getBackground().setColorFilter(context.getResources().getColor(R.color.bg_separator), PorterDuff.Mode.SRC_ATOP);
        two.setTextColor(context.getResources().getColor(R.color.dialog_heading_color));
        two.getBackground().setColorFilter(context.getResources().getColor(R.color.bg_separator), PorterDuff.Mode.SRC_ATOP);
        three.setTextColor(context.getResources().getColor(R.color.dialog_heading_color));
        three.getBackground().setColorFilter(context.getResources().getColor(R.color.bg_separator), PorterDuff.Mode.SRC_ATOP);
        four.setTextColor(context.getResources().getColor(R.color.dialog_heading_color));
        four.getBackground().setColorFilter(context.getResources().getColor(R.color.bg_separator), PorterDuff.Mode.SRC_ATOP);

        // Returns focus to the first cell; the watchers do not move it, because the text is now
        // empty.
        one.requestFocus();
        return null;
    }

    //const vibration user experience
    void vibratePhone() {
        //time in milliseconds
        int time = 100;
        // Vibrates for 100 ms. API 26 and above use a one-shot VibrationEffect at default
        // amplitude, and older versions use the long-based vibrate call. Either call needs the
        // VIBRATE permission.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            vibrator.vibrate(time);
        }
    }

    /**
     * Capture touch events
     * @param event motion event as parameter
     * @return Boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts on touches no child view consumed. On lift-off outside the decor view's hit
        // rectangle, the dialog dismisses and consumes the event; any other touch gets the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect dialogBounds = new Rect(0, 0, 0, 0);
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so the superclass call does not close it; the explicit
        // dismiss does.
        super.onBackPressed();
        dismiss();
    }
}
