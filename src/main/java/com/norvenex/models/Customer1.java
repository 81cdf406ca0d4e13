/*
 * Holds one customer's details as plain fields with getters and setters. These cover name, code,
 * business and company names, contact details, address, notes, birthday, credit limit, outstanding
 * amount, loyalty program, status and points, image and the attach-to-shop flag. Text fields start
 * as "" and numbers as 0, so an object nobody filled in never returns null. Only the last-name
 * setter maps null to "". The other setters store whatever they are given.
 */
package com.norvenex.models;

public class Customer1 {
    /**
     * A double, unlike creditLimit, which is kept as text.
     */
    private double customerOutstanding;
    private String loyaltyProgram = "";
    private int loyaltyStatus;
    private String customerId = "";
    private String customerFirstName = "";
    private String customerLastName = "";
    private String customerCode = "";
    private String customerBusinessName = "";
    private String notes = "";
    private String companyName = "";
    private String address = "";
    private String phone = "";
    private String email = "";
    /**
     * Separate from totalLoyaltyPoint, and each is set on its own. Nothing here keeps them
     * consistent.
     */
    private double loyaltyPoint;
    private double totalLoyaltyPoint;
    /**
     * Kept as a String, so callers must parse it before comparing it with the outstanding amount.
     */
    private String creditLimit = "";
    private String city = "";
    private String region = "";
    private String postalCode = "";
    private String country = "";
    /**
     * No setter is declared, so getImage returns "" for every instance.
     */
    private String image = "";
    private String customerBirthday = "";
    /**
     * An int flag that reads 0 until it is set.
     */
    private int customerAttachToShop;

    public double getCustomerOutstanding() {
        return customerOutstanding;
    }

    public void setCustomerOutstanding(double customerOutstanding) {
        this.customerOutstanding = customerOutstanding;
    }

    public String getLoyaltyProgram() {
        return loyaltyProgram;
    }

    public void setLoyaltyProgram(String loyaltyProgram) {
        this.loyaltyProgram = loyaltyProgram;
    }

    public int getLoyaltyStatus() {
        return loyaltyStatus;
    }

    public void setLoyaltyStatus(int loyaltyStatus) {
        this.loyaltyStatus = loyaltyStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        // Stores null as given. Unlike setCustomerLastName, the other String setters can make
        // their getters return null.
        this.customerId = customerId;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    /** Its readers call isEmpty() on it: a customer stored without a last name (the walk-in COM1) reads "". */
    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName == null ? "" : customerLastName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerBusinessName() {
        return customerBusinessName;
    }

    public void setCustomerBusinessName(String customerBusinessName) {
        this.customerBusinessName = customerBusinessName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getLoyaltyPoint() {
        return loyaltyPoint;
    }

    public void setLoyaltyPoint(double loyaltyPoint) {
        this.loyaltyPoint = loyaltyPoint;
    }

    public double getTotalLoyaltyPoint() {
        return totalLoyaltyPoint;
    }

    public void setTotalLoyaltyPoint(double totalLoyaltyPoint) {
        this.totalLoyaltyPoint = totalLoyaltyPoint;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getImage() {
        return image;
    }

    public String getCustomerBirthday() {
        return customerBirthday;
    }

    public void setCustomerBirthday(String customerBirthday) {
        this.customerBirthday = customerBirthday;
    }

    public int getCustomerAttachToShop() {
        return customerAttachToShop;
    }

    public void setCustomerAttachToShop(int customerAttachToShop) {
        this.customerAttachToShop = customerAttachToShop;
    }
}
