/*
 * Wraps a TimeData holding a date, hour, minute and label. Nothing checks the hour or minute
 * ranges, and unset ints read 0.
 */
package com.renvitro.mobileticket.eventbus.event;

public class TimeDataEvent {

    public TimeData timeData;

    public TimeDataEvent(TimeData timeData) {
        this.timeData = timeData;
    }

    /**
     * 日期时间信息
     */
    public static class TimeData {
        public String date;      // 日期
        public int hour;        // 小时
        public int minute;      // 分
        public String label;    // 标签
    }
}
