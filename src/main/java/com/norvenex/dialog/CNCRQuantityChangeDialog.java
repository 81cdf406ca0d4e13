/*
 * Lets the user pick how much of one receipt line to credit, and shows the matching share of that
 * line's price. `init` sets the upper limit to the line's selected quantity minus the quantity
 * already credited, and starts the selection at that full amount. The plus and minus buttons and
 * typed text all change the shared `selectedQty`. Each change is re-rendered by `setPriceQty`.
 * Save closes the dialog and passes the position, quantity and note to the subclass's
 * `getSelectedQty`.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

/**
 * Abstract so the caller supplies `getSelectedQty`, which is where the chosen quantity ends up
 * when the user saves.
 */
public abstract class CNCRQuantityChangeDialog extends Dialog {

    private static final String CNCRQuantityChange = "CNCRQuantityChange";
    private Context context;
    private TextView productNameTextView;
    private EditText quantityEditText, priceEditText, noteEditText;
    private TextView quantityErrorTextView, priceErrorTextView;
    private Button cancelButton;
    private ImageButton addImageButton, removeImageButton;
    private Button saveTextView;
    private Receipt1 receipt;
    private int position;
    /**
     * `maxQty` is fixed once in `init`, while `selectedQty` is read and written by the buttons,
     * the text watcher and `setPriceQty`.
     */
    private double maxQty = 0, selectedQty = 0;


    public CNCRQuantityChangeDialog(Context context, Receipt1 receipt, int position) {
        super(context);
        this.context = context;
        this.receipt = receipt;
        this.position = position;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cncr_quantity_change);
        // Framework cancelling is off, so taps outside the dialog are handled by `onTouchEvent`
        // instead.
        setCancelable(false);
        // Views must be bound before `init` writes into them, and listeners are attached last.
        findViews();
        init();
        listeners();
    }

    protected void init(){
        productNameTextView.setText(receipt.getReceiptItemList().get(position).getProductName());
        //set max quantity
        double qty = receipt.getReceiptItemList().get(position).getSelectedQuantity() - receipt.getReceiptItemList().get(position).getCreditNoteQty();
        maxQty = qty;
        //start with the full remaining quantity selected
        selectedQty = qty;
        setPriceQty();
    }


    private void listeners(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments only if the result stays within the maximum; with max 7 and 6.5
                // selected, 7.5 is refused, though the fields are still redrawn.
                if(selectedQty + 1 <= maxQty){

                    selectedQty = selectedQty+1;

                }
                setPriceQty();

            }
        });

        removeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements only while the value is above 1, so 1 stays 1 and 1.5 becomes 0.5.
                if(selectedQty>1){

                    selectedQty = selectedQty - 1;

                }
                setPriceQty();
            }
        });
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is read at click time and passed along with the current quantity after
                // the dialog closes.
                dismiss();
                getSelectedQty(position,selectedQty,noteEditText.getText().toString());
            }
        });

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field only shows the error; `selectedQty` and the price keep their last
            // values.
            if(editable.toString().isEmpty()){
                quantityErrorTextView.setText(R.string.cncr_quantity_change_dialog_quantity_empty);
            }else {
                double quantity = Utility.convertLocaleDouble(quantityEditText.getText().toString(),3);
                // Typed values above the maximum are clamped, and `setPriceQty` then writes the
                // clamped value back into the field.
                if(quantity > maxQty){
                    selectedQty = maxQty;
                }else{
                    selectedQty = quantity;
                }
                setPriceQty();
                quantityErrorTextView.setText("");
            }
        }
    };

    private void setPriceQty(){

        String tempQty = Utility.getDecimalPlaceQty( selectedQty);


        // The watcher is detached while the text is replaced so `setText` doesn't re-enter
        // `afterTextChanged`, then reattached with the cursor at the end.
        quantityEditText.removeTextChangedListener(textWatcher);
        quantityEditText.setText(tempQty);
        quantityEditText.addTextChangedListener(textWatcher);
        quantityEditText.setSelection(tempQty.length());

        double selectedItemTotal = receipt.getReceiptWrapper().getItemCalculation(receipt.getReceiptItemList().get(position)).getItemGrandTotal();
        double totalQty = receipt.getReceiptItemList().get(position).getSelectedQuantity();
        // Per-unit price comes from the line's grand total over its full selected quantity, e.g.
        // 100 over 10 units is 10, so choosing 7 shows 70.
        double unitWisePrice = selectedItemTotal / totalQty;

        double newPrice = unitWisePrice * selectedQty;

        priceEditText.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),newPrice));


    }

    public abstract void getSelectedQty(int position,double quantity, String note);
    public void selectedItemUpdate(GetInvoiceDataAdapter invoiceAdapter,double maxQuantity, double minQuantity, String prefix){

    }

    private void findViews() {
        productNameTextView = (TextView) findViewById(R.id.product_name);
        quantityEditText = (EditText) findViewById(R.id.quantity);
        priceEditText = (EditText) findViewById(R.id.price);
        noteEditText = (EditText) findViewById(R.id.note);
        cancelButton = (Button) findViewById(R.id.cancel);
        addImageButton = (ImageButton) findViewById(R.id.add);
        removeImageButton = (ImageButton) findViewById(R.id.remove);
        saveTextView = (Button) findViewById(R.id.save);
        quantityErrorTextView = (TextView) findViewById(R.id.quantity_error);
        priceErrorTextView = (TextView) findViewById(R.id.price_error);
        // Price is display-only; it is derived from the quantity.
        priceEditText.setEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On finger-up outside the decor view's hit rectangle, the dialog closes and the event is
        // consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect dialogBounds = new Rect(0, 0, 0, 0);
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    /**
     * Builds a pattern with one `#` per decimal place, e.g. 2 gives "#.##".
     */
    private String createDecimalFormat(int decimalPlaces){
        String decimalString = "#.";
        for(int i = 0; i< decimalPlaces;i++){
            decimalString+="#";
        }
        return decimalString;
    }


    private double calculateTotal(double qty, double price){
        double total = qty * price;
        return total;
    }
}
