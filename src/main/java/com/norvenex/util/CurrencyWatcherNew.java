/*
 * Keeps an EditText showing a currency amount with decimalP fraction digits and hands the three
 * TextWatcher callbacks to abstract hooks that subclasses implement. Each formatting pass detaches
 * the watcher and writes text built by Utility.formatNumberStringToCurrency with Utility's
 * separators. It then moves the cursor to the end and reattaches the watcher, so its own setText
 * does not re-enter the formatting. Empty text is turned into zero with decimalP places.
 */
package com.norvenex.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

public abstract class CurrencyWatcherNew implements TextWatcher {

    Locale languType = Locale.ENGLISH;
    /**
     * This is the last text the watcher wrote. A change whose text equals it is skipped, so text
     * already in formatted form is not formatted again.
     */
    String current = "0.00";
    boolean mEditing = false;
    int decimalP;
    Context context;
    private DataBase database;
    private String input_type;
    private EditText editTex;

    public CurrencyWatcherNew(EditText editTex, int decimalP, String input_type) {
        this.decimalP = decimalP;
        this.input_type = input_type;
        this.database = new DataBase(context);
        this.editTex = editTex;
        this.languType = database.getLocaleCurrency();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeTextChange(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is replaced by the zero string from Utility.getDecimalPlaceString, with the
        // cursor at its end. The listener stays attached here, so that setText calls this method
        // again with non-empty text.
        if (s.toString().isEmpty()) {
            String changedDoubleValue = Utility.getDecimalPlaceString(decimalP, 0.00);
            editTex.setText(changedDoubleValue);
            editTex.setSelection(changedDoubleValue.length());
        } else {
            if (!s.toString().equals(current)) {
                editTex.removeTextChangedListener(this);
                String formattedValue;

                try {
                    formattedValue = Utility.formatNumberStringToCurrency(s.toString(), decimalP, Utility.getThousandSeparator(), Utility.getDecimalSeparator());
                    current = formattedValue;
                    editTex.setText(formattedValue);
                    editTex.setSelection(formattedValue.length());
                    // The hook receives the formatted text, not the raw s, together with the
                    // original positions.
                    onTextChange(formattedValue, start, before, count);
                } catch (NumberFormatException nfe) {
                    String changedDoubleValue = Utility.getDecimalPlaceString(decimalP, 0.00);
                    editTex.setText(changedDoubleValue);
                } catch (IndexOutOfBoundsException iia) {
                    String changedDoubleValue = Utility.getDecimalPlaceString(decimalP, 0.00);
                    editTex.setText(changedDoubleValue);
                } catch (Exception e) {
                    String changedDoubleValue = Utility.getDecimalPlaceString(decimalP, 0.00);
                    editTex.setText(changedDoubleValue);
                }
                // The watcher is reattached after the catch blocks in every case, so a failed
                // format does not leave the field unwatched.
                editTex.addTextChangedListener(this);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChange(s);
    }

    public abstract void onTextChange(CharSequence s, int start, int before, int count);

    public abstract void beforeTextChange(CharSequence s, int start, int count, int after);

    public abstract void afterTextChange(Editable s);
}
