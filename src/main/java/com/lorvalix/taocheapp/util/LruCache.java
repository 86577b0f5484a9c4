package com.lorvalix.taocheapp.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * LRU 算法的缓存
 */

public class LruCache<K, V> {
    private static final String TAG = "ObjectCache";

    private final HashMap<K, Entry<V>> map;

    private int size;
    private final int maxSize;
    private final int trimTarget;

    /**
     * Keys in recency order: index 0 is the most recently used and the last index the least.
     * Lookup, put, create and remove each update it with a linear scan, so the cost grows with the
     * entry count.
     */
    private final ArrayList<K> keyOrder;

    private int putCount;
    private int createCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;

    /**
     * @param maxSize for caches that average about 1 byte per unit, this is
     *                the approximate size of this cache in bytes. For other
     *                caches, specify another scale (e.g., for a cache of {@code
     *                Bitmap}s this cache's entry size may be measured in kilobytes).
     *                如果是Bitmap,maxSize的值应该是多少kb
     */
    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // This is the level a cache that went over maxSize is trimmed down to: 80% of maxSize, and
        // at least 1. For maxSize 10 it is 8; for maxSize 1 it is 1.
        trimTarget = Math.max(1, this.maxSize * 4 / 5);
        this.map = new HashMap<K, Entry<V>>();
        this.keyOrder = new ArrayList<K>();
    }

    /**
     * 获得指定的key对应的Entry, 内部会对命中的entry的key进行lru更新. 子类如需重写get, 请调用此方法而不是get().
     */
    protected synchronized Entry<V> lookup(K key) {
        // Every call counts a hit or a miss, so subclasses calling lookup also feed hitCount and
        // missCount.
        Entry<V> entry = map.get(key);
        if (entry != null) {
            keyOrder.remove(key);
            keyOrder.add(0, key);
            hitCount++;
        } else {
            missCount++;
        }
        return entry;
    }

    /**
     * 添加Entry到map中, 会对添加的key进行lru更新. 子类如需重写put, 请调用此方法而不是put().
     */
    protected Entry<V> putEntry(K key, Entry<V> newEntry) {
        final int MAX = maxSize;
        Entry<V> oldEntry = null;
        synchronized (this) {
            putCount++;
            // The replaced entry's size is subtracted before the new one is measured, and its
            // entryRemoved call runs while the lock is held. Trimming happens only after the lock
            // is released.
            oldEntry = map.put(key, newEntry);
            keyOrder.remove(key);
            keyOrder.add(0, key);
            if (oldEntry != null) {
                size -= oldEntry.size;
                entryRemoved(false, key, oldEntry, newEntry);
            }
            newEntry.setSize(safeSizeOf(key, newEntry));
            size += newEntry.size;
        }
        trimToSize(MAX);
        return oldEntry;
    }

    /**
     * Returns the value for {@code key} if it exists in the cache or can be
     * created by {@code #create}. If a value was returned, it is moved to the
     * head of the queue. This returns null if a value is not cached and cannot
     * be created.
     */
    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        Object mapValue = null;
        mapValue = lookup(key);
        if (mapValue != null) {
            return (V) ((Entry) mapValue).value;
        }
        // create runs without the lock, so other threads may change the cache meanwhile. A null
        // result leaves the cache untouched; the miss was already counted by lookup.
        Entry<V> createEntry = create(key);
        if (createEntry == null) {
            return null;
        }
        final int MAX = maxSize;
        synchronized (this) {
            createCount++;
            map.put(key, createEntry);
            keyOrder.remove(key);
            keyOrder.add(0, key);
            createEntry.setSize(safeSizeOf(key, createEntry));
            size += createEntry.size;
        }
        trimToSize(MAX);
        return createEntry.value;
    }

    /**
     * Caches {@code value} for {@code key}. The value is moved to the head of
     * the queue.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        Entry<V> createEntry = wrapValue(value);
        Entry<V> oldEntry = putEntry(key, createEntry);
        return oldEntry == null ? null : oldEntry.value;
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param target the number of bytes this cache should be trimmed to.
     */
    protected void trimToSize(int target) {
        // when over the limit, trim down to the lower target but keep at least one entry
        boolean passOnlyOne = target >= maxSize && this.size > maxSize;
        // Example with maxSize 10: once a put brings size to 11, the target becomes trimTarget 8,
        // and eviction continues until size is 8 or only one entry remains. A negative target, as
        // from evictAll, is clamped to 0.
        target = passOnlyOne ? trimTarget : (target < 0 ? 0 : target);
        ArrayList<K> keyOrder = this.keyOrder;
        HashMap<K, Entry<V>> entries = this.map;
        boolean traverse = false;
        while (true) {
            Object toEvict;
            Entry<V> mapEntry;
            K key;
            synchronized (this) {
                if (this.size < 0 || (entries.isEmpty() && this.size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (this.size <= target || entries.size() <= (passOnlyOne ? 1 : 0)) {
                    break;
                }

                // Find an entry to evict.
                int index = -1;
                // Picks the least recently used entry with a positive size, skipping zero-size
                // entries nearer the tail. If none is found, the plain tail is taken for this
                // round and every later one.
                if (!traverse) {
                    for (index = keyOrder.size() - 1; index >= 0; index--) {
                        Entry<V> nowMapEntry = entries.get(keyOrder.get(index));
                        if (nowMapEntry != null && nowMapEntry.size > 0) {
                            break;
                        }
                    }
                }

                if (index < 0) {
                    index = keyOrder.size() - 1;
                    traverse = true;
                }

                key = keyOrder.remove(index);

                mapEntry = entries.remove(key);
                if (mapEntry != null) size -= mapEntry.size;
                toEvict = mapEntry;

                this.evictionCount++;
            }

            // Runs outside the lock, once per evicted entry, with evicted=true, so a slow callback
            // does not hold up other threads.
            entryRemoved(true, key, (Entry<V>) toEvict, null);
        }
    }

    /**
     * Removes the entry for {@code key} if it exists.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        Entry<V> previous;
        synchronized (this) {
            previous = this.map.remove(key);
            this.keyOrder.remove(key);
            if (previous != null) {
                this.size -= previous.size;
            }
        }
        if (previous != null) {
            // An explicit removal reports evicted=false, and the callback runs after the lock is
            // released.
            entryRemoved(false, key, (Entry<V>) previous, null);
        }
        return previous == null ? null : previous.value;
    }

    /**
     * Called for entries that have reached the tail of the least recently used
     * queue and are be removed. The default implementation does nothing.
     */
    protected void entryRemoved(boolean evicted, K key, Entry<V> oldValue, Entry<V> newValue) {
    }

    /**
     * Called after a cache miss to compute a value for the corresponding key.
     * Returns the computed value or null if no value can be computed. The
     * default implementation returns null.
     * <p/>
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     * 使用LRU的get()方法的时候. 如果缓存中没有, 这时候提供
     * 一个创建对象的方法create(). 详见 V get(K)
     */
    protected Entry<V> create(K key) {
        return null;
    }

    protected Entry<V> wrapValue(V value) {
        Entry<V> e = new Entry<V>();
        e.setValue(value);
        return e;
    }

    private int safeSizeOf(K key, Entry<V> value) {
        int result = 0;
        try {
            // A throwing sizeOf is ignored, so the entry counts as size 0. Only a negative result
            // is rejected.
            result = sizeOf(key, value);
        } catch (Throwable e) {
        }
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }

    /**
     * The default size of 1 makes size() and maxSize count entries.
     */
    protected int sizeOf(K key, Entry<V> value) {
        return 1;
    }

    /**
     * Clear the cache, calling {@link #entryRemoved} on each removed entry.
     */
    public final void evictAll() {
        // trimToSize clamps -1 to 0, so every entry with a positive size is evicted. Entries sized
        // 0 never raise size above 0 and can remain.
        trimToSize(-1);
    }

    /**
     * For caches that do not override {@link #sizeOf}, this returns the number
     * of entries in the cache. For all other caches, this returns the sum of
     * the sizes of the entries in this cache.
     */
    public final synchronized int size() {
        return this.size;
    }

    /**
     * For caches that do not override {@link #sizeOf}, this returns the maximum
     * number of entries in the cache. For all other caches, this returns the
     * maximum sum of the sizes of the entries in this cache.
     */
    public final synchronized int maxSize() {
        return this.maxSize;
    }

    /**
     * Returns the number of times {@link #get} returned a value.
     */
    public final synchronized int hitCount() {
        return this.hitCount;
    }

    /**
     * Returns the number of times {@link #get} returned null or required a new
     * value to be created.
     */
    public final synchronized int missCount() {
        return this.missCount;
    }

    /**
     * Returns the number of times {@link #create(Object)} returned a value.
     */
    public final synchronized int createCount() {
        return this.createCount;
    }

    /**
     * Returns the number of times {@link #put} was called.
     */
    public final synchronized int putCount() {
        return this.putCount;
    }

    /**
     * Returns the number of values that have been evicted.
     */
    public final synchronized int evictionCount() {
        return this.evictionCount;
    }

    /**
     * Returns a copy of the current contents of the cache.
     * 返回缓存的内容
     */
    public final synchronized Map<K, Entry<V>> snapshot() {
        return new HashMap<K, Entry<V>>(this.map);
    }

    @Override
    public final synchronized String toString() {
        int accesses = this.hitCount + this.missCount;
        // Integer percentage, truncated: 2 hits and 1 miss give 66.
        int hitPercent = accesses != 0 ? (100 * this.hitCount / accesses) : 0;
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", this.maxSize, this.hitCount,
                this.missCount, hitPercent);
    }

    public static class Entry<T> {
        protected int size = 0;

        /**
         * Private, so only LruCache itself sets an entry's size, through safeSizeOf.
         */
        private Entry<T> setSize(int size) {
            this.size = size;
            return this;
        }

        protected T value;

        public Entry<T> setValue(T value) {
            this.value = value;
            return this;
        }
    }
}
