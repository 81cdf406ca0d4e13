/*
 * Feeds a RecyclerView with every product read from DataBase, showing each one's name, category,
 * image and a checkbox, and narrows the shown rows with a text filter. Checkbox state is kept in a
 * map keyed by product code, so it follows the product, not the row position, through filtering
 * and view recycling. Each toggle calls the abstract addProduct or removeProduct so the owner can
 * keep its own selection. Each toggle also updates the search field's error and the close button's
 * tint, which come from the constructor.
 */
package com.norvenex.fragments.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

public abstract class AssignProductAdapter extends RecyclerView.Adapter<AssignProductAdapter.MyViewHolder> implements Filterable {

    /**
     * productList holds everything loaded at construction; productListTemp is what is currently
     * bound and counted, either productList itself or a filtered subset of it.
     */
    private List<GetProductAdapter> productList, productListTemp;
    /**
     * Codes checked through this adapter, appended on check and removed on uncheck; the owner
     * receives the same codes through addProduct and removeProduct.
     */
    private List<String> selectedProductList = new ArrayList<>();
    private Context context;
    /**
     * Maps product code to checked state; a missing entry means the row has never been bound or
     * clicked, and it is treated as unchecked.
     */
    private HashMap<String, Boolean> checkBoxStatus = new HashMap<>();
    private DataBase dataBase;
    private TextInputLayout search_wrapper;
    private ImageButton closeSearchImageButton;
    private EditText searchView;

    public abstract void addProduct(String code);

    public abstract void removeProduct(String code);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView productNameTextView, productCategoryNameTextView;
        private ImageView productImage;

        public MyViewHolder(View view) {
            super(view);

            productImage = view.findViewById(R.id.product_image);
            productNameTextView = view.findViewById(R.id.prouct_name);
            checkBox = view.findViewById(R.id.product_checkbox);
            productCategoryNameTextView = view.findViewById(R.id.product_category_name);
        }
    }

    public AssignProductAdapter(Context context,
                                TextInputLayout search_wrapper,
                                ImageButton closeSearchImageButton,
                                EditText searchView) {
        dataBase = new DataBase(context);
        // Both lists start as the same list object, so before any filter runs the adapter shows
        // every product.
        this.productListTemp = this.productList = dataBase.getAllProductForProduct();
        this.context = context;
        this.search_wrapper = search_wrapper;
        this.closeSearchImageButton = closeSearchImageButton;
        this.searchView = searchView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.assign_product_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.productNameTextView.setText(productListTemp.get(position).pName);
        holder.productCategoryNameTextView.setText(productListTemp.get(position).getpCategory());
        // The empty path is kept when the icon lookup throws, so decodeFile yields null and the
        // placeholder drawable is shown instead.
        String path = "";
        try {
            path = dataBase.getIcon(productListTemp.get(position).pImagePath).path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        if (bitmap != null) {
            holder.productImage.setImageBitmap(bitmap);
        } else {
            holder.productImage.setImageDrawable(context.getResources().getDrawable(R.drawable.empty));
        }

        // Rows are recycled, so the checkbox is always set explicitly here; an unseen code is
        // recorded as false so later lookups find an entry.
        if (checkBoxStatus.get(productListTemp.get(position).getpCode()) != null) {
            if (checkBoxStatus.get(productListTemp.get(position).getpCode())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            checkBoxStatus.put(productListTemp.get(position).getpCode(), false);
            holder.checkBox.setChecked(false);
        }


        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click clears the error the owner shows when saving with no selection, and
                // resets the close button tint: blue while the search field has focus, grey
                // otherwise.
                search_wrapper.setErrorEnabled(false);
                if (searchView.hasFocus()) {
                    closeSearchImageButton.setColorFilter(Color.BLUE);
                } else {
                    closeSearchImageButton.setColorFilter(Color.parseColor("#626262"), PorterDuff.Mode.SRC_IN);
                }
                String productCode = productListTemp.get(position).getpCode();
                // Flips the stored state: true becomes false with removeProduct, while false or a
                // missing entry becomes true with addProduct.
                if (checkBoxStatus.get(productCode) != null) {
                    if (checkBoxStatus.get(productCode)) {
                        selectedProductList.remove(productCode);
                        removeProduct(productCode);
                        checkBoxStatus.put(productCode, false);
                    } else {
                        selectedProductList.add(productCode);
                        addProduct(productCode);
                        checkBoxStatus.put(productCode, true);
                    }
                } else {
                    selectedProductList.add(productCode);
                    addProduct(productCode);
                    checkBoxStatus.put(productCode, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productListTemp.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<GetProductAdapter> filteredList = new ArrayList<>();
                // Empty text yields the full list unchanged; any other text is lowercased before
                // matching.
                if (charSequence.length() == 0) {
                    filteredList = productList;
                } else {
                    filteredList = getFilteredResults(charSequence.toString().toLowerCase());
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A null constraint, which the owner sends when the search box is emptied,
                // restores the full list whatever the filter results hold.
                if (charSequence == null) {
                    productListTemp = productList;
                } else {
                    productListTemp = (List<GetProductAdapter>) filterResults.values;
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Keeps products whose lowercased name contains the constraint, otherwise those whose code
     * contains it as written; because the constraint is already lowercased, "ab" matches the name
     * "Abc" but not the code "AB12" when the name does not match. Each product is added at most
     * once.
     */
    private List<GetProductAdapter> getFilteredResults(String constraint) {
        List<GetProductAdapter> getProductAdapters = new ArrayList<>();

        for (GetProductAdapter getProductAdapter : productList) {
            if (getProductAdapter.pName.toLowerCase().contains(constraint)) {
                getProductAdapters.add(getProductAdapter);
            } else if (getProductAdapter.getpCode().contains(constraint)) {
                getProductAdapters.add(getProductAdapter);
            }
        }
        return getProductAdapters;
    }
}
