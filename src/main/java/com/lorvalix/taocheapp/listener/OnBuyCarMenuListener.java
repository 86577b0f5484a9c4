/*
 * Callback from the buy-car menus to their host; one method serves every kind of menu.
 */
package com.lorvalix.taocheapp.listener;

import android.content.Intent;

/**
 * Result of a buy-car menu (sort, price, brand): the menu's type code and its data, or null
 * when the menu was only closed.
 */
public interface OnBuyCarMenuListener {
    void onMenuResult(int type, Intent data);
}
