/*
 * Shows a report of credit settlements for a date range and an optional customer, and prints a
 * receipt for any row. onCreateView reads profile, login and message settings from DataBase, sets
 * fonts and the customer spinner, puts today's date in both date fields and calls
 * getAllSetlements(""), which rebuilds invoiceArrayList from SQLite. InvoiceHistoryAdapter reads
 * invoiceArrayList directly, so every reload replaces that list and then calls
 * notifyDataSetChanged. The date dialog callback writes both date fields before querying, because
 * the query reads its range from those fields. A row's print button turns that row into text with
 * getPrintString and passes it to a PrintString, while face, Currency, decimalP and langFormat,
 * set once in onCreateView, are shared by row rendering and printing.
 */
package com.norvenex.fragments.reports;

import a1088sdk.PrnDspA1088Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.wintec.wtandroidjar.ComIO;
import cn.wintec.wtandroidjar.Printer;

import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonReportFragment;
import com.norvenex.util.DataBase;
import com.norvenex.util.Print;
import com.norvenex.util.PrintString;
import com.norvenex.util.PrinterSYTETRA;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Constant;
import com.norvenex.util.Utility;
import com.zj.usbsdk.UsbController;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Fragment for the credit settlement report; it needs onAttach to run before onCreateView, because
 * the view setup uses the activity and context stored there.
 */
public class CreditSetelmentReport extends Fragment {
    LinearLayout SearchLayout;
    // Date Search fields
    EditText GetSearchDate;   // user selected start date
    SessionManager session;
    Activity activity;  // get activity
    Context context; // initialize context
    private TextView text;//text message in toast
    Locale langFormat = Locale.ENGLISH; // default language format
    private String Currency;  // currency
    private int decimalP = 2;   // decimal place value
    TextView buttonSearch; // button to search date
    private EditText GetSearchDate2;  // user selected end date
    private String CurrentDate;  // today date
    private TextView tvTopic; // change actionbar topic
    // Font type
    Typeface face; //  font
    View rootView, layout;
    Typeface faceIcon;   // font icon
    // Printer
    PrintString textPrinter;
    private SQLiteDatabase searchDB;
    private HashMap<String, String> hm;
    ComIO.Baudrate baudrate;
    String devicePath;
    public PrinterSYTETRA printerSYTETRA;   //printer
    private String uname;
    // initialize sqlite database
    DataBase database = new DataBase(context);
    private int year, month, day;
    private int year2, month2, day2;
    // get setlement with customer details
    ArrayList<GetCustomers> customerArrayList;
    /**
     * Rows shown by InvoiceHistoryAdapter; getAllSetlements assigns a new list here instead of
     * clearing the old one, so the adapter must be notified after each reload.
     */
    ArrayList<CreditSettlementAdapter> invoiceArrayList; // get invoice array list
    ListView InvoiceList;
    Date enterDate = null;
    /**
     * Message codes that match the literal cases 1 and 2 in MyHandler.handleMessage.
     */
    final private int PRINTIT = 1; //handler variable
    final private int ENABLE_BUTTON = 2; //handler variable
    // get background printer values
    HashMap<String, String> ProfileData;
    HashMap<String, String> loginData;
    HashMap<String, String> MSGdata;
    /**
     * Becomes "finish" at the end of printTask.
     */
    String PrintFinish = "notfinish"; // print status
    String MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE;
    private Print print; //  printer object
    private ExternalPrinterAdapter ext_printer;
    /**
     * Empty means no customer filter; otherwise it holds a customer id from the spinner or from
     * the date dialog.
     */
    private String customer = ""; // user selected customer
    private String device_type = ""; // device type
    ImageView PrintConnect; // to print
    ArrayList<GetCustomers> customerData;
    private SpinnerAdapter adapterUser;
    private Spinner selectCashier; // spinner to select customer
    Printer printer = null;
    TextView btnPrinter;
    UsbController usbCtrl = null;
    UsbDevice dev = null;
    private int[][] u_infor;
    PrnDspA1088Activity printActivity = new PrnDspA1088Activity();
    String fragmentCatergory = "";
    String fragment = "";
    /**
     * Index 0 is the "Select Customer" placeholder, so spinner position p matches customerData
     * index p - 1.
     */
    ArrayList<String> userList = new ArrayList<>(); // customer names for the spinner
    DateFormat dateFormatDate;

