package com.norvenex.printers.print_string_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Looper;

import com.norvenex.TestShop;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ProfileData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/** A receipt printer set up in the printer settings prints a saved receipt (to the device log). */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedReceiptIsPrintedOnTheConfiguredPrinter() throws Exception {
        DataBase db = TestShop.signedIn();
        String invoice = sale(db);

        // a paired Bluetooth printer, saved as AddPrinterConfigurationFragment saves it
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        addPrinter(db, "OTHER MODEL", "Bluetooth", "00:11:22:33:44:55");
        assertEquals("OTHER MODEL", ProfileData.getInstance().getExternalPrinter().getPrinterModel());

        assertEquals("finish", print(invoice));

        String printed = new String(Files.readAllBytes(new File(folder.getRoot(), "printer-output.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains(invoice));
        assertTrue(printed, printed.contains("Tea"));
        assertTrue(printed, printed.contains("27.00"));
    }

    @Test
    public void receiptOnAnUnpluggedUsbBixolonPrinterReportsItWasNotPrinted() throws Exception {
        DataBase db = TestShop.signedIn();
        String invoice = sale(db);

        // a USB Bixolon printer, saved as the printer settings save it, that is not plugged in
        db.updateDeviceType("SPR-350IIOBE", "BIXOLON - SPR-350IIOBE");
        ProfileData.getInstance().setLoginDetails(db);
        addPrinter(db, "SPR-350IIOBE", "USB", "/dev/bus/usb/001/002");

        assertEquals("notfinish", print(invoice));
    }

    @Test
    public void receiptQrCodeOnANetworkBixolonPrinterIsPrintedBeforeTheCut() throws Exception {
        DataBase db = TestShop.signedIn();
        String invoice = sale(db);

        // the receipt QR code of the profile settings (the receipt's number), on a network Bixolon printer
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE Profile SET qr_enable = 1, qr_data_type = 3");
        ProfileData.getInstance().setProfileData(db);
        db.updateDeviceType("SPR-350IIOBE", "BIXOLON - SPR-350IIOBE");
        ProfileData.getInstance().setLoginDetails(db);
        addPrinter(db, "SPR-350IIOBE", "Network", "127.0.0.1");

        assertEquals("finish", print(invoice));

        String printed = new String(Files.readAllBytes(new File(folder.getRoot(), "printer-output.log").toPath()), StandardCharsets.UTF_8);
        int qr = printed.indexOf("[image 210x210]");
        assertTrue(printed, qr >= 0);
        assertTrue(printed, qr < printed.indexOf("[cut]"));
    }

    @Test
    public void savedReceiptIsPrintedOnTheBuiltInPrinterWithoutAnExternalOne() throws Exception {
        DataBase db = TestShop.signedIn();
        String invoice = sale(db);

        // the terminal's own printer (POS - Model 10B), no printer set up in the printer settings
        db.updateDeviceType("SPLH10B", "POS - Model 10B");
        ProfileData.getInstance().setLoginDetails(db);
        ProfileData.getInstance().setExternalPrinter(db);

        assertEquals("finish", print(invoice));

        String printed = new String(Files.readAllBytes(new File(folder.getRoot(), "printer-output.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains(invoice));
        assertTrue(printed, printed.contains("27.00"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text wraps only in native graphics
    public void graphicPrintRowKeepsAWrappedColumnWhole() {
        String tea = "Tea with milk and two sugars, served hot in the large cup";
        int oneLine = graphicBill("[L]a[C]b[R]c").getHeight();
        int wrappedLeft = graphicBill("[L]" + tea + "[C]a[R]b").getHeight();
        int wrappedCentre = graphicBill("[L]a[C]" + tea + "[R]b").getHeight();

        assertTrue(wrappedLeft + " > " + oneLine, wrappedLeft > oneLine);
        assertEquals(wrappedLeft, wrappedCentre);
    }

    /** The whole bill bitmap that a graphic-mode print (e.g. ViewGRN) builds from these lines. */
    private static Bitmap graphicBill(String... lines) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new GraphicPrinterBuild(new ExternalPrinterAdapter(), activity, Arrays.asList(lines)).getFullBillBitMap();
    }

    /** A receipt printer "Counter" on 80 mm paper, saved as the printer settings save it, made the current one. */
    private static void addPrinter(DataBase db, String model, String connectionMethod, String address) {
        ExternalPrinterAdapter printer = new ExternalPrinterAdapter();
        printer.printerDisplayName = "Counter";
        printer.printerModel = model;
        printer.printerConnectionMethod = connectionMethod;
        printer.deviceAddress = address;
        printer.paperSize = 2;
        db.addExternalPrinter(printer, TestShop.CASHIER);
        ProfileData.getInstance().setExternalPrinter(db);
    }

    /** Two Teas at 13.50 sold for cash; the device log goes to the test's folder. */
    private String sale(DataBase db) throws Exception {
        System.setProperty("pos.device.log", folder.getRoot().getPath());
        TestShop.addProduct(db, "P1", "Tea", 13.50);
        TestShop.tap("P1", 2);
        return TestShop.pay(db, PaymentMethod.cashPayment);
    }

    /** PaymentSuccess's print button (HomeFragment.PrintReceipt) on the saved receipt: the status it ends with. */
    private static String print(String invoice) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenBillReceipt receipt = DataBase2.getReceiptByMainInvoiceNumber(invoice);
        receipt.setReceiptPrintingType(ReceiptStringUtils.RECEIPT);
        String[] status = new String[1];
        new ReceiptStringUtils(activity, receipt) {
            @Override
            public void receiptStringUtilsPrintingEnd(String result) {
                status[0] = result;
            }
        }.printReceipt(true);
        for (int i = 0; i < 200 && status[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return status[0];
    }
}
