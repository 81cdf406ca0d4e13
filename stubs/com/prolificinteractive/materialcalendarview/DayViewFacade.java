package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for material-calendarview's DayViewFacade: the spans a decorator puts over a day's label. */
public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();

    public void addSpan(Object span) {
        spans.add(span);
    }
}
