/*
 * Turns an open-bill receipt and everything nested in it into one JSON object string.
 * convertToJSON, the only public method, writes the receipt's own fields in a fixed key order. For
 * the customer, employee, terminal, loyalty point record and each list, it appends a finished
 * fragment returned by a private helper. Every list helper joins its elements with a comma prefix
 * and calls a same-named overload for one element, which Java selects by argument type; item
 * entries nest modifier and tax arrays in turn. All methods are static and keep no state, each
 * building its own StringBuilder.
 */
package com.norvenex.util;

import com.norvenex.adapter.Employe;
import com.norvenex.adapter.Terminal;
import com.norvenex.models.Customer1;
import com.norvenex.models.Discount1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.Modifier;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.ReceiptPoint;
import com.norvenex.models.ReceiptTaxAndCharge;
import com.norvenex.models.SelectedReservationModel;

import java.util.List;

/**
 * Builds the open-bill JSON text by hand with StringBuilder. Each value is written in its toString
 * form. Text values go inside quotes as given (notes and remarks JSON-escaped), and numbers and booleans are written bare.
 */
public class OpenBillJSON {

    /**
     * Each nested helper is called directly on a getter's result, so the receipt's customer,
     * employee, terminal, receipt point and all five lists must be non-null; otherwise a
     * NullPointerException stops the build partway and no string is returned. An empty list gives
     * [] for its key.
     */
    public static String convertToJSON(OpenBillReceipt receipt){

        // One builder collects the whole object; nested helpers return complete fragments with
        // their own braces or brackets, so they are appended as they are.
        StringBuilder json = new StringBuilder("{");
        // Each fragment closes the quote of the previous value and opens the next one, so quoted
        // and bare keys must stay paired. A key after a quoted value starts with a quote and a
        // comma; a key after a bare value starts with just a comma. For example, isCompleteInvoice
        // is bare, so isCancelInvoice starts with a comma. Moving or retyping a field means
        // editing its own fragment and the leading part of the next one. The key channelID is
        // filled from getEComOrderChannelName. invoiceNumber is written bare while the other
        // invoice numbers are quoted.
        json.append("\"billType\":\"").append(receipt.getBillType())
        .append("\",\"receiptName\":\"").append(receipt.getReceiptName())
        .append("\",\"isCompleteInvoice\":").append(receipt.getIsCompleteInvoice())
        .append(",\"isCancelInvoice\":").append(receipt.getIsCancelInvoice())
        .append(",\"mergePOSKey\":\"").append(receipt.getMergePOSKey())
        .append("\",\"splitPOSKey\":\"").append(receipt.getSplitPOSKey())
        .append("\",\"mergeInvoiceNumber\":\"").append(receipt.getMergeInvoiceNumber())
        .append("\",\"splitInvoiceNumber\":\"").append(receipt.getSplitInvoiceNumber())
        .append("\",\"originalMainInvoiceNumber\":\"").append(receipt.getOriginalMainInvoiceNumber())
        .append("\",\"lastEditLicenseKey\":\"").append(receipt.getLastEditLicenseKey())
        .append("\",\"createdBY\":\"").append(receipt.getCreatedBY())
        .append("\",\"dueDateTime\":\"").append(receipt.getDueDateTime())
        .append("\",\"startDateTime\":\"").append(receipt.getStartDateTime())
        .append("\",\"endDateTime\":\"").append(receipt.getEndDateTime())
        .append("\",\"orderNumber\":\"").append(receipt.getOrderNumber())
        .append("\",\"uniqueNumber\":\"").append(receipt.getUniqueNumber())
        .append("\",\"channelID\":\"").append(receipt.getEComOrderChannelName())
        .append("\",\"isEditReceipt\":").append(receipt.getIsEditReceipt())
        .append(",\"receiptPaymentProcessingType\":").append(receipt.getReceiptPaymentProcessingType())
        .append(",\"receiptType\":").append(receipt.getReceiptType())
        .append(",\"receiptPrintingType\":").append(receipt.getReceiptPrintingType())
        .append(",\"mainInvoiceNumber\":\"").append(receipt.getMainInvoiceNumber())
        .append("\",\"invoiceNumber\":").append(receipt.getInvoiceNumber())
        .append(",\"tempInvoiceNumber\":\"").append(receipt.getTempInvoiceNumber())
        .append("\",\"invoiceNumberReference\":\"").append(receipt.getInvoiceNumberReference())
        .append("\",\"kotNumber\":\"").append(receipt.getKotNumber())
        .append("\",\"dateTime\":\"").append(receipt.getDateTime())
        .append("\",\"date\":\"").append(receipt.getDate())
        .append("\",\"time\":\"").append(receipt.getTime())
        .append("\",\"invoiceLastAction\":\"").append(receipt.getInvoiceLastAction())
        .append("\",\"billNote\":\"").append(escapeJSON(receipt.getBillNote()))
        .append("\",\"originalLicenseKey\":\"").append(receipt.getOriginalLicenseKey())
        .append("\",\"locationId\":\"").append(receipt.getLocationId())
        .append("\",\"tableCodes\":\"").append(receipt.getTableCodes())
        .append("\",\"cashier\":\"").append(receipt.getCashier())
        .append("\",\"assignEmployee\":\"").append(receipt.getAssignEmployee())
        .append("\",\"orderType\":\"").append(receipt.getOrderType())
        .append("\",\"receiptTotal\":").append(receipt.getReceiptTotal())
        .append(",\"receiptPaidValue\":").append(receipt.getReceiptPaidValue())
        .append(",\"numberOfItem\":").append(receipt.getNumberOfItem())
        .append(",\"numberOfQty\":").append(receipt.getNumberOfQty())
        .append(",\"isSplitPayment\":").append(receipt.isSplitPayment())
        .append(",\"isSplit\":").append(receipt.isSplit())
        .append(",\"creditAmount\":").append(receipt.getCreditAmount())
        .append(",\"isBackup\":").append(receipt.getIsBackup())
        .append(",\"customer\":").append(convertToCustomerJSON(receipt.getCustomer()))
        .append(",\"employeeAssigned\":").append(convertToEmployeeJSON(receipt.getEmployeeAssigned()) )
        .append(",\"terminal\":").append(convertToTerminalJSON(receipt.getTerminal()))
        .append(",\"receiptPoint\":").append(convertToReceiptPointJSON(receipt.getReceiptPoint()))
        .append(",\"discountList\":").append(convertListToDiscountJSON(receipt.getDiscountList()))
        .append(",\"receiptTaxAndChargeList\":").append(convertListToReceiptTaxAndChargeJSON(receipt.getReceiptTaxAndChargeList()))
        .append(",\"receiptItemList\":").append(convertListToReceiptItemJSON(receipt.getReceiptItemList()) )
        .append(",\"selectedReservationList\":").append(convertListReservationToJSON(receipt.getSelectedReservationList()))
        .append(",\"fixedCharges\":").append(convertListToTaxJSON(receipt.getFixedCharges()))
        .append("}");
        return json.toString();
    }

