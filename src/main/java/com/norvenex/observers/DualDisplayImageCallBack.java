/*
 * Single-method listener that DualDisplayImageObserver calls on each image notification.
 */
package com.norvenex.observers;

public interface DualDisplayImageCallBack {
    void onDualDisplayImageUpdate();
}
