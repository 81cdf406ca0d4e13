/*
 * Feeds scans to BarcodeValidator and records what its callback reports. One product is stored
 * with its own barcode, and the weight-embedded feature and a label layout are then stored.
 * ProfileData is reloaded each time, so the validator reads the current layout. The same scanner
 * is reused, and each setBarcode call overwrites code and qty through the callback. A second test
 * checks that the product lookup by barcode skips an inactive product and an unknown code.
 */
package com.norvenex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.norvenex.TestShop;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.database.ProductsDB;
import com.norvenex.models.Feature;
import com.norvenex.models.WeightBarCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Scanning: a product's own barcode adds one; a weight- or price-embedded label adds what it encodes. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeValidatorTest {

    /**
     * Set by the scanner's callback; the last scan's values.
     */
    private String code;
    private double qty;

    @Test
    public void scansAreReadAsTheShopsLabelsEncodeThem() {
        DataBase db = TestShop.signedIn();
        GetProductAdapter product = new GetProductAdapter();
        product.pCode = "12345";
        product.pName = "Cheese";
        product.pCategory = "General";
        product.pPrice = "4.0";
        product.pState = "1";
        product.pBarcode = "4791111";
        product.measurement = "kg";
        db.addProductData(product);
        BarcodeValidator scanner = new BarcodeValidator(TestShop.context(), new View(TestShop.context()), (c, q) -> {
            code = c;
            qty = q;
        });

        // The product's own barcode comes back as the code, with a quantity of 1.
        scanner.setBarcode("4791111", BarcodeValidator.EXTERNAL_BARCODE);
        assertEquals("4791111", code);
        assertEquals(1, qty, 1e-9);

        // as DownloadSoftwareSetup stores the label layout: prefix 2, code 5, no PLU, weight 3+2, check 1
        Feature weighed = new Feature();
        weighed.featureId = Constant.featureWeightEmbedded;
        weighed.status = 1;
        db.addFeatureData(weighed);
        layout(db, Constant.WEIGHT_EMBEDDED);
        // 21 | 12345 | 012 50 | 7: prefix, product code, 3 whole and 2 decimal weight digits,
        // check digit. That gives code 12345 and weight 12.50.
        scanner.setBarcode("2112345012507", BarcodeValidator.EXTERNAL_BARCODE);
        assertEquals("12345", code);
        assertEquals(12.5, qty, 1e-9);

        layout(db, Constant.PRICE_EMBEDDED); // the label carries the amount: 10.00 at 4.00 a unit
        // 21 | 12345 | 010 00 | 7 encodes 10.00, and 10.00 ÷ 4.00 a unit gives a quantity of 2.5.
        scanner.setBarcode("2112345010007", BarcodeValidator.EXTERNAL_BARCODE);
        assertEquals(2.5, qty, 1e-9);

        // Cleared first, so a scan that never calls back leaves it null.
        code = null;
        // 8 digits against the 13 this layout needs (2 + 5 + 3 + 2 + 1).
        scanner.setBarcode("21123450", BarcodeValidator.EXTERNAL_BARCODE); // too short for the layout
        assertNull(code);
    }

    @Test
    public void aScanFindsNoInactiveOrUnknownProduct() {
        DataBase db = TestShop.signedIn();
        GetProductAdapter product = new GetProductAdapter();
        product.pCode = "23456";
        product.pName = "Butter";
        product.pCategory = "General";
        product.pPrice = "3.0";
        product.pState = "0"; // taken off sale
        product.pBarcode = "4792222";
        product.measurement = "pcs";
        db.addProductData(product);

        // The stored barcode finds nothing because the product's state is 0; a barcode never
        // stored finds nothing either.
        assertNull(ProductsDB.getProductByBarCode(TestShop.context(), "4792222"));
        assertNull(ProductsDB.getProductByBarCode(TestShop.context(), "4793333"));
    }

    /**
     * The layout id, name and digit counts are the same each time; only the type changes between
     * calls.
     */
    private static void layout(DataBase db, int type) {
        WeightBarCode layout = new WeightBarCode();
        layout.barcodeTypeId = "1";
        layout.barcodeTypeName = "Scale";
        layout.numberOfDigitsForPrefix = 2;
        layout.numberOfDigitsForProductCode = 5;
        layout.numberOfDigitsForPLU = 0;
        layout.numberOfDigitsForWeight = 3;
        layout.numberOfDecimalForWeight = 2;
        layout.numberOfDigitsForChecksum = 1;
        layout.barcodeType = type;
        layout.isEnable = 1;
        db.addWeightBarcodeData(List.of(layout));
        // Reloaded so the scanner reads the layout just stored.
        ProfileData.getInstance().setWeightBarcodeData(db);
    }
}
