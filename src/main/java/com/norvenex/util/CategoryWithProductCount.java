/*
 * Plain holder, filled row by row when categories are loaded with their product counts.
 */
package com.norvenex.util;

/**
 * A category row with the number of products in it, for the category list.
 */
public class CategoryWithProductCount {

    private int categoryId;
    /**
     * Starts as an empty string, so getCategoryName returns non-null unless a caller sets null.
     */
    private String categoryName = "";
    private int productCount;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
}
