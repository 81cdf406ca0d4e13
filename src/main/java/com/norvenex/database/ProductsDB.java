/*
 * Builds raw SQLite queries over the product, stock, cart and pricing tables and maps the rows
 * into model objects for a point-of-sale screen. Reusable SQL fragments (cart quantity, in-hand
 * stock, pending stock transactions, pricing plans, modifiers) are held as static strings and
 * spliced into the lookup, list, category and pricing queries. Product grids go through
 * getProducts to getProductListSimple to getProductShortList, and single-item lookups go through
 * getProductSelectQuery to getProductSimple to getProduct. Each public method opens the database
 * through DatabaseManager, reads one or more cursors, closes them and then calls closeDatabase
 * once before returning.
 */
package com.norvenex.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvenex.models.Category;
import com.norvenex.models.KOTNote;
import com.norvenex.models.PricingPlan;
import com.norvenex.models.ProductNew;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.TimeUtility;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

import static android.database.DatabaseUtils.sqlEscapeString;

public class ProductsDB {

    /**
     * Derived table "Modifier" with one row per product code that has at least one active addon
     * reachable through an enabled group link and an enabled addon link. The GROUP BY stops the
     * later LEFT JOIN from duplicating product rows when several addons match, and
     * getProductSelectQuery turns a match into modifier_available = 1 and no match into 0.
     */
    private static final String modifierQuery = " LEFT JOIN (SELECT AddonGroupProduct.product_code FROM Addons INNER JOIN AddonGroupAddon " +
            "ON Addons.code = AddonGroupAddon.code INNER JOIN AddonGroupProduct ON AddonGroupAddon.addon_group_id = " +
            "AddonGroupProduct.addon_group_id WHERE AddonGroupAddon.isEnable = 1 AND AddonGroupProduct.isEnable = 1 AND Addons.status = 1 GROUP BY AddonGroupProduct.product_code) AS Modifier ON Product.product_code = Modifier.product_code ";

    private static final String TAG = "ProductsDB";

    /**
     * Returns a derived table "A" that gives isPricingPlan = 1 for each product code with an
     * enabled plan. A plan counts when its start_date is empty, or when it started at or before
     * current_time and its end_date is empty or at or after current_time. The dates are compared
     * as text, so the order is right only when the stored dates and current_time use the same
     * sortable layout. The value is inlined in quotes rather than escaped.
     */
    public static String getQueryProductPricing(String current_time) {
        return "(SELECT 1 AS isPricingPlan, Product_pricing.product_code FROM Product_pricing INNER JOIN Pricing_plane ON Product_pricing.plan_id = Pricing_plane.plan_id" +
                " WHERE (Pricing_plane.start_date = '' OR (Pricing_plane.start_date <= '" + current_time + "' AND (Pricing_plane.end_date = '' OR Pricing_plane.end_date >= '" + current_time + "'))) AND Pricing_plane.isEnable = 1 GROUP BY Product_pricing.product_code) AS A";

    }

    /**
     * Callback for getProducts; the first list holds every row of the page and the second holds
     * only the rows already in the cart (qty > 0). In this class only success is ever invoked.
     */
    public interface ProductListener {
        void success(List<ProductNew> productsList, List<ProductNew> productsWithQtyList);

        void failure();
    }

