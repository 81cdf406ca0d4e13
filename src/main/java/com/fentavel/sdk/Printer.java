/*
 * Turns text, barcodes, QR codes and images into bitmaps, queues them in the static pendingBitmaps
 * list, and on a start call prints them through the native SmartPosJni bridge. Each append method
 * renders its item onto a bitmap as wide as the print width (384 px by default) and adds it to the
 * list. setPrintStart and setLabelPrintStart then merge the list into one white-backed bitmap and
 * pack its rows into 1-bit bytes. They hand batches of up to 400 rows to tasks on a shared
 * executor, wait on the finished flag and clear the list. Callers must append first and start
 * afterwards, and the list is shared by every caller until a start call empties it.
 */
package com.fentavel.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.fentavel.base.SmartPosJni;
import com.fentavel.sdk.print.PrnAlignTypeEnum;
import com.fentavel.sdk.print.PrnFontSizeTypeEnum;
import com.fentavel.sdk.print.PrnSpeedTypeEnum;
import com.fentavel.sdk.print.PrnStrFormat;
import com.fentavel.sdk.print.PrnTextFont;
import com.fentavel.sdk.print.PrnTextStyle;
import com.fentavel.sdk.util.BitmapUtils;
import com.fentavel.sdk.util.LogUtils;
import com.fentavel.sdk.util.PowerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class Printer {

	/**
	 * Native bridge used by every printer call; getInstance overwrites it on every call, so all
	 * holders of the singleton use the most recently passed bridge.
	 */
	static SmartPosJni sdk;
	private static Printer instance;
	
	// 可打印区域宽度：像素为单位
	private static final int PRINT_WIDTH = 384;
	private static final int PRINT_MARGIN = 50;
	/**
	 * Queue of rendered items in append order; static, emptied only by the constructor and by the
	 * start calls after printing.
	 */
	private static List<Bitmap> pendingBitmaps = new ArrayList<>();

	/**
	 * Empties the shared queue when the singleton is first built.
	 */
	private Printer() {
		if (pendingBitmaps != null) {
			pendingBitmaps.clear();
		}
	}
	
	/**
	 * Double-checked creation keeps a single Printer; the sdk argument is stored on every call,
	 * not only the first.
	 */
	protected static Printer getInstance(SmartPosJni sdk) {
		Printer.sdk = sdk;
		if (instance == null) {
			synchronized (Printer.class) {
				if(instance == null) {
					instance = new Printer();
				}
			}
		}
		return instance;
	}
	
	private int setRowGap(int rowGap) {	
		return sdk.sdkPrnSetRowGap(rowGap);
	}
	
	private Paint mPaint;

	// 使用了DriverManager单线程线程池
	private final ExecutorService executor =
		DriverManager.getInstance().getSingleThreadExecutor();

	/**
	 * Converts the bitmap to 1-bit rows and prints them in batches on the executor, blocking the
	 * caller until finished turns true; returns the code held in ret.
	 */
	private int printBitmap(Bitmap bitmap, boolean isBlankEnable) {	
		// Reset before any task is queued so the wait loop below does not pass on a value left by
		// an earlier print.
		finished = false;
		// Shared with every batch task; once it holds a nonzero value, packing of further rows
		// stops and that value is returned.
		final AtomicInteger ret = new AtomicInteger(0);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		List<byte[]> imgList = new ArrayList<byte[]>();
		// Rows are padded to whole bytes: 384 px gives rem 0 and 48 bytes per row, 390 px gives
		// rem 6 and 49 bytes, the last two bits of the final byte staying zero.
		int rem = width % 8;
		StringBuffer sb = new StringBuffer();
		if(rem > 0) {
		for(int mill = 0; mill < (8-rem); mill++) {
			sb.append("0");
			}
		}
		
		for (int y = 0; y < height; y++) {
			if(ret.get() != 0) {
				break;
			}
			int bys = 0;
			bys = width/8;
			byte[] sbBytes = new byte[0];
			if(rem == 0) {
				sbBytes = new byte[bys];
			} else {
				sbBytes = new byte[++bys];
			}
			for (int x = 0; x < width; x++) {
				int clr = bitmap.getPixel(x, y);
				int red = (clr >> 16) & 0xff;
				int green = (clr >> 8) & 0xff;
				int blue = clr & 0xff;
				// A pixel counts as dark only when red, green and blue are all at most 200; dark
				// pixels set their bit normally, light ones set it instead when isBlankEnable
				// inverts. Alpha is ignored, so a transparent pixel (all channels zero) reads as
				// dark unless it was first drawn over white.
				if(!(red<=200 && green<=200 && blue<=200)){
					if(isBlankEnable) {
						// Bits are packed most significant first: x = 10 lands in byte 1 with mask
						// 0x20.
						sbBytes[x/8] |= BIT_MASKS[x%8];
					} 
				} else if(!isBlankEnable) {
					sbBytes[x/8] |= BIT_MASKS[x%8];
				} 
			}
			imgList.add(sbBytes);
			int count = imgList.size();
			// A batch is sent every 400 rows and at the last row, so 1000 rows go out as 400, 400
			// and 200; a zero-height bitmap sends no batch.
			if(count >= 400 || y >= (height - 1)) {
				// The rows are copied into one contiguous array so the list can be reused for the
				// next batch.
				final byte[] subBytes = sysCopy(imgList);
				imgList.clear(); // 清空缓存
				executor.execute(new PrintBitmapTask(this, ret, subBytes));
			}

		}
		// Queued after every batch on the executor the field comment calls single-threaded, so it
		// runs once those batches have run; this thread then polls finished every 100 ms.
		executor.execute(new EnableFlagTask(this));
	    while(!finished) {
	    	LogUtils.debug("Printing, wait");
	    	// An interrupt is only logged; the loop keeps waiting and the interrupt status,
	    	// cleared by the catch, is not restored.
	    	try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    	
	    }
		return ret.get();
	}
	
	/**
	 * Single-bit masks from 0x80 down to 0x01, indexed by x % 8, so the leftmost pixel of each
	 * 8-pixel group takes the high bit.
	 */
	private static final byte[] BIT_MASKS = new byte[] {(byte)-128, 64, 32, 16, 8, 4, 2, 1};

	/**
	 * Same packing and batching as printBitmap, but batches go to PrintBitmapStatusTask with the
	 * given type byte, width and 8-row group count.
	 */
	private int printBitmapLabel(Bitmap bitmap, byte type, boolean isBlankEnable) {	
		finished = false;
		final AtomicInteger ret = new AtomicInteger(0);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		List<byte[]> imgList = new ArrayList<byte[]>();
		int rem = width % 8;
		StringBuffer sb = new StringBuffer();
		if(rem > 0) {
		for(int mill = 0; mill < (8-rem); mill++) {
			sb.append("0");
			}
		}
		
		for (int y = 0; y < height; y++) {
			if(ret.get() != 0) {
				break;
			}
			int bys = 0;
			bys = width/8;
			byte[] sbBytes = new byte[0];
			if(rem == 0) {
				sbBytes = new byte[bys];
			} else {
				sbBytes = new byte[++bys];
			}
			for (int x = 0; x < width; x++) {
				int clr = bitmap.getPixel(x, y);
				int red = (clr >> 16) & 0xff;
				int green = (clr >> 8) & 0xff;
				int blue = clr & 0xff;
				if(!(red<=200 && green<=200 && blue<=200)){
					if(isBlankEnable) {
						sbBytes[x/8] |= BIT_MASKS[x%8];
					} 
				} else if(!isBlankEnable) {
					sbBytes[x/8] |= BIT_MASKS[x%8];
				} 
			}
			imgList.add(sbBytes);
			int count = imgList.size();
			if(count >= 400 || y >= (height - 1)) {
				final byte[] subBytes = sysCopy(imgList);
				imgList.clear(); // 清空缓存
				final int h = count;
				final int w = width;
				int cnt = 0;
				// Row groups of 8 round up: a batch of 400 rows gives 50 groups, a final batch of
				// 203 rows gives 26.
				int remh = h%8;
				int couh = h/8;
				if(remh == 0) {
					cnt = couh;
				} else {
					cnt = couh+1;
				}
				final int rows = cnt;
				executor.execute(new PrintBitmapStatusTask(this, ret, type, subBytes, w, rows));
			}

		}
		// Queued last, after every label batch, ahead of the same polling wait as printBitmap.
		executor.execute(new EnableFlagTask2(this));
	    while(!finished) {
	    	LogUtils.debug("Printing, wait");
	    	try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    	
	    }
		return ret.get();
	}

	private int setAlign(PrnAlignTypeEnum align) {
		return sdk.sdkPrnSetAlign(align.getType());
	}

	private int setFontSize(PrnFontSizeTypeEnum fontSize) {
		return sdk.sdkPrnSetFontSize(fontSize.getType());
	}

	private int setSpeed(PrnSpeedTypeEnum speed) {
		return sdk.sdkPrnSetSpeed(speed.getType());
	}

	private int printString(byte[] buf) {
		return sdk.sdkPrnStr(buf);
	}

	/**
	 * Stacks b2 under b1 on a canvas as wide as b1, e.g. 300x100 over 300x48 gives 300x148; any
	 * part of b2 past that width is cut, and a null input yields null.
	 */
	private static Bitmap concatBitmapsVertically(Bitmap b1, Bitmap b2) {
		if(b1 == null || b2 == null) {
			return null;
		}
		Bitmap retBitmap = Bitmap.createBitmap(b1.getWidth(),
				b1.getHeight()+b2.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(retBitmap);
		canvas.drawBitmap(b1, 0, 0, null);
		canvas.drawBitmap(b2,0,b1.getHeight(), null);
		return retBitmap;
	}

	/**
	 * Maps type 1 and any unknown type to CODE_128 and type 2 to QR_CODE; an encoding failure is
	 * logged and yields null.
	 */
	private static Bitmap createBarcodeByType(String content, int width,
			int height, int type) {
		Bitmap bitmap = null;
		BarcodeFormat format = null;
		switch (type) {
		case 1:
			format = BarcodeFormat.CODE_128;
			break;
		case 2:
			format = BarcodeFormat.QR_CODE;
			break;
		case 0:
		default:
			format = BarcodeFormat.CODE_128;
			break;
		}
		try {
			bitmap = encodeBarcode(content, format, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}		
		return bitmap;
	}

	/**
	 * Renders content as 18 sp black text centred on white in a TextView; setWidth and setHeight
	 * fix the view at width by 48 px, so measuring with unspecified specs still gives that size,
	 * and the height argument only reaches the layout params.
	 */
	private static Bitmap createTextBitmap(String content, int width,
			int height, Context context) {		
		TextView tv = new TextView(context);		
		tv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		tv.setText(content);
		tv.setHeight(48);
		tv.setTextSize(18);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setWidth(width);
		tv.setDrawingCacheEnabled(true);
		tv.setTextColor(Color.BLACK);
		tv.setBackgroundColor(Color.WHITE);	
		tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec( 0, 
						View.MeasureSpec.UNSPECIFIED));
		tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
		tv.buildDrawingCache();	
		return tv.getDrawingCache();
	}

	/**
	 * Encodes with a UTF-8 character set and a margin hint of 25; the bitmap takes the matrix's
	 * own size, which the writer may make larger than requested, with set bits black and the rest
	 * white.
	 */
	private static Bitmap encodeBarcode(String content,
			BarcodeFormat format, int imgWidth, int imgHeight)
			throws WriterException {		
		Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
		hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hst.put(EncodeHintType.MARGIN, 25);	
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix matrix = null;		
		matrix = writer.encode(content, format, imgWidth,
					imgHeight, hst);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? Color.BLACK
						: Color.WHITE;
			}
		}
		Bitmap retBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		retBitmap.setPixels(pixels, 0, width, 0, 0, width, height);	
		return retBitmap;
	}

	/**
	 * Copies the set bits inside the matrix's enclosing rectangle (left, top, width, height) into
	 * a new matrix whose origin is that rectangle's top-left corner.
	 */
	private static BitMatrix trimMatrix(BitMatrix matrix) {
		int[] rec = matrix.getEnclosingRectangle();
		int resWidth = rec[2] + 1;
		int resHeight = rec[3] + 1;

		BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
		resMatrix.clear();
		for (int i = 0; i < resWidth; i++) {
			for (int j = 0; j < resHeight; j++) {
				if (matrix.get(i + rec[0], j + rec[1]))
					resMatrix.set(i, j);
			}
		}
		return resMatrix;
	}

	private int printBitmapData(byte[] data) {
		return sdk.sdkPrnBitmap(data, data.length);
	}
	
	// 将所有待打印图片纵向拼接成一张指定宽度的图片
	private Bitmap buildPendingBitmap(int width) {
		// Total height is the sum of item heights; with an empty queue it is zero, and
		// Bitmap.createBitmap throws IllegalArgumentException for that.
		int height = 0;
		for (int i = 0; i < pendingBitmaps.size(); i++) {
			int w = pendingBitmaps.get(i).getWidth();
			int h = pendingBitmaps.get(i).getHeight();
			height += h;
		}
		Bitmap retBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(retBitmap);
		canvas.drawColor(Color.WHITE);// 背景白色
		int heightX = 0;
		for (int i = 0; i < pendingBitmaps.size(); i++) {
			// Items are drawn at x = 0 in queue order; one wider than width is cut on the right,
			// and its transparent areas keep the white fill.
			canvas.drawBitmap(pendingBitmaps.get(i), 0, heightX, mPaint);
			heightX += pendingBitmaps.get(i).getHeight();
		}
		return retBitmap;	
	}
	
	// 带边框像素的二维码
	public static Bitmap createQRCode(String content, int width, int height) {
		// Null or empty content yields null, whereas an encoding failure is rethrown below as
		// IllegalArgumentException.
		if(content == null || "".equals(content)) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new HashMap<>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// Level H error correction with a one-module quiet zone.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		Bitmap bitmap = null;
			try {
				// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
				BitMatrix matrix = new QRCodeWriter().encode(content,
						BarcodeFormat.QR_CODE, width, height,hints);
				// Only the requested width by height area of the matrix is copied into the pixels.
				int[] pixels = new int[width * height];
				// 下面这里按照二维码的算法,逐个生成二维码的图片,
				// 两个for循环是图片横列扫描的结果
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						if (matrix.get(x, y)) {
							pixels[y * width + x] = 0xff000000;
						} else {
							pixels[y * width + x] = 0xffffffff;
						}
					}
				}
				// 生成二维码图片的格式,使用ARGB_8888
				bitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			} catch (WriterException e) {
				throw new IllegalArgumentException(
						"CreateQRCode failed", e);
		}
		return bitmap;

	}

	/**
	 * Set false at the start of each print and polled by its wait loop; volatile so a write from
	 * another thread becomes visible to that loop.
	 */
	volatile boolean finished = false;

	/**
	 * Joins the arrays in list order: three 48-byte rows give one 144-byte array, and an empty
	 * list gives an empty array.
	 */
	public static byte[] sysCopy(List<byte[]> srcArrays) {
		int len = 0;
		for (byte[] srcArray : srcArrays) {
			len += srcArray.length;
		}
		byte[] destArray = new byte[len];
		int destLen = 0;
		for (byte[] srcArray : srcArrays) {
			System.arraycopy(srcArray, 0, destArray, destLen, srcArray.length);
			destLen += srcArray.length;
		}
		return destArray;
	}

	/**
	 * 获取整张缓存变量的Bitmap
	 * @param curRows 图片宽度
	 * @param totalRows 图片高度
	 * @return 拼接后的图片
	 */
	public Bitmap coverAllBitmap(int curRows, int totalRows) {
		Bitmap retBitmap = Bitmap.createBitmap(curRows, totalRows, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(retBitmap);
		canvas.drawColor(Color.WHITE);// 背景白色
		int heightX = 0;
		for (int i = 0; i < pendingBitmaps.size(); i++) {
			canvas.drawBitmap(pendingBitmaps.get(i), 0, heightX, null);
			heightX += pendingBitmaps.get(i).getHeight();
			// Drawing stops after the first item whose bottom passes totalRows: with 240 rows and
			// three 100 px items, the third is drawn at 200 and cut at 240, and later items are
			// skipped.
			if(heightX > totalRows) {
				break;
			}
		}
		return retBitmap;
	}

	/**
	 * Builds a barcode, optionally with its text as a caption beneath, and places it on a
	 * printWidth-wide canvas of the same height; the caption is rendered first so its 48 px height
	 * can be taken out of imgHeight before encoding.
	 */
	public Bitmap createBarcode(Context context, String content, int imgWidth,
			int imgHeight, boolean isCreateTextBitmap, Alignment aligtype, BarcodeFormat format, int printWidth) {
		Bitmap bitmap = null;
		if(isCreateTextBitmap) {
			Bitmap textBitmap = createTextBitmap(content, imgWidth, imgHeight, context);
			Bitmap srcBitmap = null;
			try {
				srcBitmap = encodeBarcode(content, format, imgWidth, imgHeight-textBitmap.getHeight());
			} catch (WriterException e) {
				e.printStackTrace();
			}
			bitmap = concatBitmapsVertically(srcBitmap, textBitmap);
		} else {
			Bitmap srcBitmap = null;
			try {
				srcBitmap = encodeBarcode(content, format, imgWidth, imgHeight);
			} catch (WriterException e) {
				e.printStackTrace();
			}	
			bitmap = srcBitmap;
		}
		// Null when encoding failed or, with a caption, when either part is null; the caller
		// appends nothing in that case.
		if(bitmap == null) {
			return null;
		}
		// The canvas is left transparent; buildPendingBitmap and coverAllBitmap later draw it over
		// white.
		Bitmap retBitmap = Bitmap.createBitmap(printWidth, bitmap.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(retBitmap);
		// Left alignment draws at x = 0; centre uses (printWidth - width) / 2, 42 for a 300 px
		// code on 384, clamped at 0; any other alignment puts the right edge at printWidth.
		if(aligtype == Alignment.ALIGN_NORMAL) {
			canvas.drawBitmap(bitmap, 0, 0 , null);
		} else if(aligtype == Alignment.ALIGN_CENTER) {
			int x = (printWidth-bitmap.getWidth())/2;
			if( x < 0) {
				x = 0;
			}
			canvas.drawBitmap(bitmap, x, 0 , null);
		} else {
			int x = printWidth-bitmap.getWidth();
			canvas.drawBitmap(bitmap, x, 0 , null);
		}
		return retBitmap;
	}

	/**
	 * Same placement as createBarcode, but right alignment is also clamped at x = 0, and a failed
	 * encoding throws from the static createQRCode instead of returning null.
	 */
	public Bitmap createQRCode(String content, int imgWidth, int imgHeight, Alignment aligtype, int printWidth) {
		Bitmap bitmap = null;
		Bitmap srcBitmap = null;
		srcBitmap = createQRCode(content, imgWidth, imgHeight);
		bitmap = srcBitmap;
		if(bitmap == null) {
			return null;
		}
		Bitmap retBitmap = Bitmap.createBitmap(printWidth, bitmap.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(retBitmap);
		if(aligtype == Alignment.ALIGN_NORMAL) {
			canvas.drawBitmap(bitmap, 0, 0 , null);
		} else if(aligtype == Alignment.ALIGN_CENTER) {
			int x = (printWidth-bitmap.getWidth())/2;
			if( x < 0) {
				x = 0;
			}
			canvas.drawBitmap(bitmap, x, 0 , null);
		} else {
			int x = printWidth-bitmap.getWidth();
			if( x < 0) {
				x = 0;
			}
			canvas.drawBitmap(bitmap, x, 0 , null);
		}
		return retBitmap;
	}

	public int getPrinterStatus() {
		return sdk.sdkPrnStatus();
	}

	/**
	 * Back-feeds by a fixed 10 through the native call; the overload passes its own value.
	 */
	public int labelPrintBackFeed() {
		return sdk.sdkBackFeed(10);
	}

	public int labelPrintBackFeed(int value) {
		return sdk.sdkBackFeed(value);
	}

	/**
	 * Forward feed defaults to 3.
	 */
	public int labelPrintForwardFeed() {
		return sdk.sdkForwardFeed(3);
	}

	public int labelPrintForwardFeed(int value) {
		return sdk.sdkForwardFeed(value);
	}

	public int labelPrintLocationFeed() {
		return sdk.sdkLocationkFeed();
	}


	/**
	 * 开始打印
	 * @return  返回 0 表示成功
	 */
	public int setLabelPrintStart() {
		return setLabelPrintStart(360, 240, false);
	}
	
	/**
	 * 开始打印
	 * @param height 打印图片的总高度
	 * @param width 打印图片的总宽度
	 * @return  返回 0 表示成功
	 */
	public int setLabelPrintStart(int width, int height) {
		return setLabelPrintStart(width, height, false);
	}
	
	/**
	 * 开始打印
	 * @param height 打印图片的总高度
	 * @param width 打印图片的总宽度
	 * @param isBlankEnable 为 `true` 时反色打印
	 * @return  返回 0 表示成功
	 */
	public int setLabelPrintStart(int width, int height, boolean isBlankEnable) {
		// Only the part of the queue that fits in width by height is printed, sent with label type
		// byte 1.
		Bitmap bitmap = coverAllBitmap(width, height);
		// On devices where PowerHelper.isZ91 holds, z91mVoltsOff is called before the print and
		// z91mVoltsOn after it, whatever the result.
		if(PowerHelper.isZ91()) {
			PowerHelper.z91mVoltsOff();
		}
		int ret = printBitmapLabel(bitmap, (byte) 1, isBlankEnable);
		if(PowerHelper.isZ91()) {
			PowerHelper.z91mVoltsOn();
		}
		// clear the pendingBitmaps
		pendingBitmaps.clear();
		// The queue was emptied even if ret is nonzero, so a retry must append every item again.
		return ret;
	}

	/**
	 * 生成条码并放入打印缓存等待打印
	 * @param context Android Context 对象
	 * @param content 生成条码的内容
	 * @param imgWidth 图片宽度
	 * @param imgHeight 图片高度
	 * @param isCreateTextBitmap 是否需要在图片下方创建一个内容文本
	 * @param aligtype 图片布局
	 * @param format 条码类型
	 */
	public void setPrintAppendBarCode(Context context, String content, int imgWidth,
									  int imgHeight, boolean isCreateTextBitmap,Alignment aligtype, BarcodeFormat format) {
		setPrintAppendBarCode(context, content, imgWidth, imgHeight, isCreateTextBitmap, aligtype, format, PRINT_WIDTH);
	}

	/**
	 * @param context Android Context 对象
	 * @param content 生成条码的内容
	 * @param imgWidth 图片宽度
	 * @param imgHeight 图片高度
	 * @param isCreateTextBitmap 是否需要在图片下方创建一个内容文本
	 * @param aligtype 图片布局
	 * @param format 条码类型
	 * @param printWidth 打印图片宽度
	 */
	public void setPrintAppendBarCode(Context context, String content, int imgWidth,
									  int imgHeight, boolean isCreateTextBitmap,Alignment aligtype, BarcodeFormat format, int printWidth) {
		Bitmap bitmap = createBarcode(context, content, imgWidth, imgHeight,
				isCreateTextBitmap, aligtype, format, printWidth);
		// A failed encoding leaves the queue unchanged.
		if(bitmap != null) {
			pendingBitmaps.add(bitmap);
		}
	}

	/**
	 * 设置图片到打印缓存
	 * @param setPrintAppendBitmap 将添加的预打印图片
	 * @param aligtype 图片对齐方式
	 */
	public void setPrintAppendBitmap(Bitmap setPrintAppendBitmap, Alignment aligtype) {
		setPrintAppendBitmap(setPrintAppendBitmap, aligtype, PRINT_WIDTH);
	}

		/**
		 * 设置图片到打印缓存
		 *
		 * @param setPrintAppendBitmap 将添加的预打印图片，宽度超过打印宽度时按比例缩放
		 * @param aligtype             图片对齐方式
		 * @param printWidth 打印图片宽度
		 */
	public void setPrintAppendBitmap(Bitmap setPrintAppendBitmap, Alignment aligtype, int printWidth) {
		// A null bitmap is rejected with RuntimeException, while the barcode and QR appenders just
		// skip a null result.
		if(setPrintAppendBitmap == null) {
			throw new RuntimeException("Can't append null bitmap");
		}
		int imgWidth = setPrintAppendBitmap.getWidth();
		int imgHeight = setPrintAppendBitmap.getHeight();
		// Wider images are scaled to printWidth keeping the aspect ratio, so 600x300 at 384
		// becomes 384x192; narrower ones are used as they are.
		Bitmap scaledBitmap = imgWidth > printWidth ? BitmapUtils.scaleBitmap(
				setPrintAppendBitmap, printWidth, (int) ( imgHeight * ( (float) printWidth / imgWidth ) ) ) : setPrintAppendBitmap;
		Bitmap bitmap = Bitmap.createBitmap(printWidth,
				scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		if(aligtype == Alignment.ALIGN_NORMAL) {
			int x = 0;
			canvas.drawBitmap(scaledBitmap, x, 0, null);
		} else if(aligtype == Alignment.ALIGN_CENTER) {
			// A 200 px image on 384 is centred at 92; right alignment would place it at 184.
			int x = (printWidth-scaledBitmap.getWidth())/2;
			canvas.drawBitmap(scaledBitmap, x, 0, null);
		} else {
			int x = printWidth-scaledBitmap.getWidth();
			canvas.drawBitmap(scaledBitmap, x, 0, null);
		}

		pendingBitmaps.add(bitmap);

	}

	/**
	 * 生成二维码并放入打印缓存等待打印
	 * @param content 生成二维码的内容
	 * @param imgWidth 图片宽度
	 * @param imgHeight 图片高度
	 * @param aligtype 图片布局
	 */
	public void setPrintAppendQRCode(String content, int imgWidth,
			int imgHeight, Alignment aligtype) {
		setPrintAppendQRCode(content, imgWidth, imgHeight, aligtype, PRINT_WIDTH);
	}

	/**
	 * @param content 生成二维码的内容
	 * @param imgWidth 图片宽度
	 * @param imgHeight 图片高度
	 * @param aligtype 图片布局
	 * @param printWidth 打印图片宽度
	 */
	public void setPrintAppendQRCode(String content, int imgWidth,
									  int imgHeight, Alignment aligtype, int printWidth) {
		Bitmap bitmap = createQRCode(content, imgWidth, imgHeight, aligtype, printWidth);
		if(bitmap != null) {
			pendingBitmaps.add(bitmap);
		}
	}

	/**
	 * 字符串图像形成打印缓存
	 * @param msg 字符串
	 * @param sAttr 文字格式对象
	 */
	public void setPrintAppendString(String msg, PrnStrFormat sAttr) {
		setPrintAppendString(msg, sAttr, PRINT_WIDTH);
	}

	/**
	 * Lays msg out with StaticLayout, wrapped to printWidth with the format's alignment, and draws
	 * it black on white into a bitmap printWidth wide and two pixels taller than the layout.
	 */
	public void setPrintAppendString(String msg, PrnStrFormat sAttr, int printWidth) {
		TextPaint textTool = new TextPaint();
		textTool.setColor(Color.BLACK);
		textTool.setTextSize(sAttr.getTextSize());
		textTool.setUnderlineText(sAttr.isUnderline());
		textTool.setTextScaleX(sAttr.getTextScaleX());
		// Fonts are matched by comparing toString values with the built-in PrnTextFont entries,
		// and the style's ordinal is passed as the Typeface style.
		String attrFont = sAttr.getFont().toString();
		if(attrFont.equals(PrnTextFont.DEFAULT.toString())){
			textTool.setTypeface(Typeface.create(Typeface.DEFAULT, sAttr.getStyle().ordinal()));
		}
		else if(attrFont.equals(PrnTextFont.DEFAULT_BOLD.toString())){
			textTool.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, sAttr.getStyle().ordinal()));
		}
		else if(attrFont.equals(PrnTextFont.MONOSPACE.toString())){
			textTool.setTypeface(Typeface.create(Typeface.MONOSPACE, sAttr.getStyle().ordinal()));
		}
		else if(attrFont.equals(PrnTextFont.SANS_SERIF.toString())){
			textTool.setTypeface(Typeface.create(Typeface.SANS_SERIF, sAttr.getStyle().ordinal()));
		}
		else if(attrFont.equals(PrnTextFont.SERIF.toString())){
			textTool.setTypeface(Typeface.create(Typeface.SERIF, sAttr.getStyle().ordinal()));
		}
		else if(sAttr.getAm() != null && !TextUtils.isEmpty(sAttr.getPath())){
			Typeface tf = Typeface.createFromAsset(sAttr.getAm(), sAttr.getPath());
			textTool.setTypeface(tf);
		}else if(!TextUtils.isEmpty(sAttr.getPath())){
			Typeface tf = Typeface.createFromFile(sAttr.getPath());
			textTool.setTypeface(tf);
			// createFromFile takes no style, so BOLD is imitated with fake bold and other styles
			// are dropped on this path.
			if(sAttr.getStyle() == PrnTextStyle.BOLD){
				textTool.setFakeBoldText(true);
			}
		}
		textTool.setLetterSpacing(sAttr.getLetterSpacing());
		// Spacing multiplier 1.0 and extra 0 keep the natural line height; includepad adds the
		// font's top and bottom padding.
		StaticLayout layout = new StaticLayout(msg, textTool, printWidth,
				sAttr.getAli(), 1.0f, 0.0f, true);
		Bitmap bp = Bitmap.createBitmap(layout.getWidth(), layout.getHeight()+2,
				Bitmap.Config.ARGB_8888);
		Canvas canvasTemp = new Canvas(bp);
		// The text is shifted one pixel right; drawColor fills the whole bitmap regardless of the
		// translation.
		canvasTemp.translate(1, 0);
		canvasTemp.drawColor(Color.WHITE);
		layout.draw(canvasTemp);
		pendingBitmaps.add(bp);

	}

	/**
	 * 走纸
	 * @param lines 走纸距离
	 */
	public int setPrintLine(int lines) {
		// Feeds paper at once through the native call, independent of the queue.
		return sdk.sdkPrnPaperForward(lines);
	}

	/**
	 * 开始打印
	 * @return 返回 0 表示成功
	 */
	public int setPrintStart() {
		return setPrintStart(false);
	}

	/**
	 * 开始打印
	 * @return 返回 0 表示成功
	 */
	public int setPrintStart(int width, boolean isBlankEnable) {
		// Stacks the whole queue at the given width.
		Bitmap bitmap = buildPendingBitmap(width);
		if(PowerHelper.isZ91()) {
			PowerHelper.z91mVoltsOff();
		}
		// Sys.z91Detected selects the label path with type byte 0, otherwise the plain bitmap
		// path, while the power calls around it check PowerHelper.isZ91 separately.
		int ret = Sys.z91Detected ? printBitmapLabel(bitmap, (byte)0 , isBlankEnable) :
		printBitmap(bitmap, isBlankEnable);
		if(PowerHelper.isZ91()) {
			PowerHelper.z91mVoltsOn();
		}
		// clear the pendingBitmaps
		pendingBitmaps.clear();
		
		// The queue was emptied before returning even when ret is nonzero.
		return ret;
	}

	/**
	 * 开始打印
	 * @param isBlankEnable `true`表示位图中的黑色为空白，白色以支持反向位图或反转黑色
	 * @return  返回 0 表示成功
	 */
	public int setPrintStart(boolean isBlankEnable) {
		// Uses the 384 px default width.
		return setPrintStart(PRINT_WIDTH, isBlankEnable);
	}


}
