/*
 * Holds one menu entry as a category, a menu name and an int status, all set by the constructor;
 * only category can change later, because it is a public field.
 */
package com.norvenex.adapter;

public class MenuList {
    public String category = "";
    private String menuName = "";
    private int status;

    public MenuList(String category, String menuName, int status) {
        this.category = category;
        this.menuName = menuName;
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public String getMenuName() {
        return menuName;
    }

    public int isStatus() {
        return status;
    }
}
