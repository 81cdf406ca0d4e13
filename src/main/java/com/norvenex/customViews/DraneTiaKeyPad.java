/*
 * Builds a four-row keypad in code. Each row is a horizontal layout of equal-width buttons, the
 * rows share the height equally, and every click is routed to the listener set through
 * setOnKeyPressListener.
 */
package com.norvenex.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Number keypad of the home screen: keys 1-9, 0, 00 and C in four rows. Digits go to the listener
 * one key at a time; C calls OnClear.
 */
public class DraneTiaKeyPad extends LinearLayout {

    /**
     * Row order here is the on-screen order; "00" is sent as one press of the two-character
     * string.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"C", "0", "00"}};
    private DraneTiaKeyPadOnClickListener onKeyPressListener;

    public DraneTiaKeyPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (final String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(v -> {
                    // Clicks made before a listener is set are dropped.
                    if (onKeyPressListener == null) return;
                    if (key.equals("C")) {
                        onKeyPressListener.OnClear();
                    } else {
                        onKeyPressListener.OnNumberPress(key);
                    }
                });
                // Width 0 with weight 1 splits each row evenly across its three buttons.
                rowLayout.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // Height 0 with weight 1 gives each of the four rows a quarter of the keypad's height.
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setOnKeyPressListener(DraneTiaKeyPadOnClickListener onKeyPressListener) {
        this.onKeyPressListener = onKeyPressListener;
    }
}
