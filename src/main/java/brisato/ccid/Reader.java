/*
 * Wraps a HardwareInterface as a smart-card reader on one slot, passing each operation to a
 * CommandTransport and turning its results into integer status codes. Construction runs attach,
 * which accepts only USB devices whose ids pass its checks; otherwise it throws
 * IllegalArgumentException and clears its references. Public operations check, in order, that the
 * device is set (9), that attach succeeded (4) and that buffers are non-null (8) before calling
 * the transport. setPower keeps the card's ATR in the shared CardInfo, and power-off and close
 * clear it. SessionGuard is told of status checks, transfers and session ends.
 */
package brisato.ccid;

import brisato.hw.HWType;
import brisato.hw.HardwareInterface;

import android.hardware.usb.UsbDevice;
import android.util.Log;

public class Reader
{
	
	/**
	 * Lazily built table from HWType ordinal to the case number used by attach's switch; shared by
	 * all instances.
	 */
	private static int[] hwTypeMap;

	private CommandTransport transport;
	  /**
	   * Accepted values of setPower's nVal; any other value makes setPower return 8 without
	   * touching the card.
	   */
	  public static final int CCID_POWERON = 1;
	  public static final int CCID_POWEROFF = -1;
	  /**
	   * Values written by getProtocol: NA when the protocol is unknown or the parameter query
	   * fails, T0 and T1 from the transport's reported protocol 0 and 1.
	   */
	  public static final byte CCID_PROTOCOL_NA = 3;
	  public static final byte CCID_PROTOCOL_T0 = 1;
	  public static final byte CCID_PROTOCOL_T1 = 2;
	  public static final int CardModeAT45D041 = 7;
	  public static final int CardModeAT88SC = 5;
	  public static final int CardModeAT88SC102 = 9;
	  public static final int CardModeASYNC = 1;
	  public static final int CardModeI2C = 2;
	  public static final int CardModeINPHONE = 6;
	  public static final int CardModeSLE4428 = 3;
	  public static final int CardModeSLE4442 = 4;
	  public static final int CardModeSLE6636 = 8;
	  /**
	   * Values written by getCardStatus, taken from the low two bits of the slot status byte.
	   */
	  public static final byte SLOT_STATUS_CARD_ABSENT = 2;
	  public static final byte SLOT_STATUS_CARD_ACTIVE = 0;
	  public static final byte SLOT_STATUS_CARD_INACTIVE = 1;
	  /**
	   * Holds the ATR from the last successful power-on plus card-type fields used to build the
	   * I2C command in setPower.
	   */
	  private CardInfo cardInfo;
	  private HardwareInterface device;
	  private SessionGuard guard;
	  /**
	   * Set only when attach succeeds; close and power-off leave it true, so later calls still
	   * pass the opened check.
	   */
	  private boolean opened;
	  /**
	   * Slot number passed with every transport command; it can be changed at any time through
	   * setSlot.
	   */
	  private byte slot;
	  
	  /**
	   * The slot is set before attach because attach may send a device-id escape command that uses
	   * this.slot.
	   */
	  public Reader(HardwareInterface hwIf)
	  {
	    Log.d("Kill this", "Reader(dev)");
	    
	    try {
	    	setSlot((byte)0);
	    	attach(hwIf);
	    } catch (IllegalArgumentException e) {
	    	throw e;
	    }
	  }
  
	  public Reader(HardwareInterface hwIf, byte slotNumber)
	  {
	    Log.d("Kill this", "Reader(dev), slot");
	    
	    try{
	    	setSlot(slotNumber);
	    	attach(hwIf);
	    } catch (IllegalArgumentException e) {
	    	throw e;
	    }
	  }
  
