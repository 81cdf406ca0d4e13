/*
 * Lists reserved time slots, showing the customer, time range, employee and venue in each row,
 * with a hidden panel of actions. Tapping the more icon slides the panel in from the bottom, or
 * hides it at once if it is showing. Each action button hands the row's CellReservedTimeDTO to one
 * of six abstract callbacks, so the subclass decides what edit, view, share, reminder, delete and
 * print do. The adapter keeps the list it was given and reads it on each bind.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.DTOs.CellReservedTimeDTO;

import java.util.ArrayList;

import dranetia.shreyans.R;

public abstract class CellTimeReservedAdapter extends RecyclerView.Adapter<CellTimeReservedAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CellReservedTimeDTO> cellReservedTimeDTOArrayList;

    public CellTimeReservedAdapter(Context context,ArrayList<CellReservedTimeDTO> cellReservedTimeDTOArrayList ){
        this.context = context;
        this.cellReservedTimeDTOArrayList = cellReservedTimeDTOArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_time_reservation_dialog_recyclerview_item_layout, parent, false);
        return (new ViewHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CellReservedTimeDTO cellReservedTimeDTO = cellReservedTimeDTOArrayList.get(position);

        // Each bind starts with the panel hidden, so a recycled row never opens with another row's
        // panel showing.
        holder.optionLinearLayout.setVisibility(View.GONE);

        holder.customerTextView.setText(cellReservedTimeDTO.getCustomer());
        holder.timeTextView.setText(cellReservedTimeDTO.getTimeRange());
        holder.employeeTextView.setText(cellReservedTimeDTO.getEmployee());
        holder.venueTextView.setText(cellReservedTimeDTO.getVenue());

        // The current visibility decides the direction, and only showing is animated.
        holder.moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.optionLinearLayout.getVisibility() == View.GONE){
                    // A 300 ms slide from the bottom, limited to the panel. beginDelayedTransition
                    // must run before the visibility change so that the change is captured inside
                    // the main layout.
                    Transition transition = new Slide(Gravity.BOTTOM);
                    transition.setDuration(300);
                    transition.addTarget(holder.optionLinearLayout);
                    TransitionManager.beginDelayedTransition(holder.mainLinearLayout, transition);
                    holder.optionLinearLayout.setVisibility(View.VISIBLE);
                }else {
                    holder.optionLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // The DTO captured at bind time is passed on, so a callback gets the reservation this row
        // was last bound to.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellEdit(cellReservedTimeDTO);
            }
        });

        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellView(cellReservedTimeDTO);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellShare(cellReservedTimeDTO);
            }
        });

        holder.reminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellReminder(cellReservedTimeDTO);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellDelete(cellReservedTimeDTO);
            }
        });

        holder.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellPrint(cellReservedTimeDTO);
            }
        });
    }

    /**
     * Implemented by the subclass; each receives the tapped row's reservation.
     */
    public abstract void cellEdit(CellReservedTimeDTO cellReservedTimeDTO);
    public abstract void cellView(CellReservedTimeDTO cellReservedTimeDTO);
    public abstract void cellShare(CellReservedTimeDTO cellReservedTimeDTO);
    public abstract void cellReminder(CellReservedTimeDTO cellReservedTimeDTO);
    public abstract void cellDelete(CellReservedTimeDTO cellReservedTimeDTO);
    public abstract void cellPrint(CellReservedTimeDTO cellReservedTimeDTO);

    @Override
    public int getItemCount() {
        return cellReservedTimeDTOArrayList.size();
    }

    /**
     * Holds the views looked up once per inflated row, so binds avoid repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView customerTextView;
        private TextView timeTextView;
        private TextView employeeTextView;
        private TextView venueTextView;
        private ImageView moreImageView;
        private ImageButton editButton;
        private ImageButton viewButton;
        private ImageButton shareButton;
        private ImageButton reminderButton;
        private ImageButton deleteButton;
        private ImageButton printButton;
        private LinearLayout optionLinearLayout;
        private LinearLayout mainLinearLayout;
        public  ViewHolder(View view){
            super(view);
            customerTextView = view.findViewById(R.id.customer_cell_time_reservation);
            timeTextView = view.findViewById(R.id.time_cell_time_reservation);
            employeeTextView = view.findViewById(R.id.employee_cell_time_reservation);
            venueTextView = view.findViewById(R.id.venue_cell_time_reservation);
            moreImageView = view.findViewById(R.id.more);
            editButton = view.findViewById(R.id.edit);
            viewButton = view.findViewById(R.id.view);
            shareButton = view.findViewById(R.id.share);
            reminderButton = view.findViewById(R.id.reminder);
            deleteButton = view.findViewById(R.id.delete);
            printButton = view.findViewById(R.id.print);
            optionLinearLayout = view.findViewById(R.id.option_layout);
            mainLinearLayout = view.findViewById(R.id.cell_dialog_layout);
        }
    }

}