    /**
     * Builds one paged query that unions normal products with variant parents and hands it to
     * getProductListSimple, which calls the listener synchronously. category, subCategory and
     * searchQuery must not be null, since each is read with equals or isEmpty. rowCount and offset
     * go straight into LIMIT and OFFSET.
     */
    public static void getProducts(String category, String subCategory, String searchQuery, int rowCount, int offset, ProductListener _productListener) {
        String fileterPart = "";

        Log.d(TAG, "_getProducts_search_ 1: " + searchQuery);
        Log.d(TAG, "_getProducts_category_ : " + category + " " + category.toUpperCase().equals(Constant.ALL_PRODUCTS_CATEGORY));

        Log.d(TAG, "_getProducts_query_speed_ query build start ");
        String categoryFilteringPart = "";
        // The "all products" marker becomes an empty category so that no category filter is added
        // below.
        if (category.equals(Constant.ALL_PRODUCTS_CATEGORY)) {
            category = "";
        }
        // Favourites are filtered by the inner join built further down, not by a category
        // comparison. The escaped literal is upper-cased to match UPPER(column), so 'Drinks'
        // becomes 'DRINKS' and the match ignores case.
        if (!category.isEmpty() && !category.equals(Constant.FAVOURITE_PRODUCTS_CATEGORY)) {
            categoryFilteringPart = " AND UPPER(Product.category)=" + sqlEscapeString(category).toUpperCase();
        }
        if (!subCategory.isEmpty()) {
            categoryFilteringPart = categoryFilteringPart + " AND UPPER(Product.sub_category_name) =" + sqlEscapeString(subCategory).toUpperCase();
        }

        // The search filter is a WHERE on the outer union, so it applies alike to normal and
        // variant rows. It matches name, code or barcode anywhere in the text, for example "cola"
        // becomes '%cola%'.
        if (!searchQuery.equals("")) {
            searchQuery = sqlEscapeString("%" + searchQuery + "%");
            fileterPart = " WHERE UPPER(product_name) Like " + searchQuery + " OR UPPER(product_code) Like " + searchQuery + " OR UPPER(barcode) Like " + searchQuery;
        }
        Log.d(TAG, "_getProducts_ fileterPart=" + fileterPart);

        // These columns, plus the qty, inHandQty, stockId and data_table added later, make up the
        // shared column list of both halves of the UNION ALL. Both SELECTs must keep the same
        // order and count, because the union pairs columns by position.
        String[] commonFields = new String[]{
                "product_code", "barcode", "product_name", "price", "imagePath", "stock_control",
                "is_composite", "is_kot", "is_combo", "is_variant", "no_of_variants"
        };
        StringBuilder selectedColumns = new StringBuilder();
        StringBuilder selectedVariantColumns = new StringBuilder();
        String columnAppender = "";
        for (int i = 0; i < commonFields.length; i++) {
            selectedColumns.append(columnAppender);
            selectedVariantColumns.append(columnAppender);

            // Normal rows are never variant parents, so they report no_of_variants as the constant
            // 0.
            if (commonFields[i].equals("product_name")) {
                selectedColumns.append("Product.");
                selectedColumns.append(commonFields[i]);
                selectedColumns.append(" AS product_name");
            } else if (commonFields[i].equals("no_of_variants")) {
                selectedColumns.append("0 AS no_of_variants");
            } else {
                selectedColumns.append("Product.");
                selectedColumns.append(commonFields[i]);
            }

            // Variant-parent rows take the same fields from product_variant, aliasing its name so
            // that the outer ORDER BY and the search filter see one product_name column.
            if (commonFields[i].equals("product_name")) {
                selectedVariantColumns.append("product_variant." + commonFields[i]);
                selectedVariantColumns.append(" AS product_name");
            } else if (commonFields[i].equals("variant_option_1")) {
                selectedVariantColumns.append("'' AS variant_option_1");
            } else if (commonFields[i].equals("variant_option_2")) {
                selectedVariantColumns.append("'' AS variant_option_2");
            } else if (commonFields[i].equals("variant_option_3")) {
                selectedVariantColumns.append("'' AS variant_option_3");
            } else if (commonFields[i].equals("is_ebt")) {
                selectedVariantColumns.append("'' AS is_ebt");
            } else {
                selectedVariantColumns.append("product_variant.");
                selectedVariantColumns.append(commonFields[i]);
            }

            // The comma is set only after the first field, so the list has no leading separator.
            columnAppender = ",";
        }
        // Normal product with sub-product query string
        String queryNormalProduct = "";
        String queryProductFavoriteJoin = "";
        String queryVariantProductFavoriteJoin = "";
        // For favourites, an INNER JOIN keeps only products listed in FavoriteProducts. The
        // variant half joins on the variant's own product_code.
        if (category.equals(Constant.FAVOURITE_PRODUCTS_CATEGORY)) {
            queryProductFavoriteJoin = " INNER JOIN FavoriteProducts ON FavoriteProducts.product_code = Product.product_code";
            queryVariantProductFavoriteJoin = " INNER JOIN FavoriteProducts ON FavoriteProducts.product_code = product_variant.product_code";
        }
        // Normal products (is_variant equal to TABLE_PRODUCT, not ingredients, active). Cart
        // quantities in InvoiceTemp are stored in thousandths, so lines of 1500 and 500 give qty
        // 2.0. data_table tags each row so callers can tell which table it came from.
        queryNormalProduct = "SELECT Product.id," + selectedColumns.toString() + ",SUM(CAST(IFNULL(InvoiceTemp.qty,'0') AS float))/1000 AS qty," +
                inHandQtyQuery +
                "," + stockIdQuery +
                "," + ProductNew.TABLE_PRODUCT + " AS data_table FROM Product LEFT JOIN InvoiceTemp ON Product.product_code = InvoiceTemp.itemcode LEFT JOIN ShopStock ON" +
                " Product.product_code = ShopStock.product_code " +
                queryProductFavoriteJoin + " LEFT JOIN " + tempStockTransaction + " ON Product.product_code = tempStockTransaction.item_code" +
                " WHERE Product.status = 1 AND is_ingredient = 0 AND Product.is_variant = '" + ProductNew.TABLE_PRODUCT + "'" +
                categoryFilteringPart + " GROUP BY Product.product_code";
        Log.d(TAG, "_getProducts_queryNormalProduct1_ " + queryNormalProduct);
        // The inner query joins each variant parent to its child products through
        // Product.variant_product_code and sums the cart and stock figures per child. The outer
        // GROUP BY product_code then collapses the children into one row per parent. For example,
        // children with cart qty 1.0 and 2.0 give the parent qty 3.0.
        String queryVariantProduct = "SELECT id,product_code,barcode,product_name,price,imagePath,stock_control,is_composite,is_kot,is_combo,is_variant,no_of_variants,SUM(qty) AS qty,SUM(inHandQty) AS inHandQty,stockId," +
                "data_table FROM (SELECT product_variant.id," + selectedVariantColumns.toString() + ", SUM(IFNULL(InvoiceTemp.qty,'0'))/1000 AS qty," +
                inHandQtyQuery + "," +
                stockIdQuery + "," + ProductNew.TABLE_PRODUCT_VARIANT + " AS data_table " +
                " FROM product_variant INNER JOIN Product ON product_variant" +
                ".product_code = Product.variant_product_code LEFT JOIN InvoiceTemp ON Product.product_code = InvoiceTemp.itemcode " +
                "LEFT JOIN ShopStock ON Product.product_code = ShopStock.product_code LEFT JOIN " + tempStockTransaction +
                " ON Product.product_code = tempStockTransaction.item_code " +
                queryVariantProductFavoriteJoin +
                " WHERE product_variant.status = 1 AND product_variant.is_ingredient = 0 " + categoryFilteringPart + " GROUP BY Product.product_code) GROUP BY product_code";
        // Both halves are wrapped in SELECT * so that the search WHERE, the case-insensitive name
        // ordering and the LIMIT/OFFSET paging apply to the combined set.
        String finalQueryData = "SELECT * FROM (SELECT * FROM (" + queryNormalProduct + ") AS p UNION ALL SELECT * FROM (" + queryVariantProduct + ") AS q) " + fileterPart + " ORDER BY UPPER(product_name) ASC LIMIT " + rowCount + " OFFSET " + offset;
        Log.d(TAG, "_getProducts_ queryNormalProduct: " + queryNormalProduct);
        Log.d(TAG, "_getProducts_ queryVariantProduct: " + queryVariantProduct);
        Log.d(TAG, "_getProducts_final_ " + finalQueryData);
        Log.d(TAG, "_getProducts_query_speed_ query build end");
        Log.d(TAG, "_getProducts_query_speed_ .................................................");

        getProductListSimple(finalQueryData, _productListener);
    }

