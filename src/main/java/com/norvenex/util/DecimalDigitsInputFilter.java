/*
 * Limits a number field to digits, an optional point and a set number of decimals.
 */
package com.norvenex.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {

    private Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsAfterZero) {
        mPattern = Pattern.compile("[0-9]+(\\.[0-9]{0," +digitsAfterZero+ "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Checks the whole text the edit would produce: with 2 decimals, "12.34" passes and
        // "12.345" is refused.
        String  newString = dest.toString().substring(0,dstart) + source.subSequence(start,end) + dest.toString().substring(dend);
        Matcher matcher = mPattern.matcher(newString);
        if(!matcher.matches()){
            return "";
        }
        // null keeps the edit as typed, while the "" returned above discards it.
        return null;
    }
}
