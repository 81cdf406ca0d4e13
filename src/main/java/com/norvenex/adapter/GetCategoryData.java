/*
 * Holds one category's id, name and status as Strings, set once in the constructor. The getters
 * keep the lower-case getcategoryID and getcategoryName spellings, so callers must use those exact
 * names.
 */
package com.norvenex.adapter;

public class GetCategoryData {
    private String categoryID = "";
    private String categoryName = "";
    private String categoryStatus = "";

    public GetCategoryData(String categoryID, String categoryName, String categoryStatus) {
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.categoryStatus = categoryStatus;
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
}
