package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import com.norvenex.models.CompositeItem;
import com.norvenex.models.Discount1;
import com.norvenex.models.EComOrderStatus;
import com.norvenex.models.ItemTax;
import com.norvenex.models.Modifier;
import com.norvenex.models.ReceiptItem1;
import java.util.ArrayList;
import java.util.List;

public class DataBase2 {
    /**
     * Builds one receipt line from the current cursor row. It then loads that line's discounts,
     * taxes, add-ons and composite parts from the four e-commerce child tables. Each child table
     * is matched on both system_unique_id and originalLineNo, so a line number alone never pulls
     * rows from another order. The cursor is only read here and is not moved or closed.
     */
    private static ReceiptItem1 getEComReceiptItemList(SQLiteDatabase db, Cursor cursor, String systemUniqueId){
        ReceiptItem1 item = new ReceiptItem1();
        item.setOriginalLineNo(cursor.getString(getColumnIndex(cursor, "originalLineNo")));
        item.setProductCode(cursor.getString(getColumnIndex(cursor, "itemcode")));
        item.setProductName(cursor.getString(getColumnIndex(cursor, "product_name")));
        // Quantity is stored scaled by 1000 and divided back here, so a stored 2500 becomes 2.5.
        // Add-on and composite quantities below are read without this scaling.
        item.setSelectedQuantity(cursor.getDouble(getColumnIndex(cursor, "qty")) / 1000.0);
        item.setItemPrice(cursor.getDouble(getColumnIndex(cursor, "product_price")));
        item.setItemCost(cursor.getDouble(getColumnIndex(cursor, "product_cost")));
        item.setProductTypeNumber(cursor.getInt(getColumnIndex(cursor,"product_type_number")));
        item.setIsComposite(cursor.getInt(getColumnIndex(cursor, "is_composite")));
        item.setIsCombo(cursor.getInt(getColumnIndex(cursor, "is_combo")));
        item.setIsKot(cursor.getInt(getColumnIndex(cursor, "is_kot")));
        item.setItemRemark(cursor.getString(getColumnIndex(cursor, "item_remark")));
        item.setMeasurement(cursor.getString(getColumnIndex(cursor, "measurement")));

        // Both keys go through sqlEscapeString, so quotes in an id or line number stay inside the
        // string literal.
        String discountQuery = "SELECT * FROM ECommerceInvoiceDiscount WHERE"
                + " system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId)
                + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(item.getOriginalLineNo());
        List<Discount1> discountList = getEComDiscountListSimple(db, discountQuery);
        item.setDiscountList(discountList);

        String taxQuery = "SELECT * FROM ECommerceInvoiceTax WHERE"
                + " system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId)
                + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(item.getOriginalLineNo());

        List<ItemTax> taxList = getEComTaxes(db, taxQuery);
        item.setItemTaxList(taxList);

        String modifierQuery = "SELECT * FROM ECommerceInvoiceAddonsItems WHERE"
                + " system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId)
                + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(item.getOriginalLineNo());
        List<Modifier> addons = getEComModifierListSimple(db, modifierQuery);
        item.setModifierList(addons);

        String compositeQuery = "SELECT * FROM ECommerceCompositeItemSale WHERE"
                + " system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId)
                + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(item.getOriginalLineNo());
        List<CompositeItem> compositeList = getEComCompositeListSimple(db, compositeQuery);
        item.setCompositeItemList(compositeList);

        return item;
    }
    /**
     * Returns an empty list, never null, when no rows match. The do/while only runs after the
     * count check, so moveToFirst is never called on an empty cursor.
     */
    private static List<Discount1> getEComDiscountListSimple(SQLiteDatabase db, String sql){
        List<Discount1> discountList = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                discountList.add(setEComDiscount(cursor));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return discountList;
    }
    private static Discount1 setEComDiscount(Cursor cursor) {
        Discount1 d = new Discount1();
        d.setId(cursor.getInt(getColumnIndex(cursor,"id")));
        d.setMainInvoiceNumber(cursor.getString(getColumnIndex(cursor,"system_unique_id")));
        d.setOriginalLineNo(cursor.getString(getColumnIndex(cursor,"originalLineNo")));
        d.setPlanId(cursor.getString(getColumnIndex(cursor,"plan_id")));
        d.setPlanName(cursor.getString(getColumnIndex(cursor,"plan_name")));
        d.setDiscountType(cursor.getString(getColumnIndex(cursor,"discount_type")));
        // The column names cross over here. The computed amount comes from discount_value, while
        // the discount's own value comes from discount_ref.
        d.setCalculatedDiscountValue(cursor.getDouble(getColumnIndex(cursor,"discount_value")));
        d.setDiscountValue(cursor.getDouble(getColumnIndex(cursor,"discount_ref")));
        return d;
    }
    private static List<ItemTax> getEComTaxes(SQLiteDatabase db, String sql){
        List<ItemTax> taxList = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do  {
                taxList.add(setEComItemTax(cursor));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return taxList;
    }
    private static ItemTax setEComItemTax(Cursor cursor) {
        ItemTax it = new ItemTax();
        it.setMainInvoiceNumber(cursor.getString(getColumnIndex(cursor,"system_unique_id")));
        it.setOriginalLineNumber(cursor.getString(getColumnIndex(cursor,"originalLineNo")));
        it.setProductCode(cursor.getString(getColumnIndex(cursor,"product_code")));
        it.setTaxCode(cursor.getString(getColumnIndex(cursor,"tax_code")));
        String taxName = cursor.getString(getColumnIndex(cursor,"tax_name"));

        // An empty tax_name falls back to tax_code, so the tax always gets a display name.
        // tax_name is expected to be non-null, because length() is called on it directly.
        if(taxName.length()>0){
            it.setTaxName(cursor.getString(getColumnIndex(cursor,"tax_name")));
        }else{
            it.setTaxName(cursor.getString(getColumnIndex(cursor,"tax_code")));
        }

        it.setTaxValueType(cursor.getString(getColumnIndex(cursor,"tax_value_type")));
        it.setTaxPercentage(cursor.getDouble(getColumnIndex(cursor,"tax_percentage")));
        it.setTaxMode(cursor.getInt(getColumnIndex(cursor,"tax_type")));
        it.setItemTaxTotal(cursor.getDouble(getColumnIndex(cursor,"item_tax")));
        // is_charge tells whether this entry is a charge or a tax. apply_tax_after_other_taxes is
        // stored as the tax's apply time.
        it.setIsChargeORTax(cursor.getInt(getColumnIndex(cursor,"is_charge")));
        it.setTaxApplyTime(cursor.getInt(getColumnIndex(cursor, "apply_tax_after_other_taxes")));
        return it;
    }

    private static List<Modifier> getEComModifierListSimple(SQLiteDatabase db, String sql){
        List<Modifier> modifierList = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql,null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                modifierList.add(setEComModifier(cursor));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return modifierList;
    }
    private static Modifier setEComModifier(Cursor cursor) {
        Modifier addons = new Modifier();
        addons.setId(cursor.getInt(getColumnIndex(cursor,"id")));
        addons.setMainInvoiceNumber(cursor.getString(getColumnIndex(cursor,"system_unique_id")));
        addons.setOriginalLineNo(cursor.getString(getColumnIndex(cursor,"originalLineNo")));
        addons.setProductCode(cursor.getString(getColumnIndex(cursor,"product_code")));
        addons.setCode(cursor.getString(getColumnIndex(cursor,"code")));
        addons.setName(cursor.getString(getColumnIndex(cursor,"addon_name")));
        addons.setQty(cursor.getDouble(getColumnIndex(cursor,"qty")));
        addons.setItemQty(cursor.getDouble(getColumnIndex(cursor,"item_qty")));
        addons.setPrice(cursor.getDouble(getColumnIndex(cursor,"price")));
        addons.setCost(cursor.getDouble(getColumnIndex(cursor,"cost")));
        return addons;
    }

    private static List<CompositeItem> getEComCompositeListSimple(SQLiteDatabase db, String sql){
        List<CompositeItem> compositeItemList = new ArrayList<>();

        Cursor compositeCursor = db.rawQuery(sql, null);
        if (compositeCursor.getCount() > 0) {
            compositeCursor.moveToFirst();
            do {
                compositeItemList.add(setEComCompositeItem(compositeCursor));
            }while (compositeCursor.moveToNext());
        }
        compositeCursor.close();
        return compositeItemList;
    }
    private static CompositeItem setEComCompositeItem(Cursor compositeCursor) {
        CompositeItem compositeItem = new CompositeItem();
        compositeItem.setInvoiceNumber(compositeCursor.getString(getColumnIndex(compositeCursor,"system_unique_id")));
        compositeItem.setSystemProductLineNumber(compositeCursor.getString(getColumnIndex(compositeCursor,"originalLineNo")));
        compositeItem.setProductId(compositeCursor.getString(getColumnIndex(compositeCursor,"product_code")));
        compositeItem.setQty(compositeCursor.getDouble(getColumnIndex(compositeCursor,"product_qty")));
        compositeItem.setSeparateItemQty(compositeCursor.getDouble(getColumnIndex(compositeCursor,"seperate_item_qty")));
        return compositeItem;
    }

    /**
     * Appends a new status row on every call and never updates an existing one, so an order
     * collects a history of statuses. The database is opened and closed around the single insert.
     */
    public static void addEComOrderStatus(EComOrderStatus status) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        final ContentValues contentValues = new ContentValues();
        contentValues.put("system_unique_id", status.getSystemUniqueId());
        contentValues.put("order_reference_number", status.getOrderReferenceNumber());
        contentValues.put("status",status.getStatus());
        contentValues.put("status_name", status.getName());
        contentValues.put("status_comment", status.getComment());
        contentValues.put("order_channel",status.getChannel());
        contentValues.put("license_key",status.getLicenseKey());
        contentValues.put("date_time",status.getDateTime());

        db.insert("ECommerceOrderStatus", null, contentValues);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * If no OrderingChannelsStatus row has this id, an empty status is returned with its name and
     * description left unset, not null.
     */
    public static EComOrderStatus getEComOrderStatus(int statusId){

        // statusId is an int, so concatenating it into the SQL cannot add quotes or extra clauses.
        String sql = "SELECT * FROM OrderingChannelsStatus WHERE status_id = " + statusId;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        EComOrderStatus status = new EComOrderStatus();

        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            status.setName(cursor.getString(cursor.getColumnIndexOrThrow("status_name")));
            status.setStatusDesc(cursor.getString(cursor.getColumnIndexOrThrow("status_desc")));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return status;
    }


    /**
     * An empty searchName lists every category. Otherwise single quotes are stripped from the
     * search text before it is placed inside the LIKE pattern. For example, "men's" matches as
     * "mens".
     */
    public static List<CategoryWithProductCount> getCategoryListWithProductCount(String searchName){

        // The LEFT JOIN keeps categories that have no products. COUNT(Product.id) ignores the null
        // ids those rows produce, so such a category reports 0 rather than 1. Products are linked
        // by category name, not by id.
        String sql = "SELECT Category.*,COUNT(Product.id) AS ProductCount FROM Category LEFT JOIN Product ON Category.category_name = Product.category " +
                (!searchName.isEmpty() ? " WHERE Category.category_name LIKE '%" + searchName.replace("'","") + "%' " : "") +
                "GROUP BY Category.category_name";

        return getCategoryListWithProductCountSimple(sql);

    }
    /**
     * Returns an empty list when nothing matches. The database is closed only after the cursor has
     * been read and closed.
     */
    private static List<CategoryWithProductCount> getCategoryListWithProductCountSimple(String query) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<CategoryWithProductCount> categoryList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                categoryList.add(getCategoryObjWithProductCountSimple(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        DatabaseManager.getInstance().closeDatabase();

        return categoryList;
    }
    private static CategoryWithProductCount getCategoryObjWithProductCountSimple(Cursor cursor) {
        CategoryWithProductCount category = new CategoryWithProductCount();

        category.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));
        category.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
        category.setProductCount(cursor.getInt(cursor.getColumnIndexOrThrow("ProductCount")));

        return category;
    }

