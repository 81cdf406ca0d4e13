/*
 * Holds one customer display row: id, name, IP address and an is_enable int flag, as public fields
 * with getters. Only is_enable has a setter; the other fields change after construction only when
 * the public fields are written directly.
 */
package com.norvenex.adapter;

/**
 * One Wi-Fi customer display (CustomerDisplay table).
 */
public class CustomerDisplayAdapter {
    public int id;
    public String name;
    public String ip;
    public int is_enable;

    public CustomerDisplayAdapter() {
    }

    public CustomerDisplayAdapter(int id, String name, String ip, int is_enable) {
        this.id = id;
        this.name = name;
        this.ip = ip;
        this.is_enable = is_enable;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public int getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(int is_enable) {
        this.is_enable = is_enable;
    }
}
