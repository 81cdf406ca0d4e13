/*
 * Declares the callbacks the table reservation page triggers; subclasses decide what each one does
 * and can reach the Context kept here for their UI work.
 */
package com.norvenex.javaScript;

import android.content.Context;

/**
 * Calls the table reservation web page makes into the app (exposed to the page as "Android"):
 * view, pre-bill or edit a receipt, add tables, reload, clear the cache, close.
 */
public abstract class TableReservationJavaScriptInterface {

    protected final Context context;

    public TableReservationJavaScriptInterface(Context context) {
        this.context = context;
    }

    public abstract void onView(String invoiceNo);

    public abstract void onPreBill(String invoice);

    public abstract void onClose();

    public abstract void onCacheClear();

    public abstract void onReloadPage();

    public abstract void onAddTables();

    public abstract void onEditFromWeb(String invoice);
}
