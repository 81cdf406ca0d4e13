package com.norvenex.models;

/**
 * Holds one product or variant row as mutable fields with unchecked getters and setters. No field
 * has an initializer, so on a new object every String getter returns null and every int getter
 * returns 0 until set. Prices, cost and tax value are kept as strings, so callers parse them
 * before doing arithmetic. ProductVariantOptionModel also has a variantProductCode field, but
 * nothing here links or checks the two.
 */
public class ProductVariantModel {

    private String productCode;
    private String productName;
    private String productCategory;
    private String subCategory;
    /**
     * Kept as text: a value such as "12.50" must be parsed by the reader, and a malformed string
     * is stored without complaint.
     */
    private String sellingPrice;
    private int status;
    private String notes;
    private String taxCode;
    /**
     * taxValue is text like sellingPrice; it is not derived from taxCode, so whoever sets them
     * must keep the two consistent.
     */
    private String taxValue;
    private String barcode;
    private String imagePath;
    /**
     * safetyLevel and maxQty are ints with no range checks; a negative value is stored as given.
     */
    private int safetyLevel;
    /**
     * The flag-like ints from here onward accept any integer and default to 0; nothing in this
     * class restricts them to two values.
     */
    private int priceChange;
    private int kotItem;
    private String measurement;
    private int stockControl;
    private int expireMode;
    /**
     * defaultCost is a string like sellingPrice but separate from it, and it is null until set.
     */
    private String defaultCost;
    private int quickStockAdd;
    private int maxQty;
    private int isFavourite;
    private int isComposite;
    private int vatProduct;
    private int isDemo;
    private int qtyChangeOption;
    private int isCombo;
    private int isIngredient;
    private int isProduction;
    /**
     * isVariant, variantProductCode and numberOfVariants are three independent fields; setting
     * isVariant does not fill the code or the count, and numberOfVariants is not computed from any
     * list.
     */
    private int isVariant;
    private String variantProductCode;
    /**
     * tableID is an int here while the same-named field in ProductVariantOptionModel is a String,
     * so copying between them needs a conversion such as Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private int tableID;
    /**
     * Starts at 0, which a reader cannot tell apart from an explicit zero.
     */
    private int numberOfVariants;

    public int getTableID() {
        return tableID;
    }

    public void setTableID(int tableID) {
        this.tableID = tableID;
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

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(String taxValue) {
        this.taxValue = taxValue;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getSafetyLevel() {
        return safetyLevel;
    }

    public void setSafetyLevel(int safetyLevel) {
        this.safetyLevel = safetyLevel;
    }

    public int getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(int priceChange) {
        this.priceChange = priceChange;
    }

    public int getKotItem() {
        return kotItem;
    }

    public void setKotItem(int kotItem) {
        this.kotItem = kotItem;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public int getStockControl() {
        return stockControl;
    }

    public void setStockControl(int stockControl) {
        this.stockControl = stockControl;
    }

    public int getExpireMode() {
        return expireMode;
    }

    public void setExpireMode(int expireMode) {
        this.expireMode = expireMode;
    }

    public String getDefaultCost() {
        return defaultCost;
    }

    public void setDefaultCost(String defaultCost) {
        this.defaultCost = defaultCost;
    }

    public int getQuickStockAdd() {
        return quickStockAdd;
    }

    public void setQuickStockAdd(int quickStockAdd) {
        this.quickStockAdd = quickStockAdd;
    }

    public int getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(int maxQty) {
        this.maxQty = maxQty;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getIsComposite() {
        return isComposite;
    }

    public void setIsComposite(int isComposite) {
        this.isComposite = isComposite;
    }

    public int getVatProduct() {
        return vatProduct;
    }

    public void setVatProduct(int vatProduct) {
        this.vatProduct = vatProduct;
    }

    public int getIsDemo() {
        return isDemo;
    }

    public void setIsDemo(int isDemo) {
        this.isDemo = isDemo;
    }

    public int getQtyChangeOption() {
        return qtyChangeOption;
    }

    public void setQtyChangeOption(int qtyChangeOption) {
        this.qtyChangeOption = qtyChangeOption;
    }

    public int getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(int isCombo) {
        this.isCombo = isCombo;
    }

    public int getIsIngredient() {
        return isIngredient;
    }

    public void setIsIngredient(int isIngredient) {
        this.isIngredient = isIngredient;
    }

    public int getIsProduction() {
        return isProduction;
    }

    public void setIsProduction(int isProduction) {
        this.isProduction = isProduction;
    }

    public int getIsVariant() {
        return isVariant;
    }

    public void setIsVariant(int isVariant) {
        this.isVariant = isVariant;
    }

    public String getVariantProductCode() {
        return variantProductCode;
    }

    public void setVariantProductCode(String variantProductCode) {
        this.variantProductCode = variantProductCode;
    }

    public int getNumberOfVariants() {
        return numberOfVariants;
    }

    /**
     * The count is taken as given, so it can disagree with how many option rows actually exist.
     */
    public void setNumberOfVariants(int numberOfVariants) {
        this.numberOfVariants = numberOfVariants;
    }
}
