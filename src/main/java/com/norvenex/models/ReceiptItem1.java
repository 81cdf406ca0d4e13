/*
 * Holds one sale line of a receipt on top of ProductNew, with its price, quantity, credit-note
 * fields, notes, and lists of modifiers, discounts, taxes, charges, combo and composite parts.
 * Quantity changes go through a ReceiptItemWrapper that is created on first use.
 * setSelectedQuantity hands the wrapper the old and the new quantity before it stores the new one.
 * The integer constants give the values that are stored in insertUpdate and itemWriteFrom.
 */
package com.norvenex.models;

import android.util.Log;

import com.norvenex.wrappers.ReceiptItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class ReceiptItem1 extends ProductNew {
    /**
     * Source value 2, which is also the starting value of itemWriteFrom.
     */
    public static int PRODUCT_LIST = 2;
    private static final String TAG = "ReceiptItem1";

    private String mainInvoiceNumber = "";
    private double itemPrice = 0;
    /**
     * A new line starts with creditNote set to 1, not 0.
     */
    private int creditNote = 1;
    private int itemOrder = 0;
    private double creditNoteQty = 0;
    private double creditNoteValue = 0;
    private String crnId = "";
    private String originalLineNo = "";
    /**
     * Starts at 1 so that a new line counts as one unit; the first call to setSelectedQuantity
     * reports 1 as the previous quantity.
     */
    private double selectedQuantity = 1;
    private String kotNote = "";
    private String itemRemark = "";
    public static int ITEM_INSERT_NEW_LINE = 1;
    public static int ITEM_UPDATE_EXISTING = 0;
    /**
     * Starts as ITEM_UPDATE_EXISTING (0); the only other value defined next to it is
     * ITEM_INSERT_NEW_LINE (1).
     */
    private int insertUpdate = ITEM_UPDATE_EXISTING;
    public static int ITEM_DELETE_ONLY = 2;
    public static int ITEM_CUSTOMIZE_DIALOG = 1;
    public static int COMBO_DIALOG = 3;
    /**
     * Starts as PRODUCT_LIST; ITEM_CUSTOMIZE_DIALOG and COMBO_DIALOG are the other source values
     * defined here.
     */
    private int itemWriteFrom = PRODUCT_LIST;
    private int isNewItem = 0;
    private int isCancelItem = 0;
    /**
     * Stays null until setPricingPlan is called, and the getter returns it unchanged.
     */
    private PricingPlan pricingPlan;
    private int uniqueId;

    /**
     * These lists start empty and non-null, but each setter stores the reference it is given, even
     * null, and most getters hand it back as is.
     */
    private List<Modifier> modifierList = new ArrayList<>();
    private List<Discount1> discountList = new ArrayList<>();
    private List<ItemTax> itemTaxList = new ArrayList<>();
    private List<TaxLineNumberMap> taxesLineNumberMap = new ArrayList<>();
    private List<TaxLineNumberMap> includeTaxesLineNumberMap = new ArrayList<>();
    private List<TaxLineNumberMap> chargesLineNumberMap = new ArrayList<>();
    private List<TaxLineNumberMap> includeChargesLineNumberMap = new ArrayList<>();
    private List<ComboItem> comboItemList = new ArrayList<>();
    private List<CompositeItemSale> compositeItemSaleList = new ArrayList<>();

    private List<CompositeItem> compositeItemList = new ArrayList<>();
    private List<KOTNote> selectedKOTNotes = new ArrayList<>();
    /**
     * Nested lines of this same type, stored apart from comboItemList.
     */
    private List<ReceiptItem1> selectedComboReceiptItems = new ArrayList<>();
    private int itemCreditNoteStatus = 0;

    /**
     * Built on first access by getReceiptItemWrapper, so callers should use the getter rather than
     * this field.
     */
    private ReceiptItemWrapper receiptItemWrapper;

    public int getItemCreditNoteStatus() {
        return itemCreditNoteStatus;
    }

    public void setItemCreditNoteStatus(int itemCreditNoteStatus) {
        this.itemCreditNoteStatus = itemCreditNoteStatus;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getCreditNote() {
        return creditNote;
    }

    public void setCreditNote(int creditNote) {
        this.creditNote = creditNote;
    }

    public double getCreditNoteQty() {
        return creditNoteQty;
    }

    public void setCreditNoteQty(double creditNoteQty) {
        this.creditNoteQty = creditNoteQty;
    }

    public double getCreditNoteValue() {
        return creditNoteValue;
    }

    public void setCreditNoteValue(double creditNoteValue) {
        this.creditNoteValue = creditNoteValue;
    }

    public String getCrnId() {
        return crnId;
    }

    public void setCrnId(String crnId) {
        this.crnId = crnId;
    }

    public String getOriginalLineNo() {
        return originalLineNo;
    }

    public void setOriginalLineNo(String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }

    public double getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(double selectedQuantity) {
        // Reads this.selectedQuantity before it is overwritten; e.g. going from 1 to 3 calls
        // itemSelectedQTYChange(1, 3), then setPreviousSelectedQTY(1), and only then stores 3.
        // Reordering would report 3 as both old and new.
        getReceiptItemWrapper().itemSelectedQTYChange(this.selectedQuantity, selectedQuantity);
        getReceiptItemWrapper().setPreviousSelectedQTY(this.selectedQuantity);
        this.selectedQuantity = selectedQuantity;

    }

    public String getKotNote() {
        // A null note is replaced by "" and stored, so later calls also return "".
        if (kotNote == null) {
            kotNote = "";
        }
        return kotNote;
    }

    public void setKotNote(String kotNote) {
        this.kotNote = kotNote;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public List<Modifier> getModifierList() {
        return modifierList;
    }

    /**
     * Joins modifier names with ", " and puts no separator before the first; names A, B, C give
     * "A, B, C", and an empty list gives "". A for-each over a null modifierList throws
     * NullPointerException.
     */
    public String getModifierListString() {
        String modifierString = "";
        for (Modifier modifier : modifierList) {
            // The separator depends on whether the text so far is empty, so an empty first name is
            // followed by no separator: names "" and "B" give "B".
            modifierString += (modifierString.isEmpty() ? "" : ", ") + modifier.getName();
        }
        return modifierString;
    }

    /**
     * Returns the same text as getModifierListString.
     */
    public String getAddonsStringList() {
        return getModifierListString();
    }

    public void setModifierList(List<Modifier> modifierList) {
        this.modifierList = modifierList;
    }

    public List<Discount1> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<Discount1> discountList) {
        // Logs each discount's record type at debug level before the list is stored; a null list
        // throws in this loop, so the old list is kept.
        for (Discount1 discount1 : discountList) {
            Log.d(TAG, "_setDiscountList_ " + discount1.getDiscountRecordType());
        }
        this.discountList = discountList;
    }

    public List<ItemTax> getItemTaxList() {
        return itemTaxList;
    }

    public void setItemTaxList(List<ItemTax> itemTaxList) {
        this.itemTaxList = itemTaxList;
    }

    public List<ComboItem> getComboItemList() {
        return comboItemList;
    }

    public void setComboItemList(List<ComboItem> comboItemList) {
        this.comboItemList = comboItemList;
    }

    public List<CompositeItemSale> getCompositeItemSaleList() {
        return compositeItemSaleList;
    }

    public void setCompositeItemSaleList(List<CompositeItemSale> compositeItemSaleList) {
        this.compositeItemSaleList = compositeItemSaleList;
    }

    public int getItemOrder() {
        return itemOrder;
    }

    public void setItemOrder(int itemOrder) {
        this.itemOrder = itemOrder;
    }

    public int getInsertUpdate() {
        return insertUpdate;
    }

    public void setInsertUpdate(int insertUpdate) {
        this.insertUpdate = insertUpdate;
    }

    public ReceiptItemWrapper getReceiptItemWrapper() {
        // The wrapper is built around this item once and then reused, so it keeps state such as
        // the previous quantity across calls.
        if (receiptItemWrapper == null) {
            receiptItemWrapper = new ReceiptItemWrapper(this);
        }
        return receiptItemWrapper;
    }

    /**
     * Replaces the shared wrapper; if null is passed, the next getReceiptItemWrapper call builds a
     * fresh one.
     */
    public void setReceiptItemWrapper(ReceiptItemWrapper receiptItemWrapper) {
        this.receiptItemWrapper = receiptItemWrapper;
    }

    public List<KOTNote> getSelectedKOTNotes() {
        // On null it returns a new empty list without storing it, so anything added to that list
        // is not kept on the item.
        return selectedKOTNotes == null ? new ArrayList<>() : selectedKOTNotes;
    }

    public void setSelectedKOTNotes(List<KOTNote> selectedKOTNotes) {
        this.selectedKOTNotes = selectedKOTNotes;
    }

    public List<TaxLineNumberMap> getTaxesLineNumberMap() {
        return taxesLineNumberMap;
    }

    public void setTaxesLineNumberMap(List<TaxLineNumberMap> taxesLineNumberMap) {
        this.taxesLineNumberMap = taxesLineNumberMap;
    }

    public List<TaxLineNumberMap> getIncludeTaxesLineNumberMap() {
        return includeTaxesLineNumberMap;
    }

    public void setIncludeTaxesLineNumberMap(List<TaxLineNumberMap> includeTaxesLineNumberMap) {
        this.includeTaxesLineNumberMap = includeTaxesLineNumberMap;
    }

    public List<TaxLineNumberMap> getChargesLineNumberMap() {
        return chargesLineNumberMap;
    }

    public void setChargesLineNumberMap(List<TaxLineNumberMap> chargesLineNumberMap) {
        this.chargesLineNumberMap = chargesLineNumberMap;
    }

    public List<TaxLineNumberMap> getIncludeChargesLineNumberMap() {
        return includeChargesLineNumberMap;
    }

    public void setIncludeChargesLineNumberMap(List<TaxLineNumberMap> includeChargesLineNumberMap) {
        this.includeChargesLineNumberMap = includeChargesLineNumberMap;
    }

    public List<CompositeItem> getCompositeItemList() {
        return compositeItemList;
    }

    public void setCompositeItemList(List<CompositeItem> compositeItemList) {
        this.compositeItemList = compositeItemList;
    }

    public List<ReceiptItem1> getSelectedComboReceiptItems() {
        return selectedComboReceiptItems;
    }

    public void setSelectedComboReceiptItems(List<ReceiptItem1> selectedComboReceiptItems) {
        this.selectedComboReceiptItems = selectedComboReceiptItems;
    }

    public int getIsNewItem() {
        return isNewItem;
    }

    public void setIsNewItem(int isNewItem) {
        this.isNewItem = isNewItem;
    }

    public int getIsCancelItem() {
        return isCancelItem;
    }

    public void setIsCancelItem(int isCancelItem) {
        this.isCancelItem = isCancelItem;
    }

    public PricingPlan getPricingPlan() {
        return pricingPlan;
    }

    public void setPricingPlan(PricingPlan pricingPlan) {
        this.pricingPlan = pricingPlan;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public int getItemWriteFrom() {
        return itemWriteFrom;
    }

    public void setItemWriteFrom(int itemWriteFrom) {
        this.itemWriteFrom = itemWriteFrom;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }
}
