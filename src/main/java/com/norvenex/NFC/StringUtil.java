/*
 * Turns hex text read from a card back into readable characters.
 */
package com.norvenex.NFC;

/**
 * Text helpers for NFC card data.
 */
public class StringUtil {

    /**
     * Hex text to characters, two hex digits per character, e.g. "414243" gives "ABC"; zero bytes
     * are dropped.
     */
    public static String convertHexToString1(String hex) {
        StringBuilder sb = new StringBuilder();
        if (hex == null) return "";
        // The loop bound skips an odd final digit, so "41A" gives "A".
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            // Any character that is not a hex digit makes parseInt throw NumberFormatException.
            int value = Integer.parseInt(hex.substring(i, i + 2), 16);
            if (value != 0) sb.append((char) value);
        }
        return sb.toString();
    }
}