    /**
     * Writes the customer object. customerCode is last, so its closing quote is appended on its
     * own before the brace. Only notes goes through escapeJSON; other text fields are appended in
     * their StringBuilder form, so a null one appears as the quoted word null. loyaltyPoint,
     * totalLoyaltyPoint, customerOutstanding, loyaltyStatus and customerAttachToShop are bare,
     * while creditLimit is quoted.
     */
    private static String convertToCustomerJSON(Customer1 customer){
        StringBuilder json = new StringBuilder("{");
        json.append("\"customerId\":\"").append(customer.getCustomerId())
                .append("\",\"customerFirstName\":\"").append(customer.getCustomerFirstName())
                .append("\",\"customerLastName\":\"").append(customer.getCustomerLastName())
                .append("\",\"phone\":\"").append(customer.getPhone())
                .append("\",\"email\":\"").append(customer.getEmail())
                .append("\",\"companyName\":\"").append(customer.getCompanyName())
                .append("\",\"address\":\"").append(customer.getAddress())
                .append("\",\"city\":\"").append(customer.getCity())
                .append("\",\"region\":\"").append(customer.getRegion())
                .append("\",\"postalCode\":\"").append(customer.getPostalCode())
                .append("\",\"country\":\"").append(customer.getCountry())
                .append("\",\"notes\":\"").append(escapeJSON(customer.getNotes()))
                .append("\",\"loyaltyProgram\":\"").append(customer.getLoyaltyProgram())
                .append("\",\"loyaltyPoint\":").append(customer.getLoyaltyPoint())
                .append(",\"totalLoyaltyPoint\":").append(customer.getTotalLoyaltyPoint())
                .append(",\"customerOutstanding\":").append(customer.getCustomerOutstanding())
                .append(",\"loyaltyStatus\":").append(customer.getLoyaltyStatus())
                .append(",\"image\":\"").append(customer.getImage())
                .append("\",\"creditLimit\":\"").append(customer.getCreditLimit())
                .append("\",\"customerBusinessName\":\"").append(customer.getCustomerBusinessName())
                .append("\",\"customerBirthday\":\"").append(customer.getCustomerBirthday())
                .append("\",\"customerAttachToShop\":").append(customer.getCustomerAttachToShop())
                .append(",\"customerCode\":\"").append(customer.getCustomerCode()).append("\"")
                .append("}");

        return json.toString();
    }

