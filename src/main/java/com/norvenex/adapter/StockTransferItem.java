/*
 * A plain data holder for one stock-transfer line: product name or code, quantity, return price, a
 * backup flag, and several ids. It has no logic; each of the four constructors fills a different
 * subset of fields and leaves the rest at their declared defaults.
 */
package com.norvenex.adapter;

public class StockTransferItem {
    /**
     * Fields a constructor does not set keep these defaults: Strings are null (st_id and
     * transferId have no initializer, so they are null too), Qty and return_price are 0.0, and
     * isBackup is 0.
     */
    String id=null;
    String st_id;
    String transferId;
    String target_location=null;
    String category=null;
    String code=null;
    /**
     * Boxed Double, so setQty can store null even though the field starts at 0.0.
     */
    Double Qty=0.0;
    Double return_price=0.0;
    String pname=null;
    int isBackup=0;

    /**
     * Sets name, quantity, price and backup flag; id, st_id, transferId, location, category and
     * code stay null.
     */
    public StockTransferItem( String pname,Double qty,Double return_price,int isBackup) {
        this.pname=pname;
        this.Qty=qty;
        this.return_price=return_price;
        this.isBackup=isBackup;
    }
    /**
     * Sets only st_id and quantity; return_price stays 0.0 and pname stays null.
     */
    public StockTransferItem(String st_id, Double qty) {
        this.st_id = st_id;
        this.Qty = qty;
    }
    /**
     * Sets the line id, st_id, quantity and transferId; return_price stays 0.0.
     */
    public StockTransferItem(String id, String st_id, Double qty, String transferId) {
    this.id = id;
    this.st_id = st_id;
    this.Qty = qty;
    this.transferId = transferId;
    }

    /**
     * Sets location details and price; st_id, transferId and pname stay null, and isBackup stays
     * 0.
     */
    public StockTransferItem(String id, String target_location, String category, String code, Double qty,Double return_price) {
        this.id = id;
        this.target_location = target_location;
        this.category = category;
        this.code = code;
        this.Qty = qty;
        this.return_price=return_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTarget_location() {
        return target_location;
    }

    public void setTarget_location(String target_location) {
        this.target_location = target_location;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double qty) {
        this.Qty = qty;
    }

    public Double getReturn_price() {
        return return_price;
    }

    public void setReturn_price(Double return_price) {
        this.return_price = return_price;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public String getSt_id() {
        return st_id;
    }

    public void setSt_id(String st_id) {
        this.st_id = st_id;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

}
