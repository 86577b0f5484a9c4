/*
 * Callback from the car list's quick filter items, passing the picked SearchItemListModel and the
 * reset flag.
 */
package com.lorvalix.taocheapp.listener;

import com.ralvadex.netlib.model.SearchItemListModel;

/**
 * A quick filter picked in the car list; clear tells whether the other filters are reset first.
 */
public interface OnQuickScreenListener {
    void quickScreenListener(SearchItemListModel item, boolean clear);
}
