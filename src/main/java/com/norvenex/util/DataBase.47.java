package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.ExternalDevice;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

public class DataBase extends SQLiteOpenHelper {

    private final Context context;

    /**
     * Returns the crnItem of the first Invoice row for this main invoice that has both credit_note
     * and crnItem above zero, or 0 when there is none. When several rows match, which one comes
     * first is not fixed because the query has no ORDER BY.
     */
    public int isCreditNote(String main_invoice_number) {

        int CnStatus = 0;

        // Every open here is paired with closeDatabase on the shared manager; one left out leaves
        // the shared handle open.
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String invoiceQuery = "SELECT crnItem FROM Invoice WHERE MainInvoiceNumber = ? AND credit_note > 0 AND crnItem >0";
        Cursor cursor = db.rawQuery(invoiceQuery, new String[]{String.valueOf(main_invoice_number)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            CnStatus = cursor.getInt(cursor.getColumnIndex("crnItem"));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return CnStatus;
    }
    /**
     * Resets the CreditNote row whose cnId equals the PaymentReference of a payment on this
     * invoice: isfinish and flag_upload go to 0 and payment_invoice is cleared. Only the first
     * matching payment row is used, so a second credit note reference on the same invoice stays
     * untouched.
     */
    public void cancelCreditNotePayments(String mainInvoiceNumber) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("isfinish", 0);
        values.put("flag_upload", 0);
        values.put("payment_invoice", "");
        System.out.println("cccccc"+mainInvoiceNumber);
        String query = "SELECT PaymentReference FROM PaymentMethod WHERE PaymentReference != '' AND InvoiceNumber = ?";
        Cursor returnCursor = db.rawQuery(query, new String[]{String.valueOf(mainInvoiceNumber)});
        if (returnCursor.getCount() > 0) {
            returnCursor.moveToFirst();
            long modifiedRow = db.update("CreditNote", values, "cnId = ?", new String[]{String.valueOf(returnCursor.getString(returnCursor.getColumnIndex("PaymentReference")))});
            Log.d("DataBase", "_cancelCreditNotePayments_ " + modifiedRow + " - mainInvoiceNumber=" + mainInvoiceNumber);
        }
        returnCursor.close();
        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * Marks every Invoice row of the main invoice as deleted instead of removing it. With
     * isBackUp, flag_upload and isBackup are also reset to 0 so the rows are picked up again for
     * upload.
     */
    public void updateInvoiceDeleteFlag(String mainInvoiceNumber, boolean isBackUp) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("flag_delete", 1);
        values.put("invoice_last_action", "DELETE");
        if (isBackUp) {
            values.put("flag_upload", 0);
            values.put("isBackup", 0);
        }
        db.update("Invoice", values, "MainInvoiceNumber = ?", new String[]{String.valueOf(mainInvoiceNumber)});
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * The first update matches payments stored under the given number. The second matches payments
     * stored under the temp_invoice_number of the Invoice rows with that main number. Both updates
     * are needed, because a payment may be keyed by either number. If the subquery yields several
     * temp numbers, only one of them is compared.
     */
    public void updatePaymentMethodDeleteFlag(String invoiceNumber, boolean isBackUp) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("flag_delete", 1);
        if (isBackUp) {
            values.put("flag_upload", 0);
            values.put("isBackup", 0);
        }

        db.update("PaymentMethod", values, "InvoiceNumber = ?", new String[]{String.valueOf(invoiceNumber)});
        db.update("PaymentMethod", values, " InvoiceNumber = (select temp_invoice_number from Invoice where MainInvoiceNumber = ? group by temp_invoice_number)", new String[]{String.valueOf(invoiceNumber)});
        DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * Updates with no where clause, so every row of login gets the new location ids.
     */
    public void updateDeviceLocation(String location_id, String urban_piper_location_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("location_id", location_id);
        values.put("urban_piper_location_id", urban_piper_location_id);
        db.update("login", values, null, null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Like the location update, this writes to every row of login.
     */
    public void updateTabOrderingStatus(int is_tablet_conversion) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("is_tablet_conversion", is_tablet_conversion);
        db.update("login", values, null, null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * replace means a row clashing on a unique key is deleted and inserted again, not merged.
     * isBackup is set to 1 so the row is not treated as pending upload.
     */
    public void insertSplitPaymentOther(int uniqueId, String terminalId, String splitInvoiceNumber, String splitPaymentType, String splitAmount,
                                        String customerEmail, String dateTime, String user, int status) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        // unique_id,terminal_id,splitInvoiceNumber,splitPaymentType,splitAmount,customerEmail,dateTime,user,status
        values.put("unique_id", uniqueId);
        values.put("terminal_id", terminalId);
        values.put("splitInvoiceNumber", splitInvoiceNumber);
        values.put("splitPaymentType", splitPaymentType);
        values.put("splitAmount", splitAmount);
        values.put("customerEmail", customerEmail);
        values.put("dateTime", dateTime);
        values.put("user", user);
        values.put("status", status);
        values.put("isBackup", 1);
        db.replace("SplitPaymentOther", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * invoiceTotal, qty, itemDiscount, creditDays and chequeNo are accepted but never stored, and
     * InvoiceTotal is filled from itemTotal. As with the split payment insert, the row is replaced
     * on key clash and marked isBackup 1.
     */
    public void insertAdvanceInvoiceOther(int id, String terminalId, int invoiceNumber, String itemCode, int qty, String itemDiscount, String paymentRef, String itemTotal, String invoiceTotal, String creditDays, String chequeNo, String customerId, String payMethod, String totalDiscount, double taxValue, int tempInvoiceNumber, int typeNumber, String valueType, String chargeTotalTax, String chargeTotalCharge, String finalTotalDiscount, String reference,String cashierName, int stControlMode,String tax_mode,  String table_code,String order_type, int status,String emp_id, int item_status, int amount, String bind_invoice_no, String item_addons, String originalLineNo) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("terminal_id", terminalId);
        values.put("InvoiceNumber", invoiceNumber);
        values.put("itemcode", itemCode);
        values.put("payment_ref", paymentRef);
        values.put("InvoiceTotal", itemTotal);
        values.put("CustomerID", customerId);
        values.put("PayMethod", payMethod);
        values.put("TotalDiscount", totalDiscount);
        values.put("taxValue", taxValue);
        values.put("TempInvoiceNumber", tempInvoiceNumber);
        values.put("TypeNumber", typeNumber);
        values.put("ValueType", valueType);
        values.put("ChargeTotalTax", chargeTotalTax);
        values.put("ChargeTotalCharge", chargeTotalCharge);
        values.put("FinalTotalDiscount", finalTotalDiscount);
        values.put("Reference", reference);
        values.put("cashierName", cashierName);
        values.put("stControlMode", stControlMode);
        values.put("tax_mode", tax_mode);
        values.put("table_code", table_code);
        values.put("order_type", order_type);
        values.put("status", status);
        values.put("emp_id", emp_id);
        values.put("item_status", item_status);
        values.put("amount", amount);
        values.put("bind_invoice_no", bind_invoice_no);
        values.put("item_addons", item_addons);
        values.put("originalLineNo", originalLineNo);
        values.put("isBackup", 1);
        db.replace("AdvanceInvoiceOther", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Sets the flag isBackup=0 on every row of the given table.
     *
     * @param database
     * @param tableName
     */
    public void updateTableBackUpZero(SQLiteDatabase database, String tableName) {
        ContentValues values = new ContentValues();
        values.put("isBackup", 0);

        database.update(tableName, values, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * Updates the Stock row whose id matches and returns the number of rows changed; 0 means no
     * row had that id.
     */
    public long updateStockCenterlize(String id, String stockItemCode, String inQty, String SoldQTY, String returnQTY,
                                      String adjusted_qty, int grnNo, String supplierID, String purchQty, String stock_datetime, String stockAddType, String user, String stock_unit_price, String transferLocation, String transferId, String stock_variance, String invoice_flag) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("stockItemCode", stockItemCode);
        values.put("inQTY", inQty);
        values.put("soldQTY", SoldQTY);
        values.put("returnQTY", returnQTY);
        values.put("adjustedQty", adjusted_qty);
        values.put("supplierID", supplierID);
        values.put("stock_datetime", stock_datetime);
        values.put("grnNo", grnNo);
        values.put("purchQTY", purchQty);
        values.put("stockAddType", stockAddType);
        values.put("user", user);
        values.put("stock_unit_price", stock_unit_price);
        values.put("transferLocation", transferLocation);
        values.put("transferId", transferId);
        values.put("stock_variance", stock_variance);
        values.put("invoice_flag", invoice_flag);
        long modifiedRow = db.update("Stock", values, "id = ?", new String[]{String.valueOf(id)});
        DatabaseManager.getInstance(this).closeDatabase();
        return modifiedRow;
    }

    public void deleteLocalInvoice(String saveInvoiceNumber) {
        // comma separated ids turned into a quoted SQL list
        String arg = "'" + saveInvoiceNumber.replace("'", "''").replace(",", "','") + "'";
        // An empty input gives IN (''), which deletes only rows whose id is an empty string.
        DatabaseManager.getInstance(this).openDatabase().delete("InvoiceOther", "id IN (" + arg + ")", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Reads the invoice lines of one main invoice from InvoiceOther when is_tablet_conversion is
     * true, otherwise from Invoice, skipping rows with flag_delete set. The LEFT JOIN keeps lines
     * whose item code has no Product row, with the product columns null. Returns an empty list
     * when nothing matches.
     */
    public ArrayList<GetInvoiceDataAdapter> getAllInvoices(String MainInvoiceNumber, boolean is_tablet_conversion) {
        ArrayList<GetInvoiceDataAdapter> getInvoiceDataAdapters = new ArrayList<>();
        String tableName;
        if (is_tablet_conversion)
            tableName = "InvoiceOther";
        else
            tableName = "Invoice";
        // Rows are grouped by originalLineNo and itemcode, so split rows of one line collapse into
        // one entry with summed qty and taxValue; the other non-aggregated columns come from
        // whichever row SQLite picks for the group.
        String query = "SELECT I.id AS ID, I.itemcode AS CODE, SUM(I.qty) AS QTY, I.InvoiceNumber AS InvoiceNumber,I.emp_id, I.ItemPrice AS PRICE, I.InvoiceTotal AS TOTAL, I.Discount AS ItemDiscount, I.stockID AS StockID, I.crnItem AS crnItem, I.credit_note_qty AS credit_note_qty, I.tax_mode AS tax_mode,I.stControlMode AS stControlMode,P.is_composite AS is_composite, P.is_production AS is_production, I.item_addons AS item_addons, I.bill_note AS bill_note," +
                "I.CustomerID AS CustomerID, I.PayMethod AS PMETHOD, I.TypeNumber AS TypeNumber, I.ValueType AS ValueType, I.ChargeTotalTax AS ChargeTotalTax, I.ChargeTotalCharge AS ChargeTotalCharge, I.FinalTotalDiscount AS FinalTotalDiscount,I.originalLineNo AS originalLineNo,I.Reference AS Reference,I.cashierName AS cashierName, I.ItemCost AS ItemCost, SUM(I.taxValue) AS TaxValue, I.SupplierID AS SupplierID, P.product_name AS ProductName, I.ChequeNo AS ChequeNo, I.cardNo AS CardNo, I.creditDays AS CreditDays, I.TotalDiscount AS TotalDisccount,I.customerCash AS customerCash,I.customerBalance AS customerBalance,I.table_code AS table_code,I.order_type AS order_type,I.order_number AS order_number,P.measurement AS measurement,P.is_combo AS is_combo,P.vat_product AS vat_product FROM " + tableName + " I LEFT JOIN Product P ON I.itemcode = P.product_code " +
                "WHERE  I.flag_delete = 0 AND I.MainInvoiceNumber = ? Group by I.originalLineNo,I.itemcode ORDER BY I.TypeNumber";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String id, itemcode, InvoiceNumber, emp_id, ItemPrice, itemTotal, TotalTax, CreditDays, chequeNo, CustomerID, PayMethod, TotalDiscount, BatchNumber, cardNo, ValueType, ChargeTotalTax, ChargeTotalCharge, FinalTotalDiscount, Reference, itemCost, supplierId, stockId, CreditNoteNo, cashierName, customerCash, customerBalance, taxMode, tableCode, orderType, item_addons, bill_note, measurement, order_number, stControlMode;
        int TypeNumber, is_combo, vat_product, is_production, is_composite;
        Double quantity, creditNoteQty;
        Double tax_value;
        String originalLineNo;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainInvoiceNumber)});
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            do {
                id = cursor.getString(cursor.getColumnIndex("ID"));
                InvoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                itemcode = cursor.getString(cursor.getColumnIndex("CODE"));
                // QTY is stored as thousandths and summed per line group, so dividing by 1000.0
                // gives the real quantity; a stored total of 2500 becomes 2.5.
                quantity = cursor.getDouble(cursor.getColumnIndex("QTY")) / 1000.0;
                ItemPrice = cursor.getString(cursor.getColumnIndex("PRICE"));
                itemCost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                itemTotal = cursor.getString(cursor.getColumnIndex("TOTAL"));
                TotalTax = cursor.getString(cursor.getColumnIndex("ItemDiscount"));
                PayMethod = cursor.getString(cursor.getColumnIndex("PMETHOD"));
                TotalDiscount = cursor.getString(cursor.getColumnIndex("TotalDisccount"));
                BatchNumber = cursor.getString(cursor.getColumnIndex("ProductName"));
                chequeNo = cursor.getString(cursor.getColumnIndex("ChequeNo"));
                cardNo = cursor.getString(cursor.getColumnIndex("CardNo"));
                CreditDays = cursor.getString(cursor.getColumnIndex("CreditDays"));
                tax_value = cursor.getDouble(cursor.getColumnIndex("TaxValue"));
                supplierId = cursor.getString(cursor.getColumnIndex("SupplierID"));
                stockId = cursor.getString(cursor.getColumnIndex("StockID"));
                TypeNumber = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                ValueType = cursor.getString(cursor.getColumnIndex("ValueType"));
                ChargeTotalTax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                ChargeTotalCharge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                FinalTotalDiscount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                originalLineNo = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                Reference = cursor.getString(cursor.getColumnIndex("Reference"));
                customerCash = cursor.getString(cursor.getColumnIndex("customerCash"));
                customerBalance = cursor.getString(cursor.getColumnIndex("customerBalance"));
                cashierName = cursor.getString(cursor.getColumnIndex("cashierName"));
                CreditNoteNo = cursor.getString(cursor.getColumnIndex("crnItem"));
                // Credit note quantity uses the same thousandths scale as qty, so a stored 750
                // reads back as 0.75.
                creditNoteQty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty")) / 1000.0;
                taxMode = cursor.getString(cursor.getColumnIndex("tax_mode"));
                tableCode = cursor.getString(cursor.getColumnIndex("table_code"));
                orderType = cursor.getString(cursor.getColumnIndex("order_type"));
                emp_id = cursor.getString(cursor.getColumnIndex("emp_id"));
                System.out.println("ttttttt emp "+emp_id);
                measurement = cursor.getString(cursor.getColumnIndex("measurement"));
                stControlMode = cursor.getString(cursor.getColumnIndex("stControlMode"));
                is_composite = cursor.getInt(cursor.getColumnIndex("is_composite"));
                is_production = cursor.getInt(cursor.getColumnIndex("is_production"));
                item_addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                order_number = cursor.getString(cursor.getColumnIndex("order_number"));
                bill_note = cursor.getString(cursor.getColumnIndex("bill_note"));
                CustomerID = cursor.getString(cursor.getColumnIndex("CustomerID"));
                vat_product = cursor.getInt(cursor.getColumnIndex("vat_product"));
                is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));

                // The employee name stays empty when no employe row matches emp_id.
                String employeeName = "";
                // This runs one extra query per grouped invoice line, on the same open database
                // handle.
                Cursor employeeCursor = db.rawQuery("select name from employe where emp_id = ?", new String[]{String.valueOf(emp_id)});
                if (employeeCursor.getCount() > 0) {
                    employeeCursor.moveToFirst();
                    employeeName = employeeCursor.getString(employeeCursor.getColumnIndex("name"));
                }
                employeeCursor.close();
                // The first non-empty value that is not "0" wins, in the order cheque number, card
                // number, credit days; if none qualify the result is "0".
                String creditDaysChecque;
                // chequeNo, cardNo and CreditDays must be non-null here, since isEmpty and equals
                // are called on them directly.
                if (!chequeNo.isEmpty() && !chequeNo.equals("0"))
                    creditDaysChecque = chequeNo;
                else if (!cardNo.isEmpty() && !cardNo.equals("0"))
                    creditDaysChecque = cardNo;
                else if (!CreditDays.equals("0") && !CreditDays.isEmpty())
                    creditDaysChecque = CreditDays;
                else
                    creditDaysChecque = "0";

                // Only rows with TypeNumber 1 become adapters; rows of every other type are read
                // but dropped.
                if (TypeNumber == 1) {
                    GetInvoiceDataAdapter getInvoiceDataAdapter = new GetInvoiceDataAdapter(id, InvoiceNumber,
                            itemcode, quantity, ItemPrice, itemCost, itemTotal, TotalTax, "", "", CustomerID, PayMethod, TotalDiscount,
                            creditDaysChecque, "", CreditDays, "", BatchNumber, MainInvoiceNumber, "", tax_value, supplierId,
                            stockId, TypeNumber, ValueType, ChargeTotalTax, ChargeTotalCharge, FinalTotalDiscount, Reference,
                            customerCash, customerBalance, cashierName, CreditNoteNo, taxMode, tableCode, orderType, employeeName,
                            measurement, stControlMode);
                    getInvoiceDataAdapter.setINVOICE_CREDIT_NOTE_QTY(creditNoteQty);
                    getInvoiceDataAdapter.setIsComposite(is_composite);
                    getInvoiceDataAdapter.setAddons(item_addons);
                    getInvoiceDataAdapter.setOrder_number(order_number);
                    getInvoiceDataAdapter.setVat_product(vat_product);
                    getInvoiceDataAdapter.setIs_combo(is_combo);
                    getInvoiceDataAdapter.setBill_note(bill_note);
                    getInvoiceDataAdapter.isProduction = is_production;
                    getInvoiceDataAdapter.setORIGINAL_LINE_NUMBER(originalLineNo);
                    getInvoiceDataAdapters.add(getInvoiceDataAdapter);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return getInvoiceDataAdapters;
    }

    /**
     * Sums itemTaxTotal per tax label for one invoice. The label is the tax code plus its
     * percentage, so the same code at two rates gives two keys; for example VAT at 5 and at 12
     * gives "VAT(5%)" and "VAT(12%)".
     */
    public HashMap<String, Double> getTaxMapWithValue(String mainInvoiceNo) {
        HashMap<String, Double> taxMap = new HashMap<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * from InvoiceTax where invoice_number = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(mainInvoiceNo)});
        Log.d("DataBase", "_getTaxMap_ " + query);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String taxName = cursor.getString(cursor.getColumnIndex("tax_code"));
                String taxValue = cursor.getString(cursor.getColumnIndex("tax_percentage"));
                Double taxTotalValue = cursor.getDouble(cursor.getColumnIndex("itemTaxTotal"));
                int tax_mode = cursor.getInt(cursor.getColumnIndex("tax_mode"));
                // tax_mode 2 marks the tax as included and gets its own key carrying the localized
                // included text, so included and added amounts of the same code and rate are never
                // merged.
                if (tax_mode == 2) {
                    taxName = taxName + " - " + context.getResources().getString(R.string.database_included) + "(" + taxValue + "%)";
                    Double previousTaxValueObject = taxMap.get(taxName);
                    Double previousTaxValue = null;
                    if (previousTaxValueObject != null) {
                        previousTaxValue = (double) previousTaxValueObject;
                    }
                    // The first row for a label stores its value; later rows with the same label
                    // add to it.
                    if (previousTaxValue == null) {
                        taxMap.put(taxName, taxTotalValue);
                    } else {
                        taxMap.put(taxName, previousTaxValue + taxTotalValue);
                    }
                } else {
                    taxName = taxName + "(" + taxValue + "%)";

                    Double previousTaxValueObject = taxMap.get(taxName);
                    Double previousTaxValue = null;
                    if (previousTaxValueObject != null) {
                        previousTaxValue = (double) previousTaxValueObject;
                    }
                    if (previousTaxValue == null) {
                        taxMap.put(taxName, taxTotalValue);
                    } else {
                        taxMap.put(taxName, previousTaxValue + taxTotalValue);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return taxMap;
    }

    /**
     * Returns at most 1000 Cash_return rows still waiting for upload (isBackup 0). Callers must
     * mark the rows backed up before reading again, or the same batch comes back.
     */
    public ArrayList<CreditNoteAdapter> getAllCreditNoteForUpload() {
        ArrayList<CreditNoteAdapter> creditNoteAdapters = new ArrayList<>();
        String query = "SELECT * FROM Cash_return  WHERE isBackup = 0 Limit 1000";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String id, return_date, amount, invoice, cashier, description, cn_id;
        int is_delete;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                id = cursor.getString(cursor.getColumnIndex("id"));
                return_date = cursor.getString(cursor.getColumnIndex("return_date"));
                amount = cursor.getString(cursor.getColumnIndex("amount"));
                invoice = cursor.getString(cursor.getColumnIndex("invoice"));
                description = cursor.getString(cursor.getColumnIndex("description"));
                cashier = cursor.getString(cursor.getColumnIndex("cashier"));
                is_delete = cursor.getInt(cursor.getColumnIndex("is_delete"));
                cn_id = cursor.getString(cursor.getColumnIndex("cnId"));
                CreditNoteAdapter creditNoteAdapter = new CreditNoteAdapter(cn_id, return_date, amount,
                        invoice, cashier, description);
                creditNoteAdapter.setId(id);
                creditNoteAdapter.setIs_delete(is_delete);
                creditNoteAdapters.add(creditNoteAdapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return creditNoteAdapters;
    }

    public ArrayList<CreditNoteAdapter> getAllCreditNoteIdForUpload() {
        ArrayList<CreditNoteAdapter> creditNoteIds = new ArrayList<>();
        // Only the newest pending CreditNoteId row is returned, so the list holds at most one
        // entry.
        String query = "SELECT * FROM CreditNoteId  WHERE isBackup = 0 ORDER BY id DESC LIMIT 1";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(query, null);
        String id, cnId;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                id = cursor.getString(cursor.getColumnIndex("id"));
                cnId = cursor.getString(cursor.getColumnIndex("cnId"));
                CreditNoteAdapter creditNote = new CreditNoteAdapter(id, cnId);
                creditNoteIds.add(creditNote);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return creditNoteIds;
    }



    /**
     * Returns at most 1000 Extra_devices rows with isBackup 0, for upload in batches.
     */
    public List<ExternalDevice> getAllExtraDeviceListForUpload() {
        List<ExternalDevice> externalDeviceList = new ArrayList<>();
        String query = "SELECT * FROM Extra_devices WHERE isBackup = 0 Limit 1000";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ExternalDevice externalDevice = new ExternalDevice();
                externalDevice.id = cursor.getInt(cursor.getColumnIndex("id"));
                externalDevice.deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
                externalDevice.deviceType = cursor.getString(cursor.getColumnIndex("device_type"));
                externalDevice.connectionType = cursor.getString(cursor.getColumnIndex("connection_type"));
                externalDevice.isEnable = cursor.getInt(cursor.getColumnIndex("isEnable"));
                externalDeviceList.add(externalDevice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return externalDeviceList;
    }


}
