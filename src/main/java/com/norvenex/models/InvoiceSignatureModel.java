/*
 * Mutable record linking an invoice to a stored signature image: the image's local path, URL and
 * backend name, customer and cashier details, an app key, and int flags for deletion, backup and
 * restructuring. Each field has a getter and a matching setter that assigns without checks.
 */
package com.norvenex.models;

public class InvoiceSignatureModel {

    /**
     * isRestructuring and versionCode are not set in the constructor, so they start at Java's
     * default 0, the same as the flags that are set there explicitly.
     */
    private int ID, invoiceDeleteFlag, isBackUp, isRestructuring, versionCode;
    private String dateTime, customerName, invoiceNumber, imagePath, imageURL, backendImageName, invoiceCashierName, appKey,CustomerID;

    /**
     * Every string field starts empty, so no getter returns null before its setter runs.
     */
    public InvoiceSignatureModel() {
        ID = 0;
        dateTime = "";
        customerName = "";
        imagePath = "";
        imageURL = "";
        backendImageName = "";
        invoiceCashierName = "";
        invoiceDeleteFlag = 0;
        isBackUp = 0;
        invoiceNumber = "";
        appKey = "";
        CustomerID = "";
    }

    public int getID() {
        return ID;
    }

    /**
     * ID is not generated here; it stays 0 until a caller assigns it.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCustomerName() {
        return customerName;
    }


    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getBackendImageName() {
        return backendImageName;
    }

    public void setBackendImageName(String backendImageName) {
        this.backendImageName = backendImageName;
    }

    public String getInvoiceCashierName() {
        return invoiceCashierName;
    }

    public void setInvoiceCashierName(String invoiceCashierName) {
        this.invoiceCashierName = invoiceCashierName;
    }

    public int getInvoiceDeleteFlag() {
        return invoiceDeleteFlag;
    }

    public void setInvoiceDeleteFlag(int invoiceDeleteFlag) {
        this.invoiceDeleteFlag = invoiceDeleteFlag;
    }

    /**
     * The flag is an int, not a boolean, and the setter passes it through unchanged, so any int
     * can be stored.
     */
    public int getIsBackUp() {
        return isBackUp;
    }

    public void setIsBackUp(int isBackUp) {
        this.isBackUp = isBackUp;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    /**
     * The field is spelled CustomerID and the parameter customerID, so the names differ by case
     * and the assignment needs no this qualifier.
     */
    public void setCustomerID(String customerID) {
        CustomerID = customerID;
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
}
