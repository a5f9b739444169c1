/*
 * Runs a Runnable at most once per interval, but only when the caller polls runIfDue. Nothing
 * schedules it, so timing precision depends on how often runIfDue is called. lastRun holds the
 * time of the last run. With delay true it stays 0, so the first poll runs the task at once. With
 * delay false, the first run waits a full interval.
 */
package app.monitor;

/**
 * 简单的定时任务
 */
public class TimedTask {

    /**
     * 时间间隔，毫秒
     */
    private int interval = 0;

    /**
     * 最后一次任务执行时间
     */
    private long lastRun = 0l;

    /**
     * 启动或注册时间
     */
    private long startTime = 0l;

    private Runnable task = null;

    /**
     * 当前任务是否有效
     */
    private boolean enabled = true;

    public TimedTask(int interval, Runnable task) {
        // This constructor defaults delay to true, so the first runIfDue call runs the task
        // immediately.
        this.initialize(interval, task, true);
    }

    public TimedTask(int interval, final Runnable task, boolean delay) {
        this.initialize(interval, task, delay);
    }

    private void initialize(int interval, final Runnable task, boolean delay) {
        this.interval = interval;
        // startTime is only exposed through its accessors, and runIfDue never reads it.
        startTime = System.currentTimeMillis();
        if (!delay) {
            lastRun = System.currentTimeMillis();
        }
        this.task = task;
    }

    public void runIfDue() {
        if (task != null) {
            // 当前的时间值
            long now = System.currentTimeMillis();
            // 当前时间与最后一次执行的时间差已经大于设定的间隔时间?
            if (now - lastRun > interval) {
                // 重新设置最后运行时间为当前的毫秒数
                this.lastRun = now;
                // lastRun is set before the task runs, so a task that throws still waits a full
                // interval before the next attempt.
                this.task.run();
            }
        }
    }

    public int getInterval() {
        return interval;
    }

    public long getLastRun() {
        return lastRun;
    }

    public long getStartTime() {
        return startTime;
    }

    public Runnable getTask() {
        return task;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLastRun(long lastRun) {
        this.lastRun = lastRun;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }
}
