/*
 * Holds one print job for the async print tasks: the printer sizing inherited from
 * EscPosPrinterSize, the device connection, and the receipt content. Callers set the content in
 * one addTextToPrint call, which returns this for chaining. The tasks then read it through the
 * getters in doInBackground. The connection is fixed at construction.
 */
package com.norvenex.printers.dantsu_printer.async;

import android.graphics.Bitmap;

import com.dantsu.escposprinter.EscPosPrinterSize;
import com.dantsu.escposprinter.connection.DeviceConnection;

import java.util.List;

public class AsyncEscPosPrinter extends EscPosPrinterSize {
    private Bitmap receiptBitMap;
    private List<String> stringList;
    private boolean openCashDrawer;
    private Bitmap QR;
    private DeviceConnection printerConnection;
    /**
     * Starts as an empty array, so getTextsToPrint never returns null unless null is set
     * explicitly.
     */
    private String[] textsToPrint = new String[0];
    private String logoPath;
    private int receiptType;

    public DeviceConnection getPrinterConnection() {
        return this.printerConnection;
    }

    /**
     * Sizing values go to EscPosPrinterSize; the connection may be null, which the print tasks
     * treat as having no printer.
     */
    public AsyncEscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine) {
        super(printerDpi, printerWidthMM, printerNbrCharactersPerLine);
        this.printerConnection = printerConnection;
    }

    public AsyncEscPosPrinter setTextsToPrint(String[] textsToPrint) {
        this.textsToPrint = textsToPrint;
        return this;
    }


    /**
     * Replaces all content fields together, so values omitted from a call are overwritten rather
     * than kept.
     */
    public AsyncEscPosPrinter addTextToPrint(List<String> stringList, Bitmap receiptBitMap, boolean openCashDrawer, String logoPath, Bitmap qr, int receiptType) {
        System.out.println("_stringList_ " + stringList);
        this.stringList = stringList;
        this.receiptBitMap = receiptBitMap;
        this.openCashDrawer = openCashDrawer;
        this.logoPath = logoPath;
        this.QR = qr;
        this.receiptType = receiptType;
        return this;
    }

    public String[] getTextsToPrint() {
        return this.textsToPrint;
    }


    public List<String> getStringList() {
        return this.stringList;
    }

    public Bitmap getReceiptBitMap() {
        return this.receiptBitMap;
    }

    public boolean isOpenCashDrawer() {
        return this.openCashDrawer;
    }

    public String getLogoPath() {
        return this.logoPath;
    }


    /**
     * Read by AsyncEscPosPrint in graphic mode, where both receipt types are printed the same way.
     */
    public int getReceiptType() {
        return this.receiptType;
    }

    public Bitmap getQR() {
        return this.QR;
    }


}
