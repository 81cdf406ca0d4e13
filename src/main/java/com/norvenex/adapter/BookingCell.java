/*
 * Public-field state for one booking cell, located by empIndex and hourIndex. Its lists start
 * empty rather than null, while the two Date bounds stay null until a caller sets them.
 */
package com.norvenex.adapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookingCell {

    public int status = 0;
    public List<String> durationList = new ArrayList<>();
    public List<String> endDateTime = new ArrayList<>();
    public List<String> startDateTime = new ArrayList<>();
    public List<String> displayStartTime = new ArrayList<>();
    public List<String> displayEndTime = new ArrayList<>();
    public Date cellStartDateTimeObj;
    public Date cellEndDateTimeObj;
    public int empIndex = 0;
    public int hourIndex = 0;
    public String hour = "";
    public String empId = "";
    public boolean isBooking = false;
    public String endDateTimeStr = "";
    public String startDateTimeStr = "";
    public String duration = "";
    public String mainInvoiceNumber = "";
}
