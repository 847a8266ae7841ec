/*
 * Holds the number wheels of a time picker, each with a fixed range. The constructor hides the
 * wheels the picker type does not use. Whenever the year or month changes, the day wheel's maximum
 * is reset to that month's length. `setPicker` sets the wheels from a zero-based month, and
 * `getTime` reads them back into a `Date`, with seconds and milliseconds at zero.
 */
package com.quavoro.qyngapp.picker;

import android.view.View;
import android.widget.NumberPicker;

import com.quavoro.qyngapp.R;

import java.util.Calendar;
import java.util.Date;

/**
 * The wheels of a {@link TimePopupWindow}: year, month, day, hour and minute, those of the
 * picker's {@link TimePopupWindow.Type} shown.
 */
public class WheelPicker {

    public int screenHeight;
    private final NumberPicker year, month, day, hour, minute;

    /**
     * The ranges are years 1900 to 2100, months 1 to 12, days 1 to 31 until `updateDays` narrows
     * them, hours 0 to 23 and minutes 0 to 59.
     */
    public WheelPicker(View view, TimePopupWindow.Type type) {
        year = wheel(view, R.id.np_year, 1900, 2100);
        month = wheel(view, R.id.np_month, 1, 12);
        day = wheel(view, R.id.np_day, 1, 31);
        hour = wheel(view, R.id.np_hour, 0, 23);
        minute = wheel(view, R.id.np_minute, 0, 59);
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // Only year and month changes can change the length of a month, so only they reset the day
        // wheel's maximum.
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        // HOURS_MINS hides the date wheels and YEAR_MONTH_DAY hides the time wheels.
        // MONTH_DAY_HOUR_MIN shows everything except the year. Any other type shows all five.
        boolean date = type != TimePopupWindow.Type.HOURS_MINS;
        boolean time = type != TimePopupWindow.Type.YEAR_MONTH_DAY;
        year.setVisibility(date && type != TimePopupWindow.Type.MONTH_DAY_HOUR_MIN ? View.VISIBLE : View.GONE);
        month.setVisibility(date ? View.VISIBLE : View.GONE);
        day.setVisibility(date ? View.VISIBLE : View.GONE);
        hour.setVisibility(time ? View.VISIBLE : View.GONE);
        minute.setVisibility(time ? View.VISIBLE : View.GONE);
    }

    private static NumberPicker wheel(View view, int id, int min, int max) {
        NumberPicker wheel = (NumberPicker) view.findViewById(id);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        return wheel;
    }

    /**
     * Works out the number of days in the chosen month on a cleared calendar, starting from day 1.
     * For example, February gives 29 in a leap year and 28 otherwise, and April gives 30.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The wheel shows months from 1 and `Calendar` counts them from 0, hence the minus one.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The wheels set to this time (month counted from 0). */
    public void setPicker(int year, int month, int day, int h, int m) {
        this.year.setValue(year);
        this.month.setValue(month + 1);
        // The day wheel's maximum must match the new month before the day is set, so the day is
        // checked against the right month length.
        updateDays();
        this.day.setValue(day);
        hour.setValue(h);
        minute.setValue(m);
    }

    /** The time the wheels show. */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Clearing the calendar first leaves seconds and milliseconds at zero. Wheels that are
        // hidden still give their current values to the result.
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
        return calendar.getTime();
    }
}
