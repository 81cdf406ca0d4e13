package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.ComboItem;
import com.norvenex.models.CompositeItem;
import com.norvenex.models.ItemTax;
import com.norvenex.models.LoyaltyProgram;
import com.norvenex.models.Modifier;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.ReceiptPoint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBase2 {

    /**
     * Builds one VALUES tuple per modifier of the line, joined by commas. The prefix trick leaves
     * no leading comma. An empty modifier list returns an empty string, which the caller must not
     * append as a VALUES clause. The order of the values must match the column list the caller
     * uses.
     */
    private static String insertInvoiceItemAddons(String mainInvoiceNumber, Receipt1 receipt1, ReceiptItem1 receiptItem1) {

        StringBuilder stringBuilder= new StringBuilder();
        String prefix = "";

        for (Modifier modifier : receiptItem1.getModifierList()){
            stringBuilder.append(prefix);
            prefix = ",";
            stringBuilder.append("(");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(modifier.getCode()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
            stringBuilder.append(",");
            stringBuilder.append(modifier.getCost());
            stringBuilder.append(",");
            stringBuilder.append(modifier.getPrice());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getDateTime()));
            stringBuilder.append(",");
            stringBuilder.append(0);
            stringBuilder.append(",");
            stringBuilder.append(1);
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getCashier()));
            stringBuilder.append(",");
            stringBuilder.append(modifier.getQty());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
            stringBuilder.append(",");
            stringBuilder.append(modifier.getId());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
            stringBuilder.append(",");
            stringBuilder.append(receipt1.getReceiptType());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(modifier.getOriginalLineNo()));
            stringBuilder.append(",");
            stringBuilder.append(1);
            stringBuilder.append(",");
            stringBuilder.append("761");
            stringBuilder.append(",");
            stringBuilder.append(receiptItem1.getSelectedQuantity());
            stringBuilder.append(")");
        }

        return stringBuilder.toString();

    }

    /**
     * Builds one tuple per tax. The unit is always the percentage marker, unlike fixed charges.
     * The column order matches insertFixedCharge, so both can go into the same table.
     */
    private static String insertInvoiceItemTax(String mainInvoiceNumber, Receipt1 receipt1, List<ItemTax> itemTaxList) {
        StringBuilder stringBuilder= new StringBuilder();
        String prefix = "";
        for(ItemTax itemTax : itemTaxList){
            stringBuilder.append(prefix);
            prefix = ",";
            stringBuilder.append("(");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(itemTax.getTaxCode()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(itemTax.getProductCode()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getTaxMode());
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getIsVat());
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getTaxPercentage());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getDate()));
            stringBuilder.append(",");
            stringBuilder.append("0");
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getItemTaxTotal());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
            stringBuilder.append(",");
            stringBuilder.append(receipt1.getReceiptType());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(itemTax.getOriginalLineNumber()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
            stringBuilder.append(",");
            stringBuilder.append(1);
            stringBuilder.append(",");
            stringBuilder.append("761");
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getDateTime()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(itemTax.getTaxName()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(ItemTax.PERCENTAGE));
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getTaxApplyTime());
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getIsChargeORTax());
            stringBuilder.append(")");
        }
        return stringBuilder.toString();
    }

    /**
     * The three totals are worked out once per item before the loop, and every tax of the item is
     * calculated from these same figures. The list returned is made of new ItemTax objects, so the
     * item's own tax list is left unchanged.
     */
    private static List<ItemTax> insertInvoiceItemTax1(Receipt1 receipt1, ReceiptItem1 item) {

        double includeTaxRateTotal = receipt1.getReceiptWrapper().getSumOfIncludedTaxes(item.getItemTaxList());
        double taxableSubTotal = receipt1.getReceiptWrapper().getItemCalculation(item).getItemTaxableTotal();
        double includeTaxTotal = receipt1.getReceiptWrapper().getItemCalculation(item).getTotalIncludeTaxValue();

        Log.d("DataBase2","_insertInvoiceItemTax_ includeTaxRateTotal = " + includeTaxRateTotal);
        Log.d("DataBase2","_insertInvoiceItemTax_ taxableSubTotal = " + taxableSubTotal);
        Log.d("DataBase2","_insertInvoiceItemTax_ includeTaxTotal = " + includeTaxTotal);

        List<ItemTax> itemTaxList = new ArrayList<>();

        for(ItemTax itemTax : item.getItemTaxList()){
            ItemTax itemTax1= new ItemTax();
            itemTax1.setTaxCode(itemTax.getTaxCode());
            itemTax1.setProductCode(item.getProductCode());
            itemTax1.setMainInvoiceNumber(receipt1.getMainInvoiceNumber());
            itemTax1.setTaxMode(itemTax.getTaxMode());
            itemTax1.setIsVat(itemTax.getIsVat());
            itemTax1.setTaxPercentage(itemTax.getTaxPercentage());


            itemTax1.setItemTaxTotal(itemTax.getItemTaxWrapper().getCalculatedTaxValue(
                    receipt1, item, taxableSubTotal, includeTaxTotal, includeTaxRateTotal));
            itemTax1.setOriginalLineNumber(item.getOriginalLineNo());
            itemTax1.setTaxName(itemTax.getTaxName());
            itemTax1.setTaxApplyTime(itemTax.getTaxApplyTime());

            itemTax1.setIsChargeORTax(itemTax.getIsChargeORTax());

            itemTaxList.add(itemTax1);
        }

        return itemTaxList;
    }

    /**
     * Fixed charges belong to the receipt, not to a line, so the product code and the line number
     * are written as empty strings. The unit is the value marker.
     */
    private static String insertFixedCharge(String mainInvoiceNumber, Receipt1 receipt1) {
        StringBuilder stringBuilder= new StringBuilder();
        String prefix = "";
        for(ItemTax fixedCharge : receipt1.getFixedCharges()){
            stringBuilder.append(prefix);
            prefix = ",";
            stringBuilder.append("(");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(fixedCharge.getTaxCode()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(""));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
            stringBuilder.append(",");
            stringBuilder.append(fixedCharge.getTaxMode());
            stringBuilder.append(",");
            stringBuilder.append(fixedCharge.getIsVat());
            stringBuilder.append(",");
            stringBuilder.append(fixedCharge.getTaxPercentage());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getDate()));
            stringBuilder.append(",");
            stringBuilder.append("0");
            stringBuilder.append(",");
            // In the tax-total position, the fixed charge's percentage field is written as the
            // amount.
            stringBuilder.append(fixedCharge.getTaxPercentage());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
            stringBuilder.append(",");
            stringBuilder.append(receipt1.getReceiptType());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(""));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
            stringBuilder.append(",");
            stringBuilder.append(1);
            stringBuilder.append(",");
            stringBuilder.append("761");
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getDateTime()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(fixedCharge.getTaxName()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(ItemTax.VALUE));
            stringBuilder.append(",");
            stringBuilder.append(fixedCharge.getTaxApplyTime());
            stringBuilder.append(",");
            stringBuilder.append(fixedCharge.getIsChargeORTax());
            stringBuilder.append(")");
        }

        return stringBuilder.toString();
    }

    /**
     * Builds one tuple per combo component of this line. An empty combo list returns an empty
     * string.
     */
    private static String insertSelectedComboItem(String mainInvoiceNumber, Receipt1 receipt1, ReceiptItem1 item) {
        StringBuilder query = new StringBuilder();
        String prefix = "";

        for (ComboItem comboItem : item.getComboItemList()) {
            query.append(prefix);
            prefix = ",";
            query.append("(");
            query.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(receipt1.getDateTime()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(comboItem.getComboCode()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(comboItem.getPoolId()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(comboItem.getProductCode()));
            query.append(",");
            query.append(0);

            Log.d("DataBase2","_insertSelectedComboItem_ getSeparateItemQty = " + comboItem.getSeparateItemQty() + " getSelectedQuantity = " + item.getSelectedQuantity() );

            query.append(",");
            // Quantities are written in thousandths as a double. For example, 1.5 becomes 1500.0.
            query.append(comboItem.getSeparateItemQty() * 1000.0);
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(comboItem.getStockId()));
            query.append(",");
            // Per-line quantity is the per-combo quantity times the number of combos sold, in
            // thousandths. For example, 2 per combo and 3 combos sold gives 2 * 3 * 1000.0 =
            // 6000.0.
            query.append(comboItem.getSeparateItemQty() * item.getSelectedQuantity() * 1000.0);
            query.append(",");
            query.append(0);
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(""));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
            query.append(",");
            query.append(comboItem.getId());
            query.append(",");
            query.append(comboItem.getIsComposite());
            query.append(",");
            query.append(comboItem.getIsProduction());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
            query.append(",");
            query.append(comboItem.getBillType());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(comboItem.getOriginalLineNo()));
            query.append(",");
            query.append(1);
            query.append(",");
            query.append("761");
            query.append(")");
        }

        return query.toString();

    }

    /**
     * Builds VALUES tuples for every composite item of every receipt line. A null receipt, or one
     * with no composite items, yields an empty string. The caller must supply the last id already
     * in the table so the new ids follow on from it.
     */
    private static String insertCompositeItem(String mainInvoiceNumber, Receipt1 receipt1, int lastCompositeItemTableId){
        Log.d("DataBase2","_insertCompositeItem_ lastCompositeItemTableId = " + lastCompositeItemTableId + " - queryCount = ");

        StringBuilder query = new StringBuilder();
        String prefix = "";

        int queryCount = 0;

        if(receipt1 != null) {
            for (ReceiptItem1 item : receipt1.getReceiptItemList()) {
                for (CompositeItem compositeItem : item.getCompositeItemList()) {
                    query.append(prefix);
                    prefix = ",";
                    query.append("(");
                    query.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
                    query.append(",");
                    // Composite quantities are stored in thousandths, as in the combo rows. The
                    // same scaled value is written again further along this row.
                    query.append(compositeItem.getQty() * 1000.0);
                    query.append(",");
                    query.append(DatabaseUtils.sqlEscapeString(compositeItem.getItemId()));
                    query.append(",");
                    query.append(0);
                    query.append(",");
                    query.append(DatabaseUtils.sqlEscapeString(compositeItem.getStockId()));
                    query.append(",");
                    query.append(0);
                    query.append(",");
                    query.append(0);
                    query.append(",");
                    query.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
                    query.append(",");
                    // ids continue from the last id in the composite item table
                    query.append((lastCompositeItemTableId + ++queryCount));
                    query.append(",");
                    query.append(compositeItem.getQty() * 1000.0);
                    query.append(",");
                    query.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
                    query.append(",");
                    query.append(receipt1.getReceiptType());
                    query.append(",");
                    query.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
                    query.append(",");
                    query.append(1);
                    query.append(",");
                    query.append("761");
                    query.append(")");
                }

            }
        }

        Log.d("DataBase2","_insertCompositeItem_query " + query.toString());

        return query.toString();

    }

    /**
     * Returns VALUES tuples for the payment rows. The returned text has to be inserted by the
     * caller. Along the way it also writes directly to the database: credit notes are closed,
     * credit payments are recorded and added to the customer's outstanding balance, and loyalty
     * points are totalled across all methods and saved once at the end. Run it once per receipt,
     * or those side effects repeat.
     */
    private static String insertPaymentMethods(SQLiteDatabase db, String mainInvoiceNumber, Receipt1 receipt1) {

        LoyaltyProgram loyaltyProgram = getLoyaltyPrograms(receipt1.getCustomer().getLoyaltyProgram());

        StringBuilder query = new StringBuilder();
        String prefix = "";
        double _point = 0;
        double _receiptAmount = 0;
        double _earnPoint = 0;
        double _redeemPoint = 0;

        for(PaymentMethod paymentMethod : receipt1.getPaymentMethodList()){
            query.append(prefix);
            prefix = ",";
            query.append("(");
            query.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(paymentMethod.getPaymentMethod()));
            query.append(",");
            query.append(paymentMethod.getPayAmount());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(paymentMethod.getPaymentReference()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(receipt1.getCashier()));
            query.append(",");
            // When a payment has an empty date-time, the receipt's date-time is used in its place.
            query.append(DatabaseUtils.sqlEscapeString(paymentMethod.getDateTime()
                    .length() == 0 ? receipt1.getDateTime() : paymentMethod.getDateTime()));
            query.append(",");
            query.append(0);
            query.append(",");
            query.append(0);
            query.append(",");
            query.append(paymentMethod.getBalance());
            query.append(",");
            query.append(0);
            query.append(",");

            Log.d("DataBase2","_insertPaymentMethods_ getIsAdvance = " + paymentMethod.getIsAdvance());

            // processing type 9 is an advance payment
            if(receipt1.getReceiptPaymentProcessingType() == 9 || paymentMethod.getIsAdvance() == 1)
                query.append(1);
            else
                query.append(0);
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
            query.append(",");
            query.append(paymentMethod.getId());
            query.append(",");
            query.append(paymentMethod.getIsRounding());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
            query.append(",");
            // The bill type follows the same type 9 test, so advance rows are filed as customer
            // orders.
            if(receipt1.getReceiptPaymentProcessingType() == 9)
                query.append(Constant.BILL_TYPE_CUSTOMER_ORDER);
            else
                query.append(Constant.BILL_TYPE_RECEIPT);
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(paymentMethod.getPgCode()));
            query.append(",");
            query.append(paymentMethod.getIsSurcharge());
            query.append(",");
            query.append(paymentMethod.getDefaultSurchargeValue());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(paymentMethod.getInitialPaymentType()));
            query.append(",");
            query.append(1);
            query.append(",");
            query.append("761");
            query.append(")");


            if(paymentMethod.getPaymentMethod().equals(PaymentMethod.creditNotePayment)) {
                ContentValues credit = new ContentValues();
                credit.put("isfinish", 1);

                if(receipt1.getReceiptPaymentProcessingType() == 9)
                    credit.put("payment_invoice", "Advance" + receipt1.getMainInvoiceNumber());
                else
                    credit.put("payment_invoice", receipt1.getMainInvoiceNumber());

                credit.put("flag_upload", 0);
                db.update("CreditNote", credit, "cnId = ?",
                        new String[]{String.valueOf(paymentMethod.getPaymentReference())});
            }

            if(paymentMethod.getPaymentMethod().equals(PaymentMethod.creditPayment)) {
                ContentValues invoiceCredit = new ContentValues();

                invoiceCredit.put("mainInvoiceNumber", receipt1.getMainInvoiceNumber());
                invoiceCredit.put("added_date", receipt1.getDateTime());
                invoiceCredit.put("customer_id", receipt1.getCustomer().getCustomerId());
                invoiceCredit.put("invoice_amount", receipt1.getReceiptTotal());
                invoiceCredit.put("added_credit", paymentMethod.getPayAmount());
                // replace keeps a single InvoiceCredit row when the same row is written again,
                // rather than failing on a conflicting key.
                db.replace("InvoiceCredit", null, invoiceCredit);
                //update customer

                if (receipt1.getCustomer() != null) {

                    ContentValues outstanding_update = new ContentValues();
                    // The new outstanding balance is the in-memory outstanding plus this credit
                    // payment. For example, 100 outstanding plus 25 on credit stores 125.
                    outstanding_update.put("customer_outstanding", receipt1.getCustomer().getCustomerOutstanding() + paymentMethod.getPayAmount());

                    db.update("Customer", outstanding_update, "customer_id = ?",
                            new String[]{String.valueOf(receipt1.getCustomer().getCustomerId())});

                }

            }

            if(loyaltyProgram != null){
                if (paymentMethod.getPaymentMethod().equals(PaymentMethod.pointsPayment)) {
                    // Redeemed points are the amount paid divided by the purchasing value. A
                    // purchasing value of 0 is treated as 1, so the division never uses zero. For
                    // example, 20 paid at a purchasing value of 2 subtracts 10 points and adds 10
                    // to the redeemed total.
                    _point -= paymentMethod.getPayAmount() / (loyaltyProgram.getPurchasingValue() == 0 ? 1 : loyaltyProgram.getPurchasingValue());
                    _receiptAmount += paymentMethod.getPayAmount();
                    _redeemPoint += paymentMethod.getPayAmount() / (loyaltyProgram.getPurchasingValue() == 0 ? 1 : loyaltyProgram.getPurchasingValue());
                } else {
                    if(receipt1.getCustomer().getLoyaltyStatus() == 1 && paymentMethod.getLoyaltyEnable() == 1) {
                        // Earned points are the amount paid divided by the bill value, with 0
                        // treated as 1. Points are earned only when both the customer and this
                        // payment method have loyalty enabled. For example, 50 paid at a bill
                        // value of 10 adds 5 points.
                        _point += paymentMethod.getPayAmount() / (loyaltyProgram.getBillValue() == 0 ? 1 : loyaltyProgram.getBillValue());
                        _earnPoint += paymentMethod.getPayAmount() / (loyaltyProgram.getBillValue() == 0 ? 1 : loyaltyProgram.getBillValue());
                        _receiptAmount += paymentMethod.getPayAmount();

                        Log.d("DataBase2","_insertPaymentMethods_ point = " + _point);
                        Log.d("DataBase2","_insertPaymentMethods_ getBillValue = " + loyaltyProgram.getBillValue());

                    }
                }
            }else {
                // With no loyalty program, a points payment is counted one to one: 20 paid removes
                // 20 points.
                if (paymentMethod.getPaymentMethod().equals(PaymentMethod.pointsPayment)) {
                    _point -= paymentMethod.getPayAmount();
                    _receiptAmount += paymentMethod.getPayAmount();
                    _redeemPoint += paymentMethod.getPayAmount();
                }
            }

        }

        // Only the net change decides whether anything is written. If 5 points are earned and 5
        // redeemed, the net is 0, so no InvoicePoint row is saved and the customer is not updated.
        if (_point != 0.0) {
            ReceiptPoint receiptPoint = new ReceiptPoint();
            receiptPoint.setMainInvoiceNumber(receipt1.getMainInvoiceNumber());
            receiptPoint.setDate(receipt1.getDate());
            receiptPoint.setCustomerId(receipt1.getCustomer().getCustomerId());
            receiptPoint.setReceiptAmount(_receiptAmount);
            receiptPoint.setAddedPoint(_point);
            receiptPoint.setEarnPoint(_earnPoint);
            receiptPoint.setRedeemPoint(_redeemPoint);
            saveReceiptPoint(db, receiptPoint);

            Log.d("DataBase2", "_insertPaymentMethods_ " + _point);

            ContentValues points = new ContentValues();
            // Both balance columns are set from the customer's loyalty points as held in memory
            // plus the net change. They are not read back from the table first.
            points.put("total_loyalty_point", receipt1.getCustomer().getLoyaltyPoint() + _point);
            points.put("loyalty_point", receipt1.getCustomer().getLoyaltyPoint() + _point);

            db.update("Customer", points, "customer_id = ?",
                    new String[]{String.valueOf(receipt1.getCustomer().getCustomerId())});
        }

        return query.toString();
    }

    private static void saveReceiptPoint(SQLiteDatabase db, ReceiptPoint receiptPoint) {
        ContentValues receiptPointContent = new ContentValues();

        receiptPointContent.put("mainInvoiceNumber", receiptPoint.getMainInvoiceNumber());
        receiptPointContent.put("added_date", receiptPoint.getDate());
        receiptPointContent.put("customer_id", receiptPoint.getCustomerId());
        receiptPointContent.put("invoice_amount", receiptPoint.getReceiptAmount());
        receiptPointContent.put("added_point", receiptPoint.getAddedPoint());
        receiptPointContent.put("loyalty_level", receiptPoint.getLoyaltyLevel());
        receiptPointContent.put("invoice_earn_point", receiptPoint.getEarnPoint());
        receiptPointContent.put("invoice_redeem_point", receiptPoint.getRedeemPoint());

        // insert reports a failure through its return value, which is not checked here.
        db.insert("InvoicePoint", null, receiptPointContent);
    }

    /**
     * Returns an empty string when the bill has no table codes. Otherwise it returns one tuple per
     * table.
     */
    private static String addSelectedTable(Context context, OpenBillReceipt openBillReceipt) {

        if(openBillReceipt.getTableCodes().isEmpty()){
            return "";
        }else {

            // The split removes spaces around the commas, so "T1 , T2" gives "T1" and "T2".
            String tableCodeList[] = openBillReceipt.getTableCodes().split("\\s*,\\s*");

            StringBuilder query = new StringBuilder();
            String prefix = "";

            for (String tableCode : tableCodeList) {
                query.append(prefix);
                prefix = ",";
                query.append("(");
                query.append(DatabaseUtils.sqlEscapeString(openBillReceipt.getMainInvoiceNumber()));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(openBillReceipt.getBillType()));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(tableCode));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(""));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(""));
                query.append(",");
                query.append("0");
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(openBillReceipt.getOriginalLicenseKey()));
                query.append(",");
                // A table with no floor entry gets an empty floor code.
                String floorCode = ReceiptDynamicData.getInstance().getFloorIDHashMap().get(tableCode) == null ? "" : ReceiptDynamicData.getInstance().getFloorIDHashMap().get(tableCode);
                query.append(DatabaseUtils.sqlEscapeString(floorCode));
                query.append(")");
            }
            // The floor map is cleared after it is used, so a second call sees no floor codes.
            ReceiptDynamicData.getInstance().setFloorIDHashMap(new HashMap<>());
            return query.toString();
        }


    }

    /**
     * This is true only if at least one KotTemp row was removed and the child tables report
     * success. The database is opened and closed through the shared manager.
     */
    public static boolean deleteUnSuccessKOTItemRecord(String mainInvoiceNumber){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean tempDetail = db.delete("KotTemp","MainInvoiceNumber" + " = "
                + DatabaseUtils.sqlEscapeString(mainInvoiceNumber), null) > 0;
        boolean addons = deleteUnSuccessChildTableRecords(db, mainInvoiceNumber);
        DatabaseManager.getInstance().closeDatabase();
        return tempDetail && addons;
    }

    /**
     * Same rule as the KOT cleanup, applied to customerOrder rows.
     */
    public static boolean deleteUnSuccessCOItemRecord(String mainInvoiceNumber){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean tempDetail = db.delete("customerOrder","MainInvoiceNumber" + " = "
                + DatabaseUtils.sqlEscapeString(mainInvoiceNumber), null) > 0;
        boolean addons = deleteUnSuccessChildTableRecords(db, mainInvoiceNumber);
        DatabaseManager.getInstance().closeDatabase();
        return tempDetail && addons;
    }

    /**
     * Same rule, applied to Invoice rows.
     */
    public static boolean deleteUnSuccessReceiptItemRecord(String mainInvoiceNumber){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean tempDetail = db.delete("Invoice","MainInvoiceNumber" + " = "
                + DatabaseUtils.sqlEscapeString(mainInvoiceNumber), null) > 0;
        boolean addons = deleteUnSuccessChildTableRecords(db, mainInvoiceNumber);
        DatabaseManager.getInstance().closeDatabase();
        return tempDetail && addons;
    }
}
