package com.epson.epos2.printer;

/**
 * Stand-in for the Epson ePOS SDK printer status: the stand-in printer is connected, online, has
 * paper and reports no error.
 */
public class PrinterStatusInfo {
    /**
     * Getters here return fixed values except connection; the SDK fills all from the printer's
     * reply.
     */
    private final int connection;

    PrinterStatusInfo(int connection) {
        this.connection = connection;
    }

    public int getConnection() {
        return connection;
    }

    public int getOnline() {
        return connection;
    }

    public int getCoverOpen() {
        return Printer.FALSE;
    }

    public int getPaper() {
        return Printer.PAPER_OK;
    }

    public int getPaperFeed() {
        return Printer.FALSE;
    }

    public int getPanelSwitch() {
        return Printer.FALSE;
    }

    public int getErrorStatus() {
        return Printer.NO_ERR;
    }

    public int getAutoRecoverError() {
        return Printer.NO_ERR;
    }

    public int getUnrecoverError() {
        return Printer.NO_ERR;
    }

    public int getBatteryLevel() {
        return Printer.BATTERY_LEVEL_6;
    }

    public int getRemovalWaiting() {
        return Printer.FALSE;
    }

    public int getPaperTakenSensor() {
        return Printer.FALSE;
    }
}
