package com.fenrino.p25library.pockdata;

import java.nio.charset.Charset;

/**
 * Stand-in for the P25 pocket printer's frame and text encoding. A frame is 0x55, the frame
 * type, the data length (two bytes, low first), the data and an XOR check byte.
 */
public class PocketPos {
    public static byte[] FramePack(byte type, byte[] data, int offset, int length) {
        byte[] frame = new byte[length + 5];
        frame[0] = 0x55;
        frame[1] = type;
        frame[2] = (byte) length;
        frame[3] = (byte) (length >> 8);
        System.arraycopy(data, offset, frame, 4, length);
        byte check = 0;
        for (int i = 1; i < length + 4; i++) {
            check ^= frame[i];
        }
        frame[length + 4] = check;
        return frame;
    }

    /** The data of a frame made by FramePack, or null when it is not one. */
    public static byte[] FrameData(byte[] frame) {
        if (frame == null || frame.length < 5 || frame[0] != 0x55) {
            return null;
        }
        int length = (frame[2] & 0xFF) | (frame[3] & 0xFF) << 8;
        if (length + 5 != frame.length) {
            return null;
        }
        byte[] data = new byte[length];
        System.arraycopy(frame, 4, data, 0, length);
        return data;
    }

    /**
     * ESC/POS bytes of text[offset, offset+length): alignment (ESC a, from '0'/'1'/'2'), print
     * mode (ESC !) and the text in GBK. The font sizes are given by the printer's own font and
     * are not sent.
     */
    public static byte[] convertPrintData(String text, int offset, int length, byte fontSize,
                                          byte mode, byte align, byte fontSize2) {
        byte[] body = text.substring(offset, offset + length).getBytes(Charset.forName("GBK"));
        byte[] out = new byte[body.length + 6];
        out[0] = 0x1B;
        out[1] = 'a';
        out[2] = (byte) (align - 0x30);
        out[3] = 0x1B;
        out[4] = '!';
        out[5] = mode;
        System.arraycopy(body, 0, out, 6, body.length);
        return out;
    }
}
