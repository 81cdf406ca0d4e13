/*
 * Shared relay holding one ProductSyncObserverCallBack. Each updateProducts call invokes that
 * listener's onProductSync directly on the calling thread, so the sender and the receiver never
 * reference each other.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class ProductSyncObserver {
    private static ProductSyncObserver INSTANCE = null;
    private ProductSyncObserverCallBack productSyncObserverCallback;
    private ArrayList<ProductSyncObserverCallBack> productSyncObserverCallBackArrayList = new ArrayList<>();

    /**
     * Lazily creates one instance. The inner check prevents a second instance when first calls
     * race.
     */
    public static ProductSyncObserver getProductSyncObserver() {
        if (ProductSyncObserver.INSTANCE == null) {
            synchronized (ProductSyncObserver.class) {
                if (ProductSyncObserver.INSTANCE == null) {
                    ProductSyncObserver.INSTANCE = new ProductSyncObserver();
                }
            }
        }
        return ProductSyncObserver.INSTANCE;
    }

    /**
     * Keeps only the newest listener, and null disables notifications.
     */
    public void setProductSyncObserverCallback(ProductSyncObserverCallBack productSyncObserverCallback) {
        this.productSyncObserverCallback = productSyncObserverCallback;
    }

    /**
     * This is a no-op without a registered listener.
     */
    public void updateProducts() {
        if (productSyncObserverCallback != null) {
            productSyncObserverCallback.onProductSync();
        }
    }
}
