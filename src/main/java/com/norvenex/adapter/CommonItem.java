/*
 * Describes one screen entry: its fragment, which toolbar buttons and FAB it shows, and a type
 * matched against the constants below. The default type 0 matches neither constant.
 */
package com.norvenex.adapter;

import androidx.fragment.app.Fragment;

public class CommonItem {
    public int id;
    public String name;
    public Fragment fragment;
    public boolean printButton = false;
    public boolean editButton = false;
    public boolean deleteButton = false;
    public boolean searchButton = false;
    public boolean isEnable = true;
    public boolean isFab = false;
    public boolean enableActionBar = false;
    public int type = 0;
    public static final int VIEW_PRODUCTS_FRAGMENT = 1;
    public static final int CATEGORY_LIST_FRAGMENT = 2;
}
