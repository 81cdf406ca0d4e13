/*
 * Builds a cash-management (shift) report and prints it either through the Sunmi helper or as one
 * plain-text block handed to PrintString. The constructor picks column widths from the paper size.
 * print() then walks the report sections in a fixed order. Every layout helper checks the same
 * Sunmi receipt-style condition: when it holds, the helper prints its line straight away;
 * otherwise it returns padded text that print() collects. The width fields and the report object
 * are the only state, and the helpers share them.
 */
package com.norvenex.printers.print_string_utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.norvenex.models.CashManagementReport;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.printers.sunmi.util.SunmiPrintHelper;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.Map;

import dranetia.shreyans.R;

/**
 * Create one instance per report, since the constructor fixes the widths used by every helper for
 * that print.
 */
public class CashManagementReportPrint {

    private Context context;
    /**
     * Font sizes handed to the Sunmi helper; titles, left lines and column rows here use
     * fontSize2, while dividers pass a literal 24.
     */
    public static float fontSize1 = 24;
    public static float fontSize2 = 28;
    public static float fontSize3 = 36;

    /**
     * Characters per printed line: 48 for wider paper, reset to 32 for 58 mm paper in the
     * constructor.
     */
    private int maxChar = 48;
    /**
     * Field initializers run before the constructor body, so right2ColumnMaxChar is fixed at 48 -
     * 24 = 24 here and must be recomputed whenever maxChar changes.
     */
    private int left2ColumnMaxCHar = 24, right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;
    /**
     * Three-column widths: 16 + 16 + 16 = 48 by default, and 10 + 10 + 12 = 32 on 58 mm paper.
     */
    private int left3ColumnMaxCHar = 16, center3ColumnMaxChar = 16, right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar;
    private int left4ColumnMaxCHar = 12, centerLeft4ColumnMaxCHar = 12, centerRight4ColumnMaxCHar = 12, right4ColumnMaxCHar = 12;

    /**
     * Source of every amount, user, time and map printed by this class.
     */
    private CashManagementReport cashManagementReport;

