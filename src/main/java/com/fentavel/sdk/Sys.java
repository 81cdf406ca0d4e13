/*
 * Device facade over the native SmartPosJni handle. It covers initialization with UART speed
 * probing, power, serial and version reads, key and unlock calls, external port I/O, app install
 * and uninstall through a bound Silence service or broadcasts, and firmware update. Most methods
 * forward to jni and return its status code, copying native byte buffers into one-element String
 * arrays used as out-parameters. getInstance must run first, because it stores the jni handle in
 * the static field that every native call reads. connectType, chosen in sdkInit, then steers the
 * handshake and finishing stages of updateFirmware.
 */
package com.fentavel.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.fentavel.base.SmartPosJni;
import com.fentavel.customized.Silence;
import com.fentavel.sdk.util.LogUtils;
import com.fentavel.sdk.util.PowerHelper;
import com.fentavel.sdk.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class Sys {

    private Sys() {
    }

    /**
     * Firmware version prefix that, after a successful sdkInit on a Z91 device, sets z91Detected.
     */
    private static final String modelPrefix = "Z91M";

    /**
     * Updated by setUartSpeed and by the firmware update path. updateFirmware reads it to pick the
     * boot-loader speed and to decide whether to restore 460800 afterwards.
     */
    private int curSpeed = 460800;

    /**
     * Static, so getConnectType reports the link chosen by the most recent sdkInit.
     */
    private static ConnectTypeEnum connectType = ConnectTypeEnum.SPI;

    private static String sdkVersion = "V1.3.5_R200601";

    /**
     * Only sdkInit assigns this field, and it only ever sets it to true.
     */
    static boolean z91Detected = false;

    private static SmartPosJni jni;

    /**
     * Double-checked singleton. The jni handle is overwritten on every call, even when the
     * instance already exists, so the most recently passed handle serves all native calls.
     */
    protected static Sys getInstance(SmartPosJni sdk) {
        jni = sdk;
        if (instance == null) {
            synchronized (Sys.class) {
                if (instance == null) {
                    instance = new Sys();
                }
            }
        }
        return instance;
    }

    private static Sys instance;

    private int setBaudRateCode(byte bate) {
        return jni.sdkSetDeviceBaudRate(bate);
    }

    public int sdkInit() {
        // Picks COM on Z91 hardware and SPI otherwise before running the full initialization.
        connectType = PowerHelper.isZ91() ? ConnectTypeEnum.COM : ConnectTypeEnum.SPI;
        return sdkInit(connectType);
    }

    public int sdkInit(ConnectTypeEnum type) {
        connectType = type;
        int ret = jni.sdkSysInitialize(type.getType());
        // If probing succeeds it returns 0, so the model check below still runs.
        if (PowerHelper.isZ91() && ret != 0) {// initialization failed: probe the UART speeds
            ret = tryUartSpeeds();
        }
        // For example, a version reading "Z91M..." sets the flag. A failed read, or any other
        // prefix, leaves the flag as it was.
        if (ret == 0 && PowerHelper.isZ91()) {// detect the model from the firmware version
            String[] version = new String[1];
            if (getFirmwareVer(version) == 0 && null != version[0]) {
                if (version[0] != null && version[0].startsWith(modelPrefix)) {
                    z91Detected = true;
                }
            }
        }
        return ret;
    }

    /**
     * Tries 460800, then 230400, then 115200, returning 0 at the first speed where a firmware read
     * succeeds. If all three fail, it returns the last read's code, and both the UART and curSpeed
     * are left at 115200 through setUartSpeed.
     */
    private int tryUartSpeeds() {
        int[] speeds = new int[]{460800, 230400, 115200};
        int ret = 0;
        for (int i = 0; i < speeds.length; i++) {
            LogUtils.debug("Start to " + (speeds.length - i) + " speed");
            setUartSpeed(speeds[i]);
            ret = getFirmwareVer(new String[1]);
            if (ret == 0) {
                curSpeed = speeds[i];
                return ret;
            }
        }
        return ret;
    }

    public int getCurSpeed() {
        return curSpeed;
    }

    /**
     * On Z91 hardware, power goes through PowerHelper and a false result maps to -1001. Otherwise
     * the native code is returned as is.
     */
    public int sysPowerOn() {
        if (PowerHelper.isZ91()) {
            return PowerHelper.z91mPowerOn() ? 0 : -1001;
        }
        return jni.sdkSysPowerOn();
    }

    public int sysPowerOff() {
        if (PowerHelper.isZ91()) {
            return PowerHelper.z91mPowerOff() ? 0 : -1001;
        }
        return jni.sdkSysPowerOff();
    }

    /**
     * Reads the same native serial as getPid but keeps only the text after its first 8 characters.
     * For example, a 12-character id yields its last 4 characters. If the string is null or has 8
     * characters or fewer, sn[0] is left untouched and the native code is still returned. Any
     * exception becomes -1001.
     */
    public int getSN(String[] sn) {
        byte[] data = new byte[50];
        try {
            int ret = jni.sdkSysGetSn(data);
            String pid = StringUtils.byteToString(data);
            if (null != pid && pid.length() > 8) {
                sn[0] = pid.substring(8);
            }
            return ret;
        } catch (Exception exception) {
            return -1001;
        }
    }

    public int getDevName(String[] devName) {
        byte[] data = new byte[50];
        try {
            int ret = jni.sdkGetDevName(data);
            devName[0] = StringUtils.byteToString(data);
            return ret;
        } catch (Exception exception) {
            return -1001;
        }
    }

    public int getPid(String[] pid) {
        byte[] data = new byte[50];
        try {
            int ret = jni.sdkSysGetSn(data);
            pid[0] = StringUtils.byteToString(data);
            return ret;
        } catch (Exception exception) {
            return -1001;
        }
    }

    /**
     * Truncates to 30 characters, then copies into a buffer one byte longer. Arrays.copyOf
     * zero-fills that extra byte, so the native side gets a terminated string. For example, 35
     * ASCII characters become 30 bytes plus the terminator. Bytes use the platform default
     * charset.
     */
    public int setCustomSn(String id) {
        if (id.length() > 30) {
            id = id.substring(0, 30);
        }
        byte[] idData = id.getBytes();
        byte[] id4Byte = Arrays.copyOf(idData, idData.length + 1);
        return jni.sdkSysSetCustomerSn(id4Byte);
    }

    public int getCustomSn(String[] id) {
        byte[] data = new byte[50];
        int ret = jni.sdkSysGetCustomerSn(data);
        id[0] = StringUtils.byteToString(data);
        return ret;
    }

    /**
     * Only broadcasts the time string with a yyyyMMdd format tag. Nothing is returned, so the
     * caller cannot tell whether the clock changed.
     */
    public void setSystemClock(Context context, String time) {
        Intent intent = new Intent();
        intent.setAction("com.android.action.SYSTEMTIME");
        intent.putExtra("format", "yyyyMMdd");
        intent.putExtra("systemtime", time);
        context.getApplicationContext().sendBroadcast(intent);
    }

    public int setUartName(String serialName) {
        return jni.sdkSetUartName(serialName.getBytes());
    }

    /**
     * curSpeed is recorded before the native call, so it changes even when the native set fails.
     */
    public int setUartSpeed(int speed) {
        this.curSpeed = speed;
        return jni.sdkSetUartSpeed(speed);
    }

    public int getFirmwareVer(String[] fwver) {
        byte[] data = new byte[30];
        int ret = jni.sdkSysFirmwareVer(data);
        fwver[0] = StringUtils.byteToString(data);
        return ret;
    }

    public int getBaseSdkVer(String[] sdkbaseVer) {
        byte[] data = new byte[30];
        int ret = jni.sdkSysReadBaseSDKVer(data);
        sdkbaseVer[0] = StringUtils.byteToString(data);
        return ret;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Because len is a byte, a negative value makes the allocation throw
     * NegativeArraySizeException. Any nonzero native result yields null.
     */
    public byte[] getRandom(byte len) {
        byte[] data = new byte[len];
        int ret = jni.sdkSysRandom(data, len);
        if (ret == 0) {
            return data;
        } else {
            return null;
        }
    }

    public int setDeviceInfo(byte[] data, int len) {
        return jni.sdkSetDeviceInfo(data, len);
    }

    public int getDeviceInfo(byte[] data, byte[] len) {
        return jni.sdkGetDeviceInfo(data, len);
    }

    /**
     * Sends the fixed code 0x02. After this succeeds, updateFirmware records the device as running
     * at 460800.
     */
    public int setDeviceBaudRate() {
        return setBaudRateCode((byte) 0x02);
    }

    /**
     * Copies exactly 8 bytes, so status must hold at least 8 or the copy throws.
     */
    public int getSpStatus(byte[] status) {
        byte[] data = new byte[8];
        int ret = jni.sdkGetSpStatus(data);
        for (int i = 0; i < 8; i++) {
            status[i] = data[i];
        }
        return ret;
    }

    public int externalPortRcv(int[] timeout, byte[] rcvData) {
        return jni.sdkExternalPortRcv(timeout, rcvData);
    }

    /**
     * initData serves only as output, and it must hold at least 5 bytes to receive the native
     * result.
     */
    public int setExternalPort(byte port, int datalen, byte[] initData) {
        byte[] data = new byte[5];
        int ret = jni.sdkSetExternalPort(port, datalen, data);
        for (int i = 0; i < 5; i++) {
            initData[i] = data[i];
        }
        return ret;
    }

    public int externalPortSend(int datalen, byte[] sendData) {
        return jni.sdkExternalPortSend(datalen, sendData);
    }

    /**
     * Only timeout[0] reaches the native call, whereas readPubKey passes the whole array.
     */
    public int downloadPubKey(int[] timeout, byte[] key) {
        return jni.sdkDownLoadPubKey(timeout[0], key);
    }

    public int readPubKey(int[] timeout, byte[] key) {
        try {
            return jni.sdkReadPubKey(timeout, key);
        } catch (Exception exception) {
            return -1001;
        }
    }

    /**
     * Shared with SilenceServiceConnection, which sets silence and bound and counts the latch down
     * on connect or disconnect.
     */
    CountDownLatch bindLatch;
    Silence silence;
    boolean bound = false;

    private ServiceConnection serviceConnection = new SilenceServiceConnection(this);


    /**
     * Binds explicitly to the SilenceService component and blocks on a fresh latch until the
     * connection callback fires. ServiceConnection callbacks are delivered on the main thread, so
     * this must not be called there. If the wait is interrupted, it prints the trace and returns
     * with silence possibly still null.
     */
    private void bindSilenceService(Context context) {
        Intent intent = new Intent();
        String shortPkg = "com.fentavel.customized";
        String className = shortPkg + ".SilenceService";
        ComponentName cn = new ComponentName(shortPkg, className);
        intent.setComponent(cn);
        intent.setPackage(shortPkg);
        bindLatch = new CountDownLatch(1);
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        try {
            bindLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * When needInstall is false, the intent also carries the installauth extra. Otherwise only the
     * install path is sent.
     */
    private void sendInstallBroadcast(Context context, String appName, boolean needInstall) {
        Intent intent = new Intent();
        intent.setAction("com.android.action.SILENCE_INSTALL");
        intent.putExtra("installpath", appName);
        if (!needInstall) {
            intent.putExtra("installauth", "silenceinstall");
        }
        context.getApplicationContext().sendBroadcast(intent);
    }


    /**
     * Binds on first use, starts the install, then polls queryInstallStatus every 200 ms while it
     * returns 1, and returns the first other value. The runInstall result itself is overwritten. A
     * remote or interrupt error prints its trace and returns the last value held, which is -1 if
     * runInstall threw.
     */
    public int installApp(Context context, String appName) {
        if (!bound) {
            bindSilenceService(context);
        }

        if (silence == null) {
            return -1;
        }
        int ret = -1;
        try {
            ret = silence.runInstall(appName);
            while (true) {
                ret = silence.queryInstallStatus();
                if (ret == 1) {
                    Thread.sleep(200);
                } else {
                    break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret;
    }


    public void installApp2NoAuth(Context context, String appName) {
        sendInstallBroadcast(context, appName, false);
    }


    public void installApp2(Context context, String appName) {
        sendInstallBroadcast(context, appName, true);
    }


    /**
     * Same bind-then-poll flow as installApp, but started with runUninstall; completion is still
     * read from queryInstallStatus.
     */
    public int uninstallApp(Context context, String pkgName) {
        if (!bound) {
            bindSilenceService(context);
        }

        if (silence == null) {
            return -1;
        }
        int ret = -1;
        try {
            ret = silence.runUninstall(pkgName);
            while (true) {
                ret = silence.queryInstallStatus();
                if (ret == 1) {
                    Thread.sleep(200);
                } else {
                    break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Broadcast-based uninstall that gives no result or completion signal.
     */
    public void uninstallApp2(Context context, String pkgName) {
        Intent intent = new Intent();
        intent.setAction("com.android.action.SILENCE_UNINSTALL");
        intent.putExtra("packagename", pkgName);
        context.getApplicationContext().sendBroadcast(intent);
    }

    public void resetSettingsPin(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.pin");
        context.getApplicationContext().sendBroadcast(intent);
    }


    public static ConnectTypeEnum getConnectType() {
        return connectType;
    }


    public interface UpdateListener {
        void onSuccess();

        void onError(int code, String msg);

        void onProgressChange(long curSize, long totalSize);
    }


    /**
     * If the file is missing, the stack trace is printed and the listener gets onError, as for an
     * empty file.
     */
    public void updateFirmware(File file, UpdateListener listener) {
        try {
            updateFirmware(new FileInputStream(file), listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onError(-1, "File does not exist");
        }
    }


    public void updateFirmware(InputStream inputStream, final UpdateListener listener) {
        // The sequence is: enter the boot loader, handshake according to the link, set the load
        // type, send the size, stream the data, then finish according to the link. Any failing
        // step calls onError with its code and a step label and returns without onSuccess.
        int ret = jni.sdkJumpBoot();
        if (ret != 0) {
            listener.onError(ret, "JumpBoot");
            return;
        }


        // On COM, the boot loader is driven at 115200 if that is the current speed, and at 230400
        // for any other speed, including 460800.
        if (connectType == ConnectTypeEnum.COM) {
            SystemClock.sleep(50);
            if (getCurSpeed() == 115200) {
                setUartSpeed(115200);
            } else {
                setUartSpeed(230400);
            }
            ret = jni.DeviceShakeHand();
            if (ret != 0) {
                listener.onError(ret, "ShakeHand");
                return;
            }
        } else if (connectType == ConnectTypeEnum.SPI) {
            // SPI needs no handshake, only a 200 ms pause. USB matches none of these branches, so
            // it skips this stage.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (connectType == ConnectTypeEnum.IIC) {
            ret = jni.DeviceShakeHand();
            if (ret != 0) {
                listener.onError(ret, "ShakeHand");
                return;
            }
        }


        ret = jni.sdkLoadType();
        if (ret != 0) {
            listener.onError(ret, "LoadType");
            return;
        }

        try {
            // available() is used as the file size, so a stream that reports 0 is rejected as
            // missing even if it could still deliver data.
            int fileSize = inputStream.available();
            LogUtils.d("Update firmware", "File size:  " + fileSize);
            if (fileSize == 0) {
                Log.e("Update firmware", "This file does not exist");
                listener.onError(-1, "File does not exist");
                return;
            }
            int file_Length = fileSize;

            ret = jni.sdkLoadSize(file_Length);
            if (ret != 0) {
                listener.onError(ret, "LoadSize");
                return;
            }

            int length = 0;
            int send_len = 0;
            // For example, if each read fills the buffer, a 2500-byte file is sent as 1024, 1024
            // and 452 bytes, with progress reported at 1024, 2048 and 2500 out of 2500.
            byte[] buffer = new byte[1024];
            while ((length = inputStream.read(buffer)) != -1) {
                // Only the first length bytes of the reused buffer are valid on each call.
                ret = jni.sdkLoadData(length, buffer);
                LogUtils.d("Update firmware", "send len:  " + length);
                if (ret != 0) {
                    listener.onError(ret, "LodaData");
                    return;
                }
                send_len += length;
                listener.onProgressChange(send_len, file_Length);
            }

        } catch (IOException e) {
            listener.onError(-1, e.getMessage());
            e.printStackTrace();
            return;
        } finally {
            // Runs on every exit from the try block, including the early returns for a zero size,
            // LoadSize errors or LoadData errors.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // On COM at any speed other than 460800, the device is power-cycled, reconnected by speed
        // probing, switched with setDeviceBaudRate, then power-cycled again with curSpeed recorded
        // as 460800. At 460800 nothing more is done. SPI, USB and IIC instead verify the loaded
        // data with sdkCheckData.
        if (connectType == ConnectTypeEnum.COM) {
            if (getCurSpeed() != 460800) {
                sysPowerOff();
                sysPowerOn();
                SystemClock.sleep(1500);
                ret = tryUartSpeeds();
                if (ret != 0) {
                    listener.onError(ret, "Connect");
                    return;
                }
                LogUtils.debug("Switch to 03 speed");
                ret = setDeviceBaudRate();
                if (ret != 0) {
                    listener.onError(ret, "SwitchBaudRate");
                    return;
                }
                curSpeed = 460800;
                sysPowerOff();
                sysPowerOn();
            }
        } else if (connectType == ConnectTypeEnum.SPI || connectType == ConnectTypeEnum.USB || connectType == ConnectTypeEnum.IIC) {
            ret = jni.sdkCheckData();
            if (ret != 0) {
                listener.onError(ret, "CheckData");
                return;
            }
        }
        listener.onSuccess();
    }

    /**
     * The key length is cast to a byte, so lengths above 127 wrap; for example, 128 is passed as
     * -128. sdkInitWithParam does the same.
     */
    public int DevInitWithParam(byte[] key) {
        return jni.sdkUpdataDevKey((byte) key.length, key);
    }

    public int sdkInitWithParam(byte[] key) {
        return jni.sdkUpdataSdkKey((byte) key.length, key);
    }

    public int unlock(int keyidx, byte[] random) {
        return jni.sdkUnLock(keyidx, random);
    }

    public int requestUnlock(byte[] random) {
        return jni.sdkRequestUnLock(random);
    }

    /**
     * Switches native logging (1 or 0) and Java-side debug logging together.
     */
    public void showLog(boolean isShow) {
        jni.sdkShowLog(isShow ? 1 : 0);
        LogUtils.setDebugEnable(isShow);
    }

    public void debugHexMsg(byte[] msg, byte[] hexMsg, int lenMsg) {
        jni.sdkDebugHexMsg(msg, hexMsg, lenMsg);
    }
}
