/*
 * Puts three Tea in the cart, fills the hold fields as the save button does, and saves the bill
 * through CreateKOTExecutor, waiting with TestShop.await. It then advances the KOT and temp
 * invoice counters and clears the cart. Finally it finds the bill in the open list and reopens it
 * with editKOT, checking its number, quantity and total.
 */
package com.norvenex.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvenex.TestShop;
import com.norvenex.dbThread.CreateKOTExecutor;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ReceiptDynamicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Hold bills: HomeFragment's save button holds the cart, the open-bills list shows it, and it reopens. */
@RunWith(RobolectricTestRunner.class)
public class HoldBillTest {

    @Test
    public void heldBillIsListedAndReopensIntoTheCart() throws Exception {
        DataBase db = TestShop.signedIn();
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 3);

        // HomeFragment.saveHoldReceipt and executeHoldSave
        OpenBillReceipt hold = SingletonReceipt.getInstance().getReceipt();
        ReceiptDynamicData dynamic = ReceiptDynamicData.getInstance();
        // The KOT number, temp invoice number, bill type and invoice number all come from
        // ReceiptDynamicData, so the held bill carries the numbers currently issued.
        hold.setKotNumber(dynamic.getKotNumber());
        hold.setMainInvoiceNumber(dynamic.getTempMainInvoiceNumber());
        hold.setBillType(dynamic.getBillType());
        hold.setDateTime("2026-12-14 10:00:00");
        hold.setReceiptName("Table 4");
        hold.setInvoiceNumber(dynamic.getInvoiceNumber());
        String number = hold.getMainInvoiceNumber();
        // Checked before the save, as the hold path does.
        assertTrue(db.editAllowedHoldReceipt(number));
        // The executor takes both the receipt and the callback, so a lambda adapts it to await's
        // one-argument form.
        assertFalse(TestShop.await(callback -> new CreateKOTExecutor(TestShop.context()).executeQueryInBackground(hold, callback)).containsValue(false));
        // The counters advance only after the save succeeds, so the next bill gets fresh numbers.
        DataBase2.addKOTNo(dynamic.getKotId());
        DataBase2.addTempInvoiceId(dynamic.getMainInvoiceId());
        DataBase2.clearCart(TestShop.context());

        // Empty filters return every open bill, and only the held one exists.
        List<OpenBillReceipt> open = DataBase2.getAllKOTList1("", new ArrayList<>(), "", "", "");
        assertEquals(1, open.size());
        assertEquals(number, open.get(0).getMainInvoiceNumber());
        assertEquals("Table 4", open.get(0).getReceiptName());

        DataBase2.editKOT(TestShop.context(), number);
        OpenBillReceipt cart = DataBase2.getOnGoingReceipt(TestShop.context());
        assertEquals(number, cart.getMainInvoiceNumber());
        assertEquals(1, cart.getReceiptItemList().size());
        assertEquals(3, cart.getReceiptItemList().get(0).getSelectedQuantity(), 0.001);
        // 3 × 10.00 = 30.00, since the product has no tax.
        assertEquals(30.00, cart.getReceiptWrapper().getReceiptGrandTotal(), 0.001);
    }
}
