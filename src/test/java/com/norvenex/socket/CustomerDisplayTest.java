/*
 * Pays a receipt, saves a customer display at the loopback address, and checks that
 * WifiCustomerDisplay sends it the receipt. The test plays the display itself with a ServerSocket
 * on the loopback interface and reads one length-prefixed string. That string must name the
 * invoice, the product and the total.
 */
package com.norvenex.socket;

import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.norvenex.TestShop;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** Customer display: a display set up in the settings is sent the paid receipt (PaymentSuccess). */
@RunWith(RobolectricTestRunner.class)
public class CustomerDisplayTest {

    @Test
    public void paidReceiptGoesToTheConfiguredDisplay() throws Exception {
        DataBase db = TestShop.signedIn();
        TestShop.addProduct(db, "P1", "Tea", 13.50);
        TestShop.tap("P1", 2);
        String invoice = TestShop.pay(db, PaymentMethod.cashPayment);
        // CustomerDisplayConfigFragment's save, then what MainActivity loads
        db.addCustomerDisplay("Front", "127.0.0.1");
        ProfileData.getInstance().setCustomerDisplay(db);

        try (ServerSocket display = new ServerSocket(49200, 1, InetAddress.getLoopbackAddress())) {
            // With a 10 s timeout, accept fails rather than hangs if nothing connects.
            display.setSoTimeout(10_000);
            OpenBillReceipt receipt = DataBase2.getReceiptByMainInvoiceNumber(invoice);
            // Runs on the thread pool, so the send happens while this thread blocks in accept.
            new WifiCustomerDisplay(receipt, 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            try (Socket sent = display.accept()) {
                // readUTF reads a two-byte length followed by that many bytes of modified UTF-8.
                String json = new DataInputStream(sent.getInputStream()).readUTF();
                assertTrue(json, json.contains(invoice));
                assertTrue(json, json.contains("Tea"));
                // 27 is the total: 2 × 13.50 = 27.00.
                assertTrue(json, json.contains("27"));
            }
        }
    }
}
