/*
 * Finds a receipt printer through the BixolonPrinter library by the configured connection method
 * (Bluetooth, Network or USB), connects to it, and then either reports success at once, kicks the
 * cash drawer only, or kicks the drawer and prints a receipt on a background task. Each
 * constructor starts a device search, and the library's replies arrive as messages on mHandler,
 * which picks the device, connects, and reacts to state changes and status replies. Subclasses
 * receive every outcome through printFinish. The printer object and the connected flag are static,
 * so the most recently constructed instance replaces the printer that every instance uses.
 * setJustConnect and setTill must be called before the connected message arrives to take effect.
 */
package com.norvenex.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bixolon.printer.BixolonPrinter;
import com.norvenex.adapter.ExternalPrinterAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import dranetia.shreyans.R;

public abstract class BixolonPrintConnector {
	Context context;
	public ProgressDialog pDialog;
	ArrayList<String> body = new ArrayList<String>();
	/**
	 * device_type holds the target address used for matching: compared with bonded Bluetooth
	 * addresses, passed as the host for a network connect, and compared with USB device names.
	 */
	String img_path, device_type = "", connection_type = "Bluetooth";
	int cashDrawer = 0;
	/**
	 * justConnect makes a successful connection report printFinish(true) without printing; isTill
	 * kicks the drawer but starts no print task and calls no printFinish.
	 */
	boolean justConnect = false, isTill = false;
	DataBase dataBase;
	private final Activity activity;
	BluetoothAdapter mBluetoothAdapter;
	Bitmap qrCode;
	
	public static final String TAG = "BixolonPrinterSample";
	
	// message type
	static final int MESSAGE_START_WORK = 0x7FFFFFFD;
	/**
	 * These two codes sit far above the small library codes handled in mHandler's switch, so their
	 * cases cannot clash with them.
	 */
	static final int MESSAGE_END_WORK = 0x7FFFFFFC;

	static final int REQUEST_CODE_SELECT_FIRMWARE = 0x7FFFFFFF;
	static final int RESULT_CODE_SELECT_FIRMWARE = 0x7FFFFFFE;
	
	// Intent action
	static final String ACTION_GET_DEFINEED_NV_IMAGE_KEY_CODES = "com.bixolon.anction.GET_DEFINED_NV_IMAGE_KEY_CODES";
	static final String ACTION_GET_MSR_TRACK_DATA = "com.bixolon.anction.GET_MSR_TRACK_DATA";
	static final String ACTION_COMPLETE_PROCESS_BITMAP="com.bixolon.anction.COMPLETE_PROCESS_BITMAP";

	// Extra name
	static final String EXTRA_NAME_BITMAP_WIDTH = "BitmapWidth";
	static final String EXTRA_NAME_BITMAP_HEIGHT = "BitmapHeight";
	static final String EXTRA_NAME_BITMAP_PIXELS = "BitmapPixels";
	static final String EXTRA_NAME_MSR_TRACK_DATA = "MsrTrackData";
	static final String EXTRA_NAME_MSR_MODE = "MsrMode";
	static final String EXTRA_NAME_NV_KEY_CODES = "NvKeyCodes";
	
	// Firmware
	static final String FIRMWARE_FILE_NAME = "FirmwareFileName";
	
	/**
	 * Name of the connected device
	 */
	private String mConnectedDeviceName = null;

	/**
	 * Member object for the print services
	 */
	static BixolonPrinter mBixolonPrinter;
	
	/**
	 * Static and shared by all instances; set by mHandler on connect and disconnect events, and
	 * left true after a Network or USB job because only Bluetooth jobs disconnect.
	 */
	public static boolean mIsConnected;

	/**
	 * True once this instance's own connect has succeeded.
	 */
	private boolean mJobConnected;

