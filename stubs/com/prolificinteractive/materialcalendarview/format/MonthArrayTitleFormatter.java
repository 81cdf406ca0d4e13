package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/** Stand-in for material-calendarview's MonthArrayTitleFormatter: the month's label from the given array, then the year. */
public class MonthArrayTitleFormatter implements TitleFormatter {
    private final CharSequence[] monthLabels;

    public MonthArrayTitleFormatter(CharSequence[] monthLabels) {
        if (monthLabels == null || monthLabels.length < 12) {
            throw new IllegalArgumentException("Label array must have 12 month labels");
        }
        this.monthLabels = monthLabels;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        // Joining with + drops any spans in the labels, which the library's formatter keeps.
        return monthLabels[day.getMonth() - 1] + " " + day.getYear();
    }
}
