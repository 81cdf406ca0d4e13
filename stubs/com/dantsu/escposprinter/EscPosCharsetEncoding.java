package com.dantsu.escposprinter;

/**
 * Stand-in for the DantSu ESC/POS library's EscPosCharsetEncoding: the Java charset text is
 * encoded with and the printer code page (ESC t n) that matches it.
 */
public class EscPosCharsetEncoding {
    private final String charsetName;
    private final byte[] charsetCommand;

    public EscPosCharsetEncoding(String charsetName, int escPosCharsetId) {
        this.charsetName = charsetName;
        this.charsetCommand = new byte[]{0x1B, 0x74, (byte) escPosCharsetId};
    }

    public String getName() {
        return charsetName;
    }

    public byte[] getCommand() {
        return charsetCommand;
    }
}
