/*
 * Pulls element text out by plain string search.
 */
package com.norvenex.payment.util;

/**
 * Reads one value out of a terminal's XML message.
 */
public class StringSplitter {

    /**
     * The text of the first &lt;tag&gt; element, or "" when the message has none.
     */
    public String split(String message, String tag) {
        int start = message.indexOf("<" + tag + ">");
        if (start < 0) {
            return "";
        }
        // Skips "<tag>" itself. For "<a><b> 12 </b></a>" and tag "b", start goes from 3 to 6, the
        // close tag is at 10, and " 12 " trims to "12".
        start += tag.length() + 2;
        int end = message.indexOf("</" + tag + ">", start);
        return end < 0 ? "" : message.substring(start, end).trim();
    }
}
