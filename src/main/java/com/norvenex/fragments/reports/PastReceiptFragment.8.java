package com.norvenex.fragments.reports;
import android.content.Context;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.util.DataBase;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import dranetia.shreyans.R;

public class PastReceiptFragment extends Fragment {

    private Context context;
    private DataBase dataBase;
    private ExternalPrinterAdapter ext_printer;
    private int decimalPlace;
    private String currency, uname, companyName, address, phone, hPath;
    private String crType, cnCrId;
    private Locale langFormat;
    private List<CreditNoteAdapter> creditNoteCashRefundItemList;
    private List<CashRefundCreditNote> cashRefundCreditNoteList;
    private StringBuilder invoiceNumberList;


    /**
     * Builds the invoice history slip as a single string in a one-element list. Throws if no
     * invoices match, since the header reads the date from the first row.
     */
    public ArrayList<String> getReceiptPrintString(String paperSize) {
        List<GetInvoiceDataAdapter> getInvoicePrintData = dataBase.getAllInvoicesForPrint(invoiceNumberList.toString());
        ArrayList<String> getReceiptPrintList = new ArrayList();
        // Each footer value is trimmed after a map lookup, so a missing key throws instead of
        // printing a blank line.
        HashMap<String,String> msgDetails               = dataBase.getMSGDetails();
        String footerMessage1 = msgDetails.get("MSG_FOOTER1").toString().trim();
        String footerMassage2 = msgDetails.get("MSG_FOOTER2").toString().trim();
        String footerMobile = msgDetails.get("MSG_FOOTER_MOBILE").toString().trim();

        // A paper size code of 1 selects the narrow 30-column layout; any other value takes the
        // wide 47-column layout.
        if(Utility.getPrintPaperSize(paperSize, ext_printer) == 1){
            StringBuffer sb = new StringBuffer();
            sb.append(" " + getResources().getString(R.string.print_invoice_list_history_si) + " \n");
            sb.append(" " + getResources().getString(R.string.print_cashier_name_si) + " : " + uname + " \n");
            sb.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " + getInvoicePrintData.get(0).getINVOICE_DATE() + " \n");
            sb.append("------------------------------\n");
            sb.append(getResources().getString(R.string.print_inv_no_si) + "    " + getResources().getString(R.string.print_inv_dup_total_si) + "(" + currency + ") \t" + getResources().getString(R.string.print_inv_dup_discount_short) + "(" + currency + ")\n");
            double total = 0;
            double alldiscount = 0;
            double discount;
            int limit;
            // Over 25 invoices, rows are walked in blocks of 25, but they all go into the same
            // buffer. The printed text is the same as the flat loop below.
            if (getInvoicePrintData.size() > 25) {
                // number of 25-line blocks, the last one possibly partial
                if (getInvoicePrintData.size() % 25 != 0) {
                    limit = getInvoicePrintData.size() / 25 + 1;
                } else {
                    limit = getInvoicePrintData.size() / 25;
                }

                int m = 0;

                for (int i = 0; i < limit; i++) {
                    // Only the last block can be partial. With 60 invoices, limit is 3 and the
                    // last block prints 60 % 25 = 10 rows, so m ends at 60.
                    if (i == limit -1 && getInvoicePrintData.size() % 25 !=0) {

                        for (int k = 0; k < (getInvoicePrintData.size() % 25); k++) {
                            // The printed discount is the sum of the line discounts and the
                            // whole-invoice discount, so both fields must parse as numbers.
                            discount = Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_FULL_INVOICE_DISCOUNT());
                            sb.append(getInvoicePrintData.get(m).getINVOICE_MAIN_NUMBER() + "   ");
                            // Padding is a minimum width, not a maximum. A formatted total longer
                            // than the column pushes the discount column to the right.
                            sb.append(padString(""+String.format(langFormat, "%,."+decimalPlace+"f",Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL())), 12)+padString(String.format(langFormat, "%,."+decimalPlace+"f", discount),8)
                                    + "\n");
                            // Totals are summed from the raw parsed values, not the rounded text,
                            // so the footer total can differ in the last decimal from a hand sum
                            // of the printed rows.
                            total = total + Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL());
                            alldiscount = alldiscount + discount;
                            m++;
                        }
                    } else {
                        for (int j = 0; j < 25; j++) {
                            discount = Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_FULL_INVOICE_DISCOUNT());
                            sb.append(getInvoicePrintData.get(m).getINVOICE_MAIN_NUMBER() + "   ");
                            sb.append(padString(""+String.format(langFormat, "%,."+decimalPlace+"f",Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL())), 12)+padString(String.format(langFormat, "%,."+decimalPlace+"f", discount),8)
                                    + "\n");
                            total = total + Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL());
                            alldiscount = alldiscount + discount;
                            m++;
                        }

                    }
                }

            } else {
                for (int i = 0; i < getInvoicePrintData.size(); i++) {
                    discount = Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());
                    sb.append(getInvoicePrintData.get(i).getINVOICE_MAIN_NUMBER() + "   ");
                    sb.append(padString(""+String.format(langFormat, "%,."+decimalPlace+"f",Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL())), 12)+padString(String.format(langFormat, "%,." + decimalPlace + "f", discount), 8)
                            + "\n");
                    total = total + Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL());
                    alldiscount = alldiscount + discount;
                }
            }

            sb.append("------------------------------\n");
            // The total row uses label, total and discount widths of 8, 12 and 10 so it lines up
            // with the narrow header.
            sb.append(padString(getResources().getString(R.string.print_total),8)+padString(String.format(langFormat, "%,."+decimalPlace+"f",total),12)+padString(String.format(langFormat, "%,."+decimalPlace+"f",alldiscount),10)+"\n");
            sb.append(" ----------" + getResources().getString(R.string.print_thanks_si) + "---------\n");
            sb.append(" " + footerMessage1 + " \n");
            sb.append(" " + footerMassage2 + " \n");
            sb.append(" " + footerMobile + "\n \n \n \n");
            getReceiptPrintList.add(sb.toString());
        }else{
            StringBuffer sb = new StringBuffer();
            double total = 0;
            double alldiscount = 0;
            double discount = 0;
            sb.append(" " + getResources().getString(R.string.print_invoice_list_history_si) + " \n");
            sb.append(" " + getResources().getString(R.string.print_cashier_name_si) + " : " + uname + " \n");
            sb.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " + getInvoicePrintData.get(0).getINVOICE_DATE() + " \n");
            sb.append("-----------------------------------------------\n");
            sb.append(getResources().getString(R.string.print_inv_no_si) + " \t   " + getResources().getString(R.string.print_inv_dup_total_si) + "(" + currency + ") \t" + getResources().getString(R.string.print_inv_dup_discount_si) + "(" + currency + ")\n");
            // The wide layout adds a payment-method column and needs no block splitting.
            for (int i = 0; i < getInvoicePrintData.size(); i++) {
                discount = Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());
                sb.append(getInvoicePrintData.get(i).getINVOICE_MAIN_NUMBER() + "   ");
                sb.append(padString(""+String.format(langFormat, "%,."+decimalPlace+"f",Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL())), 15)
                        +padString(String.format(langFormat, "%,."+decimalPlace+"f", discount),10)
                        +padString(""+getInvoicePrintData.get(i).getINVOICE_PAYMENT_METHOD(),10)
                        + "\n");


                total = total + Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL());
                alldiscount = alldiscount + discount;
            }
            sb.append("-----------------------------------------------\n");
            sb.append(padString(getResources().getString(R.string.print_total),10)
                    + padString(String.format(langFormat, "%,."+decimalPlace+"f", total),11)
                    + padString(String.format(langFormat, "%,."+decimalPlace+"f", alldiscount),8)+"\n");
            // This line reads resources through the stored context, unlike the other lines, which
            // use the fragment's own getResources().
            sb.append("\n         ----------" + context.getResources().getString(R.string.print_thanks_si) + "----------\n");
            sb.append("         " + footerMessage1 + " \n");
            sb.append("         " + footerMassage2 + " \n");
            sb.append("         " + footerMobile + "\n \n \n \n");
            getReceiptPrintList.add(sb.toString());
            Log.d("PastReceiptFragment",sb.toString());
        }
        return getReceiptPrintList;
    }

    /**
     * Builds the credit-note and cash-refund history. The first entry is always the header and the
     * last is always the footer. Between them, the narrow layout puts one entry per block of 25
     * rows, and the wide layout keeps everything in one string.
     */
    public ArrayList<String> getCnCrPrintString(String paperSize){
        ArrayList<String> getCnCrPrintList = new ArrayList<>();
        int limit = 25;
        HashMap<String, String> msgDetails = dataBase.getMSGDetails();
        String footerMessage1 = msgDetails.get("MSG_FOOTER1").toString().trim();
        String footerMassage2 = msgDetails.get("MSG_FOOTER2").toString().trim();
        String footerMobile = msgDetails.get("MSG_FOOTER_MOBILE").toString().trim();
        if(Utility.getPrintPaperSize(paperSize, ext_printer) == 1){
            StringBuffer sb = new StringBuffer();
            sb.append(" " + getResources().getString(R.string.print_history_crn_title_si) + " \n");
            sb.append(" " + getResources().getString(R.string.print_cashier_name_si) + " : " + uname + " \n");
            // The date is today's date, not the date of any listed document, and the format uses
            // the default locale.
            sb.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " +
                    (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()) + " \n");
            sb.append("------------------------------\n");
            // The trailing "\n " leaves a leading space on the first row that follows.
            sb.append(getResources().getString(R.string.print_inv_cr_id_si) + "   " + getResources().getString(R.string.print_inv_dup_total_si) + "(" + currency + ")\n ");
            getCnCrPrintList.add(sb.toString());
            // With 25 or fewer rows, one body entry is added, even when the list is empty.
            if (cashRefundCreditNoteList.size() <= limit) {
                StringBuffer sb1 = new StringBuffer();
                for (int i = 0; i < cashRefundCreditNoteList.size(); i++) {
                    sb1.append(padString("" + cashRefundCreditNoteList.get(i).CN_CRId, 15)
                            + padString("" + String.format(langFormat, "%,." + decimalPlace + "f", cashRefundCreditNoteList.get(i).total), 8)
                            + "\n");
                }
                getCnCrPrintList.add(sb1.toString());
            } else {
                // one list entry per block of 25 lines, the last one possibly partial
                int noOfBound;
                if (cashRefundCreditNoteList.size() % limit != 0) {
                    noOfBound = cashRefundCreditNoteList.size() / limit + 1;
                } else {
                    noOfBound = cashRefundCreditNoteList.size() / limit;
                }

                int m = 0;
                for (int i = 0; i < noOfBound; i++) {
                    StringBuffer sb2 = new StringBuffer();
                    if (i == noOfBound - 1 && (cashRefundCreditNoteList.size() % limit != 0)) {
                        for (int k = 0; k < cashRefundCreditNoteList.size() % limit; k++) {
                            sb2.append(padString("" + cashRefundCreditNoteList.get(m).CN_CRId, 15)
                                    + padString("" + String.format(langFormat, "%,." + decimalPlace + "f", cashRefundCreditNoteList.get(m).total), 8)
                                    + "\n");
                            m++;
                        }

                    } else {
                        for (int j = 0; j < limit; j++) {
                            // Full blocks index the list as i * limit + j. The partial block uses
                            // the running counter m instead. Both agree because m advances once
                            // per row. With 30 rows there are 2 blocks, and the second reads
                            // indexes 25 to 29.
                            sb2.append(padString("" + cashRefundCreditNoteList.get(i * limit + j).CN_CRId, 15)
                                    + padString("" + String.format(langFormat, "%,." + decimalPlace + "f", cashRefundCreditNoteList.get(i * limit + j).total), 8)
                                    + "\n");
                            m++;
                        }
                    }

                    // Inserting at i + 1 keeps the blocks in order right after the header, since
                    // the list holds exactly i + 1 entries at this point.
                    getCnCrPrintList.add(i + 1, sb2.toString());

                }
            }

            StringBuffer sb3 = new StringBuffer();
            sb3.append(" ----------" + getResources().getString(R.string.print_thanks_si) + "---------\n");
            sb3.append(" " + footerMessage1 + " \n");
            sb3.append(" " + footerMassage2 + " \n");
            sb3.append(" " + footerMobile + "\n \n \n \n");
            getCnCrPrintList.add(sb3.toString());
        }else{
            StringBuffer sb = new StringBuffer();
            sb.append(" " + getResources().getString(R.string.print_history_crn_title_si) + " \n");
            sb.append(" " + getResources().getString(R.string.print_cashier_name_si) + " : " + uname + " \n");
            sb.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " + (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()) + " \n");
            sb.append("-----------------------------------------------\n");
            sb.append(getResources().getString(R.string.print_inv_cr_id_si) + "   " + getResources().getString(R.string.print_inv_dup_total_si) + "(" + currency + ")\n ");
            for (int i = 0; i < cashRefundCreditNoteList.size(); i++) {
                sb.append(padString(""+cashRefundCreditNoteList.get(i).CN_CRId,15)
                        +padString(""+String.format(langFormat, "%,."+decimalPlace+"f", cashRefundCreditNoteList.get(i).total),8)+"\n");
            }

            sb.append(" ----------" + getResources().getString(R.string.print_thanks_si) + "---------\n");
            sb.append(" " + footerMessage1 + " \n");
            sb.append(" " + footerMassage2 + " \n");
            sb.append(" " + footerMobile + "\n \n \n \n");

            getCnCrPrintList.add(sb.toString());
            Log.d("PastReceiptFragment", "__getCnCrPrintString__ "+sb.toString());
        }

        return getCnCrPrintList;
    }

    /**
     * Appends a space for each value from the string's length up to size, inclusive. The result is
     * at least size + 1 characters, so there is always one separating space. For example, "12.50"
     * padded to 8 becomes 9 characters long. A string already longer than size is returned
     * unchanged.
     */
    public static String padString(String stringToBePadded,int size) {
        int strlen                                              =   stringToBePadded.length();
        for (int i = strlen; i <= size; i++) {
            stringToBePadded += " ";
        }
        return stringToBePadded;
    }

    /**
     * Builds the slip for a single credit note or cash refund. All the invoice, cashier, date and
     * total fields come from the first item, so an empty item list throws here.
     */
    public ArrayList<String> getCNItemPrintString(String paperSize){
        ArrayList<String> getCNPrintList = new ArrayList<>();
        HashMap<String,String> msgDetails               =   dataBase.getMSGDetails();
        String footerMessage1                           =   msgDetails.get("MSG_FOOTER1").toString().trim();
        String footerMassage2                           =   msgDetails.get("MSG_FOOTER2").toString().trim();
        String footerMobile                             =   msgDetails.get("MSG_FOOTER_MOBILE").toString().trim();

        // The stored timestamp is reformatted to a 12-hour clock with an AM/PM marker.
        String date                                     =   Utility.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd hh:mm a", creditNoteCashRefundItemList.get(0).date);
        if(Utility.getPrintPaperSize(paperSize, ext_printer) == 1){
            StringBuffer sb = new StringBuffer();
            StringAlignUtils alCA = new StringAlignUtils(30, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils alLA = new StringAlignUtils(20, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils alRA = new StringAlignUtils(10, StringAlignUtils.Alignment.RIGHT);

            String[] addressLineWise = address.split("\n");

            // The shop name, address and phone are printed only when hPath is empty. Otherwise
            // this block is skipped, presumably because the header is supplied elsewhere.
            if (hPath.equals("")) {
                sb.append(alCA.format(companyName) + "\n");

                for (String line : addressLineWise) {
                    // Address lines are trimmed and tabs are removed so that centering is computed
                    // on the visible text.
                    sb.append(alCA.format(line.trim().replace("\t","")) + "\n");
                }
                sb.append(alCA.format(phone) + "\n");
                sb.append("------------------------------\n");
            }
            // A crType of exactly "CN" selects the credit-note labels. Any other value, including
            // a different letter case, prints as a cash refund.
            if (crType.equals("CN")) {
                sb.append(alCA.format(getResources().getString(R.string.print_inv_crn_si)) + "\n");
                sb.append(getResources().getString(R.string.print_inv_crn_no_si) + " :" + cnCrId + "\n");

            } else {
                sb.append(alCA.format(getResources().getString(R.string.cash_refund_si)) + "\n");
                sb.append(getResources().getString(R.string.print_inv_cr_no_si) + " :" + cnCrId + "\n");
            }
            sb.append(getResources().getString(R.string.print_inv_history_no_si) + " :" + creditNoteCashRefundItemList.get(0).getInvoiceNumber() + "\n");
            sb.append(getResources().getString(R.string.inv_cashier) + " :" + creditNoteCashRefundItemList.get(0).getUser() + " \n");
            sb.append(getResources().getString(R.string.print_inv_dup_date_si) + " :" + date + "\n");

            // Unlike the other separators here, this one has no newline. The next entry starts
            // with "\n" to make up for it.
            sb.append("--------------------------------");
            getCNPrintList.add(sb.toString());

            StringBuffer sb1 = new StringBuffer();

            if (crType.equals("CN")) {
                // crnTotal must parse as a number. The label and the amount are centered together
                // as one string in the 30-column width.
                sb1.append("\n" + alCA.format(getResources().getString(R.string.print_inv_total_crn_si) + "(" + currency + ") : " + String.format(langFormat, "%,." + decimalPlace + "f", Double.parseDouble(creditNoteCashRefundItemList.get(0).crnTotal))) + "\n");

            } else {
                sb1.append("\n" + alCA.format(getResources().getString(R.string.print_inv_total_cr_si) + "(" + currency + ") : " + String.format(langFormat, "%,." + decimalPlace + "f", Double.parseDouble(creditNoteCashRefundItemList.get(0).crnTotal))) + "\n");

            }

            // The narrow layout returns three separate entries: header, total and footer. The wide
            // layout returns everything as one entry.
            getCNPrintList.add(sb1.toString());

            StringBuffer sb3 = new StringBuffer();
            sb3.append("\n" + "----------" + getResources().getString(R.string.print_thanks_si) + "---------\n");
            sb3.append(alCA.format(footerMessage1) + "\n");
            sb3.append(alCA.format(footerMassage2) + "\n");
            sb3.append(alCA.format(footerMobile) + "\n \n \n \n");
            Log.d("PastReceiptFragment",sb3.toString());
            getCNPrintList.add(sb3.toString());
        }else{
            StringBuffer sb = new StringBuffer();
            StringAlignUtils alCA = new StringAlignUtils(47, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils alLA = new StringAlignUtils(30, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils alRA = new StringAlignUtils(17, StringAlignUtils.Alignment.RIGHT);

            String[] addressLineWise = address.split("\n");

            if (hPath.equals("")) {
                sb.append(alCA.format(companyName) + "\n");

                for (String line : addressLineWise) {
                    sb.append(alCA.format(line.trim().replace("\t","")) + "\n");
                }
                sb.append(alCA.format(phone) + " \n");
                sb.append("----------------------------------------------\n");
            }

            if (crType.equals("CN")) {
                sb.append(alCA.format(getResources().getString(R.string.print_inv_crn_si)) + "\n");
                sb.append(getResources().getString(R.string.print_inv_crn_no_si) + " :" + cnCrId + "\n");


            } else {
                sb.append(alCA.format(getResources().getString(R.string.cash_refund_si)) + "\n");
                sb.append(getResources().getString(R.string.print_inv_cr_no_si) + " :" + cnCrId + "\n");
            }
            sb.append(getResources().getString(R.string.print_inv_history_no_si) + " :" + creditNoteCashRefundItemList.get(0).getInvoiceNumber() + "\n");

            sb.append(getResources().getString(R.string.inv_cashier) + " :" + creditNoteCashRefundItemList.get(0).getUser() + " \n");

            sb.append(getResources().getString(R.string.print_inv_dup_date_si) + " :" + date + "\n");

            sb.append("----------------------------------------------\n");

            if (crType.equals("CN")) {
                sb.append("\n" + alCA.format(getResources().getString(R.string.print_inv_total_crn_si) + "(" + currency + ") : " + String.format(langFormat, "%,." + decimalPlace + "f", Double.parseDouble(creditNoteCashRefundItemList.get(0).crnTotal))) + "\n");
            } else {
                sb.append("\n" + alCA.format(getResources().getString(R.string.print_inv_total_cr_si) + "(" + currency + ") : " + String.format(langFormat, "%,." + decimalPlace + "f", Double.parseDouble(creditNoteCashRefundItemList.get(0).crnTotal))) + "\n");

            }


            // In the wide layout the thanks line is centered to 47 columns, while the narrow
            // layout prints it uncentered.
            sb.append("\n"+alCA.format("----------" + getResources().getString(R.string.print_thanks_si) + "---------")+"\n");
            sb.append(alCA.format(footerMessage1) + "\n");
            sb.append(alCA.format(footerMassage2) + "\n");
            sb.append(alCA.format(footerMobile) + "\n \n \n \n");
            Log.d("PastReceiptFragment",sb.toString());
            getCNPrintList.add(sb.toString());
        }

        return getCNPrintList;
    }

}
