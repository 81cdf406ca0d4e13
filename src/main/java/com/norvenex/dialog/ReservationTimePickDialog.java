/*
 * Lets the user pick a start minute within a booking cell's hour and a duration in days, hours and
 * minutes, then turns that choice into start and end date-times. onCreate reads the cell's hour
 * and its existing bookings, marks booked minutes in red on the minute picker, and sets the bounds
 * of the duration pickers. The confirm handler clamps the duration, builds a COTimeDTO and a list
 * of covered hours, and passes them to the abstract hooks a subclass implements. The current picks
 * are kept in single-element array fields that both listeners share. Back press does not cancel
 * the dialog; the cancel button and the confirm handler dismiss it.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norvenex.DTOs.COTimeDTO;
import com.norvenex.adapter.BookingCell;
import com.norvenex.util.Utility;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import dranetia.shreyans.R;

public abstract class ReservationTimePickDialog extends Dialog {

    /**
     * Minutes (0 to 59) of the cell's hour that existing bookings already occupy; a minute may
     * appear more than once when bookings overlap.
     */
    private final List<Integer> bookedTimeList = new ArrayList<>();

    private BookingCell cell;
    private int END_HOUR;
    private int durationF = 0;
    /**
     * The start minute within the hour; it stays 0 until the minute picker fires a change.
     */
    private final int[] startTimePick = {0};
    private final int[] durationHourTemp = {0};
    private final int[] durationMinutesTemp = {0};
    /**
     * The cell's start hour (0 to 23), copied from the parsed hour in onCreate and used by the
     * confirm handler.
     */
    private int finalTime1;
    private String dueDateTime;
    private String endDateTime;
    private String selectedDate;


    /**
     * END_HOUR is the upper hour used to bound the duration-hour picker. selectedDate is placed in
     * front of the formatted times to build the start and end date-times.
     */
    public ReservationTimePickDialog(Context context, BookingCell bookingCell, int END_HOUR, String selectedDate) {
        super(context);
        cell = bookingCell;
        this.END_HOUR = END_HOUR;
        this.selectedDate = selectedDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.time_duration_picker_dialog);
        setCancelable(false);


        TextView startHour = findViewById(R.id.start_time_hour);
        Button ok = findViewById(R.id.btnConfirm);
        TextView startFormat = findViewById(R.id.start_time_AMPM);
        NumberPicker pickStartTime = findViewById(R.id.minutes_picker);
        NumberPicker pickEndTimeDays = findViewById(R.id.pick_end_time_days);
        NumberPicker pickEndTimeHour = findViewById(R.id.pick_end_time_hour);
        NumberPicker pickEndTimeMinute = findViewById(R.id.pick_end_time_minutes);

        pickStartTime.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        pickEndTimeDays.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        pickEndTimeHour.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        pickEndTimeMinute.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        pickEndTimeDays.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());

        String format = "AM";
        int hour = 0;
        String start = "";

        try {
            // If cell.hour is not a number, hour stays 0 and the start is shown as 12 AM.
            hour = Integer.parseInt(cell.hour);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Converts the 24-hour value to a 12-hour label: 0 gives 12 AM, 1 to 11 stay AM, 12 gives
        // 12 PM, and 13 to 23 drop 12, so 15 becomes 3 PM.
        if (hour < 12 && hour != 0) {
            start = hour + "";
        } else if (hour == 12) {
            format = "PM";
            start = hour + "";
        } else if (hour == 0) {
            start = "12";
        } else {
            format = "PM";
            start = (hour - 12) + "";
        }


        // Bookings are marked only when the start and end lists pair up one to one.
        if (cell.startDateTime.size() == cell.endDateTime.size()) {

            for (int i = 0; i < cell.startDateTime.size(); i++) {

                String duration = Utility.getDuration(cell.hour, cell.startDateTime.get(i), cell.endDateTime.get(i));

                // The duration string is split on a comma into a start minute and an end minute
                // within this hour.
                List<String> minutesList = Arrays.asList(duration.split(","));

                int startMin = Integer.parseInt(minutesList.get(0));
                int endMin = Integer.parseInt(minutesList.get(1));

                // When the end is after the start, minutes start through end inclusive are booked:
                // "15,40" adds 15 to 40. Otherwise the booking runs to the end of the hour: "45,0"
                // adds 45 to 59. Equal values also take this branch.
                if (endMin - startMin > 0) {

                    for (int j = startMin; j <= endMin; j++) {
                        bookedTimeList.add(j);
                    }
                } else {

                    for (int j = startMin; j < 60; j++) {
                        bookedTimeList.add(j);
                    }
                }
            }
        }

        for (int i = 0; i < cell.durationList.size(); i++) {
            durationF += Integer.parseInt(cell.durationList.get(i));
        }

        startFormat.setText(format);
        startHour.setText(start);


        pickStartTime.setMaxValue(59);
        pickStartTime.setMinValue(0);


        // Duration hours run from 0 to END_HOUR + 1 - hour. With END_HOUR 22 and a 20:00 cell,
        // that is 0 to 3. The picker starts at 1 hour.
        pickEndTimeHour.setMaxValue(END_HOUR + 1 - hour);
        pickEndTimeHour.setMinValue(0);
        pickEndTimeHour.setValue(1);

        pickEndTimeMinute.setMaxValue(59);
        pickEndTimeMinute.setMinValue(0);

        pickEndTimeDays.setMinValue(0);
        pickEndTimeDays.setMaxValue(30);


        // The picker starts at minute 0 before any change event, so its first colour is set here.
        if (bookedTimeList.contains(0)) {
            Utility.setNumberPickerTextColor(pickStartTime, Color.RED);
        } else {
            Utility.setNumberPickerTextColor(pickStartTime, Color.BLACK);
        }

        finalTime1 = hour;
        pickStartTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // A booked minute is only shown in red. Choosing it still leaves the confirm
                // button working.
                startTimePick[0] = pickStartTime.getValue();

                if (bookedTimeList.contains(startTimePick[0])) {
                    Utility.setNumberPickerTextColor(numberPicker, Color.RED);
                } else {
                    Utility.setNumberPickerTextColor(numberPicker, Color.BLACK);
                }
            }
        });

        ok.setOnClickListener(view -> {

            durationHourTemp[0] = pickEndTimeHour.getValue();
            durationMinutesTemp[0] = pickEndTimeMinute.getValue();

            // A duration that would end at or past 24:00 is clamped to 23:59 of the same day. With
            // start hour 20 and 4 hours chosen, it becomes 3 h 59 min.
            int startOfDayMinutes = finalTime1 * 60 + startTimePick[0];
            if (startOfDayMinutes + durationHourTemp[0] * 60 + durationMinutesTemp[0] >= 24 * 60) {

                int clampedMinutes = 24 * 60 - 1 - startOfDayMinutes;
                durationHourTemp[0] = clampedMinutes / 60;
                durationMinutesTemp[0] = clampedMinutes % 60;
            }

            // Hooks run in this order: cellSelected, cellAlreadyBooked, appointmentDuration,
            // setData, setAdapter, setString.
            cellSelected(true);
            cellAlreadyBooked(false);

            int durationDays = pickEndTimeDays.getValue();
            int totalMinutes = 0;

            // With days and no hours or minutes, one day is traded for 23 h 59 min, so 2 days
            // becomes 1440 + 1380 + 59 = 2879 minutes. Otherwise 1 day 2 h 30 min gives 1440 + 150
            // = 1590.
            if (durationDays == 0) {

                totalMinutes = durationHourTemp[0] * 60 + durationMinutesTemp[0];

            } else if (durationDays > 0 && durationHourTemp[0] == 0 && durationMinutesTemp[0] == 0) {

                durationDays = durationDays - 1; // Subtract one day
                durationHourTemp[0] = 23; // Set hour to 23
                durationMinutesTemp[0] = 59; // Set minute to 59
                totalMinutes = (durationDays * 24 * 60) + (durationHourTemp[0] * 60) + durationMinutesTemp[0];

            } else {
                totalMinutes = (durationDays * 24 * 60) + (durationHourTemp[0] * 60) + durationMinutesTemp[0];
            }


            appointmentDuration(totalMinutes + "");

            // The end is counted in minutes from midnight from the hours and minutes only; the days
            // advance the end date through calculateEndDate. For example, start 10:30 plus 2 h 15 min
            // gives 765, which is 12:45. Only the 23 h 59 min of a whole day can run past midnight,
            // and that carries one more day into the end date.
            int totalMinutesS = (finalTime1 * 60) + startTimePick[0] + durationHourTemp[0] * 60 + durationMinutesTemp[0];
            int totalHours = totalMinutesS / 60 % 24;
            int remainingMinutes = totalMinutesS % 60;

            // Parts are not zero-padded, so 9:05 is written "9:5:00" before it is converted.
            String dueTime = finalTime1 + ":" + startTimePick[0] + ":00";
            String endTime = totalHours + ":" + remainingMinutes + ":00";

            dueDateTime = selectedDate + " " + Utility.convertTimeToStandedType(dueTime);
            endDateTime = Utility.calculateEndDate(durationDays + totalMinutesS / (24 * 60), selectedDate) + " " + Utility.convertTimeToStandedType(endTime);

            // These hours are read back from the formatted date-times, not from finalTime1 or
            // totalHours.
            int startHourOfDay = Integer.parseInt(Utility.getHourByDateTime(dueDateTime));
            int endHour = Integer.parseInt(Utility.getHourByDateTime(endDateTime));

            COTimeDTO coTimeDTO = new COTimeDTO();
            coTimeDTO.setDurationHour(durationHourTemp[0]);
            coTimeDTO.setDurationMinute(durationMinutesTemp[0]);
            coTimeDTO.setStartHour(finalTime1);
            coTimeDTO.setEndHour(totalHours);
            coTimeDTO.setEndMinute(remainingMinutes);
            coTimeDTO.setStartDate(dueDateTime);
            coTimeDTO.setEndDate(endDateTime);

            try {

                // If parsing fails, the date-time objects stay unset while the string dates are
                // still passed on.
                coTimeDTO.setStartDateTimeObj(TimeReservationDialog.dateTimeFormatter.parse(dueDateTime));
                coTimeDTO.setEndDateTimeObj(TimeReservationDialog.dateTimeFormatter.parse(endDateTime));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            setData(coTimeDTO);
            setAdapter();

            // An end exactly on the hour does not count that hour, so 10:00 to 12:00 covers 10 and
            // 11.
            if (Utility.getMinutesByDateTime(endDateTime).equals("00") || Utility.getMinutesByDateTime(endDateTime).equals("0")) {
                endHour = endHour - 1;
            }


            String temp = String.valueOf(startHourOfDay);
            String start1;

            // Builds zero-padded, comma-separated hours from start to end inclusive, so 9:00 to
            // 11:30 gives "09,10,11". When the end hour is earlier than the start, for example
            // after crossing midnight, only the start hour is listed.
            if (temp.length() == 1) {
                start1 = "0".concat(temp);
            } else {
                start1 = temp;
            }

            StringBuilder sb = new StringBuilder(start1);

            for (int i = startHourOfDay + 1; i <= endHour; i++) {

                temp = String.valueOf(i);

                if (temp.length() == 1) {
                    sb.append(",").append("0".concat(temp));
                } else {
                    sb.append(",").append(temp);
                }

            }

            setString(sb);
            dismiss();
        });
    }


    /**
     * Subclass hooks that receive the confirmed selection. Each is called once per confirm, in the
     * order listed at the cellSelected call.
     */
    abstract void setString(StringBuilder sb);

    abstract void setAdapter();

    abstract void setData(COTimeDTO coTimeDTO);

    abstract void appointmentDuration(String duration);

    abstract void cellSelected(boolean selected);

    abstract void cellAlreadyBooked(boolean isBooked);


}
