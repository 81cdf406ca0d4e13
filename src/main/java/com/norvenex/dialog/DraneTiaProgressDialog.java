/*
 * Progress dialog in the DraneTia progress theme that swaps in a custom inflated layout when it is
 * created and cannot be cancelled by the user.
 */
package com.norvenex.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import dranetia.shreyans.R;

/**
 * Non-cancelable progress dialog that shows a custom layout in the DraneTia progress theme.
 */
public class DraneTiaProgressDialog extends ProgressDialog {
    private Context context;
    private ProgressBar progressBar;

    public DraneTiaProgressDialog(Context context) {
        super(context, R.style.DraneTiaProgressDialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sales_play_progress_dialog_layout, null);
        this.setContentView(view);
        // The inflated layout must contain a view with the progressBar id, or the next call throws
        // a NullPointerException.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setIndeterminate(false);
        setCancelable(false);
    }
}