    /**
     * The paper size is read once here for the widths; getDivider and print() query it again when
     * they run.
     */
    public CashManagementReportPrint(CashManagementReport cashManagementReport, Context context) {
        this.cashManagementReport = cashManagementReport;
        this.context = context;
        // On 58 mm paper each width is shrunk and the right-hand widths are recomputed from the
        // new maxChar, e.g. 32 - 16 = 16 for two columns.
        if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) {
            maxChar = 32;
            left2ColumnMaxCHar = 16;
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

    /**
     * Sections go in order: shift status, cash details, sales summary, then the per-payment-type
     * and charge breakdowns. In Sunmi mode each helper call prints as it runs, so this call order
     * is the print order.
     */
    public void print() {
        StringBuilder builder = new StringBuilder();

        //Shift status
        builder.append(getCenter1Column(context.getString(R.string.cash_management_report_print_shift_status_report)));
        // Dividers bracket the heading, so the heading sits between two dash lines.
        builder.append(getDivider());
        // A shift number is printed only once the shift has ended.
        if (cashManagementReport.isShiftEnd()) {
            builder.append(getLeft1Column(context.getString(R.string.cash_management_report_print_shift_number) + " " + cashManagementReport.getDayEndId()));
        }
        builder.append(getLeft1Column(context.getString(R.string.cash_management_report_print_shop_name) + " " + cashManagementReport.getShopName()));
        builder.append(getLeft1Column(context.getString(R.string.cash_management_report_print_term_name) + " " + ProfileData.getInstance().getTerminalName()));

        // Sixteen-character columns on 58 mm paper are too narrow for user plus timestamp, so they
        // go on separate lines; wider paper puts them side by side in 24/24 columns.
        if(PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) {
            builder.append(getLeft1Column(context.getString(R.string.cash_management_report_print_shift_opened_by)));
            builder.append(getLeft1Column(cashManagementReport.getShiftOpenUser()));
            builder.append(getLeft1Column(Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), cashManagementReport.getSessionStartTime())));
        }
        else{
            builder.append(getLeft1Column(context.getString(R.string.cash_management_report_print_shift_opened_by)));
            builder.append(get2Column(cashManagementReport.getShiftOpenUser(), Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), cashManagementReport.getSessionStartTime())));
        }

        // The closing user and end time appear only for an ended shift, using the same layout
        // choice as the opening lines.
        if (cashManagementReport.isShiftEnd()) {
            if(PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) {
                builder.append(getLeft1Column(context.getString(R.string.cash_management_report_print_shift_closed_by)));
                builder.append(getLeft1Column(cashManagementReport.getShiftCloseUser()));
                builder.append(getLeft1Column(Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), cashManagementReport.getShiftEndTime())));
            }
            else{
                builder.append(getLeft1Column(context.getString(R.string.cash_management_report_print_shift_closed_by)));
                builder.append(get2Column(cashManagementReport.getShiftCloseUser(), Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), cashManagementReport.getShiftEndTime())));
            }
        }

        // Ends the status block before the cash amounts.
        builder.append(getDivider());

        //Shift details
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_starting_cash) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getStartingCash())));
        // Each amount is formatted with the profile's decimal places. The label gets a trailing
        // space before it is placed in the left column.
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_cash_payment) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getCashSale())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_advance_payment) + " ", Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getCashManagementReportWrapper().getCashAdvancePayment())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_cash_credit_settlement) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getCashCreditSettlement())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_cash_refund) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getCashRefund())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_paid_in) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getPaidIn())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_paid_out) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getPaidOut())));
        // The expected drawer amount comes from the report wrapper rather than the report itself.
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_expected_cash_amount_in_drawer) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getCashManagementReportWrapper().getExpectedCashAmount())));
        // Actual cash and the difference exist only at shift end.
        if (cashManagementReport.isShiftEnd()) {
            builder.append(get2Column(context.getString(R.string.cash_management_report_print_actual_cash_amount) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getActualCashAmount())));
            // The sign is added separately and the absolute value is formatted, e.g. a difference
            // of -12.5 with 2 places prints "-" + "12.50" = "-12.50".
            String indecator = cashManagementReport.getCashManagementReportWrapper().getCashDifferance() < 0 ? "-" : "";
            builder.append(get2Column(context.getString(R.string.cash_management_report_print_difference) + " ",indecator+Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),Math.abs(cashManagementReport.getCashManagementReportWrapper().getCashDifferance()))));
        }

        //Sales Summary
        builder.append(getDivider());
        // Sales summary heading, framed by dividers like the status heading.
        builder.append(getCenter1Column(context.getString(R.string.cash_management_report_print_daily_sales_summary)));
        builder.append(getDivider());
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_gross_sales) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getGrossSale())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_refunds) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getRefund())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_discounts) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getTotalDiscount())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_credit_note) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getTotalCreditNote())));
        // Net sale, like the expected cash, is read from the wrapper.
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_net_sales) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getCashManagementReportWrapper().getNetSale())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_tax) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getTaxExclude())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_included_taxes) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getTaxInclude())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_fixed_charge) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getFixCharges())));
        builder.append(get2Column(context.getString(R.string.cash_management_report_print_total_tendered) + " ",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),cashManagementReport.getTotalTendered())));
        // Each breakdown method returns an empty string when its map is empty, so a missing
        // category leaves no heading behind.
        builder.append(paymentTypeWiseSale());
        builder.append(paymentTypeWiseAdvance());
        builder.append(paymentTypeWiseRefund());
        builder.append(paymentTypeSettlement());
        builder.append(chargesTypeWiseSale());
        // Blank lines add feed space before the paper is cut.
        builder.append("\n \n");

        // In Sunmi receipt-style mode the content has already been printed line by line, so only
        // feed and cut remain; otherwise the whole text goes out as a single list element.
        if(PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable()) {
            SunmiPrintHelper.getInstance().feedPaper();
            SunmiPrintHelper.getInstance().cutpaper();
        }
        else{
            ArrayList<String> printString = new ArrayList<>();
            printString.add(builder.toString());
            sendToThePrinter(printString);
        }

    }

    /**
     * The text is wrapped in a PrintString job, a logo path and, for graphic printers, a rendered
     * bitmap are attached, and configPrinter is called last.
     */
    private void sendToThePrinter(ArrayList<String> printString) {
        // Logs the full receipt text under the tag cashManagePrint.
        Log.i("cashManagePrint", printString.toString());

        // A device type of "NA" with no external printer configured means there is nothing to
        // print to, so a toast is shown instead.
        if (ProfileData.getInstance().getDeviceType() != null && ProfileData.getInstance().getDeviceType().equals("NA") && ProfileData.getInstance().getExternalPrinter() == null) {
            Toast.makeText(context, context.getString(R.string.cash_management_report_print_toast_printer_connection), Toast.LENGTH_LONG).show();
        } else {
            // endPrinting is overridden with an empty body, so nothing runs here after printing
            // finishes.
            PrintString print = new PrintString(context, printString) {
                @Override
                public void endPrinting() {

                }
            };

            // The logo path is set before configPrinter so the job can use it.
            print.sethPath(ProfileData.getInstance().getLogoImgPath());

            if(ProfileData.getInstance().getExternalPrinter() != null) {
                // Graphic printers receive a bitmap rendered by GraphicPrinterBuild from the same
                // text list; text printers get no bitmap.
                if(ProfileData.getInstance().getExternalPrinter().textOrGraphic == PrinterConstant.PRINTER_GRAPHIC) {
                    GraphicPrinterBuild graphicPrinterBuild = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, printString);
                    print.setReceiptBitMap(graphicPrinterBuild.getFullBillBitMap());
                }
            }

            // Called after the path and bitmap are set, so the job starts with both in place.
            print.configPrinter();
        }
    }

    /**
     * Returns "" in Sunmi mode after printing the trimmed text centred. Otherwise it centres the
     * trimmed text across maxChar with tabs removed, since a tab would throw off the padding.
     */
    private String getCenter1Column(String value) {
        StringBuilder builder = new StringBuilder();
        if(PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable()) {
            SunmiPrintHelper.getInstance().printCenterText(value.trim() + "\n", fontSize2);
        }
        else {
            StringAlignUtils center1Width = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
            builder.append(center1Width.format(value.trim().replace("\t","")));
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * No padding or wrapping is applied, so long values run to the printer's own line wrap.
     * Returns "" in Sunmi mode after printing.
     */
    private String getLeft1Column(String value) {
        if(PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable()) {
            SunmiPrintHelper.getInstance().printLeftText(value + "\n", fontSize2);
        }
        else {
            return value + "\n";
        }
        return "";
    }

    /**
     * Builds a fixed-width row: value1 is left-aligned in the left width and value2 right-aligned
     * in the right width, e.g. 24 + 24 = 48 characters on wide paper. Returns "" in Sunmi mode.
     */
    private String get2Column(String value1, String value2) {
        StringBuilder builder = new StringBuilder();
        if(PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable()) {
            SunmiPrintHelper.getInstance().printTwoColumns(value1, value2,fontSize2);
        }
        else {
            StringAlignUtils left2Width = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils right2Width = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            builder.append(left2Width.format(value1));
            builder.append(right2Width.format(value2));
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * The dash count matches the line width, 32 for 58 mm and 48 otherwise, so a divider fills
     * exactly one printed line in either mode.
     */
    private String getDivider() {
        StringBuilder builder = new StringBuilder();
        if(PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable()) {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm)
                SunmiPrintHelper.getInstance().printCenterText("--------------------------------\n",24f);
            else
                SunmiPrintHelper.getInstance().printCenterText("------------------------------------------------\n",24f);
        }
        else {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm)
                builder.append("--------------------------------\n");
            else
                builder.append("------------------------------------------------\n");
        }
        return builder.toString();
    }

    /**
     * The heading and its dividers are added only before the first entry, so an empty map yields
     * "". Rows come out in the map's iteration order.
     */
    private String paymentTypeWiseSale() {
        StringBuilder builder = new StringBuilder();

        boolean isFirst = true;
        Map<String, Double> map = cashManagementReport.getPaymentTypeWiseSales();
        for (Map.Entry m : map.entrySet()) {
            String type = (String) m.getKey();
            double value = (double) m.getValue();

            if (isFirst) {
                isFirst = false;
                builder.append(getDivider());
                builder.append(getCenter1Column(context.getString(R.string.cash_management_report_print_payment_type_wise_sale)));
                builder.append(getDivider());
            }

            builder.append(get2Column(type,Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),value)));
        }
        return builder.toString();
    }

    /**
     * Same pattern as paymentTypeWiseSale, reading the per-payment-type advance map under its own
     * heading.
     */
    private String paymentTypeWiseAdvance() {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        Map<String, Double> map = cashManagementReport.getPaymentTypeWiseAdvance();
        for (Map.Entry m : map.entrySet()) {
            String type = (String) m.getKey();
            double value = (double) m.getValue();

            if (isFirst) {
                isFirst = false;
                builder.append(getDivider());
                builder.append(getCenter1Column(context.getString(R.string.cash_management_payment_type_wise_advance)));
                builder.append(getDivider());
            }

            builder.append(get2Column(type,Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),value)));
        }
        return builder.toString();
    }

    /**
     * Same pattern, for refunds per payment type.
     */
    private String paymentTypeWiseRefund() {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        Map<String, Double> map = cashManagementReport.getPaymentTypeWiseRefunds();
        for (Map.Entry m : map.entrySet()) {
            String type = (String) m.getKey();
            double value = (double) m.getValue();

            if (isFirst) {
                isFirst = false;
                builder.append(getDivider());
                builder.append(getCenter1Column(context.getString(R.string.cash_management_payment_type_wise_refund)));
                builder.append(getDivider());
            }

            builder.append(get2Column(type,Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),value)));
        }
        return builder.toString();
    }

    /**
     * Same pattern for credit settlements, plus a closing divider when any text was built.
     */
    private String paymentTypeSettlement() {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        Map<String, Double> map = cashManagementReport.getPaymentTypeWiseSettlement();
        for (Map.Entry m : map.entrySet()) {
            String type = (String) m.getKey();
            double value = (double) m.getValue();

            if (isFirst) {
                isFirst = false;
                builder.append(getDivider());
                builder.append(getCenter1Column(context.getString(R.string.cash_management_report_print_payment_type_wise_credit_settlement)));
                builder.append(getDivider());
            }

            builder.append(get2Column(type,Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),value)));
        }
        // Closes the settlement section with a divider when text was built, so the next section
        // starts below a dash line.
        if (builder.length() > 0)
            builder.append(getDivider());
        return builder.toString();
    }

    /**
     * Charge totals keyed by charge type. Unlike the other breakdowns, the heading has no leading
     * divider, and a closing divider is added when text was built.
     */
    private String chargesTypeWiseSale() {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        Map<String, Double> map = cashManagementReport.getChargesMap();
        for (Map.Entry m : map.entrySet()) {
            String type = (String) m.getKey();
            double value = (double) m.getValue();

            if (isFirst) {
                isFirst = false;
                builder.append(getCenter1Column(context.getString(R.string.cash_management_charges)));
                builder.append(getDivider());
            }
            // Only the text before the first #-#-#-# separator is printed, e.g. a key "A#-#-#-#B"
            // shows "A".
            String[] split = type.split("#-#-#-#");

            // String.split drops trailing empty strings, so a key made only of the separator gives
            // a zero-length array; the guard prints an empty label for it.
            builder.append(get2Column(split.length > 0 ? split[0] : "",Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),value)));
        }
        if (builder.length() > 0)
            builder.append(getDivider());
        return builder.toString();
    }

}
