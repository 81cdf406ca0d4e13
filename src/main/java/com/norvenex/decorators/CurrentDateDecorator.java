/*
 * Marks today's date in a MaterialCalendarView by drawing its number in bold at 1.3 times normal
 * size. shouldDecorate picks only the day equal to CalendarDay.today(). decorate then adds the two
 * text spans to that day.
 */
package com.norvenex.decorators;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import dranetia.shreyans.R;

public class CurrentDateDecorator implements DayViewDecorator {

    private Drawable highlightDrawable;
    private Context context;

    public CurrentDateDecorator(Context context) {
        this.context = context;
        this.highlightDrawable = context.getResources().getDrawable(R.drawable.ic_outline_circle_12);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // today() is evaluated on each call, so the mark follows the device date.
        return day.equals(CalendarDay.today()) ;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        // 1.3f scales the day text relative to its normal size: 10sp text renders at 13sp.
        view.addSpan(new RelativeSizeSpan(1.3f));
    }
}
