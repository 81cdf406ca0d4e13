/*
 * Checks past-receipt behaviour against a signed-in test shop. Receipts are made by tapping
 * products and paying, then read back through DataBase2's header queries, which filter by date
 * range, search text or cashier. A credit note list is printed on a configured built-in printer,
 * and the printer output log written under a temporary folder is checked. A saved receipt is
 * shared against a local back office, and the file it uploads is inspected. Callback results
 * travel through single-element arrays, which the tests poll while idling the Robolectric main
 * looper.
 */
package com.norvenex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norvenex.TestShop;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.dialog.DraneTiaProgressDialog;
import com.norvenex.helpers.pastReceipts.CNCRListPrintUtils;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.Receipt1;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.printers.sunmi.util.SunmiPrintHelper;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SendInvoiceEmail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backoffice.BackOffice;

/** PastReceiptFragment1's list of saved receipts by date, cashier and search, without deleted ones, and its print of the credit note list; a saved receipt shared as a link. */
@RunWith(RobolectricTestRunner.class)
public class PastReceiptsTest {

    /**
     * Each test gets a fresh directory, which serves as the device log location for printer
     * output.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pastReceiptsAreListedSearchedAndDeletedOnesLeaveTheList() throws Exception {
        DataBase db = TestShop.signedIn();
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 1);
        String first = TestShop.pay(db, PaymentMethod.cashPayment);
        TestShop.tap("P1", 2);
        String second = TestShop.pay(db, PaymentMethod.cashPayment);
        // Uses the same yyyy-MM-dd form as the date filters. Locale.ENGLISH keeps the digits ASCII
        // whatever the default locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());

        List<Receipt1> all = DataBase2.getReceiptListHeaders(today, today);
        // The list order is not asserted, so the numbers are sorted first. This relies on the
        // first invoice number sorting before the second.
        assertEquals(List.of(first, second), sorted(numbers(all)));
        // The one-argument overload searches by text, and only the second receipt matches.
        assertEquals(List.of(second), numbers(DataBase2.getReceiptListHeaders(second)));
        assertEquals(2, DataBase2.getReceiptListHeaders(today, today, TestShop.CASHIER).size());
        // A cashier name that made no sales returns an empty list rather than every receipt.
        assertEquals(0, DataBase2.getReceiptListHeaders(today, today, "someone else").size());

        // After this flag update, the first receipt leaves the date-range list while the second
        // remains.
        db.updateInvoiceDeleteFlag(first, false); // DeletePastReceiptFunc, once the back office agrees
        assertEquals(List.of(second), numbers(DataBase2.getReceiptListHeaders(today, today)));
    }

    @Test
    public void creditNoteListPrintsOnASunmiPrinterWithStyledReceipts() throws Exception {
        // The printer output log is written under this folder; it is read back from there at the
        // end of the test.
        System.setProperty("pos.device.log", folder.getRoot().getPath());
        DataBase db = TestShop.signedIn();
        ExternalPrinterAdapter printer = new ExternalPrinterAdapter(); // as the printer settings save it
        printer.printerDisplayName = "Counter";
        printer.printerModel = "SUNMI";
        printer.printerConnectionMethod = "USB";
        printer.paperSize = 2;
        printer.isStyledHeaderReceiptEnable = PrinterConstant.receiptPrintStyleText;
        db.addExternalPrinter(printer, TestShop.CASHIER);
        // Loads the stored printer into ProfileData so that the print utility finds it.
        ProfileData.getInstance().setExternalPrinter(db);
        CashRefundCreditNote creditNote = new CashRefundCreditNote();
        creditNote.setCN_CRId("CN-77");
        creditNote.setTotal(12.5);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SunmiPrintHelper.getInstance().initSunmiPrinterService(activity); // as MainActivity binds the built-in printer
        // The anonymous callback cannot assign a captured local variable, so the result is stored
        // in a one-element array.
        String[] status = {null};
        new CNCRListPrintUtils(activity, Collections.singletonList(creditNote)) { // PastReceiptFragment1's print button
            @Override
            public void receiptStringUtilsPrintingEnd(String result) {
                status[0] = result;
            }
        }.printReceipt();
        // Polls for up to 200 × 20 ms, about four seconds, and idles the main looper each time so
        // that callbacks posted to it run.
        for (int i = 0; i < 200 && status[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("finish", status[0]);
        String printed = new String(Files.readAllBytes(new File(folder.getRoot(), "printer-output.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains("CN-77"));
    }

    @Test
    public void aSharedReceiptSendsTheChangeGivenOnItsPayments() throws Exception {
        BackOffice.startForTests();
        DataBase db = TestShop.signedIn();
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 1);
        String invoice = TestShop.pay(db, PaymentMethod.cashPayment);
        // Sets Balance to 5 on the invoice's payment rows. The database is opened and then closed
        // again as a pair.
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE PaymentMethod SET Balance = 5 WHERE InvoiceNumber = ?", new Object[]{invoice}); // 15.00 handed over
        DatabaseManager.getInstance().closeDatabase();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] link = {null};
        // Constructing the object starts the share; no other method is called, and the result
        // arrives only through the callbacks below.
        new SendInvoiceEmail(activity, DataBase2.getReceiptByMainInvoiceNumber(invoice), true, true, false, 0, "", new DraneTiaProgressDialog(activity), true) { // ShareDialog's link share
            @Override
            public void onEmailSendSuccess() {
            }

            @Override
            public void onEmailSendFail() {
            }

            @Override
            public void onFileURLDownloadSuccess(String shareFileName, String downloadUrl) {
                link[0] = downloadUrl;
            }

            @Override
            public void onFileURLDownloadFail() {
                // A failure still ends the wait loop. The file lookup that follows then finds no
                // file named "failed" and throws.
                link[0] = "failed";
            }
        };
        for (int i = 0; i < 200 && link[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The file name is the last path segment of the download URL, so a URL ending in
        // "/r1.json" reads target/backoffice/files/r1.json.
        String sent = new String(Files.readAllBytes(new File("target/backoffice/files", link[0].substring(link[0].lastIndexOf('/') + 1)).toPath()), StandardCharsets.UTF_8);
        // The balance is sent as the text of a double, so 5 appears as "5.0".
        assertTrue(sent, sent.contains("\"balance\":\"5.0\""));
    }

    /**
     * Keeps the receipts' list order.
     */
    private static List<String> numbers(List<Receipt1> receipts) {
        List<String> numbers = new ArrayList<>();
        for (Receipt1 r : receipts) numbers.add(r.getMainInvoiceNumber());
        return numbers;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts a copy, leaving the caller's list unchanged.
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.sort(copy);
        return copy;
    }
}
