/*
 * Holds one product's attributes in a mutable object that other code fills, reads and passes
 * around; no method here does any calculation, validation or persistence. The fields are public
 * and most also have a getter and setter, so callers can use either route and both see the same
 * value. The overloaded constructors each fill a different subset of fields, and any field a
 * constructor skips keeps its declared default. Only getpBarcode changes a value on the way out.
 */
package com.norvenex.adapter;

public class GetProductAdapter {
    /**
     * Left null by every constructor except the three whose first argument is the id, so code
     * reading getId() must handle null.
     */
    public String id = null;


    /**
     * These text fields start as null, unlike measurement, recordDate and createBy, which start as
     * "". A default-built instance therefore returns null from getpName() but "" from
     * getMeasurement().
     */
    public String pCode = null;
    public String pName = null;
    public String pCategory = null;
    /**
     * Price and tax value are stored as text exactly as passed, for example "12.50"; any parsing
     * into numbers happens in the caller.
     */
    public String pPrice = null;
    public String pState = null;
    public String pNote = null;
    public String pTaxCode = null;
    public String pTaxValue = null;
    public String pBarcode = null;
    public String pImagePath = null;
    public String invoiceOrder = null;
    public String isCorrect = null;
    /**
     * Boxed Double fields, as is maxQty: they start at 0.00, but the constructors that take a
     * Double argument copy it as given, so a null argument replaces the default with null.
     */
    public Double safty_level=0.00;
    public int priceChange = 0;
    public int invoiceStock = 0, is_kot = 0;
    public Double maxQty = 0.00;
    /**
     * Neither field has an initializer, so both start as null; no constructor sets kotTargetName,
     * so it can only be filled through setKotTargetName or direct field access.
     */
    public String subCotergory,kotTargetName;
    public String measurement = "";
    public int isBackup=0;
    public String recordDate ="";
    public int stock_control = 0,expireMode=0;
    /**
     * cost is set by several constructors, while averageUnitCost and inHandQty are set by none and
     * change only through their setters or the public fields.
     */
    public double cost = 0.0;

    public double averageUnitCost = 0.0;
    /**
     * The int literal 0 widens to 0.0 for this double field.
     */
    public double inHandQty = 0;
    public int isDemo = 0;
    public String createBy="";
    public int isfavoriteList=0;

    public int is_ingredient=0; //use as a ingredient ?
    public int is_composite=0; //product base Recipe item ?
    /**
     * Private, unlike most fields here, and no constructor sets it, so setProductQuantity is the
     * only way to change it from 0.0.
     */
    private double productQuantity;
    public int vat_product = 0;
    public int qty_change =0;
    public int is_combo =0;

    public int quickStock = 0;
    public int isProduction=0;

    /**
     * Variant fields default to 0 and "" and are touched only by their accessors, never by a
     * constructor.
     */
    public int isVariant = 0;
    public String variantOption1 = "";
    public String variantOption2 = "";
    public String variantOption3 = "";
    public String variantProductCode = "";

    /**
     * Private and starts as "", so getAddons() returns "" rather than null until setAddons is
     * called with something else.
     */
    private String  addons="";
    public int isEbt = 0;
    /**
     * The field and the accessor below share the name isUsedProduct, which Java allows because
     * fields and methods live in separate namespaces.
     */
    public boolean isUsedProduct = false;
    /**
     * Leaves every field at its declared default.
     */
    public GetProductAdapter() {
    }

    /**
     * Returns the same public field that callers can also read or write directly.
     */
    public boolean isUsedProduct() {
        return isUsedProduct;
    }

    public void setUsedProduct(boolean usedProduct) {
        isUsedProduct = usedProduct;
    }

    /**
     * Sets only the code and name; everything else keeps its default, including null for category,
     * price and barcode.
     */
    public GetProductAdapter(String pCode, String pName) {
        this.pCode = pCode;
        this.pName = pName;
    }

    /**
     * Fills the eleven text fields shared by most overloads, in the same positional order the
     * longer overloads start with.
     */
    public GetProductAdapter(String pCode, String pName, String pCategory, String pPrice, String pState,
                             String pNote, String pTaxCode, String pTaxValue, String pBarcode, String pImagePath, String invoiceOrder) {
        this.pCode = pCode;
        this.pName = pName;
        this.pCategory = pCategory;
        this.pPrice = pPrice;
        this.pState = pState;
        this.pNote = pNote;
        this.pTaxCode = pTaxCode;
        this.pTaxValue = pTaxValue;
        this.pBarcode = pBarcode;
        this.pImagePath = pImagePath;
        this.invoiceOrder = invoiceOrder;
    }

