/*
 * Wraps a SearchableSpinner with hint and error TextViews found by id in a given item view. It
 * switches the spinner's underline tint between input_under_line and red as errors are shown and
 * hidden. The hint and error texts are indented by the spinner's left padding so they line up with
 * its content.
 */
package com.norvenex.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dranetia.shreyans.R;

public class CustomSearchSpinner {
    private Context context;
    private SearchableSpinner spinner;
    private TextView txtHint;
    private TextView txtError;

    public CustomSearchSpinner(View itemView, Context context, String hint) {
        this.context = context;
        spinner = itemView.findViewById(R.id.spinner);
        spinner.setSearchViewHint(hint);
        txtHint = itemView.findViewById(R.id.hint);
        txtError = itemView.findViewById(R.id.error);
    }

    public SearchableSpinner getSpinner() {
        // The tint is reset to the normal color each time the spinner is fetched. A getSpinner
        // call therefore also clears the red from an earlier setError, though the error text stays
        // visible.
        ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.input_under_line)));
        return spinner;
    }

    public void setError(String errorText) {
        txtError.setVisibility(View.VISIBLE);
        txtError.setText(errorText);
        ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red)));

        int paddingPixel = spinner.getPaddingLeft();
        txtError.setPadding(paddingPixel, 0, 0, 0);
    }

    public void hideError() {
        txtError.setVisibility(View.GONE);
        ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.input_under_line)));
    }

    public void hideHint() {
        // INVISIBLE keeps the hint's space in the layout, unlike the GONE used for the error text.
        txtHint.setVisibility(View.INVISIBLE);
    }

    public void setHint(String hint) {
        txtHint.setText(hint);
        txtHint.setVisibility(View.VISIBLE);
        int paddingPixel = spinner.getPaddingLeft();
        txtHint.setPadding(paddingPixel, 0, 0, 0);
    }
}
