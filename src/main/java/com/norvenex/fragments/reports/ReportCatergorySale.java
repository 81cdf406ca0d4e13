/*
 * Shows a per-category sales report: invoice lines in the local SQLite database are joined with
 * products, grouped by category, optionally filtered by cashier and scaled by a stored hide
 * percentage, then listed and totalled. onCreateView wires the cashier spinner, date search
 * dialog, print button and back key, and loads today's figures at once. getAllInvoices refills the
 * shared SoldStockArrayList and running totals, which both stockAdapter and getPrintString read,
 * so a print reflects the latest load. A date search also checks connectivity and, when online,
 * downloads invoices for the range and reloads the list after each batch.
 */
package com.norvenex.fragments.reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonReportFragment;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.Print;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SessionManager;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;
import com.zj.usbsdk.UsbController;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class ReportCatergorySale extends Fragment {

    /**
     * Decimal places for money values; replaced in onCreateView from the profile's DECI_PLACE
     * entry before any amount is formatted or printed.
     */
    private int decimalP = 2;
    /**
     * Decimal places handed to Utility.round when a sold quantity is scaled by the hide
     * percentage.
     */
    private int noformat = 0;
    Locale langFormat = Locale.ENGLISH;
    /**
     * Formats sold quantities with up to three decimals and no trailing zeros, so 2.5 shows as
     * "2.5" and 3.0 as "3".
     */
    DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");


    /**
     * Percentage applied to every amount of a row; it is only parsed and only read when
     * report_hide is 1.
     */
    private double hide_percentage;
    private int report_hide;
    Date enterDate = null;
    SimpleDateFormat dateFormatDate;

    Context context;
    Activity activity;
    DataBase database;
    private HashMap<String, String> hm;
    SessionManager session;
    View rootView;
    private Print print;

    ImageView PrintConnect;
    EditText GetSearchDate;
    /**
     * Request code passed to DialogSelectDate when the search dialog is opened.
     */
    static final int DATE_PICKER = 1;
    ArrayList<GetSoldStockData> SoldStockArrayList;
    ListView StocSoldkList;
    ImageView Search;
    LinearLayout SearchLayout;
    Typeface face;
    /**
     * getDate holds the start date of the last load as yyyy-MM-dd and is the date printed in the
     * report header.
     */
    protected String getDate, searchDate;
    private int year, month, day;
    HashMap<String, String> profileData;
    String Currency;
    private SQLiteDatabase searchDB;
    private ProgressDialog progressDialog;
    private SpinnerAdapter adapterUser;
    private Spinner selectCashier;
    /**
     * uname falls back to "admin" when the session has no user name; cashier is overwritten with
     * the first spinner entry before the first load.
     */
    private String uname = "admin", cashier = "All";
    /**
     * Stays false until the spinner's first selection callback has run, so that callback does not
     * clear the freshly loaded list.
     */
    private boolean needRefresh;
    HashMap<String, String> loginData;
    HashMap<String, String> MSGdata;
    String MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE;
    private String device_type = "";
    private ExternalPrinterAdapter ext_printer;

    /**
     * Rebuilt from zero by every getAllInvoices call; totalSales becomes the printed grand total.
     */
    double totalSales = 0, totalCost = 0, totalProfit = 0;

    Printer printer = null;
    ComIO.Baudrate baudrate;
    String devicePath;


    private static final String TAG = "PrinterTest";


    //Usb Printer
    UsbController usbCtrl = null;
    private int[][] u_infor;
    UsbDevice dev = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
        this.context = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_list_view5, container,
                false);
        System.out.println(UserFunction.currentFrag + " ReportCatergorySale");

        database = new DataBase(context); // Database handler
        needRefresh = false;

        profileData = database.getUserDetails();

        langFormat = database.getLocaleCurrency();
        // Integer.valueOf throws if DECI_PLACE is not a whole number, and toString throws if the
        // entry is missing.
        decimalP = Integer.valueOf(profileData.get(
                "DECI_PLACE").toString());

        session = new SessionManager(context); // Session manager
        hm = session.getLoginDetails();
        if (hm != null)
            uname = hm.get("username");
        // Covers both a missing session map entry and an empty name, so the header and the
        // single-cashier list get a value.
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }


        loginData = database.getLoginDetails();
        // Device type from the stored login details; "NA" together with no external printer makes
        // the print button show a toast instead of printing.
        device_type = loginData.get("DEVICE_TYPE");//Check for device type
        device_type = device_type.toString();

        // A null external printer means print jobs are built for the built-in device type instead.
        ext_printer = ProfileData.getInstance().getExternalPrinter();//Get printer object

        // Picks the font asset by profile language; any language other than the three listed gets
        // the English font.
        if (profileData.get("PROFILE_LANGUAGE").toString().equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (profileData.get("PROFILE_LANGUAGE").toString().equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (profileData.get("PROFILE_LANGUAGE").toString().equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }


        SearchLayout = (LinearLayout) rootView
                .findViewById(R.id.layoutSearchDate);
        GetSearchDate = (EditText) rootView.findViewById(R.id.searchDate);

        selectCashier = (Spinner) rootView.findViewById(R.id.selectCashier);
        selectCashier.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.wapper_spiner);

        Search = (ImageView) rootView.findViewById(R.id.buttonSearchs);
        StocSoldkList = (ListView) rootView.findViewById(R.id.commonListView);
        LinearLayout emptyBar = (LinearLayout) rootView.findViewById(R.id.emptyBar);
        emptyBar.setVisibility(View.VISIBLE);

        TextView titleText = (TextView) rootView.findViewById(R.id.title);
        ImageView backBtn = (ImageView) rootView.findViewById(R.id.tvBackBtn);

        // The profile is read again here to take the currency code.
        profileData = database.getUserDetails();
        Currency = profileData.get("PROFILE_CURRENCY")
                .toString();

        SoldStockArrayList = new ArrayList<GetSoldStockData>();

        rootView.findViewById(R.id.wrapper15).setVisibility(View.GONE);

        titleText.setText(getResources().getString(R.string.report_category_sale_category_report));

        //back to manu key
        if (Utility.showBackArrow(activity, context)) {
            backBtn.setVisibility(View.VISIBLE);

        } else {
            backBtn.setVisibility(View.GONE);

        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        ArrayList<String> cashierData = new ArrayList<>();
        // Users of that login type, or with full access to permission "1045", get "All" plus every
        // cashier; anyone else sees only their own name and so can only load their own sales.
        if (database.checkLoginType() || ((MainActivity) getActivity()).getUserEnable("1045") == Constant.fullAccess) {

            cashierData.add("All");
            for (String item : database.getCashiers()) {
                cashierData.add(item);
            }
        } else {
            cashierData.add(uname);
        }

        adapterUser = new SpinnerAdapter(context, R.layout.custom_spinner_dropdown_item, cashierData);
        selectCashier.setAdapter(adapterUser);

        // Starting with the first entry ("All" or the user's own name) makes the initial load
        // match what the spinner shows.
        cashier = cashierData.get(0);
        selectCashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                cashier = selectCashier.getItemAtPosition(i).toString();

                // The spinner reports its initial selection once; that first call only arms the
                // flag, while later changes clear the list so rows for the previous cashier are
                // not shown until the next search.
                if (needRefresh) {

                    SoldStockArrayList.clear();
                    stockAdapter.notifyDataSetChanged();

                } else {
                    needRefresh = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        PrintConnect = (ImageView) rootView.findViewById(R.id.printer);
        PrintConnect.setVisibility(View.VISIBLE);

        PrintConnect.setOnClickListener(new View.OnClickListener() {//Add event to print button

            @Override
            public void onClick(View v) {

                // Routing: no built-in printer and no external one shows a toast; no external
                // printer builds the layout for the built-in device type; otherwise for the
                // external printer's model.
                if (device_type.equals("NA") && ext_printer == null) {
                    Toast.makeText(context, context.getResources().getString(R.string.report_category_sale_toast_printer_connection), Toast.LENGTH_LONG)
                            .show();
                } else if (ext_printer == null) {
                    sendDataToPrint(getPrintString(device_type));
                } else {
                    sendDataToPrint(getPrintString(ext_printer.getPrinterModel()));
                }

            }

        });

        //Get current date
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat tf = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);

        Date currDate = new Date();
        // Today's date is used as both start and end for the first load, so the list opens on
        // today's sales.
        getDate = df.format(currDate);
        GetSearchDate.setText(getDate);
        // Disabling state saving stops Android from restoring old values on recreation, so the
        // field shows the date just formatted and the spinner its first entry.
        GetSearchDate.setSaveEnabled(false);
        selectCashier.setSaveEnabled(false);

        MSGdata = database.getMSGDetails();

        // REPORT_HIDE of 1 switches on scaling of all figures by REPORT_HIDE_PERCENTAGE; any other
        // integer leaves them as stored.
        report_hide = Integer.parseInt(MSGdata.get("REPORT_HIDE").toString().trim());
        if (report_hide == 1) {
            hide_percentage = Double.parseDouble(MSGdata.get("REPORT_HIDE_PERCENTAGE").toString().trim());

        }

        // Loads before the adapter is attached; the adapter reads SoldStockArrayList at bind time,
        // so it sees the list built here.
        getAllInvoices(getDate, getDate, cashier);

        StocSoldkList.setAdapter(stockAdapter);

        // Get current date by calender

        final Calendar c = Calendar.getInstance();
        // Seeds the picker fields with today; pickerListener overwrites them when a date is
        // chosen.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns start date, end date and the chosen cashier through
                // selectedDate; the return value is not used here, so null is returned.
                DialogSelectDate dialogSelectDate = new DialogSelectDate(activity, cashierData, DATE_PICKER, Constant.REPORTS) {
                    @Override
                    public String selectedDate(String startDate, String endDate, String result, String additional1, String additional2) {

                        GetSearchDate.setText(startDate);
                        cashier = result;
                        // getDate is re-read from the field so the printed header uses the new
                        // start date.
                        getDate = GetSearchDate.getText().toString().trim();
                        searchDate = getDate;
                        if (getDate.isEmpty() || getDate == null)
                            return null;

                        // A parse failure is only logged, leaving enterDate at its previous value.
                        dateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        try {
                            enterDate = dateFormatDate.parse(getDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // CheckInternet reports asynchronously; the local load below runs at once,
                        // and a successful check later triggers a download that reloads the list
                        // again.
                        new CheckInternet(context) {
                            @Override
                            public void result(Boolean success) {
                                if (success)
                                    downloadInvoice(startDate, endDate);
                                else
                                    CommonMethod.showToast(context, R.string.report_category_sale_no_internet);
                            }
                        }.execute();
                        // setAdapter is called again because getAllInvoices replaced the list
                        // object, which forces the ListView to rebind against the new rows.
                        getAllInvoices(startDate, endDate, cashier);
                        StocSoldkList.setAdapter(stockAdapter);

                        return null;
                    }
                };
                // A transparent window background lets the dialog layout's own shape show without
                // the default frame.
                dialogSelectDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogSelectDate.show();
            }
        });

        // The root view must be focusable and focused to receive key events through the listener
        // below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed, so back() runs once per press rather than
                // on both down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * Wraps the strings in a PrintString whose endPrinting closes the SPLH10B printer once
     * getPrintFinish reports "finish"; other device types are left open.
     */
    private void sendDataToPrint(ArrayList<String> printString) {
        PrintString print = new PrintString(context, printString) {
            @Override
            public void endPrinting() {
                if (getPrintFinish().equals("finish")) {
                    if (device_type.equals("SPLH10B")) {
                        getPrint().getPrinter().PRN_Close();
                    }
                }
            }
        };
        // When an external printer is in graphic mode (textOrGraphic 1), the text is rendered into
        // a receipt bitmap that is attached before the printer is configured.
        if (ProfileData.getInstance().getExternalPrinter() != null && ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1) {//get bitmap data from print string array

            GraphicPrinterBuild printerBuild = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, printString);
            print.setReceiptBitMap(printerBuild.getFullBillBitMap());// set printer object and receipt bitmap to print

        }
        // Called last so any receipt bitmap is already set when printing is configured.
        print.configPrinter();

    }

    /**
     * Shows a progress dialog and downloads invoices for the range; each finished batch dismisses
     * the dialog, starts another download if that batch had rows, and reloads the list from the
     * local database.
     */
    private void downloadInvoice(String startDate, String endDate) {
        try {
            // A failure to show the dialog is only logged; progressDialog may stay null, which the
            // finish callback checks before dismissing.
            progressDialog = Utility.showProgress(context);
        } catch (Exception e) {
            Log.e("PrinterTest", "downloadInvoice: " + e.toString());
        }
        String appId = loginData.get("APP_ID");
        String stockMaintainFlag = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
        // A missing LOCATION_ID is sent as an empty string.
        String locationId = loginData.get("LOCATION_ID") != null ? loginData.get("LOCATION_ID") : "";
        new OtherInvoiceDownload(context, database, locationId, stockMaintainFlag, appId, "", "", startDate, endDate, 1, "", "") {

            @Override
            public void downloadFinish(boolean DownloadOneByOne, int size) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e("OtherInvoiceDownload", "downloadInvoice: " + e.toString());
                }
                // Repeats while the last batch returned rows, so a range with many invoices is
                // fetched in several passes and the list is reloaded after each one.
                if (size > 0)
                    downloadInvoice(startDate, endDate);
                getAllInvoices(startDate, endDate, cashier);
                StocSoldkList.setAdapter(stockAdapter);
            }
        };
    }

    /**
     * With the back arrow shown, returns to CommonReportFragment by replacing this fragment;
     * otherwise hands the press to the activity.
     */
    private void back() {
        if (Utility.showBackArrow(activity, context)) {
            ((MainActivity) getActivity()).replaceFragment(new CommonReportFragment());
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Reads the three receipt footers, trimmed; a missing key makes toString throw a
     * NullPointerException.
     */
    private void LoadMSGData() {

        MSGdata = database.getMSGDetails();
        MSG_FOOTER1 = MSGdata.get("MSG_FOOTER1").toString().trim();
        MSG_FOOTER2 = MSGdata.get("MSG_FOOTER2").toString().trim();
        MSG_FOOTER_MOBILE = MSGdata.get("MSG_FOOTER_MOBILE").toString()
                .trim();
    }


    /**
     * Rows per bucket in the narrow-paper print loop.
     */
    private final int BUKETSIZE = 2;

    /**
     * Appends one space for each i from the current length up to length inclusive: "ab" with
     * length 5 gains four spaces and becomes six characters, while a source already longer than
     * length is returned unchanged.
     */
    public static String padString(String source, int length) {

        int sourceLength = source.length();


        for (int i = sourceLength; i <= length; i++) {

            source = source + " ";

        }

        return source;
    }

    /**
     * Loads the category sales between the given dates for the given cashier into the stock list.
     */
    public ArrayList<GetSoldStockData> getAllInvoices(String salesData, String frm,
                                                      String cashier) {

        // Totals and the list are reset first so each call reflects only its own range; salesData
        // is bound as the lower date bound and frm as the upper.
        totalSales = 0;
        totalProfit = 0;
        totalCost = 0;
        SoldStockArrayList = new ArrayList<GetSoldStockData>();

        // Cashier-filtered query: per category it sums net quantity (qty minus credit_note_qty),
        // price and cost times net quantity over 1000, discount, and tax as that amount over 100
        // times taxValue, and concatenates the line ids; lines that are deleted or fully credited
        // are excluded.
        String otherInvoice = "SELECT P.category AS NAME, SUM((I.ItemPrice * (I.qty-I.credit_note_qty))/1000) AS TPRICE, "
                + "SUM(I.Discount) AS TDISCOUNT,"
                + "GROUP_CONCAT(I.id,',') AS getID, "
                + "SUM(I.qty-I.credit_note_qty) AS SOLDQTY, "
                + "SUM((I.ItemPrice * (I.qty-I.credit_note_qty)/1000)/100* I.taxValue) AS TTAX, "
                + "SUM((I.ItemCost * (I.qty-I.credit_note_qty))/1000) AS TCOST "
                + "FROM Invoice I INNER JOIN Product P "
                + "ON (I.itemcode = P.product_code AND strftime(I.InvoiceDate) BETWEEN ? AND ?"
                + "  AND I.flag_delete = 0 " +
                "AND I.qty>I.credit_note_qty AND I.cashierName=?)" +
                " GROUP BY p.category";

        // Same aggregation without the cashierName condition, used when "All" is selected.
        String query = "SELECT P.category AS NAME, SUM((I.ItemPrice * (I.qty-I.credit_note_qty))/1000) AS TPRICE, "
                + "SUM(I.Discount) AS TDISCOUNT,"
                + "GROUP_CONCAT(I.id,',') AS getID, "
                + "SUM(I.qty-I.credit_note_qty) AS SOLDQTY, "
                + "SUM((I.ItemPrice * (I.qty-I.credit_note_qty)/1000)/100* I.taxValue) AS TTAX, "
                + "SUM((I.ItemCost * (I.qty-I.credit_note_qty))/1000) AS TCOST "
                + "FROM Invoice I INNER JOIN Product P "
                + "ON (I.itemcode = P.product_code AND strftime(I.InvoiceDate) BETWEEN ? AND ?"
                + " AND I.flag_delete = 0 " +
                "AND I.qty>I.credit_note_qty)" +
                " GROUP BY  p.category";

        String[] queryArgs = {String.valueOf(salesData), String.valueOf(frm), cashier};
        // "All" switches to the unfiltered query and drops the third argument, since that query
        // has only the two date placeholders.
        if (cashier.equals("All")) {
            otherInvoice = query;
            queryArgs = new String[]{String.valueOf(salesData), String.valueOf(frm)};
        }
        // The database handle is kept in a field and closed after the rows have been read.
        searchDB = database.getWritableDatabase();
        Cursor data = searchDB.rawQuery(otherInvoice, queryArgs);
        data.moveToFirst();

        String Name;
        Double Tax;

        // looping through all rows and adding to list
        if (data.getCount() > 0) {

            do {

                String getId = data.getString(data.getColumnIndex("getID"));
                // Net quantity is divided by 1000 as the query does for amounts, so a stored sum
                // of 2500 appears as 2.5.
                Double SoldQTY = Double.valueOf(((data.getDouble(data
                        .getColumnIndex("SOLDQTY"))) / 1000));
                String cost = data.getString(data
                        .getColumnIndex("TCOST"));
                String sellPrice = data.getString(data
                        .getColumnIndex("TPRICE"));
                Name = data.getString(data
                        .getColumnIndex("NAME"));
                Double profitValue = 0.0;
                // Tax per category from the query, for example price 10, net quantity 2000 and
                // taxValue 15 gives 10*2000/1000 = 20, then 20/100*15 = 3.
                Tax = data.getDouble(data.getColumnIndex("TTAX"));

                Double disCount = data.getDouble(data.getColumnIndex("TDISCOUNT"));


                // With hide on, cost, price, quantity, discount and tax are all scaled by the same
                // factor: at 60 percent a price of 200 becomes 120; quantity is also rounded to
                // noformat places.
                if (report_hide == 1) {
                    cost = String.valueOf(Double.parseDouble(cost) * hide_percentage / 100);
                    sellPrice = String.valueOf(Double.parseDouble(sellPrice) * hide_percentage / 100);
                    SoldQTY = Utility.round(SoldQTY * hide_percentage / 100, noformat);
                    disCount = (disCount * hide_percentage) / 100;
                    Tax = (Tax * hide_percentage) / 100;

                }
                // Stored sell price is net of discount, so a category totalling 120 with 5
                // discount is shown, printed and totalled as 115.
                sellPrice = String.valueOf(Double.parseDouble(sellPrice) - disCount);

                GetSoldStockData fn = new GetSoldStockData(getId, "0",
                        SoldQTY, cost, sellPrice, Name, Tax,
                        String.valueOf(disCount), "");
                // Adding category row to list
                SoldStockArrayList.add(fn);
                // Totals accumulate per category row; profit uses the already-discounted sell
                // price minus cost and discount.
                totalSales = totalSales + Double.valueOf(sellPrice);
                totalCost = totalCost + Double.valueOf(cost);
                totalProfit = totalProfit + Double.valueOf(sellPrice) - Double.valueOf(cost) - disCount;

                // Loop until all rows are read
            } while (data.moveToNext());
            //close cursor
            data.close();
            searchDB.close();

            // Printing is enabled once rows have been loaded.
            PrintConnect.setEnabled(true);
            PrintConnect.setClickable(true);

        } else {
            // Toast info if no matching related records
            Toast.makeText(context, getResources().getString(R.string.report_category_sale_toast_no_records_found), Toast.LENGTH_LONG)
                    .show();
            // With no rows the field already holds a new empty list, so a following setAdapter
            // shows nothing, and the caller receives null.
            return null;
        }

        return SoldStockArrayList;
    }

    /**
     * Encodes the text as GBK bytes and reads them back as ISO-8859-1, giving one char per byte,
     * so a character GBK stores as two bytes becomes two chars; an unsupported encoding returns
     * the input unchanged.
     */
    public static String UnicodeToGBK(String input) {
        try {
            return new String(input.getBytes("GBK"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Receives UsbController messages: code 0 shows a connected toast, codes 1 and 2 are ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "Printer successfully conected", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    break;
                case 2:
                    break;
            }
        }
    };


    /**
     * Builds a table of six number pairs and passes each pair in order to getDev, stopping at the
     * first that yields a device, then asks the controller for permission on dev.
     */
    private void printConnect() {

        usbCtrl = new UsbController((Activity) context, mHandler);
        u_infor = new int[6][2];
        u_infor[0][0] = 7358;
        u_infor[0][1] = 3;

        u_infor[1][0] = 0x1CB0;
        u_infor[1][1] = 3;

        u_infor[2][0] = 0x0483;
        u_infor[2][1] = 0x5740;

        u_infor[3][0] = 0x0493;
        u_infor[3][1] = 0x8760;

        u_infor[4][0] = 0x0416;
        u_infor[4][1] = 0x5011;

        u_infor[5][0] = 0x0416;
        u_infor[5][1] = 0xAABB;

        for (int m = 0; m < 6; m++) {
            dev = usbCtrl.getDev(u_infor[m][0], u_infor[m][1]);
            if (dev != null) {
                break;
            }
        }
        usbCtrl.getPermission(dev);

    }


    /**
     * Builds the printed report as a single string inside the returned list, using the paper size
     * reported by Utility.getPrintPaperSize for the chosen printer.
     */
    public ArrayList<String> getPrintString(String selectedItem) {
        ArrayList<String> billItem = new ArrayList<>();
        // Size 1 uses a 30-column layout split into two 15-column halves; any other size uses 47
        // columns split 23 and 24.
        if (Utility.getPrintPaperSize(selectedItem, ext_printer) == 1) {

            StringAlignUtils alCenter = new StringAlignUtils(30, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils alLeft = new StringAlignUtils(15, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils alRight = new StringAlignUtils(15, StringAlignUtils.Alignment.RIGHT);

            StringAlignUtils alProductTitle = new StringAlignUtils(30, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils alProductQty = new StringAlignUtils(15, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils alProductPrice = new StringAlignUtils(15, StringAlignUtils.Alignment.RIGHT);


            //Here Expand Print//
            StringBuffer billBuff = new StringBuffer();


            billBuff.append(alCenter.format(getString(R.string.report_category_sale_print_category_sales)));
            billBuff.append("\n");
            billBuff.append(alLeft.format(getString(R.string.report_category_sale_pro_uname)));
            billBuff.append(alRight.format(uname));
            billBuff.append("\n");
            billBuff.append(alLeft.format(getString(R.string.report_category_sale_print_daily_sales_date)));
            billBuff.append(alRight.format(getDate));
            billBuff.append("\n------------------------------\n");


            billBuff.append(alProductQty.format(getString(R.string.report_category_sale_print_monthly_sales_qty)));
            billBuff.append(alProductPrice.format(getString(R.string.report_category_sale_rep_total_sales)));
            billBuff.append("\n");



            // Each category takes two lines: a numbered name, then quantity and net total
            // right-aligned.
            if (SoldStockArrayList.size() <= 2) {
                int itemNo = 0;
                while (itemNo < SoldStockArrayList.size()) {

                    itemNo++;
                    billBuff.append(alProductTitle.format(itemNo + ". " + SoldStockArrayList.get(itemNo - 1).getST_ProductName()));
                    billBuff.append("\n");
                    billBuff.append(alProductQty.format(REAL_FORMATTER.format(SoldStockArrayList.get(itemNo - 1).getST_SOLD_QTY())));
                    billBuff.append(alProductPrice.format(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(SoldStockArrayList.get(itemNo - 1).getST_TotalSell()))));
                    billBuff.append("\n");

                }
            } else {

                // Bucket count is the row count divided by BUKETSIZE, rounded up: 5 rows give 5/2
                // + 1 = 3 buckets.
                int buketCount = 0;

                if (SoldStockArrayList.size() % BUKETSIZE != 0)
                    buketCount = (SoldStockArrayList.size() / BUKETSIZE) + 1;
                else
                    buketCount = (SoldStockArrayList.size() / BUKETSIZE);


                int itemNumbr = 0;

                for (int i = 0; i < buketCount; i++) {
                    // Only a final partial bucket takes this path: with 5 rows, buckets 0 and 1
                    // print rows 1 to 4 and leave itemNumbr at 4, so this bucket prints row 5
                    // alone.
                    if (i == buketCount - 1 && SoldStockArrayList.size() % BUKETSIZE != 0) {
                        //For last buket
                        for (int j = 0; j < SoldStockArrayList.size() % BUKETSIZE; j++) {

                            itemNumbr++;

                            //Add Product Name
                            billBuff.append(alProductTitle.format(itemNumbr + ". " + SoldStockArrayList.get(itemNumbr - 1).getST_ProductName()));
                            billBuff.append("\n");

                            //Add Qty
                            billBuff.append(alProductQty.format(REAL_FORMATTER.format(SoldStockArrayList.get(itemNumbr - 1).getST_SOLD_QTY())));

                            //Add Price
                            billBuff.append(alProductPrice.format(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(SoldStockArrayList.get(itemNumbr - 1).getST_TotalSell()))));
                            billBuff.append("\n");

                        }
                    } else {
                        //For Common buket

                        for (int k = 0; k < BUKETSIZE; k++) {

                            //Add Product Name
                            billBuff.append(alProductTitle.format((k + (i * BUKETSIZE)) + 1 + ". " + SoldStockArrayList.get(k + (i * BUKETSIZE)).getST_ProductName()));
                            billBuff.append("\n");

                            //Add Qty
                            billBuff.append(alProductQty.format(REAL_FORMATTER.format(SoldStockArrayList.get(k + (i * BUKETSIZE)).getST_SOLD_QTY())));

                            //Add Price
                            billBuff.append(alProductPrice.format(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(SoldStockArrayList.get(k + (i * BUKETSIZE)).getST_TotalSell()))));
                            billBuff.append("\n");

                            itemNumbr++;
                        }
                    }
                }
            }

            // The grand total is totalSales from the last load, so it matches the net totals of
            // the rows above.
            billBuff.append("------------------------------\n");
            billBuff.append(alLeft.format(getString(R.string.report_category_sale_print_inv_dup_total_grand)));
            billBuff.append(alRight.format(Utility.getDecimalPlaceString(decimalP, totalSales)));
            billBuff.append("\n \n");

            // Non-breaking spaces are handled via the database locale before the block is added as
            // the list's only entry.
            billItem.add(Utility.removeNonBreakableSpace(billBuff.toString(),langFormat));

        } else {


            StringBuffer billBuff = new StringBuffer();

            StringAlignUtils alCenter = new StringAlignUtils(47, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils alLeft = new StringAlignUtils(23, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils alRight = new StringAlignUtils(24, StringAlignUtils.Alignment.RIGHT);

            StringAlignUtils alProductTitle = new StringAlignUtils(47, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils alProductQty = new StringAlignUtils(23, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils alProductPrice = new StringAlignUtils(24, StringAlignUtils.Alignment.RIGHT);



            billBuff.append(alCenter.format(getString(R.string.report_category_sale_print_category_sales)));
            billBuff.append("\n");
            billBuff.append(alLeft.format(getString(R.string.report_category_sale_pro_uname)));
            billBuff.append(alRight.format(uname));
            billBuff.append("\n");
            billBuff.append(alLeft.format(getString(R.string.report_category_sale_print_daily_sales_date)));
            billBuff.append(alRight.format(getDate));
            billBuff.append("\n------------------------------\n");



            billBuff.append(alProductQty.format(getString(R.string.report_category_sale_print_monthly_sales_qty)));
            billBuff.append(alProductPrice.format(getString(R.string.report_category_sale_rep_total_sales)));
            billBuff.append("\n");


            // The wide layout prints every row in one loop with the same two-line format.
            int itemNo = 0;
            while (itemNo < SoldStockArrayList.size()) {

                itemNo++;
                billBuff.append(alProductTitle.format(itemNo + ". " + SoldStockArrayList.get(itemNo - 1).getST_ProductName()));
                billBuff.append("\n");
                billBuff.append(alProductQty.format(REAL_FORMATTER.format(SoldStockArrayList.get(itemNo - 1).getST_SOLD_QTY())));
                billBuff.append(alProductPrice.format(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(SoldStockArrayList.get(itemNo - 1).getST_TotalSell()))));
                billBuff.append("\n");

            }

            billBuff.append("-----------------------------------------------\n");
            billBuff.append(alLeft.format(getString(R.string.report_category_sale_print_inv_dup_total_grand)));
            billBuff.append(alRight.format(Utility.getDecimalPlaceString(decimalP, totalSales)));
            billBuff.append(" \n \n \n");


            billItem.add(Utility.removeNonBreakableSpace(billBuff.toString(),langFormat));
        }

        return billItem;
    }

    /**
     * Adapter for the cashier spinner; the closed view and the drop-down rows both inflate
     * custom_spinner_dropdown_item and show the item text, reusing a recycled view when one is
     * given.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        Context context;
        ArrayList<String> items = new ArrayList<String>();

        public SpinnerAdapter(final Context context,
                              final int textViewResourceId, final ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
            this.context = context;

        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            if (cnvtView == null) {
                cnvtView = LayoutInflater.from(context).inflate(R.layout.custom_spinner_dropdown_item, prnt, false);
            }
            TextView tvCat = (TextView) cnvtView.findViewById(android.R.id.text1);
            tvCat.setText(items.get(position));

            return cnvtView;
        }


        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            if (cnvtView == null) {
                cnvtView = LayoutInflater.from(context).inflate(R.layout.custom_spinner_dropdown_item, prnt, false);
            }
            TextView tvCat = (TextView) cnvtView.findViewById(android.R.id.text1);
            tvCat.setText(items.get(pos));
            return cnvtView;
        }
    }

    /**
     * Stores the picked date, shows it as yyyy-MM-dd and clears the list so nothing for the old
     * date is shown until a new load.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // Show selected date
            DecimalFormat df = new DecimalFormat("00");
            // Calendar months start at 0, so one is added; "00" pads to two digits, so month 0
            // shows as "01" and day 7 as "07".
            String monthNumber = df.format(month + 1);
            String dayNumber = df.format(day);
            GetSearchDate.setText(new StringBuilder().append(year).append("-")
                    .append(monthNumber).append("-").append(dayNumber));
            SoldStockArrayList.clear();
            stockAdapter.notifyDataSetChanged();

        }
    };

    /**
     * List adapter over SoldStockArrayList; every call reads the field, so a replaced list is used
     * at the next rebind.
     */
    private BaseAdapter stockAdapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated for each position without reusing convertView.
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_catergory_report, null);

            GetSoldStockData fn = SoldStockArrayList.get(position);

            TextView detail_name = (TextView) v
                    .findViewById(R.id.tv_solld_product_name);
            TextView detail_tprice = (TextView) v
                    .findViewById(R.id.tv_solld_TPrice);
            TextView detail_qty = (TextView) v
                    .findViewById(R.id.tv_solld_QTY);

            detail_name.setText(fn.getST_ProductName());
            // Shows the discounted sell price with decimalP places and the quantity with
            // REAL_FORMATTER.
            detail_tprice.setText(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(fn.getST_TotalSell())));
            detail_qty.setText(REAL_FORMATTER.format(fn.getST_SOLD_QTY()));

            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row object.
            return position;
        }

        @Override
        public int getCount() {
            return SoldStockArrayList.size();
        }
    };
}
