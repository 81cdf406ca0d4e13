/*
 * Drives whole sales through the TestShop helpers (sign in, add taxes and products, tap items into
 * the cart, pay), then checks what each sale left behind. The first two tests read the stored rows
 * straight from SQLite through DatabaseManager, and every openDatabase call is matched by
 * closeDatabase in a finally block. The credit test runs against the in-process BackOffice
 * instead. It pushes the sale with a CloudUpload sync, downloads the customer's credit receipts
 * and looks for this invoice among them. Asynchronous steps are awaited by polling a flag while
 * idling the main looper.
 */
package com.norvenex.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.norvenex.TestShop;
import com.norvenex.api.apiCaller.DownloadCreditReceiptAPICaller;
import com.norvenex.models.Discount1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.WrapperCustomerCreditOutStandingDTO;
import com.norvenex.util.CloudUpload;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ReceiptDynamicData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backoffice.BackOffice;

/** A sale: cart, tax, payment, and the invoice, item, tax and payment rows it leaves. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest {

    @Test
    public void cashSaleSavesInvoiceItemsTaxAndPayment() throws Exception {
        // Every test starts from a signed-in shop, and the returned DataBase is the handle the
        // other helpers write products and taxes through.
        DataBase db = TestShop.signedIn();
        // The tax is added on top of the price, so Tea's 10% raises what is charged rather than
        // being taken out of it.
        TestShop.addTax(db, 1, "VAT", 10, ItemTax.itemTaxAddedToThePrice);
        TestShop.addProduct(db, "P1", "Tea", 10.00, "VAT");
        TestShop.addProduct(db, "P2", "Cake", 5.00);
        TestShop.tap("P1", 1);
        TestShop.tap("P1", 1); // the same plain item again joins its line
        TestShop.tap("P2", 1);

        // pay returns the main invoice number, and every later lookup is keyed on it.
        String invoice = TestShop.pay(db, PaymentMethod.cashPayment);

        OpenBillReceipt saved = DataBase2.getReceiptByMainInvoiceNumber(invoice);
        // There are two lines, not three, because the repeated Tea tap merged into one line with
        // quantity 2.
        assertEquals(2, saved.getReceiptItemList().size());
        assertEquals(27.00, saved.getReceiptWrapper().getReceiptGrandTotal(), 0.001); // 2 x 10 + 10% + 5
        SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
        // The three cursors in one try-with-resources are all closed before the finally releases
        // the database, and each query is filtered by this sale's invoice number.
        try (Cursor items = sql.rawQuery("SELECT itemcode, qty, InvoiceTotal FROM Invoice WHERE MainInvoiceNumber = ? ORDER BY itemcode", new String[]{invoice});
             Cursor tax = sql.rawQuery("SELECT SUM(itemTaxTotal) FROM InvoiceTax WHERE invoice_number = ?", new String[]{invoice});
             Cursor paid = sql.rawQuery("SELECT PaymentType, Amount FROM PaymentMethod WHERE InvoiceNumber = ?", new String[]{invoice})) {
            assertEquals(2, items.getCount());
            items.moveToFirst();
            // Rows are ordered by itemcode, so the first row is P1, the merged Tea line.
            assertEquals("P1", items.getString(0));
            assertEquals(2000, items.getDouble(1), 0.001); // quantities are kept in thousandths
            // InvoiceTotal holds the whole invoice's 27.00 on this item row, not the line's own
            // 22.00 (2 x 10.00 + 2.00 tax).
            assertEquals(27.00, items.getDouble(2), 0.001);
            tax.moveToFirst();
            // Only Tea carries VAT: 10% of 2 x 10.00 gives 2.00.
            assertEquals(2.00, tax.getDouble(0), 0.001);
            // A single payment row holds the whole 27.00 in cash.
            assertEquals(1, paid.getCount());
            paid.moveToFirst();
            assertEquals("Cash", paid.getString(0));
            assertEquals(27.00, paid.getDouble(1), 0.001);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    @Test
    public void receiptDiscountIsSharedByTheItemsAndSavedWithTheSale() throws Exception {
        DataBase db = TestShop.signedIn();
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.addProduct(db, "P2", "Cake", 5.00);
        TestShop.tap("P1", 2);
        TestShop.tap("P2", 1);
        // DiscountDialog's add: 10% off the receipt
        Discount1 discount = new Discount1();
        discount.setDiscountValue(10);
        discount.setDiscountType(Discount1.DISCOUNT_TYPE_PERCENTAGE);
        discount.setPlanId("");
        discount.setPlanName("Custom");
        discount.setOriginalLineNo("");
        discount.setDiscountRecordType(Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT);
        // Any earlier custom receipt discount is removed first, so only this one applies.
        DataBase2.deleteCustomReceiptDiscount();
        DataBase2.addAutoReceiptDiscount(discount);
        DataBase2.getOnGoingReceipt(TestShop.context());

        String invoice = TestShop.pay(db, PaymentMethod.cashPayment);

        SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
        try (Cursor whole = sql.rawQuery("SELECT discount_value, discount_ref FROM InvoiceDiscount WHERE invoiceNumber = ? AND discount_record_type = ?",
                new String[]{invoice, String.valueOf(Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT)});
             Cursor shares = sql.rawQuery("SELECT SUM(discount_value) FROM InvoiceDiscount WHERE invoiceNumber = ? AND discount_record_type = ?",
                     new String[]{invoice, String.valueOf(Constant.DISCOUNT_RECORD_TYPE_FINAL_INVOICE_DISCOUNT)});
             Cursor paid = sql.rawQuery("SELECT SUM(Amount) FROM PaymentMethod WHERE InvoiceNumber = ?", new String[]{invoice})) {
            // Exactly one raw row records the discount as a whole. Its value of 2.50 is 10% of the
            // 25.00 cart (2 x 10.00 + 5.00), and discount_ref keeps the 10 it was entered as.
            assertEquals(1, whole.getCount());
            whole.moveToFirst();
            assertEquals(2.50, whole.getDouble(0), 0.001);
            assertEquals(10, whole.getDouble(1), 0.001);
            // The final per-item rows split that discount between the lines, and their sum must
            // come back to the same 2.50, so nothing is lost or doubled in the sharing.
            shares.moveToFirst();
            assertEquals(2.50, shares.getDouble(0), 0.001);
            // The payment covers the discounted total: 25.00 - 2.50 = 22.50.
            paid.moveToFirst();
            assertEquals(22.50, paid.getDouble(0), 0.001);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    @Test
    public void creditSaleUploadsItsCreditRecordWithTheInvoiceTotal() throws Exception {
        // The in-process back office serves both the sync and the credit download below.
        BackOffice.startForTests();
        DataBase db = TestShop.licensed(2); // the sync reads the plan's MSG row
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        db.addCustomerData("C1", "Ann", "Lee", "ann@example.com", "0771234567", "", "", "", "", "", "", "", "", "C1", "");
        // The customer is set on the ongoing receipt before the tap, so the credit sale is charged
        // to C1.
        ReceiptDynamicData.getInstance().setCustomerId("C1");
        TestShop.tap("P1", 1);
        String invoice = TestShop.pay(db, PaymentMethod.creditPayment);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the anonymous callbacks set a result that the test thread can
        // poll.
        boolean[] uploaded = {false};
        new CloudUpload(activity, "", true, false, null, null, 0) { // the sync, which sends the InvoiceCredit rows
            @Override
            public void finalResult(boolean result, String type) {
                uploaded[0] = true;
            }
        };
        // Nothing calls the upload after construction, so the sync starts from the constructor;
        // the test only waits for finalResult, whatever its result flag.
        await(() -> uploaded[0]);
        String[] served = {null};
        // onSuccess captures the raw JSON reply, and success and failed are left empty because the
        // test parses the reply itself.
        DownloadCreditReceiptAPICaller credits = new DownloadCreditReceiptAPICaller(activity, "DOWNLOAD_CREDITS_RECEIPTS", 0, false) {
            @Override
            public void onSuccess(String json) {
                served[0] = json;
            }

            @Override
            public void success(ArrayList<WrapperCustomerCreditOutStandingDTO> recordList, String customerID, double totalOutstandingPrice) {
            }

            @Override
            public void failed() {
            }
        };
        credits.setCustomerID("C1");
        credits.startDownload();
        await(() -> served[0] != null);
        JSONArray receipts = new JSONObject(served[0]).getJSONObject("result").getJSONArray("credit_receipts");
        // The value stays -1 if the invoice is not among the returned receipts, so the assertion
        // then fails rather than passing on a default.
        double invoiceTotal = -1; // the credit record the back office keeps for this sale
        for (int i = 0; i < receipts.length(); i++) {
            if (invoice.equals(receipts.getJSONObject(i).getString("invoice_main_number"))) invoiceTotal = receipts.getJSONObject(i).getDouble("invoice_total");
        }
        // The sale is one untaxed Tea at 10.00, so the back office's credit record must carry
        // exactly that invoice total.
        assertEquals(10.00, invoiceTotal, 0.001);
    }

    /**
     * Polls up to 200 times, sleeping 50 ms and running pending main-looper work each time, so it
     * waits about 10 seconds at most; the final assert fails the test if the condition never came
     * true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
