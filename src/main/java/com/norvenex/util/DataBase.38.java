package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.DeleteData;
import com.norvenex.adapter.PackedItemAdapter;
import com.norvenex.adapter.PaymentGateway1;
import com.norvenex.adapter.SubCategory;
import java.util.ArrayList;

public class DataBase extends SQLiteOpenHelper {

    /**
     * Returns DeleteData rows still marked isBackup = 0. An empty list means nothing is waiting.
     */
    public ArrayList<DeleteData> getDeleteData() {
        DeleteData deleteData;
        ArrayList<DeleteData> data = new ArrayList<>();

        String selectQuery = "SELECT * FROM DeleteData WHERE isBackup = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // A do-while reads the current row before moving on, so the count check stops an empty
        // cursor from being read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                deleteData = new DeleteData();
                deleteData.id = cursor.getInt(cursor.getColumnIndex("id"));
                deleteData.type = cursor.getString(cursor.getColumnIndex("type"));
                deleteData.value1 = cursor.getString(cursor.getColumnIndex("data_value1"));
                deleteData.value2 = cursor.getString(cursor.getColumnIndex("data_value2"));
                deleteData.create_date = cursor.getString(cursor.getColumnIndex("create_date"));
                deleteData.create_user = cursor.getString(cursor.getColumnIndex("user"));

                data.add(deleteData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // Every openDatabase call here is paired with closeDatabase on DatabaseManager, so the
        // manager can track how many callers are using the database.
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return data;
    }
    //get active sub categories of a category
    public ArrayList<SubCategory> getAllSubCategoryListByCategory(String category_name) {
        SubCategory subCategory;
        String id,Category,sub_Category;

        ArrayList<SubCategory> list = new ArrayList<>();

        // sqlEscapeString quotes the name and doubles any single quotes, so a name like O'Neil
        // stays one literal.
        String query = "SELECT * FROM sub_Category WHERE category_name=" +
                DatabaseUtils.sqlEscapeString(category_name) +
                " AND status=1  ORDER BY LOWER(sub_category_name)  ASC";

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                id = cursor.getString(cursor.getColumnIndex("id"));
                sub_Category = cursor.getString(cursor.getColumnIndex("sub_category_name"));
                Category = cursor.getString(cursor.getColumnIndex("category_name"));

                subCategory = new SubCategory(id, sub_Category,Category);

                list.add(subCategory);

            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return list;
    }



    /**
     * The name is removed from Category and sub_category in every case. Products are touched only
     * when at least one active (status = 1) product uses the category. With deleteItems, products
     * are removed or deactivated. Without it, they move to Constant.DEFAULT_CATEGORY.
     */
    public void deleteCategory(String name, boolean deleteItems) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        Cursor cursor = db.rawQuery("SELECT category FROM Product  where category=" +
                DatabaseUtils.sqlEscapeString(name) + " AND status=1 ;", null);

        if (cursor.getCount() > 0) {

            if (deleteItems) {

                // Products named in Invoice are found first so their Product and Stock rows are
                // set to status 0 before the bulk delete below.
                Cursor cursor1 = db.rawQuery("SELECT P.product_code FROM Invoice i " +
                        " INNER JOIN Product p on(i.itemcode=product_code AND P.category=" +
                        DatabaseUtils.sqlEscapeString(name) + " )", null);

                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();

                    do {
                        String product_code = cursor1.getString(cursor1.getColumnIndex("product_code"));

                        db.execSQL("UPDATE Product SET status=0 WHERE product_code =" + DatabaseUtils.sqlEscapeString(product_code));
                        db.execSQL("UPDATE Stock SET status=0 WHERE stockItemCode =" + DatabaseUtils.sqlEscapeString(product_code));

                    } while (cursor1.moveToNext());
                }

                cursor1.close();

                // This deletes every product in the category whose status is not 2, so rows
                // already at status 2 are kept.
                db.delete("Product", "category=" + DatabaseUtils.sqlEscapeString(name) + " AND status!=2", null);

                db.execSQL("UPDATE Packed_item SET status=0 WHERE item_id =(Select product_code from product where category=" + DatabaseUtils.sqlEscapeString(name) + ")");

            } else {

                // This checks whether any product already uses the default category. If none does,
                // a Category row for it is written before products are moved into it.
                String query = "SELECT category FROM Product  where category=" + DatabaseUtils.sqlEscapeString(Constant.DEFAULT_CATEGORY);

                //create default category
                int categoryCount = db.rawQuery(query, null).getCount();
                if (categoryCount == 0) {
                    ContentValues category = new ContentValues();
                    category.put("category_name", Constant.DEFAULT_CATEGORY);
                    category.put("isBackup", 0);
                    // replace instead of insert, so an existing row with the same key is
                    // overwritten rather than causing a conflict.
                    db.replace("Category", null, category);
                }

                ContentValues catValue = new ContentValues();
                catValue.put("category", Constant.DEFAULT_CATEGORY);
                // Moved products lose their sub category, because the old one belongs to the
                // deleted category.
                catValue.put("sub_category_name", "");
                db.update("Product", catValue, "category=" + DatabaseUtils.sqlEscapeString(name), null);
            }
        }

