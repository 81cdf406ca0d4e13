/*
 * Shows a month calendar in a dialog and puts a green dot on every day that appears in the
 * supplied date list. It preselects the given "yyyy-MM-dd" date. A tapped day is reported through
 * the abstract `onDaySelect`, then the dialog closes. When the selected day number differs from
 * today's, a `CurrentDateDecorator` is added for the current date.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.norvenex.decorators.CurrentDateDecorator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class CalenderDialog extends Dialog {
    /**
     * Matched against calendar days only by their "yyyy-MM-dd" text, so the time of day is
     * ignored.
     */
    private ArrayList<Date> dates = new ArrayList<>();
    private Context context;
    private String selectedDate;
    private CalendarDay currentDate = CalendarDay.today();

    public abstract void onDaySelect(int year, int month, int day);

    public CalenderDialog(Context context, String date, ArrayList<Date> dates){
        super(context);
        this.context = context;
        this.dates = dates;
        this.selectedDate = date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calender_view_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        MaterialCalendarView calender = findViewById(R.id.calendarView);

        calender.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay calendarDay) {

                // Runs once for each day cell the calendar asks about.
                return checkDates( calendarDay);
            }

            @Override
            public void decorate(DayViewFacade dayViewFacade) {
                dayViewFacade.addSpan(new DotSpan(10, getContext().getResources().getColor(R.color.green)));
            }
        });

        calender.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // The values are passed exactly as `CalendarDay` reports them, which this code
                // treats as a 1-based month.
                onDaySelect(date.getYear(),date.getMonth(),date.getDay());
                dismiss();
            }
        });

        Calendar cal = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // If parsing fails, the stack trace is printed and `cal` keeps the current time, so today
        // is preselected.
        try {
            cal.setTime(sdf.parse(selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        CalendarDay calendar = CalendarDay.from(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH));

        calender.setSelectedDate(calendar);
        // Only the day of month is compared; month and year play no part in this check.
        if(cal.get(Calendar.DAY_OF_MONTH) != currentDate.getDay()){
            calender.addDecorator(new CurrentDateDecorator(context) {
                @Override
                public boolean shouldDecorate(CalendarDay calendarDay) {
                    // Today is read fresh on each call, and its zero-based month is shifted by one
                    // to match `calendarDay`.
                    Calendar calendar = Calendar.getInstance();

                    int year = calendarDay.getYear();
                    int month = calendarDay.getMonth();
                    int day = calendarDay.getDay();

                    int _year  = calendar.get(Calendar.YEAR);
                    int _month = calendar.get(Calendar.MONTH);
                    int _day   = calendar.get(Calendar.DAY_OF_MONTH);
                    return year == _year && month == _month + 1 && day == _day ;
                }
            });
        }
    }

    private boolean checkDates(CalendarDay calendarDay){

        // Zero-pads day and month so the key matches the formatter's output, e.g. day 7 of month 3
        // gives "07" and "03".
        String dd = calendarDay.getDay()<10?"0"+calendarDay.getDay():""+calendarDay.getDay();
        String MM = calendarDay.getMonth()<10?"0"+calendarDay.getMonth():""+calendarDay.getMonth();
        String yyyy = ""+calendarDay.getYear();
        String date = yyyy+"-"+MM+"-"+dd;
        boolean shouldDecorate = false;
        // Each date is formatted and compared, and the loop stops at the first match; an empty
        // list means no dot.
        for(Date d: dates){
            SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd");
            String _date = formattedDate.format(d);
            if(_date.equals(date)){
                shouldDecorate= true;
                break;
            }
        }
        return shouldDecorate;
    }


}
