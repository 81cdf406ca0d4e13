/*
 * Builds a JSON text of an open bill for the customer display by joining strings by hand.
 * convertToJSON writes the status code, display settings read from the ProfileData singleton, and
 * the bill's header and totals. It then nests objects built by private helpers for the customer,
 * terminal and receipt points, and an array of receipt items. Each item object in turn nests
 * arrays of its modifiers and taxes, built with the same comma-joining loop. Text fields pass
 * through Utility.encodeString, while ids, dates, URLs and numbers are inserted as they come, and
 * no state is kept between calls.
 */
package com.norvenex.util;

import com.norvenex.adapter.Terminal;
import com.norvenex.models.Customer1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.Modifier;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.ReceiptPoint;

import java.util.List;

public class CDOpenBillJson {

    /**
     * Status codes for the receiptStatus argument; convertToJSON writes that argument verbatim and
     * does not check that it is one of these three.
     */
    public final static int PENDING = 0;
    public final static int PAYMENT = 1;
    public final static int FINISHED = 2;

    /**
     * Every object reached here must be non-null: openBill, its receipt wrapper, customer,
     * terminal, receipt point and item list are all dereferenced without checks, so a null one
     * ends in a NullPointerException.
     */
    public static String convertToJSON(
            OpenBillReceipt openBill,
            int receiptStatus
    ){
        // Background and logo URLs are the base URL joined straight to the file name, so any slash
        // between them must already be in one of the two values. The discount sum is in
        // parentheses so numeric totals add before being appended: 2.5 and 1.0 give 3.5 rather
        // than the text 2.51.0. Keys are written in a fixed order, and the last entry,
        // receiptItemList, has no trailing comma, so a new field must go before it or bring its
        // own comma.
        String convertTextToJSON = "{"

                + "\"receiptStatus\":" + receiptStatus + ","

                + "\"customerDisplayHeader\":\"" + Utility.encodeString(ProfileData.getInstance().getSecondDisplayHeader()) + "\","
                + "\"customerDisplayBg\":\"" + ProfileData.getInstance().getCustomerDisplayImageBaseUrl() + ProfileData.getInstance().getCustomerDisplayBgLogo() + "\","
                + "\"customerDisplayLogo\":\"" + ProfileData.getInstance().getCustomerDisplayImageBaseUrl() + ProfileData.getInstance().getCustomerDisplayLogo() + "\","
                + "\"decimalSeparator\":\"" + ProfileData.getInstance().getDecimalSeparator() + "\","
                + "\"thousandSeparator\":\"" + ProfileData.getInstance().getThousandSeparator() + "\","
                + "\"decimalPlaces\":\"" + ProfileData.getInstance().getDecimalPlaces() + "\","
                + "\"language\":\"" + CommonMethod.LanguageUtils.getDeviceLanguage() + "\","

                + "\"receiptName\":\"" + Utility.encodeString(openBill.getReceiptName()) + "\","
                + "\"createdBY\":\"" + Utility.encodeString(openBill.getCreatedBY()) + "\","
                + "\"mainInvoiceNumber\":\"" + openBill.getMainInvoiceNumber() + "\","
                + "\"dateTime\":\"" + openBill.getDateTime() + "\","
                + "\"billNote\":\"" + Utility.encodeString(openBill.getBillNote()) + "\","
                + "\"cashier\":\"" + Utility.encodeString(openBill.getCashier()) + "\","
                + "\"orderType\":\"" + Utility.encodeString(openBill.getOrderType()) + "\","

                + "\"subTotal\":" + openBill.getReceiptWrapper().getReceiptTaxableSubtotal() + ","
                + "\"discount\":" + (openBill.getReceiptWrapper().getTotalLineDiscount()+openBill.getReceiptWrapper().getTotalReceiptDiscount()) + ","
                + "\"tax\":" + openBill.getReceiptWrapper().getTotalItemsTax() + ","
                + "\"receiptTotal\":" + openBill.getReceiptWrapper().getReceiptGrandTotal() + ","
                + "\"numberOfItem\":" + openBill.getNumberOfItem() + ","
                + "\"numberOfQty\":" + openBill.getNumberOfQty() + ","
                + "\"receiptPaidValue\":" + openBill.getReceiptWrapper().getPaidValue() + ","
                + "\"balance\":" + openBill.getReceiptWrapper().getBalanceValue() + ","
                + "\"customer\":" + convertToCustomerJSON(openBill.getCustomer()) + ","

                + "\"terminal\":" + convertToTerminalJSON(openBill.getTerminal()) + ","

                + "\"receiptPoint\":" + convertToReceiptPointJSON(openBill.getReceiptPoint()) + ","

                + "\"receiptItemList\":" + convertListToReceiptItemJSON(openBill.getReceiptItemList())

                + "}";
        return convertTextToJSON;
    }

