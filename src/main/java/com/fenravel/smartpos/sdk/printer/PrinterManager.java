package com.fenravel.smartpos.sdk.printer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemProperties;

import com.android.Gpio;
import com.fenravel.smartpos.sdk.AbstractDevice;
import com.fenravel.smartpos.sdk.DeviceNative;
import com.fenravel.smartpos.sdk.SmartPosException;

import java.io.UnsupportedEncodingException;

public class PrinterManager extends AbstractDevice {
    private static final String TAG = "PrinterManager";

    private static boolean initFlag = false;

    private static PrinterManager sInstance;

    /**
     * Get instance of the PrinterManager.
     *
     * @return instance of the PrinterManager.
     */
    public static PrinterManager getInstance() {
        // The lazy creation is locked on the class, so concurrent first calls get the same single
        // instance.
        synchronized (PrinterManager.class) {
            if (sInstance == null) {
                sInstance = new PrinterManager();
            }
            return sInstance;
        }
    }

    /******************* Printer Erro ****************************/
    /**
     * Printer not init.
     */
    public static final int PRINTER_ERR_NO_INIT = 1;

    /**
     * Printer init fail.
     */
    public static final int PRINTER_ERR_INIT = 2;

    /**
     * Printer deinit fail.
     */
    public static final int PRINTER_ERR_DEINIT = 3;

    /**
     * printer already init.(printer init once)
     */
    public static final int PRINTER_ERR_ALREADY_INIT = 4;

    /**
     * Param check error.
     */
    public static final int PRINTER_ERR_PARAM = 5;

    /**
     * Printer is printing.
     */
    public static final int PRINTER_ERR_PRINTING = 6;

    /**
     * Printer no paper.
     */
    public static final int PRINTER_ERR_NO_PAPER = 7;


    /**
     * byte data length of printer driver buffer
     */
    private static final int PRINTER_BUFFER_LEN = 4096;

    /**
     * big endian
     */
    private static final byte[][] code_page = {
            {(byte) 0x1D, (byte) 0xFE},     //CODE_PAGE_BIG5
            {(byte) 0x1C, (byte) 0xFF},     //CODE_PAGE_GB18030
    };

    /**************** 条码类型 **************/
    /**
     * UPC-A条码
     */
    public static final int UPC_A = 65;
    /**
     * UPC-E条码
     */
    public static final int UPC_E = 66;
    /**
     * EAN13条码
     */
    public static final int EAN13 = 67;
    /**
     * EAN8条码
     */
    public static final int EAN8 = 68;
    /**
     * CODE39条码
     */
    public static final int CODE39 = 69;
    /**
     * ITF条码
     */
    public static final int I25 = 70;
    /**
     * CODEBAR条码
     */
    public static final int CODEBAR = 71;
    /**
     * CODE93条码
     */
    public static final int CODE93 = 72;
    /**
     * CODE128条码
     */
    public static final int CODE128 = 73;
    /**
     * CODE11条码
     */
    public static final int CODE11 = 74;
    /**
     * MSI条码
     */
    public static final int MSI = 75;


    /***************** 对齐方式 **************************/
    /**
     * 居左
     */
    public static final int ALIGN_LEFT = 0x0;
    /**
     * 居中
     */
    public static final int ALIGN_MIDDLE = 0x1;
    /**
     * 居右
     */
    public static final int ALIGN_RIGHT = 0x2;

    /******************************* FONT_* 字符样式 ******************************/
    /**
     * 字符样式：默认
     */
    public static final int FONT_DEFAULT = 0x00;

    /**
     * 字符样式：小号
     */
    public static final int FONT_SMALL = 0x01;

    /**
     * 字符样式：反白模式
     */
    public static final int FONT_INVERSE = 1 << 1;

    /**
     * 字符样式：上下颠倒
     */
    public static final int FONT_UPSIDE_DOWN = 1 << 2;

    /**
     * 字符样式：加粗
     */
    public static final int FONT_EMPHASIZED = 1 << 3;

    /**
     * 字符样式：倍高
     */
    public static final int FONT_DOUBLE_HEIGHT = 1 << 4;

    /**
     * 字符样式：宽倍
     */
    public static final int FONT_DOUBLE_WIDTH = 1 << 5;

    /**
     * 字符样式：下划线
     */
    public static final int FONT_UNDERLINE = 1 << 7;


