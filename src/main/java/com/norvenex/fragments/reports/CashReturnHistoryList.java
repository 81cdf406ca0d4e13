/*
 * Shows cash-return (refund) records from the Cash_return table as a list, with a cashier spinner
 * and a date search dialog to narrow them. onCreateView reads profile settings (locale, decimal
 * places, currency, font language), fills the list through getAllCreditNote, then builds the
 * cashier choices and wires the listeners; the search dialog's callback runs
 * getCreditNotesWithDate. Both loaders replace CRArrayList and attach InvoiceHistoryAdapter, which
 * reads that field in getCount and getView, so the field is the state shared between loading and
 * drawing. A later cashier change, or a date set through pickerListener, empties the list until
 * the next search. The back key and the back arrow both go through back().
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
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.wintec.wtandroidjar.ComIO;
import cn.wintec.wtandroidjar.Printer;

import com.hdx.lib.printer.SerialPrinter;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonReportFragment;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.SalesPay;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;
import com.zj.usbsdk.UsbController;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Fragment for the refund history screen; onAttach must run before onCreateView because the
 * database, session, fonts and toast layout all use the activity and context stored there.
 */
public class CashReturnHistoryList extends Fragment {

    View rootView;
    Activity activity;
    Context context;
    ListView InvoiceList;
    private TextView text, tvTopic;
    Typeface face;
    DataBase database;
    SessionManager session;
    private String uname;
    ComIO.Baudrate baudrate;
    PowerManager.WakeLock lock;
    private View layout;
    private int year;
    private int month;
    private int day;
    static final int DATE_PICKER = 1;
    EditText GetSearchDate;
    ImageView Search, PrintConnect;
    ArrayList<GetCustomers> customerArrayList;
    /**
     * Rows shown by InvoiceHistoryAdapter; each loader call assigns a new list and the listeners
     * clear it in place, so the adapter always reads whatever this field holds at draw time.
     */
    ArrayList<CreditNoteAdapter> CRArrayList;
    private String CurrentDate;
    DateFormat dateFormatDate;
    private Spinner selectCashier;
    private SpinnerAdapter adapterUser;
    private HashMap<String, String> hm;
    private SQLiteDatabase searchDB;
    /**
     * Cashier name for date searches, set by the spinner and overwritten by the search dialog; the
     * value "All" makes getCreditNotesWithDate drop the cashier condition.
     */
    private String cashier;
    /**
     * Starts false so the spinner's first selection callback, which fires during setup, does not
     * wipe the rows loaded by getAllCreditNote.
     */
    private boolean needRefresh;
    HashMap<String, String> loginData, ProfileData, MSGdata;
    String MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE;
    Locale langFormat = Locale.ENGLISH;
    private String Currency;
    /**
     * Digits after the decimal point used when showing refund values; replaced by the profile's
     * DECI_PLACE in onCreateView.
     */
    private int decimalP = 2;
    Date enterDate = null;
    private int[][] u_infor;
    ExecutorService pool = Executors.newSingleThreadExecutor();
    private ImageView btnPrint;
    SerialPrinter mSerialPrinter = SerialPrinter.GetSerialPrinter();
    Printer printer = null;
    UsbController usbCtrl = null;
    UsbDevice dev = null;
    String devicePath;
    PrnDspA1088Activity printActivity = new PrnDspA1088Activity();

    /**
     * Screen type taken from the arguments bundle, with SalesPay.REPORT as the default when no
     * bundle is given.
     */
    String fragmentCatergory = "";

