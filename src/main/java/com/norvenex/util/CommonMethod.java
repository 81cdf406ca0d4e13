/*
 * Static helpers for a point-of-sale app: toasts and dialogs, loading images and building QR
 * bitmaps, switching the app locale and mapping language names to locale codes, converting
 * payment-type names, computing surcharges, and parsing splitter-joined discount and tax strings
 * into receipt labels or models. The methods hold no per-call state; the only shared state is the
 * static number formatter and the two language maps filled once when LanguageUtils loads. When
 * combo items and modifiers are renumbered, the caller passes a running id counter into
 * setComboData or changeModifiersData and feeds the returned value into the next call, so ids stay
 * unique across both lists.
 */
package com.norvenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.WriterException;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.models.ComboItem;
import com.norvenex.models.Discount1;
import com.norvenex.models.Modifier;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.PaymentOptionModel;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.Surcharge;
import com.norvenex.models.Tax;
import com.norvenex.printers.PrintReceipt;
import com.norvenex.printers.dantsu_printer.common.KOTPrinterTextUtilities;
import com.norvenex.printers.print_string_utils.ReceiptStringUtils;
import com.norvenex.wrappers.ReceiptWrapper;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dranetia.shreyans.R;

public class CommonMethod {
    private static final String _TAG = "CommonMethod";
    /**
     * The formatter uses English symbols, so the decimal separator stays a dot even after
     * userLanguage changes the default locale. The pattern prints at most three decimals and drops
     * trailing zeros, so 12.5 prints as "12.5" and 10.0 prints as "10".
     */
    private static DecimalFormat df = new DecimalFormat("###.###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    private Context context;

    /**
     * Shows a long toast for a string resource id. Any exception, such as one from an unknown id,
     * is caught and printed instead of being thrown.
     */
    public static void showToast(Context context, int id) {
        try {
            Toast.makeText(context, context.getString(id),
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the resource-id overload, this shows a short toast, and it logs failures rather than
     * printing a stack trace.
     */
    public static void showToast(
            Context context, String msg
    ) {
        try {
            Toast.makeText(context, msg,
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.d(_TAG, "_showToast_ " + e.toString());
        }
    }

    /**
     * Loads imageName from the app image directory into target. If the file is missing or cannot
     * be decoded, the bundled empty drawable is shown instead, so the view never keeps a stale
     * image.
     */
    public static void setBitMap(Context context, ImageView target, String imageName) {
        try {
            File myDirctory = Utility.CreateAppImageDIR(context);
            String path;
            if (myDirctory != null) {
                path = myDirctory.getAbsolutePath();
            } else {
                // With no directory, the path built below becomes "/" + imageName. Decoding then
                // fails unless that file exists, and the placeholder is used.
                path = "";
            }
            String fullPath = path + "/" + imageName;
            Bitmap myBitmap;
            myBitmap = BitmapFactory.decodeFile(fullPath);
            if (myBitmap != null)
                target.setImageBitmap(myBitmap);
            else {
                Drawable d = context.getResources().getDrawable(R.drawable.empty);
                target.setImageDrawable(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the exact literal "Credit Card" is renamed; every other value, including other
     * spellings, is returned unchanged.
     */
    public static String creditCardAsCard(String type) {
        if (type.equals("Credit Card"))
            type = "Card";
        return type;
    }

    public static boolean showReceiptNumber(int number) {
        String type = Constant.myfsPOS;
        if ("".equals(type))
            return false;
        return true;
    }

    /**
     * Returns the add-on text that KOTPrinterTextUtilities builds for this printer and group id,
     * with no extra text added.
     */
    public static String getKOTDescription(ExternalPrinterAdapter extePrinterAdapter, String groupId) {
        String description = "";
        String KOTAddonText = KOTPrinterTextUtilities.getKOTAddonText(extePrinterAdapter, groupId);
        description += KOTAddonText;
        return description;
    }

    /**
     * Queries the three kinds of kitchen-order lines for the given group ids and joins them in a
     * fixed order: other items first, then new items, then cancelled items. Callers that print the
     * list get that same order.
     */
    public static ArrayList<GetInvoiceTempData> getKOTItemsWithNewCancelItems(DataBase mHeplper, String groupIds) {
        String columnName = "kotGroup.groupId";
        ArrayList<GetInvoiceTempData> allTargetList = new ArrayList<>();
        ArrayList<GetInvoiceTempData> targetOtherList = mHeplper.getOtherKotItem(groupIds, columnName);
        ArrayList<GetInvoiceTempData> targetNewItemList = mHeplper.getNewKotItem(groupIds, columnName);
        ArrayList<GetInvoiceTempData> targetCancelList = mHeplper.getCancelKotItem(groupIds, columnName);
        allTargetList.addAll(targetOtherList);
        allTargetList.addAll(targetNewItemList);
        allTargetList.addAll(targetCancelList);
        Log.d("CommonMethod", "_getKOTItemsWithNewCancelItems_ targetOtherList=" + targetOtherList.size());
        Log.d("CommonMethod", "_getKOTItemsWithNewCancelItems_ targetNewItemList=" + targetNewItemList.size());
        Log.d("CommonMethod", "_getKOTItemsWithNewCancelItems_ targetCancelList=" + targetCancelList.size());
        // Logs every merged line with its product name and quantity. This is for debugging only
        // and does not affect the returned list.
        for (GetInvoiceTempData temp : allTargetList) {
            Log.d("CommonMethod", "_getKOTItemsWithNewCancelItems_ " + temp.getTemp_ProductName() + " " + temp.getTemp_ItemQTY());
        }
        return allTargetList;
    }

    /**
     * Sets the process default locale and the base context configuration to the locale code for
     * language, then returns the same bundled font whatever the language. A language that is not
     * in the map falls back to "en".
     */
    public static Typeface userLanguage(Activity activity, String language) {
        String fontFileName = "fonts/BhashitaComplexBoldEnglish.ttf";

        Locale locale = new Locale(LanguageUtils.getLocalCodeFromLanguage(language));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // Only the base context resources are updated here. Views that are already inflated keep
        // their old strings until they are recreated.
        activity.getBaseContext().getResources().updateConfiguration(configuration, activity.getBaseContext().getResources().getDisplayMetrics());

        return Typeface.createFromAsset(activity.getAssets(), fontFileName);
    }

    /**
     * Builds a dialog that cannot be cancelled. Each null argument leaves out its title, message
     * or button. Pass at least one button label, otherwise the dialog has no control that closes
     * it. A null listener makes both buttons simply dismiss the dialog.
     */
    public static void showAlertDialog(
            Context context, String title, String message,
            String positiveButton, String negativeButton,
            AlertDialogListener alertDialogListener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        builder.setCancelable(false);
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, (dialogInterface, i) -> {
                if (alertDialogListener != null) alertDialogListener.onPositiveButton();
            });
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, (dialogInterface, i) -> {
                if (alertDialogListener != null) alertDialogListener.onNegativeButton();
            });
        }
        builder.create().show();
    }

    /**
     * Callback for showAlertDialog; each method runs when its button is tapped.
     */
    public interface AlertDialogListener {
        void onPositiveButton();

        void onNegativeButton();
    }

    /**
     * Maps display language names, as used in settings, to ISO language codes and back. Both maps
     * are filled once in the static block below.
     */
    public static class LanguageUtils {
        private static Map<String, String> languageToLocaleMap = new HashMap<>();
        private static Map<String, String> localeToLanguageMap = new HashMap<>();

        static {
            languageToLocaleMap.put("English", "en");
            languageToLocaleMap.put("Arabic", "ar");
            languageToLocaleMap.put("Chinese", "zh");
            languageToLocaleMap.put("French", "fr");
            languageToLocaleMap.put("German", "de");
            languageToLocaleMap.put("Hindi", "hi");
            languageToLocaleMap.put("Italian", "it");
            languageToLocaleMap.put("Japanese", "ja");
            languageToLocaleMap.put("Khmer", "km");
            languageToLocaleMap.put("Russian", "ru");
            languageToLocaleMap.put("Spanish", "es");
            languageToLocaleMap.put("Swedish", "sv");
            languageToLocaleMap.put("Sinhala", "si");
            languageToLocaleMap.put("Filipino", "fil");
            languageToLocaleMap.put("Turkish", "tr");
            languageToLocaleMap.put("Malay", "ms");
            languageToLocaleMap.put("Thai", "th");

            // Populate the reverse map (localeToLanguageMap)
            for (Map.Entry<String, String> entry : languageToLocaleMap.entrySet()) {
                // Every code in the forward map is different, so the reverse map has exactly one
                // entry per language and nothing is overwritten.
                localeToLanguageMap.put(entry.getValue(), entry.getKey());
            }
        }

        /**
         * An unknown or null language name gives "en". For example, "Khmer" gives "km" and
         * "Klingon" gives "en".
         */
        public static String getLocalCodeFromLanguage(String language) {
            String localeCode = languageToLocaleMap.get(language);

            if (localeCode != null) return localeCode;
            else return "en";    // default locale code

        }

        /**
         * Reverse lookup; any code that is not in the map, such as "pt", gives "English".
         */
        public static String getLanguageFromLocalCode(String localeCode) {
            String language = localeToLanguageMap.get(localeCode);

            if (language != null) return language;
            else return "English";  // default language
        }

        /**
         * Reads the current default locale, which userLanguage may have changed, so after
         * switching to Thai this returns "Thai" rather than the hardware setting.
         */
        public static String getDeviceLanguage() {
            return getLanguageFromLocalCode(Locale.getDefault().getLanguage());
        }

        public static String getDeviceLanguageTag() {
            return Locale.getDefault().getLanguage();
        }
    }

    public static String getSelectedBusinessTypes(String type) {
        Map<String, String> types = new HashMap<String, String>();
        types.put("Select your business type", "Select your business type");
        types.put("Restaurant", "Restaurant");
        types.put("Coffee shop/Café", "Coffee shop/Café");
        types.put("Bar", "Bar");
        types.put("Food truck", "Food truck");
        types.put("Salon and personal care", "Salon and personal care");
        types.put("Grocery", "Grocery");
        types.put("Clothing and textile", "Clothing and textile");
        types.put("Electronics", "Electronics");
        types.put("Vehicle service center", "Vehicle service center");
        types.put("Pharmacy", "Pharmacy");
        types.put("Transportation", "Transportation");
        types.put("Jewelry and accessories", "Jewelry and accessories");
        types.put("Leisure and entertainment", "Leisure and entertainment");
        types.put("Sport products", "Sport products");
        types.put("Other", "Other");

        types.put("حدد نوع عملك", "Select your business type");
        types.put("مطعم", "Restaurant");
        types.put("مقهى / مقهى", "Coffee shop/Cafe");
        types.put("حاجِز", "Bar");
        types.put("شاحنة الغذاء", "Food truck");
        types.put("صالون والعناية الشخصية", "Salon and personal care");
        types.put("خضروات", "Grocery");
        types.put("الملابس والمنسوجات", "Clothing and textile");
        types.put("إلكترونيات", "Electronics");
        types.put("مركز خدمة المركبات", "Vehicle service center");
        types.put("مقابل", "Pharmacy");
        types.put("مواصلات", "Transportation");
        types.put("المجوهرات والاكسسوارات", "Jewelry and accessories");
        types.put("التسلية والترفيه", "Leisure and entertainment");
        types.put("منتجات رياضية", "Sport products");
        types.put("آخر", "Other");

        return "";
    }

    /**
     * Keys match the English names used by LanguageUtils; each value is the name a picker shows,
     * mostly in that language's own script.
     */
    public static HashMap<String, String> getLanguageMap() {
        HashMap<String, String> languageList = new HashMap<>();
        languageList.put("English", "English");
        languageList.put("Arabic", "العربية");
        languageList.put("Chinese", "中文");
        languageList.put("French", "français");
        languageList.put("German", "German");
        languageList.put("Hindi", "हिन्दी");
        languageList.put("Italian", "italiano");
        languageList.put("Japanese", "日本語");
        languageList.put("Khmer", "ខ្មែរ");
        languageList.put("Russian", "русский");
        languageList.put("Spanish", "español");
        languageList.put("Swedish", "svenska");
        languageList.put("Sinhala", "සිංහල");
        languageList.put("Filipino", "Filipino");
        languageList.put("Turkish", "Türkçe");
        languageList.put("Malay", "Melayu");
        languageList.put("Thai", "ไทย");

        return languageList;
    }

    /**
     * Maps internal table identifiers to localized display labels, so the context must be one
     * whose resources use the current locale.
     */
    public static HashMap<String, String> getTableNameMap(Context context) {
        HashMap<String, String> list = new HashMap<>();
        list.put("CompositeItemSale", context.getString(R.string.common_method_composite_item_sale));
        list.put("Invoice", context.getString(R.string.common_method_invoice));
        list.put("InvoiceItemAddons", context.getString(R.string.common_method_invoice_item_addons));
        list.put("InvoiceDiscount", context.getString(R.string.common_method_invoice_discount));
        list.put("InvoiceTax", context.getString(R.string.common_method_invoice_tax));
        list.put("SelectedComboItem", context.getString(R.string.common_method_selected_combo_item));
        list.put("SelectedReservation", context.getString(R.string.common_method_selected_reservation));
        list.put("KotTemp", context.getString(R.string.common_method_kot_temp));
        list.put("customerOrder", context.getString(R.string.common_method_customer_order));
        list.put("PaymentMethod", context.getString(R.string.common_method_payment_method));
        return list;
    }

    /**
     * Starts from a blank 210 by 210 bitmap so that a bitmap is still returned if QR encoding
     * throws a WriterException.
     */
    public static Bitmap getBitmapForQR(DataBase dbHelper, Receipt1 receipt, String receiptUrl) {
        Bitmap bmp = Bitmap.createBitmap(210, 210, Bitmap.Config.ARGB_8888);
        String qrString = dbHelper.getQRCodeString(receipt);
        // An empty stored QR string makes the code use one built from the main invoice number and
        // the receipt URL.
        if (qrString.isEmpty()) {
            // Fall back to the receipt URL when no QR string is stored
            qrString =dbHelper.getQRCodeStringReceiptURL(receipt.getMainInvoiceNumber(), receiptUrl);
        }
        QRGEncoder qrgEncoder = new QRGEncoder(qrString, null, "TEXT_TYPE", 210);
        try {
            bmp = qrgEncoder.encodeAsBitmap();
        } catch (WriterException e) {
            Log.e("QRBitmap", e.toString());
        }
        return bmp;
    }

    /**
     * The surcharge is a percentage of total, rounded to the profile's decimal places. For
     * example, total 250 with a rate of 2 gives 250 / 100 * 2 = 5.0. The payment type is first
     * changed from the credit-card name to the card name, which is the key the option lookup uses.
     */
    public static Surcharge getSurchargeValue(DataBase mHelper, double total, String paymentType) {
        Log.d(_TAG, "_getSurchargeValue_ " + total);
        Surcharge surcharge = new Surcharge();
        PaymentOptionModel paymentOptions = mHelper.getPaymentOptionCashDetails(convertCreditCardToCard(paymentType));
        // A missing option or a rate of zero or less returns the new Surcharge with nothing set on
        // it.
        if (paymentOptions != null && paymentOptions.getSurchargeValue() > 0) { // if surcharge
            surcharge.setPaymentType(paymentOptions.getSurchargePaymentType());
            surcharge.setValue(Utility.round((total / 100) * paymentOptions.getSurchargeValue(), ProfileData.getInstance().getDecimalPlaces()));
        }
        return surcharge;
    }

    /**
     * Same percentage formula, using the profile's default surcharge rate. For example, grand
     * total 80 at 2.5 gives 80 / 100 * 2.5 = 2.0.
     */
    public static double defaultSurcharge(double grandTotal) {
        return  Utility.round((grandTotal / 100) * ProfileData.getInstance().getDefaultSurchargeValue(), ProfileData.getInstance().getDecimalPlaces());
    }

    /**
     * Inverse of convertCreditCardToCard: only the card constant is renamed, and all other values
     * pass through.
     */
    public static String convertCardToCreditCard(String paymentType) {
        if (paymentType.equals(PaymentMethod.cardPayment)) {
            paymentType = PaymentMethod.creditCardPayment;
        }
        return paymentType;
    }

    /**
     * Turns a comma-separated list of table codes into display names joined by ", ". For example,
     * "T1,T2" where T1 maps to "Patio" and T2 has no name gives "Patio, T2".
     */
    public static String getTableNamesFromCodes(String tableCodes) {
        List<String> tableCodesList = Utility.commaSeparatedStringToList(tableCodes);
        StringBuilder tableNames = new StringBuilder();

        for (String tableCode : tableCodesList) {
            if (tableNames.length() > 0) {
                tableNames.append(", ");
            }

            // Get the table name for the code or use the original code if not found
            String tableName = DynamicData.getInstance().getTablesHashMap().get(tableCode);
            // A code with a missing or empty name is shown as the raw code, so no entry is
            // silently dropped.
            if (tableName == null || tableName.isEmpty()) {
                tableName = tableCode; // Fallback to the original code
            }

            // Add the table name to the result
            tableNames.append(tableName);
        }

        // Return the formatted string of table names
        return tableNames.toString();
    }

    public static String convertCreditCardToCard(String paymentType) {
        if (paymentType.equals(PaymentMethod.creditCardPayment)) {
            paymentType = PaymentMethod.cardPayment;
        }
        return paymentType;
    }

    /**
     * Formats a stored discount key of plan id, plan name, type and value as a receipt label. For
     * example, a percentage discount of 10 named "Happy hour" gives "-Happy hour, 10%", and a
     * fixed discount of 5 with two decimal places gives "-Happy hour, (5.00)".
     */
    public static String splitDiscountName(String data) {
        String correctDiscount = "";
        String digit = "";
        String discountType = "";
        String planName = "";
        double discountValue = 0;
        String splitter = ReceiptWrapper.splitter;
        // String.split treats the splitter as a regular expression and drops trailing empty
        // fields. A key whose last field is empty therefore has fewer than four parts and is
        // handled as malformed.
        String[] name = data.split(splitter);
        // Malformed input leaves the name and type empty, so the result falls through to the
        // fixed-amount branch and formats as "-, (0...)" with zero value.
        if (name.length == 4) { // if discount
            String planId = name[0];
            planName = name[1];
            discountType = name[2];
            discountValue = Utility.convertToDouble(name[3]);
            // The plan name "Custom" appears on receipts as "Line discount"; other names are
            // printed as stored.
            if (planName.equals("Custom")) {
                planName = "Line discount";
            }
        }

        correctDiscount = "-" + planName;
        correctDiscount += ", ";

        if (discountType.equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {
            digit += df.format(discountValue) + "%";
        } else {
            digit += "(" + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), discountValue) + ")";
        }
        correctDiscount += digit;
        return correctDiscount;
    }

    /**
     * Parses the same four-field key as splitDiscountName into a model. Malformed input returns a
     * Discount1 with no fields set rather than null.
     */
    public static Discount1 splitDiscountsToModel(String discount) {
        com.norvenex.models.Discount1 d = new com.norvenex.models.Discount1();
        String splitter = ReceiptWrapper.splitter;
        String[] name = discount.split(splitter);
        if (name.length == 4) { // if discount
            d.setPlanId(name[0]);
            d.setPlanName(name[1]);
            d.setDiscountType(name[2]);
            d.setDiscountValue(Utility.convertToDouble(name[3]));
        }
        return d;
    }

    /**
     * Returns the third field of a four-field tax key, or "" when the key does not split into
     * exactly four parts.
     */
    public static String splitTaxCode(String taxStr) {
        String code = "";
        String splitter = ReceiptWrapper.splitter;
        String[] tax = taxStr.split(splitter);
        if (tax.length == 4) {
            code = tax[2];
        }
        return code;
    }

    /**
     * Builds a label such as "+VAT, 7.5%" from the first field and the rate in the fourth field.
     * Malformed input gives "+, " followed by the formatted zero percentage.
     */
    public static String splitTaxName(String taxStr) {
        String correctTax = "";
        String splitter = ReceiptWrapper.splitter;
        String[] tax = taxStr.split(splitter);
        double value = 0;
        String code = "";
        if (tax.length == 4) {
            code = tax[0];
            value = Utility.convertToDouble(tax[3]);
        }

        correctTax = "+" + code;
        correctTax += ", ";
        correctTax += Utility.getDecimalPlacePercentage(value) + "%";
        return correctTax;
    }

    /**
     * Reads the second field of a four-field tax key as an int. Malformed input gives 0.
     */
    public static int splitTaxCharge(String tax) {
        int charge = 0;
        String splitter = ReceiptWrapper.splitter;
        String[] taxData = tax.split(splitter);
        if (taxData.length == 4) {
            charge = Utility.convertToInt(taxData[1]);
        }
        return charge;
    }

    public static Tax splitTaxToModel(String taxStr, int taxId, double amount) {
        Log.d(_TAG, "_splitTaxToModel_ " + taxStr);
        com.norvenex.models.Tax tax = null;
        String taxCode = "";
        String taxRate = "0";
        String taxName = "";
        String splitter = ReceiptWrapper.splitter;
        String[] taxData = taxStr.split(splitter);
        // The key is name, type, code and rate: this model takes the name from the first field,
        // the code from the third and the rate from the fourth. It returns null unless there are
        // exactly four parts, so callers must handle null.
        if (taxData.length == 4) {
            taxName = taxData[0];
            taxCode = taxData[2];
            taxRate = taxData[3];
            // The amount is stored as its Java string form, for example 7.5 becomes "7.5".
            tax = new Tax(taxName, amount + "", taxCode, taxId, taxRate);
        }
        return tax;
    }

    public static String getPreBillString(Context context, OpenBillReceipt receipt) {

        // Renders the open bill as a soft-copy receipt, using the profile currency as the
        // alternative currency, and returns the printed text as a string.
        ReceiptStringUtils printReceipt = new PrintReceipt(context, receipt);
        printReceipt.setReceiptCopyType(Constant.RECEIPT_SOFT_COPY);
        printReceipt.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
        return printReceipt.printReceipt(false);
    }

    /**
     * Gives each combo item of the line a new id and links it to the original line and the
     * invoice. For example, key 5 with three combo items gives ids 6, 7 and 8 and returns 8, which
     * the caller passes to the next numbering call. With no combo items, key comes back unchanged.
     */
    public static int setComboData(ReceiptItem1 receiptItem, String originalLineNo, String invoiceNo, int key) {
        List<ComboItem> comboItems = receiptItem.getComboItemList();
        if (!comboItems.isEmpty()) {
            for (ComboItem comboItem : comboItems) {
                key += 1;
                comboItem.setOriginalLineNo(originalLineNo);
                comboItem.setMainInvoiceNumber(invoiceNo);
                comboItem.setId(key);
            }
        }
        return key;
    }

    /**
     * Same numbering as setComboData, but for modifiers, which are linked to itemId. Each
     * modifier's license key is set to the receipt item's main invoice number, not to the
     * invoiceNo argument.
     */
    public static int changeModifiersData(ReceiptItem1 receiptItem, String itemId, String invoiceNo, int key) {
        List<Modifier> modifiers = receiptItem.getModifierList();
        if (!modifiers.isEmpty()) {
            for (Modifier modifier : modifiers) {
                key += 1;
                modifier.setOriginalLineNo(itemId);
                modifier.setMainInvoiceNumber(invoiceNo);
                modifier.setId(key);
                modifier.setLicenseKey(receiptItem.getMainInvoiceNumber());
            }
        }
        return key;
    }

}
