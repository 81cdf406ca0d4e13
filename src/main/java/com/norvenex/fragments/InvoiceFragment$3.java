/*
 * Barcode button click. If camera permission is denied, it requests it with
 * CAMERA_REQUEST_CODE_BARCODE so the fragment gets the result; otherwise it opens the internal
 * scanner at once.
 */
package com.norvenex.fragments;

import android.view.View;

import androidx.core.content.ContextCompat;

class InvoiceFragment$3 implements View.OnClickListener {
    final /* synthetic */ InvoiceFragment this$0;

    InvoiceFragment$3(InvoiceFragment invoiceFragment) {
        this.this$0 = invoiceFragment;
    }

    public void onClick(View arg) {
        // -1 is PERMISSION_DENIED.
        if (ContextCompat.checkSelfPermission(this.this$0.context, "android.permission.CAMERA") == -1) {
            this.this$0.requestPermissions(new String[]{"android.permission.CAMERA"}, this.this$0.CAMERA_REQUEST_CODE_BARCODE);
        } else {
            this.this$0.internalBarCodeOpen();
        }
    }
}
