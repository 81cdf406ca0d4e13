/*
 * Lays out printable receipt content with the PAX GL page API and renders it to a bitmap. The
 * constructor fetches the PaxGLPage instance and creates one page, which is kept in a field. Text,
 * column, barcode and QR helpers each append one or more lines to that page. setAlign can re-align
 * the most recently added line, and getBitmap renders the page at a width chosen from the
 * adapter's paper size. printExample and printLabelContent put their sample content on separate
 * pages made by their own createPage calls.
 */
package com.norvenex.printers.paxgl;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pax.gl.page.IPage;
import com.pax.gl.page.PaxGLPage;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import dranetia.shreyans.R;

public class PaxGLHelper {

    private final static String TAG = "PaxGLHelper";
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    /**
     * Preset text sizes that callers can pass as the size argument of the text and column helpers.
     */
    public static final int glFontSize1 = 20;
    public static final int glFontSize2 = 24;
    public static final int glFontSize3 = 28;
    public static final int glFontSize4 = 34;
    /**
     * Stays null when PaxGLPage.getInstance returns null, and in that case page is never created.
     */
    private PaxGLPage iPaxGLPage = null;
    private ExternalPrinterAdapter printer;
    /**
     * The page every public line-adding helper writes to; setAlign, print3Line and getBitmap all
     * read this same page.
     */
    private IPage page = null;
    private Context context;

    /**
     * Builds the page at once, so lines can be added right after construction.
     */
    public PaxGLHelper(Context context, ExternalPrinterAdapter printer) {
        this.context = context;
        this.printer = printer;
        initPrinter();
    }

    public void initPrinter() {
        iPaxGLPage = PaxGLPage.getInstance(context);
        // When no instance is available the method returns early and page keeps its previous
        // value, null on first use.
        if (null == iPaxGLPage) {
            return;
        }
        page = iPaxGLPage.createPage();
    }

    /**
     * Each helper reloads Roboto-Regular.ttf from the app assets and sets it on the page before
     * adding its line. That asset must be present for any text line to be added.
     */
    public void TwoColumns(String first, String second, int size) {
        // Places the two units on one line, the first left-aligned and the second right-aligned,
        // both at the given size.
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine()
                .addUnit(first, size, IPage.EAlign.LEFT)
                .addUnit(second, size, IPage.EAlign.RIGHT);
    }

