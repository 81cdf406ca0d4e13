/*
 * Tracks the upload state of a single record, found by its data type and key, as one of the
 * integer codes declared at the top.
 */
package com.norvenex.models;

public class DataSyncStatus {
    /**
     * The codes run from 0 to 3, and a new instance reads as NEW_RECORD because an int field
     * starts at 0; setUploadStatus accepts any int without checking it.
     */
    public static final int NEW_RECORD = 0;
    public static final int UPLOAD_FINISHED_RECORD = 1;
    public static final int UPLOAD_FAILED_RECORD = 2;
    public static final int UPLOADING_RECORD = 3;

    private String dataType = "";
    private String key = "";
    private int uploadStatus;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
