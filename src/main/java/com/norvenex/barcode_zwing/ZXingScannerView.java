/*
 * Adds only a Context constructor to the library scanner view, so it is created from code.
 */
package com.norvenex.barcode_zwing;

import android.content.Context;

/**
 * The camera barcode scanner view of the product screen: me.dm7's ZXingScannerView, whose
 * ResultHandler it passes on.
 */
public class ZXingScannerView extends me.dm7.barcodescanner.zxing.ZXingScannerView {

    public ZXingScannerView(Context context) {
        super(context);
    }
}
