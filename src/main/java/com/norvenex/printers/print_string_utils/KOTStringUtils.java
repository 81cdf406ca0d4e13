/*
 * Turns tagged receipt text into output for one of several printer backends and reports the result
 * through two abstract callbacks. The constructor stores its inputs and immediately runs Print.
 * Print splits every entry into trimmed lines and classifies each line by its [L], [C] and [R]
 * markers and the wide-font tag. Each line then goes to SunmiPrintHelper, PaxGLHelper or
 * EpsonPrinterHelper, chosen by printer model, or becomes a padded plain-text row in a shared
 * buffer. A final flush step finishes the chosen backend: Sunmi reports back through mCallback,
 * and the other backends go through sendToThePrinter. mCallback and the buffer are field
 * initializers, so they exist before the constructor body starts Print.
 */
package com.norvenex.printers.print_string_utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.DantsuReceiptPrinter;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.printers.dantsu_printer.common.ReceiptAlignUtils;
import com.norvenex.printers.epson.EpsonPrinterHelper;
import com.norvenex.printers.paxgl.PaxGLHelper;
import com.norvenex.printers.sunmi.util.SunmiPrintHelper;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;
import com.sunmi.peripheral.printer.InnerResultCallback;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Subclasses supply onSuccess and onError. Printing starts inside this class's constructor, so a
 * subclass's own field initializers and constructor body have not run yet when Print begins.
 */
public abstract class KOTStringUtils {
    private static final String TAG = "PrintPreBIllQr";
    /**
     * Sunmi text sizes: fontSize1 for dashed separator lines, fontSize2 for normal lines and
     * fontSize3 for lines carrying the wide tag. They are static and public, so a change affects
     * every later instance.
     */
    public static float fontSize1 = 24;
    public static float fontSize2 = 28;
    public static float fontSize3 = 36;
    private Context context;
    private List<String> printList;
    private ExternalPrinterAdapter printer;
    /**
     * Markup recognised in the input: fontTag1 marks a line as wide and fontTag2 closes a tag.
     * fontTag3 and fontTag4 are stripped only from lines with a lone [L] marker.
     */
    private String fontTag1 = "<font size='wide'>";
    private String fontTag2 = "</font>";
    private String fontTag3 = "<font color='red'>";
    private String fontTag4 = "<font color='red' size='wide'>";
    /**
     * The [L], [C] and [R] markers are rewritten to this placeholder so that one split can cut a
     * line into columns. It is also used as a split regex, so it must contain no regex
     * metacharacters and must not occur in the printed text.
     */
    private String tempSep = "<Z>";
    /**
     * Plain-text buffer for printers without a helper. Each such line appends a padded row here,
     * and the buffer is sent only at the end of Print.
     */
    private StringBuilder noneStyleList = new StringBuilder();
    /**
     * Characters per row for the plain-text buffer, set at the start of Print: 32 on 58 mm paper
     * and 48 otherwise.
     */
    private int maxLength;
    /**
     * Created only when the PAX GL check passes in Print, so it stays null for every other
     * printer.
     */
    private PaxGLHelper paxGLHelper;


    /**
     * Logs each entry and starts printing at once. printList is read again at the end, when the
     * PAX GL path or the text-style path sends it unchanged.
     */
    public KOTStringUtils(Context context, List<String> printList, ExternalPrinterAdapter printer) {
        this.context = context;
        this.printList = printList;
        this.printer = printer;
        for (String printString : printList) {
            Log.d(TAG, "_KOTStringUtils_ " + printString.toString());
        }

        Print();
    }

    /**
     * Flattens the entries into single lines by splitting each entry on newlines and trimming
     * every piece. For example, 'A' and ' B ' on separate lines give 'A' and 'B'. Blank pieces
     * stay as empty strings, which Print skips because they hold no marker, and String.split drops
     * trailing empty pieces.
     */
    private List<String> getLineList() {
        List<String> lineList = new ArrayList<>();
        String separator = "\n";

        for (String printString : printList) {
            String[] resultStringArray = printString.split(separator);
            for (int i = 0; i < resultStringArray.length; i++) {
                lineList.add(resultStringArray[i].trim());
            }
        }
        return lineList;
    }

