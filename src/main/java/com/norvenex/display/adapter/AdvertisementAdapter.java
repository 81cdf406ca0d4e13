package com.norvenex.display.adapter;

/**
 * One advertisement of a display frame: its id, the downloaded media file and the media type (e.g. VIDEO).
 */
public class AdvertisementAdapter {
    String add_id;
    String file_path;
    String type;

    public AdvertisementAdapter(String add_id, String file_path, String type) {
        this.add_id = add_id;
        this.file_path = file_path;
        this.type = type;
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
}
