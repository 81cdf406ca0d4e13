/*
 * Builds a customer receipt for one OpenBillReceipt and sends it to the configured printer: a
 * Sunmi device, an Epson printer, a PaxGL printer or a plain-text PrintString job. printReceipt
 * calls the section builders in a fixed order. Each builder tests the same chain of printer
 * conditions, then either pushes its lines straight to a device helper or returns padded text,
 * which printReceipt joins into one string. init, run from the constructor, sets the column
 * widths, the pre-bill and advance suffixes and the Epson and PaxGL helpers. The setters must run
 * before printReceipt, because every section reads those fields.
 */
package com.norvenex.printers.print_string_utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.dialog.ReceiptPrinterLogsDialog;
import com.norvenex.models.Discount1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.Modifier;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.ReceiptPrinterText;
import com.norvenex.models.TipPercentage;
import com.norvenex.models.TipTransaction;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.printers.epson.EpsonPrinterHelper;
import com.norvenex.printers.paxgl.PaxGLHelper;
import com.norvenex.printers.sunmi.util.SunmiPrintHelper;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DynamicData;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptColumns;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;
import com.sunmi.peripheral.printer.InnerResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dranetia.shreyans.R;

/**
 * A subclass must supply receiptStringUtilsPrintingEnd, the only abstract member; this class calls
 * it with the job status when a PrintString or Sunmi job ends. The Sunmi and Epson helpers are
 * reached through getInstance. Lines the section methods send to them therefore pile up in the
 * same helper until printReceipt feeds, cuts and finishes the job.
 */
public abstract class ReceiptStringUtils {

    private static final String TAG = "PrintPreBIllQr";
    /**
     * Printing-type codes, compared with receipt.getReceiptPrintingType(). Only RECEIPT adds the
     * cash-received row. HOLD_PRE_BILL, TEMP_PRE_BILL and CO_PRE_BILL add the pro-forma suffix
     * built in init. CO_ADVANCE adds the advance suffix, the order reference and the advance due
     * row. All four of these skip the plain balance row.
     */
    public static final int RECEIPT = 1;
    public static final int RECEIPT_SPLIT = 2;
    public static final int HOLD_PRE_BILL = 3;
    public static final int TEMP_PRE_BILL = 4;
    public static final int CO_PRE_BILL = 5;
    public static final int CO_ADVANCE = 6;
    private Context context;
    private OpenBillReceipt receipt;
    /**
     * Every section prints to a device only when this equals Constant.RECEIPT_HARD_COPY. Any other
     * value sends every section down its plain-text branch and skips the finishing block, so
     * printReceipt only returns the full receipt text and prints nothing.
     */
    private int receiptCopyType = Constant.RECEIPT_HARD_COPY;
    /**
     * These three values are read from the ProfileData singleton when the object is created.
     * setAddress can replace the address before printReceipt runs. getHeader and getFooter split
     * the address and notes on newlines and print one line per part.
     */
    private String address = ProfileData.getInstance().getAddress();
    private String footer = ProfileData.getInstance().getNotes();
    private String logoPath = ProfileData.getInstance().getLogoImgPath();
    /**
     * Divisor applied to every money amount before it is formatted, so amounts print in the
     * alternative currency; with the default 1 they print unchanged. Example: with 2 decimal
     * places, an amount of 250 and a value of 50 prints 5.00. A value of 0 makes the double
     * division give Infinity.
     */
    private double alternativeValue = 1;
    /**
     * Printed inside parentheses after the tax and total column headings, so while it stays empty
     * those headings end in "()".
     */
    private String alternativeCurrency = "";
    private double balance = -1;
    private double splitPaymentAmount = 0;
    /**
     * When non-empty, the number is printed under the header and a tax-invoice heading is placed
     * before the item table; null and empty both count as unset.
     */
    private String vatRegistrationNumber = "";
    /**
     * Copied from receipt.isSplit() in the constructor and can be overridden by setSplit. When
     * true, the receipt-number line gets the split label and the payment-type line is dropped. The
     * split balance and due rows also replace the plain balance row.
     */
    private boolean isSplit = false;
    private boolean isSplitPayment = false;
    /**
     * Set at the start of each printReceipt call. False adds the duplicate label to the receipt
     * number. It also stops the print result from being written to the database log and keeps the
     * failed-receipt dialog from opening.
     */
    private boolean isOriginal = true;
    /**
     * Font sizes passed to the Sunmi helper: fontSize2 for ordinary lines and fontSize3 for the
     * large centred order-type, payment-type, phone and KOT lines.
     */
    public static float fontSize1 = 24f;
    public static float fontSize2 = 28f;
    public static float fontSize3 = 36f;

    /**
     * Alignment codes passed to ReceiptColumns.getRow for the tip-percentage rows and the
     * cash-discount row.
     */
    public static int alignLeft = 0;
    public static int alignRight = 2;
    public static int alignCenter = 1;

    /**
     * Suffixes that init builds from the printing type and getReceiptNumber2 appends to the
     * receipt-number line; both stay empty for RECEIPT and RECEIPT_SPLIT. getReceiptNumber2
     * empties preBill after using it. The pro-forma suffix is therefore printed once, on the
     * invoice line or, when that line is skipped, on the e-commerce line.
     */
    private String preBill = "";
    private String advance = "";
    public static final String HOLD_BILL = "HOLD";

    /**
     * Cached once in init. It selects the Epson branch in every section. In printReceipt it also
     * makes the Epson helper's own feed, cut and printData finish the job in place of a
     * PrintString job.
     */
    private boolean isEpson = false;
    /**
     * Size arguments passed to the Epson helper's text calls. EPSON_IMG_SIZE is the target size
     * handed to Utility.getResizedBitmap for the logo.
     */
    private final int EPSON_PRINT_SIZE_SMALL = 1;
    private final int EPSON_PRINT_SIZE_LARGE = 2;
    private final int EPSON_IMG_SIZE = 100;

    //paxGL printer variables
    private PaxGLHelper paxGLHelper;

    //common
    private int maxChar = 48;        // 48 -> (2inch -> 32, 3inch -> 48)
    /**
     * Character widths for the plain-text column layout; each group adds up to maxChar, so a row
     * fills exactly one printed line. With the 80 mm defaults, two columns split 32+16, three
     * columns 16+16+16 and four columns 12 each.
     */
    private int left2ColumnMaxCHar = 32;    //First column (2inch -> 16, 3inch -> 32)
    /**
     * Computed from maxChar when the fields are initialised (48 − 32 = 16). Field initialisers do
     * not run again, so init recomputes this value after it changes maxChar.
     */
    private int right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;    //Second column (2inch -> 16, 3inch -> 16)
    //three column
    private int left3ColumnMaxCHar = 16;    //First column (2inch -> 10, 3inch -> 16)
    private int center3ColumnMaxChar = 16;  //Second column (2inch -> 10, 3inch -> 16)
    /**
     * Gives 48 − 16 − 16 = 16 here; on 58 mm paper init makes it 32 − 10 − 10 = 12.
     */
    private int right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar; //Third column (2inch -> 12, 3inch -> 16)
    //four column
    private int left4ColumnMaxCHar = 12;    //First column (2inch -> 12, 3inch -> 12)
    /**
     * The four-column layout is chosen only when the paper is 80 mm and VAT details are on, where
     * maxChar is 48, so 4 × 12 fills the line. init keeps 12 for 58 mm paper, but no branch picks
     * four columns there.
     */
    private int centerLeft4ColumnMaxCHar = 12;   //Second column (2inch -> 12, 3inch -> 12)
    private int centerRight4ColumnMaxCHar = 12;  //Third column (2inch -> 12, 3inch -> 12)
    private int right4ColumnMaxCHar = 12;   //Forth column (2inch -> 12, 3inch -> 12)

    /**
     * Stores the context and receipt, copies the split flag and then runs init. The receipt must
     * not be null, because the split flag and init both read it. Setters called after construction
     * only affect printReceipt, not the printer setup done in init.
     */
    public ReceiptStringUtils(Context context, OpenBillReceipt receipt) {
        this.context = context;
        this.receipt = receipt;
        this.isSplit = receipt.isSplit();

        Log.d(TAG, "_ReceiptStringUtils_ " + receipt.getReceiptPrintingType());
        init();
    }

    /**
     * Runs once per instance, from the constructor. It selects the paper layout, connects the
     * Epson helper, creates the PaxGL helper and builds the receipt-number suffixes from the
     * printing type.
     */
    private void init() {
        // dataBase is declared further down with no initialiser, so Java's field initialisation
        // leaves this assignment in place. It is needed to build the QR bitmap and to log printed
        // text in sendToThePrinter.
        dataBase = new DataBase(context);

        isEpson = PrinterCommonMethods.getEpsonPrinterAvailable();

        // Narrows every plain-text width for 58 mm paper: two columns become 16+16 and three
        // columns 10+10+12, both totalling the new maxChar of 32.
        if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) {
            maxChar = 32;       // 48 -> (2inch -> 32, 3inch -> 48)
            left2ColumnMaxCHar = 16;    //First column (2inch -> 16, 3inch -> 32)
            right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;  //Second column (2inch -> 16, 3inch -> 16)
            //three column
            left3ColumnMaxCHar = 10;    //First column (2inch -> 10, 3inch -> 16)
            center3ColumnMaxChar = 10;  //Second column (2inch -> 10, 3inch -> 16)
            right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar; //Third column (2inch -> 12, 3inch -> 16)
            //four column
            left4ColumnMaxCHar = 12;    //First column (2inch -> 12, 3inch -> 12)
            centerLeft4ColumnMaxCHar = 12;  //Second column (2inch -> 12, 3inch -> 12)
            centerRight4ColumnMaxCHar = 12; //Third column (2inch -> 12, 3inch -> 12)
            right4ColumnMaxCHar = 12;       //Forth column (2inch -> 12, 3inch -> 12)
        }

        if (isEpson) {
            // The Epson helper is a shared instance, so it is pointed here at the configured
            // printer's device address, or at an empty address when no external printer is set.
            EpsonPrinterHelper.getInstance().init(context, ProfileData.getInstance().getExternalPrinter() != null ? ProfileData.getInstance().getExternalPrinter().deviceAddress : "");
        }

