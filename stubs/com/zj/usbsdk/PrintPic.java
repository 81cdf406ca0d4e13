package com.zj.usbsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for the USB printer SDK's image helper: draws an image file on a canvas of the given
 * width and packs it into 1-bit rows (width/8 bytes per row, most significant bit first).
 */
public class PrintPic {
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private int width;
    private int length;

    public void initCanvas(int w) {
        width = w;
        bitmap = Bitmap.createBitmap(w, w * 10, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        length = 0;
    }

    public void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }

    public void drawImage(float x, float y, String path) {
        Bitmap img = BitmapFactory.decodeFile(path);
        if (img == null) {
            return;
        }
        canvas.drawBitmap(img, x, y, paint);
        length = Math.min(bitmap.getHeight(), Math.max(length, (int) y + img.getHeight()));
    }

    public byte[] printDraw() {
        int rowBytes = width / 8;
        byte[] out = new byte[rowBytes * length];
        for (int y = 0; y < length; y++) {
            for (int x = 0; x < rowBytes * 8; x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) + Color.green(c) + Color.blue(c) < 384 && Color.alpha(c) > 127) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }

    public int getLength() {
        return length;
    }

    public int getWidth() {
        return width;
    }
}
