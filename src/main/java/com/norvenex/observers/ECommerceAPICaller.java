/*
 * Shared relay that forwards callECommerceDownload to one registered ECommerceAPICallerCallBack.
 * This lets code that lacks a reference to the implementer trigger that method through the shared
 * instance.
 */
package com.norvenex.observers;

public class ECommerceAPICaller {
    private static ECommerceAPICaller INSTANCE = null;
    private ECommerceAPICallerCallBack eCommerceAPICallerCallBack;

    /**
     * Creates the instance once. The locked re-check covers two threads that both saw null.
     */
    public static ECommerceAPICaller getECommerceAPICaller() {
        if (ECommerceAPICaller.INSTANCE == null) {
            synchronized (ECommerceAPICaller.class) {
                if (ECommerceAPICaller.INSTANCE == null) {
                    ECommerceAPICaller.INSTANCE = new ECommerceAPICaller();
                }
            }
        }
        return ECommerceAPICaller.INSTANCE;
    }

    /**
     * A new registration replaces the old one, and null disables forwarding.
     */
    public void setECommerceAPICallerCallback(ECommerceAPICallerCallBack eCommerceAPICallerCallBack) {
        this.eCommerceAPICallerCallBack = eCommerceAPICallerCallBack;
    }

    /**
     * This is a no-op when nothing is registered.
     */
    public void callECommerceDownload() {
        if (eCommerceAPICallerCallBack != null) {
            eCommerceAPICallerCallBack.callECommerceDownload();
        }
    }
}
