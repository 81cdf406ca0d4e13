/*
 * Holds a pickup person's details, with every field starting as an empty string rather than null.
 */
package com.norvenex.adapter;

public class PickupPerson {
    public String name = "";
    public String idType = "";
    public String idNumber = "";
    public String contactNumber = "";
    public String notes = "";
}