    /**
     * Keeps the host activity both as activity and as context, since later code needs window,
     * inflater and assets from it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.common_list_view5, container, false);
        System.out.println(UserFunction.currentFrag + " CashReturnHistoryList");

        database = new DataBase(context);
        langFormat = database.getLocaleCurrency();
        ProfileData = database.getUserDetails();
        // Integer.valueOf throws NumberFormatException if the stored DECI_PLACE is not a whole
        // number, so the profile must hold digits only.
        decimalP = Integer.valueOf(ProfileData.get("DECI_PLACE").toString());
        needRefresh = false;
        session = new SessionManager(context);
        hm = session.getLoginDetails();
        if(hm != null) {
            uname = hm.get("username");
        }
        // Without a stored login name the user is treated as "admin", which makes getAllCreditNote
        // return every cashier's rows.
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }

        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        loginData = database.getLoginDetails();

        Currency = ProfileData.get("PROFILE_CURRENCY").toString();

        final String lang = ProfileData.get("PROFILE_LANGUAGE").toString();

        // The profile language selects the bold font used for the title, date field and spinner;
        // any language other than the three named ones gets the English font.
        if (lang.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (lang.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (lang.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }

        LayoutInflater inflater2 = activity.getLayoutInflater();
        // Toast layout is inflated once here so its text view is ready for later messages.
        layout = inflater2.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);

        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentCatergory = bundle.getString("FragementType");
        } else {
            fragmentCatergory = SalesPay.REPORT;
        }

        LinearLayout emptyBar = (LinearLayout) rootView.findViewById(R.id.emptyBar);
        GetSearchDate = (EditText) rootView.findViewById(R.id.searchDate);
        selectCashier = (Spinner) rootView.findViewById(R.id.selectCashier);
        Search = (ImageView) rootView.findViewById(R.id.buttonSearchs);
        tvTopic = (TextView) rootView.findViewById(R.id.title);

        ImageView tvBackBtn = (ImageView) rootView.findViewById(R.id.tvBackBtn);
        btnPrint = (ImageView) rootView.findViewById(R.id.printer);

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        }});
        System.out.println("askklsasaklsakl " );

        // Back arrow visibility follows the same Utility.showBackArrow test that back() uses to
        // choose where to go.
        if (Utility.showBackArrow(activity, context)) {
            tvBackBtn.setVisibility(View.VISIBLE);
        } else {
            tvBackBtn.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.wrapper15).setVisibility(View.GONE);

        rootView.findViewById(R.id.wapper_spiner);

        tvTopic.setTypeface(face);

        tvTopic.setText(R.string.cash_return_history_list_cash_return);

        GetSearchDate.setTypeface(face);
        // Turning off state saving stops Android from restoring the old date text and spinner
        // choice when the view is recreated, so each visit starts unfiltered.
        GetSearchDate.setSaveEnabled(false);
        selectCashier.setSaveEnabled(false);

        InvoiceList = (ListView) rootView.findViewById(R.id.commonListView);

        SimpleDateFormat dateFormatet = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        Date from = new Date();

        // Loads the newest rows before the spinner exists, filtered by the logged-in name unless
        // that name is admin.
        getAllCreditNote(uname);

        CurrentDate = dateFormatet.format(from);

        final ArrayList<String> userList = new ArrayList<>();

        // Users passing the login-type check or holding full access for the permission code passed
        // to getUserEnable get "All" plus every cashier; anyone else can only pick their own name.
        if (database.checkLoginType() || ((MainActivity) getActivity()).getUserEnable("1044") == Constant.fullAccess){
            userList.add("All");
            for (String c : database.getCashiers()) {
                userList.add(c);
            }

        } else {
            userList.add(uname);
        }

        adapterUser = new SpinnerAdapter(context, android.R.layout.simple_spinner_item, userList);
        selectCashier.setAdapter(adapterUser);

        tvBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        selectCashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Storing the name does not reload anything; rows reappear only after a date
                // search.
                cashier = selectCashier.getItemAtPosition(position).toString();
                // The first callback comes from the initial setup; only later selections clear the list
                if (needRefresh) {
                    CRArrayList.clear();
                    InvoiceHistoryAdapter.notifyDataSetChanged();
                } else {
                    needRefresh = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Year, month (zero-based, as Calendar returns it) and day start at today and are replaced
        // when pickerListener fires.
        final Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        InvoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the same user list as the spinner, so its returned user is
                // always one of those names or "All".
                DialogSelectDate dialogueselectdate = new DialogSelectDate(activity, userList, DATE_PICKER, Constant.NOT_REPORTS) {
                    @Override
                    public String selectedDate(String Date, String Day, String user, String FromTime, String ToTime) {
                        GetSearchDate.setText(Date);
                        cashier = user;

                        // Reads back the text just written so the search uses the trimmed value
                        // actually shown in the field.
                        String SelectDate = GetSearchDate.getText().toString().trim();

                        // An empty date skips the query and leaves the current list as it is.
                        if (!SelectDate.isEmpty() && SelectDate != null) {
                            dateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            try {
                                // If parsing fails, enterDate keeps its previous value, but the
                                // search below still runs with the raw text.
                                enterDate = dateFormatDate.parse(SelectDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The query compares against the text string, not against enterDate.
                            getCreditNotesWithDate(SelectDate, cashier);
                        }
                        return null;
                    }
                };

                dialogueselectdate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogueselectdate.show();
            }
        });

        // The root view must be focusable and focused, or it never receives the back key events
        // handled below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {

                // Acting only on ACTION_DOWN keeps a single press from calling back() twice (down
                // and up); returning true stops the activity's own back handling.
                if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    back();
                    return true;
                }
                return false;
            }
        } );

        return rootView;
    }

    /**
     * With the back arrow shown, the report menu fragment replaces this one; otherwise the
     * activity's normal back behaviour is used.
     */
    private void back() {
        if (Utility.showBackArrow(activity, context)){
            Fragment cmTable = new CommonReportFragment();
            ((MainActivity) getActivity()).replaceFragment(cmTable);
        } else
            activity.onBackPressed();

    }

