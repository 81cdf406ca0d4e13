package com.fenravel.smartpos.sdk.magneticcard;

import com.fenravel.smartpos.sdk.AbstractDevice;

/**
 * Stand-in for the smart-POS SDK's magnetic card reader manager; only the device handle
 * Device.getDeviceInstance returns.
 */
public class MagneticCardManager extends AbstractDevice {
    private static final MagneticCardManager instance = new MagneticCardManager();

    public static MagneticCardManager getInstance() {
        return instance;
    }
}
