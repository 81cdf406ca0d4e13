/*
 * Lets the user divide an open bill into several receipts in a full-screen dialog and then save
 * them. The constructor looks up the starting receipt by the original's main invoice number. init
 * places that receipt first in splitReceipts, the list the adapter edits and SaveSplit later
 * receives. Subclasses supply the four abstract callbacks, which the back button and the SaveSplit
 * results drive, and each closing path dismisses this dialog before calling splitDismissMain.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.SplitReceiptsAdapter;
import com.norvenex.invoice.SaveSplit;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import java.util.ArrayList;

import dranetia.shreyans.R;

public abstract class SplitReceiptsDialog extends Dialog {

    private Context context;
    private OpenBillReceipt initialReceipt;
    private OpenBillReceipt originalReceipt;
    private DataBase dataBase;
    /**
     * Shared by reference between the adapter, which adds receipts to it, and SaveSplit when
     * saving.
     */
    ArrayList<OpenBillReceipt> splitReceipts = new ArrayList<>();
    private ImageView backImageView;
    private Button saveButton;
    private RecyclerView recyclerView;

    public SplitReceiptsDialog(Context context, DataBase dataBase, OpenBillReceipt originalSplitReceipt) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.dataBase = dataBase;
        // The receipt to split is fetched again through DataBase2 rather than taken from the
        // argument; the argument itself is kept as originalReceipt and passed to SaveSplit.
        initialReceipt = DataBase2.getKOTByMainInvoiceNumber(originalSplitReceipt.getMainInvoiceNumber());
        originalReceipt = originalSplitReceipt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because the platform rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.split_receipts_dialog_layout);
        init();
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                splitDismissMain();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result callbacks from SaveSplit are forwarded to the subclass. Only finished and
                // splitDismiss also close this dialog, and noDataToUploadSplit is reported the
                // same way as a finished upload.
                new SaveSplit(context, dataBase, splitReceipts,originalReceipt) {
                    @Override
                    public void finished() {
                        splitFinished();
                        SplitReceiptsDialog.this.dismiss();
                    }

                    @Override
                    public void uploadFinished() {
                        splitUploadFinished();
                    }

                    @Override
                    public void uploadFailed() {
                        splitUploadFailed();
                    }

                    @Override
                    public void splitDismiss() {
                        SplitReceiptsDialog.this.dismiss();
                        splitDismissMain();
                    }

                    @Override
                    public void noDataToUploadSplit() {
                        splitUploadFinished();
                    }
                }.save();
            }
        });
    }

    private void init() {
        // One span with orientation 0, which is RecyclerView.HORIZONTAL, so the receipts sit side
        // by side in a single scrolling row.
        GridLayoutManager reports = new GridLayoutManager(context, 1, 0, false);
        backImageView = findViewById(R.id.split_back);
        saveButton = findViewById(R.id.split_button);
        recyclerView = findViewById(R.id.split_recycler);
        recyclerView.setLayoutManager(reports);
        splitReceipts.add(initialReceipt);
        SplitReceiptsAdapter splitReceiptsAdapter = new SplitReceiptsAdapter(splitReceipts, context, dataBase) {
            @Override
            public void receiptCreated(int size) {
                // Scrolls to the position given by size whenever the adapter reports a newly
                // created receipt.
                recyclerView.smoothScrollToPosition(size);
            }
        };
        recyclerView.setAdapter(splitReceiptsAdapter);
    }

    public abstract void splitDismissMain();
    public abstract void splitFinished();
    public abstract void splitUploadFinished();
    public abstract void splitUploadFailed();

}
