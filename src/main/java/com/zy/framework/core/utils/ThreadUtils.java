/*
 * Wraps Thread.join and Thread.sleep so callers need not handle InterruptedException. sleep
 * restores the interrupt flag, while joinThread returns early without restoring it.
 */
package com.zy.framework.core.utils;

/**
 * Thread
 */
public class ThreadUtils {

    /**
     * 等待线程结束
     *
     * @param thread 线程
     */
    public static void joinThread(Thread thread) {
        try {
            thread.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * 阻塞线程
     *
     * @param timeout 超时时间
     */
    public static void sleep(long timeout) {
        try {
            Thread.sleep(timeout);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
