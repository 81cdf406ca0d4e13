package com.norvenex.adapter;

public class GetCategoryData {
    private String categoryID = "";
    private String categoryName = "";
    private String categoryStatus = "";
    private String categoryCode = "";

    public GetCategoryData(String categoryID, String categoryName, String categoryCode) {
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.categoryCode = categoryCode;
    }

    public String getcategoryID() {
        return categoryID;
    }

    public String getcategoryName() {
        return categoryName;
    }

    public String getCategoryStatus() {
        return categoryStatus;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}
