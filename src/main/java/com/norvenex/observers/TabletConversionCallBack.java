/*
 * Listener that receives the integer passed to TabletConversionObserver.convertToTabOrdering.
 */
package com.norvenex.observers;

public interface TabletConversionCallBack {
    void onTabletConversion(int position);
}
