/*
 * Runnable that sends a whole bitmap buffer to the printer through Printer.sdk. It skips the work
 * if the shared status already holds an error, and stores any nonzero result there. On success,
 * status is left unchanged.
 */
package com.fentavel.sdk;

import com.fentavel.base.SmartPosJni;

import java.util.concurrent.atomic.AtomicInteger;

class PrintBitmapTask implements Runnable {
    final Printer printer;
    final AtomicInteger status;
    final byte[] bitmapData;

    PrintBitmapTask(Printer printer, AtomicInteger status, byte[] bitmap) {
        this.printer = printer;
        this.status = status;
        this.bitmapData = bitmap;
    }

    @Override
    public void run() {
        int ret;
        if (status.get() != 0) {
            return;
        }

        SmartPosJni sdk = Printer.sdk;
        ret = sdk.sdkPrnBitmap(bitmapData, bitmapData.length);


        if (ret != 0) {
            status.set(ret);
        }
    }
}