        /* pax GL printer */
        if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable()) {
            // init runs inside the constructor, before setReceiptCopyType can be called, so this
            // test always sees the initial RECEIPT_HARD_COPY. paxGLHelper stays null when PaxGL is
            // unavailable, and every PaxGL branch below is guarded by that same availability
            // check.
            if (receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper = new PaxGLHelper(context, ProfileData.getInstance().getExternalPrinter());
            }
        }
        // The three pre-bill types share one suffix. The resource text is wrapped as " (text)" so
        // it can be appended directly after the invoice number or receipt name.
        if (receipt.getReceiptPrintingType() == ReceiptStringUtils.CO_PRE_BILL || receipt.getReceiptPrintingType() == ReceiptStringUtils.HOLD_PRE_BILL || receipt.getReceiptPrintingType() == ReceiptStringUtils.TEMP_PRE_BILL) {
            preBill = " (" + context.getString(R.string.receipt_string_utils_pro_pre_bill) + ")";
        }

        if (receipt.getReceiptPrintingType() == CO_ADVANCE) {
            advance = " (" + context.getString(R.string.receipt_string_utils_advance_b) + ")";
        }

    }

    /**
     * Builds the receipt in a fixed section order and, for hard copies, finishes the job on the
     * chosen printer. The returned text holds the whole receipt for soft copies and plain-text
     * printers. When a Sunmi or Epson helper printed the sections, it holds only the pieces those
     * sections also returned as strings. A null receipt returns an empty string and prints
     * nothing.
     */
    public String printReceipt(boolean isOriginal) {
        if (this.receipt != null) {

            // Stored before any section runs. getReceiptNumber2 reads it for the duplicate label,
            // and the PrintString end handler reads it to decide whether to log the result.
            this.isOriginal = isOriginal;

            /*sunmi printer*/
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable()) {
                // The Sunmi printer is initialised before any section runs, because the section
                // methods send their lines to it as they go.
                SunmiPrintHelper.getInstance().initPrinter();
            }

            /*Epson printer*/
            if (isEpson) {
                // The Epson logo is queued before any text, so it prints above the address header;
                // Sunmi prints its logo inside getHeader instead.
                Bitmap bm = PrinterCommonMethods.getLogo(ProfileData.getInstance().getLogoImgPath());
                if (bm != null) {
                    EpsonPrinterHelper.getInstance().addImage(Utility.getResizedBitmap(bm, EPSON_IMG_SIZE));
                }
            }

            StringBuilder orderString = new StringBuilder();
            // getHeader adds its own divider after the address in plain-text mode, and
            // getVatRegistrationNumber adds one after the registration line, so no divider is
            // appended here.
            orderString.append(getHeader())
                    //if vat enable, vat reg no (before KOT number, customer, table details, etc..)
                    .append(getVatRegistrationNumber());
            // With style printing, order type, payment type, phone and KOT number form a block
            // near the top. A divider follows it only when at least one of them returned text.
            // With plain-text printing the same pieces are appended later, each at its own
            // position.
            if (PrinterCommonMethods.isReceiptStylePrintEnable()) {
                StringBuilder detailsBuilder = new StringBuilder();

                detailsBuilder.append(getOrderType())
                        .append(getPaymentType())
                        .append(getCustomerPhoneNumber())
                        .append(getKOTNumber());

                if (detailsBuilder.toString().length() > 0) {
                    orderString.append(detailsBuilder);
                    orderString.append(getDivider());
                }
            }
            orderString
                    .append(getReceiptNumber2())
                    .append(getCustomerName());
            if (PrinterCommonMethods.isReceiptPlainTextPrintEnable()) {
                orderString.append(getCustomerPhoneNumber());
            }
            orderString
                    .append(getCustomerAddress())
                    .append(getOutstanding())
                    .append(getTable());
            if (PrinterCommonMethods.isReceiptPlainTextPrintEnable()) {
                orderString.append(getOrderType());
            }
            orderString
                    .append(getCashier())
                    .append(getEmployeeName())
                    .append(getPOSName())
                    .append(getDateTime());
            if (PrinterCommonMethods.isReceiptPlainTextPrintEnable()) {
                orderString.append(getPaymentType());
            }

            // The tax-invoice heading is added only when a VAT number has been set. It goes after
            // the cashier, terminal, date and payment details and before the item table.
            if (vatRegistrationNumber != null && !vatRegistrationNumber.equals("")) {
                orderString.append(getDivider())
                        .append(getTaxInvoiceHeading());
            }
            // The two dividers here frame the column headings and the item rows. The blocks that
            // follow add their own dividers as needed: getSubTotal always ends with one, while
            // getGrandTotal never does.
            orderString.append(getDivider())
                    .append(getItemListHeaders())
                    .append(getDivider())
                    .append(getItemList())
                    .append(getDivider())
                    .append(getItemCount())
                    .append(getDiscount())
                    .append(getSubTotal())
                    .append(getTaxes())
                    .append(getGrandTotal());
            // Only a completed RECEIPT shows the cash-received row; split receipts, pre-bills and
            // advances skip it.
            if (receipt.getReceiptPrintingType() == RECEIPT) {
                orderString.append(getCashReceived());
            }
            //CO_ADVANCE option print advance due amount
            orderString.append(getAdvanceDueAmount());

            // Split receipts show the balance and then a due amount worked out from the payments.
            // Non-split receipts show the plain balance, unless the printing type is one of the
            // three pre-bill types or CO_ADVANCE.
            if (isSplit) {
                orderString.append(getSplitBalance());
                orderString.append(getSplitDueAmount());
            } else if (receipt.getReceiptPrintingType() != HOLD_PRE_BILL && receipt.getReceiptPrintingType() != TEMP_PRE_BILL && receipt.getReceiptPrintingType() != CO_PRE_BILL && receipt.getReceiptPrintingType() != CO_ADVANCE) {
                orderString.append(getBalance2());
            }

            // These two rows, like getSurchargeAmountSaved below, return an empty string unless
            // Constant.cero is empty.
            orderString.append(getTotalWithSurcharge())
                    .append(getTipValue())
            ;
            // Payments made now are listed by getPaymentMethods, which skips entries flagged as
            // advance. Those entries are listed with their dates by printAdvanceList instead.
            orderString.append(getPaymentMethods())
                    .append(printAdvanceList())
                    .append(getSurchargeAmountSaved())
                    .append(getCustomerPoints())
                    .append(getReceiptComment())
            ;
            //print Tip amount
            orderString.append(getTipPercentage());

            // In plain-text mode the KOT number is printed near the end, framed by rows of equals
            // signs in getKOTNumber.
            if (PrinterCommonMethods.isReceiptPlainTextPrintEnable()) {
                orderString.append(getKOTNumber());
            }
            // The signature line and footer close the receipt. The trailing newline adds one more
            // line to the text sent to plain-text printers.
            orderString.append(getSignature())
                    .append(getFooter());

            orderString.append("\n");

            /* print receipt */
            if (receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                /*print sunmi printer*/
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable()) {
                    // When QR printing is enabled, the code is printed after the footer and before
                    // the paper is fed and cut. It is built from the receipt, the database and the
                    // app key stored in ProfileData.
                    if (ProfileData.getInstance().getQrEnable() == 1) {
                        SunmiPrintHelper.getInstance().printBitmap(CommonMethod.getBitmapForQR(dataBase, receipt, ProfileData.getInstance().getAppKey()));
                    }
                    SunmiPrintHelper.getInstance().feedPaper();
                    SunmiPrintHelper.getInstance().cutpaper();

                    // The cash drawer opens only when the receipt asks for it. finishPrinter then
                    // hands the job result to mCallback, which passes it on to
                    // receiptStringUtilsPrintingEnd.
                    if (receipt.getOpenCashDrawer()) {
                        SunmiPrintHelper.getInstance().openCashBox();
                    }

                    SunmiPrintHelper.getInstance().finishPrinter(mCallback);
                }

                // This condition is the negation of the Sunmi test above, so exactly one of the
                // two finishing paths runs for a hard copy.
                if (!PrinterCommonMethods.getSunmiPrinterAvailable() || !PrinterCommonMethods.isReceiptStylePrintEnable()) {
                    if (isEpson) {
                        // The Epson sections have already queued all the content, so only the
                        // feed, the cut and the send remain.
                        EpsonPrinterHelper.getInstance().addFeedLine(0);
                        EpsonPrinterHelper.getInstance().curPaper();
                        EpsonPrinterHelper.getInstance().printData();
                    } else {
                        Log.d(TAG, "_print_ " + orderString.toString());
                        // The whole receipt goes to PrintString as one list element. For PaxGL the
                        // helper's bitmap, filled by the section calls, goes with it; otherwise
                        // null is passed.
                        ArrayList<String> printLines = new ArrayList<>();
                        printLines.add(orderString.toString());
                        sendToThePrinter(printLines, paxGLHelper == null ? null : paxGLHelper.getBitmap());
                    }
                }
            }
            return orderString.toString();
        }

        return "";
    }

    /**
     * Starts the PrintString job used for plain-text, Dantsu markup and PaxGL output. When
     * printing ends, the handler logs the text for original copies and opens the failed-receipt
     * dialog if the status is not "finish". It then always reports the status to the subclass.
     */
    private void sendToThePrinter(ArrayList<String> printLines, Bitmap receiptBitMap) {

        // A device type of "NA" with no external printer configured leaves nowhere to print. The
        // toast is then the only outcome: no job starts and no print-end callback follows.
        if (ProfileData.getInstance().getDeviceType() != null && ProfileData.getInstance().getDeviceType().equals("NA") && ProfileData.getInstance().getExternalPrinter() == null) {
            Toast.makeText(context, context.getString(R.string.receipt_string_utils_toast_printer_connection), Toast.LENGTH_LONG).show();
        } else {

            PrintString printString = new PrintString(context, printLines) {
                @Override
                public void endPrinting() {
                    // getPrintFinish is read only once the job has ended. Any value other than
                    // "finish" is logged as RECEIPT_PRINT_FAILED.
                    String status = getPrintFinish();
                    // Duplicate copies are never logged and never open the failed-receipt dialog;
                    // only original copies are recorded.
                    if (isOriginal) {
                        if (status.equals("finish")) {
                            addReceiptPrinterText(ProfileData.getInstance().getExternalPrinter(), printLines, Constant.RECEIPT_PRINT_SUCCESS);
                        } else {
                            addReceiptPrinterText(ProfileData.getInstance().getExternalPrinter(), printLines, Constant.RECEIPT_PRINT_FAILED);
                            showFailedReceipt();
                        }
                    }
                    receiptStringUtilsPrintingEnd(status);
                }
            };

            // The cash-drawer flag, logo path, receipt bitmap and optional QR image must all be
            // set before configPrinter, which starts the job.
            printString.setPaymentMethods(receipt.getOpenCashDrawer());
            printString.sethPath(ProfileData.getInstance().getLogoImgPath());
            printString.setReceiptBitMap(receiptBitMap);
            if (ProfileData.getInstance().getQrEnable() == 1) {
                printString.setQrCode(CommonMethod.getBitmapForQR(dataBase, receipt, ProfileData.getInstance().getAppKey()));
            }

            printString.configPrinter();
        }
    }

    /**
     * When extPrinter is null, the printer id and display name are left unset. The print
     * lines are joined with no separator, exactly as they were sent.
     */
    private void addReceiptPrinterText(ExternalPrinterAdapter extPrinter, ArrayList<String> printLines, int receiptBillStatus) {
        StringBuilder sb = new StringBuilder();
        for (String printLine : printLines) {
            sb.append(printLine);
        }
        // Each record holds the main invoice number, the type suffix from billTypeName, the full
        // printed text, the current time and the success or failure status passed in.
        ReceiptPrinterText receiptPrinterText = new ReceiptPrinterText();
        receiptPrinterText.setInvoiceNumber(receipt.getMainInvoiceNumber());
        if (extPrinter != null) {
            receiptPrinterText.setPrinterId(extPrinter.id);
            receiptPrinterText.setPrinterName(extPrinter.printerDisplayName);
        }
        receiptPrinterText.setBillType(billTypeName());
        receiptPrinterText.setBillString(sb.toString());
        receiptPrinterText.setDateTime(Utility.getCurrentDateTime());
        receiptPrinterText.setReceiptBillStatus(receiptBillStatus);

        dataBase.addReceiptPrinterText(receiptPrinterText);
    }

    /**
     * Opens ReceiptPrinterLogsDialog in its failed-receipts view. Within this class it is called
     * only for original copies whose print status is not "finish".
     */
    public void showFailedReceipt() {
        new ReceiptPrinterLogsDialog(context, Constant.VIEW_ALL_FAILED_RECEIPT).show();
    }

    /**
     * Rebuilds the suffix from the printing type instead of reading preBill or advance, because
     * getReceiptNumber2 may already have emptied preBill. RECEIPT and RECEIPT_SPLIT give an empty
     * string.
     */
    private String billTypeName() {
        if (receipt.getReceiptPrintingType() == CO_PRE_BILL || receipt.getReceiptPrintingType() == HOLD_PRE_BILL || receipt.getReceiptPrintingType() == TEMP_PRE_BILL) {
            return " (" + context.getString(R.string.receipt_string_utils_pro_pre_bill) + ")";
        } else if (receipt.getReceiptPrintingType() == CO_ADVANCE) {
            return " (" + context.getString(R.string.receipt_string_utils_advance_b) + ")";
        } else {
            return "";
        }
    }

    /**
     * Called when a job ends. PrintString's endPrinting passes its getPrintFinish status. The
     * Sunmi callback passes "finish" for result code 0 and "notfinish" for any other code, from
     * the UI thread.
     */
    public abstract void receiptStringUtilsPrintingEnd(String status);

    /**
     * Created in init; used to build the QR bitmap and to store the printed-text log records.
     */
    private DataBase dataBase;

    /**
     * Prints the shop address centred, one line for each newline-separated part. On Sunmi the logo
     * from logoPath is printed first.
     */
    private String getHeader() {
        StringBuilder sb = new StringBuilder();

        // An empty address still splits into one empty part. The plain-text branch still appends a
        // newline for it, so the divider below is added.
        String[] headerLines = address.split("\n");

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            Bitmap bm = PrinterCommonMethods.getLogo(logoPath);
            if (bm != null) {
                SunmiPrintHelper.getInstance().printBitmap(bm);
            }
            for (String headerLine : headerLines) {
                SunmiPrintHelper.getInstance().printCenterText(headerLine.trim() + "\n", fontSize2);
            }
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            for (String headerLine : headerLines) {
                EpsonPrinterHelper.getInstance().printCenterText(headerLine, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
            }
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {

            for (String headerLine : headerLines) {
                // PaxGL output is collected by the helper. printReceipt later hands
                // paxGLHelper.getBitmap() to the PrintString job.
                paxGLHelper.centerText(headerLine, 24);
            }
        } else {
            StringAlignUtils utils = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
            for (String headerLine : headerLines) {
                // Each line is trimmed and its tab characters removed before centring to maxChar,
                // so indentation in the stored address does not shift the centre.
                sb.append(utils.format(headerLine.trim().replace("\t", "")));
                sb.append("\n");
            }
        }

        // The device branches never write to sb, so only the plain-text layout gets a divider
        // after the header.
        if (sb.toString().length() > 0) {
            sb.append(getDivider());
        }

        return sb.toString();
    }

    /**
     * Follows the same layout rules as getHeader, but prints the profile notes and adds no
     * divider, because printReceipt appends it last.
     */
    private String getFooter() {
        StringBuilder sb = new StringBuilder();

        String[] headerLines = footer.split("\n");

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            for (String headerLine : headerLines) {
                SunmiPrintHelper.getInstance().printCenterText(headerLine.trim() + "\n", fontSize2);
            }
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            for (String headerLine : headerLines) {
                EpsonPrinterHelper.getInstance().printCenterText(headerLine, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
            }
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            for (String headerLine : headerLines) {
                paxGLHelper.centerText(headerLine, 24);
            }
        } else {
            StringAlignUtils utils = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
            for (String headerLine : headerLines) {
                sb.append(utils.format(headerLine.trim().replace("\t", "")));
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Prints the bill note, when there is one, followed by a divider. PaxGL gets its divider from
     * the call inside its own branch, since getDivider draws on the helper and returns "". Plain
     * text gets its divider from the length check below. Sunmi and Epson get none.
     */
    private String getReceiptComment() {
        if (receipt.getBillNote() != null && !receipt.getBillNote().equals("")) {
            StringBuilder sb = new StringBuilder();
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(receipt.getBillNote() + "\n", fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(receipt.getBillNote());
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText(receipt.getBillNote(), 24);
                sb.append(getDivider());
            } else {
                // The device branches print the note left-aligned, but this plain-text branch
                // centres it across maxChar.
                StringAlignUtils utils = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
                sb.append(utils.format(receipt.getBillNote()));
                sb.append("\n");
            }
            if (sb.length() > 0) {
                sb.append(getDivider());
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Writes up to four identification lines: the invoice number or receipt name with duplicate,
     * split and type suffixes; the receipt reference; the e-commerce reference; and, for
     * CO_ADVANCE, the order number.
     */
    private String getReceiptNumber2() {
        String invoiceNumber = receipt.getMainInvoiceNumber();
        String invoiceReference = receipt.getInvoiceNumberReference();
        String invoiceNoLabel = context.getResources().getString(R.string.receipt_string_utils_print_inv_history_no);
        String duplicate = "(" + context.getResources().getString(R.string.receipt_string_utils_print_inv_dup_name) + ")";
        String split = context.getResources().getString(R.string.receipt_string_utils_split);

        // The invoice line appears only when CommonMethod.showReceiptNumber(0) is true and the
        // receipt's data-table value is not 0.
        boolean printInvoice = CommonMethod.showReceiptNumber(0);

        boolean isPrintedOriginal = isOriginal;

        String dup = isPrintedOriginal ? "" : duplicate;

        String splitText = ReceiptStringUtils.this.isSplit ? split : "";

        StringBuilder sb = new StringBuilder();

        if (printInvoice && receipt.getDataTable() != 0) {

            String orderNumberWith;

            // Example: an original, non-split RECEIPT with no receipt name prints the invoice
            // label followed by the invoice number, because dup, splitText, preBill and advance
            // are all empty. A reprint adds the duplicate label in parentheses. A set receipt name
            // replaces both the label and the number.
            if (receipt.getReceiptName().isEmpty()) {
                orderNumberWith = invoiceNoLabel + invoiceNumber + dup + splitText + preBill + advance;
            } else {
                orderNumberWith = receipt.getReceiptName() + dup + splitText + preBill + advance;
            }

            // Emptied so the e-commerce line below does not repeat the pro-forma suffix.
            preBill = "";

            // With no invoice number, every "#" is stripped from the composed line, including any
            // inside a receipt name.
            if (invoiceNumber == null || invoiceNumber.equals("")) {
                orderNumberWith = orderNumberWith.replace("#", "");
            }

            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(orderNumberWith + "\n", fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(orderNumberWith);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText(orderNumberWith, 24);
            } else {
                sb.append(orderNumberWith);
                sb.append("\n");
            }
        }

        Log.d(TAG, "_getReceiptNumber2_ " + ProfileData.getInstance().getReceiptSequence() + " - " + invoiceReference);

        // The reference line needs the receipt-sequence setting to equal 1 and a non-empty
        // reference. invoiceReference must not be null here, because equals is called on it.
        if (ProfileData.getInstance().getReceiptSequence() == 1 && !invoiceReference.equals("")) {

            String orderNumberWith;

            orderNumberWith = context.getResources().getString(R.string.receipt_string_utils_receipt_ref) + invoiceReference;


            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(orderNumberWith + "\n", fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(orderNumberWith);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText(orderNumberWith, 24);
            } else {
                sb.append(orderNumberWith);
                sb.append("\n");
            }
        }

        // The e-commerce line picks up preBill only when the invoice line above did not print and
        // empty it.
        if (receipt.getEComReferenceNumber() != null && !receipt.getEComReferenceNumber().equals("")) {
            String eComNumber = context.getResources().getString(R.string.receipt_string_utils_ecommerce_order_ref) + ": " + receipt.getEComReferenceNumber() + preBill;
            preBill = "";
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(eComNumber + "\n", fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(eComNumber);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText(eComNumber, 24);
            } else {
                sb.append(eComNumber);
                sb.append("\n");
            }
        }

        //CO_ADVANCE option
        if (receipt.getReceiptPrintingType() == CO_ADVANCE) {
            String orderId = context.getResources().getString(R.string.receipt_string_utils_create_co_ref_no) + ": " + receipt.getOrderNumber();
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(orderId + "\n", fontSize2);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText(orderId, 24);
            } else {
                sb.append(orderId);
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Prints the table or room names after their label; when the receipt has none, nothing is
     * printed.
     */
    private String getTable() {
        String table = "";
        table = receipt.getTableNames();

        if (table == null || table.equals("")) {
            return "";
        } else {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(context.getString(R.string.receipt_string_utils_assign_table_room) + ": " + table + "\n", fontSize2);
                return "";
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(context.getString(R.string.receipt_string_utils_assign_table_room) + ": " + table);
                return "";
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText(context.getString(R.string.receipt_string_utils_assign_table_room) + ": " + table, 24);
                return "";
            } else {
                return context.getString(R.string.receipt_string_utils_assign_table_room) + ": " + table + "\n";
            }
        }
    }

    /**
     * Shows the order type on a centred, enlarged line; null, empty, "NA" and "N/A" all mean there
     * is no order type. Dantsu text printers receive a markup string, which travels to PrintString
     * inside the receipt text.
     */
    private String getOrderType() {
        String orderType = receipt.getOrderType();
        if (orderType == null || orderType.equals("") || orderType.equals("NA") || orderType.equals("N/A")) {
            return "";
        } else {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printCenterText(context.getString(R.string.receipt_string_utils_print_inv_order_type) + ": " + orderType + "\n", fontSize3);
            } else if (PrinterCommonMethods.getDantsuTextReceiptPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                //[C] -> center justification, <font size='wide'> -> wide text
                return "[C]<font size='wide'>" + context.getString(R.string.receipt_string_utils_print_inv_order_type) + ": " + orderType + "</font>\n";
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printCenterText(context.getString(R.string.receipt_string_utils_print_inv_order_type) + ": " + orderType);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                // PaxGL draws the line bold at size 34 in style mode and left-aligned at size 24
                // otherwise.
                if (PrinterCommonMethods.isReceiptStylePrintEnable()) {
                    paxGLHelper.centerTextBold(context.getString(R.string.receipt_string_utils_print_inv_order_type) + ": " + orderType, 34);
                } else {
                    paxGLHelper.leftText(context.getString(R.string.receipt_string_utils_print_inv_order_type) + ": " + orderType, 24);
                }
            } else {
                return context.getString(R.string.receipt_string_utils_print_inv_order_type) + ": " + orderType + "\n";
            }
        }

        return orderType;
    }

    /**
     * Joins the initial type of every payment with "/", after passing each one through
     * CommonMethod.creditCardAsCard; for example, types A and B give "A/B". Nothing is shown for
     * split receipts or when there are no payments.
     */
    private String getPaymentType() {
        StringBuilder paymentMethod = new StringBuilder();
        String split = "";
        // The payment list must not be null here; getPaymentMethods, by contrast, checks it for
        // null.
        for (PaymentMethod paymentMethod1 : this.receipt.getPaymentMethodList()) {
            paymentMethod.append(split).append(CommonMethod.creditCardAsCard(paymentMethod1.getInitialPaymentType()));
            split = "/";
        }

        if (paymentMethod.toString().equals("") || isSplit) {
            return "";
        } else {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printCenterText(context.getString(R.string.receipt_string_utils_print_inv_dup_pay) + ": " + paymentMethod + "\n", fontSize3);
            } else if (PrinterCommonMethods.getDantsuTextReceiptPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                //[C] -> center justification, <font size='wide'> -> wide text
                return "[C]<font size='wide'>" + context.getString(R.string.receipt_string_utils_print_inv_dup_pay) + ": " + paymentMethod + "</font>\n";
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printCenterText(context.getString(R.string.receipt_string_utils_print_inv_dup_pay) + ": " + paymentMethod);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                if (PrinterCommonMethods.isReceiptStylePrintEnable()) {
                    paxGLHelper.centerTextBold(context.getString(R.string.receipt_string_utils_print_inv_dup_pay) + ": " + paymentMethod, 34);
                } else {
                    paxGLHelper.leftText(context.getString(R.string.receipt_string_utils_print_inv_dup_pay) + ": " + paymentMethod, 24);
                }
            } else {
                return context.getString(R.string.receipt_string_utils_print_inv_dup_pay) + ": " + paymentMethod + "\n";
            }
        }

        return paymentMethod.toString();
    }

    /**
     * The receipt's stored timestamp, in the pattern yyyy-MM-dd kk:mm:ss, and the profile's
     * date-time format are passed to Utility.formatDate to produce the printed date.
     */
    private String getDateTime() {
        String dateTime = Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), receipt.getDateTime());
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printLeftText(context.getString(R.string.receipt_string_utils_date) + ": " + dateTime + "\n", fontSize2);
            return "";
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printLeftText(context.getString(R.string.receipt_string_utils_date) + ": " + dateTime);
            return "";
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.leftText(context.getString(R.string.receipt_string_utils_date) + ": " + dateTime, 24);
            return "";
        } else {
            return context.getString(R.string.receipt_string_utils_date) + ": " + dateTime + "\n";
        }
    }

    /**
     * The line is hidden when the first name is null, empty or "N/A". A null last name becomes
     * empty, so a first name F alone prints as "F " with a trailing space. receipt.getCustomer()
     * must not be null.
     */
    private String getCustomerName() {
        String customerFName = receipt.getCustomer().getCustomerFirstName();
        String customerLName = receipt.getCustomer().getCustomerLastName();

        if (customerFName == null || customerFName.equals("") || customerFName.equals("N/A")) {
            return "";
        } else {
            if (customerLName == null) {
                customerLName = "";
            }
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(context.getString(R.string.receipt_string_utils_cust_name) + ": " + customerFName.trim() + " " + customerLName.trim() + "\n", fontSize2);
                return "";
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(context.getString(R.string.receipt_string_utils_cust_name) + ": " + customerFName.trim() + " " + customerLName.trim());
                return "";
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText(context.getString(R.string.receipt_string_utils_cust_name) + ": " + customerFName.trim() + " " + customerLName.trim(), 24);
                return "";
            } else {
                return context.getString(R.string.receipt_string_utils_cust_name) + ": " + customerFName.trim() + " " + customerLName.trim() + "\n";
            }
        }
    }

    /**
     * The line is skipped when there is no phone number, no customer id, or the id equals
     * Constant.DEFAULT_CUSTOMER_TYPE. Sunmi, Dantsu and PaxGL show the bare number centred. Epson
     * and plain text show it after the phone label.
     */
    private String getCustomerPhoneNumber() {
        String phoneNumber = receipt.getCustomer().getPhone();
        String customerCode = receipt.getCustomer().getCustomerId();

        StringBuilder customerPhone = new StringBuilder();

        if (phoneNumber == null || phoneNumber.equals("") || customerCode == null || customerCode.equals(Constant.DEFAULT_CUSTOMER_TYPE)) {
            // no phone number to print
        } else {
            String phoneNumberWithString = context.getResources().getString(R.string.receipt_string_utils_print_inv_cust_phone) + ": " + phoneNumber;
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printCenterText(phoneNumber + "\n", fontSize3);
                return phoneNumber;
            } else if (PrinterCommonMethods.getDantsuTextReceiptPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                //[C] -> center justification, <font size='wide'> -> wide text
                return "[C]<font size='wide'>" + phoneNumber + "</font>\n";
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(phoneNumberWithString);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                // PaxGL draws the number bold at size 34 in style mode and at size 28 otherwise;
                // neither path adds any text to the result.
                paxGLHelper.centerTextBold(phoneNumber, 34);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.centerText(phoneNumber, 28);
            } else {
                customerPhone.append(phoneNumberWithString);
                customerPhone.append("\n");
            }
        }

        return customerPhone.toString();
    }

    /**
     * Builds one line of the form "label: address,city,region,postal" from the parts that are
     * non-empty. City, region and postal code are printed only when the first address line exists.
     * Example: address A, an empty city, region R and postal code P give "label: A,R,P". Epson
     * prints each part without the comma prefix.
     */
    private String getCustomerAddress() {
        String customerAddressLine1 = receipt.getCustomer().getAddress();
        String customerCity = receipt.getCustomer().getCity();
        String customerRegion = receipt.getCustomer().getRegion();
        String customerPostalCode = receipt.getCustomer().getPostalCode();

        StringBuilder customerDetails = new StringBuilder();

        boolean addressReceived = !(customerAddressLine1 == null || customerAddressLine1.equals(""));

        if (addressReceived) {
            String address = context.getResources().getString(R.string.receipt_string_utils_print_inv_dup_address) + ": " + customerAddressLine1;
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                // On Sunmi each part is printed directly, and the closing newline below ends the
                // line.
                SunmiPrintHelper.getInstance().printLeftText(address, fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(address);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText(address, 24);
            } else {
                customerDetails.append(address);
            }
        }

        if (!(customerCity == null || customerCity.equals("")) && addressReceived) {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText("," + customerCity, fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(customerCity);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText("," + customerCity, 24);
            } else {
                customerDetails.append(",");
                customerDetails.append(customerCity);
            }
        }
        if (!(customerRegion == null || customerRegion.equals("")) && addressReceived) {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText("," + customerRegion, fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(customerRegion);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText("," + customerRegion, 24);
            } else {
                customerDetails.append(",");
                customerDetails.append(customerRegion);
            }
        }
        if (!(customerPostalCode == null || customerPostalCode.equals("")) && addressReceived) {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText("," + customerPostalCode, fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(customerPostalCode);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText("," + customerPostalCode, 24);
            } else {
                customerDetails.append(",");
                customerDetails.append(customerPostalCode);
            }
        }

        // Only the Sunmi branch returns early here. The others fall through and return the
        // builder, which holds the assembled line only for plain-text output.
        if (addressReceived) {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText("\n", fontSize2);
                return "";
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText("\n");
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText("\n", 24);
            } else {
                customerDetails.append("\n");
            }
        }

        return customerDetails.toString();
    }

    /**
     * Shows the customer's outstanding amount, divided by alternativeValue, when it is above zero
     * and the customer id is not "COM1". Zero or negative balances print nothing.
     */
    private String getOutstanding() {
        StringBuilder outstanding = new StringBuilder();
        if (receipt.getCustomer() != null && !receipt.getCustomer().getCustomerId().equals("COM1")) {
            double amount = receipt.getCustomer().getCustomerOutstanding();
            if (amount > 0) {
                String outstandingText = context.getResources().getString(R.string.receipt_string_utils_new_outstanding) + ": " + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), amount / alternativeValue);

                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printLeftText(outstandingText + "\n", fontSize2);
                    return "";
                } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    EpsonPrinterHelper.getInstance().printLeftText(outstandingText);
                } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    paxGLHelper.leftText(outstandingText, 24);
                } else {
                    outstanding.append(outstandingText);
                    outstanding.append("\n");
                }

            }
        }

        return outstanding.toString();
    }

    /**
     * The line is hidden when the assigned employee's name is null, empty, "N/A" or "NA".
     * getEmployeeAssigned must not return null.
     */
    private String getEmployeeName() {
        String empName = receipt.getEmployeeAssigned().getName();

        StringBuilder empNameWithString = new StringBuilder();

        if (empName == null || empName.equals("") || empName.equals("N/A") || empName.equals("NA")) {
            return "";
        } else {
            String empString = context.getResources().getString(R.string.receipt_string_utils_pro_emp_name) + ": " + empName;
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(empString + "\n", fontSize2);
                return "";
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(empString);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText(empString, 24);
            } else {
                empNameWithString.append(empString);
                empNameWithString.append("\n");
            }
            return empNameWithString.toString();
        }
    }

    /**
     * The terminal name is always printed. A null name is concatenated as the text "null" after
     * the label.
     */
    private String getPOSName() {
        String posName = receipt.getTerminal().getTerminal_name();

        StringBuilder posNameWithString = new StringBuilder();

        String posString = context.getResources().getString(R.string.receipt_string_utils_common_layout_past_receipt_pos) + ": " + posName;
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printLeftText(posString + "\n", fontSize2);
            return "";
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printLeftText(posString);
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.leftText(posString, 24);
        } else {
            posNameWithString.append(posString);
            posNameWithString.append("\n");
        }
        return posNameWithString.toString();
    }

    /**
     * Prints the centred tax-invoice title. printReceipt calls it only when a VAT number is set,
     * with a divider before it.
     */
    private String getTaxInvoiceHeading() {

        StringBuilder heading = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printCenterText(context.getString(R.string.receipt_string_utils_tax_invoice) + "\n", fontSize2);
            return "";
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printCenterText(context.getString(R.string.receipt_string_utils_tax_invoice));
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.centerText(context.getString(R.string.receipt_string_utils_tax_invoice), 24);
        } else {
            StringAlignUtils utils = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
            heading.append(utils.format(context.getResources().getString(R.string.receipt_string_utils_tax_invoice)));
            heading.append("\n");
        }
        return heading.toString();

    }

    /**
     * Prints the registration label followed directly by the number, centred. Only the plain-text
     * branch leaves text in the builder, so only that layout gets a divider after the line.
     */
    private String getVatRegistrationNumber() {
        if (vatRegistrationNumber == null || vatRegistrationNumber.equals("")) {
            return "";
        } else {

            StringBuilder vat = new StringBuilder();
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printCenterText(context.getString(R.string.receipt_string_utils_tax_reg_no) + vatRegistrationNumber + "\n", fontSize2);
                return "";
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printCenterText(context.getResources().getString(R.string.receipt_string_utils_tax_reg_no) + vatRegistrationNumber);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.centerText(context.getString(R.string.receipt_string_utils_tax_reg_no) + vatRegistrationNumber, 24);
            } else {
                StringAlignUtils utils = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
                vat.append(utils.format(context.getResources().getString(R.string.receipt_string_utils_tax_reg_no) + vatRegistrationNumber));
                vat.append("\n");
            }
            if (vat.toString().length() > 0) {
                vat.append(getDivider());
            }
            return vat.toString();

        }
    }

    /**
     * Prints the KOT number with a "#" prefix. Sunmi, Dantsu, Epson and style-mode PaxGL print it
     * on its own centred line. Plain text and non-style PaxGL frame it between two rows of 16
     * equals signs.
     */
    private String getKOTNumber() {
        String kot = receipt.getKotNumber();
        StringBuilder kotNumWithString = new StringBuilder();

        if (kot == null || kot.equals("")) {
            return "";
        } else {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printCenterText("#" + kot + "\n", fontSize3);
                return kot;
            } else if (PrinterCommonMethods.getDantsuTextReceiptPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                //[C] -> center justification, <font size='wide'> -> wide text
                return "[C]<font size='wide'>#" + kot + "</font>\n";
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printCenterText("#" + kot);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                if (PrinterCommonMethods.isReceiptStylePrintEnable()) {
                    paxGLHelper.centerTextBold("#" + kot, 34);
                } else {
                    // Without style printing, PaxGL uses the same framed shape as the plain-text
                    // layout below, at size 28.
                    paxGLHelper.centerText("================", 28);
                    paxGLHelper.centerText("#" + kot, 28);
                    paxGLHelper.centerText("================", 28);
                }
                return kot;
            } else {
                StringAlignUtils utils = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
                kotNumWithString.append(utils.format("================"));
                kotNumWithString.append("\n");
                kotNumWithString.append(utils.format("#" + kot));
                kotNumWithString.append("\n");
                kotNumWithString.append(utils.format("================"));
                kotNumWithString.append("\n");
            }
            return kotNumWithString.toString();
        }
    }

    /**
     * Prints one row for each tip percentage configured in DynamicData: name, percentage and
     * suggested amount. Example: a grand total of 80 and a 15% tip give 80 / 100 × 15 = 12,
     * printed as 12.00 with 2 decimal places. A 0% entry shows a blank percentage and a dotted
     * line in place of the amount.
     */
    private String getTipPercentage() {
        StringBuilder sb = new StringBuilder();
        String percentage = "";
        String value = "";

        for (TipPercentage tipPercentage : DynamicData.getInstance().getTipPercentageList()) {
            percentage = tipPercentage.getTipName();
            if (tipPercentage.getTipPercentage() == 0) {
                value = " ";
            } else {
                value = Utility.getDecimalPlacePercentage(tipPercentage.getTipPercentage()) + "%";
            }
            String tipValue = "";
            if (tipPercentage.getTipPercentage() == 0) {
                tipValue = "..........";
            } else {
                tipValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), (receipt.getReceiptWrapper().getReceiptGrandTotal() / 100 * tipPercentage.getTipPercentage()) / alternativeValue);
            }
            // Tips are sent to the Sunmi device only for hard copies.
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printThreeColumns(percentage, value, tipValue, fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printThreeColumns(percentage, value, tipValue);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.ThreeColumns(percentage, value, tipValue, 24);
            } else {
                // Passes the widths {3, 1, 1} and left, right, right alignment to
                // ReceiptColumns.getRow for the name, percentage and amount. The divider after the
                // loop is added only when such plain-text rows exist.
                int[] width = {3, 1, 1};
                int[] aligns = {alignLeft, alignRight, alignRight};
                sb.append(ReceiptColumns.getRow(width, aligns, new String[]{percentage, value, tipValue}));
                sb.append("\n");
            }
        }

        if (sb.length() > 0) {
            sb.append(getDivider());
        }
        return sb.toString();
    }

    /**
     * Skipped when the profile's signature setting is 0. On 58 mm paper the dotted line is
     * shorter: 10 dots instead of 17. PaxGL instead receives the label, the dotted line and a
     * dotted filler separately, at sizes 24 and 40.
     */
    private String getSignature() {
        if (ProfileData.getInstance().getSignature() == 0) {
            return "";
        } else {

            StringBuilder signature = new StringBuilder();
            StringAlignUtils utils = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);

            String line = (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) ? ".........." : ".................";
            String blank = (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) ? "......." : "........";

            String signatureLabel = context.getString(R.string.receipt_string_utils_signature) + line;
            String signatureText = context.getString(R.string.receipt_string_utils_signature);

            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText("\n");
                SunmiPrintHelper.getInstance().printCenterText(signatureLabel + "\n", fontSize2);
                return "";
            } else {
                if (PrinterCommonMethods.getDantsuTextReceiptPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    //[C] -> center justification
                    return "[C]" + signatureLabel + "\n";
                } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    EpsonPrinterHelper.getInstance().printCenterText(signatureLabel);
                } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    paxGLHelper.centerTextFont(signatureText, line, blank, 24, 40);
                } else {
                    signature.append("\n");
                    signature.append(utils.format(signatureLabel));
                    signature.append("\n");
                }
            }
            return signature.toString();
        }
    }

    /**
     * A cashier named "admin" is shown as "Admin". The Sunmi branch uses one label resource
     * followed by ": ", while the other branches use a different resource followed by a space.
     * receipt.getCashier() must not be null.
     */
    private String getCashier() {
        String cashier = receipt.getCashier();
        if (cashier.equals("admin")) {
            cashier = "Admin";
        }

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printLeftText(context.getString(R.string.receipt_string_utils_cashier_) + ": " + cashier + "\n", fontSize2);
            return "";
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printLeftText(context.getString(R.string.receipt_string_utils_cashier) + " " + cashier);
            return "";
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.leftText(context.getString(R.string.receipt_string_utils_cashier) + " " + cashier, 24);
            return "";
        } else {
            return context.getString(R.string.receipt_string_utils_cashier) + " " + cashier + "\n";
        }
    }

    /**
     * The tax column appears only when VAT receipts are enabled and the paper is 80 mm, matching
     * the row layout chosen in getItemList. The first heading uses the price resource, because
     * getItemList prints the item name on its own line and puts the price in the first column.
     */
    private String getItemListHeaders() {
        StringBuilder itemHeaders = new StringBuilder();
        boolean isTaxDetailsPrint = receipt.getReceiptWrapper().isVatReceiptEnable();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            if (isTaxDetailsPrint && PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_80_mm) {
                SunmiPrintHelper.getInstance().printFourColumns(context.getString(R.string.receipt_string_utils_print_inv_dup_price),
                        context.getString(R.string.receipt_string_utils_print_inv_dup_qty),
                        context.getString(R.string.receipt_string_utils_prod_tax) + "(" + alternativeCurrency + ")",
                        context.getString(R.string.receipt_string_utils_print_inv_dup_total) + "(" + alternativeCurrency + ")", fontSize2);
            } else {
                SunmiPrintHelper.getInstance().printThreeColumns(context.getString(R.string.receipt_string_utils_print_inv_dup_price),
                        context.getString(R.string.receipt_string_utils_print_inv_dup_qty),
                        context.getString(R.string.receipt_string_utils_print_inv_dup_total) + "(" + alternativeCurrency + ")", fontSize2);
            }
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            if (isTaxDetailsPrint && PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_80_mm) {
                EpsonPrinterHelper.getInstance().printFourColumns(context.getString(R.string.receipt_string_utils_print_inv_dup_price),
                        context.getString(R.string.receipt_string_utils_print_inv_dup_qty),
                        context.getString(R.string.receipt_string_utils_prod_tax) + "(" + alternativeCurrency + ")",
                        context.getString(R.string.receipt_string_utils_print_inv_dup_total) + "(" + alternativeCurrency + ")");
            } else {
                EpsonPrinterHelper.getInstance().printThreeColumns(context.getString(R.string.receipt_string_utils_print_inv_dup_price),
                        context.getString(R.string.receipt_string_utils_print_inv_dup_qty),
                        context.getString(R.string.receipt_string_utils_print_inv_dup_total) + "(" + alternativeCurrency + ")");
            }
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            if (isTaxDetailsPrint && PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_80_mm) {
                paxGLHelper.FourColumns(context.getString(R.string.receipt_string_utils_print_inv_dup_price),
                        context.getString(R.string.receipt_string_utils_print_inv_dup_qty),
                        context.getString(R.string.receipt_string_utils_prod_tax) + "(" + alternativeCurrency + ")",
                        context.getString(R.string.receipt_string_utils_print_inv_dup_total) + "(" + alternativeCurrency + ")", 24);
            } else {
                paxGLHelper.ThreeColumns(context.getString(R.string.receipt_string_utils_print_inv_dup_price),
                        context.getString(R.string.receipt_string_utils_print_inv_dup_qty),
                        context.getString(R.string.receipt_string_utils_print_inv_dup_total) + "(" + alternativeCurrency + ")", 24);
            }
        } else {
            if (isTaxDetailsPrint && PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_80_mm) {
                StringAlignUtils itemNameHeader = new StringAlignUtils(left4ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceHeader = new StringAlignUtils(centerLeft4ColumnMaxCHar, StringAlignUtils.Alignment.CENTER);
                StringAlignUtils taxHeader = new StringAlignUtils(centerRight4ColumnMaxCHar, StringAlignUtils.Alignment.CENTER);
                StringAlignUtils totalHeader = new StringAlignUtils(right4ColumnMaxCHar, StringAlignUtils.Alignment.RIGHT);
                itemHeaders.append(itemNameHeader.format(context.getString(R.string.receipt_string_utils_print_inv_dup_price)));
                itemHeaders.append(priceHeader.format(context.getString(R.string.receipt_string_utils_print_inv_dup_qty)));
                itemHeaders.append(taxHeader.format(context.getString(R.string.receipt_string_utils_prod_tax) + "(" + alternativeCurrency + ")"));
                itemHeaders.append(totalHeader.format(context.getString(R.string.receipt_string_utils_print_inv_dup_total) + "(" + alternativeCurrency + ")"));
                itemHeaders.append("\n");
            } else {
                StringAlignUtils itemNameHeader = new StringAlignUtils(left3ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceHeader = new StringAlignUtils(center3ColumnMaxChar, StringAlignUtils.Alignment.CENTER);
                StringAlignUtils totalHeader = new StringAlignUtils(right3ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
                itemHeaders.append(itemNameHeader.format(context.getString(R.string.receipt_string_utils_print_inv_dup_price)));
                itemHeaders.append(priceHeader.format(context.getString(R.string.receipt_string_utils_print_inv_dup_qty)));
                itemHeaders.append(totalHeader.format(context.getString(R.string.receipt_string_utils_print_inv_dup_total) + "(" + alternativeCurrency + ")"));
                itemHeaders.append("\n");
            }
        }
        return itemHeaders.toString();
    }

    /**
     * Writes each item as a name line, then a row of price, quantity, optional tax and line
     * subtotal, then its remark, modifiers and line discounts. Every amount is divided by
     * alternativeValue.
     */
    private String getItemList() {
        StringBuilder realItemList = new StringBuilder();
        StringAlignUtils utils = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils itemNameHeader = new StringAlignUtils(left3ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils priceHeader = new StringAlignUtils(center3ColumnMaxChar, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils totalHeader = new StringAlignUtils(right3ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils alignLeft = new StringAlignUtils(left4ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils alignCenterLeft = new StringAlignUtils(centerLeft4ColumnMaxCHar, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils alignCenterRight = new StringAlignUtils(centerRight4ColumnMaxCHar, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils alignRight = new StringAlignUtils(right4ColumnMaxCHar, StringAlignUtils.Alignment.RIGHT);

        // A non-empty shrink list is used for RECEIPT and HOLD_PRE_BILL. Split receipts, temporary
        // and CO pre-bills and advances always use the full item list, as does any receipt whose
        // shrink list is empty.
        List<ReceiptItem1> receiptItemLst = receipt.getReceiptShrinkItemList();

        if (receiptItemLst.size() == 0) {
            receiptItemLst = receipt.getReceiptItemList();
        } else if (receipt.getReceiptPrintingType() == RECEIPT_SPLIT
                || receipt.getReceiptPrintingType() == TEMP_PRE_BILL || receipt.getReceiptPrintingType() == CO_PRE_BILL || receipt.getReceiptPrintingType() == CO_ADVANCE) {
            receiptItemLst = receipt.getReceiptItemList();
        }

        for (int m = 0; m < receiptItemLst.size(); m++) {
            ReceiptItem1 eachItem = receiptItemLst.get(m);

            String index = "";
            // Numbering is on when the invoice item-number setting is 1; it counts from 1 in list
            // order.
            if (ProfileData.getInstance().getInvoiceItemNumber() == 1) {
                // single digit numbers get an extra space to line up with two digit numbers
                if (m + 1 < 10) {
                    index = (m + 1) + ". ";
                } else {
                    index = (m + 1) + ".";
                }
            }
            String itemName;
            // When common-data flags "1" and "2" are both 1, the name prints as name-code. When
            // "1" is 0 and "2" is 1, only the code prints. Every other combination prints the name
            // only.
            if (ProfileData.getInstance().getCommonData("1") == 1 && ProfileData.getInstance().getCommonData("2") == 1) {
                itemName = index + eachItem.getProductName() + "-" + eachItem.getProductCode();
            } else if (ProfileData.getInstance().getCommonData("1") == 0 && ProfileData.getInstance().getCommonData("2") == 1) {
                itemName = index + eachItem.getProductCode();
            } else {
                itemName = index + eachItem.getProductName();
            }
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(itemName + "\n", fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printLeftText(itemName);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.leftText(itemName, 24);
            } else {
                realItemList.append(utils.format(itemName));
                realItemList.append("\n");
            }

            boolean isTaxDetailsPrint = receipt.getReceiptWrapper().isVatReceiptEnable();
            // The three-space indent lines the price row and the sub-lines up under the item name,
            // past its index prefix such as "1. ". It applies only when VAT details are off, the
            // paper is not 58 mm and item numbering is not 0.
            String blank = (!isTaxDetailsPrint && PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) != PrinterConstant.ppr_size_58_mm && ProfileData.getInstance().getInvoiceItemNumber() != 0) ? "   " : "";
            // Example: a price of 12.5 with alternativeValue 1, 2 decimal places and the indent
            // gives "   12.50".
            String price = blank + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), eachItem.getItemPrice() / alternativeValue);
            // The quantity comes from Utility.getDecimalPlaceQty, followed by a space and the
            // item's measurement unit.
            String quantity = Utility.getDecimalPlaceQty(eachItem.getSelectedQuantity()) + " " + eachItem.getMeasurement();
            // The last column is the item subtotal computed by the receipt wrapper; it is not
            // multiplied from price and quantity here.
            String mrp = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptWrapper().getItemCalculation(eachItem).getItemSubtotal() / alternativeValue);

            if (isTaxDetailsPrint && PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_80_mm) {
                // The tax column shows the tax value the wrapper reports for this item, converted
                // by alternativeValue like the other amounts.
                String totalTax = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptWrapper().getItemCalculation(eachItem).getTotalAddedToTheTaxValue() / alternativeValue);
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printFourColumns(price, quantity, totalTax, mrp, fontSize2);
                } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    EpsonPrinterHelper.getInstance().printFourColumns(price, quantity, totalTax, mrp);
                } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    paxGLHelper.FourColumns(price, quantity, totalTax, mrp, 24);
                } else {
                    realItemList.append(alignLeft.format(price));
                    realItemList.append(alignCenterLeft.format(quantity));
                    realItemList.append(alignCenterRight.format(totalTax));
                    realItemList.append(alignRight.format(mrp));
                    realItemList.append("\n");
                }
            } else {
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printThreeColumns(price, quantity, mrp, fontSize2);
                } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    EpsonPrinterHelper.getInstance().printThreeColumns(price, quantity, mrp);
                } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    paxGLHelper.ThreeColumns(price, quantity, mrp, 24);
                } else {
                    realItemList.append(itemNameHeader.format(price));
                    realItemList.append(priceHeader.format(quantity));
                    realItemList.append(totalHeader.format(mrp));
                    realItemList.append("\n");
                }
            }

            // A non-empty remark prints on its own line under the row, with the same indent as the
            // price row.
            if (eachItem.getItemRemark() != null && !eachItem.getItemRemark().equals("")) {
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printLeftText(blank + eachItem.getItemRemark() + "\n", fontSize2);
                } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    EpsonPrinterHelper.getInstance().printLeftText(blank + eachItem.getItemRemark(), EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
                } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    paxGLHelper.leftText(blank + eachItem.getItemRemark(), 24);
                } else {
                    realItemList.append(utils.format(blank + eachItem.getItemRemark()));
                    realItemList.append("\n");
                }
            }

            for (Modifier modifier : eachItem.getModifierList()) {
                // Modifier lines read like "+Name (1.50 * 2)": the unit price divided by
                // alternativeValue and formatted, then the quantity. No total is printed for the
                // modifier.
                String modifierItem = blank + "+" + modifier.getName()
                        + " (" + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), modifier.getPrice() / alternativeValue) + " * " + Utility.getDecimalPlaceQty(modifier.getQty()) + "" + ")";
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printLeftText(modifierItem + "\n", fontSize2);
                } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    EpsonPrinterHelper.getInstance().printTextAlignWithStyle(modifierItem + "\n", 0, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL, 0, 0, 0, EPSON_PRINT_SIZE_LARGE);
                } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    paxGLHelper.leftText(modifierItem, 24);
                } else {
                    realItemList.append(utils.format(modifierItem));
                    realItemList.append("\n");
                }
            }
            for (Discount1 discount : eachItem.getDiscountList()) {
                String lineDiscountText = context.getString(R.string.receipt_string_utils_print_inv_line_discount);
                String discountAmount = "";

                // A discount with a plan id shows its plan name; one with an empty plan id keeps
                // the generic line-discount label. getPlanId must not return null.
                if (!discount.getPlanId().equals("")) {
                    lineDiscountText = discount.getPlanName();
                }

                if (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {

                    double discountValue = discount.getCalculatedDiscountValue();
                    // For TEMP_PRE_BILL, the percentage amount is recomputed from the item's
                    // current subtotal through the discount wrapper and rounded to the profile's
                    // decimal places. The line then reads like "-label, 4.50(10%)".
                    if (ReceiptStringUtils.TEMP_PRE_BILL == receipt.getReceiptPrintingType()) {
                        discountValue = Utility.round(discount.getDiscountWrapper().getCalculatedDiscountValue(receipt.getReceiptWrapper().getItemCalculation(eachItem).getItemSubtotal()), ProfileData.getInstance().getDecimalPlaces());
                    }

                    discountAmount = blank + "-" + lineDiscountText + ", " + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), discountValue / alternativeValue)
                            + "("
                            + Utility.getDecimalPlacePercentage(discount.getDiscountValue()) + "%)";
                } else {
                    // Fixed-amount discounts print the stored discount value itself, with no
                    // percentage.
                    discountAmount = blank + "-" + lineDiscountText + ", " + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), discount.getDiscountValue() / alternativeValue);
                }
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printLeftText(discountAmount + "\n", fontSize2);
                } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    EpsonPrinterHelper.getInstance().printLeftText(discountAmount, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
                } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    paxGLHelper.leftText(discountAmount, 24);
                } else {
                    realItemList.append(utils.format(discountAmount));
                    realItemList.append("\n");
                }
            }
        }

        return realItemList.toString();
    }

    /**
     * On a device branch, draws the divider and returns an empty string. In plain text, returns a
     * dashed line, shorter on 58 mm paper. Epson always gets the same dashed line, whatever the
     * paper size. PaxGL gets a row of 41 dot characters on 58 mm paper and 62 otherwise, at size
     * 34.
     */
    private String getDivider() {
        StringBuilder divider = new StringBuilder();
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) {
                SunmiPrintHelper.getInstance().printCenterText("--------------------------------\n", 24f);
            } else {
                SunmiPrintHelper.getInstance().printCenterText("------------------------------------------------\n", 24f);
            }
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printCenterText("---------------------------------");
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {

            String itemRow = "";

            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) {
                itemRow = "∙".repeat(41);
            } else {
                itemRow = "∙".repeat(62);
            }

            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) {
                paxGLHelper.centerText(itemRow, 34);
            } else {
                paxGLHelper.centerText(itemRow, 34);
            }
        } else if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) {
            divider.append("--------------------------------");
            divider.append("\n");
        } else {
            divider.append("------------------------------------------------");
            divider.append("\n");
        }

        return divider.toString();
    }

    /**
     * Prints the wrapper's taxable subtotal as a two-column row, drawn bold on PaxGL. A divider
     * follows on every path.
     */
    private String getSubTotal() {
        double subTotal = receipt.getReceiptWrapper().getReceiptTaxableSubtotal();
        StringBuilder subTotalHolder = new StringBuilder();

        String subTotalText = context.getString(R.string.receipt_string_utils_print_inv_SUB_tota);
        String subTotalValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), subTotal / alternativeValue);
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(subTotalText, subTotalValue, fontSize2);
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printTwoColumns(subTotalText, subTotalValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.twoColumnsBold(subTotalText, subTotalValue, 24);
        } else {
            StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
            subTotalHolder.append(itemNameHeader.format(subTotalText));
            subTotalHolder.append(priceHeader.format(subTotalValue));
            subTotalHolder.append("\n");
        }
        subTotalHolder.append(getDivider());

        return subTotalHolder.toString();
    }

    /**
     * The label switches to the net-total resource when Constant.cero is empty. PaxGL draws this
     * row bold at size 34, larger than the other totals. No divider follows it.
     */
    private String getGrandTotal() {
        double grandTotal = receipt.getReceiptWrapper().getReceiptGrandTotal();
        String grandTotalText = context.getString(R.string.receipt_string_utils_print_inv_dup_total_grand);
        if ("".equals(Constant.cero)) {
            grandTotalText = context.getString(R.string.receipt_string_utils_net_total);
        }
        String grandTotalValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), grandTotal / alternativeValue);

        StringBuilder grandTotalHolder = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(grandTotalText, grandTotalValue, fontSize2);
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printTwoColumns(grandTotalText, grandTotalValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.twoColumnsBold(grandTotalText, grandTotalValue, 34);
        } else {
            StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
            grandTotalHolder.append(itemNameHeader.format(grandTotalText));
            grandTotalHolder.append(priceHeader.format(grandTotalValue));
            grandTotalHolder.append("\n");
        }

        return grandTotalHolder.toString();
    }

    /**
     * Shows the customer name, the points earned on this receipt and the available points,
     * centred. This happens only when a customer is set, its code is not "COM1" and the earned
     * points are above zero; only then is a divider added. The first name must not be null.
     */
    private String getCustomerPoints() {
        StringBuilder customerPoints = new StringBuilder();

        boolean showPoints = false;

        if (receipt.getCustomer() != null && !receipt.getCustomer().getCustomerCode().equals("COM1")) {
            if (receipt.getReceiptPoint().getEarnPoint() > 0) {

                String customerName = receipt.getCustomer().getCustomerFirstName().trim() + " " + (receipt.getCustomer().getCustomerLastName() == null ? "" : receipt.getCustomer().getCustomerLastName().trim());

                double loyaltyPointValue, earnPointValue;

                loyaltyPointValue = receipt.getCustomer().getLoyaltyPoint();
                earnPointValue = receipt.getReceiptPoint().getEarnPoint();

                showPoints = true;

                String totalPoints = context.getString(R.string.receipt_string_utils_available_points) + ": " + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), loyaltyPointValue);

                String earnPoints = context.getString(R.string.receipt_string_utils_in_points_earn) + ": " + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), earnPointValue);

                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printCenterText(customerName + "\n", fontSize2);
                    SunmiPrintHelper.getInstance().printCenterText(earnPoints + "\n", fontSize2);
                    SunmiPrintHelper.getInstance().printCenterText(totalPoints + "\n", fontSize2);
                } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    EpsonPrinterHelper.getInstance().printCenterText(customerName, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
                    EpsonPrinterHelper.getInstance().printCenterText(earnPoints, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
                    EpsonPrinterHelper.getInstance().printCenterText(totalPoints, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
                } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    paxGLHelper.centerText(customerName, 24);
                    paxGLHelper.centerText(earnPoints, 24);
                    paxGLHelper.centerText(totalPoints, 24);
                } else {
                    StringAlignUtils utils = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);

                    customerPoints.append(utils.format(customerName));
                    customerPoints.append("\n");

                    customerPoints.append(utils.format(earnPoints));
                    customerPoints.append("\n");

                    customerPoints.append(utils.format(totalPoints));
                    customerPoints.append("\n");
                }
            }
        }

        if (showPoints) {
            customerPoints.append(getDivider());
        }

        return customerPoints.toString();
    }

    /**
     * Lists the line-discount totals from the wrapper map first, then every receipt-level
     * discount. One divider follows the block when anything was listed.
     */
    private String getDiscount() {
        StringBuilder discountHolder = new StringBuilder();
        boolean lastLine = false;

        Log.d(TAG, "_getDiscount_ getLineDiscountMap " + receipt.getReceiptWrapper().getLineDiscountMap().size());

        for (Map.Entry<String, Double> entry : receipt.getReceiptWrapper().getLineDiscountMap().entrySet()) {
            String discountText = entry.getKey();
            Log.d(TAG, "_getDiscount_ lineDiscountText = " + discountText);
            String discountValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), entry.getValue() / alternativeValue);

            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printTwoColumns(CommonMethod.splitDiscountName(discountText), discountValue, fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printTwoColumns(CommonMethod.splitDiscountName(discountText), discountValue);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.TwoColumns(CommonMethod.splitDiscountName(discountText), discountValue, 24);
            } else {
                // Line-discount rows widen the label by 7 characters and narrow the value column
                // by the same amount. That gives 39+9 on 80 mm paper and 23+9 on 58 mm paper,
                // keeping the row at maxChar.
                StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar + 7, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar - 7, StringAlignUtils.Alignment.RIGHT);
                discountHolder.append(itemNameHeader.format(CommonMethod.splitDiscountName(discountText)));
                discountHolder.append(priceHeader.format(discountValue));
                discountHolder.append("\n");
            }

            lastLine = true;
        }

        for (Discount1 discount : receipt.getDiscountList()) {
            String discountText = discount.getPlanName();

            // A discount whose plan name is "Custom" is relabelled with the receipt-discount label
            // plus its percentage or amount, for example "label, 10%".
            if (discountText.equals("Custom")) {
                double discountVal = discount.getCalculatedDiscountValue();
                // On TEMP_PRE_BILL, a raw invoice discount is recomputed on the item subtotal
                // minus the total line discount. For example, a subtotal of 100 with 10 of line
                // discounts gives a base of 90. Any other record type shows 0 in the label.
                if (ReceiptStringUtils.TEMP_PRE_BILL == receipt.getReceiptPrintingType()) {
                    if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT) {
                        discountVal = Utility.round(discount.getDiscountWrapper().getCalculatedDiscountValue(receipt.getReceiptWrapper().getReceiptItemSubtotal() - receipt.getReceiptWrapper().getTotalLineDiscount()), ProfileData.getInstance().getDecimalPlaces());
                    } else {
                        discountVal = 0d;
                    }
                }

                String value;
                if (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {
                    String percentage = Utility.getDecimalPlacePercentage(discount.getDiscountValue()) + "%";
                    value = percentage;
                } else {
                    value = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), discountVal);
                }

                discountText = context.getString(R.string.receipt_string_utils_receipt_discount) + ", " + value;
            }

            Log.d(TAG, "_getDiscount_ discountText = " + discountText);

            String discountValue = "";
            // The right-hand value follows the same rule. On TEMP_PRE_BILL it is recomputed for
            // raw invoice discounts and left empty for other record types; in every other case it
            // is the stored calculated value.
            if (ReceiptStringUtils.TEMP_PRE_BILL == receipt.getReceiptPrintingType()) {
                if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT) {
                    discountValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), Utility.round(discount.getDiscountWrapper().getCalculatedDiscountValue(receipt.getReceiptWrapper().getReceiptItemSubtotal() - receipt.getReceiptWrapper().getTotalLineDiscount()), ProfileData.getInstance().getDecimalPlaces()) / alternativeValue);
                } else {
                    discountValue = "";
                }
            } else {
                discountValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), discount.getCalculatedDiscountValue() / alternativeValue);
            }

            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printTwoColumns("-" + discountText, discountValue, fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printTwoColumns("-" + discountText, discountValue);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.TwoColumns("-" + discountText, discountValue, 24);
            } else {
                StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
                discountHolder.append(itemNameHeader.format("-" + discountText));
                discountHolder.append(priceHeader.format(discountValue));
                discountHolder.append("\n");
            }

            lastLine = true;
        }

        if (lastLine) {
            discountHolder.append(getDivider());
        }

        return discountHolder.toString();
    }

    /**
     * Prints inclusive taxes, then exclusive taxes, then after-tax entries, and finally fixed
     * charges. Each map is walked twice, so entries that CommonMethod.splitTaxCharge returns 0 for
     * come before those it returns 1 for. Entries with any other result are not printed. One
     * divider follows when any row was written.
     */
    private String getTaxes() {
        boolean isTaxed = false;
        StringBuilder allTaxes = new StringBuilder();

        for (Map.Entry entry : this.receipt.getReceiptWrapper().getTaxMapInclude().entrySet()) {
            if (CommonMethod.splitTaxCharge((String) entry.getKey()) == 0) {
                // Inclusive entries get the "included" resource in parentheses after the tax name.
                allTaxes.append(this.getTaxes(entry, " (" + this.context.getString(R.string.receipt_string_utils_included) + ")"));
                isTaxed = true;
            }
        }

        for (Map.Entry entry : this.receipt.getReceiptWrapper().getTaxMapInclude().entrySet()) {
            if (CommonMethod.splitTaxCharge((String) entry.getKey()) == 1) {
                allTaxes.append(this.getTaxes(entry, " (" + this.context.getString(R.string.receipt_string_utils_included) + ")"));
                isTaxed = true;
            }
        }

        for (Map.Entry<String, Double> entry : this.receipt.getReceiptWrapper().getTaxMapExclude().entrySet()) {
            if (CommonMethod.splitTaxCharge(entry.getKey()) == 0) {
                allTaxes.append(this.getTaxes(entry, ""));
                isTaxed = true;
            }
        }

        for (Map.Entry<String, Double> entry : this.receipt.getReceiptWrapper().getTaxMapExclude().entrySet()) {
            if (CommonMethod.splitTaxCharge(entry.getKey()) == 1) {
                allTaxes.append(this.getTaxes(entry, ""));
                isTaxed = true;
            }
        }

        for (Map.Entry<String, Double> entry : this.receipt.getReceiptWrapper().getTaxMapAfterTax().entrySet()) {
            if (CommonMethod.splitTaxCharge(entry.getKey()) == 0) {
                allTaxes.append(this.getTaxes(entry, ""));
                isTaxed = true;
            }
        }

        for (Map.Entry<String, Double> entry : this.receipt.getReceiptWrapper().getTaxMapAfterTax().entrySet()) {
            if (CommonMethod.splitTaxCharge(entry.getKey()) == 1) {
                allTaxes.append(this.getTaxes(entry, ""));
                isTaxed = true;
            }
        }

        // Fixed charges print getTaxPercentage as their amount, prefixed with "+" and divided by
        // alternativeValue like the other amounts.
        for (ItemTax fixedCharge : this.receipt.getFixedCharges()) {
            String fixedChargeText = "+" + fixedCharge.getTaxName();
            double fixedChargeValue = fixedCharge.getTaxPercentage();
            allTaxes.append(this.getTaxes(fixedChargeText, Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), fixedChargeValue / alternativeValue)));
            isTaxed = true;
        }

        if (isTaxed) {
            allTaxes.append(this.getDivider());
        }

        return allTaxes.toString();
    }

    /**
     * Turns one map entry into a row. The name comes from CommonMethod.splitTaxName applied to the
     * key, plus the inclusive label. The value is divided by alternativeValue and formatted.
     */
    private String getTaxes(Map.Entry<String, Double> tax, String inclusiveLabel) {
        String taxText = CommonMethod.splitTaxName(tax.getKey()) + inclusiveLabel;
        double taxValue = tax.getValue();
        return "" + this.getTaxes(taxText, Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), taxValue / alternativeValue));
    }

    /**
     * Shared two-column row writer for taxes and fixed charges; plain text uses the left2/right2
     * widths, 32+16 or 16+16.
     */
    private String getTaxes(String taxText, String value) {
        StringBuilder taxes = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(taxText, value, fontSize2);
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printTwoColumns(taxText, value, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.TwoColumns(taxText, value, 24);
        } else {
            StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
            taxes.append(itemNameHeader.format(taxText));
            taxes.append(priceHeader.format(value));
            taxes.append("\n");
        }

        return taxes.toString();
    }

    /**
     * Lists each non-advance payment with its converted amount. When Constant.cero is empty and
     * some payments carry a positive default surcharge, one cash-discount row with their total
     * follows the first cash payment.
     */
    private String getPaymentMethods() {
        StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

        // Sums the positive default surcharge values of all payments, cash or not; for example,
        // 1.50 and 0.75 give 2.25.
        double cashDiscount = 0;

        if (receipt.getPaymentMethodList() != null) {
            for (PaymentMethod payment : receipt.getPaymentMethodList()) {
                if (payment.getDefaultSurchargeValue() > 0) {
                    cashDiscount += payment.getDefaultSurchargeValue();
                }
            }
        }

        StringBuilder paymentMethods = new StringBuilder();

        // Keeps the cash-discount row to a single appearance, even when there are several cash
        // payments.
        boolean noCashDiscountYet = true;

        if (receipt.getPaymentMethodList() != null) {
            for (int af = 0; af < receipt.getPaymentMethodList().size(); af++) {
                String methodText = CommonMethod.creditCardAsCard(receipt.getPaymentMethodList().get(af).getInitialPaymentType());
                String paymentValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getPaymentMethodList().get(af).getPayAmount() / alternativeValue);

                if (receipt.getPaymentMethodList().get(af).getIsAdvance() == 0) {
                    if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                        SunmiPrintHelper.getInstance().printTwoColumns(methodText, paymentValue, fontSize2);
                    } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                        EpsonPrinterHelper.getInstance().printTwoColumns(methodText, paymentValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
                    } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                        paxGLHelper.TwoColumns(methodText, paymentValue, 24);
                    } else {
                        paymentMethods.append(itemNameHeader.format(methodText));
                        paymentMethods.append(priceHeader.format(paymentValue));
                        paymentMethods.append("\n");
                    }

                    if (noCashDiscountYet && cashDiscount > 0 && receipt.getPaymentMethodList().get(af).getPaymentMethod().equals(PaymentMethod.cashPayment) && "".equals(Constant.cero)) {
                        String cashDiscountText = context.getString(R.string.receipt_string_utils_print_cash_discount);
                        String cashDiscountValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), cashDiscount / alternativeValue);

                        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                            SunmiPrintHelper.getInstance().printTwoColumns(cashDiscountText, cashDiscountValue, fontSize2);
                        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                            EpsonPrinterHelper.getInstance().printTwoColumns(cashDiscountText, cashDiscountValue);
                        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                            paxGLHelper.TwoColumns(cashDiscountText, cashDiscountValue, 24);
                        } else {
                            paymentMethods.append(ReceiptColumns.getRow(new int[]{1, 1}, new int[]{alignLeft, alignRight}, new String[]{cashDiscountText, cashDiscountValue}));
                            paymentMethods.append("\n");
                        }

                        noCashDiscountYet = false;
                    }
                }
            }
        }

        // The divider is added whenever the list is non-empty, even when every entry was an
        // advance and no row was written.
        if (receipt.getPaymentMethodList() != null && receipt.getPaymentMethodList().size() > 0) {
            paymentMethods.append(getDivider());
        }

        return paymentMethods.toString();
    }

    /**
     * Lists the advance payments under a centred advance title. Each row shows the method, the
     * formatted date and the converted amount, and a divider follows the block.
     */
    private String printAdvanceList() {
        // The three-column widths are shifted to make room for the date: 13+22+13 on 80 mm paper
        // and 7+16+9 on 58 mm paper, still totalling maxChar.
        StringAlignUtils itemNameHeader = new StringAlignUtils(left3ColumnMaxCHar - 3, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils priceHeader = new StringAlignUtils(center3ColumnMaxChar + 6, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils totalHeader = new StringAlignUtils(right3ColumnMaxChar - 3, StringAlignUtils.Alignment.RIGHT);

        StringBuilder allTaxes = new StringBuilder();
        // A null list is logged as 0 before the null check below.
        Log.d(TAG, "_printAdvanceList_ " + (receipt.getAdvancePaymentList() == null ? 0 : receipt.getAdvancePaymentList().size()));

        if (receipt.getAdvancePaymentList() != null) {
            if (receipt.getAdvancePaymentList().size() > 0) {
                String advanceText = context.getString(R.string.receipt_string_utils_advance_b);

                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printCenterText(advanceText.trim() + "\n", fontSize2);
                } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    EpsonPrinterHelper.getInstance().printCenterText(advanceText, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
                } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    paxGLHelper.centerText(advanceText, 24);
                } else {
                    StringAlignUtils utils = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
                    allTaxes.append(utils.format(advanceText.trim().replace("\t", "")));
                    allTaxes.append("\n");
                }
            }

            for (int af = 0; af < receipt.getAdvancePaymentList().size(); af++) {
                String methodText = CommonMethod.creditCardAsCard(receipt.getAdvancePaymentList().get(af).getInitialPaymentType());
                String date = Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), receipt.getAdvancePaymentList().get(af).getDateTime());
                String paymentValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getAdvancePaymentList().get(af).getPayAmount() / alternativeValue);

                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printThreeColumns(1, 3, 1, methodText, date, paymentValue, fontSize2);
                } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    EpsonPrinterHelper.getInstance().printThreeColumns(methodText, date, paymentValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
                } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    paxGLHelper.ThreeColumns(methodText, date, paymentValue, 24);
                } else {
                    allTaxes.append(itemNameHeader.format(methodText));
                    allTaxes.append(priceHeader.format(date));
                    allTaxes.append(totalHeader.format(paymentValue));
                    allTaxes.append("\n");
                }
            }
        }

        if (receipt.getAdvancePaymentList() != null && receipt.getAdvancePaymentList().size() > 0) {
            allTaxes.append(this.getDivider());
        }
        return allTaxes.toString();
    }

    /**
     * Prints the item-count and quantity totals in the first two columns and leaves the rest
     * blank, using the same three- or four-column layout as the item table. Each value is hidden
     * when its common-data flag is 0: "33" for items, "34" for quantity. When both are hidden,
     * nothing is printed, not even the divider.
     */
    private String getItemCount() {
        StringBuilder itemCountHolder = new StringBuilder();

        // The items label and the count are joined with no separator, while the quantity label
        // "QTY: " is fixed text rather than a resource.
        String itemCountText = context.getResources().getString(R.string.receipt_string_utils_items) + Utility.getDecimalPlaceQty(receipt.getNumberOfItem());
        String quantityText = "QTY: " + Utility.getDecimalPlaceQty(receipt.getNumberOfQty());

        if (ProfileData.getInstance().getCommonData("33") == 0) {
            itemCountText = "";
        }

        if (ProfileData.getInstance().getCommonData("34") == 0) {
            quantityText = "";
        }

        StringAlignUtils itemNameHeader = new StringAlignUtils(left3ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils priceHeader = new StringAlignUtils(center3ColumnMaxChar, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils totalHeader = new StringAlignUtils(right3ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

        StringAlignUtils alignLeft = new StringAlignUtils(left4ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils alignCenterLeft = new StringAlignUtils(centerLeft4ColumnMaxCHar, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils alignCenterRight = new StringAlignUtils(centerRight4ColumnMaxCHar, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils alignRight = new StringAlignUtils(right4ColumnMaxCHar, StringAlignUtils.Alignment.RIGHT);

        if (!itemCountText.equals("") || !quantityText.equals("")) {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                if (receipt.getReceiptWrapper().isVatReceiptEnable() && PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_80_mm) {
                    SunmiPrintHelper.getInstance().printFourColumns(itemCountText, quantityText, " ", " ", fontSize2);
                } else {
                    SunmiPrintHelper.getInstance().printThreeColumns(itemCountText, quantityText, " ", fontSize2);
                }
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                if (receipt.getReceiptWrapper().isVatReceiptEnable() && PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_80_mm) {
                    EpsonPrinterHelper.getInstance().printFourColumns(itemCountText, quantityText, " ", " ");
                } else {
                    EpsonPrinterHelper.getInstance().printThreeColumns(itemCountText, quantityText, " ");
                }
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                if (receipt.getReceiptWrapper().isVatReceiptEnable() && PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_80_mm) {
                    paxGLHelper.FourColumns(itemCountText, quantityText, " ", " ", 24);
                } else {
                    paxGLHelper.ThreeColumns(itemCountText, quantityText, " ", 24);
                }
            } else {
                if (receipt.getReceiptWrapper().isVatReceiptEnable() && PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_80_mm) {
                    itemCountHolder.append(alignLeft.format(itemCountText));
                    itemCountHolder.append(alignCenterLeft.format(quantityText));
                    itemCountHolder.append(alignCenterRight.format(" "));
                    itemCountHolder.append(alignRight.format(" "));
                    itemCountHolder.append("\n");
                } else {
                    itemCountHolder.append(itemNameHeader.format(itemCountText));
                    itemCountHolder.append(priceHeader.format(quantityText));
                    itemCountHolder.append(totalHeader.format(" "));
                    itemCountHolder.append("\n");
                }
            }
            itemCountHolder.append(getDivider());
        }
        return itemCountHolder.toString();
    }

    /**
     * Prints the wrapper's cash-received amount as a two-column row. printReceipt adds it only for
     * RECEIPT, and no divider follows.
     */
    private String getCashReceived() {
        double cashReceived = receipt.getReceiptWrapper().getCashReceived();
        String cashReceivedText = context.getResources().getString(R.string.receipt_string_utils_cash_received);
        String cashValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), cashReceived / alternativeValue);

        StringBuilder cashHolder = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(cashReceivedText, cashValue, fontSize2);
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printTwoColumns(cashReceivedText, cashValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.TwoColumns(cashReceivedText, cashValue, 24);
        } else {
            StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
            cashHolder.append(itemNameHeader.format(cashReceivedText));
            cashHolder.append(priceHeader.format(cashValue));
            cashHolder.append("\n");
        }

        return cashHolder.toString();
    }

    /**
     * Prints the wrapper's balance value as a two-column row followed by a divider. printReceipt
     * uses it for non-split receipts that are neither pre-bills nor advances.
     */
    private String getBalance2() {
        StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

        StringBuilder cashReceivedHolder = new StringBuilder();

        double cashBalance = receipt.getReceiptWrapper().getBalanceValue();

        String balanceText = context.getResources().getString(R.string.receipt_string_utils_in_balance);
        String balanceValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), cashBalance / alternativeValue);

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(balanceText, balanceValue, fontSize2);
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printTwoColumns(balanceText, balanceValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.TwoColumns(balanceText, balanceValue, 24);
        } else {
            cashReceivedHolder.append(itemNameHeader.format(balanceText));
            cashReceivedHolder.append(priceHeader.format(balanceValue));
            cashReceivedHolder.append("\n");
        }
        cashReceivedHolder.append(getDivider());

        return cashReceivedHolder.toString();
    }

    /**
     * Prints the grand total passed through the wrapper's getTotalWithSurcharge, followed by a
     * divider. It returns nothing unless Constant.cero is empty.
     */
    private String getTotalWithSurcharge() {
        if (!"".equals(Constant.cero)) {
            return "";
        }
        StringBuilder surchargeHolder = new StringBuilder();

        String surchargeText = context.getString(R.string.receipt_string_utils_print_inv_dup_total);
        String surchargeValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptWrapper().getTotalWithSurcharge(receipt.getReceiptWrapper().getReceiptGrandTotal()) / alternativeValue);

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(surchargeText, surchargeValue, fontSize2);
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printTwoColumns(surchargeText, surchargeValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.TwoColumns(surchargeText, surchargeValue, 24);
        } else {
            StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
            surchargeHolder.append(itemNameHeader.format(surchargeText));
            surchargeHolder.append(priceHeader.format(surchargeValue));
            surchargeHolder.append("\n");
        }
        surchargeHolder.append(getDivider());
        Log.d(TAG, "_getSurcharge_ " + surchargeHolder.toString());
        return surchargeHolder.toString();
    }

    /**
     * Prints one "Tip amount" row per tip transaction, then a divider even when the list is empty.
     * It returns nothing when Constant.cero is not empty or the list is null.
     */
    private String getTipValue() {
        if (!"".equals(Constant.cero) || receipt.getTipTransactionList() == null) {
            return "";
        }
        StringBuilder tipHolder = new StringBuilder();

        for (TipTransaction tipTransaction : receipt.getTipTransactionList()) {
            String tipValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), tipTransaction.getTipAmount() / alternativeValue);

            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printTwoColumns("Tip amount", tipValue, fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printTwoColumns("Tip amount", tipValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.TwoColumns("Tip amount", tipValue, 24);
            } else {
                StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
                tipHolder.append(itemNameHeader.format("Tip amount"));
                tipHolder.append(priceHeader.format(tipValue));
                tipHolder.append("\n");
            }
        }
        tipHolder.append(getDivider());
        Log.d(TAG, "_getSurcharge_ " + tipHolder.toString());
        return tipHolder.toString();
    }

    /**
     * Prints the amount saved that the wrapper reports for the grand total. It is shown only when
     * Constant.cero is empty and the payment list is not null.
     */
    private String getSurchargeAmountSaved() {
        if (!"".equals(Constant.cero)) {
            return "";
        }

        StringBuilder amountSavedHolder = new StringBuilder();

        if (receipt.getPaymentMethodList() != null) {
            double savedAmount = receipt.getReceiptWrapper().getSavedAmount(receipt.getReceiptWrapper().getReceiptGrandTotal());
            String savedText = context.getString(R.string.receipt_string_utils_amount_saved);
            String savedValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), savedAmount / alternativeValue);

            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printTwoColumns(savedText, savedValue, fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printTwoColumns(savedText, savedValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.TwoColumns(savedText, savedValue, 24);
            } else {
                StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
                amountSavedHolder.append(itemNameHeader.format(savedText));
                amountSavedHolder.append(priceHeader.format(savedValue));
                amountSavedHolder.append("\n");
            }
            amountSavedHolder.append(getDivider());
        }
        Log.d(TAG, "_getSurcharge_ " + amountSavedHolder.toString());
        return amountSavedHolder.toString();
    }

    /**
     * Prints the same balance row as getBalance2, used for split receipts just before
     * getSplitDueAmount.
     */
    private String getSplitBalance() {
        StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
        StringBuilder cashReceivedHolder = new StringBuilder();
        String balanceText = context.getResources().getString(R.string.receipt_string_utils_in_balance);
        String balanceValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptWrapper().getBalanceValue() / alternativeValue);

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(balanceText, balanceValue, fontSize2);
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printTwoColumns(balanceText, balanceValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.TwoColumns(balanceText, balanceValue, 24);
        } else {
            cashReceivedHolder.append(itemNameHeader.format(balanceText));
            cashReceivedHolder.append(priceHeader.format(balanceValue));
            cashReceivedHolder.append("\n");
        }
        cashReceivedHolder.append(getDivider());

        return cashReceivedHolder.toString();
    }

    /**
     * The due amount is the grand total minus every listed payment, advance entries included. A
     * total of 120 with payments of 50 and 30 leaves 40. No divider follows this row.
     */
    private String getSplitDueAmount() {
        double payments = 0;
        for (PaymentMethod eachPayment : receipt.getPaymentMethodList()) {
            payments += eachPayment.getPayAmount();
        }

        double dueAmount = receipt.getReceiptWrapper().getReceiptGrandTotal() - payments;

        StringBuilder cashReceivedHolder = new StringBuilder();
        StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

        String dueText = context.getResources().getString(R.string.receipt_string_utils_due_amount);
        String dueValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), dueAmount / alternativeValue);

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(dueText, dueValue, fontSize2);
        } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            EpsonPrinterHelper.getInstance().printTwoColumns(dueText, dueValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
        } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            paxGLHelper.TwoColumns(dueText, dueValue, 24);
        } else {
            cashReceivedHolder.append(itemNameHeader.format(dueText));
            cashReceivedHolder.append(priceHeader.format(dueValue));
            cashReceivedHolder.append("\n");
        }
        return cashReceivedHolder.toString();
    }

    /**
     * Only for CO_ADVANCE, prints the wrapper's advance due amount under the due-amount label.
     * Every other printing type returns an empty string.
     */
    private String getAdvanceDueAmount() {

        //CO_ADVANCE option print advance due amount
        StringBuilder cashReceivedHolder = new StringBuilder();
        if (receipt.getReceiptPrintingType() == ReceiptStringUtils.CO_ADVANCE) {
            double dueAmount = receipt.getReceiptWrapper().getAdvanceDueAmount();

            String dueText = context.getResources().getString(R.string.receipt_string_utils_due_amount);
            String dueValue = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), dueAmount / alternativeValue);

            // Like the tip rows, the Sunmi check here also looks at the copy type.
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printTwoColumns(dueText, dueValue, fontSize2);
            } else if (isEpson && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                EpsonPrinterHelper.getInstance().printTwoColumns(dueText, dueValue, EPSON_PRINT_SIZE_SMALL, EPSON_PRINT_SIZE_SMALL);
            } else if (PrinterCommonMethods.getDantsuPaxGLReceiptPrinterAvailable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                paxGLHelper.TwoColumns(dueText, dueValue, 24);
            } else {
                StringAlignUtils itemNameHeader = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
                StringAlignUtils priceHeader = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);
                cashReceivedHolder.append(itemNameHeader.format(dueText));
                cashReceivedHolder.append(priceHeader.format(dueValue));
                cashReceivedHolder.append("\n");
            }
        }
        return cashReceivedHolder.toString();
    }

    /**
     * Replaces the profile address read at construction. It must be called before printReceipt,
     * whose getHeader reads it.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Sets the divisor for every printed amount; it must be set before printReceipt to take
     * effect.
     */
    public void setAlternativeValue(double alternativeValue) {
        this.alternativeValue = alternativeValue;
        Log.d(TAG, "_setAlternativeValue_ " + alternativeCurrency);
    }

    /**
     * Sets the currency text shown in parentheses after the tax and total headings.
     */
    public void setAlternativeCurrency(String alternativeCurrency) {
        this.alternativeCurrency = alternativeCurrency;
        Log.d(TAG, "_setAlternativeCurrency_ " + alternativeCurrency);
    }

    /**
     * A non-empty value adds the VAT line and the tax-invoice heading; it must be set before
     * printReceipt.
     */
    public void setVatRegistrationNumber(String vatRegistrationNumber) {
        this.vatRegistrationNumber = vatRegistrationNumber;
    }

    /**
     * Overrides the split flag copied from the receipt in the constructor.
     */
    public void setSplit(boolean isSplit) {
        this.isSplit = isSplit;
    }

    public boolean isSplit() {
        return isSplit;
    }

    public void setSplitPayment(boolean split) {
        isSplitPayment = split;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setSplitPaymentAmount(double splitPaymentAmount) {
        this.splitPaymentAmount = splitPaymentAmount;
    }

    /**
     * Any value other than RECEIPT_HARD_COPY sends every section to text and skips all device
     * output. It does not undo the PaxGL helper that init has already created.
     */
    public void setReceiptCopyType(int receiptCopyType) {
        this.receiptCopyType = receiptCopyType;
    }

    /**
     * Result callback given to the Sunmi helper's finishPrinter. Only onPrintResult acts: it posts
     * to the UI thread, which requires the context to be an Activity. It then maps code 0 to
     * "finish" and any other code to "notfinish" for receiptStringUtilsPrintingEnd.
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
        public void onPrintResult(final int code, String msg) throws RemoteException {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        receiptStringUtilsPrintingEnd("finish");
                    } else {
                        receiptStringUtilsPrintingEnd("notfinish");
                    }
                }
            });
        }
    };
}
