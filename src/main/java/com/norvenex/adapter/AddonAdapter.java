/*
 * Shows add-ons as cards in a RecyclerView, each with a name and a price formatted to a set number
 * of decimal places. A tap on a card adds or removes that add-on's code in selectedAddonList,
 * redraws every card and then passes the whole list to the abstract getSelectedAddonCodeList. The
 * list is stored by reference, so the caller's own list is the one that changes. Selected cards
 * get a dark blue background and white text, and the rest get a white background and their
 * layout's colours.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class AddonAdapter extends RecyclerView.Adapter<AddonAdapter.MyViewHolder> {

    /**
     * Add-ons in display order; an adapter position indexes straight into this list.
     */
    private List<Addons> addonList;
    private Context context;
    /**
     * Codes of the selected add-ons. Toggling adds a code only when it is absent, so each code
     * appears at most once unless the list already held duplicates.
     */
    private List<String> selectedAddonList;
    /**
     * The constructor always overwrites this default.
     */
    private int decimalPlace = 2;
    /**
     * Fixed to English, so prices always use a comma for grouping and a dot for decimals, whatever
     * the device locale.
     */
    private Locale langFormat = Locale.ENGLISH;

    public AddonAdapter(List<Addons> addonList, Context context, List<String> selectedAddonList, int decimalPlace) {
        super();
        this.addonList = addonList;
        this.context = context;
        this.selectedAddonList = selectedAddonList;
        this.decimalPlace = decimalPlace;
    }

    /**
     * Captures the text colours from the inflated layout once, at creation, so the unselected
     * branch of onBindViewHolder can put them back after a selected bind set them to white.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView addonName, addonPrice;
        ColorStateList defaultNameColors, defaultPriceColors;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            addonName = (TextView) view.findViewById(R.id.txt_addon_name);
            addonPrice = (TextView) view.findViewById(R.id.txt_addon_price);
            cardView = (CardView) view.findViewById(R.id.card_view);
            defaultNameColors = addonName.getTextColors();
            defaultPriceColors = addonPrice.getTextColors();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but the view is not attached here because the
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.addon_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Called after every toggle, with the shared selected list already updated.
     */
    public abstract void getSelectedAddonCodeList(List<String> addonCodeList);

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Addons addons = addonList.get(position);
        holder.addonName.setText(addons.name);

        // The pattern is built at run time, for example "%,.2f" when decimalPlace is 2, which
        // turns 1234.5 into "1,234.50"; with 0 the same price becomes "1,235".
        holder.addonPrice.setText(String.format(langFormat,"%,." + decimalPlace + "f",addons.price));
        // The selected branch sets white text, and the unselected branch restores the text
        // colours the holder had from its layout, so a recycled holder does not keep white text.
        if (selectedAddonList.contains(addons.code)) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.dark_blue));
            holder.addonPrice.setTextColor(Color.WHITE);
            holder.addonName.setTextColor(Color.WHITE);
        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.addonPrice.setTextColor(holder.defaultPriceColors);
            holder.addonName.setTextColor(holder.defaultNameColors);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the code again through the position captured at bind time instead of the
                // addons local, and removes the code if present or adds it otherwise.
                if (selectedAddonList.contains(addonList.get(position).code)) {
                    selectedAddonList.remove(addonList.get(position).code);
                } else {
                    selectedAddonList.add(addonList.get(position).code);
                }
                // Rebinds every visible card so the colours follow the new selection before the
                // callback runs.
                notifyDataSetChanged();
                getSelectedAddonCodeList(selectedAddonList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addonList.size();
    }
}
