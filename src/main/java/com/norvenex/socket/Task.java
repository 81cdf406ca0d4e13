/*
 * Sends one string to port 9700 of a host on an AsyncTask background thread, framed by writeUTF
 * with a two-byte length prefix, which a readUTF loop such as WifiTCP's reads back as one message.
 */
package com.norvenex.socket;

import android.os.AsyncTask;
import android.util.Log;

import java.io.DataOutputStream;
import java.net.Socket;

class Task extends AsyncTask<String, Void, String> {
    String ip, msg;

    Socket clientSocket;
    DataOutputStream dataOutputStream;


    public static final String  TAG77 = "Socket";

    @Override
    protected String doInBackground(String... param) {
        // Callers pass the host first and the message second; any failure is only printed, and
        // null is always returned.
        ip= param[0];
        msg = param[1];
        try {
            clientSocket=new Socket(ip,9700);

            dataOutputStream=new DataOutputStream(clientSocket.getOutputStream());

            dataOutputStream.writeUTF(msg);
            dataOutputStream.close();
            clientSocket.close();
            Log.d(TAG77,"IP "+ip);
            Log.d(TAG77,"msg "+msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
