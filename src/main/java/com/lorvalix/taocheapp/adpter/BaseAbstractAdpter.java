/*
 * Adds no fields or behaviour of its own to BaseAdapter; its empty constructor is all there is.
 */
package com.lorvalix.taocheapp.adpter;

import android.widget.BaseAdapter;

/** Base of the app's list adapters; the subclasses give count, items, ids and views. */
public abstract class BaseAbstractAdpter extends BaseAdapter {

    public BaseAbstractAdpter() {
    }
}
