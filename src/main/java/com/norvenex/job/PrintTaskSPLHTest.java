/*
 * Prints a receipt on a paired RT Bluetooth printer, with connecting and printing split across
 * callbacks. bluetoothRTConnection gets the adapter, copies the bonded devices into a static list,
 * creates a BluetoothPrintDriver bound to mHandler and asks it to connect to the matching device.
 * When the driver reports state 3 through mHandler, a PrinntClass task prints the header image,
 * body bitmaps, QR and footer. The adapter, device list and driver are static, so all instances
 * share them and a later instance can reuse an open connection. Failures such as no adapter, no
 * matching device or the driver's "Unable to connect device" toast end in printFinish(false).
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.norvenex.util.RTPintImage;
import com.norvenex.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import dranetia.shreyans.R;

/**
 * Prints through a paired RT Bluetooth printer. The constructor either starts a connection or
 * prints at once if the static adapter is already set and the driver is connected.
 */
public abstract class PrintTaskSPLHTest {

    // Debug
    private static final String TAG = "PrinterTest";
    private static final boolean D = true;

    // Message types sent from the BluetoothPrintDriver Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Member object for the chat services
    public static BluetoothAdapter mBluetoothAdapter = null;
    public static ArrayList<BluetoothDevice> mDeviceList = new ArrayList<BluetoothDevice>();
    public static BluetoothPrintDriver mChatService = null;
    Context context;
    Activity activity;
    public ProgressDialog pDialog;
    public ProgressDialog pDialog1;
    ArrayList<String> body = new ArrayList<String>();
    ArrayList<String> footerbody = new ArrayList<String>();
    String img_path;
    Bitmap QRcode;
    /**
     * Passed to Utility.drawTextToBitmap as the paper size for both the body and the footer.
     */
    int paperSize = 1;

    private String device_type;

