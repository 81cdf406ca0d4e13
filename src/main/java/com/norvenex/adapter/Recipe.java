/*
 * Holds one recipe line: item id and name, measurement, quantity, product id, an id and a creation
 * time. The five-argument constructor leaves qty at 0 and productId empty until their setters run.
 * itemName and measurement have no setters.
 */
package com.norvenex.adapter;

public class Recipe {
    private String itemId = "";
    private double qty;
    private int id;
    private String productId = "";
    private String createTime = "";
    private String itemName = "";
    private String measurement = "";

    /**
     * Leaves itemName and measurement as empty strings; only the five-argument constructor can
     * fill them.
     */
    public Recipe() {
    }

    public Recipe(int id, String itemId, String itemName, String measurement, String createTime) {
        this.id = id;
        this.itemId = itemId;
        this.itemName = itemName;
        this.measurement = measurement;
        this.createTime = createTime;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMeasurement() {
        return measurement;
    }
}
