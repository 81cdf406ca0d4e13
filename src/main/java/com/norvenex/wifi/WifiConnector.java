/*
 * Opens a printer socket through WifiCommunication and turns its status messages into toasts on
 * the connector's Handler. The constructor starts the connection, and the Handler reacts to each
 * result code. On success it starts a thread that polls received bytes and posts each one back as
 * WFPRINTER_REVMSG. On disconnect or send failure it interrupts that thread. wfComm and isConnect
 * are static, so every instance shares them and the latest connection replaces the earlier one.
 */
package com.norvenex.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hoin.wfsdk.WifiCommunication;
import com.norvenex.util.CommonMethod;

public class WifiConnector {
    public static WifiCommunication wfComm;
    public static boolean isConnect = false;

    protected revMsgThread revThred;
    int connFlag;
    Context context;
    private static final int WFPRINTER_REVMSG = 6;

    public WifiConnector(Context myContext, int flag, String ip) {


        context = myContext;
        // 1 selects the WiFi connection type
        if (flag == 1) {
            // Any other flag leaves the shared wfComm as it was and opens nothing.
            wfComm = new WifiCommunication(mHandler);
            wfComm.initSocket(ip, 9100);
        }
    }


    /**
     * Built with the no-argument constructor, this Handler runs on the Looper of the thread that
     * creates the connector. The toasts and flag updates happen there, not on the polling thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                case 2: // connect failed
                    connFlag = 0;

                    isConnect = false;
                    CommonMethod.showToast(context, "Printer connection error");

                    break;
                case 0: // connect success
                    connFlag = 0;

                    isConnect = true;

                    CommonMethod.showToast(context, "Connect the WIFI-printer successful");

                    revThred = new revMsgThread();
                    revThred.start();

                    break;
                case 1: // disconnected
                    isConnect = false;
                    CommonMethod.showToast(context, "Disconnect the WIFI-printer successful");

                    // revThred is null until a connect success, so this catch also absorbs the
                    // exception from interrupting before any thread exists.
                    try {
                        revThred.interrupt();
                    } catch (Exception e) {

                    }
                    break;
                case 4: // send failed
                    connFlag = 0;

                    isConnect = false;
                    CommonMethod.showToast(context, "Send Data Failed,please reconnect");

                    try {
                        revThred.interrupt();
                    } catch (Exception e) {

                    }
                    break;

                case WFPRINTER_REVMSG:
                    // Bit 6 of the received byte triggers the no-paper toast. A byte of 0x40 gives
                    // (0x40>>6)&1 = 1.
                    final byte status = (byte) (Integer.parseInt(msg.obj.toString()));
                    if(((status>>6)&1)==1){
                        CommonMethod.showToast(context, "The printer has no paper");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    class revMsgThread extends Thread {

        public void run() {
            int msgCount = -1;
            try {
                Message msg = new Message();
                while (true) {

                    // Values of -1 are not posted. The 20 ms sleep paces the poll and is where an
                    // interrupt ends the loop.
                    msgCount = wfComm.revByte();
                    if (msgCount != -1) {
                        msg = mHandler.obtainMessage(WFPRINTER_REVMSG);
                        msg.obj = msgCount;
                        mHandler.sendMessage(msg);
                    }
                    Thread.sleep(20);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
    }


}
