/*
 * Renders a booking grid in an Excel-style panel, with employees across the top, hours down the
 * left and one cell for each employee-hour. Each cell bind asks TimeUtility how much of that hour
 * is reserved and scales it into a row count for a nested minute list. The cell is then coloured
 * by its status, by whether it overlaps the open bill's time range, and by the current selection.
 * Callers set the selection through setCellSelected and setEmployeeID and handle clicks by
 * implementing onClicked; the stored flags are read only on the next bind or holder creation.
 */
package com.norvenex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

import com.norvenex.DTOs.COTimeDTO;
import com.norvenex.decorators.SpacesItemDecoration;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.DataBase;
import com.norvenex.util.TimeUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dranetia.shreyans.R;

public abstract class TimeReservationAdapter extends BaseExcelPanelAdapter<Employe, Hour, BookingCell> {

    /**
     * Number of minute rows that a fully reserved hour maps to; drawableCountOfCell scales
     * reserved minutes into the range 0 to this value.
     */
    private static int TIME_RESERVATION_CELL_RECYCLER_VIEW_MAX_ITEM_COUNT = 13;
    private static int MINUTES_PER_HOUR = 60;

    private DataBase dataBase;
    private Context context;
    private Activity activity;
    /**
     * Only one of these flags is acted on when sizing top and cell views, checked one-employee
     * first; with neither set, the inflated layout width stays.
     */
    private boolean hasOneEmployee;
    private boolean hasTwoEmployee;
    /**
     * Supplies the COTimeDTO whose start and end define the highlighted range; getCoTimeDTO must
     * not return null, because isDateWithinRange reads its dates without a check.
     */
    private OpenBillReceipt openBillReceipt;
    private String selectedDate;
    private String employeeID;
    /**
     * Together with employeeID, this limits highlighting to one employee's cells; when false,
     * every in-range cell is highlighted.
     */
    private boolean cellSelected = false;

