/*
 * Integer keys for display settings read through DataBase.getMediaxData.
 */
package com.norvenex.display;

public class MediaX {
	public static  int WIDTH=1;
	public static  int HEIGHT=2;
	public static  int DURATION=3;

}
