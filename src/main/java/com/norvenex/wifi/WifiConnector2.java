/*
 * Opens a per-instance printer socket and sends one text job with print, closing the socket
 * afterwards. The constructor starts the connection. The Handler sets isConnect from the result
 * codes, starts a polling thread on success and stops it on disconnect or send failure. It toasts
 * only on send failure and on the no-paper status bit. print succeeds only after the Handler has
 * processed a connect success, so it must be called after that message is handled.
 */
package com.norvenex.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hoin.wfsdk.WifiCommunication;

public class WifiConnector2 {
    public WifiCommunication wfComm = null;
    public boolean isConnect = false;

    protected revMsgThread revThred;
    int connFlag;
    Context context;
    private static final int WFPRINTER_REVMSG = 6;

    public WifiConnector2(Context myContext, String ip) {

        context = myContext;
        wfComm = new WifiCommunication(mHandler);
        wfComm.initSocket(ip, 9100);
    }

    public boolean print(String code) {
        boolean isPrint = false;

        // The result reflects only the flag at call time. Send problems arrive later as code 4 in
        // the Handler.
        if (isConnect == true) {

            // One four-byte buffer is reused. The first send goes out with its last byte still 0,
            // and each later command overwrites all four bytes.
            byte[] buffer = new byte[4];
            // DLE EOT 4
            buffer[0] = 0x10;
            buffer[1] = 0x04;
            buffer[2] = 0x04;
            wfComm.sndByte(buffer);
            // ESC B 4 1
            buffer[0] = 0x1b;
            buffer[1] = 0x42;
            buffer[2] = 0x04;
            buffer[3] = 0x01;
            wfComm.sndByte(buffer);


            try {
                // Pauses 50 ms between the setup commands and the text.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            // The text is encoded as GBK before sending.
            wfComm.sendMsg(code, "GBK");

            // GS V 'B' 'Z'
            buffer[0] = 0x1d;
            buffer[1] = 0x56;
            buffer[2] = 0x42;
            buffer[3] = 0x5a;
            wfComm.sndByte(buffer);

            // The socket is closed after each job, right after the cut command.
            wfComm.close();


            isPrint = true;

        } else {
            isPrint = false;
        }

        return isPrint;
    }



    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                // Unlike WifiConnector, connect success, connect failure and disconnect only
                // update state and show no toast.
                case 2: // connect failed
                    connFlag = 0;

                    isConnect = false;


                    break;
                case 0: // connect success
                    connFlag = 0;

                    isConnect = true;

                    revThred = new revMsgThread();
                    revThred.start();

                    break;
                case 1: // disconnected
                    isConnect = false;


                    try {
                        revThred.interrupt();
                    } catch (Exception e) {

                    }
                    break;
                case 4: // send failed
                    connFlag = 0;

                    isConnect = false;
                    Toast.makeText(context, "Send Data Failed,please reconnect", Toast.LENGTH_SHORT).show();


                    try {
                        revThred.interrupt();
                    } catch (Exception e) {

                    }
                    break;

                case WFPRINTER_REVMSG:
                    // Same status check as in WifiConnector: a set bit 6, for example in a byte of
                    // 0x40, shows the no-paper toast.
                    final byte status=(byte)(Integer.parseInt(msg.obj.toString()));
                    if(((status>>6)&1)==1){
                        Toast.makeText(context, "The printer has no paper", Toast.LENGTH_SHORT).show();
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

                    // Values of -1 are not posted. The 20 ms sleep is where revThred.interrupt
                    // ends the loop.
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
