/*
 * Opens a point-of-sale cash drawer on whichever hardware the current profile describes. The
 * constructor reads the drawer flag and the device type, and lets a configured external printer
 * replace the device type with its address. Then, by model, it either opens the drawer at once
 * through a printer helper or only prepares a connection. openCashDrawer later acts on built-in
 * terminal types, and only when the drawer flag is 1. connectCashBox starts a Bixolon printer
 * search whose results flow through mHandler, which connects and calls openCashDrawer when a state
 * message arrives with arg1 2; PrinntClass carries the network path off the main thread.
 */
package com.norvenex.util;

import a1088sdk.PrnDspA1088Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import android_serialport_api.SerialPort;

import cn.wintec.wtandroidjar.ComIO;
import cn.wintec.wtandroidjar.Drw;

import com.bixolon.printer.BixolonPrinter;
import com.dantsu.escposprinter.connection.tcp.TcpConnection;
import com.dantsu.escposprinter.connection.usb.UsbConnection;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.CommonUsbPrinter;
import com.norvenex.printers.USBPrinterController;
import com.norvenex.printers.dantsu_printer.async.OpenDrawer;
import com.norvenex.printers.dantsu_printer.connect.Connect;
import com.norvenex.printers.epson.EpsonPrinterHelper;
import com.norvenex.printers.sunmi.util.SunmiPrintHelper;
import com.norvenex.wifi.WifiConnector;
import com.zj.usbsdk.UsbController;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Set;

public class CashDrawer {

    /**
     * Created only for the SPLH13AS and SPLH10D device types in the constructor, and used by
     * openCashDrawer only for those same types. If newInstance throws, it stays null and the
     * resulting exception in openCashDrawer is caught by the Throwable handler there.
     */
    com.minipos.device.CashDrawer mCashDrawer = null;
    Context context;
    DataBase db;
    /**
     * Drawer flag parsed from the user's CASH_DRAWER detail. openCashDrawer and PrinntClass act
     * only when it equals 1, while the constructor's external-printer branches do not check it.
     */
    int cashDrawer;
    Activity activity;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * device_type starts as the login DEVICE_TYPE and is replaced by the external printer's
     * address whenever one is configured; device and connection_type are filled only by
     * connectCashBox.
     */
    private String device_type = "", connection_type, device;
    /**
     * External printer read once from the profile at construction; it may be null, so each model
     * branch in the constructor checks it before reading the model.
     */
    private final ExternalPrinterAdapter ext_printer;
    private BixolonPrinter mBixolonPrinter;
    /**
     * Created eagerly for every instance, though only the SPLH12A path in openCashDrawer calls it.
     */
    PrnDspA1088Activity printActivity = new PrnDspA1088Activity();

    /**
     * usbCtrl and dev are set only by printConnect; drawe12b sends through them and falls back to
     * a toast while usbCtrl is null.
     */
    UsbController usbCtrl = null;
    UsbDevice dev = null;
    /**
     * Six vendor/product id pairs, filled by printConnect and probed in row order.
     */
    private int[][] u_infor;
    String devicePath;
    ComIO.Baudrate baudrate;
    /**
     * Message codes consumed by mHandler; their large values keep them apart from the codes 1 to
     * 15 matched in the same switch, and both are handled by just reporting the message consumed.
     */
    static final int MESSAGE_START_WORK = 0x7FFFFFFD;
    static final int MESSAGE_END_WORK = 0x7FFFFFFC;

