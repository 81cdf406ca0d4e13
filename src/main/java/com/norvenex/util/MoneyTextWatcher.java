/*
 * Reformats an EditText as a money amount while the user types. Each entered digit counts as
 * cents, and the value is formatted for the given locale and decimal places with the cursor moved
 * to the end. The view is held weakly so that the watcher does not keep it alive.
 */
package com.norvenex.util;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;

public class MoneyTextWatcher implements TextWatcher {

    // the editing text box
    private final WeakReference<EditText> editTextWeakReference;
    private int decimalPlace;
    private Locale langFormat;

    public MoneyTextWatcher(EditText editText, int decimalPlace, Locale langFormat) {
        editTextWeakReference = new WeakReference<EditText>(editText);
        this.decimalPlace = decimalPlace;
        this.langFormat = langFormat;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private String previousText = "";

    @Override
    public void afterTextChanged(Editable editable) {
        EditText editText = editTextWeakReference.get();
        if (editText == null)
            return;
        String s = editable.toString();
        if (s.isEmpty())
            return;
        // Removed before setText so the change does not re-enter this method; every path after
        // this point adds the listener back.
        editText.removeTextChangedListener(this);
        // clean string
        String cleanString = s.replaceAll("[$,.]", "");
        BigDecimal parsed;
        try {
            // After stripping, "1,234" becomes 1234, which is scaled to 1234.00 and divided by 100
            // at that scale of 2, giving 12.34.
            parsed = new BigDecimal(cleanString)
                    .setScale(2, BigDecimal.ROUND_FLOOR)
                    .divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
        } catch (NumberFormatException e) {
            // Text that is still not a number after stripping stays as typed.
            editText.addTextChangedListener(this);
            return;
        }
        double result = parsed.doubleValue();
        if (result == 0) {
            String formatted = Utility.getDecimalPlaceString(langFormat, decimalPlace, 0.00);
            editText.setText(formatted);
            editText.addTextChangedListener(this);
        } else {
            String formatted = Utility.getDecimalPlaceString(langFormat, decimalPlace, result);
            // Matching the previous output means the edit, such as deleting only a separator,
            // changed nothing after formatting, so one character at the cursor is removed instead.
            if (previousText.equals(formatted)) {
                int s_cursorLoc = editText.getSelectionStart();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(formatted);
                stringBuilder.delete(s_cursorLoc, s_cursorLoc + 1);
                formatted = stringBuilder.toString();
            }
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            previousText = formatted;
            editText.addTextChangedListener(this);
        }
    }
}
