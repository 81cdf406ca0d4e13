/*
 * Draws a run of identical cells, one per count. When the constructor gets isSelected true, it
 * adds one extra cell at the end and colors it green.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dranetia.shreyans.R;

public class CellMinuteAdapter extends RecyclerView.Adapter<CellMinuteAdapter.ViewHolder> {
    private int count;
    private Context context;
    private boolean isSelected;

    public CellMinuteAdapter(Context context,int count, boolean isSelected){
        this.count = count;
        this.context = context;
        this.isSelected = isSelected;

        if (isSelected){
            // The extra row is the selected one. For example, count 3 with isSelected gives 4
            // rows, and row 3 is green.
            this.count = count+1;
        }

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_minute_recycler_item_layout, parent, false);
        return (new ViewHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Log.d("cell_recycler","count on adapter : "+count);
        if (isSelected){
            // count already includes the extra row, so count-1 is the last position.
            if (position == (count-1)){
                holder.constraintLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
            }
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout constraintLayout;
        public  ViewHolder(View view){
            super(view);
            constraintLayout = view.findViewById(R.id.item_layout);
        }
    }
}
