/*
 * Empty common base type that Device.getDeviceInstance returns; callers cast it to the specific
 * manager.
 */
package com.fenravel.smartpos.sdk;

public class AbstractDevice {
    public AbstractDevice() {

    }
}
