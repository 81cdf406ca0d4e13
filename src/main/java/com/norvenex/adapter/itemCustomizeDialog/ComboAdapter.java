/*
 * ListView adapter that shows the combo's selected receipt items. The list is fetched once, in the
 * constructor. getView reuses a row view when one is offered and sets the product name and
 * formatted quantity.
 */
package com.norvenex.adapter.itemCustomizeDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.R;

/**
 * Lists the items chosen for a combo line (name and quantity) in the item customize dialog.
 */
public class ComboAdapter extends BaseAdapter {

    private final Context context;
    private final List<ReceiptItem1> comboItems;

    public ComboAdapter(Context context, ReceiptItem1 receiptItem) {
        this.context = context;
        // Read once here; the list must not be null because getCount calls size on it.
        this.comboItems = receiptItem.getSelectedComboReceiptItems();
    }

    @Override
    public int getCount() {
        return comboItems.size();
    }

    @Override
    public Object getItem(int position) {
        return comboItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the ListView has no recycled view to offer.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.combo_list_adapter_item, parent, false);
        }
        // The views are looked up on every call because no view holder is cached in the row.
        TextView name = convertView.findViewById(R.id.item_name);
        TextView qty = convertView.findViewById(R.id.item_qty);
        ReceiptItem1 item = comboItems.get(position);
        name.setText(item.getProductName());
        qty.setText(Utility.getDecimalPlaceQty(item.getQty()));
        return convertView;
    }
}
