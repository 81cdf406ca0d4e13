/*
 * Wraps one ePOS2 SDK Printer behind a process-wide singleton so screens can queue receipt
 * commands and send them to a network printer. init must run first: it stores the Activity context
 * and IP address and builds the Printer, and while that Printer is null the print, queueing and
 * send methods return false. The add and print methods only append commands to the SDK buffer;
 * printData or openCashDrawer then connects over TCP and sends the buffer. When the printer
 * reports the job, onPtrReceive passes warning text to the registered listener on the UI thread,
 * clears the buffer and disconnects on a background thread. finalizeObject detaches the listener
 * and drops the Printer.
 */
package com.norvenex.printers.epson;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.norvenex.printers.epson.msgHandler.DisplayMessage;
import com.norvenex.util.StringAlignUtils;

import dranetia.shreyans.R;

public class EpsonPrinterHelper implements ReceiveListener {
    /**
     * Created lazily by getInstance; all callers share this one helper and therefore one command
     * buffer, so calls from two screens end up in the same job.
     */
    private static EpsonPrinterHelper instance = null;
    DisplayMessage displayMessage;
    private EpsonCallbackListener callbackListener;
    /**
     * Must be an Activity: onPtrReceive and disconnectPrinter cast it to post work to the UI
     * thread, and it also supplies string resources and toasts.
     */
    private Context mContext = null;
    private Printer mPrinter = null;
    /**
     * Host or address only; connectPrinter prefixes it with "TCP:" to form the SDK target.
     */
    private String IP_ADDRESS;
    private static final String TAG = "EpsonPrinterHelper";

    private EpsonPrinterHelper() {
    }

