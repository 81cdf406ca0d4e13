/*
 * Holds permission codes as public static final String constants. Because their values are
 * compile-time constants, Java inlines them into any code that reads them.
 */
package com.norvenex.util;

public class Permission {

    /**
     * The codes from clearCart through shiftDetailsReport run consecutively from 3000 to 3014;
     * cashManagement at the end breaks that run.
     */
    public final static String clearCart = "3000";
    public final static String createOrder = "3001";
    public final static String createReservation = "3002";
    public final static String viewPendingOrder = "3003";
    public final static String addChargeAndTax = "3004";
    public final static String assignEmployee = "3005";
    public final static String assignTable = "3006";
    public final static String sync = "3007";
    public final static String openDrawer = "3008";
    public final static String createCustomer = "3009";
    public final static String refund = "3010";
    public final static String supervisor = "3011";
    public final static String preBill = "3012";
    public final static String myOpenBills = "3013";
    public final static String shiftDetailsReport = "3014";
    public final static String cashManagement = "1093";
}
