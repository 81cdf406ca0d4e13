/*
 * Shows a list of ShiftReportsDTO, one row per report with its start time, end time and user. The
 * subclass decides what a tap does by implementing onShiftEndItemClick, which receives the report
 * bound to that row. The adapter keeps the caller's list itself, so the owner has to call a notify
 * method after adding or removing entries for the rows to change.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.DTOs.ShiftReportsDTO;

import java.util.ArrayList;

import dranetia.shreyans.R;

/**
 * Past shift end reports: start and end time and cashier of each shift; a tap calls
 * onShiftEndItemClick.
 */
public abstract class PastShiftReportsRecyclerViewAdapter extends RecyclerView.Adapter<PastShiftReportsRecyclerViewAdapter.MyViewHolder> {

    private final ArrayList<ShiftReportsDTO> shiftReports;

    public PastShiftReportsRecyclerViewAdapter(ArrayList<ShiftReportsDTO> shiftReports) {
        this.shiftReports = shiftReports;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.past_shift_reports_recyclerview_adapter_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ShiftReportsDTO report = shiftReports.get(position);
        holder.startTime.setText(report.getStartTime());
        holder.endTime.setText(report.getEndTime());
        holder.user.setText(report.getUser());
        // The listener captures the report object rather than the position, so a tap delivers the
        // report that this row was bound with; each rebind replaces the listener.
        holder.itemView.setOnClickListener(v -> onShiftEndItemClick(report));
    }

    @Override
    public int getItemCount() {
        return shiftReports.size();
    }

    public abstract void onShiftEndItemClick(ShiftReportsDTO shiftEndReportItem);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView startTime, endTime, user;

        public MyViewHolder(View view) {
            super(view);
            startTime = view.findViewById(R.id.start_time);
            endTime = view.findViewById(R.id.end_time);
            user = view.findViewById(R.id.user);
        }
    }
}
