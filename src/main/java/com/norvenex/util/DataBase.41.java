package com.norvenex.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.MenuList;
import com.norvenex.adapter.product.ProductTax;
import com.norvenex.adapter.product.ProductTaxAdapterModel;
import com.norvenex.models.ItemTax;
import com.norvenex.models.KOTGroup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    private final Context context;

    public List<KOTGroup> getKOTGroupDeviceForUpload() {
        // Picks only rows with isBackup = 0, the rows not yet marked as uploaded.
        String selectQuery = "SELECT * FROM KOT_group_device WHERE isBackup = 0";
        return getKOTGroupDeviceListSimple(selectQuery);
    }

    private List<KOTGroup> getKOTGroupDeviceListSimple(String selectQuery) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        List<KOTGroup> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The results come back in the order the query returns rows; an empty result gives an
        // empty list, never null.
        if(cursor.getCount() > 0){
            if(cursor.moveToFirst()){
                do {
                    KOTGroup kotGroup = getKOTGroupDeviceObjectSimple(cursor);
                    list.add(kotGroup);
                }while (cursor.moveToNext());
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    @SuppressLint("Range")
    private KOTGroup getKOTGroupDeviceObjectSimple(Cursor cursor) {
        KOTGroup kotGroup = new KOTGroup();
        kotGroup.id = cursor.getString(cursor.getColumnIndex("id"));
        kotGroup.groupId = cursor.getString(cursor.getColumnIndex("KOT_group_id"));
        kotGroup.deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
        kotGroup.status = cursor.getInt(cursor.getColumnIndex("status"));
        return kotGroup;
    }

    public void addKOtGroupPrinter(List<KOTGroup> kotGroups, String deviceId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values;
        for (KOTGroup kotGroup : kotGroups){
            values = new ContentValues();
            values.put("KOT_group_id", kotGroup.groupId);
            values.put("device_id", deviceId);
            int status;
            // The isSelect flag is stored as status 1 or 0; deviceId applies to every group in the
            // list.
            if (kotGroup.isSelect){
                status = 1;
            }else {
                status = 0;
            }
            values.put("status", status);

            // replace removes a clashing row and inserts again, so this keeps at most one row per
            // unique key where such a constraint exists, rather than adding duplicates.
            db.replace("KOT_group_device", null, values);
        }

        DatabaseManager.getInstance(this).closeDatabase();
    }

    public long addExternalPrinter(ExternalPrinterAdapter externalPrinterAdapter, String username) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("display_name", externalPrinterAdapter.printerDisplayName);
        values.put("printer_name", externalPrinterAdapter.printerModel);
        values.put("printer_device", externalPrinterAdapter.deviceAddress);
        values.put("printer_type", externalPrinterAdapter.printerConnectionMethod);
        values.put("isBackup", 0);
        values.put("paper_size", externalPrinterAdapter.paperSize);
        values.put("text_graphic", externalPrinterAdapter.textOrGraphic);
        values.put("printing_technology", externalPrinterAdapter.printingMethod);
        values.put("data_sending_method", externalPrinterAdapter.stringArrayPrint);
        values.put("char_set", externalPrinterAdapter.charSet);
        values.put("char_set_position", externalPrinterAdapter.charSetPosition);
        values.put("text_size", externalPrinterAdapter.textSize);
        values.put("device_type", externalPrinterAdapter.deviceType);
        values.put("print_receipts", externalPrinterAdapter.printReceipts);
        values.put("print_orders", externalPrinterAdapter.printOrders);
        values.put("kot_style_printer", externalPrinterAdapter.isStyledKOTEnable);
        values.put("receipt_style_header", externalPrinterAdapter.isStyledHeaderReceiptEnable);
        values.put("cash_drawer", externalPrinterAdapter.isCashDrawerEnable);
        values.put("feed", externalPrinterAdapter.feed);
        values.put("auto_print", externalPrinterAdapter.autoPrint);
        values.put("item_wise_kot_receipt", externalPrinterAdapter.itemWiseKotReceipt);
        // device_id is written only when it is non-empty, so on update an existing device_id is
        // left as it is.
        if (externalPrinterAdapter.deviceId != null && externalPrinterAdapter.deviceId.length() > 0) {
            values.put("device_id", externalPrinterAdapter.deviceId);
        }
        values.put("create_user", username);

        // Returns 0 on the update path and the new row id (or -1 on failure) on the insert path,
        // so callers cannot read the edited row's id from this value.
        long id = 0;
        if (externalPrinterAdapter.id > 0) {
            db.update("ExternalPrinter", values, "id ='" + externalPrinterAdapter.id + "'", null);
        } else {
            // CONFLICT_REPLACE replaces any row that clashes on a unique constraint rather than
            // failing.
            id = db.insertWithOnConflict("ExternalPrinter", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return id;
    }

    // Copies the active KOT targets into ExternalPrinter, KOT_group and KOT_group_device
    @SuppressLint("Range")
    public void addKOTDisplay(SQLiteDatabase db) {
        String selectQuery = "SELECT * FROM Kot_target WHERE status=1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    ContentValues values = new ContentValues();
                    // Type 1 targets become printers; all other types become displays, Wi-Fi when
                    // printer_type is 1 and web otherwise.
                    if (cursor.getInt(cursor.getColumnIndex("type")) == 1){
                        values.put("printer_name", "OTHER MODEL");
                        values.put("device_type", Constant.PRINTER);
                    }else {
                        if (cursor.getInt(cursor.getColumnIndex("printer_type")) == 1){
                            values.put("device_type", Constant.WIFI_DISPLAY);
                        }else {
                            values.put("device_type", Constant.WEB_DISPLAY);
                        }
                        values.put("printer_name", "KOT Display");
                    }
                    values.put("display_name", cursor.getString(cursor.getColumnIndex("name")));

                    if (cursor.getInt(cursor.getColumnIndex("printer_type")) == 1) {
                        values.put("printer_device", cursor.getString(cursor.getColumnIndex("printer_ip")));
                        values.put("printer_type", "Network");
                    }else if (cursor.getInt(cursor.getColumnIndex("printer_type")) == 2) {
                        values.put("printer_device", cursor.getString(cursor.getColumnIndex("printer_ip")));
                        values.put("printer_type", "Wifi");
                    } else if (cursor.getInt(cursor.getColumnIndex("printer_type")) == 3) {
                        // USB targets carry a device_id instead of a printer_device address.
                        values.put("device_id", cursor.getString(cursor.getColumnIndex("device_id")));
                        values.put("printer_type", "USB");
                    }else if (cursor.getInt(cursor.getColumnIndex("printer_type")) == 4){
                        String bluetoothAddress = cursor.getString(cursor.getColumnIndex("printer_ip"));
                        if (bluetoothAddress.length() == 17) {
                            values.put("printer_device", bluetoothAddress);
                        }else if (bluetoothAddress.length() > 17){
                            // Only the trailing 17 characters are kept, the length of a
                            // colon-separated Bluetooth MAC such as "AA:BB:CC:DD:EE:FF"; a
                            // 20-character value keeps characters 3 to 19.
                            bluetoothAddress = bluetoothAddress.substring(bluetoothAddress.length() - 17);
                            values.put("printer_device", bluetoothAddress);
                        }
                        // This put runs after the trimming branches and overwrites
                        // "printer_device" with the raw column value, so the 17-character result
                        // above never reaches the row.
                        values.put("printer_device", cursor.getString(cursor.getColumnIndex("printer_ip")));
                        values.put("printer_type", "Bluetooth");
                    }
                    values.put("paper_size",  cursor.getString(cursor.getColumnIndex("paper_size")));
                    values.put("print_receipts", 0);
                    values.put("print_orders", 1);
                    values.put("kot_target_id",  cursor.getString(cursor.getColumnIndex("id")));
                    // The printer row keeps kot_target_id so that a later addKOTDisplay(String,
                    // ...) call updates this row instead of adding another.
                    long externalPrinterId = db.insert("ExternalPrinter", null, values);

                    ContentValues kotGroupValues = new ContentValues();
                    // The KOT group reuses the target id as its group id, so group, device link
                    // and printer row all share that key.
                    kotGroupValues.put("KOT_group_id",  cursor.getString(cursor.getColumnIndex("id")));
                    kotGroupValues.put("KOT_group_name",  cursor.getString(cursor.getColumnIndex("name")));
                    kotGroupValues.put("status", 1);
                    db.insert("KOT_group", null, kotGroupValues);

                    ContentValues kotGroupDeviceValues = new ContentValues();
                    kotGroupDeviceValues.put("KOT_group_id", cursor.getString(cursor.getColumnIndex("id")));
                    // Links the group to the row id returned by the insert above; insert returns
                    // -1 on failure, and that -1 would be stored as the device id.
                    kotGroupDeviceValues.put("device_id", externalPrinterId);
                    kotGroupDeviceValues.put("isBackup", 0);
                    kotGroupDeviceValues.put("status", 1);

                    // replace deletes any row that clashes on a unique constraint and inserts a
                    // new one, so a repeated run does not stack duplicate links where such a
                    // constraint exists.
                    db.replace("KOT_group_device", null, kotGroupDeviceValues);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
    }

    public void addKOTDisplay(String kotTargetId, String displayName, String ipAddress, int deviceType) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("display_name", displayName);
        values.put("printer_name", "KOT Display");
        values.put("printer_device", ipAddress);
        if (deviceType == Constant.WIFI_DISPLAY){
            values.put("printer_type", "Wifi");
        }else if (deviceType == Constant.WEB_DISPLAY){
            values.put("printer_type", "Web");
        }
        values.put("isBackup", 0);
        values.put("device_type", deviceType);
        values.put("print_receipts", 0);
        values.put("print_orders", 1);

        String selectQuery = "SELECT * FROM ExternalPrinter WHERE kot_target_id = ?";
        String[] selectionArgs = new String[]{String.valueOf(kotTargetId)};

        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        // Upsert keyed on kot_target_id: update every matching row, or insert one carrying that
        // id.
        if (cursor.getCount() > 0) {
            db.update("ExternalPrinter", values, "kot_target_id = ?", selectionArgs);
        } else {
            values.put("kot_target_id", kotTargetId);
            db.insert("ExternalPrinter", null, values);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public boolean isInvoiceBucketEmpty() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("Select * from InvoiceTemp", null);
        // Only the row count matters; any row in InvoiceTemp makes the bucket non-empty.
        boolean isEmpty = cursor.getCount() <= 0;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return isEmpty;
    }

    public void deleteMultipleProductTax(String productCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("ProductTax",
                "product_code=" + DatabaseUtils.sqlEscapeString(productCode), null);
    }

    public void deleteProductTax(String taxCode, String productCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("ProductTax",
                "Product_tax_code=" + DatabaseUtils.sqlEscapeString(taxCode) + " AND " +
                        "product_code=" + DatabaseUtils.sqlEscapeString(productCode),
                null);
    }

    public List<ProductTaxAdapterModel> getTaxProductTaxes() {
        // T.* and P.* both carry "status" and "isBackup". getColumnIndex returns one of the
        // duplicates, so the tax readers below may see ProductTax values for those columns.
        String selectQuery = "SELECT T.*,P.* FROM Tax T LEFT JOIN ProductTax P " +
                "ON T.taxCode = P.Product_tax_code WHERE T.tax_mode != 3"
                + " AND T.status = 0 AND tax_name != 'N/A'";
        return getProductTaxesSimple(selectQuery);
    }

    @SuppressLint("Range")
    private List<ProductTaxAdapterModel> getProductTaxesSimple(String selectQuery) {

        List<ProductTaxAdapterModel> productTaxAdapterModelList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        HashMap<String, ProductTaxAdapterModel> map = new HashMap<>();

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Rows are grouped by taxCode, so "T1" joined to three products gives one
                    // model holding three ProductTax entries. The list keeps the order in which
                    // each tax first appears.
                    String groupName = cursor.getString(cursor.getColumnIndex("taxCode"));

                    ProductTaxAdapterModel productTaxAdapterModel = map.get(groupName);

                    if (productTaxAdapterModel == null) {
                        productTaxAdapterModel = new ProductTaxAdapterModel();
                        // The tax fields are read only from the first joined row of each taxCode;
                        // later rows for the same tax only add product links.
                        productTaxAdapterModel.setItemTax(getItemTax(cursor));
                        map.put(groupName, productTaxAdapterModel);
                        productTaxAdapterModelList.add(productTaxAdapterModel);
                    }

                    // With the LEFT JOIN, a tax that no product uses comes back with null
                    // ProductTax columns. It still gets a model, but with empty product lists.
                    if (!cursor.isNull(cursor.getColumnIndex("id"))) {
                        List<ProductTax> productTaxes = productTaxAdapterModel.getProductTax();
                        productTaxes.add(getProductTax(cursor));
                        productTaxAdapterModel.setProductTax(productTaxes);

                        List<String> productTaxesCodeList = productTaxAdapterModel.getProductTaxCodeList();
                        productTaxesCodeList.add(getProductTaxProductCode(cursor));
                        productTaxAdapterModel.setProductTaxCodeList(productTaxesCodeList);
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return productTaxAdapterModelList;
    }

    @SuppressLint("Range")
    private ProductTax getProductTax(Cursor cursor) {
        ProductTax productTax = new ProductTax();
        productTax.setId(cursor.getInt(cursor.getColumnIndex("id")));
        productTax.setProductCode(cursor.getString(cursor.getColumnIndex("product_code")));
        productTax.setTaxCode(cursor.getString(cursor.getColumnIndex("Product_tax_code")));
        productTax.setIsBackup(cursor.getInt(cursor.getColumnIndex("isBackup")));
        return productTax;
    }

    @SuppressLint("Range")
    private ItemTax getItemTax(Cursor cursor) {
        ItemTax tax = new ItemTax();
        tax.setTaxCode(cursor.getString(cursor.getColumnIndex("taxCode")));
        tax.setTaxName(cursor.getString(cursor.getColumnIndex("tax_name")));
        tax.setTaxValue(cursor.getString(cursor.getColumnIndex("taxValue")));
        tax.setIsEnable(cursor.getInt(cursor.getColumnIndex("status")));
        tax.setIsVat(cursor.getInt(cursor.getColumnIndex("vat_receipt")));
        tax.setVatRegistrationNumber(cursor.getString(cursor.getColumnIndex("vat_registration_no")));
        tax.setCompanyRegistrationNumber(cursor.getString(cursor.getColumnIndex("company_registration_no")));
        tax.setTaxMode(cursor.getInt(cursor.getColumnIndex("tax_mode")));
        tax.setTaxValueType(cursor.getString(cursor.getColumnIndex("tax_value_type")));
        tax.setTaxApplyTime(cursor.getInt(cursor.getColumnIndex("tax_after_add_other_tax")));
        tax.setIsChargeORTax(cursor.getInt(cursor.getColumnIndex("is_charge")));
        tax.setApplyAutomaticallyProducts(cursor.getInt(cursor.getColumnIndex("apply_automatically_products")));
        tax.setIsBackup(cursor.getInt(cursor.getColumnIndex("isBackup")));
        return tax;
    }

    @SuppressLint("Range")
    private String getProductTaxProductCode(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("product_code"));
    }

    public void replaceProductTax(String productCode, List<String> taxCodeList) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        // The delete and the inserts are not wrapped in a transaction, so a failure partway
        // through leaves the product with only some of its new tax rows.
        db.delete("ProductTax", "product_code = ?", new String[]{productCode});

        String sql = "INSERT INTO ProductTax (product_code, Product_tax_code) VALUES (?, ?)";
        SQLiteStatement statement = db.compileStatement(sql);

        for (String taxCode : taxCodeList) {
            // One compiled statement serves every insert; bindings are cleared each round before
            // the next pair is bound. An empty list just deletes the product's taxes.
            statement.clearBindings();
            statement.bindString(1, productCode);
            statement.bindString(2, taxCode);
            statement.executeInsert();
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

    @SuppressLint("Range")
    public List<String> getTaxCodeListByProductTax(String productCode) {
        List<String> taxCodes = new ArrayList<>();
        // sqlEscapeString quotes the code, e.g. O'Brien becomes 'O''Brien', so the value is read
        // as a literal.
        String selectQuery = "SELECT Product_tax_code FROM ProductTax WHERE product_code =" +
                DatabaseUtils.sqlEscapeString(productCode);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String taxCode = cursor.getString(cursor.getColumnIndex("Product_tax_code"));
                    taxCodes.add(taxCode);
                } while (cursor.moveToNext());
            }
        }
        return taxCodes;
    }

    @SuppressLint("Range")
    public List<String> getTaxCodeListByTax() {
        List<String> taxCodes = new ArrayList<>();
        // Picks the taxes flagged for automatic application, using the same tax_mode, status and
        // name filter as the tax list query.
        String selectQuery = "SELECT taxCode FROM Tax" +
                " WHERE apply_automatically_products = 1" +
                " AND tax_mode != 3" +
                " AND status = 0 AND tax_name != 'N/A'";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String taxCode = cursor.getString(cursor.getColumnIndex("taxCode"));
                    taxCodes.add(taxCode);
                } while (cursor.moveToNext());
            }
        }
        return taxCodes;
    }

    @SuppressLint("Range")
    public void updateDeletePayment(SQLiteDatabase mDb) {
        String selectQuery = "SELECT group_concat(DISTINCT MainInvoiceNumber) AS id" +
                " FROM Invoice" +
                " WHERE flag_delete = 1";
        Cursor cursor = mDb.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                String invNo = cursor.getString(cursor.getColumnIndex("id"));
                // group_concat gives a comma-separated list of the distinct numbers, e.g.
                // "12,15,20", which is spliced straight into IN(...). With no deleted invoices the
                // aggregate still returns one row whose value is null, so the string becomes
                // "IN(null)" and matches nothing.
                mDb.execSQL("UPDATE PaymentMethod SET isBackup= 0 WHERE "
                        + "InvoiceNumber IN(" + invNo + ")");
            }
        }
        cursor.close();
    }

    public void createDefaultUserRole(SQLiteDatabase mDb) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("1101", 2);
        map.put("2011", 1);
        map.put("1030", 2);
        map.put("1035", 1);
        map.put("1043", 2);
        map.put("1059", 2);
        map.put("2050", 2);
        // HashMap key order is unspecified, but each key is written independently, so the insert
        // order has no effect on the result.
        List<String> list = new ArrayList<>(map.keySet());
        // One ContentValues is reused across iterations; every key is put again each time, so no
        // value carries over from the previous row.
        ContentValues values = new ContentValues();
        for (int i = 0; i < list.size(); i++) {
            values.put("role", "Cashier");
            values.put("main_module", list.get(i));
            values.put("value", map.get(list.get(i)));
            values.put("isBackup", 1);
            // CONFLICT_REPLACE makes this rerunnable: a clash on a unique constraint swaps in the
            // new row instead of failing.
            mDb.insertWithOnConflict("user_module", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    // Replaces the displayed menu names in MenuItem with their string resource names
    public void updateMenuList(SQLiteDatabase mDb) {
        List<MenuList> moduleMenuNameList = new ArrayList<>();
        moduleMenuNameList.add(new MenuList("Sales", "other_charges_si", 2));
        moduleMenuNameList.add(new MenuList("Sales", "pro_credit_note_cash_refund_si", 2));
        moduleMenuNameList.add(new MenuList("Sales", "sales_cancel_creditnote", 2));
        moduleMenuNameList.add(new MenuList("Sales", "more_option", 2));
        moduleMenuNameList.add(new MenuList("Sales", "sales_past_invoices", 2));
        moduleMenuNameList.add(new MenuList("Sales", "payment_method", 2));
        moduleMenuNameList.add(new MenuList("Sales", "title_cash_si", 0));
        moduleMenuNameList.add(new MenuList("Sales", "kot_note_si", 0));
        moduleMenuNameList.add(new MenuList("Sales", "customer_credit_setl_si", 0));
        moduleMenuNameList.add(new MenuList("Sales", "manage_table_si", 0));
        moduleMenuNameList.add(new MenuList("Sales", "currency_in_bill_si", 0));
        moduleMenuNameList.add(new MenuList("Sales", "manage_employee_si", 0));
        moduleMenuNameList.add(new MenuList("Sales", "print_inv_order_type_si", 0));
        moduleMenuNameList.add(new MenuList("Sales", "cancel_credit_setl_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "creat_products", 2));
        moduleMenuNameList.add(new MenuList("Product", "category_view_si", 2));
        moduleMenuNameList.add(new MenuList("Product", "more_option", 2));
        moduleMenuNameList.add(new MenuList("Product", "addons_info_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "rm_title_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "manage_tax_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "grn_print_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "adjustment_grn_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "delete_past_grn_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "view_stock_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "grn_wise_stock_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "return_stock_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "return_view_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "stock_transfer_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "cancel_past_st_transfer_si", 0));
        moduleMenuNameList.add(new MenuList("Product", "sup_title", 0));
        moduleMenuNameList.add(new MenuList("Product", "unit_measurement_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "past_invoices_si", 2));
        moduleMenuNameList.add(new MenuList("Reports", "item_sales_si", 2));
        moduleMenuNameList.add(new MenuList("Reports", "daily_sales_si", 2));
        moduleMenuNameList.add(new MenuList("Reports", "category_report", 2));
        moduleMenuNameList.add(new MenuList("Reports", "cashier_daily_sales_si", 2));
        moduleMenuNameList.add(new MenuList("Reports", "cash_return_si", 2));
        moduleMenuNameList.add(new MenuList("Reports", "report_cr_si", 2));
        moduleMenuNameList.add(new MenuList("Reports", "more_option_report", 2));
        moduleMenuNameList.add(new MenuList("Reports", "past_invoices_delete_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "past_grn_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "check_daily_stock_movement_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "return_report_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "stock_movement_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "past_st_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "report_credit_settlement", 0));
        moduleMenuNameList.add(new MenuList("Reports", "report_day_end_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "report_cash_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "report_kot", 0));
        moduleMenuNameList.add(new MenuList("Reports", "pro_table_sales_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "supplier_report_si", 0));
        moduleMenuNameList.add(new MenuList("Reports", "report_user_acces", 0));

        try {
            for (int i = 0; i < moduleMenuNameList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("menu_name", moduleMenuNameList.get(i).getMenuName());
                // The lookup runs in reverse: the resource name is resolved to its current
                // localized text, rows whose menu_name equals that text are matched, and the
                // resource name is written back in its place. This only matches rows stored under
                // the text of the current locale.
                mDb.update("MenuItem", values, "menu_name = ?", new String[]{context.getResources().getString(Utility.getStringResourceByName(moduleMenuNameList.get(i).getMenuName(), context))});
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
