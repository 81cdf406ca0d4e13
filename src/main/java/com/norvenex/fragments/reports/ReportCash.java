/*
 * Shows a cash report: cash movements with a running balance, either for a chosen date range and
 * cashier or for the current shift, and prints the same rows as text or as a bitmap. onCreateView
 * reads profile, login and permission data, picks the cashier scope and calls getList. getList
 * merges recorded cash transactions with per-day cash-sales and advance totals into the shared
 * tList field, in time order, and stamps each row with the balance so far. The adapter built in
 * the constructor renders tList, and getPrintString turns that same list into printer text for
 * sendDataToPrint. Choosing a new range in the search dialog resets getDate, endDate and cashier,
 * downloads invoices for the range in batches when online, and rebuilds the list after each batch.
 */
package com.norvenex.fragments.reports;

import a1088sdk.PrnDspA1088Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.wintec.wtandroidjar.ComIO;
import cn.wintec.wtandroidjar.Printer;

import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonReportFragment;
import com.norvenex.fragments.sales.CashTransaction;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SalesPay;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;
import com.zj.usbsdk.UsbController;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class ReportCash extends Fragment {

    Context context;
    View rootView, layout;
    Activity activity;
    SessionManager session;
    DataBase database;
    private SimpleDateFormat dateFormatDate;
    private TextView txt_transaction, txt_time, txt_reason, txt_balance;
    private static final String TAG = "PrinterTest";
    String Currency;

    /**
     * hm holds the session login details, read once in onCreateView for the user name; MSGdata
     * supplies the stock-maintain flag that downloadInvoice sends with each download.
     */
    private HashMap<String, String> MSGdata, hm;
    HashMap<String, String> loginData, ProfileData1;
    private String uname;
    private ProgressDialog progressDialog;
    private TextView tvTopic;
    private ImageView PrintConnect;

    Locale langFormat = Locale.ENGLISH;

    private BaseAdapter cashAdapter;
    private ListView transactionList;
    private SQLiteDatabase searchDB;
    private Spinner selectCashier;
    private int year;
    private int month;
    private int day;
    private int year2;
    private int month2;
    private int day2;
    private TextView text;
    private SpinnerAdapter adapterUser;
    /**
     * All three hold yyyy-MM-dd strings and start as today. getDate and endDate bound the report
     * in date mode and change with each search; getDate alone is printed as the report date.
     */
    private String CurrentDate, getDate, endDate;
    private ImageView Search;
    /**
     * Decimal places for every amount shown or printed; onCreateView overwrites the default of 2
     * with the profile's DECI_PLACE value.
     */
    private int decimalP = 2;
    private int noformat = 0;
    private String cashier;
    private String device_type = "";
    ComIO.Baudrate baudrate;

    String devicePath;
    private Double todayCash, todayCashSale = todayCash = 0.0;
    private final int PRINTIT = 1;
    private final int ENABLE_BUTTON = 2;
    private boolean stop = false;

    String PrintFinish = "notfinish";
    /**
     * Rows of the report in display order, each carrying its running balance. The adapter, getList
     * and getPrintString all read this field, and getList swaps in a new list on every rebuild, so
     * readers must always go through the field rather than keep their own reference.
     */
    ArrayList<CashTransactionAdapter> tList = new ArrayList<>();

    Printer printer = null;
    UsbController usbCtrl = null;
    UsbDevice dev = null;
    PrnDspA1088Activity printActivity = new PrnDspA1088Activity();
    private ExternalPrinterAdapter ext_printer;
    boolean needRefresh = false;
    ImageView btn_back;
    int FROM_CASH_TRANSACTION = 1;
    int FROM_CASH_TRANSACTION_INVOICE = 2;
    /**
     * Set from the "from" argument: 0 gives the date-range report with the search button; any
     * other value gives the current-shift report with the search button hidden.
     */
    int from = 0;
    ArrayList<String> userList = new ArrayList<>();
    Typeface face;
    private String fragmentCatergory = "";

    /**
     * The adapter is created here and reads tList on every call, so it keeps showing the newest
     * list after getList replaces the field; it is attached to the ListView in onCreateView.
     */
    public ReportCash() {
        cashAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return tList.size();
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
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_cash_report, null);

                TextView txt_time = (TextView) convertView
                        .findViewById(R.id.txt_time);
                TextView txt_reason = (TextView) convertView
                        .findViewById(R.id.txt_reason);
                TextView txt_transaction = (TextView) convertView
                        .findViewById(R.id.txt_transaction);
                TextView txt_balance = (TextView) convertView
                        .findViewById(R.id.txt_balance);
                ProfileData1 = database.getUserDetails();
                Currency = ProfileData1.get("PROFILE_CURRENCY").toString();
                double amount = tList.get(position).getAmount();
                String type;

                // Only the payIn type gets "+"; every other type, including cash out, sales
                // returns and any unknown code, is shown with "- ".
                if (tList.get(position).getType().equals(UserFunction.payIn)) {
                    type = "+";
                } else {
                    type = "- ";
                }
                txt_transaction.setText(type + Utility.getDecimalPlaceString(decimalP, amount));
                txt_time.setText(Utility.formatDate("hh:mm a", ProfileData.getInstance().getTimeFormat(), Utility.convertDateTimeToTime(tList.get(position).getDateTime())));
                // The balance column shows the running total that getList stored on this row, not
                // a value computed here.
                txt_balance.setText(Utility.getDecimalPlaceString(decimalP, tList.get(position).getBlance().doubleValue()));
                txt_reason.setText(tList.get(position).getReason());
                Log.d(TAG, "_getView_ " + tList.get(position).getReason() + " - " + tList.get(position).getType());
                return convertView;
            }
        };
    }

    /**
     * Keeps the activity as both activity and context; every database, session and resource call
     * below relies on these being set before onCreateView runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.report_cash_report, container, false);
        System.out.println(UserFunction.currentFrag + " ReportCash");

        database = new DataBase(context);
        langFormat = database.getLocaleCurrency();
        session = new SessionManager(context);

        hm = session.getLoginDetails();
        MSGdata = database.getMSGDetails();
        if (hm != null) {
            // A missing or empty user name falls back to "admin", so the single-cashier branch
            // below always has a name to filter on.
            uname = hm.get("username");
        }
        if (uname == null || uname.equals("")) {
            uname = "admin";
        }

        // "from" chooses date-range or shift mode and the back target; "FragementType" decides
        // whether back() returns to the common report screen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt("from", 0);
            fragmentCatergory = bundle.getString("FragementType", "");
        } else {
            from = 0;
        }
        System.out.println("___from__ " + from);

        ProfileData1 = database.getUserDetails();
        // Integer.valueOf throws if DECI_PLACE is not a plain integer, so the profile must store
        // it in that form.
        decimalP = Integer.valueOf(ProfileData1.get("DECI_PLACE").toString());
        Currency = ProfileData1.get("PROFILE_CURRENCY").toString();
        loginData = database.getLoginDetails();
        device_type = loginData.get("DEVICE_TYPE").toString();

        ext_printer = ProfileData.getInstance().getExternalPrinter();
        String language = ProfileData1.get("PROFILE_LANGUAGE").toString();
        // The report font follows the profile language; English, Chinese and Sinhala get their own
        // font asset, and any other language falls back to the English one.
        if(language.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if(language.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if(language.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }
        findView();
        // Dates are formatted with an English locale so the yyyy-MM-dd strings passed to the
        // database queries keep ASCII digits whatever the device language is.
        dateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = new Date();
        String strDate = dateFormatDate.format(date);
        CurrentDate = strDate;

        endDate = CurrentDate;
        getDate = CurrentDate;

        layout = activity.getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);

        Search = (ImageView) rootView.findViewById(R.id.buttonSearchs);
        transactionList = (ListView) rootView.findViewById(R.id.commonListView);
        btn_back = (ImageView) rootView.findViewById(R.id.btn_back);
        tvTopic = (TextView) rootView.findViewById(R.id.tv_topic);
        TextView title = (TextView) rootView.findViewById(com.hbb20.R.id.title);
        title.setText(getResources().getString(R.string.cash_report_report_cash));

        // This from-based choice is replaced straight away by the Utility.showBackArrow check
        // below, so the visibility that ends up on screen is the one that check picks.
        if (from == FROM_CASH_TRANSACTION || from == FROM_CASH_TRANSACTION_INVOICE) {
            btn_back.setVisibility(View.VISIBLE);
        } else {
            btn_back.setVisibility(View.GONE);
        }

        if (Utility.showBackArrow(activity, context)) {
            btn_back.setVisibility(View.VISIBLE);
        } else {
            btn_back.setVisibility(View.GONE);
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        PrintConnect = (ImageView) rootView.findViewById(R.id.printer);
        PrintConnect.setVisibility(View.VISIBLE);
        PrintConnect.setBackgroundResource(R.drawable.printer);
        PrintConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "NA" device type with no external printer is the only case that refuses to
                // print. A configured external printer's model always takes priority over the
                // built-in device type when building the print text.
                if (device_type.equals("NA") && ext_printer == null) {
                    CommonMethod.showToast(context, R.string.cash_report_toast_printer_connection);
                } else {
                    if (ext_printer == null) {
                        sendDataToPrint(getPrintString(device_type));
                    } else {
                        sendDataToPrint(getPrintString(ext_printer.getPrinterModel()));
                    }
                }
            }
        });


        // Users without permission entry "1034" at full access, in the login type that the check
        // tests for, see only their own name and their own transactions. Everyone else gets "All"
        // first and then each cashier, and the report starts on "All".
        if (!database.checkLoginType() && ((MainActivity) getActivity()).getUserEnable("1034") != Constant.fullAccess) {

            userList.add(uname);
            cashier = uname;
        } else {
            userList.add("All");
            ArrayList<String> cashiers = database.getCashiers();
            for (String c : cashiers) {
                userList.add(c);
            }
            cashier = "All";
        }

        // The cash total for the day is a side figure only; the list and its balances come from
        // getList, which runs its own queries.
        todayCashSale = database.getAllsales(getDate, cashier);
        todayCash = todayCashSale + database.getCash(getDate, cashier);
        getList();
        transactionList.setAdapter(cashAdapter);
        cashAdapter.notifyDataSetChanged();

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        year2 = calendar.get(Calendar.YEAR);
        month2 = calendar.get(Calendar.MONTH);
        day2 = calendar.get(Calendar.DAY_OF_MONTH);
        // Dialog for Filter -------------------------------------------
        Search.setOnClickListener(new View.OnClickListener() {
            // The dialog callback replaces cashier, getDate and endDate together, so the list, the
            // printed header and the invoice download all use the newly chosen range.
            @Override
            public void onClick(View v) {
                DialogSelectDate dialog = new DialogSelectDate(activity, userList, 1, Constant.REPORTS) {
                    @Override
                    public String selectedDate(String get_from_date, String get_to_date, String get_cashier, String d1, String d2) {
                        cashier = get_cashier;
                        System.out.println("__selectedDate__ " + get_from_date + " - " + get_to_date + " - " + get_cashier);
                        getDate = get_from_date.trim();
                        endDate = get_to_date.trim();
                        // An empty start date leaves the current list as it is. Otherwise the list
                        // is rebuilt at once from local data, and rebuilt again after each invoice
                        // batch the download stores.
                        if (!getDate.isEmpty() && getDate != null) {
                            tList.clear();
                            todayCashSale = database.getAllsales(getDate, cashier);
                            todayCash = todayCashSale + database.getCash(getDate, cashier);
                            // The connectivity check runs asynchronously. Its result only decides
                            // whether invoices are fetched; without internet the user gets a toast
                            // and the report shows local data only.
                            new CheckInternet(context) {
                                @Override
                                public void result(Boolean check) {
                                    if (check) {
                                        downloadInvoice(get_from_date, get_to_date);
                                    } else {
                                        CommonMethod.showToast(context, R.string.cash_report_no_internet);
                                    }
                                }
                            }.execute();

                            getList();
                            cashAdapter.notifyDataSetChanged();
                        }
                        return null;
                    }
                };
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();
            }
        });

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Focus is requested first so this listener receives the hardware back key; only the
        // key-down event is consumed, so back() runs once per press.
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * The same string list feeds both paths: text printers print it directly, and graphic external
     * printers (textOrGraphic == 1) get a bitmap rendered from it before configPrinter starts the
     * job.
     */
    private void sendDataToPrint(ArrayList<String> printerString) {
        PrintString printCashReport = new PrintString(context, printerString) {
            @Override
            public void endPrinting() {
                // For the SPLH10B device the printer is closed only after PrintString reports
                // "finish", so a partial or failed job leaves it open.
                if (getPrintFinish().equals("finish") && device_type.equals("SPLH10B"))
                    getPrint().getPrinter().PRN_Close();
            }
        };
        if (ProfileData.getInstance().getExternalPrinter() != null && ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1) {
            printCashReport.setReceiptBitMap(new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, printerString).getFullBillBitMap());
        }
        printCashReport.configPrinter();
    }

    /**
     * Downloads invoices for the chosen range in batches and refreshes the report after each
     * batch. While downloadFinish reports a positive remaining count it calls itself again,
     * showing a new progress dialog for the next batch.
     */
    private void downloadInvoice(String get_from_date, String get_to_date) {

        try {
            // A failure to show the progress dialog is only logged, so the download still runs;
            // downloadFinish checks for null before dismissing it.
            progressDialog = Utility.showProgress(context);
        } catch (Exception e) {
            Log.e(TAG, "downloadInvoice: " + e.toString());
        }

        // APP_ID and LOCATION_ID come from the login record; a missing location is sent as an
        // empty string, while APP_STOCK_MAINTAIN must be present in the message data.
        String appID = loginData.get("APP_ID");
        String stock_maintain = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
        String locationID = loginData.get("LOCATION_ID") != null ? loginData.get("LOCATION_ID") : "";

        new OtherInvoiceDownload(context, database, locationID, stock_maintain, appID, "", "", get_from_date, get_to_date, 1, "", "") {
            @Override
            public void downloadFinish(boolean isAllDwn, int allCount) {
                try {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                } catch (Exception e) {
                    Log.e("OtherInvoiceDownload", "downloadInvoice: " + e.toString());
                }
                // more invoices remain, fetch the next batch
                if (allCount > 0) {
                    // The list is refreshed after every batch, so rows appear step by step while
                    // later batches are still downloading.
                    downloadInvoice(get_from_date, get_to_date);
                }
                getList();
                cashAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Appends spaces while the length is at most nSize, so the result is always at least nSize + 1
     * characters long. For example, padString("", 2) adds spaces at lengths 0, 1 and 2 and returns
     * three spaces.
     */
    public static String padString(String Original, int nSize) {
        while (Original.length() <= nSize) {
            Original = Original + " ";
        }
        return Original;
    }

    /**
     * Encodes the text as GBK bytes and then reads each byte back as one ISO-8859-1 character, so
     * a byte-oriented printer interface receives the GBK bytes unchanged. If GBK is not supported,
     * the input is returned as it is.
     */
    public static String UnicodeToGBK(String str) {
        try {
            return new String(str.getBytes("GBK"),"ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds tList from three sources, each ordered by time: recorded cash transactions, one
     * cash-sales row per day and one advance row per day. It then merges them by time and gives
     * each row the running balance up to and including that row.
     */
    public void getList() {

        Double total = 0.00;
        ArrayList<CashTransactionAdapter> tList2;
        HashMap<String, Double> cashSales;
        HashMap<String, Double> advanceMap;
        ArrayList<CashTransactionAdapter> salesList = new ArrayList<>();
        ArrayList<CashTransactionAdapter> advanceList = new ArrayList<>();
        // A new list object replaces the field, so the adapter must be notified after this method
        // returns for the ListView to show it.
        tList = new ArrayList<>();
        // Date mode filters by the selected range and cashier. Shift mode always uses "All"
        // cashiers, from the day-end record's shift open time up to now.
        if (from == 0) {
            Search.setVisibility(View.VISIBLE);
            tList2 = database.getCashTransaction(getDate, endDate, cashier);
            cashSales = database.getAllCashsales(getDate, endDate, cashier);
            advanceMap = database.getAllAdvanceCash(getDate, endDate, cashier);

            Log.d(TAG, "_getList_ 1");
        } else {
            Search.setVisibility(View.GONE);
            DayEndAdapter daata = database.getDayEndData();
            Date date = new Date();
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String ShiftOpenTime = "";

            // Without day-end data the shift start is an empty string and is passed to the shift
            // queries as it is.
            if (daata != null) {
                ShiftOpenTime = daata.shiftOpenTime;
            }

            tList2 = database.getCashTransactionReortInShift(ShiftOpenTime, timeFormat.format(date), "All");
            cashSales = database.getAllCashsalesInShift(ShiftOpenTime, timeFormat.format(date), "All");
            advanceMap = database.getAllAdvanceInShiftCash(ShiftOpenTime, timeFormat.format(date), "All");
            Log.d(TAG, "_getList_ 2");
        }
        // add cash from sales per date
        for (String key : cashSales.keySet()) {
            // Each map key is a day, and it becomes the row's date-time. Sales and advance rows
            // use type "1", so they always add to the balance.
            Double amount = cashSales.get(key);
            CashTransactionAdapter da = new CashTransactionAdapter("1", context.getResources().getString(R.string.cash_report_daily_sales), "", amount, key, cashier);
            da.setTitle(context.getResources().getString(R.string.cash_report_daily_sales));
            salesList.add(da);
        }
        // orderList empties the list it is given and returns a new one sorted by day.
        salesList = orderList(salesList);

        for (String key : advanceMap.keySet()) {
            Double amount = advanceMap.get(key);
            System.out.println("__advanceMap__ " + key);
            CashTransactionAdapter daAdvance = new CashTransactionAdapter("1", context.getResources().getString(R.string.cash_report_advance), "", amount, key, cashier);
            daAdvance.setTitle(context.getResources().getString(R.string.cash_report_advance));
            advanceList.add(daAdvance);
        }
        advanceList = orderList(advanceList);

        // Shared by the merge below; day-only sales and advance keys get a time suffix appended so
        // they parse with this pattern.
        dateFormatDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);

        // merge the three date-ordered lists into tList
        while (tList2.size() > 0 || salesList.size() > 0 || advanceList.size() > 0) {
            // When only one source still has rows, that source is drained in order. Only cash
            // transactions need a title here, because sales and advance rows got theirs when they
            // were built.
            if (tList2.size() == 0 && advanceList.size() == 0) {
                tList.add(salesList.get(0));
                salesList.remove(0);
            } else if (tList2.size() == 0 && salesList.size() == 0) {
                tList.add(advanceList.get(0));
                advanceList.remove(0);
            } else if (salesList.size() == 0 && advanceList.size() == 0) {
                // Title rule for cash transactions: a CASH_RETURN reason means a sales return,
                // type "0" means cash out, and anything else means cash in.
                if(tList2.get(0).getReason().equals(Constant.CASH_RETURN)) {
                    tList2.get(0).setTitle(getString(R.string.cash_report_sales_return));
                } else if(tList2.get(0).getType().equals("0")) {
                    tList2.get(0).setTitle(getString(R.string.cash_report_cash_out));
                } else {
                    tList2.get(0).setTitle(getString(R.string.cash_report_cash_in));
                }

                tList2.get(0).setDateTime(tList2.get(0).getDateTime());
                tList.add(tList2.get(0));
                tList2.remove(0);
            } else {
                try {
                    // A far-future sentinel stands in for an empty sales or advance list, so that
                    // list never wins the comparison below.
                    Date salesDate = dateFormatDate.parse("2100-01-01 00:00:00");
                    Date tempDate = null;
                    Date advanceDate = dateFormatDate.parse("2100-01-01 00:00:00");
                    if (salesList.size() > 0) {
                        // Daily rows are placed at 00:00:01 (sales) and 00:00:02 (advance), so
                        // each day's totals sort at the start of that day, with sales before
                        // advance.
                        salesDate = dateFormatDate.parse(salesList.get(0).getDateTime() + " 00:00:01");
                    }
                    if (tList2.size() > 0) {
                        tempDate = dateFormatDate.parse(tList2.get(0).getDateTime());
                    }
                    if (advanceList.size() > 0) {
                        advanceDate = dateFormatDate.parse(advanceList.get(0).getDateTime() + " 00:00:02");
                    }
                    // A cash transaction goes next only if it is strictly earlier than both the
                    // sales and the advance head. For example, a cash-in at 09:15 on the same day
                    // as a daily-sales row loses to that row, which is stamped 00:00:01. Between
                    // sales and advance on the same day, sales wins because 00:00:02 is after
                    // 00:00:01.
                    if (tempDate != null && salesDate.after(tempDate) && advanceDate.after(tempDate)) {
                        if(tList2.get(0).getReason().equals(Constant.CASH_RETURN)) {
                            tList2.get(0).setTitle(getString(R.string.cash_report_sales_return));
                        } else if(tList2.get(0).getType().equals("0")) {
                            tList2.get(0).setTitle(getString(R.string.cash_report_cash_out));
                        } else {
                            tList2.get(0).setTitle(getString(R.string.cash_report_cash_in));
                        }
                        tList2.get(0).setDateTime(tList2.get(0).getDateTime());
                        tList.add(tList2.get(0));
                        tList2.remove(0);
                    } else if (advanceDate.after(salesDate)) {
                        tList.add(salesList.get(0));
                        salesList.remove(0);
                    } else {
                        tList.add(advanceList.get(0));
                        advanceList.remove(0);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A date that cannot be parsed ends the merge here, so tList keeps only the
                    // rows merged so far and rows after it are left out.
                    return;
                }
            }
            //----------------------------------------------------------------------------------
            if (tList.size() > 0) {
                // Type "1" adds to the running total and every other type subtracts. For example,
                // a cash-in of 100 gives 100, a daily sales row of 250 gives 350, and a type "0"
                // cash-out of 40 gives 310.
                if (tList.get(tList.size() - 1).getType().equals("1")) {
                    total += tList.get(tList.size() - 1).getAmount();
                    tList.get(tList.size() - 1).setBlance(total);
                } else {
                    total -= tList.get(tList.size() - 1).getAmount();
                    tList.get(tList.size() - 1).setBlance(total);
                }

            } else {
                CommonMethod.showToast(context, R.string.cash_report_toast_no_records_found);
            }
        }
    }

    /**
     * Builds the printout as a single string holding a header, one numbered block per row of tList
     * and a footer with the final balance. The layout depends on paper size.
     */
    public ArrayList<String> getPrintString(String printerType) {
        ArrayList<String> dataList = new ArrayList<>();
        database.getMSGDetails();
        // A paper size of 1 selects the narrow layout with 30-character rules; any other size gets
        // the 47-character layout.
        int PrintPaperSize = Utility.getPrintPaperSize(printerType, ext_printer);
        if (PrintPaperSize == 1) {
            StringBuffer sb = new StringBuffer();
            sb.append(" " + getResources().getString(R.string.cash_report_print_cash_report) + " " + "\n");
            sb.append(" " + getResources().getString(R.string.cash_report_print_cashier_name) + " : " + cashier + " " + "\n");
            sb.append(" " + getResources().getString(R.string.cash_report_print_daily_sales_date) + " : " + Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), getDate) + " \n");
            sb.append("------------------------------" + "\n");
            int i = 0;
            for (CashTransactionAdapter cashTransactionAdapter : tList) {
                i++;
                sb.append(i + "." + cashTransactionAdapter.getTitle() + " | " + cashTransactionAdapter.getDateTime() + "\n");
                sb.append(padString("", 2));
                double amount1 = cashTransactionAdapter.getAmount();
                String reasonSB = cashTransactionAdapter.getReason();
                // On narrow paper a reason longer than 12 characters is cut to its first 12 and
                // gets a "." added. For example, a 20-character reason prints as 13 characters.
                if (reasonSB.length() > 12) {
                    reasonSB = reasonSB.substring(0, 12);
                    reasonSB += ".";
                }
                // On narrow paper cash-out rows differ only by an extra space before the colon;
                // the amount itself is printed without a sign.
                if (cashTransactionAdapter.getType().equals("0")) {
                    sb.append(reasonSB + "  : " + Currency + " " + Utility.getDecimalPlaceString(decimalP, amount1) + "\n");
                } else {
                    sb.append(reasonSB + " : " + Currency + " " + Utility.getDecimalPlaceString(decimalP, amount1) + "\n");
                }
            }
            sb.append("------------------------------" + "\n");
            // The footer's cash figure is the balance of the last row, which is the final running
            // total; it is left out when the list is empty.
            if (i > 0) {
                sb.append(getResources().getString(R.string.cash_report_print_today_cash) + " (" + Currency + ") : " + Utility.getDecimalPlaceString(decimalP, tList.get(i - 1).getBlance().doubleValue()) + "\n");
            }
            sb.append("\n\n\n");
            dataList.add(Utility.removeNonBreakableSpace(sb.toString(), langFormat));
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(" " + getResources().getString(R.string.cash_report_print_cash_report) + " " + "\n");
            sb.append(" " + getResources().getString(R.string.cash_report_print_cashier_name) + " : " + cashier + " " + "\n");
            sb.append(" " + getResources().getString(R.string.cash_report_print_daily_sales_date) + " : " + Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), getDate) + " \n");
            sb.append("-----------------------------------------------" + "\n");
            int i = 0;
            for (CashTransactionAdapter cashTransactionAdapter : tList) {
                i++;
                sb.append(i + "." + cashTransactionAdapter.getTitle() + " | " + cashTransactionAdapter.getDateTime() + "\n");
                sb.append(padString("", 5));
                double amount = cashTransactionAdapter.getAmount();
                // On wide paper type "0" amounts are printed in parentheses to mark them as
                // outgoing, and reasons are printed in full.
                if (cashTransactionAdapter.getType().equals("0")) {
                    sb.append(cashTransactionAdapter.getReason() + " (" + Currency + ") : " + "(" + Utility.getDecimalPlaceString(decimalP, amount) + ")\n");
                } else {
                    sb.append(cashTransactionAdapter.getReason() + " (" + Currency + ") : " + Utility.getDecimalPlaceString(decimalP, amount) + "\n");
                }
            }
            sb.append("-----------------------------------------------" + "\n");
            if (i > 0) {
                sb.append(getResources().getString(R.string.cash_report_print_today_cash) + " (" + Currency + ") : " + Utility.getDecimalPlaceString(decimalP, tList.get(i - 1).getBlance().doubleValue()) + "\n");
            }
            sb.append("\n\n\n");
            dataList.add(Utility.removeNonBreakableSpace(sb.toString(), langFormat));
        }
        return dataList;
    }

    /**
     * Selection sort by day, ascending: each pass finds the earliest remaining row and moves it to
     * the new list. Ties keep their input order because only a strictly earlier date replaces the
     * current lowest. The input list is left empty.
     */
    public ArrayList<CashTransactionAdapter> orderList(ArrayList<CashTransactionAdapter> tempList) {
        ArrayList<CashTransactionAdapter> orderList = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        while (tempList.size() > 0) {
            int lowest = 0;
            for (int r = 0; r < tempList.size(); r++) {
                try {
                    // The pattern reads only the yyyy-MM-dd prefix, so full date-times compare by
                    // day. Rows whose date cannot be parsed are skipped in that comparison and
                    // keep whatever position the others leave them.
                    Date comparing = dateFormat.parse(tempList.get(r).getDateTime());
                    Date lower = dateFormat.parse(tempList.get(lowest).getDateTime());
                    if (lower.after(comparing)) {
                        lowest = r;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            orderList.add(tempList.get(lowest));
            tempList.remove(lowest);
        }
        return orderList;
    }

    public void back() {
        // Reports opened from the report menu go back to the common report screen when the back
        // arrow is shown, and otherwise defer to the activity's own back handling.
        if (fragmentCatergory.equals(SalesPay.REPORT)) {
            if (Utility.showBackArrow(activity, context)) {
                ((MainActivity) getActivity()).replaceFragment(new CommonReportFragment());

            } else {
                activity.onBackPressed();
            }
        } else {
            Bundle bundle = new Bundle();
            // Opened from the invoice cash screen, the report returns to CashTransaction with from
            // = 1 in the main container; otherwise it returns with from = 0 in the inner
            // container.
            if (from == FROM_CASH_TRANSACTION_INVOICE) {
                bundle.putInt("from", 1);
            } else {
                bundle.putInt("from", 0);
            }
            Fragment newFragment = new CashTransaction();
            // If setting the arguments throws, the bundle is merged into the fragment's existing
            // arguments instead.
            try {
                newFragment.setArguments(bundle);
            } catch (Exception e) {
                newFragment.getArguments().putAll(bundle);
            }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (from == FROM_CASH_TRANSACTION_INVOICE) {
                transaction.replace(R.id.container_body_main, newFragment);
            } else {
                transaction.replace(R.id.container_body, newFragment);
            }
            // Commit the transaction
            transaction.commit();
        }
    }


    /**
     * Looks up the row text views in the fragment's own layout; the list rows themselves are
     * filled through the adapter's getView.
     */
    private void findView() {

        txt_time = (TextView) rootView.findViewById(R.id.txt_time);
        txt_reason = (TextView) rootView.findViewById(R.id.txt_reason);
        txt_transaction = (TextView) rootView.findViewById(R.id.txt_transaction);
        txt_balance = (TextView) rootView.findViewById(R.id.txt_balance);
    }

}
