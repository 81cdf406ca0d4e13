package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.Epos2Exception;

import pos.stubs.DeviceLog;

/**
 * Stand-in for the Epson ePOS SDK printer: commands are buffered as text and, on sendData, the
 * buffer is appended to the device log (pos.stubs.DeviceLog) and the listener is told the job
 * ended well, on a worker thread as the SDK does.
 */
public class Printer {
    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int PARAM_DEFAULT = -2;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int CUT_FEED = 1;
    public static final int FONT_A = 0;
    public static final int BARCODE_CODE39 = 4;
    public static final int HRI_BELOW = 2;
    public static final int PAPER_OK = 0;
    public static final int PAPER_NEAR_END = 1;
    public static final int PAPER_EMPTY = 2;
    public static final int SWITCH_ON = 1;
    public static final int NO_ERR = 0;
    public static final int MECHANICAL_ERR = 1;
    public static final int AUTOCUTTER_ERR = 2;
    public static final int UNRECOVER_ERR = 3;
    public static final int AUTORECOVER_ERR = 4;
    public static final int HEAD_OVERHEAT = 5;
    public static final int MOTOR_OVERHEAT = 6;
    public static final int BATTERY_OVERHEAT = 7;
    public static final int WRONG_PAPER = 8;
    public static final int HIGH_VOLTAGE_ERR = 9;
    public static final int LOW_VOLTAGE_ERR = 10;
    public static final int REMOVAL_WAIT_PAPER = 11;
    public static final int BATTERY_LEVEL_0 = 0;
    public static final int BATTERY_LEVEL_1 = 1;
    public static final int BATTERY_LEVEL_6 = 6;

    private final StringBuilder buffer = new StringBuilder();
    private ReceiveListener listener;
    private String target;
    private int jobs;

    /**
     * All arguments are ignored here; the SDK picks the model and language from series and lang.
     */
    public Printer(int series, int lang, Context context) throws Epos2Exception {
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    /**
     * Only records target and ignores timeout; the SDK opens the link and fails when the printer
     * cannot be reached.
     */
    public void connect(String target, int timeout) throws Epos2Exception {
        if (target == null || target.isEmpty()) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
        this.target = target;
    }

    public void disconnect() throws Epos2Exception {
        target = null;
    }

    public void beginTransaction() throws Epos2Exception {
        checkConnected();
    }

    public void endTransaction() throws Epos2Exception {
        checkConnected();
    }

    public void clearCommandBuffer() {
        buffer.setLength(0);
    }

    public void addText(String data) throws Epos2Exception {
        buffer.append(data);
    }

    /**
     * Alignment, size and style are dropped here; the SDK adds them as printer commands.
     */
    public void addTextAlign(int align) throws Epos2Exception {
    }

    public void addTextSize(int width, int height) throws Epos2Exception {
    }

    public void addTextStyle(int reverse, int ul, int em, int color) throws Epos2Exception {
    }

    public void addFeedLine(int line) throws Epos2Exception {
        for (int i = 0; i < line; i++) {
            buffer.append('\n');
        }
    }

    /**
     * Only a size marker is buffered; the SDK rasterizes the bitmap.
     */
    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode,
                         int halftone, double brightness, int compress) throws Epos2Exception {
        buffer.append("[image ").append(width).append('x').append(height).append("]\n");
    }

    public void addBarcode(String data, int type, int hri, int font, int width, int height)
            throws Epos2Exception {
        buffer.append("[barcode ").append(data).append("]\n");
    }

    public void addPulse(int drawer, int time) throws Epos2Exception {
        buffer.append("[drawer open]\n");
    }

    public void addCut(int type) throws Epos2Exception {
        buffer.append("[cut]\n");
    }

    public void sendData(int timeout) throws Epos2Exception {
        checkConnected();
        DeviceLog.append("epson " + target, buffer.toString());
        buffer.setLength(0);
        final ReceiveListener l = listener;
        final String jobId = String.valueOf(++jobs);
        if (l != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    l.onPtrReceive(Printer.this, 0, new PrinterStatusInfo(TRUE), jobId);
                }
            }).start();
        }
    }

    private void checkConnected() throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
    }
}
