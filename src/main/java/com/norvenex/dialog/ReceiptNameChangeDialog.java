/*
 * The two-argument constructor starts with an empty note, and the four-argument one also copies
 * the note of the given OpenBillReceipt. onCreate prefills both fields. Save checks the name, then
 * dismisses and passes the trimmed name and note to onSave.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.DataBase;

import dranetia.shreyans.R;

/**
 * Names a receipt before it is held (saved as an open bill) and takes its bill note; onSave gets
 * the name and the note.
 */
public abstract class ReceiptNameChangeDialog extends Dialog {

    private final String receiptName;
    /**
     * Starts as "" and is replaced only by a non-null note.
     */
    private String billNote = "";

    public ReceiptNameChangeDialog(Context context, String receiptName) {
        super(context);
        this.receiptName = receiptName;
    }

    public ReceiptNameChangeDialog(Context context, DataBase dataBase, String receiptName, OpenBillReceipt receipt) {
        this(context, receiptName);
        // A null receipt or a null note keeps the empty default.
        if (receipt != null && receipt.getBillNote() != null) {
            billNote = receipt.getBillNote();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.receipt_name_change_dialog_layout);
        final EditText nameEditText = findViewById(R.id.receipt_name);
        final EditText noteEditText = findViewById(R.id.bill_note);
        Button save = findViewById(R.id.btn_save);
        Button cancel = findViewById(R.id.cancel);
        nameEditText.setText(receiptName);
        // Selects the whole name, so typing replaces it.
        nameEditText.selectAll();
        noteEditText.setText(billNote);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before the check, so whitespace alone counts as empty. For
                // example, "  " shows the error and keeps the dialog open.
                String name = nameEditText.getText().toString().trim();
                if (name.isEmpty()) {
                    nameEditText.setError(getContext().getString(R.string.receipt_name_change_dialog_name_cannot_be_empty));
                    return;
                }
                // Dismissed before onSave; the note is trimmed too and may be empty.
                dismiss();
                onSave(name, noteEditText.getText().toString().trim());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void onSave(String receiptName, String billNote);
}
