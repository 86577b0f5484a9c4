/*
 * Two named integer status codes, seven and eight.
 */
package com.lorvalix.taocheapp.common;

public class SellCarStatus {

    public static final int LOCAL_RELEASE = 7;

    public static final int REVIEW_FAILED = 8;
}
