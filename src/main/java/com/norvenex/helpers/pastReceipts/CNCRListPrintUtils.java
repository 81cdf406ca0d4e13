/*
 * Builds a plain-text report that lists cash-refund and credit-note records, one row per record
 * with its id and total, and sends it to the configured printer. The constructor reads the decimal
 * places, the logged-in user and the paper size, and narrows the column widths for paper size 1.
 * printReceipt switches the copy type to soft copy and then joins the header, cashier, date,
 * divider, column headings and rows. Each builder prints straight to SunmiPrintHelper and returns
 * an empty string only in hard-copy Sunmi receipt-style mode. Because soft copy is set first, the
 * builders return text on this path. The subclass learns the outcome through
 * receiptStringUtilsPrintingEnd.
 */
package com.norvenex.helpers.pastReceipts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.CashRefundCreditNote;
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

public abstract class CNCRListPrintUtils {

    private static final String TAG = "PrintPreBIllQr";

    private Context context;
    private double receiptsTotal, receiptsDiscountTotal;
    private List<CashRefundCreditNote> cashRefundCreditNoteList;
    private DecimalFormat df1 = new DecimalFormat("###.###");
    private int decimalP;
    /**
     * Every builder checks this value, and printReceipt overwrites it with soft copy before it
     * calls any of them.
     */
    private int receiptCopyType = Constant.RECEIPT_HARD_COPY;

    private boolean isOriginal = true;

    /**
     * The constructor replaces this with the logged-in user. The header and cashier lines are left
     * out when the value is null or empty.
     */
    private String uname = "admin";
    /**
     * Characters per printed line: 48 on wide paper, and 32 when the paper size is 1.
     */
    private int maxChar = 48;

    private int left2ColumnMaxCHar = 32;
    /**
     * The default works out as 48 - 32 = 16 characters for the amount column.
     */
    private int right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;
    private int left3ColumnMaxCHar = 16;
    private int center3ColumnMaxChar = 16;
    /**
     * The default is 48 - 16 - 16 = 16; on narrow paper it becomes 32 - 10 - 10 = 12.
     */
    private int right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar;
    /**
     * The four-column widths are 12 each, and the narrow-paper branch sets the same values.
     */
    private int left4ColumnMaxCHar = 12;
    private int centerLeft4ColumnMaxCHar = 12;
    private int centerRight4ColumnMaxCHar = 12;
    private int right4ColumnMaxCHar = 12;

    /**
     * Field initializers have already run with the 48-character defaults before this body
     * executes. Any width changed here must therefore also have its dependent widths recomputed by
     * hand.
     */
    public CNCRListPrintUtils(Context context, List<CashRefundCreditNote> cashRefundCreditNoteList) {
        this.context = context;
        this.cashRefundCreditNoteList = cashRefundCreditNoteList;
        this.decimalP = ProfileData.getInstance().getDecimalPlaces();
        this.uname = SharedPref.getLoggedUser(context);

        // Paper size 1 selects the 32-character layout.
        if(PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == 1){
            maxChar = 32;
            left2ColumnMaxCHar = 16;
            // This is recomputed because the initializer computed it from the old maxChar. For
            // example, narrow paper gives 32 - 16 = 16.
            right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;
            left3ColumnMaxCHar = 10;
            center3ColumnMaxChar = 10;
            right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar;
            left4ColumnMaxCHar = 12;
            centerLeft4ColumnMaxCHar = 12;
            centerRight4ColumnMaxCHar = 12;
            right4ColumnMaxCHar = 12;
        }
    }

    public void printReceipt() {
        // A null or empty list prints nothing. Instead it reports "failed" to the subclass and
        // shows a toast.
        if (cashRefundCreditNoteList != null && cashRefundCreditNoteList.size() > 0) {

            isOriginal = true;
            // With soft copy set, every builder below appends its text instead of printing it
            // directly.
            receiptCopyType = Constant.RECEIPT_SOFT_COPY;

            StringBuilder receiptString = new StringBuilder();
            receiptString.append(getCNCRReceiptHeader());
            receiptString.append(getCashierName());
            receiptString.append(getPrintDate());
            receiptString.append(getDivider());
            receiptString.append(getCNCRReceiptListTableHeaders());
            receiptString.append(getCNCRReceiptsDetails());

            // The assembled text goes to the printer whenever it holds the whole list, which is
            // always the case in soft-copy mode.
            if (receiptCopyType == Constant.RECEIPT_SOFT_COPY || !PrinterCommonMethods.getSunmiPrinterAvailable() || !PrinterCommonMethods.isReceiptStylePrintEnable()) {
                Log.d(TAG, "_print_ " + receiptString.toString());
                // The whole report goes to the printer as a single string in the list.
                ArrayList<String> printList = new ArrayList<>();
                printList.add(receiptString.toString());
                sendToThePrinter(printList);
            }
        } else {
            receiptStringUtilsPrintingEnd("failed");
            CommonMethod.showToast(context,context.getString(R.string.cncr_list_print_toast_no_records_found));
        }
    }

