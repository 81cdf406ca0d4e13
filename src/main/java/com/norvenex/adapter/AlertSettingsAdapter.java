/*
 * Holds one alert setting: an ID, an event name, an integer status and a time string. All four are
 * set together in the constructor, changed through setters, and never validated.
 */
package com.norvenex.adapter;

public class AlertSettingsAdapter {

    int ID;
    String Event;
    int Status;
    String Time;

    public AlertSettingsAdapter(int ID, String event,int status , String time) {
        this.ID = ID;
        Event = event;
        Status = status;
        Time = time;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getEvent() {
        return Event;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
