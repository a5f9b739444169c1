/*
 * Measures wall-clock time in milliseconds. start records a start time, and each lap records the
 * current time and adds the span since start to a running total.
 */
package com.zy.framework.core.utils;

public class StopWatch {
    private long startTime = 0;
    private long lastTime = 0;
    private long totalTime = 0;

    public long lap() {
        lastTime = System.currentTimeMillis();
        // Every lap counts from the same start, so starting at 1000 and lapping at 1500 and 1800
        // gives a total of 500 + 800 = 1300.
        totalTime = totalTime + (lastTime - startTime);
        return lastTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getElapsedTime() {
        return (lastTime - startTime);
    }

    public void printElapsedTime() {
        System.out.println("Time:" + getElapsedTime());
    }

    public void printTotalTime() {
        System.out.println("AllTime:" + getTotalTime());
    }

    public long start() {
        startTime = System.currentTimeMillis();
        return startTime;
    }
}
