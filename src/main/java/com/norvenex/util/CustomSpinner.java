/*
 * Wraps a plain Spinner with hint and error TextViews found by id in the item view. Errors use the
 * error_color tint, and the normal underline color comes from the caller as a color resource id,
 * dLineColor, rather than being fixed.
 */
package com.norvenex.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import dranetia.shreyans.R;

public class CustomSpinner {

    private Context context;
    private Spinner spinner;
    private TextView txtHint;
    private TextView txtError;
    /**
     * This is resolved through ContextCompat.getColor each time it is applied, so it must be an
     * R.color resource id, not an ARGB value.
     */
    private int dLineColor;


    public CustomSpinner(View itemView, Context context, int dLineColor) {
        this.context = context;
        this.dLineColor = dLineColor;
        spinner = itemView.findViewById(R.id.spinner);
        txtHint = itemView.findViewById(R.id.hint);
        txtError = itemView.findViewById(R.id.error);
    }

    public Spinner getSpinner() {
        ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(ContextCompat.getColor(context, dLineColor)));
        return spinner;
    }

    public void setError(String errorText) {
        txtError.setVisibility(View.VISIBLE);
        txtError.setText(errorText);
        ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.error_color)));

        int paddingPixel = spinner.getPaddingLeft();
        txtError.setPadding(paddingPixel, 0, 0, 0);
    }

    public void hideError() {
        txtError.setVisibility(View.GONE);
        ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(ContextCompat.getColor(context, dLineColor)));
    }

    public void hideHint() {
        txtHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and leaves the hint's text and
     * padding untouched.
     */
    public void setHintVisibility(int visibility) {
       txtHint.setVisibility(visibility);
    }

    public void setHint(String hint) {
        txtHint.setText(hint);
        txtHint.setVisibility(View.VISIBLE);
        // The hint is indented by the spinner's left padding as read at this call, so padding set
        // on the spinner later is not followed.
        int paddingPixel = spinner.getPaddingLeft();
        txtHint.setPadding(paddingPixel, 0, 0, 0);
    }
}
