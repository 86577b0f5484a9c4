/*
 * Android test case with no tests of its own.
 */
package com.lorvalix.taocheapp.test;

import android.test.AndroidTestCase;

public class BuyTestCase extends AndroidTestCase {
}
