/*
 * Runnable that clears the fragment's doubleBackToExitPressedOnce flag, which it reaches through
 * its InvoiceFragment$52 outer object.
 */
package com.norvenex.fragments;

class InvoiceFragment$52$1 implements Runnable {
    final InvoiceFragment$52 this$1;

    InvoiceFragment$52$1(InvoiceFragment$52 outer) {
        this.this$1 = outer;
    }

    public void run() {
        this.this$1.this$0.doubleBackToExitPressedOnce = false;
    }
}