    /**
     * Stores the host activity as both activity and context, which onCreateView and the row click
     * handlers use later.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = activity;
    }

    /**
     * Builds the whole screen in one pass: settings, fonts, views, listeners, then the first load
     * of today's settlements and the adapter binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.invoice_history_list_layout, container,
                false);
        System.out.println(UserFunction.currentFrag + " CreditSetelmentReport");
        database = new DataBase(context);
        // get current currency format
        langFormat = database.getLocaleCurrency();
        session = new SessionManager(context);
        invoiceArrayList = new ArrayList<>();
        // get logged user details
        hm = session.getLoginDetails();
        // Check user details received
        if (hm != null) {
            uname = hm.get("username");
        }
        // checking null values
        if (uname == null || uname.isEmpty()) {
            // default username
            uname = "admin";
        }
        // Get data from tables
        Bundle getBundle = this.getArguments();
        // Without arguments both category strings become empty rather than null.
        if (getBundle != null) {
            fragmentCatergory = getBundle.getString("FragementType");
            fragment = getBundle.getString("Fragment");
        } else {
            fragmentCatergory = "";
            fragment = "";
        }
        // disable bill show button
        ((MainActivity) getActivity()).visibleBill(false);
        // get merchant details(Currency, decimal places, language), login details(device type), and MSG details(footer messages)
        ProfileData = database.getUserDetails();
        // Decimal places used as the precision in "%,.Nf" for every amount; with DECI_PLACE "3",
        // 1234.5 shows as 1,234.500.
        decimalP = Integer.valueOf(ProfileData.get("DECI_PLACE").toString());
        loginData = database.getLoginDetails();
        MSGdata = database.getMSGDetails();
        // The value "NA" together with a null ext_printer is the case in which printing shows a
        // no-printer toast.
        device_type = loginData.get("DEVICE_TYPE").toString();
        ext_printer = database.getExternalPrinter(true);
        Currency = ProfileData.get("PROFILE_CURRENCY").toString();
        String Language = ProfileData.get("PROFILE_LANGUAGE").toString();

        // Set font type face based on language
        if (Language.equals("English")) {
            // The profile language picks the bundled text font; any language other than the three
            // listed gets the English font.
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (Language.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (Language.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            // Default English font
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldEnglish.ttf");
        }
        faceIcon = Typeface.createFromAsset(context.getAssets(),
                "Font-Awesome-5-Free-Solid-900.otf");
        // One toast layout is inflated once and reused for every toast; only the text of its
        // TextView is changed before each show.
        LayoutInflater inflater1 = activity.getLayoutInflater();
        layout = inflater1.inflate(R.layout.toast_layout, (ViewGroup) rootView
                .findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        SearchLayout = rootView.findViewById(R.id.layoutSearchDate);
        GetSearchDate = rootView.findViewById(R.id.searchDate);
        selectCashier = rootView.findViewById(R.id.selectCashier);
        GetSearchDate2 = rootView.findViewById(R.id.searchDate2);
        SearchView searchView = rootView.findViewById(R.id.search_bill);
        searchView.setVisibility(View.GONE);
        btnPrinter = rootView.findViewById(R.id.printer);
        btnPrinter.setTypeface(faceIcon);
        btnPrinter.setText(R.string.fa_printer);
        // The printer icon is styled, but its click handler has an empty body.
        btnPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        buttonSearch = (TextView) rootView.findViewById(R.id.buttonSearch);
        LinearLayout Topic = rootView.findViewById(R.id.wrapper15);
        tvTopic = rootView.findViewById(com.hbb20.R.id.title);
        LinearLayout linearLayout = rootView.findViewById(R.id.emptyBar);
        Topic.setVisibility(View.GONE);
        SearchLayout.setVisibility(View.VISIBLE);
        InvoiceList = (ListView) rootView.findViewById(R.id.commonListView);
        ((MainActivity) getActivity()).visibleSearchButton(true);
        ((MainActivity) getActivity()).visibleDeleteButton(false);
        // button functions
        GetSearchDate.setTypeface(face);
        GetSearchDate.setSaveEnabled(false);
        selectCashier.setSaveEnabled(false);
        GetSearchDate2.setTypeface(face);
        GetSearchDate2.setSaveEnabled(false);
        buttonSearch.setTypeface(faceIcon);
        buttonSearch.setText(R.string.icon_date_pick);
        // Header name
        tvTopic.setTypeface(face);
        tvTopic.setText(R.string.report_credit_settlement);

        // today's date
        SimpleDateFormat dateFormatDate = new SimpleDateFormat(
                "yyyy-MM-dd");
        CurrentDate = dateFormatDate.format(new Date());
        TextView tvBack = rootView
                .findViewById(R.id.tvBack);
        tvBack.setTypeface(faceIcon);
        tvBack.setText(R.string.icon_arrow_back);
        // show back arrow only when required
        if (Utility.showBackArrow(activity, context)) {
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }
        // getting customers details
        customer = "";
        // Fills the spinner in customerData order after the placeholder, so the two lists stay
        // aligned by offset one.
        customerData = database.getCustomerData();
        userList.clear();
        userList.add("Select Customer");
        for (GetCustomers cs : customerData) {
            String name = cs.getCname();
            userList.add(name);
        }
        customer = "";
        // SpinnerAdapter keeps userList as its items, and this same list is also passed to the
        // date dialog.
        adapterUser = new SpinnerAdapter(context,
                android.R.layout.simple_spinner_item, userList);
        selectCashier.setAdapter(adapterUser);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // get customer based on selection
        selectCashier.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView,
                                               View selectedItemView, int position, long id) {
                        // Position 0 clears the filter; position 3, for example, takes
                        // customerData.get(2).getCid().
                        if (position == 0) {
                            // no customer selected
                            customer = "";
                        } else {
                            customer = customerData.get(position - 1).getCid();
                        }
                        // Only notifies the list; the selected customer does not trigger a new
                        // query here.
                        InvoiceHistoryAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
        // return selected dates and customer
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the same customer names as the spinner and returns the chosen
                // range and customer through selectedDate.
                DialogSelectDate selectCatDialog = new DialogSelectDate(
                        activity, userList, 1, Constant.REPORTS) {
                    @Override
                    public String selectedDate(String FromDate, String ToDate,
                                               String selectedId, String type, String customerId) {
                        // Both fields must be written before getAllSetlements runs, since that
                        // method reads its date range from them rather than from these parameters.
                        GetSearchDate.setText(FromDate);
                        GetSearchDate2.setText(ToDate);
                        customer = selectedId;
                        getAllSetlements(customer);
                        InvoiceHistoryAdapter.notifyDataSetChanged();
                        return null;
                    }
                };
                selectCatDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                selectCatDialog.show();

            }
        });
        // Seeds the year, month and day fields of both ranges with today, zero-based month as
        // Calendar gives it.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        year2 = c.get(Calendar.YEAR);
        month2 = c.get(Calendar.MONTH);
        day2 = c.get(Calendar.DAY_OF_MONTH);

        // set today's date into both date fields
        GetSearchDate.setText(CurrentDate);
        GetSearchDate2.setText(CurrentDate);
        // get all setelments
        getAllSetlements("");

        // Bound after the first load, so the adapter's count comes from the list just built.
        InvoiceList.setAdapter(InvoiceHistoryAdapter);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // The view must be focusable and focused to receive key events; only ACTION_DOWN of the
        // back key is handled, and every other event returns false.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        back();
                        return true;
                    }
                }
                return false;
            }
        });
        return rootView;
    }

    private void back() {
        // Where a back arrow is shown the report returns to CommonReportFragment; otherwise the
        // activity's own back handling runs.
        if (Utility.showBackArrow(activity, context)) {
            ((MainActivity) getActivity()).replaceFragment(new CommonReportFragment());
        } else {
            activity.onBackPressed();
        }
    }

    // Getting data to list view from given start and end dates
    public ArrayList<CreditSettlementAdapter> getAllSetlements(String cid) {
        // selected date range
        String FromDate = GetSearchDate.getText().toString();
        // Reads the range from both date fields and replaces invoiceArrayList with the matching
        // settlements; the caller's cid chooses between the two queries below.
        String ToDate = GetSearchDate2.getText().toString();
        invoiceArrayList = new ArrayList<>();
        // db command setting sql query
        String selectQuery = "SELECT CS.*,C.customer_name as cus_name FROM CreditSettlement CS  INNER JOIN Customer c on(c.customer_id=CS.customer_id AND DATE(substr(trsnsaction_date,1,10)) BETWEEN ? AND ? and CS.customer_id=?) WHERE CS.trsnsaction_type = 'SETTLEMENT' AND isCancel = 0";
        String[] selectionArgs = new String[]{FromDate, ToDate, cid};
        // An empty id switches to the query without the customer condition and drops the third
        // argument so the placeholders and values still match.
        if (cid.length() == 0) {
            selectQuery = "SELECT CS.*,C.customer_name as cus_name FROM CreditSettlement CS  INNER JOIN Customer c on(c.customer_id=CS.customer_id AND DATE(substr(trsnsaction_date,1,10)) BETWEEN ? AND ?) WHERE CS.trsnsaction_type = 'SETTLEMENT' AND isCancel = 0";
            selectionArgs = new String[]{FromDate, ToDate};
        }
        // The database is closed again on both return paths once the cursor is read.
        searchDB = database.getWritableDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, selectionArgs);
        // moveToFirst runs before the count check, so the do-while starts on the first row and
        // reads each row once.
        cursor.moveToFirst();
        System.out.println("Query " + selectQuery);
        if (cursor.getCount() > 0) {
            System.out.println("invoice count " + cursor.getCount());
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String customerName = cursor.getString(cursor.getColumnIndex("cus_name"));
                String previousOutstanding = cursor.getString(cursor.getColumnIndex("previous_outstanding"));
                String amt = cursor.getString(cursor.getColumnIndex("settlement_amount"));
                String set_method = cursor.getString(cursor.getColumnIndex("settlement_method"));
                String ref_no = cursor.getString(cursor.getColumnIndex("settlement_reference"));
                String cheque_date = cursor.getString(cursor.getColumnIndex("cheque_date"));
                String transaction_type = cursor.getString(cursor.getColumnIndex("trsnsaction_type"));
                String transaction_date = cursor.getString(cursor.getColumnIndex("trsnsaction_date"));
                String main_invoice_num = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                // Each row keeps the joined customer name, previous outstanding, settled amount,
                // method, reference, cheque date, type, date and main invoice number for display
                // and printing.
                CreditSettlementAdapter det = new CreditSettlementAdapter(id, customerName, previousOutstanding, amt, set_method, ref_no, cheque_date, transaction_type, transaction_date, main_invoice_num);
                invoiceArrayList.add(det);
            } while (cursor.moveToNext());
        } else {
            // No matches gives an empty list, so the adapter shows no rows.
            cursor.close();
            searchDB.close();
            return invoiceArrayList;
        }
        cursor.close();
        searchDB.close();
        return invoiceArrayList;
    }

    // date picker listeners and list adapter
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        // picks selected date
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int day) {
            year = selectedYear;
            month = selectedMonth;
            CreditSetelmentReport.this.day = day;
            DecimalFormat df = new DecimalFormat("00");
            String monthString = df.format(month + 1);
            String dayString = df.format(CreditSetelmentReport.this.day);
            GetSearchDate.setText(new StringBuilder().append(year).append("-").append(monthString).append("-")
                    .append(dayString));
            InvoiceHistoryAdapter.notifyDataSetChanged();
        }
    };

    // picks selected date
    private DatePickerDialog.OnDateSetListener pickerListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int day) {
            year2 = selectedYear;
            month2 = selectedMonth;
            day2 = day;
            DecimalFormat df = new DecimalFormat("00");
            String monthString = df.format(month2 + 1);
            String dayString = df.format(day2);
            GetSearchDate2.setText(new StringBuilder().append(year2).append("-").append(monthString).append("-").append(dayString));
            InvoiceHistoryAdapter.notifyDataSetChanged();
        }
    };

    // get setelments list view adapter
    private BaseAdapter InvoiceHistoryAdapter = new BaseAdapter() {
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // Follows whichever list the field points to, so after a reload a notifyDataSetChanged
            // is enough to show the new rows.
            return invoiceArrayList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call and convertView is not reused; with an empty
            // list vi stays null.
            View vi = null;
            int size = invoiceArrayList.size();
            if (size != 0) {
                LayoutInflater layoutInflater = LayoutInflater
                        .from(parent.getContext());
                vi = layoutInflater.inflate(R.layout.row_credit_setlement_report,
                        null);
                // get setelment details to row view
                TextView order_id = (TextView) vi.findViewById(R.id.tvi_no);
                TextView type = (TextView) vi.findViewById(R.id.tv_amount);
                TextView invoice = (TextView) vi.findViewById(R.id.tv_date);
                Button btnPrint = (Button) vi.findViewById(R.id.btnPrint);
                // set font types
                order_id.setTypeface(face);
                type.setTypeface(face);
                invoice.setTypeface(face);
                btnPrint.setTypeface(face);
                order_id.setText("Customer : " + invoiceArrayList.get(position).getCusId());
                // The stored amount must parse as a number; with langFormat ENGLISH and decimalP
                // 2, "1234.5" shows as "Amount (Currency) : 1,234.50".
                type.setText("Amount" + " (" + Currency + ") : "
                        + String.format(langFormat, "%,." + decimalP + "f",
                        Double.parseDouble(invoiceArrayList.get(position)
                                .getAmount())));

                invoice.setText("Date : " + invoiceArrayList.get(position).getDate());

                // to print details
                btnPrint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checking data available / not
                        if (invoiceArrayList.size() > 0) {
                            // Printing is refused only when the device type is "NA" and no
                            // external printer is configured; any other combination goes on to
                            // PrintString.
                            if (device_type.equals("NA")
                                    && ext_printer == null) {
                                text.setText(context.getResources()
                                        .getString(R.string.toast_printer_connection_si)); // Message if printer not availble
                                text.setTypeface(face);
                                Toast toast = new Toast(context);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            } else {
                                // PrintString takes a configured external printer before the built-in
                                // device type.
                                textPrinter = new PrintString(context, getPrintString(invoiceArrayList.get(position))) {
                                    @Override
                                    public void endPrinting() {
                                        if (getPrintFinish().equals("finish") && (device_type.equals("SPLH10B") || device_type.equals("SPLH15A"))) {
                                            getPrint().getPrinter().PRN_Close();
                                        }
                                    }
                                };
                                // Starts printer setup on the PrintString built above, which holds
                                // the text to print.
                                textPrinter.configPrinter();
                            }

                        } else {
                            // if no data received
                            text.setText(getResources().getString(R.string.toast_no_records_found_si)); // No records message
                            text.setTypeface(face);
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                });
            }
            return vi;
        }
    };

    private void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    MyHandler handler;

    /**
     * Encodes the text as GBK bytes and reads those bytes back as ISO-8859-1, so each byte becomes
     * one char; if GBK is not supported the input is returned unchanged.
     */
    public static String UnicodeToGBK(String str) {
        String new_str = "";
        try {
            new_str = new String(str.getBytes("GBK"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            new_str = str;
        }
        return new_str;
    }

    public static String padString(String source, int length) {
        // The loop runs while the length is at most the target, so the result is at least length +
        // 1 characters long; padString("ab", 3) returns "ab" plus two spaces.
        while (source.length() <= length) {
            source += " ";
        }
        return source;
    }

    /**
     * Prints the given text and then sets PrintFinish and posts ENABLE_BUTTON to the handler for
     * the post-print step.
     */
    public void printTask(String details) {
        byte[] printformat = null;
        // SPLH12A gets raw bytes through printActivity, with the text encoded as gb2312, followed
        // by line feeds and a paper cut.
        if (device_type.equals("SPLH12A")) {
            byte[] printformat3 = new byte[]{0x1B, 0x33, 80};
            printActivity.PRN_SendData(printformat3, printformat3.length);
            printActivity.PRN_LineFeed(1);
            try {
                printformat = details.getBytes("gb2312");
                printActivity.PRN_SendData(printformat, printformat.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            printActivity.PRN_LineFeed(5);
            printActivity.PRN_CutPaper();
        } else {
            printer = print.getPrinter();
            // Other devices print one line at a time, in GBK, after splitting on LF or CRLF, then
            // feed six lines and make a half cut.
            String[] result = details.split("\\r?\\n");
            for (int i = 0; i < result.length; i++) {
                printer.PRN_Print(result[i], "gbk");
            }
            printer.PRN_PrintAndFeedLine(6);
            printer.PRN_HalfCutPaper();
        }
        PrintFinish = "finish";
        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, 1, 0, null));
    }

    /**
     * Spinner adapter whose closed and drop-down views both use custom_spinner_dropdown_item and
     * the fragment's language font.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        Context context;
        ArrayList<String> items = new ArrayList<String>();

        public SpinnerAdapter(Context context, int textViewResourceId,
                              ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            // Inflates only when there is no recycled view, then overwrites the text and font for
            // the new position.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(
                        R.layout.custom_spinner_dropdown_item, parent, false);
            }
            TextView tv = (TextView) convertView
                    .findViewById(android.R.id.text1);
            tv.setText(items.get(position));
            tv.setTypeface(face);
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner uses the same layout and font as the drop-down rows, so the
            // selected name looks the same as in the list.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(
                        R.layout.custom_spinner_dropdown_item, parent, false);
            }
            TextView tv = (TextView) convertView
                    .findViewById(android.R.id.text1);
            tv.setText(items.get(position));
            tv.setTypeface(face);
            return convertView;
        }
    }

    // get user customer details from Customer table
    public ArrayList<GetCustomers> getAllCustomers(String cus_id) {
        // Looks up a customer by id and builds a GetCustomers for each matching row; an unknown id
        // gives an empty list.
        customerArrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM Customer WHERE customer_id =?";

        searchDB = database.getWritableDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, new String[]{String.valueOf(cus_id)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String cid = cursor.getString(cursor.getColumnIndex("customer_id"));
                // cname and customer_name are both read from the customer_name column.
                String cname = cursor.getString(cursor.getColumnIndex("customer_name"));
                String customer_name = cursor.getString(cursor.getColumnIndex("customer_name"));
                String jobTitle = cursor.getString(cursor.getColumnIndex("jobTitle"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String mail = cursor.getString(cursor.getColumnIndex("email"));
                String company = cursor.getString(cursor.getColumnIndex("company_name"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String city = cursor.getString(cursor.getColumnIndex("city"));
                String reg = cursor.getString(cursor.getColumnIndex("region"));
                String code = cursor.getString(cursor.getColumnIndex("postalcode"));
                String country = cursor.getString(cursor.getColumnIndex("country"));
                String notes = cursor.getString(cursor.getColumnIndex("notes"));
                String customer_type = cursor.getString(cursor.getColumnIndex("customer_type"));
                String l_points = cursor.getString(cursor.getColumnIndex("loyalty_point"));
                String t_l_points = cursor.getString(cursor.getColumnIndex("total_loyalty_point"));
                // Outstanding is read as a double, while the loyalty point columns are kept as
                // strings.
                Double outstanding = cursor.getDouble(cursor.getColumnIndex("customer_outstanding"));
                int l_status = cursor.getInt(cursor.getColumnIndex("loyality_status"));
                String loyality_program = cursor.getString(cursor.getColumnIndex("loyalty_program"));
                GetCustomers cust = new GetCustomers(cid, cname, customer_name, jobTitle, phone, mail, company,
                        address, city, reg, code, country, notes, customer_type, l_points, t_l_points, outstanding,
                        l_status, loyality_program);
                customerArrayList.add(cust);
            } while (cursor.moveToNext());
        }
        cursor.close();
        searchDB.close();
        return customerArrayList;
    }

    /**
     * Runs the print steps posted by code 1 or 2; both cases use textPrinter, which is assigned
     * when a row's print button is tapped.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // printer ready: print

                    textPrinter.print(); // call main print() function
                    break;
                case 2: // disconnect printer
                    // The printer is closed only after a finished print and only for SPLH10B or
                    // SPLH15A, the same check as in endPrinting.
                    if (textPrinter.getPrintFinish().equals("finish")) {
                        if (device_type.equals("SPLH10B") || device_type.equals("SPLH15A")) {
                            textPrinter.getPrint().getPrinter().PRN_Close();
                        }
                    }
                    break;
            }
        }
    }

    // printer template
    public ArrayList<String> getPrintString(CreditSettlementAdapter get_despatch_details) {
        // Returns two blocks, the settlement body and then the thanks text and footers, as
        // separate list entries.
        ArrayList<String> print = new ArrayList<String>();
        StringBuffer returnString = new StringBuffer();
        // Footer messages are read again from the database on each call and trimmed; this local
        // map hides the MSGdata field.
        HashMap<String, String> MSGdata = database.getMSGDetails();
        String footer1 = MSGdata.get("MSG_FOOTER1").toString().trim();
        String footer2 = MSGdata.get("MSG_FOOTER2").toString().trim();
        String footerMobile = MSGdata.get("MSG_FOOTER_MOBILE").toString().trim();
        returnString.append(" " + getResources().getString(R.string.customer_credit_settlement) + " " + "\n");
        returnString.append(" " + getResources().getString(R.string.print_customer_name_si) + " : " + get_despatch_details.getCusId() + " " + "\n");
        returnString.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " + get_despatch_details.getDate() + " " + "\n");
        returnString.append("------------------------------" + "\n");
        returnString.append(" " + getResources().getString(R.string.pre_outstanding_si) + "(" + Currency + ") : " + String.format(langFormat, "%,." + decimalP + "f", Double.parseDouble(get_despatch_details.getOutstanding())) + " " + "\n");
        returnString.append(" " + getResources().getString(R.string.settled_amount_si) + "(" + Currency + ") : " + String.format(langFormat, "%,." + decimalP + "f", Double.parseDouble(get_despatch_details.getAmount())) + " " + "\n");
        // New outstanding is previous outstanding minus the settled amount; with "500" and "200"
        // and two decimals it prints 300.00.
        returnString.append(" " + getResources().getString(R.string.new_outstanding_si) + "(" + Currency + ") : " + String.format(langFormat, "%,." + decimalP + "f", Double.parseDouble(get_despatch_details.getOutstanding()) - Double.parseDouble(get_despatch_details.getAmount())) + " " + "\n");
        print.add(returnString.toString());
        returnString = new StringBuffer();
        //  load thanks msg and footer messages and mobile number
        returnString.append(" ----------" + getResources().getString(R.string.print_thanks_si) + "---------" + "\n");
        returnString.append(" " + footer1 + " " + "\n");
        returnString.append(" " + footer2 + " " + "\n");
        // The mobile footer is followed by three more lines that hold a single space each.
        returnString.append(" " + footerMobile + "" + "\n" + " " + "\n" + " " + "\n" + " " + "\n");
        print.add(returnString.toString());
        return print;
    }
}
