/*
 * Shows one day's sales for each product, split by table, inside a fragment, and formats that
 * report for receipt printers. On creation it reads profile, login and message settings from
 * DataBase. It fills a table spinner with "All" followed by each order-destination code, then
 * loads today's rows for all tables. The date-and-table dialog later reloads rows through the
 * two-argument getAllInvoices. Both loaders replace SoldStockArrayList, the list that stockAdapter
 * renders and getPrintString paginates, and both scale every amount when the report-hide setting
 * is on. The print button hands the lines built by getPrintString to PrintString, while the
 * handlers, the write thread and the serial and USB helpers drive several printer models.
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
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.wintec.wtandroidjar.ComIO;
import cn.wintec.wtandroidjar.Printer;

import com.hdx.lib.printer.SerialPrinter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.models.OrderDestination;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonReportFragment;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.Print;
import com.norvenex.util.PrintString;
import com.norvenex.util.PrinterSYTETRA;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;
import com.zj.usbsdk.UsbController;

import hdx.HdxUtil;

import java.io.UnsupportedEncodingException;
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

public class ReportTableWiseBill extends Fragment {

    static final int DATE_PICKER = 1;
    TextView PrintConnect;
    /**
     * Renders SoldStockArrayList. getCount and getView read the field on each call, so the adapter
     * follows whichever list the loaders last assigned, without being rebuilt. getItem and
     * getItemId both return the position, not the row object.
     */
    private BaseAdapter stockAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return SoldStockArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so every TextView
            // in the row is set again from the item each time.
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_sold_itemlist, null);
            TextView productName = (TextView) row.findViewById(R.id.tv_solld_product_name);
            TextView totalPrice = (TextView) row.findViewById(R.id.tv_solld_TPrice);
            TextView totalCost = (TextView) row.findViewById(R.id.tv_solld_TCost);
            TextView productCode = (TextView) row.findViewById(R.id.tv_solld_code);
            TextView soldQty = (TextView) row.findViewById(R.id.tv_solld_QTY);
            TextView productCodeLabel = (TextView) row.findViewById(R.id.tvProductCode);
            TextView revenue = (TextView) row.findViewById(R.id.tv_solld_revenue);
            TextView totalDiscount = (TextView) row.findViewById(R.id.tv_solld_Tax);
            TextView payMethod = (TextView) row.findViewById(R.id.tv_paymethod);
            // The code TextView's label is set to the report's own string resource on every row.
            productCodeLabel.setText(getResources().getString(R.string.rep_sold_si));

            GetSoldStockData item = SoldStockArrayList.get(position);
            // The "(Excluding CR)" note is added only when the item has a credit-note record on
            // the searched date and a positive discount. That date is enterDate, today until a
            // date is picked in the search dialog, so the check follows the list's date.
            if (database.checkCrItem(enterDate, enterDate, item.getST_Code())
                    && Double.parseDouble(item.getST_TotalDiscount()) > 0.0) {
                totalDiscount.setText(" " + getResources().getString(R.string.rep_total_discount_si) + " : "
                        + Currency + " " + String.format(langFormat, "%,." + decimalP + "f",
                        Double.parseDouble(item.getST_TotalDiscount())) + "(Excluding CR)");
            } else {
                totalDiscount.setText(" " + getResources().getString(R.string.rep_total_discount_si) + " : "
                        + Currency + " " + String.format(langFormat, "%,." + decimalP + "f",
                        Double.parseDouble(item.getST_TotalDiscount())));
            }
            // The plain product name is set first. With "All" it is replaced by name plus table
            // code, for example "Tea - T3", because one product can appear once per table.
            productName.setText(item.getST_ProductName());
            if (table.equals("All")) {
                productName.setText(item.getST_ProductName() + " - " + item.getTable_code());
            }
            // Amounts use "%,.Nf" with N taken from decimalP and separators from langFormat. With
            // decimalP 2 and an English locale, 1234.5 shows as "1,234.50" after the currency
            // symbol.
            totalPrice.setText(" " + getResources().getString(R.string.rep_total_sales_si) + " : " + Currency + " "
                    + String.format(langFormat, "%,." + decimalP + "f", Double.parseDouble(item.getST_TotalSell())));
            totalCost.setText(" " + getResources().getString(R.string.rep_total_cost_si) + " " + Currency + " "
                    + String.format(langFormat, "%,." + decimalP + "f", Double.parseDouble(item.getST_TCost())));
            productCode.setText(item.getST_Code());
            // REAL_FORMATTER drops trailing zeros, so a quantity of 2.5 shows as "2.5" and 3.0
            // shows as "3".
            soldQty.setText("" + REAL_FORMATTER.format(item.getST_SOLD_QTY()));
            payMethod.setVisibility(View.GONE);
            // Profit is sell minus cost minus discount, all parsed from the item's strings. For
            // example, 1000 sell, 600 cost and 50 discount give 350. A non-numeric string would
            // throw NumberFormatException here.
            Double profit = Double.parseDouble(item.getST_TotalSell())
                    - Double.parseDouble(item.getST_TCost())
                    - Double.parseDouble(item.getST_TotalDiscount());
            revenue.setText(" " + getResources().getString(R.string.rep_profit_si) + " " + Currency + " "
                    + String.format(langFormat, "%,." + decimalP + "f", profit));
            return row;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    };
    /**
     * Rows of the current report. Each loader assigns a new list to this field before querying,
     * and the date, table and spinner handlers clear it. stockAdapter and getPrintString both read
     * it.
     */
    ArrayList<GetSoldStockData> SoldStockArrayList;
    private Print print;
    EditText GetSearchDate;
    private SpinnerAdapter adapterUser;
    Typeface face, faceIcon;
    TextView text;
    View layout;
    View rootView;
    Context context;
    SessionManager session;
    HashMap<String, String> ProfileData;
    Activity activity;
    protected String getDate, searchDate;
    TextView Search;
    ListView StocSoldkList;
    SimpleDateFormat dateFormatDate;
    String MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE;
    HashMap<String, String> MSGdata;
    HashMap<String, String> loginData;
    String Currency;
    private String device_type = "";
    PrintString textPrinter;
    private ExternalPrinterAdapter ext_printer;
    /**
     * Decimal places for money, replaced from the DECI_PLACE profile value in onCreateView. For
     * example, 3 builds "%,.3f", which prints 1234.5 as "1,234.500".
     */
    private int decimalP = 2;
    private final static String TAG = "PrinterTest";
    private final int BUKETSIZE = 25;
    private final int PRINTIT = 1;
    private final int ENABLE_BUTTON = 2;
    /**
     * Reset to false when a print job reports finish.
     */
    private boolean stop = false;
    MyHandler handler;
    /**
     * Text flag set to "finish" by the write thread and by printTask once their output has been
     * sent.
     */
    String PrintFinish = "notfinish";
    PowerManager.WakeLock lock;
    ComIO.Baudrate baudrate;
    Printer printer = null;
    String devicePath;
    /**
     * Replaced in onCreateView by the database's currency locale, so grouping and decimal
     * separators in every formatted amount follow that setting.
     */
    Locale langFormat = Locale.ENGLISH;
    DataBase database = new DataBase(context);
    /**
     * Up to three fraction digits with trailing zeros dropped. For example, 1.23456 becomes
     * "1.235" and 4.0 becomes "4".
     */
    DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");
    private SQLiteDatabase searchDB;
    private String uname = "admin";
    /**
     * Current table filter: "All" or one order-destination code. It is read by the adapter to
     * decide whether to add table codes, and by getPrintString for the header.
     */
    private String table = "All";
    private int year, month, day;
    private int[][] u_infor;
    private Spinner selectTable;
    /**
     * Date used by the adapter's credit-note check. It starts as today and changes only when the
     * search dialog's date parses.
     */
    Date enterDate = null;
    /**
     * Read from REPORT_HIDE. When it is 1, every loaded amount and quantity is scaled by
     * hide_percentage.
     */
    private int report_hide;
    /**
     * Percentage applied to reported figures. It is read only when report_hide is 1 and stays 0.0
     * otherwise.
     */
    private double hide_percentage;
    private HashMap<String, String> hm;
    ExecutorService pool = Executors.newSingleThreadExecutor();
    SerialPrinter mSerialPrinter = SerialPrinter.GetSerialPrinter();
    public PrinterSYTETRA printerSYTETRA;
    UsbController usbCtrl = null;
    UsbDevice dev = null;
    PrnDspA1088Activity printActivity = new PrnDspA1088Activity();

    /**
     * Stores the picked date and writes it as yyyy-MM-dd. DatePicker months start at 0, so
     * selectedMonth 0 with day 5 becomes "-01-05". It neither reloads rows nor changes enterDate.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            DecimalFormat twoDigits = new DecimalFormat("00");
            String monthText = twoDigits.format(month + 1);
            String dayText = twoDigits.format(day);
            GetSearchDate.setText(new StringBuilder().append(year).append("-").append(monthText).append("-")
                    .append(dayText));
            // Emptying the list keeps rows of the previous date from showing under the newly typed
            // date until a search runs.
            SoldStockArrayList.clear();
            stockAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.common_list_view5, container, false);
        System.out.println(UserFunction.currentFrag+" ReportTableWiseBill");
        // Built again here because context is assigned in onAttach, which runs before
        // onCreateView.
        database = new DataBase(context);
        langFormat = database.getLocaleCurrency();
        // Starts false so the spinner's first selection callback, delivered after its adapter is
        // set, only arms the flag instead of clearing the list loaded below.
        needRefresh = false;

        session = new SessionManager(context);
        hm = session.getLoginDetails();
        // The logged-in username is used when present, and "admin" is the fallback when the
        // session gives none.
        if (hm != null) {
            uname = hm.get("username");
        }
        if (uname == null || uname == "") {
            uname = "admin";
        }

        ProfileData = database.getUserDetails();
        // DECI_PLACE must hold an integer string, otherwise Integer.valueOf throws and the view is
        // not created.
        decimalP = Integer.valueOf(ProfileData.get("DECI_PLACE").toString());
        loginData = database.getLoginDetails();
        device_type = loginData.get("DEVICE_TYPE").toString();
        // A null result means no external printer. The print button then relies on device_type
        // alone.
        ext_printer = database.getExternalPrinter(true);

        String Language = ProfileData.get("PROFILE_LANGUAGE").toString();
        // Picks the bold font asset by profile language. Any language other than Chinese or
        // Sinhala uses the English font.
        if (Language.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (Language.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (Language.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }
        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");

        // One toast layout is inflated once and reused. Each toast first sets new text and
        // typeface on its TextView.
        layout = activity.getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        GetSearchDate = (EditText) rootView.findViewById(R.id.searchDate);
        selectTable = (Spinner) rootView.findViewById(R.id.selectCashier);
        Search = (TextView) rootView.findViewById(R.id.buttonSearchs);
        Search.setTypeface(faceIcon);
        Search.setText(R.string.icon_date_pick);
        StocSoldkList = (ListView) rootView.findViewById(R.id.commonListView);
        LinearLayout emptyListBar = (LinearLayout) rootView.findViewById(R.id.emptyBar);

        final TextView title = (TextView) rootView.findViewById(R.id.title);
        final View show = (View) rootView.findViewById(R.id.wapper_spiner);
        (rootView.findViewById(R.id.wrapper15)).setVisibility(View.GONE);
        //=================back button===============================
        final TextView backButton = (TextView) rootView.findViewById(R.id.tvBackBtn);
        backButton.setTypeface(faceIcon);
        backButton.setText(R.string.icon_arrow_back);

        // The back arrow is shown only when Utility.showBackArrow allows it, and back() uses the
        // same test to choose how to leave.
        if (Utility.showBackArrow(activity, context)) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        // The profile is read again to fetch the currency symbol that prefixes every on-screen
        // amount and the wide print header.
        ProfileData = database.getUserDetails();
        Currency = ProfileData.get("PROFILE_CURRENCY").toString();
        SoldStockArrayList = new ArrayList<GetSoldStockData>();

        title.setTypeface(face);
        title.setText(R.string.pro_table_sales_si);

        final ArrayList<String> tableList;
        tableList = new ArrayList<>();
        // "All" is always the first entry, followed by destination codes in the order the database
        // returns them. The list is also passed to the search dialog.
        ArrayList<OrderDestination> orderDestinations = database.getOrderDestination();
        tableList.add("All");
        for (OrderDestination result : orderDestinations) {
            tableList.add(result.getCode());
        }
        adapterUser = new SpinnerAdapter(context, android.R.layout.simple_spinner_item, tableList);
        selectTable.setAdapter(adapterUser);
        // Index 0, so the initial filter is "All", which matches the all-tables load below.
        table = tableList.get(0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });


        selectTable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Any later selection changes the filter and empties the list. New rows come only
                // from the search dialog, because selecting a table does not query.
                table = selectTable.getItemAtPosition(position).toString();

                if (needRefresh) {

                    SoldStockArrayList.clear();
                    stockAdapter.notifyDataSetChanged();
                } else {
                    needRefresh = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        //---------------------------print button (top)----------------------------------

        PrintConnect = (TextView) rootView.findViewById(R.id.printer);
        PrintConnect.setTypeface(faceIcon);
        PrintConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no built-in printer type ("NA") and no external printer, only a warning
                // toast is shown.
                if ((device_type.equals("NA") && ext_printer == null)) {
                    text.setText(context.getResources().getString(R.string.toast_printer_connection_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else {
                    // The external printer's model takes priority over device_type when choosing
                    // the print layout. endPrinting resets state and closes the SPLH10B printer
                    // once the job reports "finish".
                    textPrinter = new PrintString(context, getPrintString(ext_printer == null ? device_type : ext_printer.getPrinterModel())) {
                        @Override
                        public void endPrinting() {
                            if (getPrintFinish().equals("finish")) {
                                stop = false;
                                if (device_type.equals("SPLH10B")) {
                                    getPrint().getPrinter().PRN_Close();
                                }
                            }
                        }
                    };
                    // Printing is started only through PrintString, after the report lines have
                    // been built for the chosen model.
                    textPrinter.configPrinter();
                }
            }
        });
        //----------------get current date------------------------
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("KK:mm a");
        Date date = new Date();

        // Both the text date and enterDate start as today, so the first load and the credit-note
        // check use the same day.
        getDate = dateFormat.format(date);
        enterDate = date;

        GetSearchDate.setText(getDate);
        // Turning off state saving keeps the system from restoring an older date string over
        // today's date when the view is recreated.
        GetSearchDate.setSaveEnabled(false);
        //-----------for hide the value of report-----------
        MSGdata = database.getMSGDetails();
        // REPORT_HIDE must parse as an integer. The percentage is parsed only when hiding is on.
        report_hide = Integer.parseInt(MSGdata.get("REPORT_HIDE").toString().trim());
        if (report_hide == 1) {
            hide_percentage = Double.parseDouble(MSGdata.get("REPORT_HIDE_PERCENTAGE").toString().trim());

        }
        //----------get the current date--------------------
        Calendar c = Calendar.getInstance();
        // Seeds the date fields with today, which pickerListener overwrites when a date is picked.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the same table list as the spinner. Its callback returns both
                // the date string and the chosen table, and then runs a fresh two-argument load.
                DialogSelectDate event = new DialogSelectDate(activity, tableList,1, Constant.REPORTS) {
                    @Override
                    public String selectedDate(String selectedDate, String from, String selectTable,String Customer_code, String customerId) {
                        GetSearchDate.setText(selectedDate);
                        table=selectTable;
                        // The date is read back from the trimmed field text, so getDate,
                        // searchDate and the print header all use the dialog's string.
                        getDate = GetSearchDate.getText().toString().trim();
                        searchDate = getDate;

                        if (!getDate.isEmpty() && getDate != null) {
                            dateFormatDate = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                // If parsing fails, the stack trace is printed and enterDate keeps
                                // its previous value, while the query still runs with the new
                                // string.
                                enterDate = dateFormatDate.parse(getDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            getAllInvoices(getDate, table);
                            // Setting the adapter again refreshes the list view after the loader
                            // has replaced SoldStockArrayList.
                            StocSoldkList.setAdapter(stockAdapter);
                        }
                        return null;
                    }
                };
                event.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                event.show();
            }
        });

        // The first load uses the one-argument loader, which always covers every table and so
        // matches the spinner's initial "All".
        getAllInvoices(getDate);

        StocSoldkList.setAdapter(stockAdapter);

        // The root view must be focusable and focused to receive the hardware back key through the
        // key listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN of the back key is handled and consumed, so a single press
                // triggers back() once. Other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    private void back() {
        // With the arrow shown, the report list fragment replaces this one through MainActivity.
        // Otherwise the activity's own back handling runs.
        if (Utility.showBackArrow(activity, context)) {

            ((MainActivity) getActivity()).replaceFragment(new CommonReportFragment());
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Loads the three footer texts into the fields. getPrintString reads its own local copies from
     * the database instead.
     */
    private void LoadMSGData() {

        MSGdata = database.getMSGDetails();
        MSG_FOOTER1 = MSGdata.get("MSG_FOOTER1").toString().trim();
        MSG_FOOTER2 = MSGdata.get("MSG_FOOTER2").toString().trim();
        MSG_FOOTER_MOBILE = MSGdata.get("MSG_FOOTER_MOBILE").toString().trim();

    }

    /**
     * Appends spaces while the running length is at most the target, giving length plus one
     * characters. For example, "12" with length 5 becomes "12" followed by four spaces. A string
     * already longer than length is returned unchanged.
     */
    public static String padString(String source, int length) {
        int i = source.length();
        while (i <= length) {
            source += " ";
            i++;
        }
        return source;
    }

    /**
     * Armed by the spinner's first callback, after which every selection clears the list.
     */
    boolean needRefresh;

    /**
     * Loads one row per product and table for the given date across every table. It returns the
     * list, or null when nothing matches. The field has already been replaced by an empty list, so
     * the adapter then shows no rows.
     */
    public ArrayList<GetSoldStockData> getAllInvoices(String date) {
        SoldStockArrayList = new ArrayList<>();

        Double Tdiscount;
        Double TTax = 0.0;
        Double SoldQTY;
        GetSoldStockData singleData;
        String getID, getProductCode, getProductName, getTotalPrice, getTotalCost;
        String tableCode = "";
        String selectQuery;
        // Net quantity is qty minus credit_note_qty, and price and cost totals divide price times
        // quantity by 1000. For example, price 200 with qty 3000 and no credit gives TPRICE 600.
        // Tax is that amount divided by 100 and then times taxValue, so taxValue 10 gives 60. Only
        // rows with a table code and a positive net quantity are included.
        selectQuery = "SELECT P.product_name AS NAME,I.table_code, SUM((I.ItemPrice * (I.qty-I.credit_note_qty))/1000) AS TPRICE, I.itemcode AS CODE, SUM(I.Discount) AS TDISCOUNT,GROUP_CONCAT(I.id,',') AS getID, SUM(I.qty-I.credit_note_qty) AS SOLDQTY, SUM((I.ItemPrice * (I.qty-I.credit_note_qty)/1000)/100* I.taxValue) AS TTAX, SUM((I.ItemCost * (I.qty-I.credit_note_qty))/1000) AS TCOST FROM Invoice I INNER JOIN Product P ON (I.itemcode = P.product_code AND strftime(I.InvoiceDate)==?  AND I.flag_delete = 0  AND table_code!='' AND I.qty>I.credit_note_qty) GROUP BY I.itemcode,table_code";

        searchDB = database.getWritableDatabase();


        // The date is bound as a parameter and compared with strftime(I.InvoiceDate), so it must
        // match the stored format exactly, for example "2024-01-31".
        Cursor getPImages = searchDB.rawQuery(selectQuery, new String[]{String.valueOf(date)});
        getPImages.moveToFirst();

        // moveToFirst has already been called. When the count is positive the do-while reads the
        // first row before advancing.
        if (getPImages.getCount() > 0) {

            do {
                getID = getPImages.getString(getPImages.getColumnIndex("getID"));
                getProductCode = getPImages.getString(getPImages.getColumnIndex("CODE"));
                // The summed quantity is divided by 1000, so 2500 becomes 2.5 units.
                SoldQTY = getPImages.getDouble(getPImages.getColumnIndex("SOLDQTY")) / 1000;
                getTotalCost = getPImages.getString(getPImages.getColumnIndex("TCOST"));
                getTotalPrice = getPImages.getString(getPImages.getColumnIndex("TPRICE"));
                getProductName = getPImages.getString(getPImages.getColumnIndex("NAME"));
                Tdiscount = 0.0;
                tableCode = getPImages.getString(getPImages.getColumnIndex("table_code"));

                // Tax is read per grouped row and stored on the item. The adapter and printout
                // below do not show it.
                TTax = getPImages.getDouble(getPImages.getColumnIndex("TTAX"));

                // The discount is summed again per line number rather than taken from TDISCOUNT,
                // for the grouped row's table only.
                String dquery = "SELECT I.Discount AS DISCOUNT FROM Invoice I WHERE I.itemcode=? AND I.flag_delete = 0 AND strftime(I.InvoiceDate)==? AND I.table_code=? GROUP BY I.lineNo";
                // A separate readable connection is opened and closed for every grouped row to run
                // the per-line discount query.
                SQLiteDatabase dDB = database.getReadableDatabase();
                Cursor dCursor = dDB.rawQuery(dquery, new String[]{String.valueOf(getProductCode), String.valueOf(date), String.valueOf(tableCode)});
                if (dCursor.getCount() > 0) {
                    dCursor.moveToFirst();
                    do {
                        Tdiscount = Tdiscount + dCursor.getDouble(dCursor.getColumnIndex("DISCOUNT"));
                    } while (dCursor.moveToNext());
                }
                dCursor.close();
                dDB.close();

                // With hiding on, each figure is multiplied by hide_percentage and divided by 100.
                // For example, with 60, a sell total of 500 becomes 300 and a quantity of 7
                // becomes 4.2 before going through Utility.round with 0.
                if (report_hide == 1) {
                    getTotalCost = String.valueOf((Double.parseDouble(getTotalCost) * hide_percentage) / 100);
                    getTotalPrice = String.valueOf((Double.parseDouble(getTotalPrice) * hide_percentage) / 100);
                    SoldQTY = Utility.round((SoldQTY * hide_percentage) / 100,0);
                    Tdiscount = (Tdiscount * hide_percentage) / 100;
                    TTax = (TTax * hide_percentage) / 100;
                }
                // Cost, sell and discount are stored as strings, and the adapter and print code
                // parse them back with Double.parseDouble. The last argument is always "" here.
                singleData = new GetSoldStockData(getID, getProductCode, SoldQTY, getTotalCost, getTotalPrice, getProductName, TTax,
                        String.valueOf(Tdiscount), "");
                singleData.setTable_code(tableCode);
                SoldStockArrayList.add(singleData);
            } while (getPImages.moveToNext());

            getPImages.close();
            searchDB.close();
            // The print button is enabled when rows are found. The no-records branch leaves its
            // state as it was.
            PrintConnect.setEnabled(true);
            PrintConnect.setClickable(true);

        } else {


            // A centred toast reports that no rows were found, and null is returned. Callers here
            // ignore the return value.
            text.setText(getResources().getString(R.string.toast_no_records_found_si));
            text.setTypeface(face);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();

            return null;
        }
        return SoldStockArrayList;
    }

    /**
     * Same loading as the one-argument version, but filtered to one table unless tableS is "All".
     * The specific-table query groups only by item code, so each product forms a single row and
     * the table code read back is tableS.
     */
    public ArrayList<GetSoldStockData> getAllInvoices(String date, String tableS) {
        SoldStockArrayList = new ArrayList<>();

        Double Tdiscount;
        Double TTax = 0.0;
        Double SoldQTY;
        GetSoldStockData singleData;
        String getID, getProductCode, getProductName, getTotalPrice, getTotalCost;
        String tableCode = "";
        // Unlike the one-argument query, this one keeps rows whose qty is above zero, rather than
        // rows whose qty is above credit_note_qty. The sums still use the net quantity.
        String selectQuery = "SELECT P.product_name AS NAME,I.table_code, SUM((I.ItemPrice * (I.qty-I.credit_note_qty))/1000) AS TPRICE, I.itemcode AS CODE, SUM(I.Discount) AS TDISCOUNT,GROUP_CONCAT(I.id,',') AS getID, SUM((I.qty-I.credit_note_qty)) AS SOLDQTY, SUM((I.ItemPrice * (I.qty-I.credit_note_qty)/1000)/100* I.taxValue) AS TTAX, SUM((I.ItemCost * (I.qty-I.credit_note_qty))/1000) AS TCOST FROM Invoice I INNER JOIN Product P ON (I.itemcode = P.product_code AND strftime(I.InvoiceDate)==?  AND I.flag_delete = 0 AND I.qty>0 AND I.table_code=?) GROUP BY I.itemcode";
        String[] selectArgs = new String[]{String.valueOf(date), String.valueOf(tableS)};
        // "All" switches to a query with no table argument that groups by item code and table, so
        // each product forms one row per table and the table_code read from the row is that
        // table. The argument array is replaced so its length matches the
        // placeholders.
        if (tableS.equals("All")) {
            selectQuery = "SELECT P.product_name AS NAME,I.table_code, SUM((I.ItemPrice * (I.qty-I.credit_note_qty))/1000) AS TPRICE, I.itemcode AS CODE, SUM(I.Discount) AS TDISCOUNT,GROUP_CONCAT(I.id,',') AS getID, SUM((I.qty-I.credit_note_qty)) AS SOLDQTY, SUM((I.ItemPrice * (I.qty-I.credit_note_qty)/1000)/100* I.taxValue) AS TTAX, SUM((I.ItemCost * (I.qty-I.credit_note_qty))/1000) AS TCOST FROM Invoice I INNER JOIN Product P ON (I.itemcode = P.product_code AND strftime(I.InvoiceDate)==?  AND I.flag_delete = 0 AND I.qty>0 AND table_code!='') GROUP BY I.itemcode,table_code";
            selectArgs = new String[]{String.valueOf(date)};
        }

        searchDB = database.getWritableDatabase();


        // selectArgs holds one value for "All" and two otherwise, matching the placeholders in
        // whichever query was chosen.
        Cursor getPImages = searchDB.rawQuery(selectQuery, selectArgs);
        getPImages.moveToFirst();

        if (getPImages.getCount() > 0) {

            do {
                getID = getPImages.getString(getPImages.getColumnIndex("getID"));
                getProductCode = getPImages.getString(getPImages.getColumnIndex("CODE"));
                SoldQTY = getPImages.getDouble(getPImages.getColumnIndex("SOLDQTY")) / 1000;
                getTotalCost = getPImages.getString(getPImages.getColumnIndex("TCOST"));
                getTotalPrice = getPImages.getString(getPImages.getColumnIndex("TPRICE"));
                getProductName = getPImages.getString(getPImages.getColumnIndex("NAME"));
                Tdiscount = 0.0;
                tableCode = getPImages.getString(getPImages.getColumnIndex("table_code"));


                // Tax follows the same formula as the one-argument loader. For example, a line
                // worth 600 with taxValue 10 contributes 60.
                TTax = getPImages.getDouble(getPImages.getColumnIndex("TTAX"));

                // The discount for each row is summed by line number for that row's product, date
                // and table code, so with "All" each table's row gets only its own discounts.
                String dquery = "SELECT I.Discount AS DISCOUNT FROM Invoice I WHERE I.itemcode=? AND I.flag_delete = 0 AND strftime(I.InvoiceDate)==? AND I.table_code=? GROUP BY I.lineNo";
                SQLiteDatabase dDB = database.getReadableDatabase();
                Cursor dCursor = dDB.rawQuery(dquery, new String[]{String.valueOf(getProductCode), String.valueOf(date), String.valueOf(tableCode)});
                if (dCursor.getCount() > 0) {
                    dCursor.moveToFirst();
                    do {
                        Tdiscount = Tdiscount + dCursor.getDouble(dCursor.getColumnIndex("DISCOUNT"));
                    } while (dCursor.moveToNext());
                }
                dCursor.close();
                dDB.close();

                // Same hide scaling as the other loader, applied after the discount sum so the
                // discount is scaled too.
                if (report_hide == 1) {
                    getTotalCost = String.valueOf((Double.parseDouble(getTotalCost) * hide_percentage) / 100);
                    getTotalPrice = String.valueOf((Double.parseDouble(getTotalPrice) * hide_percentage) / 100);
                    SoldQTY = Utility.round((SoldQTY * hide_percentage) / 100,0);
                    Tdiscount = (Tdiscount * hide_percentage) / 100;
                    TTax = (TTax * hide_percentage) / 100;
                }
                singleData = new GetSoldStockData(getID, getProductCode, SoldQTY, getTotalCost, getTotalPrice, getProductName, TTax,
                        String.valueOf(Tdiscount), "");
                singleData.setTable_code(tableCode);
                SoldStockArrayList.add(singleData);
            } while (getPImages.moveToNext());

            // The cursor and the writable connection are closed only on the branch that read rows.
            getPImages.close();
            searchDB.close();
            PrintConnect.setEnabled(true);
            PrintConnect.setClickable(true);

        } else {
            // The same no-records toast and null return as the one-argument loader, with the field
            // left as an empty list.
            text.setText(getResources().getString(R.string.toast_no_records_found_si));
            text.setTypeface(face);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();

            return null;
        }

        return SoldStockArrayList;
    }


    /**
     * Looks up a product name by code with a new DataBase. The do-while keeps the name from the
     * last matching row and returns it.
     */
    public String productName(String pcode) {
        Cursor getPImages;
        String selectQuery = "SELECT product_name AS PRODUCT FROM Product WHERE product_code =?";
        database = new DataBase(context);
        String name;
        searchDB = database.getReadableDatabase();


        getPImages = searchDB.rawQuery(selectQuery, new String[]{String.valueOf(pcode)});
        getPImages.moveToFirst();

        do {
            name = getPImages.getString(getPImages.getColumnIndex("PRODUCT"));

        } while (getPImages.moveToNext());

        return name;
    }

    /**
     * Stores the activity as both activity and context. Every later database, font and toast call
     * in onCreateView depends on these being set first.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = activity;
    }

    /**
     * Handles print messages. A what value of 1 prints the prepared PrintString. A value of 2
     * resets stop, and closes the SPLH10B printer, once the job reports finish.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    textPrinter.print();
                    break;
                case 2:
                    if (textPrinter.getPrintFinish().equals("finish")) {
                        stop = false;
                        if (device_type.equals("SPLH10B")) {
                            textPrinter.getPrint().getPrinter().PRN_Close();
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Sends report chunks to the serial printer one by one, powering it before each chunk and
     * pausing long enough for the paper to catch up.
     */
    private class WriteThread extends Thread {
        ArrayList<String> printString;

        public WriteThread(ArrayList<String> printString) {

            this.printString = printString;
        }

        /**
         * Delay in milliseconds: half a second per item, rounded to whole seconds. For example, 25
         * gives 12.5 s, which rounds to 13000 ms, and 3 gives 1.5 s, which rounds to 2000 ms. Zero
         * or negative lengths give 0.
         */
        private int getTime(int length) {
            int time = 0;
            if (length > 0) {
                double seconds = length * 0.5;
                time = ((int) (Math.round(seconds))) * 1000;
            }
            return time;

        }

        @Override
        public void run() {
            super.run();
            lock.acquire();
            try {
                for (int i = 0; i < printString.size(); i++) {

                    HdxUtil.SetPrinterPower(1);
                    ReportTableWiseBill.this.sleep(200);

                    sendCharacterDemo(printString.get(i));

                    // Index 0 is the header chunk, so only a short pause follows it.
                    if (i == 0) {
                        ReportTableWiseBill.this.sleep(500);

                    } else if (i == printString.size() - 1) {
                        ReportTableWiseBill.this.sleep(1000);
                    } else if (i == printString.size() - 2) {

                        // The chunk before the footer is the last page. Its delay uses the
                        // leftover count, size % 25, unless the list holds exactly 25 rows, which
                        // is a full page.
                        if (SoldStockArrayList.size() != 25) {
                            ReportTableWiseBill.this.sleep(getTime(SoldStockArrayList.size() % 25));
                        } else {
                            ReportTableWiseBill.this.sleep(getTime(25));
                        }

                    } else {

                        // Middle chunks are full pages of 25 items, so they get the full-page
                        // delay.
                        ReportTableWiseBill.this.sleep(getTime(25));

                    }
                }
            } finally {
                // Runs even if printing throws, so the wake lock is released, the job is marked
                // finished and printer power is turned off.
                lock.release();
                PrintFinish = "finish";
                HdxUtil.SetPrinterPower(0);
            }

            // Tells the handler to run its finish step once all chunks and power-off are done.
            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, 1, 0,
                    null));
        }
    }

    /**
     * Prints one chunk at enlarged font size. If the font change fails, the stack trace is printed
     * and the text is still sent. A finish message is then posted to the handler.
     */
    private void sendCharacterDemo(String msg) {

        try {
            mSerialPrinter.enlargeFontSize(1, 1);
        } catch (Exception e) {

            e.printStackTrace();
        }

        mSerialPrinter.printString(msg);
        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, 1, 0,
                null));


        Log.e(TAG, "print end");

    }

    /**
     * Prints a whole string directly. SPLH12A gets raw bytes through the A1088 helper, and every
     * other device goes line by line through the printer from print. Both paths feed and cut the
     * paper, then mark the job finished.
     */
    public void printTask(String printtring) {
        byte[] buff;

        if (device_type.equals("SPLH12A")) {
            // This control sequence is sent unchanged ahead of the text.
            byte[] lineSetting = {0x1B, 0x33, 0x50};
            printActivity.PRN_SendData(lineSetting, lineSetting.length);
            printActivity.PRN_LineFeed(1);
            try {
                // The text is encoded as gb2312 for this printer. If the encoding is unsupported,
                // the text is skipped but the feed and cut still run.
                buff = printtring.getBytes("gb2312");
                printActivity.PRN_SendData(buff, buff.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            printActivity.PRN_LineFeed(5);
            printActivity.PRN_CutPaper();
        } else {

            printer = print.getPrinter();

            // Splitting on \n or \r\n lets each line be printed with its own PRN_Print call in
            // gbk.
            String[] sArray = printtring.split("\\r?\\n");
            for (String s : sArray) {
                printer.PRN_Print(s, "gbk");

            }
            printer.PRN_PrintAndFeedLine(6);

            printer.PRN_HalfCutPaper();
        }
        PrintFinish = "finish";
        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, 1, 0,
                null));
    }

    /**
     * The value goes straight to Thread.sleep, so it is in milliseconds. An interruption is
     * printed and the method returns early.
     */
    private void sleep(int sec) {
        try {
            Thread.sleep(sec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the text as GBK and rebuilds a String from those bytes as ISO-8859-1, so each byte
     * becomes one char. If GBK is unavailable, the input is returned unchanged.
     */
    public static String UnicodeToGBK(String input) {
        String result = input;
        try {
            result = new String(input.getBytes("GBK"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    /**
     * Given to UsbController. A message with what 0 shows the connected toast, and other codes are
     * ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    Toast.makeText(context, "Printer successfully conected", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Builds a controller on the hosting activity, tries six id pairs in table order, and asks
     * permission for the device found.
     */
    private void printConnect() {
        usbCtrl = new UsbController(((Activity) context), mHandler);

        u_infor = new int[6][2];

        u_infor[0][0] = 0x1CBE;
        u_infor[0][1] = 0x0003;
        u_infor[1][0] = 0x1CB0;
        u_infor[1][1] = 0x0003;
        u_infor[2][0] = 0x0483;
        u_infor[2][1] = 0x5740;
        u_infor[3][0] = 0x0493;
        u_infor[3][1] = 0x8760;
        u_infor[4][0] = 0x0416;
        u_infor[4][1] = 0x5011;
        u_infor[5][0] = 0x0416;
        u_infor[5][1] = 0xAABB;

        // Each row's two values are passed to getDev, and the loop stops at the first pair that
        // returns a device.
        for (int i = 0; i < 6; i++) {
            dev = usbCtrl.getDev(u_infor[i][0], u_infor[i][1]);
            if (dev != null) {
                break;
            }
        }
        usbCtrl.getPermission(dev);
    }

    /**
     * Builds printable chunks for the report's current rows, table and date. Narrow paper (size 1)
     * gives a header chunk, 25-item page chunks and a footer chunk. Other sizes give one chunk
     * holding header, items and footer.
     */
    public ArrayList<String> getPrintString(String device_type) {

        ArrayList<String> printer_string = new ArrayList<>();
        HashMap<String, String> MSGdata = database.getMSGDetails();
        String MSG_FOOTER1 = MSGdata.get("MSG_FOOTER1").toString().trim();
        String MSG_FOOTER2 = MSGdata.get("MSG_FOOTER2").toString().trim();
        String MSG_FOOTER_MOBILE = MSGdata.get("MSG_FOOTER_MOBILE").toString().trim();
        StringBuffer printData;
        // Page size in items. It matches the 25 the write thread uses for its delays.
        int size = 25;
        if (Utility.getPrintPaperSize(device_type, ext_printer) == 1) {

            printData = new StringBuffer();
            printData.append(" " + getResources().getString(R.string.pro_table_sales_si) + " \n");
            printData.append(" " + getResources().getString(R.string.v_cus_name_si) + " : " + table + " \n");
            printData.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " + getDate + " \n");
            printData.append("------------------------------\n");
            printData.append(this.getResources().getString(R.string.print_monthly_sales_qty_si) + " \t\t "
                    + this.getResources().getString(R.string.print_monthly_sales_sale_si) + " \t\t     "
                    + this.getResources().getString(R.string.print_monthly_sales_cost_si) + " \t\t    "
                    + this.getResources().getString(R.string.print_monthly_sales_profit_si) + "  \n");
            // The header is always chunk 0, with the title, table filter and date text above the
            // column headings.
            printer_string.add(printData.toString());

            Log.i("SoldStockArrayList_size", "" + SoldStockArrayList.size());
            // Up to 25 rows fit in one chunk, so this case yields exactly three chunks: header,
            // items and footer.
            if (SoldStockArrayList.size() <= 25) {
                printData = new StringBuffer();
                for (int i = 0; i < SoldStockArrayList.size(); i++) {

                    Double profit = Double.parseDouble(SoldStockArrayList.get(i).getST_TotalSell()) -
                            Double.parseDouble(SoldStockArrayList.get(i).getST_TCost()) -
                                    Double.parseDouble(SoldStockArrayList.get(i).getST_TotalDiscount());
                    // The printed cost column is cost plus discount. For example, 600 cost and 50
                    // discount print as 650, while profit still subtracts both, giving 350 on 1000
                    // sell.
                    Double costPrice = Double.parseDouble(SoldStockArrayList.get(i).getST_TCost()) +
                            Double.parseDouble(SoldStockArrayList.get(i).getST_TotalDiscount());

                    printData.append((i + 1) + ". " + SoldStockArrayList.get(i).
                            getST_ProductName() + "(" + SoldStockArrayList.get(i).getTable_code() + ")" + "\n ");
                    // Amounts are printed with the configured decimal places. The cost column is
                    // cost plus discount, and is not the cost shown
                    // on screen.
                    printData.append(padString(String.valueOf(REAL_FORMATTER.format(SoldStockArrayList.get(i).getST_SOLD_QTY())), 5) +
                            padString(String.format(langFormat, "%." + decimalP + "f", Double.parseDouble(SoldStockArrayList.get(i).getST_TotalSell())), 9) +
                            padString(String.format(langFormat, "%." + decimalP + "f", costPrice), 9) + padString(String.format(langFormat, "%." + decimalP + "f", profit), 7) + "\n");

                }

                printer_string.add(printData.toString());

            } else {

                // Page count rounds up. For example, 53 rows give 53 / 25 = 2 plus one for the
                // remainder, so there are three pages of 25, 25 and 3. Exactly 50 gives two pages.
                int totalPage;
                if (SoldStockArrayList.size() % 25 != 0) {
                    totalPage = (SoldStockArrayList.size() / 25) + 1;
                } else {
                    totalPage = (SoldStockArrayList.size() / 25);
                }

                int index = 0;
                for (int i = 0; i < totalPage; i++) {
                    // Each page gets its own buffer. The last page takes only the remainder when
                    // the row count is not a multiple of 25, and every other page takes 25 rows.
                    printData = new StringBuffer();
                    //-----------------get the remaining record value-------------------

                    if (i == totalPage - 1 && SoldStockArrayList.size() % 25 != 0) {
                        for (int j = 0; j < (SoldStockArrayList.size() % 25); j++) {

                            Double profit = Double.parseDouble(SoldStockArrayList.get(index).getST_TotalSell()) -
                                    Double.parseDouble(SoldStockArrayList.get(index).getST_TCost()) -
                                            Double.parseDouble(SoldStockArrayList.get(index).getST_TotalDiscount());
                            Double costPrice = Double.parseDouble(SoldStockArrayList.get(index).getST_TCost()) +
                                    Double.parseDouble(SoldStockArrayList.get(index).getST_TotalDiscount());

                            printData.append((index + 1) + ". " + SoldStockArrayList.get(index).
                                    getST_ProductName() + "(" + SoldStockArrayList.get(index).getTable_code() + ")" + "\n ");
                            printData.append(padString(String.valueOf(REAL_FORMATTER.format(SoldStockArrayList.get(index).getST_SOLD_QTY())), 5) +
                                    padString(String.format(langFormat, "%." + decimalP + "f", Double.parseDouble(SoldStockArrayList.get(index).getST_TotalSell())), 9) +
                                    padString(String.format(langFormat, "%." + decimalP + "f", costPrice), 9) + padString(String.format(langFormat, "%." + decimalP + "f", profit), 7) + "\n");

                            // index runs across pages, so item numbers continue, for example 26 to
                            // 50 on page two.
                            index++;

                        }
                    } else {

                        for (int j = 0; j < size; j++) {

                            Double profit = Double.parseDouble(SoldStockArrayList.get(index).getST_TotalSell()) -
                                    Double.parseDouble(SoldStockArrayList.get(index).getST_TCost()) -
                                            Double.parseDouble(SoldStockArrayList.get(index).getST_TotalDiscount());
                            Double costPrice = Double.parseDouble(SoldStockArrayList.get(index).getST_TCost()) +
                                    Double.parseDouble(SoldStockArrayList.get(index).getST_TotalDiscount());

                            printData.append((index + 1) + ". " + SoldStockArrayList.get(index).
                                    getST_ProductName() + "(" + SoldStockArrayList.get(index).getTable_code() + ")" + "\n ");
                            printData.append(padString(String.valueOf(REAL_FORMATTER.format(SoldStockArrayList.get(index).getST_SOLD_QTY())), 5) +
                                    padString(String.format(langFormat, "%." + decimalP + "f", Double.parseDouble(SoldStockArrayList.get(index).getST_TotalSell())), 9) +
                                    padString(String.format(langFormat, "%." + decimalP + "f", costPrice), 9) + padString(String.format(langFormat, "%." + decimalP + "f", profit), 7) + "\n");

                            index++;
                        }

                    }

                    // Inserting at i + 1 places page i right after the header. The footer is added
                    // later, so it stays last.
                    printer_string.add(i + 1, (printData.toString()));
                }

            }


            // The footer chunk holds the thanks line, both footer messages and the mobile line,
            // followed by blank lines for tear-off.
            StringBuffer printData1 = new StringBuffer();
            printData1.append(" ----------" + this.getResources().getString(R.string.print_thanks_si) + "---------\n");
            printData1.append(" " + MSG_FOOTER1 + " \n");
            printData1.append(" " + MSG_FOOTER2 + " \n");
            printData1.append(" " + MSG_FOOTER_MOBILE + "\n \n \n \n");

            printer_string.add(printData1.toString());


        } else {

            // The wider layout prints every row in one chunk and shows the currency in the profit
            // heading.
            printData = new StringBuffer();

            printData.append(" " + getResources().getString(R.string.pro_table_sales_si) + " \n");
            printData.append(" " + getResources().getString(R.string.v_cus_name_si) + " : " + table + " \n");
            printData.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " + getDate + " \n");
            printData.append("-----------------------------------------------\n");
            printData.append(this.getResources().getString(R.string.print_monthly_sales_qty_si) + " \t "
                    + this.getResources().getString(R.string.print_monthly_sales_sale_si) + " \t  "
                    + this.getResources().getString(R.string.print_monthly_sales_cost_si) + " \t  "
                    + this.getResources().getString(R.string.print_monthly_sales_profit_si) + "(" + Currency + ")  \n");

            for (int i = 0; i < SoldStockArrayList.size(); i++) {

                Double profit = Double.parseDouble(SoldStockArrayList.get(i).getST_TotalSell()) -
                        Double.parseDouble(SoldStockArrayList.get(i).getST_TCost()) -
                                Double.parseDouble(SoldStockArrayList.get(i).getST_TotalDiscount());

                Double costPrice = Double.parseDouble(SoldStockArrayList.get(i).getST_TCost()) +
                        Double.parseDouble(SoldStockArrayList.get(i).getST_TotalDiscount());

                // The wide layout prints the product name padded to 15 and leaves out the table
                // code that the narrow layout adds.
                printData.append((i + 1) + ". " + padString(SoldStockArrayList.get(i).getST_ProductName(), 15) + "\n ");
                // Columns are padded to widths 5, 9, 9 and 7, each ending one space past the
                // number. Longer values push later columns right.
                printData.append(padString(String.valueOf(REAL_FORMATTER.format(SoldStockArrayList.get(i).getST_SOLD_QTY())), 5) +
                        padString(String.format(langFormat, "%." + decimalP + "f", Double.parseDouble(SoldStockArrayList.get(i).getST_TotalSell())), 9) +
                        padString(String.format(langFormat, "%." + decimalP + "f", costPrice), 9) + padString(String.format(langFormat, "%." + decimalP + "f", profit), 7) + "\n");

            }

            // The footer joins the same chunk, so this layout always returns a single string.
            printData.append("\n         ----------" + context.getResources().getString(R.string.print_thanks_si) + "----------\n");
            printData.append("         " + MSG_FOOTER1 + " \n");
            printData.append("         " + MSG_FOOTER2 + " \n");
            printData.append("         " + MSG_FOOTER_MOBILE + "\n \n \n \n");

            printer_string.add(printData.toString());

        }
        return printer_string;
    }

    /**
     * Backs the table spinner with the same custom layout for the closed view and the dropdown.
     * Both show items[position] in android.R.id.text1.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        Context context;
        ArrayList<String> items = new ArrayList<String>();

        public SpinnerAdapter(final Context context,
                              final int textViewResourceId, final ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getDropDownView(final int position, View convertView,
                                    final ViewGroup parent) {
            // In this case if layout is not inflated than inflate layout so
            // that spinner dropdown can be customize
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
            }
            // In this case to get textview
            TextView tv = ((TextView) convertView.findViewById(android.R.id.text1));

            tv.setText(items.get(position));


            return convertView;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            // In this case if layout is not inflated than inflate layout so
            // that spinner dropdown can be customize
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
            }
            // In this case to get textview
            TextView tv = ((TextView) convertView.findViewById(android.R.id.text1));


            tv.setText(items.get(position));


            return convertView;
        }

    }

}
