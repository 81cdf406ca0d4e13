/*
 * Runnable that sends one bitmap slice to the printer through the static Printer.sdk handle and
 * then polls the printer status until it is ready. Any failure code is recorded in a shared
 * AtomicInteger. A nonzero status makes the task return at once, so once one task sharing that
 * status fails, later tasks skip printing.
 */
package com.fentavel.sdk;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

class PrintBitmapStatusTask implements Runnable {
    final Printer printer;
    final AtomicInteger status;
    final byte type;
    final byte[] bitmapData;
    final int offset;
    final int length;

    PrintBitmapStatusTask(Printer printer, AtomicInteger status, byte type, byte[] bitmapData, int offset, int length) {
        this.printer = printer;
        this.status = status;
        this.type = type;
        this.bitmapData = bitmapData;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public void run() {
        if (status.get() != 0) {
            return;
        }
        final int PRINTER_BUSY = -1406;
        // The offset is passed divided by 8 and the length multiplied by 8. For example, offset 16
        // and length 48 become 2 and 384.
        int ret = Printer.sdk.sdkPrnBitmap2(type, bitmapData, offset / 8, length * 8, 1000);
        // A busy reply is treated like success and leads into polling every 20 ms. A ready status
        // returns with status left at 0, and any other code breaks out to be stored.
        if (ret == 0 || ret == PRINTER_BUSY) {
            while (true) {
                ret = Printer.sdk.sdkPrnStatus();
                if (ret == 0) return;
                else if (ret == PRINTER_BUSY)

                    SystemClock.sleep(20);
                else break;
            }
        }
        status.set(ret);
    }
}
