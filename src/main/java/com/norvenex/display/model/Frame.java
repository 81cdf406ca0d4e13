/*
 * Describes one rectangular region of a display template and the queue of advertisements it shows,
 * along with the image and video views that render them. Position and size start in template
 * coordinates and can be rescaled to a device resolution. A new queue is staged in temp and
 * swapped in by repaceAds. A single decrypted ad id is tracked alongside the queue and is cleared
 * when that ad is no longer in it.
 */
package com.norvenex.display.model;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.norvenex.display.DisplayActivity;
import com.norvenex.display.adapter.AdvertisementAdapter;
import com.norvenex.util.DataBase;

import java.util.ArrayList;

public class Frame {

    /**
     * Live queue shown by the frame; setAds turns null into an empty list, and repaceAds replaces
     * it with temp.
     */
    ArrayList<AdvertisementAdapter> ads= new ArrayList<>();
    /**
     * Staging list for the next queue; after repaceAds both fields refer to this same list object
     * until setTemp is called again.
     */
    ArrayList<AdvertisementAdapter> temp=new ArrayList<>();
    ImageView imageview;
    VideoView myVideoView;
    String id;
    int width;
    int height;
    int x;
    int y;
    String frameType="dynamic";
    String animation;
    int screenWidth;
    int screenHieght;
    String TemplateId;

    int currrentImg=0;
    boolean isNewourStrted=false;

    /**
     * Id of the ad currently marked decrypted; the empty string means none is marked, and several
     * methods test for that value.
     */
    String decriptedAdId="";
    String previousAdId="";



    public Frame(String id, int width, int height, int x, int y) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.animation = "blur";
        // Template dimensions are read from the static fields once, at construction, and later
        // serve as divisors when rescaling, so they must be non-zero by then.
        this.screenHieght=DisplayActivity.templateHeight;
        this.screenWidth=DisplayActivity.templateWidth;
    }

    public void setSreenResolution(int new_width, int new_height){
        // Multiplying before dividing keeps integer truncation to a single step; e.g. width 960 in
        // a 1920-wide template scaled to 1280 gives 960*1280/1920 = 640. The fields are
        // overwritten, so a second call rescales the already scaled values (640 becomes 426).
        this.width=(this.width*new_width)/this.screenWidth;
        this.height=(this.height*new_height)/this.screenHieght;

        this.x=(this.x*new_width)/this.screenWidth;
        this.y=(this.y*new_height)/this.screenHieght;
        System.out.println(this.x+"bbbbb"+this.y+"vv"+this.height+"  "+this.width);
    }

    public void clearFrame(Context c){
        new DataBase(c);
        if(ads != null){
            this.ads.clear();
            for(int i=0; i<this.ads.size(); i++) {
            }
        }
        // Requires both views to be set and attached to a parent. The image view is detached only
        // while a decrypted id is set, while the video view is always detached.
        this.imageview.clearAnimation();
        if(!decriptedAdId.equals("")){
            ((ViewGroup)imageview.getParent()).removeView(imageview);
        }

        ((ViewGroup)myVideoView.getParent()).removeView(myVideoView);
    }

    public boolean isAddInQ(String add_id){
        if(ads != null){
            for(int i=0; i<this.ads.size(); i++){
                // Linear scan that stops at the first ad whose id equals add_id; an empty add_id
                // matches only an ad with an empty id.
                if(this.ads.get(i).getAdd_id().equals(add_id)){
                    System.out.println(this.ads.get(i).getAdd_id());
                    return true;
                }
            }
        }
        return false;
    }

    // Marks the next video ad after the given index (wrapping around) as the decrypted one.
    public void setDecriptedAdId(int index){
        // The start index itself is never examined, only the ads.size()-1 positions after it. For
        // example with [VIDEO, IMAGE, IMAGE] and index 0, positions 1 and 2 are checked, neither
        // is a video, and decriptedAdId keeps its old value. An empty queue changes nothing.
        if(ads.size() > 0) {
            index++;
            if(index == ads.size()){
                index = 0;
            }
            for(int i = 1; i < ads.size(); i++){
                if(index >= ads.size()){
                    index = 0;
                }
                if(ads.get(index).getType().equals("VIDEO")){
                    decriptedAdId =  ads.get(index).getAdd_id();
                   ads.get(index).getFile_path();
                    break;
                }
                index++;
            }
        }
    }

    /**
     * The id is assigned only when no decrypted id is set yet.
     */
    public void initialDecriptedAdId(int index){
           // The index is read before the emptiness test, so it must be valid even when an id is
           // already set.
           String ads_id = ads.get(index).getAdd_id();
           if (decriptedAdId.equals("")) {
               decriptedAdId = ads_id;
           }
    }

    public boolean isDecripted(int index){
        // index must be inside the queue; the result is true only when that ad's id equals the
        // marked id.
        if(ads.get(index).getAdd_id().equals(decriptedAdId)){
            return true;
        }
        return false;
    }

    public void removeDcriptedAdId(){
        // Drops the mark once its ad has left the queue.
        if(!isAddInQ(decriptedAdId)){
            decriptedAdId ="";
        }
    }

    public void repaceAds(DataBase dbh){
        ArrayList<AdvertisementAdapter> old_ads = this.ads;
        if(old_ads != null){
            for(int i=0; i<old_ads.size(); i++) {
            }
        }
        // The queue becomes the staged list itself, not a copy.
        this.ads = temp;

        if(this.ads != null){
            for(int i=0; i<this.ads.size(); i++){
            }
        }

        // Same check as removeDcriptedAdId, run against the new queue so the mark does not refer
        // to an ad that was swapped out.
        if(!isAddInQ(decriptedAdId)){
        decriptedAdId ="";

        }
    }

    public ArrayList<AdvertisementAdapter> getAds() {
        // Returns the live list, so callers that modify it change the frame's queue.
        return ads;
    }



    public void setAds(ArrayList<AdvertisementAdapter> ads) {
        this.ads= ads;
        // Ensures ads is non-null after this call, which the index-based methods rely on.
        if(this.ads == null){
            this.ads= new ArrayList<>();
        }

    }

    public ImageView getImageview() {
        return imageview;
    }

    public void setImageview(ImageView imageview) {
        this.imageview = imageview;
    }

    public VideoView getMyVideoView() {
        return myVideoView;
    }

    public void setMyVideoView(VideoView myVideoView) {
        this.myVideoView = myVideoView;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getFrameType() {
        return frameType;
    }

    public void setFrameType(String frameType) {
        this.frameType = frameType;
    }

    public ArrayList<AdvertisementAdapter> getTemp() {
        return temp;
    }

    public void setTemp(ArrayList<AdvertisementAdapter> temp) {
        this.temp = temp;
    }

    public int getCurrrentImg() {
        return currrentImg;
    }

    public void setCurrrentImg(int currrentImg) {
        this.currrentImg = currrentImg;
    }

    public boolean isNewourStrted() {
        return isNewourStrted;
    }

    public void setNewourStrted(boolean newourStrted) {
        isNewourStrted = newourStrted;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHieght() {
        return screenHieght;
    }

    public void setScreenHieght(int screenHieght) {
        this.screenHieght = screenHieght;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getDecriptedAdId() {
        return decriptedAdId;
    }

    public String getPreviousAdId() {
        return previousAdId;
    }

    public void setPreviousAdId(String previousAdId) {
        this.previousAdId = previousAdId;
    }

    public void setDecriptedAdId(String decriptedAdId) {
        this.decriptedAdId = decriptedAdId;
    }
}
