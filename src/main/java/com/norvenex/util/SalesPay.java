/*
 * Shared constants: string keys for app sections, integer codes grouped by use, and a map of
 * WifiConnector2 objects by integer key. All are public static and not final, so any code can
 * reassign them. Codes in different groups reuse the same values, such as 1 and 2.
 */
package com.norvenex.util;

import com.norvenex.wifi.WifiConnector2;

import java.util.HashMap;

public class SalesPay {
	
	public static String SALES = "Sales";
	
	public static String INVENTORY = "Inventory";
	
	public static String REGISTER = "Reg";
	
	public static String CUSTOMER = "customer";
	
	public static String CASHIER= "cashier";
	
	public static String REPORT= "report";
	
	public static String EXTRA= "extra";
	
	public static String CLEAR_RECORD= "clear";

	public static String CONTACT_HELP = "contact";
	
	public static int CR = 2;
	
	public static int CN=1;

	public static int KOT_IP=1;
	
	/**
	 * One map for the whole process; HashMap has no locking of its own.
	 */
	public static HashMap<Integer,WifiConnector2> wifis = new HashMap<Integer, WifiConnector2>();
	
	public static int BUY_APP = 2;
	
	public static int AUTO_LUANCH = 3;
	
	public static int AUTO_LUANCH_SHEDULE_TIME = 4;
	
	public static int AUTO_LUANCH_SHEDULE_OPTION = 5;
	
	public static int ICON_LOCAL=1;
	
	public static int ICON_ONLINE=2;
	
	public static int ICON_PENDING=0;
	
	public static int ICON_DOWNLOADED=1;
	
	
	
}
