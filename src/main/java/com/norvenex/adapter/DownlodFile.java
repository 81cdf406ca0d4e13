/*
 * Mutable holder pairing a download url with its local path and file name.
 */
package com.norvenex.adapter;

public class DownlodFile {
    public String path;
    public String url;
    public String file_name;
}
