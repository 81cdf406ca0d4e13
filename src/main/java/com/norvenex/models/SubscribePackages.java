/*
 * Describes one package by type, activation key, date range and enable flag; a new instance has
 * empty strings and zero numbers.
 */
package com.norvenex.models;

public class SubscribePackages {
    public int packageType ;
    public String activationKey ;
    public String startDate ;
    public String endDate ;
    public int isEnable;

    public SubscribePackages() {
        packageType = 0;
        activationKey = "";
        startDate = "";
        endDate = "";
        isEnable = 0;
    }
}
