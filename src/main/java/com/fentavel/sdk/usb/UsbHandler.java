/*
 * Manages one USB link to a card reader found by vendor and product id. It frames hex command
 * strings, writes them in fixed-size packets and waits for replies that the UsbReader thread posts
 * through setResponse. Callers set a context, call init to hear plug events, then call
 * checkPermission and connect; openDevice claims interface 0, picks the interrupt endpoints and
 * starts the reader. Exchange calls add a contact or RF header, wrap it in an STX frame with a
 * length and an XOR check byte, then poll the shared response field, resending the last packet on
 * timeout. The connected flag, set by plug broadcasts and connect, gates framing, receiving and
 * retries.
 */
package com.fentavel.sdk.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.fentavel.base.SmartPosJni;
import com.fentavel.sdk.util.LogUtils;
import com.fentavel.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

public class UsbHandler {
	static String TAG = "UsbHandler";
	private Context context;
	private static UsbHandler instance = null;
	private static final String PERMISSION_ACTION = "com.imagpay.usb.USB_PERMISSION";
	private UsbDeviceConnection connection;
	private UsbManager usbManager;
	private PendingIntent permissionIntent = null;
	private UsbEndpoint inEndpoint;
	private UsbEndpoint outEndpoint;
	private UsbInterface usbInterface;
	private UsbReader reader = null;
	/**
	 * recv makes retryCount + 1 attempts, and so does getDataWithCipherCode; the value 2 gives
	 * three attempts.
	 */
	private int retryCount = 2; // 重试次数
	/**
	 * Used only by getDataWithCipherCode, which polls in 100 ms steps up to this many milliseconds
	 * per attempt.
	 */
	private int responseTimeout = 3000; // 超时时间(指短指令)
	private int apduTimeout = 3000; // APDU指令接收超时时间
	/**
	 * Passed as the timeout of every bulkTransfer in send, and handed to the reader only when
	 * openDevice starts it, so a later change reaches the reader only on the next open.
	 */
	private volatile int readTimeout = 500;// usb传输的超时时间

	/**
	 * Set to 1 only when openDevice succeeds fully and reset by close; connect skips reopening
	 * while it is set.
	 */
	private int interfaceClaimed = 0;
	private UsbPlugReceiver plugReceiver;// usb插拔广播
	private boolean connected = false; // 连接状态
	/**
	 * Written by the reader and the permission receiver through setResponse, cleared by send, and
	 * polled by recv and getDataWithCipherCode.
	 */
	private String response = null; // 返回包
	/**
	 * Holds the whole padded-before frame so recv can resend it unchanged on a timeout.
	 */
	private volatile String lastSent = null; // 最后一次传输的包(重发用)
	private static final String CONTACT_HEADER = "0154";
	private static final String RF_HEADER = "5004";
	private boolean autoConn = false;
	private boolean printer = false; // 是否连接上打印机
	private boolean reserved = false;
	/**
	 * Bytes per bulk transfer; send pads every frame with zero bytes up to a multiple of this.
	 */
	private int packSize = 64;

	UsbDevice device; // usb对象
	private static SmartPosJni jni;

	// usb插拔广播
	private class UsbPlugReceiver extends BroadcastReceiver {
		/**
		 * A detach drops the connected flag and closes the link; an attach is ignored while
		 * already connected, otherwise it marks connected and, with autoConn on, opens the device.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "UsbPlugReceiver onReceive: " + intent);
			String action = intent.getAction();
			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				handleDetach();
			} else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				if (connected)
					return;
				markConnected();
				if (isAutoConn()) {
					UsbHandler.this.connect();
				}
			}
		}
	}

	/**
	 * Registered only once, by the first checkPermission call, and unregistered in destroy only
	 * when that registration happened.
	 */
	private final BroadcastReceiver permissionReceiver = new UsbPermissionReceiver(UsbHandler.this);

	private int connectPort(int port) {
		return jni.UsbConnect(port);
	}

