/*
 * Holds one advertisement's fields as plain strings, set by the constructor and read back through
 * getters. The fields are package-private, so classes in the same package can still write them.
 */
package com.norvenex.display.adapter;

/**
 * One advertisement of a display frame: its id, the downloaded media file, the media type (e.g. VIDEO) and the hours it plays (start inclusive, end exclusive).
 */
public class AdvertisementAdapter {
    String add_id;
    String file_path;
    String type;
    String start_time;
    String end_time;

    /**
     * Stores the arguments exactly as given, with no null or format checks. The start and end
     * hours stay raw strings, so any parsing or comparison of them happens in the caller.
     */
    public AdvertisementAdapter(String add_id, String file_path, String type, String start_time, String end_time) {
        this.add_id = add_id;
        this.file_path = file_path;
        this.type = type;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public String getAdd_id() {
        return add_id;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getType() {
        return type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
