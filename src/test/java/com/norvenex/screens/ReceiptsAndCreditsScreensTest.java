/*
 * Exercises the sales screens for past receipts, refunds and customer credit through the
 * navigation drawer. salesRow opens a Sales entry by its caption and hands back whatever fragment
 * fills the body, and each caller casts it to the screen it expects. boundRow and firstShownRow
 * give two ways to reach a list row. The first binds one row straight from the adapter, and the
 * second lays the list out so its rows are real children. Each test seeds a sale through TestShop
 * before navigating, so the screens load it from the database.
 */
package com.norvenex.screens;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norvenex.TestShop;
import com.norvenex.fragments.CommonSalesFragment;
import com.norvenex.fragments.CustomerAllCreditOutStandingFragment;
import com.norvenex.fragments.PastReceiptFragment1;
import com.norvenex.fragments.custormer.CreditInvoiceFragment;
import com.norvenex.fragments.custormer.Credit_setlment;
import com.norvenex.fragments.sales.CreateCreditNoteCashRefund;
import com.norvenex.models.LocationCredit;
import com.norvenex.models.PaymentMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.ReceiptDynamicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Past receipts by number; a refund; credit invoices listed on opening, and settled from the outstanding customer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class ReceiptsAndCreditsScreensTest {

    /**
     * No class is asserted here, so a caller landing on the wrong screen fails at its cast.
     */
    private static Fragment salesRow(MainActivity activity, int row) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.sales));
        Shop.idle();
        ListView rows = Shop.shown(activity, R.id.container_body_main, CommonSalesFragment.class).getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(row)));
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Creates and binds a holder straight from the adapter, so a row exists even when the list was
     * never laid out. Listeners set during binding still fire, but the row is not attached to the
     * list.
     */
    private static View boundRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void pastReceiptRowsShowTheirInvoiceNumbers() throws Exception {
        // These module codes are granted to the cashier with full access before MainActivity
        // starts.
        MainActivity activity = Shop.open("2050", "1062", "1093");
        DataBase db = new DataBase(activity);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 1);
        // pay returns the invoice number that the row's text must carry.
        String invoice = TestShop.pay(db, PaymentMethod.cashPayment);
        PastReceiptFragment1 list = (PastReceiptFragment1) salesRow(activity, R.string.common_sales_past_invoices);
        // Position 0 is the only receipt, the one just paid.
        View row = boundRow(list.getView().findViewById(R.id.rv_past_receipts), 0);
        assertEquals(activity.getString(R.string.past_receipt_adapter_rep_invoice_number) + " " + invoice,
                ((TextView) row.findViewById(R.id.key_primary)).getText().toString());
    }

    /** The first row of a list laid out as the screen shows it. */
    private static View firstShownRow(RecyclerView list) {
        // Measuring at exactly 1200 wide and at most 400 high, then laying out, makes the list
        // create real children. getChildAt(0) is then the on-screen row, and it is null if the
        // list is empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1200, list.getMeasuredHeight());
        return list.getChildAt(0);
    }

    /** The refund screen of the first past receipt: its item list. */
    private static RecyclerView refundScreen(MainActivity activity) {
        PastReceiptFragment1 list = (PastReceiptFragment1) salesRow(activity, R.string.common_sales_past_invoices);
        // The receipt is chosen first by tapping its card, so that refund acts on it.
        boundRow(list.getView().findViewById(R.id.rv_past_receipts), 0).findViewById(R.id.card_wrapper).performClick();
        Shop.idle();
        list.getView().findViewById(R.id.refund).performClick();
        Shop.idle();
        return Shop.shown(activity, R.id.container_body, CreateCreditNoteCashRefund.class).getView().findViewById(R.id.item_recycler);
    }

    @Test
    public void refundedQuantityIsNotOfferedAgain() throws Exception {
        MainActivity activity = Shop.open("2050", "1062", "1093", "3010", "3011", "1101");
        DataBase db = new DataBase(activity);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        // Two units are sold so that one can be refunded and one can remain.
        TestShop.tap("P1", 2);
        TestShop.pay(db, PaymentMethod.cashPayment);

        RecyclerView items = refundScreen(activity);
        // Each step takes the first row again after a fresh layout, because a click can rebind
        // rows.
        firstShownRow(items).findViewById(R.id.select).performClick();
        firstShownRow(items).findViewById(R.id.minus).performClick(); // 1 of the 2
        AlertDialog confirm = (AlertDialog) Shop.click(activity.findViewById(R.id.cash_refund));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // uploaded, then the invoice downloaded again
        // Waits through the upload and the fresh download until the past-receipt list is back.
        Shop.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof PastReceiptFragment1);

        // A second refund of the same receipt, opened the same way.
        items = refundScreen(activity);
        firstShownRow(items).findViewById(R.id.select).performClick();
        // Only 1 is offered: 2 sold minus the 1 already refunded.
        assertEquals("1", ((TextView) firstShownRow(items).findViewById(R.id.return_qty)).getText().toString());
    }

    @Test
    public void creditInvoiceIsListedAndSettledFromTheOutstandingCustomer() throws Exception {
        MainActivity activity = Shop.open("2050", "1062", "1093", "3010", "3011", "1101");
        DataBase db = new DataBase(activity);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        db.addCustomerData("C1", "Ann", "Lee", "ann@example.com", "0771234567", "", "", "", "", "", "", "", "", "C1", "");
        // Points the receipt at the stored customer so the credit sale is recorded against them.
        ReceiptDynamicData.getInstance().setCustomerId("C1");
        TestShop.tap("P1", 3);
        String invoice = TestShop.pay(db, PaymentMethod.creditPayment);
        // The outstanding total is 30, which is 3 × 10.00, matching the three units sold on
        // credit.
        LocationCredit credit = new LocationCredit(); // as the customer download stores it
        credit.customerId = "C1";
        credit.totalOutstanding = 30;
        db.addLocationCredit(Collections.singletonList(credit));

        CreditInvoiceFragment screen = (CreditInvoiceFragment) salesRow(activity, R.string.common_sales_customer_credit_setl);
        // One outstanding customer is expected in the common list on opening.
        assertEquals(1, ((ListView) screen.getView().findViewById(R.id.commonListView)).getAdapter().getCount());

        // A tap on the customer's row opens their list of open invoices.
        boundRow(screen.getView().findViewById(R.id.rvOutStandingCustomer), 0).findViewById(R.id.linearLayoutItemOutstandingCus).performClick();
        Shop.idle();
        ListView invoices = Shop.shown(activity, R.id.container_body, CustomerAllCreditOutStandingFragment.class).getView().findViewById(R.id.invoice_list);
        Shop.clickRow(invoices, 0);
        // The settlement screen may arrive after background work, so the test waits for it instead
        // of idling once.
        Shop.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof Credit_setlment);
        Fragment settlement = activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        // The settlement is handed the invoice, a non-empty transaction id and this terminal's key
        // as the original terminal.
        assertEquals(invoice, settlement.getArguments().getString("setlementInvoiceNo"));
        assertFalse(settlement.getArguments().getString("transactionId").isEmpty());
        assertEquals(TestShop.APP_KEY, settlement.getArguments().getString("originalTerminalKey"));
    }
}
