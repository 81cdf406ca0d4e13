/*
 * Builds printer bytes for one line of text by appending a line feed and passing the font,
 * encoding and style settings to PocketPos.convertPrintData.
 */
package com.fenrino.p25library.util;

import android.util.Log;

import com.fenrino.p25library.pockdata.PocketPos;

public class Printer {

    public static byte[] printfont( String text, byte encode , byte fontstyle , byte fontsize2 ,byte fontsize ) {
    	// null or empty text prints a bare line feed
    	String line = "\n";
    	if (text!=null&&text.length()>0) {
    		Log.i("print==",text);
		   line=text+"\n";
		}		
     // The argument order differs from this method's own: fontsize is passed before encode.
     return PocketPos.convertPrintData( line, 0, line.length(), fontsize, encode, fontstyle, fontsize2 );
    }
}
