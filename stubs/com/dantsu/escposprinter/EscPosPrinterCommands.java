package com.dantsu.escposprinter;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.dantsu.escposprinter.exceptions.EscPosEncodingException;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the DantSu ESC/POS library's EscPosPrinterCommands: each call writes its ESC/POS
 * command to the printer connection.
 */
public class EscPosPrinterCommands {
    public static final byte[] RESET_PRINTER = {0x1B, 0x40};
    public static final byte[] TEXT_ALIGN_LEFT = {0x1B, 0x61, 0x00};
    public static final byte[] TEXT_ALIGN_CENTER = {0x1B, 0x61, 0x01};
    public static final byte[] TEXT_ALIGN_RIGHT = {0x1B, 0x61, 0x02};
    public static final byte[] TEXT_WEIGHT_NORMAL = {0x1B, 0x45, 0x00};
    public static final byte[] TEXT_WEIGHT_BOLD = {0x1B, 0x45, 0x01};
    public static final byte[] TEXT_SIZE_NORMAL = {0x1D, 0x21, 0x00};
    public static final byte[] TEXT_SIZE_DOUBLE_HEIGHT = {0x1D, 0x21, 0x01};
    public static final byte[] TEXT_SIZE_DOUBLE_WIDTH = {0x1D, 0x21, 0x10};
    public static final byte[] TEXT_SIZE_BIG = {0x1D, 0x21, 0x11};
    public static final byte[] TEXT_UNDERLINE_OFF = {0x1B, 0x2D, 0x00};
    public static final byte[] TEXT_UNDERLINE_ON = {0x1B, 0x2D, 0x01};
    public static final byte[] TEXT_COLOR_BLACK = {0x1B, 0x72, 0x00};
    public static final byte[] TEXT_COLOR_RED = {0x1B, 0x72, 0x01};

    private final DeviceConnection printerConnection;
    private final EscPosCharsetEncoding charsetEncoding;

    public EscPosPrinterCommands(DeviceConnection printerConnection) {
        this(printerConnection, null);
    }

    public EscPosPrinterCommands(DeviceConnection printerConnection, EscPosCharsetEncoding charsetEncoding) {
        this.printerConnection = printerConnection;
        this.charsetEncoding = charsetEncoding != null ? charsetEncoding : new EscPosCharsetEncoding("windows-1252", 16);
    }

    public EscPosPrinterCommands connect() throws EscPosConnectionException {
        printerConnection.connect();
        return this;
    }

    public void disconnect() {
        printerConnection.disconnect();
    }

    public EscPosPrinterCommands reset() throws EscPosConnectionException {
        return write(RESET_PRINTER);
    }

    /** Writes raw command bytes and sends them. */
    public EscPosPrinterCommands write(byte[] bytes) throws EscPosConnectionException {
        printerConnection.write(bytes);
        printerConnection.send();
        return this;
    }

    public EscPosPrinterCommands printText(String text) throws EscPosEncodingException, EscPosConnectionException {
        try {
            printerConnection.write(charsetEncoding.getCommand());
            return write(text.getBytes(charsetEncoding.getName()));
        } catch (UnsupportedEncodingException e) {
            throw new EscPosEncodingException(e.getMessage());
        }
    }

    /** Prints raster bytes made by bitmapToBytes. */
    public EscPosPrinterCommands printImage(byte[] image) throws EscPosConnectionException {
        // The GS v 0 bytes are sent as they are, while the library can turn them into ESC *
        // commands through its useEscAsteriskCommand option, which this stub does not have.
        return write(image);
    }

    /** Feeds the paper by the given number of dots (ESC J, at most 255 a command). */
    public EscPosPrinterCommands feedPaper(int dots) throws EscPosConnectionException {
        while (dots > 0) {
            int step = Math.min(dots, 255);
            printerConnection.write(new byte[]{0x1B, 0x4A, (byte) step});
            dots -= step;
        }
        printerConnection.send();
        return this;
    }

    public EscPosPrinterCommands cutPaper() throws EscPosConnectionException {
        return write(new byte[]{0x1D, 0x56, 0x01});
    }

    /** Pulses the cash drawer kick-out connector (ESC p 0). */
    public EscPosPrinterCommands openCashBox() throws EscPosConnectionException {
        return write(new byte[]{0x1B, 0x70, 0x00, 0x3C, (byte) 0xFF});
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return bitmapToBytes(bitmap, false);
    }

    /**
     * The bitmap as an ESC/POS raster image (GS v 0): one bit a pixel, set for dark pixels. With
     * gradient the grey levels are spread by error diffusion, else each pixel is cut at mid grey.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean gradient) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesByLine = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int alpha = Color.alpha(p);
            int level = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            grey[i] = 255 - (255 - level) * alpha / 255;
        }
        byte[] image = new byte[8 + bytesByLine * height];
        image[0] = 0x1D;
        image[1] = 0x76;
        image[2] = 0x30;
        image[3] = 0x00;
        image[4] = (byte) (bytesByLine & 0xFF);
        image[5] = (byte) ((bytesByLine >> 8) & 0xFF);
        image[6] = (byte) (height & 0xFF);
        image[7] = (byte) ((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                boolean dark = grey[i] < 128;
                if (gradient) {
                    int error = grey[i] - (dark ? 0 : 255);
                    if (x + 1 < width) grey[i + 1] += error * 7 / 16;
                    if (y + 1 < height) {
                        if (x > 0) grey[i + width - 1] += error * 3 / 16;
                        grey[i + width] += error * 5 / 16;
                        if (x + 1 < width) grey[i + width + 1] += error / 16;
                    }
                }
                if (dark) {
                    image[8 + y * bytesByLine + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return image;
    }
}
