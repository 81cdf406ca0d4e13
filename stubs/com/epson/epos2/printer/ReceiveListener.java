package com.epson.epos2.printer;

/**
 * Stand-in for the Epson ePOS SDK print-job listener.
 */
public interface ReceiveListener {
    void onPtrReceive(Printer printer, int code, PrinterStatusInfo status, String printJobId);
}
