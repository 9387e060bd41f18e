package com.talrinor.widget.select_time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.talrinor.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker built from the five NumberPicker wheels of the timepicker layout (year,
 * month, day, hour, min). The day wheel follows the days of the chosen month.
 */
public class WheelMain {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    /** Screen height, set by the popup. The NumberPicker wheels size their text themselves. */
    public int screenheight;

    private View view;
    private boolean hasSelectTime;
    private NumberPicker wv_year;
    private NumberPicker wv_month;
    private NumberPicker wv_day;
    private NumberPicker wv_hours;
    private NumberPicker wv_mins;

    /**
     * @param view
     *            the layout holding the wheels
     * @param hasSelectTime
     *            false hides the hour and minute wheels
     */
    public WheelMain(View view, boolean hasSelectTime) {
        this.view = view;
        this.hasSelectTime = hasSelectTime;
    }

    /**
     * @param month
     *            0-based, as Calendar.MONTH; shown as 1 to 12
     */
    public void initDateTimePicker(int year, int month, int day, int h, int m) {
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {

            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };

        wv_year = (NumberPicker) view.findViewById(R.id.year);
        wv_year.setMinValue(START_YEAR);
        wv_year.setMaxValue(END_YEAR);
        wv_year.setValue(year);

        wv_month = (NumberPicker) view.findViewById(R.id.month);
        wv_month.setMinValue(1);
        wv_month.setMaxValue(12);
        wv_month.setFormatter(twoDigits);
        wv_month.setValue(month + 1);

        wv_day = (NumberPicker) view.findViewById(R.id.day);
        wv_day.setMinValue(1);
        wv_day.setFormatter(twoDigits);
        updateDays();
        wv_day.setValue(day);

        NumberPicker.OnValueChangeListener dateListener = new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        wv_year.setOnValueChangedListener(dateListener);
        wv_month.setOnValueChangedListener(dateListener);

        wv_hours = (NumberPicker) view.findViewById(R.id.hour);
        wv_hours.setMinValue(0);
        wv_hours.setMaxValue(23);
        wv_hours.setFormatter(twoDigits);
        wv_hours.setValue(h);

        wv_mins = (NumberPicker) view.findViewById(R.id.min);
        wv_mins.setMinValue(0);
        wv_mins.setMaxValue(59);
        wv_mins.setFormatter(twoDigits);
        wv_mins.setValue(m);

        if (!hasSelectTime) {
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);
        }

        // The wheels are turned, not typed into, so no keyboard comes up.
        for (NumberPicker picker : new NumberPicker[] { wv_year, wv_month, wv_day, wv_hours, wv_mins }) {
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * Day wheel range 1 to 28, 29, 30 or 31 for the chosen year and month; a day past the end
     * moves to the last day.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
        wv_day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The chosen time as "yyyy-MM-dd HH:mm".
     */
    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", wv_year.getValue(), wv_month.getValue(),
                wv_day.getValue(), wv_hours.getValue(), wv_mins.getValue());
    }

}
