/*
 * Lists KOT print records, one row each with printer name, KOT number, date/time, a status icon
 * and a resend button. The icon is tinted green for a successful print and red for any other
 * status. A resend click passes the record id and the clicked view to the abstract resend method.
 * The openFrom value from the constructor decides, once per view holder, whether the KOT number
 * column is visible.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.KOTPrinterText;
import com.norvenex.util.Constant;

import java.util.List;

import dranetia.shreyans.R;

public abstract class KOTPrintTextAdapter extends RecyclerView.Adapter<KOTPrintTextAdapter.MyViewHolder> {

    private List<KOTPrinterText> kotPrinterTextList;
    private Context context;
    private int openFrom;

    public abstract void resend(String printTextId, View view);

    public KOTPrintTextAdapter(List<KOTPrinterText> kotPrinterTextList, Context context, int openFrom) {
        this.kotPrinterTextList = kotPrinterTextList;
        this.context = context;
        this.openFrom = openFrom;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView group_name;
        TextView invoice_number;
        ImageView status;
        TextView resend;
        TextView date_time;

        public MyViewHolder(View view) {
            super(view);
            group_name = view.findViewById(R.id.group_name);
            status = view.findViewById(R.id.status);
            resend = view.findViewById(R.id.resend);
            date_time = view.findViewById(R.id.date_time);
            invoice_number = view.findViewById(R.id.key_primary);

            // Hidden in the bill dialog and visible anywhere else. openFrom never changes after
            // construction, so deciding this once per holder is enough.
            if (openFrom == Constant.OPEN_BILL_DIALOG) {
                invoice_number.setVisibility(View.GONE);
            } else {
                invoice_number.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kot_printer_text, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        KOTPrinterText kotPrinterText = kotPrinterTextList.get(position);

        holder.group_name.setText(kotPrinterText.getPrinterName());
        holder.invoice_number.setText(kotPrinterText.getKotNumber());
        // Any status other than KOT_PRINT_SUCCESS, including unknown values, gets the red tint.
        if (kotPrinterText.getStatus() == Constant.KOT_PRINT_SUCCESS) {
            // SRC_IN keeps the icon's shape and replaces its colour with the tint.
            holder.status.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);
        } else {
            holder.status.setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
        }

        holder.resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, and reads the id from the list at click
                // time.
                resend(kotPrinterTextList.get(position).getId(), view);
            }
        });

        holder.date_time.setText(kotPrinterTextList.get(position).getDateTime());

    }

    @Override
    public int getItemCount() {
        return kotPrinterTextList.size();
    }


    /**
     * Only swaps the list reference. The caller must then notify the adapter, or RecyclerView
     * keeps showing and counting the old rows.
     */
    public void setKotPrinterTextList(List<KOTPrinterText> KotPrinterTextList) {
        this.kotPrinterTextList = KotPrinterTextList;

    }



}