    /**
     * Writes the assigned employee. name, id, contactNo, type and dateTime are quoted; delete_flag
     * and isBackup are bare, and the closing brace follows isBackup directly.
     */
    private static String convertToEmployeeJSON(Employe employe){
        StringBuilder json = new StringBuilder("{");

        json.append("\"name\":\"").append(employe.getName())
        .append("\",\"id\":\"").append(employe.getId())
        .append("\",\"contactNo\":\"").append(employe.getContactNo())
        .append("\",\"type\":\"").append(employe.getType())
        .append("\",\"dateTime\":\"").append(employe.getDateTime())
        .append("\",\"delete_flag\":").append(employe.getDelete_flag())
        .append(",\"isBackup\":").append(employe.getIsBackup())
        .append("}");

        return  json.toString();
    }

    /**
     * All terminal fields are quoted, so the last value ends with the quote and brace together.
     */
    private static String convertToTerminalJSON(Terminal terminal){

        StringBuilder json = new StringBuilder("{");

        json.append("\"terminal_id\":\"").append(terminal.getTerminal_id())
        .append("\",\"terminal_name\":\"").append(terminal.getTerminal_name())
        .append("\",\"download_url\":\"").append(terminal.getDownload_url())
        .append("\",\"backup_time\":\"").append(terminal.getBackup_time())
        .append("\",\"file_type\":\"").append(terminal.getFile_type())
        .append("\",\"app_type\":\"").append(terminal.getApp_type())
        .append("\",\"current_app_version\":\"").append(terminal.getCurrent_app_version())
        .append("\"}");
        return json.toString();
    }

    /**
     * The loyalty record mixes types: receiptAmount, addedPoint, earnPoint and redeemPoint are
     * bare, while loyaltyLevel between them is quoted. That is why the loyaltyLevel key starts
     * with a comma and the key after it starts with a quote.
     */
    private static String convertToReceiptPointJSON(ReceiptPoint receiptPoint){

        StringBuilder json = new StringBuilder("{");

        json.append("\"mainInvoiceNumber\":\"").append(receiptPoint.getMainInvoiceNumber())
        .append("\",\"date\":\"").append(receiptPoint.getDate())
        .append("\",\"customerId\":\"").append(receiptPoint.getCustomerId())
        .append("\",\"receiptAmount\":").append(receiptPoint.getReceiptAmount())
        .append(",\"addedPoint\":").append(receiptPoint.getAddedPoint())
        .append(",\"loyaltyLevel\":\"").append(receiptPoint.getLoyaltyLevel())
        .append("\",\"earnPoint\":").append(receiptPoint.getEarnPoint())
        .append(",\"redeemPoint\":").append(receiptPoint.getRedeemPoint())
        .append("}");

        return json.toString();
    }

    /**
     * This is the list form of the overloaded discount writer. The loop variable is a Discount1,
     * so the inner call resolves to the single-object overload rather than recursing.
     */
    private static String convertListToDiscountJSON(List<Discount1> list){
        StringBuilder json = new StringBuilder("[");
        // prefix is empty for the first element and a comma afterwards, so commas fall only
        // between elements. Example: two discounts give [{...},{...}], and an empty list gives [].
        String prefix = "";

        for (Discount1 discount1 : list){

            json.append(prefix);
            prefix = ",";
            json.append(convertListToDiscountJSON(discount1));
        }

        json.append("]");
        return json.toString();
    }

