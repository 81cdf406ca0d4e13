/*
 * Stores one payment type bound to a gateway code, then the same gateway twice with different
 * names and flags. It checks the gateway list holds one row carrying the second name, so a
 * repeated download replaces the row instead of adding another.
 */
package com.norvenex.fragments.extra;

import static org.junit.Assert.assertEquals;

import com.norvenex.TestShop;
import com.norvenex.models.PaymentGateway;
import com.norvenex.util.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The gateways a product download brings are the rows the payment gateway screen lists. */
@RunWith(RobolectricTestRunner.class)
public class PaymentGatewayListTest {

    @Test
    public void downloadedGatewayIsListedOnceUnderItsName() {
        DataBase db = TestShop.signedIn();
        // ProductDownload: payment_types_pg_data, then system_payment_gateway_data (sent twice)
        db.addNewPaymentTypePgData("Card", "PAX", 1);
        db.addNewSystemPaymentGatewayData("PAX", "PAX", 0);
        db.addNewSystemPaymentGatewayData("PAX", "PAX terminal", 1);

        List<PaymentGateway> list = db.getAllPaymentGatewayList();
        assertEquals(1, list.size());
        assertEquals("PAX terminal", list.get(0).pgName);
    }
}