    /**
     * Removes the sub-category row first, then detaches every product that pointed at it by
     * blanking sub_category_name. Products are matched by name, so a product whose name differs in
     * case or spacing keeps its old value.
     */
    public static void deleteSubcategoryAndUpdateProducts(String subCategoryName) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String deleteSql = "sub_category_name" + " = " + DatabaseUtils.sqlEscapeString(subCategoryName);
        db.delete("sub_Category", deleteSql, null);

        ContentValues contentValues = new ContentValues();
        // isBackup is reset to 0 on each detached product along with the cleared name.
        contentValues.put("sub_category_name", "");
        contentValues.put("isBackup", 0);

        String updateSql = "sub_category_name" + " = " + DatabaseUtils.sqlEscapeString(subCategoryName);
        db.update("Product", contentValues, updateSql, null);

        // Make changes of table in local database for empty sub category field where sub category name is selected sub category name
        String updateStatement = "UPDATE Product " +
                "SET sub_category_name = '' " +
                "WHERE sub_category_name = " + DatabaseUtils.sqlEscapeString(subCategoryName);

        db.execSQL(updateStatement);

        DatabaseManager.getInstance().closeDatabase();
    }


    // Turns a comma separated string into a quoted, comma separated list for an SQL IN clause.
    private static String whereInBuilder(String data){
        String invoicesInString = "";

        List<String> invoiceNoList = Utility.commaSeparatedStringToList(data);
        String separator = "";
        for (String invoiceNo : invoiceNoList){
            invoicesInString += separator;
            invoicesInString += ("'" + invoiceNo +  "'");

            separator = ",";
        }

        return invoicesInString;
    }


    /**
     * Finds other invoices in KotTemp that were merged into invoiceNo and have is_complete_invoice
     * = 2. It records a status-2 entry for each one. Both placeholders are bound to invoiceNo: one
     * excludes the invoice itself, the other matches it as the merge target.
     */
    public static void checkMergeStatusAndSaveMergedEComOrderStatus(String invoiceNo) {
        String checkMergedStatusSql = "SELECT system_unique_id, MainInvoiceNumber, order_channel FROM KotTemp " +
                "WHERE MainInvoiceNumber != ? " +
                "AND is_complete_invoice = 2 " +
                "AND merge_invoice_number = ?  GROUP BY MainInvoiceNumber";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(checkMergedStatusSql,
                new String[]{String.valueOf(invoiceNo), String.valueOf(invoiceNo)});
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                EComOrderStatus mergeStatus = new EComOrderStatus();
                mergeStatus.setSystemUniqueId(cursor.getString(cursor.getColumnIndexOrThrow("system_unique_id")));
                // The merged invoice's MainInvoiceNumber is stored as the order reference number.
                mergeStatus.setOrderReferenceNumber(cursor.getString(cursor.getColumnIndexOrThrow("MainInvoiceNumber")));
                mergeStatus.setChannel(cursor.getString(cursor.getColumnIndexOrThrow("order_channel")));
                mergeStatus.setStatus(2);
                mergeStatus.setDateTime(Utility.getDateTime());
                mergeStatus.setLicenseKey(ProfileData.getInstance().getAppKey());
                // The status name is looked up once per merged invoice. That lookup and
                // addEComOrderStatus each open and close the database while this cursor is still
                // open.
                mergeStatus.setName(getEComOrderStatus(2).getName());
                addEComOrderStatus(mergeStatus);
            }while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    public static void updateTempDeleteDataIsBackup(String invoiceNo) {
    }

}
