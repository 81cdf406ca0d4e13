/*
 * Key listener that calls backPress on the fragment when a key event has key code 4 and action 0.
 */
package com.norvenex.fragments;

import android.view.KeyEvent;
import android.view.View;

class InvoiceFragment$49 implements View.OnKeyListener {
    final InvoiceFragment this$0;

    InvoiceFragment$49(InvoiceFragment this$0) {
        this.this$0 = this$0;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == 4 && event.getAction() == 0) {
            this.this$0.backPress();
        }
        // Returning false leaves the event unconsumed, so other handling still runs.
        return false;
    }
}