	  /**
	   * Builds the transport, CardInfo and guard first, because the device-id check inside the
	   * switch sends an escape command through the transport and needs isReady to pass.
	   */
	  private void attach(HardwareInterface hwIf)
	  {
	    this.opened = false;
	    this.device = hwIf;
	    if ((hwIf == null) || (hwIf.getmDevObj() == null)) 
	    	throw new IllegalArgumentException("Hardware Interface parameter is invalid");
	    
	    this.transport = new CommandTransport();
	    this.cardInfo = new CardInfo();
	    this.guard = new SessionGuard(null, null, (byte)96);
	    
	    boolean ret = false;
	    
	    HWType hwType = this.device.getHWType();
	    byte[] deviceID = new byte[2];
	    // Only the USB case can set ret; EMPTY, RS232 and any unmapped type fall through with ret
	    // false and so throw.
	    switch (buildHwTypeMap()[hwType.ordinal()]) {
	    case 2: // USB
	    	if (((UsbDevice)hwIf.getmDevObj()).getVendorId() == 1423) {
	    		// Product ids 38176 to 38182 inclusive are judged by CardInfo.isSupported; any
	    		// other product with the matching vendor id is accepted only if readDeviceId
	    		// returns 0.
	    		if ((((UsbDevice)hwIf.getmDevObj()).getProductId() >= 38176) && (((UsbDevice)hwIf.getmDevObj()).getProductId() <= 38182))
	    			ret = CardInfo.isSupported(this.device, ((UsbDevice)hwIf.getmDevObj()).getProductId());
	    		else
	    			if (readDeviceId(deviceID) == 0)
	    				ret = true;
	    	}
	    
	    	break;
	    case 1:
	    	
	    case 3:
	    	
	    default:
	    }
	    // On rejection device, transport and cardInfo are nulled, so a caller who catches the
	    // exception cannot use the half-built object; the guard is left set.
	    if (!ret)
	    {
	      this.device = null;
	      this.transport = null;
	      this.cardInfo = null;
	      throw new IllegalArgumentException("reader not support");
	    }else{
	    	opened = ret;
	    }
	  }
	  
	  /**
	   * Each entry sits in its own try so that an enum constant missing at run time leaves that
	   * slot at 0, which reaches the default branch. Concurrent first calls may each build an
	   * identical table; the last write wins.
	   */
	  private static int[] buildHwTypeMap() {
		    int[] typeMap = hwTypeMap;
		    if (typeMap != null)
		      return typeMap;
		    typeMap = new int[HWType.values().length];
		    
		    try {
		      typeMap[HWType.eEMPTY.ordinal()] = 1;
		    } catch (NoSuchFieldError e) {
		    }
		    try {
		      typeMap[HWType.eUSB.ordinal()] = 2;
		    } catch (NoSuchFieldError e) {
		    }
		    try {
		      typeMap[HWType.eRS232.ordinal()] = 3;
		    } catch (NoSuchFieldError e) {
		    }
		    
		    hwTypeMap = typeMap;
		    
		    return typeMap;
	  }

	  /**
	   * Ready means a device is attached and reports itself set; destroy and a failed attach make
	   * this false.
	   */
	  private boolean isReady() {
		  if (this.device == null) { 
			  return false;
		  } else { 
			  if (!this.device.IsDevSet())
				  return false;
		  }

		  return true;
	  }
	  
	  public int close() {
	    if (!isReady()) {
	      return 9;
	    }
	      
	    if (!this.opened) {  
	      return 4;
	    }
	    // The ATR is cleared before the power-off command, so it is gone even when power-off
	    // fails; the guard ends only on success.
	    this.cardInfo.clear();
	    int i = this.transport.powerOff(this.device, this.slot);
	    if (i == 0) {
	      this.guard.end();
	    } else { 
	      Integer.toString(i);	      
	    }
	    return i;
	  }
	  
	  /**
	   * Returns 9 for both readiness failures. It returns 1 when getCardStatus's return code is 1
	   * and 0 otherwise; the status byte written into cardPresent is not consulted.
	   */
	  public int connect() {
	    byte[] cardPresent = new byte[1];
	    if (!isReady()) {   	
	      return 9;
	    }	     
	    if (!this.opened) {   
	      return 9;
	    }
	    
	    if (getCardStatus(cardPresent) == 1)
	    {
	      Integer.toHexString(1);
	      return 1;
	    }
	    
	    byte[] arrayOfByte = new byte[3];
	    this.guard.begin();
	    byte b = arrayOfByte[0];
	    this.guard.end();
	    
	    return 0;
	  }
	  
	  /**
	   * After this isReady is false, so the guarded operations return 9.
	   */
	  public void destroy()
	  {
	    this.cardInfo.clear();
	    this.cardInfo = null;
	    this.transport = null;
	    this.device = null;
	  }
	  
