/*
 * Pairs a category name with the names of its sub-categories. The name starts as "", but the list
 * is null until setSubCategory is called.
 */
package com.norvenex.models;

import java.util.List;

public class Category {
    private String categoryName = "";
    private List<String> subCategory;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<String> getSubCategory() {
        return subCategory;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getSubCategory.
     */
    public void setSubCategory(List<String> subCategory) {
        this.subCategory = subCategory;
    }
}
