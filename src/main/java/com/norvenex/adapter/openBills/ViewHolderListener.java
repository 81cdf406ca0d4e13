/*
 * Generic one-method callback that receives a T, named position, through unSelectPrevious.
 */
package com.norvenex.adapter.openBills;

public interface ViewHolderListener<T> {
    void unSelectPrevious(T position);
}