	/**
	 * 获得传送的包
	 */
	private String buildCommand(int type, int channel, String msg) {
		// Example: type 0, channel 0, msg "00A40400" gives "0154", then "00", then the length
		// field for 4 bytes, then msg. Any type other than 0 or 1 yields an empty string.
		StringBuffer sb = new StringBuffer();
		// The length counts bytes, so it is half the hex digit count.
		String len = encodeLength(msg.length() / 2);
		if (type == 0) { // IC卡
			sb.append(CONTACT_HEADER).append(toHexByte(channel));
			sb.append(len).append(msg);
		} else if (type == 1) { // 射频
			// RF commands carry no channel byte, so the channel argument is ignored for type 1.
			sb.append(RF_HEADER);
			sb.append(len).append(msg);
		}
		return sb.toString();
	}

	/**
	 * 编码长度
	 */
	private String encodeLength(int len) {
		return StringUtils.convertBytesToHex(StringUtils.intToBytes2Byte(len));
	}

	/**
	 * 发送数据使用stx协议
	 */
	private boolean sendFrame(String msg) {
		if (isConnected() == false)
			return false;

		// Spaces are removed so every two characters parse as one hex byte.
		msg = msg.replaceAll(" ", "");

		int lrc = 0;
		int len = msg.length();
		StringBuffer sb = new StringBuffer();

		// Here the length field counts hex characters of msg, not bytes as in buildCommand.
		String originMsg = encodeLength(len) + msg;

		// The bound len + 4 covers msg plus a four-digit length field. Example: with length field
		// "0004" and msg "AB12", the XOR of 00, 04, AB, 12 is BD.
		for (int i = 0; i < len + 4; i += 2) {
			if (i == 0) {
				lrc = Integer.parseInt(originMsg.substring(i, i + 2), 16);
			} else {
				lrc = lrc ^ Integer.parseInt(originMsg.substring(i, i + 2), 16);// 异或值
			}
		}
		// The frame is STX "02", the length and payload, then the check byte, which toHexByte
		// writes in lower case.
		sb.append("02").append(originMsg).append(toHexByte(lrc));

		// send frame
		return send(sb.toString());
	}

	private String toHexByte(int i) {
		// Values above 255 give more than two digits and negative values give eight, so callers
		// must pass a single byte.
		String str = Integer.toHexString(i);
		if (str.length() == 1) {
			str = "0" + str;
		}
		return str;
	}

	/**
	 * 注册usb插拔广播
	 */
	private void registerPlugReceiver() {
		plugReceiver = new UsbPlugReceiver();
		IntentFilter intf = new IntentFilter();
		intf.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		intf.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		context.registerReceiver(plugReceiver, intf);
	}

