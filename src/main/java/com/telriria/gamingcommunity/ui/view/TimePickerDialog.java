/*
 * Five NumberPicker wheels are built once in the constructor, with the year wheel limited to the
 * years of start and end and the day wheel resized whenever year or month changes. show loads a
 * time into the wheels before opening, and confirm turns the wheels back into a Date, clamps it
 * and passes the formatted text to the listener.
 */
package com.telriria.gamingcommunity.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.telriria.gamingcommunity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dialog picking a date and time between a start and an end ("yyyy-MM-dd HH:mm") with one wheel
 * each for year, month, day, hour and minute. Confirm reports the pick, held within the range, as
 * "yyyy-MM-dd HH:mm".
 */
public class TimePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(String time);
    }

    /**
     * Shared by parse and the confirm output, so the reported text always has minute precision.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Dialog dialog;
    private final NumberPicker year, month, day, hour, minute;
    private final Date start, end;

    public TimePickerDialog(Context context, OnDateSelectedListener listener, String start, String end) {
        // Unparseable bounds become the current time; see parse.
        this.start = parse(start);
        this.end = parse(end);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_picker);
        year = dialog.findViewById(R.id.time_picker_year);
        month = dialog.findViewById(R.id.time_picker_month);
        day = dialog.findViewById(R.id.time_picker_day);
        hour = dialog.findViewById(R.id.time_picker_hour);
        minute = dialog.findViewById(R.id.time_picker_minute);
        Calendar calendar = Calendar.getInstance();
        // Each maximum is set before its minimum, so a wheel never has an empty range.
        calendar.setTime(this.end);
        year.setMaxValue(calendar.get(Calendar.YEAR));
        calendar.setTime(this.start);
        // Example: start 1990-01-01 and end 2030-12-31 give a year wheel of 1990 to 2030; months
        // and minutes inside the end years are held to the bounds only at confirm.
        year.setMinValue(calendar.get(Calendar.YEAR));
        month.setMaxValue(12);
        month.setMinValue(1);
        // Sets the day maximum from the wheels' current year and month before the day minimum is
        // set.
        updateDayRange();
        day.setMinValue(1);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        // Attached to year as well as month because February's length depends on the year: 2024-02
        // gives 29 days, 2023-02 gives 28.
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> updateDayRange();
        year.setOnValueChangedListener(monthChanged);
        month.setOnValueChangedListener(monthChanged);
        dialog.findViewById(R.id.time_picker_cancel_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.time_picker_confirm_tv).setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            // clear zeroes seconds and milliseconds, so a pick equal to a bound compares equal to
            // it rather than after it.
            picked.clear();
            // Calendar months count from 0, hence month - 1.
            picked.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
            Date date = picked.getTime();
            // Example: start 2020-03-20 00:00 and wheels at 2020-03-15 10:05 report "2020-03-20
            // 00:00".
            if (date.before(this.start)) {
                date = this.start;
            } else if (date.after(this.end)) {
                date = this.end;
            }
            dialog.dismiss();
            listener.onDateSelected(format.format(date));
        });
    }

    private Date parse(String time) {
        try {
            // First tries the full format, then date only, which gives midnight, and falls back to
            // the current time if neither matches.
            return format.parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            } catch (ParseException e1) {
                return new Date();
            }
        }
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 is valid in every month, and getActualMaximum then gives that month's length, 28
        // to 31.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Opens the wheels at current, "yyyy-MM-dd" or "yyyy-MM-dd HH:mm".
     */
    public void show(String current) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(current));
        // Year, then month, then updateDayRange, then day: the day wheel needs the new month's
        // length before its value is set, or a 31st could not be shown while the wheel still ends
        // at 30.
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDayRange();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
        dialog.show();
    }

    public void setCyclic(boolean cyclic) {
        // Lets each wheel run past its last value back to its first.
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
        hour.setWrapSelectorWheel(cyclic);
        minute.setWrapSelectorWheel(cyclic);
    }

    public void setTitleVisible(boolean visible) {
        dialog.findViewById(R.id.time_picker_title_tv).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
