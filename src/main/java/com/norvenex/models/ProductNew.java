/*
 * A product as offered for selection, carrying quantity, price, cost, stock, variant, tax, barcode
 * and category data along with many int flags and a listener for selection events. Most members
 * are plain getters and setters; the one derived value, getPopUpItemCustomizeDialog, reads three
 * write-only flags (isQtyChange, modifierAvailable, pricingPlanEnable) and maps them to
 * Constant.POPUP_ITEM_CUSTOMIZE_DIALOG or 0. Strings start as "", numbers at 0 and the listener at
 * null.
 */
package com.norvenex.models;

import com.norvenex.util.Constant;

public class ProductNew {
    /**
     * The two codes are 0 and 1. A new object's dataTable is 0, equal to TABLE_PRODUCT, because
     * int fields start at 0, and setDataTable accepts any int without comparing it to these codes.
     */
    public static final int TABLE_PRODUCT = 0;
    public static final int TABLE_PRODUCT_VARIANT = 1;

    /**
     * Quantity is a double, so fractional amounts are kept here.
     */
    private double qty;
    private String productCode = "";
    private String productName = "";
    private double price;
    private String imagePath = "";
    /**
     * Stock control and the is-flags that follow are ints rather than booleans, and each is stored
     * exactly as given.
     */
    private int stockControl;
    private int isComposite;
    private int isKot;
    private int isCombo;
    private int isVariant;
    private int dataTable;
    /**
     * The variant count is stored as given and is not derived from the three variant option fields
     * or from isVariant.
     */
    private int noOfVariant;
    /**
     * The quantity on hand is held separately from qty; setting one does not change the other.
     */
    private double inHandQty;
    /**
     * Null until setProductSelectListener runs, so a caller must check the getter's result before
     * calling onProductSelect.
     */
    private ProductSelectListener productSelectListener;
    private int isEbt;
    private int isVatProduct;
    /**
     * setQty does not copy the old qty here, so a caller who needs the earlier value must set it
     * before changing qty.
     */
    private double previousQty;
    private String measurement = "";
    /**
     * An int flag, 0 until set.
     */
    private int priceChange;
    /**
     * Kept apart from qty and inHandQty, and written only through its own setter.
     */
    private double variantProductSelectedQTY;
    private String poolID = "";
    private int isProduction;
    private String category = "";
    /**
     * Cost is a double kept separate from price, and nothing here derives either from the other.
     */
    private double itemCost;
    private String note = "";
    private String taxCode = "";
    private String barcode = "";
    /**
     * The three flags can be written but not read back; their only reader is
     * getPopUpItemCustomizeDialog.
     */
    private int isQtyChange;
    private int pricingPlanEnable;
    /**
     * The three options can be written but not read back, and they are independent of
     * variantProductCode.
     */
    private String variantOption1 = "";
    private String variantOption2 = "";
    private String variantOption3 = "";
    private String variantProductCode = "";
    private String stockId = "";
    private int modifierAvailable;
    private int id;
    private int productTypeNumber;

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getStockControl() {
        return stockControl;
    }

    public void setStockControl(int stockControl) {
        this.stockControl = stockControl;
    }

    public int getIsComposite() {
        return isComposite;
    }

    public void setIsComposite(int isComposite) {
        this.isComposite = isComposite;
    }

    public int getIsKot() {
        return isKot;
    }

    public void setIsKot(int isKot) {
        this.isKot = isKot;
    }

    public int getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(int isCombo) {
        this.isCombo = isCombo;
    }

    public int getIsVariant() {
        return isVariant;
    }

    public void setIsVariant(int isVariant) {
        this.isVariant = isVariant;
    }

    public int getDataTable() {
        return dataTable;
    }

    public void setDataTable(int dataTable) {
        this.dataTable = dataTable;
    }

    public int getNoOfVariant() {
        return noOfVariant;
    }

    public void setNoOfVariant(int noOfVariant) {
        this.noOfVariant = noOfVariant;
    }

    public double getInHandQty() {
        return inHandQty;
    }

    public void setInHandQty(double inHandQty) {
        this.inHandQty = inHandQty;
    }

    public ProductSelectListener getProductSelectListener() {
        return productSelectListener;
    }

    public void setProductSelectListener(ProductSelectListener productSelectListener) {
        this.productSelectListener = productSelectListener;
    }

    public int getIsEbt() {
        return isEbt;
    }

    public void setIsEbt(int isEbt) {
        this.isEbt = isEbt;
    }

    public int getIsVatProduct() {
        return isVatProduct;
    }

    public void setIsVatProduct(int isVatProduct) {
        this.isVatProduct = isVatProduct;
    }

    public double getPreviousQty() {
        return previousQty;
    }

    public void setPreviousQty(double previousQty) {
        this.previousQty = previousQty;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public int getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(int priceChange) {
        this.priceChange = priceChange;
    }

    public double getVariantProductSelectedQTY() {
        return variantProductSelectedQTY;
    }

    public void setVariantProductSelectedQTY(double variantProductSelectedQTY) {
        this.variantProductSelectedQTY = variantProductSelectedQTY;
    }

    public String getPoolID() {
        return poolID;
    }

    public void setPoolID(String poolID) {
        this.poolID = poolID;
    }

    public int getIsProduction() {
        return isProduction;
    }

    public void setIsProduction(int isProduction) {
        this.isProduction = isProduction;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getItemCost() {
        return itemCost;
    }

    public void setItemCost(double itemCost) {
        this.itemCost = itemCost;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setIsQtyChange(int isQtyChange) {
        this.isQtyChange = isQtyChange;
    }

    public void setPricingPlanEnable(int pricingPlanEnable) {
        this.pricingPlanEnable = pricingPlanEnable;
    }

    public void setVariantOption1(String variantOption1) {
        this.variantOption1 = variantOption1;
    }

    public void setVariantOption2(String variantOption2) {
        this.variantOption2 = variantOption2;
    }

    public void setVariantOption3(String variantOption3) {
        this.variantOption3 = variantOption3;
    }

    public String getVariantProductCode() {
        return variantProductCode;
    }

    public void setVariantProductCode(String variantProductCode) {
        this.variantProductCode = variantProductCode;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public void setModifierAvailable(int modifierAvailable) {
        this.modifierAvailable = modifierAvailable;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductTypeNumber(int productTypeNumber) {
        this.productTypeNumber = productTypeNumber;
    }

    /**
     * Returns Constant.POPUP_ITEM_CUSTOMIZE_DIALOG when isQtyChange, modifierAvailable or
     * pricingPlanEnable is exactly 1, and 0 otherwise. With the flags at 0, 1 and 0 the constant
     * is returned; with all three at 0 the result is 0. A flag set to 2 counts as off, because
     * only equality with 1 is tested.
     */
    public int getPopUpItemCustomizeDialog() {
        return isQtyChange == 1 || modifierAvailable == 1 || pricingPlanEnable == 1 ? Constant.POPUP_ITEM_CUSTOMIZE_DIALOG : 0;
    }

    /**
     * Takes an int quantity while qty is a double, so passing this product's quantity needs a cast
     * that drops the fraction: 2.5 becomes 2.
     */
    public interface ProductSelectListener {
        void onProductSelect(int qty);
    }
}
