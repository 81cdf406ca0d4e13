/*
 * Shows a shift's cash and sales summary in a scrolling view built from a fixed layout. The
 * constructor inflates the layout and caches its child views. A caller then passes either a shift
 * DTO, or a cash management report with its day-end adapter, to setData, which wraps that source
 * in a ShiftReportDataMapper. setData applies the permission flag to the detail sections first,
 * then binds the mapper's totals, the shift open and close details and five keyed breakdown lists
 * into those views. Each breakdown is rebuilt from scratch on every call, so the same view can be
 * reused for another report.
 */
package com.norvenex.customViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvenex.DTOs.ShiftReportsDTO;
import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.models.CashManagementReport;
import com.norvenex.models.ShiftReportDataMapper;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import dranetia.shreyans.R;

public class DraneTiaShiftReportDetailView extends ScrollView {
    /**
     * Holds the Activity found by unwrap, or else the innermost context that is not a wrapper. The
     * breakdown builders use it to inflate rows, apply text styles and read dimensions.
     */
    private final Context context;

    private static final String TAG = "ShiftReportDetailView";
    /**
     * Null until a setData overload runs. init and every list builder dereference it, so they must
     * only be reached through setData.
     */
    private ShiftReportDataMapper shiftReportDataMapper;
    /**
     * Holds the flag from the last setData call. Only changeUIWithPermission reads it.
     */
    private boolean hasAccessViewShiftReportDetails;

    private TextView
            cashOwnedTextView,
            cashRefundTextView,
            cashPaymentTextView,
            discountTextView,
            expCashAmountDrawerTextView,
            staringCashTextView,
            grossSaleTextView,
            netSaleTextView,
            paidInTextView,
            paidOutTextView,
            refundsTextView,
            shiftCloseTimeTextView,
            taxesTextView,
            shiftOpenUserTextView,
            shiftCloseUserTextView,
            cashCreditSettlementTextView,
            cashAdvancePaymentTextView,
            creditNoteTextView,
            txtUserTextView,
            txtShiftOpenTimeTextView,
            includeTaxesTextView,
            fixedChargeTextView;

    private LinearLayout paymentTypeWrapperLinearLayout, fixedChargeWrapperLinearLayout;
    private  LinearLayout paymentTypeCreditSettlementLinearLayout;

    /**
     * Every card here except the refund card follows the permission flag. The five cards that hold
     * a list are also hidden by their builder when that list is empty.
     */
    private CardView
            paymentTypeCreditSettlementWrapperCardView,
            paymentTypeWiseSaleWrapperCardView,
            paymentTypeWiseAdvanceWrapperCardView,
            paymentTypeWiseRefundWrapperCardView,
            salesSummeryDetailsWrapper,
            chargesWrapperCardView;

    private LinearLayout
            shiftOpenWrapperLinearLayout,
            shiftCloseWrapperLinearLayout,
            paymentTypeWiseAdvanceWrapperLinearLayout,
            paymentTypeWiseRefundWrapperLinearLayout,
            chargesLinearLayout,
            taxWrapperLinearLayout,
            includeTaxWrapperLinearLayout,
            cashDrawerPermissionWrapperLinearLayout;


