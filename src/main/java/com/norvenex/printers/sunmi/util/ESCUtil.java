/*
 * Builds the short byte sequences that switch the printer's character mode and code page and feed
 * lines; each call returns a new array, ready to be sent through BluetoothUtil.
 */
package com.norvenex.printers.sunmi.util;

/**
 * ESC/POS commands for sending raw text to the Sunmi printer over Bluetooth.
 */
public class ESCUtil {

    /**
     * FS . : single-byte characters (leaves the multi-byte character mode).
     */
    public static byte[] singleByte() {
        return new byte[]{0x1C, 0x2E};
    }

    /**
     * FS & : multi-byte characters.
     */
    public static byte[] singleByteOff() {
        return new byte[]{0x1C, 0x26};
    }

    /**
     * ESC t n : the single-byte code table.
     */
    public static byte[] setCodeSystemSingle(byte charset) {
        return new byte[]{0x1B, 0x74, charset};
    }

    /**
     * FS C n : the multi-byte character code system.
     */
    public static byte[] setCodeSystem(byte charset) {
        return new byte[]{0x1C, 0x43, charset};
    }

    /**
     * The printer setting's code page position as the printer's table number: positions 0 to 16
     * are the single-byte tables, and the multi-byte systems follow from 17.
     */
    public static byte codeParse(int value) {
        // Example: position 5 stays 5 for ESC t, and position 20 becomes 3 for FS C.
        return (byte) (value < 17 ? value : value - 17);
    }

    /**
     * lineNum line feeds.
     */
    public static byte[] nextLine(int lineNum) {
        // One 0x0A byte per line: 3 gives three feeds, 0 gives an empty array, and a negative
        // count throws NegativeArraySizeException.
        byte[] result = new byte[lineNum];
        java.util.Arrays.fill(result, (byte) 0x0A);
        return result;
    }
}
