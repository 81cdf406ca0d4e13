/*
 * Turns a receipt into JSON once, in the constructor, and when the task executes sends that JSON
 * over TCP port 49200 to each customer display that ProfileData lists. Each display gets its own
 * short-lived socket. A failure on one display is logged and the loop goes on to the next.
 */
package com.norvenex.socket;

import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.SPCustomerDisplay;
import com.norvenex.util.CDOpenBillJson;
import com.norvenex.util.ProfileData;

import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class WifiCustomerDisplay extends AsyncTask<String, Void, String> {

    private static final String TAG = "WifiCustomerDisplay";
    private String json;
    private int timeout;
    private Socket socket;
    private InetSocketAddress sockAdr;
    private DataOutputStream dataOutputStream;

    public WifiCustomerDisplay(OpenBillReceipt openBillReceipt, int clearData) {
        // The JSON is built on the thread that constructs the task, before execute, and clearData
        // is passed through to the converter.
        json = CDOpenBillJson.convertToJSON(openBillReceipt,clearData);
    }

    @Override
    protected String doInBackground(String... strings) {
        for (SPCustomerDisplay spCustomerDisplay : ProfileData.getInstance().getSpCustomerDisplays()) {
            Log.d(TAG, "_WifiCustomerDisplayJson_ "+json);
            try {
                sockAdr = new InetSocketAddress(spCustomerDisplay.getIp(), 49200);
                socket = new Socket();
                timeout = 5000;
                // Displays are tried one after another, so each unreachable one can add up to 5
                // seconds to the whole run.
                socket.connect(sockAdr, timeout);
                dataOutputStream = new DataOutputStream(socket.getOutputStream());
                // writeUTF sends a two-byte length prefix followed by modified UTF-8, so the
                // display must read the matching format. Text longer than 65535 encoded bytes
                // throws, and the catch below handles it.
                dataOutputStream.writeUTF(json);
                dataOutputStream.close();
                socket.close();
                Log.d(TAG, "Socket  invoice " + json);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Socket  error " + e);
            }


        }
        // The string arguments are ignored and the result is always null.
        return null;
    }
}
