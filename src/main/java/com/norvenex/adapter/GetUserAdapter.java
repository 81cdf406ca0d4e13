/*
 * Holds one user account record. One of two constructors fills it, then plain getters and setters
 * read or change each field without checks.
 */
package com.norvenex.adapter;

public class GetUserAdapter {
    String id;
    String UserName;
    String Name;
    String UserType;
    String Password;
    int IsEnable;
    /**
     * discount is the only field with an initialiser, and the six-argument constructor leaves it
     * at 0. Only the ten-argument form sets discount, max_value, max_percentage and user_email.
     */
    int discount = 0;
    /**
     * max_value and max_percentage are Strings, so a caller comparing them with amounts must parse
     * them.
     */
    String  max_value;
    String max_percentage;
    String user_email;
    /**
     * No constructor sets pin, so getPin returns null until setPin runs.
     */
    String pin;

    /**
     * Sets the six basic fields. Password is stored exactly as passed, with no change made in this
     * class.
     */
    public GetUserAdapter(String id, String UserName, String Name, String UserType, String Password, int IsEnable) {
        this.id = id;
        this.UserName = UserName;
        this.Name = Name;
        this.UserType = UserType;
        this.Password = Password;
        this.IsEnable = IsEnable;
    }

    /**
     * Takes the same first six arguments in the same order, then discount, max_value,
     * max_percentage and user_email.
     */
    public GetUserAdapter(String id, String UserName, String Name, String UserType, String Password, int IsEnable,int discount,String  max_value,String max_percentage,String user_email) {
        this.id = id;
        this.UserName = UserName;
        this.Name = Name;
        this.UserType = UserType;
        this.Password = Password;
        this.IsEnable = IsEnable;
        this.discount = discount;
        this.max_value = max_value;
        this.max_percentage =max_percentage;
        this.user_email = user_email;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public int getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(int IsEnable) {
        this.IsEnable = IsEnable;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getMax_value() {
        return max_value;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

    public String getMax_percentage() {
        return max_percentage;
    }

    public void setMax_percentage(String max_percentage) {
        this.max_percentage = max_percentage;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
