/*
 * Owns a Presentation on the first presentation-category display, holding a single TextView. The
 * first play call builds the window, and later calls only change the text. If no such display
 * exists or showing fails, the call does nothing and the next play tries again. onDestroy
 * dismisses the window.
 */
package com.norvenex.util;

import android.app.Presentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Runs the customer display of devices with a built-in second screen: play() shows the lines and
 * the amount on the first presentation display, where a touch confirms (CustomerListener); the
 * activity binds it through MsgBinder.
 */
public class SecondaryDisplayService extends Service {

    public interface CustomerListener {
        void onConfirm(String title);
    }

    public class MsgBinder extends Binder {
        public SecondaryDisplayService getService() {
            return SecondaryDisplayService.this;
        }
    }

    /**
     * One binder per service; getService hands the bound activity this instance so it can call
     * play and setCustomerListener directly.
     */
    private final MsgBinder binder = new MsgBinder();
    private CustomerListener customerListener;
    private Presentation presentation;
    private TextView textView;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setCustomerListener(CustomerListener customerListener) {
        this.customerListener = customerListener;
    }

    /** Shows the two lines and the amount; type 3 is the idle screen (shop name and 0.00). */
    public void play(int type, String line1, String line2, String amount) {
        Log.d("SecondaryDisplay", "play " + type + " " + line1 + " " + line2 + " " + amount);
        if (presentation == null) {
            DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (displays.length == 0) {
                return;
            }
            // Only the first presentation display is used when there are several.
            presentation = new Presentation(this, displays[0]);
            textView = new TextView(presentation.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(32);
            // A touch on the customer's screen confirms what it shows.
            textView.setOnClickListener(v -> {
                // The listener is read at click time, so one set after the window was built still
                // gets confirmations; the text passed is all three lines.
                if (customerListener != null) {
                    customerListener.onConfirm(textView.getText().toString());
                }
            });
            presentation.setContentView(textView);
            try {
                presentation.show();
            } catch (Exception e) {
                Log.e("SecondaryDisplay", "" + e);
                // Reset so a later play rebuilds the window instead of writing into one that never
                // appeared.
                presentation = null;
                return;
            }
        }
        // Only the idle type with an empty first line falls back to the company name; other types
        // show line1 as given.
        String first = type == 3 && line1.isEmpty() ? ProfileData.getInstance().getCompanyname() : line1;
        textView.setText(first + "\n" + line2 + "\n" + amount);
    }

    @Override
    public void onDestroy() {
        if (presentation != null) {
            presentation.dismiss();
        }
        super.onDestroy();
    }
}
