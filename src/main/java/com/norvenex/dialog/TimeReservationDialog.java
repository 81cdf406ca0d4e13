/*
 * One dialog with two modes chosen in the constructor. onCreate loads the COTimeDTO (from the
 * database by main invoice number in view mode, from the receipt in save mode) and picks the day
 * to show. It then loads the other staff as columns and builds a TimeReservationAdapter that
 * routes cell taps to pickTime or listReservations. showDay rebuilds the whole grid from the
 * database for selectedDate; it reruns after a date change, a time pick or a delete. selectedDate,
 * coTimeDTO and selectedEmployeeId are the state shared by these paths, and every outside effect
 * goes through an abstract method.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.norvenex.DTOs.COTimeDTO;
import com.norvenex.DTOs.CellReservedTimeDTO;
import com.norvenex.adapter.BookingCell;
import com.norvenex.adapter.CellTimeReservedAdapter;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.Hour;
import com.norvenex.adapter.TimeReservationAdapter;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.Receipt1;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import dranetia.shreyans.R;

/**
 * Time reservation of a receipt on a grid of the other staff (columns) by the hours of the picked
 * date (rows). FOR_SAVE_ONLY: a tap on a cell opens ReservationTimePickDialog for the start minute
 * and duration, which fills the COTimeDTO and chooses that cell's employee; add a note, confirm.
 * FOR_VIEW_ONLY: lists the stored reservations of the date (of a cell once one is tapped), each
 * with edit and delete.
 */
public abstract class TimeReservationDialog extends Dialog {

    /**
     * Mode values for the constructor; branches below test these exact numbers.
     */
    public static final int FOR_SAVE_ONLY = 1;
    public static final int FOR_VIEW_ONLY = 2;
    /**
     * Pattern of the stored start and end strings and of each cell's start; Locale.ENGLISH keeps
     * the digits and separators fixed whatever the device language.
     */
    public static final SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Last hour row, so the grid has rows 0 through 23 (24 a day); it is also the limit passed to
     * ReservationTimePickDialog.
     */
    private static final int END_HOUR = 23;

    private final Context context;
    private final Receipt1 receipt;
    private final int mode;
    /**
     * Empty until the subclass's selectCustomer returns an id; passed to confirm as it stands.
     */
    private String selectedCustomerId = "";
    /**
     * Null until a cell's time pick sets it; confirm will not proceed while it is null.
     */
    private String selectedEmployeeId;
    /**
     * yyyy-MM-dd string of the day shown; showDay and listReservations read it, and the date
     * listener pushes each change to the adapter.
     */
    private String selectedDate;
    /**
     * In save mode it starts as the receipt's and is replaced by each pick; in view mode it is the
     * stored reservation and may be null.
     */
    private COTimeDTO coTimeDTO;
    private DataBase dataBase;
    /**
     * Column order of the grid; a cell's empIndex indexes this list.
     */
    private final List<Employe> employees = new ArrayList<>();
    private TimeReservationAdapter adapter;
    private TextView timeRange;
    private EditText note;
    private RecyclerView reservations;

    public TimeReservationDialog(Context context, Receipt1 receipt, int mode) {
        super(context);
        this.context = context;
        this.receipt = receipt;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_reservation_dialog_layout);
        timeRange = findViewById(R.id.time_range);
        final TextView customerName = findViewById(R.id.customer_name);
        final TextView customerTelephone = findViewById(R.id.customer_telephone);
        note = findViewById(R.id.note);
        DatePicker datePicker = findViewById(R.id.date_picker);
        ExcelPanel panel = findViewById(R.id.time_reservation_panel);
        reservations = findViewById(R.id.reservation_recycler);
        LinearLayout saveLayout = findViewById(R.id.save_layout);
        LinearLayout viewLayout = findViewById(R.id.view_layout);
        Button confirm = findViewById(R.id.confirm);
        Button close = findViewById(R.id.close);
        dataBase = new DataBase(context);