    /**
     * Each line is routed by the first marker pattern that matches: all three markers first, then
     * [L] with [R], then [L], [C] or [R] alone. A line with no marker prints nothing. Within each
     * case the backend is tried in the same order: Sunmi, PAX GL, Epson, then the plain-text
     * buffer.
     */
    private void Print() {
        if (printer.paperSize == PrinterConstant.ppr_size_58_mm) {
            maxLength = 32;
        } else {
            maxLength = 48;
        }
        // The backend is set up once before the loop, so the per-line calls below write to a
        // helper that is already initialised.
        if (printer.getPrinterModel().equals("SUNMI")) {
            SunmiPrintHelper.getInstance().initPrinter();
        } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
            paxGLHelper = new PaxGLHelper(context, printer);
        } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
            EpsonPrinterHelper.getInstance().init(context,printer != null ? printer.deviceAddress : "");
        }
        for (String line : getLineList()) {

            // For example, '[L]2[C]Tea[R]10' becomes '<Z>2<Z>Tea<Z>10' and splits into '', '2',
            // 'Tea' and '10'. strings[0] holds whatever came before [L].
            if (line.contains("[L]") && line.contains("[C]") && line.contains("[R]")) {
                line = line.replaceAll("\\[(L)\\]", tempSep);
                line = line.replaceAll("\\[(C)\\]", tempSep);
                line = line.replaceAll("\\[(R)\\]", tempSep);
                String[] strings = line.split(tempSep);

                // Exactly four pieces are required. '[L]2[C]Tea[R]' splits into only three pieces,
                // because String.split drops the trailing empty piece, so such a line is skipped
                // entirely.
                if (strings.length == 4) {
                    String text1 = strings[1];
                    String text2 = strings[2];
                    String text3 = strings[3];
                    text1 = text1.replaceAll(fontTag1, "");
                    text1 = text1.replaceAll(fontTag2, "");
                    text1 = text1.replaceAll(fontTag2, "");

                    text2 = text2.replaceAll(fontTag1, "");
                    text2 = text2.replaceAll(fontTag2, "");
                    text2 = text2.replaceAll(fontTag2, "");

                    text3 = text3.replaceAll(fontTag1, "");
                    text3 = text3.replaceAll(fontTag2, "");
                    text3 = text3.replaceAll(fontTag2, "");

                    // Only the first three pieces are checked for the wide tag. A wide tag that
                    // appears only in the last column therefore leaves the row at normal size.
                    if (strings[0].contains(fontTag1) || strings[1].contains(fontTag1) || strings[2].contains(fontTag1)) {
                        if (printer.getPrinterModel().equals("SUNMI")) {
                            SunmiPrintHelper.getInstance().printThreeColumns(text1, text2, text3,fontSize3);
                        } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                            paxGLHelper.ThreeColumns(text1, text2, text3, 28);
                        } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                            EpsonPrinterHelper.getInstance().printThreeColumns(text1, text2, text3,2,1);
                        } else {
                            // The texts, column weights 2, 1 and 2, left, centre and right
                            // alignment, and the row width are all passed to ReceiptAlignUtils.
                            noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{text1, text2, text3}, new int[]{2, 1, 2}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.LEFT, StringAlignUtils.Alignment.CENTER, StringAlignUtils.Alignment.RIGHT}, maxLength));
                        }
                    } else {
                        if (printer.getPrinterModel().equals("SUNMI")) {
                            SunmiPrintHelper.getInstance().printThreeColumns(text1, text2, text3,fontSize2);
                        } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                            paxGLHelper.ThreeColumns(text1, text2, text3, 24);
                        } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                            EpsonPrinterHelper.getInstance().printThreeColumns(text1, text2, text3,1,1);
                        } else {
                            noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{text1, text2, text3}, new int[]{2, 1, 2}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.LEFT, StringAlignUtils.Alignment.CENTER, StringAlignUtils.Alignment.RIGHT}, maxLength));
                        }
                    }
                }
            } else if (line.contains("[L]") && line.contains("[R]")) {
                line = line.replaceAll("\\[(L)\\]", tempSep);
                line = line.replaceAll("\\[(R)\\]", tempSep);

                // Needs exactly three pieces: the text before the first marker and two columns.
                // Both markers become the same placeholder, so the order of the markers in the
                // line decides which text lands in which column.
                String[] strings = line.split(tempSep);
                if (strings.length == 3) {
                    String text1 = strings[1];
                    String text2 = strings[2];
                    text1 = text1.replaceAll(fontTag1, "");
                    text1 = text1.replaceAll(fontTag2, "");
                    text2 = text2.replaceAll(fontTag1, "");
                    text2 = text2.replaceAll(fontTag2, "");
                    if (strings[0].contains(fontTag1) || strings[1].contains(fontTag1)) {
                        if (printer.getPrinterModel().equals("SUNMI")) {
                            SunmiPrintHelper.getInstance().printTwoColumns(12, 1, text1, text2,fontSize3);
                        } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                            paxGLHelper.TwoColumns(text1, text2, 28);
                        } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                            EpsonPrinterHelper.getInstance().printTwoColumns(text1, text2,2,1);
                        } else {
                            noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{text1, text2}, new int[]{2, 1}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.LEFT, StringAlignUtils.Alignment.RIGHT}, maxLength));
                        }
                    } else {
                        if (printer.getPrinterModel().equals("SUNMI")) {
                            SunmiPrintHelper.getInstance().printTwoColumns(12, 1, text1, text2,fontSize2);
                        } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                            paxGLHelper.TwoColumns(text1, text2, 24);
                        } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                            EpsonPrinterHelper.getInstance().printTwoColumns(text1, text2,1,1);
                        } else {
                            noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{text1, text2}, new int[]{2, 1}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.LEFT, StringAlignUtils.Alignment.RIGHT}, maxLength));
                        }
                    }
                }
            } else if (line.contains("[L]")) {
                // Unlike the other single-marker cases, this one also strips the red and red-wide
                // tags, using literal replace. The wide check below looks only for fontTag1, so a
                // line tagged only with fontTag4 prints at normal size.
                line = line.replaceAll("\\[(L)\\]", tempSep);
                String templine = line.replaceAll(fontTag1, "");
                templine = templine.replace(fontTag4, "");
                templine = templine.replace(fontTag3, "");

                templine = templine.replaceAll(fontTag2, "");
                templine = templine.replaceAll(tempSep, "");

                if (line.contains(fontTag1)) {
                    if (printer.getPrinterModel().equals("SUNMI")) {
                        // A newline is appended only for Sunmi. The PAX GL and Epson calls get the
                        // bare text.
                        SunmiPrintHelper.getInstance().printLeftText(templine + "\n",fontSize3);
                    } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                        paxGLHelper.leftText(templine, 34);
                    } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                        EpsonPrinterHelper.getInstance().printLeftText(templine,2,1);
                    } else {
                        noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{templine}, new int[]{1}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.LEFT}, maxLength));
                    }
                } else {
                    if (printer.getPrinterModel().equals("SUNMI")) {
                        SunmiPrintHelper.getInstance().printLeftText(templine + "\n",fontSize2);
                    } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                        paxGLHelper.leftText(templine, 24);
                    } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                        EpsonPrinterHelper.getInstance().printLeftText(templine,1,1);
                    } else {
                        noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{templine}, new int[]{1}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.LEFT}, maxLength));
                    }
                }


            } else if (line.contains("[C]")) {
                line = line.replaceAll("\\[(C)\\]", tempSep);
                // The wide check below tests line, which still holds the tag, while templine is
                // the cleaned text that is actually printed.
                String templine = line.replaceAll(fontTag1, "");
                templine = templine.replaceAll(fontTag2, "");
                templine = templine.replaceAll(tempSep, "");

                if (line.contains(fontTag1)) {
                    if (printer.getPrinterModel().equals("SUNMI")) {
                        SunmiPrintHelper.getInstance().printCenterText(templine + "\n",fontSize3);
                    } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                        paxGLHelper.centerTextBold(templine, 34);
                    } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                        EpsonPrinterHelper.getInstance().printLeftText(templine,2,1);
                    } else {
                        noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{templine}, new int[]{1}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.CENTER}, maxLength));
                    }

                } else {
                    // Any centred line containing four dashes counts as a separator. Sunmi prints
                    // it at the smallest size, while PAX GL ignores its text and draws its own row
                    // of dots.
                    if (templine.contains("----")) {
                        if (printer.getPrinterModel().equals("SUNMI")) {
                            SunmiPrintHelper.getInstance().printCenterText(templine + "\n",fontSize1);
                        } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                            // Dotted separator line sized to the paper width
                            int count = 62;
                            // 41 on 58 mm paper and 62 otherwise. These counts are set separately
                            // from maxLength.
                            if (printer.paperSize == PrinterConstant.ppr_size_58_mm)
                                count = 41;
                            paxGLHelper.centerText("\u2219".repeat(count), 34);
                        } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                            EpsonPrinterHelper.getInstance().printLeftText(templine,1,1);
                        } else {
                            noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{templine}, new int[]{1}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.CENTER}, maxLength));
                        }
                    } else {
                        if (printer.getPrinterModel().equals("SUNMI")) {
                            SunmiPrintHelper.getInstance().printCenterText(templine + "\n",fontSize2);
                        } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                            paxGLHelper.centerText(templine, 34);
                        } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                            EpsonPrinterHelper.getInstance().printLeftText(templine,2,1);
                        } else {
                            noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{templine}, new int[]{1}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.CENTER}, maxLength));
                        }
                    }

                }

            } else if (line.contains("[R]")) {
                // A lone right-aligned text is handled like the centred case, but without the
                // separator special case.
                line = line.replaceAll("\\[(R)\\]", tempSep);
                String templine = line.replaceAll(fontTag1, "");
                templine = templine.replaceAll(fontTag2, "");
                templine = templine.replaceAll(tempSep, "");

                if (line.contains(fontTag1)) {
                    if (printer.getPrinterModel().equals("SUNMI")) {
                        SunmiPrintHelper.getInstance().printRightText(templine + "\n",fontSize3);
                    } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                        paxGLHelper.rightText(templine, 28);
                    } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                        EpsonPrinterHelper.getInstance().printRightText(templine,2,1);
                    } else {
                        noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{templine}, new int[]{1}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.RIGHT}, maxLength));
                    }
                } else {
                    if (printer.getPrinterModel().equals("SUNMI")) {
                        SunmiPrintHelper.getInstance().printRightText(templine + "\n",fontSize2);
                    } else if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                        paxGLHelper.rightText(templine, 24);
                    } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                        EpsonPrinterHelper.getInstance().printRightText(templine,1,1);
                    } else {
                        noneStyleList.append(ReceiptAlignUtils.getColumn(new String[]{templine}, new int[]{1}, new StringAlignUtils.Alignment[]{StringAlignUtils.Alignment.RIGHT}, maxLength));
                    }
                }
            }
        }
        // The flush step uses the backend chosen before the loop. Sunmi feeds, cuts and then hands
        // mCallback to finishPrinter, so its success or error arrives later through onPrintResult.
        if (printer.getPrinterModel().equals("SUNMI")) {
            SunmiPrintHelper.getInstance().feedPaper();
            SunmiPrintHelper.getInstance().cutpaper();
            SunmiPrintHelper.getInstance().finishPrinter(mCallback);
        } else {

            if (PrinterCommonMethods.getDantsuPaxGLKOTPrinterAvailable(printer)) {
                // The PaxGLHelper bitmap is sent together with the original printList, which still
                // contains its tags.
                sendToThePrinter(printList, paxGLHelper != null ? paxGLHelper.getBitmap() : null);
            } else if (printer.getPrinterModel().equals("EPSON - TM-U220")) {
                // The feed and cut are added before printData, which is the last call made to the
                // Epson helper.
                EpsonPrinterHelper.getInstance().addFeedLine(1);
                EpsonPrinterHelper.getInstance().curPaper();
                EpsonPrinterHelper.getInstance().printData();
            } else if (printer.getPrinterModel().equals("OTHER MODEL") && printer.isStyledKOTEnable == PrinterConstant.kotPrintStyleText) {
                sendToThePrinter(printList, null);
            } else {
                ArrayList<String> printers = new ArrayList<>();
                // Five blank lines and the printer's feed string are appended, and the whole
                // buffer then goes out as one entry.
                noneStyleList.append("\n \n \n \n \n");
                noneStyleList.append(Utility.getPrinterFeed(printer));
                printers.add(noneStyleList.toString());
                sendToThePrinter(printers, null);
            }
        }
    }

    /**
     * Hands the lines and the optional bitmap to a DantsuReceiptPrinter and maps its success and
     * failure hooks to onSuccess and onError. When printer is null, it only shows a toast, and
     * neither callback is called.
     */
    private void sendToThePrinter(List<String> printList, Bitmap bitmap) {
        if (printer == null) {
            Toast.makeText(context, context.getString(R.string.kot_string_utils_printer_con_fail), Toast.LENGTH_LONG).show();
        } else {
            new DantsuReceiptPrinter(context, printer, printList, 0, "", bitmap, 2) {
                @Override
                public void printSuccess() {
                    KOTStringUtils.this.onSuccess();
                    Log.d(TAG, "_printSuccess_ 1 ");
                }

                @Override
                public void printUnSuccess() {
                    KOTStringUtils.this.onError();
                }
            }.print();
        }
    }

    /**
     * Only onPrintResult reacts: code 0 means success and any other code means error. The result
     * is posted to the UI thread, and context is cast to Activity, so a non-Activity context
     * throws ClassCastException here. As a field initializer, this is assigned before the
     * constructor body calls Print.
     */
    InnerResultCallback mCallback = new InnerResultCallback() {
        @Override
        public void onRunResult(boolean isSuccess) throws RemoteException {

        }

        @Override
        public void onReturnString(final String result) throws RemoteException {

        }

        @Override
        public void onRaiseException(int code, final String msg) throws RemoteException {

        }

        @Override
        public void onPrintResult(final int code, final String msg) throws RemoteException {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        KOTStringUtils.this.onSuccess();
                    } else {
                        KOTStringUtils.this.onError();
                    }
                }
            });
        }
    };


    /**
     * Called on success either from the Dantsu printSuccess hook or from the Sunmi print result on
     * the UI thread.
     */
    public abstract void onSuccess();

    /**
     * Called when the Dantsu print fails or when Sunmi reports a nonzero result code.
     */
    public abstract void onError();
}
