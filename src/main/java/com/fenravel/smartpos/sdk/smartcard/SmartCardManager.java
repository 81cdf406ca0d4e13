/*
 * Drives a USB smart-card reader through one shared instance. init picks the first attached device
 * that passes isAlcorReader, asks the platform for permission to use it, and opens a
 * HardwareInterface on it. It then wraps that in a Reader and returns the reader's slot count.
 * After that, callers select a slot, power the card, read its ATR, protocol or the reader's serial
 * number, and exchange APDUs; deinit closes the slots and releases the device. Every public
 * operation except deinit first checks the static initFlag and throws SCR_ERR_NO_INIT until init
 * has succeeded.
 */
package com.fenravel.smartpos.sdk.smartcard;

import brisato.ccid.Reader;
import brisato.hw.HWType;
import brisato.hw.HardwareInterface;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.fenravel.smartpos.sdk.AbstractDevice;
import com.fenravel.smartpos.sdk.SmartPosException;

import java.util.HashMap;
import java.util.Iterator;

public class SmartCardManager extends AbstractDevice {
    private static final String TAG = "SmartCardManager";
    private Context mContext = null;
    private static SmartCardManager sInstance = null;
    private static final String ACTION_USB_PERMISSION = "com.fenravel.smartpos.sdk.smartcard.USB_PERMISSION";
    private UsbManager mManager = null;
    private UsbDevice mUsbDev = null;
    private Reader mReader = null;
    private HardwareInterface mMyDev = null;

    public static final int PROTOCOL_T0 = 0;
    public static final int PROTOCOL_T1 = 1;

    /**
     * Static, so it belongs to the process rather than the instance; it is set only at the very
     * end of a successful init and cleared by deinit even when closing fails.
     */
    private static boolean initFlag = false;

    private SmartCardManager() {
    }

    /**
     * The class-level lock stops two threads from each constructing an instance on the first call.
     */
    public static SmartCardManager getInstance() {
        synchronized (SmartCardManager.class) {
            if (sInstance == null) {
                sInstance = new SmartCardManager();
            }
            return sInstance;
        }
    }

    /**
     * Returns the slot count, 1 or 2. SCR_ERR_ALREADY_INIT is thrown before the try, so its code
     * reaches the caller unchanged. Any failure inside the try, including the SCR_ERR_INIT thrown
     * there, is logged and rethrown as SCR_ERR_INIT, and initFlag stays false so init can be
     * retried.
     */
    public int init(Context context) throws SmartPosException {
        if(initFlag) {
            throw new SmartPosException(SCR_ERR_ALREADY_INIT);
        }
        int slotNum = 0;
        try {
            mContext = context;
            //init HardwareInterface and set log
            mMyDev = new HardwareInterface(HWType.eUSB);
            mMyDev.setLog(mContext, false, 0);
            //find alcor reader
            boolean isReaderExisted = false;
            mManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
            // Only the first match in the map's iteration order is used; HashMap gives no fixed
            // order, so with several matching readers the choice is not defined.
            HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
            Iterator<UsbDevice> iterator = deviceList.values().iterator();
            UsbDevice device = null;
            while (iterator.hasNext()) {
                device = iterator.next();
                if (isAlcorReader(device)) {
                    isReaderExisted = true;
                    // The broadcast is limited to this app's package. From Android 12 (S) a
                    // PendingIntent must state its mutability, and FLAG_MUTABLE lets the system
                    // add its result extras; requestPermission itself returns at once.
                    Intent permissionIntent = new Intent(ACTION_USB_PERMISSION);
                    permissionIntent.setPackage(mContext.getPackageName());
                    PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, permissionIntent,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
                    mManager.requestPermission(device, mPermissionIntent);
                    mUsbDev = device;
                    break;
                }
            }
            if (!isReaderExisted) {
                throw new SmartPosException(SCR_ERR_INIT);
            }

            //Init HardwareInterface with USB
            if (!mMyDev.Init(mManager, mUsbDev)) {
                //Init fail
                if (mMyDev != null) {
                    // Releases the interface opened by the HardwareInterface constructor when Init
                    // on the USB device fails, before reporting SCR_ERR_INIT.
                    mMyDev.Close();
                }
                if (mReader != null) {
                    mReader.destroy();
                }
                throw new SmartPosException(SCR_ERR_INIT);
            }

            //Init Reader
            mReader = new Reader(mMyDev);

            //set slot count: these product ids have two slots
            slotNum = 1;
            // Example: product id 38181 gives 2, while the other accepted ids, 38208, 38240 and
            // 38176, keep 1.
            if (mUsbDev.getProductId() == 38178 || mUsbDev.getProductId() == 38181 || mUsbDev.getProductId() == 38182) {
                slotNum = 2;
            }
        }catch (Exception e) {
            Log.d(TAG, "init err:"+e.getMessage());
            throw new SmartPosException(SCR_ERR_INIT);
        }
        initFlag = true;
        return slotNum;
    }

