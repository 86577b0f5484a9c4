/*
 * Generic over the data type, so one interface serves loads of any result type.
 */
package com.lorvalix.taocheapp.listener;

/**
 * Result of a load: success with its data, or failure with the cause and whatever data there is.
 */
public interface OnGetDataListener<T> {
    void onGetDataSuccessEnd(T data);

    void onGetDataFailEnd(Exception e, T data);
}
