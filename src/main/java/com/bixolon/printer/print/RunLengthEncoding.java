/*
 * Compresses a 1-bit-per-pixel raster into horizontal bands: a first band of up to 600 rows, then
 * bands of up to 300. Each band is framed by a header carrying the width and band height, and ends
 * with a trailer. encode walks the bands, compress run-length codes one band's bytes, and
 * getCodeCount measures runs that must stop at the band's end.
 */
package com.bixolon.printer.print;

import android.util.Log;

import com.bixolon.printer.BixolonPrinter;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class RunLengthEncoding {
	
	private static int CAPACITY = 168 * 1024;
	private static int HEIGHT_OFFSET = 600;
	
	private static byte[] RLE_COMMAND1 = new byte[] {0x08, 0x43, 0x52, 0x00, 0x00, 0x00, 0x00, 0x00};
	private static byte[] RLE_COMMAND3 = new byte[] {0x08, 0x43, 0x52, (byte)0xFF, 0x00};
	
	private static final String TAG = RunLengthEncoding.class.getSimpleName();
	
	
	public static byte[] encode(byte[] byteData, int width, int height) {
		// Each band adds 17 bytes of framing (8 header, 4 size, 5 trailer), and height / 300 + 2
		// bounds the band count.
		ByteBuffer buffer = ByteBuffer.allocate(Math.max(CAPACITY,
				2 * ((width + 7) / 8) * height + 17 * (height / 300 + 2)));
		
		boolean first = true;
		// Rows are padded to whole bytes: width 385 gives 48 bytes plus one, so 49 bytes and 392
		// dots per row.
		int offset = width % 8;
		int actualWidth = width / 8;
		
		if (offset != 0) {
			actualWidth++;
		}
		
		int wOffset = HEIGHT_OFFSET;
		int position = 0;
		int currentSize = 0;
		// Index in byteData just past the current band; it is the limit that keeps runs inside the
		// band.
		int drivedSize = 0;
		int size =  0;
		int widthTmp = 0;
		while (height > 0) {
			if (height > wOffset) {
				buffer.put(RunLengthEncoding.RLE_COMMAND1);
				widthTmp = actualWidth * 8;
				// Sizes go out low byte first, e.g. 392 dots as 0x88, 0x01.
				buffer.put((byte)(widthTmp % 256));
				buffer.put((byte)(widthTmp / 256));
				buffer.put((byte)(wOffset % 256));
				buffer.put((byte)(wOffset / 256));
				currentSize = actualWidth * wOffset;
				drivedSize += currentSize;
				if (BixolonPrinter.D) Log.d(TAG, "compress(" + byteData + ", " + buffer.position() + ", " + 
						currentSize + ", " + position + ", " + drivedSize + ")" );
				size = compress(byteData, buffer, currentSize, position, drivedSize);
				position += size;
				buffer.put(RunLengthEncoding.RLE_COMMAND3);
				height -= wOffset;
				// After the first 600-row band every full band is 300 rows, so height 1000 gives
				// bands of 600, 300 and 100.
				if (first) {
					wOffset = 300;
					first = false;
				}
			} else {
				buffer.put(RunLengthEncoding.RLE_COMMAND1);
				widthTmp = actualWidth * 8;
				buffer.put((byte)(widthTmp % 256));
				buffer.put((byte)(widthTmp / 256));
				buffer.put((byte)(height % 256));
				buffer.put((byte)(height / 256));
				drivedSize += actualWidth * height;
				position += compress(byteData, buffer, actualWidth * height, position, drivedSize);
				buffer.put(RunLengthEncoding.RLE_COMMAND3);
				height = 0;
			}
		}
		
		// Only the written part of the buffer is returned; the buffer is sized for the worst case of
		// two output bytes per input byte plus the band commands.
		byte[] newBuffer = Arrays.copyOfRange(buffer.array(), 0, buffer.position()); 
		if (BixolonPrinter.D) Log.i(TAG, "New array lenght: " + newBuffer.length);
		
		return newBuffer;
	}
	
	/**
	 * Zero and 0xFF bytes become a pair of the value and its run length (1 to 255); other bytes
	 * are copied unchanged. Runs stop at offset_out, so the returned count equals size and keeps
	 * encode's position and drivedSize in step.
	 */
	private static int compress(byte[] data, ByteBuffer buffer, int size,
			int offset_in, int offset_out) {
			
		int i = 0, repeat = 0;
		int position = 0;
		
		for (i = 0; i < size; i++) {
			position = i + offset_in;
			if (data[position] == 0) {
				repeat = getCodeCount(data, (byte) 0, position, offset_out);
                buffer.put((byte) 0);
                buffer.put((byte) repeat);
                repeat--;
                i += repeat;
			} else if ((data[position] & 0xFF) == 0xFF) {
				repeat = getCodeCount(data, (byte) 0xFF, position, offset_out);
                buffer.put((byte) 0xFF);
                buffer.put((byte) repeat);
                repeat--;
                i += repeat;
			} else {
				buffer.put(data[position]);
			}
		}
		
		return i;
	}
	
	/**
	 * Counts bytes from start equal to code, stopping before limit and at 255 so the count fits
	 * the one-byte length field.
	 */
	private static int getCodeCount(byte[] data, byte code, int start, int limit) {
		int i = start;
		int count = 0;
		while (i < limit && code == data[i]) {
			count++;
			i++;
			if (count == 255) {
				break;
			}
		}
		return count;
	}
}
