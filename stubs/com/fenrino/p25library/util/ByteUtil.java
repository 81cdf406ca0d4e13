package com.fenrino.p25library.util;

/**
 * Stand-in for the P25 library's image packer: turns inverted pixels (nonzero = ink) into a
 * GS v 0 raster image command.
 */
public class ByteUtil {
    public static byte[] binToHex2(int[] pixels, int width, int height) {
        int rowBytes = (width + 7) / 8;
        byte[] out = new byte[8 + rowBytes * height];
        out[0] = 0x1D;
        out[1] = 'v';
        out[2] = '0';
        out[4] = (byte) rowBytes;
        out[5] = (byte) (rowBytes >> 8);
        out[6] = (byte) height;
        out[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] & 0xFF) > 127) {
                    out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