    /**
     * Builds the nested customer object. Name, phone, email and code go through encodeString,
     * customerId and creditLimit are quoted but not encoded, and the loyalty and outstanding
     * figures are written bare.
     */
    private static String convertToCustomerJSON(Customer1 customer) {
        String convertTextToJSON = "{"
                + "\"customerId\":\"" + customer.getCustomerId() + "\","
                + "\"customerFirstName\":\"" + Utility.encodeString(customer.getCustomerFirstName()) + "\","
                + "\"customerLastName\":\"" + Utility.encodeString(customer.getCustomerLastName()) + "\","
                + "\"phone\":\"" + Utility.encodeString(customer.getPhone()) + "\","
                + "\"email\":\"" + Utility.encodeString(customer.getEmail()) + "\","
                + "\"loyaltyPoint\":" + customer.getLoyaltyPoint() + ","
                + "\"totalLoyaltyPoint\":" + customer.getTotalLoyaltyPoint() + ","
                + "\"customerOutstanding\":" + customer.getCustomerOutstanding() + ","
                + "\"loyaltyStatus\":" + customer.getLoyaltyStatus() + ","
                + "\"creditLimit\":\"" + customer.getCreditLimit() + "\","
                + "\"customerCode\":\"" + Utility.encodeString(customer.getCustomerCode()) + "\""
                + "}";
        return convertTextToJSON;
    }

    /**
     * Every terminal field is quoted, so even the id becomes a JSON string; only terminal_name is
     * encoded.
     */
    private static String convertToTerminalJSON(Terminal terminal) {
        String convertTextToJSON = "{"
                + "\"terminal_id\":\"" + terminal.getTerminal_id() + "\","
                + "\"terminal_name\":\"" + Utility.encodeString(terminal.getTerminal_name()) + "\","
                + "\"download_url\":\"" + terminal.getDownload_url() + "\","
                + "\"backup_time\":\"" + terminal.getBackup_time() + "\","
                + "\"file_type\":\"" + terminal.getFile_type() + "\","
                + "\"app_type\":\"" + terminal.getApp_type() + "\","
                + "\"current_app_version\":\"" + terminal.getCurrent_app_version() + "\""
                + "}";
        return convertTextToJSON;
    }

    /**
     * Receipt amount and point counts are written unquoted as numbers, while the invoice number,
     * date, customer id and loyalty level are quoted.
     */
    private static String convertToReceiptPointJSON(ReceiptPoint receiptPoint) {
        String convertTextToJSON = "{"
                + "\"mainInvoiceNumber\":\"" + receiptPoint.getMainInvoiceNumber() + "\","
                + "\"date\":\"" + receiptPoint.getDate() + "\","
                + "\"customerId\":\"" + receiptPoint.getCustomerId() + "\","
                + "\"receiptAmount\":" + receiptPoint.getReceiptAmount() + ","
                + "\"addedPoint\":" + receiptPoint.getAddedPoint() + ","
                + "\"loyaltyLevel\":\"" + receiptPoint.getLoyaltyLevel() + "\","
                + "\"earnPoint\":" + receiptPoint.getEarnPoint() + ","
                + "\"redeemPoint\":" + receiptPoint.getRedeemPoint()
                + "}";
        return convertTextToJSON;
    }

    /**
     * Joins each item's object into a JSON array. The call inside the loop resolves to the
     * single-item overload, not to this method, so there is no recursion.
     */
    private static String convertListToReceiptItemJSON(List<ReceiptItem1> receiptItemList) {
        String convertTextToJSON = "[";
        String androidJSON = "";
        for (ReceiptItem1 receiptItem1 : receiptItemList) {
            // A comma goes before every element except the first. This works because each element
            // text starts with a brace and is never empty, so the emptiness check is false after
            // the first pass. For items a, b and c the text grows as a, then a,b, then a,b,c,
            // giving [a,b,c]; an empty list gives [].
            androidJSON += androidJSON.isEmpty() ? "" : ",";
            androidJSON += convertListToReceiptItemJSON(receiptItem1);
        }
        convertTextToJSON += androidJSON + "]";
        return convertTextToJSON;
    }