    /**
     * Same layout as TwoColumns; the only difference is the extra argument 1 passed to each unit.
     */
    public void twoColumnsBold(String first, String second, int size) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine()
                .addUnit(first, size, IPage.EAlign.LEFT, 1)
                .addUnit(second, size, IPage.EAlign.RIGHT, 1);
    }

    /**
     * One line with the middle unit centered between left and right units, all sharing one size.
     */
    public void ThreeColumns(String first, String mid, String third, int size) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine()
                .addUnit(first, size, IPage.EAlign.LEFT)
                .addUnit(mid, size, IPage.EAlign.CENTER)
                .addUnit(third, size, IPage.EAlign.RIGHT);
    }

    /**
     * Both inner units are centered, so the line carries four units: left, center, center, right.
     */
    public void FourColumns(String first, String mid, String third, String fourth, int size) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine()
                .addUnit(first, size, IPage.EAlign.LEFT)
                .addUnit(mid, size, IPage.EAlign.CENTER)
                .addUnit(third, size, IPage.EAlign.CENTER)
                .addUnit(fourth, size, IPage.EAlign.RIGHT);
    }

    public void leftText(String line, int size, String font) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine()
                .addUnit(line, size, IPage.EAlign.LEFT);
    }

    public void leftText(String line, int size) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine()
                .addUnit(line, size, IPage.EAlign.LEFT);
    }

    /**
     * Passes 0 as the size; the other size-taking overloads forward whatever the caller supplies.
     */
    public void leftText(String line) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine()
                .addUnit(line, 0, IPage.EAlign.LEFT);
    }

    public void rightText(String line, int fontSize) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine()
                .addUnit(line, fontSize, IPage.EAlign.RIGHT);
    }

    public void centerText(String line, int size, String font) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine()
                .addUnit(line, size, IPage.EAlign.CENTER);
    }

    public void centerText(String line, int fontSize) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine().addUnit(line, fontSize, IPage.EAlign.CENTER);
    }

    /**
     * Despite the name, the first unit is right-aligned at size1, while the second and third units
     * use a fixed size of 40 rather than a parameter.
     */
    public void centerTextFont(String line, String line2, String line3, int size1, int size2) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine()
                .addUnit(line, size1, IPage.EAlign.RIGHT)
                .addUnit(line2, 40, IPage.EAlign.RIGHT)
                .addUnit(line3, 40, IPage.EAlign.LEFT);
    }

    public void centerTextBold(String line, int fontSize) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine().addUnit(line, fontSize, IPage.EAlign.CENTER, 1);
    }

    public void centerText(String line) {
        page.setTypefaceObj(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        page.addLine().addUnit(line, 0, IPage.EAlign.CENTER);
    }

    /**
     * Sets the bold typeface and adds a spacer line on the field page, then builds the label lines
     * on a page of its own.
     */
    private void printLabelContent() {
        page.setTypeFace("bold");
        page.addLine()
                .adjustTopSpace(1);

        // This local page hides the field, so the label lines never reach the page that getBitmap
        // renders.
        IPage page = iPaxGLPage.createPage();
        page.addLine()
                .addUnit("商品", 0, IPage.EAlign.LEFT)
                .addUnit("豆浆", 0, IPage.EAlign.LEFT);
        page.addLine()
                .addUnit("到期时间", 0, IPage.EAlign.LEFT)
                .addUnit("12-13  14时", 0, IPage.EAlign.LEFT);
        Bitmap barcode;
        try {
            // Any WriterException from the encoder leaves barcode null, and the barcode line is
            // then skipped.
            barcode = generateBarcode("{C1234567890123456", 8, 90, 2, 2);
        } catch (WriterException e) {
            e.printStackTrace();
            barcode = null;
        }
        if (null != barcode) {
            page.addLine()
                    .addUnit(barcode, IPage.EAlign.CENTER);
        }
        page.addLine()
                .adjustTopSpace(1);
    }

    /**
     * Reads the line-space setting from the field page, then builds a sample receipt on a fresh
     * page: a logo from assets, a drawable image, item rows, separators, a total and a QR code.
     */
    public void printExample(Context context) {
        try {
            // Read from the field page before the local page is declared, because the local
            // variable hides the field from the next line on.
            int lineSpace = page.getLineSpaceAdjustment();
            IPage page = iPaxGLPage.createPage();
            Bitmap logBitmap = getImageFromAssetsFile("logo.png");
            page.addLine()
                    .addUnit(logBitmap, IPage.EAlign.CENTER);

            page.addLine()
                    .addUnit("测试样张\n", 0, IPage.EAlign.CENTER);

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera);
            page.addLine()
                    .addUnit(bitmap, IPage.EAlign.CENTER);

            page.addLine()
                    .adjustTopSpace(1);
            page.setTypeFace(null);
            page.addLine()
                    .addUnit("说明：这是一个自定义的小票样式例子,开发者可以仿照此进行自己的构建\n", 12, IPage.EAlign.LEFT);

            // A line-space adjustment of exactly 1 selects the shorter dash run; any other value
            // selects the longer one. The same check repeats for each separator.
            if (lineSpace == 1) {
                page.addLine()
                        .addUnit("--------------------------------\n", 0);
            } else {
                page.addLine()
                        .addUnit("------------------------------------------------\n", 0);
            }
            page.setTypeFace("bold");
            String[] headers = {"商品", "价格"};
            page.addLine()
                    .addUnit(headers[0], 0, IPage.EAlign.LEFT)
                    .addUnit(headers[1], 0, IPage.EAlign.RIGHT);

            page.setTypeFace(null);

            if (lineSpace == 1) {
                page.addLine()
                        .addUnit("--------------------------------\n", 0, IPage.EAlign.LEFT);
            } else {
                page.addLine()
                        .addUnit("------------------------------------------------\n", 0, IPage.EAlign.LEFT);
            }
            headers[0] = "汉堡";
            headers[1] = "17¥";
            page.addLine()
                    .addUnit(headers[0], 0, IPage.EAlign.LEFT)
                    .addUnit(headers[1], 0, IPage.EAlign.RIGHT);
            headers[0] = "可乐";
            headers[1] = "10¥";
            page.addLine()
                    .addUnit(headers[0], 0, IPage.EAlign.LEFT)
                    .addUnit(headers[1], 0, IPage.EAlign.RIGHT);
            headers[0] = "薯条";
            headers[1] = "11¥";
            page.addLine()
                    .addUnit(headers[0], 0, IPage.EAlign.LEFT)
                    .addUnit(headers[1], 0, IPage.EAlign.RIGHT);
            headers[0] = "炸鸡";
            headers[1] = "11¥";
            page.addLine()
                    .addUnit(headers[0], 0, IPage.EAlign.LEFT)
                    .addUnit(headers[1], 0, IPage.EAlign.RIGHT);
            headers[0] = "圣代";
            headers[1] = "10¥";
            page.addLine()
                    .addUnit(headers[0], 0, IPage.EAlign.LEFT)
                    .addUnit(headers[1], 0, IPage.EAlign.RIGHT);

            if (lineSpace == 1) {

                page.addLine()
                        .addUnit("--------------------------------\n", 12, IPage.EAlign.LEFT);
            } else {

                page.addLine()
                        .addUnit("------------------------------------------------\n", 12, IPage.EAlign.LEFT);
            }
            // The text and size of this total line are fixed here; they are not computed from the
            // item rows above.
            page.addLine()
                    .addUnit("总计:          59¥\b", 40, IPage.EAlign.LEFT);
            page.setTypeFace("bold");
            page.addLine().addUnit("谢谢惠顾", 36, IPage.EAlign.CENTER);
            Bitmap qrCode = generateQRcode("谢谢惠顾", 200, 200);
            page.addLine()
                    .addUnit(qrCode, IPage.EAlign.CENTER);
            page.addLine()
                    .addUnit("谢谢惠顾", 36, IPage.EAlign.CENTER);

            // Renders the local page at width 520 inside the try block, so a rendering failure is
            // caught below along with any earlier error.
            page.toBitmap(520);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to printExample and catches any exception it lets through.
     */
    public void printTrans(Context context) {
        try {
            printExample(context);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // Applies the alignment to every unit of the last added line.
    public void setAlign(int align) {
        if (null == page) {
            return;
        }

        IPage.EAlign eAlign;
        // Any value other than the three ALIGN constants falls back to left alignment.
        switch (align) {
            case ALIGN_LEFT:
                eAlign = IPage.EAlign.LEFT;
                break;
            case ALIGN_CENTER:
                eAlign = IPage.EAlign.CENTER;
                break;
            case ALIGN_RIGHT:
                eAlign = IPage.EAlign.RIGHT;
                break;
            default:
                eAlign = IPage.EAlign.LEFT;
                break;
        }

        List<IPage.ILine> lineList = page.getLines();
        List<IPage.ILine.IUnit> units;
        if (null == lineList || lineList.isEmpty()) {
            return;
        }

        // Only the newest line is changed, so a caller must call this straight after adding the
        // line to be re-aligned.
        IPage.ILine lastLine = lineList.get(lineList.size() - 1);
        units = lastLine.getUnits();
        if (null == units || units.isEmpty()) {
            return;
        }

        for (IPage.ILine.IUnit iUnit : units) {
            iUnit.setAlign(eAlign);
        }
    }

    /**
     * Adds three lines with no units, for example as trailing space at the end of the page.
     */
    public void print3Line() {
        if (null == page) {
            return;
        }

        for (int i = 0; i < 3; ++i) {
            page.addLine();
        }
    }

    /**
     * The barcode is centered on its own line; when encoding throws WriterException the line is
     * simply not added.
     */
    public void printBarCode(String content, int type, int height, int width, int gap) {
        try {
            Bitmap barcode = generateBarcode(content, type, height, width, gap);
            if (null != barcode) {
                page.addLine().addUnit(barcode, IPage.EAlign.CENTER);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a centered QR image of the requested size; on WriterException nothing is added.
     */
    public void printQr(String content, int width, int height) {
        try {
            Bitmap qrcode = generateQRcode(content, width, height);
            if (null != qrcode) {
                page.addLine().addUnit(qrcode, IPage.EAlign.CENTER);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the asset cannot be opened or read; decodeStream can also return null for
     * data it cannot decode.
     */
    public Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        InputStream is;
        try {
            is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    // Only symbology 1 (CODE_128) is supported.
    private Bitmap generateBarcode(String contents, int symbology, int height, int width, @SuppressWarnings("unused") int mode) throws WriterException {
        BarcodeFormat format;
        switch (symbology) {
            case 1:
                format = BarcodeFormat.CODE_128;
                break;

            default:
                throw new IllegalArgumentException("Unsupported symbology: " + symbology);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // A margin of 0 tells ZXing to add no quiet zone, so the bars run to the bitmap edges.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix result = writer.encode(contents, format, width, height, hints);
        // The matrix returned by the writer may differ from the requested size, so the pixel
        // buffer is sized from the matrix itself.
        width = result.getWidth();
        height = result.getHeight();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            final int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and all others opaque white. For example, with
                // width 200, pixel (5, 3) lands at index 3*200+5 = 605.
                argb[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the rows are packed back to back in argb.
        bitmap.setPixels(argb, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Encodes the contents as a QR_CODE matrix with no margin and paints it black on white the
     * same way generateBarcode does.
     */
    private Bitmap generateQRcode(String contents, int width, int height) throws WriterException {
        BarcodeFormat format;
        format = BarcodeFormat.QR_CODE;

        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix result = writer.encode(contents, format, width, height, hints);
        // Unlike generateBarcode, the buffer and bitmap use the requested width and height, so
        // pixels are read only within those bounds of the matrix.
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            final int offset = y * width;
            for (int x = 0; x < width; x++) {
                argb[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(argb, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Renders the shared page, the one the public helpers write to.
     */
    public Bitmap getBitmap() {
        Log.d(TAG, "_getBitmap_getPaperSize_ "+ PrinterCommonMethods.getPaperSize(printer));
        // Paper size ppr_size_58_mm gives a 380-pixel render width; any other paper size gives
        // 570.
        return page.toBitmap(PrinterCommonMethods.getPaperSize(printer) == PrinterConstant.ppr_size_58_mm ? 380 : 570);
    }
}
