package com.fenravel.smartpos.sdk;

import android.util.Log;

import com.fenravel.smartpos.sdk.fingerprint.FingerPrintManager;
import com.fenravel.smartpos.sdk.magneticcard.MagneticCardManager;
import com.fenravel.smartpos.sdk.printer.PrinterManager;
import com.fenravel.smartpos.sdk.smartcard.SmartCardManager;

/**
 * <p>
 * This class is the entry class for the smartpos SDK.<br>
 *
 */
public class Device {
    /**
     * Printer device type
     */
    public static final int DEV_TYPE_PRINTER = 0; //print
    /**
     * smart card device type
     */
    public static final int DEV_TYPE_SMARTCARD = 2; //Smart Card
    /**
     * Magnetic card device type
     */
    public static final int DEV_TYPE_MAGNETICCARD = 3; //Magnetic Card
    /**
     * Fingerprint device type
     */
    public static final int DEV_TYPE_FINGERPRINTER = 4; // fingerprint


    /**
     * Fixed string written to the log at class load.
     */
    private static final String SDK_VERSION = "SmartPos SDK V1.1.3";

    private static Device sInstance = null;

    private FingerPrintManager mFingerPrintManager = null;
    private PrinterManager mPrinterManager = null;
    private MagneticCardManager mMcManager = null;
    private SmartCardManager mScManager = null;

    /**
     * Constructor
     */
    private Device() {

    }

    /**
     * Get real class reference
     *
     * @return reference for Device
     */
    public static Device getInstance() {
        // Locks on the class so concurrent first callers cannot create two instances.
        synchronized (Device.class) {
            if (sInstance == null) {
                sInstance = new Device();
            }
            return sInstance;
        }

    }

    /**
     * Get reference for the device according to the engineType
     *
     * @param engineType attach to each device.
     * @return Real Object of the device, Please refer to AbstractDevice.java. <br>
     * You must convert this reference to the real object. <br>
     * For example: <br>
     * integer n = 0; 
     * FingerPrintManager dev<br>
     * if (( dev=(FingerPrintManager) Device.getInstance().getDeviceInstance(n))!=null)
     */
    public AbstractDevice getDeviceInstance(int engineType) {
        // Each manager is fetched once and cached; later calls return the same object. Unlike
        // getInstance, this method is not synchronized.
        switch (engineType) {
            case DEV_TYPE_FINGERPRINTER:
                if (mFingerPrintManager == null) {
                    mFingerPrintManager = FingerPrintManager.getInstance();
                }
                return mFingerPrintManager;
            case DEV_TYPE_PRINTER:
                if (mPrinterManager == null) {
                    mPrinterManager = PrinterManager.getInstance();
                }
                return mPrinterManager;
            case DEV_TYPE_MAGNETICCARD:
                if (mMcManager == null) {
                    mMcManager = MagneticCardManager.getInstance();
                }
                return mMcManager;
            case DEV_TYPE_SMARTCARD:
                if (mScManager == null) {
                    mScManager = SmartCardManager.getInstance();
                }
                return mScManager;
        }
        // Any engineType other than the four DEV_TYPE constants returns null, including the unused
        // value 1.
        return null;

    }

    static {
        // Runs once when the class first loads, before any instance exists, so the version is
        // logged even if the native library fails to load.
        Log.d("SmartPosSDK", SDK_VERSION);
        try {
        // Only NoClassDefFoundError is swallowed; an UnsatisfiedLinkError from a missing library
        // still propagates and fails class initialization.
        System.loadLibrary("fenravel-smartpos");
        }
        catch (final NoClassDefFoundError e) {
        }
    }
}
