/*
 * Public record of an id, a title and an int status, starting empty and 0.
 */
package com.norvenex.models;

public class Feature {

    public String featureId;
    public String title;
    public int status;
    public Feature() {
        this.featureId = "";
        this.title = "";
        this.status = 0;
    }
}
