/*
 * Lists products in one of three card layouts, showing name, price or variant count, a cart
 * quantity badge, stock text and an out-of-stock highlight. The adapter keeps its own copy of the
 * products. setProducts refills that copy, and addProductQTY updates one row in place from the
 * products database after a cart item changes. Card taps go to the ProductClickListener set by the
 * caller, and the info icon goes to the subclass's showProductInfoDialog. Decimal places are read
 * once from ProfileData at construction, so a later profile change needs a new adapter.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.database.ProductsDB;
import com.norvenex.models.ProductNew;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class ProductRecyclerViewAdapter extends RecyclerView.Adapter<ProductRecyclerViewAdapter.ProductViewHolder> {

    private static final String TAG = "ProductRecyclerView";

    private List<ProductNew> products = new ArrayList<>();
    private ProductClickListener productClickListener;
    /**
     * The pattern keeps up to three fraction digits and drops trailing zeros: 4.0 prints as 4, and
     * 12.5 prints as 12.5.
     */
    private DecimalFormat decimalFormatter = new DecimalFormat("###.###");
    private String selectedProductCode;
    /**
     * These are the values accepted for layoutType; any other value falls through to the linear
     * layout in onCreateViewHolder.
     */
    public static int LinearLayout = 0;
    public static int GridLayout = 1;
    public static int ImageGridLayout = 2;
    private int layoutType;
    private Locale langFormat;
    private final int decimalP;
    private Context context;
    private DataBase dataBase;

    public ProductRecyclerViewAdapter(Context context, DataBase dataBase, int layoutType) {
        this.context = context;
        this.dataBase = dataBase;
        this.layoutType = layoutType;
        this.langFormat = ProfileData.getInstance().getLangFormat(dataBase);
        // Fixed for the adapter's lifetime and applied to every non-variant price.
        this.decimalP = ProfileData.getInstance().getDecimalPlaces();
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list don't reach it; no
     * notify is sent, so the caller must refresh the adapter.
     */
    public void setProducts(List<ProductNew> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    public void setProductListener(ProductClickListener listener) {
        this.productClickListener = listener;
    }

    @Override
    public ProductRecyclerViewAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // The layout comes from the constructor's layoutType, not from viewType, so every row uses
        // the same layout.
        if (layoutType == GridLayout) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_product_grid_layout, parent, false);
        } else if (layoutType == ImageGridLayout) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_product_grid_image_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_product_linear_layout, parent, false);
        }
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView priceTextView;
        TextView qtyTextView;
        TextView itemCountTextView;

        ImageView imageImageView;

        CardView productLayout;

        ImageView infoImageView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.itemName);
            priceTextView = itemView.findViewById(R.id.price);
            qtyTextView = itemView.findViewById(R.id.qty);
            itemCountTextView = itemView.findViewById(R.id.item_count);
            imageImageView = itemView.findViewById(R.id.img);

            productLayout = itemView.findViewById(R.id.product_layout);
            infoImageView = itemView.findViewById(R.id.info_btn);
        }

        public void bind(final ProductNew product) {
            nameTextView.setText(product.getProductName());

            try {
                String priceString;
                // Variant parents show their variant count instead of a price, for example 3
                // followed by the variants label.
                if (product.getDataTable() == ProductNew.TABLE_PRODUCT_VARIANT) {
                    priceString = product.getNoOfVariant() + " " + context.getString(R.string.product_recycler_view_adapter_variants);
                } else {
                    priceString = Utility.getDecimalPlaceString(decimalP, Utility.getNumuricString(String.valueOf(product.getPrice())));
                }

                priceTextView.setText(priceString);
            } catch (Exception e) {
                priceTextView.setText("");
            }

            // The image is loaded for the linear and image-grid layouts only; a file that can't be
            // loaded falls back to the empty drawable through Picasso's error image.
            if (layoutType != GridLayout) {
                String filename = dataBase.getIcon(product.getImagePath()).path;
                Picasso.get()
                        .load(new File(filename))
                        .placeholder(R.drawable.empty)
                        .error(R.drawable.empty)
                        .into(imageImageView);
            }
            Log.d("_productList_", " product : " + product.getProductName() + " - " + product.getQty());
            // Each of these steps sets both of its states, so a recycled view is fully overwritten
            // for the new product.
            setSelectQTY(product.getQty());
            setInHandQTY(product);
            setColorChange(product);

            // INVISIBLE rather than GONE keeps the row's spacing the same for variant and plain
            // products.
            if (product.getDataTable() == ProductNew.TABLE_PRODUCT_VARIANT) {
                infoImageView.setVisibility(View.INVISIBLE);
            } else {
                infoImageView.setVisibility(View.VISIBLE);
            }

            productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped code before forwarding it; a listener must be set with
                    // setProductListener before any card is tapped.
                    selectedProductCode = product.getProductCode();
                    productClickListener.selectProduct(product);
                }
            });

            infoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProductInfoDialog(product);
                }
            });
        }

        /**
         * The badge shows the whole-number part: 2.7 shows 2, 150 shows 99+, and zero or below
         * hides it.
         */
        public void setSelectQTY(double qty) {
            if (qty > 0) {
                itemCountTextView.setVisibility(View.VISIBLE);
                if (qty > 99) {
                    itemCountTextView.setText("99+");
                } else {
                    itemCountTextView.setText(String.valueOf((int) qty));
                }
            } else {
                itemCountTextView.setVisibility(View.GONE);
            }
        }

        public void setInHandQTY(ProductNew product) {
            // Stock text appears only in the linear layout, for stock-controlled non-variant
            // products; for example, in-hand 7.25 shows 7.25 followed by the in-stock label.
            if (layoutType == LinearLayout) {
                if (product.getStockControl() == 1 && product.getDataTable() != ProductNew.TABLE_PRODUCT_VARIANT) {
                    String itemListStockText = decimalFormatter.format(product.getInHandQty()) + " " + context.getResources().getString(R.string.product_recycler_view_adapter_in_stock);
                    qtyTextView.setText(itemListStockText);
                    qtyTextView.setVisibility(View.VISIBLE);
                } else {
                    qtyTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                qtyTextView.setVisibility(View.INVISIBLE);
            }
        }

        public void setColorChange(ProductNew product) {
            // Each layout marks out-of-stock on a different view: the grid uses the name
            // background, the image grid the price background, and the linear layout the info icon
            // tint.
            if (layoutType == GridLayout) {
                // Both clauses need stock control on and in-hand qty of zero or below, so a
                // product is marked whenever those hold, composite or not.
                if ((product.getStockControl() == 1 && product.getInHandQty() <= 0)
                        || ((product.getIsComposite() == 1) && product.getStockControl() == 1 && product.getInHandQty() <= 0)) {
                    nameTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.item_card_text_bg_red));
                } else {
                    nameTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.item_card_text_bg_black));
                }
            } else if (layoutType == ImageGridLayout) {
                if ((product.getStockControl() == 1 && product.getInHandQty() <= 0)
                        || ((product.getIsComposite() == 1) && product.getStockControl() == 1 && product.getInHandQty() <= 0)) {
                    priceTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.item_card_text_bg_red));
                } else {
                    priceTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_black));
                }
            } else {
                if ((product.getStockControl() == 1 && product.getInHandQty() <= 0)
                        || ((product.getIsComposite() == 1) && product.getStockControl() == 1 && product.getInHandQty() <= 0)) {
                    infoImageView.setColorFilter(ContextCompat.getColor(context, R.color.error_color), PorterDuff.Mode.SRC_IN);
                } else {
                    infoImageView.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    /**
     * Re-reads the cart quantity for one item after the cart changes and refreshes only the
     * matching row; a null item changes nothing.
     */
    public void addProductQTY(ReceiptItem1 receiptItem1) {
        double qty = 0;
        double inHandQty = 0;
        if (receiptItem1 != null) {
            // Plain products take qty and in-hand qty from their stored row; if no row is found
            // both stay 0, which hides the badge.
            if (receiptItem1.getIsVariant() == 0) {
                ReceiptItem1 storedProduct = ProductsDB.getProductByProductCode(context, receiptItem1.getProductCode());
                if (storedProduct != null) {
                    qty = storedProduct.getQty();
                    inHandQty = storedProduct.getInHandQty();
                }
            } else {
                // Variants only update qty; the row's in-hand qty is left as it was.
                qty = ProductsDB.getVariantQtyInCart(receiptItem1.getVariantProductCode());
            }
        }

        Log.d(TAG, "_addProductQTY_ " + products.size());

        for (int i = 0; i < products.size(); i++) {
            ProductNew product = products.get(i);
            if (receiptItem1 != null) {
                // A variant item matches the row whose own product code equals the item's variant
                // product code.
                if (receiptItem1.getIsVariant() == 0 && product.getProductCode().equals(receiptItem1.getProductCode())) {
                    product.setQty(qty);
                    product.setInHandQty(inHandQty);
                    // Stops at the first match, so only one row is refreshed even if codes repeat.
                    notifyItemChanged(i);
                    break;
                } else if (receiptItem1.getIsVariant() == 1 && product.getProductCode().equals(receiptItem1.getVariantProductCode())) {
                    product.setQty(qty);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * The subclass opens product details; this is reached from the info icon, which is hidden on
     * variant rows.
     */
    public abstract void showProductInfoDialog(ProductNew modelProduct);

    public interface ProductClickListener {
        void selectProduct(ProductNew modelProduct);
    }
}