    /**
     * Needs an Activity as context, since the cast throws ClassCastException otherwise. The user
     * and login details must hold CASH_DRAWER and DEVICE_TYPE, because get(...).toString() runs
     * unchecked, and a non-numeric CASH_DRAWER makes Integer.parseInt throw NumberFormatException.
     */
    public CashDrawer(Context context, DataBase db) {
        this.context = context;
        activity = (Activity) context;
        this.db = db;
        this.cashDrawer = Integer.parseInt(this.db.getUserDetails().get("CASH_DRAWER").toString());
        device_type = db.getLoginDetails().get("DEVICE_TYPE").toString();
        Log.d("", "_CashDrawer_ ");
        this.ext_printer = ProfileData.getInstance().getExternalPrinter();
        // When an external printer exists its address replaces the login device type, so from here
        // on every device-type comparison below and in openCashDrawer is made against that
        // address.
        if (this.ext_printer != null) {
            device_type = this.ext_printer.getDeviceAddress();
        }

        // A single if-else chain, so only the first matching branch runs. SPLH12B only prepares
        // USB access here and leaves the actual drawer command to openCashDrawer.
        if (device_type.equals("SPLH12B")) {
            printConnect();
        } else if (this.ext_printer != null && this.ext_printer.getPrinterModel().equals("SPR-350IIOBE")) {
            device_type = this.ext_printer.getDeviceAddress();
            // The anonymous subclass supplies an empty printFinish, so finishing a print triggers
            // nothing here; setTill(true) is the only call made on the connector.
            BixolonPrintConnector mBixolonPrintConnector = new BixolonPrintConnector(context, device_type) {
                @Override
                public void printFinish(Boolean printSuccess) {
                }
            };
            mBixolonPrintConnector.setTill(true);

        } else if (device_type.equals("SPLH13AS") || device_type.equals("SPLH10D")) {
            // Any Throwable from newInstance is caught, so construction still completes and
            // mCashDrawer stays null.
            try {
                mCashDrawer = com.minipos.device.CashDrawer.newInstance();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (this.ext_printer != null && this.ext_printer.getPrinterModel().equals("TM-T20II")) {
            device_type = this.ext_printer.getDeviceAddress();
            // Only the connector is constructed, with fixed arguments and the printer's address;
            // this class makes no further call on it.
            EpsonPrintConnector mEpsonPrintConnector = new EpsonPrintConnector(context, 6, 0, this.ext_printer.getDeviceAddress()) {

                @Override
                public void printFinish(Boolean printSuccess) {
                }

            };

        } else if (this.ext_printer != null && this.ext_printer.getPrinterModel().equals("CK710-UB71")) {
            device_type = this.ext_printer.getDeviceAddress();
            USBPrinterController mUSBPrinterController = new USBPrinterController(context) {
                @Override
                public void printFinish(Boolean printSuccess) {

                }
            };
            // Opens the till right away, so creating a CashDrawer for this model already kicks the
            // drawer.
            mUSBPrinterController.openTill();
        } else if (this.ext_printer != null && (this.ext_printer.getPrinterModel().equals("OTHER1") || this.ext_printer.getPrinterModel().equals("ZEBRA ZQ110") || this.ext_printer.getPrinterModel().equals("IssyzonePOS") || this.ext_printer.getPrinterModel().equals("Star mPOP"))) {
            // The connection method string picks the transport; a value other than USB, Bluetooth,
            // Network or Wifi does nothing.
            String printType = this.ext_printer.getPrinterConnectionMethod();
            if (printType.equals("USB")) {
                CommonUsbPrinter mUsbPrinter = new CommonUsbPrinter(this.context, this.ext_printer) {
                    @Override
                    public void printFinish(Boolean printSuccess) {
                    }
                };
                mUsbPrinter.openTill();
            } else if (printType.equals("Bluetooth")) {
                // Runs the drawer command through OpenDrawer for the Bluetooth device looked up by
                // the printer's address.
                OpenDrawer printerTask = new OpenDrawer(Connect.getBluetoothDevice(context, this.ext_printer.getDeviceAddress()));
                printerTask.execute();
            } else if (printType.equals("Network") || printType.equals("Wifi")) {
                try {
                    // Network and Wifi go through PrinntClass on a background task, so this catch
                    // covers only starting it; failures inside doInBackground are caught there.
                    drawerWiFiOther1();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (this.ext_printer != null && this.ext_printer.getPrinterModel().equals("OTHER MODEL")) {
            String printType = this.ext_printer.getPrinterConnectionMethod();
            if (printType.equals("USB") && (this.ext_printer != null && this.ext_printer.getDeviceAddress() != null)) {
                UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                // For USB the device is resolved by device id, not by address, and wrapped with
                // the system UsbManager in a UsbConnection for OpenDrawer.
                final UsbDevice usbDevice = Connect.getUSBDevice(context, this.ext_printer.getDeviceId());
                OpenDrawer printerTask = new OpenDrawer(new UsbConnection(usbManager, usbDevice));
                printerTask.execute();
            } else if (printType.equals("Bluetooth")) {
                OpenDrawer printerTask = new OpenDrawer(Connect.getBluetoothDevice(context, this.ext_printer.getDeviceAddress()));
                printerTask.execute();
            } else if (printType.equals("Wifi") || printType.equals("Network")) {
                // Raw TCP to port 9100 on the printer's address, with 4000 passed as the
                // connection timeout.
                OpenDrawer printerTask = new OpenDrawer(new TcpConnection(this.ext_printer.getDeviceAddress(), 9100, 4000));
                printerTask.execute();
            }
        } else if (this.ext_printer != null && this.ext_printer.getPrinterModel().equals("EPSON - TM-U220")) {
            // The helper singleton is initialised with this printer's address before the drawer
            // call, so init must come first.
            EpsonPrinterHelper.getInstance().init(context, this.ext_printer.deviceAddress);
            EpsonPrinterHelper.getInstance().openCashDrawer();
        } else if (this.ext_printer != null && this.ext_printer.getPrinterModel().equals("SUNMI")) {
            // Sunmi opens the cash box through its own helper without using the external printer's
            // address.
            SunmiPrintHelper.getInstance().openCashBox();
        }

    }

    /**
     * Acts only on built-in device types and only when the drawer flag is 1. For external-printer
     * models the drawer is opened in the constructor or by PrinntClass instead, and an unmatched
     * type does nothing.
     */
    public void openCashDrawer() {
        System.out.println("_CashDrawer_ 3");
        if (device_type.equals("SPLH12A")) {
            if (cashDrawer == 1) {
                try {
                    // A negative return from PRN_OpenCashbox is shown by DisplayError; zero and
                    // positive results pass silently.
                    int i = printActivity.PRN_OpenCashbox();
                    if (i < 0)
                        DisplayError(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (cashDrawer == 1 && (device_type.equals("SPLH10B") || device_type.equals("SPLH15A"))) {
            try {
                // Fixed serial port and 38400 baud; a new Drw port is built on every call and
                // DRW_Open issues the open.
                devicePath = "/dev/ttySAC1";
                baudrate = ComIO.Baudrate.valueOf("BAUD_38400");
                Drw drwport = new Drw(devicePath, baudrate);
                drwport.DRW_Open();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (device_type.equals("SPLH12B")) {
            if (cashDrawer == 1) {
                try {
                    // Relies on printConnect having run in the constructor, which happens only
                    // when device_type was SPLH12B at construction.
                    drawe12b();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (device_type.equals("SYTETRA")) {
            if (cashDrawer == 1) {
                // Opens through the first /dev/ttyCB serial port found; see openSYTETRACashBox.
                openSYTETRACashBox();
            }
        } else if (device_type.equals("WI-FI")) {
            if (cashDrawer == 1) {
                try {
                    // Sends through the static WifiConnector.wfComm connection rather than opening
                    // one here.
                    drawerWiFi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (device_type.equals("SPLH13AS") || device_type.equals("SPLH10D")) {
            if (cashDrawer == 1) {
                try {
                    // Fires the drawer through kick-out pin 2 with argument 100. A Throwable,
                    // including the NullPointerException when newInstance had failed, is only
                    // logged.
                    mCashDrawer.kickOutPin2(100);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes a fixed five-byte command; no reply is read and no error is reported here.
     */
    private void drawerWiFi() {
        byte cmd[] = new byte[]{0x1b, 0x70, 0x00, 0x40, 0x50};
        WifiConnector.wfComm.sndByte(cmd);
    }

    // Sends the model's ESC/POS drawer command over the network
    private void drawerWiFiOther1() {
        PrinntClass mPrinntClass = new PrinntClass();
        mPrinntClass.execute();
    }

    // Generic method, may need to change for different models
    private void drawe12b() {
        // Six fixed bytes go to the USB device found by printConnect; while usbCtrl is still null
        // the user gets a "Try Again!" toast instead.
        byte cmd[] = new byte[]{0x1b, 0x70, 0x0, 0x30, 0x30,
                0x0A};
        if (usbCtrl != null) {
            usbCtrl.sendByte(cmd, dev);
        } else {
            CommonMethod.showToast(context, "Try Again!");
        }
        System.out.println("cmd");
    }

    /**
     * Registers handler with a new UsbController, probes the known pairs for the first attached
     * device and requests permission for it; dev stays null when no pair matches.
     */
    private void printConnect() {
        usbCtrl = new UsbController(((Activity) context), handler);
        // known vendor id / product id pairs
        u_infor = new int[6][2];
        u_infor[0][0] = 7358;
        u_infor[0][1] = 3;
        u_infor[1][0] = 7344;
        u_infor[1][1] = 3;
        u_infor[2][0] = 1155;
        u_infor[2][1] = 22336;
        u_infor[3][0] = 1171;
        u_infor[3][1] = 34656;
        u_infor[4][0] = 1046;
        u_infor[4][1] = 20497;
        u_infor[5][0] = 1046;
        u_infor[5][1] = 43707;
        // Stops at the first pair for which getDev returns a device, so earlier rows take
        // priority. For example, if the devices in rows 2 and 4 are both attached, row 2 is used.
        for (int i = 0; i < 6; i++) {
            dev = usbCtrl.getDev(u_infor[i][0], u_infor[i][1]);
            if (dev != null) {
                break;
            }
        }
        usbCtrl.getPermission(dev);


    }


    /**
     * Passed to UsbController; every status case just breaks, so USB connect, permission and send
     * results are received but ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case UsbController.USB_CONNECTED:
                    break;
                case UsbController.USB_PERMISSION:
                    break;
                case UsbController.MSG_D_SUCCEED:

                    break;
                case UsbController.MSG_D_FAIL:
                    break;
                case UsbController.MSG_U_SUCCEED:
                    break;
                case UsbController.MSG_U_FAIL:
                    break;
            }

        }
    };

    /**
     * Maps a numeric status code to a message and shows it in a dialog whose only button just
     * dismisses it; any code not listed, such as 5, shows "Unknown".
     */
    private void DisplayError(int code) {
        String msg = "";
        android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(context);
        dlgAlert.setTitle("Information");
        switch (code) {
            case -1:
                msg = "USB Error or printer is busy?";
                break;
            case -5:
                msg = "Send Data error";
                break;
            case -6:
                msg = "Invalidate param";
                break;
            case -7:
                msg = "Invalidate Permission";
                break;
            case -8:
                msg = "Can not open the file";
                break;
            case -9:
                msg = "Data format is wrong";
                break;
            case -10:
                msg = "Read data failed";
                break;
            case -11:
                msg = "Contex is null";
                break;
            case -12:
                msg = "The port is closed";
                break;
            case 17:
                msg = "printer is error";
                break;
            case 16:
                msg = "no paper";
                break;
            case 1:
                msg = "Cover is open";
                break;
            case -2:
            // -2, -3 and -4 fall through to share one message.
            case -3:
            case -4:
                msg = "the port is not existed";
                break;
            default:
                msg = "Unknown";
                break;
        }


        dlgAlert.setPositiveButton("Enter", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dlgAlert.setMessage(msg);
        dlgAlert.show();
    }

    /**
     * Starts a Bixolon printer search for the configured external printer. The results arrive at
     * mHandler, which connects and then opens the drawer. An external printer must be configured,
     * since its fields are read here without a null check.
     */
    public void connectCashBox() {
        // A local copy that shadows the field of the same name.
        ExternalPrinterAdapter ext_printer = ProfileData.getInstance().getExternalPrinter();
        device = ext_printer.getDeviceAddress();
        connection_type = ext_printer.getPrinterConnectionMethod();
        mBixolonPrinter = new BixolonPrinter(context, mHandler, null);
        if (connection_type.equals("Bluetooth")) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // When Bluetooth is off, the user is asked to enable it with request code 1000, and no
            // search starts on this call.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBTIntent, 1000);
            } else {
                mBixolonPrinter.findBluetoothPrinters();
            }
        } else if (connection_type.equals("Network")) {
            // Network search, with 3000 passed to the library.
            mBixolonPrinter.findNetworkPrinters(3000);
        } else if (connection_type.equals("USB")) {
            mBixolonPrinter.findUsbPrinters();
        }
    }

    /**
     * Callback for BixolonPrinter messages: returning true marks a message handled, and unmatched
     * codes fall to default and return false.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    // connection state changed; open the drawer once connected
                    switch (msg.arg1) {
                        case 0:
                            System.out.println("step 1pn");
                            break;
                        case 2:
                            System.out.println("step 1p");
                            openCashDrawer();
                            break;
                    }
                    return true;

                case 2:
                    // Code 2 messages are decoded by dispatchMessage from arg1 and arg2.
                    dispatchMessage(msg);
                    return true;

                case 3:
                    switch (msg.arg1) {
                        case 11:
                            // Posts MESSAGE_END_WORK back to this same handler, where it is
                            // consumed with no action.
                            mHandler.obtainMessage(MESSAGE_END_WORK).sendToTarget();
                            CommonMethod.showToast(context, "Complete to set double byte font.");
                            break;

                        case 19:
                            @SuppressWarnings("unused")
                            String[] keyCodeList = mBixolonPrinter.getDefinedNvImageKeyCodes();
                            CommonMethod.showToast(context, "Complete to define NV image");
                            break;

                        case 20:
                            @SuppressWarnings("unused")
                            String[] keyCodeList2 = mBixolonPrinter.getDefinedNvImageKeyCodes();
                            CommonMethod.showToast(context, "Complete to remove NV image");
                            break;

                        case 21:
                            // Disconnects the printer before asking the user to reboot it.
                            mBixolonPrinter.disconnect();
                            CommonMethod.showToast(context, "Complete to download firmware.\nPlease reboot the printer.");
                            break;
                    }
                    return true;

                case 4:
                case 5:
                    return true;

                case 7:
                    // bluetooth works
                    if (mBluetoothAdapter == null) {
                        CommonMethod.showToast(context, "Bluetooth is unsupported by this device");
                    } else if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        activity.startActivityForResult(enableBTIntent, 1000);
                    } else if (msg.obj == null) {
                        CommonMethod.showToast(context, "No paired device");
                    } else {
                        // The adapter's bonded set is searched, not the message payload.
                        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                        connectBTDevice(pairedDevices, ext_printer.getDeviceAddress());
                    }
                    return true;

                case 8:
                    // print work complete
                    CommonMethod.showToast(context, "Complete to print");
                    return true;

                case 9:
                    // process bitmap
                    Bundle bitmapData = msg.getData();
                    byte[] monoPixels = bitmapData.getByteArray("mono_pixels");
                    CommonMethod.showToast(context, "Complete to process bitmap.");
                    return true;

                case 10:
                    // USB works
                    if (msg.obj == null) {
                        CommonMethod.showToast(context, "No connected device");
                    } else {
                        Set<UsbDevice> usbDeviceList = (Set<UsbDevice>) msg.obj;

                        // With several USB devices, connects only to the one whose device name
                        // equals device_type; with exactly one, connects to it regardless. For
                        // example, two devices with no name match means no connection.
                        if (usbDeviceList.size() > 1) {
                            for (UsbDevice usbDevice : usbDeviceList) {
                                if (usbDevice.getDeviceName().equals(device_type)) {
                                    mBixolonPrinter.connect(usbDevice);
                                    break;
                                }
                            }
                        } else {
                            for (UsbDevice usbDevice : usbDeviceList) {
                                mBixolonPrinter.connect(usbDevice);
                                break;
                            }
                        }
                    }
                    return true;

                case 11:
                    // network works
                    if (msg.obj == null) {
                        CommonMethod.showToast(context, "No connected device");
                    } else {
                        @SuppressWarnings("unchecked")
                        HashMap<String, Object> deviceList = (HashMap<String, Object>) msg.obj;
                        @SuppressWarnings("unused")
                        String[] printers = deviceList.keySet().toArray(new String[deviceList.size()]);
                    }
                    return true;

                case 12:
                    // network works
                    if (msg.obj == null) {

                        CommonMethod.showToast(context, "No connectable device");
                    }
                    System.out.println("step 1c");

                    // Connects by the external printer's address on port 9100, with 5000 as the
                    // timeout value.
                    mBixolonPrinter.connect(ext_printer.getDeviceAddress(), 9100, 5000);
                    return true;

                case 13:
                    CommonMethod.showToast(context, "Invalid argument");
                    return true;

                case 14:
                    CommonMethod.showToast(context, "Out of memory");
                    return true;

                case 15:
                    CommonMethod.showToast(context, "NV memory capacity error");
                    return true;

                case MESSAGE_START_WORK:
                    // print works

                    return true;

                case MESSAGE_END_WORK:
                    // print works

                    return true;

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Decodes status replies forwarded from mHandler: arg1 selects the query kind, and arg2 or the
     * message bundle carries its value.
     */
    private void dispatchMessage(Message msg) {

        String message = "";

        switch (msg.arg1) {
            case 9:
                // Converted to Hex message.
                StringBuffer buffer = new StringBuffer();
                byte[] infoBuffer = msg.getData().getByteArray("direct_io");
                // Stops at the first zero byte, so trailing padding is not shown.
                for (int i = 0; i < infoBuffer.length; i++) {

                    if (infoBuffer[i] == 0)
                        break;

                    // toHexString works on the sign-extended int. Byte 0x1B gives "1b", byte 0x05
                    // gives "5" with no leading zero, and a byte such as 0x90 gives "ffffff90".
                    buffer.append(Integer.toHexString(infoBuffer[i]) + " ");
                }
                CommonMethod.showToast(context, buffer.toString());
                break;

            case 2:
                // real-time status
                if (msg.arg2 != 0) {

                    StringBuffer statusMessage = new StringBuffer();
                    // The bits are tested independently, and 0x60 needs both of its bits set: arg2
                    // 0x64 yields both lines, while 0x24 yields only the cover line.
                    if ((msg.arg2 & 0x04) == 0x04)
                        statusMessage.append("Cover is open.\n");

                    if ((msg.arg2 & 0x60) == 0x60)
                        statusMessage.append("Paper end sensor: paper not present.\n");
                    CommonMethod.showToast(context, statusMessage.toString());

                }

                break;

            case 6:

                // Capacity starts at 0 and grows only when text is appended, so the capacity check
                // below tells whether any condition was found.
                StringBuffer statusMessage = new StringBuffer(0);

                if ((msg.arg2 & 0x20) == 0x20) {
                    statusMessage.append("Cover is open.\n");
                }

                // 0x0C requires both bits. For example, arg2 0x2C reports cover open and no paper,
                // while 0x08 shows "No error.".
                if ((msg.arg2 & 0x0C) == 0x0C) {
                    statusMessage.append("Paper end sensor: no paper present.\n");
                }


                if (statusMessage.capacity() > 0) {

                    CommonMethod.showToast(context, statusMessage.toString());

                } else {

                    CommonMethod.showToast(context, "No error.");

                }

                break;

            case 14:
                // Speed and density values outside 0 to 2 show nothing.
                switch (msg.arg2) {
                    case 0:
                        CommonMethod.showToast(context, "Print speed: low");
                        break;

                    case 1:
                        CommonMethod.showToast(context, "Print speed: medium");
                        break;

                    case 2:
                        CommonMethod.showToast(context, "Print speed: high");
                        break;
                }
                break;

            case 16:
                switch (msg.arg2) {
                    case 0:
                        CommonMethod.showToast(context, "Print density: light");
                        break;

                    case 1:
                        CommonMethod.showToast(context, "Print density: default");
                        break;

                    case 2:
                        CommonMethod.showToast(context, "Print density: dark");
                        break;
                }
                break;

            case 18:
                // process NV code
                Bundle imageKeyCodes = msg.getData();
                @SuppressWarnings("unused")
                int[] IMAGE_KEY_CODE = imageKeyCodes.getIntArray("nv_image_key_codes");
                break;

            case 24:
                if (msg.arg2 == 0) {
                    message = "Power saving mode: false";
                } else {
                    // For example, arg2 30 shows "Power saving mode: true" followed by "(Power
                    // saving time: 30)".
                    message = "Power saving mode: true\n(Power saving time: " + msg.arg2 + ")";
                }
                CommonMethod.showToast(context, message);
                break;

            case 5:
                // Printer ID
                Bundle printerId = msg.getData();
                CommonMethod.showToast(context, printerId.getString("printer_id"));
                break;

            case 26:
                // code page character
                Bundle codePage = msg.getData();
                CommonMethod.showToast(context, codePage.getString("code_page"));
                break;
        }


    }

    /**
     * Matches each bonded device's address against the configured external printer's address. An
     * unbonded match is paired first, and a pairing failure shows a toast and ends the whole loop
     * without connecting.
     */
    public void connectBTDevice(Set<BluetoothDevice> pairedDevices, String printerAddress) {
        for (BluetoothDevice dev : pairedDevices) {
            if (dev.getAddress().equals(ext_printer.getDeviceAddress())) {
                if (dev.getBondState() == BluetoothDevice.BOND_NONE) {
                    try {
                        createBond(dev);
                    } catch (Exception e) {
                        CommonMethod.showToast(context, "Failed to pair device");
                        return;
                    }
                }
                // Connects by address; each matching device reaches this call.
                mBixolonPrinter.connect(dev.getAddress());
            }
        }
    }

    /**
     * Invokes BluetoothDevice's createBond through reflection; any failure is logged and rethrown
     * so connectBTDevice can stop.
     */
    private void createBond(BluetoothDevice device) throws Exception {
        try {
            Class class1 = Class.forName("android.bluetooth.BluetoothDevice");
            Method createBondMethod = class1.getMethod("createBond");
            createBondMethod.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Opens the socket and writes the model's drawer command off the main thread, in
     * doInBackground. doInBackground always returns false, so the result carries no outcome.
     */
    public class PrinntClass extends AsyncTask<String, String, Boolean> {

        /**
         * Set inside doInBackground; it stays null when the connection attempt throws, which skips
         * the write.
         */
        private Socket sock;

        public PrinntClass() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            System.out.println("_open_drawer_other_ 1" + ext_printer.getDeviceAddress());
            try {
                // Connects to port 9100 on the printer's address with a blocking socket and no
                // timeout set, running on the background thread.
                sock = new Socket(ext_printer.getDeviceAddress(), 9100);

            } catch (UnknownHostException e) {
                e.printStackTrace();
                System.out.println("_open_drawer_other_ 1 " + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("_open_drawer_other_ 3 " + e.getMessage());
            }
            if (sock != null)
                try {
                    // Wraps the same socket stream, so closing it closes that stream before the
                    // socket itself is closed.
                    PrintWriter mPrintWriter = new PrintWriter(sock.getOutputStream());
                    // The drawer flag is checked only here, so with CASH_DRAWER other than 1 the
                    // socket is opened and closed with nothing sent.
                    if (cashDrawer == 1) {
                        try {
                            // DrawerClass supplies the command bytes for the printer model; a
                            // failure there or in the write is logged, and the socket is still
                            // closed.
                            byte[] cmd = new DrawerClass().getDrawer(ext_printer.getPrinterModel());
                            OutputStream outputStream = sock.getOutputStream();
                            outputStream.write(cmd);
                            outputStream.flush();
                        } catch (Exception e) {
                            System.out.println("_open_drawer_other_ Exception 1" + e.getMessage());
                        }
                    }
                    mPrintWriter.close();
                    sock.close();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    System.out.println("_open_drawer_other_ Exception 2" + e.getMessage());
                } catch (IOException e) {

                    e.printStackTrace();
                    System.out.println("_open_drawer_other_ Exception 3" + e.getMessage());
                }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Sends a three-byte drawer command over a serial cash box port at 9600 baud. Security, I/O
     * and parameter errors show a toast, while a NullPointerException is ignored.
     */
    private void openSYTETRACashBox() {
        try {
            int index;
            byte[] cmd = new byte[3];
            cmd[0] = 27;
            cmd[1] = 112;
            cmd[2] = 0;

            if (cmd != null) {
                // use the first existing cash box port
                for (index = 0; index < 8; index++) {
                    File f = new File("/dev/ttyCB" + index);
                    if (!f.exists()) {
                        continue;
                    } else {
                        break;
                    }
                }
                SerialPort serialPort = new SerialPort("/dev/ttyCB" + index, 9600, 0);
                // Round-trips the bytes through a String with the platform charset; all three
                // values are below 128, so they are written unchanged.
                serialPort.getOutputStream().write((new String(cmd)).getBytes());
                // The port is opened and closed on every call.
                serialPort.close();
            }
        } catch (NullPointerException e) {

        } catch (SecurityException e) {
            CommonMethod.showToast(context, "open CashBox fail:SecurityException");
        } catch (IOException e) {
            CommonMethod.showToast(context, "open CashBox fail:IOException");
        } catch (InvalidParameterException e) {
            CommonMethod.showToast(context, "open CashBox fail:InvalidParameterException");
        }
    }
}
