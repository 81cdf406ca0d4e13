/*
 * Pairs a location and customer id with an outstanding total, default 0.0.
 */
package com.norvenex.models;

public class LocationCredit {
    public String locationId="";
    public String customerId="";
    public  double totalOutstanding=0.0;
}
