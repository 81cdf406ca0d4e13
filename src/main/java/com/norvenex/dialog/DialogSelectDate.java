/*
 * Shows a date-picking dialog for reports and returns the chosen range, with optional cashier,
 * terminal and customer filters, through the abstract selectedDate callback. The setters for
 * terminal visibility, customer visibility, cursor days and customer id must be called before the
 * dialog is shown, because onCreate reads them once in init. The spinner listeners keep cashier,
 * terminalId and customerId current as the user picks. The apply button turns the first and last
 * selected calendar days into strings and passes them, with those three values, to selectedDate.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.util.Constant;
import com.norvenex.util.CustomSearchSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.threeten.bp.LocalDate;

import dranetia.shreyans.R;

public abstract class DialogSelectDate extends Dialog  {

    private final Activity activity;
    private final Context context;
    /**
     * Holds the calendar's selection as read when apply is pressed; the first and last entries
     * become the start and end of the range.
     */
    private List<CalendarDay> calendarDays = new ArrayList<>();
    private Button applyDate;
    private ImageView resetDate;
    private MaterialCalendarView calendarView;
    private Spinner selectTerminal;
    private LinearLayout cashierView;
    private LinearLayout terminalView;
    private View terminalView_div;
    /**
     * Stays "All" until the cashier spinner reports a selection.
     */
    private String cashier = "All";
    /**
     * Starts empty, is replaced in init by the database terminal id, and is then replaced again by
     * the text of whichever terminal the spinner selects.
     */
    private String terminalId = "";
    private DataBase dataBase;
    private final Typeface face;
    private SpinnerAdapter adapterTerminal;
    private boolean showSelectTerminal = false;
    private boolean customerVisible = false;
    /**
     * When positive, init preselects a range ending today that reaches back this many days; zero
     * or less selects today only.
     */
    private int cursorDays = 0;
    /**
     * Stays null until setCustomerId or a customer spinner selection assigns it; selecting the
     * all-customers entry sets it to an empty string.
     */
    private String customerId;
    /**
     * Zero hides the cashier row in init; any other value leaves it visible.
     */
    private int cashierVisible;
    private ArrayList<String> userList;
    private SpinnerAdapter adapterUser;
    /**
     * Compared with Constant.REPORTS to decide whether the calendar gets a lower date bound as
     * well as an upper one.
     */
    private int fragmentType;
    private LinearLayout spinner_customer_wrapper;
    private SearchableSpinner customerSpinner;
    private CustomSearchSpinner customSearchCustomerSpinner;
    private Spinner selectCashier;

    public DialogSelectDate(Activity context, ArrayList<String> userList, int cashierVisible, int fragmentType) {
        super(context);
        this.context = context;
        this.activity = context;
        this.cashierVisible = cashierVisible;
        this.userList = userList;
        this.fragmentType = fragmentType;
        this.face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_select_dialog);
        setCancelable(false);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        findViews();
        init();
        buttonClick();
    }

    private void findViews() {
        applyDate = (Button) findViewById(R.id.btn_apply_date);
        resetDate = (ImageView) findViewById(R.id.btn_reset_date);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        calendarView.setTitleFormatter(new MonthArrayTitleFormatter(context.getResources()
                .getTextArray(R.array.dialog_select_date_custom_calender_months)));

        selectCashier = (Spinner) findViewById(R.id.selectCashier);
        selectTerminal = (Spinner) findViewById(R.id.selectTerminal);
        terminalView = (LinearLayout) findViewById(R.id.terminalView);
        terminalView_div = (View) findViewById(R.id.terminalView_div);
        cashierView = (LinearLayout) findViewById(R.id.cashierView);
        spinner_customer_wrapper = (LinearLayout) findViewById(R.id.spinner_customer_wrapper);
        customSearchCustomerSpinner = new CustomSearchSpinner(findViewById(R.id.spinner_customer), context,
                context.getString(R.string.dialog_select_date_popup_select_customer));
        customerSpinner = customSearchCustomerSpinner.getSpinner();
    }

    private void init() {
        dataBase = new DataBase(context);

        if (showSelectTerminal) {
            terminalView.setVisibility(View.VISIBLE);
            terminalView_div.setVisibility(View.VISIBLE);
        } else {
            terminalView.setVisibility(View.GONE);
            terminalView_div.setVisibility(View.GONE);
        }

        // Example: cursorDays 7 selects from seven days ago through today, eight days in all.
        if (cursorDays > 0) {
            final CalendarDay calendarDay = CalendarDay.from(LocalDate.now().minusDays(cursorDays));
            final CalendarDay calendarDayTo = CalendarDay.from(LocalDate.now());
            calendarView.selectRange(calendarDay, calendarDayTo);
        } else {
            calendarView.setDateSelected(CalendarDay.today(), true);
        }

        // For reports, selection is limited to the last Constant.MAX_DURATION_IN_DAYS days through
        // today; otherwise only dates after today are blocked.
        if (fragmentType == Constant.REPORTS) {
            final LocalDate min = LocalDate.now();
            final LocalDate max = min.minusDays(Constant.MAX_DURATION_IN_DAYS);
            calendarView.state()
                    .edit()
                    .setMinimumDate(max)
                    .setMaximumDate(min)
                    .commit();
        } else {
            final LocalDate max = LocalDate.now();
            calendarView.state()
                    .edit()
                    .setMaximumDate(max)
                    .commit();
        }

        applyDate.setTypeface(face);
        if (cashierVisible == 0)
            cashierView.setVisibility(View.GONE);
        terminalId = dataBase.getTerminalId();
        // The terminal spinner lists whatever names the database returns for the stored terminal
        // id.
        ArrayList<String> terminalName = dataBase.getLocationTerminal(terminalId);
        adapterTerminal = new SpinnerAdapter(context, android.R.layout.simple_spinner_item, terminalName);
        selectTerminal.setAdapter(adapterTerminal);

        // Any exception while building the cashier adapter is printed, and the cashier spinner is
        // then left without an adapter.
        try {
            adapterUser = new SpinnerAdapter(context, android.R.layout.simple_spinner_item, userList);
            selectCashier.setAdapter(adapterUser);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The customer list is loaded from the database only when customer filtering was switched
        // on before the dialog was shown.
        if (customerVisible) {
            customerSelections();
            spinner_customer_wrapper.setVisibility(View.VISIBLE);
        } else {
            spinner_customer_wrapper.setVisibility(View.GONE);
        }
    }

    private void buttonClick() {
        applyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing is selected, selectedDate is not called and the dialog still closes.
                // A single selected day gives the same start and end date.
                calendarDays = calendarView.getSelectedDates();
                if (calendarDays.size() > 0) {
                    String startDate = removeCurlyBase(calendarDays.get(0).toString());
                    String endDate = removeCurlyBase(calendarDays.get(calendarDays.size() - 1).toString());
                    selectedDate(Utility.convertDateToStandedType(startDate),
                            Utility.convertDateToStandedType(endDate), cashier, terminalId, customerId);
                }
                dismiss();
            }
        });

        selectTerminal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                terminalId = selectTerminal.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        selectCashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cashier = selectCashier.getItemAtPosition(position).toString();
                // The "my receipts only" entry is swapped for the logged-in user's name, so the
                // callback receives a real user name rather than the marker.
                if (cashier.equals(Constant.MY_RECEIPTS_ONLY)) {
                    cashier = ProfileData.getInstance().getUser(context).getUserName();
                }
                // The "select employee" entry falls back to the second list entry when there is
                // one; with one entry or none, the marker string itself is kept.
                if (cashier.equals(Constant.SELECT_EMPLOYEE)) {
                    if (userList.size() > 1) {
                        cashier = userList.get(1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        resetDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling selectedDate, so the caller receives no range.
                dismiss();
            }
        });
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Implemented by the caller to receive formatted start and end dates plus the current cashier,
     * terminal id and customer id when apply is pressed.
     */
    public abstract String selectedDate(String start, String end, String select_user, String terminal, String customerId);

    /**
     * Returns the text between "CalendarDay{" and the next "}", so "CalendarDay{X}" gives "X". A
     * string without that prefix throws ArrayIndexOutOfBoundsException on the index-1 access.
     */
    public String removeCurlyBase(String calendarDay) {
        String[] calenderDay = calendarDay.split("CalendarDay\\{");
        String[] calendar_day = calenderDay[1].split("\\}");
        return calendar_day[0];
    }

    /**
     * Slot 0 of customer_names is the all-customers label, so customer i in the database list sits
     * at slot i+1. The loop also builds the label of the customer whose id equals customerId, and
     * that label is used to preselect the spinner.
     */
    private void customerSelections() {
        ArrayList<GetCustomers> customer_list = dataBase.getAllCustomers();
        final String[] customer_names = new String[customer_list.size() + 1];
        customer_names[0] = context.getString(R.string.dialog_select_date_all_customers);
        String selection = "";
        int i = 1;
        for (GetCustomers customers : customer_list) {
            // Customers with a last name get "code - first last"; customers without one get "code
            // - first", with no trailing space.
            if (customers.getLastName() != null) {
                customer_names[i] = customers.getCustomerCode() + " - " + customers.getCname() + " " + customers.getLastName();
                if (customers.getCid().equals(customerId)) {
                    selection = customers.getCustomerCode() + " - " + customers.getCname() + " " + customers.getLastName();
                }
            } else {
                customer_names[i] = customers.getCustomerCode() + " - " + customers.getCname();
                if (customers.getCid().equals(customerId)) {
                    selection = customers.getCustomerCode() + " - " + customers.getCname();
                }
            }
            i++;
        }

        ArrayAdapter<String> customerAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_dropdown_item, customer_names);
        customerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        customerSpinner.setAdapter(customerAdapter);
        customerSpinner.setSelection(Utility.getIndex(customerSpinner, selection));

        customerSpinner.setOnItemSelectedListener((item, position) -> {
            String selected_customer = item.toString();
            // The chosen label is mapped back to its slot. indexOf returns the first match, so two
            // customers with identical labels both resolve to the earlier one. Example: names
            // ["All", "C1 - Ann", "C2 - Bob Lee"]; picking "C2 - Bob Lee" gives slot 2 and list
            // index 1.
            int position_of_customer = (Arrays.asList(customer_names)).indexOf(selected_customer);
            if (position_of_customer > 0) {
                // index 0 is the "all customers" entry
                position_of_customer = position_of_customer - 1;
                GetCustomers getCustomerData = customer_list.get(position_of_customer);
                customerId = getCustomerData.getCid();
            } else {
                customerId = "";
            }
        });
    }

    public void setCustomerVisible(boolean visible) {
        customerVisible = visible;
    }

    public void setShowSelectTerminal(boolean showSelectTerminal) {
        this.showSelectTerminal = showSelectTerminal;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCursorDays(int cursorDays) {
        this.cursorDays = cursorDays;
    }

    /**
     * Wraps a string list for the terminal and cashier spinners, inflating the same row layout for
     * both the closed view and the drop-down and applying the dialog's bold font.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        ArrayList<String> items;
        Context context;
        public SpinnerAdapter(Context context, int resource, ArrayList<String> items) {
            super(context, resource, items);
            this.items = items;
            this.context = context;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
            }

            TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
            String item = items.get(position);
            // Only the drop-down rows replace the "my receipts only" marker with its localized
            // label; getView below shows the raw item text.
            if (item.equals(Constant.MY_RECEIPTS_ONLY)) {
                tvName.setText(context.getString(R.string.dialog_select_date_my_receipts_only));
            } else {
                tvName.setText(item);
            }
            tvName.setTypeface(face);
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
            }

            TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
            tvName.setText(items.get(position));
            tvName.setTypeface(face);
            return convertView;
        }
    }
}
