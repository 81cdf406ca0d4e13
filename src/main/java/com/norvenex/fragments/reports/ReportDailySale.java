/*
 * Shows a per-item sales report for a date range and cashier, built from the local SQLite Invoice
 * and Product tables, and can print it as a receipt. getAllInvoices groups the invoice lines by
 * item code and rebuilds SoldStockArrayList along with the totalSales, totalCost and totalProfit
 * fields. stockAdapter draws the rows from that list and getPrintString formats the same list into
 * receipt text, so getAllInvoices must run before either of them. The search dialog stores the
 * chosen dates and cashier, reloads from the local data straight away, and, when the device is
 * online, downloads invoices for the range in batches, reloading after each batch.
 */
package com.norvenex.fragments.reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * Fragment fields are shared across the callbacks. The totals and the list hold the result of the
 * most recent getAllInvoices call, and getDate, getDateTo and cashier hold the most recent search.
 */
public class ReportDailySale extends Fragment {
    /**
     * Request code for the date picker.
     */
    static final int DATE_PICKER = 1;
    DataBase database;
    ArrayList<GetSoldStockData> SoldStockArrayList;
    ListView StocSoldkList;
    HashMap<String, String> MSGdata;
    String MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE;
    LinearLayout SearchLayout;
    EditText GetSearchDate, GetSearchDateTo;
    ImageView Search;
    TextView tvrRevenue, tvTopic;
    TextView text;
    Typeface face;
    Activity activity;
    String Currency;
    View layout;
    String devicePath;

    HashMap<String, String> profileData, loginData;
    private HashMap<String, String> hm;
    SessionManager session;
    private Print print;
    private SQLiteDatabase searchDB;
    private Spinner selectCashier;
    private SpinnerAdapter adapterUser;
    /**
     * getDate and getDateTo are the "yyyy-MM-dd" bounds of the last dialog search. getDateTo stays
     * null until the search dialog first returns, because the initial load passes today's date
     * directly.
     */
    protected String searchDate, getDate, getDateTo;
    View rootView;
    /**
     * When report_hide is 1, getAllInvoices scales every amount and quantity by hide_percentage,
     * so 40 turns a price of 100 into 40.
     */
    private int report_hide;
    private double hide_percentage;
    Context context;
    private ExternalPrinterAdapter ext_printer;
    SimpleDateFormat dateFormatDate;
    Locale langFormat = Locale.ENGLISH;
    /**
     * decimalP is replaced in onCreateView by the profile's DECI_PLACE value and sets how many
     * decimals amounts show.
     */
    private int decimalP = 2,noformat = 0;
    /**
     * Shows quantities with up to three decimals and drops trailing zeros, so 2.5 prints as "2.5"
     * and 2.0 prints as "2".
     */
    DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");
    Date enterDate = null;
    /**
     * Number of items grouped per pass when the narrow receipt lists more than two items.
     */
    private final int BUKETSIZE = 2;
    /**
     * Falls back to "admin" when the session has no username, and is printed as the user on the
     * receipt.
     */
    private String uname = "admin";
    /**
     * Either "All" or a single cashier name. getAllInvoices picks its query by comparing against
     * the literal "All".
     */
    private String cashier="All";
    private String device_type="";
    private int[][] u_infor;
    private static final String TAG = "PrinterTest";
    ComIO.Baudrate baudrate;
    Printer printer=null;
    UsbController usbCtrl = null;
    UsbDevice dev = null;
    /**
     * These totals are reset and re-accumulated on every getAllInvoices call. Only totalSales is
     * shown on screen and printed.
     */
    double totalSales=0,totalCost=0,totalProfit=0;
    /**
     * Starts false so the first spinner selection callback does not clear the list that
     * onCreateView has just loaded.
     */
    private boolean needRefresh;
    private int year, month, day;