    /**
     * Extends the eleven-field form with three trailing arguments in the order expireMode, cost,
     * stock_control. The twenty-two-argument overload below takes stock_control, expireMode, cost
     * instead, so positional calls must match the overload used.
     */
    public GetProductAdapter(String pCode, String pName, String pCategory, String pPrice, String pState,
                             String pNote, String pTaxCode, String pTaxValue, String pBarcode, String pImagePath, String invoiceOrder,
                             int expireMode, double cost, int stock_control) {
        this.pCode = pCode;
        this.pName = pName;
        this.pCategory = pCategory;
        this.pPrice = pPrice;
        this.pState = pState;
        this.pNote = pNote;
        this.pTaxCode = pTaxCode;
        this.pTaxValue = pTaxValue;
        this.pBarcode = pBarcode;
        this.pImagePath = pImagePath;
        this.invoiceOrder = invoiceOrder;
        this.expireMode = expireMode;
        this.cost = cost;
        this.stock_control = stock_control;
    }

    /**
     * Takes twenty-two arguments, as does the overload that also sets isCorrect. The two are told
     * apart by type: here the twelfth argument is a Double, there a String. This one alone also
     * sets isfavoriteList, and it leaves id null and isBackup at 0.
     */
    public GetProductAdapter(String pCode, String pName, String pCategory, String pPrice, String pState, String pNote,
                             String pTaxCode, String pTaxValue, String pBarcode, String pImagePath, String invoiceOrder,
                             Double safty_level, int priceChange, int invoiceStock, Double maxQty, int is_kot, String subCotergory, String measurement
            , int stock_control, int expireMode, double cost, int isfavoriteList) {

        this.pCode = pCode;
        this.pName = pName;
        this.pCategory = pCategory;
        this.pPrice = pPrice;
        this.pState = pState;
        this.pNote = pNote;
        this.pTaxCode = pTaxCode;
        this.pTaxValue = pTaxValue;
        this.pBarcode = pBarcode;
        this.pImagePath = pImagePath;
        this.invoiceOrder = invoiceOrder;
        this.safty_level = safty_level;
        this.priceChange = priceChange;
        this.invoiceStock = invoiceStock;
        this.maxQty = maxQty;
        this.is_kot = is_kot;
        this.subCotergory=subCotergory;
        this.measurement = measurement;
        this.stock_control = stock_control;
        this.expireMode = expireMode;
        this.cost = cost;
        this.isfavoriteList = isfavoriteList;
    }

    /**
     * Starts with the id and ends with isBackup, but sets neither measurement, stock_control,
     * expireMode nor cost, so those keep their defaults ("" and 0).
     */
    public GetProductAdapter(String id, String pCode, String pName, String pCategory, String pPrice, String pState, String pNote, String pTaxCode,
                             String pTaxValue, String pBarcode, String pImagePath, String invoiceOrder, Double safty_level, int priceChange,
                             int invoiceStock, Double maxQty, int is_kot,String subCotergory, int isBackup) {

        this.id = id;
        this.pCode = pCode;
        this.pName = pName;
        this.pCategory = pCategory;
        this.pPrice = pPrice;
        this.pState = pState;
        this.pNote = pNote;
        this.pTaxCode = pTaxCode;
        this.pTaxValue = pTaxValue;
        this.pBarcode = pBarcode;
        this.pImagePath = pImagePath;
        this.invoiceOrder = invoiceOrder;
        this.safty_level = safty_level;
        this.priceChange = priceChange;
        this.invoiceStock = invoiceStock;
        this.maxQty = maxQty;
        this.is_kot = is_kot;
        this.subCotergory = subCotergory;
        this.isBackup = isBackup;
    }

    /**
     * Same leading nineteen arguments as the previous overload, plus recordDate, stock_control and
     * expireMode. cost and measurement are still left at their defaults.
     */
    public GetProductAdapter(String id, String pCode, String pName, String pCategory, String pPrice, String pState, String pNote, String pTaxCode,
                             String pTaxValue, String pBarcode, String pImagePath, String invoiceOrder, Double safty_level, int priceChange,
                             int invoiceStock, Double maxQty, int is_kot, String subCotergory, int isBackup, String recordDate,int stock_control,int expireMode) {
        this.id = id;
        this.pCode = pCode;
        this.pName = pName;
        this.pCategory = pCategory;
        this.pPrice = pPrice;
        this.pState = pState;
        this.pNote = pNote;
        this.pTaxCode = pTaxCode;
        this.pTaxValue = pTaxValue;
        this.pBarcode = pBarcode;
        this.pImagePath = pImagePath;
        this.invoiceOrder = invoiceOrder;
        this.safty_level = safty_level;
        this.priceChange = priceChange;
        this.invoiceStock = invoiceStock;
        this.maxQty = maxQty;
        this.is_kot = is_kot;
        this.subCotergory = subCotergory;
        this.isBackup = isBackup;
        this.recordDate = recordDate;
        this.stock_control = stock_control;
        this.expireMode = expireMode;
    }



