/*
 * Sends one JSON message to a display at a configurable ip and port, then reports the outcome to a
 * subclass. send starts the inner Task, which connects, writes and closes on a background thread
 * and returns whether every step completed. onPostExecute then passes that flag to the abstract
 * isSuccess, which each subclass implements.
 */
package com.norvenex.socket;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;

public abstract class WifiKOTDisplay {

    public static final String TAG = "Socket";
    public String ip;
    public String json;
    public int port;
    Context context;

    public void setContext(Context context) {
        this.context = context;
    }


    public WifiKOTDisplay(String ip, String json, int port) {
        this.ip = ip;
        this.json = json;
        this.port = port;
        System.out.println("kot display >> start");
    }

    public void send() {
        // Only ip and json travel as task parameters. The port is read from the outer field when
        // the background work runs.
        new Task().execute(ip, json);
        Log.d(TAG, "send: ");
    }

    /**
     * An inner class, so it reads the outer port and calls the outer isSuccess.
     */
    class Task extends AsyncTask<String, Void, Boolean> {

        String ip, json;
        InetSocketAddress sockAdr;
        Socket socket;
        DataOutputStream dataOutputStream;
        int timeout;

        @Override
        protected Boolean doInBackground(String... strings) {
            // Stays false unless every step through socket.close completes without an exception.
            boolean isSuccess = false;
            ip = strings[0];
            json = strings[1];
            try {
                sockAdr = new InetSocketAddress(ip, port);
                socket = new Socket();
                timeout = 5000;
                // The connect attempt waits at most 5000 ms.
                socket.connect(sockAdr, timeout);
                dataOutputStream = new DataOutputStream(socket.getOutputStream());
                // writeUTF prefixes the text with a two-byte length, so the receiver must read the
                // same format.
                dataOutputStream.writeUTF(json);
                dataOutputStream.close();
                socket.close();
                Log.d(TAG, "KOT Display json ---" + json);
                isSuccess = true;
            } catch (NoRouteToHostException e) {
                Log.d(TAG, "KOT Display NoRouteToHostException ---");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "KOT Display Exception ---" + e.toString());
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            isSuccess(aBoolean);
        }
    }

    /**
     * Called once for each send, with true only when the message was fully written and the socket
     * closed.
     */
    public abstract void isSuccess(boolean isSuccess);


}