    /**
     * Loads at most the 100 newest rows by id; the admin test uses the uname field while the bound
     * cashier value comes from the user argument. Returns null when nothing matches, and only the
     * non-empty branch attaches the adapter.
     */
    public ArrayList<CreditNoteAdapter> getAllCreditNote(String user) {
        CRArrayList = new ArrayList<>();

        String SelectQuery = "SELECT * FROM Cash_return  ORDER BY id DESC LIMIT 100";
        String[] selectionArgs = null;
        if (!uname.equals("admin")) {
            SelectQuery = "SELECT * FROM Cash_return WHERE  cashier = ? ORDER BY id DESC LIMIT 100";
            selectionArgs = new String[]{String.valueOf(user)};
        }

        // Each openDatabase from the shared manager is paired with closeDatabase after the cursor
        // is read.
        searchDB = DatabaseManager.getInstance().openDatabase();

        Cursor c = searchDB.rawQuery(SelectQuery, selectionArgs);

        // The do-while below reads the current row before moving, so the cursor has to be on the
        // first row before the loop starts.
        c.moveToFirst();
        if (c.getCount() > 0) {

            System.out.println("cn count " + c.getCount());

            do {
                // Only id, return_date, amount and invoice are used; each row becomes one
                // CreditNoteAdapter holding id, date, total and invoice number.
                String cn_id = c.getString(c.getColumnIndex("id"));
                String date = c.getString(c.getColumnIndex("return_date"));
                String totalValue = c.getString(c.getColumnIndex("amount"));
                String invoice_no = c.getString(c.getColumnIndex("invoice"));
                CreditNoteAdapter creditNote = new CreditNoteAdapter(cn_id, date, totalValue);
                creditNote.setInvoiceNumber(invoice_no);
                CRArrayList.add(creditNote);
            } while (c.moveToNext());

            c.close();

            DatabaseManager.getInstance().closeDatabase();

            InvoiceList.setAdapter(InvoiceHistoryAdapter);

            return CRArrayList;
        }

        return null;
    }

    /**
     * Finds all rows whose return_date falls on the given day, newest id first, with no row limit;
     * a stored value in "yyyy-MM-dd HH:mm:ss" form matches when its date part equals the argument.
     */
    public ArrayList<CreditNoteAdapter> getCreditNotesWithDate(String date, String cashierName) {
        CRArrayList = new ArrayList<>();

        String SelectQuery = "SELECT * FROM Cash_return WHERE DATE(return_date) = ? AND  cashier = ?  ORDER BY id DESC";
        String[] selectionArgs = new String[]{String.valueOf(date), String.valueOf(cashierName)};
        // "All" replaces the query with one that has no cashier condition and a single bound
        // argument.
        if (cashierName.equals("All")){
            SelectQuery = "SELECT * FROM Cash_return WHERE  DATE(return_date) = ? ORDER BY id DESC";
            selectionArgs = new String[]{String.valueOf(date)};
        }

        searchDB = DatabaseManager.getInstance().openDatabase();

        Cursor c = searchDB.rawQuery(SelectQuery, selectionArgs);
        c.moveToFirst();
        System.out.println("Query "+SelectQuery);
        if (c.getCount() > 0) {
            do {
                String cn_id = c.getString(c.getColumnIndex("id"));
                String date_ = c.getString(c.getColumnIndex("return_date"));
                String totalValue = c.getString(c.getColumnIndex("amount"));
                String invoice_no = c.getString(c.getColumnIndex("invoice"));
                CreditNoteAdapter creditNote = new CreditNoteAdapter(cn_id, date_, totalValue);
                creditNote.setInvoiceNumber(invoice_no);
                CRArrayList.add(creditNote);

            } while (c.moveToNext());

            c.close();
            DatabaseManager.getInstance().closeDatabase();
            InvoiceList.setAdapter(InvoiceHistoryAdapter);

            return CRArrayList;
        } else {
            // Attaching the adapter to the new empty list removes the previous results from view
            // before the "No records found" toast.
            InvoiceList.setAdapter(InvoiceHistoryAdapter);
            Toast clearcart = Toast.makeText(context, "No records found", Toast.LENGTH_SHORT);
            clearcart.setGravity(Gravity.CENTER, 0, 0);
            clearcart.show();
            return null;
        }
    }

