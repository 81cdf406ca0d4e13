package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.adapter.ModifierGroup;
import com.norvenex.models.ComboItem;
import com.norvenex.models.Discount1;
import com.norvenex.models.DiscountPlan;
import com.norvenex.models.Modifier;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataBase2 {

    /**
     * Returns the enabled PRODUCT_WISE plans that apply to productCode right now. A plan must
     * cover today's date and weekday, have a day row whose time window holds the current HH:mm,
     * and either ignore customers or be linked to customerId within that customer's start..end
     * dates.
     */
    private static List<DiscountPlan> getProductAutoDiscountPlans(SQLiteDatabase db, String productCode, String customerId) {

        Date now = new Date();
        // The fixed yyyy-MM-dd and HH:mm patterns with Locale.ENGLISH keep the digits ASCII and
        // zero padded. This lets the SQL compare dates and times as plain strings, where
        // "2024-03-09" < "2024-03-10" and "09:30" < "10:00".
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat time_format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String date = date_format.format(now);
        String time = time_format.format(now);

        List<DiscountPlan> plans = new ArrayList<>();

        String sqlStr = "SELECT " +
                " DP.*," +
                "IFNULL(InvoiceDiscountTemp.originalLineNo,0) AS temp_id" +
                " FROM " +
                "Discount_plan AS DP" +
                " INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id)" +
                " INNER JOIN Discount_plan_product AS PP ON(DP.plan_id = PP.plan_id)" +
                " LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id)" +
                " LEFT JOIN Customer AS C ON(CP.customer_id = C.customer_id)" +
                " LEFT JOIN InvoiceDiscountTemp" +
                " ON DP.plan_id = InvoiceDiscountTemp.plan_id" +
                " WHERE" +
                " DP.apply_to_invoice=" + 1 +
                " AND DP.is_enable=" + 1 +
                " AND DP.plan_type = 'PRODUCT_WISE'" +
                " AND PD.day_id = strftime('%w','now')" +
                " AND ('" + date + "' BETWEEN DP.start_date AND DP.end_date" +
                " OR (DP.end_date='' AND DP.start_date <= '" + date + "'))" +
                " AND '" + time + "' BETWEEN PD.start_time AND PD.end_time" +
                " AND PP.product_code =" + DatabaseUtils.sqlEscapeString(productCode) +
                " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id =" + DatabaseUtils.sqlEscapeString(customerId) +
                " AND '" + date + "' BETWEEN C.start AND C.end))" +
                " GROUP BY DP.plan_id";

        Log.d("DataBase2", "_getProductDiscountPlans_ " + sqlStr);

        Cursor c = db.rawQuery(sqlStr, null);

        // An empty cursor returns an empty list. Otherwise every row becomes one plan.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                DiscountPlan plan = getDiscountPlan(c);
                plans.add(plan);
            } while (c.moveToNext());
        }
        c.close();

        return plans;
    }

    /**
     * Same filter as the product query, but for INVOICE_WISE plans and without a product join, so
     * the result holds receipt-level plans.
     */
    private static List<DiscountPlan> getReceiptDiscountPlans( SQLiteDatabase db, String customerId) {

        Date now = new Date();
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat time_format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String date = date_format.format(now);

        String sqlStr = "SELECT " +
                " DP.*," +
                "InvoiceDiscountTemp.id AS temp_id" +
                " FROM " +
                "Discount_plan AS DP" +
                " INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id)" +
                " LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id)" +
                " LEFT JOIN Customer AS C ON(CP.customer_id = C.customer_id)" +
                " LEFT JOIN InvoiceDiscountTemp" +
                " ON DP.plan_id = InvoiceDiscountTemp.plan_id" +
                " WHERE DP.is_enable=" + 1 +
                " AND DP.plan_type = 'INVOICE_WISE'" +
                " AND PD.day_id = strftime('%w','now')" +
                " AND ('" + date + "' BETWEEN DP.start_date AND DP.end_date" +
                " OR (DP.end_date='' AND DP.start_date <= '" + date + "'))" +
                " AND '" + time_format.format(now) + "' BETWEEN PD.start_time AND PD.end_time" +
                " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id =" + DatabaseUtils.sqlEscapeString(customerId) +
                " AND '" + date + "' BETWEEN C.start AND C.end))" +
                " GROUP BY DP.plan_id";
        Log.d("DataBase2", "_getReceiptDiscountPlans_ " + sqlStr);
        List<DiscountPlan> plans = new ArrayList<>();

        Cursor c = db.rawQuery(sqlStr, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                DiscountPlan plan = getDiscountPlan(c);
                plans.add(plan);
            } while (c.moveToNext());
        }
        c.close();

        return plans;
    }

    /**
     * Reads one plan row from a cursor positioned on a Discount_plan row plus a temp_id column. It
     * always builds a Discount1, which is what makes the casts to Discount1 in
     * addAutoProductDiscount hold.
     */
    private static DiscountPlan getDiscountPlan(Cursor c) {
        DiscountPlan plan = new Discount1();
        plan.setPlanId(c.getString(getColumnIndex(c, "plan_id")));
        plan.setPlanName(c.getString(getColumnIndex(c, "plan_name")));
        plan.setApplyToInvoice(c.getInt(getColumnIndex(c, "apply_to_invoice")));
        plan.setCustomerOn(c.getInt(getColumnIndex(c, "customer_on")));
        plan.setPlanType(c.getString(getColumnIndex(c, "plan_type")));
        plan.setDiscountType(c.getString(getColumnIndex(c, "value_type")));
        plan.setDiscountValue(c.getDouble(getColumnIndex(c, "value")));
        Log.d("DataBase2", "_getDiscountPlan_temp_id_ " + c.getString(getColumnIndex(c, "temp_id")));
        // A NULL temp_id gives 0; any other value, including the IFNULL default "0", gives 1.
        plan.setTempTableId((c.getString(getColumnIndex(c, "temp_id")) == null) ? 0 : 1);

        return plan;
    }

    /**
     * Removes receipt-level plan discounts: rows with a plan_id, no line number, and the raw
     * invoice record type. Custom receipt discounts have an empty plan_id and are kept.
     */
    public static void deletePlanReceiptDiscount(){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        db.delete("InvoiceDiscountTemp", "plan_id != '' AND " +
                "originalLineNo = '' AND " +
                "discount_record_type = '" + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT + "'", null);

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes only the receipt-level discount entered by hand, identified by an empty plan_id and
     * the plan name 'Custom'.
     */
    public static void deleteCustomReceiptDiscount(){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        db.delete("InvoiceDiscountTemp", "plan_id = '' AND " +
                "originalLineNo = '' AND " +
                "plan_name = 'Custom' AND " +
                "discount_record_type = '" + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT + "'", null);

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes every plan-based discount attached to one receipt line. Discounts without a plan_id
     * on that line are left in place.
     */
    private static void deleteAutoAddedDiscount(SQLiteDatabase db, String originalLineNo) {

        db.delete("InvoiceDiscountTemp", "plan_id != '' AND " +
                "originalLineNo = " + DatabaseUtils.sqlEscapeString(originalLineNo), null);
    }

    /**
     * Like deleteAutoAddedDiscount, but only for customer-bound plans, so plans that ignore the
     * customer survive a customer change.
     */
    private static void deleteAutoAddedDiscountCustomerOn(SQLiteDatabase db, String originalLineNo) {

        db.delete("InvoiceDiscountTemp", "plan_id != '' AND " +
                "originalLineNo = " + DatabaseUtils.sqlEscapeString(originalLineNo) + " AND " +
                "customer_on = 1", null);
    }

    /**
     * Recomputes the automatic discounts after the receipt's customer changes. The line discounts
     * are refreshed first. Then the receipt-level plan rows are dropped, and the receipt plans
     * valid for the new customer are added again.
     */
    public static void addCustomerDiscount(){

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<ReceiptItem1> itemList = getOnGoingItemListSimple(db);

        for (ReceiptItem1 item : itemList){
            // Flag 1 clears only customer_on discounts on each line before plans are added back.
            addAutoProductDiscount(db, item, 1);
        }

        // This has to run before addAutoReceiptDiscount, so that receipt plans that no longer
        // apply to the new customer do not stay behind.
        db.delete("InvoiceDiscountTemp", "discount_record_type" +
                " = " + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT + " AND " +
                "plan_id != ''", null);

        addAutoReceiptDiscount(db);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Replaces the automatic discounts of one receipt line and returns true when at least one
     * discount was written for it.
     */
    private static boolean addAutoProductDiscount( SQLiteDatabase db, ReceiptItem1 item, int flag) {

        Log.d("DataBase2", "_addAutoDiscount_ getItemWriteFrom: " + item.getItemWriteFrom());
        // flag 0 clears every auto-added discount of the line, otherwise only the customer based ones
        if(flag == 0) {
            deleteAutoAddedDiscount(db, item.getOriginalLineNo());
        }else{
            deleteAutoAddedDiscountCustomerOn(db, item.getOriginalLineNo());
        }

        boolean itemCartHasDiscount = false;

        // Items edited in the customize dialog keep exactly the discounts chosen there, and plan
        // lookup is skipped for them.
        if (item.getItemWriteFrom() == ReceiptItem1.ITEM_CUSTOMIZE_DIALOG) {
            for (Discount1 customizeDiscount : item.getDiscountList()) {
                Log.d("DataBase2", "_addAutoDiscount_addDiscountTemp_ 1: " + customizeDiscount.getPlanId());
                addDiscountTemp(db, customizeDiscount, item.getOriginalLineNo());
                itemCartHasDiscount = true;
            }
        } else {
            List<DiscountPlan> discountPlans = getProductAutoDiscountPlans(db, item.getProductCode(), SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
            List<Discount1> discounts = new ArrayList<>();
            for (DiscountPlan discountPlan : discountPlans) {
                Log.d("DataBase2", "_addAutoDiscount_addDiscountTemp_ 2: " + discountPlan.getPlanId());
                Discount1 discount = (Discount1) discountPlan;
                // Marked as an item discount so it is stored apart from receipt-level rows.
                discount.setDiscountRecordType(Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT);
                discounts.add(discount);
            }
            // The candidate plans are reduced to the set the receipt wrapper allows for this
            // line's subtotal, so only that list is stored.
            discounts = SingletonReceipt.getInstance().getReceipt().getReceiptWrapper().getMaxAllowedDiscountList(discounts,
                    SingletonReceipt.getInstance().getReceipt().getReceiptWrapper().getItemCalculation(item).getItemSubtotal());

            for (Discount1 plan : discounts) {
                Log.d("DataBase2", "_addAutoDiscount_addDiscountTemp_ 3: " + plan.getPlanId());
                addDiscountTemp(db, plan, item.getOriginalLineNo());
                itemCartHasDiscount = true;
            }
        }

        return itemCartHasDiscount;
    }

    /**
     * Adds every current INVOICE_WISE plan for the receipt's customer as a receipt-level row,
     * meaning one with an empty line number.
     */
    private static void addAutoReceiptDiscount(SQLiteDatabase db) {
        List<DiscountPlan> discountPlans = getReceiptDiscountPlans( db, SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
        for (DiscountPlan discountPlan : discountPlans) {
            if (discountPlan.getApplyToInvoice() == 1) {
                // A fresh Discount1 carries only the fields stored in the temp table, with the raw
                // invoice record type.
                Discount1 discount = new Discount1();
                discount.setDiscountType(discountPlan.getDiscountType());
                discount.setDiscountValue(discountPlan.getDiscountValue());
                discount.setPlanId(discountPlan.getPlanId());
                discount.setPlanName(discountPlan.getPlanName());
                discount.setApplyToInvoice(discountPlan.getApplyToInvoice());
                discount.setCustomerOn(discountPlan.getCustomerOn());
                discount.setDiscountRecordType(Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT);

                addDiscountTemp(db, discount, "");
            }
        }
    }

    /**
     * Stores a discount chosen outside the automatic plans at receipt level, using its own record
     * type as given.
     */
    public static void addAutoReceiptDiscount(Discount1 discount) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        addDiscountTemp(db, discount, "");

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Writes one discount row for a line, or for the receipt when originalLineNo is "". A row with
     * the same plan_id and line number is deleted first, so calling this again replaces the row
     * instead of duplicating it.
     */
    private static void addDiscountTemp(SQLiteDatabase db, Discount1 discount, String originalLineNo){

        db.delete("InvoiceDiscountTemp", "plan_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(discount.getPlanId())) + " AND " +
                "originalLineNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(originalLineNo)), null);

        ContentValues contentValues = new ContentValues();
        contentValues.put("plan_id", discount.getPlanId());
        contentValues.put("plan_name", discount.getPlanName());
        contentValues.put("discount_type", discount.getDiscountType());
        // The discount value is stored in the discount_ref column.
        contentValues.put("discount_ref", discount.getDiscountValue());
        contentValues.put("apply_to_invoice", discount.getApplyToInvoice());
        contentValues.put("customer_on", discount.getCustomerOn());
        contentValues.put("originalLineNo", originalLineNo);
        contentValues.put("discount_record_type", discount.getDiscountRecordType());

        db.insert("InvoiceDiscountTemp", null, contentValues);
    }

    /**
     * True when at least one receipt-level plan discount is in the temp table. Custom discounts,
     * which have an empty plan_id, do not count.
     */
    public static boolean hasDiscountCartReceipt(){
        boolean state = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String sqlStr = "SELECT id FROM " +
                "InvoiceDiscountTemp WHERE " +
                "plan_id != ''" +
                " AND originalLineNo = ''" +
                " AND discount_record_type = '" + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT + "'";
        Log.d("DataBase2", "hasDiscountCartReceipt : " + sqlStr);

        Cursor c = db.rawQuery(sqlStr, null);
        if(c.getCount() > 0){
            state = true;
        }

        c.close();

        return state;
    }

    private static void deleteComboItems(SQLiteDatabase db, String originalLineNo){
        db.delete("SelectedTempComboItem", "originalLineNo = " + DatabaseUtils.sqlEscapeString(originalLineNo), null);
    }

    /**
     * Replaces the stored combo selection of a line with the item's current combo list. An empty
     * list leaves the line with no combo rows.
     */
    private static void addAutoCombo(SQLiteDatabase db, ReceiptItem1 item){

        deleteComboItems(db, item.getOriginalLineNo());

        for (ComboItem comboItem : item.getComboItemList()){

            addComboTemp(db, comboItem, item.getOriginalLineNo());
        }
    }

    private static void addComboTemp(SQLiteDatabase db, ComboItem comboItem, String originalLineNo){

        ContentValues contentValues = new ContentValues();
        contentValues.put("combo_code", comboItem.getComboCode());
        contentValues.put("pool_id", comboItem.getPoolId());
        contentValues.put("product_code", comboItem.getProductCode());
        contentValues.put("item_qty", comboItem.getItemQty());
        contentValues.put("is_composite", comboItem.getIsComposite());
        contentValues.put("is_production", comboItem.getIsProduction());
        contentValues.put("originalLineNo", originalLineNo);

        db.insert("SelectedTempComboItem", null, contentValues);
    }

    /**
     * Builds the modifier groups linked to productCode, sorted by name without regard to case.
     * Each group lists all of its addons, and those already chosen for itemOriginalLineNo are
     * marked selected and carry their stored qty.
     */
    public static List<ModifierGroup> getModifierGroups(String productCode, String itemOriginalLineNo){
        Log.d("DataBase2", "_getModifierGroups_ start");
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<ModifierGroup> groups = new ArrayList<>();

        String queryModifierGroup = "SELECT AddonGroupProduct.addon_group_id" +
                ",AddonGroup.addon_group_name" +
                " FROM AddonGroupProduct" +
                " INNER JOIN AddonGroupAddon ON AddonGroupAddon.addon_group_id = AddonGroupProduct.addon_group_id" +
                " INNER JOIN Addons ON AddonGroupAddon.code = Addons.code " +
                " INNER JOIN AddonGroup ON AddonGroup.addon_group_id = AddonGroupAddon.addon_group_id" +
                " WHERE product_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) +
                " GROUP BY AddonGroupProduct.addon_group_id" +
                " ORDER BY UPPER(AddonGroup.addon_group_name)";

        Log.d("DataBase2", "_getModifierGroups_ queryModifierGroup " + queryModifierGroup);

        Cursor modifierGroups = db.rawQuery(queryModifierGroup, null);

        if(modifierGroups.getCount() > 0){

            modifierGroups.moveToFirst();
            do{

                ModifierGroup group = new ModifierGroup();
                group.setGroupName(modifierGroups.getString(getColumnIndex(modifierGroups, "addon_group_name")));
                String groupId = (modifierGroups.getString(getColumnIndex(modifierGroups, "addon_group_id")));
                group.setGroupId(groupId);


                // Selected addons are those with a temp row for this line. qty falls back to 1
                // when the temp row has no quantity.
                String querySelectedModifiers = "SELECT Addons.*," +
                        "IFNULL(InvoiceItemAddonsTemp.originalLineNo,0) AS " +
                        "addon_temp_id," +
                        "IFNULL(InvoiceItemAddonsTemp.qty,1) AS qty" +
                        " FROM Addons" +
                        " INNER JOIN AddonGroupAddon ON Addons.code = AddonGroupAddon.code" +
                        " INNER JOIN AddonGroupProduct ON AddonGroupAddon.addon_group_id = AddonGroupProduct.addon_group_id" +
                        " LEFT JOIN InvoiceItemAddonsTemp ON Addons.code = InvoiceItemAddonsTemp.code" +
                        " WHERE AddonGroupProduct.addon_group_id" +
                        " = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupId)) +
                        " AND AddonGroupProduct.product_code" +
                        " = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) +
                        " AND InvoiceItemAddonsTemp.originalLineNo" +
                        " = " + DatabaseUtils.sqlEscapeString(String.valueOf(itemOriginalLineNo));

                Log.d("DataBase2", "_getModifierGroups_ querySelectedModifiers = " + querySelectedModifiers);

                // Unselected addons are the group's addons that have no match in the selected
                // subquery, which the IS NULL test on temp_id detects.
                String queryUnselectModifiers = "SELECT " +
                        "Addons.*," +
                        "temp_id," +
                        "1 AS qty" +
                        " FROM Addons" +
                        " LEFT JOIN " +
                            "(SELECT " +
                            "Addons.*," +
                            "AddonGroupProduct.product_code," +
                            "InvoiceItemAddonsTemp.id AS temp_id" +
                            " FROM Addons" +
                            " INNER JOIN AddonGroupAddon ON Addons.code = AddonGroupAddon.code" +
                            " INNER JOIN AddonGroupProduct ON AddonGroupAddon.addon_group_id = AddonGroupProduct.addon_group_id" +
                            " LEFT JOIN InvoiceItemAddonsTemp ON Addons.code = InvoiceItemAddonsTemp.code" +
                            " WHERE AddonGroupProduct.addon_group_id" +
                            " = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupId)) +
                            " AND AddonGroupProduct.product_code" +
                            " = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) +
                            " AND InvoiceItemAddonsTemp.originalLineNo" +
                            " = " + DatabaseUtils.sqlEscapeString(String.valueOf(itemOriginalLineNo)) +
                                ") AS A" +
                            " ON Addons.code" +
                            " = A.code" +
                        " INNER JOIN AddonGroupAddon ON Addons.code = AddonGroupAddon.code" +
                        " WHERE AddonGroupAddon.addon_group_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupId)) +
                        " AND temp_id IS NULL";

                Log.d("DataBase2", "_getModifierGroups_ queryUnselectModifiers = " + queryUnselectModifiers);

                // UNION ALL matches columns by position and takes the names from the first SELECT.
                // So temp_id of the unselected rows is read as addon_temp_id, and it is NULL
                // there, which marks them not selected. ORDER BY name sorts the combined list.
                String sqlStr = "SELECT * FROM (" + querySelectedModifiers + ") UNION ALL " +
                        "SELECT * FROM (" + queryUnselectModifiers + ") ORDER BY name";

                Log.d("DataBase2", "_getModifierGroups_ " + sqlStr);
                Cursor addons = db.rawQuery(sqlStr, null);

                if(addons.getCount() > 0){
                    addons.moveToFirst();
                    List<Modifier> addonList = new ArrayList<>();
                    do{
                        Modifier modifier = new Modifier();
                        modifier.setName(addons.getString(getColumnIndex(addons, "name")));
                        modifier.setPrice(addons.getDouble(getColumnIndex(addons, "price")));
                        modifier.setIsSelect(addons.getString(getColumnIndex(
                                addons, "addon_temp_id")) == null ? 0 : 1);
                        modifier.setCode(addons.getString(getColumnIndex(addons, "code")));
                        modifier.setCost(addons.getDouble(getColumnIndex(addons, "cost")));
                        modifier.setQty(addons.getDouble(getColumnIndex(addons, "qty")));
                        addonList.add(modifier);

                    } while (addons.moveToNext());

                    // A group whose query returns no addons never gets a modifier list set here.
                    group.setModifierList(addonList);
                }
                addons.close();
                groups.add(group);

            } while (modifierGroups.moveToNext());
        }

        modifierGroups.close();
        DatabaseManager.getInstance().closeDatabase();

        Log.d("DataBase2", "_getModifierGroups_ end " + groups.size());
        for (ModifierGroup group : groups){
            Log.d("DataBase2", "_getModifierGroups_list_ group name: -- " + group.getGroupName());
            for (Modifier modifier : group.getModifierList()){
                Log.d("DataBase2", "_getModifierGroups_list_ addon name: " + modifier.getName());
            }
        }
        return groups;
    }
}
