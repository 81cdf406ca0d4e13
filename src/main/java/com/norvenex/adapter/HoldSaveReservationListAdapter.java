/*
 * Displays a list of order destinations in a RecyclerView, one row per destination showing its
 * name, and reports row taps to an optional listener by adapter position. The list is held by
 * reference and read on every bind. The listener is handed to each view holder when that holder is
 * created.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.OrderDestination;

import java.util.List;

import dranetia.shreyans.R;

public class HoldSaveReservationListAdapter extends RecyclerView.Adapter<HoldSaveReservationListAdapter.CategoryViewHolder> {

    private List<OrderDestination> orderDestinationList;
    private HoldSaveReservationListAdapter.OnItemClickListener  mListener;

    public interface  OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Swaps only the backing list reference, so the adapter must then be notified of the change
     * before RecyclerView re-binds its rows.
     */
    public void setOrderDestinationList(List<OrderDestination> orderDestinationList) {
        this.orderDestinationList = orderDestinationList;
    }

    /**
     * Each holder copies the listener when onCreateViewHolder builds it, so a listener set after
     * rows exist does not reach those rows; set it before the adapter is attached.
     */
    public void setOnItemClickListener(HoldSaveReservationListAdapter.OnItemClickListener listener)
    {
        mListener = listener;
    }

    public HoldSaveReservationListAdapter(List<OrderDestination> orderDestinationList) {
        this.orderDestinationList = orderDestinationList;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while RecyclerView itself decides when to attach it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_table_spinner, parent, false);
        return new HoldSaveReservationListAdapter.CategoryViewHolder(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(HoldSaveReservationListAdapter.CategoryViewHolder holder, int position) {
        OrderDestination orderDestination = orderDestinationList.get(position);
        holder.categoryTextView.setText(orderDestination.getName());
    }

    @Override
    public int getItemCount() {
        return orderDestinationList.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTextView;

        CategoryViewHolder(View itemView, final HoldSaveReservationListAdapter.OnItemClickListener listener) {
            super(itemView);
            categoryTextView = itemView.findViewById(R.id.table_category_textView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time rather than stored at bind, so it
                        // stays correct after items move; NO_POSITION during a pending removal or
                        // layout pass means the tap is dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
