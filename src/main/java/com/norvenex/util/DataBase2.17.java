package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.COId;
import com.norvenex.models.ItemTax;
import com.norvenex.models.KOTId;
import com.norvenex.models.MainInvoiceId;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataBase2 {

    /**
     * Returns true when the cart has at least one charge the shared tax pop-up can list: an active
     * fixed charge (mode 3) already in TaxTemp, or an active mode 1 or 2 tax that is linked to an
     * item now in InvoiceTemp. The "N/A" code is left out of both sets.
     */
    public static boolean isCommonTaxPopUp() {
        String fixCharge = "(" +
                "SELECT Tax.id " +
                "FROM Tax " +
                "INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode " +
                "WHERE Tax.status = 0 AND Tax.tax_mode = '3' AND Tax.taxCode != " + DatabaseUtils.sqlEscapeString("N/A") +
                ") AS fixCharge";
        String taxCharge = "(" +
                "SELECT Tax.id " +
                "FROM Tax " +
                "INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode " +
                "INNER JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code " +
                "INNER JOIN InvoiceTemp ON ProductTax.product_code = InvoiceTemp.itemcode " +
                "WHERE Tax.status = 0 AND (Tax.tax_mode = '2' OR Tax.tax_mode = '1') AND Tax.taxCode != " + DatabaseUtils.sqlEscapeString("N/A") + " " +
                "GROUP BY Tax.taxCode" +
                ") AS taxCharge";
        // UNION removes duplicate ids, but only the row count is read, so all that matters is
        // whether the result is empty.
        String part = "SELECT id FROM " + fixCharge +
                " UNION " +
                "SELECT id FROM " + taxCharge;
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = database.rawQuery(
                "" + part + " ", null);
        int count = cursor.getCount();
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return count > 0;
    }

    /**
     * Map keys are tax codes. Entries with isAttached 1 are switched on, and every other entry is
     * switched off. TaxTemp and TaxLineNumberMap are written per code, so running it again with
     * the same map gives the same end state.
     */
    public static void removeCommonProductTaxMap(HashMap<String, ItemTax> map) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        
        for (Map.Entry<String, ItemTax> entry : map.entrySet()) {
            System.out.println(entry.getKey() + " = " + entry.getValue());
            // For an attached tax, each cart line whose item carries this tax code is recorded in
            // TaxLineNumberMap. The tax row in TaxTemp is then set to status 1.
            if (entry.getValue().getIsAttached() == 1) {

                String query = "SELECT InvoiceTemp.originalLineNo,ProductTax.Product_tax_code FROM InvoiceTemp INNER JOIN ProductTax ON InvoiceTemp.itemcode = ProductTax.product_code WHERE ProductTax.Product_tax_code = " + DatabaseUtils.sqlEscapeString(entry.getKey());
                Cursor cursor = database.rawQuery(query , null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("originalLineNo", cursor.getString(cursor.getColumnIndexOrThrow("originalLineNo")));
                        contentValues.put("taxCode", cursor.getString(cursor.getColumnIndexOrThrow("Product_tax_code")));

                        // replace depends on the table's unique key, so a line that is already
                        // mapped is overwritten rather than duplicated.
                        database.replace("TaxLineNumberMap",null,contentValues);

                    }while (cursor.moveToNext());
                }
                cursor.close();

                ContentValues values = new ContentValues();
                values.put("taxCode",entry.getKey());
                values.put("status",1);
                database.replace("TaxTemp",null,values);
            }else {
                ContentValues values = new ContentValues();
                values.put("taxCode",entry.getKey());
                values.put("status",0);
                database.replace("TaxTemp",null,values);

                String whereClause = "taxCode = "+DatabaseUtils.sqlEscapeString(entry.getKey());
                database.delete("TaxLineNumberMap", whereClause, null);
            }
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * The tax code is read from the value, not the key. isAttached is stored as the status as it
     * is, so any value besides 0 or 1 passes straight into TaxTemp.
     */
    public static void removeFixedCharges(HashMap<String, ItemTax> map) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        for (Map.Entry<String, ItemTax> entry : map.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("taxCode",entry.getValue().getTaxCode());
            values.put("status",entry.getValue().getIsAttached());
            database.replace("TaxTemp",null,values);
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Only attached entries are written. Each one overwrites the stored rate on every Tax row with
     * that code.
     */
    public static void updateTaxValue(HashMap<String, ItemTax> map) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        for (Map.Entry<String, ItemTax> entry: map.entrySet()) {
            if (entry.getValue().getIsAttached() == 1) {
                ContentValues values = new ContentValues();
                values.put("taxValue", entry.getValue().getTaxPercentage());
                database.update("Tax", values, "taxCode =" + DatabaseUtils.sqlEscapeString(entry.getKey()), null);
            }
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * The caller owns the database handle, so this neither opens nor closes it.
     */
    public static void addFixedCharge(SQLiteDatabase database,List<ItemTax> list) {
        for (ItemTax itemTax : list) {
            ContentValues values = new ContentValues();
            values.put("taxCode", itemTax.getTaxCode());
            values.put("status",1);
            database.replace("TaxTemp",null,values);
        }
    }

    public static void addTaxTemp() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        addTaxTemp(database);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * The order of the two passes matters. The first pass sets every active product tax (mode 1 or
     * 2) to status 0. The second pass then sets status 1 on the codes that apply, so any code the
     * second pass does not return stays off.
     */
    private static void addTaxTemp(SQLiteDatabase database) {
        String product_taxCode = "SELECT taxCode FROM Tax WHERE status = 0 AND taxCode != 'N/A' AND (tax_mode = '1' OR tax_mode = '2')";

        Cursor pt = database.rawQuery(product_taxCode,null);
        if (pt.getCount() > 0) {
            pt.moveToFirst();
            do {
                ContentValues values = new ContentValues();
                values.put("status",0);
                values.put("taxCode",pt.getString(pt.getColumnIndexOrThrow("taxCode")));
                database.replace("TaxTemp",null,values);
            } while (pt.moveToNext());
        }
        pt.close();

        // Taxes tied to the current order type through OrderTypeCharges are included only when
        // that order type is enabled.
        String onlineOrderProductTaxCode = "SELECT Tax.taxCode FROM Tax INNER JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id INNER JOIN OrderType ON OrderTypeCharges.order_type_id = OrderType.order_type_name WHERE Tax.status = 0 AND OrderType.enable = 1 AND (tax_mode = '1' OR tax_mode = '2') AND OrderType.order_type_name = " + DatabaseUtils.sqlEscapeString(ReceiptDynamicData.getInstance().getOrderType());
        // Taxes with no order-type link at all are included only if they already have a TaxTemp
        // row. The first pass has just created that row for every active product tax.
        String normalProductTaxCode = "SELECT Tax.taxCode FROM Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode LEFT JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id LEFT JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code WHERE (tax_mode = '1' OR tax_mode = '2') AND OrderTypeCharges.charges_id IS NULL AND Tax.status = 0 GROUP BY Tax.taxCode";

        // UNION ALL followed by GROUP BY taxCode leaves one row per code, so each code is written
        // only once.
        String part = "SELECT * FROM ("+onlineOrderProductTaxCode+") UNION ALL SELECT * FROM ("+normalProductTaxCode+") GROUP BY taxCode";
        Log.d("DataBase2","_addTaxTemp_ "+part);
        Cursor cursor = database.rawQuery(part,null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ContentValues values = new ContentValues();
                values.put("status",1);
                values.put("taxCode",cursor.getString(cursor.getColumnIndexOrThrow("taxCode")));
                database.replace("TaxTemp",null,values);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    public static void addFixedCharge() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        addFixedCharge(database);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * As in addTaxTemp, every active fixed charge (mode 3) is first reset to 0. Only the charges
     * linked to the current order type are then set to 1.
     */
    private static void addFixedCharge(SQLiteDatabase database) {
        String product_fixed_charge_tax_code = "SELECT Tax.taxCode FROM Tax LEFT JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id WHERE status = 0 AND taxCode != 'N/A' AND tax_mode = '3' GROUP BY Tax.taxCode";

        Cursor fixed = database.rawQuery(product_fixed_charge_tax_code,null);
        if (fixed.getCount() > 0) {
            fixed.moveToFirst();
            do {
                ContentValues values = new ContentValues();
                values.put("status",0);
                values.put("taxCode",fixed.getString(fixed.getColumnIndexOrThrow("taxCode")));
                database.replace("TaxTemp",null,values);
            } while (fixed.moveToNext());
        }
        fixed.close();

        // The equality test on order_type_id returns only rows that match the current order type.
        String orderTypeFixedCharge = "SELECT Tax.taxCode,OrderTypeCharges.order_type_id FROM Tax LEFT JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id WHERE status = 0 AND taxCode != 'N/A' AND tax_mode = '3' AND order_type_id = " + DatabaseUtils.sqlEscapeString(ReceiptDynamicData.getInstance().getOrderType());
        Log.d("DataBase2","_addFixedCharge_ "+orderTypeFixedCharge);
        Cursor online = database.rawQuery(orderTypeFixedCharge,null);
        if (online.getCount() > 0) {
            online.moveToFirst();
            do {
                ContentValues values = new ContentValues();
                values.put("taxCode", online.getString(online.getColumnIndexOrThrow("taxCode")));
                if (online.getString(online.getColumnIndexOrThrow("order_type_id")) == null) {
                    values.put("status",0);
                }else {
                    values.put("status", 1);
                }
                database.replace("TaxTemp",null,values);
            } while (online.moveToNext());
        }
        online.close();
    }
    
    /**
     * Lists only fixed charges that are active and whose TaxTemp status is 1. Fills one ItemTax
     * per row, and returns an empty list when nothing matches.
     */
    private static List<ItemTax> getReceiptFixedChargeList(SQLiteDatabase database) {
        List<ItemTax> list = new ArrayList<>();
		String fixed_charge = "SELECT Tax.taxCode AS tax_code,Tax.taxValue AS tax_percentage,Tax.tax_mode,Tax.tax_name,Tax.tax_value_type,Tax.is_charge, TaxTemp.status AS attached" +
				" FROM Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode" +
				" WHERE Tax.status = 0 AND Tax.tax_mode = '3' AND Tax.taxCode != " + DatabaseUtils.sqlEscapeString("N/A") +
                " AND TaxTemp.status = 1";
        Log.d("DataBase2","_getReceiptFixedChargeList_ "+fixed_charge);
		Cursor fix = database.rawQuery(fixed_charge,null);
		if (fix.getCount() > 0) {
			fix.moveToFirst();
			do {
				list.add(setItemTax(fix));
			} while (fix.moveToNext());
		}
		fix.close();
		return list;
	}

    /**
     * Builds the next invoice number for today from CentralizedInvoiceId. Nothing is reserved
     * here; the id counts as used only once addCentralizedInvoiceId stores it.
     */
    public static MainInvoiceId makeMainInvoiceNumber() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        MainInvoiceId mainInvoiceId = new MainInvoiceId();

        int input = 1;
        DateFormat simple = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat calender = new SimpleDateFormat("yyMMdd", Locale.ENGLISH);
        Date today = new Date();
        String date = simple.format(today);
        // An aggregate with no GROUP BY always returns exactly one row, so the branch below always
        // runs. On a day with no rows MAX is NULL, which getInt reads as 0 here, so each day
        // starts at 1.
        String q = "SELECT MAX(InvoiceId) AS maxInvoiceId FROM CentralizedInvoiceId WHERE Date = '" + date + "'";
        Cursor cursor = database.rawQuery(q, null);
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            input += cursor.getInt(cursor.getColumnIndexOrThrow("maxInvoiceId"));
        }
        mainInvoiceId.setInvoiceId(input);
        mainInvoiceId.setDate(date);
        // The counter is appended without padding. With terminal "T1" and a day max of 41, the
        // number is "T1-" + yyMMdd + "42". Going from 9 to 10 therefore makes the number one
        // character longer.
        mainInvoiceId.setMainInvoiceNumber(ProfileData.getInstance().getTerminalId() + "-" + calender.format(today) + input);

        int kotNo = getKotNo(database);
        mainInvoiceId.setKotNumber(ProfileData.getInstance().getTerminalId() + "-" +kotNo);
        mainInvoiceId.setKotId(kotNo);

        int invoiceSequenceId = getInvoiceSequenceId(database);
        mainInvoiceId.setInvoiceSequenceId(invoiceSequenceId);
        // This builds on the main number. Using the example above with a sequence id of 7, it
        // gives "T1-" + yyMMdd + "42-7".
        mainInvoiceId.setInvoiceSequence(mainInvoiceId.getMainInvoiceNumber()+"-"+invoiceSequenceId);

        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return mainInvoiceId;
    }

    public static KOTId getKOTNumber() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        KOTId kotId = new KOTId();
        kotId.setKotId(getKotNo(database));
        kotId.setKOTNumber(ProfileData.getInstance().getTerminalId() + "-" +getKotNo(database));
        DatabaseManager.getInstance().closeDatabase();
        return kotId;
    }

    /**
     * Order numbers restart each day, because generateCustomerOrderNo looks only at rows with
     * today's date.
     */
    public static COId getCONumber() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Date today = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today);
        int id = generateCustomerOrderNo(database,date);

        COId coId = new COId();
        coId.setOrderId(id);
        coId.setOrderNumber(ProfileData.getInstance().getTerminalId() + "-" + id);
        coId.setDate(date);
        DatabaseManager.getInstance().closeDatabase();
        return coId;
    }

    /**
     * This mirrors makeMainInvoiceNumber but reads the local InvoiceId table. The temp number has
     * no dash between the terminal id and the date.
     */
    public static MainInvoiceId makeTempInvoiceNumber() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        MainInvoiceId mainInvoiceId = new MainInvoiceId();

        int input = 1;
        DateFormat simp = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat calender = new SimpleDateFormat("yyMMdd", Locale.ENGLISH);
        Date today = new Date();
        String date = simp.format(today);
        String q = "SELECT MAX(InvoiceId) AS maxInvoiceId FROM InvoiceId WHERE Date = '"+date+"'";
        Cursor cursor = database.rawQuery(q, null);
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            input += cursor.getInt(cursor.getColumnIndexOrThrow("maxInvoiceId"));
        }
        mainInvoiceId.setInvoiceId(input);
        mainInvoiceId.setDate(date);
        mainInvoiceId.setMainInvoiceNumber(ProfileData.getInstance().getTerminalId() + calender.format(today) + input);

        int customerOrderNo = generateCustomerOrderNo(database,date);
        mainInvoiceId.setOrderId(customerOrderNo);
        mainInvoiceId.setOrderNumber(ProfileData.getInstance().getTerminalId() + "-" +customerOrderNo);

        int kotNo = getKotNo(database);
        mainInvoiceId.setKotNumber(ProfileData.getInstance().getTerminalId() + "-" +kotNo);
        mainInvoiceId.setKotId(kotNo);
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return mainInvoiceId;
    }

    /**
     * Returns today's highest custOrderNo plus 1. For the same reason as the invoice query, a day
     * with no rows gives 1.
     */
    private static int generateCustomerOrderNo(SQLiteDatabase database, String date) {
        int id = 1;
        String query = "SELECT MAX(custOrderNo) AS max_id FROM orderNumTable WHERE Date ='"+date+"' ORDER BY custOrderNo DESC";
        Cursor cursor = database.rawQuery(query, null);
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            id += cursor.getInt(cursor.getColumnIndexOrThrow("max_id"));
        }
        cursor.close();
        return id;
    }

    /**
     * True when at least one item of this e-commerce order maps through its KOT group to an
     * enabled printer that prints orders. The inner joins drop any item that has no such path.
     */
    public static boolean checkKOTItemAvailable(String system_unique_id) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        String kotItems = "SELECT ECommerceKotTemp.id FROM ECommerceKotTemp INNER JOIN Product ON ECommerceKotTemp.itemcode = Product.product_code INNER JOIN KOT_group_device ON Product.is_kot = KOT_group_device.KOT_group_id INNER JOIN ExternalPrinter ON KOT_group_device.device_id = ExternalPrinter.id WHERE Product.status = 1 AND KOT_group_device.status = 1 AND ExternalPrinter.print_orders = 1 AND ExternalPrinter.is_enable = 1 AND ECommerceKotTemp.system_unique_id = " + DatabaseUtils.sqlEscapeString(system_unique_id);
        Cursor cursor = database.rawQuery(kotItems,null);
        int count = cursor.getCount();
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return count > 0;
    }

    /**
     * This is the same check applied to the current cart in InvoiceTemp.
     */
    public static boolean checkKOTItemAvailable() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        String kotItems = "SELECT InvoiceTemp.id FROM InvoiceTemp INNER JOIN Product ON InvoiceTemp.itemcode = Product.product_code INNER JOIN KOT_group_device ON Product.is_kot = KOT_group_device.KOT_group_id INNER JOIN ExternalPrinter ON KOT_group_device.device_id = ExternalPrinter.id WHERE Product.status = 1 AND KOT_group_device.status = 1 AND ExternalPrinter.print_orders = 1 AND ExternalPrinter.is_enable = 1";
        Cursor cursor = database.rawQuery(kotItems,null);
        int count = cursor.getCount();
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return count > 0;
    }

    public static void addCOOrderNumber(COId coId) {
        if (coId != null) {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            // Earlier rows are flagged as backed up before the new row goes in, so afterwards the
            // new row is the only one with isBackup 0.
            database.execSQL("UPDATE orderNumTable set isBackup = 1 WHERE isBackup = 0");
            ContentValues contentValues = new ContentValues();
            contentValues.put("custOrderNo",coId.getOrderId());
            contentValues.put("Date",coId.getDate());
            database.insert("orderNumTable",null,contentValues);
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public static void addTempInvoiceId(MainInvoiceId mainInvoiceId) {
        if (mainInvoiceId != null) {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

            // Same pattern as addCOOrderNumber: only the newest id is left with isBackup 0.
            database.execSQL("UPDATE InvoiceId set isBackup = 1 WHERE isBackup = 0");

            ContentValues contentValues = new ContentValues();
            contentValues.put("InvoiceId",mainInvoiceId.getInvoiceId());
            contentValues.put("MainInvoiceNumber",mainInvoiceId.getMainInvoiceNumber());
            contentValues.put("Date",mainInvoiceId.getDate());
            contentValues.put("CreateUser",mainInvoiceId.getUser());
            database.insert("InvoiceId",null,contentValues);

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public static void addKOTNo(KOTId kotId) {
        if (kotId != null) {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id",kotId.getKotId());
            contentValues.put("isBackup", 0);
            contentValues.put("location_id",ProfileData.getInstance().getLocationID());
            // replace on the KOT id means storing the same id twice leaves one row, with isBackup
            // reset to 0.
            database.replace("kot_numbers",null,contentValues);
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public static void addCentralizedInvoiceId(MainInvoiceId id) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        // Same isBackup pattern, applied to the centralized invoice ids.
        database.execSQL("UPDATE CentralizedInvoiceId set isBackup = 1 WHERE isBackup = 0");

        ContentValues contentValues = new ContentValues();
        contentValues.put("InvoiceId", id.getInvoiceId());
        contentValues.put("MainInvoiceNumber",id.getMainInvoiceNumber());
        contentValues.put("Date",id.getDate());
        contentValues.put("CreateUser",id.getUser());
        database.insert("CentralizedInvoiceId",null,contentValues);

        DatabaseManager.getInstance().closeDatabase();
    }

    public static void addInvoiceSequenceId(MainInvoiceId id) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("id",1);
        contentValues.put("is_backup",0);
        contentValues.put("invoice_sequence",id.getInvoiceSequenceId());
        // The fixed id 1 keeps this table to a single row that holds the latest sequence value.
        database.replace("centralized_invoice_sequence",null,contentValues);

        DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * Falls back to the stored MaxInvoiceId only when Invoice gives 0. That happens when the table
     * is empty, or when its highest id really is 0.
     */
    private static int getLastInvoiceTableId(SQLiteDatabase database) {
        int id = 0;
        Cursor cursor = database.rawQuery("SELECT MAX(id) as max_id FROM Invoice", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(cursor.getColumnIndexOrThrow("max_id"));
        }
        cursor.close();

        if (id == 0) {
            cursor = database.rawQuery("SELECT InvoiceId FROM MaxInvoiceId", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndexOrThrow("InvoiceId"));
            }
            cursor.close();
        }

        return id;
    }

    /**
     * Keys are table names and values are ids. Each table gets a row with that id, and then all of
     * its rows are deleted. The table ends up empty, and for an AUTOINCREMENT table its sequence
     * is left at least at that id, so new rows are numbered above it.
     */
    public static void updateTempTableMaxId(HashMap<String,Integer> map) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        for (Map.Entry<String,Integer> entry : map.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("id", entry.getValue());
            try {
                database.insert(entry.getKey(),null,values);
                database.delete(entry.getKey(),null,null);
            }catch (Exception ignore) {}
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    public static void updateNewMaxId(String maxId) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // "Invoice", "KotTemp" and "customerOrder" all reseed the same InvoiceTemp table.
        if (maxId.equals("Invoice") || maxId.equals("KotTemp") || maxId.equals("customerOrder")) {
            int lastInvoiceTableId = getLastInvoiceTempTableId(database);
            updateTempTableId(database,lastInvoiceTableId,"InvoiceTemp");
        } else if (maxId.equals("InvoiceItemAddons")) {
            int lastModifierTableId = getLastModifierTableId(database);
            updateTempTableId(database,lastModifierTableId,"InvoiceItemAddonsTemp");
        } else if (maxId.equals("PaymentMethod")) {
            int lastPaymentTempTableId = getLastPaymentTempTableId(database);
            updateTempTableId(database,lastPaymentTempTableId,"PaymentTemp");
        } else if (maxId.equals("SelectedComboItem")) {
            int lastComboTableId = getLastComboTableId(database);
            updateTempTableId(database,lastComboTableId,"SelectedTempComboItem");
        } else if (maxId.equals("CompositeItemSale")) {
            int idMax = getLastCompositeTableId(database);
            ContentValues values = new ContentValues();
            values.put("id",1);
            values.put("max_id",idMax);
            database.replace("MaxCompositeId",null,values);
        }
        DatabaseManager.getInstance().closeDatabase();
    }

}