    /**
     * Never throws and may be called in any state: errors are only logged. Slots are closed first,
     * then the USB interface, then the Reader is destroyed; the fields keep their references until
     * the next init replaces them.
     */
    public void deinit() {
        try {
            int icc_result = 3;
            if (mReader != null) {
                while (icc_result == 3) {
                    icc_result = mReader.close();//close all slot, repeat while the reader returns 3
                }
            }
            if (mMyDev != null) {
                mMyDev.Close();
            }
            if (mReader != null) {
                mReader.destroy();
            }
        }catch (Exception e) {
            Log.d(TAG, "deinit err:"+e.getMessage());
        }
        initFlag = false;
    }

    /**
     * Accepts only 0 or 1, whatever slot count init returned; any other value throws
     * SCR_ERR_PARAM.
     */
    public void selectSlot(int slot) throws SmartPosException {
        if (!initFlag) {
            throw new SmartPosException(SCR_ERR_NO_INIT);
        }

        if (slot < 0 || slot > 1) {
            throw new SmartPosException(SCR_ERR_PARAM);
        }
        if (mReader != null) {
            mReader.setSlot((byte) slot);
        }
    }

    /**
     * The card check runs first, so an empty slot or a failed status query throws
     * SCR_ERR_CODE_NO_CARD before any power command; a non-zero setPower result is thrown
     * unchanged.
     */
    public void powerOn() throws SmartPosException {
        if (!initFlag) {
            throw new SmartPosException(SCR_ERR_NO_INIT);
        }
        if (getSlotStatus() == SCR_ERR_CODE_NO_CARD) {
            throw new SmartPosException(SCR_ERR_CODE_NO_CARD);
        }

        if (mReader != null) {
            int ret;
            ret = mReader.setPower(1);
            if(ret != 0){
                throw new SmartPosException(ret);
            }
        }
    }

    /**
     * Uses the same card check as powerOn, so powering off also needs a card present; the reader's
     * CCID_POWEROFF value selects off.
     */
    public void powerOff() throws SmartPosException {
        if (!initFlag) {
            throw new SmartPosException(SCR_ERR_NO_INIT);
        }
        if (getSlotStatus() == SCR_ERR_CODE_NO_CARD) {
            throw new SmartPosException(SCR_ERR_CODE_NO_CARD);
        }

        if (mReader != null) {
            int ret;
            ret = mReader.setPower(Reader.CCID_POWEROFF);
            if(ret != 0){
                throw new SmartPosException(ret);
            }
        }
    }

    /**
     * Returns the reader's ATR as given, with no card check and no return code to test.
     */
    public byte[] getATR() throws SmartPosException {
        byte[] atr = null;
        if (!initFlag) {
            throw new SmartPosException(SCR_ERR_NO_INIT);
        }
        if (mReader != null) {
            atr = mReader.getAtr();
        }
        return atr;
    }

    /**
     * Example: the reader writes 2, so PROTOCOL_T1 (1) is returned; any byte other than 1 or 2
     * leaves -1. On failure, the return code and the reader's command-fail code in hex are logged
     * before throwing.
     */
    public int getProtocol() throws SmartPosException {
        if (!initFlag) {
            throw new SmartPosException(SCR_ERR_NO_INIT);
        }
        int protocol = -1;
        int ret = 0;
        byte in_out[] = new byte[1];
        if (mReader != null) {
            ret = mReader.getProtocol(in_out);
            if (ret != 0) {
                Log.e(TAG, "getProtocol fail: " + Integer.toString(ret) + "(" + Integer.toHexString(mReader.getCmdFailCode()) + ")");
                throw new SmartPosException(ret);
            }
            // reader reports 1 for T=0 and 2 for T=1
            if (in_out[0] == 1) {
                protocol = PROTOCOL_T0;
            } else if (in_out[0] == 2) {
                protocol = PROTOCOL_T1;
            }
        }
        return protocol;
    }

    public byte[] getSN() throws SmartPosException {
        if (!initFlag) {
            throw new SmartPosException(SCR_ERR_NO_INIT);
        }
        byte[] sn = null;
        byte rev_buffer[] = new byte[32];
        byte in_out_len[] = new byte[1];
        // The length byte goes in as the buffer capacity, 32, and comes back as the count written;
        // for example, 16 yields a 16-byte copy from the front of the buffer.
        in_out_len[0] = (byte) rev_buffer.length;
        int ret = 0;
        if (mReader != null) {
            ret = mReader.getSN(rev_buffer, in_out_len);
            if (ret != 0) {
                Log.d(TAG, "getSN fail: " + "(" + Integer.toHexString(mReader.getCmdFailCode()) + ")");
                throw new SmartPosException(ret);
            }
            sn = new byte[in_out_len[0]];
            System.arraycopy(rev_buffer, 0, sn, 0, sn.length);
        }
        return sn;
    }

