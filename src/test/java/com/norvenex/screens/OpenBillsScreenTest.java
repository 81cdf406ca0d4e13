/*
 * Robolectric tests of the sale screen's open bills, run at a 1280×800 screen size. Each test
 * starts from the two bills held in twoHeldBills, and the number of the one named Table 4 is kept
 * in bill. laidOut forces a dialog's RecyclerView to measure and lay out, so its rows exist as
 * views that Shop.withText can find by text. The tests go from a button, or from a call the web
 * page's script would make, to the dialog it opens. From there they go into that dialog's rows or
 * callbacks and check the totals, the table a bill moves to, the pay callback and a reservation's
 * end time.
 */
package com.norvenex.screens;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.DTOs.COTimeDTO;
import com.norvenex.adapter.Employe;
import com.norvenex.dialog.DialogReservation;
import com.norvenex.dialog.MergeReceiptsDialog;
import com.norvenex.dialog.OpenBillsItemDialog;
import com.norvenex.dialog.TableReserveWebViewDialog;
import com.norvenex.dialog.TimeReservationDialog;
import com.norvenex.invoice.MergeSplitTest;
import com.norvenex.javaScript.TableReservationJavaScriptInterface;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.Utility;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open bills on the sale screen: held bills with their totals, opening one, the tables and moving a bill to one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class OpenBillsScreenTest {

    /**
     * The activity Shop.open returns, whose views sale looks up by id.
     */
    private MainActivity activity;
    /**
     * The database MergeSplitTest.stock hands back; the holds below, the move dialog and the
     * reservation test's staff insert all use it.
     */
    private DataBase db;
    /**
     * Invoice number of the bill held as Table 4, used to pick it out among the open bills and to
     * read it back after it moves.
     */
    private String bill;

    /**
     * Runs before each test, so every test sees exactly these two held bills and no state from the
     * others.
     */
    @Before
    public void twoHeldBills() throws Exception {
        // Opens the main activity through Shop with the listed codes; the tests below use the sale
        // screen's buttons that this gives.
        activity = Shop.open("3000", "3001", "3002", "3003", "3004", "3005", "3006", "3007", "3008", "3011", "3013");
        db = MergeSplitTest.stock(new DataBase(activity));
        // Holds the first bill, named Table 4, and keeps the number hold returns; the second hold,
        // named Bar 2 with an empty table argument, is not kept.
        bill = MergeSplitTest.hold(db, "Table 4", "T1", "P1", 2, "P2", 1);
        MergeSplitTest.hold(db, "Bar 2", "", "P3", 3);
    }

    /**
     * Returns the dialog's list only once it has an adapter and has been laid out at 1200×760. A
     * RecyclerView creates its item views only during layout, so without these steps withText
     * would find no rows.
     */
    private static RecyclerView laidOut(Dialog dialog, int list) {
        RecyclerView rv = dialog.findViewById(list);
        // Waits for the adapter first, because laying out a list that has no adapter yet produces
        // no rows.
        Shop.until(() -> rv.getAdapter() != null);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1200, 760);
        return rv;
    }

    /**
     * Looks a view up in the activity, where the sale screen's buttons are.
     */
    private View sale(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void heldBillsShowTheirTotalsAndOpen() {
        // The open bills button returns its dialog, and the held bills list inside it is laid out.
        RecyclerView bills = laidOut(Shop.click(sale(R.id.open_bill_button)), R.id.common_recyclerview);
        // Both held bills' totals appear among the rows, one for each bill from twoHeldBills.
        assertNotNull(Shop.withText(bills, "45.00"));
        assertNotNull(Shop.withText(bills, "24.00"));
        // Finds the text view; the loop climbs to the list's direct child, so the click lands on
        // the row's item view and not on the label inside it.
        View row = Shop.withText(bills, "Table 4");
        while (row.getParent() != bills) row = (View) row.getParent();
        // Clicking the row returns the dialog it opens, which must be that bill's item dialog and
        // show the same total.
        Dialog opened = Shop.click(row);
        assertTrue(opened instanceof OpenBillsItemDialog);
        assertNotNull(Shop.withText(opened.getWindow().getDecorView(), "45.00"));
    }

    @Test
    public void tablesShowTheirNamesAndABillMovesToOne() {
        // The table button opens a reservation dialog whose table list is laid out so its names
        // can be found.
        RecyclerView tables = laidOut(Shop.click(sale(R.id.add_table_button)), R.id.table_rv);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogReservation);
        assertNotNull(Shop.withText(tables, "Table 1"));
        assertNotNull(Shop.withText(tables, "Table 2"));
        // Closed so that the move dialog built below is the only one on screen.
        ShadowDialog.getLatestDialog().dismiss();

        // the move icon of the open bills, with Table 4 ticked
        ArrayList<OpenBillReceipt> all = new ArrayList<>(DataBase2.getAllKOTList1("", new ArrayList<>(), "", "", ""));
        // Only the held Table 4 bill is ticked, matched by the main invoice number kept from the
        // setup.
        ArrayList<OpenBillReceipt> ticked = new ArrayList<>();
        for (OpenBillReceipt r : all) if (r.getMainInvoiceNumber().equals(bill)) ticked.add(r);
        // STATE_MOVE makes the dialog move the ticked bills to a table rather than merge them.
        MergeReceiptsDialog move = new MergeReceiptsDialog(activity, all, ticked, db, MergeReceiptsDialog.STATE_MOVE);
        // A one-element array, because the lambda can only capture an effectively final local,
        // while the array's element can still be set from the listener.
        boolean[] moved = new boolean[1];
        move.setListener(merged -> moved[0] = merged);
        move.show();
        Shop.idle();
        // The dialog's list of tables is laid out so Table 2's row can be found and clicked.
        RecyclerView free = laidOut(move, R.id.tables_recycler);
        View table2 = Shop.withText(free, "Table 2");
        while (table2.getParent() != free) table2 = (View) table2.getParent();
        // Selects Table 2 by clicking its row's table layout; the merge button then carries out
        // the move.
        table2.findViewById(R.id.layout_table).performClick();
        move.findViewById(R.id.merge_button).performClick();
        // Waits until the listener reports a completed move before the database is read.
        Shop.until(() -> moved[0]);
        // The reservation row joins invoice number and table id with a space, so a bill moved to
        // T2 reads as its number followed by " T2".
        assertEquals(bill + " T2", MergeSplitTest.query("SELECT inv_no || ' ' || table_id FROM SelectedReservation"));
        assertEquals("T2", DataBase2.getKOTByMainInvoiceNumber(bill).getTableCodes());
    }

    @Test
    public void aBillCompletedFromTheWebTablesBillDialogGoesToPayment() {
        OpenBillReceipt[] paid = new OpenBillReceipt[1];
        // An anonymous subclass whose callbacks do nothing, except pay, which records the bill it
        // is handed so the test can check it.
        TableReserveWebViewDialog tables = new TableReserveWebViewDialog(activity, db) {
            @Override
            public void selectTable() {
            }

            @Override
            public void edit(OpenBillReceipt openBillReceipt) {
            }

            @Override
            public void delete(OpenBillReceipt openBillReceipt) {
            }

            @Override
            public void pay(OpenBillReceipt openBillReceipt, boolean isFromOpenBill, Dialog dialog, OpenBillsItemDialog openBillsItemDialog) {
                paid[0] = openBillReceipt;
            }
        };
        tables.show();
        // The page's script reaches the app through the JavaScript interface registered on this
        // view under the name "Android"; the next line calls its onView with the bill's number.
        WebView page = tables.findViewById(R.id.table_reserve_web_view);
        ((TableReservationJavaScriptInterface) shadowOf(page).getJavascriptInterface("Android")).onView(bill);
        // Lets the dialog that onView opens show before it is read as the latest dialog.
        Shop.idle();
        OpenBillsItemDialog opened = (OpenBillsItemDialog) ShadowDialog.getLatestDialog();
        // Completing the bill from its item dialog must end in the pay callback, with the same
        // bill.
        opened.completeDialog(DataBase2.getKOTByMainInvoiceNumber(bill));
        assertEquals(bill, paid[0].getMainInvoiceNumber());
    }

    @Test
    public void aReservationOfDaysEndsOnTheirLastDayAtTheStartHourPlusTheHours() {
        // A staff member is stored first, so the reservation panel has that person's row and 10
        // o'clock cell for pick to tap.
        Employe waiter = new Employe();
        waiter.setId("E1");
        waiter.setName("Waiter Sam");
        waiter.setType("1");
        db.insertEmploye(waiter);
        OpenBillReceipt receipt = new OpenBillReceipt();
        // The receipt starts empty; the dialog writes the picked time into its COTimeDTO, which
        // the assertions below read.
        TimeReservationDialog reservation = new TimeReservationDialog(activity, receipt, TimeReservationDialog.FOR_SAVE_ONLY) {
            @Override
            public String selectCustomer(TextView customerName, TextView customerTelephone) {
                return "";
            }

            @Override
            public void passValue(String invoice, String name, String telephone, String tableCode, String noOfSeat) {
            }

            @Override
            public void confirm(String employeeId, COTimeDTO coTimeDTO, String note, String selectedCustomerId) {
            }

            @Override
            public void edit(String mainInvoiceNumber, String customerName, String customerTelephone, String persons, String note) {
            }

            @Override
            public void delete(OpenBillReceipt receipt) {
            }

            @Override
            public void preBill(String invoice, String name, String persons) {
            }

            @Override
            public void onConfirmDismiss() {
            }
        };
        reservation.show();
        Shop.idle();
        // %tF formats the calendar as year-month-day, the form Utility.calculateEndDate takes and
        // the assertions compare against.
        String today = String.format(Locale.ENGLISH, "%tF", Calendar.getInstance());
        String tomorrow = Utility.calculateEndDate(1, today);

        // Worked case: start 10:00 plus 1 day and 2 hours ends tomorrow at 12:00, so the end hour
        // is 12.
        pick(reservation, 1, 2); // 10:00, one day and two hours
        assertEquals(12, receipt.getCoTimeDTO().getEndHour());
        assertEquals(tomorrow + " 12:00:00", receipt.getCoTimeDTO().getEndDate());

        // With 0 hours, one whole day is shown as ending one minute short of 24 hours: from 10:00
        // today to 09:59 tomorrow.
        pick(reservation, 1, 0); // 10:00, one whole day: 23 h 59 min
        assertEquals(today + " 10:00:00 - " + tomorrow + " 09:59:00", ((TextView) reservation.findViewById(R.id.time_range)).getText().toString());
    }

    /** Taps the staff member's 10 o'clock cell and confirms the picker with the days and hours given. */
    private static void pick(Dialog reservation, int days, int hours) {
        // The cell is reached by fixed child positions in the panel's views, so a change in the
        // panel's nesting breaks this lookup.
        ViewGroup panel = reservation.findViewById(R.id.time_reservation_panel);
        ViewGroup rows = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(11)).getChildAt(1).findViewById(R.id.pms_cell_container).performClick();
        // Lets the end time picker that the cell opens show, so getLatestDialog returns it.
        Shop.idle();
        Dialog time = ShadowDialog.getLatestDialog();
        ((NumberPicker) time.findViewById(R.id.pick_end_time_days)).setValue(days);
        ((NumberPicker) time.findViewById(R.id.pick_end_time_hour)).setValue(hours);
        // Confirming writes the picked days and hours back to the reservation dialog; idle lets
        // that update finish before the caller asserts.
        time.findViewById(R.id.btnConfirm).performClick();
        Shop.idle();
    }
}
