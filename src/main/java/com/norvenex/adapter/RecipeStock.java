/*
 * Mutable holder for one item's stock record: an id, the item id, a time string, the double
 * quantities stockInhand, stock and returnQty, and a cost. Every field has a getter and a setter,
 * and nothing checks the values, so negative or inconsistent numbers are stored as given. Numbers
 * start at 0 and strings start empty until they are set.
 */
package com.norvenex.adapter;

public class RecipeStock {
    private double stockInhand;
    private int id;
    private String itemId = "";
    private double stock;
    private String time = "";
    private double cost;
    private double returnQty;

    public double getStockInhand() {
        return stockInhand;
    }

    public void setStockInhand(double stockInhand) {
        this.stockInhand = stockInhand;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getReturnQty() {
        return returnQty;
    }

    public void setReturnQty(double returnQty) {
        this.returnQty = returnQty;
    }
}
