/*
 * Saves a profile field and a common-data entry, then reopens through TestShop.open, which clears
 * ProfileData. This checks that both values come back from storage rather than from the cached
 * singleton. It ends with two taps of the same product, which under the saved layout give two cart
 * lines.
 */
package com.norvenex.fragments;

import static org.junit.Assert.assertEquals;

import com.norvenex.TestShop;
import com.norvenex.models.ProfileDetails;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ProfileAddFragment's saves are kept, reload the settings, and change how the sale works. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @Test
    public void savedSettingsAreReloadedAndUsed() throws Exception {
        DataBase db = TestShop.signedIn();
        ProfileData profile = ProfileData.getInstance();

        // saveProfileData: the dual display switch
        ProfileDetails details = profile.getProfileDetails();
        details.setDualDisplay(1);
        // The model is written to the database and then reloaded, so the assertion reads the
        // stored value.
        db.updateProfileDataPassByModel(details);
        profile.setProfileData(db);
        assertEquals(1, profile.getDualDisplay());

        // saveCommonData: the item layout (one line per tap)
        profile.getCommonData().put("30", Constant.ITEM_CART_LAYOUT_MULTIPLE_LINE);
        db.updateCommonData("30", Constant.ITEM_CART_LAYOUT_MULTIPLE_LINE);
        profile.setProfileData(db);

        // what the next start loads (MainActivity.setProfileData)
        db = TestShop.open();
        ProfileData.getInstance().setProfileData(db);
        ProfileData.getInstance().setCommonData(db);
        assertEquals(1, ProfileData.getInstance().getDualDisplay());
        assertEquals(Constant.ITEM_CART_LAYOUT_MULTIPLE_LINE, ProfileData.getInstance().getCommonData("30"));
        ProfileData.getInstance().setLoginDetails(db);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 1);
        // With the multiple-line layout, a second tap of P1 adds a second line instead of raising
        // the quantity, so the list holds 2.
        TestShop.tap("P1", 1);
        assertEquals(2, com.norvenex.models.SingletonReceipt.getInstance().getReceipt().getReceiptItemList().size());
    }
}