    /**
     * Reads the three receipt footer texts, trimmed; toString throws if any key is missing from
     * the map.
     */
    private void LoadMSGData() {
        MSGdata = database.getMSGDetails();
        MSG_FOOTER1 = MSGdata.get("MSG_FOOTER1").toString().trim();
        MSG_FOOTER2 = MSGdata.get("MSG_FOOTER2").toString().trim();
        MSG_FOOTER_MOBILE = MSGdata.get("MSG_FOOTER_MOBILE").toString().trim();
    }
    /**
     * getItem and getItemId both return the position, so callers get an index, not a record.
     */
    private BaseAdapter InvoiceHistoryAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return CRArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View vi = null;

            // With an empty list getCount is zero, so this early return only guards direct calls.
            if (CRArrayList.size() == 0)
                return vi;

            // A new row is inflated on every call; convertView is not reused.
            vi = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_cash_return, null);
            TextView tviNo = (TextView) vi.findViewById(R.id.tvi_no);
            TextView tviDate = (TextView) vi.findViewById(R.id.tvi_date);
            TextView tviTime = (TextView) vi.findViewById(R.id.tvi_time);
            TextView tviCustomer = (TextView) vi.findViewById(R.id.tvi_customer);
            TextView tv_InvoceNo = (TextView) vi.findViewById(R.id.tv_invoceNo);



            tviNo.setText("Refund ID : " + CRArrayList.get(position).getCnId());
            String date = CRArrayList.get(position).getDate();

            // The stored date is split into a date label and a 12-hour time label, e.g. a time
            // part of 14:05:00 shows as "02:05 PM".
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                Date date2 = fmt.parse(date);
                SimpleDateFormat fmtOut = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.ENGLISH
                );
                String strDate = fmtOut.format(date2);

                SimpleDateFormat fmtTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                String time = fmtTime.format(date2);
                tviDate.setText("Refund Date : " + strDate);
                tviTime.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The amount text is parsed as a double and formatted by Utility to decimalP places,
            // then prefixed with the profile currency.
            String amount_with_decimal = Utility.getDecimalPlaceString(decimalP, Double.parseDouble( CRArrayList.get(position).getCrnTotal()));
            tviCustomer.setText("Refund Value : " + Currency + " " + amount_with_decimal);

            tv_InvoceNo.setText(getResources().getString(R.string.cash_return_history_list_kot_report_invoice_no) + CRArrayList.get(position).getInvoiceNumber());

            return vi;
        }
    };

    /**
     * Spinner adapter that draws both the closed view and the dropdown rows with the same layout
     * and the profile font.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        ArrayList<String> items = new ArrayList<String>();
        Context context;

        public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            // Keeps the caller's list, so rows are read from the same user list the search dialog
            // receives.
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
            }
            TextView t = (TextView) convertView.findViewById(android.R.id.text1);
            t.setText(items.get(position));
            t.setTypeface(face);
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
            }
            TextView t = (TextView) convertView.findViewById(android.R.id.text1);
            t.setText(items.get(position));
            t.setTypeface(face);
            return convertView;
        }
    }

    /**
     * DatePicker Listener
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            DecimalFormat format = new DecimalFormat("00");
            String showMonth = format.format(month+1);
            String showDay = format.format(day);

            GetSearchDate.setText(year + "-" + showMonth + "-" + showDay);

            // Picking a date only empties the list; no query runs here.
            CRArrayList.clear();
            InvoiceHistoryAdapter.notifyDataSetChanged();
        }
    };
}
