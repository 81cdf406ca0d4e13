package com.fenravel.smartpos.sdk.printer;

/**
 * Stand-in for the smart-POS SDK's ESC/POS command builders; each name spells its command
 * (e.g. cmdESCan = ESC a n).
 */
public class PrinterCommand {
    private static byte[] cmd(int... b) {
        byte[] out = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            out[i] = (byte) b[i];
        }
        return out;
    }

    private static byte[] cmd(byte[] head, byte[] data) {
        byte[] out = new byte[head.length + data.length];
        System.arraycopy(head, 0, out, 0, head.length);
        System.arraycopy(data, 0, out, head.length, data.length);
        return out;
    }

    public static byte[] cmdLF() { return cmd(0x0A); }
    public static byte[] cmdHT() { return cmd(0x09); }
    public static byte[] cmdESCdn(int n) { return cmd(0x1B, 'd', n); }
    public static byte[] cmdESC2() { return cmd(0x1B, '2'); }
    public static byte[] cmdESC3n(int n) { return cmd(0x1B, '3', n); }
    public static byte[] cmdESCan(int n) { return cmd(0x1B, 'a', n); }
    public static byte[] cmdESCbracketN(int n) { return cmd(0x1B, '{', n); }
    public static byte[] cmdESCexclamationN(int n) { return cmd(0x1B, '!', n); }
    public static byte[] cmdESCminusN(int n) { return cmd(0x1B, '-', n); }
    public static byte[] cmdESC7n1n2n3(int n1, int n2, int n3) { return cmd(0x1B, '7', n1, n2, n3); }
    public static byte[] cmdGSBn(int n) { return cmd(0x1D, 'B', n); }
    public static byte[] cmdGSHn(int n) { return cmd(0x1D, 'H', n); }
    public static byte[] cmdGShn(int n) { return cmd(0x1D, 'h', n); }
    public static byte[] cmdGSwn(int n) { return cmd(0x1D, 'w', n); }
    public static byte[] cmdGSxn(int n) { return cmd(0x1D, 'x', n); }
    public static byte[] cmdDC2_n(int n) { return cmd(0x12, '#', n); }
    public static byte[] cmdDC2T() { return cmd(0x12, 'T'); }

    public static byte[] cmdGSkmnd(int m, int n, byte[] d) {
        return cmd(cmd(0x1D, 'k', m, n), d);
    }

    public static byte[] cmdGSv0pwLwHhLhHd(int p, int wL, int wH, int hL, int hH, byte[] d) {
        return cmd(cmd(0x1D, 'v', '0', p, wL, wH, hL, hH), d);
    }
}
