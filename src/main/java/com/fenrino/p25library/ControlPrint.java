/*
 * Builds printer commands for text, linear and PDF417 barcodes, paper feed and bitmaps. Each
 * payload is wrapped in a frame with command byte 68 by PocketPos.FramePack and sent through the
 * shared P25Session. printData reads the public style fields at call time, so set them before
 * printing. Each method returns whether the send succeeded and only then raises a GlobalVariable
 * flag for that kind of job; invalid input is logged and returns false without sending.
 */
package com.fenrino.p25library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import com.fenrino.p25library.pockdata.PocketPos;
import com.fenrino.p25library.util.ByteConvert;
import com.fenrino.p25library.util.ByteUtil;
import com.fenrino.p25library.util.GlobalVariable;
import com.fenrino.p25library.util.Printer;

import java.util.Vector;

public class ControlPrint {
    /**
     * when you call printData function,you must enter one of them.
     */
    public enum PrintJustification {
        LEFT, CENTER, RIGHT
    }

    /**
     * when you call printData function,you must enter one of them.
     */
    public enum Font {
        BIG, NORMAL
    }

    /**
     * when you call printLinearBarcode function,you must enter one of them.
     */
    public enum BarcodeType {
        UPC_A, UPC_E, EAN_13, EAN_8, CODE128
    }

    /**
     * when you call printPDF417Barcode function,you must enter one of them.
     */
    public enum PDF417ExpandTime {
        _2_TIMES, _3_TIMES
    }

     /**
      * Taken from P25Session.getInstance(), so all sending in this class goes through that object.
      */
     P25Session session = P25Session.getInstance();

    //set the  justification of text
    public PrintJustification printJustification = PrintJustification.LEFT;
    //set underline mode
    public boolean underlineMode = false;
    //set printing double width
    public boolean doubleWidth = false;
    //set printing double height
    public boolean doubleHeight = false;
    //set printing font size
    public Font fontSize = Font.NORMAL;

    /**
     * print text
     * @param data
     * @return
     */
    public boolean printData(String data) {
        if (data == null) {
            Log.e("P25Library", "ControlPrint.printData(..):parameter printData must not be null");
            return false;
        }

        // The font byte comes from the four style settings: underline adds 0x80, double width 0x20
        // and double height 0x10. BIG sets the low bits to 0, while NORMAL sets them to 1, or to 3
        // when only double height is on. For example underline on, double width on, double height
        // off and BIG give 0xA0.
        int font = 0;
        int align = 0;
        //set font style
        if (underlineMode) {
            if (doubleWidth) {
                if (doubleHeight) {
                    if (fontSize == Font.BIG) {
                        font = 0xB0;
                    } else {
                        font = 0xB1;
                    }
                } else {
                    if (fontSize == Font.BIG) {
                        font = 0xA0;
                    } else {
                        font = 0xA1;
                    }
                }
            } else {
                if (doubleHeight) {
                    if (fontSize == Font.BIG) {
                        font = 0x90;
                    } else {
                        font = 0x93;
                    }
                } else {
                    if (fontSize == Font.BIG) {
                        font = 0x80;
                    } else {
                        font = 0x81;
                    }
                }
            }
        } else {
            if (doubleWidth) {
                if (doubleHeight) {
                    if (fontSize == Font.BIG) {
                        font = 0x30;
                    } else {
                        font = 0x31;
                    }
                } else {
                    if (fontSize == Font.BIG) {
                        font = 0x20;
                    } else {
                        font = 0x21;
                    }
                }
            } else {
                if (doubleHeight) {
                    if (fontSize == Font.BIG) {
                        font = 0x10;
                    } else {
                        font = 0x13;
                    }
                } else {
                    if (fontSize == Font.BIG) {
                        font = 0x00;
                    } else {
                        font = 0x01;
                    }
                }
            }
        }

        //set justification
        switch (printJustification) {
            case LEFT: {
                align = 0x30;//左对齐
                Log.i("wangrong", "align=48");
                break;
            }
            case CENTER: {
                align = 0x31;//居中对齐
                break;
            }
            case RIGHT: {
                align = 0x32;//右对齐
                break;
            }
        }

        // Printer.printfont turns the text, the font and alignment bytes and two fixed bytes into
        // the payload that gets framed.
        byte[] imgData = Printer.printfont(data, (byte) font, (byte) align, (byte) 0x1a, (byte) 0x30);
        byte[] frame = PocketPos.FramePack((byte) 68, imgData, 0, imgData.length);

        // PRINTING is set only after a successful send, so a failed send leaves the flag as it
        // was.
        boolean isOk = session.sendSocketMsg(frame);
        if (isOk) {
            GlobalVariable.PRINTING = true;
        }
        return isOk;
    }

