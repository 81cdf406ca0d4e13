/*
 * Holds one user's account fields and discount limits as plain state, with no checks. Only the
 * three discount values and userName can be read back here; the other fields are set but have no
 * getter in this class. String fields start as "" so an unset one reads as empty, not null.
 */
package com.norvenex.models;

public class User {
    /**
     * Stored as an int exactly as set; this class gives no meaning to particular values.
     */
    private int discountEnable;
    /**
     * Both limits stay 0.0 until set, and nothing here compares them.
     */
    private double maxDiscountValue;
    private double maxDiscountPercentage;
    private String userName = "";
    private int id;
    private String name = "";
    private String userType = "";
    private String password = "";
    private String userEmail = "";
    private String pin = "";

    public int getDiscountEnable() {
        return discountEnable;
    }

    public void setDiscountEnable(int discountEnable) {
        this.discountEnable = discountEnable;
    }

    public double getMaxDiscountValue() {
        return maxDiscountValue;
    }

    public void setMaxDiscountValue(double maxDiscountValue) {
        this.maxDiscountValue = maxDiscountValue;
    }

    public double getMaxDiscountPercentage() {
        return maxDiscountPercentage;
    }

    public void setMaxDiscountPercentage(double maxDiscountPercentage) {
        this.maxDiscountPercentage = maxDiscountPercentage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
