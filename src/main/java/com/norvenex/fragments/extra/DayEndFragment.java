/*
 * Wires the day-end screen around one CashManagementReport built when the view is created. That
 * report fixes expectedCash, and every edit of the counted-cash box redraws actual minus expected.
 * The day-end button runs runDayEnd and then swaps in HomeFragment. runDayEnd closes the open
 * DayEndLogs row or adds one, tags Cash rows with the resulting id, writes the closing fields into
 * the same report, stores its JSON form, prints it and refreshes MainActivity's shift data. The
 * figures saved and printed are therefore the ones computed when the screen opened, not at the
 * moment of the tap.
 */
package com.norvenex.fragments.extra;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.fragments.sales.CashManagement;
import com.norvenex.models.CashManagementReport;
import com.norvenex.printers.print_string_utils.CashManagementReportPrint;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.TimeUtility;
import com.norvenex.util.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Day end from cash management: shows the cash expected in the drawer, takes the counted amount,
 * closes the open shift in DayEndLogs (or logs a day end when none is open), stamps the shift's
 * Cash rows with its id, stores the shift report and prints it, then opens the sale screen (where a
 * new shift is started).
 */
public class DayEndFragment extends Fragment {

    /**
     * context and activity are the same object from onAttach; dataBase must exist before
     * onCreateView, which reads the report through it.
     */
    private Context context;
    private Activity activity;
    private DataBase dataBase;
    /**
     * Built once per view; runDayEnd adds the closing user, time, id and shop name to it, then
     * reportJson and the printer read it back.
     */
    private CashManagementReport report;
    /**
     * Set only in onCreateView, so the shown difference, the DayEndLogs row and the stored report
     * all use the drawer total from when the screen opened.
     */
    private double expectedCash;
    /**
     * Profile decimal places, used both to parse the typed amount and to format every figure
     * shown.
     */
    private int decimalPlace;
    private EditText actualCashEditText;
    private TextView differenceTextView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
        dataBase = new DataBase(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_day_end, container, false);
        TextView expectedTextView = rootView.findViewById(R.id.expected_cash);
        actualCashEditText = rootView.findViewById(R.id.actual_cash);
        differenceTextView = rootView.findViewById(R.id.cash_difference);
        Button dayEnd = rootView.findViewById(R.id.btn_day_end);
        Button back = rootView.findViewById(R.id.btn_back);

