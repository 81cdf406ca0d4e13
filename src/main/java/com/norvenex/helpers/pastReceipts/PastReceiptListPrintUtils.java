/*
 * Prints a list of past receipts as a three-column report of invoice number, receipt total and
 * discount, followed by a totals row. The constructor sets the column widths from the configured
 * paper size and sums the totals and discounts once. printReceipt then joins the title, cashier,
 * date, dividers, column headers, rows and summary into one string. Each section builder either
 * returns padded text or, in hard-copy mode with a Sunmi printer and receipt-style printing
 * enabled, prints itself directly and returns an empty string; the joined text goes through
 * sendToThePrinter, and subclasses learn the outcome through receiptStringUtilsPrintingEnd.
 */
package com.norvenex.helpers.pastReceipts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.Receipt1;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.printers.sunmi.util.SunmiPrintHelper;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Abstract so the caller must supply receiptStringUtilsPrintingEnd, which receives "failed" for an
 * empty list or the PrintString finish status after printing.
 */
public abstract class PastReceiptListPrintUtils {

    private static final String TAG = "PrintPreBIllQr";

    /**
     * Sum of getReceiptTotal over all receipts, filled in by the constructor; for example, totals
     * of 10 and 20 give 30.
     */
    private double receiptsTotal;
    /**
     * Sum over all receipts of the receipt-level plus line-level discount, accumulated in the same
     * loop as receiptsTotal.
     */
    private double receiptsDiscountTotal;
    private List<Receipt1> receiptList;
    private Context context;
    private DecimalFormat df1 = new DecimalFormat("###.###");
    /**
     * Decimal places from the profile, applied to every amount through
     * Utility.getDecimalPlaceString.
     */
    private final int decimalP;
    /**
     * Decides in every section builder between printing directly on the Sunmi device (hard copy)
     * and returning text (soft copy); printReceipt switches it to soft copy before building.
     */
    private int receiptCopyType = Constant.RECEIPT_HARD_COPY;
    private boolean isOriginal = true;
    /**
     * Replaced in the constructor by the logged-in user; a null or empty value suppresses the
     * title and cashier lines.
     */
    private String uname = "admin";
    /**
     * Characters per printed line: 48 by default and 32 when the paper size is 1; the divider
     * lengths match these two values.
     */
    private int maxChar = 48;
    private int left2ColumnMaxCHar = 32;
    private int right2ColumnMaxChar = 48 - 32;
    /**
     * The three column widths add up to maxChar: 16+16+16 on wide paper and 10+10+12 on narrow
     * paper; the table header, rows and summary all use them.
     */
    private int left3ColumnMaxCHar = 16;
    private int center3ColumnMaxChar = 16;
    private int right3ColumnMaxChar =(48 - 16) - 16;

    private int left4ColumnMaxCHar = 12;
    private int centerLeft4ColumnMaxCHar = 12;
    private int centerRight4ColumnMaxCHar = 12;
    private int right4ColumnMaxCHar = 12;

    //--------------------------------------------------------------

    public static int alignLeft = 0;
    public static int alignCenter = 1;
    public static int alignRight = 2;

    /**
     * Font sizes passed to the Sunmi helper; only fontSize2 is used for the direct-print lines
     * here.
     */
    public static float fontSize1 = 24;
    public static float fontSize2 = 28;
    public static float fontSize3 = 36;

    //--------------------------------------------
    public PastReceiptListPrintUtils(Context context, List<Receipt1> receiptList) {
        this.context = context;
        this.receiptList = receiptList;
        decimalP = ProfileData.getInstance().getDecimalPlaces();
        uname = SharedPref.getLoggedUser(context);

        if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == 1) {
            // narrower paper: fewer characters per line
            maxChar = 32;

            left2ColumnMaxCHar = 16;
            // Recomputed so the two widths still add up to the narrow line width, giving 32 - 16 =
            // 16.
            right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;

            left3ColumnMaxCHar = 10;
            center3ColumnMaxChar = 10;
            // 32 - 10 - 10 = 12, so the right column takes the remainder.
            right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar;

            left4ColumnMaxCHar = 12;
            centerLeft4ColumnMaxCHar = 12;
            centerRight4ColumnMaxCHar = 12;
            right4ColumnMaxCHar = 12;

        }