    /******************* UNDERLINE_* 下划线高度 ********************/
    /**
     * 下划线高度：0点
     */
    public static final int UNDERLINE_ZERO = 0;
    /**
     * 下划线高度：1点
     */
    public static final int UNDERLINE_HIGH_1 = 1;
    /**
     * 下划线高度：2点
     */
    public static final int UNDERLINE_HIGH_2 = 2;


    /***************** CODEBAR_* codebar条码字符样式 ********************/
    /**
     * codebar不显示条码字符串
     */
    public static final int CODEBAR_STRING_MODE_NONE = 0;
    /**
     * codebar条码字符串在条码上方
     */
    public static final int CODEBAR_STRING_MODE_ABOVE = 1;
    /**
     * codebar条码字符串在条码下方
     */
    public static final int CODEBAR_STRING_MODE_BELOW = 2;
    /**
     * codebar条码字符串条码上下均显示
     */
    public static final int CODEBAR_STRING_MODE_BOTH = 3;


    // 图片处理
    private static final int BITMAP_WIDTH_MAX = 384;
    /**
     * 384 dots / 8 dots per byte = 48 bytes per raster row.
     */
    private static final int BITMAP_BYTE_WIDTH = 48;


    /******************* BITMAP_ZOOM_* 倍图缩放 ********************/

    /**
     * 图片缩放:不缩放
     */
    public static final int BITMAP_ZOOM_NONE = 0;
    /**
     * 图片缩放:水平方向宽倍
     */
    public static final int BITMAP_ZOOM_WIDTH = 1;
    /**
     * 图片缩放:垂直方向高倍
     */
    public static final int BITMAP_ZOOM_HEIGHT = 2;
    /**
     * 图片缩放:水平方向宽倍、垂直方向高倍
     */
    public static final int BITMAP_ZOOM_BOTH = 3;


    // 字符集编号
    /**
     * 字符集-USA
     */
    public static final int CHAR_SET_USA = 0;
    /**
     * 字符集-FRANCE
     */
    public static final int CHAR_SET_FRANCE = 1;
    /**
     * 字符集-GERMANY
     */
    public static final int CHAR_SET_GERMANY = 2;
    /**
     * 字符集-ENGLAND
     */
    public static final int CHAR_SET_ENGLAND = 3;
    /**
     * 字符集-DENMARK_I
     */
    public static final int CHAR_SET_DENMARK_I = 4;
    /**
     * 字符集-SWEDEN
     */
    public static final int CHAR_SET_SWEDEN = 5;
    /**
     * 字符集-ITALY
     */
    public static final int CHAR_SET_ITALY = 6;
    /**
     * 字符集-SPAIN_I
     */
    public static final int CHAR_SET_SPAIN_I = 7;
    /**
     * 字符集-JAPAN
     */
    public static final int CHAR_SET_JAPAN = 8;
    /**
     * 字符集-NORWAY
     */
    public static final int CHAR_SET_NORWAY = 9;
    /**
     * 字符集-DENMARK_II
     */
    public static final int CHAR_SET_DENMARK_II = 10;
    /**
     * 字符集-SPAIN_II
     */
    public static final int CHAR_SET_SPAIN_II = 11;
    /**
     * 字符集-LATIN_AMERICA
     */
    public static final int CHAR_SET_LATIN_AMERICA = 12;
    /**
     * 字符集-KOREA
     */
    public static final int CHAR_SET_KOREA = 13;
    /**
     * 字符集-CROATIA
     */
    public static final int CHAR_SET_CROATIA = 14;
    /**
     * 字符集-CHINA
     */
    public static final int CHAR_SET_CHINA = 15;


