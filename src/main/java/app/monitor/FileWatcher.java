/*
 * Tracks one file's modification timestamp and reports when it differs from the last recorded
 * value. The constructor either records the current timestamp or leaves the recorded value at
 * zero, so the first check can report a change. pollChanged and checkAndUpdate(true) advance the
 * recorded value, while isModified only compares. Comparing and recording happen under the File
 * object's monitor, and pollChanged runs the listener only after releasing it.
 */
package app.monitor;

import java.io.File;

/**
 * 文件修改(更新)监控类
 */
public class FileWatcher {

    /**
     * 文件的最后更新时间
     */
    private long lastModified = 0L;

    private File file = null;

    /**
     * 回调监听器
     */
    private Runnable listener = null;

    /**
     * 构造函数
     *
     * @param f        文件对象
     * @param listener 回调监听处理对象
     * @param delay    是否立即启动监听
     */
    public FileWatcher(final File f, final Runnable listener, boolean delay) {
        this.file = f;
        this.listener = listener;
        if (!delay) {
            // With delay true the recorded value stays 0, so the first check reports a change
            // whenever the file's timestamp is nonzero.
            this.lastModified = f.lastModified();
        }
    }

    private void fireListener() {
        // The field is read once into a local, so a setListener call between the null check and
        // run cannot lead to calling a null listener.
        final Runnable listener = this.listener;
        if (listener != null) {
            listener.run();
        }
    }

    /**
     * 检测是否有更新
     *
     * @return 有更新返回true
     */
    public boolean isModified() {
        return checkAndUpdate(false);
    }

    /**
     * 检测和更新文件时间戳
     * <取出对比 lastModified 值, 判断文件是否有更新>
     *
     * @param update 是否更新最后检测时间
     * @return 有更新返回true
     */
    public boolean checkAndUpdate(boolean update) {
        // Locking on the File instance is shared with pollChanged, so two callers holding the same
        // File object cannot interleave the compare and the record.
        synchronized (file) {
            // Inequality rather than "greater than" means an older timestamp, such as a restored
            // file, also counts as a change.
            boolean changed = (this.lastModified != file.lastModified());
            // 是否更新记录的文件时间修改数值
            if (update && changed) {
                this.lastModified = file.lastModified();
            }
            return changed;
        }
    }

    /**
     * 调查文件是否有更改。 当文件有变动时，会自动执行监听器的方法。
     *
     * @return 文件有改变返回 true
     */
    public boolean pollChanged() {
        boolean changed = false;
        synchronized (file) {
            changed = (lastModified != file.lastModified());
            if (changed) {
                lastModified = file.lastModified();
            }
        }
        if (changed) {
            // The listener runs outside the synchronized block, so a slow listener does not keep
            // other callers waiting on the file lock.
            fireListener();
        }
        return changed;
    }

    public Runnable getListener() {
        return listener;
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }
}
