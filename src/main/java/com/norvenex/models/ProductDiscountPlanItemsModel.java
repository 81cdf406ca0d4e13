/*
 * Links a discount plan to a product by planId and productCode, with a table id, an enable flag
 * and a creation date. Nothing here stops two objects from holding the same plan and product pair.
 */
package com.norvenex.models;

/**
 * All values pass through getters and setters unchanged; the strings start as "" and the ints as
 * 0.
 */
public class ProductDiscountPlanItemsModel {
    private int tableId;
    private String planId = "";
    private String productCode = "";
    private int isEnable;
    private String createDate = "";

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
