/*
 * Base background task that prints one receipt through the library's EscPosPrinter and reports a
 * status code. doInBackground reads the receipt content from the first AsyncEscPosPrinter. It
 * builds a printer with windows-1252 encoding and turns the logo into a centred image tag. In
 * graphic mode it prints the receipt bitmap slices as image tags; otherwise it prints each
 * formatted string. It then adds the QR, the configured feed, and a cut or cash-box command.
 * Library exceptions are mapped to FINISH_ codes in a PrinterStatus, which onPostExecute passes to
 * the OnPrintFinished callback if the context is still alive.
 */
package com.norvenex.printers.dantsu_printer.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.dantsu.escposprinter.EscPosCharsetEncoding;
import com.dantsu.escposprinter.EscPosPrinter;
import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.dantsu.escposprinter.exceptions.EscPosEncodingException;
import com.dantsu.escposprinter.exceptions.EscPosParserException;
import com.dantsu.escposprinter.textparser.PrinterTextParserImg;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.util.Constant;
import com.norvenex.util.Utility;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AsyncEscPosPrint extends AsyncTask<AsyncEscPosPrinter, Integer, AsyncEscPosPrint.PrinterStatus> {
    /**
     * Progress values passed to publishProgress; onProgressUpdate here ignores them.
     */
    protected static final int PROGRESS_CONNECTING = 1;
    protected static final int PROGRESS_CONNECTED = 2;
    protected static final int PROGRESS_PRINTING = 3;
    protected static final int PROGRESS_PRINTED = 4;

    /**
     * Result codes carried by PrinterStatus and passed to OnPrintFinished.onError; only
     * FINISH_SUCCESS leads to onSuccess.
     */
    public static final int FINISH_SUCCESS = 1;
    public static final int FINISH_NO_PRINTER = 2;
    public static final int FINISH_PRINTER_DISCONNECTED = 3;
    public static final int FINISH_PARSER_ERROR = 4;
    public static final int FINISH_ENCODING_ERROR = 5;
    public static final int FINISH_BARCODE_ERROR = 6;

    /**
     * Checked in onPostExecute so callbacks are skipped once the context has been collected.
     */
    protected WeakReference<Context> weakContext;
    private Context context;
    protected AsyncEscPosPrint.OnPrintFinished onPrintFinished;
    private ExternalPrinterAdapter externalPrinterAdapter;
    private String TAG = "AsyncEscPosPrint";

    public AsyncEscPosPrint(Context context, OnPrintFinished onPrintFinished, ExternalPrinterAdapter externalPrinterAdapter) {
        this.weakContext = new WeakReference<>(context);
        this.onPrintFinished = onPrintFinished;
        this.context = context;
        this.externalPrinterAdapter = externalPrinterAdapter;
    }


    @Override
    protected void onPreExecute() {

    }


    @Override
    protected PrinterStatus doInBackground(AsyncEscPosPrinter... asyncEscPosPrinters) {

        // Subclasses may replace the printer in slot 0 before calling this, so only the first
        // element is used.
        if (asyncEscPosPrinters.length == 0) {
            Log.d(TAG, "_AsyncEscPosPrint_ 1");
            return new PrinterStatus(null, FINISH_NO_PRINTER);
        }
        Log.d(TAG, "printBluetooth_speed 10");

        Log.d(TAG, "_AsyncEscPosPrint_ 2");

        Log.d(TAG, "_AsyncEscPosPrint_ 3");
        AsyncEscPosPrinter printerAsync = asyncEscPosPrinters[0];
        EscPosPrinter openedPrinter = null;
        try {
            DeviceConnection printerConnection = printerAsync.getPrinterConnection();
            Log.d(TAG, "printBluetooth_speed 12 " + printerConnection);
            // A printer without a connection reports FINISH_NO_PRINTER with a null printer in the
            // status.
            if (printerConnection == null) {
                Log.d(TAG, "_AsyncEscPosPrint_ 4");
                return new PrinterStatus(null, FINISH_NO_PRINTER);
            }

            // DPI, width in millimetres and characters per line come from the AsyncEscPosPrinter
            // sizing, and text is encoded as windows-1252.
            final EscPosPrinter printer = new EscPosPrinter(printerConnection, printerAsync.getPrinterDpi(), printerAsync.getPrinterWidthMM(), printerAsync.getPrinterNbrCharactersPerLine(), new EscPosCharsetEncoding("windows-1252", 16));
            // Tracks the printer so the finally block can disconnect it when an exception leaves
            // the try block early.
            openedPrinter = printer;


            List<String> stringList = printerAsync.getStringList();
            Bitmap receiptBitMap = printerAsync.getReceiptBitMap();
            boolean openCashDrawer = printerAsync.isOpenCashDrawer();
            String imagePath = printerAsync.getLogoPath();
            Bitmap qrBitMap = printerAsync.getQR();

            Bitmap logo = PrinterCommonMethods.getLogo(imagePath);
            String imageText = null;
            if (logo != null) {
                // The logo is padded with padPictureRight, converted to a hex string, and wrapped
                // in a centre-aligned img tag that printFormattedText parses.
                imageText = "[C]<img>" + PrinterTextParserImg.bitmapToHexadecimalString(printer, PrinterCommonMethods.padPictureRight(logo)) + "</img>\n";
            } else {
                imageText = null;
            }


            System.out.println("_stringList_ B " + stringList + " - " + printer + " - " + imageText);

            Log.d(TAG, "_AsyncEscPosPrint_ 7");
            Log.d(TAG, "_receiptPrint_ 3");

            Log.d(TAG, "_printing_ TEXT_PRINTING " + stringList);
            // Graphic mode prints the receipt bitmap in slices, text mode prints the formatted lines
            if (externalPrinterAdapter.textOrGraphic == PrinterConstant.PRINTER_GRAPHIC) {
                if (imageText != null) {
                    // The second argument feeds the configured logo spacing after the logo.
                    printer.printFormattedText(imageText, Constant.receiptLogoSpace);
                }

                // Each bitmap returned for the receipt becomes its own left-aligned img tag, all
                // printed in one printFormattedText call.
                List<Bitmap> bitmapArrayList = GraphicPrinterBuild.printImageAbove256px(receiptBitMap);
                StringBuilder receiptText = new StringBuilder();
                for (Bitmap bitmap : bitmapArrayList) {
                    receiptText.append("[L]<img>").append(PrinterTextParserImg.bitmapToHexadecimalString(printer, bitmap)).append("</img>\n");
                    Log.d(TAG, "_Bitmap_ A: " + bitmap.getByteCount());
                }

                if (printerAsync.getReceiptType() == 1) {
                    printer.printFormattedText(receiptText + " \n");

                } else {
                    printer.printFormattedText(receiptText + " \n");
                }

            } else {
                if (imageText != null) {
                    printer.printFormattedText(imageText);
                }

                // In text mode each string is parsed and printed separately, in list order.
                for (String printData : stringList) {
                    Log.d(TAG, "_printer_string_ " + printData);
                    printer.printFormattedText(printData);
                }
            }

            String QRCodeString = null;
            if (qrBitMap != null) {
                QRCodeString = "[C]<img>" + PrinterTextParserImg.bitmapToHexadecimalString(printer, PrinterCommonMethods.padPictureRight(qrBitMap)) + "</img>\n"+"\n ";
            }

            if (QRCodeString != null) {
                // Feeds by the QR bitmap height after printing it.
                printer.printFormattedText(QRCodeString, qrBitMap.getHeight());
            }

            // Feed text from the adapter, printed with no extra feed.
            printer.printFormattedText(Utility.getPrinterFeed(externalPrinterAdapter),0);


            Log.d(TAG, "printBluetooth_speed 11");

            Log.d(TAG, "_cut_ before");
            // With the cash drawer flag the cash-box variant is sent instead of the cut variant,
            // with empty text.
            if (openCashDrawer) {
                printer.printFormattedTextAndOpenCashBox("", 0);
            } else {
                printer.printFormattedTextAndCut("", 0);
            }
            Log.d(TAG, "_cut_ after");

            // Waits one second after the last command before disconnecting.
            Thread.sleep(1000);
            printer.disconnectPrinter();
            // Clearing the reference after a normal disconnect keeps the finally block from
            // disconnecting again.
            openedPrinter = null;

        } catch (EscPosConnectionException e) {
            Log.d(TAG, "_AsyncEscPosPrint_ 4 " + e.toString());
            return new PrinterStatus(printerAsync, FINISH_PRINTER_DISCONNECTED);
        } catch (EscPosParserException e) {
            Log.d(TAG, "_AsyncEscPosPrint_ 5 " + e.toString());
            return new PrinterStatus(printerAsync, FINISH_PARSER_ERROR);
        } catch (EscPosEncodingException e) {
            Log.d(TAG, "_AsyncEscPosPrint_ 6 " + e.toString());
            return new PrinterStatus(printerAsync, FINISH_ENCODING_ERROR);
        } catch (EscPosBarcodeException e) {
            Log.d(TAG, "_AsyncEscPosPrint_ 7 " + e.toString());
            return new PrinterStatus(printerAsync, FINISH_BARCODE_ERROR);
        } catch (Exception e) {
            Log.d(TAG, "_AsyncEscPosPrint_ 8 " + e.toString());
            return new PrinterStatus(printerAsync, FINISH_ENCODING_ERROR);
        } finally {
            // Non-null only when an exception was thrown after the printer was created.
            if (openedPrinter != null) {
                openedPrinter.disconnectPrinter();
            }
        }
        // Reached only when the try block finishes without returning or throwing.
        return new PrinterStatus(printerAsync, FINISH_SUCCESS);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }


    @Override
    protected void onPostExecute(final PrinterStatus printerStatus) {
        // If the context has been garbage collected, no callback is made at all.
        Context context = weakContext.get();
        if (context == null) {
            return;
        }

        // The callback is optional; with none set, the status is dropped.
        if (onPrintFinished != null) {
            if (printerStatus.getPrinterStatus() == FINISH_SUCCESS) {
                onPrintFinished.onSuccess(printerStatus.getAsyncEscPosPrinter());
            } else {
                onPrintFinished.onError(printerStatus.getAsyncEscPosPrinter(), printerStatus.getPrinterStatus());
            }
        }

    }

    /**
     * Pairs the printer that was used with one FINISH_ code; the printer is null when no printer
     * or connection was available.
     */
    public static class PrinterStatus {
        private AsyncEscPosPrinter asyncEscPosPrinter;
        private int printerStatus;

        public PrinterStatus(AsyncEscPosPrinter asyncEscPosPrinter, int printerStatus) {
            this.asyncEscPosPrinter = asyncEscPosPrinter;
            this.printerStatus = printerStatus;
        }

        public AsyncEscPosPrinter getAsyncEscPosPrinter() {
            return asyncEscPosPrinter;
        }

        public int getPrinterStatus() {
            return printerStatus;
        }
    }

    /**
     * Receives the outcome on the UI thread; codeException is one of the FINISH_ codes other than
     * FINISH_SUCCESS.
     */
    public static abstract class OnPrintFinished {
        public abstract void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter);

        public abstract void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException);
    }
}
