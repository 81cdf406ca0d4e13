package cn.wintec.wtandroidjar;

import pos.stubs.DeviceLog;
import pos.stubs.EscPosText;

/**
 * Stand-in for the Wintec built-in receipt printer (serial port): what the app prints is
 * appended as text to the device log (pos.stubs.DeviceLog).
 */
public class Printer {
    private final String device;

    public Printer(String devicePath, ComIO.Baudrate baudrate) {
        this.device = "wintec " + devicePath;
    }

    public boolean PRN_Print(String text, String charset) {
        EscPosText.log(device, text, charset);
        return true;
    }

    public boolean PRN_PrintAndFeedLine(int lines) {
        DeviceLog.append(device, "[feed " + lines + "]");
        return true;
    }

    public boolean PRN_HalfCutPaper() {
        DeviceLog.append(device, "[cut]");
        return true;
    }

    public void PRN_Close() {
    }
}
