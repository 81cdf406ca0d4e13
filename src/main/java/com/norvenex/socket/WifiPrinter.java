/*
 * Prints a text ticket on a network printer at port 9100, then opens a second connection to send
 * the paper-cut bytes. print calls Task.doInBackground directly, so the work blocks the calling
 * thread. A call from the main thread ends up as NetworkOnMainThreadException and a false result.
 * Each failure clears the isSend field, which the whole instance shares.
 */
package com.norvenex.socket;

import android.os.AsyncTask;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class WifiPrinter {
    public static final String TAG77 = "Socket";

    public String ip, kot;
    /**
     * Starts true and is only ever set to false. Once one print fails, every later print on the
     * same instance returns false.
     */
    public boolean isSend = true;

    public WifiPrinter(String ip, String kot) {
        this.ip = ip;
        this.kot = kot;

    }

    // Runs the task synchronously on the calling thread
    public boolean print() {
        Task task = new Task();
        // Called directly rather than through execute, so no AsyncTask thread or callbacks are
        // used.
        return task.doInBackground(ip, kot);
    }

    class Task extends AsyncTask<String, Void, Boolean> {

        String ip, kot;
        InetSocketAddress sockAdr;
        Socket sock,sock2;
        PrintWriter oStream;
        DataOutputStream dataOutputStream;
        int timeout;
        // ESC/POS paper cut and cash drawer commands
        byte[] cut_paper = new byte[]{0x1D, 0x56, 65, 16};
        byte[] open = new byte[]{0x1B, 0x70, 0x00, 0x64, (byte) 250};


        @Override
        protected Boolean doInBackground(String... strings) {
            ip = strings[0];
            kot = strings[1];
            try {
                sockAdr = new InetSocketAddress(ip, 9100);
                sock = new Socket();
                timeout = 2000;
                // The 2000 ms timeout applies only to this first connection. The second socket
                // below uses the default connect behaviour.
                sock.connect(sockAdr, timeout);
                oStream = new PrintWriter((sock.getOutputStream()));
                // PrintWriter does not throw on write errors. Only the connect, close and
                // second-socket steps can raise the exceptions caught below.
                oStream.println(kot);
                oStream.close();
                sock.close();
                Log.d(TAG77, "WIFI Printer...  ");
                // The cut command is sent on a new connection, opened after the text socket is
                // closed.
                sock2 = new Socket(ip, 9100);
                dataOutputStream = new DataOutputStream(sock2.getOutputStream());
                dataOutputStream.write(cut_paper);
                dataOutputStream.close();
                sock2.close();
                Log.d(TAG77, "kot " + kot);
            } catch (UnknownHostException e) {
                isSend = false;
                e.printStackTrace();
            } catch (ConnectException e) {
                isSend = false;
                e.printStackTrace();
            } catch (IOException e) {
                isSend = false;
                e.printStackTrace();
            } catch (NetworkOnMainThreadException e) {
                isSend = false;
                e.printStackTrace();
            }

            return isSend;
        }
    }
}
