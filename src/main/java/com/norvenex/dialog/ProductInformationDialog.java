/*
 * Reads the ProductNew it is given and a DataBase opened in the constructor. The favourite box is
 * the only control that writes: it adds or removes the product code in the favourites store, then
 * calls the overridable refreshFavouriteProduct. Edit and close both dismiss, and edit then calls
 * the abstract navigateToEdit.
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
import android.widget.TextView;

import com.norvenex.models.ProductNew;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

/**
 * Shows a product's code, name, price and stock in hand, lets the cashier mark it as a favourite
 * and open it for editing.
 */
public abstract class ProductInformationDialog extends Dialog {

    private final Context context;
    private final ProductNew product;
    /**
     * Opened once per dialog and used both for the initial favourite state and for every later
     * toggle.
     */
    private final DataBase dataBase;

    public ProductInformationDialog(Context context, ProductNew product) {
        super(context);
        this.context = context;
        this.product = product;
        this.dataBase = new DataBase(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.product_information_dialog_layout);
        TextView code = findViewById(R.id.product_code);
        TextView name = findViewById(R.id.product_name);
        TextView price = findViewById(R.id.product_price);
        TextView stock = findViewById(R.id.product_stock);
        CheckBox favourite = findViewById(R.id.favourite);
        Button edit = findViewById(R.id.btn_edit);
        Button close = findViewById(R.id.close);

        // One decimal-places setting formats both price and in-hand quantity, so stock shows as
        // many places as money does.
        int decimalPlace = ProfileData.getInstance().getDecimalPlaces();
        code.setText(product.getProductCode());
        name.setText(product.getProductName());
        price.setText(Utility.getDecimalPlaceString(decimalPlace, product.getPrice()));
        stock.setText(Utility.getDecimalPlaceString(decimalPlace, product.getInHandQty()));
        // Set before the listener is attached, so loading the stored state neither writes it back
        // nor calls refreshFavouriteProduct.
        favourite.setChecked(dataBase.isFavouriteProduct(product.getProductCode()));
        favourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes at once; there is no save step, and closing the dialog keeps
                // the change.
                if (isChecked) {
                    dataBase.addProductToFavourite(product.getProductCode());
                } else {
                    dataBase.removeProductFromFavourite(product.getProductCode());
                }
                refreshFavouriteProduct();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before navigateToEdit, so the dialog is already gone when the subclass
                // acts.
                dismiss();
                navigateToEdit();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void navigateToEdit();

    /**
     * An empty hook rather than an abstract method, so subclasses that do not react to a favourite
     * change need not override it.
     */
    public void refreshFavouriteProduct() {
    }
}