    /**
     * print liner barcode
     * @param type
     * @param barcode(contains only 0~9 if type is not CODE128)
     * @return
     */
    public boolean printLinearBarcode(BarcodeType type, String barcode) {
        if (barcode == null) {
            Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter barcode must not be null");
            return false;
        }

        // Layout: two fixed prefix bytes, a type byte, a length byte, then the barcode bytes from
        // index 4; the array is sized from the barcode's byte length before any length check.
        byte[] imgData = new byte[barcode.getBytes().length + 4];
        imgData[0] = 0x1d;
        imgData[1] = 0x6b;
        // CODE128 accepts any characters and takes its length byte from the data. The other types
        // must be all digits with a fixed length, e.g. EAN_13 needs exactly 13 digits.
        if (type == BarcodeType.CODE128) {
            imgData[2] = 0x49;
            imgData[3] = (byte) barcode.getBytes().length;
        } else {
            if (!barcode.matches("[0-9]+")) {
                Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter barcode must be 0~9");
                return false;
            }

            if (type == BarcodeType.EAN_8) {
                imgData[2] = 0x03;
                imgData[3] = 8;
                if (barcode.getBytes().length != 8) {
                    Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter ean-8 barcode length must be 8");
                    return false;
                }
            } else if (type == BarcodeType.EAN_13) {
                imgData[2] = 0x02;
                imgData[3] = 13;
                if (barcode.getBytes().length != 13) {
                    Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter ean-13 barcode length must be 13 null");
                    return false;
                }
            } else if (type == BarcodeType.UPC_A) {
                imgData[2] = 0x00;
                imgData[3] = 12;
                if (barcode.getBytes().length != 12) {
                    Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter upc-a barcode length must be 12 null");
                    return false;
                }
            } else if (type == BarcodeType.UPC_E) {
                imgData[2] = 0x01;
                // UPC_E is checked for 8 digits, the same as EAN_8, but uses type byte 0x01.
                imgData[3] = 8;
                if (barcode.getBytes().length != 8) {
                    Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter upc-e barcode length must be 8 null");
                    return false;
                }
            }
        }
        // The barcode bytes come from the platform default charset, as with every getBytes() call
        // here.
        System.arraycopy(barcode.getBytes(), 0, imgData, 4, barcode.getBytes().length);

        byte[] frame = PocketPos.FramePack((byte) 68, imgData, 0, imgData.length);
        boolean isOk = session.sendSocketMsg(frame);
        if (isOk) {
            GlobalVariable.LINEAR_BARCODE_PRINTING = true;
        }
        return isOk;
    }

    /**
     * print PDF417 barcode
     * @param expandTime
     * @param barcode(can contain all characters)
     * @return
     */
    public boolean printPDF417Barcode(PDF417ExpandTime expandTime, String barcode) {
        if (barcode == null) {
            Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter barcode must not be null");
            return false;
        }

        // Nine-byte header: two fixed prefix bytes, the expand byte (0x10 for 2 times, 0x11
        // otherwise), four zero bytes and a two-byte length at index 7; the data starts at index
        // 9.
        byte[] imgData = new byte[barcode.getBytes().length + 9];
        imgData[0] = 0x1d;
        imgData[1] = 0x6b;
        if (expandTime == PDF417ExpandTime._2_TIMES) {
            imgData[2] = 0x10;
        } else {
            imgData[2] = 0x11;
        }
        imgData[3] = 0x00;
        imgData[4] = 0x00;
        imgData[5] = 0x00;
        imgData[6] = 0x00;
        // ByteConvert.int2byte2 gives the length as two bytes, so a 20-byte barcode makes a
        // 29-byte payload.
        byte[] len = ByteConvert.int2byte2(barcode.getBytes().length);
        System.arraycopy(len, 0, imgData, 7, len.length);
        System.arraycopy(barcode.getBytes(), 0, imgData, 9, barcode.getBytes().length);

        byte[] frame = PocketPos.FramePack((byte) 68, imgData, 0, imgData.length);
        boolean isOk = session.sendSocketMsg(frame);
        if (isOk) {
            GlobalVariable.PDF47_BARCODE_PRINTING = true;
        }
        return isOk;
    }

