/*
 * Shows pending KOT print notifications, one row per record, with the printer name, a resend
 * button and a close button. Resend passes the record id to the abstract resend method and then
 * removes the row, while close only removes it. removeAt deletes the item, tells RecyclerView
 * about the removal, and calls the abstract removeViews once the list is empty.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.KOTPrinterText;

import java.util.List;

import dranetia.shreyans.R;

public abstract class KOTPrintTextNotificationAdapter extends RecyclerView.Adapter<KOTPrintTextNotificationAdapter.MyViewHolder> {

    private List<KOTPrinterText> kotPrinterTextList;
    private Context context;

    public abstract void resend(String printTextId);

    public abstract void removeViews();

    public KOTPrintTextNotificationAdapter(List<KOTPrinterText> kotPrinterTextList, Context context) {
        this.kotPrinterTextList = kotPrinterTextList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView group_name;
        ImageView close;
        TextView resend;

        public MyViewHolder(View view) {
            super(view);
            group_name = view.findViewById(R.id.group_name);
            close = view.findViewById(R.id.close);
            resend = view.findViewById(R.id.resend);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kot_printer_notification_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        KOTPrinterText kotPrinterText = kotPrinterTextList.get(position);

        holder.group_name.setText(kotPrinterText.getPrinterName());

        holder.resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id is read before removeAt runs, so it still belongs to the row that was
                // clicked.
                resend(kotPrinterTextList.get(position).getId());

                try {
                    // position is the index captured at bind time. An index no longer in range
                    // makes remove throw IndexOutOfBoundsException, which is caught and ignored,
                    // so the click does nothing.
                    removeAt(position);
                } catch (Exception e) {

                }


            }
        });

        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    removeAt(position);
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return kotPrinterTextList.size();
    }

    public void removeAt(int position) {
        kotPrinterTextList.remove(position);
        // notifyItemRemoved animates the removal. The range-change call then rebinds the rows from
        // position onward, so their click listeners capture their new positions.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, kotPrinterTextList.size());
        // For example, closing the last remaining notification leaves size 0, so removeViews lets
        // the owner hide the panel.
        if (kotPrinterTextList.size() == 0) {
            removeViews();
        }

    }



}