	private void unregisterPlugReceiver() {
		try {
			context.unregisterReceiver(plugReceiver);
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
	}

	private int disconnectPort() {
		return jni.UsbDisConnect();
	}

	/**
	 * 处理所移除的USB
	 */
	private void handleDetach() {
		// The flag is cleared first so that polling loops in recv and getDataWithCipherCode stop
		// at their next check.
		connected = false;
		close();
	}

	private void markConnected() {
		if (connected)
			return;
		connected = true;

	}

	/**
	 * 获取实例
	 */
	public static UsbHandler getInstance(SmartPosJni jni) {
		// Stored statically for connectPort and disconnectPort; each call replaces the previous
		// object.
		UsbHandler.jni = jni;
		return getInstance();
	}

	/**
	 * 获取实例
	 * 
	 * @return 实例
	 */
	public static UsbHandler getInstance() {
		// Lazily creates the single shared instance; setContext must be called on it before init
		// or checkPermission.
		if (instance == null) {
			synchronized (UsbHandler.class) {
				if (instance == null) {
					instance = new UsbHandler();
				}
			}
		}
		return instance;
	}

	/**
	 * 打开usb设备
	 * 
	 * @return 成功时为USB_STATUS_OK
	 */
	private int openDevice() {
		if (isConnected() == false) {
			Log.d(TAG, "pls insert usb device");
			return USBConstants.USB_DEVICE_DISCONN;
		}
		Log.d(TAG, "open usb device...");

		try {
			// 权限检查
			if (!usbManager.hasPermission(device)) { // 没有权限
				Log.d(TAG, "usb no permission");
				return USBConstants.USB_NO_PERMISSION;
			}
			// 打开usb设备
			connection = usbManager.openDevice(device);
			if (connection == null) {
				Log.d(TAG, "usbManager.openDevice error");
				return USBConstants.USB_DEVICE_OPENERR;
			}
		} catch (Exception e) {
			// An exception here is only logged, and the method goes on to read the interfaces.
			Log.d(TAG, e.getMessage());
		}

		// 获取设备接口
		int count = device.getInterfaceCount();
		Log.d(TAG, "usbManager.openDevice ,Interface Count=" + count);
		if (count == 0) {
			Log.d(TAG, "getInterfaceCount is 0");
			return USBConstants.USB_INFCOUNT_ERR;
		}

		// 获取设备接口
		usbInterface = device.getInterface(0);
		if (usbInterface == null) {
			Log.d(TAG, "getInterface(0) error");
			return USBConstants.USB_OPEN_INTERERR;
		}

		// 声明对接口的独占权限
		if (connection.claimInterface(usbInterface, true) == false) {
			Log.d(TAG, "claimInterface error");
			return USBConstants.USB_OPEN_INTERERR;
		}

		// 获取设备接口的输入输出端点
		count = usbInterface.getEndpointCount();
		if (count < 1) {
			Log.d(TAG, "getEndpointCount() < 1");
			return USBConstants.USB_NO_ENDPOINT;
		}

		// Only interrupt endpoints are kept; if several share a direction, the last one found
		// wins.
		for (int i = 0; i < count; ++i) {
			// 获取设备的各个端点
			UsbEndpoint ep = usbInterface.getEndpoint(i);
			if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT)// 中断传输端点
			{
				if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
					outEndpoint = ep;
					Log.d(TAG, "get EndPoint epOut");
				}

				if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
					inEndpoint = ep;
					Log.d(TAG, "get EndPoint epIn");
				}
			}
		}

		// 获取输入输出端点
		if (inEndpoint == null || outEndpoint == null) {
			Log.d(TAG, "epIn or epOut is null");
			return USBConstants.USB_POINT_NULL;
		}

