/*
 * Plain data holder pairing an ad id with a media file path and an integer status; fields the
 * chosen constructor does not set stay null, and status defaults to 0.
 */
package com.norvenex.display.model;

public class Media {

    String id=null;
    String ad_id=null;
    String fill_path=null;
    int media_status=0;

    public Media(){

    }

    /**
     * Leaves id null and sets the status explicitly.
     */
    public Media(String ad_id, String fill_path,int media_status) {
        this.ad_id = ad_id;
        this.fill_path = fill_path;
        this.media_status=media_status;
    }



    /**
     * Sets the id but leaves media_status at its default of 0.
     */
    public  Media( String id, String ad_id, String fill_path){
        this.id=id;
        this.ad_id=ad_id;
        this.fill_path=fill_path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getFill_path() {
        return fill_path;
    }

    public void setFill_path(String fill_path) {
        this.fill_path = fill_path;
    }

    public int getMedia_status() {
        return media_status;
    }

    public void setMedia_status(int media_status) {
        this.media_status = media_status;
    }
}
