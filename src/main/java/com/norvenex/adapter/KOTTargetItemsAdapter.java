/*
 * Shows each receipt item as a RecyclerView row with its product name, the name of the KOT group
 * it goes to, and a status label. The list handed to the constructor drives both the row count and
 * the binding. Each bind finds the group name by scanning the attached group list held by the
 * shared KOTDynamicData instance, matching on the item's getIsKot value.
 */
package com.norvenex.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.KOTGroup;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.KOTDynamicData;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public class KOTTargetItemsAdapter extends RecyclerView.Adapter<KOTTargetItemsAdapter.MyViewHolder> {

    private static final String TAG = "KOTTargetItemsAdapter";
    /**
     * The constructor replaces this empty list with the caller's list, which is kept by reference,
     * so later changes to it show up only after the adapter is notified.
     */
    private List<ReceiptItem1> itemList = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_name, status, kot_target;


        public MyViewHolder(View view) {
            super(view);
            item_name = view.findViewById(R.id.item_name);
            status = view.findViewById(R.id.status);
            kot_target = view.findViewById(R.id.kot_target);

        }
    }

    public KOTTargetItemsAdapter(List<ReceiptItem1> itemList) {
        this.itemList = itemList;
    }

    @Override
    public KOTTargetItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params apply, but it is not
        // attached, because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kot_target_item, parent, false);

        return new KOTTargetItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final KOTTargetItemsAdapter.MyViewHolder holder, final int position) {

        holder.item_name.setText(itemList.get(position).getProductName());
        holder.kot_target.setText(getKOTGroupName(itemList.get(position)));

        Log.d(TAG, "_onBindViewHolder_ " + itemList.get(position).getIsNewItem());
        // The new-item flag is checked first, so an item with both flags set to 1 shows "New
        // item". The final branch clears the text because a recycled holder still carries the
        // previous row's status.
        if (itemList.get(position).getIsNewItem() == 1) {
            holder.status.setText("New item");
        } else if (itemList.get(position).getIsCancelItem() == 1) {
            holder.status.setText("Cancel item");
        }else{
            holder.status.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The group id string is compared with the item's getIsKot value turned into text, so isKot 3
     * matches groupId "3". The first match wins. An empty string comes back when no group matches
     * or the list is empty.
     */
    private  String getKOTGroupName (ReceiptItem1 receiptItem) {
        for (KOTGroup mKOTGroup : KOTDynamicData.getInstance().getKotAllAttachedGroupList()) {
            Log.d(TAG, "_getKOTGroupName_ " + "groupId=" +  mKOTGroup.groupId + " - " +"getIsKot=" + receiptItem.getIsKot());
            if (mKOTGroup.groupId.equals(String.valueOf(receiptItem.getIsKot()))) {
                return mKOTGroup.groupName;
            }
        }
        return "";
    }

}
