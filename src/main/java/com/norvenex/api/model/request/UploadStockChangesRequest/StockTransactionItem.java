package com.norvenex.api.model.request.UploadStockChangesRequest;

public class StockTransactionItem {
    private String tableId = "";
    private String locationId = "";
    private String itemCode = "";
    private double quantity;
    private String type = "";
    private String reference = "";
    private String date = "";
    private String user = "";
    private String averageCost = "";

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setAverageCost(String averageCost) {
        this.averageCost = averageCost;
    }
}