    /**
     * Writes one discount. id, calculatedDiscountValue, billType, discountRecordType, tempTableId,
     * discountValue, applyToInvoice and customerOn are bare; all other fields are quoted.
     */
    private static String convertListToDiscountJSON(Discount1 discount1){
        StringBuilder json = new StringBuilder("{");

        json.append("\"id\":").append(discount1.getId())
        .append(",\"mainInvoiceNumber\":\"").append(discount1.getMainInvoiceNumber())
        .append("\",\"calculatedDiscountValue\":").append(discount1.getCalculatedDiscountValue())
        .append(",\"locationId\":\"").append(discount1.getLocationId())
        .append("\",\"originalLineNo\":\"").append(discount1.getOriginalLineNo())
        .append("\",\"billType\":").append(discount1.getBillType())
        .append(",\"discountRecordType\":").append(discount1.getDiscountRecordType())
        .append(",\"licenseKey\":\"").append(discount1.getLicenseKey())
        .append("\",\"tempTableId\":").append(discount1.getTempTableId())
        .append(",\"planId\":\"").append(discount1.getPlanId())
        .append("\",\"planName\":\"").append(discount1.getPlanName())
        .append("\",\"planType\":\"").append(discount1.getPlanType())
        .append("\",\"discountType\":\"").append(discount1.getDiscountType())
        .append("\",\"discountValue\":").append(discount1.getDiscountValue())
        .append(",\"applyToInvoice\":").append(discount1.getApplyToInvoice())
        .append(",\"customerOn\":").append(discount1.getCustomerOn())
        .append("}");

        return json.toString();
    }

    /**
     * Uses the same comma-prefix loop as the discount list, but the element writer has a distinct
     * name here, so no overload is involved.
     */
    private static String convertListToReceiptTaxAndChargeJSON(List<ReceiptTaxAndCharge> list){
        StringBuilder json = new StringBuilder("[");
        String prefix ="";

        for (ReceiptTaxAndCharge receiptTaxAndCharge : list){
            json.append(prefix);
            prefix = ",";
            json.append(convertReceiptTaxAndChargeJSON(receiptTaxAndCharge));
        }

        json.append("]");

        return json.toString();
    }

    /**
     * Writes one tax or charge line; only name and category are quoted, and every other field is
     * written bare.
     */
    private static String convertReceiptTaxAndChargeJSON(ReceiptTaxAndCharge receiptTaxAndCharge){

        StringBuilder json = new StringBuilder("{");
        json.append("\"name\":\"").append(receiptTaxAndCharge.getName())
        .append("\",\"type\":").append(receiptTaxAndCharge.getType())
        .append(",\"attachedManuallyAutomatically\":").append(receiptTaxAndCharge.getAttachedManuallyAutomatically())
        .append(",\"value\":").append(receiptTaxAndCharge.getValue())
        .append(",\"category\":\"").append(receiptTaxAndCharge.getCategory())
        .append("\",\"applyToSubTotalGranTotal\":").append(receiptTaxAndCharge.getApplyToSubTotalGranTotal())
        .append(",\"attachedToTheReceiptIncludeInTheReceipt\":").append(receiptTaxAndCharge.getAttachedToTheReceiptIncludeInTheReceipt())
        .append("}");
        return json.toString();

    }

    /**
     * Writes one receipt item and embeds its modifier and tax lists as arrays through their list
     * helpers, so an item's modifierList and itemTaxList must be non-null. Among the item's text
     * fields, only itemRemark goes through escapeJSON.
     */
    private static String convertListToReceiptItemJSON(ReceiptItem1 receiptItem1){

        StringBuilder json = new StringBuilder("{");

        json.append("\"itemPrice\":").append(receiptItem1.getItemPrice())
                .append(",\"creditNote\":").append(receiptItem1.getCreditNote())
                .append(",\"itemOrder\":").append(receiptItem1.getItemOrder())
                .append(",\"creditNoteQty\":").append(receiptItem1.getCreditNoteQty())
                .append(",\"creditNoteValue\":").append(receiptItem1.getCreditNoteValue())
                .append(",\"crnId\":\"").append(receiptItem1.getCrnId())
                .append("\",\"originalLineNo\":\"").append(receiptItem1.getOriginalLineNo())
                .append("\",\"selectedQuantity\":").append(receiptItem1.getSelectedQuantity())
                .append(",\"kotNote\":\"").append(receiptItem1.getKotNote())
                .append("\",\"itemRemark\":\"").append(escapeJSON(receiptItem1.getItemRemark()))
                .append("\",\"uniqueId\":").append(receiptItem1.getUniqueId())
                .append(",\"modifierList\":").append(convertListToModifierJSON(receiptItem1.getModifierList()))
                .append(",\"itemTaxList\":").append(convertListToTaxJSON(receiptItem1.getItemTaxList()))
                .append("}");

        return json.toString();
    }

    /**
     * Loops over the items and emits each one through the single-item overload, chosen because the
     * loop variable is a ReceiptItem1.
     */
    private static String convertListToReceiptItemJSON(List<ReceiptItem1> list){
        StringBuilder json = new StringBuilder("[");
        String prefix = "";

        for(ReceiptItem1 receiptItem1 : list){

            json.append(prefix);
            prefix = ",";

            json.append(convertListToReceiptItemJSON(receiptItem1));
        }

        json.append("]");

        return json.toString();
    }

