/*
 * Drives the Sunmi built-in printer through its service, passing null callbacks on every print
 * call, so only the job-level result from finishPrinter is observed. Alignment, bold and underline
 * stay set on the printer, so each method puts them back to left or plain after use. Column rows
 * are laid out as padded text by ReceiptAlignUtils and printed as one left-aligned line. A
 * RemoteException is logged and the call simply stops.
 */
package com.norvenex.printers.sunmi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.printers.dantsu_printer.common.ReceiptAlignUtils;
import com.norvenex.util.ProfileData;
import com.norvenex.util.StringAlignUtils;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

/**
 * Singleton over the Sunmi built-in printer service. initSunmiPrinterService binds the service
 * once; initPrinter or cleanPrinter opens a buffered job, the print calls fill it, and
 * finishPrinter commits it and reports the result to the given callback. Without a bound
 * service the print calls do nothing and finishPrinter reports a failure.
 */
public class SunmiPrintHelper {
    private static final String TAG = "SunmiPrintHelper";
    /**
     * Created lazily by getInstance, so the bound service held in sunmiPrinterService is shared by
     * every caller in the process.
     */
    private static SunmiPrintHelper instance = null;
    /**
     * Set and cleared only by the binding callbacks, so it is null until the service connects and
     * again after it drops; every public method checks it first.
     */
    private SunmiPrinterService sunmiPrinterService;

