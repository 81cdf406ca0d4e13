/*
 * Drives a USB smart-card reader interface through Android's USB host API. Init finds a CCID-class
 * interface with subclass 0, takes its bulk OUT and IN endpoints and an optional interrupt IN
 * endpoint, checks permission, opens the device, claims the interface and only then marks the
 * object ready. Tx and Rx move bytes over the bulk endpoints and share one non-blocking lock, so a
 * call made while the other holds it returns false instead of waiting. The serial number is read
 * with control transfers on endpoint zero: the device descriptor first, then the language list,
 * then the string itself. Close releases and clears everything, so Init must run again before any
 * further transfer.
 */
package brisato.hw;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HardwareInterface{
    private HWType hwType;
    private final String TAG= "SC-HW";
    private UsbManager usbManager;
    private UsbDevice usbDevice;
    private UsbDeviceConnection connection;
    private UsbEndpoint endpointOut;
    private UsbEndpoint endpointIn;
    private UsbEndpoint endpointInterrupt;
    private UsbInterface usbInterface;
    /**
     * Holds the UsbDevice passed to Init, returned as a plain Object by getmDevObj.
     */
    private Object devObj;

    /**
     * Set only as the last step of a successful Init and cleared by resetState; IsDevSet checks it
     * before every transfer.
     */
    private boolean ready;
    /**
     * Shared by Tx and Rx through tryLock, so contention fails fast with false; every return path
     * after taking it unlocks first.
     */
    private Lock cmdLock;

    /**
     * Bit flags for debugLevel, combined with OR; for example DBG_ERROR|DBG_DBG = 0x0009 enables
     * error and debug messages but not the per-byte DBG_BUFFER dumps.
     */
    public final static int DBG_NONE = 0x0000;
    public final static int DBG_ERROR = 0x0001;
    public final static int DBG_WARN  = 0x0002;
    public final static int DBG_INFO  = 0x0004;
    public final static int DBG_DBG   = 0x0008;
    public final static int DBG_BUFFER= 0x0010;

    private int debugLevel;
    private HwLogger logger ;
    private boolean logToListener;


    public HardwareInterface(HWType type)
    {
        resetState();
        // Only these three types are accepted; any other value throws before hwType or the lock
        // are set.
        switch(type){
            case eEMPTY:
            case eUSB:
            case eRS232:
                break;
            default:
                throw new IllegalArgumentException("Hardware Interface HWType is invalid");
        }

        hwType = type;
        cmdLock = new ReentrantLock();

        // 0xFF sets every defined bit, so all log categories stay on until setLog supplies a
        // level.
        debugLevel = 0xFF;
        logToListener = false;

    }

    /**
     * When listener is true, messages go to the new HwLogger; when false, they still go to Android
     * Log under TAG, but the level filter applies.
     */
    public void setLog(Context ct,boolean listener,int level){
        logger = new HwLogger(ct);
        debugLevel = level;
        logToListener = listener;
    }
    /**
     * Filters on DBG_ERROR; without a logger (setLog never called) or with listener off it falls
     * back to Log.e.
     */
    private void logError(String  log)
    {
        if((debugLevel&DBG_ERROR)==0)
            return;
         if(logger==null)
            android.util.Log.e(TAG,log);
         else if(logToListener)
             logger.logError(log);
        else
             android.util.Log.e(TAG,log);
    }

    /**
     * Same routing as logError, but gated by DBG_DBG and written with Log.d.
     */
    private void logDebug(String  log)
    {
        if((debugLevel&DBG_DBG)==0)
            return;
        if(logger==null)
            android.util.Log.d(TAG,log);
        else if(logToListener)
            logger.logDebug(log);
        else
            android.util.Log.d(TAG,log);
    }

    /**
     * Gated by DBG_BUFFER; Tx and Rx call it once per byte, so enabling it logs every transferred
     * byte.
     */
    private void logBuffer(String  log)
    {
        if((debugLevel&DBG_BUFFER)==0)
            return;
        if(logger==null)
            android.util.Log.d(TAG,log);
        else if(logToListener)
            logger.logBuffer(log);
        else
            android.util.Log.d(TAG,log);
    }

    /**
     * Leaves endpointInterrupt, usbManager and devObj as they were; only the fields IsDevSet and
     * the transfers depend on are cleared.
     */
    private void resetState()
    {
        usbDevice = null;
        usbInterface = null;
        connection = null;
        endpointOut = null;
        endpointIn = null;
        ready = false;
    }

    /**
     * Each failure throws IllegalArgumentException rather than returning false, so the only value
     * ever returned is true.
     */
    public boolean Init(UsbManager manager,UsbDevice device){
        logDebug("HardwareInterface-Init");
        if(device==null || manager==null)
            throw new IllegalArgumentException("UsbDevice or Manager is null");

        usbDevice = device;
        usbManager = manager;

        devObj = usbDevice;

        int count = usbDevice.getInterfaceCount();
        // If several interfaces match, the last one in index order is kept.
        for (int i = 0; i < count; i++) {
            UsbInterface usbIf = usbDevice.getInterface(i);
             // smart card (CCID) interface class
             if(usbIf.getInterfaceClass() == UsbConstants.USB_CLASS_CSCID && usbIf.getInterfaceSubclass() == 0x0){
                 usbInterface = usbIf;
                 logDebug("Got UsbInterface : "+usbInterface.toString());
             }

        }
        if(usbInterface == null)
            throw new IllegalArgumentException("UsbInterface is null");

        // For each endpoint type, a later endpoint in the same direction replaces an earlier one;
        // the interrupt endpoint is optional and is not checked below.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint ep = usbInterface.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT){
                    endpointOut = ep;
                    logDebug("Got EndpointOut : "+endpointOut.toString());
                }
                else {
                    endpointIn = ep;
                    logDebug("Got EndpointIn : "+endpointIn.toString());
                }
            }
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT  && ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    endpointInterrupt = ep;
                    logDebug("Got EndpointInterrupt : "+endpointInterrupt.toString());

            }
        }
        if (endpointOut == null || endpointIn == null) {
            logError("not all endpoints found");
            throw new IllegalArgumentException("not all endpoints found");
        }
        if (usbInterface != null) {
            // Permission must already have been granted through UsbManager; Init does not request
            // it.
            if (!usbManager.hasPermission(usbDevice)){
                throw new IllegalArgumentException("USB Device Permission denied");
            }
              else {
                UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
                if (connection == null)
                    throw new IllegalArgumentException("UsbDeviceConnection is null");
                // force is false, so an interface held by a kernel driver is not detached; on
                // failure the connection is closed before throwing so the handle is not left open.
                if (!connection.claimInterface(usbInterface, false)) {
                    connection.close();
                    throw new IllegalArgumentException("Claim Interface Fail");

                }
                // The field is assigned only after the claim succeeds, so a failed Init never
                // stores a half-opened connection.
                this.connection = connection;
            }
        }
        ready = true;

        return true;
    }

    public HWType getHWType(){
        return hwType;
    }

    /**
     * Sends buffLen bytes as packets no larger than the OUT endpoint's max size. With a 64-byte
     * max and buffLen 150, the chunks are 64 (offset 0), 64 (offset 64) and 22 (offset 128, since
     * 128+64 >= 150). With buffLen 0 one zero-length transfer is still made.
     */
    public boolean Tx(byte[] pBuffToSend, int buffLen){

        int tx_len;
        int nUSBlongTxLen = 0;
        int written = 0;
        int MAX_USB_TX_BUF_LENGTH = getMaxTxPkLength();
        byte[]  outmessage = new byte[MAX_USB_TX_BUF_LENGTH];
        logDebug("HardwareInterface-Tx");
        if (!IsDevSet()){
            String strNotInited = new String("Device is not initialed");
            logError(strNotInited);
            throw new IllegalArgumentException(strNotInited);
        }
        if(!cmdLock.tryLock()){
            logError("Device CMD trylock fail");
            return false;
        }
        // send in chunks of at most one packet; at least one transfer is made
        do {
            tx_len = MAX_USB_TX_BUF_LENGTH;
            if( nUSBlongTxLen + MAX_USB_TX_BUF_LENGTH >=buffLen )
                tx_len = buffLen - nUSBlongTxLen;

            int j = 0;
            for(j = 0; j < MAX_USB_TX_BUF_LENGTH; j++){
                outmessage[j]=0;
            }

            try {
                System.arraycopy(pBuffToSend, nUSBlongTxLen,
                        outmessage, 0, tx_len);

                for(j = 0; j < tx_len; j++){
                    logBuffer("pBuffToSend["+j+"]="+Integer.toHexString(outmessage[j]&0xFF));
                }
                // The timeout is in milliseconds, so a stalled device can block this call for up
                // to 1000 seconds.
                written = connection.bulkTransfer(endpointOut, outmessage, tx_len, 1000000);

            }catch(Exception ex){
                logError("HW TX Exception : "+ex.getMessage());
            }

            // A negative count means the transfer failed; the lock is released before returning
            // false.
            if (written < 0) {
                logError("bulk write error("+written+") : "+endpointOut.toString());
                cmdLock.unlock();
                return false;
            }
            logDebug("Bulk write "+Integer.toString(written)+" bytes successfully");
            // Advances by a full packet rather than by written; after the last chunk the offset
            // reaches or passes buffLen, which ends the loop.
            nUSBlongTxLen = nUSBlongTxLen + MAX_USB_TX_BUF_LENGTH;
        } while(nUSBlongTxLen < buffLen);
        cmdLock.unlock();
        return true;
    }

    /**
     * pBufflen is in/out: element 0 gives the largest number of bytes to read and, on success, is
     * overwritten with the count received. One bulk transfer is made, with no splitting into
     * packets.
     */
    public boolean Rx(byte[] pBuffToRead,int[] pBufflen){
        logDebug("HardwareInterface-Rx");
        int transfered = 0;
        if (!IsDevSet()){
            String strNotInited = new String("Device is not initialed");
            logError(strNotInited);
            throw new IllegalArgumentException(strNotInited);
        }

        if(!cmdLock.tryLock()){
            logError("Device CMD trylock fail");
            return false;
        }

        try{

            // Reads into pBuffToRead starting at offset 0, using the same millisecond timeout as
            // Tx.
            transfered = connection.bulkTransfer(endpointIn, pBuffToRead, pBufflen[0], 1000000);


        }catch(Exception ex){
            logError("HW RX Exception : "+ex.getMessage());
        }

        if (transfered < 0) {
            logError("bulk read error("+transfered+") : "+endpointIn.toString());
            cmdLock.unlock();
            return false;
        }
          logDebug("Bulk Read "+Integer.toString(transfered)+" bytes successfully");
        for(int j = 0 ; j < transfered; j++)
        	logBuffer("pBuffToSend["+j+"]="+Integer.toHexString(pBuffToRead[j]&0xFF));

        pBufflen[0] = transfered;
        cmdLock.unlock();
        return true;
    }

    public Object getmDevObj(){
        return devObj;
    }

    public boolean IsDevSet(){
        if(usbDevice==null || !ready){
            logError("Hardware Interface is not ready");
            return false;
        }
        return true;
    }

    /**
     * Valid only after Init has set endpointIn; the same holds for endpointOut in
     * getMaxTxPkLength, which Tx uses to size its chunks.
     */
    public int getMaxRxPkLength(){
        return endpointIn.getMaxPacketSize();
    }

    public int getMaxTxPkLength(){

        return endpointOut.getMaxPacketSize();

    }

    /**
     * Standard GET_DESCRIPTOR request (6) with descriptor type 1 (device) in the high byte of
     * wValue; for index 0 the value is 0x0100.
     */
    private boolean getDevDescriptor(byte[] requestBuffer,byte byIndex){

        final byte EP0_DESCRIPTOR_DEVICE_REQUEST   = (byte) (0x06);
        final byte EP0_DESCRIPTOR_DEVICE_REQUEST1   = (byte) (0x01);
        byte[] deviceinfo = new byte[64];
        logDebug("getDevDescriptor");
        boolean rt = usbGetDesc(requestBuffer,
                UsbConstants.USB_DIR_IN,
                EP0_DESCRIPTOR_DEVICE_REQUEST,
                (byIndex&0xFF)|(EP0_DESCRIPTOR_DEVICE_REQUEST1<<8),
                0,
                deviceinfo,
                new int[]{requestBuffer.length});
        return rt;
    }

    /**
     * Same GET_DESCRIPTOR request with type 3 (string); wValue 0x0300 asks for the language list,
     * and wIndex carries the language ID.
     */
    private boolean getStringDescriptor(byte[] requestBuffer,byte byIndex,int language_id){

        final byte EP0_DESCRIPTOR_STRING_REQUEST   = (byte) (0x06);
        final byte EP0_DESCRIPTOR_STRING_REQUEST1   = (byte) (0x03);
        byte[] deviceinfo = new byte[64];
        logDebug("getStringDescriptor");
        boolean rt = usbGetDesc(requestBuffer,
                UsbConstants.USB_DIR_IN,
                EP0_DESCRIPTOR_STRING_REQUEST,
                (byIndex&0xFF)|(EP0_DESCRIPTOR_STRING_REQUEST1<<8),
                language_id&0xFFFF,
                deviceinfo,
                new int[]{deviceinfo.length});

        if(false == rt )
            return false;

        // Byte 1 of any descriptor is its type, so anything other than 3 here means the device did
        // not answer with a string descriptor.
        if(deviceinfo[1]!=EP0_DESCRIPTOR_STRING_REQUEST1){
            logError("received descriptor type not match");
            return false;
        }
        return true;
    }
    public boolean getSerialNumber(byte[] serialbuffer,byte[] SerialNumberLength){


        logDebug("getSerialNumber");
        // The device descriptor is 18 bytes long.
        byte[] deviceinfo = new byte[18];
        if(!getDevDescriptor(deviceinfo , (byte)0)){
            return false;
        }

        // iSerialNumber field of the device descriptor
        byte UsbSerialNumberIndex = deviceinfo[16];

        // An index of 0 means the device has no serial string; this is reported as success with
        // length 0.
        if (UsbSerialNumberIndex == 0) {
            logDebug( "No avaliable Serial Number");
            SerialNumberLength[0] = 0;
            return true;
        }

        logDebug( "Serial Number index is "+(int)UsbSerialNumberIndex);

        byte[] serialinfo = new byte[24];
        byte[] LangeIDBuff = new byte[255];
        byte[] LangID = new byte[2];
        logDebug("getStringLanguageID");
        // String index 0 returns the supported language IDs, two bytes each starting at offset 2.
        boolean bGetID = getStringDescriptor(LangeIDBuff,(byte)0,0);
        if(bGetID || LangeIDBuff[0]!=(byte)0x4){
            LangID[0] = LangeIDBuff[2];
            LangID[1] = LangeIDBuff[3];
        }

        if (!bGetID){
            logError("Fail to get Language ID");
            return false;
        }

        if (!getStringDescriptor(serialinfo,(byte)UsbSerialNumberIndex,((LangID[0]<<4)|LangID[1]))){
            logError("Fail to get STring Descriptor");
            return false;
        }
        logDebug("get StringDescriptor ");
        logDebug("SerialNum[0] = "+serialinfo[0]);

        // Byte 0 (bLength) counts the two header bytes, so subtracting 2 gives the payload size;
        // for example bLength 18 leaves 16 bytes, which is eight UTF-16LE characters.
        SerialNumberLength[0] = (byte)(serialinfo[0]-2);

        try{

            System.arraycopy(serialinfo, 2,
                    serialbuffer, 0, SerialNumberLength[0]);

        }catch(Exception ex){logError("copy buffer Exception : "+ex.getMessage());}

        return true;
    }

    //control endpoint is used
    public boolean usbGetDesc(byte[] buffer , int requestType,int request, int value, int idx ,
                                     byte[] deviceinfo,int[] requestBuffer_len){

        logDebug("getDesc");
        if (buffer==null){
            throw new IllegalArgumentException("getDesc parameter is invalid");
        }

        // A false result from the control transfer is returned as false before any copy happens.
        if(!sendControlTransfer(requestType,
                request,
                value,
                idx,
                deviceinfo,
                requestBuffer_len,
                1000))
            return false;

        try{

            System.arraycopy(deviceinfo, 0,
                    buffer, 0, requestBuffer_len[0]);

        }catch(Exception ex){logError("copy buffer Exception : "+ex.getMessage());}

        return true;
    }

    /**
     * Returns false only when the transfer reports a negative count; short replies are logged but
     * accepted, and length[0] is set to the real count so callers copy only valid bytes.
     */
    private boolean sendControlTransfer(int requestType, int request, int value, int idx,
                                    byte[] data,int[] length,int timeout){
        logDebug("CtrlTransfer");

        int responseLength = 0;
        try {

            responseLength = connection.controlTransfer(
                    requestType,
                    request,
                    value,
                    idx,
                    data,
                    length[0],
                    timeout);
            if(responseLength<0){
                logError("controlTransfer fail "+responseLength);
                return false;
            }
            if(responseLength<length[0]){
                logError("controlTransfer short packetage "+responseLength);
            }
            length[0]=responseLength;
        }catch(Exception ex){
            logError("get description Exception : "+ex.getMessage());

        }

        return true;
    }

    /**
     * Releases the interface only if one was claimed, closes the connection and resets the state;
     * the return value is false in every case.
     */
    public boolean Close(){
        logDebug("HardwareInterface-Close");
        if(connection!=null){
            if(usbInterface!=null){

                if(!connection.releaseInterface(usbInterface))
                    logError("HW releaseInterface Fail!");
                else logDebug("HW releaseInterface Successfully!");
                usbInterface = null;
            }
            connection.close();
        }
        resetState();
        return false;
    }
}