    /**
     * Writes the picked date into the from field and empties the list, so stale rows are not shown
     * for the new date. The month is zero-based, so month 0 and day 5 become "01" and "05" through
     * the "00" pattern.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            DecimalFormat format = new DecimalFormat("00");
            String monthText = format.format(month + 1);
            String dayText = format.format(day);
            GetSearchDate.setText(new StringBuilder().append(year).append("-").append(monthText).append("-").append(dayText));
            SoldStockArrayList.clear();
            stockAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Same as pickerListener but fills the to-date field. Both listeners share the year, month and
     * day fields, so the last pick wins.
     */
    private DatePickerDialog.OnDateSetListener pickerListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            DecimalFormat format = new DecimalFormat("00");
            String monthText = format.format(month + 1);
            String dayText = format.format(day);
            GetSearchDateTo.setText(new StringBuilder().append(year).append("-").append(monthText).append("-").append(dayText));
            SoldStockArrayList.clear();
            stockAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity and context stored here are used throughout onCreateView. The fragment
        // lifecycle attaches the fragment before it creates its view.
        this.activity = activity;
        context=activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_sales, container, false);
        System.out.println(UserFunction.currentFrag+" ReportDailySale");
        //connection database
        database = new DataBase(context);
        needRefresh = false;
        // The locale read here is later passed to Utility.removeNonBreakableSpace when building
        // the print text.
        langFormat = database.getLocaleCurrency();
        //session management
        session = new SessionManager(context);
        hm = session.getLoginDetails();
        if (hm != null) {
            uname = hm.get("username");
        }
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }
        profileData = database.getUserDetails();
        // Assumes DECI_PLACE is present and numeric. A missing key throws on toString and a
        // non-numeric value throws NumberFormatException.
        decimalP = Integer.valueOf(profileData.get("DECI_PLACE").toString());
        loginData = database.getLoginDetails();
        device_type = loginData.get("DEVICE_TYPE").toString();
        ext_printer = ProfileData.getInstance().getExternalPrinter();

        String profileLanguage = profileData.get("PROFILE_LANGUAGE").toString();
        // Picks the font file from the profile language, and any language not listed uses the
        // English font.
        if (profileLanguage.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (profileLanguage.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (profileLanguage.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }

        //toast
        LayoutInflater inflater2 = activity.getLayoutInflater();
        // Inflates the custom toast layout and keeps its text view in the text field.
        layout = inflater2.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = layout.findViewById(R.id.toastText);

        SearchLayout = rootView.findViewById(R.id.layoutSearchDate);
        GetSearchDate = rootView.findViewById(R.id.searchDate);
        GetSearchDateTo = rootView.findViewById(R.id.searchDate1);
        selectCashier = rootView.findViewById(R.id.selectCashier);
        rootView.findViewById(R.id.wapper_spiner);
        tvTopic = rootView.findViewById(R.id.tv_topic);
        Search = rootView.findViewById(R.id.buttonSearch);
        StocSoldkList = rootView.findViewById(R.id.commonListView);
        TextView tvTotalProfit = rootView.findViewById(R.id.tvTotalProfit);
        tvrRevenue = rootView.findViewById(R.id.tvrRevenue);
        TextView tvTopicInc = rootView.findViewById(com.hbb20.R.id.title);

        // Re-reads the profile to get the currency label.
        profileData = database.getUserDetails();
        Currency = profileData.get("PROFILE_CURRENCY").toString();
        SoldStockArrayList = new ArrayList<GetSoldStockData>();
        rootView.findViewById(R.id.wrapper15);
        ImageView tvBackBtn = rootView.findViewById(R.id.tvBackBtn);
        // PrintConnect has to be assigned before the first getAllInvoices call, because that
        // method enables it whenever rows are found.
        PrintConnect = rootView.findViewById(R.id.printer);

        tvTotalProfit.setText(getResources().getString(R.string.report_daily_sale_print_inv_dup_total_grand)+" :");
        tvTopicInc.setText(this.getResources().getString(R.string.report_daily_sale_item_sales));
        tvTopic.setVisibility(View.INVISIBLE);

        // The on-screen back arrow appears only when Utility.showBackArrow says so. back() makes
        // the same check to pick where to go.
        if (Utility.showBackArrow(activity,context)) {

            tvBackBtn.setVisibility(View.VISIBLE);
        } else {

            tvBackBtn.setVisibility(View.GONE);
        }

        tvBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                back();
            }
        });

        final ArrayList<String> userList = new ArrayList<>();
        // Users with that login type, or with full access to permission "1031", can choose "All"
        // or any cashier. Everyone else sees only their own username, so they can report only
        // their own sales.
        if (database.checkLoginType() || ((MainActivity) getActivity()).getUserEnable("1031") == Constant.fullAccess) {
            userList.add("All");
            ArrayList<String> list = database.getCashiers();
            for (String Cashier : list) {
                userList.add(Cashier);
            }
        } else {
            userList.add(uname);
        }
        adapterUser = new SpinnerAdapter(context, R.layout.custom_spinner_dropdown_item, userList);
        selectCashier.setAdapter(adapterUser);
        // The first entry becomes the default filter for the initial load: "All" for privileged
        // users, otherwise the user's own name.
        cashier = userList.get(0);
        selectCashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                cashier = selectCashier.getItemAtPosition(i).toString();
                // The first selection callback only arms needRefresh. Later changes empty the list
                // and zero the revenue until the next search, and they do not query by themselves.
                if(needRefresh){
                    SoldStockArrayList.clear();
                    stockAdapter.notifyDataSetChanged();
                    tvrRevenue.setText("0.00");
                }else{
                    needRefresh = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        PrintConnect.setVisibility(View.VISIBLE);
        PrintConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A device type of "NA" with no external printer means there is nothing to print
                // to. With no external printer the built-in device type picks the layout, and
                // otherwise the external printer's model does.
                if(device_type.equals("NA") && ext_printer == null){
                    CommonMethod.showToast(context, getResources()
                            .getString(R.string.report_daily_sale_toast_printer_connection));
                }else if(ext_printer == null){
                    //android default printer option
                    sendDataToPrint(getPrintString(device_type));
                }else{
                    sendDataToPrint(getPrintString(ext_printer.getPrinterModel()));
                }
            }
        });

        // dateFormat1 is never used below. Only the ISO day format feeds the search fields and the
        // query.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat dateFormat1 = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);

        String dateNow = dateFormat.format(new Date());
        getDate = dateNow;

        GetSearchDate.setText(dateNow);
        GetSearchDateTo.setText(dateNow);
        // Save is turned off so a restored view state cannot replace today's dates or the default
        // cashier set here.
        GetSearchDateTo.setSaveEnabled(false);
        GetSearchDate.setSaveEnabled(false);
        selectCashier.setSaveEnabled(false);
        MSGdata = database.getMSGDetails();
        // REPORT_HIDE and REPORT_HIDE_PERCENTAGE must be read before the first getAllInvoices
        // call, because that method scales its values by them.
        String reportHide = MSGdata.get("REPORT_HIDE").toString().trim();
        report_hide = Integer.parseInt(reportHide);
        if (report_hide == 1) {
            hide_percentage = Double.parseDouble(MSGdata.get("REPORT_HIDE_PERCENTAGE").toString().trim());
        }

        // The first load uses today as both bounds. The adapter is set after the list is rebuilt,
        // because getAllInvoices replaces the SoldStockArrayList object.
        getAllInvoices(dateNow,dateNow,cashier);
        StocSoldkList.setAdapter(stockAdapter);
        tvrRevenue.setText(Utility.getDecimalPlaceString(decimalP,totalSales));

        // Get current date by calender
        final Calendar c = Calendar.getInstance();
        // Today's date seeds year, month and day, which the picker listeners later overwrite.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog returns dates, a cashier and two summary strings. This report uses
                // only the dates and the cashier, and the return value is ignored.
                DialogSelectDate dialog = new DialogSelectDate(activity,userList,1,Constant.REPORTS) {
                    @Override
                    public String selectedDate(String dateFrom, String dateTo,
                                               String cashier, String smry, String smryT) {
                        GetSearchDate.setText(dateFrom);
                        GetSearchDateTo.setText(dateTo);
                        ReportDailySale.this.cashier = cashier;
                        getDate = GetSearchDate.getText().toString().trim();
                        getDateTo = GetSearchDateTo.getText().toString().trim();

                        searchDate = getDate;

                        // Skips the reload when the dialog returns an empty from-date. A parse
                        // failure is only logged, and enterDate is not read anywhere else here.
                        if (!getDate.isEmpty() && getDate != null) {

                            dateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                            try {
                                enterDate = dateFormatDate.parse(getDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // The connectivity check runs asynchronously, so the local reload
                            // below runs first. If the device is online, downloadInvoice later
                            // reloads the list again with the downloaded rows.
                            new CheckInternet(context) {
                                @Override
                                public void result(Boolean isInternet) {

                                    if (isInternet) {

                                        downloadInvoice(dateFrom, dateTo);

                                    }else{
                                        CommonMethod.showToast(context, R.string.report_daily_sale_no_internet);
                                    }
                                }
                            }.execute();

                            // Reloads from local data with the dialog's cashier, then rebinds the
                            // adapter and revenue to the new list and totals.
                            getAllInvoices(getDate,getDateTo,ReportDailySale.this.cashier);
                            StocSoldkList.setAdapter(stockAdapter);
                            tvrRevenue.setText(Utility.getDecimalPlaceString(decimalP,totalSales));
                        }
                        return null;
                    }
                };
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        // The root view must be focusable and focused for its key listener to receive the hardware
        // back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN runs back() once per press, and the matching key-up
                // is not consumed.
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

    private void sendDataToPrint(ArrayList<String> print_arr){
        // endPrinting closes the built-in printer only for the "SPLH10B" device type, and only
        // after the print job reports "finish".
        PrintString printString = new PrintString(context, print_arr){
            @Override
            public void endPrinting() {
                if(getPrintFinish().equals("finish") && device_type.equals("SPLH10B")){
                    getPrint().getPrinter().PRN_Close();
                }
            }
        };

        // When the external printer is set to graphic mode (textOrGraphic 1), the text lines are
        // rendered into one bitmap and that image is printed. In all other cases configPrinter
        // prints the text as is.
        if(ProfileData.getInstance().getExternalPrinter() != null && ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1){
            //graphic printing
            GraphicPrinterBuild bitBuild = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(),
                    context,print_arr);
            printString.setReceiptBitMap(bitBuild.getFullBillBitMap());

        }
        printString.configPrinter();
    }

    /**
     * Downloads one batch of invoices for the range. When the batch reports that more remain (val
     * greater than 0), it calls itself for the next batch, and every batch ends with a local
     * reload.
     */
    private void downloadInvoice(final String dateFrom, final String dateTo) {
        try {
            // A failure to show the progress dialog is only logged, so the download still runs.
            progressDialog = Utility.showProgress(context);
        }catch (Exception e){
            Log.e(TAG,"downloadInvoice: "+ e.toString());
        }

        // Missing LOCATION_ID becomes an empty string. APP_ID and APP_STOCK_MAINTAIN are passed
        // through as read.
        String APP_ID = loginData.get("APP_ID");
        String APP_STOCK_MAINTAIN = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
        String LOCATION_ID = "";
        if(loginData.get("LOCATION_ID") != null){
            LOCATION_ID = loginData.get("LOCATION_ID");
        }
         new OtherInvoiceDownload(context,database, LOCATION_ID,APP_STOCK_MAINTAIN,APP_ID,
                "", "",dateFrom,dateTo,1,"","") {
             @Override
             public void downloadFinish(boolean flag, int val) {
                 try {
                     // progressDialog is a single field, so each nested batch replaces it, and
                     // this callback dismisses whichever dialog is current.
                     if(progressDialog != null){
                         progressDialog.dismiss();
                     }
                 } catch (Exception e) {
                     Log.e("OtherInvoiceDownload","downloadInvoice: "+ e.toString());
                 }

                 // more invoices remain, fetch the next batch
                 if(val > 0){
                     downloadInvoice(dateFrom,dateTo);
                 }

                 // Reloads using the stored search bounds and cashier, not the dateFrom and dateTo
                 // passed to the download, so a later search can change what is shown.
                 getAllInvoices(getDate,getDateTo,cashier);
                 StocSoldkList.setAdapter(stockAdapter);
                 tvrRevenue.setText(Utility.getDecimalPlaceString(decimalP,totalSales));

             }
         };

    }

    private void back() {
        // Replaces this fragment with the report menu when the back arrow is in use, and otherwise
        // defers to the activity's own back handling.
        if (Utility.showBackArrow(activity,context)) {
            ((MainActivity) getActivity()).replaceFragment(new CommonReportFragment());
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Loads the three receipt footer messages, trimmed. Any missing key throws on toString.
     */
    private void  LoadMSGData() {
        MSGdata = database.getMSGDetails();
        MSG_FOOTER1 = MSGdata.get("MSG_FOOTER1").toString().trim();
        MSG_FOOTER2 = MSGdata.get("MSG_FOOTER2").toString().trim();
        MSG_FOOTER_MOBILE = MSGdata.get("MSG_FOOTER_MOBILE").toString().trim();
    }

    /**
     * Appends spaces from index s.length() through n inclusive, so "ab" with n 4 gets three spaces
     * and a length of 5. A string longer than n comes back unchanged.
     */
    public static String padString(String s, int n) {

        StringBuilder str = new StringBuilder(s);
        for (int i = s.length(); i <= n; i++) {

            str.append(" ");
        }
        return str.toString();
    }

    /**
     * Rebuilds SoldStockArrayList and the three totals for items sold between date and dateTo,
     * inclusive, comparing the "yyyy-MM-dd" strings with BETWEEN. It returns null after a toast
     * when nothing matches, and in that case the list is left empty and the totals are zero.
     */
    public ArrayList<GetSoldStockData> getAllInvoices(String date, String dateTo,String cashier){
        //getting other invoices
        totalSales = 0;
        totalProfit = 0;
        totalCost = 0;
        SoldStockArrayList = new ArrayList<GetSoldStockData>();
        // Each row is one item code. Amounts use the net quantity qty minus credit_note_qty
        // divided by 1000, so ItemPrice 50 with qty 2500 and credit 500 gives TPRICE 50 * 2000 /
        // 1000 = 100. TTAX takes taxValue percent of that net price. Lines fully credited back are
        // excluded.
        String QUERY_ALL = "SELECT " +
                "P.imagePath AS ImagePath,P.product_name AS NAME, " +
                "SUM((I.ItemPrice * (I.qty-I.credit_note_qty))/1000) AS TPRICE, " +
                "I.itemcode AS CODE, " +
                "SUM(I.Discount) AS TDISCOUNT," +
                "GROUP_CONCAT(I.id,',') AS getID, " +
                "SUM(I.qty-I.credit_note_qty) AS SOLDQTY, " +
                "SUM((I.ItemPrice * (I.qty-I.credit_note_qty)" +
                "/1000)/100* I.taxValue) AS TTAX, " +
                "SUM((I.ItemCost * (I.qty-I.credit_note_qty))/1000) AS TCOST, " +
                "I.InvoiceDate AS InvoiceDate " +
                "FROM Invoice I INNER JOIN Product P " +
                "ON (I.itemcode = P.product_code AND strftime(I.InvoiceDate)" +
                " BETWEEN ? " +
                "AND ? " +
                " AND I.flag_delete = 0 AND I.qty>I.credit_note_qty" +
                " AND I.cashierName=?) " +
                "GROUP BY I.itemcode ORDER BY P.category,P.product_code ASC";
        String[] queryArgs = new String[]{date, dateTo, cashier};
        // For "All" the cashier condition and its third argument are dropped, so the argument
        // count matches the placeholders.
        if(cashier.equals("All")){
            QUERY_ALL = "SELECT " +
                    "P.imagePath AS ImagePath,P.product_name AS NAME, " +
                    "SUM((I.ItemPrice * (I.qty-I.credit_note_qty))/1000) AS TPRICE, " +
                    "I.itemcode AS CODE, " +
                    "SUM(I.Discount) AS TDISCOUNT," +
                    "GROUP_CONCAT(I.id,',') AS getID, " +
                    "SUM(I.qty-I.credit_note_qty) AS SOLDQTY, " +
                    "SUM((I.ItemPrice * (I.qty-I.credit_note_qty)" +
                    "/1000)/100* I.taxValue) AS TTAX, " +
                    "SUM((I.ItemCost * (I.qty-I.credit_note_qty))/1000) AS TCOST, " +
                    "I.InvoiceDate AS InvoiceDate " +
                    "FROM Invoice I INNER JOIN Product P " +
                    "ON (I.itemcode = P.product_code AND strftime(I.InvoiceDate)" +
                    " BETWEEN ? " +
                    "AND ? " +
                    " AND I.flag_delete = 0 AND I.qty>I.credit_note_qty) " +
                    "GROUP BY I.itemcode ORDER BY P.category,P.product_code ASC";
            queryArgs = new String[]{date, dateTo};
        }

        searchDB = database.getWritableDatabase();
        Cursor cursorAll = searchDB.rawQuery(QUERY_ALL, queryArgs);
        // moveToFirst comes before the count check, so the do-while reads the first row only when
        // the count is positive.
        cursorAll.moveToFirst();

        if (cursorAll.getCount() > 0) {
            do {

                String ImagePath = cursorAll.getString(cursorAll.getColumnIndex("ImagePath"));
                String itemID = cursorAll.getString(cursorAll.getColumnIndex("getID"));
                String itemCode = cursorAll.getString(cursorAll.getColumnIndex("CODE"));
                // SOLDQTY is divided by 1000 the same way as the amounts, so a net 2000 reads as
                // 2.0 units.
                Double soldQty = cursorAll.getDouble(cursorAll.getColumnIndex("SOLDQTY")) / 1000;
                String cost = cursorAll.getString(cursorAll.getColumnIndex("TCOST"));
                String price = cursorAll.getString(cursorAll.getColumnIndex("TPRICE"));
                String name = cursorAll.getString(cursorAll.getColumnIndex("NAME"));
                String invoiceDateString = cursorAll.getString(cursorAll.getColumnIndex("InvoiceDate"));
                Double discount = 0.0;
                Double tax = cursorAll.getDouble(cursorAll.getColumnIndex("TTAX"));
                // Sums one Discount per originalLineNo for this item, range and cashier. SQLite
                // takes the bare Discount column from one row of each group, so each line number
                // adds its discount once. Binding the cashier twice lets the "All" case skip the
                // name match within one statement.
                String discountQuery = "SELECT I.Discount AS DISCOUNT FROM " +
                            "Invoice I " +
                            "WHERE I.itemcode=? " +
                            "AND I.flag_delete = 0 AND strftime(I.InvoiceDate" +
                        ") BETWEEN ? " +
                        "AND ? AND (? = 'All' OR I.cashierName=?) " +
                        "GROUP BY I.originalLineNo";
                // Each item opens and closes a readable handle for its discount lookup, separate
                // from searchDB.
                SQLiteDatabase readableDatabase = database.getReadableDatabase();
                Cursor cursor = readableDatabase.rawQuery(discountQuery, new String[]{itemCode, date, dateTo, cashier, cashier});
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    do {
                        //discount
                        discount += cursor.getDouble(cursor.getColumnIndex("DISCOUNT"));
                    }while (cursor.moveToNext());
                }
                cursor.close();
                readableDatabase.close();

                // Hiding scales cost, price, discount and tax by the percentage and rounds the
                // quantity to whole units. With 40 percent, a quantity of 2.0 becomes 0.8 before
                // rounding.
                if (report_hide == 1) {
                    cost = String.valueOf(Double.parseDouble(cost) * hide_percentage / 100);
                    price = String.valueOf(Double.parseDouble(price) * hide_percentage / 100);
                    soldQty = Utility.round((soldQty * hide_percentage / 100), 0);
                    discount = (discount * hide_percentage / 100);
                    tax = tax * hide_percentage / 100;
                }
                // The displayed and printed amount is the price net of discount. With a price of
                // 100, a discount of 10 and a cost of 60, totalSales gains 90, totalCost gains 60
                // and totalProfit gains 90 - 60 - 10 = 20.
                String profit = String.valueOf(Double.parseDouble(price) - discount);
                GetSoldStockData getSoldData = new GetSoldStockData(itemID,itemCode, soldQty, cost, profit, name, tax, String.valueOf(discount), "",invoiceDateString);
                getSoldData.setImagePath(ImagePath);
                SoldStockArrayList.add(getSoldData);
                totalSales += Double.valueOf(profit);
                totalCost += Double.valueOf(cost);
                totalProfit += Double.valueOf(profit) - Double.valueOf(cost) - discount;
            } while (cursorAll.moveToNext());
        } else {
            CommonMethod.showToast(context,
                    getResources().getString(R.string.report_daily_sale_toast_no_records_found));

            return null;

        }

        cursorAll.close();
        searchDB.close();


        // The print button is enabled only on the path where rows were found.
        PrintConnect.setEnabled(true);
        PrintConnect.setClickable(true);
        return SoldStockArrayList;

    }

    /**
     * Draws rows from whatever list SoldStockArrayList refers to at draw time, which is why
     * callers rebind it after each reload. getItem returns only the position, not the data.
     */
    private BaseAdapter stockAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return SoldStockArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;

        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            // A new row is inflated on every call, and the recycled view argument is ignored.
            View rowView = layoutInflater.inflate(R.layout.stock_sold_itemlist, null);

            TextView solldName = rowView.findViewById(R.id.tv_solld_product_name);
            TextView solldTPrice = rowView.findViewById(R.id.tv_solld_TPrice);
            TextView solldTQty = rowView.findViewById(R.id.tv_solld_QTY);
            ImageView img = rowView.findViewById(R.id.img);


            solldName.setText(SoldStockArrayList.get(i).getST_ProductName());
            // The amount column shows the discount-net total as a string parsed back to a double
            // and formatted to decimalP places.
            solldTPrice.setText(Utility.getDecimalPlaceString(decimalP,Double.parseDouble(SoldStockArrayList.get(i).getST_TotalSell())));
            solldTQty.setText(REAL_FORMATTER.format(SoldStockArrayList.get(i).getST_SOLD_QTY()));

            String image_path = SoldStockArrayList.get(i).getImagePath();
            String path = "";

            // If the icon lookup throws, path stays empty. BitmapFactory.decodeFile then returns
            // null and the placeholder drawable is shown.
            try {
                path = database.getIcon(image_path).path;
                Log.i("ReportPath", path);

            } catch (Exception e) {
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                img.setImageBitmap(bitmap);
            } else {

                img.setImageDrawable(context.getResources().getDrawable(R.drawable.empty));
            }


            return rowView;
        }
    };

    /**
     * Encodes the text as GBK bytes and rebuilds a string from them as ISO-8859-1, so each byte
     * becomes one char. If GBK is unsupported, the input is returned unchanged.
     */
    public static String UnicodeToGBK(String str) {

        try {
            return new String(str.getBytes("GBK"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The selected view and the dropdown rows share one layout and reuse convertView when it is
     * given. Labels come from the list passed in, which is the same list the base ArrayAdapter
     * holds.
     */
    private class SpinnerAdapter extends ArrayAdapter<String>{

        ArrayList<String> items = new ArrayList<>();
        Context context;

        public SpinnerAdapter(Context context, int resource, ArrayList<String> objects) {
            super(context, resource, objects);
            items = objects;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View listItem = convertView;
            if (listItem == null)
                listItem = LayoutInflater.from(context).inflate(R.layout.custom_spinner_dropdown_item, parent, false);

            TextView name = listItem.findViewById(android.R.id.text1);
            name.setText(items.get(position));
            return listItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listItem = convertView;
            if (listItem == null)
                listItem = LayoutInflater.from(context).inflate(R.layout.custom_spinner_dropdown_item, parent, false);

            TextView name = listItem.findViewById(android.R.id.text1);
            name.setText(items.get(position));
            return listItem;
        }
    }

    /* printer */

    private ImageView PrintConnect;
    /**
     * Receives messages from UsbController. Only a message with what 0 shows the connected toast.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(context,"Printer successfully conected",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Looks up a USB device for each vendor and product pair in turn, stops at the first pair that
     * getDev returns a device for, then asks for permission on the device in dev.
     */
    private void printConnect() {


        usbCtrl = new UsbController((Activity) context, mHandler);

        // known USB printer vendor / product ids
        u_infor = new int[6][2];
        u_infor[0][0] = 0x1CBE;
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

        for (int i = 0; i < u_infor.length; i++) {
            dev = usbCtrl.getDev(u_infor[i][0], u_infor[i][1]);
            if (dev != null) {
                break;
            }
        }

        usbCtrl.getPermission(dev);

    }

    private ProgressDialog progressDialog;

    /**
     * Builds the receipt as a single string in a list. Paper size 1 from Utility.getPrintPaperSize
     * uses 30-column alignment, and any other value uses 47 columns. Each item takes two lines: a
     * numbered name, then the quantity and the net amount.
     */
    public ArrayList<String> getPrintString(String device_type){
        ArrayList<String> billData = new ArrayList<>();

        if(Utility.getPrintPaperSize(device_type,ext_printer) == 1){
            // In the narrow layout the columns are 30 for titles and item names, and 15 for the
            // label, value, quantity and amount.
            int[] array = {30,15,15};
            StringAlignUtils stringFour = new StringAlignUtils(array[0], StringAlignUtils.Alignment.CENTER);
            StringAlignUtils stringOneLeft = new StringAlignUtils(array[1], StringAlignUtils.Alignment.LEFT);
            StringAlignUtils stringTwoRight = new StringAlignUtils(array[1], StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils stringThreeLeft = new StringAlignUtils(array[0], StringAlignUtils.Alignment.LEFT);
            StringAlignUtils stringFourRight = new StringAlignUtils(array[1], StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils stringFive = new StringAlignUtils(array[2], StringAlignUtils.Alignment.RIGHT);
            StringBuffer head = new StringBuffer();
            head.append(stringFour.format(getString(R.string.report_daily_sale_print_daily_sales))).append("\n");
            // The header prints the logged-in username and only the from-date, not the selected
            // cashier or the to-date.
            head.append(stringOneLeft.format(getString(R.string.report_daily_sale_pro_uname))).append(stringTwoRight.format(uname)).append("\n");
            head.append(stringOneLeft.format(getString(R.string.report_daily_sale_print_daily_sales_date))).append(stringTwoRight.format(getDate)).append("\n");
            head.append("------------------------------").append("\n");
            head.append(stringFourRight.format(getString(R.string.report_daily_sale_print_monthly_sales_qty)))
                    .append(stringFive.format(getString(R.string.report_daily_sale_rep_total_sales))).append("\n");

            // Lists of up to two items are printed straight through. Longer lists go through the
            // bucket loop, which prints them in the same order.
            if (SoldStockArrayList.size() <= 2) {

                for (int i = 0; i < SoldStockArrayList.size(); i++) {

                    head.append(stringThreeLeft.format((i + 1) + ". " + SoldStockArrayList.get(i).getST_ProductName())).append("\n");
                    head.append(stringFourRight.format(REAL_FORMATTER.format(SoldStockArrayList.get(i).getST_SOLD_QTY())))
                            .append(stringFive.format(Utility.getDecimalPlaceString(decimalP,Double.parseDouble(SoldStockArrayList.get(i).getST_TotalSell())))).append("\n");
                }

            } else {

                int rowCount = 0;

                // rowCount is the list size divided by BUKETSIZE, rounded up, so five items give 3
                // passes.
                if (SoldStockArrayList.size() % BUKETSIZE != 0) {
                    rowCount = SoldStockArrayList.size() / BUKETSIZE + 1;
                } else {
                    rowCount = SoldStockArrayList.size() / BUKETSIZE;
                }

                int dataCount = 0;

                for (int i = 0; i < rowCount; i++) {

                    // Only the final pass of an odd-sized list takes this branch. It prints the
                    // size % BUKETSIZE leftover items using dataCount, which by then equals the
                    // next unprinted index, so with five items it prints index 4.
                    if (i == rowCount - 1 && SoldStockArrayList.size() % BUKETSIZE != 0) {

                        for (int j = 0; j < SoldStockArrayList.size() % BUKETSIZE; j++) {

                            head.append(stringThreeLeft.format((dataCount + 1) + ". " + SoldStockArrayList.get(dataCount).getST_ProductName())).append("\n");
                            head.append(stringFourRight.format(REAL_FORMATTER.format(SoldStockArrayList.get(dataCount).getST_SOLD_QTY())))
                                    .append(stringFive.format(Utility.getDecimalPlaceString(decimalP,Double.parseDouble(SoldStockArrayList.get(dataCount).getST_TotalSell())))).append("\n");
                            dataCount++;

                        }

                    }else {

                        // Full passes print indices i * BUKETSIZE + j, which with five items are 0
                        // and 1 on the first pass and 2 and 3 on the second. dataCount advances in
                        // step with them.
                        for (int j = 0; j < BUKETSIZE; j++) {

                            head.append(stringThreeLeft.format((i * BUKETSIZE + j + 1) + ". " + SoldStockArrayList.get(i * BUKETSIZE + j).getST_ProductName())).append("\n");
                            head.append(stringFourRight.format(REAL_FORMATTER.format(SoldStockArrayList.get(i * BUKETSIZE + j).getST_SOLD_QTY())))
                                    .append(stringFive.format(Utility.getDecimalPlaceString(decimalP,Double.parseDouble(SoldStockArrayList.get(i * BUKETSIZE + j).getST_TotalSell())))).append("\n");

                            dataCount++;
                        }
                    }

                }

            }
            head.append("------------------------------").append("\n");
            // The grand total is totalSales, the sum of discount-net amounts from the last
            // getAllInvoices call.
            head.append(stringOneLeft.format(getString(R.string.report_daily_sale_print_inv_dup_total_grand)))
                    .append(stringTwoRight.format(Utility.getDecimalPlaceString(decimalP,totalSales))).append(" \n \n");

            // Non-breaking spaces are removed according to the currency locale before the text is
            // handed to the printer.
            billData.add(Utility.removeNonBreakableSpace(head.toString(),langFormat));
        }else {
            // The wide layout uses 47 columns for titles and names, 23 for labels and quantities,
            // and 24 for values and amounts.
            int[] array = {47,23,24};
            StringAlignUtils stringFour = new StringAlignUtils(array[0], StringAlignUtils.Alignment.CENTER);
            StringAlignUtils stringOneLeft = new StringAlignUtils(array[1], StringAlignUtils.Alignment.LEFT);
            StringAlignUtils stringTwoRight = new StringAlignUtils(array[2], StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils stringThreeLeft = new StringAlignUtils(array[0], StringAlignUtils.Alignment.LEFT);
            StringAlignUtils stringFourRight = new StringAlignUtils(array[1], StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils stringFive = new StringAlignUtils(array[2], StringAlignUtils.Alignment.RIGHT);
            StringBuffer head = new StringBuffer();
            head.append(stringFour.format(getString(R.string.report_daily_sale_print_daily_sales))).append("\n");
            head.append(stringOneLeft.format(getString(R.string.report_daily_sale_pro_uname))).append(stringTwoRight.format(uname)).append("\n");
            head.append(stringOneLeft.format(getString(R.string.report_daily_sale_print_daily_sales_date)))
                    .append(stringTwoRight.format(getDate)).append("\n");
            head.append("------------------------------").append("\n");
            head.append(stringFourRight.format(getString(R.string.report_daily_sale_print_monthly_sales_qty)))
                    .append(stringFive.format(getString(R.string.report_daily_sale_rep_total_sales))).append("\n");

            for(int i=0;i<SoldStockArrayList.size();i++){
                head.append(stringThreeLeft.format((i+1)+". "+SoldStockArrayList.get(i).getST_ProductName())).append("\n");
                head.append(stringFourRight.format(REAL_FORMATTER.format(SoldStockArrayList.get(i).getST_SOLD_QTY())))
                        .append(stringFive.format(Utility.getDecimalPlaceString(decimalP,Double.parseDouble(SoldStockArrayList.get(i).getST_TotalSell())))).append("\n");

            }

            head.append("-----------------------------------------------").append("\n");
            head.append(stringOneLeft.format(getString(R.string.report_daily_sale_print_inv_dup_total_grand)))
                    .append(stringTwoRight.format(Utility.getDecimalPlaceString(decimalP,totalSales))).append(" \n \n");

            billData.add(Utility.removeNonBreakableSpace(head.toString(),langFormat));
        }

        return billData;
    }

}
