/*
 * Robolectric tests of the add product form, reached as a user would through the navigation
 * drawer's products hub, Create products and the Add product button, as openForm does. One test
 * stores a VAT tax and a product using it, then types codes into the code field and reads the
 * error its wrapper shows after each change. The other checks the intent the form's photo button
 * starts. Both run at a 1280×800 screen size and start the activity through Shop.open.
 */
package com.norvenex.screens;

import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.TestShop;
import com.norvenex.fragments.CommonInventoryFragment;
import com.norvenex.fragments.product.AddProduct;
import com.norvenex.fragments.product.ViewProducts;
import com.norvenex.models.ItemTax;
import com.norvenex.util.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Add product opens with the taxes listed, checks the code as it is typed, picks a picture from the shared gallery, and back leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class ProductFormTest {

    @Test
    public void addProductChecksTheCodeAndBackLeaves() {
        MainActivity activity = Shop.open("2011", "2014");
        DataBase db = new DataBase(activity);
        // Stores one tax so the form's tax list has exactly one entry to show.
        TestShop.addTax(db, 1, "VAT", 10, ItemTax.itemTaxAddedToThePrice);
        TestShop.addProduct(db, "TEA1", "Tea", 2.50, "VAT"); // a tax in use: its model holds the product
        AddProduct form = openForm(activity);
        // The form lists the one stored tax.
        assertEquals(1, ((RecyclerView) form.getView().findViewById(R.id.rv_product_tax_list)).getAdapter().getItemCount());

        EditText code = form.getView().findViewById(R.id.product_code);
        TextInputLayout codeWrapper = form.getView().findViewById(R.id.product_code_wrapper);
        // Letters, digits, a hyphen and an underscore give no error.
        code.setText("TEA-2_b");
        assertNull(codeWrapper.getError());
        // The space and the "!" give the special-characters error, since setText runs the same
        // checks as typing.
        code.setText("TEA 2!");
        assertEquals(activity.getString(R.string.create_product_special_characters_not_allowed), String.valueOf(codeWrapper.getError()));
        // TEA1 is already stored as a product code, so the existing-code error shows instead.
        code.setText("TEA1");
        assertEquals(activity.getString(R.string.create_product_validate_existing_p_code), String.valueOf(codeWrapper.getError()));

        // Back must leave the form and put the products list back in container_body.
        form.getView().findViewById(R.id.back).performClick();
        Shop.idle();
        Shop.shown(activity, R.id.container_body, ViewProducts.class);
    }

    @Test
    public void theGalleryPickerOffersThePicturesOnSharedStorage() {
        MainActivity activity = Shop.open("2011", "2014");
        // The photo button of a freshly opened form; idle lets the picker intent start.
        openForm(activity).getView().findViewById(R.id.choose_photo).performClick();
        Shop.idle();
        // The picker intent that is started for a result points at the shared external images
        // collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(activity).getNextStartedActivityForResult().intent.getData());
    }

    /** Products hub, Create products, then Add product: the product form. */
    private static AddProduct openForm(MainActivity activity) {
        // Selecting the products item in the navigation menu is the same path a tap on the drawer
        // takes.
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.product));
        Shop.idle();
        // The products hub shows in container_body_main as a list of menu rows; the Create
        // products row is then found by its text and clicked.
        ListView rows = Shop.shown(activity, R.id.container_body_main, CommonInventoryFragment.class).getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(R.string.common_inventory_creat_products)));
        // The products list appears in container_body, and its add button opens the form that is
        // returned.
        Shop.shown(activity, R.id.container_body, ViewProducts.class).getView().findViewById(R.id.add_product).performClick();
        Shop.idle();
        return Shop.shown(activity, R.id.container_body, AddProduct.class);
    }
}
