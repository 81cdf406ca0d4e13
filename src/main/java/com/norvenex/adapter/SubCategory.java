/*
 * One subcategory record. The constructor sets the id, name and parent category. The create date
 * is not set there; it stays empty until setCreateDate is called.
 */
package com.norvenex.adapter;

public class SubCategory {
    /**
     * This field is public, so it can be written directly as well as read through getSub_category.
     */
    public String sub_category = "";
    private String id = "";
    private String category = "";
    private String createDate = "";

    public SubCategory(String id, String sub_category, String category) {
        this.id = id;
        this.sub_category = sub_category;
        this.category = category;
    }

    public String getSub_category() {
        return sub_category;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
