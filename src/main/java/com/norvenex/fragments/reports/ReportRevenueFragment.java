/*
 * Builds a sales revenue report from the local SQLite Invoice, Return, Product and addon tables
 * for a date range held as text in DP1 and DP2, and shows it in two sections. getFullReport works
 * out store-wide gross sales, refunds, credit notes, discounts, net sales, product cost, gross
 * profit, tax and per-charge totals and stores them in fields, which getPrintString later formats
 * for a receipt printer. The item section is driven by the cashier, category, sub-category and
 * item-code spinners. Each selection reloads the shared invoiceArrayList and the loss total
 * through one of the getAllInvoices and getReturnList variants, and calculate then turns those
 * into displayed totals. A date dialog resets the range and cashier, may pull newer invoices from
 * the server, and recomputes the full report.
 */
package com.norvenex.fragments.reports;

import a1088sdk.PrnDspA1088Activity;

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
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.wintec.wtandroidjar.ComIO;
import cn.wintec.wtandroidjar.Printer;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetCategoryData;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.GetReturnStock;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonReportFragment;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.models.InvoiceCharges;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SessionManager;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;
import com.zj.usbsdk.UsbController;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * The fragment keeps all report state in instance fields. Every loader queries the database
 * synchronously on the thread that calls it, which for the spinner and click listeners is the UI
 * thread.
 */
public class ReportRevenueFragment extends Fragment {

    static int FULL = 1;
    static int ITEM_WISE = 2;
    private static final String TAG = "ReportRevenueFragment";
    View rootView;
    Activity activity;
    /**
     * Item-section value views bound in Initiation. calculate writes TotalPrice (sales less tax),
     * TotalCost (cost of items sold), TotalDiscount and Revenue (the profit figure). Loss receives
     * the cost total that getItemCost computes for the whole range, not for the item selection.
     */
    TextView TotalSoldQTY, TotalPrice, TotalCost, TotalDiscount, Revenue, Loss;
    TextView ItemName, tvItemTotalSold;
    /**
     * Start and end dates of the report as yyyy-MM-dd text. Every query parses them again, so they
     * are the only store of the selected period. Initiation writes them with a trailing space,
     * which is why each reader trims before parsing.
     */
    TextView DP1, DP2;
    Spinner Category;
    Spinner spinnerSubCategory;
    Spinner Supplier;
    ArrayAdapter<String> subCatergoryAdapter;
    ArrayList<String> subCatergoryList;
    Spinner ItemCode;
    Spinner Cashier;
    Context context;
    String SupplierID, SupplierName, Currency;
    ArrayAdapter<String> adapterCode, adapterCat, adapterUser;

    /**
     * Current filter selections; the literal "All" means no filter and is the value the loaders
     * test for. pCode is also overwritten by getCodeList with the first product code, or with an
     * empty string when the category has no products.
     */
    String cost, pCategory = "All", pCode = "", PSubCatergory = "All";
    String qty, price, pName;
    String[] costListArray, catListArray, subListArray;

    /**
     * Replaced in onCreateView by the profile DECI_PLACE value and passed to
     * Utility.getDecimalPlaceString for every shown or printed amount.
     */
    private int decimalP = 2, noformat = 0;
    /**
     * Running return margin. Each getReturnList variant resets it to zero and adds one term per
     * return row, and calculate adds it to the profit figure. A return loader therefore has to run
     * before calculate for both to reflect the same filter.
     */
    Double loss = 0.00;
    protected Double Price;
    private Double product_cost;

    /**
     * Set by calculate from DP1 and DP2 and passed to database.checkCrItem, which decides whether
     * the discount text gets the excluding-CR suffix.
     */
    protected Date myDateStart = null, myDateEnd = null;

    ArrayList<GetCategoryData> categoryList;
    /**
     * Products for the current category or sub-category. The item-code spinner is built as "All"
     * followed by these codes, so spinner position p refers to element p - 1 of this list.
     */
    ArrayList<GetProductAdapter> productArrayListFromCAT;
    ArrayList<GetReturnStock> returnList;
    /**
     * Invoice lines for the current filter, replaced by each getAllInvoices variant and read by
     * calculate. When a query finds no rows, the list holds one zero-valued line, so calculate
     * still runs and shows zeros.
     */
    ArrayList<GetInvoiceDataAdapter> invoiceArrayList;


    Typeface face;
    View layout;
    TextView text, totalServiceCharges;
    String MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE;

    HashMap<String, String> MSGdata;

    DataBase database;
    /**
     * One handle shared by every loader. Each method reassigns it from database and closes it
     * after reading its cursor, so it must not be held across calls.
     */
    private SQLiteDatabase searchDB;
    SessionManager session;
    HashMap<String, String> loginData;
    HashMap<String, String> profileData;
    private HashMap<String, String> hm;

    /**
     * Cashier filter, "All" for every cashier. It is set from the cashier spinner and from the
     * date dialog.
     */
    protected String cashier = "All";
    private String uname;
    private int[][] u_infor;
    ImageView PrintConnect;

    String devicePath;
    ComIO.Baudrate baudrate;
    Printer printer = null;
    UsbController usbCtrl = null;
    UsbDevice dev = null;

    private Double serviceCharge = 0.00;
    private LinearLayout wraperCharges;
    private LinearLayout wraperCashier;

    /**
     * Shown by downloadInvoice and dismissed in its downloadFinish callback. A repeated download
     * round replaces it with a new dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Built-in device type from the login data. The print click treats "NA" with no external
     * printer as having no printer, and endPrinting closes the printer only for one specific
     * value.
     */
    private String device_type="";
    /**
     * External printer configuration from the ProfileData singleton. When present, its model
     * rather than device_type selects the print layout and paper width.
     */
    private ExternalPrinterAdapter ext_printer;

    /**
     * Formats sold quantity with up to three decimals and no trailing zeros, so 2.500 shows as 2.5
     * and 3.0 as 3.
     */
    DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");

    PrnDspA1088Activity printActivity;
    View wrapper_category, wrapper_item_report,wrapper_full_report,wrapper_charges;
    TextView tvSoldQty,tvToatlReve,tvTotalReturn,tvItemCode,tvCategory,tvrRevenueFull,tvFullTotalPrice,tvItemTax;
    TextView tvTotalDiscount,tvTotalCost,tvTotalServiceCharges,tvFullCostValue,tvFullTaxValue,tvFullDiscountValue,tvTotalProfit,tvCashier;
    private TextView tvCreditNoteValue;
    TextView tvFullSaleValue,tvItemSales;
    TextView tvItemName;
    private TextView tvSaleAmountValue;
    private TextView tvSaleAmount;
    private TextView tvItemCost;
    private TextView tvItemCostValue;
    private LinearLayout charges_type_wrapper;

    int reportType = 1;
    /**
     * Full-report accumulators. getFullReport zeroes them at the start of every run so that
     * repeated refreshes do not add up.
     */
    double total_sales = 0.0;
    double ChargeTotalCharge = 0.0;
    double ChargeTotalTax = 0.0;
    double FinalTotalDiscount = 0.0;
    double TotalFulllCost = 0.0;
    double TotalFulllQty = 0.0;
    double totalFullRuenue = 0.0;
    double total_advance = 0.0;


