/*
 * Declares a RecyclerView adapter over a list of ReceiptItem1, with a view holder that only passes
 * its view to the base class. Because getItemCount returns 0, RecyclerView never asks it to create
 * or bind a row.
 */
package com.norvenex.customViews;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.ReceiptItem1;

import java.util.ArrayList;

public class DraneTiaCartRecyclerAdapter extends RecyclerView.Adapter<DraneTiaCartRecyclerAdapter.DraneTiaCartViewHolder> {

    private ArrayList<ReceiptItem1> receiptItem1s;

    @NonNull
    @Override
    public DraneTiaCartRecyclerAdapter.DraneTiaCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull DraneTiaCartRecyclerAdapter.DraneTiaCartViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class DraneTiaCartViewHolder extends RecyclerView.ViewHolder {
        public DraneTiaCartViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
