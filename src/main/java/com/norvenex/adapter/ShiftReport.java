/*
 * Plain holder for one shift report's id, dates, user and text.
 */
package com.norvenex.adapter;

public class ShiftReport {
    public int id;
    public String shift_id = "";
    public String start_date = "";
    public String end_date = "";
    public String user = "";
    public String report = "";
}
