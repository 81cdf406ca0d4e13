/*
 * Method that ECommerceAPICaller forwards each of its download requests to.
 */
package com.norvenex.observers;

public interface ECommerceAPICallerCallBack {
    void callECommerceDownload();
}
