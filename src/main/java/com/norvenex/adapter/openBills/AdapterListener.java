/*
 * Callback for a chosen item, given with the holder that displayed it.
 */
package com.norvenex.adapter.openBills;

public interface AdapterListener<T> {
    void onSelect(T t, ViewHolderListener<T> viewHolderListener);
}
