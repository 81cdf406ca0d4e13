/*
 * Holds a terminal's IP address, port, status code, name and pgCode; defaults are port 50000 and
 * status 1.
 */
package com.norvenex.models;

public class WalleeTerminal {
    public String ipAddress;
    public int port;
    public int status;
    public String terminalName;
    public String pgCode;

    public WalleeTerminal() {
        ipAddress = "";
        port = 50000;
        status = 1;
        terminalName = "";
        pgCode = "";
    }
}
