/*
 * Builds single lines of Dantsu ESC/POS formatted text for kitchen order tickets, where "[L]" and
 * "[C]" set left or centre alignment and font tags set width and colour. Most builders ask
 * PrinterCommonMethods.getKOTStylePrintEnable whether styled printing is on for the given adapter.
 * When it is on, they wrap the value in a wide or red font tag; when it is off, they emit the
 * value with only an alignment tag. Each result is logged before being returned, and the adapter
 * is only used for that style check.
 */
package com.norvenex.printers.dantsu_printer.common;

import android.util.Log;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.util.Utility;

public class KOTPrinterTextUtilities {

    private static final String TAG = "PrinterTextUtilities";

    /**
     * Styled titles are centred and wide; plain titles fall back to left alignment.
     */
    public static String getKOTTitleText(ExternalPrinterAdapter externalPrinterAdapter, String kotPrinterTitle) {

        StringBuilder text = new StringBuilder();

        if (PrinterCommonMethods.getKOTStylePrintEnable(externalPrinterAdapter)) {
            text.append("[C]<font size='wide'>");
            text.append(kotPrinterTitle);
            text.append("</font>");
        } else {
            text.append("[L]");
            text.append(kotPrinterTitle);
        }
        Log.d(TAG, "_getKOTTitleText_ " + text);

        return text.toString();
    }

    /**
     * The adapter is not consulted, so the date is left-aligned whatever the style setting; a null
     * date is appended by StringBuilder as the text "null".
     */
    public static String getKOTDateText(ExternalPrinterAdapter externalPrinterAdapter, String softwareDate) {

        StringBuilder text = new StringBuilder();

        text.append("[L]");
        text.append(softwareDate);

        Log.d(TAG, "_getKOTDateText_ " + text);

        return text.toString();
    }

    /**
     * Like the date line, this ignores the style setting and always left-aligns the name.
     */
    public static String getKOTCashierNameText(ExternalPrinterAdapter externalPrinterAdapter, String cashierName) {

        StringBuilder text = new StringBuilder();

        text.append("[L]");
        text.append(cashierName);

        Log.d(TAG, "_getKOTCashierNameText_ " + text);

        return text.toString();
    }

    /**
     * Same centred-wide versus left choice as the title line.
     */
    public static String getKOTTableNameText(ExternalPrinterAdapter externalPrinterAdapter, String tableName) {

        StringBuilder text = new StringBuilder();

        if (PrinterCommonMethods.getKOTStylePrintEnable(externalPrinterAdapter)) {
            text.append("[C]<font size='wide'>");
            text.append(tableName);
            text.append("</font>");
        } else {
            text.append("[L]");
            text.append(tableName);
        }

        Log.d(TAG, "_getKOTOrderTypeText_ " + text);

        return text.toString();
    }

    public static String getKOTCustomerText(ExternalPrinterAdapter externalPrinterAdapter, String customerName) {

        // When styled KOT printing is off, the name comes back unchanged, with no alignment tag
        // added.
        if (!PrinterCommonMethods.getKOTStylePrintEnable(externalPrinterAdapter)) {
            return customerName;
        }

        StringBuilder text = new StringBuilder();

        if (PrinterCommonMethods.getKOTStylePrintEnable(externalPrinterAdapter)) {
            text.append("[C]<font size='wide'>");
            text.append(customerName);
            text.append("</font>");
        } else {
            text.append("[L]");
            text.append(customerName);
        }

        Log.d(TAG, "_getKOTOrderTypeText_ " + text);

        return text.toString();
    }

    /**
     * Always left-aligned with no font tag, whatever the style setting; getKOTTargetNameTextLarge
     * is the variant that widens the name.
     */
    public static String getKOTTargetNameText(ExternalPrinterAdapter externalPrinterAdapter, String targetName) {

        StringBuilder text = new StringBuilder();

        text.append("[L]");
        text.append(targetName);

        Log.d(TAG, "_getKOTTableNameText_ " + text);

        return text.toString();
    }