    /**
     * feed lines
     * @param lines  -  maybe from 0 to 0xFF(includes 0 and 0xFF)
     * @return
     */
    public boolean feed(int lines) {
        if (lines > 255 || lines < 0) {
            Log.e("P25Library", "ControlPrint.feed(..):parameter lines range must be 0~255(includes 0 and 255)");
            return false;
        }

        // Zero lines sends nothing but still calls the feed-line listener, so code waiting for
        // that callback gets it; the result is true.
        if (lines == 0) {
            if (session.getFeedLineResponseListener() != null) {
                session.getFeedLineResponseListener().onFinishedResponse();
            }
            return true;
        }

        // Fixed two-byte feed command followed by the line count as one byte; 200 fits because the
        // cast keeps the bit pattern 0xC8.
        byte[] imgData = new byte[]{
                (byte) 0x1b,
                (byte) 0x64,
                (byte) lines,
        };

        byte[] frame = PocketPos.FramePack((byte) 68, imgData, 0, imgData.length);
        boolean isOk = session.sendSocketMsg(frame);
        if (isOk) {
            GlobalVariable.FEED_LINE = true;
        }
        return isOk;
    }

    /**
     * print image
     * @param bmp
     * @return
     */
    public boolean printImage(Bitmap bmp) {
        int x, y;

        Bitmap bitmap = null;
        // The input is redrawn desaturated into a new RGB_565 bitmap before its pixels are read.
        bitmap = toGrayscale(bmp);

        if (bitmap != null) {
            int wid = bitmap.getWidth();
            int hei = bitmap.getHeight();

            Vector<Integer> dot = new Vector<Integer>();
            for (y = 0; y < hei; y++) {
                for (x = 0; x < wid; x++) {
                    int col = bitmap.getPixel(x, y);
                    // Pixels are read row by row, top to bottom; alpha is dropped and RGB
                    // inverted, so white 0xFFFFFFFF becomes 0 and black 0xFF000000 becomes
                    // 0xFFFFFF.
                    dot.add(~(col & 0x00FFFFFF) & 0x00FFFFFF);
                }
            }

            //把Vector<Integer> 转化为 int[]
            int data[] = new int[dot.size()];
            for (int i = 0, len = data.length; i < len; i++) {
                data[i] = dot.get(i);
            }

            // ByteUtil.binToHex2 turns the inverted values, with width and height, into the image
            // payload; null or empty output returns false without sending.
            byte bmpData[] = ByteUtil.binToHex2(data, wid, hei);
            if (bmpData != null && bmpData.length > 0) {
                byte[] frame = PocketPos.FramePack((byte) 68, bmpData, 0, bmpData.length);
                boolean isOk = session.sendSocketMsg(frame);
                if (isOk) {
                    GlobalVariable.PRINTING_BMP = true;
                }
                return isOk;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }


    /**
     * 将彩色图转换为灰度图
     *
     * @param img 位图
     * @return 返回转换好的位图
     */
    public static Bitmap toGrayscale(Bitmap img) {

        // Returns a new bitmap of the same size; img itself is only drawn from, not changed.
        int height = img.getHeight();
        int width = img.getWidth();
        // RGB_565 has no alpha; filling with opaque white first gives transparent areas of the
        // source a defined color after drawing.
        Bitmap bmpGray = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                bmpGray.setPixel(j, i, 0xFFFFFFFF);
            }
        }
        // 创建一个指定宽度和高度的Canvas，然后可用这个Canvas来绘制一个Bitmap
        Canvas c = new Canvas(bmpGray);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 makes the color matrix keep only brightness, so the drawn copy is gray.
        cm.setSaturation(0);//将彩色图片改变成灰色 0f ~ 1f (1f原色，0f灰色)
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);// 设置paint倒入滤镜
        c.drawBitmap(img, 0, 0, paint);
        return bmpGray;
    }

}
