/*
 * Settings for a Pax payment terminal: pgCode, payment type, terminal name, IP address and port,
 * plus status and enable flags. Only pgCode and paymentType can be read back through this class.
 */
package com.norvenex.models;

public class PaxPaymentInfo {
    private String pgCode = "";
    private String paymentType = "";
    private String terminalName = "";
    /**
     * The address string and int port are stored without any checks on format or range.
     */
    private String ipAddress = "";
    private int port;
    private int status;
    private int isEnable;

    public String getPgCode() {
        return pgCode;
    }

    public void setPgCode(String pgCode) {
        this.pgCode = pgCode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