        decimalPlace = ProfileData.getInstance().getDecimalPlaces();
        report = new CashManagementReport(dataBase, true);
        expectedCash = report.getCashManagementReportWrapper().getExpectedCashAmount();
        expectedTextView.setText(Utility.getDecimalPlaceString(decimalPlace, expectedCash));
        // Fills the difference once before any typing, so the field is never blank on first show.
        showDifference();
        actualCashEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit; e.g. expected 120.00 with 100 typed shows -20.00 at
                // two decimal places.
                showDifference();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dayEnd.setOnClickListener(v -> {
            // Disabled before anything runs, so a quick second tap cannot run the day end again
            // before the fragment is replaced.
            v.setEnabled(false);
            runDayEnd();
            ((MainActivity) activity).replaceFragment(new HomeFragment());
        });
        back.setOnClickListener(v -> back());
        return rootView;
    }

    private double getActualCash() {
        // Parsed by Utility with locale rules at the profile's decimal places, so the same input
        // gives the same value in showDifference and runDayEnd.
        return Utility.convertLocaleDouble(actualCashEditText.getText().toString(), decimalPlace);
    }

    private void showDifference() {
        // Positive means more cash was counted than expected, negative means less.
        differenceTextView.setText(Utility.getDecimalPlaceString(decimalPlace, getActualCash() - expectedCash));
    }

    private void runDayEnd() {
        // One timestamp serves as close time for the log row, the report, the stored shift and the
        // JSON, so they all match.
        String now = TimeUtility.getCurrentDateTime();
        String user = SharedPref.getLoggedUser(context);
        double actualCash = getActualCash();
        double difference = actualCash - expectedCash;
        DayEndAdapter shift = dataBase.getDayEndData();
        String dayEndId;
        String shiftOpenTime = now;
        // An open shift keeps its row, transaction date and opening time. With no row, or a closed
        // one, a new row is added that opens and closes at now, so the stored open time equals the
        // close time.
        if (shift != null && shift.isShiftOpen == 1) {
            dataBase.updateDayEndLogs(shift.getId(), shift.getTransactionDate(), now, user, difference, actualCash);
            dayEndId = String.valueOf(shift.getId());
            shiftOpenTime = shift.shiftOpenTime;
        } else {
            dayEndId = dataBase.addDayEndLogs(now, now, user, difference, actualCash);
        }
        // Placed after both branches because it needs the id that either path produced.
        dataBase.updateDayEndId(dayEndId);

        report.setActualCashAmount(actualCash);
        report.setShiftCloseUser(user);
        report.setShiftEndTime(now);
        report.setDayEndId(dayEndId);
        // Must be set before reportJson, which reads the shop name back through
        // report.getShopName.
        report.setShopName(dataBase.getShopName(ProfileData.getInstance().getLocationID()));
        // A JSON failure is only logged: the log row and Cash ids already written stay, and
        // printing still happens.
        try {
            dataBase.addShiftReports(dayEndId, shiftOpenTime, now, user, reportJson(shift, shiftOpenTime, now, user, dayEndId, actualCash, difference));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CashManagementReportPrint(report, context).print();
        // Reloads the latest shift row so MainActivity's copy reflects the one just closed or
        // added.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setDayEndData(dataBase.getDayEndData());
        }
    }

    /**
     * The stored shift report, in the keys PastShiftEndReportsDialog and ShiftReportDataMapper read.
     */
    private String reportJson(DayEndAdapter shift, String openTime, String closeTime, String user, String dayEndId,
                              double actualCash, double difference) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Starting Cash", report.getStartingCash());
        json.put("Cash Payment", report.getCashSale());
        json.put("Advance Payment", report.getCashAdvancePayment());
        json.put("Cash credit settlement", report.getCashCreditSettlement());
        json.put("Cash Refund", report.getCashRefund());
        json.put("Paid In", report.getPaidIn());
        json.put("Paid Out", report.getPaidOut());
        // Expected cash comes from the field fixed at view creation and net sale from the wrapper;
        // every other figure comes from the report's getters.
        json.put("Expected Cash Amount In Drawer", expectedCash);
        json.put("Gross Sale", report.getGrossSale());
        json.put("Refund", report.getRefund());
        json.put("Discount", report.getTotalDiscount());
        json.put("Credit Note", report.getTotalCreditNote());
        json.put("Net Sales", report.getCashManagementReportWrapper().getNetSale());
        json.put("Total Tendered", report.getTotalTendered());
        json.put("Actual cash amount", actualCash);
        json.put("Difference", difference);
        json.put("Taxes", report.getTaxExclude());
        json.put("Include taxes", report.getTaxInclude());
        json.put("Fixed charges", report.getFixCharges());
        // The opening user is the shift row's run_by when the row exists and has one; otherwise,
        // as with a newly added row, it is the closing user.
        json.put("shift_open_user", shift != null && shift.getRun_by() != null ? shift.getRun_by() : user);
        json.put("shift_close_user", user);
        json.put("shift_open_time", openTime);
        json.put("shift_close_time", closeTime);
        // The shift number is the DayEndLogs id as text, the same value passed to addShiftReports.
        json.put("shift_number", dayEndId);
        json.put("shop_name", report.getShopName());
        json.put("paymentwise_sales", toJsonArray(report.getPaymentTypeWiseSales()));
        json.put("paymentwise_advance", toJsonArray(report.getPaymentTypeWiseAdvance()));
        json.put("payment_type_wise_refund", toJsonArray(report.getPaymentTypeWiseRefunds()));
        json.put("payment_wise_credit_settlement", toJsonArray(report.getPaymentTypeWiseSettlement()));
        json.put("charges_wise_sale", toJsonArray(report.getChargesMap()));
        return json.toString();
    }

    /**
     * One single-key object per entry, e.g. {"Cash": 150.0}; the live key's suffix after the
     * CashManagementReport splitter is dropped.
     */
    private JSONArray toJsonArray(HashMap<String, Double> map) throws JSONException {
        JSONArray array = new JSONArray();
        // A null map still gives an empty array, so the key is always present in the JSON.
        if (map == null) return array;
        for (Map.Entry<String, Double> entry : map.entrySet()) {
            // E.g. a key "Card" + splitter + suffix becomes {"Card": 40.0}. Two keys with the same
            // prefix give two objects with the same name.
            array.put(new JSONObject().put(entry.getKey().split(CashManagementReport.splitter)[0], entry.getValue()));
        }
        return array;
    }

    private void back() {
        // Returns to CashManagement without writing anything.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, new CashManagement());
        transaction.commit();
    }
}
