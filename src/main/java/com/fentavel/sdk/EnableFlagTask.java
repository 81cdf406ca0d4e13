/*
 * Runnable that, when run, sets the given printer's finished flag to true.
 */
package com.fentavel.sdk;

class EnableFlagTask implements Runnable {
    final Printer printer;


    EnableFlagTask(Printer printer) {
        this.printer = printer;
    }

    @Override
    public void run() {
        printer.finished = true;
    }
}