    // 编码表
    /**
     * 编码表-CP437
     */
    public static final int CODE_PAGE_CP437 = 0x00;
    /**
     * 编码表-KATAKANA
     */
    public static final int CODE_PAGE_KATAKANA = 0x01;        //0xB6 .. 0xDF
    /**
     * 编码表-CP850
     */
    public static final int CODE_PAGE_CP850 = 0x02;
    /**
     * 编码表-CP860
     */
    public static final int CODE_PAGE_CP860 = 0x03;
    /**
     * 编码表-CP863
     */
    public static final int CODE_PAGE_CP863 = 0x04;
    /**
     * 编码表-CP865
     */
    public static final int CODE_PAGE_CP865 = 0x05;
    /**
     * 编码表-CP1251
     */
    public static final int CODE_PAGE_CP1251 = 0x06;
    /**
     * 编码表-CP866
     */
    public static final int CODE_PAGE_CP866 = 0x07;
    /**
     * 编码表-MIK
     */
    public static final int CODE_PAGE_MIK = 0x08;
    /**
     * 编码表-CP755
     */
    public static final int CODE_PAGE_CP755 = 0x09;
    /**
     * 编码表-IRAN
     */
    public static final int CODE_PAGE_IRAN = 0x0A;
    /**
     * 编码表-CP862
     */
    public static final int CODE_PAGE_CP862 = 0x0F;
    /**
     * 编码表-CP1252
     */
    public static final int CODE_PAGE_CP1252 = 0x10;
    /**
     * 编码表-CP1253
     */
    public static final int CODE_PAGE_CP1253 = 0x11;
    /**
     * 编码表-CP852
     */
    public static final int CODE_PAGE_CP852 = 0x12;
    /**
     * 编码表-CP858
     */
    public static final int CODE_PAGE_CP858 = 0x13;
    /**
     * 编码表-IRAN2
     */
    public static final int CODE_PAGE_IRAN2 = 0x14;
    /**
     * 编码表-LATVIAN
     */
    public static final int CODE_PAGE_LATVIAN = 0x15;
    /**
     * 编码表-CP864
     */
    public static final int CODE_PAGE_CP864 = 0x16;
    /**
     * 编码表-ISO_8859_1
     */
    public static final int CODE_PAGE_ISO_8859_1 = 0x17;    //latin 1
    /**
     * 编码表-CP737
     */
    public static final int CODE_PAGE_CP737 = 0x18;
    /**
     * 编码表-CP1257
     */
    public static final int CODE_PAGE_CP1257 = 0x19;
    /**
     * 编码表-THAI
     */
    public static final int CODE_PAGE_THAI = 0x1A;
    /**
     * 编码表-CP720
     */
    public static final int CODE_PAGE_CP720 = 0x1B;
    /**
     * 编码表-CP855
     */
    public static final int CODE_PAGE_CP855 = 0x1C;
    /**
     * 编码表-CP857
     */
    public static final int CODE_PAGE_CP857 = 0x1D;
    /**
     * 编码表-CP1250
     */
    public static final int CODE_PAGE_CP1250 = 0x1E;
    /**
     * 编码表-CP775
     */
    public static final int CODE_PAGE_CP775 = 0x1F;
    /**
     * 编码表-CP1254
     */
    public static final int CODE_PAGE_CP1254 = 0x20;
    /**
     * 编码表-CP1255
     */
    public static final int CODE_PAGE_CP1255 = 0x21;
    /**
     * 编码表-CP1256
     */
    public static final int CODE_PAGE_CP1256 = 0x22;
    /**
     * 编码表-CP1258
     */
    public static final int CODE_PAGE_CP1258 = 0x23;              //WPC 1258 CP1258 VN
    /**
     * 编码表-ISO_8859_2
     */
    public static final int CODE_PAGE_ISO_8859_2 = 0x24;    //latin 2
    /**
     * 编码表-ISO_8859_3
     */
    public static final int CODE_PAGE_ISO_8859_3 = 0x25;    //latin 3
    /**
     * 编码表-ISO_8859_4
     */
    public static final int CODE_PAGE_ISO_8859_4 = 0x26;    //latin 4
    /**
     * 编码表-ISO_8859_5
     */
    public static final int CODE_PAGE_ISO_8859_5 = 0x27;    //latin/cyrillic
    /**
     * 编码表-ISO_8859_6
     */
    public static final int CODE_PAGE_ISO_8859_6 = 0x28;    //latin/arabic
    /**
     * 编码表-ISO_8859_7
     */
    public static final int CODE_PAGE_ISO_8859_7 = 0x29;    //latin/GR
    /**
     * 编码表-ISO_8859_8
     */
    public static final int CODE_PAGE_ISO_8859_8 = 0x2A;    //latin/HE
    /**
     * 编码表-ISO_8859_9
     */
    public static final int CODE_PAGE_ISO_8859_9 = 0x2B;    //latin/TR
    /**
     * 编码表-ISO_8859_15
     */
    public static final int CODE_PAGE_ISO_8859_15 = 0x2C;    //latin/Latin 9
    /**
     * 编码表-CP874
     */
    public static final int CODE_PAGE_CP874 = 0x2D;
    /**
     * 编码表-CP856
     */
    public static final int CODE_PAGE_CP856 = 0x2E;
    /**
     * 编码表-BIG5
     */
    public static final int CODE_PAGE_BIG5 = 0x62;  //big 5
    /**
     * 编码表-GB18030
     */
    public static final int CODE_PAGE_GB18030 = 0x63;   //gb 18030