		interfaceClaimed = 1;
		// The reader reads inEndpoint on its own thread and delivers packets through setResponse.
		reader = new UsbReader(UsbHandler.this, inEndpoint, connection);
		reader.setTimeout(readTimeout);
		reader.start();
		return USBConstants.USB_STATUS_OK;
	}

	/**
	 * Unregisters both receivers, closes the link and drops the singleton, so the next getInstance
	 * builds a fresh object.
	 */
	private void destroy() {
		unregisterPlugReceiver();
		if (permissionIntent != null) {
			context.unregisterReceiver(permissionReceiver);
		}
		close();
		if (instance != null) {
			instance = null;
		}
	}

	int getPackSize() {
		return this.packSize;
	}

	protected void setResponse(String response) {
		this.response = response;
	}

	public void checkPermission() {

		// The pending intent and the permission receiver are created only on the first call.
		if (permissionIntent == null) {
			permissionIntent = PendingIntent.getBroadcast(context, 0,
					new Intent(PERMISSION_ACTION), 0);

			IntentFilter filter = new IntentFilter(PERMISSION_ACTION);
			context.registerReceiver(permissionReceiver, filter);
		}

		// If a device was already found, the permission request is simply repeated for it.
		if (device != null && usbManager != null) {
			usbManager.requestPermission(device, permissionIntent);
			return;
		}

		this.usbManager = (UsbManager) this.context
				.getSystemService(Context.USB_SERVICE);
		if (usbManager == null) {
			Log.d(TAG, "checkPermission:get usb service failure");
			return;
		}

		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		if (deviceList.size() < 1) {
			Log.d(TAG, "checkPermission:get:do not find any usb device");
			return;
		}

		while (deviceIterator.hasNext()) {
			UsbDevice usbDevice = deviceIterator.next();
			// Matches vendor 2049 or 2050 with product 5; a later match replaces an earlier one.
			// The answer arrives later in UsbPermissionReceiver.
			if ((usbDevice.getVendorId() == 2049)
					|| (usbDevice.getVendorId() == 2050)) {
				if (usbDevice.getProductId() == 5) {
					device = usbDevice;
					Log.d(TAG,
							"checkPermission:get:find vendor=0x0801/0x0802, productId=0x0005");
					continue;
				}
			}
			Log.d(TAG, String.format("VendorId:%d,ProductId:%d",
					usbDevice.getVendorId(), usbDevice.getProductId()));
		}

		if (device == null) {
			Log.d(TAG,
					"checkPermission:get:not find vendor=0x0801/0x0802, productId=0x0005");
			return;
		}

		usbManager.requestPermission(device, permissionIntent);
	}

	/**
	 * Stops the reader, releases the interface and closes the connection only when an interface
	 * was claimed. It also clears device so the next connect rescans, but it leaves connected
	 * unchanged.
	 */
	public synchronized void close() {

		if (reader != null) {
			reader.stop();
		}

		if ((interfaceClaimed > 0) && (connection != null)) {
			connection.releaseInterface(usbInterface);
			interfaceClaimed = 0;
			connection.close();
		}

		if (device != null) {
			device = null;
		}
	}

	public synchronized int connect() {
		// checkPermission also sets device; the permission receiver clears it again so this scan
		// and open can run.
		if (device != null) {
			Log.d(TAG, "usb device has been connected");
			return USBConstants.USB_HAS_CONNECTED;
		}

		this.usbManager = (UsbManager) this.context
				.getSystemService(Context.USB_SERVICE);
		if (usbManager == null) {
			Log.d(TAG, "get usb service failure");
			return USBConstants.USB_GET_SERVICE_FAIL;
		}

		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		if (deviceList.size() < 1) {
			Log.d(TAG, "do not find any usb device");
			return USBConstants.USB_NO_USB_DEVICE;
		}

		while (deviceIterator.hasNext()) {
			UsbDevice usbDevice = deviceIterator.next();
			Log.d(TAG, String.format("VendorId:%d,ProductId:%d",
					usbDevice.getVendorId(), usbDevice.getProductId()));
			if ((usbDevice.getVendorId() == 2049)
					|| (usbDevice.getVendorId() == 2050)) {
				if (usbDevice.getProductId() == 5) {
					device = usbDevice;
					Log.d(TAG, "find vendor=0x0801/0x0802, productId=0x0005");
				}
			}
		}

		if (device == null) {
			Log.d(TAG, "not find vendor=0x0801/0x0802, productId=0x0005");
			return USBConstants.USB_NOT_FIND_DEVICE;
		}

		// usb设备已连接(用于插拔)
		this.markConnected();

		// 接口尚未声明时打开设备
		if (interfaceClaimed < 1) {
			int result = openDevice();
			if (result != USBConstants.USB_STATUS_OK) {
				// Closing after a failed open releases whatever was claimed or started before the
				// failing step.
				close();
			}
			return result;
		}

		return USBConstants.USB_STATUS_OK;
	}

	/**
	 * 获取返回数据(接收tlv数据)
	 */
	public String getDataWithCipherCode(String msg) {
		// Each attempt waits 50 ms, clears response, sends the frame, then polls every 100 ms.
		// Example: retryCount 2 and responseTimeout 3000 give up to three attempts of about 3.05 s
		// each. Unlike recv, an "FF" reply is accepted here.
		int i;
		for (i = retryCount + 1; i > 0; i--) {
			if (isConnected() == false)
				return null;
			// 1.抛弃消息
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {

			}
			response = null;

			// 2.发送数据
			sendFrame(msg);

			// 3.接收数据
			int time = 0;
			while (response == null && time < responseTimeout) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {

				}
				time += 100;
			}
			if (response != null) {
				// 4.返回
				return response;
			}
		}
		return response;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public int getTimeout() {
		return responseTimeout;
	}

	public String icExchangeAPDU(String msg) {
		// Sends a contact-card frame on channel 0 and accepts only replies longer than three bytes
		// that start with "00". The first three bytes are dropped, so "0000029000" becomes "9000".
		sendFrame(buildCommand(0, 0, msg));
		String result = recv(apduTimeout);
		if ((result == null) || (result.length() / 2 <= 3)
				|| (!result.startsWith("00"))) {
			return null;
		}
		return result.substring(6);
	}

	public UsbHandler init() {
		// Plug events are needed for the connected flag, so init must run before any transfer can
		// succeed.
		if (this.context == null) {
			throw new RuntimeException("UsbHandler must set Context");
		}
		this.registerPlugReceiver();
		return this;
	}

	public boolean isAutoConn() {
		return autoConn;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isPrn() {
		return printer;
	}

	public String recv(int timeout) {
		// The first attempt only waits for a reply that the caller's send has already cleared;
		// each later attempt resends lastSent, and send clears response again. An "FF" reply
		// counts as a failure, but after the last attempt the method returns whatever is left,
		// which may be null or "FF".
		int cnt;
		for (cnt = retryCount; cnt >= 0; cnt--) {
			if (isConnected() == false)
				return null;

			if (cnt != retryCount)
				send(lastSent);

			// 3.接收数据
			int time = 0;
			while (response == null && time < timeout) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {

				}
				time += 10;
			}

			// 4.判断是否正确
			if ((response != null) && (!(this.response.equals("FF")))) {
				return response;
			}

			LogUtils.e("Usb recv", "Time out, retry count = " + cnt);
		}
		return response;
	}

	public String rfExchangeAPDU(String msg) {
		// The same as icExchangeAPDU but with the RF header; channel 5 is dropped by buildCommand.
		sendFrame(buildCommand(1, 5, msg));
		String result = recv(apduTimeout);
		if ((result == null) || (result.length() / 2 <= 3)
				|| (!result.startsWith("00"))) {
			return null;
		}
		return result.substring(6);
	}

	/**
	 * 发送数据
	 */
	public boolean send(String msg) {
		// Clearing response before writing keeps a stale reply from satisfying the next poll.
		response = null;
		lastSent = msg;
		LogUtils.d(TAG, "Usb send ==> " + msg);
		StringBuffer sBuffer = new StringBuffer(msg);
		// The check is in hex characters, which is why packSize is doubled. Example: packSize 64
		// and a 10-byte frame give 54 zero bytes of padding and one transfer.
		if (sBuffer.length() % (packSize * 2) != 0) {
			int fill = 2 * packSize - sBuffer.length() % (packSize * 2);
			for (int i = 0; i < fill / 2; i++) {
				sBuffer.append("00");
			}
		}
		byte[] rv = StringUtils.convertHexToBytes(sBuffer.toString());
		byte[] rvBuffer = new byte[packSize];
		int sendLoopCount = rv.length / packSize;
		for (int i = 0; i < sendLoopCount; i++) {
			System.arraycopy(rv, i * packSize, rvBuffer, 0, packSize);
			int cnt = connection.bulkTransfer(outEndpoint, rvBuffer,
					rvBuffer.length, readTimeout);
			// The first failed packet ends the send; packets already written are not undone.
			if (cnt < 0) {
				Log.d(TAG, "cmd send error,cnt =" + cnt + ",i=" + i);
				return false;
			}
		}
		return true;
	}

	/**
	 * 设置是否自动连接
	 */
	public void setAutoConn(boolean autoConn) {
		this.autoConn = autoConn;
	}

	/**
	 * 设置上下文
	 * 
	 * @param context
	 *            上下文
	 * @return 本对象
	 */
	public UsbHandler setContext(Context context) {
		// The singleton keeps the application context rather than the caller's own context.
		this.context = context.getApplicationContext();
		return this;
	}

	/**
	 * 设置Pack Size
	 */
	public void setPackSize(int size) {
		this.packSize = size;
	}

	public void setReadTimeOut(int timeout) {
		this.readTimeout = timeout;
	}

	public void setRetryCount(int count) {
		this.retryCount = count;
	}

	public void setTimeout(int timeout) {
		responseTimeout = timeout;
	}

}