	  public int escape(byte[] command, int length, byte[] response, int[] responseLength) {
	    if (!isReady()) 
	      return 9;
	    if (!this.opened) 
	      return 4;
	    
	    // The transfer is marked before the null check, so a call that returns 8 still counts as a
	    // transfer.
	    this.guard.markTransfer();
	    if ((command == null) || (response == null) || (responseLength == null)) 
	      return 8;
	    
	    return this.transport.escape(this.device, this.slot, command, length, response, responseLength);
	  }
	  
	  /**
	   * Checks only the opened flag, not isReady, and returns whatever CardInfo holds: the last
	   * ATR set by setPower, or the cleared value after close or power-off.
	   */
	  public byte[] getAtr() {
	    if (!this.opened) {
	      return null;
	    }
	    
	    return this.cardInfo.getAtr();
	  }
	  
	  public String getAtrString() {
	    if (!this.opened) 
	      return null;
	    
	    return this.cardInfo.getAtrString();
	  }
	  
	  public int getCardStatus(byte[] cardStatus) {
	    byte[] bStatus = new byte[1];
	    byte[] tmpBuf = new byte[1];
	    if (!isReady()) {
	      return 9;
	    }
	    
	    if (!this.opened) {
	      return 4;
	    }
	    if (cardStatus == null) { 
	      return 8;	      
	    }
	    
	    // A transport result of 2 is reported as success; the status byte is still decoded below.
	    int i = this.transport.getSlotStatus(this.device, this.slot, tmpBuf, bStatus);
	    if (i == 2) {
	      i = 0;
	    }
	    
	    this.guard.markStatusChecked();
	    
	    // Example: a status byte of 0x42 gives 0x42 & 3 = 2, reported as card absent; a value of 3
	    // leaves cardStatus[0] unchanged.
	    switch (0x3 & tmpBuf[0]) {
	    case 0:
	      cardStatus[0] = 0;
	      break;
	    case 1:
	      cardStatus[0] = 1;
	      break;
	    case 2:
	      cardStatus[0] = 2;
	      break;
	    }
	    
	    return i;
	  }
	  
	  public int getCmdFailCode() {
	    if (!isReady()) 
	      return 9;
	    
	    if (!this.opened) 
	      return 4;
	    
	    int i;
	    i = this.transport.getCmdFailCode();
	    
	    return i;
	  }
	  
	  public HardwareInterface getCurrentDev()
	  {
	    return this.device;
	  }
	  
	  public int getProtocol(byte[] protocol)
	  {
	    byte[] parameters = new byte[7];
	    byte[] paramProtocol = new byte[1];
	    int[] parameterLength = new int[1];
	    if (!isReady()) {
	      return 9;
	    }	    
	    if (!this.opened) {
	      return 4;
	    }	    
	    if (protocol == null)
	      return 8;	    

	    // protocol[0] is preset to NA, so it reads NA when the query fails or the transport
	    // reports a protocol other than 0 or 1.
	    protocol[0] = 3;	    
	    int j = this.transport.getParameters(this.device, this.slot, parameters, parameterLength, paramProtocol);
	    if (j != 0)
	      return j;	    
	    if (paramProtocol[0] == 0)
	      protocol[0] = 1;
	    else if (paramProtocol[0] == 1) {
	      protocol[0] = 2;
	    }
	    
	    return j;
	  }
	  
	  /**
	   * Returns 2 unless the device reports success; any exception from the device is caught and
	   * also yields 2.
	   */
	  public int getSN(byte[] serialNumber, byte[] serialNumberLength) {
	    int i = 2;
	    if (!isReady()) {
	      return 9;
	    }	    
	    if (!this.opened) {
	      return 4;
	    }
	    if ((serialNumber == null) || (serialNumberLength == null)) {
	      return 8;
	    }
	    
	    try { 
	      if (this.device.getSerialNumber(serialNumber, serialNumberLength)){
	    	  i = 0;
	      }
	    } catch (Exception e) {
	      e.getMessage();
	    }
	    
	    return i;
	  }
	  