    /**
     * Counts active products whose barcode or product code equals the given value. A value already
     * used in either column gives a count above 0, and 0 means the value is unused.
     */
    public static int checkDuplicateBarcode(String barCode) {
        String queryString = "SELECT * FROM Product WHERE status = 1 AND " + "(barcode =" + sqlEscapeString(barCode) + " OR product_code = " + sqlEscapeString(barCode) + ")";
        Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery(queryString, null);
        Log.d(TAG, "_checkDuplicateBarcode_ " + queryString);
        int count = cursor.getCount();
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return count;
    }

    /**
     * Passing only the barcode selects the branch of getProductSelectQuery that matches it against
     * both product_code and barcode.
     */
    public static ReceiptItem1 getProductByBarCode(Context _context, String barcode) {
        String selectQuery = "";
        selectQuery = getProductSelectQuery(null, barcode);
        Log.d(TAG, "_getProductByBarCode_ " + selectQuery);
        return getProductSimple(_context, selectQuery);
    }

    /**
     * Exact match on product_code among active normal products; returns null when no row comes
     * back.
     */
    public static ReceiptItem1 getProductByProductCode(Context _context, String productCode) {
        String selectQuery = "";
        selectQuery = getProductSelectQuery(productCode, null);
        Log.d(TAG, "_getProductByProductCode_ " + selectQuery);
        return getProductSimple(_context, selectQuery);
    }

    /**
     * Variant parents have no stock, cost or modifier data, so constant columns stand in for
     * actual_cost, inHandQty, stockId and modifier_available. getProduct can then read them by
     * name, and the cart quantity is taken from InvoiceTemp lines that carry the variant code
     * itself.
     */
    public static ReceiptItem1 getVariantProductByProductCode(Context _context, String productCode) {
        String selectQuery = "SELECT product_variant.*,SUM(IFNULL(InvoiceTemp.qty,'0'))/1000 AS qty,0 AS actual_cost, 0 AS inHandQty, " +
                "'' AS stockId," + ProductNew.TABLE_PRODUCT_VARIANT + " AS data_table , 0 AS modifier_available " +
                "FROM product_variant LEFT JOIN InvoiceTemp ON product_variant.product_code = InvoiceTemp" +
                ".itemcode " +
                "LEFT JOIN ShopStock ON product_variant.product_code = ShopStock.product_code " +
                "WHERE product_variant.status = 1 AND product_variant.product_code = " + sqlEscapeString(productCode);
        Log.d(TAG, "_getProductByProductCode_ " + selectQuery);
        return getProductSimple(_context, selectQuery);
    }