    /**
     * Uses the same comma-prefix loop for the modifiers of one item.
     */
    private static String convertListToModifierJSON(List<Modifier> list){
        StringBuilder json = new StringBuilder("[");
        String prefix = "";

        for(Modifier modifier : list){

            json.append(prefix);
            prefix = ",";

            json.append(convertListToModifierJSON(modifier));
        }

        json.append("]");

        return json.toString();
    }

    /**
     * Writes one modifier. uniqueID is last and quoted, so its quote and the brace close together.
     */
    private static String convertListToModifierJSON(Modifier modifier){
        StringBuilder json = new StringBuilder("{");

        json.append("\"id\":").append(modifier.getId())
        .append(",\"isSelect\":").append(modifier.getIsSelect())
        .append(",\"code\":\"").append(modifier.getCode())
        .append("\",\"name\":\"").append(modifier.getName())
        .append("\",\"cost\":").append(modifier.getCost())
        .append(",\"price\":").append(modifier.getPrice())
        .append(",\"qty\":").append(modifier.getQty())
        .append(",\"status\":").append(modifier.getStatus())
        .append(",\"isBackup\":").append(modifier.getIsBackup())
        .append(",\"uniqueID\":\"").append(modifier.getUniqueID())
        .append("\"}");

        return json.toString();
    }

    /**
     * Serves both each item's itemTaxList and the receipt's fixedCharges, so a change to the
     * ItemTax layout changes both outputs.
     */
    private static String convertListToTaxJSON(List<ItemTax> list){
        StringBuilder json = new StringBuilder("[");
        String prefix = "";

        for(ItemTax itemTax : list){

            json.append(prefix);
            prefix = ",";

            json.append(convertListToTaxJSON(itemTax));
        }

        json.append("]");

        return json.toString();
    }

    /**
     * Writes one ItemTax. taxMapTableId, taxMode, isVat, isAttached and taxPercentage are bare,
     * while taxCode, taxName, productCode and taxValueType are quoted.
     */
    private static String convertListToTaxJSON(ItemTax itemTax){
        StringBuilder json = new StringBuilder("{");

        json.append("\"taxMapTableId\":").append(itemTax.getTaxMapTableId())
        .append(",\"taxCode\":\"").append(itemTax.getTaxCode())
        .append("\",\"taxName\":\"").append(itemTax.getTaxName())
        .append("\",\"productCode\":\"").append(itemTax.getProductCode())
        .append("\",\"taxMode\":").append(itemTax.getTaxMode())
        .append(",\"isVat\":").append(itemTax.getIsVat())
        .append(",\"isAttached\":").append(itemTax.getIsAttached())
        .append(",\"taxPercentage\":").append(itemTax.getTaxPercentage())
        .append(",\"taxValueType\":\"").append(itemTax.getTaxValueType())
        .append("\"}");

        return json.toString();
    }

    /**
     * Uses the same prefix loop for reservations, selecting the single-object overload by element
     * type.
     */
    private static String convertListReservationToJSON(List<SelectedReservationModel> list){
        StringBuilder json = new StringBuilder("[");
        String prefix = "";

        for(SelectedReservationModel selectedReservationModel : list){

            json.append(prefix);
            prefix = ",";

            json.append(convertListReservationToJSON(selectedReservationModel));
        }

        json.append("]");
        return json.toString();
    }

    /**
     * Writes only two fields: id bare and code quoted. For example, id 7 and code T1 give
     * {"id":7,"code":"T1"}.
     */
    private static String convertListReservationToJSON(SelectedReservationModel res){
        StringBuilder json = new StringBuilder("{");

        json.append("\"id\":").append(res.getId())
                .append(",\"code\":\"")
                .append(res.getCode())
                .append("\"}");

        return json.toString();
    }

    /**
     * Escapes a value's text form for use inside a JSON string. A null value becomes "null".
     */
    private static String escapeJSON(Object value){
        // Escaping works on the value's text form, so non-string values are converted first and
        // then escaped like any string.
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder();
        // Quote and backslash get a backslash in front, and newline, carriage return and tab use
        // their short forms. Other characters are handled below. Example: a remark made of 2" pipe
        // followed by a newline becomes 2\" pipe\n.
        for (char c : text.toCharArray()){
            switch (c){
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
            }
        }
        return out.toString();
    }
}
