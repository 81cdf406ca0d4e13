/*
 * Builds a cash-up snapshot for a shift from SQLite aggregate queries. The querying constructor
 * fixes a window running from the open day-end record's shift open time to the moment of
 * construction. setData then runs a fixed sequence of queries over invoices, payments, credit
 * notes, settlements, taxes and cash entries, storing each total in a field. Most queries share
 * the sessionStartTime/currentDateTime window and the profile's app key, and several reuse two
 * subquery strings that select the window's invoice and credit-note numbers. The no-argument
 * constructor runs nothing and leaves the values to the setters, and
 * getCashManagementReportWrapper hands the result to a wrapper that is built once.
 */
package com.norvenex.models;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ProfileData;
import com.norvenex.util.TimeUtility;
import com.norvenex.util.UserFunction;
import com.norvenex.wrappers.CashManagementReportWrapper;

import java.util.HashMap;

public class CashManagementReport {

    private static final String TAG = "CashManagementReport";
    /**
     * Joins a charge's tax_name and tax_code into one chargesMap key, so a reader can split the
     * key back into its two parts on this exact text.
     */
    public static final String splitter = "#-#-#-#";
    /**
     * Text fields default to empty strings. Only sessionStartTime, currentDateTime and
     * shiftOpenUser are set by the querying constructor; the others change only through their
     * setters.
     */
    private String shopName = "", sessionStartTime = "", currentDateTime = "", shiftOpenUser = "", shiftCloseUser = "", shiftEndTime = "", dayEndId = "";
    private boolean isShiftEnd = false;

    /**
     * Totals start at zero and keep that value whenever the query that fills them returns no row.
     * grossSale is added to rather than assigned, so it relies on starting from zero for each
     * instance.
     */
    private double totalSale = 0.00, startingCash = 0.00, cashSale = 0.00, cashAdvancePayment = 0.00, finishedCashAdvance = 0.00, cashCreditSettlement = 0.00, cashRefund = 0.00, refund = 0.00,
            paidIn = 0.00, paidOut = 0.00, totalCreditNote = 0.00, totalDiscount = 0.00, taxInclude = 0.00, taxExclude = 0.00, fixCharges = 0.00, totalCharge = 0.00, grossSale = 0.00, netSale = 0.00, totalTendered = 0.00, differance,
            actualCashAmount;

    /**
     * Each map is null until its query runs or its setter is called. All of them except the
     * refunds map are read through getters that return an empty map in place of null.
     */
    private HashMap<String, Double> paymentTypeWiseSettlement, paymentTypeWiseSales, paymentTypeWiseAdvance, paymentTypeWiseRefunds, chargesMap;

    /**
     * Created lazily by getCashManagementReportWrapper and then reused.
     */
    private CashManagementReportWrapper cashManagementReportWrapper;

    /**
     * Runs no queries: every total stays zero and every map stays null until the setters fill
     * them.
     */
    public CashManagementReport() {

    }

    /**
     * Loads the whole report before returning: setData fills every total for the window from the
     * open shift's start to the moment of construction. With no day-end record, the start falls
     * back to the current time, so only rows stamped at about the construction instant fall inside
     * the window.
     */
    public CashManagementReport(DataBase db, boolean isShiftEnd) {

        DayEndAdapter dayEndAdapter = db.getDayEndData();
        sessionStartTime = TimeUtility.getCurrentDateTime();
        if (dayEndAdapter != null) {
            sessionStartTime = dayEndAdapter.shiftOpenTime;
            this.shiftOpenUser = dayEndAdapter.getRun_by();
        }
        this.currentDateTime = TimeUtility.getCurrentDateTime();
        this.isShiftEnd = isShiftEnd;
        setData();
    }

