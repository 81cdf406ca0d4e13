/*
 * Parses and formats yyyy-MM-dd HH:mm:ss strings, splits a millisecond span into second, minute,
 * hour, day and year parts, and measures how much of one clock hour a cell's reservations cover.
 * The reservation method turns the hour into start and end strings and parses them. It then folds
 * each overlapping reservation from DataBase into a start and an end value. Each method builds its
 * own formatter, so calls share no state.
 */
package com.norvenex.util;

import android.util.Log;

import com.norvenex.DTOs.CellReservedTimeDTO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TimeUtility {

    public final static String STANDARD_DATE_FORMAT_STRING = "yyyy-MM-dd";
    public final static String STANDARD_DATE_TIME_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss";

    /**
     * Returns end minus start in milliseconds, so 10:00:00 to 10:30:00 on one day gives 1,800,000.
     * If either string fails to parse, the error is logged and 0 is returned.
     */
    public static long getTimeDifference(String start, String end) {
        DateFormat df = new SimpleDateFormat(STANDARD_DATE_TIME_FORMAT_STRING, Locale.ENGLISH);
        long outputTime = 0;
        Date startDate;
        Date endDate;
        try {
            startDate = df.parse(start);
            endDate = df.parse(end);

            long endTime = endDate.getTime();
            long startTime = startDate.getTime();
            outputTime = endTime - startTime;
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("getTimeDifference", e.getMessage());

        }
        return outputTime;
    }
    public static long getTimeDifference(Date start, Date end) {

        long endTime = end.getTime();
        long startTime = start.getTime();
        long outputTime = endTime - startTime;
        return outputTime;
    }

    /**
     * Seconds part of a span: 3,723,000 ms is 3,723 s, and % 60 leaves 3. The next two methods
     * read the same input as 2 minutes and 1 hour. Negative input gives negative parts, because
     * Java's % keeps the sign.
     */
    public static long convertTimeToSeconds(long timeInMillis)
    {
        return timeInMillis / 1000 % 60;
    }

    public static long convertTimeToMinutes(long timeInMillis)
    {
        return timeInMillis / (1000 * 60) % 60;
    }

    public static long convertTimeToHours(long timeInMillis)
    {
        return timeInMillis / (1000 * 60 * 60) % 24;
    }

    public static long convertTimeToDays(long timeInMillis)
    {
        // Days modulo 365, which matches the year method below, since that method counts no leap
        // days.
        return timeInMillis / (1000 * 60 * 60 * 24 ) % 365;
    }

    public static long convertTimeToYears(long timeInMillis)
    {
        // The 1000L makes the product a long, because 31,536,000,000 is beyond the int range.
        return timeInMillis / (1000L * 60 * 60 * 24 *365);
    }

    /**
     * Returns the covered minutes of the hour, 0 to 60, not a percentage. A non-numeric hour
     * throws NumberFormatException. List order matters: the first overlapping reservation fixes
     * the start, and later ones only move the end.
     */
    public static int calculateTimeReservedPercentage(String currentHourOfDay, String currentFormattedDate, String cell_id, DataBase dataBase) {


        ArrayList<CellReservedTimeDTO> reservedTimeList = dataBase.getCellReservedTimeListToCalculate(currentHourOfDay, currentFormattedDate, cell_id);

        int currentHourInt = Integer.parseInt(currentHourOfDay);
        int nextHourInt = currentHourInt + 1;

        String nextHour = String.valueOf(nextHourInt);
        String currentHour = currentHourOfDay;

        // Pads to the two digits of HH, so hour 9 gives 09 and 10. For hour 23 the end string
        // holds 24, which SimpleDateFormat's default lenient parsing rolls over to midnight of the
        // next day.
        if (currentHour.length() == 1) {
            currentHour = "0" + currentHour;
        }

        if (nextHour.length() == 1) {
            nextHour = "0" + nextHour;
        }


        String searchingCellTimeRangeStart = currentFormattedDate + " " + currentHour + ":" + "00:00";
        String searchingCellTimeRangeEnd = currentFormattedDate + " " + nextHour + ":" + "00:00";
        long toMilliSeconds = 0;
        long fromMilliSeconds = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat(STANDARD_DATE_TIME_FORMAT_STRING);
            Date searchingStartTime = format.parse(searchingCellTimeRangeStart);
            Date searchingEndTime = format.parse(searchingCellTimeRangeEnd);
            int index = 0;



            for (CellReservedTimeDTO cellReservedTime : reservedTimeList) {

                Date reservedStartDate = cellReservedTime.getStartDateTimeDateObj();
                Date reservedEndDate = cellReservedTime.getEndDateTimeDateObj();

                // A reservation covering the whole hour returns 60 at once, whatever earlier
                // reservations added.
                if (searchingStartTime.getTime() >= reservedStartDate.getTime() && searchingEndTime.getTime() <= reservedEndDate.getTime()) {
                    return 60;
                }

                // Matches reservations whose start or end lies strictly inside the hour, with &&
                // binding tighter than ||. One starting exactly at the hour start still matches
                // through its end. Ones wholly outside the hour are skipped and do not advance
                // index.
                if (reservedStartDate.getTime() > searchingStartTime.getTime() && reservedStartDate.getTime() < searchingEndTime.getTime() || reservedEndDate.getTime() > searchingStartTime.getTime() && reservedEndDate.getTime() < searchingEndTime.getTime()) {
                    // index advances only for matching reservations. This branch therefore runs
                    // for the first reservation that matches.
                    if (index == 0) {

                        // Clips the reservation to the hour, so 9:50 to 10:20 in hour 10 gives
                        // from 10:00 and to 10:20.
                        fromMilliSeconds = Math.max(cellReservedTime.getStartDateTimeDateObj().getTime(), searchingStartTime.getTime());
                        toMilliSeconds = Math.min(cellReservedTime.getEndDateTimeDateObj().getTime(), searchingEndTime.getTime());


                    } else {

                        long currentStartDate = Math.max(cellReservedTime.getStartDateTimeDateObj().getTime(), searchingStartTime.getTime());
                        long currentEndDate = Math.min(cellReservedTime.getEndDateTimeDateObj().getTime(), searchingEndTime.getTime());

                        if (fromMilliSeconds > searchingStartTime.getTime() && toMilliSeconds > searchingEndTime.getTime()) {
                            return 60;
                        }

                        // Overlap case: the steps below reduce to toMilliSeconds = currentEndDate.
                        // With from 10:00, to 10:20 and a 10:10 to 10:30 reservation, the result
                        // is 30 minutes.
                        if (toMilliSeconds > currentStartDate && toMilliSeconds < currentEndDate) {
                            long restOfTheTimeOfTheHour = currentEndDate - currentStartDate;
                            long timeDifferenceOfThisReservation = toMilliSeconds - currentStartDate;
                            long timeLeftAfterSubtractingReservationTime = restOfTheTimeOfTheHour - timeDifferenceOfThisReservation;
                            long reservedTime = toMilliSeconds - fromMilliSeconds;
                            toMilliSeconds = timeLeftAfterSubtractingReservationTime + reservedTime;
                            long totalTimeOfReservations = toMilliSeconds + fromMilliSeconds;
                            toMilliSeconds = totalTimeOfReservations;


                        } else if (toMilliSeconds < currentStartDate) {

                            long timeAfterLastReservation = toMilliSeconds - fromMilliSeconds;
                            long timeBeforeCurrentReservation = currentEndDate - currentStartDate;
                            toMilliSeconds = timeAfterLastReservation + timeBeforeCurrentReservation;
                            long newFromTime = fromMilliSeconds;
                            long totalTimeOfReservations = toMilliSeconds + newFromTime;
                            toMilliSeconds = totalTimeOfReservations;


                        } else if (toMilliSeconds == currentStartDate) {

                            long timeAfterLastReservation = currentEndDate - fromMilliSeconds;
                            long newFromTime = fromMilliSeconds;
                            long totalTimeOfReservations = timeAfterLastReservation + newFromTime;
                            toMilliSeconds = totalTimeOfReservations;



                        }


                    }
                    index++;
                }



            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The span in minutes, at most 60, so reservations that together fill the hour give 60. If
        // parsing fails, the result comes from whatever values were set before the exception.
        return (int) Math.min(60, (toMilliSeconds - fromMilliSeconds) / (1000 * 60));

    }


    public static String getCurrentDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(STANDARD_DATE_TIME_FORMAT_STRING, Locale.ENGLISH);
        return dateFormat.format(new Date());
    }

    public static String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(STANDARD_DATE_FORMAT_STRING, Locale.ENGLISH);
        return dateFormat.format(new Date());
    }
}
