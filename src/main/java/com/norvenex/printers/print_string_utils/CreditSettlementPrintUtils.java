/*
 * Lays out credit-settlement receipts as fixed-width text and hands them to the printing layer.
 * The setters fill fields with the receipt's values. Each of the three public print methods
 * appends a title, labelled rows and dividers from the private row methods into one string, then
 * passes it to sendDataToPrint. Column widths come from the paper size read in the constructor, so
 * rows fit either a 48- or a 32-character line. Every row method also has a branch that prints
 * straight through SunmiPrintHelper and returns an empty string, taken only when receiptCopyType
 * is RECEIPT_HARD_COPY.
 */
package com.norvenex.printers.print_string_utils;

import android.content.Context;
import android.util.Log;

import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.models.CustomerCreditOutStandingDTO;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.printers.sunmi.util.SunmiPrintHelper;
import com.norvenex.util.Constant;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * The only abstract member is receiptStringUtilsPrintingEnd, so a subclass only has to handle the
 * finish callback. Set the values a layout reads before calling its print method, because the row
 * methods read the fields while building, and an unset double prints as a zero amount.
 */
public abstract class CreditSettlementPrintUtils {

    /**
     * Every row method checks this to decide where its output goes: straight to SunmiPrintHelper
     * in hard-copy mode, or into the returned text in soft-copy mode. The constructor starts it as
     * hard copy, and each print method switches it to soft copy before building.
     */
    private int receiptCopyType;
    private Context context;
    private Locale langFormat;
    private boolean isOriginal;
    private static final String TAG = "PrintPreBIllQr";

    public static int alignCenter = 1;
    public static int alignLeft = 0;
    public static int alignRight = 2;

    public static float fontSize1 = 24;
    /**
     * Size handed to SunmiPrintHelper for titles and for every two- and three-column row printed
     * directly; the direct-print divider passes 24.0F instead.
     */
    public static float fontSize2 = 28;
    public static float fontSize3 = 36;
    private DecimalFormat df1 = new DecimalFormat("###.###");


    /**
     * Characters per printed line on the wide default paper; the constructor lowers it to 32 for
     * the narrow size. Titles are centred across this width, and getDivider's dash runs have the
     * same length.
     */
    private int maxChar = 48;
    private int left2ColumnMaxCHar = 32;
    /**
     * Derived so the two columns fill the line: 48 - 32 = 16 by default. Field initializers run
     * before the constructor body, which is why the constructor recomputes it as 32 - 16 = 16
     * after lowering maxChar.
     */
    private int right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;

    private int left3ColumnMaxCHar = 16;
    private int center3ColumnMaxChar = 16;
    /**
     * The remainder of the line after the left and centre columns: 48 - 16 - 16 = 16 by default,
     * 32 - 10 - 10 = 12 on narrow paper. getSettlementHistory moves four characters from the
     * centre to the left column but keeps this right width.
     */
    private int right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar;

    /**
     * The constructor gives the four-column widths the same value of 12 on both paper sizes.
     */
    private int left4ColumnMaxCHar = 12;
    private int centerLeft4ColumnMaxCHar = 12;
    private int centerRight4ColumnMaxCHar = 12;
    private int right4ColumnMaxCHar = 12;

    /**
     * Rows of the settlement-history table. Set these before calling
     * printCustomerCreditSettlementHistory: getSettlementHistory loops over the list directly, so
     * a null list throws NullPointerException. An empty list prints no rows between the two
     * dividers.
     */
    ArrayList<CreditSettlementAdapter> settlements;
    /**
     * One entry per outstanding receipt, read by printSelectedCustomerCreditSettlement. The null
     * rule is the same as for settlements, and each entry's price text must parse as a double.
     */
    ArrayList<CustomerCreditOutStandingDTO> customerCreditOutStandingDTOS;

    private String customerName;
    private double payedAmount;
    private String receiptId;
    private String userName;
    private double previousOutstanding;
    private String lastUpdateDate;
    private String paymentType;
    private double newOutstanding;
    private double customerTotalOutstanding;
    /**
     * Printed as the value of the settlement-reference row in getSettlementRefId.
     */
    private String customerID;
    private double settlementAmount;
    private String settlementDate;
    /**
     * Set through setTotalCreditReceipt and printed by getCreditReceipt on the settlement and
     * history receipts.
     */
    private double TotalCreditReceipt;
    private double creditRollback;
    private double receiptOutstanding;
    /**
     * Read once from the profile when the object is built, and copied as an int, so changing the
     * profile later does not affect this instance. Every amount row formats its value with it
     * through Utility.getDecimalPlaceString.
     */
    private int decimalP = ProfileData.getInstance().getDecimalPlaces();


