package com.norvenex.fragments.extra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.norvenex.TestShop;
import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.models.CashManagementReport;
import com.norvenex.models.PaymentMethod;
import com.norvenex.util.CashDrawer;
import com.norvenex.util.DataBase;
import com.norvenex.util.DrawerClass;
import com.norvenex.util.ProfileData;
import com.norvenex.util.UserFunction;
import com.norvenex.wrappers.CashManagementReportWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Cash management: open a shift with a float, pay in and out, sell for cash, and close the day. */
@RunWith(RobolectricTestRunner.class)
public class CashManagementTest {

    @Test
    public void shiftCashIsCountedAndDayEndClosesIt() throws Exception {
        DataBase db = TestShop.signedIn();
        String opened = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 60_000));
        // MainActivity.shiftStartSuccsess
        db.openShift(opened, TestShop.CASHIER);
        db.addCashTransaction(UserFunction.payIn, UserFunction.openBalance, "", 100.0, opened, TestShop.CASHIER, 0);
        // CashTransaction screen
        db.addCashTransaction(UserFunction.payIn, "Change", "", 20.0, opened, TestShop.CASHIER, 1);
        db.addCashTransaction(UserFunction.payOut, "Milk", "", 5.0, opened, TestShop.CASHIER, 1);
        TestShop.addProduct(db, "P1", "Tea", 13.50);
        TestShop.tap("P1", 2);
        TestShop.pay(db, PaymentMethod.cashPayment);

        CashManagementReport shift = new CashManagementReport(db, false);
        assertEquals(100.0, shift.getStartingCash(), 0.001);
        assertEquals(27.0, shift.getCashSale(), 0.001);
        assertEquals(20.0, shift.getPaidIn(), 0.001);
        assertEquals(5.0, shift.getPaidOut(), 0.001);
        assertEquals(142.0, new CashManagementReportWrapper(shift).getExpectedCashAmount(), 0.001);

        // DayEndFragment.runDayEnd
        DayEndAdapter open = db.getDayEndData();
        assertEquals(1, open.isShiftOpen);
        db.updateDayEndLogs(open.getId(), open.getTransactionDate(), opened, TestShop.CASHIER, 0, 142.0);
        db.updateDayEndId(String.valueOf(open.getId()));
        assertEquals(0, db.getDayEndData().isShiftOpen);
        assertEquals(0.0, new CashManagementReport(db, true).getPaidIn(), 0.001);
    }

    /**
     * The drawer of a network printer of a listed model (the shop's cash drawer setting on) opens
     * while the main thread is busy: Android refuses a socket write on it. The printer listens on
     * its own loopback address, so port 9100 stays free for other runs.
     */
    @Test
    public void aNetworkPrintersDrawerIsKickedOffTheMainThread() throws Exception {
        DataBase db = TestShop.signedIn();
        try (ServerSocket printer = new ServerSocket(9100, 5, InetAddress.getByName("127.0.56.30"))) {
            printer.setSoTimeout(5000);
            ProfileData.getInstance().setExternalPrinter(new ExternalPrinterAdapter(1, "OTHER1", "Network", "127.0.56.30", 1));
            new CashDrawer(Robolectric.buildActivity(Activity.class).setup().get(), db); // the main looper is not run until the test ends
            try (Socket drawer = printer.accept()) {
                drawer.setSoTimeout(5000);
                assertArrayEquals(new DrawerClass().getDrawer("OTHER1"), drawer.getInputStream().readAllBytes());
            }
        }
    }
}
