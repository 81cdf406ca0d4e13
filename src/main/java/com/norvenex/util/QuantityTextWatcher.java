/*
 * Reformats a quantity field as the user types. Only digits are kept, and the integer part is
 * regrouped with the thousand separator through Utility. At most three decimal digits follow the
 * decimal separator, and the result is written back with the caret at the end. Subclasses get the
 * three TextWatcher callbacks through abstract hooks, and onTextChange receives the reformatted
 * text.
 */
package com.norvenex.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public abstract class QuantityTextWatcher implements TextWatcher {

    private TextView editTex;
    /**
     * Last text this watcher wrote; input equal to it is left alone.
     */
    private String current = "0";
    private String zeroQty = "0";
    private int decimalP;
    private String thousandSeparator;
    private String decimalSeparator;
    private int maxDecimalLimit = 3;

    public QuantityTextWatcher(TextView editTex, String thousandSeparator, String decimalSeparator, int decimalPlace) {
        this.editTex = editTex;
        this.thousandSeparator = thousandSeparator;
        this.decimalSeparator = decimalSeparator;
        this.decimalP = decimalPlace;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeTextChange(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // An emptied field becomes "0". The watcher stays attached here, so this setText re-enters
        // onTextChanged with "0".
        if (s.toString().isEmpty()) {
            editTex.setText("0");
            if (editTex instanceof EditText) {
                ((EditText) editTex).setSelection(1);
            }
        } else {
            if (!s.toString().equals(current)) {
                // Detached so the setText below does not call back into this method; it is
                // reattached on both the success and the exception paths.
                editTex.removeTextChangedListener(this);
                String originalString = s.toString();
                try {
                    String newString = "";
                    boolean containsDecimalSeparator = originalString.contains(decimalSeparator);
                    if (containsDecimalSeparator) {
                        if (originalString.length() > 1) {
                            // split takes a regex, so the one-character separator is escaped.
                            // Trailing empty parts are dropped, so "12." yields one part and takes
                            // the else branch, and in "1.2.3" the "3" is discarded.
                            String str1[] = originalString.split("\\" + decimalSeparator);  //Split the integer part and decimal part
                            String integerPart = str1[0]; // integer part
                            if (str1.length > 1) {
                                String decimalPart = str1[1].replaceAll("\\D", "");  // decimal part
                                String interString = integerPart.replaceAll("\\D", ""); // integer part
                                // With "." as separator, "1234.5678" keeps "1234" for grouping and
                                // "567" as decimals.
                                if (decimalPart.length() > maxDecimalLimit) {           // Truncate the decimal part to the max decimal limit
                                    decimalPart = decimalPart.substring(0, maxDecimalLimit);
                                }
                                interString = Utility.formatStringWithOnlyThousandSeparator(interString, thousandSeparator);
                                newString = interString + decimalSeparator + decimalPart;
                            } else {
                                integerPart = integerPart.replaceAll("\\D", ""); // integer part
                                integerPart = Utility.formatStringWithOnlyThousandSeparator(integerPart, thousandSeparator);
                                newString = integerPart + decimalSeparator;
                            }
                        } else {
                            // A lone separator becomes "0" plus the separator, e.g. "." gives
                            // "0.".
                            newString = zeroQty + decimalSeparator;
                        }
                    } else {
                        originalString = originalString.replaceAll("\\D", "");
                        originalString = Utility.formatStringWithOnlyThousandSeparator(originalString, thousandSeparator);
                        newString = originalString;
                    }
                    current = newString;
                    editTex.setText(newString);
                    if (editTex instanceof EditText) {
                        ((EditText) editTex).setSelection(newString.length());
                    }
                    onTextChange(newString, start, before, count);
                } catch (Exception e) {
                    // On any exception, zero formatted to decimalP places is shown instead;
                    // current is not updated and onTextChange is not called.
                    editTex.setText(Utility.getDecimalPlaceString(decimalP, 0.0));
                }
                editTex.addTextChangedListener(this);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChange(s);
    }

    public abstract void beforeTextChange(CharSequence s, int start, int count, int after);

    public abstract void onTextChange(CharSequence s, int start, int before, int count);

    public abstract void afterTextChange(Editable s);

}
