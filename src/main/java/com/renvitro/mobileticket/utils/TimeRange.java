package com.renvitro.mobileticket.utils;

/**
 * A span of the day from start to end, each as hour and minute; the end may fall on the next day.
 */
public class TimeRange {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public TimeRange(int startHour, int startMinute, int endHour, int endMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }
}
