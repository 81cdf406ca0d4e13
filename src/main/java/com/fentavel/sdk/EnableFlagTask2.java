/*
 * Runnable with the same effect as EnableFlagTask: running it sets the printer's finished flag to
 * true.
 */
package com.fentavel.sdk;

class EnableFlagTask2 implements Runnable {
    final Printer printer;


    EnableFlagTask2(Printer printer) {
        this.printer = printer;
    }

    @Override
    public void run() {
        printer.finished = true;
    }
}
