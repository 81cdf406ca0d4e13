package com.minipos.device;

import pos.stubs.DeviceLog;

/**
 * Stand-in for the MiniPOS cash drawer: a kick is written to the device log.
 */
public class CashDrawer {
    public static CashDrawer newInstance() {
        return new CashDrawer();
    }

    public void kickOutPin2(int millis) {
        DeviceLog.append("minipos drawer", "[drawer open]");
    }
}