    /**
     * Builds one item object. Quantity, price, credit-note figures, order and uniqueId are bare
     * values, whereas crnId and originalLineNo are quoted strings. The two nested arrays come
     * last, with no comma after itemTaxList.
     */
    private static String convertListToReceiptItemJSON(ReceiptItem1 receiptItem) {
        String convertTextToJSON = "{"
                + "\"itemName\":\"" + Utility.encodeString(receiptItem.getProductName()) + "\","
                + "\"itemQty\":" + receiptItem.getSelectedQuantity() + ","
                + "\"itemPrice\":" + receiptItem.getItemPrice() + ","
                + "\"creditNote\":" + receiptItem.getCreditNote() + ","
                + "\"itemOrder\":" + receiptItem.getItemOrder() + ","
                + "\"creditNoteQty\":" + receiptItem.getCreditNoteQty() + ","
                + "\"creditNoteValue\":" + receiptItem.getCreditNoteValue() + ","
                + "\"crnId\":\"" + receiptItem.getCrnId() + "\","
                + "\"originalLineNo\":\"" + receiptItem.getOriginalLineNo() + "\","
                + "\"kotNote\":\"" + Utility.encodeString(receiptItem.getKotNote()) + "\","
                + "\"itemRemark\":\"" + Utility.encodeString(receiptItem.getItemRemark()) + "\","
                + "\"uniqueId\":" + receiptItem.getUniqueId() + ","

                + "\"modifierList\":" + convertListToModifierJSON(receiptItem.getModifierList()) + ","
                + "\"itemTaxList\":" + convertListToTaxJSON(receiptItem.getItemTaxList())

                + "}";
        return convertTextToJSON;
    }

    /**
     * Same comma-joining loop as the item list, here over modifiers. An empty list gives [], and
     * the call in the loop again picks the single-modifier overload.
     */
    private static String convertListToModifierJSON(List<Modifier> modifierList) {
        String modifierListJSON = "[";
        String androidJSON = "";
        for (Modifier cartModifier : modifierList) {
            androidJSON += androidJSON.isEmpty() ? "" : ",";
            androidJSON += convertListToModifierJSON(cartModifier);
        }
        modifierListJSON += androidJSON + "]";
        return modifierListJSON;
    }

    /**
     * Only the modifier name is encoded; code and uniqueID are quoted raw, and isSelect, isBackup
     * and status are written bare.
     */
    private static String convertListToModifierJSON(Modifier cartModifier) {
        String convertTextToJSON = "{"
                + "\"id\":" + cartModifier.getId() + ","
                + "\"isSelect\":" + cartModifier.getIsSelect() + ","
                + "\"code\":\"" + cartModifier.getCode() + "\","
                + "\"name\":\"" + Utility.encodeString(cartModifier.getName()) + "\","
                + "\"cost\":" + cartModifier.getCost() + ","
                + "\"price\":" + cartModifier.getPrice() + ","
                + "\"qty\":" + cartModifier.getQty() + ","
                + "\"status\":" + cartModifier.getStatus() + ","
                + "\"isBackup\":" + cartModifier.getIsBackup() + ","
                + "\"uniqueID\":\"" + cartModifier.getUniqueID() + "\""
                + "}";
        return convertTextToJSON;
    }

    /**
     * Builds the item's tax array with the same loop; the local named modifierListJSON holds the
     * tax text here.
     */
    private static String convertListToTaxJSON(List<ItemTax> taxList) {
        String modifierListJSON = "[";
        String androidJSON = "";
        for (ItemTax itemTax : taxList) {
            androidJSON += androidJSON.isEmpty() ? "" : ",";
            androidJSON += convertListToTaxJSON(itemTax);
        }
        modifierListJSON += androidJSON + "]";
        return modifierListJSON;
    }

    /**
     * Tax code, name and product code are encoded. taxMode, isVat, isAttached and taxPercentage
     * are written bare, and taxValueType is quoted without encoding.
     */
    private static String convertListToTaxJSON(ItemTax itemTax) {
        String convertTextToJSON = "{"
                + "\"taxMapTableId\":" + itemTax.getTaxMapTableId() + ","
                + "\"taxCode\":\"" + Utility.encodeString(itemTax.getTaxCode()) + "\","
                + "\"taxName\":\"" + Utility.encodeString(itemTax.getTaxName()) + "\","
                + "\"productCode\":\"" + Utility.encodeString(itemTax.getProductCode()) + "\","
                + "\"taxMode\":" + itemTax.getTaxMode() + ","
                + "\"isVat\":" + itemTax.getIsVat() + ","
                + "\"isAttached\":" + itemTax.getIsAttached() + ","
                + "\"taxPercentage\":" + itemTax.getTaxPercentage() + ","
                + "\"taxValueType\":\"" + itemTax.getTaxValueType() + "\""
                + "}";
        return convertTextToJSON;
    }
}