        // Must run after receiptList is assigned because it iterates the list; the sums are
        // computed only here, so later changes to the list do not reach the totals row.
        calculatedReceiptsTotalWithDiscount();
    }


    /**
     * Builds the whole report as one string and hands it to the printer; an empty list instead
     * reports "failed" to the subclass and shows a no-records toast.
     */
    public void printReceipt() {

        if ((receiptList != null) & (receiptList.size() > 0)) {

            isOriginal = isOriginal;
            // Forcing soft copy makes each section builder return its text instead of printing
            // straight to the Sunmi device, so the sections can be joined in order.
            receiptCopyType = Constant.RECEIPT_SOFT_COPY;
            StringBuilder sb = new StringBuilder();

            // The append order is the printed order: title, cashier, date, divider, column
            // headers, one row per receipt, divider, then the totals row.
            sb.append(getPastReceiptHeader());
            sb.append(getCashierName());
            sb.append(getPrintDate());
            sb.append(getDivider());
            sb.append(getReceiptListTableHeaders());
            sb.append(getReceiptsTotalAndDiscountListString());
            sb.append(getDivider());

            sb.append(getReceiptSummery());

            sb.append("\n \n");

            // The assembled text goes to the generic printer path whenever it holds the whole
            // list, which is always the case in soft-copy mode.
            if (receiptCopyType == Constant.RECEIPT_SOFT_COPY || !(PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable())) {
                //--------------------------------------------
                Log.d(TAG, "_print_ " + sb.toString());
                ArrayList<String> list = new ArrayList<>();

                // The whole report travels as a single list element.
                list.add(sb.toString());

                sendToThePrinter(list);
            }

        } else{
            receiptStringUtilsPrintingEnd("failed");
            CommonMethod.showToast(context, context.getString(R.string.past_receipt_list_print_toast_no_records_found));
        }
    }

    /**
     * When the device type is "NA" and no external printer is configured, only a toast is shown
     * and receiptStringUtilsPrintingEnd is not called. Otherwise a PrintString is set up with the
     * logo path and, for graphic-mode external printers, a pre-rendered bitmap, and then started.
     */
    private void sendToThePrinter(ArrayList<String> strList) {

        if (!(ProfileData.getInstance().getDeviceType() != null && ProfileData.getInstance().getDeviceType().equals("NA") && ProfileData.getInstance().getExternalPrinter() == null)) {
            PrintString printString = new PrintString(context, strList) {
                @Override
                public void endPrinting() {
                    // Forwards the PrintString finish status to the subclass callback once
                    // printing ends.
                    receiptStringUtilsPrintingEnd(getPrintFinish());
                }
            };
            printString.sethPath(ProfileData.getInstance().getLogoImgPath());

            // A textOrGraphic value of 1 selects graphic mode: the text list is rendered into one
            // bitmap of the full bill, which is attached before configPrinter runs.
            if ((ProfileData.getInstance().getExternalPrinter() != null) && (ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1)) {

                GraphicPrinterBuild graphicPrinterBuild = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, strList);
                Bitmap bitmapFullBill = graphicPrinterBuild.getFullBillBitMap();
                printString.setReceiptBitMap(bitmapFullBill);
            }

            // Called last so the logo path and any bitmap are already set when printing starts.
            printString.configPrinter();
        } else {
            Toast.makeText(context, context.getString(R.string.past_receipt_list_print_toast_printer_connection), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Centred-title variant of the header; it returns empty text when the title string is empty or
     * when it prints directly on the Sunmi device.
     */
    private String getPastReceiptHeader1() {
        String header = context.getString(R.string.past_receipt_list_print_print_invoice_list_history);
        if (header != null && !header.equals("")) {
            StringBuilder sb = new StringBuilder();

            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printCenterText(header + "\n", fontSize2);
                return "";
            }
            //Using our String Formatter Class
            StringAlignUtils centerAfB = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
            sb.append(centerAfB.format(header));
            sb.append("\n");
            return sb.toString();
        } else {
            return "";
        }

    }

    /**
     * Returns a dash line as long as the line width (32 or 48 dashes); in direct Sunmi mode it
     * prints that line centred and returns the builder, which is still empty.
     */
    private String getDivider() {
        StringBuilder sb = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == 1) {
                SunmiPrintHelper.getInstance().printCenterText("--------------------------------\n", 24.0F);

            } else {
                SunmiPrintHelper.getInstance().printCenterText("------------------------------------------------\n", 24.0F);
            }
            return sb.toString();
        } else {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == 1) {
                sb.append("--------------------------------\n");
            } else {
                sb.append("------------------------------------------------\n");
            }
        }

        return sb.toString();
    }

    /**
     * The title line appears only when CommonMethod.showReceiptNumber(0) is true and a user name
     * is known.
     */
    private String getPastReceiptHeader() {
        boolean showOrigin = CommonMethod.showReceiptNumber(0);
        StringBuilder copy = new StringBuilder();
        if (showOrigin) {
            if (uname != null && !uname.equals("")) {

                String str = context.getResources().getString(R.string.past_receipt_list_print_print_invoice_list_history);
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printLeftText(str + "\n", fontSize2);
                } else {
                    copy.append(str);
                    copy.append("\n");
                }
            }
        }
        return copy.toString();
    }

    /**
     * Uses the same conditions as the title line; the text is the cashier label, " : " and the
     * logged-in user.
     */
    private String getCashierName() {
        boolean showOrigin = CommonMethod.showReceiptNumber(0);
        StringBuilder copy = new StringBuilder();
        if (showOrigin) {
            if (uname != null && !uname.equals("")) {

                String str = context.getResources().getString(R.string.past_receipt_list_print_print_cashier_name) + " : " + uname;
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printLeftText(str + "\n", fontSize2);
                } else {
                    copy.append(str);
                    copy.append("\n");
                }
            }
        }
        return copy.toString();
    }

    private String getPrintDate() {
        StringBuilder invoiceDate = new StringBuilder();
        // The current time comes from Date.toString(), whose text follows the pattern given here,
        // and is reformatted to the profile's date-time format.
        String str = context.getResources().getString(R.string.past_receipt_list_print_print_daily_sales_date) + " : " + Utility.formatDate("EEE MMM dd HH:mm:ss zzzz yyyy", ProfileData.getInstance().getDateTimeFormat(), new Date().toString());
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printLeftText(str + "\n", fontSize2);
        } else {
            invoiceDate.append(str);
            invoiceDate.append("\n");
        }
        return invoiceDate.toString();
    }

    /**
     * Each amount header carries the profile currency in brackets. The headers use the same three
     * widths as the rows, which keeps them above their values.
     */
    private String getReceiptListTableHeaders() {

        StringBuilder suspendReceiptInvoice3ColHeaders = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printThreeColumns(context.getString(R.string.past_receipt_list_print_print_inv_no), context.getString(R.string.past_receipt_list_print_print_inv_dup_total) + "(" + ProfileData.getInstance().getCurrency() + ")",
                    context.getString(R.string.past_receipt_list_print_print_inv_dup_discount_short) + "(" + ProfileData.getInstance().getCurrency() + ")", fontSize2);
        } else {
            StringAlignUtils suspendReceiptInvoiceColumn1 = new StringAlignUtils(left3ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils suspendReceiptInvoiceColumn2 = new StringAlignUtils(center3ColumnMaxChar, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils suspendReceiptInvoiceColumn3 = new StringAlignUtils(right3ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);


            suspendReceiptInvoice3ColHeaders.append(suspendReceiptInvoiceColumn1.format(context.getString(R.string.past_receipt_list_print_print_inv_no)));
            suspendReceiptInvoice3ColHeaders.append(suspendReceiptInvoiceColumn2.format(context.getString(R.string.past_receipt_list_print_print_inv_dup_total) + "(" + ProfileData.getInstance().getCurrency() + ")"));
            suspendReceiptInvoice3ColHeaders.append(suspendReceiptInvoiceColumn3.format(context.getString(R.string.past_receipt_list_print_print_inv_dup_discount_short) + "(" + ProfileData.getInstance().getCurrency() + ")"));
            suspendReceiptInvoice3ColHeaders.append("\n");

        }

        return suspendReceiptInvoice3ColHeaders.toString();
    }

    private String getReceiptsTotalAndDiscountListString() {

        StringBuilder suspendReceiptInvoice3ColListItems = new StringBuilder();

        for (Receipt1 receipt1 : receiptList) {

            // Holds the row's discount, not its total: receipt-level plus line-level, so 2.5 + 1.0
            // prints as 3.5 in the third column.
            double receiptTotal = receipt1.getReceiptWrapper().getTotalReceiptDiscount() + receipt1.getReceiptWrapper().getTotalLineDiscount();

            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printThreeColumns(receipt1.getMainInvoiceNumber(), Utility.getDecimalPlaceString(decimalP, receipt1.getReceiptTotal()),
                        Utility.getDecimalPlaceString(decimalP, receiptTotal), fontSize2);
            } else {

                // Left-aligned invoice number, centred total and right-aligned discount; on
                // 48-character paper each column is 16 characters wide.
                StringAlignUtils suspendReceiptInvoiceColumn1 = new StringAlignUtils(left3ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils suspendReceiptInvoiceColumn2 = new StringAlignUtils(center3ColumnMaxChar, StringAlignUtils.Alignment.CENTER);
                StringAlignUtils suspendReceiptInvoiceColumn3 = new StringAlignUtils(right3ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);


                suspendReceiptInvoice3ColListItems.append(suspendReceiptInvoiceColumn1.format(receipt1.getMainInvoiceNumber()));
                suspendReceiptInvoice3ColListItems.append(suspendReceiptInvoiceColumn2.format(Utility.getDecimalPlaceString(decimalP, receipt1.getReceiptTotal())));
                suspendReceiptInvoice3ColListItems.append(suspendReceiptInvoiceColumn3.format(Utility.getDecimalPlaceString(decimalP, receiptTotal)));
                suspendReceiptInvoice3ColListItems.append("\n");
            }

        }
        return suspendReceiptInvoice3ColListItems.toString();
    }

    /**
     * The totals row uses the sums computed in the constructor; they agree with the rows because
     * both apply the same discount formula.
     */
    private String getReceiptSummery() {
        StringBuilder content = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printThreeColumns(context.getString(R.string.past_receipt_list_print_print_total), Utility.getDecimalPlaceString(decimalP, receiptsTotal),
                    Utility.getDecimalPlaceString(decimalP, receiptsDiscountTotal), fontSize2);
        } else {
            StringAlignUtils suspendReceiptInvoiceTotalColumn1 = new StringAlignUtils(left3ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils suspendReceiptInvoiceTotalColumn2 = new StringAlignUtils(center3ColumnMaxChar, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils suspendReceiptInvoiceTotalColumn3 = new StringAlignUtils(right3ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
            content.append(suspendReceiptInvoiceTotalColumn1.format(context.getString(R.string.past_receipt_list_print_print_total)));
            content.append(suspendReceiptInvoiceTotalColumn2.format(Utility.getDecimalPlaceString(decimalP, receiptsTotal)));
            content.append(suspendReceiptInvoiceTotalColumn3.format(Utility.getDecimalPlaceString(decimalP, receiptsDiscountTotal)));
            content.append("\n");
        }

        return content.toString();
    }

    /**
     * sums the totals and the discounts of all receipts
     */
    private void calculatedReceiptsTotalWithDiscount() {

        // Both sums start at 0.0 from the field defaults and grow once per receipt, so an empty
        // list leaves them at zero.
        for (Receipt1 receipt1 : receiptList) {
            receiptsTotal += receipt1.getReceiptTotal();
            receiptsDiscountTotal += (receipt1.getReceiptWrapper().getTotalReceiptDiscount() + receipt1.getReceiptWrapper().getTotalLineDiscount());
        }
    }

    /**
     * called when printing has ended
     *
     * @param status printing status
     */
    public abstract void receiptStringUtilsPrintingEnd(String status);
}
