package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.adapter.Employe;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.ComboItem;
import com.norvenex.models.Customer1;
import com.norvenex.models.Discount1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.LoyaltyProgram;
import com.norvenex.models.Modifier;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.ReceiptPoint;
import com.norvenex.models.TempDeleteData;
import java.util.ArrayList;
import java.util.List;

public class DataBase2 {

    /**
     * Collects one TempDeleteData marker per table that holds rows for this bill, then turns them
     * into a single multi-row INSERT. Returns an empty string when nothing was collected, so
     * callers can skip execution; an INSERT with no VALUES tuples would be invalid SQL.
     */
    private static String buildInsertTempDeleteDataQuery(Context context, OpenBillReceipt currentBill , String invoiceType) {

        // Stays true until the first VALUES tuple is appended; it decides between the empty string
        // and the built query.
        boolean isEmpty = true;
        // composite and combo rows are keyed by invoice number, so each is added only once
        boolean isCompositeEmpty = true;
        boolean isComboItemEmpty = true;
        // Markers keep the order they are added in: per-item markers first, then the bill-level
        // discount, reservation and fixed-charge markers.
        List<TempDeleteData> tempDeleteDataList = new ArrayList<>();
        // One timestamp is taken up front so every marker from this call shares the same
        // create_date.
        String date_time = TimeUtility.getCurrentDateTime();

        for (ReceiptItem1 item : currentBill.getReceiptItemList()) {

            // Every receipt item gets a KotTemp marker keyed by its originalLineNo, even when it
            // has no modifiers, discounts, combos or taxes.
            TempDeleteData tempInvoiceTemp = new TempDeleteData();
            tempInvoiceTemp.setTableName("KotTemp");
            tempInvoiceTemp.setTableColumn("originalLineNo");
            tempInvoiceTemp.setDataValue(item.getOriginalLineNo());
            tempInvoiceTemp.setCreateDate(date_time);
            tempInvoiceTemp.setUser(SharedPref.getLoggedUser(context));
            tempInvoiceTemp.setIsBackup(0);
            tempInvoiceTemp.setLocationId(ProfileData.getInstance().getLocationID());
            tempInvoiceTemp.setInvoiceType(invoiceType);
            tempInvoiceTemp.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
            tempDeleteDataList.add(tempInvoiceTemp);

            // Addon, discount and tax markers are keyed per line, so an item with an empty list
            // adds no marker for that table.
            if (item.getModifierList().size() > 0) {

                TempDeleteData invoiceItemAddons = new TempDeleteData();
                invoiceItemAddons.setTableName("InvoiceItemAddons");
                invoiceItemAddons.setTableColumn("invoice_line_no");
                invoiceItemAddons.setDataValue(item.getOriginalLineNo());
                invoiceItemAddons.setCreateDate(date_time);
                invoiceItemAddons.setUser(SharedPref.getLoggedUser(context));
                invoiceItemAddons.setIsBackup(0);
                invoiceItemAddons.setLocationId(ProfileData.getInstance().getLocationID());
                invoiceItemAddons.setInvoiceType(invoiceType);
                invoiceItemAddons.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
                tempDeleteDataList.add(invoiceItemAddons);

            }

            if (item.getDiscountList().size() > 0) {

                TempDeleteData tempInvoiceDiscount = new TempDeleteData();
                tempInvoiceDiscount.setTableName("InvoiceDiscount");
                tempInvoiceDiscount.setTableColumn("line_number");
                tempInvoiceDiscount.setDataValue(item.getOriginalLineNo());
                tempInvoiceDiscount.setCreateDate(date_time);
                tempInvoiceDiscount.setUser(SharedPref.getLoggedUser(context));
                tempInvoiceDiscount.setIsBackup(0);
                tempInvoiceDiscount.setLocationId(ProfileData.getInstance().getLocationID());
                tempInvoiceDiscount.setInvoiceType(invoiceType);
                tempInvoiceDiscount.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
                tempDeleteDataList.add(tempInvoiceDiscount);

            }

            // Keyed by invoice number rather than line number, so the flag stops a second
            // identical marker when several items carry composite sales.
            if ((item.getCompositeItemSaleList().size()) > 0 && (isCompositeEmpty)) {

                TempDeleteData tempCompositeItemSale = new TempDeleteData();
                tempCompositeItemSale.setTableName("CompositeItemSale");
                tempCompositeItemSale.setTableColumn("inv_no");
                // The data value is the invoice number, not the line number, matching the inv_no
                // column named above.
                tempCompositeItemSale.setDataValue(currentBill.getMainInvoiceNumber());
                tempCompositeItemSale.setCreateDate(date_time);
                tempCompositeItemSale.setUser(SharedPref.getLoggedUser(context));
                tempCompositeItemSale.setIsBackup(0);
                tempCompositeItemSale.setLocationId(ProfileData.getInstance().getLocationID());
                tempCompositeItemSale.setInvoiceType(invoiceType);
                tempCompositeItemSale.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
                tempDeleteDataList.add(tempCompositeItemSale);
                isCompositeEmpty = false;

            }

            // Same one-per-bill rule as the composite marker: the first item with combo entries
            // adds it and later ones are skipped.
            if ((item.getComboItemList().size() > 0) && (isComboItemEmpty)) {

                TempDeleteData tempSelectedComboItem = new TempDeleteData();
                tempSelectedComboItem.setTableName("SelectedComboItem");
                tempSelectedComboItem.setTableColumn("inv_no");
                tempSelectedComboItem.setDataValue(currentBill.getMainInvoiceNumber());
                tempSelectedComboItem.setCreateDate(date_time);
                tempSelectedComboItem.setUser(SharedPref.getLoggedUser(context));
                tempSelectedComboItem.setIsBackup(0);
                tempSelectedComboItem.setLocationId(ProfileData.getInstance().getLocationID());
                tempSelectedComboItem.setInvoiceType(invoiceType);
                tempSelectedComboItem.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
                tempDeleteDataList.add(tempSelectedComboItem);
                isComboItemEmpty = false;

            }

            if ((item.getItemTaxList().size() > 0)) {

                TempDeleteData tempInvoiceTax = new TempDeleteData();
                tempInvoiceTax.setTableName("invoice_tax");
                tempInvoiceTax.setTableColumn("invoice_line_no");
                tempInvoiceTax.setDataValue(item.getOriginalLineNo());
                tempInvoiceTax.setCreateDate(date_time);
                tempInvoiceTax.setUser(SharedPref.getLoggedUser(context));
                tempInvoiceTax.setIsBackup(0);
                tempInvoiceTax.setLocationId(ProfileData.getInstance().getLocationID());
                tempInvoiceTax.setInvoiceType(invoiceType);
                tempInvoiceTax.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
                tempDeleteDataList.add(tempInvoiceTax);


            }

        }

        // A bill-level discount shares the InvoiceDiscount table with line discounts, so it is
        // recorded with an empty line_number to tell it apart from any per-line marker.
        if ((currentBill.getDiscountList().size() > 0)) {

            TempDeleteData discountTemp = new TempDeleteData();
            discountTemp.setTableName("InvoiceDiscount");
            discountTemp.setTableColumn("line_number");
            discountTemp.setDataValue("");
            discountTemp.setCreateDate(date_time);
            discountTemp.setUser(SharedPref.getLoggedUser(context));
            discountTemp.setIsBackup(0);
            discountTemp.setLocationId(ProfileData.getInstance().getLocationID());
            discountTemp.setInvoiceType(invoiceType);
            discountTemp.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
            tempDeleteDataList.add(discountTemp);

        }

        // Only added when the bill has reservations; the table name and column match the marker
        // that deleteSelectedReservation writes.
        if ((currentBill.getSelectedReservationList().size() > 0)) {

            TempDeleteData tempSelectedTable = new TempDeleteData();
            tempSelectedTable.setTableName("selected_table");
            tempSelectedTable.setTableColumn("inv_no");
            tempSelectedTable.setDataValue(currentBill.getMainInvoiceNumber());
            tempSelectedTable.setCreateDate(date_time);
            tempSelectedTable.setUser(SharedPref.getLoggedUser(context));
            tempSelectedTable.setIsBackup(0);
            tempSelectedTable.setLocationId(ProfileData.getInstance().getLocationID());
            tempSelectedTable.setInvoiceType(invoiceType);
            tempSelectedTable.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
            tempDeleteDataList.add(tempSelectedTable);

        }

        // Fixed charges go to invoice_tax with an empty invoice_line_no, so they stay apart from
        // per-line tax markers keyed by originalLineNo.
        if (currentBill.getFixedCharges().size() > 0) {

            TempDeleteData tempInvoiceTax = new TempDeleteData();
            tempInvoiceTax.setTableName("invoice_tax");
            tempInvoiceTax.setTableColumn("invoice_line_no");
            tempInvoiceTax.setDataValue("");
            tempInvoiceTax.setCreateDate(date_time);
            tempInvoiceTax.setUser(SharedPref.getLoggedUser(context));
            tempInvoiceTax.setIsBackup(0);
            tempInvoiceTax.setLocationId(ProfileData.getInstance().getLocationID());
            tempInvoiceTax.setInvoiceType(invoiceType);
            tempInvoiceTax.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
            tempDeleteDataList.add(tempInvoiceTax);

        }

        StringBuilder str = new StringBuilder();
        String comma = "";
        str.append("INSERT INTO TempDeleteData " +
                "(table_name," +
                "table_column," +
                "data_value," +
                "create_date," +
                "user," +
                "isBackup," +
                "location_id," +
                "invoiceType," +
                "temp_invoice_number) VALUES ");

        // The comma is empty before the first tuple and "," afterwards, so tuples are joined
        // without a leading or trailing separator. With three markers the result is "VALUES
        // (...),(...),(...)".
        for (int i = 0; i < tempDeleteDataList.size(); i++) {

            TempDeleteData tempDeleteData = tempDeleteDataList.get(i);

            str.append(comma);
            str.append("(");
            // Text values go through sqlEscapeString, which quotes them and doubles embedded
            // single quotes so the literal stays inside its quotes.
            str.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getTableName()));
            comma = ",";
            str.append(",");
            str.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getTableColumn()));
            str.append(",");
            str.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getDataValue()));
            str.append(",");
            str.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getCreateDate()));
            str.append(",");
            str.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getUser()));
            str.append(",");
            // isBackup is an int and is appended as a bare number, without quoting.
            str.append(tempDeleteData.getIsBackup());
            str.append(",");
            str.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getLocationId()));
            str.append(",");
            str.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getInvoiceType()));
            str.append(",");
            str.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getTempInvoiceNumber()));
            str.append(")");
            isEmpty = false;
        }

        return isEmpty ? "" : str.toString();

    }

    /**
     * Deletes the bill's SelectedReservation rows and records a selected_table marker for the same
     * invoice number, so the removal is also kept in TempDeleteData.
     */
    public static void deleteSelectedReservation(Context context,String invoice_no,String invoiceType){

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // String.valueOf turns a null invoice number into the text "null", so the delete then
        // matches rows whose inv_no is that literal string.
        db.delete("SelectedReservation", "inv_no = ?", new String[]{String.valueOf(invoice_no)});
        TempDeleteData deleteData = new TempDeleteData();
        deleteData.setTableName("selected_table");
        deleteData.setTableColumn("inv_no");
        deleteData.setDataValue(invoice_no);
        deleteData.setCreateDate(TimeUtility.getCurrentDateTime());
        deleteData.setUser(SharedPref.getLoggedUser(context));
        deleteData.setIsBackup(0);
        deleteData.setLocationId(ProfileData.getInstance().getLocationID());
        deleteData.setInvoiceType(invoiceType);
        deleteData.setTempInvoiceNumber(invoice_no);
        // The marker is written on the same open handle before it is released, so both writes
        // happen within one open/close pair.
        addDeleteTempTable(db,deleteData);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Writes one TempDeleteData row. replace() inserts, or replaces a row that clashes on a unique
     * constraint, instead of failing.
     */
    private static void addDeleteTempTable(SQLiteDatabase db,TempDeleteData tempDeleteData) {
        ContentValues values = new ContentValues();
        values.put("table_name", tempDeleteData.getTableName());
        values.put("table_column", tempDeleteData.getTableColumn());
        values.put("data_value", tempDeleteData.getDataValue());
        values.put("create_date", tempDeleteData.getCreateDate());
        values.put("invoiceType", tempDeleteData.getInvoiceType());
        // Location is read from ProfileData at write time rather than taken from the marker; user
        // and isBackup are not written by this method.
        values.put("location_id", ProfileData.getInstance().getLocationID());
        values.put("temp_invoice_number", tempDeleteData.getTempInvoiceNumber());
        db.replace("TempDeleteData", null, values);
    }

    /**
     * Builds one INSERT with a tuple for each combo entry across all receipt items. Returns an
     * empty string when no item has combo entries.
     */
    private static String buildSelectedTempComboItemQuery(List<ReceiptItem1> receiptItemList) {

        StringBuilder str = new StringBuilder();
        String comma = "";
        boolean isEmpty = true;

        str.append("INSERT INTO SelectedTempComboItem " +
                "(inv_no," +
                "date_time," +
                "combo_code," +
                "pool_id," +
                "product_code," +
                "crn_qty," +
                "item_qty," +
                "item_addons," +
                "is_composite," +
                "is_production," +
                "originalLineNo) VALUES ");

        for (int x = 0; x < receiptItemList.size(); x++) {

            ReceiptItem1 item = receiptItemList.get(x);
            List<ComboItem> comboItemList = item.getComboItemList();

            for (int i = 0; i < comboItemList.size(); i++) {

                ComboItem comboItem = comboItemList.get(i);

                str.append(comma);
                str.append("(");
                // The invoice number comes from each combo entry, not from the receipt item that
                // holds it.
                str.append(DatabaseUtils.sqlEscapeString(comboItem.getMainInvoiceNumber()));
                comma = ",";
                str.append(",");
                // date_time and item_addons are always written as empty quoted strings.
                str.append(DatabaseUtils.sqlEscapeString(""));
                str.append(",");
                str.append(DatabaseUtils.sqlEscapeString(comboItem.getComboCode()));
                str.append(",");
                str.append(DatabaseUtils.sqlEscapeString(comboItem.getPoolId()));
                str.append(",");
                str.append(DatabaseUtils.sqlEscapeString(comboItem.getProductCode()));
                str.append(",");
                // crn_qty always starts at 0 for each row.
                str.append("0");
                str.append(",");
                // The quantity is stored scaled by 1000 as a double. An item quantity of 2 is
                // written as 2000.0, and 0.5 as 500.0.
                str.append(comboItem.getItemQty() * 1000.0);
                str.append(",");
                str.append(DatabaseUtils.sqlEscapeString(""));
                str.append(",");
                str.append(comboItem.getIsComposite());
                str.append(",");
                str.append(comboItem.getIsProduction());
                str.append(",");
                // originalLineNo is appended without quotes, so it lands in the SQL as a bare
                // token.
                str.append(comboItem.getOriginalLineNo());
                str.append(")");
                isEmpty = false;

            }

        }

        return isEmpty ? "" : str.toString();

    }

    /**
     * Maps each line to every tax code on that line, one tuple per pair. A line with two taxes
     * gives two rows with the same originalLineNo. Returns an empty string when no item has a tax.
     */
    private static String buildTaxLineNumberMapQuery(List<ReceiptItem1> receiptItemList) {

        String comma = "";
        boolean isEmpty = true;
        StringBuilder str = new StringBuilder();

        str.append("INSERT INTO TaxLineNumberMap " +
                "(originalLineNo," +
                "taxCode) VALUES ");

        for (ReceiptItem1 item : receiptItemList) {

            List<ItemTax> itemTaxList = item.getItemTaxList();

            for (ItemTax tax : itemTaxList) {

                str.append(comma);
                str.append("(");
                str.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
                comma = ",";
                str.append(",");
                str.append(DatabaseUtils.sqlEscapeString(tax.getTaxCode()));
                str.append(")");
                isEmpty = false;

            }

        }

        return isEmpty ? "" : str.toString();

    }

    //    LOCAL DATABASE FUNCTIONS

    public static Customer1 getCustomerByCode(String customer_code) {

        String query = "SELECT * FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(customer_code);
        Customer1 customer = getCustomerSimple(DatabaseManager.getInstance().openDatabase(), query);
        DatabaseManager.getInstance().closeDatabase();
        return customer;

    }

    /**
     * Reads only the first row of the result. If the query matches nothing, a blank Customer1 is
     * returned, so callers cannot test for null to detect a miss.
     */
    private static Customer1 getCustomerSimple(SQLiteDatabase db, String query) {

        Customer1 customer = new Customer1();
        Cursor cursor = db.rawQuery(query, null);

        // moveToFirst is called only after the count check, so the column reads in setCustomer
        // never run on an empty cursor.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            customer = setCustomer(cursor);
        }

        cursor.close();
        return customer;

    }

    /**
     * Maps the current cursor row onto a new Customer1. The cursor must already be positioned on a
     * row.
     */
    private static Customer1 setCustomer(Cursor cursor) {

        Customer1 customer = new Customer1();
        customer.setCustomerId(getString(cursor, "customer_id"));
        customer.setCustomerFirstName(getString(cursor, "customer_name"));
        customer.setCustomerLastName(getString(cursor, "customer_lname"));
        customer.setPhone(getString(cursor, "phone"));
        customer.setEmail(getString(cursor, "email"));
        customer.setCompanyName(getString(cursor, "company_name"));
        customer.setAddress(getString(cursor, "address"));
        customer.setCity(getString(cursor, "city"));
        customer.setRegion(getString(cursor, "region"));
        customer.setPostalCode(getString(cursor, "postalcode"));
        customer.setCountry(getString(cursor, "country"));
        customer.setNotes(getString(cursor, "notes"));
        customer.setLoyaltyStatus(getInt(cursor, "loyality_status"));
        customer.setLoyaltyProgram(getString(cursor, "loyalty_program"));
        customer.setLoyaltyPoint(getDouble(cursor, "loyalty_point"));
        customer.setTotalLoyaltyPoint(getDouble(cursor, "total_loyalty_point"));
        customer.setCustomerOutstanding(getDouble(cursor, "customer_outstanding"));
        customer.setCreditLimit(getString(cursor, "credit_limit"));
        customer.setCustomerBusinessName(getString(cursor, "customer_business_name"));
        customer.setCustomerBirthday(getString(cursor, "customer_birthday"));
        customer.setCustomerAttachToShop(getInt(cursor, "customer_attach_to_shop"));
        customer.setCustomerCode(getString(cursor, "customer_code"));
        return customer;

    }


    /**
     * Returns a blank Employe when nothing matches, and only the first row otherwise.
     */
    private static Employe getEmployeeSimple(SQLiteDatabase db, String query) {
        Employe employe = new Employe();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            employe = setEmployee(cursor);
        }

        cursor.close();
        return employe;
    }

    private static Employe setEmployee(Cursor cursor) {
        Employe employe = new Employe();
        employe.setId(getString(cursor, "emp_id"));
        employe.setName(getString(cursor, "name"));
        employe.setContactNo(getString(cursor, "contact"));
        employe.setType(getString(cursor, "type"));
        employe.setDateTime(getString(cursor, "customizeTime"));
        employe.setDelete_flag(getInt(cursor, "flag_delete"));
        employe.setIsBackup(getInt(cursor, "is_backup"));
        return employe;
    }

    /**
     * Only enabled programs match. Unlike the customer lookup, this returns null when no row is
     * found.
     */
    public static LoyaltyProgram getLoyaltyPrograms(String programId) {

        String query = "SELECT * FROM LoyaltyPrograms WHERE is_enable=1 AND program_code=" +
                DatabaseUtils.sqlEscapeString(programId);

        LoyaltyProgram program = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            program = new LoyaltyProgram();
            program.setProgramCode(getString(cursor, "program_code"));
            // The column name is spelled "programe_name" in the table, so the read must keep that
            // spelling.
            program.setProgramName(getString(cursor, "programe_name"));
            program.setPurchasingValue(getDouble(cursor, "purchasing_value"));
            program.setBillValue(getDouble(cursor, "bill_value"));
        }
        cursor.close();

        DatabaseManager.getInstance().closeDatabase();
        return program;

    }

    /**
     * Returns a blank ReceiptPoint when the query matches nothing.
     */
    private static ReceiptPoint getReceiptPointSimple(SQLiteDatabase db, String query) {

        ReceiptPoint receiptPoint = new ReceiptPoint();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            receiptPoint = setReceiptPoint(cursor);
        }

        cursor.close();
        return receiptPoint;

    }

    private static ReceiptPoint setReceiptPoint(Cursor cursor) {

        ReceiptPoint receiptPoint = new ReceiptPoint();
        receiptPoint.setMainInvoiceNumber(getString(cursor, "mainInvoiceNumber"));
        receiptPoint.setDate(getString(cursor, "added_date"));
        receiptPoint.setReceiptAmount(getDouble(cursor, "invoice_amount"));
        receiptPoint.setAddedPoint(getDouble(cursor, "added_point"));
        receiptPoint.setEarnPoint(getDouble(cursor, "invoice_earn_point"));
        receiptPoint.setRedeemPoint(getDouble(cursor, "invoice_redeem_point"));
        return receiptPoint;

    }

    /**
     * Only the id, name and contact are set. The id is copied from the argument, not read from the
     * row, and is set only when a row is found.
     */
    private static Employe getEmployee(SQLiteDatabase db, String empID) {

        Employe employe = new Employe();
        Cursor cursor = db.rawQuery("SELECT * FROM employe WHERE emp_id = ?", new String[]{String.valueOf(empID)});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            employe.setId(empID);
            employe.setName(cursor.getString(getColumnIndex(cursor, "name")));
            employe.setContactNo(cursor.getString(getColumnIndex(cursor, "contact")));

        }

        cursor.close();
        return employe;

    }

    /**
     * Collects every row into a list. An empty result gives an empty list, never null.
     */
    private static List<Discount1> getDiscountListSimple(SQLiteDatabase db, String query) {

        List<Discount1> discountList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // do/while is safe here because the count check guarantees at least one row before the
            // first read.
            do {
                discountList.add(setDiscount(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return discountList;

    }

    private static Discount1 getDiscountSimple(SQLiteDatabase db, String query) {

        Discount1 discount = new Discount1();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            discount = setDiscount(cursor);
        }

        cursor.close();
        return discount;

    }

    /**
     * The stored discount_value becomes the calculated value and discount_ref becomes the discount
     * value; the two columns are mapped crosswise on purpose to match the model.
     */
    private static Discount1 setDiscount(Cursor cursor) {

        Discount1 discount = new Discount1();
        discount.setId(getInt(cursor, "id"));
        discount.setMainInvoiceNumber(getString(cursor, "invoiceNumber"));
        discount.setPlanId(getString(cursor, "plan_id"));
        discount.setPlanName(getString(cursor, "plan_name"));
        discount.setDiscountType(getString(cursor, "discount_type"));
        discount.setCalculatedDiscountValue(getDouble(cursor, "discount_value"));
        discount.setDiscountValue(getDouble(cursor, "discount_ref"));
        discount.setApplyToInvoice(getInt(cursor, "apply_to_invoice"));
        discount.setCustomerOn(getInt(cursor, "customer_on"));
        discount.setLocationId(getString(cursor, "location_id"));
        discount.setBillType(getInt(cursor, "bill_type"));
        discount.setOriginalLineNo(getString(cursor, "originalLineNo"));
        discount.setLicenseKey(getString(cursor, "license_key"));
        discount.setDiscountRecordType(getInt(cursor, "discount_record_type"));

        Log.d("DataBase2", "_setDiscountRecordType_ 4");


        return discount;

    }


    /**
     * Collects every row into a list, giving an empty list when there are no rows.
     */
    private static List<Modifier> getModifierListSimple(SQLiteDatabase db, String query) {

        List<Modifier> modifierList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                modifierList.add(setModifier(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return modifierList;

    }

    private static Modifier setModifier(Cursor cursor) {

        Modifier modifier = new Modifier();
        modifier.setId(getInt(cursor, "id"));
        modifier.setCode(getString(cursor, "code"));
        modifier.setLicenseKey(getString(cursor, "license_key"));
        modifier.setLocationId(getString(cursor, "location_id"));
        modifier.setMainInvoiceNumber(getString(cursor, "MainInvoiceNumber"));
        modifier.setOriginalLineNo(getString(cursor, "originalLineNo"));
        modifier.setCost(getDouble(cursor, "cost"));
        modifier.setPrice(getDouble(cursor, "price"));
        modifier.setQty(getDouble(cursor, "qty"));
        modifier.setBillType(getInt(cursor, "bill_type"));
        modifier.setName(getString(cursor, "name"));
        return modifier;

    }

    /**
     * First clears mapped taxes tied to order-type charges, then re-applies automatic taxes for
     * every line still in InvoiceTemp.
     */
    public static boolean addTaxOrderTypeChange() {

        boolean allOk = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // Only taxes with status 0 that are linked to an order-type charge and a product tax are
        // removed from TaxLineNumberMap.
        String deleteTaxQuery = "DELETE FROM TaxLineNumberMap WHERE taxCode IN(SELECT Tax.taxCode FROM " +
                "Tax INNER JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id INNER JOIN ProductTax ON " +
                "Tax.taxCode = ProductTax.Product_tax_code INNER JOIN OrderType ON OrderType.order_type_name = " +
                "OrderTypeCharges.order_type_id AND Tax.status = 0 GROUP BY taxCode)";

        db.execSQL(deleteTaxQuery);

        String query = "SELECT itemcode,originalLineNo FROM InvoiceTemp";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {

                ReceiptItem1 item = new ReceiptItem1();
                item.setItemWriteFrom(ReceiptItem1.PRODUCT_LIST);
                item.setProductCode(cursor.getString(getColumnIndex(cursor, "itemcode")));
                item.setOriginalLineNo(cursor.getString(getColumnIndex(cursor, "originalLineNo")));
                // allOk is overwritten on each pass, so the method returns the result for the last
                // line only. With no lines in InvoiceTemp it stays false.
                allOk = addAutoTax(db, item);

            } while (cursor.moveToNext());

        }

        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return allOk;

    }

}
