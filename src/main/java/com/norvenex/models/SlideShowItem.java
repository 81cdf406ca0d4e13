/*
 * One slide of a slideshow: an integer image id plus header and body text, set and read through
 * plain accessors with no checks.
 */
package com.norvenex.models;

public class SlideShowItem {
    private int imageID;
    private String header = "";
    private String body = "";

    public int getImageID() {
        return imageID;
    }

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
