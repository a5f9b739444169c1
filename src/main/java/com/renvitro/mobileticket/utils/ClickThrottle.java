/*
 * Blocks repeated taps using one timestamp shared across the whole process: a call returns true
 * only when at least 1000 ms have passed since the previous call.
 */
package com.renvitro.mobileticket.utils;

/**
 * 限制某事件在指定时间间隔内执行的次数
 *
 */
public class ClickThrottle {

    // 时间间隔
    private static final int intervalMillis = 1000;

    private static long lastTriggerTime = 0;

    /**
     * 时间间隔是否已超出预置值
     */
    public static boolean isIntervalElapsed() {
        long currentTime = System.currentTimeMillis();
        boolean elapsed = currentTime - lastTriggerTime >= intervalMillis;
        // This is updated on every call, including rejected ones.
        lastTriggerTime = currentTime;
        return elapsed;
    }
}
