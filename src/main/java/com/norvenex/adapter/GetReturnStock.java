/*
 * Holds one stock-return or transfer record as a mutable value object whose only behaviour is
 * field access. Four constructors fill different subsets of the fields. Anything a chosen
 * constructor skips stays null until a setter assigns it. Quantity and loss are boxed Doubles,
 * while cost and unit value are kept as text, so readers must handle null and do any parsing
 * themselves.
 */
package com.norvenex.adapter;

public class GetReturnStock{
    /**
     * All fields are package-private, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String id = null;
    String returnCode = null;
    String returnProductName = null;
    /**
     * Boxed rather than primitive, so a record built by the three-argument constructor reports
     * null here. Unboxing that null into double arithmetic throws NullPointerException.
     */
    Double returnQTY = null;
    String returnUnitValue = null;
    String returnSupplierID = null;
    String cost = null;
    Double loss = null;
    String date = null;
    String ReturnType = null;
    String TargetLocation = null;
    /**
     * Like reson and exp_date, this has no initializer, but as an object field it still starts as
     * null.
     */
    String TargetLocationKey;
    String TransferId = null;
    String User = null;
    String reson;
    String exp_date;

    /**
     * Fills the item-level fields only. The id, return type, location, transfer id, user, reason,
     * location key and expiry date remain null.
     */
    public GetReturnStock( String returnCode, String returnProductName, Double returnQTY, String returnUnitValue, String returnSupplierID, String cost, Double loss, String date) {
        this.returnCode = returnCode;
        this.returnProductName = returnProductName;
        this.returnQTY = returnQTY;
        this.returnUnitValue = returnUnitValue;
        this.returnSupplierID = returnSupplierID;
        this.cost = cost;
        this.loss = loss;
        this.date = date;
    }

    /**
     * Builds a header-style record that carries only target location, date and transfer id. Every
     * quantity, cost, supplier and product field stays null.
     */
    public GetReturnStock( String TargetLocation, String date , String transferId ) {
        this.TargetLocation = TargetLocation;
        this.date = date;
        this.TransferId = transferId;
    }


    /**
     * Sets the reason but not TargetLocationKey or exp_date. The fifteen-argument constructor
     * below does the reverse, so no single constructor populates all three.
     */
    public GetReturnStock(String id, String returnCode, String returnProductName, Double returnQTY, String returnUnitValue, String returnSupplierID, String cost, Double loss, String date, String returnType, String targetLocation, String transferId , String user, String reson) {
        this.id = id;
        this.returnCode = returnCode;
        this.returnProductName = returnProductName;
        this.returnQTY = returnQTY;
        this.returnUnitValue = returnUnitValue;
        this.returnSupplierID = returnSupplierID;
        this.cost = cost;
        this.loss = loss;
        this.date = date;
        this.ReturnType = returnType;
        this.TargetLocation = targetLocation;
        this.TransferId = transferId;
        this.User = user;
        this.reson = reson;
    }

    /**
     * Shares its first thirteen parameters, in the same order, with the constructor above. It then
     * takes the location key and expiry date instead of a reason, so reson stays null here.
     */
    public GetReturnStock(String id, String returnCode, String returnProductName, Double returnQTY, String returnUnitValue, String returnSupplierID, String cost, Double loss, String date, String returnType, String targetLocation, String transferId , String user, String TargetLocationKey, String exp_date) {
        this.id = id;
        this.returnCode = returnCode;
        this.returnProductName = returnProductName;
        this.returnQTY = returnQTY;
        this.returnUnitValue = returnUnitValue;
        this.returnSupplierID = returnSupplierID;
        this.cost = cost;
        this.loss = loss;
        this.date = date;
        this.ReturnType = returnType;
        this.TargetLocation = targetLocation;
        this.TransferId = transferId;
        this.User = user;
        this.TargetLocationKey = TargetLocationKey;
        this.exp_date = exp_date;
    }
    public String getId() {
        return id;
    }

    public void setId(String ST_ID) {
        this.id = ST_ID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getloss() {
        return loss;
    }

    public void setloss(Double loss) {
        this.loss = loss;
    }

    public String getreturnCode() {
        return returnCode;
    }

    public void setreturnCode(String ST_Code) {
        this.returnCode = ST_Code;
    }

    public String getreturnProductName() {
        return returnProductName;
    }

    public void setreturnProductName(String returnProductName) {
        this.returnProductName = returnProductName;
    }

    public Double getreturnQTY() {
        return returnQTY;
    }

    public void setreturnQTY(Double returnQTY) {
        this.returnQTY = returnQTY;
    }

    public String getreturnUnitValue() {
        return returnUnitValue;
    }

    public void setreturnUnitValue(String returnUnitValue) {
        this.returnUnitValue = returnUnitValue;
    }

    public String getreturnSupplierID() {
        return returnSupplierID;
    }

    public void setreturnSupplierID(String returnSupplierID) {
        this.returnSupplierID = returnSupplierID;
    }

    public String getcost() {
        return cost;
    }

    public void setcost(String cost) {
        this.cost = cost;
    }

    public String getReturnType() {
        return ReturnType;
    }

    public void setReturnType(String returnType) {
        // Assigns through the capitalised field name. The parameter differs from it only in case,
        // so no this qualifier is needed to tell them apart.
        ReturnType = returnType;
    }

    public String getTargetLocation() {
        return TargetLocation;
    }

    public void setTargetLocation(String targetLocation) {
        TargetLocation = targetLocation;
    }

    public String getTransferId() {
        return TransferId;
    }

    public void setTransferId(String transferId) {
        TransferId = transferId;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public String getTargetLocationKey() {
        return TargetLocationKey;
    }

    public void setTargetLocationKey(String targetLocationKey) {
        TargetLocationKey = targetLocationKey;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }
}
