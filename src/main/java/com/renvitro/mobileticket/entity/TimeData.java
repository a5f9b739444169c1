/*
 * Holds an hour and a minute as ints, both 0 until their setters run.
 */
package com.renvitro.mobileticket.entity;

public class TimeData {
    private int hour;
    private int minute;

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
