/*
 * Lists add-on groups in a ListView, each row holding a group title and a two-column grid of that
 * group's add-ons. Each row loads its add-ons from the database by group id and wraps them in a
 * new AddonAdapter. Every nested adapter gets the same selectedAddonList, so selections made in
 * any group build up in one list. Each nested adapter's callback is forwarded to the abstract
 * getSelectedAddonCodeListGroup.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.util.DataBase;

import java.util.List;

import dranetia.shreyans.R;

public abstract class AddonGroupListAdapter extends ArrayAdapter<AddonGroups> {
    private Context context;
    private List<AddonGroups> addonGroupsList;
    private DataBase database;
    /**
     * Shared by reference with every nested AddonAdapter this adapter creates.
     */
    private List<String> selectedAddonList;
    private int decimalPlace;

    public AddonGroupListAdapter(Context context, List<AddonGroups> addonGroupsList, List<String> selectedAddonList, int decimalPlace) {
        super(context, R.layout.addon_grop_card, addonGroupsList);
        this.selectedAddonList = selectedAddonList;
        this.addonGroupsList = addonGroupsList;
        this.context = context;
        this.decimalPlace = decimalPlace;
        // One database helper for the adapter's lifetime, used for each row's add-on query.
        this.database = new DataBase(context);
    }

    public abstract void getSelectedAddonCodeListGroup(List<String> addonCodeList);

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        // Reuses a recycled row when one is given; a new row is inflated without a parent, so its
        // root layout params are not applied.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.addon_grop_card, null);
        }

        AddonGroups addonGroups = addonGroupsList.get(position);

        TextView addonGroupName = view.findViewById(R.id.group_title);
        RecyclerView addonRecyclerView = view.findViewById(R.id.addon_rv);

        addonGroupName.setText(addonGroups.groupName);

        // Runs on every getView call, so a recycled row always gets fresh data and a fresh adapter
        // for its new group instead of keeping the old group's add-ons.
        List<Addons> addontList = database.getAddonsByGroupId(addonGroups.groupId);
        AddonAdapter datumAdapter = new AddonAdapter(addontList, context, selectedAddonList, decimalPlace) {
            @Override
            public void getSelectedAddonCodeList(List<String> addonCodeList) {
                // Forwards the nested adapter's selection change to this adapter's own callback.
                getSelectedAddonCodeListGroup(addonCodeList);
            }
        };
        addonRecyclerView.setAdapter(datumAdapter);
        addonRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // The call needs API 21. It stops the inner grid from scrolling by itself, so the outer
        // list handles scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addonRecyclerView.setNestedScrollingEnabled(false);
        }

        return view;
    }
}
