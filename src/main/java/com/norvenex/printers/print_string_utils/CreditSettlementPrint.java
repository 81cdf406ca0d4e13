/*
 * Builds the printable text of a customer credit settlement slip. The constructor caches the
 * decimal places and the external printer from the ProfileData singleton. getAllCreditSettlement
 * uses those, with the printer model, to choose between a 30-column layout for 58 mm paper and a
 * 47-column layout for wider paper. It writes header fields, one entry per outstanding credit
 * receipt and the total outstanding through fixed-width StringAlignUtils formatters. The nested
 * AllCreditSettlementPrintDTO carries the values the slip reads.
 */
package com.norvenex.printers.print_string_utils;

import android.content.Context;
import android.util.Log;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.api.model.request.CustomerReceiptEmailCreditSettlementRequest;
import com.norvenex.models.CustomerCreditOutStandingDTO;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.util.ProfileData;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import dranetia.shreyans.R;

public class CreditSettlementPrint {
    private StringBuffer sb = new StringBuffer();
    /**
     * The 2 is only a starting value; the constructor replaces it with the profile's decimal
     * places before any formatting happens.
     */
    private int decimalP = 2;
    private static final String TAG = "CreditSettlementPrint";
    private Context context;
    /**
     * Passed to Utility.removeNonBreakableSpace on the finished slip, so the final text cleanup
     * depends on this locale.
     */
    private Locale langFormat;
    /**
     * Combined with the printer model argument in Utility.getPrintPaperSize to decide which layout
     * the slip uses.
     */
    private ExternalPrinterAdapter ext_printer;

    /**
     * Profile values are read once here, so a change to the profile's decimal places or printer
     * after construction does not reach this instance.
     */
    public CreditSettlementPrint(Context context, Locale langFormat) {
        this.context = context;
        this.langFormat = langFormat;
        decimalP = ProfileData.getInstance().getDecimalPlaces();
        ext_printer = ProfileData.getInstance().getExternalPrinter();
    }