    /**
     * When the device type is "NA" and no external printer is configured, only a toast is shown.
     * No PrintString is created on that path, so endPrinting never fires and the subclass gets no
     * status.
     */
    private void sendToThePrinter(ArrayList<String> printList) {
        if (ProfileData.getInstance().getDeviceType() != null && ProfileData.getInstance().getDeviceType().equals("NA")
                && ProfileData.getInstance().getExternalPrinter() == null) {
            Toast.makeText(context, context.getString(R.string.cncr_list_print_toast_printer_connection), Toast.LENGTH_LONG).show();
        } else {
            // The anonymous subclass forwards the printer's finish status from getPrintFinish to
            // the abstract callback.
            PrintString printString = new PrintString(context, printList) {
                @Override
                public void endPrinting() {
                    receiptStringUtilsPrintingEnd(this.getPrintFinish());
                }
            };

            printString.sethPath(ProfileData.getInstance().getLogoImgPath());
            ProfileData.getInstance().getQrEnable();
            // For an external printer set to graphic mode (textOrGraphic == 1), the whole bill is
            // rendered as one bitmap and attached, in addition to the text list.
            if (ProfileData.getInstance().getExternalPrinter() != null && ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1) {
                GraphicPrinterBuild graphicPrinterBuild = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, printList);
                Bitmap fullBill = graphicPrinterBuild.getFullBillBitMap();
                printString.setReceiptBitMap(fullBill);
            }
            // This is called last, so the logo path and the optional bitmap are already set on
            // printString.
            printString.configPrinter();
        }
    }

    public static int alignLeft = 0;
    public static int alignCenter = 1;
    public static int alignRight = 2;
    /**
     * fontSize2 (28) is the size used for the Sunmi header, cashier, date and table rows in this
     * class.
     */
    public static float fontSize1 = 24.0f;
    public static float fontSize2 = 28.0f;
    public static float fontSize3 = 36.0f;

    /**
     * The dashes match the line width: 32 for paper size 1, otherwise 48. In hard-copy Sunmi
     * receipt-style mode the divider is printed directly at size 24 and an empty string is
     * returned.
     */
    private String getDivider() {
        StringBuilder stringBuilder = new StringBuilder();
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == 1) {
                SunmiPrintHelper.getInstance().printCenterText("--------------------------------\n", 24.0f);
            } else {
                SunmiPrintHelper.getInstance().printCenterText("------------------------------------------------\n", 24.0f);
            }
        } else {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == 1) {
                stringBuilder.append("--------------------------------\n");
            } else {
                stringBuilder.append("------------------------------------------------\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The title is emitted only when CommonMethod.showReceiptNumber(0) is true and the user name
     * is non-empty. Otherwise an empty string is returned.
     */
    private String getCNCRReceiptHeader() {
        boolean showReceiptNumber = CommonMethod.showReceiptNumber(0);
        StringBuilder stringBuilder = new StringBuilder();

        if (showReceiptNumber) {
            if (uname != null && !uname.equals("")) {
                String str = context.getResources().getString(R.string.cncr_list_print_print_history_crn_title);
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printLeftText(str + "\n", fontSize2);
                } else {
                    stringBuilder.append(str);
                    stringBuilder.append("\n");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The line is the cashier label, then " : ", then the user name, under the same two conditions
     * as the header.
     */
    private String getCashierName() {
        boolean showReceiptNumber = CommonMethod.showReceiptNumber(0);
        StringBuilder stringBuilder = new StringBuilder();

        if (showReceiptNumber) {
            if (uname != null && !uname.equals("")) {
                String str = context.getResources().getString(R.string.cncr_list_print_print_cashier_name) + " : " + uname;
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printLeftText(str + "\n", fontSize2);
                } else {
                    stringBuilder.append(str);
                    stringBuilder.append("\n");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike the header and cashier lines, the date is always emitted. The text of the current
     * Date is parsed with the pattern given here and reformatted to the profile's date-time
     * format.
     */
    private String getPrintDate() {
        CommonMethod.showReceiptNumber(0);
        StringBuilder stringBuilder = new StringBuilder();

        String str = context.getResources().getString(R.string.cncr_list_print_print_daily_sales_date) + " : " + Utility.formatDate("EEE MMM dd HH:mm:ss zzzz yyyy", ProfileData.getInstance().getDateTimeFormat(), (new Date()).toString());
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printLeftText(str + "\n", fontSize2);
        } else {
            stringBuilder.append(str);
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * On the text path, the id heading is left-aligned in left2ColumnMaxCHar characters. The total
     * heading with the currency in parentheses is right-aligned in right2ColumnMaxChar characters,
     * so a wide row is 32 + 16 = 48 characters.
     */
    private String getCNCRReceiptListTableHeaders() {
        String invoiceNumber = context.getString(R.string.cncr_list_print_print_inv_cr_id);
        String total = context.getString(R.string.cncr_list_print_print_inv_dup_total);

        StringBuilder stringBuilder = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(invoiceNumber, (total + "(" + ProfileData.getInstance().getCurrency() + ")"), fontSize2);
        } else {
            StringAlignUtils stringAlignUtils1 = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils stringAlignUtils2 = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringBuilder.append(stringAlignUtils1.format(invoiceNumber));
            stringBuilder.append(stringAlignUtils2.format(total + "(" + ProfileData.getInstance().getCurrency() + ")"));
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }

    /**
     * Each record gives one row: the id padded on the right to the left width and the total
     * right-aligned in the right width. For example, narrow paper gives 16 + 16 = 32 characters.
     * Amounts are formatted to decimalP places.
     */
    private String getCNCRReceiptsDetails() {
        StringBuilder stringBuilder = new StringBuilder();

        for (CashRefundCreditNote cashRefundCreditNote : cashRefundCreditNoteList) {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printTwoColumns(cashRefundCreditNote.getCN_CRId(), Utility.getDecimalPlaceString(decimalP, cashRefundCreditNote.getTotal()), fontSize2);
            } else {
                StringAlignUtils stringAlignUtils1 = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils stringAlignUtils2 = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

                stringBuilder.append(stringAlignUtils1.format(cashRefundCreditNote.getCN_CRId()));
                stringBuilder.append(stringAlignUtils2.format(Utility.getDecimalPlaceString(decimalP, cashRefundCreditNote.getTotal())));
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The subclass receives "failed" for an empty list, or the finish status that PrintString
     * reports after printing.
     */
    public abstract void receiptStringUtilsPrintingEnd(String status);
}
