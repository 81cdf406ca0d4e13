/*
 * Holds process-wide cached data in one lazily created instance: a tip percentage list and a
 * string-to-string table map, each replaced wholesale when its setter pulls fresh values from a
 * database object, plus a static flag for e-commerce order notifications. Getters return the
 * cached objects without reloading, so callers see the initial empty collections until the
 * matching setter has run.
 */
package com.norvenex.util;

import android.content.Context;

import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.TipPercentage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicData {
    private static final String TAG = "DynamicData";
    private static DynamicData INSTANCE;
    private List<TipPercentage> tipPercentageList = new ArrayList<>();
    private HashMap<String, String> tablesHashMap = new HashMap<>();
    private static boolean showEcommerceOrderNotification;

    private DynamicData() {
    }

    public static DynamicData getInstance() {
        if (INSTANCE == null) {
            // The null check is repeated inside the lock so that a thread which waited for the
            // lock sees an instance created meanwhile and does not build a second one.
            synchronized (DynamicData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DynamicData();
                }
            }
        }
        return INSTANCE;
    }

    public void setTipPercentageList(DataBase dbObj) {
        tipPercentageList = dbObj.getTipPercentage();
    }

    public List<TipPercentage> getTipPercentageList() {
        return tipPercentageList;
    }

    public void setShowEcommerceOrderNotification() {
        showEcommerceOrderNotification = DataBase2.hasEComReceipts("");
    }

    public static boolean isShowEcommerceOrderNotification(Context context) {
        // True if either the cached flag or the stored API status is set. The flag stays false
        // until setShowEcommerceOrderNotification has run.
        return showEcommerceOrderNotification || SharedPref.getECommerceAPIStatus(context);
    }

    public HashMap<String, String> getTablesHashMap() {
        // Returns the cached map itself rather than a copy, so changes made by a caller alter what
        // later callers get.
        return tablesHashMap;
    }

    public void setTablesHashMap(DataBase db) {
        tablesHashMap = db.getTablesHashMap();
    }
}
