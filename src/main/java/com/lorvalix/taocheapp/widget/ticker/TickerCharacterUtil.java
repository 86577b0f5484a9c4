/*
 * Supplies the default character list, the ten digits in order, that ticker text rolls through.
 */
package com.lorvalix.taocheapp.widget.ticker;

/** Character lists a {@link TickerView} rolls through. */
public class TickerCharacterUtil {

    public static char[] getDefaultNumberList() {
        return "0123456789".toCharArray();
    }
}
