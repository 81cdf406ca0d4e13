package brisato.ccid;

import brisato.hw.HardwareInterface;

/**
 * Stand-in for the smart-card reader library's card data: the ATR of the card now powered and
 * the memory-card fields read from it (type, device code, size).
 */
class CardInfo {
    byte cardType;
    byte deviceCode;
    byte size;
    byte sizeHigh;
    byte sizeLow;
    private byte[] atr;

    /** A reader of the checked product range is supported while its device is set up. */
    static boolean isSupported(HardwareInterface device, int productId) {
        return device.IsDevSet();
    }

    void setAtr(byte[] buffer, int length) {
        atr = java.util.Arrays.copyOf(buffer, length);
    }

    byte[] getAtr() {
        return atr;
    }

    String getAtrString() {
        if (atr == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : atr) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    void clear() {
        atr = null;
        cardType = deviceCode = size = sizeHigh = sizeLow = 0;
    }
}
