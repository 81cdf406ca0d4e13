package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/** Stand-in for material-calendarview's TitleFormatter: the title shown over a month. */
public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
