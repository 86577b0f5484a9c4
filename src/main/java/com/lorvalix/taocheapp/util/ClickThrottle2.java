package com.lorvalix.taocheapp.util;

public class ClickThrottle2 {
    /**
     * Shared by both methods, so a click accepted by either one starts the window for the other.
     * It starts at 0, so the first call always passes.
     */
    private static long lastClickTime;
    
    // true while still within 500 ms of the last accepted click
    public static boolean isFastClick(){
    	long currentTime = System.currentTimeMillis();
    	long interval = currentTime - lastClickTime;
    	boolean flag;
    	// A zero or negative interval, as when the clock moves back, counts as not fast and resets
    	// the window.
    	if(0 < interval && interval < 500){
    		flag = true;
    	} else {
    		lastClickTime = currentTime;
    		flag = false;
    	}
        return flag;
    }
    
    // true while still within 2 s of the last accepted click
    public static boolean isFastDoubleClick(){
    	long currentTime = System.currentTimeMillis();
    	long interval = currentTime - lastClickTime;
    	boolean flag;
    	if(0 < interval && interval < 2*1000){
    		flag = true;
    	} else {
    		lastClickTime = currentTime;
    		flag = false;
    	}
        return flag;
    }
}
