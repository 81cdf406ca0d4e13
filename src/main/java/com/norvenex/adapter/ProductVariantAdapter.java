/*
 * Lists the variants of one product as selectable rows showing price and, for stock-controlled
 * variants, remaining stock. Selection is single: the adapter remembers the last selected holder
 * and model, clears their highlight on each tap, and reports the chosen code through the
 * subclass's getSelectProductCode. That callback also runs whenever a row already marked selected
 * is bound, so it can fire several times as rows are rebound. selectFirst can mark the first row
 * before the list is shown.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.ProductVariantRecyclerviewItemModel;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import dranetia.shreyans.R;

public abstract class ProductVariantAdapter extends RecyclerView.Adapter<ProductVariantAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ProductVariantRecyclerviewItemModel> productArrayList;

    /**
     * The last highlighted row and its model, cleared together on the next tap so the previous
     * choice loses its highlight.
     */
    private ViewHolder previousSelectedProductViewHolder;
    private ProductVariantRecyclerviewItemModel previousProductVariantRecyclerviewItemModel;
    /**
     * Set on the first tap; from then on isAlreadySelect no longer highlights a row, and only the
     * isSelect flag does.
     */
    private boolean isSelect = false;
    /**
     * Up to three fraction digits: 7.0 prints as 7, and 2.5 prints as 2.5.
     */
    private DecimalFormat df = new DecimalFormat("###.###");

    private int decimalPlaces;
    private String variantProductCode;
    private DataBase dataBase;

    public ProductVariantAdapter(Context context, DataBase dataBase, String variantProductCode, ArrayList<ProductVariantRecyclerviewItemModel> productArrayList) {
        decimalPlaces = ProfileData.getInstance().getDecimalPlaces();
        this.variantProductCode = variantProductCode;
        this.context = context;
        this.productArrayList = productArrayList;
        this.dataBase = dataBase;
    }

    /**
     * Marks the first row selected and reports its code. It does not notify, so call it before the
     * list is first bound or refresh afterwards. An empty list is only logged.
     */
    public void selectFirst() {
        try {
            productArrayList.get(0).setSelect(true);
            getSelectProductCode(productArrayList.get(0).getProductCode());
        } catch (IndexOutOfBoundsException e) {
            Log.e("ProductVariantAdapter", "Empty productArrayList array");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_variant_recyclerview_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductVariantRecyclerviewItemModel productVariantRecyclerviewItemModel = productArrayList.get(position);

        holder.nameTextView.setText(productVariantRecyclerviewItemModel.getProductName());

        // The price text is parsed to a number and then formatted to the profile's decimal places.
        double price = Utility.getNumuricString(productVariantRecyclerviewItemModel.getProductPrice());
        String priceString = Utility.getDecimalPlaceString(decimalPlaces, price);
        holder.priceTextView.setText(priceString);

        // A row preselected by its model is honoured only until the user taps a row; both branches
        // record the row as the current selection and report its code.
        if (productVariantRecyclerviewItemModel.isAlreadySelect() && !isSelect) {
            previousProductVariantRecyclerviewItemModel = productVariantRecyclerviewItemModel;
            previousSelectedProductViewHolder = holder;
            holder.backgroundLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.item_cuz_dialog_modifiers_bg_selected));
            getSelectProductCode(productVariantRecyclerviewItemModel.getProductCode());
        } else if (productVariantRecyclerviewItemModel.isSelect()) {
            previousProductVariantRecyclerviewItemModel = productVariantRecyclerviewItemModel;
            previousSelectedProductViewHolder = holder;
            holder.backgroundLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.item_cuz_dialog_modifiers_bg_selected));
            getSelectProductCode(productVariantRecyclerviewItemModel.getProductCode());
        } else {
            holder.backgroundLinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.item_cuz_dialog_modifiers_bg));
        }

        holder.backgroundLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                // This is null on a tap when no row has been bound or tapped as selected yet, so
                // there is nothing to clear.
                if (previousSelectedProductViewHolder != null) {
                    previousSelectedProductViewHolder.backgroundLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.item_cuz_dialog_modifiers_bg));
                    previousProductVariantRecyclerviewItemModel.setSelect(false);
                }
                holder.backgroundLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.item_cuz_dialog_modifiers_bg_selected));
                productVariantRecyclerviewItemModel.setSelect(true);
                previousSelectedProductViewHolder = holder;
                previousProductVariantRecyclerviewItemModel = productVariantRecyclerviewItemModel;
                getSelectProductCode(productVariantRecyclerviewItemModel.getProductCode());
            }
        });

        if (productVariantRecyclerviewItemModel.getStockControl() == 1) {
            holder.qty.setVisibility(View.VISIBLE);
            double inhandQTY = productVariantRecyclerviewItemModel.getInHandQty();
            // Stock shown is in-hand minus the change quantity stored for this code: 10 in hand
            // with 3 recorded gives 7 in normal colour, and a result of 0 or below turns the error
            // colour.
            inhandQTY = inhandQTY - dataBase.getChangeQty(productVariantRecyclerviewItemModel.getProductCode());
            holder.qty.setText(df.format(inhandQTY) + context.getString(R.string.product_variant_adapter_in_stock));
            if (inhandQTY > 0) {
                holder.qty.setTextColor(ContextCompat.getColor(context, R.color.list_sub_item_text_color));
            } else {
                holder.qty.setTextColor(ContextCompat.getColor(context, R.color.error_color));
            }
        } else {
            holder.qty.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return productArrayList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView priceTextView;
        TextView qty;
        LinearLayout backgroundLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.product_variant_item_name_textview);
            priceTextView = (TextView) itemView.findViewById(R.id.product_variant_item_price_textview);
            qty = (TextView) itemView.findViewById(R.id.qty);
            backgroundLinearLayout = (LinearLayout) itemView.findViewById(R.id.product_variant_item_layout);
        }
    }

    /**
     * Receives the selected variant's product code on each tap, from selectFirst, and whenever a
     * selected row is bound.
     */
    public abstract void getSelectProductCode(String productCode);
}
