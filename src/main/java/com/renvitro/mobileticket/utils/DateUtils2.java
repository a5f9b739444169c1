/*
 * Formats, parses and compares dates, always in the fixed GMT+8 zone rather than the device zone,
 * so results do not change with the phone's settings. The private format and calendar helpers
 * apply that zone. dayNumber turns an instant into a count of whole days, and daysBetween and
 * getDayLabel build on that count.
 */
package com.renvitro.mobileticket.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils2 {
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8");

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(ZONE);
        return format;
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance(ZONE);
        calendar.setTime(date);
        return calendar;
    }

    public static Date now() {
        return new Date();
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String formatMillis(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static String formatWithPattern(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /**
     * Divides by 1000, so milliseconds are truncated. A string that does not match the pattern
     * gives 0, the same value as the epoch itself.
     */
    public static long toEpochSeconds(String date, String pattern) {
        try {
            return format(pattern).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static Date plusHours(Date date, double hours) {
        // Fractional hours are allowed: 1.5 hours adds 5,400,000 ms. The cast truncates any part
        // of a millisecond.
        return new Date(date.getTime() + (long) (hours * 3600 * 1000));
    }

    public static Date minusHours(Date date, double hours) {
        return plusHours(date, -hours);
    }

    /**
     * Moving the time to noon keeps it far from midnight before the day is counted. Adding the
     * zone offset makes the count follow GMT+8 days: 23:30 on one day and 00:30 on the next differ
     * by 1, while 00:10 and 23:50 of the same day both give the same number.
     */
    private static long dayNumber(Date date) {
        Calendar calendar = calendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (24 * 3600 * 1000L);
    }

    public static int daysBetween(Date from, Date to) {
        return (int) (dayNumber(to) - dayNumber(from));
    }

    public static String getChineseWeekday(Date date) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and minus 1 indexes the array, which
        // starts with Sunday.
        return WEEKDAYS[calendar(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getDayLabel(long millis) {
        Date date = new Date(millis);
        // Only 0, 1 and 2 days ahead get a relative label. Past dates and dates three or more days
        // away fall to the weekday name.
        switch (daysBetween(now(), date)) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return getChineseWeekday(date);
        }
    }

    /**
     * Returns false when the two days are equal and when either string fails to parse as
     * yyyy-MM-dd.
     */
    public static boolean isDateAfter(String date, String other) {
        SimpleDateFormat format = format("yyyy-MM-dd");
        try {
            return format.parse(date).after(format.parse(other));
        } catch (ParseException e) {
            return false;
        }
    }
}