    /**
     * Adds createBy, isDemo and cost to the previous overload's twenty-two arguments; the three
     * new values are taken in that order, though they are assigned in a different order.
     */
    public GetProductAdapter(String id, String pCode, String pName, String pCategory, String pPrice, String pState, String pNote, String pTaxCode,
                             String pTaxValue, String pBarcode, String pImagePath, String invoiceOrder, Double safty_level, int priceChange,
                             int invoiceStock, Double maxQty, int is_kot,String subCotergory, int isBackup,String recordDate,int stock_control,int expireMode,String createBy,int isDemo,double cost) {

        this.id = id;
        this.pCode = pCode;
        this.pName = pName;
        this.pCategory = pCategory;
        this.pPrice = pPrice;
        this.pState = pState;
        this.pNote = pNote;
        this.pTaxCode = pTaxCode;
        this.pTaxValue = pTaxValue;
        this.pBarcode = pBarcode;
        this.pImagePath = pImagePath;
        this.invoiceOrder = invoiceOrder;
        this.safty_level = safty_level;
        this.priceChange = priceChange;
        this.invoiceStock = invoiceStock;
        this.maxQty = maxQty;
        this.is_kot = is_kot;
        this.subCotergory = subCotergory;
        this.isBackup = isBackup;
        this.recordDate = recordDate;
        this.stock_control = stock_control;
        this.expireMode = expireMode;
        this.isDemo = isDemo;
        this.createBy = createBy;
        this.cost = cost;
    }



    /**
     * The only constructor that sets isCorrect. invoiceStock and maxQty come last here, and
     * isfavoriteList is not taken, so it stays 0.
     */
    public GetProductAdapter(String pCode, String pName, String pCategory, String pPrice,
                             String pState, String pNote, String pTaxCode, String pTaxValue,
                             String pBarcode, String pImagePath, String invoiceOrder, String isCorrect,
                             Double safty_level, int priceChange, int is_kot,
                             String subCotergory, String measurement, int stock_control, int expireMode, double cost,int invoiceStock,Double maxQty) {

        this.pCode = pCode;
        this.pName = pName;
        this.pCategory = pCategory;
        this.pPrice = pPrice;
        this.pState = pState;
        this.pNote = pNote;
        this.pTaxCode = pTaxCode;
        this.pTaxValue = pTaxValue;
        this.pBarcode = pBarcode;
        this.pImagePath = pImagePath;
        this.invoiceOrder = invoiceOrder;
        this.isCorrect = isCorrect;
        this.safty_level = safty_level;
        this.priceChange = priceChange;
        this.is_kot = is_kot;
        this.subCotergory=subCotergory;
        this.measurement = measurement;
        this.stock_control = stock_control;
        this.expireMode = expireMode;
        this.cost = cost;
        this.invoiceStock = invoiceStock;
        this.maxQty = maxQty;

    }


    public int getIsfavoriteList() {
        return isfavoriteList;
    }

    public void setIsfavoriteList(int isfavoriteList) {
        this.isfavoriteList = isfavoriteList;
    }

    /**
     * May return null, because three of the constructors never assign id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getpCategory() {
        return pCategory;
    }

    public void setpCategory(String pCategory) {
        this.pCategory = pCategory;
    }

    public String getpPrice() {
        return pPrice;
    }

    public void setpPrice(String pPrice) {
        this.pPrice = pPrice;
    }

    public String getpState() {
        return pState;
    }

    public void setpState(String pState) {
        this.pState = pState;
    }

    public String getpNote() {
        return pNote;
    }

    public void setpNote(String pNote) {
        this.pNote = pNote;
    }

    public String getpTaxValue() {
        return pTaxValue;
    }

    public void setpTaxValue(String pTaxValue) {
        this.pTaxValue = pTaxValue;
    }

    public String getpTaxCode() {
        return pTaxCode;
    }

    public void setpTaxCode(String pTaxCode) {
        this.pTaxCode = pTaxCode;
    }

    /**
     * Turns a null barcode into "". A product built with only code and name therefore returns ""
     * here even though the field itself is null, and code that reads pBarcode directly still sees
     * null.
     */
    public String getpBarcode() {
        return pBarcode==null?"":pBarcode;
    }

