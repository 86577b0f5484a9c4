/*
 * Lets an action through at most once per 2000 ms: isThrottled returns false, and records the
 * time, only when more than 2000 ms have passed since the last allowed call.
 */
package com.lorvalix.taocheapp.util;

/**
 * 事件触发节流阀,解决多次点击重复触发
 */
public class ClickThrottle {
    private long lastClickMillis = 0;
    private static final int THROTTLE_INTERVAL_MS = 2000;
    public ClickThrottle(){

    }

    public boolean isThrottled(){
        long currentInMills = System.currentTimeMillis();
        //大于指定的事件间隔，才允许放行一次操作
        if (currentInMills - lastClickMillis > THROTTLE_INTERVAL_MS){
            lastClickMillis = currentInMills;
            return false;
        }
        return true;
    }
}
