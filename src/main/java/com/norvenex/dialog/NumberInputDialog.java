/*
 * Shows a numeric entry dialog whose only input is an on-screen keypad. The value shown at start
 * and the upper cap are both the number given to the constructor. onCreate sets up the window,
 * then calls findView, init and textWatcher in that order; the last two rely on the views that
 * findView binds. setTitle and setTxtDescription must be called before the dialog is first shown,
 * because init reads both values only once. When the keypad's OK key is pressed, the parsed text
 * is passed to the subclass's clickDone.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SampleKeyboard;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

public abstract class NumberInputDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private EditText edit_text;
    private String description;
    private String title;
    private double maxValue;
    private ImageView back_space;
    private TextView txtDescription;
    private TextView txtTitle;
    private ImageView close;
    private View keyboard;

    private String TAG = "NumberInputDialog";

    private String lastValue = "";

    /**
     * Returning true consumes every touch, so taps cannot focus the field or move its cursor; text
     * only arrives through the keypad and the code that sets the cursor.
     */
    private View.OnTouchListener otl = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true; //disables text changing if editText is touched
        }
    };

    /**
     * val is both the starting text and the cap that the watcher added in textWatcher enforces.
     */
    public NumberInputDialog(Context context, double val) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.maxValue = val;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.number_input_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        setCancelable(false);
        // Keeps the system keyboard hidden, so SampleKeyboard is the only way to enter digits.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        findView();
        init();
        textWatcher();
    }

    private void init() {
        SampleKeyboard keyboard1 = new SampleKeyboard(keyboard, context, edit_text, back_space) {
            @Override
            public void clickOk() {
                // The text is parsed with the profile's decimal places before it goes to
                // clickDone; this method does not dismiss the dialog, so the subclass must close
                // it.
                clickDone(Utility.convertLocaleDouble(edit_text.getText().toString(),ProfileData.getInstance().getDecimalPlaces()));
            }
        };
        keyboard1.keyBoard();
        // All three hooks are empty, so only the watcher's own handling applies; it is added
        // before the initial setText, so that text passes through it.
        edit_text.addTextChangedListener(new CurrencyWatcherNew(edit_text, ProfileData.getInstance().getDecimalPlaces(),"Value") {

            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChange(Editable s) {

            }
        });
        edit_text.setOnTouchListener(otl);
        edit_text.setCursorVisible(false);
        // textWatcher is called after init, so the cap watcher is not yet attached and does not
        // see this initial max value.
        edit_text.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),maxValue));
        txtTitle.setText(title+ " ("+ Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),maxValue)+")");
        txtDescription.setText(description);
    }

    private void textWatcher() {
        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String originalString =  charSequence.toString();
                double currentVal = Utility.convertLocaleDouble(originalString,ProfileData.getInstance().getDecimalPlaces());
                // Any value at or above the cap, equal values included, is replaced by the cap in
                // the profile's decimal format. Calling setText inside onTextChanged fires this
                // listener again, and lastValue is what stops the loop. Trace with a max of 50:
                // typing 75 stores "75" and sets the formatted max. The re-entry sees a different
                // string, so it stores that string and sets it again. The next pass finds the text
                // equal to lastValue and stops.
                if (currentVal >= maxValue) {
                    if(!originalString.equals(lastValue)){
                        lastValue = originalString;
                        System.out.println("__maxValue__ " + maxValue );
                        edit_text.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),maxValue));
                        // Moves the cursor to the end so the next keypad digits are appended after
                        // the capped value.
                        edit_text.setSelection(edit_text.getText().length());
                        Integer startA = edit_text.getSelectionStart();
                        Log.d(TAG, "_startA_" + startA);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void findView() {
        edit_text = findViewById(R.id.edit_text);
        txtDescription = findViewById(R.id.description);
        txtTitle = findViewById(com.hbb20.R.id.title);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        keyboard = findViewById(R.id.keyboard);
        back_space = findViewById(R.id.back_space);
    }
    public abstract void clickDone(double value);
    public void setTxtDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        if (view == close) {
            dismiss();
        }
    }

    /**
     * setCancelable(false) stops the base handler from cancelling, so the explicit dismiss is what
     * closes the dialog on back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

}
