/*
 * Sells on credit to a stored customer and checks that the invoice appears in that customer's
 * outstanding list with its line total. It then drives the settle-all row selection through an
 * OutstandingCalculator that keeps only the latest total and count. Finally it completes the
 * invoice, which moves it from the open list to the settled list.
 */
package com.norvenex.creditSettlement;

import static org.junit.Assert.assertEquals;

import com.norvenex.TestShop;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.models.CustomerCreditOutStandingDTO;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.WrapperCustomerCreditOutStandingDTO;
import com.norvenex.util.DataBase;
import com.norvenex.util.ReceiptDynamicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A sale on credit is listed as the customer's outstanding invoice, picked for settlement and completed. */
@RunWith(RobolectricTestRunner.class)
public class CreditInvoiceTest {

    @Test
    public void creditSaleIsOutstandingUntilCompleted() throws Exception {
        DataBase db = TestShop.signedIn();
        TestShop.addProduct(db, "P1", "Tea", 12.50);
        // DialogSelectCustomer's save, then HomeFragment.setSelectedCustomer
        db.addCustomerData("C1", "Ann", "Lee", "ann@example.com", "0771234567", "", "", "", "", "", "", "", "", "C1", "");
        // The customer is set before the tap and the pay, which ties the sale to C1, the customer
        // getAllCreditInvoice filters on.
        ReceiptDynamicData.getInstance().setCustomerId("C1");
        TestShop.tap("P1", 2);
        String invoice = TestShop.pay(db, PaymentMethod.creditPayment);

        // CustomerAllCreditOutStandingFragment's list
        List<GetInvoiceDataAdapter> outstanding = db.getAllCreditInvoice(0, "", "", "All", "C1", "");
        assertEquals(1, outstanding.size());
        assertEquals(invoice, outstanding.get(0).getINVOICE_MAIN_NUMBER());
        // 2 × 12.50 = 25.0, compared as the string the adapter returns.
        assertEquals("25.0", outstanding.get(0).getCreditAmount());

        // the settle-all list (DownloadCreditReceiptAPICaller's rows) totals what is picked, each row once
        double[] picked = new double[1];
        int[] count = new int[1];
        OutstandingCalculator calculator = new OutstandingCalculator() {
            @Override
            public void totalChanged(double value) {
                picked[0] = value;
            }

            @Override
            public void selectedItemCountIncreased(int value) {
                count[0] = value;
            }

            @Override
            public void selectedItemCountDecreased(int value) {
                count[0] = value;
            }
        };
        // The first row carries the real outstanding amount; the second carries an extra 10 that
        // does not stay selected.
        WrapperCustomerCreditOutStandingDTO first = row(calculator, outstanding.get(0).getCreditAmount());
        WrapperCustomerCreditOutStandingDTO second = row(calculator, "10");
        first.setSelected(true);
        // Selecting an already selected row a second time must not count it twice, so the total
        // stays 25 and the count stays 1.
        first.setSelected(true);
        second.setSelected(true);
        // Selecting and then deselecting the second row adds and removes 10, leaving 25.00 across
        // one row.
        second.setSelected(false);
        assertEquals(25.00, picked[0], 0.001);
        assertEquals(1, count[0]);

        db.completeCreditInvoice(invoice, 1); // CreditInvoiceFragment marks it settled
        // After completion the invoice leaves the list read with 0 and appears in the list read
        // with 1.
        assertEquals(0, db.getAllCreditInvoice(0, "", "", "All", "C1", "").size());
        assertEquals(1, db.getAllCreditInvoice(1, "", "", "All", "C1", "").size());
    }

    /**
     * Wraps a price in a row wired to the calculator, so that selection changes on the wrapper
     * report to it.
     */
    private static WrapperCustomerCreditOutStandingDTO row(OutstandingCalculator calculator, String price) {
        CustomerCreditOutStandingDTO receipt = new CustomerCreditOutStandingDTO(TestShop.context());
        receipt.setPrice(price);
        WrapperCustomerCreditOutStandingDTO row = new WrapperCustomerCreditOutStandingDTO();
        row.setReceipt(receipt);
        row.setOutstandingCalculator(calculator);
        return row;
    }
}
