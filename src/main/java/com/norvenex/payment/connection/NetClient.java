/*
 * Opens one TCP connection to a card terminal and exchanges length-prefixed text messages over it.
 * connectWithServer fills the socket and both streams together, and disConnectWithServer clears
 * all three together. Sending and reading therefore work only between those calls and throw
 * IOException otherwise. A failed connect leaves the object as if disconnected, so
 * connectWithServer can simply be called again.
 */
package com.norvenex.payment.connection;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * TCP link to a card terminal. Each message travels as a 4-byte big-endian length followed by the
 * message text.
 */
public class NetClient {
    private static final String TAG = "NetClient";
    /**
     * Milliseconds allowed for the TCP connect before it fails and the object falls back to
     * disconnected.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private final String host;
    private final int port;
    private final Charset charset;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;

    /**
     * A null charset name means UTF-8.
     */
    public NetClient(String host, int port, String charsetName) {
        this.host = host;
        this.port = port;
        this.charset = charsetName == null ? StandardCharsets.UTF_8 : Charset.forName(charsetName);
    }

    /**
     * isConnected() tells whether it worked.
     */
    public void connectWithServer() {
        try {
            socket = new Socket();
            // A port outside 0–65535 makes InetSocketAddress throw IllegalArgumentException, which
            // is handled like an IOException.
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "connectWithServer: " + e);
            disConnectWithServer();
        }
    }

    public boolean isConnected() {
        // Reflects local state only: a link the terminal has closed still counts as connected
        // until disConnectWithServer runs.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public void disConnectWithServer() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        socket = null;
        in = null;
        out = null;
    }

    public void sendMessage(String message) throws IOException {
        if (out == null) {
            throw new IOException("not connected");
        }
        // The prefix counts encoded bytes, not characters: "é" in UTF-8 goes out as length 2
        // followed by two bytes.
        byte[] data = message.getBytes(charset);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    /**
     * The next message, or "" when the terminal has closed the link.
     */
    public String getMessage() throws IOException {
        if (in == null) {
            throw new IOException("not connected");
        }
        byte[] data;
        try {
            data = new byte[in.readInt()];
            in.readFully(data);
        } catch (EOFException e) {
            // An end of stream inside the body also lands here, so a partial message is dropped; a
            // message of length 0 also gives "".
            return "";
        }
        return new String(data, charset);
    }
}
