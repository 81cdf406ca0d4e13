/*
 * Single-method callback; the helper passes it printer warning text after each job report.
 */
package com.norvenex.printers.epson;

public interface EpsonCallbackListener {
    void onCallbackEvent(String callbackType);
}
