/*
 * Public record of a group tied to a device id, with a status and a selection flag; fields start
 * empty, false or 0.
 */
package com.norvenex.models;

public class KOTGroup {

    public boolean isSelect;
    public String id, deviceId, groupId, groupName;
    public int status;

    public KOTGroup() {
        this.isSelect = false;
        this.id = "";
        this.deviceId = "";
        this.groupId = "";
        this.groupName = "";
        this.status = 0;
    }
}
