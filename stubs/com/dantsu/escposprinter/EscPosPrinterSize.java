package com.dantsu.escposprinter;

/** Stand-in for the DantSu ESC/POS library's EscPosPrinterSize: resolution, paper width and characters per line. */
public abstract class EscPosPrinterSize {
    protected int printerDpi;
    protected float printerWidthMM;
    protected int printerNbrCharactersPerLine;
    protected int printerWidthPx;

    protected EscPosPrinterSize(int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine) {
        this.printerDpi = printerDpi;
        this.printerWidthMM = printerWidthMM;
        this.printerNbrCharactersPerLine = printerNbrCharactersPerLine;
        // The width is only rounded from millimetres, while the library also adds the width's
        // remainder modulo 8.
        this.printerWidthPx = Math.round(printerWidthMM * printerDpi / 25.4f);
    }

    public int getPrinterDpi() {
        return printerDpi;
    }

    public float getPrinterWidthMM() {
        return printerWidthMM;
    }

    public int getPrinterNbrCharactersPerLine() {
        return printerNbrCharactersPerLine;
    }

    public int getPrinterWidthPx() {
        return printerWidthPx;
    }
}