    public TimeReservationAdapter(Context context, Activity activity, DataBase dataBase,OpenBillReceipt openBillReceipt, boolean hasOneEmployee, boolean hasTwoEmployee, String selectedDate) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.dataBase = dataBase;
        this.openBillReceipt = openBillReceipt;
        this.hasOneEmployee = hasOneEmployee;
        this.hasTwoEmployee = hasTwoEmployee;
        this.selectedDate = selectedDate;
    }

    @Override
    public View onCreateTopLeftView() {
        // Inflated without a parent, so the corner view gets no layout params from the panel.
        return LayoutInflater.from(context).inflate(R.layout.booking_status_cell, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.employe_cell, parent, false);
        // Width adjustment happens at creation rather than in bind, so a later setHasEmployee call
        // only affects holders created afterwards.
        editTopAndCellsWidth(rootView);
        return new TopHolder(rootView);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        Employe employee = getTopItem(position);
        // Nulls and foreign holder types are skipped silently, so a recycled header keeps its
        // previous text.
        if (holder != null && holder instanceof TopHolder && employee != null) {
            ((TopHolder) holder).employeeName.setText(employee.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hours_booking_left, parent, false);
        return new LeftHolder(rootView);
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        Hour hour = getLeftItem(position);
        if (holder != null && holder instanceof LeftHolder && hour != null) {
            System.out.println("TimeReservationDialog column tile hour : " + hour.hour);
            LeftHolder leftHolder = (LeftHolder)holder;
            int hourOfDay;
            try {
                // The hour string is read as 0 to 23; anything unparsable falls back to 0 and is
                // shown as midnight.
                hourOfDay = Integer.parseInt(hour.hour);
            } catch (Exception e) {
                hourOfDay = 0;
                e.printStackTrace();
            }
            String time;
            String hourString = "";
            // Converts to 12-hour form: 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM" and 15
            // gives "3 PM".
            if (hourOfDay < 12 && hourOfDay != 0) {
                time = "AM";
                hourString = hourOfDay + "";
            } else if (hourOfDay == 12) {
                time = "PM";
                hourString = hourOfDay + "";
            } else if (hourOfDay == 0) {
                time = "AM";
                hourString = 12 + "";
            } else {
                time = "PM";
                hourString = (hourOfDay - 12) + "";
            }
            leftHolder.hour.setText(hourString + " " + time);
            ViewGroup.LayoutParams params = leftHolder.root.getLayoutParams();
            leftHolder.root.setLayoutParams(params);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_status_cell, parent, false);
        // Cells share the header width logic, so each column lines up with its employee header.
        editTopAndCellsWidth(rootView);
        return new CellHolder(rootView);
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vPosition, int hPosition) {
        BookingCell item = getMajorItem(vPosition, hPosition);
        if (holder != null && holder instanceof CellHolder && item != null) {
            CellHolder cellHolder = (CellHolder)holder;

            // The tag carries the BookingCell, so onClicked can tell from the view alone which
            // employee and hour was tapped.
            cellHolder.cellContainer.setTag(item);
            // Resets the background first because holders are recycled; branches below that set no
            // colour leave the cell transparent instead of showing a previous cell's colour.
            cellHolder.cellContainer.setBackgroundColor(context.getResources().getColor(R.color.transparent));

            // A new listener is attached on every bind and forwards to the subclass's onClicked.
            cellHolder.cellContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked(view);
                }
            });

            cellHolder.cellMinuteRecyclerView.setLayoutManager(new LinearLayoutManager(context));

            // value is the reserved share of this hour scaled to 0 to 13 minute rows; it is also
            // used below to tell partial reservations from full ones.
            int value = drawableCountOfCell(item.hour, selectedDate, item.empId);

            CellMinuteAdapter cellMinuteAdapter = new CellMinuteAdapter(context, value, false);
            // Gives only the first minute row a top offset of 1 and every other row none.
            RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(1) {
                @Override
                public void draw(Rect rect, View view, RecyclerView parent) {
                    if (parent.getChildLayoutPosition(view) == 0) {
                        rect.top = 1;

                    } else {
                        rect.top = 0;
                    }
                }

            };

            int itemDecorationCount = cellHolder.cellMinuteRecyclerView.getItemDecorationCount();
            if(itemDecorationCount > 0) {
                for (int j = 0; j < itemDecorationCount; j++) {
                    cellHolder.cellMinuteRecyclerView.removeItemDecorationAt(j);
                }
            }
            cellHolder.cellMinuteRecyclerView.addItemDecoration(itemDecoration);
            cellHolder.cellMinuteRecyclerView.setAdapter(cellMinuteAdapter);

            // Status 0 is a free slot. It turns green when it overlaps the bill's range, unless a
            // selection exists for another employee, in which case it stays transparent. Outside
            // the range it is white with white_ash text.
            if (item.status == 0) {
                // free slot
                if (cellHolder.isDateWithinRange(item, openBillReceipt.getCoTimeDTO())) {
                    if (cellSelected) {
                        if (item.empId.equals(employeeID)) {
                            cellHolder.cellContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                            cellHolder.start_time.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                    } else {
                        cellHolder.cellContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                        cellHolder.start_time.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                } else {
                    cellHolder.cellContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    cellHolder.start_time.setTextColor(ContextCompat.getColor(context, R.color.white_ash));
                }
                cellHolder.start_time.setText("");
            } else {
                // reserved

                if (value != 0 && value != 13) {
                    // partially reserved
                    cellHolder.start_time.setText("");
                    // Any nonzero status counts as reserved. A value strictly between 0 and 13 is
                    // a partial hour, which turns green only for the selected employee within
                    // range and otherwise keeps the transparent reset colour. A value of 0 or 13
                    // goes to the fully reserved branch.
                    if (cellSelected) {
                        if (item.empId.equals(employeeID)) {
                            // current selected employee
                            if (cellHolder.isDateWithinRange(item, openBillReceipt.getCoTimeDTO())) {
                                cellHolder.cellContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                                cellHolder.start_time.setTextColor(ContextCompat.getColor(context, R.color.white));
                            }
                        }
                    }
                } else {
                    // fully reserved cell
                    List<String> occupiedTime = new ArrayList<>();
                    // Start and end lists are paired by index only when their sizes match;
                    // otherwise the cell shows no times. Two bookings give two lines, each in the
                    // form "start - end".
                    if (item.displayStartTime.size() == item.displayEndTime.size()) {
                        for (int hourIndex = 0; hourIndex < item.displayStartTime.size(); hourIndex++) {
                            occupiedTime.add(item.displayStartTime.get(hourIndex) + " - " + item.displayEndTime.get(hourIndex));
                        }
                    }

                    String occupiedTimeSlots = TextUtils.join("\n", occupiedTime);
                    cellHolder.start_time.setText(occupiedTimeSlots);
                    cellHolder.start_time.setTextColor(ContextCompat.getColor(context, R.color.white));

                    // Fully reserved cells are light blue when they overlap the range and either
                    // nothing is selected or they belong to the selected employee; every other
                    // case gets charge_btn_active.
                    if (cellSelected) {
                        if (item.empId.equals(employeeID)) {
                            if (cellHolder.isDateWithinRange(item, openBillReceipt.getCoTimeDTO())) {
                                cellHolder.cellContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.light_blue));
                            } else {
                                cellHolder.cellContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.charge_btn_active));
                            }
                        } else {
                            cellHolder.cellContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.charge_btn_active));
                        }
                    } else {
                        if (cellHolder.isDateWithinRange(item, openBillReceipt.getCoTimeDTO())) {
                            cellHolder.cellContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.light_blue));
                        } else {
                            cellHolder.cellContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.charge_btn_active));
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes effect on each cell's next bind; nothing here triggers a rebind, so callers must do so
     * to see the new colours.
     */
    public void setCellSelected(boolean cellSelected) {
        this.cellSelected = cellSelected;
    }

    /**
     * Compared against BookingCell.empId with equals, so a null ID matches no cell.
     */
    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    /**
     * Receives the tapped cell container, whose tag holds its BookingCell.
     */
    public abstract void onClicked(View view);

    /**
     * Read by drawableCountOfCell on later binds; cells already shown keep their counts until they
     * are rebound.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setHasEmployee(boolean hasOneEmployee, boolean hasTwoEmployee) {
        this.hasOneEmployee = hasOneEmployee;
        this.hasTwoEmployee = hasTwoEmployee;
    }

    /**
     * The figure from TimeUtility is treated as minutes of the hour. 30 gives 13 × 30 / 60 = 6.5,
     * truncated to 6, and 60 gives 13. A nonzero amount that truncates to 0, such as 2 (26 / 60 ≈
     * 0.43), is raised to 1, so a small booking still shows a row.
     */
    private int drawableCountOfCell(String hour, String selectedDateString, String empId) {
        int totalRangeSelected = TimeUtility.calculateTimeReservedPercentage(hour, selectedDateString, empId, dataBase);

        Log.d("cell_recycler", "");
        Log.d("cell_recycler", "totalRangeSelected : " + totalRangeSelected);

        int value = (int) ((float) (TIME_RESERVATION_CELL_RECYCLER_VIEW_MAX_ITEM_COUNT * totalRangeSelected) / MINUTES_PER_HOUR);

        if (value == 0 && totalRangeSelected != 0) {
            value = 1;
        }

        return value;
    }

    private void editTopAndCellsWidth(View rootView) {
        if (hasOneEmployee) {
            // The resize is posted to the view's queue, so it runs after the holder has been
            // returned and measures the display at that moment.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Available width is the screen width minus the fixed left hour column; one
                    // employee takes all of it, and two employees take half each. For example,
                    // 1280 pixels minus a 200-pixel column leaves 1080, or 540 per column.
                    int width = displayMetrics.widthPixels - (int) context.getResources().getDimension(R.dimen.booking_left_cell_width);
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.width = width;
                    rootView.setLayoutParams(params);
                }
            });
        } else if (hasTwoEmployee) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels - (int) context.getResources().getDimension(R.dimen.booking_left_cell_width);
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.width = width / 2;
                    rootView.setLayoutParams(params);
                }
            });
        }
    }

    class CellHolder extends RecyclerView.ViewHolder {
        public final TextView start_time;
        public final TextView end_time;
        public final TextView dash;
        public final RecyclerView cellMinuteRecyclerView;
        public final LinearLayout cellContainer;
        public CellHolder(View itemView) {
            super(itemView);
            start_time = (TextView) itemView.findViewById(R.id.start_time);
            end_time = (TextView) itemView.findViewById(R.id.end_time);
            dash = (TextView) itemView.findViewById(R.id.dash);
            cellMinuteRecyclerView = (RecyclerView) itemView.findViewById(R.id.cell_minute_recycler);
            cellContainer = itemView.findViewById(R.id.pms_cell_container);
        }

        /**
         * Returns false when any of the four dates is missing. When the range starts before it
         * ends, the three checks together accept any cell that overlaps it. Touching endpoints do
         * not count, so an 11:00–12:00 cell does not overlap a 10:00–11:00 range.
         */
        public boolean isDateWithinRange(BookingCell cell, COTimeDTO coTimeDTO) {
            boolean isWithinRange = false;
            Date startDateCell = cell.cellStartDateTimeObj;
            Date endDateCell = cell.cellEndDateTimeObj;
            Date startDate = coTimeDTO.getStartDateTimeObj();
            Date endDate = coTimeDTO.getEndDateTimeObj();

            if (startDateCell == null || endDateCell == null || startDate == null || endDate == null) {
                return false;
            }

            isWithinRange = (isCellInRange(startDateCell, endDateCell, startDate, endDate) ||
                    isCellInStartRange(startDateCell, endDateCell, startDate, endDate) ||
                    isCellInEndRange(startDateCell, endDateCell, startDate, endDate));

            return isWithinRange;
        }

        // cell date range is totally covered by the selected date range
        public boolean isCellInRange(Date startDateCell, Date endDateCell, Date startDate, Date endDate) {
            // The range start is inclusive and its end exclusive, so a 10:00–10:30 cell matches a
            // 10:00–11:00 range.
            return startDateCell.getTime() >= startDate.getTime() && startDateCell.getTime() < endDate.getTime() &&
                    endDateCell.getTime() > startDate.getTime() && endDateCell.getTime() <= endDate.getTime();
        }

        // cell date range partially covered with the start date
        public boolean isCellInStartRange(Date startDateCell, Date endDateCell, Date startDate, Date endDate) {
            // Cells that start before the range and end after its start match here, including
            // cells that cover the whole range.
            return startDateCell.getTime() < startDate.getTime() && startDateCell.getTime() < endDate.getTime() &&
                    endDateCell.getTime() > startDate.getTime();
        }

        // cell date range partially covered with the end date
        public boolean isCellInEndRange(Date startDateCell, Date endDateCell, Date startDate, Date endDate) {
            // Catches cells that start inside the range and run past its end, such as 10:30–11:30
            // against 10:00–11:00.
            return startDateCell.getTime() >= startDate.getTime() && startDateCell.getTime() < endDate.getTime() &&
                    endDateCell.getTime() > startDate.getTime() && endDateCell.getTime() > endDate.getTime();
        }
    }

    class TopHolder extends RecyclerView.ViewHolder {

        public final TextView employeeName;

        public TopHolder(View itemView) {
            super(itemView);
            employeeName = (TextView) itemView.findViewById(R.id.txt_emp_name);
        }
    }

    class LeftHolder extends RecyclerView.ViewHolder {
        public final TextView hour;
        public final View root;

        public LeftHolder(View itemView) {
            super(itemView);
            hour = (TextView) itemView.findViewById(R.id.txt_hour);
            root = itemView.findViewById(R.id.root);
        }
    }
}
