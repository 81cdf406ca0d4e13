/*
 * Holds one payment terminal's address, port, status, name, code and batch-close settings as
 * public fields; a new one starts at port 10009, status 1, empty strings.
 */
package com.norvenex.models;

public class PaxTerminal {
    public String ipAddress;
    public int port;
    public int status;
    public String terminalName;
    public String pgCode;
    public String batchCloseTime;
    public int batchCloseStatus;

    public PaxTerminal() {
        this.ipAddress = "";
        this.port = 10009;
        this.status = 1;
        this.terminalName = "";
        this.pgCode = "";
        this.batchCloseTime = "";
        this.batchCloseStatus = 0;
    }
}