	  public int setPower(int nVal) {
	    byte[] outbuf = new byte[64];
	    byte[] i2cState = new byte[1];
	    int[] atrLength = new int[1];
	    atrLength[0] = 0;
	    // Starts at 8 so an nVal other than 1 or -1 returns 8, and the guard is not ended since 8
	    // is not 0.
	    int nRealRet = 8;
	    byte[] i2cResponse = null;
	    byte[] sendcmd = null;

	    int cmdSize=0;
	    Integer.toHexString(nVal);

	    if (!isReady())
	      return 9;
	    if (!this.opened)
	      return 4;

	    switch (nVal) {
	    case 1:
	      nRealRet = this.transport.powerOn(this.device, this.slot, (byte)0, outbuf, atrLength);
	      
	      if (nRealRet != 0) {
	        break;
	      }
	      
	      // The ATR is stored only after a successful power-on, using the length the transport
	      // wrote into atrLength.
	      this.cardInfo.setAtr(outbuf, atrLength[0]);
	      
	      Integer.toString(atrLength[0]);
	      this.cardInfo.getAtrString();
	      
	      int i2cRet = getI2CState(i2cState);
	      
	      Integer.toHexString(0xFF & i2cState[0]);
	      
	      // The extra I2C command is sent only when the state query succeeded and returned this
	      // state byte; its command layout depends on CardInfo.cardType.
	      if ((i2cRet == 0) && (i2cState[0] == -105)) {
	    	  byte[] cardType = { this.cardInfo.cardType };
	    	  int[] recvLen = new int[1];
	    	  
	    	  // Type 0 sends a 5-byte command with one size byte; type 1 sends 7 bytes with
	    	  // separate high and low size bytes. For any other type sendcmd stays null and
	    	  // cmdSize 0 when passed to sendI2CCommand.
	    	  if (0 == this.cardInfo.cardType) {
	    		  cmdSize = 5;
	    		  sendcmd = new byte[cmdSize];
	    		  i2cResponse = new byte[cmdSize];
	    		  sendcmd[0] = -106;//0x96
	    		  sendcmd[1] = 0;
	    		  sendcmd[2] = this.cardInfo.deviceCode;
	    		  sendcmd[3] = this.cardInfo.size;
	    		  sendcmd[4] = 0;
	    		  
	    		  Integer.toHexString(sendcmd[0]);
	    		  Integer.toHexString(sendcmd[1]);
	    		  Integer.toHexString(sendcmd[2]);
	    		  Integer.toHexString(sendcmd[3]);
	    		  Integer.toHexString(sendcmd[4]);
	    		 
	    	  }
	    	  else if (this.cardInfo.cardType == 1) {
	    		  cmdSize = 7;
	    		  sendcmd = new byte[cmdSize];
	    		  i2cResponse = new byte[cmdSize];
	    		  
	    		  sendcmd[0] = sendcmd[0] = -106;//0x96
	    		  sendcmd[1] = 0;
	    		  sendcmd[2] = this.cardInfo.deviceCode;
	    		  sendcmd[3] = this.cardInfo.sizeHigh;
	    		  sendcmd[4] = 0;
	    		  sendcmd[5] = this.cardInfo.sizeLow;
	    		  sendcmd[6] = 0;
	    		  
	    		  Integer.toHexString(sendcmd[0]);
	    		  Integer.toHexString(sendcmd[1]);
	    		  Integer.toHexString(sendcmd[2]);
	    		  Integer.toHexString(sendcmd[3]);
	    		  Integer.toHexString(sendcmd[4]);
	    		  Integer.toHexString(sendcmd[5]);
	    		  Integer.toHexString(sendcmd[6]);
	    	  }
	    	  
	    	  // the result of this command does not change the power-on result
	    	  Integer.toHexString(this.transport.sendI2CCommand(this.device, this.slot, sendcmd, cmdSize, i2cResponse, recvLen, cardType));
	      }
	      break;
	    case -1:
	      // The stored ATR is cleared whatever power-off returns.
	      nRealRet = this.transport.powerOff(this.device, this.slot);
	      this.cardInfo.clear();
	    }
	    

	    // The guard ends after a successful power-on as well as a successful power-off.
	    if (nRealRet == 0) {
	      this.guard.end();
	    }

	    return nRealRet;
	  }
	  
	  public void setSlot(byte slotNum) {
	    this.slot = slotNum;
	  }
	  
