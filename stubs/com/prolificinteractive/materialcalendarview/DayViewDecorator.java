package com.prolificinteractive.materialcalendarview;

/** Stand-in for material-calendarview's DayViewDecorator: picks days and styles them through a DayViewFacade. */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
