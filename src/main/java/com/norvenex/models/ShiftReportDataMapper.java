/*
 * Gives a shift report's totals, users, times and per-type breakdowns through one set of getters,
 * reading from one of two sources. One source is a stored report whose JSON text is parsed once at
 * construction. The other is a live CashManagementReport plus an optional DayEndAdapter. Each
 * getter checks the stored-report field first and reads a fixed JSON key; otherwise it asks the
 * live report, and most scalar getters throw a bare RuntimeException when neither source is set.
 * No field changes after construction, so the constructor chosen fixes the source for the object's
 * whole life.
 */
package com.norvenex.models;

import com.norvenex.DTOs.ShiftReportsDTO;
import com.norvenex.adapter.DayEndAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiftReportDataMapper {

    /**
     * Parsed form of the stored report's JSON, set only by the first constructor. It is null
     * whenever pastShiftReportsDTO is null, which is why every getter tests pastShiftReportsDTO
     * before touching it.
     */
    private JSONObject jsonObject;
    private ShiftReportsDTO pastShiftReportsDTO;
    private CashManagementReport cashManagementReport;
    /**
     * Read only by getShiftOpenUser and getShiftOpenTime; when it is null, those return an empty
     * string.
     */
    private DayEndAdapter dayEndAdapter;

    public ShiftReportDataMapper(ShiftReportsDTO shiftReportsDTO) {
        this.pastShiftReportsDTO = shiftReportsDTO;
        // Parsing here makes a malformed report fail at construction rather than at the first
        // getter; the checked JSONException is wrapped so the constructor need not declare it. A
        // null shiftReportsDTO fails on getReportJson before this point.
        try {
            this.jsonObject = new JSONObject(shiftReportsDTO.getReportJson());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Neither argument is checked. A null cashManagementReport leaves both sources unset, so the
     * scalar getters then throw RuntimeException, the map getters return an empty map, and the
     * close-user and close-time getters return an empty string.
     */
    public ShiftReportDataMapper(CashManagementReport cashManagementReport, DayEndAdapter dayEndAdapter) {
        this.cashManagementReport = cashManagementReport;
        this.dayEndAdapter = dayEndAdapter;
    }

    /**
     * Every scalar getter has this shape. The stored path uses getDouble or getString with an
     * exact key, including mixed case such as "Cash credit settlement", and throws JSONException
     * when the key is absent or of the wrong type; the live path reads the matching report figure.
     */
    public double getStartingCash() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Starting Cash");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getStartingCash();
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * In the live path, cash payment is the report's cash sale total.
     */
    public double getCashPayment() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Cash Payment");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getCashSale();
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Advance payment, expected drawer cash and net sales come from the report's wrapper object,
     * so in the live path that wrapper must be non-null.
     */
    public double getAdvancePayment() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Advance Payment");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getCashManagementReportWrapper().getCashAdvancePayment();
        } else {
            throw new RuntimeException();
        }
    }

    public double getCashCreditSettlement() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Cash credit settlement");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getCashCreditSettlement();
        } else {
            throw new RuntimeException();
        }
    }

    public double getCashRefund() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Cash Refund");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getCashRefund();
        } else {
            throw new RuntimeException();
        }
    }

    public double getPaidIn() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Paid In");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getPaidIn();
        } else {
            throw new RuntimeException();
        }
    }

    public double getPaidOut() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Paid Out");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getPaidOut();
        } else {
            throw new RuntimeException();
        }
    }

    public double getExpectedCashAmountInDrawer() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Expected Cash Amount In Drawer");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getCashManagementReportWrapper().getExpectedCashAmount();
        } else {
            throw new RuntimeException();
        }
    }

    public double getGrossSale() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Gross Sale");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getGrossSale();
        } else {
            throw new RuntimeException();
        }
    }

    public double getRefund() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Refund");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getRefund();
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Discount and credit note map to the report's total discount and total credit note figures.
     */
    public double getDiscount() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Discount");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getTotalDiscount();
        } else {
            throw new RuntimeException();
        }
    }

    public double getCreditNote() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Credit Note");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getTotalCreditNote();
        } else {
            throw new RuntimeException();
        }
    }

    public double getNetSales() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Net Sales");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getCashManagementReportWrapper().getNetSale();
        } else {
            throw new RuntimeException();
        }
    }

    public double getTotalTendered() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Total Tendered");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getTotalTendered();
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * In the live path, taxes map to the tax-exclusive total and getIncludeTaxes to the
     * tax-inclusive total.
     */
    public double getTaxes() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Taxes");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getTaxExclude();
        } else {
            throw new RuntimeException();
        }
    }

    public double getIncludeTaxes() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Include taxes");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getTaxInclude();
        } else {
            throw new RuntimeException();
        }
    }

    public double getFixedCharges() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getDouble("Fixed charges");
        } else if (cashManagementReport != null) {
            return cashManagementReport.getFixCharges();
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * In the live path the opening user comes from the day-end adapter, or is an empty string when
     * no adapter was supplied.
     */
    public String getShiftOpenUser() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getString("shift_open_user");
        } else if (cashManagementReport != null) {
            return dayEndAdapter != null ?  dayEndAdapter.getRun_by() : "";
        } else {
            throw new RuntimeException();
        }
    }

    public String getShiftOpenTime() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getString("shift_open_time");
        } else if (cashManagementReport != null) {
            return dayEndAdapter != null ? dayEndAdapter.shiftOpenTime : "";
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Close user and time exist only in stored reports. The live path, and an object with no
     * source, return an empty string instead of throwing.
     */
    public String getShiftCloseUser() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getString("shift_close_user");
        } else {
            return "";
        }
    }

    public String getShiftCloseTime() throws JSONException {
        if (pastShiftReportsDTO != null) {
            return jsonObject.getString("shift_close_time");
        } else {
            return "";
        }
    }

    /**
     * Stored breakdowns are JSON arrays of one-key objects: [{"Cash":120.0},{"Card":80.5}] becomes
     * {Cash=120.0, Card=80.5}. Only the first key of each object is read, and a repeated key keeps
     * the later value.
     */
    public HashMap<String, Double> getPaymentTypeWiseSalesHashMap() throws JSONException {
        HashMap<String, Double> paymentTypeWiseSales = new HashMap<>();

        if (pastShiftReportsDTO != null) {
            JSONArray paymentTypeWiseSalesJsonArray = jsonObject.getJSONArray("paymentwise_sales");
            for (int i = 0; i < paymentTypeWiseSalesJsonArray.length(); i++) {
                JSONObject arrayObject = paymentTypeWiseSalesJsonArray.getJSONObject(i);
                // keys().next() throws NoSuchElementException if an array element is an empty
                // object.
                String key = String.valueOf(arrayObject.keys().next());
                double valueObject = arrayObject.getDouble(key);
                paymentTypeWiseSales.put(key, valueObject);
            }
        } else if (cashManagementReport != null) {
            HashMap<String, Double> map = cashManagementReport.getPaymentTypeWiseSales();
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                // A live key loses everything from the "#-#-#-#" separator on, so "Cash#-#-#-#2"
                // becomes "Cash". Keys sharing a prefix collapse into one entry, and the source
                // map's iteration order decides which value survives. A key made only of the
                // separator splits into an empty array, hence the length check and the ""
                // fallback.
                String[] keyName = entry.getKey().split("#-#-#-#");
                String key = keyName.length > 0 ? keyName[0] : "";
                paymentTypeWiseSales.put(key, entry.getValue());
            }
        }

        return paymentTypeWiseSales;
    }

    /**
     * Stored advances, refunds and credit settlements live under "paymentwise_advance",
     * "payment_type_wise_refund" and "payment_wise_credit_settlement". A stored report missing one
     * of these arrays makes the matching getter throw JSONException.
     */
    public HashMap<String, Double> getPaymentTypeWiseAdvance() throws JSONException {
        HashMap<String, Double> paymentTypeWiseAdvance = new HashMap<>();

        if (pastShiftReportsDTO != null) {
            JSONArray paymentTypeWiseAdvanceJsonArray = jsonObject.getJSONArray("paymentwise_advance");
            for (int i = 0; i < paymentTypeWiseAdvanceJsonArray.length(); i++) {
                JSONObject arrayObject = paymentTypeWiseAdvanceJsonArray.getJSONObject(i);
                String key = String.valueOf(arrayObject.keys().next());
                double valueObject = arrayObject.getDouble(key);
                paymentTypeWiseAdvance.put(key, valueObject);
            }
        } else if (cashManagementReport != null) {
            // The live advance, refund and credit settlement maps are returned as the report gives
            // them, without the suffix stripping applied to sales and charges.
            paymentTypeWiseAdvance = cashManagementReport.getPaymentTypeWiseAdvance();
        }

        return paymentTypeWiseAdvance;
    }

    public HashMap<String, Double> getPaymentTypeWiseRefund() throws JSONException {
        HashMap<String, Double> paymentTypeWiseRefund = new HashMap<>();

        if (pastShiftReportsDTO != null) {
            JSONArray paymentTypeWiseRefundJsonArray = jsonObject.getJSONArray("payment_type_wise_refund");
            for (int i = 0; i < paymentTypeWiseRefundJsonArray.length(); i++) {
                JSONObject arrayObject = paymentTypeWiseRefundJsonArray.getJSONObject(i);
                String key = String.valueOf(arrayObject.keys().next());
                double valueObject = arrayObject.getDouble(key);
                paymentTypeWiseRefund.put(key, valueObject);
            }
        } else if (cashManagementReport != null) {
            paymentTypeWiseRefund = cashManagementReport.getPaymentTypeWiseRefunds();
        }

        return paymentTypeWiseRefund;
    }

    public HashMap<String, Double> getPaymentTypeWiseCreditSettlement() throws JSONException {
        HashMap<String, Double> paymentTypeWiseRefund = new HashMap<>();

        if (pastShiftReportsDTO != null) {
            JSONArray paymentTypeWiseRefundJsonArray = jsonObject.getJSONArray("payment_wise_credit_settlement");
            for (int i = 0; i < paymentTypeWiseRefundJsonArray.length(); i++) {
                JSONObject arrayObject = paymentTypeWiseRefundJsonArray.getJSONObject(i);
                String key = String.valueOf(arrayObject.keys().next());
                double valueObject = arrayObject.getDouble(key);
                paymentTypeWiseRefund.put(key, valueObject);
            }
        } else if (cashManagementReport != null) {
            paymentTypeWiseRefund = cashManagementReport.getPaymentTypeWiseSettlement();
        }

        return paymentTypeWiseRefund;
    }

    public HashMap<String, Double> getChargesList() throws JSONException {
        HashMap<String, Double> chargesList = new HashMap<>();

        if (pastShiftReportsDTO != null) {
            JSONArray chargesListJsonArray = jsonObject.getJSONArray("charges_wise_sale");
            for (int i = 0; i < chargesListJsonArray.length(); i++) {
                JSONObject arrayObject = chargesListJsonArray.getJSONObject(i);
                String key = String.valueOf(arrayObject.keys().next());
                double valueObject = arrayObject.getDouble(key);
                chargesList.put(key, valueObject);
            }
        } else if (cashManagementReport != null) {
            // Charges use the same suffix stripping as payment-type sales.
            HashMap<String, Double> map = cashManagementReport.getChargesMap();
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                String[] keyName = entry.getKey().split("#-#-#-#");
                String key = keyName.length > 0 ? keyName[0] : "";
                chargesList.put(key, entry.getValue());
            }
        }

        return chargesList;
    }

}