	  /**
	   * Returns 0 only when the mode-switch escape succeeds; the file write and read-back that
	   * follow never change the result except that an exception forces 2.
	   */
	  public int switchMode(byte nMode)
	  {
	      int[] atrsize = new int[1];
		  byte[] atr = new byte[16];
		  byte realRet = 2; 
		  byte[] deviceID = new byte[2];
		  Integer.toString(nMode);
	      
	      if (!isReady())
	          return 9;
	        
	      if (!this.opened)
	        return 4;
	      
	      // The two-byte device id selects the CardFile loaded below, so the switch is abandoned
	      // with 2 if it cannot be read.
	      if (readDeviceId(deviceID) != 0) {
	    	  return 2;
	      }
	      
	      realRet = 2;
	      Integer.toString(realRet);
	      
	      byte[] command = new byte[8];
	      command[0] = 0x40;
	      command[1] = 0x50;
	      command[2] = (byte)nMode;  
	      command[3] = 0;  

	      int tempRet = transport.escape(device, slot, command, 8, atr, atrsize);
	      
	      if (tempRet == 0)
	          realRet = 0;
	      else{
	          realRet = 2;
	          Integer.toString(tempRet);
	      }
	      
	      try{
	    	  CardFile cardFile = new CardFile(deviceID, nMode);
				if (!cardFile.load())
					return realRet;

				byte[] sAT240432Buffer = new byte[256];

				byte[] sAT24C04Buffer = new byte[2048];
				if (!isReady())
					return realRet;

				// Example for a 600-byte file: blocks 0 and 1 carry 256 bytes each, block 2
				// carries bytes 512 to 599 zero-padded, then nTmp becomes 768, exceeds 600 and the
				// loop stops. At most 8 blocks are sent because of the 2048 limit, and an empty
				// file still sends one zeroed block.
				int nFileSize = cardFile.size;
				int nTmp = 0;
				byte nBlkNo = 0;
				// write the file to the reader block by block
				do {
					for (int nInc = 0; nInc < 256; nInc++)
						sAT240432Buffer[nInc] = 0x00;

					if (nTmp + 256 < nFileSize)
						System.arraycopy(cardFile.data, nTmp, sAT240432Buffer, 0, 256);
					else
						System.arraycopy(cardFile.data, nTmp, sAT240432Buffer, 0, nFileSize - nTmp);

					if (this.isReady()) {
						int[] nLen = new int[1];
						byte[] cmdWrite = new byte[8 + 256];
						cmdWrite[0] = (byte)64;
						cmdWrite[1] = (byte)196;
						cmdWrite[2] = nBlkNo;
						cmdWrite[3] = 0;
						cmdWrite[4] = 0;
						cmdWrite[5] = 0;
						cmdWrite[6] = 0;
						cmdWrite[7] = 0;
						System.arraycopy(sAT240432Buffer, 0, cmdWrite, 8, 256);
						int nType;
						// A failed block write is logged nowhere and does not stop the loop; the
						// remaining blocks are still sent.
						if ((nType = this.transport.escape(this.device, this.slot, cmdWrite, cmdWrite.length, (byte[])null, nLen)) != 0) {
							Integer.toString(nType);
						}
					}
					++nBlkNo;
					nBlkNo = (byte)nBlkNo;
					nTmp = nBlkNo * 256;
				} while (nTmp <= nFileSize && nTmp != nFileSize && nTmp < 2048);

				// read the blocks back
				byte nReadBlkNo = 0;
				int[] nLnLen = new int[1];
				int nFullLen = 0;
				while (true) {
					for (int nInc = 0; nInc < 256; nInc++)
						sAT240432Buffer[nInc] = 0x00;

					// The length passed to each read is 256 plus 10, that is 266, and the
					// transport returns the received count in nLnLen.
					nLnLen[0] = 256;
					int nType;
					if (isReady())
					{
						byte[] cmdRead = new byte[8];
						cmdRead[0] = (byte)64;
						cmdRead[1] = (byte)197;
						cmdRead[2] = nReadBlkNo;
						cmdRead[3] = (byte)0;
						cmdRead[4] = (byte)0;
						cmdRead[5] = (byte)0;
						cmdRead[6] = (byte)0;
						cmdRead[7] = (byte)0;
						nLnLen[0] += 10;
						if ((nType = this.transport.escape(this.device, this.slot, cmdRead, cmdRead.length, sAT240432Buffer, nLnLen)) != 0) {
							Integer.toString(nType);
						}
					} else {
						nType = 9;
					}

					if (nType != 0)
						return realRet;

					// Rejects a reported length that would overflow the 256-byte block buffer or
					// the 2048-byte total before copying.
					if (nLnLen[0] < 0 || nLnLen[0] > sAT240432Buffer.length
							|| nFullLen + nLnLen[0] > sAT24C04Buffer.length)
						return realRet;

					for (int iFullLen = 0; iFullLen < nLnLen[0]; iFullLen++)
					{
						sAT24C04Buffer[iFullLen + nFullLen] = sAT240432Buffer[iFullLen];
					}

					Integer.toString(nLnLen[0]);
					nReadBlkNo++;
					nReadBlkNo = (byte)nReadBlkNo;
					nFullLen += nLnLen[0];
					// Reading stops on a transport error, an invalid length, or once 2048 bytes
					// have been gathered.
					if (nFullLen >= 2048)
						return realRet;
				}
	      }
	      catch(Exception e){
	          e.getMessage();
	          realRet = 2;
	      }
	      
	      return realRet;
	  }
	  