    /**
     * Keeps the activity both as activity and as context. The database, inflaters and toasts below
     * all use these fields, and onCreateView runs only after attachment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Builds the screen in a fixed order: load profile and session data, bind views, seed today's
     * date, load categories and compute the full report. Then it installs the spinner and button
     * listeners and computes both sections for the initial selection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.report_revenue_layout, container,
                false);
        System.out.println(UserFunction.currentFrag + " ReportRevenueFragment");
        database = new DataBase(context);
        // Locale read from the database. getPrintString passes it to
        // Utility.removeNonBreakableSpace when finishing the printed text.
        langFormat = database.getLocaleCurrency();
        session = new SessionManager(context);

        // Username used on the printout and as the only cashier choice for restricted users. A
        // missing session or an empty name falls back to admin.
        hm = session.getLoginDetails();
        if (hm != null) {
            uname = hm.get("username");

        }
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }
        // Both ends of the range start at today, so the first report covers a single day until the
        // dialog or the date picker changes it.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        year2 = calendar.get(Calendar.YEAR);
        month2 = calendar.get(Calendar.MONTH);
        day2 = calendar.get(Calendar.DAY_OF_MONTH);
        profileData = database.getUserDetails();

        // These profile values are read with toString and Integer.valueOf. A missing key or a
        // non-numeric DECI_PLACE throws here, and the view is not created.
        decimalP = Integer.valueOf(profileData.get("DECI_PLACE").toString()); // get no of DECI_PLACE from profile table
        Currency = profileData.get("PROFILE_CURRENCY").toString(); // get default currency from profile table

        Integer.parseInt(profileData.get("CASHIER_MODE").toString()); // get no of CASHIER_MODE from profile table
        MSGdata = database.getMSGDetails();
        profileData = database.getUserDetails();
        loginData = database.getLoginDetails();
        // DEVICE_TYPE must exist in the login data for the same reason. The print click compares
        // it with string literals.
        device_type = loginData.get("DEVICE_TYPE").toString();
        ext_printer = ProfileData.getInstance().getExternalPrinter();

        // Picks a font asset by profile language: English, Chinese or Sinhala, with the English
        // font for any other value.
        String language = profileData.get("PROFILE_LANGUAGE").toString();
        if (language.equals("English")) {
            face = Typeface
                    .createFromAsset(context.getAssets(),
                            "fonts/BhashitaComplexBoldEnglish.ttf");

        } else if (language.equals("Chinese")) {

            face = Typeface
                    .createFromAsset(context.getAssets(),
                            "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (language.equals("Sinhala")) {

            face = Typeface
                    .createFromAsset(context.getAssets(),
                            "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface
                    .createFromAsset(context.getAssets(),
                            "fonts/BhashitaComplexBoldEnglish.ttf");
        }

        LayoutInflater inflater1 = activity.getLayoutInflater();

        layout = inflater1.inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));

        text = (TextView) layout.findViewById(R.id.toastText);
        ImageView buttonSearch = rootView.findViewById(R.id.buttonSearchs);
        wraperCashier = rootView.findViewById(R.id.wrapper17);
        wraperCharges = rootView.findViewById(R.id.wrapper9);
        tvSaleAmountValue = rootView.findViewById(R.id.tvSaleAmountValue);
        tvSaleAmount = rootView.findViewById(R.id.tvSaleAmount);
        tvItemCost = rootView.findViewById(R.id.tvItemCost);
        tvItemCostValue = rootView.findViewById(R.id.tvItemCostValue);
        ImageView backButton = rootView.findViewById(R.id.tvBackBtn);
        tvCategory = rootView.findViewById(R.id.tvCategory);
        tvItemCode = rootView.findViewById(R.id.tvBillingAddressView);
        tvItemName = rootView.findViewById(R.id.tvBillingCityView);
        tvSoldQty = rootView.findViewById(R.id.tvSoldQty);
        tvToatlReve = rootView.findViewById(R.id.tvToatlReve);
        tvTotalCost = rootView.findViewById(R.id.tvTotalCost);
        tvTotalDiscount = rootView.findViewById(R.id.tvTotalValue);
        tvTotalReturn = rootView.findViewById(R.id.tvTotalReturn);
        tvTotalProfit = rootView.findViewById(R.id.tvTotalProfit);
        tvCashier = rootView.findViewById(R.id.tvCashier);
        tvTotalServiceCharges = rootView.findViewById(R.id.tvTotalServiceCharges);
        wrapper_item_report = rootView.findViewById(R.id.wrapper_item_report);
        wrapper_full_report = rootView.findViewById(R.id.wrapper_full_report);
        wrapperProfit =  rootView.findViewById(R.id.wrapperProfit);
        wrapperProfitFull =  rootView.findViewById(R.id.wrapperProfitFull);
        spinnerReport = rootView.findViewById(R.id.spinnerReport);
        tvFullSaleValue = rootView.findViewById(R.id.tvFullSaleValue);
        tvItemSales = rootView.findViewById(R.id.tvItemSales);
        tvFullTaxValue = rootView.findViewById(R.id.tvFullTaxValue);
        tvFullDiscountValue = rootView.findViewById(R.id.tvFullDiscountValue);
        tvFullCostValue = rootView.findViewById(R.id.tvFullCostValue);
        tvCreditNoteValue = rootView.findViewById(R.id.tvcreditNoteValue);
        TextView tvFullSale = rootView.findViewById(R.id.tvFullSale);
        TextView tvFullCharge = rootView.findViewById(R.id.tvFullCharge);
        TextView tvcreditNote = rootView.findViewById(R.id.tvcreditNote);
        TextView tvFullTax = rootView.findViewById(R.id.tvFullTax);
        TextView tvFullDiscount = rootView.findViewById(R.id.tvFullDiscount);
        TextView tvFullCost = rootView.findViewById(R.id.tvFullCost);
        TextView tvReportType = rootView.findViewById(R.id.tvReportType);
        TextView tvTotalProfitFull = rootView.findViewById(R.id.tvTotalProfitFull);
        wrapper_category = rootView.findViewById(R.id.wrapper_category);
        tvrRevenueFull = rootView.findViewById(R.id.tvrRevenueFull);
        tvFullTotalPrice = rootView.findViewById(R.id.tvFullTotalPrice);
        tvItemTax = rootView.findViewById(R.id.tvItemTax);
        TextView title = rootView.findViewById(com.hbb20.R.id.title);
        LinearLayout wrapper10=rootView.findViewById(R.id.wrapper10);
        charges_type_wrapper=rootView.findViewById(R.id.charges_type_wrapper);
        wrapper10.setVisibility(View.GONE);
        // The same Utility.showBackArrow test decides in back() whether leaving returns to
        // CommonReportFragment or to the previous back-stack entry.
        if (Utility.showBackArrow(activity,context)) {
            backButton.setVisibility(View.VISIBLE);
        }else {
            backButton.setVisibility(View.GONE);
        }

        // Profit rows stay hidden; the figures that are visible are labelled below.
        wrapperProfit.setVisibility(View.GONE);
        wrapperProfitFull.setVisibility(View.GONE);

        PrintConnect = rootView.findViewById(R.id.printer);
        PrintConnect.setVisibility(View.VISIBLE);

        // Labels are assigned by resource, and several view ids do not match what they now show.
        // tvFullSale labels discounts, tvItemCost net sales, tvTotalCost gross profit,
        // tvTotalDiscount refunds and tvTotalReturn product cost. A maintainer changing a row has
        // to go by these texts, not by the ids.
        tvSaleAmount.setText(getResources().getString(R.string.report_revenue_frag_gross_sales));
        tvFullCharge.setText(getResources().getString(R.string.report_revenue_frag_charges));
        tvcreditNote.setText(getResources().getString(R.string.report_revenue_frag_credit_note));
        tvFullSale.setText(getResources().getString(R.string.report_revenue_frag_discounts));
        tvItemCost.setText(getResources().getString(R.string.report_revenue_frag_net_sales));
        tvCategory.setText(getResources().getString(R.string.report_revenue_frag_rep_category));
        tvItemCode.setText(getResources().getString(R.string.report_revenue_frag_rep_item_code));
        tvItemName.setText(getResources().getString(R.string.report_revenue_frag_rep_item_name));
        tvSoldQty.setText(getResources().getString(R.string.report_revenue_frag_rep_total_sold_qty));
        tvToatlReve.setText(getResources().getString(R.string.report_revenue_frag_rep_total_revenue));
        tvTotalCost.setText(getResources().getString(R.string.report_revenue_frag_gross_profit));
        tvTotalDiscount.setText(getResources().getString(R.string.report_revenue_frag_refunds));
        tvTotalReturn.setText(getResources().getString(R.string.report_revenue_frag_product_cost));
        tvTotalProfit.setText(getResources().getString(R.string.report_revenue_frag_rep_profits));
        tvTotalProfitFull.setText(getResources().getString(R.string.report_revenue_frag_rep_profits));
        tvTotalServiceCharges.setText(getResources().getString(R.string.report_revenue_frag_rep_service_charge));
        title.setText(getResources().getString(R.string.report_revenue_frag_daily_sales));

        // Initiation must come first: it binds DP1, DP2 and the spinners and writes today's dates,
        // which getFullReport parses. getCategoryList fills categoryList, which the category
        // spinner array below reads.
        Initiation();
        getCategoryList();
        getFullReport();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Printing uses whatever getFullReport last stored in the report fields. With device_type
        // "NA" and no external printer, only a toast is shown. Otherwise the layout is chosen from
        // the external printer model if one is set, or else from the built-in device type.
        PrintConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (device_type.equals("NA") && ext_printer==null) {
                    Toast.makeText(context, getResources().getString(R.string.report_revenue_frag_toast_printer_connection), Toast.LENGTH_LONG).show();
                } else {
                    /* sent values to print function */
                    if(ext_printer==null) {
                        sendDataToPrint(getPrintString(device_type));
                    }else {
                        sendDataToPrint(getPrintString(ext_printer.getPrinterModel()));
                    }
                }
            }
        });

        // The user is limited to their own name when checkLoginType is false and getUserEnable for
        // code 1032 is not Constant.fullAccess. That single entry then makes every query filter by
        // that cashier. Otherwise "All" comes first, followed by each cashier name from the
        // database. getActivity must be a MainActivity for this check.
        ArrayList<String> userList = new ArrayList<>();
        if (!database.checkLoginType()&& ((MainActivity) getActivity()).getUserEnable("1032") != Constant.fullAccess) {
            userList.add(uname);
        } else {
            userList.add("All");
            for (String s : database.getCashiers()) {
                userList.add(s);
            }
        }

        adapterUser = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, userList);
        Cashier.setAdapter(adapterUser);

        // A cashier change recomputes the item section. For the "All" category it loads every
        // invoice and return for the cashier and calls calculate. For a named category it reloads
        // the category's products, which also loads invoices and returns for the first product,
        // and rebuilds the item-code spinner without calling calculate here.
        Cashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                cashier = Cashier.getItemAtPosition(position).toString();
                if (pCategory.equals("All")) {
                    ItemName.setText("All");
                    pName = "All";
                    getAllInvoices("All", cashier);
                    getReturnList("All", cashier);
                    calculate();
                    costListArray = new String[1];
                    costListArray[0] = "All";
                    adapterCode = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, costListArray);
                    ItemCode.setAdapter(adapterCode);

                } else {
                    getCodeList(pCategory);
                    // Index 0 is "All" and code i sits at i + 1. A category with no products still
                    // gives two entries: "All" and the empty placeholder code from getCodeList.
                    costListArray = new String[productArrayListFromCAT.size() + 1];
                    costListArray[0] = "All";
                    for (int i = 0; i < productArrayListFromCAT.size(); i++) {
                        costListArray[i + 1] = productArrayListFromCAT.get(i).getpCode();
                    }
                    adapterCode = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, costListArray);
                    ItemCode.setAdapter(adapterCode);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Requires getCategoryList to have run, since categoryList is read here. An empty table
        // gives an array holding only "All".
        catListArray = new String[categoryList.size() + 1];
        catListArray[0] = "All";
        for (int i = 0; i < categoryList.size(); i++) {
            catListArray[i + 1] = categoryList.get(i).getcategoryName();
        }
        // "All" reloads every product of the current category. A named sub-category restricts the
        // product list to that category and sub-category pair. Either way, the item-code spinner
        // is rebuilt with "All" first.
        spinnerSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                PSubCatergory = spinnerSubCategory.getItemAtPosition(position).toString();
                if (PSubCatergory.equals("All")) {
                    getCodeList(pCategory);
                    costListArray = new String[productArrayListFromCAT.size() + 1];
                    costListArray[0] = "All";
                    for (int i = 0; i < productArrayListFromCAT.size(); i++) {
                        costListArray[i + 1] = productArrayListFromCAT.get(i).getpCode();
                    }
                    adapterCode = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, costListArray);
                    ItemCode.setAdapter(adapterCode);

                } else {

                    getCodeList(pCategory, PSubCatergory);
                    costListArray = new String[productArrayListFromCAT.size() + 1];
                    costListArray[0] = "All";
                    for (int i = 0; i < productArrayListFromCAT.size(); i++) {
                        costListArray[i + 1] = productArrayListFromCAT.get(i).getpCode();
                    }
                    adapterCode = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, costListArray);
                    ItemCode.setAdapter(adapterCode);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The report type spinner gets its entries from a string array resource. The item-wise
        // section and its value views start hidden, so only the full report is visible at first.
        ArrayAdapter<String> reportTypeAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item,
                getResources().getStringArray(R.array.report_revenue_frag_revenue_report_type));
        spinnerReport.setAdapter(reportTypeAdapter);
        wrapper_item_report.setVisibility(View.GONE);
        wrapperProfit.setVisibility(View.GONE);
        wrapper_category.setVisibility(View.GONE);
        tvItemSales.setVisibility(View.GONE);
        tvItemTotalSold.setVisibility(View.GONE);
        TotalCost.setVisibility(View.GONE);
        TotalDiscount.setVisibility(View.GONE);
        tvItemTax.setVisibility(View.GONE);
        TotalPrice.setVisibility(View.GONE);

        // With a non-empty adapter, the spinner's initial selection is the first entry, "All",
        // which updateByDate reads later in onCreateView.
        adapterCat = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, catListArray);
        Category.setAdapter(adapterCat);

        // Choosing "All" collapses the item-code and sub-category spinners to a single "All" entry
        // and computes totals over every item. Choosing a category reloads its products and its
        // sub-categories from the database, each list prefixed with "All".
        Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                pCategory = Category.getItemAtPosition(position).toString();

                if (pCategory.equals("All")) {
                    ItemName.setText("All");
                    pName = "All";
                    getAllInvoices("All", cashier);
                    getReturnList("All", cashier);
                    calculate();
                    costListArray = new String[1];
                    costListArray[0] = "All";
                    adapterCode = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, costListArray);
                    ItemCode.setAdapter(adapterCode);
                    subListArray = new String[1];
                    subListArray[0] = "All";
                    subCatergoryAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, subListArray);
                    spinnerSubCategory.setAdapter(subCatergoryAdapter);
                } else {
                    getCodeList(pCategory);
                    costListArray = new String[productArrayListFromCAT.size() + 1];
                    costListArray[0] = "All";
                    for (int i = 0; i < productArrayListFromCAT.size(); i++) {
                        costListArray[i + 1] = productArrayListFromCAT.get(i).getpCode();
                    }
                    adapterCode = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, costListArray);
                    ItemCode.setAdapter(adapterCode);

                    // Sub-category names come from database.getAllSubCategoryByCategory; the "All"
                    // entry in front lets the sub-category listener fall back to the whole
                    // category.
                    subCatergoryList = database.getAllSubCategoryByCategory(pCategory);
                    subListArray = new String[subCatergoryList.size() + 1];
                    subListArray[0] = "All";
                    for (int i = 0; i < subCatergoryList.size(); i++) {
                        subListArray[i + 1] = subCatergoryList.get(i);
                    }

                    subCatergoryAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, subListArray);
                    spinnerSubCategory.setAdapter(subCatergoryAdapter);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // There are three cases. An "All" code with the "All" sub-category gives category totals,
        // an "All" code with a named sub-category gives sub-category totals, and a specific code
        // gives that product's totals. pName is empty in the first two cases, and ItemName then
        // shows the category, or the category and sub-category, instead of a product name.
        ItemCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                pCode = ItemCode.getItemAtPosition(position).toString();
                if (pCode.equals("All") && PSubCatergory.equals("All")) {
                    pName = "";
                    getAllInvoicesByCategory(pCategory, cashier);
                    getReturnListByCategory(pCategory, cashier);
                    calculate();
                    ItemName.setText(pCategory);
                } else if (pCode.equals("All")) {
                    pName = "";
                    getAllInvoicesBySubCategory(pCategory, PSubCatergory, cashier);
                    getReturnListBySubCategory(pCategory, PSubCatergory, cashier);
                    calculate();
                    ItemName.setText(pCategory + " " + PSubCatergory);
                } else {
                    // Spinner position 3, for example, is product index 2, because position 0 is
                    // the "All" entry.
                    ItemName.setText(productArrayListFromCAT.get(position - 1).getpName());

                    price = productArrayListFromCAT.get(position - 1).getpPrice();
                    pName = productArrayListFromCAT.get(position - 1).getpName();
                    getAllInvoices(pCode, cashier);
                    getReturnList(pCode, cashier);
                    calculate();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The dialog callback stores the chosen range and cashier, then refreshes the full report
        // at once from local data. CheckInternet runs asynchronously; when online, downloadInvoice
        // fetches invoices for the range and refreshes the full report again when it is done. The
        // item section is not recomputed in this callback.
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog receives the same userList as the cashier spinner, so a restricted
                // user can choose only their own name there too.
                DialogSelectDate dialogSelectDate = new DialogSelectDate(activity,userList, 1, Constant.REPORTS) {
                    @Override
                    public String selectedDate(String dateFrom, String dateTo, String cashierName,String time1,String time2) {

                        ReportRevenueFragment.this.DP1.setText(dateFrom);
                        ReportRevenueFragment.this.DP2.setText(dateTo);
                        ReportRevenueFragment.this.cashier = cashierName;

                        new CheckInternet(ReportRevenueFragment.this.context) {
                            @Override
                            public void result(Boolean isInternet) {
                                if (isInternet) {
                                    ReportRevenueFragment.this.downloadInvoice(dateFrom, dateTo);
                                } else {
                                    CommonMethod.showToast(ReportRevenueFragment.this.context, R.string.report_revenue_frag_no_internet);
                                }
                            }

                        }.execute();
                        ReportRevenueFragment.this.getFullReport();
                        return null;
                    }
                };
                dialogSelectDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogSelectDate.show();
            }
        });

        // Computes the item section for the initial spinner selections, then the full report once
        // more. Both read the DP1 and DP2 values written by Initiation.
        updateByDate();
        getFullReport();

        // The root view has to be focusable and focused to receive key events. The back key is
        // consumed on ACTION_DOWN and routed to back(). Its ACTION_UP and every other key return
        // false, so they are handled normally.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        back();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            }
        });
        return rootView;

    }

    /**
     * The PrintString subclass receives the text lines. Its endPrinting callback closes the
     * built-in printer after a finished job, but only for one specific device_type value. When an
     * external printer has textOrGraphic equal to 1, the same lines are first rendered into a
     * bitmap, and that must happen before configPrinter starts the job.
     */
    private void sendDataToPrint(ArrayList<String> data) {
        PrintString printString = new PrintString(context, data) {
            @Override
            public void endPrinting() {

                if (getPrintFinish().equals("finish")) {
                    if (ReportRevenueFragment.this.device_type.equals("SPLH10B"))
                        getPrint().getPrinter().PRN_Close();
                }
            }
        };
        if (ProfileData.getInstance().getExternalPrinter() != null && ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1) {
            printString.setReceiptBitMap(new GraphicPrinterBuild
                    (ProfileData.getInstance().getExternalPrinter(), context, data).getFullBillBitMap());
        }
        printString.configPrinter();
    }

    /**
     * Results of the last getFullReport. getPrintString reads these instead of recomputing, so a
     * printout reflects the last refreshed range.
     */
    View wrapperProfit,wrapperProfitFull;
    Spinner spinnerReport;
    Locale langFormat = Locale.ENGLISH;
    private double grossSale = 0.0;
    private double totalRefunds = 0.0;
    private double totalCreditNote = 0.0;
    private double netSale = 0.0;
    private double gross_profit = 0.0;

    /**
     * Shows a progress dialog, logging rather than failing if it cannot be shown, and creates an
     * OtherInvoiceDownload for the range with the app id, the stock-maintain setting and the
     * location id. In downloadFinish it dismisses the dialog. A positive size requests the same
     * range again, so rounds repeat until one reports zero, and the full report is refreshed after
     * every round.
     */
    private void downloadInvoice(String startDate, String endDate) {
        try {
            progressDialog = Utility.showProgress(context);
        } catch (Exception e) {
            Log.e(TAG, "downloadInvoice: " + e.toString());
        }

        String APP_ID = loginData.get("APP_ID");
        // MSGdata must contain APP_STOCK_MAINTAIN, since toString on a missing value throws.
        // LOCATION_ID is optional and defaults to an empty group name.
        String storeMaintain = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
        String groupName = "";
        if (loginData.get("LOCATION_ID") != null) {
            groupName = loginData.get("LOCATION_ID");
        }
        new OtherInvoiceDownload(context, database, groupName, storeMaintain, APP_ID, "", "", startDate, endDate, 1, "", "") {
            @Override
            public void downloadFinish(boolean isInternet, int size) {

                try {
                    if (ReportRevenueFragment.this.progressDialog != null) {
                        ReportRevenueFragment.this.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e("OtherInvoiceDownload", "downloadInvoice: " + e.toString());
                }

                if(size > 0) {
                    ReportRevenueFragment.this.downloadInvoice(startDate, endDate);
                }
                ReportRevenueFragment.this.getFullReport();
            }
        };
    }

    /**
     * Uses the same test as the back arrow's visibility. When the arrow is shown, the report list
     * fragment replaces this one; otherwise the activity's normal back handling runs.
     */
    private void back(){
        if (Utility.showBackArrow(activity, context)) {
            ((MainActivity) getActivity()).replaceFragment(new CommonReportFragment());
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Binds the item-section views, spinners and date fields, then writes today's date into DP1
     * and DP2. Calendar months are zero-based, so month index 2 is written as 03.
     * DecimalFormat("00") pads single digits, so day 7 becomes 07.
     */
    private void Initiation() {
        ItemName = rootView.findViewById(R.id.tvrItemName);
        TotalSoldQTY = rootView.findViewById(R.id.tvrTotalSold);
        tvItemTotalSold = rootView.findViewById(R.id.tvItemTotalSold);
        TotalPrice = rootView.findViewById(R.id.tvrTotalPrice);
        TotalCost = rootView.findViewById(R.id.tvrTotalCost);
        TotalDiscount = rootView.findViewById(R.id.tvrTotalDiscount);
        Revenue = rootView.findViewById(R.id.tvrRevenue);
        Loss = rootView.findViewById(R.id.tvrTotalLoss);
        Category = rootView.findViewById(R.id.spinnerPCategory);
        spinnerSubCategory = rootView.findViewById(R.id.spinnerSubCategory);
        ItemCode = rootView.findViewById(R.id.spinnerItemCode);
        DP1 = rootView.findViewById(R.id.etDate1);
        DP2 = rootView.findViewById(R.id.etDate2);
        Cashier = rootView.findViewById(R.id.spinnerCashier);
        totalServiceCharges = rootView.findViewById(R.id.totalServiceCharges);
        wrapper_charges = rootView.findViewById(R.id.wrapper_charges);

        DecimalFormat mFormat = new DecimalFormat("00");
        String month = mFormat.format(Double.valueOf(this.month + 1));
        String day = mFormat.format(Double.valueOf(this.day));
        String month2 = mFormat.format(Double.valueOf(this.month2 + 1));
        String day2 = mFormat.format(Double.valueOf(this.day2));
        DP1.setText(new StringBuilder().append(year).append("-").append(month).append("-").append(day).append(" "));
        DP2.setText(new StringBuilder().append(year2).append("-").append(month2).append("-").append(day2).append(" "));
    }

    /**
     * Reads the current category and cashier selections, so both spinners need adapters first.
     * "All" computes totals over every item and shrinks the item-code list to "All". A named
     * category reloads its product codes and the item-code spinner.
     */
    public void updateByDate() {

        pCategory = Category.getSelectedItem().toString();
        cashier = Cashier.getSelectedItem().toString();

        if (pCategory.equals("All")) {
            ItemName.setText("All");
            pName = "All";
            getAllInvoices("All", cashier);
            getReturnList("All", cashier);
            calculate();
            costListArray = new String[1];
            costListArray[0] = "All";
            adapterCode = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, costListArray);
            ItemCode.setAdapter(adapterCode);
        } else {
            getCodeList(pCategory);
            costListArray = new String[productArrayListFromCAT.size() + 1];
            costListArray[0] = "All";
            for (int i = 0; i < productArrayListFromCAT.size(); i++) {
                costListArray[i + 1] = productArrayListFromCAT.get(i).getpCode();
            }
            adapterCode = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, costListArray);
            ItemCode.setAdapter(adapterCode);
        }
    }

    /**
     * Loads active categories (status 0) into categoryList and makes the first one the current
     * pCategory. Rows are read only if the first column of the first row reads as an integer
     * greater than zero. Otherwise a no-records toast is shown and an empty list is returned.
     */
    public ArrayList<GetCategoryData> getCategoryList() {
        categoryList = new ArrayList<GetCategoryData>();
        searchDB = database.getReadableDatabase();
        // Select All Query
        String selectQuery = "SELECT * FROM Category WHERE status = 0";
        Cursor cursor = searchDB.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
            cursor.moveToFirst();
            do {
                String cata_id = cursor.getString(cursor.getColumnIndex("category_id"));
                String categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
                Log.d("Categories ", categoryName.toString());
                GetCategoryData categoryData = new GetCategoryData(cata_id,
                        categoryName, "");
                categoryList.add(categoryData);
            } while (cursor.moveToNext());
            // Close the cursor
            cursor.close();
            searchDB.close();
            // This first category is only provisional: updateByDate later replaces pCategory with
            // the spinner's selection.
            pCategory = categoryList.get(0).getcategoryName();
        } else {
            Toast.makeText(context, getResources().getString(R.string.report_revenue_frag_toast_no_records_found), Toast.LENGTH_LONG).show();

        }
        return categoryList;
    }

    /**
     * Fills productArrayListFromCAT with the category's products and selects the first one into
     * pCode, price and pName. It shows that product's name and loads its invoices and returns;
     * calling calculate is left to the caller. With no usable rows it inserts one placeholder
     * whose code is empty and other fields are blanks, so the list is never empty and pCode
     * becomes "".
     */
    public ArrayList<GetProductAdapter> getCodeList(String catName) {
        productArrayListFromCAT = new ArrayList<GetProductAdapter>();
        searchDB = database.getReadableDatabase();
        // Select All Query
        String selectQuery = "SELECT * FROM Product WHERE category =?";
        Cursor cursor = searchDB.rawQuery(selectQuery, new String[]{String.valueOf(catName)});

        if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
            cursor.moveToFirst();
            do {
                String pCode = cursor.getString(cursor
                        .getColumnIndex("product_code"));
                String pName = cursor.getString(cursor
                        .getColumnIndex("product_name"));
                String pCategory = cursor.getString(cursor
                        .getColumnIndex("category"));
                String pPrice = cursor.getString(cursor
                        .getColumnIndex("price"));
                String pStatus = cursor.getString(cursor
                        .getColumnIndex("status"));
                String pNotes = cursor.getString(cursor
                        .getColumnIndex("notes"));
                String pTaxcode = cursor.getString(cursor
                        .getColumnIndex("taxcode"));
                String pTaxvalue = cursor.getString(cursor
                        .getColumnIndex("taxvalue"));
                String invoiceORder = cursor.getString(cursor
                        .getColumnIndex("invoiceOrder"));
                Log.d("Categories ", pCode.toString());
                GetProductAdapter productData = new GetProductAdapter(pCode,
                        pName, pCategory, pPrice, pStatus, pNotes, pTaxcode,
                        pTaxvalue, "", "",invoiceORder);
                productArrayListFromCAT.add(productData);
            } while (cursor.moveToNext());
            // Close the cursor
            cursor.close();
            searchDB.close();
            // The first product becomes the working selection because the rebuilt item-code
            // spinner starts at "All", while the loaders need a concrete code.
            pCode = productArrayListFromCAT.get(0).getpCode();
            price = productArrayListFromCAT.get(0).getpPrice();
            pName = productArrayListFromCAT.get(0).getpName();
            ItemName.setText(productArrayListFromCAT.get(0).getpName());

            getAllInvoices(pCode, cashier);
            getReturnList(pCode, cashier);

        } else {
            GetProductAdapter productData = new GetProductAdapter("", " ", " ",
                    " ", " ", " ", " ", " ", " ", " ",
                    " ");
            productArrayListFromCAT.add(productData);
            pCode = productArrayListFromCAT.get(0).getpCode();
            price = productArrayListFromCAT.get(0).getpPrice();
            pName = productArrayListFromCAT.get(0).getpName();
            ItemName.setText(productArrayListFromCAT.get(0).getpName());

        }
        return productArrayListFromCAT;
    }

    ///Sub Catergory
    public ArrayList<GetProductAdapter> getCodeList(String catName, String scatName) {
        // Same flow as the category overload, but the product query also matches
        // sub_category_name, so the spinner lists only that sub-category's codes.
        productArrayListFromCAT = new ArrayList<GetProductAdapter>();
        searchDB = database.getReadableDatabase();
        // Select All Query
        String selectQuery = "SELECT * FROM Product WHERE category =? AND sub_category_name=?";
        Cursor cursor = searchDB.rawQuery(selectQuery, new String[]{String.valueOf(catName), String.valueOf(scatName)});

        if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
            cursor.moveToFirst();
            do {
                String pCode = cursor.getString(cursor
                        .getColumnIndex("product_code"));
                String pName = cursor.getString(cursor
                        .getColumnIndex("product_name"));
                String pCategory = cursor.getString(cursor
                        .getColumnIndex("category"));
                String pPrice = cursor.getString(cursor
                        .getColumnIndex("price"));
                String pStatus = cursor.getString(cursor
                        .getColumnIndex("status"));
                String pNotes = cursor.getString(cursor
                        .getColumnIndex("notes"));
                String pTaxcode = cursor.getString(cursor
                        .getColumnIndex("taxcode"));
                String pTaxvalue = cursor.getString(cursor
                        .getColumnIndex("taxvalue"));
                String invoiceORder = cursor.getString(cursor
                        .getColumnIndex("invoiceOrder"));
                Log.d("Categories ", pCode.toString());
                GetProductAdapter productData = new GetProductAdapter(pCode,
                        pName, pCategory, pPrice, pStatus, pNotes, pTaxcode,
                        pTaxvalue, "", "",invoiceORder);
                productArrayListFromCAT.add(productData);
            } while (cursor.moveToNext());
            // Close the cursor
            cursor.close();
            searchDB.close();
            pCode = productArrayListFromCAT.get(0).getpCode();
            price = productArrayListFromCAT.get(0).getpPrice();
            pName = productArrayListFromCAT.get(0).getpName();
            ItemName.setText(productArrayListFromCAT.get(0).getpName());

            getAllInvoices(pCode, cashier);
            getReturnList(pCode, cashier);

        } else {
            GetProductAdapter productData = new GetProductAdapter("", " ", " ",
                    " ", " ", " ", " ", " ", " ", " ",
                    " ");
            productArrayListFromCAT.add(productData);
            pCode = productArrayListFromCAT.get(0).getpCode();
            price = productArrayListFromCAT.get(0).getpPrice();
            pName = productArrayListFromCAT.get(0).getpName();
            ItemName.setText(productArrayListFromCAT.get(0).getpName());

        }
        return productArrayListFromCAT;
    }

    /**
     * Same flow over every product, with no category filter.
     */
    public ArrayList<GetProductAdapter> getCodeList() {
        productArrayListFromCAT = new ArrayList<GetProductAdapter>();
        searchDB = database.getReadableDatabase();
        // Select All Query
        String selectQuery = "SELECT * FROM Product";
        Cursor cursor = searchDB.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
            cursor.moveToFirst();
            do {
                String pCode = cursor.getString(cursor
                        .getColumnIndex("product_code"));
                String pName = cursor.getString(cursor
                        .getColumnIndex("product_name"));
                String pCategory = cursor.getString(cursor
                        .getColumnIndex("category"));
                String pPrice = cursor.getString(cursor
                        .getColumnIndex("price"));
                String pStatus = cursor.getString(cursor
                        .getColumnIndex("status"));
                String pNotes = cursor.getString(cursor
                        .getColumnIndex("notes"));
                String pTaxcode = cursor.getString(cursor
                        .getColumnIndex("taxcode"));
                String pTaxvalue = cursor.getString(cursor
                        .getColumnIndex("taxvalue"));
                String invoiceORder = cursor.getString(cursor
                        .getColumnIndex("invoiceOrder"));
                Log.d("Categories ", pCode.toString());
                GetProductAdapter productData = new GetProductAdapter(pCode,
                        pName, pCategory, pPrice, pStatus, pNotes, pTaxcode,
                        pTaxvalue, "", "",invoiceORder);
                productArrayListFromCAT.add(productData);
            } while (cursor.moveToNext());
            // Close the cursor
            cursor.close();
            searchDB.close();
            pCode = productArrayListFromCAT.get(0).getpCode();
            price = productArrayListFromCAT.get(0).getpPrice();
            pName = productArrayListFromCAT.get(0).getpName();
            ItemName.setText(productArrayListFromCAT.get(0).getpName());
            getAllInvoices(pCode, cashier);
            getReturnList(pCode, cashier);

        } else {
            GetProductAdapter productData = new GetProductAdapter("", " ", " ",
                    " ", " ", " ", " ", " ", " ", " ",
                    " ");
            productArrayListFromCAT.add(productData);
            pCode = productArrayListFromCAT.get(0).getpCode();
            price = productArrayListFromCAT.get(0).getpPrice();
            pName = productArrayListFromCAT.get(0).getpName();
            ItemName.setText(productArrayListFromCAT.get(0).getpName());

        }
        return productArrayListFromCAT;
    }

    /**
     * Calendar fields seeded with today in onCreateView. Initiation formats them into DP1 and DP2,
     * and pickerListener replaces the start-date ones.
     */
    private int day, month, day2, month2, year, year2;

    /**
     * Loads invoice lines into invoiceArrayList for one product code or "All", optionally for one
     * cashier. It keeps only rows with TypeNumber 1 and flag_delete 0 whose InvoiceDate lies
     * inclusively between the two dates. If a date does not parse, the previous list is returned
     * unchanged. When no row matches, the field gets one zero-valued line and the method returns
     * null; callers ignore the return value and use the field.
     */
    public ArrayList<GetInvoiceDataAdapter> getAllInvoices(String pcode, String cashierName) {
        Date startDate = null;
        Date endDate = null;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        // The dates are parsed and formatted again with the same pattern, so the SQL literal is a
        // normalised yyyy-MM-dd string. The item code and cashier go in as bound arguments.
        try {
            startDate = dateFormat.parse(DP1.getText().toString().trim());
            endDate = dateFormat.parse(DP2.getText().toString().trim());

        } catch (ParseException e) {
            e.printStackTrace();
            return invoiceArrayList;
        }

        invoiceArrayList = new ArrayList<GetInvoiceDataAdapter>();
        String selectQuery;
        String[] selectionArgs;

        if (cashierName.equals("All")) {

            if (pcode.equals("All")) {
                selectQuery = "SELECT qty AS QTY, ItemPrice AS PRICE, MainInvoiceNumber AS MINumber,InvoiceNumber AS InvoiceNumber, Discount AS TotalDisccount,credit_note_value,credit_note_qty,ItemCost AS ItemCost, taxValue AS TaxValue, SupplierID AS SupName, TypeNumber AS TypeNumber, ValueType AS ValueType, PayMethod AS PayMethod, ChargeTotalTax AS ChargeTotalTax, ChargeTotalCharge AS ChargeTotalCharge, FinalTotalDiscount AS FinalTotalDiscount, originalLineNo AS originalLineNo,Reference AS Reference FROM Invoice WHERE flag_delete = 0 AND TypeNumber = 1  AND InvoiceDate BETWEEN '" + dateFormat.format(startDate) + "' AND '" + dateFormat.format(endDate) + "';";
                selectionArgs = null;
            } else {
                selectQuery = "SELECT qty AS QTY, ItemPrice AS PRICE, MainInvoiceNumber AS MINumber,InvoiceNumber AS InvoiceNumber, Discount AS TotalDisccount,credit_note_value,credit_note_qty, ItemCost AS ItemCost, taxValue AS TaxValue, SupplierID AS SupName, TypeNumber AS TypeNumber, ValueType AS ValueType, PayMethod AS PayMethod, ChargeTotalTax AS ChargeTotalTax, ChargeTotalCharge AS ChargeTotalCharge, FinalTotalDiscount AS FinalTotalDiscount, originalLineNo AS originalLineNo,Reference AS Reference FROM Invoice WHERE flag_delete = 0 AND TypeNumber = 1  AND itemcode =? AND InvoiceDate BETWEEN '" + dateFormat.format(startDate) + "' AND '" + dateFormat.format(endDate) + "';";
                selectionArgs = new String[]{pcode};
            }
        } else {

            if (pcode.equals("All")) {
                selectQuery = "SELECT qty AS QTY, ItemPrice AS PRICE, MainInvoiceNumber AS MINumber,InvoiceNumber AS InvoiceNumber, Discount AS TotalDisccount,credit_note_value,credit_note_qty, ItemCost AS ItemCost, taxValue AS TaxValue, SupplierID AS SupName, TypeNumber AS TypeNumber, ValueType AS ValueType, PayMethod AS PayMethod, ChargeTotalTax AS ChargeTotalTax, ChargeTotalCharge AS ChargeTotalCharge, FinalTotalDiscount AS FinalTotalDiscount, originalLineNo AS originalLineNo,Reference AS Reference FROM Invoice WHERE flag_delete = 0 AND TypeNumber = 1  AND InvoiceDate BETWEEN '" + dateFormat.format(startDate) + "' AND '" + dateFormat.format(endDate) + "' AND cashierName = ?;";
                selectionArgs = new String[]{cashierName};
            } else {
                selectQuery = "SELECT qty AS QTY, ItemPrice AS PRICE, MainInvoiceNumber AS MINumber,InvoiceNumber AS InvoiceNumber, Discount AS TotalDisccount,credit_note_value,credit_note_qty,ItemCost AS ItemCost, taxValue AS TaxValue, SupplierID AS SupName, TypeNumber AS TypeNumber, ValueType AS ValueType, PayMethod AS PayMethod, ChargeTotalTax AS ChargeTotalTax, ChargeTotalCharge AS ChargeTotalCharge, FinalTotalDiscount AS FinalTotalDiscount, originalLineNo AS originalLineNo,Reference AS Reference FROM Invoice WHERE flag_delete = 0 AND TypeNumber = 1  AND itemcode =? AND InvoiceDate BETWEEN '" + dateFormat.format(startDate) + "' AND '" + dateFormat.format(endDate) + "' AND cashierName = ?;";
                selectionArgs = new String[]{pcode, cashierName};
            }
        }
        searchDB = database.getWritableDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, selectionArgs);
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String invoiceN = cursor.getString(cursor
                        .getColumnIndex("InvoiceNumber"));
                // The stored quantity is divided by 1000, so a stored 2500 becomes 2.5.
                // credit_note_qty below is scaled the same way.
                Double qty = cursor.getDouble(cursor.getColumnIndex("QTY")) / 1000.0;
                String price = cursor.getString(cursor.getColumnIndex("PRICE"));
                String cost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String dis = cursor.getString(cursor
                        .getColumnIndex("TotalDisccount"));
                String supplier = cursor.getString(cursor
                        .getColumnIndex("SupName"));
                String mainInv = cursor.getString(cursor
                        .getColumnIndex("MINumber"));
                Double tax = cursor.getDouble(cursor.getColumnIndex("TaxValue"));
                String type = cursor.getString(cursor
                        .getColumnIndex("ValueType"));
                String totalTax = cursor.getString(cursor
                        .getColumnIndex("ChargeTotalTax"));
                String totalCharge = cursor.getString(cursor
                        .getColumnIndex("ChargeTotalCharge"));
                String totalDiscount = cursor.getString(cursor
                        .getColumnIndex("FinalTotalDiscount"));
                int priceType = cursor.getInt(cursor
                        .getColumnIndex("TypeNumber"));

                String original_line_number = cursor.getString(cursor
                        .getColumnIndex("originalLineNo"));

                String invoice_refference = cursor.getString(cursor
                        .getColumnIndex("Reference"));
                String paymethod = cursor.getString(cursor
                        .getColumnIndex("PayMethod"));
                double creditQty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty")) / 1000.0;
                String creditValue = cursor.getString(cursor.getColumnIndex("credit_note_value"));
                GetInvoiceDataAdapter invoiceAdapter = new GetInvoiceDataAdapter("",
                        invoiceN, "", qty, price, cost, "", "", "",
                        "", "", paymethod, dis,
                        "", "", "", "", supplier, mainInv, "",
                        tax, "", "", priceType, type, totalTax, totalCharge, totalDiscount, invoice_refference,
                        "", "", "", "", "", "", "", "", "", "");
                invoiceAdapter.setINVOICE_CREDIT_NOTE_QTY(creditQty);
                invoiceAdapter.setINVOICE_CREDIT_NOTE_VALUE(creditValue);
                invoiceAdapter.setORIGINAL_LINE_NUMBER(original_line_number);
                System.out.println("cccccc" + creditValue);
                invoiceArrayList.add(invoiceAdapter);

            } while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
        } else {
            // The zero line uses "0.00" strings for price, cost and discount and "0.0" for the
            // credit-note value, so that calculate can parse them without special cases.
            GetInvoiceDataAdapter invoiceAdapter = new GetInvoiceDataAdapter("",
                    "", "", Double.valueOf(0), "0.00", "0.00",
                    "", "", "", "", "", "", "0.00",
                    "", "", "", "", "", "", "",
                    Double.valueOf(0), "", "", 0, "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "");
            invoiceAdapter.setINVOICE_CREDIT_NOTE_QTY(0.00);
            invoiceAdapter.setINVOICE_CREDIT_NOTE_VALUE("0.0");
            invoiceArrayList.add(invoiceAdapter);
            return null;
        }

        return invoiceArrayList;
    }

    /**
     * Loads returned items for a code or "All", optionally limited to Return_User, and accumulates
     * loss. For each row, the value is UnitValue times quantity and the cost is ItemCost times
     * quantity, and value minus cost is added. If the first row's first column, the stored
     * quantity, is not positive, the whole result counts as empty and loss stays at zero.
     */
    public ArrayList<GetReturnStock> getReturnList(String itemCode, String cashier) {
        Date dateBefore = null, dateAfter = null;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {

            dateBefore = dateFormat.parse(DP1.getText().toString().trim());
            dateAfter = dateFormat.parse(DP2.getText().toString().trim());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Select All Query
        returnList = new ArrayList<GetReturnStock>();
        loss = 0.00;
        String selectQuery;
        String[] selectionArgs;
        // Returns are filtered by the Return_User column, while the invoice loaders filter the
        // same cashier value against cashierName.
        if (cashier.equals("All")) {

            if (itemCode.equals("All")) {
                selectQuery = "SELECT QTY AS RQTY, UnitValue AS UNITVALUE, ItemCost AS ITEMCOST FROM Return WHERE ReturnDate BETWEEN '"
                        + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "'";
                selectionArgs = null;
            } else {
                selectQuery = "SELECT QTY AS RQTY, UnitValue AS UNITVALUE, ItemCost AS ITEMCOST FROM Return WHERE ItemCode =?"
                        + " AND ReturnDate BETWEEN '"
                        + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "'";
                selectionArgs = new String[]{itemCode};
            }
        } else {
            if (itemCode.equals("All")) {
                selectQuery = "SELECT QTY AS RQTY, UnitValue AS UNITVALUE, ItemCost AS ITEMCOST FROM Return WHERE ReturnDate BETWEEN '"
                        + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "' AND Return_User=?";
                selectionArgs = new String[]{cashier};
            } else {
                selectQuery = "SELECT QTY AS RQTY, UnitValue AS UNITVALUE, ItemCost AS ITEMCOST FROM Return WHERE ItemCode =?"
                        + " AND ReturnDate BETWEEN '"
                        + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "' AND Return_User=?";
                selectionArgs = new String[]{itemCode, cashier};

            }
        }
        searchDB = database.getReadableDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, selectionArgs);

        if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
            do {
                Double Rqty = cursor.getDouble(cursor.getColumnIndex("RQTY")) / 1000.0;
                String uVal = cursor.getString(cursor
                        .getColumnIndex("UNITVALUE"));
                String rItemCost = cursor.getString(cursor
                        .getColumnIndex("ITEMCOST"));

                // Example: a stored QTY of 2000 with UnitValue 50 and ItemCost 30 gives 2.0 units,
                // value 100, cost 60 and tLoss 40, which is added to loss.
                double unitV = Double.parseDouble(uVal) * Rqty;
                double unitC = (Double.parseDouble(rItemCost)) * Rqty;
                double tLoss = (unitC - unitV) * -1;
                loss = (loss + tLoss);
                // Each list entry carries the running loss up to that row, not the row's own
                // amount.
                GetReturnStock returnStock = new GetReturnStock("", "",
                        Double.valueOf(0), "", "", "", loss, "");
                returnList.add(returnStock);
            } while (cursor.moveToNext());
            // Close the cursor
            cursor.close();
            searchDB.close();

        } else {
            GetReturnStock returnStock = new GetReturnStock("", "", 0.0, "", "",
                    "", Double.valueOf(0), "");
            loss = 0.00;
            returnList.add(returnStock);
        }
        return returnList;
    }

    /**
     * Loads the footer texts from the message table. Each key must be present, since toString on a
     * missing value throws.
     */
    private void LoadMSGData() {

        MSGdata = database.getMSGDetails();
        MSG_FOOTER1 = MSGdata.get("MSG_FOOTER1").toString().trim();
        MSG_FOOTER2 = MSGdata.get("MSG_FOOTER2").toString().trim();
        MSG_FOOTER_MOBILE = MSGdata.get("MSG_FOOTER_MOBILE").toString().trim();
    }

    /**
     * Appends spaces from the current length up to and including length, so shorter input ends at
     * length + 1 characters. For example, "ab" with length 4 gets three spaces and becomes five
     * characters. Input of exactly length characters gains one space, and longer input is returned
     * unchanged.
     */
    public static String padString(String stringToPad, int length) {
        for (int i = stringToPad.length(); i <= length; i++) {
            stringToPad += " ";
        }
        return stringToPad;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Category counterpart of getAllInvoices. "All" runs the same unjoined query as the all-items
     * case. A named category joins Invoice to Product on itemcode = product_code and filters by
     * P.category, with every other condition inside the ON clause, which for an inner join acts as
     * the WHERE filter. The same date-parse, empty-result and null-return rules apply.
     */
    public ArrayList<GetInvoiceDataAdapter> getAllInvoicesByCategory(String catName, String cashierName) {
        Date dateBefore = null, dateAfter = null;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            dateBefore = dateFormat.parse(DP1.getText().toString().trim());
            dateAfter = dateFormat.parse(DP2.getText().toString().trim());

        } catch (ParseException e) {
            e.printStackTrace();
            return invoiceArrayList;
        }

        invoiceArrayList = new ArrayList<GetInvoiceDataAdapter>();
        String selectQuery;
        String[] selectionArgs;

        if (cashierName.equals("All")) {

            if (catName.equals("All")) {
                selectQuery = "SELECT qty AS QTY, ItemPrice AS PRICE, MainInvoiceNumber AS MINumber,InvoiceNumber AS InvoiceNumber, Discount AS TotalDisccount,credit_note_value,credit_note_qty,ItemCost AS ItemCost, taxValue AS TaxValue, SupplierID AS SupName, TypeNumber AS TypeNumber, ValueType AS ValueType, PayMethod AS PayMethod, ChargeTotalTax AS ChargeTotalTax, ChargeTotalCharge AS ChargeTotalCharge, FinalTotalDiscount AS FinalTotalDiscount, originalLineNo AS originalLineNo,Reference AS Reference FROM Invoice WHERE flag_delete = 0 AND TypeNumber = 1  AND InvoiceDate BETWEEN '" + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "';";
                selectionArgs = null;
            } else {
                selectQuery = "SELECT qty AS QTY, ItemPrice AS PRICE, MainInvoiceNumber AS MINumber,InvoiceNumber AS InvoiceNumber, Discount AS TotalDisccount,credit_note_value,credit_note_qty, ItemCost AS ItemCost, I.taxValue AS TaxValue, I.SupplierID AS SupName, TypeNumber AS TypeNumber, ValueType AS ValueType, PayMethod AS PayMethod, ChargeTotalTax AS ChargeTotalTax, ChargeTotalCharge AS ChargeTotalCharge, FinalTotalDiscount AS FinalTotalDiscount, originalLineNo AS originalLineNo,Reference AS Reference FROM Invoice I INNER JOIN Product P ON (itemcode = P.product_code and P.category=? and flag_delete = 0 AND TypeNumber = 1  AND InvoiceDate BETWEEN '" + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "');";
                selectionArgs = new String[]{catName};
            }
        } else {
            if (catName.equals("All")) {
                selectQuery = "SELECT qty AS QTY, ItemPrice AS PRICE, MainInvoiceNumber AS MINumber,InvoiceNumber AS InvoiceNumber, Discount AS TotalDisccount,credit_note_value,credit_note_qty, ItemCost AS ItemCost, taxValue AS TaxValue, SupplierID AS SupName, TypeNumber AS TypeNumber, ValueType AS ValueType, PayMethod AS PayMethod, ChargeTotalTax AS ChargeTotalTax, ChargeTotalCharge AS ChargeTotalCharge, FinalTotalDiscount AS FinalTotalDiscount, originalLineNo AS originalLineNo,Reference AS Reference FROM Invoice WHERE flag_delete = 0 AND TypeNumber = 1  AND InvoiceDate BETWEEN '" + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "' AND cashierName = ?;";
                selectionArgs = new String[]{cashierName};
            } else {
                selectQuery = "SELECT qty AS QTY, ItemPrice AS PRICE, MainInvoiceNumber AS MINumber,InvoiceNumber AS InvoiceNumber, Discount AS TotalDisccount,credit_note_value,credit_note_qty, ItemCost AS ItemCost, I.taxValue AS TaxValue, I.SupplierID AS SupName, TypeNumber AS TypeNumber, ValueType AS ValueType, PayMethod AS PayMethod, ChargeTotalTax AS ChargeTotalTax, ChargeTotalCharge AS ChargeTotalCharge, FinalTotalDiscount AS FinalTotalDiscount, originalLineNo AS originalLineNo,Reference AS Reference FROM Invoice I INNER JOIN Product P ON (itemcode = P.product_code and P.category=? and flag_delete = 0 AND TypeNumber = 1  AND InvoiceDate BETWEEN '" + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "' AND cashierName = ?);";
                selectionArgs = new String[]{catName, cashierName};
            }
        }
        searchDB = database.getWritableDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, selectionArgs);
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String invoiceN = cursor.getString(cursor
                        .getColumnIndex("InvoiceNumber"));
                Double qty = cursor.getDouble(cursor.getColumnIndex("QTY")) / 1000.0;
                String price = cursor.getString(cursor.getColumnIndex("PRICE"));
                String cost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String dis = cursor.getString(cursor
                        .getColumnIndex("TotalDisccount"));
                String supplier = cursor.getString(cursor
                        .getColumnIndex("SupName"));
                String mainInv = cursor.getString(cursor
                        .getColumnIndex("MINumber"));
                Double tax = cursor.getDouble(cursor.getColumnIndex("TaxValue"));
                String type = cursor.getString(cursor
                        .getColumnIndex("ValueType"));
                String totalTax = cursor.getString(cursor
                        .getColumnIndex("ChargeTotalTax"));
                String totalCharge = cursor.getString(cursor
                        .getColumnIndex("ChargeTotalCharge"));
                String totalDiscount = cursor.getString(cursor
                        .getColumnIndex("FinalTotalDiscount"));
                int priceType = cursor.getInt(cursor
                        .getColumnIndex("TypeNumber"));

                String original_line_number = cursor.getString(cursor
                        .getColumnIndex("originalLineNo"));

                String invoice_refference = cursor.getString(cursor
                        .getColumnIndex("Reference"));
                String paymethod = cursor.getString(cursor
                        .getColumnIndex("PayMethod"));
                double creditQty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty")) / 1000.0;
                String creditValue = cursor.getString(cursor.getColumnIndex("credit_note_value"));
                GetInvoiceDataAdapter invoiceAdapter = new GetInvoiceDataAdapter("",
                        invoiceN, "", qty, price, cost, "", "", "",
                        "", "", paymethod, dis,
                        "", "", "", "", supplier, mainInv, "",
                        tax, "", "", priceType, type, totalTax, totalCharge, totalDiscount, invoice_refference,
                        "", "", "", "", "", "", "", "", "", "");

                invoiceAdapter.setINVOICE_CREDIT_NOTE_QTY(creditQty);
                invoiceAdapter.setINVOICE_CREDIT_NOTE_VALUE(creditValue);
                invoiceAdapter.setORIGINAL_LINE_NUMBER(original_line_number);
                invoiceArrayList.add(invoiceAdapter);

            } while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
        } else {
            GetInvoiceDataAdapter invoiceAdapter = new GetInvoiceDataAdapter("",
                    "", "", Double.valueOf(0), "0.00", "0.00",
                    "", "", "", "", "", "", "0.00",
                    "", "", "", "", "", "", "",
                    Double.valueOf(0), "", "", 0, "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "");
            invoiceAdapter.setINVOICE_CREDIT_NOTE_QTY(0.00);
            invoiceAdapter.setINVOICE_CREDIT_NOTE_VALUE("0.0");
            invoiceArrayList.add(invoiceAdapter);
            return null;
        }

        return invoiceArrayList;
    }

    /**
     * Category counterpart of getReturnList. It joins Return to Product on itemcode for a named
     * category and uses the same loss arithmetic and first-column check.
     */
    public ArrayList<GetReturnStock> getReturnListByCategory(String catName, String cashier) {
        Date dateBefore = null, dateAfter = null;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {

            dateBefore = dateFormat.parse(DP1.getText().toString().trim());
            dateAfter = dateFormat.parse(DP2.getText().toString().trim());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Select All Query
        returnList = new ArrayList<GetReturnStock>();
        loss = 0.00;
        String selectQuery;
        String[] selectionArgs;
        if (cashier.equals("All")) {

            if (catName.equals("All")) {
                selectQuery = "SELECT QTY AS RQTY, UnitValue AS UNITVALUE, ItemCost AS ITEMCOST FROM Return WHERE ReturnDate BETWEEN '"
                        + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "'";
                selectionArgs = null;
            } else {
                selectQuery = "SELECT QTY AS RQTY, UnitValue AS UNITVALUE, ItemCost AS ITEMCOST FROM Return R INNER JOIN Product P ON (R.itemcode = P.product_code and P.category=?"
                        + " AND ReturnDate BETWEEN '"
                        + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "')";
                selectionArgs = new String[]{catName};
            }
        } else {
            if (catName.equals("All")) {
                selectQuery = "SELECT QTY AS RQTY, UnitValue AS UNITVALUE, ItemCost AS ITEMCOST FROM Return WHERE ReturnDate BETWEEN '"
                        + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "' AND Return_User=?";
                selectionArgs = new String[]{cashier};
            } else {
                selectQuery = "SELECT QTY AS RQTY, UnitValue AS UNITVALUE, ItemCost AS ITEMCOST FROM Return R INNER JOIN Product P ON (R.itemcode = P.product_code and P.category=?"
                        + " AND ReturnDate BETWEEN '"
                        + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "'  AND Return_User=?)";
                selectionArgs = new String[]{catName, cashier};

            }
        }
        searchDB = database.getReadableDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, selectionArgs);

        if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
            do {
                Double Rqty = cursor.getDouble(cursor.getColumnIndex("RQTY")) / 1000.0;
                String uVal = cursor.getString(cursor
                        .getColumnIndex("UNITVALUE"));
                String rItemCost = cursor.getString(cursor
                        .getColumnIndex("ITEMCOST"));

                double unitV = Double.parseDouble(uVal) * Rqty;
                double unitC = (Double.parseDouble(rItemCost)) * Rqty;
                double tLoss = (unitC - unitV) * -1;
                loss = (loss + tLoss);
                GetReturnStock returnStock = new GetReturnStock("", "",
                        Double.valueOf(0), "", "", "", loss, "");
                returnList.add(returnStock);
            } while (cursor.moveToNext());
            // Close the cursor
            cursor.close();
            searchDB.close();

        } else {
            GetReturnStock returnStock = new GetReturnStock("", "", 0.0, "", "",
                    "", Double.valueOf(0), "");
            loss = 0.00;
            returnList.add(returnStock);
        }
        return returnList;
    }


    ///Sub Category
    public ArrayList<GetInvoiceDataAdapter> getAllInvoicesBySubCategory(String catName, String scatName, String cashierName) {
        // Sub-category version with no "All" branch for the category or sub-category. It always
        // joins Product and filters by both names, so callers use it only after a sub-category is
        // chosen.
        Date dateBefore = null, dateAfter = null;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            dateBefore = dateFormat.parse(DP1.getText().toString().trim());
            dateAfter = dateFormat.parse(DP2.getText().toString().trim());

        } catch (ParseException e) {
            e.printStackTrace();
            return invoiceArrayList;
        }

        invoiceArrayList = new ArrayList<GetInvoiceDataAdapter>();
        String selectQuery;
        String[] selectionArgs;

        // Only the cashier varies here. A named cashier adds a third bound argument after the
        // category and sub-category.
        if (cashierName.equals("All")) {
            selectQuery = "SELECT qty AS QTY, ItemPrice AS PRICE, MainInvoiceNumber AS MINumber,InvoiceNumber AS InvoiceNumber, Discount AS TotalDisccount,credit_note_value,credit_note_qty, ItemCost AS ItemCost, I.taxValue AS TaxValue, I.SupplierID AS SupName, TypeNumber AS TypeNumber, ValueType AS ValueType, PayMethod AS PayMethod, ChargeTotalTax AS ChargeTotalTax, ChargeTotalCharge AS ChargeTotalCharge, FinalTotalDiscount AS FinalTotalDiscount, originalLineNo AS originalLineNo,Reference AS Reference FROM Invoice I INNER JOIN Product P ON (itemcode = P.product_code and P.category=? AND P.sub_category_name=? and flag_delete = 0 AND TypeNumber = 1  AND InvoiceDate BETWEEN '" + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "');";
            selectionArgs = new String[]{String.valueOf(catName), String.valueOf(scatName)};
        } else {
            selectQuery = "SELECT qty AS QTY, ItemPrice AS PRICE, MainInvoiceNumber AS MINumber,InvoiceNumber AS InvoiceNumber, Discount AS TotalDisccount,credit_note_value,credit_note_qty, ItemCost AS ItemCost, I.taxValue AS TaxValue, I.SupplierID AS SupName, TypeNumber AS TypeNumber, ValueType AS ValueType, PayMethod AS PayMethod, ChargeTotalTax AS ChargeTotalTax, ChargeTotalCharge AS ChargeTotalCharge, FinalTotalDiscount AS FinalTotalDiscount, originalLineNo AS originalLineNo,Reference AS Reference FROM Invoice I INNER JOIN Product P ON (itemcode = P.product_code and P.category=? AND P.sub_category_name=? and flag_delete = 0 AND TypeNumber = 1  AND InvoiceDate BETWEEN '" + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "' AND cashierName = ?);";
            selectionArgs = new String[]{String.valueOf(catName), String.valueOf(scatName), cashierName};
        }

        searchDB = database.getWritableDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, selectionArgs);
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String invoiceN = cursor.getString(cursor
                        .getColumnIndex("InvoiceNumber"));
                Double qty = cursor.getDouble(cursor.getColumnIndex("QTY")) / 1000.0;
                String price = cursor.getString(cursor.getColumnIndex("PRICE"));
                String cost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String dis = cursor.getString(cursor
                        .getColumnIndex("TotalDisccount"));
                String supplier = cursor.getString(cursor
                        .getColumnIndex("SupName"));
                String mainInv = cursor.getString(cursor
                        .getColumnIndex("MINumber"));
                Double tax = cursor.getDouble(cursor.getColumnIndex("TaxValue"));
                String type = cursor.getString(cursor
                        .getColumnIndex("ValueType"));
                String totalTax = cursor.getString(cursor
                        .getColumnIndex("ChargeTotalTax"));
                String totalCharge = cursor.getString(cursor
                        .getColumnIndex("ChargeTotalCharge"));
                String totalDiscount = cursor.getString(cursor
                        .getColumnIndex("FinalTotalDiscount"));
                int priceType = cursor.getInt(cursor
                        .getColumnIndex("TypeNumber"));

                String original_line_number = cursor.getString(cursor
                        .getColumnIndex("originalLineNo"));

                String invoice_refference = cursor.getString(cursor
                        .getColumnIndex("Reference"));
                String paymethod = cursor.getString(cursor
                        .getColumnIndex("PayMethod"));
                double creditQty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty")) / 1000.0;
                String creditValue = cursor.getString(cursor.getColumnIndex("credit_note_value"));
                GetInvoiceDataAdapter invoiceAdapter = new GetInvoiceDataAdapter("",
                        invoiceN, "", qty, price, cost, "", "", "",
                        "", "", paymethod, dis,
                        "", "", "", "", supplier, mainInv, "",
                        tax, "", "", priceType, type, totalTax, totalCharge, totalDiscount, invoice_refference,
                        "", "", "", "", "", "", "", "", "", "");

                invoiceAdapter.setINVOICE_CREDIT_NOTE_QTY(creditQty);
                invoiceAdapter.setINVOICE_CREDIT_NOTE_VALUE(creditValue);
                invoiceAdapter.setORIGINAL_LINE_NUMBER(original_line_number);
                invoiceArrayList.add(invoiceAdapter);

            } while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
        } else {
            GetInvoiceDataAdapter invoiceAdapter = new GetInvoiceDataAdapter("",
                    "", "", Double.valueOf(0), "0.00", "0.00",
                    "", "", "", "", "", "", "0.00",
                    "", "", "", "", "", "", "",
                    Double.valueOf(0), "", "", 0, "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "");
            invoiceAdapter.setINVOICE_CREDIT_NOTE_QTY(0.00);
            invoiceAdapter.setINVOICE_CREDIT_NOTE_VALUE("0.0");
            invoiceArrayList.add(invoiceAdapter);
            return null;
        }

        return invoiceArrayList;
    }

    /**
     * Returns for one category and sub-category pair, computed like getReturnList, with an
     * optional Return_User filter.
     */
    public ArrayList<GetReturnStock> getReturnListBySubCategory(String catName, String scatName, String cashier) {
        Date dateBefore = null, dateAfter = null;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {

            dateBefore = dateFormat.parse(DP1.getText().toString().trim());
            dateAfter = dateFormat.parse(DP2.getText().toString().trim());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Select All Query
        returnList = new ArrayList<GetReturnStock>();
        loss = 0.00;
        String selectQuery;
        String[] selectionArgs;
        if (cashier.equals("All")) {

            selectQuery = "SELECT QTY AS RQTY, UnitValue AS UNITVALUE, ItemCost AS ITEMCOST FROM Return R INNER JOIN Product P ON (R.itemcode = P.product_code and P.category=? AND P.sub_category_name=? AND ReturnDate BETWEEN '"
                    + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "')";
            selectionArgs = new String[]{String.valueOf(catName), String.valueOf(scatName)};

        } else {
            selectQuery = "SELECT QTY AS RQTY, UnitValue AS UNITVALUE, ItemCost AS ITEMCOST FROM Return R INNER JOIN Product P ON (R.itemcode = P.product_code and P.category=? AND P.sub_category_name=? AND ReturnDate BETWEEN '"
                    + dateFormat.format(dateBefore) + "' AND '" + dateFormat.format(dateAfter) + "'  AND Return_User=?)";
            selectionArgs = new String[]{String.valueOf(catName), String.valueOf(scatName), cashier};

        }
        searchDB = database.getReadableDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, selectionArgs);

        if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
            do {
                Double Rqty = cursor.getDouble(cursor.getColumnIndex("RQTY")) / 1000.0;
                String uVal = cursor.getString(cursor
                        .getColumnIndex("UNITVALUE"));
                String rItemCost = cursor.getString(cursor
                        .getColumnIndex("ITEMCOST"));

                double unitV = Double.parseDouble(uVal) * Rqty;
                double unitC = (Double.parseDouble(rItemCost)) * Rqty;
                double tLoss = (unitC - unitV) * -1;
                loss = (loss + tLoss);
                GetReturnStock returnStock = new GetReturnStock("", "",
                        Double.valueOf(0), "", "", "", loss, "");
                returnList.add(returnStock);
            } while (cursor.moveToNext());
            // Close the cursor
            cursor.close();
            searchDB.close();

        } else {
            GetReturnStock returnStock = new GetReturnStock("", "", 0.0, "", "",
                    "", Double.valueOf(0), "");
            loss = 0.00;
            returnList.add(returnStock);
        }

        return returnList;
    }


    /**
     * Summarises invoiceArrayList and loss into the item section. Revenue is sales less tax, and
     * the shown profit is revenue plus loss less cost. Example: one line of 2 units at 50 with
     * discount 5, tax 10, cost 30 and no credits gives sales 95, revenue 85, cost 60 and profit 25
     * when loss is zero.
     */
    public void calculate() {
        Double quantity = 0.00;
        Double totprice = 0.00;
        Double totCost = 0.00;
        Double totDis = 0.00;
        Double totTax = 0.00;
        Double totRevenue = 0.00;
        HashMap<String, String> multiMap = new HashMap<String, String>();
        Double credit = 0.00;
        String currentLineNumber="";
        String previousLineNumber="";

        for (int i = 0; i < invoiceArrayList.size(); i++) {
            double credit_qty = invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE_QTY();
            double credit_value = Double.valueOf(invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE_VALUE());
            // Sold quantity is net of the credit-note quantity. For example, 3 sold with 1
            // credited adds 2.
            quantity += (invoiceArrayList.get(i).getINVOICE_QTY() - credit_qty);

            // The gross amount uses the full quantity. Credit notes are removed through their
            // stored value, and the line discount is taken off as well.
            Double totAmount = invoiceArrayList.get(i).getINVOICE_QTY() * Double.parseDouble(invoiceArrayList.get(i).getINVOICE_PRICE());
            double disc = Double.valueOf(invoiceArrayList.get(i).getINVOICE_TOTAL_DISCOUNT());
            double tax = invoiceArrayList.get(i).getINVOICE_TAX_VALUE().doubleValue();
            totprice = totprice + totAmount - credit_value - disc;
            totTax = totTax + tax;
            // Lines paid by credit note add their gross amount to credit. Lines of split-payment
            // invoices are collected by main invoice number, and the map keeps each invoice once
            // however many lines it has.
            if (invoiceArrayList.get(i).getINVOICE_PAYMENT_METHOD().equals("Credit Note")) {
                credit += invoiceArrayList.get(i).getINVOICE_QTY() * Double.parseDouble(invoiceArrayList.get(i).getINVOICE_PRICE());
            }
            if (invoiceArrayList.get(i).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                multiMap.put(invoiceArrayList.get(i).getINVOICE_MAIN_NUMBER(), invoiceArrayList.get(i).getINVOICE_PAYMENT_METHOD());
            }


            // An empty original line number keeps the previous one, so such a line never starts a
            // new discount group. When the very first line has none, its discount is skipped
            // because "" equals the initial previousLineNumber.
            if (!invoiceArrayList.get(i).getORIGINAL_LINE_NUMBER().equalsIgnoreCase(""))
                currentLineNumber = invoiceArrayList.get(i).getORIGINAL_LINE_NUMBER();

            // the line discount is counted once per original line
            Double min =0.00;
            // Only a change from the line just before counts. Consecutive rows of one original
            // line add their discount once, but the same number reappearing later adds it again.
            if (!currentLineNumber.equals(previousLineNumber)) {
                min = Double.parseDouble(invoiceArrayList.get(i).getINVOICE_TOTAL_DISCOUNT());
                previousLineNumber = currentLineNumber;
            }

            totDis = totDis +min;
            // Utility.getNumuricString turns the stored cost text into a number before it is
            // multiplied by net quantity. For example, 2 net units at cost 20 add 40.
            Double itemCost = Utility.getNumuricString(invoiceArrayList.get(i).getINVOICE_ITEM_COST());
            Double totalCost = (invoiceArrayList.get(i).getINVOICE_QTY() - credit_qty) * itemCost;
            totCost = totCost + totalCost;

        }

        // For each split-payment invoice, the credit-note parts of its payments are added from the
        // payments table, because such lines carry "Multi" rather than "Credit Note" as their
        // method.
        for (Map.Entry<String, String> entry : multiMap.entrySet()) {
            String mainInvoiceNo = entry.getKey();
            String paymentType = entry.getValue();
            for (PaymentAdapter data : database.getAllPaymentDataByMainInvoiceNumber(mainInvoiceNo)) {
                if (data.getType().equals("Credit Note")) {
                    credit += data.getAmount();
                }
            }
        }
        // Tax is removed after the loop, so totprice stays tax-inclusive for tvItemSales while
        // TotalPrice shows the net figure.
        totRevenue = totprice - totTax;
        double value = totRevenue + loss - totCost;
        tvItemTotalSold.setText("" + REAL_FORMATTER.format(quantity));
        // A positive credit total is shown in red in parentheses after the revenue, through
        // Html.fromHtml. The credit figure is printed as a raw double, not through decimalP.
        if (credit > 0) {
            String priceText = "<font color=#777777>" + Currency + " " + Utility.getDecimalPlaceString(decimalP, totRevenue) + "</font> <font color=#ec152a>(" + credit + ")</font>";
            TotalPrice.setText(Html.fromHtml(priceText));
        } else {
            TotalPrice.setText(Utility.getDecimalPlaceString(decimalP, totRevenue));
        }
        TotalCost.setText(Utility.getDecimalPlaceString(decimalP, totCost));
        tvItemSales.setText(Utility.getDecimalPlaceString(decimalP, totprice));
        tvItemTax.setText(Utility.getDecimalPlaceString(decimalP, totTax));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            myDateStart = dateFormat.parse(DP1.getText().toString().trim());
            myDateEnd = dateFormat.parse(DP2.getText().toString().trim());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A zero discount is shown plainly. Otherwise the suffix is added when checkCrItem finds
        // matching items in the range: the range-wide check runs for an empty pCode, and the
        // code-specific check for any other value, including "All".
        if (totDis == 0.00) {
            TotalDiscount.setText(Utility.getDecimalPlaceString(decimalP, totDis));
        } else if (pCode.equals("")) {//category
            if (database.checkCrItem(myDateStart, myDateEnd))
                TotalDiscount.setText(Utility.getDecimalPlaceString(decimalP, totDis) + "(Excluding CR)");
            else
                TotalDiscount.setText(Utility.getDecimalPlaceString(decimalP, totDis));
        } else {
            if (database.checkCrItem(myDateStart, myDateEnd, pCode))
                TotalDiscount.setText(Utility.getDecimalPlaceString(decimalP, totDis) + "(Excluding CR)");
            else
                TotalDiscount.setText(Utility.getDecimalPlaceString(decimalP, totDis));
        }

        Revenue.setText(Utility.getDecimalPlaceString(decimalP, value));

    }

    /**
     * Recomputes the full-report fields from scratch, shows them, refreshes the charge list and
     * logs the figures. Example: sales 1000, charges 50, tax 80 and discounts 20 give a gross of
     * 890. Refunds of 30 and credit notes of 10 then give a net of 830, and a product cost of 500
     * leaves a gross profit of 330.
     */
    public void getFullReport() {

        Date startDate = null, endDate = null;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            startDate = dateFormat.parse(DP1.getText().toString().trim());
            endDate = dateFormat.parse(DP2.getText().toString().trim());

        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // The inner GROUP BY originalLineNo keeps one row per original line, and rows whose
        // originalLineNo is NULL fall into one group. The outer GROUP BY MainInvoiceNumber yields
        // one row per invoice, and unaggregated columns such as InvoiceTotal come from one of that
        // group's rows, as SQLite does for bare columns. There is no cashier condition here,
        // unlike in getItemCost.
        String q = "SELECT InvoiceTotal AS total_sales, ChargeTotalCharge AS ChargeTotalCharge,SUM(credit_note_value) as credit_note,SUM(Discount) AS LineDiscount,SUM(taxValue) AS TaxValue,ChargeTotalTax AS ChargeTotalTax,FinalTotalDiscount AS FinalTotalDiscount,SUM((qty-credit_note_qty)/1000) AS TotalQty,SUM((qty-credit_note_qty)*ItemCost/1000) AS TotalCost FROM  (SELECT * FROM Invoice WHERE TypeNumber =1 AND flag_delete = 0 AND InvoiceDate BETWEEN '" + dateFormat.format(startDate) + "' AND '" + dateFormat.format(endDate) + "' GROUP BY originalLineNo)  GROUP BY MainInvoiceNumber";
        String sCode = "All";
        String aLoc = "All";

        sCode = dateFormat.format(startDate);
        aLoc = dateFormat.format(endDate);

        searchDB = database.getWritableDatabase();
        Cursor c1 = searchDB.rawQuery(q, null);
        c1.moveToFirst();


        double total_credit_note = 0.00;
        double total_discount = 0.00;
        double total_tax = 0.00;
        total_sales = 0.00;
        ChargeTotalCharge = 0.00;
        ChargeTotalTax = 0.00;
        FinalTotalDiscount = 0.00;
        TotalFulllCost = 0.00;
        TotalFulllQty = 0.00;
        totalFullRuenue = 0.00;
        total_advance = 0.00;

        // Charge tax and discount combine each invoice's header value with the sum of its line
        // values, so ChargeTotalTax and FinalTotalDiscount end up as range totals of both.
        if (c1 != null && c1.moveToFirst()) {

            do {
                total_credit_note = c1.getDouble(c1.getColumnIndex("credit_note"));
                total_discount = c1.getDouble(c1.getColumnIndex("LineDiscount"));
                total_tax = c1.getDouble(c1.getColumnIndex("TaxValue"));
                total_sales = total_sales + (c1.getDouble(c1.getColumnIndex("total_sales")));
                ChargeTotalCharge = ChargeTotalCharge + (c1.getDouble(c1.getColumnIndex("ChargeTotalCharge")));
                ChargeTotalTax = ChargeTotalTax + (c1.getDouble(c1.getColumnIndex("ChargeTotalTax")) + total_tax);
                FinalTotalDiscount = FinalTotalDiscount + (c1.getDouble(c1.getColumnIndex("FinalTotalDiscount")) + total_discount);
                TotalFulllCost = TotalFulllCost + (c1.getDouble(c1.getColumnIndex("TotalCost")));
                TotalFulllQty = TotalFulllQty + (c1.getDouble(c1.getColumnIndex("TotalQty")));
            } while (c1.moveToNext());
            c1.close();
            searchDB.close();

            // Set only when the query returned rows; otherwise it stays at the zero assigned
            // above.
            totalFullRuenue = total_sales - ChargeTotalTax;

        }
        // Product cost comes from getItemCost, which applies the cashier filter, adds addon costs
        // and also writes the Loss view.
        product_cost = getItemCost(cashier);
        // Sales after removing charges and tax; adding the discount back gives the gross sale
        // shown first.
        double total_sales_after_adv = total_sales - ChargeTotalCharge - ChargeTotalTax;

        grossSale = total_sales_after_adv + FinalTotalDiscount;
        Double discount = FinalTotalDiscount;

        // Refund and credit-note totals come from database.getCashRefundAmount for the same range,
        // with types CR and CN. Both are subtracted, together with the discount, to reach net
        // sales.
        totalRefunds = database.getCashRefundAmount(dateFormat.format(startDate), dateFormat.format(endDate),"CR");
        totalCreditNote = database.getCashRefundAmount(dateFormat.format(startDate), dateFormat.format(endDate),"CN");
        netSale = grossSale - totalRefunds - FinalTotalDiscount - totalCreditNote;
        double grossProfit = netSale - product_cost;
        gross_profit = grossProfit;
        // The value views are filled by content, not by their ids. The discount goes to
        // tvFullSaleValue, refunds to tvFullDiscountValue, net sales to tvItemCostValue and gross
        // profit to tvFullCostValue.
        tvSaleAmountValue.setText(Utility.getDecimalPlaceString(decimalP, grossSale));
        tvFullDiscountValue.setText(Utility.getDecimalPlaceString(decimalP, totalRefunds));
        tvCreditNoteValue.setText(Utility.getDecimalPlaceString(decimalP, totalCreditNote));
        tvFullSaleValue.setText(Utility.getDecimalPlaceString(decimalP, discount));
        tvItemCostValue.setText(Utility.getDecimalPlaceString(decimalP, netSale));
        tvFullCostValue.setText(Utility.getDecimalPlaceString(decimalP, grossProfit));
        tvFullTaxValue.setText(Utility.getDecimalPlaceString(decimalP, ChargeTotalTax));
        // Also reloads charges_list, which getPrintString reads for its charge section.
        chargesWiseTotal();
        Log.d(TAG, "__report__ \n" +
                "grossSale=" + grossSale + "\n" +
                "totalCreditNote=" + totalCreditNote + "\n" +
                "discount=" + discount + "\n" +
                "netSale=" + netSale + "\n" +
                "gross_profit=" + gross_profit + "\n" +
                "ChargeTotalTax=" + ChargeTotalTax + "\n" +
                "product_cost=" + product_cost + "\n" +
                "totalRefunds=" + totalRefunds);

    }

    /**
     * Sums (qty - credit_note_qty) / 1000 times ItemCost over valid invoice lines in the range,
     * optionally for one cashier, then adds the addon cost. For example, a stored qty of 3000, a
     * credit of 1000 and ItemCost 20 give 40. The 1000.0 divisor makes SQLite divide in floating
     * point, so 2500 gives 2.5.
     */
    public Double getItemCost(String cashierName) {

        Date startDate = null, endDate = null;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            startDate = dateFormat.parse(DP1.getText().toString().trim());
            endDate = dateFormat.parse(DP2.getText().toString().trim());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        String selectQuery = "";
        String[] selectionArgs;
        if (cashierName.equals("All")) {
            selectQuery = "SELECT qty AS QTY ,  sum((I.qty/1000.0*I.ItemCost)-(I.credit_note_qty/1000.0 * I.ItemCost)) AS ItemCost FROM Invoice I where  flag_delete = 0 AND TypeNumber = 1  AND InvoiceDate BETWEEN '" + dateFormat.format(startDate) + "' AND '" + dateFormat.format(endDate) + "'";
            selectionArgs = null;
        } else {
            selectQuery = "SELECT qty AS QTY ,  sum((I.qty/1000.0*I.ItemCost)-(I.credit_note_qty/1000.0 * I.ItemCost)) AS ItemCost FROM Invoice I where flag_delete = 0 AND TypeNumber = 1  AND InvoiceDate BETWEEN '" + dateFormat.format(startDate) + "' AND '" + dateFormat.format(endDate) + "'"
                    + "  AND I.cashierName=?";
            selectionArgs = new String[]{cashierName};
        }

        Log.d(TAG, "getItemCost_selectQuery " + selectQuery);
        // Addon costs use qty times cost without the 1000 scaling. They match on DATE(date_time)
        // and have no cashier filter.
        String addonSelectQuery = "SELECT SUM(qty*cost) as addon_cost,date_time FROM InvoiceItemAddons WHERE DATE(date_time) BETWEEN '" + dateFormat.format(startDate) + "' AND '" + dateFormat.format(endDate) + "'";

        searchDB = database.getWritableDatabase();
        Cursor cursor = searchDB.rawQuery(selectQuery, selectionArgs);
        cursor.moveToFirst();

        double cost = 0.00;
        double addon_cost = 0.00;

        // The aggregate query yields a single row, so cost takes that one sum.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Double itemCost = cursor.getDouble(cursor.getColumnIndex("ItemCost"));
                cost = itemCost;
            } while (cursor.moveToNext());
            cursor.close();
        }

        // The addon cursor is read only when it has a row. Both cursors and the handle are closed
        // before the method returns.
        Cursor addon_cursor = searchDB.rawQuery(addonSelectQuery, null);
        if (addon_cursor.getCount() > 0) {
            addon_cursor.moveToFirst();

            addon_cost = addon_cursor.getDouble(addon_cursor.getColumnIndex("addon_cost"));
        }

        addon_cursor.close();
        searchDB.close();
        // Loss in the item section shows this total cost, so every getFullReport overwrites it.
        Loss.setText(Utility.getDecimalPlaceString(decimalP, cost + addon_cost));
        return cost + addon_cost;
    }

    /**
     * Formats the last full-report figures and charges into one aligned text block and returns it
     * as a one-element list for sendDataToPrint. LoadMSGData runs first, so the message table must
     * hold all three footer keys.
     */
    public ArrayList<String> getPrintString(String printerModel) {

        LoadMSGData();
        String separator;
        int leftWidth;
        int rightWidth;
        int rightPaddingWidth;
        int leftPaddingWidth;
        int centerWidth;

        int paperSize = Utility.getPrintPaperSize(printerModel, ext_printer);
        // Paper size 1 uses a 30-column layout of 18 label plus 12 value columns. Any other size
        // uses 47 columns, 30 plus 17, and each separator matches its width.
        if (paperSize == 1) {
            separator = "\n" + "------------------------------" + "\n";
            leftWidth = 18;
            rightWidth = 12;
            centerWidth = 30;
            rightPaddingWidth = 30;
            leftPaddingWidth = 30;
        } else {
            separator = "\n" + "-----------------------------------------------" + "\n";
            leftWidth = 30;
            rightWidth = 17;
            centerWidth = 47;
            rightPaddingWidth = 20;
            leftPaddingWidth = 27;
        }

        StringAlignUtils alignLeft_LWidth = new StringAlignUtils(leftWidth, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils alignRight_RWidth = new StringAlignUtils(rightWidth, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils alignCenter = new StringAlignUtils(centerWidth, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils alignLeft_PWidth = new StringAlignUtils(leftPaddingWidth, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils alignRight_PWidth = new StringAlignUtils(rightPaddingWidth, StringAlignUtils.Alignment.RIGHT);

        ArrayList<String> linearLayout = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(alignCenter.format(context.getString(R.string.report_revenue_frag_print_revenue_report))).append("\n");
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_print_start_date))).append(alignRight_RWidth.format(DP1.getText().toString().trim())).append("\n");
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_print_end_date))).append(alignRight_RWidth.format(DP2.getText().toString().trim())).append("\n");
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_created_by))).append(alignRight_RWidth.format(uname)).append(separator);
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_gross_sales))).append(alignRight_RWidth.format(Utility.getDecimalPlaceString(decimalP, grossSale))).append("\n");
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_refunds))).append(alignRight_RWidth.format(Utility.getDecimalPlaceString(decimalP, totalRefunds))).append("\n");
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_credit_note))).append(alignRight_RWidth.format(Utility.getDecimalPlaceString(decimalP, totalCreditNote))).append("\n");
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_discounts))).append(alignRight_RWidth.format(Utility.getDecimalPlaceString(decimalP, FinalTotalDiscount))).append("\n");
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_net_sales))).append(alignRight_RWidth.format(Utility.getDecimalPlaceString(decimalP, netSale))).append("\n");
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_product_cost))).append(alignRight_RWidth.format(Utility.getDecimalPlaceString(decimalP, product_cost))).append("\n");
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_gross_profit))).append(alignRight_RWidth.format(Utility.getDecimalPlaceString(decimalP, gross_profit))).append("\n");
        stringBuffer.append(alignLeft_LWidth.format(context.getString(R.string.report_revenue_frag_revenue_total_tax))).append(alignRight_RWidth.format(Utility.getDecimalPlaceString(decimalP, ChargeTotalTax))).append("\n");
        // charges_list is whatever chargesWiseTotal last loaded. Before any load it is the empty
        // initial list, and the charge section is omitted.
        if(charges_list.size()>0){
            stringBuffer.append(alignCenter.format(context.getString(R.string.report_revenue_frag_charges))).append("\n");
            for (InvoiceCharges charges_data : charges_list) {
                stringBuffer.append(alignLeft_LWidth.format(charges_data.charge_name)).append(alignRight_RWidth.format(Utility.getDecimalPlaceString(decimalP, charges_data.total_amount))).append("\n");
            }
        }
        // Three blank lines close the block. Then the whole text goes through the locale-aware
        // removal of non-breaking spaces.
        stringBuffer.append(" " + "\n" + " " + "\n" + " " + "\n");
        linearLayout.add(Utility.removeNonBreakableSpace(stringBuffer.toString(), langFormat));
        return linearLayout;
    }

    /**
     * Replaced by chargesWiseTotal on each full-report refresh.
     */
    private ArrayList<InvoiceCharges> charges_list=new ArrayList<>();
    /**
     * Rebuilds the charge rows for the range. It clears the container, loads per-charge totals
     * from database.getInvServiceCharges and inflates one charges_element row per charge. The
     * whole charge block is hidden when there are none.
     */
    private void chargesWiseTotal() {

        Date startDate = null,endDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            startDate = dateFormat.parse(DP1.getText().toString().trim());
            endDate = dateFormat.parse(DP2.getText().toString().trim());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater mLayInflater = LayoutInflater.from(context);
        charges_type_wrapper.removeAllViews();
        charges_list = database.getInvServiceCharges(dateFormat.format(startDate), dateFormat.format(endDate));
        for (InvoiceCharges raChargePub : charges_list) {
            // Inflating without a parent means the row's root layout attributes from XML are not
            // applied; addView then gives it the container's default layout parameters.
            View mViewRaChargePub = mLayInflater.inflate(R.layout.charges_element, null);
            TextView tvType = (TextView) mViewRaChargePub.findViewById(R.id.charge_type);
            TextView tvValue = (TextView) mViewRaChargePub.findViewById(R.id.charge_value);
            tvType.setText(" " + raChargePub.charge_name);
            tvValue.setText(Utility.getDecimalPlaceString(decimalP, raChargePub.total_amount));
            charges_type_wrapper.addView(mViewRaChargePub);
        }

        if(charges_list.size()==0) {
            wrapper_charges.setVisibility(View.GONE);
        }else {
            wrapper_charges.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a picked start date. It stores the year, month and day, writes DP1 as zero-padded
     * yyyy-MM-dd text, clears the item-section views and recomputes both sections. DP2 is left as
     * it was.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            ReportRevenueFragment.this.year = year;
            ReportRevenueFragment.this.month = month;
            ReportRevenueFragment.this.day = day;

            DecimalFormat mFormat = new DecimalFormat("00");
            String monthText = mFormat.format(Double.valueOf(ReportRevenueFragment.this.month + 1));
            String dayText = mFormat.format(Double.valueOf(ReportRevenueFragment.this.day));
            DP1.setText(new StringBuilder().append(ReportRevenueFragment.this.year).append("-").append(monthText).append("-").append(dayText));
            // Clearing first means that any of these views the recomputation does not write stays
            // blank instead of keeping figures for the old date.
            ItemName.setText("");
            tvItemTotalSold.setText("");
            TotalPrice.setText("");
            TotalCost.setText("");
            TotalDiscount.setText("");
            Revenue.setText("");
            Loss.setText("");
            tvrRevenueFull.setText("");

            // updateByDate rebuilds the item section and getFullReport rebuilds the full report
            // for the new start date.
            updateByDate();
            getFullReport();

        }

    };

}
