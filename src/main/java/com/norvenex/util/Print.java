/*
 * Picks and opens a printer connection from a device type string, then notifies the subclass
 * through the abstract configurationSuccess callback. configPrinter is the entry point. Serial
 * types build a Printer on a fixed device path and baud rate, while one USB type searches a table
 * of id pairs and requests access. WI-FI reads a value stored under SalesPay.KOT_IP and starts a
 * WifiConnector, NW creates and connects a KotPrinter, and a list of other types only report
 * success. The chosen objects are kept in fields that subclasses and callers reach through the
 * getters.
 */
package com.norvenex.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;

import cn.wintec.wtandroidjar.ComIO;
import cn.wintec.wtandroidjar.Printer;

import com.norvenex.printers.KotPrinter;
import com.norvenex.wifi.WifiConnector;
import com.zj.usbsdk.UsbController;

public abstract class Print {
    Context context;
    String device_type;

    String devicePath;
    ComIO.Baudrate baudrate;

    /**
     * Set only by the serial branch or by setPrinter, so getPrinter returns null for every other
     * device type until a printer is set.
     */
    Printer printer = null;
    private KotPrinter kotPrinter;

    UsbController usbCtrl = null;
    UsbDevice dev = null;
    /**
     * Filled by printConnect with six rows of two ints, or by setU_infor; it is null until one of
     * them runs.
     */
    private int[][] u_infor;

    private static final String TAG = "PrinterTest";
    public  Print(Context context, String device_type){
        this.context = context;
        this.device_type = device_type;
    }

    /**
     * device_type is compared with equals, so it must be non-null, and matching is exact and
     * case-sensitive: "splh10b" matches no branch. Each recognized type ends by calling
     * configurationSuccess synchronously. A type that matches no branch returns without calling
     * it.
     */
    public void configPrinter(){
        if(device_type.equals("SPLH10B") || device_type.equals("SPLH15A")){
            devicePath = "/dev/ttySAC1";
            baudrate = ComIO.Baudrate.valueOf("BAUD_38400");
            printer = new Printer(devicePath, baudrate);
            configurationSuccess();
        }else if(device_type.equals("SPLH12B")){
            printConnect();
            configurationSuccess();
        }else if(device_type.equals("SYTETRA")){
            configurationSuccess();
        } else if(device_type.equals("WI-FI")){
            DataBase db = new DataBase(context);
            String ip = db.getDraneTiaData(SalesPay.KOT_IP);
            // The WifiConnector is constructed for its side effects and not stored, so no field
            // refers to it afterwards.
            new WifiConnector(context, 1, ip);
            configurationSuccess();
        }else if(device_type.equals("NW")){
            kotPrinter = new KotPrinter(context);
            kotPrinter.connect();
            configurationSuccess();
        }else if(device_type.equals("OTHER1") || device_type.equals("OTHER2") || device_type.equals("ZEBRA ZQ110") || device_type.equals("IssyzonePOS")
                || device_type.equals("Star mPOP") || device_type.equals("SPLH13AS") || device_type.equals("SPLH10D")|| device_type.equals("CK710-UB71")
                || device_type.equals("Z91") || device_type.equals("OTHER MODEL") || device_type.equals("SUNMI")
                || device_type.equals("EPSON - TM-U220") || device_type.equals("PDM-02") || device_type.equals("XXZN16-25-0025")
                || device_type.equals("TM-T20II") || device_type.equals("SPR-350IIOBE") || device_type.equals("P10-005434-02")
                || device_type.equals("SGT-B58V") || device_type.equals("SPLH12A")){
            configurationSuccess();
        }


    }


    /**
     * Casts context to Activity, so a non-Activity context throws ClassCastException here. Pairs
     * are tried in table order and the first device found wins; if none of the six match, dev is
     * null when getPermission is called.
     */
    private void printConnect() {
        usbCtrl = new UsbController((Activity) context, mHandler);
        // vendor id / product id pairs of the supported USB printers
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

        for (int i = 0; i < 6; i++) {
            dev = usbCtrl.getDev(u_infor[i][0], u_infor[i][1]);
            if (dev != null)
                break;

        }

        usbCtrl.getPermission(dev);

    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so a
     * Print must be created on a thread that has one. Messages that UsbController posts to it are
     * received and ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Called by configPrinter on the caller's thread once the matching branch has finished its
     * setup steps.
     */
    public abstract void configurationSuccess();

    public Printer getPrinter() {
        return printer;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public String getDevice_type() {
        return device_type;
    }

    /**
     * Changing the type does not touch an existing connection; the new value is read only on the
     * next configPrinter call.
     */
    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public int[][] getU_infor() {
        return u_infor;
    }

    public void setU_infor(int[][] u_infor) {
        this.u_infor = u_infor;
    }

    public UsbController getUsbCtrl() {
        return usbCtrl;
    }

    public void setUsbCtrl(UsbController usbCtrl) {
        this.usbCtrl = usbCtrl;
    }

    public UsbDevice getDev() {
        return dev;
    }

    public void setDev(UsbDevice dev) {
        this.dev = dev;
    }

    public String getDevicePath() {
        return devicePath;
    }

    public void setDevicePath(String devicePath) {
        this.devicePath = devicePath;
    }

    public ComIO.Baudrate getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(ComIO.Baudrate baudrate) {
        this.baudrate = baudrate;
    }

    public KotPrinter getKotPrinter() {
        return kotPrinter;
    }

    public void setKotPrinter(KotPrinter kotPrinter) {
        this.kotPrinter = kotPrinter;
    }
}
