/*
 * Click listener that replaces the content of container_body_main with a new UserProfile fragment,
 * passing the string "fromInvoice" under the key "fromInvoice".
 */
package com.norvenex.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import dranetia.shreyans.R;

class InvoiceFragment$5 implements View.OnClickListener {
    final InvoiceFragment this$0;

    InvoiceFragment$5(InvoiceFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        Fragment newFragment = new UserProfile();
        try {
            Bundle args = new Bundle();
            args.putString("fromInvoice", "fromInvoice");
            newFragment.setArguments(args);
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Uses the fragment's getFragmentManager; the replace is committed without being added to
        // the back stack.
        FragmentTransaction transaction = this.this$0.getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body_main, newFragment);
        transaction.commit();
    }
}
