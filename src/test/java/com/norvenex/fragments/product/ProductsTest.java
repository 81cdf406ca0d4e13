/*
 * Saves products the way the product editor does, then reads them back three ways: the full
 * product list, the sale screen's category and search query, and the list after a background
 * delete. Only names are compared, so each expected list shows both the sort order and which
 * products matched.
 */
package com.norvenex.fragments.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvenex.TestShop;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.database.ProductsDB;
import com.norvenex.dbThread.DeleteProductExecutor;
import com.norvenex.models.ProductNew;
import com.norvenex.util.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Products saved in their categories are listed, filtered and searched, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Test
    public void productsAreListedByCategoryAndSearchAndDeleted() throws Exception {
        DataBase db = TestShop.signedIn();
        // Both categories exist before any product names them.
        db.addCategory(11, "Drinks", 1, 0);
        db.addCategory(12, "Food", 1, 0);
        save(db, "P1", "Tea", "Drinks", "4791111");
        save(db, "P2", "Cake", "Food", "4792222");
        save(db, "P3", "Coffee", "Drinks", "4793333");

        // The full list comes back ordered by name, not by code.
        assertEquals(List.of("Cake", "Coffee", "Tea"), names(db.getAllProductForProduct()));
        // Filtering by category keeps only the two Drinks.
        assertEquals(List.of("Coffee", "Tea"), products("Drinks", ""));
        // With an empty category and a barcode as the search term, only the one matching product
        // is found.
        assertEquals(List.of("Cake"), products("", "4792222"));

        save(db, "P1", "Green Tea", "Drinks", "4791111"); // saved again under its code: edited
        // There are still three products, because the save under P1 replaced that product rather
        // than adding a fourth.
        assertEquals(List.of("Cake", "Coffee", "Green Tea"), names(db.getAllProductForProduct()));

        // The delete executor takes its selection as a map from code to name.
        HashMap<String, String> selected = new HashMap<>();
        selected.put("P2", "Cake");
        boolean[] done = new boolean[1];
        new DeleteProductExecutor(db, TestShop.context(), selected, "") {
            @Override
            public void onTaskComplete() {
                done[0] = true;
            }
        }.execute();
        // Waits up to 100 polls of 20 ms, idling the main looper so onTaskComplete can run before
        // the list is read again.
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("Coffee", "Green Tea"), names(db.getAllProductForProduct()));
    }

    /** AddProduct.save's write. */
    private static void save(DataBase db, String code, String name, String category, String barcode) {
        GetProductAdapter product = new GetProductAdapter();
        product.pCode = code;
        product.pName = name;
        product.pCategory = category;
        product.pPrice = "3.0";
        product.pBarcode = barcode;
        product.pState = "1";
        product.cost = 1.0;
        product.measurement = "";
        db.addProductData(product);
    }

    /** The sale screen's product grid (ProductRepository). */
    private static List<String> products(String category, String search) {
        List<String> names = new ArrayList<>();
        // names is returned straight after getProducts, so the result relies on success having run
        // by then; failure throws so that the test fails.
        ProductsDB.getProducts(category, "", search, 40, 0, new ProductsDB.ProductListener() {
            @Override
            public void success(List<ProductNew> products, List<ProductNew> discounted) {
                for (ProductNew p : products) names.add(p.getProductName());
            }

            @Override
            public void failure() {
                throw new AssertionError("product list failed");
            }
        });
        return names;
    }

    private static List<String> names(List<GetProductAdapter> products) {
        List<String> names = new ArrayList<>();
        for (GetProductAdapter p : products) names.add(p.pName);
        return names;
    }
}
