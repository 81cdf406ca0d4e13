/*
 * Routes a list of receipt strings to the driver that matches the configured printer model and
 * reports the outcome to a subclass. The constructor fixes device_type from the profile,
 * preferring the external printer's model when one is set. configPrinter builds a Print helper
 * whose configurationSuccess callback calls print(). print() branches on device_type and hands
 * rInfoList, hPath, qrCode and cashDrawer to a driver object, so callers set those fields before
 * configuration finishes. Driver callbacks set PrintFinish to "finish" or "notfinish" and then
 * call endPrinting, so subclasses can read getPrintFinish from inside endPrinting.
 */
package com.norvenex.util;

import a1088sdk.PrnDspA1088Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import cn.wintec.wtandroidjar.Printer;

import com.net.londatiga.android.bluebamboo.PrintTaskBlueBamboo;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.job.PrintTaskSPLH12B;
import com.norvenex.job.PrintTaskSPLH13AS;
import com.norvenex.job.PrintTaskSPLHTest;
import com.norvenex.printers.CommonBluetoothPrinterTwo;
import com.norvenex.printers.CommonBlutoothPrinter;
import com.norvenex.printers.CommonNetworkPrinter;
import com.norvenex.printers.CommonUsbPrinter;
import com.norvenex.printers.DotMatrix;
import com.norvenex.printers.StarmPopPrinter;
import com.norvenex.printers.USBPrinterController;
import com.norvenex.printers.Z91Printer;
import com.norvenex.printers.dantsu_printer.DantsuReceiptPrinter;
import com.norvenex.printers.epson.EpsonReceiptPrinter;
import com.norvenex.printers.sunmi.SunmiReceiptPrinter;
import com.norvenex.wifi.WifiConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import dranetia.shreyans.R;

/**
 * Abstract so that each user supplies endPrinting, the completion hook that every print path shown
 * here calls once it has stored its status.
 */
public abstract class PrintString {
    public final static String PRINT_SUCCESS = "finish";
    private final int PRINTIT = 1;
    /**
     * PrintFinish holds either this string or PRINT_SUCCESS. It starts as "notfinish", so a status
     * read before any print path completes reports failure.
     */
    public final String PRINT_ERROR = "notfinish";
    private String PrintFinish = "notfinish";
    private static final String TAG = "PrinterTest";

    /**
     * Of these bitmaps, only receiptBitMap is handed on, and only to the "OTHER MODEL" driver.
     */
    private Bitmap receiptBitMap, QR;
    private Bitmap bitmap;
    private String imagePath;

    private Context context;
    private ArrayList<String> rInfoList;
    private String device_type;
    private DataBase dataBase;
    /**
     * Kept at 0 or 1 by setPaymentMethods, though setCashDrawer accepts any int; whichever setter
     * runs last wins. It is passed to the drivers that take a cash-drawer argument.
     */
    private int cashDrawer = 0;
    /**
     * Empty by default and passed unchanged to the drivers; sethPath must run before print() for a
     * driver to see another value.
     */
    private String hPath = "";

    /**
     * Null until configPrinter succeeds or setPrint is called. printTask's generic path, the
     * SPLH12B branch and kotPrint's non-WI-FI path all dereference it.
     */
    private Print print;

    /**
     * Assigned only inside printTask's generic path; enableButton relies on that earlier
     * assignment.
     */
    private Printer printer = null;
    /**
     * Created for every instance but used only by the SPLH12A path of printTask.
     */
    PrnDspA1088Activity printerActivity = new PrnDspA1088Activity();
    private boolean openCashDrawer;

    private Activity activity;
    private Bitmap qrCode = null;

    public void setReceiptBitMap(Bitmap receiptBitMap) {
        this.receiptBitMap = receiptBitMap;
    }

    /**
     * The context is cast to Activity, so passing a non-Activity context throws ClassCastException
     * here. When no external printer is configured, the built-in device type is used, and "NA"
     * there means no printer.
     */
    public PrintString(Context context, ArrayList<String> rInfoList) {
        this.context = context;

        if (ProfileData.getInstance().getExternalPrinter() == null) {
            this.device_type = ProfileData.getInstance().getDeviceType();
        } else {
            this.device_type = ProfileData.getInstance().getExternalPrinter().getPrinterModel();
        }
        this.rInfoList = rInfoList;

        dataBase = new DataBase(context);

        activity = (Activity) context;

        Log.d(TAG, "_DANTSU_ 1:" + device_type);
    }

