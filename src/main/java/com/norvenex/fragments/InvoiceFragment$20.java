/*
 * Handles a pick from the clear-records quick action menu. It hides the main activity's floating
 * buttons and bill view, then replaces the main container with a ClearRecordFragment whose
 * arguments say it was opened from the invoice screen. Any failure while building or committing
 * the transaction is printed, and the click has no other effect.
 */
package com.norvenex.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.QuickAction;
import com.norvenex.fragments.extra.ClearRecordFragment;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

class InvoiceFragment$20 implements QuickAction.OnActionItemClickListener {
    final /* synthetic */ InvoiceFragment this$0;

    InvoiceFragment$20(InvoiceFragment invoiceFragment) {
        this.this$0 = invoiceFragment;
    }

    public void onItemClick(View view, QuickAction source, int pos, int actionId) {
        // 16 is the adjust-resize soft input mode, so the window resizes around the keyboard while
        // the new fragment is shown.
        this.this$0.activity.getWindow().setSoftInputMode(16);
        ((MainActivity) this.this$0.activity).visibleFab(false);
        ((MainActivity) this.this$0.activity).visibleBill(false);
        ((MainActivity) this.this$0.activity).visibleClearFab(false);
        try {
            Bundle arg = new Bundle();
            // The receiving fragment can find this value only under this exact key spelling.
            arg.putString("FragementType", "Invoice");
            Fragment invoice = new ClearRecordFragment();
            try {
                invoice.setArguments(arg);
            } catch (Exception e) {
                invoice.getArguments().putAll(arg);
            }
            FragmentTransaction trans = this.this$0.getFragmentManager().beginTransaction();
            // Replace removes whatever fragment sits in container_body_main, and since no back
            // stack entry is added, Back does not return to the invoice screen.
            trans.replace(R.id.container_body_main, invoice);
            trans.commit();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
