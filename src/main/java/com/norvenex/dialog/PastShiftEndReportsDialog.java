/*
 * Full-screen dialog that lists stored shift-end reports from DataBase and lets the user open and
 * print one. Tapping a list item stores it in shiftReportsDTO and switches the same dialog from
 * list mode to detail mode. The back icon returns from detail mode to the list, or dismisses the
 * dialog from list mode. Whether the detail scroll view is visible is the only record of which
 * mode is active. The print icon parses the stored item's report JSON into a new
 * CashManagementReport and prints it. The context must be a MainActivity, because the detail
 * binding casts it to one.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.DTOs.ShiftReportsDTO;
import com.norvenex.adapter.PastShiftReportsRecyclerViewAdapter;
import com.norvenex.customViews.DraneTiaShiftReportDetailView;
import com.norvenex.models.CashManagementReport;
import com.norvenex.printers.print_string_utils.CashManagementReportPrint;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Handles clicks on the back and print icons itself, telling them apart by view identity in
 * onClick.
 */
public class PastShiftEndReportsDialog extends Dialog implements View.OnClickListener {
    private final static String TAG = "PastShiftEndReportsD";
    private Context context;
    private Activity activity;
    private DataBase dataBase;

    private ImageView btnBackImageView;
    private ImageView printImageView;
    private TextView titleTextView;
    private TextView NoShiftsTextView; // no records in db
    private RecyclerView pastShiftReportsRecyclerView;
    private DraneTiaShiftReportDetailView shiftDataScrollView; // parsed report data

    /**
     * Set only by the adapter's item click, so it is null until an item is chosen. The print icon,
     * the only reader, is hidden in list mode, so printing always follows a selection.
     */
    private ShiftReportsDTO shiftReportsDTO; // to keep selected item for details view and print on print button click

    public PastShiftEndReportsDialog(Context context, DataBase dataBase) {
        // Uses the app theme instead of a dialog theme, so the dialog fills the screen.
        super(context, R.style.AppTheme);
        this.context = context;
        // Throws ClassCastException at construction if the context is not an Activity.
        this.activity = (Activity) context;
        this.dataBase = dataBase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.past_shift_end_reports_dialog_layout);

        // Paints the window background with R.color.tra_black.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));

        setCancelable(false);