        db.delete("Category", "category_name =" + DatabaseUtils.sqlEscapeString(name), null);
        db.delete("sub_category", "category_name=" + DatabaseUtils.sqlEscapeString(name), null);

        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * The name is changed in Product, Category and sub_Category together, so products stay linked
     * to their category and sub categories under the new name.
     */
    public void updateCatergory(String old_category_name, String category_name) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues catValue1 = new ContentValues();
        catValue1.put("category", category_name);
        db.update("Product", catValue1, "category=" + DatabaseUtils.sqlEscapeString(old_category_name), null);

        ContentValues catValue2 = new ContentValues();
        catValue2.put("category_name", category_name);
        db.update("Category", catValue2, "category_name=" + DatabaseUtils.sqlEscapeString(old_category_name), null);

        ContentValues catValue3 = new ContentValues();
        catValue3.put("category_name", category_name);
        db.update("sub_Category", catValue3, "category_name=" + DatabaseUtils.sqlEscapeString(old_category_name), null);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * productType 1 is removed for good only when its code appears in none of the invoice, KOT,
     * pre-bill, hold, advance or temp invoice tables. Otherwise it is kept with status 2.
     * productType 2 is always kept with status 2. Any other type is always deleted. In every
     * branch, its Stock and Packed_item rows are set inactive or removed.
     */
    public void deleteProduct(String productCode, int productType, int deleteWhere) {

        String product_code = DatabaseUtils.sqlEscapeString(productCode);

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        if (productType == 1) {
            // UNION merges the hits from all six tables into one result, so a single count check
            // covers every table.
            Cursor cursor = db.rawQuery("SELECT itemcode FROM Invoice " +
                    "where itemcode=" + product_code + " " +
                    "UNION SELECT id FROM KotTemp where itemcode=" + product_code + " " +
                    "UNION SELECT id FROM PreBillTemp where itemcode=" + product_code + " " +
                    "UNION SELECT id FROM HoldInvoice where itemcode=" + product_code + " " +
                    "UNION SELECT id FROM AdvanceInvoice where CustomerID=" + product_code + " " +
                    "UNION SELECT id FROM InvoiceTemp where itemcode=" + product_code + "" +
                    " ;", null);

            if (cursor.getCount() > 0) {

                ContentValues cv = new ContentValues();
                cv.put("status", 2);
                // isBackup is reset to 0 only for a delete started from the POS, so that change is
                // picked up again as not yet backed up.
                if (deleteWhere == Constant.productDeleteFromPOS) {
                    cv.put("isBackup", 0);
                }

                db.update("Product", cv, "product_code =" + product_code, null);

                ContentValues stock = new ContentValues();
                stock.put("status", 0);
                db.update("stock", stock, "stockItemCode =" + product_code, null);
                // Packs that contain this product as an item get status 0 here, so they stop
                // listing it.
                db.execSQL("UPDATE Packed_item SET status=0 WHERE item_id =" + product_code);

            } else {

                db.delete("Product", "product_code =" + product_code, null);
                db.delete("Stock", "stockItemCode =" + product_code, null);
                db.execSQL("UPDATE Packed_item SET status=0 WHERE item_id =" + product_code);

            }
            cursor.close();

        } else if (productType == 2) {

            ContentValues cv = new ContentValues();
            cv.put("status", 2);
            if (deleteWhere == Constant.productDeleteFromPOS) {
                cv.put("isBackup", 0);
            }
            db.update("Product", cv, "product_code =" + product_code, null);

            ContentValues stock = new ContentValues();
            stock.put("status", 0);
            db.update("stock", stock, "stockItemCode =" + product_code, null);
            db.execSQL("UPDATE Packed_item SET status=0 WHERE item_id =" + product_code);

        } else {

            db.delete("Product", "product_code =" + product_code, null);
            db.delete("Stock", "stockItemCode =" + product_code, null);
            db.execSQL("UPDATE Packed_item SET status=0 WHERE item_id =" + product_code);

        }
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void updateProductStatus(String productCode,String status) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("status", status);

        db.update("Product", cv, "product_code =" + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)), null);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * This removes every Product row that is a variant of productCode, plus that code's rows in
     * product_variant.
     */
    public void deleteVariantProduct(String productCode) {

        String product_code = DatabaseUtils.sqlEscapeString(productCode);

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        db.delete("Product", "variant_product_code =" + product_code, null);
        db.delete("product_variant", "product_code =" + product_code, null);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void removeProductImage(String productCode) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        ContentValues updateData = new ContentValues();
        updateData.put("imagePath", "");

        db.update("Product", updateData, "product_code =" + DatabaseUtils.sqlEscapeString(productCode), null);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void deleteLoyaltyProgram(String programcode) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        db.delete("LoyaltyPrograms" , "program_code =" + DatabaseUtils.sqlEscapeString(programcode), null);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }


    /**
     * Product rows also get isBackup = 0 so the renamed sub category is treated as not yet backed
     * up.
     */
    public void updateSubCatergory(String old_sub_category_name, String sub_category_name) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("isBackup", 0);
        cv.put("sub_category_name", sub_category_name);
        db.update("Product", cv, "sub_category_name=" + DatabaseUtils.sqlEscapeString(old_sub_category_name), null);

        ContentValues catValue2 = new ContentValues();
        catValue2.put("sub_category_name", sub_category_name);
        db.update("sub_Category", catValue2, "sub_category_name=" + DatabaseUtils.sqlEscapeString(old_sub_category_name), null);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * The same flow as deleteCategory(name, deleteItems), narrowed to one sub category inside
     * category_name. The sub_category delete at the end matches on the sub category name only.
     */
    public void deleteSubCatergory(String category_name, String name, boolean deleteItems) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        Cursor cursor = db.rawQuery("SELECT category FROM Product  where category=" +
                DatabaseUtils.sqlEscapeString(category_name) + " AND sub_category_name=" +
                DatabaseUtils.sqlEscapeString(name) + " AND status=1 ;", null);

        if (cursor.getCount() > 0) {
            if (deleteItems) {

                Cursor cursor1 = db.rawQuery("SELECT P.product_code FROM Invoice i " +
                        " INNER JOIN Product p on(i.itemcode=product_code AND P.category=" +
                        DatabaseUtils.sqlEscapeString(category_name) + " AND P.sub_category_name=" +
                        DatabaseUtils.sqlEscapeString(name) + ")", null);

                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();

                    do {
                        // The column is read by the name "P.product_code", as the result column is
                        // labelled here.
                        String product_code = cursor1.getString(cursor1.getColumnIndex("P.product_code"));

                        db.execSQL("UPDATE Product SET status=0 WHERE product_code =" + DatabaseUtils.sqlEscapeString(product_code));
                        db.execSQL("UPDATE Stock SET status=0 WHERE stockItemCode =" + DatabaseUtils.sqlEscapeString(product_code));
                        db.execSQL("UPDATE Packed_item SET status=0 WHERE item_id =" + DatabaseUtils.sqlEscapeString(product_code));

                    } while (cursor1.moveToNext());
                }

                cursor1.close();

                db.delete("Product", "category=" + DatabaseUtils.sqlEscapeString(category_name) +
                        " AND sub_category_name=" + DatabaseUtils.sqlEscapeString(name) + " AND status!=2", null);

                db.execSQL("UPDATE Packed_item SET status=0 WHERE item_id =(Select product_code from product where category=" + DatabaseUtils.sqlEscapeString(category_name) + " and sub_category_name=" + DatabaseUtils.sqlEscapeString(name) + " )");

            } else {

                ContentValues catValue = new ContentValues();
                catValue.put("isBackup", 0);
                // Products stay in their category but lose the sub category.
                catValue.put("sub_category_name", "");
                db.update("Product", catValue, "category=" + DatabaseUtils.sqlEscapeString(category_name)
                        + " AND " + "sub_category_name=" + DatabaseUtils.sqlEscapeString(name), null);

            }
        }

        db.delete("sub_category", "sub_category_name=" + DatabaseUtils.sqlEscapeString(name), null);

        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * This turns off a single pack-to-item link, leaving the product's other packed items active.
     */
    public void deleteUsedPackedItems(String productCode, String itemCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        db.execSQL("UPDATE Packed_item SET status=0 WHERE product_id =" + DatabaseUtils.sqlEscapeString(productCode) + " AND item_id= " + DatabaseUtils.sqlEscapeString(itemCode));
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * Entry point for a top-level pack: multiplier 1.0 on a freshly opened database, which is
     * closed after the whole tree is read.
     */
    public ArrayList<PackedItemAdapter> getPackedItem(String product_id) {
        ArrayList<PackedItemAdapter> list = getPackedItem(product_id,1.0,DatabaseManager.getInstance(DataBase.this).openDatabase());
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return list;
    }

    /**
     * Walks the pack tree depth first. Each row's qty is multiplied by cal, the parent's total
     * quantity. Example: a pack holding 2 of a sub-pack that holds 3 of an item gives that item
     * qty 2 * 3 = 6. The caller opens and closes db, and the recursive calls share it.
     */
    public ArrayList<PackedItemAdapter> getPackedItem(String product_id,double cal,SQLiteDatabase db) {
        PackedItemAdapter packedItemAdapter;
        ArrayList<PackedItemAdapter> list = new ArrayList<>();
        String query = "SELECT * FROM Packed_item WHERE product_id = " +
                DatabaseUtils.sqlEscapeString(product_id) + " and status=1";
        Log.d("DataBase", "_getPackedItem_ " + query);

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String item_id = cursor.getString(cursor.getColumnIndex("item_id"));
                String pro_id = cursor.getString(cursor.getColumnIndex("product_id"));
                double qty = cursor.getDouble(cursor.getColumnIndex("qty"))*cal;
                // Recursion runs before the leaf check, so nested items are added after their
                // parent's place in the list.
                ArrayList<PackedItemAdapter> packedItems  = getPackedItem(item_id,qty,db);

                packedItemAdapter = new PackedItemAdapter(id, item_id, pro_id, qty, "");

                // Any Packed_item row under item_id, active or not, marks it as a pack, so it is
                // left out of the list and only its contents are listed.
                String query2 = "SELECT id FROM Packed_item WHERE product_id = " + DatabaseUtils.sqlEscapeString(item_id);
                Log.d("DataBase", "_getPackedItem_query2_ " + query2);

                Cursor cursor1 = db.rawQuery(query2, null);

                // only leaf items (not packs themselves) are listed
                if (cursor1.getCount() == 0) {
                    list.add(packedItemAdapter);
                }

                list.addAll(packedItems);

                cursor1.close();

            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    public void deleteCategory(String name) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        Cursor cursor = db.rawQuery("SELECT category FROM Product  where category=" +
                DatabaseUtils.sqlEscapeString(name) + " AND status=1 ;", null);

        if (cursor.getCount() > 0) {
            String query = "SELECT category FROM Product  where category=" + DatabaseUtils.sqlEscapeString(Constant.DEFAULT_CATEGORY);
            //create default category
            int categoryCount = db.rawQuery(query, null).getCount();
            if (categoryCount == 0) {
                ContentValues category = new ContentValues();
                category.put("category_name", Constant.DEFAULT_CATEGORY);
                category.put("isBackup", 0);
                db.replace("Category", null, category);
            }

            ContentValues catValue = new ContentValues();
            catValue.put("isBackup", 0);
            catValue.put("category", Constant.DEFAULT_CATEGORY);
            catValue.put("sub_category_name", "");
            db.update("Product", catValue, "category=" + DatabaseUtils.sqlEscapeString(name), null);
        }

        db.delete("Category", "category_name =" + DatabaseUtils.sqlEscapeString(name), null);
        db.delete("sub_category", "category_name=" + DatabaseUtils.sqlEscapeString(name), null);

        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void deleteSubCatergory(String category_name, String name) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        Cursor cursor = db.rawQuery("SELECT category FROM Product  where category=" +
                DatabaseUtils.sqlEscapeString(category_name) + " AND sub_category_name=" +
                DatabaseUtils.sqlEscapeString(name) + " AND status=1 ;", null);

        if (cursor.getCount() > 0) {

            ContentValues catValue = new ContentValues();
            catValue.put("isBackup", 0);
            catValue.put("sub_category_name", "");
            db.update("Product", catValue, "category=" + DatabaseUtils.sqlEscapeString(category_name)
                    + " AND " + "sub_category_name=" + DatabaseUtils.sqlEscapeString(name), null);
        }

        db.delete("sub_category", "category_name=" + DatabaseUtils.sqlEscapeString(category_name)
                + " AND sub_category_name=" + DatabaseUtils.sqlEscapeString(name), null);

        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * Work is done in this order. First, packed-item links and stock for the sub category's
     * products are turned off. Next, products never used in any invoice table are deleted and
     * logged to DeleteData. Finally, the products that remain are marked status 2 with isBackup =
     * 0.
     */
    public void deleteProductsUnderSubCategory(String category_name, String name, String user) {

        String category = DatabaseUtils.sqlEscapeString(category_name);
        String subCategory = DatabaseUtils.sqlEscapeString(name);

        final SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        db.execSQL("UPDATE Packed_item SET status=0 WHERE item_id =(Select product_code from product where category=" +
                category + " AND sub_category_name=" + subCategory + ")");

        db.execSQL("UPDATE stock SET status=0 WHERE stockItemCode =(Select product_code from product where category=" +
                category + " AND sub_category_name=" + subCategory + ")");

        // products never used in any invoice can be removed completely
        Cursor cursor = db.rawQuery("select product_code from product where product_code not in" +
                "(select itemcode from Invoice " +
                " UNION SELECT itemcode FROM KotTemp " +
                " UNION SELECT itemcode FROM PreBillTemp " +
                " UNION SELECT itemcode FROM HoldInvoice " +
                " UNION SELECT itemcode FROM AdvanceInvoice " +
                " UNION SELECT itemcode FROM InvoiceTemp" +
                ") and category=" + category +
                " AND sub_category_name=" + subCategory, null);

        while (cursor.moveToNext()) {
            String productCode = cursor.getString(cursor.getColumnIndex("product_code"));

            // Each hard delete writes a DeleteData row with isBackup left unset. getDeleteData
            // later returns these rows while isBackup = 0.
            db.delete("Product", "product_code=" + DatabaseUtils.sqlEscapeString(productCode), null);

            ContentValues contentValues = new ContentValues();
            // getTime is called once per deleted product, so each DeleteData row carries the time
            // of its own delete.
            String date = getTime();
            contentValues.put("type", "PRODUCT");
            contentValues.put("data_value1", productCode);
            contentValues.put("data_value2", "");
            contentValues.put("create_date", date);
            contentValues.put("user", user);
            db.insert("DeleteData", null, contentValues);
        }

        // Only products still present after the loop are matched here, which are the ones
        // referenced by some invoice table.
        ContentValues pValue = new ContentValues();
        pValue.put("status", 2);
        pValue.put("isBackup", 0);
        db.update("Product", pValue, "category=" + category
                + " AND " + "sub_category_name=" + subCategory, null);
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns only gateways whose enable = 1, including their publish and secret keys as stored.
     */
    public ArrayList<PaymentGateway1> getEnablePaymentGateways() {
        PaymentGateway1 pg;

        ArrayList<PaymentGateway1> data = new ArrayList<>();

        String selectQuery = "SELECT * FROM payment_gateway WHERE enable = 1";

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                pg = new PaymentGateway1();
                pg.id = cursor.getInt(cursor.getColumnIndex("id"));
                pg.name = cursor.getString(cursor.getColumnIndex("name"));
                pg.publishKey = cursor.getString(cursor.getColumnIndex("publish_key"));
                pg.secretKey = cursor.getString(cursor.getColumnIndex("secret_key"));
                pg.Currency = cursor.getString(cursor.getColumnIndex("currency"));
                pg.isEnable = cursor.getInt(cursor.getColumnIndex("enable"));

                data.add(pg);
            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return data;
    }

    /**
     * Returns null when no gateway matches the name. If several match, the fields of the last row
     * read are returned.
     */
    public PaymentGateway1 getPaymentGateway(String name) {
        PaymentGateway1 pg = null;
        String selectQuery = "SELECT * FROM payment_gateway WHERE name = " + DatabaseUtils.sqlEscapeString(name);

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                pg = new PaymentGateway1();
                pg.id = cursor.getInt(cursor.getColumnIndex("id"));
                pg.name = cursor.getString(cursor.getColumnIndex("name"));
                pg.publishKey = cursor.getString(cursor.getColumnIndex("publish_key"));
                pg.secretKey = cursor.getString(cursor.getColumnIndex("secret_key"));
                pg.Currency = cursor.getString(cursor.getColumnIndex("currency"));
                pg.isEnable = cursor.getInt(cursor.getColumnIndex("enable"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        return pg;
    }
}
