/*
 * Plain record of a location whose public fields start empty or 0.
 */
package com.norvenex.models;

public class Location {

    public String locationId="";
    public String locationName="";
    public int locationStatus=0;
    public String deviceKey="";
    public String countryCode="";
}
