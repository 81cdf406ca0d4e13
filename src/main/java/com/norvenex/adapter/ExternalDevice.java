/*
 * Plain record for one configured external device, with isEnable kept as an int flag defaulting to
 * 0.
 */
package com.norvenex.adapter;

public class ExternalDevice {
    public int id = 0;
    public String deviceType = "";
    public String deviceId = "";
    public String connectionType = "";
    public String deviceName = "";
    public int isEnable = 0;
}
