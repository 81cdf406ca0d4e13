package cn.wintec.wtandroidjar;

import pos.stubs.DeviceLog;

/**
 * Stand-in for the Wintec cash drawer port: opening the drawer is written to the device log.
 */
public class Drw {
    private final String device;

    public Drw(String devicePath, ComIO.Baudrate baudrate) {
        this.device = "wintec drawer " + devicePath;
    }

    public boolean DRW_Open() {
        DeviceLog.append(device, "[drawer open]");
        return true;
    }
}
