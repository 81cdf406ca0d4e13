/*
 * Shows a modal dialog in which the user types a four-character PIN, one character per EditText,
 * and reports the outcome to an abstract subclass. Each constructor stores its settings and then
 * calls createDialog, which inflates the layout, wires the field listeners and shows the dialog at
 * once. Typing moves focus forward field by field, and backspace moves it back. The positive
 * button runs validate, which joins the fields, checks them through DataBase.pinChecker, and then
 * either dismisses the dialog or calls wrongPassword. Subclasses receive every attempt through
 * onResult and the negative button through onClose.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;

import dranetia.shreyans.R;

/**
 * Subclasses must implement onResult and onClose; because the constructor already shows the
 * dialog, an instance is visible as soon as it is built.
 */
public abstract class PinValidationDialog {

    /**
     * When true, a failed attempt makes pinErrorTextView visible; only the first constructor sets
     * it, otherwise it stays false.
     */
    private boolean showError;
    /**
     * When true, a failed attempt with all four fields filled shows wrongPinTextView; like
     * showError, only the first constructor sets it.
     */
    private boolean pinChecker1;
    private boolean cancelableOnTouchOutside = true;
    private EditText one, two, three, four;
    private TextView tvWrongPassword;
    private TextView pinErrorTextView, wrongPinTextView;
    private AlertDialog alertDialog;
    private final Context context;
    private DataBase dataBase;
    private final String title;
    private final String message;
    /**
     * Controls the invalid-PIN toast in validate; it is true by default and forced to false by the
     * first constructor.
     */
    private boolean showWrongPinToast = true;
    /**
     * Button labels; a null txtBtnPos or txtBtnNeg makes createDialog fall back to the delete and
     * cancel string resources.
     */
    private String txtBtnPos;
    private String txtBtnNeg;
    private String txtBtnDel;
    private String txtBtnCancel;

    /**
     * Variant that uses the inline error views instead of the toast: showError and pinChecker1
     * decide which error text appears after a wrong PIN.
     */
    public PinValidationDialog(DataBase dataBase, Context context, String title, String message, String txtBtnDel, String txtBtnCancel, boolean showError, boolean pinChecker1){
        this.dataBase = dataBase;
        this.context = context;
        this.title = title;
        this.message = message;
        this.txtBtnDel = txtBtnDel;
        this.txtBtnCancel = txtBtnCancel;
        this.showError = showError;
        this.pinChecker1 = pinChecker1;

        this.showWrongPinToast = false;

        // Must come last, because createDialog reads the title, message, labels and flags assigned
        // above.
        createDialog();
    }

    /**
     * Variant with custom button labels; the inline error views stay hidden and a wrong PIN shows
     * the toast.
     */
    public PinValidationDialog(DataBase dataBase, Context context, String title, String message, String txtBtnPos, String txtBtnNeg){
        this.dataBase = dataBase;
        this.context = context;
        this.title = title;
        this.message = message;
        this.txtBtnPos = txtBtnPos;
        this.txtBtnNeg = txtBtnNeg;
        createDialog();
    }

    /**
     * Default button labels, a toast on a wrong PIN, and no inline error views.
     */
    public PinValidationDialog(DataBase dataBase, Context context, String title, String message){
        this.dataBase = dataBase;
        this.context = context;
        this.title = title;
        this.message = message;
        createDialog();
    }

    /**
     * Builds, shows and wires the dialog; getButton only returns the buttons after show, so the
     * click handlers are attached last.
     */
    private void createDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The context must be an Activity; otherwise the cast throws ClassCastException.
        View v = ((Activity)context).getLayoutInflater().inflate(R.layout.layout_dialog_pin_validation_field, null);
        builder.setView(v);
        builder.setTitle(title);
        builder.setMessage(message);
        // Views are looked up before listeners are attached, since initListeners dereferences the
        // four fields.
        initViews(v);
        initListeners();

        String btnPossitive = (txtBtnPos==null)? context.getString(R.string.pin_validation_dialog_delete) : txtBtnPos;
        // A null listener here, replaced after show, keeps the dialog open on click, so a wrong
        // PIN can be shown and retried instead of closing the dialog.
        builder.setPositiveButton(btnPossitive, null);

        String btnNegative = (txtBtnNeg==null)? context.getString(R.string.pin_validation_dialog_cancel) : txtBtnNeg;