    /**
     * Returns a list holding exactly one string, the whole slip. A null outstanding list, or an
     * item price that Double.parseDouble cannot parse, makes the call throw instead of returning.
     */
    public ArrayList<String> getAllCreditSettlement(String printerModel,AllCreditSettlementPrintDTO creditSettlementHeader) {
        ArrayList<String> results = new ArrayList<>();
        CustomerReceiptEmailCreditSettlementRequest custom = new CustomerReceiptEmailCreditSettlementRequest();
        // Wide-paper defaults: a 27-character label column plus a 20-character value column fill
        // the 47-character line, so each label and its value share one row.
        int lineLength = 47;
        int leftColumnLength = 27;
        int lineSeparatorLength = 20;
        int padString1 = 6;
        int padString2 = 24;
        int merginRightToLeft = 17;
        String rows = "\n-----------------------------------------------\n";;
        // On 58 mm paper the label column takes the full 30 characters. Values then cannot sit
        // beside labels, and the narrow branch below prints each amount on its own line under its
        // label.
        if (Utility.getPrintPaperSize(printerModel,ext_printer) == PrinterConstant.ppr_size_58_mm) {
            lineLength = 30;
            leftColumnLength = 30;
            lineSeparatorLength = 12;
            padString2 = 20;
            merginRightToLeft = 10;
            rows = "\n------------------------------\n";
        }
        // Text is built in this local buffer, so every call starts from an empty slip and repeated
        // calls do not accumulate earlier output.
        StringBuffer sb = new StringBuffer();
        StringAlignUtils alignMiddle = new StringAlignUtils(lineLength, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils alignLeft = new StringAlignUtils(leftColumnLength, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils alignRight = new StringAlignUtils(lineSeparatorLength, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils alignTwoFromLeft = new StringAlignUtils(padString1, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils paddingRightFrom = new StringAlignUtils(padString2, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils paddingLeftFrom = new StringAlignUtils(merginRightToLeft, StringAlignUtils.Alignment.RIGHT);
        // The title is centred across the full line width, which is 47 or 30 depending on the
        // paper, after two blank lines.
        sb.append("\n\n"+alignMiddle.format(context.getString(R.string.credit_settle_print_customer_credit_settlement)) + "\n");
        sb.append(rows);
        // Repeats the paper-size check from above with the same arguments, so this branch matches
        // the widths already chosen.
        if (Utility.getPrintPaperSize(printerModel,ext_printer) == PrinterConstant.ppr_size_58_mm){
            // Narrow layout: label and value are joined as "label: value" inside one 30-character
            // left-aligned cell.
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_print_customer_name)+": "+creditSettlementHeader.getCustomerName()) + "\n");
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_print_cashier_name)+": "+creditSettlementHeader.getUserName()) + "\n");
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_credit_receipt_initial_Total)+": ") + "\n");
            // Amounts are formatted to decimalP places by Utility.getDecimalPlaceString. With
            // decimalP of 2, a total of 150.5 would print as a two-decimal figure.
            sb.append(alignLeft.format(Utility.getDecimalPlaceString(decimalP, creditSettlementHeader.getTotalCreditReceipt())) + "\n");
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_payment_received)+": ") + "\n");
            sb.append(alignLeft.format(Utility.getDecimalPlaceString(decimalP, creditSettlementHeader.payedAmount)) + "\n");
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_in_payment_type)+": "+creditSettlementHeader.getPaymentType()) + "\n");
            // Date.toString text for the current time is parsed with the given pattern and
            // rewritten in the profile's date-time format, so the slip shows print time rather
            // than any date stored in the DTO.
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_date)+": "+Utility.formatDate("EEE MMM dd HH:mm:ss zzzz yyyy", ProfileData.getInstance().getDateTimeFormat(), new Date().toString())) + "\n");
            sb.append(rows);
            ArrayList<CustomerCreditOutStandingDTO> customerCreditOutStandingDTOS = creditSettlementHeader.getCustomerCreditOutStandingDTOS();
            // Each outstanding receipt adds a "number#invoice:" line, its amount on the next line
            // and a blank line. An empty list leaves the two separators adjacent.
            for (CustomerCreditOutStandingDTO item : customerCreditOutStandingDTOS) {
                sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_receipts_number)+"#"+item.getMainInvoiceNumber()+": ") + "\n");
                // Prices are held as strings and parsed here. A non-numeric price throws
                // NumberFormatException and no slip is produced.
                sb.append(alignLeft.format(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(item.getPrice()))) + "\n\n");
            }
            sb.append(rows);
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_cr_total_outstanding)+": ") + "\n");
            sb.append(alignLeft.format(Utility.getDecimalPlaceString(decimalP, creditSettlementHeader.getCustomerTotalOutstanding())) + "\n");
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_settlement_ref_id)+": "+creditSettlementHeader.getCustomerID()) + "\n");
        }else {
            // Wide layout: the label is left-aligned in 27 characters and the value right-aligned
            // in 20. For example, a cashier name ends flush with the 47th column.
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_print_customer_name)) + alignRight.format(creditSettlementHeader.getCustomerName()) + "\n");
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_print_cashier_name)) + alignRight.format(creditSettlementHeader.getUserName()) + "\n");
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_credit_receipt_initial_Total)) + alignRight.format(Utility.getDecimalPlaceString(decimalP, creditSettlementHeader.getTotalCreditReceipt())) + "\n");
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_payment_received)) + alignRight.format(Utility.getDecimalPlaceString(decimalP, creditSettlementHeader.getPayedAmount())) + "\n");
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_in_payment_type)) + alignRight.format(creditSettlementHeader.getPaymentType()) + "\n");
            // The date row does not use the two-column split; label, colon and formatted date go
            // through the left aligner as one text.
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_date)+": "+Utility.formatDate("EEE MMM dd HH:mm:ss zzzz yyyy", ProfileData.getInstance().getDateTimeFormat(), new Date().toString())) + "\n");
            sb.append(rows);
            ArrayList<CustomerCreditOutStandingDTO> customerCreditOutStandingDTOS = creditSettlementHeader.getCustomerCreditOutStandingDTOS();
            for (CustomerCreditOutStandingDTO item : customerCreditOutStandingDTOS) {
                // One row per receipt: receipt number and invoice on the left, parsed price
                // right-aligned. Each row is followed by a blank line.
                sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_receipts_number)+"#"+item.getMainInvoiceNumber()) + alignRight.format(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(item.getPrice()))) + "\n\n");
            }
            sb.append(rows);
            // The total outstanding comes from the DTO as given. It is not summed from the
            // per-receipt prices printed above.
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_cr_total_outstanding)) + alignRight.format(Utility.getDecimalPlaceString(decimalP, creditSettlementHeader.getCustomerTotalOutstanding())) + "\n");
            sb.append(alignLeft.format(context.getString(R.string.credit_settle_print_settlement_ref_id)) + alignRight.format(creditSettlementHeader.getCustomerID()) + "\n");
        }
        sb.append( "\n" + " " + "\n" + " " + "\n");
        Log.d(TAG, "getAllCreditSettlement: " + sb.toString());
        // Non-breaking spaces are handled for the whole slip in one pass, with the constructor's
        // locale, just before the text is returned.
        results.add(Utility.removeNonBreakableSpace(sb.toString(),langFormat));
        return results;
    }

    /**
     * Plain holder for slip values. getAllCreditSettlement reads the customer and cashier names,
     * the initial credit total, the paid amount, the payment type, the outstanding list, the total
     * outstanding and the customer ID; the other fields are only stored and returned here.
     */
    public static class AllCreditSettlementPrintDTO {
        private String lastUpdateDate;
        private double newOutstanding;
        private double customerTotalOutstanding;
        private double settlementAmount;
        private double previousOutstanding;
        private String userName;
        private String customerName;
        private String customerID;
        private double payedAmount;
        private double TotalCreditReceipt;
        private ArrayList<CustomerCreditOutStandingDTO> customerCreditOutStandingDTOS;;
        private String payedDate;
        private String settlementDate;
        private String paymentType;

        public AllCreditSettlementPrintDTO() {
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * A null customer name is returned as an empty string, so the slip shows a blank value
         * instead of the text "null".
         */
        public String getCustomerName() {
            return customerName == null ? "" : customerName ;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public double getPayedAmount() {
            return payedAmount;
        }

        public void setPayedAmount(double payedAmount) {
            this.payedAmount = payedAmount;
        }

        public double getPreviousOutstanding() {
            return previousOutstanding;
        }

        public void setPreviousOutstanding(double previousOutstanding) {
            this.previousOutstanding = previousOutstanding;
        }

        public String getLastUpdateDate() {
            return lastUpdateDate;
        }

        public void setLastUpdateDate(String lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getPayedDate() {
            return payedDate;
        }

        public void setPayedDate(String payedDate) {
            this.payedDate = payedDate;
        }

        public double getNewOutstanding() {
            return newOutstanding;
        }

        public void setNewOutstanding(double newOutstanding) {
            this.newOutstanding = newOutstanding;
        }

        public double getCustomerTotalOutstanding() {
            return customerTotalOutstanding;
        }

        public void setCustomerTotalOutstanding(double customerTotalOutstanding) {
            this.customerTotalOutstanding = customerTotalOutstanding;
        }

        public String getCustomerID() {
            return customerID;
        }

        public void setCustomerID(String customerID) {
            this.customerID = customerID;
        }

        public double getSettlementAmount() {
            return settlementAmount;
        }

        public void setSettlementAmount(double settlementAmount) {
            this.settlementAmount = settlementAmount;
        }

        public String getSettlementDate() {
            return settlementDate;
        }

        public void setSettlementDate(String settlementDate) {
            this.settlementDate = settlementDate;
        }

        /**
         * Backs the initial credit receipt total on the slip. The field is capitalised, so the
         * setter assigns it without a this qualifier.
         */
        public double getTotalCreditReceipt() {
            return TotalCreditReceipt;
        }

        public void setTotalCreditReceipt(double totalCreditReceipt) {
            TotalCreditReceipt = totalCreditReceipt;
        }

        /**
         * Returns the stored list itself, null if never set. getAllCreditSettlement iterates it
         * directly, so it must be set before printing.
         */
        public ArrayList<CustomerCreditOutStandingDTO> getCustomerCreditOutStandingDTOS() {
            return customerCreditOutStandingDTOS;
        }

        public void setCustomerCreditOutStandingDTOS(ArrayList<CustomerCreditOutStandingDTO> customerCreditOutStandingDTOS) {
            this.customerCreditOutStandingDTOS = customerCreditOutStandingDTOS;
        }
    }
}
