package com.norvenex.util;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.Discount1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.MainInvoiceId;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DataBase2 {

    public static HashMap<String, Boolean> saveReceiptData(MainInvoiceId invoiceId) {

        Receipt1 r = SingletonReceipt.getInstance().getReceipt();
        // The receipt type is fixed before building rows because discountQueryBuilder writes it as
        // bill_type.
        r.setReceiptType(Constant.BILL_TYPE_RECEIPT);

        Date currentDate = new Date();
        HashMap<String, Boolean> isSucceeds = new HashMap<>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // InvoiceDate and InvoiceTime come from one Date instance, so they always agree with the
        // stored date-time; the time is 12-hour with an AM/PM marker, for example "03:05 PM".
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentDate);
        String time = new SimpleDateFormat( "hh:mm a", Locale.ENGLISH).format(currentDate);
        // The full 24-hour stamp is set on the receipt before any row is built because invoice
        // rows, discounts and payments all read it from there.
        r.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(currentDate));
        int lastId = getLastCompositeTableId(db);

        r.setMainInvoiceNumber(invoiceId.getMainInvoiceNumber());
        r.setInvoiceNumber(invoiceId.getInvoiceId());
        r.setDate(today);

        // Every insert below runs inside one transaction, so the invoice rows, discounts, taxes,
        // payments and stock movements are committed together or not at all. The composite id is
        // read before the transaction begins.
        db.beginTransaction();

        try {
            if (r != null && r.getReceiptItemList() != null) {
                // One builder per target table; each starts with its INSERT header so rows can be
                // appended directly after VALUES.
                StringBuilder invoice = new StringBuilder(), discount = new StringBuilder(), sbInvoiceDiscount = new StringBuilder(), sbInvoiceDiscountRaw = new StringBuilder(), addOns = new StringBuilder(), tax = new StringBuilder(), taxCharge = new StringBuilder(), comboItem = new StringBuilder(), composite = new StringBuilder(), payment = new StringBuilder(), st = new StringBuilder();
                invoice.append("INSERT INTO Invoice (InvoiceNumber,MainInvoiceNumber,itemcode,qty,ItemPrice,ItemCost,InvoiceTotal,Discount,InvoiceDate,InvoiceTime,CustomerID,SupplierID,PayMethod,TotalDiscount,taxValue,stockID,customizeTime,TypeNumber,ValueType, ChargeTotalTax,ChargeTotalCharge,FinalTotalDiscount,Reference,customerCash,customerBalance,cashierName,isBackup,stControlMode,tax_mode,table_code,order_type,emp_id,kot_number,credit_amount,is_composite,is_production,kot_target,product_tax, flag_delete,item_remark,is_combo,start_date_time,license_key,unique_id,bill_note,invoice_number_reference, originalLineNo,temp_invoice_number,is_restructuring,version_code,is_channelwise_order,order_channel,system_unique_id,order_reference_number,order_reference_id,subtotal) VALUES ");
                discount.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");
                sbInvoiceDiscount.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");
                sbInvoiceDiscountRaw.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");
                addOns.append("INSERT INTO InvoiceItemAddons (code,MainInvoiceNumber,cost,price,date_time,isBackup,status,create_user,qty,license_key,unique_id,location_id,bill_type,originalLineNo,is_restructuring,version_code,item_qty) VALUES ");
                tax.append("INSERT INTO InvoiceTax (tax_code,product_code,invoice_number,tax_mode,is_vat,tax_percentage,InvoiceDate,isBackup,itemTaxTotal,location_id,bill_type,originalLineNo,license_key,is_restructuring,version_code,invoice_date_time,tax_name,tax_value_type,tax_after_add_other_tax, is_charge) VALUES ");
                taxCharge.append("INSERT INTO InvoiceTax (tax_code,product_code,invoice_number,tax_mode,is_vat,tax_percentage,InvoiceDate,isBackup,itemTaxTotal,location_id,bill_type,originalLineNo,license_key,is_restructuring,version_code,invoice_date_time,tax_name,tax_value_type,tax_after_add_other_tax, is_charge) VALUES ");
                comboItem.append("INSERT INTO SelectedComboItem (inv_no,date_time,combo_code,pool_id,product_code,crn_qty,seperate_item_qty,stock_id,item_qty,isBackup,item_addons,license_key,unique_id,is_composite,is_production,location_id,bill_type,originalLineNo,is_restructuring,version_code) VALUES ");
                composite.append("INSERT INTO CompositeItemSale (mainInvoiceNumber,item_qty,item_code,crn_qty,stock_id,is_delete,isBackup,license_key,unique_id,seperate_item_qty,location_id,bill_type,originalLineNo,is_restructuring,version_code) VALUES");
                payment.append("INSERT INTO PaymentMethod (InvoiceNumber,PaymentType,Amount,PaymentReference,Cashier,DateTime,flag_delete,flag_upload,Balance,isBackup,is_advance,license_key,unique_id,is_rounding,location_id,bill_type,pg_code,is_surcharge,default_surcharge_value,initial_payment_type,is_restructuring,version_code) VALUES");
                st.append("INSERT INTO StockTransaction (location_id,item_code,transaction_qty,transaction_type,transaction_reference,transaction_date,transaction_user,average_cost) VALUES ");
                // Sum of every payment whose method is the credit payment; the same total is
                // written on every invoice row as credit_amount. With credit payments of 30 and 20
                // each row gets 50.0.
                double creditBalance = 0;
                for (PaymentMethod p : r.getPaymentMethodList()) {
                    Log.d("DataBase2", "_saveReceiptData_getPaymentMethod_ " + p.getPaymentMethod());
                    if (p.getPaymentMethod().equals(PaymentMethod.creditPayment)) {
                        creditBalance += p.getPayAmount();
                    }
                }
                List<ItemTax> itemTaxList = new ArrayList<>();

                boolean ditchFirstComma = false;
                boolean discountFirstComma = false;
                boolean sbInvoiceDiscountFirstComma = false;
                boolean addOnFirstComma = false;
                boolean comboItemFirstComma = false;
                boolean stFirstComma = false;

                int itemAddPosition = 0;
                int discountAddPosition = 0;
                int invoiceDiscountAddPosition = 0;
                int comboItemAddPosition = 0;
                int stPosition = 0;
                for (ReceiptItem1 item : r.getReceiptItemList()) {
                    // The first row gets no leading comma and every later row is prefixed with
                    // one, giving "(..),(..)" after the VALUES keyword.
                    invoice.append(ditchFirstComma ? "," : "");

                    invoice.append("(");

                    invoice.append(r.getInvoiceNumber());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getMainInvoiceNumber()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(item.getProductCode()));
                    invoice.append(",");
                    // Quantity is stored scaled by 1000, so a selected quantity of 1.5 is written
                    // as 1500.0 and 2 as 2000; readers of qty must divide by 1000 to get the sold
                    // amount.
                    invoice.append(item.getSelectedQuantity() * 1000);
                    invoice.append(",");
                    invoice.append(item.getItemPrice());
                    invoice.append(",");
                    invoice.append(calAvgCost(db, item));
                    invoice.append(",");
                    // InvoiceTotal holds the grand total of the whole receipt, repeated on every
                    // item row rather than a per-item amount.
                    invoice.append(r.getReceiptWrapper().getReceiptGrandTotal());
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(today));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(time));
                    invoice.append(",");

                    invoice.append(DatabaseUtils.sqlEscapeString(r.getCustomer().getCustomerId()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString("COM1"));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(PaymentMethod.multiPayment));
                    invoice.append(",");

                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(item.getStockId()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getDateTime()));
                    invoice.append(",");
                    invoice.append(Constant.typeReceiptItem);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(Discount1.DISCOUNT_TYPE_PERCENTAGE));

                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString("0.0/0"));
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getCashier()));
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(item.getStockControl());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString("Exclude"));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getTableCodes()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getOrderType()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(ReceiptDynamicData.getInstance().getEmployeeId()));
                    invoice.append(",");
                    Log.d("DataBase2", "_saveReceiptData_ " + r.getEmployeeAssigned().getId());
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getKotNumber()));
                    invoice.append(",");
                    // Column order here must match the column list in the INSERT header exactly;
                    // one missing or extra append shifts every later value into the wrong column.
                    invoice.append(creditBalance);
                    invoice.append(",");
                    invoice.append(item.getIsComposite());
                    invoice.append(",");
                    invoice.append(item.getIsProduction());
                    invoice.append(",");
                    invoice.append(item.getIsKot());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(""));
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(item.getItemRemark()));
                    invoice.append(",");
                    invoice.append(item.getIsCombo());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getDateTime()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getAppKey()));
                    invoice.append(",");
                    invoice.append(item.getId());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getBillNote()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(invoiceId.getInvoiceSequence()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getTempInvoiceNumber()));
                    invoice.append(",");
                    invoice.append(1);
                    invoice.append(",");
                    invoice.append(761);
                    invoice.append(",");
                    invoice.append(SingletonReceipt.getInstance().getReceipt().getEComChannelWiseOrder());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(SingletonReceipt.getInstance().getReceipt().geteComChannelChannelCode()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(SingletonReceipt.getInstance().getReceipt().getEComSystemUniqueId()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(SingletonReceipt.getInstance().getReceipt().getEComReferenceNumber()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(SingletonReceipt.getInstance().getReceipt().getEComReferenceId()));
                    invoice.append(",");
                    // subtotal receives the receipt's taxable subtotal, again the same value on
                    // every item row.
                    invoice.append(SingletonReceipt.getInstance().getReceipt().getReceiptWrapper().getReceiptTaxableSubtotal());
                    invoice.append(")");

                    ditchFirstComma = true;

                    // discount
                    Log.d("DataBase2", "_saveReceiptData_ " + invoice);
                    // Item-level discounts for this line; an empty discount list yields an empty
                    // string and adds no row, so the counter stays unchanged.
                    String sbDiscount = insertBulkDiscount(ProfileData.getInstance().getAppKey(), item.getDiscountList(), r, item);
                    if (sbDiscount.length() > 0) {
                        discount.append(discountFirstComma ? "," : "");
                        discount.append(sbDiscount);
                        discountAddPosition++;
                        discountFirstComma = true;
                    }

                    //InvoiceItemAddons add
                    String sbAddOns = insertInvoiceItemAddons(ProfileData.getInstance().getAppKey(), r, item);
                    if (sbAddOns.length() > 0) {
                        addOns.append(addOnFirstComma ? "," : "");
                        addOns.append(sbAddOns);
                        itemAddPosition++;
                        addOnFirstComma = true;
                    }

                    //InvoiceTax add to itemTaxList
                    itemTaxList.addAll(insertInvoiceItemTax1(r, item));

                    //SelectedComboItem add
                    String sbSelectedComboItem = insertSelectedComboItem(ProfileData.getInstance().getAppKey(), r, item);
                    if (sbSelectedComboItem.length() > 0) {
                        comboItem.append(comboItemFirstComma ? "," : "");
                        comboItem.append(sbSelectedComboItem);
                        comboItemAddPosition++;
                        comboItemFirstComma = true;
                    }

                    //StockTransaction
                    Log.d("DataBase2", "saveReceiptData: getStockControl: " + item.getStockControl());
                    // The stock transaction builder reads the open database, so it must run while
                    // the transaction is active.
                    String sbStockTransaction = addStockTransaction(r, item, db);
                    if (sbStockTransaction.length() > 0) {
                        st.append(stFirstComma ? "," : "");
                        st.append(sbStockTransaction);
                        stPosition++;
                        stFirstComma = true;
                    }

                    // Portions of receipt-level discounts allotted to this item. Portions with a
                    // discount value of zero or less are not stored.
                    for (Discount1 discount1 : r.getReceiptWrapper().getReceiptDiscountPortionList(item)) {
                        Log.d("DataBase2", "_saveReceiptData_ discount: " + discount1.getCalculatedDiscountValue());
                        if (discount1.getDiscountValue() > 0) {

                            sbInvoiceDiscount.append(sbInvoiceDiscountFirstComma ? "," : "");
                            sbInvoiceDiscount.append(discountQueryBuilder(ProfileData.getInstance().getAppKey(), discount1, r, item));
                            invoiceDiscountAddPosition++;
                            sbInvoiceDiscountFirstComma = true;

                        }
                    }

                }

                // Per-item taxes are collected for all items first and reduced to one list here,
                // so InvoiceTax rows are built once after the loop rather than per item.
                List<ItemTax> taxList = r.getReceiptWrapper().getReasonableTaxList(r, itemTaxList);

                //InvoiceTax add
                String sbTax = insertInvoiceItemTax(ProfileData.getInstance().getAppKey(), r, taxList);
                boolean hasTax = false;
                if (sbTax.length() > 0) {
                    tax.append(sbTax);
                    hasTax = true;
                }

                //Composite add
                String sbComposite = insertCompositeItem(ProfileData.getInstance().getAppKey(), r, lastId);
                boolean hasComposite = false;
                if (sbComposite.length() > 0) {
                    composite.append(sbComposite);
                    hasComposite = true;
                }

                // InvoiceDiscount
                String sbDiscountRaw = insertBulkDiscount(ProfileData.getInstance().getAppKey(), r.getReceiptWrapper().getRawReceiptDiscountList(), r, null);                //Raw discount
                boolean hasInvoiceDiscount = false;
                if (sbDiscountRaw.length() > 0) {
                    sbInvoiceDiscountRaw.append(sbDiscountRaw);
                    hasInvoiceDiscount = true;
                }

                Log.d("DataBase2", "_saveReceiptData_asass 2");

                // Fixed charges go into InvoiceTax through a separate INSERT so they run even when
                // there is no item tax.
                String sbCharges = insertFixedCharge(ProfileData.getInstance().getAppKey(), r);
                if (sbCharges.length() > 0) {
                    taxCharge.append(sbCharges);
                }

                // Payment rows are built with the open database as well and are inserted only when
                // at least one row was produced.
                String sbPaymentMethod = insertPaymentMethods(db, ProfileData.getInstance().getAppKey(), r);
                boolean hasPayment = false;
                if (sbPaymentMethod.length() > 0) {
                    payment.append(sbPaymentMethod);
                    hasPayment = true;
                }

                Log.d("DataBase2", "saveReceiptData_sbInvoiceDiscount = " + sbInvoiceDiscount);

                // Each table is written with one multi-row INSERT built above. A later put under
                // the same key replaces the earlier result, so "InvoiceDiscount" reports only the
                // last of up to three discount inserts and "InvoiceTax" reports the charge insert
                // when charges exist.
                isSucceeds.put("Invoice", executeQueryWithErrorReporting(db, invoice.toString()));
                // The counters and has-flags gate execution because a builder holding only its
                // INSERT header and no VALUES rows is not valid SQL.
                if (itemAddPosition > 0) {
                    isSucceeds.put("InvoiceItemAddons", executeQueryWithErrorReporting(db, addOns.toString()));
                }
                if (discountAddPosition > 0) {
                    isSucceeds.put("InvoiceDiscount", executeQueryWithErrorReporting(db, discount.toString()));
                }
                if (invoiceDiscountAddPosition > 0) {
                    isSucceeds.put("InvoiceDiscount", executeQueryWithErrorReporting(db, sbInvoiceDiscount.toString()));
                }
                if (hasInvoiceDiscount) {
                    isSucceeds.put("InvoiceDiscount", executeQueryWithErrorReporting(db, sbInvoiceDiscountRaw.toString()));
                }
                if (hasTax) {
                    isSucceeds.put("InvoiceTax", executeQueryWithErrorReporting(db, tax.toString()));
                }
                if (sbCharges.length() > 0) {
                    isSucceeds.put("InvoiceTax", executeQueryWithErrorReporting(db, taxCharge.toString()));
                }
                if (comboItemAddPosition > 0) {
                    isSucceeds.put("SelectedComboItem", executeQueryWithErrorReporting(db, comboItem.toString()));
                }
                if (hasComposite) {
                    isSucceeds.put("CompositeItemSale", executeQueryWithErrorReporting(db, composite.toString()));
                }
                if (hasPayment) {
                    isSucceeds.put("PaymentMethod", executeQueryWithErrorReporting(db, payment.toString()));
                }
                if (stPosition > 0) {
                    isSucceeds.put("StockTransaction", executeQueryWithErrorReporting(db, st.toString()));
                }
            }
            // Reached only when no exception escaped the builders or inserts; endTransaction in
            // the finally block then commits, and otherwise rolls back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The database is released only after endTransaction, so the handle is not closed while a
        // transaction is open. If an exception escapes, this line is skipped.
        DatabaseManager.getInstance().closeDatabase();
        return isSucceeds;
    }

    /**
     * Joins one VALUES tuple per discount with commas. Returns an empty string for an empty list,
     * which callers use to skip the insert.
     */
    private static String insertBulkDiscount(String appKey, List<Discount1> discountList, Receipt1 receipt1, ReceiptItem1 item1) {
        StringBuilder sbDiscount = new StringBuilder();
        boolean discountFirstComma = false;
        for (Discount1 discount : discountList) {
            sbDiscount.append(discountFirstComma ? "," : "");
            sbDiscount.append(discountQueryBuilder(appKey, discount, receipt1, item1));
            discountFirstComma = true;
        }

        return sbDiscount.toString();
    }

    /**
     * Builds one VALUES tuple for InvoiceDiscount whose field order matches the column list used
     * by saveReceiptData.
     */
    private static String discountQueryBuilder(String appKey, Discount1 discount, Receipt1 receipt1, ReceiptItem1 item1) {
        StringBuilder s = new StringBuilder();
        s.append("(");

        s.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(discount.getPlanId()));
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(discount.getPlanName()));
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(discount.getDiscountType()));
        s.append(",");
        // The stored amount depends on the record type. An item discount is recalculated against
        // that item's subtotal and a final invoice discount uses its precomputed value; both need
        // an item. A raw invoice discount always uses its precomputed value. Any other
        // combination, including an item or final discount with no item, stores 0.
        if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT && item1 != null) {
            // Rounded to the profile's decimal places, so with 2 places a computed 3.456 is stored
            // as 3.46 while discount_value keeps the unrounded setting.
            s.append(Utility.round(discount.getDiscountWrapper().getCalculatedDiscountValue(receipt1.getReceiptWrapper().getItemCalculation(item1).getItemSubtotal()), ProfileData.getInstance().getDecimalPlaces()));
        } else if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_FINAL_INVOICE_DISCOUNT && item1 != null) {
            s.append(Utility.round(discount.getCalculatedDiscountValue(), ProfileData.getInstance().getDecimalPlaces()));
        } else if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT) {
            s.append(Utility.round(discount.getCalculatedDiscountValue(), ProfileData.getInstance().getDecimalPlaces()));
        } else {
            s.append(0);
        }

        s.append(",");
        s.append(discount.getDiscountValue());
        s.append(",");
        s.append(discount.getApplyToInvoice());
        s.append(",");
        s.append(discount.getCustomerOn());
        s.append(",");
        s.append(0);
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
        s.append(",");
        s.append(receipt1.getReceiptType());
        s.append(",");
        // Tuples built without an item carry an empty originalLineNo, which ties them to the
        // receipt rather than to a line.
        s.append(DatabaseUtils.sqlEscapeString((item1 == null) ? "" : item1.getOriginalLineNo()));
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(appKey));
        s.append(",");
        Log.d("DataBase2", "discountQueryBuilder_getDiscountRecordType " + discount.getDiscountRecordType());
        s.append(discount.getDiscountRecordType());
        s.append(",");
        s.append("1");
        s.append(",");
        s.append(761);
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(receipt1.getDateTime()));
        s.append(")");

        return s.toString();
    }

}
