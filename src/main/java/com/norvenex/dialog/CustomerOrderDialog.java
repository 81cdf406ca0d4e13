/*
 * Abstract confirmation dialog whose results all leave through four abstract callbacks: customer
 * choice, advance toggle, save and a total refresh. Before calling out, it writes two things back
 * into the shared Receipt1: the customer picked in DialogSelectCustomer and the trimmed note. The
 * subclass therefore finds them on the receipt as well as in the arguments. updateTotal runs once,
 * at the end of onCreate, after every view and listener is wired.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.norvenex.models.Receipt1;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

/**
 * Confirms a customer order: shows the receipt's customer (a tap picks another) and grand total,
 * takes the order note and whether an advance is paid now, then calls save with the note.
 */
public abstract class CustomerOrderDialog extends Dialog {

    /**
     * Kept so the nested customer picker can build its own dialog from it.
     */
    private final Context context;
    /**
     * Shared with the caller and changed in place (customer and bill note), so changes made here
     * are visible to the caller.
     */
    private final Receipt1 receipt;

    public CustomerOrderDialog(Context context, Receipt1 receipt) {
        super(context);
        this.context = context;
        this.receipt = receipt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customer_order_dialog_layout);
        final TextView customerName = findViewById(R.id.customer_name);
        TextView total = findViewById(R.id.total);
        final EditText note = findViewById(R.id.note);
        CheckBox advance = findViewById(R.id.advance_payment);
        Button save = findViewById(R.id.save);
        Button cancel = findViewById(R.id.cancel);

        // With no customer on the receipt, the name view keeps the layout's text until one is
        // picked.
        if (receipt.getCustomer() != null) {
            customerName.setText(receipt.getCustomer().getCustomerFirstName());
        }
        customerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 0 is passed to DialogSelectCustomer as it stands; only selectedCustomer
                // acts, and the other two overrides do nothing.
                new DialogSelectCustomer(context, receipt, 0) {
                    @Override
                    public void selectedCustomer(String customerId, double redeemPoint) {
                        // The customer is looked up by code and stored on the receipt before the
                        // label reads it back. The label and the selectCustomer callback then both
                        // follow the receipt's new customer.
                        receipt.setCustomer(DataBase2.getCustomerByCode(customerId));
                        customerName.setText(receipt.getCustomer().getCustomerFirstName());
                        selectCustomer(customerId, redeemPoint);
                    }

                    @Override
                    public void enableCustomerButton() {

                    }

                    @Override
                    public void showPurchaseHistory(String customerId) {

                    }
                }.show();
            }
        });
        // Formatted to the number of decimal places held in ProfileData, the same setting other
        // dialogs use for money.
        total.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptWrapper().getReceiptGrandTotal()));
        // Prefilled with the receipt's current note, so reopening the dialog shows the earlier
        // text.
        note.setText(receipt.getBillNote());
        advance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only reports the new checked state; recording the advance is left to the
                // subclass.
                AdvancePaymentCheck(isChecked);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed note goes onto the receipt first, then to save, so both carry the
                // same text; the dialog does not dismiss itself here.
                receipt.setBillNote(note.getText().toString().trim());
                save(note.getText().toString().trim());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Called last, once every view is filled, so the subclass can adjust totals on a fully
        // built dialog.
        updateTotal();
    }

    public abstract void save(String note);

    public abstract void updateTotal();

    public abstract void selectCustomer(String customerId, double redeemPoint);

    public abstract void AdvancePaymentCheck(boolean enable);
}
