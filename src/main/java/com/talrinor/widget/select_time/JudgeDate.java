package com.talrinor.widget.select_time;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks date texts against a pattern.
 */
public class JudgeDate {

    /**
     * True when the start of date parses strictly with pattern (no lenient roll-over such as a
     * 13th month). False for null or "".
     */
    public static boolean isDate(String date, String pattern) {
        if (date == null || date.length() == 0) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

}
