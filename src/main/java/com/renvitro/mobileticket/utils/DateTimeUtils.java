/*
 * Tells whether a date falls on the same calendar day as the current moment, in the device's
 * default time zone.
 */
package com.renvitro.mobileticket.utils;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // Comparing day-of-year alone would also match the same day in another year, so the year
        // is checked first.
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