    /**
     * Inflates the layout with this view as its parent, so the child views exist before initViews
     * looks them up by id.
     */
    public DraneTiaShiftReportDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.shift_report_detail_layout, this);
        // Stored unwrapped so that row inflation and styling later run against the Activity rather
        // than a theme or other wrapper.
        this.context = unwrap(context);
        // No value is read from the styled attributes. The finally block recycles the TypedArray
        // even if initViews throws.
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.draneTiaCart, 0, 0);

        try {
            initViews();
        } finally {
            styledAttributes.recycle();
        }
    }

    /**
     * Binds a report built from a shift DTO. Permission visibility is applied before init because
     * init can only hide most sections. Applying the flag first lets a permitted user see sections
     * again after an earlier empty report hid them.
     */
    public void setData (ShiftReportsDTO shiftDTO , boolean hasAccessViewShiftReportDetails) {
        this.shiftReportDataMapper = new ShiftReportDataMapper(shiftDTO);
        this.hasAccessViewShiftReportDetails = hasAccessViewShiftReportDetails;
        changeUIWithPermission();
        init();

    }

    /**
     * Follows the same flow as the DTO overload, but builds the mapper from a cash management
     * report and the day-end adapter.
     */
    public void setData(CashManagementReport report, DayEndAdapter dayEndAdapter, boolean hasAccessViewShiftReportDetails) {
        shiftReportDataMapper = new ShiftReportDataMapper(report, dayEndAdapter);
        this.hasAccessViewShiftReportDetails = hasAccessViewShiftReportDetails;
        changeUIWithPermission();
        init();
    }

    /**
     * Sets seven sections from one flag. The refund card and the shift open wrapper are not in
     * this set. Shift close is in it, and init never sets it visible, so without permission it
     * stays hidden whatever the close user is.
     */
    private void changeUIWithPermission () {
        salesSummeryDetailsWrapper.setVisibility(hasAccessViewShiftReportDetails ? View.VISIBLE : View.GONE);
        paymentTypeWiseSaleWrapperCardView.setVisibility(hasAccessViewShiftReportDetails ? View.VISIBLE : View.GONE);
        paymentTypeWiseAdvanceWrapperCardView.setVisibility(hasAccessViewShiftReportDetails ? View.VISIBLE : View.GONE);
        paymentTypeCreditSettlementWrapperCardView.setVisibility(hasAccessViewShiftReportDetails ? View.VISIBLE : View.GONE);
        shiftCloseWrapperLinearLayout.setVisibility(hasAccessViewShiftReportDetails ? View.VISIBLE : View.GONE);
        chargesWrapperCardView.setVisibility(hasAccessViewShiftReportDetails ? View.VISIBLE : View.GONE);
        cashDrawerPermissionWrapperLinearLayout.setVisibility(hasAccessViewShiftReportDetails ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the mapper's figures, adjusts row visibility and writes every text view, then rebuilds
     * the five breakdown lists in a fixed order. A JSONException from any list builder ends the
     * method at that point, and lists later in the order keep their rows from the previous call.
     */
    private void init() {
        try {
            // These start empty so that a failed lookup below leaves blank strings, which the
            // isEmpty checks then treat as a missing user.
            String shiftCloseUser = "", shiftCloseTime = "", shiftOpenUser = "", shiftOpenTime = "";
            // Read once here for the totals. The list builders read it again for each row.
            final int decimalPlaces = ProfileData.getInstance().getDecimalPlaces();

            double taxes = shiftReportDataMapper.getTaxes();
            double includeTaxes = shiftReportDataMapper.getIncludeTaxes();
            double fixedCharge = shiftReportDataMapper.getFixedCharges();
            // Forced visible on every bind, so a wrapper hidden for an earlier report can appear
            // again. The checks below may hide it once more.
            shiftOpenWrapperLinearLayout.setVisibility(View.VISIBLE);

            try {
                shiftOpenUser = shiftReportDataMapper.getShiftOpenUser();
                shiftCloseUser = shiftReportDataMapper.getShiftCloseUser();
                shiftOpenTime = shiftReportDataMapper.getShiftOpenTime();
                shiftCloseTime = shiftReportDataMapper.getShiftCloseTime();

            } catch (JSONException e) {
                // Strings read before the failing getter keep their values. For example, a failure
                // in getShiftCloseUser leaves shiftOpenUser set while both wrappers are hidden.
                Log.e(TAG, " data binding error : " + e.toString());
                shiftCloseWrapperLinearLayout.setVisibility(View.GONE);
                shiftOpenWrapperLinearLayout.setVisibility(View.GONE);
            }

            // An exact zero hides the row. Any non-zero value, including a negative one, keeps it
            // shown. A row hidden by an earlier report is shown again when its value is non-zero.
            if (taxes == 0) {
                taxWrapperLinearLayout.setVisibility(View.GONE);
            } else {
                taxWrapperLinearLayout.setVisibility(View.VISIBLE);
            }

            if(includeTaxes == 0) {
                includeTaxWrapperLinearLayout.setVisibility(View.GONE);
            } else {
                includeTaxWrapperLinearLayout.setVisibility(View.VISIBLE);
            }

            if (fixedCharge == 0) {
                fixedChargeWrapperLinearLayout.setVisibility(View.GONE);
            } else {
                fixedChargeWrapperLinearLayout.setVisibility(View.VISIBLE);
            }


            // This only hides. A close user never shows the close wrapper again here, so its
            // visibility otherwise comes from the permission flag.
            if (shiftCloseUser.isEmpty()) {
                shiftCloseWrapperLinearLayout.setVisibility(View.GONE);
            }
            // An empty open user hides the wrapper that was forced visible above.
            if (shiftOpenUser.isEmpty()) {
                shiftOpenWrapperLinearLayout.setVisibility(View.GONE);
            }

            // Each amount is formatted to the profile's decimal places. The last three rows reuse
            // the values read at the top, so the text shown matches the value that decided the
            // row's visibility.
            staringCashTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getStartingCash()));
            cashPaymentTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getCashPayment()));
            cashAdvancePaymentTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getAdvancePayment()));
            cashCreditSettlementTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getCashCreditSettlement()));
            cashRefundTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getCashRefund()));
            paidInTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getPaidIn()));
            paidOutTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getPaidOut()));
            expCashAmountDrawerTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getExpectedCashAmountInDrawer()));
            grossSaleTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getGrossSale()));
            refundsTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getRefund()));
            discountTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getDiscount()));
            creditNoteTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getCreditNote()));
            netSaleTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getNetSales()));
            // The cash owned row shows the mapper's total tendered figure.
            cashOwnedTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, shiftReportDataMapper.getTotalTendered()));
            taxesTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, taxes));
            includeTaxesTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, includeTaxes));
            fixedChargeTextView.setText(Utility.getDecimalPlaceString(decimalPlaces, fixedCharge));

            // A leading space separates the name from its label. The text is set even when the
            // wrapper is hidden.
            shiftOpenUserTextView.setText(" " + shiftOpenUser);
            // Passes the fixed pattern, the profile's date-time format and the raw time to
            // Utility.formatDate. An empty time left by a failed lookup is still passed through.
            txtShiftOpenTimeTextView.setText(Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), shiftOpenTime));
            shiftCloseUserTextView.setText(" " + shiftCloseUser);
            shiftCloseTimeTextView.setText(Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), shiftCloseTime));

            // Each builder clears its container before adding rows, so calling setData again
            // replaces the rows rather than appending to them.
            paymentTypeWiseSales();
            paymentTypeWiseAdvance();
            paymentTypeWiseRefund();
            paymentTypeWiseCreditSettlement();
            showChargesList();

        } catch (JSONException e) {
            Log.e(TAG, " data binding error : " + e.toString());
        }
    }

    /**
     * Adds one row per payment type to the sales container. HashMap iteration order is
     * unspecified, so the rows follow neither sorted nor insertion order. An empty map hides the
     * card, but a non-empty map never shows it here; that is left to changeUIWithPermission.
     */
    private void paymentTypeWiseSales() throws JSONException {
        final LayoutInflater inflater = LayoutInflater.from(context);

        @SuppressLint("InflateParams") View inflatedLayout;
        HashMap<String, Double> paymentTypeWiseSalesHashMap = shiftReportDataMapper.getPaymentTypeWiseSalesHashMap();
        // Clearing before the empty check also removes stale rows when the new report has none.
        paymentTypeWrapperLinearLayout.removeAllViews();

        if (paymentTypeWiseSalesHashMap.isEmpty()) {
            paymentTypeWiseSaleWrapperCardView.setVisibility(View.GONE);
        } else {
            for (Map.Entry<String, Double> entry : paymentTypeWiseSalesHashMap.entrySet()) {
                String paymentType = entry.getKey();
                // This unboxes the amount. A null value in the map would throw
                // NullPointerException, which the JSONException handlers in init do not catch.
                double value = entry.getValue();
                // The row is inflated without a parent, which is why the lint warning is
                // suppressed. Layout params are then set explicitly on its two text views.
                inflatedLayout = inflater.inflate(R.layout.payment_type_element, null);
                final TextView paymentTypeTextView = inflatedLayout.findViewById(R.id.payment_type);
                final TextView paymentAmountTextView = inflatedLayout.findViewById(R.id.payment_value);
                paymentTypeTextView.setTextAppearance(context, R.style.forms_text_views);
                paymentAmountTextView.setTextAppearance(context, R.style.forms_text_views);

                // Uses weight 1.0 with wrap-content sizes. The bottom margin is the dimension in
                // pixels truncated to int, so 8.75 becomes 8. Both text views share this one
                // params object.
                TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                lp.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.between_two_views));
                paymentTypeTextView.setLayoutParams(lp);
                paymentAmountTextView.setLayoutParams(lp);
                // Right-aligns the amount so that values line up at the end of the row.
                paymentAmountTextView.setGravity(Gravity.END);

                paymentTypeTextView.setText(paymentType);
                paymentAmountTextView.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), value));

                paymentTypeWrapperLinearLayout.addView(inflatedLayout);
            }
        }
    }

    /**
     * Builds rows the same way as the sales list, for advance payments by type, into the advance
     * container. An empty map hides the advance card, and a non-empty one relies on the permission
     * flag.
     */
    private void paymentTypeWiseAdvance() throws JSONException {
        final LayoutInflater inflater = LayoutInflater.from(context);

        @SuppressLint("InflateParams") View inflatedLayout;

        HashMap<String, Double> paymentTypeWiseAdvance = shiftReportDataMapper.getPaymentTypeWiseAdvance();
        paymentTypeWiseAdvanceWrapperLinearLayout.removeAllViews();

        if (paymentTypeWiseAdvance.isEmpty()) {
            paymentTypeWiseAdvanceWrapperCardView.setVisibility(View.GONE);
        } else {
            for (Map.Entry<String, Double> entry : paymentTypeWiseAdvance.entrySet()) {
                String paymentType = entry.getKey();
                double value = entry.getValue();
                inflatedLayout = inflater.inflate(R.layout.payment_type_element, null);
                final TextView paymentTypeTextView = inflatedLayout.findViewById(R.id.payment_type);
                final TextView paymentAmountTextView = inflatedLayout.findViewById(R.id.payment_value);
                paymentTypeTextView.setTextAppearance(context, R.style.forms_text_views);
                paymentAmountTextView.setTextAppearance(context, R.style.forms_text_views);

                TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                lp.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.between_two_views));
                paymentTypeTextView.setLayoutParams(lp);
                paymentAmountTextView.setLayoutParams(lp);
                paymentAmountTextView.setGravity(Gravity.END);
                paymentTypeTextView.setText(paymentType);
                paymentAmountTextView.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), value));

                paymentTypeWiseAdvanceWrapperLinearLayout.addView(inflatedLayout);
            }
        }
    }

    /**
     * Builds refund rows by payment type. The permission flag does not cover this card, so unlike
     * the other lists it is shown here whenever the map has entries, even for a user without
     * detail access.
     */
    private void paymentTypeWiseRefund() throws JSONException {
        final LayoutInflater inflater = LayoutInflater.from(context);

        @SuppressLint("InflateParams") View inflatedLayout;

        HashMap<String, Double> paymentTypeWiseRefund = shiftReportDataMapper.getPaymentTypeWiseRefund();
        paymentTypeWiseRefundWrapperLinearLayout.removeAllViews();

        if (paymentTypeWiseRefund.isEmpty()) {
            paymentTypeWiseRefundWrapperCardView.setVisibility(View.GONE);
        } else {
            paymentTypeWiseRefundWrapperCardView.setVisibility(View.VISIBLE);
            for (Map.Entry<String, Double> entry : paymentTypeWiseRefund.entrySet()) {
                String paymentType = entry.getKey();
                double value = entry.getValue();
                inflatedLayout = inflater.inflate(R.layout.payment_type_element, null);
                final TextView paymentTypeTextView = inflatedLayout.findViewById(R.id.payment_type);
                final TextView paymentAmountTextView = inflatedLayout.findViewById(R.id.payment_value);
                paymentTypeTextView.setTextAppearance(context, R.style.forms_text_views);
                paymentAmountTextView.setTextAppearance(context, R.style.forms_text_views);

                TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                lp.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.between_two_views));
                paymentTypeTextView.setLayoutParams(lp);
                paymentAmountTextView.setLayoutParams(lp);
                paymentAmountTextView.setGravity(Gravity.END);
                paymentTypeTextView.setText(paymentType);
                paymentAmountTextView.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), value));

                paymentTypeWiseRefundWrapperLinearLayout.addView(inflatedLayout);
            }
        }


    }

    /**
     * Builds credit settlement rows by payment type. An empty map hides the credit settlement
     * card, and a non-empty one relies on changeUIWithPermission for visibility.
     */
    private void paymentTypeWiseCreditSettlement() throws JSONException {
        final LayoutInflater inflater = LayoutInflater.from(context);

        @SuppressLint("InflateParams") View inflatedLayout;
        HashMap<String, Double> paymentTypeWiseCreditSettlement = shiftReportDataMapper.getPaymentTypeWiseCreditSettlement();
        paymentTypeCreditSettlementLinearLayout.removeAllViews();

        if (paymentTypeWiseCreditSettlement.isEmpty()) {
            paymentTypeCreditSettlementWrapperCardView.setVisibility(View.GONE);
        } else {
            for (Map.Entry<String, Double> entry : paymentTypeWiseCreditSettlement.entrySet()) {
                String paymentType = entry.getKey();
                double value = entry.getValue();
                inflatedLayout = inflater.inflate(R.layout.payment_type_element, null);
                final TextView paymentTypeTextView = inflatedLayout.findViewById(R.id.payment_type);
                final TextView paymentAmountTextView = inflatedLayout.findViewById(R.id.payment_value);
                paymentTypeTextView.setTextAppearance(context, R.style.forms_text_views);
                paymentAmountTextView.setTextAppearance(context, R.style.forms_text_views);

                TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                lp.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.between_two_views));
                paymentTypeTextView.setLayoutParams(lp);
                paymentAmountTextView.setLayoutParams(lp);
                paymentAmountTextView.setGravity(Gravity.END);

                paymentTypeTextView.setText(paymentType);
                paymentAmountTextView.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), value));

                paymentTypeCreditSettlementLinearLayout.addView(inflatedLayout);
            }
        }
    }

    /**
     * Builds charge rows keyed by charge name, using the same row layout and styling as the
     * payment lists. An empty map hides the charges card.
     */
    private void showChargesList() throws JSONException {
        final LayoutInflater inflater = LayoutInflater.from(context);

        @SuppressLint("InflateParams") View inflatedLayout;
        HashMap<String,Double> chargesList = shiftReportDataMapper.getChargesList();
        chargesLinearLayout.removeAllViews();

        if (chargesList.isEmpty()) {
            chargesWrapperCardView.setVisibility(View.GONE);
        } else {
            for (Map.Entry<String,Double> charge : chargesList.entrySet()) {
                String chargeName = charge.getKey();
                double chargeValue = charge.getValue();
                inflatedLayout = inflater.inflate(R.layout.payment_type_element,null);
                final TextView chargeNameTextView = inflatedLayout.findViewById(R.id.payment_type);
                final TextView chargeAmountTextView = inflatedLayout.findViewById(R.id.payment_value);
                chargeNameTextView.setTextAppearance(context, R.style.forms_text_views);
                chargeAmountTextView.setTextAppearance(context, R.style.forms_text_views);

                TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                lp.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.between_two_views));
                chargeNameTextView.setLayoutParams(lp);
                chargeAmountTextView.setLayoutParams(lp);
                chargeAmountTextView.setGravity(Gravity.END);

                chargeNameTextView.setText(chargeName);
                chargeAmountTextView.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), chargeValue));

                chargesLinearLayout.addView(inflatedLayout);
                // Writes one debug log entry for each charge row added.
                Log.d(TAG, "_charges_ " + chargeName + " - " + chargeValue);
            }
        }
    }

    /**
     * Caches views by id from the layout inflated in the constructor. It must run after that
     * inflation, or every lookup returns null. It is called only from the constructor, so the
     * fields always refer to the one inflated layout.
     */
    private void initViews() {
        staringCashTextView = findViewById(R.id.staring_cash);
        shiftOpenUserTextView = findViewById(R.id.txt_open_user);
        shiftCloseUserTextView = findViewById(R.id.txt_close_user);
        shiftCloseTimeTextView = findViewById(R.id.txt_shift_close_time);
        cashPaymentTextView = findViewById(R.id.cash_payment);
        cashRefundTextView = findViewById(R.id.cash_refund);
        paidInTextView = findViewById(R.id.paid_in);
        paidOutTextView = findViewById(R.id.paid_out);
        expCashAmountDrawerTextView = findViewById(R.id.exp_cash_amount_drawer);
        refundsTextView = findViewById(R.id.refunds);
        discountTextView = findViewById(R.id.discount);
        includeTaxesTextView = findViewById(R.id.include_taxes);
        cashOwnedTextView = findViewById(R.id.cash_owned);
        grossSaleTextView = findViewById(R.id.gross_sale);
        netSaleTextView = findViewById(R.id.net_sale);
        cashCreditSettlementTextView = findViewById(R.id.cash_credit_settlement);
        cashAdvancePaymentTextView = findViewById(R.id.cash_advance_payment);
        taxesTextView = findViewById(R.id.taxes);
        txtUserTextView = findViewById(R.id.txt_user);
        txtShiftOpenTimeTextView = findViewById(R.id.txt_shift_open_time);
        shiftOpenWrapperLinearLayout = findViewById(R.id.shift_open_wrapper);
        shiftCloseWrapperLinearLayout = findViewById(R.id.shift_close_wrapper);
        paymentTypeWrapperLinearLayout = findViewById(R.id.payment_type_wrapper);
        creditNoteTextView = findViewById(R.id.credit_note);
        paymentTypeCreditSettlementLinearLayout = findViewById(R.id.payment_type_credit_settlement);
        fixedChargeTextView = findViewById(R.id.fixed_charge);

        paymentTypeCreditSettlementWrapperCardView = findViewById(R.id.payment_type_credit_settlement_wrapper);
        paymentTypeWiseSaleWrapperCardView = findViewById(R.id.payment_type_wise_sale_wrapper);
        paymentTypeWiseAdvanceWrapperCardView = findViewById(R.id.payment_type_wise_advance_wrapper);
        paymentTypeWiseAdvanceWrapperLinearLayout = findViewById(R.id.advance_payment_type_wrapper);
        paymentTypeWiseRefundWrapperCardView = findViewById(R.id.payment_type_wise_refund_wrapper);
        paymentTypeWiseRefundWrapperLinearLayout = findViewById(R.id.payment_type_refund_wrapper);
        salesSummeryDetailsWrapper = findViewById(R.id.sales_summery_details_wrapper);
        chargesLinearLayout = findViewById(R.id.charges);
        chargesWrapperCardView = findViewById(R.id.charges_wrapper);
        taxWrapperLinearLayout = findViewById(R.id.tax_wrapper);
        includeTaxWrapperLinearLayout = findViewById(R.id.include_tax_wrapper);
        fixedChargeWrapperLinearLayout = findViewById(R.id.fixed_charge_wrapper);
        cashDrawerPermissionWrapperLinearLayout = findViewById(R.id.cash_drawer_permission_wrapper);
    }

    /**
     * Peels off ContextWrapper layers until it reaches an Activity or a context that is not a
     * wrapper. For example, a ContextThemeWrapper around an Activity yields the Activity, while a
     * context that is neither is returned unchanged.
     */
    public Context unwrap(Context context) {
        while (true) {
            // The Activity check comes first because Activity itself extends ContextWrapper.
            // Without it, the loop would step past the Activity and return the Activity's base
            // context.
            if (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                continue;
            }
            return context;
        }
    }
}
