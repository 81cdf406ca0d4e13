/*
 * Checks that a shift's cash management report adds up the invoices paid during the open shift,
 * split by payment type, with a taxed product's tax added on top of its price.
 */
package com.norvenex.models;

import static org.junit.Assert.assertEquals;

import com.norvenex.TestShop;
import com.norvenex.util.DataBase;
import com.norvenex.wrappers.CashManagementReportWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The shift sales report's totals come from the invoices saved in the shift, by payment type. */
@RunWith(RobolectricTestRunner.class)
public class ShiftSalesReportTest {

    @Test
    public void reportTotalsTheShiftsInvoices() throws Exception {
        DataBase db = TestShop.signedIn();
        // The shift is opened a minute in the past, so both sales below are dated after its start.
        db.openShift(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 60_000)), TestShop.CASHIER);
        TestShop.addTax(db, 1, "VAT", 10, ItemTax.itemTaxAddedToThePrice);
        TestShop.addProduct(db, "P1", "Tea", 10.00, "VAT");
        TestShop.addProduct(db, "P2", "Cake", 5.00);
        TestShop.tap("P1", 1);
        TestShop.pay(db, PaymentMethod.cashPayment);
        TestShop.tap("P2", 3);
        TestShop.tap("P1", 1);
        TestShop.pay(db, PaymentMethod.creditCardPayment); // PaymentDialog keeps a card payment as "Credit Card"

        // Tea costs 11.00 once its 10% tax is added. The cash sale is one Tea (11.00), and the
        // card sale is three Cakes and one Tea (15.00 + 11.00 = 26.00).
        CashManagementReport report = new CashManagementReport(db, false);
        assertEquals(37.0, report.getTotalSale(), 0.001); // 11 + 26
        assertEquals(11.0, report.getCashSale(), 0.001);
        // 2.0 is the tax on the two Teas, 1.00 each.
        assertEquals(2.0, report.getTaxExclude(), 0.001);
        // The card sale is looked up under cardPayment, although it was paid with
        // creditCardPayment.
        assertEquals(26.0, report.getPaymentTypeWiseSales().get(PaymentMethod.cardPayment), 0.001);
        assertEquals(report.getGrossSale() - report.getTotalDiscount(), new CashManagementReportWrapper(report).getNetSale(), 0.001);
    }
}
