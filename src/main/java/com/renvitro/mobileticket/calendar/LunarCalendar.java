/*
 * toLunar converts a Gregorian date into a lunar month, day and leap flag. getLunarInfo and
 * getLunarExtra turn that result into Chinese labels. festival checks the lunar festival list
 * first and the solar list second. getDayNotes walks the month grid from getDayNumbers and fills
 * each cell with a festival name plus F, or else the lunar label. getSpecialDays collects the day
 * strings that have a festival.
 */
package com.renvitro.mobileticket.calendar;

import android.icu.util.ChineseCalendar;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * Month provider that adds lunar dates and festival notes; a note ending in "F" marks a festival.
 */
public class LunarCalendar extends CalendarBase {
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    /**
     * Each entry is a month-day prefix followed directly by the name, so the name is whatever
     * comes after the matched prefix.
     */
    private static final String[] SOLAR_FESTIVALS = {"1-1元旦", "2-14情人节", "3-8妇女节", "5-1劳动节", "6-1儿童节", "10-1国庆节", "12-25圣诞节"};
    private static final String[] LUNAR_FESTIVALS = {"1-1春节", "1-15元宵", "5-5端午", "7-7七夕", "8-15中秋", "9-9重阳", "12-8腊八"};

    public LunarCalendar(int year, int month, int day, int max_day) {
        super(year, month, day, max_day);
    }

    private int[] toLunar(int year, int month, int day) {
        java.util.Calendar solar = java.util.Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        solar.clear();
        // Calendar months start at 0, hence month - 1; noon keeps the instant well inside the
        // given day, and clear() zeroes the unset fields.
        solar.set(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        // ChineseCalendar months are also zero-based, so 1 is added. The result is month 1 to 12,
        // day 1 to 30, and a leap flag of 0 or 1, which index the two label arrays.
        return new int[]{lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH), lunar.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    public String getLunarInfo(int year, int month, int day) {
        int[] lunar = toLunar(year, month, day);
        // On day 1 the month name is shown instead, prefixed with 闰 in a leap month. Lunar 8-15
        // gives 十五 and lunar 1-1 gives 正月.
        return lunar[1] == 1 ? (lunar[2] == 1 ? "闰" : "") + LUNAR_MONTHS[lunar[0] - 1] : LUNAR_DAYS[lunar[1] - 1];
    }

    public String getLunarExtra(int year, int month, int day) {
        int[] lunar = toLunar(year, month, day);
        return LUNAR_MONTHS[lunar[0] - 1] + LUNAR_DAYS[lunar[1] - 1];
    }

    private String festival(int year, int month, int day) {
        int[] lunar = toLunar(year, month, day);
        for (String f : LUNAR_FESTIVALS) {
            // The character after the prefix must not be a digit, so 1-1 matches 1-1春节 but not
            // 1-15元宵. Dates in a leap month never match a lunar festival.
            if (lunar[2] == 0 && f.startsWith(lunar[0] + "-" + lunar[1]) && !Character.isDigit(f.charAt((lunar[0] + "-" + lunar[1]).length()))) {
                return f.substring((lunar[0] + "-" + lunar[1]).length());
            }
        }
        for (String f : SOLAR_FESTIVALS) {
            if (f.startsWith(month + "-" + day) && !Character.isDigit(f.charAt((month + "-" + day).length()))) {
                return f.substring((month + "-" + day).length());
            }
        }
        return null;
    }

    @Override
    public String[][] getDayNotes(int year, int month) {
        String[][] days = getDayNumbers(year, month);
        String[][] notes = new String[6][7];
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                // Null or empty cells are padding outside the month and get an empty note.
                if (days[i][j] == null || days[i][j].isEmpty()) {
                    notes[i][j] = "";
                    continue;
                }
                int day = Integer.parseInt(days[i][j]);
                String festival = festival(year, month, day);
                // A lunar festival wins over a solar one on the same day, because festival checks
                // the lunar list first.
                notes[i][j] = festival != null ? festival + "F" : getLunarInfo(year, month, day);
            }
        }
        return notes;
    }

    @Override
    public Set<String> getSpecialDays(int year, int month) {
        Set<String> special = new HashSet<>();
        for (String[] row : getDayNumbers(year, month)) {
            for (String day : row) {
                if (day != null && !day.isEmpty() && festival(year, month, Integer.parseInt(day)) != null) {
                    special.add(day);
                }
            }
        }
        return special;
    }
}