    /**
     * Opens one shared connection, runs every query in a fixed order, then closes it. getRefund
     * and getCreditNote must stay ahead of getTotalTendered, which subtracts their results. An
     * exception from any query leaves this method before closeDatabase is reached.
     */
    private void setData() {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Both strings are subqueries, not lists: they are pasted into IN (...) clauses, so SQLite
        // selects the invoice numbers (not deleted, this app key, customizeTime in the window) and
        // the 'CR' credit-note ids afresh in each query that uses them. BETWEEN compares the
        // stored text, so the window follows time order only when the stored format sorts the same
        // way as text.
        String invoiceNumbers = "SELECT MainInvoiceNumber FROM Invoice WHERE customizeTime BETWEEN '" + sessionStartTime + "' AND '" + currentDateTime + "' AND flag_delete = 0 AND license_key = " + DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getAppKey()) + " GROUP BY MainInvoiceNumber";
        String creditNoteNumbers = "SELECT cnId FROM CreditNote WHERE date BETWEEN '" + sessionStartTime + "' AND '" + currentDateTime + "' AND flag_delete = 0 AND license_key = " + DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getAppKey()) + " AND type = 'CR' GROUP BY cnId";

        getTotalSale(db);
        getOpeningBalance(db);
        getCashSale(db);
        getCashAdvancePayment(db);
        getFinishedCashAdvance(db);
        getCashCreditSettlement(db);
        getCashRefund(db, creditNoteNumbers);
        getRefund(db, creditNoteNumbers);
        getPaidIn(db);
        getPaidOut(db);
        getCreditNote(db);
        getTotalDiscount(db, invoiceNumbers);
        getTaxInclude(db, invoiceNumbers);
        getTaxExclude(db, invoiceNumbers);
        getFixedCharge(db, invoiceNumbers);
        getGrossSale(db, invoiceNumbers);
        getTotalTendered(db, invoiceNumbers);
        getPaymentTypeWiseSale(db, invoiceNumbers);
        getPaymentTypeWiseAdvance(db);
        getPaymentTypeWiseCreditSettlement(db);
        getPaymentTypeWiseRefund(db, creditNoteNumbers);
        getChargesWiseSale(db, invoiceNumbers);

        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * Only invoices with TypeNumber 1 count. The inner GROUP BY keeps one InvoiceTotal per
     * MainInvoiceNumber, so an invoice stored as several rows adds its total once: three rows each
     * carrying 30.00 contribute 30.00, not 90.00.
     */
    private void getTotalSale(SQLiteDatabase db) {
        String sql = "SELECT SUM(InvoiceTotal) AS totalSale " +
                "FROM (" +
                "SELECT InvoiceTotal FROM Invoice " +
                "WHERE license_key = '" + ProfileData.getInstance().getAppKey() + "' " +
                "AND TypeNumber =1 " +
                "AND flag_delete = 0 " +
                "AND customizeTime BETWEEN '" + sessionStartTime + "' AND '" + currentDateTime + "' " +
                "GROUP BY MainInvoiceNumber" +
                ")";
        Log.d(TAG, "_getTotalSale_ " + sql);
        Cursor c = db.rawQuery(sql, null);
        // The outer SUM has no GROUP BY, so it always yields exactly one row, and this branch runs
        // even when no invoice matches.
        if (c.getCount() > 0) {
            c.moveToFirst();
            totalSale = c.getDouble(c.getColumnIndexOrThrow("totalSale"));
        }
        // Each cursor is closed right after it is read, because the single connection stays open
        // across every query in setData.
        c.close();
        Log.d(TAG, "_CashManagementReport_ totalSale = " + totalSale);
    }

    /**
     * Takes the newest 'Open Balance' cash entry, by highest id, at or after the session start.
     * There is no upper time bound, so an entry dated after currentDateTime is still picked.
     */
    private void getOpeningBalance(SQLiteDatabase db) {
        String sql = "SELECT amount FROM Cash WHERE datetime >= '" + sessionStartTime + "' AND reason = 'Open Balance' ORDER BY id DESC LIMIT 1";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            startingCash = c.getDouble(c.getColumnIndexOrThrow("amount"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ startingCash = " + startingCash);
    }


    /**
     * Sums non-advance cash payments in the window. Because of the GROUP BY PaymentType, no
     * matching payment means no row at all, so cashSale keeps its initial 0.00.
     */
    private void getCashSale(SQLiteDatabase db) {
        String sql = "SELECT SUM(Amount) AS Amount FROM PaymentMethod  " +
                "WHERE license_key = '" + ProfileData.getInstance().getAppKey() + "' " +
                "AND DateTime BETWEEN '" + sessionStartTime + "' AND '" + currentDateTime + "' " +
                "AND is_advance = 0 " +
                "AND flag_delete = 0 " +
                "AND PaymentType = 'Cash' " +
                "GROUP BY PaymentType";

        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            cashSale = c.getDouble(c.getColumnIndexOrThrow("Amount"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ cashSale = " + cashSale);
    }

    /**
     * Sums every cash payment flagged is_advance = 1 in the window, with no check on whether an
     * invoice exists for it.
     */
    private void getCashAdvancePayment(SQLiteDatabase db) {

        String sql = "SELECT SUM(Amount) AS amount FROM PaymentMethod WHERE license_key = '" + ProfileData.getInstance().getAppKey() + "' " +
                "AND is_advance=1 AND " +
                " DateTime BETWEEN '" + sessionStartTime + "' and '" + currentDateTime + "' " +
                "and PaymentType ='Cash' AND flag_delete = 0 ";

        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            cashAdvancePayment = c.getDouble(c.getColumnIndexOrThrow("amount"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ cashAdvancePayment = " + cashAdvancePayment);

    }

    /**
     * Sums cash advance payments (is_advance not 0) that have an Invoice row matching on
     * temp_invoice_number. The join yields one row per matching invoice row, so a payment tied to
     * a three-row invoice appears three times. The inner GROUP BY unique_id keeps one amount per
     * payment before the outer SUM adds them.
     */
    private void getFinishedCashAdvance(SQLiteDatabase db) {
        final String sql = "SELECT SUM(amount) AS amount FROM (" +
                "SELECT PaymentMethod.Amount AS amount FROM PaymentMethod " +
                "INNER JOIN Invoice ON PaymentMethod.InvoiceNumber = Invoice.temp_invoice_number " +
                "WHERE PaymentMethod.license_key = '" + ProfileData.getInstance().getAppKey() + "' AND " +
                "PaymentMethod.is_advance!=0 AND " +
                "PaymentMethod.flag_delete = 0 " +
                "AND Invoice.flag_delete = 0 " +
                "AND PaymentMethod.DateTime BETWEEN '" + sessionStartTime + "' and '" + currentDateTime + "' " +
                "and PaymentMethod.PaymentType ='Cash' GROUP BY PaymentMethod.unique_id" +
                ")";
        Log.d(TAG, "_getFinishedCashAdvance_ " + sql);
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            finishedCashAdvance = c.getDouble(c.getColumnIndexOrThrow("amount"));
        }
        c.close();


    }

    /**
     * Sums non-cancelled cash settlements of type SETTLEMENT, windowed on trsnsaction_date and
     * matched on license_key. getPaymentTypeWiseCreditSettlement filters on date_time and
     * original_key instead.
     */
    private void getCashCreditSettlement(SQLiteDatabase db) {

        String sql = "SELECT SUM (settlement_amount) AS amount FROM CreditSettlement WHERE trsnsaction_date BETWEEN '" + sessionStartTime + "' AND '" + currentDateTime + "' AND settlement_method = 'Cash' AND trsnsaction_type = 'SETTLEMENT' AND isCancel = '0' AND license_key = '" + ProfileData.getInstance().getAppKey() + "'";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            cashCreditSettlement = c.getDouble(c.getColumnIndexOrThrow("amount"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ creditSettlement = " + cashCreditSettlement);

    }

    /**
     * Both refund queries read the same 'CR' credit-note subquery. This one keeps only the
     * PaymentMethod.cashPayment method, while getRefund sums every method.
     */
    private void getCashRefund(SQLiteDatabase db, String creditNoteNumbers) {
        String sql = "SELECT SUM(payment_method_amount) AS cashRefund " +
                " FROM CreditNotePaymentMethod" +
                " WHERE credit_note_number IN (" + creditNoteNumbers + ") AND payment_method = " + DatabaseUtils.sqlEscapeString(PaymentMethod.cashPayment);
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            cashRefund = c.getDouble(c.getColumnIndexOrThrow("cashRefund"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ cashRefund = " + cashRefund);
    }

    /**
     * Sums refunds across all payment methods. getTotalTendered subtracts this value, so it must
     * already be loaded when that method runs.
     */
    private void getRefund(SQLiteDatabase db, String creditNoteNumbers) {
        String sql = "SELECT SUM(payment_method_amount) AS cashRefund " +
                " FROM CreditNotePaymentMethod" +
                " WHERE credit_note_number IN (" + creditNoteNumbers + ")";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            refund = c.getDouble(c.getColumnIndexOrThrow("cashRefund"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ getRefund = " + refund);
    }

    /**
     * Sums cnPrice over credit notes of type 'CN' in the window, which are a different type from
     * the 'CR' notes whose ids drive the refund queries.
     */
    private void getCreditNote(SQLiteDatabase db) {
        String sql = "SELECT SUM(cnPrice) AS creditNote " +
                " FROM CreditNote" +
                " WHERE license_key = '" + ProfileData.getInstance().getAppKey() + "' " +
                "AND flag_delete = 0 " +
                "AND type = 'CN' " +
                "AND date BETWEEN '" + sessionStartTime + "' AND '" + currentDateTime + "'";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            totalCreditNote = c.getDouble(c.getColumnIndexOrThrow("creditNote"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ totalCreditNote = " + totalCreditNote);

    }

    /**
     * Paid-in is not limited to the session window: it takes every Cash row of the pay-in type
     * that has day_end_id 0 and is_delete = 1.
     */
    private void getPaidIn(SQLiteDatabase db) {
        String sql = "SELECT SUM(amount) AS amount FROM Cash " +
                "WHERE day_end_id = 0 AND type = '" + UserFunction.payIn + "' AND is_delete = 1";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            paidIn = c.getDouble(c.getColumnIndexOrThrow("amount"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ paidIn = " + paidIn);
    }

    /**
     * Same selection as getPaidIn, using the pay-out type.
     */
    private void getPaidOut(SQLiteDatabase db) {
        String sql = "SELECT SUM(amount) AS amount FROM Cash " +
                "WHERE day_end_id = 0 AND type = '" + UserFunction.payOut + "' AND is_delete = 1";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            paidOut = c.getDouble(c.getColumnIndexOrThrow("amount"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ paidOut = " + paidOut);
    }

    /**
     * Counts only the raw invoice discount and item discount record types; any other
     * discount_record_type on these invoices is left out.
     */
    private void getTotalDiscount(SQLiteDatabase db, String invoiceNumbers) {
        String sql = "SELECT SUM(discount_value) AS discount FROM InvoiceDiscount " +
                "WHERE invoiceNumber IN(" + invoiceNumbers + ") AND (discount_record_type = " + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT + " OR discount_record_type = " + Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT + ")";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            totalDiscount = c.getDouble(c.getColumnIndexOrThrow("discount"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ totalDiscount = " + totalDiscount);
    }

    /**
     * The three tax queries differ only in tax_mode (2 here, 1 for taxExclude, 3 for fixCharges).
     * All of them skip rows with is_charge = 1, which getChargesWiseSale reads instead.
     */
    private void getTaxInclude(SQLiteDatabase db, String invoiceNumbers) {
        String sql = "SELECT SUM(itemTaxTotal) AS tax FROM InvoiceTax " +
                "WHERE invoice_number IN(" + invoiceNumbers + ") AND tax_mode = 2 AND is_charge = 0";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            taxInclude = c.getDouble(c.getColumnIndexOrThrow("tax"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ taxInclude = " + taxInclude);
    }

    private void getTaxExclude(SQLiteDatabase db, String invoiceNumbers) {
        String sql = "SELECT SUM(itemTaxTotal) AS tax FROM InvoiceTax " +
                "WHERE invoice_number IN(" + invoiceNumbers + ") AND tax_mode = 1 AND is_charge = 0";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            taxExclude = c.getDouble(c.getColumnIndexOrThrow("tax"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ taxExclude = " + taxExclude);
    }

    /**
     * fixCharges comes from tax_mode 3 rows that are not charges, so it is counted apart from
     * totalCharge and is not part of getGrossSale.
     */
    private void getFixedCharge(SQLiteDatabase db, String invoiceNumbers) {
        String sql = "SELECT SUM(itemTaxTotal) AS tax FROM InvoiceTax " +
                "WHERE invoice_number IN(" + invoiceNumbers + ") AND tax_mode = 3 AND is_charge = 0";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            fixCharges = c.getDouble(c.getColumnIndexOrThrow("tax"));
        }
        c.close();
        Log.d(TAG, "_CashManagementReport_ fixCharges = " + fixCharges);
    }

    /**
     * Rebuilds the line value from item rows plus their addons. sql1 scales the price by qty/1000:
     * ItemPrice 4.00 with qty 2500 gives 10.00. sql2 multiplies the addon price and addon qty by
     * the parent's qty/1000.0, so a 0.50 addon with qty 2 on that line adds 2.50.
     */
    private void getGrossSale(SQLiteDatabase db, String invoiceNumbers) {

        String sql1 = "SELECT SUM((ItemPrice* qty/1000)) AS total FROM Invoice WHERE Invoice.MainInvoiceNumber IN (" + invoiceNumbers + ")";
        String sql2 = "SELECT SUM(Invoice.qty/1000.0 * InvoiceItemAddons.price * InvoiceItemAddons.qty) AS total FROM Invoice INNER JOIN InvoiceItemAddons ON Invoice.originalLineNo = InvoiceItemAddons.originalLineNo WHERE Invoice.MainInvoiceNumber IN (" + invoiceNumbers + ")";

        // item total and addon total come back as separate rows and are summed below
        String sql = "SELECT * FROM (" + sql1 + ") UNION ALL SELECT * FROM (" + sql2 + ")";
        Log.d(TAG, "_getGrossSale_ " + sql);
        Cursor c = db.rawQuery(sql, null);
        // The union returns two rows, item total then addon total, and both are added into
        // grossSale. This method is called only from setData, so the field starts from 0.00.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                grossSale += c.getDouble(c.getColumnIndexOrThrow("total"));
            } while (c.moveToNext());
        }
        c.close();

    }

    /**
     * Payments recorded against the window's invoices, less all refunds and 'CN' credit notes:
     * 500.00 tendered with 40.00 refunded and 10.00 in credit notes gives 450.00.
     */
    private void getTotalTendered(SQLiteDatabase db, String invoiceNumbers) {
        String sql = "SELECT SUM(Amount) AS total FROM PaymentMethod WHERE InvoiceNumber IN (" + invoiceNumbers + ")";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            totalTendered = c.getDouble(c.getColumnIndexOrThrow("total")) - getRefund() - getTotalCreditNote();
        }
        c.close();
    }

    /**
     * Maps each payment type to its amount for the window's invoices, relabelling 'Credit Card' as
     * 'Card', as the advance and refund maps also do. Each call replaces the map with a new one.
     */
    private void getPaymentTypeWiseSale(SQLiteDatabase db, String invoiceNumbers) {
        String sql = "SELECT (CASE WHEN PaymentType = 'Credit Card' THEN 'Card' ELSE PaymentType END) AS PaymentType, SUM(Amount) AS Amount FROM PaymentMethod WHERE InvoiceNumber IN (" + invoiceNumbers + ") GROUP BY PaymentType";
        paymentTypeWiseSales = new HashMap<>();
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                paymentTypeWiseSales.put(c.getString(c.getColumnIndexOrThrow("PaymentType")), c.getDouble(c.getColumnIndexOrThrow("Amount")));
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * CO lists the MainInvoiceNumber of each customer order that is neither deleted nor complete.
     * Joining on it keeps only the window's advance payments that belong to such open orders. The
     * GROUP BY repeats the CASE, so 'Credit Card' and 'Card' fall into one 'Card' group.
     */
    private void getPaymentTypeWiseAdvance(SQLiteDatabase db) {

        String sql = "WITH CO AS (" +
                "    SELECT MainInvoiceNumber" +
                "    FROM customerOrder" +
                "    WHERE customer_order_delete_flag = 0 AND is_customer_order_complete = 0 GROUP BY MainInvoiceNumber" +
                ")" +
                " SELECT" +
                "     CASE" +
                "         WHEN PaymentMethod.PaymentType = 'Credit Card' THEN 'Card'" +
                "         ELSE PaymentMethod.PaymentType" +
                "     END AS PaymentType," +
                "     SUM(PaymentMethod.Amount) AS Amount" +
                " FROM" +
                "     PaymentMethod" +
                " INNER JOIN" +
                "     CO" +
                " ON" +
                "     PaymentMethod.InvoiceNumber = CO.MainInvoiceNumber" +
                " WHERE" +
                "     PaymentMethod.license_key = '" + ProfileData.getInstance().getAppKey() + "'" +
                "     AND PaymentMethod.is_advance = 1" +
                "     AND PaymentMethod.DateTime BETWEEN '" + sessionStartTime + "' AND '" + currentDateTime + "'" +
                "     AND flag_delete = 0" +
                " GROUP BY" +
                "     CASE" +
                "         WHEN PaymentMethod.PaymentType = 'Credit Card' THEN 'Card'" +
                "         ELSE PaymentMethod.PaymentType" +
                "     END";


        paymentTypeWiseAdvance = new HashMap<>();
        Log.i(TAG, "getPaymentTypeWiseAdvance: " + sql);
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                paymentTypeWiseAdvance.put(c.getString(c.getColumnIndexOrThrow("PaymentType")), c.getDouble(c.getColumnIndexOrThrow("Amount")));
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Keys the map by settlement_method as stored, without the 'Credit Card' relabelling. Rows
     * with an empty method are dropped, and the window is applied to date_time.
     */
    private void getPaymentTypeWiseCreditSettlement(SQLiteDatabase db) {
        String sql = "SELECT SUM(settlement_amount) AS settlement_amount, settlement_method " +
                "FROM CreditSettlement " +
                "WHERE trsnsaction_type = 'SETTLEMENT' " +
                "AND date_time BETWEEN '" + sessionStartTime + "' AND '" + currentDateTime + "' " +
                "AND original_key = '" + ProfileData.getInstance().getAppKey() + "' " + "AND isCancel = 0 " +
                "AND settlement_method != '' " +
                "GROUP BY settlement_method";
        Log.d(TAG, "_getPaymentTypeWiseCreditSettlement_ " + sql);
        paymentTypeWiseSettlement = new HashMap<>();
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                paymentTypeWiseSettlement.put(c.getString(c.getColumnIndexOrThrow("settlement_method")), c.getDouble(c.getColumnIndexOrThrow("settlement_amount")));
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Refunds per method for the window's 'CR' credit notes, with 'Credit Card' labelled as
     * 'Card'.
     */
    private void getPaymentTypeWiseRefund(SQLiteDatabase db, String creditNoteNumbers) {
        String sql = "SELECT (CASE WHEN payment_method = 'Credit Card' THEN 'Card' ELSE payment_method END) AS PaymentType, SUM(payment_method_amount) AS Amount " +
                "FROM CreditNotePaymentMethod " +
                "WHERE credit_note_number IN (" + creditNoteNumbers + ") GROUP BY payment_method";
        paymentTypeWiseRefunds = new HashMap<>();
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                paymentTypeWiseRefunds.put(c.getString(c.getColumnIndexOrThrow("PaymentType")), c.getDouble(c.getColumnIndexOrThrow("Amount")));
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Each charge code becomes one map entry, keyed tax_name + splitter + tax_code. Every charge
     * goes into the map, but only charges whose tax_mode is not 2 add to totalCharge: a mode-1
     * charge of 5.00 and a mode-2 charge of 3.00 give two entries and a totalCharge of 5.00.
     */
    private void getChargesWiseSale(SQLiteDatabase db, String invoiceNumbers) {
        String sql = "SELECT SUM(itemTaxTotal) AS itemTaxTotal, tax_code, tax_name,tax_mode FROM InvoiceTax WHERE invoice_number IN (" + invoiceNumbers + ") AND is_charge = 1 GROUP BY tax_code";
        Log.d(TAG, "_getPaymentTypeWiseCreditSettlement_ " + sql);
        chargesMap = new HashMap<>();
        // Reset so that totalCharge holds only this query's rows.
        totalCharge = 0.00;
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                chargesMap.put(c.getString(c.getColumnIndexOrThrow("tax_name")) + splitter + c.getString(c.getColumnIndexOrThrow("tax_code")), c.getDouble(c.getColumnIndexOrThrow("itemTaxTotal")));
                if (c.getInt(c.getColumnIndexOrThrow("tax_mode")) != 2) {
                    totalCharge += c.getDouble(c.getColumnIndexOrThrow("itemTaxTotal"));
                }

            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Built on the first call, and the same instance is returned on every later call.
     */
    public CashManagementReportWrapper getCashManagementReportWrapper() {
        if (cashManagementReportWrapper == null) {
            cashManagementReportWrapper = new CashManagementReportWrapper(this);
        }
        return cashManagementReportWrapper;
    }

    /**
     * The empty map returned for null is new and is not stored, so entries put into it are lost.
     * Use setChargesMap to attach a map.
     */
    public HashMap<String, Double> getChargesMap() {
        if (chargesMap == null) {
            return new HashMap<>();
        }
        return chargesMap;
    }

    public HashMap<String, Double> getPaymentTypeWiseSales() {
        if (paymentTypeWiseSales == null) {
            return new HashMap<>();
        }
        return paymentTypeWiseSales;
    }

    public HashMap<String, Double> getPaymentTypeWiseAdvance() {
        if (paymentTypeWiseAdvance == null) {
            return new HashMap<>();
        }
        return paymentTypeWiseAdvance;
    }

    public HashMap<String, Double> getPaymentTypeWiseSettlement() {
        if (paymentTypeWiseSettlement == null) {
            return new HashMap<>();
        }
        return paymentTypeWiseSettlement;
    }

    public double getStartingCash() {
        return startingCash;
    }

    public double getCashSale() {
        return cashSale;
    }

    public double getCashAdvancePayment() {
        return cashAdvancePayment;
    }

    public double getFinishedCashAdvance() {
        return finishedCashAdvance;
    }

    public double getCashCreditSettlement() {
        return cashCreditSettlement;
    }

    public double getCashRefund() {
        return cashRefund;
    }

    public double getRefund() {
        return refund;
    }

    /**
     * Setting refund after construction leaves totalTendered unchanged, because that value was
     * computed from the refund at load time.
     */
    public void setRefund(double refund) {
        this.refund = refund;
    }

    public double getPaidIn() {
        return paidIn;
    }

    public double getPaidOut() {
        return paidOut;
    }

    public double getTotalCreditNote() {
        return totalCreditNote;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public double getTaxInclude() {
        return taxInclude;
    }

    public double getTaxExclude() {
        return taxExclude;
    }

    public double getFixCharges() {
        return fixCharges;
    }

    public double getTotalSale() {
        return totalSale;
    }

    /**
     * Adds totalCharge from getChargesWiseSale to the item-plus-addon total: a grossSale of 100.00
     * with a totalCharge of 5.00 reports 105.00. setGrossSale changes only the first part.
     */
    public double getGrossSale() {
        return grossSale + totalCharge;
    }

    public double getTotalTendered() {
        return totalTendered;
    }

    /**
     * Changing the window after construction does not rerun the queries, because setData is called
     * only from the constructor.
     */
    public void setSessionStartTime(String sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public void setCurrentDateTime(String currentDateTime) {
        this.currentDateTime = currentDateTime;
    }

    public void setShiftOpenUser(String shiftOpenUser) {
        this.shiftOpenUser = shiftOpenUser;
    }

    public void setPaymentTypeWiseSettlement(HashMap<String, Double> paymentTypeWiseSettlement) {
        this.paymentTypeWiseSettlement = paymentTypeWiseSettlement;
    }

    public void setPaymentTypeWiseSales(HashMap<String, Double> paymentTypeWiseSales) {
        this.paymentTypeWiseSales = paymentTypeWiseSales;
    }

    public void setPaymentTypeWiseAdvance(HashMap<String, Double> paymentTypeWiseAdvance) {
        this.paymentTypeWiseAdvance = paymentTypeWiseAdvance;
    }

    /**
     * Unlike the other map getters, this returns the field as it is, so it is null on an instance
     * from the no-argument constructor until setPaymentTypeWiseRefunds is called.
     */
    public HashMap<String, Double> getPaymentTypeWiseRefunds() {
        return paymentTypeWiseRefunds;
    }

    public void setPaymentTypeWiseRefunds(HashMap<String, Double> paymentTypeWiseRefunds) {
        this.paymentTypeWiseRefunds = paymentTypeWiseRefunds;
    }

    public void setTotalSale(double totalSale) {
        this.totalSale = totalSale;
    }

    public void setStartingCash(double startingCash) {
        this.startingCash = startingCash;
    }

    public void setCashSale(double cashSale) {
        this.cashSale = cashSale;
    }

    public void setCashAdvancePayment(double cashAdvancePayment) {
        this.cashAdvancePayment = cashAdvancePayment;
    }

    public void setFinishedCashAdvance(double finishedCashAdvance) {
        this.finishedCashAdvance = finishedCashAdvance;
    }

    public void setCashCreditSettlement(double cashCreditSettlement) {
        this.cashCreditSettlement = cashCreditSettlement;
    }

    public void setCashRefund(double cashRefund) {
        this.cashRefund = cashRefund;
    }

    public void setPaidIn(double paidIn) {
        this.paidIn = paidIn;
    }

    public void setPaidOut(double paidOut) {
        this.paidOut = paidOut;
    }

    public void setTotalCreditNote(double totalCreditNote) {
        this.totalCreditNote = totalCreditNote;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setTaxInclude(double taxInclude) {
        this.taxInclude = taxInclude;
    }

    public void setTaxExclude(double taxExclude) {
        this.taxExclude = taxExclude;
    }

    public void setFixCharges(double fixCharges) {
        this.fixCharges = fixCharges;
    }

    public void setGrossSale(double grossSale) {
        this.grossSale = grossSale;
    }

    public void setNetSale(double netSale) {
        this.netSale = netSale;
    }

    /**
     * Stores the value as given; no refund or credit-note subtraction is applied.
     */
    public void setTotalTendered(double totalTendered) {
        this.totalTendered = totalTendered;
    }

    public void setDifferance(double differance) {
        this.differance = differance;
    }

    public String getSessionStartTime() {
        return sessionStartTime;
    }

    public String getShiftOpenUser() {
        return shiftOpenUser;
    }

    public boolean isShiftEnd() {
        return isShiftEnd;
    }

    public void setShiftEnd(boolean shiftEnd) {
        isShiftEnd = shiftEnd;
    }

    public String getShiftCloseUser() {
        return shiftCloseUser;
    }

    public void setShiftCloseUser(String shiftCloseUser) {
        this.shiftCloseUser = shiftCloseUser;
    }

    public String getShiftEndTime() {
        return shiftEndTime;
    }

    public void setShiftEndTime(String shiftEndTime) {
        this.shiftEndTime = shiftEndTime;
    }

    public String getDayEndId() {
        return dayEndId;
    }

    public void setDayEndId(String dayEndId) {
        this.dayEndId = dayEndId;
    }

    public void setActualCashAmount(double actualCashAmount) {
        this.actualCashAmount = actualCashAmount;
    }

    public double getActualCashAmount() {
        return actualCashAmount;
    }


    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Replaces the map only. totalCharge, and so getGrossSale, is not recomputed from it.
     */
    public void setChargesMap(HashMap<String, Double> chargesMap) {
        this.chargesMap = chargesMap;
    }
}
