package com.fenravel.smartpos.sdk.fingerprint;

import com.fenravel.smartpos.sdk.AbstractDevice;

/**
 * Stand-in for the smart-POS SDK's fingerprint reader manager; this terminal has no reader
 * features in use, so it is only the device handle Device.getDeviceInstance returns.
 */
public class FingerPrintManager extends AbstractDevice {
    private static final FingerPrintManager instance = new FingerPrintManager();

    public static FingerPrintManager getInstance() {
        return instance;
    }
}
