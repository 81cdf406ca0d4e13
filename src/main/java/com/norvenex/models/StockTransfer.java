/*
 * Holds one stock transfer's header as public fields: ids and number, shop, transfer and schedule
 * dates, type, note, status, linked grn id and number, source and destination locations, total
 * quantity and users.
 */
package com.norvenex.models;

public class StockTransfer {
    public String TOGId;
    public String TOGNumber;
    public String createUser;
    public String createDate;
    public String lastUpdate;
    public double transferTotalQty;
    public String shopName;
    public String shopId;
    public String transferDate;
    /**
     * isSchedule and transferStatus are integer codes, and both are 0 by default.
     */
    public int isSchedule;
    public String scheduleDate;
    public String transferTypeId;
    public String transferTypeName;
    public String transferNote;
    public int transferStatus;
    public String grnId;
    public String grnNumber;
    public String fromLocationId;
    public String fromLocationName;
    public String fromLocationAddress;
    public String toLocationId;
    public String toLocationName;
    public String toLocationAddress;
    public String masterUserName;

    /**
     * Every string starts empty and the total quantity starts at zero, so a new transfer has no
     * source, destination or grn set.
     */
    public StockTransfer() {
        TOGId = "";
        TOGNumber = "";
        createUser = "";
        createDate = "";
        lastUpdate = "";
        transferTotalQty = 0;
        shopName = "";
        shopId = "";
        transferDate = "";
        isSchedule = 0;
        scheduleDate = "";
        transferTypeId = "";
        transferTypeName = "";
        transferNote = "";
        transferStatus = 0;
        grnId = "";
        grnNumber = "";
        fromLocationId = "";
        fromLocationName = "";
        fromLocationAddress = "";
        toLocationId = "";
        toLocationName = "";
        toLocationAddress = "";
        masterUserName = "";
    }
}
