/*
 * Makes two cash sales of Tea on the same day and checks the receipt-header queries: by date
 * range, by invoice number, and by cashier. It then sets the delete flag on one receipt and checks
 * the list again. The date-range results are sorted before comparing, because their order is not
 * what is under test.
 */
package com.norvenex.fragments;

import static org.junit.Assert.assertEquals;

import com.norvenex.TestShop;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.Receipt1;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** PastReceiptFragment1's list of saved receipts by date, cashier and search, without deleted ones. */
@RunWith(RobolectricTestRunner.class)
public class PastReceiptsTest {

    @Test
    public void pastReceiptsAreListedSearchedAndDeletedOnesLeaveTheList() throws Exception {
        DataBase db = TestShop.signedIn();
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 1);
        String first = TestShop.pay(db, PaymentMethod.cashPayment);
        TestShop.tap("P1", 2);
        String second = TestShop.pay(db, PaymentMethod.cashPayment);
        // The sales carry today's date, so the range runs from today to today in the same
        // yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());

        List<Receipt1> all = DataBase2.getReceiptListHeaders(today, today);
        assertEquals(List.of(first, second), sorted(numbers(all)));
        // The single-argument query finds just the receipt with that invoice number.
        assertEquals(List.of(second), numbers(DataBase2.getReceiptListHeaders(second)));
        // Both sales were made by the signed-in cashier, so filtering by CASHIER finds both and
        // any other name finds none.
        assertEquals(2, DataBase2.getReceiptListHeaders(today, today, TestShop.CASHIER).size());
        assertEquals(0, DataBase2.getReceiptListHeaders(today, today, "someone else").size());

        db.updateInvoiceDeleteFlag(first, false); // DeletePastReceiptFunc, once the back office agrees
        // Setting the flag removes the first receipt from the date-range list, and the second
        // remains.
        assertEquals(List.of(second), numbers(DataBase2.getReceiptListHeaders(today, today)));
    }

    private static List<String> numbers(List<Receipt1> receipts) {
        List<String> numbers = new ArrayList<>();
        for (Receipt1 r : receipts) numbers.add(r.getMainInvoiceNumber());
        return numbers;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts a copy, so the list passed in is left unchanged.
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.sort(copy);
        return copy;
    }
}