	/**
	 * Reads the address and method from the profile's external printer. img_path must be non-null,
	 * with "" meaning no image; body must hold at least one element, because only body.get(0) is
	 * printed; qrCode may be null.
	 */
	public BixolonPrintConnector(Context cont, ArrayList<String> body, String img_path, String justPrint, Bitmap qrCode) {
		activity = (Activity) cont;
		context = cont;
		dataBase = new DataBase(context);
		this.qrCode = qrCode;
		ExternalPrinterAdapter externalPrinter = ProfileData.getInstance().getExternalPrinter();
		device_type = externalPrinter.getDeviceAddress();
		connection_type = externalPrinter.getPrinterConnectionMethod();
		this.img_path = img_path;
		this.body = body;
		// mHandler is a field initializer, so it is already set when this runs; the new printer
		// replaces the static one seen by every instance.
		mBixolonPrinter = new BixolonPrinter(context, mHandler, null);
		
		// Only the three exact strings start a search; any other value starts nothing and
		// printFinish is never called.
		if (connection_type.equals("Bluetooth")) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // When Bluetooth is off, the user is asked to enable it with request code 1000 and the
            // job is reported as failed at once.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableIntent, 1000);
                printFinish(false);
            } else {
				mBixolonPrinter.findBluetoothPrinters();
            }
        } else if (connection_type.equals("Network")) {
			mBixolonPrinter.findNetworkPrinters(3000);
        } else if (connection_type.equals("USB")) {
			mBixolonPrinter.findUsbPrinters();
        }
	}

	/**
	 * Takes the method and address directly instead of from the profile, and sets no body,
	 * img_path or qrCode, so only the justConnect or till paths avoid the print task that reads
	 * them.
	 */
	public BixolonPrintConnector(Context cont, String connection_type, String mac_address) {
		activity = (Activity) cont;
		context = cont;
		dataBase = new DataBase(context);
		device_type = mac_address;
		this.connection_type = connection_type;
		mBixolonPrinter = new BixolonPrinter(context, mHandler, null);
		if (connection_type.equals("Bluetooth")) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (!mBluetoothAdapter.isEnabled()) {
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				activity.startActivityForResult(enableIntent, 1000);
				printFinish(false);
			} else {
				mBixolonPrinter.findBluetoothPrinters();
			}
		} else if (connection_type.equals("Network")) {
			mBixolonPrinter.findNetworkPrinters(3000);
		} else if (connection_type.equals("USB")) {
			mBixolonPrinter.findUsbPrinters();
		}
	}

	/**
	 * Like the first constructor but without print data, so the same justConnect or till limits
	 * apply.
	 */
	public BixolonPrintConnector(Context cont, String justPrint) {
		activity = (Activity) cont;
		context = cont;
		dataBase = new DataBase(context);
		ExternalPrinterAdapter externalPrinter = ProfileData.getInstance().getExternalPrinter();
		device_type = externalPrinter.getDeviceAddress();
		connection_type = externalPrinter.getPrinterConnectionMethod();
		mBixolonPrinter = new BixolonPrinter(context, mHandler, null);

		if (connection_type.equals("Bluetooth")) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (!mBluetoothAdapter.isEnabled()) {
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				activity.startActivityForResult(enableIntent, 1000);
				printFinish(false);
			} else {
				mBixolonPrinter.findBluetoothPrinters();
			}
		} else if (connection_type.equals("Network")) {
			mBixolonPrinter.findNetworkPrinters(3000);
		} else if (connection_type.equals("USB")) {
			mBixolonPrinter.findUsbPrinters();
		}
	}

	// The Handler that gets information back from the BixolonPrinter
    @SuppressWarnings("incomplete-switch")
	private final Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Log.d(TAG, "mHandler.handleMessage(" + msg + ")");
			
			// msg.what is the library's message kind; returning true marks the message handled,
			// and unknown kinds fall through to false.
			switch (msg.what) {	
			case 1: // connection state changed
				switch (msg.arg1) {
				// The print task is run on the thread pool executor so the printing calls stay off
				// this handler's thread.
				case 2: // connected
					mIsConnected = true;
					mJobConnected = true;
					System.out.println("step 1p");
					if (justConnect) {
						printFinish(true);
					} else {
						openCashDrawer();
						if (!isTill) {
							PrinntClass printntClass = new PrinntClass();
							printntClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
					}
					break;
				case 0: // not connected
					// A disconnect before this job's connection counts as a failed job. A disconnect
					// after a connection only resets the flag, because the print task already
					// reported its result.
					if (!mJobConnected) {
						printFinish(false);
					}
					mIsConnected = false;
					System.out.println("step 1pn");
				}
				return true;
			// Status replies are decoded by dispatchMessage according to arg1.
			case 2:
				dispatchMessage(msg);
				return true;
			// Completion notices for library operations; code 11 posts MESSAGE_END_WORK, which
			// this handler consumes with no action.
			case 3:
				switch (msg.arg1) {
				case 11:
					mHandler.obtainMessage(MESSAGE_END_WORK).sendToTarget();
					Toast.makeText(context, "Complete to set double byte font.", Toast.LENGTH_SHORT).show();
					break;
				case 19:
					mBixolonPrinter.getDefinedNvImageKeyCodes();
					Toast.makeText(context, "Complete to define NV image", Toast.LENGTH_LONG).show();
					break;
				case 20:
					mBixolonPrinter.getDefinedNvImageKeyCodes();
					Toast.makeText(context, "Complete to remove NV image", Toast.LENGTH_LONG).show();
					break;
				case 21:
					mBixolonPrinter.disconnect();
					Toast.makeText(context, "Complete to download firmware.\nPlease reboot the printer.", Toast.LENGTH_SHORT).show();
					break;
				}
				return true;
			case 4:
				mConnectedDeviceName =  msg.getData().getString("device_name");
				return true;
			case 5:
				return true;
			// The bonded set from the adapter, not msg.obj, is searched for the address; msg.obj
			// only signals whether anything was found.
			case 7: // Bluetooth devices found
				if (mBluetoothAdapter == null) {
					Toast.makeText(context, "Bluetooth is unsupported by this device", Toast.LENGTH_SHORT).show();
					return true;
				}
				if (!mBluetoothAdapter.isEnabled()) {
					Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					activity.startActivityForResult(enableIntent, 1000);
					printFinish(false);
					return true;
				}
				if (msg.obj == null) {
					Toast.makeText(context, "No paired device", Toast.LENGTH_SHORT).show();
					printFinish(false);
				} else {
					Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
					connectBTDevice(pairedDevices,device_type);
				}
				return true;
			case 8:
				return true;
			case 9:
				msg.getData().getByteArray("mono_pixels");
				return true;
			// With more than one device, names are compared and position detects the last one, so
			// failure is reported only after all are checked: for three devices with no match,
			// position reaches 3 on the third and printFinish(false) runs. A single device is
			// connected without checking its name, and an empty set connects nothing and reports
			// nothing.
			case 10: // USB devices found
				if (msg.obj == null) {
					Toast.makeText(context, "No connected device", Toast.LENGTH_SHORT).show();
					printFinish(false);
				} else {
					Set<UsbDevice> usbDeviceList = (Set<UsbDevice>) msg.obj;
					if(usbDeviceList.size() > 1){
						int position = 0;
						for (UsbDevice device : (Set<UsbDevice>) msg.obj) {
							position++;
							if (device.getDeviceName().equals(device_type)) {
								mBixolonPrinter.connect(device);
								return true;
							} else if (usbDeviceList.size() == position) {
								printFinish(false);
							}
						}
					} else {
						Iterator<UsbDevice> iterator = ((Set<UsbDevice>) msg.obj).iterator();
						if (iterator.hasNext()) {
							UsbDevice usbDevice = iterator.next();
							mBixolonPrinter.connect(usbDevice);
						}
					}
				}
				return true;
			case 11:
				if (msg.obj == null) {
					Toast.makeText(context, "No connected device", Toast.LENGTH_SHORT).show();
				} else {
					@SuppressWarnings("unchecked")
					HashMap<String, String> propertyMap = (HashMap<String, String>) msg.obj;
					String[] properties = propertyMap.keySet().toArray(new String[propertyMap.size()]);
				}
				return true;
			// The connect to device_type on port 9100 is tried even when the search found nothing,
			// so an address that did not answer can still be reached; a failed connect comes back
			// as state 0 and is reported through the mJobConnected check.
			case 12: // network devices found
				if (msg.obj == null) {
					Toast.makeText(context, "No connectable device", Toast.LENGTH_SHORT).show();
				}
				System.out.println("step 1c");
				mBixolonPrinter.connect(device_type, 9100, 5000);
				return true;
			case 13:
				Toast.makeText(context, "Invalid argument", Toast.LENGTH_SHORT).show();
				return true;
			case 14:
				Toast.makeText(context, "Out of memory", Toast.LENGTH_SHORT).show();
				return true;
			case 15:
				Toast.makeText(context, "NV memory capacity error", Toast.LENGTH_SHORT).show();
				return true;
			// Work markers are consumed with no effect.
			case MESSAGE_START_WORK:
			case MESSAGE_END_WORK:
				return true;
			}
			return false;
		}
	});

    @SuppressWarnings("incomplete-switch")
	private void dispatchMessage(Message msg) {
		switch (msg.arg1) {
    	case 2:
			if(msg.arg2 == 0){
	    		Toast.makeText(context, "No error", Toast.LENGTH_SHORT).show();
	    	}else{
	    		StringBuffer sb=new StringBuffer();
	    	    if((msg.arg2&4)==4){
	    	    	sb.append("Cover is open.\n");
	    	    }
	    	    // Both 0x20 and 0x40 must be set; for arg2 = 0x64 both the cover and paper lines
	    	    // are shown.
	    	    if((msg.arg2&0x60)==0x60){
	    	    	sb.append("Paper end sensor: paper not present.\n");
	    	    }
	    	    Toast.makeText(context, sb.toString(), Toast.LENGTH_SHORT).show();
	    	}
    		break;
		case 16: // print density
			switch (msg.arg2) {
			case 0:
				Toast.makeText(context, "Print density: light", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(context, "Print density: default", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "Print density: dark", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case 14: // print speed
			switch (msg.arg2) {
			case 0:
				Toast.makeText(context, "Print speed: low", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(context, "Print speed: medium", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "Print speed: high", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
    	case 26: 
			String pageName = msg.getData().getString("code_page");
			Toast.makeText(context, pageName, Toast.LENGTH_SHORT).show();
			break;
    		
    	case 5:
			String printerId = msg.getData().getString("printer_id");
			Toast.makeText(context, printerId, Toast.LENGTH_SHORT).show();
			break;

    	case 6:
			// Capacity starts at 0 and grows only when something is appended, so the capacity test
			// below is true exactly when a status line was added. For arg2 = 0x2C both lines
			// appear; for 0x08 neither, since 0xC needs both bits.
			StringBuffer statusBuffer = new StringBuffer(0);
			if ((msg.arg2 & 0x20) == 0x20) {
				statusBuffer.append("Cover is open.\n");
			}
			if ((msg.arg2 & 0xC) == 0xC) {
				statusBuffer.append("Paper end sensor: no paper present.\n");
			}
			if (statusBuffer.capacity() > 0) {
				Toast.makeText(context, statusBuffer.toString(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "No error.", Toast.LENGTH_SHORT).show();
			}
			break;
			
    	case 9:
			byte[] directIOResult = msg.getData().getByteArray("direct_io"); 
			StringBuffer buffer = new StringBuffer(); 
			for (int i = 0; i < directIOResult.length; i++) {
				if (directIOResult[i] == 0) break;
				// Bytes are shown up to the first zero; Integer.toHexString sign-extends negative
				// bytes, so 0x9A shows as ffffff9a.
				buffer.append(Integer.toHexString(directIOResult[i]) + " ");
			}
			Toast.makeText(context, buffer.toString(), Toast.LENGTH_SHORT).show();
			break;

    	case 18:
			msg.getData().getIntArray("nv_image_key_codes");
			break;

    	case 24: // power saving mode
			String powerSaving = msg.arg2 == 0 ? "Power saving mode: false"
					: "Power saving mode: true\n(Power saving time: " + msg.arg2 + ")";
			Toast.makeText(context, powerSaving, Toast.LENGTH_SHORT).show();
			break;
    	}
	}
    
	/**
	 * An unbonded match is paired by reflection first; a pairing error shows a Toast and returns
	 * without calling printFinish. No matching address reports failure.
	 */
	public void connectBTDevice(Set<BluetoothDevice> pairedDevices, String getDeviceAddress) {
		for (BluetoothDevice deviceIn : pairedDevices) {
			if (deviceIn.getAddress().equals(getDeviceAddress)) {
				if (deviceIn.getBondState() == BluetoothDevice.BOND_NONE) {
					try {
						createBond(deviceIn);
					} catch (Exception e) {
						Toast.makeText(context, "Failed to pair device", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				mBixolonPrinter.connect(deviceIn.getAddress());
				return;
			}
		}
		printFinish(false);
	}

	/**
	 * Invokes BluetoothDevice.createBond by reflection, logging and rethrowing any failure so
	 * connectBTDevice can stop.
	 */
	private void createBond(BluetoothDevice btDevice) throws Exception {
		try {
			Class class1 = Class.forName("android.bluetooth.BluetoothDevice");
			Method createBondMethod = class1.getMethod("createBond");
			createBondMethod.invoke(btDevice);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public void openCashDrawer() {
		System.out.println("step 2p");
		// Sends the kick command twice, with 0 and then 1, regardless of the cashDrawer field.
		mBixolonPrinter.kickOutDrawer(0);
		mBixolonPrinter.kickOutDrawer(1);
	}

	public int getCashDrawer() {
		return cashDrawer;
	}

	public void setCashDrawer(int cashDrawer) {
		this.cashDrawer = cashDrawer;
	}

	public boolean isJustConnect() {
		return justConnect;
	}

	public void setJustConnect(boolean justConnect) {
		this.justConnect = justConnect;
	}

	public boolean isTill() {
		return isTill;
	}

	public void setTill(boolean till) {
		isTill = till;
	}

	/**
	 * Shows a non-cancelable dialog on the UI thread, sends the print commands on a pool thread,
	 * then on the UI thread closes the dialog, disconnects Bluetooth, and reports the result.
	 */
	public class PrinntClass extends AsyncTask<String, String, Boolean> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(context);
			pDialog.setMessage(context.getResources().getString(R.string.bixolon_print_connector_printing_toast));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... strings) {
			System.out.println("step 3p");
			// "" means no image; a null img_path would throw here.
			if (!img_path.equals("")) {
				mBixolonPrinter.printDotMatrixBitmap(img_path, 1, 0, 50, false);
			}
			// Utility.drawTextToBitmap turns the first body string into bitmaps, and null entries
			// are skipped.
			for(Bitmap bitmap : Utility.drawTextToBitmap(body.get(0), context, 2)) {
				if (bitmap != null) {
					mBixolonPrinter.printDotMatrixBitmap(bitmap, 1, 0, 50, false);
				}
			}

			System.out.println("step 4p");
			if (qrCode != null) {
				mBixolonPrinter.printDotMatrixBitmap(qrCode, 1, 0, 50, false);
			}
			// The QR code is printed before the paper is fed three lines and cut, so it stays on
			// the receipt.
			mBixolonPrinter.lineFeed(3, false);
			mBixolonPrinter.cutPaper(true);
			System.out.println("step 5p");
			// Always true: the library calls above return no checked result here, so a failed
			// print still reports success.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.cancel();
			// Only Bluetooth is disconnected after a job. The resulting state 0 message finds
			// mJobConnected true, so printFinish is not called a second time.
			if (connection_type.equals("Bluetooth") && mBixolonPrinter != null) {
				try {
					mBixolonPrinter.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			printFinish(result);
			super.onPostExecute(result);
		}

		private int getTime(int
								thousandMilliseconds) {
			// Takes 30 percent of the input, rounded, times 1000: 10 gives round(3.0) * 1000 =
			// 3000, and 0 or less gives 0.
			return thousandMilliseconds > 0 ? (int) Math.round(thousandMilliseconds * .3) * 1000 : 0;
		}
	}

	/**
	 * Receives false on each failure path and the task's result after printing. It can run inside
	 * a constructor when Bluetooth is off, before a subclass's own constructor body has run.
	 */
	public abstract void printFinish(Boolean isPrint);
}