    /**
     * The outer null check avoids locking once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each creating a helper.
     */
    public static EpsonPrinterHelper getInstance() {
        if (instance == null) {
            synchronized (EpsonPrinterHelper.class) {
                if (instance == null) {
                    instance = new EpsonPrinterHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Can be called again to point at another address; each successful call replaces the Printer,
     * so commands buffered in the previous one are not carried over. displayMessage is also
     * created here, and every exception handler below relies on it.
     */
    public void init(Context mContext, String IP_ADDRESS) {
        this.mContext = mContext;
        this.IP_ADDRESS = IP_ADDRESS;
        displayMessage = new DisplayMessage();
        initializeObject();
    }

    /**
     * If the Printer constructor throws, mPrinter keeps its earlier value, which is null on the
     * first call, and the error is shown through displayMessage.
     */
    private boolean initializeObject() {

        try {
            // printer series code and language model code
            mPrinter = new Printer(15,
                    0,
                    mContext);
        } catch (Exception e) {
            Log.d(TAG, "_showException_ 1: " + e.toString());
            displayMessage.showException(e, "Printer", mContext);

            return false;
        }
        // Registering this helper routes job-completion reports to onPtrReceive, which is where
        // the buffer is cleared and the connection closed after a print.
        mPrinter.setReceiveEventListener(this);

        return true;
    }

    /**
     * Builds the fixed receipt from createReceiptData and sends it; it stops at the first step
     * that returns false, so nothing is sent if buffering failed.
     */
    private boolean runPrintReceiptSequence() {
        if (!createReceiptData()) {
            return false;
        }

        if (!printData()) {
            return false;
        }

        return true;
    }

    /**
     * Uses textSize for both width and height, with reverse, underline and bold off and color 1;
     * data is printed as given, so the caller must include any line break.
     */
    public boolean printTextLeftAlign(String data, int textSize) {
        if (mPrinter == null) {
            return false;
        }
        try {
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            mPrinter.addTextSize(textSize, textSize);
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 1);
            mPrinter.addText(data);
        } catch (Epos2Exception e) {
            // clearCommandBuffer drops every queued command, including earlier lines of the same
            // job, not only this text.
            mPrinter.clearCommandBuffer();
            Log.d(TAG, "_showException_ 2: " + e.toString());
            displayMessage.showException(e, data, mContext);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean printTextCenterAlign(String data, int textSize) {
        if (mPrinter == null) {
            return false;
        }
        try {
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            mPrinter.addTextSize(textSize, textSize);
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 1);
            mPrinter.addText(data);
        } catch (Epos2Exception e) {
            mPrinter.clearCommandBuffer();
            displayMessage.showException(e, data, mContext);
            e.printStackTrace();
        }
        return true;
    }

    public boolean printTextRightAlign(String data, int textSize) {
        if (mPrinter == null) {
            return false;
        }
        try {
            mPrinter.addTextAlign(Printer.ALIGN_RIGHT);
            mPrinter.addTextSize(textSize, textSize);
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 1);
            mPrinter.addText(data);
        } catch (Epos2Exception e) {
            mPrinter.clearCommandBuffer();
            displayMessage.showException(e, data, mContext);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * addTextSize takes width first, so textWidth and textHeight are passed in the reverse of
     * their parameter order; the style flags take Printer.TRUE or Printer.FALSE.
     */
    public boolean printTextAlignWithStyle(String data, int align, int textHeight, int textWidth, int reverse, int underline, int boldText, int textColor) {
        if (mPrinter == null) {
            return false;
        }
        try {
            mPrinter.addTextAlign(align);
            mPrinter.addTextSize(textWidth, textHeight);
            mPrinter.addTextStyle(reverse, underline, boldText, textColor);
            mPrinter.addText(data);
        } catch (Epos2Exception e) {
            mPrinter.clearCommandBuffer();
            displayMessage.showException(e, data, mContext);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Like the left form but with caller-chosen alignment and color; align takes one of the
     * Printer.ALIGN constants.
     */
    public boolean printColorTextAlignWithSize(String data, int align, int textSize, int color) {
        if (mPrinter == null) {
            return false;
        }
        try {
            mPrinter.addTextAlign(align);
            mPrinter.addTextSize(textSize, textSize);
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, color);
            mPrinter.addText(data);
        } catch (Epos2Exception e) {
            mPrinter.clearCommandBuffer();
            displayMessage.showException(e, data, mContext);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Queues line feeds only; they reach the paper with the next printData.
     */
    public boolean addFeedLine(int line) {
        if (mPrinter == null) {
            return false;
        }
        try {
            mPrinter.addFeedLine(line);
        } catch (Epos2Exception e) {
            mPrinter.clearCommandBuffer();
            Log.d(TAG, "_showException_ 3: " + e.toString());
            displayMessage.showException(e, "feedLine", mContext);
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Queues a cut with CUT_FEED, which feeds the paper to the cutting position before cutting;
     * nothing is sent until printData.
     */
    public boolean curPaper() {
        if (mPrinter == null) {
            return false;
        }
        try {
            mPrinter.addCut(Printer.CUT_FEED);
        } catch (Epos2Exception e) {
            mPrinter.clearCommandBuffer();
            Log.d(TAG, "_showException_ 4: " + e.toString());
            displayMessage.showException(e, "addCut", mContext);
            e.printStackTrace();
        }
        return true;
    }

    public boolean addImage(Bitmap bitmap) {
        if (mPrinter == null) {
            return false;
        }
        try {

            // The alignment set before addImage also positions the image, so the bitmap is
            // centered.
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);

            // The region from 0,0 to the bitmap's own width and height takes the whole image;
            // bitmap must be non-null, since its size is read here.
            mPrinter.addImage(
                    bitmap,
                    0, 0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    1,
                    0,
                    0,
                    -2.0,
                    2);


        } catch (Epos2Exception e) {
            mPrinter.clearCommandBuffer();
            Log.d(TAG, "_showException_ 5: " + e.toString());
            displayMessage.showException(e, "addImage", mContext);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike openCashBox, this sends at once: it queues a drawer pulse, connects and transmits the
     * whole buffer, so any text still queued goes out in the same job.
     */
    public boolean openCashDrawer() {
        if (mPrinter == null) {
            return false;
        }
        try {
            // PARAM_DEFAULT for both drawer pin and pulse length leaves the choice to the SDK
            // defaults.
            mPrinter.addPulse(Printer.PARAM_DEFAULT, Printer.PARAM_DEFAULT);
            if (!connectPrinter()) {
                // Clearing on a failed connect keeps the pulse from being sent later with an
                // unrelated print job.
                mPrinter.clearCommandBuffer();
                return false;
            } else {
                try {
                    mPrinter.sendData(Printer.PARAM_DEFAULT);
                    // The connection stays open here; the receive event for this job later
                    // disconnects it.
                    return true;
                } catch (Exception e) {
                    mPrinter.clearCommandBuffer();
                    Log.d(TAG, "_showException_ 6: " + e.toString());
                    displayMessage.showException(e, "sendData", mContext);
                    try {
                        // Closes the connection opened above; a failure while disconnecting is
                        // ignored so the send error stays the one reported.
                        mPrinter.disconnect();
                    } catch (Exception ex) {
                        // Do nothing
                    }
                }
            }
            return false;
        } catch (Epos2Exception e) {
            mPrinter.clearCommandBuffer();
            Log.d(TAG, "_showException_ 7: " + e.toString());
            displayMessage.showException(e, "cashDrawer", mContext);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Only queues the pulse; the drawer opens when the buffer is next sent by printData.
     */
    public boolean openCashBox() {
        if (mPrinter == null) {
            return false;
        }
        try {
            mPrinter.addPulse(Printer.PARAM_DEFAULT, Printer.PARAM_DEFAULT);
        } catch (Epos2Exception e) {
            mPrinter.clearCommandBuffer();
            Log.d(TAG, "_showException_ 8: " + e.toString());
            displayMessage.showException(e, "addCut", mContext);
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Buffers a fixed receipt ending in a barcode and a cut; on any failure the whole buffer is
     * cleared and false returned, so no partial receipt stays queued.
     */
    private boolean createReceiptData() {
        // Set before each SDK call so the exception handler can name the step that failed, for
        // example "addBarcode" if the barcode data is rejected.
        String method = "";
        // Reused for each block of lines and emptied with delete(0, length) after every addText,
        // so no line is sent twice.
        StringBuilder textData = new StringBuilder();
        if (mPrinter == null) {
            return false;
        }

        try {
            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);

            method = "addFeedLine";
            mPrinter.addFeedLine(1);
            textData.append("THE STORE 123 (555) 555 – 5555\n");
            textData.append("\n");
            textData.append("ST# 21 OP# 001 TE# 01 TR# 747\n");
            textData.append("------------------------------\n");
            method = "addText";
            mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            textData.append("476 REPOSE 4PCPM CHOC   5.49 R\n");
            textData.append("461 WESTGATE BLACK 25  59.99 R\n");
            textData.append("------------------------------\n");
            method = "addText";
            mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            method = "addTextStyle";
            // Style and size apply to all later text in the buffer, so SUBTOTAL uses color 2 and
            // the following lines reset to color 1; likewise TOTAL prints at 2x2 and the size is
            // then set back to 1x1.
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 2);
            method = "addText";
            mPrinter.addText("SUBTOTAL                160.38\n");

            method = "addTextStyle";
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 1);
            method = "addText";
            textData.append("TAX                      14.43\n");
            mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            method = "addTextSize";
            mPrinter.addTextSize(2, 2);
            method = "addText";
            mPrinter.addText("TOTAL    174.81\n");

            method = "addTextSize";
            mPrinter.addTextSize(1, 1);
            method = "addFeedLine";
            mPrinter.addFeedLine(1);
            textData.append("CASH                    200.00\n");
            textData.append("------------------------------\n");
            method = "addText";
            mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            textData.append("With Preferred Saving Card\n");
            method = "addText";
            mPrinter.addText(textData.toString());
            textData.delete(0, textData.length());

            method = "addFeedLine";
            mPrinter.addFeedLine(2);

            method = "addBarcode";
            // Width 2 and height 100 set the bar module width and barcode height; HRI_BELOW prints
            // the readable digits under the bars in font A.
            mPrinter.addBarcode("01209457",
                    Printer.BARCODE_CODE39,
                    Printer.HRI_BELOW,
                    Printer.FONT_A,
                    2,
                    100);

            method = "addCut";
            mPrinter.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            mPrinter.clearCommandBuffer();
            Log.d(TAG, "_showException_ 9: " + e.toString());
            displayMessage.showException(e, method, mContext);
            return false;
        }

        return true;
    }

    /**
     * Connects, then hands the buffered commands to the SDK with the default timeout; true means
     * only that sendData accepted the job, and the outcome arrives later through onPtrReceive.
     */
    public boolean printData() {
        if (mPrinter == null) {
            return false;
        }

        if (!connectPrinter()) {
            // Without this clear, the queued commands would go out with whatever is printed next.
            mPrinter.clearCommandBuffer();
            return false;
        }

        try {
            mPrinter.sendData(Printer.PARAM_DEFAULT);
        } catch (Exception e) {
            mPrinter.clearCommandBuffer();
            Log.d(TAG, "_showException_ 10: " + e.toString());
            displayMessage.showException(e, "sendData", mContext);
            try {
                mPrinter.disconnect();
            } catch (Exception ex) {
                // Do nothing
            }
            return false;
        }

        return true;
    }

    /**
     * Called by the SDK when a sent job finishes; the work is posted to the UI thread so the
     * listener runs there, and this cast throws if mContext is not an Activity.
     */
    @Override
    public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String printJobId) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public synchronized void run() {
                if (callbackListener != null) {
                    // A null status yields an empty string, so the listener is still called, with
                    // "" when there is nothing to warn about.
                    String warnMessage = displayPrinterWarnings(status);
                    callbackListener.onCallbackEvent(warnMessage);
                }

                // Cleared here, before the disconnect thread starts, so that commands from the
                // finished job are not sent again with the next one.
                printerObj.clearCommandBuffer();

                // Disconnecting may sit in a retry loop with sleeps while the printer is busy, so
                // it runs on its own thread to keep the UI thread free.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        disconnectPrinter();
                    }
                }).start();
            }
        });
    }

    /**
     * Connects over TCP with the SDK default timeout; a connect exception is shown and yields
     * false, and callers then clear the buffer.
     */
    private boolean connectPrinter() {
        if (mPrinter == null) {
            return false;
        }
        try {
            // IP_ADDRESS must have been set by init; a null value throws here and is reported like
            // a connect error.
            if (!IP_ADDRESS.isEmpty()) {
                mPrinter.connect("TCP:" + IP_ADDRESS, Printer.PARAM_DEFAULT);
            } else {
                Toast.makeText(mContext, "IP should not be empty", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.d(TAG, "_showException_ 11: " + e.toString());
            displayMessage.showException(e, "connect", mContext);
            return false;
        }
        return true;
    }

    /**
     * Retries disconnect until it succeeds or fails for a reason other than the printer still
     * being busy.
     */
    private void disconnectPrinter() {
        if (mPrinter == null) {
            return;
        }
        while (true) {
            try {
                mPrinter.disconnect();
                break;
            } catch (final Exception e) {
                if (e instanceof Epos2Exception) {
                    //Note: If printer is processing such as printing and so on, the disconnect API returns ERR_PROCESSING.
                    if (((Epos2Exception) e).getErrorStatus() == Epos2Exception.ERR_PROCESSING) {
                        // Waits 500 ms and tries again; the loop only ends on success or on a
                        // different error.
                        try {
                            Thread.sleep(500L);
                        } catch (Exception ex) {
                        }
                    } else {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                Log.d(TAG, "_showException_ 12: " + e.toString());
                                displayMessage.showException(e, "disconnect", mContext);
                            }
                        });
                        break;
                    }
                } else {
                    ((Activity) mContext).runOnUiThread(new Runnable() {

                        @Override
                        public synchronized void run() {
                            Log.d(TAG, "_showException_ 13: " + e.toString());
                            displayMessage.showException(e, "disconnect", mContext);
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Joins one localized message per warning found, with no separator; a near-end paper roll plus
     * battery level 1 gives both strings back to back, and a null status gives "".
     */
    private String displayPrinterWarnings(PrinterStatusInfo status) {
        String strMsg = "";
        if (status == null) {
            return "";
        }

        if (status.getPaper() == Printer.PAPER_NEAR_END) {
            strMsg += mContext.getString(R.string.epson_printer_helper_handlingmsg_warn_receipt_near_end);
        }

        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_1) {
            strMsg += mContext.getString(R.string.epson_printer_helper_handlingmsg_warn_battery_near_end);
        }

        // Paper-taken sensor values 0 and 2 each add their own message; any other value adds none.
        if (status.getPaperTakenSensor() == 0) {
            strMsg += mContext.getString(R.string.epson_printer_helper_handlingmsg_warn_detect_paper);
        }

        if (status.getPaperTakenSensor() == 2) {
            strMsg += mContext.getString(R.string.epson_printer_helper_handlingmsg_warn_detect_unknown);
        }

        return strMsg;
    }

    /**
     * Same joining scheme for error conditions; status must not be null, as it is read without a
     * check.
     */
    private String makeErrorMessage(PrinterStatusInfo status) {
        String msg = "";

        if (status.getOnline() == Printer.FALSE) {
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_offline);
        }
        if (status.getConnection() == Printer.FALSE) {
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_no_response);
        }
        if (status.getCoverOpen() == Printer.TRUE) {
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_cover_open);
        }
        if (status.getPaper() == Printer.PAPER_EMPTY) {
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_receipt_end);
        }
        if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == Printer.SWITCH_ON) {
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_paper_feed);
        }
        // Mechanical and autocutter errors share one message plus a recovery hint, so either
        // appends two strings.
        if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_autocutter);
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_need_recover);
        }
        if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_unrecover);
        }
        // Each overheat sub-case adds a generic overheat string followed by the part affected;
        // wrong paper adds a single string.
        if (status.getErrorStatus() == Printer.AUTORECOVER_ERR) {
            if (status.getAutoRecoverError() == Printer.HEAD_OVERHEAT) {
                msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_overheat);
                msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_head);
            }
            if (status.getAutoRecoverError() == Printer.MOTOR_OVERHEAT) {
                msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_overheat);
                msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_motor);
            }
            if (status.getAutoRecoverError() == Printer.BATTERY_OVERHEAT) {
                msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_overheat);
                msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_battery);
            }
            if (status.getAutoRecoverError() == Printer.WRONG_PAPER) {
                msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_wrong_paper);
            }
        }
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_0) {
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_battery_real_end);
        }
        if (status.getRemovalWaiting() == Printer.REMOVAL_WAIT_PAPER) {
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_wait_removal);
        }
        if (status.getUnrecoverError() == Printer.HIGH_VOLTAGE_ERR || status.getUnrecoverError() == Printer.LOW_VOLTAGE_ERR) {
            msg += mContext.getString(R.string.epson_printer_helper_handlingmsg_err_voltage);
        }

        return msg;
    }

    /**
     * After this the print, queueing and send methods return false until init runs again; the
     * listener is removed first so the SDK no longer calls onPtrReceive on this helper.
     */
    public void finalizeObject() {
        if (mPrinter == null) {
            return;
        }
        mPrinter.setReceiveEventListener(null);
        mPrinter = null;
    }

    /**
     * Appends a newline and uses size 1 and color 1.
     */
    public boolean printCenterText(String data) {
        return printCenterText(data, 1, 1);
    }

    public boolean printCenterText(String data, int size, int color) {
        // size sets both character width and height.
        return sendText(data + "\n", size, color, Printer.ALIGN_CENTER);
    }

    public boolean printLeftText(String data) {
        return printLeftText(data, 1, 1);
    }

    public boolean printLeftText(String data, int size, int color) {
        return sendText(data + "\n", size, color, Printer.ALIGN_LEFT);
    }

    /**
     * Defaults to size 2, where the left and center forms use 1.
     */
    public boolean printRightText(String data) {
        return printRightText(data, 2, 1);
    }

    public boolean printRightText(String data, int size, int color) {
        return sendText(data + "\n", size, color, Printer.ALIGN_RIGHT);
    }

    /**
     * Line width in characters; the column widths below each add up to it: 20 + 13 for two
     * columns, 11 + 11 + 11 for three, 9 + 8 + 8 + 8 for four.
     */
    private int maxChar = 33;// default epson max character length

    private int left2ColumnMaxCHar = 20;
    /**
     * Derived as 33 - 20 = 13; maxChar must stay declared above, since field initializers run in
     * textual order.
     */
    private int right2ColumnMaxChar = maxChar - 20;

    private int left3ColumnMaxCHar = 11;
    private int center3ColumnMaxChar = 11;
    /**
     * 33 - (11 + 11) = 11, so the three columns are equal width.
     */
    private int right3ColumnMaxChar = maxChar - (11 + 11);

    /**
     * These four widths are fixed numbers, not derived from maxChar, so changing maxChar leaves
     * their total at 33.
     */
    private int left4ColumnMaxCHar = 9;
    private int centerLeft4ColumnMaxCHar = 8;
    private int centerRight4ColumnMaxCHar = 8;
    private int right4ColumnMaxCHar = 8;

    public boolean printTwoColumns(String left, String right) {
        return printTwoColumns(left, right, 1, 1);
    }

    /**
     * Formats the left part in the 20-character left-aligned column and the right part in the
     * 13-character right-aligned column, adds the newline, and queues the line centered.
     */
    public boolean printTwoColumns(String left, String right, int size, int color) {
        StringAlignUtils leftAlignUtil = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils rightAlignUtil = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
        StringBuilder printFormat = new StringBuilder();
        printFormat.append(leftAlignUtil.format(left));
        printFormat.append(rightAlignUtil.format(right));
        printFormat.append("\n");

        Log.d(TAG, "_epson_text_ 2: " + printFormat.toString());

        return sendText(printFormat.toString(), size, color, Printer.ALIGN_CENTER);
    }

    public boolean printThreeColumns(String left, String middle, String right) {
        return printThreeColumns(left, middle, right, 1, 1);
    }

    /**
     * The middle part is centered in its 11-character column, between a left-aligned and a
     * right-aligned one.
     */
    public boolean printThreeColumns(String left, String middle, String right, int size, int color) {
        StringAlignUtils leftAlignUtil = new StringAlignUtils(left3ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils middleAlignUtil = new StringAlignUtils(center3ColumnMaxChar, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils rightAlignUtil = new StringAlignUtils(right3ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
        StringBuilder printFormat = new StringBuilder();
        printFormat.append(leftAlignUtil.format(left));
        printFormat.append(middleAlignUtil.format(middle));
        printFormat.append(rightAlignUtil.format(right));
        printFormat.append("\n");

        Log.d(TAG, "_epson_text_ 3: " + printFormat.toString());

        return sendText(printFormat.toString(), size, color, Printer.ALIGN_CENTER);
    }

    public boolean printFourColumns(String left, String middleLeft, String middleRight, String right) {
        return printFourColumns(left, middleLeft, middleRight, right, 1, 1);
    }

    /**
     * Both inner columns center their text in 8 characters; the first column is 9 wide and the
     * last right-aligns in 8.
     */
    public boolean printFourColumns(String left, String middleLeft, String middleRight, String right, int size, int color) {
        StringAlignUtils leftAlignUtil = new StringAlignUtils(left4ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils middleLeftAlignUtil = new StringAlignUtils(centerLeft4ColumnMaxCHar, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils middleRightAlignUtil = new StringAlignUtils(centerRight4ColumnMaxCHar, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils rightAlignUtil = new StringAlignUtils(right4ColumnMaxCHar, StringAlignUtils.Alignment.RIGHT);
        StringBuilder printFormat = new StringBuilder();
        printFormat.append(leftAlignUtil.format(left));
        printFormat.append(middleLeftAlignUtil.format(middleLeft));
        printFormat.append(middleRightAlignUtil.format(middleRight));
        printFormat.append(rightAlignUtil.format(right));
        printFormat.append("\n");

        return sendText(printFormat.toString(), size, color, Printer.ALIGN_CENTER);
    }


    /**
     * Shared by the print*Text and column methods; it queues alignment, size, plain style with the
     * given color, then the text, in that order because each setting applies only to text added
     * after it.
     */
    private boolean sendText(String data, int size, int color, int align) {
        if (mPrinter == null) {
            return false;
        }
        try {
            mPrinter.addTextAlign(align);
            mPrinter.addTextSize(size, size);
            mPrinter.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, color);
            mPrinter.addText(data);

            Log.d(TAG, "_sendText_ " + data);
        } catch (Epos2Exception e) {
            // The entire buffer is cleared here, so lines queued before this one are lost too.
            mPrinter.clearCommandBuffer();
            displayMessage.showException(e, data, mContext);
            Log.d(TAG, "_sendText_ " + e.toString() + " - " + data);
        }
        return true;
    }

    /**
     * Passing null turns off warning delivery, because onPtrReceive checks the listener before
     * building the message.
     */
    public void setCallbackListener(EpsonCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }
}