    public PrintTaskSPLHTest(Context con, ArrayList<String> body, String img_path, String device_type,
                             Bitmap QRcode, ArrayList<String> footernote) {
        // con must be an Activity, or this cast throws.
        this.activity = (Activity) con;
        this.context = con;
        this.img_path = img_path;
        this.body = body;
        this.device_type = device_type;
        this.QRcode = QRcode;
        this.footerbody = footernote;

        // A second instance prints straight away only if the earlier connection is still open;
        // otherwise it connects again.
        if (mBluetoothAdapter == null || BluetoothPrintDriver.IsNoConnection()) {
            bluetoothRTConnection();
        } else {
            new PrinntClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Each of the three failure branches here (no adapter, adapter disabled, null bonded set)
     * reports false through printFinish without connecting. A successful path finishes only when
     * mHandler later starts printing.
     */
    public void bluetoothRTConnection() {
        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            showToast("Bluetooth is unsupported by this device");
            printFinish(false);
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                printFinish(false);
            } else {
                //connect to rt thermal printer
                // If there are paired devices, add each one to the device list
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                if (pairedDevices != null) {
                    // mDeviceList is static and is not cleared here, so repeated calls append the
                    // same devices again; connectRT still stops at the first match.
                    mDeviceList.addAll(pairedDevices);
                    setupChat();
                    connectRT();
                } else {
                    printFinish(false);
                }
            }
        }
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private void setupChat() {
        // Initialize the BluetoothPrintDriver to perform bluetooth connections
        mChatService = new BluetoothPrintDriver(context, mHandler);

    }

    private void connectRT() {
        boolean flag = false;
        // With no paired devices, printFinish(false) runs at once.
        if (mDeviceList == null || mDeviceList.size() == 0) {
            printFinish(false);
        } else {
            for (BluetoothDevice device : mDeviceList) {
                // The first paired device whose name equals device_type is chosen; "OTHER1"
                // accepts the first paired device. A device with a null name never matches by name.
                if (device_type.equals(device.getName()) || device_type.equals("OTHER1")) {
                    flag = true;
                    if (mChatService != null) {
                        // Only if the state is STATE_NONE, do we know that we haven't started already
                        if (mChatService.getState() == 0) {
                            // Start the Bluetooth services
                            mChatService.start();
                        }
                    }
                    try {
                        if (mChatService != null)
                            mChatService.connect(device);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            // flag stays false only when no device matched, which is reported as a failure.
            if (flag == false) {
                printFinish(false);
            }

        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread with a Looper, normally the UI thread.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // print once the driver reports a connection
                    if (msg.arg1 == 3) {
                        new PrinntClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                case MESSAGE_READ:
                    byte[] readBuf = (byte[]) msg.obj;
                    String printerStatus = null;
                    // The status bits in readBuf[2] are tested in a fixed order and the first set
                    // bit wins: 0x44 reports overheating, not no paper. A nonzero value with none
                    // of these bits set leaves printerStatus null.
                    if (readBuf[2] == 0) {

                        printerStatus = "NO ERROR!         ";
                    } else if ((readBuf[2] & 0x40) != 0) {

                        printerStatus = "ERROR: Printer Over Heat!  ";
                    } else if ((readBuf[2] & 0x08) != 0) {

                        printerStatus = "ERROR: Voltage is too low!  ";
                    } else if ((readBuf[2] & 0x04) != 0) {
                        printerStatus = "ERROR: No paper!  ";
                    } else if ((readBuf[2] & 0x02) != 0) {
                        printerStatus = "ERROR: No printer connected!";
                    }
                    // Bytes 0 and 1 form a value in tenths of a volt: readBuf[0] = 0 and
                    // readBuf[1] = 74 give 74 / 10.0 = 7.4 V.
                    float voltage = (float) ((readBuf[0] * 256 + readBuf[1]) / 10.0);

                    showToast(printerStatus + "                                        " + "Battery voltage\ufffd\ufffd" + voltage + " V");
                    break;
                case MESSAGE_TOAST:
                    String str = msg.getData().getString("toast");
                    // Only this exact text ends the job as failed; all other toasts from the
                    // driver are ignored.
                    if (str.equals("Unable to connect device"))
                        printFinish(false);
                    break;
            }
        }
    };

    // class for print
    public class PrinntClass extends AsyncTask<String, String, Boolean> {

        /**
         * Filled in onPreExecute on the UI thread, from body.get(0) only, before the background
         * work starts.
         */
        private List<Bitmap> billBitmap;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage(context.getResources().getString(R.string.print_task_splh_test_printing_toast));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            billBitmap = Utility.drawTextToBitmap(body.get(0), context, paperSize);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean b = false;
            // If the driver is not connected, nothing is printed and false is returned.
            if (BluetoothPrintDriver.IsNoConnection()) {
                return b;
            }
            Bitmap lBitmap;
            // img_path must not be null; an empty string skips the header. A header file that
            // cannot be opened or printed ends the job with false before the body.
            if (!img_path.equals("")) {
                FileInputStream in = null;
                try {
                    in = new FileInputStream(new File(img_path));
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return b;
                }
                lBitmap = BitmapFactory.decodeStream(in);
                try {
                    RTPintImage.printImage(lBitmap);
                } catch (Exception ex) {
                    return b;
                }
            }

            // Begin() is called after the header image and before the body bitmaps.
            BluetoothPrintDriver.Begin(); //start print
            for (Bitmap _Bitmap : billBitmap) {
                RTPintImage.printImage(_Bitmap);
            }

            if (QRcode != null) {
                // Print QR Code using Bluetooth
                lBitmap = QRcode;
                try {
                    RTPintImage.printImage(lBitmap);
                } catch (Exception ex) {
                    // A QR failure returns false even though the header and body were already
                    // sent.
                    return b;
                }
            }

            try {
                // Waits 4000 ms after the QR and before the footer; an interrupt only cuts the
                // wait short, and printing continues.
                int timev = 4000;
                Thread.sleep(timev); // wait before printing the footer
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (footerbody != null) {
                // Only footerbody.get(0) is drawn, and it is rendered here on the background
                // thread, unlike the body.
                for (Bitmap _Bitmap : Utility.drawTextToBitmap(footerbody.get(0), context, paperSize)) {
                    RTPintImage.printImage(_Bitmap);
                }
            }

            // Reached only when no step returned early.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean printed) {
            // printFinish receives the result on the UI thread after the dialog from onPreExecute
            // is closed.
            pDialog.cancel();
            printFinish(printed);
            super.onPostExecute(printed);
        }

        /**
         * Converts seconds to a delay of 30 percent, rounded to whole seconds and then given in
         * milliseconds. An input of 10 gives round(3.0) = 3, so 3000 ms; 5 gives round(1.5) = 2,
         * so 2000 ms; zero or a negative value gives 0.
         */
        private int getTime(int time_s) {
            if (time_s > 0) {
                return (int) Math.round(time_s * 0.3) * 1000; //set delay between two pages
            }
            return 0;
        }
    }

    /**
     * mChatService is static, so stopping it affects every instance that shares the driver.
     */
    public void disconnect() throws IOException {
        // Stop the Bluetooth chat services
        if (mChatService != null) mChatService.stop();
    }

    public abstract void printFinish(Boolean printed);

    /**
     * Appends spaces until the length exceeds limit, so a shorter string ends at limit + 1
     * characters: "abc" with limit 5 becomes "abc   " (6 characters). A string already longer than
     * limit is returned unchanged, and null throws.
     */
    public static String padString(String text, int limit) {
        while (text.length() <= limit) {
            text = text + " ";
        }
        return text;
    }

}
