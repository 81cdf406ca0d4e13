/*
 * Lists the KOT groups for one printer, each row showing the group name and an on/off switch. On
 * every bind, the row's selection is reloaded from the database for printerId and written into the
 * KOTGroup model before the switch shows it. Turning a switch updates that model and hands the
 * whole list to getSelectedGroupList, which a subclass must implement, for example to save the
 * choice.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.KOTGroup;
import com.norvenex.util.DataBase;

import java.util.List;

import dranetia.shreyans.R;

public abstract class KOTGroupsAdapter extends RecyclerView.Adapter<KOTGroupsAdapter.MyViewHolder> {

    private List<KOTGroup> KOTGroupList;
    private DataBase dataBase;
    private String printerId;


    /**
     * Receives the full list, with each item's isSelect flag, not just the selected groups.
     */
    public abstract void getSelectedGroupList(List<KOTGroup> KOTGroups);

    public KOTGroupsAdapter(DataBase dataBase, List<KOTGroup> KOTGroupList, String printerId) {
        this.dataBase = dataBase;
        this.KOTGroupList = KOTGroupList;
        this.printerId = printerId;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView group_name;
        SwitchCompat group_enable;

        public MyViewHolder(View view) {
            super(view);
            group_name = view.findViewById(R.id.group_name);
            group_enable = view.findViewById(R.id.group_enable);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.printer_group_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.group_name.setText(KOTGroupList.get(position).groupName);
        // The database value overwrites the in-memory flag on each bind. A toggle that the
        // getSelectedGroupList implementation does not save reverts when the row is bound again.
        KOTGroupList.get(position).isSelect = dataBase.isSelectKOTGroup(printerId, KOTGroupList.get(position).groupId);
        holder.group_enable.setOnCheckedChangeListener(null);
        holder.group_enable.setChecked(KOTGroupList.get(position).isSelect);
        // Must run after setChecked above; the old listener is cleared first so a recycled
        // holder cannot overwrite another row's selection.
        holder.group_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // position is the index captured at bind time and is used directly into
                // KOTGroupList.
                KOTGroupList.get(position).isSelect = isChecked;
                getSelectedGroupList(KOTGroupList);

            }
        });

    }

    @Override
    public int getItemCount() {
        return KOTGroupList.size();
    }


}
