/*
 * Receives the answer to the USB permission request from UsbHandler.checkPermission and reports it
 * to the handler.
 */
package com.fentavel.sdk.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

class UsbPermissionReceiver extends BroadcastReceiver {

    final UsbHandler handler;

    UsbPermissionReceiver(UsbHandler handler){
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if ("com.imagpay.usb.USB_PERMISSION".equals(action)) {
            synchronized (this) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                // On a grant with a device attached, the handler's device is cleared so its next
                // connect rescans and opens. The result text is posted as a response.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (usbDevice != null) {
                        handler.device = null;
                        Log.d(UsbHandler.TAG, "usb permission granted.");
                        handler.setResponse("usb permission granted.");
                    }
                } else {
                    // A denial also clears device, whether or not the intent carried one.
                    handler.device = null;
                    Log.d(UsbHandler.TAG, "usb permission denied.");
                    handler.setResponse("usb permission denied.");
                }
            }
        }
    }
}
