package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.Discount1;
import com.norvenex.models.Modifier;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.models.TaxLineNumberMap;
import java.util.ArrayList;
import java.util.List;

public class DataBase2 {

    /*EDIT KOT, CO*/
    public static void editKOT(Context context, String mainInvoiceNumber) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Clearing must run before any temp insert. Otherwise rows from the previous cart would
        // mix with the reloaded bill.
        clearCart(db, context);

        OpenBillReceipt openBillReceipt = getKOTByMainInvoiceNumber(mainInvoiceNumber);
        Log.d("DataBase2", "_editKOT_openBillReceipt_ " + openBillReceipt.getReceiptName());

        //update item status
        for (ReceiptItem1 item : openBillReceipt.getReceiptItemList()) {
            item.setInsertUpdate(ReceiptItem1.ITEM_DELETE_ONLY);
        }

        ReceiptDynamicData.getInstance().setEditReceipt(true);
        ReceiptDynamicData.getInstance().setKotNumber(openBillReceipt.getKotNumber());
        ReceiptDynamicData.getInstance().setInvoiceNumber(openBillReceipt.getInvoiceNumber());
        ReceiptDynamicData.getInstance().setTempMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
        ReceiptDynamicData.getInstance().setBillType(openBillReceipt.getBillType());
        ReceiptDynamicData.getInstance().setCustomerId(openBillReceipt.getCustomer().getCustomerId());
        ReceiptDynamicData.getInstance().setSelectedReservation(openBillReceipt.getTableCodes());
        ReceiptDynamicData.getInstance().setOrderType(openBillReceipt.getOrderType());
        ReceiptDynamicData.getInstance().setEmployeeId(openBillReceipt.getAssignEmployee());
        // An edited KOT is reopened as a hold bill, whatever its receipt type was when saved.
        ReceiptDynamicData.getInstance().setReceiptType(Constant.BILL_TYPE_HOLD); // hold bill
        ReceiptDynamicData.getInstance().setOriginalLicenseKey(openBillReceipt.getOriginalLicenseKey());
        SingletonReceipt.getInstance().getReceipt().setEComChannelWiseOrder(openBillReceipt.getEComChannelWiseOrder());
        SingletonReceipt.getInstance().getReceipt().seteComChannelChannelCode(openBillReceipt.geteComChannelChannelCode());
        SingletonReceipt.getInstance().getReceipt().setEComSystemUniqueId(openBillReceipt.getEComSystemUniqueId());
        SingletonReceipt.getInstance().getReceipt().setEComReferenceNumber(openBillReceipt.getEComReferenceId());

        SingletonReceipt.getInstance().setReceipt(openBillReceipt);