    /********************* 变量 ************************/
    private static String mEncoding = "CP437";

    private PrinterManager() {
    }

    /**
     * Init printer.
     *
     * @throws SmartPosException if init fail or init once
     */
    public void init() throws SmartPosException {
        try {
            // The GPIO number comes from the system property hw.printer_vh and defaults to 0x44.
            // Power is enabled before native init, with a 100 ms wait to let it settle. If the
            // Gpio class is missing, this step is skipped silently.
            int vh = android.os.SystemProperties.getInt("hw.printer_vh", 0x44);
            Class.forName("com.android.Gpio");
            Gpio.init(vh);
            Gpio.setDirection(vh, 1);
            Gpio.setValue(vh, 1);
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {

            }
        } catch (ClassNotFoundException e) {
        }

        // The power GPIO is driven even when init has already run, before this check throws
        // PRINTER_ERR_ALREADY_INIT. initFlag is static, so it is shared by every caller of the
        // singleton.
        if (initFlag) {
            throw new SmartPosException(PRINTER_ERR_ALREADY_INIT);
        }
        if (DeviceNative.nativePrinterInit() < 0) {
            throw new SmartPosException(PRINTER_ERR_INIT);
        }
        initFlag = true;
    }

    /**
     * Deinit printer.
     */
    public void deinit() {
        // The driver is closed before power is dropped, and the 100 ms sleep sits between the two.
        // deinit never throws and always clears initFlag, even if init never succeeded.
        DeviceNative.nativePrinterDeinit();

        try {
            int vh = android.os.SystemProperties.getInt("hw.printer_vh", 0x44);
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {

            }
            Class.forName("com.android.Gpio");
            Gpio.setValue(vh, 0);
            Gpio.deInit(vh);
        } catch (ClassNotFoundException e) {
        }
        initFlag = false;
    }

    /**
     * Printer paper status.
     *
     * @return true if paper ok, otherwise false
     */
    public boolean paperStatus() {
        // The printer is reported as having paper only when the native status is exactly 0. Any
        // other value, including errors, reads as no paper.
        return DeviceNative.nativePrinterPaperStatus() == 0;
    }

    /**
     * Write printer without wait.
     *
     * @param str      str data
     * @param encoding str encoding
     * @throws SmartPosException
     */
    public void sendData(String str, String encoding) throws SmartPosException {
        // Unlike sendCmd, this path does not check initFlag and has no trailing wait. Each full
        // chunk is followed by a 50 ms sleep.
        if (str == null || encoding == null) {
            throw new SmartPosException(PRINTER_ERR_PARAM);
        }
        try {
            byte[] data = str.getBytes(encoding);
            if (data.length > PRINTER_BUFFER_LEN) {
                // 超出打印缓冲的，分批打印
                int count = data.length / PRINTER_BUFFER_LEN;
                int last = data.length - count * PRINTER_BUFFER_LEN;

                byte[] write = new byte[PRINTER_BUFFER_LEN];
                byte[] last_cmds = new byte[last];

                int offset = 0;
                while (count-- > 0) {
                    System.arraycopy(data, offset, write, 0, PRINTER_BUFFER_LEN);
                    DeviceNative.nativePrinterWrite(write, PRINTER_BUFFER_LEN);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    offset += PRINTER_BUFFER_LEN;
                }

                System.arraycopy(data, offset, last_cmds, 0, last);
                DeviceNative.nativePrinterWrite(last_cmds, last);
            } else {
                DeviceNative.nativePrinterWrite(data, data.length);
            }

        } catch (UnsupportedEncodingException e) {
            // An unknown encoding is only logged, so nothing is printed and the caller gets no
            // exception.
            e.printStackTrace();
        }
    }

    /**
     * Write printer without wait.
     *
     * @param str str data
     * @throws SmartPosException
     */
    public void sendData(String str) throws SmartPosException {
        // mEncoding is static and starts as CP437. setStringEncoding changes it for every later
        // call.
        sendData(str, mEncoding);
    }