    /**
     * Unlike the other wide lines, the styled form stays left-aligned rather than centred.
     */
    public static String getKOTTargetNameTextLarge(ExternalPrinterAdapter externalPrinterAdapter, String targetName) {

        StringBuilder text = new StringBuilder();

        if (PrinterCommonMethods.getKOTStylePrintEnable(externalPrinterAdapter)) {
            text.append("[L]<font size='wide'>");
            text.append(targetName);
            text.append("</font>");
        } else {
            text.append("[L]");
            text.append(targetName);
        }

        Log.d(TAG, "_getKOTTableNameText_ " + text);

        return text.toString();
    }

    public static String getKOTNumberText(ExternalPrinterAdapter externalPrinterAdapter, String kotNumber) {

        StringBuilder text = new StringBuilder();

        if (PrinterCommonMethods.getKOTStylePrintEnable(externalPrinterAdapter)) {
            text.append("[C]<font size='wide'>");
            text.append(kotNumber);
            text.append("</font>");
        } else {
            text.append("[L]");
            text.append(kotNumber);
        }

        Log.d(TAG, "_getKOTNumberText_ " + text);

        return text.toString();
    }

    /**
     * The order type is centred in both cases; only the wide font depends on the style setting.
     */
    public static String getKOTOrderTypeText(ExternalPrinterAdapter externalPrinterAdapter, String orderType) {

        StringBuilder text = new StringBuilder();

        if (PrinterCommonMethods.getKOTStylePrintEnable(externalPrinterAdapter)) {
            text.append("[C]<font size='wide'>");
            text.append(orderType);
            text.append("</font>");
        } else {
            text.append("[C]");
            text.append(orderType);
        }

        Log.d(TAG, "_getKOTOrderTypeText_ "+text);

        return text.toString();
    }

    public static String getKOTItemNameText(ExternalPrinterAdapter externalPrinterAdapter, int isWeight, String itemName, double itemQty) {

        // The quantity is formatted by Utility.getDecimalPlaceQty before " x " and the item name
        // are appended, so the count comes first on the line; isWeight does not affect the text.
        String itemNameString = Utility.getDecimalPlaceQty(itemQty) + " x " + itemName;

        StringBuilder text = new StringBuilder();

        if (PrinterCommonMethods.getKOTStylePrintEnable(externalPrinterAdapter)) {
            text.append("[L]<font size='wide'>");
            text.append(itemNameString);
            text.append("</font>");
        } else {
            text.append("[L]");
            text.append(itemNameString);
        }

        Log.d(TAG, "_getKOTItemNameText_ " + text);

        return text.toString();
    }

    /**
     * Styled add-ons are printed in red at normal width; unstyled ones get only left alignment.
     */
    public static String getKOTAddonText(ExternalPrinterAdapter externalPrinterAdapter, String addons) {

        StringBuilder text = new StringBuilder();

        if (PrinterCommonMethods.getKOTStylePrintEnable(externalPrinterAdapter)) {
            text.append("[L]<font color='red'>");
            text.append(addons);
            text.append("</font>");
        }else {
            text.append("[L]");
            text.append(addons);
        }

        Log.d(TAG, "_getKOTTableNameText_ " + text);

        return text.toString();
    }

    /**
     * Red is applied in both branches and the wide size only when styled; only the unstyled branch
     * logs the result.
     */
    public static String getKOTAddonTextRedLarge(ExternalPrinterAdapter externalPrinterAdapter, String addons) {

        StringBuilder text = new StringBuilder();

        if (PrinterCommonMethods.getKOTStylePrintEnable(externalPrinterAdapter)) {
            text.append("[L]<font color='red' size='wide'>");
            text.append(addons);
            text.append("</font>");
        }else {
            text.append("[L]<font color='red'>");
            text.append(addons);
            text.append("</font>");

            Log.d(TAG, "_getKOTAddonTextLarge_ " + text);
        }
        return text.toString();
    }
}