    /**
     * Sums the cart quantity of all child products of a variant parent, in thousandths converted
     * to units. When nothing is in the cart, SUM gives NULL and getDouble reads it as 0.0.
     */
    public static double getVariantQtyInCart(String variantProductCode) {
        double productQty = 0.0;
        String queryString = "SELECT SUM(IFNULL(InvoiceTemp.qty,'0'))/1000 AS qty FROM Product LEFT JOIN InvoiceTemp ON Product.product_code = InvoiceTemp.itemcode WHERE Product.variant_product_code = " + sqlEscapeString(String.valueOf(variantProductCode));
        Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery(queryString, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            productQty = cursor.getDouble(cursor.getColumnIndex("qty"));
        }
        Log.d(TAG, "_getProducts_query_speed_ after added to list");
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return productQty;
    }

    /**
     * Runs the list query, turns every row into a ProductNew with the short mapper, and also
     * collects rows with qty > 0 into a second list. The listener is called on the calling thread
     * after the cursor and database are closed. An empty result still calls success, with two
     * empty lists.
     */
    private static void getProductListSimple(String selectQuery, ProductListener _productListener) {
        List<ProductNew> items = new ArrayList<>();
        List<ProductNew> filterItems = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Log.d(TAG, "_getProducts_query_speed_ before run query");
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d(TAG, "_getProducts_query_speed_ after run query");
        Log.d(TAG, "_getProducts_query_speed_ .................................................");
        Log.d(TAG, "_getProducts_query_speed_ before added to list");

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ProductNew selectedItem = getProductShortList(cursor);
                items.add(selectedItem);

                // qty is the summed cart quantity, so the second list holds only products already
                // added to the current sale.
                if (selectedItem.getQty() > 0) {
                    filterItems.add(selectedItem);
                }

            } while (cursor.moveToNext());
        }

        Log.d(TAG, "_getProducts_query_speed_ after added to list");
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        _productListener.success(items, filterItems);
    }


    /**
     * Maps only the first row of the cursor with getProduct and returns null when the query
     * returns no rows.
     */
    private static ReceiptItem1 getProductSimple(Context _context, String selectQuery) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ReceiptItem1 selectedItem = null;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            selectedItem = getProduct(cursor);
        } else if (cursor.getCount() > 1) {
            CommonMethod.showToast(_context, R.string.productdb_both_product_found);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return selectedItem;
    }

    /**
     * In-hand stock in units = ShopStock.inhand_qty/1000 − cart quantity/1000 + the net pending
     * transaction quantity. For example, 10000 in stock, 2000 in the cart and a net +1.0 from
     * transactions give 10 − 2 + 1 = 9. When there is no ShopStock row, the arithmetic is NULL and
     * the outer IFNULL yields 0.
     */
    private static final String inHandQtyQuery = "IFNULL(CAST(ShopStock.inhand_qty AS float)/1000 - SUM(CAST(IFNULL(InvoiceTemp.qty," +
            "'0') AS float))/1000 + IFNULL(tempStockTransaction.transaction_qty,0),0) AS inHandQty";

    private static final String stockIdQuery = "IFNULL(ShopStock.stock_id,'') AS stockId";

    /**
     * Cost comes from default_cost for products without stock control (stock_control = 0) and from
     * the stock's average_cost otherwise. It is 0 when that value is missing.
     */
    private static final String costQuery = "IFNULL((CASE WHEN Product.stock_control = 0 THEN Product.default_cost ELSE ShopStock.average_cost END),0) AS actual_cost";

    /**
     * Derived table "tempStockTransaction": the net quantity per item over all StockTransaction
     * rows. The listed delete, refund and credit-note types add their quantity back as positive
     * values, and every other type is counted as negative. For example, a CREDIT_NOTE of 3000 and
     * another type of 2000 give +3 − 2 = +1.
     */
    private static final String tempStockTransaction = "(SELECT item_code, SUM((CASE " +
            "   WHEN StockTransaction.transaction_type = 'DELETE_INVOICE' OR " +
            "        StockTransaction.transaction_type = 'CREDIT_NOTE' OR " +
            "        StockTransaction.transaction_type = 'CASH_REFUND' OR " +
            "        StockTransaction.transaction_type = 'DELETE_KOT' OR " +
            "        StockTransaction.transaction_type = 'DELETE_HOLD_INVOICE' OR " +
            "        StockTransaction.transaction_type = 'DELETE_PREBILL_INVOICE' OR " +
            "        StockTransaction.transaction_type = 'DELETE_CUSTOMER_ORDER' OR " +
            "        StockTransaction.transaction_type = 'DELETE_TABLET_ORDER'" +
            "    THEN " +
            "       CAST(IFNULL(StockTransaction.transaction_qty,'0') AS float)/1000" +
            "    ELSE " +
            "       CAST(IFNULL(StockTransaction.transaction_qty,'0') AS float)/1000 * -1" +
            "    END)) AS transaction_qty,transaction_type FROM StockTransaction " +
            "GROUP BY item_code) AS tempStockTransaction";

    /**
     * Builds the detailed single-product query read by getProduct. A non-null product code takes
     * priority over the barcode, and a barcode is matched against both columns. The query adds
     * pricing-plan, cart, cost, stock and modifier columns through LEFT JOINs, so a product with
     * none of these still returns one row with defaults.
     */
    private static String getProductSelectQuery(String _product_code, String _barcode) {
        String queryWhere = "";
        if (_product_code != null) {
            queryWhere = "Product.product_code = " + sqlEscapeString(_product_code);
        } else if (_barcode != null) {
            queryWhere = "(Product.product_code = " + sqlEscapeString(_barcode) + " OR Product.barcode = " + sqlEscapeString(_barcode) + ")";
        }
        String queryData = "";
        queryData = "SELECT Product.*,IFNULL(A.isPricingPlan,0) AS isPricingPlan,SUM(IFNULL(InvoiceTemp.qty,'0'))/1000 AS qty, " + costQuery + "," +
                inHandQtyQuery + "," + stockIdQuery +
                "," + ProductNew.TABLE_PRODUCT + " AS data_table , (CASE WHEN Modifier.product_code ISNULL THEN 0 ELSE 1 END) AS modifier_available" +
                " FROM Product LEFT JOIN InvoiceTemp ON Product.product_code = InvoiceTemp.itemcode LEFT JOIN ShopStock ON" +
                " Product.product_code = ShopStock.product_code LEFT JOIN " + tempStockTransaction + " ON Product.product_code = tempStockTransaction.item_code " +
                "LEFT JOIN " + getQueryProductPricing(TimeUtility.getDateTime()) +
                " ON Product.product_code = A.product_code " + modifierQuery +
                " WHERE Product.status = 1 AND " + queryWhere + " GROUP BY Product.product_code";
        return queryData;
    }

    /**
     * Light mapper for the grid rows of getProducts. It reads only the columns that query selects
     * and builds a ReceiptItem1 typed as its ProductNew parent.
     */
    private static ProductNew getProductShortList(Cursor cursor) {
        ProductNew selectedItem = new ReceiptItem1();
        selectedItem.setProductCode(cursor.getString(getColumnIndex(cursor, "product_code")));
        selectedItem.setProductName(cursor.getString(getColumnIndex(cursor, "product_name")));
        selectedItem.setPrice(cursor.getDouble(getColumnIndex(cursor, "price")));
        selectedItem.setImagePath(cursor.getString(getColumnIndex(cursor, "imagePath")));
        selectedItem.setStockControl(cursor.getInt(getColumnIndex(cursor, "stock_control")));
        selectedItem.setIsComposite(cursor.getInt(getColumnIndex(cursor, "is_composite")));
        selectedItem.setIsKot(cursor.getInt(getColumnIndex(cursor, "is_kot")));
        selectedItem.setIsCombo(cursor.getInt(getColumnIndex(cursor, "is_combo")));
        selectedItem.setIsVariant(cursor.getInt(getColumnIndex(cursor, "is_variant")));
        selectedItem.setDataTable(cursor.getInt(getColumnIndex(cursor, "data_table")));
        selectedItem.setNoOfVariant(cursor.getInt(getColumnIndex(cursor, "no_of_variants")));
        selectedItem.setQty(cursor.getDouble(getColumnIndex(cursor, "qty")));
        selectedItem.setInHandQty(cursor.getDouble(getColumnIndex(cursor, "inHandQty")));
        return selectedItem;
    }

    /**
     * Full mapper for getProductSelectQuery rows and variant rows. Price is copied into both price
     * and itemPrice. Columns absent from a given query fall back to index 0 through
     * getColumnIndex, so they are not looked up by name.
     */
    private static ReceiptItem1 getProduct(Cursor cursor) {
        ReceiptItem1 selectedItem = new ReceiptItem1();
        selectedItem.setProductCode(cursor.getString(getColumnIndex(cursor, "product_code")));
        selectedItem.setProductName(cursor.getString(getColumnIndex(cursor, "product_name")));
        selectedItem.setCategory(cursor.getString(getColumnIndex(cursor, "category")));
        selectedItem.setPrice(cursor.getDouble(getColumnIndex(cursor, "price")));
        selectedItem.setItemPrice(cursor.getDouble(getColumnIndex(cursor, "price")));
        selectedItem.setItemCost(cursor.getDouble(getColumnIndex(cursor, "actual_cost")));
        selectedItem.setNote(cursor.getString(getColumnIndex(cursor, "notes")));
        selectedItem.setTaxCode(cursor.getString(getColumnIndex(cursor, "taxcode")));
        selectedItem.setBarcode(cursor.getString(getColumnIndex(cursor, "barcode")));
        selectedItem.setImagePath(cursor.getString(getColumnIndex(cursor, "imagePath")));
        selectedItem.setStockControl(cursor.getInt(getColumnIndex(cursor, "stock_control")));
        selectedItem.setIsComposite(cursor.getInt(getColumnIndex(cursor, "is_composite")));
        selectedItem.setIsKot(cursor.getInt(getColumnIndex(cursor, "is_kot")));
        selectedItem.setMeasurement(cursor.getString(getColumnIndex(cursor, "measurement")));
        selectedItem.setIsVatProduct(cursor.getInt(getColumnIndex(cursor, "vat_product")));
        selectedItem.setIsCombo(cursor.getInt(getColumnIndex(cursor, "is_combo")));
        selectedItem.setIsVariant(cursor.getInt(getColumnIndex(cursor, "is_variant")));
        selectedItem.setIsQtyChange(cursor.getInt(getColumnIndex(cursor, "qty_change")));
        selectedItem.setPricingPlanEnable(cursor.getInt(getColumnIndex(cursor, "isPricingPlan")));
        selectedItem.setPriceChange(cursor.getInt(getColumnIndex(cursor, "price_change")));
        selectedItem.setVariantOption1(cursor.getString(getColumnIndex(cursor, "variant_option_1")));
        selectedItem.setVariantOption2(cursor.getString(getColumnIndex(cursor, "variant_option_2")));
        selectedItem.setVariantOption3(cursor.getString(getColumnIndex(cursor, "variant_option_3")));
        selectedItem.setVariantProductCode(cursor.getString(getColumnIndex(cursor, "variant_product_code")));
        selectedItem.setIsEbt(cursor.getInt(getColumnIndex(cursor, "is_ebt")));
        selectedItem.setNoOfVariant(cursor.getInt(getColumnIndex(cursor, "no_of_variants")));
        selectedItem.setQty(cursor.getDouble(getColumnIndex(cursor, "qty")));
        selectedItem.setInHandQty(cursor.getDouble(getColumnIndex(cursor, "inHandQty")));
        selectedItem.setStockId(cursor.getString(getColumnIndex(cursor, "stockId")));
        selectedItem.setDataTable(cursor.getInt(getColumnIndex(cursor, "data_table")));
        selectedItem.setModifierAvailable(cursor.getInt(getColumnIndex(cursor, "modifier_available")));
        return selectedItem;
    }

    /**
     * A missing column makes getColumnIndex return -1, which is clamped to 0, so the caller reads
     * the first column instead of failing. Any exception is logged and also gives 0.
     */
    private static int getColumnIndex(Cursor cursor, String columnName) {
        try {
            return Math.max(cursor.getColumnIndex(columnName), 0);
        } catch (Exception e) {
            Log.d(TAG, "_getColumnIndex_ " + e.toString());
        }
        return 0;
    }

    /**
     * Lists the products assigned to a pool of a combo. Each one gets qty 1.0 and is tagged with
     * the given pool id, so the caller can offer them as choices within that pool.
     */
    public static List<ReceiptItem1> getAllItemsInPoolByPoolId(String _pool_id, String _combo_code) {
        List<ReceiptItem1> items = new ArrayList<>();
        String selectQuery = "SELECT Product.* FROM Product INNER JOIN PoolItemTable ON Product" +
                ".product_code = PoolItemTable.product_code WHERE PoolItemTable.pool_id = " + sqlEscapeString(String.valueOf(_pool_id)) + " " +
                "AND PoolItemTable.combo_code = " + sqlEscapeString(String.valueOf(_combo_code));
        Log.d(TAG, "getAllItemInPoolsByPoolId : " + selectQuery);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ReceiptItem1 selectedItem = new ReceiptItem1();
                selectedItem.setProductCode(cursor.getString(cursor.getColumnIndex("product_code")));
                selectedItem.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
                selectedItem.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
                selectedItem.setImagePath(cursor.getString(cursor.getColumnIndex("imagePath")));
                selectedItem.setQty(1.0);
                selectedItem.setPoolID(_pool_id);
                selectedItem.setStockControl(cursor.getInt(cursor.getColumnIndex("stock_control")));
                selectedItem.setIsComposite(cursor.getInt(cursor.getColumnIndex("is_composite")));
                selectedItem.setIsProduction(cursor.getInt(cursor.getColumnIndex("is_production")));
                selectedItem.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
                items.add(selectedItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return items;
    }

    /**
     * Finds a product by code or barcode only if it belongs to some pool, and returns null
     * otherwise. When the product sits in several pools, only the first row returned, and its
     * pool_id, is used.
     */
    public static ReceiptItem1 getComboItemBarcode(String barcode) {
        String queryString = "SELECT Product.*,PoolItemTable.pool_id FROM Product INNER JOIN PoolItemTable ON Product.product_code = PoolItemTable.product_code " +
                "WHERE Product.product_code = " + sqlEscapeString(String.valueOf(barcode)) + " OR Product.barcode = " + sqlEscapeString(String.valueOf(barcode));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(queryString, null);
        ReceiptItem1 selectedItem = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            selectedItem = new ReceiptItem1();
            selectedItem.setProductCode(cursor.getString(cursor.getColumnIndex("product_code")));
            selectedItem.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
            selectedItem.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
            selectedItem.setImagePath(cursor.getString(cursor.getColumnIndex("imagePath")));
            selectedItem.setQty(1.0);
            selectedItem.setPoolID(cursor.getString(cursor.getColumnIndex("pool_id")));
            selectedItem.setStockControl(cursor.getInt(cursor.getColumnIndex("stock_control")));
            selectedItem.setIsComposite(cursor.getInt(cursor.getColumnIndex("is_composite")));
            selectedItem.setIsProduction(cursor.getInt(cursor.getColumnIndex("is_production")));
            selectedItem.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return selectedItem;
    }

    /**
     * Returns two fixed entries first ("All" and the favourites marker, both with empty
     * sub-category lists), then every category used by an active non-ingredient normal product or
     * variant. The union's GROUP BY removes names found in both tables. The same db handle is
     * passed to getCategoryOrder and reused for the sub-category cursors, so the database is
     * closed only once at the end.
     */
    public static List<Category> getAllCategories() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String categoryOrder = getCategoryOrder(db);
        // Without a saved order, categories are sorted by name, ignoring case.
        if (categoryOrder.isEmpty()) {
            categoryOrder = " ORDER BY UPPER(category_name) ASC";
        }
        // Normal product with sub-product query string
        String queryNormalProduct = "SELECT DISTINCT Category.category_name FROM Category INNER JOIN Product ON Product.category = Category.category_name WHERE Product.status = 1 AND Product.is_ingredient = 0 AND Product.is_variant = '" + ProductNew.TABLE_PRODUCT + "'";
        String selectedCategory = "SELECT * FROM (SELECT * FROM (" + queryNormalProduct + ") AS p UNION ALL SELECT * FROM (SELECT DISTINCT Category.category_name FROM Category INNER JOIN product_variant ON product_variant.category = Category.category_name WHERE product_variant.status = 1 AND product_variant.is_ingredient = 0) AS q) GROUP BY category_name " + categoryOrder;
        Log.d("_getAllCategories_ ", selectedCategory);
        Cursor cursor = db.rawQuery(selectedCategory, null);
        List<Category> categoryList = new ArrayList<>();
        Category category = new Category();
        category.setCategoryName("All");
        List<String> subCategoryList = new ArrayList<>();
        category.setSubCategory(subCategoryList);
        categoryList.add(category);
        Category favCategory = new Category();
        favCategory.setCategoryName(Constant.FAVOURITE_PRODUCTS_CATEGORY);
        List<String> subCategoryListFav = new ArrayList<>();
        favCategory.setSubCategory(subCategoryListFav);
        categoryList.add(favCategory);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Category selectedCategory1 = new Category();
                String cName = cursor.getString(cursor.getColumnIndex("category_name"));
                selectedCategory1.setCategoryName(cName);

                List<String> subCategoryList1 = new ArrayList<>();
                // Sub-categories are taken only from active, non-ingredient normal products, so a
                // category that appears only through variants gets an empty list.
                String selectSubCategory = "SELECT DISTINCT  sub_Category.sub_category_name FROM " +
                        "sub_Category INNER JOIN Product ON Product.sub_category_name = sub_Category.sub_category_name" +
                        " WHERE sub_Category.category_name = " + sqlEscapeString(cName) + " AND Product.status = 1 AND Product.is_ingredient = 0 AND " +
                        "Product.is_variant = '" + ProductNew.TABLE_PRODUCT + "'" +
                        " ORDER BY  UPPER(sub_Category.sub_category_name)  ASC ";

                Log.d("getAllCategories", "getAllSubCategories : " + selectSubCategory);

                Cursor subCategoryCursor = db.rawQuery(selectSubCategory, null);
                if (subCategoryCursor.getCount() > 0) {
                    subCategoryCursor.moveToFirst();
                    do {
                        subCategoryList1.add(subCategoryCursor.getString(subCategoryCursor.getColumnIndex("sub_category_name")));
                    } while (subCategoryCursor.moveToNext());
                }
                subCategoryCursor.close();
                selectedCategory1.setSubCategory(subCategoryList1);
                categoryList.add(selectedCategory1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return categoryList;
    }

    /**
     * Reads the saved category order (a JSON array in the first CategoryOrder row) and turns it
     * into ORDER BY terms. ["Drinks","Food"] becomes ORDER BY category_name = 'Drinks' DESC
     * ,category_name = 'Food' DESC, so listed names sort first in that order and the rest follow.
     * No row or an empty list gives "", which the caller replaces with the alphabetical order.
     */
    private static String getCategoryOrder(SQLiteDatabase db) {
        String query = "SELECT * FROM CategoryOrder LIMIT 1 ";
        Cursor categoryOrderCursor = db.rawQuery(query, null);
        String category_order = "";
        if (categoryOrderCursor.getCount() > 0) {
            categoryOrderCursor.moveToFirst();
            category_order = categoryOrderCursor.getString(categoryOrderCursor.getColumnIndex("category_order"));
        }
        categoryOrderCursor.close();
        List<String> categoryList = Utility.convertJsonArrayToList(category_order);
        String separator = "";
        StringBuilder orderBy = new StringBuilder();
        if (categoryList.size() > 0) {
            orderBy.append("ORDER BY ");
            for (String category : categoryList) {
                orderBy.append(separator);
                orderBy.append("category_name").append(" = ").append(sqlEscapeString(category)).append(" DESC ");
                separator = ",";
            }
        }
        return orderBy.toString();
    }

    /**
     * Returns each enabled pricing plan of the product that is valid today (yyyy-MM-dd): within
     * its start and end dates, with no start date, or started with no end date. Each product_price
     * is parsed with Double.parseDouble, which throws on a null or non-numeric value.
     */
    public static ArrayList<PricingPlan> getPricingPlans(String productCode) {
        Date date = new Date();
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        ArrayList<PricingPlan> planArrayList = new ArrayList<>();
        String selectQuery = "SELECT " + " PP.*,P.* FROM Product_pricing AS PP " +
                "INNER JOIN Pricing_plane AS P ON(PP.plan_id = P.plan_id)" +
                "WHERE PP.product_code =" + sqlEscapeString(productCode) + " AND P.isEnable=1 AND " +
                "('" + currentDate + "' BETWEEN P.start_date AND P.end_date OR P.start_date='' OR (P.start_date !='' " +
                "AND P.end_date='' AND P.start_date <= '" + currentDate + "'))";

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("ProductsDB", "getPriceList : " + selectQuery);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String plan_id = cursor.getString(cursor.getColumnIndex("plan_id"));
                String plan_name = cursor.getString(cursor.getColumnIndex("plan_name"));
                String product_price = cursor.getString(cursor.getColumnIndex("product_price"));

                PricingPlan pricingPlan = new PricingPlan();
                pricingPlan.setPlanID(plan_id);
                pricingPlan.setPlanName(plan_name);
                pricingPlan.setPrice(Double.parseDouble(product_price));
                planArrayList.add(pricingPlan);

            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return planArrayList;
    }

    /**
     * Same in-hand formula as the product queries, for one active product. The query aggregates
     * without GROUP BY, so it always returns one row, and a missing product or stock row yields 0.
     */
    public static double getInHandQty(String productCode) {
        double inHandQty = 0.0;
        String selectQuery = "SELECT " + inHandQtyQuery + " FROM Product LEFT JOIN InvoiceTemp ON Product.product_code = InvoiceTemp.itemcode LEFT JOIN ShopStock ON Product.product_code = ShopStock.product_code LEFT JOIN " + tempStockTransaction + " ON Product.product_code = tempStockTransaction.item_code  WHERE Product.status = 1 AND Product.product_code = " + sqlEscapeString(productCode);
        Cursor inHandCursor = DatabaseManager.getInstance().openDatabase().rawQuery(selectQuery, null);
        if (inHandCursor.getCount() > 0) {
            inHandCursor.moveToFirst();
            inHandQty = inHandCursor.getDouble(inHandCursor.getColumnIndexOrThrow("inHandQty"));
        }
        inHandCursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return inHandQty;
    }

    /**
     * Loads every KOT comment. When a comment's text equals one already selected, the selected
     * instance replaces the new one, so its state carries over. Every returned note's wrapper is
     * given the same selected list, so all of them share one view of the current selection.
     */
    public static ArrayList<KOTNote> getComments(List<KOTNote> selectedKOTNotesList) {
        ArrayList<KOTNote> comment = new ArrayList<>();
        String queryString = "SELECT * FROM kot_comment";
        Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery(queryString, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String note = cursor.getString(cursor.getColumnIndex("comment"));
                KOTNote kotNote = new KOTNote();
                kotNote.setId(id);
                kotNote.setNote(note);
                for (KOTNote selectedKOTNote : selectedKOTNotesList) {
                    if (selectedKOTNote.getNote().equals(kotNote.getNote())) {
                        kotNote = selectedKOTNote;
                        break;
                    }
                }
                kotNote.getKotNoteWrapper().setSelectedKOTNotes(selectedKOTNotesList);
                comment.add(kotNote);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return comment;
    }

    /**
     * True when the Product table has any row at all, whatever its status.
     */
    public static boolean hasProducts() {
        String query = "SELECT id FROM Product";
        Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return true;
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return false;
    }

}
