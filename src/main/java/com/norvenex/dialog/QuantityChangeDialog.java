/*
 * setValue works before or after the dialog is shown. The value is kept in a field and copied into
 * the EditText in onCreate, or written straight to it once that view exists. OK parses the text
 * and reports a positive quantity through onQTYSelected, then dismisses.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import dranetia.shreyans.R;

/**
 * Asks for a measured quantity (decimals allowed) of one item and passes it to onQTYSelected.
 */
public abstract class QuantityChangeDialog extends Dialog {

    private final String productName;
    /**
     * Starts empty, so the box opens blank if setValue was never called.
     */
    private String value = "";
    private EditText qtyEditText;

    public QuantityChangeDialog(Context context, String productName) {
        super(context);
        this.productName = productName;
    }

    public void setValue(String value) {
        this.value = value;
        if (qtyEditText != null) qtyEditText.setText(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.quantity_change_dialog_layout);
        TextView title = findViewById(R.id.title);
        qtyEditText = findViewById(R.id.qty_edit_text);
        Button ok = findViewById(R.id.ok);
        Button cancel = findViewById(R.id.cancel);
        title.setText(productName);
        qtyEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        qtyEditText.setText(value);
        // Selects the prefilled value, so typing replaces it.
        qtyEditText.selectAll();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Commas are removed before parsing, so "1,250.5" reads as 1250.5, and a
                    // decimal comma such as "2,5" becomes 25.
                    double qty = Double.parseDouble(qtyEditText.getText().toString().replace(",", ""));
                    // Zero or a negative value parses without error but is not reported, and the
                    // dialog stays open with no message. For example, "0" does nothing, while
                    // "1.5" calls onQTYSelected(1.5).
                    if (qty > 0) {
                        onQTYSelected(qty);
                        dismiss();
                    }
                } catch (NumberFormatException e) {
                    // Empty or non-numeric text fails to parse and puts the error on the field.
                    qtyEditText.setError(getContext().getString(R.string.quantity_change_dialog_invalid_qty));
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void onQTYSelected(double qty);
}
