/*
 * Holds one cashier user: id, name, username, password, user type, email, an enable flag and a
 * discount int. Every String starts empty rather than null, so an unset field reads as empty text.
 */
package com.norvenex.adapter;

public class GetCashierData {
    private String password = "";
    private String id = "";
    private String user_type = "";
    private String name = "";
    private String username = "";
    private String email = "";
    private int isEnable;
    private int discount;

    public GetCashierData() {
    }

    /**
     * Sets the id, name, username, enable flag and discount. Password, user type and email stay
     * empty until their setters run, and the enable flag and discount have no getters.
     */
    public GetCashierData(String id, String name, String username, int isEnable, int discount) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.isEnable = isEnable;
        this.discount = discount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