        /*insert into invoice temp*/
        String insertInvoiceTempQuery = buildInvoiceTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertInvoiceTempQuery = " + insertInvoiceTempQuery);
        // Each builder returns an empty string when it has no rows. A bare "INSERT ... VALUES " is
        // not valid SQL, so the empty case is skipped rather than executed.
        if (insertInvoiceTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertInvoiceTempQuery);
        }

        /*insert into invoice item addon temp*/
        String insertModifierTempQuery = buildModifierTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertModifierTempQuery = " + insertModifierTempQuery);
        if (insertModifierTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertModifierTempQuery);
        }

        /*insert into item discount temp*/
        String insertItemDiscountTempQuery = buildItemDiscountTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertItemDiscountTempQuery = " + insertItemDiscountTempQuery);
        if (insertItemDiscountTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertItemDiscountTempQuery);
        }

         /*insert into receipt discount temp*/
        String insertReceiptDiscountTempQuery = buildReceiptDiscountTempQuery(openBillReceipt.getDiscountList());
        Log.d("DataBase2", "_editKOT_ insertReceiptDiscountTempQuery = " + insertReceiptDiscountTempQuery);
        if (insertReceiptDiscountTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertReceiptDiscountTempQuery);
        }

        String buildSelectedTempComboItemQuery = buildSelectedTempComboItemQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertComboTemp = " + buildSelectedTempComboItemQuery);
        if (buildSelectedTempComboItemQuery.length() > 0) {
            executeQueryWithErrorReporting(db, buildSelectedTempComboItemQuery);
        }

        // Unlike editCO, the KOT edit also restores the item tax and charge line mapping.
        String buildTaxLineNumberMapQuery = buildTaxLineNumberMapQuery(openBillReceipt.getReceiptItemList());
        if (buildTaxLineNumberMapQuery.length() > 0) {
            executeQueryWithErrorReporting(db, buildTaxLineNumberMapQuery);
        }

        // Fixed charges are restored after the item rows, in the same open database session.
        addFixedCharge(db, getFixedCharge(db, mainInvoiceNumber));

        // This runs last, so temp taxes are narrowed to those the saved invoice actually used.
        updateTaxOpenBillStatus(db, openBillReceipt.getMainInvoiceNumber());

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Loads a customer order back into the cart for editing. It follows the same steps as editKOT,
     * with two differences: it restores advance payments into PaymentTemp, and it does not rebuild
     * the tax line mapping. It also leaves the SingletonReceipt receipt unchanged.
     */
    public static void editCO(Context context, String mainInvoiceNumber) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        clearCart(db, context);

        OpenBillReceipt openBillReceipt = getCOByMainInvoiceNumber(mainInvoiceNumber);

        //update item status
        for (ReceiptItem1 item : openBillReceipt.getReceiptItemList()) {
            item.setInsertUpdate(ReceiptItem1.ITEM_DELETE_ONLY);
        }

        ReceiptDynamicData.getInstance().setEditReceipt(true);
        ReceiptDynamicData.getInstance().setOrderNumber(openBillReceipt.getOrderNumber());
        ReceiptDynamicData.getInstance().setInvoiceNumber(openBillReceipt.getInvoiceNumber());
        ReceiptDynamicData.getInstance().setTempMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
        ReceiptDynamicData.getInstance().setBillType(openBillReceipt.getBillType());
        ReceiptDynamicData.getInstance().setCustomerId(openBillReceipt.getCustomer().getCustomerId());
        ReceiptDynamicData.getInstance().setSelectedReservation(openBillReceipt.getTableCodes());
        ReceiptDynamicData.getInstance().setOrderType(openBillReceipt.getOrderType());
        ReceiptDynamicData.getInstance().setEmployeeId(openBillReceipt.getAssignEmployee());
        // An edited order keeps the customer order receipt type, not hold.
        ReceiptDynamicData.getInstance().setReceiptType(Constant.BILL_TYPE_CUSTOMER_ORDER);
        ReceiptDynamicData.getInstance().setOriginalLicenseKey(openBillReceipt.getOriginalLicenseKey());

       /*insert into invoice temp*/
        String insertInvoiceTempQuery = buildInvoiceTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertInvoiceTempQuery = " + insertInvoiceTempQuery);
        if (insertInvoiceTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertInvoiceTempQuery);
        }

        /*insert into invoice item addon temp*/
        String insertModifierTempQuery = buildModifierTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertModifierTempQuery = " + insertModifierTempQuery);
        if (insertModifierTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertModifierTempQuery);
        }

        /*insert into payment temp*/
        String insertPaymentTempQuery = buildPaymentTempQuery(openBillReceipt.getAdvancePaymentList());
        Log.d("DataBase2", "_editCO_ insertPaymentTempQuery: " + insertPaymentTempQuery);
        if (!insertPaymentTempQuery.isEmpty()) {
            executeQueryWithErrorReporting(db, insertPaymentTempQuery);
        }

        /*insert into item discount temp*/
        String insertItemDiscountTempQuery = buildItemDiscountTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertItemDiscountTempQuery = " + insertItemDiscountTempQuery);
        if (insertItemDiscountTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertItemDiscountTempQuery);
        }

        /*insert into receipt discount temp*/
        String insertReceiptDiscountTempQuery = buildReceiptDiscountTempQuery(openBillReceipt.getDiscountList());
        Log.d("DataBase2", "_editKOT_ insertReceiptDiscountTempQuery = " + insertReceiptDiscountTempQuery);
        if (insertReceiptDiscountTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertReceiptDiscountTempQuery);
        }

        String buildSelectedTempComboItemQuery = buildSelectedTempComboItemQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertComboTemp = " + buildSelectedTempComboItemQuery);
        if (buildSelectedTempComboItemQuery.length() > 0) {
            executeQueryWithErrorReporting(db, buildSelectedTempComboItemQuery);
        }

        addFixedCharge(db, getFixedCharge(db, mainInvoiceNumber));

        updateTaxOpenBillStatus(db, openBillReceipt.getMainInvoiceNumber());

        DatabaseManager.getInstance().closeDatabase();
    }

    // Disables temp taxes that the open bill has no invoice tax for
    private static void updateTaxOpenBillStatus(SQLiteDatabase db, String mainInvoiceNumber) {

        String selectTaxTempQuery = "SELECT tax_code" +
                " FROM InvoiceTax" +
                " WHERE invoice_number = " + DatabaseUtils.sqlEscapeString(mainInvoiceNumber) +
                " GROUP BY tax_code";

        String updateTaxTempQuery = "UPDATE TaxTemp SET status = 0 WHERE taxCode NOT IN (" + selectTaxTempQuery + ")";

        db.execSQL(updateTaxTempQuery);
    }

    /*End Edit KOT*/

    private static String buildInvoiceTempQuery(List<ReceiptItem1> receiptItemList) {

        StringBuilder insertInvoiceTempQueryBuilder = new StringBuilder("INSERT INTO InvoiceTemp (InvoiceNumber, itemcode,qty,stockID,itemprice,itemcost,kot_note,kot_target,item_remark,is_combo,originalLineNo,kot_item_id,item_order,item_insert_or_update) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (ReceiptItem1 item : receiptItemList) {
            // The separator is empty before the first tuple and "," after it. This keeps a comma
            // out of the front of the VALUES list.
            insertInvoiceTempQueryBuilder.append(comma);
            insertInvoiceTempQueryBuilder.append("(");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getMainInvoiceNumber()));
            comma = ",";
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getProductCode()));
            insertInvoiceTempQueryBuilder.append(",");
            // Quantity is stored scaled by 1000, so a selected quantity of 2 is written as 2000.
            insertInvoiceTempQueryBuilder.append(item.getSelectedQuantity() * 1000);
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getStockId()));
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getItemPrice());
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getItemCost());
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getKotNote()));
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getIsKot());
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getItemRemark()));
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getIsCombo());
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getId());
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getItemOrder());
            insertInvoiceTempQueryBuilder.append(",");
            // This carries the status set by the caller, which is delete-only when called from the
            // edit methods.
            insertInvoiceTempQueryBuilder.append(item.getInsertUpdate());
            insertInvoiceTempQueryBuilder.append(")");

            isEmpty = false;
        }

        String insertInvoiceTempQuery = insertInvoiceTempQueryBuilder.toString();

        if (isEmpty) {
            insertInvoiceTempQuery = "";
        }
        return insertInvoiceTempQuery;
    }

    /**
     * Writes one row per tax or charge mapping of each item, all tied to that item's original line
     * number. Taxes, included taxes, charges and included charges are merged into one list per
     * item. REPLACE replaces an existing row where a unique key on the table conflicts, rather
     * than failing.
     */
    private static String buildItemTaxMapQuery(List<ReceiptItem1> receiptItemList) {

        StringBuilder buildInvoiceItemTaxMap = new StringBuilder("REPLACE INTO TaxLineNumberMap (originalLineNo,taxCode) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (ReceiptItem1 item : receiptItemList) {

            List<TaxLineNumberMap> taxesLineNumberMapList = new ArrayList<>();
            taxesLineNumberMapList.addAll(item.getTaxesLineNumberMap());
            taxesLineNumberMapList.addAll(item.getIncludeTaxesLineNumberMap());
            taxesLineNumberMapList.addAll(item.getChargesLineNumberMap());
            taxesLineNumberMapList.addAll(item.getIncludeChargesLineNumberMap());

            Log.d("DataBase2", "_buildItemTaxMapQuery_ " + taxesLineNumberMapList.size());

            for (TaxLineNumberMap taxLineNumberMap : taxesLineNumberMapList) {
                buildInvoiceItemTaxMap.append(comma);
                buildInvoiceItemTaxMap.append("(");
                buildInvoiceItemTaxMap.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
                comma = ",";
                buildInvoiceItemTaxMap.append(",");
                buildInvoiceItemTaxMap.append(DatabaseUtils.sqlEscapeString(taxLineNumberMap.getTaxCode()));
                buildInvoiceItemTaxMap.append(")");

                isEmpty = false;
            }
        }
        String insertQuery = buildInvoiceItemTaxMap.toString();

        // An item with no mappings adds no tuple. So the query is empty only when no item has any
        // mapping.
        if (isEmpty) {
            insertQuery = "";
        }
        return insertQuery;
    }

    /**
     * Only discounts whose record type is item discount are written here. The type check keeps
     * buildDiscountTempQuery from returning an empty string, which would produce an empty "()"
     * tuple.
     */
    private static String buildItemDiscountTempQuery(List<ReceiptItem1> receiptItemList) {


        StringBuilder itemDiscountTemp = new StringBuilder("INSERT INTO InvoiceDiscountTemp (invoiceNumber,plan_id,plan_name,discount_type,discount_ref,apply_to_invoice,customer_on,originalLineNo,license_key,discount_record_type) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (ReceiptItem1 item : receiptItemList) {
            for (Discount1 discount : item.getDiscountList()) {
                if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT) {
                    itemDiscountTemp.append(comma);
                    itemDiscountTemp.append("(");
                    itemDiscountTemp.append(buildDiscountTempQuery(item, discount));
                    itemDiscountTemp.append(")");

                    comma = ",";
                    isEmpty = false;
                }
            }
        }

        String itemDiscountTempQuery = itemDiscountTemp.toString();

        if (isEmpty) {
            itemDiscountTempQuery = "";
        }

        return itemDiscountTempQuery;
    }

    /**
     * Receipt-level discounts are written to the same InvoiceDiscountTemp table as item discounts.
     * discount_record_type tells them apart.
     */
    private static String buildReceiptDiscountTempQuery(List<Discount1> receiptDiscountList) {

        StringBuilder receiptDiscountTemp = new StringBuilder("INSERT INTO InvoiceDiscountTemp (invoiceNumber,plan_id,plan_name,discount_type,discount_ref,apply_to_invoice,customer_on,originalLineNo,license_key,discount_record_type) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (Discount1 discount : receiptDiscountList) {

            receiptDiscountTemp.append(comma);
            receiptDiscountTemp.append("(");
            // The one-argument builder fills values only for item and raw invoice discount types.
            // Any other type in this list gives an empty tuple.
            receiptDiscountTemp.append(buildDiscountTempQuery(discount));
            receiptDiscountTemp.append(")");

            comma = ",";
            isEmpty = false;
        }

        String receiptDiscountTempQuery = receiptDiscountTemp.toString();

        if (isEmpty) {
            receiptDiscountTempQuery = "";
        }

        return receiptDiscountTempQuery;
    }

    /**
     * The column order must match the column list of the InvoiceDiscountTemp insert.
     * originalLineNo comes from the owning item rather than from the discount.
     */
    private static String buildDiscountTempQuery(ReceiptItem1 item, Discount1 discount) {

        StringBuilder sb = new StringBuilder();

        // Any other record type returns an empty string.
        if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT) {

            sb.append(DatabaseUtils.sqlEscapeString(discount.getMainInvoiceNumber()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getPlanId()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getPlanName()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getDiscountType()));
            sb.append(",");
            sb.append(discount.getDiscountValue());
            sb.append(",");
            sb.append(discount.getApplyToInvoice());
            sb.append(",");
            sb.append(discount.getCustomerOn());
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getLicenseKey()));
            sb.append(",");
            sb.append(discount.getDiscountRecordType());
        }

        return sb.toString();
    }

    /**
     * Takes the line number from the discount itself, since there is no owning item. Returns an
     * empty string unless the type is item or raw invoice discount.
     */
    private static String buildDiscountTempQuery(Discount1 discount) {

        StringBuilder sb = new StringBuilder();

        if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT || discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT) {

            sb.append(DatabaseUtils.sqlEscapeString(discount.getMainInvoiceNumber()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getPlanId()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getPlanName()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getDiscountType()));
            sb.append(",");
            sb.append(discount.getDiscountValue());
            sb.append(",");
            sb.append(discount.getApplyToInvoice());
            sb.append(",");
            sb.append(discount.getCustomerOn());
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getOriginalLineNo()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getLicenseKey()));
            sb.append(",");
            sb.append(discount.getDiscountRecordType());
        }

        return sb.toString();
    }

    /**
     * One tuple per modifier of each item. Each tuple is linked to its item through the item's
     * original line number. Items without modifiers add nothing.
     */
    private static String buildModifierTempQuery(List<ReceiptItem1> receiptItemList) {

        StringBuilder insertModifierTemp = new StringBuilder("INSERT INTO InvoiceItemAddonsTemp (code,qty,MainInvoiceNumber,cost,price,originalLineNo,license_key) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (ReceiptItem1 item : receiptItemList) {
            for (Modifier modifier : item.getModifierList()) {

                insertModifierTemp.append(comma);
                insertModifierTemp.append("(");
                insertModifierTemp.append(DatabaseUtils.sqlEscapeString(modifier.getCode()));
                comma = ",";
                insertModifierTemp.append(",");
                insertModifierTemp.append(modifier.getQty());
                insertModifierTemp.append(",");
                insertModifierTemp.append(DatabaseUtils.sqlEscapeString(modifier.getMainInvoiceNumber()));
                insertModifierTemp.append(",");
                insertModifierTemp.append(modifier.getCost());
                insertModifierTemp.append(",");
                insertModifierTemp.append(modifier.getPrice());
                insertModifierTemp.append(",");
                insertModifierTemp.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
                insertModifierTemp.append(",");
                insertModifierTemp.append(DatabaseUtils.sqlEscapeString(modifier.getLicenseKey()));
                insertModifierTemp.append(")");

                isEmpty = false;
            }
        }

        String insertModifierTempQuery = insertModifierTemp.toString();

        if (isEmpty) {
            insertModifierTempQuery = "";
        }
        return insertModifierTempQuery;
    }

    /**
     * Restores payments into PaymentTemp, one tuple per payment, with values in the column order
     * of the insert. Returns "" for an empty list.
     */
    private static String buildPaymentTempQuery(List<PaymentMethod> paymentMethodList) {

        StringBuilder insertPaymentTemp = new StringBuilder("INSERT INTO PaymentTemp (paymentType,Amount,PaymentReference,Balance,is_advance,is_rounding,pg_code,is_surcharge,default_surcharge_value,initial_payment_type,DateTime) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (PaymentMethod payment : paymentMethodList) {

            insertPaymentTemp.append(comma);
            insertPaymentTemp.append("(");
            insertPaymentTemp.append(DatabaseUtils.sqlEscapeString(payment.getPaymentMethod()));
            comma = ",";
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getPayAmount());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(DatabaseUtils.sqlEscapeString(payment.getPaymentReference()));
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getBalance());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getIsAdvance());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getIsRounding());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(DatabaseUtils.sqlEscapeString(payment.getPgCode()));
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getIsSurcharge());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getDefaultSurchargeValue());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(DatabaseUtils.sqlEscapeString(payment.getInitialPaymentType()));
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(DatabaseUtils.sqlEscapeString(payment.getDateTime()));
            insertPaymentTemp.append(")");

            isEmpty = false;
        }

        String insertPaymentTempQuery = insertPaymentTemp.toString();

        if (isEmpty) {
            insertPaymentTempQuery = "";
        }
        return insertPaymentTempQuery;
    }

    /**
     * Marks the KOT print text of an invoice as cancelled. It uses the caller's open database and
     * neither opens nor closes it. The invoice number is bound as a parameter rather than
     * concatenated.
     */
    public static void updateKOTPrinterTextCancel(SQLiteDatabase db, String invoiceNumber) {

        ContentValues values = new ContentValues();
        values.put("kot_bill_status", Constant.KOT_BILL_CANCEL);
        String selection = "InvoiceNumber = ?";
        db.update("kot_print_text", values, selection, new String[]{String.valueOf(invoiceNumber)});
    }

    /**
     * Marks the KOT print text of an invoice as finished. Unlike the cancel variant, it opens and
     * closes its own database.
     */
    public static void updateKOTPrinterTextFinish(String invoiceNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("kot_bill_status", Constant.KOT_BILL_FINISH);
        String selection = "InvoiceNumber = ?";
        db.update("kot_print_text", values, selection, new String[]{String.valueOf(invoiceNumber)});
        DatabaseManager.getInstance().closeDatabase();
    }
}
