/*
 * Fixed values for Epson printing: disconnect interval, model name, TCP prefix.
 */
package com.norvenex.printers.epson.utils;

public class Constants {

    public static final int DISCONNECT_INTERVAL = 500;
    public static final String TM_U220 = "EPSON - TM-U220";
    public static final String TCP = "TCP:";
}
