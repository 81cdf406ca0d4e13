/*
 * Lists order destinations for choosing several tables at once. Rows whose code is "OT" show only
 * their description and report clicks through onClickItem. Every other row shows its code as
 * checked text, ticks its checkbox when the code is in tableNames, and is marked in use when
 * database.checkTable returns true. The adapter only reads tableNames and leaves changing the
 * selection to its subclass. The supplied typeface is applied once to each holder's views when it
 * is created.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.OrderDestination;
import com.norvenex.util.DataBase;

import java.util.ArrayList;

import dranetia.shreyans.R;

public abstract class TableItemRecyclerAdapter  extends RecyclerView.Adapter<TableItemRecyclerAdapter.TableItemViewHolder>{
    private ArrayList<OrderDestination>tableList;
    private Typeface face;
    private Context context;
    /**
     * Codes counted as selected; binding only checks membership, so the ticks reflect this list's
     * contents at bind time.
     */
    private ArrayList<String> tableNames;
    private DataBase database;

    public TableItemRecyclerAdapter(ArrayList<OrderDestination> tableList, Typeface face, Context context, ArrayList<String> tableNames, DataBase database) {
        this.tableList = tableList;
        this.face = face;
        this.context = context;
        this.tableNames = tableNames;
        this.database = database;
    }

    @Override
    public TableItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_table_list_item,parent,false);
        return new TableItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TableItemViewHolder holder, final int position) {
        // Order type rows show only their description and pass clicks to onClickItem; table rows
        // clear the click listener here.
        if(tableList.get(position).getCode().equals("OT")){
            holder.tableIds.setVisibility(View.GONE);
            holder.tvInuse.setVisibility(View.GONE);
            holder.orderType.setVisibility(View.VISIBLE);
            holder.orderType.setText(tableList.get(position).getDescription());
            // The bound position is captured and passed to onClickItem when the row is tapped.
            holder.layout_ch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(position);
                }
            });
        }else{
            holder.tableIds.setVisibility(View.VISIBLE);
            holder.orderType.setVisibility(View.GONE);
            // Clearing the listener stops a holder reused from an "OT" row from still calling
            // onClickItem.
            holder.layout_ch.setOnClickListener(null);
            // The CheckedTextView and the CheckBox are set together in both branches, so a reused
            // row shows exactly the current code's selection.
            if (tableNames.contains(tableList.get(position).getCode())) {
                holder.tableIds.setChecked(true);
                holder.checkBox.setChecked(true);
            } else {
                holder.tableIds.setChecked(false);
                holder.checkBox.setChecked(false);
            }
            // A table found by checkTable gets the highlight colour and the in-use label; the else
            // branch hides the label and restores the default colour.
            if(database.checkTable(tableList.get(position).getCode())){
                holder.tableIds.setText(tableList.get(position).getCode());
                holder.tableIds.setTextColor(context.getResources().getColor(R.color.bg_gradient_start));
                holder.tvInuse.setVisibility(View.VISIBLE);
            }else{
                holder.tableIds.setText(tableList.get(position).getCode());
                // Restores the colours captured when the holder was created, which undoes the
                // highlight from an earlier in-use row.
                holder.tableIds.setTextColor(holder.defaultTableIdColors);
                holder.tvInuse.setVisibility(View.GONE);
            }
        }

    }

    public abstract void onClickItem(int position);

    @Override
    public int getItemCount() {
        return tableList.size();
    }

    public class TableItemViewHolder extends RecyclerView.ViewHolder{

        private CheckedTextView tableIds;
        private CheckBox checkBox;
        private TextView tvInuse;
        private TextView orderType;
        private LinearLayout layout_ch;
        private ColorStateList defaultTableIdColors;
        public TableItemViewHolder(View itemView) {
            super(itemView);
            tableIds = itemView.findViewById(R.id.check_table_id);
            // Captured right after lookup and before any bind recolours the view, so it holds the
            // layout's own text colours.
            defaultTableIdColors = tableIds.getTextColors();
            checkBox = itemView.findViewById(R.id.checkBox);
            tvInuse = itemView.findViewById(R.id.tv_in_use);
            tableIds.setTypeface(face);
            tvInuse.setTypeface(face);
            orderType = itemView.findViewById(R.id.orderType);
            layout_ch = itemView.findViewById(R.id.layout_ch);
        }
    }

}