	  public int transmit(byte[] pSendData, int sendDataLen, byte[] pRecvData, int[] pRecvDataLen){
		    if (!isReady())
		        return 9;
		      
		      if (!this.opened)
		          return 4;

		      if (( pSendData == null)  || ( pRecvData == null) || (pRecvDataLen == null))
				  return 8;

		      // Sends the APDU as a transfer block on the current slot with the transport's own
		      // level parameter; the transfer is marked after the call whatever its result.
		      int nRet = this.transport.transferBlock(this.device, this.slot, (byte) 0, this.transport.levelParameter, pSendData, sendDataLen, pRecvData, pRecvDataLen);
		      this.guard.markTransfer();
		      return nRet;
		}
	  
	  
	  /**
	   * Returns 9 when not ready, the transport's code when the escape fails, and 2 when the reply
	   * is not exactly 8 bytes; otherwise copies response bytes 6 and 7 into deviceId.
	   */
	  private int readDeviceId(byte[] deviceId)
	  {
	    int iRet = 2;
	    byte[] response = new byte[18];
	    int[] pRecvDataLength = new int[1];

	    if (!isReady()) {
	      return 9;
	    }

	    byte[] CCID_CMD = new byte[8];
	    CCID_CMD[0] = (byte)64;
	    CCID_CMD[1] = (byte)199;
	    CCID_CMD[2] = (byte)0;
	    CCID_CMD[3] = (byte)0;
	    CCID_CMD[4] = (byte)0;
	    CCID_CMD[5] = (byte)0;
	    CCID_CMD[6] = (byte)0;
	    CCID_CMD[7] = (byte)0;
	    

	    iRet = this.transport.escape(this.device, this.slot, CCID_CMD, 8, response, pRecvDataLength);
	    if (iRet == 0)
	    {
	      if (pRecvDataLength[0] != 8)
	      {

	        return 2;
	      }

	      deviceId[0] = response[6];
	      deviceId[1] = response[7];
	      iRet = 0;
	    }
	    else {
	      Integer.toString(iRet);
	    }
	    
	    return iRet;
	  }
	  
	  /**
	   * Reads the state from byte 34 of the escape reply without checking the received length; any
	   * transport failure is reported as 2, not as the transport's own code.
	   */
	  private int getI2CState(byte[] state) {
		    byte[] response = new byte[300];
		    int[] pRecvDataLength = new int[1];
		    int iRet;

		    if (!isReady()) {
		      return 9;
		    }

		    byte[] CCID_CMD = new byte[8];
		    CCID_CMD[0] = (byte)64;
		    CCID_CMD[1] = (byte)86;
		    CCID_CMD[2] = (byte)0;
		    CCID_CMD[3] = (byte)0;
		    CCID_CMD[4] = (byte)0;
		    CCID_CMD[5] = (byte)0;
		    CCID_CMD[6] = (byte)0;
		    CCID_CMD[7] = (byte)0;
		    
		    iRet = this.transport.escape(this.device, this.slot, CCID_CMD, 8, response, pRecvDataLength);
		    if (iRet == 0) {
		      state[0] = response[34];
		      return 0;
		    }
		    
		    Integer.toString(iRet);
		    return 2;
	  }
}
