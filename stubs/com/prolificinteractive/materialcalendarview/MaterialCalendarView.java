package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for material-calendarview 2.x's MaterialCalendarView: one month at a time (title with
 * arrows to the previous and next month, week-day row, a grid of days starting on Sunday). Days
 * are selected by tapping, singly or, with the layout attribute mcv_selectionMode="range", as a
 * range (first tap its start, second its end). Days outside the state's minimum and maximum date
 * can't be selected. Decorators add spans to the days they pick.
 */
public class MaterialCalendarView extends LinearLayout {
    private static final int SELECTION_MODE_NONE = 0;
    private static final int SELECTION_MODE_SINGLE = 1;
    private static final int SELECTION_MODE_MULTIPLE = 2;
    private static final int SELECTION_MODE_RANGE = 3;

    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TextView title;
    private final TextView previous;
    private final TextView next;
    private final LinearLayout grid;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private LocalDate shownMonth = LocalDate.now().withDayOfMonth(1);
    private State state = new State(new StateBuilder());
    private TitleFormatter titleFormatter;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("mcv_selectionMode".equals(attrs.getAttributeName(i))) {
                    // Only mcv_selectionMode is read here; other mcv_ layout attributes, such as
                    // mcv_selectionColor, have no effect in this stub, unlike the library.
                    selectionMode = parseSelectionMode(attrs.getAttributeValue(i));
                }
            }
        }
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        previous = cell("\u2039");
        title = cell("");
        next = cell("\u203A");
        // Months change only through these arrow cells; unlike the library's paged month view,
        // there is no swiping between months.
        previous.setOnClickListener(v -> showMonth(shownMonth.minusMonths(1)));
        next.setOnClickListener(v -> showMonth(shownMonth.plusMonths(1)));
        top.addView(previous, new LayoutParams(0, dp(48), 1));
        top.addView(title, new LayoutParams(0, dp(48), 5));
        top.addView(next, new LayoutParams(0, dp(48), 1));
        addView(top);
        LinearLayout weekDays = new LinearLayout(context);
        LocalDate sunday = LocalDate.of(2017, 1, 1);
        for (int d = 0; d < 7; d++) {
            TextView name = cell(sunday.plusDays(d).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            name.setTextColor(Color.GRAY);
            weekDays.addView(name, new LayoutParams(0, dp(32), 1));
        }
        addView(weekDays);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        showMonth(shownMonth);
    }

    private static int parseSelectionMode(String value) {
        if (value == null) {
            return SELECTION_MODE_SINGLE;
        }
        switch (value) {
            case "none": return SELECTION_MODE_NONE;
            case "multiple": return SELECTION_MODE_MULTIPLE;
            case "range": return SELECTION_MODE_RANGE;
            case "single": return SELECTION_MODE_SINGLE;
            default:
                try {
                    return Integer.decode(value);
                } catch (NumberFormatException e) {
                    return SELECTION_MODE_SINGLE;
                }
        }
    }

    public State state() {
        return state;
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        this.titleFormatter = titleFormatter;
        refresh();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        refresh();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** The selected days, earliest first. */
    public List<CalendarDay> getSelectedDates() {
        List<CalendarDay> dates = new ArrayList<>(selectedDates);
        Collections.sort(dates, Comparator.comparing(CalendarDay::getDate));
        return dates;
    }

    /** Clears the selection, selects the day and shows its month. */
    public void setSelectedDate(CalendarDay date) {
        selectedDates.clear();
        if (date != null) {
            selectedDates.add(date);
            shownMonth = date.getDate().withDayOfMonth(1);
        }
        refresh();
    }

    public void setDateSelected(CalendarDay date, boolean selected) {
        if (date == null) {
            return;
        }
        selectedDates.remove(date);
        if (selected) {
            selectedDates.add(date);
        }
        refresh();
    }

    /** Selects every day from first to last, both included, in whichever order they are given. */
    public void selectRange(CalendarDay first, CalendarDay last) {
        selectedDates.clear();
        LocalDate from = first.isAfter(last) ? last.getDate() : first.getDate();
        LocalDate to = first.isAfter(last) ? first.getDate() : last.getDate();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            selectedDates.add(CalendarDay.from(d));
        }
        refresh();
    }

    private void onDayClicked(CalendarDay day) {
        boolean wasSelected = selectedDates.contains(day);
        switch (selectionMode) {
            case SELECTION_MODE_NONE:
                return;
            case SELECTION_MODE_MULTIPLE:
                setDateSelected(day, !wasSelected);
                break;
            case SELECTION_MODE_RANGE:
                if (selectedDates.size() == 1 && !wasSelected) {
                    selectRange(selectedDates.get(0), day);
                } else {
                    setSelectedDate(day);
                }
                break;
            default:
                setSelectedDate(day);
        }
        if (listener != null) {
            listener.onDateSelected(this, day, selectedDates.contains(day));
        }
    }

    private boolean isEnabled(LocalDate date) {
        return (state.minimumDate == null || !date.isBefore(state.minimumDate))
                && (state.maximumDate == null || !date.isAfter(state.maximumDate));
    }

    private void showMonth(LocalDate month) {
        shownMonth = month.withDayOfMonth(1);
        refresh();
    }

    private void refresh() {
        CalendarDay monthDay = CalendarDay.from(shownMonth);
        title.setText(titleFormatter != null ? titleFormatter.format(monthDay)
                : shownMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + shownMonth.getYear());
        previous.setEnabled(state.minimumDate == null || shownMonth.isAfter(state.minimumDate.withDayOfMonth(1)));
        next.setEnabled(state.maximumDate == null || shownMonth.isBefore(state.maximumDate.withDayOfMonth(1)));
        previous.setVisibility(previous.isEnabled() ? VISIBLE : INVISIBLE);
        next.setVisibility(next.isEnabled() ? VISIBLE : INVISIBLE);

        grid.removeAllViews();
        int offset = shownMonth.getDayOfWeek().getValue() % 7;
        int length = shownMonth.lengthOfMonth();
        for (int row = 0; row * 7 < offset + length; row++) {
            LinearLayout week = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                int dayOfMonth = row * 7 + col - offset + 1;
                TextView cell = cell("");
                if (dayOfMonth >= 1 && dayOfMonth <= length) {
                    bindDay(cell, CalendarDay.from(shownMonth.withDayOfMonth(dayOfMonth)));
                }
                week.addView(cell, new LayoutParams(0, dp(44), 1));
            }
            grid.addView(week);
        }
    }

    private void bindDay(TextView cell, final CalendarDay day) {
        SpannableString label = new SpannableString(String.valueOf(day.getDay()));
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                DayViewFacade facade = new DayViewFacade();
                decorator.decorate(facade);
                for (Object span : facade.spans) {
                    label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        cell.setText(label);
        boolean enabled = isEnabled(day.getDate());
        cell.setEnabled(enabled);
        if (!enabled) {
            cell.setTextColor(Color.LTGRAY);
            return;
        }
        if (selectedDates.contains(day)) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Selected days always get this fixed color here; the library uses the theme's accent
            // color unless mcv_selectionColor sets another.
            circle.setColor(Color.rgb(0x00, 0x96, 0x88));
            cell.setBackground(circle);
            cell.setTextColor(Color.WHITE);
        }
        cell.setOnClickListener(v -> onDayClicked(day));
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        cell.setText(text);
        return cell;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The calendar's settings: the earliest and latest days that can be selected. */
    public class State {
        private final LocalDate minimumDate;
        private final LocalDate maximumDate;

        private State(StateBuilder builder) {
            minimumDate = builder.minimumDate;
            maximumDate = builder.maximumDate;
        }

        public StateBuilder edit() {
            StateBuilder builder = new StateBuilder();
            builder.minimumDate = minimumDate;
            builder.maximumDate = maximumDate;
            return builder;
        }
    }

    public class StateBuilder {
        private LocalDate minimumDate;
        private LocalDate maximumDate;

        public StateBuilder setMinimumDate(LocalDate date) {
            minimumDate = date;
            return this;
        }

        public StateBuilder setMaximumDate(LocalDate date) {
            maximumDate = date;
            return this;
        }

        public void commit() {
            state = new State(this);
            refresh();
        }
    }
}
