/*
 * Builds a cash refund or credit note receipt from a CashRefundCreditNote and its refund payment
 * lines, either as fixed-width plain text or as direct calls to the Sunmi built-in printer.
 * printReceipt calls the section builders in a fixed order. Each builder checks three things: the
 * Sunmi printer is available, styled receipt printing is enabled, and the copy type is hard copy.
 * If all hold, it prints its section at once and usually returns an empty string; otherwise it
 * returns padded text that printReceipt joins. Column widths are fixed once in the constructor
 * from the external printer's paper size. Completion reaches the abstract
 * receiptStringUtilsPrintingEnd from either the Sunmi result callback or PrintString's
 * endPrinting.
 */
package com.norvenex.printers.print_string_utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.norvenex.barcode_zwing.BarcodeEncoder;
import com.norvenex.models.CRCNPaymentMethod;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.printers.sunmi.util.SunmiPrintHelper;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;
import com.sunmi.peripheral.printer.InnerResultCallback;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Subclasses supply only the completion hook. Each instance renders exactly one credit note, and
 * its widths and copy type are per instance.
 */
public abstract class CNCRPrintStringUtils {

    private static final String TAG = "CNCRPrintStringUtils";
    /**
     * Must be an Activity when the Sunmi path runs, because the print result callback casts it to
     * post work onto the UI thread.
     */
    private Context context;
    private CashRefundCreditNote cashRefundCreditNote;
    private List<CRCNPaymentMethod> crCnPaymentMethodByNumber;

    /**
     * Hard copy by default. Any other value makes printReceipt build and return the text without
     * sending it anywhere, and stops the sections from printing through Sunmi.
     */
    private int receiptCopyType = Constant.RECEIPT_HARD_COPY;

    /**
     * Read from the profile when the instance is created, so later profile changes are not seen.
     * getHeader splits it on newlines into one printed line each.
     */
    private String address = ProfileData.getInstance().getAddress();

    /**
     * Default layout widths, kept unless init finds 58 mm paper. Every width is a character count
     * for one printed line.
     */
    private int maxChar = 48;
    private int left2ColumnMaxCHar = 32;
    /**
     * Derived so both columns fill a line exactly: 48 - 32 = 16.
     */
    private int right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;
    private int left3ColumnMaxCHar = 16;
    private int center3ColumnMaxChar = 16;
    /**
     * The three columns fill the line: 48 - 16 - 16 = 16 by default, or 32 - 10 - 10 = 12 after
     * init switches to 58 mm paper.
     */
    private int right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar;

    private int left4ColumnMaxCHar = 12;
    private int centerLeft4ColumnMaxCHar = 12;
    private int centerRight4ColumnMaxCHar = 12;
    private int right4ColumnMaxCHar = 12;

    /**
     * Sizes passed to SunmiPrintHelper. fontSize2 is used for almost every line, and fontSize3
     * enlarges the phone number.
     */
    public static float fontSize1 = 24.0f;
    public static float fontSize2 = 28.0f;
    public static float fontSize3 = 36.0f;

    public static int alignLeft = 0;
    public static int alignCenter = 1;
    public static int alignRight = 2;


    /**
     * The field initializers have already run by the time init is called, so init can overwrite
     * the default widths.
     */
    public CNCRPrintStringUtils(Context context, CashRefundCreditNote cashRefundCreditNote, List<CRCNPaymentMethod> crCnPaymentMethodByNumber) {
        this.context = context;
        this.cashRefundCreditNote = cashRefundCreditNote;
        this.crCnPaymentMethodByNumber = crCnPaymentMethodByNumber;
        init();
    }

