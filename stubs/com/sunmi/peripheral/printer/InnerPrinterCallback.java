package com.sunmi.peripheral.printer;

/**
 * Stand-in for the Sunmi printer service binding callback: tells the app when the printer
 * service is there and when it is gone.
 */
public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
