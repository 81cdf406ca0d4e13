/*
 * Builds receipt text fragments in the printer markup. Each fragment carries an alignment prefix
 * ([L], [C] or [R]) and optional <b> and <font size='wide'> tags, picked from per-field settings
 * in ProfileData. All four methods begin with the same check: when MSGTableData reports the old
 * printer module (0), when the plain receipt setting is 1, or when type is 1, msg is returned
 * unchanged. Otherwise the bold tag opens before the size tag and closes after it, so the tags
 * always nest. No state is kept, and the singletons are read again on every call.
 */
package com.norvenex.printers.dantsu_printer.common;

import android.util.Log;

import com.norvenex.util.MSGTableData;
import com.norvenex.util.ProfileData;

public class ReceiptPrinterTextUtilities {

    private static final String TAG = "ReceiptTextUtilities";

    /**
     * Styles a KOT number using the kotNumber size, alignment and weight settings.
     */
    public static String getKOTNumberText(int type,String msg){

        ProfileData profileData = ProfileData.getInstance();
        int receiptPrinterPlainOrStyle = profileData.getReceiptPrinterPlainOrStyle();

        int isNewPrinterModule = MSGTableData.getInstance().getIsNewPrinterModule();

        Log.d(TAG, "_getKOTNumberText_ isNewPrinterModule="+isNewPrinterModule);
        Log.d(TAG, "_getKOTNumberText_ receiptPrinterPlainOrStyle="+receiptPrinterPlainOrStyle);
        Log.d(TAG, "_getKOTNumberText_ graphicOrText="+type);

        // no styling for the old printer module, plain receipts or type 1
        if (isNewPrinterModule == 0 || receiptPrinterPlainOrStyle == 1 || type == 1) {
            Log.d(TAG, "_getKOTNumberText_ 1:" + msg);
            return msg;
        }

        // Settings outside the handled values add nothing. An alignment other than 0 to 2 gives no
        // prefix, a weight other than 1 gives no bold, and any size but 3 (including 1 or 2) gives
        // normal width. For example, alignment 1, weight 1, size 3 and msg "12" give "[C]<b><font
        // size='wide'>12</font></b>".
        int kotNumberSize = profileData.getKotNumberSize();
        int kotNumberAlignment = profileData.getKotNumberAlignment();
        int kotNumberWeight = profileData.getKotNumberWeight();

        StringBuilder stringBuilder = new StringBuilder();

        // align
        if (kotNumberAlignment == 0) {
            stringBuilder.append("[L]");
        } else if(kotNumberAlignment == 1) {
            stringBuilder.append("[C]");
        } else if(kotNumberAlignment == 2) {
            stringBuilder.append("[R]");
        }

        // weight
        if (kotNumberWeight == 0) {
            // Weight 0 contributes an empty string, and the text stays unbolded.
            stringBuilder.append("");
        } else if(kotNumberWeight == 1) {
            stringBuilder.append("<b>");
        }

        // size
        if (kotNumberSize == 0) {
            stringBuilder.append("");
        } else if(kotNumberSize == 3) {
            stringBuilder.append("<font size='wide'>");
        }

        // A null msg is returned as null on the plain path, but here it becomes the text "null".
        stringBuilder.append(msg);

        // size
        if (kotNumberSize == 0) {
            stringBuilder.append("");
        } else if(kotNumberSize == 3) {
            stringBuilder.append("</font>");
        }

        // weight
        if (kotNumberWeight == 0) {
            stringBuilder.append("");
        } else if(kotNumberWeight == 1) {
            stringBuilder.append("</b>");
        }

        Log.d(TAG, "_getKOTNumberText_ 2:" + stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Same rules as getKOTNumberText, but using the kotOrderType settings. For example, alignment
     * 2, weight 0 and size 0 give "[R]" followed by msg with no tags.
     */
    public static String getOrderTypeText(int type,String msg){
        ProfileData profileData = ProfileData.getInstance();
        int receiptPrinterPlainOrStyle = profileData.getReceiptPrinterPlainOrStyle();

        int isNewPrinterModule = MSGTableData.getInstance().getIsNewPrinterModule();

        if (isNewPrinterModule == 0 || receiptPrinterPlainOrStyle == 1 || type == 1) {
            Log.d(TAG, "_getOrderTypeText_ "+msg);
            return msg;
        }

        // Only size 3 widens the text and only weight 1 bolds it. Other values fall through with
        // no tag.
        int kotOrderTypeSize = profileData.getKotOrderTypeSize();
        int kotOrderTypeAlignment = profileData.getKotOrderTypeAlignment();
        int kotOrderTypeWeight = profileData.getKotOrderTypeWeight();

        StringBuilder stringBuilder = new StringBuilder();

        // align
        if (kotOrderTypeAlignment == 0) {
            stringBuilder.append("[L]");
        } else if(kotOrderTypeAlignment == 1) {
            stringBuilder.append("[C]");
        } else if(kotOrderTypeAlignment == 2) {
            stringBuilder.append("[R]");
        }

        // weight
        if (kotOrderTypeWeight == 0) {
            stringBuilder.append("");
        } else if(kotOrderTypeWeight == 1) {
            stringBuilder.append("<b>");
        }

        // size
        if (kotOrderTypeSize == 0) {
            stringBuilder.append("");
        } else if(kotOrderTypeSize == 3) {
            stringBuilder.append("<font size='wide'>");
        }

        stringBuilder.append(msg);

        // size
        if (kotOrderTypeSize == 0) {
            stringBuilder.append("");
        } else if(kotOrderTypeSize == 3) {
            stringBuilder.append("</font>");
        }

        // weight
        if (kotOrderTypeWeight == 0) {
            stringBuilder.append("");
        } else if(kotOrderTypeWeight == 1) {
            stringBuilder.append("</b>");
        }

        Log.d(TAG, "_getOrderTypeText_ "+stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Styles a phone number with the kotOrderType settings, not with settings of its own, so it
     * always looks the same as the order type text. Its log labels also read getOrderTypeText.
     */
    public static String getCustomerPhoneNumberText(int type,String msg){
        ProfileData profileData = ProfileData.getInstance();
        int receiptPrinterPlainOrStyle = profileData.getReceiptPrinterPlainOrStyle();

        int isNewPrinterModule = MSGTableData.getInstance().getIsNewPrinterModule();

        if (isNewPrinterModule == 0 || receiptPrinterPlainOrStyle == 1 || type == 1) {
            Log.d(TAG, "_getCustomerPhoneNumberText_ "+msg);
            return msg;
        }

        // Changing the order type settings also changes phone number styling.
        int kotOrderTypeSize = profileData.getKotOrderTypeSize();
        int kotOrderTypeAlignment = profileData.getKotOrderTypeAlignment();
        int kotOrderTypeWeight = profileData.getKotOrderTypeWeight();

        StringBuilder stringBuilder = new StringBuilder();

        // align
        if (kotOrderTypeAlignment == 0) {
            stringBuilder.append("[L]");
        } else if(kotOrderTypeAlignment == 1) {
            stringBuilder.append("[C]");
        } else if(kotOrderTypeAlignment == 2) {
            stringBuilder.append("[R]");
        }

        // weight
        if (kotOrderTypeWeight == 0) {
            stringBuilder.append("");
        } else if(kotOrderTypeWeight == 1) {
            stringBuilder.append("<b>");
        }

        // size
        if (kotOrderTypeSize == 0) {
            stringBuilder.append("");
        } else if(kotOrderTypeSize == 3) {
            stringBuilder.append("<font size='wide'>");
        }

        stringBuilder.append(msg);

        // size
        if (kotOrderTypeSize == 0) {
            stringBuilder.append("");
        } else if(kotOrderTypeSize == 3) {
            stringBuilder.append("</font>");
        }

        // weight
        if (kotOrderTypeWeight == 0) {
            stringBuilder.append("");
        } else if(kotOrderTypeWeight == 1) {
            stringBuilder.append("</b>");
        }

        Log.d(TAG, "_getOrderTypeText_ "+stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Styles the payment type using the receiptPaymentType settings. The gate is the same as in
     * the other methods, and its log lines carry the getKOTNumberText label.
     */
    public static String getPaymentTypeText(int type,String msg){
        ProfileData profileData = ProfileData.getInstance();
        // 1 = plain text receipt
        int receiptPrinterPlainOrStyle = profileData.getReceiptPrinterPlainOrStyle();
        // 0 = old printer module
        int isNewPrinterModule = MSGTableData.getInstance().getIsNewPrinterModule();

        Log.d(TAG, "_getPaymentTypeText_ isNewPrinterModule="+isNewPrinterModule);
        Log.d(TAG, "_getPaymentTypeText_ receiptPrinterPlainOrStyle="+receiptPrinterPlainOrStyle);
        Log.d(TAG, "_getPaymentTypeText_ graphicOrText="+type);

        // no styling for the old printer module, plain receipts or type 1
        if (isNewPrinterModule == 0 || receiptPrinterPlainOrStyle == 1 || type == 1) {
            Log.d(TAG, "_getKOTNumberText_ 1:" + msg);
            return msg;
        }

        // As elsewhere, alignment 0, 1 or 2 sets the prefix, weight 1 adds bold, and size 3 adds
        // the wide font. Any other value leaves that part out.
        int receiptPaymentTypeSize = profileData.getReceiptPaymentTypeSize();
        int receiptPaymentTypeAlignment = profileData.getReceiptPaymentTypeAlignment();
        int receiptPaymentTypeWeight = profileData.getReceiptPaymentTypeWeight();

        StringBuilder stringBuilder = new StringBuilder();

        // align
        if (receiptPaymentTypeAlignment == 0) {
            stringBuilder.append("[L]");
        } else if(receiptPaymentTypeAlignment == 1) {
            stringBuilder.append("[C]");
        } else if(receiptPaymentTypeAlignment == 2) {
            stringBuilder.append("[R]");
        }

        // weight
        if (receiptPaymentTypeWeight == 0) {
            stringBuilder.append("");
        } else if(receiptPaymentTypeWeight == 1) {
            stringBuilder.append("<b>");
        }

        // size
        if (receiptPaymentTypeSize == 0) {
            stringBuilder.append("");
        } else if(receiptPaymentTypeSize == 3) {
            stringBuilder.append("<font size='wide'>");
        }

        // With alignment 0, weight 1, size 0 and msg "Cash", the result is "[L]<b>Cash</b>".
        stringBuilder.append(msg);

        // size
        if (receiptPaymentTypeSize == 0) {
            stringBuilder.append("");
        } else if(receiptPaymentTypeSize == 3) {
            stringBuilder.append("</font>");
        }

        // weight
        if (receiptPaymentTypeWeight == 0) {
            stringBuilder.append("");
        } else if(receiptPaymentTypeWeight == 1) {
            stringBuilder.append("</b>");
        }

        Log.d(TAG, "_getKOTNumberText_ 2:" + stringBuilder.toString());
        return stringBuilder.toString();
    }


}
