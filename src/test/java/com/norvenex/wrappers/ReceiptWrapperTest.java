/*
 * Builds receipts from plain model objects and checks the totals ReceiptWrapper derives from them.
 * It covers tax included in the price against tax added to it, line discounts against receipt
 * discounts, how a receipt discount is shared out over items and capped, and how a discount list
 * is cut down to a subtotal. The helpers at the bottom fill only the fields those totals read:
 * price, quantity and the discount and tax lists on items, and type and value on discounts.
 */
package com.norvenex.wrappers;

import static org.junit.Assert.assertEquals;

import com.norvenex.models.Discount1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The totals a sale rests on: taxes included in or added to the price, line and receipt discounts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptWrapperTest {

    @Test
    public void includedTaxStaysInThePriceAndAddedTaxGoesOnTop() {
        ReceiptItem1 included = item(110, 1, discounts(), tax(10, ItemTax.itemTaxIncludedInThePrice));
        ReceiptItem1 added = item(50, 2, discounts(), tax(10, ItemTax.itemTaxAddedToThePrice));
        ReceiptWrapper totals = receipt(discounts(), included, added).getReceiptWrapper();
        // The included tax is 10 of 110 (110 × 10 / 110). The added tax is 10% of 50 × 2 = 100,
        // which is also 10.
        assertEquals(10.0, totals.getTotalIncludeInPriceTax(), 1e-9);
        assertEquals(10.0, totals.getTotalAddedToThePriceTax(), 1e-9);
        // The grand total of 220 is 110 plus 100 plus the added 10, so only the added tax raises
        // it.
        assertEquals(220.0, totals.getReceiptGrandTotal(), 1e-9);
    }

    @Test
    public void lineDiscountsTakeTheirShareBeforeReceiptDiscounts() {
        // 10% and 5% on 200 give 30, not compounded; then 20 off the receipt
        ReceiptItem1 line = item(100, 2, discounts(discount("Percentage", 10), discount("Percentage", 5)));
        ReceiptWrapper totals = receipt(discounts(discount("Value", 20)), line).getReceiptWrapper();
        assertEquals(30.0, totals.getTotalLineDiscount(), 1e-9);
        assertEquals(20.0, totals.getTotalReceiptDiscount(), 1e-9);
        // 200, less 30 in line discounts, less 20 off the receipt, leaves 150.
        assertEquals(150.0, totals.getReceiptGrandTotal(), 1e-9);
    }

    @Test
    public void receiptDiscountIsSharedByItemValueAndNeverExceedsIt() {
        ReceiptItem1 small = item(20, 1, discounts());
        ReceiptItem1 large = item(60, 1, discounts());
        ReceiptWrapper shared = receipt(discounts(discount("Value", 40)), small, large).getReceiptWrapper();
        // The 40 is split by each item's share of the 80 total: 20/80 of 40 is 10, and 60/80 of 40
        // is 30.
        assertEquals(10.0, shared.calReceiptDiscountPortion(small), 1e-9);
        assertEquals(30.0, shared.calReceiptDiscountPortion(large), 1e-9);

        // 70 plus 50% of 100 would come to 120 off a total of 100. The receipt discount is held to
        // 100, so the grand total is zero, not negative.
        ReceiptWrapper tooMuch = receipt(discounts(discount("Value", 70), discount("Percentage", 50)), item(100, 1, discounts())).getReceiptWrapper();
        assertEquals(100.0, tooMuch.getTotalReceiptDiscount(), 1e-9);
        assertEquals(0.0, tooMuch.getReceiptGrandTotal(), 1e-9);
    }

    @Test
    public void discountsBeyondTheSubtotalAreCutToWhatIsLeft() {
        // Taken in list order against 100. The 60 fits. The 50% would be 50, but only 40 is left.
        // The last 5 finds nothing left.
        List<Discount1> allowed = receipt(discounts()).getReceiptWrapper()
                .getMaxAllowedDiscountList(discounts(discount("Value", 60), discount("Percentage", 50), discount("Value", 5)), 100);
        assertEquals(60.0, allowed.get(0).getDiscountValue(), 1e-9);
        // The cut percentage comes back as a fixed amount, with its type changed to Value.
        assertEquals("Value", allowed.get(1).getDiscountType());
        assertEquals(40.0, allowed.get(1).getDiscountValue(), 1e-9);
        // A discount that finds the subtotal already used up stays in the list with a value of 0
        // rather than being removed.
        assertEquals(0.0, allowed.get(2).getDiscountValue(), 1e-9);
    }

    private static Receipt1 receipt(List<Discount1> discounts, ReceiptItem1... items) {
        Receipt1 receipt = new Receipt1();
        receipt.setReceiptItemList(new ArrayList<>(Arrays.asList(items)));
        receipt.setDiscountList(discounts);
        return receipt;
    }

    private static ReceiptItem1 item(double price, double quantity, List<Discount1> discounts, ItemTax... taxes) {
        ReceiptItem1 item = new ReceiptItem1();
        item.setItemPrice(price);
        item.setSelectedQuantity(quantity);
        item.setDiscountList(discounts);
        // Wrapped in an ArrayList so the list can grow, unlike the fixed-size view that
        // Arrays.asList returns.
        item.setItemTaxList(new ArrayList<>(Arrays.asList(taxes)));
        return item;
    }

    private static ItemTax tax(double percent, int mode) {
        ItemTax tax = new ItemTax();
        // The code is built from the mode, so the included and added taxes on one receipt carry
        // different codes.
        tax.setTaxCode("T" + mode);
        tax.setTaxPercentage(percent);
        tax.setTaxMode(mode);
        return tax;
    }

    private static Discount1 discount(String type, double value) {
        Discount1 discount = new Discount1();
        // Type plus value, for example "Percentage" + 10.0 giving "Percentage10.0", so each
        // discount in these tests has its own id.
        discount.setPlanId(type + value);
        discount.setDiscountType(type);
        discount.setDiscountValue(value);
        return discount;
    }

    private static List<Discount1> discounts(Discount1... discounts) {
        return new ArrayList<>(Arrays.asList(discounts));
    }
}