    /**
     * For 58 mm paper, the line shrinks to 32 characters: two columns of 16 each, and three
     * columns of 10, 10 and 12. The derived widths are recomputed here because their initializers
     * used the old maxChar.
     */
    private void init() {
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

    public String printReceipt() {

        // With no credit note, nothing is printed, the hook is not called, and an empty string
        // comes back.
        if (cashRefundCreditNote != null) {
            // The Sunmi printer must be initialised before any section builder runs, because the
            // builders print immediately as they are called. This check does not look at the copy
            // type.
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable()) {
                SunmiPrintHelper.getInstance().initPrinter();
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getHeader());
            stringBuilder.append(getDivider());
            stringBuilder.append(getCreditNoteId());
            stringBuilder.append(getReceiptNumber());
            stringBuilder.append(getCustomerName());
            // The phone line is requested only when plain-text receipt printing is enabled.
            if (PrinterCommonMethods.isReceiptPlainTextPrintEnable()) {
                stringBuilder.append(getCustomerPhoneNumber());
            }
            stringBuilder.append(getCustomerAddress());
            stringBuilder.append(getDateTime());
            stringBuilder.append(getDivider());
            stringBuilder.append(getItemHeader());
            stringBuilder.append(getDivider());
            stringBuilder.append(getItemList());
            stringBuilder.append(getDivider());
            stringBuilder.append(getTotal());
            stringBuilder.append(getDivider());
            stringBuilder.append(getCrCnPaymentMethod());

            // Only a hard copy produces output; other copy types just get the assembled text
            // returned.
            if (receiptCopyType == Constant.RECEIPT_HARD_COPY) {

                // After all sections have printed, paper is fed and cut, then finishPrinter
                // commits the job and reports back through mCallback.
                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable()) {
                    SunmiPrintHelper.getInstance().feedPaper();
                    SunmiPrintHelper.getInstance().cutpaper();
                    SunmiPrintHelper.getInstance().finishPrinter(mCallback);
                }

                // The exact negation of the Sunmi check, so exactly one of the two output paths
                // runs. The whole receipt goes to the printer as a single list entry.
                if (!(PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable())) {
                    Log.d(TAG, "_print_ " + stringBuilder.toString());
                    ArrayList<String> sl = new ArrayList<>();
                    sl.add(stringBuilder.toString());
                    sendToThePrinter(sl);
                }
            }
            // In Sunmi mode this string holds only the parts the builders still return, such as
            // the phone number.
            return stringBuilder.toString();
        } else {
            return "" ;
        }
    }

    /**
     * Receives "finish" or "notfinish" from the Sunmi callback, or PrintString's getPrintFinish
     * value on the text path. It is not called when the missing-printer toast is shown.
     */
    public abstract void receiptStringUtilsPrintingEnd(String status);

    /**
     * Only onPrintResult acts. The other three callbacks are intentionally empty.
     */
    InnerResultCallback mCallback = new InnerResultCallback() {
        @Override
        public void onRunResult(boolean isSuccess) throws RemoteException {

        }

        @Override
        public void onReturnString(String result) throws RemoteException {

        }

        @Override
        public void onRaiseException(int code, String msg) throws RemoteException {

        }

        @Override
        public void onPrintResult(int code, String msg) throws RemoteException {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A code of 0 is treated as success; any other code, for example 1, reports
                    // "notfinish".
                    if (code == 0) {
                        receiptStringUtilsPrintingEnd("finish");
                    } else {
                        receiptStringUtilsPrintingEnd("notfinish");
                    }
                }
            });
        }
    };

    /**
     * Hands the text list to PrintString. It also attaches the logo path, an optional rendered
     * bill bitmap and a barcode of the credit note id, and only then starts printing.
     */
    private void sendToThePrinter(ArrayList<String> sl) {
        // A device type of "NA" with no external printer means there is nothing to print on. The
        // toast replaces printing, and the completion hook is never invoked.
        if (ProfileData.getInstance().getDeviceType()!=null && ProfileData.getInstance().getDeviceType().equals("NA") && ProfileData.getInstance().getExternalPrinter() == null) {
            Toast.makeText(context, context.getString(R.string.cncr_print_string_toast_printer_connection), Toast.LENGTH_LONG).show();
        } else {

            // The anonymous subclass forwards PrintString's completion status to this object's
            // hook.
            PrintString printString = new PrintString(context, sl) {
                @Override
                public void endPrinting() {
                    receiptStringUtilsPrintingEnd(getPrintFinish());
                }
            };

            // Set before configPrinter, which is what starts printing.
            printString.sethPath(ProfileData.getInstance().getLogoImgPath());

            if (ProfileData.getInstance().getExternalPrinter() != null) {
                // Graphic printers receive a bitmap rendered from the same text list, so the text
                // and bitmap show identical content.
                if (ProfileData.getInstance().getExternalPrinter().textOrGraphic == PrinterConstant.PRINTER_GRAPHIC) {
                    GraphicPrinterBuild graphicPrinterBuild = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, sl);
                    printString.setReceiptBitMap(graphicPrinterBuild.getFullBillBitMap());
                }
            }

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                // Encodes the credit note id as a CODE_128 barcode of 400 by 100 pixels, then
                // attaches it through setQrCode.
                BitMatrix bitMatrix = multiFormatWriter.encode(cashRefundCreditNote.getCN_CRId(), BarcodeFormat.CODE_128, 400, 100);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                printString.setQrCode(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            printString.configPrinter();
        }
    }

    /**
     * Prints or returns "label: first last" plus a newline.
     */
    private String getCustomerName() {
        String custFirstName = cashRefundCreditNote.getCustomer().getCustomerFirstName();
        String custLastName = cashRefundCreditNote.getCustomer().getCustomerLastName();
        StringBuilder stringBuilder = new StringBuilder();
        // The line is skipped when the first name is null, empty or "N/A". A null last name
        // becomes "" so "null" is never printed; a first name "A" with no last name therefore
        // yields "A " with a trailing space.
        if (custFirstName != null && !custFirstName.equals("") && !custFirstName.equals("N/A")) {
            if (custLastName == null) {
                custLastName = "";
            }
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                String printName =   context.getString(R.string.cncr_print_string_cust_name) + ": " + custFirstName.trim() + " " + custLastName.trim() + "\n";
                SunmiPrintHelper.getInstance().printLeftText(printName, fontSize2);
            } else {
                stringBuilder.append(context.getString(R.string.cncr_print_string_cust_name) + ": " + custFirstName.trim() + " " + custLastName.trim() + "\n");
            }
        }
        return stringBuilder.toString();
    }


    /**
     * In text mode, appends the street address and then any non-empty city, region and postal
     * code, each after a comma with no space, ending with a newline.
     */
    private String getCustomerAddress() {
        String customerAddress = cashRefundCreditNote.getCustomer().getAddress();
        String customerCity = cashRefundCreditNote.getCustomer().getCity();
        String customerRegion = cashRefundCreditNote.getCustomer().getRegion();
        String customerPostalCode = cashRefundCreditNote.getCustomer().getPostalCode();
        StringBuilder stringBuilder = new StringBuilder();

        // The other address parts are only printed when a street address is present
        boolean hasStreetAddress;
        // City, region and postal code are each skipped if empty.
        hasStreetAddress = customerAddress != null && !customerAddress.equals("");

        // The street address gates the whole block. Without it, city, region and postal code are
        // ignored and an empty string is returned.
        if (hasStreetAddress) {
            String print = "" + context.getResources().getString(R.string.cncr_print_string_print_inv_dup_address) + ": " + customerAddress;
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(print, fontSize2);
                return "";
            } else {
                stringBuilder.append("" + context.getResources().getString(R.string.cncr_print_string_print_inv_dup_address) + ": " + customerAddress);
            }
        }

        if (customerCity != null && !customerCity.equals("") && hasStreetAddress) {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText("," + customerCity, fontSize2);
                return "";
            } else {
                // Example: street S, city C, empty region and postal code P give "label: S,C,P"
                // followed by a newline.
                stringBuilder.append("," + customerCity);
            }
        }

        if (customerRegion != null && !customerRegion.equals("") && hasStreetAddress) {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText("," + customerRegion, fontSize2);
                return "";
            } else {
                stringBuilder.append("," + customerRegion);
            }
        }

        if (customerPostalCode != null && !customerPostalCode.equals("") && hasStreetAddress) {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText("," + customerPostalCode, fontSize2);
                return "";
            } else {
                stringBuilder.append("," + customerPostalCode);
            }
        }

        if (hasStreetAddress) {
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText("\n", fontSize2);
                return "";
            } else {
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The number is shown only when it is non-empty and the customer id is present and not
     * Constant.DEFAULT_CUSTOMER_TYPE. The form of the output depends on the printer.
     */
    private String getCustomerPhoneNumber() {
        String customerPhone = cashRefundCreditNote.getCustomer().getPhone();
        String customerId = cashRefundCreditNote.getCustomer().getCustomerId();
        StringBuilder stringBuilder = new StringBuilder();
        if (customerPhone != null && !customerPhone.equals("") && customerId != null && !customerId.equals(Constant.DEFAULT_CUSTOMER_TYPE)) {
            String print = "" + context.getResources().getString(R.string.cncr_print_string_print_inv_cust_phone) + ": " + customerPhone;
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                // Prints the bare number centered in the large font3 size. The number is also
                // returned without a newline, so it is appended to the returned text as well.
                SunmiPrintHelper.getInstance().printCenterText( customerPhone + "\n", fontSize3);
                return customerPhone;
            } else if (PrinterCommonMethods.getDantsuTextReceiptPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                // On a Dantsu text printer, returns formatted-text markup that centers the number
                // and prints it in a wide font.
                return "[C]<font size='wide'>" + customerPhone + "</font>\n";
            } else {
                // Plain-text fallback: the localised label, the number and a newline.
                stringBuilder.append(print);
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    private String getDateTime() {
        // Reformats the stored date-time string using the fixed "yyyy-MM-dd kk:mm:ss" pattern and
        // the profile's date-time format; kk is the 1 to 24 hour field.
        String dateTime = Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), cashRefundCreditNote.getDateTime());

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            String printDate = context.getString(R.string.cncr_print_string_date) + ": " + dateTime + "\n";
            SunmiPrintHelper.getInstance().printLeftText(printDate, fontSize2);
            return "";
        } else {
            return context.getString(R.string.cncr_print_string_date) + ": " + dateTime + "\n";
        }
    }

    /**
     * Centers each line of the profile address at the top of the receipt.
     */
    private String getHeader() {
        StringBuilder stringBuilder = new StringBuilder();

        // Splitting on newlines keeps a multi-line address as separate centered rows instead of
        // one long centered string.
        String[] addressLines = address.split("\n");
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            for (String str : addressLines) {
                String print = str.trim() + "\n";
                SunmiPrintHelper.getInstance().printCenterText( print, fontSize2);
            }
        } else {
            StringAlignUtils textAlign = new StringAlignUtils(maxChar, StringAlignUtils.Alignment.CENTER);
            for (String str : addressLines) {
                // Each row is trimmed and stripped of tabs, then centered within maxChar, for
                // example within 48 characters on default paper.
                stringBuilder.append(textAlign.format(str.trim().replace("\t", "")));
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Prints the label and the credit note id directly joined, with no separator added here.
     */
    private String getCreditNoteId() {
        String id = cashRefundCreditNote.getCN_CRId();
        // Uses the same showReceiptNumber(0) switch as getReceiptNumber, so the two lines appear
        // or are hidden together.
        boolean orderNumberAvailable = CommonMethod.showReceiptNumber(0);
        StringBuilder stringBuilder = new StringBuilder();
        if (orderNumberAvailable) {
            String result = context.getResources().getString(R.string.cncr_print_string_print_inv_crn_no) + id;
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(result + "\n", fontSize2);
            } else {
                stringBuilder.append(result);
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Prints the label and the invoice number the credit note refers to, joined with no separator.
     */
    private String getReceiptNumber() {
        String invoiceNumber = cashRefundCreditNote.getInvoiceNumber();
        boolean orderNumberAvailable = CommonMethod.showReceiptNumber(0);
        StringBuilder stringBuilder = new StringBuilder();
        if (orderNumberAvailable) {
            String result = context.getResources().getString(R.string.cncr_print_string_print_inv_history_no) + invoiceNumber;
            if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                SunmiPrintHelper.getInstance().printLeftText(result + "\n", fontSize2);
            } else {
                stringBuilder.append(result);
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The dash count matches maxChar: 32 for 58 mm paper and 48 otherwise, so the divider spans
     * the full line. The Sunmi path prints it at 24, the same value as fontSize1.
     */
    private String getDivider() {
        StringBuilder stringBuilder = new StringBuilder();
        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) {
                SunmiPrintHelper.getInstance().printCenterText("--------------------------------\n", 24.0f);
            } else {
                SunmiPrintHelper.getInstance().printCenterText("------------------------------------------------\n", 24.0f);
            }
        } else {
            if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == PrinterConstant.ppr_size_58_mm) {
                stringBuilder.append("--------------------------------\n");
            } else {
                stringBuilder.append("------------------------------------------------\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Prints the item and quantity column titles in the same two-column layout as the item rows.
     */
    private String getItemHeader() {
        StringBuilder stringBuilder = new StringBuilder();
        String item = context.getString(R.string.cncr_print_string_in_item);
        String qty = context.getString(R.string.cncr_print_string_in_qty);

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(item, qty, fontSize2);
        } else {
            StringAlignUtils itemsFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            // Item and quantity widths together fill the line; by default the item gets 32
            // left-aligned characters and the quantity 16 right-aligned ones.
            StringAlignUtils quantityFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringBuilder.append(itemsFormat.format(item));
            stringBuilder.append(quantityFormat.format(qty));
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Prints one row per receipt item: the product name and its formatted quantity. A null item
     * list produces no rows.
     */
    private String getItemList() {
        StringAlignUtils itemsFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils quantityFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

        StringBuilder stringBuilder = new StringBuilder();

        if (cashRefundCreditNote.getReceiptItemList() != null) {
            for (ReceiptItem1 receiptItem : cashRefundCreditNote.getReceiptItemList()) {

                String items = receiptItem.getProductName();
                // The quantity is formatted by Utility.getDecimalPlaceQty, separately from the
                // money amounts, which use the profile's decimal places.
                String quantity = Utility.getDecimalPlaceQty(receiptItem.getSelectedQuantity());

                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printTwoColumns(items, quantity, fontSize2);
                } else {
                    stringBuilder.append(itemsFormat.format(items));
                    stringBuilder.append(quantityFormat.format(quantity));
                    stringBuilder.append("\n");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Prints the credit total, rounded to the profile's decimal places, in the same two-column
     * layout as the items.
     */
    private String getTotal() {

        String total = context.getString(R.string.cncr_print_string_print_inv_total_cr);
        String amount = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), cashRefundCreditNote.getTotal());
        StringBuilder stringBuilder = new StringBuilder();

        if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
            SunmiPrintHelper.getInstance().printTwoColumns(total, amount, fontSize2);
        } else {
            StringAlignUtils itemsFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils quantityFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

            stringBuilder.append(itemsFormat.format(total));
            stringBuilder.append(quantityFormat.format(amount));
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }


    /**
     * Prints one row per refund payment method with its amount, formatted like the total. A null
     * list prints nothing.
     */
    private String getCrCnPaymentMethod() {
        StringAlignUtils itemsFormat = new StringAlignUtils(left2ColumnMaxCHar, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils quantityFormat = new StringAlignUtils(right2ColumnMaxChar, StringAlignUtils.Alignment.RIGHT);

        StringBuilder stringBuilder = new StringBuilder();

        if (crCnPaymentMethodByNumber != null) {
            for (CRCNPaymentMethod crCnPaymentMethod : crCnPaymentMethodByNumber) {

                String paymentMethod = crCnPaymentMethod.getPaymentMethod();
                String paymentAmount = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), crCnPaymentMethod.getPaymentMethodAmount());

                if (PrinterCommonMethods.getSunmiPrinterAvailable() && PrinterCommonMethods.isReceiptStylePrintEnable() && receiptCopyType == Constant.RECEIPT_HARD_COPY) {
                    SunmiPrintHelper.getInstance().printTwoColumns(paymentMethod, paymentAmount, fontSize2);
                } else {
                    stringBuilder.append(itemsFormat.format(paymentMethod));
                    stringBuilder.append(quantityFormat.format(paymentAmount));
                    stringBuilder.append("\n");
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Must be called before printReceipt to have any effect, because every section checks the copy
     * type as it is built.
     */
    public void setReceiptCopyType(int receiptCopyType) {
        this.receiptCopyType = receiptCopyType;
    }

}
