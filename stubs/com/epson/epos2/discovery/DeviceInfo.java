package com.epson.epos2.discovery;

/**
 * Stand-in for the Epson ePOS SDK discovery result: the printer's connection target.
 */
public class DeviceInfo {
    /**
     * The SDK's DeviceInfo also gives name and addresses.
     */
    private final String target;

    public DeviceInfo(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
