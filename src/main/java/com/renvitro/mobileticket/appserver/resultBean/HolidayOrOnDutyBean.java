/*
 * Mutable holder for one calendar entry with a date string, a long timestamp and an int type; date
 * and type can be read and set, while timestamp can only be set.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class HolidayOrOnDutyBean {
    private String date;
    private long timestamp;
    private int type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
