/*
 * Shows invoice items in a three-column ListView: item code, quantity and cost, each taken from a
 * GetInvoiceDataAdapter in the list given to the constructor.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import dranetia.shreyans.R;

public class PreBillItemAdapter extends BaseAdapter {

    /**
     * The empty list created here is replaced by the constructor argument.
     */
    ArrayList<GetInvoiceDataAdapter> freeBillDataList = new ArrayList<>();

    public PreBillItemAdapter(ArrayList<GetInvoiceDataAdapter> freeBillDataList) {
        this.freeBillDataList = freeBillDataList;
    }

    @Override
    public int getCount() {
        return freeBillDataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the item at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View objView = null;
        // With an empty list no view is inflated and null is returned.
        if(freeBillDataList.size() != 0) {
            // Inflates a new row without a parent on each call; the recycled view passed in is not
            // reused.
            objView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.three_col_list_item, null);

            TextView itemCode = (TextView) objView.findViewById(R.id.lblListItem1);
            TextView qty = (TextView) objView.findViewById(R.id.lblListItem2);
            TextView cost = (TextView) objView.findViewById(R.id.lblListItem3);

            itemCode.setText(freeBillDataList.get(position).getINVOICE_ITEMCODE());
            // The quantity goes through String.valueOf before setText, while the cost getter's
            // value is passed straight in.
            qty.setText(String.valueOf(freeBillDataList.get(position).getINVOICE_QTY()));
            cost.setText(freeBillDataList.get(position).getINVOICE_ITEM_COST());
        }
        return objView;
    }
}