    public void setpBarcode(String pBarcode) {
        this.pBarcode = pBarcode;
    }

    public String getpImagePath() {
        return pImagePath;
    }

    public void setpImagePath(String pImagePath) {
        this.pImagePath = pImagePath;
    }

    public String getInvoiceOrder() {
        return invoiceOrder;
    }

    public void setInvoiceOrder(String invoiceOrder) {
        this.invoiceOrder = invoiceOrder;
    }

    /**
     * Returns the boxed value, which is null if a constructor received a null Double; unboxing it
     * into a double would then throw a NullPointerException.
     */
    public Double getSafty_level() {
        return safty_level;
    }

    public void setSafty_level(Double safty_level) {
        this.safty_level = safty_level;
    }

    public int getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(int priceChange) {
        this.priceChange = priceChange;
    }

    public int getInvoiceStock() {
        return invoiceStock;
    }

    public void setInvoiceStock(int invoiceStock) {
        this.invoiceStock = invoiceStock;
    }

    /**
     * Same boxed behaviour as getSafty_level: it returns 0.00 by default, or whatever Double a
     * constructor or setMaxQty stored, including null.
     */
    public Double getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(Double maxQty) {
        this.maxQty = maxQty;
    }

    public int getIs_kot() {
        return is_kot;
    }

    public void setIs_kot(int is_kot) {
        this.is_kot = is_kot;
    }

    public String getSubCotergory() {
        return subCotergory;
    }

    public void setSubCotergory(String subCotergory) {
        this.subCotergory = subCotergory;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getStock_control() {
        return stock_control;
    }

    public void setStock_control(int stock_control) {
        this.stock_control = stock_control;
    }

    public int getExpireMode() {
        return expireMode;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
    public void setExpireMode(int expireMode) {
        this.expireMode = expireMode;
    }

    public int getIsDemo() {
        return isDemo;
    }
    public void setIsDemo(int isDemo) {
        this.isDemo = isDemo;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * Returns null unless setKotTargetName or a direct field write has stored a value, since no
     * constructor fills this field.
     */
    public String getKotTargetName() {
        return kotTargetName;
    }

    public void setKotTargetName(String kotTargetName) {
        this.kotTargetName = kotTargetName;
    }

    public int getIs_ingredient() {
        return is_ingredient;
    }

    public void setIs_ingredient(int is_ingredient) {
        this.is_ingredient = is_ingredient;
    }

    public int getIs_composite() {
        return is_composite;
    }

    public void setIs_composite(int is_composite) {
        this.is_composite = is_composite;
    }

    public int getVat_product() {
        return vat_product;
    }

    public void setVat_product(int vat_product) {
        this.vat_product = vat_product;
    }

    public int getQty_change() {
        return qty_change;
    }

    public void setQty_change(int qty_change) {
        this.qty_change = qty_change;
    }

    public int getIs_combo() {
        return is_combo;
    }

    public void setIs_combo(int is_combo) {
        this.is_combo = is_combo;
    }

    /**
     * Returns 0.0 until setProductQuantity is called, because the field is private and untouched
     * by every constructor.
     */
    public double getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(double productQuantity) {
        this.productQuantity = productQuantity;
    }

    public double getAverageUnitCost() {
        return averageUnitCost;
    }

    public void setAverageUnitCost(double averageUnitCost) {
        this.averageUnitCost = averageUnitCost;
    }

    public double getInHandQty() {
        return inHandQty;
    }

    public void setInHandQty(double inHandQty) {
        this.inHandQty = inHandQty;
    }

    public int getQuickStock() {
        return quickStock;
    }

    public void setQuickStock(int quickStock) {
        this.quickStock = quickStock;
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

    public String getVariantOption1() {
        return variantOption1;
    }

    public void setVariantOption1(String variantOption1) {
        this.variantOption1 = variantOption1;
    }

    public String getVariantOption2() {
        return variantOption2;
    }

    public void setVariantOption2(String variantOption2) {
        this.variantOption2 = variantOption2;
    }

    public String getVariantOption3() {
        return variantOption3;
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

    /**
     * Returns "" by default, or whatever setAddons last stored, including null.
     */
    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }
}
