/*
 * Sends one receipt to an ESC/POS printer as a single raster job on a background thread, using
 * only the values given to the constructor. It connects, resets and optionally opens the cash
 * drawer. It then loads the logo from imagePath and centres both the logo and the QR bitmap for
 * the selected paper size. It re-encodes the receipt bitmap and joins logo, receipt, QR, feed text
 * and cut bytes into one byte buffer, sent with one printImage call. The true or false result
 * reaches the abstract onSuccess or onError on the UI thread through onPostExecute.
 */
package com.norvenex.printers.dantsu_printer.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.dantsu.escposprinter.EscPosPrinterCommands;
import com.dantsu.escposprinter.connection.DeviceConnection;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.util.Utility;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public abstract class AsyncBigImagePrinting1 extends AsyncTask<AsyncEscPosPrinter, Integer, Boolean> {
    private final String TAG = "AsyncBigImagePrinting1";
    private DeviceConnection printerConnection;

    private Bitmap receiptBitMap;
    private boolean openCashDrawer;
    private String imagePath;
    private Bitmap QR;
    private int selectedPaperSize;
    /**
     * Width passed to centerPrintPicture when the paper size is Utility.LARGE; every other paper
     * size value uses SMALL_PPR_SIZE.
     */
    private int LARGE_PPR_SIZE = 570;
    private final int SMALL_PPR_SIZE = 413;
    private ExternalPrinterAdapter externalPrinterAdapter;

    public AsyncBigImagePrinting1(DeviceConnection printerConnection, Bitmap receiptBitMap, Bitmap QR, String imagePath, boolean openCashDrawer, int selectedPaperSize, ExternalPrinterAdapter externalPrinterAdapter) {
        this.printerConnection = printerConnection;
        this.receiptBitMap = receiptBitMap;
        this.QR = QR;
        this.imagePath = imagePath;
        this.openCashDrawer = openCashDrawer;
        this.selectedPaperSize = selectedPaperSize;
        this.externalPrinterAdapter = externalPrinterAdapter;

    }

    @Override
    protected Boolean doInBackground(AsyncEscPosPrinter... printers) {
        Log.d(TAG, "_printing_ BIG_IMAGE_PRINTING");

        // Without a connection nothing is attempted and the task reports false, so onError runs.
        if (this.printerConnection == null) {
            return false;
        }

        try {
            EscPosPrinterCommands printer = new EscPosPrinterCommands(this.printerConnection);
            // The connection must be open before reset and any other command is written.
            printer.connect();
            Log.d(TAG, "Printer connected");
            printer.reset();

            // The drawer command goes out before any image data, so the drawer opens at the start
            // of the job.
            if (openCashDrawer) {
                printer.openCashBox();
            }
            Log.d(TAG, "_imagePath_ " + imagePath);
            Bitmap logo = PrinterCommonMethods.getLogo(imagePath);

            // getLogo can return null, for example when no logo is configured, and then the logo
            // is simply left out of the buffer.
            if (logo != null) {
                if (selectedPaperSize == Utility.LARGE) {
                    logo = PrinterCommonMethods.centerPrintPicture(logo, logo.getWidth(), logo.getHeight(), LARGE_PPR_SIZE);
                } else {
                    logo = PrinterCommonMethods.centerPrintPicture(logo, logo.getWidth(), logo.getHeight(), SMALL_PPR_SIZE);
                }
            }

            if (QR != null) {
                if (selectedPaperSize == Utility.LARGE) {
                    // The field is replaced by its centred copy, so later code and bitmapToBytes
                    // see the centred version.
                    QR = PrinterCommonMethods.centerPrintPicture(QR, QR.getWidth(), QR.getHeight(), LARGE_PPR_SIZE);
                } else {
                    QR = PrinterCommonMethods.centerPrintPicture(QR, QR.getWidth(), QR.getHeight(), SMALL_PPR_SIZE);
                }
            }

            Log.d(TAG, "before Printing start");
            // With no receipt bitmap nothing is printed, but the printer is still disconnected and
            // the task returns true, so onSuccess runs.
            if (receiptBitMap != null) {
                // Re-encode the receipt as RGB_565 before converting it to printer bytes
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                receiptBitMap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDensity = 100;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // Decoding the JPEG bytes with RGB_565 as the preferred config yields the bitmap
                // that is converted to printer bytes.
                Bitmap printBitMap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

                byte[] logoArray = null;
                if (logo != null) {
                    logoArray = EscPosPrinterCommands.bitmapToBytes(logo, false);
                }
                byte[] qrArray = null;
                if (QR != null) {
                    qrArray = EscPosPrinterCommands.bitmapToBytes(QR, false);
                    // Three extra bytes are reserved so the fixed sequence appended after the QR
                    // raster fits exactly.
                    ByteBuffer qrBuffer = ByteBuffer.allocate(qrArray.length + 3);
                    qrBuffer.put(qrArray);
                    qrBuffer.put(new byte[]{27, 'J', 60});
                    qrArray = qrBuffer.array();
                }
                byte[] receiptArray = EscPosPrinterCommands.bitmapToBytes(printBitMap, false);

                // Configured feed text plus four more newline lines, encoded with the platform
                // default charset.
                byte[] feedArray = (Utility.getPrinterFeed(externalPrinterAdapter)+"\n \n \n \n").getBytes();
                byte[] cutArray = {0x1D, 0x56, 0x01};

                // The buffer must be sized to exactly the sum of its parts, because array()
                // returns the whole backing array. Example: logo 1,000 bytes, receipt 50,000, no
                // QR, feed 12, cut 3 gives 51,015. Too small a size makes put throw, which is
                // caught and reported as false.
                int totalBytes = (logoArray != null ? logoArray.length : 0) + receiptArray.length + (qrArray != null ? qrArray.length : 0) + feedArray.length + (cutArray != null ? cutArray.length : 0);
                ByteBuffer buffer = ByteBuffer.allocate(totalBytes);

                // Order on paper is logo, receipt, QR, feed, then the cut bytes last.
                if (logoArray != null) {
                    buffer.put(logoArray);
                }
                buffer.put(receiptArray);
                if (qrArray != null) {
                    buffer.put(qrArray);
                }
                buffer.put(feedArray);
                buffer.put(cutArray);

                printer.printImage(buffer.array());
            } else {
                Log.d(TAG, "Receipt bitmap null");
            }

            printer.disconnect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public abstract void onSuccess();

    public abstract void onError();

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            onSuccess();
        } else {
            onError();
        }
    }
}