        builder.setNegativeButton(btnNegative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        alertDialog = builder.create();
        one.requestFocus();
        // Keeps the soft keyboard open so the user can type into the focused first field right
        // away.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // A back press cannot dismiss the dialog; it closes only through a correct PIN or the
        // button handlers below.
        alertDialog.setCancelable(false);
        alertDialog.show();


        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
        // Replaces the builder's dismiss handler, so the dialog stays open unless the subclass's
        // onClose dismisses it.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClose();
            }
        });

        if(!cancelableOnTouchOutside){
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
        }
    }



    /**
     * Reopens a dismissed dialog: empties all four fields and focuses the first before showing;
     * does nothing if no dialog exists.
     */
    public void show(){
        if(alertDialog!=null){
            one.setText("");
            two.setText("");
            three.setText("");
            four.setText("");
            one.requestFocus();
            alertDialog.show();
        }
    }

    public boolean isShowing(){
        if(alertDialog!=null) {
            return alertDialog.isShowing();
        }
        return  false;
    }

    /**
     * Changes the title of the dialog built in the constructor; every constructor calls
     * createDialog, so alertDialog is set here.
     */
    public void setTitle(String text) {
        alertDialog.setTitle(text);
    }

    /**
     * Called by the negative button in place of dismissing; the implementation decides whether the
     * dialog closes.
     */
    public abstract void onClose();


    private void initViews(View v){
        one = v.findViewById(R.id.password_1);
        two = v.findViewById(R.id.password_2);
        three = v.findViewById(R.id.password_3);
        four = v.findViewById(R.id.password_4);
        tvWrongPassword = v.findViewById(R.id.wrong_password);
        pinErrorTextView = v.findViewById(R.id.pinErrorTextView);
        wrongPinTextView = v.findViewById(R.id.wrongPinTextView);
        // The wrong-password label starts hidden; failed attempts drive pinErrorTextView and
        // wrongPinTextView instead.
        tvWrongPassword.setVisibility(View.GONE);
    }

    private  void initListeners(){

        // Each field masks its character with its own transformation instance.
        one.setTransformationMethod(new AsteriskPasswordTransformationMethod2());
        two.setTransformationMethod(new AsteriskPasswordTransformationMethod2());
        three.setTransformationMethod(new AsteriskPasswordTransformationMethod2());
        four.setTransformationMethod(new AsteriskPasswordTransformationMethod2());

        // Backspace on fields two to four clears the current field and moves focus back one. Field
        // one has no such listener because no field comes before it. Returning false still lets
        // the EditText handle the key itself.
        two.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //this is for backspace
                    two.setText("");
                    one.requestFocus();
                }
                return false;
            }
        });

        three.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //this is for backspace
                    three.setText("");
                    two.requestFocus();
                }
                return false;
            }
        });

        four.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //this is for backspace
                    four.setText("");
                    three.requestFocus();
                }
                return false;
            }
        });

        // Any touch on a field refreshes the colours; returning false leaves normal focus and
        // cursor handling intact.
        one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setColorBackground();
                return false;
            }
        });
        two.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setColorBackground();
                return false;
            }
        });
        three.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setColorBackground();
                return false;
            }
        });
        four.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setColorBackground();
                return false;
            }
        });

        // Auto-advance: once a field holds text, focus jumps to the next one, so typing 5 in field
        // one moves the cursor to field two. Field four has no next field and only recolours.
        one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    two.requestFocus();


                }

                // Runs on every change, including clears, but only tints non-empty fields, so a
                // cleared field keeps its colour until clearTexts resets it.
                setColorBackground();
            }
        });
        two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    three.requestFocus();


                }

                setColorBackground();
            }
        });
        three.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    four.requestFocus();


                }

                setColorBackground();
            }
        });
        four.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setColorBackground();
            }
        });
    }

    void validate() {
        // Fields are joined in order, so 1, 2, 3 and 4 give "1234"; an unfilled field only
        // shortens the string, for example "123".
        String enterPin = one.getText().toString() + two.getText().toString() + three.getText().toString() + four.getText().toString();
        // The check goes through DataBase.pinChecker with a fixed second argument; its boolean
        // result alone picks the branch below.
        boolean pinResult = dataBase.pinChecker(enterPin, "3011");
        if (pinResult) {
            // Success closes the dialog; failure keeps it open, turns the fields red and clears
            // them later.
            dismissDialog();
        }
        else {
                wrongPassword();
                if(showWrongPinToast){
                CommonMethod.showToast(context,R.string.pin_validation_dialog_invald_pin);
            }
        }

        // Reported after either branch, so the subclass sees every attempt together with the
        // entered text.
        onResult(enterPin,pinResult);
    }

    /**
     * Receives each attempt's text and whether it passed; on success the dialog has already been
     * dismissed when this runs.
     */
    public abstract void onResult(String enterPin,boolean pinResult);

    /**
     * Tints each filled field blue, both its text and its underline; empty fields are left as they
     * are, not reset.
     */
    void setColorBackground() {
        String xOne = one.getText().toString();
        String xTwo = two.getText().toString();
        String xThree = three.getText().toString();
        String xFour = four.getText().toString();

        if (!xOne.isEmpty()) {
            one.setTextColor(context.getResources().getColor(R.color.blue));
            one.getBackground().setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        }
        if (!xTwo.isEmpty()) {
            two.setTextColor(context.getResources().getColor(R.color.blue));
            two.getBackground().setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        }
        if (!xThree.isEmpty()) {
            three.setTextColor(context.getResources().getColor(R.color.blue));
            three.getBackground().setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        }

        if (!xFour.isEmpty()) {
            four.setTextColor(context.getResources().getColor(R.color.blue));
            four.getBackground().setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Failure feedback: vibrate, paint all four fields red, then schedule clearTexts. Until it
     * runs, the entered characters remain, so the checks below still see the full attempt.
     */
    protected void wrongPassword() {
        vibratePhone();
        one.setTextColor(context.getResources().getColor(R.color.red));
        one.getBackground().setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        two.setTextColor(context.getResources().getColor(R.color.red));
        two.getBackground().setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        three.setTextColor(context.getResources().getColor(R.color.red));
        three.getBackground().setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        four.setTextColor(context.getResources().getColor(R.color.red));
        four.getBackground().setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);

        // After 2000 ms on the calling thread's looper, clearTexts empties and recolours the
        // fields; the method reference fits Runnable and its return value is discarded.
        new Handler().postDelayed(this::clearTexts, 2000);
        // The null checks allow layouts without these views; showError decides whether the generic
        // error text appears.
        if (pinErrorTextView != null) {
            pinErrorTextView.setVisibility(showError ? View.VISIBLE : View.GONE);
        }
        if (pinChecker1 && wrongPinTextView != null) {
            wrongPinTextView.setVisibility(View.VISIBLE);
        }

        String xOne = one.getText().toString();
        String xTwo = two.getText().toString();
        String xThree = three.getText().toString();
        String xFour = four.getText().toString();

        String enteredPin = xOne + xTwo + xThree + xFour;
            // Recomputed from the still-filled fields and captured by the watcher below, which
            // uses it to decide whether the wrong-PIN text returns once the fields are empty.
            boolean pinResult = dataBase.pinChecker(enteredPin, "3011");

        // Toggles the error views as the fields change. Traced through clearTexts: emptying field
        // one while fields two to four still hold characters hides both views. Once field four
        // empties, pinErrorTextView is already hidden, so wrongPinTextView reappears if
        // pinChecker1 is set and the attempt failed.
        TextWatcher pinTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // True while any field still holds a character.
                boolean isTextChanged = !one.getText().toString().isEmpty() ||
                        !two.getText().toString().isEmpty() ||
                        !three.getText().toString().isEmpty() ||
                        !four.getText().toString().isEmpty();
                if (isTextChanged) {
                    pinErrorTextView.setVisibility(View.GONE);
                    wrongPinTextView.setVisibility(View.GONE);
                } else if (pinErrorTextView.getVisibility() == View.VISIBLE) {
                    wrongPinTextView.setVisibility(View.GONE);
                } else if(pinChecker1 && !pinResult){
                    wrongPinTextView.setVisibility(View.VISIBLE);
                }
            }
        };
        // Attached to every field, so a change in any of them re-evaluates the error views.
        one.addTextChangedListener(pinTextWatcher);
        two.addTextChangedListener(pinTextWatcher);
        three.addTextChangedListener(pinTextWatcher);
        four.addTextChangedListener(pinTextWatcher);

        // Only a complete four-character wrong entry with pinChecker1 set swaps the generic error
        // for the wrong-PIN text; every other case hides wrongPinTextView.
        if (pinChecker1 && !pinResult && !xOne.isEmpty() && !xTwo.isEmpty() && !xThree.isEmpty() && !xFour.isEmpty()) {
            // Check if the password is incorrect for pinChecker1
            if (wrongPinTextView != null) {
                wrongPinTextView.setVisibility(View.VISIBLE);
                pinErrorTextView.setVisibility(View.GONE);
            }
        } else {
            if (wrongPinTextView != null) {
                wrongPinTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets all fields to empty with neutral text and underline colours and focuses field one.
     * Each setText fires the field watchers, which find the field empty and so move no focus.
     */
    Runnable clearTexts() {
        one.setText("");
        two.setText("");
        three.setText("");
        four.setText("");
        one.setTextColor(context.getResources().getColor(R.color.dialog_heading_color));
        one.getBackground().setColorFilter(context.getResources().getColor(R.color.bg_separator), PorterDuff.Mode.SRC_ATOP);
        two.setTextColor(context.getResources().getColor(R.color.dialog_heading_color));
        two.getBackground().setColorFilter(context.getResources().getColor(R.color.bg_separator), PorterDuff.Mode.SRC_ATOP);
        three.setTextColor(context.getResources().getColor(R.color.dialog_heading_color));
        three.getBackground().setColorFilter(context.getResources().getColor(R.color.bg_separator), PorterDuff.Mode.SRC_ATOP);
        four.setTextColor(context.getResources().getColor(R.color.dialog_heading_color));
        four.getBackground().setColorFilter(context.getResources().getColor(R.color.bg_separator), PorterDuff.Mode.SRC_ATOP);
        one.requestFocus();
        return null;
    }

    /**
     * A 100 ms buzz: API 26 and later use VibrationEffect, older versions the plain duration
     * overload.
     */
    void vibratePhone() {
      Vibrator  v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        else {
            v.vibrate(100);
        }
    }

    /**
     * Closes the dialog; show can reopen it later.
     */
    protected void dismissDialog(){
        alertDialog.dismiss();
    }
}
