/*
 * Fetches this device's public IP address as text from a web service and passes the first response
 * line to the subclass's getIp.
 */
package com.norvenex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public abstract class GetPublicIP_amazonaws {
    /**
     * Blocks on network I/O, so on Android it must run off the main thread; failures to open the
     * connection propagate to the caller.
     */
    public void getExternalIpAddress() throws Exception {
        URL whatismyip = new URL("https://checkip.amazonaws.com");
        System.out.println("___AA___ 1");
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(whatismyip.openStream()));
            System.out.println("___AA___ 2");
            getIp(in.readLine());
        } finally {
            System.out.println("___AA___ 3");
            if (in != null) {
                try {
                    System.out.println("___AA___ 4");
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public abstract void getIp(String ip);
}
