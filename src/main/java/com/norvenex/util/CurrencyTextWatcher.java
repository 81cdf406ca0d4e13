/*
 * Reformats an edited field after each change, either as a percentage or as a currency amount,
 * chosen by input_type. In percentage mode only the digits are kept and the value is capped at
 * 100. In currency mode the digits are read as an amount in minor units, scaled by decimalP, and
 * formatted with the locale returned by DataBase.getLocaleCurrency().
 */
package com.norvenex.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyTextWatcher implements TextWatcher {

    Locale languType = Locale.ENGLISH;
    boolean mEditing = false;
    /**
     * This is the number of fraction digits, 0 to 4; any other value skips parsing and formats
     * 0.0.
     */
    int decimalP;
    Context context;
    private DataBase database;
    private String input_type;

    /**
     * input_type is matched against Constant.TYPE_PERCENTAGE, and any other text selects the
     * currency path.
     */
    public CurrencyTextWatcher(int decimalP,String input_type) {
        this.decimalP = decimalP;
        this.input_type = input_type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        System.out.println("aksfhslasuhu " + s.toString());
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {

        database = new DataBase(context);
        if (input_type.equals(Constant.TYPE_PERCENTAGE)) {
            // mEditing blocks re-entry when s.replace fires this callback again. It is reset
            // after the replace, so every edit is formatted.
            if (!mEditing) {
                mEditing = true;

                // Every non-digit is stripped, the decimal point included: typing "9.5" leaves
                // "95", which is under the cap and stays, while "12.5" becomes "125" and is
                // replaced by "100".
                String digits = s.toString().replaceAll("\\D", "");
                try {
                    String formatted = digits;
                    // Empty digits, from deleting all text or typing only symbols, make
                    // parseDouble throw, and the catch clears the field.
                    double perVale = Double.parseDouble(digits);

                    // Any value of 100 or below keeps its typed digits and anything above becomes
                    // "100".
                    if (perVale > 100) {
                        formatted = "100";
                    }
                    s.replace(0, s.length(), formatted);

                } catch (NumberFormatException nfe) {
                    s.clear();
                }
            }
            mEditing = false;

        } else {

            //for currency amount

            Locale localeCurrency = database.getLocaleCurrency();
            if (!mEditing) {
                mEditing = true;

                String digits = s.toString().replaceAll("\\D", "");
                System.out.println("input_type >> " + input_type);
                NumberFormat nf = NumberFormat.getCurrencyInstance(localeCurrency);
                try {
                    double amount = 0.0;
                    // The digits are read as minor units. With decimalP 2, digits "12345" give
                    // 12345 / 100 = 123.45, which nf formats with at least two fraction digits in
                    // the currency's style.
                    if (decimalP == 0) {
                        nf.setMinimumFractionDigits(0);
                        amount = Double.parseDouble(digits) / 1;
                    } else if (decimalP == 1) {
                        nf.setMinimumFractionDigits(1);
                        amount = Double.parseDouble(digits) / 10;
                    } else if (decimalP == 2) {
                        nf.setMinimumFractionDigits(2);
                        amount = Double.parseDouble(digits) / 100;
                    } else if (decimalP == 3) {
                        nf.setMinimumFractionDigits(3);
                        amount = Double.parseDouble(digits) / 1000;
                    } else if (decimalP == 4) {
                        nf.setMinimumFractionDigits(4);
                        amount = Double.parseDouble(digits) / 10000;
                    }
                    String formatted;
                    if (input_type.equals(Constant.TYPE_PERCENTAGE) && amount > 100) {
                        formatted = nf.format(100L);
                    } else {
                        formatted = nf.format(amount);
                    }
                    s.replace(0, s.length(), formatted);
                    System.out.println("text formatted>> " + formatted);

                } catch (NumberFormatException nfe) {
                    // Deleting all digits lands here and empties the field instead of showing a
                    // zero amount.
                    s.clear();
                }
            }

            mEditing = false;
        }
    }

    public String getInput_type() {
        return input_type;
    }

    /**
     * Switches the mode for the next edit; the current text keeps its old formatting until it
     * changes.
     */
    public void setInput_type(String input_type) {
        this.input_type = input_type;
    }
}