    public byte[] sendAPDU(byte[] apdu) throws SmartPosException {
        if (!initFlag) {
            throw new SmartPosException(SCR_ERR_NO_INIT);
        }
        byte[] resp = null;
        // The answer lands in a fixed 300-byte buffer and is copied out at the length the reader
        // writes into in_out_len[0]. For example, a 2-byte status-word reply gives a 2-byte array.
        // A null apdu throws NullPointerException at apdu.length.
        byte rev_buffer[] = new byte[300];
        int in_out_len[] = new int[1];
        int ret = 0;
        if (mReader != null) {
            ret = mReader.transmit(apdu, apdu.length, rev_buffer, in_out_len);
            if (ret != 0) {
                Log.e(TAG, "Fail to Send APDU: " + Integer.toString(ret) + "(" + Integer.toHexString(mReader.getCmdFailCode()) + ")");
                throw new SmartPosException(ret);
            }
            resp = new byte[in_out_len[0]];
            System.arraycopy(rev_buffer, 0, resp, 0, resp.length);
        }
        return resp;
    }

    /**
     * True only for vendor id 1423 with one of six product ids; three of them are also the
     * two-slot ids in init.
     */
    private boolean isAlcorReader(UsbDevice mUsbDev) {
        boolean ret = false;
        if (mUsbDev.getVendorId() == 1423) {
            if (mUsbDev.getProductId() == 38208 || mUsbDev.getProductId() == 38240 || mUsbDev.getProductId() == 38176 || mUsbDev.getProductId() == 38178 || mUsbDev.getProductId() == 38181 || mUsbDev.getProductId() == 38182) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * SCR_ERR_CODE_SUCCESSFUL only when getCardStatus returns 0 and its byte is not 2; a non-zero
     * return, a byte of 2 or any exception all give SCR_ERR_CODE_NO_CARD.
     */
    private int getSlotStatus() {
        byte[] out = new byte[1];
        int ret;
        int status = SCR_ERR_CODE_NO_CARD;
        try {
            ret = mReader.getCardStatus(out);
            if (ret == 0 && out[0] != 2) {
                status = SCR_ERR_CODE_SUCCESSFUL;
            }
        } catch (Exception e) {
            Log.d(TAG, "getSlotStatus err:"+e.getMessage());
        }
        return status;
    }

    /**
     * Errors raised by this class's own checks, counting up from 1, so SCR_ERR_PARAM is 5.
     */
    public static final int SCR_ERR_INIT = 1;
    public static final int SCR_ERR_DEINIT = SCR_ERR_INIT + 1;
    public static final int SCR_ERR_NO_INIT = SCR_ERR_DEINIT + 1;
    public static final int SCR_ERR_ALREADY_INIT = SCR_ERR_NO_INIT + 1;
    public static final int SCR_ERR_PARAM = SCR_ERR_ALREADY_INIT + 1;

    /**
     * Counts up from 0, so SCR_ERR_CODE_NO_CARD is 5 and SCR_ERR_CODE_NOT_INITIALIZED is 9, while
     * PBOC_FAIL is fixed at 16. These values overlap the group above: 3 is both SCR_ERR_NO_INIT
     * and SCR_ERR_CODE_CMD_BUSY.
     */
    public static final int SCR_ERR_CODE_SUCCESSFUL = 0;
    public static final int SCR_ERR_CODE_TRANSMIT_ERROR = SCR_ERR_CODE_SUCCESSFUL + 1;
    public static final int SCR_ERR_CODE_CMD_FAIL = SCR_ERR_CODE_TRANSMIT_ERROR + 1;
    public static final int SCR_ERR_CODE_CMD_BUSY = SCR_ERR_CODE_CMD_FAIL + 1;
    public static final int SCR_ERR_CODE_NOT_SUPPORT = SCR_ERR_CODE_CMD_BUSY + 1;
    public static final int SCR_ERR_CODE_NO_CARD = SCR_ERR_CODE_NOT_SUPPORT + 1;
    public static final int SCR_ERR_CODE_MEM_ERROR = SCR_ERR_CODE_NO_CARD + 1;
    public static final int SCR_ERR_CODE_TIMEOUT = SCR_ERR_CODE_MEM_ERROR + 1;
    public static final int SCR_ERR_CODE_INVALID_PARAMETER = SCR_ERR_CODE_TIMEOUT + 1;
    public static final int SCR_ERR_CODE_NOT_INITIALIZED = SCR_ERR_CODE_INVALID_PARAMETER + 1;
    public static final int SCR_ERR_CODE_PBOC_FAIL = 16;
}
