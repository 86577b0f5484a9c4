/*
 * Lazily creates a single StorageManager that owns one SqliteEventStore and hands it out as an
 * EventStore. getInstance is synchronized, so concurrent first calls still create only one
 * instance.
 */
package com.drarono.ycanalytics.storage;

import android.content.Context;

/**
 * 存储 持久化 数据
 */
public class StorageManager {

    private static StorageManager instance = null;

    private SqliteEventStore store = null;

    /**
     * 实例化此类
     */
    public synchronized static StorageManager getInstance(Context context) {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    private StorageManager() {
        store = new SqliteEventStore();
    }

    /**
     * 获得数据持久化
     */
    public EventStore getStore() {
        return this.store;
    }

}
