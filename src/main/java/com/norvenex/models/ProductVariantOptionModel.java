package com.norvenex.models;

/**
 * Holds one variant option's name, values, enable flag, order and two identifiers, all as
 * unchecked fields with getters and setters; strings start null and ints 0.
 */
public class ProductVariantOptionModel {

    private String optionName;
    /**
     * optionValues is one String, so any list of values lives inside it in a form this class does
     * not parse.
     */
    private String optionValues;
    private int isEnable;
    /**
     * optionOrder is a plain int with no uniqueness check across options.
     */
    private int optionOrder;
    private String tableID;
    private String variantProductCode;

    public String getTableID() {
        return tableID;
    }

    public void setTableID(String tableID) {
        this.tableID = tableID;
    }

    public String getVariantProductCode() {
        return variantProductCode;
    }

    public void setVariantProductCode(String variantProductCode) {
        this.variantProductCode = variantProductCode;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(String optionValues) {
        this.optionValues = optionValues;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getOptionOrder() {
        return optionOrder;
    }

    public void setOptionOrder(int optionOrder) {
        this.optionOrder = optionOrder;
    }
}
