/*
 * Turns a scanned barcode string into a product code and quantity and hands them to a listener. A
 * barcode that matches exactly one product is passed on with quantity 1. Otherwise, when the
 * weight-embedded feature is on, the string is cut into consecutive fields whose widths come from
 * ProfileData, and the weight field gives the quantity. Internal scans play a beep first. Rejected
 * input shows a dialog or a toast, and toast cases return focus to the given view.
 */
package com.norvenex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.norvenex.database.ProductsDB;

import dranetia.shreyans.R;

public class BarcodeValidator {
    private static final String TAG = "BarcodeValidator";
    /**
     * Passed to setBarcode as barcode_literal; only INTERNAL_BARCODE plays the beep, and any other
     * value skips it.
     */
    public static final int INTERNAL_BARCODE = 1;
    public static final int EXTERNAL_BARCODE = 2;
    private DataBase dataBase;
    private Context context;
    private CatchProductListener catchProductListener;
    /**
     * View that gets focus back after a weight barcode is rejected, so the user can scan again.
     */
    private View barcode_focus;
    public BarcodeValidator(Context context, View barcode_focus,CatchProductListener catchProductListener) {
        this.context = context;
        this.dataBase = new DataBase(context);
        this.barcode_focus =  barcode_focus;
        this.catchProductListener = catchProductListener;
    }
    /**
     * Gives no return value: results reach the caller only through catchProductListener, and
     * errors are shown to the user.
     */
    public void setBarcode(String barcode,int barcode_literal) {
        double qty;
        if(barcode_literal == INTERNAL_BARCODE) {
            MediaPlayer mp = MediaPlayer.create(context, R.raw.scanner_beep);
            // Releases the player once the beep finishes; start() does not block, so parsing goes
            // on while the sound plays.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }
        if (barcode.length()>0) {
            // Exactly one match means the string is a stored product barcode. Zero or several
            // matches fall through to field parsing.
            if (ProductsDB.checkDuplicateBarcode(barcode) == 1) {
                catchProductListener.catchProduct(barcode,1);
            } else {
                if (dataBase.getFeature(Constant.featureWeightEmbedded)) {
                    int digitsForPrefix = ProfileData.getInstance().getNumberOfDigitsForPrefix();
                    int digitsForProductCode = ProfileData.getInstance().getNumberOfDigitsForProductCode();
                    int digitsForPLU = ProfileData.getInstance().getNumberOfDigitsForPLU();
                    int digitsForWeight = ProfileData.getInstance().getNumberOfDigitsForWeight();
                    int decimalForWeight = ProfileData.getInstance().getNumberOfDecimalForWeight();
                    int digitsForChecksum = ProfileData.getInstance().getNumberOfDigitsForChecksum();
                    int barcodeType = ProfileData.getInstance().getBarcodeType();

                    Log.d(TAG, "getData: digitsForPrefix:" + digitsForPrefix);
                    Log.d(TAG, "getData: digitsForProductCode:" + digitsForProductCode);
                    Log.d(TAG, "getData: digitsForPLU:" + digitsForPLU);
                    Log.d(TAG, "getData: digitsForWeight:" + digitsForWeight);
                    Log.d(TAG, "getData: decimalForWeight:" + decimalForWeight);
                    Log.d(TAG, "getData: digitsForChecksum:" + digitsForChecksum);
                    Log.d(TAG, "getData: getBarcodeType:" + barcodeType);

                    // Segments follow each other: prefix, product code, PLU, weight, decimal weight, checksum
                    int prefixStart = 0;
                    // Each start is the previous end. For example, widths prefix 2, product code
                    // 5, PLU 0, weight 3, decimals 2 and checksum 1 give product code at indexes
                    // 2–6, weight 7–9, decimals 10–11 and checksumEnd 13; a zero width yields an
                    // empty field.
                    int prefixEnd = digitsForPrefix;
                    int productCodeStart = prefixEnd;
                    int productCodeEnd = productCodeStart + digitsForProductCode;
                    int PLUStart = productCodeEnd;
                    int PLUEnd = PLUStart + digitsForPLU;
                    int weightStart = PLUEnd;
                    int weightEnd = weightStart + digitsForWeight;
                    int decimalWeightStart = weightEnd;
                    int decimalWeightEnd = decimalWeightStart + decimalForWeight;
                    int checksumEnd = decimalWeightEnd + digitsForChecksum;

                    Log.d(TAG, "_setBarcode_ barcode_length=" + barcode.length() + " digitsForChecksum=" + checksumEnd);
                    // Guards every substring below, which would otherwise throw on a short string.
                    // Characters past checksumEnd are ignored.
                    if (barcode.length() < checksumEnd) {
                        this.barcode_focus.requestFocus();
                        CommonMethod.showToast(this.context, R.string.barcode_validator_invalid_barcode_number);
                        return;
                    }
                    String prefix = barcode.substring(prefixStart, prefixEnd);
                    String productCode = barcode.substring(productCodeStart, productCodeEnd);
                    String PLU = barcode.substring(PLUStart, PLUEnd);
                    String weight = barcode.substring(weightStart, weightEnd);
                    String decimalWeight = barcode.substring(decimalWeightStart, decimalWeightEnd);
                    String checksum = barcode.substring(decimalWeightEnd, checksumEnd);

                    Log.d(TAG, "_setBarcode_ prefix = " + prefix);
                    Log.d(TAG, "_setBarcode_ productCode = " + productCode);
                    Log.d(TAG, "_setBarcode_ PLU = " + PLU);
                    Log.d(TAG, "_setBarcode_ weight = " + weight);
                    Log.d(TAG, "_setBarcode_ decimalWeight = " + decimalWeight);
                    Log.d(TAG, "_setBarcode_ checksum = " + checksum);

                    // For WEIGHT_EMBEDDED the joined fields, such as 001.50, are the quantity
                    // itself.
                    if (barcodeType == Constant.WEIGHT_EMBEDDED) {
                        qty = Utility.getNumuricString(weight + "." + decimalWeight);
                    } else {
                        // Otherwise the field is read as an amount and divided by the stored price
                        // of the product code; for example, 12.00 at a price of 4.00 gives a
                        // quantity of 3.
                        double productPrice = dataBase.getProductPrice(productCode);
                        qty = Utility.getNumuricString(weight + "." + decimalWeight) / productPrice;
                    }

                    Log.d(TAG, "getData: prefix:" + prefix);
                    Log.d(TAG, "getData: productCode:" + productCode);
                    Log.d(TAG, "getData: weight:" + weight);
                    Log.d(TAG, "getData: decimalWeight:" + decimalWeight);
                    Log.d(TAG, "getData: checksum:" + checksum);
                    Log.d(TAG, "getData: qty:" + qty);
                    Log.d(TAG, "getData: digitsForChecksum:" + checksumEnd);
                    Log.d(TAG, "getData: barcodeLength:" + barcode.length());

                    // Several products sharing this code make the match ambiguous, so nothing is
                    // sent. A count of 0 or 1 passes the code and quantity on.
                    if (ProductsDB.checkDuplicateBarcode(productCode) > 1) {
                        this.barcode_focus.requestFocus();
                        CommonMethod.showToast(this.context, R.string.barcode_validator_both_product_found);
                    } else {
                        catchProductListener.catchProduct(productCode, qty);
                    }


                } else {
                    // Shown when a barcode has no single direct match and the weight-embedded
                    // feature is off.
                    new AlertDialog.Builder(context)
                            .setMessage("Wrong barcode,Try again.")
                            .setNegativeButton("OK", null)
                            .show();
                    }
                }
        } else {
            // Shown for an empty barcode string.
            new AlertDialog.Builder(context)
                    .setMessage("Wrong barcode,Try again.")
                    .setNegativeButton("OK", null)
                    .show();
        }

    }
    /**
     * Implemented by the caller to receive the product code and quantity: 1 for a direct match, or
     * the value derived from the weight field.
     */
    public interface CatchProductListener {
        public void catchProduct(String barcode, double qty);
    }

}
