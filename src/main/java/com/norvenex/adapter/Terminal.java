/*
 * Plain holder for a terminal's settings; its public fields start as empty strings and zero, so an
 * unset field reads as "" rather than null.
 */
package com.norvenex.adapter;

public class Terminal {
    public String terminal_id = "";
    public String terminal_name = "";
    public String download_url = "";
    public String backup_time = "";
    public String file_type = "";
    public String app_type = "";
    public String current_app_version = "";
    /**
     * locationId and appRegistered have no accessors here, so they are read and written through
     * the public fields directly.
     */
    public String locationId = "";
    public int appRegistered = 0;

    public String getTerminal_id() {
        return terminal_id;
    }

    /**
     * Setters store whatever they are given, including null, which replaces the empty-string
     * default.
     */
    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getTerminal_name() {
        return terminal_name;
    }

    public void setTerminal_name(String terminal_name) {
        this.terminal_name = terminal_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getBackup_time() {
        return backup_time;
    }

    public void setBackup_time(String backup_time) {
        this.backup_time = backup_time;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getCurrent_app_version() {
        return current_app_version;
    }

    public void setCurrent_app_version(String current_app_version) {
        this.current_app_version = current_app_version;
    }
}