        // Views must be found before init, which sets their visibility, text and listeners.
        findViews();
        init();
    }

    private void init() {

        // Always opens in list mode: the detail view and print icon are hidden.
        showShiftListLayout();

        ArrayList<ShiftReportsDTO> shiftReportsListAll = dataBase.getShiftReportsListAll();

        // The no-records text is only hidden here; with an empty list it keeps its visibility from
        // the layout.
        if (!shiftReportsListAll.isEmpty()) {
            NoShiftsTextView.setVisibility(View.GONE);
        }

        // Anonymous subclass so a click can store the item and switch the dialog to detail mode.
        PastShiftReportsRecyclerViewAdapter pastShiftReportsRecyclerViewAdapter = new PastShiftReportsRecyclerViewAdapter(shiftReportsListAll) {
            @Override
            public void onShiftEndItemClick(ShiftReportsDTO shiftEndReportItem) {
                // The item is stored before the layout switch and binding, so a later print click
                // reads the same report that is on screen.
                shiftReportsDTO = shiftEndReportItem;
                showShiftDetailLayout();
                setDataForShiftDetailView(shiftReportsDTO);
            }
        };

        pastShiftReportsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        pastShiftReportsRecyclerView.setAdapter(pastShiftReportsRecyclerViewAdapter);

        btnBackImageView.setOnClickListener(this);
        printImageView.setOnClickListener(this);
    }


    /**
     * Passes the report plus a flag that is true when MainActivity's getUserEnable for the given
     * key equals Constant.fullAccess; the detail view decides how to use it.
     */
    private void setDataForShiftDetailView(ShiftReportsDTO shiftReportsDTO) {
        /**
         *
         * set data to {@link DraneTiaShiftReportDetailView .setData()}
         *
         * */

        shiftDataScrollView.setData(shiftReportsDTO, ((MainActivity)activity).getUserEnable("3014") == Constant.fullAccess);
    }

    /**
     * Fills the caller's report from the item's JSON. Locals start at 0.0 or "" and are copied
     * into the report only after every required read succeeds.
     */
    private void setDataForShiftDetailPrint(ShiftReportsDTO shiftReportsDTO, CashManagementReport cashManagementReport) {

        double startingCash = 0.0;
        double cashSale = 0.0;
        double cashAdvancePayment = 0.0;
        double cashCreditSettlement = 0.0;
        double cashRefund = 0.0;
        double paidIn = 0.0;
        double paidOut = 0.0;
        double expectedCashAmountInDrawer = 0.0;
        double grossSale = 0.0;
        double totalRefund = 0.0;
        double totalDiscount = 0.0;
        double totalCreditNote = 0.0;
        double netSale = 0.0;
        double totalTendered = 0.0;
        double actualCashAmount = 0.0;
        double differance = 0.0;
        double taxExclude = 0.0;
        double taxInclude = 0.0;
        double fixCharges = 0.0;
        String shiftOpenUser = "";
        String shiftCloseUser = "";
        String sessionStartTime = "";
        String shiftEndTime = "";
        String dayEndId = "";
        String shopName = "";

        JSONObject jsonObject;

        JSONArray paymentWiseSalesJsonArray;
        JSONArray paymentWiseAdvanceJsonArray;
        JSONArray paymentWiseRefundsJsonArray;
        JSONArray paymentTypeWiseSettlementJsonArray;
        JSONArray chargesJsonArray;

        try {
            // Every numeric key read here is required. If any one is missing or not a number,
            // JSONException jumps to the outer catch, and none of the setters below run.
            jsonObject = new JSONObject(shiftReportsDTO.getReportJson());

            startingCash = jsonObject.getDouble("Starting Cash");
            cashSale = jsonObject.getDouble("Cash Payment");
            cashAdvancePayment = jsonObject.getDouble("Advance Payment");
            cashCreditSettlement = jsonObject.getDouble("Cash credit settlement");
            cashRefund = jsonObject.getDouble("Cash Refund");
            paidIn = jsonObject.getDouble("Paid In");
            paidOut = jsonObject.getDouble("Paid Out");
            expectedCashAmountInDrawer = jsonObject.getDouble("Expected Cash Amount In Drawer");
            grossSale = jsonObject.getDouble("Gross Sale");
            totalRefund = jsonObject.getDouble("Refund");
            totalDiscount = jsonObject.getDouble("Discount");
            totalCreditNote = jsonObject.getDouble("Credit Note");
            netSale = jsonObject.getDouble("Net Sales");
            totalTendered = jsonObject.getDouble("Total Tendered");
            actualCashAmount = jsonObject.getDouble("Actual cash amount");
            differance = jsonObject.getDouble("Difference");
            taxExclude = jsonObject.getDouble("Taxes");
            taxInclude = jsonObject.getDouble("Include taxes");
            fixCharges = jsonObject.getDouble("Fixed charges");

            // The string fields have their own catch, so a missing one does not stop the report.
            // Reads stop at the first failure: if shift_close_time is missing, the open user,
            // close user and start time are set, while end time, shift number and shop name stay
            // "".
            try {
                shiftOpenUser = jsonObject.getString("shift_open_user");
                shiftCloseUser = jsonObject.getString("shift_close_user");
                sessionStartTime = jsonObject.getString("shift_open_time");
                shiftEndTime = jsonObject.getString("shift_close_time");
                dayEndId = jsonObject.getString("shift_number");
                shopName = jsonObject.getString("shop_name");

            } catch (JSONException e) {
                Log.e(TAG, " data binding error : " + e.toString());
            }

            // These five arrays are required; a missing one also skips every setter.
            paymentWiseSalesJsonArray = jsonObject.getJSONArray("paymentwise_sales");
            paymentWiseAdvanceJsonArray = jsonObject.getJSONArray("paymentwise_advance");
            paymentWiseRefundsJsonArray = jsonObject.getJSONArray("payment_type_wise_refund");
            paymentTypeWiseSettlementJsonArray = jsonObject.getJSONArray("payment_wise_credit_settlement");
            chargesJsonArray = jsonObject.getJSONArray("charges_wise_sale");

            cashManagementReport.setStartingCash(startingCash);
            cashManagementReport.setCashAdvancePayment(cashAdvancePayment);
            cashManagementReport.setCashSale(cashSale);
            cashManagementReport.setCashCreditSettlement(cashCreditSettlement);
            cashManagementReport.setCashRefund(cashRefund);
            cashManagementReport.setRefund(totalRefund);
            cashManagementReport.setPaidIn(paidIn);
            cashManagementReport.setPaidOut(paidOut);
            cashManagementReport.setGrossSale(grossSale);
            cashManagementReport.setTotalDiscount(totalDiscount);
            cashManagementReport.setTotalCreditNote(totalCreditNote);
            cashManagementReport.setNetSale(netSale);
            cashManagementReport.setTotalTendered(totalTendered);
            cashManagementReport.setActualCashAmount(actualCashAmount);
            cashManagementReport.setDifferance(differance);
            cashManagementReport.setTaxExclude(taxExclude);
            cashManagementReport.setTaxInclude(taxInclude);
            cashManagementReport.setFixCharges(fixCharges);

            cashManagementReport.setPaymentTypeWiseSales(getHashMapFromJson(paymentWiseSalesJsonArray));
            cashManagementReport.setPaymentTypeWiseAdvance(getHashMapFromJson(paymentWiseAdvanceJsonArray));
            cashManagementReport.setPaymentTypeWiseRefunds(getHashMapFromJson(paymentWiseRefundsJsonArray));
            cashManagementReport.setPaymentTypeWiseSettlement(getHashMapFromJson(paymentTypeWiseSettlementJsonArray));
            cashManagementReport.setChargesMap(getHashMapFromJson(chargesJsonArray));
            // Marks the report as a shift-end report for the printer.
            cashManagementReport.setShiftEnd(true);

            cashManagementReport.setShiftOpenUser(shiftOpenUser);
            cashManagementReport.setShiftCloseUser(shiftCloseUser);
            cashManagementReport.setSessionStartTime(sessionStartTime);
            cashManagementReport.setShiftEndTime(shiftEndTime);
            cashManagementReport.setDayEndId(dayEndId);
            cashManagementReport.setShopName(shopName);


        } catch (JSONException e) {
            Log.e(TAG, " data binding error : " + e.toString());
        }
    }

    /**
     * Each array element must be an object whose first key maps to a number, such as {"Cash": 10}.
     * Only that first key is read. Keys repeated across elements overwrite earlier ones, so the
     * last wins: [{"Cash":10},{"Card":5}] gives {Cash=10.0, Card=5.0}.
     */
    private HashMap<String, Double> getHashMapFromJson(JSONArray jsonArray) throws JSONException {
        HashMap<String, Double> map = new HashMap<String, Double>();
        JSONObject tmpObj;

        for (int i = 0; i < jsonArray.length(); i++) {
            tmpObj = jsonArray.getJSONObject(i);
            String key = String.valueOf(tmpObj.keys().next());
            map.put(key, tmpObj.getDouble(key));
        }
        return map;
    }

    /**
     * Detail mode shows the report and the print icon, and the back icon shows a back arrow.
     */
    private void showShiftDetailLayout() {
        titleTextView.setText(R.string.past_shift_end_report_dialog_shift);
        shiftDataScrollView.setVisibility(View.VISIBLE);
        pastShiftReportsRecyclerView.setVisibility(View.GONE);
        printImageView.setVisibility(View.VISIBLE);
        btnBackImageView.setImageDrawable(context.getDrawable(R.drawable.ic_back_3791));
    }

    /**
     * List mode hides the report and print icon, and the back icon shows a close cross, since back
     * here dismisses.
     */
    private void showShiftListLayout() {
        titleTextView.setText(R.string.past_shift_end_report_dialog_shifts);
        shiftDataScrollView.setVisibility(View.GONE);
        pastShiftReportsRecyclerView.setVisibility(View.VISIBLE);
        printImageView.setVisibility(View.GONE);
        btnBackImageView.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_close_24));
    }

    @Override
    public void onClick(View view) {
        // Detail mode is recognised by the scroll view being visible, so back returns to the list
        // there and dismisses the dialog otherwise.
        if(view==btnBackImageView){
            /**
             *
             * | back btn --> | scroll view is visible | --> | true -> shift list visible  |
             *                                          (-)-------------------------------(-)--> | false -> dismiss dialog |
             *
             * */
            if (shiftDataScrollView.getVisibility()==View.VISIBLE){
                showShiftListLayout();
            }else {
                dismiss();
            }

        }else if(view==printImageView){

            // print shift data
            CashManagementReport cashManagementReport = new CashManagementReport();
            // A fresh report is built on every print click, so nothing carries over between
            // prints.
            setDataForShiftDetailPrint(shiftReportsDTO, cashManagementReport);

            // Sends the filled report to the printer helper with this dialog's context.
            CashManagementReportPrint cashManagementReportPrint = new CashManagementReportPrint(cashManagementReport, context);
            cashManagementReportPrint.print();
        }
    }

    /**
     * Looks up every view that init and the mode switches use.
     */
    private void findViews() {
        btnBackImageView = findViewById(R.id.btn_back);
        printImageView = findViewById(R.id.print);
        titleTextView = findViewById(R.id.textTitle);
        NoShiftsTextView = findViewById(R.id.no_shifts_found);
        pastShiftReportsRecyclerView = findViewById(R.id.past_shift_end_reports_list_recyclerview);
        shiftDataScrollView = findViewById(R.id.scrollview);
    }

}
