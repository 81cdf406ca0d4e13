/*
 * Shows the cart's receipt items as rows of cart_item_layout, with the name, any modifier text,
 * the quantity, and a subtotal that the receipt wrapper in the CartViewModel works out for each
 * item. The whole list is swapped through setProducts, which redraws every row. Subclasses decide
 * what a row tap and a removal do, and bind wires the row tap to itemClicked. On each bind, the
 * view model's display count decides whether the rows are read-only or show an edit or delete
 * icon.
 */
package com.norvenex.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;
import com.norvenex.viewmodels.CartViewModel;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public abstract class CartProductAdapter extends RecyclerView.Adapter<CartProductAdapter.CartProductViewHolder> {
    private static final String TAG = "CartProductAdapter";
    /**
     * Starts empty, so getItemCount returns 0 before setProducts is first called.
     */
    private List<ReceiptItem1> products = new ArrayList<>();
    /**
     * Read on every bind, both for the per-item subtotal and for the display count that decides
     * whether the row can be edited.
     */
    private CartViewModel cartViewModel;

    public CartProductAdapter(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    /**
     * The list passed in is kept by reference and then every row is redrawn. A null list makes
     * getItemCount throw.
     */
    public void setProducts(List<ReceiptItem1> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CartProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_layout, parent, false);
        return new CartProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Subclass hook for removing an item from the cart.
     */
    public abstract void onProductRemove(ReceiptItem1 p);

    /**
     * Subclass hook run when an editable row is tapped.
     */
    public abstract void itemClicked(ReceiptItem1 receiptItem);


    public class CartProductViewHolder extends RecyclerView.ViewHolder {
        TextView name, price, qty, modifiers;
        ImageView editImageView, deleteImageView;
        LinearLayout itemLinearLayout;

        public CartProductViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            price = itemView.findViewById(R.id.item_price);
            qty = itemView.findViewById(R.id.item_qty);
            modifiers = itemView.findViewById(R.id.modifiers_textview);
            editImageView = itemView.findViewById(R.id.edit_icon);
            deleteImageView = itemView.findViewById(R.id.delete_icon);
            itemLinearLayout = itemView.findViewById(R.id.item_layout);
        }

        /**
         * Runs again each time a holder is reused for another item, so each branch below sets
         * every visibility it touches rather than relying on the previous bind.
         */
        public void bind(ReceiptItem1 receiptItem) {
            name.setText(receiptItem.getProductName());

            String modifierListString = receiptItem.getModifierListString();
            // An empty modifier string hides the view with GONE, so the row collapses to the name
            // line. The string must not be null, because isEmpty is called on it.
            if (!modifierListString.isEmpty()) {
                modifiers.setVisibility(View.VISIBLE);
                modifiers.setText(modifierListString);
            } else {
                modifiers.setVisibility(View.GONE);
            }

            qty.setText(Utility.getDecimalPlaceQty(receiptItem.getSelectedQuantity()));
            // The price column shows the item's subtotal from the receipt wrapper's per-item
            // calculation, rounded to the profile's decimal places, and not the raw item price
            // that is logged below.
            String itemSubtotal = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), cartViewModel.getReceipt().getReceiptWrapper().getItemCalculation(receiptItem).getItemSubtotal());

            Log.d(TAG, "_bind_ " + receiptItem.getItemPrice());

            price.setText(itemSubtotal);

            // Display count 2: items are read-only, no edit or delete
            if (cartViewModel.getDisplayCount() == 2) {
                editImageView.setVisibility(View.GONE);
                deleteImageView.setVisibility(View.GONE);
                itemLinearLayout.setClickable(false);
            } else {
                // For editable rows, the item's insert/update flag picks one icon, and a tap
                // anywhere on the row hands the item to itemClicked.
                setEditDeleteVisibility(receiptItem);

                itemLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the item that was bound when the listener was created.
                        itemClicked(receiptItem);
                    }
                });
            }
        }

        /**
         * Exactly one icon shows. The delete icon shows only when the flag equals
         * ITEM_DELETE_ONLY, and the edit icon shows for any other value.
         */
        private void setEditDeleteVisibility(ReceiptItem1 receiptItem1) {
            if (receiptItem1.getInsertUpdate() == ReceiptItem1.ITEM_DELETE_ONLY) {
                editImageView.setVisibility(View.GONE);
                deleteImageView.setVisibility(View.VISIBLE);
            } else {
                editImageView.setVisibility(View.VISIBLE);
                deleteImageView.setVisibility(View.GONE);
            }
        }

    }
}
