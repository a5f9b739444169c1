package com.renvitro.mobileticket.utils;

/**
 * 定时任务: 在线程中运行，每隔 interval 毫秒调用一次 onTick，直到 cancel
 */
public abstract class IntervalTask implements Runnable {

    private final long interval;
    private volatile int generation;

    public IntervalTask(long interval) {
        this.interval = interval;
    }

    protected abstract void onTick();

    public void cancel() {
        generation++;
    }

    @Override
    public void run() {
        int current = generation;
        while (current == generation) {
            onTick();
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
