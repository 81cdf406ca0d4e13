/*
 * Holds a titled, ordered product entry with a data type, product type and enable flag.
 */
package com.norvenex.models;

public class SubscribeProductData {
    public int dataType;
    public String titleName;
    public String titleDesc;
    public String productType;
    public int orderNo;
    public int isEnable;

    public SubscribeProductData() {
        dataType = 0;
        titleName = "";
        titleDesc = "";
        // productType is the only field with a non-empty default, "ADDON".
        productType = "ADDON";
        orderNo = 0;
        isEnable = 0;
    }
}
