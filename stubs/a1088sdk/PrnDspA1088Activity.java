/*
 * Feed, cut and drawer calls become DeviceLog lines; DSP_Open, DSP_Clear and DSP_Close do nothing.
 */
package a1088sdk;

import android.app.Activity;

import pos.stubs.DeviceLog;
import pos.stubs.EscPosText;

/**
 * Stand-in for the A1088 terminal SDK (built-in printer and customer display, used through an
 * Activity base class): printed bytes and displayed text go to the device log
 * (pos.stubs.DeviceLog), printer bytes read as GB2312 as the app encodes them. Calls answer 0
 * (success).
 */
public class PrnDspA1088Activity extends Activity {
    public int PRN_SendData(byte[] data, int len) {
        EscPosText.log("a1088 printer", java.util.Arrays.copyOf(data, len), "GB2312");
        return 0;
    }

    public int PRN_LineFeed(int lines) {
        DeviceLog.append("a1088 printer", "[feed " + lines + "]");
        return 0;
    }

    public int PRN_CutPaper() {
        DeviceLog.append("a1088 printer", "[cut]");
        return 0;
    }

    public int PRN_OpenCashbox() {
        DeviceLog.append("a1088 drawer", "[drawer open]");
        return 0;
    }

    public int DSP_Open(String port, int baud, int flags) {
        return 0;
    }

    public int DSP_Clear() {
        return 0;
    }

    public int DSP_DisplayString(String text) {
        DeviceLog.append("a1088 display", text);
        return 0;
    }

    public int DSP_Close() {
        return 0;
    }
}
