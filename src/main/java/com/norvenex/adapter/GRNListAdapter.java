/*
 * Lists GRN records in a RecyclerView, each showing number, amount, date and supplier, and passes
 * a tapped record to the subclass through openGRN. The caller supplies the decimal places at
 * construction, and they set the precision of every shown amount.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.GRN;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class GRNListAdapter extends RecyclerView.Adapter<GRNListAdapter.MyViewHolder> {

    private List<GRN> grnList;
    private Context context;
    private Locale langFormat = Locale.ENGLISH;
    private int decimalPlace;

    public GRNListAdapter(Context context, Locale langFormat, int decimalPlace, List<GRN> grnList) {
        this.grnList = grnList;
        this.context = context;
        this.langFormat = langFormat;
        this.decimalPlace = decimalPlace;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grn_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GRN grn = grnList.get(position);
        System.out.println("__grndate__ " + grn.grnDate);
        // A resource label is followed by " :#" and the number, so number 15 shows as the label
        // then " :#15".
        holder.grnId.setText(context.getString(R.string.grn_list_adapter_grn_id) + " :#" + grn.grnNumber);
        // Precision comes from the decimalPlace passed to the constructor, not from ProfileData.
        holder.price.setText(Utility.getDecimalPlaceString(decimalPlace, grn.grnAmount));
        // grnDate is read as yyyy-MM-dd text and shown in the profile's date format through
        // Utility.formatDate.
        holder.date.setText(Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), grn.grnDate));
        holder.supplier.setText(context.getString(R.string.grn_list_adapter_supplier) + " :" + grn.supplierName);

        holder.grn_item_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position fixed at bind is looked up in grnList when the tap happens.
                openGRN(grnList.get(position));
            }
        });

    }

    /**
     * The subclass decides what opening a tapped record does.
     */
    public abstract void openGRN(GRN grn);

    @Override
    public int getItemCount() {
        return grnList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView grnId;
        private TextView price;
        private TextView supplier;
        private TextView date;
        private LinearLayout grn_item_wrapper;

        public MyViewHolder(View view) {
            super(view);
            grnId = view.findViewById(R.id.grn_id);
            price = view.findViewById(R.id.price);
            supplier = view.findViewById(R.id.supplier);
            date = view.findViewById(R.id.date);
            grn_item_wrapper = view.findViewById(R.id.grn_item_wrapper);
        }
    }
}
