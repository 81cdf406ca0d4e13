/*
 * Carries one product line of a transfer: transfer id, product name and code, source and
 * destination stock, quantity moved, audit fields, and two list-row flags.
 */
package com.norvenex.models;

public class TOGItem {

    public String id;
    public long saveTime;
    public String transferId;
    public String productName;
    public String productCode;
    public double currentStock;
    public double destinationStock;
    public double transferQty;
    public double sourceQty;
    public double toLocationCurrentInHand ;
    public boolean checkBoxVisible;
    public boolean isSelect;
    public String createUser;
    public String createDate;
    public String lastUpdate;

    /**
     * Defaults all strings to empty, every quantity and saveTime to zero, and both flags to false.
     */
    public TOGItem() {
        id = "";
        saveTime = 0;
        transferId = "";
        productName = "";
        productCode = "";
        currentStock = 0;
        destinationStock = 0;
        transferQty = 0;
        sourceQty = 0;
        toLocationCurrentInHand =0;
        checkBoxVisible = false;
        isSelect = false;
        createUser = "";
        createDate = "";
        lastUpdate = "";
    }

}
