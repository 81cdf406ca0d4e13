package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.CompositeItem;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.DiscountPlan;
import com.norvenex.models.ProductNew;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataBase2 {


    /**
     * Opens and closes the shared database around the recursive expansion, so every level of the
     * expansion uses one connection.
     */
    public static List<CompositeItem> getCompositeItemList(String productId, double initQty) {
        Log.d("DataBase2", "getCompositeItemList_initQty  " + initQty);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<CompositeItem> compositeList = getCompositeItemList(productId, initQty, db);
        DatabaseManager.getInstance().closeDatabase();
        return compositeList;
    }

    /**
     * Expands a packed product into the items it consumes. Production items are kept as they are.
     * A non-production item is replaced by its own packed items, scaled by its quantity. It is
     * kept itself as well only when it has no packed items of its own.
     */
    private static List<CompositeItem> getCompositeItemList(String productId, double initQty, SQLiteDatabase db) {

        List<CompositeItem> compositeItemList = new ArrayList<CompositeItem>();

        // The IFNULL column is an extra result column. The "qty" read later comes from
        // Packed_item.* by name.
        String itemQuery = "SELECT Packed_item.*,IFNULL(Packed_item.qty,'0'),Product.is_production FROM Packed_item LEFT JOIN ShopStock ON Packed_item.item_id = ShopStock.product_code INNER JOIN Product ON Product.product_code = Packed_item.item_id WHERE Packed_item.product_id = " + DatabaseUtils.sqlEscapeString(productId) + " AND Packed_item.status = 1";

        Log.d("DataBase2", "_getPackedItem_ query1 " + itemQuery);
        Cursor cursor_items = db.rawQuery(itemQuery, null);

        if (cursor_items.getCount() > 0) {
            cursor_items.moveToFirst();
            do {
                CompositeItem compositeItem = getCompositeItem(cursor_items, initQty);

                if (compositeItem.getIsProduction() == 1) {
                    compositeItemList.add(compositeItem);
                } else {
                    String query2 = "SELECT Packed_item.id,Product.is_production FROM Packed_item INNER JOIN Product ON Product.product_code = Packed_item.product_id WHERE Packed_item.product_id = " + DatabaseUtils.sqlEscapeString(compositeItem.getItemId());

                    Log.d("DataBase2", "_getPackedItem_ query2 " + query2);
                    Cursor cursor_composites = db.rawQuery(query2, null);
                    // A non-production item with no packed items of its own is listed itself. If
                    // it has packed items, only they appear, through the recursive call below.
                    if (cursor_composites.getCount() == 0) {
                        compositeItemList.add(compositeItem);
                    }
                    cursor_composites.close();

                    // a non-production item is expanded into its own packed items
                    compositeItemList.addAll(getCompositeItemList(compositeItem.getItemId(), compositeItem.getQty(), db));
                }
            } while (cursor_items.moveToNext());
        }
        cursor_items.close();

        for (CompositeItem compositeItem : compositeItemList) {
            Log.d("DataBase2", "_getCompositeItemList_size " + compositeItem.getProductId() + " " + compositeItemList.size());
        }

        return compositeItemList;
    }

    private static CompositeItem getCompositeItem(Cursor cursor, double initQty) {
        CompositeItem compositeItem = new CompositeItem();
        compositeItem.setId(cursor.getInt(getColumnIndex(cursor, "id")));
        compositeItem.setItemId(cursor.getString(getColumnIndex(cursor, "item_id")));
        compositeItem.setProductId(cursor.getString(getColumnIndex(cursor, "product_id")));
        // Scales the packed quantity by the parent quantity. For example, 2 of a product that
        // packs 3 of an item gives 6, and a nested item packed at 0.5 inside that gives 3.
        compositeItem.setQty(cursor.getDouble(getColumnIndex(cursor, "qty")) * initQty);
        compositeItem.setIsProduction(cursor.getInt(getColumnIndex(cursor, "is_production")));

        return compositeItem;
    }

    public static void addItemToCart(ReceiptItem1 receiptItem) throws Exception {


        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        Cursor cursorInvoiceTemp = db.rawQuery("SELECT id FROM InvoiceTemp", null);

        // An empty InvoiceTemp means this is the first item of a new receipt. Receipt discounts
        // left over from the previous receipt are cleared, and the automatic receipt discount is
        // applied once, before the first line is written.
        if (cursorInvoiceTemp.getCount() == 0) {
            db.delete("InvoiceDiscountTemp", null, null);
            addAutoReceiptDiscount(db);
        }
        cursorInvoiceTemp.close();

        ContentValues cv = new ContentValues();
        cv.put("itemcode", receiptItem.getProductCode());
        cv.put("stockID", receiptItem.getStockId());

        cv.put("itemprice", receiptItem.getItemPrice());
        cv.put("itemcost", receiptItem.getItemCost());
        cv.put("kot_target", receiptItem.getIsKot());
        cv.put("kot_note", receiptItem.getKotNote());
        cv.put("item_remark", receiptItem.getItemRemark());
        if (receiptItem.getPricingPlan() != null)
            cv.put("pricingPlanID", String.valueOf(receiptItem.getPricingPlan().getPlanID()));

        // Only the newest line marked ITEM_UPDATE_EXISTING for this item code can take more
        // quantity. Lines inserted as ITEM_INSERT_NEW_LINE are never merged into.
        String checkItemQuery = "SELECT qty,originalLineNo FROM InvoiceTemp WHERE itemcode = " + DatabaseUtils.sqlEscapeString(receiptItem.getProductCode()) + " AND item_insert_or_update = '" + ReceiptItem1.ITEM_UPDATE_EXISTING + "' ORDER BY InvoiceTemp.id DESC LIMIT 1";
        Log.d("DataBase2", "_addItemToCart_checkItem_ " + checkItemQuery);
        Cursor cursorCheckItem = db.rawQuery(checkItemQuery, null);

        if (cursorCheckItem.getCount() > 0) {

            cursorCheckItem.moveToFirst();
            // InvoiceTemp stores quantities scaled by 1000, so the stored value is turned back
            // into units before the new quantity is added. For example, a stored 1500 plus a
            // selected 1 gives 2.5, which is written back as 2500.
            double qty = cursorCheckItem.getDouble(cursorCheckItem.getColumnIndexOrThrow("qty")) / 1000 + receiptItem.getSelectedQuantity();
            receiptItem.setOriginalLineNo(cursorCheckItem.getString(cursorCheckItem.getColumnIndexOrThrow("originalLineNo")));

            cv.put("qty", qty * 1000);
            cv.put("originalLineNo", receiptItem.getOriginalLineNo());
            // The merged line keeps its originalLineNo, so tax, discount and modifier rows already
            // keyed to that number stay attached to it.
            db.update("InvoiceTemp", cv, "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem.getOriginalLineNo()), null);
            Log.d("DataBase2", "_itemWrite_ 3");
        } else {
            // Auto tax, product discount, combo and modifier rows are added only when a new line
            // is created. A merge into an existing line reuses the rows written for that line.
            receiptItem.setOriginalLineNo(getLineNo(db));

            cv.put("originalLineNo", receiptItem.getOriginalLineNo());
            cv.put("qty", receiptItem.getSelectedQuantity() * 1000);

            boolean hasTax = addAutoTax(db, receiptItem);
            boolean hasDiscount = false;
            boolean hasModifier = false;

            hasDiscount = addAutoProductDiscount(db, receiptItem, 0);
            addAutoCombo(db, receiptItem);
            List<ReceiptItem1> receiptItem1List = new ArrayList<>();
            receiptItem1List.add(receiptItem);
            String insertModifierTempQuery = buildModifierTempQuery(receiptItem1List);
            Log.d("DataBase2", "_updateItem_ insertModifierTempQuery = " + insertModifierTempQuery);
            if (insertModifierTempQuery.length() > 0) {
                hasModifier = executeQueryWithErrorReporting(db, insertModifierTempQuery);
            }

            // With the multi-line cart layout every addition is a separate line. Otherwise a line
            // becomes separate when it differs from a plain sale: extras chosen in the customize
            // dialog, a remark, combo items, a changed price or a price change flag. Only plain
            // lines are marked for later merging.
            if (ProfileData.getInstance().getCommonData("30") == Constant.ITEM_CART_LAYOUT_MULTIPLE_LINE) {
                cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
            } else if ((receiptItem.getItemWriteFrom() == ReceiptItem1.ITEM_CUSTOMIZE_DIALOG && (hasTax || hasDiscount || hasModifier || receiptItem.getKotNote().length() > 0)) ||
                    receiptItem.getItemRemark().length() > 0 || receiptItem.getComboItemList().size() > 0 || receiptItem.getItemPrice() != receiptItem.getPrice() || receiptItem.getPriceChange() == 1) {
                cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
            } else {
                cv.put("item_insert_or_update", ReceiptItem1.ITEM_UPDATE_EXISTING);
            }

            db.insert("InvoiceTemp", null, cv);
            Log.d("DataBase2", "_itemWrite_ 4");
        }

        cursorCheckItem.close();


        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * Rewrites an existing cart line in place. The addon, discount and tax-map rows for the line
     * are deleted and rebuilt from receiptItem1. Whenever any of them is present, or a note or
     * remark is set, the line is flagged ITEM_INSERT_NEW_LINE so later additions of the same item
     * do not merge into it.
     */
    public static void updateItem(ReceiptItem1 receiptItem1) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("kot_note", receiptItem1.getKotNote());
        cv.put("item_remark", receiptItem1.getItemRemark());
        cv.put("itemprice", receiptItem1.getItemPrice());
        // Quantity is stored scaled by 1000, the same as in addItemToCart.
        cv.put("qty", receiptItem1.getSelectedQuantity() * 1000);

        if (receiptItem1.getPricingPlan() != null)
            cv.put("pricingPlanID", String.valueOf(receiptItem1.getPricingPlan().getPlanID()));
        else
            cv.put("pricingPlanID", "");

        List<ReceiptItem1> receiptItem1List = new ArrayList<>();
        receiptItem1List.add(receiptItem1);

        // Deleting before rebuilding keeps the line from holding both old and new addon rows.
        db.delete("InvoiceItemAddonsTemp", "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem1.getOriginalLineNo()), null);

        String insertModifierTempQuery = buildModifierTempQuery(receiptItem1List);
        Log.d("DataBase2", "_updateItem_ insertModifierTempQuery = " + insertModifierTempQuery);
        if (insertModifierTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertModifierTempQuery);
            cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
        }

        db.delete("InvoiceDiscountTemp", "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem1.getOriginalLineNo()), null);
        String insertItemDiscountTempQuery = buildItemDiscountTempQuery(receiptItem1List);
        Log.d("DataBase2", "_updateItem_ insertItemDiscountTempQuery = " + insertItemDiscountTempQuery);
        if (insertItemDiscountTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertItemDiscountTempQuery);
            cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
        }

        db.delete("TaxLineNumberMap", "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem1.getOriginalLineNo()), null);
        String insertTaxMapQuery = buildItemTaxMapQuery(receiptItem1List);
        Log.d("DataBase2", "_updateItem_ insertTaxMapQuery = " + insertTaxMapQuery);

        if (insertTaxMapQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertTaxMapQuery);
            cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
        }


        if (receiptItem1.getKotNote().length() > 0 || receiptItem1.getItemRemark().length() > 0) {
            cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
        }

        db.update("InvoiceTemp", cv, "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem1.getOriginalLineNo()), null);
        Log.d("DataBase2", "_itemWrite_ 5");


        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * Builds a comma-separated list of the product's taxes that have status 0. The first row
     * starts the list and each later row is appended after ", ".
     */
    public static String getProductTax(ProductNew productNew) {

        String productTax = "";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String itemQuery = "SELECT Tax.tax_name,Tax.taxCode FROM Tax INNER JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code WHERE ProductTax.product_code = " + DatabaseUtils.sqlEscapeString(productNew.getProductCode()) + " AND Tax.status = 0";

        Log.d("DataBase2", "_getPackedItem_ query1 " + itemQuery);
        Cursor cursor_items = db.rawQuery(itemQuery, null);

        if (cursor_items.getCount() > 0) {
            cursor_items.moveToFirst();
            do {

                // fall back to the tax code when the tax has no name
                String taxName = "taxCode";
                // A tax with an empty name is shown by its tax code instead.
                if (cursor_items.getString(getColumnIndex(cursor_items, "tax_name")).length() > 0)
                    taxName = "tax_name";
                String taxString = cursor_items.getString(getColumnIndex(cursor_items, taxName));
                if (cursor_items.getPosition() != 0) {
                    taxString = productTax + ", " + taxString;
                }
                productTax = taxString;

            } while (cursor_items.moveToNext());
        }
        cursor_items.close();

        return productTax;
    }

    /**
     * Returns true when any KOT row is new, failed or still uploading, or any customer order has
     * isBackup 0. Both sources are combined into one query, so a single count answers the check.
     */
    public static boolean HasNotBackedUpItems() {

        String query = "SELECT id FROM KotTemp WHERE isBackup = " + DataSyncStatus.NEW_RECORD + " OR isBackup = " + DataSyncStatus.UPLOAD_FAILED_RECORD + " OR isBackup = " + DataSyncStatus.UPLOADING_RECORD;
        String query0 = "SELECT * FROM (" + query + ") UNION ALL SELECT * FROM (SELECT id FROM customerOrder WHERE isBackup = 0)";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.rawQuery(query0, null);

        if (c.getCount() > 0) {
            c.close();
            return true;
        }

        c.close();

        return false;
    }

    /**
     * productCodes is placed into IN(...) as given, so the caller must pass an SQL list of quoted
     * codes, such as 'A','B'. The available quantity is shop stock minus the cart quantity minus
     * stock transactions, all scaled back by 1000. For example, 5000, 1000 and 500 give 3.5.
     * Products without stock control report 0.
     */
    public static List<ProductNew> getCompositeItemStockList(String productCodes) {

        String query = "SELECT Product.product_code, (CASE WHEN Product.stock_control = 1 THEN ShopStock.inhand_qty/1000 - SUM(IFNULL(InvoiceTemp.qty,'0'))/1000 - SUM(IFNULL(StockTransaction.transaction_qty,'0'))/1000 ELSE 0 END) AS inHandQty FROM Product LEFT JOIN InvoiceTemp ON Product.product_code = InvoiceTemp.itemcode LEFT JOIN ShopStock ON Product.product_code = ShopStock.product_code LEFT JOIN StockTransaction ON Product.product_code = StockTransaction.item_code WHERE Product.status = 1 AND Product.product_code IN(" + productCodes + ") GROUP BY Product.product_code";

        List<ProductNew> productNewList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Log.d("DataBase2", "_getCompositeStockMap_ " + query);
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                ProductNew productNew = new ProductNew();
                productNew.setProductCode(cursor.getString(cursor.getColumnIndexOrThrow("product_code")));
                productNew.setInHandQty(cursor.getDouble(cursor.getColumnIndexOrThrow("inHandQty")));

                productNewList.add(productNew);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return productNewList;
    }

    /**
     * Reads the receipt discount plans for the customer currently on the singleton receipt.
     */
    public static List<DiscountPlan> getReceiptDiscountList() {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<DiscountPlan> receiptDiscountPlanList = getReceiptDiscountPlans(db, SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
        DatabaseManager.getInstance().closeDatabase();
        return receiptDiscountPlanList;
    }

    public static List<DiscountPlan> getManualProductDiscountPlan(String productCode, String customerId) {

        Log.d("DataBase2", "_getManualProductDiscountPlan_ productCode=" + productCode + " customerId=" + customerId);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<DiscountPlan> discountPlanList = getManualProductDiscountPlan(db, productCode, customerId);
        Log.d("DataBase2", "_getManualProductDiscountPlan_ " + discountPlanList.size());
        DatabaseManager.getInstance().closeDatabase();
        return discountPlanList;
    }

    /**
     * Lists the product-wise discount plans that are valid now for this product and customer.
     * Plans already applied to the line com_token come first. The remaining plans follow with a
     * null temp_id, which marks them as not selected.
     */
    public static List<DiscountPlan> getManualProductDiscountPlan(String productCode, String customerId, String com_token) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        Date currDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String cur_Date = dateFormatter.format(currDate);
        String cur_Time = timeFormatter.format(currDate);


        List<DiscountPlan> discountPlanList = new ArrayList<>();

        // An empty end_date means the plan has no end. day_id is compared with SQLite's weekday,
        // where 0 is Sunday, and times are compared as HH:mm strings.
        String querySelectedDiscount = "SELECT DP.*,IFNULL(InvoiceDiscountTemp.originalLineNo,0) AS temp_id FROM Discount_plan AS DP INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id) INNER JOIN Discount_plan_product AS PP ON(DP.plan_id = PP.plan_id) LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id) LEFT JOIN Customer AS C ON(CP.customer_id = C.customer_id) LEFT JOIN InvoiceDiscountTemp ON DP.plan_id = InvoiceDiscountTemp.plan_id WHERE DP.is_enable=1 AND DP.plan_type = 'PRODUCT_WISE' AND PD.day_id = strftime('%w','now') AND ('" + cur_Date + "' BETWEEN DP.start_date AND DP.end_date OR (DP.end_date='' AND DP.start_date <= '" + cur_Date + "')) AND '" + cur_Time + "' BETWEEN PD.start_time AND PD.end_time AND PP.product_code =" + DatabaseUtils.sqlEscapeString(productCode) + " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id =" + DatabaseUtils.sqlEscapeString(customerId) + " AND '" + cur_Date + "' BETWEEN C.start AND C.end)) AND InvoiceDiscountTemp.originalLineNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(com_token));
        Log.d("DataBase2", "_getManualProductDiscountPlan_ querySelectedDiscount = " + querySelectedDiscount);

        // The left join keeps only plans with no InvoiceDiscountTemp row for com_token. This stops
        // a selected plan from appearing twice in the union.
        String queryUnSelectedDiscount = "SELECT A.*,B.temp_id AS temp_id FROM (SELECT  DP.* FROM Discount_plan AS DP INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id) INNER JOIN Discount_plan_product AS PP ON(DP.plan_id = PP.plan_id) LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id) LEFT JOIN Customer AS C ON(CP.customer_id = C.customer_id) WHERE DP.is_enable=1 AND DP.plan_type = 'PRODUCT_WISE' AND PD.day_id = strftime('%w','now') AND ('" + cur_Date + "' BETWEEN DP.start_date AND DP.end_date OR (DP.end_date='' AND DP.start_date <= '" + cur_Date + "')) AND '" + cur_Time + "' BETWEEN PD.start_time AND PD.end_time AND PP.product_code =" + DatabaseUtils.sqlEscapeString(productCode) + " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId())) + " AND '" + cur_Date + "' BETWEEN C.start AND C.end))) AS A LEFT JOIN (SELECT Discount_plan.*,InvoiceDiscountTemp.id AS temp_id FROM Discount_plan LEFT JOIN InvoiceDiscountTemp ON Discount_plan.plan_id = InvoiceDiscountTemp.plan_id WHERE InvoiceDiscountTemp.originalLineNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(com_token)) + ") AS B ON A.plan_id = B.plan_id WHERE temp_id IS NULL";
        Log.d("DataBase2", "_getManualProductDiscountPlan_ queryUnSelectedDiscount = " + queryUnSelectedDiscount);

        // The outer ORDER BY applies to the combined union, so the final list is sorted by
        // plan_name.
        String queryDiscount = "SELECT * FROM (" + querySelectedDiscount + ") UNION ALL SELECT * FROM (" + queryUnSelectedDiscount + ") ORDER BY plan_name";
        Log.d("DataBase2", "_getManualProductDiscountPlan_ queryDiscount = " + queryDiscount);
        Cursor discountCursor = db.rawQuery(queryDiscount, null);

        if (discountCursor.getCount() > 0) {
            discountCursor.moveToFirst();
            do {
                discountPlanList.add(getDiscountPlan(discountCursor));
            } while (discountCursor.moveToNext());
        }
        discountCursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return discountPlanList;
    }

    /**
     * Uses the caller's open database and leaves it open. Here temp_id is derived from
     * apply_to_invoice instead of from InvoiceDiscountTemp, so a non-null value marks a plan that
     * applies by itself.
     */
    public static List<DiscountPlan> getManualProductDiscountPlan(SQLiteDatabase db, String productCode, String customerId) {
        Date currDate = new Date();

        Log.d("DataBase2", "_getManualProductDiscountPlan_ " + productCode + " " + customerId);

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        String cur_Date = dateFormatter.format(currDate);
        String cur_Time = timeFormatter.format(currDate);


        List<DiscountPlan> discountPlanList = new ArrayList<>();

        String query = "SELECT  DP.*,(CASE WHEN apply_to_invoice = 0 THEN NULL ELSE 1 END) AS temp_id FROM Discount_plan AS DP INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id) INNER JOIN Discount_plan_product AS PP ON(DP.plan_id = PP.plan_id) LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id) LEFT JOIN Customer AS C ON(CP.customer_id = C.customer_id) WHERE DP.is_enable=1 AND DP.plan_type = 'PRODUCT_WISE' AND PD.day_id = strftime('%w','now') AND ('" + cur_Date + "' BETWEEN DP.start_date AND DP.end_date OR (DP.end_date='' AND DP.start_date <= '" + cur_Date + "')) AND '" + cur_Time + "' BETWEEN PD.start_time AND PD.end_time AND PP.product_code =" + DatabaseUtils.sqlEscapeString(productCode) + " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id =" + DatabaseUtils.sqlEscapeString(customerId) + " AND '" + cur_Date + "' BETWEEN C.start AND C.end))";

        Cursor cursor = db.rawQuery(query, null);
        Log.d("DataBase2", "_getProductDiscountPlans_ " + query);

        Log.d("DataBase2", "_getProductDiscountPlans_cursor " + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                discountPlanList.add(getDiscountPlan(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return discountPlanList;
    }

}
