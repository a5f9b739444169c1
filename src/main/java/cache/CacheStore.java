/*
 * Key-based cache contract: presence and lock checks, put and clear, value and snapshot reads.
 */
package cache;

public interface CacheStore {
    public boolean hasKey(String key);

    public Object getValue();

    public void clearKey(String key);

    public Object getSnapshot();

    public void putKey(String key);

    public boolean isLocked(String key);
}
