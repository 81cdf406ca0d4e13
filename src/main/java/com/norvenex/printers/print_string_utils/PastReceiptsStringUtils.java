/*
 * Builds the printable text of a past-receipts list for a thermal printer. getReceiptPrintString
 * joins the given Receipt1 invoice numbers into a quoted, comma-separated string, fetches the
 * matching invoice rows through the DataBase, and lays them out as a header, one row per invoice
 * (optional number, total, combined discount) and a totals line. The 58 mm paper size gets a
 * narrow layout and every other size gets a wider one. Columns are aligned with padString, and the
 * finished text is returned as the single element of a list.
 */
package com.norvenex.printers.print_string_utils;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.models.Receipt1;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public class PastReceiptsStringUtils {

    /**
     * Rebuilt from scratch at the start of every getReceiptPrintString call, so a repeated call
     * never carries over numbers from an earlier list.
     */
    private StringBuilder invoiceNumberList;

    private List<Receipt1> receiptList;
    private Context context;
    private DataBase dataBase;
    private boolean showReceiptNumber;
    private ExternalPrinterAdapter ext_printer;
    private String uname;
    private String currency;
    private Locale langFormat;
    private int decimalPlace;
    private Receipt1 receipt1;

    /**
     * Only stores its arguments; nothing is read from the database until getReceiptPrintString
     * runs, so the receipt list and database must still be usable then.
     */
    public PastReceiptsStringUtils(Context context, DataBase dataBase, List<Receipt1> receiptList, boolean showReceiptNumber, ExternalPrinterAdapter ext_printer, String uname, String currency, Locale langFormat, int decimalPlace) {
        this.context = context;
        this.dataBase = dataBase;
        this.receiptList = receiptList;
        this.showReceiptNumber = showReceiptNumber;
        this.ext_printer = ext_printer;
        this.uname = uname;
        this.currency = currency;
        this.langFormat = langFormat;
        this.decimalPlace = decimalPlace;
    }

    private final String TAG = "PastReceiptPrint";
    private final int BUKETSIZE = 25;

    /**
     * The printer argument, together with ext_printer, decides the paper size and so the layout.
     * An empty query result gives a list holding one empty string rather than an empty list, so
     * callers can always read element 0.
     */
    public ArrayList<String> getReceiptPrintString(String printer) {

        ArrayList<String> returnedData = new ArrayList<>();

        invoiceNumberList = new StringBuilder();

        // Empty for the first receipt and a comma for every later one, so the joined string never
        // starts with a comma.
        String SEPARATER = "";
        for (Receipt1 iterateList : receiptList) {
            Log.d(TAG, "___date___ 1 "+iterateList.getDateTime());
            // DatabaseUtils.sqlEscapeString wraps each number in single quotes and doubles any
            // quote inside it, so receipts A and B give the string 'A','B' for the query.
            invoiceNumberList.append(SEPARATER).append(DatabaseUtils.sqlEscapeString(iterateList.getMainInvoiceNumber()));
            SEPARATER=",";
        }

        // An empty receiptList passes an empty string here.
        List<GetInvoiceDataAdapter> receiptDataList = dataBase.getAllInvoicesForPrint(invoiceNumberList.toString());


        if (receiptDataList.size() == 0) {
            returnedData.add("");
            return returnedData;
        }

        // Only the 58 mm size takes this narrow branch; any other value from getPrintPaperSize
        // falls through to the wider layout below.
        if (Utility.getPrintPaperSize(printer, ext_printer) == PrinterConstant.ppr_size_58_mm) {
            StringBuffer largePrintString = new StringBuffer();
            largePrintString.append(" " + context.getResources().getString(R.string.past_receipts_string_print_invoice_list_history) + " \n");
            largePrintString.append(" " + context.getResources().getString(R.string.past_receipts_string_print_cashier_name) + " : " + uname + " \n");
            // The header date comes from the first fetched row only, reformatted from yyyy-MM-dd
            // into the profile's date format; rows with other dates don't change it.
            largePrintString.append(" " + context.getResources().getString(R.string.past_receipts_string_print_daily_sales_date) + " : " + Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), receiptDataList.get(0).getINVOICE_DATE()) + " \n");
            largePrintString.append("------------------------------\n");
            if (showReceiptNumber) {
                largePrintString.append(context.getResources().getString(R.string.past_receipts_string_print_inv_no) + "    ");
            }

            largePrintString.append(context.getResources().getString(R.string.past_receipts_string_print_inv_dup_total) + "(" + currency + ") \t" + context.getResources().getString(R.string.past_receipts_string_print_inv_dup_discount_short) + "(" + currency + ")" + "\n");
            double totalCost = 0, totalDiscount = 0;


            int fullCount = 0;
            int pageCount = 0;

            if (receiptDataList.size() <= 25) {
                for (int i = 0; i < receiptDataList.size(); i++) {
                    // The discount shown per row is the sum of the two discount fields.
                    // Double.parseDouble throws NumberFormatException on a non-numeric value and
                    // NullPointerException on null, which aborts building the whole print string.
                    double discount = Double.parseDouble(receiptDataList.get(i).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(receiptDataList.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());
                    if (showReceiptNumber) {
                        largePrintString.append(receiptDataList.get(i).getINVOICE_MAIN_NUMBER() + "   ");
                    }

                    // Padding to 12 gives a column at least 13 characters wide: a total formatted
                    // as 125.50 (6 characters) gets 7 trailing spaces.
                    largePrintString.append(padString("" + Utility.getDecimalPlaceString(decimalPlace, Double.parseDouble(receiptDataList.get(i).getINVOICE_TOTAL())), 12));
                    largePrintString.append(padString(Utility.getDecimalPlaceString(decimalPlace, discount), 8));
                    largePrintString.append("\n");

                    totalCost += Double.parseDouble(receiptDataList.get(i).getINVOICE_TOTAL());
                    totalDiscount += discount;
                }
            } else {
                // Walk the invoices in buckets of 25; the last bucket may be partial
                if (receiptDataList.size() % 25 != 0) {
                    // Rounds up: 60 invoices give 60 / 25 + 1 = 3 pages, while 50 give exactly 2.
                    pageCount = receiptDataList.size() / 25 + 1;
                } else {
                    pageCount = receiptDataList.size() / 25;
                }

                for (int i = 0; i < pageCount; i++) {

                    // Only the final page of a list whose size is not a multiple of 25 takes this
                    // branch, printing the remaining size % 25 rows; with 60 invoices that is rows
                    // 50 to 59.
                    if (i == pageCount - 1 && receiptDataList.size() % 25 != 0) {
                        for (int j = 0; j < receiptDataList.size() % 25; j++) {
                            // fullCount has already been advanced once per row by the full pages
                            // (to 50 after two pages), so it points at the first row of the
                            // partial page.
                            double discount = Double.parseDouble(receiptDataList.get(fullCount).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(receiptDataList.get(fullCount).getINVOICE_FULL_INVOICE_DISCOUNT());
                            if (showReceiptNumber) {
                                largePrintString.append(receiptDataList.get(fullCount).getINVOICE_MAIN_NUMBER() + "   ");
                            }
                            largePrintString.append(padString("" + Utility.getDecimalPlaceString(decimalPlace, Double.parseDouble(receiptDataList.get(fullCount).getINVOICE_TOTAL())), 12));
                            largePrintString.append(padString(Utility.getDecimalPlaceString(decimalPlace, discount), 8));
                            largePrintString.append("\n");

                            totalCost += Double.parseDouble(receiptDataList.get(fullCount).getINVOICE_TOTAL());
                            totalDiscount += discount;

                            fullCount++;
                        }
                    } else {
                        // Full pages address rows as i * 25 + j, so page 1 covers rows 25 to 49;
                        // rows come out in the same order as in the short-list loop above.
                        for (int j = 0; j < 25; j++) {
                            double discount = Double.parseDouble(receiptDataList.get(i * 25 + j).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(receiptDataList.get(i * 25 + j).getINVOICE_FULL_INVOICE_DISCOUNT());
                            if (showReceiptNumber) {
                                largePrintString.append(receiptDataList.get(i * 25 + j).getINVOICE_MAIN_NUMBER() + "   ");
                            }
                            largePrintString.append(padString("" + Utility.getDecimalPlaceString(decimalPlace, Double.parseDouble(receiptDataList.get(i * 25 + j).getINVOICE_TOTAL())), 12));
                            largePrintString.append(padString(Utility.getDecimalPlaceString(decimalPlace, discount), 8));
                            largePrintString.append("\n");


                            totalCost += Double.parseDouble(receiptDataList.get(i * 25 + j).getINVOICE_TOTAL());
                            totalDiscount += discount;

                            // Keeps fullCount equal to the number of rows printed so far, which
                            // the partial last page relies on for its starting index.
                            fullCount++;
                        }
                    }
                }
            }


            largePrintString.append("------------------------------\n");
            // The totals line uses its own widths (label 8, total 12, discount 10) and ends
            // without a newline.
            largePrintString.append(padString(context.getResources().getString(R.string.past_receipts_string_print_total), 8));
            largePrintString.append(padString(Utility.getDecimalPlaceString(decimalPlace, totalCost), 12));
            largePrintString.append(padString(Utility.getDecimalPlaceString(decimalPlace, totalDiscount), 10));

            // The text is passed through Utility.removeNonBreakableSpace with the locale before it
            // becomes the single returned element.
            returnedData.add(Utility.removeNonBreakableSpace(largePrintString.toString(), langFormat));

        } else {

            StringBuffer smallPrintString = new StringBuffer();
            smallPrintString.append(" " + context.getResources().getString(R.string.past_receipts_string_print_invoice_list_history) + " \n");
            smallPrintString.append(" " + context.getResources().getString(R.string.past_receipts_string_print_cashier_name) + " : " + uname + " \n");
            smallPrintString.append(" " + context.getResources().getString(R.string.past_receipts_string_print_daily_sales_date) + " : " + Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), receiptDataList.get(0).getINVOICE_DATE()) + " \n");
            smallPrintString.append("-----------------------------------------------\n");

            if (showReceiptNumber) {
                smallPrintString.append(context.getResources().getString(R.string.past_receipts_string_print_inv_no) + " \t   ");
            }

            smallPrintString.append(context.getResources().getString(R.string.past_receipts_string_print_inv_dup_total) + "(" + currency + ") \t" + context.getResources().getString(R.string.past_receipts_string_print_inv_dup_discount) + "(" + currency + ")" + "\n");
            double totalCost = 0, totalDiscount = 0;

            // The wide layout prints every row in one loop with no paging.
            for (int i = 0; i < receiptDataList.size(); i++) {
                double discount = Double.parseDouble(receiptDataList.get(i).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(receiptDataList.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());

                if (showReceiptNumber) {
                    smallPrintString.append(receiptDataList.get(i).getINVOICE_MAIN_NUMBER() + "   ");
                }

                // Seven leading spaces plus padding to 15 make the total column at least 23
                // characters wide.
                smallPrintString.append("       " + padString("" + Utility.getDecimalPlaceString(decimalPlace, Double.parseDouble(receiptDataList.get(i).getINVOICE_TOTAL())), 15));
                smallPrintString.append(padString(Utility.getDecimalPlaceString(decimalPlace, discount), 10));

                smallPrintString.append("\n");
                totalCost += Double.parseDouble(receiptDataList.get(i).getINVOICE_TOTAL());
                totalDiscount += discount;
            }

            smallPrintString.append("-----------------------------------------------\n");
            // Widths 10, 11 and 8 differ from the row widths above, so the totals are spaced
            // independently of the row columns.
            smallPrintString.append(padString(context.getResources().getString(R.string.past_receipts_string_print_total), 10));
            smallPrintString.append(padString(Utility.getDecimalPlaceString(decimalPlace, totalCost), 11));
            smallPrintString.append(padString(Utility.getDecimalPlaceString(decimalPlace, totalDiscount), 8));

            returnedData.add(Utility.removeNonBreakableSpace(smallPrintString.toString(), langFormat));
            Log.d(TAG, smallPrintString.toString());

        }

        return returnedData;
    }


    /**
     * Appends spaces while the running length is at most length, so a source no longer than length
     * comes back length + 1 characters long (a 6-character source with length 8 becomes 9), and a
     * longer one is returned unchanged; nothing is ever truncated.
     */
    private static String padString(String source, int length) {
        for (int i = source.length(); i <= length; i++) {
            source += " ";
        }
        return source;
    }
}
