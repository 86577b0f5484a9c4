package com.drarono.ycanalytics.storage;

import com.drarono.ycanalytics.ContextHolder;

/**
 * This class is a singleton class which manages the main {@link EventStore} used by the instrumented application.
 * 
 */
public final class StorageProvider {
    /** The only instance of this class. */
    private static StorageProvider instance;
    /** The object use to synchronize the creation of a single instance. */
    private static final Object lock = new Object();

    /** The manager this provider provides an access to. */
    private StorageManager manager;

    /**
     * Default constructor.
     */
    private StorageProvider() {
        manager = StorageManager.getInstance(ContextHolder.getInstance().getContext());
    }

    /**
     * Returns the main EventStore used by the application.
     * 
     * @return The main event store.
     */
    public static synchronized EventStore getEventStore() {
        return getInstance().getStore();
    }

    /**
     * Returns the main EventStore used by the application.
     * 
     * @return The main event store.
     */
    private synchronized EventStore getStore() {
        return manager.getStore();
    }

    /**
     * Returns an instance of this class.
     * 
     * @return An instance of StorageProvider.
     */
    private static StorageProvider getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new StorageProvider();
            }
        }
        return instance;
    }

}