        // View mode reads the saved reservation by main invoice number; save mode uses whatever
        // the receipt currently holds.
        coTimeDTO = mode == FOR_VIEW_ONLY
                ? DataBase2.getReservationDataByMainInvoiceNumber(receipt.getMainInvoiceNumber())
                : receipt.getCoTimeDTO();
        showTimeRange();
        if (receipt.getCustomer() != null) {
            customerName.setText(receipt.getCustomer().getCustomerFirstName());
            customerTelephone.setText(receipt.getCustomer().getPhone());
        }
        note.setText(receipt.getBillNote());
        customerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass shows its own picker and fills the two views; the id it returns
                // replaces selectedCustomerId at once.
                selectedCustomerId = selectCustomer(customerName, customerTelephone);
            }
        });

        // the day shown: the stored reservation's, else today
        Calendar day = Calendar.getInstance();
        try {
            // A missing or empty start keeps today; a start that will not parse is logged and also
            // keeps today.
            if (coTimeDTO != null && coTimeDTO.getStartDate() != null && !coTimeDTO.getStartDate().isEmpty()) day.setTime(dateTimeFormatter.parse(coTimeDTO.getStartDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // %tF renders the Calendar as yyyy-MM-dd, the same form the date listener builds.
        selectedDate = String.format(Locale.ENGLISH, "%tF", day);
        datePicker.init(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, hence month + 1; for example, month 0, day 5
                // gives "-01-05".
                selectedDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                // The adapter gets the new date before showDay rebuilds the cells; in view mode
                // the list is redone for the whole day, dropping any cell filter.
                adapter.setSelectedDate(selectedDate);
                showDay();
                if (mode == FOR_VIEW_ONLY) listReservations(null);
            }
        });

        employees.addAll(dataBase.getOtherStaffList());
        // A plain Receipt1 is not passed to the adapter; a new, empty OpenBillReceipt takes its
        // place. In view mode the loaded reservation is set on it first.
        OpenBillReceipt openBillReceipt = receipt instanceof OpenBillReceipt ? (OpenBillReceipt) receipt : new OpenBillReceipt();
        if (mode == FOR_VIEW_ONLY) openBillReceipt.setCoTimeDTO(coTimeDTO);
        // The two flags tell the adapter whether there are exactly one or exactly two staff
        // columns.
        adapter = new TimeReservationAdapter(context, (Activity) context, dataBase, openBillReceipt, employees.size() == 1, employees.size() == 2, selectedDate) {
            @Override
            public void onClicked(View view) {
                // The cast expects every clickable cell view to carry its BookingCell as the tag.
                BookingCell cell = (BookingCell) view.getTag();
                if (mode == FOR_VIEW_ONLY) {
                    listReservations(cell);
                } else {
                    pickTime(cell);
                }
            }
        };
        panel.setAdapter(adapter);
        // Runs only after the adapter is assigned, because showDay hands its rows to it.
        showDay();

        if (mode == FOR_SAVE_ONLY) {
            viewLayout.setVisibility(View.GONE);
        } else {
            saveLayout.setVisibility(View.GONE);
            // In view mode the note is read-only, and the list starts with every reservation of
            // the day.
            note.setEnabled(false);
            reservations.setLayoutManager(new LinearLayoutManager(context));
            listReservations(null);
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In save mode, nothing is chosen until a cell's time pick sets the employee; the
                // toast asks for a time and the dialog stays open.
                if (selectedEmployeeId == null) {
                    CommonMethod.showToast(context, R.string.reservation_select_time);
                    return;
                }
                // Passes the current coTimeDTO and the note exactly as typed, untrimmed; the
                // dialog does not dismiss itself.
                confirm(selectedEmployeeId, coTimeDTO, note.getText().toString(), selectedCustomerId);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close does not call dismiss itself; onConfirmDismiss decides what happens.
                onConfirmDismiss();
            }
        });
    }

    private void showTimeRange() {
        // Blank when no start is stored; otherwise it shows "start - end" from the stored strings.
        timeRange.setText(coTimeDTO == null || coTimeDTO.getStartDate() == null || coTimeDTO.getStartDate().isEmpty() ? "" : coTimeDTO.getStartDate() + " - " + coTimeDTO.getEndDate());
    }

    /** Fills the grid: a row an hour of the selected date, a cell an employee, with the stored reservations it overlaps. */
    private void showDay() {
        List<Hour> hours = new ArrayList<>();
        List<List<BookingCell>> cells = new ArrayList<>();
        // Rows run for hours 0 to END_HOUR inclusive, each with one cell per employee. For
        // example, three staff give 72 cells and 72 database queries per rebuild.
        for (int h = 0; h <= END_HOUR; h++) {
            Hour hour = new Hour();
            hour.hour = String.format(Locale.ENGLISH, "%02d", h);
            hours.add(hour);
            List<BookingCell> row = new ArrayList<>();
            for (int e = 0; e < employees.size(); e++) {
                BookingCell cell = new BookingCell();
                cell.hour = hour.hour;
                cell.hourIndex = h;
                cell.empIndex = e;
                cell.empId = employees.get(e).getId();
                try {
                    // A cell spans one hour of selectedDate, from the hour to the next. For
                    // example, "09" gives 09:00:00 to 10:00:00, since 60*60*1000 ms is one hour. A
                    // parse failure leaves both times null and is only logged.
                    cell.cellStartDateTimeObj = dateTimeFormatter.parse(selectedDate + " " + hour.hour + ":00:00");
                    cell.cellEndDateTimeObj = new Date(cell.cellStartDateTimeObj.getTime() + 60 * 60 * 1000);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                // Each stored reservation for this hour, day and employee is appended to the four
                // parallel lists in the same order. Status 1 marks a cell with at least one; with
                // none, the cell keeps its default.
                for (CellReservedTimeDTO reserved : dataBase.getCellReservedTimeList(hour.hour, selectedDate, cell.empId)) {
                    cell.status = 1;
                    cell.startDateTime.add(reserved.getStartDateTime());
                    cell.endDateTime.add(reserved.getEndDateTime());
                    cell.displayStartTime.add(reserved.getStartTime());
                    cell.displayEndTime.add(reserved.getEndTime());
                }
                row.add(cell);
            }
            cells.add(row);
        }
        // Hands over the newly built lists whole; nothing from the previous grid is reused.
        adapter.setAllData(hours, employees, cells);
    }

    private void pickTime(final BookingCell cell) {
        // END_HOUR and selectedDate limit the picker to the shown day.
        new ReservationTimePickDialog(context, cell, END_HOUR, selectedDate) {
            @Override
            void setString(StringBuilder sb) {

            }

            @Override
            void setAdapter() {
                // The picker's refresh hook rebuilds the grid from the database.
                showDay();
            }

            @Override
            void setData(COTimeDTO picked) {
                // The pick replaces coTimeDTO and is also stored on the receipt, so the caller's
                // receipt carries it too.
                coTimeDTO = picked;
                receipt.setCoTimeDTO(picked);
                showTimeRange();
            }

            @Override
            void appointmentDuration(String duration) {

            }

            @Override
            void cellSelected(boolean selected) {
                // Records the tapped cell's employee for confirm, whether selected is true or
                // false.
                selectedEmployeeId = cell.empId;
                adapter.setCellSelected(selected);
                adapter.setEmployeeID(cell.empId);
            }

            @Override
            void cellAlreadyBooked(boolean isBooked) {

            }
        }.show();
    }

    /** Lists the stored reservations of the selected date, or of one cell, each once. */
    private void listReservations(BookingCell cell) {
        ArrayList<CellReservedTimeDTO> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int h = 0; h <= END_HOUR; h++) {
            for (Employe employe : employees) {
                // With a cell given, only its hour and employee are queried; with null, every hour
                // of every employee is.
                if (cell != null && (cell.hourIndex != h || !cell.empId.equals(employe.getId()))) continue;
                for (CellReservedTimeDTO reserved : dataBase.getCellReservedTimeList(String.format(Locale.ENGLISH, "%02d", h), selectedDate, employe.getId())) {
                    // A reservation that spans several hours comes back once per hour; the
                    // invoice-number set keeps only the first. For example, a 09:30–11:00 booking
                    // is found under 09 and 10 but listed once.
                    if (seen.add(reserved.getInvoiceNumber())) list.add(reserved);
                }
            }
        }
        reservations.setAdapter(new CellTimeReservedAdapter(context, list) {
            @Override
            public void cellEdit(CellReservedTimeDTO reserved) {
                // Dismissed before edit; telephone and persons are passed empty, and the note
                // comes from the dialog's note field, not from the reservation.
                dismiss();
                edit(reserved.getInvoiceNumber(), reserved.getCustomer(), "", "", note.getText().toString());
            }

            @Override
            public void cellView(CellReservedTimeDTO reserved) {

            }

            @Override
            public void cellShare(CellReservedTimeDTO reserved) {

            }

            @Override
            public void cellReminder(CellReservedTimeDTO reserved) {

            }

            @Override
            public void cellDelete(CellReservedTimeDTO reserved) {
                // Loads the full order for the reservation's invoice and marks it as a customer
                // order before handing it to delete.
                OpenBillReceipt order = DataBase2.getCOByMainInvoiceNumber(reserved.getInvoiceNumber());
                order.setReceiptType(Constant.BILL_TYPE_CUSTOMER_ORDER);
                delete(order);
                // Once delete returns, both the grid and the whole-day list are rebuilt from the
                // database, dropping any cell filter.
                showDay();
                listReservations(null);
            }

            @Override
            public void cellPrint(CellReservedTimeDTO reserved) {
                // Persons is passed empty.
                preBill(reserved.getInvoiceNumber(), reserved.getCustomer(), "");
            }
        });
    }

    public abstract String selectCustomer(TextView customerName, TextView customerTelephone);

    public abstract void passValue(String invoice, String name, String telephone, String tableCode, String noOfSeat);

    public abstract void confirm(String employeeId, COTimeDTO coTimeDTO, String note, String selectedCustomerId);

    public abstract void edit(String mainInvoiceNumber, String customerName, String customerTelephone, String persons, String note);

    public abstract void delete(OpenBillReceipt receipt);

    public abstract void preBill(String invoice, String name, String persons);

    public abstract void onConfirmDismiss();
}
