package com.fentavel.sdk.usb;

/**
 * Stand-in for the smart-POS SDK's USB result codes returned by UsbHandler.connect.
 */
public class USBConstants {
    public static final int USB_STATUS_OK = 0;
    public static final int USB_DEVICE_DISCONN = -1;
    public static final int USB_NO_PERMISSION = -2;
    public static final int USB_DEVICE_OPENERR = -3;
    public static final int USB_INFCOUNT_ERR = -4;
    public static final int USB_OPEN_INTERERR = -5;
    public static final int USB_NO_ENDPOINT = -6;
    public static final int USB_POINT_NULL = -7;
    public static final int USB_HAS_CONNECTED = -8;
    public static final int USB_GET_SERVICE_FAIL = -9;
    public static final int USB_NO_USB_DEVICE = -10;
    public static final int USB_NOT_FIND_DEVICE = -11;
}