    /**
     * Picks the column widths once, from the external printer's paper size. Several row methods
     * query the paper size again later, but only to choose narrow-paper offsets; the base widths
     * stay as set here.
     */
    public CreditSettlementPrintUtils(Context context, Locale langFormat) {

        // Hard copy is only the starting mode; each public print method overwrites it with soft
        // copy before it builds any row.
        this.receiptCopyType = Constant.RECEIPT_HARD_COPY;
        this.isOriginal = true;
        this.context = context;
        this.langFormat = langFormat;

        // paper size 1 is the narrow paper with 32 characters per line
        if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm){
            maxChar = 32;
            left2ColumnMaxCHar = 16;
            right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;

            // On narrow paper the three columns become 10 + 10 + 12 = 32, with the right column
            // taking what remains.
            left3ColumnMaxCHar = 10;
            center3ColumnMaxChar = 10;
            right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar;

            // The four-column widths stay at 12 each, the same as the defaults.
            left4ColumnMaxCHar = 12;
            centerLeft4ColumnMaxCHar = 12;
            centerRight4ColumnMaxCHar = 12;
            right4ColumnMaxCHar = 12;
        }
    }

    /**
     * Builds the settlement receipt in groups split by dividers. First come customer, receipt
     * number, cashier, credit receipt total, payment received, previous outstanding and last
     * update date. Then payment type, settlement amount and settlement date, then new outstanding,
     * and finally the customer's total outstanding and the reference row.
     */
    public void printCustomerCreditSettlements(boolean isOriginal) {
        this.isOriginal = isOriginal;
        // Set before the first append so that every row method below sees soft copy and returns
        // its text instead of printing on its own.
        this.receiptCopyType = Constant.RECEIPT_SOFT_COPY;

        StringBuilder printString = new StringBuilder();

        printString.append(getCusCreditSettlementReceiptHeader());
        printString.append(getDivider());
        printString.append(getCustomerName());
        printString.append(getReceiptId());
        printString.append(getCashierName());
        printString.append(getCreditReceipt());
        printString.append(getPaymentReceived());
        printString.append(getPreviousOutstanding());
        printString.append(getLastUpdateDate());
        printString.append(getDivider());
        printString.append(getPaymentType());
        printString.append(getSettlementAmount());
        printString.append(getSettlementDate());
        printString.append(getDivider());
        printString.append(getNewOutstanding());
        printString.append(getDivider());
        printString.append(getCustomerTotalOutstanding());
        printString.append(getSettlementRefId());

        // Three line breaks feed blank paper after the last row.
        printString.append("\n \n \n");

        // The text is handed to sendDataToPrint whenever it holds the whole receipt, which is
        // always the case in soft-copy mode.
        if (receiptCopyType == Constant.RECEIPT_SOFT_COPY || !PrinterCommonMethods.getSunmiPrinterAvailable() || !PrinterCommonMethods.isReceiptStylePrintEnable()) {
            // The whole receipt travels as one list element, so the text printer and the graphic
            // builder both receive it as a single block.
            Log.d(TAG, "_print_ " + printString.toString());
            ArrayList<String> big = new ArrayList<>();
            big.add(printString.toString());
            sendDataToPrint(big);
        }
    }

    /**
     * Builds the history receipt. It prints the history title, customer, receipt number, credit
     * receipt total, payment received, credit rollback and receipt outstanding. Then come one row
     * per entry in settlements, the printed-by row and the current date.
     */
    public void printCustomerCreditSettlementHistory(boolean isOriginal) {
        this.isOriginal = isOriginal;
        this.receiptCopyType = Constant.RECEIPT_SOFT_COPY;

        StringBuilder printString = new StringBuilder();

        printString.append(getCusCreditSettlementHistoryReceiptHeader());
        printString.append(getDivider());
        printString.append(getCustomerName());
        printString.append(getReceiptId());
        printString.append(getCreditReceipt());
        printString.append(getPaymentReceived());
        printString.append(getCreditRollback());
        printString.append(getReceiptOutstanding());
        printString.append(getDivider());
        // Table rows come from the settlements list, which must be set first.
        printString.append(getSettlementHistory());
        printString.append(getDivider());
        // The printed-by row shows userName, the same field the cashier row uses.
        printString.append(getSettlementHistoryPrintedBy());
        // Shows the time of this call, not a stored field.
        printString.append(getPrintedDate());
        printString.append("\n \n \n");

        if (receiptCopyType == Constant.RECEIPT_SOFT_COPY || !PrinterCommonMethods.getSunmiPrinterAvailable() || !PrinterCommonMethods.isReceiptStylePrintEnable()) {
            Log.d(TAG, "_print_ " + printString.toString());
            ArrayList<String> big = new ArrayList<>();
            big.add(printString.toString());
            sendDataToPrint(big);
        }
    }

    /**
     * Builds a receipt for a payment against selected receipts. It prints the settlement title,
     * customer, cashier, payment received, payment type and current date. Then come one row per
     * outstanding receipt, the customer's total outstanding and the reference row.
     */
    public void printSelectedCustomerCreditSettlement(boolean isOriginal) {
        this.isOriginal = isOriginal;
        this.receiptCopyType = Constant.RECEIPT_SOFT_COPY;

        StringBuilder printString = new StringBuilder();

        printString.append(getCusCreditSettlementReceiptHeader());
        printString.append(getDivider());
        printString.append(getCustomerName());
        printString.append(getCashierName());
        printString.append(getPaymentReceived());
        printString.append(getPaymentType());
        printString.append(getPrintedDate());
        printString.append(getDivider());
        // Reads customerCreditOutStandingDTOS, which must be set before this method runs.
        printString.append(getCusCreditOutstandingByReceipt());
        printString.append(getDivider());
        printString.append(getCustomerTotalOutstanding());
        printString.append(getSettlementRefId());

        printString.append("\n \n \n");

        if (receiptCopyType == Constant.RECEIPT_SOFT_COPY || !PrinterCommonMethods.getSunmiPrinterAvailable() || !PrinterCommonMethods.isReceiptStylePrintEnable()) {
            Log.d(TAG, "_print_ " + printString.toString());
            ArrayList<String> big = new ArrayList<>();
            big.add(printString.toString());
            sendDataToPrint(big);
        }
    }

    /**
     * Centres the settlement title across maxChar. In direct-print mode the title goes to
     * SunmiPrintHelper and an empty string is returned, so the caller's append adds nothing and
     * the title is not printed twice.
     */
    private String getCusCreditSettlementReceiptHeader() {

        String companyName = context.getString(R.string.credit_settle_print_utils_customer_credit_settlement);
        // If the resource string is empty, no title line is produced at all.
        if(companyName != null && !companyName.equals("")) {
            StringBuilder stringData = new StringBuilder();
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                    receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printCenterText(companyName + "\n", fontSize2);
                return "";
            } else {
                StringAlignUtils centerFormat = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
                stringData.append(centerFormat.format(companyName)).append("\n");
                return stringData.toString();
            }
        }
        return "";
    }

    /**
     * Produces a dash run of 32 or 48 characters, matching the line width of each paper size. The
     * direct-print branch prints the same runs at size 24.
     */
    private String getDivider() {
        StringBuilder divider = new StringBuilder();
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            // The paper size is queried again here rather than taken from maxChar; both come from
            // the same profile printer setting.
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm){
                SunmiPrintHelper.getInstance().printCenterText("--------------------------------\n", 24.0F);
            } else {
                SunmiPrintHelper.getInstance().printCenterText("------------------------------------------------\n", 24.0F);
            }
        } else {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm){
                divider.append("--------------------------------\n");
            } else {
                divider.append("------------------------------------------------\n");
            }
        }
        return divider.toString();
    }

    /**
     * The label is left-aligned in left2ColumnMaxCHar and the value right-aligned in
     * right2ColumnMaxChar, so the row fills exactly one line. That is 32 + 16 = 48 on wide paper
     * and 16 + 16 = 32 on narrow. Most two-column rows below follow this pattern.
     */
    private String getCustomerName() {
        String fText = context.getString(R.string.credit_settle_print_utils_customer_name);
        StringBuilder stringData = new StringBuilder();

        // The direct-print condition repeated in every row method: the printer is available,
        // receipt-style printing is enabled, and the mode is hard copy. If any part fails, the
        // aligned-text branch runs.
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, customerName, fontSize2);
        } else {
            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(customerName));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Prints receiptId exactly as set, beside the receipts-number label.
     */
    private String getReceiptId() {
        String fText = context.getString(R.string.credit_settle_print_utils_receipts_number);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, receiptId, fontSize2);
        } else {
            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(receiptId));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Prints userName beside the cashier label.
     */
    private String getCashierName() {
        String fText = context.getString(R.string.credit_settle_print_utils_print_cashier_name);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, userName, fontSize2);
        } else {
            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(userName));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Amount rows format the double with decimalP through getDecimalPlaceString before aligning
     * it. The right column therefore receives formatted text rather than the raw double.
     */
    private String getCreditReceipt() {
        String fText = context.getString(R.string.credit_settle_print_utils_credit_receipt_initial);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, Utility.getDecimalPlaceString(decimalP, TotalCreditReceipt), fontSize2);
        } else {
            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, TotalCreditReceipt)));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Prints payedAmount, which appears on all three receipt layouts.
     */
    private String getPaymentReceived() {
        String fText = context.getString(R.string.credit_settle_print_utils_payment_received);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, Utility.getDecimalPlaceString(decimalP, payedAmount), fontSize2);
        } else {
            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, payedAmount)));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Prints creditRollback; only the history receipt calls this row.
     */
    private String getCreditRollback() {
        String fText = context.getString(R.string.credit_settle_print_utils_credit_rollback);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, Utility.getDecimalPlaceString(decimalP, creditRollback), fontSize2);
        } else {
            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, creditRollback)));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Prints receiptOutstanding for the history receipt.
     */
    private String getReceiptOutstanding() {
        String fText = context.getString(R.string.credit_settle_print_utils_cr_inv_outstanding);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, Utility.getDecimalPlaceString(decimalP, receiptOutstanding), fontSize2);
        } else {
            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, receiptOutstanding)));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    private String getPreviousOutstanding() {
        String fText = context.getString(R.string.credit_settle_print_utils_cr_inv_pre_outstanding);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, Utility.getDecimalPlaceString(decimalP, previousOutstanding), fontSize2);
        } else {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm){
                // narrow paper: label on its own line, value right-aligned below it
                StringAlignUtils textEndFormat = new StringAlignUtils(left2ColumnMaxCHar+4, StringAlignUtils.Alignment.LEFT);
                // The label field is left2ColumnMaxCHar + 4, which is 20 on narrow paper, wider
                // than half the line.
                stringData.append(textEndFormat.format(fText));

                StringAlignUtils textBtnFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar+1, StringAlignUtils.Alignment.RIGHT);

                // The newline itself is passed through a 16-wide formatter to end the label line.
                // The value is then right-aligned in 16 + 1 = 17.
                stringData.append(textBtnFormat.format("\n"));
                stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, previousOutstanding)));
                stringData.append("\n");
            } else {
                StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

                stringData.append(textFormat.format(fText));
                stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, previousOutstanding)));
                stringData.append("\n");
            }
        }
        return stringData.toString();
    }

    /**
     * Prints lastUpdateDate. Date rows give the value four extra characters compared with amount
     * rows: 28 + 20 = 48 on wide paper.
     */
    private String getLastUpdateDate() {
        String fText = context.getString(R.string.credit_settle_print_utils_last_update_date);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, lastUpdateDate, fontSize2);
        } else {
            // On narrow paper the label goes in 20, the newline in 12, and the date is
            // right-aligned in 20 on the next line; 12 + 20 = 32.
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm){
                StringAlignUtils textEndFormat = new StringAlignUtils(left2ColumnMaxCHar+4, StringAlignUtils.Alignment.LEFT);
                stringData.append(textEndFormat.format(fText));

                StringAlignUtils textBtnFormat = new StringAlignUtils(left2ColumnMaxCHar-4, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar+4, StringAlignUtils.Alignment.RIGHT);

                stringData.append(textBtnFormat.format("\n"));
                stringData.append(priceFormat.format(lastUpdateDate));
                stringData.append("\n");
            } else {
                StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar-4, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar+4, StringAlignUtils.Alignment.RIGHT);

                stringData.append(textFormat.format(fText));
                stringData.append(priceFormat.format(lastUpdateDate));
                stringData.append("\n");
            }


        }
        return stringData.toString();
    }

    /**
     * Prints paymentType exactly as set.
     */
    private String getPaymentType() {
        String fText = context.getString(R.string.credit_settle_print_utils_payment_type);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, paymentType, fontSize2);
        } else {
            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(paymentType));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Prints settlementAmount. On narrow paper two characters move to the label, giving 18 + 14 =
     * 32; wide paper keeps 32 + 16.
     */
    private String getSettlementAmount() {
        String fText = context.getString(R.string.credit_settle_print_utils_settlement_amount);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, Utility.getDecimalPlaceString(decimalP, settlementAmount), fontSize2);
        } else {
            StringAlignUtils textFormat;
            StringAlignUtils priceFormat;

            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm){
                textFormat = new StringAlignUtils(left2ColumnMaxCHar+2, StringAlignUtils.Alignment.LEFT);
                priceFormat = new StringAlignUtils(right2ColumnMaxChar-2, StringAlignUtils.Alignment.RIGHT);
            } else {
                textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
            }

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, settlementAmount)));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Prints settlementDate. On narrow paper the label gets 16 on its own line, the newline is
     * formatted in 13, and the date is right-aligned in 20. Wide paper uses 28 + 20, like the
     * other date rows.
     */
    private String getSettlementDate() {
        String fText = context.getString(R.string.credit_settle_print_utils_settlement_date);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, settlementDate, fontSize2);
        } else {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm){
                StringAlignUtils textEndFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                stringData.append(textEndFormat.format(fText));

                StringAlignUtils textBtnFormat = new StringAlignUtils(left2ColumnMaxCHar-3, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar+4, StringAlignUtils.Alignment.RIGHT);

                stringData.append(textBtnFormat.format("\n"));
                stringData.append(priceFormat.format(settlementDate));
                stringData.append("\n");
            } else {
                StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar-4, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar+4, StringAlignUtils.Alignment.RIGHT);

                stringData.append(textFormat.format(fText));
                stringData.append(priceFormat.format(settlementDate));
                stringData.append("\n");
            }

        }
        return stringData.toString();
    }

    /**
     * Prints newOutstanding with the standard two-column split.
     */
    private String getNewOutstanding() {
        String fText = context.getString(R.string.credit_settle_print_utils_new_outstanding);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, Utility.getDecimalPlaceString(decimalP, newOutstanding), fontSize2);
        } else {
            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, newOutstanding)));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Prints customerTotalOutstanding; both settlement layouts end with this row and the reference
     * row.
     */
    private String getCustomerTotalOutstanding() {
        String fText = context.getString(R.string.credit_settle_print_utils_cr_total_outstanding);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, Utility.getDecimalPlaceString(decimalP, customerTotalOutstanding), fontSize2);
        } else {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm){
                // On narrow paper the label field is 16 + 10 = 26. The newline is then formatted
                // in 13 and the value right-aligned in 20.
                StringAlignUtils textEndFormat = new StringAlignUtils(left2ColumnMaxCHar+10, StringAlignUtils.Alignment.LEFT);
                stringData.append(textEndFormat.format(fText));

                StringAlignUtils textBtnFormat = new StringAlignUtils(left2ColumnMaxCHar-3, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar+4, StringAlignUtils.Alignment.RIGHT);

                stringData.append(textBtnFormat.format("\n"));
                stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, customerTotalOutstanding)));
                stringData.append("\n");
            } else {
                StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

                stringData.append(textFormat.format(fText));
                stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, customerTotalOutstanding)));
                stringData.append("\n");
            }

        }
        return stringData.toString();
    }

    /**
     * Prints the reference row with customerID as its value. On narrow paper one character moves
     * to the label, giving 17 + 15 = 32; wide paper keeps 32 + 16.
     */
    private String getSettlementRefId() {
        String fText = context.getString(R.string.credit_settle_print_utils_settlement_ref_id);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, customerID, fontSize2);
        } else {
            StringAlignUtils textFormat, priceFormat;
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm){
                textFormat = new StringAlignUtils(left2ColumnMaxCHar+1, StringAlignUtils.Alignment.LEFT);
                priceFormat = new StringAlignUtils(right2ColumnMaxChar-1, StringAlignUtils.Alignment.RIGHT);
            } else {
                textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
            }

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(customerID));
            stringData.append("\n");
        }
        return stringData.toString();
    }


    /**
     * Works like getCusCreditSettlementReceiptHeader, but uses the history title resource.
     */
    private String getCusCreditSettlementHistoryReceiptHeader() {

        String companyName = context.getString(R.string.credit_settle_print_utils_customer_credit_settlement_history);
        if(companyName != null && !companyName.equals("")) {
            StringBuilder stringData = new StringBuilder();
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                    receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printCenterText(companyName + "\n", fontSize2);
                return "";
            } else {
                StringAlignUtils centerFormat = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
                stringData.append(centerFormat.format(companyName)).append("\n");
                return stringData.toString();
            }
        }
        return "";
    }

    /**
     * Builds one line per settlement: date, pay method and amount, each taken as text from the
     * entry with no further formatting, so the amount appears exactly as stored. Wide paper uses
     * 20 + 12 + 16 = 48; narrow paper 14 + 6 + 12 = 32.
     */
    private String getSettlementHistory() {
        StringBuilder stringData = new StringBuilder();
        for (CreditSettlementAdapter itemsAdapter : settlements) {
            // The mode check sits inside the loop. In direct-print mode each entry prints as its
            // own three-column line, and the method returns an empty string.
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                    receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printThreeColumns(itemsAdapter.getDate(), itemsAdapter.getPayMethod(), itemsAdapter.getAmount(),
                        fontSize2);
            } else {
                StringAlignUtils textFormat = new StringAlignUtils(left3ColumnMaxCHar+4, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils textBtnFormat = new StringAlignUtils(center3ColumnMaxChar-4, StringAlignUtils.Alignment.CENTER);
                StringAlignUtils priceFormat = new StringAlignUtils(right3ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

                stringData.append(textFormat.format(itemsAdapter.getDate()));
                stringData.append(textBtnFormat.format(itemsAdapter.getPayMethod()));
                stringData.append(priceFormat.format(itemsAdapter.getAmount()));
                stringData.append("\n");
            }
        }
        return stringData.toString();
    }

    /**
     * Prints userName beside the printed-by label for the history receipt.
     */
    private String getSettlementHistoryPrintedBy() {
        String fText = context.getString(R.string.credit_settle_print_utils_printed_by);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, userName, fontSize2);
        } else {

            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(userName));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Prints the current time rather than a stored value. new Date().toString() is passed to
     * Utility.formatDate together with a pattern describing that text's layout and the profile's
     * date-time format.
     */
    private String getPrintedDate() {
        String fText = context.getString(R.string.credit_settle_print_utils_date);
        StringBuilder stringData = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(fText, Utility.formatDate("EEE MMM dd HH:mm:ss zzzz yyyy", ProfileData.getInstance().getDateTimeFormat(), new Date().toString()), fontSize2);
        } else {
            // The split is 28 + 20 on wide paper and 12 + 20 on narrow, matching the other date
            // rows.
            StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar-4, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar+4, StringAlignUtils.Alignment.RIGHT);

            stringData.append(textFormat.format(fText));
            stringData.append(priceFormat.format(Utility.formatDate("EEE MMM dd HH:mm:ss zzzz yyyy", ProfileData.getInstance().getDateTimeFormat(), new Date().toString())));
            stringData.append("\n");
        }
        return stringData.toString();
    }

    /**
     * Builds one row per outstanding receipt. The left side is the receipts-number label, then
     * "#", then the entry's main invoice number; for invoice 105 the left text is the label
     * followed by #105. The right side is the entry's price.
     */
    private String getCusCreditOutstandingByReceipt() {
        String fText = context.getString(R.string.credit_settle_print_utils_receipts_number);
        StringBuilder stringData = new StringBuilder();

        // The paper size is checked once, outside the loops; the direct-print check runs again for
        // each entry inside them.
        if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm){
            for (CustomerCreditOutStandingDTO itemsAdapter : customerCreditOutStandingDTOS) {
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                        receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    // The price is text parsed with Double.parseDouble. Non-numeric text throws
                    // NumberFormatException and a null price throws NullPointerException, which
                    // abort building the receipt.
                    SunmiPrintHelper.getInstance().printTwoColumns(fText + "#" + itemsAdapter.getMainInvoiceNumber(), Utility.getDecimalPlaceString(decimalP, Double.parseDouble(itemsAdapter.getPrice())), fontSize2);
                } else {
                    // On narrow paper the label line is 26 wide, the newline is formatted in 16,
                    // and the price is right-aligned in 17 on the following line.
                    StringAlignUtils textEndFormat = new StringAlignUtils(left2ColumnMaxCHar+10, StringAlignUtils.Alignment.LEFT);
                    stringData.append(textEndFormat.format(fText + "#" + itemsAdapter.getMainInvoiceNumber()));

                    StringAlignUtils textBtnFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                    StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar+1, StringAlignUtils.Alignment.RIGHT);

                    stringData.append(textBtnFormat.format("\n"));
                    stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(itemsAdapter.getPrice()))));
                    stringData.append("\n");
                }
            }
        } else {
            for (CustomerCreditOutStandingDTO itemsAdapter : customerCreditOutStandingDTOS) {
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() &&
                        receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printTwoColumns(fText + "#" + itemsAdapter.getMainInvoiceNumber(), Utility.getDecimalPlaceString(decimalP, Double.parseDouble(itemsAdapter.getPrice())), fontSize2);
                } else {
                    // On wide paper the row uses the standard 32 + 16 split on one line.
                    StringAlignUtils textFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                    StringAlignUtils priceFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

                    stringData.append(textFormat.format(fText + "#" + itemsAdapter.getMainInvoiceNumber()));
                    stringData.append(priceFormat.format(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(itemsAdapter.getPrice()))));
                    stringData.append("\n");
                }
            }
        }
        return stringData.toString();
    }

    /**
     * Wraps the receipt in an anonymous PrintString whose endPrinting forwards only a "finish"
     * status to receiptStringUtilsPrintingEnd; any other status is dropped. For a graphic printer,
     * a bitmap of the same text is built and attached before configPrinter is called.
     */
    private void sendDataToPrint(ArrayList<String> big) {
        PrintString print = new PrintString(context, big) {
            @Override
            public void endPrinting() {
                // equals is called on this value, so getPrintFinish must return a non-null string
                // here.
                String callbackType = getPrintFinish();
                if (callbackType.equals("finish")) {
                    // The qualified this reaches the outer instance from inside the anonymous
                    // class, where a plain this would be the PrintString.
                    CreditSettlementPrintUtils.this.receiptStringUtilsPrintingEnd(callbackType);
                }
            }
        };

        // textOrGraphic 1 prints the receipt as a bitmap
        if (ProfileData.getInstance().getExternalPrinter() != null && ProfileData.getInstance().getExternalPrinter().textOrGraphic == PrinterConstant.PRINTER_GRAPHIC) {
            // The bitmap is built from the same list that was handed to PrintString, so the
            // graphic output carries the same text layout. When the profile has no external
            // printer, the null check skips this step.
            GraphicPrinterBuild gb = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, big);
            print.setReceiptBitMap(gb.getFullBillBitMap());
        }

        // Called last, after any bitmap has been attached.
        print.configPrinter();
    }

    /**
     * Receives the callback type, which is always "finish", once the printing layer reports
     * completion.
     */
    public abstract void receiptStringUtilsPrintingEnd(String callbackType);

    /**
     * The setters only store their argument, with no checks. The print methods read the fields
     * while building, so a value set after a print call does not change that receipt.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setPayedAmount(double payedAmount) {
        this.payedAmount = payedAmount;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setPreviousOutstanding(double previousOutstanding) {
        this.previousOutstanding = previousOutstanding;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setNewOutstanding(double newOutstanding) {
        this.newOutstanding = newOutstanding;
    }

    public void setCustomerTotalOutstanding(double customerTotalOutstanding) {
        this.customerTotalOutstanding = customerTotalOutstanding;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setSettlementAmount(double settlementAmount) {
        this.settlementAmount = settlementAmount;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    /**
     * Stores into TotalCreditReceipt, which getCreditReceipt reads.
     */
    public void setTotalCreditReceipt(double totalCreditReceipt) {
        TotalCreditReceipt = totalCreditReceipt;
    }

    /**
     * Stores the list reference as given; its entries are read only when the history receipt is
     * printed.
     */
    public void setSettlements(ArrayList<CreditSettlementAdapter> settlements) {
        this.settlements = settlements;
    }

    public void setCreditRollback(double creditRollback) {
        this.creditRollback = creditRollback;
    }

    public void setReceiptOutstanding(double receiptOutstanding) {
        this.receiptOutstanding = receiptOutstanding;
    }

    /**
     * Stores the list reference as given; printSelectedCustomerCreditSettlement reads it through
     * getCusCreditOutstandingByReceipt.
     */
    public void setCustomerCreditOutStandingDTOS(ArrayList<CustomerCreditOutStandingDTO> customerCreditOutStandingDTOS) {
        this.customerCreditOutStandingDTOS = customerCreditOutStandingDTOS;
    }
}
