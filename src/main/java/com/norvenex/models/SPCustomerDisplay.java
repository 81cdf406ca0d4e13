/*
 * Holds a customer display's IP address and name as plain strings; the IP is stored without any
 * format check.
 */
package com.norvenex.models;

public class SPCustomerDisplay {
    private String ip = "";
    private String name = "";

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }
}
