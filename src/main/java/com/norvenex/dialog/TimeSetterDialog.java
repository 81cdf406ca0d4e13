/*
 * Lets the user pick days, hours and minutes, in a layout chosen by the type code, and reports the
 * result through abstract callbacks. The picker listeners copy each change into the days, hours
 * and minutes fields, and OK passes those fields to duration. In duration mode, the hours are
 * capped at maxDurationHours, and the minutes are capped at maxDurationMinutes once the hour
 * reaches that cap. The AM/PM spinner reports 0 or 1 through amPm as soon as an entry is selected.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import dranetia.shreyans.R;

public abstract class TimeSetterDialog extends Dialog implements AdapterView.OnItemSelectedListener {

    private Context context;
    private NumberPicker hourNumberPicker, minuteNumberPicker, dayNumberPicker;
    private LinearLayout daysLinearLayout;
    private LinearLayout hoursLinearLayout;
    private LinearLayout minuteLinearLayout;
    private LinearLayout amPmLayout;
    private TextView okTextView, cancelTextView;
    private Spinner spinner;
    private int days;
    private int hours;
    private int minutes;
    /**
     * These are the type codes the constructor accepts. Any value without a branch in init,
     * including 3, leaves the days, hours, minutes and AM/PM controls all visible.
     */
    private final int daysOnly = 1;
    private final int hoursMinutes = 2;
    private final int daysHoursMinutes = 3;
    private final int durationHoursMinutes = 4;
    /**
     * onItemSelected maps "AM" to 0 and any other entry to 1.
     */
    private String[] timeTypeList = {"AM", "PM "};
    private int type;
    private int maxDurationHours, maxDurationMinutes;

    /**
     * Only stores its arguments; the views are built later in onCreate using these limits.
     */
    public TimeSetterDialog(Context context, int type, int maxDurationHours, int maxDurationMinutes) {

        super(context);
        this.context = context;
        this.type = type;
        this.maxDurationHours = maxDurationHours;
        this.maxDurationMinutes = maxDurationMinutes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.time_setter_dialog_layout);

        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));

        init();
    }

    private void init() {

        hourNumberPicker = findViewById(R.id.hours_picker);
        minuteNumberPicker = findViewById(R.id.minutes_picker);
        dayNumberPicker = findViewById(R.id.days_picker);
        daysLinearLayout = findViewById(R.id.day_layout);
        hoursLinearLayout = findViewById(R.id.hour_layout);
        minuteLinearLayout = findViewById(R.id.minute_layout);
        amPmLayout = findViewById(R.id.am_pm_layout);
        okTextView = findViewById(R.id.ok);
        cancelTextView = findViewById(R.id.cancel);
        spinner = findViewById(R.id.am_pm_spinner);

        spinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, timeTypeList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);

        // The days run from 0 to 30; the hours run from 0 to 12, matching the AM/PM spinner; the
        // minutes run from 0 to 59.
        dayNumberPicker.setMinValue(0);
        dayNumberPicker.setMaxValue(30);

        hourNumberPicker.setMinValue(0);
        hourNumberPicker.setMaxValue(12);

        minuteNumberPicker.setMinValue(0);
        minuteNumberPicker.setMaxValue(59);

        // The hour and minute fields are switched to disabled placeholder pickers fixed at 0, so
        // the listeners below attach to those and hours and minutes are always reported as 0.
        if (type == daysOnly) {
            hourNumberPicker.setVisibility(View.GONE);
            minuteNumberPicker.setVisibility(View.GONE);

            hourNumberPicker = findViewById(R.id.hours_picker_disable);
            minuteNumberPicker = findViewById(R.id.minutes_picker_disable);
            hourNumberPicker.setVisibility(View.VISIBLE);
            minuteNumberPicker.setVisibility(View.VISIBLE);

            hourNumberPicker.setMinValue(0);
            hourNumberPicker.setMaxValue(0);

            minuteNumberPicker.setMinValue(0);
            minuteNumberPicker.setMaxValue(0);

            hourNumberPicker.setEnabled(false);
            minuteNumberPicker.setEnabled(false);

            amPmLayout.setVisibility(View.GONE);

        } else if (type == hoursMinutes) {

            // The day picker is still active but hidden, so days stays 0.
            daysLinearLayout.setVisibility(View.GONE);

        } else if (type == durationHoursMinutes) {

            // The days field is switched to a disabled zero picker and AM/PM is hidden, because a
            // duration has neither.
            dayNumberPicker.setVisibility(View.GONE);
            dayNumberPicker = findViewById(R.id.days_picker_disable);
            dayNumberPicker.setVisibility(View.VISIBLE);
            dayNumberPicker.setMaxValue(0);
            dayNumberPicker.setMinValue(0);
            dayNumberPicker.setEnabled(false);
            spinner.setVisibility(View.GONE);
            hourNumberPicker.setMaxValue(maxDurationHours);
            // With a zero hour cap, the minutes are capped from the start, for example 0h 45m
            // gives 0 to 45. Otherwise the full 0 to 59 is shown until the hour reaches its cap.
            minuteNumberPicker.setMaxValue(maxDurationHours == 0 ? maxDurationMinutes : 59);

        }

        dayNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {

                // The fields start at 0, so a picker the user never moves reports 0.
                days = newValue;
            }
        });

        hourNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {

                if (type == durationHoursMinutes) {
                    // Reaching the cap lowers the minute maximum, which clamps the current value
                    // without firing the minute listener. The value is read back and reported
                    // instead. Example with a 2h 30m cap: at 1h 45m, moving to 2 clamps the
                    // minutes to 30, and minuteChange(30) is called.
                    if (newValue == maxDurationHours) {
                        minuteNumberPicker.setMinValue(0);
                        minuteNumberPicker.setMaxValue(maxDurationMinutes);
                        minutes = minuteNumberPicker.getValue();
                        minuteChange(minutes);
                    } else {
                        // Below the cap, the full minute range is restored, and the clamped value
                        // stays as it was.
                        minuteNumberPicker.setMinValue(0);
                        minuteNumberPicker.setMaxValue(59);

                    }
                }
                hours = newValue;
            }
        });

        minuteNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {

                minutes = newValue;
            }
        });

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the values held in the fields, not values read from the pickers, and
                // then closes the dialog.
                duration(days, hours, minutes);

                dismiss();

            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel closes the dialog without calling duration.
                dismiss();
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        String item = adapterView.getItemAtPosition(i).toString();

        if (item.equals("AM")) {

            amPm(0);

        } else {

            amPm(1);

        }
    }

    public abstract void duration(int days, int hours, int minutes);

    public abstract void amPm(int amPm);

    public abstract void dayChange(int days);

    public abstract void hourChange(int hours);

    public abstract void minuteChange(int minutes);

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Back closes the dialog without reporting a duration.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        dismiss();
    }
}