    /**
     * Alignment codes passed to setAlignment.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;

    private SunmiPrintHelper() {
    }

    public static SunmiPrintHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from creating two helpers.
        if (instance == null) {
            synchronized (SunmiPrintHelper.class) {
                if (instance == null) {
                    instance = new SunmiPrintHelper();
                }
            }
        }
        return instance;
    }

    public void initSunmiPrinterService(Context context) {
        // Binding is asynchronous: the return value only says the request was accepted, and print
        // calls made before onConnected fires are skipped.
        boolean bound = InnerPrinterManager.getInstance().bindService(context, new InnerPrinterCallback() {
            @Override
            protected void onConnected(SunmiPrinterService service) {
                sunmiPrinterService = service;
            }

            @Override
            protected void onDisconnected() {
                sunmiPrinterService = null;
            }
        });
        Log.d(TAG, "_initSunmiPrinterService_ " + bound);
    }

    /**
     * Resets the printer and starts a new buffered job.
     */
    public void initPrinter() {
        if (sunmiPrinterService == null) {
            return;
        }
        try {
            sunmiPrinterService.printerInit(null);
            // true clears anything still in the buffer, so a job opened here never carries content
            // from an earlier unfinished one.
            sunmiPrinterService.enterPrinterBuffer(true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops whatever an unfinished job left and starts a new buffered job.
     */
    public void cleanPrinter() {
        if (sunmiPrinterService == null) {
            return;
        }
        try {
            sunmiPrinterService.enterPrinterBuffer(true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits the job; the callback's onPrintResult gets 0 when it printed.
     */
    public void finishPrinter(InnerResultCallback callback) {
        try {
            if (sunmiPrinterService == null) {
                // Reporting a non-zero code through the same callback lets callers handle a
                // missing service exactly like a failed print.
                callback.onPrintResult(-1, "printer service not connected");
                return;
            }
            // The result arrives later through the callback, not as a return value.
            sunmiPrinterService.exitPrinterBufferWithCallback(true, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left-aligned text at the given size; bold and underline are switched on for this text only.
     * The typeface may be null for the printer's own.
     */
    public void printText(String content, float size, boolean isBold, boolean isUnderLine, String typeface) {
        if (sunmiPrinterService == null) {
            return;
        }
        try {
            sunmiPrinterService.setAlignment(ALIGN_LEFT, null);
            // ESC E n turns bold on with 1 and off with 0; ESC - n does the same for underline.
            sunmiPrinterService.sendRAWData(new byte[]{0x1B, 0x45, (byte) (isBold ? 1 : 0)}, null);
            sunmiPrinterService.sendRAWData(new byte[]{0x1B, 0x2D, (byte) (isUnderLine ? 1 : 0)}, null);
            sunmiPrinterService.printTextWithFont(content, typeface, size, null);
            // Both switches are turned off in one write, so the next text prints plain whichever
            // method prints it.
            sunmiPrinterService.sendRAWData(new byte[]{0x1B, 0x45, 0, 0x1B, 0x2D, 0}, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printLeftText(String content) {
        // 24 is the default text size for this overload.
        printAligned(content, 24f, ALIGN_LEFT);
    }

    public void printLeftText(String content, float size) {
        printAligned(content, size, ALIGN_LEFT);
    }

    public void printCenterText(String content, float size) {
        printAligned(content, size, ALIGN_CENTER);
    }

    public void printRightText(String content, float size) {
        printAligned(content, size, ALIGN_RIGHT);
    }

    private void printAligned(String content, float size, int align) {
        if (sunmiPrinterService == null) {
            return;
        }
        try {
            sunmiPrinterService.setAlignment(align, null);
            sunmiPrinterService.printTextWithFont(content, null, size, null);
            // Alignment stays set on the printer, so it is put back to left for whatever prints
            // next.
            sunmiPrinterService.setAlignment(ALIGN_LEFT, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The column methods share the line (32 characters on 2 inch paper, 48 on 3 inch) among the
     * columns in proportion to their weights and print the row as one line: the first column
     * left, the last right and the middle ones centred.
     */
    public void printTwoColumns(String left, String right, float size) {
        // Example: on 58 mm paper the weights are {16, 16} and on wider paper {32, 16}, so the
        // right column always gets 16 weight units.
        printColumns(new String[]{left, right}, new int[]{getMaxChar() - 16, 16}, size);
    }

    public void printTwoColumns(int leftWeight, int rightWeight, String left, String right, float size) {
        printColumns(new String[]{left, right}, new int[]{leftWeight, rightWeight}, size);
    }

    public void printThreeColumns(String left, String center, String right, float size) {
        // 32 characters give weights {10, 10, 12}; 48 characters give {16, 16, 16}.
        int side = getMaxChar() == 32 ? 10 : 16;
        printColumns(new String[]{left, center, right}, new int[]{side, side, getMaxChar() - 2 * side}, size);
    }

    public void printThreeColumns(int leftWeight, int centerWeight, int rightWeight, String left, String center, String right, float size) {
        printColumns(new String[]{left, center, right}, new int[]{leftWeight, centerWeight, rightWeight}, size);
    }

    public void printFourColumns(String left, String centerLeft, String centerRight, String right, float size) {
        // With equal weights, each of the four columns gets a quarter of the line.
        printColumns(new String[]{left, centerLeft, centerRight, right}, new int[]{1, 1, 1, 1}, size);
    }

    private void printColumns(String[] texts, int[] weights, float size) {
        StringAlignUtils.Alignment[] alignments = new StringAlignUtils.Alignment[texts.length];
        for (int i = 0; i < texts.length; i++) {
            // Two texts give LEFT, RIGHT; three give LEFT, CENTER, RIGHT; a single text gets LEFT.
            alignments[i] = i == 0 ? StringAlignUtils.Alignment.LEFT
                    : i == texts.length - 1 ? StringAlignUtils.Alignment.RIGHT : StringAlignUtils.Alignment.CENTER;
        }
        // The trailing newline ends the row so the next call starts on a fresh line; the row is
        // already padded, so it is printed left-aligned.
        printAligned(ReceiptAlignUtils.getColumn(texts, weights, alignments, getMaxChar()) + "\n", size, ALIGN_LEFT);
    }

    private int getMaxChar() {
        // Any paper size other than the 58 mm constant is treated as the 48-character width.
        return PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm ? 32 : 48;
    }

    /**
     * A null bitmap prints nothing.
     */
    public void printBitmap(Bitmap bitmap) {
        if (sunmiPrinterService == null || bitmap == null) {
            return;
        }
        try {
            // Centring applies to the image only, and alignment returns to left afterwards.
            sunmiPrinterService.setAlignment(ALIGN_CENTER, null);
            sunmiPrinterService.printBitmap(bitmap, null);
            sunmiPrinterService.setAlignment(ALIGN_LEFT, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds three lines, so the last printed line clears the cutter.
     */
    public void feedPaper() {
        if (sunmiPrinterService == null) {
            return;
        }
        try {
            sunmiPrinterService.lineWrap(3, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cutpaper() {
        if (sunmiPrinterService == null) {
            return;
        }
        try {
            sunmiPrinterService.cutPaper(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void openCashBox() {
        if (sunmiPrinterService == null) {
            return;
        }
        try {
            sunmiPrinterService.openDrawer(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