    /**
     * Send cmds to printer.
     *
     * @param cmds   cmds
     * @throws SmartPosException if printer not init.
     */
    public void sendCmd(byte[] cmds) throws SmartPosException {
        sendCmd(cmds, 0);
    }

    /**
     * Send cmds to printer.
     *
     * @param cmds   cmds
     * @param wait ms of wait
     * @throws SmartPosException if printer not init.
     */
    public void sendCmd(byte[] cmds, int wait) throws SmartPosException {
        if (!initFlag) {
            throw new SmartPosException(PRINTER_ERR_NO_INIT);
        }

        // A wait of zero or less becomes 50 ms. The wait follows every full chunk and also the
        // final write, so each command blocks for at least that long.
        if (wait <= 0) {
            wait = 50;
        }

        // cmds must not be null: its length is read here without a check, and passing null throws
        // NullPointerException.
        if (cmds.length > PRINTER_BUFFER_LEN) {
            // 超出打印缓冲的，分批打印
            int count = cmds.length / PRINTER_BUFFER_LEN;
            int last = cmds.length - count * PRINTER_BUFFER_LEN;

            byte[] write = new byte[PRINTER_BUFFER_LEN];
            byte[] last_cmds = new byte[last];

            int offset = 0;
            while (count-- > 0) {
                System.arraycopy(cmds, offset, write, 0, PRINTER_BUFFER_LEN);
                DeviceNative.nativePrinterWrite(write, PRINTER_BUFFER_LEN);
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                offset += PRINTER_BUFFER_LEN;
            }

            System.arraycopy(cmds, offset, last_cmds, 0, last);
            DeviceNative.nativePrinterWrite(last_cmds, last);
        } else {
            DeviceNative.nativePrinterWrite(cmds, cmds.length);
        }

        try {
            Thread.sleep(wait);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set str encoding.
     *
     * @param encoding such as UTF-8
     * @throws SmartPosException if param error
     */
    public void setStringEncoding(String encoding) throws SmartPosException {
        if (encoding == null) {
            throw new SmartPosException(PRINTER_ERR_PARAM);
        }
        // Not validated here. An unsupported name only surfaces later, when sendData is called.
        mEncoding = encoding;
    }

    /**
     * Send cmds: line feed.
     *
     * @throws SmartPosException
     */
    public void cmdLineFeed() throws SmartPosException {
        sendCmd(PrinterCommand.cmdLF());
    }

    /**
     * Send cmds: feed paper forward.
     *
     * @param dots Set the paper feed to VL Inch in units of VP Inch
     * @throws SmartPosException
     */
    public void cmdLineFeed(int dots) throws SmartPosException {
        sendCmd(PrinterCommand.cmdESCdn(dots));
    }

    /**
     * Send cmds: jump to next tab postion(8 characters)
     *
     * @throws SmartPosException
     */
    public void cmdJumpTab() throws SmartPosException {
        sendCmd(PrinterCommand.cmdHT());
    }

    /**
     * Send cmds: set default line spacing.
     *
     * @throws SmartPosException
     */
    public void cmdSetDefaultLineSpacing() throws SmartPosException {
        sendCmd(PrinterCommand.cmdESC2());
    }

    /**
     * Send cmds: set line spacing.
     *
     * @param dots Set line spacing to VL Inch
     * @throws SmartPosException
     */
    public void cmdSetLineSpacing(int dots) throws SmartPosException {
        sendCmd(PrinterCommand.cmdESC3n(dots));
    }

    /**
     * Send cmds: set align mode.
     *
     * @param align align mode.
     * @throws SmartPosException
     */
    public void cmdSetAlignMode(int align) throws SmartPosException {
        sendCmd(PrinterCommand.cmdESCan(align));
    }

    /**
     * Send cmds: set print mode.
     *
     * @param mode print mode.
     * @throws SmartPosException
     */
    public void cmdSetPrintMode(int mode) throws SmartPosException {
        // Bit 0x02 (FONT_INVERSE) and bit 0x04 (FONT_UPSIDE_DOWN) each get their own on/off
        // command. Both are always sent, so an earlier inverse or upside-down state is cleared
        // when its bit is 0. The full mode is then also passed to ESC !.
        if ((mode & 0x02) == 0x02) {
            sendCmd(PrinterCommand.cmdGSBn(1));
        } else {
            sendCmd(PrinterCommand.cmdGSBn(0));
        }

        if ((mode & 0x04) == 0x04) {
            sendCmd(PrinterCommand.cmdESCbracketN(1));
        } else {
            sendCmd(PrinterCommand.cmdESCbracketN(0));
        }

        sendCmd(PrinterCommand.cmdESCexclamationN(mode));
    }

    /**
     * Send cmds: set underline height.
     *
     * @param dots dots of height.
     * @throws SmartPosException
     */
    public void cmdSetUnderlineHeight(int dots) throws SmartPosException {
        sendCmd(PrinterCommand.cmdESCminusN(dots));
    }

    /**
     * Send cmds: set barcode string position.
     *
     * @param position position of string.
     * @throws SmartPosException
     */
    public void cmdSetBarCodeStringPosition(int position) throws SmartPosException {
        sendCmd(PrinterCommand.cmdGSHn(position));
    }

    /**
     * Send cmds: set barcode height.
     *
     * @param dots barcode height
     * @throws SmartPosException
     */
    public void cmdSetBarCodeHeight(int dots) throws SmartPosException {
        sendCmd(PrinterCommand.cmdGShn(dots));
    }

    /**
     * Send cmds: set barcode width.
     *
     * @param dots barcode width
     * @throws SmartPosException
     */
    public void cmdSetBarCodeWidth(int dots) throws SmartPosException {
        sendCmd(PrinterCommand.cmdGSwn(dots));
    }

    /**
     * Send cmds: set barcode left spacing.
     *
     * @param dots barcode left spacing
     * @throws SmartPosException
     */
    public void cmdSetBarCodeLeftSpacing(int dots) throws SmartPosException {
        sendCmd(PrinterCommand.cmdGSxn(dots));
    }

    /**
     * Send cmds: print barcode.
     *
     * @param type barcode type
     * @param param barcode str data
     * @throws SmartPosException
     */
    public void cmdBarCodePrint(int type, String param) throws SmartPosException {
        if (param == null) {
            throw new SmartPosException(PRINTER_ERR_PARAM);
        }
        // Uses the platform default charset, not mEncoding. The byte length passed is the encoded
        // length, not the character count.
        byte[] data = param.getBytes();
        sendCmd(PrinterCommand.cmdGSkmnd(type, data.length, data));
    }

    /**
     * Send cmds: print bitmap.(max bitmap 384 pixel wide)
     *
     * @param bitmap image bitmap
     * @param zoom 0:不缩放,1:宽倍,2:高倍,3:宽高倍
     * @param xPos bimap outputs horizontally offset from the start point
     * @param yPos bimap outputs vertically offset from the start point
     * @throws SmartPosException
     */
    @Deprecated
    public void cmdBitmapPrint(Bitmap bitmap, int zoom, int xPos, int yPos) throws SmartPosException {
        // Uses a 100 ms wait after each chunk instead of sendCmd's 50 ms default.
        cmdBitmapPrint(bitmap, zoom, xPos, yPos, 100);
    }

    /**
     * Send cmds: print bitmap.(max bitmap 384 pixel wide)
     *
     * @param bitmap image bitmap
     * @param zoom 0:不缩放,1:宽倍,2:高倍,3:宽高倍
     * @param xPos bimap outputs horizontally offset from the start point
     * @param yPos bimap outputs vertically offset from the start point
     * @param wait ms of wait
     * @throws SmartPosException if params error
     */
    public void cmdBitmapPrint(Bitmap bitmap, int zoom, int xPos, int yPos, int wait) throws SmartPosException {
        if (bitmap == null) {
            throw new SmartPosException(PRINTER_ERR_PARAM);
        }

        // The 384-dot limit applies to both width plus xPos and height plus yPos, so the total
        // height can never be above 384. Without the width check, col could reach 384 or more,
        // making t 48 and writing into the next row.
        if ( (bitmap.getWidth() + xPos) > BITMAP_WIDTH_MAX || (bitmap.getHeight() + yPos) > BITMAP_WIDTH_MAX) {
            throw new SmartPosException(PRINTER_ERR_PARAM);
        }


        int height = bitmap.getHeight() + yPos;

        int bitmap_width = bitmap.getWidth();
        int bitmap_height = bitmap.getHeight();

        int bitmap_byte_width = BITMAP_BYTE_WIDTH;

        // Rows 0 to yPos-1 stay zero, which prints the vertical offset as blank lines. The buffer
        // is 48 bytes per row, so a 384-pixel-high image needs 18432 bytes and sendCmd splits it
        // into 4096-byte chunks.
        byte[] bimap_data = new byte[bitmap_byte_width * height];
        // bitmap parse
        for (int j = 0; j < bitmap_height; j++) {
            for (int i = 0; i < bitmap_width; i++) {
                int gray = bitmap.getPixel(i, j);
                int R = Color.red(gray);
                int G = Color.green(gray);
                int B = Color.blue(gray);

                // the red channel decides whether an opaque dot is printed; transparent pixels stay blank
                if (R < 128 && Color.alpha(gray) >= 128) {
                    int col = i + xPos;
                    int t = (col) >> 3;

                    // Sets the bit for column col in row j+yPos, most significant bit first: col
                    // 10 gives byte t = 1 and mask 0x80 >> 2 = 0x20. Every row always takes
                    // BITMAP_BYTE_WIDTH bytes, so rows line up regardless of bitmap width.
                    bimap_data[( (j+yPos) * bitmap_byte_width + t)] |= 0x80 >> (col - (t << 3));
                }
            }
        }

        // The height is split into low and high bytes: 300 rows gives 0x2C and 0x01. The width
        // argument is in bytes, not dots.
        sendCmd(PrinterCommand.cmdGSv0pwLwHhLhHd(zoom, bitmap_byte_width, 0, height & 0xFF, (height >> 8) & 0xFF, bimap_data), wait);
    }


    /**
     * Send cmds: set heating param.
     *
     * @param m the maximum number of heating points
     * @param n the heating time
     * @param t heating interval
     * @throws SmartPosException
     */
    public void cmdSetHeatingParam(int m, int n, int t) throws SmartPosException {
        sendCmd(PrinterCommand.cmdESC7n1n2n3(m, n, t));
    }

    /**
     * Send cmds: set print density.
     *
     * @param d set print density(0-31)
     * @param r set print speed(5,6,7)
     * @throws SmartPosException
     */
    public void cmdSetPrintDensity(int d, int r) throws SmartPosException {
        // Packs the speed into bits 7..5 and the density into bits 4..0: d = 20, r = 6 gives (6 <<
        // 5) | 20 = 0xD4. Values outside these ranges are masked, not rejected.
        sendCmd(PrinterCommand.cmdDC2_n(((r & 0x07) << 5) | (d&0x1F) & 0xFF));
    }

    /**
     * Send cmds: set printer language.
     *
     * @param codePage support by printer.
     * @throws SmartPosException if the codepage is not in printer support list.
     */
    public void cmdSetPrinterLanguage(int codePage) throws SmartPosException {
        if (codePage == CODE_PAGE_BIG5 || codePage == CODE_PAGE_GB18030) {
            // big endian
            byte[] set_A = {0x03, (byte) 0xFF, 0x60, 0x00, 0x00, 0x00, 0x00, 0x00, 0x09, 0x00,
                    (byte) 0x95, (byte) 0xE3, 0x00, 0x01, (byte) 0xC2, 0x00, 0x00,
                    0x13, 0x12, 0x21, 0x00};

            // Only valid when codePage is BIG5 (0x62) or GB18030 (0x63): the difference 0 or 1
            // selects the code_page row. Fresh arrays are built on each call, so patching bytes 11
            // and 16 does not affect later calls.
            set_A[11] = code_page[codePage - CODE_PAGE_BIG5][0];
            set_A[16] = code_page[codePage - CODE_PAGE_BIG5][1];
            sendCmd(set_A);
        } else {
            // 其它编码表
            byte[] set_A = {0x03, (byte) 0xFF, 0x60, 0x00, 0x00, 0x00, 0x00, 0x00, 0x09, 0x00,
                    (byte) 0x95, (byte) 0xE3, 0x00, 0x01, (byte) 0xC2, 0x00, 0x00,
                    0x13, 0x12, 0x21, 0x00};
            // Non-CJK pages send the same block unpatched first, then select the table with ESC t
            // n. codePage is cast to one byte, so only its low 8 bits reach the printer.
            sendCmd(set_A);

            byte[] print = {0x1b, 0x74, 0x00};
            print[2] = (byte) codePage;
            sendCmd(print);
        }
    }


    /**
     * Send cmds: print the test page.
     *
     * @throws SmartPosException
     */
    public void cmdPrintTest() throws SmartPosException {
        sendCmd(PrinterCommand.cmdDC2T());
    }
}
