/*
 * Tells the screen whether the latest search left no items.
 */
package com.norvenex.adapter.openBills;

public interface AdapterSearchListener {
    void onSearchDataEmpty(boolean isEmpty);
}
