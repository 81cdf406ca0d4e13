/*
 * Holds one add-on in fields that other classes in this package, such as AddonListAdapter2, read
 * directly. Some constructors take invoice fields such as invoiceNumber and originalLineNo; others
 * take display fields such as name and img_path. Each constructor sets only its own subset, and
 * the rest keep their declared defaults: empty strings for code, name, cost and img_path, "admin"
 * for user, 1 for addon_qty and the quantities, and 0 for id, status and the integer flags. A
 * wrapper object is built on first request and then cached on the instance.
 */
package com.norvenex.adapter;

import com.norvenex.wrappers.AddonsWrapper;

public class Addons {
    int id;
    /**
     * AddonListAdapter2 matches selections on code. The constructors that take no code leave it
     * empty, so all such add-ons share the code "" when matched.
     */
    String code = "";
    String name = "";
    double price = 0;
    String cost = "";
    String img_path = "";

    String dateTime = "";
    String user = "admin";
    String invoiceNumber = "";
    /**
     * Unlike qty and itemQty, this is a boxed Double, so it holds null when a caller passes null
     * to a constructor or setter.
     */
    Double addon_qty = 1.0;
    String group_id = "";
    private AddonsWrapper addonsWrapper;
    int status;
    /**
     * terminal_id, centralized_unique_id and originalLineNo have no initializer and stay null
     * until set.
     */
    String terminal_id;
    String centralized_unique_id;
    public String originalLineNo;
    /**
     * qty is public and separate from both addon_qty and the private itemQty. Each starts at 1 and
     * has its own accessors.
     */
    public double qty = 1;
    private double itemQty = 1;
    String licenseKey = "";
    int isBackup = 0;
    private int isRestructuring;
    public String locationID = "";
    public String originalLicenseKey = "";
    private int versionCode;
    public int billType;

    public Addons() {

    }


    /**
     * Sets status and user, but not name, img_path or group_id.
     */
    public Addons(int id, String code, Double price, String cost, String invoiceNumber, String originalLineNo, String dateTime, int status, String user, Double addon_qty) {
        this.id = id;
        this.code = code;
        this.invoiceNumber = invoiceNumber;
        this.price = price;
        this.cost = cost;
        this.originalLineNo = originalLineNo;
        this.dateTime = dateTime;
        this.user = user;
        this.status = status;
        this.addon_qty = addon_qty;
    }

    /**
     * The only constructor that sets group_id. Status stays 0 and user stays "admin".
     */
    public Addons(int id, String code, Double price, String cost, String invoiceNumber, String originalLineNo, String dateTime, Double addon_qty, String group_id) {
        this.id = id;
        this.code = code;
        this.invoiceNumber = invoiceNumber;
        this.price = price;
        this.cost = cost;
        this.originalLineNo = originalLineNo;
        this.dateTime = dateTime;
        this.addon_qty = addon_qty;
        this.group_id = group_id;
    }


    /**
     * Sets the display fields, name and img_path included, but no invoice fields.
     */
    public Addons(int id, String code, String name, Double price, String cost, int status, String img_path, String dateTime, String user) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.price = price;
        this.cost = cost;
        this.status = status;
        this.img_path = img_path;
        this.dateTime = dateTime;
        this.user = user;
    }

    /**
     * Leaves status at 0, user at "admin" and dateTime empty.
     */
    public Addons(int id, String code, String name, Double price, String cost,  String img_path) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.price = price;
        this.img_path = img_path;
        this.cost = cost;
    }

    /**
     * Sets the invoice fields plus name. group_id, status and img_path keep their defaults.
     */
    public Addons(int id, String code, String name, Double price, String cost, String invoiceNumber, String originalLineNo, String dateTime, Double addon_qty) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.invoiceNumber = invoiceNumber;
        this.price = price;
        this.cost = cost;
        this.originalLineNo = originalLineNo;
        this.dateTime = dateTime;
        this.addon_qty = addon_qty;
    }

    /**
     * Sets only name and price, so code stays empty.
     */
    public Addons(String name, Double price) {
        this.name = name;
        this.price = price;
    }

    public Addons(String name, Double price, Double addon_qty, String cost) {
        this.name = name;
        this.price = price;
        this.addon_qty = addon_qty;
        this.cost = cost;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boxes the primitive price field on each call.
     */
    public Double getPrice() {
        return price;
    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException. A primitive
     * argument selects the double overload below instead.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public Double getAddon_qty() {
        return addon_qty;
    }

    public void setAddon_qty(Double addon_qty) {
        this.addon_qty = addon_qty;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getCentralized_unique_id() {
        return centralized_unique_id;
    }

    public void setCentralized_unique_id(String centralized_unique_id) {
        this.centralized_unique_id = centralized_unique_id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public String getOriginalLineNo() {
        return originalLineNo;
    }

    public void setOriginalLineNo(String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }

    public String getOriginalLicenseKey() {
        return originalLicenseKey;
    }

    public void setOriginalLicenseKey(String originalLicenseKey) {
        this.originalLicenseKey = originalLicenseKey;
    }

    /**
     * Creates a wrapper around this instance on the first call and returns that same wrapper
     * afterwards, unless setAddonsWrapper replaces it.
     */
    public AddonsWrapper getAddonsWrapper() {

        if(addonsWrapper == null) {
            addonsWrapper  = new AddonsWrapper(this);
        }

        return addonsWrapper;
    }

    /**
     * Passing null makes the next getAddonsWrapper call build a fresh wrapper.
     */
    public void setAddonsWrapper(AddonsWrapper addonsWrapper) {
        this.addonsWrapper = addonsWrapper;
    }

    public int getIsRestructuring() {
        return isRestructuring;
    }

    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public double getItemQty() {
        return itemQty;
    }

    public void setItemQty(double itemQty) {
        this.itemQty = itemQty;
    }
}
