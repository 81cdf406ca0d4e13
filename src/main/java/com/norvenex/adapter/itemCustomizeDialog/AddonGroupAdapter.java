/*
 * Builds one card per modifier group and fills it with one check box row per modifier on every
 * bind. A check box change writes isSelect straight into the shared Modifier object. The full
 * group list is then passed to getModifierGroup, so the subclass always sees the current state of
 * every group.
 */
package com.norvenex.adapter.itemCustomizeDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.ModifierGroup;
import com.norvenex.models.Modifier;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.R;

/**
 * One card per modifier (addon) group with a check box per modifier. Each change marks the
 * modifier selected (isSelect 1/0) and hands all groups to getModifierGroup.
 */
public abstract class AddonGroupAdapter extends RecyclerView.Adapter<AddonGroupAdapter.MyViewHolder> {

    private final Context context;
    private final List<ModifierGroup> modifierGroups;

    public AddonGroupAdapter(Context context, List<ModifierGroup> modifierGroups) {
        this.context = context;
        this.modifierGroups = modifierGroups;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.addon_grop_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ModifierGroup group = modifierGroups.get(position);
        holder.groupName.setText(group.getGroupName());
        // A recycled card still holds the previous group's rows, so they are removed before new
        // ones are added; without this, rows would pile up.
        holder.modifierLayout.removeAllViews();
        for (final Modifier modifier : group.getModifierList()) {
            // The row is inflated against modifierLayout so it gets that parent's layout params,
            // but it is not attached until addView.
            View row = LayoutInflater.from(context).inflate(R.layout.layout_modifier_item, holder.modifierLayout, false);
            CheckBox checkBox = row.findViewById(R.id.modifier_check);
            // The price uses the decimal places from the shared profile. For example, with 2
            // places a price of 1.5 shows as the name followed by two spaces and then 1.50.
            checkBox.setText(modifier.getName() + "  " + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), modifier.getPrice()));
            // The checked state is set before the listener is attached, and each check box is new,
            // so this initial setChecked never fires the callback.
            checkBox.setChecked(modifier.getIsSelect() > 0);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Any value greater than 0 reads back as checked, but this listener only ever
                // writes 1 or 0.
                modifier.setIsSelect(isChecked ? 1 : 0);
                getModifierGroup(modifierGroups);
            });
            holder.modifierLayout.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return modifierGroups.size();
    }

    /**
     * Called with the whole list, not just the group that changed.
     */
    public abstract void getModifierGroup(List<ModifierGroup> modifierGroups);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView groupName;
        LinearLayout modifierLayout;

        public MyViewHolder(View view) {
            super(view);
            groupName = view.findViewById(R.id.group_name);
            modifierLayout = view.findViewById(R.id.modifier_layout);
        }
    }
}