    //abstract function
    public abstract void endPrinting();

    /**
     * "NA" only shows a toast, so nothing prints and endPrinting is not called. Otherwise print()
     * runs later from the Print callback, and only after configuration succeeds.
     */
    public void configPrinter() {
        if (device_type.equals("NA")) {
            showToast(R.string.print_string_toast_printer_connection);
        } else {
            print = new Print(context, device_type) {
                @Override
                public void configurationSuccess() {
                    PrintString.this.print();
                }
            };
            print.configPrinter();
        }
    }

    /**
     * SPLH12A sends the whole text as gb2312 bytes through printerActivity and then feeds and
     * cuts. Every other type prints line by line in gbk through the Print helper. Either way the
     * status is set to "finish", even when the encoding step throws and no text was sent.
     */
    public void printTask(String text) {
        if (device_type.equals("SPLH12A")) {
            byte[] printData;

            printerActivity.PRN_SendData(new byte[]{0x1b, 0x33, 80}, 3);

            printerActivity.PRN_LineFeed(1);

            try {
                printData = text.getBytes("gb2312");
                printerActivity.PRN_SendData(printData, printData.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            printerActivity.PRN_LineFeed(5);
            printerActivity.PRN_CutPaper();
        } else {
            // Requires a prior successful configPrinter; otherwise print is null.
            printer = print.getPrinter();
            // Splits on both Unix and Windows line endings, so "Total\r\nThanks" prints as two
            // lines, "Total" and "Thanks". An empty string yields one empty line.
            String[] lines = text.split("\\r?\\n");
            for (String part : lines) {
                printer.PRN_Print(part, "gbk");
            }
            printer.PRN_PrintAndFeedLine(6);
            printer.PRN_HalfCutPaper();

        }
        PrintFinish = "finish";
        endPrinting();
    }

    /**
     * Matching uses String.equals, so device types must match exactly, including case. A type with
     * no branch falls through to printTask with only the first receipt string, and an empty
     * rInfoList then throws IndexOutOfBoundsException.
     */
    public void print() {
        Log.d(TAG, "_drawerOpen_ 3: " + cashDrawer);

        Log.d(TAG, "_DANTSU_ 2:" + device_type);

        if (device_type.equals("SPLH12B")) {
            // Takes the USB controller and device from the Print helper, so configPrinter must
            // have completed for this model.
            final PrintTaskSPLH12B pt = new PrintTaskSPLH12B(rInfoList, hPath, context, print.getUsbCtrl(), print.getDev(),
                    qrCode, null, null) {
                @Override
                public void printFinish(Boolean status) {
                    if (status) {
                        PrintFinish = "finish";
                        endPrinting();
                    } else {
                        notifyFinished();
                        CommonMethod.showToast(PrintString.this.context, R.string.print_string_permission_for_printer);
                    }
                }
            };
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // queueing behind them on the default serial executor.
            pt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // give up if the print task is still running after a minute
            final Handler handle = new Handler();
            // The Handler binds to the calling thread's Looper, so print() must run on a Looper
            // thread such as the UI thread. The 60000 ms check acts only if the task is still
            // RUNNING; a task that already finished has reported through printFinish, so
            // endPrinting is not called twice.
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pt.getStatus() == AsyncTask.Status.RUNNING) {
                        pt.cancel(true);
                        CommonMethod.showToast(context, R.string.print_string_printer_has_no_paper);
                        PrintFinish = "notfinish";
                        endPrinting();
                        pt.cancelDialog();
                    }
                }
            }, 60000);

        } else if (device_type.equals("SYTETRA")) {

        } else if (device_type.equals("Z91")) {

            // The Z91 driver receives the whole external printer adapter and the model name before
            // print() starts it.
            ExternalPrinterAdapter externalPrinter = ProfileData.getInstance().getExternalPrinter();
            Z91Printer z91Printer = new Z91Printer(context, rInfoList, hPath, qrCode, null, externalPrinter) {
                @Override
                public void printFinish(Boolean status) {
                    if (status) {
                        printFinished();
                    } else {
                        notifyFinished();
                        CommonMethod.showToast(context, R.string.print_string_problem_with_bluetooth);
                    }
                }
            };
            z91Printer.setDevice_name(device_type);
            z91Printer.print();

        } else if (device_type.equals("P10-005434-02")) {
            PrintTaskBlueBamboo fenriNoPrinter = new PrintTaskBlueBamboo(context, rInfoList, hPath,
                    device_type, qrCode, null) {
                @Override
                public void printFinish(Boolean status) {
                    if (status) {
                        printFinished();
                    } else {
                        notifyFinished();
                        CommonMethod.showToast(PrintString.this.context, R.string.print_string_problem_with_bluetooth);
                    }
                }
            };

        } else if (device_type.equals("SGT-B58V")) {
            PrintTaskSPLHTest sgtb58v = new PrintTaskSPLHTest(context, rInfoList, hPath, device_type, qrCode, null) {
                @Override
                public void printFinish(Boolean status) {
                    if (status) {
                        printFinished();
                    } else {
                        notifyFinished();
                        CommonMethod.showToast(PrintString.this.context, R.string.print_string_problem_with_bluetooth);
                    }
                }
            };

        } else if (device_type.equals("SPR-350IIOBE")) {
            // Captured as final so the failure callback can pick its toast from the connection
            // method. A method other than Bluetooth, Network or USB reports failure with no toast.
            final ExternalPrinterAdapter ext_printer = ProfileData.getInstance().getExternalPrinter();

            new BixolonPrintConnector(context, rInfoList, hPath, device_type, qrCode) {
                @Override
                public void printFinish(Boolean status) {
                    if (status) {
                        printFinished();
                    } else {
                        notifyFinished();
                        if (ext_printer.getPrinterConnectionMethod().equals("Bluetooth")) {
                            PrintString.this.showToast(R.string.print_string_bluetooth_connection_fail);
                        } else if (ext_printer.getPrinterConnectionMethod().equals("Network")) {
                            PrintString.this.showToast(R.string.print_string_network_connection_fail);
                        } else if (ext_printer.getPrinterConnectionMethod().equals("USB")) {
                            PrintString.this.showToast(R.string.print_string_usb_connection_fail);
                        }
                    }
                }

            }.setCashDrawer(cashDrawer);

        } else if (device_type.equals("XXZN16-25-0025")) {
            PrintTaskBlueBamboo fenriNoPrinter = new PrintTaskBlueBamboo(context, rInfoList, hPath,
                    device_type, qrCode, null) {
                @Override
                public void printFinish(Boolean status) {
                    if (status) {
                        printFinished();
                    } else {
                        notifyFinished();
                        CommonMethod.showToast(PrintString.this.context, R.string.print_string_problem_with_bluetooth);
                    }
                }
            };
        } else if (device_type.equals("PDM-02")) {
            // Assumes an external printer is configured, because getExternalPrinter() is
            // dereferenced directly.
            String connectionType = ProfileData.getInstance().getExternalPrinter().getPrinterConnectionMethod();

            DotMatrix dotMatrix = new DotMatrix(context, rInfoList, connectionType, hPath, device_type) {
                @Override
                public void printFinish(Boolean status) {
                    if (status) {
                        printFinished();
                    } else {
                        notifyFinished();
                        CommonMethod.showToast(PrintString.this.context, R.string.print_string_printer_con_fail);
                    }
                }
            };
        } else if (device_type.equals("TM-T20II")) {
            ExternalPrinterAdapter externalPrinterAdapter = ProfileData.getInstance().getExternalPrinter();

            // Reads the profile language from the local database and passes it to the Epson
            // connector together with the printer's device address.
            String language = dataBase.getUserDetails().get("PROFILE_LANGUAGE").toString();

            String connectionMethod = externalPrinterAdapter.getPrinterConnectionMethod();

            EpsonPrintConnector dantsuPrinter = new EpsonPrintConnector(context, rInfoList, hPath,
                    6, 0, externalPrinterAdapter.getDeviceAddress(), cashDrawer, qrCode, null, language) {
                @Override
                public void printFinish(Boolean status) {
                    if (status) {
                        printFinished();
                    } else {
                        notifyFinished();
                        CommonMethod.showToast(PrintString.this.context, R.string.print_string_printer_con_fail);
                    }
                }
            };
        } else if (device_type.equals("CK710-UB71")) {
            ExternalPrinterAdapter externalPrinterAdapter = ProfileData.getInstance().getExternalPrinter();
            String connectionMethod = externalPrinterAdapter.getPrinterConnectionMethod();
            // Only USB and Bluetooth are handled for this model; any other connection method
            // starts no driver, and endPrinting is not reached.
            if (connectionMethod.equals("USB")) {
                USBPrinterController printerUSBController = new USBPrinterController(context, rInfoList, hPath, externalPrinterAdapter, cashDrawer, qrCode, null) {
                    @Override
                    public void printFinish(Boolean status) {
                        if (status) {
                            PrintFinish = "finish";
                            endPrinting();
                        } else {
                            notifyFinished();
                            CommonMethod.showToast(PrintString.this.context, R.string.print_string_printer_con_fail);
                        }
                    }
                };

                printerUSBController.print();
            } else if (connectionMethod.equals("Bluetooth")) {
                CommonBluetoothPrinterTwo blue_printerBixolon = new CommonBluetoothPrinterTwo(context, rInfoList, hPath, device_type, qrCode, null) {
                    @Override
                    public void printFinish(Boolean status) {
                        if (status) {
                            PrintFinish = "finish";
                            endPrinting();
                        } else {
                            notifyFinished();
                            CommonMethod.showToast(PrintString.this.context, R.string.print_string_problem_with_bluetooth);
                        }
                    }
                };
            }
        } else if ((device_type.equals("WI-FI")) || (device_type.equals("NW"))) {

            // Network kitchen printing sends only the first receipt string.
            kotPrint(rInfoList.get(0));

        } else if ((device_type.equals("Star mPOP")) || (device_type.equals("ZEBRA ZQ110"))) {

            final ExternalPrinterAdapter externalPrinter = ProfileData.getInstance().getExternalPrinter();
            // Both models share the Star driver, which is given the external printer's device
            // address; setDevice_name tells it which of the two it is driving.
            StarmPopPrinter starPrinter = new StarmPopPrinter(context, externalPrinter.getDeviceAddress(), rInfoList, hPath, qrCode, null, externalPrinter) {
                @Override
                public void printFinish(Boolean status) {
                    if (status) {
                        printFinished();
                    } else {
                        notifyFinished();
                        CommonMethod.showToast(context, R.string.print_string_problem_with_bluetooth);
                    }
                }
            };

            starPrinter.setDevice_name(device_type);
            starPrinter.print();

        } else if ((device_type.equals("OTHER1")) || (device_type.equals("IssyzonePOS"))) {
            // Picks the transport from the external printer's connection method and treats
            // "Network" and "Wifi" alike. These drivers get null for the QR bitmap, so no QR is
            // passed to them.
            final ExternalPrinterAdapter externalPrinter = ProfileData.getInstance().getExternalPrinter();
            String connectionMethod = externalPrinter.getPrinterConnectionMethod();

            if (connectionMethod.equals("USB")) {
                new CommonUsbPrinter(context, rInfoList, hPath, externalPrinter, cashDrawer, null, null) {
                    @Override
                    public void printFinish(Boolean status) {
                        if (status) {
                            PrintFinish = "finish";
                            endPrinting();
                        } else {
                            notifyFinished();
                            CommonMethod.showToast(PrintString.this.context, R.string.print_string_printer_con_fail);
                        }
                    }
                }.print();
                Log.d(TAG, "_CommonUsbPrinter_ 1");
            } else if (connectionMethod.equals("Bluetooth")) {
                CommonBlutoothPrinter commonBlutoothPrinter
                        = new CommonBlutoothPrinter(context, externalPrinter.getDeviceAddress(), rInfoList, hPath, null, null, externalPrinter) {
                    @Override
                    public void printFinish(Boolean status) {
                        if (status) {
                            PrintFinish = "finish";
                            endPrinting();
                        } else {
                            notifyFinished();
                            CommonMethod.showToast(PrintString.this.context, R.string.print_string_problem_with_bluetooth);
                        }
                    }
                };
                commonBlutoothPrinter.setDevice_name(device_type);
                commonBlutoothPrinter.print();
            } else if (connectionMethod.equals("Network") || connectionMethod.equals("Wifi")) {

                new CommonNetworkPrinter(context, rInfoList, hPath, externalPrinter, null, null, cashDrawer) {
                    @Override
                    public void printFinish(Boolean status) {
                        if (status) {
                            PrintFinish = "finish";
                            endPrinting();
                        } else {
                            notifyFinished();
                            PrintString.this.showToast(R.string.print_string_network_connection_fail);
                        }
                    }
                }.print();
                Log.d(TAG, "_CommonNetworkPrinter_ 17");
            }
        } else if ((device_type.equals("OTHER2"))) {
            // Same transport choice as the branch above, except that USB goes through DotMatrix
            // and the Bluetooth and network drivers also receive qrCode.
            ExternalPrinterAdapter externalPrinter = ProfileData.getInstance().getExternalPrinter();
            String connectionMethod = externalPrinter.getPrinterConnectionMethod();

            if (connectionMethod.equals("USB")) {
                new DotMatrix(context, rInfoList, connectionMethod, hPath, device_type) {
                    @Override
                    public void printFinish(Boolean status) {
                        if (status) {
                            PrintFinish = "finish";
                            endPrinting();
                        } else {
                            notifyFinished();
                            CommonMethod.showToast(PrintString.this.context, R.string.print_string_printer_con_fail);
                        }
                    }
                };
            } else if (connectionMethod.equals("Bluetooth")) {
                new CommonBlutoothPrinter(context, externalPrinter.getDeviceAddress(), rInfoList, hPath, qrCode, null, externalPrinter) {
                    @Override
                    public void printFinish(Boolean status) {
                        if (status) {
                            PrintFinish = "finish";
                            endPrinting();
                        } else {
                            notifyFinished();
                            CommonMethod.showToast(PrintString.this.context, R.string.print_string_problem_with_bluetooth);
                        }
                    }
                }.print();
            } else if (connectionMethod.equals("Network") || connectionMethod.equals("Wifi")) {
                CommonNetworkPrinter commonNetworkPrinter = new CommonNetworkPrinter(context, rInfoList, hPath, externalPrinter, qrCode, null, cashDrawer) {
                    @Override
                    public void printFinish(Boolean status) {
                        if (status) {
                            PrintFinish = "finish";
                            endPrinting();
                        } else {
                            notifyFinished();
                            PrintString.this.showToast(R.string.print_string_network_connection_fail);
                        }
                    }
                };
                commonNetworkPrinter.print();
                Log.d(TAG, "_CommonNetworkPrinter_ 18");
            }
        } else if ((device_type.equals("SPLH13AS")) || (device_type.equals("SPLH10D"))) {

            // Uses plain execute(), so this task runs on the default serial AsyncTask executor.
            new PrintTaskSPLH13AS(rInfoList, hPath, context, qrCode, null) {
                @Override
                public void printFinish(Boolean status) {
                    if (status) {
                        printFinished();
                    } else {
                        notifyFinished();
                        CommonMethod.showToast(PrintString.this.context, R.string.print_string_printer_con_fail);
                    }
                }

            }.execute();

        } else if (device_type.equals("OTHER MODEL")) {

            // This driver reports through printSuccess and printUnSuccess instead of printFinish.
            // The QR is set after construction, so setQR must come before print().
            DantsuReceiptPrinter dantsuReceiptPrinter = new DantsuReceiptPrinter(context,
                    ProfileData.getInstance().getExternalPrinter(), rInfoList, cashDrawer, hPath, receiptBitMap, PRINTIT) {
                @Override
                public void printSuccess() {
                    printFinished();

                    Log.d(TAG, "_printSuccess_ 1 ");
                }

                @Override
                public void printUnSuccess() {
                    notifyFinished();
                }

            };

            dantsuReceiptPrinter.setQR(qrCode);
            dantsuReceiptPrinter.print();

        } else if (device_type.equals("SUNMI")) {
            Log.d(TAG, "_SUNMI_ 1");
            // The Sunmi driver gets the local database as well, and prints through printByService.
            SunmiReceiptPrinter sunmiReceiptPrinter = new SunmiReceiptPrinter(context, dataBase, rInfoList, cashDrawer, hPath) {
                @Override
                public void printSuccess() {
                    printFinished();
                }

                @Override
                public void printUnSuccess() {
                    notifyFinished();
                }
            };

            sunmiReceiptPrinter.setQR(qrCode);
            sunmiReceiptPrinter.printByService();
        } else if (device_type.equals("EPSON - TM-U220")) {
            // Only printSuccess is overridden here, so this class does not call notifyFinished for
            // this model.
            EpsonReceiptPrinter epsonReceiptPrinter = new EpsonReceiptPrinter(context, rInfoList, hPath, cashDrawer) {
                @Override
                public void printSuccess() {
                    printFinished();
                }
            };

            epsonReceiptPrinter.setQR(qrCode);
            epsonReceiptPrinter.printByService();
        } else {
            printTask(rInfoList.get(0));
        }
    }

    /**
     * WI-FI writes straight to the static WifiConnector.wfComm connection and closes it
     * afterwards, so each call needs that connection opened again elsewhere. Other types go
     * through the Print helper's KOT printer, where any exception becomes a toast. Both paths
     * report "finish".
     */
    public void kotPrint(String text) {
        if (device_type.equals("WI-FI")) {
            WifiConnector.wfComm.sndByte(new byte[]{16, 4, 4, 0});

            WifiConnector.wfComm.sndByte(new byte[]{27, 66, 4, 1});

            try {
                // Blocks the calling thread for 50 ms between the control bytes and the text.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            WifiConnector.wfComm.sendMsg(text, "GBK");
            WifiConnector.wfComm.sndByte(new byte[]{29, 86, 66, 90});

            WifiConnector.wfComm.close();
        } else {

            try {
                print.getKotPrinter().print(text);
            } catch (Exception e) {
                CommonMethod.showToast(context, R.string.print_string_msg_kot_printer_connection_error);
            }
        }
        // Set without regard to whether the send or the KOT print succeeded.
        PrintFinish = "finish";
        endPrinting();
    }

    /**
     * Closes the device only for SPLH10B; printer is assigned only by printTask, so that must have
     * run first.
     */
    public void enableButton() {
        if (device_type.equals("SPLH10B")) {
            printer.PRN_Close();
        }
    }

    /**
     * Shared failure path for the driver callbacks: store "notfinish", then notify the subclass.
     */
    private void notifyFinished() {
        PrintFinish = "notfinish";
        endPrinting();
    }

    /**
     * Shared success path: store "finish", then notify the subclass.
     */
    private void printFinished() {
        PrintFinish = "finish";
        endPrinting();
    }

    /**
     * Returns PRINT_SUCCESS or "notfinish" as set by the last completed path, or a value stored
     * through setPrintFinish.
     */
    public String getPrintFinish() {
        return PrintFinish;
    }

    public void setPrintFinish(String printFinish) {
        PrintFinish = printFinish;
    }

    public Print getPrint() {
        return print;
    }

    public void setPrint(Print print) {
        this.print = print;
    }

    public void setCashDrawer(int cashDrawer) {
        this.cashDrawer = cashDrawer;
    }

    public String gethPath() {
        return hPath;
    }

    public void sethPath(String hPath) {
        this.hPath = hPath;
    }

    public Bitmap getQrCode() {
        return qrCode;
    }

    public void setQrCode(Bitmap qrCode) {
        this.qrCode = qrCode;
    }

    private void showToast(int resourceId) {
        CommonMethod.showToast(context, resourceId);
    }

    /**
     * A cash payment sets cashDrawer to 1 and any other payment sets it to 0; this overwrites an
     * earlier setCashDrawer call.
     */
    public void setPaymentMethods(boolean isCashPayment) {
        if (isCashPayment) {
            this.cashDrawer = 1;
        } else {
            this.cashDrawer = 0;
        }
    }
}
