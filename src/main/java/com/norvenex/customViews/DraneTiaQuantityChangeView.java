/*
 * A numeric keypad view that inflates its own layout and keeps the entered quantity only as the
 * text of a display TextView. Digit and decimal keys append one character at the end of that text,
 * delete removes the last character, and OK hands the current text to the registered CallBack. The
 * constructor runs inflation, view lookup, listener setup and decimal-key labelling in that order,
 * because each step needs the one before it. Input is appended as typed, so several separators,
 * leading zeros or an empty string all reach the callback unchanged.
 */
package com.norvenex.customViews;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import dranetia.shreyans.R;

public class DraneTiaQuantityChangeView extends LinearLayout {
    /**
     * Holds the result of unwrap on the constructor's context: the nearest Activity in the wrapper
     * chain when there is one, otherwise the innermost base context.
     */
    private final Context context;
    private CallBack callBack;
    private TextView qtyTextView;
    private Button oneButton;
    private Button twoButton;
    private Button threeButton;
    private Button fourButton;
    private Button fiveButton;
    private Button sixButton;
    private Button sevenButton;
    private Button eightButton;
    private Button nineButton;
    private Button zeroButton;
    private Button decimalButton;
    private Button okButton;
    private ImageButton deleteImageButton;
    /**
     * Defaults used until the setters are called; decimalSeparator is read once by init for the
     * key label and again on every decimal key press.
     */
    private String thousandSeparator = ",";
    private String decimalSeparator = ".";
    private int decimalPlaces = 2;

    private String qtyString = "";

    /**
     * Inflation must come before initViews so findViewById can find the children, and initViews
     * must come before initiateClickListeners and init, or the button fields would still be null
     * when they are used.
     */
    public DraneTiaQuantityChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the inflated children are attached directly to this LinearLayout,
        // so later findViewById calls on this view find them.
        inflater.inflate(R.layout.dranetia_quantity_change_layout, this);
        this.context = unwrap(context);
        initViews();
        initiateClickListeners();
        init();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Runs only from the constructor, so the key label always shows the separator that was current
     * at construction time.
     */
    private void init() {
        decimalButton.setText(decimalSeparator);
    }
    /**
     * Each call adds another watcher rather than replacing one, so watchers pile up. Watchers fire
     * for key presses and for setQuantity, because both go through setText.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        qtyTextView.addTextChangedListener(textWatcher);
    }

    public TextView getQTYTextView() {
        return qtyTextView;
    }

    public void setThousandSeparators(String thousandSeparators) {
        this.thousandSeparator = thousandSeparators;
    }

    /**
     * Changes what the decimal key inserts from the next press on, but not the key's label, which
     * init set once in the constructor. For example, after setting "," the key still reads "." yet
     * appends ",".
     */
    public void setDecimalSeparators(String decimalSeparators) {
        this.decimalSeparator = decimalSeparators;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    private void initiateClickListeners() {
        oneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                // Inserting at the current length is an append: with "12" on display, pressing 1
                // gives "121". The copy into a SpannableStringBuilder keeps any spans on the
                // existing text.
                sb.insert(qtyTextView.length(), "1");
                qtyTextView.setText(sb);
            }
        });
        twoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                sb.insert(qtyTextView.length(), "2");
                qtyTextView.setText(sb);
            }
        });

        threeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                sb.insert(qtyTextView.length(), "3");
                qtyTextView.setText(sb);
            }
        });
        fourButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                sb.insert(qtyTextView.length(), "4");
                qtyTextView.setText(sb);
            }
        });
        fiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                sb.insert(qtyTextView.length(), "5");
                qtyTextView.setText(sb);
            }
        });
        sixButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                sb.insert(qtyTextView.length(), "6");
                qtyTextView.setText(sb);
            }
        });
        sevenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                sb.insert(qtyTextView.length(), "7");
                qtyTextView.setText(sb);
            }
        });
        eightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                sb.insert(qtyTextView.length(), "8");
                qtyTextView.setText(sb);
            }
        });
        nineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                sb.insert(qtyTextView.length(), "9");
                qtyTextView.setText(sb);
            }
        });
        zeroButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                sb.insert(qtyTextView.length(), "0");
                qtyTextView.setText(sb);
            }
        });
        decimalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set quantity string.
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());
                // Reads decimalSeparator at click time and does not check for an earlier one, so
                // pressing it twice after "1" gives "1..".
                sb.insert(qtyTextView.length(), decimalSeparator);
                qtyTextView.setText(sb);
            }
        });
        deleteImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SpannableStringBuilder sb = new SpannableStringBuilder(qtyTextView.getText());

                // Get length of quantity string.
                int length = qtyTextView.length();
                // The guard keeps delete from receiving a negative start on empty text. For
                // example, "12.5" becomes "12." and "" stays "", though the empty branch still
                // calls setText and so still notifies the watchers.
                if( length > 0) {
                    // Delete last character from quantity string.
                    sb.delete(length - 1, length);
                    qtyTextView.setText(sb);
                } else {
                    // Set empty string.
                    qtyTextView.setText("");
                }
            }
        });

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, pressing OK does nothing. Otherwise the raw display text
                // is passed on, and it may be empty or hold more than one separator.
                if(callBack != null) {
                    callBack.quantitySelected(qtyTextView.getText().toString());
                }
            }
        });
    }
    /**
     * Returns the same string OK would pass to the callback.
     */
    public String getQuantity(){
        return qtyTextView.getText().toString();
    }
    /**
     * Replaces the display text; key presses made after this append to the given string rather
     * than starting fresh.
     */
    public void setQuantity(String qty){
         qtyTextView.setText(qty);
    }

    /**
     * Every id must exist in the layout inflated by the constructor; a missing one leaves its
     * field null, and initiateClickListeners then throws on it.
     */
    private void initViews() {
        qtyTextView = findViewById(R.id.qty_display_textView_DraneTiaQuantityChangeView);
        oneButton = findViewById(R.id.one_DraneTiaQuantityChangeView);
        twoButton = findViewById(R.id.two_DraneTiaQuantityChangeView);
        threeButton = findViewById(R.id.three_DraneTiaQuantityChangeView);
        fourButton = findViewById(R.id.four_DraneTiaQuantityChangeView);
        fiveButton = findViewById(R.id.five_DraneTiaQuantityChangeView);
        sixButton = findViewById(R.id.six_DraneTiaQuantityChangeView);
        sevenButton = findViewById(R.id.seven_DraneTiaQuantityChangeView);
        eightButton = findViewById(R.id.eight_DraneTiaQuantityChangeView);
        nineButton = findViewById(R.id.nine_DraneTiaQuantityChangeView);
        zeroButton = findViewById(R.id.zero_DraneTiaQuantityChangeView);
        decimalButton = findViewById(R.id.decimal_DraneTiaQuantityChangeView);
        okButton = findViewById(R.id.ok_DraneTiaQuantityChangeView);
        deleteImageButton = findViewById(R.id.delete_button_DraneTiaQuantityChangeView);
    }
    /**
     * Follows getBaseContext through ContextWrapper layers and stops at the first Activity or at a
     * context that is not a wrapper. For example, a theme wrapper around an Activity yields the
     * Activity.
     */
    public Context unwrap(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
    /**
     * Implemented by the host to receive the display text when OK is pressed.
     */
    public interface CallBack {
        void quantitySelected(String quantity);
    }
}
