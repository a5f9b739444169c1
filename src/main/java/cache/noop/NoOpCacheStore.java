/*
 * Stateless CacheStore: hasKey and isLocked always return true, getValue and getSnapshot return
 * null, and putKey and clearKey do nothing, so calls never change any result.
 */
package cache.noop;

import cache.CacheStore;

/**
 * 空实现,总是允许操作
 */
public class NoOpCacheStore implements CacheStore {
    @Override
    public boolean hasKey(String key) {
        return true;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void clearKey(String key) {

    }

    @Override
    public Object getSnapshot() {
        return null;
    }

    @Override
    public void putKey(String key) {

    }

    @Override
    public boolean isLocked(String key) {
        return true;
    }
}
