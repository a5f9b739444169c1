package com.renvitro.mobileticket.utils;

/**
 * 定时任务: 在线程中运行，每隔 interval 毫秒调用一次 onTick，直到 cancel
 */
public abstract class IntervalTask {

    private final long interval;
    private volatile int generation;

    public IntervalTask(long interval) {
        this.interval = interval;
    }

    protected abstract void onTick();

    public void cancel() {
        generation++;
    }

    /**
     * Reads the generation before the thread starts, so a cancel() that comes before the new
     * thread gets to run still stops it.
     */
    public void start() {
        final int current = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                tick(current);
            }
        }).start();
    }

    private void tick(int current) {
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
