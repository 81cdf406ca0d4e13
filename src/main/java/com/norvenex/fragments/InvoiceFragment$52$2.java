/*
 * Runnable that gives input focus to the fragment's etBarcode field, and skips the request when
 * that field is null.
 */
package com.norvenex.fragments;

class InvoiceFragment$52$2 implements Runnable {
    final InvoiceFragment$52 this$1;

    InvoiceFragment$52$2(InvoiceFragment$52 outer) {
        this.this$1 = outer;
    }

    public void run() {
        if (this.this$1.this$0.etBarcode != null) {
            this.this$1.this$0.etBarcode.requestFocus();
        }
    }
}
