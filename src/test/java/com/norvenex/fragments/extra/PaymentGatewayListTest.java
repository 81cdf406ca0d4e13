package com.norvenex.fragments.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norvenex.TestShop;
import com.norvenex.models.PaymentGateway;
import com.norvenex.models.WalleeTerminal;
import com.norvenex.payment.AsyncPosLinkTask;
import com.norvenex.payment.CreateWalleePayment;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pos.stubs.CardTerminal;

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

    /**
     * A card payment to the Wallee terminal through AsyncPosLinkTask: the terminal is answered and
     * waited for off the main thread, which only hears the result.
     */
    @Test
    public void aWalleePaymentLeavesTheMainThreadFreeWhileTheTerminalAnswers() throws Exception {
        DataBase db = TestShop.signedIn();
        try (CardTerminal terminal = CardTerminal.start(0)) {
            db.addNewPaymentTypePgData("Card", Constant.PG_WALLEE, 1);
            WalleeTerminal wallee = new WalleeTerminal(); // as AddPaymentGatewayFragment saves it
            wallee.pgCode = Constant.PG_WALLEE;
            wallee.ipAddress = "127.0.0.1";
            wallee.port = terminal.getPort();
            db.addWalleeTerminal(wallee);
            ProfileData.getInstance().setWalleeTerminal(db);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            List<String> results = new ArrayList<>();
            new AsyncPosLinkTask(activity, new CreateWalleePayment(activity, "12.50", db, "1-1", TestShop.CASHIER, "11") {
                @Override
                public void paymentFinish(String resultA, String resultB) {
                    results.add(resultA);
                }
            }).execute();
            long held = 0; // time the main thread spends running what the payment posts to it
            for (int i = 0; i < 100 && results.isEmpty(); i++) {
                Thread.sleep(100);
                long start = System.nanoTime();
                shadowOf(Looper.getMainLooper()).idle();
                held += System.nanoTime() - start;
            }
            assertEquals(List.of("00"), results);
            assertTrue("main thread held " + held / 1_000_000 + " ms", held < 2_000_000_000L);
        }
    }
}
