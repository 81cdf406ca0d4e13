/*
 * An add-on row for products with its table id, code and name, its price and cost held as text, an
 * image name, the creating date and user, a date-time stamp, and int flags for enabled, backup and
 * universal. Every value moves only through getters and setters, and no method computes anything.
 */
package com.norvenex.models;

public class ProductAddonModel {
    /**
     * Stays 0 until setTableId is called.
     */
    private int tableId;
    private String addonCode = "";
    private String addonName = "";
    /**
     * Price and cost are strings, so arithmetic needs parsing, and Double.parseDouble on the
     * default "" throws NumberFormatException.
     */
    private String addonPrice = "";
    private String addonCost = "";
    /**
     * The three flags are ints rather than booleans, so any value is stored; each reads 0 until
     * set.
     */
    private int isEnable;
    private int isBackup;
    private String imageName = "";
    /**
     * The creation date can be written here but not read back.
     */
    private String createDate = "";
    private String createUser = "";
    private String dateTime = "";
    private int isUniversal;

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getAddonCode() {
        return addonCode;
    }

    public void setAddonCode(String addonCode) {
        this.addonCode = addonCode;
    }

    public String getAddonName() {
        return addonName;
    }

    public void setAddonName(String addonName) {
        this.addonName = addonName;
    }

    public String getAddonPrice() {
        return addonPrice;
    }

    public void setAddonPrice(String addonPrice) {
        this.addonPrice = addonPrice;
    }

    public String getAddonCost() {
        return addonCost;
    }

    public void setAddonCost(String addonCost) {
        this.addonCost = addonCost;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getIsUniversal() {
        return isUniversal;
    }

    public void setIsUniversal(int isUniversal) {
        this.isUniversal = isUniversal;
    }
}
