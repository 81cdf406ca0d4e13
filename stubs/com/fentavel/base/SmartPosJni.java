package com.fentavel.base;

import pos.stubs.DeviceLog;
import pos.stubs.EscPosText;

/**
 * Stand-in for the native bridge of the smart-POS terminal SDK (printer, system and firmware
 * calls). Printer output goes to the device log (pos.stubs.DeviceLog); every call answers 0
 * (success) and leaves the caller's out-buffers as they are.
 */
public class SmartPosJni {
    private static final String DEVICE = "smartpos printer";

    public int sdkSysInitialize(int connectType) { return 0; }
    public int sdkSysPowerOn() { return 0; }
    public int sdkSysPowerOff() { return 0; }
    public int sdkSysGetSn(byte[] sn) { return 0; }
    public int sdkGetDevName(byte[] name) { return 0; }
    public int sdkSysSetCustomerSn(byte[] sn) { return 0; }
    public int sdkSysGetCustomerSn(byte[] sn) { return 0; }
    public int sdkSetUartName(byte[] name) { return 0; }
    public int sdkSetUartSpeed(int speed) { return 0; }
    public int sdkSetDeviceBaudRate(byte code) { return 0; }
    public int sdkSysFirmwareVer(byte[] ver) { return 0; }
    public int sdkSysReadBaseSDKVer(byte[] ver) { return 0; }
    public int sdkSysRandom(byte[] data, int len) { return 0; }
    public int sdkSetDeviceInfo(byte[] data, int len) { return 0; }
    public int sdkGetDeviceInfo(byte[] data, byte[] len) { return 0; }
    public int sdkGetSpStatus(byte[] status) { return 0; }
    public int sdkExternalPortRcv(int[] timeout, byte[] data) { return 0; }
    public int sdkSetExternalPort(byte port, int len, byte[] data) { return 0; }
    public int sdkExternalPortSend(int len, byte[] data) { return 0; }
    public int sdkDownLoadPubKey(int timeout, byte[] key) { return 0; }
    public int sdkReadPubKey(int[] timeout, byte[] key) { return 0; }
    public int sdkJumpBoot() { return 0; }
    public int DeviceShakeHand() { return 0; }
    public int sdkLoadType() { return 0; }
    public int sdkLoadSize(int size) { return 0; }
    public int sdkLoadData(int len, byte[] data) { return 0; }
    public int sdkCheckData() { return 0; }
    public int sdkUpdataDevKey(byte len, byte[] key) { return 0; }
    public int sdkUpdataSdkKey(byte len, byte[] key) { return 0; }
    public int sdkUnLock(int keyIndex, byte[] random) { return 0; }
    public int sdkRequestUnLock(byte[] random) { return 0; }
    public int sdkShowLog(int show) { return 0; }
    public int sdkDebugHexMsg(byte[] msg, byte[] hex, int len) { return 0; }
    public int UsbConnect(int port) { return 0; }
    public int UsbDisConnect() { return 0; }

    public int sdkPrnSetRowGap(int gap) { return 0; }
    public int sdkPrnSetAlign(int align) { return 0; }
    public int sdkPrnSetFontSize(int size) { return 0; }
    public int sdkPrnSetSpeed(int speed) { return 0; }
    public int sdkPrnStatus() { return 0; }

    public int sdkPrnStr(byte[] text) {
        EscPosText.log(DEVICE, text, "GBK");
        return 0;
    }

    public int sdkPrnBitmap(byte[] data, int len) {
        DeviceLog.append(DEVICE, "[image " + len + " bytes]");
        return 0;
    }

    public int sdkPrnBitmap2(byte type, byte[] data, int widthBytes, int rows, int timeout) {
        DeviceLog.append(DEVICE, "[image " + widthBytes * 8 + "x" + rows + "]");
        return 0;
    }

    public int sdkPrnPaperForward(int lines) {
        DeviceLog.append(DEVICE, "[feed " + lines + "]");
        return 0;
    }

    public int sdkForwardFeed(int value) { return 0; }
    public int sdkBackFeed(int value) { return 0; }
    public int sdkLocationkFeed() { return 0; }
}
